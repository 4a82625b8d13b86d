/*
 * Stand-in for Minecraft's EntityHitboxDebugRenderer (intermediary class_12155), the F3+B view. The
 * stand-in's entities stand at the origin and look along +z.
 */
package net.minecraft;

public class class_12155 {
    public void method_75432(class_1297 entity, float tickProgress, boolean inLocalServer) {
        class_12180.box();
        class_243 eyes = new class_243(0, 1.6, 0);
        // The eye-height marker, red, then the look-direction arrow, opaque blue.
        class_12180.method_75555(new class_243(-0.3, 1.6, 0), new class_243(0.3, 1.6, 0), 0xFFFF0000);
        class_12180.method_75555(eyes, new class_243(0, 1.6, 2), -16776961);
    }
}
