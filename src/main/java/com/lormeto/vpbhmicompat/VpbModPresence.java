/*
 * Reports whether the loader lists a mod with the id holdmyitems.
 */
package com.lormeto.vpbhmicompat;

import net.fabricmc.loader.api.FabricLoader;

public final class VpbModPresence {
    public static boolean isHmiLoaded(FabricLoader loader) {
        return loader.isModLoaded("holdmyitems");
    }
}
