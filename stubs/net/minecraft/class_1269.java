// Stand-in for Minecraft's action result (class_1269).
package net.minecraft;

public enum class_1269 { field_5812 }
