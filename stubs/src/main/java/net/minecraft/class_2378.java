/* Stand-in for Minecraft's Registry (intermediary class_2378): values by identifier. */
package net.minecraft;

import java.util.Optional;
import java.util.Set;

public interface class_2378<T> {
    class_2960 method_10221(T value);

    Set<class_2960> method_10235();

    Optional<T> method_17966(class_2960 id);
}
