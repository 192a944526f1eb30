/*
 * Runs once at client start: it loads the settings through VpbHmiCompatConfig.get, which writes
 * the default file if none exists, then logs whether the holdmyitems mod is loaded.
 */
package com.lormeto.vpbhmicompat;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's client entrypoint, named in fabric.mod.json.
 */
@Environment(EnvType.CLIENT)
public final class VpbHmiCompatClient implements ClientModInitializer {
    public static final String MOD_ID = "vpb_hmi_compat";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitializeClient() {
        VpbHmiCompatConfig.get();
        LOGGER.info("[VPB-HMI] Client started; HMI loaded: {}", VpbModPresence.isHmiLoaded(FabricLoader.getInstance()));
    }
}
