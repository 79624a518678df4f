/*
 * Stand-in for the pay gateway, the outside server behind http://paygw.example that takes the
 * payment library's web pays. A small local HTTP server:
 *   GET  /paygate/pay/1/q/<request>/  reads the encrypted request packet and answers with the pay
 *        page. The page is unpaid (it holds no token) until approve(url) - a test's own call, as
 *        the paying user - was made for that request; then it hands a token to sfpapi.payResult.
 *   POST /paygate/record/  keeps the web pay record it is sent (see records).
 * It shares the packet format and the key of id 7 with the library.
 */
package stubs.gateway;

import com.belsanex.payment.Base64Utils;
import com.belsanex.payment.ByteReader;
import com.belsanex.payment.CipherUtils;
import com.belsanex.payment.PacketWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PayGateway {
	private static final String PAY_PATH = "/paygate/pay/1/q/";
	private final HttpServer server;
	private final Set<String> approved = ConcurrentHashMap.newKeySet();
	// the web pay records received, in order
	public final List<byte[]> records = new CopyOnWriteArrayList<byte[]>();

	public PayGateway() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext(PAY_PATH, this::page);
		server.createContext("/paygate/record/", this::record);
		server.start();
	}

	// scheme, host and port, for PaySettings.setGatewayUrl
	public String getUrl() {
		return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	// The paying user's part: the request in this pay URL is paid from now on.
	public void approve(String payUrl) {
		approved.add(packet(payUrl));
	}

	private static String packet(String payUrl) {
		int at = payUrl.indexOf(PAY_PATH) + PAY_PATH.length();
		return payUrl.substring(at, payUrl.indexOf('/', at));
	}

	// The fields of the request in a pay URL by tag (Long for 1, 5, 9; Integer for 2, 3, 10;
	// String for the others), or null when it is no well-formed request packet.
	public static Map<Integer, Object> readRequest(String payUrl) {
		try {
			ByteReader in = new ByteReader(CipherUtils.decrypt(Base64Utils.decode(packet(payUrl)), 7));
			if (in.readInt() != 0x1219FA5A) {
				return null;
			}
			int count = in.readShort();
			Map<Integer, Object> fields = new TreeMap<Integer, Object>();
			while (in.remaining() > 0 && !in.overflow) {
				int tag = in.readVarInt();
				byte[] value = new byte[in.readShort()];
				in.readBytes(value, value.length);
				ByteReader v = new ByteReader(value);
				fields.put(tag, tag == 1 || tag == 5 || tag == 9 ? (Object) v.readLong()
					: tag == 2 || tag == 3 || tag == 10 ? (Object) v.readInt()
					: new String(value, StandardCharsets.UTF_8));
			}
			return in.overflow || count != fields.size() ? null : fields;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private void page(HttpExchange exchange) throws IOException {
		String url = exchange.getRequestURI().getPath();
		Map<Integer, Object> request = readRequest(url);
		if (request == null) {
			reply(exchange, 400, "<html><head><title>Bad request</title></head><body>Bad request</body></html>");
			return;
		}
		String order = request.get(4) + ", " + request.get(3);
		if (!approved.contains(packet(url))) {
			reply(exchange, 200, "<html><head><title>Pay</title></head><body>" + order + ": not paid yet</body></html>");
			return;
		}
		reply(exchange, 200, "<html><head><title>Paid</title><script>sfpapi.payResult('" + token(request)
			+ "');</script></head><body>" + order + ": paid</body></html>");
	}

	// the token: varint header length (0), varint body length, body = magic, field count, fields
	private static String token(Map<Integer, Object> request) {
		PacketWriter body = new PacketWriter();
		body.writeInt(0xFAA554C9);
		body.writeVarInt(4);
		body.writeVarInt(1);
		body.writeShort(8);
		body.writeLong((Long) request.get(1));
		body.writeVarInt(2);
		body.writeShort(4);
		body.writeInt((Integer) request.get(2));
		body.writeVarInt(3);
		body.writeShort(8);
		body.writeLong((Long) request.get(5));
		body.writeVarInt(4);
		body.writeShort(8);
		body.writeLong((Long) request.get(9));
		byte[] b = body.toByteArray();
		PacketWriter token = new PacketWriter();
		token.writeVarInt(0);
		token.writeVarInt(b.length);
		token.writeBytes(b);
		return Base64Utils.encode(CipherUtils.encrypt(token.toByteArray(), 7, new SecureRandom()));
	}

	private void record(HttpExchange exchange) throws IOException {
		records.add(exchange.getRequestBody().readAllBytes());
		reply(exchange, 200, "ok");
	}

	private static void reply(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
