/*
 * Client entry point that registers the countdown box with its tick handler, then the death
 * tracker that starts, saves and stops that countdown.
 */
package me.selbera.client;

import me.selbera.client.logic.CountdownHud;
import me.selbera.client.logic.DeathTracker;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class DespawnCountdownClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		CountdownHud.register();
		DeathTracker.register();
	}
}
