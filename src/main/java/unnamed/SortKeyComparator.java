/*
 * Adapts a Mapper to ToIntFunction by unboxing its Number key, so Comparator.comparingInt can sort
 * adapter items by that key.
 */
package unnamed;

import java.util.function.ToIntFunction;

public final class SortKeyComparator implements ToIntFunction {
    public final Mapper mapper;

    public SortKeyComparator(SortKeyMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public final int applyAsInt(Object value) {
        return ((Number) mapper.computeSortKey(value)).intValue();
    }
}
