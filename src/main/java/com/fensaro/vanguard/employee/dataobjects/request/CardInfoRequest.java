/*
 * Carries card details for a request: expiry, type, the card number in plain and encrypted form,
 * encrypted CVV2, billing address and ZIP, plus the source table, reference ID, invoice, total
 * amount and auth token. It only stores these values; the getters and setters neither validate nor
 * format them.
 */
package com.fensaro.vanguard.employee.dataobjects.request;

public class CardInfoRequest {
    /**
     * All String fields start null and pass through unchanged, so formats such as the expiry date
     * or the amount text are whatever the caller sets.
     */
    private String cardExpiryDate;
    private String cardType;
    private String sourceTable;
    private String cardNumEncrypted;
    private String cardAddress;
    private String encryptedCVV2;
    private String cardZip;
    private String cardNumber;
    /**
     * The auth token travels in the same object as the card data.
     */
    private String authToken;
    private String invoice;
    /**
     * Held as text rather than a number, so no rounding or parsing happens here.
     */
    private String totalAmount;
    /**
     * The only int field; it is 0 when never set, unlike the String fields, which are null.
     */
    private int referenceID;


    public String getCardExpiryDate() {
        return cardExpiryDate;
    }

    public void setCardExpiryDate(String cardExpiryDate) {
        this.cardExpiryDate = cardExpiryDate;
    }

    public String getCardAddress() {
        return cardAddress;
    }

    public void setCardAddress(String cardAddress) {
        this.cardAddress = cardAddress;
    }

    public String getCardZip() {
        return cardZip;
    }

    public void setCardZip(String cardZip) {
        this.cardZip = cardZip;
    }

    public String getSourceTable() {
        return sourceTable;
    }

    public void setSourceTable(String sourceTable) {
        this.sourceTable = sourceTable;
    }

    public int getReferenceID() {
        return referenceID;
    }

    public void setReferenceID(int referenceID) {
        this.referenceID = referenceID;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getEncryptedCVV2() {
        return encryptedCVV2;
    }

    public void setEncryptedCVV2(String encryptedCVV2) {
        this.encryptedCVV2 = encryptedCVV2;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardNumEncrypted() {
        return cardNumEncrypted;
    }

    public void setCardNumEncrypted(String cardNumEncrypted) {
        this.cardNumEncrypted = cardNumEncrypted;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }
}
