/*
 * Starts a QR scan by handing the zxing SCAN action to an external app, and extracts SCAN_RESULT
 * from the returned Intent as UTF-8 bytes.
 */
package app.Help.Test;

import android.app.Activity;
import android.content.Intent;

import java.nio.charset.StandardCharsets;

/**
 * 扫一扫：交给系统里能扫二维码的应用去扫，扫到的内容从返回的 Intent 里读出
 */
public class QrScanner {

	public void startScan(Activity activity, int requestCode) {
		Intent intent = new Intent("com.google.zxing.client.android.SCAN");
		intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
		// 用选择器打开：没有扫码应用时系统给出提示，结果仍回到 requestCode
		activity.startActivityForResult(Intent.createChooser(intent, "扫一扫"), requestCode);
	}

	/**
	 * 扫到的内容（UTF-8 字节）；没扫到时为空
	 */
	public byte[] getResult(Activity activity, Intent data) {
		String text = data == null ? null : data.getStringExtra("SCAN_RESULT");
		// A null Intent and a missing SCAN_RESULT both give an empty array, so callers test the
		// length rather than null.
		return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
	}
}
