/*
 * Keeps all hitbox settings in one static instance, written by Gson as pretty JSON to
 * togglehitboxes.json in the Fabric config folder, while presets go to separate JSON files under
 * togglehitboxes/presets. load reads the file, restores null fields, adds settings for every
 * registry id, reloads presets, checks the active preset name and rewrites the file.
 * shouldRenderHitbox picks local-player, player-type or per-type settings. A preset records per-id
 * visibility and localPlayer.visible only. Applying one overwrites those, and manual edits clear
 * activePresetName. Most I/O errors are caught and ignored.
 */
package net.lorvetec.togglehitboxes.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_7923;

public final class ToggleHitboxesConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("togglehitboxes.json");
    private static final Path PRESETS_PATH = FabricLoader.getInstance().getConfigDir().resolve("togglehitboxes").resolve("presets");

    /**
     * load can replace this object, so a reference taken from get() before load points at the
     * discarded instance.
     */
    private static ToggleHitboxesConfig instance = new ToggleHitboxesConfig();

    /**
     * Keyed by registry id string; being a TreeMap, the JSON lists ids in sorted order.
     */
    public Map<String, EntitySettings> entities = new TreeMap<>();
    public EntitySettings localPlayer = new EntitySettings();
    public PlayerStateSettings players = new PlayerStateSettings();
    public PlayerStateSettings localPlayerStates = new PlayerStateSettings();
    /**
     * Forced back to false by load, applyPreset and every preset creation, so a stored true never
     * survives.
     */
    public boolean showLookVector = false;
    /**
     * An empty string means no preset is active.
     */
    public String activePresetName = "";
    /**
     * transient, so Gson leaves it out of togglehitboxes.json; presets live only in their own
     * files and are rebuilt by loadPresets.
     */
    public transient Map<String, Preset> presets = new TreeMap<>();

    private ToggleHitboxesConfig() {
    }

    public static ToggleHitboxesConfig get() {
        return instance;
    }

    /**
     * A missing file keeps the current instance. An IOException or JsonSyntaxException swaps in a
     * fresh default one. A null parse result, such as from an empty file, keeps the current
     * instance.
     */
    public static void load() {
        if (Files.exists(PATH)) {
            try (Reader reader = Files.newBufferedReader(PATH)) {
                ToggleHitboxesConfig loaded = GSON.fromJson(reader, ToggleHitboxesConfig.class);
                if (loaded != null) {
                    instance = loaded;
                }
            } catch (IOException | JsonSyntaxException ignored) {
                instance = new ToggleHitboxesConfig();
            }
        }
        // Must run before presets are loaded and validated, because it restores any map or name
        // that the JSON set to null.
        instance.ensureAllEntities();
        instance.showLookVector = false;
        instance.loadPresets();
        instance.validateActivePreset();
        // Rewrites the file so newly found ids and restored defaults are stored.
        save();
    }

    /**
     * Failures are swallowed, so memory can hold changes the file never got.
     */
    public static void save() {
        try {
            Files.createDirectories(PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(PATH)) {
                GSON.toJson(instance, writer);
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Looks the type up by its registry id string, sharing the map with the string overload.
     */
    public EntitySettings settingsFor(class_1299<?> type) {
        return settingsFor(class_7923.field_41177.method_10221(type).toString());
    }

    public EntitySettings settingsFor(String entityId) {
        // An unknown id is added with visible true and goes to disk on the next save.
        return entities.computeIfAbsent(entityId, ignored -> new EntitySettings());
    }

    /**
     * The local player is checked first, so it uses localPlayer and localPlayerStates even though
     * its type is class_1299.field_6097. Other entities of that type need both their type entry
     * and the players flags. Everything else needs only its type's visible flag.
     */
    public boolean shouldRenderHitbox(class_1297 entity) {
        if (isLocalPlayer(entity)) {
            return localPlayer.visible && shouldRenderInPlayerState(entity, localPlayerStates);
        }
        if (entity.method_5864() == class_1299.field_6097) {
            return settingsFor(class_1299.field_6097).visible && shouldRenderInPlayerState(entity, players);
        }
        return shouldRenderHitbox(entity.method_5864());
    }

    public boolean shouldRenderHitbox(class_1299<?> type) {
        return settingsFor(type).visible;
    }

    /**
     * A toggle is a manual edit, so the active preset is cleared before saving.
     */
    public void toggle(class_1299<?> type) {
        EntitySettings settings = settingsFor(type);
        settings.visible = !settings.visible;
        clearActivePreset();
        save();
    }

    public void setKey(String entityId, String translationKey) {
        EntitySettings settings = settingsFor(entityId);
        // Keys toInputKey rejects are stored as class_3675.field_16237's string. The active preset
        // stays, since presets hold no keys.
        settings.key = normalizeKey(translationKey);
        save();
    }

    public void setKeyForLocalPlayer(String translationKey) {
        localPlayer.key = normalizeKey(translationKey);
        save();
    }

    /**
     * Snapshots the ids now visible plus localPlayer.visible, but not state flags or keys.
     * Example: "  Mace " trims to "Mace", replaces the built-in entry with a deletable builtIn
     * false copy, and overwrites mace.json.
     */
    public void savePreset(String name) {
        String presetName = name == null ? "" : name.trim();
        if (presetName.isEmpty()) {
            return;
        }

        Preset preset = new Preset();
        preset.name = presetName;
        preset.builtIn = false;
        preset.localPlayerVisible = localPlayer.visible;
        preset.showLookVector = false;

        for (Map.Entry<String, EntitySettings> entry : entities.entrySet()) {
            if (entry.getValue().visible) {
                preset.visibleEntities.add(entry.getKey());
            }
        }

        presets.put(presetName, preset);
        activePresetName = presetName;
        savePresetFile(preset);
        save();
    }

    /**
     * The name argument wins over any name inside the JSON, and builtIn is forced false. Returns
     * false for a blank name or text, a null parse, or a Gson IO or syntax error, and true once
     * stored, activated and saved.
     */
    public boolean importPreset(String name, String json) {
        String presetName = name == null ? "" : name.trim();
        if (presetName.isEmpty() || json == null || json.isBlank()) {
            return false;
        }

        try {
            Preset preset = GSON.fromJson(json, Preset.class);
            if (preset == null) {
                return false;
            }

            preset.name = presetName;
            preset.builtIn = false;
            preset.showLookVector = false;
            if (preset.visibleEntities == null) {
                preset.visibleEntities = new LinkedHashSet<>();
            }

            presets.put(presetName, preset);
            activePresetName = presetName;
            savePresetFile(preset);
            save();
            return true;
        } catch (JsonIOException | JsonSyntaxException ignored) {
            return false;
        }
    }

    public void applyPreset(String name) {
        Preset preset = presets.get(name);
        if (preset == null) {
            return;
        }

        // Every known id is hidden first, so only the preset's ids end up shown. Ids the map lacks
        // are added by settingsFor; keys and state flags stay as they are.
        for (EntitySettings settings : entities.values()) {
            settings.visible = false;
        }
        for (String entityId : preset.visibleEntities) {
            settingsFor(entityId).visible = true;
        }

        localPlayer.visible = preset.localPlayerVisible;
        showLookVector = false;
        activePresetName = preset.name;
        save();
    }

    public void deletePreset(String name) {
        Preset preset = presets.get(name);
        // Missing and built-in presets are left alone, so defaults can't be deleted here.
        if (preset == null || preset.builtIn) {
            return;
        }

        presets.remove(name);
        if (name.equals(activePresetName)) {
            activePresetName = "";
        }
        deletePresetFile(name);
        save();
    }

    /**
     * Rewrites the file from memory first, so the returned path holds current data; the path is
     * returned even when no such preset exists.
     */
    public Path presetFile(String name) {
        Preset preset = presets.get(name);
        if (preset != null) {
            savePresetFile(preset);
        }
        return presetPath(name);
    }

    /**
     * Returns an empty string for an unknown name. Otherwise it writes the file and reads it back,
     * falling back to serializing the in-memory preset if the read fails.
     */
    public String presetJson(String name) {
        Preset preset = presets.get(name);
        if (preset == null) {
            return "";
        }

        savePresetFile(preset);
        try {
            return Files.readString(presetPath(name));
        } catch (IOException ignored) {
            return GSON.toJson(preset);
        }
    }

    /**
     * Rereads the folder, so presets whose files were removed disappear and the active name is
     * cleared if its preset is gone.
     */
    public void refreshPresets() {
        loadPresets();
        validateActivePreset();
        save();
    }

    /**
     * The path is returned even if the folder could not be created.
     */
    public Path presetsFolder() {
        try {
            Files.createDirectories(PRESETS_PATH);
        } catch (IOException ignored) {
        }
        return PRESETS_PATH;
    }

    public void clearActivePreset() {
        activePresetName = "";
    }

    /**
     * Null, blank and "key.keyboard.unknown" strings, and any string class_3675.method_15981
     * rejects with IllegalArgumentException, all give class_3675.field_16237.
     */
    public static class_3675.class_306 toInputKey(String translationKey) {
        if (translationKey == null || translationKey.isBlank() || "key.keyboard.unknown".equals(translationKey)) {
            return class_3675.field_16237;
        }
        try {
            return class_3675.method_15981(translationKey);
        } catch (IllegalArgumentException ignored) {
            return class_3675.field_16237;
        }
    }

    /**
     * Round-trips through toInputKey so only strings it accepts are stored, and everything else
     * becomes field_16237's string.
     */
    private static String normalizeKey(String translationKey) {
        return toInputKey(translationKey).method_1441();
    }

    private void ensureAllEntities() {
        if (entities == null) {
            entities = new TreeMap<>();
        }
        if (localPlayer == null) {
            localPlayer = new EntitySettings();
        }
        if (players == null) {
            players = new PlayerStateSettings();
        }
        if (localPlayerStates == null) {
            localPlayerStates = new PlayerStateSettings();
        }
        if (presets == null) {
            presets = new TreeMap<>();
        }
        if (activePresetName == null) {
            activePresetName = "";
        }
        // Adds entries only for ids not yet present; existing settings and ids missing from the
        // registry are kept.
        for (class_2960 id : class_7923.field_41177.method_10235()) {
            settingsFor(id.toString());
        }
    }

    private void loadPresets() {
        // Defaults are added before the folder is read, and their files written only where missing.
        // A file carrying a default's name then replaces that map entry, builtIn flag included. If
        // two files share a preset name, the one listed last wins.
        presets = new TreeMap<>();
        ensureDefaultPresets();
        try {
            Files.createDirectories(PRESETS_PATH);
            try (Stream<Path> paths = Files.list(PRESETS_PATH)) {
                // Only regular files ending in .json are read; the file name matters only as a
                // fallback preset name.
                paths.filter(path -> Files.isRegularFile(path) && path.getFileName().toString().endsWith(".json"))
                        .forEach(this::loadPresetFile);
            }
        } catch (IOException ignored) {
        }
    }

    private void validateActivePreset() {
        // A name with no matching preset is reset to empty, so the screen never shows a missing
        // preset as active.
        if (!activePresetName.isBlank() && !presets.containsKey(activePresetName)) {
            activePresetName = "";
        }
    }

    /**
     * Unreadable or malformed files are skipped without notice. builtIn comes from the file
     * itself, and a missing visibleEntities becomes an empty set.
     */
    private void loadPresetFile(Path path) {
        try (Reader reader = Files.newBufferedReader(path)) {
            Preset preset = GSON.fromJson(reader, Preset.class);
            if (preset == null) {
                return;
            }
            if (preset.name == null || preset.name.isBlank()) {
                preset.name = fileNameWithoutExtension(path);
            }
            if (preset.visibleEntities == null) {
                preset.visibleEntities = new LinkedHashSet<>();
            }
            presets.put(preset.name, preset);
        } catch (IOException | JsonIOException | JsonSyntaxException ignored) {
        }
    }

    /**
     * Eight defaults; the boolean sets localPlayerVisible, and the ids listed after it are shown
     * when the preset is applied.
     */
    private void ensureDefaultPresets() {
        addDefaultPreset("Mace", true,
                "minecraft:player",
                "minecraft:ender_pearl");

        addDefaultPreset("Crystal", false,
                "minecraft:ender_pearl",
                "minecraft:firework_rocket");

        addDefaultPreset("Smp", false,
                "minecraft:ender_pearl",
                "minecraft:item");

        addDefaultPreset("UHC", false,
                "minecraft:arrow");

        addDefaultPreset("Pot", false,
                "minecraft:item");

        addDefaultPreset("Neth OP", false,
                "minecraft:item");

        addDefaultPreset("Sword", false);

        addDefaultPreset("Axe", false,
                "minecraft:arrow");
    }

    /**
     * Skips names already in the map and writes the file only when none exists, so edits made to a
     * default's file are kept and read back by loadPresets.
     */
    private void addDefaultPreset(String name, boolean localPlayerVisible, String... visibleEntities) {
        if (presets.containsKey(name)) {
            return;
        }

        Preset preset = new Preset();
        preset.name = name;
        preset.builtIn = true;
        preset.localPlayerVisible = localPlayerVisible;
        preset.showLookVector = false;
        for (String entityId : visibleEntities) {
            preset.visibleEntities.add(entityId);
        }
        presets.put(name, preset);
        if (Files.notExists(presetPath(name))) {
            savePresetFile(preset);
        }
    }

    /**
     * Overwrites whatever file safeFileName gives, so names that map to the same file, such as
     * "Neth OP" and "neth_op", share one file.
     */
    private static void savePresetFile(Preset preset) {
        try {
            Files.createDirectories(PRESETS_PATH);
            try (Writer writer = Files.newBufferedWriter(presetPath(preset.name))) {
                GSON.toJson(preset, writer);
            }
        } catch (IOException ignored) {
        }
    }

    private static void deletePresetFile(String name) {
        try {
            Files.deleteIfExists(presetPath(name));
        } catch (IOException ignored) {
        }
    }

    private static Path presetPath(String name) {
        return PRESETS_PATH.resolve(safeFileName(name) + ".json");
    }

    /**
     * Example: "Neth OP" becomes "neth op", then "neth_op". "Crystal!" becomes "crystal_". A name
     * left blank gives "preset".
     */
    private static String safeFileName(String name) {
        String safe = name.trim().toLowerCase(Locale.ROOT)
                .replaceAll("[^a-z0-9._ -]", "_")
                .replace(' ', '_');
        return safe.isBlank() ? "preset" : safe;
    }

    /**
     * "mace.json" gives "mace"; ".json" has its dot at index 0 and is returned whole.
     */
    private static String fileNameWithoutExtension(Path path) {
        String fileName = path.getFileName().toString();
        int dotIndex = fileName.lastIndexOf('.');
        return dotIndex > 0 ? fileName.substring(0, dotIndex) : fileName;
    }

    private static boolean isLocalPlayer(class_1297 entity) {
        class_310 client = class_310.method_1551();
        // Compared by reference with client.field_1724; with no client, nothing counts as the
        // local player.
        return client != null && client.field_1724 == entity;
    }

    /**
     * method_5715 gates visibleWhileSneaking, and method_5681 or method_20232 gate
     * visibleWhileSwimming. For class_1309 entities, method_6128 gates visibleWhileGliding; other
     * entities pass that last check.
     */
    private static boolean shouldRenderInPlayerState(class_1297 entity, PlayerStateSettings settings) {
        if (entity.method_5715() && !settings.visibleWhileSneaking) {
            return false;
        }

        if ((entity.method_5681() || entity.method_20232()) && !settings.visibleWhileSwimming) {
            return false;
        }

        return !(entity instanceof class_1309 livingEntity)
                || (!livingEntity.method_6128() || settings.visibleWhileGliding);
    }

    /**
     * New entries start visible, with class_3675.field_16237's string as key.
     */
    public static final class EntitySettings {
        public boolean visible = true;
        public String key = class_3675.field_16237.method_1441();
    }

    public static final class PlayerStateSettings {
        public boolean visibleWhileSneaking = true;
        public boolean visibleWhileSwimming = true;
        public boolean visibleWhileGliding = true;
    }

    /**
     * The JSON shape of preset files; showLookVector is forced false wherever presets are built or
     * imported in this class.
     */
    public static final class Preset {
        public String name = "";
        public boolean builtIn = false;
        public boolean localPlayerVisible = false;
        public boolean showLookVector = false;
        public Set<String> visibleEntities = new LinkedHashSet<>();
    }
}
