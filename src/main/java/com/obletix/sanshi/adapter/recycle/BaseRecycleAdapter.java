package com.obletix.sanshi.adapter.recycle;

import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.listener.ItemSelectListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds the list behind a RecyclerView adapter and turns each add, remove, set and clear into the
 * matching RecyclerView change notification. Mutators with a notifyChanged flag also report the
 * new item count to each registered ItemSelectListener when the flag is true; the one-argument
 * forms always pass true. Binding goes through getItem to the abstract bindItem. A single
 * DataChangeListener is kept for subclasses to report item clicks.
 */
public abstract class BaseRecycleAdapter<T, H extends RecyclerView.ViewHolder> extends
        RecyclerView.Adapter<H> {

    private List<T> items;
    private List<ItemSelectListener> listeners;
    /**
     * Only one click listener is kept; addListener replaces any earlier one.
     */
    protected DataChangeListener<T> listener;

    public BaseRecycleAdapter() {
        this(null);
    }

    public BaseRecycleAdapter(List<T> items) {
        this.items = items == null ? new ArrayList<T>(0) : items;
        listeners = new LinkedList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(H holder, int position) {
        bindItem(holder, position, getItem(position));
    }

    public T getItem(int position) {
        // Positions at or past the end give null instead of throwing.
        return position >= getItemCount() ? null : items.get(position);
    }

    public void setSelectListener(ItemSelectListener listener) {
        if (listener != null)
            this.listeners.add(listener);
    }

    public void removeListener(ItemSelectListener listener) {
        if (listener != null)
            this.listeners.remove(listener);
    }

    protected void showToast(String msg) {
        Toast.makeText(AppManager.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(int msgId) {
        Toast.makeText(AppManager.getInstance(),
                AppManager.getInstance().getString(msgId), Toast.LENGTH_SHORT).show();
    }

    public List<T> getItems() {
        return items;
    }

    public void addItem(T item) {
        addItem(item, true);
    }

    public void addItem(T item, boolean notifyChanged) {
        items.add(item);
        // The item was appended, so its position is the new count minus one.
        notifyItemInserted(getItemCount() - 1);
        if (notifyChanged)
            notifyListeners();
    }

    public void addItems(List<T> items) {
        addItems(items, true);
    }

    public void addItems(List<T> items, boolean notifyChanged) {
        // Captured before adding so the inserted range starts at the old end; with 3 items and 2
        // added, positions 3 and 4 are reported.
        int pos = getItemCount();
        this.items.addAll(items);
        notifyItemRangeInserted(pos, items.size());
        if (notifyChanged)
            notifyListeners();
    }

    public void setItems(List<T> items) {
        setItems(items, true);
    }

    public void setItems(List<T> items, boolean notifyChanged) {
        this.items.clear();
        // The full refresh is sent while the list is empty; addItems then reports the new range
        // and notifies listeners once.
        notifyDataSetChanged();
        addItems(items, notifyChanged);
    }

    public void removeItem(T item) {
        removeItem(item, true);
    }

    public void removeItem(T item, boolean notifyChanged) {
        int pos = items.indexOf(item);
        this.items.remove(pos);
        notifyItemRemoved(pos);
        if (notifyChanged)
            notifyListeners();
    }

    public void clearItems() {
        clearItems(true);
    }

    public void clearItems(boolean notifyChanged) {
        int count = items.size();
        this.items.clear();
        // The count is read before clearing so the removed range covers every former row.
        notifyItemRangeRemoved(0, count);
        if (notifyChanged)
            notifyListeners();
    }

    protected void notifyListeners() {
        // Passes the size of the data list, not the adapter count, to each non-null listener.
        for (ItemSelectListener listener : listeners) {
            if (listener != null)
                listener.onSelect(items.size());
        }
    }

    public abstract void bindItem(H holder, int position, T item);

    public void addListener(DataChangeListener<T> listener) {
        this.listener = listener;
    }

    public interface DataChangeListener<T> {
        void onItemClick(T t);
    }
}
