// Stand-in for Minecraft's block state (class_2680).
package net.minecraft;

public record class_2680(String block) {
}
