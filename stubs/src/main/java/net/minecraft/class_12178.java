/* Stand-in for Minecraft's handle of one drawn gizmo (intermediary class_12178). */
package net.minecraft;

public final class class_12178 {
}
