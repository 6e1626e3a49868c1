package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Fades a view's alpha toward a target; the view is hidden once it has faded out. A click on the
 * view fades it out.
 */
public final class FadeAnimator implements ValueAnimator.AnimatorUpdateListener, View.OnClickListener {
	public final View view;
	public final long duration;
	public ValueAnimator animation;
	public float progress;

	public FadeAnimator(final View view, final long duration) {
		this.view = view;
		this.duration = duration;
		view.setOnClickListener(this);
	}

	/** Stops the running fade and starts one from the given alpha toward the target. */
	public ValueAnimator animate(final float target, final float from, final long duration) {
		if (animation != null)
			animation.cancel();
		final var fade = ValueAnimator.ofFloat(from, target).setDuration(duration);
		fade.addUpdateListener(this);
		fade.start();
		return fade;
	}

	@Override
	public void onAnimationUpdate(final ValueAnimator fade) {
		// Kept so that the next fade starts from the alpha this one reached.
		progress = (Float) fade.getAnimatedValue();
		view.setAlpha(progress);
		// Hides only at the end of a fade that reaches 0, so a fade cancelled midway leaves the
		// view shown.
		if (progress == 0 && fade.getAnimatedFraction() == 1)
			view.setVisibility(View.GONE);
	}

	@Override
	public void onClick(final View v) {
		// Fades out from the current alpha, so a click during a fade-in does not jump.
		animation = animate(0, progress, duration);
	}
}
