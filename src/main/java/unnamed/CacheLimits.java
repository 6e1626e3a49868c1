package unnamed;

/**
 * Picks, for each part, the source to show: the one placed first (the lowest display index) of
 * those offered since the priorities were reset, and hands its texture to the view.
 */
public final class CacheLimits {
	public final SkinView view;
	public int skinPriority = Integer.MAX_VALUE;
	public int capePriority = Integer.MAX_VALUE;
	public int earsPriority = Integer.MAX_VALUE;

	public CacheLimits(final SkinView view) {
		this.view = view;
	}

	/**
	 * Locks this, then the view's pending set; showSkins takes the same two locks in the same
	 * order.
	 */
	public synchronized void offer(final SkinData data, final int displayIndex) {
		final var pending = view.pending;
		synchronized (pending) {
			// <= lets an offer at the same display index replace the part, so a source offering
			// again wins over itself.
			if (data.skin != null && displayIndex <= skinPriority) {
				skinPriority = displayIndex;
				pending.skin = data.skin;
			}
			if (data.cape != null && displayIndex <= capePriority) {
				capePriority = displayIndex;
				pending.cape = data.cape;
			}
			if (data.ears != null && displayIndex <= earsPriority) {
				earsPriority = displayIndex;
				pending.ears = data.ears;
			}
		}
	}
}
