// Stand-in for the image-board site the app talks to (its JSON API and media), on 127.0.0.1.
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves a small fixed data set and keeps the favourites and votes of its one user while it runs.
 * Endpoints, as the site's API has them: GET /posts.json?tags=&limit=&page= (tags ANDed; -tag,
 * rating:s|q|e, fav:name, pool:id), GET /posts/{id}.json, GET /pools/{id}.json,
 * GET /popular.json?date=yyyy-MM-dd&scale=day|week|month, GET /notes.json?search[post_id]=,
 * GET /wiki_pages/{title}.json, GET /users/{name}.json, POST /favorites.json (post_id; 423 when
 * there), DELETE /favorites/{id}.json, POST /posts/{id}/votes.json (score 1|-1, no_unvote), and
 * media under /data/{preview|sample|file}/{id}.{ext}. Logins go as HTTP basic auth (user name, API
 * key): a wrong one gets 401 anywhere, none gets 403 where a login is needed. Post i was made
 * 12 - i days before the server started.
 */
public final class SiteServer {
    public static final String USER = "tester";
    public static final String API_KEY = "k3y";
    // id rating ext width height up down favs comments parent status tags (a: artist, s: species, m: meta)
    static final String[] POSTS = {
        "1 s png 64 48 10 -1 3 2 - - a:lumen s:wolf forest",
        "2 q jpg 48 64 4 -2 1 0 - - a:lumen s:fox night",
        "3 e png 64 64 7 0 5 1 - - s:wolf night",
        "4 s gif 32 32 3 0 2 0 - - a:vesper s:fox snow m:animated",
        "5 s webm 64 36 2 -1 0 3 - - s:wolf snow m:webm m:animated",
        "6 q png 48 48 6 -3 2 0 - - a:vesper s:wolf forest",
        "7 s png 48 48 5 0 1 0 6 - s:wolf forest",
        "8 e png 48 48 1 -1 0 0 6 flagged s:wolf forest night",
        "9 s png 48 48 0 -4 0 0 - deleted s:fox forest",
        "10 q jpg 80 60 9 -1 4 5 - - a:lumen s:fox snow",
        "11 s png 64 48 12 0 6 0 - - landscape forest",
        "12 e jpg 60 80 8 -2 3 1 - - s:fox night",
    };
    static final String LONG_TEXT = "A wolf walks through the forest at dawn, past the old trees and the stream, "
            + "looking for the fox it met last winter in the snow. [b]The first post of the forest pool.[/b]";
    static final int[][] POOL_POSTS = {{7, 6, 11}, {2, 12}};
    static final String[] POOL_NAMES = {"Forest_walk", "Night_foxes"};
    // post x y width height active body
    static final String[] NOTES = {"10 8 6 20 10 true <b>Snow</b> fox", "10 50 30 24 16 true tracks", "10 0 0 10 10 false old"};
    static final String[] WIKI = {"wolf", "Canines of the forest. See also [[fox]].", "fox", "Small canines, often seen at [[night]]."};

    static String base;
    /**
     * TODAY is read once, in UTC, when the class loads, so post dates and the popular.json results
     * move with the day the tests run instead of staying fixed as real posts would: on a run on
     * day D, post 12 dates from D and post 1 from eleven days before.
     */
    static final LocalDate TODAY = LocalDate.now(ZoneOffset.UTC);
    static final Map<Integer, String[]> posts = new HashMap<>();
    static final Map<Integer, int[]> scores = new HashMap<>();
    static final Map<Integer, Integer> votes = new HashMap<>();
    static final Set<Integer> favorites = new HashSet<>();

