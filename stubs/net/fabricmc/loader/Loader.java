// Stand-in for Fabric Loader on a client: starts fabric.mod.json's entrypoints, weaves no mixin.
package net.fabricmc.loader;

import java.io.InputStreamReader;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class Loader {
	public static void launch() throws Exception {
		try (InputStreamReader in = new InputStreamReader(Loader.class.getResourceAsStream("/fabric.mod.json"), "UTF-8")) {
			JsonObject entrypoints = new Gson().fromJson(in, JsonObject.class).getAsJsonObject("entrypoints");
			for (JsonElement name : entrypoints.getAsJsonArray("main")) {
				((ModInitializer) create(name)).onInitialize();
			}
			for (JsonElement name : entrypoints.getAsJsonArray("client")) {
				((ClientModInitializer) create(name)).onInitializeClient();
			}
		}
	}

	/**
	 * Takes only plain class names with no-argument constructors; Fabric also accepts object
	 * entries and Class::member references.
	 */
	private static Object create(JsonElement name) throws Exception {
		return Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
	}
}
