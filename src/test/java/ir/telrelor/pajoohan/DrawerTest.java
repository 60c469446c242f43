/*
 * Robolectric tests of the drawer and of the home screen's ways out. Each test starts the app
 * through App, taps drawer rows with select, and reads the intent a screen started from its
 * shadow. SECTIONS maps each drawer position p to the screen class SECTIONS[p] that the row must
 * start. settle drives the drawer's closing slide by hand, and dialogButton presses a button of
 * the latest dialog; the other test classes reuse both, along with openSection.
 */
package ir.telrelor.pajoohan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

	/**
	 * Indexed by drawer position, in the same order as the titles in
	 * NavigationDrawerFragment.setAdapterWPic: row 3 is the subject index and row 6 the settings
	 * screen.
	 */
	static final Class<?>[] SECTIONS = {MainActivity.class, Titles.class, Search.class,
			Nemayes.class, BookMark.class, HistoryRead.class, UserSettingActivity.class};

	static void select(FragmentActivity screen, int position) {
		// The fragment's view is the ListView it builds in onCreateView, so a tap runs selectItem
		// and the host's callback for that position.
		App.tap((ListView) App.drawer(screen).getView(), position);
	}

	@Test
	public void everySectionOfEveryDrawerScreenStartsItsScreen() {
		MainActivity main = App.start();
		// Only these positions are walked as hosts; Nemayes at 3 has no drawer, as NemayesTest
		// checks.
		for (int own : new int[]{0, 1, 2, 4, 5}) {
			FragmentActivity screen = main;
			// Position 0 is the home screen already shown; any other host is first opened from
			// home's drawer and then built with follow.
			if (own > 0) {
				select(main, own);
				screen = App.follow(main);
			}
			for (int position = 0; position < SECTIONS.length; position++) {
				select(screen, position);
				Intent next = shadowOf(screen).getNextStartedActivity();
				String where = screen.getClass().getSimpleName() + " section " + (position + 1);
				// A screen's own section starts nothing, so no intent is waiting.
				if (position == own) {
					assertNull(where, next);
					continue;
				}
				assertEquals(where, SECTIONS[position].getName(), next.getComponent().getClassName());
				// Home must come with exactly FLAG_ACTIVITY_CLEAR_TOP, since getFlags is compared
				// whole.
				if (position == 0) {
					assertEquals(where, Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
				}
				// The index gets int extra type 2, the same default that Nemayes.showKeywords
				// falls back to.
				if (position == 3) {
					assertEquals(where, 2, next.getIntExtra("type", 0));
				}
			}
		}
	}

	@Test
	public void everyDrawerScreenStillWorksAfterRecreation() {
		// App.start empties the storage folder and runs the start's copy and import; each host is
		// then built on its own, not through the drawer.
		App.start();
		for (int own : new int[]{0, 1, 2, 4, 5}) {
			ActivityController<? extends FragmentActivity> screen = Robolectric
					.buildActivity(SECTIONS[own].asSubclass(FragmentActivity.class)).setup();
			App.idle();
			// recreate tears the screen down and builds it again from saved state, so the settings
			// row must still work on the restored drawer.
			screen.recreate();
			App.idle();
			select(screen.get(), 6);
			assertEquals(UserSettingActivity.class.getName(),
					shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/** Drives the drawer's slide, which a real screen runs from its draw passes, until it is shut. */
	static void settle(FragmentActivity screen) {
		TouchDrawer layout = (TouchDrawer) screen.findViewById(R.id.drawer_layout);
		// At most 60 rounds of 16 ms, about one second of frames; each round runs posted work and
		// then advances the drawer's scroller as a draw pass would, stopping as soon as the drawer
		// reports closed.
		for (int round = 0; round < 60 && App.drawer(screen).isDrawerOpen(); round++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			layout.computeScroll();
		}
		assertFalse(App.drawer(screen).isDrawerOpen());
	}

	@Test
	public void actionButtonTogglesTheDrawerAndBackClosesItFirst() {
		// Titles is opened from home's drawer row 1, so it carries the drawer and its action
		// button.
		Titles titles = (Titles) openSection(App.start(), 1);
		ImageButton button = (ImageButton) titles.findViewById(R.id.actionBtn);
		// The word is the second child of the button's parent, the frame that
		// TextViewer.setAppTitle hides on screens without a drawer.
		TextView word = (TextView) ((ViewGroup) button.getParent()).getChildAt(1);
		assertEquals(titles.getString(R.string.menu), word.getText().toString());
		button.performClick();
		assertTrue(App.drawer(titles).isDrawerOpen());
		// Opening switches the button's background to actionsback; once the drawer has slid shut,
		// it is actions again.
		assertEquals(R.drawable.actionsback, shadowOf(button.getBackground()).getCreatedFromResId());
		button.performClick();
		settle(titles);
		assertEquals(R.drawable.actions, shadowOf(button.getBackground()).getCreatedFromResId());

		button.performClick();
		// With the drawer open, back only closes the drawer and the screen stays.
		titles.onBackPressed();
		settle(titles);
		assertFalse(titles.isFinishing());
		button.performClick();
		// Picking a section already restores the closed image, although the drawer is still
		// sliding and counts as open until settle.
		select(titles, 2);
		assertEquals(R.drawable.actions, shadowOf(button.getBackground()).getCreatedFromResId());
		settle(titles);
		// Once the drawer is shut, back leaves Titles.
		titles.onBackPressed();
		assertTrue(titles.isFinishing());
	}

	@Test
	public void keepNavigationOpenStartsWithTheDrawerOpen() {
		// commit writes the preference before App.start, so the home screen reads it while it is
		// first built.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("prefKeepNavigationOpen", true).commit();
		assertTrue(App.drawer(App.start()).isDrawerOpen());
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() {
		MainActivity main = App.start();
		main.onBackPressed();
		assertEquals(main.getString(R.string.click_BACK_again_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// 2.1 s passes the two-second window, so the next back only warns again; the third back
		// falls inside the new window and finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		main.onBackPressed();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void exitDialogRatesCancelsAndLeaves() {
		MainActivity main = App.start();
		main.backButtonHandler();
		// The neutral button must set star in the text preferences and start an ACTION_EDIT intent
		// whose data is the app_url string.
		dialogButton(DialogInterface.BUTTON_NEUTRAL);
		assertTrue(main.getSharedPreferences("text", 0).getBoolean("star", false));
		Intent rate = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, rate.getAction());
		assertEquals(main.getString(R.string.app_url), rate.getDataString());

		main.backButtonHandler();
		// The negative button only dismisses the dialog; the positive one finishes home.
		AlertDialog dialog = dialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());

		main.backButtonHandler();
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}

	@Test
	public void appFontSizeSettingSizesTheScreenTitle() {
		MainActivity main = App.start();
		// Stored as the string 36 through the settings ListPreference; the next screen's title is
		// expected at 36, in the pixel unit setAppTitle uses.
		UserSettingActivity settings = (UserSettingActivity) openSection(main, 6);
		((ListPreference) settings.findPreference("prefFontSizeApp")).setValue("36");
		Titles titles = (Titles) openSection(main, 1);
		assertEquals(36f, ((TextView) titles.findViewById(R.id.mytext)).getTextSize(), 0f);
	}

	static android.app.Activity openSection(FragmentActivity from, int position) {
		// Taps row position of from's drawer and builds the screen that tap started.
		select(from, position);
		return App.follow(from);
	}

	static AlertDialog dialogButton(int which) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(which).performClick();
		// Runs what the click posted, so the dialog is dismissed before callers check it.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}
}
