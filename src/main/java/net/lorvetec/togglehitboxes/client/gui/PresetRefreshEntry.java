/*
 * A row with two buttons. Refresh calls refreshPresets and then reopens the presets screen so the
 * rebuilt list shows the reloaded presets. Open folder passes presetsFolder() to the open call of
 * the object returned by class_156.method_668() and leaves the screen as it is. Both buttons are
 * repositioned from the row's right edge on every frame.
 */
package net.lorvetec.togglehitboxes.client.gui;

import java.util.List;
import java.util.Optional;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_6379;
import net.lorvetec.togglehitboxes.config.ToggleHitboxesConfig;

public final class PresetRefreshEntry extends AbstractConfigListEntry<Void> {
    /**
     * Kept so the rebuilt presets screen returns to the same parent.
     */
    private final class_437 parent;
    private final class_4185 refreshButton;
    private final class_4185 openFolderButton;

    public PresetRefreshEntry(class_437 parent) {
        super(class_2561.method_43471("option.togglehitboxes.preset.refresh"), false);
        this.parent = parent;
        this.refreshButton = class_4185.method_46430(class_2561.method_43471("button.togglehitboxes.refresh_presets"), button -> {
            ToggleHitboxesConfig.get().refreshPresets();
            // Rows are built when the screen is created, so presets added or removed on disk
            // appear only after this rebuild.
            class_310.method_1551().method_1507(ToggleHitboxesConfigScreen.createPresets(parent));
        }).method_46434(0, 0, 72, 20).method_46431();
        this.openFolderButton = class_4185.method_46430(class_2561.method_43471("button.togglehitboxes.open_presets_folder"), button -> class_156.method_668()
                .method_60932(ToggleHitboxesConfig.get().presetsFolder())).method_46434(0, 0, 92, 20).method_46431();
    }

    @Override
    public void render(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
        super.render(context, index, y, x, entryWidth, entryHeight, mouseX, mouseY, hovered, tickDelta);
        class_310 client = class_310.method_1551();
        context.method_51439(client.field_1772, getFieldName(), x, y + 6, getPreferredTextColor(), false);

        int right = x + entryWidth;
        // Layout: Refresh starts at right - 172 and ends at right - 100, leaving 8 px before the
        // 92-wide folder button at right - 92.
        refreshButton.method_55444(72, 20, right - 172, y + 1);
        openFolderButton.method_55444(92, 20, right - 92, y + 1);
        refreshButton.method_25394(context, mouseX, mouseY, tickDelta);
        openFolderButton.method_25394(context, mouseX, mouseY, tickDelta);
    }

    @Override
    public List<? extends class_364> method_25396() {
        // Listing both buttons as children lets the list route clicks and focus to them.
        return List.of(refreshButton, openFolderButton);
    }

    @Override
    public List<? extends class_6379> narratables() {
        return List.of(refreshButton, openFolderButton);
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
        // Returning false keeps this action row from ever marking the screen as changed.
        return false;
    }
}
