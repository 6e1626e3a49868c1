package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.List;

import zatrit.skinbread.ui.ToggleSourcesActivity;

/**
 * Asks the user where to save the picked part of the source as a PNG. The request code carries the
 * source and the part: 16 + source * 4 + part; ToggleSourcesActivity writes the file.
 */
public final class SaveClickListener implements DialogInterface.OnClickListener {
	public final ToggleSourcesActivity activity;
	public final int sourceIndex;
	public final List<ChoiceItem> items;
	public final SelectionHolder selection;

	public SaveClickListener(final ToggleSourcesActivity activity, final int sourceIndex, final List<ChoiceItem> items,
			final SelectionHolder selection) {
		this.activity = activity;
		this.sourceIndex = sourceIndex;
		this.items = items;
		this.selection = selection;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Reads the row picked in the list when the button is pressed, not when the row is tapped.
		final var part = items.get(selection.position).id;
		final var intent = new Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
				.setType("image/png").putExtra(Intent.EXTRA_TITLE, activity.getString(items.get(selection.position).resId) + ".png");
		// Example: source 2, cape (1) gives 16 + 8 + 1 = 25. Parts 0 to 3 keep sources apart, and
		// 16 stays above the open codes 8 to 12.
		activity.startActivityForResult(intent, 16 + sourceIndex * 4 + part);
	}
}
