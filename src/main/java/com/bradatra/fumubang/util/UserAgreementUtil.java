/*
 * Stores the user's consent to the user agreement and privacy policy in preferences and builds the
 * consent dialogs in code. agree() records consent together with the latest privacy version.
 * checkAgreementUpdate() stores the versions the server reports; for a user who has already
 * agreed, it compares them with the stored agreed versions and shows a one-button notice when
 * either has changed. showUserPrivacyPolicy and showUserPrivacyPolicyTip both go through
 * showTwoButtons, which combines createDialog, buildBody, button and show, while withLinks turns
 * the bracketed document names in the text into tappable links. isUpdatePrivacyPolicy and
 * clickPrivacyPolicy track, separately, whether the latest privacy version has been opened.
 */
package com.bradatra.fumubang.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bradatra.fumubang.FMBConstant;

/**
 * The user-agreement gate. Until the user agrees in SplashActivity's dialog, analytics, push and
 * location stay off. Agreement and the agreement versions the server reports are kept in
 * PreferenceUtils.
 */
public class UserAgreementUtil {

    /** true once the user tapped agree. */
    static final String KEY_AGREED = "user_agreement_agreed";
    /** privacy policy version the user last agreed to or was told about. */
    static final String KEY_AGREED_PRIVACY_VERSION = "user_agreement_privacy_version";
    /** user agreement version the user last agreed to or was told about. */
    static final String KEY_AGREED_AGREEMENT_VERSION = "user_agreement_agreement_version";
    /** latest privacy policy version reported by the server. */
    static final String KEY_LATEST_PRIVACY_VERSION = "privacy_policy_last_changed";
    /** privacy policy version the user opened from the about page. */
    static final String KEY_VIEWED_PRIVACY_VERSION = "privacy_policy_viewed";

    static final String USER_AGREEMENT_URL = FMBConstant.URL_BASE + "about/privacypolicy/";
    static final String PRIVACY_POLICY_URL = "https://m.app.example/webapp/#/agreements/privacyPolicy";

    /**
     * COLOR_TEXT is used for the title and body, COLOR_LINK for links and the main button, and
     * COLOR_GREY for the left button of a two-button dialog.
     */
    private static final int COLOR_TEXT = 0xff333333;
    private static final int COLOR_LINK = 0xffff6600;
    private static final int COLOR_GREY = 0xff999999;

    /**
     * Reads only the flag, which defaults to false when never set, so a fresh install counts as
     * not agreed.
     */
    public static boolean isArgeeArgeement(Context context) {
        return PreferenceUtils.getPrefBoolean(context, KEY_AGREED, false);
    }

    /**
     * Stores the agreement, together with the agreement versions known now.
     */
    public static void agree(Context context) {
        PreferenceUtils.setPrefBoolean(context, KEY_AGREED, true);
        // Only a non-blank latest version is copied. If the server has not reported one yet, the
        // agreed privacy version stays blank, and checkAgreementUpdate then records the next
        // reported version instead of treating it as a change.
        String latest = PreferenceUtils.getPrefString(context, KEY_LATEST_PRIVACY_VERSION, "");
        if (StringUtil.isnotblank(latest)) {
            PreferenceUtils.setPrefString(context, KEY_AGREED_PRIVACY_VERSION, latest);
        }
    }

    /**
     * True when the server reported a privacy policy version that the user has not opened yet.
     */
    public static boolean isUpdatePrivacyPolicy(Context context) {
        String latest = PreferenceUtils.getPrefString(context, KEY_LATEST_PRIVACY_VERSION, "");
        // With no reported version there is nothing to compare, so no update is reported even when
        // the viewed version is blank too.
        if (StringUtil.isblank(latest)) {
            return false;
        }
        // Example: latest "v2" and viewed "v1" gives true; after clickPrivacyPolicy both are "v2"
        // and the result is false until the server reports another version.
        return !latest.equals(PreferenceUtils.getPrefString(context, KEY_VIEWED_PRIVACY_VERSION, ""));
    }

    /**
     * Records that the current privacy policy was opened.
     */
    public static void clickPrivacyPolicy(Context context) {
        // Copies the latest version, even a blank one, into the viewed key, so
        // isUpdatePrivacyPolicy stays false until the server reports a different version.
        String latest = PreferenceUtils.getPrefString(context, KEY_LATEST_PRIVACY_VERSION, "");
        PreferenceUtils.setPrefString(context, KEY_VIEWED_PRIVACY_VERSION, latest);
    }

