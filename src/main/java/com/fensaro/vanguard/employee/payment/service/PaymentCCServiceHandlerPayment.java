/*
 * Sends a card payment as a JSON POST with a bearer token through Volley. It reports the Token
 * field of the reply, or a failure message, to an OnPaymentServiceHandlerPayment. Each constructor
 * fills a different set of card fields and stores the isCCPayment flag. That flag decides which
 * body layout getBody builds. A layout used with the other constructor's object sends its unset
 * fields as absent, or 0 for the reference id. Company, merchant and RitaId values come from
 * CSIPreferences when the body is built.
 */
package com.fensaro.vanguard.employee.payment.service;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.payment.listener.OnPaymentServiceHandlerPayment;
import com.fensaro.vanguard.employee.preference.CSIPreferences;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentCCServiceHandlerPayment {

	/**
	 * Sent only in the Authorization header, as Bearer followed by this token.
	 */
	private String mAuthtoken;

	OnPaymentServiceHandlerPayment mPaymentServiceHandlerPayment;
	private Context mcontext;


	//card parameters
	private String mCardNumber;
	private String mCardExpiryDate;
	private String mCardAddress;
	private String mCardZip;
	private String mSourceTable;
	private int mReferenceID;
    private String cardNumEncrypted;
	private String mInvoice;
	private String mTotalAmount;
	private String mCardType;
    private String mEncryptedCVV2;
    /**
     * true selects the layout with EncryptedCardNumber from cardNumEncrypted and with
     * EncryptedCvv2. false selects the layout with postal code, source table, reference id, card
     * type and mCardNumber.
     */
    private boolean ccType;


	//Constructor for Card
	public PaymentCCServiceHandlerPayment(OnPaymentServiceHandlerPayment paymentHandler,
									String auth_token, Context context, String cardExpiryDate, String cardAddress, String cardNumber,
									String encryptedCVV2, String invoice, String totalAmount, boolean isCCPayment) {

		// Leaves mCardNumber, mCardZip, mSourceTable and mCardType null and mReferenceID 0; only
		// the true branch of getBody avoids them.
		this.mAuthtoken = auth_token;
		this.mPaymentServiceHandlerPayment = paymentHandler;
		this.mcontext = context;
        this.mCardExpiryDate = cardExpiryDate;
        this.mCardAddress = cardAddress;
        this.cardNumEncrypted = cardNumber;
        this.mEncryptedCVV2 = encryptedCVV2;
        this.mInvoice = invoice;
        this.mTotalAmount = totalAmount;
        this.ccType = isCCPayment;

	}

	//For Rest of the Payment
	public PaymentCCServiceHandlerPayment(OnPaymentServiceHandlerPayment paymentHandler,
									String auth_token, Context context, String cardExpiryDate, String cardAddress,
                                          String cardZip, String sourceTable, int referenceID, String invoice,
                                          String totalAmount, String cardNumber, String cardType, boolean isCCPayment) {

		// Leaves cardNumEncrypted and mEncryptedCVV2 null; only the true branch of getBody reads
		// them.
		this.mAuthtoken = auth_token;
		this.mPaymentServiceHandlerPayment = paymentHandler;
		this.mcontext = context;
        this.mCardNumber = cardNumber;
        this.mCardExpiryDate = cardExpiryDate;
        this.mCardAddress = cardAddress;
        this.mCardZip = cardZip;
        this.mSourceTable = sourceTable;
        this.mReferenceID = referenceID;
        this.mInvoice = invoice;
        this.mTotalAmount = totalAmount;
        this.mCardType = cardType;
        this.ccType = isCCPayment;

	}


    public void requestPaymentFromCard(String url) {
        // A new RequestQueue is created on each call.
        RequestQueue queue = Volley.newRequestQueue(mcontext);

        JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST, url.trim(),
                null, createListingSuccessListener(),
                createListingErrorListener()) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();

                // A null token gives the header value Bearer null.
                String auth = "Bearer " + mAuthtoken;
                headers.put("Authorization", auth);
                return headers;
            }

            @Override
            public byte[] getBody() {
                // Uses CSIApp.context instead of mcontext, and reads preference values each time
                // Volley asks for the body.
                CSIPreferences prefs = new CSIPreferences(CSIApp.context);

                JSONObject jsonObject = new JSONObject();
                String httpPostBody = null;
                try {
                    if (ccType) {
                        // JSONObject.put with a null value removes the key, so a null field is
                        // left out of the body rather than sent as null.
                        jsonObject.put("CardExpireDate", mCardExpiryDate);
                        jsonObject.put("CompanyId", prefs.getString("company"));
                        jsonObject.put("HolderAddress", mCardAddress);
                        jsonObject.put("EncryptedCardNumber", cardNumEncrypted);
                        // Written as an empty string when missing, so the EncryptedCvv2 key is
                        // always present in this layout.
                        if (mEncryptedCVV2 != null) {
                            jsonObject.put("EncryptedCvv2", mEncryptedCVV2);
                        } else {
                            jsonObject.put("EncryptedCvv2", "");
                        }
                        jsonObject.put("Invoice", mInvoice);
                        jsonObject.put("MerchantId", prefs.getString("MerchantNumber"));
                        jsonObject.put("RitaId", prefs.getString("RitaId"));
                        jsonObject.put("TransactionAmount", mTotalAmount);
                    } else {
                        jsonObject.put("CardExpireDate", mCardExpiryDate);
                        jsonObject.put("CompanyId", prefs.getString("company"));
                        jsonObject.put("HolderAddress", mCardAddress);
                        jsonObject.put("HolderPostalCode", mCardZip);
                        jsonObject.put("Invoice", mInvoice);
                        jsonObject.put("MerchantId", prefs.getString("MerchantNumber"));
                        // The value is an int, so it is sent as a JSON number, not as text.
                        jsonObject.put("ReferenceId", mReferenceID);
                        jsonObject.put("RitaId", prefs.getString("RitaId"));
                        jsonObject.put("SourceTable", mSourceTable);
                        jsonObject.put("TransactionAmount", mTotalAmount);
                        jsonObject.put("CardTypeCode", mCardType);
                        jsonObject.put("EncryptedCardNumber", mCardNumber);
                    }
                } catch (JSONException e) {
                    // On a JSONException the keys already added are still sent, since the body is
                    // built from jsonObject either way.
                    e.printStackTrace();
                }

                httpPostBody = jsonObject.toString();

                return httpPostBody.getBytes();
            }
        };

		// A 60 s initial timeout and two retries; the multiplier of 1.0 doubles the timeout on
		// each retry, to 120 s and then 240 s.
		myReq.setRetryPolicy(new DefaultRetryPolicy(60000, 2, 1.0f));

		queue.add(myReq);
	}

	private Response.Listener<JSONObject> createListingSuccessListener() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				String token = null;
				try {
					JSONObject resp = new JSONObject(
							response.toString());
					// getString throws when Token is missing, which sends the exception message to
					// onPaymentTokenFailure and returns before the success call; a non-string
					// Token is converted to text.
					token = resp.getString("Token");

				} catch (JSONException e) {
					e.printStackTrace();
					mPaymentServiceHandlerPayment.onPaymentTokenFailure(e.getMessage());
					return;
				}

				// Only reached when Token was read from the reply.
				mPaymentServiceHandlerPayment.onPaymentTokenSuccess(token);

			}
		};
	}

	private Response.ErrorListener createListingErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {


              // The error's status and body are not read, so server rejections and timeouts report
              // the same text.
              mPaymentServiceHandlerPayment.onPaymentTokenFailure("Request timeout. Please try again.");


			}
		};
	}

}
