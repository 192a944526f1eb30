// Stand-in for Minecraft's render command queue (intermediary class_11659).
package net.minecraft;

public interface class_11659 {
}
