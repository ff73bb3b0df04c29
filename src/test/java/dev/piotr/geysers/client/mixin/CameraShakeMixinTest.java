/*
 * Calls the mixin's private shake handler by reflection on a subclass whose move only counts calls
 * and tracks the largest offset. No mixin is woven into a camera in these tests.
 */
package dev.piotr.geysers.client.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.piotr.geysers.client.GeysersClient;

import java.lang.reflect.Method;

import net.minecraft.client.DeltaTracker;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class CameraShakeMixinTest {
	private static final class RecordingCamera extends CameraShakeMixin {
		int moves;
		float largest;

		@Override
		protected void move(float forward, float up, float right) {
			moves++;
			largest = Math.max(largest, Math.max(Math.abs(forward), Math.max(Math.abs(up), Math.abs(right))));
		}
	}

	@Test
	void jittersByAtMostTheAmplitudeAndNotAtZero() throws Exception {
		Method shake = CameraShakeMixin.class.getDeclaredMethod("geysers$shake", DeltaTracker.class, CallbackInfo.class);
		shake.setAccessible(true);
		RecordingCamera camera = new RecordingCamera();
		GeysersClient.shakeAmplitude = 0.2f;
		for (int frame = 0; frame < 20; frame++) {
			// Passing null for both arguments means the handler must not use them.
			shake.invoke(camera, null, null);
		}
		GeysersClient.shakeAmplitude = 0f;
		shake.invoke(camera, null, null);
		// Twenty frames at 0.2 give twenty moves, the frame at 0 must add none, and no axis may
		// exceed the amplitude.
		assertEquals(20, camera.moves);
		assertTrue(camera.largest > 0f && camera.largest <= 0.2f);
	}
}
