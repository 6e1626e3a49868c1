package unnamed;

public final class ArrayUtil {
	private ArrayUtil() {
	}

	/** The first position of value in array, or -1. */
	public static int indexOf(final int[] array, final int value) {
		// A value found twice gives its earlier position.
		for (int i = 0; i < array.length; i++)
			if (array[i] == value)
				return i;
		return -1;
	}
}
