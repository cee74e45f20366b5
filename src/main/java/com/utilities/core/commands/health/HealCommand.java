/*
 * Restores full health and a food level of 20 for /heal or /health. A player with no argument
 * heals themself (utilities.heal), and with one name heals that player (utilities.heal.others).
 * The console can only use the one-name form and is not permission-checked. Any other argument
 * count prints usage.
 */
package com.utilities.core.commands.health;

import com.utilities.core.Core;
import com.utilities.core.user.User;
import com.utilities.core.utils.ICommand;
import com.utilities.core.utils.config.Message;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class HealCommand extends ICommand {

	public HealCommand(Core instance) {
		super(instance, "heal", "health");
	}

	@Override
	public void onCommandSent(CommandSender sender, Command command, String commandLabel, String[] args) {
		if(commandLabel.equalsIgnoreCase("heal") || commandLabel.equalsIgnoreCase("health")) {
			if(isPlayer(sender)) {
				User user = getUser(sender);
				
				if(args.length == 0) {
					if(!hasPermission(sender, "utilities.heal")) {
						user.message(Message.NO_PERMISSION);
						
						return;
					}
					
					// Health is set to getMaxHealth rather than a fixed 20, so a player with 40
					// maximum health ends at 40.
					user.getPlayer().setHealth(user.getPlayer().getMaxHealth());
					user.getPlayer().setFoodLevel(20);
					
					user.message("§7You were healed.");
				} else if(args.length == 1) {
					if(!hasPermission(sender, "utilities.heal.others")) {
						user.message(Message.NO_PERMISSION);
						
						return;
					}
					
					// The lookup is case-insensitive against cached users and creates a new User
					// on a miss, which is why isOnline is checked before getPlayer is used.
					User target = User.getUser(args[0]);
					
					if(!target.isOnline()) {
						user.message("§cThat player is not online.");
						
						return;
					}
					
					target.getPlayer().setHealth(target.getPlayer().getMaxHealth());
					target.getPlayer().setFoodLevel(20);
					
					user.message("§7You healed " + target.getName() + ".");
					target.message("§7You were healed by " + user.getName() + ".");
				} else {
					user.message("§c/heal <player>");
				}
			} else {
				// Without a player sender there is nobody to heal by default, so only the
				// one-argument form is accepted.
				if(args.length == 1) {
					User target = User.getUser(args[0]);
					
					if(!target.isOnline()) {
						Message.message(sender, "§cThat player is not online.");
						
						return;
					}
					
					target.getPlayer().setHealth(target.getPlayer().getMaxHealth());
					target.getPlayer().setFoodLevel(20);
					
					Message.message(sender, "§7You healed " + target.getName() + ".");
					target.message("§7You were healed by the Console.");
				} else {
					Message.message(sender, "§7/heal <player>");
				}
			}
		}
	}

}
