import java.lang.reflect.Method;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

/**
 * Starts MFMIDlet in MicroEmulator's headless mode inside the test JVM (record store in memory),
 * presses keys on the current screen as the phone sends them, and waits for the game's own work
 * to finish. Each start ends the game that runs and starts a new one, with a new record store.
 */
final class GameHarness {

    static final int SOFT_LEFT = -6;
    static final int SOFT_RIGHT = -7;
    static int up, down, left, right, fire;
    static MFMIDlet midlet;

    private GameHarness() {
    }

    /** Starts the game and waits until the splash steps end on the start menu. */
    static MFMIDlet start() throws Exception {
        return launch("memory");
    }

    /** Ends the game that runs, starts MFMIDlet on the given kind of record store, waits for its start menu. */
    private static MFMIDlet launch(String rms) throws Exception {
        MFMIDlet previous = midlet;
        if (previous != null && previous.display != null) {
            previous.destroyApp(true);
        }
        System.setProperty("java.awt.headless", "true");
        org.microemu.app.Headless.main(new String[] {"--rms", rms, "--appclassloader", "system",
                "MFMIDlet", "--propertiesjad", "game.jad"});
        for (int i = 0; i < 600 && (org.microemu.MIDletBridge.getCurrentMIDlet() == null
                || org.microemu.MIDletBridge.getCurrentMIDlet() == previous); i++) {
            Thread.sleep(50);
        }
        midlet = (MFMIDlet) org.microemu.MIDletBridge.getCurrentMIDlet();
        for (int i = 0; i < 600 && !midlet.started; i++) {
            Thread.sleep(50);
        }
        up = midlet.canvas.getKeyCode(Canvas.UP);
        down = midlet.canvas.getKeyCode(Canvas.DOWN);
        left = midlet.canvas.getKeyCode(Canvas.LEFT);
        right = midlet.canvas.getKeyCode(Canvas.RIGHT);
        fire = midlet.canvas.getKeyCode(Canvas.FIRE);
        settle();
        return midlet;
    }

    static Displayable current() {
        return midlet.display.getCurrent();
    }

    /** Presses each key on the screen shown at the time, as the phone would, and waits after each. */
    static void press(int... keys) throws Exception {
        for (int i = 0; i < keys.length; i++) {
            Displayable screen = current();
            Method keyPressed = screen.getClass().getMethod("keyPressed", int.class);
            keyPressed.invoke(screen, Integer.valueOf(keys[i]));
            settle();
        }
    }

    /** Waits until the game's worker thread has ended and the screen has been painted. */
    static void settle() throws Exception {
        Thread.sleep(20);
        for (int i = 0; i < 6000; i++) {
            Thread worker = midlet.canvas.worker;
            if (worker == null || !worker.isAlive()) {
                break;
            }
            Thread.sleep(20);
        }
        Displayable screen = current();
        if (screen instanceof Canvas) {
            ((Canvas) screen).repaint();
            ((Canvas) screen).serviceRepaints();
        }
    }

    /**
     * Job 1 as a player runs it: New Game, the name typed with UP and RIGHT (each letter is that
     * many UP presses from a blank), the age, the traits, clubSteps DOWN presses on the club
     * picker, Next; from the start menu to the new club's main menu.
     */
    static void newGame(int[] letters, int clubSteps) throws Exception {
        press(fire);
        for (int i = 0; i < letters.length; i++) {
            for (int j = 0; j < letters[i]; j++) {
                press(up);
            }
            press(right);
        }
        press(SOFT_RIGHT, up, up, SOFT_RIGHT, right, SOFT_RIGHT);
        for (int i = 0; i < clubSteps; i++) {
            press(down);
        }
        press(SOFT_RIGHT, SOFT_RIGHT);
    }

    /**
     * Starts the game as start() does, but with the record stores kept as files under dir (the
     * way the window's start command keeps them under the user's home), so that a second call
     * with the same dir is a restart that keeps the saved game and the settings.
     */
    static MFMIDlet startWithStoresIn(java.io.File dir) throws Exception {
        java.lang.reflect.Field home = org.microemu.app.Config.class.getDeclaredField("meHome");
        home.setAccessible(true);
        home.set(null, dir);
        return launch("file");
    }

    /**
     * The amount of the item of the kind from the user's club about the player in the club's
     * inbox, or -1 when there is none.
     */
    static int itemFor(int club, int kind, int playerId) {
        RecordList in = midlet.league.clubs[club].inbox;
        String user = midlet.league.clubs[midlet.league.userClubIndex].teamName;
        for (int i = 0; i < in.size(); i++) {
            if (in.getKind(i) == kind && in.getPlayerId(i) == playerId && in.getText(i).equals(user)) {
                return in.getAmount(i);
            }
        }
        return -1;
    }

    /**
     * Paints the screen shown at the time once more, as the phone may at any time, on a graphics
     * that draws nothing, and returns the texts painted on it in order.
     */
    static java.util.List<String> screenTexts() throws Exception {
        final java.util.List<String> texts = new java.util.ArrayList<String>();
        javax.microedition.lcdui.Graphics g = new javax.microedition.lcdui.Graphics() {
            private int colour;
            private javax.microedition.lcdui.Font font =
                    javax.microedition.lcdui.Font.getDefaultFont();
            public void drawString(String s, int x, int y, int a) { texts.add(s); }
            public void drawSubstring(String s, int o, int n, int x, int y, int a) {
                texts.add(s.substring(o, o + n));
            }
            public void drawChar(char c, int x, int y, int a) { texts.add(String.valueOf(c)); }
            public void drawChars(char[] c, int o, int n, int x, int y, int a) {
                texts.add(new String(c, o, n));
            }
            public void setColor(int rgb) { colour = rgb & 0xffffff; }
            public int getColor() { return colour; }
            public int getRedComponent() { return colour >> 16; }
            public int getGreenComponent() { return (colour >> 8) & 0xff; }
            public int getBlueComponent() { return colour & 0xff; }
            public void setFont(javax.microedition.lcdui.Font f) { font = f; }
            public javax.microedition.lcdui.Font getFont() { return font; }
            public void setStrokeStyle(int s) { }
            public void setClip(int x, int y, int w, int h) { }
            public void clipRect(int x, int y, int w, int h) { }
            public void translate(int x, int y) { }
            public void drawLine(int x1, int y1, int x2, int y2) { }
            public void drawRect(int x, int y, int w, int h) { }
            public void fillRect(int x, int y, int w, int h) { }
            public void drawRoundRect(int x, int y, int w, int h, int aw, int ah) { }
            public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) { }
            public void drawArc(int x, int y, int w, int h, int s, int a) { }
            public void fillArc(int x, int y, int w, int h, int s, int a) { }
            public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) { }
            public void drawImage(javax.microedition.lcdui.Image i, int x, int y, int a) { }
            public void drawRegion(javax.microedition.lcdui.Image i, int sx, int sy, int w, int h,
                    int t, int x, int y, int a) { }
            public void drawRGB(int[] d, int o, int l, int x, int y, int w, int h, boolean a) { }
        };
        Displayable screen = current();
        Method paint = screen.getClass().getMethod("paint",
                javax.microedition.lcdui.Graphics.class);
        paint.invoke(screen, g);
        return texts;
    }
}
