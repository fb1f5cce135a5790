/*
 * Shows the installed package's version on the About screen by appending "name.code" to the
 * version view. If the package info is null, or the lookup throws NameNotFoundException, the code
 * falls back to 1 and the name to null, and the same three appends still run.
 */
package mobi.evnevik.android.metaldetect;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

final class AboutVersionTask implements Runnable {
	final About activity;

	AboutVersionTask(About aboutactivity) {
		activity = aboutactivity;
	}

	public final void run() {
		int versionCode;
		String versionName;
		try {
			PackageInfo packageInfo = activity.getPackageManager()
					.getPackageInfo(activity.getPackageName(), 0);
			if (packageInfo != null) {
				versionName = packageInfo.versionName;
				versionCode = packageInfo.versionCode;
			} else {
				versionName = null;
				versionCode = 1;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionCode = 1;
			versionName = null;
		}
		TextView versionView = activity.findViewById(R.id.version);
		versionView.append(versionName);
		versionView.append(".");
		versionView.append(String.valueOf(versionCode));
	}
}
