/*
 * Gathers device identifiers for the SDK and reports them through an ObtainOaidListener as a pair:
 * the OAID, and an identifier that is either that OAID or an IMEI-style value. fetchOaid picks a
 * route by Android version: from Android 10 it asks UniqueOaidHelper and falls back to OaidHelper2
 * on an error or a null result; on Android 8 and 9 it calls TelephonyManager.getImei through
 * reflection if READ_PHONE_STATE is granted; earlier versions call getDeviceId the same way.
 * Failures report (null, null). The class also reads screen size, build details and a stored
 * random device id.
 */
package com.lordevan.zshysdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.lordevan.zshysdk.listener.ObtainOaidListener;
import com.lordevan.zshysdk.unique.UniqueOaidCallback;
import com.lordevan.zshysdk.unique.UniqueOaidHelper;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.UUID;

public class OaidHelper {

    private static void fetchOaidFromSdk(final Activity activity,  final ObtainOaidListener listener){


        new OaidHelper2(new OaidHelper2.OaidCallback() {
            @Override
            public void onResult(String oaid) {
                LogUtils.d("oaid", oaid);
                // A non-empty result is passed as both values; null or empty gives (null, null).
                if(!TextUtils.isEmpty(oaid)){

                    LogUtils.e("deviceId", "移动联盟sdk获取到的OAID:" + oaid);
                    if("".equals(oaid)){
                        listener.onResp(oaid,null);
                    }else{
                        listener.onResp(oaid,oaid);
                    }

                }else{
                    listener.onResp(null, null);

                }
            }
        }).requestOaid(activity.getApplication());
    }

    public static void fetchOaid(final Activity activity,  final ObtainOaidListener listener){

        int sdkVer = Build.VERSION.SDK_INT;

        if(sdkVer >= Build.VERSION_CODES.Q){ //Android 10

            UniqueOaidHelper.getOaid(activity, new UniqueOaidCallback() {
                @Override
                public void onOaid(String oaid) {

                    LogUtils.e("deviceId", "厂商自带方法获取到OAID:" + oaid);
                    // An empty string is reported as the OAID with no identifier, while null is
                    // treated as no answer and retried through fetchOaidFromSdk.
                    if("".equals(oaid)){
                        listener.onResp(oaid,null);
                    }else{
                        if(TextUtils.isEmpty(oaid)){
                            fetchOaidFromSdk(activity, listener);
                        }else{
                            listener.onResp(oaid,oaid);
                        }

                    }

                }

                @Override
                public void onError(Exception e) {
                    fetchOaidFromSdk(activity, listener);
                }
            });
        }else if(sdkVer >= Build.VERSION_CODES.O && sdkVer < Build.VERSION_CODES.Q) { //android 8,android 9

            // Without READ_PHONE_STATE the listener gets (null, null) at once and no lookup is
            // tried.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                listener.onResp(null, null);
            }else{

                try {
                    TelephonyManager tm = (TelephonyManager) AppUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);

                    // Reflection looks up the method by name at run time; a missing method, a
                    // security refusal or any other exception is caught below and reported as
                    // (null, null).
                    Method method = tm.getClass().getMethod("getImei", int.class);
                    String imei = (String) method.invoke(tm, 0);
                    LogUtils.e("deviceId", ""+imei);
                    if(!TextUtils.isEmpty(imei)){
                        listener.onResp(null, imei);
                    }else {
                        listener.onResp(null, null);
                    }
                } catch (Exception e) {
                    listener.onResp(null, null);
                }
            }
        }else{  //android 8 以下

            try {
                TelephonyManager tm = (TelephonyManager) AppUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);

                Method method = tm.getClass().getMethod("getDeviceId", int.class);
                // Below Android 8 the slot-taking getDeviceId(int) is used instead, with the same
                // result handling.
                String imei = (String) method.invoke(tm, 0);
                LogUtils.e("deviceId", ""+imei);
                if(!TextUtils.isEmpty(imei)){
                    listener.onResp(null, imei);
                }else {
                    listener.onResp(null, null);
                }
            } catch (Exception e) {
                listener.onResp(null, null);
            }
        }


    }

    /**
     * 获取屏幕高度,以像素为单位
     *
     * @return 屏幕高度
     */
    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) AppUtils.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Both size methods read the default display's metrics into a fresh DisplayMetrics on each
        // call.
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获取屏幕宽度,以像素为单位
     *
     * @return 屏幕宽度
     */
    public static int getScreenWidth() {

        WindowManager wm = (WindowManager) AppUtils.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取设备id(imei)
     */
    public static String getDeviceId() {

        String deviceId = PrefsManager.getInstance().getString(
                AppUtils.getString(
                        AppUtils.getResourceId("user_info_imei",
                                "string")
                )
        );
        // No hardware id is read here: the first call stores a random UUID (36 characters) under
        // the preference key named by the user_info_imei resource, and later calls return that
        // stored value until it is cleared.
        if(deviceId.equals("")){
            //本地不存在设备ID
            UUID uuid = UUID.randomUUID();
            deviceId += uuid.toString();
            if(!TextUtils.isEmpty(uuid.toString())){
                PrefsManager.getInstance().putString(
                        AppUtils.getString(
                                AppUtils.getResourceId("user_info_imei",
                                        "string")
                        ),
                        deviceId
                );
            }
        }
        return deviceId;

    }

    /**
     * 获取设备型号
     */
    public static String getDeviceModel() {
        String deviceModel = "";
        try {
            // URL-encoding in UTF-8 turns spaces into + and non-ASCII characters into %XX
            // sequences; the empty string is returned if encoding fails.
            deviceModel = URLEncoder.encode(Build.MODEL, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return deviceModel;
    }

    /**
     * 获取系统名称
     */
    public static String getOsName() {
        // The OS name is whatever the os_name_android string resource holds.
        return AppUtils.getString(AppUtils.getResourceId("os_name_android", "string"));
    }

    /**
     * 获取系统版本
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取SDK版本号
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
