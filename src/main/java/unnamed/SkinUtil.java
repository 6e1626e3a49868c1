package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.FloatBuffer;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkinUtil {
	private SkinUtil() {
	}

	/** The private file that keeps one part of one source. */
	public static String fileName(final int index, final String part) {
		// Example: index 3 and "cape" give "source3.cape"; dispatchSkin and loadSkin must build
		// the same names.
		return "source" + index + "." + part;
	}

	/** Writes the source's parts to its files, images as PNG and the model as its name. */
	public static void dispatchSkin(final SkinActivity activity, final int index, final SkinData data) {
		// A failed write ends the rest: the parts after it and the model are not written.
		try {
			writePart(activity, fileName(index, "skin"), data.skin);
			writePart(activity, fileName(index, "cape"), data.cape);
			writePart(activity, fileName(index, "ears"), data.ears);
			try (OutputStream out = activity.openFileOutput(fileName(index, "model"), Context.MODE_PRIVATE)) {
				out.write(data.model.name().getBytes(StandardCharsets.UTF_8));
			}
		} catch (final IOException e) {
			// Unchecked so that callers need not declare IOException.
			throw new UncheckedIOException(e);
		}
	}

	private static void writePart(final Context context, final String name, final Bitmap image) throws IOException {
		// A missing part writes nothing and leaves any earlier file of that name as it was.
		if (image != null) {
			try (OutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
				// PNG is lossless; the quality 100 has no effect on it.
				image.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}

	/** Reads back what dispatchSkin wrote for the source, or null when it wrote nothing. */
	public static SkinData loadSkin(final Context context, final int index) {
		// 15 with no skin: every part null and the model DEFAULT before the files are read.
		final var data = new SkinData(null, 15);
		data.skin = readPart(context, fileName(index, "skin"));
		data.cape = readPart(context, fileName(index, "cape"));
		data.ears = readPart(context, fileName(index, "ears"));
		try (InputStream in = context.openFileInput(fileName(index, "model"))) {
			// The text must be the exact constant name that dispatchSkin wrote.
			data.model = SkinModel.valueOf(readAll(new InputStreamReader(in, StandardCharsets.UTF_8)));
		} catch (final IOException e) {
			// No model file: the default model.
		}
		// A source with only a model file counts as empty.
		return data.isEmpty() ? null : data;
	}

	private static Bitmap readPart(final Context context, final String name) {
		try (InputStream in = context.openFileInput(name)) {
			// A file that is no image gives null, as a missing one does.
			return BitmapFactory.decodeStream(in);
		} catch (final IOException e) {
			return null;
		}
	}

	public static String readAll(final Reader reader) throws IOException {
		final var text = new StringBuilder();
		final var buffer = new char[4096];
		// read waits for input or returns -1 at the end, so > 0 stops only at the end of the
		// stream.
		for (int n; (n = reader.read(buffer)) > 0;)
			text.append(buffer, 0, n);
		return text.toString();
	}

	public static JSONObject readJson(final InputStream in) throws IOException, JSONException {
		// Closes the stream even when parsing throws.
		try (in) {
			return new JSONObject(readAll(new InputStreamReader(in, StandardCharsets.UTF_8)));
		}
	}

	/** "SKIN", "CAPE", "cape", "ears" and the like; null for any other key. */
	public static TextureType textureTypeOf(final String key) {
		try {
			// Locale.ROOT keeps the upper-casing independent of the device language; under Turkish
			// rules "skin" would not become "SKIN".
			return TextureType.valueOf(key.toUpperCase(Locale.ROOT));
		} catch (final IllegalArgumentException e) {
			return null;
		}
	}

	/** Reads a "textures" object: each known part's "url", with its "metadata" when there is one. */
	public static Map<TextureType, InputSource> parseTextures(final JSONObject textures) throws JSONException, IOException {
		final var map = new EnumMap<TextureType, InputSource>(TextureType.class);
		for (final var it = textures.keys(); it.hasNext();) {
			final var key = it.next();
			final var type = textureTypeOf(key);
			// Unknown keys are skipped rather than failing the whole object.
			if (type == null)
				continue;
			final var texture = textures.getJSONObject(key);
			final var metadata = texture.optJSONObject("metadata");
			// A missing url throws for the whole object; keys such as "cape" and "CAPE" share one
			// type, and the later one read replaces the earlier.
			map.put(type, new StreamOpener(texture.getString("url"), metadata == null ? null : new TextureHandle(metadata)));
		}
		return map;
	}

	/** Uploads the data to the buffer and points the vertex attribute, size floats a vertex, at it. */
	public static void uploadBuffer(final FloatBuffer data, final int buffer, final int attribute, final int size) {
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffer);
		// The size is in bytes: 12 floats give 48. The whole capacity is sent, whatever the
		// buffer's position.
		GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, data.capacity() * Float.BYTES, data, GLES20.GL_STATIC_DRAW);
		// Stride 0 means tightly packed; offset 0 reads from the start of the buffer bound just
		// above.
		GLES20.glVertexAttribPointer(attribute, size, GLES20.GL_FLOAT, false, 0, 0);
		GLES20.glEnableVertexAttribArray(attribute);
	}

	/** A picture of the drawable, size pixels square, to append to a text. */
	public static CharSequence imageSpan(final Context context, final int drawable, final int size) {
		final var icon = context.getDrawable(drawable);
		icon.setBounds(0, 0, size, size);
		// Tinted as the text, so that a white status bar icon shows on a light dialog too.
		final var colors = context.obtainStyledAttributes(new int[] { android.R.attr.textColorPrimary });
		icon.setTintList(colors.getColorStateList(0));
		// The TypedArray is released after reading and must not be used again.
		colors.recycle();
		final var span = new SpannableString("\uFFFC");
		span.setSpan(new ImageSpan(icon), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	public static AlertDialog.Builder newBuilder(final Context context) {
		return new AlertDialog.Builder(context);
	}

}
