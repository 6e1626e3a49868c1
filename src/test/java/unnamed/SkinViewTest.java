/*
 * Exercises SkinView without a device. The tests check which source's parts CacheLimits.offer
 * leaves pending, whether a touch drag changes the model matrix, and how drawing a frame turns
 * pending bitmaps into texture handles and a reset drops them.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.TestSupport.bitmap;
import static unnamed.TestSupport.data;

import android.graphics.Color;
import android.view.MotionEvent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SkinViewTest {
	private final SkinView view = new SkinView(RuntimeEnvironment.getApplication(), null);
	/**
	 * Used only by the draw test. The ordering test builds a fresh one for each round, so earlier
	 * offers don't carry over.
	 */
	private final CacheLimits limits = new CacheLimits(view);

	@Test
	public void eachPartComesFromTheSourcePlacedFirstInEitherOrder() {
		final var first = data(bitmap(Color.RED), bitmap(Color.BLUE), null);
		final var second = data(bitmap(Color.GREEN), null, bitmap(Color.YELLOW));
		// Both arrival orders must give the same result: each part comes from the lowest source
		// index that has it. So source 0's skin and cape win over source 1's, while the ears,
		// which only source 1 has, stay.
		for (final boolean firstOfferedFirst : new boolean[] { true, false }) {
			final var limits = new CacheLimits(view);
			if (firstOfferedFirst) {
				limits.offer(first, 0);
				limits.offer(second, 1);
			} else {
				limits.offer(second, 1);
				limits.offer(first, 0);
			}
			assertSame(first.skin, view.pending.skin);
			assertSame(first.cape, view.pending.cape);
			assertSame(second.ears, view.pending.ears);
		}
	}

	@Test
	public void dragTurnsTheModel() {
		final var untouched = view.modelMatrix.clone();
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// Two moves of 30 pixels to the right at the same y.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 40, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 70, 10, 0));
		assertFalse(Arrays.equals(untouched, view.modelMatrix));
	}

	@Test
	public void aDrawMakesTheOfferedTexturesAndAResetDropsThem() {
		// The surface callbacks are called directly with null arguments to set the view up.
		view.onSurfaceCreated(null, null);
		view.onSurfaceChanged(null, 320, 480);
		limits.offer(data(bitmap(Color.RED), bitmap(Color.BLUE), null), 0);
		view.onDrawFrame(null);
		// The draw consumes the pending bitmaps: the skin and cape become handles, the null ears
		// stay null, and pending is cleared.
		assertTrue(view.textures.skin instanceof TextureHandle);
		assertTrue(view.textures.cape instanceof TextureHandle);
		assertNull(view.textures.ears);
		assertNull(view.pending.skin);

		// resetPending is acted on at the next frame, dropping the textures already made.
		view.options.resetPending = true;
		view.onDrawFrame(null);
		assertNull(view.textures.skin);
	}
}
