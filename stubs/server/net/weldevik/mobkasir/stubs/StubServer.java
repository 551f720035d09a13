package net.weldevik.mobkasir.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * Stand-in for the hosts the app names and that cannot be had here: the connectivity check
 * (www.google.com), the activation server (billing.kasirapp.example) and the sales upload server
 * (csm.kasirapp.example). One HTTP server on 127.0.0.1; stubs/hosts points those names here.
 * The activation part is a licence server's stand-in: it always refuses.
 */
public class StubServer {
	private final HttpServer server;

	public StubServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/mobkasir-activation.php", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				answer(ex, 200, "{\"aktivasi\":[{\"keterangan\":\"0\"}]}");
			}
		});
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				answer(ex, 200, "OK");
			}
		});
	}

	public StubServer start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	static void answer(HttpExchange ex, int code, String body) throws IOException {
		System.out.println("[stub] " + ex.getRequestURI() + " -> " + body);
		byte[] bytes = body.getBytes("UTF-8");
		ex.sendResponseHeaders(code, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** Runs the server on port 80 until the process is stopped. */
	public static void main(String[] args) throws IOException {
		new StubServer(80).start();
		System.out.println("[stub] listening on 127.0.0.1:80");
	}
}
