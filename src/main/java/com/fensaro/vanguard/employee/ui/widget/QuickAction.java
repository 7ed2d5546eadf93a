package com.fensaro.vanguard.employee.ui.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.ArrayList;

/**
 * Small action menu that pops up anchored to a view, such as a member name in a list. Items are
 * added once with an action id; show() remembers the list row it was opened for and hands it back
 * with the tapped item.
 */
public class QuickAction {

    /**
     * Reports the tapped item: pos is its index in the order added, actionId the id it was added
     * with, listClickedPos the row passed to show().
     */
    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId, int listClickedPos);
    }

    private final Context mContext;
    private final ArrayList<Integer> mActionIds = new ArrayList<>();
    private final ArrayList<String> mTitles = new ArrayList<>();
    private OnActionItemClickListener mItemClickListener;
    private PopupMenu mPopupMenu;

    public QuickAction(Context context) {
        this.mContext = context;
    }

    /**
     * Appends an item; items are shown in the order added.
     */
    public void addActionItem(int actionId, String title) {
        mActionIds.add(actionId);
        mTitles.add(title);
    }

    /**
     * The listener in place when an item is tapped is the one called, so it may be replaced
     * between shows.
     */
    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Opens the menu under the anchor view for the given list row.
     */
    public void show(View anchor, final int listClickedPos) {
        // Only one popup is open at a time, and each show builds a fresh menu, so items added
        // since the last show appear.
        dismiss();
        mPopupMenu = new PopupMenu(mContext, anchor);
        Menu menu = mPopupMenu.getMenu();
        // The menu item id is the index, so the action id and index are looked up from it.
        for (int i = 0; i < mTitles.size(); i++) {
            // The item id is the index i, so the tap handler reads it back as pos and as the index
            // into mActionIds; order i keeps the added order.
            menu.add(Menu.NONE, i, i, mTitles.get(i));
        }
        mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int pos = item.getItemId();
                if (mItemClickListener != null) {
                    // listClickedPos is the row of the show that built this menu, not of a later
                    // one.
                    mItemClickListener.onItemClick(QuickAction.this, pos, mActionIds.get(pos), listClickedPos);
                }
                // The tap counts as handled even when no listener is set.
                return true;
            }
        });
        mPopupMenu.show();
    }

    private void dismiss() {
        if (mPopupMenu != null) {
            mPopupMenu.dismiss();
            mPopupMenu = null;
        }
    }
}
