/*
 * Stores each checkbox toggle of a multi-choice dialog in RenderConstants.sourceEnabled, indexed
 * by the clicked item's position.
 */
package unnamed;

import android.content.DialogInterface;

public final class ChoiceClickListener implements DialogInterface.OnMultiChoiceClickListener {
	@Override
	public final void onClick(final DialogInterface dialog, final int which, final boolean isEnabled) {
		RenderConstants.sourceEnabled[which] = isEnabled;
	}
}
