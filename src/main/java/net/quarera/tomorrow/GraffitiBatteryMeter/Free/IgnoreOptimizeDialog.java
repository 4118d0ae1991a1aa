/*
 * A preference whose dialog acts on its positive button. If the app is not yet exempt from battery
 * optimization, it opens the system request for that exemption; otherwise it shows a notice that
 * the app is already exempt. Every constructor chains to the three-argument one, which records the
 * context that onClick later uses.
 */
package net.quarera.tomorrow.GraffitiBatteryMeter.Free;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.preference.DialogPreference;
import android.provider.Settings;
import android.util.AttributeSet;

import java.lang.ref.WeakReference;

public class IgnoreOptimizeDialog extends DialogPreference {
	/**
	 * Holds the context of the most recently constructed instance, which onClick uses. It is held
	 * weakly, so a closed settings screen can be collected.
	 */
	static WeakReference<Context> s_Context;

	public IgnoreOptimizeDialog(Context context) {
		this(context, null);
	}
	public IgnoreOptimizeDialog(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public IgnoreOptimizeDialog(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		s_Context = new WeakReference<>(context);
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		super.onClick(dialog, which);
		if (DialogInterface.BUTTON_POSITIVE == which)
		{
			// If the context has been collected, get() returns null. The next call then throws
			// NullPointerException, which the empty catch absorbs, so the click has no effect.
			Context context = s_Context.get();
			Intent intent = null;

			try
			{
				PowerManager powerManager = context.getSystemService(PowerManager.class);
				if (powerManager != null)
				{
					if(!powerManager.isIgnoringBatteryOptimizations(context.getPackageName()))
					{
						intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
						// The package: URI names this app as the subject of the request.
						intent.setData(Uri.parse("package:" + context.getPackageName()));
					}
					else
					{
						new AlertDialog.Builder(context)
								.setIcon(R.drawable.ic_launcher_round)
								.setTitle(context.getString(R.string.ignore_optimize_title))
								.setMessage(context.getString(R.string.ignore_optimize_disabled))
								.setPositiveButton("OK", null)
								.create()
								.show();
					}
					if (null != intent)
					{
						context.startActivity(intent);
					}
				}
			}
			catch (NullPointerException e)
			{
			}
		}
	}
}
