// Stand-in for Bukkit's Player: an online or offline player with an offline-mode UUID; op means every permission.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.metadata.FixedMetadataValue;

public class Player extends LivingEntity implements CommandSender, OfflinePlayer {
	private final String name;
	private final UUID uuid;
	private boolean op, online, allowFlight, canPickupItems = true, sneaking;
	private int foodLevel = 20;
	private float walkSpeed = 0.2F;
	private String displayName, playerListName;
	private Location compassTarget;
	private final Map<String, FixedMetadataValue> metadata = new HashMap<>();
	private final Set<Player> hiddenPlayers = new HashSet<>();
	private final PlayerInventory inventory = new PlayerInventory();
	private Inventory openInventory;

	public Player(String name, Location location) {
		super(EntityType.PLAYER, location);
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		this.displayName = name;
		this.playerListName = name;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public Player getPlayer() {
		return this;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean hasPermission(String permission) {
		// Every permission follows op alone here, unlike Bukkit, where permissions whose default
		// is true are held by every player and plug-ins can grant or revoke each one.
		return op;
	}

	public void sendMessage(String message) {
		Bukkit.getServer().tell(name, message);
	}

	public void kickPlayer(String reason) {
		online = false;
		openInventory = null;
		Bukkit.getServer().print(name + " was kicked: " + ChatColor.stripColor(reason));
	}

	// text starting with "/" is a command, dispatched unless cancelled; other text is broadcast unless cancelled, its event
	// asynchronous when told off the server's thread
	public void chat(String text) {
		if (text.startsWith("/")) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, text);
			Bukkit.getPluginManager().callEvent(event);
			if (!event.isCancelled()) {
				// The original text is dispatched here, unlike Bukkit, which dispatches the
				// event's message as its listeners left it.
				Bukkit.getServer().dispatchCommand(this, text.substring(1));
			}
		} else {
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(!Bukkit.getServer().isPrimaryThread(), this, text);
			Bukkit.getPluginManager().callEvent(event);
			if (!event.isCancelled()) {
				// Sent to every online player in a fixed format, unlike Bukkit, which uses the
				// format and recipients the event's listeners leave.
				Bukkit.broadcastMessage("<" + displayName + "> " + text);
			}
		}
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setPlayerListName(String playerListName) {
		this.playerListName = playerListName;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public float getWalkSpeed() {
		return walkSpeed;
	}

	public void setWalkSpeed(float walkSpeed) {
		this.walkSpeed = walkSpeed;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
	}

	public void setCanPickupItems(boolean canPickupItems) {
		this.canPickupItems = canPickupItems;
	}

	public void setCompassTarget(Location compassTarget) {
		this.compassTarget = compassTarget;
	}

	public void hidePlayer(Player player) {
		hiddenPlayers.add(player);
	}

	public void showPlayer(Player player) {
		hiddenPlayers.remove(player);
	}

	public void setMetadata(String key, FixedMetadataValue value) {
		// One value per key is kept here, unlike Bukkit, which keeps one for each owning plug-in.
		metadata.put(key, value);
	}

	public boolean hasMetadata(String key) {
		return metadata.containsKey(key);
	}

	public List<FixedMetadataValue> getMetadata(String key) {
		List<FixedMetadataValue> values = new ArrayList<>();
		if (metadata.containsKey(key)) {
			values.add(metadata.get(key));
		}
		return values;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	// the inventory the player has open: his own when no other is
	public Inventory getOpenInventory() {
		return openInventory == null ? inventory : openInventory;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
	}

	public void closeInventory() {
		openInventory = null;
	}

	public String describe() {
		List<String> hiddenFrom = new ArrayList<>();
		for (Player other : Bukkit.getOnlinePlayers()) {
			if (other.hiddenPlayers.contains(this)) {
				hiddenFrom.add(other.name);
			}
		}
		return name + (online ? " online" : " offline") + " in " + getLocation() + ", health " + getHealth() + "/" + getMaxHealth()
				+ ", food " + foodLevel + ", walk speed " + walkSpeed + ", velocity " + getVelocity()
				+ "\n  flags: glowing " + glowing + ", invulnerable " + invulnerable + ", allow flight " + allowFlight
				+ ", can pick up items " + canPickupItems + ", custom name visible " + customNameVisible + ", sneaking " + sneaking
				+ "\n  names: display " + ChatColor.stripColor(displayName) + ", player list " + ChatColor.stripColor(playerListName)
				+ ", compass target " + compassTarget + "\n  potion effects: " + effects.values() + "\n  hidden from: " + hiddenFrom
				+ "\n  inventory: " + inventory + "\n  open inventory: " + ChatColor.stripColor(getOpenInventory().getName());
	}
}
