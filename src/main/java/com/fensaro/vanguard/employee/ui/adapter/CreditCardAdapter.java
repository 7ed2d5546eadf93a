package com.fensaro.vanguard.employee.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over the stored-card pages (CreditCardFragment) of CreditCardActivity. The pages
 * are the given fragment instances; notifyDataSetChanged() rebuilds every page's view so a changed
 * or cleared card selection shows on all of them.
 */
public class CreditCardAdapter extends FragmentPagerAdapter {

    /**
     * Held as given, not copied. After changing it, call notifyDataSetChanged() so getCount() is
     * read again.
     */
    private final List<Fragment> fragments;

    public CreditCardAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance, never a new one, so each page keeps the card arguments set
        // in newInstance.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Every page counts as changed, so the pager detaches and re-attaches it and its view is
     * created again from the shared selection. The same fragment instance comes back, which the
     * detach/attach of FragmentPagerAdapter allows.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
