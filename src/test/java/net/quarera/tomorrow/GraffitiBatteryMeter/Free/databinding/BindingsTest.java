/*
 * Checks the generated view bindings for MainActivity's layout and the widget's layout. inflate
 * must give fields that hold the layout's views, with their ids and texts. bind on a root that
 * lacks the views must throw a NullPointerException whose message ends with the missing view's
 * resource name, written as package:id/name.
 */
package net.quarera.tomorrow.GraffitiBatteryMeter.Free.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import net.quarera.tomorrow.GraffitiBatteryMeter.Free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    private final Context m_context = RuntimeEnvironment.getApplication();

    @Test
    public void mainActivityBindingBindsItsLayoutAndNamesAMissingView() {
        MainActivityBinding binding = MainActivityBinding.inflate(LayoutInflater.from(m_context));
        assertEquals(m_context.getString(R.string.widget_exp_4), binding.textWidgetExp4.getText().toString());
        assertEquals(R.id.text_setting_prevent, binding.textSettingPrevent.getId());
        assertEquals(R.id.ok_button, binding.okButton.getId());

        try {
            // An empty ScrollView holds none of the layout's views, so bind cannot find them.
            MainActivityBinding.bind(new ScrollView(m_context));
            fail();
        } catch (NullPointerException e) {
            // The message is passed as the assertion text so that a mismatch shows it.
            assertTrue(e.getMessage(), e.getMessage().endsWith(":id/ok_button"));
        }
    }

    @Test
    public void mainWidgetProviderBindingBindsItsLayoutAndNamesAMissingView() {
        MainWidgetProviderBinding binding = MainWidgetProviderBinding.inflate(LayoutInflater.from(m_context));
        assertEquals(R.id.MainImageView, binding.MainImageView.getId());

        try {
            // An empty RelativeLayout lacks the image view, so bind must fail on that view.
            MainWidgetProviderBinding.bind(new RelativeLayout(m_context));
            fail();
        } catch (NullPointerException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith(":id/MainImageView"));
        }
    }
}
