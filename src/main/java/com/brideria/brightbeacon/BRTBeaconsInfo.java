/*
 * Converts BrightBeacon SDK objects into flat key/value forms and back. BRTBeaconConfig and
 * BRTBeacon readings become Android Bundles of strings: BRTBeaconConfigToBundle after a write, and
 * BRTBeaconToBundle from a scan. BRTBeaconConfigToJSONOBJ and the Bundle overload of
 * BRTBeaconSCanToJSONOBJ then turn those Bundles into JSONObjects with the same keys, except that
 * proximityUUID becomes uuid. In the other direction, getBRTBeaconConfigfromReadableMap seeds a
 * config from a beacon's current values via getOtherInfo and overlays any fields present in a
 * JSONObject. Every method is static and keeps no state.
 */
package com.brideria.brightbeacon;

import android.os.Bundle;

import com.brtbeacon.sdk.BRTBeacon;
import com.brtbeacon.sdk.BRTBeaconConfig;
import com.brtbeacon.sdk.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class BRTBeaconsInfo
{

    /**
     * Puts the config's values with their native types, so numbers stay numbers, unlike the Bundle
     * paths, which turn everything into strings. txPower is the raw stored value with no Util
     * mapping, and isBrightBeacon is the int 1 rather than the string "1".
     */
    public static JSONObject BRTBeaconConfigToObject(BRTBeaconConfig config) throws JSONException
    {
        JSONObject object = new JSONObject();
        object.put("proximityUUID",config.getUuid());
        object.put("major",config.getMajor());
        object.put("minor",config.getMinor());
        object.put("batteryInterval",config.getBatteryIntervalMillis());
        object.put("intervalMillisecond",config.getAdIntervalMillis());
        object.put("txPower",config.getTxPower());
        object.put("deviceName",config.getName());
        // isEncrypted here comes from getApEncrypType(), while BRTBeaconConfigToBundle fills the
        // same key from getdevolMode().
        object.put("isEncrypted",config.getApEncrypType());
        object.put("isBrightBeacon",1);//固定为BRTBeacon
        return object;
    }

    /**
     * Mixes two sources: identity and settings come from the config that was written, and live
     * readings (rssi, battery, temperature, temperature interval, MAC) come from the beacon. Every
     * value is stored as a String so the JSON converters can read it back with getString; numeric
     * fields become decimal text, e.g. major 10001 becomes "10001".
     */
    public static Bundle BRTBeaconConfigToBundle(BRTBeaconConfig config, BRTBeacon beacon) {
        Bundle bundle = new Bundle();
        bundle.putString("proximityUUID",config.getUuid());//UUID
        bundle.putString("major",String.valueOf(config.getMajor()));//major
        bundle.putString("minor",String.valueOf(config.getMinor()));//minor
        bundle.putString("batteryInterval",String.valueOf(config.getBatteryIntervalMillis())); //电池频率
        bundle.putString("intervalMillisecond",String.valueOf(config.getAdIntervalMillis())); //scan频率
        // Unlike BRTBeaconConfigToObject, the stored tx power is passed through Util.matchTXV3_NEW
        // before it is turned into a string.
        bundle.putString("txPower",String.valueOf(Util.matchTXV3_NEW(config.getTxPower()))); //发射功率
        bundle.putString("deviceName",config.getName()); //设备名称
        bundle.putString("isEncrypted",String.valueOf(config.getdevolMode())); //广播模式
        bundle.putString("rssi",String.valueOf(beacon.getRssi())); //rssi
        bundle.putString("battery",String.valueOf(beacon.getBattery())); //电量
        bundle.putString("temperature",String.valueOf(beacon.getTemperature())); //温度
        bundle.putString("temperatureUpdateFrequency",String.valueOf(beacon.getTemperatureIntervalMillis())); //温度频率
        bundle.putString("macAddress",beacon.getMacAddress());//macAddress
        return bundle;
    }
    /**
     * Reads back the keys written by BRTBeaconConfigToBundle. A key absent from the bundle gives
     * null from getString, and org.json's put with a null value removes the mapping, so missing
     * fields are left out of the result rather than written as JSON null.
     */
    public static JSONObject BRTBeaconConfigToJSONOBJ(Bundle bundle) throws JSONException
    {
        JSONObject object = new JSONObject();
        object.put("uuid", bundle.getString("proximityUUID"));
        object.put("deviceName", bundle.getString("deviceName"));
        object.put("major", bundle.getString("major"));
        object.put("minor", bundle.getString("minor"));
        object.put("battery", bundle.getString("battery"));
        object.put("temperature", bundle.getString("temperature"));
        // Always the string "1", whatever the bundle holds.
        object.put("isBrightBeacon", "1");//固定为BRTBeacon
        object.put("batteryInterval",bundle.getString("batteryInterval")); //电池频率
        object.put("txPower",bundle.getString("txPower")); //发射功率
        object.put("intervalMillisecond",bundle.getString("intervalMillisecond")); //scan频率
        object.put("isEncrypted",bundle.getString("isEncrypted")); //广播模式
        object.put("rssi",bundle.getString("rssi")); //rssi
        object.put("temperatureUpdateFrequency",bundle.getString("temperatureUpdateFrequency")); //温度频率
        object.put("macAddress",bundle.getString("macAddress"));//macAddress
        return object;

    }
    /**
     * Builds the scan-result bundle straight from an advertised beacon; it holds only identity and
     * live readings, not the settings keys (batteryInterval, txPower, intervalMillisecond,
     * temperatureUpdateFrequency) that the config bundle carries.
     */
    public static Bundle BRTBeaconToBundle(BRTBeacon beacon) {
        Bundle bundle = new Bundle();
        bundle.putString("macAddress",beacon.getMacAddress());//macAddress
        bundle.putString("isBrightBeacon","1");
        bundle.putString("deviceName",beacon.getName());
        bundle.putString("isEncrypted",String.valueOf(beacon.getDeviceMode())); //广播模式
        bundle.putString("rssi",String.valueOf(beacon.getRssi())); //rssi
        bundle.putString("battery",String.valueOf(beacon.getBattery())); //电量
        bundle.putString("temperature",String.valueOf(beacon.getTemperature())); //温度
        bundle.putString("proximityUUID",beacon.getUuid());//UUID
        bundle.putString("major",String.valueOf(beacon.getMajor()));//major
        bundle.putString("minor",String.valueOf(beacon.getMinor()));//minor
        return bundle;
    }

    /**
     * Counterpart of BRTBeaconToBundle: reads exactly the keys that method writes, with
     * proximityUUID renamed to uuid.
     */
    public static JSONObject BRTBeaconSCanToJSONOBJ(Bundle bundle) throws JSONException
    {
        JSONObject object = new JSONObject();
        object.put("uuid", bundle.getString("proximityUUID"));
        object.put("deviceName", bundle.getString("deviceName"));
        object.put("major", bundle.getString("major"));
        object.put("minor", bundle.getString("minor"));
        object.put("battery", bundle.getString("battery"));
        object.put("temperature", bundle.getString("temperature"));
        object.put("isBrightBeacon", "1");//固定为BRTBeacon
        object.put("isEncrypted",bundle.getString("isEncrypted")); //广播模式
        object.put("rssi",bundle.getString("rssi")); //rssi
        object.put("macAddress",bundle.getString("macAddress"));//macAddress
        return object;

    }

    /**
     * Produces the same keys and string values as BRTBeaconToBundle followed by the Bundle
     * overload, but reads the beacon directly with no intermediate Bundle.
     */
    public static JSONObject BRTBeaconSCanToJSONOBJ(BRTBeacon beacon) throws JSONException
    {
        JSONObject object = new JSONObject();
        object.put("uuid", beacon.getUuid());
        object.put("deviceName", beacon.getName());
        object.put("major", String.valueOf(beacon.getMajor()));
        object.put("minor", String.valueOf(beacon.getMinor()));
        object.put("battery", String.valueOf(beacon.getBattery()));
        object.put("temperature", String.valueOf(beacon.getTemperature()));
        object.put("isBrightBeacon", "1");//固定为BRTBeacon
        object.put("isEncrypted",String.valueOf(beacon.getDeviceMode())); //广播模式
        object.put("rssi",String.valueOf(beacon.getRssi())); //rssi
        object.put("macAddress",beacon.getMacAddress());//macAddress
        return object;

    }

    /**
     * Starts from the beacon's current settings via getOtherInfo and overrides a field only when
     * the JSON has that key with a non-empty string, so a partial update such as {"major":"5"}
     * keeps every other value read from the device. Numeric fields go through Integer.parseInt or
     * valueOf, so a value like "abc" throws NumberFormatException out of this method; the caller
     * in BrightBeaconUtil catches it.
     */
    public static BRTBeaconConfig getBRTBeaconConfigfromReadableMap(JSONObject action, BRTBeacon beacon) throws JSONException
    {
       BRTBeaconConfig beaconConfig = getOtherInfo(beacon);
        String uuid = action.has("uuid") ? action.getString("uuid") : "";
        String major = action.has("major") ? action.getString("major") : "";
        String minor = action.has("minor") ? action.getString("minor") : "";
        String proximityUUID = action.has("proximityUUID") ? action.getString("proximityUUID") : "";
        // 广播间隔
        String intervalMillisecond = action.has("intervalMillisecond") ? action.getString("intervalMillisecond") : "";
        // 电池间隔
        String batteryInterval = action.has("batteryInterval") ? action.getString("batteryInterval") : "";

        // This value is not stored as given; it is mapped through Util.matchTXValueV3_NEW_Fixed
        // when it is applied below.
        String txPower = action.has("txPower") ? action.getString("txPower") : "";
        // 设备名称
        String deviceName = action.has("deviceName") ? action.getString("deviceName") : "";
        String isEncrypted = action.has("isEncrypted") ? action.getString("isEncrypted") : "";

        if(uuid != null && uuid.length() > 0) {beaconConfig.setUuid(uuid);}
        if(major != null && major.length()>0){beaconConfig.setMajor(Integer.parseInt(major));}
        if(minor != null && minor.length()>0){beaconConfig.setMinor(Integer.parseInt(minor));}
        if(batteryInterval != null && batteryInterval.length() > 0) {beaconConfig.setBatteryIntervalMillis(Integer.parseInt(batteryInterval));}
        // Applied after uuid, so when both keys are supplied, proximityUUID wins.
        if(proximityUUID != null && proximityUUID.length() > 0) {beaconConfig.setUuid(proximityUUID);}
        // 发射功率
        if(txPower != null && txPower.length() > 0) {beaconConfig.setTxPower(Util.matchTXValueV3_NEW_Fixed(Integer.valueOf(txPower)));}
        // 广播频率
        if(intervalMillisecond != null && intervalMillisecond.length() > 0) {beaconConfig.setAdIntervalMillis(Integer.valueOf(intervalMillisecond));}
        // 设备名字
        if(deviceName != null && deviceName.length() > 0) {beaconConfig.setName(deviceName);}

        // 广播模式
        if(isEncrypted != null && isEncrypted.length() > 0) {beaconConfig.setdevolMode(Integer.parseInt(isEncrypted));}

        return  beaconConfig;

    }
    /**
     * Copies the beacon's current UUID, tx power, advertising interval, major, minor, measured
     * power, mode and name into a fresh config, so fields the caller does not mention are written
     * back unchanged. Battery interval is not copied, so it is set only when the incoming JSON
     * supplies batteryInterval.
     */
    public static BRTBeaconConfig getOtherInfo(BRTBeacon beacon){
        BRTBeaconConfig config = new BRTBeaconConfig();
        // 都赋初值
        config.setUuid(beacon.getUuid());
        config.setTxPower(beacon.getTxPower());
        config.setAdIntervalMillis(beacon.getAdIntervalMillis());
        config.setMajor(beacon.getMajor());
        config.setMinor(beacon.getMinor());
        config.setMeasuredPower(beacon.getMeasuredPower());
        config.setdevolMode(beacon.getDeviceMode());
        // 设备名称
        config.setName(beacon.getName());
        return config;
    }


}
