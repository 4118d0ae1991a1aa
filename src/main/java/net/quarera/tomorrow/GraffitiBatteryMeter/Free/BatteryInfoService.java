/*
 * Keeps the widget's battery readings current. In onCreate a receiver is registered for
 * battery-changed broadcasts; it copies level, scale and charging state into static fields of
 * MainWidgetProvider and sends that provider its reload action whenever any of the three changed.
 * onStartCommand puts the service in the foreground with an ongoing notification. onDestroy
 * unregisters the receiver and, for drawing intervals up to six hours, starts a new instance.
 */
package net.quarera.tomorrow.GraffitiBatteryMeter.Free;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public final class BatteryInfoService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Held in a field so that the same receiver instance can be unregistered in onDestroy.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                // The previous values are saved before they are overwritten so the change test
                // below can compare them; a missing extra reads as 0.
                int nBatteryLevelOld = MainWidgetProvider.ms_nBatteryLevel;
                int nBatteryScaleOld = MainWidgetProvider.ms_nBatteryScale;
                boolean bBatteryChargingOld = MainWidgetProvider.ms_bBatteryCharging;

                MainWidgetProvider.ms_nBatteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                MainWidgetProvider.ms_nBatteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                // Only BATTERY_STATUS_CHARGING counts as charging, so full, discharging and any
                // other status give false.
                MainWidgetProvider.ms_bBatteryCharging = (BatteryManager.BATTERY_STATUS_CHARGING == status);
                // Battery broadcasts also arrive when unrelated fields change, so nothing happens
                // unless one of these three values moved. For example, level 80 to 79 at scale 100
                // passes, while a repeat of 80/100 does nothing.
                if (
                    (MainWidgetProvider.ms_bBatteryCharging != bBatteryChargingOld) ||
                    (MainWidgetProvider.ms_nBatteryLevel != nBatteryLevelOld) || 
                    (MainWidgetProvider.ms_nBatteryScale != nBatteryScaleOld)
                ) {
                    //前回値が未取得(負値)なら即時再描画
                    if ((nBatteryLevelOld < 0) || (nBatteryScaleOld < 0)) {
                        // On the first reading the widget and the status icon are drawn directly,
                        // and the reload broadcast below is still sent as well.
                        MainWidgetProvider.redrawWidgetView(context);
                        MainWidgetProvider.updateStatusIcon(context, true);
                    }

                    Intent i = new Intent(context, MainWidgetProvider.class);
                    i.setAction(MainWidgetProvider.ms_ACTION_RELOAD_MY_SETTINGS);
                    sendBroadcast(i);
                }
            }
        }
    };

    @Override
    public void onCreate()
    {
        super.onCreate();
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current reading at once
        // instead of waiting for the next change.
        setBatteryCheck(true);
    }

    /**
     * true registers the receiver and false unregisters it. Calls must alternate, because
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    protected void setBatteryCheck(boolean _on_off) {
        if (_on_off) {
            IntentFilter batteryFilter = new IntentFilter();
            batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            registerReceiver(batteryReceiver, batteryFilter);
        } else {
            if (batteryReceiver != null) {
                unregisterReceiver(batteryReceiver);
            }
        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Context context = getApplicationContext();
        String title = context.getString(R.string.app_name);
        String waitMessage = context.getString(R.string.msg_battery_wait);
        {
            // The channel id and the notification id are fixed, so repeated start commands reuse
            // one channel and replace one notification.
            final String CHANNEL_DEFAULT_IMPORTANCE = "default";
            final int ONGOING_NOTIFICATION_ID = 1;

            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            NotificationChannel channel = new NotificationChannel(CHANNEL_DEFAULT_IMPORTANCE, title, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManagerCompat.createNotificationChannel(channel);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_DEFAULT_IMPORTANCE)
                    .setContentTitle(waitMessage)
                    .setSmallIcon(R.drawable.r999)
                    .setContentText(" ")
                    .setOngoing(true)
                    .setAutoCancel(false)
                    .setOnlyAlertOnce(true);
            // The system can refuse a foreground start with IllegalStateException. When that
            // happens the service carries on without the notification.
            try{
                if (null != builder)
                {
                    startForeground(ONGOING_NOTIFICATION_ID, builder.build());
                }
            } catch (IllegalStateException e) {
                //フォアグラウンド開始失敗は無視
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and re-registers the receiver.
        return START_STICKY;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        setBatteryCheck(false);
        // 6 * 3600 * 1000 = 21,600,000 ms, which is six hours. At or below that interval the
        // service restarts itself; the new instance registers its own receiver.
        if (MainWidgetProvider.MyPreferences.getDrawingInterval() <= 6 * 3600 * 1000) {
            try{
                Intent myIntent = new Intent(this, BatteryInfoService.class);
                startForegroundService(myIntent);
            } catch (Exception e) {
                //再起動失敗は無視
            }
        }
    }
}
