/* Stand-in for Minecraft's KeyInput (intermediary class_11908): one key event. */
package net.minecraft;

public record class_11908(int key, int scancode, int modifiers) {
}
