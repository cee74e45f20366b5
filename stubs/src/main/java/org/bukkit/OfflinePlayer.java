// Stand-in for Bukkit's OfflinePlayer: a player known by UUID, online or not.
package org.bukkit;

public interface OfflinePlayer {
	String getName();

	boolean isOnline();
}
