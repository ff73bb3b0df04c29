// Stand-in for Minecraft's particle types.
package net.minecraft.core.particles;

public enum ParticleTypes {
	BUBBLE, SPLASH, BUBBLE_COLUMN_UP, FALLING_WATER, CLOUD
}
