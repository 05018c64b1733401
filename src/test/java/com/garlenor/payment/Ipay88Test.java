/*
 * Checks how Ipay88Module settles its promise against the local gateway. Each test gets a new
 * module in setUp. pay drives startPayment, creates the started payment activity and resumes the
 * host. The shared promise records the last value, code and message it got, while settled counts
 * every call, so a second settlement shows.
 */
package com.garlenor.payment;

import static android.os.Looper.getMainLooper;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorbetor.IPayIHAcitivity;
import com.dorbetor.IPayIHAcitivityR;
import com.dorbetor.PaymentRequest;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import gateway.PaymentGateway;

import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Ipay88Test {
  private final ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
  private Ipay88Module module;
  private Object value;
  private String code, message;
  private int settled;
  private final Promise promise = new Promise() {
    public void resolve(Object v) { value = v; settled++; }
    public void reject(String c, String m) { code = c; message = m; settled++; }
  };

  @Before
  public void setUp() throws Exception {
    // The server starts once per JVM. ipay88.url and paid are reset here because they are global
    // and tests change both.
    System.setProperty("ipay88.url", PaymentGateway.start());
    PaymentGateway.paid = false;
    module = (Ipay88Module) new InternalReactPackage().createNativeModules(context).get(0);
  }

  private void pay(String refNo) {
    module.startPayment("10.00", refNo, "012345", "Ann", "Tea", "http://localhost/back", promise);
    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    Robolectric.buildActivity(IPayIHAcitivity.class, started).create();
    context.onHostResume();
  }

  @Test
  public void paidPaymentResolvesOnceAndResumeLeavesIt() {
    PaymentGateway.paid = true;
    pay("R1");
    Map<?, ?> map = (Map<?, ?>) value;
    assertEquals("R1", map.get("refNo"));
    assertEquals("10.00", map.get("amount"));
    // The module makes the remark rather than receiving it, so only its twelve-digit form is
    // checked.
    assertTrue(((String) map.get("remark")).matches("\\d{12}"));
    assertTrue(map.get("transID") != null && map.get("authCode") != null);
    assertEquals(1, settled);
  }

  @Test
  public void unpaidOrUnreachableRejectsWithRefNo() {
    pay("R2");
    // The unpaid gateway answers with ErrDesc=Declined, which becomes the rejection code, while
    // the refNo becomes the message.
    assertEquals("Declined", code);
    assertEquals("R2", message);
    // Nothing is expected to listen on port 1, so the post fails and the exception's text, which
    // mentions the refused connection, becomes the code.
    System.setProperty("ipay88.url", "http://localhost:1/");
    pay("R3");
    assertTrue(code.contains("refused"));
    assertEquals("R3", message);
  }

  @Test
  public void resumeWithPaymentPendingRejectsOnce() {
    module.startPayment("10.00", "R4", "012345", "Ann", "Tea", "http://localhost/back", promise);
    // No payment activity is created, so the first resume finds the payment pending. The second
    // resume must not reject again.
    context.onHostResume();
    context.onHostResume();
    assertEquals("Cancel_Payment_by_press_back", code);
    assertEquals(1, settled);
  }

  private Activity requery(String refNo) {
    PaymentRequest request = new PaymentRequest();
    request.setMerchantCode("YOUR_MERCHANT_CODE");
    request.setRefNo(refNo);
    request.setAmount("10.00");
    return Robolectric.buildActivity(IPayIHAcitivityR.class, new Intent().putExtra("rrr", request)
        .putExtra("com.paypal.android.RESULT_DELEGATE", new Ipay88DelegateResult())).create().get();
  }

  private String requeryLog(Activity activity) throws InterruptedException {
    while (!activity.isFinishing()) {
      Thread.sleep(9);
      shadowOf(getMainLooper()).idle();
    }
    // Returns the first message logged under the tag kkk onRequeryResult; the test's 9000 ms
    // timeout bounds the loop.
    return ShadowLog.getLogsForTag("kkk onRequeryResult").get(0).msg;
  }

  @Test(timeout = 9000)
  public void requeryHandsTheGatewaysAnswerOn() throws Exception {
    pay("R5");
    Activity activity = requery("R5");
    // With paid false, the gateway stored R5 as Payment fail and answers that text when asked with
    // the same amount.
    assertTrue(requeryLog(activity).endsWith("refNo: R5,amount: 10.00,result: Payment fail"));
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    ShadowLog.reset();
    // This socket accepts connections but never answers, so the requery waits until the socket
    // closes after one second and then fails.
    ServerSocket silent = new ServerSocket(0);
    System.setProperty("ipay88.url", "http://localhost:" + silent.getLocalPort() + "/");
    Executors.newSingleThreadScheduledExecutor().schedule(() -> { silent.close(); return null; }, 1, SECONDS);
    activity = requery("R6");
    // create() returns while the request is still waiting, so the activity is still open.
    assertFalse(activity.isFinishing());
    assertTrue(requeryLog(activity).matches(".*R6.*Exception.*"));
  }
}
