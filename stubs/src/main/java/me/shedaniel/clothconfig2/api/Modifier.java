/* Stand-in for Cloth Config's Modifier; the stand-in knows only "no modifier". */
package me.shedaniel.clothconfig2.api;

public final class Modifier {
    private static final Modifier NONE = new Modifier();

    private Modifier() {
    }

    public static Modifier none() {
        return NONE;
    }
}
