// Stand-in for the Baidu map SDK's Graphic (com.baidu.mapapi.map): a Geometry with the Symbol that
// paints it.
package com.baidu.mapapi.map;

public class Graphic {

	final Geometry geometry;
	final Symbol symbol;

	public Graphic(Geometry geometry, Symbol symbol) {
		this.geometry = geometry;
		this.symbol = symbol;
	}
}
