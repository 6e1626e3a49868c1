/*
 * Shows the bundled licence text from a raw resource in a padded, scrolling text view.
 */
package zatrit.skinbread.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import unnamed.SkinUtil;
import zatrit.skinbread.R;

/** The licence notices of what the app ships. */
public final class LicenseActivity extends Activity {
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final var text = new TextView(this);
		// This is 16 dp in pixels: at density 2.0 the padding is 32.
		final int padding = (int) (16 * getResources().getDisplayMetrics().density);
		text.setPadding(padding, padding, padding, padding);
		try (var in = getResources().openRawResource(R.raw.licenses)) {
			text.setText(SkinUtil.readAll(new InputStreamReader(in, StandardCharsets.UTF_8)));
		} catch (final IOException e) {
			// A failed read of the resource aborts creation instead of showing an empty page.
			throw new RuntimeException(e);
		}
		// Lets the long text scroll.
		final var scroll = new ScrollView(this);
		scroll.addView(text);
		setContentView(scroll);
	}
}
