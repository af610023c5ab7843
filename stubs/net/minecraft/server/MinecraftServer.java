// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import net.minecraft.class_5219;

public class MinecraftServer {
    public class_5219 properties;

    /**
     * Null unless assigned.
     */
    public class_5219 method_27728() { return properties; }
}
