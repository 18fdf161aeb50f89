/*
 * Draws a 176 by 208 match screen and prepares each match step's figures. paint fills the
 * background, always draws the kit-coloured name bars, then picks one view by menuIndex: the main
 * scene (0), the coloured event lists of both sides (1), possession, crowd and count statistics
 * (2), or the board (3). Except on the board view it adds the commentary panel, the score box, the
 * half and minute line and the wrapped message. advanceMatch takes an event type and parameter,
 * rebuilds both team slots and computes the chance and eventLimit values that paint later shows.
 */
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen canvas showing a match in progress: the scoreboard, the
 * commentary line, the list of match events and the match statistics.
 */
final class BattleCanvas extends FullCanvas {

    boolean paused = false;
    String statusText;
    byte[] bufferA = new byte[11];
    byte[] bufferB = {9, 4, 3, 2, 5, 8, 7, 6, 10, 2};
    // Per side and player: [side][player][stat]; index 7 holds yellow cards, index 3 a red card.
    final int[][][] stats;
    /**
     * paint indexes the league clubs with this and awayIndex, so both must hold valid club indexes
     * before the first repaint.
     */
    int homeIndex = -1;
    int awayIndex = -1;
    /**
     * advanceMatch treats slot 0 as the home side, reading its difficulty, wage budget and motto.
     */
    final Team[] teamSlots = new Team[2];
    int eventLimit = 800;
    boolean allowBuy = true;
    boolean ready = true;
    boolean busy;
    boolean waiting;
    boolean active2 = true;
    int crowdBar = 20;
    String[] messageBuffer = new String[8];
    /**
     * Set by advanceMatch, where -1, 0 and 1 decide which slots choose a new formation.
     */
    int eventType = -2;
    int eventParam;
    String message = " ";
    // Fan happiness in percent, home share.
    int crowdMood = 50;
    int homeFouls;
    int awayFouls;
    int boostsA;
    int awayShotsOn;
    int bonusesA;
    int awayShotsOff;
    int formation;
    /**
     * advanceMatch sets this to 0 for event type 0 and to 1 for type 1, and leaves it unchanged
     * for any other type.
     */
    int offsetE;
    // Possession in percent, home share.
    int boldFont = 50;
    /**
     * Number of players per side that the card totals read from stats; it must not exceed the
     * player dimension of stats.
     */
    int cardCount;
    /**
     * Derived in advanceMatch from the home wage budget, and shown as "Att:" in the second-half
     * line.
     */
    int chance;
    boolean confirming = false;
    final ManagerCanvas game;
    /**
     * pendingA holds the x values and pendingB the y values of a four-corner shape. paint rewrites
     * them before each fill, and the event divider reads pendingB afterwards.
     */
    final int[] pendingA;
    final int[] pendingB;
    /**
     * paint sets listTop to 88 and listLeft to 188. It uses them as the hint's centre x and
     * vertical base, and passes listTop to drawWrappedText.
     */
    int listTop;
    int listLeft;
    int menuIndex;
    boolean canMove = true;
    String hint;
    boolean autoMode;
    boolean active;
    boolean finished;
    public boolean exiting;
    public boolean enabled = true;
    /**
     * Set when the away bar is drawn in the second kit, so the away name uses the matching text
     * colour.
     */
    public boolean flipped;
    /**
     * Stays -1 until the first repaint with differing kits, then holds a single 0 or 1 draw.
     */
    public int roll = -1;
    public int halfMinutes;
    public boolean isFirstHalf = true;
    String attackLog;
    String awayEvents;
    String scoreText;
    /**
     * Snapshots of each side's per-step values, copied at the end of advanceMatch.
     */
    int[] lastDie = new int[2];
    int[] lastPosY = new int[2];
    int[] lastCol = new int[2];
    int[] lastPhase = new int[2];
    int[] lastEnergy = new int[2];
    boolean forcedEnd;
    final int[] assignedLevels = new int[2];
    final int[] extraRolls = new int[2];
    final int[] bestScore = new int[2];
    final int[] phase = new int[2];
    final int[][] counts = new int[2][5];
    final int[] goals = new int[2];
    public int activeSide2 = 0;

