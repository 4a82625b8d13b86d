/*
 * Stand-in for Cloth Config's KeyCodeEntry: its button waits for the next key or mouse button, which
 * becomes the value and is saved at once; Escape unbinds.
 */
package me.shedaniel.clothconfig2.gui.entries;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import me.shedaniel.clothconfig2.api.Modifier;
import me.shedaniel.clothconfig2.api.ModifierKeyCode;
import net.minecraft.class_2561;
import net.minecraft.class_3675;

public class KeyCodeEntry extends TooltipListEntry<ModifierKeyCode> {
    private final Consumer<ModifierKeyCode> saveConsumer;
    private boolean waiting;
    private boolean allowKey = true;
    private boolean allowMouse = true;

    public KeyCodeEntry(class_2561 fieldName, ModifierKeyCode value, class_2561 resetButtonKey, Supplier<ModifierKeyCode> defaultValue,
                        Consumer<ModifierKeyCode> saveConsumer, Supplier<Optional<class_2561[]>> tooltipSupplier, boolean requiresRestart) {
        super(fieldName, value, defaultValue, tooltipSupplier, requiresRestart);
        this.saveConsumer = saveConsumer;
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
    protected void onPress() {
        waiting = true;
    }

    /** "key.keyboard.h" shows as "keyboard.h". */
    @Override
    protected String shownValue() {
        String shown = value.getKeyCode().equals(class_3675.field_16237) ? "Not bound" : value.getKeyCode().method_1441().substring(4);
        return waiting ? "> " + shown + " <" : shown;
    }
}
