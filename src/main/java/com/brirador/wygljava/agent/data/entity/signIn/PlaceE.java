/*
 * Holds one check-in place tied to an AppID: name, address, latitude and longitude as strings, and
 * an integer Offset.
 */
package com.brirador.wygljava.agent.data.entity.signIn;

import java.io.Serializable;

//位置信息
public class PlaceE implements Serializable {
	public long ID=0;
	public long AppID = 0;
	public String CheckPlace = "";
	public String CheckAddress = "";
	public String CheckLat = "";
	public String CheckLng = "";
	public int Offset = 0;
}
