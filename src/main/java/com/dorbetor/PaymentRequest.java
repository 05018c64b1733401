/*
 * Carries the merchant code, reference and amount of a payment to ask the gateway about. The tests
 * pass it to IPayIHAcitivityR as the rrr Intent extra.
 */
package com.dorbetor;

import java.io.Serializable;

/**
 * The payment that IPayIHAcitivityR asks the gateway about.
 */
public class PaymentRequest implements Serializable {
    private String merchantCode, refNo, amount;

    public String getMerchantCode() { return merchantCode; }
    public void setMerchantCode(String merchantCode) { this.merchantCode = merchantCode; }
    public String getRefNo() { return refNo; }
    public void setRefNo(String refNo) { this.refNo = refNo; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
}
