package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * Stand-in for the game's pay server that ReceiptConfirm posts Google Play receipts to. It listens
 * on 127.0.0.1 at a free port, keeps the last body posted, and answers unpaid until a test calls
 * setConfirming(true); then it answers "success".
 */
public class PayServer implements HttpHandler {

	public static String sLastBody = null;
	private static boolean sConfirming = false;
	private HttpServer mServer;

	public static void setConfirming(boolean confirming) {
		sConfirming = confirming;
	}

	public PayServer() throws IOException {
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/", this);
		mServer.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/pay/www/api/ngames/g_pay.php";
	}

	public void stop() {
		mServer.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int len = in.read(buffer); len != -1; len = in.read(buffer)) {
			body.write(buffer, 0, len);
		}
		sLastBody = body.toString("UTF-8");
		byte[] answer = (sConfirming ? "{\"result\":\"success\"}" : "{\"result\":\"unpaid\"}").getBytes("UTF-8");
		exchange.sendResponseHeaders(200, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}
}
