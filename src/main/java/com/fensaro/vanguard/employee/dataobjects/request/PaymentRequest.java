/*
 * Collects every value a payment request can carry: schedule, member, employee and session
 * identifiers, invoice and reference numbers, product amounts, card or gift card data, billing
 * address, amount, merchant and site, plus a cancel-rule override flag. The class only stores
 * these; each field has a plain getter and setter, and none of them checks, formats or combines
 * values.
 */
package com.fensaro.vanguard.employee.dataobjects.request;

public class PaymentRequest {
    /**
     * All String fields start null, so any field a caller does not set stays null in the request.
     */
    private String referenceNumber;
    private String scheduleGuid;
    private String memNum;
    private String employeeId;
    /**
     * Stored as one String; any separators or per-product layout come from the caller, since this
     * class never parses it.
     */
    private String productAmts;
    private String ritaId;
    private String invoiceNum;
    private String cardTypeCode;
    /**
     * Its getter and setter are named getcCToken and setcCToken, keeping the lowercase first
     * letter of the field name.
     */
    private String cCToken;
    /**
     * The gift card number and the card fields sit side by side; the class neither requires one of
     * them to be set nor stops both from being set.
     */
    private String giftCardNo;
    private String cardHolderFullName;
    private String billingZIP;
    private String billingStreet;
    private String cvvNum;
    private String cardNumber;
    /**
     * Stored as given; the MMYY format in the name is not enforced, so any text is accepted.
     */
    private String expirationMMYY;
    /**
     * Held as text, so no rounding or currency handling happens here.
     */
    private String paymentAmount;
    private String merchantId;
    private String siteID;
    /**
     * Kept separate from scheduleGuid; the class stores both without linking them.
     */
    private String sessionGuid;
    /**
     * Defaults to false; its setter is setIsOverrideCancelRule and its getter is
     * isOverrideCancelRule.
     */
    private boolean isOverrideCancelRule;

    public String getGiftCardNo() {
        return giftCardNo;
    }

    public void setGiftCardNo(String giftCardNo) {
        this.giftCardNo = giftCardNo;
    }

    public String getCvvNum() {
        return cvvNum;
    }

    public void setCvvNum(String cvvNum) {
        this.cvvNum = cvvNum;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getExpirationMMYY() {
        return expirationMMYY;
    }

    public void setExpirationMMYY(String expirationMMYY) {
        this.expirationMMYY = expirationMMYY;
    }

    public String getBillingStreet() {
        return billingStreet;
    }

    public void setBillingStreet(String billingStreet) {
        this.billingStreet = billingStreet;
    }

    public String getBillingZIP() {
        return billingZIP;
    }

    public void setBillingZIP(String billingZIP) {
        this.billingZIP = billingZIP;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getCardHolderFullName() {
        return cardHolderFullName;
    }

    public void setCardHolderFullName(String cardHolderFullName) {
        this.cardHolderFullName = cardHolderFullName;
    }

    public String getcCToken() {
        return cCToken;
    }

    public void setcCToken(String cCToken) {
        this.cCToken = cCToken;
    }

    public String getCardTypeCode() {
        return cardTypeCode;
    }

    public void setCardTypeCode(String cardTypeCode) {
        this.cardTypeCode = cardTypeCode;
    }

    public String getInvoiceNum() {
        return invoiceNum;
    }

    public void setInvoiceNum(String invoiceNum) {
        this.invoiceNum = invoiceNum;
    }

    public String getRitaId() {
        return ritaId;
    }

    public void setRitaId(String ritaId) {
        this.ritaId = ritaId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public String getScheduleGuid() {
        return scheduleGuid;
    }

    public void setScheduleGuid(String scheduleGuid) {
        this.scheduleGuid = scheduleGuid;
    }

    public String getMemNum() {
        return memNum;
    }

    public void setMemNum(String memNum) {
        this.memNum = memNum;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getProductAmts() {
        return productAmts;
    }

    public void setProductAmts(String productAmts) {
        this.productAmts = productAmts;
    }

    public String getSiteID() {
        return siteID;
    }

    public void setSiteID(String siteID) {
        this.siteID = siteID;
    }

    public String getSessionGuid() {
        return sessionGuid;
    }

    public void setSessionGuid(String sessionGuid) {
        this.sessionGuid = sessionGuid;
    }

    public boolean isOverrideCancelRule() {
        return isOverrideCancelRule;
    }

    public void setIsOverrideCancelRule(boolean isOverrideCancelRule) {
        this.isOverrideCancelRule = isOverrideCancelRule;
    }
}
