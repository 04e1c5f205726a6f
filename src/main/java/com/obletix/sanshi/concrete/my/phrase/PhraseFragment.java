/*
 * One tab's list of phrases, shown in a vertical RecyclerView with divider lines. The list object
 * comes from the activity and is handed to the adapter built by createAdapter, which subclasses
 * replace. Item clicks reach onItemClick through the adapter's listener and open the edit screen.
 * System phrases are the exception and only get a toast.
 */
package com.obletix.sanshi.concrete.my.phrase;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.PhraseAdapter;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.bean.PhraseTypeListBean;
import com.obletix.sanshi.fragment.LoadingFragment;
import com.obletix.sanshi.util.GrayLineItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PhraseFragment extends LoadingFragment implements BaseRecycleAdapter.DataChangeListener {

    protected List<PhraseTypeListBean.PhraseListBean> phrases;
    protected RecyclerView recyclerView;

    public PhraseFragment() {
        this(new ArrayList<PhraseTypeListBean.PhraseListBean>());
    }

    public PhraseFragment(List<PhraseTypeListBean.PhraseListBean> phrases) {
        this.phrases = phrases;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_base_list, container, false);
        recyclerView = (RecyclerView) root.findViewById(R.id.common_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Subclass adapters also get this fragment as a listener, so item clicks still arrive at
        // onItemClick.
        PhraseAdapter adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GrayLineItemDecoration(getContext()));
        recyclerView.setItemAnimator(null);
        adapter.addListener(this);
        return root;
    }

    protected PhraseAdapter createAdapter(){
        return new PhraseAdapter(getContext(), phrases);
    }

    @Override
    public void onItemClick(Object data) {
        onPhraseClick((PhraseTypeListBean.PhraseListBean) data);
    }

    public void onPhraseClick(PhraseTypeListBean.PhraseListBean data) {
        // The type is compared against "SYSTEM" with getType() as the receiver, so it must not be
        // null. Other phrases open the editor with their text, type id and id.
        if (data.getType().equals(PhraseMainActivity.TYPE_SYSTEM)) {
            showToast("不允许修改系统常用语哦~");
        } else {
            startActivity(ModifyPhraseActivity
                    .createIntent(getContext(), data.getContent(), data.getPhraseTypeId(), data.getId()));
        }
    }
}
