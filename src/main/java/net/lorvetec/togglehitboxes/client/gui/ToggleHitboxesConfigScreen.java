/*
 * Builds the Cloth Config screen for the mod from the shared ToggleHitboxesConfig instance, with a
 * presets category and an entities category. The presets category holds four fixed entries, then
 * one entry per stored preset. The entities category has local-player and player-state switches,
 * then a visibility switch and a key entry for every id in class_7923.field_41177. Each boolean
 * consumer writes into the config, clears the active preset when the value really changes, and
 * saves at once. Key consumers go through setKey or setKeyForLocalPlayer, which normalize and
 * save.
 */
package net.lorvetec.togglehitboxes.client.gui;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.Modifier;
import me.shedaniel.clothconfig2.api.ModifierKeyCode;
import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;
import me.shedaniel.clothconfig2.gui.entries.KeyCodeEntry;

import net.minecraft.class_1299;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_437;
import net.minecraft.class_7923;
import net.lorvetec.togglehitboxes.config.ToggleHitboxesConfig;

/**
 * Only static factories live here, and the private constructor blocks instances; all state read or
 * written belongs to ToggleHitboxesConfig.get().
 */
public final class ToggleHitboxesConfigScreen {
    private ToggleHitboxesConfigScreen() {
    }

    /**
     * Default entry point, also used as the Mod Menu factory: builds the entities category first,
     * and parent is handed both to the builder and to the preset entries.
     */
    public static class_437 create(class_437 parent) {
        return create(parent, false);
    }

    /**
     * Same screen, but the presets category is created before the entities category, so it comes
     * first in the builder's category order.
     */
    public static class_437 createPresets(class_437 parent) {
        return create(parent, true);
    }

