/*
 * Wraps both halves of a system file pick. pickFile launches a chooser for any openable content.
 * getResult, given the Intent returned for the same requestCode, reads the chosen document fully
 * into memory.
 */
package app.Help.Test;

import android.app.Activity;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 选择文件：交给系统的文件选择器，选中文件的内容从返回的 Intent 里读出
 */
public class FilePicker {

	public void pickFile(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		// Any MIME type is accepted, and CATEGORY_OPENABLE limits the choices to documents that
		// openInputStream can read.
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), requestCode);
	}

	/**
	 * 选中文件的内容；没选文件或读不出时为空
	 */
	public byte[] getResult(Activity activity, Intent data) {
		if (data == null || data.getData() == null) {
			return new byte[0];
		}
		try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			// The file is copied in 8192-byte chunks into a byte array, so memory use grows with
			// file size. A read error falls to the catch and yields an empty array.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return new byte[0];
		}
	}
}
