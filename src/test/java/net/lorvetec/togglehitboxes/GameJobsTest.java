/*
 * Checks the mod's work inside the running game: the files and key binding set up at start, which
 * entities the hitbox view draws under the per-type, player-state and local-player switches, the
 * toggle keys, and the flags of the box Config around each draw. drawn() clears the recorded draw
 * list, runs the renderer's hitbox method for one entity and returns what was recorded, so the
 * "box" and coloured "arrow" strings are that draw's output. Each test starts from fresh(). Fields
 * set on config() change the live settings that the next draw reads.
 */
package net.lorvetec.togglehitboxes;

import static net.lorvetec.togglehitboxes.TestGame.CONFIG;
import static net.lorvetec.togglehitboxes.TestGame.PRESETS;
import static net.lorvetec.togglehitboxes.TestGame.config;
import static net.lorvetec.togglehitboxes.TestGame.drawn;
import static net.lorvetec.togglehitboxes.TestGame.spawn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import me.sootysplash.box.Config;
import net.lorvetec.togglehitboxes.client.CombatHitboxesCompat;
import net.minecraft.class_11908;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_7923;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class GameJobsTest {
    /**
     * A visible entity draws this by default: its box and the red arrow, with no blue look arrow.
     */
    private static final List<String> BOX_AND_RED_ARROW = List.of("box", "arrow #FFFF0000");

    private class_310 client;

    @BeforeEach
    void setUp() throws Exception {
        client = TestGame.fresh();
    }

    @Test
    void startWritesConfigAndPresetsAndRegistersTheOpenConfigKey() throws Exception {
        String written = Files.readString(CONFIG);
        // Every registered entity type id must appear in the file written at start.
        for (class_2960 id : class_7923.field_41177.method_10235()) {
            assertTrue(written.contains("\"" + id + "\""), id.toString());
        }
        assertTrue(written.contains("\"showLookVector\": false"));
        try (var presets = Files.list(PRESETS)) {
            // fresh() leaves one file per preset in the folder, 8 in all.
            assertEquals(8, presets.count());
        }
        // orElseThrow fails the test when the binding was never registered.
        class_304 openConfig = class_304.ALL.stream().filter(binding -> binding.id.equals("key.togglehitboxes.open_config")).findFirst().orElseThrow();
        assertEquals(class_2960.method_60655("togglehitboxes", "general"), openConfig.category.id());
    }

    @Test
    void switchedOffTypeDrawsNothingWhileOthersDraw() {
        config().settingsFor("minecraft:zombie").visible = false;
        assertEquals(List.of(), drawn(spawn("minecraft:zombie")));
        assertEquals(BOX_AND_RED_ARROW, drawn(spawn("minecraft:skeleton")));
    }

    @Test
    void otherPlayersFollowPlayerStatesAndTheLocalPlayerItsOwnSwitches() {
        class_1309 other = (class_1309) spawn("minecraft:player");
        // A crawling player counts as swimming: with visibleWhileSwimming off, nothing is drawn
        // for it.
        other.crawling = true;
        config().players.visibleWhileSwimming = false;
        assertEquals(List.of(), drawn(other));
        // The local player is still drawn while crawling, because the players states apply only to
        // other players.
        client.field_1724.crawling = true;
        assertEquals(BOX_AND_RED_ARROW, drawn(client.field_1724));

        client.field_1724.gliding = true;
        // localPlayerStates governs the local player's states instead.
        config().localPlayerStates.visibleWhileGliding = false;
        assertEquals(List.of(), drawn(client.field_1724));
        // Both states are cleared so that the checks below see only the type switch and the
        // local-player switch.
        client.field_1724.gliding = client.field_1724.crawling = false;

        // The player type's switch governs other players, never the local player.
        config().settingsFor("minecraft:player").visible = false;
        assertEquals(BOX_AND_RED_ARROW, drawn(client.field_1724));
        config().localPlayer.visible = false;
        assertEquals(List.of(), drawn(client.field_1724));
    }

    @Test
    void blueLookArrowIsDroppedWhileTheLookVectorIsOff() {
        assertEquals(BOX_AND_RED_ARROW, drawn(spawn("minecraft:item")));
        // Turning the look vector on adds the blue arrow after the red one.
        config().showLookVector = true;
        assertEquals(List.of("box", "arrow #FFFF0000", "arrow #FF0000FF"), drawn(spawn("minecraft:item")));
    }

    @Test
    void toggleKeysAndMouseButtonsToggleAndSave() throws Exception {
        config().setKey("minecraft:zombie", "key.keyboard.h");
        config().setKey("minecraft:arrow", "key.mouse.right");
        config().setKeyForLocalPlayer("key.keyboard.k");
        // The keys are set before the preset is applied, and applying the preset leaves them
        // bound.
        config().applyPreset("UHC");

        // The preset hid the zombie and the local player and showed arrows.
        Main.execute("key h");
        // The toggle key flipped its type back on, cleared the active preset name and saved the
        // file.
        assertTrue(config().settingsFor("minecraft:zombie").visible);
        assertEquals("", config().activePresetName);
        // The saved file holds the new value with the key right after it.
        assertTrue(Files.readString(CONFIG).contains("\"visible\": true,\n      \"key\": \"key.keyboard.h\""));

        // GLFW mouse button 1 is the right button, which was bound to arrows above.
        Main.execute("mouse 1");
        assertFalse(config().settingsFor("minecraft:arrow").visible);
        Main.execute("key k");
        // UHC had hidden the local player; its own key shows it again.
        assertTrue(config().localPlayer.visible);
    }

    @Test
    void toggleKeysIgnoreRepeatReleaseAndOpenScreens() {
        config().setKey("minecraft:zombie", "key.keyboard.h");
        class_11908 h = new class_11908(GLFW.GLFW_KEY_H, 0, 0);
        // Repeat and release events for H go straight to the keyboard handler, then H is pressed
        // while the config screen is open; the zombie must still be visible afterwards.
        client.field_1774.method_1466(0L, GLFW.GLFW_REPEAT, h);
        client.field_1774.method_1466(0L, GLFW.GLFW_RELEASE, h);
        Main.execute("modmenu");
        Main.execute("key h");
        assertTrue(config().settingsFor("minecraft:zombie").visible);
    }

    @Test
    void openConfigKeyOpensTheScreenOnTheNextTick() {
        Main.execute("bind key.togglehitboxes.open_config o");
        // This is a raw GLFW press of O, the key just bound to open the config.
        client.field_1774.method_1466(0L, GLFW.GLFW_PRESS, new class_11908(GLFW.GLFW_KEY_O, 0, 0));
        // The press alone leaves no screen open.
        assertNull(client.field_1755);
        Main.execute("self");
        assertInstanceOf(ClothConfigScreen.class, client.field_1755);
    }

    @Test
    void combatHitboxesFlagsAreSwitchedForTheDrawAndRestoredAfter() {
        // This is the shared Config instance whose two flags CombatHitboxesCompat switches.
        Config combat = Config.getInstance();
        drawn(spawn("minecraft:zombie"));
        assertTrue(combat.enabled);
        assertFalse(combat.renderLookDir);

        config().settingsFor("minecraft:skeleton").visible = false;
        // A hidden skeleton draws nothing, and both flags are on again after that draw.
        assertEquals(List.of(), drawn(spawn("minecraft:skeleton")));
        assertTrue(combat.enabled && combat.renderLookDir);

        // Called directly for a hidden type, beforeDraw turns both flags off until afterDraw turns
        // them back on, so the two calls must surround each draw.
        CombatHitboxesCompat.beforeDraw(spawn("minecraft:skeleton"));
        assertFalse(combat.enabled || combat.renderLookDir);
        CombatHitboxesCompat.afterDraw();
        assertTrue(combat.enabled && combat.renderLookDir);
    }
}
