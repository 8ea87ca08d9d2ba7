/*
 * Static helpers shared by the SDK: debug-gated logging, toasts, screen size and pixel/dp
 * conversion, a synchronous zip extractor and the app's obb directory path. LogI and LogD print
 * only when isDebugMode finds the current activity's application marked debuggable, while LogE
 * prints regardless. unzipFile repeats the extraction done in UnZipMainThread but runs on the
 * calling thread with no progress or listener callbacks, and returns whether it succeeded.
 */
package com.dorvotro.gamesdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.dorvotro.game.App;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Util {
	public static boolean isDebugMode() {
		// With no current activity there is no application info to read, so debug logging stays
		// off.
		Context context = App.getInstance().getCurrentActivity();
		if (context == null) {
			return false;
		} else {
			return (context.getApplicationInfo().flags
					& ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		}
	}

	public static void ToastShow(Context context, String toast_text) {
		Toast.makeText(context, toast_text, Toast.LENGTH_SHORT).show();
	}

	/*
	 * Toast的显示
	 */
	public static void ToastLongShow(Context context, String toast_text) {
		Toast.makeText(context, toast_text, Toast.LENGTH_LONG).show();
	}
	public static void LogE(String LogText) {
		Log.e("tianyu_Debug",LogText);
	}

	public static void LogI(String LogText) {
		if (isDebugMode()) {
			Log.i("tianyu_Debug", LogText);
		}
	}

	public static void LogD(String LogText) {
		if (isDebugMode()) {
			Log.d("tianyu_Debug", LogText);
		}
	}



	public static float getScreenWidthDp(Context ctx) {
		float density = ctx.getResources().getDisplayMetrics().density;
		// A non-positive density falls back to 1 so the division stays finite; for example, 1080
		// px at density 3 gives 360 plus the 0.5 bias, which stays in the float as 360.5.
		density = density > 0 ? density : 1;
		float dp = ctx.getResources().getDisplayMetrics().widthPixels
				/ density + 0.5f;
		return dp;
	}

	/**
	 * Get screen width (px)
	 * 
	 * @param ctx
	 * @return
	 */
	public static int getScreenWidthInPx(Context ctx) {
		int widthPixels = ctx.getApplicationContext().getResources()
				.getDisplayMetrics().widthPixels;
		return widthPixels;
	}

	/**
	 * Get screen height (px)
	 * 
	 * @param ctx
	 * @return
	 */
	public static int getScreenHeightInPx(Context ctx) {
		int heightPixels = ctx.getApplicationContext().getResources()
				.getDisplayMetrics().heightPixels;
		return heightPixels;
	}

	public static int getScreenHeight(Context ctx) {
		// The float status bar height is added to the display height and the sum is truncated, so
		// 1794 + 72 gives 1866.
		return (int) (getScreenHeightInPx(ctx) + getStatusBarHeight(ctx));
	}

	/**
	 * 获取通知栏高度
	 * @param context
	 * @return
	 */
	public static float getStatusBarHeight(Context context) {
		int result = 0;
		// Looks up the platform dimension by name; an id of 0 means it was not found, and the
		// height stays 0.
		int resourceId = context.getApplicationContext().getResources()
				.getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * Convert screen pixels to DIP
	 * 
	 * @param ctx
	 * @param pxValue
	 * @return
	 */
	public static int px2dip(Context ctx, float pxValue) {
		float density = ctx.getResources().getDisplayMetrics().density;
		density = density > 0 ? density : 1;
		// Adding 0.5 before the int cast rounds positive values to the nearest whole number: 100
		// px at density 2.75 is 36.36, plus 0.5, which gives 36.
		int dip = (int) (pxValue / density + 0.5f);
		return dip;
	}

	/**
	 * 根据手机分辨率从 DP 的单位 转成为 PX
	 */
	public static int dp2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// 16 dp at density 2.75 is 44.0, plus 0.5, which truncates to 44.
		return (int) (dpValue * scale + 0.5f);
	}


	/**
	 * 获取铺满状态栏时 屏幕真实的 宽度 px
	 * @param activity
	 * @return
	 */
	public static int getScreenWidthPx(Activity  activity){
		DisplayMetrics outMetrics = new DisplayMetrics();
		//获取宽高
		activity.getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
		return  outMetrics.widthPixels;
	}

	/**
	 * 获取铺满状态栏时 屏幕真实的 高度px
	 * @param activity
	 * @return
	 */
	public static int getScreenHeightPx(Activity  activity){
		DisplayMetrics outMetrics = new DisplayMetrics();
		//获取宽高
		activity.getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
		return  outMetrics.heightPixels;
	}

	/**
	 * PX 转成 DP
	 * @param context
	 * @param sizeInPixel
	 * @return
	 */
	public static float getScreenWidthDps(Context context, float sizeInPixel) {
		float density = context.getResources().getDisplayMetrics().density;
		density = density > 0 ? density : 1;
		// Returns the float without truncation, so 720 px at density 2 gives 360.5.
		float dp = sizeInPixel / density + 0.5f;
		return dp;
	}

	/**
	 * PX 转成 DP
	 * @param context
	 * @param sizeInPixel
	 * @return
	 */
	public static float getScreenHeightDps(Context context, float sizeInPixel) {
		float density = context.getResources().getDisplayMetrics().density;
		density = density > 0 ? density : 1;
		float dp = sizeInPixel / density + 0.5f;
		return dp;
	}







	public static boolean unzipFile(InputStream inputStream,String output){
		//inputStream 是输入流  输入的zip的文件数据
		// output 是输出的路径
		//首先创建一个读取缓冲区的输入流
		Util.LogD("解压的目标路径："+output);
		File  file = new File(output);
		// 如果文件夹不存在就创建文件夹
		if(!file.exists()){
			Util.LogI("创建目标路径："+file);
			file.mkdirs();
		}

		BufferedInputStream  buffer = new BufferedInputStream(inputStream);
		ZipInputStream  zipinputStream= new ZipInputStream(buffer);
		//在zip 中输入数据
		ZipEntry zipEntry=null;
		try (zipinputStream) {
			//读取下 一个 zip中的文件
			zipEntry=zipinputStream.getNextEntry();
			// One 1 MB buffer is allocated once and reused for every entry.
			byte[] buff = new byte[1024*1024];
			while(zipEntry!= null){
				Util.LogI("解压文件 入口 1： "+zipEntry );
				//判断 是否是文件 还是 文件夹
				if(!zipEntry.isDirectory()){
					//如果 是 文件就进行解压
					//往 目标文件位置解压


					String   name = zipEntry.getName();
					Util.LogI("解压文件 原来 文件的位置： " +name );

					// Flattens the entry path to its file name, so files from different archive
					// folders with the same name overwrite each other in the output directory.
					name =name.substring(name.lastIndexOf("/")+1);
					Util.LogI("解压文件 的名字： "+name );
					//创建文件
					File subFile =new File(output+File.separator+name);
					subFile.createNewFile();
					//向文件内写入数据
					try (FileOutputStream  outputStream = new FileOutputStream(subFile)) {
						int length;
						// A read result of -1 marks the end of the current entry only; the outer loop
						// then asks for the next entry.
						while((length=zipinputStream.read(buff))>0){
							outputStream.write(buff,0,length);
						}
					}
				}
				//读取下一个文件
				zipEntry=zipinputStream.getNextEntry();
				Util.LogI("解压文件 入口 2： "+zipEntry );
			}
			Util.LogI("解压完成");
			return true;
		}
		catch (Exception e) {
			Log.d("bbt", "unZipObb error : Exception");
			e.printStackTrace();
			return false;
		}

	}

	/**

	 * 获取obb的路径

	 *

	 * @return

	 */

	public static  String getObbFilePath( Context context) {

		try {

			// Builds the external storage root followed by /Android/obb/ and the package name,
			// with a trailing separator, and returns null if that lookup throws.
			File file = Environment.getExternalStorageDirectory();

			String temp = "/Android/obb/" + context.getPackageName();


			return file.getAbsolutePath() + temp + File.separator;

		} catch (Exception e) {

			e.printStackTrace();

		}
		return null;
    }
}
