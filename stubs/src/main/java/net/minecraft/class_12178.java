package net.minecraft;

/** Stand-in for Minecraft's handle of one drawn gizmo (intermediary class_12178). */
public final class class_12178 {
}
