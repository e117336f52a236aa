package uikit.core.widget;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * Stand-in for the app's UI runtime (no registry serves it): page services — opening screens, window bars and
 * flags, transitions, toasts, links, the QQ group hand-off, permissions, and the billing stand-in.
 * It also keeps the page in front, which the context-free dialogs and toasts of the runtime show on.
 */
public class UiHelper {
    private static Activity current;
    private static Context app;
    private static Handler main;

    /** The storage permissions the app needs to copy and read its data files. */
    public static final String[] BASIC_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    // ---- runtime plumbing: the page in front, the application, the main thread ----

    /** Called by the pages as they come to the front and go away. */
    static void pageShown(Activity page) {
        current = page;
        app = page.getApplicationContext();
    }

    static void pageGone(Activity page) {
        if (current == page) current = null;
    }

    /** Called by the Application base. */
    public static void appStarted(Context context) {
        app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The page in front, for the runtime's dialogs that are made without a context (null if none). */
    public static Activity getCurrentActivity() {
        if (current != null && !current.isFinishing()) return current;
        return null;
    }

    /** Any usable context: the page in front, else the application. */
    public static Context getAppContext() {
        Activity page = getCurrentActivity();
        return page != null ? page : app;
    }

    /** Runs the task on the main thread: now when already there, else posted. */
    public static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            if (main == null) main = new Handler(Looper.getMainLooper());
            main.post(task);
        }
    }

    /** The activity a context belongs to, or null. */
    public static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ---- navigation ----

    /** 跳转页面: starts the screen of the given class. */
    public static void newActivity(Context context, Class<?> page) {
        newActivity2(context, page, new Intent());
    }

    /** Starts the screen of the given class with the extras of intent. */
    public static void newActivity2(Context context, Class<?> page, Intent intent) {
        intent.setClass(context, page);
        if (activityOf(context) == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Closes the page. */
    public static void exitActivity(Activity activity) {
        activity.finish();
    }

    /** The page transition after starting or closing a screen: 0 none, 2 slide, any other fade. */
    public static void setTransition(Activity activity, int type) {
        if (type == 0) {
            activity.overridePendingTransition(0, 0);
        } else if (type == 2) {
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    public static void setTransitionType(Activity activity, int type) { setTransition(activity, type); }
    public static void playTransition(Activity activity, int type) { setTransition(activity, type); }
    public static void setPageAnimation(Activity activity, int type) { setTransition(activity, type); }

    /** 关闭动画: with false the page opens and closes without a transition. */
    public static void setEnabledAnimation(Activity activity, boolean enabled) {
        if (!enabled) activity.overridePendingTransition(0, 0);
    }

    /**
     * The runtime's swipe-to-close gesture. This stand-in has no such gesture (pages close with the back key
     * only), so there is nothing to switch.
     */
    public static void setSwipeBack(Activity activity, boolean enabled) {
    }

    public static void setSwipeEnabled(Activity activity, boolean enabled) { setSwipeBack(activity, enabled); }

    // ---- status bar ----

    /** 设置顶部状态栏颜色. */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setStatusColor(Activity activity, int color) { setStatusBarColor(activity, color); }
    public static void setTitleBarColor(Activity activity, int color) { setStatusBarColor(activity, color); }
    public static void setTopBarColor(Activity activity, int color) { setStatusBarColor(activity, color); }

    /** Light status bar: dark icons for a light bar colour (true), or light icons (false). */
    public static void setLightStatusBar(Activity activity, boolean light) {
        setUiFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }

    public static void setStatusBarLight(Activity activity, boolean light) { setLightStatusBar(activity, light); }
    public static void setDarkStatusBar(Activity activity, boolean darkIcons) { setLightStatusBar(activity, darkIcons); }

    /** 设置状态栏样式: 1 dark icons on a light bar, 0 the default light icons. */
    public static void setStatusBarStyle(Activity activity, int style) {
        setLightStatusBar(activity, style == 1);
    }

    public static void setStatusBarMode(Activity activity, int style) { setStatusBarStyle(activity, style); }
    public static void setStatusBar(Activity activity, int style) { setStatusBarStyle(activity, style); }

    /** 设置是否全屏: hides the status bar (true) or shows it. */
    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void setFullscreen(Activity activity, boolean fullScreen) { setFullScreen(activity, fullScreen); }
    public static void setStatusBarFullscreen(Activity activity, boolean fullScreen) { setFullScreen(activity, fullScreen); }
    public static void setStatusBarVisible(Activity activity, boolean visible) { setFullScreen(activity, !visible); }

    /** 设置沉浸式状态栏: the page is laid out under a translucent status bar (true), or below it. */
    public static void setTranslucent(Activity activity, boolean translucent) {
        if (translucent) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void setStatusBarTranslucent(Activity activity, boolean translucent) { setTranslucent(activity, translucent); }
    public static void setTransparentBar(Activity activity, boolean translucent) { setTranslucent(activity, translucent); }
    public static void setTransparentStatusBar(Activity activity, boolean translucent) { setTranslucent(activity, translucent); }
    public static void setStatusBarTransparent(Activity activity, boolean translucent) { setTranslucent(activity, translucent); }
    public static void setStatusBarOverlay(Activity activity, boolean translucent) { setTranslucent(activity, translucent); }
    public static void setImmersive(Activity activity, boolean translucent) { setTranslucent(activity, translucent); }

    /** The window's action bar (title bar), where the theme gives one. */
    public static void setTitleBarVisible(Activity activity, boolean visible) {
        android.app.ActionBar bar = activity.getActionBar();
        if (bar == null) return;
        if (visible) bar.show(); else bar.hide();
    }

    public static void setTitleVisible(Activity activity, boolean visible) { setTitleBarVisible(activity, visible); }
    public static void setTitleBarEnabled(Activity activity, boolean visible) { setTitleBarVisible(activity, visible); }

    // ---- navigation bar ----

    /** 设置底部导航栏颜色. */
    public static void setNavigationBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(color);
    }

    public static void setNavBarColor(Activity activity, int color) { setNavigationBarColor(activity, color); }
    public static void setNavColor(Activity activity, int color) { setNavigationBarColor(activity, color); }
    public static void setBottomBarColor(Activity activity, int color) { setNavigationBarColor(activity, color); }

    /** Shows the navigation bar, or hides it until the user swipes it back. */
    public static void setNavigationVisible(Activity activity, boolean visible) {
        setUiFlag(activity, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, !visible);
    }

    public static void setNavBarVisible(Activity activity, boolean visible) { setNavigationVisible(activity, visible); }

    // ---- other window settings ----

    /** Sets the decor view's system UI visibility flags as given. */
    public static void setSystemUiMode(Activity activity, int flags) {
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /** Adds window flags (WindowManager.LayoutParams.FLAG_*). */
    public static void setWindowFlag(Activity activity, int flags) {
        activity.getWindow().addFlags(flags);
    }

    public static void setFlag(Activity activity, int flags) { setWindowFlag(activity, flags); }

    public static void setKeepScreenOn(Activity activity, boolean keepOn) {
        if (keepOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** ActivityInfo.SCREEN_ORIENTATION_* (1 portrait). */
    public static void setScreenOrientation(Activity activity, int orientation) {
        activity.setRequestedOrientation(orientation);
    }

    /** Whether the page's content leaves room for the system bars. */
    public static void setFitsSystemWindows(Activity activity, boolean fits) {
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.setFitsSystemWindows(fits);
            content.requestApplyInsets();
        }
    }

    private static void setUiFlag(Activity activity, int flag, boolean on) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }

    // ---- screen metrics ----

    /** Screen width in dp. */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(metrics.widthPixels / metrics.density);
    }

    /** Screen height in dp. */
    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(metrics.heightPixels / metrics.density);
    }

    /** dp to px. */
    public static int dp(Context context, double value) {
        return (int) Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    // ---- messages ----

    /** 提示短信息: a toast, long when asked. Safe from any thread. */
    public static void showToast(Context context, final String text, final boolean longDuration) {
        final Context target = context != null ? context : getAppContext();
        if (target == null) return;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(target, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showMessage(Context context, String text, boolean longDuration) { showToast(context, text, longDuration); }
    public static void showAlert(Context context, String text, boolean longDuration) { showToast(context, text, longDuration); }

    // ---- outside apps ----

    /** Opens the link in the browser. */
    public static void openUrl(Context context, String url) {
        startOutside(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), "没有可以打开链接的应用");
    }

    /** Hands the group number to the QQ app, which shows the group's page to join. */
    public static void joinQqGroup(Context context, String group) {
        Uri uri = Uri.parse("mqqapi://card/show_pslcard?src_type=internal&version=1&card_type=group&source=qrcode&uin="
                + Uri.encode(group));
        startOutside(context, new Intent(Intent.ACTION_VIEW, uri), "未安装QQ或版本不支持");
    }

    private static void startOutside(Context context, Intent intent, String notHandled) {
        if (activityOf(context) == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(context, notHandled, false);
        }
    }

    /**
     * Billing stand-in: no payment service is connected, so every purchase answers unpaid and grants nothing.
     * Returns whether the item was paid (always false).
     */
    public static boolean openPayment(Context context, String item, boolean subscription) {
        showToast(context, "支付未完成", false);
        return false;
    }

    // ---- permissions and data ----

    /** Asks Android for the app's basic (storage) permissions; the page's onPermissionsResult gets the answer. */
    public static void requestPermission(final Activity activity, final int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(BASIC_PERMISSIONS, requestCode);
            return;
        }
        // before Android 6 permissions are granted at install: answer as Android would, from the granted state
        final int[] results = new int[BASIC_PERMISSIONS.length];
        for (int i = 0; i < results.length; i++) results[i] = grantState(activity, BASIC_PERMISSIONS[i]);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                activity.onRequestPermissionsResult(requestCode, BASIC_PERMISSIONS.clone(), results);
            }
        });
    }

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this app. */
    public static int grantState(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /** The app's stored key/value settings. */
    public static SharedPreferences getStoredValue(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** Erases all of the app's data (Android then closes the app). */
    public static void clearUserData(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) manager.clearApplicationUserData();
    }
}
