/*
 * One row per named preset, with Apply, Copy and Delete buttons. Apply and Delete change the
 * config through ToggleHitboxesConfig and then reopen the presets screen so the list is rebuilt.
 * Copy puts the preset's JSON on the clipboard and leaves the screen open. A built-in preset gets
 * no usable Delete: the button is inactive, hidden, not drawn, and left out of children and
 * narratables, so it cannot be clicked or focused.
 */
package net.lorvetec.togglehitboxes.client.gui;

import java.util.List;
import java.util.Optional;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_6379;
import net.lorvetec.togglehitboxes.config.ToggleHitboxesConfig;

public final class PresetActionEntry extends AbstractConfigListEntry<Void> {
    private final class_437 parent;
    private final String presetName;
    private final class_4185 applyButton;
    private final class_4185 copyButton;
    private final class_4185 deleteButton;
    private final boolean builtIn;

    public PresetActionEntry(class_437 parent, String presetName, boolean builtIn) {
        // The label is the preset name as literal text, not a translation key.
        super(class_2561.method_43470(presetName), false);
        this.parent = parent;
        this.presetName = presetName;
        this.builtIn = builtIn;
        this.applyButton = class_4185.method_46430(class_2561.method_43471("button.togglehitboxes.apply_preset"), button -> {
            ToggleHitboxesConfig.get().applyPreset(this.presetName);
            // Reopening with createPresets(parent) rebuilds the list so it reflects the applied
            // preset.
            class_310.method_1551().method_1507(ToggleHitboxesConfigScreen.createPresets(parent));
        }).method_46434(0, 0, 72, 20).method_46431();
        this.copyButton = class_4185.method_46430(class_2561.method_43471("button.togglehitboxes.copy_preset"), button -> class_310.method_1551()
                .field_1774
                .method_1455(ToggleHitboxesConfig.get().presetJson(this.presetName))).method_46434(0, 0, 72, 20).method_46431();
        this.deleteButton = class_4185.method_46430(class_2561.method_43471("button.togglehitboxes.delete_preset"), button -> {
            ToggleHitboxesConfig.get().deletePreset(this.presetName);
            // After a delete the rebuilt list no longer contains this row.
            class_310.method_1551().method_1507(ToggleHitboxesConfigScreen.createPresets(parent));
        }).method_46434(0, 0, 72, 20).method_46431();
        // Set once, since builtIn cannot change after construction.
        this.deleteButton.field_22763 = !builtIn;
    }

    @Override
    public void render(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
        super.render(context, index, y, x, entryWidth, entryHeight, mouseX, mouseY, hovered, tickDelta);
        class_310 client = class_310.method_1551();
        context.method_51439(client.field_1772, getFieldName(), x, y + 6, getPreferredTextColor(), false);

        int right = x + entryWidth;
        deleteButton.field_22764 = !builtIn;
        // Buttons are placed from the right edge, 72 wide with 8 px gaps. For a built-in preset
        // with right 500, Apply goes at 348 and Copy at 428. Otherwise Apply goes at 268, Copy at
        // 348 and Delete at 428.
        applyButton.method_55444(72, 20, right - (builtIn ? 152 : 232), y + 1);
        copyButton.method_55444(72, 20, right - (builtIn ? 72 : 152), y + 1);
        deleteButton.method_55444(72, 20, right - 72, y + 1);
        applyButton.method_25394(context, mouseX, mouseY, tickDelta);
        copyButton.method_25394(context, mouseX, mouseY, tickDelta);
        if (!builtIn) {
            deleteButton.method_25394(context, mouseX, mouseY, tickDelta);
        }
    }

    @Override
    public List<? extends class_364> method_25396() {
        // Children depend on builtIn so a hidden Delete button never takes clicks or focus.
        return builtIn ? List.of(applyButton, copyButton) : List.of(applyButton, copyButton, deleteButton);
    }

    @Override
    public List<? extends class_6379> narratables() {
        return builtIn ? List.of(applyButton, copyButton) : List.of(applyButton, copyButton, deleteButton);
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
