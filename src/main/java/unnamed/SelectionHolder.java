package unnamed;

/** The position picked in a single-choice list. */
public final class SelectionHolder {
	/**
	 * Starts at 0, the first entry, until the user picks another.
	 */
	public int position;
}
