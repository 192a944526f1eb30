/*
 * Lets other mixins call class_759's method_3228 by casting a class_759 instance to this
 * interface, as the render bypass wrapper does.
 */
package com.lormeto.vpbhmicompat.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11659;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_742;
import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_759.class)
public interface ItemInHandRendererInvoker {
    /**
     * The parameter list must match method_3228's descriptor exactly, or the generated invoker
     * will not resolve.
     */
    @Invoker("method_3228")
    void vpb_hmi_compat$invokeRenderArmWithItem(
            class_742 player,
            float deltaTick,
            float pitch,
            class_1268 hand,
            float swingProgress,
            class_1799 stack,
            float equipProgress,
            class_4587 poseStack,
            class_11659 submitNodeCollector,
            int lightCoords
    );
}
