package stubs.billing;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Stand-in for the billing server that the in-app billing SDK (com.lanbetro) posts its XML
 * requests to; the real server is not part of this tree. A local HTTP server on 127.0.0.1 (any free
 * port); a test points the SDK at it with BillingConfig.setServerUrl(url()).
 *
 * Each body is parsed as XML, its root element being the request kind, recorded (path, kind,
 * fields) and answered as for a user who has NOT paid:
 * - /trusted3 Trusted4AuthReq: ReturnCode 428 (the SDK makes it 286 and shows its pay step);
 * - /trusted3 Trusted3PayCodeQryReq: ReturnCode 0 and the app's pay codes (setPayCodes), or none;
 * - /trust *QueryReq: ReturnCode 1, no order; /trust *Unsubs*: ReturnCode 1, no subscription;
 * - /taac applyCopyrightDeclaration: no copyright declaration (the SDK ends with 232), or the
 *   one a test handed to serveDeclaration, which nothing here could have signed.
 * Only a test's answerPaid(true) turns the auth, query and unsubscribe codes into 0; the auth
 * and query replies then carry an empty RespMd5 and MM_User_Authorization, as there is
 * no key to make them, and the SDK's checks refuse them. Other paths or kinds get HTTP 404, a body
 * that is not XML 400.
 */
public class BillingServer {

	/** Server codes of the unpaid answers: auth 428 → 286, query 1 → 500, unsubscribe 1 → 462. */
	static final int AUTH_UNPAID = 428;
	static final int QUERY_NO_ORDER = 1;
	static final int UNSUBS_NONE = 1;
	/** Only after answerPaid(true); the SDK then checks RespMd5 and the authorisation. */
	static final int PAID = 0;

	/** One request as received. */
	public static final class Request {
		public final String path;
		/** The root element, e.g. "Trusted4AuthReq"; "" if the body was not XML. */
		public final String kind;
		/** Text of each child element of the root, by element name, in document order. */
		public final Map<String, String> fields;
		public final String body;

		Request(String path, String kind, Map<String, String> fields, String body) {
			this.path = path;
			this.kind = kind;
			this.fields = Collections.unmodifiableMap(fields);
			this.body = body;
		}

		public String field(String name) {
			return fields.get(name);
		}

		@Override
		public String toString() {
			return path + " " + kind + " " + fields;
		}
	}

	private final HttpServer server;
	private final List<Request> requests = new CopyOnWriteArrayList<Request>();
	private final Map<String, Map<String, Integer>> payCodes = new ConcurrentHashMap<String, Map<String, Integer>>();
	private volatile boolean paid;
	private volatile String declaration;

