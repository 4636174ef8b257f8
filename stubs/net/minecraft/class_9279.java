// Stand-in for Minecraft's custom data component (class_9279).
package net.minecraft;

public class class_9279 {
    private final class_2487 tag;

    private class_9279(class_2487 tag) {
        this.tag = tag;
    }

    public static class_9279 method_57456(class_2487 tag) {
        return new class_9279(tag.method_10553());
    }

    public class_2487 method_57463() {
        return tag;
    }
}
