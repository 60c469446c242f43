package ir.telrelor.pajoohan;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer that every screen declares as navigation_drawer: a list of the seven sections, at
 * TouchDrawer.DRAWER_POSITION. A tapped row closes the drawer and is reported to the host, which
 * numbers the sections from position + 1. The drawer slides shut, so it still counts as open while
 * the host's onSectionAttached picks the button's colour.
 */
public class NavigationDrawerFragment extends Fragment {

	public interface NavigationDrawerCallbacks {
		void onNavigationDrawerItemSelected(int position);
	}

	private NavigationDrawerCallbacks mCallbacks;
	private TouchDrawer mDrawerLayout;
	private ListView mDrawerListView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mCallbacks = (NavigationDrawerCallbacks) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Position 0 is selected once at start; the screens' isAttached flag ignores that attach.
		selectItem(0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mDrawerListView = new ListView(getActivity());
		mDrawerListView.setBackgroundColor(Color.parseColor("#111111"));
		mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(position);
			}
		});
		return mDrawerListView;
	}

	public void setUp(int fragmentId, TouchDrawer drawerLayout) {
		mDrawerLayout = drawerLayout;
	}

	/**
	 * Fills the list with the sections in the order of onSectionAttached; each row's type is its
	 * icon's drawable id.
	 */
	public void setAdapterWPic() {
		int[] titles = {R.string.section_home, R.string.list_books, R.string.search,
				R.string.section_index, R.string.section_bookmarks, R.string.section_history,
				R.string.section_settings};
		int[] icons = {R.drawable.nav_home, R.drawable.jeld, R.drawable.nav_search,
				R.drawable.nav_index, R.drawable.nav_bookmark, R.drawable.nav_history,
				R.drawable.nav_settings};
		List<LiteListModel> items = new ArrayList<LiteListModel>();
		for (int i = 0; i < titles.length; i++) {
			LiteListModel model = new LiteListModel();
			model.setTitle(getString(titles[i]));
			model.setType(icons[i]);
			items.add(model);
		}
		mDrawerListView.setAdapter(new NavigationDrawerAdapter(getActivity(), items));
	}

	private void selectItem(int position) {
		if (mDrawerLayout != null) {
			closeDrawer();
		}
		if (mCallbacks != null) {
			mCallbacks.onNavigationDrawerItemSelected(position);
		}
	}

	public boolean isDrawerOpen() {
		return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(TouchDrawer.DRAWER_POSITION);
	}

	public void openDrawer() {
		mDrawerLayout.openDrawer(TouchDrawer.DRAWER_POSITION, false);
	}

	public void closeDrawer() {
		mDrawerLayout.closeDrawer(TouchDrawer.DRAWER_POSITION);
	}
}
