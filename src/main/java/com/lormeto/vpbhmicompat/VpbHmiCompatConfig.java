/*
 * Keeps a single Config for the whole process. The first get builds the path in Fabric's config
 * folder and loads the file, and every later call returns that cached object, so edits to the file
 * take effect only after a restart. Gson fills the public fields by name. Because Config has a
 * no-argument constructor, any field the file leaves out keeps its initial value.
 */
package com.lormeto.vpbhmicompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The mod's settings, read once from config/vpb_hmi_compat.json. A missing file is written with the
 * defaults; a file that can't be read or parsed gives a warning and the defaults, and is left as it is.
 */
public final class VpbHmiCompatConfig {
    /**
     * Null until the first get; get is synchronized, so concurrent first calls load the file only
     * once.
     */
    private static Config config;

    public static final class Config {
        public boolean enableHoldMyItemsCompatibility = true;
        public boolean bypassHmiLuaScripts = true;
        public boolean bypassHmiModelScripts = true;
        public boolean bypassHmiFirstPersonRenderRedirect = true;
        public boolean debugLogging = false;
        public boolean mixinLogging = false;
        public boolean heldItemLogging = false;
    }

    public static synchronized Config get() {
        if (config == null) {
            config = load(FabricLoader.getInstance().getConfigDir().resolve(VpbHmiCompatClient.MOD_ID + ".json"));
        }
        return config;
    }

    private static Config load(Path file) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        try {
            if (Files.notExists(file)) {
                Config defaults = new Config();
                Files.createDirectories(file.getParent());
                Files.writeString(file, gson.toJson(defaults));
                return defaults;
            }
            Config read = gson.fromJson(Files.readString(file), Config.class);
            // Gson returns null for an empty file, which also gives the defaults without rewriting
            // the file.
            return read == null ? new Config() : read;
        } catch (IOException | JsonParseException e) {
            VpbHmiCompatClient.LOGGER.warn("[VPB-HMI] Could not use settings file {}, using the defaults: {}", file, e.toString());
            return new Config();
        }
    }
}
