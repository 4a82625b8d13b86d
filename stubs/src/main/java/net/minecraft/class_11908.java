package net.minecraft;

/** Stand-in for Minecraft's KeyInput (intermediary class_11908): one key event. */
public record class_11908(int key, int scancode, int modifiers) {
}
