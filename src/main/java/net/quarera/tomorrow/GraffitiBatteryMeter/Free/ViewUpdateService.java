/*
 * Builds the widget's view: it draws the battery meter bitmap when the shared state in
 * MainWidgetProvider allows, otherwise uses a static image, attaches a click that opens
 * WidgetPreferences, and pushes the result to the provider's widgets.
 */
package net.quarera.tomorrow.GraffitiBatteryMeter.Free;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;

public class ViewUpdateService {
	private DrawBatteryMeter m_dbm = null;
	
	public void startDraw(Context context) {
		boolean bDraw = true;
		// Drawing is skipped when the interval is under 1000, or when the battery scale or level
		// is still negative.
		if(MainWidgetProvider.MyPreferences.getDrawingInterval() < 1000 ||
		   MainWidgetProvider.getBatteryScale() < 0 ||
		   MainWidgetProvider.getBatteryLevel() < 0) {
			bDraw = false;
		}
		// With one start error the meter is still drawn; from two errors on it is not.
		if(1 < MainWidgetProvider.ms_nServiceStartErrorCount) {
			bDraw = false;
		}

		m_dbm = new DrawBatteryMeter();
		
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.main_widget_provider);
		ComponentName widget = new ComponentName(context, MainWidgetProvider.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		if(manager == null) {
			return;
		}

		Bitmap bmp = null;
		if(bDraw) {
			bmp = m_dbm.drawBatteryMeterPanel();
		}

		if(bmp == null) {
			// Any start error shows battery_setup, otherwise battery_wait; e.g. an interval of 500
			// with no errors gives battery_wait.
			if(0 < MainWidgetProvider.ms_nServiceStartErrorCount) {
				bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.battery_setup);
			} else {
				bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.battery_wait);
			}
		}
		remoteViews.setImageViewBitmap(R.id.MainImageView, bmp);
		// リスナーの設定
		{
			Intent pref_i = new Intent(context, WidgetPreferences.class);
			PendingIntent pen_i = PendingIntent.getActivity(
					context,
					0,
					pref_i,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			if(pen_i != null) {
				remoteViews.setOnClickPendingIntent(R.id.MainImageView, pen_i);
			}
		}
		manager.updateAppWidget(widget, remoteViews);
	}
}
