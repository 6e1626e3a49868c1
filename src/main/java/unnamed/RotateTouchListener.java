/*
 * Rotates the owner's model matrix in place as the user drags, turning pointer velocity into
 * rotation angles. Each move event applies one horizontal and one vertical rotation.
 */
package unnamed;

import android.opengl.Matrix;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

public final class RotateTouchListener implements View.OnTouchListener {

    public final SkinView owner;
    public final VelocityTracker velocityTracker;

    public RotateTouchListener(SkinView owner) {
        this.owner = owner;
        this.velocityTracker = VelocityTracker.obtain();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {

        this.velocityTracker.addMovement(event);

        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            view.performClick();
            return true;
        } else if (action != MotionEvent.ACTION_MOVE) {
            return true;
        }

        // Velocity is measured in pixels per 2 ms and capped at 10, so each move rotates at most
        // 10 degrees per axis.
        this.velocityTracker.computeCurrentVelocity(2, 10.0f);
        int pointerId = event.getPointerId(event.getActionIndex());

        float x = this.velocityTracker.getXVelocity(pointerId);
        float y = this.velocityTracker.getYVelocity(pointerId);

        float[] modelView = this.owner.modelMatrix;
        // Horizontal speed spins the model about the y axis, and vertical speed turns it about an
        // axis in the x-z plane taken from the matrix.
        Matrix.rotateM(modelView, 0, x, 0.0f, modelView[5], 0.0f);
        Matrix.rotateM(modelView, 0, y, modelView[0], 0.0f, modelView[8]);

        return true;
    }
}
