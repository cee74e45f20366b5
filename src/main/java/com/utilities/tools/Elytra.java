/*
 * Gives chosen players an elytra boost: while such a player glides and is not sneaking, each move
 * event adds vertical velocity that follows the pitch they look at. Two pieces of state work
 * together: allow holds the boost level of each enabled player, and gliding holds players seen
 * starting a glide, dropped again when the glide ends, flight is toggled or they touch ground.
 */
package com.utilities.tools;

import com.utilities.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityToggleGlideEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.util.Vector;

public class Elytra implements Listener {
	/**
	 * A key being present means the boost is on; the value is the boost level, 2 when add(Player)
	 * is used.
	 */
	private HashMap<Player, Integer> allow = new HashMap<Player, Integer>();
	private List<Player> gliding = new ArrayList<Player>();

	public Elytra(Main main) {
		main.getServer().getPluginManager().registerEvents(this, main);
	}

	public void toggle(Player p) {
		if (allow.containsKey(p)) {
			remove(p);
		} else {
			add(p);
		}
	}

	public void add(Player p) {
		allow.put(p, 2);
		p.sendMessage(ChatColor.AQUA + "Elytra ultimate flight was activated");
	}

	public void add(Player p, int speed) {
		allow.put(p, speed);
		p.sendMessage(ChatColor.AQUA + "Elytra ultimate flight was activated");
	}

	public void setSpeed(Player p, int speed) {
		allow.put(p, speed);
		p.sendMessage(ChatColor.AQUA + "Elytra speed was set to: " + Integer.toString(speed));
	}

	public void remove(Player p) {
		if (allow.containsKey(p)) {
			allow.remove(p);
		}
		p.sendMessage(ChatColor.RED + "Elytra ultimate flight was deactivated");
	}

	@EventHandler
	public void onGlide(EntityToggleGlideEvent event) {
		try {
			if (event.isGliding()) {
				// Non-player entities fail this cast and the exception is swallowed, so they are
				// never tracked.
				gliding.add((Player) event.getEntity());
			} else {
				gliding.remove(event.getEntity());
			}
		} catch (Exception e) {
		}
	}

	@EventHandler
	public void onFly(PlayerToggleFlightEvent event) {
		try {
			if (gliding.contains(event.getPlayer())) {
				gliding.remove(event.getPlayer());
			}
		} catch (Exception e) {
		}
	}

	@EventHandler
	public void onMove(PlayerMoveEvent event) {
		try {
			Player p = event.getPlayer();
			if (allow.containsKey(p) && gliding.contains(p) && !p.isSneaking()) {
				// Only the vertical part of the look direction is used, times level × 0.05: at
				// level 2, looking straight up adds 0.1 per move event and looking straight down
				// subtracts 0.1.
				Vector addVelocity = new Vector(0, p.getLocation().getDirection().getY(), 0);
				p.setVelocity(p.getVelocity().add(addVelocity.multiply(allow.get(p) * 0.05)));
			}
			if (p.isOnGround()) {
				gliding.remove(p);
			}
		} catch (Exception e) {

		}
	}
}
