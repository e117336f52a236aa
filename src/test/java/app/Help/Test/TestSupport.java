package app.Help.Test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.StubServer;
import uikit.core.widget.AssetReader;
import uikit.core.widget.HttpClient;
import uikit.core.widget.PathUtil;

/** Shared test support: the stub server, the new user's files, the main looper, and views found by their text. */
public final class TestSupport {
    private static StubServer server;

    private TestSupport() {
    }

    /** Starts the stub server once and points every site that the code names at it. */
    public static StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
        }
        HttpClient.setHostMap(server.hostMap());
        // Any sound or video source may be played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        return server;
    }

    /** Copies the files a new user starts with, as WelcomeActivity does once the agreement is accepted. */
    public static void seedNewUser() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JSONArray list = new JSONArray(AssetReader.readAsset(context, "文件列表.json", "UTF-8"));
        for (int i = 0; i < list.length(); i++) {
            JSONObject entry = list.getJSONObject(i);
            AssetReader.copyAsset(context, entry.getString("资源文件"), PathUtil.getBasePath(context) + entry.getString("写出路径"));
        }
    }

    public static <T extends Activity> T start(Class<T> page) {
        return start(page, new Intent());
    }

    public static <T extends Activity> T start(Class<T> page, Intent intent) {
        server();
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs the main looper until nothing is due. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, letting background work (HTTP, files) post back, until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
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
        return false;
    }

    /** Lets a display frame pass: what has changed is laid out, and each window drawn as a screen does (scrolls move on). */
    public static void frame() {
        advance(16);
        for (View root : roots()) {
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** Lets timers of the given length run on the main looper. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Root views of every window shown (activities, dialogs, popups), topmost last. */
    @SuppressWarnings("unchecked")
    public static List<View> roots() {
        try {
            Field field = WindowManagerGlobal.class.getDeclaredField("mViews");
            field.setAccessible(true);
            return new ArrayList<>((List<View>) field.get(WindowManagerGlobal.getInstance()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Visible texts of every shown window, in view order. */
    public static List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View root : roots()) {
            collect(root, out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The shown TextView whose text equals the given one, searched from the topmost window; null if none. */
    public static TextView findText(String text) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            TextView found = find(roots.get(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of the type at or below the given one; null if none. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view showing the text, or the nearest ancestor that takes taps, as a user would. */
    public static void clickText(String text) {
        TextView label = findText(text);
        if (label == null) {
            throw new AssertionError("no view shows \"" + text + "\"; shown: " + texts());
        }
        click(label);
    }

    public static void click(View view) {
        View target = view;
        while (target != null && !target.isClickable()) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        (target != null ? target : view).performClick();
        idle();
    }

    /** A finger's tap on the middle of the view: a down and an up through its window, as Android delivers them. */
    public static void touch(View view) {
        frame();
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("nothing to touch: " + view + " is " + view.getWidth() + "x" + view.getHeight());
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // lists click once the pressed state has shown
        advance(ViewConfiguration.getPressedStateDuration() + 16);
    }

    /** The back key, pressed and released on the topmost window. */
    public static void back() {
        List<View> roots = roots();
        View top = roots.get(roots.size() - 1);
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Fails unless the view is laid out with a size, not see-through, and drawn whole inside its window, a text with all its lines. */
    public static void assertWhollyShown(View view) {
        frame();
        float alpha = 1, scaleX = 1, scaleY = 1;
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            alpha *= ((View) v).getAlpha();
            scaleX *= ((View) v).getScaleX();
            scaleY *= ((View) v).getScaleY();
        }
        Rect seen = new Rect();
        boolean whole = view.isShown() && alpha > 0 && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(seen)
                && Math.abs(seen.width() - view.getWidth() * scaleX) < 2 && Math.abs(seen.height() - view.getHeight() * scaleY) < 2;
        if (!whole) {
            throw new AssertionError(view + " is not shown whole: " + view.getWidth() + "x" + view.getHeight() + ", alpha " + alpha + ", seen " + seen);
        }
        if (view instanceof TextView) assertTextFits((TextView) view);
    }

    /** Fails unless the text's lines fit inside its view (measured as drawn under native graphics). */
    public static void assertTextFits(TextView text) {
        frame();
        Layout layout = text.getLayout();
        int width = text.getWidth() - text.getCompoundPaddingLeft() - text.getCompoundPaddingRight();
        int height = text.getHeight() - text.getCompoundPaddingTop() - text.getCompoundPaddingBottom();
        for (int i = 0; layout != null && i < layout.getLineCount(); i++) {
            if (layout.getLineWidth(i) > width + 1 || layout.getHeight() > height + 1) {
                throw new AssertionError("\"" + text.getText() + "\" is cut: " + layout.getLineWidth(i) + "x" + layout.getHeight() + " in " + width + "x" + height);
            }
        }
    }

    /**
     * Fails unless the view's content stands out where its window draws it (native graphics): some pixel of its
     * box contrasts at least 3:1 with the box's top left corner, its background.
     */
    public static void assertReadable(View view) {
        frame();
        View root = view.getRootView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        double background = luminance(shot.getPixel(at[0], at[1])), best = 1;
        for (int x = at[0]; x < at[0] + view.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + view.getHeight(); y++) {
                double l = luminance(shot.getPixel(x, y));
                best = Math.max(best, (Math.max(l, background) + 0.05) / (Math.min(l, background) + 0.05));
            }
        }
        if (best < 3) throw new AssertionError(view + " does not stand out from its background: contrast " + best);
    }

    private static double luminance(int color) {
        double l = 0;
        int[] channels = {Color.red(color), Color.green(color), Color.blue(color)};
        double[] weights = {0.2126, 0.7152, 0.0722};
        for (int i = 0; i < 3; i++) {
            double c = channels[i] / 255.0;
            l += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return l;
    }

    /** The activity that the given one started last, created and resumed. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        try {
            Class<? extends Activity> page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity next = Robolectric.buildActivity(page, intent).setup().get();
            idle();
            return next;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
