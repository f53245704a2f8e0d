/*
 * Builds the Intent with its extras, starts the activity through every lifecycle step up to
 * visible, and waits for its background work against the local backend. It then draws the decor
 * view into a bitmap, writes it as PNG, and prints every shown, non-empty text in view-tree order,
 * followed by the latest toast.
 */
package me.gold.day.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command: runs the launcher activity, or the one that -Dactivity names with
 * the extras of -Dextras=name=value,... (a number being a long), against the stubs/ backend,
 * saves the screen to target/screen.png and prints its texts. `mvn test` does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

	/**
	 * The rule serves the backend for the whole run, so every fetch the activity makes gets the
	 * stub data.
	 */
	@Rule
	public Backend backend = new Backend();

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String name = System.getProperty("activity");
		// Without -Dactivity the package's launch Intent is used; with it, the name is used as
		// given and must be the full class name.
		Intent intent = name == null ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
				: new Intent().setClassName(context, name);
		// An empty property splits into one empty string, which has no '=' and is skipped.
		// -Dextras=roomid=5,title=Hi puts the long 5 and the string Hi.
		for (String extra : System.getProperty("extras", "").split(",")) {
			// A limit of 2 keeps any later '=' in the value, so a=b=c sets a to b=c.
			String[] pair = extra.split("=", 2);
			if (pair.length < 2) {
				continue;
			}
			// Only whole integers, with an optional minus sign, become longs: 05 becomes 5, while
			// 5.0 stays a string.
			if (pair[1].matches("-?\\d+")) {
				intent.putExtra(pair[0], Long.parseLong(pair[1]));
			} else {
				intent.putExtra(pair[0], pair[1]);
			}
		}
		// asSubclass throws ClassCastException when the named class is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start, post-create, resume and visible, so the views exist before
		// settling.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// Waits for the fetches and image loads the activity started, so the picture shows loaded
		// data.
		Backend.settle();
		View decor = activity.getWindow().getDecorView();
		// Uses the decor's laid-out size from the w360dp-h640dp qualifier; NATIVE graphics mode
		// makes draw produce real pixels.
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(screen));
		try (OutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality value of 100 has no effect. The target folder must
			// already exist, or FileOutputStream throws.
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen of " + type.getSimpleName() + " saved to target/screen.png; its texts:");
		print(decor);
		// Only the latest toast of the run is printed.
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	private static void print(View view) {
		// isShown is false for a view hidden by itself or by any parent, so text in hidden views
		// is not printed.
		if (view.isShown() && view instanceof TextView && ((TextView) view).length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
