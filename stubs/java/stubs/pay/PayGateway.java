/*
 * Stand-in for the pay plug-in's pay gateway (com.minevio.pay: OrderService's tasks post to
 * MainApplication.gatewayUrl) and for the WeChat H5 order endpoint (req_url) that the game SDK's
 * WeiXinPayControl posts to. It is billing, so no order is ever paid unless a test calls markPaid.
 *
 * POST: flat XML <xml><k>v</k></xml> signed as the plug-in signs (sorted non-empty k=v&...&key=KEY,
 * MD5, upper case) with the key of a merchant added by addMerchant. Answers flat XML: status 0 (else
 * 400 and message, for a bad signature or a missing field), result_code 0 (else 1 and err_msg).
 *   pay.*.native        create an order, answer token_id and code_url (QR content)
 *   other pay.* types   create an order, answer token_id and pay_info (pay page or Alipay order string)
 *   unified.trade.micropay   create an order from auth_code, answer pay_result 0 paid / 1 not
 *   unified.trade.query      by out_trade_no, transaction_id or token_id: trade_state
 *                            SUCCESS / NOTPAY / USERPAYING (pay-code waiting) / REVOKED; by token_id
 *                            alone (no mch_id) it is answered without checking the signature
 *   unified.trade.reverse    revoke an unpaid order
 *   mch.query                the merchant's name
 * GET ?token_id=...: the order's pay page (HTML) for the H5 web screen.
 * Runs on 127.0.0.1 on a free port.
 */
package stubs.pay;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.IOException;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.parsers.DocumentBuilderFactory;

public final class PayGateway {

	private static final String PATH = "/pay/gateway";

	private static final class Order {
		String mchId, outTradeNo, totalFee, service, tokenId, transactionId, body;
		boolean micro, revoked;
	}

	private final HttpServer server;
	private final Map<String, String[]> merchants = new ConcurrentHashMap<>(); // mch_id -> {key, name}
	private final Map<String, Order> orders = new ConcurrentHashMap<>(); // out_trade_no -> order
	private final Set<String> paid = ConcurrentHashMap.newKeySet();
	private final AtomicLong seq = new AtomicLong(1000);

