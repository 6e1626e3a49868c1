/*
 * Checks two pieces alone: how TokenScanner splits text at the marker words, and whether an
 * Arrangement written to a Parcel reads back with the same count, flags and order.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private static List<String> split(final String text, final int limit, final boolean ignoreCase) {
		final var parts = new ArrayList<String>();
		for (final var token : new SourceIterable(
				new TokenScanner(text, 0, limit, new SourceFilter(List.of("FETCH", "LOCAL"), ignoreCase))))
			parts.add(text.substring(token.start, token.end + 1));
		return parts;
	}

	@Test
	public void scannerSplitsAtTheMarkers() {
		assertEquals(List.of("a ", " b ", " c"), split("a FETCH b LOCAL c", 0, false));
		// Markers at either end give empty parts before and after them.
		assertEquals(List.of("", "x", ""), split("FETCHxLOCAL", 0, false));
		// A limit of 2 stops after two parts, so the second marker stays inside the last part.
		assertEquals(List.of("a", "bLOCALc"), split("aFETCHbLOCALc", 2, false));
		assertEquals(List.of("afetchb"), split("afetchb", 0, false));
		// Markers match case-sensitively unless ignoreCase is set; with it, lowercase "fetch"
		// splits too.
		assertEquals(List.of("a", "b"), split("afetchb", 0, true));
	}

	@Test
	public void arrangementCrossesAParcel() {
		final var parcel = Parcel.obtain();
		new Arrangement(3, new boolean[] { true, false, true }, new int[] { 2, 0, 1 }).writeToParcel(parcel, 0);
		// Reading must start from the beginning of what was written.
		parcel.setDataPosition(0);
		final var read = Arrangement.CREATOR.createFromParcel(parcel);
		assertEquals(3, read.count);
		assertArrayEquals(new boolean[] { true, false, true }, read.enabled);
		assertArrayEquals(new int[] { 2, 0, 1 }, read.order);
	}
}
