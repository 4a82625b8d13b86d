/*
 * A read-only row in the config list that shows the active preset's name, or a translated "none"
 * text, with the label on the left and the trimmed value on the right. It has no child widgets and
 * no value, and isEdited returns false, so the row never marks the screen as changed.
 */
package net.lorvetec.togglehitboxes.client.gui;

import java.util.List;
import java.util.Optional;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_6379;
import net.lorvetec.togglehitboxes.config.ToggleHitboxesConfig;

public final class ActivePresetEntry extends AbstractConfigListEntry<Void> {
    public ActivePresetEntry() {
        super(class_2561.method_43471("option.togglehitboxes.preset.loaded"), false);
    }

    @Override
    public void render(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
        super.render(context, index, y, x, entryWidth, entryHeight, mouseX, mouseY, hovered, tickDelta);
        class_310 client = class_310.method_1551();
        String activePreset = ToggleHitboxesConfig.get().activePresetName;
        // A null or blank preset name both show the "none" text.
        class_2561 value = activePreset == null || activePreset.isBlank()
                ? class_2561.method_43471("text.togglehitboxes.preset.none")
                : class_2561.method_43470(activePreset);
        // Layout example: with entryWidth 300, labelWidth is min(130, 150) = 130 and valueWidth is
        // max(40, 300 - 130 - 8) = 162. With entryWidth 60, labelWidth is 30 and valueWidth is
        // max(40, 22) = 40.
        int labelWidth = Math.min(130, entryWidth / 2);
        int valueWidth = Math.max(40, entryWidth - labelWidth - 8);
        // The name is cut to valueWidth pixels so a long preset name does not run past the row.
        class_2561 trimmedValue = class_2561.method_43470(client.field_1772.method_27523(value.getString(), valueWidth));
        context.method_51439(client.field_1772, getFieldName(), x, y + 6, getPreferredTextColor(), false);
        context.method_51439(client.field_1772, trimmedValue, x + labelWidth, y + 6, getPreferredTextColor(), false);
    }

    @Override
    public List<? extends class_364> method_25396() {
        return List.of();
    }

    @Override
    public List<? extends class_6379> narratables() {
        return List.of();
    }

    @Override
    public Optional<Void> getDefaultValue() {
        return Optional.empty();
    }

    @Override
    public Void getValue() {
        return null;
    }

    @Override
    public boolean isEdited() {
        return false;
    }
}
