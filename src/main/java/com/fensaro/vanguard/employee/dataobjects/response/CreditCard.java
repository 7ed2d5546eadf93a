/*
 * Bean for one stored payment card. It holds the ids that tie the card to the member's finance
 * records, the card's display name, number, expiry and billing details, a flag for use at the
 * point of sale, and a list position. Every field is text except allowCardAtPOS and pos, and
 * nothing here checks or formats the values.
 */
package com.fensaro.vanguard.employee.dataobjects.response;

import java.io.Serializable;

/**
 * A card on file. pos is the card's position in the list shown on screen; it is set by the UI, not
 * by the parser. Serializable so it can be handed to CreditCardFragment in a Bundle.
 */
public class CreditCard implements Serializable {
	private String autoDraftID;
	private String autoDraftGUID;
	private String memberFinanceID;
	private String cardName;
	private String cardNumber;
	private String ccAddress;
	/**
	 * The expiry is stored as text, so comparing it with today's date first needs parsing in a
	 * known layout.
	 */
	private String cardExpirationDate;
	private String ccZip;
	private String cardHolderName;
	private boolean allowCardAtPOS;
	/**
	 * pos starts at 0, which is also the first list position. A card whose position was never set
	 * therefore cannot be told apart from the first card.
	 */
	private int pos;

	public String getAutoDraftID() {
		return autoDraftID;
	}

	public void setAutoDraftID(String autoDraftID) {
		this.autoDraftID = autoDraftID;
	}

	public String getAutoDraftGUID() {
		return autoDraftGUID;
	}

	public void setAutoDraftGUID(String autoDraftGUID) {
		this.autoDraftGUID = autoDraftGUID;
	}

	public String getMemberFinanceID() {
		return memberFinanceID;
	}

	public void setMemberFinanceID(String memberFinanceID) {
		this.memberFinanceID = memberFinanceID;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getCcAddress() {
		return ccAddress;
	}

	public void setCcAddress(String ccAddress) {
		this.ccAddress = ccAddress;
	}

	public String getCardExpirationDate() {
		return cardExpirationDate;
	}

	public void setCardExpirationDate(String cardExpirationDate) {
		this.cardExpirationDate = cardExpirationDate;
	}

	public String getCcZip() {
		return ccZip;
	}

	public void setCcZip(String ccZip) {
		this.ccZip = ccZip;
	}

	public String getCardHolderName() {
		return cardHolderName;
	}

	public void setCardHolderName(String cardHolderName) {
		this.cardHolderName = cardHolderName;
	}

	public boolean isAllowCardAtPOS() {
		return allowCardAtPOS;
	}

	public void setAllowCardAtPOS(boolean allowCardAtPOS) {
		this.allowCardAtPOS = allowCardAtPOS;
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}
}
