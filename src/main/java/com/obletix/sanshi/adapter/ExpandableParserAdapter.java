/*
 * Connects an ExpandableAdapter to a request object. The constructor registers the adapter as the
 * request's parse and fail observer, installs it on the list view, and sets a staggered
 * fade-and-slide layout animation. refresh starts the request, onParseSuccess feeds the result
 * list to setData, and onFailSession shows a toast.
 */
package com.obletix.sanshi.adapter;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;

import com.obletix.sanshi.bean.ExpandableBean;
import com.obletix.sanshi.request.ExpandableListRequest;
import com.obletix.sanshi.request.ParseSuccessListener;
import com.obletix.sanshi.request.SimpleErrorListener;

import java.util.List;

/**
 * 可展开的列表基类 适配有树结构的列表
 */
public abstract class ExpandableParserAdapter<
        C, G extends ExpandableBean<C>,
        P extends ExpandableListRequest<C, G>,
        CH, GH>
        extends ExpandableAdapter<C, G, CH, GH>
        implements SimpleErrorListener, ParseSuccessListener {



    private P parserRequest;
    private ExpandableListView listView;
    /**
     * When true, setData expands every group after a refill; it is false by default.
     */
    private boolean expandOnLoad;

    /**
     * Unchecked cast: the response must be a List of G.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onParseSuccess(Object response) {
        setData((List<G>) response);
    }

    public ExpandableParserAdapter(
            P parserRequest,
            ExpandableListView listView
    ) {
        // listView must be non-null, because its context is read before anything else.
        super(listView.getContext());

        parserRequest.registerParserObserver(this);
        parserRequest.registerFailObserver(this);
        this.parserRequest = parserRequest;

        listView.setAdapter(this);
        // Must be set before setupLayoutAnimation, which reads this field.
        this.listView = listView;

        setupLayoutAnimation();
    }

    public P getParserRequest() {
        return parserRequest;
    }

    public void refresh() {
        parserRequest.startRequest();
    }

    /**
     * Replaces the contents of the base class's list in place and notifies, then optionally
     * expands. Expansion runs after the refill so that indices 0 to size-1 match the new groups.
     */
    public void setData(List<G> newItems) {
        List<G> items = getItems();
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();

        if (expandOnLoad) {
            for (int i = 0, length = items.size(); i < length; i++) {
                listView.expandGroup(i);
            }
        }
    }

    public ExpandableListView getListView() {
        return listView;
    }

    @Override
    public void onFailSession(String message, int statusCode) {
        // Status 304 shows no toast; any other status shows the message.
        if (statusCode != 304) {
            showToast(message);
        }
    }

    protected void setupLayoutAnimation() {
        // Passing true makes the alpha and translate animations share the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);

        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(100);
        animationSet.addAnimation(alphaAnimation);

        // Rows fade in while sliding down from one row height above
        Animation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(150);
        animationSet.addAnimation(translateAnimation);

        // Each row starts half of the animation's duration after the previous one
        LayoutAnimationController controller = new LayoutAnimationController(
                animationSet, 0.5f);
        listView.setLayoutAnimation(controller);
    }

    public void setExpandOnLoad(boolean expandOnLoad) {
        this.expandOnLoad = expandOnLoad;
    }

    public boolean isExpandOnLoad() {
        return expandOnLoad;
    }
}
