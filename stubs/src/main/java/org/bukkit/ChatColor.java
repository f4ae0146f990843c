// Stand-in for Bukkit's ChatColor: the colours that BloodDonor uses, as Minecraft colour codes.
package org.bukkit;

public enum ChatColor {
	DARK_BLUE('1'), GRAY('7'), DARK_GRAY('8'), BLUE('9'), GREEN('a'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}
}
