package net.lorvetec.togglehitboxes;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import me.sootysplash.box.Config;
import net.lorvetec.togglehitboxes.client.CombatHitboxesCompat;
import net.lorvetec.togglehitboxes.config.ToggleHitboxesConfig;
import net.minecraft.class_12155;
import net.minecraft.class_12180;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_7923;
import net.minecraft.client.main.Main;

/** The stand-in game, started once for all tests (its agent has applied the mod's mixins). */
final class TestGame {
    static final Path CONFIG = Path.of("config", "togglehitboxes.json").toAbsolutePath();
    static final Path PRESETS = Path.of("config", "togglehitboxes", "presets").toAbsolutePath();

    private TestGame() {
    }

    /** The running client, with a new config folder holding an empty config, loaded, and no screen open. */
    static class_310 fresh() throws IOException {
        if (class_310.method_1551() == null) {
            Main.start();
        }
        if (Files.exists(Path.of("config"))) {
            try (Stream<Path> paths = Files.walk(Path.of("config"))) {
                for (Path path : paths.sorted(Comparator.reverseOrder()).toList()) {
                    Files.delete(path);
                }
            }
        }
        // An empty object, since load() keeps the settings in memory when the file is missing.
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, "{}");
        ToggleHitboxesConfig.load();
        CombatHitboxesCompat.afterDraw();
        Config.getInstance().enabled = true;
        Config.getInstance().renderLookDir = true;
        class_310.method_1551().method_1507(null);
        return class_310.method_1551();
    }

    static ToggleHitboxesConfig config() {
        return ToggleHitboxesConfig.get();
    }

    static class_1297 spawn(String id) {
        class_1299<?> type = class_7923.field_41177.method_17966(class_2960.method_60654(id)).orElseThrow();
        return type.living ? new class_1309(type) : new class_1297(type);
    }

    /** What the hitbox view draws for the entity. */
    static List<String> drawn(class_1297 entity) {
        class_12180.DRAWN.clear();
        new class_12155().method_75432(entity, 1.0F, false);
        return new ArrayList<>(class_12180.DRAWN);
    }

    static ClothConfigScreen screen() {
        return (ClothConfigScreen) class_310.method_1551().field_1755;
    }

    /** The clickable children of the open tab's row with that label. */
    static List<? extends class_364> row(String label) {
        return screen().shownEntries().stream().filter(entry -> entry.getFieldName().getString().equals(label))
                .findFirst().orElseThrow(() -> new AssertionError("no row " + label)).method_25396();
    }

    static void click(String label, int child) {
        ((class_4185) row(label).get(child)).press();
    }

    static void type(String label, int child, String text) {
        ((class_342) row(label).get(child)).setText(text);
    }
}
