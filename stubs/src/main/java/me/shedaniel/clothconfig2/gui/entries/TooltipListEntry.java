/* Stand-in for Cloth Config's TooltipListEntry: a labelled row with a tooltip and one value button. */
package me.shedaniel.clothconfig2.gui.entries;

import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_6379;

public abstract class TooltipListEntry<T> extends AbstractConfigListEntry<T> {
    private final Supplier<T> defaultValue;
    private final Supplier<Optional<class_2561[]>> tooltipSupplier;
    private final class_4185 button;
    protected T value;

    protected TooltipListEntry(class_2561 fieldName, T value, Supplier<T> defaultValue,
                               Supplier<Optional<class_2561[]>> tooltipSupplier, boolean requiresRestart) {
        super(fieldName, requiresRestart);
        this.value = value;
        this.defaultValue = defaultValue;
        this.tooltipSupplier = tooltipSupplier;
        this.button = class_4185.method_46430(class_2561.method_43473(), pressed -> onPress()).method_46434(0, 0, 150, 20).method_46431();
    }

    protected abstract void onPress();

    /** What the value button shows. */
    protected abstract String shownValue();

    @Override
    public void render(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float delta) {
        context.method_51439(class_310.method_1551().field_1772, getFieldName(), x, y + 6, getPreferredTextColor(), false);
        button.setMessage(class_2561.method_43470(shownValue()));
        button.method_55444(150, 20, x + entryWidth - 150, y + 1);
        button.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public Optional<class_2561[]> getTooltip() {
        return tooltipSupplier.get();
    }

    @Override
    public List<? extends class_364> method_25396() {
        // Only the value button is a child here, while Cloth Config's boolean and key rows also
        // hold a reset button.
        return List.of(button);
    }

    @Override
    public List<? extends class_6379> narratables() {
        return List.of(button);
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public Optional<T> getDefaultValue() {
        return Optional.ofNullable(defaultValue.get());
    }
}
