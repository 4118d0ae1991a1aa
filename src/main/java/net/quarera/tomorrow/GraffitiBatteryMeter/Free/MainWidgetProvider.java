/*
 * Keeps a battery-level home-screen widget and an ongoing status-bar notification up to date. The
 * nested MyPreferences holds the drawing settings in static fields: readSettings loads them from
 * the default SharedPreferences, and each setter clamps its value and redraws. onUpdate loads
 * settings, redraws, registers screen on/off receivers and schedules a repeating alarm. The alarm,
 * time changes and reload broadcasts all come back through onReceive, which restarts
 * BatteryInfoService when needed, redraws, refreshes the notification and re-arms the alarm. The
 * battery fields hold -1 until a battery broadcast fills them, and a drawing interval above
 * 21600000 ms marks the widget as stopped.
 */
package net.quarera.tomorrow.GraffitiBatteryMeter.Free;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.BatteryManager;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * Every member is static, so the widget state lives for the whole process and not for one provider
 * instance; the system creates a fresh provider object for each broadcast.
 */
public final class MainWidgetProvider extends AppWidgetProvider {
    // 描画の設定を管理
    public static final class MyPreferences {
        // 各種設定値の変数

        // 描画スキル
        private static int ms_nDrawingSkill = 0;

        // ペンの太さ
        private static int ms_nDrawingThickness = 3;

        // ペンの色
        private static int ms_nDrawingColorType = 1;

        // ペンの移動方向
        private static int ms_nDrawingDirection = 0;

        // 数字の描画位置
        private static int ms_nDrawingNumPos = 2;

        // 背景の透明化
        private static boolean ms_bDrawingTransparent = false;

        // 描画間隔
        private static long ms_lDrawingInterval = 0;

        // ウィジェット補助板
        private static boolean ms_bBoardUse = true;

        // 補助板の透明化
        private static boolean ms_bBoardTransparent = false;

        // ステータスバーアイコン
        private static boolean ms_bStatusBarIcon = true;

        // 各種設定値の読み込み
        protected static void readSettings(Context arg_context) {
            // Each list preference is stored as a string and parsed with Long.parseLong before
            // being cast to int, so a stored value that is not a decimal number throws
            // NumberFormatException out of this method.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(arg_context);

            // 描画スキル（最小値0、最大値7）
            ms_nDrawingSkill = (int) Long.parseLong(preferences.getString(arg_context.getString(R.string.key_list_drawing_skill_2), "0"));
            if (ms_nDrawingSkill < 0) { ms_nDrawingSkill = 0; }
            if (ms_nDrawingSkill > 7) { ms_nDrawingSkill = 7; }

            // ペンの太さ（最小値1、最大値5）
            ms_nDrawingThickness = (int) Long.parseLong(preferences.getString(arg_context.getString(R.string.key_list_drawing_pen_thickness), "3"));
            if (ms_nDrawingThickness < 1) { ms_nDrawingThickness = 1; }
            if (ms_nDrawingThickness > 5) { ms_nDrawingThickness = 5; }

            // ペンの色（最小値1、最大値2）
            ms_nDrawingColorType = (int) Long.parseLong(preferences.getString(arg_context.getString(R.string.key_list_drawing_colortype), "1"));
            if (ms_nDrawingColorType < 1) { ms_nDrawingColorType = 1; }
            if (ms_nDrawingColorType > 2) { ms_nDrawingColorType = 2; }

            // 描画方向（最小値0、最大値2）
            ms_nDrawingDirection = (int) Long.parseLong(preferences.getString(arg_context.getString(R.string.key_list_drawing_direction), "0"));
            if (ms_nDrawingDirection < 0) { ms_nDrawingDirection = 0; }
            // Unlike the other ranges, a direction above 2 falls back to 0 instead of being capped
            // at 2.
            if (ms_nDrawingDirection > 2) { ms_nDrawingDirection = 0; }

            // 数字描画位置（最小値0、最大値2）
            ms_nDrawingNumPos = (int) Long.parseLong(preferences.getString(arg_context.getString(R.string.key_list_drawing_num), "2"));
            if (ms_nDrawingNumPos < 0) { ms_nDrawingNumPos = 0; }
            if (ms_nDrawingNumPos > 2) { ms_nDrawingNumPos = 2; }

            // 背景透明化
            ms_bDrawingTransparent = preferences.getBoolean(arg_context.getString(R.string.key_drawing_transparent), false);

            // 描画間隔（10秒未満は21600秒、最大値21600秒）
            ms_lDrawingInterval = Long.parseLong(preferences.getString(arg_context.getString(R.string.key_list_drawing_interval_2), "9999"));
            // The preference is in seconds and is converted to milliseconds here. The default
            // "9999" gives 9,999,000 ms, "60" gives 60,000 ms, and "5" gives 5,000 ms, which the
            // next line turns into 21,600,000 ms (six hours).
            ms_lDrawingInterval = ms_lDrawingInterval * 1000;
            if (ms_lDrawingInterval < 10000) { ms_lDrawingInterval = 21600000; }
            if (ms_lDrawingInterval > 21600000) { ms_lDrawingInterval = 21600000; }

            // 補助板の使用とその透明化
            ms_bBoardUse = preferences.getBoolean(arg_context.getString(R.string.key_board_use), true);
            ms_bBoardTransparent = preferences.getBoolean(arg_context.getString(R.string.key_board_transparent), false);

            // ステータスバーアイコン
            ms_bStatusBarIcon = preferences.getBoolean(arg_context.getString(R.string.key_statusbar_use), true);
        }

