/*
 * Renders a hand-drawn-looking battery gauge into a fresh 140x140 bitmap each time
 * drawBatteryMeterPanel runs, using the battery level and charging state from MainWidgetProvider
 * and the drawing preferences. The outline points, the ten bar segments and the percent digits are
 * each jittered with Math.random, with stronger jitter as the drawing skill rises. The outline is
 * built first, and the bars are derived from its jittered corners. Only bars up to the level are
 * stroked, with the top one shortened, and then the digits are drawn. InitProc must run first
 * because it creates the bitmap, canvas, paint and work arrays that every draw helper shares.
 */
package net.quarera.tomorrow.GraffitiBatteryMeter.Free;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

public final class DrawBatteryMeter {

	// Members
	private Bitmap m_bitmap = null;
	/**
	 * Wraps m_bitmap, so every draw helper paints into the bitmap created by the latest InitProc.
	 */
	private Canvas m_bmpCanvas = null;
	/**
	 * Shared by all draw helpers, and each call overwrites its style, color and stroke width
	 * before drawing.
	 */
	private Paint m_bmpPaint = null;

	// Constants
	private static final boolean ms_bDrawBattery = true;	// バッテリーを描画する
	/**
	 * Half the bitmap side, so the bitmap is 140x140 and (70,70) is both the default frame center
	 * and the rotation pivot.
	 */
	private static final float ms_fPanelRadius = 70;
	private static final float ms_fPanelRadius_base = 35;
	private static final float ms_fMul = 2.f;
	/**
	 * Twenty x,y points, relative to the frame center, that trace one closed outline. It starts at
	 * the bottom-left corner (-38,56), goes up the left side, crosses the top with the terminal
	 * bump (x -8..8, y -56), comes down the right side and returns along the bottom. Indices 8/9,
	 * 22/23 and 30/31 are the top-left, top-right and bottom-right corners.
	 */
	private static final float[] ms_afBatteryTop = {
		  -38,  56, -38,  26, -38,  0,
		  -38, -26, -38, -48, -20, -48,
		   -8, -48,  -8, -56,   8, -56,
		    8, -48,  20, -48,  38, -48,
		   38, -26,  38, 0,     38,  26,
		   38,  56,  20,  56,  0,    56,
		  -20,  56, -38,  56,
		  };
	/**
	 * Jittered copy of the outline, sized to match it in InitProc and rewritten on every draw.
	 */
	private float[] m_afBatteryTop_Work;
	/**
	 * Ten bars of four floats each (left x, left y, right x, right y), with bar 0 at the bottom.
	 */
	private float[] m_afMarkTop_Work;
	/**
	 * One polyline of x,y pairs per digit, indexed by the digit's value and centered near the
	 * origin.
	 */
	private static final float[][] ms_aafNumber = {
		{ 1.5f,-12, -3,-10.2f,   -5, -7, -7,    -1, -7, 4, -6, 10, -3, 13, 1, 12, 4,  9, 6,  3, 6, 0, 6, -5, 5, -8.2f, 4.5f,-10,  2,-12, },	// 0
		{-1,-9,  2,-12, 1,-3.7f,   0,  4.7f, -1,13, },	// 1
		{   -5,-8.5f, -2,-12,  3,-12, 5,-9, 5,-5, 2, 1, -2,  6,-6.5f,13,  2,13, 5,12, },	// 2
		{-5.5f,-9, -2,-12,  3,-12, 5,-9, 5,-5, -1,  0,  4, 3,  5,  6, 4,10, 0,13.5f,-6.5f,12.5f, },	// 3
		{              6.5f, 7, 0, 7, -6.5f, 7, -2.8f, 1, 0.9f, -5, 5,-12, 4,-3,  3,  5, 2,13.5f, },	// 4
		{   6,-12, -3,-11, -3,-11, -5,-1,  1,-1,  4,  1, 6,  4, 5, 8,  2,11, -4,13.5f,-7,13, },	// 5
		{  1,-12.5f, -2,-6, -5, 1, -6,   7, -5, 11, -2,13.5f, 1.8f,13,  5,8.1f, 5,2.3f, 2.8f,-0.6f, 1, -0.6f,-2, -0.0f,-5.5f, 4, },	// 6
		{-5.5f,-11,  1,-11.5f, 6,-12,  3, -4,  1,  3, -2,13.5f, },	// 7
		{    5.5f,-7.5f,  4,-10.5f, 2,-12, -1,-12, -3,-10, -4.7f,-6.5f, -5,-4.f, -3,-1,  3,  2, 6, 6.5f, 6, 9, 4,12.5f,  0,14, -4,13.5f, -6,10, -5.3f, 6, -2, 2.4f,  1,-0.5f,  4,-3.4f,  6,-5.5f, },	// 8
		{ 5.5f,-6,  3.5f,-10,  0,-12, -4.5f,-9, -5.5f, -4.5f, -6, -2, -4.5f, 1, -2,  2,  1, 1, 4.7f, -3.5f, 6, -5, 3.5f,1, 1,7, -2, 13.5f, },	// 9
	};

