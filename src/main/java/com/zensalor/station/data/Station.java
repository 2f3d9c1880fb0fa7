/*
 * Pairs a station ID with its name, both set by the constructor.
 */
package com.zensalor.station.data;

public class Station {
	
	public int     ID;
	public String  Name;
	
	public Station(int id,String name){
		this.ID=id;
		this.Name=name;
	}
	
}
