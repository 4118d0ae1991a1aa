/*
 * Settings screen for the widget. onCreate loads one of two preference layouts depending on
 * whether the app is exempt from battery optimization, and shows a warning dialog when it is not.
 * It then broadcasts a reload request to MainWidgetProvider, makes sure
 * MainWidgetProvider.MyPreferences has read its settings, and adjusts two preferences to the
 * device state. Finally it attaches a change listener to each switch and list that copies the new
 * value into MyPreferences through the application context. onPause closes the screen, so every
 * visit runs this whole sequence again.
 */
package net.quarera.tomorrow.GraffitiBatteryMeter.Free;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.SwitchPreference;

public class WidgetPreferences extends PreferenceActivity {
    /**
     * Returns true only when PowerManager reports this package as exempt from battery
     * optimization. A null context, an absent PowerManager service or a NullPointerException
     * during the lookup all give false.
     */
    protected static boolean isIgnoredBatteryOptim(Context context) {
        boolean ignore = false;
        if (context == null) {
            return ignore;
        }
        try {
            PowerManager pm = context.getSystemService(PowerManager.class);
            if (pm != null) {
                ignore = pm.isIgnoringBatteryOptimizations(context.getPackageName());
            }
        } catch (NullPointerException e) {
            ignore = false;
        }
        return ignore;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The exemption result is computed once and drives three things below: the layout choice,
        // the warning dialog and the state of the exemption preference.
        boolean is_ignored_battery_optim = isIgnoredBatteryOptim(getApplicationContext());
        if (!is_ignored_battery_optim) {
            // Without the exemption the preferences_imp layout is loaded; with it, the preferences
            // layout.
            addPreferencesFromResource(R.xml.preferences_imp);
        } else {
            addPreferencesFromResource(R.xml.preferences);
        }

        if (!is_ignored_battery_optim) {
            //表示対象外 バッテリー最適化設定警告表示
            final AlertDialog.Builder permission_check_dialog = new AlertDialog.Builder(this);
            permission_check_dialog.setTitle(getString(R.string.ignore_optimize_need_title));
            permission_check_dialog.setMessage(getString(R.string.ignore_optimize_need_message));
            // A null listener means OK only dismisses the dialog.
            permission_check_dialog.setPositiveButton("OK", null);
            permission_check_dialog.create();
            permission_check_dialog.show();
        }

        // Kept final so the anonymous listeners below can capture it; every setter receives this
        // application context rather than the activity.
        final Context context = getApplicationContext();

        // Explicit broadcast to MainWidgetProvider carrying its reload action. Since onPause
        // finishes this screen, it is sent each time the settings are opened.
        Intent intent = new Intent(context, MainWidgetProvider.class);
        intent.setAction(MainWidgetProvider.ms_ACTION_RELOAD_MY_SETTINGS);
        sendBroadcast(intent);

        // An interval below 1000 is taken to mean the settings are unread. Values saved through
        // the interval list below are entries times 1000, so an entry of 1 already stores 1000 and
        // passes this check.
        if (MainWidgetProvider.MyPreferences.getDrawingInterval() < 1000) {
            //設定未読込みの場合
            MainWidgetProvider.MyPreferences.readSettings(context);
        }

        //バッテリー最適化
        Preference ignore_optimize_pref = this.findPreference(getString(R.string.ignore_optimize));
        if (ignore_optimize_pref != null) {
            // When the exemption is already granted, the preference is greyed out with an
            // explanatory summary; otherwise it stays active.
            if (is_ignored_battery_optim) {
                ignore_optimize_pref.setEnabled(false);
                ignore_optimize_pref.setSummary(getString(R.string.ignore_optimize_disabled));  //概要説明設定
            }
        }

        //通知アイコン不要
        Preference remove_ntf_icon_pref = this.findPreference(getString(R.string.remove_ntf_icon));
        if (remove_ntf_icon_pref != null) {
            // On Android 13 (TIRAMISU) and later, the notification icon option is disabled with a
            // summary saying it is not needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                remove_ntf_icon_pref.setEnabled(false);
                remove_ntf_icon_pref.setSummary(getString(R.string.remove_ntf_icon_noneed));  //概要説明設定
            }
        }

