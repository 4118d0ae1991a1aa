/*
 * Exercises the WidgetPreferences screen the way a user does: it taps rows through the root
 * adapter, presses dialog buttons and picks items in list dialogs. It then checks the stored
 * preferences, the values MyPreferences returns, the redrawn widget image, the rescheduled alarm
 * and the activities started. Each test starts from resetProvider. Android-version cases reuse
 * StatusIconTest.belowAndroid13, and the widget and alarm checks reuse MainWidgetProviderTest's
 * helpers.
 */
package net.quarera.tomorrow.GraffitiBatteryMeter.Free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.DialogPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWidgetManager.class)
public class WidgetPreferencesTest {
    private final Application m_app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        MainWidgetProviderTest.resetProvider(m_app);
    }

    @Test
    public void notExemptOpensTheImportantScreenWithAWarningAndSendsTheReload() {
        // Not exempt: opening shows the important group first and pops up the exemption warning.
        WidgetPreferences screen = open();

        Preference first = ((PreferenceScreen) screen.getPreferenceScreen()).getPreference(0);
        assertEquals(m_app.getString(R.string.important_preferences), first.getTitle());
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        assertEquals(m_app.getString(R.string.ignore_optimize_need_message),
                shadowOf(warning).getMessage().toString());
        assertTrue(find(screen, R.string.ignore_optimize).isEnabled());
        Preference removeIcon = find(screen, R.string.remove_ntf_icon);
        // At the sandbox's own SDK the remove-icon entry is disabled, and its summary says it is
        // not needed.
        assertFalse(removeIcon.isEnabled());
        assertEquals(m_app.getString(R.string.remove_ntf_icon_noneed), removeIcon.getSummary());

        // Opening the screen sends the reload broadcast.
        assertTrue(MainWidgetProviderTest.reloadWasSent(m_app));
    }

    @Test
    public void exemptOpensWithoutWarningAndTheEntryDisabled() {
        exempt(true);
        WidgetPreferences screen = open();

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Preference ignore = find(screen, R.string.ignore_optimize);
        assertFalse(ignore.isEnabled());
        assertEquals(m_app.getString(R.string.ignore_optimize_disabled), ignore.getSummary());
    }

    @Test
    public void aListAndASwitchAreStoredAndRedrawTheWidget() {
        // A full reading, so the widget draws its board and the pixel at (70, 2) can be checked.
        MainWidgetProvider.ms_nBatteryLevel = 100;
        MainWidgetProvider.ms_nBatteryScale = 100;
        ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(m_app));
        int id = home.createWidget(MainWidgetProvider.class, R.layout.main_widget_provider);
        assertEquals(0xffffffff, MainWidgetProviderTest.widgetImage(home, id).getPixel(70, 2));
        WidgetPreferences screen = open();
        SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(m_app);

        // Index 1 of the colour list is stored as the string "2", and MyPreferences reads it back
        // as the number 2.
        choose(screen, R.string.key_list_drawing_colortype, 1);
        assertEquals("2", stored.getString(m_app.getString(R.string.key_list_drawing_colortype), null));
        assertEquals(2, MainWidgetProvider.MyPreferences.getDrawingColorType());
        // With colour type 2 the board pixel turns from white to black, which shows that the
        // change redrew the widget.
        assertEquals(0xff000000, MainWidgetProviderTest.widgetImage(home, id).getPixel(70, 2));

        click(screen, find(screen, R.string.key_board_use));
        // The default of true means the false can only come from the stored value.
        assertFalse(stored.getBoolean(m_app.getString(R.string.key_board_use), true));
        assertFalse(MainWidgetProvider.MyPreferences.getBoardUse());
        // With the board switched off the pixel is 0, fully transparent.
        assertEquals(0, MainWidgetProviderTest.widgetImage(home, id).getPixel(70, 2));
    }

    @Test
    public void anIntervalChangeReschedules() {
        WidgetPreferences screen = open();
        long before = System.currentTimeMillis();

        // Index 5 of the interval list gives a 60000 ms period, and the alarm is rescheduled on
        // it.
        choose(screen, R.string.key_list_drawing_interval_2, 5);

        assertEquals(60000, MainWidgetProvider.MyPreferences.getDrawingInterval());
        MainWidgetProviderTest.assertNextAlarmOn(
                shadowOf(m_app.getSystemService(AlarmManager.class)), before, 60000);
    }

    @Test
    public void ignoreOptimizeOkRequestsTheExemptionOrShowsItIsDone() {
        WidgetPreferences screen = open();
        DialogPreference ignore = (DialogPreference) find(screen, R.string.ignore_optimize);

        // Cancel in the exemption dialog starts nothing.
        press(screen, ignore, DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(m_app).getNextStartedActivity());

        // OK asks the system to exempt this package, with the package URI as the intent data.
        press(screen, ignore, DialogInterface.BUTTON_POSITIVE);
        Intent request = shadowOf(m_app).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.getAction());
        assertEquals(Uri.parse("package:" + m_app.getPackageName()), request.getData());

        // Exempted meanwhile: OK shows that it is done instead.
        exempt(true);
        // Once exempt, OK starts nothing and shows the done message in a new dialog.
        press(screen, ignore, DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(m_app).getNextStartedActivity());
        assertEquals(m_app.getString(R.string.ignore_optimize_disabled),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void removeIconOkOpensThisAppsNotificationSettings() {
        // The entry is enabled only below Android 13.
        ActivityController<WidgetPreferences> controller = Robolectric.buildActivity(WidgetPreferences.class);
        // Only create runs with the lowered SDK; start, resume and visible run at the sandbox's
        // own.
        StatusIconTest.belowAndroid13(controller::create);
        WidgetPreferences screen = controller.start().resume().visible().get();

        press(screen, (DialogPreference) find(screen, R.string.remove_ntf_icon), DialogInterface.BUTTON_POSITIVE);

        Intent settings = shadowOf(m_app).getNextStartedActivity();
        // The literal strings are the action and package extra of Android's per-app notification
        // settings screen.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(m_app.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void theStatusBarSwitchTakesTheLevelAwayBelowAndroid13() {
        // 50 of 100, so the reload sent on opening posts the notification below Android 13.
        MainWidgetProvider.ms_nBatteryLevel = 50;
        MainWidgetProvider.ms_nBatteryScale = 100;
        NotificationManager notifications = m_app.getSystemService(NotificationManager.class);

        StatusIconTest.belowAndroid13(() -> {
            WidgetPreferences screen = open();
            assertNotNull(shadowOf(notifications).getNotification(MainWidgetProvider.MY_NOTIFICATION_ID));
            // Tapping the status-bar switch turns it off, and that must cancel the posted
            // notification.
            click(screen, find(screen, R.string.key_statusbar_use));
        });

        // Checked after the real SDK value is back, so the cancel must already have happened.
        assertNull(shadowOf(notifications).getNotification(MainWidgetProvider.MY_NOTIFICATION_ID));
    }

    private void exempt(boolean exempt) {
        shadowOf(m_app.getSystemService(PowerManager.class))
                .setIgnoringBatteryOptimizations(m_app.getPackageName(), exempt);
    }

    /** Opens the screen with the intent that the widget's click carries. */
    private WidgetPreferences open() {
        // setup() runs the full life cycle, so the preference screen is built and the dialogs can
        // show.
        return Robolectric.buildActivity(WidgetPreferences.class, new Intent(m_app, WidgetPreferences.class))
                .setup().get();
    }

    private static Preference find(WidgetPreferences screen, int key) {
        return screen.findPreference(screen.getString(key));
    }

    /** Taps an entry of the screen's list, as a user does. */
    private static void click(WidgetPreferences screen, Preference preference) {
        PreferenceScreen root = screen.getPreferenceScreen();
        // The root adapter lists every entry in screen order; the entry is found by identity and
        // its position is passed as both position and id, as a tap would.
        ListAdapter list = root.getRootAdapter();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItem(i) == preference) {
                root.onItemClick(null, null, i, i);
            }
        }
        // Idles the looper so that dialogs and redraws posted by the tap have run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void press(WidgetPreferences screen, DialogPreference preference, int button) {
        // The tap opens the preference's dialog, whose button is then pressed.
        click(screen, preference);
        ((AlertDialog) preference.getDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a list entry, then the item at index in its dialog. */
    private static void choose(WidgetPreferences screen, int key, int index) {
        ListPreference preference = (ListPreference) find(screen, key);
        click(screen, preference);
        ((AlertDialog) preference.getDialog()).getListView().performItemClick(null, index, index);
        // Runs the storing and redrawing that the chosen item posts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
