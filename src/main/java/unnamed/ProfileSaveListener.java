/*
 * Confirms the profile dialog. Both modes read the name and UUID fields and reject the input only
 * when both are blank. They store the fields in preferences if the remember switch is on, clear
 * every loaded item except source 0, and start a ProfileLoadTask whose future goes into
 * RenderConstants.loadFuture. Mode 0 expects a MainActivity host and also resets its skin view and
 * cache limits. Any other mode expects a ToggleSourcesActivity and empties its source list first.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import java.util.Arrays;
import java.util.concurrent.CompletableFuture;

import zatrit.skinbread.R;
import zatrit.skinbread.ui.MainActivity;
import zatrit.skinbread.ui.ToggleSourcesActivity;

public final class ProfileSaveListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SkinActivity context;
    public final SharedPreferences prefs;
    public final SkinActivity host;

    public ProfileSaveListener(SkinActivity context, SharedPreferences prefs, SkinActivity host, int mode) {
        this.mode = mode;
        this.context = context;
        this.prefs = prefs;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                AlertDialog dialog2 = (AlertDialog) dialog;
                String profileName = ((EditText) dialog2.requireViewById(R.id.edittext_name)).getText().toString();
                String profileId = ((EditText) dialog2.requireViewById(R.id.edittext_uuid)).getText().toString();
                // Either field alone is enough; the toast shows and the load stops only when both
                // are blank.
                if (StringUtil.isBlank(profileName) && StringUtil.isBlank(profileId)) {
                    Toast.makeText(context, R.string.must_not_be_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean isChecked = ((Switch) dialog2.requireViewById(R.id.switch_remember)).isChecked();
                // Both values are written together, even a blank one, so the dialog later refills
                // the same pair; newProfileDialog also turns the switch on whenever profileName is
                // stored.
                if (isChecked) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("profileName", profileName);
                    editor.putString("profileId", profileId);
                    editor.apply();
                }
                
                MainActivity mainActivity = (MainActivity) host;
                mainActivity.skinView.options.resetPending = true;
                CacheLimits cacheLimits = mainActivity.cacheLimits;
                // All three priorities go back to Integer.MAX_VALUE before source 0 is offered
                // again, so the previous profile's values are dropped.
                cacheLimits.skinPriority = Integer.MAX_VALUE;
                cacheLimits.capePriority = Integer.MAX_VALUE;
                cacheLimits.earsPriority = Integer.MAX_VALUE;
                
                SkinData first = RenderConstants.sourceItems[0];
                Arrangement arrangement = mainActivity.arrangement;
                // Source 0 is offered only when it is enabled and loaded, at its display position:
                // with order {2, 0, 1} that position is 1.
                if (!arrangement.enabled[0]) {
                    first = null;
                }
                if (first != null) {
                    cacheLimits.offer(first, ArrayUtil.indexOf(arrangement.order, 0));
                }
                // Slots from 1 up are cleared and shown empty before loading, so the old profile's
                // textures leave the screen; slot 0 keeps its data.
                Arrays.fill(RenderConstants.sourceItems, 1, RenderConstants.sourceItems.length, null);
                mainActivity.showSkins(RenderConstants.sourceItems);
                RenderConstants.loadFuture = CompletableFuture.runAsync(new ProfileLoadTask(
                        host,
                        profileId,
                        profileName,
                        SourceRegistry.sources));

                break;

            default:
                AlertDialog dialog3 = (AlertDialog) dialog;

                String profileName2 = ((EditText) dialog3.requireViewById(R.id.edittext_name)).getText().toString();
                String profileId2 = ((EditText) dialog3.requireViewById(R.id.edittext_uuid)).getText().toString();
                if (StringUtil.isBlank(profileName2) && StringUtil.isBlank(profileId2)) {
                    Toast.makeText(context, R.string.must_not_be_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean isChecked2 = ((Switch) dialog3.requireViewById(R.id.switch_remember)).isChecked();
                if (isChecked2) {
                    SharedPreferences.Editor editor2 = prefs.edit();
                    editor2.putString("profileName", profileName2);
                    editor2.putString("profileId", profileId2);
                    editor2.apply();
                }
                
                ToggleSourcesActivity toggles = (ToggleSourcesActivity) host;
                // The list is emptied before the reload, so entries from the old profile are gone.
                toggles.sourceAdapter.clear();
                
                SourcePair[] sources = SourceRegistry.sources; 
                
                SkinData[] items = RenderConstants.sourceItems;
                Arrays.fill(items, 1, items.length, null);
                toggles.showSkins(RenderConstants.sourceItems);
                // Starts the same load as mode 0, but leaves cache limits and skin options
                // untouched.
                RenderConstants.loadFuture = CompletableFuture.runAsync(new ProfileLoadTask(
                        host, profileId2, profileName2, sources));
        }
    }
}
