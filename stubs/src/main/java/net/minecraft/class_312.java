/* Stand-in for Minecraft's Mouse (intermediary class_312): button events, handled as the keyboard's. */
package net.minecraft;

public class class_312 {
    public void method_1601(long window, class_11910 input, int action) {
        class_309.onPress(action, class_3675.class_307.field_1672.method_1447(input.comp_4801()));
    }
}
