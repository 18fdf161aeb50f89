// Stand-in for the Nokia UI API's DirectGraphics, which no registry serves: the filled shapes
// that the game draws, in an ARGB colour.
package com.nokia.mid.ui;

public interface DirectGraphics {

    void fillPolygon(int[] xPoints, int xOffset, int[] yPoints, int yOffset, int nPoints, int argbColor);

    void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int argbColor);
}
