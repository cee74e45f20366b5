// Stand-in for Bukkit's BukkitScheduler: repeating tasks, run as the server ticks, and tasks handed to the server's thread.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<Task> tasks = new ArrayList<>();
	private final BlockingQueue<FutureTask<?>> calls = new LinkedBlockingQueue<>();
	private long currentTick;

	public <T> Future<T> callSyncMethod(JavaPlugin plugin, Callable<T> task) {
		FutureTask<T> call = new FutureTask<>(task);
		calls.add(call);
		return call;
	}

	public void runTask(JavaPlugin plugin, Runnable task) {
		calls.add(new FutureTask<>(task, null));
	}

	// starts the thread, and runs the tasks handed to the server's thread until it has ended
	public void runCalls(Thread thread) {
		thread.start();
		try {
			while (thread.isAlive() || !calls.isEmpty()) {
				FutureTask<?> call = calls.poll(10, TimeUnit.MILLISECONDS);
				if (call != null) {
					call.run();
				}
			}
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The id is the task's list position counted from 1. Unlike Bukkit's cancelTask, there is no
	 * way here to cancel a task.
	 */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(task, currentTick + delay, period));
		return tasks.size();
	}

	public void tick() {
		currentTick++;
		for (FutureTask<?> call = calls.poll(); call != null; call = calls.poll()) {
			call.run();
		}
		for (int id = 0; id < tasks.size(); id++) {
			Task task = tasks.get(id);
			if (currentTick >= task.nextTick) {
				task.nextTick += task.period;
				try {
					task.runnable.run();
				} catch (RuntimeException e) {
					Bukkit.getServer().print("Task #" + (id + 1) + " failed: " + e);
				}
			}
		}
	}

	private static class Task {
		final Runnable runnable;
		final long period;
		long nextTick;

		Task(Runnable runnable, long nextTick, long period) {
			this.runnable = runnable;
			this.nextTick = nextTick;
			this.period = period;
		}
	}
}
