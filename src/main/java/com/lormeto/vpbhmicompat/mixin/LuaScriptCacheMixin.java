/*
 * Runs at the start of HMI's LuaScriptCache.execute and can cancel that call for one render pass.
 * The item check is made on the passed stack and combined with the player-wide action suppression.
 * The call is cancelled only when the compatibility flag and the Lua-bypass flag are both on.
 * Otherwise execute proceeds and only a debug message records why.
 */
package com.lormeto.vpbhmicompat.mixin;

import com.lormeto.vpbhmicompat.PointBlankItemBypass;
import com.lormeto.vpbhmicompat.VpbFirstPersonHmiSuppression;
import com.lormeto.vpbhmicompat.VpbHmiCompatConfig;
import com.lormeto.vpbhmicompat.VpbHmiCompatLog;

import java.util.HashMap;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cancels HMI's Lua script execution when the bypass matches.
 */
@Environment(EnvType.CLIENT)
@Mixin(targets = "com.holdmylua.source.lua_runtime.LuaScriptCache", remap = false)
public abstract class LuaScriptCacheMixin {
    /**
     * remap = false keeps Mixin from looking up mapped names for this mod class. The parameters
     * must follow execute's signature in order, with CallbackInfo last.
     */
    @Inject(
            method = "execute",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void vpb_hmi_compat$skipPointBlankVisualScripts(
            class_4587 matrices,
            boolean isPlayer,
            HashMap<String, Object> data,
            float equipProgress,
            class_1799 itemStack,
            class_742 playerEntity,
            class_1268 mainHand,
            boolean renderMainHand,
            float tickDelta,
            float swingProgress,
            float itemUseProgress,
            float itemSwapProgress,
            boolean hasItemChanged,
            boolean hasItemSwapped,
            boolean translateItem,
            boolean rotateItem,
            boolean translateSwingItem,
            boolean equipItem,
            List<?> itemParticles,
            CallbackInfo ci
    ) {
        // Runs before the config is read, so reaching the hook is reported even with the bypass
        // disabled.
        VpbHmiCompatLog.mixinOnce(
                "lua-execute-reached",
                "[VPB-HMI] LuaScriptCacheMixin reached HMI LuaScriptCache.execute(...)."
        );

        VpbHmiCompatConfig.Config config = VpbHmiCompatConfig.get();
        PointBlankItemBypass.BypassDecision decision = PointBlankItemBypass.evaluate(itemStack);
        // The hand is named from mainHand, which is a class_1268 value and may be either hand, not
        // necessarily the main one.
        String handName = mainHand == null ? "unknown" : mainHand.name();
        PointBlankItemBypass.logDecision("hmi_lua_execute", handName, decision);

        VpbFirstPersonHmiSuppression.SuppressionDecision suppression = VpbFirstPersonHmiSuppression.evaluate();
        // An active action suppression bypasses scripts even for items that fail the per-item
        // check.
        boolean shouldBypass = decision.shouldBypass() || suppression.shouldSuppress();

        if (config.enableHoldMyItemsCompatibility && config.bypassHmiLuaScripts && shouldBypass) {
            VpbFirstPersonHmiSuppression.logSuppression("hmi_lua_execute", handName, suppression);
            VpbHmiCompatLog.debugLimited(
                    "lua-bypass:" + decision.itemId() + ":" + suppression.itemId() + ":" + suppression.shouldSuppress(),
                    "[VPB-HMI] Bypassing HMI Lua scripts for item={} hand={} reason={} actionSuppression={}",
                    decision.itemId(), mainHand, decision.reason(), suppression.shouldSuppress()
            );
            // Cancelling at HEAD skips the whole body of this execute call; later calls are
            // evaluated again.
            ci.cancel();
        } else if (!shouldBypass) {
            VpbHmiCompatLog.debugLimited(
                    "lua-no-bypass:" + decision.itemId() + ":" + decision.reason(),
                    "[VPB-HMI] HMI Lua scripts not bypassed for item={} hand={} reason={}",
                    decision.itemId(), mainHand, decision.reason()
            );
        } else {
            // A match exists here, but at least one of the two config flags is off, so execute
            // runs as usual.
            VpbHmiCompatLog.debugLimited(
                    "lua-disabled:" + decision.itemId() + ":" + suppression.itemId(),
                    "[VPB-HMI] HMI Lua script bypass matched item={} actionSuppression={} mainHandItem={} but HMI compatibility or Lua bypass is disabled in config.",
                    decision.itemId(), suppression.shouldSuppress(), suppression.itemId()
            );
        }
    }
}
