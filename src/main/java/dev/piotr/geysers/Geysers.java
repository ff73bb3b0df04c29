package dev.piotr.geysers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Geysers! server side. If you stand still on the ground long enough, a geyser
 * launches you straight up. Keep walking and you're safe.
 */
public class Geysers implements ModInitializer {
	public static final String MOD_ID = "geysers";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/** Ticks standing still before the ground starts to shake (~3s). */
	public static final int SHAKE_START_TICKS = 60;
	/** Ticks standing still before the geyser erupts (~5s). */
	public static final int ERUPT_TICKS = 100;
	/** Horizontal distance from the anchor above this counts as "walking", resets stillness. */
	public static final double MOVE_THRESHOLD = 0.12;
	/** Upward launch velocity. */
	public static final double LAUNCH_VELOCITY = 1.45;

	/** Per-player stillness anchor: position where they stood still and how long they've stayed there. */
	private static final class Tracker {
		double anchorX;
		double anchorZ;
		int ticks;
	}

	/**
	 * Keyed by player UUID. An entry is removed when the player is airborne or spectating, has
	 * just erupted, or has gone offline, so a present entry always means a grounded streak in
	 * progress.
	 */
	private final Map<UUID, Tracker> trackers = new HashMap<>();

	@Override
	public void onInitialize() {
		ServerTickEvents.END_SERVER_TICK.register(this::onEndTick);
		LOGGER.info("Geysers! loaded. Don't stand still.");
	}

	private void onEndTick(MinecraftServer server) {
		Set<UUID> online = new HashSet<>();
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			online.add(player.getUUID());
			tickPlayer(player);
		}
		// Drops trackers of players who left. Without it the map keeps growing, and a rejoining
		// player would resume an old stillness count.
		trackers.keySet().retainAll(online);
	}

	private void tickPlayer(ServerPlayer player) {
		UUID id = player.getUUID();

		// Only a non-spectator player standing on the ground is a target.
		if (player.isSpectator() || !player.onGround()) {
			trackers.remove(id);
			return;
		}

		Tracker t = trackers.get(id);
		if (t == null) {
			t = new Tracker();
			t.anchorX = player.getX();
			t.anchorZ = player.getZ();
			trackers.put(id, t);
		}

		double dx = player.getX() - t.anchorX;
		double dz = player.getZ() - t.anchorZ;
		// Distance is measured from the anchor, not from the last tick, so slow creeping still
		// adds up and resets once it passes 0.12 blocks. Squared values avoid a square root (0.12²
		// = 0.0144).
		if (dx * dx + dz * dz > MOVE_THRESHOLD * MOVE_THRESHOLD) {
			// Moved too far: they're being good. Re-anchor and reset the timer.
			t.anchorX = player.getX();
			t.anchorZ = player.getZ();
			t.ticks = 0;
			// Returning before the increment makes the re-anchoring tick count as zero.
			return;
		}

		t.ticks++;
		// Erupts on the 100th consecutive still tick. Removing the tracker means the next grounded
		// tick starts a fresh anchor.
		if (t.ticks >= ERUPT_TICKS) {
			erupt(player.level(), player);
			trackers.remove(id);
		} else if (t.ticks >= SHAKE_START_TICKS) {
			telegraph(player.level(), player, t.ticks);
		}
	}

	/** Growing bubble/splash particles + louder, rising bubble-column rumble while about to go off. */
	private void telegraph(ServerLevel level, ServerPlayer player, int ticks) {
		// Runs only for ticks 60 to 99, so progress goes 0 to 0.975 and never reaches 1; tick 80
		// gives 0.5.
		double progress = (ticks - SHAKE_START_TICKS) / (double) (ERUPT_TICKS - SHAKE_START_TICKS);
		double x = player.getX();
		double y = player.getY();
		double z = player.getZ();

		// Bubbles at the player's feet, growing stronger as the timer runs.
		int count = 1 + (int) (progress * 4);
		// Count ramps from 1 to 4; tick 75 gives 1 + (int)(0.375 × 4) = 2.
		level.sendParticles(ParticleTypes.BUBBLE, x, y + 0.1, z, count, 0.3, 0.05, 0.3, 0.0);
		level.sendParticles(ParticleTypes.SPLASH, x, y + 0.1, z, count, 0.3, 0.05, 0.3, 0.0);

		// Plays on ticks 64, 72, 80, 88 and 96; at tick 64 the volume is 0.4 + 0.1 × 0.6 = 0.46.
		if (ticks % 8 == 0) {
			float volume = 0.4f + (float) progress * 0.6f;
			float pitch = 0.6f + (float) progress * 0.4f;
			level.playSound(null, x, y, z, SoundEvents.BUBBLE_COLUMN_UPWARDS_INSIDE,
					SoundSource.BLOCKS, volume, pitch);
		}
	}

	/** Launch the player skyward with water-column particles and a burst. */
	private void erupt(ServerLevel level, ServerPlayer player) {
		double x = player.getX();
		double y = player.getY();
		double z = player.getZ();

		level.playSound(null, x, y, z, SoundEvents.GENERIC_EXPLODE, SoundSource.BLOCKS, 1.0f, 0.8f);
		level.playSound(null, x, y, z, SoundEvents.GENERIC_SPLASH, SoundSource.BLOCKS, 1.0f, 0.6f);

		// Vertical water column.
		for (int h = 0; h <= 8; h++) {
			double cy = y + h;
			// Nine layers, h = 0 to 8, widening from 0.25 to 0.65.
			double spread = 0.25 + h * 0.05;
			level.sendParticles(ParticleTypes.SPLASH, x, cy, z, 12, spread, 0.1, spread, 0.2);
			level.sendParticles(ParticleTypes.BUBBLE_COLUMN_UP, x, cy, z, 8, spread, 0.1, spread, 0.4);
			level.sendParticles(ParticleTypes.FALLING_WATER, x, cy, z, 6, spread, 0.1, spread, 0.1);
		}
		level.sendParticles(ParticleTypes.CLOUD, x, y + 0.2, z, 30, 0.4, 0.2, 0.4, 0.1);

		// Launch: mostly up, with a little sideways scatter so it looks like a spray.
		ThreadLocalRandom rng = ThreadLocalRandom.current();
		// Each sideways component lies in [-0.2, 0.2).
		Vec3 launch = new Vec3(
				(rng.nextDouble() - 0.5) * 0.4,
				LAUNCH_VELOCITY,
				(rng.nextDouble() - 0.5) * 0.4
		);
		player.setDeltaMovement(launch);
		// Make sure the client receives the new velocity.
		player.hurtMarked = true;
	}
}
