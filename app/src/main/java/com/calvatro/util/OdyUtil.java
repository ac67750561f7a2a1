/*
 * Static helpers for input checks, money and date text, toasts and one tracked loading dialog.
 * showToast reaches the main thread through MAIN_HANDLER when called from another thread.
 * showLoadingDialog first dismisses the dialog held in sLoadingDialog, then shows and stores a new
 * one; for an Activity context it also drops that reference when the dialog is dismissed or the
 * activity is destroyed, whichever comes first. getMoney styles the text that getDouble builds.
 */
package com.calvatro.util;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.calvatro.cyvinor.app.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers: checks, money and date text, toasts and the loading dialog.
 */
public class OdyUtil {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * The one dialog hideLoadingDialog dismisses; the dismiss and destroy handlers clear it only
     * while it still refers to their own dialog.
     */
    private static ProgressDialog sLoadingDialog;

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Safe from any thread: the toast is shown on the main thread.
     */
    public static void showToast(final Context context, final String msg) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN_HANDLER.post(show);
        }
    }

    public static void showLoadingDialog(Context context, String msg) {
        hideLoadingDialog(context);
        // A null msg gets the default text; the dialog is indeterminate and cancelable, and
        // cancelling it also runs the dismiss listener.
        final ProgressDialog dialog = ProgressDialog.show(context, null, msg == null ? "加载中..." : msg, true, true);
        sLoadingDialog = dialog;
        if (context instanceof Activity) {
            final Activity owner = (Activity) context;
            final Application.ActivityLifecycleCallbacks release = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Lifecycle callbacks fire for every activity of the application, so only the
                    // owner's destruction counts, and the callback then removes itself.
                    if (activity == owner) {
                        owner.getApplication().unregisterActivityLifecycleCallbacks(this);
                        // A newer dialog may already have replaced this one and must not be
                        // cleared.
                        if (sLoadingDialog == dialog) {
                            sLoadingDialog = null;
                        }
                    }
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }
            };
            owner.getApplication().registerActivityLifecycleCallbacks(release);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    // Unregistering here keeps the callback from outliving a dialog dismissed
                    // before its activity ends.
                    owner.getApplication().unregisterActivityLifecycleCallbacks(release);
                    if (sLoadingDialog == d) {
                        sLoadingDialog = null;
                    }
                }
            });
        }
    }

    public static void hideLoadingDialog(Context context) {
        if (sLoadingDialog != null) {
            sLoadingDialog.dismiss();
            sLoadingDialog = null;
        }
    }

    /**
     * "¥" and two decimals, e.g. 12.5 gives "¥12.50".
     */
    public static String getDouble(double amount) {
        // Locale.US keeps a dot as the decimal mark whatever the device locale; 3 gives "¥3.00".
        return "\u00a5" + String.format(Locale.US, "%.2f", amount);
    }

    /**
     * Card amounts without trailing zeros, e.g. "¥100", "¥12.5".
     */
    public static String getDoubleForCard(double amount) {
        // Up to two decimals and none for a whole value; this DecimalFormat uses the default
        // locale, so its decimal mark follows the device.
        return "\u00a5" + new DecimalFormat("0.##").format(amount);
    }

    /**
     * getDouble text with "¥" and the two decimals in textPr and the yuan part in textprD.
     */
    public static SpannableString getMoney(Context context, double amount) {
        String money = getDouble(amount);
        SpannableString styledText = new SpannableString(money);
        styledText.setSpan(new TextAppearanceSpan(context, R.style.textPr), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For 12.5 the text is "¥12.50", length 6: index 0 is the sign, indexes 1 to 3 hold "12."
        // and 4 to 5 hold "50", so the dot takes the middle style.
        styledText.setSpan(new TextAppearanceSpan(context, R.style.textprD), 1, money.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new TextAppearanceSpan(context, R.style.textPr), money.length() - 2, money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styledText;
    }

    /**
     * Milliseconds as a date, e.g. "2016.05.01".
     */
    public static String getTiem(long millis) {
        // Formatted in the device's default time zone.
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date(millis));
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: 5dp at
        // density 1.5 is 7.5, plus 0.5 gives 8.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean checkMobile(String mobile) {
        // matches needs the whole string to fit: 1, then 3 to 9, then nine more digits, 11 in all;
        // null fails.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Passwords have 6 to 20 characters.
     */
    public static boolean checkPsdLength(Context context, String psd) {
        // Counts chars, 6 to 20 inclusive; null fails.
        return psd != null && psd.length() >= 6 && psd.length() <= 20;
    }

    public static void closeKeyboard(Context context) {
        // The context must be an Activity or the cast throws; with no focused view nothing is
        // hidden.
        View view = ((Activity) context).getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
