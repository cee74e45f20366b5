package com.utilities.tools;

import com.utilities.Main;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Bans are kept as one string under "Ban.uuid". Entries are split by commas, and each is a UUID or
 * "UUID:reason", e.g. "id1,id2:spam".
 */
public class Ban implements Listener {
	// plugin instance
	Main main;
	// file variables
	File banFile;
	FileConfiguration ban;
	// for naming improvement
	String prefix = "Ban";

	public Ban(Main main)
	{
		// neccessary variables
		this.main = main;
		main.getServer().getPluginManager().registerEvents(this, main);
		// file handler
		ban = new YamlConfiguration();
		ban.options().copyDefaults(true);
		banFile = new File(main.getDataFolder(), "ban.yml");
		try 
		{
			if (!banFile.exists()) 
			{
				banFile.getParentFile().mkdirs();
				copy(main.getResource("ban.yml"), banFile);
			}
		} 
		catch (Exception ex){} 
		// load data
		loadYamls();

		// adds text to file
		if (!ban.contains(prefix + "." + "uuid"))
		{
			// The empty default makes getString(path) return "" rather than null, so the length
			// and split calls below work on a fresh file.
			ban.addDefault(prefix + "." + "uuid", "");
			saveYamls();
		}
	}

	// permanent ban
	/***
	 * The player is getting banned permanent.
	 * 
	 * @param player the player who should be banned
	 * @return true if the player was newly banned
	 */
	@SuppressWarnings("static-access")
	public boolean ban(Player player)
	{
		// getting the text in the file
		String path = prefix + "." + "uuid";
		// An entry matches on the part before the first ":", so a player banned with a reason
		// counts as banned here too.
		boolean exist = false;
		// goes through all playerdata to check if the player is already banned
		for (String item : ban.getString(path).split(","))
			if (item.split(":")[0].equals(player.getUniqueId().toString()))
				exist = true;

		// check if the player is not already banned
		if (!exist) 
		{
			// Adds a comma only between entries: "" becomes "id1", and "id1" becomes "id1,id2".
			if (ban.getString(path).length() > 0) 
				ban.set(path, ban.getString(path) + "," + player.getUniqueId().toString());
			else
				ban.set(path, ban.getString(path) + player.getUniqueId().toString());
			// saves the banned player
			saveYamls();	
			
			try
			{
				// puts together the ban message
				String banText = main.getConfig().getString("Config.Ban-Message").replace("@p", player.getDisplayName());
				// Kick failures are ignored and true is still returned. The ban is already saved,
				// and the join check applies it next time.
				player.kickPlayer(banText);
			}
			catch (Exception e){}
			return true;
		}
		else
			return false;
	}

	// permanent ban with message
	/***
	 * The player is getting banned permanent with a distinct reason, shown to the
	 * player.
	 * 
	 * @param player the player who should be banned
	 * @param reason reason of the ban
	 * @return true if the player was newly banned
	 */
	@SuppressWarnings("static-access")
	public boolean ban(Player player, String reason) 
	{
		// getting the text in the file
		String path = prefix + "." + "uuid";
		boolean exist = false;
		// goes through all playerdata to check if the player is already banned
		for (String item : ban.getString(path).split(","))
			if (item.split(":")[0].equals(player.getUniqueId().toString()))
				exist = true;

		// check if the player is not already banned
		if (!exist) 
		{
			// Stored as "UUID:reason" so the join check can show the reason.
			if (ban.getString(path).length() > 0) 
				ban.set(path, ban.getString(path) + "," + player.getUniqueId().toString() + ":" + reason);
			else
				ban.set(path, ban.getString(path) + player.getUniqueId().toString() + ":" + reason);
			// saves the banned player
			saveYamls();
			
			try
			{
				// puts together the ban message
				String banText = main.getConfig().getString("Config.Ban-Message").replace("@p", player.getDisplayName()) + (reason.length() > 0 ? "\n" + reason : "");
				player.kickPlayer(banText);
			}
			catch (Exception e){}
			return true;
		}
		else
			return false;
	}

