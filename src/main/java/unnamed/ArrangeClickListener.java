/*
 * Handles a click in one of two ways chosen by mode. Mode 0 opens RearrangeActivity from a
 * ToggleSourcesActivity and passes the current order. Any other mode flips a Switch, so a click on
 * some other view can toggle it.
 */
package unnamed;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Switch;

import zatrit.skinbread.ui.RearrangeActivity;
import zatrit.skinbread.ui.ToggleSourcesActivity;

public final class ArrangeClickListener implements View.OnClickListener {
    public final int mode;
    public final KeyEvent.Callback view;

    public ArrangeClickListener(KeyEvent.Callback view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                ToggleSourcesActivity activity = (ToggleSourcesActivity) view;
                Intent intent = new Intent(activity, RearrangeActivity.class);
                intent.putExtra("order", activity.arrangement.order);
                Bundle options = ActivityOptions.makeSceneTransitionAnimation(activity).toBundle();
                // Request code 0 falls outside the 8 to 15 range that
                // SkinActivity.onActivityResult treats as file picks.
                activity.startActivityForResult(intent, 0, options);
                break;

            default:
                ((Switch) view).toggle();
                break;
        }
    }
}
