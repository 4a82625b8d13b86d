/*
 * Around the drawing of one entity, beforeDraw reads this mod's config and, when the hitbox or the
 * look vector should stay hidden, saves an optional config class's enabled and renderLookDir flags
 * in a thread-local and clears the flags that need hiding. afterDraw then writes both saved flags
 * back and empties the thread-local. isAvailable resolves the reflective handles once and caches
 * them in static fields. Calls must pair on one thread: beforeDraw first, then afterDraw.
 * afterDraw does nothing when no state was stored.
 */
package net.lorvetec.togglehitboxes.client;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.class_1297;
import net.lorvetec.togglehitboxes.config.ToggleHitboxesConfig;

public final class CombatHitboxesCompat {
    /**
     * Holds the flags saved by beforeDraw on the current thread until afterDraw restores them;
     * null means there is nothing to restore.
     */
    private static final ThreadLocal<State> PREVIOUS_STATE = new ThreadLocal<>();

    /**
     * Null until the first isAvailable call, then fixed at true or false, so a failed lookup is
     * not retried.
     */
    private static Boolean available;
    private static Method getInstanceMethod;
    private static Field enabledField;
    private static Field renderLookDirField;

    private CombatHitboxesCompat() {
    }

    // Temporarily switches off the other mod's hitbox / look direction rendering; afterDraw restores it.
    public static void beforeDraw(class_1297 entity) {
        ToggleHitboxesConfig config = ToggleHitboxesConfig.get();
        boolean shouldRenderHitbox = config.shouldRenderHitbox(entity);
        boolean shouldRenderLookVector = config.showLookVector;
        // When both hitbox and look vector are wanted, nothing is suppressed and no state is
        // stored. If the hitbox is shown but the look vector is hidden, execution continues.
        if ((shouldRenderHitbox && shouldRenderLookVector) || !isAvailable()) {
            return;
        }

        try {
            Object combatConfig = getInstanceMethod.invoke(null);
            boolean previousEnabled = enabledField.getBoolean(combatConfig);
            boolean previousRenderLookDir = renderLookDirField.getBoolean(combatConfig);
            // Both originals are saved before any write, so afterDraw can restore them exactly
            // even though only flags that were true get cleared.
            PREVIOUS_STATE.set(new State(previousEnabled, previousRenderLookDir));
            if (!shouldRenderHitbox && previousEnabled) {
                enabledField.setBoolean(combatConfig, false);
            }
            if (!shouldRenderLookVector && previousRenderLookDir) {
                renderLookDirField.setBoolean(combatConfig, false);
            }
        } catch (ReflectiveOperationException ignored) {
        }
    }

    public static void afterDraw() {
        State previous = PREVIOUS_STATE.get();
        if (previous == null || !isAvailable()) {
            return;
        }

        try {
            Object config = getInstanceMethod.invoke(null);
            // Both flags are written back, including one that was left unchanged, which is
            // harmless because it gets the value it already had.
            enabledField.setBoolean(config, previous.enabled());
            renderLookDirField.setBoolean(config, previous.renderLookDir());
        } catch (ReflectiveOperationException ignored) {
        } finally {
            // Cleared in finally so a failed restore does not leave stale state for the next
            // entity drawn on this thread.
            PREVIOUS_STATE.remove();
        }
    }

    // Resolves the optional mod's config reflectively once and caches the result.
    private static boolean isAvailable() {
        if (available != null) {
            return available;
        }

        try {
            // getMethod and getField find only public members, so any missing member throws a
            // ReflectiveOperationException and marks the class unavailable.
            Class<?> configClass = Class.forName("me.sootysplash.box.Config");
            getInstanceMethod = configClass.getMethod("getInstance");
            enabledField = configClass.getField("enabled");
            renderLookDirField = configClass.getField("renderLookDir");
            available = true;
        } catch (ReflectiveOperationException ignored) {
            available = false;
        }

        return available;
    }

    private record State(boolean enabled, boolean renderLookDir) {
    }
}
