// Stand-in for the game's server at redeem.example:13777 (event_tf.php and the senddata requests), which is
// not here: a small in-process HTTP server on 127.0.0.1:13777. The hosts file maps redeem.example to it.
package org.cocos2dx.cpp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameServer {
	// event windows in seconds since the epoch, {begin, end}: eventType "1" activity, "2" login days
	public static long[] activity = {0, 0};
	public static long[] loginDays = {0, 0};
	static final Map<String, Integer> gifts = new HashMap<String, Integer>();
	static final Set<String> usedCodes = new HashSet<String>();
	static final Set<String> redeemedPlayers = new HashSet<String>();
	static final Map<String, String> phones = new HashMap<String, String>();
	static final String[] prizes = {"谢谢参与", "金币x1000", "钻石x10", "体力x5"};
	private static final Random random = new Random();
	private static HttpServer server;

	static {
		for (int gift = 401; gift <= 406; gift++) {
			gifts.put("RX" + gift, gift);
		}
	}

	public static synchronized void start() throws IOException {
		if (server != null) return;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 13777), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String reply;
				try {
					reply = answer(exchange.getRequestURI().getPath(), form(exchange));
				} catch (Exception e) {
					reply = "";
				}
				byte[] body = reply.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) server.stop(0);
		server = null;
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
		}
		return form;
	}

	static synchronized String answer(String path, Map<String, String> form) throws Exception {
		String player = form.get("deviceId");
		JSONObject item = new JSONObject();
		if (path.equals("/event_tf.php")) {
			MCrypt mcrypt = new MCrypt();
			JSONObject request = new JSONObject(new String(mcrypt.decrypt(form.get("data")), "UTF-8"));
			long[] window = "1".equals(request.getString("eventType")) ? activity : loginDays;
			long now = System.currentTimeMillis() / 1000;
			item.put("codeID", window[0] <= now && now <= window[1] ? "2" : "1");
			item.put("time1", window[0]).put("time2", window[1]);
			return MCrypt.bytesToHex(mcrypt.encrypt(new JSONArray().put(item).toString()));
		} else if (path.equals("/redeemcode.php")) {
			String code = form.get("code");
			int codeID;
			if (!gifts.containsKey(code)) {
				codeID = 992;
			} else if (usedCodes.contains(code)) {
				codeID = 990;
			} else if (!redeemedPlayers.add(player)) {
				codeID = 991;
			} else {
				usedCodes.add(code);
				codeID = gifts.get(code);
			}
			item.put("codeID", codeID);
		} else if (path.equals("/lottery.php")) {
			item.put("player", player).put("prize", prizes[random.nextInt(prizes.length)]);
		} else if (path.equals("/contact.php")) {
			phones.put(player, form.get("phone"));
			item.put("player", player).put("phone", form.get("phone")).put("saved", true);
		} else {
			return "";
		}
		return new JSONArray().put(item).toString();
	}
}
