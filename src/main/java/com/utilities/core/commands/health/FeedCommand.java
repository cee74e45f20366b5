/*
 * Sets a player's food level to 20 for /feed. A player with no argument feeds themself
 * (utilities.feed), and with one name feeds that player (utilities.feed.others). The console may
 * only name a target and is not permission-checked. Any other argument count prints the usage
 * line.
 */
package com.utilities.core.commands.health;

import com.utilities.core.Core;
import com.utilities.core.user.User;
import com.utilities.core.utils.ICommand;
import com.utilities.core.utils.config.Message;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class FeedCommand extends ICommand {

	public FeedCommand(Core instance) {
		super(instance, "feed");
	}

	@Override
	public void onCommandSent(CommandSender sender, Command command, String commandLabel, String[] args) {
		if(commandLabel.equalsIgnoreCase("feed")) {
			// Players are answered through their User, while the console is answered through
			// Message.message on the sender directly.
			if(isPlayer(sender)) {
				User user = getUser(sender);
				
				if(args.length == 0) {
					if(!hasPermission(sender, "utilities.feed")) {
						user.message(Message.NO_PERMISSION);
						
						return;
					}
					
					// 20 is a full food bar; saturation is not touched.
					user.getPlayer().setFoodLevel(20);
					
					user.message("§7You have been fed.");
				} else if(args.length == 1) {
					if(!hasPermission(sender, "utilities.feed.others")) {
						user.message(Message.NO_PERMISSION);
						
						return;
					}
					
					// User.getUser returns a cached User or creates one for an unknown name, so it
					// is never null here; isOnline then decides whether to continue.
					User target = User.getUser(args[0]);
					
					if(!target.isOnline()) {
						user.message("§cThat player is not online.");
						
						return;
					}
					
					target.getPlayer().setFoodLevel(20);
					
					user.message("§7You fed " + target.getName() + ".");
					target.message("§7You were fed by " + user.getName() + ".");
				} else {
					user.message("§c/feed <player>");
				}
			} else {
				if(args.length == 1) {
					User target = User.getUser(args[0]);
					
					if(!target.isOnline()) {
						Message.message(sender, "§cThat player is not online.");
						
						return;
					}
					
					target.getPlayer().setFoodLevel(20);
					
					Message.message(sender, "§7You fed " + target.getName() + ".");
					target.message("§7You were fed by the Console.");
				} else {
					Message.message(sender, "§c/feed <player>");
				}
			}
		}
	}

}
