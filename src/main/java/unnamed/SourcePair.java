package unnamed;

public final class SourcePair {
	public final SourceLabel label;
	public final SkinProvider provider;


	public SourcePair(final SourceLabel label, final SkinProvider provider) {
		super();
		this.label = label;
		this.provider = provider;
	}

	public SourcePair(final String host, final SkinProvider provider) {
		this(new TextSourceLabel(host), provider);
	}

	/**
	 * The given SkinFetcher is the provider; the label is a new SkinFetcher whose type is the string
	 * resource id.
	 */
	public SourcePair(final int id, final SkinFetcher provider) {
		this(new SkinFetcher(id), provider);
	}
}
