/* Stand-in for Minecraft's Screen (intermediary class_437). */
package net.minecraft;

import java.util.List;

public abstract class class_437 {
    /** Draws the screen; the stand-in's context collects the text. */
    public abstract void method_25394(class_332 context, int mouseX, int mouseY, float delta);

    /** The clickable children in the order the game numbers them. */
    public abstract List<? extends class_364> method_25396();

    /** A key or mouse button pressed while this screen is open. */
    public abstract void keyPressed(class_3675.class_306 key);
}
