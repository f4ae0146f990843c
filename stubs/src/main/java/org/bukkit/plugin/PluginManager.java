// Stand-in for Bukkit's plug-in manager: loads a plug-in from the plugin.yml that a class loader holds.
package org.bukkit.plugin;

import java.io.File;
import java.util.*;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();

	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	@SuppressWarnings("unchecked")
	public JavaPlugin loadPlugin(ClassLoader loader) throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugin.dataFolder = new File(Server.folder, name);
		for (String command : ((Map<String, Object>) description.get("commands")).keySet())
			Server.commands.put(command, new Command(command));
		plugins.put(name, plugin);
		// Enables at once, unlike Bukkit, whose loadPlugin only loads and whose enablePlugin calls
		// onEnable.
		plugin.onEnable();
		return plugin;
	}

	public void disablePlugins() {
		plugins.values().forEach(JavaPlugin::onDisable);
	}
}
