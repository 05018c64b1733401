package com.dorbetor;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public class IPayIH {
    private static final IPayIH instance = new IPayIH();

    public static IPayIH getInstance() {
        return instance;
    }

    /** The Intent of the payment page, which calls the delegate back. The last argument is unused. */
    public Intent checkout(IPayIHPayment payment, Context context, IPayIHResultDelegate delegate, int i) {
        return new Intent(context, IPayIHAcitivity.class).putExtra("payment", payment)
                .putExtra("com.paypal.android.RESULT_DELEGATE", (Serializable)delegate);
    }
}
