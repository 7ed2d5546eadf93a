/*
 * Lists the provider's specific-date availability entries for the site selected in the host
 * activity, grouped under date headers, and opens DayOfWeekActivity to add or edit an entry. The
 * host must be a ProviderAvailabilityActivity, because onCreateView casts it and the add and edit
 * paths read its selected site id. One request fills two lists: specificDateList, which is sorted
 * and split into sections in the adapter, and mProviderList, which is sent as the AvailableList
 * extra when adding. Editing replaces the contents of mProviderList with a single entry built from
 * the row's values. The progress dialog shown for the request is dismissed on success and in both
 * error callbacks.
 */
package com.fensaro.vanguard.employee.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.CommuncationHelper;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.response.ProviderList;
import com.fensaro.vanguard.employee.presenter.impl.GetProviderListPresenterImpl;
import com.fensaro.vanguard.employee.services.impl.ProviderInteractorImpl;
import com.fensaro.vanguard.employee.ui.activity.DayOfWeekActivity;
import com.fensaro.vanguard.employee.ui.activity.ProviderAvailabilityActivity;
import com.fensaro.vanguard.employee.ui.adapter.SpecificDateAdapter;
import com.fensaro.vanguard.employee.ui.widget.CustomDialog;
import com.fensaro.vanguard.employee.viewlisteners.ProviderViewListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class SpecificDateFragment extends Fragment implements CustomDialog.OnDialogActionListener, ProviderViewListener {
    private View rootView;
    private ListView lvSpecificDate;
    private ImageView floatingIconSpecificDate;
    /**
     * Cleared at the start of each successful load, then sorted and used to build the sections.
     */
    private ArrayList<ProviderList> specificDateList = new ArrayList<>();
    /**
     * Keeps entries in the order they arrived and is not cleared on success, so a second load
     * appends to it.
     */
    private ArrayList<ProviderList> mProviderList = new ArrayList<>();
    private SpecificDateAdapter specificDateAdapter;
    /**
     * Set in onCreateView. The add listener and setEditViewClicked read it, so they rely on the
     * view having been created.
     */
    private ProviderAvailabilityActivity mActivity;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_specific_date, container, false);
        lvSpecificDate = (ListView) rootView.findViewById(R.id.lv_specific_date);
        floatingIconSpecificDate = (ImageView) rootView.findViewById(R.id.iv_floaticon_specific_date);

        mActivity = (ProviderAvailabilityActivity) getActivity();
        if (Util.checkNetworkStatus(getActivity())) {
            // Uses the Context variant of the dialog. The matching dismissProgressDialogContext is
            // called in every callback.
            CSIApp.getInstance().showProgressDialogContext("Loading..", getActivity(), false);
            GetProviderListPresenterImpl presenter = new GetProviderListPresenterImpl(SpecificDateFragment.this, new ProviderInteractorImpl(new CommuncationHelper()));
            presenter.getProviderList(mActivity.getSelectedSiteID(), "SpecificDate");
        }
        specificDateAdapter = new SpecificDateAdapter(SpecificDateFragment.this);
        lvSpecificDate.setAdapter(specificDateAdapter);
        final TextView tvEmptyView = (TextView) rootView.findViewById(R.id.tv_no_data);
        lvSpecificDate.setEmptyView(tvEmptyView);
        floatingIconSpecificDate.setOnClickListener(floatingIconListener);
        return rootView;
    }

    @Override
    public void onGetProviderListSuccess(ArrayList<ProviderList> providerList) {
        // Only specificDateList is cleared here. mProviderList keeps what it already holds.
        specificDateList.clear();
        for (ProviderList providerInfo : providerList) {
            providerInfo.setAvailDate(providerInfo.getAvailDate());
            specificDateList.add(providerInfo);
            mProviderList.add(providerInfo);
        }
        // Entries are sorted by their full availDate before the sections are built.
        sortSpecificProviderList();
        boolean sectionChanged = false;
        ProviderList provider = null;
        // Starting at true makes the first entry always get a header.
        sectionChanged = true;
        for (int i = 0; i < specificDateList.size(); i++) {
            final ProviderList info = specificDateList.get(i);
            if (provider != null) {
                // A non-zero result means the calendar date differs from the previous entry's, so
                // a new header starts. Two entries on the same day at different times compare as
                // 0.
                final int compare = checkProviderTime(info, provider);
                if (compare != 0) {
                    sectionChanged = true;
                }
            }
            String date;
            if (sectionChanged) {
                date = formatProviderTime(info);
                info.setSectionHeaderDate(date);
                specificDateAdapter.addSectionHeaderItem(info);
                sectionChanged = false;
            } else {
                date = formatProviderTime(info);
                info.setSectionHeaderDate(date);
            }
            // Entries are appended to whatever the adapter already holds.
            specificDateAdapter.addItem(info);
            provider = info;
        }
        CSIApp.getInstance().dismissProgressDialogContext();
    }

    @Override
    public void onNetworkErrorProviderList() {
        CSIApp.getInstance().dismissProgressDialogContext();
    }

    @Override
    public void showErrorMessageProviderList(String message) {
        CSIApp.getInstance().dismissProgressDialogContext();
    }

    private void sortSpecificProviderList() {
        // If either availDate fails to parse, the comparator returns 0. The sort is stable, so
        // that pair keeps its earlier order.
        Collections.sort(specificDateList, new Comparator<ProviderList>() {
            @Override
            public int compare(final ProviderList memberOne, final ProviderList memberTwo) {

                final String timeOne = memberOne.getAvailDate();
                final String timeTwo = memberTwo.getAvailDate();
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                Date dOne = null, dTwo = null;
                try {
                    dOne = sdf.parse(timeOne);
                    dTwo = sdf.parse(timeTwo);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (dOne != null && dTwo != null) {
                    return dOne.compareTo(dTwo);
                }

                return 0;
            }
        });
    }

    /**
     * Drops the time of day from both availDate values and returns Date.compareTo on the dates.
     * The caller only checks for zero.
     */
    int checkProviderTime(final ProviderList memberOne, final ProviderList memberTwo) {

        final String timeOne = memberOne.getAvailDate();
        final String timeTwo = memberTwo.getAvailDate();
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date dOne = null, dTwo = null;
        try {
            dOne = sdf.parse(timeOne);
            dTwo = sdf.parse(timeTwo);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Drop the time of day so only the calendar dates are compared
        final String time1 = sdf1.format(dOne);
        final String time2 = sdf1.format(dTwo);
        try {
            dOne = sdf1.parse(time1);
            dTwo = sdf1.parse(time2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dOne.compareTo(dTwo);
    }

    /**
     * Uses a four-digit year (MM/dd/yyyy). The result becomes the entry's section header date.
     */
    String formatProviderTime(ProviderList memberOne) {
        String formattedTime = null;
        final String timeOne = memberOne.getAvailDate();
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        final SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        Date dOne = null;
        try {
            dOne = sdf.parse(timeOne);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        formattedTime = sdf1.format(dOne);
        return formattedTime;
    }
    /**
     * Sends the whole mProviderList with action Add. Unlike the list fragment, this listener does
     * not finish the host activity.
     */
    private final View.OnClickListener floatingIconListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Util.checkNetworkStatus(getActivity())) {
                final Intent intent = new Intent(getActivity(), DayOfWeekActivity.class);
                intent.putExtra("ProviderCallFrom", "SpecificDate");
                intent.putExtra("ActionType", "Add");
                intent.putExtra("selectedSiteID", mActivity.getSelectedSiteID());
                intent.putExtra("AvailableList", mProviderList);
                startActivity(intent);
            }
        }
    };

    /**
     * Builds a new clickable ProviderList from the given availDate and formatted start and end
     * times, and opens DayOfWeekActivity with action Edit. The inner network check repeats the
     * outer one.
     */
    public void setEditViewClicked(int position, String availDate, String formattedStartTime, String formattedEndTime) {
        if (Util.checkNetworkStatus(getActivity())) {
            ProviderList provider = new ProviderList();
            provider.setAvailDate(availDate);
            provider.setStartDate(formattedStartTime);
            provider.setEndDate(formattedEndTime);
            provider.setIsClickable(true);
            // Any entries loaded earlier are dropped here, so the extra carries only the edited
            // entry.
            mProviderList.clear();
            mProviderList.add(provider);

            if (Util.checkNetworkStatus(getActivity())) {
                Intent intent = new Intent(getActivity(), DayOfWeekActivity.class);
                intent.putExtra("ProviderCallFrom", "SpecificDate");
                intent.putExtra("ActionType", "Edit");
                intent.putExtra("selectedSiteID", mActivity.getSelectedSiteID());
                intent.putExtra("AvailableList", mProviderList);
                startActivity(intent);
            }
        }
    }

    @Override
    public void actionOnCancel(int msgCode) {

    }

    @Override
    public void actionOnOK(int msgCode) {

    }
}
