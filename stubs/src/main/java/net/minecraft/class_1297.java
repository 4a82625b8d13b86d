/* Stand-in for Minecraft's Entity (intermediary class_1297): its type and the states the game sets. */
package net.minecraft;

public class class_1297 {
    private final class_1299<?> type;
    public boolean sneaking;
    public boolean swimming;
    public boolean crawling;

    public class_1297(class_1299<?> type) {
        this.type = type;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public boolean method_5681() {
        return swimming;
    }

    public boolean method_20232() {
        return crawling;
    }
}
