/*
 * Keeps one client-wide countdown in ticks, lowers it by one on each client tick for which
 * method_1493 is false, and draws it as an mm:ss box in the bottom-right corner of the HUD. The
 * render pass writes the box bounds into shared static fields, and the tick handler reads them to
 * test the mouse position, so clicks can only hit the box after it has been drawn once. Clicking
 * the box while a class_408 screen is open asks for confirmation before stopping. Every stop,
 * whether confirmed or reached at zero, also removes the saved timer for the current world.
 */
package me.selbera.client.logic;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_408;
import net.minecraft.class_410;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class CountdownHud {

    /**
     * Remaining time at 20 ticks per second; a stop leaves the value as it was.
     */
    private static int ticksLeft = 0;
    private static boolean active = false;

    /**
     * Zero until the first render; isMouseOverBox uses whatever the latest frame stored.
     */
    private static int boxX, boxY, boxWidth, boxHeight;

    /**
     * Converts seconds to ticks: 300 gives 6000. Zero or negative input stops the countdown on the
     * next tick.
     */
    public static void startCountdown(int seconds) {
        ticksLeft = seconds * 20;
        active = true;
    }

    /**
     * Only clears the flag and deletes the stored entry for this world, so a later startCountdown
     * begins fresh.
     */
    public static void stopCountdown() {
        active = false;

        class_310 client = class_310.method_1551();
        String worldId = TimerStorage.getWorldId(client);
        TimerStorage.remove(worldId);
    }

    public static boolean isActive() {
        return active;
    }

    public static int getTicksLeft() {
        return ticksLeft;
    }

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.method_1493())
                return;

            if (!active) return;

            // Opening the confirm screen replaces the class_408 screen, so this check stops
            // matching on the following tick.
            if (client.field_1755 instanceof class_408 && client.field_1729.method_1608() && isMouseOverBox(client))
                openConfirmScreen(client);

            // A countdown at zero stops, also one started with zero seconds.
            if (ticksLeft > 0) {
                ticksLeft--;
            }

            // Runs right after the decrement, so a count of 1 reaches 0 and stops within the same
            // tick.
            if (ticksLeft <= 0) {
                stopCountdown();
            }
        });

        HudRenderCallback.EVENT.register(CountdownHud::render);
    }

    // Converts the raw window mouse position into scaled GUI coordinates.
    private static boolean isMouseOverBox(class_310 client) {
        // Scales by the ratio of method_4486 to method_4480: a raw 960 with values 480 and 1920
        // gives 240.
        double mouseX = client.field_1729.method_1603() * client.method_22683().method_4486() / client.method_22683().method_4480();
        double mouseY = client.field_1729.method_1604() * client.method_22683().method_4502() / client.method_22683().method_4507();

        // Both edges are inclusive, so a 40-wide box accepts 41 pixel columns.
        return mouseX >= boxX && mouseX <= boxX + boxWidth && mouseY >= boxY && mouseY <= boxY + boxHeight;
    }

    private static void openConfirmScreen(class_310 client) {
        // Either answer closes the screen by passing null; only a true answer stops the countdown.
        client.method_1507(new class_410(
                confirmed -> {
                    if (confirmed) stopCountdown();
                    client.method_1507(null);
                },
                class_2561.method_43470("cancel timer "),
                class_2561.method_43470("Are you sure you want to cancel the timer? ")
        ));
    }

    private static void render(class_332 context, class_9779 tickCounter) {
        if (!active) return;

        class_310 client = class_310.method_1551();

        // Rounds up to the next whole second: 6000 ticks show 05:00, and 19 ticks show 00:01.
        int totalSeconds = (ticksLeft + 19) / 20;
        // Minutes are not capped: 7200 ticks give 360 seconds and show 06:00.
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        String text = String.format("%02d:%02d", minutes, seconds);

        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();

        boxWidth = 40;
        boxHeight = 16;
        int margin = 8;

        // Keeps an 8-pixel gap from the right and bottom edges: a scaled width of 480 gives boxX
        // 432.
        boxX = screenWidth - boxWidth - margin;
        boxY = screenHeight - boxHeight - margin;

        boolean hovered = isMouseOverBox(client);

        // Colors are ARGB; hovering raises the background alpha from 0x90 to 0xB0.
        int bgColor = hovered ? 0xB0000000 : 0x90000000;
        context.method_25294(boxX, boxY, boxX + boxWidth, boxY + boxHeight, bgColor);

        int borderColor = hovered ? 0xFFFFFFFF : 0x40FFFFFF;
        // Four 1-pixel strips form the border: top, bottom, left, right.
        context.method_25294(boxX, boxY, boxX + boxWidth, boxY + 1, borderColor);
        context.method_25294(boxX, boxY + boxHeight - 1, boxX + boxWidth, boxY + boxHeight, borderColor);
        context.method_25294(boxX, boxY, boxX + 1, boxY + boxHeight, borderColor);
        context.method_25294(boxX + boxWidth - 1, boxY, boxX + boxWidth, boxY + boxHeight, borderColor);

        int textWidth = client.field_1772.method_1727(text);
        int textX = boxX + (boxWidth - textWidth) / 2;
        // Centers an 8-pixel text height vertically: (16 - 8) / 2 puts the text 4 pixels below the
        // top.
        int textY = boxY + (boxHeight - 8) / 2;

        context.method_25303(client.field_1772, text, textX, textY, 0xFFFFD700);
    }
}
