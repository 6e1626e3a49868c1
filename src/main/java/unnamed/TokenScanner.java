package unnamed;

/**
 * Splits a text at its markers, from start on. With a limit above 0, at most limit parts are made,
 * the last holding the rest of the text, as String.split does.
 */
public final class TokenScanner implements TokenSource {
	public final String text;
	public final int limit;
	public final SourceFilter filter;
	public int position;
	public int count;

	public TokenScanner(final String text, final int start, final int limit, final SourceFilter filter) {
		this.text = text;
		this.position = start;
		this.limit = limit;
		this.filter = filter;
	}

	@Override
	public SourceToken nextToken() {
		final int start = position, length = text.length();
		// After the last part position is length + 1, so a text ending in a marker still gives an
		// empty last part.
		if (start > length)
			return null;
		count++;
		// Once count reaches the limit the search stops and the rest is the last part. Example:
		// limit 2 on "a,b,c" gives "a" and "b,c".
		for (int i = start; i < length && (limit <= 0 || count < limit); i++) {
			final int marker = filter.matchAt(text, i);
			if (marker > 0) {
				position = i + marker;
				return new SourceToken(start, i - 1);
			}
		}
		position = length + 1;
		return new SourceToken(start, length - 1);
	}
}
