/*
 * Lets an employee pick how to pay for a member's charge, showing fee, tax, total and the services
 * covered, then routing to credit card, gift card or charge-to-account payment. Before any option
 * appears it chains three server calls: member info by member number, settings for the member's
 * home site (card types saved to preferences), then employee settings whose AllowEmployeeCTA entry
 * sets isCTA; only the last callback runs initUI. The PaymentFrom extra, 0 to 3, decides which
 * extras are read, what is forwarded to the next screens and which charge-to-account request is
 * sent. For sources 2 and 3, charge to account first asks whether the employee manages the site,
 * then sends the payment; success opens the order summary.
 */
package com.fensaro.vanguard.employee.ui.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.CommuncationHelper;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.PaymentRequest;
import com.fensaro.vanguard.employee.dataobjects.response.EmployeeIsMngr;
import com.fensaro.vanguard.employee.dataobjects.response.GetMemberInfo;
import com.fensaro.vanguard.employee.dataobjects.response.MemberInfo;
import com.fensaro.vanguard.employee.dataobjects.response.OLSSettingKeyValuePair;
import com.fensaro.vanguard.employee.dataobjects.response.PaymentResponse;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.impl.EmployeeIsMngrPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetMemberInfoPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.OlsSettingsPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.PaymentPresenterImpl;
import com.fensaro.vanguard.employee.services.impl.EmployeeIsMngrServiceInteractor;
import com.fensaro.vanguard.employee.services.impl.GetMemberInfoInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.OlsSettingsServiceInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.PaymentInteractorImpl;
import com.fensaro.vanguard.employee.ui.widget.CustomDialog;
import com.fensaro.vanguard.employee.viewlisteners.GetMemberInfoViewListener;
import com.fensaro.vanguard.employee.viewlisteners.IsEmployeeMngrVieListener;
import com.fensaro.vanguard.employee.viewlisteners.OLSSettingViewListener;
import com.fensaro.vanguard.employee.viewlisteners.PaymentViewListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BookingProcessActivity extends AppCompatActivity implements
		View.OnClickListener, CustomDialog.OnDialogActionListener,
		OLSSettingViewListener, PaymentViewListener,
		GetMemberInfoViewListener, IsEmployeeMngrVieListener {

	private TextView tvFee, tvTax, tvTotal;
	private ListView descriptionList;
	/**
	 * Payment option rows; mRLSS and mRLPayLater get this activity as click listener, but onClick
	 * has no case for them, so their taps fall to the default branch.
	 */
	private RelativeLayout mRLCreditCard, mRLCTA, mRLPayLater, mRLGC,
			mRLSS;
	private CustomDialog dialog;
	private PaymentRequest request;
	private CSIPreferences preferences;

	/**
	 * Set from the employee settings entry AllowEmployeeCTA; false when that key is absent, since
	 * the field starts false.
	 */
	private boolean isCTA;
	/**
	 * Fee plus tax as computed in populateFeeTaxForSS; forwarded to the card and gift card screens
	 * and sent as the charge amount for sources 0, 2 and 3.
	 */
	private double totalAmount;
	private boolean isGuest;
	private boolean isProspect;
	private boolean posCharge;
	private String status;
	private String memNum;
	/**
	 * Source of the payment, read from the PaymentFrom extra; the switches in this class handle 0
	 * to 3.
	 */
	private int paymentFrom;
	private String scheduleGuid;
	private String sessionGUID;
	private String siteID;
	private String memberID;
	private String memSiteId;
	private String feePurchaseSeriesSales;
	private String taxPurchaseSeriesSales;
	private String memberName;
	private String requestPurchaseSeriesSales;
	private boolean isVisa, isMasterCard, isAmericanExpress, isDiscover;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_booking_process);
		dialog = new CustomDialog(this);
		preferences = new CSIPreferences(this);
		request = new PaymentRequest();

		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setTitle(
				Html.fromHtml("<font color='"
						+ getResources().getColor(R.color.color_white)
						+ "'>" + getString(R.string.hdr_change_pay)
						+ "</font>"));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// getExtras() is read with no null check, so the launching intent must carry extras.
		paymentFrom = getIntent().getExtras().getInt("PaymentFrom");
		memNum = getIntent().getExtras().getString("MemNum");
		memberID = getIntent().getExtras().getString("MemId");
		memberName = getIntent().getExtras().getString("MemberName");
		scheduleGuid = getIntent().getExtras().getString("ScheduleGuid");
		siteID = getIntent().getExtras().getString("PurchaseSeriesSalesSiteID");
		// Without a network nothing is requested, and since initUI runs only from the employee
		// settings callback, the views stay unbound and no option is shown.
		if (Util.checkNetworkStatus(this)) {
			CSIApp.getInstance().showProgressDialogContext(
					"Loading..", this, false);
			GetMemberInfoPresenterImpl presenter = new GetMemberInfoPresenterImpl(
					this, new GetMemberInfoInteractorImpl(
					new CommuncationHelper()));
			presenter.getMemberInfo(memNum);
		}
	}

	/**
	 * Binds the views and must come before setAPICall, which writes fee, tax and list into them.
	 */
	private void initUI() {
		mRLCreditCard = (RelativeLayout) findViewById(R.id.rl_credit_card);
		mRLCTA = (RelativeLayout) findViewById(R.id.rl_cta);
		mRLGC = (RelativeLayout) findViewById(R.id.rl_gc);
		mRLSS = (RelativeLayout) findViewById(R.id.rl_ss);
		mRLPayLater = (RelativeLayout) findViewById(R.id.rl_pay_later);
		mRLSS.setOnClickListener(this);
		mRLPayLater.setOnClickListener(this);

		tvFee = (TextView) findViewById(R.id.tv_fee_value);
		tvTax = (TextView) findViewById(R.id.tv_tax_value);
		tvTotal = (TextView) findViewById(R.id.tv_total_value);
		descriptionList = (ListView) findViewById(R.id.lv_des);
		setAPICall();
	}

	private void setAPICall() {
		// Cases 0, 2 and 3 read the same extras, including SessionGuid; case 1 reads the product
		// amounts instead and defaults empty fee or tax to "0.00" so parsing later cannot fail on
		// "".
		switch (paymentFrom) {
			case 0:
				feePurchaseSeriesSales = getIntent().getExtras().getString("PurchaseSeriesSalesFee");
				taxPurchaseSeriesSales = getIntent().getExtras().getString("PurchaseSeriesSalesTax");
				sessionGUID = getIntent().getExtras().getString("SessionGuid");

				ArrayList<String> crListDes = getIntent().getExtras().getStringArrayList("ServiceName");
				populateFeeTaxForSS(crListDes);
				break;
			case 1:
				feePurchaseSeriesSales = getIntent().getExtras().getString("PurchaseSeriesSalesFee");
				taxPurchaseSeriesSales = getIntent().getExtras().getString("PurchaseSeriesSalesTax");

				if (feePurchaseSeriesSales.equals("")) {
					feePurchaseSeriesSales = "0.00";
				}
				if (taxPurchaseSeriesSales.equals("")) {
					taxPurchaseSeriesSales = "0.00";
				}
				requestPurchaseSeriesSales = getIntent().getExtras().getString("PurchaseSeriesSalesPay");

				ArrayList<String> ssDesList = getIntent().getExtras().getStringArrayList("ServiceName");
				populateFeeTaxForSS(ssDesList);
				break;
			case 2:
				feePurchaseSeriesSales = getIntent().getExtras().getString("PurchaseSeriesSalesFee");
				taxPurchaseSeriesSales = getIntent().getExtras().getString("PurchaseSeriesSalesTax");
				sessionGUID = getIntent().getExtras().getString("SessionGuid");

				ArrayList<String> cnListDes = getIntent().getExtras().getStringArrayList("ServiceName");
				populateFeeTaxForSS(cnListDes);
				break;
			case 3:
				feePurchaseSeriesSales = getIntent().getExtras().getString("PurchaseSeriesSalesFee");
				taxPurchaseSeriesSales = getIntent().getExtras().getString("PurchaseSeriesSalesTax");
				sessionGUID = getIntent().getExtras().getString("SessionGuid");

				ArrayList<String> rmListDes = getIntent().getExtras().getStringArrayList("ServiceName");
				populateFeeTaxForSS(rmListDes);
				break;
		}

		// Option visibility is driven by saved preferences; with AllowPayments false the screen
		// closes at once.
		if (preferences.getBoolean("AllowPayments")) {
			if (preferences.getBoolean("AllowEmployeeCTA")) {
				// Charge to account needs a member allowed to charge at the point of sale, not a
				// guest or prospect, with status "A" or "F", and then the employee's own isCTA
				// flag.
				if (posCharge && !isGuest && !isProspect
						&& ("A".equals(status) || "F".equals(status))) {
					TextView divider = (TextView) findViewById(R.id.view_cta);

					if (isCTA) {
						mRLCTA.setVisibility(View.VISIBLE);
						divider.setVisibility(View.VISIBLE);
						mRLCTA.setOnClickListener(this);
					} else {
						mRLCTA.setVisibility(View.GONE);
						divider.setVisibility(View.GONE);
						mRLCTA.setOnClickListener(null);
					}
				} else {
					TextView divider = (TextView) findViewById(R.id.view_cta);
					mRLCTA.setVisibility(View.GONE);
					divider.setVisibility(View.GONE);
					mRLCTA.setOnClickListener(null);
					// This path also dismisses the loading dialog; onOlsSettingsSuccess dismisses
					// it again after initUI returns.
					CSIApp.getInstance().dismissProgressDialogContext();
				}
			}

			if (preferences.getBoolean("AllowEmployeeCCPayment")) {
				// The card row shows only when at least one of Visa, MasterCard, American Express
				// or Discover was saved as accepted by the site settings callback.
				if (preferenceData()) {
					mRLCreditCard.setVisibility(View.VISIBLE);
					TextView divider = (TextView) findViewById(R.id.view_credit_card);
					divider.setVisibility(View.VISIBLE);
					mRLCreditCard.setOnClickListener(this);
				} else {
					mRLCreditCard.setVisibility(View.GONE);
				}
			}
			if (preferences.getBoolean("AllowEmployeeGCPayment")) {
				mRLGC.setVisibility(View.VISIBLE);
				TextView divider = (TextView) findViewById(R.id.view_gc);
				divider.setVisibility(View.VISIBLE);
				mRLGC.setOnClickListener(this);
			}
		} else {
			finish();
		}
	}

	/**
	 * Computes the total from the fee and tax strings and fills the amount labels and service
	 * list. Both strings must parse as numbers, otherwise Double.parseDouble throws. Example: fee
	 * "25.00", tax "2.13" gives totalAmount 27.13 and labels "$25.00", "$2.13", "$27.13".
	 */
	private void populateFeeTaxForSS(ArrayList<String> service) {
		if (("0").equals(taxPurchaseSeriesSales)) {
			taxPurchaseSeriesSales = "0.00";
		}
		totalAmount = (Double.parseDouble(feePurchaseSeriesSales) + Double
				.parseDouble(taxPurchaseSeriesSales));

		// The pattern "#0.00" keeps a leading zero and two decimals, so 0.5 shows as "0.50".
		DecimalFormat numberFormat = new DecimalFormat("#0.00");
		tvFee.setText("$"
				+ numberFormat.format(Double.parseDouble(feePurchaseSeriesSales)));
		tvTax.setText("$"
				+ numberFormat.format(Double.parseDouble(taxPurchaseSeriesSales)));
		tvTotal.setText("$"
				+ numberFormat.format(totalAmount));

		// With more than four services the list is capped at a third of the screen height and
		// scrolls; on a screen 1920 pixels high that is 640 pixels. Four or fewer wrap to their
		// content with no scroll bar.
		if (service.size() > 4) {
			Display display = getWindowManager().getDefaultDisplay();
			Point sizeObj = new Point();
			display.getSize(sizeObj);
			int height = sizeObj.y;
			descriptionList.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, height / 3));
			descriptionList.setVisibility(View.VISIBLE);
			descriptionList.setVerticalScrollBarEnabled(true);
		} else {
			descriptionList.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			descriptionList.setVisibility(View.VISIBLE);
			descriptionList.setVerticalScrollBarEnabled(false);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				service);
		descriptionList.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The loading dialog is closed before leaving, in case it is still showing.
			case R.id.rl_credit_card:
				CSIApp.getInstance().dismissProgressDialogContext();
				Intent intentCC = new Intent(this, CreditCardActivity.class);
				intentCC.putExtra("MemNum", memNum);
				intentCC.putExtra("ScheduleGuid", scheduleGuid);
				intentCC.putExtra("PaymentAmount", totalAmount);
				intentCC.putExtra("MemberName", memberName);
				intentCC.putExtra("MemId", memberID);
				intentCC.putExtra("PaymentFrom", paymentFrom);
				// Extra data depends on the source. Case 1 passes the product amounts, and cases 2
				// and 3 pass the session GUID and, as the gift card intent below does, the site ID
				// for the card screen's manager check.
				switch (paymentFrom) {
					case 1:
						intentCC.putExtra("PurchaseSeriesSalesPay", requestPurchaseSeriesSales);
						break;
					case 2:
						intentCC.putExtra("SessionGuid", sessionGUID);
						intentCC.putExtra("PurchaseSeriesSalesSiteID", siteID);
						break;
					case 3:
						intentCC.putExtra("SessionGuid", sessionGUID);
						intentCC.putExtra("PurchaseSeriesSalesSiteID", siteID);
						break;
				}
				startActivity(intentCC);
				break;
			case R.id.rl_cta:
				// Asks for confirmation; 10001 is the type passed back to actionOnCancel and 9999
				// the type passed to actionOnOK, so these numbers must match the cases there.
				dialog = new CustomDialog(this);
				dialog.showDialogCustom(0, R.string.lbl_charge_to_account,
						getString(R.string.lbl_sure), R.string.btn_cancel,
						R.string.lbl_pay, 10001, 9999);
				break;
			case R.id.rl_gc:
				// Carries the same amount and source data as the card intent, minus the member ID.
				Intent intent = new Intent(this, GiftCardActivity.class);
				intent.putExtra("MemNum", memNum);
				intent.putExtra("ScheduleGuid", scheduleGuid);
				intent.putExtra("MemberName", memberName);
				intent.putExtra("PaymentAmount", totalAmount);
				intent.putExtra("PaymentFrom", paymentFrom);
				switch (paymentFrom) {
					case 1:
						intent.putExtra("PurchaseSeriesSalesPay", requestPurchaseSeriesSales);
						break;
					case 2:
						intent.putExtra("SessionGuid", sessionGUID);
						intent.putExtra("PurchaseSeriesSalesSiteID", siteID);
						break;
					case 3:
						intent.putExtra("SessionGuid", sessionGUID);
						intent.putExtra("PurchaseSeriesSalesSiteID", siteID);
						break;
				}
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		// The toolbar up arrow, enabled in onCreate, closes this screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
			result = true;
		}
		return result;
	}

	@Override
	public void actionOnCancel(int type) {
		switch (type) {
			case 10001:
				dialog.dismiss();
				break;
			default:
				break;
		}
	}

	/**
	 * Handles the confirm button of the charge-to-account dialog. The request gets member,
	 * schedule and the employee ID from preferences before either path, since both later send this
	 * same request object.
	 */
	@Override
	public void actionOnOK(int type) {
		switch (type) {
			case 9999:
				dialog.dismiss();
				request.setMemNum(memNum);
				request.setScheduleGuid(scheduleGuid);
				request.setEmployeeId(preferences.getString("EmployeeId"));
				// Cancel-schedule and remove-member charges need the manager check first; its
				// result arrives in onGetIsEmployeeMngr, which then sends the payment.
				if (paymentFrom == 2 || paymentFrom == 3) {
					if (Util.checkNetworkStatus(this)) {
						CSIApp.getInstance().showProgressDialog(
								"Loading..", this, false);
						EmployeeIsMngrPresenterImpl isManagerPresenterImpl = new EmployeeIsMngrPresenterImpl(
								this, new EmployeeIsMngrServiceInteractor(
								new CommuncationHelper()));
						isManagerPresenterImpl.isEmployeeManager(siteID);
					}
				} else {
					requestPayForPSSCS();
				}
				break;
			case 99999:
				dialog.dismiss();
				break;
			default:
				break;
		}
	}

	/**
	 * Sends the charge-to-account request for sources 0 and 1: source 0 sends the total as "CTA",
	 * source 1 sends the product amounts and site as "CTASS". Other sources send nothing here even
	 * though the loading dialog is shown.
	 */
	private void requestPayForPSSCS() {
		PaymentPresenterImpl presenter = new PaymentPresenterImpl(this,
				new PaymentInteractorImpl(new CommuncationHelper()));
		if (Util.checkNetworkStatus(this)) {
			CSIApp.getInstance().showProgressDialog("Loading..", this, false);
			switch (paymentFrom) {
				case 0:
					request.setPaymentAmount(String.valueOf(totalAmount));
					presenter.proceedPayment(request, "CTA");
					break;
				case 1:
					request.setProductAmts(requestPurchaseSeriesSales);
					request.setSiteID(siteID);
					presenter.proceedPayment(request, "CTASS");
					break;
			}
		}
	}

	/**
	 * Sends the charge for source 2 as "CancelScheduleCTA" or source 3 as "RemoveMemberCTA", with
	 * total, session and site. Must follow onGetIsEmployeeMngr, which sets the override flag on
	 * the request.
	 */
	private void requestPayForCSRM() {
		PaymentPresenterImpl presenter = new PaymentPresenterImpl(this,
				new PaymentInteractorImpl(new CommuncationHelper()));
		if (Util.checkNetworkStatus(this)) {
			CSIApp.getInstance().showProgressDialog("Loading..", this, false);
			switch (paymentFrom) {
				case 2:
					request.setPaymentAmount(String.valueOf(totalAmount));
					request.setSessionGuid(sessionGUID);
					request.setSiteID(siteID);
					presenter.proceedPayment(request, "CancelScheduleCTA");
					break;
				case 3:
					request.setPaymentAmount(String.valueOf(totalAmount));
					request.setSessionGuid(sessionGUID);
					request.setSiteID(siteID);
					presenter.proceedPayment(request, "RemoveMemberCTA");
					break;
			}
		}
	}

	/**
	 * Uses the dialog variant shown by the payment and manager calls, not the one from the member
	 * info chain.
	 */
	@Override
	public void onPaymentSuccess(PaymentResponse response) {
		CSIApp.getInstance().dismissProgressDialog();
		if (response != null) {
			Intent intent = new Intent(this, OrderSummaryActivity.class);
			// Expects the response to hold a member cart; only the null response itself is
			// guarded.
			intent.putExtra("Invoice", response.getMemberCartList().getInvoice());
			intent.putExtra("PaymentType", "Charge To Account");
			intent.putExtra("PaymentAmount", String.valueOf(totalAmount));
			intent.putExtra("PaymentFrom", paymentFrom);
			startActivity(intent);
		}
	}

	@Override
	public void onPaymentNetworkError() {
		CSIApp.getInstance().dismissProgressDialog();
	}

	/**
	 * A null message just closes the loading dialog; otherwise an OK-only dialog shows it.
	 */
	@Override
	public void showPaymentErrorMessage(String message) {
		CSIApp.getInstance().dismissProgressDialog();
		if (message != null) {
			dialog.showDialogCustom(0, R.string.lbl_dialog_title, message,
					android.R.string.ok, -1, 0, -1);
		}
	}

	/**
	 * First step of the chain. The loading dialog from onCreate stays open here; it is closed only
	 * after the employee settings arrive or on an error.
	 */
	@Override
	public void onGetMemberInfoSuccess(GetMemberInfo memberInfo) {
		posCharge = memberInfo.isPOSCharge();
		isGuest = memberInfo.isGuest();
		isProspect = memberInfo.isProspect();
		status = memberInfo.getStatus();
		memSiteId = memberInfo.getMemHomeSiteID();
		OlsSettingsPresenterImpl presenter = new OlsSettingsPresenterImpl(
				new OlsSettingsServiceInteractorImpl(
						new CommuncationHelper()), this, false);
		// The false flag asks for site settings; the reply comes back to onOlsSettingsSuccess with
		// isEmpSettings false.
		presenter.getOlsSettings(memSiteId);
	}

	@Override
	public void onNetworkErrorGetMemberInfo() {
		CSIApp.getInstance().dismissProgressDialogContext();
	}

	@Override
	public void showErrorMessageGetMemberInfo(String message) {
		CSIApp.getInstance().dismissProgressDialogContext();
	}

	/**
	 * Handles both settings replies, told apart by isEmpSettings. The site reply saves merchant
	 * and card data to preferences, which preferenceData later reads, and then asks for the
	 * employee settings. The employee reply sets isCTA and builds the screen.
	 */
	@Override
	public void onOlsSettingsSuccess(MemberInfo memberInfo,
									 boolean isEmpSettings) {
		if (isEmpSettings) {
			ArrayList<OLSSettingKeyValuePair> keyValuePair = memberInfo
					.getOlSSettingspair();
			Set<Map.Entry<String, Boolean>> set;
			// Each pair holds a map; the inner break stops only that map's scan, so a later pair
			// with the same key overwrites isCTA.
			for (OLSSettingKeyValuePair olsSettingsValuePair : keyValuePair) {
				HashMap<String, Boolean> keyValue = olsSettingsValuePair
						.getOlsKeyValue();
				set = keyValue.entrySet();
				for (Map.Entry<String, Boolean> pair : set) {
					if (pair.getKey().equals("AllowEmployeeCTA")) {
						isCTA = pair.getValue();
						break;
					}
				}
			}
			// Views are bound only here, after isCTA is known, because setAPICall reads it to show
			// or hide the charge-to-account row.
			initUI();
			CSIApp.getInstance().dismissProgressDialogContext();
		} else {
			preferences.addOrUpdateString("MerchantNumber",
					memberInfo.getMerchantNumber());
			preferences.addOrUpdateString("RitaId", memberInfo.getRitaId());
			preferences.addOrUpdateBoolean("Visa", memberInfo.isVisaCard());
			preferences.addOrUpdateBoolean("MasterCard",
					memberInfo.isMasterCard());
			preferences.addOrUpdateBoolean("AmericanExpress",
					memberInfo.isAmericanExpressCard());
			preferences.addOrUpdateBoolean("Discover",
					memberInfo.isDiscoverCard());
			preferences.addOrUpdateBoolean("CVV2Required",
					memberInfo.isCvvRequired());
			callEmployeeOLSSetting();
		}
	}

	/**
	 * Second settings request for the same home site; the true flag routes the reply into the
	 * employee branch of onOlsSettingsSuccess.
	 */
	private void callEmployeeOLSSetting() {
		OlsSettingsPresenterImpl presenter = new OlsSettingsPresenterImpl(
				new OlsSettingsServiceInteractorImpl(
						new CommuncationHelper()), this, true);
		presenter.getOlsSettings(memSiteId);
	}

	/**
	 * Copies the four saved card flags into fields and returns true if any is set.
	 */
	private boolean preferenceData() {
		isVisa = preferences.getBoolean("Visa");
		isMasterCard = preferences.getBoolean("MasterCard");
		isAmericanExpress = preferences
				.getBoolean("AmericanExpress");
		isDiscover = preferences.getBoolean("Discover");

		return isVisa || isMasterCard || isAmericanExpress || isDiscover;
	}

	/**
	 * Both close the loading dialog of the member info chain and show nothing to the user.
	 */
	@Override
	public void onNetworkError() {
		CSIApp.getInstance().dismissProgressDialogContext();
	}

	@Override
	public void showErrorMessage(String message) {
		CSIApp.getInstance().dismissProgressDialogContext();
	}

	/**
	 * The manager answer becomes the cancel rule override on the request before the charge is
	 * sent.
	 */
	@Override
	public void onGetIsEmployeeMngr(EmployeeIsMngr empIsMngr) {
		request.setIsOverrideCancelRule(empIsMngr.isManager());
		requestPayForCSRM();
	}

	/**
	 * On failure of the manager check the charge is not sent; only the dialog is closed.
	 */
	@Override
	public void onNetworkErrorIsEmployeeMngr() {
		CSIApp.getInstance().dismissProgressDialog();
	}

	@Override
	public void showErrorMessageIsEmployeeMngr(String message) {
		CSIApp.getInstance().dismissProgressDialog();
	}
}
