// Stand-in for Minecraft's player (class_1657), which keeps the messages it was sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class class_1657 {
    public final List<Map.Entry<String, Boolean>> messages = new ArrayList<>();
    private final UUID uuid = UUID.randomUUID();
    private final class_1661 inventory = new class_1661();
    /**
     * Both hands are kept apart from the inventory here, unlike Minecraft, where the main hand is
     * the selected hotbar slot.
     */
    private final class_1799[] hands = {new class_1799(null), new class_1799(null)};
    protected class_1937 world;
    protected double x;
    protected double y;
    protected double z;

    public class_1657(class_1937 world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_1799 method_5998(class_1268 hand) {
        return hands[hand.ordinal()];
    }

    public void setStackInHand(class_1268 hand, class_1799 stack) {
        hands[hand.ordinal()] = stack;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_1937 method_37908() {
        return world;
    }

    public void method_7353(class_2561 text, boolean overlay) {
        messages.add(Map.entry(text.text(), overlay));
    }
}