        {
            // Each block looks up a preference by key and registers a listener only if the loaded
            // layout contains it. findPreference returns null for a key absent from the chosen
            // XML, so such a key is simply skipped.
            SwitchPreference switchPref = (SwitchPreference) this.findPreference(getString(R.string.key_drawing_transparent));
            if (switchPref != null) {
                // SwitchPreference delivers its new state as a Boolean, which the cast unboxes.
                // Returning true also lets the preference store the value itself.
                switchPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        MainWidgetProvider.MyPreferences.setDrawingTransparent(context, (boolean) newValue);
                        return true;
                    }
                });
            }
        }

        {
            SwitchPreference switchPref = (SwitchPreference) this.findPreference(getString(R.string.key_board_use));
            if (switchPref != null) {
                switchPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        MainWidgetProvider.MyPreferences.setBoardUse(context, (boolean) newValue);
                        return true;
                    }
                });
            }
        }

        {
            SwitchPreference switchPref = (SwitchPreference) this.findPreference(getString(R.string.key_board_transparent));
            if (switchPref != null) {
                switchPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        MainWidgetProvider.MyPreferences.setBoardTransparent(context, (boolean) newValue);
                        return true;
                    }
                });
            }
        }

        {
            SwitchPreference switchPref = (SwitchPreference) this.findPreference(getString(R.string.key_statusbar_use));
            if (switchPref != null) {
                switchPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        MainWidgetProvider.MyPreferences.setStatusBarIcon(context, (boolean) newValue);
                        return true;
                    }
                });
            }
        }

        {
            // ListPreference delivers the chosen entry value as a String. It is parsed as a long
            // and narrowed to int, so a non-numeric value would throw NumberFormatException out of
            // the listener.
            ListPreference listPref = (ListPreference) this.findPreference(getString(R.string.key_list_drawing_skill_2));
            if (listPref != null) {
                listPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        int pos = (int) Long.parseLong((String) newValue);

                        MainWidgetProvider.MyPreferences.setDrawingSkill(context, pos);

                        return true;
                    }
                });
            }
        }

        {
            ListPreference listPref = (ListPreference) this.findPreference(getString(R.string.key_list_drawing_pen_thickness));
            if (listPref != null) {
                listPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        int pos = (int) Long.parseLong((String) newValue);

                        MainWidgetProvider.MyPreferences.setDrawingThickness(context, pos);

                        return true;
                    }
                });
            }
        }

        {
            ListPreference listPref = (ListPreference) this.findPreference(getString(R.string.key_list_drawing_interval_2));
            if (listPref != null) {
                listPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        // The list value is scaled by 1000 before storing, e.g. "30" becomes
                        // 30000. This is the scale the getDrawingInterval check above relies on.
                        long value = Long.parseLong((String) newValue) * 1000;

                        MainWidgetProvider.MyPreferences.setDrawingInterval(context, value);

                        return true;
                    }
                });
            }
        }

        {
            ListPreference listPref = (ListPreference) this.findPreference(getString(R.string.key_list_drawing_colortype));
            if (listPref != null) {
                listPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        int pos = (int) Long.parseLong((String) newValue);

                        MainWidgetProvider.MyPreferences.setDrawingColorType(context, pos);

                        return true;
                    }
                });
            }
        }

        {
            ListPreference listPref = (ListPreference) this.findPreference(getString(R.string.key_list_drawing_direction));
            if (listPref != null) {
                listPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        int pos = (int) Long.parseLong((String) newValue);

                        MainWidgetProvider.MyPreferences.setDrawingDirection(context, pos);

                        return true;
                    }
                });
            }
        }

        {
            ListPreference listPref = (ListPreference) this.findPreference(getString(R.string.key_list_drawing_num));
            if (listPref != null) {
                listPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        int pos = (int) Long.parseLong((String) newValue);

                        MainWidgetProvider.MyPreferences.setDrawingNumPos(context, pos);

                        return true;
                    }
                });
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Finishing on pause ends the screen whenever it leaves the foreground. Returning to
        // settings therefore always goes through onCreate, which resends the reload broadcast and
        // rechecks the exemption.
        this.finish();
    }
}
