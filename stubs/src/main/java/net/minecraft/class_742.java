// Stand-in for Minecraft's AbstractClientPlayerEntity (intermediary class_742): the stacks in its hands.
package net.minecraft;

public class class_742 {
    private final class_1799 mainHand;
    private final class_1799 offHand;

    public class_742(class_1799 mainHand, class_1799 offHand) {
        this.mainHand = mainHand;
        this.offHand = offHand;
    }

    public class_1799 method_6047() {
        return mainHand;
    }

    public class_1799 method_6079() {
        return offHand;
    }
}
