// Stand-in for Minecraft's compound tag (class_2487): typed values under string keys.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_2487 {
    private final Map<String, Object> values = new HashMap<>();

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        copy.values.putAll(values);
        return copy;
    }

    public void method_10549(String key, double value) {
        values.put(key, value);
    }

    public void method_10556(String key, boolean value) {
        values.put(key, value);
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public Optional<Double> method_10574(String key) {
        return get(key, Double.class);
    }

    public Optional<Boolean> method_10577(String key) {
        return get(key, Boolean.class);
    }

    public Optional<Integer> method_10550(String key) {
        return get(key, Integer.class);
    }

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    private <T> Optional<T> get(String key, Class<T> type) {
        // A value stored under another type gives empty here, while Minecraft converts between
        // numeric tags.
        return Optional.ofNullable(values.get(key)).filter(type::isInstance).map(type::cast);
    }
}
