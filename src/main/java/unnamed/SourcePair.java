package unnamed;

public final class SourcePair {
	public final SourceLabel provider;
	public final SkinProvider source;


	public SourcePair(final SourceLabel provider, final SkinProvider source) {
		super();
		this.provider = provider;
		this.source = source;
	}

	public SourcePair(final String host, final SkinProvider source) {
		this(new TextSourceLabel(host), source);
	}

	/**
	 * The given SkinFetcher is the source; the label is a new SkinFetcher whose type is the string
	 * resource id.
	 */
	public SourcePair(final int id, final SkinFetcher source) {
		this(new SkinFetcher(id), source);
	}
}
