/*
 * Gates which mixins in this package are applied and logs each decision when debug and mixin
 * logging are both on. shouldApplyMixin requires the client environment for every mixin. By suffix
 * on the mixin class name, it also requires HMI or the "punchy" mod for certain mixins. The
 * remaining hooks keep Mixin's defaults or do nothing, apart from the postApply log.
 */
package com.lormeto.vpbhmicompat.mixin;

import com.lormeto.vpbhmicompat.VpbHmiCompatClient;
import com.lormeto.vpbhmicompat.VpbHmiCompatConfig;
import com.lormeto.vpbhmicompat.VpbModPresence;

import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

@Environment(EnvType.CLIENT)
public final class VpbHmiCompatMixinPlugin implements IMixinConfigPlugin {
    @Override
    public void onLoad(String mixinPackage) {
        VpbHmiCompatClient.LOGGER.info("[VPB-HMI] Mixin plugin loaded for package {}", mixinPackage);
    }

    @Override
    public String getRefMapperConfig() {
        // Returning null keeps the refmap named in the mixin config.
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        FabricLoader loader = FabricLoader.getInstance();
        boolean client = loader.getEnvironmentType() == EnvType.CLIENT;
        boolean hmi = VpbModPresence.isHmiLoaded(loader);
        boolean punchy = loader.isModLoaded("punchy");
        boolean mixinNeedsHmi = requiresHmi(mixinClassName);
        boolean mixinNeedsPunchy = requiresPunchy(mixinClassName);
        // Example: on a client without HMI, ItemInHandRendererInvoker needs HMI, so apply is
        // false, while MinecraftHeldItemDebugMixin needs neither mod, so apply is true.
        boolean apply = client && (!mixinNeedsHmi || hmi) && (!mixinNeedsPunchy || punchy);

        // The config is read during mixin application, so it must be loadable this early.
        VpbHmiCompatConfig.Config config = VpbHmiCompatConfig.get();
        if (config.debugLogging && config.mixinLogging) {
            VpbHmiCompatClient.LOGGER.info(
                    "[VPB-HMI] Mixin decision: mixin={} target={} client={} hmiLoaded={} punchyLoaded={} requiresHmi={} requiresPunchy={} apply={}",
                    mixinClassName,
                    targetClassName,
                    client,
                    hmi,
                    punchy,
                    mixinNeedsHmi,
                    mixinNeedsPunchy,
                    apply
            );
        }
        return apply;
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
    }

    @Override
    public List<String> getMixins() {
        // Null adds no mixins beyond those listed in the mixin config.
        return null;
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
        VpbHmiCompatConfig.Config config = VpbHmiCompatConfig.get();
        if (config.debugLogging && config.mixinLogging) {
            VpbHmiCompatClient.LOGGER.info("[VPB-HMI] Mixin applied: mixin={} target={}", mixinClassName, targetClassName);
        }
    }

    /**
     * Matching uses the simple-name suffix only, so a class in any package whose name ends with
     * one of these strings is gated the same way.
     */
    private static boolean requiresHmi(String mixinClassName) {
        return mixinClassName.endsWith("LuaScriptCacheMixin")
                || mixinClassName.endsWith("ModelScriptCacheMixin")
                || mixinClassName.endsWith("ItemInHandRendererHmiBypassMixin")
                || mixinClassName.endsWith("ItemInHandRendererInvoker");
    }

    /**
     * Mixins named with this suffix apply only when the "punchy" mod is loaded.
     */
    private static boolean requiresPunchy(String mixinClassName) {
        return mixinClassName.endsWith("PunchyConfigMixin");
    }
}
