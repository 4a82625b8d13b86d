/* Stand-in for Cloth Config's BooleanListEntry: a Yes/No button whose toggle is saved at once. */
package me.shedaniel.clothconfig2.gui.entries;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_2561;

public class BooleanListEntry extends TooltipListEntry<Boolean> {
    private final Consumer<Boolean> saveConsumer;

    /**
     * resetButtonKey is ignored here, while Cloth Config's row also shows a reset button.
     */
    public BooleanListEntry(class_2561 fieldName, boolean value, class_2561 resetButtonKey, Supplier<Boolean> defaultValue,
                            Consumer<Boolean> saveConsumer, Supplier<Optional<class_2561[]>> tooltipSupplier) {
        super(fieldName, value, defaultValue, tooltipSupplier, false);
        this.saveConsumer = saveConsumer;
    }

    @Override
    protected void onPress() {
        value = !value;
        saveConsumer.accept(value);
    }

    @Override
    protected String shownValue() {
        return value ? "Yes" : "No";
    }
}
