/*
 * Client entry point that loads the saved config before registering the key bindings whose
 * handlers read it.
 */
package net.lorvetec.togglehitboxes.client;

import net.fabricmc.api.ClientModInitializer;
import net.lorvetec.togglehitboxes.config.ToggleHitboxesConfig;

public class TogglehitboxesClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ToggleHitboxesConfig.load();
        ToggleHitboxKeybinds.register();
    }
}
