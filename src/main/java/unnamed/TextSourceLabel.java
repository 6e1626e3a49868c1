package unnamed;

import android.content.Context;

/** A label that shows the given text, a web source's host. */
public final class TextSourceLabel implements SourceLabel {
	public final String text;

	public TextSourceLabel(final String text) {
		this.text = text;
	}

	@Override
	public String getLabel(final Context context) {
		// The context is not needed; the text shows as given.
		return text;
	}
}
