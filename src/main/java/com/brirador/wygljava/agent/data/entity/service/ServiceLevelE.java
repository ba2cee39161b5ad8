/*
 * Holds one service level, with its name, numeric LevelID and a ConsentDay count, and toString
 * prints all three.
 */
package com.brirador.wygljava.agent.data.entity.service;

import java.io.Serializable;

//获取服务级别
public class ServiceLevelE implements Serializable{
	@Override
	public String toString() {
		return "ServiceLevelE{" +
				"LevelName='" + LevelName + '\'' +
				", LevelID=" + LevelID +
				", ConsentDay=" + ConsentDay +
				'}';
	}

	public String LevelName;
	public int LevelID;
	public int ConsentDay;
}
