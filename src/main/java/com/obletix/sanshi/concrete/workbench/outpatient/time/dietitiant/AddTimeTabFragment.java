/*
 * Concrete day tab that keeps the base fragment's morning, afternoon and evening children; the
 * override only delegates.
 */
package com.obletix.sanshi.concrete.workbench.outpatient.time.dietitiant;

import android.support.v4.app.Fragment;

import com.obletix.sanshi.concrete.workbench.outpatient.time.base.TimeTabFragment;

public class AddTimeTabFragment extends TimeTabFragment {
    @Override
    protected Fragment createFragment(String tag) {
        return super.createFragment(tag);
    }
}
