package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the shop's backend (and the AMap REST host), which can't be had. One HTTP server on
 * 127.0.0.1:80 tells hosts apart by the Host header and looks up "host/path" in ROUTES. Its state
 * lives in memory, seeded from shopserver/shop.json, as java.util maps and lists kept under the
 * system property key KEY, so every class loader in the JVM sees the one server's state. Handlers run
 * one at a time, each holding the state's lock.
 */
public final class ShopServer {

	public static final String KEY = "shopserver.state";
	/** Under this system property key: {requests being answered, time the last one began or ended}. */
	static final String TRAFFIC = "shopserver.traffic";

	/** One route: answers the request's parameters from the state; the result is sent as JSON. */
	public interface Route {
		Object answer(Map<String, String> q, Map<String, Object> st);
	}

	static final Map<String, Route> ROUTES = new HashMap<>();
	static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
			.serializeNulls().disableHtmlEscaping().create();

	static {
		MasterRoutes.register(ROUTES);
		AmapRoutes.register(ROUTES);
		AppRoutes.register(ROUTES);
		MasterCatalogRoutes.register(ROUTES);
		MasterUserRoutes.register(ROUTES);
		AppUserRoutes.register(ROUTES);
		AppProductRoutes.register(ROUTES);
		MasterProductRoutes.register(ROUTES);
		MasterOrderRoutes.register(ROUTES);
		MasterLocationRoutes.register(ROUTES);
		AppMyRoutes.register(ROUTES);
		AppCheckoutRoutes.register(ROUTES);
	}

	private ShopServer() {
	}

