/*
 * Holds either GL texture state or texture metadata read from JSON. The JSON constructor reads
 * optional animated and model fields. The Bitmap constructor uploads the image as a new 2D texture
 * with mipmaps and nearest filtering. bind works only on handles from the Bitmap constructor,
 * since it casts handle to IntBuffer.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.IntBuffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains texture data and metadata.
 *
 */
public final class TextureHandle {
	/** Either the GL texture name buffer or the model name. */
	public Object handle;
	public boolean animated = false;

	public TextureHandle() {
	}

	public TextureHandle(final JSONObject jdata) throws JSONException {
		if (jdata.has("animated"))
			animated = jdata.getBoolean("animated");

		if (jdata.has("model"))
			handle = jdata.getString("model");
	}

	/**
	 * Needs a current GL context on the calling thread.
	 */
	public TextureHandle(final Bitmap image, final boolean animated) {
		this.animated = animated;
		final var buff = IntBuffer.allocate(1);
		GLES20.glGenTextures(1, buff);
		handle = buff;

		// Binding first makes the upload and parameter calls below apply to the new texture.
		bind();

		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, image, 0);
		GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
		// Nearest filtering samples single texels, so pixels stay hard-edged when scaled.
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
	}

	public final void bind() {
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ((IntBuffer) handle).get(0));
	}
}
