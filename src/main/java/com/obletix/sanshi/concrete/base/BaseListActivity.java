/*
 * Gives list screens a shared layout with one vertically laid-out RecyclerView. Subclasses can set
 * their adapter on recyclerView once super.initView has run.
 */
package com.obletix.sanshi.concrete.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;

/**
 * 列表界面
 */
public class BaseListActivity extends LoadingActivity{

  /**
   * Null until initView runs. The layout manager is already set by then, so only an adapter is
   * needed.
   */
  protected RecyclerView recyclerView;

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    setContentView(R.layout.activity_base_list);
    recyclerView = (RecyclerView) findViewById(R.id.common_list_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
  }


}
