// Stand-in for starting Minecraft with Fabric: a player stands still.
package net.minecraft.client.main;

import dev.piotr.geysers.client.GeysersClient;

import net.fabricmc.loader.Loader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class Main {
	public static void main(String[] args) throws Exception {
		Loader.launch();
		MinecraftServer server = new MinecraftServer();
		ServerLevel level = new ServerLevel();
		ServerPlayer player = new ServerPlayer(level);
		server.getPlayerList().getPlayers().add(player);
		Minecraft client = new Minecraft();
		client.player = new LocalPlayer();
		// Runs a set tick count, the first argument or 100, and prints each tick; Minecraft's main
		// starts the game instead.
		int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 100;
		for (int tick = 1; tick <= ticks; tick++) {
			server.tickServer();
			client.tick();
			System.out.println("tick " + tick + " shake " + GeysersClient.shakeAmplitude
					+ " velocity " + player.deltaMovement + " sent " + level.sent);
			level.sent.clear();
		}
	}
}
