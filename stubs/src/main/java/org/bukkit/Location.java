// Stand-in for Bukkit's Location.
package org.bukkit;

public record Location(World world, double x, double y, double z) {
	public World getWorld() {
		return world;
	}

	public double distance(Location other) {
		// A null location or world throws NullPointerException here, where Bukkit throws
		// IllegalArgumentException.
		if (!world.equals(other.world))
			throw new IllegalArgumentException("Cannot measure distance between worlds");
		return Math.hypot(x - other.x, Math.hypot(y - other.y, z - other.z));
	}
}
