package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Size;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a texture at a format's proportions: an image smaller than the format, or of other
 * proportions, is drawn at the top left of the smallest multiple of the format that holds it.
 */
public final class StreamResolver implements InputSource {
	public final Size format;
	public final InputSource source;

	public StreamResolver(final Size format, final InputSource source) {
		this.format = format;
		this.source = source;
	}

	public static InputSource wrap(final Size format, final InputSource source) {
		return new StreamResolver(format, source);
	}

	@Override
	public TextureHandle getSourceMeta() {
		return source.getSourceMeta();
	}

	@Override
	public InputStream openStream() throws IOException {
		return source.openStream();
	}

	@Override
	public Bitmap decode() throws IOException {
		final var image = source.decode();
		final int w = format.getWidth(), h = format.getHeight();
		// Ceiling division per side. Example: a 64 × 32 skin in 64 × 64 gives scale 1 and a 64 ×
		// 64 result; a 22 × 17 cape in 64 × 32 gives 1 too.
		final int scale = Math.max((image.getWidth() + w - 1) / w, (image.getHeight() + h - 1) / h);
		// An exact multiple, such as 128 × 128 for 64 × 64, is returned as it is.
		if (image.getWidth() == w * scale && image.getHeight() == h * scale)
			return image;
		final var result = Bitmap.createBitmap(w * scale, h * scale, Bitmap.Config.ARGB_8888);
		// Drawn unscaled; the rest of the bitmap stays transparent.
		new Canvas(result).drawBitmap(image, 0, 0, null);
		return result;
	}
}
