// Stand-in for Minecraft's HeldItemRenderer (intermediary class_759): renders both hands in first person.
package net.minecraft;

public class class_759 {
    /**
     * Always draws both hands with zeroed progress, unlike Minecraft's renderer.
     */
    public void method_22976(float tickDelta, class_4587 matrices, class_11659 queue, class_746 player, int light) {
        method_3228(player, tickDelta, 0F, class_1268.MAIN_HAND, 0F, player.method_6047(), 0F, matrices, queue, light);
        method_3228(player, tickDelta, 0F, class_1268.OFF_HAND, 0F, player.method_6079(), 0F, matrices, queue, light);
    }

    private void method_3228(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress,
            class_1799 stack, float equipProgress, class_4587 matrices, class_11659 queue, int light) {
        System.out.println("[Minecraft] vanilla render hand=" + hand + " stack=" + stack);
    }
}
