/*
 * Turns each ListModel into a row: the title with Western digits swapped for Persian ones, an icon
 * picked by the model's numeric type, backgrounds alternating between two colors, and the font and
 * size from the app's shared preferences. Rows read the same list object the caller passed in, so
 * its current contents are what gets shown.
 */
package ir.telrelor.pajoohan;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ListAdapter extends ArrayAdapter<ListModel>{
	Context c;
	List<ListModel> listModels;
	public ListAdapter(Context context, List<ListModel> objects) {
		super(context, android.R.id.content, objects);
		c= context;
		listModels = objects;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater vi	= (LayoutInflater)c.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		View v 				= vi.inflate( R.layout.activity_item, null );
		ListModel model		= listModels.get(position);
		
		TextView matntext	= (TextView) v.findViewById(R.id.matntext);
		ImageView imageView = (ImageView) v.findViewById(R.id.imageView);
		
		// Each replace swaps one ASCII digit for its Persian form, so "Volume 12" shows as "Volume
		// ۱۲"; no new character is an ASCII digit, so the order of the calls does not matter.
		String shownTitle = model.getTitle();
		shownTitle = shownTitle.replace("1", "۱");
		shownTitle = shownTitle.replace("2", "۲");
		shownTitle = shownTitle.replace("3", "۳");
		shownTitle = shownTitle.replace("4", "۴");
		shownTitle = shownTitle.replace("5", "۵");
		shownTitle = shownTitle.replace("6", "۶");
		shownTitle = shownTitle.replace("7", "۷");
		shownTitle = shownTitle.replace("8", "۸");
		shownTitle = shownTitle.replace("9", "۹");
		shownTitle = shownTitle.replace("0", "۰");
		
		matntext.setText(shownTitle);
		
		// A null or non-numeric type throws here; types 1 and 2 get an HTML-rendered title and a
		// cover, 5 and 3–4 get fixed icons, and any other value hides the icon.
		int ty=Integer.parseInt(model.getType());
	    if(ty==2 || ty==1)
	      {
	         	String htmlTitle = model.getTitle();
	         	htmlTitle = htmlTitle.replace("1", "۱");
	         	htmlTitle = htmlTitle.replace("2", "۲");
	         	htmlTitle = htmlTitle.replace("3", "۳");
	         	htmlTitle = htmlTitle.replace("4", "۴");
	         	htmlTitle = htmlTitle.replace("5", "۵");
	         	htmlTitle = htmlTitle.replace("6", "۶");
	         	htmlTitle = htmlTitle.replace("7", "۷");
	         	htmlTitle = htmlTitle.replace("8", "۸");
	         	htmlTitle = htmlTitle.replace("9", "۹");
	         	htmlTitle = htmlTitle.replace("0", "۰");
	         	
	         	Spanned myStringSpanned = Html.fromHtml(htmlTitle, null, null);
	        	matntext.setText(myStringSpanned, TextView.BufferType.SPANNABLE);
	         	
	         	// getIdentifier returns 0 when no drawable has that name, so a book_id of 7 uses
	         	// jeld_7 if it exists and the shared jeld image otherwise.
	         	int checkExistence = c.getResources().getIdentifier("jeld_"+model.getBook_id(), "drawable", c.getPackageName());
	         	
	             	if(checkExistence!=0){
	             		imageView.setBackgroundResource(checkExistence);
	                    }else{   
	                    	imageView.setBackgroundResource(R.drawable.jeld);
	                    }
	       }
	     else if(ty==5)
	       {
	          	imageView.setBackgroundResource( R.drawable.item );
	     }
	    else if(ty==4 || ty==3)
	       {
	          	imageView.setBackgroundResource( R.drawable.book );
	       }
	   else
	       {
	         	imageView.setVisibility(View.GONE);
	       }
		
	    matntext.setTextColor(Color.parseColor("#843E2A"));
	    
	    // Position 0 gets list_color2, position 1 list_color1, and so on alternately.
	    if(position%2==1){
	    	v.setBackgroundColor(Color.parseColor(c.getString(R.string.list_color1)));
	    }
	    else{
			v.setBackgroundColor(Color.parseColor(c.getString(R.string.list_color2)));
	    }
	    
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		Typeface font = Typeface.createFromAsset(c.getAssets(),prefs.getString("prefFontNameApp","font/BLotush.ttf"));
		// The size preference is a pixel value stored as text; when it is unset the row's current
		// size is the default, leaving it unchanged, while a non-numeric value makes parseFloat
		// throw.
		float originTextSize = matntext.getTextSize();
		matntext.setTextSize(TypedValue.COMPLEX_UNIT_PX, Float.parseFloat(prefs.getString("prefFontSizeApp",Float.toString(originTextSize))));
		matntext.setTypeface(font);
		
	    
		return v;
	}

}
