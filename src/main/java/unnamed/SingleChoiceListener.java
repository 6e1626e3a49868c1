package unnamed;

import android.content.DialogInterface;

/** Records the picked position of a single-choice list. Every mode does the same. */
public final class SingleChoiceListener implements DialogInterface.OnClickListener {
	public final int mode;
	public final SelectionHolder holder;

	public SingleChoiceListener(final int mode, final SelectionHolder holder) {
		this.mode = mode;
		this.holder = holder;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// which is the tapped row; SaveClickListener reads it when the button is pressed.
		holder.position = which;
	}
}
