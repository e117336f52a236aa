package uikit.core.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the app's UI runtime (no registry serves it): a screen. An Activity whose onCreate runs onInit(),
 * which builds the layout (setLayout = setContentView), then the page's "created" hook, which the files name in
 * many forms. Later events: onPageResume on every resume (the first one included), onPageResult /
 * onResultReceived / handleActivityResult when a started screen returns, onPermissionsResult when Android answers
 * a permission request; the back key is Activity.onBackPressed.
 */
public class BasePage extends android.app.Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiHelper.pageShown(this);
        onInit();
        // created once, after the layout: each file overrides one of these forms
        onCreate();
        onReady();
        onLoad();
        onLoaded();
        onShow();
        onViewReady();
        initData();
        loadData();
        loadCardData();
        populateCardData();
        setupTabs();
        setupPlayback();
        initListeners();
        bindListeners();
        onPostInit();
    }

    /** Builds the page's views. */
    public void onInit() {
    }

    /** The page's root view. */
    public void setLayout(View root) {
        setContentView(root);
    }

    // ---- created hooks (run once, in this order, right after onInit) ----
    public void onCreate() {
    }

    public void onReady() {
    }

    public void onLoad() {
    }

    public void onLoaded() {
    }

    public void onShow() {
    }

    public void onViewReady() {
    }

    public void initData() {
    }

    public void loadData() {
    }

    public void loadCardData() {
    }

    public void populateCardData() {
    }

    public void setupTabs() {
    }

    public void setupPlayback() {
    }

    public void initListeners() {
    }

    public void bindListeners() {
    }

    public void onPostInit() {
    }

    // ---- later events ----

    @Override
    protected void onResume() {
        super.onResume();
        UiHelper.pageShown(this);
        onPageResume();
    }

    /** Every time the page comes to the front, the first time included. */
    public void onPageResume() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onPageResult(requestCode, resultCode, data);
        onResultReceived(requestCode, resultCode, data);
        handleActivityResult(requestCode, resultCode, data);
    }

    /** A screen started for a result has returned. */
    public void onPageResult(int requestCode, int resultCode, Intent data) {
    }

    public void onResultReceived(int requestCode, int resultCode, Intent data) {
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        onPermissionsResult(requestCode, permissions, grantResults);
    }

    /** Android's answer to a permission request. */
    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    protected void onDestroy() {
        UiHelper.pageGone(this);
        super.onDestroy();
    }
}
