// Stand-in for Bukkit's AsyncPlayerChatEvent: the text a player typed.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends PlayerEvent {
	private final boolean async;
	/**
	 * Set once in the constructor; Bukkit's event also has setMessage to change it.
	 */
	private final String message;

	public AsyncPlayerChatEvent(boolean async, Player player, String message) {
		super(player);
		this.async = async;
		this.message = message;
	}

	public boolean isAsynchronous() {
		return async;
	}

	public String getMessage() {
		return message;
	}
}
