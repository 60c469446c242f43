package ir.telrelor.pajoohan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

/** Starts the app as the launcher does and follows the screens it opens. */
final class App {

	/**
	 * DBAdapter fixes its database path once per sandbox, so every test keeps external storage in
	 * one folder, emptied first.
	 */
	static MainActivity start() {
		File sdcard = new File("target/sdcard").getAbsoluteFile();
		delete(sdcard);
		sdcard.mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("ir.telrelor.pajoohan");
		return (MainActivity) open(launcher);
	}

	/** Runs what the screens have posted, the start's delayed copy and import among them. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Builds and shows the screen that the given one started last. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T follow(Activity from) {
		return (T) open(shadowOf(from).getNextStartedActivity());
	}

	private static Activity open(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity screen = Robolectric.buildActivity(type, intent).setup().get();
			idle();
			return screen;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps a row of a list as a finger would reach it. */
	static void tap(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position,
				list.getAdapter().getItemId(position));
		idle();
	}

	static NavigationDrawerFragment drawer(FragmentActivity screen) {
		return (NavigationDrawerFragment) screen.getSupportFragmentManager()
				.findFragmentById(R.id.navigation_drawer);
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
