/*
 * Walks the app's start-up chain screen by screen without a device. start launches
 * WelcomeActivity, waits for each screen to start its successor, hands the screen to show, and
 * then builds the successor from the started intent. show lays the window out at 720×1280,
 * collects its visible text through texts and saves a PNG.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvario.yoyo.activity.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.YoyoServer;

/**
 * The host's part of starting the app: the server replacement, then the launcher as Android starts it,
 * following each screen it routes to; prints what each screen shows and writes its screenshot to
 * target/start/. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		YoyoServer.start();
		Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Stops after five screens, or as soon as a screen starts nothing within its wait.
		for (int step = 0; screen != null && step < 5; step++) {
			Intent next = null;
			// real time: the splash routes after a background fetch and a java.util.Timer
			for (int i = 0; i < 200 && next == null; i++) {
				// idleFor advances the looper's clock by 50 ms and runs what falls due, while the
				// real sleep below lets background threads progress. Each screen therefore waits
				// at most 200 rounds, about 10 s on both clocks.
				shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
				next = shadowOf(screen).getNextStartedActivity();
				if (next == null) {
					Thread.sleep(50);
				}
			}
			show(screen);
			// The next screen is built from the intent's component class and receives the intent
			// itself, so its extras reach it.
			screen = next == null ? null
					: (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
		YoyoServer.stop();
	}

	private static void show(Activity screen) throws Exception {
		View root = screen.getWindow().getDecorView();
		// Exact specs at the bitmap's size, so the drawn layout fills the whole 720×1280 image.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		StringBuilder text = new StringBuilder();
		texts(root, text);
		System.out.println("== " + screen.getClass().getSimpleName() + ":" + text);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		File file = new File("target/start/" + screen.getClass().getSimpleName() + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void texts(View view, StringBuilder out) {
		// A view that is not VISIBLE is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
