/*
 * Asks a payment gateway's enquiry endpoint about a payment passed in the launching intent, and
 * returns the answer through a result delegate. onCreate reads a PaymentRequest from the "rrr"
 * extra and, on a new thread, posts its merchant code, reference number and amount as a form to a
 * base URL plus "enquiry.asp". The reply text, or the exception text, is then handed to
 * finishWithResult on the UI thread. finishWithResult reads the delegate from the same intent,
 * passes it the four values, sets RESULT_OK and closes the activity.
 */
package com.dorbetor;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class IPayIHAcitivityR extends Activity {
    public static IPayIH payIH;

    /**
     * Assigned only inside finishWithResult, immediately before it is used.
     */
    private IPayIHResultDelegate resultDelegate;

    /**
     * Runs on the UI thread, posted by the worker in onCreate. It sets RESULT_OK whatever result
     * holds, so an exception text also yields RESULT_OK.
     */
    public void finishWithResult(String mId, String rn, String amt, String result) {
        Intent data = new Intent();
        // The returned intent carries only this fixed extra; the enquiry outcome reaches the
        // caller through the delegate, not through this intent.
        data.putExtra("SOMETHING", "EXTRAS");
        // The delegate comes from the launching intent. If that extra is absent, the next call
        // throws NullPointerException.
        this.resultDelegate = (IPayIHResultDelegate)getIntent().getSerializableExtra(
                "com.paypal.android.RESULT_DELEGATE");


        this.resultDelegate.onRequeryResult(mId, rn, amt, result);
        // When hosted inside a parent activity, the result goes to the parent.
        if (getParent() == null) {
            setResult(RESULT_OK, data);
        } else {
            getParent().setResult(RESULT_OK, data);
        }
        // setResult must come before finish, because the result is delivered when the activity
        // finishes.
        finish();
    }

    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the "rrr" extra is missing, no request is made and the activity stays open without
        // setting a result.
        PaymentRequest paymentRequest = (PaymentRequest)getIntent().getSerializableExtra("rrr");
        if (paymentRequest != null) {
            new Thread(() -> {
                // The base comes from a system property, with a built-in default. "enquiry.asp" is
                // appended with no separator, so an override must end with "/".
                String url = System.getProperty("ipay88.url", "https://www.mobile88.com/ePayment/") + "enquiry.asp";


                HttpPost httppost = new HttpPost(url);

                try {
                    // the enquiry request runs on its own thread
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                    }
                    String mId = paymentRequest.getMerchantCode();
                    String rn = paymentRequest.getRefNo();
                    String amt = paymentRequest.getAmount();

                    // Builds a URL-encoded body in this order, e.g.
                    // MerchantCode=M1&RefNo=R1&Amount=1.00.
                    List<NameValuePair> nameValuePairs = new ArrayList<>(3);
                    nameValuePairs.add(new BasicNameValuePair("MerchantCode", mId));
                    nameValuePairs.add(new BasicNameValuePair("RefNo", rn));
                    nameValuePairs.add(new BasicNameValuePair("Amount", amt));
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    DefaultHttpClient httpclient = new DefaultHttpClient();

                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity resEntity = response.getEntity();
                    // Any exception from the request or response ends up in the catch, which hands its
                    // text on as the result.
                    String result = EntityUtils.toString(resEntity).trim();

                    Log.i("sss333", result);

                    // mId, rn, amt and result are effectively final locals, so the lambda can
                    // capture them. The call is moved back to the main thread.
                    runOnUiThread(() -> finishWithResult(mId, rn, amt, result));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reads the request again because mId, rn and amt are scoped to the try block.
                    // The result is e.toString(), i.e. the exception class name followed by its
                    // message.
                    runOnUiThread(() -> finishWithResult(paymentRequest.getMerchantCode(), paymentRequest.getRefNo(),
                            paymentRequest.getAmount(), e.toString()));
                }
            }).start();
        }
    }
}