    private static class_437 create(class_437 parent, boolean openPresets) {
        // Every entry already saves in its own consumer, so the saving runnable only writes the
        // same state once more when the screen saves; no confirmation is asked.
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(class_2561.method_43471("title.togglehitboxes.config"))
                .setSavingRunnable(ToggleHitboxesConfig::save)
                .setDoesConfirmSave(false)
                .setShouldListSmoothScroll(true);

        ConfigCategory entities;
        ConfigCategory presets;
        // Both branches create the same two categories; only the call order differs, because
        // getOrCreateCategory order sets the tab order.
        if (openPresets) {
            presets = builder.getOrCreateCategory(class_2561.method_43471("category.togglehitboxes.presets"));
            entities = builder.getOrCreateCategory(class_2561.method_43471("category.togglehitboxes.entities"));
        } else {
            entities = builder.getOrCreateCategory(class_2561.method_43471("category.togglehitboxes.entities"));
            presets = builder.getOrCreateCategory(class_2561.method_43471("category.togglehitboxes.presets"));
        }

        // The four fixed preset entries always come before the per-preset rows, in this order.
        presets.addEntry(new ActivePresetEntry());
        presets.addEntry(new PresetRefreshEntry(parent));
        presets.addEntry(new PresetCreateEntry(parent));
        presets.addEntry(new PresetImportEntry(parent));
        // presets is a TreeMap, so rows follow sorted String order; the built-in names come out as
        // Axe, Crystal, Mace, Neth OP, Pot, Smp, Sword, UHC.
        for (String presetName : ToggleHitboxesConfig.get().presets.keySet()) {
            // The map is read again only to pass the builtIn flag along with the name.
            ToggleHitboxesConfig.Preset preset = ToggleHitboxesConfig.get().presets.get(presetName);
            presets.addEntry(new PresetActionEntry(parent, presetName, preset.builtIn));
        }

        // Each boolean row gets a label, the current value, a consumer, a tooltip key and one
        // search-tag string whose words all match in the screen's search.
        addBooleanEntry(entities,
                class_2561.method_43471("option.togglehitboxes.self.visible"),
                ToggleHitboxesConfig.get().localPlayer.visible,
                value -> {
                    // A changed value clears the active preset because the settings may no longer
                    // match it. The edit is saved at once, as in every boolean entry below.
                    if (ToggleHitboxesConfig.get().localPlayer.visible != value) {
                        ToggleHitboxesConfig.get().clearActivePreset();
                    }
                    ToggleHitboxesConfig.get().localPlayer.visible = value;
                    ToggleHitboxesConfig.save();
                },
                "text.togglehitboxes.self.visible.description",
                "self local player");

        // Key edits do not clear the active preset, because presets store only visibility and
        // never keys; the chosen key is stored as its method_1441 string.
        addKeyEntry(entities,
                class_2561.method_43471("option.togglehitboxes.self.key"),
                ToggleHitboxesConfig.get().localPlayer.key,
                key -> ToggleHitboxesConfig.get().setKeyForLocalPlayer(key.getKeyCode().method_1441()),
                "text.togglehitboxes.key.description",
                "self local player");

        // players holds the state flags for entities of type class_1299.field_6097 other than the
        // one isLocalPlayer matches; localPlayerStates, from the rows below, covers that one.
        addBooleanEntry(entities,
                class_2561.method_43471("option.togglehitboxes.players.sneaking"),
                ToggleHitboxesConfig.get().players.visibleWhileSneaking,
                value -> {
                    // Presets do not record these state flags, yet a real change still clears the
                    // active preset, just like a visibility change.
                    if (ToggleHitboxesConfig.get().players.visibleWhileSneaking != value) {
                        ToggleHitboxesConfig.get().clearActivePreset();
                    }
                    ToggleHitboxesConfig.get().players.visibleWhileSneaking = value;
                    ToggleHitboxesConfig.save();
                },
                "text.togglehitboxes.players.sneaking.description",
                "player sneaking");

        addBooleanEntry(entities,
                class_2561.method_43471("option.togglehitboxes.players.swimming"),
                ToggleHitboxesConfig.get().players.visibleWhileSwimming,
                value -> {
                    if (ToggleHitboxesConfig.get().players.visibleWhileSwimming != value) {
                        ToggleHitboxesConfig.get().clearActivePreset();
                    }
                    ToggleHitboxesConfig.get().players.visibleWhileSwimming = value;
                    ToggleHitboxesConfig.save();
                },
                "text.togglehitboxes.players.swimming.description",
                "player swimming crawling");

        addBooleanEntry(entities,
                class_2561.method_43471("option.togglehitboxes.players.gliding"),
                ToggleHitboxesConfig.get().players.visibleWhileGliding,
                value -> {
                    if (ToggleHitboxesConfig.get().players.visibleWhileGliding != value) {
                        ToggleHitboxesConfig.get().clearActivePreset();
                    }
                    ToggleHitboxesConfig.get().players.visibleWhileGliding = value;
                    ToggleHitboxesConfig.save();
                },
                "text.togglehitboxes.players.gliding.description",
                "player elytra gliding");

        addBooleanEntry(entities,
                class_2561.method_43471("option.togglehitboxes.self.sneaking"),
                ToggleHitboxesConfig.get().localPlayerStates.visibleWhileSneaking,
                value -> {
                    if (ToggleHitboxesConfig.get().localPlayerStates.visibleWhileSneaking != value) {
                        ToggleHitboxesConfig.get().clearActivePreset();
                    }
                    ToggleHitboxesConfig.get().localPlayerStates.visibleWhileSneaking = value;
                    ToggleHitboxesConfig.save();
                },
                "text.togglehitboxes.self.sneaking.description",
                "self local player sneaking");

        addBooleanEntry(entities,
                class_2561.method_43471("option.togglehitboxes.self.swimming"),
                ToggleHitboxesConfig.get().localPlayerStates.visibleWhileSwimming,
                value -> {
                    if (ToggleHitboxesConfig.get().localPlayerStates.visibleWhileSwimming != value) {
                        ToggleHitboxesConfig.get().clearActivePreset();
                    }
                    ToggleHitboxesConfig.get().localPlayerStates.visibleWhileSwimming = value;
                    ToggleHitboxesConfig.save();
                },
                "text.togglehitboxes.self.swimming.description",
                "self local player swimming crawling");

        addBooleanEntry(entities,
                class_2561.method_43471("option.togglehitboxes.self.gliding"),
                ToggleHitboxesConfig.get().localPlayerStates.visibleWhileGliding,
                value -> {
                    if (ToggleHitboxesConfig.get().localPlayerStates.visibleWhileGliding != value) {
                        ToggleHitboxesConfig.get().clearActivePreset();
                    }
                    ToggleHitboxesConfig.get().localPlayerStates.visibleWhileGliding = value;
                    ToggleHitboxesConfig.save();
                },
                "text.togglehitboxes.self.gliding.description",
                "self local player elytra gliding");

        // Placed after the fixed player rows and before the per-id rows.
        entities.addEntry(new AllHitboxesEntry(parent));

        // Ids are sorted so the rows keep a stable order whatever order the registry yields them
        // in.
        for (class_2960 id : class_7923.field_41177.method_10235().stream().sorted().toList()) {
            String entityId = id.toString();
            // An id with no registered type falls back to its raw id string as the display name on
            // the next line.
            class_1299<?> type = class_7923.field_41177.method_17966(id).orElse(null);
            class_2561 entityName = type == null ? class_2561.method_43470(entityId) : type.method_5897();
            // settingsFor creates a visible entry for an id missing from the map, so every listed
            // id has a settings object, and the consumer below edits that same object.
            ToggleHitboxesConfig.EntitySettings settings = ToggleHitboxesConfig.get().settingsFor(entityId);

            addBooleanEntry(entities,
                    class_2561.method_43469("option.togglehitboxes.visible", entityName),
                    settings.visible,
                    value -> {
                        // Example: with settings.visible true, a switch set to false differs, so
                        // the active preset is cleared, then the new value is stored and saved.
                        if (settings.visible != value) {
                            ToggleHitboxesConfig.get().clearActivePreset();
                        }
                        settings.visible = value;
                        ToggleHitboxesConfig.save();
                    },
                    "text.togglehitboxes.visible.description",
                    entityId);

            // Keyed by the id string, the same key settingsFor used above.
            addKeyEntry(entities,
                    class_2561.method_43469("option.togglehitboxes.key", entityName),
                    settings.key,
                    key -> ToggleHitboxesConfig.get().setKey(entityId, key.getKeyCode().method_1441()),
                    "text.togglehitboxes.key.description",
                    entityId);
        }

        return builder.build();
    }

