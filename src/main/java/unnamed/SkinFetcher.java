/*
 * Fetches skin, cape and ear textures from one of several web services chosen by type. It also
 * serves as a text label and as a holder for a GL vertex array name. fetchSkin reads JSON, decodes
 * base64 texture data and returns a SkinPayload, and any failure, checked or not, is rethrown
 * unchecked. The int constructor stores its argument, which getLabel treats as a string resource
 * id. The no-argument constructor instead stores a new vertex array name.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLES30;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Base64;
import java.util.EnumMap;
import java.util.Objects;

public final class SkinFetcher implements SkinProvider, SourceLabel {
	public final int type;

	public SkinFetcher(final int type) {
		this.type = type;
	}

	/**
	 * Needs a current GL context on the calling thread, and leaves the new vertex array bound.
	 */
	public SkinFetcher() {
		{
			final var buff = IntBuffer.allocate(1);
			GLES30.glGenVertexArrays(1, buff);
			type = buff.get();
		}
		{
			final float SIZE = 2.0f;

			{
				// Four 2D corners, (-2,-2), (-2,2), (2,2) and (2,-2), with two floats per vertex.
				final var coords = FloatBuffer.wrap(new float[] { -SIZE, -SIZE, -SIZE, SIZE, SIZE, SIZE, SIZE, -SIZE, });

				GLES30.glBindVertexArray(type);
				final var buff = IntBuffer.allocate(1);
				GLES20.glGenBuffers(1, buff);
				SkinUtil.uploadBuffer(coords, buff.get(), 0, 2);
			}
			// Enabling attribute 0 while the vertex array is bound records the setting in that
			// array.
			GLES20.glEnableVertexAttribArray(0);
		}
	}

	@Override
	public String getLabel(final Context ctx) {
		// Meaningful only when type is a string resource id, as set through the int constructor.
		return ctx.getString(type);
	}

	@Override
	public SkinPayload fetchSkin(final PlayerId profile) {
		try {
			switch (type) {

				// Any type not matched below, including resource ids, reads the cape from field d.
				// A missing field gives null and leaves the map empty.
				default -> {
					final var url = new URL("https://textures.5zigreborn.eu/profile/" + profile.uuid);
					final var in = url.openStream();

					final var map = new EnumMap<TextureType, TextureData>(TextureType.class);
					final var capeData = SkinUtil.readJson(in).optString("d", null);
					if (capeData != null) {
						final var base64 = Base64.getDecoder();
						map.put(TextureType.CAPE, new TextureData(base64.decode(capeData), null, 1));
					}
					return new SkinPayload(map);
				}
				// Two requests: the player name resolves to an Xbox user id, and that id yields
				// base64 JSON whose textures object is parsed.
				case 1 -> {
					final var userUrl = new URL("https://api.geysermc.org/v2/xbox/xuid/" + profile.name);
					final var userRes = SkinUtil.readJson(userUrl.openStream());
					final var xuid = userRes.getLong("xuid");

					final var skinUrl = new URL("https://api.geysermc.org/v2/skin/" + xuid);
					final var skinRes = SkinUtil.readJson(skinUrl.openStream());
					final var value = skinRes.getString("value");

					final var base64 = Base64.getDecoder();
					final var bytes = base64.decode(value);
					final var in = new ByteArrayInputStream(bytes);

					return new SkinPayload(SkinUtil.parseTextures(SkinUtil.readJson(in).getJSONObject("textures")));
				}
				case 2 -> {
					final var url = new URL("https://api.minecraftcapes.net/profile/" + profile.getCompactUuid());
					final var res = SkinUtil.readJson(url.openStream());

					final var isAnimated = res.getBoolean("animatedCape");

					// The first pass keeps only keys that textureTypeOf recognises, so unknown
					// texture names are skipped.
					EnumMap<TextureType, String> map = new EnumMap<>(TextureType.class);
					final var textures = res.getJSONObject("textures");
					{
						var it = textures.keys();
						while (it.hasNext()) {
							final var key = it.next();
							final var textureType = SkinUtil.textureTypeOf(key);

							if (null != textureType) {
								map.put(textureType, textures.getString(key));
							}
						}
					}
					EnumMap<TextureType, TextureData> decoded = new EnumMap<>(TextureType.class);
					for (final var entry : map.entrySet()) {
						final var key = entry.getKey();
						var value = entry.getValue();

						// The text "null" counts as no texture and adds no entry.
						if (Objects.equals(value, "null")) {
							value = null;
						}
						if (value == null)
							continue;

						final var handle = new TextureHandle();
						final var base64 = Base64.getDecoder();
						// Only the cape takes the animatedCape flag, and every other texture keeps
						// animated false.
						if (key == TextureType.CAPE)
							handle.animated = isAnimated;

						decoded.put(key, new TextureData(base64.decode(value), handle, 1));
					}

					return new SkinPayload(decoded);
				}

				case 3 -> {
					final var url = new URL("https://sessionserver.mojang.com/session/minecraft/profile/" + profile.getCompactUuid());
					final var res = SkinUtil.readJson(url.openStream());

					// These reads throw if id or name is missing, so an incomplete profile fails
					// the fetch.
					res.getString("id");
					res.getString("name");

					final var properties = new ArrayList<NameValuePair>();
					final var pjson = res.getJSONArray("properties");
					for (int i = 0, l = pjson.length(); i < l; i++) {
						properties.add(new NameValuePair(pjson.getJSONObject(i)));
					}
					final var base64 = Base64.getDecoder();
					// Only the first property is decoded. An empty array makes get(0) throw, and
					// the exception is rethrown.
					final var bytes = base64.decode(properties.get(0).value);
					final var in = new ByteArrayInputStream(bytes);

					return new SkinPayload(SkinUtil.parseTextures(SkinUtil.readJson(in).getJSONObject("textures")));
				}

				// Type 0 has no service and always fails.
				case 0 -> throw new Exception();
			}
		} catch (final Throwable error) {
			// Nothing is wrapped: the original throwable propagates from fetchSkin as is.
			throw rethrow(error);
		}

	}

	/** Rethrows any throwable without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
		// Erasure makes the cast a no-op at runtime, so a checked exception escapes without a
		// throws clause.
		throw (T) thrown;
	}
}
