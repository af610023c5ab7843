/*
 * Detects the local player's death when health drops from above zero to zero or less, records
 * where it happened and starts a 300-second countdown, then stops it once the living player comes
 * within 7.0 units of that spot. While waiting, the death position and remaining ticks are saved
 * to TimerStorage about once a second per world, and joining a world either restores a saved
 * active timer or clears it. All state is static and works with CountdownHud, whose isActive flag
 * decides whether the wait is still running. After a dimension change, health readings are skipped
 * for 40 ticks so the change is not counted as a death.
 */
package me.selbera.client.logic;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_5321;
import net.minecraft.class_634;

@Environment(EnvType.CLIENT)
public class DeathTracker {

    /**
     * Starts at 20, so a first reading of zero still counts as a drop to death.
     */
    private static float lastHealth = 20;
    /**
     * Set from a death or restore until the spot is reached or the countdown ends; while set, no
     * new death is recorded.
     */
    private static boolean waitingForRespawn = false;
    private static class_243 deathPos = null;
    private static final double REACH_DISTANCE = 7.0;

    private static class_5321<class_1937> lastDimension = null;
    private static int graceTicks = 0;
    private static final int GRACE_PERIOD = 40;

    public static void register() {

        ClientPlayConnectionEvents.JOIN.register((class_634 handler,
                                                  PacketSender sender,
                                                  class_310 client) -> {

            String worldId = TimerStorage.getWorldId(client);
            TimerStorage.TimerData saved = TimerStorage.load(worldId);

            if (saved != null && saved.active) {
                deathPos = new class_243(saved.x, saved.y, saved.z);
                waitingForRespawn = true;
                // Integer division drops partial seconds: a saved 5999 ticks becomes 299 seconds,
                // which restarts at 5980 ticks.
                CountdownHud.startCountdown(saved.ticksLeft / 20);
            } else {
                // Also deletes any stored entry for this world, so inactive data does not linger.
                CountdownHud.stopCountdown();
            }

            if (client.field_1724 != null && client.field_1687 != null) {
                lastDimension = client.field_1687.method_27983();
            }

            // Resets the health baseline so that only a fresh drop after joining triggers a death.
            lastHealth = 20.0f;
            graceTicks = 0;
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The wait ends with the countdown, however the countdown ended.
            if (!CountdownHud.isActive()) {
                waitingForRespawn = false;
                deathPos = null;
            }

            if (client.field_1724 == null) return;

            if (client.method_1493()) return;

            assert client.field_1687 != null;
            class_5321<class_1937> currentDimension = client.field_1687.method_27983();

            // Health readings are ignored for a short while after a dimension change.
            if (lastDimension != null && !currentDimension.equals(lastDimension)) {
                // Restarts the full 40-tick window on each change, even if a previous window is
                // still running.
                graceTicks = GRACE_PERIOD;
            }

            lastDimension = currentDimension;

            if (graceTicks > 0) {
                graceTicks--;
                // Keeps the baseline current, so the first tick after the window compares against
                // a fresh reading.
                lastHealth = client.field_1724.method_6032();
                return;
            }

            float currentHealth = client.field_1724.method_6032();

            // Fires only on the transition from alive to dead; staying at zero on later ticks does
            // not fire again.
            if (lastHealth > 0 && currentHealth <= 0 && !waitingForRespawn) {
                onPlayerDeath(client);
            }

            if (waitingForRespawn && deathPos != null && client.field_1724.method_6032() > 0) {
                class_243 currentPos = new class_243(
                        client.field_1724.method_23317(),
                        client.field_1724.method_23318(),
                        client.field_1724.method_23321()
                );

                double distance = currentPos.method_1022(deathPos);
                if (distance <= REACH_DISTANCE) {
                    onItemsReached(client);
                }
            }

            // Saves about once a second, when field_6012 is a multiple of 20.
            if (waitingForRespawn && client.field_1724.field_6012 % 20 == 0) {
                // Once the spot is reached, waitingForRespawn is false, so no more saves happen.
                saveState(client);
            }

            lastHealth = currentHealth;
        });
    }

    /**
     * Overwrites any earlier death position with the spot where health was first seen at zero or
     * below.
     */
    private static void onPlayerDeath(class_310 client) {
        deathPos = new class_243(
                client.field_1724.method_23317(),
                client.field_1724.method_23318(),
                client.field_1724.method_23321()
        );
        waitingForRespawn = true;

        // 300 seconds, which first shows as 05:00.
        CountdownHud.startCountdown(300);

        // Saves at once, so leaving before the next periodic save still restores this death.
        saveState(client);
    }

    private static void onItemsReached(class_310 client) {
        waitingForRespawn = false;
        deathPos = null;

        // Stopping also removes the stored timer, so rejoining will not restore it.
        CountdownHud.stopCountdown();
    }

    private static void saveState(class_310 client) {
        // Without a death position there is nothing to restore, so nothing is written.
        if (deathPos == null) return;

        String worldId = TimerStorage.getWorldId(client);
        TimerStorage.TimerData data = new TimerStorage.TimerData();
        // Copies the live countdown state, so the stored ticks match the moment of saving.
        data.active = CountdownHud.isActive();
        data.ticksLeft = CountdownHud.getTicksLeft();
        data.x = deathPos.field_1352;
        data.y = deathPos.field_1351;
        data.z = deathPos.field_1350;

        TimerStorage.save(worldId, data);
    }
}
