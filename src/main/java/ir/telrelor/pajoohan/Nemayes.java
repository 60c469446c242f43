package ir.telrelor.pajoohan;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Subject index: lists the keywords of the int extra "type"; a keyword lists the passages that
 * relatekey ties to it (book name and page), and a passage opens in TextViewer by its contents id.
 * Back from the passages returns to the keywords.
 */
public class Nemayes extends ActionBarActivity {

	DBAdapter db;
	List<ListModel> lists;
	ArrayAdapter<ListModel> adapter;
	ListView listSub;
	boolean showsPassages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listSub = new ListView(this);
		setContentView(listSub);
		TextViewer.setAppTitle(this, getTitle());
		db = new DBAdapter(this);
		db.open();
		lists = new ArrayList<ListModel>();
		adapter = new ListAdapter(this, lists);
		showKeywords();
		listSub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListModel model = lists.get(position);
				if (!showsPassages) {
					showPassages(model.getId());
					return;
				}
				Intent i = new Intent(getApplicationContext(), TextViewer.class);
				i.putExtra("page", model.getPage());
				i.putExtra("bookid", model.getBook_id());
				i.putExtra("id_text", model.getId());
				startActivity(i);
			}
		});
	}

	@Override
	public void onBackPressed() {
		if (showsPassages) {
			showKeywords();
		} else {
			super.onBackPressed();
		}
	}

	void showKeywords() {
		showsPassages = false;
		fill(db.rawQuery("select key,id,0,5,0 from keyword where type = ? order by id",
				new String[]{Integer.toString(getIntent().getIntExtra("type", 2))}));
	}

	void showPassages(String keywordId) {
		showsPassages = true;
		fill(db.rawQuery("select COALESCE(BookPeroperty.Name,'')||' صفحه '||contents.page,"
				+ "contents.id,contents.book_id,3,contents.page from relatekey "
				+ "join contents on contents.id = relatekey.text "
				+ "left join BookPeroperty on BookPeroperty.Id = contents.book_id "
				+ "where relatekey.key = ? order by contents.book_id,contents.page",
				new String[]{keywordId}));
	}

	/** Rows come as title, id, book_id, type and page, the order ListModel is filled in. */
	void fill(Cursor c) {
		lists.clear();
		while (c.moveToNext()) {
			ListModel model = new ListModel();
			model.setTitle(c.getString(0));
			model.setId(c.getString(1));
			model.setBook_id(c.getString(2));
			model.setType(c.getString(3));
			model.setPage(c.getString(4));
			lists.add(model);
		}
		c.close();
		listSub.setAdapter(adapter);
	}
}
