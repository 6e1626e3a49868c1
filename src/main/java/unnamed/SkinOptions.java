package unnamed;

/** What SkinView draws; resetPending drops its textures at the next frame. */
public final class SkinOptions {
	/**
	 * Read by the GL thread each frame; volatile makes writes from other threads visible there.
	 */
	public volatile boolean resetPending;
	public volatile boolean showSkin = true;
	public volatile boolean showCape = true;
	public volatile boolean showEars = true;
}
