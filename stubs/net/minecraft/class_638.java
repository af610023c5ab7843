// Stand-in for Minecraft's ClientWorld.
package net.minecraft;

public class class_638 {
    public class_5321<class_1937> dimension;

    public class_5321<class_1937> method_27983() { return dimension; }
}
