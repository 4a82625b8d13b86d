package net.minecraft;

/** Stand-in for Minecraft's Element (intermediary class_364): something that takes input. */
public interface class_364 {
}
