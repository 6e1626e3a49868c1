/*
 * Launches from the launcher intent and idles the main looper so posted work runs. It then draws
 * the decor view into a bitmap at its laid-out size and prints the visible view tree depth-first,
 * skipping hidden subtrees.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import zatrit.skinbread.ui.MainActivity;

/**
 * The start of the app here, where no device runs: MainActivity launched under Robolectric from the
 * launcher's intent, with the stand-in web server up. It writes the main screen to
 * target/main-screen.png and prints its views.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		final var server = StubServer.start();
		try {
			final var context = RuntimeEnvironment.getApplication();
			final Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			final var activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			final View root = activity.getWindow().getDecorView();
			final var screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(screen));
			try (var out = new FileOutputStream("target/main-screen.png")) {
				screen.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			print(root, "");
			System.out.println("Main screen written to target/main-screen.png");
		} finally {
			server.stop();
		}
	}

	private static void print(final View view, final String indent) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		final var id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
		final var text = view instanceof TextView label ? " \"" + label.getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		if (view instanceof ViewGroup group)
			for (int i = 0; i < group.getChildCount(); i++)
				print(group.getChildAt(i), indent + "  ");
	}
}
