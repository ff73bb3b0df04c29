// Stand-in for Minecraft's client.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
	public LocalPlayer player;
	public boolean paused;

	public boolean isPaused() {
		return paused;
	}

	/**
	 * Only fires end-tick handlers, with no game update.
	 */
	public void tick() {
		for (ClientTickEvents.EndTick handler : ClientTickEvents.END_CLIENT_TICK.handlers) {
			handler.onEndTick(this);
		}
	}
}
