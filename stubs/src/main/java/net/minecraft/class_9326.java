// Stand-in for Minecraft's ComponentChanges (intermediary class_9326): the stand-in game changes no component.
package net.minecraft;

public final class class_9326 {
    @Override
    public String toString() {
        return "{}";
    }
}
