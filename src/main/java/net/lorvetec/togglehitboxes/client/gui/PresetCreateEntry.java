/*
 * A row with a name text field and a Save button. Save passes the field's text unchanged to
 * savePreset, so checks on the name, including an empty one, are left to savePreset. After every
 * Save press the presets screen is reopened whatever savePreset did, and because the new screen
 * builds fresh rows, the typed name is cleared.
 */
package net.lorvetec.togglehitboxes.client.gui;

import java.util.List;
import java.util.Optional;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_6379;
import net.lorvetec.togglehitboxes.config.ToggleHitboxesConfig;

public final class PresetCreateEntry extends AbstractConfigListEntry<Void> {
    private final class_437 parent;
    private final class_342 nameField;
    private final class_4185 saveButton;

    public PresetCreateEntry(class_437 parent) {
        super(class_2561.method_43471("option.togglehitboxes.preset.create"), false);
        this.parent = parent;
        class_310 client = class_310.method_1551();
        // Built 120 wide, but render resizes the field to 150 on every frame.
        this.nameField = new class_342(client.field_1772, 0, 0, 120, 20, class_2561.method_43471("text.togglehitboxes.preset.name"));
        // The same translated text is used as a placeholder that shows while the field is empty.
        this.nameField.method_47404(class_2561.method_43471("text.togglehitboxes.preset.name"));
        this.saveButton = class_4185.method_46430(class_2561.method_43471("button.togglehitboxes.save_preset"), button -> {
            ToggleHitboxesConfig.get().savePreset(nameField.method_1882());
            class_310.method_1551().method_1507(ToggleHitboxesConfigScreen.createPresets(parent));
        }).method_46434(0, 0, 72, 20).method_46431();
    }

    @Override
    public void render(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
        super.render(context, index, y, x, entryWidth, entryHeight, mouseX, mouseY, hovered, tickDelta);
        class_310 client = class_310.method_1551();
        context.method_51439(client.field_1772, getFieldName(), x, y + 6, getPreferredTextColor(), false);

        int right = x + entryWidth;
        // Layout: the 150-wide field starts at right - 230 and ends at right - 80, leaving 8 px
        // before the 72-wide button at right - 72.
        nameField.method_55444(150, 20, right - 230, y + 1);
        saveButton.method_55444(72, 20, right - 72, y + 1);
        nameField.method_25394(context, mouseX, mouseY, tickDelta);
        saveButton.method_25394(context, mouseX, mouseY, tickDelta);
    }

    @Override
    public List<? extends class_364> method_25396() {
        // The text field is a child so it can take focus and receive typing.
        return List.of(nameField, saveButton);
    }

    @Override
    public List<? extends class_6379> narratables() {
        return List.of(nameField, saveButton);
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
        // Returning false keeps this row from ever marking the screen as having unsaved changes.
        return false;
    }
}
