/*
 * Stand-ins for the payment servers, which are billing services that can't be had here: the
 * payment page and the unified inquiry, the UPoint SMS code and inquiry APIs, the prepaid card API
 * (r=command/verify, r=command/check) and the key server. One in-process HTTP server on 127.0.0.1
 * answers for all of them. The SDK's own addresses stay as written: start() points every http
 * address at this server through a JVM-wide ProxySelector, and every https address through a URL
 * stream handler that sends it on as http, so no run reaches a named host or the fixed IP. The
 * handler marks what it sends on with the header X-Forwarded-Proto: https, and the key server
 * gives its secret only to such a request.
 *
 * Each stand-in checks the signature that the SDK sends and answers from what it was sent and
 * what it holds. Orders, UPoint transactions and prepaid cards are unpaid (pending, waiting or
 * invalid) unless a test's own call to markPaid marks them paid.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentServers {

	/** The service (payment page, UPoint, key server) and merchant (prepaid card) the servers know. */
	public static final String SERVICE_ID = "svc-1001";
	public static final String SECRET_KEY = "k3y-1001";
	public static final String SHORT_CODE = "99899";
	public static final String CARD_AMOUNT = "50";

	private static final Set<String> mPaid = Collections.synchronizedSet(new HashSet<String>());
	private static final Map<String, Map<String, String>> mOrders = Collections.synchronizedMap(new HashMap<String, Map<String, String>>());
	private static final Map<String, Map<String, String>> mCardTransactions = Collections.synchronizedMap(new HashMap<String, Map<String, String>>());
	private static final Set<String> mUsedCards = Collections.synchronizedSet(new HashSet<String>());
	private static HttpServer mServer;
	private static int mCount;

	private PaymentServers() {
	}

	/** Starts the server once and points the SDK's addresses at it. */
	public static synchronized void start() throws IOException {
		if (mServer != null) {
			return;
		}
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/", PaymentServers::handle);
		mServer.start();
		final Proxy proxy = new Proxy(Proxy.Type.HTTP, mServer.getAddress());
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI pUri) {
				return Collections.singletonList(proxy);
			}

			@Override
			public void connectFailed(URI pUri, SocketAddress pAddress, IOException pException) {
			}
		});
		URL.setURLStreamHandlerFactory(pProtocol -> !"https".equals(pProtocol) ? null : new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(URL pUrl) throws IOException {
				URLConnection connection = new URL("http", pUrl.getHost(), pUrl.getPort(), pUrl.getFile()).openConnection();
				connection.setRequestProperty("X-Forwarded-Proto", "https");
				return connection;
			}
		});
	}

	/** A test's own call: the order id, UPoint partner transaction id or card number/pin is paid. */
	public static void markPaid(String pKey) {
		mPaid.add(pKey);
	}

	public static String md5(String pText) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(pText.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void handle(HttpExchange pExchange) throws IOException {
		URI uri = pExchange.getRequestURI();
		Map<String, String> params = query(uri.getRawQuery());
		String path = uri.getPath();
		JSONObject answer;
		try {
			if (path.endsWith("/sdk_server/init.php") && "getcode".equals(params.get("act"))) {
				answer = upointGetCode(params);
			} else if (path.endsWith("/sdk_server/init.php")) {
				answer = paymentPage(params);
			} else if (path.endsWith("/inquiry")) {
				answer = unifiedInquiry(params);
			} else if (path.endsWith("/upoint/inquiry.php") || path.endsWith("/returnDR.php")) {
				answer = upointInquiry(params);
			} else if (path.endsWith("/index.php") && "command/verify".equals(params.get("r"))) {
				answer = cardVerify(params);
			} else if (path.endsWith("/index.php") && "command/check".equals(params.get("r"))) {
				answer = cardCheck(params);
			} else if (path.endsWith("/getsig.php") && !"https".equals(pExchange.getRequestHeaders().getFirst("X-Forwarded-Proto"))) {
				pExchange.sendResponseHeaders(403, -1);
				pExchange.close();
				return;
			} else if (path.endsWith("/getsig.php")) {
				answer = new JSONObject().put("status", "200").put("secret", SECRET_KEY);
			} else {
				pExchange.sendResponseHeaders(404, -1);
				pExchange.close();
				return;
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		pExchange.getResponseHeaders().set("Content-Type", "application/json");
		pExchange.sendResponseHeaders(200, body.length);
		try (OutputStream outputStream = pExchange.getResponseBody()) {
			outputStream.write(body);
		}
	}

	private static Map<String, String> query(String pQuery) throws UnsupportedEncodingException {
		Map<String, String> params = new HashMap<String, String>();
		if (pQuery != null) {
			for (String pair : pQuery.split("&")) {
				int index = pair.indexOf('=');
				if (index > 0) {
					params.put(pair.substring(0, index), URLDecoder.decode(pair.substring(index + 1), "UTF-8"));
				}
			}
		}
		return params;
	}

	private static String get(Map<String, String> pParams, String pKey) {
		String value = pParams.get(pKey);
		return value == null ? "" : value;
	}

	private static synchronized String nextId(String pPrefix) {
		return pPrefix + (++mCount);
	}

	/**
	 * The payment page: answers with the command JSON the page sends when it closes. A good
	 * signature opens the order and closes with onPurchaseResult; a bad one closes with onError.
	 */
	private static JSONObject paymentPage(Map<String, String> pParams) throws JSONException {
		StringBuilder signed = new StringBuilder();
		for (String key : new String[] { "channel", "for", "orderid", "price", "sid", "uid", "v" }) {
			signed.append(get(pParams, key));
		}
		if (!SERVICE_ID.equals(pParams.get("sid")) || !md5(signed + SECRET_KEY).equals(pParams.get("sig"))) {
			return new JSONObject().put("command", "close").put("returnEvent", "onError").put("code", "103")
					.put("desc", "Invalid signature");
		}
		Map<String, String> order = new HashMap<String, String>(pParams);
		order.put("txid", nextId("TX"));
		mOrders.put(pParams.get("orderid"), order);
		return new JSONObject().put("command", "close").put("returnEvent", "onPurchaseResult").put("txId", order.get("txid"));
	}

	/** The unified inquiry: 601 while the order is unpaid, 200 with the order once paid. */
	private static JSONObject unifiedInquiry(Map<String, String> pParams) throws JSONException {
		String orderId = get(pParams, "orderid");
		if (!SERVICE_ID.equals(pParams.get("sid")) || !md5(orderId + SERVICE_ID + SECRET_KEY).equals(pParams.get("sig"))) {
			return new JSONObject().put("status", "403").put("detail", "Invalid signature");
		}
		Map<String, String> order = mOrders.get(orderId);
		if (order == null) {
			return new JSONObject().put("status", "404").put("detail", "Order not found");
		}
		if (!mPaid.contains(orderId)) {
			return new JSONObject().put("status", "601").put("detail", "Waiting for payment");
		}
		String price = get(order, "price");
		String amount = price.replaceAll("[^0-9.]", "");
		JSONObject response = new JSONObject().put("orderid", orderId).put("txid", order.get("txid"))
				.put("channel", order.get("channel")).put("amount", amount)
				.put("currency", price.substring(amount.length())).put("for", get(order, "for"))
				.put("uid", order.get("uid")).put("operator", "AIS").put("msisdn", "66800000000");
		return new JSONObject().put("status", "200").put("detail", "Paid").put("response", response);
	}

	/** The UPoint code API: opens the transaction and answers its SMS code and short code. */
	private static JSONObject upointGetCode(Map<String, String> pParams) throws JSONException {
		String signed = "getcode" + get(pParams, "amount") + get(pParams, "item") + get(pParams, "msisdn")
				+ get(pParams, "operator") + get(pParams, "p_txid") + get(pParams, "service_id") + SECRET_KEY;
		if (!SERVICE_ID.equals(pParams.get("service_id")) || !md5(signed).equals(pParams.get("sig"))) {
			return new JSONObject().put("status", "403").put("status_detail", "Invalid signature");
		}
		if (!get(pParams, "amount").matches("[0-9]+")) {
			return new JSONObject().put("status", "401").put("status_detail", "Invalid price");
		}
		Map<String, String> transaction = new HashMap<String, String>(pParams);
		transaction.put("trans_id", nextId("UP"));
		transaction.put("sms_code", "PAY " + md5(get(pParams, "p_txid")).substring(0, 6).toUpperCase());
		mOrders.put("upoint:" + pParams.get("p_txid"), transaction);
		JSONObject response = new JSONObject().put("p_txid", pParams.get("p_txid"))
				.put("trans_id", transaction.get("trans_id")).put("sms_code", transaction.get("sms_code"))
				.put("shortcode", SHORT_CODE);
		return new JSONObject().put("status", "200").put("status_detail", "OK").put("sms_code", transaction.get("sms_code"))
				.put("shortcode", SHORT_CODE).put("response", response);
	}

	/** The UPoint inquiry: 100 while the transaction waits, 200 once paid. */
	private static JSONObject upointInquiry(Map<String, String> pParams) throws JSONException {
		String partnerTransactionId = get(pParams, "p_txid");
		if (!md5(partnerTransactionId + get(pParams, "service_id") + SECRET_KEY).equals(pParams.get("sig"))) {
			return new JSONObject().put("status", "403").put("status_detail", "Invalid signature");
		}
		Map<String, String> transaction = mOrders.get("upoint:" + partnerTransactionId);
		if (transaction == null) {
			return new JSONObject().put("status", "404").put("status_detail", "Transaction not found");
		}
		if (!mPaid.contains(partnerTransactionId)) {
			return new JSONObject().put("status", "100").put("status_detail", "Waiting");
		}
		return new JSONObject().put("status", "200").put("status_detail", "Paid").put("trans_id", transaction.get("trans_id"));
	}

	private static String cardSignatureError(Map<String, String> pParams) {
		if (!SERVICE_ID.equals(pParams.get("merchantid"))) {
			return "104";
		}
		if (!md5(get(pParams, "merchantid") + get(pParams, "mref_id") + SECRET_KEY).equals(pParams.get("signature"))) {
			return "103";
		}
		return null;
	}

	/** The prepaid card verify: a card is good once marked paid, and can be used once. */
	private static JSONObject cardVerify(Map<String, String> pParams) throws JSONException {
		String error = cardSignatureError(pParams);
		if (error != null) {
			return new JSONObject().put("reason_code", error);
		}
		String channel = get(pParams, "channel");
		String card = "12call".equals(channel) ? get(pParams, "cardno")
				: "molpoints".equals(channel) ? get(pParams, "serial_no") + "/" + get(pParams, "pin_no") : get(pParams, "pin_no");
		if (!channel.matches("12call|dtachappy|truemoney|molpoints")) {
			return new JSONObject().put("reason_code", "108");
		} else if (get(pParams, "gameid").isEmpty() || get(pParams, "cus_id").isEmpty() || card.matches("/?")) {
			return new JSONObject().put("reason_code", "105");
		} else if (mUsedCards.contains(card)) {
			return new JSONObject().put("reason_code", "101");
		} else if (!mPaid.contains(card)) {
			return new JSONObject().put("reason_code", "molpoints".equals(channel) ? "107" : "100");
		}
		mUsedCards.add(card);
		Map<String, String> transaction = new HashMap<String, String>(pParams);
		transaction.put("orderid", nextId("PC"));
		transaction.put("amount", CARD_AMOUNT);
		transaction.put("transdatetime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
		mCardTransactions.put(pParams.get("mref_id"), transaction);
		return cardAnswer(transaction);
	}

	/** The prepaid card check: the transaction of mref_id, or 109. */
	private static JSONObject cardCheck(Map<String, String> pParams) throws JSONException {
		String error = cardSignatureError(pParams);
		if (error != null) {
			return new JSONObject().put("reason_code", error);
		}
		Map<String, String> transaction = mCardTransactions.get(pParams.get("mref_id"));
		return transaction == null ? new JSONObject().put("reason_code", "109") : cardAnswer(transaction);
	}

	private static JSONObject cardAnswer(Map<String, String> pTransaction) throws JSONException {
		JSONObject response = new JSONObject();
		for (String key : new String[] { "orderid", "merchantid", "mref_id", "gameid", "cus_id", "channel", "amount",
				"cardno", "serial_no", "pin_no", "transdatetime" }) {
			if (pTransaction.containsKey(key)) {
				response.put(key, pTransaction.get(key));
			}
		}
		response.put("signature", md5(pTransaction.get("merchantid") + pTransaction.get("mref_id") + SECRET_KEY));
		return new JSONObject().put("reason_code", "000").put("response", response);
	}
}