        // 描画スキルのセット
        protected static final void setDrawingSkill(Context arg_context, int num) {
            // The equality check compares against the raw argument before clamping. With the skill
            // at 7, a call with 9 still clamps to 7 and triggers a redraw even though nothing
            // changed.
            if (ms_nDrawingSkill == num) {
                return;
            }

            // Values are clamped into 0..7 rather than rejected, so callers never get an error for
            // out-of-range input.
            if (num < 0) { num = 0; }
            ms_nDrawingSkill = (num > 7) ? 7 : num;

            redrawWidgetView(arg_context);
        }

        // 描画スキルの取得
        protected static final int getDrawingSkill() {
            return ms_nDrawingSkill;
        }

        // ペンの太さのセット
        protected static final void setDrawingThickness(Context arg_context, int num) {
            // Same early return as the other setters: an unchanged value causes no redraw.
            if (ms_nDrawingThickness == num) {
                return;
            }

            if (num < 1) { num = 1; }
            ms_nDrawingThickness = (num > 5) ? 5 : num;

            redrawWidgetView(arg_context);
        }

        // ペンの太さの取得
        protected static final int getDrawingThickness() {
            return ms_nDrawingThickness;
        }

        // 描画間隔のセット
        protected static final void setDrawingInterval(Context arg_context, long l) {
            // Values above six hours are stored as-is, with no redraw or alarm. onDisabled uses
            // 21600001 as the stopped marker, and setAlarm, startSleepChecker and onReceive all
            // test for values above 21600000.
            if (l > 21600000){
                ms_lDrawingInterval = l;
                return;
            }

            if (ms_lDrawingInterval == l) {
                return;
            }

            // Anything under 10 seconds becomes six hours, matching readSettings. Note that this
            // setter compares milliseconds, not seconds.
            ms_lDrawingInterval = (l < 10000) ? 21600000 : l;

            redrawWidgetView(arg_context);
            // Passing 0 makes setAlarm derive the delay from the new interval, so the pending
            // alarm is replaced at once.
            setAlarm(arg_context, 0L);
        }

        // 描画間隔の取得
        protected static final long getDrawingInterval() {
            return ms_lDrawingInterval;
        }

        // ペンの色の種別のセット
        protected static final void setDrawingColorType(Context arg_context, int num) {
            if (ms_nDrawingColorType == num) {
                return;
            }

            if (num < 1) { num = 1; }
            ms_nDrawingColorType = (num > 2) ? 2 : num;

            redrawWidgetView(arg_context);
        }

        // ペンの色の種別の取得
        protected static final int getDrawingColorType() {
            return ms_nDrawingColorType;
        }

