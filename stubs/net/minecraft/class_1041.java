// Stand-in for Minecraft's Window.
package net.minecraft;

public class class_1041 {
    public int width = 854, height = 480, scale = 2;

    public int method_4480() { return width; }
    public int method_4507() { return height; }
    /**
     * Truncates where Minecraft rounds up.
     */
    public int method_4486() { return width / scale; }
    public int method_4502() { return height / scale; }
}
