/*
 * Feeds an ExpandableListView from three parallel lists that it keeps by reference. groupItem
 * gives the group count and the titles, imageArray gives the icons by the same index, and
 * childItem gives one list of strings per group. Group rows are inflated from drawer_group_item
 * and child rows from the platform's one-line text layout. Each row is reused when the list passes
 * back a convertView. Ids are plain positions, and hasStableIds reports false.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The navigation drawer's adapter of MainActivity and distributor/MainActivity_distributor. A group
 * row is an icon and a title (parallel lists read by position); childItem holds one
 * ArrayList<String> per group.
 */
public class Newadapter extends BaseExpandableListAdapter {
    /**
     * The constructor assigns these lists directly, so the caller and this adapter share the same
     * list objects.
     */
    ArrayList<String> groupItem;
    ArrayList<Object> childItem;
    ArrayList<Integer> imageArray;
    LayoutInflater inflater;

    /**
     * The inflater is taken once from the activity and reused for every row this adapter builds.
     */
    public Newadapter(Activity act, ArrayList<String> groupItem, ArrayList<Object> childItem, ArrayList<Integer> imageArray) {
        this.groupItem = groupItem;
        this.childItem = childItem;
        this.imageArray = imageArray;
        inflater = act.getLayoutInflater();
    }

    @Override
    public int getGroupCount() {
        return groupItem.size();
    }

    /**
     * A group without an entry in childItem has no children (the distributor builds one child list
     * fewer than it has groups).
     */
    @SuppressWarnings("unchecked")
    @Override
    public int getChildrenCount(int groupPosition) {
        // For example, with 5 groups and 4 child lists, groupPosition 4 returns 0 instead of
        // reading past the end of childItem.
        return groupPosition < childItem.size() ? ((ArrayList<String>) childItem.get(groupPosition)).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupItem.get(groupPosition);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount, this indexes childItem directly, so it relies on being asked
        // only for children that getChildrenCount counted.
        return ((ArrayList<String>) childItem.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is its position within its group, so the same id recurs in different
        // groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered; a reused view keeps whatever it
        // showed before until the lines below overwrite it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.drawer_group_item, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.drawer_icon);
        TextView title = (TextView) convertView.findViewById(R.id.drawer_title);
        // A group past the end of imageArray gets no setImageResource call, so the view keeps the
        // icon it already holds, whether freshly inflated or recycled.
        if (groupPosition < imageArray.size()) {
            icon.setImageResource(imageArray.get(groupPosition));
        }
        title.setText(groupItem.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // simple_list_item_1 supplies the text1 TextView that is filled below.
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(android.R.id.text1);
        title.setText((String) getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports as selectable, so the list delivers child clicks for all of them.
        return true;
    }
}