	// permanent unban
	/***
	 * The uuid is getting unbanned permanent.
	 * 
	 * @param uuid uuid of the player who should be unbanned
	 */
	@SuppressWarnings("static-access")
	public void unban(String uuid) 
	{
		// getting the text in the file
		String path = prefix + "." + "uuid";
		String[] banList;
		// check if there are more banned players
		if (ban.getString(path).contains(","))
			banList = ban.getString(path).split(",");
		else
			banList = new String[] { ban.getString(path) };

		// Every kept entry gets a trailing comma, so removing "a" from "a,b:x" gives "b:x,". When
		// this is read back, split(",") drops the trailing empty item.
		String text = "";
		// goes through all playerdata and adds every item except the unbanned player to
		// the file
		for (String item : banList) 
			if (item.contains(":"))
			{
				String[] itemSplit = item.split(":");
				if (!itemSplit[0].equals(uuid)) 
				{
					text += item + ",";
				}
			}
			else if (!item.equals(uuid)) 
			{
				text += item + ",";
			}

		// sets the new item-list
		ban.set(path, text);
		// saves the banned playerlist
		saveYamls();
	}

	// permanent unban all
	/***
	 * Every banned player is unbanned.
	 */
	@SuppressWarnings("static-access")
	public void unbanAll() 
	{
		// clears the file from every player
		String path = prefix + "." + "uuid";
		// An empty string is set rather than the key being removed, so getString still returns a
		// string and the next ban starts without a comma.
		if (ban.contains(path))
			ban.set(path, "");
		saveYamls();
	}

	// on player join
	/**
	 * An internal event handler<br>
	 * Checks if the player who joins is banned and kicks him.
	 * 
	 * @param event PlayerJoinEvent
	 */
	@EventHandler
	public void onPlayerLogin(PlayerJoinEvent event) {
		try 
		{
			// checks every single player in the file if it is the same
			String path = prefix + "." + "uuid";
			Player player = event.getPlayer();
			boolean exist = false;
			String reason = "";
			// An empty list bans nobody. A list with one entry has no comma and is checked on its
			// own.
			if (ban.getString(path).length() > 0)
			{
				if (ban.getString(path).contains(","))
				{
					for (String item : ban.getString(path).split(","))
					{
						if (item.contains(":"))
						{
							String[] splitItem = item.split(":");
							if (splitItem[0].equals(player.getUniqueId().toString()))
							{
								exist = true;
								reason = splitItem[1];
							}
						}
						else if (item.equals(player.getUniqueId().toString()))
						{
							exist = true;
						}
					}
				}
				else
				{
					String banPlayer = ban.getString(path);
					if (banPlayer.contains(":"))
					{
						String[] banPlayerSplit = banPlayer.split(":");
						if (banPlayerSplit[0].equals(player.getUniqueId().toString()))
						{
							exist = true;
							reason = banPlayerSplit[1];
						}
					}
					else if (banPlayer.equals(player.getUniqueId().toString()))
					{
						exist = true;
					}
				}
			}
			
			// puts together the ban message
			String banText = main.getConfig().getString("Config.Ban-Message").replace("@p", player.getDisplayName()) + (reason.length() > 0 ? "\n" + reason : "");
			// The kick happens after the player has joined, since this listens to PlayerJoinEvent.
			if (exist) 
			{
				player.kickPlayer(banText);
			}
		} 
		catch (Exception ex){} 
	}

	// copy function
	/**
	 * An internal command.
	 * 
	 * @param in   input
	 * @param file file
	 */
	private void copy(InputStream in, File file) {
		try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[1024];
			int len;
			// read() returns -1 at the end of the stream, ending the loop. The same stream is
			// closed through input.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		} catch (Exception ex) {
		}
	}

	// loads Yamls
	/**
	 * An internal command.<br>
	 * A file that is there but cannot be read is kept as it is: nothing is saved over it.
	 */
	private void loadYamls() {
		try {
			ban.load(banFile);
		} catch (Exception ex) {
			// A missing file leaves the configuration empty and banFile set, so the next save
			// creates the file. An existing file that cannot be read nulls banFile so that no save
			// overwrites it.
			if (banFile.exists()) {
				main.getLogger().severe("Could not load " + banFile + ", which is left as it is: " + ex);
				banFile = null;
			}
		}
	}

	// saves Yamls
	/**
	 * An internal command.
	 */
	private void saveYamls() {
		try {
			if (banFile != null)
				ban.save(banFile);
		} catch (Exception ex) {
		}
	}
}
