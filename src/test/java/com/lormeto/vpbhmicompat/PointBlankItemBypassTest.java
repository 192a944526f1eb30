/*
 * Checks PointBlankItemBypass.evaluate on stub stacks built straight from namespace, path and
 * count. The stub item carries its own id, so no registry setup is needed.
 */
package com.lormeto.vpbhmicompat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lormeto.vpbhmicompat.PointBlankItemBypass.BypassDecision;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

class PointBlankItemBypassTest {
    private static BypassDecision evaluate(String namespace, String path, int count) {
        return PointBlankItemBypass.evaluate(new class_1799(new class_1792(new class_2960(namespace, path)), count));
    }

    @Test
    void onlyPointBlankItemsAreBypassed() {
        BypassDecision gun = evaluate("pointblank", "m4a1", 1);
        assertTrue(gun.shouldBypass());
        assertEquals("pointblank:m4a1", gun.itemId());
        BypassDecision stone = evaluate("minecraft", "stone", 1);
        assertFalse(stone.shouldBypass());
        // A null item with count 0 is empty, and its reason must differ from that of a plain
        // non-Point-Blank item.
        BypassDecision empty = PointBlankItemBypass.evaluate(new class_1799(null, 0));
        assertFalse(empty.shouldBypass());
        assertNotEquals(stone.reason(), empty.reason());
        assertEquals(empty, PointBlankItemBypass.evaluate(null));
        // Only the count differs, 1 against 2, yet the fingerprint must change.
        assertNotEquals(gun.fingerprint(), evaluate("pointblank", "m4a1", 2).fingerprint());
    }
}
