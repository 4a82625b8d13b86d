/*
 * Gives Mod Menu the config screen factory, ToggleHitboxesConfigScreen.create, which opens on the
 * entities category.
 */
package net.lorvetec.togglehitboxes.client.gui;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class ToggleHitboxesModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return ToggleHitboxesConfigScreen::create;
    }
}
