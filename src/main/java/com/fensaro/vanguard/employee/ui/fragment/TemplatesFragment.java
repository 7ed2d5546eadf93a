/*
 * Lists the provider availability templates for the site selected in the host
 * ProviderAvailabilityActivity and offers a button to add a new one. onCreateView attaches an
 * adapter over an empty list at once, with tv_no_data as the empty view. When the network is up,
 * it also asks the presenter for the "Templates" list and shows a progress dialog while it waits.
 * On success the returned list replaces providerList and a new adapter is set. The add button
 * passes whichever list is current to the Add/Edit template screen.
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
import com.fensaro.vanguard.employee.ui.activity.ProviderAvailEditAddTemplateActivity;
import com.fensaro.vanguard.employee.ui.activity.ProviderAvailabilityActivity;
import com.fensaro.vanguard.employee.ui.adapter.ProviderTemplatesAdapter;
import com.fensaro.vanguard.employee.ui.widget.CustomDialog;
import com.fensaro.vanguard.employee.viewlisteners.ProviderViewListener;

import java.util.ArrayList;

/**
 * @category Templates screen view
 */
public class TemplatesFragment extends Fragment implements
		CustomDialog.OnDialogActionListener, ProviderViewListener {

	private View rootView;
	private ListView lvTemplates;
	private ProviderTemplatesAdapter templateAdapter;
	private ProviderAvailabilityActivity mActivity;
	/**
	 * Starts empty so the list and the add button work before any response. The success callback
	 * swaps in the returned list object.
	 */
	private ArrayList<ProviderList> providerList = new ArrayList<ProviderList>();
	private ImageView floatingIconTemplates;

	public TemplatesFragment() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_templates, container,
				false);

		lvTemplates = (ListView) rootView.findViewById(R.id.lv_templates);
		// The cast assumes ProviderAvailabilityActivity hosts this fragment, since it supplies the
		// site id.
		mActivity = (ProviderAvailabilityActivity) getActivity();
		floatingIconTemplates = (ImageView) rootView
				.findViewById(R.id.iv_floaticon_templates);

		if (Util.checkNetworkStatus(getActivity())) {
			CSIApp.getInstance().showProgressDialogContext("Loading..",
					getActivity(), false);

			GetProviderListPresenterImpl presenter = new GetProviderListPresenterImpl(
					TemplatesFragment.this, new ProviderInteractorImpl(
							new CommuncationHelper()));
			presenter.getProviderList(mActivity.getSelectedSiteID(),
					"Templates");

		}
		// The adapter is set whether or not a request was made, so tv_no_data shows while the list
		// is empty.
		templateAdapter = new ProviderTemplatesAdapter(this, getActivity(),
				providerList);
		lvTemplates.setAdapter(templateAdapter);
		TextView tvEmptyView = (TextView) rootView.findViewById(R.id.tv_no_data);
		lvTemplates.setEmptyView(tvEmptyView);

		floatingIconTemplates.setOnClickListener(floatingIconListener);
		return rootView;
	}

	/**
	 * To add new template. It will redirect to Add/Edit template screen.
	 */
	private View.OnClickListener floatingIconListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Without network the tap does nothing; otherwise the current templates go along as
			// "AvailableList".
			if (Util.checkNetworkStatus(getActivity())) {
				Intent intent = new Intent(getActivity(),
						ProviderAvailEditAddTemplateActivity.class);
				intent.putExtra("ProviderCallFrom", "TemplateAdd");
				intent.putExtra("ActionType", "Add");
				intent.putExtra("selectedSiteID", mActivity.getSelectedSiteID());
				intent.putExtra("AvailableList", providerList);
				startActivity(intent);
			}
		}
	};

	@Override
	public void onGetProviderListSuccess(ArrayList<ProviderList> providerList) {
		// The new list is both stored and given to a fresh adapter, so later add-button taps pass
		// these templates.
		this.providerList = providerList;
		CSIApp.getInstance().dismissProgressDialogContext();

		templateAdapter = new ProviderTemplatesAdapter(this,
				getActivity(),
				providerList);
		lvTemplates.setAdapter(templateAdapter);
	}

	@Override
	public void onNetworkErrorProviderList() {
		// Errors only close the dialog; the list stays as it was, which is empty on a first load.
		CSIApp.getInstance().dismissProgressDialogContext();

	}

	@Override
	public void showErrorMessageProviderList(String message) {
		CSIApp.getInstance().dismissProgressDialogContext();
	}

	public String getSiteID() {
		// Reads the site id from the host activity on each call, so it reflects the current
		// selection.
		return mActivity.getSelectedSiteID();
	}

	@Override
	public void actionOnOK(int type) {

	}

	@Override
	public void actionOnCancel(int type) {

	}
}
