/*
 * Pairs an untyped ID and a name with a double value, all set in the constructor.
 */
package com.brirador.wygljava.agent.data.entity.charge;

public class ChargeChangingItemE {
	
	public Object ID;
	
	public String Name;
	
	public double Value;
	
	public ChargeChangingItemE(Object id, String name, double value) {
		this.ID = id;
		this.Name = name;
		this.Value = value;
	}
}
