/*
 * Stand-in for Minecraft's InputUtil (intermediary class_3675): keys and mouse buttons by GLFW code
 * and by name ("key.keyboard.h", "key.mouse.right"). Keys are cached, so one code gives one instance.
 */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

public final class class_3675 {
    private static final Map<String, class_306> BY_NAME = new HashMap<>();
    private static final Map<Integer, String> KEYBOARD_NAMES = new HashMap<>();

    static {
        for (int i = 0; i < 26; i++) {
            KEYBOARD_NAMES.put(GLFW.GLFW_KEY_A + i, String.valueOf((char) ('a' + i)));
        }
        for (int i = 0; i < 10; i++) {
            KEYBOARD_NAMES.put(GLFW.GLFW_KEY_0 + i, String.valueOf(i));
        }
        for (int i = 0; i < 25; i++) {
            KEYBOARD_NAMES.put(GLFW.GLFW_KEY_F1 + i, "f" + (i + 1));
        }
        KEYBOARD_NAMES.put(GLFW.GLFW_KEY_UNKNOWN, "unknown");
        KEYBOARD_NAMES.put(GLFW.GLFW_KEY_ESCAPE, "escape");
        KEYBOARD_NAMES.put(GLFW.GLFW_KEY_ENTER, "enter");
        KEYBOARD_NAMES.put(GLFW.GLFW_KEY_TAB, "tab");
        KEYBOARD_NAMES.put(GLFW.GLFW_KEY_SPACE, "space");
        KEYBOARD_NAMES.put(GLFW.GLFW_KEY_LEFT_SHIFT, "left.shift");
        KEYBOARD_NAMES.put(GLFW.GLFW_KEY_LEFT_CONTROL, "left.control");
        KEYBOARD_NAMES.put(GLFW.GLFW_KEY_LEFT_ALT, "left.alt");
        for (Map.Entry<Integer, String> entry : KEYBOARD_NAMES.entrySet()) {
            class_307.field_1668.method_1447(entry.getKey());
        }
        for (int button = 0; button < 8; button++) {
            class_307.field_1672.method_1447(button);
        }
    }

    public static final class_306 field_16237 = method_15981("key.keyboard.unknown");

    private class_3675() {
    }

    public static class_306 method_15981(String name) {
        class_306 key = BY_NAME.get(name);
        if (key == null) {
            throw new IllegalArgumentException("Unknown key name: " + name);
        }
        return key;
    }

    public static class_306 method_15985(class_11908 input) {
        return class_307.field_1668.method_1447(input.key());
    }

    public enum class_307 {
        field_1668, field_1672;

        public class_306 method_1447(int code) {
            if (this == field_1668) {
                String name = KEYBOARD_NAMES.get(code);
                // Codes not named above, such as the arrow keys, become the unknown key here,
                // while the game gives them their own names, such as key.keyboard.up.
                return name == null ? method_1447(GLFW.GLFW_KEY_UNKNOWN)
                        : BY_NAME.computeIfAbsent("key.keyboard." + name, key -> new class_306(this, code, key));
            }
            String name = "key.mouse." + switch (code) {
                case GLFW.GLFW_MOUSE_BUTTON_LEFT -> "left";
                case GLFW.GLFW_MOUSE_BUTTON_RIGHT -> "right";
                case GLFW.GLFW_MOUSE_BUTTON_MIDDLE -> "middle";
                default -> String.valueOf(code + 1);
            };
            return BY_NAME.computeIfAbsent(name, key -> new class_306(this, code, key));
        }
    }

    /** A key or mouse button; its name follows from its type and code, so it is equal by those. */
    public record class_306(class_307 type, int code, String name) {
        public String method_1441() {
            return name;
        }
    }
}
