/*
 * Lists the loaded sources through a SourceAdapter and keeps their enabled flags and order in the
 * arrangement inherited from SkinActivity. showSkins and onSkinLoaded do not touch the list
 * themselves; they post an AdapterUpdateTask with runOnUiThread. Results come back through
 * onActivityResult: request 0 carries a new order, and codes from 16 up name a part of a source to
 * write as PNG. finish hands the whole arrangement back to the caller.
 */
package zatrit.skinbread.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.io.IOException;
import java.io.OutputStream;

import unnamed.AdapterUpdateTask;
import unnamed.ArrangeClickListener;
import unnamed.LoadingGuardListener;
import unnamed.RenderConstants;
import unnamed.SkinActivity;
import unnamed.SkinData;
import unnamed.SourceAdapter;
import unnamed.SourceItem;
import unnamed.SourceLabel;
import zatrit.skinbread.R;

/** The loaded sources in their order, each to enable, disable or save; gives back the arrangement. */
public final class ToggleSourcesActivity extends SkinActivity {
	public SourceAdapter sourceAdapter;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state takes precedence over the launching intent's extras, so toggles and orders
		// from before a restart survive.
		restoreArrangement(savedInstanceState != null ? savedInstanceState : getIntent().getExtras());
		setContentView(R.layout.activity_sources);
		sourceAdapter = new SourceAdapter(this);
		((ListView) requireViewById(R.id.list)).setAdapter(sourceAdapter);
		requireViewById(R.id.btn_rearrange).setOnClickListener(new ArrangeClickListener(this, 0));
		requireViewById(R.id.btn_profile).setOnClickListener(new LoadingGuardListener(this, newProfileDialog(1)));
	}

	@Override
	public void showSkins(final SkinData[] items) {
		runOnUiThread(new AdapterUpdateTask(this, items, 1));
	}

	@Override
	public void onSkinLoaded(final SkinData data, final int index, final int displayIndex, final SourceLabel label) {
		// The enabled flag is looked up by source index, not by list position.
		runOnUiThread(new AdapterUpdateTask(this, new SourceItem(index, label, data, arrangement.enabled[index]), 2));
	}

	/** Says so when no source has anything. */
	public void onSourcesChanged() {
		requireViewById(R.id.empty).setVisibility(sourceAdapter.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** Takes the new order from RearrangeActivity, or writes a part that SaveClickListener asked for. */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker, or a result with no intent, changes nothing.
		if (resultCode != RESULT_OK || data == null)
			return;
		if (requestCode == 0) {
			// onResume, which follows, re-sorts the list by the new order.
			System.arraycopy(data.getIntArrayExtra("order"), 0, arrangement.order, 0, arrangement.count);
		} else if (requestCode >= 16) {
			// Codes from 16 pack a source and a part: (code - 16) >> 2 gives the source and code &
			// 3 gives the part. Example: 21 gives source (5 >> 2) = 1 and part 21 & 3 = 1, the
			// cape.
			final var source = RenderConstants.sourceItems[(requestCode - 16) >> 2];
			final Bitmap image = switch (requestCode & 3) {
				case 0 -> source.skin;
				case 1 -> source.cape;
				// Part values 2 and 3 both select the ears.
				default -> source.ears;
			};
			try (OutputStream out = getContentResolver().openOutputStream(data.getData())) {
				// PNG is lossless, so the encoder ignores the quality of 100.
				image.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (final IOException e) {
				// A failed open or write only shows a toast; the activity carries on.
				showToast(R.string.save_failed);
			}
		}
	}

	@Override
	public void finish() {
		setResult(RESULT_OK, new Intent().putExtra("arranging", arrangement));
		super.finish();
	}
}
