/* Stand-in for Minecraft's MinecraftClient (intermediary class_310): the one running client. */
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public final class_309 field_1774 = new class_309();
    public final class_312 mouse = new class_312();

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Shows a screen; null goes back to the game. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
    }
}
