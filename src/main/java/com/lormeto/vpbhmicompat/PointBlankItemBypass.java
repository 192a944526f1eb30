/*
 * Turns an item stack into a BypassDecision by looking up its registry id: only the namespace
 * decides whether to bypass, while the id parts, count, components and a reason string ride along
 * for logging and change checks. logDecision sends one decision to the rate-limited debug log
 * under a key made of site, hand, item and reason.
 */
package com.lormeto.vpbhmicompat;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Decides whether a stack is a Point Blank item, which HMI must leave alone.
 */
public final class PointBlankItemBypass {
    private static final String POINT_BLANK_NAMESPACE = "pointblank";

    public record BypassDecision(String itemId, String namespace, String path, int count, String components,
            boolean shouldBypass, String reason) {
        /** Item id, count and components together, so that a change of any of them shows. */
        public String fingerprint() {
            return itemId + "|" + count + "|" + components;
        }
    }

    public static BypassDecision evaluate(class_1799 stack) {
        // Null and empty stacks get identical fixed fields, so their decisions compare equal as
        // records.
        if (stack == null || stack.method_7960()) {
            return new BypassDecision("empty", "", "", 0, "", false, "empty_stack");
        }
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        // The match is exact and case-sensitive, so an id such as pointblank_addon:x is not
        // bypassed.
        boolean pointBlank = POINT_BLANK_NAMESPACE.equals(id.method_12836());
        return new BypassDecision(id.toString(), id.method_12836(), id.method_12832(), stack.method_7947(),
                String.valueOf(stack.method_57380()), pointBlank, pointBlank ? "pointblank_item" : "not_pointblank_item");
    }

    public static void logDecision(String site, String hand, BypassDecision decision) {
        VpbHmiCompatLog.debugLimited(
                "decision:" + site + ":" + hand + ":" + decision.itemId() + ":" + decision.reason(),
                "[VPB-HMI] Decision site={} hand={} item={} bypass={} reason={}",
                site, hand, decision.itemId(), decision.shouldBypass(), decision.reason()
        );
    }
}
