/*
 * A row with two buttons that set every configured entity type and the local player to visible or
 * hidden at once. After the change it clears the active preset, saves, and reopens the config
 * screen with the same parent, so the other rows are rebuilt with the new values. Button positions
 * are set in render on every frame, because the row moves as the list scrolls.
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

public final class AllHitboxesEntry extends AbstractConfigListEntry<Void> {
    /**
     * Kept so the rebuilt screen returns to the same parent screen.
     */
    private final class_437 parent;
    private final class_4185 enableAllButton;
    private final class_4185 disableAllButton;

    public AllHitboxesEntry(class_437 parent) {
        super(class_2561.method_43471("option.togglehitboxes.all"), false);
        this.parent = parent;
        // The bounds given here are placeholders; render sets the real size and position.
        this.enableAllButton = class_4185.method_46430(class_2561.method_43471("button.togglehitboxes.enable_all"), button -> setAll(true))
                .method_46434(0, 0, 100, 20)
                .method_46431();
        this.disableAllButton = class_4185.method_46430(class_2561.method_43471("button.togglehitboxes.disable_all"), button -> setAll(false))
                .method_46434(0, 0, 100, 20)
                .method_46431();
    }

    @Override
    public void render(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
        super.render(context, index, y, x, entryWidth, entryHeight, mouseX, mouseY, hovered, tickDelta);
        class_310 client = class_310.method_1551();
        context.method_51439(client.field_1772, getFieldName(), x, y + 6, getPreferredTextColor(), false);

        // Layout example: with x 10 and entryWidth 400, right is 410. Enable goes at 410 - 184 - 8
        // = 218 and disable at 318, each 92 wide, with an 8 px gap between them.
        int buttonWidth = 92;
        int right = x + entryWidth;
        enableAllButton.method_55444(buttonWidth, 20, right - buttonWidth * 2 - 8, y + 1);
        disableAllButton.method_55444(buttonWidth, 20, right - buttonWidth, y + 1);
        enableAllButton.method_25394(context, mouseX, mouseY, tickDelta);
        disableAllButton.method_25394(context, mouseX, mouseY, tickDelta);
    }

    @Override
    public List<? extends class_364> method_25396() {
        // Listing the buttons as children lets the list route clicks and focus to them.
        return List.of(enableAllButton, disableAllButton);
    }

    @Override
    public List<? extends class_6379> narratables() {
        return List.of(enableAllButton, disableAllButton);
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

    /**
     * Only entity types already present in the entities map are changed; types with no entry are
     * left as they are.
     */
    private void setAll(boolean visible) {
        for (ToggleHitboxesConfig.EntitySettings settings : ToggleHitboxesConfig.get().entities.values()) {
            settings.visible = visible;
        }

        ToggleHitboxesConfig.get().localPlayer.visible = visible;
        ToggleHitboxesConfig.get().clearActivePreset();
        ToggleHitboxesConfig.save();
        // Reopening the screen rebuilds every row so the toggles show the new visibility.
        class_310.method_1551().method_1507(ToggleHitboxesConfigScreen.create(parent));
    }
}
