/*
 * Turns a String array into ViewPager pages. getCount sizes the pager from the array,
 * instantiateItem builds a TextView for a position and adds it to the container, and destroyItem
 * removes it. The TextView itself serves as the page key.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The pages of an intro (Insta_Redemption.SliderActivity, Save_Tax.SliderFragment): one centred text a page.
 */
public class SliderAdapter extends PagerAdapter {
    private Context context;
    private String[] pages;

    public SliderAdapter(Context context, String[] pages) {
        this.context = context;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(context);
        page.setText(pages[position]);
        page.setTextSize(16);
        page.setTextColor(context.getResources().getColor(R.color.Bluetext));
        page.setGravity(Gravity.CENTER);
        // Padding is in pixels, while setTextSize(16) above is in sp.
        page.setPadding(32, 32, 32, 32);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