    /**
     * Wraps BooleanListEntry with no default value (the supplier returns null), so there is
     * nothing to reset to. The tooltip is rebuilt from tooltipKey each time it is asked for.
     */
    private static void addBooleanEntry(ConfigCategory category,
                                        class_2561 label,
                                        boolean value,
                                        Consumer<Boolean> saveConsumer,
                                        String tooltipKey,
                                        String searchTag) {
        BooleanListEntry entry = new BooleanListEntry(label, value, class_2561.method_43473(), () -> null, saveConsumer,
                () -> Optional.of(new class_2561[]{class_2561.method_43471(tooltipKey)}));
        entry.appendSearchTags(List.of(searchTag));
        category.addEntry(entry);
    }

    private static void addKeyEntry(ConfigCategory category,
                                    class_2561 label,
                                    String keyTranslationKey,
                                    Consumer<ModifierKeyCode> saveConsumer,
                                    String tooltipKey,
                                    String searchTag) {
        // The stored key string is turned back into a key by toInputKey, which maps blank, unknown
        // or unparsable strings to class_3675.field_16237, so a bad config value shows as that
        // key.
        KeyCodeEntry entry = new KeyCodeEntry(label, ModifierKeyCode.of(
                ToggleHitboxesConfig.toInputKey(keyTranslationKey),
                Modifier.none()), class_2561.method_43473(), () -> null, saveConsumer,
                () -> Optional.of(new class_2561[]{class_2561.method_43471(tooltipKey)}),
                false);
        // Modifiers are turned off because only one key or mouse button string is stored per
        // entry; keyboard keys and mouse buttons are both allowed.
        entry.setAllowModifiers(false);
        entry.setAllowKey(true);
        entry.setAllowMouse(true);
        entry.appendSearchTags(List.of(searchTag));
        category.addEntry(entry);
    }
}
