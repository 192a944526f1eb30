// Stand-in for Fabric Loader's API; FabricLoaderImpl holds the state that the host sets.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.FabricLoaderImpl;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return FabricLoaderImpl.INSTANCE;
    }

    EnvType getEnvironmentType();

    boolean isModLoaded(String id);

    Path getConfigDir();
}
