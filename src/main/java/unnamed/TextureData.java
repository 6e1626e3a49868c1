package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/** A texture whose bytes came inside a source's answer. */
public final class TextureData implements InputSource {
	public final byte[] bytes;
	public final TextureHandle meta;
	/** Always 1 as the sources give it. */
	public final int mode;

	public TextureData(final byte[] bytes, final TextureHandle meta, final int mode) {
		this.bytes = bytes;
		this.meta = meta;
		this.mode = mode;
	}

	@Override
	public TextureHandle getSourceMeta() {
		return meta;
	}

	@Override
	public InputStream openStream() {
		// A new stream each call, so the texture can be decoded more than once.
		return new ByteArrayInputStream(bytes);
	}
}
