// Stand-in for Minecraft's DrawContext: records each call as a line of text.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> drawn = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) { drawn.add(String.format("fill %d %d %d %d %08X", x1, y1, x2, y2, color)); }
    public int method_25303(class_327 font, String text, int x, int y, int color) {
        drawn.add(String.format("text %s %d %d %08X", text, x, y, color));
        return x + font.method_1727(text);
    }
}
