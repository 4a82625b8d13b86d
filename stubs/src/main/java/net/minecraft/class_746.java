/* Stand-in for Minecraft's ClientPlayerEntity (intermediary class_746): the local player. */
package net.minecraft;

public class class_746 extends class_1309 {
    public class_746() {
        super(class_1299.field_6097);
    }
}
