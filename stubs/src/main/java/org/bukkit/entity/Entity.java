// Stand-in for Bukkit's Entity: a type, a place, a velocity and the flags the plug-in sets.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
	private static int lastId;

	private final int id = ++lastId;
	private final EntityType type;
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);
	protected boolean glowing, invulnerable, customNameVisible, dead;
	private String customName;

	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location.clone();
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location location) {
		if (location.getWorld() == null) {
			throw new IllegalArgumentException("The location has no world");
		}
		this.location = location.clone();
		return true;
	}

	public boolean isOnGround() {
		// Standing here means any non-AIR block right below, unlike Bukkit, which answers the
		// game's own on-ground state.
		return location.getWorld().getBlockAt(location.getBlockX(), location.getBlockY() - 1, location.getBlockZ()).getType() != Material.AIR;
	}

	public Vector getVelocity() {
		return new Vector(velocity.getX(), velocity.getY(), velocity.getZ());
	}

	public void setVelocity(Vector velocity) {
		this.velocity = new Vector(velocity.getX(), velocity.getY(), velocity.getZ());
	}

	public void setGlowing(boolean glowing) {
		this.glowing = glowing;
	}

	public void setInvulnerable(boolean invulnerable) {
		this.invulnerable = invulnerable;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public void setCustomNameVisible(boolean customNameVisible) {
		this.customNameVisible = customNameVisible;
	}

	public void remove() {
		dead = true;
		// Also prints a line, which Bukkit's remove does not.
		Bukkit.getServer().print(this + " was removed");
	}

	@Override
	public String toString() {
		return type + " #" + id + (customName == null ? "" : " \"" + customName + "\"");
	}
}
