/*
 * Declares one method, computeSortKey, that turns any value into another object.
 */
package unnamed;

public interface Mapper {
	Object computeSortKey(Object value);
}
