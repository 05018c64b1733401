/*
 * Holds a payment's details as plain strings so it can travel in an Intent as a Serializable
 * extra. IPayIHAcitivity reads the getters to build its form and to echo refNo, amount and remark
 * back to the delegate.
 */
package com.dorbetor;

import java.io.Serializable;

/**
 * A payment as the app describes it. It travels to IPayIHAcitivity in an Intent.
 */
public class IPayIHPayment implements Serializable {
    /**
     * Amounts stay as text and are sent and echoed unchanged, so "10.00" is never rewritten as
     * "10".
     */
    private String merchantKey, merchantCode, paymentId, currency, refNo, amount, prodDesc, userName,
            userEmail, userContact, remark, country, backendPostURL;

    public void setMerchantKey(String merchantKey) { this.merchantKey = merchantKey; }
    public String getMerchantCode() { return merchantCode; }
    public void setMerchantCode(String merchantCode) { this.merchantCode = merchantCode; }
    public String getPaymentId() { return paymentId; }
    public void setPaymentId(String paymentId) { this.paymentId = paymentId; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    /**
     * The payment activity echoes refNo in every callback it makes, including connection errors.
     */
    public String getRefNo() { return refNo; }
    public void setRefNo(String refNo) { this.refNo = refNo; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getProdDesc() { return prodDesc; }
    public void setProdDesc(String prodDesc) { this.prodDesc = prodDesc; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getUserEmail() { return userEmail; }
    public void setUserEmail(String userEmail) { this.userEmail = userEmail; }
    public String getUserContact() { return userContact; }
    public void setUserContact(String userContact) { this.userContact = userContact; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    /**
     * Sent as the BackendPostURL form field; the activity makes no request to this URL itself.
     */
    public String getBackendPostURL() { return backendPostURL; }
    public void setBackendPostURL(String backendPostURL) { this.backendPostURL = backendPostURL; }
}
