/*
 * Drives the mod's config screen as a player would, through commands given to Main.execute and
 * presses on row widgets found by their label, then checks the live config, the saved JSON, the
 * preset folder and what the hitbox view draws. Each test starts from TestGame.fresh(), which
 * empties the config folder, loads a config from an empty object and closes any screen. setUp then
 * runs the modmenu command, and the first test shows that this leaves the config screen open on
 * its first tab. Rows are found by label and their buttons by child index, so renaming rows or
 * reordering a row's buttons breaks these tests.
 */
package net.lorvetec.togglehitboxes;

import static net.lorvetec.togglehitboxes.TestGame.CONFIG;
import static net.lorvetec.togglehitboxes.TestGame.PRESETS;
import static net.lorvetec.togglehitboxes.TestGame.click;
import static net.lorvetec.togglehitboxes.TestGame.config;
import static net.lorvetec.togglehitboxes.TestGame.drawn;
import static net.lorvetec.togglehitboxes.TestGame.row;
import static net.lorvetec.togglehitboxes.TestGame.screen;
import static net.lorvetec.togglehitboxes.TestGame.spawn;
import static net.lorvetec.togglehitboxes.TestGame.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_342;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigScreenTest {
    private class_310 client;

    @BeforeEach
    void setUp() throws Exception {
        client = TestGame.fresh();
        Main.execute("modmenu");
    }

    @Test
    void modMenuOpensTheEntitiesTabAndEscapeSavesAndGoesBack() throws Exception {
        // Tabs keep the order in which their categories were first created, so Entities must be
        // created before Presets.
        assertEquals(List.of("Entities", "Presets"), screen().tabs());
        List<String> labels = screen().shownEntries().stream().map(entry -> entry.getFieldName().getString()).toList();
        // Each entity type adds a hitbox row followed by its toggle key row, and the Arrow pair
        // starts at index 9, so adding or removing a row above it shifts these indices.
        assertEquals(List.of("Arrow hitbox", "Arrow toggle key", "Creeper hitbox"), labels.subList(9, 12));
        assertEquals("Zombie toggle key", labels.get(labels.size() - 1));

        // Deleting the file first makes the exists check below prove that Escape itself saved the
        // config, not fresh().
        Files.delete(CONFIG);
        Main.execute("key escape");
        // Escape leaves no screen open, because none was open before the config screen.
        assertNull(client.field_1755);
        assertTrue(Files.exists(CONFIG));
    }

    @Test
    void entityRowsSaveAtOnceAndSearchFindsTags() throws Exception {
        // Saving a preset makes it the active one, so the empty name checked below shows that a
        // row edit clears the active preset.
        config().savePreset("All");
        // Child 0 is the row's value button; pressing it flips the switch and writes the file at
        // once, with no Escape needed.
        click("Zombie hitbox", 0);
        assertFalse(config().settingsFor("minecraft:zombie").visible);
        assertEquals("", config().activePresetName);
        // The text match also fixes the pretty-printed layout, with visible as the first field of
        // the type's object, six spaces in.
        assertTrue(Files.readString(CONFIG).contains("\"minecraft:zombie\": {\n      \"visible\": false"));

        // The key row's button now waits, so the next key goes to that row and not to the screen's
        // Escape handling.
        click("Zombie toggle key", 0);
        Main.execute("key j");
        assertEquals("key.keyboard.j", config().settingsFor("minecraft:zombie").key);
        // The row stopped waiting after J, so Escape closes the screen; the next J then reaches
        // the game, where it flips the zombie back on.
        Main.execute("key escape");
        Main.execute("key j");
        assertTrue(config().settingsFor("minecraft:zombie").visible);

        Main.execute("modmenu");
        // Neither label contains elytra, so these rows are found through their search tags.
        Main.execute("search elytra");
        assertEquals(List.of("Players while gliding", "You while gliding"),
                screen().shownEntries().stream().map(entry -> entry.getFieldName().getString()).toList());
    }

    @Test
    void enableAndDisableAllReachTheLocalPlayer() {
        // Child 1 of this row switches every type off, and child 0 switches them all back on.
        click("All hitboxes", 1);
        assertTrue(config().entities.values().stream().noneMatch(settings -> settings.visible));
        // The local player is hidden too, so the bulk switch also reaches its separate setting.
        assertEquals(List.of(), drawn(client.field_1724));
        click("All hitboxes", 0);
        assertTrue(config().localPlayer.visible);
    }

    @Test
    void presetsCanBeSavedCopiedImportedAppliedAndDeleted() throws Exception {
        Main.execute("tab 2");
        // The name field is still empty, so saving adds nothing and the 8 presets present after
        // fresh() remain.
        click("Save current as preset", 1);
        assertEquals(8, config().presets.size());

        type("Save current as preset", 0, "Mine");
        click("Save current as preset", 1);
        assertTrue(Files.exists(PRESETS.resolve("mine.json")));
        // A saved preset's row has apply at child 0, copy at 1 and delete at 2; a built-in such as
        // Mace shows one button fewer.
        assertEquals(3, row("Mine").size());
        assertEquals(2, row("Mace").size());

        click("Mine", 1);
        // Copying puts the preset's JSON, including its name, on the clipboard exposed by
        // field_1774.
        String json = client.field_1774.clipboard();
        assertTrue(json.contains("\"name\": \"Mine\""));
        type("Import preset", 0, "Copied");
        type("Import preset", 1, "{oops");
        // The broken JSON makes the import fail, and both fields keep their text so the input can
        // be corrected.
        click("Import preset", 2);
        assertEquals("{oops", ((class_342) row("Import preset").get(1)).method_1882());
        assertEquals("Copied", ((class_342) row("Import preset").get(0)).method_1882());
        assertFalse(config().presets.containsKey("Copied"));
        // The copied JSON still says Mine, but the import takes the name typed in the first field.
        type("Import preset", 1, json);
        click("Import preset", 2);
        assertEquals(3, row("Copied").size());

        click("UHC", 0);
        assertEquals(List.of("box", "arrow #FFFF0000"), drawn(spawn("minecraft:arrow")));
        assertEquals(List.of(), drawn(spawn("minecraft:zombie")));
        assertEquals(List.of(), drawn(client.field_1724));

        click("Copied", 2);
        // Child 2 deleted the preset, and its file, named with the lower-cased preset name, is
        // gone.
        assertFalse(Files.exists(PRESETS.resolve("copied.json")));
        assertFalse(screen().shownEntries().stream().anyMatch(entry -> entry.getFieldName().getString().equals("Copied")));
    }

    @Test
    void refreshPicksUpAHandWrittenFileAndKeepsASavedPresetNamedLikeABuiltIn() throws Exception {
        Main.execute("tab 2");
        // Mace is also the name of a built-in preset, and the user's save must win over it.
        type("Save current as preset", 0, "Mace");
        click("Save current as preset", 1);
        // Child 0 of this row reloads the preset folder.
        click("Preset files", 0);
        assertEquals(3, row("Mace").size());
        // The reloaded Mace keeps its three buttons and the 8 visible types it was saved with, so
        // the saved copy was kept.
        assertEquals(8, config().presets.get("Mace").visibleEntities.size());

        // The hand-written file has no name field, so its row label comes from the file name
        // without .json.
        Files.writeString(PRESETS.resolve("zombies.json"), "{\"visibleEntities\": [\"minecraft:zombie\"]}");
        click("Preset files", 0);
        assertEquals(3, row("zombies").size());
        click("zombies", 0);
        assertTrue(config().settingsFor("minecraft:zombie").visible);
        // Types that the file does not list, such as the player, end up hidden.
        assertFalse(config().settingsFor("minecraft:player").visible);
    }
}
