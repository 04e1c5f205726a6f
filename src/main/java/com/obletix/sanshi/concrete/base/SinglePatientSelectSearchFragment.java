/*
 * Adds a search bar for patient names on top of the single-patient picker. It reuses the parent's
 * view, reveals the search bar and sends the search button's clicks to the same onClick as the
 * next button. The soft keyboard is dismissed shortly after the view is built and again after each
 * search.
 */
package com.obletix.sanshi.concrete.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obletix.sanshi.R;

public class SinglePatientSelectSearchFragment extends SinglePatientSelectFragment {

  private EditText searchInput;

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup root,
      Bundle savedInstanceState) {
    View v = super.createContentView(inflater, root, savedInstanceState);
    v.findViewById(R.id.search_bar).setVisibility(View.VISIBLE);
    searchInput = (EditText) v.findViewById(R.id.common_edit_text_view);
    searchInput.setHint("请输入患者姓名进行搜索");
    v.findViewById(R.id.common_search).setOnClickListener(this);
    // Posted 200 ms later instead of run directly, so focus is cleared and the keyboard hidden
    // after the view is built.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        searchInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) searchInput.getContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        imm.hideSoftInputFromWindow(
            searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }, 200);
    return v;
  }

  @Override
  public void onClick(View v) {
    // super handles the next button. The search branch runs afterwards on the same click and
    // reacts only to the search id.
    super.onClick(v);
    if (v.getId() == R.id.common_search) {
      String search = searchInput.getText().toString();
      // Empty text skips both the search and the keyboard hiding. The text is not trimmed, so
      // input made only of spaces is still searched.
      if (!TextUtils.isEmpty(search)) {
        adapter.searchPatients(search);
        InputMethodManager imm =
            (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        imm.hideSoftInputFromWindow(
            v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }
  }
}
