// Stand-in for the Baidu map SDK's Symbol (com.baidu.mapapi.map): how a Geometry is painted. Color is
// an inner class (the app writes symbol.new Color(...)), Stroke a static one.
package com.baidu.mapapi.map;

public class Symbol {

	Color surfaceColor = null;
	int surfaceFill = 0;
	int surfaceWidth = 0;
	Stroke surfaceStroke = null;

	public Symbol() {
	}

	/**
	 * The fill colour, two settings passed through as given, and the outline.
	 */
	public void setSurface(Color color, int fill, int width, Stroke stroke) {
		this.surfaceColor = color;
		this.surfaceFill = fill;
		this.surfaceWidth = width;
		this.surfaceStroke = stroke;
	}

	public class Color {
		public int red;
		public int green;
		public int blue;
		public int alpha;

		public Color() {
		}

		/**
		 * Splits a 0xAARRGGBB value into its four parts.
		 */
		public Color(int argb) {
			this.alpha = (argb >>> 24) & 0xFF;
			this.red = (argb >>> 16) & 0xFF;
			this.green = (argb >>> 8) & 0xFF;
			this.blue = argb & 0xFF;
		}
	}

	public static class Stroke {
		final int width;
		final Color color;

		public Stroke(int width, Color color) {
			this.width = width;
			this.color = color;
		}
	}
}
