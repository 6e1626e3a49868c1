package unnamed;

import android.content.Context;

/** The name of a source as the sources list shows it. */
public interface SourceLabel {
	/**
	 * Takes a context so that a label can be read from resources.
	 */
	String getLabel(Context context);
}
