/*
 * Starts the test server and the launcher activity under Robolectric with native graphics, forces
 * a 480 by 800 layout, prints every visible non-empty text in tree order and writes a PNG of the
 * window.
 */
package com.brimetix.xc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimetix.xc.server.Server;
import com.brimetix.xc.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under its host (README: Start): the server stand-in, then BaseApplication and the
 * launcher MainActivity. Prints the first screen's texts and saves it as target/start.png. Not a test:
 * surefire leaves it out unless asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void start() throws Exception {
		// Started first so the activity's first requests find the server.
		Server.get();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling runs the posted work of the first screen before it is measured.
		shadowOf(main.getMainLooper()).idle();
		View root = main.getWindow().getDecorView();
		// Exact specs fix the drawing at 480 by 800 whatever screen is emulated.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		print(root);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// A relative path: the target folder under the working directory must exist, or
		// FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved the first screen as target/start.png");
	}

	private static void print(View view) {
		// A view that is not VISIBLE is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
