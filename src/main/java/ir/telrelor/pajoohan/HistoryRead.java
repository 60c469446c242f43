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

/**
 * Screen listing the reading history from the book_read table, newest first, with a text box that
 * narrows the list by title.
 */
public class HistoryRead extends ActionBarActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks{
	/**
	 * Fragment managing the behaviors, interactions and presentation of the
	 * navigation drawer.
	 */
	private NavigationDrawerFragment mNavigationDrawerFragment;
	List<ListModel> lists;
	ListView listSub;
	ArrayAdapter<ListModel> adapter;
	DBAdapter db;
	EditText ed;
    Drawable[] drawables;

	ImageButton actionBtn;
	boolean isAttached;
	/**
	 * Used to store the last screen title. For use in
	 * {@link #restoreActionBar()}.
	 */
	private CharSequence mTitle;
	TextView titleActionBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must hold navigation_drawer, drawer_layout, listsub and editText, because
		// each is looked up by id below.
		setContentView(R.layout.activity_titles);

		mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
		mTitle = getTitle();

		// Set up the drawer.
		mNavigationDrawerFragment.setUp(R.id.navigation_drawer,(TouchDrawer) findViewById(R.id.drawer_layout));
		mNavigationDrawerFragment.setAdapterWPic();
		// restoreActionBar assigns actionBtn, so this call must come before anything that changes
		// the button's background.
		restoreActionBar();
		// The first section-1 attach from the drawer only sets this flag; later section-1
		// selections go to MainActivity.
		isAttached=false;
		
		// The database is opened here and must stay open, because every text change calls
		// updateList.
		db = new DBAdapter(HistoryRead.this);
	    db.open();

	    lists = new ArrayList<ListModel>();
	    // The adapter holds this same list instance, so updateList refills it in place rather than
	    // replacing it.
	    adapter = new ListAdapter(HistoryRead.this, lists);
	    listSub = (ListView) findViewById(R.id.listsub);
	    listSub.setTextFilterEnabled(true);
	    
