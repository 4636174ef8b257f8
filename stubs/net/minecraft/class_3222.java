// Stand-in for Minecraft's server player (class_3222).
package net.minecraft;

import java.util.Set;

public class class_3222 extends class_1657 {
    public class_3222(class_3218 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    public class_3218 method_51469() {
        return (class_3218) world;
    }

    public boolean method_48105(class_3218 world, double x, double y, double z, Set<?> flags,
                                float yaw, float pitch, boolean resetCamera) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        return true;
    }

    // The tick: the game's own work is left out; the mod's mixin injects here.
    public void method_5773() {
    }
}
