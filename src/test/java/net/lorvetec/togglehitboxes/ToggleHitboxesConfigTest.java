/*
 * Tests ToggleHitboxesConfig's loading, preset saving, import and deletion against the real files
 * under the config folder. Each test starts from fresh(), which writes an empty object and loads
 * it, so every setting begins at its default and the built-in preset files are on disk.
 */
package net.lorvetec.togglehitboxes;

import static net.lorvetec.togglehitboxes.TestGame.CONFIG;
import static net.lorvetec.togglehitboxes.TestGame.PRESETS;
import static net.lorvetec.togglehitboxes.TestGame.config;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.Set;

import net.lorvetec.togglehitboxes.config.ToggleHitboxesConfig;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ToggleHitboxesConfigTest {
    @BeforeEach
    void setUp() throws Exception {
        TestGame.fresh();
    }

    @Test
    void malformedFileResetsAndNullsAreReplaced() throws Exception {
        // The in-memory change must not survive loading a malformed file; that load resets the
        // settings and rewrites the file.
        config().settingsFor("minecraft:zombie").visible = false;
        Files.writeString(CONFIG, "{oops");
        ToggleHitboxesConfig.load();
        assertTrue(config().settingsFor("minecraft:zombie").visible);
        assertTrue(Files.readString(CONFIG).contains("\"minecraft:zombie\""));

        // Every section here is null, and load must fill each one with defaults and save a file
        // with no null left in it.
        Files.writeString(CONFIG, "{\"entities\": null, \"localPlayer\": null, \"players\": null, \"localPlayerStates\": null,"
                + " \"activePresetName\": null, \"showLookVector\": true}");
        ToggleHitboxesConfig.load();
        // entities holds one entry per registered entity type, 8 in this game.
        assertEquals(8, config().entities.size());
        assertTrue(config().localPlayer.visible && config().players.visibleWhileGliding && config().localPlayerStates.visibleWhileSneaking);
        assertEquals("", config().activePresetName);
        assertFalse(config().showLookVector);
        assertFalse(Files.readString(CONFIG).contains("null"));
    }

    @Test
    void savedPresetKeepsOnlyVisibleTypesUnderASafeFileName() throws Exception {
        config().settingsFor("minecraft:zombie").visible = false;
        config().localPlayer.visible = false;
        // The name is trimmed to Mace PvP!, and the file name lower-cases it and turns the space
        // and the ! into _, giving mace_pvp_.json.
        config().savePreset(" Mace PvP! ");

        ToggleHitboxesConfig.Preset preset = config().presets.get("Mace PvP!");
        assertFalse(preset.builtIn || preset.localPlayerVisible);
        // Only the visible types are kept, 7 of 8, and the hidden local player is stored as a
        // false flag.
        assertEquals(7, preset.visibleEntities.size());
        assertFalse(preset.visibleEntities.contains("minecraft:zombie"));
        assertEquals("Mace PvP!", config().activePresetName);
        assertTrue(Files.exists(PRESETS.resolve("mace_pvp_.json")));
    }

    @Test
    void importTakesTheGivenNameAndIsNeverBuiltIn() {
        // The name and builtIn flag inside the JSON are ignored in favour of the given name.
        assertTrue(config().importPreset("Mine", "{\"name\": \"Other\", \"builtIn\": true, \"visibleEntities\": [\"minecraft:zombie\"]}"));
        assertFalse(config().presets.containsKey("Other"));
        assertFalse(config().presets.get("Mine").builtIn);
        assertEquals(Set.of("minecraft:zombie"), config().presets.get("Mine").visibleEntities);
        assertTrue(Files.exists(PRESETS.resolve("mine.json")));

        // A name that is blank after trimming is refused, and false is returned.
        assertFalse(config().importPreset(" ", "{}"));
        assertFalse(config().presets.containsKey(""));
    }

    @Test
    void deleteRefusesBuiltInsAndUnknownNames() {
        // Neither call throws: the built-in stays, file and all, and the unknown name changes
        // nothing.
        config().deletePreset("Mace");
        config().deletePreset("Nothing");
        assertTrue(config().presets.containsKey("Mace"));
        assertTrue(Files.exists(PRESETS.resolve("mace.json")));
        assertEquals(8, config().presets.size());
    }
}
