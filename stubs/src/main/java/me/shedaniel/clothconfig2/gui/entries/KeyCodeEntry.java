package me.shedaniel.clothconfig2.gui.entries;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.Modifier;
import me.shedaniel.clothconfig2.api.ModifierKeyCode;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_6379;

/**
 * Stand-in for Cloth Config's KeyCodeEntry: its button waits for the next key or mouse button, which
 * becomes the value and is saved at once; Escape unbinds.
 */
public class KeyCodeEntry extends AbstractConfigListEntry<ModifierKeyCode> {
    private final Supplier<ModifierKeyCode> defaultValue;
    private final Consumer<ModifierKeyCode> saveConsumer;
    private final class_4185 button;
    private ModifierKeyCode value;
    private boolean waiting;
    private boolean allowKey = true;
    private boolean allowMouse = true;

    public KeyCodeEntry(class_2561 fieldName, ModifierKeyCode value, class_2561 resetButtonKey, Supplier<ModifierKeyCode> defaultValue,
                        Consumer<ModifierKeyCode> saveConsumer, Supplier<Optional<class_2561[]>> tooltipSupplier, boolean requiresRestart) {
        super(fieldName, requiresRestart);
        this.value = value;
        this.defaultValue = defaultValue;
        this.saveConsumer = saveConsumer;
        this.tooltipSupplier = tooltipSupplier;
        this.button = class_4185.method_46430(class_2561.method_43473(), pressed -> waiting = true)
                .method_46434(0, 0, 150, 20).method_46431();
    }

    public void setAllowModifiers(boolean allowModifiers) {
    }

    public void setAllowKey(boolean allowKey) {
        this.allowKey = allowKey;
    }

    public void setAllowMouse(boolean allowMouse) {
        this.allowMouse = allowMouse;
    }

    public boolean isWaiting() {
        return waiting;
    }

    /** The key pressed while waiting; a kind not allowed is ignored and the row keeps waiting. */
    public void keyPressed(class_3675.class_306 key) {
        if (key.method_1441().equals("key.keyboard.escape")) {
            key = class_3675.field_16237;
        } else if (key.type() == class_3675.class_307.field_1668 ? !allowKey : !allowMouse) {
            return;
        }
        waiting = false;
        value = ModifierKeyCode.of(key, Modifier.none());
        saveConsumer.accept(value);
    }

    @Override
    public void render(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float delta) {
        context.method_51439(class_310.method_1551().field_1772, getFieldName(), x, y + 6, getPreferredTextColor(), false);
        // "key.keyboard.h" shows as "keyboard.h".
        String shown = value.getKeyCode().equals(class_3675.field_16237) ? "Not bound" : value.getKeyCode().method_1441().substring(4);
        button.setMessage(class_2561.method_43470(waiting ? "> " + shown + " <" : shown));
        button.method_55444(150, 20, x + entryWidth - 150, y + 1);
        button.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public List<? extends class_364> method_25396() {
        return List.of(button);
    }

    @Override
    public List<? extends class_6379> narratables() {
        return List.of(button);
    }

    @Override
    public ModifierKeyCode getValue() {
        return value;
    }

    @Override
    public Optional<ModifierKeyCode> getDefaultValue() {
        return Optional.ofNullable(defaultValue.get());
    }
}
