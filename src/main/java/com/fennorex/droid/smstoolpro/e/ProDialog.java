package com.fennorex.droid.smstoolpro.e;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import com.fennorex.droid.smstoolpro.R;

/**
 * Displays a dialog that prompts user to switch (if he has a free version
 * installed).
 */
public class ProDialog {
	/**
	 * Prompts the user (if Free version is installed to switch to Pro version
	 */
	public static void promptIfFreeInstalled(Context context) {
		if (isFreeInstalled(context)) {
			showProSwitchDialog(context);
		}
	}

	/**
	 * Checks if Free Version of this app is installed on the device
	 * 
	 * @return TRUE if free version is installed, FALSE otherwise
	 */
	public static boolean isFreeInstalled(Context context) {
		// Starts true; only a NameNotFoundException proves the package is absent.
		boolean result = true;
		PackageManager packageManager = context.getPackageManager();
		try {
			// Used only as an existence check; the returned info is discarded.
			packageManager.getPackageInfo(
					context.getString(R.string.free_package), PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			result = false;
		}
		return result;
	}

	/**
	 * Displays a Dialog that prompts user to switch to Pro version.
	 */
	private static void showProSwitchDialog(Context context) {
		// Cancelable, so the user can also dismiss it with back.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true);
		builder.setTitle(context.getString(R.string.app_name));
		builder.setMessage(context.getString(R.string.pro_switch_dialog_text));
		builder.setPositiveButton(context.getString(R.string.ok),
				new DismissListener());
		builder.create().show();
	}

}
