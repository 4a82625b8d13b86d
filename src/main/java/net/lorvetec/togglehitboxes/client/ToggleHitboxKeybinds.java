/*
 * Registers a key binding that opens the config screen, and handles raw key presses that toggle
 * hitboxes. The binding is polled at the end of every client tick. handlePress compares a pressed
 * key against the local-player key and each per-entity key stored in ToggleHitboxesConfig.
 */
package net.lorvetec.togglehitboxes.client;

import java.util.Map;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1299;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_7923;
import net.lorvetec.togglehitboxes.client.gui.ToggleHitboxesConfigScreen;
import net.lorvetec.togglehitboxes.config.ToggleHitboxesConfig;

public final class ToggleHitboxKeybinds {
    /**
     * Key category built from the identifier togglehitboxes:general.
     */
    private static final class_304.class_11900 CATEGORY = class_304.class_11900.method_74698(
            class_2960.method_60655("togglehitboxes", "general")
    );

    private static class_304 openConfigKey;

    private ToggleHitboxKeybinds() {
    }

    public static void register() {
        // The registered binding is kept in a static field so the tick callback can poll it.
        openConfigKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.togglehitboxes.open_config",
                class_3675.class_307.field_1668,
                -1,
                CATEGORY
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Drains the binding's pending presses in a loop. The screen opens only while no
            // screen is shown, so presses made while a screen is open are consumed and dropped.
            while (openConfigKey.method_1436()) {
                if (client.field_1755 == null) {
                    client.method_1507(ToggleHitboxesConfigScreen.create(null));
                }
            }
        });
    }

    public static void handlePress(class_3675.class_306 pressedKey) {
        class_310 client = class_310.method_1551();
        // Ignores presses while a screen is open and presses of the sentinel key field_16237.
        if (client == null || client.field_1755 != null || pressedKey == class_3675.field_16237) {
            return;
        }

        // Flipping the local player's visibility clears the active preset, since the settings no
        // longer match it, and then saves.
        if (pressedKey.equals(ToggleHitboxesConfig.toInputKey(ToggleHitboxesConfig.get().localPlayer.key))) {
            ToggleHitboxesConfig.get().localPlayer.visible = !ToggleHitboxesConfig.get().localPlayer.visible;
            ToggleHitboxesConfig.get().clearActivePreset();
            ToggleHitboxesConfig.save();
        }

        // Every entity entry whose key matches is toggled, so types that share one key flip
        // together. The map key is parsed as an identifier and looked up in the entity type
        // registry, and ids not found there are skipped.
        for (Map.Entry<String, ToggleHitboxesConfig.EntitySettings> entry : ToggleHitboxesConfig.get().entities.entrySet()) {
            class_3675.class_306 configuredKey = ToggleHitboxesConfig.toInputKey(entry.getValue().key);
            if (pressedKey.equals(configuredKey)) {
                class_1299<?> type = class_7923.field_41177
                        .method_17966(class_2960.method_60654(entry.getKey()))
                        .orElse(null);
                if (type != null) {
                    ToggleHitboxesConfig.get().toggle(type);
                }
            }
        }
    }
}
