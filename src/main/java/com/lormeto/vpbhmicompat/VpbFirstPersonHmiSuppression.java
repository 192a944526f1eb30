package com.lormeto.vpbhmicompat;

import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * While a Point Blank item is in the client player's main hand, HMI is kept out of the way for the
 * other hand too.
 */
public final class VpbFirstPersonHmiSuppression {
    public record SuppressionDecision(boolean shouldSuppress, String itemId) {
    }

    public static SuppressionDecision evaluate() {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) {
            return new SuppressionDecision(false, "no_player");
        }
        PointBlankItemBypass.BypassDecision mainHand = PointBlankItemBypass.evaluate(player.method_6047());
        return new SuppressionDecision(mainHand.shouldBypass(), mainHand.itemId());
    }

    public static void logSuppression(String site, String hand, SuppressionDecision suppression) {
        if (suppression.shouldSuppress()) {
            VpbHmiCompatLog.debugLimited(
                    "suppression:" + site + ":" + hand + ":" + suppression.itemId(),
                    "[VPB-HMI] Suppressing HMI site={} hand={} mainHandItem={}",
                    site, hand, suppression.itemId()
            );
        }
    }
}
