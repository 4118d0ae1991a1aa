/*
 * Checks MainActivity under Robolectric: pressing its OK button finishes it with RESULT_OK, and
 * leaving it through a pause with no click finishes it with RESULT_CANCELED.
 */
package net.quarera.tomorrow.GraffitiBatteryMeter.Free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void okButtonFinishesWithResultOk() {
        // setup() runs create, start, resume and visible, so the layout is inflated and the button
        // can take a click.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        TextView exp1 = activity.findViewById(R.id.text_widget_exp_1);
        // The explanation text must already be in place before the click.
        assertEquals(activity.getString(R.string.widget_exp_1), exp1.getText().toString());

        activity.findViewById(R.id.ok_button).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void leavingFinishesWithResultCanceled() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        // A pause alone stands for the user leaving; it must still end the activity and set a
        // result.
        controller.pause();

        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(controller.get()).getResultCode());
    }
}
