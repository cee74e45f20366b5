// Stand-in for Bukkit's Location: a world, a position and a direction (yaw and pitch in degrees).
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
	private World world;
	private double x, y, z;
	private float yaw, pitch;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public int getBlockX() {
		return (int) Math.floor(x);
	}

	public int getBlockY() {
		return (int) Math.floor(y);
	}

	public int getBlockZ() {
		return (int) Math.floor(z);
	}

	public Vector getDirection() {
		double yawRad = Math.toRadians(yaw), pitchRad = Math.toRadians(pitch);
		return new Vector(-Math.cos(pitchRad) * Math.sin(yawRad), -Math.sin(pitchRad), Math.cos(pitchRad) * Math.cos(yawRad));
	}

	public Location setDirection(Vector vector) {
		double horizontal = Math.sqrt(vector.getX() * vector.getX() + vector.getZ() * vector.getZ());
		if (horizontal == 0) {
			// A zero vector leaves pitch unchanged here, where Bukkit sets it to 90.
			pitch = vector.getY() > 0 ? -90 : vector.getY() < 0 ? 90 : pitch;
		} else {
			// Yaw stays in -180 to 180 here, while Bukkit shifts it into 0 to 360: facing +X gives
			// -90 here and 270 there.
			yaw = (float) Math.toDegrees(Math.atan2(-vector.getX(), vector.getZ()));
			pitch = (float) Math.toDegrees(Math.atan(-vector.getY() / horizontal));
		}
		return this;
	}

	public Location clone() {
		Location location = new Location(world, x, y, z);
		location.yaw = yaw;
		location.pitch = pitch;
		return location;
	}

	@Override
	public String toString() {
		return world.getName() + " " + x + " " + y + " " + z;
	}
}
