// Stand-in for Minecraft's ItemStack (intermediary class_1799): an item and a count.
package net.minecraft;

public final class class_1799 {
    private final class_1792 item;
    private final int count;
    private final class_9326 changes = new class_9326();

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() {
        return item;
    }

    public int method_7947() {
        return count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    /**
     * Always empty changes here, unlike Minecraft's stacks.
     */
    public class_9326 method_57380() {
        return changes;
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : count + " " + item.id;
    }
}
