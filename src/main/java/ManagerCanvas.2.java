import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import java.io.IOException;
import java.util.Random;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This is a full-screen canvas laid out for a fixed 176x208 display. All screens are drawn from
 * paint by testing the state flags below in a fixed order.
 */
final class ManagerCanvas extends FullCanvas {
    // sound on/off
    boolean ready = true;
    DirectGraphics directGraphics = null;

    char[] initials = new char[3];
    char[] charBuf = new char[10];
    int step = 1;
    int columnIndex = 0;
    int phase = 0;
    int monthIndex = 1;
    int endLevel = 2;
    int brightness = 0;

    boolean busy2;
    boolean dirty2;
    int limit = 25;
    int count;
    boolean paused;
    int cursorPos = 0;

    // letters of the manager name being entered
    int[] buffer = new int[14];
    Thread worker;

    boolean firstRun = true;
    int menuState;
    boolean busy3;
    boolean confirmShown;
    boolean inMatch;
    boolean hasChanges;
    int selectedClub = -1;
    boolean dialogShown;
    boolean fadingOut;
    boolean loaded;
    boolean noticeShown = false;
    boolean confirmPending = false;
    public int currentScreen = -1;
    final MFMIDlet midlet;
    final FormationCanvas game;
    final BattleCanvas settings;
    String nextDayLabel = "Next Day";
    String squadLabel = "Squad";
    Image logoImage = null;
    int teamIndex = -1;
    final Random random = new Random();
    /**
     * These hold the four corners of the shape passed to fillPolygonShape and drawPolygonOutline.
     * Index 0 is top-left, then clockwise. paint reuses them as scratch for every box it draws.
     */
    final int[] polyX;
    final int[] polyY;
    int score;   // x centre
    int lives;   // y position
    boolean messageShown = false;
    Font smallFont;
    Font boldFont;
    Font headerFont;
    /**
     * Used with the header and bold fonts to centre text vertically about a y position.
     */
    final short topOffset;
    final short boldHeight;
    String message;
    int borderColor = 14329177;
    int colorSlot2 = 5065899;
    int colorSlot3 = 5065899;
    int accentColor = 5065899;
    boolean dataReady;
    boolean dayOfWeekKnown;
    boolean calendarDirty;
    boolean dateChanged;
    int currentDay = 7;
    int currentYear = 2005;
    int budget = 16;
    boolean busy;
    boolean promptShown;
    boolean settingsOpen;
    int selectedOption;
    boolean listMenuOpen = false;
    boolean actionMenuOpen = false;
    boolean contextMenuOpen = false;
    String titleText;
    String subtitleText;
    String helpText;
    String footerText;
    String statusText;
    boolean done;
    int lastMove;
    int moveCount;
    int selectedPlayerSlot = -1;
    int hoverCol = -1;
    /**
     * A value of -1 means no answer is chosen. 0, 1 and higher values move the highlight down the
     * reply rows.
     */
    int decision = -1;
    boolean musicOn = true;
    boolean canSwap;
    boolean needsPaint;
    int cellType = -1;
    boolean hasAction;
    /**
     * Passed to formatAmount when drawing the current bid.
     */
    int bidIncrement;
    boolean gameOver;
    /**
     * These hold the three panel labels passed to drawMessagePanel. They are overwritten per news
     * type.
     */
    final String[] optionLabels = new String[3];
    boolean locked;
    int optionIndex;

