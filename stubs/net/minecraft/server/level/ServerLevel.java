// Stand-in for Minecraft's level: records what it sends.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

public class ServerLevel {
	public final List<String> sent = new ArrayList<>();

	/**
	 * Records only count and type; nothing reaches any player, unlike Minecraft.
	 */
	public void sendParticles(ParticleTypes type, double x, double y, double z, int count,
			double dx, double dy, double dz, double speed) {
		sent.add(count + " " + type);
	}

	public void playSound(Entity except, double x, double y, double z, SoundEvents sound,
			SoundSource source, float volume, float pitch) {
		sent.add(sound + " " + volume + " " + pitch);
	}
}
