/*
 * Holds process-wide state built once in a static initializer. This covers model matrices for
 * head, ears and body, a bottom slide transition, a random UUID per run, and per-source arrays
 * sized from SourceRegistry.sources. sourceEnabled is written by ChoiceClickListener, and
 * loadFuture is read by LoadingGuardListener to hold dialogs back while loading runs.
 */
package unnamed;

import android.opengl.Matrix;
import android.transition.Slide;
import android.view.Gravity;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import zatrit.skinbread.R;

public abstract class RenderConstants {
	public static final float[] identityMatrix;
	public static final float[] headMatrix;
	public static final float[] leftEarMatrix;
	public static final float[] rightEarMatrix;
	public static final float[] bodyMatrix;
	public static final float[] mirroredBodyMatrix;
	public static final Slide slide;
	/** The colour behind the model, red, green, blue and alpha. */
	public static final float[] clearColor = { 0.85f, 0.87f, 0.9f, 1f };
	/** Random ID generated once per run */
	public static final UUID sessionId;
	/** The data for each source */
	public static volatile SkinData[] sourceItems;
	public static boolean[] sourceEnabled;
	public static volatile SkinListener sourceLoader;
	public static CompletableFuture loadFuture;
	static {
		identityMatrix = new float[16];
		Matrix.setIdentityM(identityMatrix, 0);
		headMatrix = new float[16];
		// Euler angles are in degrees. Since translateM post-multiplies, each translate is applied
		// in the already rotated frame.
		Matrix.setRotateEulerM(headMatrix, 0, 10, 180, 0);
		Matrix.translateM(headMatrix, 0, 0, -0.08f, 0.45f);

		// Left ear
		leftEarMatrix = new float[16];
		Matrix.setRotateEulerM(leftEarMatrix, 0, 12.5f, 180, 15);
		Matrix.translateM(leftEarMatrix, 0, 0.3f, -0.42f, 0.43f);
		// mirror z axis
		Matrix.scaleM(leftEarMatrix, 0, 1, 1, -1);

		// Right ear
		rightEarMatrix = new float[16];
		Matrix.setRotateEulerM(rightEarMatrix, 0, 12.5f, 180, -15);
		Matrix.translateM(rightEarMatrix, 0, -0.3f, -0.42f, 0.47f);
		// mirror x and z axes
		Matrix.scaleM(rightEarMatrix, 0, -1, 1, -1);
		bodyMatrix = new float[16];
		Matrix.setIdentityM(bodyMatrix, 0);
		Matrix.translateM(bodyMatrix, 0, 0.25f, 1.75f, 0f);

		mirroredBodyMatrix = new float[16];
		// Copying first leaves bodyMatrix unchanged. The copy then shifts by -0.5 in x and negates
		// x.
		System.arraycopy(bodyMatrix, 0, mirroredBodyMatrix, 0, 16);
		Matrix.translateM(mirroredBodyMatrix, 0, -0.5f, 0, 0);
		Matrix.scaleM(mirroredBodyMatrix, 0, -1, 1, 1);

		slide = new Slide(Gravity.BOTTOM);
		// The action button bar is excluded, so it stays put while other views slide.
		slide.excludeTarget(R.id.action_buttons, true);
		sessionId = UUID.randomUUID();

		final SourcePair[] sources = SourceRegistry.sources;
		sourceItems = new SkinData[sources.length];
		// One entry fewer than there are sources, and all start enabled.
		sourceEnabled = new boolean[sources.length - 1];
		for (int i = 0, l = sourceEnabled.length; i < l; i++) {
			sourceEnabled[i] = true;
		}
	}
}
