// Stand-in for a Bukkit player, made by the server stand-in's join line.
package org.bukkit.entity;

import java.util.Set;
import org.bukkit.*;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender, Damageable {
	private final String name;
	private final GameMode mode;
	private final Location location;
	private final Set<String> permissions;
	private double health;

	public Player(String name, double health, GameMode mode, Location location, Set<String> permissions) {
		this.name = name;
		this.health = health;
		this.mode = mode;
		this.location = location;
		this.permissions = permissions;
	}

	public GameMode getGameMode() {
		return mode;
	}

	public String getDisplayName() {
		return name;
	}

	public Location getLocation() {
		return location;
	}

	public double getHealth() {
		return health;
	}

	/**
	 * Stores any value; Bukkit throws IllegalArgumentException below 0 or above maximum health.
	 */
	public void setHealth(double health) {
		this.health = health;
	}

	public void sendMessage(String message) {
		Server.print(name, message);
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}
}
