/*
 * Named chat messages whose text is read from Core.config at each constant's path. getMessage
 * turns '&' colour codes into chat colours. The static helpers put the translated PREFIX and a
 * space before every text. They send it to one sender or loop over all online players.
 */
package com.utilities.core.utils.config;

import com.utilities.core.Core;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public enum Message
{
	PREFIX("PREFIX", "&9Utilities"),
	
	
	NO_PERMISSION("NO_PERMISSION", "&cYou do not have permission to do this."),
	PLAYER_ONLY("PLAYER_ONLY", "&cOnly players can use this command."),
	
	
	CLEAR_CHAT_MESSAGE("CLEAR_CHAT_MESSAGE", "&c%player% &7cleared the chat.");
	
	private String path;
	/**
	 * Default text kept beside the key; only getDefault reads it here, the getters below do not
	 * fall back to it.
	 */
	private String messageDefault;
	
	private Message(String path, String messageDefault)
	{
		this.path = path;
		this.messageDefault = messageDefault;
	}
	
	public String getPath()
	{
		return path;
	}
	
	public String getDefault()
	{
		return messageDefault;
	}
	
	public String getMessage()
	{
		// Looks up the path on every call, so Core.config must be loaded before any message is
		// sent; "&cYou do not..." comes out in red.
		return ChatColor.translateAlternateColorCodes('&', Core.config.getConfig().getString(path));
	}
	
	public String getRawMessage()
	{
		return Core.config.getConfig().getString(path);
	}
	
	public static void message(CommandSender sender, Message message)
	{
		sender.sendMessage(PREFIX.getMessage() + " " + message.getMessage());
	}
	
	public static void message(CommandSender sender, String message)
	{
		sender.sendMessage(PREFIX.getMessage() + " " + message);
	}
	
	public static void message(CommandSender sender, Message message, String replacement, String with)
	{
		// replaceAll treats replacement as a regular expression, e.g. "%player%" with a name puts
		// that name into the clear-chat line; '$' and '\' in with are interpreted too.
		sender.sendMessage(PREFIX.getMessage() + " " + message.getMessage().replaceAll(replacement, with));
	}
	
	/**
	 * Goes through message for each player, so everyone gets the prefix.
	 */
	public static void messageGlobal(Message message)
	{
		for(Player player : Bukkit.getOnlinePlayers())
			message(player, message);
	}
	
	public static void messageGlobal(String message)
	{
		for(Player player : Bukkit.getOnlinePlayers())
			message(player, message);
	}
	
	public static void messageGlobal(Message message, String replacement, String with)
	{
		for(Player player : Bukkit.getOnlinePlayers())
			message(player, message, replacement, with);
	}
}
