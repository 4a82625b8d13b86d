/* Stand-in for Minecraft's Keyboard (intermediary class_309): key events and the clipboard. */
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_309 {
    private String clipboard = "";

    public void method_1466(long window, int action, class_11908 input) {
        onPress(action, class_3675.method_15985(input));
    }

    /** A press goes to the open screen, or else counts for every key binding on that key. */
    static void onPress(int action, class_3675.class_306 key) {
        class_310 client = class_310.method_1551();
        if (action != GLFW.GLFW_PRESS) {
            return;
        }
        if (client.field_1755 != null) {
            client.field_1755.keyPressed(key);
        } else {
            class_304.onKeyPressed(key);
        }
    }

    public void method_1455(String text) {
        clipboard = text;
    }

    public String clipboard() {
        return clipboard;
    }
}
