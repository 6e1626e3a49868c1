package unnamed;

import android.graphics.Bitmap;

/** The parts one source has for the current player; a missing part is null. */
public final class SkinData {
	public Bitmap skin;
	public Bitmap cape;
	public Bitmap ears;
	public SkinModel model;

	/**
	 * Each set bit of defaults (skin, cape, ears, model) leaves that part at its default; the
	 * callers pass 15 with no skin, so every part starts at its default.
	 */
	public SkinData(final Bitmap skin, final int defaults) {
		// Only bit 1 is read; cape and ears start null and the model DEFAULT whatever the other
		// bits.
		this.skin = (defaults & 1) != 0 ? null : skin;
		this.model = SkinModel.DEFAULT;
	}

	public boolean isEmpty() {
		return skin == null && cape == null && ears == null;
	}

	/** Reads every part of the payload; a skin whose metadata names the "slim" model is SLIM. */
	public void merge(final SkinPayload payload) throws java.io.IOException {
		// A part the payload lacks keeps its earlier value, so merging several payloads layers
		// them.
		for (final var entry : payload.textures.entrySet()) {
			final var source = entry.getValue();
			switch (entry.getKey()) {
				case SKIN -> {
					// A decode failure throws out of the loop, leaving the parts read so far set.
					skin = source.decode();
					final var meta = source.getSourceMeta();
					// A skin without "slim" metadata sets DEFAULT even when an earlier skin was
					// slim.
					model = meta != null && "slim".equals(meta.handle) ? SkinModel.SLIM : SkinModel.DEFAULT;
				}
				case CAPE -> cape = source.decode();
				case EARS -> ears = source.decode();
			}
		}
	}
}
