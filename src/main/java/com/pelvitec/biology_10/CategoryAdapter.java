/*
 * Feeds a ListView from a list of CategoryItem: the row count and items come straight from that
 * list, a row's id is its position, and each row is a platform single-text layout showing the
 * item's nameOfCategory.
 */
package com.pelvitec.biology_10;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Адаптер списка статей: каждая строка показывает название статьи
 */
public class CategoryAdapter extends BaseAdapter {
    LayoutInflater lInflater;
    // The caller's list itself, not a copy, so refilling it changes what getItem returns.
    ArrayList<CategoryItem> objects;

    CategoryAdapter(Context context, ArrayList<CategoryItem> items) {
        lInflater = LayoutInflater.from(context);
        objects = items;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position, not an article id, so the same item gets a different id when the list is
        // refilled in another order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Reuses the row the ListView hands back; otherwise inflates one with attachToRoot false,
        // since the ListView adds the row itself.
        if (view == null) {
            view = lInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) view).setText(((CategoryItem) getItem(position)).nameOfCategory);
        return view;
    }
}
