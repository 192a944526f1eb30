/*
 * Decides, on each renderArmWithItem call made from renderHandsWithItems, whether to hand the call
 * to the next handler in the chain or to call class_759's method_3228 directly. The decision
 * combines a per-item check on the rendered stack (PointBlankItemBypass) with a player-wide action
 * check (VpbFirstPersonHmiSuppression), and either one can trigger the bypass. Two config flags
 * must both be on before a match has any effect. Otherwise the call passes through unchanged and
 * only debug logs differ.
 */
package com.lormeto.vpbhmicompat.mixin;

import com.lormeto.vpbhmicompat.PointBlankItemBypass;
import com.lormeto.vpbhmicompat.VpbFirstPersonHmiSuppression;
import com.lormeto.vpbhmicompat.VpbHmiCompatConfig;
import com.lormeto.vpbhmicompat.VpbHmiCompatLog;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11659;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_742;
import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Wraps the method_3228 (renderArmWithItem) call inside method_22976 (renderHandsWithItems).
 *
 * When the item or the current action matches the bypass and the config allows it, the
 * wrapped call chain is skipped and the vanilla method_3228 body is invoked directly.
 */
@Environment(EnvType.CLIENT)
@Mixin(value = class_759.class, priority = 2000)
public abstract class ItemInHandRendererHmiBypassMixin {
    /**
     * With require = 0, Mixin does not fail when this call site is missing from method_22976, and
     * the wrapper simply never runs.
     */
    @WrapOperation(
            method = "method_22976",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_759;method_3228(Lnet/minecraft/class_742;FFLnet/minecraft/class_1268;FLnet/minecraft/class_1799;FLnet/minecraft/class_4587;Lnet/minecraft/class_11659;I)V"
            ),
            require = 0
    )
    private void vpb_hmi_compat$bypassHmiRenderRedirectForAllowlistedItems(
            class_759 instance,
            class_742 player,
            float deltaTick,
            float pitch,
            class_1268 hand,
            float swingProgress,
            class_1799 stack,
            float equipProgress,
            class_4587 poseStack,
            class_11659 submitNodeCollector,
            int lightCoords,
            Operation<Void> original
    ) {
        // Logged before any config check, so the first render call shows the wrapper is wired in
        // even when every bypass is off.
        VpbHmiCompatLog.mixinOnce(
                "render-arm-wrap-reached",
                "[VPB-HMI] ItemInHandRendererHmiBypassMixin reached renderHandsWithItems -> renderArmWithItem."
        );

        VpbHmiCompatConfig.Config config = VpbHmiCompatConfig.get();
        PointBlankItemBypass.BypassDecision decision = PointBlankItemBypass.evaluate(stack);
        // A null hand becomes "unknown" for the decision log, but the debug keys below concatenate
        // hand itself and print "null".
        String handName = hand == null ? "unknown" : hand.name();
        PointBlankItemBypass.logDecision("first_person_render_redirect", handName, decision);

        VpbFirstPersonHmiSuppression.SuppressionDecision suppression = VpbFirstPersonHmiSuppression.evaluate();
        // Either source alone is enough: a stack the item check rejects still bypasses while the
        // action suppression is active.
        boolean shouldBypass = decision.shouldBypass() || suppression.shouldSuppress();

        // Example: enableHoldMyItemsCompatibility true, bypassHmiFirstPersonRenderRedirect false,
        // item matched gives false here, so the else branch at 96 logs and the original call runs.
        if (config.enableHoldMyItemsCompatibility && config.bypassHmiFirstPersonRenderRedirect && shouldBypass) {
            VpbFirstPersonHmiSuppression.logSuppression("first_person_render_redirect", handName, suppression);
            VpbHmiCompatLog.debugLimited(
                    "render-direct:" + hand + ":" + decision.itemId() + ":" + suppression.itemId() + ":" + suppression.shouldSuppress(),
                    "[VPB-HMI] Bypassing HMI first-person render redirect for item={} hand={} itemReason={} actionSuppression={}; invoking vanilla renderArmWithItem path directly.",
                    decision.itemId(), hand, decision.reason(), suppression.shouldSuppress()
            );
            ((ItemInHandRendererInvoker) instance).vpb_hmi_compat$invokeRenderArmWithItem(
                    player,
                    deltaTick,
                    pitch,
                    hand,
                    swingProgress,
                    stack,
                    equipProgress,
                    poseStack,
                    submitNodeCollector,
                    lightCoords
            );
            // Without this return the original.call below would also run and the arm would be
            // rendered a second time.
            return;
        }

        // Both non-bypass cases reach original.call, because the branches only choose which
        // message to log.
        if (!shouldBypass) {
            VpbHmiCompatLog.debugLimited(
                    "render-no-bypass:" + hand + ":" + decision.itemId() + ":" + decision.reason(),
                    "[VPB-HMI] HMI first-person render redirect not bypassed for item={} hand={} reason={}",
                    decision.itemId(), hand, decision.reason()
            );
        } else {
            VpbHmiCompatLog.debugLimited(
                    "render-disabled:" + hand + ":" + decision.itemId() + ":" + suppression.itemId(),
                    "[VPB-HMI] HMI first-person render redirect bypass matched renderedItem={} hand={} actionSuppression={} mainHandItem={} but HMI compatibility or render bypass is disabled in config.",
                    decision.itemId(), hand, suppression.shouldSuppress(), suppression.itemId()
            );
        }

        // Passes every argument through untouched, so any other wrappers on this call site still
        // run in their normal order.
        original.call(instance, player, deltaTick, pitch, hand, swingProgress, stack, equipProgress, poseStack, submitNodeCollector, lightCoords);
    }
}