    /**
     * Called with the versions the server reports. The first report after agreeing is just
     * recorded; a later change of either version shows the update note (title and desc) once.
     */
    public static void checkAgreementUpdate(Activity activity, String privacyPolicyLastChanged,
                                            String userAgreementLastChanged, String title, String desc) {
        if (activity == null) {
            return;
        }
        // Null versions become "", so the blank checks and equals calls below cannot throw.
        String privacy = privacyPolicyLastChanged == null ? "" : privacyPolicyLastChanged;
        String agreement = userAgreementLastChanged == null ? "" : userAgreementLastChanged;
        // The latest privacy version is stored even before the user agrees, so agree() can record
        // it as the agreed version later.
        if (StringUtil.isnotblank(privacy)) {
            PreferenceUtils.setPrefString(activity, KEY_LATEST_PRIVACY_VERSION, privacy);
        }
        // Before agreement nothing more is compared; the first-use dialog already covers the
        // current versions.
        if (!isArgeeArgeement(activity)) {
            return;
        }
        String agreedPrivacy = PreferenceUtils.getPrefString(activity, KEY_AGREED_PRIVACY_VERSION, "");
        String agreedAgreement = PreferenceUtils.getPrefString(activity, KEY_AGREED_AGREEMENT_VERSION, "");
        // A change needs both the reported and the stored version to be non-blank and different.
        // Example: stored "a" and reported "b" gives true; stored "" and reported "b" gives false,
        // and "b" is simply recorded below.
        boolean privacyChanged = StringUtil.isnotblank(privacy) && StringUtil.isnotblank(agreedPrivacy)
                && !privacy.equals(agreedPrivacy);
        boolean agreementChanged = StringUtil.isnotblank(agreement) && StringUtil.isnotblank(agreedAgreement)
                && !agreement.equals(agreedAgreement);
        // The versions are noted before the dialog shows, so it appears once per change.
        if (StringUtil.isnotblank(privacy)) {
            PreferenceUtils.setPrefString(activity, KEY_AGREED_PRIVACY_VERSION, privacy);
        }
        if (StringUtil.isnotblank(agreement)) {
            PreferenceUtils.setPrefString(activity, KEY_AGREED_AGREEMENT_VERSION, agreement);
        }
        // The notice is skipped for an activity that is finishing. The versions were already
        // recorded, so that change is not announced later.
        if ((privacyChanged || agreementChanged) && !activity.isFinishing()) {
            // A blank title or description falls back to the built-in text; the description passes
            // through withLinks, so the bracketed names in it become links.
            String t = StringUtil.isnotblank(title) ? title : "用户协议和隐私政策更新";
            String d = StringUtil.isnotblank(desc) ? desc : "我们更新了《用户协议》和《隐私政策》，请您仔细阅读。";
            // createDialog makes the dialog non-cancelable, so the back key and outside touches do
            // not close it; the button below is how the user dismisses it.
            final Dialog dialog = createDialog(activity);
            LinearLayout root = buildBody(activity, t, withLinks(activity, d));
            TextView ok = button(activity, "我知道了", COLOR_LINK);
            root.addView(ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            show(dialog, root);
        }
    }

    /**
     * The agreement dialog shown before first use. title and content may be null for the default
     * text. Either button closes the dialog before its listener runs.
     */
    public static Dialog showUserPrivacyPolicy(Activity activity, String title, String content,
                                             final View.OnClickListener agreeListener,
                                             final View.OnClickListener disagreeListener) {
        // A blank title or content falls back to the built-in text, which contains both bracketed
        // names, so withLinks turns them into links.
        String t = StringUtil.isnotblank(title) ? title : "用户协议和隐私政策";
        String c = StringUtil.isnotblank(content) ? content
                : "感谢您的信任！在使用本应用前，请您仔细阅读《用户协议》和《隐私政策》。"
                + "为向您提供商品浏览、预订、支付和售后服务，我们会按照上述协议收集和使用必要的信息，"
                + "包括设备信息、位置信息和存储权限。您可以在“设置”中查看和管理相关权限。"
                + "点击“同意”即表示您已阅读并同意上述协议。";
        // The disagree button goes on the left in grey and the agree button on the right in the
        // link colour. The returned dialog is already showing.
        return showTwoButtons(activity, t, c, "不同意", disagreeListener, "同意", agreeListener);
    }

    /**
     * Shown after the user declined: the first button goes back to the agreement, the second
     * leaves.
     */
    public static Dialog showUserPrivacyPolicyTip(Activity activity, final View.OnClickListener showAgainListener,
                                                final View.OnClickListener exitListener) {
        // The exit button goes on the left and the button that reopens the agreement goes on the
        // right.
        return showTwoButtons(activity, "温馨提示",
                "您需要同意《用户协议》和《隐私政策》后才能继续使用本应用。若不同意，将无法使用我们的产品和服务。",
                "退出应用", exitListener, "查看协议", showAgainListener);
    }

    private static Dialog showTwoButtons(Activity activity, String title, String content,
                                         String leftText, final View.OnClickListener leftListener,
                                         String rightText, final View.OnClickListener rightListener) {
        final Dialog dialog = createDialog(activity);
        LinearLayout root = buildBody(activity, title, withLinks(activity, content));
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView left = button(activity, leftText, COLOR_GREY);
        TextView right = button(activity, rightText, COLOR_LINK);
        // A width of 0 with weight 1 on both buttons splits the row into two equal halves,
        // whatever the lengths of the labels.
        buttons.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(right, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means a listener that opens the next dialog, such as the tip
                // after declining, does not leave this one showing underneath.
                dialog.dismiss();
                // A null listener is allowed; the button then only closes the dialog.
                if (leftListener != null) {
                    leftListener.onClick(v);
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
            }
        });
        show(dialog, root);
        return dialog;
    }

