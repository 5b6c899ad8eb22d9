// Stand-in for the servers that the app talks to and that cannot be had here: the campus API
// (api.json), the library catalogues of 西安电子科技大学, 西安交通大学, 西安工业大学 and 陕西师范大学
// (books.json) and the express tracking service (parcels.json). One JDK HTTP server on 127.0.0.1
// computes every answer from those data files and from the users registered while it runs.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Routes each request by path prefix to a handler that rebuilds its reply from the JSON data
 * files, reread on every request, so edits to them show up at once; answer() sends the body with
 * the path's content type, or status 500 with the exception's text when the handler throws. Campus
 * API requests merge query and form fields, with body fields winning on a clash, and list items of
 * one type and campus by descending id with every field base64-encoded. Registered users live only
 * in the in-memory list, guarded by its own lock, and are numbered from 1 in order of
 * registration.
 */
public class StandInServer {
	private static final String[] KINDS = {"", "news", "job", "lecture", "partjob", "activity", "qiushi", "buy"};
	private static final int PAGE = 10;

	private static HttpServer server;
	private static String base;
	private static final List<JSONObject> users = new ArrayList<>();

	/**
	 * Starts the server on the port of the hifcampus.api setting, once. A port already bound is
	 * taken to be this server started by another class loader.
	 */
	public static synchronized void start() throws IOException {
		if (server != null) return;
		int port = URI.create(System.getProperty("hifcampus.api")).getPort();
		base = "http://127.0.0.1:" + port;
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		} catch (BindException e) {
			return;
		}
		server.createContext("/api/", exchange -> answer(exchange, "application/json", () -> api(exchange)));
		server.createContext("/opac/", exchange -> answer(exchange, "text/html", () -> catalogue(exchange)));
		server.createContext("/xjtu/", exchange -> answer(exchange, "text/html", () -> catalogue(exchange)));
		server.createContext("/xigongda/", exchange -> answer(exchange, "text/html", () -> xiGongDa(exchange)));
		server.createContext("/shaanxi/", exchange -> answer(exchange, "text/html", () -> shaanxiNormal(exchange)));
		server.createContext("/query", exchange -> answer(exchange, "application/json", () -> express(exchange)));
		server.createContext("/img/", exchange -> answer(exchange, "image/png",
				() -> read(exchange.getRequestURI().getPath().substring("/img/".length()))));
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	/** Stops the server, as when the servers are out of reach; start() starts it again. */
	public static synchronized void stop() {
		if (server != null) server.stop(0);
		server = null;
	}

	// ---- campus API ----

