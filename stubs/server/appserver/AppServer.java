// Replacement for the app's own server, which can't be had: JDK only, on 127.0.0.1.
// Answers banner, play, eventcat and actiontype from the data folder's JSON files, and holds the
// blacklist and the friendships (friends.txt) that shield, deleteblack and deletefriend change.
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public class AppServer {

	/** Relations as "user_id uid"; a friendship is held both ways. */
	public final Set<String> blacklist = ConcurrentHashMap.newKeySet();
	public final Set<String> friends = ConcurrentHashMap.newKeySet();
	private final HttpServer server;

	public AppServer(int port, Path data) throws IOException {
		for (String line : Files.readAllLines(data.resolve("friends.txt"))) {
			String[] pair = line.split(" ");
			friends.add(line);
			friends.add(pair[1] + " " + pair[0]);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		for (String list : new String[] { "banner", "play", "eventcat", "actiontype" }) {
			server.createContext("/" + list, x -> reply(x, "{\"errcode\":0," + Files.readString(data.resolve(list + ".json")).substring(1)));
		}
		server.createContext("/shield", x -> {
			blacklist.add(relation(x));
			answer(x, true, null);
		});
		server.createContext("/deleteblack", x -> answer(x, blacklist.remove(relation(x)), "对方不在黑名单中"));
		server.createContext("/deletefriend", x -> {
			String[] r = relation(x).split(" ");
			answer(x, friends.remove(r[0] + " " + r[1]) & friends.remove(r[1] + " " + r[0]), "你们不是好友");
		});
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The form's user_id and uid, as \"user_id uid\". */
	private static String relation(HttpExchange x) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(x.getRequestBody().readAllBytes()).split("&")) {
			form.put(pair.split("=")[0], pair.substring(pair.indexOf('=') + 1));
		}
		return form.get("user_id") + " " + form.get("uid");
	}

	private static void answer(HttpExchange x, boolean done, String refusal) throws IOException {
		reply(x, done ? "{\"errcode\":0}" : "{\"errcode\":1,\"errmsg\":\"" + refusal + "\"}");
	}

	private static void reply(HttpExchange x, String json) throws IOException {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		x.sendResponseHeaders(200, body.length);
		x.getResponseBody().write(body);
		x.close();
	}
}
