/*
 * Entry point of the plug-in and handler of /utilities. onEnable writes the default config, lets
 * Core enable, then builds one instance of each tool on this plug-in. onCommand admits only
 * players and checks the permission for the first argument. It then passes that word to run, which
 * dispatches to a tool, or to a helper such as warp or world that reads a second word. A false
 * answer, a missing index or an unreadable number all end in the tool's line from usage, while
 * online and join resolve player names and multi-word texts.
 */
package com.utilities;

import com.utilities.core.Core;
import com.utilities.core.user.User;
import com.utilities.core.utils.config.Message;
import com.utilities.tools.Ban;
import com.utilities.tools.CustomCommands;
import com.utilities.tools.Elytra;
import com.utilities.tools.MenuTroll;
import com.utilities.tools.Pickaxe;
import com.utilities.tools.Playertools;
import com.utilities.tools.Powertool;
import com.utilities.tools.Sneak;
import com.utilities.tools.Warp;
import com.utilities.tools.WorldTools;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class Main extends Core {
	
	// in the order of WorldTools' CREATE_ constants
	private static final List<String> WORLD_TYPES = Arrays.asList("normal", "nether", "end", "flat", "empty");
	
	/**
	 * Set once in onEnable and read only by run and its helpers.
	 */
	private Ban ban;
	private CustomCommands customCommands;
	private Elytra elytra;
	private MenuTroll menuTroll;
	private Pickaxe pickaxe;
	private Playertools playertools;
	private Powertool powertool;
	private Sneak sneak;
	private Warp warp;
	private WorldTools worldTools;
	private EntityShoot entityShoot;
	
	@Override
	public void onEnable() {
		// Writes the bundled config.yml only when the data folder has none, so an edited file is
		// kept as it is.
		saveDefaultConfig();
		super.onEnable();
		
		// Built after Core's enable, each given this plug-in.
		ban = new Ban(this);
		customCommands = new CustomCommands(this);
		elytra = new Elytra(this);
		menuTroll = new MenuTroll(this);
		pickaxe = new Pickaxe(this);
		playertools = new Playertools(this);
		powertool = new Powertool(this);
		sneak = new Sneak(this);
		warp = new Warp(this);
		worldTools = new WorldTools(this);
		entityShoot = new EntityShoot(this);
	}
	
	/**
	 * Matches the account name exactly and case-sensitively, so a display name never counts; a
	 * missing list reads as empty.
	 */
	public boolean hasBypass(String name) {
		return getConfig().getStringList("Config.Bypass").contains(name);
	}
	
	// /utilities <tool> ...: players only, with the permission utilities.<tool>, utilities.all or a bypass
	@Override
	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
		if(!(sender instanceof Player)) {
			Message.message(sender, Message.PLAYER_ONLY);
			
			return true;
		}
		
		Player player = (Player) sender;
		// Lowercased so "WARP" reaches the same case as "warp"; with no arguments the tool is
		// empty, which run answers with false and so the general usage.
		String tool = args.length > 0 ? args[0].toLowerCase() : "";
		// The unban words share the ban permission: "unbanall" checks utilities.ban, while "warp"
		// checks utilities.warp.
		String permission = "utilities." + (tool.equals("unban") || tool.equals("unbanall") ? "ban" : tool);
		
		// Skipped when there are no arguments, so a bare /utilities gets the general usage rather
		// than a refusal; any one of the three grants suffices.
		if(args.length > 0 && !player.hasPermission(permission) && !player.hasPermission("utilities.all") && !hasBypass(player.getName())) {
			Message.message(player, Message.NO_PERMISSION);
			
			return true;
		}
		
		// A short argument list throws an index exception and a non-number a
		// NumberFormatException; both get the same usage as a false answer, e.g. "/ut pickaxe big"
		// gives "/utilities pickaxe <radius>".
		try {
			if(!run(player, tool, args)) Message.message(player, "§c" + usage(tool));
		} catch(ArrayIndexOutOfBoundsException | NumberFormatException e) {
			Message.message(player, "§c" + usage(tool));
		}
		
		// Always true, so Bukkit never adds the plugin.yml usage on top of these messages.
		return true;
	}
	
	// answers false when the arguments are not understood
	private boolean run(Player player, String tool, String[] args) {
		// args[0] is the tool and each helper reads its own words from index 1 on; reading past
		// the end is left to the catch in onCommand.
		switch(tool) {
		case "ban":
			// online has already reported an offline target, so true avoids also printing the
			// usage.
			Player target = online(player, args[1]);
			
			if(target == null) return true;
			
			// With more than two words everything from index 2 is the reason; a false answer from
			// ban is told as already banned.
			if(args.length > 2 ? ban.ban(target, join(args, 2)) : ban.ban(target)) Message.message(player, "§7Banned " + target.getName() + ".");
			else Message.message(player, "§c" + target.getName() + " is already banned.");
			
			return true;
		case "unban":
			// Goes by the user record's UUID rather than an online player, so a player kicked by
			// the ban can be unbanned; the confirmation is sent whatever unban did.
			ban.unban(String.valueOf(User.getUser(args[1]).getUUID()));
			
			Message.message(player, "§7Unbanned " + args[1] + ".");
			return true;
		case "unbanall":
			ban.unbanAll();
			
			Message.message(player, "§7Unbanned every player.");
			return true;
		case "cmd":
			return customCommand(player, args);
		case "elytra":
			if(args.length > 1) elytra.setSpeed(player, Integer.parseInt(args[1]));
			else elytra.toggle(player);
			
			return true;
		case "troll":
			return troll(player, args);
		case "pickaxe":
			pickaxe.give(player, Integer.parseInt(args[1]));
			
			return true;
		case "player":
			return playertools.run(player, args);
		case "powertool":
			if(args[1].equalsIgnoreCase("clear")) powertool.clearItems();
			else powertool.registerItem(player, join(args, 1));
			
			return true;
		case "sneak":
			// Only on and off are accepted; another word returns false for the usage.
			if(args[1].equalsIgnoreCase("on")) sneak.add(player);
			else if(args[1].equalsIgnoreCase("off")) sneak.remove(player);
			else return false;
			
			return true;
		case "warp":
			return warp(player, args);
		case "world":
			return world(player, args);
		case "shoot":
			// fromName gives null for an unknown name and isAlive is false for types such as
			// arrows, so both get the usage instead of a shot.
			if(EntityType.fromName(args[1]) == null || !EntityType.fromName(args[1]).isAlive()) return false;
			
			entityShoot.shoot(player, args[1]);
			return true;
		default:
			return false;
		}
	}
	
	private boolean customCommand(Player player, String[] args) {
		switch(args[1].toLowerCase()) {
		case "add":
			// e.g. "add hi both heal" yields -1, which returns false for the usage.
			int side = args[3].equalsIgnoreCase("client") ? CustomCommands.CLIENT_SIDE : args[3].equalsIgnoreCase("server") ? CustomCommands.SERVER_SIDE : -1;
			
			if(side < 0) return false;
			
			// The command text starts at index 4 and may hold spaces; with none, join throws and
			// the usage is shown.
			customCommands.addCommand(args[2], join(args, 4), side);
			
			Message.message(player, "§7Added /" + args[2].toLowerCase() + ".");
			return true;
		case "list":
			if(args.length > 2) customCommands.list(player, args[2].toLowerCase());
			else customCommands.list(player);
			
			return true;
		case "delete":
			customCommands.deleteCommand(args[2]);
			
			Message.message(player, "§7Deleted /" + args[2].toLowerCase() + ".");
			return true;
		case "deleteall":
			customCommands.deletAll();
			
			Message.message(player, "§7Deleted every custom command.");
			return true;
		default:
			return false;
		}
	}
	
	private boolean troll(Player player, String[] args) {
		// No second word opens the menu; an unknown second word falls to default as a player name.
		switch(args.length > 1 ? args[1].toLowerCase() : "") {
		case "":
			menuTroll.menu(player);
			return true;
		case "list":
			// Looked up only when a name follows, so an offline name is told once and nothing is
			// listed.
			Player listed = args.length > 2 ? online(player, args[2]) : null;
			
			if(args.length == 2) menuTroll.list(player);
			else if(listed != null) menuTroll.list(player, listed);
			
			return true;
		case "run":
			menuTroll.runCmd(player);
			return true;
		case "runall":
			menuTroll.runAllCmd();
			return true;
		case "stop":
			menuTroll.stop(player);
			return true;
		case "stopall":
			menuTroll.stopAll();
			
			Message.message(player, "§7Stopped every troll.");
			return true;
		case "clear":
			menuTroll.clear(player);
			return true;
		case "clearall":
			menuTroll.clearAll();
			
			Message.message(player, "§7Cleared every troll.");
			return true;
		default:
			// Any other word is a target name; the menu opens only when that player is online.
			Player target = online(player, args[1]);
			
			if(target != null) menuTroll.openMenu(player, target);
			
			return true;
		}
	}
	
	private boolean warp(Player player, String[] args) {
		// A bare "/ut warp" throws on args[1], which gives the warp usage.
		switch(args[1].toLowerCase()) {
		case "set":
			if(warp.addWarp(args[2], player.getLocation())) Message.message(player, "§7Added the warp " + args[2] + ".");
			else Message.message(player, "§c" + args[2] + " was not added: it exists already or holds a dot.");
			
			return true;
		case "list":
			if(args.length > 2) warp.list(player, args[2]);
			else warp.list(player);
			
			return true;
		case "delete":
			warp.delete(args[2]);
			
			Message.message(player, "§7Deleted the warp " + args[2] + ".");
			return true;
		case "deleteall":
			warp.deletAll();
			
			Message.message(player, "§7Deleted every warp.");
			return true;
		default:
			// Any other word is a warp to travel to; a false answer, including a warp in a world
			// not loaded, is told as not existing.
			if(!warp.warp(args[1], player)) Message.message(player, "§c" + args[1] + " does not exist");
			
			return true;
		}
	}
	
	private boolean world(Player player, String[] args) {
		switch(args[1].toLowerCase()) {
		case "create":
			// Without a fourth word the world is normal; "create moon mars" gets -1 and the usage,
			// "create moon end" gets index 2.
			int type = args.length > 3 ? WORLD_TYPES.indexOf(args[3].toLowerCase()) : WorldTools.CREATE_NORMAL;
			
			if(type < 0) return false;
			
			worldTools.create(player, args[2], type);
			return true;
		case "preset":
			worldTools.create(player, args[2], args[3]);
			return true;
		case "tp":
			worldTools.tp(player, args[2]);
			return true;
		default:
			return false;
		}
	}
	
	// the online player of that name, else null after telling the sender
	private Player online(Player sender, String name) {
		Player player = Bukkit.getPlayer(name);
		
		if(player == null) Message.message(sender, "§cThat player is not online.");
		
		return player;
	}
	
	// the arguments from the index on, as one text; throws when there are none
	private String join(String[] args, int from) {
		// Builds the text recursively with one space between words; e.g. from 4 over [cmd, add,
		// snack, server, feed, @s] gives "feed @s".
		return args[from] + (from + 1 < args.length ? " " + join(args, from + 1) : "");
	}
	
	/**
	 * Gets the tool already lowercased; words without their own case, such as unbanall or an empty
	 * tool, fall to the general line.
	 */
	private String usage(String tool) {
		switch(tool) {
		case "ban": return "/utilities ban <player> [reason...]";
		case "unban": return "/utilities unban <player>";
		case "cmd": return "/utilities cmd add <name> <client|server> <command...> | list [name] | delete <name> | deleteall";
		case "elytra": return "/utilities elytra [speed]";
		case "troll": return "/utilities troll [player] | list [player] | run | runall | stop | stopall | clear | clearall";
		case "pickaxe": return "/utilities pickaxe <radius>";
		case "player": return "/utilities player <health|name|pickup|showname|invulnerable|compass|glow|allowfly|hidefrom|showto> <value...>";
		case "powertool": return "/utilities powertool <command...> | clear";
		case "sneak": return "/utilities sneak <on|off>";
		case "warp": return "/utilities warp <name> | set <name> | list [name] | delete <name> | deleteall";
		case "world": return "/utilities world create <name> [normal|nether|end|flat|empty] | preset <name> <preset> | tp <name>";
		case "shoot": return "/utilities shoot <entity>";
		default: return "/utilities <ban|unban|unbanall|cmd|elytra|troll|pickaxe|player|powertool|sneak|warp|world|shoot> ...";
		}
	}
	
}
