package mobi.evnevik.android.metaldetect;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

final class AboutVersionTask implements Runnable {
	final About activity;

	AboutVersionTask(About aboutactivity) {
		activity = aboutactivity;
	}

	/**
	 * Shows the version as name, a dot, then code, e.g. "1.2" and 5 give "1.2.5". Code 1 is used
	 * when package info is unavailable.
	 */
	public final void run() {
		int i;
		String s;
		TextView textview;
		try {
			PackageInfo mPackageInfo = activity.getPackageManager()
					.getPackageInfo(activity.getPackageName(), 0);
			if (mPackageInfo != null) {
				s = mPackageInfo.versionName;
				i = mPackageInfo.versionCode;
			} else {
				s = null;
				i = 1;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			i = 1;
			s = null;
		}
		textview = (TextView) activity.findViewById(R.id.version);
		textview.append(s);
		textview.append(".");
		textview.append(String.valueOf(i));
	}
}
