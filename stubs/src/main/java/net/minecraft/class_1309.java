/* Stand-in for Minecraft's LivingEntity (intermediary class_1309): an entity that can glide. */
package net.minecraft;

public class class_1309 extends class_1297 {
    public boolean gliding;

    public class_1309(class_1299<?> type) {
        super(type);
    }

    public boolean method_6128() {
        return gliding;
    }
}
