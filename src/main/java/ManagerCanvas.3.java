import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class ManagerCanvas extends FullCanvas {
    boolean ready = true;
    DirectGraphics directGraphics = null;
    char[] initials = new char[3];
    char[] charBuf = new char[10];
    int count;
    final MFMIDlet midlet;
    final FormationCanvas game;
    Font smallFont;

    /**
     * Returns 1..7: a week that is a multiple of 7 maps to 7, not 0. For example, week 14 gives 7
     * and week 15 gives 1.
     */
    public final int getDayOfWeek() {
        //numbers 1-7
        if (this.midlet.sound.week % 7 == 0)
            return 7;
        return this.midlet.sound.week % 7;
    }

    // Applies each club's pending count: 1..98 adds that many -88 entries, 99 adds one -99 entry,
    // a negative value adds that many -88 entries followed by one -99 entry.
    public final void applyCounts() {
        int unusedFirst = 0;
        int unusedSecond = 0;
        int interimCount;
        for (int i = 0; i < 20; ++i) {
            // A count of 0 or above 99 leaves the club unchanged.
            if ((interimCount = this.midlet.sound.clubs[i].pendingCount()) > 0 && interimCount < 99) {
                for (int k = 0; k < interimCount; ++k) {
                    this.addPlayer(i, false, true, -88);
                }
                // Set before setLine and refresh so the message text can use the count.
                this.midlet.sound.messageArgs[8] = interimCount + "";
                // Only club 0 gets the panel line.
                if (i == 0)
                    this.midlet.sound.clubs[i].panel.setLine(0, getText(114), "", 0, 0, -1);
                this.midlet.sound.clubs[i].refresh();
            } else if (interimCount == 99) {
                this.addPlayer(i, false, true, -99);
                this.midlet.sound.messageArgs[8] = "1";
                if (i == 0)
                    this.midlet.sound.clubs[i].panel.setLine(0, getText(114), "", 0, 0, -1);
                this.midlet.sound.clubs[i].refresh();
            } else if (interimCount < 0) {
                // For example, -3 adds three -88 entries and then one -99 entry. messageArgs[8] is
                // "3", because the -99 entry is not counted.
                final int count2 = -interimCount;
                for (int l = 0; l < count2; ++l) {
                    this.addPlayer(i, false, true, -88);
                }
                this.addPlayer(i, false, true, -99);
                this.midlet.sound.messageArgs[8] = count2 + "";
                if (i == 0)
                    this.midlet.sound.clubs[i].panel.setLine(0, getText(114), "", 0, 0, -1);
                this.midlet.sound.clubs[i].refresh();
            }
        }
    }

    public final String getDayLabel() {
        // The offset is week % 7, so it runs 0..6 from the table base. A multiple of 7 gives
        // offset 0 here, where getDayOfWeek gives 7.
        return this.midlet.sound.nameTable[this.midlet.sound.buildNameTable(17) + this.midlet.sound.week % 7] + ", ";
    }

    public final void drawCard(final Graphics g, final int x, final int y, final int portrait, final int injury, final int cardIndex, final int selectedIndex, final int suspension, final String label, final int textColor, final int markCount, final int condition) {
        // The fill uses whatever colour the caller set. The outline is always black.
        g.fillRect(x, y, 30, 36);
        g.setColor(0);
        g.drawRect(x, y, 30, 36);
        // An injury of -1 means no injury mark is drawn.
        if (injury != -1) {
            g.setColor(255, 0, 0);
            g.drawLine(x + 24, y + 5, x + 29, y + 5);
            g.drawLine(x + 24, y + 6, x + 29, y + 6);
            g.drawLine(x + 26, y + 2, x + 26, y + 9);
            g.drawLine(x + 27, y + 2, x + 27, y + 9);
        }
        // The vertical offset works out to y - 33. For example, y = 40 gives 7.
        this.game.drawSwapIcon(g, 0, -1 * (1 + 32 - y), portrait, 0);
        if (markCount > 0) {
            g.setColor(50, 50, 250);
            g.drawArc(x + 5, y + 2, 3, 3, 0, 360);
            g.drawArc(x + 10, y + 2, 3, 3, 0, 360);
            g.drawLine(x + 5, y + 2, x + 10, y + 2);
            g.drawLine(x + 5, y + 2, x + 2, y + 4);
        }
        if (condition < 40) {
            g.setColor(255, 221, 161);
            g.drawLine(x + 15, y + 2, x + 15, y + 4);
            g.drawLine(x + 16, y + 2, x + 16, y + 4);
            g.drawLine(x + 17, y + 2, x + 17, y + 7);
            g.setColor(0, 0, 0);
            g.drawLine(x + 18, y + 1, x + 18, y + 8);
            g.drawLine(x + 14, y + 1, x + 14, y + 5);
            g.drawLine(x + 14, y + 1, x + 18, y + 1);
            g.drawLine(x + 16, y + 5, x + 14, y + 5);
            g.drawLine(x + 16, y + 8, x + 14, y + 5);
            g.drawLine(x + 16, y + 8, x + 18, y + 8);
        }
        if (suspension > 0) {
            g.setColor(50, 50, 50);
            g.drawLine(x + 10, y + 9, x + 21, y + 26);
            g.drawLine(x + 10, y + 12, x + 21, y + 29);
            g.drawLine(x + 21, y + 9, x + 10, y + 26);
            g.drawLine(x + 21, y + 12, x + 10, y + 29);
            g.setColor(250, 50, 50);
            g.drawLine(x + 10, y + 10, x + 21, y + 27);
            g.drawLine(x + 10, y + 11, x + 21, y + 28);
            g.drawLine(x + 21, y + 10, x + 10, y + 27);
            g.drawLine(x + 21, y + 11, x + 10, y + 28);
        }
        g.setFont(this.smallFont);
        g.setColor(textColor);
        // Dots become spaces and are then trimmed, so a leading or trailing dot disappears.
        final String spaced = label.replace('.', ' ');
        // Anchor 17 is HCENTER | TOP, which centres the text on x + 16.
        g.drawString(spaced.trim() + "", x + 16, y + 15, 17);
        g.setColor(0);
        if (cardIndex == selectedIndex) {
            g.setColor(0);
            g.drawLine(x + 7, y + 18, x + 5, y + 15);
            g.setColor(150, 255, 234);
            g.drawLine(x + 7, y + 19, x + 5, y + 16);
            g.drawLine(x + 7, y + 20, x + 5, y + 17);
            g.setColor(0);
            g.drawLine(x + 6, y + 20, x + 5, y + 18);
        }

    }
}
