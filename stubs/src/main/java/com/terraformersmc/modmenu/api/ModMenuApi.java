/* Stand-in for Mod Menu's entrypoint type; its Configure button shows the factory's screen. */
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
