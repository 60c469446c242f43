/*
 * Robolectric test of the subject index, opened from home's drawer row 3. It walks from keywords
 * to the passages of one keyword, opens a passage in TextViewer, and then presses back twice.
 */
package ir.telrelor.pajoohan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NemayesTest {

	@Test
	public void subjectIndexListsKeywordsThenPassagesAndOpensAPassage() {
		Nemayes index = (Nemayes) DrawerTest.openSection(App.start(), 3);
		assertEquals(index.getString(R.string.section_index), ReadingTest.title(index));
		// no drawer here: the drawer button's frame, word and all, is hidden
		assertEquals(View.GONE, ((View) index.findViewById(R.id.actionBtn).getParent()).getVisibility());
		// Three type 2 keywords; tapping the third lists its three passages, titled by book name
		// and page and ordered by book, then page.
		assertEquals(3, index.lists.size());
		assertEquals("دانش", index.lists.get(2).getTitle());

		App.tap(index.listSub, 2);
		assertEquals(3, index.lists.size());
		assertEquals("کتاب باغ صفحه 1", index.lists.get(0).getTitle());
		assertEquals("کتاب دریا صفحه 1", index.lists.get(2).getTitle());
		App.tap(index.listSub, 2);
		// peek leaves the intent for App.follow; contents id 5 makes TextViewer take book 2, page
		// 1 from that row rather than from its extras.
		Intent passage = shadowOf(index).peekNextStartedActivity();
		assertEquals("5", passage.getStringExtra("id_text"));
		TextViewer viewer = App.follow(index);
		assertEquals("2", viewer.bookId);
		assertEquals("1", viewer.page);
		assertTrue(viewer.list_matn.get(0).getText().startsWith("موج آرام"));

		// The first back returns to the keywords, and the second leaves the screen.
		index.onBackPressed();
		assertEquals("آب", index.lists.get(0).getTitle());
		assertFalse(index.isFinishing());
		index.onBackPressed();
		assertTrue(index.isFinishing());
	}
}
