/*
 * Applies one source's switch change in three places: the activity's arrangement flags at the
 * item's index, the item itself, and the row's opacity, animated to 1 or 0.6.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Listener to toggle a source.
 *
 */
public final class SourceToggleListener implements CompoundButton.OnCheckedChangeListener {
	public final SourceAdapter adapter;
	public final SourceItem item;
	public final View itemView;

	public SourceToggleListener(final SourceAdapter adapter, final SourceItem item, final View itemView) {
		super();
		this.adapter = adapter;
		this.item = item;
		this.itemView = itemView;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
		float alpha = (isChecked) ? 1F : 0.6F;
		// item.index must lie within the arrangement's enabled array.
		adapter.activity.arrangement.enabled[item.index] = isChecked;
		itemView.animate().alpha(alpha).start();
		item.enabled = isChecked;
	}
}
