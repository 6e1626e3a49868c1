package unnamed;

import java.util.function.ToIntFunction;

import zatrit.skinbread.ui.ToggleSourcesActivity;

/**
 * Adapts the mapper for Comparator.comparingInt. The key it returns must be a Number.
 */
public final class SortKeyComparator implements ToIntFunction {
    public final Mapper mapper;

    public SortKeyComparator(SortKeyMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public final int applyAsInt(Object value) {
        int flag = ToggleSourcesActivity.sortMode;
        return ((Number) ((SortKeyMapper) mapper).computeSortKey(value)).intValue();
    }
}
