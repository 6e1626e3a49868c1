/*
 * Shows the held dialog when the view is clicked, the same way in every mode; newProfileDialog
 * uses it so its choose button opens the source choice list.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

public class DialogShowListener implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;
    
    public DialogShowListener(AlertDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch(mode) {
            case 0:
            dialog.show();
            break;

            default:
            dialog.show();
        }
    }
}