	private PayGateway() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext(PATH, this::handle);
		server.start();
	}

	public static PayGateway start() throws IOException {
		return new PayGateway();
	}

	public void stop() {
		server.stop(0);
	}

	/** The gateway address: MainApplication.gatewayUrl, or the req_url the game server hands out. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
	}

	public void addMerchant(String mchId, String key, String name) {
		merchants.put(mchId, new String[] {key, name});
	}

	/** A test's own call: the order with this out_trade_no (now or when created) is paid. */
	public void markPaid(String outTradeNo) {
		paid.add(outTradeNo);
	}

	private void handle(HttpExchange ex) throws IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String answer;
		String type = "text/xml; charset=UTF-8";
		if ("GET".equals(ex.getRequestMethod())) {
			answer = page(ex.getRequestURI().getQuery());
			type = "text/html; charset=UTF-8";
		} else {
			Map<String, String> res = new LinkedHashMap<>();
			try {
				answer(parse(body), res);
			} catch (Exception e) {
				res.clear();
				res.put("status", "400");
				res.put("message", "报文格式错误");
			}
			StringBuilder sb = new StringBuilder("<xml>");
			res.forEach((k, v) -> sb.append('<').append(k).append('>').append(escape(v)).append("</").append(k).append('>'));
			answer = sb.append("</xml>").toString();
		}
		byte[] out = answer.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private void answer(Map<String, String> req, Map<String, String> res) {
		String service = req.get("service");
		Order order = find(req);
		String mchId = req.get("mch_id") != null ? req.get("mch_id") : order != null ? order.mchId : null;
		String missing = missing(req, "service", "nonce_str", "sign");
		if (missing != null) {
			error400(res, "缺少参数 " + missing);
			return;
		}
		if (mchId == null) {
			if (req.get("out_trade_no") != null || req.get("transaction_id") != null || req.get("token_id") != null) {
				fail(res, "订单不存在");
			} else {
				error400(res, "缺少参数 mch_id");
			}
			return;
		}
		String[] merchant = merchants.get(mchId);
		if (merchant == null) {
			error400(res, "商户不存在");
			return;
		}
		// a query by the token this gateway issued names no merchant and needs no merchant key
		boolean byToken = service.equals("unified.trade.query") && req.get("mch_id") == null
				&& order.tokenId.equals(req.get("token_id"));
		if (!byToken && !sign(req, merchant[0]).equals(req.get("sign"))) {
			error400(res, "签名错误");
			return;
		}
		res.put("status", "0");
		res.put("service", service);
		// pay.* is a trade type (an order); red packets are not offered here
		if (service.startsWith("pay.") && !service.equals("pay.redpack.send") || service.equals("unified.trade.micropay")) {
			boolean micro = service.equals("unified.trade.micropay");
			missing = missing(req, "mch_id", "out_trade_no", "total_fee", "body");
			if (missing == null && micro) {
				missing = missing(req, "auth_code");
			}
			if (missing != null) {
				error400(res, "缺少参数 " + missing);
				return;
			}
			order = new Order();
			order.mchId = mchId;
			order.outTradeNo = req.get("out_trade_no");
			order.totalFee = req.get("total_fee");
			order.body = req.get("body");
			order.service = service;
			order.micro = micro;
			order.tokenId = UUID.randomUUID().toString().replace("-", "");
			order.transactionId = "T" + seq.incrementAndGet();
			orders.put(order.outTradeNo, order);
			res.put("result_code", "0");
			put(res, order);
			String page = url() + "?token_id=" + order.tokenId;
			if (micro) {
				res.put("pay_result", paid.contains(order.outTradeNo) ? "0" : "1");
			} else if (service.endsWith(".native")) {
				res.put("code_url", page);
			} else if (service.startsWith("pay.alipay")) {
				res.put("pay_info", "partner=\"" + mchId + "\"&out_trade_no=\"" + order.outTradeNo + "\"&subject=\"" + order.body
						+ "\"&total_fee=\"" + order.totalFee + "\"&token_id=\"" + order.tokenId + "\"");
			} else {
				res.put("pay_info", page);
			}
		} else if (service.equals("unified.trade.query") || service.equals("unified.trade.reverse")) {
			if (order == null) {
				fail(res, "订单不存在");
				return;
			}
			if (service.endsWith("reverse")) {
				if (paid.contains(order.outTradeNo)) {
					fail(res, "订单已支付，不能撤销");
					return;
				}
				order.revoked = true;
			}
			res.put("result_code", "0");
			put(res, order);
			res.put("trade_state", state(order));
		} else if (service.equals("mch.query")) {
			res.put("result_code", "0");
			res.put("mch_id", mchId);
			res.put("mch_name", merchant[1]);
		} else {
			error400(res, "不支持的接口 " + service);
		}
	}

	private String page(String query) {
		String token = query != null && query.startsWith("token_id=") ? query.substring(9) : "";
		for (Order o : orders.values()) {
			if (o.tokenId.equals(token)) {
				return "<html><body><h3>" + escape(o.body) + "</h3><p>订单号 " + escape(o.outTradeNo) + "</p><p>金额 "
						+ o.totalFee + " 分</p><p>状态 " + state(o) + "</p></body></html>";
			}
		}
		return "<html><body><p>订单不存在</p></body></html>";
	}

	private String state(Order o) {
		return paid.contains(o.outTradeNo) ? "SUCCESS" : o.revoked ? "REVOKED" : o.micro ? "USERPAYING" : "NOTPAY";
	}

	private Order find(Map<String, String> req) {
		if (req.get("out_trade_no") != null && orders.containsKey(req.get("out_trade_no"))) {
			return orders.get(req.get("out_trade_no"));
		}
		for (Order o : orders.values()) {
			if (o.transactionId.equals(req.get("transaction_id")) || o.tokenId.equals(req.get("token_id"))) {
				return o;
			}
		}
		return null;
	}

	private static void put(Map<String, String> res, Order o) {
		res.put("mch_id", o.mchId);
		res.put("out_trade_no", o.outTradeNo);
		res.put("transaction_id", o.transactionId);
		res.put("token_id", o.tokenId);
		res.put("total_fee", o.totalFee);
	}

	private static String missing(Map<String, String> req, String... names) {
		for (String n : names) {
			if (req.get(n) == null) {
				return n;
			}
		}
		return null;
	}

	private static void error400(Map<String, String> res, String message) {
		res.clear();
		res.put("status", "400");
		res.put("message", message);
	}

	private static void fail(Map<String, String> res, String msg) {
		res.put("status", "0");
		res.put("result_code", "1");
		res.put("err_msg", msg);
	}

	/** Sorted non-empty parameters except sign, "&key=" and the key, MD5 in upper-case hex (also GameServer's WeChat order). */
	public static String sign(Map<String, String> params, String key) {
		StringBuilder sb = new StringBuilder();
		new TreeMap<>(params).forEach((k, v) -> {
			if (!k.equals("sign") && v != null && !v.isEmpty()) {
				sb.append(k).append('=').append(v).append('&');
			}
		});
		sb.append("key=").append(key);
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : d) {
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, String> parse(String xml) throws Exception {
		Map<String, String> map = new TreeMap<>();
		NodeList nodes = DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))).getDocumentElement().getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node n = nodes.item(i);
			if (n.getNodeType() == Node.ELEMENT_NODE && !n.getTextContent().isEmpty()) {
				map.put(n.getNodeName(), n.getTextContent());
			}
		}
		return map;
	}

	private static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
