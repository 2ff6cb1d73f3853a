/*
 * STAND-IN: a small Weave (Firefox Sync 1.0 storage) server for trying and testing the weave
 * bookmarks tab. It keeps, in memory, what is PUT to /1.0/{user}/storage/{collection}/{id} and
 * serves it back: GET /1.0/{user}/storage/{collection}?full=1 answers a JSON array of the stored
 * records (without full=1, of their ids). Every request needs HTTP basic auth of that user, else
 * it answers 401.
 *
 *   java stubs/standin/WeaveServer.java PORT USER:PASSWORD [USER:PASSWORD ...]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WeaveServer {

	private final Map<String, String> mPasswords;
	private final Map<String, Map<String, String>> mCollections = new HashMap<>();
	private final HttpServer mServer;

	/** Listens on localhost; port 0 takes a free one. */
	public WeaveServer(int port, Map<String, String> passwords) throws IOException {
		mPasswords = passwords;
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mServer.createContext("/1.0/", this::handle);
		mServer.start();
	}

	public int getPort() {
		return mServer.getAddress().getPort();
	}

	public void stop() {
		mServer.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		// /1.0/{user}/storage/{collection}[/{id}]
		String[] parts = exchange.getRequestURI().getPath().split("/");
		if (parts.length < 5 || !parts[3].equals("storage")) {
			send(exchange, 404, "\"not found\"");
			return;
		}
		String user = parts[2];
		if (!authorized(exchange, user)) {
			send(exchange, 401, "\"unauthorized\"");
			return;
		}
		String key = user + "/" + parts[4];
		synchronized (mCollections) {
			Map<String, String> records = mCollections.computeIfAbsent(key, k -> new LinkedHashMap<>());
			String method = exchange.getRequestMethod();
			if (parts.length > 5 && method.equals("PUT")) {
				// The body is stored exactly as sent, with no modified time added. A Sync 1.0
				// server adds one to each stored object it returns.
				records.put(parts[5], read(exchange.getRequestBody()));
				send(exchange, 200, String.valueOf(System.currentTimeMillis() / 1000.0));
			} else if (parts.length > 5 && method.equals("GET")) {
				String record = records.get(parts[5]);
				send(exchange, record == null ? 404 : 200, record == null ? "\"not found\"" : record);
			} else if (method.equals("GET")) {
				String query = exchange.getRequestURI().getQuery();
				boolean full = query != null && query.contains("full=1");
				List<String> items = new ArrayList<>();
				for (Map.Entry<String, String> record : records.entrySet()) {
					items.add(full ? record.getValue() : "\"" + record.getKey().replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
				}
				send(exchange, 200, "[" + String.join(",", items) + "]");
			} else {
				// DELETE also gets 405 here, whereas a Sync 1.0 server removes the item or
				// collection.
				send(exchange, 405, "\"method not allowed\"");
			}
		}
	}

	private boolean authorized(HttpExchange exchange, String user) {
		String header = exchange.getRequestHeaders().getFirst("Authorization");
		if (header == null || !header.startsWith("Basic ") || !mPasswords.containsKey(user)) {
			return false;
		}
		String credentials = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
		return credentials.equals(user + ":" + mPasswords.get(user));
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toString(StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 2) {
			System.err.println("usage: WeaveServer PORT USER:PASSWORD [USER:PASSWORD ...]");
			System.exit(2);
		}
		Map<String, String> passwords = new HashMap<>();
		for (int i = 1; i < args.length; i++) {
			String[] pair = args[i].split(":", 2);
			passwords.put(pair[0], pair[1]);
		}
		WeaveServer server = new WeaveServer(Integer.parseInt(args[0]), passwords);
		System.out.println("Weave stand-in listening on http://localhost:" + server.getPort() + "/");
	}

}
