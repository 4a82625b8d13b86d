/*
 * Stand-in for Minecraft's KeyBinding (intermediary class_304): a named binding that counts the
 * presses of its key while no screen is open.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    /** The bindings the game knows, as listed on its Controls screen. */
    public static final List<class_304> ALL = new ArrayList<>();

    public final String id;
    public final class_11900 category;
    public class_3675.class_306 key;
    private int timesPressed;

    public class_304(String id, class_3675.class_307 type, int code, class_11900 category) {
        this.id = id;
        this.key = code == -1 ? class_3675.field_16237 : type.method_1447(code);
        this.category = category;
    }

    /** True once for each press counted since the last call. */
    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    /** Counts a press for every binding on that key. */
    public static void onKeyPressed(class_3675.class_306 pressed) {
        for (class_304 binding : ALL) {
            if (binding.key.equals(pressed)) {
                binding.timesPressed++;
            }
        }
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
