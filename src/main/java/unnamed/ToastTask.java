/*
 * Shows a short toast of a string resource; it must run on the UI thread, which showToast arranges
 * through runOnUiThread.
 */
package unnamed;

import android.widget.Toast;

public final class ToastTask implements Runnable {
    public final SkinActivity activity;
    public final int messageRes;
    
    public ToastTask(SkinActivity activity, int messageRes) {
        this.activity = activity;
        this.messageRes = messageRes;
    }

    @Override
    public final void run() {
        Toast.makeText(activity, messageRes, Toast.LENGTH_SHORT).show();
    }
}
