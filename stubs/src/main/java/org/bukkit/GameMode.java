// Stand-in for Bukkit's GameMode, in the order of the values that getValue gives.
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

	public int getValue() {
		return ordinal();
	}
}