    public final void paint(final Graphics g) {
        if (this.done) {
            // These set the centre x (88 = 176 / 2) and the title y used by the end-game and news
            // screens.
            this.lives = 14;
            this.score = 88;
            g.setColor(0, 0, 64);
            // The background fill assumes the fixed 176x208 screen size.
            g.fillRect(0, 0, 176, 208);
            this.teamIndex = this.midlet.engine.playerTeam;
            int colour = this.midlet.engine.teams[this.teamIndex].primaryColour;
            if (this.gameOver) {
                colour = 7876719;
            } else {
                // Corner order is 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left.
                // optionIndex shifts the box up. For example optionIndex 6 gives top 31 and bottom
                // 194 - 8 = 186.
                this.polyX[3] = (this.polyX[0] = 7);
                this.polyX[2] = (this.polyX[1] = 169);
                this.polyY[1] = (this.polyY[0] = 37 - this.optionIndex);
                this.polyY[3] = (this.polyY[2] = 194 - (this.optionIndex + this.optionIndex / 3));
                g.setColor(4868462);
                this.fillPolygonShape(g, this.polyX, this.polyY);
            }
            this.drawTitleBar(colour, colour, "", g, 0, 30);
            if (this.gameOver) {
                // On the game-over screen, settings are saved and the sound check runs on every
                // repaint.
                this.saveSettings();
                // The goal sound plays only with sound on and an overall rating above 90.
                if (this.ready && this.getRatingBand(this.teamIndex, false) > 90) {
                    this.midlet.engine.playGoalSound();
                }
                g.setColor(16777215);
                this.drawTextAligned(this.midlet.appName, 2, 4, this.lives - this.boldFont.getHeight() / 2, this.score, g);
                this.drawTextAligned("**Manager Record**", 1, 4, 32, this.score, g);
                // The returned value is added to the start x, so the value text that follows
                // begins after its label. row carries that x along the line.
                int row = 5 + this.drawTextAligned("Manager:", 1, 3, 48, 5, g);
                this.drawTextAligned(this.midlet.engine.teams[this.teamIndex].settings.name, 0, 3, 48, row, g);
                row = 5 + this.drawTextAligned("Age:", 1, 3, 65, 5, g);
                row += this.drawTextAligned("" + this.midlet.engine.teams[this.teamIndex].settings.age, 0, 3, 65, row, g);
                row += this.drawTextAligned(", Club:", 1, 3, 65, row, g);
                this.drawTextAligned("" + this.midlet.engine.teams[this.teamIndex].teamName, 0, 3, 65, row, g);
                row = 5 + this.drawTextAligned("Awards Won:", 1, 3, 82, 5, g);
                row += this.drawTextAligned("" + this.midlet.engine.teams[this.teamIndex].settings.awards, 0, 3, 82, row, g);
                row += this.drawTextAligned(", Season:", 1, 3, 82, row, g);
                this.drawTextAligned("" + this.midlet.engine.year, 0, 3, 82, row, g);
                row = 5 + this.drawTextAligned("No of Traits:", 1, 3, 99, 5, g);
                row += this.drawTextAligned("" + this.midlet.engine.teams[this.teamIndex].settings.countFlags() + "/12", 0, 3, 99, row, g);
                row += this.drawTextAligned(",Wage:", 1, 3, 99, row, g);
                this.drawTextAligned("£" + this.formatThousands(this.midlet.engine.teams[this.teamIndex].settings.wage), 0, 3, 99, row, g);
                row = 5 + this.drawTextAligned("Transfer Profit:", 1, 3, 116, 5, g);
                this.drawTextAligned("£" + this.midlet.engine.formatMoney(this.midlet.engine.teams[this.teamIndex].settings.transferProfit), 0, 3, 116, row, g);
                row = 5 + this.drawTextAligned("Personal Wealth:", 1, 3, 133, 5, g);
                this.drawTextAligned("£" + this.midlet.engine.formatMoney(this.midlet.engine.teams[this.teamIndex].settings.personalWealth), 0, 3, 133, row, g);
                row = 5 + this.drawTextAligned("League Pos:", 1, 3, 150, 5, g);
                this.drawTextAligned(this.midlet.engine.teams[this.teamIndex].rankLabel(), 0, 3, 150, row, g);
                row = 5 + this.drawTextAligned("Overall:", 1, 3, 167, 5, g);
                row += this.drawTextAligned("" + this.getRatingBand(this.teamIndex, false) + "%", 0, 3, 167, row, g);
                row += this.drawTextAligned(", All-time:", 1, 3, 167, row, g);
                this.drawTextAligned("" + this.getRatingBand(this.teamIndex, true) + "%", 0, 3, 167, row, g);
                g.setColor(-256);
                row = 5 + this.drawTextAligned("Standard:", 1, 3, 184, 5, g);
                this.drawTextAligned("" + this.midlet.engine.getClubTierName(this.teamIndex), 0, 3, 184, row, g);
                this.drawLabels("", "End Game", "", g);
            } else {
                // news item screen
                g.setColor(0);
                g.drawLine(7, 37 - this.optionIndex, 169, 37 - this.optionIndex);
                g.drawLine(7, 37 - this.optionIndex, 7, 179 - (this.optionIndex + this.optionIndex / 8));
                g.drawLine(169, 37 - this.optionIndex, 169, 179 - (this.optionIndex + this.optionIndex / 8));
                // The inbox id text picks the layout. It throws NumberFormatException if the id is
                // not numeric.
                int typeCode = Integer.parseInt("" + this.midlet.engine.teams[this.teamIndex].inbox.ids.elementAt(this.moveCount));
                this.cellType = typeCode;
                // needsPaint is cleared for every news type except 4, which sets it back to true
                // further down.
                if (typeCode != 4) {
                    this.needsPaint = false;
                }
                // This is the count of unread items. When it reaches 1 the left label changes from
                // "More News" to "Match" or "Main Menu".
                this.hoverCol = this.lastMove - this.moveCount;
                String headline = "LATEST NEWS - (" + this.hoverCol + " Unread)";
                // w is the y at which the wrapped body text starts. It moves up with optionIndex,
                // as the frame does.
                int w = 52 - this.optionIndex;
                int h = 0;
                g.setColor(this.midlet.engine.teams[this.teamIndex].textColour);
                g.setFont(this.headerFont);
                g.drawString(headline, this.score - this.headerFont.stringWidth(headline) / 2, this.lives - this.topOffset / 2 - this.optionIndex / 8, 20);
                g.setFont(this.smallFont);
                g.setColor(16777215);
                this.message = this.midlet.engine.teams[this.teamIndex].inbox.getClubName(this.moveCount);
                // In each branch, message first holds the body text and is then overwritten with
                // the heading drawn after the chain.
                if (typeCode == 0) {
                    h = this.drawWrappedText(this.message, 160, 9, w, 13, g, 0);
                    this.optionLabels[0] = "Balance: ";
                    this.optionLabels[1] = "Board:";
                    this.optionLabels[2] = "League Position: ";
                    this.drawMessagePanel(157 - this.optionIndex, 9, this.optionLabels, g, 0, h);
                    if (this.midlet.engine.teams[this.teamIndex].inbox.getKind(this.moveCount) == 7) {
                        this.drawLabels("", "View Profile", "", g);
                    } else if (this.midlet.engine.teams[this.teamIndex].inbox.getKind(this.moveCount) == 8) {
                        int value = this.midlet.engine.teams[this.teamIndex].inbox.getAmount(this.moveCount);
                        // The shortlist check uses the message amount both as the first index into
                        // shortlistTable and, plus 20, as the first argument.
                        if (!this.midlet.engine.teams[this.teamIndex].picker.isShortlisted(value + 20, this.midlet.engine.shortlistTable[value][this.midlet.engine.teams[this.teamIndex].inbox.getPlayerId(this.moveCount)][0])) {
                            this.drawLabels("", "Shortlist", "", g);
                        } else {
                            this.drawLabels("", "Unshortlist", "", g);
                        }
                    }
                    this.message = "General News";
                } else if (typeCode == 1) {
                    this.hasAction = true;
                    h = this.drawWrappedText(this.message, 160, 9, w, 13, g, 0);
                    this.optionLabels[0] = (this.optionLabels[1] = "");
                    this.optionLabels[2] = "League Position: ";
                    this.drawMessagePanel(179 - this.optionIndex, 9, this.optionLabels, g, 1, h);
                    this.message = "Breaking News";
                } else if (typeCode == 2) {
                    h = this.drawWrappedText(this.message, 160, 9, w, 13, g, 0);
                    this.optionLabels[0] = "Balance: ";
                    this.optionLabels[1] = "Number of Players: ";
                    this.optionLabels[2] = "League Position: ";
                    this.drawMessagePanel(157 - this.optionIndex, 9, this.optionLabels, g, 2, h);
                    this.message = "Player News";
                } else if (typeCode == 3) {
                    boolean needBudget = false;
                    int club;
                    // A club index of -5 selects message 223 instead of 222 for an "N" item.
                    if ((club = this.midlet.engine.clubIndexByName(this.midlet.engine.teams[this.teamIndex].inbox.getClubName(this.moveCount))) == -5) {
                        needBudget = true;
                    }
                    // This is reset on every paint. It is set only by the over-budget, "D" and "T"
                    // outcomes, and it hides the bid panel drawn further down.
                    this.locked = false;
                    final int playerSlot = this.midlet.engine.teams[club].findPlayerIndexById(this.midlet.engine.teams[this.teamIndex].inbox.getPlayerId(this.moveCount));
                    // These nameTable slots are written before any getMessage call in this branch.
                    // Keep that order when adding messages.
                    this.midlet.engine.nameTable[5] = this.midlet.engine.teams[club].players[playerSlot].getFullName();
                    this.midlet.engine.nameTable[0] = this.midlet.engine.teams[this.teamIndex].inbox.getClubName(this.moveCount);
                    this.midlet.engine.nameTable[8] = "" + this.midlet.engine.teams[this.teamIndex].inbox.getAmount(this.moveCount);
                    this.message = this.midlet.engine.teams[this.teamIndex].inbox.getCode(this.moveCount);
                    if (this.message.compareTo("N") == 0 || this.message.compareTo("F") == 0) {
                        // When the amount is over the team budget, the pending entry is removed
                        // and the item is locked. This happens each time the item is painted.
                        if (this.midlet.engine.teams[this.teamIndex].inbox.getAmount(this.moveCount) > this.midlet.engine.teams[this.teamIndex].budget) {
                            this.message = this.midlet.engine.getMessage(221);
                            this.locked = true;
                            this.midlet.engine.teams[club].players[playerSlot].removePending(this.teamIndex);
                        } else {
                            if (this.message.compareTo("N") == 0) {
                                if (!needBudget) {
                                    this.message = this.midlet.engine.getMessage(222);
                                } else {
                                    this.message = this.midlet.engine.getMessage(223);
                                }
                            } else {
                                // Integer division rounds down to a whole 100000. For example
                                // 1234567 becomes 1200000.
                                final int newVal = Integer.parseInt(this.midlet.engine.nameTable[8]) / 100000 * 100000;
                                this.midlet.engine.nameTable[8] = "" + newVal;
                                this.message = this.midlet.engine.getMessage(224);
                            }
                            // A decision of -1 offers "View Profile". Any other value turns the
                            // same label into "Confirm".
                            if (this.decision == -1) {
                                this.drawLabels("", "View Profile", "", g);
                            } else {
                                this.drawLabels("", "Confirm", "", g);
                            }
                        }
                    } else if (this.message.compareTo("D") == 0) {
                        this.message = this.midlet.engine.getMessage(225);
                        this.locked = true;
                        this.midlet.engine.teams[club].players[playerSlot].removePending(this.teamIndex);
                    } else if (this.message.compareTo("T") == 0) {
                        this.message = this.midlet.engine.getMessage(226);
                        this.locked = true;
                        this.midlet.engine.teams[club].players[playerSlot].removePending(this.teamIndex);
                    } else if (this.message.compareTo("Y") == 0) {
                        if (this.midlet.engine.clubIndexByName(this.midlet.engine.teams[this.teamIndex].inbox.getClubName(this.moveCount)) >= 0) {
                            this.drawLabels("", "View Profile", "", g);
                        }
                        this.decision = -1;
                        g.setFont(this.smallFont);
                        this.message = this.midlet.engine.getMessage(227);
                        // This branch rolls a value from the shared Random and registers a
                        // transfer offer inside paint. It does so on every repaint that shows a
                        // "Y" item.
                        final int newVal = this.midlet.engine.teams[club].players[playerSlot].rollNextValue(this.random, this.midlet.engine.week);
                        final String st = this.formatDate(newVal);
                        this.midlet.engine.nameTable[6] = st;
                        this.midlet.engine.addTransferOffer(club, this.midlet.engine.teams[this.teamIndex].inbox.getPlayerId(this.moveCount), this.teamIndex, this.midlet.engine.teams[this.teamIndex].inbox.getAmount(this.moveCount), newVal);
                        // nextInt() % 2 is -1, 0 or 1, and abs maps that to 0 or 1. This gives an
                        // even choice between the two follow-up messages.
                        if (Math.abs(this.random.nextInt() % 2) == 0) {
                            this.message = this.message + this.midlet.engine.getMessage(228);
                        } else {
                            this.message = this.message + this.midlet.engine.getMessage(229);
                        }
                    }
                    g.setFont(this.smallFont);
                    h = this.drawWrappedText(this.message, 160, 9, w, 13, g, 0);
                    final int lineY = h + 5;
                    int yOffset = lineY;
                    // The bid panel appears only for unlocked "N" or "F" items whose club name
                    // resolves to an index of 0 or above.
                    if (!this.locked && (this.midlet.engine.teams[this.teamIndex].inbox.getCode(this.moveCount).compareTo("N") == 0 || this.midlet.engine.teams[this.teamIndex].inbox.getCode(this.moveCount).compareTo("F") == 0) && this.midlet.engine.clubIndexByName(this.midlet.engine.teams[this.teamIndex].inbox.getClubName(this.moveCount)) >= 0) {
                        if (this.decision == -1) {
                            // With no decision the highlight spans the name row (x 9..167).
                            // Otherwise it is a narrower band (x 35..141) moved down 43 px onto
                            // the bid line, since 15 + 15 + 13 = 43 matches the rows drawn below.
                            this.polyX[3] = (this.polyX[0] = 9);
                            this.polyX[2] = (this.polyX[1] = 167);
                        } else {
                            yOffset = lineY + 43;
                            this.polyX[3] = (this.polyX[0] = 35);
                            this.polyX[2] = (this.polyX[1] = 141);
                        }
                        this.polyY[1] = (this.polyY[0] = yOffset);
                        this.polyY[3] = (this.polyY[2] = yOffset + 12);
                        g.setColor(14329177);
                        this.fillPolygonShape(g, this.polyX, this.polyY);
                        int savedY = lineY;
                        g.setColor(16777215);
                        g.drawString(this.midlet.engine.teams[club].players[playerSlot].getFullName() + ".", 9, savedY, 20);
                        savedY += 15;
                        g.setFont(this.headerFont);
                        g.drawString("Make Offer", 9, savedY, 20);
                        savedY += 15;
                        g.setFont(this.smallFont);
                        g.drawString("Bid Amount:", 9, savedY, 20);
                        // yOffset ends on the bid line and is passed to the panel below as its
                        // starting y.
                        yOffset = savedY + 13;
                        String bidStr = "- < £" + this.midlet.engine.teams[this.teamIndex].inbox.formatAmount(this.moveCount, this.bidIncrement) + " > +";
                        g.drawString(bidStr, 88 - this.smallFont.stringWidth(bidStr) / 2, yOffset, 20);
                    }
                    this.optionLabels[0] = "Balance: ";
                    this.optionLabels[1] = "Number of Players: ";
                    this.optionLabels[2] = "League Position: ";
                    this.drawMessagePanel(157 - this.optionIndex, 9, this.optionLabels, g, 3, yOffset);
                    this.message = "Transfer Reaction";
                } else if (typeCode == 4) {
                    this.hasAction = true;
                    this.needsPaint = true;
                    h = this.drawWrappedText(this.message, 160, 9, w, 13, g, 0);
                    // Type 4 does not set optionLabels, so the panel shows whatever labels the
                    // previously painted type left in them.
                    this.drawMessagePanel(181 - this.optionIndex, 9, this.optionLabels, g, 4, h);
                    g.setFont(this.headerFont);
                    this.drawLabels("", "View Profile", "", g);
                    this.message = "Breaking Player News";
                } else if (typeCode == 6) {
                    h = this.drawWrappedText(this.message, 160, 9, w, 13, g, 0);
                    this.optionLabels[0] = "Balance: ";
                    this.optionLabels[1] = "Board:";
                    this.optionLabels[2] = "League Position: ";
                    this.drawMessagePanel(157 - this.optionIndex, 9, this.optionLabels, g, 6, h);
                    this.message = "Team News";
                } else if (typeCode == 7) {
                    this.hasAction = true;
                    h = this.drawWrappedText(this.message, 160, 9, w, 13, g, 0);
                    this.optionLabels[0] = (this.optionLabels[1] = "");
                    this.optionLabels[2] = "Team:";
                    this.drawMessagePanel(181 - this.optionIndex, 9, this.optionLabels, g, 7, h);
                    this.message = "Breaking Team News";
                } else if (typeCode == 8) {
                    h = this.drawWrappedText(this.message, 160, 9, w, 13, g, 0);
                    this.optionLabels[0] = "Balance: ";
                    this.optionLabels[1] = "Board:";
                    this.optionLabels[2] = "League Position: ";
                    this.drawMessagePanel(157 - this.optionIndex, 9, this.optionLabels, g, 8, h);
                    this.message = "Manager News";
                } else if (typeCode == 9) {
                    this.hasAction = true;
                    h = this.drawWrappedText(this.message, 160, 9, w, 13, g, 0);
                    this.optionLabels[0] = (this.optionLabels[1] = "");
                    this.optionLabels[2] = "Wealthiness: ";
                    this.drawMessagePanel(181 - this.optionIndex, 9, this.optionLabels, g, 9, h);
                    this.message = "Breaking Manager News";
                } else if (typeCode == 5 || typeCode == 11) {
                    this.canSwap = true;
                    this.nextDayLabel = "View Profile";
                    // The second argument 0 is passed where the bid panel passes bidIncrement.
                    final String offer = this.midlet.engine.teams[this.teamIndex].inbox.formatAmount(this.moveCount, 0);
                    final int length = offer.length();
                    // throws if the offer text does not end in digits
                    Integer.parseInt(offer.substring(length - 3, length - 1));
                    Integer.parseInt(offer.substring(length - 1, length));
                    // Drops the last four characters and appends ",000". For example "2,500,123"
                    // becomes "2,500,000". The text must be at least 4 characters long or
                    // substring throws.
                    String offerAmount = offer.substring(0, length - 4);
                    offerAmount += ",000";
                    this.message = this.midlet.engine.teams[this.teamIndex].inbox.getClubName(this.moveCount) + " have offered you £" + offerAmount + " for:";
                    int savedY = h = this.drawWrappedText(this.message, 160, 9, w, 13, g, 0);
                    savedY += 3;
                    this.message = this.midlet.engine.teams[this.teamIndex].inbox.getCode(this.moveCount);
                    this.polyX[3] = (this.polyX[0] = 8);
                    this.polyX[2] = (this.polyX[1] = 169);
                    // The bar tracks the chosen answer, starting 2 px above each text row. Rows
                    // sit at savedY+33 (Yes), +46 (No) and +59 (Not for sale), so the bars start
                    // at +31, +44 and +57 with height 14. Any decision other than -1, 0 or 1
                    // highlights the third row.
                    if (this.decision == -1) {
                        this.polyY[1] = (this.polyY[0] = savedY - 2);
                        this.polyY[3] = (this.polyY[2] = savedY - 2 + 16);
                    } else if (this.decision == 0) {
                        this.polyY[1] = (this.polyY[0] = savedY + 31);
                        this.polyY[3] = (this.polyY[2] = savedY + 31 + 14);
                        this.polyX[3] = (this.polyX[0] = 8);
                        this.polyX[2] = (this.polyX[1] = 65);
                    } else if (this.decision == 1) {
                        this.polyY[1] = (this.polyY[0] = savedY + 44);
                        this.polyY[3] = (this.polyY[2] = savedY + 44 + 14);
                        this.polyX[3] = (this.polyX[0] = 8);
                        this.polyX[2] = (this.polyX[1] = 65);
                    } else {
                        this.polyY[1] = (this.polyY[0] = savedY + 57);
                        this.polyY[3] = (this.polyY[2] = savedY + 57 + 14);
                    }
                    g.setColor(14329177);
                    this.fillPolygonShape(g, this.polyX, this.polyY);
                    g.setFont(this.headerFont);
                    g.setColor(16777215);
                    g.drawString(this.message, 9, savedY, 20);
                    savedY += 13;
                    g.setFont(this.smallFont);
                    // The formation canvas selection is reset each time a proposal is painted.
                    this.game.menuMode = -1;
                    this.game.teamIndex = 0;
                    this.game.selectedPlayer = 0;
                    this.selectedPlayerSlot = this.midlet.engine.teams[this.teamIndex].findPlayerIndexById(this.midlet.engine.teams[this.teamIndex].inbox.getPlayerId(this.moveCount));
                    savedY += 5;
                    g.drawString("Do you accept?", 9, savedY, 20);
                    savedY += 15;
                    g.drawString("-> Yes", 13, savedY, 20);
                    savedY += 13;
                    g.drawString("-> No", 13, savedY, 20);
                    // The "Not for sale" choice is drawn only when the item kind is not 2.
                    if (this.midlet.engine.teams[this.teamIndex].inbox.getKind(this.moveCount) != 2) {
                        savedY += 13;
                        g.drawString("-> Not for sale at any price", 13, savedY, 20);
                    }
                    this.optionLabels[0] = "Balance: ";
                    this.optionLabels[1] = "Number of Players: ";
                    this.optionLabels[2] = "League Position: ";
                    this.drawMessagePanel(157 - this.optionIndex, 9, this.optionLabels, g, 5, savedY);
                    g.setFont(this.headerFont);
                    // musicOn decides between "View Profile" and "Respond" for the left label of a
                    // proposal.
                    if (this.musicOn) {
                        this.nextDayLabel = "View Profile";
                    } else {
                        this.nextDayLabel = "Respond";
                    }
                    this.drawLabels(this.nextDayLabel, "", "", g);
                    this.message = "Transfer Proposal";
                }
                g.setColor(16777215);
                int savedY = 39 - this.optionIndex;
                g.setFont(this.headerFont);
                g.drawString(this.message, 9, savedY, 20);
                // Types 1, 4, 7 and 9 always offer "Respond". Types 5 and 11 have already drawn
                // their own labels, and the rest choose a label from the inbox kind and unread
                // count.
                if (this.cellType != 1 && this.cellType != 4 && this.cellType != 7 && this.cellType != 9) {
                    if (typeCode != 5 && typeCode != 11) {
                        final boolean matchDay = this.midlet.engine.isCupWeek(this.getDayOfWeek());
                        // Kind 99 clears the left label and offers "Career Stats" instead.
                        if (this.midlet.engine.teams[this.teamIndex].inbox.getKind(this.moveCount) == 99) {
                            this.nextDayLabel = "";
                            this.drawLabels(this.nextDayLabel, "", "Career Stats", g);
                        } else if (this.hoverCol != 1) {
                            this.nextDayLabel = "More News";
                        } else if (matchDay && !this.calendarDirty) {
                            this.nextDayLabel = "Match";
                        } else {
                            this.nextDayLabel = "Main Menu";
                        }
                        this.drawLabels(this.nextDayLabel, "", "", g);
                    }
                } else {
                    this.nextDayLabel = "Respond";
                    this.drawLabels(this.nextDayLabel, "", "", g);
                }
            }
            return;
        }
        // Until the midlet reports loaded, only the splash is drawn. Step 1, 2 or 3 picks the
        // image, and any other step leaves the path as "/res/".
        if (!this.midlet.loaded) {
            // splash image for the current step
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, 176, 208);
            
            this.message = "/res/";
            if (this.step == 1) {
                this.message += "E.png";
            } else if (this.step == 2) {
                this.message += "D.png";
            } else if (this.step == 3) {
                this.message += "S.png";
            }
            
            try {
                logoImage = Image.createImage(this.message);
            } catch (IOException ex) {}
            
            // Anchor 20 is Graphics.TOP | Graphics.LEFT (16 + 4), so subtracting half the image
            // size centres it on the 176x208 screen at (88, 104).
            g.drawImage(logoImage, 88 - logoImage.getWidth() / 2, 104 - logoImage.getHeight() / 2, 20);
            // Clearing the field here lets the null check below create the 176x208 off-screen
            // buffer on the first paint after loading finishes. The same field holds both the
            // splash image and that buffer.
            logoImage = null;
            // The image is dropped after each paint and the heap is collected, so the splash is
            // reloaded from the resource every time.
            System.gc();
            return;
        }
        if (this.logoImage == null) {
            // This is created once. The match canvas draws into the same buffer through the
            // Graphics handed to it here.
            this.logoImage = Image.createImage(176, 208);
            this.settings.drawer = this.logoImage.getGraphics();
        }
        // Skipping the clear in these states keeps the previous frame visible behind the status
        // strip at y 148..167.
        if (!this.busy3 && !this.busy && !this.fadingOut) {
            g.setColor(0, 0, 64);
            g.fillRect(0, 0, 176, 208);
        }
        if (this.dirty2) {
            this.saveSettings();
            g.setColor(16777215);

            this.drawWrappedText("© Example Publisher Limited 2005. Developed by Example Studio. Club Boss, Example Publisher and the Example Publisher logo, are registered trademarks of the Example Publisher Group of Companies. All rights reserved.", 131, 15, 25, 18, g, 3);

            return;
        }
        // This is a one-shot reset of the four button colours and the two team-selection notices,
        // taken on the first paint after data is ready.
        if (this.dataReady) {
            this.borderColor = 14329177;
            this.accentColor = 5065899;
            this.colorSlot3 = 5065899;
            this.colorSlot2 = 5065899;
            this.confirmPending = false;
            this.noticeShown = false;
            this.dataReady = false;
        }
        g.setColor(24, 69, 135);
        // Labels are cleared on every paint. Each branch below fills in only the ones it uses.
        this.lives = 16;
        this.score = 88;
        this.statusText = "";
        this.footerText = "";
        this.helpText = "";
        this.subtitleText = "";
        this.titleText = "";
        int primaryColour = 0;
        int textColour = 0;
        // Before the first game is set up, both colours stay 0 and the team name is not read.
        if (!this.firstRun) {
            primaryColour = this.midlet.engine.teams[this.teamIndex].primaryColour;
            textColour = this.midlet.engine.teams[this.teamIndex].textColour;
            if (!this.busy3 && !this.busy && !this.fadingOut) {
                this.message = this.midlet.engine.teams[this.teamIndex].teamName.toUpperCase();
            }
        }
        if (this.settingsOpen) {
            primaryColour = 7876719;
            // A text colour of -1 is passed to the title bar for the non-team screens.
            textColour = -1;
            this.message = this.midlet.appName;
            g.setFont(this.smallFont);
            g.setColor(16777215);
            this.titleText = "Settings";
            g.setFont(this.headerFont);
            g.drawString(this.titleText, this.score - this.smallFont.stringWidth(this.titleText) / 2, this.lives + 20, 20);
            g.setColor(14329177);
            // Option 0 highlights the speed row (y 69..85) and option 1 the sound row (y
            // 111..127). Other values draw no highlight.
            if (this.selectedOption == 0) {
                g.fillRect(10, 69, 156, 16);
            } else if (this.selectedOption == 1) {
                g.fillRect(10, 111, 156, 16);
            }
            g.setColor(16777215);
            g.drawString("- < Speed: " + this.getDifficultyName() + " > +", 20, 70, 20);
            if (this.ready) {
                g.drawString("ON", 50, 112, 20);
            } else {
                g.drawString("OFF", 50, 112, 20);
            }
            g.drawString("Commentary Speed:", 10, 53, 20);
            g.drawString("Sound:", 10, 95, 20);
            this.squadLabel = "Back";
            this.nextDayLabel = "";
        } else if (this.firstRun) {
            // During busy3 only the status strip is redrawn, over the previous frame.
            if (this.busy3) {
                g.setFont(this.headerFont);
                g.setColor(0, 0, 0);
                g.fillRect(0, 148, 176, 19);
                g.setColor(255, 255, 255);
                this.lives = 16;
                this.score = 88;
                g.drawString(this.message, this.score - this.headerFont.stringWidth(this.message) / 2, 152, 20);
            } else {
                primaryColour = 7876719;
                textColour = -1;
                this.message = this.midlet.appName;
                g.setColor(16777215);
                g.setFont(this.headerFont);
                if (this.confirmShown) {
                    this.drawTextAligned("You have no previously saved", 1, 4, 100, this.score, g);
                    this.drawTextAligned("games. Start a 'New Game'.", 1, 4, 115, this.score, g);
                    this.drawTextAligned("**No Saved Games**", 1, 4, 85, this.score, g);
                    this.squadLabel = "Back";
                    this.nextDayLabel = "";
                } else if (this.inMatch) {
                    this.drawTextAligned("Do you wish to load your", 1, 4, 100, this.score, g);
                    this.drawTextAligned("previously saved game?", 1, 4, 115, this.score, g);
                    this.drawTextAligned("**Load Game Option**", 1, 4, 85, this.score, g);
                    this.squadLabel = "Yes";
                    this.nextDayLabel = "No";
                } else if (this.paused) {
                    // new game set-up steps
                    if (this.count == 0) {
                        g.setFont(this.smallFont);
                        g.setFont(this.headerFont);
                        this.drawTextAligned("Enter Name (Up/Down):", 1, 4, 90, this.score, g);
                        this.drawLetterRow(g, 10, 114, this.buffer, true);
                        this.squadLabel = "Back";
                        this.nextDayLabel = "Next";
                    } else if (this.count == 1) {
                        this.drawTextAligned("Enter Your Age (Up/Down):", 1, 4, 90, this.score, g);
                        this.drawValueBox(g, 68, 114);
                        this.squadLabel = "Back";
                        this.nextDayLabel = "Next";
                    } else if (this.count == 2) {
                        boolean selected0 = false;
                        boolean selected1 = false;
                        boolean selected2 = false;
                        // A negative index wraps to 2, and larger values wrap modulo 3. For
                        // example 3 becomes 0 and 4 becomes 1. Only three boxes exist.
                        if (this.columnIndex < 0) {
                            this.columnIndex = 2;
                        }
                        this.columnIndex %= 3;
                        if (this.columnIndex == 0) {
                            selected0 = true;
                        } else if (this.columnIndex == 1) {
                            selected1 = true;
                        } else {
                            selected2 = true;
                        }
                        this.drawTextAligned("Attributes (Up/Down):", 1, 4, 64, this.score, g);
                        this.drawOptionBox(g, 13, 84, 0, selected0);
                        this.drawOptionBox(g, 13, 114, 1, selected1);
                        this.drawOptionBox(g, 13, 144, 2, selected2);
                        this.squadLabel = "Back";
                        this.nextDayLabel = "Next";
                    } else if (this.count == 3) {
                        this.drawTextAligned("Pick Your Team (Up/Down):", 1, 4, 90, this.score, g);
                        this.drawNameBox(g, 38, 114);
                        this.squadLabel = "Back";
                        this.nextDayLabel = "Next";
                    } else {
                        this.drawTextAligned("You have picked:", 1, 4, 60, this.score, g);
                        // The picked team name sits brightness entries after the start of list 13
                        // in teamNames.
                        final int tidx = this.midlet.engine.getTeamListStart(13);
                        this.drawTextAligned("" + this.midlet.engine.teamNames[tidx + this.brightness], 1, 4, 82, this.score, g);
                        this.drawTextAligned("Press 'Next' to start.", 1, 4, 106, this.score, g);
                        this.squadLabel = "Back";
                        this.nextDayLabel = "Next";
                        this.drawLabels("", "", "", g);
                    }
                } else {
                    this.titleText = "Welcome to " + this.midlet.appName;
                    this.subtitleText = "New Game";
                    this.helpText = "Load Game";
                    this.footerText = "Settings";
                    this.statusText = "Exit Game";
                    this.squadLabel = "";
                    this.nextDayLabel = "";
                }
            }
        }
        g.setColor(16777215);
        g.setFont(this.headerFont);
        // The exit confirmation takes precedence over every later screen in this chain.
        if (this.messageShown) {
            this.drawTextAligned("Do you wish to exit?", 1, 4, 100, this.score, g);
            this.drawTextAligned("(unsaved data will be lost)", 1, 4, 115, this.score, g);
            this.drawTextAligned("**Exit Game Option**", 1, 4, 85, this.score, g);
            this.squadLabel = "Yes";
            this.nextDayLabel = "No";
            primaryColour = 7876719;
            textColour = -1;
            this.message = this.midlet.appName;
        } else if (this.hasChanges) {
            // about screen
            this.drawTextAligned(this.midlet.appName, 2, 4, this.lives - this.boldFont.getHeight() / 2, this.score, g);
            this.drawTextAligned("About " + this.midlet.appName, 1, 4, 32, this.score, g);
            int row = 7 + this.drawTextAligned("Developer:", 1, 3, 52, 7, g);
            g.setFont(this.smallFont);
            this.message = " Example Studio";
            g.drawString(this.message, row, 52, 20);
            row = 7 + this.drawTextAligned("Interface:", 1, 3, 69, 7, g);
            g.setFont(this.smallFont);
            this.message = " Alex Sample";
            g.drawString(this.message, row, 69, 20);
            row = 7 + this.drawTextAligned("Engine:", 1, 3, 86, 7, g);
            g.setFont(this.smallFont);
            this.message = " Sam Sample";
            g.drawString(this.message, row, 86, 20);
            row = 7 + this.drawTextAligned("Graphics:", 1, 3, 103, 7, g);
            g.setFont(this.smallFont);
            this.message = " Jo Sample";
            g.drawString(this.message, row, 103, 20);
            row = 7 + this.drawTextAligned("Concept:", 1, 3, 120, 7, g);
            g.setFont(this.smallFont);
            this.message = " Example Studio";
            g.drawString(this.message, row, 120, 20);
            this.smallFont.stringWidth(this.message);
            row = 7 + this.drawTextAligned("Publisher:", 1, 3, 137, 7, g);
            g.setFont(this.smallFont);
            this.message = " Example Publisher";
            g.drawString(this.message, row, 137, 20);
            row = 7 + this.drawTextAligned("Website:", 1, 3, 154, 7, g);
            g.setFont(this.smallFont);
            this.message = " publisher.example/cm";
            g.drawString(this.message, row, 154, 20);
            row = 7 + this.drawTextAligned("Version:", 1, 3, 171, 7, g);
            g.setFont(this.smallFont);
            this.message = " " + this.midlet.appVersion;
            g.drawString(this.message, row, 171, 20);
            primaryColour = 7876719;
            textColour = -1;
            this.message = this.midlet.appName;
            this.drawLabels("Back", "", "", g);
            this.squadLabel = "";
        } else if (this.fadingOut) {
            g.setColor(0, 0, 0);
            g.fillRect(0, 148, 176, 19);
            g.setColor(255, 255, 255);
            g.drawString(this.message, this.score - this.headerFont.stringWidth(this.message) / 2, 152, 20);
        } else if (this.busy) {
            g.setFont(this.headerFont);
            g.setColor(0, 0, 0);
            g.fillRect(0, 148, 176, 19);
            g.setColor(255, 255, 255);
            this.lives = 16;
            this.score = 88;
            if (this.loaded) {
                this.message = "No News - Skipping Day(s)";
                // "No News" is shown once, then reverts to "Continuing Game..." on the next busy
                // paint.
                this.loaded = false;
            } else {
                this.message = "Continuing Game...";
            }
            g.drawString(this.message, this.score - this.headerFont.stringWidth(this.message) / 2, 152, 20);
            // The "Continuing Game..." strip is a one-shot and is shown for only one paint.
            this.busy = false;
        } else if (!this.firstRun && !this.settingsOpen) {
            // nextDayLabel still holds the value set on the previous paint, because it is only
            // reassigned further down. A "Post-Match" state from the last frame therefore
            // suppresses this notice.
            if (this.noticeShown && this.nextDayLabel.compareTo("Post-Match") != 0) {
                this.drawTextAligned("**Invalid Team Selection**", 1, 4, 85, this.score, g);
                this.drawTextAligned("" + this.midlet.engine.teams[this.teamIndex].countSelectable() + " player(s) are selected", 1, 4, 100, this.score, g);
                // A selection is valid only with exactly this number of players.
                this.drawTextAligned("You must select 16 players.", 1, 4, 115, this.score, g);
                this.drawTextAligned("(Move left/right on the", 1, 4, 130, this.score, g);
                this.drawTextAligned("highlighted player.)", 1, 4, 145, this.score, g);
                this.squadLabel = "Back";
                this.nextDayLabel = "";
            } else if (this.confirmPending && this.nextDayLabel.compareTo("Post-Match") != 0) {
                // When a captain is set and has fewer than 11 injury days, the notice blames
                // injured or suspended players. Otherwise it asks for a captain.
                if (this.midlet.engine.teams[this.teamIndex].captainId >= 0 && this.midlet.engine.teams[this.teamIndex].players[this.midlet.engine.teams[this.teamIndex].findPlayerIndexById(this.midlet.engine.teams[this.teamIndex].captainId)].injuryDays < 11) {
                    this.drawTextAligned("**Invalid Team Selection**", 1, 4, 85, this.score, g);
                    this.drawTextAligned("You have selected players", 1, 4, 100, this.score, g);
                    this.drawTextAligned("who are currently injured or", 1, 4, 115, this.score, g);
                    this.drawTextAligned("suspended & unable to play.", 1, 4, 130, this.score, g);
                } else {
                    this.drawTextAligned("**Captain Unselected**", 1, 4, 85, this.score, g);
                    this.drawTextAligned("You have to choose a player", 1, 4, 100, this.score, g);
                    this.drawTextAligned("from your starting lineup", 1, 4, 115, this.score, g);
                    this.drawTextAligned("to lead your team out today.", 1, 4, 130, this.score, g);
                    this.drawTextAligned("(Player->Player Meeting)", 1, 4, 145, this.score, g);
                }
                this.squadLabel = "Back";
                this.nextDayLabel = "";
            } else if (this.promptShown) {
                primaryColour = 7876719;
                textColour = -1;
                this.message = this.midlet.appName;
                if (this.dialogShown) {
                    this.drawTextAligned("Are you sure you want", 1, 4, 85, this.score, g);
                    this.drawTextAligned("to overwrite any", 1, 4, 100, this.score, g);
                    this.drawTextAligned("previously saved game?(64k)", 1, 4, 115, this.score, g);
                    this.drawTextAligned("**Save Game**", 1, 4, 70, this.score, g);
                    this.squadLabel = "Yes";
                    this.nextDayLabel = "No";
                } else if (!this.hasChanges) {
                    this.titleText = "GAME OPTIONS MENU";
                    this.subtitleText = "Save Game";
                    this.helpText = "Settings";
                    this.footerText = "About";
                    this.statusText = "Exit Game";
                    this.squadLabel = "Back";
                    this.nextDayLabel = "";
                }
            } else if (this.listMenuOpen) {
                this.titleText = "STATS - Manager Research";
                this.subtitleText = "League Table";
                this.helpText = "Player Stats";
                this.footerText = "Team Stats";
                this.statusText = "Manager Stats";
                this.squadLabel = "Back";
                this.nextDayLabel = "";
            } else if (this.actionMenuOpen) {
                this.message = "TRANSFER MENU";
                this.titleText = "Available: £";
                // A budget below 100000 is shown as "0" rather than formatted.
                if (this.midlet.engine.teams[this.teamIndex].budget >= 100000) {
                    this.titleText += this.midlet.engine.formatMoney(this.midlet.engine.teams[this.teamIndex].budget);
                } else {
                    this.titleText += "0";
                }
                this.subtitleText = "Transfer List";
                this.helpText = "Scout Dossiers";
                this.footerText = "Other English";
                this.statusText = "Foreign List";
                this.squadLabel = "Back";
                this.nextDayLabel = "Shortlist";
            } else if (this.contextMenuOpen) {
                this.titleText = "MANAGER INFO - Game Status";
                this.subtitleText = "Fixture List";
                this.helpText = "Team Info";
                this.footerText = "Club Finances";
                // "Personal Info" appears only while viewing the player's own team.
                if (this.teamIndex == this.midlet.engine.playerTeam) {
                    this.statusText = "Personal Info";
                } else {
                    this.statusText = "Team Manager";
                }
                this.squadLabel = "Back";
                this.nextDayLabel = "";
            } else {
                this.menuState = 0;
                this.subtitleText = "Manager Info";
                this.helpText = "Transfers";
                this.footerText = "League/Stats";
                this.statusText = "Options/Exit";
                this.squadLabel = "Squad";
                final int day = this.getDayOfWeek();
                final boolean isBlockToday = this.midlet.engine.isCupWeek(day);
                final boolean isBlockTomorrow = this.midlet.engine.isCupWeek(day + 1);
                // Counts are applied the day before a cup week as well as on the first paint of
                // the match day itself.
                if (isBlockTomorrow) {
                    this.applyCounts();
                }
                // This is the match-day flow. On the first paint it offers "Match", sets
                // dateChanged and applies counts. Once dayOfWeekKnown or calendarDirty is set, it
                // switches to "Post-Match", stops and resets the match canvas, and keeps
                // calendarDirty true for the rest of that day.
                if (isBlockToday) {
                    if (!this.dayOfWeekKnown && !this.calendarDirty) {
                        this.nextDayLabel = "Match";
                        this.dateChanged = true;
                        final String ds = this.getDayLabel() + this.formatDate(this.midlet.engine.week);
                        this.titleText = "" + ds + " - Match Day";
                        this.applyCounts();
                    } else {
                        this.nextDayLabel = "Post-Match";
                        this.settings.running = false;
                        this.settings.pending = false;
                        this.settings.resetState();
                        this.dayOfWeekKnown = false;
                        this.calendarDirty = true;
                        final String ds = this.getDayLabel() + this.formatDate(this.midlet.engine.week);
                        this.titleText = "" + ds + " - Match Day";
                    }
                } else {
                    // A day without a cup fixture clears the played flag, so the next match day
                    // starts again at "Match".
                    this.calendarDirty = false;
                    final String ds = this.getDayLabel() + this.formatDate(this.midlet.engine.week);
                    this.nextDayLabel = "Next Day";
                    this.titleText = "" + ds + " - No Match";
                }
            }
        }
        // While the status strip is shown, or message still holds one of the two status texts, the
        // title bar and menu are not drawn. This leaves only the strip repainted over the previous
        // frame.
        if (!this.busy3 && !this.busy && !this.fadingOut && !this.message.equals("Continuing Game...") && !this.message.equals("No News - Skipping Day(s)")) {
            this.drawTitleBar(primaryColour, textColour, this.message, g, 0, 30);
            if (!this.messageShown && !this.hasChanges && !this.inMatch && !this.settingsOpen && !this.paused) {
                g.setFont(this.smallFont);
                g.setColor(16777215);
                g.drawString(this.titleText, this.score - this.smallFont.stringWidth(this.titleText) / 2, this.lives + 20, 20);
                if (!this.noticeShown && !this.confirmPending && !this.dialogShown) {
                    // four menu buttons, 35 pixels apart
                    g.setFont(this.boldFont);
                    // These are the four menu buttons, x 20..156, each 30 px tall and 35 px apart.
                    // Their tops are at y 52, 87, 122 and 157, with text centred on y 67, 102, 137
                    // and 172.
                    this.polyX[3] = (this.polyX[0] = 20);
                    this.polyX[2] = (this.polyX[1] = 156);
                    this.lives = 67;
                    this.polyY[1] = (this.polyY[0] = 52);
                    this.polyY[3] = (this.polyY[2] = 82);
                    this.score = 88;
                    g.setColor(this.borderColor);
                    this.fillPolygonShape(g, this.polyX, this.polyY);
                    g.setColor(0);
                    this.drawPolygonOutline(g, this.polyX, this.polyY);
                    g.setColor(16777215);
                    g.drawString(this.subtitleText, this.score - this.boldFont.stringWidth(this.subtitleText) / 2, this.lives - this.boldHeight / 2, 20);
                    this.lives += 35;
                    this.polyY[0] += 35;
                    this.polyY[1] += 35;
                    this.polyY[2] += 35;
                    this.polyY[3] += 35;
                    g.setColor(this.colorSlot2);
                    this.fillPolygonShape(g, this.polyX, this.polyY);
                    g.setColor(0);
                    this.drawPolygonOutline(g, this.polyX, this.polyY);
                    g.setColor(16777215);
                    g.drawString(this.helpText, this.score - this.boldFont.stringWidth(this.helpText) / 2, this.lives - this.boldHeight / 2, 20);
                    this.lives += 35;
                    this.polyY[0] += 35;
                    this.polyY[1] += 35;
                    this.polyY[2] += 35;
                    this.polyY[3] += 35;
                    g.setColor(this.colorSlot3);
                    this.fillPolygonShape(g, this.polyX, this.polyY);
                    g.setColor(0);
                    this.drawPolygonOutline(g, this.polyX, this.polyY);
                    g.setColor(16777215);
                    // The third label is drawn one pixel to the right of centre, unlike the other
                    // three.
                    g.drawString(this.footerText, this.score - this.boldFont.stringWidth(this.footerText) / 2 + 1, this.lives - this.boldHeight / 2, 20);
                    this.lives += 35;
                    this.polyY[0] += 35;
                    this.polyY[1] += 35;
                    this.polyY[2] += 35;
                    this.polyY[3] += 35;
                    g.setColor(this.accentColor);
                    this.fillPolygonShape(g, this.polyX, this.polyY);
                    g.setColor(0);
                    this.drawPolygonOutline(g, this.polyX, this.polyY);
                    g.setColor(16777215);
                    g.drawString(this.statusText, this.score - this.boldFont.stringWidth(this.statusText) / 2, this.lives - this.boldHeight / 2, 20);
                }
            }
            // On set-up step 0 the right label reads "<-Delete->", and on step 2 it reads
            // "<-Change->".
            if (this.messageShown || this.hasChanges || this.firstRun || this.confirmShown) {
                if (this.paused && this.count == 0) {
                    this.drawLabels(this.squadLabel, this.nextDayLabel, "<-Delete->", g);
                } else if (this.paused && this.count == 2) {
                    this.drawLabels(this.squadLabel, this.nextDayLabel, "<-Change->", g);
                } else {
                    this.drawLabels(this.squadLabel, this.nextDayLabel, "", g);
                }
            } else if (this.settingsOpen) {
                this.drawLabels(this.squadLabel, this.nextDayLabel, "<-Change->", g);
            } else if (!this.confirmPending && !this.noticeShown && !this.dialogShown) {
                this.drawLabels(this.squadLabel, this.nextDayLabel, "Select", g);
            } else {
                this.drawLabels(this.squadLabel, this.nextDayLabel, "", g);
            }
        }
    }

}
