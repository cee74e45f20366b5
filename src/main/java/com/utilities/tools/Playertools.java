/*
 * Applies one player setting chosen by cmds[1] to p, reading its value from cmds[2] onward, and
 * returns true when it was applied. An unknown setting returns false directly; a missing argument,
 * a bad number or an unknown target player throw and also give false through the catch.
 */
package com.utilities.tools;

import com.utilities.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Playertools {
	Main main;

	public Playertools(Main main) {
		this.main = main;
	}

	public boolean run(Player p, String[] cmds) {
		// Read outside the try: cmds must have at least two entries or this throws to the caller.
		String getArg = cmds[1];
		Player p2 = null;
		try {
			if (getArg.equalsIgnoreCase("health")) {
				p.setHealth(Integer.parseInt(cmds[2]));
				return true;
			} else if (getArg.equalsIgnoreCase("name")) {
				p.setDisplayName(cmds[2]);
				p.setPlayerListName(cmds[2]);
				return true;
			} else if (getArg.equalsIgnoreCase("pickup")) {
				// Only "true", in any letter case, enables; any other word disables.
				p.setCanPickupItems(cmds[2].equalsIgnoreCase("true"));
				return true;
			} else if (getArg.equalsIgnoreCase("showname")) {
				p.setCustomNameVisible(cmds[2].equalsIgnoreCase("true"));
				return true;
			} else if (getArg.equalsIgnoreCase("invulnerable")) {
				p.setInvulnerable(cmds[2].equalsIgnoreCase("true"));
				return true;
			} else if (getArg.equalsIgnoreCase("compass")) {
				p.setCompassTarget(
						new Location(p.getWorld(), Integer.parseInt(cmds[2]), Integer.parseInt(cmds[3]), Integer.parseInt(cmds[4])));
				return true;
			} else if (getArg.equalsIgnoreCase("glow")) {
				p.setGlowing(cmds[2].equalsIgnoreCase("true"));
				return true;
			} else if (getArg.equalsIgnoreCase("allowfly")) {
				p.setAllowFlight(cmds[2].equalsIgnoreCase("true"));
				return true;
			} else if (getArg.equalsIgnoreCase("hidefrom")) {
				// The last online player whose name matches wins; with no match p2 stays null, the
				// call below throws and false is returned.
				for (Player player : Bukkit.getServer().getOnlinePlayers()) {
					if (player.getPlayer().getName().equalsIgnoreCase(cmds[2])) {
						p2 = player.getPlayer();
					}
				}
				p2.hidePlayer(p);
				return true;
			} else if (getArg.equalsIgnoreCase("showto")) {
				for (Player player : Bukkit.getServer().getOnlinePlayers()) {
					if (player.getPlayer().getName().equalsIgnoreCase(cmds[2])) {
						p2 = player.getPlayer();
					}
				}
				p2.showPlayer(p);
				return true;
			}
			return false;
		} catch (Exception ex) {
			return false;
		}

	}
}
