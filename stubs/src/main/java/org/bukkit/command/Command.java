// Stand-in for Bukkit's Command and PluginCommand: a plug-in's command with its aliases and executor.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class Command {
	private final String name;
	private List<String> aliases;
	private CommandExecutor executor;

	public Command(String name, List<String> aliases, CommandExecutor executor) {
		this.name = name;
		this.aliases = aliases;
		this.executor = executor;
	}

	public boolean isCalled(String label) {
		return name.equalsIgnoreCase(label) || aliases.stream().anyMatch(label::equalsIgnoreCase);
	}

	public void setAliases(List<String> aliases) {
		this.aliases = new ArrayList<>(aliases);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		// Unlike Bukkit's PluginCommand, there is no permission or usage check here.
		return executor.onCommand(sender, this, label, args);
	}
}
