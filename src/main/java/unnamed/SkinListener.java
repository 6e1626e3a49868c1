package unnamed;

/**
 * Receives the loaded sources. The resumed SkinActivity is registered as
 * RenderConstants.sourceLoader.
 */
public interface SkinListener {
	/** Called from the loading thread for one source, or from the UI thread for a file. */
	void onSkinLoaded(SkinData data, int index, int displayIndex, SourceLabel label);

	/** Shows every slot of RenderConstants.sourceItems at once. */
	void showSkins(SkinData[] items);
}
