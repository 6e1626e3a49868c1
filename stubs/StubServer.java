package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for every web host the app calls, which can't be reached here: the profile lookup and
 * session servers, the 5zig, GeyserMC, MinecraftCapes, LabyMod, Wynntils and Meteor sources, and the
 * texture addresses they hand out. It answers, in the shapes the app parses, from the players a
 * caller stores with addPlayer. Every https://host/path the JVM opens is routed to the newest
 * server as http://127.0.0.1:port/host/path.
 */
public final class StubServer implements HttpHandler {
	private static final Base64.Encoder BASE64 = Base64.getEncoder();

	private record Player(String name, UUID uuid, byte[] skin, boolean slim, byte[] cape, byte[] ears) {
		String compact() {
			return uuid.toString().replace("-", "");
		}

		/** An Xbox id: past the range of an int, as real ones are. */
		long xuid() {
			return 2_535_000_000_000_000L + (uuid.getLeastSignificantBits() & 0xFFFFFFFFL);
		}
	}

	private final HttpServer server;
	private final List<Player> players = new CopyOnWriteArrayList<>();

	private StubServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public static StubServer start() throws IOException {
		final var stub = new StubServer();
		System.setProperty("stubs.port", String.valueOf(stub.server.getAddress().getPort()));
		// The factory can be set once a JVM, and Robolectric loads this class again in each sandbox.
		if (System.getProperty("stubs.routed") == null) {
			System.setProperty("stubs.routed", "true");
			URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
				@Override
				protected URLConnection openConnection(final URL url) throws IOException {
					return new URL("http", "127.0.0.1", Integer.getInteger("stubs.port"), "/" + url.getHost() + url.getFile())
							.openConnection();
				}
			});
		}
		return stub;
	}

	public void stop() {
		server.stop(0);
	}

	/** Stores a player; skin, cape and ears are PNG bytes or null. */
	public void addPlayer(final String name, final UUID uuid, final byte[] skin, final boolean slim, final byte[] cape,
			final byte[] ears) {
		players.add(new Player(name, uuid, skin, slim, cape, ears));
	}

	@Override
	public void handle(final HttpExchange exchange) throws IOException {
		try (exchange) {
			final var path = exchange.getRequestURI().getPath();
			final var answer = answer(path.substring(1, path.indexOf('/', 1)), path.substring(path.indexOf('/', 1)));
			final byte[] body = answer instanceof byte[] bytes ? bytes
					: answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		} catch (final JSONException e) {
			throw new IOException(e);
		}
	}

	/** The answer to host and path: JSON, text or PNG bytes, or null for 404. */
	private Object answer(final String host, final String path) throws JSONException {
		final var last = path.substring(path.lastIndexOf('/') + 1);
		return switch (host) {
			case "api.mojang.com" -> json(find(p -> p.name.equalsIgnoreCase(last)), p -> new JSONObject()
					.put("id", p.compact()).put("name", p.name));
			case "sessionserver.mojang.com" -> json(find(p -> p.compact().equals(last)), p -> new JSONObject()
					.put("id", p.compact()).put("name", p.name).put("properties", new JSONArray()
							.put(new JSONObject().put("name", "textures").put("value", texturesProperty(p, true)))));
			case "textures.minecraft.net" -> part(find(p -> last.startsWith(p.compact())), last.substring(last.indexOf('-') + 1));
			case "api.geysermc.org" -> path.startsWith("/v2/xbox/xuid/")
					? json(find(p -> p.name.equalsIgnoreCase(last)), p -> new JSONObject().put("xuid", p.xuid()))
					: json(find(p -> String.valueOf(p.xuid()).equals(last) && p.skin != null),
							p -> new JSONObject().put("value", texturesProperty(p, false)));
			case "api.minecraftcapes.net" -> json(find(p -> p.compact().equals(last)), p -> new JSONObject()
					.put("animatedCape", false).put("textures", new JSONObject()
							.put("cape", encode(p.cape)).put("ears", encode(p.ears))));
			case "textures.5zigreborn.eu" -> json(find(p -> p.uuid.toString().equals(last) && p.cape != null),
					p -> new JSONObject().put("d", encode(p.cape)));
			case "dl.labymod.net", "athena.wynntils.com" -> part(find(p -> p.uuid.toString().equals(last)), "cape");
			case "meteorclient.com" -> meteor(path, last);
			default -> null;
		};
	}

	/** Cape ids and addresses, one "id address" a line; owners, one "uuid id" a line; the capes. */
	private Object meteor(final String path, final String last) {
		if (path.startsWith("/capes/"))
			return part(find(p -> last.equals(p.compact() + ".png")), "cape");
		final var lines = new StringBuilder();
		for (final var p : players)
			if (p.cape != null)
				lines.append(path.equals("/api/capes") ? p.compact() + " https://meteorclient.com/capes/" + p.compact() + ".png"
						: p.uuid + " " + p.compact()).append('\n');
		return lines;
	}

	/** The Base64 of a textures property as the session server gives it, with addresses back here. */
	private static String texturesProperty(final Player p, final boolean withCape) throws JSONException {
		final var textures = new JSONObject();
		if (p.skin != null) {
			final var skin = new JSONObject().put("url", "https://textures.minecraft.net/texture/" + p.compact() + "-skin");
			textures.put("SKIN", p.slim ? skin.put("metadata", new JSONObject().put("model", "slim")) : skin);
		}
		if (withCape && p.cape != null)
			textures.put("CAPE", new JSONObject().put("url", "https://textures.minecraft.net/texture/" + p.compact() + "-cape"));
		final var property = new JSONObject().put("profileId", p.compact()).put("profileName", p.name).put("textures", textures);
		return encode(property.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static byte[] part(final Player p, final String part) {
		return p == null ? null : switch (part) {
			case "skin" -> p.skin;
			case "cape" -> p.cape;
			default -> p.ears;
		};
	}

	private static String encode(final byte[] bytes) {
		return bytes == null ? "null" : BASE64.encodeToString(bytes);
	}

	private Player find(final Predicate<Player> test) {
		return players.stream().filter(test).findFirst().orElse(null);
	}

	private interface JsonMaker {
		JSONObject make(Player p) throws JSONException;
	}

	private static Object json(final Player p, final JsonMaker maker) throws JSONException {
		return p == null ? null : maker.make(p);
	}
}
