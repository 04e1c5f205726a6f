/*
 * Callbacks for a click on, or deletion of, a list item.
 */
package com.obletix.sanshi.fragment;

public interface ItemActionListener {

    void onItemClick(int position);

    void onItemDelete(int position);

}
