// Stand-in for Bukkit's JavaPlugin: the plug-in manager sets its data folder, then calls onEnable.
package org.bukkit.plugin.java;

import java.io.File;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	public File dataFolder;
	private FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Command getCommand(String name) {
		// Unlike Bukkit, the name is looked up as given, with no lower-casing and no check that
		// this plug-in owns the command.
		return Server.commands.get(name);
	}

	public FileConfiguration getConfig() {
		if (config == null)
			config = new FileConfiguration(new File(dataFolder, "config.yml"), getClass().getClassLoader().getResourceAsStream("config.yml"));
		return config;
	}

	public void saveConfig() {
		getConfig().save();
	}
}
