/*
 * Drives the sources screens the way the main screen reaches them. Two sources are seeded into
 * RenderConstants.sourceItems before each test, so MainActivity shows them at launch without
 * fetching. Results between activities are passed on by hand with receiveResult:
 * ToggleSourcesActivity gets an order, and MainActivity gets the arrangement it returns. The drag
 * test calls onDrag directly with built events.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestSupport.bitmap;
import static unnamed.TestSupport.data;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;

import zatrit.skinbread.R;
import zatrit.skinbread.ui.MainActivity;
import zatrit.skinbread.ui.RearrangeActivity;
import zatrit.skinbread.ui.ToggleSourcesActivity;

@RunWith(RobolectricTestRunner.class)
public class SourcesScreenTest {
	/**
	 * Source 0 has only a skin and source 1 has a skin and a cape, so the main screen takes its
	 * skin from 0 and its cape from 1.
	 */
	private final SkinData local = data(bitmap(Color.RED), null, null);
	private final SkinData web = data(bitmap(Color.GREEN), bitmap(Color.BLUE), null);

	@Before
	public void setUp() {
		TestSupport.reset();
		RenderConstants.sourceItems[0] = local;
		RenderConstants.sourceItems[1] = web;
	}

	/** Opens the sources screen from the main screen's menu, as the user does. */
	private static ActivityController<ToggleSourcesActivity> openSources(final MainActivity main) {
		main.requireViewById(R.id.btn_menu).performClick();
		main.requireViewById(R.id.btn_sources).performClick();
		final var request = shadowOf(main).getNextStartedActivityForResult();
		// The sources activity is built from the intent the main screen asked to start, so it gets
		// the same extras.
		final var sources = Robolectric.buildActivity(ToggleSourcesActivity.class, request.intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return sources;
	}

	private static View row(final ToggleSourcesActivity sources, final int position) {
		// With no view to convert, each call binds a fresh row whose click handlers act on the
		// activity.
		return sources.sourceAdapter.getView(position, null, (ViewGroup) sources.requireViewById(R.id.list));
	}

	@Test
	public void anOrderResortsTheListAndADisabledSourceLeavesTheMainScreen() {
		final ActivityController<MainActivity> controller = TestSupport.launch();
		final MainActivity main = controller.get();
		assertSame(local.skin, main.skinView.pending.skin);
		assertSame(web.cape, main.skinView.pending.cape);
		final var sourcesController = openSources(main);
		final var sources = sourcesController.get();
		// The main screen is paused as it would be under the sources screen, so its later resume
		// applies the returned arrangement.
		controller.pause();
		assertEquals(2, sources.sourceAdapter.getCount());

		sources.requireViewById(R.id.btn_rearrange).performClick();
		// The pause, then the resume after the result, lets onResume re-sort the list by the new
		// order.
		sourcesController.pause();
		final var rearrange = shadowOf(sources).getNextStartedActivityForResult();
		assertEquals(RearrangeActivity.class.getName(), rearrange.intent.getComponent().getClassName());
		shadowOf(sources).receiveResult(rearrange.intent, Activity.RESULT_OK,
				new Intent().putExtra("order", new int[] { 1, 0, 2, 3, 4, 5, 6, 7 }));
		sourcesController.resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((SourceItem) sources.sourceAdapter.getItem(0)).index);

		row(sources, 0).performClick(); // source 1 off
		// The flag is indexed by source, not by row.
		assertFalse(sources.arrangement.enabled[1]);
		sources.finish();
		// The result goes back through the same request the main screen made, using the intent
		// that started the sources activity.
		shadowOf(main).receiveResult(sources.getIntent(), shadowOf(sources).getResultCode(),
				shadowOf(sources).getResultIntent());
		controller.resume();
		assertEquals(1, main.arrangement.order[0]);
		assertSame(local.skin, main.skinView.pending.skin);
		// With source 1 disabled, its cape leaves the model and source 0 has no cape to offer,
		// while the skin stays source 0's.
		assertNull(main.skinView.pending.cape);
	}

	@Test
	public void savesTheCapeOfASource() {
		final var sources = openSources(TestSupport.launch().get()).get();
		// Row 1 is source 1, the only one with a cape.
		final var row = row(sources, 1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog()); // binding a row shows no dialog
		row.requireViewById(R.id.btn_save).performClick();
		final var dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the part list is the cape.
		shadowOf(dialog).clickOnItem(1); // skin, then cape
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		final var request = shadowOf(sources).getNextStartedActivityForResult();
		// Saving asks for a document to create; the answer is a URI backed by an in-memory stream.
		assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.getAction());
		final var uri = Uri.parse("content://files/cape.png");
		final var out = new ByteArrayOutputStream();
		shadowOf(sources.getContentResolver()).registerOutputStream(uri, out);
		shadowOf(sources).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
		// The written PNG must decode to exactly the cape's pixels.
		assertTrue(BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size()).sameAs(web.cape));
	}

	@Test
	public void rearrangingMovesTheDraggedEntryAndScrollsNearTheEdge() {
		final var order = new int[] { 0, 1, 2, 3, 4, 5, 6, 7 };
		final var activity = Robolectric.buildActivity(RearrangeActivity.class,
				new Intent().putExtra("order", order)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		final ListView list = activity.list;
		// The long press on row 0 marks entry 0 as the one dragged.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		final var target = list.getChildAt(2);
		activity.onDrag(list, DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_LOCATION)
				.setX(target.getLeft() + 1).setY(target.getTop() + 1).build());
		activity.onDrag(list, DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_LOCATION)
				.setX(1).setY(list.getHeight() - 1).build());
		assertTrue(activity.scroller.handler.hasCallbacks(activity.scroller));
		activity.onDrag(list, DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).build());
		assertFalse(activity.scroller.handler.hasCallbacks(activity.scroller));

		activity.finish();
		final var result = shadowOf(activity).getResultIntent().getIntArrayExtra("order");
		// Moving 0 to 2 shifts 1 and 2 up, giving {1, 2, 0, ...}; the rest keep their places.
		assertArrayEquals(new int[] { 1, 2, 0, 3, 4, 5, 6, 7 }, result);
	}
}
