/*
 * Fetches one source's skin for a profile. When the result is not empty, it stores the skin in
 * RenderConstants.sourceItems at the task's index, tells the registered listener along with the
 * display position, and dispatches it to the activity. A failed fetch or an empty result leaves
 * the slot unchanged.
 */
package unnamed;

public final class SkinLoadTask implements Runnable {
    public final SourcePair source;
    public final PlayerId profile;
    public final int index;
    public final SkinActivity activity;
    public final SourcePair sourceInfo;

    public SkinLoadTask(SourcePair source, PlayerId profile, int index, SkinActivity activity, SourcePair sourceInfo) {
        this.source = source;
        this.profile = profile;
        this.index = index;
        this.activity = activity;
        this.sourceInfo = sourceInfo;
    }

    @Override
    public final void run() {
        SkinData skin = null;
        boolean loadFailed = false;
        try {
            SkinPayload payload = source.provider.fetchSkin(profile);
            skin = new SkinData(null, 15);
            skin.merge(payload);
        } catch (Exception e) {
            loadFailed = true;
        }

        if (loadFailed || skin == null || skin.isEmpty()) {
            // Skip if load failed or skin is empty
        } else {
            RenderConstants.sourceItems[index] = skin;
            int displayIndex = ArrayUtil.indexOf(activity.arrangement.order, index);
            SkinListener listener = RenderConstants.sourceLoader;
            if (listener != null) {
                // The listener is whichever activity is registered now, which can differ from the
                // activity the task was given.
                listener.onSkinLoaded(skin, index, displayIndex, sourceInfo.label);
            }

            SkinUtil.dispatchSkin(activity, index, skin);
        }
    }
}
