/*
 * Saves a bitmap as a lossless PNG, makes it visible to the device gallery and returns whether the
 * last write succeeded. On Android 10 and later it writes a copy into the app's own pictures
 * folder, then inserts a MediaStore image row and writes the bitmap again through that row's
 * stream. On older versions it writes one file into a folder on shared external storage and asks
 * the media scanner to index it. Any IOException is logged and turns into false.
 */
package com.lordevan.zshysdk.utils;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片保存工具类
 */
public class BitmapUtil {

    //保存图片到本地目录，返回true表示保存成功
    public static boolean saveBitmap(Bitmap srcBitmap) {

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            File file= AppUtils.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

            if(!file.exists()){
                file.mkdir();
            }
            // The current time in milliseconds names both the private file and the MediaStore
            // entry, so saves in different milliseconds get different names; the name has no
            // extension.
            String strFileName = "" + System.currentTimeMillis();
            File newfile  = new File(file,strFileName);
            boolean isSuccess;
            try {
                FileOutputStream fos = new FileOutputStream(newfile);
                srcBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                //save file bitmap 保存图片

                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.MIME_TYPE,"image/png");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                values.put(MediaStore.Images.Media.DISPLAY_NAME,strFileName);
                values.put(MediaStore.Images.Media.TITLE,strFileName);

                Uri uri = AppUtils.getContext().getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);

                OutputStream out = AppUtils.getContext().getContentResolver().openOutputStream(uri);

                // Only this second compress sets the result; the outcome of the first write into
                // the private folder is not checked.
                isSuccess = srcBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();

            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            if(isSuccess){
                return true;
            }else{
                return false;
            }

        }else{
            //创建文件夹
            String dirPath = Environment.getExternalStorageDirectory() + File.separator + AppUtils.getString(AppUtils.getResourceId("file_name", "string"));
            // mkdir creates only the last folder level, so the external storage root must already
            // exist.
            File file = new File(dirPath);
            //如果文件夹不存在，则创建文件夹
            if (!file.exists()) {
                file.mkdir();
            }
            // The file name comes from a fixed string resource, so each save on this path replaces
            // the previous file.
            String strFileName = AppUtils.getString(AppUtils.getResourceId("user_info_screenshot_name", "string"));
            File pngFile = new File(file, strFileName);
            boolean isSuccess;
            try {
                FileOutputStream out = new FileOutputStream(pngFile);
                isSuccess = srcBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
                Uri uri = Uri.fromFile(pngFile);
                AppUtils.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            } catch (IOException e) {
                //文件写入异常，返回false
                e.printStackTrace();
                return false;
            }

            if (isSuccess) {
                return true;
            } else {
                return false;
            }
        }

    }


}
