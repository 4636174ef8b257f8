// Stand-in for Minecraft's world border (class_2784): one centre for both axes and a size.
package net.minecraft;

public record class_2784(double center, double size) {
    public double method_11964() {
        return center;
    }

    public double method_11980() {
        return center;
    }

    public double method_11965() {
        return size;
    }
}
