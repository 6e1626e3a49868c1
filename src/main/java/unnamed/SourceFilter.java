package unnamed;

import java.util.List;

/** The markers a text is split at. */
public final class SourceFilter {
	public final List<String> markers;
	public final boolean ignoreCase;

	public SourceFilter(final List<String> markers, final boolean ignoreCase) {
		this.markers = markers;
		this.ignoreCase = ignoreCase;
	}

	/** The length of the marker that stands at the offset, or 0. */
	public int matchAt(final String text, final int offset) {
		// The first marker in list order wins, so a longer marker must come before its own prefix.
		for (final var marker : markers)
			if (text.regionMatches(ignoreCase, offset, marker, 0, marker.length()))
				return marker.length();
		return 0;
	}
}
