package unnamed;

/** An entry of the save dialog: its text and the part it saves (0 skin, 1 cape, 2 ears). */
public final class ChoiceItem {
	public final int resId;
	/**
	 * The last term of the save request code; it must stay within 0 to 3.
	 */
	public final int id;

	public ChoiceItem(final int resId, final int id) {
		this.resId = resId;
		this.id = id;
	}
}
