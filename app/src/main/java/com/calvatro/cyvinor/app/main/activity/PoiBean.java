/*
 * Holds a place-search response: status text, result count and the parsed Poi list.
 */
package com.calvatro.cyvinor.app.main.activity;

import java.util.ArrayList;

public class PoiBean {

	public String status;

	public String count;

	public ArrayList<Poi> pois;

}
