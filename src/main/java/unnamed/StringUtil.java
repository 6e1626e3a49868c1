package unnamed;

public final class StringUtil {
	private StringUtil() {
	}

	/** True for null, empty and white space only. */
	public static boolean isBlank(final String text) {
		// trim removes only chars up to U+0020, so other Unicode spaces count as text.
		return text == null || text.trim().isEmpty();
	}
}
