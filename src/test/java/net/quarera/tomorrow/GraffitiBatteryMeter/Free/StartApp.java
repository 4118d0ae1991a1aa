/*
 * Runs the app end to end with Robolectric playing the launcher, Android and the home screen, and
 * prints what happens instead of asserting. It resolves this package's launcher entry, builds
 * MainActivity with that intent, prints the title and every text on screen, and presses OK. Then
 * it places the widget, fires its first alarm to start the battery service, sends a reading of 73
 * of 100 while charging, and writes the drawn meter to target/widget.png. The widget steps reuse
 * MainWidgetProviderTest's static helpers, so the test fails only when one of these steps throws.
 */
package net.quarera.tomorrow.GraffitiBatteryMeter.Free;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Starts the app under Robolectric, which plays Android, the launcher and the home screen here:
 * the README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWidgetManager.class)
public class StartApp {
    @Test
    public void start() throws IOException {
        Application context = RuntimeEnvironment.getApplication();

        // The launcher: find this package's launcher activity and start it.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // get(0) takes the first match; if nothing matches the launcher query, it throws and the
        // run stops here.
        ResolveInfo info = context.getPackageManager().queryIntentActivities(launch, 0).get(0);
        // Makes the launch intent name the resolved activity, as a launcher's would.
        launch.setClassName(context, info.activityInfo.name);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        // Prints the class name the manifest resolved next to the title of the activity that was
        // built.
        System.out.println("== " + activity.getTitle() + " (" + info.activityInfo.name + ") ==");
        printTexts(activity.getWindow().getDecorView());

        activity.findViewById(R.id.ok_button).performClick();
        System.out.println("OK pressed; finishing: " + activity.isFinishing());

        // The home screen places the widget, and its first alarm starts the battery service.
        ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(context));
        // The shadow places the widget and calls the provider, which schedules the alarm fired on
        // the next line.
        int widgetId = home.createWidget(MainWidgetProvider.class, R.layout.main_widget_provider);
        MainWidgetProviderTest.fireAlarmAndStartService(context,
                shadowOf(context.getSystemService(AlarmManager.class)));

        // Android's battery reading.
        MainWidgetProviderTest.battery(context, 73, 100, BatteryManager.BATTERY_STATUS_CHARGING);

        Bitmap meter = MainWidgetProviderTest.widgetImage(home, widgetId);
        // The path is relative to the working directory, and opening the stream fails if no target
        // directory exists there.
        try (FileOutputStream out = new FileOutputStream("target/widget.png")) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            meter.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Widget drawn for level " + MainWidgetProvider.getBatteryLevel() + "%"
                + (MainWidgetProvider.getBatteryCharging() ? ", charging" : ", not charging")
                + ": target/widget.png");
    }

    /**
     * Walks the view tree depth first and prints the text of every TextView, buttons included, in
     * layout order.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
