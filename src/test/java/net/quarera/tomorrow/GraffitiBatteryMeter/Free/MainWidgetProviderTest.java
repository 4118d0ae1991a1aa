/*
 * Drives MainWidgetProvider and BatteryInfoService through Robolectric shadows that play the home
 * screen, the alarm manager and the system broadcasts. Placing a widget draws a placeholder and
 * schedules an alarm. Firing that alarm starts the foreground service, whose battery readings
 * update the provider's static fields, send the reload broadcast and redraw the meter. Each next
 * alarm lands on a multiple of the current period. The provider's state is static, so
 * resetProvider runs before every test. StatusIconTest, WidgetPreferencesTest and StartApp reuse
 * the static helpers here.
 */
package net.quarera.tomorrow.GraffitiBatteryMeter.Free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The custom shadow lets updates addressed to the provider's ComponentName reach the placed
 * widget.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWidgetManager.class)
public class MainWidgetProviderTest {
    private static final int SETUP_ORANGE = 0xffe07000;   // battery_setup's placeholder
    private static final int WAIT_GREY = 0xff8090a0;      // battery_wait's placeholder
    /**
     * The sandbox application, used as the context for every broadcast, preference and system
     * service in these tests.
     */
    private final Application m_app = RuntimeEnvironment.getApplication();
    private ShadowAppWidgetManager m_home;
    private ShadowAlarmManager m_alarms;

    /** The provider's state is static and outlives a test in this sandbox: sets it back. */
    static void resetProvider(Context context) {
        MainWidgetProvider.ms_nBatteryLevel = -1;
        MainWidgetProvider.ms_nBatteryScale = -1;
        MainWidgetProvider.ms_bBatteryCharging = false;
        MainWidgetProvider.ms_nServiceStartErrorCount = -1;
        MainWidgetProvider.ms_bScreenOff = false;
        // Re-reads the stored settings so that MyPreferences matches this test's preferences
        // rather than values left by an earlier test.
        MainWidgetProvider.MyPreferences.readSettings(context);
    }

    @Before
    public void setUp() {
        resetProvider(m_app);
        // The AppWidgetManager shadow plays the home screen: it places widgets and keeps the views
        // the provider sends to them.
        m_home = shadowOf(AppWidgetManager.getInstance(m_app));
        m_alarms = shadowOf(m_app.getSystemService(AlarmManager.class));
    }

    @Test
    public void placingTheWidgetShowsSetupAndSetsTheFirstAlarm() {
        // Taken before placing the widget, so it is a lower bound for the alarm that placing
        // schedules.
        long before = System.currentTimeMillis();
        int id = m_home.createWidget(MainWidgetProvider.class, R.layout.main_widget_provider);

        assertEquals(SETUP_ORANGE, centre(widgetImage(id)));
        // The first alarm falls on a multiple of 6000 ms, at most one period plus the slack after
        // placing.
        assertNextAlarmOn(before, 6000);
    }

    @Test
    public void placingTheWidgetWhenExemptShowsWait() {
        // With the package exempt from battery optimizations, the placeholder is the grey wait
        // image instead of the orange setup image.
        exempt();
        int id = m_home.createWidget(MainWidgetProvider.class, R.layout.main_widget_provider);

        assertEquals(WAIT_GREY, centre(widgetImage(id)));
    }

