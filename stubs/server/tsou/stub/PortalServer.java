/*
 * Stand-in for the portal's content server (see shared/DESIGN.md). Data lives in memory, loaded
 * fresh from stubs/server/seed.json on every start. Alone: java tsou.stub.PortalServer [port]
 */
package tsou.stub;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Predicate;

public class PortalServer {
	static final String DIR = "stubs/server/", APK = "20120425170147_56585.apk", TXT = "text/plain; charset=utf-8";
	static final String NEWS = "iid,title,logo,maplat,maplng", IMG = "iid,title,logo", USER = "uid,title,logo,shop,des";
	static final Map<String, String> COLL = Map.of("News", "news", "Pro", "products", "Group", "groups", "Company", "companies",
		"Show", "shows", "Needs", "needs", "Blog", "blogs", "CompanyPro", "companyPros");
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	record Out(int code, String type, byte[] body) {}

	public final JsonObject db = new JsonObject();
	private final ExecutorService pool = Executors.newFixedThreadPool(8);
	private final HttpServer http;
	private final byte[] png;
	private Map<String, String> q; // the current request's params; routing runs under the db lock

	public static PortalServer start(int port) throws IOException { return new PortalServer(port); }

	public static void main(String[] a) throws IOException {
		System.out.println(start(a.length > 0 ? Integer.parseInt(a[0]) : 8080).base());
	}

	private PortalServer(int port) throws IOException {
		JsonObject seed = JsonParser.parseString(Files.readString(Path.of(DIR + "seed.json"))).getAsJsonObject();
		for (String k : seed.keySet()) {
			if (k.startsWith("_")) continue;
			JsonElement t = seed.get(k);
			JsonArray rows = t.isJsonArray() ? t.getAsJsonArray() : new JsonArray();
			// table form: f = field names, r = rows of values (a short row leaves the last fields out)
			if (t.isJsonObject()) for (JsonElement r : t.getAsJsonObject().getAsJsonArray("r")) {
				JsonObject o = new JsonObject();
				for (int i = 0; i < r.getAsJsonArray().size(); i++) o.add(t.getAsJsonObject().getAsJsonArray("f").get(i).getAsString(), r.getAsJsonArray().get(i));
				rows.add(o);
			}
			db.add(k, rows);
		}
		png = Files.readAllBytes(Path.of(DIR + "logo.png"));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(pool);
		http.start();
	}

	public int port() { return http.getAddress().getPort(); }

