/* Stand-in for Minecraft's Registries (intermediary class_7923), holding a handful of entity types. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public final class class_7923 {
    public static final class_7922<class_1299<?>> field_41177 = new Entries<>();

    static {
        Entries<class_1299<?>> entities = (Entries<class_1299<?>>) field_41177;
        entities.register("player", class_1299.field_6097);
        for (String mob : new String[]{"zombie", "skeleton", "creeper"}) {
            entities.register(mob, new class_1299<>(true));
        }
        for (String thing : new String[]{"ender_pearl", "firework_rocket", "item", "arrow"}) {
            entities.register(thing, new class_1299<>(false));
        }
    }

    private class_7923() {
    }

    private static final class Entries<T> implements class_7922<T> {
        private final Map<class_2960, T> byId = new LinkedHashMap<>();

        void register(String path, T value) {
            byId.put(class_2960.method_60655("minecraft", path), value);
        }

        @Override
        public class_2960 method_10221(T value) {
            // For a type that is not registered this stub gives null, unlike Minecraft's defaulted
            // entity type registry, which returns its default id.
            return byId.entrySet().stream().filter(entry -> entry.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
        }

        @Override
        public Set<class_2960> method_10235() {
            return byId.keySet();
        }

        @Override
        public Optional<T> method_17966(class_2960 id) {
            return Optional.ofNullable(byId.get(id));
        }
    }
}
