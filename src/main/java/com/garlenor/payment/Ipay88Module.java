/*
 * Exposes a React Native method that starts a payment checkout and returns a promise that is
 * settled later. startPayment stores the promise in the static sPromise, builds a payment from the
 * JavaScript arguments plus fixed merchant settings, and launches the checkout intent in a new
 * task. Ipay88DelegateResult callbacks then settle the promise. If it is still pending when the
 * React host resumes, it is rejected as a back-press cancellation. Only one promise is tracked, so
 * a second startPayment call replaces the stored one.
 */
package com.garlenor.payment;

import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dorbetor.IPayIH;
import com.dorbetor.IPayIHPayment;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javax.annotation.Nonnull;

public class Ipay88Module extends ReactContextBaseJavaModule implements LifecycleEventListener {

    /* this promise is stored by startPayment() and
    resolved/rejected by Ipay88DelegateResult or by onHostResume(),
    which settles it back to the react-native code
    */
    public static Promise sPromise;

    public Ipay88Module(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);

        // Without this registration the onHost* methods below are never called.
        reactContext.addLifecycleEventListener(this);
    }

    @ReactMethod
    void startPayment(String Amount, String RefNo, String Phone, String UserName, String ProdDesc, String BackendPostURL, Promise promise) {
        ReactApplicationContext context = getReactApplicationContext();

        // Stored before the checkout starts, so any callback can find it.
        sPromise = promise;

        IPayIHPayment payment = getPayment(Amount, RefNo, Phone, UserName, ProdDesc, BackendPostURL);
        //不添加 Intent.FLAG_ACTIVITY_NEW_TASK 无法跳转到支付页
        Intent intent = IPayIH.getInstance().checkout(payment, context, new Ipay88DelegateResult(), 0);
        // setFlags replaces every flag the checkout intent already carried rather than adding to
        // them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The remark is the current local time formatted as a 12-digit yyyyMMddHHmm string. Below API
     * level 26 (O), java.time is unavailable and the remark stays null. The three checks share one
     * condition, so the formatter and time are always set whenever format runs.
     */
    private IPayIHPayment getPayment(String Amount, String RefNo, String Phone, String UserName, String ProdDesc, String BackendPostURL) {
        LocalDateTime localDateTime = null;
        DateTimeFormatter dateTimeFormatter = null;
        String remark = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            localDateTime = LocalDateTime.now();//获取格式化时间
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            remark = dateTimeFormatter.format(localDateTime);
        }

        IPayIHPayment payment = new IPayIHPayment();
        payment.setMerchantKey("YOUR_MERCHANT_KEY");
        payment.setMerchantCode("YOUR_MERCHANT_CODE");
        payment.setPaymentId("11");
        payment.setCurrency("USD");
        payment.setRefNo(RefNo);
        payment.setAmount(Amount);
        payment.setProdDesc(ProdDesc);
        payment.setUserName(UserName);
        payment.setUserEmail("email@email.com");
        payment.setUserContact(Phone);
        payment.setRemark(remark);
        payment.setCountry("KH");
        payment.setBackendPostURL(BackendPostURL);

        return payment;
    }

  /**
   * Rejects a payment still pending when the React activity returns to the foreground. A delegate
   * callback that arrives after this finds sPromise null and only logs.
   */
  @Override
  public void onHostResume() {
      Log.i("kkk onPaymentSucceeded", "resume");
      if (sPromise != null) {
          Log.i("kkk onPaymentSucceeded", "resume not null");
        sPromise.reject("Cancel_Payment_by_press_back", "Cancel Payment by press back");
        sPromise = null;
      } else {
          Log.i("kkk onPaymentSucceeded", "resume null");
      }
  }

  @Override
    public void onHostPause() {
        Log.i("kkk onPaymentSucceeded", "Pause");
        if (sPromise != null) {
            Log.i("kkk onPaymentSucceeded", "Pause not null");
        } else {
            Log.i("kkk onPaymentSucceeded", "Pause null");
        }
    }

    /**
     * Only logs. A pending promise is not settled here and remains in the static field.
     */
    public void onHostDestroy() {
        Log.i("kkk onPaymentSucceeded", "Destroy");
        if (sPromise != null) {
            Log.i("kkk onPaymentSucceeded", "Destroy not null");
        } else {
            Log.i("kkk onPaymentSucceeded", "Destroy null");
        }
    }

    @Override
    public @Nonnull
    String getName() {
        // JavaScript looks the module up under this name.
        return "Ipay88";
    }
}
