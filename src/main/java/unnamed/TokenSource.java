package unnamed;

/**
 * Each call moves the source's own position on.
 */
public interface TokenSource {
	/** The next part, or null when the text is used up. */
	SourceToken nextToken();
}