        // ペンの移動方向のセット
        protected static final void setDrawingDirection(Context arg_context, int num) {
            if (ms_nDrawingDirection == num) {
                return;
            }

            if (num < 0) { num = 0; }
            // As in readSettings, a direction above 2 maps to 0, not 2.
            ms_nDrawingDirection = (num > 2) ? 0 : num;

            redrawWidgetView(arg_context);
        }

        // ペンの移動方向の取得
        protected static final int getDrawingDirection() {
            return ms_nDrawingDirection;
        }

        // 数字描画位置のセット
        protected static final void setDrawingNumPos(Context arg_context, int num) {
            if (ms_nDrawingNumPos == num) {
                return;
            }

            if (num < 0) { num = 0; }
            ms_nDrawingNumPos = (num > 2) ? 2 : num;

            redrawWidgetView(arg_context);
        }

        // 数字描画位置の取得
        protected static final int getDrawingNumPos() {
            return ms_nDrawingNumPos;
        }

        // 背景透明化のセット
        protected static final void setDrawingTransparent(Context arg_context, boolean b) {
            if (ms_bDrawingTransparent != b) {
                ms_bDrawingTransparent = b;
                redrawWidgetView(arg_context);
            }
        }

        // 背景透明化の取得
        protected static final boolean getDrawingTransparent() {
            return ms_bDrawingTransparent;
        }

        // ウィジェット補助板設定のセット
        protected static final void setBoardUse(Context arg_context, boolean b) {
            if (ms_bBoardUse != b) {
                ms_bBoardUse = b;
                redrawWidgetView(arg_context);
            }
        }

        // ウィジェット補助板設定の取得
        protected static final boolean getBoardUse() {
            return ms_bBoardUse;
        }

        // ステータスバーアイコンのセット
        protected static final void setStatusBarIcon(Context arg_context, boolean b) {
            if (ms_bStatusBarIcon != b) {
                ms_bStatusBarIcon = b;
                // The notification is posted or cancelled according to the new flag;
                // updateStatusIcon reads ms_bStatusBarIcon directly.
                updateStatusIcon(arg_context, true);
            }
        }

        // 補助板の透明化のセット
        protected static final void setBoardTransparent(Context arg_context, boolean b) {
            if (ms_bBoardTransparent != b) {
                ms_bBoardTransparent = b;
                redrawWidgetView(arg_context);
            }
        }

        // 補助板の透明化の取得
        protected static final boolean getBoardTransparent() {
            return ms_bBoardTransparent;
        }
    }

    // 定数
    public static final String ms_ACTION_RELOAD_MY_SETTINGS = "net.quarera.tomorrow.GraffitiBatteryMeter.Free.ms_ACTION_RELOAD_MY_SETTINGS";

    /**
     * The action delivered with the system battery broadcast; batteryReceiver filters on it.
     */
    public static final String ms_batteryAction = Intent.ACTION_BATTERY_CHANGED;
    private static final String ms_screenOnAction = Intent.ACTION_SCREEN_ON;
    private static final String ms_screenOffAction = Intent.ACTION_SCREEN_OFF;
    /**
     * Private action used for the alarm PendingIntent. setAlarm and cancelAlarm build identical
     * intents so that the cancel matches the scheduled alarm.
     */
    private static final String ms_ACTION_START_MY_ALARM = "net.quarera.tomorrow.GraffitiBatteryMeter.Free.ACTION_START_MY_ALARM";

    // 通知ID
    protected final static int MY_NOTIFICATION_ID = 1;

    // 変数
    protected static int ms_nBatteryLevel = -1;
    /**
     * Level and scale start at -1, meaning unknown. Until batteryReceiver fills them, onReceive
     * forces a service restart and updateStatusIcon shows "Unknown".
     */
    protected static int ms_nBatteryScale = -1;
    protected static boolean ms_bBatteryCharging = false;

    /**
     * Set to true whenever a service start fails; nothing in this file clears it.
     */
    protected static boolean ms_bNeedPreventMsg = false;
    /**
     * -1 means not yet tried, 0 means the last start succeeded, and 1..100 counts failed starts.
     * Any nonzero value makes the next alarm retry the service start, and onReceive uses the count
     * to choose the retry delay.
     */
    protected static int ms_nServiceStartErrorCount = -1;

