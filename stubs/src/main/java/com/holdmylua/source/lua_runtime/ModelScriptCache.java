// Stand-in for HMI's model script runner: it prints that a model script ran, for which hand and stack.
package com.holdmylua.source.lua_runtime;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_742;

public class ModelScriptCache {
    /** Stand-ins for HMI's own model layer and animatable types. */
    public record ModelLayer(class_1268 hand) {
    }

    public enum AnimatableType {
        ITEM
    }

    public void executeModel(ModelLayer modelLayer, class_1799 itemStack, class_742 player, AnimatableType animatableType) {
        System.out.println("[HMI] model script ran hand=" + modelLayer.hand() + " stack=" + itemStack);
    }
}
