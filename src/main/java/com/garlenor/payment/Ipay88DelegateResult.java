/*
 * Receives payment outcomes and settles the JavaScript promise kept in Ipay88Module.sPromise.
 * Success resolves it with a five-field map. Failure, cancellation and connection errors reject it
 * with the error code and the reference number. A requery result is only logged. Each settling
 * method clears sPromise afterwards, so a later callback or onHostResume cannot settle the same
 * promise again; when sPromise is already null, the callback only logs.
 */
package com.garlenor.payment;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.dorbetor.IPayIHResultDelegate;

import java.io.Serializable;

/**
 * Serializable so it can travel as an intent extra and be read back with getSerializableExtra. It
 * holds no fields and reaches the promise through the static field.
 */
public class Ipay88DelegateResult implements  IPayIHResultDelegate, Serializable {
  public void onPaymentSucceeded(String tID, String rn, String amt, String rm, String aC,
    String s5, String s6, String s7, String s8) {
    Log.i("kkk onPaymentSucceeded", "transID: " + tID + ",refNo: " + rn + ",amount: " + amt
      + ",remark: " + rm + ",authCode: " + aC + ",s5: " + s5 + ",s6: " + s6 + ",s7: " + s7
      + ",s8: " + s8);

    if (Ipay88Module.sPromise != null) {
      // Only five of the nine arguments reach JavaScript; s5 to s8 are logged and dropped.
      WritableMap map = Arguments.createMap();
      map.putString("transID", tID);
      map.putString("refNo", rn);
      map.putString("amount", amt);
      map.putString("remark", rm);
      map.putString("authCode", aC);
      Ipay88Module.sPromise.resolve(map);
      Ipay88Module.sPromise = null;
    }
  }

  public void onPaymentFailed(String tID, String rn, String amt, String rm, String eC, String s5,
    String s6, String s7, String s8) {
    Log.i("kkk onPaymentFailed", "transID: " + tID + ",refNo: " + rn + ",amount: " + amt
      + ",remark: " + rm + ",errCode: " + eC + ",s5: " + s5 + ",s6: " + s6 + ",s7: " + s7 + ",s8: " + s8);

    if (Ipay88Module.sPromise != null) {
      // The error code becomes the promise's code and the reference number its message, so
      // JavaScript sees code eC with message rn.
      Ipay88Module.sPromise.reject(eC, rn);
      Ipay88Module.sPromise = null;
    }
  }

  public void onPaymentCanceled(String tID, String rn, String amt, String rm, String eC, String s5,
    String s6, String s7, String s8) {
    Log.i("kkk onPaymentCanceled", "transID: " + tID + ",refNo: " + rn + ",amount: " + amt
      + ",remark: " + rm + ",errCode: " + eC + ",s5: " + s5 + ",s6: " + s6 + ",s7: " + s7 + ",s8: " + s8);

    if (Ipay88Module.sPromise != null) {
      Ipay88Module.sPromise.reject(eC, rn);
      Ipay88Module.sPromise = null;
    }
  }

  /**
   * Only logs. The pending promise is left open for another callback or onHostResume to settle.
   */
  public void onRequeryResult(String mId, String rn, String amt, String result) {
    Log.i("kkk onRequeryResult", "merchantCode: " + mId + ",refNo: " + rn + ",amount: " + amt + ",result: " + result);
  }

  public void onConnectionError(String tID, String rn, String amt, String rm, String eC, String s5, String s6) {
    Log.i("kkk onConnectionError", "transID: " + tID + ",refNo: " + rn + ",amount: " + amt
    + ",remark: " + rm + ",errCode: " + eC + ",s5: " + s5 + ",s6: " + s6);

    if (Ipay88Module.sPromise != null) {
      Ipay88Module.sPromise.reject(eC, rn);
      Ipay88Module.sPromise = null;
    }
  }
}
