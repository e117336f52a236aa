/*
 * Handles an image pick in two steps. pickImage launches the gallery for a request code. getPath
 * then turns the returned Intent into a readable file path, copying content URIs into the app
 * cache.
 */
package app.Help.Test;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import uikit.core.widget.UiHelper;

/**
 * 图片选择器：打开系统相册选图，选好的图片交回页面的 onPageResult，再由 getPath 取出文件路径。
 */
public class ImagePicker {

	/**
	 * 打开系统的图片选择页面，requestCode 随结果一起回到页面。
	 */
	public void pickImage(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			// If no app handles ACTION_PICK, a toast is shown instead of letting
			// ActivityNotFoundException escape, and no result arrives for the request code.
			UiHelper.showToast(activity, "没有可以选择图片的应用", false);
		}
	}

	/**
	 * 取得所选图片的文件路径；没有选图（取消）时返回 null。相册给的是 content 地址时，
	 * 把图片内容复制到缓存目录，返回那个文件的路径。
	 */
	public String getPath(Context context, Intent data) {
		if (data == null || data.getData() == null) {
			return null;
		}
		Uri uri = data.getData();
		// A file URI already names a local path, so it is returned as is without copying.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		// 复制到缓存文件
		File file = new File(context.getCacheDir(), "picked_image");
		try (InputStream in = context.getContentResolver().openInputStream(uri);
			 OutputStream out = new FileOutputStream(file)) {
			// A null stream from the resolver is treated like a cancelled pick and returns null.
			if (in == null) {
				return null;
			}
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} catch (Exception e) {
			return null;
		}
		// This line is reached only after the copy finished without an exception.
		return file.getPath();
	}
}
