/*
 * Plays the mod through the stub Main's text commands and checks the HUD drawing and the saved
 * timer. The tests share one static client and one timers file, which is deleted once before the
 * entry point starts, and they use distinct world names.
 */
package me.selbera.client;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import me.selbera.client.logic.TimerStorage;
import net.minecraft.class_310;
import net.minecraft.class_408;
import net.minecraft.class_410;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DespawnCountdownTest {

    static final class_310 client = class_310.method_1551();
    static final String BOX = "fill 379 216 419 232 ";

    @BeforeAll
    static void start() throws Exception {
        Files.deleteIfExists(Path.of("config/despawn-countdown-timers.json"));
        Main.start();
    }

    static String run(String... commands) {
        String out = "";
        for (String command : commands) out = Main.command(command);
        return out;
    }

    static TimerStorage.TimerData saved() {
        return TimerStorage.load(TimerStorage.getWorldId(client));
    }

    @Test
    void deathStartsCountdownThatRunsOut() {
        // The countdown ends 6000 unpaused ticks after the death tick (20 + 5961 + 19), at 20
        // ticks a second, with the 40 paused ticks not counted.
        String frame = run("sp death", "health 0", "tick", "render");
        assertTrue(frame.contains(BOX + "90000000") && frame.contains("text 05:00 "), frame);
        assertTrue(run("tick 20", "render").contains("04:59"));
        assertTrue(run("pause", "tick 40", "resume", "render").contains("04:59"));
        assertTrue(run("tick 5961", "render").contains("00:01"));
        assertEquals("nothing drawn", run("tick 19", "render"));
        assertNull(saved());
        assertTrue(run("pos 9 64 0", "health 20", "tick", "health 0", "tick", "render").contains("05:00"));
    }

    @Test
    void onlyLivingPlayerWithinReachEndsCountdown() {
        run("sp reach", "health 0", "tick", "tick");
        assertNotEquals("nothing drawn", run("render"));
        assertNotEquals("nothing drawn", run("health 20", "pos 8 64 0", "tick", "render"));
        assertEquals("nothing drawn", run("pos 0 64 7", "tick", "render"));
        assertNull(saved());
    }

    @Test
    void deathDuringDimensionGraceIsIgnored() {
        // Death is seen on ticks 2 to 40 after the switch and is ignored; the later death counts.
        assertEquals("nothing drawn", run("sp grace", "tick", "dim nether", "tick", "health 0", "tick 39", "render"));
        assertTrue(run("health 20", "tick", "health 0", "tick", "render").contains("05:00"));
    }

    @Test
    void timerIsKeptPerWorldAcrossRejoins() {
        // Dying at x 100 keeps the rejoined player, new at 0 64 0, out of reach, so 04:59 survives
        // both the time away and the server of the same name.
        run("sp keep", "pos 100 64 0", "health 0", "tick 20", "leave", "tick 100");
        assertEquals("nothing drawn", run("mp keep", "tick 20", "render"));
        assertNull(saved());
        assertTrue(run("sp keep", "render").contains("04:59"));

        // 6000 ticks, counting the death tick, leave one tick; it is kept across the rejoin and
        // runs out on the first tick back.
        run("sp short", "pos 100 64 0", "health 0", "tick 6000", "leave", "sp short");
        assertEquals("nothing drawn", run("tick", "render"));
    }

    @Test
    void clickingTheBoxAsksBeforeCancelling() {
        run("sp click", "health 0", "tick", "render", "chat", "click 100 100");
        assertInstanceOf(class_408.class, client.field_1755);
        // 798 448 over the stub scale of 2 is 399 224, inside the box 379–419 by 216–232; 100 100
        // falls outside.
        String frame = run("click 798 448", "render");
        assertInstanceOf(class_410.class, client.field_1755);
        assertTrue(frame.contains(BOX + "B0000000") && frame.contains("fill 379 216 419 217 FFFFFFFF"), frame);
        assertNotEquals("nothing drawn", run("no", "render"));
        assertNull(client.field_1755);

        assertEquals("nothing drawn", run("chat", "click 798 448", "yes", "render"));
        assertNull(client.field_1755);
        assertNull(saved());
        assertTrue(run("health 20", "tick", "health 0", "tick", "render").contains("05:00"));
    }
}
