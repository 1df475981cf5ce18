/*
 * Holds one voter search result as nine public strings, set once by the constructor;
 * VoterIDActivity fills it from a result row and VoterAdapter shows each field.
 */
package com.quavitec.nmvotersearchengine;

public class VoterBean { 
	public String ename;
	public String mname;	
	public String constno;
	public String partno;
	public String age;
	public String sex;
	public String eadd;	
	public String madd;
	public String cardno;
	
	
	public VoterBean(String ename,String mname,
			String constno,String partno,String age,
			String sex,String eadd,
			String madd,String cardno) {
						
		this.ename =  ename;
		this.mname = mname;		
		this.constno = constno;
		this.partno = partno;
		this.age =age;
		this.sex = sex;
		this.eadd = eadd;		
		this.madd = madd;
		this.cardno = cardno;				
	}
}
