/*
 * Phrase list page for the chat picker: it builds a single-choice adapter and hands it the host
 * activity's selection listener, so the chosen phrase reaches the activity.
 */
package com.obletix.sanshi.concrete.my.phrase;

import android.content.Context;

import com.obletix.sanshi.adapter.PhraseAdapter;
import com.obletix.sanshi.adapter.SingleChoicePhraseAdapter;
import com.obletix.sanshi.bean.PhraseTypeListBean;

import java.util.ArrayList;
import java.util.List;

public class ChatPhraseFragment extends PhraseFragment {

    private SingleChoicePhraseAdapter.PhraseSelectListener listener;

    public ChatPhraseFragment() {
        this(new ArrayList<PhraseTypeListBean.PhraseListBean>());
    }

    public ChatPhraseFragment(List<PhraseTypeListBean.PhraseListBean> phrases) {
        super(phrases);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is taken only from a host context that implements the interface; otherwise
        // it stays null, and null is what createAdapter passes to the adapter.
        if (context instanceof SingleChoicePhraseAdapter.PhraseSelectListener) {
            listener = (SingleChoicePhraseAdapter.PhraseSelectListener) context;
        }
    }

    @Override
    protected PhraseAdapter createAdapter() {
        SingleChoicePhraseAdapter adapter = new SingleChoicePhraseAdapter(getContext(), phrases);
        adapter.addListener(listener);
        return adapter;
    }
}