	// 毎回新しいメーターを描画する
	public final void InitProc()
	{
		// A new bitmap is created on every call, so a bitmap returned earlier is not drawn into
		// again by this class.
		m_bitmap = Bitmap.createBitmap(
			(int)(ms_fPanelRadius * 2), (int)(ms_fPanelRadius * 2), Bitmap.Config.ARGB_8888);
		if ( m_bitmap == null ) return;

		m_bmpCanvas = new Canvas();
		m_bmpCanvas.setBitmap(m_bitmap);

		m_bmpPaint = new Paint();
		m_bmpPaint.setAntiAlias(true);
		m_bmpPaint.setStrokeCap(Paint.Cap.ROUND);
		m_bmpPaint.setStrokeJoin(Paint.Join.ROUND);

		m_afBatteryTop_Work = new float[ms_afBatteryTop.length];
		m_afMarkTop_Work = new float[40];
	}
	public final Bitmap drawBatteryMeterPanel()
	{
		// Because of this call, each result is a separate bitmap with freshly sized work arrays.
		InitProc();
		if (m_bitmap == null || m_bmpCanvas == null || m_bmpPaint == null)
			return null;

		// Bitmap を透明で描き換え
		m_bitmap.eraseColor(Color.argb(0, 0, 0, 0));

		int level = 0;				// バッテリー残量 100 が満充電
		int levelScale = MainWidgetProvider.getBatteryScale();
		int levelLevel = MainWidgetProvider.getBatteryLevel();
		if (levelScale > 0 && levelLevel >= 0) {
			// Integer percentage: a level of 37 on a scale of 50 gives 74. A zero scale or a
			// negative level leaves 0.
			level = (levelLevel * 100 / levelScale);
		}
		if (level > 100) level = 100;
		boolean isCharging = MainWidgetProvider.getBatteryCharging();	// 充電中か
		int colorFrame;
		int colorPrimary;

		Path path = new Path();

		// 描画関連クラス1 Matrix クラスをインスタンス化
		Matrix matrix = new Matrix();

		// 描画能力レベル
		int nDrawingSkill = MainWidgetProvider.MyPreferences.getDrawingSkill();
		// When the preference is out of range, skill is derived from the level: (100-level)/10,
		// raised by one if under 3, capped at 7. So 85% gives 2, 20% gives 7 and 100% gives 1,
		// which keeps skill within 1..7.
		if (nDrawingSkill < 1 || nDrawingSkill > 7) {
			nDrawingSkill = (100 - level) / 10;
			if (nDrawingSkill < 3) {
				nDrawingSkill++;
			}
			if (nDrawingSkill > 7) {
				nDrawingSkill = 7;
			}
		}

		// 描画の向き
		int nDrawingDirection = MainWidgetProvider.MyPreferences.getDrawingDirection();
		// 0 is upright, 1 rotates +90 degrees and 2 rotates -90 degrees about the panel center
		// (70,70).
		if (nDrawingDirection < 0 || nDrawingDirection > 2) {
			nDrawingDirection = 0;
		}
		if (nDrawingDirection != 0) {
			// 描画関連クラス2 Matrix クラスでの変形情報の設定
			// （ setRotate：回転角度と回転の中心点の設定 ）
			matrix.reset();
			matrix.setRotate(
				(nDrawingDirection == 1) ? 90 : -90,
				ms_fPanelRadius, ms_fPanelRadius);
		}

		// 文字の出現場所
		int nNumberDrawPos = MainWidgetProvider.MyPreferences.getDrawingNumPos();
		// 0 draws no digits, 1 places them above the battery (V -49) and 2 below it (V 49).
		if (nNumberDrawPos < 0 || nNumberDrawPos > 2) {
			nNumberDrawPos = 2;
		}

		// 太さ
		int myPaintWidthSetting = MainWidgetProvider.MyPreferences.getDrawingThickness();
		if (myPaintWidthSetting < 1 || myPaintWidthSetting > 5) {
			myPaintWidthSetting = 3;
		}
		// Settings 1..5 give pen widths 2..10, and the default setting 3 gives 6.
		float fPenWidth = 2*myPaintWidthSetting;	// 太さ

		// 基本色
		if (MainWidgetProvider.MyPreferences.getDrawingColorType() <= 1) {
			// These are RGB values with a zero alpha byte. Alpha is added further down by
			// subtracting from the top byte.
			colorFrame = isCharging ? 0x008000 : 0x000000;
			colorPrimary = 0xffffff;
		} else {
			colorFrame = isCharging ? 0xa0ffff : 0xffffff;
			colorPrimary = 0x000000;
		}
		int colorMeter = 0;

		// メーター色
		if (MainWidgetProvider.MyPreferences.getDrawingColorType() <= 1) {
			if (level >= 50) {
				// Red rises from 0 at 100% to 0xFF at 50% while blue stays full. 75% gives
				// 25*255/50 = 127, i.e. 0x7F00FF. Below 50% red is full, and blue fades out: 40%
				// adds 15*255/25 = 153, giving 0xFF0099. At 25% or less the color is pure red.
				colorMeter = (100-level) * 255 / 50 * 65536 + 255;
			} else {
				colorMeter = 0xff0000;
				if (level > 25) {
					colorMeter += (level-25) * 255 / 25;
				}
			}
		} else {
			if (level >= 50) {
				// Same ramp but with green: 100% is 0x00FF00, 50% is 0xFFFF00, and from 50% down
				// to 25% green fades out to pure red.
				colorMeter = (100-level) * 255 / 50 * 65536 + 65280;
			} else {
				colorMeter = 0xff0000;
				if (level > 25) {
					colorMeter += (level-25) * 255 / 25 * 256;
				}
			}
		}

		// 揺らぎ開始
		float fMulBatteryV = 1.0f;	// バッテリー位置のゆらぎ比率
		float fMulBatteryH = 1.0f;	// バッテリー位置のゆらぎ比率
		if (nDrawingSkill > 0) {
			double dRandom = Math.random();
			// At skill 7, fMulBatteryV falls in [0.65, 1] and fMulBatteryH in [0.58, 1].
			// Even indices (x) use the second factor and odd indices (y) use the first.
			fMulBatteryV = 1 - (float) (Math.random() * (nDrawingSkill * 0.05f));
			fMulBatteryH = 1 - (float) (0.06f * nDrawingSkill * dRandom);
		}
		float fPosPlusH = 0;	// 描画位置のゆらぎ
		float fPosPlusV = 0;	// 描画位置のゆらぎ
		float myFrameCenterH = ms_fPanelRadius;
		float myFrameCenterV = ms_fPanelRadius;
		if (nDrawingSkill > 0) {
			// The position jitter range grows as the outline shrinks. At skill 7 with fMulBatteryH
			// at 0.58, 19*0.42 gives about 8, which doubles to about 16 px each way.
			float fRandRangeH = 19 * (1 - fMulBatteryH);
			float fRandRangeV = 19 * (1 - fMulBatteryV);
			if (nDrawingSkill >= 7 && level <= 20) {
				fRandRangeH += 3;
				fRandRangeV += 3;
			}
			fRandRangeH *= 2;
			fRandRangeV *= 2;
			// When digits are shown, the outline is squeezed to 0.7 along its screen-vertical axis
			// and its center moves away from the digit side. Upright, the center moves to V 83 for
			// top digits and V 57.5 for bottom digits.
			if (nNumberDrawPos != 0) {
				// 数字を描く場所を空ける
				if (nDrawingDirection == 0) {
					fMulBatteryV *= 0.7f;
					fRandRangeV *= 0.7f;
					myFrameCenterV = (nNumberDrawPos==1) ? 83 : 57.5f;
				} else {
					fMulBatteryH *= 0.7f;
					fRandRangeH *= 0.7f;
					myFrameCenterH = ((
						(nNumberDrawPos==1)&&(nDrawingDirection==1)) ||
						((nNumberDrawPos==2)&&(nDrawingDirection==2)) ?
						83 : 57);
				}
			}
			// Offsets are uniform in [-range, range). fPosPlusH and fPosPlusV are kept so the
			// digits can follow the frame later.
			if (fRandRangeH > 0 || fRandRangeV > 0) {
				fPosPlusH = (float) (Math.random() * (fRandRangeH * 2) - fRandRangeH);
				myFrameCenterH += fPosPlusH;
				fPosPlusV = (float) (Math.random() * (fRandRangeV * 2) - fRandRangeV);
				myFrameCenterV += fPosPlusV;
			}
		}

		// 背景を描きます。
		if (MainWidgetProvider.MyPreferences.getBoardUse()) {
			RectF re = new RectF();

			re.set( 0, 0, ms_fPanelRadius*2, ms_fPanelRadius*2 );
			// Subtracting from the top byte sets alpha. For example, 0xFFFFFF - 0x60000000 gives
			// 0xA0FFFFFF, and subtracting 0x01000000 gives an opaque color. The rounded rectangle
			// covers the whole panel.
			myDrawRect(	// Rect を塗り潰します。
						Paint.Style.FILL,
						colorPrimary - (
							MainWidgetProvider.MyPreferences.getBoardTransparent() ? (
								(MainWidgetProvider.MyPreferences.getDrawingColorType() <= 1) ? 0x60000000 : 0x80000000
								) : 0x01000000),
						re, 1 );
		}

		if ( MainWidgetProvider.MyPreferences.getDrawingTransparent() ) {
			// colorFrame and colorMeter hold only RGB with a zero alpha byte, so subtracting
			// wraps the top byte into alpha: 0x000000 - 0x70000000 = 0x90000000 (alpha 0x90), and
			// 0x008000 - 0x01000000 = 0xFF008000 (opaque).
			colorFrame -= 0x70000000;
			colorMeter -= 0x70000000;
		} else {
			colorFrame -= 0x01000000;
			colorMeter -= 0x01000000;
		}
		// The jitter accumulates across successive points, making a random walk, so neighbouring
		// points drift together and the outline stays a continuous wobbly line instead of
		// zigzagging.
		double dOldFurafuraH = 0;
		double dOldFurafuraV = 0;

		// 外枠の座標
		for (int i = 0; i < ms_afBatteryTop.length; ++i) {	// x,y
			//--------------------------------------------------
			// バッテリー位置のゆらぎ
			//--------------------------------------------------
			if ((i % 2) == 0) {	// x
				m_afBatteryTop_Work[i] = ms_afBatteryTop[i] * fMulBatteryH;
			} else {
				m_afBatteryTop_Work[i] = ms_afBatteryTop[i] * fMulBatteryV;
			}
			{
				if (nDrawingSkill != 0) {
					// Each step is uniform in ±(skill+0.5)/2, scaled by 0.05*skill+0.65 and then
					// by 0.9 for x or 0.7 for y. At skill 4 the x step stays within
					// ±2.25*0.85*0.9, about ±1.72.
					double dRandRange = nDrawingSkill + 0.5;
					double dTemp = Math.random() * dRandRange - dRandRange/2;
					dTemp *= (nDrawingSkill * 0.05 + 0.65);
					dTemp *= ((i % 2) == 0) ? 0.9f : 0.7f;	// 1点目と２点目でずらす
					if (nDrawingSkill >= 7 && level <= 20) {
						dTemp *= 1.6f;	// ダイオウイカ最大パワー
					}
					// 変化量の合計を長さ制限内に収める
					if ((i % 2) == 0) {
						dOldFurafuraH += dTemp;
						// The running drift is clamped to ±1.5*skill and then doubled, so at skill
						// 7 an x coordinate moves by at most 21 px.
						final double dFurafuraMaxH = 1.5*nDrawingSkill;	// 長さ制限
						dOldFurafuraH = Math.min(Math.max(dOldFurafuraH,
							-dFurafuraMaxH), dFurafuraMaxH);
						m_afBatteryTop_Work[i] += (float) dOldFurafuraH * 2;
					} else {
						dOldFurafuraV += dTemp;
						// The vertical drift limit is tighter: ±0.5*skill, doubled, so at most 7
						// px at skill 7.
						final double dFurafuraMaxV = 0.5*nDrawingSkill;	// 長さ制限
						dOldFurafuraV = Math.min(Math.max(dOldFurafuraV,
							-dFurafuraMaxV), dFurafuraMaxV);
						m_afBatteryTop_Work[i] += (float) dOldFurafuraV * 2;
					}
				}
			}
		}
		// 終点のX座標が始点から離れすぎないよう補正
		int nMaxX = ms_afBatteryTop.length - 2;
		// Index 38 is the x of the closing point. If the closing point ends more than 12 px left
		// of the start, it is moved right by 10. A start of -30 with an end of -44 (14 apart)
		// moves the end to -34.
		if (m_afBatteryTop_Work[0] - m_afBatteryTop_Work[nMaxX] > 12) {
			m_afBatteryTop_Work[nMaxX] = m_afBatteryTop_Work[nMaxX] + 10;
		}

		// 左右反転させます。
		if (	(nDrawingDirection==1 && nNumberDrawPos==2) ||
				(nDrawingDirection==2 && nNumberDrawPos==1) ) {
			for (int i = 0; i < m_afBatteryTop_Work.length; ++i){
				if (i % 2 == 0) {
					m_afBatteryTop_Work[i] = -m_afBatteryTop_Work[i];
				}
			}
		}

		// 外枠を描くにゃ
		{
			// One Path is reused for the outline, the bars and each digit, so it is reset before
			// each.
			path.reset();
			makePathLine(path, m_afBatteryTop_Work);

			// The offset must come before the rotation because the rotation pivot (70,70) is in
			// bitmap coordinates.
			path.offset(myFrameCenterH, myFrameCenterV);

			// Context 描画関連クラス3 Path クラスにmatrix を変形情報として設定します。
			if (nDrawingDirection != 0) {
				path.transform(matrix);
			}

			myDrawPath(Paint.Style.STROKE,
				colorFrame,
				path, fPenWidth );
		}

		// メーターを描くにゃ
		// 充電目盛り
		float fTopX = m_afBatteryTop_Work[0];
		float fTopY  = m_afBatteryTop_Work[1];
		float fTopYEnd = m_afBatteryTop_Work[39];
		fTopY = Math.min(fTopY, fTopYEnd);
		float fTopX1 = m_afBatteryTop_Work[8];
		float fTopY1 = m_afBatteryTop_Work[9];
		float fTopX2 = m_afBatteryTop_Work[22];
		float fTopY2 = m_afBatteryTop_Work[23];
		float fTopX3 = m_afBatteryTop_Work[30];
		float fTopY3 = m_afBatteryTop_Work[31];
		{
			// dTemp is in [0, 0.5*skill). It is added to each left end and subtracted from each
			// right end, so all bars shorten by the same random inset.
			double dRandTop = Math.random();
			double dRandRange = nDrawingSkill * 0.5;
			double dTemp = dRandTop * dRandRange;
			double dRandBottom = Math.random();
			dRandBottom *= nDrawingSkill * 0.015;
			double dScale = 1 - dRandBottom;
			if (nDrawingSkill >= 7 && level <= 20) {
				dTemp *= 1.5;	// ダイオウイカ最大パワー
			}
			// Mirrored, the bars run from right to left, so the inset turns with them.
			if (fTopX3 < fTopX) { dTemp = -dTemp; }
			for (int i = 0; i < 40; ++i) {
				// i+0 は線の始点(左)のX、
				// i+1 は線の始点(左)のY、
				// i+2 は線の終点(右)のX、
				// i+3 は線の終点(右)のY、
				switch (i % 4) {
					case 0:
						// Unjittered, the left end is -38 + 76*0.07 = -32.68 and the right end is
						// 32.68. The y of bar n is 56 - 104*(n+1)/11, so bar 0 sits at 46.5 and
						// bar 9 at -38.5 when dScale is 1.
						m_afMarkTop_Work[i] = (fTopX1 - fTopX) * ((i / 4) + 1) / 11 + fTopX;
						m_afMarkTop_Work[i] += (fTopX3 - fTopX) * 0.07f + dTemp;
						break;
					case 1:
						// dScale lies in [1 - 0.015*nDrawingSkill, 1] and squeezes the bars toward
						// the bottom.
						m_afMarkTop_Work[i] =
							(float) dScale * ((fTopY1 - fTopY) * ((i / 4) + 1) / 11) + fTopY;
						break;
					case 2:
						m_afMarkTop_Work[i] = fTopX3 + (fTopX2 - fTopX3) * ((i / 4) + 1) / 11;
						m_afMarkTop_Work[i] -= (fTopX3 - fTopX) * 0.07f + dTemp;
						break;
					case 3:
						m_afMarkTop_Work[i] =
							(float) dScale * ((fTopY2 - fTopY3) * ((i / 4) + 1) / 11) + fTopY3;
						break;
				}
			}
		}

		// 充電目盛りにゆらぎを加える
		{
			// When digits are shown, jitter along the squeezed axis is cut to 0.7 to match the
			// squeezed outline.
			float fMouleX = 1.0f;
			float fMouleY = 1.0f;
			if (nNumberDrawPos != 0) {
				if (nDrawingDirection == 0) {
					fMouleX = 1;
					fMouleY = 0.7f;
				} else {
					fMouleX = 0.7f;
					fMouleY = 1;
				}
			}
			for (int i = 0; i < 40; ++i) {
				// With a level of 0 no bars are drawn, so the jitter is skipped.
				if (nDrawingSkill <= 0 || level <= 0) {
					break;
				}
				double dRandom = Math.random();
				final double dRandRange = nDrawingSkill + 0.5;
				// Unlike the outline, each bar coordinate gets its own independent offset of
				// ±(skill+0.5)/2, doubled. That offset is then scaled by a per-axis factor that
				// grows with skill.
				dRandom = dRandom * dRandRange - dRandRange/2;
				if (nDrawingSkill >= 7 && level <= 20) {
					dRandom *= 1.5;	// ダイオウイカ最大パワー
				}
				// ゆらぎは大きめで
				dRandom *= 2;
				if ((i % 2) == 0) {
					if (nDrawingSkill > 4) {
						m_afMarkTop_Work[i] += (float) (dRandom * fMouleX * 1.2);
					} else if (nDrawingSkill == 4) {
						m_afMarkTop_Work[i] += (float) (dRandom * fMouleX * 1.0);
					} else {
						m_afMarkTop_Work[i] += (float) (dRandom * fMouleX * 0.8);
					}
				} else {
					if (nDrawingSkill > 4) {
						m_afMarkTop_Work[i] += (float) (dRandom * fMouleY * 0.55);
					} else if (nDrawingSkill == 4) {
						m_afMarkTop_Work[i] += (float) (dRandom * fMouleY * 0.5);
					} else {
						m_afMarkTop_Work[i] += (float) (dRandom * fMouleY * 0.45);
					}
				}
			}
		}

		// 上限値による描画制御
		if (level > 0) {
			// The index of the top bar to draw: levels 1..10 give bar 0, 11..20 give bar 1, and
			// 100 gives bar 9.
			int nTopBarIndex = (level - 1) / 10;

			//--------------------------------------------------
			// メーターの描画
			//--------------------------------------------------
			path.reset();
			// 37% gives 3, so the top bar loses 3/20 of its length at each end and keeps 70%. A
			// multiple of ten gives 10, which leaves the bar whole.
			float fRatioUntilCount = (10 - level % 10);
			boolean bStart = false;
			for (int i = 0; i < m_afMarkTop_Work.length; i++) {
				// 描写順
				if (i % 4 == 0) {
					// The loop breaks right after the top bar, so bStart is only set while that
					// bar is being processed. The shortening changes the work array in place.
					if (i / 4 > nTopBarIndex) break;
					if (i / 4 == nTopBarIndex) {
						bStart = true;
					}
				}
				if (bStart) {
					// 最後の目盛りは端数に応じて短くする
					if (fRatioUntilCount < 10) {
						float fDiffSenX = (m_afMarkTop_Work[i + 2] -
									m_afMarkTop_Work[i])
										* fRatioUntilCount / (10 * 2);
						m_afMarkTop_Work[i] += fDiffSenX;
						m_afMarkTop_Work[i + 2] -= fDiffSenX;
					}
				}
				path.moveTo( m_afMarkTop_Work[i+0], m_afMarkTop_Work[i+1] );
				// Together with the loop's ++, this advances i by four. Each bar becomes its own
				// moveTo/lineTo subpath.
				i += 3;
				path.lineTo( m_afMarkTop_Work[i-1], m_afMarkTop_Work[i] );
			}

			path.offset(myFrameCenterH, myFrameCenterV);

			if (nDrawingDirection != 0) {
				path.transform(matrix);
			}

			// バッテリー残量途中の描画
			float fPenWid = fPenWidth;
			// Upright with digits, the bars are packed into 70% of the height, so the stroke is
			// thinned by the same factor.
			if (fPenWidth > 2 && nDrawingDirection == 0 && nNumberDrawPos != 0) {
				fPenWid *= 0.70f;
			}
			myDrawPath(Paint.Style.STROKE, colorMeter, path, fPenWid);
		}

		// 数字を描くにゃ
		if (nNumberDrawPos != 0) {
			float fNumberDrawPosH = 0;
			// This is the x of the ones digit, relative to the panel center, and each further
			// digit is drawn 31 px to the left. For 100 the digits sit at 27, -4 and -35, which
			// keeps the number roughly centered.
			if (level >= 100) {
				fNumberDrawPosH = 27;
			} else if (level < 10) {
				fNumberDrawPosH = -2;
			} else {
				fNumberDrawPosH = 15;
			}
			float fNumberDrawPosV =
				(nNumberDrawPos == 1) ?		// 上に書く
				-49 : 49;
			if (nDrawingDirection != 0) {
				// This uses integer arithmetic: at skill 4, 3*3/2 gives 4, which pulls rotated
				// digits 4 px toward the center.
				float fAreaMoule = (7 - nDrawingSkill) * 3 / 2;
				if (nNumberDrawPos == 1) {
					fNumberDrawPosV += fAreaMoule;
				} else {
					fNumberDrawPosV -= fAreaMoule;
				}
			}

			// The digits are never rotated, so in rotated layouts the frame's horizontal jitter
			// moves them vertically. fShrink is non-negative here because fMulBatteryV was scaled
			// by 0.7. Digits follow the frame only toward the panel center, never out toward the
			// edge.
			if (nDrawingDirection == 0) {
				fNumberDrawPosH += fPosPlusH;
				float fShrink = (0.7f - fMulBatteryV) * ms_fPanelRadius * 0.5f;
				if (nNumberDrawPos == 1 && (fPosPlusV + fShrink) > 0) {
					fNumberDrawPosV += fPosPlusV + fShrink;
				} else if (nNumberDrawPos == 2 && (fPosPlusV - fShrink) < 0) {
					fNumberDrawPosV += fPosPlusV - fShrink;
				}
			} else if (nDrawingDirection == 1) {
				fNumberDrawPosH -= fPosPlusV;
				float fShrink = (0.7f - fMulBatteryH) * ms_fPanelRadius * 0.5f;
				if (nNumberDrawPos == 1 && (fPosPlusH + fShrink) > 0) {
					fNumberDrawPosV += fPosPlusH + fShrink;
				} else if (nNumberDrawPos == 2 && (fPosPlusH - fShrink) < 0) {
					fNumberDrawPosV += fPosPlusH - fShrink;
				}
			} else {
				fNumberDrawPosH += fPosPlusV;
				float fShrink = (0.7f - fMulBatteryH) * ms_fPanelRadius * 0.7f;
				if (nNumberDrawPos == 1 && (fPosPlusH - fShrink) < 0) {
					fNumberDrawPosV -= fPosPlusH - fShrink;
				} else if (nNumberDrawPos == 2 && (fPosPlusH + fShrink) > 0) {
					fNumberDrawPosV -= fPosPlusH + fShrink;
				}
			}

			// Digits are taken least significant first. Because the loop stops once nothing
			// remains after the first column, 0 still draws a single "0" and 100 draws three
			// digits.
			int nNumTemp = level;
			for (int nColumn = 0; nColumn < 3; ++nColumn) {
				if (nColumn > 0 && nNumTemp <= 0) break;

				int nLineNumber = nNumTemp % 10;
				nNumTemp /= 10;

				int nTemp = ms_aafNumber[nLineNumber].length;

				// A scaled copy is made for each digit (1.4 wide, 0.8 tall), so the shared table
				// is never altered.
				float[] afNumAxis = new float[nTemp];
				for (int i = 0; i < ms_aafNumber[nLineNumber].length; ++i) {
					if ((i % 2) == 0) {		// Horizontal
						afNumAxis[i] = ms_aafNumber[nLineNumber][i] * 1.4f;
					} else {				// Vertical
						afNumAxis[i] = ms_aafNumber[nLineNumber][i] * 0.8f;
					}
				}

				// This is another unclamped random walk of ±skill/4 per step. Vertical steps are
				// damped by 0.7, and further damped for the rounder digits 0 and 6 and for 4, 8
				// and 9.
				double dAllOffSetV = 0;
				double dAllOffSetH = 0;
				if (nDrawingSkill > 0) {
					for (int k = 0; k < nTemp; k++){
						double dRandTop = Math.random();
						double dRandRange = nDrawingSkill * 0.5;
						double dTemp = dRandTop * dRandRange - dRandRange/2;
						if (nDrawingSkill >= 5) {
							dTemp *= 1.1f;
						}
						if (nDrawingSkill >= 7 && level <= 20) {
							dTemp *= 1.2f;	// ダイオウイカ最大パワー
						}
						if ((k % 2) == 0) {
							dAllOffSetH += dTemp;
						} else {
							dTemp *= 0.7;
							if (nLineNumber == 0 || nLineNumber == 6) {
								dTemp *= 0.45;
							} else if (nLineNumber == 4 || nLineNumber == 8
								|| nLineNumber == 9) {
								dTemp *= 0.55;
							}
							dAllOffSetV += dTemp;
						}
						afNumAxis[k] += (float) (((k % 2) == 0) ? dAllOffSetH : dAllOffSetV);
					}
				}

				path.reset();
				// At 30% or below, the digits take the warning meter color instead of the frame
				// color.
				int nColor = (level > 30) ? colorFrame : colorMeter;

						makePathLine(path, afNumAxis);
				{
					path.offset(fNumberDrawPosH + ms_fPanelRadius,
						fNumberDrawPosV + ms_fPanelRadius);
					myDrawPath(Paint.Style.STROKE,
						nColor,
						path, (fPenWidth > 2) ? 0.86f * fPenWidth : fPenWidth);
				}

				fNumberDrawPosH -= 31;
			}
		}

		// The bitmap is returned without being copied. The next call replaces m_bitmap instead of
		// drawing over this one.
		return m_bitmap;
	}

