// Stand-in for Bukkit's BukkitScheduler: repeating tasks, run as the server ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<Runnable> tasks = new ArrayList<>();
	private final List<long[]> times = new ArrayList<>();
	private long currentTick;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(task);
		times.add(new long[] { currentTick + delay, period });
		return tasks.size();
	}

	public void tick() {
		currentTick++;
		for (int id = 0; id < tasks.size(); id++) {
			long[] time = times.get(id);
			if (currentTick >= time[0]) {
				time[0] += time[1];
				try {
					tasks.get(id).run();
				} catch (RuntimeException e) {
					Bukkit.getServer().print("Task #" + (id + 1) + " failed: " + e);
				}
			}
		}
	}
}
