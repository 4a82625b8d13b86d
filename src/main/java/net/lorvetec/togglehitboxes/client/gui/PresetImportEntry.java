/*
 * A row that takes a preset name and pasted JSON. Import hands both to importPreset and reopens
 * the presets screen only when that call returns true. When it returns false, the typed text stays
 * in place so it can be corrected. The widths and positions of the three widgets are worked out
 * again in render on every frame.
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

public final class PresetImportEntry extends AbstractConfigListEntry<Void> {
    private final class_437 parent;
    private final class_342 nameField;
    private final class_342 jsonField;
    private final class_4185 importButton;

    public PresetImportEntry(class_437 parent) {
        super(class_2561.method_43471("option.togglehitboxes.preset.import"), false);
        this.parent = parent;
        class_310 client = class_310.method_1551();
        this.nameField = new class_342(client.field_1772, 0, 0, 120, 20, class_2561.method_43471("text.togglehitboxes.preset.name"));
        this.nameField.method_47404(class_2561.method_43471("text.togglehitboxes.preset.name"));
        this.jsonField = new class_342(client.field_1772, 0, 0, 220, 20, class_2561.method_43471("text.togglehitboxes.preset.json"));
        this.jsonField.method_47404(class_2561.method_43471("text.togglehitboxes.preset.json"));
        // Raises the field's length limit to 32767 characters so a long pasted preset fits.
        this.jsonField.method_1880(32767);
        this.importButton = class_4185.method_46430(class_2561.method_43471("button.togglehitboxes.import_preset"), button -> {
            if (ToggleHitboxesConfig.get().importPreset(nameField.method_1882(), jsonField.method_1882())) {
                class_310.method_1551().method_1507(ToggleHitboxesConfigScreen.createPresets(parent));
            }
        }).method_46434(0, 0, 72, 20).method_46431();
    }

    @Override
    public void render(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
        super.render(context, index, y, x, entryWidth, entryHeight, mouseX, mouseY, hovered, tickDelta);
        class_310 client = class_310.method_1551();
        context.method_51439(client.field_1772, getFieldName(), x, y + 6, getPreferredTextColor(), false);

        int right = x + entryWidth;
        int nameWidth = 110;
        int buttonWidth = 72;
        int gap = 8;
        // The 150 leaves room for the label. With entryWidth 600 the JSON field is 600 - 150 - 110
        // - 72 - 24 = 244 wide. With entryWidth 400 the result would be 44, so it is raised to
        // 120.
        int jsonWidth = Math.max(120, entryWidth - 150 - nameWidth - buttonWidth - gap * 3);
        // Widgets are placed right to left with 8 px gaps. With right 610 and jsonWidth 244, the
        // button goes at 538, the JSON field at 286 (ending at 530), and the name field at 168
        // (ending at 278).
        nameField.method_55444(nameWidth, 20, right - nameWidth - jsonWidth - buttonWidth - gap * 2, y + 1);
        jsonField.method_55444(jsonWidth, 20, right - jsonWidth - buttonWidth - gap, y + 1);
        importButton.method_55444(buttonWidth, 20, right - buttonWidth, y + 1);
        nameField.method_25394(context, mouseX, mouseY, tickDelta);
        jsonField.method_25394(context, mouseX, mouseY, tickDelta);
        importButton.method_25394(context, mouseX, mouseY, tickDelta);
    }

    @Override
    public List<? extends class_364> method_25396() {
        // All three widgets are children so each can take focus and clicks.
        return List.of(nameField, jsonField, importButton);
    }

    @Override
    public List<? extends class_6379> narratables() {
        return List.of(nameField, jsonField, importButton);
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
        // Returning false keeps the row from ever counting as an unsaved change.
        return false;
    }
}
