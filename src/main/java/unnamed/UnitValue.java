/*
 * A single shared placeholder value; AdapterUpdateTask adds it once per array element, and
 * toString returns a fixed name.
 */
package unnamed;

public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