    private static Dialog createDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        // The title feature must be requested before setContentView, which is why this happens
        // here, before show() sets the content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * The window background is made transparent so that only the body's rounded white
     * GradientDrawable shows, and its width is fixed relative to the screen.
     */
    private static void show(Dialog dialog, View content) {
        dialog.setContentView(content);
        Window w = dialog.getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Example: on a 1080 px wide screen the dialog is 918 px wide; the height wraps the
            // content.
            int width = (int) (content.getResources().getDisplayMetrics().widthPixels * 0.85f);
            w.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private static LinearLayout buildBody(Context ctx, String title, CharSequence content) {
        int pad = DensityUtils.dip2px(ctx, 20);
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        // The bottom padding is 8dp instead of 20dp because the buttons added below carry their
        // own 12dp padding.
        root.setPadding(pad, pad, pad, DensityUtils.dip2px(ctx, 8));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DensityUtils.dip2px(ctx, 8));
        root.setBackground(bg);

        TextView tvTitle = new TextView(ctx);
        tvTitle.setText(title);
        tvTitle.setTextSize(17);
        tvTitle.setTextColor(COLOR_TEXT);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.getPaint().setFakeBoldText(true);
        root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The body text sits in a ScrollView so that text taller than the space it gets can still
        // be scrolled.
        ScrollView sv = new ScrollView(ctx);
        TextView tvContent = new TextView(ctx);
        tvContent.setText(content);
        tvContent.setTextSize(14);
        tvContent.setTextColor(COLOR_TEXT);
        tvContent.setLineSpacing(DensityUtils.dip2px(ctx, 4), 1f);
        // LinkMovementMethod is needed for the ClickableSpans from withLinks to receive taps; the
        // transparent highlight hides the coloured background of a pressed link.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(Color.TRANSPARENT);
        sv.addView(tvContent);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DensityUtils.dip2px(ctx, 12);
        lp.bottomMargin = DensityUtils.dip2px(ctx, 12);
        root.addView(sv, lp);
        return root;
    }

    /**
     * Buttons are plain TextViews with 12dp padding on every side; callers attach the click
     * listeners.
     */
    private static TextView button(Context ctx, String text, int color) {
        TextView tv = new TextView(ctx);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        int p = DensityUtils.dip2px(ctx, 12);
        tv.setPadding(p, p, p, p);
        tv.setClickable(true);
        return tv;
    }

    /**
     * Makes every 《用户协议》 and 《隐私政策》 in the text open the matching page.
     */
    private static CharSequence withLinks(final Context ctx, String text) {
        // The spans go on a builder holding the same text, so the indices found by searching the
        // plain String line up with the builder.
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        link(ctx, sb, text, "《用户协议》", "用户协议", USER_AGREEMENT_URL);
        link(ctx, sb, text, "《隐私政策》", "隐私政策", PRIVACY_POLICY_URL);
        return sb;
    }

    /**
     * Every occurrence of the word gets its own span. Example: a six-character word found at 10
     * and at 30 gives spans over [10,16) and [30,36).
     */
    private static void link(final Context ctx, SpannableStringBuilder sb, String text, String word,
                             final String title, final String url) {
        int from = 0;
        int idx;
        while ((idx = text.indexOf(word, from)) >= 0) {
            sb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Opens the page in the app's browser screen, titled with the name without
                    // brackets; the remaining arguments are fixed values.
                    UIHelper.goToBrowse(ctx, title, url, true, false, false, "", "");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Links are drawn in the link colour without the default underline.
                    ds.setColor(COLOR_LINK);
                    ds.setUnderlineText(false);
                }
            }, idx, idx + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the match, so overlapping matches are not linked twice and
            // the loop ends once indexOf returns -1.
            from = idx + word.length();
        }
    }
}
