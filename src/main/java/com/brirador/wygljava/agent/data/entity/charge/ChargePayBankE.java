/*
 * Holds one payment bank's ID, name and number as text.
 */
package com.brirador.wygljava.agent.data.entity.charge;

public class ChargePayBankE {
	
	public String PayBankID;
	
	public String PayBankName;
	
	public String PayBankNo;
}