    @Test
    public void theAlarmStartsTheServiceWhichReportsBatteryChanges() {
        m_home.createWidget(MainWidgetProvider.class, R.layout.main_widget_provider);
        // The alarm makes the provider start the service, and the service must go to the
        // foreground with a notification.
        BatteryInfoService service = fireAlarmAndStartService();
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        // 45 of a scale of 50 comes back raw: getBatteryLevel returns 45, not the 90 per cent it
        // stands for.
        battery(45, 50, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals(45, MainWidgetProvider.getBatteryLevel());
        assertTrue(MainWidgetProvider.getBatteryCharging());
        assertTrue(reloadWasSent());

        // The shadow keeps every broadcast sent so far, so the list is cleared before checking
        // that the same reading sends no second reload.
        shadowOf(m_app).clearBroadcastIntents();
        battery(45, 50, BatteryManager.BATTERY_STATUS_CHARGING);
        assertFalse(reloadWasSent());
    }

    @Test
    public void aReadingDrawsTheMeterWhoseClickOpensTheSettings() {
        int id = m_home.createWidget(MainWidgetProvider.class, R.layout.main_widget_provider);
        fireAlarmAndStartService();

        // A full, charging reading, so the drawing contains both the charging frame and the full
        // set of bars.
        battery(100, 100, BatteryManager.BATTERY_STATUS_CHARGING);

        Bitmap meter = widgetImage(id);
        // The meter bitmap is 140 px wide, so x = 70 is its middle column and (70, 2) lies near
        // the top edge.
        assertEquals(140, meter.getWidth());
        assertEquals(0xffffffff, meter.getPixel(70, 2));     // the board
        assertTrue(count(meter, 0xff008000) > 50);           // the charging frame
        assertTrue(count(meter, 0xff0000ff) > 50);           // the bars at 100 %

        // The click is wired on the image view, so tapping it must start the settings activity.
        m_home.getViewFor(id).findViewById(R.id.MainImageView).performClick();
        Intent opened = shadowOf(m_app).getNextStartedActivity();
        assertEquals(WidgetPreferences.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void theNextAlarmFollowsIntervalScreenAndLevel() {
        // Stores "60" under the interval key in the default preferences file (package name plus
        // "_preferences"); the assertions below show it as a 60000 ms period.
        m_app.getSharedPreferences(m_app.getPackageName() + "_preferences", 0).edit()
                .putString(m_app.getString(R.string.key_list_drawing_interval_2), "60").commit();
        m_home.createWidget(MainWidgetProvider.class, R.layout.main_widget_provider);
        fireAlarmAndStartService();
        long before = System.currentTimeMillis();
        battery(80, 100, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertNextAlarmOn(before, 60000);

        before = System.currentTimeMillis();
        // Screen-off goes to the receivers the provider registered; the next alarm after it is
        // scheduled 21600000 ms ahead, that is six hours.
        m_app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        fireAlarm();
        assertNextAlarmOn(before, 21600000);

        // Screen-on sends the reload, which goes back to the interval.
        before = System.currentTimeMillis();
        m_app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Runs the queued reload on the main looper, which reschedules at the stored interval.
        shadowOf(Looper.getMainLooper()).idle();
        assertNextAlarmOn(before, 60000);

        before = System.currentTimeMillis();
        // With the screen on, a reading of 30 of 100 while discharging also makes the next alarm
        // six hours ahead.
        battery(30, 100, BatteryManager.BATTERY_STATUS_DISCHARGING);
        fireAlarm();
        assertNextAlarmOn(before, 21600000);
    }

    @Test
    public void aRefusedServiceStartShowsSetupAndRetries() {
        int id = m_home.createWidget(MainWidgetProvider.class, R.layout.main_widget_provider);
        // A context whose startForegroundService always throws, standing in for Android refusing a
        // foreground service start.
        ContextWrapper refusing = new ContextWrapper(m_app) {
            @Override
            public ComponentName startForegroundService(Intent service) {
                throw new IllegalStateException("not allowed");
            }
        };
        // The same explicit action the provider's alarm delivers, so onReceive takes the
        // service-start path.
        Intent alarm = new Intent(m_app, MainWidgetProvider.class)
                .setAction("net.quarera.tomorrow.GraffitiBatteryMeter.Free.ACTION_START_MY_ALARM");

        long before = System.currentTimeMillis();
        // onReceive is called directly so that the refusing context is the one the provider uses.
        new MainWidgetProvider().onReceive(refusing, alarm);

        // The counter starts at -1 from resetProvider; after placing the widget and one refused
        // start it reads 2.
        assertEquals(2, MainWidgetProvider.ms_nServiceStartErrorCount);
        assertEquals(SETUP_ORANGE, centre(widgetImage(id)));
        // After a refused start the setup image comes back and a retry is scheduled on the short
        // 6000 ms period.
        assertNextAlarmOn(before, 6000);

        // From the 10th failure on, it waits 30 minutes.
        MainWidgetProvider.ms_nServiceStartErrorCount = 9;
        // Starting from 9, this failure is the tenth, so the retry moves to 1800000 ms.
        before = System.currentTimeMillis();
        new MainWidgetProvider().onReceive(refusing, alarm);
        assertNextAlarmOn(before, 30 * 60 * 1000);
    }

    @Test
    public void removingTheWidgetStopsEverything() {
        m_home.createWidget(MainWidgetProvider.class, R.layout.main_widget_provider);
        fireAlarmAndStartService();

        // The disable broadcast is sent explicitly to the provider, and the looper is idled so
        // that it is handled before the checks.
        m_app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED)
                .setClass(m_app, MainWidgetProvider.class));
        shadowOf(Looper.getMainLooper()).idle();

        // Disabling must cancel the pending alarm and stop the service.
        assertNull(m_alarms.peekNextScheduledAlarm());
        assertEquals(BatteryInfoService.class.getName(),
                shadowOf(m_app).getNextStoppedService().getComponent().getClassName());
        // A screen-off after removal must leave the flag false, which shows that the provider's
        // screen receivers are gone.
        m_app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MainWidgetProvider.ms_bScreenOff);

        // An alarm broadcast that arrives after removal must neither start the service nor
        // schedule a new alarm.
        m_app.sendBroadcast(new Intent(m_app, MainWidgetProvider.class)
                .setAction("net.quarera.tomorrow.GraffitiBatteryMeter.Free.ACTION_START_MY_ALARM"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(m_app).getNextStartedService());
        assertNull(m_alarms.peekNextScheduledAlarm());

        // A later process, which registered no screen receivers, removes it as well.
        new MainWidgetProvider().onReceive(m_app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
    }

    private void exempt() {
        shadowOf(m_app.getSystemService(PowerManager.class))
                .setIgnoringBatteryOptimizations(m_app.getPackageName(), true);
    }

    private void fireAlarm() {
        fireAlarm(m_alarms);
    }

    /**
     * Fires whichever alarm is due next and idles the main looper so that the broadcast it sends
     * is handled before returning.
     */
    private static void fireAlarm(ShadowAlarmManager alarms) {
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private BatteryInfoService fireAlarmAndStartService() {
        return fireAlarmAndStartService(m_app, m_alarms);
    }

    /** The widget's first alarm starts the service; the system then creates and starts it. */
    static BatteryInfoService fireAlarmAndStartService(Application app, ShadowAlarmManager alarms) {
        fireAlarm(alarms);
        // Robolectric only records the start request, so the test builds the service itself from
        // the recorded intent.
        Intent started = shadowOf(app).getNextStartedService();
        // create() and startCommand(0, 1) run the service's life cycle with no flags and start id
        // 1.
        return Robolectric.buildService(BatteryInfoService.class, started).create().startCommand(0, 1).get();
    }

    private void battery(int level, int scale, int status) {
        battery(m_app, level, scale, status);
    }

    /** Android's ACTION_BATTERY_CHANGED with the given reading. */
    static void battery(Application app, int level, int scale, int status) {
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
        // Idling delivers the broadcast to the registered receivers before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean reloadWasSent() {
        return reloadWasSent(m_app);
    }

    /**
     * Scans every broadcast recorded since the last clear; true if any has the reload action.
     */
    static boolean reloadWasSent(Application app) {
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (MainWidgetProvider.ms_ACTION_RELOAD_MY_SETTINGS.equals(sent.getAction())) {
                return true;
            }
        }
        return false;
    }

    private void assertNextAlarmOn(long before, long interval) {
        assertNextAlarmOn(m_alarms, before, interval);
    }

    /** The next alarm is the first multiple of interval after the time before the step. */
    static void assertNextAlarmOn(ShadowAlarmManager alarms, long before, long interval) {
        // Example: before = 1000003500 and interval = 6000 give a trigger of 1000008000, 4500 ms
        // after before.
        long trigger = alarms.peekNextScheduledAlarm().triggerAtTime;
        // The trigger must be a whole multiple of the interval, so alarms land on fixed boundaries
        // of wall-clock time.
        assertEquals(0, trigger % interval);
        // It must lie after before and within one interval of it; the extra 10 ms covers the time
        // between reading the clock and scheduling the alarm.
        assertTrue(trigger > before && trigger - before <= interval + 10);
    }

    private Bitmap widgetImage(int id) {
        return widgetImage(m_home, id);
    }

    static Bitmap widgetImage(ShadowAppWidgetManager home, int id) {
        // getViewFor returns the view the home-screen shadow inflated for this widget id, with the
        // provider's latest update applied.
        ImageView image = home.getViewFor(id).findViewById(R.id.MainImageView);
        // The cast holds only while the provider has put a bitmap into the image view.
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Counts exact ARGB matches only, so blended edge pixels of another shade are not counted.
     */
    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) {
                    n++;
                }
            }
        }
        return n;
    }
}
