/*
 * Home screen of the app: sets up the navigation drawer and a custom action bar in the user's
 * chosen font, creates the app's folders on external storage, then loads its data and wires the
 * three main buttons. onCreate calls prepareData. If the data file is missing, prepareData shows a
 * progress dialog and, after a short delay, copyData copies the bundled database asset there and
 * calls openData; otherwise openData runs directly. openData opens the DBAdapter and, if the
 * titles table is empty, runs the SQL statements from a raw resource in one transaction. Drawer
 * choices come back through PlaceholderFragment.onAttach into onSectionAttached, which starts the
 * matching activity.
 */
package ir.telrelor.pajoohan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends ActionBarActivity implements
		NavigationDrawerFragment.NavigationDrawerCallbacks {

	/**
	 * Found in onCreate and used by the back key, the action button, the menu and section
	 * callbacks to read and change the drawer's open state.
	 */
	private NavigationDrawerFragment mNavigationDrawerFragment;

	/**
	 * Activity title captured in onCreate; restoreActionBar puts it into the custom bar's text
	 * view.
	 */
	private CharSequence mTitle;

	TextView titleActionBar;
	ImageButton actionBtn;
	/**
	 * Set by the first back press and cleared 2000 ms later; a second press inside that window
	 * exits.
	 */
	boolean doubleBackToExitPressedOnce = false;

	/**
	 * Stays null until openData runs, which happens only after one or two delayed runnables.
	 */
	DBAdapter db;

	/**
	 * Holds either 100 or 400. It is both the delay in milliseconds for the posted runnable and
	 * the flag that runnable checks: 400 means a dialog is showing and work must be done.
	 */
	int time;

	/**
	 * Preferences file "text" and its editor, set in openData; the rate-app button in
	 * backButtonHandler writes "star" through shpE, so that button depends on openData having run.
	 */
	SharedPreferences shp;
	SharedPreferences.Editor shpE;

	Context context;

	/**
	 * Wired only at the end of openData, so they do nothing until the data step has reached that
	 * point.
	 */
	ImageButton btnBookList, btnSearch, btnHistory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
				.findFragmentById(R.id.navigation_drawer);
		mTitle = getTitle();


		// The drawer needs its layout and its list adapter before the keep-open preference below
		// can open it.
		mNavigationDrawerFragment.setUp(R.id.navigation_drawer,
                (TouchDrawer) findViewById(R.id.drawer_layout));
		mNavigationDrawerFragment.setAdapterWPic();

		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		// Assigns titleActionBar and actionBtn, which onBackPressed and onSectionAttached use
		// later.
		restoreActionBar();

		boolean keepNavigationOpen = sharedPrefs.getBoolean(
				"prefKeepNavigationOpen", false);

		if (keepNavigationOpen) {
			mNavigationDrawerFragment.openDrawer();
		}

		context = this;

		String appSdcardDir = "et_net";
		String appSdcardDir2 = "et_net" +
				File.separator
				+ "Joehayealavi";
		File file;

		// Example: with storage root /sdcard this yields /sdcard/et_net/ and
		// /sdcard/et_net/Joehayealavi/. mkdir creates only one level, so the outer folder must be
		// made before the inner one.
		File sdcard = Environment.getExternalStorageDirectory();
		String s = sdcard.getAbsolutePath()
				+ File.separator + appSdcardDir + File.separator;

		file = new File(s);

		String s1 = sdcard.getAbsolutePath()
				+ File.separator + appSdcardDir2 + File.separator;

		File appFolder = new File(s1);

		if (!file.exists()) {

			file.mkdir();

		}
		if (!appFolder.exists()) {

			appFolder.mkdir();

		}

		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Runs after context is assigned, because prepareData builds its ProgressDialog from that
		// field.
		prepareData();

	}

	/**
	 * Sizes the buffer from available() and fills it with one read call, then decodes it in the
	 * platform's default charset. If available() throws, the length stays 0 and the result is an
	 * empty string.
	 */
	public String getStringFromTxtFile(int id) {

		InputStream matnr = getResources().openRawResource(id);
		int fileLen = 0;
		try {
			fileLen = matnr.available();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		byte[] fileBuffer = new byte[fileLen];
		try {
			matnr.read(fileBuffer);
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			matnr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String displayMatn = new String(fileBuffer);

		return displayMatn;

	}

	@Override
	public void onBackPressed() {

		// An open drawer takes the press: it closes and the icon returns to the closed-state image
		// without starting the exit countdown.
		if (mNavigationDrawerFragment.isDrawerOpen()) {
			mNavigationDrawerFragment.closeDrawer();
			actionBtn.setBackgroundResource(R.drawable.actions);
			return;
		} else {
			if (doubleBackToExitPressedOnce) {
				super.onBackPressed();
				return;
			}
		}
		this.doubleBackToExitPressedOnce = true;
		Toast.makeText(this, R.string.click_BACK_again_exit, Toast.LENGTH_SHORT)
				.show();
		// The Handler is created on the main thread, so the flag is reset there 2000 ms after the
		// toast.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				doubleBackToExitPressedOnce = false;
			}
		}, 2000);
	}

	/**
	 * Example: if <storage>/et_net/Joehayealavi/data does not exist, time becomes 400, a dialog
	 * shows, and after 400 ms the asset is copied and openData runs. Otherwise openData runs after
	 * 100 ms with no dialog.
	 */
	void prepareData() {

		File sdcard = Environment.getExternalStorageDirectory();

		String appSdcardDir = "et_net";
		String appSdcardDir2 = appSdcardDir +
				File.separator
				+ "Joehayealavi";

		final String dbFileName = sdcard.getAbsolutePath()
				+ File.separator + appSdcardDir2 + File.separator + "data";

		File dbFile = new File(dbFileName);

		final ProgressDialog progress;
		progress = new ProgressDialog(context);

		time = 100;
		if (!dbFile.exists()) {
			time = 400;

			progress.setTitle(R.string.create_data);
			progress.setMessage("لطفا تا بسته شدن این پنجره صبر نمایید.");
			progress.show();
		}

		/* wait for show dialog progress */
		final Handler h = new Handler();
		// The delay lets the dialog draw before the copy, which runs on the main thread and blocks
		// it while it lasts.
		h.postDelayed(new Runnable() {
			@Override
			public void run() {

				if (time == 400) {

					// copyData calls openData itself when the copy succeeds, so the dialog closes
					// only after openData's setup. openData resets time, but this branch has
					// already been chosen.
					copyData(dbFileName);
					progress.dismiss();

				} else {
					openData();
				}

			}
		}, time);

	}

	/**
	 * Example: if titles has 0 rows, time is 400, a dialog shows, and after 400 ms every statement
	 * from the raw data resource runs. If it has 1 or more rows, the runnable fires after 100 ms
	 * and does nothing.
	 */
	void openData() {

		db = new DBAdapter(this);
		db.open();

		shp = getSharedPreferences("text", 0);
		shpE = shp.edit();

		// Reuses the time field as a flag in the same way as prepareData: 400 means import.
		time = 100;
		final ProgressDialog progress;
		progress = new ProgressDialog(context);
		if (db.getRecordCount("titles", "id", null, null, null, null, null) < 1) {
			time = 400;

			progress.setTitle(R.string.create_data);
			progress.setMessage("لطفا تا بسته شدن این پنجره صبر نمایید.");
			progress.show();

		}

		/* wait for show dialog progress */
		final Handler h = new Handler();
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (time == 400) {

					// Wrapping every insert in one BEGIN/COMMIT pair writes them together instead
					// of once per statement.
					db.insertQuery("BEGIN TRANSACTION ;");
					String displayMatn = getStringFromTxtFile(R.raw.data);
					// The split drops the marker, which has two spaces, so each piece gets it
					// prepended again before it runs.
					String[] queries = displayMatn.split("INSERT INTO  ");

					for (String query : queries) {

						String retSql = db.insertQuery("INSERT INTO  " + query);

						// A result that fails this check is logged under "Sql Error", and the loop
						// still goes on to the next statement.
						if (retSql != "ok") {

							Log.w("Sql Error", retSql);

						}

					}
					db.insertQuery("COMMIT ;");
					progress.dismiss();

				}

			}
		}, time);

		// These listeners are set right away, while the posted import is still waiting to run.
		// Each one starts its screen with the application context.
		btnBookList = (ImageButton) findViewById(R.id.buttonMainSub);
		btnBookList.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				Intent i = new Intent(getApplicationContext(), Titles.class);
				startActivity(i);

			}
		});

		btnSearch = (ImageButton) findViewById(R.id.buttonSearch);
		btnSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				Intent i = new Intent(getApplicationContext(), Search.class);
				startActivity(i);

			}
		});

		btnHistory = (ImageButton) findViewById(R.id.buttonInterdos);
		btnHistory.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				Intent i = new Intent(getApplicationContext(), HistoryRead.class);
				startActivity(i);

			}
		});

	}

	/**
	 * Opens the asset "datadb", writes it to dbFileName and then calls openData. If any step
	 * throws, the trace is printed and openData is skipped, so db stays null and the main buttons
	 * stay unwired.
	 */
	void copyData(String dbFileName) {

		InputStream in;
		OutputStream out;
		try {

			AssetManager assetFile = this.getAssets();
			in = assetFile.open("datadb");
			out = new FileOutputStream(dbFileName);
			copyAssetFiles(in, out);
			this.openData();

		} catch (FileNotFoundException e) {
			e.printStackTrace();

		} catch (NullPointerException e) {
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Streams in 1 KB chunks until read returns -1. Both streams are closed only on the success
	 * path; a failed read or write goes on to the caller, so nothing opens a partial copy.
	 */
	private static void copyAssetFiles(InputStream in, OutputStream out) throws IOException {

		try {
			byte[] buffer = new byte[1024];
			int count;

			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}

			in.close();
			out.flush();
			out.close();

		} catch (IOException e) {
			e.printStackTrace();
			throw e;

		} catch (NullPointerException e) {
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Builds the exit dialog. Yes finishes the activity. The neutral button stores star=true in
	 * the "text" preferences and opens the app_url string with ACTION_EDIT. No just closes the
	 * dialog.
	 */
	public void backButtonHandler() {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				context);
		alertDialog.setTitle(R.string.app_name);
		alertDialog.setIcon(R.drawable.ic_launcher);
		alertDialog
				.setMessage(R.string.want_exit)
				.setPositiveButton(R.string.yes,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog, int which) {
								finish();

							}
						})
				.setNeutralButton(R.string.mark_app,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog, int which) {

								shpE.putBoolean("star", true);
								shpE.commit();
								Intent browserIntent = new Intent(
										Intent.ACTION_EDIT, Uri
										.parse(getResources().getString(
												R.string.app_url)));
								startActivity(browserIntent);

							}
						})
				.setNegativeButton(R.string.no,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog, int which) {
								dialog.cancel();

							}
						});

		AlertDialog alert = alertDialog.create();

		alert.show();

	}

	/**
	 * Drawer positions start at 0 and section numbers at 1. Example: position 1 becomes section 2,
	 * and onSectionAttached opens Titles.
	 */
	@Override
	public void onNavigationDrawerItemSelected(int position) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager
				.beginTransaction()
				.replace(R.id.container,
						PlaceholderFragment.newInstance(position + 1))
				.commit();
	}

	public void onSectionAttached(int number) {
		// A section restored with the screen attaches inside super.onCreate, before the drawer and
		// the bar are set up; it has no screen to start again.
		if (actionBtn == null) return;

		// The icon tracks the drawer: actions while it is open, actionsback while it is closed.
		if (mNavigationDrawerFragment.isDrawerOpen()) {

			actionBtn.setBackgroundResource(R.drawable.actions);

		} else {

			actionBtn.setBackgroundResource(R.drawable.actionsback);

		}

		switch (number) {

			// Section 1 starts nothing; the home screen stays in front.
			case 1:


				break;
			case 2:
				Intent i = new Intent(getApplicationContext(),
						Titles.class);

				startActivity(i);

				break;
			case 3:
				i = new Intent(getApplicationContext(), Search.class);
				startActivity(i);

				break;
			case 4:
				// The extra type=2 is passed to Nemayes; how it is read lies outside this class.
				i = new Intent(getApplicationContext(), Nemayes.class);


				i.putExtra("type", 2);
				startActivity(i);

				break;

			case 5:
				i = new Intent(getApplicationContext(),
						BookMark.class);

				startActivity(i);

				break;
			case 6:
				i = new Intent(getApplicationContext(),
						HistoryRead.class);

				startActivity(i);

				break;
			case 7:


				Intent intent = new Intent(this, UserSettingActivity.class);
				startActivity(intent);

				break;
		}

	}

	/**
	 * Shows the custom bar and applies the stored app font and size to its title. It then wires
	 * the drawer toggle button. It runs from onCreate and again from onCreateOptionsMenu, so each
	 * call reads the preferences afresh.
	 */
	public void restoreActionBar() {

		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setCustomView(R.layout.new_actionbar);
		// These two flags replace all other options, so the standard title is hidden and the custom
		// view's mytext is shown instead.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM);

		titleActionBar = (TextView) findViewById(R.id.mytext);
		titleActionBar.setText(mTitle);

		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor sharedPrefsEditor = sharedPrefs.edit();

		Typeface font = Typeface.createFromAsset(getAssets(), sharedPrefs
				.getString("prefFontNameApp", "font/BLotush.ttf"));

		float baseSize = titleActionBar.getTextSize();

		// Writes back each of the four font keys, either its stored value or a default, so later
		// readers find them set. Example: on first run, with a 42.0 px title, prefFontSizeApp and
		// prefFontSize both become "42".
		sharedPrefsEditor.putString("prefFontNameApp", sharedPrefs.getString(
				"prefFontNameApp", "font/BLotush.ttf"));

		sharedPrefsEditor.putString("prefFontName", sharedPrefs.getString(
				"prefFontName", "font/BLotush.ttf"));

		sharedPrefsEditor.putString("prefFontSizeApp", sharedPrefs.getString(
				"prefFontSizeApp", Integer.toString((int) baseSize)));

		sharedPrefsEditor.putString("prefFontSize", sharedPrefs.getString(
				"prefFontSize", Integer.toString((int) baseSize)));
		sharedPrefsEditor.commit();

		// getTextSize returns pixels, so the stored value is applied in COMPLEX_UNIT_PX to keep
		// the same size.
		titleActionBar.setTextSize(TypedValue.COMPLEX_UNIT_PX, Float.parseFloat(sharedPrefs
				.getString("prefFontSizeApp", Float.toString(baseSize))));

		titleActionBar.setTypeface(font);

		actionBtn = (ImageButton) findViewById(R.id.actionBtn);
		// Each tap flips the drawer and sets the icon for the new state.
		actionBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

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
		// The main menu is inflated and the bar rebuilt only while the drawer is closed.
		if (!mNavigationDrawerFragment.isDrawerOpen()) {

			getMenuInflater().inflate(R.menu.main, menu);
			restoreActionBar();
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		// The settings item is consumed but triggers no action here.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Carries a section number in its arguments. On attach it reports that number to its host,
	 * which must be a MainActivity because of the cast.
	 */
	public static class PlaceholderFragment extends Fragment {

		private static final String ARG_SECTION_NUMBER = "section_number";

		/**
		 * The number goes into the arguments Bundle rather than a field, so it is still there when
		 * the fragment is re-created.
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
			((MainActivity) activity).onSectionAttached(getArguments().getInt(
					ARG_SECTION_NUMBER));
		}
	}

}
