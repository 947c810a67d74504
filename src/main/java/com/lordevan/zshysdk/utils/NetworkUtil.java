/*
 * isWifi reads the active connection through the Context that AppUtils keeps, so AppUtils.init
 * must run first. getIpAddress walks every interface and its addresses and returns the first
 * match, without checking whether the interface is up.
 */
package com.lordevan.zshysdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 网络状态与本机地址。
 */
public class NetworkUtil {

    /**
     * 当前连接是否为 WiFi。
     */
    public static boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) AppUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, info is null, which counts as not WiFi.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 第一个非回环地址；useIPv4 为 true 时只取 IPv4。没有时返回 ""。
     */
    public static String getIpAddress(boolean useIPv4) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // The instanceof result must equal useIPv4, so passing false selects non-IPv4,
                    // that is IPv6, addresses.
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
                        String ip = address.getHostAddress();
                        int scope = ip.indexOf('%');
                        // IPv6 text can end with a %scope suffix such as %wlan0, which is cut off;
                        // IPv4 text has none.
                        return scope < 0 ? ip : ip.substring(0, scope);
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }
}
