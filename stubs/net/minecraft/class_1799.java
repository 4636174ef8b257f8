// Stand-in for Minecraft's item stack (class_1799); a stack of no item stands for an empty one.
package net.minecraft;

public class class_1799 {
    private final class_1792 item;
    private final class_9323 components = new class_9323();

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        return item;
    }

    public class_9323 method_57353() {
        return components;
    }

    public <T> void method_57379(class_9331<T> type, T value) {
        components.values.put(type, value);
    }
}
