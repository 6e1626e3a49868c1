/*
 * Runs the main screen under Robolectric, with StubServer answering the app's https requests. Each
 * test begins with TestSupport.reset, so static state in RenderConstants and SourceRegistry does
 * not carry over from the last test. fetch drives the profile dialog as a user would, then drains
 * the main looper, waits for the background load and drains again, so results posted back land
 * before the assertions. Other tests cover opening local files, the menu switches and guide, and
 * state kept across a restart.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestSupport.png;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import java.util.Arrays;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;
import zatrit.skinbread.R;
import zatrit.skinbread.ui.LicenseActivity;
import zatrit.skinbread.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// Clears the static state, which otherwise outlives a single test in this process.
		TestSupport.reset();
		server = StubServer.start();
	}

	@After
	public void tearDown() {
		// Each test starts its own server, so stopping it here frees that server's port.
		server.stop();
	}

	/** Opens the profile dialog, types the name and id, and confirms it. */
	private static void fetch(final MainActivity activity, final String name, final String id, final boolean remember) {
		activity.requireViewById(R.id.btn_profile).performClick();
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.requireViewById(R.id.edittext_name)).setText(name);
		((EditText) dialog.requireViewById(R.id.edittext_uuid)).setText(id);
		((Switch) dialog.requireViewById(R.id.switch_remember)).setChecked(remember);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// This first idle runs the work the click posted, which may start loadFuture. The join
		// waits for the load, and the second idle runs what the load posted back to the UI thread.
		shadowOf(Looper.getMainLooper()).idle();
		// loadFuture stays null when the input is rejected, as with a blank name.
		if (RenderConstants.loadFuture != null)
			RenderConstants.loadFuture.join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startsFromTheLauncherWithItsActionButtons() {
		final MainActivity activity = TestSupport.launch().get();
		assertEquals(3, ((ViewGroup) activity.requireViewById(R.id.action_buttons)).getChildCount());
		assertTrue(activity.skinView.isShown());
	}

	@Test
	public void fetchesTheProfileFromEveryEnabledSource() throws Exception {
		final var uuid = UUID.randomUUID();
		// Alex has a slim red 64x64 skin, a blue 64x32 cape and green 14x7 ears.
		server.addPlayer("Alex", uuid, png(64, 64, Color.RED), true, png(64, 32, Color.BLUE), png(14, 7, Color.GREEN));
		final MainActivity activity = TestSupport.launch().get();
		activity.requireViewById(R.id.btn_profile).performClick();
		ShadowAlertDialog.getLatestAlertDialog().requireViewById(R.id.btn_choose).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5); // wynntils.com, source 6
		// Clicking the item toggles the source, so index 5 turns from enabled to disabled.
		assertFalse(RenderConstants.sourceEnabled[5]);

		// A name of only a space with no id is refused with a toast, so no load is started.
		fetch(activity, " ", "", false);
		assertEquals(activity.getString(R.string.must_not_be_empty), ShadowToast.getTextOfLatestToast());
		assertNull(RenderConstants.loadFuture);

		fetch(activity, "Alex", "", false);
		final var items = RenderConstants.sourceItems;
		// Items are indexed by source. Sources 1, 2, 4, 5 and 7 all bring the blue cape, while
		// source 6, turned off above, gets no item at all.
		assertEquals(SkinModel.SLIM, items[1].model);
		assertNotNull(items[1].skin);
		assertNotNull(items[2].ears);
		assertNotNull(items[3].skin);
		for (final int source : new int[] { 1, 2, 4, 5, 7 })
			assertEquals(Color.BLUE, items[source].cape.getPixel(0, 0));
		assertNull(items[6]);
		// Only sources 0 and 1 are enabled at first: the model shows source 1's parts.
		assertSame(items[1].cape, activity.skinView.pending.cape);
		assertNull(activity.skinView.pending.ears);
		// The skin file is written off the UI thread, so the test polls until it appears.
		TestSupport.waitForFile(activity, 1, "skin");
	}

	@Test
	public void anUnknownIdFallsBackToTheName() {
		server.addPlayer("Steve", UUID.randomUUID(), png(64, 64, Color.RED), false, null, null);
		RenderConstants.sourceEnabled[2] = true;
		final MainActivity activity = TestSupport.launch().get();
		// A random id for which the server holds no player.
		fetch(activity, "Steve", UUID.randomUUID().toString(), false);
		assertEquals(activity.getString(R.string.loading_textures), ShadowToast.getTextOfLatestToast());
		// Source 1 stores no item when its lookup by the unknown id finds nothing.
		assertNull(RenderConstants.sourceItems[1]);
		assertNotNull(RenderConstants.sourceItems[3].skin); // the name alone finds the GeyserMC skin
	}

	@Test
	public void opensASlimSkinAndACapeFromFiles() throws Exception {
		final MainActivity activity = TestSupport.launch().get();
		// Part 1 is a slim skin, so the local source's model becomes SLIM.
		TestSupport.openFile(activity, 1, png(64, 64, Color.RED));
		// A 22x17 cape image is expected to come back as 64x32.
		TestSupport.openFile(activity, 2, png(22, 17, Color.BLUE));
		final var local = RenderConstants.sourceItems[0];
		assertEquals(SkinModel.SLIM, local.model);
		assertEquals(Color.RED, local.skin.getPixel(0, 0));
		assertEquals(64, local.cape.getWidth());
		assertEquals(32, local.cape.getHeight());
		assertSame(local.cape, activity.skinView.pending.cape);
		TestSupport.waitForFile(activity, 0, "cape");

		// Bytes that don't decode as an image give the open_failed toast and leave the ears unset.
		TestSupport.openFile(activity, 3, "not an image".getBytes());
		assertEquals(activity.getString(R.string.open_failed), ShadowToast.getTextOfLatestToast());
		assertNull(local.ears);
	}

	@Test
	public void menuShowsTheSwitchesTheGuideAndTheLicences() {
		final MainActivity activity = TestSupport.launch().get();
		activity.requireViewById(R.id.btn_menu).performClick();
		assertEquals(View.VISIBLE, activity.requireViewById(R.id.menu).getVisibility());
		((Switch) activity.requireViewById(R.id.switch_cape)).setChecked(false);
		assertFalse(activity.skinView.options.showCape);
		assertTrue(activity.skinView.options.showEars);

		activity.requireViewById(R.id.btn_guide).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final var guide = (Spanned) ((TextView) ShadowDialog.getLatestDialog().requireViewById(R.id.text)).getText();
		// The guide must hold two inline images, and none of the FETCH or LOCAL markers may
		// survive into the shown text.
		assertEquals(2, guide.getSpans(0, guide.length(), ImageSpan.class).length);
		assertTrue(guide.toString().startsWith("To load"));
		assertFalse(guide.toString().contains("FETCH") || guide.toString().contains("LOCAL"));

		activity.requireViewById(R.id.btn_licenses).performClick();
		// The licences open as a separate activity, which is checked through the next started
		// intent.
		assertEquals(LicenseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void keepsTheStateAcrossRestarts() throws Exception {
		final var first = TestSupport.launch();
		final MainActivity activity = first.get();
		// A flag changed on the arrangement must be saved and restored across the restart.
		activity.arrangement.enabled[2] = true;
		// With remember on, the typed name is kept for the next launch.
		fetch(activity, "Nobody", "", true);
		TestSupport.openFile(activity, 0, png(64, 64, Color.RED));
		TestSupport.waitForFile(activity, 0, "skin");
		// Taking the first activity through pause, stop and destroy lets it persist its state
		// before the second launch.
		first.pause().stop().destroy();
		Arrays.fill(RenderConstants.sourceItems, null); // as in a new process

		final MainActivity second = TestSupport.launch().get();
		assertTrue(second.arrangement.enabled[2]);
		second.requireViewById(R.id.btn_profile).performClick();
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Nobody", ((EditText) dialog.requireViewById(R.id.edittext_name)).getText().toString());
		assertEquals(Color.RED, RenderConstants.sourceItems[0].skin.getPixel(0, 0));
		// After the restart, the saved skin is read back and handed straight to the model.
		assertSame(RenderConstants.sourceItems[0].skin, second.skinView.pending.skin);
	}
}
