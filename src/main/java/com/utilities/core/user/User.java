/*
 * Caches one User per player name in a static list. On creation each User resolves its UUID
 * through Utils.getMojangUUID, plus the online Player and the OfflinePlayer. getUser(name) scans
 * the list case-insensitively and builds and caches a new User on a miss. The Player and UUID
 * overloads convert to a name first. Messages go to the player currently online under the name.
 */
package com.utilities.core.user;

import com.utilities.core.utils.Utils;
import com.utilities.core.utils.config.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class User {

	/**
	 * Entries are added in initialize and never removed here; getUsers returns this live list.
	 */
	private static List<User> users = new ArrayList<User>();
	
	private String name;
	
	private UUID uuid;
	
	private Player player;
	
	private OfflinePlayer offlinePlayer;
	
	public User(String name) {
		this.name = name;
	
		initialize();
	}
	
	private void initialize() {
		this.uuid = Utils.getMojangUUID(name);
		
		this.player = Bukkit.getPlayer(name);
		
		// Any exception from the lookup leaves offlinePlayer null, which isOnline reports as
		// offline.
		try {
			this.offlinePlayer = Bukkit.getOfflinePlayer(this.uuid);
		} catch(Exception e) {
			this.offlinePlayer = null;
		}
		
		users.add(this);
	}
	
	public String getName() {
		return this.name;
	}
	
	public UUID getUUID() {
		return this.uuid;
	}
	
	// the player online under the name now: one that joined after the user was made, or joined again, is found too
	public Player getPlayer() {
		return this.player = Bukkit.getPlayer(this.name);
	}
	
	public OfflinePlayer getOfflinePlayer() {
		return this.offlinePlayer;
	}
	
	/**
	 * Status comes from the OfflinePlayer captured at creation, not from the name lookup that
	 * getPlayer performs.
	 */
	public boolean isOnline() {
		if(this.offlinePlayer != null && this.offlinePlayer.isOnline()) return true;
		
		return false;
	}
	
	public void message(String message) {
		Message.message(getPlayer(), message);
	}
	
	public void message(Message message) {
		Message.message(getPlayer(), message);
	}
	
	public static User getUser(String name) {
		for(User user : users) {
			if(user.getName().equalsIgnoreCase(name)) return user;
		}
		
		return new User(name);
	}
	
	public static User getUser(Player player) {
		return User.getUser(player.getName());
	}
	
	public static User getUser(UUID uuid) {
		// Resolves the name for the UUID and then reuses the name lookup, so a cached User with
		// that name is returned.
		String name = Bukkit.getOfflinePlayer(uuid).getName();
		
		return User.getUser(name);
	}
	
	public static List<User> getUsers() {
		return users;
	}

}
