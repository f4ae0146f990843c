// Stand-in for Bukkit's World: worlds of the same name are equal.
package org.bukkit;

public record World(String name) {
}
