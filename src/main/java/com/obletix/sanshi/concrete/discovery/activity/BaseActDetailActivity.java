/*
 * Plain AppCompatActivity that shows the activity_act_detail layout in onCreate and does nothing
 * else.
 */
package com.obletix.sanshi.concrete.discovery.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obletix.sanshi.R;

public class BaseActDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_detail);
    }
}
