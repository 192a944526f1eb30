// Stand-in for Minecraft's client: a player holding the items named on the command line (main hand,
// then off hand; "namespace:path"), and two client ticks, each followed by a first-person frame.
package net.minecraft.client.main;

import net.minecraft.class_11659;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_746;
import net.minecraft.class_759;

public class Main {
    public static void main(String[] args) {
        class_746 player = new class_746(stack(args, 0), stack(args, 1));
        class_310 client = new class_310(player);
        class_759 renderer = new class_759();
        for (int frame = 0; frame < 2; frame++) {
            client.method_1574();
            renderer.method_22976(1F, new class_4587(), new class_11659() { }, player, 0xF000F0);
        }
    }

    private static class_1799 stack(String[] args, int index) {
        if (index >= args.length) {
            return new class_1799(null, 0);
        }
        String[] id = args[index].split(":", 2);
        return new class_1799(new class_1792(id.length == 2 ? new class_2960(id[0], id[1]) : new class_2960("minecraft", id[0])), 1);
    }
}
