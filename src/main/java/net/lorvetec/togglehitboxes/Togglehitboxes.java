/*
 * Declares the mod's common entry point, whose initializer does no work.
 */
package net.lorvetec.togglehitboxes;

import net.fabricmc.api.ModInitializer;

public class Togglehitboxes implements ModInitializer {
    @Override
    public void onInitialize() {
    }
}
