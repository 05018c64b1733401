/*
 * Receives outcomes from the payment and requery activities. IPayIH casts it to Serializable to
 * put it in an Intent, so an implementation must be serializable.
 */
package com.dorbetor;

/**
 * Called back by the payment and requery activities.
 */
public interface IPayIHResultDelegate {
    void onPaymentSucceeded(String tID, String rn, String amt, String rm, String aC, String s5, String s6, String s7, String s8);

    void onPaymentFailed(String tID, String rn, String amt, String rm, String eC, String s5, String s6, String s7, String s8);

    void onRequeryResult(String mId, String rn, String amt, String result);

    void onConnectionError(String tID, String rn, String amt, String rm, String eC, String s5, String s6);
}