	private static byte[] api(HttpExchange exchange) throws IOException, JSONException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
		form.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		JSONObject reply;
		if (path.endsWith("/get_all_info.php")) {
			reply = allInfo(form);
		} else if (path.endsWith("/get_info.php")) {
			reply = info(form);
		} else if (path.endsWith("/reg.php")) {
			reply = register(form);
		} else if (path.endsWith("/login.php")) {
			reply = login(form);
		} else {
			reply = new JSONObject().put("status", 500);
		}
		return reply.toString().getBytes(StandardCharsets.UTF_8);
	}

	/** The newest item of each kind at the campus. */
	private static JSONObject allInfo(Map<String, String> form) throws IOException, JSONException {
		JSONArray all = apiItems();
		JSONObject info = new JSONObject();
		for (int type = 1; type < KINDS.length; type++) {
			List<JSONObject> items = items(all, type, form.get("CAMPUS_ID"));
			if (!items.isEmpty()) info.put(KINDS[type], encode(items.get(0)));
		}
		return info.length() == 0 ? new JSONObject().put("status", 3)
				: new JSONObject().put("status", 1).put("info", info);
	}

	/** A page of one kind, newest first, within START_ID..END_ID when those are given. */
	private static JSONObject info(Map<String, String> form) throws IOException, JSONException {
		List<JSONObject> items = items(apiItems(), Integer.parseInt(form.get("TYPE")), form.get("CAMPUS_ID"));
		long start = form.containsKey("START_ID") ? Long.parseLong(form.get("START_ID")) : Long.MIN_VALUE;
		long end = form.containsKey("END_ID") ? Long.parseLong(form.get("END_ID")) : Long.MAX_VALUE;
		JSONArray page = new JSONArray();
		long lowest = Long.MAX_VALUE;
		for (JSONObject item : items) {
			long id = item.getLong("id");
			if (id >= start && id <= end && page.length() < PAGE) {
				page.put(encode(item));
				lowest = id;
			}
		}
		if (page.length() == 0) return new JSONObject().put("status", 3);
		boolean older = !items.isEmpty() && items.get(items.size() - 1).getLong("id") < lowest;
		return new JSONObject().put("status", 1).put("have_next", older ? 1 : 0).put("info_list", page);
	}

	private static JSONArray apiItems() throws IOException, JSONException {
		return new JSONObject(new String(read("api.json"), StandardCharsets.UTF_8)).getJSONArray("items");
	}

	/** The items of one kind at the campus, newest first. */
	private static List<JSONObject> items(JSONArray all, int type, String campus) throws JSONException {
		List<JSONObject> items = new ArrayList<>();
		for (int i = 0; i < all.length(); i++) {
			JSONObject item = all.getJSONObject(i);
			if (item.getInt("type") == type && String.valueOf(item.getInt("campus_id")).equals(campus)) {
				items.add(item);
			}
		}
		items.sort((a, b) -> Long.compare(b.optLong("id"), a.optLong("id")));
		return items;
	}

	/** Every field but the kind as base64 text; a picture path becomes this server's address. */
	private static JSONObject encode(JSONObject item) throws JSONException {
		JSONObject out = new JSONObject();
		for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
			String key = keys.next();
			String value = item.getString(key);
			if (key.equals("type")) continue;
			if (key.equals("img_url") && value.startsWith("/")) value = base + value;
			out.put(key, Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8)));
		}
		return out;
	}

	private static JSONObject register(Map<String, String> form) throws JSONException {
		String email = form.getOrDefault("EMAIL", "");
		if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) return new JSONObject().put("status", 23);
		// Passwords arrive as MD5 hex, so an empty one arrives as the MD5 of "".
		String password = form.getOrDefault("PASSWORD", "");
		if (password.isEmpty() || password.equals("d47674ac2c7e54972b55dccb0338e717")) {
			return new JSONObject().put("status", 24);
		}
		synchronized (users) {
			for (JSONObject user : users) {
				if (user.getString("email").equalsIgnoreCase(email)) return new JSONObject().put("status", 31);
			}
			JSONObject user = new JSONObject()
					.put("id", String.valueOf(users.size() + 1))
					.put("email", email)
					.put("password", form.get("PASSWORD"))
					.put("nickname", new String(Base64.getDecoder().decode(form.getOrDefault("NICKNAME", "")),
							StandardCharsets.UTF_8))
					.put("campus_id", form.getOrDefault("CAMPUS_ID", ""))
					.put("telephone", form.getOrDefault("TELEPHONE", ""))
					.put("sex", form.getOrDefault("SEX", ""));
			users.add(user);
			return new JSONObject().put("status", 1).put("user", user);
		}
	}

	private static JSONObject login(Map<String, String> form) throws JSONException {
		synchronized (users) {
			for (JSONObject user : users) {
				if (user.getString("email").equalsIgnoreCase(form.getOrDefault("EMAIL", ""))
						&& user.getString("password").equals(form.get("PASSWORD"))) {
					return new JSONObject().put("status", 1).put("user", user);
				}
			}
		}
		return new JSONObject().put("status", 22);
	}

	// ---- library catalogues, each in the page shape that its campus's parsers read ----

	private static final String[][] LABELS = {{"题名", "title"}, {"作者", "author"}, {"出版发行", "publisher"}, {"出版年", "year"}, {"ISBN", "isbn"}};

	private static JSONArray books() throws IOException, JSONException {
		return new JSONArray(new String(read("books.json"), StandardCharsets.UTF_8));
	}

	/** A title search hits the books whose title holds the text; an ISBN one, the number without hyphens. */
	private static boolean hit(JSONObject book, boolean byTitle, String text) throws JSONException {
		if (byTitle) return !text.isEmpty() && book.getString("title").toLowerCase().contains(text.toLowerCase());
		return book.getString("isbn").equals(text.replaceAll("[^0-9Xx]", ""));
	}

	/** 西安电子科技大学 (/opac/) and 西安交通大学 (/xjtu/): browseEntry rows, record pages of bibItemsEntry copies. */
	private static byte[] catalogue(HttpExchange exchange) throws IOException, JSONException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
		JSONArray books = books();
		StringBuilder html = new StringBuilder("<html><body>\n");
		// 西安交通大学's ISBN search gives the number as SEARCH.
		String arg = query.getOrDefault("searcharg", query.getOrDefault("SEARCH", ""));
		boolean search = path.contains("/search");
		boolean byTitle = "t".equals(query.get("searchtype"));
		for (int i = 0; i < books.length(); i++) {
			JSONObject book = books.getJSONObject(i);
			if (search ? hit(book, byTitle, arg) : path.endsWith("/record=" + book.getString("id"))) {
				if (search && byTitle) {
					html.append("<table><tr class=\"browseEntry\"><td class=\"browseEntryData\"><a href=\"/record=")
							.append(book.getString("id")).append("\">").append(escape(book.getString("title")))
							.append("</a> ").append(escape(book.getString("author"))).append(" / ")
							.append(escape(book.getString("publisher")))
							.append("</td><td class=\"browseEntryYear\">").append(book.getString("year"))
							.append("</td></tr></table>\n");
				} else {
					// An ISBN search with one hit answers with the record page itself.
					record(book, html);
				}
			}
		}
		return html.append("</body></html>\n").toString().getBytes(StandardCharsets.UTF_8);
	}

	private static void record(JSONObject book, StringBuilder html) throws JSONException {
		html.append("<table>\n");
		for (String[] label : LABELS) {
			html.append("<tr><td class=\"bibInfoLabel\">").append(label[0]).append("</td><td class=\"bibInfoData\">")
					.append(escape(book.getString(label[1]))).append("</td></tr>\n");
		}
		html.append("</table>\n<table>\n");
		JSONArray copies = book.getJSONArray("copies");
		for (int i = 0; i < copies.length(); i++) {
			html.append("<tr class=\"bibItemsEntry\">");
			for (int j = 0; j < 3; j++) {
				html.append("<td>").append(escape(copies.getJSONArray(i).getString(j))).append("</td>");
			}
			html.append("</tr>\n");
		}
		html.append("</table>\n");
	}

	/**
	 * 西安工业大学: openlink.php lists list_books hits linking to item.php relative to the base;
	 * an item page has five whitetext cells per copy (call number, two unread, place, status) and
	 * booklist dt/dd details.
	 */
	private static byte[] xiGongDa(HttpExchange exchange) throws IOException, JSONException {
		Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
		boolean search = exchange.getRequestURI().getPath().endsWith("/openlink.php");
		JSONArray books = books();
		StringBuilder html = new StringBuilder("<html><body>\n");
		for (int i = 0; i < books.length(); i++) {
			JSONObject book = books.getJSONObject(i);
			if (search && hit(book, "title".equals(query.get("strSearchType")), query.getOrDefault("strText", ""))) {
				html.append("<div class=\"list_books\"><h3><a href=\"item.php?marc_no=").append(book.getString("id"))
						.append("\">").append(escape(book.getString("title"))).append("</a></h3><p>")
						.append(escape(book.getString("author") + " / " + book.getString("publisher"))).append("</p></div>\n");
			} else if (!search && book.getString("id").equals(query.get("marc_no"))) {
				JSONArray copies = book.getJSONArray("copies");
				html.append("<table>\n");
				for (int j = 0; j < copies.length(); j++) {
					JSONArray copy = copies.getJSONArray(j);
					html.append("<tr>");
					for (String cell : new String[] {copy.getString(1), "", "", copy.getString(0), copy.getString(2)}) {
						html.append("<td class=\"whitetext\">").append(escape(cell)).append("</td>");
					}
					html.append("</tr>\n");
				}
				html.append("</table>\n");
				for (String[] label : LABELS) {
					html.append("<dl class=\"booklist\"><dt>").append(label[0]).append("</dt><dd>")
							.append(escape(book.getString(label[1]))).append("</dd></dl>\n");
				}
			}
		}
		return html.append("</body></html>\n").toString().getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * 陕西师范大学: func=find-b lists table.items hits by WRD and answers an ISB hit with the record;
	 * no hit gives a td.bar page. Links are whole addresses. A record (func=direct) has td1
	 * label/value pairs, one a 所有单册 link to the copies (func=item-global): tr.tr1 heads rows of
	 * seven td1 cells, status in the fourth, collection, sub-library, call number last.
	 */
	private static byte[] shaanxiNormal(HttpExchange exchange) throws IOException, JSONException {
		Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
		String func = query.getOrDefault("func", "");
		String self = base + exchange.getRequestURI().getPath() + "?func=";
		boolean byTitle = "WRD".equals(query.get("find_code"));
		JSONArray books = books();
		StringBuilder html = new StringBuilder("<html><body>\n");
		int hits = 0;
		for (int i = 0; i < books.length(); i++) {
			JSONObject book = books.getJSONObject(i);
			String id = book.getString("id");
			if (func.equals("find-b") ? !hit(book, byTitle, query.getOrDefault("request", ""))
					: !id.equals(query.get("doc_number"))) {
				continue;
			}
			hits++;
			if (func.equals("find-b") && byTitle) {
				html.append("<table class=\"items\"><tr><td><div class=\"itemtitle\"><a href=\"")
						.append(escape(self + "direct&doc_number=" + id)).append("\">").append(escape(book.getString("title")))
						.append("</a></div></td></tr>\n<tr><td class=\"content\"></td><td class=\"content\"></td>")
						.append("<td class=\"content\"></td><td class=\"content\">").append(book.getString("year"))
						.append("</td><td class=\"libs\"><a>").append(escape(book.getString("author") + " / "
								+ book.getString("publisher"))).append("</a></td></tr></table>\n");
			} else if (func.equals("item-global")) {
				JSONArray copies = book.getJSONArray("copies");
				html.append("<table>\n<tr class=\"tr1\"><th>单册</th></tr>\n");
				for (int j = 0; j < copies.length(); j++) {
					JSONArray copy = copies.getJSONArray(j);
					String[] place = copy.getString(0).split(" ", 2);
					html.append("<tr>");
					for (String cell : new String[] {"", "", "", copy.getString(2), place.length > 1 ? place[1] : "",
							place[0], copy.getString(1)}) {
						html.append("<td class=\"td1\">").append(escape(cell)).append("</td>");
					}
					html.append("</tr>\n");
				}
				html.append("</table>\n");
			} else {
				html.append("<table>\n");
				for (String[] label : LABELS) {
					html.append("<tr><td class=\"td1\">").append(label[0]).append("</td><td class=\"td1\">")
							.append(escape(book.getString(label[1]))).append("</td></tr>\n");
				}
				html.append("<tr><td class=\"td1\">馆藏</td><td class=\"td1\"><a href=\"")
						.append(escape(self + "item-global&doc_number=" + id)).append("\">所有单册</a></td></tr>\n</table>\n");
			}
		}
		if (hits == 0) html.append("<table><tr><td class=\"bar\">没有找到</td></tr></table>\n");
		return html.append("</body></html>\n").toString().getBytes(StandardCharsets.UTF_8);
	}

	// ---- express tracking ----

	private static byte[] express(HttpExchange exchange) throws IOException, JSONException {
		Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
		JSONArray parcels = new JSONArray(new String(read("parcels.json"), StandardCharsets.UTF_8));
		JSONObject reply = new JSONObject().put("status", "201").put("message", "单号不存在或者已经过期");
		for (int i = 0; i < parcels.length(); i++) {
			JSONObject parcel = parcels.getJSONObject(i);
			if (parcel.getString("com").equals(query.get("type")) && parcel.getString("nu").equals(query.get("postid"))) {
				reply = new JSONObject().put("status", "200").put("message", "ok").put("data", parcel.getJSONArray("data"));
			}
		}
		return reply.toString().getBytes(StandardCharsets.UTF_8);
	}

	// ---- plumbing ----

	private interface Body {
		byte[] get() throws Exception;
	}

	private static void answer(HttpExchange exchange, String type, Body body) throws IOException {
		byte[] data;
		int code = 200;
		try {
			data = body.get();
		} catch (Exception e) {
			code = 500;
			data = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(code, data.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(data);
		}
	}

	private static Map<String, String> parse(String encoded) {
		Map<String, String> map = new HashMap<>();
		if (encoded == null || encoded.isEmpty()) return map;
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	private static byte[] read(String name) throws IOException {
		try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
			if (in == null) throw new IOException("no data file " + name);
			return in.readAllBytes();
		}
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
