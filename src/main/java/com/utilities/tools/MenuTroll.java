/*
 * Lets one player pick a timed or one-off action against a chosen target player from a chest-style
 * menu, then carries that action out. Each player who opens the menu owns one Container in map,
 * holding the target, the chosen action name, its tags and any anchor coordinates. A click in the
 * menu writes the action into that Container and runs it once. A task repeating every tick reruns
 * every Container tagged "repeat". The block and drop listeners read the same action names to
 * cancel or change the target's own actions, so some actions work only through events.
 */
package com.utilities.tools;

import com.utilities.EntityClass;
import com.utilities.Main;
import com.utilities.Messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class MenuTroll implements Listener {

	/**
	 * Keyed by the player doing the trolling, not by the target, so each player has at most one
	 * active action while one target can appear in several entries.
	 */
	HashMap<Player, Container> map = new HashMap<>();
	EntityClass entityClass;

	public MenuTroll(Main main) {
		main.getServer().getPluginManager().registerEvents(this, main);
		// Delay 1 and period 1 run repeatCmd once per server tick; any exception escaping it is
		// swallowed so the task is never cancelled by a failure.
		main.getServer().getScheduler().scheduleSyncRepeatingTask(main, new Runnable() {
			@Override
			public void run() {
				try { repeatCmd(); } catch (Exception e) {}
			}
		}, 1, 1);
		this.entityClass = new EntityClass(main);
	}
	
	/**
	 * Builds one message listing every entry in map, then sends it to player in a single
	 * sendMessage call.
	 */
	public void list(Player player) {

		// Counts every entry in map, not only those involving player, so the header reflects all
		// active trolls on the server.
		int count = 0;

		String message = "";

		ArrayList<Player> trolledBy = new ArrayList<>();

		for (Map.Entry<Player, Container> item: map.entrySet()) {
			
			count++;
			
			// Targets are matched to the viewer by display name rather than by object identity;
			// each match records the player doing the trolling for the section added after the
			// loop.
			if ( item.getValue().targetPlayer.getDisplayName().equals(player.getDisplayName()) ) {
			
				trolledBy.add(item.getValue().player);
			
			}

			Container container = item.getValue();

			message += ChatColor.RED + "----------" + "\n";
			message += ChatColor.RED + "| " + ChatColor.WHITE + "Trolling player: " + ChatColor.GREEN + container.player.getDisplayName() + (container.player.getDisplayName().equals(player.getDisplayName()) ? ChatColor.WHITE + " (" + ChatColor.AQUA + "You" + ChatColor.WHITE + ")" : "") + "\n";
			message += ChatColor.RED + "| " + ChatColor.WHITE + "Target player: " + ChatColor.GREEN + container.targetPlayer.getDisplayName() + (container.targetPlayer.getDisplayName().equals(player.getDisplayName()) ? ChatColor.WHITE + " (" + ChatColor.AQUA + "You" + ChatColor.WHITE + ")" : "") + "\n";
			// An entry opened from the menu but never clicked has an empty cmd, shown as
			// "<empty>".
			message += ChatColor.RED + "| " + ChatColor.WHITE + "Action: " + ChatColor.GREEN + (container.cmd.length() > 0 ? container.cmd : "<empty>") + "\n";
			

			// Only the tags line is printed when args is non-empty; after a one-off action
			// setArgs() leaves it empty and the whole block is skipped.
			if ( container.args.length > 0 ) {

				message += ChatColor.RED + "| " + ChatColor.WHITE + "Tags: " + "\n";

				for ( String argsItem: container.args ) {

					message += ChatColor.RED + "> " + ChatColor.WHITE + argsItem + "\n";

				}

			}
				
			message += ChatColor.RED + "----------" + "\n\n";

		}

		// The "trolled by" section is appended only when at least one entry targets the viewer.
		if ( trolledBy.size() > 0 ) {

			message += ChatColor.AQUA + "----------" + "\n";
			message += ChatColor.AQUA + "| " + ChatColor.WHITE + "You are being trolled by: " + "\n";

			for ( Player item: trolledBy ) {

				message += ChatColor.AQUA + "> " + ChatColor.WHITE + item.getDisplayName() + "\n";

			}

			message += ChatColor.AQUA + "----------" + "\n\n";

		}

		// The header is prepended after the loop because count is known only then; with one entry
		// it reads "Showing 1 item", otherwise the plural "items" is used, including for zero.
		message = ChatColor.RED + "Showing " + Integer.toString(count) + (count == 1 ? " item" : " items") + "\n\n" + message;

		player.sendMessage( message );

	}
	
	/**
	 * Shows only listPlayer's own entry to player; the "You" markers compare against the viewer,
	 * not listPlayer.
	 */
	public void list(Player player, Player listPlayer) {
		
		if ( map.containsKey(listPlayer) ) {
			
			String message = "";

			Container container = map.get(listPlayer);

			message += ChatColor.RED + "----------" + "\n";
			message += ChatColor.RED + "| " + ChatColor.WHITE + "Trolling player: " + ChatColor.GREEN + container.player.getDisplayName() + (container.player.getDisplayName().equals(player.getDisplayName()) ? ChatColor.WHITE + " (" + ChatColor.AQUA + "You" + ChatColor.WHITE + ")" : "") + "\n";
			message += ChatColor.RED + "| " + ChatColor.WHITE + "Target player: " + ChatColor.GREEN + container.targetPlayer.getDisplayName() + (container.targetPlayer.getDisplayName().equals(player.getDisplayName()) ? ChatColor.WHITE + " (" + ChatColor.AQUA + "You" + ChatColor.WHITE + ")" : "") + "\n";
			message += ChatColor.RED + "| " + ChatColor.WHITE + "Action: " + ChatColor.GREEN + (container.cmd.length() > 0 ? container.cmd : "<empty>") + "\n";
			

			if ( container.args.length > 0 ) {

				message += ChatColor.RED + "| " + ChatColor.WHITE + "Tags: " + "\n";

				for ( String argsItem: container.args ) {

					message += ChatColor.RED + "> " + ChatColor.WHITE + argsItem + "\n";

				}

			}
				
			message += ChatColor.RED + "----------" + "\n\n";

			player.sendMessage( message );
			
		} else {
			
			player.sendMessage( ChatColor.RED + listPlayer.getDisplayName() + ChatColor.WHITE + " is not trolling anybody");
			
		}
		
	}
	
	/**
	 * A new Container is stored when player has none or when targetPlayer differs from the stored
	 * target; reopening on the same target keeps the current action, tags and anchor coordinates.
	 */
	public void openMenu(Player player, Player targetPlayer) {
		
		if ( !map.containsKey(player) ) {

			map.put(player, new Container(player, targetPlayer));

		} else {

			if ( !map.get(player).targetPlayer.equals(targetPlayer) ) {

				map.put(player, new Container(player, targetPlayer));

			}

		}
		
		runMenu(player);
		
	}
	
	/**
	 * Reopens the menu only for a player who already picked a target through openMenu; the menu
	 * itself never chooses a target.
	 */
	public void menu(Player player) {
		
		if ( map.containsKey(player) ) {
			
			runMenu(player);
			
		} else {
			
			player.sendMessage("No player selected yet");
			
		}
		
	}
	
	/**
	 * Runs on every tick from the constructor's task; only Containers whose first tag is "repeat"
	 * (compared case-insensitively) are run here.
	 */
	public void repeatCmd( ) {

		if ( map.size() > 0 ) {

			for ( Player playerItem: map.keySet() ) {
				
				Container container = map.get(playerItem);

				if ( container.args.length > 0 && container.args[0].equalsIgnoreCase("repeat") ) {

					// Catching inside the loop means one failing Container is logged and the rest
					// still run in the same tick.
					try {
						runCmd(container);
					} catch (Exception e) {
						Bukkit.getLogger().log(Level.WARNING, "Could not troll " + container.targetPlayer.getName() + " with " + container.cmd, e);
					}

				}

			}

		}

	}
	
	/**
	 * Runs the stored action once on demand; an empty cmd, as left by clear or a fresh Container,
	 * is reported instead of run.
	 */
	public void runCmd(Player player) {
		
		if ( map.containsKey(player) ) {
			
			Container container = map.get(player);
			
			if ( container.cmd.length() > 0 ) {
				
				runCmd(container);
				
			} else {
				
				player.sendMessage("Nothing to run");
				
			}
			
		} else {
			
			player.sendMessage("No player selected yet");
			
		}
		
	}

	/**
	 * Runs every Container once, whether or not it carries the "repeat" tag; a Container with an
	 * empty cmd matches no branch in runCmd and does nothing.
	 */
	public void runAllCmd( ) {

		if ( map.size() > 0 ) {

			for ( Player playerItem: map.keySet() ) {
				
				Container container = map.get(playerItem);

				runCmd(container);

			}

		}

	}

	/**
	 * Builds a fresh 27-slot (three-row) menu on each call and opens it for player;
	 * onInventoryClick recognises it only by the title "Troll" once colours are stripped.
	 */
	private void runMenu(Player player) {
		
		// A null holder means the inventory belongs to no block or entity, so the title is the
		// only way to tell it apart.
		Inventory inventory = Bukkit.createInventory(null, 27, ChatColor.BLACK + "Troll");
		
		// Each item's Material is what onInventoryClick uses to pick the action, so changing a
		// Material here needs the matching branch there changed too.
		ItemStack itemUp = new ItemStack(Material.FIREWORK);
		ItemMeta metaUp = itemUp.getItemMeta();
		metaUp.setDisplayName(ChatColor.DARK_GRAY + "Teleport high up");
		itemUp.setItemMeta(metaUp);
		
		inventory.setItem(0, itemUp);
		
		ItemStack itemDown = new ItemStack(Material.BEDROCK);
		ItemMeta metaDown = itemDown.getItemMeta();
		metaDown.setDisplayName(ChatColor.DARK_GRAY + "Teleport under Bedrock");
		itemDown.setItemMeta(metaDown);
		
		inventory.setItem(1, itemDown);

		ItemStack itemHole = new ItemStack(Material.IRON_PICKAXE);
		ItemMeta metaHole = itemHole.getItemMeta();
		metaHole.setDisplayName(ChatColor.RED + "Fall into a hole");
		itemHole.setItemMeta(metaHole);

		inventory.setItem(2, itemHole);

		ItemStack itemTnt = new ItemStack(Material.TNT);
		ItemMeta metaTnt = itemTnt.getItemMeta();
		metaTnt.setDisplayName(ChatColor.RED + "Make Explosion");
		itemTnt.setItemMeta(metaTnt);

		inventory.setItem(3, itemTnt);

		ItemStack itemLevitation = new ItemStack(Material.ELYTRA);
		ItemMeta metaLevitation = itemLevitation.getItemMeta();
		metaLevitation.setDisplayName(ChatColor.LIGHT_PURPLE + "Levitate");
		itemLevitation.setItemMeta(metaLevitation);

		inventory.setItem(4, itemLevitation);

		ItemStack itemFreeze = new ItemStack(Material.ICE);
		ItemMeta metaFreeze = itemFreeze.getItemMeta();
		metaFreeze.setDisplayName(ChatColor.BLUE + "Freeze");
		itemFreeze.setItemMeta(metaFreeze);

		inventory.setItem(5, itemFreeze);

		ItemStack itemTeleport = new ItemStack(Material.ENDER_PEARL);
		ItemMeta metaTeleport = itemTeleport.getItemMeta();
		metaTeleport.setDisplayName(ChatColor.DARK_GREEN + "Teleport randomly");
		itemTeleport.setItemMeta(metaTeleport);

		inventory.setItem(6, itemTeleport);

		ItemStack itemChain = new ItemStack(Material.LEASH);
		ItemMeta metaChain = itemChain.getItemMeta();
		metaChain.setDisplayName(ChatColor.DARK_GRAY + "Stick on the ground");
		itemChain.setItemMeta(metaChain);

		inventory.setItem(7, itemChain);

		ItemStack itemUnbreakable = new ItemStack(Material.BARRIER);
		ItemMeta metaUnbreakable = itemUnbreakable.getItemMeta();
		metaUnbreakable.setDisplayName(ChatColor.RED + "Prevent the player from breaking/placing blocks");
		itemUnbreakable.setItemMeta(metaUnbreakable);

		inventory.setItem(8, itemUnbreakable);

		ItemStack itemDrop = new ItemStack(Material.HOPPER);
		ItemMeta metaDrop = itemDrop.getItemMeta();
		metaDrop.setDisplayName(ChatColor.AQUA + "Drop the player inventory slowly");
		itemDrop.setItemMeta(metaDrop);

		inventory.setItem(9, itemDrop);

		ItemStack itemDropFast = new ItemStack(Material.DROPPER);
		ItemMeta metaDropFast = itemDropFast.getItemMeta();
		metaDropFast.setDisplayName(ChatColor.GOLD + "Drop the player inventory fast");
		itemDropFast.setItemMeta(metaDropFast);

		inventory.setItem(10, itemDropFast);

		ItemStack itemPotion = new ItemStack(Material.POTION);
		ItemMeta metaPotion = itemPotion.getItemMeta();
		metaPotion.setDisplayName(ChatColor.DARK_AQUA + "All bad effects");
		itemPotion.setItemMeta(metaPotion);

		inventory.setItem(11, itemPotion);

		ItemStack itemLowHealth = new ItemStack(Material.BOWL);
		ItemMeta metaLowHealth = itemLowHealth.getItemMeta();
		metaLowHealth.setDisplayName(ChatColor.RED + "Low health");
		itemLowHealth.setItemMeta(metaLowHealth);

		inventory.setItem(12, itemLowHealth);

		ItemStack itemDestroy = new ItemStack(Material.CHEST);
		ItemMeta metaDestroy = itemDestroy.getItemMeta();
		metaDestroy.setDisplayName(ChatColor.AQUA + "Destroy chests and furnaces");
		itemDestroy.setItemMeta(metaDestroy);

		inventory.setItem(13, itemDestroy);

		ItemStack itemCobweb = new ItemStack(Material.WEB);
		ItemMeta metaCobweb = itemCobweb.getItemMeta();
		metaCobweb.setDisplayName(ChatColor.WHITE + "Surround player with cobweb");
		itemCobweb.setItemMeta(metaCobweb);
		
		inventory.setItem(14, itemCobweb);

		ItemStack itemEntities = new ItemStack(Material.MOB_SPAWNER);
		ItemMeta metaEntities = itemEntities.getItemMeta();
		metaEntities.setDisplayName(ChatColor.YELLOW + "Spawn entities");
		itemEntities.setItemMeta(metaEntities);

		inventory.setItem(15, itemEntities);

		ItemStack itemGround = new ItemStack(Material.GRASS);
		ItemMeta metaGround = itemGround.getItemMeta();
		metaGround.setDisplayName(ChatColor.GREEN + "Stuck in the ground");
		itemGround.setItemMeta(metaGround);

		inventory.setItem(16, itemGround);

		ItemStack itemWater = new ItemStack(Material.WATER_BUCKET);
		ItemMeta metaWater = itemWater.getItemMeta();
		metaWater.setDisplayName(ChatColor.AQUA + "Stuck in the water");
		itemWater.setItemMeta(metaWater);

		// The water item sits in the last slot, 26, while slot 17 holds the GUI item below.
		inventory.setItem(26, itemWater);

		ItemStack itemGui = new ItemStack(Material.PAPER);
		ItemMeta metaGui = itemGui.getItemMeta();
		metaGui.setDisplayName(ChatColor.GRAY + "Open up a GUI");
		itemGui.setItemMeta(metaGui);

		inventory.setItem(17, itemGui);

		ItemStack itemMove = new ItemStack(Material.ARMOR_STAND);
		ItemMeta metaMove = itemMove.getItemMeta();
		metaMove.setDisplayName(ChatColor.GREEN + "Move player sometimes");
		itemMove.setItemMeta(metaMove);

		inventory.setItem(18, itemMove);

		ItemStack itemCave = new ItemStack(Material.STONE);
		ItemMeta metaCave = itemCave.getItemMeta();
		metaCave.setDisplayName(ChatColor.GRAY + "Prevent the player from entering caves");
		itemCave.setItemMeta(metaCave);

		inventory.setItem(19, itemCave);

		// This is the second TNT item; onInventoryClick tells it apart from the explosion TNT in
		// slot 3 by its display name, so the text must stay in step with the comparison there.
		ItemStack itemTrollTnt = new ItemStack(Material.TNT);
		ItemMeta metaTrollTnt = itemTrollTnt.getItemMeta();
		metaTrollTnt.setDisplayName(ChatColor.RED + "Prevent the player from breaking tnt");
		itemTrollTnt.setItemMeta(metaTrollTnt);

		inventory.setItem(20, itemTrollTnt);

		ItemStack itemAnvil = new ItemStack(Material.ANVIL);
		ItemMeta metaAnvil = itemAnvil.getItemMeta();
		metaAnvil.setDisplayName(ChatColor.WHITE + "Spawn anvils over the head of the player");
		itemAnvil.setItemMeta(metaAnvil);

		inventory.setItem(21, itemAnvil);

		// Both SAND items share a Material and are told apart only by their display names, which
		// onInventoryClick compares after stripping colours.
		ItemStack itemShootPlacedBlocks = new ItemStack(Material.SAND);
		ItemMeta metaShootPlacedBlocks = itemShootPlacedBlocks.getItemMeta();
		metaShootPlacedBlocks.setDisplayName(ChatColor.YELLOW + "Shoot blocks away, wich the player has placed");
		itemShootPlacedBlocks.setItemMeta(metaShootPlacedBlocks);

		inventory.setItem(22, itemShootPlacedBlocks);

		ItemStack itemShootBlocks = new ItemStack(Material.SAND);
		ItemMeta metaShootBlocks = itemShootBlocks.getItemMeta();
		metaShootBlocks.setDisplayName(ChatColor.YELLOW + "Shoot blocks away, that are near the player");
		itemShootBlocks.setItemMeta(metaShootBlocks);

		inventory.setItem(23, itemShootBlocks);
		
		ItemStack itemCrashPlayer = new ItemStack(Material.IRON_HOE);
		ItemMeta metaCrashPlayer = itemCrashPlayer.getItemMeta();
		metaCrashPlayer.setDisplayName(ChatColor.RED + "Crash the game of the target player");
		itemCrashPlayer.setItemMeta(metaCrashPlayer);

		inventory.setItem(24, itemCrashPlayer);

		ItemStack itemDirt = new ItemStack(Material.DIRT);
		ItemMeta metaDirt = itemDirt.getItemMeta();
		metaDirt.setDisplayName(ChatColor.GREEN + "Fill the inventory with dirt");
		itemDirt.setItemMeta(metaDirt);

		inventory.setItem(25, itemDirt);

		player.openInventory(inventory);
		
	}
	
	/**
	 * Removing the entry ends repeated actions and disables the event-based ones, since the
	 * listeners only act on Containers still in map.
	 */
	public void stop(Player player) {
		try {
			if( map.containsKey(player) ) {
				map.remove(player);
				player.sendMessage("Stopped");
			} else {
				player.sendMessage("Nothing to stop");
			}
		} catch (Exception e) {}
	}
	
	/**
	 * Drops every entry at once without telling any player.
	 */
	public void stopAll() {
		try {
			map.clear();
		} catch (Exception e) {}
	}
	
	/**
	 * Keeps the Container and its target but empties cmd and the tags, so repeatCmd and the
	 * listeners stop acting on it while menu still works without a new target.
	 */
	public void clear(Player player) {
		try {
			if( map.containsKey(player) ) {
				map.get(player).cmd = "";
				// setArgs with no arguments stores an empty array, which removes the "repeat" tag.
				map.get(player).setArgs();
				player.sendMessage("Cleared");
			} else {
				player.sendMessage("Nothing to clear");
			}
		} catch (Exception e) {}
	}
	
	/**
	 * Clears every Container in place, keeping each entry so its owner can pick a new action
	 * without choosing the target again.
	 */
	public void clearAll() {
		try {
			for( Map.Entry<Player, Container> item: map.entrySet() ) {
				try {
					item.getValue().cmd = "";
					item.getValue().setArgs();
				} catch (Exception e) {}
			}
		} catch (Exception e) {}
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		try {
			// Any inventory whose stripped title equals "Troll", ignoring case, is handled here;
			// the "Useless GUI" opened by the gui action has a different title and is left alone.
			if( ChatColor.stripColor(event.getInventory().getName()).equalsIgnoreCase("Troll") ) {
				Player playerClicked = (Player) event.getWhoClicked();
				// The clicker is the map key, so player here is the same player who clicked.
				Player player = map.get(playerClicked).player;
				Player targetPlayer = map.get(playerClicked).targetPlayer;
				Container container = map.get(playerClicked);
				
				// Cancelling stops the menu item from being taken, and the menu closes before the
				// action runs.
				event.setCancelled(true);
				player.closeInventory();
				
				// Each branch sets cmd and tags; passing "repeat" makes repeatCmd rerun it every
				// tick, while a bare setArgs() makes it one-off or leaves it to the event
				// listeners.
				if ( event.getCurrentItem().getType() == Material.FIREWORK ) {
					
					container.cmd = "up";
					container.setArgs();
					
				} else if ( event.getCurrentItem().getType() == Material.BEDROCK ) {
					
					container.cmd = "down";
					container.setArgs();
					
				} else if ( event.getCurrentItem().getType() == Material.IRON_PICKAXE ) {
					
					container.cmd = "hole";
					container.setArgs();
					
				} else if ( event.getCurrentItem().getType() == Material.TNT && ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName()).equals("Make Explosion") ) {
					
					container.cmd = "explode";
					container.setArgs();
					
				} else if ( event.getCurrentItem().getType() == Material.ELYTRA ) {
					
					container.cmd = "levitate";
					container.setArgs();
					
				} else if ( event.getCurrentItem().getType() == Material.ICE ) {
					
					container.cmd = "freeze";
					container.setArgs("repeat");
					
					// freeze records the target's position at the moment of the click as a fixed
					// anchor; X and Z are block coordinates, while Y is the exact height cast to
					// int.
					container.x = targetPlayer.getLocation().getBlockX();
					container.y = (int) targetPlayer.getLocation().getY();
					container.z = targetPlayer.getLocation().getBlockZ();
					
				} else if ( event.getCurrentItem().getType() == Material.ENDER_PEARL ) {
					
					container.cmd = "teleport";
					container.setArgs("repeat");
					
					// teleport stores the same kind of anchor, and its random jumps are all
					// measured from this point rather than from where the target currently is.
					container.x = targetPlayer.getLocation().getBlockX();
					container.y = (int) targetPlayer.getLocation().getY();
					container.z = targetPlayer.getLocation().getBlockZ();
					
				} else if ( event.getCurrentItem().getType() == Material.LEASH ) {
					
					container.cmd = "stick";
					container.setArgs("repeat");
					
				} else if ( event.getCurrentItem().getType() == Material.BARRIER ) {
					
					// unbreakable, and likewise trollTnt and shootBlocks further down, has no
					// branch in runCmd; it takes effect only through onBlockPlace and onBlockBreak
					// while cmd keeps this value.
					container.cmd = "unbreakable";
					container.setArgs();
					
				} else if ( event.getCurrentItem().getType() == Material.HOPPER ) {
					
					container.cmd = "drop";
					container.setArgs("repeat");
					
				} else if ( event.getCurrentItem().getType() == Material.DROPPER ) {
					
					container.cmd = "dropFast";
					container.setArgs("repeat");
					
				} else if ( event.getCurrentItem().getType() == Material.POTION ) {
					
					container.cmd = "potion";
					container.setArgs("repeat");
					
				} else if ( event.getCurrentItem().getType() == Material.BOWL ) {
					
					container.cmd = "lowHealth";
					container.setArgs("repeat");
					
				} else if ( event.getCurrentItem().getType() == Material.CHEST ) {
					
					container.cmd = "destroy";
					container.setArgs("repeat");
					
				} else if ( event.getCurrentItem().getType() == Material.WEB ) {
					
					container.cmd = "cobweb";
					container.setArgs("repeat");
					
				} else if ( event.getCurrentItem().getType() == Material.MOB_SPAWNER ) {
					
					container.cmd = "spawn";
					container.setArgs("repeat");
					
				} else if ( event.getCurrentItem().getType() == Material.GRASS ) {
					
					container.cmd = "ground";
					container.setArgs("repeat");
					
				} else if ( event.getCurrentItem().getType() == Material.WATER_BUCKET ) {
					
					container.cmd = "stuckWater";
					container.setArgs("repeat");
					
				} else if ( event.getCurrentItem().getType() == Material.PAPER ) {
					
					container.cmd = "gui";
					container.setArgs("repeat");
					
				} else if ( event.getCurrentItem().getType() == Material.ARMOR_STAND ) {
					
					container.cmd = "move";
					container.setArgs("repeat");
					
				} else if ( event.getCurrentItem().getType() == Material.STONE ) {
					
					container.cmd = "cave";
					container.setArgs("repeat");
					
				} else if ( event.getCurrentItem().getType() == Material.TNT && ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName()).equals("Prevent the player from breaking tnt") ) {
					
					container.cmd = "trollTnt";
					container.setArgs();
					
				} else if ( event.getCurrentItem().getType() == Material.ANVIL ) {
					
					container.cmd = "anvilFall";
					container.setArgs("repeat");
					
				} else if ( event.getCurrentItem().getType() == Material.SAND && ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName()).equals("Shoot blocks away, wich the player has placed") ) {
					
					container.cmd = "shootBlocks";
					container.setArgs();
					
				} else if ( event.getCurrentItem().getType() == Material.SAND && ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName()).equals("Shoot blocks away, that are near the player") ) {
					
					container.cmd = "shootNearBlocks";
					container.setArgs("repeat");
					
				} else if ( event.getCurrentItem().getType() == Material.IRON_HOE ) {
					
					// crash is one-off because kicking removes the target from the server.
					container.cmd = "crash";
					container.setArgs();
					
				} else if ( event.getCurrentItem().getType() == Material.DIRT ) {
					
					container.cmd = "dirt";
					container.setArgs("repeat");
					
				}
				
				
				// The chosen action runs once at once; repeated actions then carry on from the
				// next tick. A click on an item matching no branch leaves cmd as it was, so the
				// previous action runs again.
				try {
					runCmd(container);
				} catch (Exception e) {}

			}
		} catch (Exception e) {}
	}
	
	/**
	 * Every Container whose target is the placer is checked, so several trollers can affect the
	 * same placement.
	 */
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {
		try {
			Player player = event.getPlayer();
			Block block = event.getBlock();
			if( map.size() > 0 ) {
				for ( Player playerItem: map.keySet() ) {
					Container container = map.get(playerItem);
					if( container.targetPlayer.equals(player) ) {
						if( container.cmd.equals("unbreakable") ) {
							event.setCancelled(true);
						} else if ( container.cmd.equals("shootBlocks") ) {
							// nextInt(3) - 1 gives -1, 0 or 1 on X and Z, and nextInt(1) is always
							// 0, so Y is always 1; for example a draw of 2 and 0 gives the
							// velocity (1, 1, -1).
							Random random = new Random();
							float x = random.nextInt(3) - 1;
							float y = random.nextInt(1) + 1;
							float z = random.nextInt(3) - 1;
							Vector vector = new Vector(x, y, z);
							// A falling copy of the placed block is launched from its position,
							// then the placed block itself is set to air so only the flying copy
							// remains.
							block.getWorld().spawnFallingBlock(block.getLocation(), block.getType(), (byte) 0).setVelocity(vector);
							block.setType(Material.AIR);
						}
					}
				}
			}
		} catch (Exception e) {}
	}
	
	/**
	 * Handles two break effects for the target: unbreakable blocks every break, and trollTnt acts
	 * only when the broken block is TNT.
	 */
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		try {
			Player player = event.getPlayer();
			Block block = event.getBlock();
			if( map.size() > 0 ) {
				for ( Player playerItem: map.keySet() ) {
					Container container = map.get(playerItem);
					if( container.targetPlayer.equals(player) ) {
						if( container.cmd.equals("unbreakable") ) {
							event.setCancelled(true);
						} else if ( container.cmd.equals("trollTnt") && block.getType() == Material.TNT ) {
							
							// Sets the six face neighbours (east, west, south, north, up, down) of
							// the broken TNT to TNT, overwriting whatever was there.
							block.getWorld().getBlockAt(block.getX() + 1, block.getY(), block.getZ()).setType(Material.TNT);
							block.getWorld().getBlockAt(block.getX() - 1, block.getY(), block.getZ()).setType(Material.TNT);
							block.getWorld().getBlockAt(block.getX(), block.getY(), block.getZ() + 1).setType(Material.TNT);
							block.getWorld().getBlockAt(block.getX(), block.getY(), block.getZ() - 1).setType(Material.TNT);
							block.getWorld().getBlockAt(block.getX(), block.getY() + 1, block.getZ()).setType(Material.TNT);
							block.getWorld().getBlockAt(block.getX(), block.getY() - 1, block.getZ()).setType(Material.TNT);
							
							// Cancelling keeps the original TNT in place, so each attempt to break
							// it leaves more TNT around it.
							event.setCancelled(true);
							
						}
					}
				}
			}
		} catch (Exception e) {}
	}
	
	/**
	 * While dirt is active the target cannot throw dirt away, so the two dirt added on each tick
	 * build up in the inventory.
	 */
	@EventHandler
	public void onItemDrop(PlayerDropItemEvent event) {
		try {
			Player player = event.getPlayer();
			Item item = event.getItemDrop();
			if( map.size() > 0 ) {
				for ( Player playerItem: map.keySet() ) {
					Container container = map.get(playerItem);
					if( container.targetPlayer.equals(player) ) {
						if ( container.cmd.equals("dirt") && item.getItemStack().getType() == Material.DIRT ) {
							event.setCancelled(true);
						}
					}
				}
			}
		} catch (Exception e) {}
	}

	/**
	 * Performs one step of the stored action on the target; repeated actions rely on being called
	 * once per tick, so chances and durations below are per tick.
	 */
	private void runCmd(Container container) {
		
		Player targetPlayer = container.targetPlayer;
		
		if ( container.cmd.equals("up") ) {
			
			// Only Y changes, raised by 200; the new Location carries no look direction.
			targetPlayer.teleport(new Location(targetPlayer.getWorld(), targetPlayer.getLocation().getX(), targetPlayer.getLocation().getY() + 200, targetPlayer.getLocation().getZ()));
			
		} else if ( container.cmd.equals("down") ) {
			
			// Y is set to the fixed value -2 while X and Z are kept.
			targetPlayer.teleport(new Location(targetPlayer.getWorld(), targetPlayer.getLocation().getX(), -2, targetPlayer.getLocation().getZ()));
			
		} else if ( container.cmd.equals("hole") ) {
			
			Location loc = targetPlayer.getLocation();
			int x = Math.round(loc.getBlockX());
			int y = Math.round(loc.getBlockY());
			int z = Math.round(loc.getBlockZ());
			// Adding 0.5 centres the target on its block so the column cleared below lines up with
			// where they stand.
			targetPlayer.teleport(new Location(targetPlayer.getWorld(), x + 0.5f, y, z + 0.5f));
			// Clears from Y 0 up to and including the block above the target's head; for a target
			// at Y 64 that is the 66 blocks at Y 0 through 65.
			for ( int pos = 0 ; pos <= y + 1 ; pos++ ) {
		        targetPlayer.getWorld().getBlockAt(x, pos, z).setType(Material.AIR);
			}
			
		} else if ( container.cmd.equals("explode") ) {
			
			// Explosion power 5 at the target's feet.
			targetPlayer.getWorld().createExplosion(targetPlayer.getLocation(), 5);
			
		} else if ( container.cmd.equals("levitate") ) {
			
			// The final true argument forces the new effect over any existing levitation.
			targetPlayer.addPotionEffect(new PotionEffect(PotionEffectType.LEVITATION, 80, 20), true);
			
		} else if ( container.cmd.equals("freeze") ) {
			
			// Moving the target back to the anchor on every tick holds them in place, while
			// copying their current direction still lets them look around.
			targetPlayer.teleport( new Location( targetPlayer.getWorld(), container.x, container.y , container.z).setDirection(targetPlayer.getLocation().getDirection()) );
			
		} else if ( container.cmd.equals("teleport") ) {
			
			// A short levitation renewed each tick keeps the target hovering between the random
			// jumps.
			targetPlayer.addPotionEffect(new PotionEffect(PotionEffectType.LEVITATION, 20, 255), true);
			
			Random random = new Random();
			// One chance in 10 per tick; each axis offset is nextInt(30) - 15, giving -15 to 14
			// from the anchor, so an X draw of 0 moves to anchor X minus 15.
			if( random.nextInt(10) == 0 ) {
				int radius = 15;
				targetPlayer.teleport( new Location( targetPlayer.getWorld(), container.x + random.nextInt(radius * 2) - radius, container.y + random.nextInt(radius * 2) - radius, container.z + random.nextInt(radius * 2) - radius).setDirection(targetPlayer.getLocation().getDirection()) );
			}
			
			// Health at or below 4 is raised back to 10, so this action on its own keeps the
			// target alive.
			if ( targetPlayer.getHealth() <= 4 ) {
				
				targetPlayer.setHealth(10);
				
			}
			
		} else if ( container.cmd.equals("stick") ) {
			
			// A 20-tick effect renewed every tick never lapses while the action repeats.
			targetPlayer.addPotionEffect(new PotionEffect(PotionEffectType.LEVITATION, 20, 200), true);
			
		} else if ( container.cmd.equals("drop") ) {
			
			Random random = new Random();
			// One chance in 5 per tick; the slot index is nextInt(size - 1), so it ranges from 0
			// to size - 2 and the last slot is never picked.
			if ( random.nextInt(5) == 0 ) {
				ItemStack itemStack = targetPlayer.getInventory().getItem(random.nextInt(targetPlayer.getInventory().getSize() - 1));
				// The drop point is two blocks above the target's feet; an empty slot gives null
				// and nothing is dropped.
				Location loc = new Location(targetPlayer.getWorld(), targetPlayer.getLocation().getX(), targetPlayer.getLocation().getY() + 2, targetPlayer.getLocation().getZ());
				if ( itemStack != null ) {
					targetPlayer.getWorld().dropItemNaturally(loc, itemStack);
					targetPlayer.getInventory().remove(itemStack);
				}
			}
			
		} else if ( container.cmd.equals("dropFast")) {
			
			Random random = new Random();
			// The bound random.nextInt(5) is drawn again on each check, so the loop runs a varying
			// number of times; it stops at the first draw not greater than count, and runs not at
			// all when the first draw is 0.
			for( int count = 0 ; count < random.nextInt(5) ; count++) {
				ItemStack itemStack = targetPlayer.getInventory().getItem(random.nextInt(targetPlayer.getInventory().getSize() - 1));
				if ( itemStack != null ) {
					targetPlayer.getWorld().dropItemNaturally(targetPlayer.getLocation(), itemStack);
					targetPlayer.getInventory().remove(itemStack);
				}
			}
			// After the random slots, whatever is in the held slot is dropped as well, on every
			// tick this action runs.
			ItemStack itemStackInHand = targetPlayer.getInventory().getItem(targetPlayer.getInventory().getHeldItemSlot());
			if ( itemStackInHand != null ) {
				targetPlayer.getWorld().dropItemNaturally(targetPlayer.getLocation(),itemStackInHand);
				targetPlayer.getInventory().remove(itemStackInHand);
			}

		} else if ( container.cmd.equals("potion") ) {
			
			// Every effect lasts 20 ticks and is forced over existing ones, so repeating each tick
			// keeps them all active.
			targetPlayer.addPotionEffect(new PotionEffect(PotionEffectType.LEVITATION, 20, 200), true);
			targetPlayer.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 20, 255), true);
			targetPlayer.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 20, 255), true);
			targetPlayer.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, 20, 255), true);
			targetPlayer.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 20, 1), true);
			targetPlayer.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 20, 255), true);
			targetPlayer.addPotionEffect(new PotionEffect(PotionEffectType.UNLUCK, 20, 255), true);

			// As in teleport, health at or below 4 is raised to 10, which keeps the wither effect
			// from killing the target.
			if ( targetPlayer.getHealth() <= 4 ) {
				
				targetPlayer.setHealth(10);
				
			}

			// When the block five below the target's feet is air, the target is moved down one
			// block, keeping their look direction.
			Block block = targetPlayer.getWorld().getBlockAt(targetPlayer.getLocation().getBlockX(), targetPlayer.getLocation().getBlockY() - 5, targetPlayer.getLocation().getBlockZ() );
			if( block.getType() == Material.AIR ) {
				Location loc = new Location( targetPlayer.getWorld(), targetPlayer.getLocation().getX(), targetPlayer.getLocation().getY() - 1 , targetPlayer.getLocation().getZ());
				loc.setDirection( targetPlayer.getLocation().getDirection());
				targetPlayer.teleport( loc );
			}

		} else if ( container.cmd.equals("lowHealth") ) {
			
			// Health is pinned at 1 every tick while it is above 1; lower values are left as they
			// are.
			if ( targetPlayer.getHealth() > 1 ) {
				
				targetPlayer.setHealth(1);
				
			}
			
		} else if ( container.cmd.equals("destroy" ) ) {
			
			Location location = targetPlayer.getLocation();
			int radius = 5;
			// The upper bounds are exclusive, so the cube runs from -5 to +4 on each axis: 10 by
			// 10 by 10, or 1000 blocks checked per run.
			for( int x = location.getBlockX() - radius ; x < location.getBlockX() + radius ; x++ ) {
				for( int y = location.getBlockY() - radius ; y < location.getBlockY() + radius ; y++ ) {
					for( int z = location.getBlockZ() - radius ; z < location.getBlockZ() + radius ; z++ ) {

						Block block = location.getWorld().getBlockAt(x, y, z);
						
						// Only chests and furnaces are set to air; the block is replaced rather
						// than broken.
						if( block.getType() == Material.CHEST || block.getType() == Material.FURNACE ) {
							block.setType(Material.AIR);
						}
						
					}
				}
			}
			
		} else if ( container.cmd.equals("cobweb") ) {
			
			Location location = targetPlayer.getLocation();
			int radius = 3;
			// With radius 3 and exclusive upper bounds the cube runs from -3 to +2, 216 blocks,
			// and only air among them becomes cobweb.
			for( int x = location.getBlockX() - radius ; x < location.getBlockX() + radius ; x++ ) {
				for( int y = location.getBlockY() - radius ; y < location.getBlockY() + radius ; y++ ) {
					for( int z = location.getBlockZ() - radius ; z < location.getBlockZ() + radius ; z++ ) {
						
						Block block = location.getWorld().getBlockAt(x, y, z);
						
						if( block.getType() == Material.AIR ) {
							block.setType(Material.WEB);
						}
						
					}
				}
			}
			// Slowness and blindness are renewed each tick with short durations, so they stop soon
			// after the action ends.
			targetPlayer.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 20, 10), true);
			targetPlayer.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 40, 100), true);
			
		} else if ( container.cmd.equals("spawn") ) {
			
			// Delegates spawning to entityClass with a fixed entity type, upward vector,
			// count-like value and yellow bold name; what the arguments mean is decided there.
			entityClass.spawn(targetPlayer.getLocation(), EntityType.SHEEP, new Vector(0f, 1f, 0f), 20, ChatColor.YELLOW + "" + ChatColor.BOLD + "I'm a sheep!!");
			
		} else if ( container.cmd.equals("ground") ) {
			
			Random random = new Random();
			// One chance in 10 per tick; if the block at the target's feet is air, the target
			// drops one block, so repeated hits sink them into the ground.
			if( random.nextInt(10) == 0 ) {
				
				Block block = targetPlayer.getWorld().getBlockAt(targetPlayer.getLocation().getBlockX(), targetPlayer.getLocation().getBlockY(), targetPlayer.getLocation().getBlockZ() );
				if( block.getType() == Material.AIR ) {
					Location teleportLoc = new Location( targetPlayer.getWorld(), targetPlayer.getLocation().getX(), targetPlayer.getLocation().getY() - 1 , targetPlayer.getLocation().getZ());
					teleportLoc.setDirection( targetPlayer.getLocation().getDirection());
					targetPlayer.teleport( teleportLoc );
				}
				
			}
			
		} else if ( container.cmd.equals("stuckWater") ) {
			
			// Samples the blocks at the feet, one below and two above the feet.
			Block block1 = targetPlayer.getWorld().getBlockAt(targetPlayer.getLocation().getBlockX(), targetPlayer.getLocation().getBlockY(), targetPlayer.getLocation().getBlockZ() );
			Block block2 = targetPlayer.getWorld().getBlockAt(targetPlayer.getLocation().getBlockX(), targetPlayer.getLocation().getBlockY() - 1, targetPlayer.getLocation().getBlockZ() );
			Block block3 = targetPlayer.getWorld().getBlockAt(targetPlayer.getLocation().getBlockX(), targetPlayer.getLocation().getBlockY() + 2, targetPlayer.getLocation().getBlockZ() );
			
			// Only when the feet and the block below are water and the block two above is not is
			// the target pulled down 0.1, which works against swimming up to the surface.
			if( (block1.getType() == Material.WATER || block1.getType() == Material.STATIONARY_WATER) && (block2.getType() == Material.WATER || block2.getType() == Material.STATIONARY_WATER) && block3.getType() != Material.WATER && block3.getType() != Material.STATIONARY_WATER ) {
				Location teleportLoc = new Location( targetPlayer.getWorld(), targetPlayer.getLocation().getX(), targetPlayer.getLocation().getY() - 0.1f , targetPlayer.getLocation().getZ());
				teleportLoc.setDirection( targetPlayer.getLocation().getDirection());
				targetPlayer.teleport( teleportLoc );
			}
			
		} else if ( container.cmd.equals("gui") ) {
			
			Random random = new Random();
			// One chance in 40 per tick of opening a 9-slot inventory with a single dirt item in
			// the middle slot, 4.
			if( random.nextInt(40) == 0 ) {
				
				Inventory trollGUI = Bukkit.createInventory( null, 9, "Useless GUI");
				
				ItemStack itemTroll = new ItemStack(Material.DIRT);
				ItemMeta metaTroll = itemTroll.getItemMeta();
				metaTroll.setDisplayName(ChatColor.AQUA + "Useless Dirt");
				itemTroll.setItemMeta(metaTroll);

				trollGUI.setItem(4, itemTroll);

				targetPlayer.openInventory( trollGUI );
				
			}
			
		} else if ( container.cmd.equals("move") ) {
			
			Random random = new Random();
			// One chance in 20 per tick; each horizontal offset is nextInt(3) - 2, which gives -2,
			// -1 or 0, so moves only go towards negative X and Z.
			if( random.nextInt(20) == 0 ) {
			
				Location teleportLoc = new Location( targetPlayer.getWorld(), targetPlayer.getLocation().getX() + random.nextInt(3) - 2, targetPlayer.getLocation().getY() , targetPlayer.getLocation().getZ() + random.nextInt(3) - 2);
				teleportLoc.setDirection( targetPlayer.getLocation().getDirection());
				
				Block block1 = targetPlayer.getWorld().getBlockAt(teleportLoc.getBlockX(), teleportLoc.getBlockY(), teleportLoc.getBlockZ() );
				Block block2 = targetPlayer.getWorld().getBlockAt(teleportLoc.getBlockX(), teleportLoc.getBlockY() + 1, teleportLoc.getBlockZ() );
				
				// The move happens only when both the destination block and the one above it are
				// air, so the target is not placed inside solid blocks.
				if( block1.getType() == Material.AIR && block2.getType() == Material.AIR ) {
					targetPlayer.teleport( teleportLoc );
				}
				
			}
			
		} else if ( container.cmd.equals("cave") ) {
			
			int counter = 0;
			// Counts non-air blocks in the 50-block column starting at the target's feet.
			for( int count = targetPlayer.getLocation().getBlockY() ; count < targetPlayer.getLocation().getBlockY() + 50 ; count++ ) {

				Block block = targetPlayer.getWorld().getBlockAt(targetPlayer.getLocation().getBlockX(), count, targetPlayer.getLocation().getBlockZ() );
				if( block.getType() != Material.AIR ) {
					counter++;
				}
				
			}
			// Ten or more counted blocks are taken to mean the target is underground, and the
			// target is then moved up.
			if ( counter >= 10 ) {
				
				boolean teleported = false;
				
				// Scans upward from 5 to 499 blocks above the feet for the first spot where two
				// stacked blocks are air; teleported stops any later teleport within the same run.
				for( int count = targetPlayer.getLocation().getBlockY() + 5 ; count < targetPlayer.getLocation().getBlockY() + 500 ; count++ ) {

					Location teleportLoc = new Location( targetPlayer.getWorld(), targetPlayer.getLocation().getX(), count , targetPlayer.getLocation().getZ());
					teleportLoc.setDirection( targetPlayer.getLocation().getDirection());
					
					Block block1 = targetPlayer.getWorld().getBlockAt(teleportLoc.getBlockX(), teleportLoc.getBlockY(), teleportLoc.getBlockZ() );
					Block block2 = targetPlayer.getWorld().getBlockAt(teleportLoc.getBlockX(), teleportLoc.getBlockY() + 1, teleportLoc.getBlockZ() );

					if( block1.getType() == Material.AIR && block2.getType() == Material.AIR && !teleported ) {
						targetPlayer.teleport( teleportLoc );
						teleported = true;
					}

				}
				
			}
			
		} else if ( container.cmd.equals("anvilFall") ) {
			
			Random random = new Random();
			// One chance in 50 per tick of placing an anvil five blocks above the target's feet,
			// replacing what was there.
			if( random.nextInt(50) == 0 ) {
				Block block = targetPlayer.getWorld().getBlockAt(targetPlayer.getLocation().getBlockX(), targetPlayer.getLocation().getBlockY() + 5, targetPlayer.getLocation().getBlockZ() );
				block.setType( Material.ANVIL );
			}
			
		} else if ( container.cmd.equals("shootNearBlocks") ) {
			
			Location location = targetPlayer.getLocation();
			int radius = 5;
			// Covers X and Z from -5 to +4 around the target and Y from the feet up to 4 above, 10
			// by 5 by 10 blocks per run.
			for( int x = location.getBlockX() - radius ; x < location.getBlockX() + radius ; x++ ) {
				for( int y = location.getBlockY() ; y < location.getBlockY() + radius ; y++ ) {
					for( int z = location.getBlockZ() - radius ; z < location.getBlockZ() + radius ; z++ ) {
						
						Block block = location.getWorld().getBlockAt(x, y, z);
						
						Random random = new Random();
						// Each block has one chance in 10 per run of being launched; air is
						// skipped even when the chance hits.
						if( random.nextInt(10) == 1) {
							if( block.getType() != Material.AIR ) {
								
								// Velocity is half the horizontal offset and the vertical offset
								// plus 1, so a block at dx 4, dy 2, dz -2 flies at (2, 3, -1),
								// outward and up.
								float xShoot = (x - location.getBlockX()) / 2.00f;
								float yShoot = (y - location.getBlockY()) + 1.00f;
								float zShoot = (z - location.getBlockZ()) / 2.00f;
								
								Vector vector = new Vector(xShoot, yShoot, zShoot);
								
								block.getWorld().spawnFallingBlock(block.getLocation(), block.getType(), (byte) 0).setVelocity(vector);
								// The falling copy is launched first, then the source block is set
								// to air so the block seems to be thrown.
								block.setType(Material.AIR);
								
							}
						}

					}
				}
			}
			
		} else if ( container.cmd.equals("crash") ) {
			
			ArrayList<String> crashMessageList = new ArrayList<>();
			crashMessageList.addAll(Arrays.asList(Messages.crashMessages));

			// Picks one text from Messages.crashMessages at random and replaces every "@r" in it
			// with a random number from 0 to 999 before using it as the kick reason.
			String crashMessage = crashMessageList.get(new Random().nextInt(crashMessageList.size())).replace("@r", Integer.toString(new Random().nextInt(1000)));

			targetPlayer.kickPlayer( crashMessage );
			
		} else if ( container.cmd.equals("dirt") ) {
			
			// Adds two dirt per run; with the "repeat" tag that is two per tick, and onItemDrop
			// keeps the target from dropping it.
			ItemStack stack = new ItemStack(Material.DIRT, 2);
			targetPlayer.getInventory().addItem( stack );
			
		}
		
	}
	
	/**
	 * Holds one troller's state: the target, the current action name, its tags and the anchor used
	 * by freeze and teleport.
	 */
	class Container {
		
		Player player;
		Player targetPlayer;
		
		/**
		 * An empty cmd matches no branch in runCmd and means no action is set.
		 */
		public String cmd = "";
		public String[] args = new String[0];
		
		/**
		 * Anchor coordinates, written only by the freeze and teleport clicks and read by their
		 * runCmd branches.
		 */
		public int x = 0;
		public int y = 0;
		public int z = 0;
		
		public int pos = 0;
		
		public Container( Player player, Player targetPlayer ) {
			
			this.player = player;
			this.targetPlayer = targetPlayer;
			
		}
		
		/**
		 * Stores the varargs array as given; calling with no arguments stores an empty array,
		 * which clears the "repeat" tag that repeatCmd checks.
		 */
		public void setArgs(String... args) {
			
			this.args = args;
			
		}
		
	}

}
