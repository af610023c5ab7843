// Stand-in for Minecraft's client (MinecraftClient).
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public class_746 field_1724;
    public class_638 field_1687;
    public final class_312 field_1729 = new class_312();
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    public boolean paused;
    public class_1041 window = new class_1041();
    public class_1132 server;
    public class_642 serverEntry;

    public static class_310 method_1551() { return INSTANCE; }
    public boolean method_1493() { return paused; }
    public class_1041 method_22683() { return window; }
    /**
     * Only assigns, where Minecraft also closes the old screen and initializes the new one.
     */
    public void method_1507(class_437 screen) { field_1755 = screen; }
    public boolean method_1542() { return server != null; }
    public class_1132 method_1576() { return server; }
    public class_642 method_1558() { return serverEntry; }
}
