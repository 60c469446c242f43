/*
 * Browses a tree of titles stored in the titles table one level at a time, and opens TextViewer at
 * a title's page when a type 5 title or a title with no children is tapped. updateList is the one
 * place that loads a level. It refills lists, which backs the shared adapter, and it moves
 * lastParent and beforParent, which the back button and the search box read. The search box
 * reloads the same level with a LIKE filter on every edit. Drawer picks swap in a
 * PlaceholderFragment, whose attach calls onSectionAttached to start another screen.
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

public class Titles
extends ActionBarActivity
implements NavigationDrawerFragment.NavigationDrawerCallbacks {

	/**
	 * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
	 */
	private NavigationDrawerFragment mNavigationDrawerFragment;

	/**
	 * Used to store the last screen title. For use in {@link #restoreActionBar()}.
	 */
	private CharSequence mTitle;
	/**
	 * Rows of the shown level; adapter reads this same list, so updateList changes it in place and
	 * then sets the adapter again.
	 */
	List<ListModel> lists ;
	ArrayAdapter<ListModel> adapter;
	
	ListView listSub ;
	TextView titleActionBar ;
	 /**
	  * Id of the level on screen, "0" for the root; the search box filters within it.
	  */
	 String lastParent;
	 /**
	  * Parent id of that level, where back returns; "0" when updateList finds no row for the shown
	  * id, as at the root.
	  */
	 String beforParent ;
	 DBAdapter db ;
	 EditText ed;
	 /**
	  * Compound drawables read once at start, in the order left, top, right, bottom, so the right
	  * icon can be put back whenever the box empties.
	  */
	 Drawable[] drawables;
	 ImageButton actionBtn;
	 /**
	  * Set by the first attach of section 1, so only later picks of section 1 restart
	  * MainActivity.
	  */
	 boolean isAttached ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_titles);
		
		mNavigationDrawerFragment = (NavigationDrawerFragment)
				getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
		mTitle = getTitle();

		// Set up the drawer.
		mNavigationDrawerFragment.setUp(
				R.id.navigation_drawer,
				(TouchDrawer) findViewById(R.id.drawer_layout));
		mNavigationDrawerFragment.setAdapterWPic();
		restoreActionBar();
		isAttached = false;
		 // Start at the root level before the first load.
		 beforParent="0";
		 lastParent = "0";
		db = new DBAdapter(this);
		db.open();
		lists = new ArrayList<ListModel>();
	  adapter  = new ListAdapter(this, lists);
		listSub = (ListView) findViewById(R.id.listsub);
		listSub.setTextFilterEnabled(true);
		ed = (EditText)findViewById(R.id.editText);
		drawables = ed.getCompoundDrawables();
		updateList("0", "");
		ed.setHint(R.string.limit_list);

		// Gives the list the focus rather than the search box.
		listSub.setFocusableInTouchMode(true);
		listSub.requestFocus();

        ed.setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(View view, int keyCode, KeyEvent event) {
            		// Consumes the Enter key-down so the field's own Enter handling never runs;
            		// every other key passes through.
            		if(event.getAction() == KeyEvent.ACTION_DOWN &&
                            keyCode == KeyEvent.KEYCODE_ENTER){
            			return true;
            		}else{
            			return false;
            		}
            	}
            	});
		ed.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The right icon shows only while the box is empty and is hidden as soon as text
				// is typed.
				if(s==null || s.length()==0){
					ed.setCompoundDrawables(null, null, drawables[2], null);
				}else{
					ed.setCompoundDrawables(null, null, null, null);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// quotes are doubled so the typed text stays inside the SQL literal
				updateList(lastParent, " And title Like '%"+String.valueOf(s).replace("'", "''")+"%'");
				if(s==null || s.length()==0){
					ed.setCompoundDrawables(null, null, drawables[2], null);
				}
			}
		});
		
		listSub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				ListModel lastSelectedModel = lists.get(position);
				// Type 5 always opens the text. Any other type first tries to descend, and it
				// opens the text only when updateList finds no children, which leaves the list as
				// it was. Example: tapping id 12 of type 3 with two children shows those two; with
				// none, it opens TextViewer at 12's page and book.
				int ty = Integer.parseInt(lastSelectedModel.getType());
				if(ty==5){
					openText(lastSelectedModel.getPage(),lastSelectedModel.getBook_id());
				}else{
					boolean haveChilds = updateList(lastSelectedModel.getId(), "");
					if(!haveChilds){
						openText(lastSelectedModel.getPage(), lastSelectedModel.getBook_id());
					}}			}
		});
	}

	@Override
	public void onBackPressed() {
			// close drawer when drawer open
		if (mNavigationDrawerFragment.isDrawerOpen()){
			// Closing here sets the same button image that the bar button sets when it closes the
			// drawer.
			mNavigationDrawerFragment.closeDrawer();
				actionBtn.setBackgroundResource(R.drawable.actions);

		}else{
		if(beforParent=="0"){
			super.onBackPressed();
		}
		else
		{
			// Shows the parent level; updateList then looks up that level's own parent, so each
			// press climbs one step.
			updateList(beforParent, "");
		}}
	}

	/**
	 * Loads the children of parentId, sorted by ordering and narrowed by whereQuery, and returns
	 * whether any matched. whereQuery is empty or an SQL fragment that starts with And. It also
	 * sets the activity title: the book Name when the type read last is above 2, otherwise the
	 * book-list string.
	 */
	boolean updateList(String parentId,String whereQuery){
		boolean haveChilds = false;
		// A title without children leaves the list as it was, and these two with it.
		String shownParent = lastParent, shownBefore = beforParent;
		// Reset first so that a parentId with no row leaves the back target at the root.
		beforParent = "0";
		lastParent = parentId;
		 String book_id ="";
		 Cursor c = db.rawQuery("select title,id,book_id,type,page from titles where parent ="+parentId+
		 		" "+whereQuery+" order by ordering   ",null);
		 int ty =1;
		 // A filter that matches nothing empties the list.
		 if(whereQuery.length()>0) lists.clear();
		 if(c.getCount()>0){
			 lists.clear();
			 haveChilds=true;
		 while(c.moveToNext()){
			ListModel model = new ListModel();
			model.setTitle(c.getString(0));
			model.setId(c.getString(1));
			model.setBook_id(c.getString(2));
			model.setType(c.getString(3));
			model.setPage(c.getString(4));
			 book_id=c.getString(2);
			 ty =Integer.parseInt(c.getString(3));
			 // Type 2 rows get a label of Name, neviName and nasherName from BookPeroperty joined
			 // with markup; a missing neviName or nasherName counts as empty.
			 if(ty==2){

				 Cursor c2= db.rawQuery("Select  '<b>'||Name||'</b><br>'||COALESCE(neviName,'')||'<br>'||COALESCE(nasherName,'') AS expr1 From BookPeroperty  where id =" + book_id, null);
					if(c2.getCount()>0){
						 c2.moveToNext();
						 model.setTitle(c2.getString(0));
					}	
					c2.close();
			 }
			lists.add(model);
		}}
		c.close();
		// Reads the parent of parentId for the back button; with no row, beforParent stays "0".
		Cursor c3=  db.rawQuery("select parent,type from titles where id ="+parentId,null);
		if(c3.getCount()>0){
			c3.moveToNext();
			beforParent = c3.getString(0);
		}
		c3.close();
		 listSub.setAdapter(adapter);
		 // With no children, the book and type come from the parentId row itself, for the title.
		 // The level state saved at the top is then put back, so the screen still belongs to the
		 // level it showed before.
		 if(!haveChilds){   
			 Cursor c4 =  db.rawQuery("select book_id,type from titles where id ="+parentId+
				 		" "+whereQuery+" order by ordering   ",null);
             if(c4.getCount()>0){
            	 c4.moveToNext();
            	 book_id = c4.getString(0);
            	  ty = Integer.parseInt(c4.getString(1));
             }
             c4.close();
             lastParent = shownParent;
             beforParent = shownBefore;
		 }
		 // ty comes from the last child row, from parentId's own row, or stays 1 if neither was
		 // read. For example, a level whose last child is type 3 of book 7 shows book 7's Name.
		 if(ty>2){
		 Cursor c2=  db.rawQuery("Select  Name From BookPeroperty  where id ="+book_id,null);
			 if(c2.getCount()>0){
				 c2.moveToNext();
				 setTitle(c2.getString(0));
			 }else{
				 setTitle("");
			 } 
			 c2.close();
		 }else{
			 setTitle(R.string.list_books);
		 }
		 return haveChilds;
	}
	/**
	 * Opens the reader at the given page of the given book; id_text is always "0" from here.
	 */
	public void openText(String page ,String bookId){
		Intent i = new Intent(getApplicationContext(), TextViewer.class);
	 	i.putExtra("page", page);
		i.putExtra("bookid", bookId);
				i.putExtra("id_text", "0");
	 	startActivity(i);
	}
	@Override
	public void onNavigationDrawerItemSelected(int position) {
		// update the main content by replacing fragments
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Drawer positions start at 0 and sections at 1, so position 0 attaches section 1.
		fragmentManager.beginTransaction()
		.replace(R.id.container, PlaceholderFragment.newInstance(position + 1))
        .commit();
	}

	public void onSectionAttached(int number) {
		// A section restored with the screen attaches inside super.onCreate, before the drawer and
		// the bar are set up; it has no screen to start again.
		if (actionBtn == null) return;
		// The button image follows the drawer: actions while it is open, actionsback while it is
		// closed.
		if (mNavigationDrawerFragment.isDrawerOpen())
			 actionBtn.setBackgroundResource(R.drawable.actions);
		else
			actionBtn.setBackgroundResource(R.drawable.actionsback);

		// Section 2 and numbers above 7 have no case and start nothing.
		switch (number) {
		case 1:
			if (!isAttached) {
				isAttached = true;
			} else {
				Intent i = new Intent(getApplicationContext(), MainActivity.class);
				// CLEAR_TOP brings back a MainActivity already in the task and finishes the
				// activities above it, this one included.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
			break;
		case 3:
			Intent i = new Intent(getApplicationContext(), Search.class);
			startActivity(i);
			break;
		case 4:
			i = new Intent(getApplicationContext(), Nemayes.class);
			i.putExtra("type", 2);
			startActivity(i);
			break;
		case 5:
			i = new Intent(getApplicationContext(), BookMark.class);
			startActivity(i);
			break;
		case 6:
			i = new Intent(getApplicationContext(), HistoryRead.class);
			startActivity(i);
			break;
		case 7:
			i = new Intent(this, UserSettingActivity.class);
	        startActivity(i);
			break;
		}
	}

	/**
	 * Replaces the bar contents with new_actionbar and styles its title from the preferences. It
	 * runs from onCreate and from onCreateOptionsMenu, so the button listener is set again each
	 * time.
	 */
	public void restoreActionBar() {

		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
	    actionBar.setDisplayShowTitleEnabled(true);
	actionBar.setCustomView(R.layout.new_actionbar);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM| ActionBar.DISPLAY_SHOW_HOME);
		 titleActionBar = (TextView) findViewById(R.id.mytext);
		titleActionBar.setText(mTitle);
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The font path from prefFontNameApp is relative to the assets; a path with no such asset
		// makes createFromAsset throw.
		Typeface font = Typeface.createFromAsset(getAssets(),sharedPrefs.getString("prefFontNameApp", "font/BLotush.ttf"));
		float baseSize = titleActionBar.getTextSize();
		// The size is in pixels and defaults to the view's current size; a stored value that isn't
		// a number makes parseFloat throw NumberFormatException.
		baseSize = Float.parseFloat(sharedPrefs.getString("prefFontSizeApp", Float.toString(baseSize)));
		titleActionBar.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSize);
		titleActionBar.setTypeface(font);
		actionBtn = (ImageButton) findViewById(R.id.actionBtn);
		actionBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mNavigationDrawerFragment.isDrawerOpen()) {
					mNavigationDrawerFragment.closeDrawer();
					actionBtn.setBackgroundResource(R.drawable.actions);
				}else {
					mNavigationDrawerFragment.openDrawer();
					actionBtn.setBackgroundResource(R.drawable.actionsback);
				}

			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the titles menu only while the drawer is closed; while it is open, the default
		// handling runs and the bar is left as it is.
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
		// The settings item is consumed without any action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	
	/**
	 * Section fragment with an empty layout; its only job is to report its section number to the
	 * host when attached.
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

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_main, container, false);
			return rootView;
		}

		@Override
		public void onAttach(Activity activity) {
			// The host must be a Titles, or the cast throws ClassCastException.
			super.onAttach(activity);
			((Titles) activity).onSectionAttached(
					getArguments().getInt(ARG_SECTION_NUMBER));
		}
	}
}
