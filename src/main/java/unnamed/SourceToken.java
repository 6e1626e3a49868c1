package unnamed;

/** A part of a text: from start to end, both included. */
public final class SourceToken {
	public final int start;
	/**
	 * end is start - 1 for an empty part, such as between two adjacent markers.
	 */
	public final int end;

	public SourceToken(final int start, final int end) {
		this.start = start;
		this.end = end;
	}
}
