/*
 * Gives the device an identifier kept in a hidden folder on external storage, so later calls can
 * return the same value. The no-argument getDeviceId reads the first line of the file, or writes a
 * fresh random UUID there when the file is empty. The overload that takes a server-supplied ID
 * writes it only into an empty file and returns the argument itself. If that argument is null or
 * empty, the overload falls back to the no-argument form. Both catch exceptions and only print the
 * stack trace.
 */
package com.brirador.wygljava.agent.util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.brirador.core.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class DeviceUtil {
    public static String getDeviceId(){
        String DEVICE_FIRST = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+ ".BriraDorDevice";
        File filedir = new File(DEVICE_FIRST);
        if (!filedir.exists()) {
            filedir.mkdirs();
        }
        String assetName = "deviceId";
        File assetfile = new File(filedir, assetName);
        // Stays empty if opening, reading or writing throws, so callers can receive an empty
        // string.
        String device = "";
        RandomAccessFile raf = null;
        try {
            // Mode "rw" creates the file when it is absent, which is why length() below is 0 on
            // first use.
            raf = new RandomAccessFile(assetfile,"rw");
            if (assetfile.isDirectory()) { //如果已经存在，则删除
                assetfile.delete();
                assetfile.createNewFile();
            }
            //文件已经存在
            if (assetfile.length()>0) {
                // writeBytes adds no line break, so readLine returns the stored UUID whole. Only
                // the first line is used if the file holds more.
                device = raf.readLine();
            } else {
                String uuid = UUID.randomUUID().toString();
                device = uuid;
                Log.d("TAG", "uuid = "+uuid);
                raf.writeBytes(uuid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (raf!=null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return device;
    }

    /**
     * For example, with "abc" and an empty file, "abc" is written and returned. If the file
     * already holds a UUID, nothing is written but "abc" is still returned, so the file and the
     * return value can differ.
     */
    public static String getDeviceId(String deviceIdOfServer) {
        if(TextUtils.isEmpty(deviceIdOfServer)) {
            return getDeviceId();
        }

        String DEVICE_FIRST = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+ ".BriraDorDevice";
        File filedir = new File(DEVICE_FIRST);
        if (!filedir.exists()) {
            filedir.mkdirs();
        }
        String assetName = "deviceId";
        File assetfile = new File(filedir, assetName);
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(assetfile,"rw");
            if (assetfile.isDirectory()) { //如果已经存在，则删除
                assetfile.delete();
                assetfile.createNewFile();
            }
            if (assetfile.length()<=0) { //文件无内容时才写入
                LogUtil.d("写入设备ID---->"+deviceIdOfServer);
                raf.writeBytes(deviceIdOfServer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (raf!=null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return deviceIdOfServer;
    }
}
