// Stand-in for Bukkit's PluginManager: finds a listener's @EventHandler methods and runs them by priority.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Object[]> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Object[] { listener, method });
			}
		}
	}

	public void callEvent(Event event) {
		List<Object[]> called = new ArrayList<>();
		for (Object[] handler : handlers) {
			if (((Method) handler[1]).getParameterTypes()[0].isInstance(event)) {
				called.add(handler);
			}
		}
		called.sort(Comparator.comparing(handler -> ((Method) handler[1]).getAnnotation(EventHandler.class).priority()));
		for (Object[] handler : called) {
			try {
				((Method) handler[1]).invoke(handler[0], event);
			} catch (ReflectiveOperationException e) {
				Bukkit.getServer().print("Could not pass " + event.getClass().getSimpleName() + " to " + handler[0].getClass().getName() + ": " + e.getCause());
			}
		}
	}
}
