package stubs.gamestats;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the game's stats server (http://gamestats.example/statistics.php and service.php,
 * which Main1 calls with HttpURLConnection); the real server is not part of this tree. A local HTTP
 * server on 127.0.0.1 (any free port): a test sets the JVM proxy settings http.proxyHost=127.0.0.1
 * and http.proxyPort=port(), so those requests arrive here with absolute-URI request lines. Each
 * request is recorded (method, full URI with its query, decoded query parameters) and answered 200
 * with a short text body.
 */
public class StatsServer {

	/** One request as received. */
	public static final class Request {
		public final String method;
		/** As sent, e.g. "http://gamestats.example/statistics.php?user=...&point=3". */
		public final String uri;
		/** Decoded query parameters in order; a name without "=" has the value "". */
		public final Map<String, String> params;

		Request(String method, String uri, Map<String, String> params) {
			this.method = method;
			this.uri = uri;
			this.params = Collections.unmodifiableMap(params);
		}

		@Override
		public String toString() {
			return method + " " + uri;
		}
	}

	private final HttpServer server;
	private final BlockingQueue<Request> pending = new LinkedBlockingQueue<Request>();
	private final List<Request> all = new CopyOnWriteArrayList<Request>();

	private StatsServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
	}

	public static StatsServer start() throws IOException {
		StatsServer stats = new StatsServer();
		stats.server.start();
		return stats;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The next request not yet polled, waiting up to timeoutMillis; null if none came. */
	public Request poll(long timeoutMillis) throws InterruptedException {
		return pending.poll(timeoutMillis, TimeUnit.MILLISECONDS);
	}

	/** All requests received so far, oldest first (polling does not remove them here). */
	public List<Request> requests() {
		return new ArrayList<Request>(all);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			exchange.getRequestBody().readAllBytes();
			URI uri = exchange.getRequestURI();
			Map<String, String> params = new LinkedHashMap<String, String>();
			if (uri.getRawQuery() != null) {
				for (String pair : uri.getRawQuery().split("&")) {
					if (pair.isEmpty())
						continue;
					int eq = pair.indexOf('=');
					String name = eq < 0 ? pair : pair.substring(0, eq);
					String value = eq < 0 ? "" : pair.substring(eq + 1);
					params.put(decode(name), decode(value));
				}
			}
			Request request = new Request(exchange.getRequestMethod(), uri.toString(), params);
			all.add(request);
			pending.add(request);
			byte[] body = "ok\n".getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		} finally {
			exchange.close();
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s; // malformed %-escape: keep it as sent
		}
	}
}