    /** Starts the server once per process; returns its base URL, e.g. http://127.0.0.1:40123. */
    public static synchronized String start() throws IOException, InterruptedException {
        if (base == null) {
            for (String line : POSTS) {
                String[] p = line.split(" ");
                posts.put(Integer.parseInt(p[0]), p);
                scores.put(Integer.parseInt(p[0]), new int[]{Integer.parseInt(p[5]), Integer.parseInt(p[6])});
            }
            // Port 0 lets the system pick a free port, so unlike the real site the address changes
            // from run to run; clients must use the URL that start returns, as SiteTest does by
            // writing it into the site_url setting.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", SiteServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r);
                thread.setDaemon(true);
                return thread;
            }));
            // The dispatcher thread takes its daemon flag from the thread that starts it, so the
            // server never keeps a process alive.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        return base;
    }

    static void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        if (path.startsWith("/data/")) {
            media(x, path);
            return;
        }
        int code = 200;
        Object answer;
        try {
            Map<String, String> q = params(x.getRequestURI().getRawQuery());
            String text = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                JSONObject json = new JSONObject(text);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    q.put(key, json.get(key).toString());
                }
            } else {
                q.putAll(params(text));
            }
            boolean post = x.getRequestMethod().equals("POST");
            String user = user(x.getRequestHeaders().getFirst("Authorization"));
            Matcher m;
            if ("!".equals(user)) {
                code = 401;
                answer = error("Invalid API key");
            } else if (user == null && (post || x.getRequestMethod().equals("DELETE"))) {
                code = 403;
                answer = error("Access Denied");
            } else if (path.equals("/posts.json")) {
                answer = new JSONObject().put("posts", page(search(q.getOrDefault("tags", "")), q, user));
            } else if ((m = match("/posts/(\\d+)\\.json", path)) != null && posts.containsKey(id(m))) {
                answer = new JSONObject().put("post", post(id(m), user));
            } else if ((m = match("/posts/(\\d+)/votes\\.json", path)) != null && post) {
                answer = vote(id(m), Integer.parseInt(q.get("score")), "true".equals(q.get("no_unvote")));
            } else if ((m = match("/pools/(\\d+)\\.json", path)) != null && id(m) >= 1 && id(m) <= POOL_POSTS.length) {
                int[] ids = POOL_POSTS[id(m) - 1];
                answer = new JSONObject().put("id", id(m)).put("name", POOL_NAMES[id(m) - 1]).put("creator_name", USER)
                        .put("post_ids", new JSONArray(Arrays.stream(ids).boxed().toArray())).put("post_count", ids.length)
                        .put("updated_at", created(ids[ids.length - 1]) + "T18:30:00.000+00:00");
            } else if (path.equals("/popular.json")) {
                answer = new JSONObject().put("posts", popular(LocalDate.parse(q.get("date")), q.getOrDefault("scale", "day"), user));
            } else if (path.equals("/notes.json")) {
                JSONArray notes = new JSONArray();
                for (int i = 0; i < NOTES.length; i++) {
                    String[] n = NOTES[i].split(" ", 7);
                    if (n[0].equals(q.get("search[post_id]"))) {
                        notes.put(new JSONObject().put("id", i + 1).put("post_id", Integer.parseInt(n[0])).put("x", Integer.parseInt(n[1]))
                                .put("y", Integer.parseInt(n[2])).put("width", Integer.parseInt(n[3])).put("height", Integer.parseInt(n[4]))
                                .put("is_active", Boolean.parseBoolean(n[5])).put("body", n[6]));
                    }
                }
                answer = notes;
            } else if ((m = match("/wiki_pages/(.+)\\.json", path)) != null && Arrays.asList(WIKI).indexOf(m.group(1)) % 2 == 0) {
                int i = Arrays.asList(WIKI).indexOf(m.group(1));
                answer = new JSONObject().put("id", i / 2 + 1).put("title", WIKI[i]).put("body", WIKI[i + 1]);
            } else if ((m = match("/users/(.+)\\.json", path)) != null && m.group(1).equalsIgnoreCase(USER)) {
                answer = new JSONObject().put("id", 1).put("name", USER);
            } else if (path.equals("/favorites.json") && post) {
                int id = Integer.parseInt(q.get("post_id"));
                synchronized (SiteServer.class) {
                    code = favorites.add(id) ? 201 : 423;
                }
                answer = code == 201 ? new JSONObject().put("post", post(id, user)) : error("You have already favorited this post");
            } else if ((m = match("/favorites/(\\d+)\\.json", path)) != null && x.getRequestMethod().equals("DELETE")) {
                synchronized (SiteServer.class) {
                    favorites.remove(id(m));
                }
                code = 204;
                answer = null;
            } else {
                code = 404;
                answer = error("Not found");
            }
        } catch (RuntimeException | JSONException e) {
            code = 400;
            answer = "{\"success\":false,\"reason\":\"" + e.getClass().getSimpleName() + "\"}";
        }
        x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(x, code, answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange x, int code, byte[] bytes) throws IOException {
        x.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The user name of a right login, null for none, "!" for a wrong one. */
    static String user(String auth) {
        if (auth == null) {
            return null;
        }
        String pair = auth.startsWith("Basic ") ? new String(Base64.getDecoder().decode(auth.substring(6).trim())) : "";
        return pair.equals(USER + ":" + API_KEY) ? USER : "!";
    }

    static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    static int id(Matcher m) {
        return Integer.parseInt(m.group(1));
    }

    static JSONObject error(String reason) throws JSONException {
        return new JSONObject().put("success", false).put("reason", reason);
    }

    static boolean inPool(int pool, int id) {
        return pool >= 1 && pool <= POOL_POSTS.length && Arrays.stream(POOL_POSTS[pool - 1]).anyMatch(i -> i == id);
    }

    /** Ids of the posts that match every term, newest first. */
    static synchronized List<Integer> search(String query) {
        List<Integer> ids = new ArrayList<>();
        for (int id = POSTS.length; id >= 1; id--) {
            String[] p = posts.get(id);
            List<String> tags = Arrays.asList(String.join(" ", Arrays.copyOfRange(p, 11, p.length)).replaceAll("\\b[asm]:", "").split(" "));
            boolean all = true;
            for (String term : query.trim().toLowerCase().split("\\s+")) {
                boolean not = term.startsWith("-");
                String t = not ? term.substring(1) : term;
                boolean has = t.isEmpty() ? !not
                        : t.startsWith("rating:") ? t.length() > 7 && p[1].charAt(0) == t.charAt(7)
                        : t.startsWith("fav:") ? t.substring(4).equals(USER) && favorites.contains(id)
                        : t.startsWith("pool:") ? inPool(Integer.parseInt(t.substring(5)), id)
                        : tags.contains(t);
                all &= has != not;
            }
            if (all) {
                ids.add(id);
            }
        }
        return ids;
    }

    static JSONArray page(List<Integer> ids, Map<String, String> q, String user) throws JSONException {
        int limit = Math.max(1, Math.min(320, Integer.parseInt(q.getOrDefault("limit", "75"))));
        int from = (Math.max(1, Integer.parseInt(q.getOrDefault("page", "1"))) - 1) * limit;
        JSONArray array = new JSONArray();
        for (int i = from; i < Math.min(ids.size(), from + limit); i++) {
            array.put(post(ids.get(i), user));
        }
        return array;
    }

    static LocalDate created(int id) {
        return TODAY.minusDays(POSTS.length - id);
    }

    /** Posts of the day, of the seven days up to it, or of its month; best score first. */
    static JSONArray popular(LocalDate date, String scale, String user) throws JSONException {
        List<Integer> ids = new ArrayList<>();
        for (int id = 1; id <= POSTS.length; id++) {
            LocalDate c = created(id);
            if (scale.equals("month") ? c.withDayOfMonth(1).equals(date.withDayOfMonth(1))
                    : !c.isAfter(date) && c.isAfter(date.minusDays(scale.equals("week") ? 7 : 1))) {
                ids.add(id);
            }
        }
        ids.sort((a, b) -> total(b) - total(a));
        JSONArray array = new JSONArray();
        for (int id : ids) {
            array.put(post(id, user));
        }
        return array;
    }

    static synchronized int total(int id) {
        return scores.get(id)[0] + scores.get(id)[1];
    }

    /** The same vote again takes it back, unless noUnvote. */
    static synchronized JSONObject vote(int id, int score, boolean noUnvote) throws JSONException {
        int[] s = scores.get(id);
        int old = votes.getOrDefault(id, 0);
        int now = old == score && !noUnvote ? 0 : score;
        s[old > 0 ? 0 : 1] -= old;
        s[now > 0 ? 0 : 1] += now;
        votes.put(id, now);
        return new JSONObject().put("score", s[0] + s[1]).put("up", s[0]).put("down", s[1]).put("our_score", now);
    }

    static synchronized JSONObject post(int id, String user) throws JSONException {
        String[] p = posts.get(id);
        boolean deleted = p[10].equals("deleted");
        int w = Integer.parseInt(p[3]);
        int h = Integer.parseInt(p[4]);
        Object url = deleted ? JSONObject.NULL : base + "/data/file/" + id + "." + p[2];
        JSONObject tags = new JSONObject();
        for (String category : new String[]{"general", "species", "artist", "meta"}) {
            tags.put(category, new JSONArray());
        }
        for (String tag : Arrays.copyOfRange(p, 11, p.length)) {
            String category = tag.startsWith("a:") ? "artist" : tag.startsWith("s:") ? "species" : tag.startsWith("m:") ? "meta" : "general";
            tags.getJSONArray(category).put(tag.replaceFirst("^[asm]:", ""));
        }
        JSONArray children = new JSONArray();
        for (String[] other : posts.values()) {
            if (other[9].equals(p[0])) {
                children.put(Integer.parseInt(other[0]));
            }
        }
        JSONArray pools = new JSONArray();
        for (int i = 1; i <= POOL_POSTS.length; i++) {
            if (inPool(i, id)) {
                pools.put(i);
            }
        }
        int[] s = scores.get(id);
        return new JSONObject().put("id", id).put("created_at", created(id) + "T12:00:00.000+00:00")
                .put("file", new JSONObject().put("width", w).put("height", h).put("ext", p[2]).put("url", url))
                .put("preview", new JSONObject().put("width", w / 2).put("height", h / 2).put("url", deleted ? url : base + "/data/preview/" + id + ".jpg"))
                .put("sample", new JSONObject().put("has", !deleted).put("width", w).put("height", h).put("url", deleted ? url : base + "/data/sample/" + id + ".jpg"))
                .put("score", new JSONObject().put("up", s[0]).put("down", s[1]).put("total", s[0] + s[1]))
                .put("tags", tags).put("rating", p[1])
                .put("flags", new JSONObject().put("flagged", p[10].equals("flagged")).put("deleted", deleted))
                .put("fav_count", Integer.parseInt(p[7]) + (favorites.contains(id) ? 1 : 0))
                .put("is_favorited", USER.equals(user) && favorites.contains(id)).put("comment_count", Integer.parseInt(p[8]))
                .put("relationships", new JSONObject().put("parent_id", p[9].equals("-") ? JSONObject.NULL : Integer.parseInt(p[9]))
                        .put("children", children))
                .put("pools", pools).put("description", id == 1 ? LONG_TEXT : "");
    }

    /**
     * A solid image in the post's colour at the post's size (previews at half), PNG or JPEG. The
     * gif, and the video's file, are a two-frame GIF: no video encoder is at hand.
     */
    static void media(HttpExchange x, String path) throws IOException {
        Matcher m = match("/data/(preview|sample|file)/(\\d+)\\.(\\w+)", path);
        String[] p = m == null ? null : posts.get(Integer.parseInt(m.group(2)));
        if (p == null || p[10].equals("deleted")) {
            send(x, 404, new byte[0]);
            return;
        }
        int scale = m.group(1).equals("preview") ? 2 : 1;
        int w = Integer.parseInt(p[3]) / scale;
        int h = Integer.parseInt(p[4]) / scale;
        int rgb = Color.HSBtoRGB(Integer.parseInt(p[0]) / 12f, 0.6f, 0.9f) & 0xffffff;
        String ext = m.group(3);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (ext.equals("gif") || ext.equals("webm")) {
            gif(out, w, h, rgb, 0xffffff - rgb);
        } else {
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics graphics = image.getGraphics();
            graphics.setColor(new Color(rgb));
            graphics.fillRect(0, 0, w, h);
            ImageIO.write(image, ext.equals("png") ? "png" : "jpeg", out);
        }
        x.getResponseHeaders().set("Content-Type", ext.equals("webm") ? "video/webm" : "image/" + (ext.equals("jpg") ? "jpeg" : ext));
        send(x, 200, out.toByteArray());
    }

    /** A looping GIF, one colour a frame. Its LZW data clears before every two pixels, so codes stay 3 bits. */
    static void gif(ByteArrayOutputStream out, int w, int h, int... colors) {
        byte[] size = {(byte) w, (byte) (w >> 8), (byte) h, (byte) (h >> 8)};
        out.writeBytes("GIF89a".getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(size);
        out.writeBytes(new byte[]{(byte) 0xF1, 0, 0});
        for (int i = 0; i < 4; i++) {
            int c = i < colors.length ? colors[i] : 0;
            out.writeBytes(new byte[]{(byte) (c >> 16), (byte) (c >> 8), (byte) c});
        }
        out.writeBytes(new byte[]{0x21, (byte) 0xFF, 11, 'N', 'E', 'T', 'S', 'C', 'A', 'P', 'E', '2', '.', '0', 3, 1, 0, 0, 0});
        for (int frame = 0; frame < colors.length; frame++) {
            out.writeBytes(new byte[]{0x21, (byte) 0xF9, 4, 0, 30, 0, 0, 0, 0x2C, 0, 0, 0, 0});
            out.writeBytes(size);
            out.writeBytes(new byte[]{0, 2});
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            long bits = 0;
            int count = 0;
            for (int i = 0; i <= w * h; i++) {
                int codes = i == w * h ? 5 : i % 2 == 0 ? 4 | frame << 3 : frame;
                bits |= (long) codes << count;
                count += i < w * h && i % 2 == 0 ? 6 : 3;
                for (; count >= 8; count -= 8, bits >>>= 8) {
                    data.write((int) bits);
                }
            }
            data.write((int) bits);
            byte[] d = data.toByteArray();
            for (int i = 0; i < d.length; i += 255) {
                out.write(Math.min(255, d.length - i));
                out.write(d, i, Math.min(255, d.length - i));
            }
            out.write(0);
        }
        out.write(0x3B);
    }
}
