/*
 * Walks a TokenScanner's parts as an Iterator, keeping one part read ahead.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class TokenIterator implements Iterator<SourceToken> {
	public final TokenSource source;
	public SourceToken next;

	public TokenIterator(final TokenScanner source) {
		this.source = source;
		// Reading the first part here lets hasNext answer without advancing the scanner.
		this.next = source.nextToken();
	}

	@Override
	public boolean hasNext() {
		return next != null;
	}

	@Override
	public SourceToken next() {
		if (next == null)
			throw new NoSuchElementException();
		final var token = next;
		next = source.nextToken();
		return token;
	}
}
