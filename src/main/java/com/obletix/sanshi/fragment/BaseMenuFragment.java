/*
 * Queue dialog showing a vertical menu built from the list of NameAndId entries in its arguments.
 * Each entry becomes a centered TextView whose view id is the entry's id, with a small space
 * before it. Tapping an item dismisses the dialog and hands that id to a MenuItemListener, taken
 * from the host on attach or set directly; the cancel button and the outer layout only dismiss.
 * The pixel sizes are computed on attach, before onCreateView needs them.
 */
package com.obletix.sanshi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.bean.NameAndId;

import java.util.ArrayList;
import java.util.List;

public class BaseMenuFragment extends BaseQueueDialogFragment implements View.OnClickListener {

    public static final String MENU_KEY = "menu";

    protected TextView cancelButton;

    private int textPadding;

    private int spaceHeight;

    private MenuItemListener listener;

    public static BaseMenuFragment newInstance(ArrayList<NameAndId> menu) {
        BaseMenuFragment menuSelectFragment = new BaseMenuFragment();
        Bundle args = new Bundle(1);
        // The menu has to be a parcelable list because it travels in the fragment arguments, which
        // are kept when the fragment is recreated.
        args.putParcelableArrayList(MENU_KEY, menu);
        menuSelectFragment.setArguments(args);
        return menuSelectFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Computed here because onCreateView reads both values: 15 sets the padding on every side
        // of an item, and 5 sets the height of the gap before each item.
        textPadding = getAppManager().toPx(15);
        spaceHeight = getAppManager().toPx(5);
        if (context instanceof MenuItemListener) {
            listener = (MenuItemListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_select_layout, null);
        cancelButton = (TextView) view.findViewById(R.id.common_cancel_id);
        cancelButton.setText(R.string.common_cancel);

        view.findViewById(R.id.common_linear_layout_id).setOnClickListener(this);

        LinearLayout container_layout = (LinearLayout) view.findViewById(R.id.container_id);

        List<NameAndId> menu = getArguments().getParcelableArrayList(MENU_KEY);
        // A missing menu leaves the container empty, so only the cancel button shows.
        if (null != menu) {
            for (NameAndId nameAndId : menu) {
                container_layout.addView(new Space(getActivity()), ViewGroup.LayoutParams.MATCH_PARENT, spaceHeight);
                container_layout.addView(createItemView(nameAndId), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // The base onActivityCreated has already sized the window; this step only sets the window
        // animation style on its attributes.
        windowParams.windowAnimations = R.style.fragment_dialog_layout;
    }

    private View createItemView(NameAndId nameAndId) {
        TextView itemView = new TextView(getActivity());
        // Item ids are the entry ids, so an entry must not use R.id.common_linear_layout_id or
        // R.id.common_cancel_id, which onClick treats as dismiss-only.
        itemView.setId(nameAndId.getId());
        itemView.setOnClickListener(this);
        itemView.setGravity(Gravity.CENTER);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        itemView.setText(nameAndId.getName());
        itemView.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_text_color));
        itemView.setBackgroundResource(R.drawable.white_btn_selector);
        itemView.setPadding(textPadding, textPadding, textPadding, textPadding);
        return itemView;
    }

    @Override
    public void onClick(View v) {
        // Every click dismisses first; after that, only ids other than the cancel button and the
        // outer layout reach the listener.
        this.dismiss();
        switch (v.getId()) {
            case R.id.common_linear_layout_id:
            case R.id.common_cancel_id:
                break;
            default:
                if (listener != null) {
                    listener.onMenuItemClick(v.getId());
                }
                break;
        }
    }

    public void setMenuItemListener(MenuItemListener menuItemListener) {
        this.listener = menuItemListener;
    }

    public interface MenuItemListener {

        void onMenuItemClick(int id);
    }
}
