// Stand-in for Minecraft's ClientPlayerEntity.
package net.minecraft;

public class class_746 {
    public float health = 20;
    public double x, y = 64, z;
    public int field_6012;

    public float method_6032() { return health; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
}
