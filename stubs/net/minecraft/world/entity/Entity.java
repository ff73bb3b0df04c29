// Stand-in for Minecraft's entity.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.phys.Vec3;

public class Entity {
	private final UUID uuid = UUID.randomUUID();
	public double x;
	public double y;
	public double z;
	/**
	 * Starts on the ground, unlike Minecraft's entity.
	 */
	public boolean onGround = true;
	public boolean spectator;
	public boolean hurtMarked;
	public Vec3 deltaMovement = new Vec3(0, 0, 0);

	public UUID getUUID() {
		return uuid;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public boolean onGround() {
		return onGround;
	}

	public boolean isSpectator() {
		return spectator;
	}

	public void setDeltaMovement(Vec3 deltaMovement) {
		this.deltaMovement = deltaMovement;
	}
}
