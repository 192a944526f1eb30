// Stand-in for Minecraft's ClientPlayerEntity (intermediary class_746).
package net.minecraft;

public class class_746 extends class_742 {
    public class_746(class_1799 mainHand, class_1799 offHand) {
        super(mainHand, offHand);
    }
}
