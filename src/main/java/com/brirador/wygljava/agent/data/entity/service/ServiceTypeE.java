/*
 * Holds one service type record with ID, name, FatherID, LayerID, IsLeaf and ConsentDay as public
 * fields, all printed on one line by toString.
 */
package com.brirador.wygljava.agent.data.entity.service;

import java.io.Serializable;

//获取服务类型列表POST
public class ServiceTypeE implements Serializable {
	@Override
	public String toString() {
		return "ServiceTypeE{" +
				"ServiceTypeID=" + ServiceTypeID +
				", ServiceTypeName='" + ServiceTypeName + '\'' +
				", FatherID=" + FatherID +
				", LayerID=" + LayerID +
				", IsLeaf=" + IsLeaf +
				", ConsentDay=" + ConsentDay +
				'}';
	}

	public long ServiceTypeID;
	public String ServiceTypeName;
	public long FatherID;
	public int LayerID;
	/**
	 * An int rather than a boolean, so it keeps whatever integer is assigned; a new instance reads
	 * 0.
	 */
	public int IsLeaf;
	public int ConsentDay;
}
