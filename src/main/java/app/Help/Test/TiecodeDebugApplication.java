/*
 * Installs the crash handler first, then passes this application context and an identifier string
 * to the logcat reader.
 */
package app.Help.Test;

import runtime.android.ui.BaseApplication;

import tdr.util.CrashHandler;
import tdr.util.TDRLogcatReader;

public class TiecodeDebugApplication extends BaseApplication{
	@Override
	public void onInit()
	{
		CrashHandler.getInstance().init();

		TDRLogcatReader.onContext(this, "com.tiecode.develop");
	}
}
