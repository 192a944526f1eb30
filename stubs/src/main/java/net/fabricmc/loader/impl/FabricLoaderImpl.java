// Stand-in for Fabric Loader's state: the side, the loaded mod ids and the config folder (./config).
package net.fabricmc.loader.impl;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();
    public EnvType environment = EnvType.CLIENT;
    public final Set<String> mods = new HashSet<>();

    @Override
    public EnvType getEnvironmentType() {
        return environment;
    }

    @Override
    public boolean isModLoaded(String id) {
        return mods.contains(id);
    }

    @Override
    public Path getConfigDir() {
        return Path.of("config").toAbsolutePath();
    }
}
