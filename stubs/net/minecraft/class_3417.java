// Stand-in for Minecraft's sound events (class_3417).
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14879 = new class_3414("field_14879");
}
