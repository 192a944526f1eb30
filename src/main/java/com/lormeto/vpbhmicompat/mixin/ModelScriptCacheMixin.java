/*
 * Runs at the start of HMI's ModelScriptCache.executeModel and can cancel that call. The item
 * check on the passed stack is combined with the player-wide action suppression. The call is
 * cancelled only when the compatibility flag and the model-bypass flag are both on. Otherwise the
 * method proceeds and a debug message records the outcome.
 */
package com.lormeto.vpbhmicompat.mixin;

import com.lormeto.vpbhmicompat.PointBlankItemBypass;
import com.lormeto.vpbhmicompat.VpbFirstPersonHmiSuppression;
import com.lormeto.vpbhmicompat.VpbHmiCompatConfig;
import com.lormeto.vpbhmicompat.VpbHmiCompatLog;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cancels HMI's model-script execution when the bypass matches.
 */
@Environment(EnvType.CLIENT)
@Mixin(targets = "com.holdmylua.source.lua_runtime.ModelScriptCache", remap = false)
public abstract class ModelScriptCacheMixin {
    @Inject(
            method = "executeModel",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void vpb_hmi_compat$skipPointBlankModelScripts(
            @Coerce Object modelLayer,
            class_1799 itemStack,
            class_742 player,
            @Coerce Object animatableType,
            CallbackInfo ci
    ) {
        VpbHmiCompatLog.mixinOnce(
                "model-execute-reached",
                "[VPB-HMI] ModelScriptCacheMixin reached HMI ModelScriptCache.executeModel(...)."
        );

        VpbHmiCompatConfig.Config config = VpbHmiCompatConfig.get();
        PointBlankItemBypass.BypassDecision decision = PointBlankItemBypass.evaluate(itemStack);
        // The method gets no hand, so the fixed label "model" stands in for the hand name in the
        // logs.
        PointBlankItemBypass.logDecision("hmi_model_execute", "model", decision);

        VpbFirstPersonHmiSuppression.SuppressionDecision suppression = VpbFirstPersonHmiSuppression.evaluate();
        // Either the item check or the action suppression alone is enough to request a bypass.
        boolean shouldBypass = decision.shouldBypass() || suppression.shouldSuppress();

        if (config.enableHoldMyItemsCompatibility && config.bypassHmiModelScripts && shouldBypass) {
            VpbFirstPersonHmiSuppression.logSuppression("hmi_model_execute", "model", suppression);
            VpbHmiCompatLog.debugLimited(
                    "model-bypass:" + decision.itemId() + ":" + suppression.itemId() + ":" + suppression.shouldSuppress(),
                    "[VPB-HMI] Bypassing HMI model scripts for item={} reason={} actionSuppression={}",
                    decision.itemId(), decision.reason(), suppression.shouldSuppress()
            );
            // Cancelling at HEAD skips this executeModel call entirely.
            ci.cancel();
        } else if (!shouldBypass) {
            VpbHmiCompatLog.debugLimited(
                    "model-no-bypass:" + decision.itemId() + ":" + decision.reason(),
                    "[VPB-HMI] HMI model scripts not bypassed for item={} reason={}",
                    decision.itemId(), decision.reason()
            );
        } else {
            // A match exists, but at least one required config flag is off, so the model script
            // still runs.
            VpbHmiCompatLog.debugLimited(
                    "model-disabled:" + decision.itemId() + ":" + suppression.itemId(),
                    "[VPB-HMI] HMI model script bypass matched item={} actionSuppression={} mainHandItem={} but HMI compatibility or model bypass is disabled in config.",
                    decision.itemId(), suppression.shouldSuppress(), suppression.itemId()
            );
        }
    }
}
