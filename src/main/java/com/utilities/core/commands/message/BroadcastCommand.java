/*
 * Broadcasts a message to every player for /broadcast or /shout, for senders holding
 * utilities.broadcast. The message is prefixed with the colour from
 * Setting.BROADCAST_MESSAGE_COLOUR.
 */
package com.utilities.core.commands.message;

import com.utilities.core.Core;
import com.utilities.core.utils.ICommand;
import com.utilities.core.utils.config.Message;
import com.utilities.core.utils.config.Setting;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class BroadcastCommand extends ICommand {

	public BroadcastCommand(Core instance) {
		super(instance, "broadcast", "shout");
	}

	@Override
	public void onCommandSent(CommandSender sender, Command command, String commandLabel, String[] args) {
		if(commandLabel.equalsIgnoreCase("broadcast") || commandLabel.equalsIgnoreCase("shout")) {
			if(!hasPermission(sender, "utilities.broadcast")) {
				Message.message(sender, Message.NO_PERMISSION);
				
				return;
			}
			
			if(args.length == 0) {
				Message.message(sender, "§7/broadcast <message>");
				
				return;
			}
			
			StringBuilder builder = new StringBuilder();
			
			// Each argument is followed by one space, leaving a trailing space: args [Hello,
			// &aall] give "Hello &aall ".
			for(String word : args) {
				builder.append(word + " ");
			}
			
			// The prefix is joined before translation, so &-codes in both the setting and the
			// typed words become colours; "&6" plus "Hi " becomes "§6Hi ".
			Message.messageGlobal(ChatColor.translateAlternateColorCodes('&', Setting.BROADCAST_MESSAGE_COLOUR.getObject() + builder.toString()));
		}
	}

}
