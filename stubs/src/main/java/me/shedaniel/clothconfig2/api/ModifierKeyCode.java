/* Stand-in for Cloth Config's ModifierKeyCode: a key with its modifier. */
package me.shedaniel.clothconfig2.api;

import net.minecraft.class_3675;

public interface ModifierKeyCode {
    static ModifierKeyCode of(class_3675.class_306 keyCode, Modifier modifier) {
        return new Of(keyCode, modifier);
    }

    class_3675.class_306 getKeyCode();

    /** The record's components are the interface's getters. */
    record Of(class_3675.class_306 getKeyCode, Modifier getModifier) implements ModifierKeyCode {
    }
}
