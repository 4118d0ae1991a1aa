/*
 * Shows one screen whose OK button finishes the activity with RESULT_OK. Any other exit, including
 * leaving the screen, finishes it with RESULT_CANCELED.
 */
package net.quarera.tomorrow.GraffitiBatteryMeter.Free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class MainActivity extends Activity {
	View.OnClickListener  mOnClickListener_Ok = new View.OnClickListener () {
		@Override
		public void onClick (View v) {
			Intent intent = new Intent();
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is set first so that back, or the finish in onPause, reports cancellation unless OK
		// was pressed.
		setResult(Activity.RESULT_CANCELED);
		setContentView(R.layout.main_activity);
		
		View ButtonView_Ok = findViewById(R.id.ok_button);
		ButtonView_Ok.setOnClickListener(mOnClickListener_Ok);
	}

	@Override
	public void onPause() {
		super.onPause();
		finish();
	}
}
