package uikit.widget.view;

import android.content.Context;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.HttpClient;

/**
 * Stand-in for the app's UI runtime (no registry serves it): despite its name, a (usually 0 x 0, hidden) web view.
 * setScript loads an address, or runs JavaScript in the loaded page; when a page starts a download, the script
 * listener gets its address, content disposition, MIME type and length. Addresses go through HttpClient.mapUrl.
 */
public class Spacer extends BaseViewWrapper {
    public Spacer(Context context) { super(context); }

    @Override
    public View onCreateView(Context context) {
        WebView web = new WebView(context);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        return web;
    }

    public WebView getWebView() {
        return (WebView) view;
    }

    /** An http(s) address is loaded; anything else is run as JavaScript in the current page. */
    public void setScript(String script) {
        if (script == null) return;
        String s = script.trim();
        if (s.startsWith("http://") || s.startsWith("https://")) {
            getWebView().loadUrl(HttpClient.mapUrl(s));
        } else {
            getWebView().evaluateJavascript(s, null);
        }
    }

    public void setScriptListener(final ScriptListener listener) {
        if (listener == null) {
            getWebView().setDownloadListener(null);
            return;
        }
        getWebView().setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                listener.dispatch(url, contentDisposition, mimeType, contentLength);
            }
        });
    }

    public interface ScriptListener {
        void dispatch(String a0, String a1, String a2, long a3);
    }
}