	public static void start() {
		Properties props = System.getProperties();
		synchronized (props) {
			if (props.get(KEY) != null) {
				return;
			}
			final Map<String, Object> st = load();
			try {
				HttpServer server = HttpServer.create(
						new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), 80), 0);
				props.put(TRAFFIC, new long[] {0, System.currentTimeMillis()});
				server.createContext("/", ex -> {
					traffic(1);
					try {
						handle(ex, st);
					} finally {
						traffic(-1);
					}
				});
				server.setExecutor(Executors.newSingleThreadExecutor(r -> {
					Thread t = new Thread(r, "shopserver");
					t.setDaemon(true);
					return t;
				}));
				// started from a daemon thread, so its dispatcher thread is a daemon too and never holds the JVM
				Thread t = new Thread(server::start);
				t.setDaemon(true);
				t.start();
				t.join();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			props.put(KEY, st);
		}
	}

	@SuppressWarnings("unchecked")
	public static Map<String, Object> state() {
		start();
		return (Map<String, Object>) System.getProperties().get(KEY);
	}

	/** True when no request is being answered and none began or ended in the last ms milliseconds. */
	public static boolean quietFor(long ms) {
		start();
		long[] t = (long[]) System.getProperties().get(TRAFFIC);
		synchronized (t) {
			return t[0] == 0 && System.currentTimeMillis() - t[1] >= ms;
		}
	}

	static void traffic(int change) {
		long[] t = (long[]) System.getProperties().get(TRAFFIC);
		synchronized (t) {
			t[0] += change;
			t[1] = System.currentTimeMillis();
		}
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("shop server on 127.0.0.1:80");
		Thread.sleep(Long.MAX_VALUE);
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> load() {
		try (InputStream in = ShopServer.class.getResourceAsStream("/shopserver/shop.json")) {
			return (Map<String, Object>) plain(GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Object.class));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Copies Gson's tree into LinkedHashMap / ArrayList, so only java.util types are shared. */
	static Object plain(Object o) {
		if (o instanceof Map) {
			Map<String, Object> m = new LinkedHashMap<>();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				m.put((String) e.getKey(), plain(e.getValue()));
			}
			return m;
		}
		if (o instanceof List) {
			List<Object> l = new ArrayList<>();
			for (Object e : (List<?>) o) {
				l.add(plain(e));
			}
			return l;
		}
		return o;
	}

	@SuppressWarnings("unchecked")
	static void handle(HttpExchange ex, Map<String, Object> st) throws IOException {
		String host = ex.getRequestHeaders().getFirst("Host");
		host = host == null ? "localhost" : host.replaceFirst(":\\d+$", "").toLowerCase();
		if (host.equals("127.0.0.1")) {
			host = "localhost";
		}
		String path = ex.getRequestURI().getPath();
		String type = "application/json; charset=utf-8";
		int code = 200;
		byte[] body;
		try {
			Route route = ROUTES.get(host + path);
			if (host.equals("images.shop.example") || host.equals("localhost") && path.startsWith("/upload/")) {
				type = "image/png";
				body = png(0x808080 | path.hashCode() & 0x7f7f7f);
			} else if (route == null) {
				code = 404;
				body = ("no route " + host + path).getBytes(StandardCharsets.UTF_8);
			} else {
				Map<String, String> q = params(ex);
				Object answer;
				synchronized (st) {
					// the access log keeps each request line, as a web server's does
					st.putIfAbsent("accessLog", new ArrayList<Object>());
					((List<Object>) st.get("accessLog")).add(ex.getRequestMethod() + " " + ex.getRequestURI());
					answer = route.answer(q, st);
				}
				// a String answer is a page
				type = answer instanceof String ? "text/html; charset=utf-8" : type;
				body = (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
			}
		} catch (RuntimeException e) {
			code = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		if (code != 200) {
			type = "text/plain; charset=utf-8";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		// no kept-alive connections: a client reusing one the server has dropped would fail
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	/** Query parameters, plus a form-encoded POST body, URL-decoded as UTF-8. */
	static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> q = new LinkedHashMap<>();
		split(ex.getRequestURI().getRawQuery(), q);
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		if ("POST".equals(ex.getRequestMethod()) && ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			InputStream in = ex.getRequestBody();
			for (int n; (n = in.read(buf)) > 0;) {
				b.write(buf, 0, n);
			}
			split(new String(b.toByteArray(), StandardCharsets.UTF_8), q);
		}
		return q;
	}

	static void split(String s, Map<String, String> q) {
		if (s == null) {
			return;
		}
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (!kv.isEmpty()) {
				q.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
			}
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	// ---- helpers the routes share

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> list(Map<String, Object> m, String key) {
		Object l = m.get(key);
		return l == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) l;
	}

	static String str(Map<String, ?> m, String key) {
		Object v = m.get(key);
		return v == null ? "" : String.valueOf(v);
	}

	static double num(String s, double dflt) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return dflt;
		}
	}

	static double num(Map<String, ?> m, String key) {
		Object v = m.get(key);
		return v instanceof Number ? ((Number) v).doubleValue() : num(String.valueOf(v), Double.NaN);
	}

	/** "lng,lat" → {lat, lng}; NaN when unreadable. */
	static double[] latLng(String lngLat) {
		String[] p = lngLat == null ? new String[0] : lngLat.split(",");
		return p.length != 2 ? new double[] {Double.NaN, Double.NaN}
				: new double[] {num(p[1], Double.NaN), num(p[0], Double.NaN)};
	}

	/** Great-circle distance in meters. */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double f1 = Math.toRadians(lat1), f2 = Math.toRadians(lat2);
		double a = Math.pow(Math.sin((f2 - f1) / 2), 2)
				+ Math.cos(f1) * Math.cos(f2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	/** A solid-colour 64x64 PNG. */
	static byte[] png(int rgb) {
		int w = 64, h = 64;
		byte[] raw = new byte[h * (1 + w * 3)];
		for (int i = 0; i < raw.length; i++) {
			int x = i % (1 + w * 3);
			raw[i] = x == 0 ? 0 : (byte) (rgb >> (16 - 8 * ((x - 1) % 3)));
		}
		try {
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			DeflaterOutputStream d = new DeflaterOutputStream(z);
			d.write(raw);
			d.close();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
			chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] {8, 2, 0, 0, 0}).array());
			chunk(out, "IDAT", z.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		ByteBuffer b = ByteBuffer.allocate(12 + data.length).putInt(data.length).put(t).put(data).putInt((int) crc.getValue());
		out.write(b.array(), 0, b.capacity());
	}
}
