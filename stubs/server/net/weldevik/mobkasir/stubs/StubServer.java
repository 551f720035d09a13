package net.weldevik.mobkasir.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the hosts the app names and that cannot be had here: the connectivity check
 * (www.google.com), the activation server (billing.kasirapp.example) and the sales upload server
 * (csm.kasirapp.example). One HTTP server on 127.0.0.1; stubs/hosts points those names here.
 * The activation part is a licence server's stand-in: it always refuses.
 * The CSM part knows the outlets given when it starts ("key:password"), checks an outlet's pair,
 * stores the sales headers and details it is sent per outlet (idkantor), deletes an outlet's rows
 * of one date, and prints what it stores.
 */
public class StubServer {
	private final HttpServer server;
	private final Map<String, String> outlets = new HashMap<String, String>();
	private final Map<String, List<Map<String, String>>> headers = new HashMap<String, List<Map<String, String>>>();
	private final Map<String, List<Map<String, String>>> details = new HashMap<String, List<Map<String, String>>>();
	/** While true, the CSM part refuses sales headers (status 0) and stores none. */
	public volatile boolean tolakHeader;

	/** outlets: the outlets the CSM part knows, each as "key:password". */
	public StubServer(int port, String... outlets) throws IOException {
		for (String o : outlets) {
			int i = o.indexOf(':');
			this.outlets.put(o.substring(0, i), o.substring(i + 1));
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/mobkasir-activation.php", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				answer(ex, 200, "{\"aktivasi\":[{\"keterangan\":\"0\"}]}");
			}
		});
		server.createContext("/backpanel/verification-mobile.php", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				Map<String, String> q = query(ex);
				String pass = StubServer.this.outlets.get(q.get("outlet_key"));
				boolean ok = "ceklog".equals(q.get("act_acc")) && pass != null && pass.equals(q.get("pass"));
				answer(ex, 200, "{\"pelanggan\":[{\"keterangan\":\"" + (ok ? "1" : "0") + "\"}]}");
			}
		});
		server.createContext("/backpanel/add-record-header-mobile.php", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				if (!tolakHeader) simpan(headers, "header", query(ex));
				answer(ex, 200, "{\"statusTransfer\":[{\"status\":\"" + (tolakHeader ? "0" : "1") + "\"}]}");
			}
		});
		server.createContext("/backpanel/add-record-detail-mobile.php", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				simpan(details, "detail", query(ex));
				answer(ex, 200, "{\"statusDetail\":[{\"detail\":\"1\"}]}");
			}
		});
		server.createContext("/backpanel/delete-record-date-mobile.php", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				hapus(query(ex));
				answer(ex, 200, "{\"statusDelete\":[{\"del\":\"1\"}]}");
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

	/** The sales headers stored for an outlet, each as its parameters, in the order received. */
	public synchronized List<Map<String, String>> headers(String idkantor) {
		return salin(headers.get(idkantor));
	}

	/** The sales detail lines stored for an outlet, each as its parameters. */
	public synchronized List<Map<String, String>> details(String idkantor) {
		return salin(details.get(idkantor));
	}

	private static List<Map<String, String>> salin(List<Map<String, String>> rows) {
		return rows == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(rows);
	}

	private synchronized void simpan(Map<String, List<Map<String, String>>> store, String jenis, Map<String, String> row) {
		String outlet = row.get("idkantor");
		if (!store.containsKey(outlet)) store.put(outlet, new ArrayList<Map<String, String>>());
		store.get(outlet).add(row);
		System.out.println("[stub] csm " + outlet + " stores " + jenis + " " + row);
	}

	/** Removes the outlet's headers and details whose tanggal ("y-m-d_time") is thn/bln/hari. */
	private synchronized void hapus(Map<String, String> q) {
		int n = 0;
		for (Map<String, List<Map<String, String>>> store : new Map[] { headers, details }) {
			List<Map<String, String>> rows = store.get(q.get("idkantor"));
			if (rows == null) continue;
			for (Iterator<Map<String, String>> it = rows.iterator(); it.hasNext();) {
				String[] tgl = String.valueOf(it.next().get("tanggal")).split("[-_]");
				if (tgl.length >= 3 && sama(tgl[0], q.get("thn")) && sama(tgl[1], q.get("bln")) && sama(tgl[2], q.get("hari"))) {
					it.remove();
					n++;
				}
			}
		}
		System.out.println("[stub] csm " + q.get("idkantor") + " deletes " + q.get("thn") + "-" + q.get("bln") + "-"
				+ q.get("hari") + ": " + n + " rows");
	}

	private static boolean sama(String a, String b) {
		try {
			return Integer.parseInt(a.trim()) == Integer.parseInt(b.trim());
		} catch (RuntimeException e) {
			return false;
		}
	}

	static Map<String, String> query(HttpExchange ex) throws IOException {
		Map<String, String> q = new LinkedHashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw == null) return q;
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) continue;
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
		return q;
	}

	static void answer(HttpExchange ex, int code, String body) throws IOException {
		System.out.println("[stub] " + ex.getRequestURI() + " -> " + body);
		byte[] bytes = body.getBytes("UTF-8");
		// A real web server names its content; HttpURLConnection.getContent() fails without it.
		ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		ex.sendResponseHeaders(code, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** Runs the server on port 80 until the process is stopped; the arguments are the known outlets ("key:password"). */
	public static void main(String[] args) throws IOException {
		new StubServer(80, args).start();
		System.out.println("[stub] listening on 127.0.0.1:80, outlets " + java.util.Arrays.toString(args));
	}
}
