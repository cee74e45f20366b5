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
	private final List<Handler> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			// Only public methods are found here, while Bukkit also registers non-public handler
			// methods.
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Handler(listener, method));
			}
		}
	}

	public void callEvent(Event event) {
		List<Handler> called = new ArrayList<>();
		for (Handler handler : handlers) {
			if (handler.method.getParameterTypes()[0].isInstance(event)) {
				called.add(handler);
			}
		}
		called.sort(Comparator.comparing(handler -> handler.method.getAnnotation(EventHandler.class).priority()));
		// Every matching handler runs, because ignoreCancelled is not checked here.
		for (Handler handler : called) {
			try {
				handler.method.invoke(handler.listener, event);
			} catch (ReflectiveOperationException e) {
				Bukkit.getServer().print("Could not pass " + event.getClass().getSimpleName() + " to " + handler.listener.getClass().getName() + ": " + e.getCause());
			}
		}
	}

	private static class Handler {
		final Listener listener;
		final Method method;

		Handler(Listener listener, Method method) {
			this.listener = listener;
			this.method = method;
		}
	}
}
