/*
 * When its dialog is shown, fills the dialog's text view with the raw guide resource read as
 * UTF-8. The text is cut into pieces by a token scanner, and two inline icons are placed between
 * the first three pieces. Any failure, checked or not, is rethrown unchecked out of onShow.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import zatrit.skinbread.R;

public final class GuideDialogListener implements DialogInterface.OnShowListener {
	public final AlertDialog dialog;
	public final Context context;

	public GuideDialogListener(final AlertDialog dialog, final Context context) {
		super();
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public final void onShow(final DialogInterface dialogInterface) {
		try {
			// Dialogs of any other type are left untouched.
			if (dialogInterface instanceof AlertDialog) {
				final var view = (TextView) dialog.requireViewById(R.id.text);

				final var res = context.getResources();
				final var in = res.openRawResource(R.raw.guide);

				final String text;
				try {
					text = SkinUtil.readAll(new InputStreamReader(in, StandardCharsets.UTF_8));
				} finally {
					in.close();
				}
				final var filter = new SourceFilter(Arrays.asList(new String[] { "FETCH", "LOCAL" }), false);
				final var scanner = new TokenScanner(text, 0, 0, filter);

				// Split the guide into the parts between the icons
				final var parts = new ArrayList<String>();
				final Iterator<SourceToken> it = new SourceIterable(scanner).iterator();
				while (it.hasNext()) {
					final var token = it.next();
					// token.end is inclusive, hence the + 1 for subSequence's exclusive end.
					parts.add(text.subSequence(token.start, token.end + 1).toString());
				}
				// At least three parts are needed, or get throws IndexOutOfBoundsException, which
				// the catch passes on. The order is fixed as part 0, download icon, part 1,
				// file-open icon, part 2, and any later parts are not shown.
				final var builder = new SpannableStringBuilder(parts.get(0));
				// Icons are sized to the view's line height so each fits inside one text line.
				final var size = view.getLineHeight();
				builder.append(SkinUtil.imageSpan(context, android.R.drawable.stat_sys_download, size));
				builder.append(parts.get(1));
				builder.append(SkinUtil.imageSpan(context, R.drawable.baseline_file_open, size));
				builder.append(parts.get(2));
				view.setText(builder);
			}
		} catch (final Throwable error) {
			// Rethrowing unchecked lets checked I/O errors leave onShow, which cannot declare
			// them.
			throw rethrow(error);
		}
	}

	/** Rethrows any throwable without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the throwable passes through unchanged and the
		// caller's throw of the return value is never reached.
		throw (T) thrown;
	}
}
