package ir.telrelor.pajoohan;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Reading screen: shows one page of a book from contents, a paragraph a row, and records each page
 * shown in book_read. A swipe turns the page and the menu bookmarks it. It opens by the String
 * extras bookid and page, or, when id_text is not "0", by that contents row's book and page.
 */
public class TextViewer extends ActionBarActivity {

	DBAdapter db;
	List<TextModel> list_matn;
	ArrayAdapter<TextModel> adapter;
	TouchListView listText;
	String bookId, page, titleId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listText = new TouchListView(this);
		setContentView(listText);
		db = new DBAdapter(this);
		db.open();
		bookId = getIntent().getStringExtra("bookid");
		page = getIntent().getStringExtra("page");
		String idText = getIntent().getStringExtra("id_text");
		if (!"0".equals(idText)) {
			Cursor c = db.rawQuery("select book_id,page from contents where id = ?",
					new String[]{idText});
			if (c.moveToNext()) {
				bookId = c.getString(0);
				page = c.getString(1);
			}
			c.close();
		}
		setAppTitle(this, db.getOneRecord("BookPeroperty", "Name", "Id = ?",
				new String[]{bookId}, null, null, null));
		list_matn = new ArrayList<TextModel>();
		adapter = new TextAdapter(this, list_matn);
		// The text runs right to left, so a swipe to the right turns to the next page.
		listText.setLeftListener(new TouchListView.OnLeftListener() {
			public void onEvent() {
				turnPage("min", ">");
			}
		});
		listText.setRightListener(new TouchListView.OnRightListener() {
			public void onEvent() {
				turnPage("max", "<");
			}
		});
		showPage();
	}

	void showPage() {
		list_matn.clear();
		Cursor c = db.rawQuery("select text,title_id from contents where book_id = ? and page = ? order by id",
				new String[]{bookId, page});
		while (c.moveToNext()) {
			titleId = c.getString(1);
			String text = c.getString(0).replace("</ParagraphTag>", "<ParagraphTag>")
					.replaceAll("<PageTag>\\s*\\d*\\s*</PageTag>", "");
			for (String paragraph : text.split("<ParagraphTag>")) {
				if (paragraph.trim().length() > 0) {
					TextModel model = new TextModel();
					model.setText(paragraph.trim());
					list_matn.add(model);
				}
			}
		}
		c.close();
		listText.setAdapter(adapter);
		record("book_read");
	}

	/** Adds the page shown to book_read (the history) or book_mark (the bookmarks). */
	void record(String table) {
		db.db.execSQL("insert into " + table + " (book_id,title_id,page) values (?,?,?)",
				new Object[]{bookId, titleId, page});
	}

	/** Moves to the nearest page of the same book in the given direction, if there is one. */
	void turnPage(String aggregate, String direction) {
		String next = db.getOneRecord("contents", aggregate + "(page)",
				"book_id = ? and page " + direction + " ?", new String[]{bookId, page}, null, null, null);
		if (next != null) {
			page = next;
			showPage();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.text_viewer, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_bookmark) {
			record("book_mark");
			Toast.makeText(this, R.string.bookmark_added, Toast.LENGTH_SHORT).show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Shows the title in the action bar's custom view in the app font and size, as the drawer
	 * screens do; the screens that call this have no drawer, so the drawer button and its word are
	 * hidden.
	 */
	static void setAppTitle(ActionBarActivity activity, CharSequence title) {
		ActionBar actionBar = activity.getSupportActionBar();
		actionBar.setCustomView(R.layout.new_actionbar);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
		TextView titleActionBar = (TextView) activity.findViewById(R.id.mytext);
		titleActionBar.setText(title);
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
		titleActionBar.setTypeface(Typeface.createFromAsset(activity.getAssets(),
				sharedPrefs.getString("prefFontNameApp", "font/BLotush.ttf")));
		titleActionBar.setTextSize(TypedValue.COMPLEX_UNIT_PX, Float.parseFloat(sharedPrefs
				.getString("prefFontSizeApp", Float.toString(titleActionBar.getTextSize()))));
		((View) activity.findViewById(R.id.actionBtn).getParent()).setVisibility(View.GONE);
	}
}
