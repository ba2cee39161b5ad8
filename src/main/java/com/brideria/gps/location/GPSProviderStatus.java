/*
 * Plain int codes, 0 through 4, for the enabled, disabled, out-of-service, temporarily unavailable
 * and available GPS states.
 */
package com.brideria.gps.location;

/**
 * 提供有关提供程序当前状态的信息
 */
public class GPSProviderStatus {
    public static final int GPS_ENABLED = 0;//已启用
    public static final int GPS_DISABLED = 1;//已禁用
    public static final int GPS_OUT_OF_SERVICE = 2;//未服务
    public static final int GPS_TEMPORARILY_UNAVAILABLE = 3;//暂不可用
    public static final int GPS_AVAILABLE = 4;//可用
}
