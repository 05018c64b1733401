/*
 * Runs one payment and one requery by hand under Robolectric against the local gateway, printing
 * what the module's promise gets. The payment starts through Ipay88Module, the test creates the
 * started payment activity itself and then resumes the host. A requery then runs until it
 * finishes, and last a second payment is started and resumed without its activity being launched.
 */
package com.garlenor.payment;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorbetor.IPayIHAcitivity;
import com.dorbetor.IPayIHAcitivityR;
import com.dorbetor.PaymentRequest;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import gateway.PaymentGateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The start: the host's part, under Robolectric. -Dpay=Amount,RefNo,Phone,UserName,ProdDesc,BackendPostURL */
@RunWith(RobolectricTestRunner.class)
public class Ipay88Example {
  @Test
  public void run() throws Exception {
    ShadowLog.stream = System.out;
    System.setProperty("ipay88.url", PaymentGateway.start());
    String[] v = System.getProperty("pay").split(",");
    ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    Ipay88Module module = (Ipay88Module) new InternalReactPackage().createNativeModules(context).get(0);
    Promise promise = new Promise() {
      public void resolve(Object value) { System.out.println("resolved: " + value); }
      public void reject(String code, String message) { System.out.println("rejected: " + code + ", " + message); }
    };

    module.startPayment(v[0], v[1], v[2], v[3], v[4], v[5], promise);
    context.onHostPause();
    // Robolectric records started activities rather than running them, so the Intent is taken and
    // the activity is created here. create() runs the blocking post.
    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    Robolectric.buildActivity(IPayIHAcitivity.class, started).create();
    context.onHostResume();

    PaymentRequest request = new PaymentRequest();
    request.setMerchantCode("YOUR_MERCHANT_CODE");
    request.setRefNo(v[1]);
    request.setAmount(v[0]);
    Activity requery = Robolectric.buildActivity(IPayIHAcitivityR.class, new Intent().putExtra("rrr", request)
        .putExtra("com.paypal.android.RESULT_DELEGATE", new Ipay88DelegateResult())).create().get();
    // Idles the main looper every 9 ms until the requery finishes; nothing bounds this wait.
    while (!requery.isFinishing()) {
      Thread.sleep(9);
      shadowOf(getMainLooper()).idle();
    }

    // The way back: the payment page is never launched before the app resumes.
    module.startPayment(v[0], v[1], v[2], v[3], v[4], v[5], promise);
    // Ipay88Test expects a resume with the payment still pending to reject with
    // Cancel_Payment_by_press_back.
    context.onHostResume();
  }
}
