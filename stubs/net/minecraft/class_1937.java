// Stand-in for Minecraft's world (class_1937): keeps the blocks set in it and the sounds played.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1937 {
    public final boolean field_9236;
    public final List<String> sounds = new ArrayList<>();
    private final class_2784 border;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();

    public class_1937(boolean client, double borderCenter, double borderSize) {
        field_9236 = client;
        border = new class_2784(borderCenter, borderSize);
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound,
                             class_3419 category, float volume, float pitch) {
        // Records name and pitch only; nothing plays.
        sounds.add(sound.name() + " pitch " + pitch);
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        blocks.put(pos, state);
        return true;
    }

    public class_2680 method_8320(class_2338 pos) {
        // Gives null for a position never set, unlike Minecraft, which gives air.
        return blocks.get(pos);
    }

    public class_2784 method_8621() {
        return border;
    }
}
