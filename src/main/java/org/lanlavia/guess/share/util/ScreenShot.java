/*
 * Saves screenshots as PNG files for sharing. captureActivity draws the window's decor view into
 * its drawing cache and passes it to saveShot, which always asks saveBannerShot to make the image
 * 640 pixels wide. The bottom 100 pixels are then covered with the asset banner.png and the result
 * is written to the cache folder. Each public method returns the file path, or null when something
 * fails or the file was not written.
 */
package org.lanlavia.guess.share.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.lanlavia.util.AppLog;

public class ScreenShot {

	/**
	 * PNG is lossless, so the quality value 80 has no effect.
	 */
	private static void writePng(Bitmap bitmap, String path) {
		FileOutputStream out;
		try {
			out = new FileOutputStream(path);
			if (out != null) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
				out.flush();
				out.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String captureActivity(Activity act) {
		String path = null;
		try {
			View view = act.getWindow().getDecorView();
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache();

			// The cache bitmap is recycled inside saveBannerShot before destroyDrawingCache runs.
			Bitmap bitmap = view.getDrawingCache();
			path = ScreenShot.saveShot(act, "guessscreen.png", bitmap);
			view.destroyDrawingCache();
		} catch (Exception e) {
			e.printStackTrace();
			path = null;
		}
		return path;
	}

	public static String saveBannerShot(Activity activity, String fileName,
			Bitmap bitmap, boolean showFootprint) {
		String path = null;

		try {
			// The external cache folder is preferred when it exists; otherwise the internal cache
			// folder is used.
			String dir = activity.getCacheDir().getPath();
			if (activity.getExternalCacheDir() != null
					&& activity.getExternalCacheDir().exists()) {
				dir = activity.getExternalCacheDir().getPath();
			}
			AppLog.log("ScreenShot", "dir: " + dir);
			path = dir + "/" + fileName;
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();

			// A 1080×1920 capture gives scale 0.5926 and newHeight 1137.8, so the image becomes
			// 640×1137 and the banner is drawn from y 1037.
			float scale = 640.0f / width;
			float newHeight = scale * height;
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 640, (int) newHeight,
					false);

			Canvas canvas = new Canvas(scaled);
			Rect rect = new Rect(0, (int) newHeight - 100, 640,
					(int) newHeight);
			InputStream is = activity.getAssets()
					.open("banner.png");
			Bitmap markBmp = BitmapFactory.decodeStream(is);
			is.close();
			AppLog.log("ScreenShot", "decoce banner");
			// The banner is drawn at its own size with its left edge at 0.
			canvas.drawBitmap(markBmp, 0, (int) newHeight - 100, null);
			markBmp.recycle();

			// The source bitmap is recycled here, so callers must not use it after this method.
			bitmap.recycle();

			ScreenShot.writePng(scaled, path);

			// writePng only prints its own errors, so a missing file is the way a failed write is
			// reported as null.
			if (!new File(path).exists()) {
				path = null;
				return path;
			}

		} catch (Exception e) {
			e.printStackTrace();
			path = null;
		}

		return path;
	}

	public static String saveShot(Activity activity, String fileName,
			Bitmap bitmap) {
		return saveBannerShot(activity, fileName, bitmap, true);
	}

}
