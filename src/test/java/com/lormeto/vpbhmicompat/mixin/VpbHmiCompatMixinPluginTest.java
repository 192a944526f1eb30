/*
 * Calls the mod's mixin plugin directly, changing the stub loader's mod set and side between
 * calls, to check which mixins it allows. The target name is fixed, so only the mixin name, the
 * loaded mods and the side vary.
 */
package com.lormeto.vpbhmicompat.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.FabricLoaderImpl;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class VpbHmiCompatMixinPluginTest {
    private static final List<String> HMI_GATED = List.of("ItemInHandRendererHmiBypassMixin", "ItemInHandRendererInvoker",
            "LuaScriptCacheMixin", "ModelScriptCacheMixin");
    /**
     * A process-wide singleton, so reset after each test empties its mods and restores the client
     * side for the next test.
     */
    private final FabricLoaderImpl loader = FabricLoaderImpl.INSTANCE;

    private static boolean applies(String mixin) {
        return new VpbHmiCompatMixinPlugin().shouldApplyMixin("net.minecraft.class_759", "com.lormeto.vpbhmicompat.mixin." + mixin);
    }

    private static void assertGating(boolean hmiGated, boolean heldItemDebug) {
        HMI_GATED.forEach(mixin -> assertEquals(hmiGated, applies(mixin), mixin));
        assertEquals(heldItemDebug, applies("MinecraftHeldItemDebugMixin"));
    }

    @AfterEach
    void reset() {
        loader.mods.clear();
        loader.environment = EnvType.CLIENT;
    }

    @Test
    void hmiGatedMixinsApplyOnlyWithHmiAndNoneOnTheServer() {
        // With no mods on the client, only the held-item debug mixin applies.
        assertGating(false, true);
        loader.mods.add("holdmyitems");
        assertGating(true, true);
        loader.environment = EnvType.SERVER;
        assertGating(false, false);
    }

    @Test
    void punchyMixinAppliesOnlyWithPunchy() {
        assertEquals(false, applies("PunchyConfigMixin"));
        loader.mods.add("punchy");
        assertEquals(true, applies("PunchyConfigMixin"));
    }
}
