/* Stand-in for Minecraft's Element (intermediary class_364): something that takes input. */
package net.minecraft;

public interface class_364 {
}
