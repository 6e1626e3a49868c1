/*
 * Routes main menu clicks by mode. Mode 0 opens ToggleSourcesActivity for a result and passes the
 * arrangement under "arranging", the key that restoreArrangement and onSaveInstanceState use. Mode
 * 1 opens LicenseActivity with a slide from the bottom. Any other mode fades a view back in.
 */
package unnamed;

import android.app.ActivityOptions;
import android.content.Intent;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;

import zatrit.skinbread.ui.LicenseActivity;
import zatrit.skinbread.ui.MainActivity;
import zatrit.skinbread.ui.ToggleSourcesActivity;

public final class MainMenuClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public MainMenuClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                // The exit transition is set before the transition options are built, so the
                // outgoing scene uses it.
                activity.getWindow().setExitTransition(RenderConstants.slide);
                activity.startActivityForResult(
                        new Intent(activity, ToggleSourcesActivity.class).putExtra("arranging", activity.arrangement),
                        0,
                        ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
                return;
            case 1:
                activity.getWindow().setExitTransition(new Slide(Gravity.BOTTOM));
                Intent intent = new Intent(activity, LicenseActivity.class);
                activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
                return;
            default:
                // With no fade animator nothing happens. Otherwise the view is made visible first,
                // then animate is called with 1, the animator's current progress and its duration,
                // and the result replaces its animation.
                FadeAnimator animator = activity.fadeAnimator;
                if (animator != null) {
                    animator.view.setVisibility(View.VISIBLE);
                    animator.animation = animator.animate(1, animator.progress, animator.duration);
                }
                return;
        }
    }
}
