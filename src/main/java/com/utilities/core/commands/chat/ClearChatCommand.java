/*
 * Clears chat for everyone on clearchat or cc by broadcasting 100 empty lines, for senders with
 * utilities.clearchat, then confirms to the sender.
 */
package com.utilities.core.commands.chat;

import com.utilities.core.Core;
import com.utilities.core.utils.ICommand;
import com.utilities.core.utils.config.Message;
import com.utilities.core.utils.config.Setting;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class ClearChatCommand extends ICommand {

	public ClearChatCommand(Core instance) {
		super(instance, "clearchat", "cc");
	}

	@Override
	public void onCommandSent(CommandSender sender, Command command, String commandLabel, String[] args) {
		if(commandLabel.equalsIgnoreCase("clearchat") || commandLabel.equalsIgnoreCase("cc")) {
			if(!hasPermission(sender, "utilities.clearchat")) {
				Message.message(sender, Message.NO_PERMISSION);
				
				return;
			}
			
			// Each empty broadcast pushes earlier chat lines further up; 100 lines are sent.
			for(int i=0;i<100;i++) {
				Bukkit.broadcastMessage("");
			}
			
			Message.message(sender, "§7Successfully cleared the chat.");
			
			// The setting is cast to Boolean, so a non-boolean or missing value throws here; when
			// true every player sees the configured notice with %player% replaced by the sender's
			// name.
			if((Boolean) Setting.CLEAR_CHAT_MESSAGE.getObject()) {
				Message.messageGlobal(Message.CLEAR_CHAT_MESSAGE, "%player%", sender.getName());
			}
		
		}
	}

}