	private BillingServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
	}

	public static BillingServer start() throws IOException {
		BillingServer billing = new BillingServer();
		billing.server.start();
		return billing;
	}

	/** "http://127.0.0.1:port", for BillingConfig.setServerUrl. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** All requests received so far, oldest first. */
	public List<Request> requests() {
		return new ArrayList<Request>(requests);
	}

	/** Pay codes of an app (pay code → type, e.g. 1 = weak/SMS) that the pay-code query answers. */
	public void setPayCodes(String appId, Map<String, Integer> codeToType) {
		payCodes.put(appId, new LinkedHashMap<String, Integer>(codeToType));
	}

	/** Only for a test: answer as for a user who has paid (default false). */
	public void answerPaid(boolean paid) {
		this.paid = paid;
	}

	/** Only for a test: the copyright declaration /taac hands out (default none). */
	public void serveDeclaration(String declaration) {
		this.declaration = declaration;
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			String body = new String(exchange.getRequestBody().readAllBytes(), String.valueOf(exchange.getRequestHeaders()
					.getFirst("Content-Type")).toLowerCase().contains("charset=utf-8") ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1);
			Map<String, String> fields = new LinkedHashMap<String, String>();
			String kind = "";
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				DocumentBuilder builder = factory.newDocumentBuilder();
				builder.setErrorHandler(new DefaultHandler());
				Element root = builder.parse(new InputSource(new StringReader(body))).getDocumentElement();
				kind = root.getTagName();
				for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
					if (n.getNodeType() == Node.ELEMENT_NODE)
						fields.put(n.getNodeName(), n.getTextContent());
				}
			} catch (Exception e) {
				// not XML: recorded with an empty kind, answered 400
			}
			Request request = new Request(path, kind, fields, body);
			requests.add(request);
			if (kind.isEmpty()) {
				send(exchange, 400, "not XML\n");
				return;
			}
			String reply = answer(request);
			send(exchange, reply == null ? 404 : 200, reply == null ? "unknown request\n" : reply);
		} finally {
			exchange.close();
		}
	}

	/** The reply for a request, or null for a path or kind this server does not know. */
	private String answer(Request r) {
		String kind = r.kind;
		boolean paid = this.paid;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		String root = kind.endsWith("Req") ? kind.substring(0, kind.length() - 3) + "Resp" : kind + "Resp";
		xml.append('<').append(root).append('>');
		if ("/taac".equals(r.path) && "applyCopyrightDeclaration".equals(kind)) {
			String declaration = this.declaration;
			if (declaration != null) {
				tag(xml, "result", "1");
				xml.append(declaration);
			} else {
				// no <MM_Application_Copyright_Declaration>: nothing could be signed for it
				tag(xml, "result", "0");
				tag(xml, "errormsg", "no copyright declaration for appuid " + r.field("appuid") + " programid " + r.field("programid"));
			}
		} else if ("/trusted3".equals(r.path) && kind.contains("PayCodeQry")) {
			Map<String, Integer> codes = payCodes.get(String.valueOf(r.field("AppID")));
			if (codes == null)
				codes = Collections.emptyMap();
			tag(xml, "MsgType", root);
			tag(xml, "Version", r.field("Version"));
			tag(xml, "ReturnCode", "0");
			xml.append("<PayCodeList>");
			tag(xml, "Count", String.valueOf(codes.size()));
			for (Map.Entry<String, Integer> code : codes.entrySet()) {
				xml.append("<PayCode>");
				tag(xml, "ID", code.getKey());
				tag(xml, "Type", String.valueOf(code.getValue()));
				xml.append("</PayCode>");
			}
			xml.append("</PayCodeList>");
		} else if ("/trust".equals(r.path) && kind.contains("Unsubs")) {
			tag(xml, "MsgType", root);
			tag(xml, "ReturnCode", String.valueOf(paid ? PAID : UNSUBS_NONE));
		} else if ("/trust".equals(r.path) && kind.endsWith("QueryReq")) {
			tag(xml, "MsgType", root);
			tag(xml, "Version", r.field("Version"));
			tag(xml, "ReturnCode", String.valueOf(paid ? PAID : QUERY_NO_ORDER));
			tag(xml, "OrderID", paid ? orderId(r) : "");
			tag(xml, "randNum", "");
			tag(xml, "OnderValidDate", "");
			tag(xml, "TradeID", r.field("TradeID"));
			tag(xml, "PromptMsg", "");
			tag(xml, "MMQry_URL", "");
			tag(xml, "WAPQry_URL", "");
			signedPart(xml, paid);
		} else if ("/trusted3".equals(r.path) && kind.endsWith("AuthReq")) {
			tag(xml, "MsgType", root);
			tag(xml, "Version", r.field("Version"));
			tag(xml, "ReturnCode", String.valueOf(paid ? PAID : AUTH_UNPAID));
			if (r.field("SessionID") != null)
				tag(xml, "SessionID", r.field("SessionID"));
			tag(xml, "OrderID", paid ? orderId(r) : "");
			tag(xml, "OnderValidDate", "");
			tag(xml, "TradeID", r.field("TradeID"));
			tag(xml, "PayPassStatus", "0");
			signedPart(xml, paid);
		} else {
			return null;
		}
		return xml.append("</").append(root).append('>').toString();
	}

	/** Paid answers end with an empty authorisation and RespMd5: no key to make either. */
	private static void signedPart(StringBuilder xml, boolean paid) {
		if (paid)
			tag(xml, "MM_User_Authorization", "");
		tag(xml, "RespMd5", "");
	}

	private static String orderId(Request r) {
		String trade = r.field("TradeID");
		return "ORDER-" + (trade == null || trade.isEmpty() ? r.field("PayCode") : trade);
	}

	private static void tag(StringBuilder xml, String name, String text) {
		String s = text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		xml.append('<').append(name).append('>').append(s).append("</").append(name).append('>');
	}

	private static void send(HttpExchange exchange, int status, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", status == 200 ? "text/xml; charset=utf-8" : "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
