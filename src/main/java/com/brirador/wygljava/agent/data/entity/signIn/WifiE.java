/*
 * Holds one WiFi entry, a MAC address and SSID, tied to an AppID.
 */
package com.brirador.wygljava.agent.data.entity.signIn;

import java.io.Serializable;

//Wifi信息
public class WifiE implements Serializable {
	public long ID=0;
	public long AppID = 0;
	public String WifiMacAddress= "";
	public String WifiSsid = "";
}
