/*
 * Logs the items in both of the local player's hands at the end of every class_310 method_1574
 * call, but only when debug and held-item logging are on and a player exists. Each hand's last
 * logged fingerprint lives in this mixin's fields. A new fingerprint is reported through debugOnce
 * and becomes the stored value. An unchanged one goes through the rate-limited steady log.
 */
package com.lormeto.vpbhmicompat.mixin;

import com.lormeto.vpbhmicompat.PointBlankItemBypass;
import com.lormeto.vpbhmicompat.VpbHmiCompatConfig;
import com.lormeto.vpbhmicompat.VpbHmiCompatLog;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public abstract class MinecraftHeldItemDebugMixin {
    /**
     * May be null, for example before a player exists; the tick hook returns early in that case.
     */
    @Shadow
    public class_746 field_1724;

    /**
     * Last fingerprint recorded for the main hand; only logHand changes it.
     */
    private String vpb_hmi_compat$lastMainHand = "";

    private String vpb_hmi_compat$lastOffHand = "";

    @Inject(method = "method_1574", at = @At("TAIL"))
    private void vpb_hmi_compat$logHeldItems(CallbackInfo ci) {
        // Placed before the config check so the hook reports itself even when held-item logging is
        // off.
        VpbHmiCompatLog.mixinOnce("minecraft-tick-reached", "[VPB-HMI] MinecraftHeldItemDebugMixin reached Minecraft.tick(); held-item diagnostics are active.");

        VpbHmiCompatConfig.Config config = VpbHmiCompatConfig.get();
        if (!config.debugLogging || !config.heldItemLogging || field_1724 == null) {
            return;
        }

        // Main hand is checked before off hand; each updates only its own stored fingerprint.
        vpb_hmi_compat$logHand("main_hand", field_1724.method_6047(), true);
        vpb_hmi_compat$logHand("off_hand", field_1724.method_6079(), false);
    }

    /**
     * The mainHand flag picks which stored fingerprint is compared and replaced.
     */
    private void vpb_hmi_compat$logHand(String hand, class_1799 stack, boolean mainHand) {
        PointBlankItemBypass.BypassDecision decision = PointBlankItemBypass.evaluate(stack);
        String signature = decision.fingerprint();
        String previous = mainHand ? vpb_hmi_compat$lastMainHand : vpb_hmi_compat$lastOffHand;

        if (!signature.equals(previous)) {
            VpbHmiCompatLog.debugOnce(
                    "held-change:" + hand + ":" + signature,
                    "[VPB-HMI] Held item changed hand={} item={} namespace={} path={} count={} bypass={} reason={} components={}",
                    hand,
                    decision.itemId(),
                    decision.namespace(),
                    decision.path(),
                    decision.count(),
                    decision.shouldBypass(),
                    decision.reason(),
                    decision.components()
            );
            // The stored value is updated only on a change, so the steady branch keeps matching
            // until the fingerprint differs.
            if (mainHand) {
                vpb_hmi_compat$lastMainHand = signature;
            } else {
                vpb_hmi_compat$lastOffHand = signature;
            }
        } else {
            VpbHmiCompatLog.debugLimited(
                    "held-steady:" + hand + ":" + decision.itemId() + ":" + decision.reason(),
                    "[VPB-HMI] Held item steady hand={} item={} count={} bypass={} reason={}",
                    hand,
                    decision.itemId(),
                    decision.count(),
                    decision.shouldBypass(),
                    decision.reason()
            );
        }
    }
}
