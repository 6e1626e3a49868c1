/*
 * Applies a loaded result to an activity as a Runnable, choosing what to do by kind. Kind 0 hands
 * a SkinData to SkinUtil.dispatchSkin for source 0. Kind 1 rebuilds a ToggleSourcesActivity's
 * source list from an array of SkinData indexed by source. Any other kind adds one SourceItem to
 * that list. Both list kinds then sort the adapter by each source's position in the arrangement
 * order, refresh it and call onSourcesChanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;

import zatrit.skinbread.ui.ToggleSourcesActivity;

public final class AdapterUpdateTask implements Runnable {
    public final int kind;
    public final SkinActivity activity;
    public final Object payload;

    public AdapterUpdateTask(SkinActivity activity, Object payload, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SkinUtil.dispatchSkin(activity, 0, (SkinData) payload);
                return;
            case 1:
                // Every kind other than 0 casts the activity to ToggleSourcesActivity, so passing
                // another activity throws ClassCastException.
                ToggleSourcesActivity toggles = (ToggleSourcesActivity) activity;
                SkinData[] array = (SkinData[]) payload;
                toggles.sourceAdapter.clear();
                ArrayList<UnitValue> iterable = new ArrayList<>(array.length);
                int index = 0;
                int length = array.length;
                int i = 0;
                while (i < length) {
                    SkinData item = array[i];
                    int j = index;
                    index = j + 1;
                    // Position j in the array is the source index, so null or empty slots leave
                    // gaps: with the array {a, null, c}, items get indexes 0 and 2 and the labels
                    // of sources 0 and 2.
                    if (item != null && !item.isEmpty()) {
                        SourceItem source = new SourceItem(j, SourceRegistry.sources[j].label, item,
                                toggles.arrangement.enabled[j]);
                        toggles.sourceAdapter.add(source);
                    }
                    iterable.add(UnitValue.INSTANCE);
                    i++;
                }
                // Sorting by arranged position puts the items in the order the user set, whatever
                // order they were added in.
                toggles.sourceAdapter
                        .sort(Comparator.comparingInt(new SortKeyComparator(new SortKeyMapper(toggles))));
                toggles.sourceAdapter.notifyDataSetChanged();
                toggles.onSourcesChanged();
                return;
            default:
                ToggleSourcesActivity toggles2 = (ToggleSourcesActivity) activity;
                SourceItem source = (SourceItem) payload;
                toggles2.sourceAdapter.add(source);
                toggles2.sourceAdapter
                        .sort(Comparator.comparingInt(new SortKeyComparator(new SortKeyMapper(toggles2))));
                toggles2.sourceAdapter.notifyDataSetChanged();
                toggles2.onSourcesChanged();
                return;
        }
    }
}
