// Stand-in for Minecraft's server world (class_3218).
package net.minecraft;

public class class_3218 extends class_1937 {
    public class_3218(double borderCenter, double borderSize) {
        super(false, borderCenter, borderSize);
    }
}
