package net.minecraft;

/** Stand-in for Minecraft's MouseInput (intermediary class_11910): one mouse button event. */
public record class_11910(int comp_4801, int modifiers) {
}