    /**
     * Later layers overwrite earlier ones, so the drawing order sets what stays visible.
     */
    public final void paint(Graphics grx) {
        grx.setColor(0, 0, 64);
        grx.fillRect(0, 0, 176, 208);
        // When forcedEnd is set, one frame shows only the background and the flag is cleared, so
        // the next repaint draws in full.
        if (this.forcedEnd) {
            this.forcedEnd = false;
            return;
        }
        // Before kickoff (not active, zero minutes) the message line shows the home slot's motto.
        if (!this.active && this.halfMinutes == 0) {
            this.message = this.teamSlots[0].motto;
        }

        // While confirming, only the board is drawn, with no bars, labels or score box.
        if (this.confirming) {
            drawBoard(grx);
            return;
        }
        if (this.menuIndex == 0 && !this.confirming) {
            // Any exception from paintScene is dropped, so the rest of the frame still draws.
            try {
                paintScene(grx);
            } catch (Exception ignored) {
            }

            this.hint = "Main View";
        }

        if (this.menuIndex == 0 && !this.confirming) {
            String speedName = game.getDifficultyName();
            String speedText = new StringBuffer().append("SPEED(Up & Down):").append(speedName).toString();
            grx.setFont(game.smallFont);
            // When active2 is false the speed line is drawn in light grey, and the colour is reset
            // to black afterwards.
            if (!this.active2) {
                grx.setColor(200, 200, 200);
            }

            grx.drawString(speedText, 7, 76, Graphics.TOP | Graphics.LEFT);
            if (!this.active2) {
                grx.setColor(0, 0, 0);
            }
        }

        // Home bar: the quadrilateral (0,0),(74,0),(74,21),(0,21) in the home kit colour.
        int homeColor = game.midlet.league.clubs[this.homeIndex].kitColor;
        this.pendingA[0] = 0;
        this.pendingA[1] = 74;
        this.pendingA[2] = 74;
        this.pendingA[3] = 0;
        this.pendingB[0] = 0;
        this.pendingB[1] = 0;
        this.pendingB[2] = 21;
        this.pendingB[3] = 21;
        grx.setColor(homeColor);
        game.fillPolygonShape(grx, this.pendingA, this.pendingB);
        // The away bar spans x 102 to 176 over the same y values still held in pendingB.
        int awayColor = game.midlet.league.clubs[this.awayIndex].kitColor;
        this.pendingA[0] = 102;
        this.pendingA[1] = 176;
        this.pendingA[2] = 176;
        this.pendingA[3] = 102;
        if (awayColor == homeColor) {
            // same kit colour: the away side switches to its second kit
            awayColor = game.midlet.league.clubs[this.awayIndex].altKitColor;
            grx.setColor(awayColor);
            game.fillPolygonShape(grx, this.pendingA, this.pendingB);
            this.flipped = true;
        } else {
            // With distinct kits, enabled allows a single randomInt(2) draw into roll, so the away
            // side's kit choice stays the same across repaints.
            if (this.enabled) {
                this.roll = this.randomInt(2);
                this.enabled = false;
            }

            if (this.roll == 0) {
                grx.setColor(awayColor);
                game.fillPolygonShape(grx, this.pendingA, this.pendingB);
            } else if ((awayColor = game.midlet.league.clubs[this.awayIndex].altKitColor) == homeColor) {
                awayColor = game.midlet.league.clubs[this.awayIndex].kitColor;
                grx.setColor(awayColor);
                game.fillPolygonShape(grx, this.pendingA, this.pendingB);
            } else {
                grx.setColor(awayColor);
                game.fillPolygonShape(grx, this.pendingA, this.pendingB);
                this.flipped = true;
            }
        }

        if (this.menuIndex != 3) {
            this.pendingA[0] = 7;
            this.pendingA[1] = 169;
            this.pendingA[2] = 169;
            this.pendingA[3] = 7;
            this.pendingB[0] = 35;
            this.pendingB[1] = 35;
            this.pendingB[2] = 74;
            this.pendingB[3] = 74;
            // The commentary panel at x 7 to 169, y 35 to 74 takes its colour from activeSide2: 0
            // the home kit, 1 the away kit as drawn, 2 yellow, and anything else red.
            if (this.activeSide2 == 0) {
                grx.setColor(homeColor);
            } else if (this.activeSide2 == 1) {
                grx.setColor(awayColor);
            } else if (this.activeSide2 == 2) {
                grx.setColor(-256);
            } else {
                grx.setColor(255, 0, 0);
            }

            game.fillPolygonShape(grx, this.pendingA, this.pendingB);
            grx.setColor(0, 0, 0);
            // The outline starts at pendingB[0], which is 35, and its 162 by 39 size covers the
            // filled panel.
            grx.drawRect(7, this.pendingB[0], 162, 39);
        }

        if (this.menuIndex == 1 && !this.confirming) {
            this.hint = "Events";
            grx.setFont(game.smallFont);
            // Home events start at x 2 and y 79, and each drawn event moves the row down 12
            // pixels.
            int rowY = 79;
            int columnX = 2;
            int minute = -1;
            int eventValid = 1;
            // When both logs are empty, a single centred notice replaces the two columns.
            if (this.attackLog.length() == 0 && this.awayEvents.length() == 0) {
                grx.setColor(16777215);
                game.drawTextAligned("No major match events yet", 0, 2, 94, 0, grx);
            } else {
                // each event: one character, a colour digit, the text up to '|', then the minute
                String events = this.attackLog;

                // Side 0 walks attackLog in the left column; the end of each pass resets row,
                // minute and validity and switches to awayEvents at x 90 for side 1.
                for (int side = 0; side < 2; ++side) {
                    grx.setColor(16777215);
                    // pendingB[2] still holds 74 from the commentary panel, so the divider runs
                    // from y 74 to 177.
                    grx.drawLine(88, this.pendingB[2], 88, 177); // vertical divider
                    if (events.length() != 0) {
                        do {
                            int found = 0;
                            int nameEnd = 0;
                            // The character at index 1 picks the colour: 1 white, 2 red, 3 and 4
                            // two other fixed colours. Any other character empties the rest of the
                            // log and marks it invalid, which ends that side's list.
                            String type = events.substring(1, 2);
                            events = events.substring(2, events.length());
                            if (type.compareTo("1") == 0) {
                                grx.setColor(16777215);
                            } else if (type.compareTo("2") == 0) {
                                grx.setColor(-65536);
                            } else if (type.compareTo("3") == 0) {
                                grx.setColor(-7177076);
                            } else if (type.compareTo("4") == 0) {
                                grx.setColor(-10053121);
                            } else {
                                events = "";
                                eventValid = 0;
                            }

                            if (eventValid == 1) {
                                // nameEnd advances until the character before it is '|', so the
                                // drawn text is everything before the bar; the record must contain
                                // a '|' or substring throws.
                                do {
                                    ++nameEnd;
                                } while (events.substring(nameEnd - 1, nameEnd).compareTo("|") != 0);

                                grx.drawString(events.substring(0, nameEnd - 1), columnX, rowY + 1, Graphics.TOP | Graphics.LEFT);
                                events = events.substring(nameEnd, events.length());
                                // A one-character remainder is a lone minute. Otherwise digits
                                // counts to the first comma or the end. For "7,2..." digits is 2,
                                // the minute is 7, and the comma stays as the next record's
                                // skipped first character. For "45,..." it is 3 with minute 45,
                                // and a bare "45" gives minute 45 and empties the log.
                                int digits = 0;
                                if (events.length() == 1) {
                                    minute = Integer.parseInt(events);
                                    events = "";
                                } else {
                                    do {
                                        ++digits;
                                        if (events.substring(digits - 1, digits).compareTo(",") == 0) {
                                            found = 1;
                                        } else if (digits >= events.length()) {
                                            found = 1;
                                        }
                                    } while (found == 0);

                                    if (digits == 2 && digits >= events.length()) {
                                        minute = Integer.parseInt(events.substring(0, 2));
                                        events = "";
                                    } else if (digits == 2) {
                                        minute = Integer.parseInt(events.substring(0, 1));
                                        events = events.substring(1, events.length());
                                    } else if (digits == 3) {
                                        minute = Integer.parseInt(events.substring(0, 2));
                                        events = events.substring(2, events.length());
                                    }
                                }

                                // Minutes are right-aligned to the column's end: 176/(2-side) is
                                // 88 for the home column and 176 for the away one, less 6 pixels
                                // for one digit or 12 for two.
                                if (minute < 10) {
                                    grx.drawString(new StringBuffer().append("").append(minute).toString(), 176 / (2 - side) - 6, rowY + 1, Graphics.TOP | Graphics.LEFT);
                                } else {
                                    grx.drawString(new StringBuffer().append("").append(minute).toString(), 176 / (2 - side) - 12, rowY + 1, Graphics.TOP | Graphics.LEFT);
                                }

                                rowY += 12;
                            }
                        } while (events.length() > 2);
                    }

                    events = this.awayEvents;
                    eventValid = 1;
                    rowY = 79;
                    columnX = 90;
                    minute = 0;
                }
            } //end away event list
        } else if (this.menuIndex == 2 && !this.confirming) {
            this.hint = "Match Stats";
            grx.setFont(game.boldFont);
            int barWidth;
            // The home bar is boldFont percent of 48 pixels, computed in integer steps. For
            // example, 37 gives 37*1000/100 = 370, then 370*48/1000 = 17. The fixed widths for 50,
            // 0 and 100 (24, 0, 48) equal the formula's results.
            if (this.boldFont == 50) {
                barWidth = 24;
            } else if (this.boldFont == 0) {
                barWidth = 0;
            } else if (this.boldFont == 100) {
                barWidth = 48;
            } else {
                barWidth = this.boldFont * 1000 / 100 * 48 / 1000;
            }

            grx.setColor(homeColor);
            grx.fillRect(83, 79, barWidth, 10);
            grx.setColor(16777215);
            game.drawTextAligned("Possession%:", 1, 1, 79, -8, grx);
            grx.setColor(0, 0, 0);
            grx.drawRect(83, 79, barWidth, 10);
            // The away part fills the remaining 48 - barWidth pixels after x 83, so the two parts
            // together always span 48 pixels.
            int restWidth = 48 - barWidth;
            grx.setColor(awayColor);
            grx.fillRect(83 + barWidth, 79, restWidth, 10);
            grx.setColor(0, 0, 0);
            grx.drawRect(83 + barWidth, 79, restWidth, 10);
            grx.setColor(16777215);
            String possessionText = new StringBuffer().append(this.boldFont).append("/").append(100 - this.boldFont).toString();
            grx.drawString(possessionText, 133, 80, Graphics.TOP | Graphics.LEFT);
            grx.setFont(game.boldFont);
            // Fan happiness uses the same 48-pixel split without special cases, so 50 gives 24 and
            // 75 gives 36.
            int fanWidth = this.crowdMood * 1000 / 100 * 48 / 1000;
            grx.setColor(homeColor);
            grx.fillRect(83, 93, fanWidth, 10);
            grx.setColor(-10053121);
            game.drawTextAligned("Fan happ.%:", 1, 1, 93, -8, grx);
            grx.setColor(0, 0, 0);
            grx.drawRect(83, 93, fanWidth, 10);
            int fanRest = 48 - fanWidth;
            grx.setColor(awayColor);
            grx.fillRect(83 + fanWidth, 93, fanRest, 10);
            grx.setColor(0, 0, 0);
            grx.drawRect(83 + fanWidth, 93, fanRest, 10);
            grx.setColor(-10053121);
            String fanText = new StringBuffer().append(this.crowdMood).append("/").append(100 - this.crowdMood).toString();
            grx.drawString(fanText, 133, 94, Graphics.TOP | Graphics.LEFT);
            grx.setColor(16777215);
            game.drawTextAligned("Shots on target", 0, 2, 107, 0, grx);
            // Home counts are drawn at x 10 and away counts at x 161 on each row; boostsA and
            // bonusesA are shown as the home shots on and off target.
            grx.drawString(new StringBuffer().append("").append(this.boostsA).toString(), 10, 107, Graphics.TOP | Graphics.LEFT);
            grx.drawString(new StringBuffer().append("").append(this.awayShotsOn).toString(), 161, 107, Graphics.TOP | Graphics.LEFT);
            game.drawTextAligned("Shots off target", 0, 2, 121, 0, grx);
            grx.drawString(new StringBuffer().append("").append(this.bonusesA).toString(), 10, 121, Graphics.TOP | Graphics.LEFT);
            grx.drawString(new StringBuffer().append("").append(this.awayShotsOff).toString(), 161, 121, Graphics.TOP | Graphics.LEFT);
            game.drawTextAligned("Fouls", 0, 2, 135, 0, grx);
            grx.drawString(new StringBuffer().append("").append(this.homeFouls).toString(), 10, 135, Graphics.TOP | Graphics.LEFT);
            grx.drawString(new StringBuffer().append("").append(this.awayFouls).toString(), 161, 135, Graphics.TOP | Graphics.LEFT);
            // Yellow cards sum stat index 7 over the first cardCount players of each side, so a
            // stored value of 2 adds two.
            int homeYellow = 0;
            int awayYellow = 0;

            for (int player = 0; player < this.cardCount; ++player) {
                homeYellow += this.stats[0][player][7];
                awayYellow += this.stats[1][player][7];
            }

            grx.setColor(-1520896);
            game.drawTextAligned("Yellow cards", 0, 2, 149, 0, grx);
            grx.drawString(new StringBuffer().append("").append(homeYellow).toString(), 10, 149, Graphics.TOP | Graphics.LEFT);
            grx.drawString(new StringBuffer().append("").append(awayYellow).toString(), 161, 149, Graphics.TOP | Graphics.LEFT);
            int homeRed = 0;
            int awayRed = 0;

            // Red cards count players whose stat index 3 is exactly 1; any other value is not
            // counted.
            for (int player = 0; player < this.cardCount; ++player) {
                if (this.stats[0][player][3] == 1) {
                    ++homeRed;
                }

                if (this.stats[1][player][3] == 1) {
                    ++awayRed;
                }
            }

            grx.setColor(255, 0, 0);
            game.drawTextAligned("Red cards", 0, 2, 163, 0, grx);
            grx.drawString(new StringBuffer().append("").append(homeRed).toString(), 10, 163, Graphics.TOP | Graphics.LEFT);
            grx.drawString(new StringBuffer().append("").append(awayRed).toString(), 161, 163, Graphics.TOP | Graphics.LEFT);
        } else if (this.menuIndex == 3) {
            drawBoard(grx);
        }

        grx.setColor(24, 69, 135);
        if (this.menuIndex != 0 && this.menuIndex != 3) {
            this.game.game.drawFrame(1, 0, 14, 15, grx, this.canMove);
        }

        if (this.menuIndex != 3) {
            // The frame at 0,1 is left out in autoMode; the frame at 1,0 appears only on the
            // events and stats views.
            if (!this.autoMode) {
                this.game.game.drawFrame(0, 1, 14, 15, grx, this.canMove);
            }

            this.game.game.drawFrame(0, 0, 14, 15, grx, this.canMove);
            grx.setFont(game.smallFont);
            this.listTop = 88;
            this.listLeft = 188;
            // The hint text is black while canMove is set and white otherwise.
            if (this.canMove) {
                grx.setColor(0, 0, 0);
            } else {
                grx.setColor(255, 255, 255);
            }

            grx.drawString(this.hint, this.listTop - game.smallFont.stringWidth(this.hint) / 2, this.listLeft - game.bottomOffset / 2 + 1, Graphics.TOP | Graphics.LEFT);
        }

        grx.setFont(game.smallFont);
        if (this.menuIndex == 0) {
            // colorMode is 1 only while the main view's labels are drawn, and is reset to 0 right
            // after.
            game.colorMode = 1;
        }

        // autoMode and exiting show only a centre notice. exiting reads halfMinutes and
        // isFirstHalf from game.settings, not this canvas, and treats 45 minutes outside the first
        // half as half time.
        if (this.autoMode) {
            game.drawLabels("", "", "Quick Match - Highlight Mode", grx);
        } else if (this.exiting) {
            if (this.game.settings.halfMinutes == 45 && !this.game.settings.isFirstHalf) {
                game.drawLabels("", "", "Please Wait - Half Time", grx);
            } else {
                game.drawLabels("", "", "Please Wait - Tactical Change", grx);
            }
        } else {
            // On the board view, the ratings label is drawn first and the start, tactics or
            // continue labels follow in the same frame.
            if (this.menuIndex == 3) {
                game.drawLabels("", "", "<-Ratings   ", grx);
            }

            if (this.active) {
                game.drawLabels("Tactics", "Quick", "", grx);
            } else if (this.finished) {
                game.drawLabels("", "Continue", "", grx);
            } else {
                game.drawLabels("Start", "Quick", "", grx);
            }
        }

        game.colorMode = 0;
        if (this.menuIndex != 3) {
            // score box between the two team names
            this.pendingA[0] = this.pendingA[3] = 74;
            this.pendingA[1] = this.pendingA[2] = 102;
            this.pendingB[0] = this.pendingB[1] = 0;
            this.pendingB[2] = this.pendingB[3] = 21;
            grx.setColor(-1);
            game.fillPolygonShape(grx, this.pendingA, this.pendingB);
            grx.drawRect(1, 1, 75, 19);
            grx.drawRect(102, 1, 72, 19);
            grx.setColor(0, 0, 0);
            grx.drawRect(0, 0, 75, 21);
            grx.drawRect(101, 0, 74, 21);
            int homeTextColor = game.midlet.league.clubs[this.homeIndex].kitTextColor;
            grx.setColor(homeTextColor);
            grx.setFont(game.smallFont);
            String homeName = game.midlet.league.clubs[this.homeIndex].shortName;
            String awayName = game.midlet.league.clubs[this.awayIndex].shortName;
            // Names are centred on x 37 and x 139, the middles of the two bars.
            grx.drawString(homeName, 37 - game.smallFont.stringWidth(homeName) / 2, 6, Graphics.TOP | Graphics.LEFT);
            int awayTextColor;
            if (this.flipped) {
                awayTextColor = game.midlet.league.clubs[this.awayIndex].altKitTextColor;
            } else {
                awayTextColor = game.midlet.league.clubs[this.awayIndex].kitTextColor;
            }

            grx.setColor(awayTextColor);
            grx.drawString(awayName, 139 - game.smallFont.stringWidth(awayName) / 2, 6, Graphics.TOP | Graphics.LEFT);
            // The home goals are centred 8 pixels left of x 88 (9 from ten goals up), the dash is
            // centred on 88, and the away goals 8 pixels right (7 from ten up).
            String score = "" + (goals[0]);
            grx.setColor(0, 0, 0);
            if (goals[0] < 10) {
                grx.drawString(score, 88 - (game.smallFont.stringWidth(score) / 2 + 8), 6, Graphics.TOP | Graphics.LEFT);
            } else {
                grx.drawString(score, 88 - (game.smallFont.stringWidth(score) / 2 + 9), 6, Graphics.TOP | Graphics.LEFT);
            }

            score = "-";
            grx.drawString(score, 88 - game.smallFont.stringWidth(score) / 2, 6, Graphics.TOP | Graphics.LEFT);
            score = "" + (goals[1]);
            if (goals[1] < 10) {
                grx.drawString(score, 88 - (game.smallFont.stringWidth(score) / 2 - 8), 6, Graphics.TOP | Graphics.LEFT);
            } else {
                grx.drawString(score, 88 - (game.smallFont.stringWidth(score) / 2 - 7), 6, Graphics.TOP | Graphics.LEFT);
            }

            // colour of match time
            if (this.menuIndex == 0) {
                grx.setColor(0, 0, 0);
            } else {
                grx.setColor(16777215);
            }

            grx.setFont(game.boldFont);
            // In the second half, the half-time text and the league-formatted chance follow in the
            // small font, placed after the measured width of the bold prefix.
            if (this.isFirstHalf) {
                grx.drawString(new StringBuffer().append("First Half: ").append(this.halfMinutes).append(" mins").toString(), 7, 23, Graphics.TOP | Graphics.LEFT);
            } else {
                String minutesText = new StringBuffer().append("").append(this.halfMinutes).append("mins").toString();
                grx.drawString(new StringBuffer().append("2nd:").append(minutesText).toString(), 2, 23, Graphics.TOP | Graphics.LEFT);
                grx.setFont(game.smallFont);
                grx.drawString(new StringBuffer().append(",  HT:").append(this.scoreText).append(", Att:").append(this.game.midlet.league.formatNumber(this.chance)).toString(), 2 + game.boldFont.stringWidth(new StringBuffer().append("2nd:").append(minutesText).toString()), 23, Graphics.TOP | Graphics.LEFT);
            }

            grx.setFont(game.smallFont);
            // The message colour follows activeSide2 like the panel, but uses the sides' text
            // colours and falls back to black.
            if (this.activeSide2 == 0) {
                grx.setColor(homeTextColor);
            } else if (this.activeSide2 == 1) {
                grx.setColor(awayTextColor);
            } else {
                grx.setColor(0);
            }

            game.drawWrappedText(this.message, 160, this.listTop, 37, 12, grx, 2);
        }
    }

