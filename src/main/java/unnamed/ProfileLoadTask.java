/*
 * Loads a player's textures from every enabled source on a worker thread. It resolves the profile,
 * or builds a PlayerId from the session id and the given name if the lookup throws. It then
 * deletes the cached files of sources 1 and up, starts one SkinLoadTask per enabled source and
 * blocks until all of them finish.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;

import zatrit.skinbread.R;

public final class ProfileLoadTask implements Runnable {
    public final SkinActivity activity;
    public final String profileId;
    public final String profileName;
    public final SourcePair[] sources;

    public ProfileLoadTask(SkinActivity activity, String profileId, String profileName, SourcePair[] sources) {
        this.activity = activity;
        this.profileId = profileId;
        this.profileName = profileName;
        this.sources = sources;
    }

    @Override
    public final void run() {
        SkinActivity activity = this.activity;
        activity.getClass();
        SkinActivity.showToast(R.string.loading_profile);
        PlayerId id;
        try {
            id = ProfileFetcher.fetchProfile(this.profileId, this.profileName);
        } catch (Exception ex) {
            SkinActivity.showToast(R.string.profile_failed);
            id = new PlayerId(RenderConstants.sessionId, this.profileName);
        }
        int i;
        int count = this.sources.length;
        // The loop starts at 1, so source 0 keeps its cached files.
        for (i = 1; i < count; i++) {
            this.activity.deleteFile(SkinUtil.fileName(i, "skin"));
            this.activity.deleteFile(SkinUtil.fileName(i, "cape"));
            this.activity.deleteFile(SkinUtil.fileName(i, "ears"));
            this.activity.deleteFile(SkinUtil.fileName(i, "model"));
        }

        SkinActivity.showToast(R.string.loading_textures);
        ArrayList<CompletableFuture<Void>> futures = new ArrayList<>(this.sources.length);
        int j = 0;
        SourcePair[] array = this.sources;
        int length = array.length;

        for (int i2 = 0; i2 < length; i2++) {
            SourcePair pair = array[i2];
            int index = j++;
            futures.add(
                    (index < 1 || RenderConstants.sourceEnabled[j - 2])
                            ? CompletableFuture.runAsync(new SkinLoadTask(pair, id, j - 1, activity, pair))
                            : null);
        }

        for (CompletableFuture future : futures) {
            if (future != null) {
                future.join();
            }
        }
    }
}
