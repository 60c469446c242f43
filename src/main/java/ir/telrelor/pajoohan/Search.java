/*
 * Search screen over a local book database. A query typed in the EditText lists the books that
 * match it, with hit counts. Picking a book pages through its matching passages 30 at a time, and
 * picking a passage opens TextViewer at that page. Each query has two forms, a LIKE scan of
 * contents or a MATCH over searchTb, and isFts chooses between them. onCreate sets isFts 250 ms
 * after start by checking whether searchTb holds rows, and offers to fill it on a background
 * thread if it is empty. lastMatchWord, lastBookId and lastLimit carry the current query, book and
 * page offset between calls, and drawer picks come back through PlaceholderFragment into
 * onSectionAttached.
 */
package ir.telrelor.pajoohan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Search extends ActionBarActivity
        implements NavigationDrawerFragment.NavigationDrawerCallbacks {



     /**
      * Books for the last query, one entry per book_id. The click handler reads this list by row
      * position, so its order must match the adapter's order.
      */
     List<ListModel> list_Books;
     ArrayAdapter<ListModel> adapter_book;

    /**
     * Passages of the chosen book. They are cleared only when a query starts at offset 0; later
     * pages are appended.
     */
    List<ListModel> list_Results;
    ArrayAdapter<ListModel> adapter_result;
    ListView listBookResult,listResult;

    EditText ed;
    ImageButton actionBtn;


    TextView titleActionBar;

    private NavigationDrawerFragment mNavigationDrawerFragment;
    private CharSequence mTitle;


      @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchlayout);
        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // This is read before setTitle runs further down, so restoreActionBar always shows this
        // earlier title, not the search title.
        mTitle = getTitle();
        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                (TouchDrawer) findViewById(R.id.drawer_layout));
        mNavigationDrawerFragment.setAdapterWPic();
        // restoreActionBar assigns actionBtn, which onBackPressed and onSectionAttached use, so it
        // has to run before either of them can fire.
        restoreActionBar();

        // Starting false means the first section-1 attach is only recorded; see onSectionAttached.
        isAttached = false;
        db = new DBAdapter(this);
        db.open();
        list_Books=new ArrayList<ListModel>();
        adapter_book= new ListAdapter(this,list_Books);
        list_Results=new ArrayList<ListModel>();
        adapter_result= new ListAdapter(this,list_Results);
        listBookResult=(ListView)findViewById(R.id.listBookResult);
        listResult=(ListView)findViewById(R.id.listResult);

        ed=(EditText)findViewById(R.id.editText);
        // These are captured before the TextWatcher can clear them, because index 2, the
        // right-hand drawable, is what the watcher puts back when the field becomes empty.
        drawables=ed.getCompoundDrawables();

        Display newdisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
          newdisplay.getMetrics(outMetrics);
        float density  = getResources().getDisplayMetrics().density;

        // Converts the pixel width to dp by dividing by the density.
        float dpWidth  = outMetrics.widthPixels / density;

        ViewGroup.LayoutParams params=listBookResult.getLayoutParams();
        // A third of the width in dp, back in pixels. With 1080 px and density 2.625, dpWidth is
        // 411.43, and a third of it times 2.625 gives 360 px.
        params.width=(int)(dpWidth/3*density);
        ed.setHint(R.string.search_text);
        listBookResult.setFocusableInTouchMode(true);
        setTitle(R.string.search);

        ed.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean eventHandled=false;
                // Only ACTION_DOWN triggers the search, so one Enter press runs one search.
                // Returning true consumes the key so no newline is inserted.
                if(event.getAction() == KeyEvent.ACTION_DOWN  && keyCode == KeyEvent.KEYCODE_ENTER) {
                    getBookListResult(((EditText) v).getText().toString());
                    eventHandled=true;
                }
                return eventHandled;
            }
        });

        ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean eventHandled=false;
                // Handles the search action from the soft keyboard, which is a separate path from
                // the hardware Enter key above.
                if(actionId== EditorInfo.IME_ACTION_SEARCH) {
                    getBookListResult(((EditText) v).getText().toString());
                    eventHandled=true;
                }
                return eventHandled;
            }
        }
        );

        ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text hides all compound drawables. Empty text restores only the right-hand
                // one, so the other three stay cleared.
                if(s!=null && !s.toString().equals("")){
                    ed.setCompoundDrawables(null, null, null, null);
                }else
                {
                    ed.setCompoundDrawables(null,null,drawables[2],null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s==null || s.toString().equals(""))
                {
                    ed.setCompoundDrawables(null,null,drawables[2],null);
                }
            }
        });


        listBookResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListModel obj= list_Books.get(position);
                // Resetting the offset makes getListResult clear the old passages and attach the
                // adapter again.
                lastLimit=0;
                getListResult(obj.getBook_id());
            }
        });

        listResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListModel obj=list_Results.get(position);
                openText(obj.getPage(),obj.getBook_id());
            }
        });

        listResult.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible. For example, with 30 rows, 22 + 8 = 30 moves
                // lastLimit to 30 and loads rows 30 to 59. The check runs on every scroll callback
                // that meets the condition.
                if((firstVisibleItem + visibleItemCount) == totalItemCount && totalItemCount!=0)
                {
                    lastLimit=lastLimit+limitCount;
                    getListResult(lastBookId);
                }
            }
        });

          // Stored so the delayed runnable can build its dialog on this activity.
          context=this;
          Handler h = new Handler();
          // The Handler is created on the main thread, so the check and the dialog run there about
          // 250 ms after onCreate.
          h.postDelayed(new Runnable() {
              @Override
              public void run() {
                  // While searchTb is empty, queries use the LIKE form on contents unless the user
                  // agrees to build the table.
                  if (db.getRecordCount("searchTb","id",null,null,null,null,null) < 1) {
                      isFts=false;
                      AlertDialog.Builder alertDialog=new AlertDialog.Builder(context);
                      alertDialog.setTitle(R.string.app_name);
                      alertDialog.setIcon(R.drawable.ic_launcher);
                      alertDialog.setMessage(R.string.make_index).setPositiveButton(R.string.yes,new DialogInterface.OnClickListener() {
                          @Override
                          public void onClick(DialogInterface arg0, int arg1) {

                              final Context context=Search.this.context;
                              final ProgressDialog progress = new ProgressDialog(context);
                              progress.setTitle("\u062f\u0631\u062d\u0627\u0644 \u0627\u06cc\u062c\u0627\u062f \u0627\u06cc\u0646\u062f\u06a9\u0633");
                              progress.setMessage("\u0644\u0637\u0641\u0627 \u062a\u0627 \u0628\u0633\u062a\u0647 \u0634\u062f\u0646 \u0627\u06cc\u0646 \u067e\u0646\u062c\u0631\u0647 \u0635\u0628\u0631 \u0646\u0645\u0627\u06cc\u06cc\u062f.");
                              // The maximum of 103 is 1 for the start, plus 101 chunk steps, plus
                              // 1 for the commit.
                              progress.setMax(103);
                              progress.setProgress(1);
                              progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                              progress.show();

                              // Builds the normalized search table in 101 chunks on a background thread
                              Runnable queryRunnable = new Runnable() {
                                  @Override
                                  public void run() {
                                      // Integer division plus one gives the chunk size, so 101
                                      // chunks always cover every row. For example, 25000 rows
                                      // gives 251, and 7 rows gives 1.
                                      Cursor c = db.rawQuery("select count(1)/100+1 from contents;", null);
                                      int sta = 0;
                                      int count = 0;
                                      // If the cursor is empty, count stays 0.
                                      if (c.getCount() > 0) {
                                          c.moveToNext();
                                          count = c.getInt(0);
                                      }
                                      c.close();
                                      progress.setProgress(1);
                                      // All 101 chunk inserts share one transaction, which COMMIT
                                      // closes after the loop.
                                      db.insertQuery("BEGIN TRANSACTION ;");
                                      // The loop makes 101 passes, i = 0 to 100. With count 251,
                                      // the offsets run 0, 251, ... 25100, covering 25351 rows.
                                      for (int i = 0; i <= 100; i++) {
                                          // Each chunk copies id, title_id, page and book_id
                                          // unchanged. Its text goes through the nested replace
                                          // calls, which map some characters to others and delete
                                          // others.
                                          db.insertQuery("Insert Into searchTb(id,title_id,page,book_id,text) Select id,title_id,page,book_id,replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(text,'\u0643','\u06a9'),'\u064a','\u06cc'),'\u0625','\u0627'),'\u0623','\u0627'),'\u0622','\u0627'),'\u0629','\u0647'),'\u0624','\u0648'),'\u0652',''),'\u064c',''),'\u064d',''),'\u064b',''),'\u064f',''),'\u0650',''),'\u064e',''),'\u0651',''),'\u0653',''),'\u0670','') From contents limit " + sta + "," + count);
                                          sta = sta + count;
                                          // After chunk i the bar shows i + 2, so it reaches 102
                                          // before the commit sets 103.
                                          progress.setProgress(i + 2);
                                      }
                                      db.insertQuery("COMMIT ;");
                                      progress.setProgress(103);
                                      // The dialog was created on the UI thread, so its dismissal
                                      // is posted back there.
                                      runOnUiThread(new Runnable() {
                                          @Override
                                          public void run() {
                                              progress.dismiss();
                                              isFts = true;
                                          }
                                      });
                                  }
                              };
                              // isFts is set once the table is committed, so searches during
                              // the build keep the LIKE forms on contents.
                              new Thread(queryRunnable).start();
                          }
                      }).setNegativeButton(R.string.no,new DialogInterface.OnClickListener() {
                          @Override
                          public void onClick(DialogInterface dialog, int id) {

                          }
                      });
                      alertDialog.create().show();
                  }else{
                      isFts=true;
                  }
              }
          }, 250);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and resets the button icon; only with the drawer closed
        // does it leave the activity.
        if(mNavigationDrawerFragment.isDrawerOpen()) {
            mNavigationDrawerFragment.closeDrawer();
            actionBtn.setBackgroundResource(R.drawable.actions);
        }else
        {
            super.onBackPressed();
        }
    }



    DBAdapter db;
    /**
     * Saved by getBookListResult so that getListResult and paging reuse the same query.
     */
    String lastMatchWord="";
    /**
     * The book whose passages are shown, kept so scrolling can load its next page.
     */
    String lastBookId;

    boolean isFts=false;
    /**
     * lastLimit is the row offset of the next page and limitCount is the page size used in the
     * LIMIT clauses.
     */
    int lastLimit=0,limitCount=30;
    public void getBookListResult(String matchWord){
        lastMatchWord=matchWord;
        String qry;
        // The word is bound through the placeholder with % on both sides, so LIKE matches it
        // anywhere in the text.
        String[] args = new String[]{"%" + matchWord + "%"};
        qry = "select book_id,count(book_id) from contents where  text like ?  Group by book_id ;";
        if(isFts)
        {
            qry="Select book_id,count(book_id) From searchTb Where Text match  ? Group by book_id ; ";
            // The word gets the letter mapping and mark removal that the index build gave the
            // text. MATCH reads it with MATCH query syntax rather than as a substring.
            matchWord=matchWord.replace('\u0643','\u06a9').replace('\u064a','\u06cc').replace('\u0625','\u0627').replace('\u0623','\u0627').replace('\u0622','\u0627').replace('\u0629','\u0647').replace('\u0624','\u0648').replaceAll("[\u064b-\u0653\u0670]","");
            lastMatchWord=matchWord;
            args = new String[]{matchWord};
        }
        Cursor res=db.rawQuery(qry,args);

        // The list is cleared first, so a query that matches nothing leaves it empty.
        list_Books.clear();
        if (res.getCount() > 0) {
            while (res.moveToNext()) {
                ListModel model = new ListModel();
                String itemId=res.getString(0);
                // The book_id is looked up as a titles id. If no row comes back, the entry shows
                // the raw book_id instead of a title.
                Cursor result=db.rawQuery("select title from  titles   where id = "+ itemId, null);
                if (result.getCount() > 0) {
                    result.moveToNext();
                    itemId=result.getString(0);
                }
                result.close();
                model.setTitle(itemId + " \u0646\u062a\u0627\u06cc\u062c " + res.getString(1));
                // The id field holds the hit count, not a row id.
                model.setId(res.getString(1));
                model.setBook_id(res.getString(0));
                model.setType("6");
                model.setPage("0");
                list_Books.add(model);
            }
        }
        res.close();
        listBookResult.setAdapter(adapter_book);
    }


    public void getListResult(String bookId){
        lastBookId=bookId;
        // The column order is text, id, book_id, the constant 5 and page; the loop below reads
        // them in that order, and 5 becomes the type.
        String qry = "select text,id,book_id,5,page from contents where  text like ?  And book_id ="+ bookId +" Limit "+ Integer.toString(lastLimit)+"," +Integer.toString(limitCount)+" ; ";
        String[] args = new String[]{"%" + lastMatchWord + "%"};
        if(isFts)
        {
            // snippet() returns a short excerpt with the matched terms wrapped in [ and ] and gaps
            // marked by ..., so no window cutting is needed on this path.
            qry="Select  snippet(searchTb, '[', ']', '...'),id,book_id,5,page From searchTb Where Text match  ? And book_id ="+ bookId +"  Limit "+ Integer.toString(lastLimit)+"," + Integer.toString(limitCount) +" ; ";
            args = new String[]{lastMatchWord};
        }
        Cursor res=db.rawQuery(qry,args);
        if (res.getCount() > 0) {
            // Only the first page clears the list; later pages append.
            if(lastLimit==0){
                list_Results.clear();
            }
            while (res.moveToNext()) {
                ListModel model = new ListModel();
                String strText=res.getString(0);
                // Closing tags are first turned into opening ones, so the next line converts both
                // to a paragraph break.
                strText=strText.replace("</ParagraphTag>","<ParagraphTag>");
                strText=strText.replace("<ParagraphTag>","<p>\n");
                // Page tags are removed before the digits are swapped, so \d still matches their
                // ASCII numbers. The second pattern also allows spaces around the number.
                strText=strText.replaceAll("\\<PageTag\\>\\d*\\<\\/PageTag\\>","");
                strText=strText.replaceAll("<PageTag>\\s*\\d*\\s*</PageTag>","");
                // Each ASCII digit is swapped for another code point, so every digit in the
                // passage is shown that way.
                strText=strText.replace("1","\u06f1");
                strText=strText.replace("2","\u06f2");
                strText=strText.replace("3","\u06f3");
                strText=strText.replace("4","\u06f4");
                strText=strText.replace("5","\u06f5");
                strText=strText.replace("6","\u06f6");
                strText=strText.replace("7","\u06f7");
                strText=strText.replace("8","\u06f8");
                strText=strText.replace("9","\u06f9");
                strText=strText.replace("0","\u06f0");
                // Decodes the HTML to plain text. On the LIKE path this value is replaced by the
                // slice below.
                String highlight=Html.fromHtml(strText).toString();

                if(!isFts) {
                    // Builds a window starting about 25 characters before the first hit, snapped
                    // back to a space. For example, a hit at 100 gives s = 75, and a space at 70
                    // makes startPos 70.
                    int s=strText.indexOf(lastMatchWord)-25;
                    int startPos=0;
                    if(s > 0){
                        startPos=strText.lastIndexOf(" ",s);
                        // If there is no earlier space, or the word is not found (indexOf -1 makes
                        // s = -26), the window starts at 0.
                        if(startPos < 0){
                            startPos=0;
                        }
                    }
                    // The end is measured from startPos, then moved forward to the next space. For
                    // a 4-letter word from 70, that is 99, and a space at 103 makes it 103.
                    int endPos=startPos+lastMatchWord.length()+25;
                    endPos=strText.indexOf(" ",endPos);
                    // indexOf returns -1 when there is no later space, so the unsnapped end is
                    // used instead, and it is clamped next.
                    if(endPos < startPos){
                        endPos=startPos+lastMatchWord.length()+25;
                    }
                    if(endPos > strText.length()){
                        endPos=strText.length();
                    }
                    // This slice is taken from strText, not the decoded text, so it keeps any
                    // remaining markup such as <p>.
                    highlight=strText.substring(startPos,endPos);
                }


                model.setTitle(highlight);
                model.setId(res.getString(1));
                model.setBook_id(res.getString(2));
                model.setType(res.getString(3));
                model.setPage(res.getString(4));
                list_Results.add(model);
            }
        }
        res.close();

        // The first page attaches the adapter. Later pages jump to the first new row; for example,
        // lastLimit 30 selects row 30.
        if(lastLimit==0){
            listResult.setAdapter(adapter_result);
        }else
        {
            listResult.setSelection(lastLimit);
        }

    }

    Context context;
    public void openText(String page,String bookID){
        Intent i = new Intent(getApplicationContext(),TextViewer.class);

        // TextViewer receives the page and book id as strings, and id_text is always "0" from
        // here.
        i.putExtra("page",page);
        i.putExtra("bookid",bookID);
        i.putExtra("id_text","0");
        startActivity(i);
    }

    Drawable[] drawables;

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // update the main content by replacing fragments
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Sections are numbered from 1, so drawer position 0 becomes section 1. The fragment's
        // onAttach then calls onSectionAttached.
        fragmentManager.beginTransaction()
                .replace(R.id.container, PlaceholderFragment.newInstance(position + 1))
                .commit();
    }
    boolean isAttached;
    /**
     * Handles a drawer pick. It sets the button icon from the drawer state, then starts the screen
     * for the section number.
     */
    public void onSectionAttached(int number)
    {
        // A section restored with the screen attaches inside super.onCreate, before the drawer and
        // the bar are set up; it has no screen to start again.
        if (actionBtn == null) return;
        if (mNavigationDrawerFragment.isDrawerOpen()){
            actionBtn.setBackgroundResource(R.drawable.actions);
        }else{
            actionBtn.setBackgroundResource(R.drawable.actionsback);
        }
        switch (number) {
            case 1:
                // The first section-1 attach is only recorded; later ones return to MainActivity.
                if(!isAttached) {
                    isAttached = true;
                }else
                {
                    Intent i = new Intent(getApplicationContext(), MainActivity.class);
                    // CLEAR_TOP brings back an existing MainActivity and finishes the activities
                    // above it, rather than stacking another one.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
                break;

            case 2:
                Intent i2 = new Intent(getApplicationContext(),Titles.class);
                startActivity(i2);
                break;
            // There is no case for 3, and any other number only updates the icon.
            case 4:
                Intent i4 = new Intent(getApplicationContext(),Nemayes.class);
                // Nemayes receives type 2 from this screen.
                i4.putExtra("type",2);
                startActivity(i4);
                break;
            case 5:
                Intent i5 = new Intent(getApplicationContext(),BookMark.class);
                startActivity(i5);
                break;
            case 6:
                Intent i6 = new Intent(getApplicationContext(),HistoryRead.class);
                startActivity(i6);
                break;
            case 7:
                Intent i = new Intent(this, UserSettingActivity.class);
                startActivity(i);
                break;
        }
    }
    public void restoreActionBar(){
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setCustomView(R.layout.new_actionbar);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM);

        titleActionBar = (TextView) findViewById(R.id.mytext);
        titleActionBar.setText(mTitle);
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The font asset path comes from the prefFontNameApp preference, with a bundled font as
        // the default.
        Typeface font = Typeface.createFromAsset(getAssets(),sharedPrefs.getString("prefFontNameApp","font/BLotush.ttf"));
        float size=titleActionBar.getTextSize();
        // The size preference is stored as a string and applied in pixels. Its default is the
        // current size, so an unset preference changes nothing, while a non-numeric value throws
        // NumberFormatException.
        titleActionBar.setTextSize(TypedValue.COMPLEX_UNIT_PX,Float.parseFloat(sharedPrefs.getString("prefFontSizeApp",Float.toString(size))));
        titleActionBar.setTypeface(font);
        actionBtn=(ImageButton)findViewById(R.id.actionBtn);
        // This toggles the drawer and swaps the icon to match. Each call to restoreActionBar
        // replaces this listener.
        actionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNavigationDrawerFragment.isDrawerOpen()) {
                    mNavigationDrawerFragment.closeDrawer();
                    actionBtn.setBackgroundResource(R.drawable.actions);
                } else {
                    mNavigationDrawerFragment.openDrawer();
                    actionBtn.setBackgroundResource(R.drawable.actionsback);
                }
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated and the bar redrawn only while the drawer is closed; otherwise the
        // default behaviour runs.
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

        // Settings is consumed here without doing anything.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public static class PlaceholderFragment extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Stores the section number in the arguments, where onAttach reads it back.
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
        public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_main, container, false);
            return rootView;
        }

        @Override
        public void onAttach(Activity activity) {
            // onAttach casts the host to Search, so this fragment works only inside Search.
            super.onAttach(activity);
            ((Search) activity).onSectionAttached(getArguments().getInt(ARG_SECTION_NUMBER));
        }
    }

}
