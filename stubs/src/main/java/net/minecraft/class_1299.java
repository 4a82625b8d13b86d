/* Stand-in for Minecraft's EntityType (intermediary class_1299). */
package net.minecraft;

public final class class_1299<T extends class_1297> {
    public static final class_1299<class_1309> field_6097 = new class_1299<>(true);

    /** Whether the game spawns a living entity (one that can glide) of this type. */
    public final boolean living;

    public class_1299(boolean living) {
        this.living = living;
    }

    public class_2561 method_5897() {
        return class_2561.method_43471("entity.minecraft." + class_7923.field_41177.method_10221(this).path());
    }
}
