// Stand-in for HMI's first-person render redirect: like HMI, it wraps the method_3228 call in
// method_22976 and runs HMI's Lua and model scripts for that hand, then the original call.
package com.holdmylua.mixin;

import com.holdmylua.source.lua_runtime.LuaScriptCache;
import com.holdmylua.source.lua_runtime.ModelScriptCache;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.HashMap;
import java.util.List;

import net.minecraft.class_11659;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_742;
import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_759.class)
public abstract class HeldItemRendererMixin {
    @WrapOperation(method = "method_22976", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_759;method_3228(Lnet/minecraft/class_742;FFLnet/minecraft/class_1268;FLnet/minecraft/class_1799;FLnet/minecraft/class_4587;Lnet/minecraft/class_11659;I)V"))
    private void holdmyitems$redirectRender(class_759 instance, class_742 player, float tickDelta, float pitch, class_1268 hand,
            float swingProgress, class_1799 stack, float equipProgress, class_4587 matrices, class_11659 queue, int light,
            Operation<Void> original) {
        System.out.println("[HMI] first-person render redirect hand=" + hand + " stack=" + stack);
        new LuaScriptCache().execute(matrices, true, new HashMap<>(), equipProgress, stack, player, hand,
                hand == class_1268.MAIN_HAND, tickDelta, swingProgress, 0F, 0F, false, false, true, true, true, true, List.of());
        new ModelScriptCache().executeModel(new ModelScriptCache.ModelLayer(hand), stack, player, ModelScriptCache.AnimatableType.ITEM);
        original.call(instance, player, tickDelta, pitch, hand, swingProgress, stack, equipProgress, matrices, queue, light);
    }
}
