package framework.ui.widget;

import uikit.core.widget.HttpClient;

/** Stand-in for the app's UI runtime (no registry serves it): another name for the HTTP client (HttpClient). */
public class HttpRequester extends HttpClient {
    public interface OnResponseListener extends HttpClient.ResponseListener {
    }
}
