/*
 * Generic list adapter over a list supplied by the caller; subclasses implement only bindView, and
 * getView forwards to it.
 */
package com.norrinor.library.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Activity mContext;
    protected List<T> list;

    public BaseListAdapter(Activity context, List<T> list) {
        this.mContext = context;
        this.list = list;
    }

    public void addAll(List<T> data) {
        // Adds to the shared list in place; the list view refreshes only once notifyDataSetChanged
        // is called.
        list.addAll(data);
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem still indexes the list directly.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    public abstract View bindView(int position, View convertView, ViewGroup parent);
}
