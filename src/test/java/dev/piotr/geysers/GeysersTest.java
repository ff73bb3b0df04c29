/*
 * Launches the mod's entrypoints through the loader stub, then drives server and client ticks by
 * hand. It checks what the level records, the player's velocity and the client's shake amplitude.
 * Each test builds its own server and level, so it sees only sends to its own level.
 */
package dev.piotr.geysers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.piotr.geysers.client.GeysersClient;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.Loader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod's jobs, started from fabric.mod.json. */
class GeysersTest {
	private final MinecraftServer server = new MinecraftServer();
	private final ServerLevel level = new ServerLevel();

	/**
	 * Runs once per class, because registering again would append every handler a second time and
	 * double each send.
	 */
	@BeforeAll
	static void launch() throws Exception {
		Loader.launch();
	}

	/**
	 * The second test edits this same list to make a player leave and rejoin.
	 */
	private ServerPlayer join(ServerLevel in) {
		ServerPlayer player = new ServerPlayer(in);
		server.getPlayerList().getPlayers().add(player);
		return player;
	}

	@Test
	void standingStillTelegraphsThenErupts() {
		ServerPlayer player = join(level);
		String rumble = "";
		for (int tick = 1; tick < 100; tick++) {
			server.tickServer();
			if (tick >= 60 && tick % 8 == 0) {
				// The rumble sound follows the two particle entries, first on tick 64 and then
				// every 8 ticks. Removing it leaves only particles for the next check, and the
				// comparison requires each rumble's text to sort after the last one, so its volume
				// or pitch rises.
				String louder = level.sent.remove(2);
				assertTrue(louder.startsWith("BUBBLE_COLUMN_UPWARDS_INSIDE 0.") && louder.compareTo(rumble) > 0);
				rumble = louder;
			}
			// The count grows by one every 10 ticks from tick 60: ticks 60-69 give 1, ticks 70-79
			// give 2, and so on up to 4 on ticks 90-99.
			int count = 1 + (tick - 60) / 10;
			assertEquals(tick < 60 ? List.of() : List.of(count + " BUBBLE", count + " SPLASH"), level.sent, "tick " + tick);
			level.sent.clear();
		}

		// Tick 100 erupts: two sounds, nine identical particle triples for h from 0 to 8, then a
		// cloud.
		server.tickServer();
		List<String> expected = new ArrayList<>(List.of("GENERIC_EXPLODE 1.0 0.8", "GENERIC_SPLASH 1.0 0.6"));
		for (int h = 0; h <= 8; h++) {
			expected.addAll(List.of("12 SPLASH", "8 BUBBLE_COLUMN_UP", "6 FALLING_WATER"));
		}
		expected.add("30 CLOUD");
		assertEquals(expected, level.sent);
		// The launch is exactly 1.45 upward, with at most 0.2 sideways on each axis.
		assertEquals(1.45, player.deltaMovement.y());
		assertTrue(Math.abs(player.deltaMovement.x()) <= 0.2 && Math.abs(player.deltaMovement.z()) <= 0.2);
		assertTrue(player.hurtMarked);
	}

	@Test
	void walkingFlyingSpectatingSteppingOrLeavingStartsOver() {
		ServerLevel elsewhere = new ServerLevel();
		ServerPlayer walker = join(level);
		ServerPlayer flier = join(level);
		ServerPlayer spectator = join(level);
		ServerPlayer stepper = join(elsewhere);
		ServerPlayer leaver = join(elsewhere);
		flier.onGround = false;
		spectator.spectator = true;
		List<ServerPlayer> online = server.getPlayerList().getPlayers();
		// Tick 101 passes the eruption tick, yet the stepper moved on tick 99 and the leaver
		// rejoined on tick 100, so neither has stood still for 100 ticks.
		for (int tick = 1; tick <= 101; tick++) {
			walker.x += 0.2;
			if (tick == 99) {
				stepper.x += 0.5;
				online.remove(leaver);
			} else if (tick == 100) {
				online.add(leaver);
			}
			server.tickServer();
		}
		assertEquals(List.of(), level.sent);
		assertTrue(List.of(walker, flier, spectator, stepper, leaver).stream().noneMatch(player -> player.hurtMarked));
	}

	@Test
	void clientShakesOverTheTelegraphWindowOnly() {
		Minecraft client = new Minecraft();
		// The first tick runs before any player exists, which must not fail.
		client.tick();
		client.player = new LocalPlayer();
		// In the air on tick 70, spectating on 140, paused on 210: each stops the shake.
		for (int tick = 1; tick <= 210; tick++) {
			client.player.onGround = tick != 70;
			client.player.spectator = tick == 140;
			client.paused = tick == 210;
			client.tick();
			if (tick % 70 == 0) {
				assertEquals(0f, GeysersClient.shakeAmplitude, "tick " + tick);
			}
		}

		// The pause on tick 210 must reset the count as well, since here the shake stays 0 until
		// tick 60 again.
		client.paused = false;
		float previous = 0f;
		for (int tick = 1; tick <= 100; tick++) {
			client.tick();
			float shake = GeysersClient.shakeAmplitude;
			if (tick < 60 || tick == 100) {
				assertEquals(0f, shake, "tick " + tick);
			} else {
				// The shake starts at 0.015 on tick 60, rises every tick while staying below 0.22,
				// and is 0 on tick 100, the eruption tick.
				assertTrue(tick == 60 ? shake == 0.015f : shake > previous && shake < 0.22f, "tick " + tick);
			}
			previous = shake;
		}
	}
}
