// Stand-in for Minecraft's player inventory (class_1661).
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    private final class_1799[] slots = new class_1799[36];

    public class_1661() {
        Arrays.fill(slots, new class_1799(null));
    }

    public int method_5439() {
        // Counts only the 36 main slots, unlike Minecraft, which also counts armour and offhand
        // slots.
        return slots.length;
    }

    public class_1799 method_5438(int slot) {
        return slots[slot];
    }

    public void setStack(int slot, class_1799 stack) {
        slots[slot] = stack;
    }
}
