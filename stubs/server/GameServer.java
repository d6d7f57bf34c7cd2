// Stands in for the game's server: an HTTP server on 127.0.0.1 answering GameData's XML requests
// (POST /sgws, <request><command>…</command><userid>…</userid>…</request>) and serving the bulletin images
// (GET /bulletin/N.png). Players are keyed by userid; data is kept in memory, or in a properties file if given.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class GameServer {
	private static final Pattern TAG = Pattern.compile("<([a-z0-9_]+)>([^<]*)</\\1>");
	private static final Pattern IMG = Pattern.compile("/bulletin/(\\d+)\\.png");
	private static final String[] TITLES = ("大将军,骠骑将军,车骑将军,卫将军,征东将军,征南将军,征西将军,征北将军,镇东将军,镇南将军,"
			+ "镇西将军,镇北将军,安东将军,安南将军,安西将军,安北将军,平东将军,平南将军,平西将军,平北将军").split(",");

	private final HttpServer http;
	private final Properties store = new Properties();
	private final File file;
	private final List<byte[]> images = new ArrayList<>();

	private GameServer(int port, File file) throws IOException {
		this.file = file;
		if (file != null && file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				store.load(in);
			}
		}
		makeImages();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static GameServer start(int port) throws IOException {
		return new GameServer(port, null);
	}

	/** file: where players' data is kept between runs (null: memory only). */
	public static GameServer start(int port, File file) throws IOException {
		return new GameServer(port, file);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** args: port [data file] */
	public static void main(String[] args) throws IOException {
		GameServer s = start(Integer.parseInt(args[0]), args.length > 1 ? new File(args[1]) : null);
		System.out.println("game server on 127.0.0.1:" + s.getPort());
	}

	// 公告图片：纯色图形加“公告N”
	private void makeImages() throws IOException {
		System.setProperty("java.awt.headless", "true");
		Color[] colors = { new Color(0x8B1A1A), new Color(0x1F4E79), new Color(0x2E6B30) };
		for (int i = 0; i < colors.length; i++) {
			BufferedImage bi = new BufferedImage(800, 360, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = bi.createGraphics();
			g.setColor(new Color(0x211B0B));
			g.fillRect(0, 0, 800, 360);
			g.setColor(colors[i]);
			if (i == 0) g.fillRoundRect(40, 30, 720, 300, 60, 60);
			else if (i == 1) g.fillOval(100, 20, 600, 320);
			else g.fillPolygon(new int[] { 400, 760, 40 }, new int[] { 10, 350, 350 }, 3);
			g.setColor(Color.WHITE);
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g.setFont(new Font(Font.DIALOG, Font.BOLD, 80));
			String word = "公告" + (i + 1);
			g.drawString(word, 400 - g.getFontMetrics().stringWidth(word) / 2, 210);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(bi, "png", out);
			images.add(out.toByteArray());
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			Matcher m = IMG.matcher(ex.getRequestURI().getPath());
			if (m.matches()) {
				int i = Integer.parseInt(m.group(1)) - 1;
				if (i < 0 || i >= images.size()) {
					send(ex, 404, "text/plain", new byte[0]);
				} else {
					send(ex, 200, "image/png", images.get(i));
				}
				return;
			}
			Map<String, String> q = new HashMap<>();
			m = TAG.matcher(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			while (m.find()) q.put(m.group(1), m.group(2));
			String reply = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>"
					+ answer(q, "http://" + ex.getRequestHeaders().getFirst("Host")) + "</response>";
			send(ex, 200, "text/xml; charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	private static String tag(String t, Object v) {
		return "<" + t + ">" + v + "</" + t + ">";
	}

	private static String now() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	private synchronized String answer(Map<String, String> q, String base) throws IOException {
		String cmd = q.getOrDefault("command", ""), id = q.getOrDefault("userid", "");
		StringBuilder r = new StringBuilder(tag("command", cmd));
		String result = "0";
		if (id.isEmpty()) {
			result = "2000"; // 缺少玩家ID
		} else switch (cmd) {
		case "ready":
			break;
		case "login":
			if (store.getProperty("player." + id) == null) store.setProperty("player." + id, now());
			store.setProperty("login." + id, now());
			break;
		case "service":
			r.append(tag("datetime", now()));
			break;
		case "load": {
			String data = store.getProperty("save." + id + "." + q.get("key"));
			if (data == null) result = "2017"; // 没有存档
			else r.append(tag("datavalue", data));
			break;
		}
		case "save":
			store.setProperty("save." + id + "." + q.get("key"), q.getOrDefault("datavalue", ""));
			break;
		case "pass": {
			int score = Integer.parseInt(q.getOrDefault("score", "0"));
			if (score > Integer.parseInt(store.getProperty("score." + id, "-1"))) store.setProperty("score." + id, score + "");
			break;
		}
		case "see":
			rank(r, id, Integer.parseInt(q.getOrDefault("page", "1")), Integer.parseInt(q.getOrDefault("size", "10")));
			break;
		case "bulletin":
			r.append(tag("count", images.size()));
			for (int i = 1; i <= images.size(); i++) r.append(tag("img0_url", base + "/bulletin/" + i + ".png"));
			break;
		case "consume": {
			int n = 1;
			while (store.getProperty("consume." + n) != null) n++;
			store.setProperty("consume." + n, id + "," + now() + "," + q.get("itemcode") + "," + q.get("reason"));
			r.append(tag("no", n));
			break;
		}
		default:
			result = "1000"; // 未知请求
		}
		r.append(tag("result", result));
		if (file != null && !cmd.equals("service") && !cmd.equals("see") && !cmd.equals("bulletin")) {
			try (OutputStream out = new FileOutputStream(file)) {
				store.store(out, "sgws game server");
			}
		}
		return r.toString();
	}

	// 排行：按分数从高到低，同分按ID
	private void rank(StringBuilder r, String id, int page, int size) {
		List<String> ids = new ArrayList<>();
		for (String k : store.stringPropertyNames()) if (k.startsWith("score.")) ids.add(k.substring(6));
		ids.sort((a, b) -> {
			int d = Integer.parseInt(store.getProperty("score." + b)) - Integer.parseInt(store.getProperty("score." + a));
			return d != 0 ? d : a.compareTo(b);
		});
		int from = Math.max(0, (page - 1) * size), to = Math.min(ids.size(), from + size);
		r.append(tag("count", Math.max(0, to - from)));
		for (int i = from; i < to; i++) {
			r.append(tag("rank", i + 1)).append(tag("id", ids.get(i))).append(tag("title", title(i + 1)))
					.append(tag("score", store.getProperty("score." + ids.get(i))));
		}
		int mine = ids.indexOf(id);
		r.append(tag("myrank", mine < 0 ? ids.size() + 1 : mine + 1));
		r.append(tag("myscore", store.getProperty("score." + id, "0")));
	}

	private static String title(int rank) {
		return rank <= 20 ? TITLES[rank - 1] : rank <= 50 ? "牙门将军" : rank <= 70 ? "偏将军" : rank <= 100 ? "裨将军" : "将军";
	}
}
