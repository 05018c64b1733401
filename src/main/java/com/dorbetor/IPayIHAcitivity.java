/*
 * Posts one payment to the gateway from inside onCreate and reports the answer to the delegate.
 * The payment and the delegate come from the extras that IPayIH.checkout sets. The twelve fields
 * go as a form to entry.asp, and the reply is read as form-encoded pairs that pick the delegate
 * method. The activity then finishes with RESULT_OK.
 */
package com.dorbetor;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * The payment page. Posts the payment to the entry URL, calls the delegate back and finishes.
 */
public class IPayIHAcitivity extends Activity {
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IPayIHPayment p = (IPayIHPayment)getIntent().getSerializableExtra("payment");
        // Without a payment extra, nothing is requested and the activity stays open.
        if (p != null) {
            IPayIHResultDelegate resultDelegate = (IPayIHResultDelegate)getIntent().getSerializableExtra(
                    "com.paypal.android.RESULT_DELEGATE");
            String url = System.getProperty("ipay88.url", "https://www.mobile88.com/ePayment/") + "entry.asp";
            HttpPost httppost = new HttpPost(url);

            try {
                // From API 11 on, Android by default throws for network calls on the main thread.
                // Permitting everything lets the blocking execute below run from onCreate.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                String[][] fields = {{"MerchantCode", p.getMerchantCode()}, {"PaymentId", p.getPaymentId()},
                        {"Currency", p.getCurrency()}, {"RefNo", p.getRefNo()}, {"Amount", p.getAmount()},
                        {"ProdDesc", p.getProdDesc()}, {"UserName", p.getUserName()}, {"UserEmail", p.getUserEmail()},
                        {"UserContact", p.getUserContact()}, {"Remark", p.getRemark()}, {"Country", p.getCountry()},
                        {"BackendPostURL", p.getBackendPostURL()}};
                List<NameValuePair> nameValuePairs = new ArrayList<>(fields.length);
                for (String[] field : fields) {
                    nameValuePairs.add(new BasicNameValuePair(field[0], field[1]));
                }
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                HttpResponse response = new DefaultHttpClient().execute(httppost);
                Map<String, String> answer = new HashMap<>();
                // The body is parsed like a query string, so "Status=1&TransId=T1&AuthCode=AT1"
                // gives Status 1, TransId T1 and AuthCode AT1. A repeated name keeps its last
                // value.
                for (NameValuePair pair : URLEncodedUtils.parse(EntityUtils.toString(response.getEntity()),
                        StandardCharsets.UTF_8)) {
                    answer.put(pair.getName(), pair.getValue());
                }

                // Only the exact text 1 counts as success. A missing Status or any other value
                // goes to onPaymentFailed, with a null ErrDesc if the body has none.
                if ("1".equals(answer.get("Status"))) {
                    resultDelegate.onPaymentSucceeded(answer.get("TransId"), p.getRefNo(), p.getAmount(),
                            p.getRemark(), answer.get("AuthCode"), null, null, null, null);
                } else {
                    resultDelegate.onPaymentFailed(answer.get("TransId"), p.getRefNo(), p.getAmount(),
                            p.getRemark(), answer.get("ErrDesc"), null, null, null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Errors in encoding, connecting or parsing arrive here. With no answer, the
                // transaction id is null and the exception's text stands as the error.
                resultDelegate.onConnectionError(null, p.getRefNo(), p.getAmount(), p.getRemark(),
                        e.toString(), null, null);
            }
            // RESULT_OK is set for every outcome, so the caller learns the result only through the
            // delegate.
            setResult(RESULT_OK);
            finish();
        }
    }
}
