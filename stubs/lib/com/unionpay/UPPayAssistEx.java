// Stand-in for the UnionPay payment client (com.unionpay.UPPayAssistEx); not the vendor SDK.
// No payment is made: startPay hands the calling activity the result the UnionPay client gives
// when the user leaves without paying (extra "pay_result" = "cancel"), through
// onActivityResult on the main thread. Only a test may choose another answer, for the next
// payment only, with setNextResultForTest.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {
    /** Request code the result comes back with. */
    public static final int REQUEST_CODE = 10;

    private static String nextResult;

    private UPPayAssistEx() {
    }

    /** For tests: the pay_result the next startPay reports ("success", "fail", "cancel"). */
    public static synchronized void setNextResultForTest(String payResult) {
        nextResult = payResult;
    }

    private static synchronized String takeResult() {
        String r = nextResult != null ? nextResult : "cancel";
        nextResult = null;
        return r;
    }

    /** Returns 0 (request taken); the outcome arrives in onActivityResult. */
    public static int startPay(final Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        final Intent data = new Intent();
        data.putExtra("pay_result", takeResult());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliverResult(activity, REQUEST_CODE, Activity.RESULT_OK, data);
            }
        });
        return 0;
    }

    // onActivityResult is protected; call it the way the framework would after the pay screen.
    private static void deliverResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot deliver the payment result", e);
        }
    }
}
