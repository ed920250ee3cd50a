package com.bradatra.fumubang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.SplashActivity;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.quciklogin.PhoneActivity;
import com.bradatra.fumubang.stubserver.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the app the way a user would: from the launcher, against the stand-in server. */
public final class AppDriver {

    private AppDriver() {
    }

    /** Launches SplashActivity as the launcher does, with the stand-in server up. */
    public static Activity launch() {
        StandInServer.start();
        StandInServer.reset();
        reopenButterKnifeClicks();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.bradatra.fumubang", SplashActivity.class.getName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /**
     * ButterKnife takes one click at a time and takes the next once the main looper has run; a
     * test that ended right after a click leaves it shut for the next test (the host drops the
     * queued reopening between tests), so each launch opens it again.
     */
    private static void reopenButterKnifeClicks() {
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                    .getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Launches the app and takes the first-run steps a user takes: skips the feature guide,
     * agrees to the user agreement, declines the permission explanation; returns the
     * IndexActivity that the splash screen opens.
     */
    public static IndexActivity launchToIndex() {
        Activity splash = launch();
        View skip = splash.findViewById(R.id.button_skip_guid);
        if (skip != null && skip.getVisibility() == View.VISIBLE) {
            skip.performClick();
        }
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 30000);
        clickInDialog("同意");
        idleUntil(() -> true, 200);
        Dialog permissions = ShadowDialog.getLatestDialog();
        if (permissions != null && permissions.isShowing() && findByText(permissions.getWindow().getDecorView(), "取消") != null) {
            clickInDialog("取消");
        }
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 30000);
        return follow(splash, IndexActivity.class);
    }

    /**
     * A tap as on a device: the click goes to the view or to its clickable parent; the row of a
     * list view without a click listener of its own is an item click of the list.
     */
    public static void tap(View view) {
        View v = view;
        while (v != null && !v.isClickable()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                idleUntil(() -> true, 100);
                return;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new AssertionError("nothing clickable at " + view);
        }
        v.performClick();
        idleUntil(() -> true, 100);
    }

    /** A finger's tap at the middle of the view, given to its window: it reaches what lies on top there. */
    public static void touch(View view) {
        if (!(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0)) {
            throw new AssertionError("not shown with a size: " + view);
        }
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        if (x >= window.getWidth() || y >= window.getHeight()) {
            throw new AssertionError("outside the window: " + view);
        }
        long t = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idleUntil(() -> false, 300);
    }

    /** Launcher -> my tab -> logs in from the avatar -> another tab and back, the my tab refreshed. */
    public static IndexActivity loggedInMyTab(String phone) {
        IndexActivity index = launchToIndex();
        index.findViewById(R.id.radiobutton_my).performClick();
        idleUntil(() -> false, 500);
        index.findViewById(R.id.imageView_userheadicon).performClick();
        login(index, phone);
        index.findViewById(R.id.radiobutton_index).performClick();
        idleUntil(() -> false, 300);
        index.findViewById(R.id.radiobutton_my).performClick();
        idleUntil(() -> false, 1500);
        return index;
    }

    /**
     * Gives the stand-in server a changed copy of its seed data (the file named by
     * -Dstubserver.data); StandInServer.reset() goes back to the seed.
     */
    public static void changeServerData(java.util.function.Consumer<com.alibaba.fastjson.JSONObject> change) throws Exception {
        String seed = System.getProperty("stubserver.data", "stubs/server-data.json");
        com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSON.parseObject(new String(
                java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(seed)), java.nio.charset.StandardCharsets.UTF_8),
                com.alibaba.fastjson.parser.Feature.OrderedField);
        change.accept(data);
        File changed = File.createTempFile("server-data", ".json");
        changed.deleteOnExit();
        java.nio.file.Files.write(changed.toPath(), com.alibaba.fastjson.JSON.toJSONString(data)
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        StandInServer.useData(changed.getPath());
    }

