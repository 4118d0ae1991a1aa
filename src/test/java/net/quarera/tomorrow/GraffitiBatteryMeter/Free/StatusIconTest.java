/*
 * Checks the status-bar notification that the provider posts on a reload broadcast. Below Android
 * 13, simulated by lowering Build.VERSION.SDK_INT for one step, it posts the level in per cent
 * with a matching icon, tapping it opens WidgetPreferences, and disabling the widget cancels it.
 * At the sandbox's own SDK, which the second test takes to be 13 or later, nothing is posted. Each
 * test starts from resetProvider plus a fixed charging reading.
 */
package net.quarera.tomorrow.GraffitiBatteryMeter.Free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWidgetManager.class)
public class StatusIconTest {
    private final Application m_app = RuntimeEnvironment.getApplication();
    private ShadowNotificationManager m_notifications;

    @Before
    public void setUp() {
        MainWidgetProviderTest.resetProvider(m_app);
        // 45 of a scale of 50 is 90 per cent, which is where the title's "90%" and the s090 icon
        // come from.
        MainWidgetProvider.ms_nBatteryLevel = 45;
        MainWidgetProvider.ms_nBatteryScale = 50;
        MainWidgetProvider.ms_bBatteryCharging = true;
        m_notifications = shadowOf(m_app.getSystemService(NotificationManager.class));
    }

    @Test
    public void belowAndroid13TheRefreshPostsTheLevelAndRemovalTakesItAway() {
        belowAndroid13(this::reload);

        Notification status = m_notifications.getNotification(MainWidgetProvider.MY_NOTIFICATION_ID);
        assertEquals(m_app.getString(R.string.status_title) + ": 90% " + m_app.getString(R.string.status_charging),
                status.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(R.drawable.s090, status.getSmallIcon().getResId());
        Intent tap = shadowOf(status.contentIntent).getSavedIntent();
        assertEquals(WidgetPreferences.class.getName(), tap.getComponent().getClassName());

        belowAndroid13(() -> new MainWidgetProvider().onReceive(m_app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED)));
        assertNull(m_notifications.getNotification(MainWidgetProvider.MY_NOTIFICATION_ID));
    }

    @Test
    public void fromAndroid13NothingIsPosted() {
        reload();

        assertTrue(m_notifications.getAllNotifications().isEmpty());
    }

    static void belowAndroid13(Runnable step) {
        int sdk = Build.VERSION.SDK_INT;
        // S_V2 is API 32, the last release before Android 13; the finally block restores the real
        // value so later steps and tests see it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            step.run();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /**
     * Sends the reload action explicitly to the provider and idles the looper so that the post or
     * cancel has happened on return.
     */
    private void reload() {
        m_app.sendBroadcast(new Intent(m_app, MainWidgetProvider.class)
                .setAction(MainWidgetProvider.ms_ACTION_RELOAD_MY_SETTINGS));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
