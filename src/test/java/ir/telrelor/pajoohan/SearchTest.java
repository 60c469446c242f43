/*
 * Robolectric tests of Search, opened from home's buttonSearch; its first dialog asks about an
 * index. The negative answer searches the text directly, while the positive one builds searchTb
 * first. Results come in two lists, books with hit counts and then the passages of a tapped book,
 * and a passage opens TextViewer.
 */
package ir.telrelor.pajoohan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/** Opens Search from the home screen and answers its index question. */
	static Search search(MainActivity main, int answer) {
		main.findViewById(R.id.buttonSearch).performClick();
		Search search = App.follow(main);
		// follow has built Search, so its question is the latest dialog when the answer is
		// pressed.
		DrawerTest.dialogButton(answer);
		return search;
	}

	static void enter(Search search, String word) {
		search.ed.setText(word);
		// A single ACTION_DOWN of the enter key starts the search.
		search.ed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	@Test
	public void wordSearchListsBooksThenPassagesAndOpensOne() {
		Search search = search(App.start(), DialogInterface.BUTTON_NEGATIVE);
		enter(search, "دانش");
		assertEquals(2, search.list_Books.size());
		// Each book row carries its hit count: 2 in the first book and 1 in the second.
		assertEquals("کتاب باغ نتایج 2", search.list_Books.get(0).getTitle());
		assertEquals("کتاب دریا نتایج 1", search.list_Books.get(1).getTitle());

		App.tap(search.listBookResult, 0);
		assertEquals(2, search.list_Results.size());
		String window = search.list_Results.get(0).getTitle();
		// A passage row shows text around the hit, so the page's opening sentence is absent.
		assertTrue(window, window.contains("باغبان به دانش"));
		assertFalse(window, window.contains("درخت سیب"));
		// The second passage of the first book lies on page 3 of book 1.
		App.tap(search.listResult, 1);
		Intent open = shadowOf(search).getNextStartedActivity();
		assertEquals(TextViewer.class.getName(), open.getComponent().getClassName());
		assertEquals("3", open.getStringExtra("page"));
		assertEquals("1", open.getStringExtra("bookid"));

		enter(search, "ناپیدا");
		assertEquals(0, search.list_Books.size());
	}

	@Test
	public void scrollingToTheEndLoadsTheNextThirtyPassages() {
		MainActivity main = App.start();
		// Forty more passages on page 4 of book 1 hold the word, more than one batch of 30.
		for (int i = 1; i <= 40; i++) {
			main.db.db.execSQL("insert into contents (title_id,page,text,book_id) values (?,?,?,?)",
					new Object[]{8, 4, "بند " + i + " از نوشته نگهبان باغ", 1});
		}
		Search search = search(main, DialogInterface.BUTTON_NEGATIVE);
		enter(search, "نگهبان");
		App.tap(search.listBookResult, 0);
		assertEquals(30, search.list_Results.size());
		// Row 6 is passage 7, its number shown in Persian digits though it was inserted in ASCII.
		assertTrue(search.list_Results.get(6).getTitle().contains("بند ۷ "));
		// Selecting row 29 reaches the end of the first batch, and idling loads the remaining ten.
		search.listResult.setSelection(29);
		App.idle();
		assertEquals(40, search.list_Results.size());
		assertTrue(search.list_Results.get(39).getTitle().contains("بند ۴۰ "));
	}

	@Test
	public void builtIndexFindsTheSameBooksAndMarksTheWord() throws InterruptedException {
		Search search = search(App.start(), DialogInterface.BUTTON_POSITIVE);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// Waits up to 200 rounds of 50 ms, about ten seconds, for the index build to close its
		// progress dialog.
		for (int wait = 0; progress.isShowing() && wait < 200; wait++) {
			Thread.sleep(50);
			App.idle();
		}
		assertEquals(7, search.db.getRecordCount("searchTb", "id", null, null, null, null, null));

		// typed with a kasra, which the index has removed from the text
		search.ed.setText("دانِش");
		// The keyboard's search action also starts a search.
		search.ed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(2, search.list_Books.size());
		assertEquals("کتاب باغ نتایج 2", search.list_Books.get(0).getTitle());
		assertEquals("کتاب دریا نتایج 1", search.list_Books.get(1).getTitle());
		App.tap(search.listBookResult, 1);
		assertEquals(1, search.list_Results.size());
		// With the index, the matched word is shown in square brackets within the passage.
		assertTrue(search.list_Results.get(0).getTitle().contains("[دانش]"));
	}
}