    /**
     * The steps run in a fixed order. Weather, units and per-side capture and stats come before
     * rebuildLineup. Formations are chosen after that, and scores and stats are computed before
     * the last* snapshot copies them.
     */
    public final void advanceMatch(int type, int param) {
        this.eventType = type;
        this.eventParam = param;
        this.pickWeather();
        this.applyWeatherEffects();
        this.loadUnits();

        for (int side = 0; side < 2; ++side) {
            this.captureType(side);
            this.applyUnitStats(side);
            // Slot 0's injury counter moves by bestScore[0]. A value of 4 always lowers it and 3
            // lowers it on half the draws; 0 always raises it and 1 raises it on half the draws.
            // This runs in each loop pass, so it happens twice per call with separate draws.
            if (this.bestScore[0] != 4 && (this.bestScore[0] != 3 || Math.abs(game.random.nextInt() % 2) != 0)) {
                if (this.bestScore[0] == 0 || this.bestScore[0] == 1 && Math.abs(game.random.nextInt() % 2) == 0) {
                    ++this.teamSlots[0].injury;
                }
            } else {
                --this.teamSlots[0].injury;
            }

            this.teamSlots[side].rebuildLineup();
        }

        // Type -1 makes both slots choose a formation. Type 0 makes only the away slot choose,
        // with offsetE 0, and type 1 only the home slot, with offsetE 1. Other types choose none.
        if (type == -1) {
            this.teamSlots[0].chooseFormation(true);
            this.teamSlots[1].chooseFormation(true);
        } else if (type == 0) {
            this.teamSlots[1].chooseFormation(true);
            this.offsetE = 0;
        } else if (type == 1) {
            this.teamSlots[0].chooseFormation(true);
            this.offsetE = 1;
        }

        this.loadDeck(0);
        this.loadDeck(1);
        this.computeScores();
        this.computeStats(0);
        this.computeStats(1);

        // A side whose integer average of the first four counts exceeds 17 gets history counter 9
        // raised. For example, 18,18,17,17 gives 70/4 = 17, which does not count.
        for (int side = 0; side < 2; ++side) {
            int average = (this.counts[side][0] + this.counts[side][1] + this.counts[side][2] + this.counts[side][3]) / 4;
            if (average > 17) {
                ++this.teamSlots[side].history.counters[9];
            }
        }

        // Each side's captainId is copied along with the per-step values.
        for (int side = 0; side < 2; ++side) {
            this.lastDie[side] = this.assignedLevels[side];
            this.lastPosY[side] = this.extraRolls[side];
            this.lastCol[side] = this.bestScore[side];
            this.lastPhase[side] = this.phase[side];
            this.lastEnergy[side] = this.teamSlots[side].captainId;
        }

        // chance starts at the home wage budget less randomInt(150)+50, then scales by away
        // difficulty: 2 gives 95%, 3 or 4 gives 90%, 5 gives 85%, and others leave it unchanged.
        // For example, a budget of 1000, a reduction of 100 and difficulty 3 give 900*9/10 = 810.
        this.chance = this.teamSlots[0].wageBudget;
        int reduction = this.randomInt(150) + 50;
        this.chance -= reduction;
        this.formation = this.teamSlots[1].difficulty;
        if (this.formation == 2) {
            this.chance = 19 * this.chance / 20;
        } else if (this.formation != 3 && this.formation != 4) {
            if (this.formation == 5) {
                this.chance = 17 * this.chance / 20;
            }
        } else {
            this.chance = 9 * this.chance / 10;
        }

        short homeDifficulty = this.teamSlots[0].difficulty;
        // variation is 0 to 3, so eventLimit = 900 - (difficulty+variation)*75; difficulty 2 and
        // variation 1 give 675. A home difficulty of 2 or more also takes variation twentieths of
        // the wage budget off chance.
        int variation = Math.abs(game.random.nextInt() % 4);
        this.eventLimit = 900 - (this.formation + variation) * 75;
        if (homeDifficulty >= 2) {
            this.chance -= variation * (this.teamSlots[0].wageBudget / 20);
        }

        // totalScore adds chance before the cap to wageBudget is applied, so only the shown value
        // is capped.
        this.teamSlots[0].totalScore += this.chance;
        ++this.teamSlots[0].gamesPlayed;
        if (this.chance > this.teamSlots[0].wageBudget) {
            this.chance = this.teamSlots[0].wageBudget;
        }

        // activeSide2 0 makes the next repaint colour the panel and the message with the home
        // side.
        this.messageBuffer[4] = this.teamSlots[0].motto;
        this.activeSide2 = 0;
    }
}
