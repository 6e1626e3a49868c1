package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** A texture that can be read, with the metadata its source gave. */
public interface InputSource {
	TextureHandle getSourceMeta();

	InputStream openStream() throws IOException;

	/**
	 * Reads the texture as an image. An animated texture is a strip of frames, each half as tall as
	 * wide, of which the first is kept. Throws when the data is no readable image.
	 */
	default Bitmap decode() throws IOException {
		final Bitmap image;
		try (InputStream in = openStream()) {
			image = BitmapFactory.decodeStream(in);
		}
		// decodeStream returns null, not an exception, for data it cannot read.
		if (image == null)
			throw new IOException("not an image");
		final var meta = getSourceMeta();
		// Example: a 64 × 128 strip keeps its top 64 × 32 frame; an image no taller than half its
		// width stays whole.
		if (meta != null && meta.animated && image.getHeight() > image.getWidth() / 2)
			return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getWidth() / 2);
		return image;
	}
}
