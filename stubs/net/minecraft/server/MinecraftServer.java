// Stand-in for Minecraft's server.
package net.minecraft.server;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
	private final PlayerList playerList = new PlayerList();

	public PlayerList getPlayerList() {
		return playerList;
	}

	/**
	 * Only fires end-tick handlers, with no world update.
	 */
	public void tickServer() {
		for (ServerTickEvents.EndTick handler : ServerTickEvents.END_SERVER_TICK.handlers) {
			handler.onEndTick(this);
		}
	}
}
