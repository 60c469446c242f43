/*
 * Robolectric tests of reading: the book tree in Titles and its filter box, TextViewer's pages and
 * swipes, bookmarks, history, and parcel round trips of two row models. Helpers open Titles from
 * home's buttonMainSub, walk the tree by row positions, count table rows and send a horizontal
 * swipe. The expected titles, ids and counts come from the data that App.start copies and imports
 * into an emptied folder, which also leaves book_read and book_mark empty.
 */
package ir.telrelor.pajoohan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

	static Titles titles(MainActivity main) {
		main.findViewById(R.id.buttonMainSub).performClick();
		return App.follow(main);
	}

	static ListView list(Titles titles) {
		return (ListView) titles.findViewById(R.id.listsub);
	}

	/** Goes down the book tree by row positions and opens the page that the last row names. */
	static TextViewer read(MainActivity main, int... rows) {
		Titles titles = titles(main);
		for (int row : rows) {
			App.tap(list(titles), row);
		}
		return App.follow(titles);
	}

	static String title(android.app.Activity screen) {
		return ((TextView) screen.findViewById(R.id.mytext)).getText().toString();
	}

	static int count(TextViewer viewer, String table) {
		// Counts every row of the table, with no condition, through the viewer's open database.
		return viewer.db.getRecordCount(table, "id", null, null, null, null, null);
	}

	static void swipe(TouchListView view, float fromX, float toX) {
		long now = SystemClock.uptimeMillis();
		// Down and up are 50 ms apart and y moves only by 10, so fromX and toX alone give the
		// direction.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toX, 110, 0));
	}

	@Test
	public void bookTreeGoesDownOpensPagesAndGoesBackUp() {
		Titles titles = titles(App.start());
		ListView list = list(titles);
		assertEquals(titles.getString(R.string.list_books), titles.getTitle());
		// The top level shows each book as a single HTML title of three lines, under the
		// list_books screen title.
		assertEquals("<b>کتاب باغ</b><br>حسن نمونه<br>نشر آزمون", titles.lists.get(0).getTitle());
		App.tap(list, 0);
		// Tapping a book makes its name the screen title and lists its chapters.
		assertEquals("کتاب باغ", titles.getTitle());
		assertEquals("بخش دوم: گل‌ها", titles.lists.get(1).getTitle());
		App.tap(list, 1);
		// The second tap reaches a leaf, which starts TextViewer with id_text "0", the value that
		// makes it open by bookid and page.
		App.tap(list, 1);
		Intent leaf = shadowOf(titles).getNextStartedActivity();
		assertEquals(TextViewer.class.getName(), leaf.getComponent().getClassName());
		assertEquals("4", leaf.getStringExtra("page"));
		assertEquals("1", leaf.getStringExtra("bookid"));
		assertEquals("0", leaf.getStringExtra("id_text"));

		// Back climbs one level per press: first the chapters of the first book, then the book
		// list.
		titles.onBackPressed();
		assertEquals(2, list.getCount());
		assertEquals("بخش یکم: درختان", titles.lists.get(0).getTitle());
		titles.onBackPressed();
		assertEquals(titles.getString(R.string.list_books), titles.getTitle());
		App.tap(list, 1);
		// In the second book, the same two taps start TextViewer even for a chapter with no
		// leaves, at page 3 of book 2.
		App.tap(list, 1);
		Intent chapterWithoutLeaves = shadowOf(titles).getNextStartedActivity();
		assertEquals("3", chapterWithoutLeaves.getStringExtra("page"));
		assertEquals("2", chapterWithoutLeaves.getStringExtra("bookid"));
		((EditText) titles.findViewById(R.id.editText)).setText("ماهی");
		// The filter works at whatever level is shown, checked here by the id of the first
		// matching row.
		assertEquals("10", titles.lists.get(0).getId());
		titles.onBackPressed();
		assertEquals(titles.getString(R.string.list_books), titles.getTitle());
		// Back at the top level leaves the screen.
		titles.onBackPressed();
		assertTrue(titles.isFinishing());
	}

	@Test
	public void filterNarrowsTheCurrentLevelByTitle() {
		Titles titles = titles(App.start());
		EditText box = (EditText) titles.findViewById(R.id.editText);
		// While the box holds text, its right-hand drawable is cleared; emptying the box restores
		// titles.drawables[2] and the full list.
		box.setText("دریا");
		assertEquals(1, list(titles).getCount());
		assertEquals("2", titles.lists.get(0).getBook_id());
		assertNull(box.getCompoundDrawables()[2]);
		box.setText("");
		assertEquals(2, list(titles).getCount());
		assertEquals(titles.drawables[2], box.getCompoundDrawables()[2]);
		// Inside the first book the filter narrows chapters, and a word that matches none leaves
		// the list empty.
		App.tap(list(titles), 0);
		box.setText("دوم");
		assertEquals(1, list(titles).getCount());
		assertEquals("4", titles.lists.get(0).getId());
		box.setText("ناپیدا");
		assertEquals(0, list(titles).getCount());
	}

	@Test
	public void readingAPageShowsItsParagraphsAndRecordsIt() {
		// Rows 0, 0, 0 reach page 1 of book 1, which splits into two non-empty paragraphs once
		// page tags are dropped.
		TextViewer viewer = read(App.start(), 0, 0, 0);
		assertEquals("کتاب باغ", title(viewer));
		assertEquals(2, viewer.listText.getCount());
		assertEquals("درخت سیب در گوشه باغ ما سال‌ها پیش کاشته شد و اکنون هر پاییز میوه می‌دهد.",
				viewer.list_matn.get(0).getText());
		assertEquals("باغبان پیر می‌گفت که درخت به آب و نور نیاز دارد و باغبان به دانش و حوصله.",
				viewer.list_matn.get(1).getText());
		// showPage records the page once in book_read, using the title_id of its last contents
		// row, here 5.
		assertEquals(1, viewer.db.getRecordCount("book_read", "id",
				"book_id = 1 and page = 1 and title_id = 5", null, null, null, null));
	}

	@Test
	public void drawerRowsAndParagraphsComeBackFromAParcel() {
		LiteListModel row = new LiteListModel();
		row.setTitle("کتاب باغ");
		row.setType(R.drawable.jeld);
		LiteListModel rowBack = (LiteListModel) reparcel(row);
		assertEquals("کتاب باغ", rowBack.getTitle());
		assertEquals(R.drawable.jeld, rowBack.getType());
		TextModel paragraph = new TextModel();
		paragraph.setText("موج آرام");
		assertEquals("موج آرام", ((TextModel) reparcel(paragraph)).getText());
	}

	/** Writes the model into a parcel and reads it back, as an intent's extras carry it. */
	static Object reparcel(Parcelable model) {
		Parcel parcel = Parcel.obtain();
		parcel.writeParcelable(model, 0);
		// Rewinds to the start before reading; otherwise the read would begin past the data just
		// written.
		parcel.setDataPosition(0);
		return parcel.readParcelable(model.getClass().getClassLoader());
	}

	@Test
	public void swipesTurnPagesWithinTheBook() {
		// Rows 0, 1, 1 open page 4; a swipe from 100 to 300 finds no later page, so turnPage shows
		// and records nothing.
		TextViewer viewer = read(App.start(), 0, 1, 1);
		assertEquals("4", viewer.page);
		swipe(viewer.listText, 100, 300);
		assertEquals("4", viewer.page);
		swipe(viewer.listText, 300, 100);
		assertEquals("3", viewer.page);
		assertTrue(viewer.list_matn.get(0).getText().startsWith("گل سرخ"));
		swipe(viewer.listText, 100, 300);
		assertEquals("4", viewer.page);
		// Pages 4, 3 and 4 were shown, one book_read row each.
		assertEquals(3, count(viewer, "book_read"));
	}

	@Test
	public void bookmarkIsListedAndOpensItsPage() {
		MainActivity main = App.start();
		// Rows 1, 0, 1 open page 2 of book 2; a RoboMenu filled by onCreateOptionsMenu lets the
		// bookmark item be chosen with no real action bar.
		TextViewer viewer = read(main, 1, 0, 1);
		RoboMenu menu = new RoboMenu(viewer);
		viewer.onCreateOptionsMenu(menu);
		viewer.onOptionsItemSelected(menu.findItem(R.id.action_bookmark));
		assertEquals(viewer.getString(R.string.bookmark_added), ShadowToast.getTextOfLatestToast());

		// Bookmarks, drawer row 4, lists that page by book name and page, and its box ed filters
		// by book name.
		BookMark marks = (BookMark) DrawerTest.openSection(main, 4);
		assertEquals(1, marks.lists.size());
		assertEquals("کتاب دریا صفحه 2", marks.lists.get(0).getTitle());
		marks.ed.setText("باغ");
		assertEquals(0, marks.lists.size());
		marks.ed.setText("دریا");
		assertEquals(1, marks.lists.size());
		App.tap((ListView) marks.findViewById(R.id.listsub), 0);
		// Opening the bookmark shows book 2, page 2 again.
		TextViewer again = App.follow(marks);
		assertEquals("2", again.bookId);
		assertEquals("2", again.page);
		assertTrue(again.list_matn.get(0).getText().startsWith("موج بلند"));
	}

	@Test
	public void historyListsPagesNewestFirstAndOpensThem() {
		MainActivity main = App.start();
		TextViewer viewer = read(main, 0, 0, 0);
		// Page 1 and then page 2 of book 1 are read, so the history holds two rows with the newer
		// page first.
		swipe(viewer.listText, 100, 300);
		main.findViewById(R.id.buttonInterdos).performClick();
		HistoryRead history = App.follow(main);
		assertEquals(2, history.lists.size());
		assertEquals("کتاب باغ درخت انار", history.lists.get(0).getTitle());
		assertEquals("کتاب باغ درخت سیب", history.lists.get(1).getTitle());
		history.ed.setText("دریا");
		assertEquals(0, history.lists.size());
		history.ed.setText("باغ");
		assertEquals(2, history.lists.size());
		App.tap(history.listSub, 0);
		TextViewer again = App.follow(history);
		assertEquals("1", again.bookId);
		assertEquals("2", again.page);
	}
}
