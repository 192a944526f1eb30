// Stand-in for Minecraft's Item (intermediary class_1792): it carries the id that the item registry stand-in returns.
package net.minecraft;

public class class_1792 {
    final class_2960 id;

    public class_1792(class_2960 id) {
        this.id = id;
    }
}
