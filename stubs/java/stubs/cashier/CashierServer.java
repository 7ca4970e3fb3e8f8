/*
 * Stand-in for the cashier server of com.zaltedex.express.smc (ExpressSmcClientActivity), which can't be had here.
 * Runs on 127.0.0.1 on a free port; point the cashier at it with
 * {@code ConfigUtil.setSmcServerUrl(Stage.PROD, server.baseUrl())}.
 * <ul>
 * <li>{@code POST <base>expressSmc.htm?page=mobile} (form): takes the order; answers {@code {"transInfo":{...}}} with
 * returnCode SUCCESS, a new sessionToken, the order's number and amount and its transStatus, which is UNPAID unless a
 * test called {@link #setPaid}. An order without merchantOrderNo or amount is refused (returnCode FAIL).</li>
 * <li>{@code POST <base>log.htm} (JSON {log, ticket}): keeps the log, answers {@code {"success":true}}.</li>
 * </ul>
 */
package stubs.cashier;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierServer {

	private final HttpServer server;
	private final Set<String> paidOrders = Collections.synchronizedSet(new HashSet<String>());
	/** Posted orders, form fields in order of arrival. */
	public final List<Map<String, String>> orders = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	/** Uploaded logs (JSON bodies). */
	public final List<JSONObject> logs = Collections.synchronizedList(new ArrayList<JSONObject>());

	public CashierServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/expressSmc.htm", this::order);
		server.createContext("/log.htm", this::log);
		server.start();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/** Only a test's own call makes an order paid. */
	public void setPaid(String merchantOrderNo) {
		paidOrders.add(merchantOrderNo);
	}

	public void stop() {
		server.stop(0);
	}

	private void order(HttpExchange ex) throws IOException {
		Map<String, String> form = new LinkedHashMap<String, String>();
		for (String pair : read(ex).split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				form.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		}
		orders.add(form);
		String orderNo = form.get("merchantOrderNo");
		try {
			JSONObject trans = new JSONObject();
			if (!"POST".equals(ex.getRequestMethod()) || !"page=mobile".equals(ex.getRequestURI().getQuery())) {
				trans.put("returnCode", "FAIL").put("returnMessage", "bad request");
			} else if (empty(orderNo) || empty(form.get("amount"))) {
				trans.put("returnCode", "FAIL").put("returnMessage", "merchantOrderNo and amount are required");
			} else {
				trans.put("returnCode", "SUCCESS").put("sessionToken", UUID.randomUUID().toString())
						.put("merchantOrderNo", orderNo).put("amount", form.get("amount"))
						.put("productName", form.get("productName"))
						.put("transStatus", paidOrders.contains(orderNo) ? "SUCCESS" : "UNPAID");
			}
			answer(ex, new JSONObject().put("transInfo", trans).toString());
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private void log(HttpExchange ex) throws IOException {
		try {
			logs.add(new JSONObject(read(ex)));
			answer(ex, "{\"success\":true}");
		} catch (JSONException e) {
			answer(ex, "{\"success\":false}");
		}
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static String read(HttpExchange ex) throws IOException {
		try (InputStream in = ex.getRequestBody()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toString("UTF-8");
		}
	}

	private static void answer(HttpExchange ex, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
