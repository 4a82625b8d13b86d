/* Stand-in for Minecraft's Selectable (intermediary class_6379): something narrated. */
package net.minecraft;

public interface class_6379 {
}