	/**
	 * Draws with whatever style, color and width the paint was last given. It requires InitProc to
	 * have run.
	 */
	public void myDrawLine(PointF startPoint, PointF endPoint)
	{
		m_bmpCanvas.drawLine(
			startPoint.x, startPoint.y, endPoint.x, endPoint.y, m_bmpPaint);
	}

	/**
	 * The stroke width is ignored for FILL. The corners are rounded with a 10 px radius.
	 */
	public void myDrawRect(Paint.Style style, int color, RectF re, int width)
	{
		if (m_bmpCanvas == null || m_bmpPaint == null) return;

		m_bmpPaint.setStyle(style);
		m_bmpPaint.setColor(color);
		m_bmpPaint.setStrokeWidth(width);

		m_bmpCanvas.drawRoundRect(re, 10, 10, m_bmpPaint);
	}

	/**
	 * Has no null guard, so InitProc must have created the canvas and paint first.
	 */
	public void myDrawPath(Paint.Style style, int color, Path path, float width)
	{
		m_bmpPaint.setStyle(style);
		m_bmpPaint.setColor(color);
		m_bmpPaint.setStrokeWidth(width);

		m_bmpCanvas.drawPath(path, m_bmpPaint);
	}

	/**
	 * Appends a polyline to the path without resetting it. afAxis must hold an even count of at
	 * least two floats.
	 */
	public void makePathLine(Path path, float[] afAxis)
	{
		if (path == null) {
			return;
		}
		path.moveTo(afAxis[0], afAxis[1]);
		for (int i = 2; i < afAxis.length; i+=2) {
			path.lineTo(afAxis[i], afAxis[i+1]);
		}
	}
}
