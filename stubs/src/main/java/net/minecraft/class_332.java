/*
 * Stand-in for Minecraft's DrawContext (intermediary class_332): collects the text drawn, with its
 * position, so the game can print a screen; clickable children may carry the number the game gives them.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_332 {
    public final List<Drawn> drawn = new ArrayList<>();
    public final Map<class_364, Integer> numbers = new HashMap<>();

    public void method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        drawn.add(new Drawn(x, y, text.getString()));
    }

    public record Drawn(int x, int y, String text) {
    }
}
