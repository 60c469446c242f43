/*
 * Robolectric tests that launch the main activity through App.start and check its result: the
 * database file exists, the titles table holds 12 records, and each of three home buttons starts
 * its own activity.
 */
package ir.telrelor.pajoohan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startCopiesAndImportsTheData() {
		MainActivity main = App.start();
		// DATABASE_NAME is used as a File path, so a relative name resolves against the test's
		// working directory.
		assertTrue(new java.io.File(DBAdapter.DATABASE_NAME).exists());
		assertEquals(12, main.db.getRecordCount("titles", "id", null, null, null, null, null));
	}

	@Test
	public void homeButtonsOpenTheirScreens() throws Exception {
		MainActivity main = App.start();
		main.findViewById(R.id.buttonMainSub).performClick();
		// getNextStartedActivity removes the intent from the shadow's queue, so each check must
		// directly follow its own click to read that click's launch.
		assertEquals(Titles.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.buttonSearch).performClick();
		assertEquals(Search.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.buttonInterdos).performClick();
		assertEquals(HistoryRead.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
