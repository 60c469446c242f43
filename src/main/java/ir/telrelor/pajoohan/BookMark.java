/*
 * Screen that lists saved bookmarks from the local database, each labelled with its book's title
 * and page, newest first. onCreate sets up the navigation drawer and the custom action bar, opens
 * DBAdapter, and fills the shared lists and adapter through updateList. Typing in the search field
 * runs updateList again with a LIKE filter on the title, and tapping a row starts TextViewer at
 * that bookmark's book and page. A drawer choice puts a PlaceholderFragment into the container,
 * and its onAttach calls onSectionAttached, which starts the screen for that section.
 */
package ir.telrelor.pajoohan;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BookMark extends ActionBarActivity 
implements NavigationDrawerFragment.NavigationDrawerCallbacks {
	/**
	 * Opened in onCreate; updateList queries it every time the filter text changes.
	 */
	DBAdapter db;
	ArrayAdapter<ListModel> adapter;
	/**
	 * Backing list of the adapter and of the click handler; updateList clears and refills this
	 * same list, so adapter rows and click positions stay in step.
	 */
	List<ListModel> lists;
	EditText ed;
	ListView listSub;
	/**
	 * Compound drawables taken from the search field at start; index 2 is the right-hand one,
	 * shown while the field is empty and removed while it holds text.
	 */
	Drawable[] drawables;
	private CharSequence mTitle;
	private NavigationDrawerFragment mNavigationDrawerFragment;
	TextView titleActionBar;
	ImageButton actionBtn;
	/**
	 * False until section 1 first attaches; that first attach only sets it, and later attaches of
	 * section 1 go to MainActivity.
	 */
	boolean isAttached;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_titles);
		mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
				.findFragmentById(R.id.navigation_drawer);
		mTitle = getTitle();
		mNavigationDrawerFragment.setUp(
				R.id.navigation_drawer,
				(TouchDrawer) findViewById(R.id.drawer_layout)
				);
		mNavigationDrawerFragment.setAdapterWPic();
		// restoreActionBar assigns titleActionBar and actionBtn, which onBackPressed and
		// onSectionAttached use.
		restoreActionBar();
		isAttached=false;
		db=new DBAdapter(this);
		db.open();
		lists=new ArrayList<ListModel>();
		adapter =new ListAdapter(this, lists);
		listSub=(ListView) findViewById(R.id.listsub);
		listSub.setTextFilterEnabled(true);
		ed=(EditText) findViewById(R.id.editText);
		drawables=ed.getCompoundDrawables();
		// An empty where clause with no arguments loads every bookmark.
		updateList("");
		ed.setHint(R.string.limit_list);
		// Focus goes to the list, so the search field does not hold it when the screen opens.
		listSub.setFocusableInTouchMode(true);
		listSub.requestFocus();
		ed.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// swallow the Enter key press
				if (event.getAction() == KeyEvent.ACTION_DOWN)
					if (keyCode == KeyEvent.KEYCODE_ENTER) {
						return true;
					}
				// Every other key, and the release of Enter, goes on to the default handling.
				return false;
			}
		});
		ed.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Empty text shows the right-hand drawable taken at start; any text removes all
				// four.
				if(s==null || s.length() == 0){
					ed.setCompoundDrawables(null, null, drawables[2], null);
				}
				else {
					ed.setCompoundDrawables(null, null, null, null);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// With an empty field the pattern is %%, which matches any title but, unlike the first
			// load, drops bookmarks that have no type-2 title row, because LIKE on the NULL from
			// the left join is not true; typing ab binds %ab% and keeps titles containing ab.
			public void afterTextChanged(Editable s) {
				// The typed text narrows the bookmarks by book title.
				updateList(" Where title Like ? ", "%" + s + "%");
				if(s==null || s.length() == 0){
					ed.setCompoundDrawables(null, null, drawables[2], null);
				}
			}
		});

		listSub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long ida) {
				// position indexes lists directly, since the adapter was built on that same list.
				ListModel lastSelectedModel=lists.get(position);
				openText(lastSelectedModel.getPage(), lastSelectedModel.getBook_id());
			}
		});
	}
	/**
	 * With the drawer open, Back only closes it and resets the button icon; a second Back leaves
	 * the screen.
	 */
	public void onBackPressed() {
		if(mNavigationDrawerFragment.isDrawerOpen()){
			mNavigationDrawerFragment.closeDrawer();
			actionBtn.setBackgroundResource(R.drawable.actions);
		}else{
			super.onBackPressed();
		}
	};

	/**
	 * whereQuery is pasted into the SQL as raw text between the join and ORDER BY, so it must be
	 * empty or a complete clause with its own leading keyword; args fill its placeholders.
	 */
	void updateList(String whereQuery, String... args) {
		// Column 0 is the book title, a fixed word and the page number, e.g. a title X with page
		// 12 gives X, the word, then 12; COALESCE keeps the text from becoming NULL when a
		// bookmark has no type-2 title row. If several type-2 titles share a book_id, the bookmark
		// appears once for each of them.
		Cursor c = db.rawQuery("Select "
				+ " COALESCE(titles.title,'')|| ' صفحه '||"
				+ "COALESCE(book_mark.page,'')"
				+ ",book_mark.id,book_mark.book_id,book_mark.page " +
				"From  book_mark " +
				" left join titles on book_mark.book_id=titles.book_id and titles.type=2 "
				+ " "  
				+ whereQuery
				+ " ORDER BY book_mark.id DESC ; "
				, args);
		// The list is cleared first, so zero rows leave it empty.
		lists.clear();
		if (c.getCount() > 0) {
			while (c.moveToNext()) {
				ListModel model=new ListModel();
				model.setTitle(c.getString(0));
				model.setId(c.getString(1));
				model.setBook_id(c.getString(2));
				model.setPage(c.getString(3));
				model.setType("1");
				lists.add(model);
			}
		}
		c.close();
		// Setting the adapter again makes the ListView redraw from the refilled list.
		listSub.setAdapter(adapter);
	}
	/**
	 * page and book id are passed as strings, with id_text fixed at "0"; TextViewer reads these
	 * extras.
	 */
	public void openText(String page,String bookid){
		Intent i= new Intent(getApplicationContext(),TextViewer.class);
		i.putExtra("page", page);
		i.putExtra("bookid", bookid);
		i.putExtra("id_text", "0");
		startActivity(i);
	}
	/**
	 * Drawer positions start at 0, so adding 1 gives section numbers from 1: position 0 becomes
	 * section 1.
	 */
	@Override
	public void onNavigationDrawerItemSelected(int position) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager
		.beginTransaction()
		.replace(R.id.container,
				PlaceholderFragment.newInstance(position + 1)).commit();
	}

	public void onSectionAttached(int number) {
		// A section restored with the screen attaches inside super.onCreate, before the drawer and
		// the bar are set up; it has no screen to start again.
		if (actionBtn == null) return;
		// The button icon follows the drawer state: actions when it is open, actionsback when it
		// is closed.
		if(mNavigationDrawerFragment.isDrawerOpen()){
			actionBtn.setBackgroundResource(R.drawable.actions);
		}else{
			actionBtn.setBackgroundResource(R.drawable.actionsback);
		}
		Intent i;
		// Section 5, and any number without a case, only updates the icon.
		switch (number) {
		case 1:
			if(!isAttached){
				isAttached=true;
				break;
			}
			i= new Intent(getApplicationContext(),MainActivity.class);
			// If MainActivity is already in the task, the activities above it are finished instead
			// of a new copy being stacked.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			break;
		case 2:
			i= new Intent(getApplicationContext(),Titles.class);
			startActivity(i);
			break;
		case 3:
			i= new Intent(getApplicationContext(),Search.class);
			startActivity(i);
			break;
		case 4:
			i= new Intent(getApplicationContext(),Nemayes.class);
			i.putExtra("type", 2);
			startActivity(i);
			break;
		case 6:
			i= new Intent(getApplicationContext(),HistoryRead.class);
			startActivity(i);
			break;
		case 7:
			i= new Intent(this,UserSettingActivity.class);
			startActivity(i);
			break;
		}
	}

	/**
	 * Called from onCreate and again from onCreateOptionsMenu while the drawer is closed, so the
	 * font settings are read again each time the menu is built.
	 */
	public void restoreActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setCustomView(R.layout.new_actionbar);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
				| ActionBar.DISPLAY_SHOW_HOME);
		titleActionBar=(TextView) findViewById(R.id.mytext);
		titleActionBar.setText(mTitle); 
		//Custom Font
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The font is an asset path taken from prefFontNameApp; a path that names no asset makes
		// createFromAsset fail.
		Typeface font = Typeface.createFromAsset(getAssets(), 
				sharedPrefs.getString("prefFontNameApp", "font/BLotush.ttf"));  
		float baseSize=titleActionBar.getTextSize();
		// The size setting is a string read as pixels; with no stored value the default is the
		// current size, so nothing changes; a stored "18.5" gives 18.5 px, and text that is not a
		// number makes parseFloat throw.
		titleActionBar.setTextSize(TypedValue.COMPLEX_UNIT_PX,Float.parseFloat(sharedPrefs.getString("prefFontSizeApp", Float.toString(baseSize))));
		titleActionBar.setTypeface(font);

		//set navigation btn
		actionBtn=(ImageButton) findViewById(R.id.actionBtn);
		// Toggles the drawer and swaps the icon to match the new state.
		actionBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mNavigationDrawerFragment.isDrawerOpen()){
					mNavigationDrawerFragment.closeDrawer();
					actionBtn.setBackgroundResource(R.drawable.actions);
				}else{
					mNavigationDrawerFragment.openDrawer();
					actionBtn.setBackgroundResource(R.drawable.actionsback);
				}
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is inflated only while the drawer is closed.
		if (!mNavigationDrawerFragment.isDrawerOpen()) {
			getMenuInflater().inflate(R.menu.titles, menu);
			restoreActionBar();
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Settings is consumed here with no action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * Carries only a section number; onAttach casts its activity to BookMark, so it can be
	 * attached to no other activity.
	 */
	public static class PlaceholderFragment extends Fragment {
		private static final String ARG_SECTION_NUMBER = "section_number";
		public static PlaceholderFragment newInstance(int sectionNumber) {
			PlaceholderFragment fragment = new PlaceholderFragment();
			Bundle args = new Bundle();
			args.putInt(ARG_SECTION_NUMBER, sectionNumber);
			fragment.setArguments(args);
			return fragment;
		}
		/**
		 * The empty public constructor lets the framework re-create the fragment, and the
		 * arguments bundle brings back its section number.
		 */
		public PlaceholderFragment() {
		}
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_main, container,
					false);
			return rootView;
		}

		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			((BookMark) activity).onSectionAttached(getArguments().getInt(
					ARG_SECTION_NUMBER));
		}
	}

}
