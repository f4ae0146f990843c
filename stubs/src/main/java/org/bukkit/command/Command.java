// Stand-in for a Bukkit plug-in command: a name declared in plugin.yml and the executor set for it.
package org.bukkit.command;

public class Command {
	private final String name;
	/**
	 * Starts null here; Bukkit's PluginCommand starts with its owning plug-in.
	 */
	private CommandExecutor executor;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
}
