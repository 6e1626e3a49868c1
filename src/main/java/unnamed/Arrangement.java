package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which sources are enabled, by source index, and the order in which they are shown: order holds
 * source indices, the first one placed first.
 */
public final class Arrangement implements Parcelable {
	public static final Parcelable.Creator<Arrangement> CREATOR = new Parcelable.Creator<>() {
		@Override
		public Arrangement createFromParcel(final Parcel in) {
			// Reads in the order writeToParcel writes, count then enabled then order; changing one
			// side alone misreads the other.
			return new Arrangement(in.readInt(), in.createBooleanArray(), in.createIntArray());
		}

		@Override
		public Arrangement[] newArray(final int size) {
			return new Arrangement[size];
		}
	};

	public final int count;
	public final boolean[] enabled;
	public final int[] order;

	/**
	 * Keeps the arrays given, not copies, so changes through either reference show in both.
	 */
	public Arrangement(final int count, final boolean[] enabled, final int[] order) {
		this.count = count;
		this.enabled = enabled;
		this.order = order;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel out, final int flags) {
		out.writeInt(count);
		out.writeBooleanArray(enabled);
		out.writeIntArray(order);
	}
}
