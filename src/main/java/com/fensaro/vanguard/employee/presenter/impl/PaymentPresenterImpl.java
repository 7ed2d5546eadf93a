/*
 * Builds SOAP XML requests for payments, schedule cancellations and member removals, sends them
 * through the payment interactor, and routes the result back to the view. proceedPayment picks a
 * raw XML template by payment-method code and fills its placeholders from the PaymentRequest and
 * from stored preferences. It sets the SOAPAction and Content-Type headers, registers this
 * presenter as the interactor's listener, and only then starts the request. The interactor answers
 * through paymentService with a parsed response, or through onPaymentFailure. The first shows the
 * part of a non-empty error message before the first '^', or reports success; the second reports a
 * network error.
 */
package com.fensaro.vanguard.employee.presenter.impl;

import android.content.Context;

import com.fensaro.vanguard.employee.R;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.dataobjects.request.PaymentRequest;
import com.fensaro.vanguard.employee.dataobjects.response.PaymentResponse;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.PaymentPresenter;
import com.fensaro.vanguard.employee.services.PaymentInteractor;
import com.fensaro.vanguard.employee.services.PaymentServiceListener;
import com.fensaro.vanguard.employee.viewlisteners.PaymentViewListener;

import java.util.HashMap;

/**
 * The same instance serves as the presenter the view calls and as the listener the interactor
 * calls back, because proceedPayment hands this object to the interactor.
 */
public class PaymentPresenterImpl implements PaymentPresenter,PaymentServiceListener{

	/**
	 * Receives every outcome: success with the parsed response, an error text, or a network
	 * failure.
	 */
	private final PaymentViewListener view;
	private final Context context;
	private final PaymentInteractor serviceInteractor;
	private final CSIPreferences csiPrefs;

	/**
	 * Only the view and the interactor are injected; the context and the preferences come from the
	 * static application context.
	 */
	public PaymentPresenterImpl(PaymentViewListener view,
            PaymentInteractor serviceInteractor) {
        this.view = view;
        // CSIApp.context must already be set when this presenter is built, because the template
        // loading below reads raw resources through it.
        this.context = CSIApp.context;
        this.serviceInteractor = serviceInteractor;
        // Preferences supply values that PaymentRequest does not carry: the consumer and employee
        // auth tickets, RitaId and MerchantNumber.
        csiPrefs = new CSIPreferences(CSIApp.context);
		
	}
	
