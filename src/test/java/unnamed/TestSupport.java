package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import zatrit.skinbread.R;
import zatrit.skinbread.ui.MainActivity;

/** What the tests share: the app's static state reset, PNGs made, the app started and fed files. */
final class TestSupport {
	private TestSupport() {
	}

	/**
	 * Static fields outlive a single test, so every test starts by clearing them.
	 */
	static void reset() {
		Arrays.fill(RenderConstants.sourceItems, null);
		// Every source starts enabled.
		Arrays.fill(RenderConstants.sourceEnabled, true);
		RenderConstants.loadFuture = null;
		RenderConstants.sourceLoader = null;
		((AbstractCapeProvider) SourceRegistry.sources[7].provider).cache = null; // the cape map is fetched once a run
	}

	static byte[] png(final int width, final int height, final int color) {
		final var image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		image.eraseColor(color);
		final var out = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	static SkinData data(final Bitmap skin, final Bitmap cape, final Bitmap ears) {
		final var data = new SkinData(null, 15);
		data.skin = skin;
		data.cape = cape;
		data.ears = ears;
		return data;
	}

	static Bitmap bitmap(final int color) {
		final var image = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
		image.eraseColor(color);
		return image;
	}

	/** MainActivity as the launcher starts it. */
	static ActivityController<MainActivity> launch() {
		final Context context = RuntimeEnvironment.getApplication();
		// setup takes the activity through create, start and resume, as a launch from the launcher
		// does.
		return Robolectric.buildActivity(MainActivity.class,
				context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();
	}

	/** Picks the part (0 classic skin, 1 slim skin, 2 cape, 3 ears) on the open-file action and a file holding bytes. */
	static void openFile(final MainActivity activity, final int part, final byte[] bytes) {
		activity.requireViewById(R.id.btn_open).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(part);
		final var request = shadowOf(activity).getNextStartedActivityForResult();
		// Each part gets its own address.
		final var uri = Uri.parse("content://files/" + part);
		// The stream has to be registered before the result is delivered, since handling the
		// result reads it.
		shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
		// Idling runs the work the result posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for a file that a task off the UI thread writes. */
	static File waitForFile(final Context context, final int index, final String part) throws InterruptedException {
		final var file = new File(context.getFilesDir(), SkinUtil.fileName(index, part));
		// The loop tries up to 100 times, 50 ms apart, so about 5 seconds, then fails naming the
		// file.
		for (int i = 0; i < 100 && !file.exists(); i++)
			Thread.sleep(50);
		assertTrue(file.getName(), file.exists());
		return file;
	}
}
