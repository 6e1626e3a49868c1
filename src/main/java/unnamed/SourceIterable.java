/*
 * Lets a TokenScanner be walked with an iterator or a for-each loop. Each call to iterator starts
 * a new TokenIterator over the same scanner.
 */
package unnamed;

import java.util.Iterator;

public final class SourceIterable implements Iterable<SourceToken> {
	public final TokenSource source;

	public SourceIterable(final TokenScanner source) {
		super();
		this.source = source;
	}

	@Override
	public final Iterator<SourceToken> iterator() {
		// The cast holds because the only constructor takes a TokenScanner.
		final var scanner = (TokenScanner) source;
		return new TokenIterator(scanner);
	}
}
