// Stand-in for Minecraft's server-side player.
package net.minecraft.server.level;

import net.minecraft.world.entity.Entity;

public class ServerPlayer extends Entity {
	private final ServerLevel level;

	/**
	 * Needs only a level, unlike Minecraft's.
	 */
	public ServerPlayer(ServerLevel level) {
		this.level = level;
	}

	public ServerLevel level() {
		return level;
	}
}
