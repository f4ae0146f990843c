// Stand-in for the Minecraft server: loads every jar in plugins/, then runs the lines typed on standard input.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {
	public static File folder = new File("plugins");
	public static final Map<String, Player> players = new LinkedHashMap<>();
	public static final Map<String, Command> commands = new HashMap<>();
	static final PluginManager pluginManager = new PluginManager();
	static final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			print("console", message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	public static void print(String name, String message) {
		System.out.println(name + ": " + message.replaceAll("\u00a7.", ""));
	}

	/** Runs a typed line, sending the usage when a command is not handled; false on stop. */
	public static boolean run(String line) {
		String[] w = line.trim().split("\\s+");
		CommandSender sender = w[0].equals("console") ? console : players.get(w[0].toLowerCase());
		Command command = w.length > 1 && w[1].startsWith("/") ? commands.get(w[1].substring(1).toLowerCase()) : null;
		if (w[0].equals("list"))
			players.values().forEach(p -> System.out.println(p.getDisplayName() + " " + p.getGameMode() + " " + p.getHealth()));
		else if (w[0].equals("join"))
			players.put(w[1].toLowerCase(), new Player(w[1], Double.parseDouble(w[2]), GameMode.valueOf(w[3].toUpperCase()),
					new Location(new World(w[4]), Double.parseDouble(w[5]), Double.parseDouble(w[6]),
							Double.parseDouble(w[7])), new HashSet<>(Arrays.asList(w).subList(8, w.length))));
		else if (sender != null && command != null) {
			// Bukkit sends the plugin.yml usage text, with <command> replaced by the label, not
			// this fixed line.
			if (!command.getExecutor().onCommand(sender, command, w[1].substring(1), Arrays.copyOfRange(w, 2, w.length)))
				sender.sendMessage("Usage: " + w[1]);
		} else if (!w[0].equals("stop"))
			System.out.println("Unknown: " + line);
		return !w[0].equals("stop");
	}

	public static void main(String[] args) throws Exception {
		for (File jar : Objects.requireNonNullElse(folder.listFiles((dir, name) -> name.endsWith(".jar")), new File[0]))
			pluginManager.loadPlugin(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				if (!run(line))
					break;
			} catch (RuntimeException e) {
				System.out.println(e);
			}
		}
		pluginManager.disablePlugins();
	}
}
