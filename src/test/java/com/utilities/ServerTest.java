package com.utilities;

import com.mojang.api.ProfileService;
import com.utilities.core.user.User;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Console;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Before;

// The plug-in loaded from plugin.yml into the stand-in server, driven by console lines, with MOJANG_API set to the profile service stand-in.
public abstract class ServerTest {
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private ProfileService profiles;
	private Server server;
	private Console console;

	@Before
	public void start() throws Exception {
		// Each test starts with no plug-in or world folders and no cached users, so nothing
		// carries over from the test before.
		delete(new File("plugins"));
		delete(new File("Worlds"));
		User.getUsers().clear();
		profiles = new ProfileService(0);
		// Written before enabling, so player lookups go to the local profile service.
		write("settings.yml", "MOJANG_API: " + profiles.getAddress() + "\n");
		enable();
	}

	private void enable() throws Exception {
		server = new Server(new PrintStream(output, true, "UTF-8"));
		server.enable(getClass().getClassLoader());
		console = new Console(server);
	}

	// stops the server and starts it again on the same files, with no player online
	protected void restart() throws Exception {
		server.disable();
		enable();
	}

	// restarts with the file made unreadable after the text, then again with the file as it was before
	protected void restartWithUnreadable(String file, String text) throws Exception {
		// The appended " [" leaves an unclosed bracket, which makes the YAML unreadable at the
		// first restart. The second restart proves the data was not saved over.
		replace(file, text, text + " [");
		restart();
		replace(file, text + " [", text);
		restart();
	}

	@After
	public void stop() {
		server.disable();
		profiles.stop();
	}

	// runs the lines and answers what they printed
	protected String lines(String... lines) throws UnsupportedEncodingException {
		// Cleared first, so the answer holds only what these lines printed.
		output.reset();
		for (String line : lines) {
			console.line(line);
		}
		return output.toString("UTF-8");
	}

	protected Player player(String name) {
		return Bukkit.getPlayer(name);
	}

	// changes a file of the plug-in's data folder
	protected void replace(String file, String text, String with) throws IOException {
		write(file, new String(Files.readAllBytes(new File("plugins/Utilities", file).toPath()), StandardCharsets.UTF_8).replace(text, with));
	}

	private void write(String file, String text) throws IOException {
		new File("plugins/Utilities").mkdirs();
		Files.write(new File("plugins/Utilities", file).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		// listFiles gives null for a plain or missing file, which ends the recursion.
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		file.delete();
	}
}
