// Stand-in for HMI's Lua script runner: it prints that a Lua script ran, for which hand and stack.
package com.holdmylua.source.lua_runtime;

import java.util.HashMap;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_742;

public class LuaScriptCache {
    public void execute(class_4587 matrices, boolean isPlayer, HashMap<String, Object> data, float equipProgress,
            class_1799 itemStack, class_742 playerEntity, class_1268 mainHand, boolean renderMainHand, float tickDelta,
            float swingProgress, float itemUseProgress, float itemSwapProgress, boolean hasItemChanged,
            boolean hasItemSwapped, boolean translateItem, boolean rotateItem, boolean translateSwingItem,
            boolean equipItem, List<?> itemParticles) {
        System.out.println("[HMI] Lua script ran hand=" + mainHand + " stack=" + itemStack);
    }
}
