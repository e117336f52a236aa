/*
 * Each bind starts a new thread that probes the URL, then posts the outcome through a Handler on
 * the main looper to notifyResult, which forwards it to the listener set at that moment.
 */
package app.Help.Test;

import android.content.Context;
import android.os.Handler;

import java.net.HttpURLConnection;
import java.net.URL;

import uikit.core.widget.HttpClient;

/**
 * 检查视频播放地址：bind 后在后台请求这个地址，能取到（状态码小于 400）就把地址交给结果回调，
 * 取不到或出错时交出空文本。结果在主线程送出，回调在 bind 之后设置也能收到。
 */
public class VideoUrlChecker {
	public interface ResultListener {
		void dispatch(String videoUrl);
	}
	private ResultListener resultListener;

	public final void bind(Context context, final String url) {
		// The Handler is bound to the main looper whichever thread calls bind, so the result is
		// delivered on the main thread.
		final Handler handler = new Handler(context.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				final String result = check(url);
				handler.post(new Runnable() {
					public void run() {
						notifyResult(result);
					}
				});
			}
		}).start();
	}

	// 请求地址（跟随跳转），只看状态码，不读内容
	private static String check(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(HttpClient.mapUrl(url)).openConnection();
			conn.setConnectTimeout(6000);
			conn.setReadTimeout(6000);
			int code = conn.getResponseCode();
			conn.disconnect();
			// A 200 returns the original url, not the mapped one. A 404 returns empty text, as
			// does a connect or read that takes longer than 6000 ms.
			return code < 400 ? url : "";
		} catch (Exception e) {
			return "";
		}
	}

	public final void setResultListener(ResultListener listener) {
		resultListener = listener;
	}

	public final void notifyResult(String videoUrl) {
		// If no listener is set when the result arrives, the result is dropped.
		if (resultListener != null) {
			resultListener.dispatch(videoUrl);
		}
	}
}
