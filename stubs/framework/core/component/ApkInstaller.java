package framework.core.component;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import uikit.core.widget.UiHelper;

/**
 * Stand-in for the app's UI runtime (no registry serves it): installs a downloaded APK through Android's
 * PackageInstaller; Android asks the user to confirm. Needs REQUEST_INSTALL_PACKAGES in the manifest.
 */
public class ApkInstaller {
    private static BroadcastReceiver statusReceiver;

    /** Installs the APK file at path. */
    public static void install(Context context, String path) {
        File apk = new File(path);
        if (!apk.isFile()) {
            UiHelper.showToast(context, "安装包不存在", false);
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String action = app.getPackageName() + ".APK_INSTALL_STATUS";
        listen(app, action);
        PackageInstaller installer = app.getPackageManager().getPackageInstaller();
        try {
            PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            params.setSize(apk.length());
            int id = installer.createSession(params);
            PackageInstaller.Session session = installer.openSession(id);
            try {
                InputStream in = new FileInputStream(apk);
                OutputStream out = session.openWrite("package.apk", 0, apk.length());
                try {
                    byte[] buffer = new byte[65536];
                    int n;
                    while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                    session.fsync(out);
                } finally {
                    in.close();
                    out.close();
                }
                int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
                PendingIntent status = PendingIntent.getBroadcast(app, id, new Intent(action).setPackage(app.getPackageName()), flags);
                session.commit(status.getIntentSender());
            } finally {
                session.close();
            }
        } catch (IOException | RuntimeException e) {
            UiHelper.showToast(context, "安装失败", false);
        }
    }

    /** Android reports the install here: it may need the user's confirmation, which is then shown. */
    private static synchronized void listen(Context app, String action) {
        if (statusReceiver != null) return;
        statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
                if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                    Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                    if (confirm != null) {
                        confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(confirm);
                    }
                } else if (status != PackageInstaller.STATUS_SUCCESS) {
                    UiHelper.showToast(context, "安装失败", false);
                }
            }
        };
        IntentFilter filter = new IntentFilter(action);
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(statusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(statusReceiver, filter);
        }
    }
}
