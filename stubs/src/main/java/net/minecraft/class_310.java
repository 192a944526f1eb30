// Stand-in for Minecraft's MinecraftClient (intermediary class_310): the client player and the client tick.
package net.minecraft;

public class class_310 {
    private static class_310 instance;
    public class_746 field_1724;

    public class_310(class_746 player) {
        field_1724 = player;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void method_1574() {
        System.out.println("[Minecraft] client tick");
    }
}
