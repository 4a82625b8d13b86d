/* Stand-in for Minecraft's Gizmos (intermediary class_12180): records what each call drew this frame. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_12180 {
    public static final List<String> DRAWN = new ArrayList<>();

    private class_12180() {
    }

    public static class_12178 box() {
        return draw("box");
    }

    public static class_12178 method_75555(class_243 start, class_243 end, int color) {
        return draw(String.format("arrow #%08X", color));
    }

    public static class_12178 method_75556(class_243 start, class_243 end, int color, float width) {
        return draw(String.format("arrow #%08X width %s", color, width));
    }

    public static class_12178 method_75546(class_243 start, class_243 end, int color, float width) {
        return draw(String.format("line #%08X width %s", color, width));
    }

    /**
     * Only records a description and returns an empty handle; unlike the game, nothing is drawn.
     */
    private static class_12178 draw(String what) {
        DRAWN.add(what);
        return new class_12178();
    }
}