    /**
     * Written only by the screen receivers. While true, setAlarm schedules six hours ahead instead
     * of the normal interval.
     */
    protected static boolean ms_bScreenOff = false;

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Settings are read before the redraw and the alarm because both depend on the interval
        // and the drawing options.
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        MyPreferences.readSettings(context);

        // バッテリー最適化の対象外でなければ起動エラー扱いにする
        ms_nServiceStartErrorCount = -1;
        // Forcing the count to 1 here guarantees that the first alarm tries to start
        // BatteryInfoService, even if battery values are already known.
        if (! WidgetPreferences.isIgnoredBatteryOptim(context)) {
            ms_nServiceStartErrorCount = 1;
        }

        redrawWidgetView(context);

        startSleepChecker(context);

        // A delay of 6000 bypasses the settings-based branch of setAlarm, so the first alarm lands
        // on the next 6-second boundary.
        setAlarm(context, 6000);
    }



    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        // The labelled block lets the stopped and unread-settings cases leave with break, skipping
        // the service restart, redraw and alarm. Other actions only get the default
        // AppWidgetProvider dispatch from super.onReceive.
        does_recever:{

                // ALARMアクション、時刻変更、設定再読み込みを受けた時
            if (intent.getAction().equals(ms_ACTION_START_MY_ALARM) || intent.getAction().equals(Intent.ACTION_TIME_CHANGED) || intent.getAction().equals(ms_ACTION_RELOAD_MY_SETTINGS)) {
                int nServiceNeedRestart = 0;

                // 設定が未読み込みなら読み込んでサービスを再起動、時刻変更は無視
                if (MyPreferences.getDrawingInterval() < 1000) {
                    // A time change with unread settings is dropped entirely, so no alarm is
                    // scheduled from it.
                    if (intent.getAction().equals(Intent.ACTION_TIME_CHANGED)) { break does_recever;}
                    MyPreferences.readSettings(context);

                    nServiceNeedRestart = 1;
                }

                // 停止中（ウィジェット無効化後）は何もしない
                else if (MyPreferences.getDrawingInterval() > 21600000) {
                    break does_recever;
                }

                else {
                    // Unknown battery values mean BatteryInfoService has not delivered data yet,
                    // so it is started again.
                    if (getBatteryScale() < 0 || getBatteryLevel() < 0) {
                        nServiceNeedRestart = 1;
                    }

                    if (ms_nServiceStartErrorCount != 0) {
                        // A negative count is normalized to 0 before the restart;
                        // startBatteryService then raises it again on failure.
                        if (ms_nServiceStartErrorCount < 0) {ms_nServiceStartErrorCount = 0;}
                        nServiceNeedRestart = 1;
                    }
                }

                boolean bStartBatteryServiceSuccessed = true;

                if (nServiceNeedRestart != 0) {
                    // Screen receivers are registered again alongside the service whenever a
                    // restart is attempted.
                    bStartBatteryServiceSuccessed = startBatteryService(context);
                    startSleepChecker(context);
                }

                redrawWidgetView(context);
                // The notification is refreshed on every handled alarm, even when battery values
                // did not change.
                updateStatusIcon(context, true);

                if (bStartBatteryServiceSuccessed) {
                    setAlarm(context, 0);
                }
                else {
                    // Failed starts retry quickly at first and then back off. With fewer than 10
                    // failures the next alarm is 6,000 ms away; from the tenth failure on it is
                    // 1,800,000 ms (30 minutes).
                    setAlarm(context, (ms_nServiceStartErrorCount < 10) ? 6000L : 30 * 60 *1000L);
                }
            }
        }
    }

    @Override
    public void onDisabled(Context context) {
        // This goes through the first branch of setDrawingInterval, which stores the stopped
        // marker without a redraw or alarm. Later alarms, reload broadcasts and startSleepChecker
        // then see the widget as stopped.
        MyPreferences.setDrawingInterval(context, 21600001);

        cancelAlarm(context);
        stopBatteryService(context);
        updateStatusIcon(context, false);
        stopSleepChecker(context);
    }

    // AlarmManager（設定）
    protected static final void setAlarm(Context context, long lMiliSecond) {
        // The 10 ms offset pushes a time that sits just before a boundary onto the next one. For
        // example, with a 60,000 ms delay and a current time of 59,995, the adjusted time is
        // 60,005, so the alarm lands at 120,000 instead of 60,000.
        long lCurrentMS = System.currentTimeMillis();
        lCurrentMS = lCurrentMS + 10;

        // Delays under one second are a request to derive the delay from settings, screen state
        // and battery level; larger values are used as given.
        if (lMiliSecond < 1000) {
            final long lDrawingInterval = MyPreferences.getDrawingInterval();
            if (lDrawingInterval > 21600000) {
                return;
            }

            lMiliSecond = (getScreenIsOff()) ? 21600000 : lDrawingInterval;

            // Covers an unread interval of 0, which would otherwise make the modulo below divide
            // by zero; it becomes 6 seconds.
            if (lMiliSecond < 6000) { lMiliSecond = 6000; }

            // バッテリーレベルで処理を分け30%以下は必ず6時間後
            int nBatLevel = -1;
            final int nScale = getBatteryScale();
            final int nLevel = getBatteryLevel();
            if (nScale > 0 && nLevel >= 0) {
                // The percentage is computed like the notification's, then capped at 100. For
                // example, level 60 with scale 200 gives 30, which falls in the low band and
                // forces a six-hour delay. Unknown values leave nBatLevel at -1, so no override
                // applies.
                nBatLevel = nLevel * 100 / nScale;
                if (nBatLevel > 100) {
                    nBatLevel = 100;
                }
            }

            if (nBatLevel >= 0 && nBatLevel <= 30) {
                lMiliSecond = 21600000;
            }
        }

        // The alarm is aligned to the next wall-clock multiple of the delay. For example, with a
        // 60,000 ms delay and an adjusted time of 1,000,000,015 (remainder 40,015), it lands at
        // 1,000,020,000.
        long lNextAlarm = lCurrentMS + (lMiliSecond - (lCurrentMS % lMiliSecond));
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, MainWidgetProvider.class);
        intent.setAction(ms_ACTION_START_MY_ALARM);
        // Request code 0 and the same action each time yield a matching PendingIntent, so every
        // call replaces the previously scheduled alarm rather than adding one.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE);

        try {
            // If setExact throws a RuntimeException (for example a SecurityException when exact
            // alarms are not permitted), the same time is scheduled with the inexact set.
            alarmManager.setExact(AlarmManager.RTC, lNextAlarm, pi);
        }
        catch (RuntimeException e){
            alarmManager.set(AlarmManager.RTC, lNextAlarm, pi);
        }
    }

    // AlarmManager（停止）
    protected static final void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, MainWidgetProvider.class);
        intent.setAction(ms_ACTION_START_MY_ALARM);
        // Must match the PendingIntent built in setAlarm exactly, otherwise cancel would not find
        // the alarm.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE);
        alarmManager.cancel(pi);
    }

    // ウィジット描画
    protected static final void redrawWidgetView(Context context){
        // Every setter change, provider event and first battery reading funnels through here to
        // repaint the widget.
        new ViewUpdateService().startDraw(context);
    }

    /**
     * This method is non-static, so it is only reachable from a provider instance, which here
     * means onReceive.
     */
    private boolean startBatteryService(Context context) {

        Intent chargecheckIntent = new Intent(context, BatteryInfoService.class);

        boolean serviceStartSuccessed = true;
        try
        {
            // When the system refuses a foreground-service start, this throws
            // IllegalStateException; the catch below counts the failure instead of crashing the
            // broadcast.
            context.startForegroundService(chargecheckIntent);

            ms_nServiceStartErrorCount = 0;
        } catch (IllegalStateException e) {
            // アプリの状態によりサービスを起動できなかった時
            if (ms_nServiceStartErrorCount < 100) {
                // The failure count is capped at 100, and a success resets it to 0.
                ++ms_nServiceStartErrorCount;
            }
            else {
                ms_nServiceStartErrorCount = 100;
            }

            ms_bNeedPreventMsg = true;
            serviceStartSuccessed = false;
        }

        return serviceStartSuccessed;
    }

    private void stopBatteryService(Context context) {
        Intent chargecheckIntent = new Intent(context, BatteryInfoService.class);
        context.stopService(chargecheckIntent);
    }

    /**
     * Both tables have 101 entries indexed by the battery percentage 0..100: r-icons supply the
     * large notification icon and s-icons the small one. For example, 73% picks r073 and s073.
     */
    protected static final void updateStatusIcon(Context context, boolean b) {
        // ステータスバーのアイコンに表示し、バッテリーレベルを表示する
        final int rIcons[] = { R.drawable.r000, R.drawable.r001, R.drawable.r002, R.drawable.r003, R.drawable.r004, R.drawable.r005, R.drawable.r006, R.drawable.r007, R.drawable.r008, R.drawable.r009,
                R.drawable.r010, R.drawable.r011, R.drawable.r012, R.drawable.r013, R.drawable.r014, R.drawable.r015, R.drawable.r016, R.drawable.r017, R.drawable.r018, R.drawable.r019,
                R.drawable.r020, R.drawable.r021, R.drawable.r022, R.drawable.r023, R.drawable.r024, R.drawable.r025, R.drawable.r026, R.drawable.r027, R.drawable.r028, R.drawable.r029,
                R.drawable.r030, R.drawable.r031, R.drawable.r032, R.drawable.r033, R.drawable.r034, R.drawable.r035, R.drawable.r036, R.drawable.r037, R.drawable.r038, R.drawable.r039,
                R.drawable.r040, R.drawable.r041, R.drawable.r042, R.drawable.r043, R.drawable.r044, R.drawable.r045, R.drawable.r046, R.drawable.r047, R.drawable.r048, R.drawable.r049,
                R.drawable.r050, R.drawable.r051, R.drawable.r052, R.drawable.r053, R.drawable.r054, R.drawable.r055, R.drawable.r056, R.drawable.r057, R.drawable.r058, R.drawable.r059,
                R.drawable.r060, R.drawable.r061, R.drawable.r062, R.drawable.r063, R.drawable.r064, R.drawable.r065, R.drawable.r066, R.drawable.r067, R.drawable.r068, R.drawable.r069,
                R.drawable.r070, R.drawable.r071, R.drawable.r072, R.drawable.r073, R.drawable.r074, R.drawable.r075, R.drawable.r076, R.drawable.r077, R.drawable.r078, R.drawable.r079,
                R.drawable.r080, R.drawable.r081, R.drawable.r082, R.drawable.r083, R.drawable.r084, R.drawable.r085, R.drawable.r086, R.drawable.r087, R.drawable.r088, R.drawable.r089,
                R.drawable.r090, R.drawable.r091, R.drawable.r092, R.drawable.r093, R.drawable.r094, R.drawable.r095, R.drawable.r096, R.drawable.r097, R.drawable.r098, R.drawable.r099,
                R.drawable.r100,
        };

        final int sIcons[] = { R.drawable.s000, R.drawable.s001, R.drawable.s002, R.drawable.s003, R.drawable.s004, R.drawable.s005, R.drawable.s006, R.drawable.s007, R.drawable.s008, R.drawable.s009,
                R.drawable.s010, R.drawable.s011, R.drawable.s012, R.drawable.s013, R.drawable.s014, R.drawable.s015, R.drawable.s016, R.drawable.s017, R.drawable.s018, R.drawable.s019,
                R.drawable.s020, R.drawable.s021, R.drawable.s022, R.drawable.s023, R.drawable.s024, R.drawable.s025, R.drawable.s026, R.drawable.s027, R.drawable.s028, R.drawable.s029,
                R.drawable.s030, R.drawable.s031, R.drawable.s032, R.drawable.s033, R.drawable.s034, R.drawable.s035, R.drawable.s036, R.drawable.s037, R.drawable.s038, R.drawable.s039,
                R.drawable.s040, R.drawable.s041, R.drawable.s042, R.drawable.s043, R.drawable.s044, R.drawable.s045, R.drawable.s046, R.drawable.s047, R.drawable.s048, R.drawable.s049,
                R.drawable.s050, R.drawable.s051, R.drawable.s052, R.drawable.s053, R.drawable.s054, R.drawable.s055, R.drawable.s056, R.drawable.s057, R.drawable.s058, R.drawable.s059,
                R.drawable.s060, R.drawable.s061, R.drawable.s062, R.drawable.s063, R.drawable.s064, R.drawable.s065, R.drawable.s066, R.drawable.s067, R.drawable.s068, R.drawable.s069,
                R.drawable.s070, R.drawable.s071, R.drawable.s072, R.drawable.s073, R.drawable.s074, R.drawable.s075, R.drawable.s076, R.drawable.s077, R.drawable.s078, R.drawable.s079,
                R.drawable.s080, R.drawable.s081, R.drawable.s082, R.drawable.s083, R.drawable.s084, R.drawable.s085, R.drawable.s086, R.drawable.s087, R.drawable.s088, R.drawable.s089,
                R.drawable.s090, R.drawable.s091, R.drawable.s092, R.drawable.s093, R.drawable.s094, R.drawable.s095, R.drawable.s096, R.drawable.s097, R.drawable.s098, R.drawable.s099,
                R.drawable.s100,
        };

        // From Android 13 (TIRAMISU) on, this returns before posting or cancelling anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            // Off in the settings, or false after the widget is removed: the notification goes.
            if (b && MyPreferences.ms_bStatusBarIcon) {
                final int nScale = getBatteryScale();
                final int nLevel = getBatteryLevel();

                String notifyStrTitle;
                int nVal = 0;

                // With unknown battery values the title reads "Unknown" and nVal stays 0, so the
                // 0% icons are shown.
                if (nScale < 0 || nLevel < 0) {
                    notifyStrTitle = "Unknown";
                } else {
                    // バッテリー情報を取得
                    nVal = nLevel * 100 / nScale;
                    notifyStrTitle = context.getString(R.string.status_title) + ": " + nVal + "%";

                    if (getBatteryCharging()) {
                        notifyStrTitle += " " + context.getString(R.string.status_charging);
                    }
                }

                // タップした時のインターフェースを設定

                PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, WidgetPreferences.class),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

                String strAppName = context.getString(R.string.app_name);
                String strNotifyText = context.getString(R.string.notify_text);
                Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), rIcons[nVal]);

                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);

                // The channel is created on every update with the fixed id "default" and low
                // importance, and the builder below uses the same id.
                NotificationChannel notificationChannel = new NotificationChannel("default", strAppName, NotificationManager.IMPORTANCE_LOW);
                notificationManagerCompat.createNotificationChannel(notificationChannel);

                NotificationCompat.Builder notificationBuilder =
                        new NotificationCompat.Builder(context, "default")
                                .setContentTitle(notifyStrTitle)
                                .setSmallIcon(sIcons[nVal])
                                .setLargeIcon(largeIcon)
                                .setContentText(strNotifyText)
                                .setContentIntent(contentIntent)
                                .setOngoing(true)
                                .setAutoCancel(false)
                                .setOnlyAlertOnce(true);

                // The fixed ID makes each call replace the previous notification. setOngoing keeps
                // it from being swiped away, and setOnlyAlertOnce stops the updates from alerting
                // again.
                notificationManagerCompat.notify(MY_NOTIFICATION_ID, notificationBuilder.build());
            }
            else {
                notificationManager.cancel(MY_NOTIFICATION_ID);
            }
        }
    }

    private static boolean getScreenIsOff() {
        return ms_bScreenOff;
    }

    private static void setScreenIsOff(boolean bScreenOff) {
        MainWidgetProvider.ms_bScreenOff = bScreenOff;
    }

    /**
     * Screen-on clears the flag and sends a reload broadcast. onReceive handles it like an alarm,
     * so the long screen-off alarm is replaced by one based on the normal interval.
     */
    private static BroadcastReceiver screenReceiverON = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ms_screenOnAction)) {
                setScreenIsOff(false);

                Intent reloadIntent = new Intent(context, MainWidgetProvider.class);
                reloadIntent.setAction(MainWidgetProvider.ms_ACTION_RELOAD_MY_SETTINGS);
                context.sendBroadcast(reloadIntent);
            }
        }
    };

    /**
     * Screen-off only sets the flag; the six-hour delay takes effect the next time setAlarm
     * derives a delay.
     */
    private static BroadcastReceiver screenReceiverOFF = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ms_screenOffAction)) {
                setScreenIsOff(true);
            }
        }
    };

    /**
     * Screen on/off broadcasts reach only receivers registered at runtime. The application context
     * is used because the context handed to a manifest receiver may not register receivers, and
     * the registration has to outlive the short-lived provider instance.
     */
    private static void startSleepChecker(Context context) {
        if (MyPreferences.getDrawingInterval() > 21600000) {
            return;
        }

        IntentFilter onFilter = new IntentFilter();
        IntentFilter offFilter = new IntentFilter();

        onFilter.addAction(ms_screenOnAction);
        offFilter.addAction(ms_screenOffAction);

        context.getApplicationContext().registerReceiver(screenReceiverON, onFilter);
        context.getApplicationContext().registerReceiver(screenReceiverOFF, offFilter);
    }

    private static void stopSleepChecker(Context context) {
        // A process that never placed the widget registered no receivers, and unregistering
        // them then throws.
        try {
            // The receiver fields are initialised statically, so these null checks always pass.
            if (screenReceiverON != null) {
                context.getApplicationContext().unregisterReceiver(screenReceiverON);
            }

            if (screenReceiverOFF != null) {
                context.getApplicationContext().unregisterReceiver(screenReceiverOFF);
            }
        } catch (IllegalArgumentException e) {
            //未登録なら無視
        }
    }

    private static BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras read as 0, so after the first broadcast level and scale are never -1
            // again.
            if(intent.getAction().equals(ms_batteryAction)){
                int nPreBatteryLevel = ms_nBatteryLevel;
                int nPreBatteryScale = ms_nBatteryScale;
                boolean bPreBatteryCharging = ms_bBatteryCharging;

                ms_nBatteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                ms_nBatteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);

                int nBatteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

                // 充電中を確認
                ms_bBatteryCharging = (nBatteryStatus == BatteryManager.BATTERY_STATUS_CHARGING);

                // 変化があったか調べる
                if (ms_bBatteryCharging != bPreBatteryCharging || ms_nBatteryLevel != nPreBatteryLevel || ms_nBatteryScale != nPreBatteryScale) {

                    // BATTERY_CHANGEDは起動時に確実に飛んでくるので強制的にアップデートを行う
                    if(nPreBatteryLevel < 0 || nPreBatteryScale < 0){
                        redrawWidgetView(context);
                        updateStatusIcon(context, true);
                    }

                    // The reload goes through onReceive, which redraws, refreshes the notification
                    // and reschedules the alarm from the new battery level.
                    Intent reloadIntent = new Intent(context, MainWidgetProvider.class);
                    reloadIntent.setAction(MainWidgetProvider.ms_ACTION_RELOAD_MY_SETTINGS);
                    context.sendBroadcast(reloadIntent);
                }
            }
        }
    };

    /**
     * True registers batteryReceiver on the application context, and false unregisters it. A false
     * call is only valid after a true call, because unregistering an unregistered receiver throws
     * IllegalArgumentException and nothing here catches it.
     */
    protected void setBatteryCheck(Context context, boolean b) {
        if (b){
            IntentFilter batteryFilter = new IntentFilter();
            batteryFilter.addAction(ms_batteryAction);
            context.getApplicationContext().registerReceiver(batteryReceiver, batteryFilter);
        }
        else {
            if (batteryReceiver != null) {
                context.getApplicationContext().unregisterReceiver(batteryReceiver);
            }
        }
    }

    /**
     * Returns -1 until a battery broadcast arrives; setAlarm, updateStatusIcon and onReceive all
     * check for negatives before using it.
     */
    public static int getBatteryLevel() {
        return ms_nBatteryLevel;
    }

    public static int getBatteryScale() {
        return ms_nBatteryScale;
    }

    /**
     * True only for BATTERY_STATUS_CHARGING; other statuses, including full, count as not
     * charging.
     */
    public static boolean getBatteryCharging() {
        return ms_bBatteryCharging;
    }
}
