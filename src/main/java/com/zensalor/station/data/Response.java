/*
 * Serializable holder of a station's name and number, with a fixed serialVersionUID.
 */
package com.zensalor.station.data;

import java.io.Serializable;

public class Response implements Serializable
{
	 private static final long serialVersionUID = 6621740700566753182L;
	 public String  StationName;
	 public int     StationNumber;
}