	@Override
	public void proceedPayment(PaymentRequest request,String paymentMethod) {
		RequestInput inputParms = new RequestInput();
		// Stays empty unless one of the branches below loads a template.
		String xmlRequest = "";
		
		HashMap<String, String> parameters = new HashMap<String, String>();
		// The three plain account-payment codes fill a schedule GUID. The SS codes further down
		// use their own templates and fill product amounts instead.
		if(paymentMethod.equals("CTA")){
			xmlRequest = Util.getXmlResource(R.raw.ols_cta, context);
			parameters.put("SOAPAction", "http://www.payment-vendor.example/ApiService/OLS_ApplyAddParticipantPaymentOnAccountCTA");
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##PAYMENTAMOUNT##", request.getPaymentAmount());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SCHEDULEGUID##", request.getScheduleGuid());
		} else if(paymentMethod.equals("GC")){
			// The gift-card variants are the only ones that add ##GIFTCARDNO##.
			xmlRequest = Util.getXmlResource(R.raw.ols_gc, context);
			parameters.put("SOAPAction", "http://www.payment-vendor.example/ApiService/OLS_ApplyAddParticipantPaymentOnAccountGC");
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##GIFTCARDNO##", request.getGiftCardNo());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##PAYMENTAMOUNT##", request.getPaymentAmount());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SCHEDULEGUID##", request.getScheduleGuid());
		} else if(paymentMethod.equals("CC")){
			// The card branches take the card fields, token, invoice, reference and billing data
			// from the request. The two merchant-side values come from preferences.
			xmlRequest = Util.getXmlResource(R.raw.ols_cc, context);
			parameters.put("SOAPAction","http://www.payment-vendor.example/ApiService/OLS_ApplyAddParticipantPaymentOnAccountCC");
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CVV2##", request.getCvvNum());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CARDEXPIRATIONMMYY##", request.getExpirationMMYY());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CARDNUMBER##", request.getCardNumber());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CARDTYPE##", request.getCardTypeCode());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##HOLDERFULLNAME##", request.getCardHolderFullName());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##TOKENFROM2RESTCALL##", request.getcCToken());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##INVOICENO##", request.getInvoiceNum());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##REFERENCENUMBER##", request.getReferenceNumber());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##BILLINGSTREET##", request.getBillingStreet());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##BILLINGZIP##", request.getBillingZIP());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##RITAID##", csiPrefs.getString("RitaId"));
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MERCHANTID##", csiPrefs.getString("MerchantNumber"));
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##PAYMENTAMOUNT##", request.getPaymentAmount());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SCHEDULEGUID##", request.getScheduleGuid());
		} 
		else if(paymentMethod.equals("CTASS")){
			xmlRequest = Util.getXmlResource(R.raw.ss_cta, context);
			parameters.put("SOAPAction", "http://www.payment-vendor.example/ApiService/ApplyProductPaymentOnAccounCTA");
			// Only this branch fills ##SITEID##.
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", request.getSiteID());
			// The search text is the whole empty productAmts element, tags included, so the value
			// from getProductAmts takes the place of that element.
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "<apis:productAmts></apis:productAmts>", request.getProductAmts());
		}
		else if(paymentMethod.equals("GCSS")){
			xmlRequest = Util.getXmlResource(R.raw.ss_gc, context);
			parameters.put("SOAPAction", "http://www.payment-vendor.example/ApiService/ApplyAddProductPaymentOnAccountGC");
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##GIFTCARDNO##", request.getGiftCardNo());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "<apis:productAmts></apis:productAmts>", request.getProductAmts());
		}
		else if(paymentMethod.equals("CCSS")){
			// Uses the same card fields as CC, but product amounts take the place of the schedule
			// GUID.
			xmlRequest = Util.getXmlResource(R.raw.ss_cc, context);
			parameters.put("SOAPAction", "http://www.payment-vendor.example/ApiService/ApplyProductPaymentOnAccountCC");
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CVV2##", request.getCvvNum());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CARDEXPIRATIONMMYY##", request.getExpirationMMYY());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CARDNUMBER##", request.getCardNumber());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CARDTYPE##", request.getCardTypeCode());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##HOLDERFULLNAME##", request.getCardHolderFullName());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##TOKENFROM2RESTCALL##", request.getcCToken());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##REFERENCENUMBER##", request.getReferenceNumber());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##INVOICENO##", request.getInvoiceNum());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##BILLINGSTREET##", request.getBillingStreet());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##BILLINGZIP##", request.getBillingZIP());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##RITAID##", csiPrefs.getString("RitaId"));
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MERCHANTID##", csiPrefs.getString("MerchantNumber"));
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##PAYMENTAMOUNT##", request.getPaymentAmount());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "<apis:productAmts></apis:productAmts>", request.getProductAmts());
		}
		else if(paymentMethod.equals("CancelScheduleCTA")){
			xmlRequest = Util.getXmlResource(R.raw.cancel_schedule_cta, context);
			parameters.put("SOAPAction", "http://www.payment-vendor.example/ApiService/CancelBookingByChargingCancellationFeeUsingCTA");
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEETICKET##", csiPrefs.getString("EmployeeAuthTicket"));
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##PAYMENTAMOUNT##", request.getPaymentAmount());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SCHEDULEGUID##", request.getScheduleGuid());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SESSIONGUID##", request.getSessionGuid());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##OVERRIDECANCELRULE##", String.valueOf(request.isOverrideCancelRule()));
		} 
		else if(paymentMethod.equals("CancelScheduleGC")){
			// The ticket is filled here before the SOAPAction header is set. The order does not
			// matter, because the header map and the XML string are independent.
			xmlRequest = Util.getXmlResource(R.raw.cancel_schedule_gc, context);
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEETICKET##", csiPrefs.getString("EmployeeAuthTicket"));
			parameters.put("SOAPAction", "http://www.payment-vendor.example/ApiService/CancelBookingByChargingCancellationFeeUsingGC");
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##PAYMENTAMOUNT##", request.getPaymentAmount());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##GIFTCARDNO##", request.getGiftCardNo());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SCHEDULEGUID##", request.getScheduleGuid());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SESSIONGUID##", request.getSessionGuid());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##OVERRIDECANCELRULE##", String.valueOf(request.isOverrideCancelRule()));
		} 
		else if(paymentMethod.equals("CancelScheduleCC")){
			xmlRequest = Util.getXmlResource(R.raw.cancel_schedule_cc, context);
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEETICKET##", csiPrefs.getString("EmployeeAuthTicket"));
			parameters.put("SOAPAction", "http://www.payment-vendor.example/ApiService/CancelBookingByChargingCancellationFeeUsingCC");
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CVV2##", request.getCvvNum());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CARDEXPIRATIONMMYY##", request.getExpirationMMYY());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CARDNUMBER##", request.getCardNumber());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CARDTYPE##", request.getCardTypeCode());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##HOLDERFULLNAME##", request.getCardHolderFullName());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##REFERENCENUMBER##", request.getReferenceNumber());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##TOKENFROM2RESTCALL##", request.getcCToken());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##INVOICENO##", request.getInvoiceNum());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##BILLINGSTREET##", request.getBillingStreet());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##BILLINGZIP##", request.getBillingZIP());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##RITAID##", csiPrefs.getString("RitaId"));
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MERCHANTID##", csiPrefs.getString("MerchantNumber"));
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##PAYMENTAMOUNT##", request.getPaymentAmount());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SCHEDULEGUID##", request.getScheduleGuid());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SESSIONGUID##", request.getSessionGuid());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##OVERRIDECANCELRULE##", String.valueOf(request.isOverrideCancelRule()));
		} else if(paymentMethod.equals("RemoveMemberCTA")){
			xmlRequest = Util.getXmlResource(R.raw.remove_member_cta, context);
			parameters.put("SOAPAction", "http://www.payment-vendor.example/ApiService/Employee_ApplyCancelPaymentOnAccountCTAEmployeePortal");
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEETICKET##", csiPrefs.getString("EmployeeAuthTicket"));
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##PAYMENTAMOUNT##", request.getPaymentAmount());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SCHEDULEGUID##", request.getScheduleGuid());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SESSIONGUID##", request.getSessionGuid());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##OVERRIDECANCELRULE##", String.valueOf(request.isOverrideCancelRule()));
		} else if(paymentMethod.equals("RemoveMemberGC")){
			xmlRequest = Util.getXmlResource(R.raw.remove_member_gc, context);
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEETICKET##", csiPrefs.getString("EmployeeAuthTicket"));
			parameters.put("SOAPAction", "http://www.payment-vendor.example/ApiService/Employee_ApplyCancelPaymentOnAccountGCEmployeePortal");
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##PAYMENTAMOUNT##", request.getPaymentAmount());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##GIFTCARDNO##", request.getGiftCardNo());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SCHEDULEGUID##", request.getScheduleGuid());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SESSIONGUID##", request.getSessionGuid());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##OVERRIDECANCELRULE##", String.valueOf(request.isOverrideCancelRule()));
		} else if(paymentMethod.equals("RemoveMemberCC")){
			xmlRequest = Util.getXmlResource(R.raw.remove_member_cc, context);
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEETICKET##", csiPrefs.getString("EmployeeAuthTicket"));
			parameters.put("SOAPAction", "http://www.payment-vendor.example/ApiService/Employee_ApplyCancelPaymentOnAccountCCEmployeePortal");
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CVV2##", request.getCvvNum());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CARDEXPIRATIONMMYY##", request.getExpirationMMYY());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CARDNUMBER##", request.getCardNumber());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CARDTYPE##", request.getCardTypeCode());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##HOLDERFULLNAME##", request.getCardHolderFullName());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##TOKENFROM2RESTCALL##", request.getcCToken());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##INVOICENO##", request.getInvoiceNum());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##BILLINGSTREET##", request.getBillingStreet());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##BILLINGZIP##", request.getBillingZIP());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##REFERENCENUMBER##", request.getReferenceNumber());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##RITAID##", csiPrefs.getString("RitaId"));
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MERCHANTID##", csiPrefs.getString("MerchantNumber"));
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##PAYMENTAMOUNT##", request.getPaymentAmount());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SCHEDULEGUID##", request.getScheduleGuid());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SESSIONGUID##", request.getSessionGuid());
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##OVERRIDECANCELRULE##", String.valueOf(request.isOverrideCancelRule()));
		}
		// These shared placeholders are filled after the branch, so they apply to whichever
		// template was loaded, whatever the code.
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CONSUMERTICKET##", csiPrefs.getString("ConsumerAuthTicket"));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMNUM##", request.getMemNum());
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMPLOYEEID##", request.getEmployeeId());
		
		// Added for every code, including an unmatched one.
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		inputParms.headers = parameters;
		inputParms.body = xmlRequest;
		// The listener is registered before the request starts, so a callback produced during
		// requestPaymentInteractor already reaches this presenter. The code is passed along with
		// the input.
		serviceInteractor.addPaymentInteractorServiceListener(this);
		serviceInteractor.requestPaymentInteractor(inputParms, paymentMethod);
	
	}

	@Override
	public void paymentService(PaymentResponse parse) {
		if(null != parse) {
            if(null != parse.getErrorMessage() && parse.getErrorMessage().length()>0){
                String[] response = parse.getErrorMessage().split("\\^");
                String errorMsg = response[0];
                view.showPaymentErrorMessage(errorMsg);
                
             }
            else{
            	view.onPaymentSuccess(parse);
            }
        }
		
	}
	
	@Override
	public void onPaymentFailure(String response) {
		view.onPaymentNetworkError();
	}
	

}
