/*
 * Takes a credit card payment, either from a card on file picked in a pager or from a card typed
 * into the form, then opens an order summary screen. Both paths meet: the app fetches an invoice
 * number for the site, then an auth token, then a card token from the payment service. The
 * activity then fills one shared PaymentRequest and submits it through a presenter, using an
 * operation name chosen by the PaymentFrom extra. Each network step replies through one of the
 * listener interfaces below, so control hops between callbacks while isCardOnFile, cardNumber,
 * mInvoice and request carry state between them. The dialog codes 10001, 10002 and 99999 tie the
 * confirmation and error dialogs to actionOnCancel and actionOnOK.
 */
package com.fensaro.vanguard.employee.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.CommuncationHelper;
import com.fensaro.vanguard.employee.constant.CalenderUtils;
import com.fensaro.vanguard.employee.constant.Helper;
import com.fensaro.vanguard.employee.constant.SOAPServiceConstants;
import com.fensaro.vanguard.employee.constant.UIUtils;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.PaymentRequest;
import com.fensaro.vanguard.employee.dataobjects.response.CreditCard;
import com.fensaro.vanguard.employee.dataobjects.response.EmployeeIsMngr;
import com.fensaro.vanguard.employee.dataobjects.response.GetInvoiceNumberBySite;
import com.fensaro.vanguard.employee.dataobjects.response.PaymentResponse;
import com.fensaro.vanguard.employee.payment.listener.OnAuthTokenServiceHandlerPayment;
import com.fensaro.vanguard.employee.payment.listener.OnPaymentServiceHandlerPayment;
import com.fensaro.vanguard.employee.payment.service.AuthTokenServiceHandlerPayment;
import com.fensaro.vanguard.employee.payment.service.PaymentCCServiceHandlerPayment;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.impl.EmployeeIsMngrPresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetCardsOnFilePresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.GetInvoiceNumberBySitePresenterImpl;
import com.fensaro.vanguard.employee.presenter.impl.PaymentPresenterImpl;
import com.fensaro.vanguard.employee.services.impl.EmployeeIsMngrServiceInteractor;
import com.fensaro.vanguard.employee.services.impl.GetCardsOnFileInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.GetInvoiceNumberBySiteInteractorImpl;
import com.fensaro.vanguard.employee.services.impl.PaymentInteractorImpl;
import com.fensaro.vanguard.employee.ui.adapter.CreditCardAdapter;
import com.fensaro.vanguard.employee.ui.fragment.CreditCardFragment;
import com.fensaro.vanguard.employee.ui.widget.CustomDialog;
import com.fensaro.vanguard.employee.ui.widget.DateTimePickerDialog;
import com.fensaro.vanguard.employee.utils.RSAAlgoConst;
import com.fensaro.vanguard.employee.viewlisteners.GetCardsOnFileView;
import com.fensaro.vanguard.employee.viewlisteners.GetInvoiceViewListener;
import com.fensaro.vanguard.employee.viewlisteners.IsEmployeeMngrVieListener;
import com.fensaro.vanguard.employee.viewlisteners.PaymentViewListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The activity is the callback target for every presenter and service handler it creates, so each
 * asynchronous reply lands in one of the methods below; the failure callbacks each dismiss the
 * shared progress dialog.
 */
