/*
 * Switches which child fragment is shown in one container, chosen by tag. The current child is
 * detached; the target is reattached if the child manager already holds it, or else it is created
 * through createFragment and added.
 */
package com.obletix.sanshi.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

public abstract class BaseTagFragment extends LoadingFragment {

    private Fragment currentFragment;

    protected void switchFragment(int containerViewId, String tag) {
        // Asking for the tag that is already shown does nothing, so no empty transaction is
        // committed.
        if (currentFragment == null || !tag.equals(currentFragment.getTag())) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            if (currentFragment != null) {
                ft.detach(currentFragment);
            }
            Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
            if (fragment == null) {
                fragment = createFragment(tag);
                currentFragment = fragment;
                ft.add(containerViewId, fragment, tag);
            } else {
                currentFragment = fragment;
                ft.attach(currentFragment);
            }
            ft.commit();
        }
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    protected abstract Fragment createFragment(String tag);
}
