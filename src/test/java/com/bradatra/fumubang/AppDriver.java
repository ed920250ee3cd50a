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
import android.widget.TextView;

import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.SplashActivity;
import com.bradatra.fumubang.stubserver.StandInServer;

import org.robolectric.Robolectric;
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
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.bradatra.fumubang", SplashActivity.class.getName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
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
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        clickInDialog("同意");
        idleUntil(() -> true, 200);
        Dialog permissions = ShadowDialog.getLatestDialog();
        if (permissions != null && permissions.isShowing() && findByText(permissions.getWindow().getDecorView(), "取消") != null) {
            clickInDialog("取消");
        }
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 15000);
        return follow(splash, IndexActivity.class);
    }

    /** Runs the main looper (and its clock) until the condition holds or the time is up. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMillis) {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < deadline) {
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

    /** The activity the last startActivity call asks for, created and resumed. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + next);
        }
        return Robolectric.buildActivity(type, next).setup().get();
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
