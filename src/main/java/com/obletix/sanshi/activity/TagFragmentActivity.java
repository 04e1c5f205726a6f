/*
 * Shows one fragment at a time in a container, switching by tag. The current fragment is detached,
 * and the target is attached if the manager already holds it, or else created by getFragment and
 * added.
 */
package com.obletix.sanshi.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

public abstract class TagFragmentActivity extends LoadingActivity {
    private Fragment currentFmt;

    protected abstract Fragment getFragment(String tag);

    protected void showFragment(int containerId, String tag) {
        showFragment(containerId, tag, getSupportFragmentManager().beginTransaction());
    }

    protected void showFragment(int containerId, String tag, FragmentTransaction transAction) {
        // On the first call, or after recreation, this takes whatever fragment is already in the
        // container.
        if (currentFmt == null) {
            currentFmt = getSupportFragmentManager().findFragmentById(containerId);
        }
        // Asking for the tag already shown does nothing, and the given transaction is left
        // uncommitted.
        if (currentFmt == null || !tag.equals(currentFmt.getTag())) {
            if (currentFmt != null) {
                transAction.detach(currentFmt);
            }
            Fragment fmt = getSupportFragmentManager().findFragmentByTag(tag);
            currentFmt = fmt == null ? getFragment(tag) : fmt;
            if (fmt == null) {
                transAction.add(containerId, currentFmt, tag);
            } else {
                transAction.attach(fmt);
            }
            transAction.commit();
        }
    }

    public Fragment getCurrentFmt() {
        return currentFmt;
    }
}