    /**
     * Runs the main looper (and its clock) until the condition holds or the time is up, on the
     * wall clock (for the stand-in server's answers) and on the app's clock (for its delays).
     */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMillis) {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        for (long idled = 0; System.currentTimeMillis() < deadline || idled < timeoutMillis; idled += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** The rows of a table of the stand-in server's store, as the server now holds them. */
    public static List<JSONObject> rows(String table) {
        return JSON.parseArray(StandInServer.rows(table), JSONObject.class);
    }

    /** Waits until the screen starts another, then that one, created and resumed (as the system would). */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 30000);
        return follow(from, type);
    }

    /** The text of a screen's text view. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts a screen shows. */
    public static List<String> texts(Activity a) {
        return visibleTexts(a.getWindow().getDecorView());
    }

    /** The activity the last startActivity call asks for, created and resumed. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        return followController(from, type).get();
    }

    /**
     * Logs in through the app's own login prompt, as a user does: follows the OneKeyLoginActivity
     * that {@code from} just started (or starts one as the app's screens do), which falls back to
     * the phone login (PhoneActivity); there it types the phone number, asks for a code, types the
     * code the stand-in server sent (StandInServer.lastSmsCode), agrees to the terms and taps
     * login. The screens' results go back to their callers, so a caller that asked for a result
     * (e.g. needContinue: 101) gets it. Ends with the user logged in.
     */
    public static void login(Activity from, String phone) {
        Intent pending = shadowOf(from).peekNextStartedActivity();
        if (pending == null || !OneKeyLoginActivity.class.getName().equals(pending.getComponent().getClassName())) {
            from.startActivity(new Intent(from, OneKeyLoginActivity.class));
        }
        ShadowActivity.IntentForResult asked = shadowOf(from).peekNextStartedActivityForResult();
        ActivityController<OneKeyLoginActivity> oneKeyScreen = followController(from, OneKeyLoginActivity.class);
        OneKeyLoginActivity oneKey = oneKeyScreen.get();
        idleUntil(() -> shadowOf(oneKey).peekNextStartedActivity() != null, 30000);
        Intent phoneIntent = shadowOf(oneKey).peekNextStartedActivity();
        ActivityController<PhoneActivity> phoneScreen = followController(oneKey, PhoneActivity.class);
        PhoneActivity screen = phoneScreen.get();
        ((EditText) screen.findViewById(R.id.et_phone_number)).setText(phone);
        screen.findViewById(R.id.tv_get_verification_code).performClick();
        if (!idleUntil(() -> StandInServer.lastSmsCode(phone) != null, 30000)) {
            throw new AssertionError("no SMS code sent to " + phone);
        }
        ((EditText) screen.findViewById(R.id.et_verification_code)).setText(StandInServer.lastSmsCode(phone));
        screen.findViewById(R.id.ll_agreement).performClick();
        screen.findViewById(R.id.tv_login).performClick();
        if (!idleUntil(screen::isFinishing, 30000)) {
            throw new AssertionError("login did not finish: " + visibleTexts(screen.getWindow().getDecorView()));
        }
        shadowOf(oneKey).receiveResult(phoneIntent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        phoneScreen.pause().stop().destroy();
        idleUntil(oneKey::isFinishing, 30000);
        if (asked != null && asked.requestCode >= 0) {
            shadowOf(from).receiveResult(asked.intent, shadowOf(oneKey).getResultCode(), shadowOf(oneKey).getResultIntent());
        }
        // finished screens are destroyed as Android does (they leave the event bus)
        oneKeyScreen.pause().stop().destroy();
        idleUntil(() -> true, 200);
    }

    /** Like follow, but hands back the controller (to pause/stop/destroy the screen later). */
    public static <T extends Activity> ActivityController<T> followController(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + next);
        }
        return Robolectric.buildActivity(type, next).setup();
    }

    /**
     * Same as {@link #login(Activity, String)}: the app's login prompt asks for an SMS code, not
     * the password, so the password is not typed (it identifies the seed user for the reader).
     */
    public static void login(Activity from, String phone, String password) {
        login(from, phone);
    }

    /** Clicks the first visible view in the latest dialog whose text is one of the given texts. */
    public static void clickInDialog(String... texts) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog is showing");
        }
        View view = findByText(dialog.getWindow().getDecorView(), texts);
        if (view == null) {
            throw new AssertionError("no view with text " + String.join("/", texts) + " in " + visibleTexts(dialog.getWindow().getDecorView()));
        }
        view.performClick();
    }

    public static View findByText(View root, String... texts) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView) {
            String text = ((TextView) root).getText().toString().trim();
            for (String t : texts) {
                if (t.equals(text)) {
                    return root;
                }
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), texts);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts a user sees: every visible, non-empty TextView under root, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Lays the activity's window out at 1080x1920 and writes it as a PNG. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
