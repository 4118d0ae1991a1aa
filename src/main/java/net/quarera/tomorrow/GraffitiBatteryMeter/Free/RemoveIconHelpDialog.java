/*
 * A preference whose dialog, when its positive button is pressed, opens the system notification
 * settings page for this app's package, using the context the constructors store in a static
 * field.
 */
package net.quarera.tomorrow.GraffitiBatteryMeter.Free;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.DialogPreference;
import android.provider.Settings;
import android.util.AttributeSet;

public class RemoveIconHelpDialog extends DialogPreference {
	/**
	 * Overwritten by each constructor, so onClick uses the context of the most recently
	 * constructed instance.
	 */
	static Context s_Context = null;
	
	public RemoveIconHelpDialog(Context context) {
		this(context, null);
	}

	public RemoveIconHelpDialog(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RemoveIconHelpDialog(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		s_Context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		Context context = s_Context;
		if(DialogInterface.BUTTON_POSITIVE == which) {
			Intent intent = new Intent();
			intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
			intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
			context.startActivity(intent);
		}
	}

}
