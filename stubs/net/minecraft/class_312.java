// Stand-in for Minecraft's Mouse.
package net.minecraft;

public class class_312 {
    public double x, y;
    public boolean leftDown;

    public double method_1603() { return x; }
    public double method_1604() { return y; }
    public boolean method_1608() { return leftDown; }
}
