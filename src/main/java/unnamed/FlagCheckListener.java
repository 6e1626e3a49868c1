/*
 * Copies a compound button's checked state into one SkinOptions flag picked by mode: 0 sets
 * showSkin, 1 sets showCape, and any other value sets showEars.
 */
package unnamed;

import android.widget.CompoundButton;

public final class FlagCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final SkinOptions options;

    public FlagCheckListener(SkinOptions options, int mode) {
        this.mode = mode;
        this.options = options;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.mode) {
            case 0:
                options.showSkin = isChecked;
                break;

            case 1:
                options.showCape = isChecked;
                break;

            default:
                options.showEars = isChecked;
                break;
        }
    }
}
