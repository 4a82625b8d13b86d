package net.minecraft;

/** Stand-in for Minecraft's Selectable (intermediary class_6379): something narrated. */
public interface class_6379 {
}