	    ed = (EditText) findViewById(R.id.editText);
        // Index 2 is the right-hand compound drawable, kept so it can be put back when the box is
        // emptied.
        drawables = ed.getCompoundDrawables();
        
        
        // An empty clause loads the whole history before the user types.
        updateList("");
        ed.setHint(R.string.limit_list);
        listSub.setFocusableInTouchMode(true);
        // Focus goes to the list so the soft keyboard does not open on the filter box at start.
        listSub.requestFocus();
    	ed.setOnKeyListener(new View.OnKeyListener() {	
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// If the event is a key-down event on the "enter" button
				if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
						(keyCode == KeyEvent.KEYCODE_ENTER)) {
					// Enter key-down is consumed, so the single-line filter box gets no newline.
					return true;
				}
				return false;

			}
		});
		
		ed.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// The right drawable shows only while the box is empty and is removed as soon as
				// text is typed.
				if(s==null ||  s.toString().isEmpty() ) ed.setCompoundDrawables(null,null,drawables[2] ,null);
				else  ed.setCompoundDrawables(null,null, null,null);
			
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Quotes are doubled so the typed text stays inside the SQL string literal
				updateList(" And title Like '%"+String.valueOf(s).replace("'", "''")+"%'");
				// The drawable is checked again here, after the list has been refreshed for the
				// new text.
				if(s==null ||  s.toString().isEmpty() ) ed.setCompoundDrawables(null,null,drawables[2] ,null);
			}
		});
		
		
		listSub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			// The position indexes the same list the adapter shows, so it matches the tapped row.
			ListModel m=lists.get(position); 
			openText(m.getPage(),m.getBook_id());
			}

			
			});
		
		
	}

    @Override
    public void onBackPressed(){
    	if (mNavigationDrawerFragment.isDrawerOpen())
    	{
    		mNavigationDrawerFragment.closeDrawer();
    		// The button background is reset by hand because closing the drawer here does not
    		// update it.
    		actionBtn.setBackgroundResource(R.drawable.actions);
    	}
    	else
    	{
    		super.onBackPressed();
    	}
    }
    
    /**
     * where is pasted directly into the SQL's Where clause, after a condition that always holds, so
     * it must be empty or begin with " And ".
     */
    void updateList(String where)
    {
    	   
	    // Column 0 joins the book title (type 2) and the title of the page read (title_id), with
	    // COALESCE making a missing part ''. For example, "Book" and "Chapter" give "Book
	    // Chapter".
	    Cursor CR = db.rawQuery("Select  COALESCE(titles.title,'')|| ' '||COALESCE((Select title from titles where id = book_read.title_id),''),book_read.id,book_read.book_id,book_read.page From  book_read " +
					    		" left join titles on book_read.book_id=titles.book_id and titles.type=2 Where 1=1 "+where+" " +
					    		" ORDER BY book_read.id DESC ; ", null);

	    
	    // The list is cleared first, so a filter that matches nothing leaves it empty.
	    lists.clear();
	    if(CR.getCount()>0)
	    {
	    while (CR.moveToNext()) {
		    	ListModel lm=new ListModel();
		    	lm.setTitle(CR.getString(0));
		    	lm.setId(CR.getString(1));
		    	lm.setBook_id(CR.getString(2));
		    	lm.setPage(CR.getString(3));
		    	// Type "3" makes ListAdapter show the book icon for every history row.
		    	lm.setType("3");
		    	lists.add(lm);
		    }
	    }
	    CR.close();
	    // Setting the adapter again makes the ListView redraw from the refilled list.
	    listSub.setAdapter(adapter);
    } 
    
	/**
	 * id_text "0" is passed to TextViewer, which opens the text by page and book id.
	 */
	public void openText(String page ,String book_id)
	{

			Intent i = new Intent(getApplicationContext(), TextViewer.class);
                	i.putExtra("page",page);
                	i.putExtra("bookid",book_id);
                	i.putExtra("id_text","0");
					startActivity(i);
	}
	
	@Override
	public void onNavigationDrawerItemSelected(int position) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager
				.beginTransaction()
				.replace(R.id.container, PlaceholderFragment.newInstance(position + 1))
				.commit();
	}

	/**
	 * This is called from PlaceholderFragment.onAttach with the section number. Number 6 has no
	 * case and only updates the button.
	 */
	public void onSectionAttached(int number) {
		// A section restored with the screen attaches inside super.onCreate, before the drawer and
		// the bar are set up; it has no screen to start again.
		if (actionBtn == null) return;
		if (mNavigationDrawerFragment.isDrawerOpen()) {
			actionBtn.setBackgroundResource(R.drawable.actions);
		}
		else{
			actionBtn.setBackgroundResource(R.drawable.actionsback);
		}
		switch (number) {
		case 1:
			if(!isAttached){
				isAttached = true;
			}else{
				Intent i = new Intent(getApplicationContext(),MainActivity.class);
				// CLEAR_TOP returns to a MainActivity that is already on the back stack instead of
				// stacking another one.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
			break;
		case 2:
			Intent t = new Intent(getApplicationContext(),Titles.class);
    		startActivity(t);
			
			break;
		case 3:
			
			// open Search
			Intent s = new Intent(getApplicationContext(),Search.class);
			startActivity(s);
			break;
		case 4:
			// open nemayes support
			Intent k = new Intent(getApplicationContext(),Nemayes.class);
			// type 2 is passed to Nemayes as an int extra.
			k.putExtra("type", 2);
			startActivity(k);
			break;
		case 5:
			Intent BM = new Intent(getApplicationContext(),BookMark.class);
			startActivity(BM);
			break;
		case 7:
		    Intent setting = new Intent(this,UserSettingActivity.class);
		    startActivity(setting);
			break;
		}
	}

	public void restoreActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setCustomView(R.layout.new_actionbar);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
		// mytext and actionBtn are found through the activity, so the custom view must be set
		// before these lookups.
		titleActionBar = (TextView)findViewById(R.id.mytext);
		titleActionBar.setText(mTitle);
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The font path comes from preferences and must name an asset file; createFromAsset fails
		// if it is missing.
		Typeface font = Typeface.createFromAsset(getAssets(),prefs.getString("prefFontNameApp","font/BLotush.ttf"));
		float originTextSize = titleActionBar.getTextSize();
		// The stored size is read as pixels. When no value is stored, the current size is used, so
		// the size stays the same.
		titleActionBar.setTextSize(TypedValue.COMPLEX_UNIT_PX, Float.parseFloat(prefs.getString("prefFontSizeApp",Float.toString(originTextSize))));
		titleActionBar.setTypeface(font);
		

		actionBtn = (ImageButton)findViewById(R.id.actionBtn);
		actionBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mNavigationDrawerFragment.isDrawerOpen())
				{
					mNavigationDrawerFragment.closeDrawer();
					actionBtn.setBackgroundResource(R.drawable.actions);
				}
				else
				{
					mNavigationDrawerFragment.openDrawer();
					actionBtn.setBackgroundResource(R.drawable.actionsback);
				}
				
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (!mNavigationDrawerFragment.isDrawerOpen()) {
			// Only show items in the action bar relevant to this screen
			// if the drawer is not showing. Otherwise, let the drawer
			// decide what to show in the action bar.
			getMenuInflater().inflate(R.menu.titles, menu);
			// The action bar is rebuilt every time the menu is created while the drawer is closed.
			restoreActionBar();
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	
	/**
	 * Empty section fragment; it exists so that attaching it reports the selected section to
	 * HistoryRead.
	 */
	public static class PlaceholderFragment extends Fragment {
		/**
		 * The fragment argument representing the section number for a
		 * fragment.
		 */
		private static final String ARG_SECTION_NUMBER = "section_number";

		/**
		 * Returns a new instance of this fragment for the given section
		 * number.
		 */
		public static PlaceholderFragment newInstance(int sectionNumber) {
			PlaceholderFragment fragment = new PlaceholderFragment();
			Bundle args = new Bundle();
			args.putInt(ARG_SECTION_NUMBER, sectionNumber);
			fragment.setArguments(args);
			return fragment;
		}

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
			((HistoryRead) activity).onSectionAttached(getArguments().getInt(
					ARG_SECTION_NUMBER));
		}
	}

}
