/*
 * Base fragment that builds its content view once through the abstract createContentView and
 * reuses that view on later onCreateView calls. A ViewChangeListener, taken from the host context
 * on attach or set directly, is told each time the view is created or destroyed. onResume and
 * onPause report page start and end to the analytics agent under the class's simple name.
 */
package com.obletix.sanshi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends PermissionHandlerFragment {

    private View rootView;

    private ViewChangeListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener set through setViewChangeListener before attach is replaced when the context
        // itself implements the interface.
        if (context instanceof ViewChangeListener) {
            listener = (ViewChangeListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.log("Fragment_onCreateView : " + getClass().getSimpleName());
        // rootView outlives onDestroyView, so the same view and its state come back when the
        // fragment returns. A view still held by its old parent would throw when the framework
        // adds it again.
        if (rootView == null) {
            rootView = createContentView(inflater, container, savedInstanceState);
        } else {
            //复用已创建的View，先从原父布局中移除
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        if (listener != null) {
            listener.onViewChanged(this);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void showToast(String text) {
        Toast.makeText(getAppManager(), text, Toast.LENGTH_SHORT).show();
    }

    protected void showToastRes(int redId) {
        Toast.makeText(getAppManager(), redId, Toast.LENGTH_SHORT).show();
    }

    protected AppManager getAppManager() {
        return AppManager.getInstance();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listener != null) {
            listener.onViewChanged(this);
        }
    }

    public View getRootView() {
        return rootView;
    }

    public void setViewChangeListener(ViewChangeListener viewChangeListener) {
        this.listener = viewChangeListener;
    }

    public interface ViewChangeListener {

        void onViewChanged(Fragment fragment);
    }
}
