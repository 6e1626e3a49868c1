package unnamed;

import android.graphics.Bitmap;

/** A row of the sources list: one loaded source and whether it is enabled. */
public final class SourceItem {
	public final int index;
	public final SourceLabel label;
	public final SkinData data;
	public boolean enabled;
	/** The first part the source has, skin before cape before ears. */
	public final Bitmap preview;

	public SourceItem(final int index, final SourceLabel label, final SkinData data, final boolean enabled) {
		this.index = index;
		this.label = label;
		this.data = data;
		this.enabled = enabled;
		// Null when the data has no part; a skin keeps the cape and ears out of the preview.
		this.preview = data.skin != null ? data.skin : data.cape != null ? data.cape : data.ears;
	}
}
