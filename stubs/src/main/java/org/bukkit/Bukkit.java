// Stand-in for the Bukkit API: only the members that BloodDonor calls.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Bukkit {
	/**
	 * Exact, case-insensitive match here; Bukkit also accepts a name prefix.
	 */
	public static Player getPlayer(String name) {
		return Server.players.get(name.toLowerCase());
	}

	public static PluginManager getPluginManager() {
		return Server.pluginManager;
	}

	public static void broadcastMessage(String message) {
		Server.players.values().forEach(player -> player.sendMessage(message));
		Server.console.sendMessage(message);
	}
}
