package dev.piotr.geysers.client;

import dev.piotr.geysers.Geysers;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

/**
 * Geysers! client side. The server drives the eruption; the client only shakes the camera
 * while YOUR OWN player is standing still, building up toward the eruption.
 */
public class GeysersClient implements ClientModInitializer {
	/** Current shake amplitude for this client. Read by {@link dev.piotr.geysers.client.mixin.CameraShakeMixin}. */
	public static volatile float shakeAmplitude = 0f;

	/** Floor/ceiling amplitude; ramps between these over the telegraph window. */
	private static final float SHAKE_MIN = 0.015f;
	private static final float SHAKE_MAX = 0.22f;

	/**
	 * A client-side count kept separately from the server's tracker, used only to time the shake.
	 */
	private double anchorX;
	private double anchorZ;
	private int ticks;

	@Override
	public void onInitializeClient() {
		ClientTickEvents.END_CLIENT_TICK.register(this::onEndTick);
	}

	private void onEndTick(Minecraft client) {
		LocalPlayer player = client.player;
		// Pausing resets the count so the shake stops and the buildup restarts afterwards.
		if (player == null || client.isPaused()) {
			reset();
			return;
		}

		if (player.isSpectator() || !player.onGround()) {
			reset();
			return;
		}

		double dx = player.getX() - anchorX;
		double dz = player.getZ() - anchorZ;
		// ticks == 0 means the anchor is stale after a reset or on first use, so it is re-anchored
		// before measuring.
		if (ticks == 0 || dx * dx + dz * dz > Geysers.MOVE_THRESHOLD * Geysers.MOVE_THRESHOLD) {
			anchorX = player.getX();
			anchorZ = player.getZ();
			ticks = 0;
		}

		ticks++;

		// Shake from SHAKE_START up to ERUPT (erupts at ERUPT, server-side), ramping in intensity.
		if (ticks >= Geysers.SHAKE_START_TICKS && ticks < Geysers.ERUPT_TICKS) {
			// 40 must equal ERUPT_TICKS - SHAKE_START_TICKS. Tick 80 gives 0.015 + 0.205 × 0.5 ≈
			// 0.12.
			float progress = (ticks - Geysers.SHAKE_START_TICKS) / 40.0f; // 0 -> 1 across the telegraph window
			shakeAmplitude = SHAKE_MIN + (SHAKE_MAX - SHAKE_MIN) * progress;
		} else {
			shakeAmplitude = 0f;
		}
	}

	private void reset() {
		ticks = 0;
		shakeAmplitude = 0f;
	}
}
