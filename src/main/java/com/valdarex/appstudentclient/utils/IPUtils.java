/*
 * Looks through the device's network interfaces for the first non-loopback IPv4 address. It does
 * this once, when the class is first loaded, and keeps the result in ipAdress.
 */
package com.valdarex.appstudentclient.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 本机 IP 地址（第一个非回环的 IPv4 地址），写进日志。
 */
public class IPUtils {
    /**
     * Set during class initialization; later network changes show up only if the field is
     * reassigned.
     */
    public static String ipAdress = findIp();

    private static String findIp() {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis != null && nis.hasMoreElements()) {
                Enumeration<InetAddress> as = nis.nextElement().getInetAddresses();
                while (as.hasMoreElements()) {
                    InetAddress a = as.nextElement();
                    if (!a.isLoopbackAddress() && a instanceof Inet4Address) return a.getHostAddress();
                }
            }
        } catch (Exception ignored) {
        }
        // No interfaces, no IPv4 address or any exception all give an empty string.
        return "";
    }
}
