/*
 * Tab container that shows a loading view and later swaps in a content fragment, created from a
 * class name and optional arguments stored in its own arguments. A first tab attaches its content
 * at once, with no animation, and hides the loading view. Other tabs wait for fadeOutLoading,
 * whose 250 ms fade ends in onAnimationEnd, which attaches the content with a fade and hides the
 * loading view. attachContent reuses a child fragment already in the container, so recreation does
 * not add a second copy.
 */
package com.obletix.sanshi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.obletix.sanshi.R;

public class TabLoadingFragment extends Fragment implements Animation.AnimationListener{

    private final static String FIRST_TAB_KEY = "first_tab";

    private View loadingView;
    private Fragment contentFragment;

    public static TabLoadingFragment newInstance(Class<? extends Fragment> content) {
        return newInstance(content, null);
    }

    public static TabLoadingFragment newInstance(Class<? extends Fragment> content, Bundle args) {
        return newInstance(content, args, false);
    }

    public static TabLoadingFragment newInstance(Class<? extends Fragment> content, boolean isFirstTab) {
        return newInstance(content, null, isFirstTab);
    }

    /**
     *
     * @param content content fragment
     * @param args args of content fragment
     * @param isFirstTab for init
     */
    public static TabLoadingFragment newInstance(Class<? extends Fragment> content, Bundle args, boolean isFirstTab) {
        TabLoadingFragment fragment = new TabLoadingFragment();

        // Capacity is 2, or 3 when a content argument bundle is present.
        Bundle bundle = new Bundle(2 + (args == null ? 0 : 1));
        bundle.putString("name", content.getName());
        bundle.putBoolean(FIRST_TAB_KEY, isFirstTab);
        if (args != null) {
            bundle.putBundle("bundle", args);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.loading_fragment_layout, null);
        loadingView = root.findViewById(R.id.loading_layout_id);

        // A missing flag counts as a non-first tab, which keeps the loading view until
        // fadeOutLoading.
        final boolean isFirstTab = getArguments().getBoolean(FIRST_TAB_KEY, false);
        if (isFirstTab) {
            if (loadingView.getVisibility() != View.GONE) {
                loadingView.setVisibility(View.GONE);
            }
            attachContent(false);
        }

        return root;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The fragment may be detached during the 250 ms fade; without this check the child
        // fragment manager would be used while detached.
        if (!isAdded()) {
            return;
        }
        attachContent(true);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public void fadeOutLoading() {
        // Does nothing when the view is not built yet or the loading view is already hidden, so
        // repeated calls do not restart the fade.
        if (loadingView != null && loadingView.getVisibility() != View.GONE) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(250);
            alphaAnimation.setRepeatCount(0);
            alphaAnimation.setAnimationListener(this);

            loadingView.startAnimation(alphaAnimation);
        }
    }

    private void attachContent(boolean needAnimation) {
        // After recreation the child fragment manager may already hold the content in
        // container_id; adopting it stops getContentFragment from building a new instance.
        Fragment restored = getChildFragmentManager().findFragmentById(R.id.container_id);
        if (restored != null) {
            contentFragment = restored;
        }
        final Fragment container = getContentFragment(getActivity());

        // Adds the content only when it is not already added, so a second call is a no-op.
        if (!container.isAdded()) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            if (needAnimation)
                ft.setCustomAnimations(R.anim.fragment_fade_in, R.anim.fragment_fade_out);

            ft.add(R.id.container_id, container, null);
            // Commits with state loss allowed, so attaching after the host saved its state does
            // not throw.
            ft.commitAllowingStateLoss();
        }
    }

    public Fragment getContentFragment(Context context) {
        if (contentFragment == null) {
            // Reads the class name stored by newInstance; an empty name throws
            // IllegalArgumentException.
            String clazz = getArguments().getString("name", "");

            if (TextUtils.isEmpty(clazz)) {
                throw new IllegalArgumentException("empty content fragment! ");
            } else {
                Bundle args = getArguments();
                // Created lazily once and cached, with the nested "bundle" as its arguments, or
                // null when none was given.
                contentFragment = Fragment.instantiate(context, clazz, args == null ? null : args.getBundle("bundle"));
            }
        }

        return contentFragment;
    }

}
