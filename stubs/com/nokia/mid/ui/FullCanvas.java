// Stand-in for the Nokia UI API's FullCanvas, which no registry serves: a MIDP Canvas that
// takes the whole 176x208 screen, so the game draws its own soft-key labels and receives the
// soft keys as the raw codes -6 (left) and -7 (right).
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
