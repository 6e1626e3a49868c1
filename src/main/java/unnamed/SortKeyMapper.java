/*
 * Gives a SourceItem's position in the activity's arrangement order as its sort key: with order
 * {2, 0, 1}, the item for source 2 gets 0 and the item for source 1 gets 2.
 */
package unnamed;

import zatrit.skinbread.ui.ToggleSourcesActivity;

public final class SortKeyMapper implements Mapper {
    public final ToggleSourcesActivity activity;
    
    public SortKeyMapper(ToggleSourcesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object computeSortKey(Object object) {
        SourceItem item = (SourceItem) object;
        return ArrayUtil.indexOf(activity.arrangement.order, item.index);
    }
}
