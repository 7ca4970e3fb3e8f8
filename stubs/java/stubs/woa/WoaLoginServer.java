package stubs.woa;

import com.quararex.woa.AppConfig2;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

/**
 * Stand-in for the login SDK's account server (com.quararex.woa, the GET paths under /woa/).
 * Runs on 127.0.0.1 on a free port; {@link #pointSdk()} sets the SDK's own setting
 * AppConfig2.hosts to it. It answers in the formats the SDK parses: GB2312 text, JSON with
 * resultCode, and "k=v^$^k=v" for the passport login.
 * <ul>
 * <li>/woa/datacollect/sendBase64.shtm: msg = Base64 of the gzip of the analytics JSON; each
 * decoded package is kept in {@link #reports}.</li>
 * </ul>
 */
public class WoaLoginServer {

	private final HttpServer server;

	/** Analytics packages received, decoded: {"header": {...}, "body": {eventType: [...]}}. */
	public final List<JSONObject> reports = new ArrayList<JSONObject>();

	private WoaLoginServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/woa/", new HttpHandler() {
			public void handle(HttpExchange ex) {
				answer(ex);
			}
		});
		server.start();
	}

	public static WoaLoginServer start() throws Exception {
		return new WoaLoginServer();
	}

	public String host() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	/** Points the SDK at this server through its own host setting. */
	public WoaLoginServer pointSdk() {
		String h = host();
		AppConfig2.hosts = new String[] { h, h, h, h };
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized List<JSONObject> reports() {
		return new ArrayList<JSONObject>(reports);
	}

	private void answer(HttpExchange ex) {
		String body;
		try {
			Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
			body = route(ex.getRequestURI().getPath(), q);
		} catch (Exception e) {
			body = "{\"resultCode\":-1,\"resultMsg\":\"" + e + "\"}";
		}
		try {
			byte[] out = body.getBytes("GB2312");
			ex.getResponseHeaders().set("Content-Type", "text/plain; charset=GB2312");
			ex.sendResponseHeaders(200, out.length);
			OutputStream os = ex.getResponseBody();
			os.write(out);
			os.close();
		} catch (Exception e) {
			ex.close();
		}
	}

	protected String route(String path, Map<String, String> q) throws Exception {
		if (path.equals("/woa/datacollect/sendBase64.shtm")) {
			return dataCollect(q);
		}
		return json(-10801002, "unknown path " + path);
	}

	private String dataCollect(Map<String, String> q) throws Exception {
		byte[] zipped = Base64.getDecoder().decode(q.get("msg"));
		InputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		JSONObject pkg = new JSONObject(out.toString("UTF-8"));
		synchronized (this) {
			reports.add(pkg);
		}
		return json(0, "ok");
	}

	static String json(int code, String msg) throws Exception {
		JSONObject jo = new JSONObject();
		jo.put("resultCode", code);
		jo.put("resultMsg", msg);
		return jo.toString();
	}

	private static Map<String, String> parse(String raw) throws Exception {
		Map<String, String> q = new HashMap<String, String>();
		if (raw == null) {
			return q;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "GB2312"));
			}
		}
		return q;
	}
}
