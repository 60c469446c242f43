/*
 * Shows TextModel items as rows that cannot be clicked. Each row's text has its ASCII digits
 * swapped for other code points and uses the font and size saved in the default shared
 * preferences.
 */
package ir.telrelor.pajoohan;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class TextAdapter extends ArrayAdapter<TextModel>{

    Context c;
    List<TextModel> listModels;

    public TextAdapter(Context context, List<TextModel> list_matn) {
        // getView is overridden, so the id passed to the superclass is never used to build rows.
        super(context, android.R.id.content, list_matn);
        c=context;
        listModels=list_matn;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false from both methods means no row can be selected or clicked.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }
    @Override

 public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater vi = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, and convertView is not reused.
        View row = vi.inflate(R.layout.activity_text_adapter, null);
        TextModel model = listModels.get(position);
        TextView myText = (TextView) row.findViewById(R.id.matntext);
        String str=model.getText();
        str=str.replace("1","\u06f1");
        str=str.replace("2","\u06f2");
        str=str.replace("3","\u06f3");
        str=str.replace("4","\u06f4");
        str=str.replace("5","\u06f5");
        str=str.replace("6","\u06f6");
        str=str.replace("7","\u06f7");
        str=str.replace("8","\u06f8");
        str=str.replace("9","\u06f9");
        str=str.replace("0","\u06f0");
        myText.setText(str);

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The font path comes from the prefFontName preference, with a bundled font as the
        // default.
        Typeface font = Typeface.createFromAsset(c.getAssets(),sharedPrefs.getString("prefFontName","font/BLotush.ttf"));
        float size=myText.getTextSize();
        // The stored string is applied in pixels, and the current size is the default. A
        // non-numeric value throws NumberFormatException.
        myText.setTextSize(TypedValue.COMPLEX_UNIT_PX,Float.parseFloat(sharedPrefs.getString("prefFontSize",Float.toString(size))));
        myText.setTypeface(font);
    return row;
}
}
