/*
 * Scrolls a list view by scrollOffset pixels every 10 ms for as long as it keeps reposting itself
 * on a handler tied to the given looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Auto scrolls a view for specified direction.
 *
 */
public final class ListAutoScroller implements Runnable {
	public final AbsListView listView;
	public final Handler handler;

	/**
	 * Pixels per step: the sign picks the direction, and 0 keeps the loop running without moving.
	 */
	public int scrollOffset;

	public ListAutoScroller(final ListView listView, final Looper looper) {
		super();
		this.listView = listView;
		this.handler = new Handler(looper);
	}

	@Override
	public final void run() {
		listView.scrollListBy(scrollOffset);
		// Reposting after each step repeats the scroll until the runnable is removed from the
		// handler.
		handler.postDelayed(this, 0, 10L);
	}

}
