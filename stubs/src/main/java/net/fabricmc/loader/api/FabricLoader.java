/* Stand-in for Fabric Loader's FabricLoader. */
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.fabricmc.loader.impl.StandInLoader;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return StandInLoader.INSTANCE;
    }

    /** "config" under the game folder, the working folder. */
    Path getConfigDir();
}
