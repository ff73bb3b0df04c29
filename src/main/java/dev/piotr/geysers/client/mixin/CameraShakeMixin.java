package dev.piotr.geysers.client.mixin;

import dev.piotr.geysers.client.GeysersClient;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Shakes the camera for the local player while a geyser is brewing underneath them.
 */
@Mixin(Camera.class)
public abstract class CameraShakeMixin {
	@Shadow
	protected abstract void move(float forward, float up, float right);

	/**
	 * Injected at the end of update, so the offset is added on top of the camera position vanilla
	 * just set.
	 */
	@Inject(method = "update", at = @At("TAIL"))
	private void geysers$shake(DeltaTracker deltaTracker, CallbackInfo ci) {
		// Read once so all three axes in this frame use the same amplitude.
		float amp = GeysersClient.shakeAmplitude;
		if (amp <= 0f) {
			return;
		}
		ThreadLocalRandom rng = ThreadLocalRandom.current();
		// Random small offsets along all three camera axes -> a jittery rumble, not a smooth sway.
		float forward = (rng.nextFloat() * 2f - 1f) * amp;
		// Each offset lies in [-amp, amp).
		float up = (rng.nextFloat() * 2f - 1f) * amp;
		float side = (rng.nextFloat() * 2f - 1f) * amp;
		// The side offset goes to move's right argument.
		this.move(forward, up, side);
	}
}
