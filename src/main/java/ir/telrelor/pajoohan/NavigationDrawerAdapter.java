/*
 * Fills the navigation drawer list. Each row shows a model's title in the app font and size, read
 * from the default preferences that MainActivity.restoreActionBar writes. A row also shows an
 * optional icon and has a background that alternates between two dark shades. A new row view is
 * inflated for every position.
 */
package ir.telrelor.pajoohan;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class NavigationDrawerAdapter extends ArrayAdapter<LiteListModel> {

    Context c;
    List<LiteListModel> listModels;

    public NavigationDrawerAdapter(Context context, List<LiteListModel> listModel) {

        super(context, android.R.id.content, listModel);

        c = context;
        listModels = listModel;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater vi = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh row is inflated on each call; convertView is not reused.
        View v = vi.inflate(R.layout.activity_item, null);

        final LiteListModel model = listModels.get(position);

        TextView matntext = (TextView) v.findViewById(R.id.matntext);
        ImageView imageView = (ImageView) v.findViewById(R.id.imageView);

        SharedPreferences sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(getContext());

        Typeface font = Typeface.createFromAsset(c.getAssets(), sharedPrefs
                .getString("prefFontNameApp", "font/BLotush.ttf"));

        float baseSize = matntext.getTextSize();

        // The stored size is in pixels. If the key is absent, the layout's own size is used
        // unchanged.
        matntext.setTextSize(TypedValue.COMPLEX_UNIT_PX, Float.parseFloat(sharedPrefs
                .getString("prefFontSizeApp", Float.toString(baseSize))));

        matntext.setTypeface(font);

        // A type of 0 hides the icon. Any other type is used directly as a drawable resource id
        // for the icon background.
        if (model.getType() == 0) {

            imageView.setVisibility(View.GONE);

        } else {

            imageView.setBackgroundResource(model.getType());

        }

        // Example: position 0 gets #111111 and position 1 gets #222222, so neighboring rows always
        // differ.
        if (position % 2 == 1) {
            v.setBackgroundColor(Color.parseColor("#222222"));
        } else {
            v.setBackgroundColor(Color.parseColor("#111111"));
        }

        matntext.setText(model.getTitle());


        return v;
    }

}
