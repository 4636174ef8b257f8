// Stand-in for Minecraft's blocks (class_2246); each block here only gives its default state.
package net.minecraft;

public class class_2246 {
    public static final class_2246 field_10499 = new class_2246("barrier");
    public static final class_2246 field_10124 = new class_2246("air");
    public static final class_2246 field_10171 = new class_2246("glowstone");

    private final class_2680 defaultState;

    private class_2246(String name) {
        defaultState = new class_2680(name);
    }

    public class_2680 method_9564() {
        return defaultState;
    }
}
