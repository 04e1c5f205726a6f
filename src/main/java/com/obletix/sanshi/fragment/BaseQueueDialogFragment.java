/*
 * Dialog base that tells a host implementing QueueDismissListener when the fragment detaches,
 * which happens after the dialog is dismissed and removed, so the host learns that the dialog is
 * gone.
 */
package com.obletix.sanshi.fragment;

import android.content.Context;

public class BaseQueueDialogFragment extends BaseDialogFragment {

    private QueueDismissListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof QueueDismissListener) {
            listener = (QueueDismissListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (listener != null) {
            listener.onFragmentDismiss();
        }
    }

    public interface QueueDismissListener {

        void onFragmentDismiss();
    }
}
