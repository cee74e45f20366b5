/*
 * Base class for command handlers. The constructor makes the subclass the executor of a command
 * that Core defines. Every call is then passed to onCommandSent. The helpers check permissions and
 * whether the sender is a player.
 */
package com.utilities.core.utils;

import com.utilities.core.Core;
import com.utilities.core.user.User;

import java.util.Arrays;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public abstract class ICommand implements CommandExecutor
{
	private Core instance;
	public ICommand(Core instance, String command, String... aliases)
	{
		this.instance = instance;
		instance.getCommand(command).setExecutor(this);
		for(String alias : aliases)
			instance.getCommand(command).setAliases(Arrays.asList(aliases));
	}

	/**
	 * Always returns true, so Bukkit never shows the command's usage text; subclasses must report
	 * problems themselves.
	 */
	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args)
	{
		onCommandSent(sender, command, commandLabel, args);
		return true;
	}
	public abstract void onCommandSent(CommandSender sender, Command command, String commandLabel, String[] args);
	
	public boolean hasPermission(CommandSender sender, String permission)
	{
		if(sender.hasPermission(permission))
			return true;
		else
			return false;
	}
	
	public boolean isPlayer(CommandSender sender)
	{
		if(sender instanceof Player)
			return true;
		else
			return false;
	}
	
	/**
	 * Casts without checking, so call it only after isPlayer returned true; for a console sender
	 * the cast throws ClassCastException.
	 */
	public User getUser(CommandSender sender)
	{
		return User.getUser((Player) sender);
	}
}
