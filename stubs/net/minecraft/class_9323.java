// Stand-in for Minecraft's component map (class_9323).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_9323 {
    final Map<class_9331<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) {
        // Holds only set components; Minecraft adds the item's defaults.
        return (T) values.get(type);
    }
}
