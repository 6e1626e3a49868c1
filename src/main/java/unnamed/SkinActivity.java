/*
 * Base activity that keeps the source arrangement, persists it and registers itself as the
 * listener for loaded skins. onResume puts the activity in RenderConstants.sourceLoader and
 * redraws the current items. onPause saves the arrangement as JSON and unregisters the activity.
 * showToast reaches the user through whichever activity is registered. onActivityResult decodes a
 * picked file into source 0, and newProfileDialog builds the profile and source choice dialogs.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Switch;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import org.json.JSONArray;
import org.json.JSONObject;

import zatrit.skinbread.R;

public abstract class SkinActivity extends Activity implements SkinListener {
    public SharedPreferences prefs;
    public Arrangement arrangement;

    /**
     * Takes the arrangement saved under "arranging", or keeps the current one when the bundle has
     * none.
     */
    public final void restoreArrangement(Bundle bundle) {
        Arrangement restored = bundle.getParcelable("arranging");
        this.arrangement = (restored == null ? arrangement : restored);
    }

    /**
     * Can be called from worker threads: the toast is posted to the registered activity's UI
     * thread, and it is dropped when no activity is registered.
     */
    public static void showToast(int resId) {
        SkinListener skinListener = RenderConstants.sourceLoader;
        if (skinListener != null) {
            SkinActivity context = (SkinActivity) skinListener;
            context.runOnUiThread(new ToastTask(context, resId));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 8 to 15 are file picks. The low two bits pick the part: 1 is cape, 2
        // is ears, and 0 or 3 is skin; bit 2 marks a slim skin. For 12, 12 >> 3 is 1, 12 & 3 is 0
        // and bit 2 is set, so a slim skin is read.
        if ((requestCode >> 3) != 1) {
            return;
        }
        if (data == null) {
            return;
        }
        try {
            Uri uri = data.getData();
            if (uri == null) {
                return;
            }
            InputSource inputSource = new StreamOpener(this, uri);
            SkinData existingData = RenderConstants.sourceItems[0];
            // Reusing the slot's existing data keeps parts loaded earlier, so picking a cape
            // leaves an already chosen skin in place.
            SkinData skinData = existingData == null ? new SkinData(null, 15) : existingData;
            int type = requestCode & 3;
            if (type == 1) {
                skinData.cape = StreamResolver.wrap(ProfileFetcher.capeFormat, inputSource).decode();
            } else if (type != 2) {
                skinData.model = (((requestCode >> 2) & 1) == 1 ? SkinModel.SLIM : SkinModel.DEFAULT);
                skinData.skin = StreamResolver.wrap(ProfileFetcher.skinFormat, inputSource).decode();
            } else {
                skinData.ears = inputSource.decode();
            }
            RenderConstants.sourceItems[0] = skinData;
            onSkinLoaded(skinData, 0, ArrayUtil.indexOf(this.arrangement.order, 0), SourceRegistry.sources[0].label);
            CompletableFuture.runAsync(new AdapterUpdateTask(this, skinData, 0));
        } catch (Throwable th) {
            // Any failure while opening or decoding lands here and shows open_failed.
            showToast(R.string.open_failed);
        }
    }

    /**
     * The profile dialog, filled with the remembered profile, confirmed by ProfileSaveListener in
     * the given mode; its button shows the list of sources to load.
     */
    public final AlertDialog newProfileDialog(int mode) {
        AlertDialog dialog = SkinUtil.newBuilder(this).setTitle(R.string.profile).setView(R.layout.dialog_profile)
                .setPositiveButton(android.R.string.ok, new ProfileSaveListener(this, prefs, this, mode))
                .setNegativeButton(android.R.string.cancel, new DismissClickListener()).create();
        // create() builds the dialog's views, so requireViewById can find the fields below.
        dialog.create();
        ((EditText) dialog.requireViewById(R.id.edittext_name)).setText(prefs.getString("profileName", ""));
        ((EditText) dialog.requireViewById(R.id.edittext_uuid)).setText(prefs.getString("profileId", ""));
        ((Switch) dialog.requireViewById(R.id.switch_remember)).setChecked(prefs.contains("profileName"));
        // The labels skip source 0: labels[i] names source i + 1, which matches sourceEnabled,
        // since ProfileLoadTask reads entry i as the flag for source i + 1.
        String[] labels = new String[RenderConstants.sourceEnabled.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = SourceRegistry.sources[i + 1].label.getLabel(this);
        }
        AlertDialog choices = SkinUtil.newBuilder(this).setTitle(R.string.sources_to_load)
                .setMultiChoiceItems(labels, RenderConstants.sourceEnabled, new ChoiceClickListener())
                .setPositiveButton(android.R.string.ok, null).create();
        dialog.requireViewById(R.id.btn_choose).setOnClickListener(new DialogShowListener(choices, 0));
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.prefs = getSharedPreferences("dev.skinbread", MODE_PRIVATE);
    }

    @Override
    public final void onPause() {
        try {
            SharedPreferences.Editor editor = this.prefs.edit();
            Arrangement arrangement = this.arrangement;
            arrangement.getClass();
            JSONArray enabledArray = new JSONArray();
            JSONArray orderArray = new JSONArray();
            for (int i = 0; i < arrangement.count; i++) {
                enabledArray.put(arrangement.enabled[i]);
                orderArray.put(arrangement.order[i]);
            }
            JSONObject json = new JSONObject();
            json.put("enabled", enabledArray);
            json.put("order", orderArray);
            // Saved as {"enabled": [...], "order": [...]}, with count entries in each array.
            editor.putString("arranging", json.toString(0));
            editor.apply();
            // Clears the registration only if it is still this activity, so an activity that has
            // registered itself since then keeps its place.
            if (Objects.equals(RenderConstants.sourceLoader, this)) {
                RenderConstants.sourceLoader = null;
            }
            super.onPause();
        } catch (Throwable th) {
            // Failures such as a JSONException are rethrown unchecked, with their original type.
            throw rethrow(th);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        RenderConstants.sourceLoader = this;
        showSkins(RenderConstants.sourceItems);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("arranging", this.arrangement);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // T is inferred as an unchecked type at the call site and the erased cast never fails, so
        // the original throwable propagates; the return type only lets callers write throw.
        throw (T) th;
    }

    /**
     * Default arrangement uses the identity order with only sources 0 and 1 enabled. Needs at
     * least two sources, or enabled[1] throws.
     */
    public SkinActivity() {
        // For four sources this gives enabled {true, true, false, false} and order {0, 1, 2, 3}.
        int length = SourceRegistry.sources.length;
        boolean[] enabled = new boolean[length];
        for (int i = 0; i < length; i++) {
            enabled[i] = false;
        }
        enabled[1] = true;
        enabled[0] = true;
        int[] order = new int[length];
        for (int i = 0; i < length; i++) {
            order[i] = i;
        }
        this.arrangement = (new Arrangement(length, enabled, order));
    }

}
