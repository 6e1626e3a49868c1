package unnamed;

import zatrit.skinbread.R;

/** Every source, by source index. Slot 0 is the local files, which no profile loads. */
public final class SourceRegistry {
	/**
	 * The position here is the source index used in file names, save request codes and
	 * Arrangement; moving an entry changes which stored files it reads.
	 */
	public static final SourcePair[] sources = {
			new SourcePair(R.string.source_local, new SkinFetcher(0)),
			new SourcePair(R.string.source_mojang, new SkinFetcher(3)),
			new SourcePair(R.string.source_minecraftcapes, new SkinFetcher(2)),
			new SourcePair(R.string.source_geyser, new SkinFetcher(1)),
			new SourcePair(R.string.source_5zig, new SkinFetcher(4)),
			new SourcePair("labymod.net", new VariantCapeProvider(0)),
			new SourcePair("wynntils.com", new VariantCapeProvider(1)),
			new SourcePair("meteorclient.com", new CapeRegistry()),
	};

	private SourceRegistry() {
	}
}
