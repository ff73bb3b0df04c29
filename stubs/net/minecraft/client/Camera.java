// Stand-in for Minecraft's camera: its offsets from the player.
package net.minecraft.client;

public class Camera {
	public float forward;
	public float up;
	public float right;

	public void update(DeltaTracker deltaTracker) {
		forward = up = right = 0;
	}

	protected void move(float forward, float up, float right) {
		this.forward += forward;
		this.up += up;
		this.right += right;
	}
}
