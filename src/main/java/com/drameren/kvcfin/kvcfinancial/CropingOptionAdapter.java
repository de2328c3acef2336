/*
 * Feeds a list of CropingOption items to a list view, filling each row of the croping_selector
 * layout with the item's icon and title.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CropingOptionAdapter extends ArrayAdapter {
    private ArrayList<CropingOption> mOptions;
    private LayoutInflater mInflater;

    public CropingOptionAdapter(Context context, ArrayList mOptions) {
        super(context,R.layout.croping_selector, mOptions);
        // Keeps its own reference to the same list passed to ArrayAdapter, so getView reads the
        // items the base class counts.
        this.mOptions=mOptions;
        mInflater=LayoutInflater.from(context);

    }
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and only its icon and title are reset.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.croping_selector, null);
        }
        CropingOption item = mOptions.get(position);
        if (item != null) {
            ((ImageView) convertView.findViewById(R.id.img_icon))
                    .setImageDrawable(item.icon);
            ((TextView) convertView.findViewById(R.id.txt_name))
                    .setText(item.title);
            return convertView;
        }
        // A null item in the list yields no row view.
        return null;
    }
}
