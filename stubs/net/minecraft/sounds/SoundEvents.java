// Stand-in for Minecraft's sound events.
package net.minecraft.sounds;

public enum SoundEvents {
	BUBBLE_COLUMN_UPWARDS_INSIDE, GENERIC_EXPLODE, GENERIC_SPLASH
}
