/*
 * Shows the sources of the passed "order" as a list of labels and lets the user reorder them by
 * drag and drop. A long press records the pressed row in dragged and starts a drag whose events
 * reach onDrag on the list. Each location event moves that entry under the pointer through move,
 * which keeps order and the adapter in step, and drives a ListAutoScroller near the edges. The
 * array is saved across restarts and returned when the activity finishes.
 */
package zatrit.skinbread.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import unnamed.ListAutoScroller;
import unnamed.SourceRegistry;

/**
 * The sources in the given "order": an entry held down can be dragged to another place, the list
 * scrolling while it is held near its top or bottom edge. Leaving gives back the new "order".
 */
public final class RearrangeActivity extends Activity implements AdapterView.OnItemLongClickListener, View.OnDragListener {
	public int[] order;
	public ArrayAdapter<String> adapter;
	public ListView list;
	public ListAutoScroller scroller;
	/** The current position of the dragged entry. */
	public int dragged;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A saved state wins over the intent, so moves made before a restart are kept. The clone
		// leaves the caller's array untouched. A missing "order" extra makes getIntArray give
		// null, and clone then throws.
		order = (savedInstanceState != null ? savedInstanceState : getIntent().getExtras()).getIntArray("order").clone();
		adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
		// Labels are added in order's sequence, so adapter position i shows source order[i]; move
		// keeps this true.
		for (final int source : order)
			adapter.add(SourceRegistry.sources[source].label.getLabel(this));
		list = new ListView(this);
		list.setAdapter(adapter);
		list.setOnItemLongClickListener(this);
		list.setOnDragListener(this);
		scroller = new ListAutoScroller(list, getMainLooper());
		setContentView(list);
	}

	@Override
	public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		dragged = position;
		view.startDragAndDrop(null, new View.DragShadowBuilder(view), null, 0);
		return true;
	}

	@Override
	public boolean onDrag(final View view, final DragEvent event) {
		switch (event.getAction()) {
			case DragEvent.ACTION_DRAG_LOCATION -> {
				// The target comes from the pointer over the list's child rows. INVALID_POSITION,
				// for a point off every row, leaves the entry where it is.
				final int target = list.pointToPosition((int) event.getX(), (int) event.getY());
				if (target != ListView.INVALID_POSITION && target != dragged) {
					move(dragged, target);
					// dragged follows the entry, so the next event moves it on from its new place,
					// not from where the drag began.
					dragged = target;
				}
				final float edge = list.getHeight() / 8f, y = event.getY();
				// The top and bottom eighths of the height are scroll zones. With a 480-pixel
				// list, y below 60 gives -16, y above 420 gives 16, and anything else gives 0.
				scroller.scrollOffset = y < edge ? -16 : y > list.getHeight() - edge ? 16 : 0;
				// The pending scroll is removed first, so repeated location events never queue
				// more than one. It is posted again only while the pointer stays in a zone.
				scroller.handler.removeCallbacks(scroller);
				if (scroller.scrollOffset != 0)
					scroller.handler.post(scroller);
			}
			// Both a drop and the end of the drag stop the scrolling. Returning true for every
			// action, ACTION_DRAG_STARTED included, keeps the list receiving the drag's later
			// events.
			case DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED -> scroller.handler.removeCallbacks(scroller);
		}
		return true;
	}

	/** Moves the entry at from to the place to, shifting those between. */
	public void move(final int from, final int to) {
		// Example: order {0,1,2,3}, from 0 to 2. Entries 1..2 shift left, giving {1,2,2,3}, then
		// order[2] = 0 gives {1,2,0,3}. From 2 to 0, entries 0..1 shift right instead.
		final int source = order[from];
		if (from < to)
			System.arraycopy(order, from + 1, order, from, to - from);
		else
			System.arraycopy(order, to, order, to + 1, from - to);
		order[to] = source;
		final var label = adapter.getItem(from);
		// The label is removed and inserted again so the rows mirror the array after the same
		// move.
		adapter.remove(label);
		adapter.insert(label, to);
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// The live array is saved, so a recreated activity resumes with the moves made so far.
		outState.putIntArray("order", order);
	}

	@Override
	public void finish() {
		// Every path through finish reports RESULT_OK with the current order, even when nothing
		// moved.
		setResult(RESULT_OK, new Intent().putExtra("order", order));
		super.finish();
	}
}
