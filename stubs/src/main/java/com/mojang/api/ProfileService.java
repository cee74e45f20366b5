// Stand-in for Mojang's profile service, which can't be reached here: an HTTP server on 127.0.0.1 that answers
// GET <address><name> for a valid account name with its offline-mode UUID, and with no content for any other name.
package com.mojang.api;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ProfileService {
	private static final String PATH = "/users/profiles/minecraft/";

	private final HttpServer server;

	public ProfileService(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(PATH, this::answer);
		server.start();
	}

	public String getAddress() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(PATH.length());
		if (name.matches("[A-Za-z0-9_]{3,16}")) {
			UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
			byte[] body = ("{\"id\": \"" + uuid.toString().replace("-", "") + "\", \"name\": \"" + name + "\"}").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		} else {
			exchange.sendResponseHeaders(204, -1);
		}
		exchange.close();
	}
}