	public String base() { return "http://127.0.0.1:" + port() + "/"; }

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	private void handle(HttpExchange x) throws IOException {
		Out o;
		try {
			String b = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), u = x.getRequestURI().getRawQuery();
			Object r;
			synchronized (db) {
				q = new HashMap<>();
				for (String kv : (u + "&" + b).split("&")) {
					int i = kv.indexOf('=');
					if (i > 0) q.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
				}
				r = route(x.getRequestURI().getPath().substring(1));
			}
			o = r instanceof Out ? (Out) r : r == null ? new Out(404, TXT, utf("not found"))
				: new Out(200, "application/json; charset=utf-8", utf(GSON.toJson((JsonElement) r)));
		} catch (RuntimeException e) {
			o = new Out(500, TXT, utf(String.valueOf(e)));
		}
		x.getResponseHeaders().set("Content-Type", o.type());
		x.sendResponseHeaders(o.code(), o.body().length == 0 ? -1 : o.body().length);
		x.getResponseBody().write(o.body());
		x.close();
	}

	private Object route(String path) {
		if (path.endsWith(".png") || path.endsWith(".jpg")) return new Out(200, "image/png", png);
		String p = path.split("/")[0], id = g("id"), ty = g("type");
		return switch (p) {
			case APK -> new Out(200, "application/vnd.android.package-archive", utf("placeholder apk"));
			case "Channel_List" -> page(rows("channels", eq("parent", id)), "chid,type,typeid,title,content,needsType,logo");
			case "News_List" -> page(rows("news", eq("chid", id)), s(chan(id), "type").equals("image") ? IMG : NEWS);
			case "News_SchAll" -> page(rows("news", o -> s(chan(s(o, "chid")), "type").equals("news") && s(o, "title").contains(g("str"))), NEWS);
			case "Pro_List", "Group_List" -> page(rows(COLL.get(p.substring(0, p.length() - 5)), eq("chid", id)), IMG);
			case "Show_List" -> page(rows("shows", eq("chid", id)), "id,title,logo,status,time,master");
			case "Blog_List" -> page(rows("blogs", eq("chid", id)), "id,title");
			case "Needs_List" -> page(rows("needs", o -> eq(o, "chid", id) && (ty.isEmpty() || eq(o, "type", ty))), "id,title");
			case "CompanyPro_Chid" -> page(rows("companyPros", eq("companyid", id)), "id,companyid,title,logo");
			case "UserView_ShopList" -> page(rows("users", eq("shop", "1")), USER);
			case "UserView_UserList" -> page(rows("users", eq("famous", "1")), USER);
			case "NewsDis_Local" -> local("News", "news", "iid", "ititle");
			case "ProDis_Local" -> local("Pro", "products", "proid", "ptitle");
			case "BlogRe_Local" -> local("Blog", "blogs", "bid", "btitle");
			case "Company_List" -> {
				List<JsonObject> l = rows("companies", eq("chid", id));
				if (q.containsKey("lat") && q.containsKey("lng")) {
					double la = n(g("lat")), ln = n(g("lng")), k = Math.cos(Math.toRadians(la));
					l.sort(Comparator.comparingDouble(o -> Math.pow(n(s(o, "maplat")) - la, 2) + Math.pow((n(s(o, "maplng")) - ln) * k, 2)));
				}
				String t = s(chan(id), "typeid");
				yield page(l, t.equals("1000") || t.equals("4") ? "id,iid,title,logo,maplat,maplng" : IMG);
			}
			case "Pro_ListSon", "Pro_ListSonTj" -> {
				Set<String> sub = new HashSet<>();
				for (JsonObject c : rows("channels", eq("parent", id))) sub.add(s(c, "chid"));
				List<JsonObject> l = rows("products", o -> sub.contains(s(o, "chid")));
				String k = g("str");
				if (p.endsWith("Tj")) l.sort(Comparator.comparingDouble((JsonObject o) -> k.equals("top") ? n(s(o, "price"))
					: k.equals("hot") ? comments("Pro", s(o, "iid")).size() : n(s(o, "iid"))).reversed());
				yield page(l, "iid,title,logo,price");
			}
			case "Fav_Add" -> {
				JsonObject o = obj();
				yield first("favs", eq("uid", s(o, "uid"), "infotype", s(o, "infotype"), "infoid", s(o, "infoid"))) != null ? num(-1) : add("favs", o);
			}
			case "Share_Add" -> add("shares", obj());
			case "Cart_Add" -> {
				JsonObject o = obj(), r = first("cart", eq("uid", s(o, "uid"), "proid", s(o, "proid")));
				if (r == null) {
					o.addProperty("num", "0");
					add("cart", r = o);
				}
				r.addProperty("num", String.valueOf((int) n(s(r, "num")) + 1));
				yield num(1);
			}
			case "Cart_Del" -> num(c("cart").remove(first("cart", eq("id", id))) ? 1 : 0);
			case "Cart_List" -> {
				List<JsonObject> l = new ArrayList<>();
				for (JsonObject c : rows("cart", eq("uid", g("uid"))))
					l.add(row("id", s(c, "id"), "proid", s(c, "proid"), "title", s(product(c), "title"), "price", s(product(c), "price"), "num", s(c, "num")));
				yield page(l, "id,proid,title,price,num");
			}
			case "Order_Add" -> {
				List<JsonObject> l = rows("cart", eq("uid", g("obj.uid")));
				if (l.isEmpty()) yield text("");
				double t = 0;
				JsonArray items = new JsonArray();
				for (JsonObject c : l) {
					t += n(s(product(c), "price")) * n(s(c, "num"));
					items.add(c);
					c("cart").remove(c);
				}
				JsonObject o = obj();
				o.addProperty("total", String.valueOf(t));
				o.add("items", items);
				add("orders", o);
				yield text(s(o, "id"));
			}
			case "Order_List" -> page(newest(rows("orders", eq("uid", g("uid")))), "id,addr,total");
			case "Needs_Add" -> {
				JsonObject o = obj();
				o.addProperty("chid", s(first("channels", eq("type", "needs", "needsType", s(o, "type"))), "chid"));
				yield add("needs", o);
			}
			case "UserView_Login" -> num((int) n(s(first("users", eq("username", g("obj.username"), "password", g("obj.password"))), "uid")));
			case "UserView_Reg" -> {
				String un = g("obj.username"), pw = g("obj.password");
				if (un.isEmpty() || pw.isEmpty()) yield num(0);
				if (first("users", eq("username", un)) != null) yield num(-1);
				JsonObject u = row("username", un, "password", pw, "title", un, "logo", "", "shop", "0", "des", "", "famous", "0");
				add("users", u);
				yield num((int) n(s(u, "uid")));
			}
			case "UserView_Edit" -> {
				JsonObject u = first("users", eq("uid", g("obj.uid")));
				if (u == null) yield num(0);
				for (String k : List.of("title", "des")) if (q.containsKey("obj." + k)) u.addProperty(k, g("obj." + k));
				yield num(1);
			}
			case "UserView_Info" -> {
				JsonObject u = first("users", eq("uid", id));
				yield u == null ? new JsonArray() : pick(u, "uid,username,title,logo,shop,des");
			}
			default -> {
				if (p.endsWith("Dis_List")) yield page(newest(comments(p.substring(0, p.length() - 8), id)), "username,content");
				if (p.endsWith("_DisCount")) yield num(comments(p.substring(0, p.length() - 9), id).size());
				if (p.endsWith("Dis_Add")) yield comment(p.substring(0, p.length() - 7));
				if (p.endsWith("_Page")) yield html(p.substring(0, p.length() - 5), id);
				yield null;
			}
		};
	}

	private Object comment(String x) {
		String u = g("obj.uid"), t = g("obj.content"), iid = q.containsKey("obj.iid") ? g("obj.iid") : g("obj.proid");
		if (t.isEmpty() || iid.isEmpty()) return num(0);
		if (first("comments", eq("prefix", x, "iid", iid, "uid", u, "content", t)) != null) return num(-1);
		JsonObject o = row("prefix", x, "iid", iid, "uid", u, "username", s(first("users", eq("uid", u)), "username"), "content", t);
		if (q.containsKey("obj.ptitle")) o.addProperty("ptitle", g("obj.ptitle"));
		return add("comments", o);
	}

	// one user's comments of one prefix, with the item's id and title under the given names
	private JsonArray local(String x, String coll, String ik, String tk) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject c : newest(rows("comments", eq("prefix", x, "uid", g("uid"))))) {
			JsonObject it = item(coll, s(c, "iid"));
			l.add(row(ik, s(c, "iid"), tk, it == null ? s(c, "ptitle") : s(it, "title"), "content", s(c, "content")));
		}
		return page(l, ik + "," + tk + ",content");
	}

	private Object html(String x, String id) {
		JsonObject o = COLL.containsKey(x) ? item(COLL.get(x), id) : null;
		if (o == null) return null;
		String t = esc(s(o, "title")), b = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h1>" + t + "</h1>";
		for (String k : List.of("price", "status", "time", "master", "content", "phone")) {
			String v = esc(s(o, k));
			if (o.has(k)) b += k.equals("phone") ? "<p>Tel: <a href=\"tel:" + v + "\">" + v + "</a></p>" : "<p>" + v + "</p>";
		}
		return new Out(200, "text/html; charset=utf-8", utf(b + "</body></html>"));
	}

	private JsonArray page(List<JsonObject> l, String f) {
		int size = Math.max(1, (int) n(q.getOrDefault("size", "12"))), pg = Math.max(1, (int) n(q.getOrDefault("page", "1")));
		String area = g("area");
		JsonArray a = new JsonArray();
		l.stream().filter(o -> area.isEmpty() || !o.has("area") || eq(o, "area", area)).skip((pg - 1L) * size).limit(size).forEach(o -> a.add(pick(o, f)));
		return a;
	}

	// the listed fields as strings ("" when missing); logos become URLs of this server
	private JsonObject pick(JsonObject o, String f) {
		JsonObject r = new JsonObject();
		for (String k : f.split(",")) {
			String v = s(o, k);
			r.addProperty(k, k.equals("logo") && !v.isEmpty() && !v.startsWith("http") ? base() + v : v);
		}
		return r;
	}

	private JsonArray c(String coll) { return db.getAsJsonArray(coll); }

	private List<JsonObject> rows(String coll, Predicate<JsonObject> p) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e : c(coll)) if (p.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
		return l;
	}

	private JsonObject first(String coll, Predicate<JsonObject> p) {
		List<JsonObject> l = rows(coll, p);
		return l.isEmpty() ? null : l.get(0);
	}

	// stores o under the next free id ("uid" for users, else "id"): 1
	private JsonPrimitive add(String coll, JsonObject o) {
		String k = coll.equals("users") ? "uid" : "id";
		int m = 0;
		for (JsonElement e : c(coll)) m = Math.max(m, (int) n(s(e.getAsJsonObject(), k)));
		o.addProperty(k, String.valueOf(m + 1));
		c(coll).add(o);
		return num(1);
	}

	private JsonObject item(String coll, String id) { return first(coll, o -> s(o, o.has("iid") ? "iid" : "id").equals(id)); }

	private JsonObject chan(String id) { return first("channels", eq("chid", id)); }

	private JsonObject product(JsonObject cart) { return item(eq(cart, "isGroup", "1") ? "groups" : "products", s(cart, "proid")); }

	private List<JsonObject> comments(String x, String iid) { return rows("comments", eq("prefix", x, "iid", iid)); }

	private JsonObject obj() {
		JsonObject o = new JsonObject();
		q.forEach((k, v) -> { if (k.startsWith("obj.")) o.addProperty(k.substring(4), v); });
		return o;
	}

	private String g(String k) { return q.getOrDefault(k, ""); }

	static List<JsonObject> newest(List<JsonObject> l) {
		l.sort(Comparator.comparingDouble((JsonObject o) -> n(s(o, "id"))).reversed());
		return l;
	}

	static JsonObject row(String... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
		return o;
	}

	static Predicate<JsonObject> eq(String... kv) {
		return o -> {
			for (int i = 0; i < kv.length; i += 2) if (!eq(o, kv[i], kv[i + 1])) return false;
			return true;
		};
	}

	static boolean eq(JsonObject o, String k, String v) { return s(o, k).equals(v); }

	static String s(JsonObject o, String k) { return o != null && o.get(k) instanceof JsonPrimitive p ? p.getAsString() : ""; }

	static double n(String v) {
		try {
			return Double.parseDouble(v);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static JsonPrimitive num(int n) { return new JsonPrimitive(n); }

	static Out text(String s) { return new Out(200, TXT, utf(s)); }

	static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

	static byte[] utf(String s) { return s.getBytes(StandardCharsets.UTF_8); }

	static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }
}
