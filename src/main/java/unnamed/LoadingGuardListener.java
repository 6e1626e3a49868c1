/*
 * Opens its dialog on click only once the shared source-loading future has finished. While that
 * future is still running, the click shows a toast instead.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.util.concurrent.CompletableFuture;

import zatrit.skinbread.R;

/**
 * Shows a toast instead of the dialog while sources are still loading.
 */
public final class LoadingGuardListener extends DialogShowListener {
	public final Toast toast;

	public LoadingGuardListener(final Context context, final AlertDialog dialog) {
		super(dialog, 1);
		// Built once, so repeated clicks reuse the same short toast.
		toast = Toast.makeText(context, R.string.still_loading, Toast.LENGTH_SHORT);
	}

	@Override
	public final void onClick(final View v) {
		final CompletableFuture loadFuture = RenderConstants.loadFuture;
		// A null future is treated like a finished one and lets the dialog open.
		if (loadFuture != null && !loadFuture.isDone()) {
			toast.show();
		} else {
			super.onClick(v);
		}
	}
}
