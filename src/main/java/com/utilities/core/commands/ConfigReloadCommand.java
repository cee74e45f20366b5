/*
 * Reloads every file in IFile.files from disk for the labels configreload, configsreload or
 * creload, but only for senders holding utilities.configreload.
 */
package com.utilities.core.commands;

import com.utilities.core.Core;
import com.utilities.core.utils.ICommand;
import com.utilities.core.utils.config.IFile;
import com.utilities.core.utils.config.Message;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class ConfigReloadCommand extends ICommand {

	public ConfigReloadCommand(Core instance) {
		super(instance, "configreload", "configsreload", "creload");
	}

	@Override
	public void onCommandSent(CommandSender sender, Command command, String commandLabel, String[] args) {
		if(commandLabel.equalsIgnoreCase("configreload") || commandLabel.equalsIgnoreCase("creload") || commandLabel.equalsIgnoreCase("configsreload")) {
			if(!hasPermission(sender, "utilities.configreload")) {
				Message.message(sender, Message.NO_PERMISSION);
				
				return;
			}
			
			// Each file in the static IFile.files list is reloaded in turn, and the confirmation
			// is sent only after the loop ends.
			for(IFile file : IFile.files) {
				file.reload();
			}
			
			Message.message(sender, "§7Successfully reloaded all of Utilities configuration files.");
		}
	}

}
