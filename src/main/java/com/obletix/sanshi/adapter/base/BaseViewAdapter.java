/*
 * Supplies rows to an adapter-backed list view from an in-memory list, using the view-holder
 * pattern. getView builds a row and its holder once through the subclass hooks createView and
 * createHolder, and stores the holder in the view tag. On a recycled row it reads that holder back
 * before bindView fills it. Each mutator changes the list and then calls notifyDataSetChanged,
 * which also reports the new item count to every registered ItemSelectListener.
 */
package com.obletix.sanshi.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.obletix.sanshi.listener.ItemSelectListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 最基本的Adapter
 */
public abstract class BaseViewAdapter<T, H> extends BaseAdapter {

    private Context context;
    private List<ItemSelectListener> listeners;

    /**
     * A list passed in is kept by reference, so changes made through getItems or by the caller act
     * on the same list; a null list is replaced by an empty one with capacity 15.
     */
    private List<T> items;

    public BaseViewAdapter(Context context) {
        this(context, null);
    }

    public BaseViewAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<T>(15) : items;
        listeners = new LinkedList<>();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Listeners hear the count after the view refresh, so each one sees the updated size; null
        // entries are skipped.
        for (ItemSelectListener listener : listeners) {
            if (listener != null)
                listener.onSelect(getCount());
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        H holder;
        // A null convertView means there is no row to reuse, so the view and holder are built and
        // tied together through the tag. Otherwise the tag must hold the holder this adapter
        // stored earlier.
        if (view == null) {
            view = createView(context, position);
            holder = createHolder(view, position);
            view.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }

        bindView(holder, position, view, parent, getItem(position));


        return view;
    }

    protected abstract View createView(Context context);

    /**
     * Ignores position by default; subclasses can override it to build different rows per
     * position, and the same holds for createHolder below.
     */
    public View createView(Context context, int position) {
        return createView(context);
    }

    protected abstract H createHolder(View view);

    protected H createHolder(View view, int position) {
        return createHolder(view);
    }

    protected abstract void bindView(H holder, int index, View view, ViewGroup parent, T item);

    public void addListener(ItemSelectListener listener) {
        if (listener != null)
            listeners.add(listener);
    }

    public void removeListener(ItemSelectListener listener) {
        if (listener != null)
            listeners.remove(listener);
    }

    protected void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(int msgId) {
        Toast.makeText(context, context.getString(msgId), Toast.LENGTH_SHORT).show();
    }

    public Context getContext() {
        return context;
    }

    public List<T> getItems() {
        return items;
    }

    public void addItem(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Clears before copying, so the list ends with exactly the given items.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        this.items.remove(item);
        notifyDataSetChanged();
    }
}
