package com.terraformersmc.modmenu.api;

/** Stand-in for Mod Menu's entrypoint type; its Configure button shows the factory's screen. */
public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