public class CreditCardActivity extends AppCompatActivity implements
        CreditCardFragment.OnCardSelectedListener,
        IsEmployeeMngrVieListener,
        View.OnClickListener,
        CustomDialog.OnDialogActionListener,
        GetCardsOnFileView,
        GetInvoiceViewListener,
        OnAuthTokenServiceHandlerPayment,
        OnPaymentServiceHandlerPayment,
        PaymentViewListener {

    /**
     * Assigned only in onCreditCardInfoSuccess, so it stays null until at least one card on file
     * has arrived; onCardSelected depends on this, since selections come from the fragments that
     * adapter holds.
     */
    private ViewPager vpPager;
    private CreditCardAdapter mFragmentPagerAdapter;
    /**
     * Replaced by reference with the list the cards service returns, each entry carrying its pager
     * index in pos.
     */
    private ArrayList<CreditCard> mDataList = new ArrayList<>();
    private EditText mEditTextHolderName, mEditTextCVV2No, mEditTextCardNo, mEtExpirationDate;
    private Button mPayButton;
    private CSIPreferences csiPrefs;
    /**
     * Card-type switches read from preferences in preferenceData; they decide which logos show,
     * what allowCardType says and which numbers isValidCardForPayment accepts.
     */
    private boolean isVisa;
    private boolean isMasterCard;
    private boolean isAmericanExpress;
    private boolean isDiscover;
    /**
     * When false, isValidCard skips every CVV check and both payment paths send an empty CVV.
     */
    private boolean isCVVRequired;
    /**
     * Chooses between the on-file and typed-card branches in onAuthTokenSuccess and
     * onPaymentTokenSuccess; onCardSelected sets it true, and it is cleared when the pay button
     * starts a typed-card payment or the on-file confirmation is declined.
     */
    private boolean isCardOnFile;
    /**
     * Marks that the dialog on screen is the empty-holder-name error, so its 10001 reply is not
     * taken as declining a card on file.
     */
    private boolean isErrorOnName;
    /**
     * onCardSelected replaces this with new instances; the other error paths reuse whichever
     * instance is current.
     */
    private CustomDialog dialog;
    private TextView tvMsg;
    /**
     * Hold the text between the Modulus and Exponent tags of the stored public key, used as the
     * RSA parameters for the typed card number and CVV.
     */
    private String mDecodedModulus;
    private String mDecodeExponent;
    private String cardName;
    private String cardNumber;
    private String cardExpiryDate;
    private String cardType;
    private String allowCardType;
    private String cardAddress;
    private String cardZip;
    private String expiryDate;
    private String siteID;
    /**
     * For a card on file, the sum of its member finance ID and auto draft ID; it is sent as the
     * reference number.
     */
    private int referenceID;
    private String sourceTable;
    private String amount;
    private String paySiteID;
    private String errorMessage;
    /**
     * Built once in onCreate and filled in stages: the manager check may set the override flag
     * early, and onPaymentTokenSuccess fills the rest before submission.
     */
    private PaymentRequest request;
    private String requestPurchaseSeriesSales;
    private String mInvoice;
    private String scheduleGuid;
    private double mTransAmount;
    /**
     * Read from the PaymentFrom extra; values 0 to 3 select which extras are read and which
     * payment operation is called.
     */
    private int paymentFrom;
    private String memberName;
    private String memNum;
    private String sessionGUID;
    private String memberID;
    private String cardHolderName;

    /**
     * Order matters here: intent extras are read before any request uses memberID or siteID, and
     * request is created before the manager check can write into it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card);
        // FLAG_SECURE keeps the window contents out of screenshots and off non-secure displays
        // while card data is on screen.
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='" + getResources().getColor(R.color.color_white) + "'>" + getString(R.string.hdr_credit_card) + "</font>"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Get Intent Data as per coming from Screen
        intentBundleData();

        csiPrefs = new CSIPreferences(this);

        dialog = new CustomDialog(this);
        request = new PaymentRequest();

        // get list of credit card on file
        GetCardsOnFilePresenterImpl getCardsOnFilePresenter = new GetCardsOnFilePresenterImpl(this, new GetCardsOnFileInteractorImpl(new CommuncationHelper()));
        // Without a network the cards call is skipped and the pager is never built, which leaves
        // only the manual form.
        if (Util.checkNetworkStatus(this)) {
            CSIApp.getInstance().showProgressDialog("Loading..", this, false);
            getCardsOnFilePresenter.getCreditCardInfoPresenter(memberID);
        }

        // Check whether the employee is a manager (payment sources 2 and 3 only)
        if (paymentFrom == 2 || paymentFrom == 3) {
            // The answer arrives in onGetIsEmployeeMngr and affects request only for payment
            // sources 2 and 3. This call and the cards call can each show the progress dialog.
            if (Util.checkNetworkStatus(this)) {
                CSIApp.getInstance().showProgressDialog("Loading..", this, false);
                EmployeeIsMngrPresenterImpl isManagerPresenterImpl = new EmployeeIsMngrPresenterImpl(this, new EmployeeIsMngrServiceInteractor(new CommuncationHelper()));
                isManagerPresenterImpl.isEmployeeManager(siteID);
            }
        }

        tvMsg = (TextView) findViewById(R.id.lbl_or_msg);
        mEditTextHolderName = (EditText) findViewById(R.id.et_cc_name);

        mEtExpirationDate = (EditText) findViewById(R.id.et_cc_expiration);
        mEditTextCVV2No = (EditText) findViewById(R.id.et_cc_cvv);
        // The CVV field starts with no input type; the card-number watcher enables it once the
        // prefix identifies a card type.
        mEditTextCVV2No.setInputType(InputType.TYPE_NULL);
        mPayButton = (Button) findViewById(R.id.btn_cc_pay);
        mEditTextCardNo = (EditText) findViewById(R.id.et_cc_card_no);
        mEditTextCardNo.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the UIUtils check rejects the current text, UIUtils rebuilds the whole text
                // from the digits, regrouped with '-' separators; onClick strips those separators
                // again before validation.
                if (!UIUtils.isInputCorrect(s, 19, 5, '-')) {
                    s.replace(0, s.length(), UIUtils.concatString(UIUtils.getDigitArray(s, 16), 4, '-'));
                }

                // The CVV rules apply only once more than three characters are present. For
                // example, "37" keeps the CVV field disabled, while "3712" enables it with a
                // four-digit limit.
                if (s.length() > 3) {
                    if (mEditTextCardNo.getText().toString().startsWith("4") ||
                            mEditTextCardNo.getText().toString().startsWith("64") ||
                            mEditTextCardNo.getText().toString().startsWith("65") ||
                            mEditTextCardNo.getText().toString().startsWith("6011") ||
                            mEditTextCardNo.getText().toString().startsWith("5") ||
                            mEditTextCardNo.getText().toString().startsWith("2")) {
                        // These prefixes take a three-digit CVV. isValidCard repeats the same
                        // prefix lists, so they must change together.
                        mEditTextCVV2No.setInputType(InputType.TYPE_CLASS_NUMBER);
                        mEditTextCVV2No.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                        mEditTextCVV2No.setFocusable(true);
                        mEditTextCVV2No.setEnabled(true);
                        mEditTextCVV2No.setFocusableInTouchMode(true);

                    } else if (mEditTextCardNo.getText().toString().startsWith("34") || mEditTextCardNo.getText().toString().startsWith("37")) {
                        mEditTextCVV2No.setInputType(InputType.TYPE_CLASS_NUMBER);
                        mEditTextCVV2No.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                        mEditTextCVV2No.setFocusable(true);
                        mEditTextCVV2No.setEnabled(true);
                        mEditTextCVV2No.setFocusableInTouchMode(true);
                    } else {
                        // Any other prefix, for example one starting with "9", disables the CVV
                        // field and leaves its old text in place.
                        mEditTextCVV2No.setInputType(InputType.TYPE_NULL);
                        mEditTextCVV2No.setFocusable(false);
                        mEditTextCVV2No.setEnabled(false);
                        mEditTextCVV2No.setFocusableInTouchMode(false);
                    }

                } else {
                    mEditTextCVV2No.setInputType(InputType.TYPE_NULL);
                    mEditTextCVV2No.setFocusable(false);
                    mEditTextCVV2No.setEnabled(false);
                    mEditTextCVV2No.setFocusableInTouchMode(false);
                }
            }
        });

        // Setup then reads the card-type preferences, extracts the RSA key parts and builds the
        // allowed-card message; allowCardType needs the flags that preferenceData sets, so that
        // order must hold.
        UIUtils.getButtonShape(mPayButton);
        mEtExpirationDate.setOnClickListener(this);
        mPayButton.setOnClickListener(this);

        //preference for card type value like VISA,Amex,MasterCard
        preferenceData();
        //Read RSA modulus and exponent from the stored public key
        doEncrypt();
        //Credit card values Configration Alert type
        allowCardType();
    }

    /**
     * Assumes the starting intent carries extras; a null from getExtras would throw here. A
     * missing key leaves the matching field null or zero.
     */
    private void intentBundleData(){
        paymentFrom = getIntent().getExtras().getInt("PaymentFrom");
        mTransAmount = getIntent().getExtras().getDouble("PaymentAmount");
        memNum = getIntent().getExtras().getString("MemNum");
        memberID = getIntent().getExtras().getString("MemId");
        memberName = getIntent().getExtras().getString("MemberName");
        amount = String.valueOf(mTransAmount);

        // Each payment source needs different identifiers later in onPaymentTokenSuccess. Sources
        // 2 and 3 read the same three extras, and an unknown value reads none of them.
        switch (paymentFrom) {
            case 0:
                scheduleGuid = getIntent().getExtras().getString("ScheduleGuid");
                break;
            case 1:
                requestPurchaseSeriesSales = getIntent().getExtras().getString("PurchaseSeriesSalesPay");
                break;
            case 2:
                scheduleGuid = getIntent().getExtras().getString("ScheduleGuid");
                sessionGUID = getIntent().getExtras().getString("SessionGuid");
                siteID = getIntent().getExtras().getString("PurchaseSeriesSalesSiteID");
                break;
            case 3:
                scheduleGuid = getIntent().getExtras().getString("ScheduleGuid");
                sessionGUID = getIntent().getExtras().getString("SessionGuid");
                siteID = getIntent().getExtras().getString("PurchaseSeriesSalesSiteID");
                break;
        }
    }

    /**
     * Values come from CSIPreferences; paySiteID is the site used for every invoice-number
     * request.
     */
    private void preferenceData(){
        isVisa = csiPrefs.getBoolean("Visa");
        isMasterCard = csiPrefs.getBoolean("MasterCard");
        isAmericanExpress = csiPrefs.getBoolean("AmericanExpress");
        isDiscover = csiPrefs.getBoolean("Discover");
        isCVVRequired = csiPrefs.getBoolean("CVV2Required");
        paySiteID = csiPrefs.getString("SiteId");
    }

    /**
     * Builds the message shown when a typed card's type is not enabled, and shows or hides each
     * logo to match the flags.
     */
    private void allowCardType(){
        StringBuffer stringBuffer = new StringBuffer("Only ");

        ImageView imageViewVisa = (ImageView) findViewById(R.id.iv_visa_card);
        ImageView imageViewMCard = (ImageView) findViewById(R.id.iv_mastro_card);
        ImageView imageViewAM = (ImageView) findViewById(R.id.iv_american_card);
        ImageView imageViewDic = (ImageView) findViewById(R.id.iv_discover_card);

        if (isVisa) {
            imageViewVisa.setVisibility(View.VISIBLE);
            stringBuffer.append("Visa, ");
        } else {
            imageViewVisa.setVisibility(View.GONE);
        }
        if (isMasterCard) {
            imageViewMCard.setVisibility(View.VISIBLE);
            stringBuffer.append("MasterCard, ");
        } else {
            imageViewMCard.setVisibility(View.GONE);
        }
        if (isAmericanExpress) {
            imageViewAM.setVisibility(View.VISIBLE);
            stringBuffer.append("American Express, ");
        } else {
            imageViewAM.setVisibility(View.GONE);
        }
        if (isDiscover) {
            imageViewDic.setVisibility(View.VISIBLE);
            stringBuffer.append("Discover, ");
        } else {
            imageViewDic.setVisibility(View.GONE);
        }

        //Allowed credit card configuration
        String str = stringBuffer.toString().substring(0, stringBuffer.length() - 1);
        // Example with only isVisa and isDiscover set: the buffer holds "Only Visa, Discover, ",
        // the substring drops the trailing space and the regex drops the final comma. That gives
        // "Only Visa, Discover credit cards are allowed." With no flags set the result is "Only
        // credit cards are allowed."
        allowCardType = str.replaceAll(",$", "") + " credit cards are allowed.";
    }

    /**
     * Only slices the stored key text between its tags; the RSA encryption itself happens in
     * onAuthTokenSuccess.
     */
    private void doEncrypt() {
        String str = csiPrefs.getString("publickey");

        //Decoded Modulus
        int strtPosMod = str.indexOf("<Modulus>") + "<Modulus>".length();
        // The search for the closing tag starts after the opening one; if a closing tag is absent,
        // indexOf returns -1 and substring throws.
        int endPosMod = str.indexOf("</Modulus>", strtPosMod);
        mDecodedModulus = str.substring(strtPosMod, endPosMod);
        //Decoded Exponent
        int startPosExp = str.indexOf("<Exponent>") + "<Exponent>".length();
        int endPosExp = str.indexOf("</Exponent>", startPosExp);
        mDecodeExponent = str.substring(startPosExp, endPosExp);
    }

    @Override
    public void onCardSelected(CreditCard mCardDetailDTO, int position) {
        // The adapter is set again and refreshed before the pager jumps to the chosen page, so the
        // pager redraws its fragments around the selection.
        vpPager.setSelected(true);
        vpPager.setAdapter(mFragmentPagerAdapter);
        vpPager.getAdapter().notifyDataSetChanged();
        vpPager.setCurrentItem(position, true);

        cardNumber = mCardDetailDTO.getCardNumber();
        // memberName is overwritten with the holder name from the card, replacing the value taken
        // from the intent.
        memberName = mCardDetailDTO.getCardHolderName();
        mEditTextHolderName.setText(mCardDetailDTO.getCardHolderName());
        cardHolderName = mEditTextHolderName.getText().toString();
        // isErrorOnName tells actionOnCancel that the last dialog was this error, not the pay
        // confirmation; its OK reports 10001 there, which clears the flag.
        if (cardHolderName.trim().length() == 0 || cardHolderName.isEmpty()) {
            // The name check comes first, so a card without a holder name has no details copied
            // and gets no confirmation prompt.
            isErrorOnName = true;
            dialog = new CustomDialog(this);
            dialog.showDialogCustom(0, R.string.lbl_dialog_title, getResources().getString(R.string.err_card_holder_name),
                    android.R.string.ok, -1 , 10001 , -1);
        } else {

            expiryDate = mCardDetailDTO.getCardExpirationDate();
            cardAddress = mCardDetailDTO.getCcAddress();
            cardZip = mCardDetailDTO.getCcZip();

            // Maps the stored card name to the type code sent with the payment; a name that
            // matches none keeps whatever cardType held before.
            if (mCardDetailDTO.getCardName().equalsIgnoreCase("mc")) {
                cardType = "MC";
            } else if (mCardDetailDTO.getCardName().equalsIgnoreCase("disc")) {
                cardType = "Disc";
            } else if (mCardDetailDTO.getCardName().equalsIgnoreCase("visa")) {
                cardType = "Visa";
            } else if (mCardDetailDTO.getCardName().equalsIgnoreCase("amex")) {
                cardType = "AMEX";
            }

            // Both IDs must parse as integers or parseInt throws. Example: member finance ID "0"
            // and auto draft ID "57" give referenceID 57 and sourceTable MEMBERAUTODRAFTS. If both
            // are zero, sourceTable keeps its previous value.
            referenceID = Integer.parseInt(mCardDetailDTO.getMemberFinanceID()) +
                    Integer.parseInt(mCardDetailDTO.getAutoDraftID());

            //Source Table
            if (Integer.parseInt(mCardDetailDTO.getAutoDraftID()) > 0)
                sourceTable = "MEMBERAUTODRAFTS";
            else if (Integer.parseInt(mCardDetailDTO.getMemberFinanceID()) > 0)
                sourceTable = "MEMBERFINANCES";

            // The confirmation uses 10001 for No, handled in actionOnCancel, and 10002 for Yes,
            // handled in actionOnOK, which starts the invoice request.
            isCardOnFile = true;

            dialog=new CustomDialog(this);
            dialog.showDialogCustom(0,R.string.lbl_dialog_title,
                    getResources().getString(R.string.msg_for_pay_proceed),R.string.lbl_no,R.string.lbl_yes,10001,10002);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // Tapping the expiration field opens the date picker instead of the keyboard; tapping pay
        // runs the typed-card path.
        switch (v.getId()) {
            case R.id.et_cc_expiration:
                selectExpiryDate();
                break;

            case R.id.btn_cc_pay:
                cardName = mEditTextHolderName.getText().toString().trim();
                cardNumber = mEditTextCardNo.getText().toString().trim();
                // Removes the separators the watcher inserted, so the length checks below count
                // digits only.
                cardNumber = cardNumber.replaceAll("-", "");
                if (isValidCard(cardName,
                        cardNumber,
                        mEtExpirationDate.getText().toString().trim(),
                        isCVVRequired ,
                        mEditTextCVV2No.getText().toString().trim())) {
                    // Format checks run first and report errorMessage. A well-formed number is
                    // then checked against the enabled card types, and a rejection reports
                    // allowCardType.
                    if (isValidCardForPayment(cardNumber)) {
                        if (Util.checkNetworkStatus(this)) {
                            // Clears any earlier on-file selection so the later callbacks build a
                            // typed-card request.
                            isCardOnFile = false;
                            GetInvoiceNumberBySitePresenterImpl invoiceNoOtherCard = new GetInvoiceNumberBySitePresenterImpl(new GetInvoiceNumberBySiteInteractorImpl(new CommuncationHelper()), this);
                            CSIApp.getInstance().showProgressDialog("Loading..", this, false);
                            invoiceNoOtherCard.getInvoiceNumber(paySiteID);
                        }
                    } else {
                        dialog.showDialogCustom(0, R.string.lbl_dialog_title, allowCardType,
                                android.R.string.ok, -1 , 0 , -1);
                    }
                } else {
                    dialog.showDialogCustom(0, R.string.lbl_dialog_title, errorMessage,
                            android.R.string.ok, -1 , 0 , -1);
                }
                break;
        }
    }

    /**
     * The picker opens at the current date; both its buttons go to dialog_onclick, which writes
     * the chosen month into the field.
     */
    public void selectExpiryDate() {
        DateTimePickerDialog reminderDl = new DateTimePickerDialog(this);
        reminderDl.setCanceledOnTouchOutside(false);

        Calendar c = Calendar.getInstance();
        reminderDl.setDateTime(c);
        reminderDl.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), dialog_onclick);
        reminderDl.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), dialog_onclick);
        reminderDl.show();
    }

    /**
     * Accepts a number only if its type flag is enabled and its prefix and length match. That
     * means 13 or 16 digits for a leading 4, 16 for a leading 5 or 2, 15 for 34 or 37, and 16 for
     * 64, 65 or 6011. Example: "378282246310005" has 15 digits and starts with 37, so it passes
     * when isAmericanExpress is set.
     */
    private boolean isValidCardForPayment(String cardNumber) {
        boolean isStatus = false;

        //VISA
        if (isVisa && cardNumber.startsWith("4")) {
            // A leading 4 with the flag set ends the else-if chain here, so a wrong length returns
            // false without trying the other types.
            if (cardNumber.length() == 13 || cardNumber.length() == 16) {
                isStatus = true;
            }

        } else if (isMasterCard && cardNumber.length() == 16 && (cardNumber.startsWith("5") || cardNumber.startsWith("2"))) {
            //MASTER
            isStatus = true;

        } else if (isAmericanExpress && cardNumber.length() == 15 && (cardNumber.startsWith("34") || cardNumber.startsWith("37"))) {
            //AMERICAN
            isStatus = true;

        } else if (isDiscover && cardNumber.length() == 16 && (cardNumber.startsWith("64") || cardNumber.startsWith("65") || cardNumber.startsWith("6011"))) {
            //DISCOVER
            isStatus = true;
        }

        return isStatus;
    }

    /**
     * Returns false when any check fails and leaves the message for onClick in errorMessage.
     * Checks run in order, and a failing CVV check overwrites an earlier message.
     */
    private boolean isValidCard(String cardholderName, String cardNo,
                                String expiryDate, boolean isCVVRequired, String cVV2Number) {

        boolean isValid = true;
        if (cardholderName.length() == 0) {
            isValid = false;
            errorMessage = getString(R.string.err_card_holder_name);
        } else if (cardNo.length() == 0) {
            isValid = false;
            errorMessage = getString(R.string.err_card_number);
        } else if (expiryDate.length() == 0) {
            isValid = false;
            errorMessage = getString(R.string.err_card_exp);
        } else if (cardNo.length() <= 12 || cardNo.length() == 14) {
            isValid = false;
            errorMessage = getString(R.string.tv_invalid_card);
        }

        if (isCVVRequired) {
            // The prefix checks below read the raw field text, which still holds separators.
            // Separators never sit in the first four characters, so prefixes match as they would
            // on the stripped number.
            if (cVV2Number.length() == 0) {
                isValid = false;
                errorMessage = getString(R.string.tv_invalid_cvv);
            } else if (mEditTextCardNo.getText().toString().startsWith("34") || mEditTextCardNo.getText().toString().startsWith("37")) {
                // Numbers starting with 34 or 37 need at least four CVV digits, and the other
                // listed prefixes need at least three; an unlisted prefix gets no length check
                // here.
                if (cVV2Number.length() < 4) {
                    isValid = false;
                    errorMessage = getString(R.string.tv_invalid_cvv);
                }
            } else if (mEditTextCardNo.getText().toString().startsWith("4") ||
                    mEditTextCardNo.getText().toString().startsWith("64") ||
                    mEditTextCardNo.getText().toString().startsWith("65") ||
                    mEditTextCardNo.getText().toString().startsWith("6011") ||
                    mEditTextCardNo.getText().toString().startsWith("5") ||
                    mEditTextCardNo.getText().toString().startsWith("2")) {

                if (cVV2Number.length() < 3) {
                    isValid = false;
                    errorMessage = getString(R.string.tv_invalid_cvv);
                }
            }
        }

        return isValid;
    }

    @Override
    public void onSuccess(GetInvoiceNumberBySite invoiceList) {
        // Stores the invoice number for both the card-token request and the final payment request;
        // this callback serves both payment paths.
        mInvoice = invoiceList.getValue();

        if (Util.checkNetworkStatus(this)) {
            // Request for Auth token
            new AuthTokenServiceHandlerPayment(this, UIUtils.getHeaders(), this)
                    .getAuthTokenRequest(SOAPServiceConstants.REST_API_1_TOKEN);
        } else {
            CSIApp.getInstance().dismissProgressDialog();
        }
    }

    @Override
    public void onCreditCardInfoSuccess(ArrayList<CreditCard> cardList) {
        // An empty list hides the "or" message and leaves the pager unset, so only the manual form
        // can be used.
        CSIApp.getInstance().dismissProgressDialog();
        if(cardList.size()>0){
            tvMsg.setVisibility(View.VISIBLE);
            mDataList.clear();
            //Store each card's position
            for (int i = 0; i < cardList.size(); i++) {
                // Each card keeps its index so its fragment can report it back as the pager
                // position in onCardSelected.
                cardList.get(i).setPos(i);
            }
            mDataList = cardList;

            vpPager = (ViewPager) findViewById(R.id.vp_card_list);
            List<Fragment> fragments = getFragments();
            mFragmentPagerAdapter = new CreditCardAdapter(getSupportFragmentManager(), fragments);
            vpPager.setAdapter(mFragmentPagerAdapter);
            vpPager.setClipToPadding(false);
            // Padding is not clipped and five off-screen pages are kept, so neighbouring cards
            // stay visible and built while swiping.
            vpPager.setPageMargin(9);
            vpPager.setOffscreenPageLimit(5);
        }else {
            tvMsg.setVisibility(View.GONE);
        }
    }

    private List<Fragment> getFragments() {
        List<Fragment> fList = new ArrayList<Fragment>();
        for (int i = 0; i < mDataList.size(); i++) {
            fList.add(CreditCardFragment.newInstance(mDataList.get(i)));
        }
        return fList;
    }

    /**
     * Closes the progress dialog and nothing else; the screen stays as it was.
     */
    @Override
    public void onNetworkError() {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessage(String message) {
        CSIApp.getInstance().dismissProgressDialog();
        if (message != null) {
            dialog.showDialogCustom(0, R.string.lbl_dialog_title,
                    message, android.R.string.ok, -1 , 0 , -1);
        }
    }

    @Override
    public void onAuthTokenSuccess(String response) {
        //Encryption purpose.
        String cardNum = null, cvv2Number = null;
        // A failure in either encryption is only printed and leaves that value null, and the
        // typed-card request below is built with whatever value results.
        try {
            cardNum = RSAAlgoConst.doRSAEncreption(cardNumber, mDecodedModulus, mDecodeExponent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if(isCVVRequired){
                cvv2Number = RSAAlgoConst.doRSAEncreption(mEditTextCVV2No.getText().toString().trim(), mDecodedModulus, mDecodeExponent);
            }else{
                cvv2Number="";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Util.checkNetworkStatus(this)) {
            // The on-file path sends the stored expiry, address, zip, source table and reference
            // ID along with the stored card number. The typed path sends the encrypted number and
            // CVV with the picker date converted by CalenderUtils.
            if (isCardOnFile) {
                new PaymentCCServiceHandlerPayment(this, response,this,
                        expiryDate, cardAddress, cardZip,
                        sourceTable, referenceID, mInvoice, amount,cardNumber,cardType,false)
                        .requestPaymentFromCard(SOAPServiceConstants.REST_API_2_REQUEST_CARD_ON_FILE);
            } else {
                // Converts the "MM/yy" text from the picker; onPaymentTokenSuccess reuses the
                // result.
                cardExpiryDate = CalenderUtils.getMonthAsMMyy(mEtExpirationDate.getText().toString().trim());

                new PaymentCCServiceHandlerPayment(this, response,this,
                        cardExpiryDate, "", cardNum, cvv2Number, mInvoice, amount,true)
                        .requestPaymentFromCard(SOAPServiceConstants.REST_API_2_REQUEST_CARD_IN_HAND);
            }
        } else {
            CSIApp.getInstance().dismissProgressDialog();
        }
    }

    @Override
    public void onAuthTokenUnSuccess(String error) {
        CSIApp.getInstance().dismissProgressDialog();
        if (error != null) {
            dialog.showDialogCustom(0, R.string.lbl_dialog_title,
                    error, android.R.string.ok, -1 , 0 , -1);
        }
    }

    /**
     * response is the card token from the payment service. It goes into the request with the
     * invoice, amount and type code, and the merchant, employee and RitaId values come from
     * preferences.
     */
    @Override
    public void onPaymentTokenSuccess(String response) {
        if (Util.checkNetworkStatus(this)) {
            if (isCardOnFile) {
                request.setCardNumber(cardNumber);
                request.setBillingStreet(cardAddress);
                request.setBillingZIP(cardZip);
                request.setExpirationMMYY(expiryDate);
                request.setCardHolderFullName(cardHolderName);
                request.setReferenceNumber(String.valueOf(referenceID));
            }
            else {
                // Validation guarantees at least 13 digits, so the last four exist. Example:
                // "4111111111111111" becomes "****1111" with cardType "Visa".
                String cardNumberTest = cardNumber.substring(cardNumber.length() - 4);
                // Typed cards get their type code from the first digit alone, separately from the
                // prefix lists used for validation.
                if (cardNumber.startsWith("3")) {
                    cardType = "AMEX";
                } else if (cardNumber.startsWith("4")) {
                    cardType = "Visa";
                } else if (cardNumber.startsWith("5") || cardNumber.startsWith("2")) {
                    cardType = "MC";
                } else if (cardNumber.startsWith("6")) {
                    cardType = "Disc";
                }
                String card = "****" + cardNumberTest;
                String cvv2;
                if (mEditTextCVV2No.getText().toString().trim().length() > 0) {
                    cvv2 = mEditTextCVV2No.getText().toString().trim();
                } else {
                    cvv2 = "";
                }

                // The CVV text from the field goes into the request when required; otherwise an
                // empty string does.
                if(isCVVRequired){
                    request.setCvvNum(cvv2);
                }else{
                    request.setCvvNum("");
                }
                request.setCardNumber(card);
                request.setReferenceNumber("0");
                request.setBillingStreet("");
                request.setBillingZIP("");
                request.setExpirationMMYY(cardExpiryDate);
                request.setCardHolderFullName(cardName);
            }
            request.setPaymentAmount(amount);
            request.setcCToken(response);
            request.setCardTypeCode(cardType);
            request.setInvoiceNum(mInvoice);
            request.setRitaId(csiPrefs.getString("RitaId"));
            request.setMerchantId(csiPrefs.getString("MerchantNumber"));
            request.setEmployeeId(csiPrefs.getString("EmployeeId"));
            request.setMemNum(memNum);

            //Move to payment
            PaymentPresenterImpl presenter = new PaymentPresenterImpl(this,new PaymentInteractorImpl(new CommuncationHelper()));
            // Each payment source selects a different operation name and extra fields; a
            // PaymentFrom outside 0 to 3 submits nothing.
            if (Util.checkNetworkStatus(this)) {
                switch (paymentFrom){
                    case 0:

                        request.setScheduleGuid(scheduleGuid);
                        presenter.proceedPayment(request, "CC");

                        break;

                    case 1: //Payment From Purchase Series Sales
                        request.setProductAmts(requestPurchaseSeriesSales);
                        presenter.proceedPayment(request, "CCSS");

                        break;

                    case 2:
                        request.setScheduleGuid(scheduleGuid);
                        request.setSessionGuid(sessionGUID);
                        presenter.proceedPayment(request, "CancelScheduleCC");

                        break;

                    case 3:
                        request.setScheduleGuid(scheduleGuid);
                        request.setSessionGuid(sessionGUID);
                        presenter.proceedPayment(request, "RemoveMemberCC");
						break;
                }
            }
        } else {
            CSIApp.getInstance().dismissProgressDialog();
        }
    }

    @Override
    public void onPaymentTokenFailure(String error) {
        CSIApp.getInstance().dismissProgressDialog();
        if (error != null) {
            dialog.showDialogCustom(0, R.string.lbl_dialog_title,
                    error, android.R.string.ok, -1 , 0 , -1);
        }
    }

    //Final Payment Call
    @Override
    public void onPaymentSuccess(PaymentResponse response) {
        // The next screen receives the invoice from the response plus the original amount and
        // source; this activity stays on the back stack.
        CSIApp.getInstance().dismissProgressDialog();
        if (response != null) {
            Intent intent = new Intent(this, OrderSummaryActivity.class);
            intent.putExtra("Invoice", response.getMemberCartList().getInvoice());
            intent.putExtra("PaymentType", "Credit Card");
            intent.putExtra("PaymentAmount", String.valueOf(mTransAmount));
            intent.putExtra("PaymentFrom", paymentFrom);
            startActivity(intent);
        }
    }

    @Override
    public void onPaymentNetworkError() {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showPaymentErrorMessage(String message) {
        // Code 99999 makes dismissing this error finish the activity through actionOnCancel; a
        // failed on-file payment also clears the visible selection.
        CSIApp.getInstance().dismissProgressDialog();
        if (message != null) {
            dialog.showDialogCustom(0, R.string.lbl_dialog_title,
                    message, android.R.string.ok, -1 , 99999 , -1);

            if (isCardOnFile) {
                clearCardSelection();
            }
        }
    }

    @Override
    public void actionOnCancel(int type) {
        // Code 10001 comes from the No button of the on-file confirmation and from the OK of the
        // holder-name error; isErrorOnName tells the two apart.
        if (type == 10001) {
            dialog.dismiss();
            if (isErrorOnName) {
                isErrorOnName = false;
            }
            else if (isCardOnFile) {
                clearCardSelection();
                isCardOnFile = false;
            }
        } else if (type == 99999) {
            finish();
        }
    }

    /**
     * Resets the visible selection by clearing the holder name and refreshing the pager; the
     * fields copied from the card stay set until another card is selected.
     */
    private void clearCardSelection() {
        CreditCardFragment frag = new CreditCardFragment();
        frag.setCancel();
        mEditTextHolderName.setText(null);
        memberName = null;
        mFragmentPagerAdapter.notifyDataSetChanged();

    }

    @Override
    public void actionOnOK(int type) {
        // Only the Yes button of the on-file confirmation reaches here. If the network check
        // fails, the dialog closes and no request is sent.
        if (type == 10002) {
            dialog.dismiss();
            if (isCardOnFile) {
                isCardOnFile = true;
                if (Util.checkNetworkStatus(this)) {
                    GetInvoiceNumberBySitePresenterImpl invoiceNoOtherCard = new GetInvoiceNumberBySitePresenterImpl(new GetInvoiceNumberBySiteInteractorImpl(new CommuncationHelper()), this);
                    CSIApp.getInstance().showProgressDialog("Loading..", this, false);
                    invoiceNoOtherCard.getInvoiceNumber(paySiteID);
                }
            }
        }
    }

    /**
     * Declared as a field so selectExpiryDate can pass it to both picker buttons; the class check
     * ignores clicks from any other dialog type.
     */
    private final DialogInterface.OnClickListener dialog_onclick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int id) {
            try {
                if (dialog.getClass() == DateTimePickerDialog.class) {
                    switch (id) {

                        case DialogInterface.BUTTON_POSITIVE:

                            DateTimePickerDialog reminderDl = (DateTimePickerDialog) dialog;
                            Date date = reminderDl.getDate();
                            // Stores a two-digit month and a two-digit year separated by a slash,
                            // the form CalenderUtils later converts.
                            mEtExpirationDate.setText(Helper.dateToString(date, "MM/yy"));
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            break;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    @Override
    public void onGetIsEmployeeMngr(EmployeeIsMngr empIsMngr) {
        // Recorded in the shared request, so the later payment for sources 2 and 3 carries whether
        // the employee may override the cancel rule.
        request.setIsOverrideCancelRule(empIsMngr.isManager());
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void onNetworkErrorIsEmployeeMngr() {
        CSIApp.getInstance().dismissProgressDialog();
    }

    @Override
    public void showErrorMessageIsEmployeeMngr(String message) {
        // Manager-check errors only close the progress dialog and leave the override flag unset.
        CSIApp.getInstance().dismissProgressDialog();
    }
}
