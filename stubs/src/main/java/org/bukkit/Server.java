// Stand-in for the Minecraft server that loads BloodDonor: it loads every jar in plugins/, then reads typed lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {
	public static File folder = new File("plugins");
	public static final Map<String, Player> players = new LinkedHashMap<>();
	public static final Map<String, Command> commands = new HashMap<>();
	/** Permissions that plugin.yml gives every player. */
	public static final Set<String> defaults = new HashSet<>();
	static final PluginManager pluginManager = new PluginManager();
	static final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			print("console", message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	/** Prints what a sender receives after its name, colour codes stripped. */
	public static void print(String name, String message) {
		System.out.println(name + ": " + message.replaceAll("\u00a7.", ""));
	}

	/** Runs one typed line; false when it is stop. */
	public static boolean run(String line) {
		String[] words = line.trim().split("\\s+");
		if (words[0].equals("stop"))
			return false;
		if (words[0].equals("list")) {
			players.values().forEach(p -> System.out.println(p.getDisplayName() + " " + p.getGameMode() + " " + p.getHealth()));
		} else if (words[0].equals("join") && words.length >= 8) {
			players.put(words[1].toLowerCase(), new Player(words[1], Double.parseDouble(words[2]), GameMode.valueOf(words[3].toUpperCase()),
					new HashSet<>(Arrays.asList(words).subList(8, words.length))));
		} else if (words.length > 1 && words[1].startsWith("/")) {
			String label = words[1].substring(1);
			CommandSender sender = words[0].equals("console") ? console : players.get(words[0].toLowerCase());
			Command command = commands.get(label.toLowerCase());
			if (sender == null || command == null)
				System.out.println("Unknown player or command: " + line);
			else
				command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 2, words.length));
		} else {
			System.out.println("Type: join NAME HEALTH MODE WORLD X Y Z [PERMISSION...] | NAME /COMMAND [ARGS...] | list | stop");
		}
		return true;
	}

	public static void main(String[] args) throws Exception {
		File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars)
			pluginManager.loadPlugin(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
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
