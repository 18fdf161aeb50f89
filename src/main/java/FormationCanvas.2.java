import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;

// Squad list, player profile and tactics screens for one club.
final class FormationCanvas extends FullCanvas {
    /**
     * This is the owning canvas. It supplies the fonts, the drawing helpers and the game state
     * through game.midlet.game.
     */
    final ManagerCanvas game;
    int centerX;
    int centerY;
    boolean active = true;
    String title;
    /**
     * This must be a valid club index before paint runs, because every screen reads
     * clubs[teamIndex].
     */
    int teamIndex = -1;
    /**
     * These are the four corner arrays shared by every polygon fill. Each block writes the corners
     * it needs before filling, and some blocks shift them in place between fills.
     */
    final int[] xPoints;
    final int[] yPoints;
    /**
     * In the squad list, rows 0..3 are goalkeepers, defenders, midfielders and attackers. On the
     * tactics pages, -1 is the lineup, 0 the formation, 1 the style, 2 aggression, 3 gamesmanship
     * and 4 the opposition lineup.
     */
    int row;
    /**
     * This is true while browsing rows and false while a cursor moves inside the current row.
     */
    boolean mainMode = true;
    boolean dirty;
    /**
     * This indexes the club's players array. The profile screens need it to be valid.
     */
    public int selectedPlayer = -1;
    /**
     * This is the position within the current category, added to rowOffsets to find the squad
     * index.
     */
    int cursor = -1;
    /**
     * Mode 3 is the match context, where the lineup is read from the match stats and substitutions
     * are offered. Mode 6 offers shortlisting.
     */
    int menuMode = -1;
    /**
     * These are the start indices of each category in the squad list.
     */
    final int[] rowOffsets;
    boolean flipped;
    boolean confirmPending;
    int optionIndex;
    int lastKey2 = -1;
    int column = -1;
    boolean shortlistFull;
    boolean firstEntry = true;
    boolean confirmTransfer;
    int scrollOffset;
    int pendingSelection = -1;
    boolean trainingScreen;
    /**
     * This is indexed [phase band 0-2][league band 0-4][difficulty band 0-2] and gives the entry
     * for the profile's season comment. Values above 23 select a second name table.
     */
    byte[][][] cells = new byte[3][5][3];
    boolean inSubMenu;
    /**
     * This is the running offset of the current pitch icon. x restarts at 0 for every line, and y
     * grows by 35 per line.
     */
    int pitchY;
    int pitchX;
    /**
     * These are read after each drawSwapIcon call to place the name and shirt number beside that
     * icon.
     */
    final int[] iconX;
    final int[] iconY;
    String label;
    boolean swapSelected;
    boolean firstPaint = true;
    String caption;
    /**
     * This is the horizontal step between icons in the line being drawn, set from the line's
     * player count.
     */
    int delay;
    /**
     * This is the start x of the line being drawn, set from the line's player count.
     */
    int level;
    /**
     * This is the maximum name width for the line being drawn, set from the line's player count.
     */
    int labelWidth = 40;
    int shirtNumber;
    /**
     * This holds the club's style index while the style page is drawn.
     */
    int bonusLevel;
    int aggressionSetting;
    int gamesmanshipSetting;
    boolean cursorOnGoalkeeper;
    boolean cursorOnDefence;
    boolean cursorOnMidfield;
    boolean cursorOnAttack;
    boolean selectionOnGoalkeeper;
    boolean selectionOnDefence;
    boolean selectionOnMidfield;
    boolean selectionOnAttack;
    boolean hasHighlight;
    boolean keeperInjured;
    int stepCount = 1;
    boolean linkStarted;
    boolean animating;
    /**
     * This is the side index into the match settings arrays: 0 for home, 1 for away.
     */
    public int teamSide = -1;
    /**
     * This is the cursor position within a line: 1 and up for outfield players, -1 for the
     * goalkeeper.
     */
    int dragRow = -1;
    /**
     * This is the position of the player picked for a swap, numbered the same way as dragRow.
     */
    int dragAnchor = -1;
    boolean errorShown;
    /**
     * This receives the formation slot codes: index 0 is the goalkeeper and 1..10 are outfielders.
     */
    byte[] buffer = new byte[17];
    int[] colors = new int[4];
    /**
     * This and playerB hold match squad slots recorded during the pitch paint, starting at -5.
     */
    int hoverPlayer = -5;
    int playerB = -5;

    /**
     * paint shows one of three screens. flipped shows the player profile or its overlays,
     * inSubMenu the tactics and lineup pages, and otherwise the squad list for the current row.
     */
    public final void paint(Graphics graphics) {
        graphics.setColor(0, 0, 64);
        ((Object) game).getClass();
        ((Object) game).getClass();
        // The background is a fixed 176x208 fill, and the layout below assumes that size.
        graphics.fillRect(0, 0, 176, 208);
        // A pending reset returns to main mode on row 0 with the main view. It is applied before
        // any screen is chosen.
        if (dirty) {
            mainMode = true;
            cursor = -1;
            dirty = false;
            row = 0;
            active = true;
        }
        if (flipped) {
            ((Object) game).getClass();
            centerY = 16;
            // The club colours are kept in these fields so that the text colour set later in every
            // profile branch matches the title bar.
            lastKey2 = game.midlet.game.clubs[teamIndex].primaryColor;
            column = game.midlet.game.clubs[teamIndex].secondaryColor;
            game.drawTitleBar(lastKey2, column, "", graphics, 0, 30);
            Object placeholder = null;
            String actionLabel = "";
            String firstName = game.midlet.game.clubs[teamIndex].players[selectedPlayer].firstName;
            String lastName = game.midlet.game.clubs[teamIndex].players[selectedPlayer].lastName;
            // The fitted name is used for the title bar and the summon text. The unfitted full
            // name is used in the release question and the scout text.
            String fullNameFitted = game.fitNameToWidth(firstName, lastName, 174, true, graphics);
            String fullName = new StringBuffer().append(firstName).append(" ").append(lastName).toString();
            int spare1 = 0;
            int spare2 = 0;
            graphics.setColor(column);
            graphics.setFont(game.boldFont);
            if (trainingScreen) {
                game.drawTextAligned(fullNameFitted, 2, 4, centerY - game.boldFont.getHeight() / 2, centerX, graphics);
                int spare3 = 0;
                ((Object) game).getClass();
                graphics.setColor(14329177);
                ((Object) game).getClass();
                graphics.fillRect(10, 115, 156, 16);
                game.drawLabels("Back", "", "", graphics);
                game.drawTextAligned("**Training Regime**", 1, 4, 35, centerX, graphics);
                game.drawTextAligned(new StringBuffer().append("<-   ").append(game.midlet.game.getFormLevel(game.midlet.game.clubs[teamIndex].players[selectedPlayer].id)).append("   ->").toString(), 1, 4, 115, centerX, graphics);
                graphics.drawString("Weekly Sessions(0-15):", 10, 95, 20);
            } else if (confirmTransfer) {
                game.drawTextAligned("Terminate Contract", 2, 4, centerY - game.boldFont.getHeight() / 2, centerX, graphics);
                game.drawLabels("Cancel", "Release Player", "", graphics);
                game.drawTextAligned("FREE TRANSFER:", 1, 2, 34, 0, graphics);
                game.drawTextAligned(new StringBuffer().append(fullName).append("?").toString(), 1, 2, 100, 0, graphics);
                game.drawTextAligned("Are you sure you", 1, 2, 65, 0, graphics);
                game.drawTextAligned("want to free transfer", 1, 2, 80, 0, graphics);
            } else if (!shortlistFull && !confirmPending) {
                // The options highlight is reset each time the plain profile is drawn, so the
                // options menu opens on its first entry.
                optionIndex = 0;
                int[] xp1 = xPoints;
                xPoints[3] = 2;
                xp1[0] = 2;
                int[] xp2 = xPoints;
                int[] xp3 = xPoints;
                ((Object) game).getClass();
                xp3[2] = 174;
                xp2[1] = 174;
                int[] yp1 = yPoints;
                yPoints[1] = 154;
                yp1[0] = 154;
                int[] yp2 = yPoints;
                yPoints[3] = 195;
                yp2[2] = 195;
                ((Object) game).getClass();
                graphics.setColor(4868462);
                game.fillPolygonShape(graphics, xPoints, yPoints);
                graphics.setColor(column);
                graphics.setFont(game.smallFont);
                String positionLabel = getPlayerLabel(teamIndex, selectedPlayer);
                String roleText;
                // The captain is matched by player id, not by squad index.
                if (game.midlet.game.clubs[teamIndex].captainId == game.midlet.game.clubs[teamIndex].players[selectedPlayer].id) {
                    roleText = new StringBuffer().append("(").append(positionLabel).append("First Team Player - (C))").toString();
                } else if (game.midlet.game.clubs[teamIndex].players[selectedPlayer].squadSlot != -99) {
                    roleText = new StringBuffer().append("(").append(positionLabel).append("First Team Player)").toString();
                } else {
                    roleText = new StringBuffer().append("(").append(positionLabel).append("Youth Team Player)").toString();
                }
                graphics.drawString(roleText, centerX - game.smallFont.stringWidth(roleText) / 2, centerY - game.bottomOffset / 2 + 7, 20);
                graphics.setFont(game.boldFont);
                graphics.drawString(fullNameFitted, centerX - game.boldFont.stringWidth(fullNameFitted) / 2, centerY - game.boldFont.getHeight() / 2 - 6, 20);
                if (menuMode == 0 || menuMode == 1 || menuMode == 3) {
                    game.drawLabels("", "", "<-Browse->", graphics);
                }
                if (game.midlet.game.clubs[teamIndex].players[selectedPlayer].squadSlot != -99) {
                    // The user's own club gets Meeting, and other clubs get Options. Menu modes 2
                    // and 6 hide both. Mode 6 on another club offers Shortlist or Unshortlist,
                    // depending on whether the user's picker already holds this player.
                    if (teamIndex == game.midlet.game.userClubIndex && menuMode != 2 && menuMode != 6) {
                        actionLabel = "Meeting";
                    } else if (teamIndex != game.midlet.game.userClubIndex && menuMode != 2 && menuMode != 6) {
                        actionLabel = "Options";
                    } else if (teamIndex != game.midlet.game.userClubIndex && menuMode == 6) {
                        if (!game.midlet.game.clubs[game.midlet.game.userClubIndex].picker.contains(teamIndex, game.midlet.game.clubs[teamIndex].players[selectedPlayer].id)) {
                            actionLabel = "Shortlist";
                        } else {
                            actionLabel = "Unshortlist";
                        }
                    }
                }
                game.drawLabels("Back", actionLabel, "", graphics);
                graphics.setColor(255, 255, 255);
                game.drawCard(graphics, 2, 33, game.midlet.game.clubs[teamIndex].primaryColor, game.midlet.game.clubs[teamIndex].players[selectedPlayer].injuryReturn, game.midlet.game.clubs[teamIndex].players[selectedPlayer].id, game.midlet.game.clubs[teamIndex].captainId, game.midlet.game.clubs[teamIndex].players[selectedPlayer].banMatches, getPlayerLabel(teamIndex, selectedPlayer), game.midlet.game.clubs[teamIndex].secondaryColor, game.midlet.game.clubs[teamIndex].players[selectedPlayer].cardStatus(), game.midlet.game.clubs[teamIndex].players[selectedPlayer].morale);
                graphics.setColor(255, 255, 255);
                graphics.setFont(game.headerFont);
                graphics.drawString("Age:", 34, 33, 20);
                graphics.setFont(game.smallFont);
                // The header rows are laid out left to right. Each x is the previous x plus the
                // width of what was just drawn, so changing a font or a string here moves every
                // item after it on the row.
                int ageX = 34 + (1 + game.headerFont.stringWidth("Age:"));
                byte age = game.midlet.game.clubs[teamIndex].players[selectedPlayer].age;
                String ageText = new StringBuffer().append("").append(age).toString();
                graphics.drawString(new StringBuffer().append("").append(age).toString(), ageX, 33, 20);
                graphics.setFont(game.headerFont);
                int commaX = ageX + game.smallFont.stringWidth(ageText);
                graphics.drawString(",", commaX, 33, 20);
                int posX = commaX + (game.headerFont.stringWidth(",") + 1);
                graphics.drawString("Pos:", posX, 33, 20);
                int posValueX = posX + 1 + game.headerFont.stringWidth("Pos:");
                // buildNameTable returns a base offset into nameTable. The position id is added to
                // it, and a second position, when not -1, is appended after a slash.
                int posBase = game.midlet.game.buildNameTable(31);
                String posText = game.midlet.game.nameTable[posBase + game.midlet.game.clubs[teamIndex].players[selectedPlayer].position];
                if (game.midlet.game.clubs[teamIndex].players[selectedPlayer].secondPosition != -1) {
                    posText = new StringBuffer().append(posText).append("/").append(game.midlet.game.nameTable[posBase + game.midlet.game.clubs[teamIndex].players[selectedPlayer].secondPosition]).toString();
                }
                graphics.setFont(game.smallFont);
                graphics.drawString(posText, posValueX, 33, 20);
                graphics.setFont(game.headerFont);
                int commaX2 = posValueX + game.smallFont.stringWidth(posText);
                graphics.drawString(",", commaX2, 33, 20);
                int ablX = commaX2 + game.headerFont.stringWidth(",");
                graphics.drawString("Abl:", ablX, 33, 20);
                int ablValueX = ablX + game.headerFont.stringWidth("Abl:");
                graphics.setFont(game.smallFont);
                byte ability = game.midlet.game.clubs[teamIndex].players[selectedPlayer].ability;
                graphics.drawString(new StringBuffer().append("").append(ability).toString(), ablValueX, 33, 20);
                graphics.setFont(game.headerFont);
                graphics.drawString("Nationality:", 34, 45, 20);
                graphics.setFont(game.smallFont);
                int natWidth = 1 + game.headerFont.stringWidth("Nationality:");
                String nationality = game.midlet.game.clubs[teamIndex].players[selectedPlayer].nationality();
                graphics.drawString(nationality, 34 + natWidth, 45, 20);
                int natEndX = 34 + natWidth + game.smallFont.stringWidth(nationality);
                graphics.setFont(game.headerFont);
                graphics.drawString(",", natEndX, 45, 20);
                int scoreCode = game.midlet.game.clubs[teamIndex].players[selectedPlayer].value;
                String valueText = game.formatDecimalMillions(scoreCode);
                int valX = natEndX + 1 + game.headerFont.stringWidth(",");
                graphics.drawString("Val:", valX, 45, 20);
                graphics.setFont(game.smallFont);
                graphics.drawString(valueText, valX + 1 + game.headerFont.stringWidth("Val:"), 45, 20);
                graphics.setFont(game.headerFont);
                graphics.drawString("Bans:", 34, 57, 20);
                graphics.setFont(game.smallFont);
                int bansX = 32 + game.headerFont.stringWidth("Bans:");
                String banText;
                // An active match ban is shown first. Otherwise exactly 4, 9 or 14 yellow cards
                // show a 1-, 2- or 3-game ban text, and any other count shows None.
                if (game.midlet.game.clubs[teamIndex].players[selectedPlayer].banMatches > 0) {
                    banText = new StringBuffer().append(game.midlet.game.clubs[teamIndex].players[selectedPlayer].banMatches).append(" match ban").toString();
                } else if (game.midlet.game.clubs[teamIndex].players[selectedPlayer].yellowCards == 4) {
                    banText = "1 game ban";
                } else if (game.midlet.game.clubs[teamIndex].players[selectedPlayer].yellowCards == 9) {
                    banText = "2 game ban";
                } else if (game.midlet.game.clubs[teamIndex].players[selectedPlayer].yellowCards == 14) {
                    banText = "3 game ban";
                } else {
                    banText = " None";
                }
                graphics.drawString(banText, 3 + bansX, 57, 20);
                graphics.setColor(0, 0, 0);
                ((Object) game).getClass();
                graphics.drawLine(2, 71, 174, 71);
                ((Object) game).getClass();
                graphics.setColor(16777215);
                graphics.setFont(game.headerFont);
                graphics.drawString("Type:", 3, 74, 20);
                graphics.setFont(game.smallFont);
                int typeX = 2 + game.headerFont.stringWidth("Type:");
                byte category = game.midlet.game.clubs[teamIndex].players[selectedPlayer].playerType;
                graphics.drawString(game.playerTypeName(category, game.midlet.game.clubs[teamIndex].players[selectedPlayer].typeVariant()), 3 + typeX, 74, 20);
                graphics.setFont(game.headerFont);
                graphics.drawString("Morale:", 3, 86, 20);
                graphics.setFont(game.smallFont);
                int moraleX = 3 + game.headerFont.stringWidth("Morale:");
                byte morale = game.midlet.game.clubs[teamIndex].players[selectedPlayer].morale;
                int tierIndex = 0;
                int moraleBase = game.midlet.game.buildNameTable(20);
                // Morale to word: 0 or less gives entry 0, 1..98 gives morale/10+1, and 99 or more
                // gives 11. So 45 gives 5 and 98 gives 10.
                if (morale <= 0) {
                    tierIndex = 0;
                } else if (morale >= 1 && morale < 99) {
                    tierIndex = morale / 10 + 1;
                } else if (morale >= 99) {
                    tierIndex = 11;
                }
                String moraleWord = game.midlet.game.nameTable[moraleBase + tierIndex];
                graphics.drawString(new StringBuffer().append(moraleWord).append("-").toString(), 3 + moraleX, 86, 20);
                int moraleValX = moraleX + game.smallFont.stringWidth(new StringBuffer().append(moraleWord).append("-").toString());
                if (morale < 50) {
                    graphics.setColor(-65536);
                } else {
                    graphics.setColor(-16711936);
                }
                graphics.drawString(new StringBuffer().append("").append(morale).append("%").toString(), 3 + moraleValX, 86, 20);
                ((Object) game).getClass();
                graphics.setColor(16777215);
                graphics.setFont(game.headerFont);
                graphics.drawString("Fans:", 3, 98, 20);
                graphics.setFont(game.smallFont);
                int fansX = 3 + game.headerFont.stringWidth("Fans:");
                int fansBase = game.midlet.game.buildNameTable(22);
                byte fans;
                // Fan rating to word, in steps of ten: 0 gives 0, 1-9 gives 1, 10-19 gives 2, up
                // to 90-98 giving 10, and 99 gives 11.
                if ((fans = game.midlet.game.clubs[teamIndex].players[selectedPlayer].fanRating) == 0) {
                    tierIndex = 0;
                } else if (fans >= 1 && fans < 10) {
                    tierIndex = 1;
                } else if (fans >= 10 && fans < 20) {
                    tierIndex = 2;
                } else if (fans >= 20 && fans < 30) {
                    tierIndex = 3;
                } else if (fans >= 30 && fans < 40) {
                    tierIndex = 4;
                } else if (fans >= 40 && fans < 50) {
                    tierIndex = 5;
                } else if (fans >= 50 && fans < 60) {
                    tierIndex = 6;
                } else if (fans >= 60 && fans < 70) {
                    tierIndex = 7;
                } else if (fans >= 70 && fans < 80) {
                    tierIndex = 8;
                } else if (fans >= 80 && fans < 90) {
                    tierIndex = 9;
                } else if (fans >= 90 && fans < 99) {
                    tierIndex = 10;
                } else if (fans == 99) {
                    tierIndex = 11;
                }
                String fanWord = game.midlet.game.nameTable[fansBase + tierIndex];
                graphics.drawString(new StringBuffer().append(fanWord).append("-").toString(), 3 + fansX, 98, 20);
                int fanValX = fansX + game.smallFont.stringWidth(new StringBuffer().append(fanWord).append("-").toString());
                if (fans < 50) {
                    graphics.setColor(-65536);
                } else {
                    graphics.setColor(-16711936);
                }
                graphics.drawString(new StringBuffer().append("").append(fans).append("%").toString(), 3 + fanValX, 98, 20);
                ((Object) game).getClass();
                graphics.setColor(16777215);
                graphics.setFont(game.headerFont);
                graphics.drawString("Media:", 3, 110, 20);
                graphics.setFont(game.smallFont);
                int mediaX = 3 + game.headerFont.stringWidth("Media:");
                byte media;
                // Media rating to stars: 0-19 gives 0, 20-39 gives 1, 40-59 gives 2, 60-79 gives
                // 3, 80-89 gives 4, and 90-99 gives 5.
                if ((media = game.midlet.game.clubs[teamIndex].players[selectedPlayer].mediaRating) >= 0 && media < 20) {
                    tierIndex = 0;
                } else if (media >= 20 && media < 40) {
                    tierIndex = 1;
                } else if (media >= 40 && media < 60) {
                    tierIndex = 2;
                } else if (media >= 60 && media < 80) {
                    tierIndex = 3;
                } else if (media >= 80 && media < 90) {
                    tierIndex = 4;
                } else if (media >= 90 && media < 100) {
                    tierIndex = 5;
                }
                graphics.drawString(new StringBuffer().append(tierIndex).append("/5 Stars").toString(), 3 + mediaX, 110, 20);
                ((Object) game).getClass();
                graphics.setColor(0);
                ((Object) game).getClass();
                graphics.drawLine(2, 123, 174, 123);
                ((Object) game).getClass();
                graphics.setColor(16777215);
                int sepWidth = game.smallFont.stringWidth("|");
                int[] yp4 = yPoints;
                yPoints[1] = 126;
                yp4[0] = 126;
                int[] yp5 = yPoints;
                yPoints[3] = 139;
                yp5[2] = 139;
                int[] xp5 = xPoints;
                xPoints[3] = 2;
                xp5[0] = 2;
                int[] xp6 = xPoints;
                int[] xp7 = xPoints;
                ((Object) game).getClass();
                xp7[2] = 175;
                xp6[1] = 175;
                graphics.setColor(70, 190, 224);
                game.fillPolygonShape(graphics, xPoints, yPoints);
                graphics.setColor(0, 0, 0);
                graphics.setFont(game.smallFont);
                graphics.drawString("Pla", 3, 127, 20);
                // Each value in the row below is placed using the width of its header label.
                // Values stay under their headings even though the second column's heading may
                // read LGT or Ass while its width is taken from "Con".
                int barX1 = game.smallFont.stringWidth("Pla") + 4;
                graphics.setFont(game.smallFont);
                graphics.drawString("|", barX1, 127, 20);
                graphics.setFont(game.smallFont);
                int conX = sepWidth + barX1;
                int roleCode;
                String roleText2;
                // Category 0 shows goals conceded, 1 shows defenderStat and anything else shows
                // assists. The same test picks the value at the matching column below.
                if ((roleCode = game.midlet.game.clubs[teamIndex].players[selectedPlayer].category()) == 0) {
                    roleText2 = "Con";
                } else if (roleCode == 1) {
                    roleText2 = "LGT";
                } else {
                    roleText2 = "Ass";
                }
                graphics.drawString(roleText2, conX, 127, 20);
                int barX2 = conX + game.smallFont.stringWidth("Con");
                graphics.setFont(game.smallFont);
                graphics.drawString("|", barX2, 127, 20);
                graphics.setFont(game.smallFont);
                int glsX = sepWidth + barX2;
                graphics.drawString("Gls", glsX, 127, 20);
                int barX3 = glsX + game.smallFont.stringWidth("Gls");
                graphics.setFont(game.smallFont);
                graphics.drawString("|", barX3, 127, 20);
                graphics.setFont(game.smallFont);
                int momX = sepWidth + barX3;
                graphics.drawString("MoM", momX, 127, 20);
                int barX4 = momX + game.smallFont.stringWidth("MoM");
                graphics.setFont(game.smallFont);
                graphics.drawString("|", barX4, 127, 20);
                graphics.setFont(game.smallFont);
                int yelX = sepWidth + barX4;
                graphics.drawString("Yel", yelX, 127, 20);
                int barX5 = yelX + game.smallFont.stringWidth("Yel");
                graphics.setFont(game.smallFont);
                graphics.drawString("|", barX5, 127, 20);
                graphics.setFont(game.smallFont);
                int redX = sepWidth + barX5;
                graphics.drawString("Red", redX, 127, 20);
                int barX6 = redX + game.smallFont.stringWidth("Red");
                graphics.setFont(game.smallFont);
                graphics.drawString("|", barX6, 127, 20);
                graphics.setFont(game.smallFont);
                int frmX = sepWidth + barX6;
                graphics.drawString("Frm", frmX, 127, 20);
                int barX7 = frmX + game.smallFont.stringWidth("Frm");
                graphics.setFont(game.smallFont);
                graphics.drawString("|", barX7, 127, 20);
                graphics.setFont(game.smallFont);
                graphics.drawString("Avg", sepWidth + barX7, 127, 20);
                game.smallFont.stringWidth("Avg");
                graphics.setFont(game.smallFont);
                ((Object) game).getClass();
                graphics.setColor(16777215);
                graphics.setFont(game.smallFont);
                byte sampleCount = game.midlet.game.clubs[teamIndex].players[selectedPlayer].appearances;
                graphics.drawString(new StringBuffer().append("").append(sampleCount).toString(), 3, 141, 20);
                int barX8 = game.smallFont.stringWidth("Pla") + 4;
                graphics.setFont(game.smallFont);
                graphics.drawString("|", barX8, 140, 20);
                graphics.setFont(game.smallFont);
                int roleCode2;
                String roleStat;
                if ((roleCode2 = game.midlet.game.clubs[teamIndex].players[selectedPlayer].category()) == 0) {
                    roleStat = new StringBuffer().append("").append(game.midlet.game.clubs[teamIndex].players[selectedPlayer].goalsConceded).toString();
                } else if (roleCode2 == 1) {
                    roleStat = new StringBuffer().append("").append(game.midlet.game.clubs[teamIndex].players[selectedPlayer].defenderStat).toString();
                } else {
                    roleStat = new StringBuffer().append("").append(game.midlet.game.clubs[teamIndex].players[selectedPlayer].assists).toString();
                }
                int roleStatX = sepWidth + barX8;
                graphics.drawString(roleStat, roleStatX, 141, 20);
                int barX9 = roleStatX + game.smallFont.stringWidth("Con");
                graphics.setFont(game.smallFont);
                graphics.drawString("|", barX9, 140, 20);
                graphics.setFont(game.smallFont);
                byte goals = game.midlet.game.clubs[teamIndex].players[selectedPlayer].goals;
                String goalsText = new StringBuffer().append("").append(goals).toString();
                int goalsX = sepWidth + barX9;
                graphics.drawString(goalsText, goalsX, 141, 20);
                int barX10 = goalsX + game.smallFont.stringWidth("Gls");
                graphics.setFont(game.smallFont);
                graphics.drawString("|", barX10, 140, 20);
                graphics.setFont(game.smallFont);
                byte manOfMatch = game.midlet.game.clubs[teamIndex].players[selectedPlayer].manOfMatchAwards;
                String momText = new StringBuffer().append("").append(manOfMatch).toString();
                int momValX = sepWidth + barX10;
                graphics.drawString(momText, momValX, 141, 20);
                int barX11 = momValX + game.smallFont.stringWidth("MoM");
                graphics.setFont(game.smallFont);
                graphics.drawString("|", barX11, 140, 20);
                graphics.setFont(game.smallFont);
                byte yellows = game.midlet.game.clubs[teamIndex].players[selectedPlayer].yellowCards;
                String yelText = new StringBuffer().append("").append(yellows).toString();
                int yelValX = sepWidth + barX11;
                graphics.drawString(yelText, yelValX, 141, 20);
                int barX12 = yelValX + game.smallFont.stringWidth("Yel");
                graphics.setFont(game.smallFont);
                graphics.drawString("|", barX12, 140, 20);
                graphics.setFont(game.smallFont);
                byte reds = game.midlet.game.clubs[teamIndex].players[selectedPlayer].redCards;
                String redText = new StringBuffer().append("").append(reds).toString();
                int redValX = sepWidth + barX12;
                graphics.drawString(redText, redValX, 141, 20);
                int barX13 = redValX + game.smallFont.stringWidth("Red");
                graphics.setFont(game.smallFont);
                graphics.drawString("|", barX13, 140, 20);
                graphics.setFont(game.smallFont);
                String historyText = game.formatRating(game.midlet.game.clubs[teamIndex].players[selectedPlayer].form[0]);
                int frmValX = sepWidth + barX13;
                // Form values of 1000 and up start 2 px further left than smaller ones.
                if (game.midlet.game.clubs[teamIndex].players[selectedPlayer].form[0] >= 1000) {
                    graphics.drawString(historyText, frmValX - 2, 141, 20);
                } else {
                    graphics.drawString(historyText, frmValX, 141, 20);
                }
                int barX14 = frmValX + game.smallFont.stringWidth("Frm");
                graphics.setFont(game.smallFont);
                graphics.drawString("|", barX14, 140, 20);
                graphics.setFont(game.smallFont);
                graphics.drawString(game.formatRating(game.midlet.game.clubs[teamIndex].players[selectedPlayer].averageRating), sepWidth + barX14, 141, 20);
                graphics.setFont(game.smallFont);
                graphics.setColor(0, 0, 0);
                String injuryText;
                // A player is injured when injuryReturn is above -1. His injury name comes from
                // table 0, indexed by injuryType. A fit player gets an empty string, which selects
                // the other panels below.
                if (game.midlet.game.clubs[teamIndex].players[selectedPlayer].injuryReturn > -1) {
                    int injuryBase = game.midlet.game.buildNameTable(0);
                    injuryText = game.midlet.game.nameTable[injuryBase + game.midlet.game.clubs[teamIndex].players[selectedPlayer].injuryType];
                } else {
                    injuryText = "";
                }
                int bottomY = 154;
                ((Object) game).getClass();
                graphics.drawRect(1, 152, 173, 43);
                ((Object) game).getClass();
                graphics.setColor(16777215);
                // The bottom panel shows one message, in this priority: the injury text, then bids
                // (flags[5]), then interested clubs (flags[2]), then the normal comment when
                // neither flags[8] nor flags[4] is set, and otherwise the transfer-listed or
                // unhappy mood line.
                if (injuryText.length() == 0) {
                    if (game.midlet.game.clubs[teamIndex].players[selectedPlayer].flags[5]) {
                        graphics.setFont(game.headerFont);
                        graphics.drawString("Bid made by:", 13, 154, 20);
                        graphics.setFont(game.smallFont);
                        if (game.midlet.game.clubs[teamIndex].players[selectedPlayer].bidDeadline > 0) {
                            graphics.drawString("Deadline->", 3, 167, 20);
                            graphics.drawString(game.formatDeadline(game.midlet.game.clubs[teamIndex].players[selectedPlayer].bidDeadline), 3, 180, 20);
                        }
                        int bidX = 15 + game.smallFont.stringWidth("Bid made by: ");
                        int bidRow = 0;
                        // A bidder code of 0-19 indexes the clubs array, and 20-58 indexes
                        // clubNames after subtracting 20. Codes outside both ranges, such as -1,
                        // are skipped without taking a line. Each name drawn moves down 13 px.
                        for (int slot = 0; slot < 3; slot++) {
                            if (game.midlet.game.clubs[teamIndex].players[selectedPlayer].bidClubs[slot] > -1 && game.midlet.game.clubs[teamIndex].players[selectedPlayer].bidClubs[slot] < 20) {
                                graphics.drawString(new StringBuffer().append("").append(game.midlet.game.clubs[game.midlet.game.clubs[teamIndex].players[selectedPlayer].bidClubs[slot]].name).toString(), bidX + 10, bottomY, 20);
                                bottomY += 13;
                            } else if (game.midlet.game.clubs[teamIndex].players[selectedPlayer].bidClubs[slot] >= 20 && game.midlet.game.clubs[teamIndex].players[selectedPlayer].bidClubs[slot] < 59) {
                                graphics.drawString(new StringBuffer().append("").append(game.midlet.game.clubNames[game.midlet.game.clubs[teamIndex].players[selectedPlayer].bidClubs[slot] - 20]).toString(), bidX + 10, bottomY, 20);
                                bottomY += 13;
                            }
                        }
                    } else if (game.midlet.game.clubs[teamIndex].players[selectedPlayer].flags[2]) {
                        graphics.setFont(game.headerFont);
                        graphics.drawString("Interested:", 3, 154, 20);
                        int interestX = 5 + game.smallFont.stringWidth("Interested:");
                        graphics.setFont(game.smallFont);
                        int interestRow = 0;
                        // Up to three interested clubs are listed, with -1 marking an empty slot.
                        // Setting slot to 20 ends the loop once three names are drawn.
                        for (int slot = 0; slot < 3; slot++) {
                            if (game.midlet.game.clubs[teamIndex].players[selectedPlayer].interestedClubs[slot] != -1) {
                                interestRow++;
                                graphics.drawString(new StringBuffer().append("").append(game.midlet.game.clubs[game.midlet.game.clubs[teamIndex].players[selectedPlayer].interestedClubs[slot]].name).toString(), interestX + 10, bottomY, 20);
                                bottomY += 12;
                                if (interestRow == 3) {
                                    slot = 20;
                                }
                            }
                        }
                    } else if (!game.midlet.game.clubs[teamIndex].players[selectedPlayer].flags[8] && !game.midlet.game.clubs[teamIndex].players[selectedPlayer].flags[4]) {
                        graphics.setFont(game.headerFont);
                        if (game.midlet.game.clubs[teamIndex].players[selectedPlayer].flags[3]) {
                            graphics.drawString("Transfer Listed", 13, 154, 20);
                        } else {
                            graphics.drawString("Fitness & Team Comment:", 13, 154, 20);
                        }
                        game.drawTextAligned("Clean bill of health - 100%", 0, 4, 167, centerX, graphics);
                        // The comment line is chosen from ability, the club's difficulty,
                        // attitude, morale, media and fan ratings, league position and the season
                        // phase. The difficulty here is a local copy, and changing it never alters
                        // the club.
                        byte fitness = game.midlet.game.clubs[teamIndex].players[selectedPlayer].ability;
                        int difficulty = game.midlet.game.clubs[teamIndex].difficulty;
                        int unusedIndex = 0;
                        // The ability limits move with difficulty: 0 gives -5, otherwise
                        // 2*difficulty. At difficulty 3 the threshold is 6, so ability above 74
                        // raises the band by one and ability below 64 lowers it.
                        int threshold;
                        if (difficulty == 0) {
                            threshold = -5;
                        } else {
                            threshold = 0 + 2 * difficulty;
                        }
                        // The band stays within 0..5. Attitude 0 or 2 moves it a second step in
                        // the same direction, subject to the same limits.
                        if (fitness > 80 - threshold && difficulty != 5) {
                            difficulty++;
                            if ((game.midlet.game.clubs[teamIndex].players[selectedPlayer].attitude() == 0 || game.midlet.game.clubs[teamIndex].players[selectedPlayer].attitude() == 2) && difficulty != 5) {
                                difficulty++;
                            }
                        } else if (fitness < 70 - threshold && difficulty != 0) {
                            difficulty--;
                            if ((game.midlet.game.clubs[teamIndex].players[selectedPlayer].attitude() == 0 || game.midlet.game.clubs[teamIndex].players[selectedPlayer].attitude() == 2) && difficulty != 0) {
                                difficulty--;
                            }
                        }
                        int phaseValue = game.midlet.game.phase;
                        String seasonText;
                        // A season comment appears only with morale of at least 40, media of at
                        // least 60, fans of at least 50 and an attitude other than 1. Otherwise
                        // the line is left blank.
                        if (game.midlet.game.clubs[teamIndex].players[selectedPlayer].morale >= 40 && game.midlet.game.clubs[teamIndex].players[selectedPlayer].mediaRating >= 60 && game.midlet.game.clubs[teamIndex].players[selectedPlayer].fanRating >= 50 && game.midlet.game.clubs[teamIndex].players[selectedPlayer].attitude() != 1) {
                            int seasonSlot = 0;
                            // Only phases 9..48 read from cells. They fall into bands: 9-26 gives
                            // 0, 27-42 gives 1, 43-48 gives 2. Any other phase shows the fixed
                            // hoping line.
                            if (phaseValue < 49 && phaseValue >= 9) {
                                short leagueRank;
                                int rankBand;
                                // League position bands: 17 and below gives 0, 12-16 gives 1, 7-11
                                // gives 2, 4-6 gives 3, and 1-3 gives 4.
                                if ((leagueRank = game.midlet.game.clubs[teamIndex].leaguePosition) >= 17) {
                                    rankBand = 0;
                                } else if (leagueRank >= 12) {
                                    rankBand = 1;
                                } else if (leagueRank >= 7) {
                                    rankBand = 2;
                                } else if (leagueRank >= 4) {
                                    rankBand = 3;
                                } else {
                                    rankBand = 4;
                                }
                                if (phaseValue >= 9 && phaseValue < 27) {
                                    phaseValue = 0;
                                } else if (phaseValue >= 27 && phaseValue < 43) {
                                    phaseValue = 1;
                                } else if (phaseValue >= 43 && phaseValue < 49) {
                                    phaseValue = 2;
                                }
                                int diffBand;
                                // Difficulty above 3 gives 0, 2-3 gives 1, and 0-1 gives 2. For
                                // example, phase 30, position 5 and difficulty 2 read
                                // cells[1][3][1].
                                if (difficulty > 3) {
                                    diffBand = 0;
                                } else if (difficulty >= 2) {
                                    diffBand = 1;
                                } else {
                                    diffBand = 2;
                                }
                                int seasonIndex = cells[phaseValue][rankBand][diffBand];
                                int unusedOffset = 0;
                                int seasonBase;
                                // Indices 0-23 read table 32. Indices from 24 read table 33 after
                                // subtracting 24, so 30 becomes entry 6 of table 33.
                                if (seasonIndex > 23) {
                                    seasonIndex -= 24;
                                    seasonBase = game.midlet.game.buildNameTable(33);
                                } else {
                                    seasonBase = game.midlet.game.buildNameTable(32);
                                }
                                seasonText = game.midlet.game.nameTable[seasonBase + seasonIndex];
                            } else {
                                seasonText = "Hoping for successful season";
                            }
                        } else {
                            seasonText = "";
                        }
                        graphics.drawString(seasonText, centerX - game.smallFont.stringWidth(seasonText) / 2, 180, 20);
                    } else {
                        graphics.setFont(game.headerFont);
                        if (game.midlet.game.clubs[teamIndex].players[selectedPlayer].flags[4]) {
                            graphics.drawString("Transfer Listed By Request:", 3, 154, 20);
                        } else if (game.midlet.game.clubs[teamIndex].players[selectedPlayer].flags[3]) {
                            graphics.drawString("Currently Transfer Listed:", 3, 154, 20);
                        } else {
                            graphics.drawString("Unhappy:", 3, 154, 20);
                        }
                        graphics.setFont(game.smallFont);
                        int moodBase = game.midlet.game.buildNameTable(40);
                        String moodText = game.midlet.game.nameTable[moodBase + 0];
                        // playerStatus picks the mood line, and any value not tested keeps entry
                        // 0. Status 2 needs at least one appearance. Without one it also falls
                        // back to entry 0.
                        if (game.midlet.game.clubs[teamIndex].playerStatus[selectedPlayer] == -1) {
                            moodText = game.midlet.game.nameTable[moodBase + 1];
                        } else if (game.midlet.game.clubs[teamIndex].playerStatus[selectedPlayer] == 1) {
                            moodText = game.midlet.game.nameTable[moodBase + 2];
                        } else if (game.midlet.game.clubs[teamIndex].playerStatus[selectedPlayer] == 2 && game.midlet.game.clubs[teamIndex].players[selectedPlayer].appearances > 0) {
                            moodText = game.midlet.game.nameTable[moodBase + 3];
                        } else if (game.midlet.game.clubs[teamIndex].playerStatus[selectedPlayer] == 3) {
                            moodText = game.midlet.game.nameTable[moodBase + 4];
                        } else if (game.midlet.game.clubs[teamIndex].playerStatus[selectedPlayer] == 4) {
                            moodText = game.midlet.game.nameTable[moodBase + 5];
                        } else if (game.midlet.game.clubs[teamIndex].playerStatus[selectedPlayer] == 5) {
                            moodText = game.midlet.game.nameTable[moodBase + 6];
                        } else if (game.midlet.game.clubs[teamIndex].playerStatus[selectedPlayer] == 6) {
                            moodText = game.midlet.game.nameTable[moodBase + 7];
                        }
                        graphics.drawString(moodText, 13, 168, 20);
                        graphics.setFont(game.smallFont);
                    }
                } else {
                    int injuryDays = game.midlet.game.settingsDay;
                    short returnWeek;
                    // The weeks shown are injuryReturn - settingsDay + 1. A return value of 12 on
                    // day 10 shows 3.
                    int weeksOut = (returnWeek = game.midlet.game.clubs[teamIndex].players[selectedPlayer].injuryReturn) - injuryDays;
                    weeksOut++;
                    String injuryMsg = new StringBuffer().append("Suffering from a ").append(injuryText).append(", expected back at training in ").append(game.formatWeeks(weeksOut)).toString();
                    game.drawWrappedText(injuryMsg, 160, centerX, 154, 12, graphics, 2);
                }
            } else if (shortlistFull) {
                game.drawTextAligned("Player Options", 2, 4, centerY - game.boldFont.getHeight() / 2, centerX, graphics);
                game.drawLabels("Back", "", "", graphics);
                game.drawTextAligned("**List Full**", 1, 4, 35, centerX, graphics);
                game.drawTextAligned("You've shortlisted 10 players.", 1, 4, 55, centerX, graphics);
                game.drawTextAligned("Remove a player if you", 1, 4, 70, centerX, graphics);
                game.drawTextAligned("wish to add any others.", 1, 4, 85, centerX, graphics);
            } else if (confirmPending) {
                // The options menu is two stacked panels from x 1 to 175. The first covers y
                // 83..139. Shifting y by 56 fills the second, 139..195. The outline is drawn after
                // moving the top edge back, so it spans 83..195. A divider follows at y 138.
                int[] xp1 = xPoints;
                int[] xp2 = xPoints;
                ((Object) game).getClass();
                xp2[3] = 1;
                xp1[0] = 1;
                int[] xp3 = xPoints;
                int[] xp4 = xPoints;
                ((Object) game).getClass();
                xp3[1] = xp4[2] = 176 - xPoints[3];
                int[] yp1 = yPoints;
                yPoints[1] = 83;
                yp1[0] = 83;
                int[] yp2 = yPoints;
                yPoints[3] = 139;
                yp2[2] = 139;
                ((Object) game).getClass();
                graphics.setColor(4868462);
                game.fillPolygonShape(graphics, xPoints, yPoints);
                yPoints[2] = yPoints[3] += 56;
                yPoints[1] = yPoints[0] += 56;
                ((Object) game).getClass();
                graphics.setColor(5065899);
                game.fillPolygonShape(graphics, xPoints, yPoints);
                ((Object) game).getClass();
                graphics.setColor(0);
                yPoints[0] = yPoints[1] -= 56;
                game.drawPolygonOutline(graphics, xPoints, yPoints);
                yPoints[2] = yPoints[3] -= 56;
                graphics.setStrokeStyle(1);
                graphics.drawLine(xPoints[0], yPoints[3] - 1, xPoints[2], yPoints[3] - 1);
                graphics.setStrokeStyle(0);
                int textX = xPoints[3] + 3;
                // The corners are pulled in by one pixel each side, giving x 2..174, so the
                // highlight sits inside the outline. textX was taken before this step, at 4.
                xPoints[0] = ++xPoints[3];
                xPoints[1] = --xPoints[2];
                // The highlight bands match the text rows of the six entries. Entries 2 and 5
                // cover two text lines, so their bands are taller: 112..138 and 169..195. Any
                // optionIndex above 4 highlights the last entry.
                if (optionIndex == 0) {
                    int[] yp3 = yPoints;
                    yPoints[0] = 84;
                    yp3[1] = 84;
                    int[] yp4 = yPoints;
                    yPoints[3] = 97;
                    yp4[2] = 97;
                } else if (optionIndex == 1) {
                    int[] yp3 = yPoints;
                    yPoints[0] = 97;
                    yp3[1] = 97;
                    int[] yp4 = yPoints;
                    yPoints[3] = 111;
                    yp4[2] = 111;
                } else if (optionIndex == 2) {
                    int[] yp3 = yPoints;
                    yPoints[0] = 112;
                    yp3[1] = 112;
                    int[] yp4 = yPoints;
                    yPoints[3] = 138;
                    yp4[2] = 138;
                } else if (optionIndex == 3) {
                    int[] yp3 = yPoints;
                    yPoints[0] = 139;
                    yp3[1] = 139;
                    int[] yp4 = yPoints;
                    yPoints[3] = 153;
                    yp4[2] = 153;
                } else if (optionIndex == 4) {
                    int[] yp3 = yPoints;
                    yPoints[0] = 153;
                    yp3[1] = 153;
                    int[] yp4 = yPoints;
                    yPoints[3] = 167;
                    yp4[2] = 167;
                } else {
                    int[] yp3 = yPoints;
                    yPoints[0] = 169;
                    yp3[1] = 169;
                    int[] yp4 = yPoints;
                    yPoints[3] = 195;
                    yp4[2] = 195;
                }
                ((Object) game).getClass();
                graphics.setColor(14329177);
                game.fillPolygonShape(graphics, xPoints, yPoints);
                graphics.setColor(column);
                game.drawTextAligned("Player Options", 2, 4, centerY - game.boldFont.getHeight() / 2, centerX, graphics);
                graphics.setFont(game.smallFont);
                ((Object) game).getClass();
                graphics.setColor(16777215);
                // The user's club and other clubs get different menus. Both have six entries that
                // line up with the highlight bands above.
                if (teamIndex == game.midlet.game.userClubIndex) {
                    graphics.drawString("->Praise his performance", textX, 85, 20);
                    if (game.midlet.game.clubs[teamIndex].captainId == game.midlet.game.clubs[teamIndex].players[selectedPlayer].id) {
                        graphics.drawString("->Strip him of captaincy", textX, 99, 20);
                    } else {
                        graphics.drawString("->Make him team captain", textX, 99, 20);
                    }
                    graphics.drawString("->Tailor his personal", textX, 113, 20);
                    graphics.drawString("training regime", textX, 125, 20);
                    graphics.drawString("->Fine him for performance", textX, 140, 20);
                    if (!game.midlet.game.clubs[teamIndex].players[selectedPlayer].isTransferListed()) {
                        graphics.drawString("->Place him on transfer list", textX, 154, 20);
                    } else {
                        graphics.drawString("->Remove from transfer list", textX, 154, 20);
                    }
                    graphics.drawString("->Inform the player that he", textX, 168, 20);
                    graphics.drawString("will be free transferred", textX, 180, 20);
                    String summonText = new StringBuffer().append("You have summoned ").append(fullNameFitted).append(" into your office, what do you wish to discuss with him?").toString();
                    game.drawWrappedText(summonText, 145, textX, 33, 12, graphics, 3);
                } else {
                    if (!game.midlet.game.clubs[game.midlet.game.userClubIndex].picker.contains(teamIndex, game.midlet.game.clubs[teamIndex].players[selectedPlayer].id)) {
                        graphics.drawString("->Place player on shortlist", textX, 85, 20);
                    } else {
                        graphics.drawString("->Remove from shortlist", textX, 85, 20);
                    }
                    graphics.drawString("->Publicly praise player", textX, 99, 20);
                    if (game.midlet.game.clubs[teamIndex].players[selectedPlayer].hasBidFrom(game.midlet.game.userClubIndex)) {
                        graphics.drawString("->Tell your chairman to", textX, 113, 20);
                        graphics.drawString("cancel the bid for this player", textX, 125, 20);
                    } else {
                        graphics.drawString("->Tell your chairman you", textX, 113, 20);
                        graphics.drawString("wish to sign this player", textX, 125, 20);
                    }
                    graphics.drawString("->Report player to authority", textX, 140, 20);
                    graphics.drawString("->Publicly criticise player", textX, 154, 20);
                    graphics.drawString("->Ask your scout to give a", textX, 168, 20);
                    graphics.drawString("detailed report on him", textX, 182, 20);
                    String scoutText = new StringBuffer().append(game.midlet.game.clubs[teamIndex].name).append("'s ").append(fullName).append(" has caught your attention. What do you wish to do next?").toString();
                    game.drawWrappedText(scoutText, 145, textX, 33, 12, graphics, 3);
                }
                game.drawLabels("Back", "Select", "", graphics);
            }
            return;
        }
        if (inSubMenu) {
            // On entering the tactics pages this runs once. Match mode starts on the lineup row
            // (-1) and other modes on the formation row (0). All cursor, selection and swap state
            // is cleared.
            if (firstPaint) {
                if (menuMode == 3) {
                    row = -1;
                } else {
                    row = 0;
                }
                active = true;
                mainMode = true;
                animating = false;
                hasHighlight = false;
                selectionOnAttack = false;
                selectionOnMidfield = false;
                selectionOnDefence = false;
                selectionOnGoalkeeper = false;
                cursorOnAttack = false;
                cursorOnMidfield = false;
                cursorOnDefence = false;
                cursorOnGoalkeeper = false;
                firstPaint = false;
                swapSelected = false;
                dragAnchor = -1;
                dragRow = -1;
            }
            // The stripes are 20 px high, alternating two shades. Each of the four passes draws a
            // darker and a lighter stripe, and the last pass skips the lighter one. That gives
            // seven stripes covering y 40..180.
            int[] xp1 = xPoints;
            xPoints[3] = 4;
            xp1[0] = 4;
            int[] xp2 = xPoints;
            int[] xp3 = xPoints;
            ((Object) game).getClass();
            xp3[2] = 172;
            xp2[1] = 172;
            int[] yp1 = yPoints;
            yPoints[1] = 40;
            yp1[0] = 40;
            int[] yp2 = yPoints;
            yPoints[3] = 60;
            yp2[2] = 60;
            int unusedSub = 0;
            // The pitch is left out on the lineup row and while an error message is shown.
            if (row != -1 && !errorShown) {
                // Pitch stripes and markings
                for (int band = 0; band < 4; band++) {
                    graphics.setColor(-13805785);
                    game.fillPolygonShape(graphics, xPoints, yPoints);
                    yPoints[0] += 20;
                    yPoints[1] += 20;
                    yPoints[2] += 20;
                    yPoints[3] += 20;
                    if (band != 3) {
                        graphics.setColor(-13080017);
                        game.fillPolygonShape(graphics, xPoints, yPoints);
                    }
                    yPoints[0] += 20;
                    yPoints[1] += 20;
                    yPoints[2] += 20;
                    yPoints[3] += 20;
                }
                // The markings are drawn with two or three pixel offsets to make the lines
                // thicker. They are the halfway line with the centre arc above it, the side and
                // end lines, an inner box from y 158, an outer box from y 129, the spot at y
                // 145..147, and the arc above the outer box.
                graphics.setColor(-7885185);
                ((Object) game).getClass();
                graphics.drawLine(7, 42, 169, 42);
                ((Object) game).getClass();
                graphics.drawLine(7, 43, 169, 43);
                ((Object) game).getClass();
                graphics.drawArc(45, 7, 86, 71, 0, -180);
                ((Object) game).getClass();
                graphics.drawArc(45, 7, 86, 70, 0, -180);
                ((Object) game).getClass();
                graphics.drawArc(44, 7, 88, 71, 0, -180);
                ((Object) game).getClass();
                ((Object) game).getClass();
                graphics.drawLine(168, 42, 168, 176);
                ((Object) game).getClass();
                ((Object) game).getClass();
                graphics.drawLine(169, 42, 169, 176);
                graphics.drawLine(7, 42, 7, 176);
                graphics.drawLine(8, 42, 8, 176);
                ((Object) game).getClass();
                graphics.drawLine(7, 175, 169, 175);
                ((Object) game).getClass();
                graphics.drawLine(7, 176, 169, 176);
                ((Object) game).getClass();
                graphics.drawLine(48, 158, 128, 158);
                ((Object) game).getClass();
                graphics.drawLine(48, 159, 128, 159);
                graphics.drawLine(48, 158, 48, 176);
                graphics.drawLine(49, 158, 49, 176);
                ((Object) game).getClass();
                ((Object) game).getClass();
                graphics.drawLine(128, 158, 128, 176);
                ((Object) game).getClass();
                ((Object) game).getClass();
                graphics.drawLine(127, 158, 127, 176);
                ((Object) game).getClass();
                graphics.drawLine(25, 129, 151, 129);
                ((Object) game).getClass();
                graphics.drawLine(25, 130, 151, 130);
                graphics.drawLine(25, 129, 25, 176);
                graphics.drawLine(26, 129, 26, 176);
                ((Object) game).getClass();
                ((Object) game).getClass();
                graphics.drawLine(151, 129, 151, 176);
                ((Object) game).getClass();
                ((Object) game).getClass();
                graphics.drawLine(150, 129, 150, 176);
                ((Object) game).getClass();
                ((Object) game).getClass();
                graphics.drawLine(87, 145, 89, 145);
                ((Object) game).getClass();
                ((Object) game).getClass();
                graphics.drawLine(87, 146, 89, 146);
                ((Object) game).getClass();
                ((Object) game).getClass();
                graphics.drawLine(87, 147, 89, 147);
                ((Object) game).getClass();
                graphics.drawArc(70, 118, 36, 21, 0, 180);
                ((Object) game).getClass();
                graphics.drawArc(70, 118, 36, 20, 0, 180);
                ((Object) game).getClass();
                graphics.drawArc(69, 118, 38, 21, 0, 180);
            }
            label = game.midlet.game.clubs[teamIndex].name;
            label = label.toUpperCase();
            int headerFill = game.midlet.game.clubs[teamIndex].primaryColor;
            int headerOutline = game.midlet.game.clubs[teamIndex].secondaryColor;
            game.drawTitleBar(headerFill, headerOutline, label, graphics, 3, 24);
            label = "X";
            String sideText = "Y";
            // When this club is the away side and useAwayKit is set, the pitch icons use the away
            // colours. The title bar above has already used the home colours.
            if (teamIndex == game.settings.awayClub && game.settings.useAwayKit) {
                headerFill = game.midlet.game.clubs[game.settings.awayClub].awayPrimaryColor;
                headerOutline = game.midlet.game.clubs[game.settings.awayClub].awaySecondaryColor;
            }
            // In match mode the check walks every match squad slot. keeperInjured becomes true
            // when a slot has stat 9 equal to 0 and stat 3 above 0. Pushing playerSlot past
            // squadCount ends the loop at the first hit.
            if (menuMode == 3) {
                keeperInjured = false;
                for (int playerSlot = 0; playerSlot < game.settings.squadCount; playerSlot++) {
                    if (game.settings.playerStats[game.settings.userSide][playerSlot][9] == 0 && game.settings.playerStats[game.settings.userSide][playerSlot][3] > 0) {
                        keeperInjured = true;
                        playerSlot = game.settings.squadCount + 1;
                    }
                }
            }
            graphics.setFont(game.smallFont);
            ((Object) game).getClass();
            graphics.setColor(16777215);
            // The error page replaces the whole page. The injured player's name comes from row 1
            // of playerNames when this club is the away club, otherwise from row 0.
            if (errorShown) {
                if (keeperInjured) {
                    game.drawTextAligned("You must have someone in goal.", 0, 2, 110, 0, graphics);
                } else {
                    if (teamIndex == game.settings.awayClub) {
                        label = game.settings.playerNames[1][game.settings.injuredPlayer];
                    } else {
                        label = game.settings.playerNames[0][game.settings.injuredPlayer];
                    }
                    game.drawTextAligned(label, 0, 2, 94, 0, graphics);
                    game.drawTextAligned("is injured & must come off.", 0, 2, 110, 0, graphics);
                }
                game.drawLabels("Back", "", "", graphics);
            } else {
                int unusedSlot = 0;
                // The left arrow tile is hidden on the first row and the right one on the last. In
                // match mode rows run -1..4, otherwise 0..3, so the lineup and opposition rows are
                // only reachable in match mode.
                if (menuMode == 3 && row != -1 || menuMode != 3 && row != 0) {
                    drawTile(1, 0, 14, 14, graphics, mainMode);
                }
                if (menuMode == 3 && row != 4 || menuMode != 3 && row != 3) {
                    drawTile(0, 1, 14, 14, graphics, mainMode);
                }
                drawTile(0, 0, 14, 14, graphics, mainMode);
                if (row == -1) {
                    title = "Lineup";
                    caption = "Lineup/Substitution Screen";
                } else if (row == 0) {
                    title = "Team Formation";
                    caption = new StringBuffer().append("Formation: ").append(game.midlet.game.formationName(game.midlet.game.clubs[teamIndex].formation)).toString();
                } else if (row == 1) {
                    title = "Style of Play";
                    caption = new StringBuffer().append("Style: ").append(game.midlet.game.styleName(game.midlet.game.clubs[teamIndex].tactics.style)).toString();
                } else if (row == 2) {
                    int aggrBase = game.midlet.game.buildNameTable(11);
                    title = "Aggression";
                    // Aggression is shifted by 5 before the lookup in table 11, but gamesmanship
                    // is not. Aggression 0 therefore reads the same entry as gamesmanship 5.
                    caption = new StringBuffer().append("Level: ").append(game.midlet.game.nameTable[aggrBase + game.midlet.game.clubs[teamIndex].aggression + 5]).toString();
                } else if (row == 3) {
                    int gameBase = game.midlet.game.buildNameTable(11);
                    title = "Gamesmanship";
                    caption = new StringBuffer().append("Level: ").append(game.midlet.game.nameTable[gameBase + game.midlet.game.clubs[teamIndex].gamesmanship]).toString();
                } else if (row == 4) {
                    title = "";
                    caption = "Opposition Lineup";
                }
                graphics.setFont(game.smallFont);
                if (mainMode) {
                    graphics.setColor(0, 0, 0);
                } else {
                    graphics.setColor(255, 255, 255);
                }
                ((Object) game).getClass();
                // 88 is half of the 176 px width. centerY 187 is the line for the bottom title.
                centerX = 88;
                ((Object) game).getClass();
                centerY = 187;
                if (row == -1) {
                    if (active) {
                        game.drawTextAligned(new StringBuffer().append(title).append(" - Ratings").toString(), 0, 2, centerY - game.bottomOffset / 2 + 3, 0, graphics);
                    } else {
                        game.drawTextAligned(new StringBuffer().append(title).append(" - Positions").toString(), 0, 2, centerY - game.bottomOffset / 2 + 3, 0, graphics);
                    }
                } else {
                    graphics.drawString(title, centerX - game.smallFont.stringWidth(title) / 2, centerY - game.bottomOffset / 2 + 3, 20);
                }
                ((Object) game).getClass();
                graphics.setColor(16777215);
                graphics.setFont(game.headerFont);
                String captionText = caption;
                ((Object) game).getClass();
                graphics.drawString(captionText, 88 - game.headerFont.stringWidth(caption) / 2, 27, 20);
                // teamSide follows the user's side on every paint. The opposition row overrides it
                // further down.
                if (game.settings.userSide == 0) {
                    teamSide = 0;
                } else {
                    teamSide = 1;
                }
                if (row == -1) {
                    paintLineup(graphics, 0, 27, sideText, headerFill, 1);
                } else if (row != 4 && row != 0) {
                    if (row == 1) {
                        label = "Key Requirements:";
                        int spareX = 0;
                        int spareY = 0;
                        int[] xp4 = xPoints;
                        xPoints[3] = 9;
                        xp4[0] = 9;
                        int[] xp5 = xPoints;
                        int[] xp6 = xPoints;
                        ((Object) game).getClass();
                        xp6[2] = 168;
                        xp5[1] = 168;
                        int[] yp3 = yPoints;
                        yPoints[1] = 83;
                        yp3[0] = 83;
                        yPoints[2] = yPoints[3] = yPoints[1] + 92;
                        ((Object) game).getClass();
                        graphics.setColor(-10522219);
                        game.fillPolygonShape(graphics, xPoints, yPoints);
                        ((Object) game).getClass();
                        graphics.setColor(16777215);
                        graphics.drawString(label, 10, 84, 20);
                        graphics.setFont(game.headerFont);
                        // Style indices 0..8 each draw their own badge in the 60x30 box at (9,47),
                        // with a title and a description. Any other value falls through to the
                        // last branch.
                        bonusLevel = game.midlet.game.clubs[teamIndex].tactics.style;
                        if (bonusLevel == 0) {
                            int[] xp7 = xPoints;
                            xPoints[3] = 9;
                            xp7[0] = 9;
                            int[] xp8 = xPoints;
                            xPoints[2] = 59;
                            xp8[1] = 59;
                            int[] yp4 = yPoints;
                            yPoints[1] = 47;
                            yp4[0] = 47;
                            int[] yp5 = yPoints;
                            yPoints[3] = 77;
                            yp5[2] = 77;
                            graphics.setColor(-16513876);
                            game.fillPolygonShape(graphics, xPoints, yPoints);
                            // The rectangle is shifted right to its own right edge, so the next
                            // fill draws a 10 px strip beside it.
                            xPoints[0] = xPoints[3] = xPoints[2];
                            xPoints[1] = xPoints[2] + 10;
                            xPoints[2] = xPoints[3] + 10;
                            graphics.setColor(-267772);
                            game.fillPolygonShape(graphics, xPoints, yPoints);
                            ((Object) game).getClass();
                            graphics.setColor(16777215);
                            graphics.setFont(game.headerFont);
                            graphics.drawString("Wimbledon 1988", 71, 51, 20);
                            graphics.setFont(game.smallFont);
                            graphics.drawString("'The Crazy Gang'", 80, 62, 20);
                            ManagerCanvas screen = game;
                            ((Object) game).getClass();
                            screen.drawWrappedText("This style requires good team spirit & a 'win at all cost' mentality. The team consists of tough competitors with a leader in midfield & someone who can dish it out upfront.", 160, 10, 97, 13, graphics, 0);
                        } else if (bonusLevel == 1) {
                            int[] xp7 = xPoints;
                            xPoints[3] = 9;
                            xp7[0] = 9;
                            int[] xp8 = xPoints;
                            xPoints[2] = 69;
                            xp8[1] = 69;
                            int[] yp4 = yPoints;
                            yPoints[1] = 47;
                            yp4[0] = 47;
                            int[] yp5 = yPoints;
                            yPoints[3] = 77;
                            yp5[2] = 77;
                            graphics.setColor(-1);
                            game.fillPolygonShape(graphics, xPoints, yPoints);
                            int[] xp9 = xPoints;
                            xPoints[3] = 9;
                            xp9[0] = 9;
                            int[] xp10 = xPoints;
                            xPoints[2] = 69;
                            xp10[1] = 69;
                            int[] yp6 = yPoints;
                            yPoints[1] = 59;
                            yp6[0] = 59;
                            int[] yp7 = yPoints;
                            yPoints[3] = 65;
                            yp7[2] = 65;
                            graphics.setColor(-3394816);
                            game.fillPolygonShape(graphics, xPoints, yPoints);
                            int[] xp11 = xPoints;
                            xPoints[3] = 36;
                            xp11[0] = 36;
                            int[] xp12 = xPoints;
                            xPoints[2] = 42;
                            xp12[1] = 42;
                            int[] yp8 = yPoints;
                            yPoints[1] = 47;
                            yp8[0] = 47;
                            int[] yp9 = yPoints;
                            yPoints[3] = 77;
                            yp9[2] = 77;
                            graphics.setColor(-3394816);
                            game.fillPolygonShape(graphics, xPoints, yPoints);
                            ((Object) game).getClass();
                            graphics.setColor(16777215);
                            graphics.setFont(game.headerFont);
                            graphics.drawString("England 1966", 71, 51, 20);
                            graphics.setFont(game.smallFont);
                            graphics.drawString("'The Wingless", 80, 62, 20);
                            graphics.drawString("Wonders'", 80, 71, 20);
                            ManagerCanvas screen = game;
                            ((Object) game).getClass();
                            screen.drawWrappedText("Works best with a solid defence & midfield that soak up any pressure before counter attacking their opponents. A good striking partnership is recommended.", 160, 10, 97, 13, graphics, 0);
                        } else if (bonusLevel == 2) {
                            int[] xp7 = xPoints;
                            xPoints[3] = 9;
                            xp7[0] = 9;
                            int[] xp8 = xPoints;
                            xPoints[2] = 69;
                            xp8[1] = 69;
                            int[] yp4 = yPoints;
                            yPoints[1] = 47;
                            yp4[0] = 47;
                            int[] yp5 = yPoints;
                            yPoints[3] = 57;
                            yp5[2] = 57;
                            graphics.setColor(-8528897);
                            game.fillPolygonShape(graphics, xPoints, yPoints);
                            yPoints[0] += 10;
                            yPoints[1] += 10;
                            yPoints[2] += 10;
                            yPoints[3] += 10;
                            graphics.setColor(-1);
                            game.fillPolygonShape(graphics, xPoints, yPoints);
                            yPoints[0] += 10;
                            yPoints[1] += 10;
                            yPoints[2] += 10;
                            yPoints[3] += 10;
                            graphics.setColor(-8528897);
                            game.fillPolygonShape(graphics, xPoints, yPoints);
                            ((Object) game).getClass();
                            graphics.setColor(16777215);
                            graphics.setFont(game.headerFont);
                            graphics.drawString("Argentina 1986", 71, 51, 20);
                            graphics.setFont(game.smallFont);
                            graphics.drawString("'Albicelestes'", 80, 62, 20);
                            ManagerCanvas screen = game;
                            ((Object) game).getClass();
                            screen.drawWrappedText("Highly dependent on a hostile style of play that tends to encourage the team's fans. Hardy performers throughout, with one 'genius' who is used to pull the strings.", 160, 10, 97, 13, graphics, 0);
                        } else if (bonusLevel == 3) {
                            int[] xp7 = xPoints;
                            xPoints[3] = 9;
                            xp7[0] = 9;
                            int[] xp8 = xPoints;
                            xPoints[2] = 59;
                            xp8[1] = 59;
                            int[] yp4 = yPoints;
                            yPoints[1] = 47;
                            yp4[0] = 47;
                            int[] yp5 = yPoints;
                            yPoints[3] = 77;
                            yp5[2] = 77;
                            graphics.setColor(-1);
                            game.fillPolygonShape(graphics, xPoints, yPoints);
                            xPoints[0] = xPoints[3] = xPoints[2];
                            xPoints[1] = xPoints[2] + 10;
                            xPoints[2] = xPoints[3] + 10;
                            graphics.setColor(-13617000);
                            game.fillPolygonShape(graphics, xPoints, yPoints);
                            ((Object) game).getClass();
                            graphics.setColor(16777215);
                            graphics.setFont(game.headerFont);
                            graphics.drawString("Real Madrid 1960", 71, 51, 20);
                            graphics.setFont(game.smallFont);
                            graphics.drawString("'Los Merengues'", 80, 62, 20);
                            ManagerCanvas screen = game;
                            ((Object) game).getClass();
                            screen.drawWrappedText("Requires highly-skilled players. There are 2/3 inspirational players that orchestrate the team's pattern of play. This style is admired across the footballing world.", 160, 10, 97, 13, graphics, 0);
                        } else if (bonusLevel == 4) {
                            int[] xp7 = xPoints;
                            xPoints[3] = 9;
                            xp7[0] = 9;
                            int[] xp8 = xPoints;
                            xPoints[2] = 69;
                            xp8[1] = 69;
                            int[] yp4 = yPoints;
                            yPoints[1] = 47;
                            yp4[0] = 47;
                            int[] yp5 = yPoints;
                            yPoints[3] = 77;
                            yp5[2] = 77;
                            graphics.setColor(-16747776);
                            game.fillPolygonShape(graphics, xPoints, yPoints);
                            graphics.setColor(-524544);
                            xPoints[0] = 12;
                            int[] xp9 = xPoints;
                            xPoints[3] = 39;
                            xp9[1] = 39;
                            xPoints[2] = 66;
                            int[] yp6 = yPoints;
                            yPoints[2] = 62;
                            yp6[0] = 62;
                            yPoints[1] = 50;
                            yPoints[3] = 74;
                            game.fillPolygonShape(graphics, xPoints, yPoints);
                            ((Object) game).getClass();
                            graphics.setColor(16777215);
                            graphics.setColor(-16758149);
                            graphics.fillArc(29, 52, 20, 20, 0, 360);
                            ((Object) game).getClass();
                            graphics.setColor(16777215);
                            graphics.setFont(game.headerFont);
                            graphics.drawString("Brazil 1970", 71, 51, 20);
                            graphics.setFont(game.smallFont);
                            graphics.drawString("'The Team of", 80, 62, 20);
                            graphics.drawString("the Century'", 80, 71, 20);
                            ManagerCanvas screen = game;
                            ((Object) game).getClass();
                            screen.drawWrappedText("This style cannot be used without the right blend of outstanding players. The midfielders and attackers make the team with no two players of the same type.", 160, 10, 97, 13, graphics, 0);
                        } else if (bonusLevel == 5) {
                            int[] xp7 = xPoints;
                            xPoints[3] = 9;
                            xp7[0] = 9;
                            int[] xp8 = xPoints;
                            xPoints[2] = 19;
                            xp8[1] = 19;
                            int[] yp4 = yPoints;
                            yPoints[1] = 47;
                            yp4[0] = 47;
                            int[] yp5 = yPoints;
                            yPoints[3] = 77;
                            yp5[2] = 77;
                            for (int stripe = 0; stripe < 6; stripe++) {
                                if (stripe != 0 && stripe != 2 && stripe != 4) {
                                    graphics.setColor(-16777216);
                                } else {
                                    graphics.setColor(-14917461);
                                }
                                game.fillPolygonShape(graphics, xPoints, yPoints);
                                ((Object) game).getClass();
                                graphics.setColor(16777215);
                                xPoints[0] += 10;
                                xPoints[1] += 10;
                                xPoints[2] += 10;
                                xPoints[3] += 10;
                            }
                            graphics.setFont(game.headerFont);
                            graphics.drawString("Inter Milan 1967", 71, 51, 20);
                            graphics.setFont(game.smallFont);
                            graphics.drawString("'Internazionale'", 80, 62, 20);
                            ManagerCanvas screen = game;
                            ((Object) game).getClass();
                            screen.drawWrappedText("The key to this style is to stop your opponents from scoring. Unattractive, but success can be had from grinding out 1-0 wins. Requires aggressive, unselfish & reliable players.", 160, 10, 97, 13, graphics, 0);
                        } else if (bonusLevel == 6) {
                            int[] xp7 = xPoints;
                            xPoints[3] = 9;
                            xp7[0] = 9;
                            int[] xp8 = xPoints;
                            xPoints[2] = 69;
                            xp8[1] = 69;
                            int[] yp4 = yPoints;
                            yPoints[1] = 47;
                            yp4[0] = 47;
                            int[] yp5 = yPoints;
                            yPoints[3] = 57;
                            yp5[2] = 57;
                            graphics.setColor(-4325337);
                            game.fillPolygonShape(graphics, xPoints, yPoints);
                            yPoints[0] += 10;
                            yPoints[1] += 10;
                            yPoints[2] += 10;
                            yPoints[3] += 10;
                            graphics.setColor(-1);
                            game.fillPolygonShape(graphics, xPoints, yPoints);
                            yPoints[0] += 10;
                            yPoints[1] += 10;
                            yPoints[2] += 10;
                            yPoints[3] += 10;
                            graphics.setColor(-14442938);
                            game.fillPolygonShape(graphics, xPoints, yPoints);
                            ((Object) game).getClass();
                            graphics.setColor(16777215);
                            graphics.setFont(game.headerFont);
                            graphics.drawString("Hungary 1954", 71, 51, 20);
                            graphics.setFont(game.smallFont);
                            graphics.drawString("'The Magical", 80, 62, 20);
                            graphics.drawString("Magyars'", 80, 71, 20);
                            ManagerCanvas screen = game;
                            ((Object) game).getClass();
                            screen.drawWrappedText("With such an offensive outlook the players chosen to play in this team must be of good attacking quality and also be able to pass the ball properly and effectively.", 160, 10, 97, 13, graphics, 0);
                        } else if (bonusLevel == 7) {
                            int[] xp7 = xPoints;
                            xPoints[3] = 9;
                            xp7[0] = 9;
                            int[] xp8 = xPoints;
                            xPoints[2] = 69;
                            xp8[1] = 69;
                            yPoints[0] = 47;
                            yPoints[1] = 47;
                            int[] yp4 = yPoints;
                            yPoints[3] = 57;
                            yp4[2] = 57;
                            graphics.setColor(-3394816);
                            game.fillPolygonShape(graphics, xPoints, yPoints);
                            yPoints[0] += 10;
                            yPoints[1] += 10;
                            yPoints[2] += 10;
                            yPoints[3] += 10;
                            graphics.setColor(-1);
                            game.fillPolygonShape(graphics, xPoints, yPoints);
                            yPoints[0] += 10;
                            yPoints[1] += 10;
                            yPoints[2] += 10;
                            yPoints[3] += 10;
                            graphics.setColor(-16764007);
                            game.fillPolygonShape(graphics, xPoints, yPoints);
                            ((Object) game).getClass();
                            graphics.setColor(16777215);
                            graphics.setFont(game.headerFont);
                            graphics.drawString("Holland 1974", 71, 51, 20);
                            graphics.setFont(game.smallFont);
                            graphics.drawString("'The Dutch", 80, 62, 20);
                            graphics.drawString("Masters'", 80, 71, 20);
                            ManagerCanvas screen = game;
                            ((Object) game).getClass();
                            screen.drawWrappedText("Requires a central influence in each area of the pitch who dictates play to their team-mates & opponents. Each team member must have a hard-work ethic.", 160, 10, 97, 13, graphics, 0);
                        } else if (bonusLevel == 8) {
                            int[] xp7 = xPoints;
                            xPoints[3] = 9;
                            xp7[0] = 9;
                            int[] xp8 = xPoints;
                            xPoints[2] = 19;
                            xp8[1] = 19;
                            int[] yp4 = yPoints;
                            yPoints[1] = 47;
                            yp4[0] = 47;
                            int[] yp5 = yPoints;
                            yPoints[3] = 77;
                            yp5[2] = 77;
                            for (int stripe = 0; stripe < 6; stripe++) {
                                if (stripe != 0 && stripe != 2 && stripe != 4) {
                                    graphics.setColor(-16777216);
                                } else {
                                    graphics.setColor(-1638400);
                                }
                                game.fillPolygonShape(graphics, xPoints, yPoints);
                                ((Object) game).getClass();
                                graphics.setColor(16777215);
                                xPoints[0] += 10;
                                xPoints[1] += 10;
                                xPoints[2] += 10;
                                xPoints[3] += 10;
                            }
                            graphics.setFont(game.headerFont);
                            graphics.drawString("AC Milan 1993", 71, 51, 20);
                            graphics.setFont(game.smallFont);
                            graphics.drawString("'The Rossoneri'", 80, 62, 20);
                            ManagerCanvas screen = game;
                            ((Object) game).getClass();
                            screen.drawWrappedText("Teams deploying this style of play will have a defensive outlook. As goalscoring chances will be rare, it is vital to have a striker who can take them when they come along.", 160, 10, 97, 13, graphics, 0);
                        } else {
                            int[] xp7 = xPoints;
                            xPoints[3] = 9;
                            xp7[0] = 9;
                            int[] xp8 = xPoints;
                            xPoints[2] = 69;
                            xp8[1] = 69;
                            int[] yp4 = yPoints;
                            yPoints[1] = 47;
                            yp4[0] = 47;
                            int[] yp5 = yPoints;
                            yPoints[3] = 77;
                            yp5[2] = 77;
                            graphics.setColor(-1);
                            game.fillPolygonShape(graphics, xPoints, yPoints);
                            graphics.setColor(-16777114);
                            game.fillTriangleShape(graphics, 35, 62, 9, 74, 9, 50);
                            game.fillTriangleShape(graphics, 69, 50, 69, 74, 43, 62);
                            game.fillTriangleShape(graphics, 39, 65, 66, 77, 12, 77);
                            game.fillTriangleShape(graphics, 12, 47, 66, 47, 39, 59);
                            ((Object) game).getClass();
                            graphics.setColor(16777215);
                            graphics.setFont(game.headerFont);
                            graphics.drawString("Scotland 1872", 71, 51, 20);
                            graphics.setFont(game.smallFont);
                            graphics.drawString("'The Scottish", 80, 62, 20);
                            graphics.drawString("Professors'", 80, 71, 20);
                            ManagerCanvas screen = game;
                            ((Object) game).getClass();
                            screen.drawWrappedText("This style requires defenders to give 100% for the team. One-touch football, meaning that the forwards must be prepared to lay-off chances as well as score them.", 160, 10, 97, 13, graphics, 0);
                        }
                        graphics.setColor(0, 0, 0);
                        graphics.drawRect(9, 47, 60, 30);
                    } else {
                        graphics.setFont(game.boldFont);
                        int spare = 0;
                        int settingValue;
                        if (row == 2) {
                            aggressionSetting = game.midlet.game.clubs[teamIndex].aggression;
                            settingValue = aggressionSetting;
                        } else {
                            gamesmanshipSetting = game.midlet.game.clubs[teamIndex].gamesmanship;
                            settingValue = gamesmanshipSetting;
                        }
                        graphics.setColor(70, 190, 224);
                        // Each setting 0..4 draws a pointer towards one of the five numbered dots,
                        // with setting s aiming at dot s+1. Any value outside 1..4 draws the
                        // pointer for 0.
                        if (settingValue == 4) {
                            ManagerCanvas screen = game;
                            ((Object) game).getClass();
                            ((Object) game).getClass();
                            ((Object) game).getClass();
                            screen.fillTriangleShape(graphics, 88, 157, 88, 143, 153, 150);
                        } else if (settingValue == 3) {
                            ManagerCanvas screen = game;
                            ((Object) game).getClass();
                            ((Object) game).getClass();
                            ((Object) game).getClass();
                            screen.fillTriangleShape(graphics, 92, 155, 82, 145, 138, 100);
                        } else if (settingValue == 2) {
                            ManagerCanvas screen = game;
                            ((Object) game).getClass();
                            ((Object) game).getClass();
                            ((Object) game).getClass();
                            screen.fillTriangleShape(graphics, 95, 150, 81, 150, 88, 85);
                        } else if (settingValue == 1) {
                            ManagerCanvas screen = game;
                            ((Object) game).getClass();
                            ((Object) game).getClass();
                            ((Object) game).getClass();
                            screen.fillTriangleShape(graphics, 38, 100, 94, 145, 84, 155);
                        } else {
                            ManagerCanvas screen = game;
                            ((Object) game).getClass();
                            ((Object) game).getClass();
                            ((Object) game).getClass();
                            screen.fillTriangleShape(graphics, 23, 150, 88, 143, 88, 157);
                        }
                        // Five dots in the club colours mark the positions the pointer can aim at,
                        // numbered 1 to 5.
                        graphics.setColor(headerFill);
                        ((Object) game).getClass();
                        graphics.fillArc(8, 141, 18, 18, 0, 360);
                        graphics.setColor(headerOutline);
                        ((Object) game).getClass();
                        graphics.drawArc(8, 141, 18, 18, 0, 360);
                        graphics.setColor(headerFill);
                        ((Object) game).getClass();
                        graphics.fillArc(22, 83, 18, 18, 0, 360);
                        graphics.setColor(headerOutline);
                        ((Object) game).getClass();
                        graphics.drawArc(22, 83, 18, 18, 0, 360);
                        graphics.setColor(headerFill);
                        ((Object) game).getClass();
                        graphics.fillArc(79, 66, 18, 18, 0, 360);
                        graphics.setColor(headerOutline);
                        ((Object) game).getClass();
                        graphics.drawArc(79, 66, 18, 18, 0, 360);
                        graphics.setColor(headerFill);
                        ((Object) game).getClass();
                        graphics.fillArc(140, 83, 18, 18, 0, 360);
                        graphics.setColor(headerOutline);
                        ((Object) game).getClass();
                        graphics.drawArc(140, 83, 18, 18, 0, 360);
                        graphics.setColor(headerFill);
                        ((Object) game).getClass();
                        graphics.fillArc(151, 141, 18, 18, 0, 360);
                        graphics.setColor(headerOutline);
                        ((Object) game).getClass();
                        graphics.drawArc(151, 141, 18, 18, 0, 360);
                        graphics.setFont(game.headerFont);
                        ((Object) game).getClass();
                        graphics.drawString("1", 13, 145, 20);
                        ((Object) game).getClass();
                        graphics.drawString("2", 28, 87, 20);
                        ((Object) game).getClass();
                        graphics.drawString("3", 88 - game.headerFont.stringWidth("3") / 2, 70, 20);
                        ((Object) game).getClass();
                        graphics.drawString("4", 145, 87, 20);
                        ((Object) game).getClass();
                        graphics.drawString("5", 157, 145, 20);
                        graphics.setColor(255, 255, 255);
                        graphics.setFont(game.headerFont);
                        game.drawTextAligned("Team Captain:", 1, 1, 51, 0, graphics);
                        graphics.setFont(game.smallFont);
                        int captainSlot;
                        // indexOfPlayer returns a negative value when the captain id matches no
                        // one, and that shows Not Chosen.
                        if ((captainSlot = game.midlet.game.clubs[teamIndex].indexOfPlayer(game.midlet.game.clubs[teamIndex].captainId)) < 0) {
                            label = "Not Chosen";
                        } else {
                            label = game.fitNameToWidth(game.midlet.game.clubs[teamIndex].players[captainSlot].firstName, game.midlet.game.clubs[teamIndex].players[captainSlot].lastName, 85, false, graphics);
                        }
                        String captainText = label;
                        ((Object) game).getClass();
                        graphics.drawString(captainText, 88, 51, 20);
                    }
                } else {
                    int spare = 0;
                    int clubIndex;
                    // The opposition row shows the other club. If the user is home (userSide 0),
                    // that is the away club, in away colours when useAwayKit is set. Otherwise it
                    // is the home club in home colours. teamSide switches to the opponent's index,
                    // so the match stats are read for that side.
                    if (row == 4) {
                        if (game.settings.userSide == 0) {
                            clubIndex = game.settings.awayClub;
                            teamSide = 1;
                            if (game.settings.useAwayKit) {
                                headerFill = game.midlet.game.clubs[clubIndex].awayPrimaryColor;
                                headerOutline = game.midlet.game.clubs[clubIndex].awaySecondaryColor;
                            } else {
                                headerFill = game.midlet.game.clubs[clubIndex].primaryColor;
                                headerOutline = game.midlet.game.clubs[clubIndex].secondaryColor;
                            }
                        } else {
                            clubIndex = game.settings.homeClub;
                            teamSide = 0;
                            headerFill = game.midlet.game.clubs[clubIndex].primaryColor;
                            headerOutline = game.midlet.game.clubs[clubIndex].secondaryColor;
                        }
                    } else {
                        clubIndex = teamIndex;
                    }
                    // formationSlots fills the buffer with slot codes: slot 0 is the goalkeeper
                    // and slots 1..10 are outfielders.
                    buffer = game.midlet.game.clubs[clubIndex].formationSlots(buffer);
                    // Despite its name, this array holds the number of players in each line: [0]
                    // goalkeeper (always 1), [1] defence, [2] midfield, [3] attack. Outfield codes
                    // 1-3 count as defence, 4-6 as midfield and 7 as attack. Any other code is
                    // counted nowhere.
                    colors[1] = 0;
                    colors[2] = 0;
                    colors[3] = 0;
                    colors[0] = 1;
                    // Count defenders, midfielders and attackers in the formation
                    for (int slot = 1; slot < 11; slot++) {
                        if (buffer[slot] != 1 && buffer[slot] != 2 && buffer[slot] != 3) {
                            if (buffer[slot] != 4 && buffer[slot] != 5 && buffer[slot] != 6) {
                                if (buffer[slot] == 7) {
                                    colors[3]++;
                                }
                            } else {
                                colors[2]++;
                            }
                        } else {
                            colors[1]++;
                        }
                    }
                    graphics.setFont(game.smallFont);
                    pitchY = 0;
                    pitchX = 0;
                    // This is the first lineup index of the line being drawn. Attack comes after
                    // the keeper, the defenders and the midfielders. For 4-4-2 it starts at 1+4+4
                    // = 9, so the attackers are slots 9 and 10.
                    int lineStart = colors[1] + colors[2] + 1;
                    boolean lineSelected = selectionOnAttack;
                    boolean lineCursor = cursorOnAttack;
                    int spareOffset = 0;
                    int slotOffset = 1;
                    int matchSlot = -1;
                    int lineOrder = 1;
                    // Draw lines from attack (3) down to goalkeeper (0)
                    for (int line = 3; line > -1; line--) {
                        // Spacing depends only on how many players the line holds, with level as
                        // the start x and delay as the step. 6 players: start 0, step 28. 5: start
                        // 6, step 32. 4: start 7, step 42. 3: start 28, step 43. 2: start 49, step
                        // 42. 1: start 70. A line of four sits at x 7, 49, 91 and 133. Any other
                        // count keeps the previous line's values.
                        if (colors[line] == 6) {
                            delay = 28;
                            level = 0;
                            labelWidth = 28;
                        } else if (colors[line] == 5) {
                            delay = 32;
                            level = 6;
                            labelWidth = 35;
                        } else if (colors[line] == 4) {
                            delay = 42;
                            level = 7;
                            labelWidth = 40;
                        } else if (colors[line] == 3) {
                            delay = 43;
                            level = 28;
                            labelWidth = 44;
                        } else if (colors[line] == 2) {
                            delay = 42;
                            level = 49;
                            labelWidth = 40;
                        } else if (colors[line] == 1) {
                            delay = 0;
                            level = 70;
                            labelWidth = 40;
                        }
                        pitchX += level;
                        for (int pos = 0; pos < colors[line]; pos++) {
                            // In match mode each formation slot is mapped to a match squad slot
                            // whose stat 9 equals the slot's code. Codes 2, 5 and 7 can occur more
                            // than once in a line, so for those the player's stat 12 must also
                            // equal lineOrder, which counts 1, 2, 3 across the line. Any other
                            // code takes the first squad slot that matches. A match ends the
                            // search by pushing matchIndex to squadCount.
                            if (menuMode == 3) {
                                for (int matchIndex = 0; matchIndex < game.settings.squadCount; matchIndex++) {
                                    if (buffer[lineStart + pos] == game.settings.playerStats[teamSide][matchIndex][9]) {
                                        if (buffer[lineStart + pos] != 2 && buffer[lineStart + pos] != 5 && buffer[lineStart + pos] != 7) {
                                            matchSlot = matchIndex;
                                            matchIndex = game.settings.squadCount;
                                        } else if (game.settings.playerStats[teamSide][matchIndex][12] == lineOrder) {
                                            matchSlot = matchIndex;
                                            lineOrder++;
                                            matchIndex = game.settings.squadCount;
                                        }
                                    }
                                }
                            }
                            int visible = 1;
                            // In match mode a player whose stat 3 is above 0 keeps his icon but
                            // gets no name or shirt number.
                            if (menuMode == 3 && game.settings.playerStats[teamSide][matchSlot][3] > 0) {
                                visible = 0;
                            }
                            // The icon under the cursor is drawn with a distinct outline. Its
                            // match slot is kept in playerB. The goalkeeper icon uses fixed
                            // colours instead of the kit colours.
                            if (!mainMode && lineCursor && dragRow == pos + slotOffset) {
                                if (line == 0) {
                                    drawSwapIcon(graphics, pitchX, pitchY, -13408717, -256);
                                } else {
                                    drawSwapIcon(graphics, pitchX, pitchY, headerFill, -256);
                                }
                                playerB = matchSlot;
                            } else if (line == 0) {
                                drawSwapIcon(graphics, pitchX, pitchY, -13408717, -16777216);
                            } else {
                                drawSwapIcon(graphics, pitchX, pitchY, headerFill, headerOutline);
                            }
                            // The player already picked for a swap is redrawn in grey, and his
                            // match slot is kept in hoverPlayer. If the cursor is on the same
                            // player, the cursor outline wins.
                            if (swapSelected && lineSelected && dragAnchor == pos + slotOffset) {
                                if (swapSelected && lineCursor && dragRow == pos + slotOffset) {
                                    drawSwapIcon(graphics, pitchX, pitchY, -5788748, -256);
                                } else {
                                    drawSwapIcon(graphics, pitchX, pitchY, -5788748, -10066330);
                                    hoverPlayer = matchSlot;
                                }
                            }
                            // A lineup entry of -1 is an empty slot, and no name is drawn for it.
                            if (game.midlet.game.clubs[clubIndex].lineup[lineStart + pos] != -1) {
                                if (!mainMode && lineCursor && dragRow == pos + slotOffset) {
                                    graphics.setColor(-3817452);
                                } else {
                                    ((Object) game).getClass();
                                    graphics.setColor(16777215);
                                }
                                if (swapSelected && lineCursor && dragRow == pos + slotOffset) {
                                    graphics.setColor(-3817452);
                                } else if (swapSelected && lineSelected && dragAnchor == pos + slotOffset) {
                                    graphics.setColor(-10066330);
                                }
                                // In match mode the name comes from the player index in the match
                                // stats (slot 0). Otherwise it comes from the club lineup.
                                if (visible != 0 && menuMode == 3) {
                                    label = new StringBuffer().append("").append(game.fitPrefixToWidth(labelWidth, game.midlet.game.clubs[clubIndex].players[game.settings.playerStats[teamSide][matchSlot][0]].lastName)).toString();
                                    graphics.drawString(label, iconX[0] + 13 - game.smallFont.stringWidth(label) / 2, iconY[0] + game.bottomOffset / 2 + 4, 20);
                                } else if (visible != 0) {
                                    label = new StringBuffer().append("").append(game.fitPrefixToWidth(labelWidth, game.midlet.game.clubs[clubIndex].players[game.midlet.game.clubs[clubIndex].lineup[lineStart + pos]].lastName)).toString();
                                    graphics.drawString(label, iconX[0] + 13 - game.smallFont.stringWidth(label) / 2, iconY[0] + game.bottomOffset / 2 + 4, 20);
                                }
                            }
                            if (visible != 0) {
                                if (!mainMode && lineCursor && dragRow == pos + slotOffset) {
                                    graphics.setColor(-3817452);
                                } else if (line == 0) {
                                    ((Object) game).getClass();
                                    graphics.setColor(16777215);
                                } else {
                                    graphics.setColor(headerOutline);
                                }
                                if (swapSelected && lineCursor && dragRow == pos + slotOffset) {
                                    graphics.setColor(-3817452);
                                } else if (swapSelected && lineSelected && dragAnchor == pos + slotOffset) {
                                    graphics.setColor(-10066330);
                                }
                                if (menuMode == 3) {
                                    shirtNumber = game.settings.playerStats[teamSide][matchSlot][1];
                                } else {
                                    shirtNumber = game.midlet.game.clubs[clubIndex].shirtNumbers[lineStart + pos];
                                }
                                // Single-digit shirt numbers start at +11 and two-digit ones at
                                // +8, which keeps both roughly centred on the icon.
                                if (shirtNumber < 10) {
                                    graphics.drawString(new StringBuffer().append("").append(shirtNumber).toString(), iconX[0] + 11, iconY[0] - 4, 20);
                                } else {
                                    graphics.drawString(new StringBuffer().append("").append(shirtNumber).toString(), iconX[0] + 8, iconY[0] - 4, 20);
                                }
                            }
                            pitchX += delay;
                        }
                        // After a line is drawn, the start index and the cursor/selection flags
                        // move to the next line down. The goalkeeper line starts at lineup index 0
                        // and uses slotOffset -1, so the keeper's position number is -1, while
                        // outfield positions are numbered from 1.
                        if (line == 3) {
                            lineStart = colors[1] + 1;
                            lineSelected = selectionOnMidfield;
                            lineCursor = cursorOnMidfield;
                        } else if (line == 2) {
                            lineStart = 1;
                            lineSelected = selectionOnDefence;
                            lineCursor = cursorOnDefence;
                        } else if (line == 1) {
                            lineStart = 0;
                            lineSelected = selectionOnGoalkeeper;
                            lineCursor = cursorOnGoalkeeper;
                            slotOffset = -1;
                        }
                        pitchY += 35;
                        pitchX = 0;
                        lineOrder = 1;
                    }
                }
                graphics.setFont(game.headerFont);
                graphics.setColor(0, 0, 0);
                if (row == 0 && teamIndex == game.midlet.game.userClubIndex) {
                    if (mainMode) {
                        game.drawLabels("", "Switch", "", graphics);
                        if (menuMode != 3) {
                            graphics.setFont(game.smallFont);
                            // Clear Squad is offered once any player is selected, Auto-Pick when
                            // none is.
                            if (game.midlet.game.clubs[teamIndex].selectedCount() > 0) {
                                game.drawLabels("", "", "Clear Squad", graphics);
                            } else {
                                game.drawLabels("", "", "Auto-Pick", graphics);
                            }
                        }
                    } else {
                        game.drawLabels("", "Return", "", graphics);
                        graphics.setFont(game.smallFont);
                        if (!swapSelected) {
                            game.drawLabels("", "", "Select Player", graphics);
                        } else if (selectionOnGoalkeeper && cursorOnGoalkeeper || dragAnchor == dragRow && (selectionOnDefence && cursorOnDefence || selectionOnMidfield && cursorOnMidfield || selectionOnAttack && cursorOnAttack)) {
                            game.drawLabels("", "", "Unselect", graphics);
                        } else {
                            game.drawLabels("", "", "Swap Players", graphics);
                        }
                        graphics.setFont(game.headerFont);
                    }
                } else if (menuMode != 3 && game.detailScreen.screenState != 4 && teamIndex != game.midlet.canvas.midlet.game.userClubIndex) {
                    game.drawLabels("", "Info", "", graphics);
                } else if (menuMode == 3 && row == -1) {
                    if (mainMode) {
                        graphics.setFont(game.smallFont);
                        game.drawLabels("", "", "Switch View", graphics);
                        graphics.setFont(game.headerFont);
                    }
                    if (!hasHighlight && !animating) {
                        // Subs is offered only while this side has used fewer than 3
                        // substitutions.
                        if (game.settings.substitutionsUsed[teamSide] < 3) {
                            game.drawLabels("", "Subs", "", graphics);
                        }
                    } else {
                        game.drawLabels("", "Cancel", "", graphics);
                        graphics.setFont(game.smallFont);
                        if (!linkStarted) {
                            game.drawLabels("", "", "Select Player", graphics);
                        } else {
                            game.drawLabels("", "", "Swap Players", graphics);
                        }
                        graphics.setFont(game.headerFont);
                    }
                }
                // The left soft key reads Match in match mode and Back otherwise.
                if (menuMode != 3) {
                    label = "Back";
                } else {
                    label = "Match";
                }
                game.drawLabels(label, "", "", graphics);
            }
            return;
        }
        // The highlight test below uses cursor + rowOffsets[category] as a squad index. This only
        // picks the cursor-th player of a category if each category's players sit together in this
        // order after sortSquad. The counts themselves do not depend on order.
        rowOffsets[0] = 0;
        rowOffsets[1] = game.midlet.game.clubs[teamIndex].countInCategory(0);
        rowOffsets[2] = rowOffsets[1] + game.midlet.game.clubs[teamIndex].countInCategory(1);
        rowOffsets[3] = rowOffsets[2] + game.midlet.game.clubs[teamIndex].countInCategory(2);
        // sortSquad is called on every squad-list paint and reorders the club's players in place.
        game.midlet.game.clubs[teamIndex].sortSquad();
        graphics.setFont(game.smallFont);
        ((Object) game).getClass();
        graphics.setColor(16777215);
        if (row != 0) {
            drawTile(1, 0, 15, 20, graphics, mainMode);
        }
        if (row != 3) {
            drawTile(0, 1, 15, 20, graphics, mainMode);
        }
        drawTile(0, 0, 15, 20, graphics, mainMode);
        if (row == 0) {
            title = "GK's";
        } else if (row == 1) {
            title = "DEF's";
        } else if (row == 2) {
            title = "MID's";
        } else if (row == 3) {
            title = "ATT's";
        }
        if (active) {
            title = new StringBuffer().append(title).append(" - Main View").toString();
        } else {
            title = new StringBuffer().append(title).append(" - Stat View").toString();
        }
        ((Object) game).getClass();
        centerX = 88;
        ((Object) game).getClass();
        centerY = 184;
        if (mainMode) {
            graphics.setColor(0, 0, 0);
        } else {
            graphics.setColor(255, 255, 255);
        }
        // The row title is drawn at the bottom first. centerY is then moved to 16 for the title
        // bar.
        graphics.drawString(title, centerX - game.smallFont.stringWidth(title) / 2, centerY - game.bottomOffset / 2, 20);
        ((Object) game).getClass();
        centerY = 16;
        Object placeholder2 = null;
        String upperName;
        String upper = (upperName = game.midlet.game.clubs[teamIndex].name).toUpperCase();
        game.drawTitleBar(game.midlet.game.clubs[teamIndex].primaryColor, game.midlet.game.clubs[teamIndex].secondaryColor, upper, graphics, 6, 30);
        String clubLabel = game.midlet.game.clubs[teamIndex].positionText();
        graphics.setFont(game.smallFont);
        short squadSize = game.midlet.game.clubs[teamIndex].squadSize;
        game.drawTextAligned(new StringBuffer().append("(").append(clubLabel).append(" in ").append(game.midlet.game.leagueName).append(")").toString(), 0, 4, centerY - game.bottomOffset / 2 + 7, centerX, graphics);
        int unusedRow = 0;
        int[] xp1 = xPoints;
        xPoints[3] = 0;
        xp1[0] = 0;
        int[] xp2 = xPoints;
        int[] xp3 = xPoints;
        ((Object) game).getClass();
        xp3[2] = 176;
        xp2[1] = 176;
        int[] yp1 = yPoints;
        yPoints[1] = 32;
        yp1[0] = 32;
        int[] yp2 = yPoints;
        yPoints[3] = 46;
        yp2[2] = 46;
        ((Object) game).getClass();
        graphics.setColor(5065899);
        game.fillPolygonShape(graphics, xPoints, yPoints);
        graphics.setColor(255, 255, 255);
        graphics.drawString("Sel", 1, 33, 20);
        ((Object) game).getClass();
        ((Object) game).getClass();
        graphics.drawLine(17, 33, 17, 33);
        ((Object) game).getClass();
        graphics.drawString("Inf", 19, 33, 20);
        ((Object) game).getClass();
        graphics.drawString("|", 17, 33, 20);
        ((Object) game).getClass();
        graphics.drawString("|", 32, 33, 20);
        ((Object) game).getClass();
        int unusedCol = 0;
        Object placeholder3 = null;
        ((Object) game).getClass();
        graphics.drawString("Name", 38, 33, 20);
        // The column positions are measured from the right edge less the width of "Abl", so the
        // header and the rows line up as long as both use the same offsets.
        if (active) {
            String ablLabel = "Abl";
            ((Object) game).getClass();
            graphics.drawString("|", 176 - game.smallFont.stringWidth(ablLabel) - 2, 33, 20);
            ((Object) game).getClass();
            graphics.drawString("|", 176 - game.smallFont.stringWidth(ablLabel) - 32, 33, 20);
            ((Object) game).getClass();
            graphics.drawString("|", 176 - game.smallFont.stringWidth(ablLabel) - 66, 33, 20);
            ((Object) game).getClass();
            graphics.drawString(ablLabel, 176 - game.smallFont.stringWidth(ablLabel), 33, 20);
            ((Object) game).getClass();
            graphics.drawString("Val", 176 - game.smallFont.stringWidth(ablLabel) - 27, 33, 20);
            ((Object) game).getClass();
            graphics.drawString("Pos", 176 - game.smallFont.stringWidth(ablLabel) - 64, 33, 20);
        } else {
            graphics.drawString("|", 82, 33, 20);
            graphics.drawString("GP", 84, 33, 20);
            String avgLabel = "Avg";
            int avgX = 175 - game.smallFont.stringWidth(avgLabel);
            graphics.drawString(avgLabel, avgX, 33, 20);
            int bar1 = avgX - 2;
            graphics.drawString("|", bar1, 33, 20);
            String frmLabel = "Frm";
            int frmX = bar1 - game.smallFont.stringWidth(frmLabel) - 1;
            graphics.drawString(frmLabel, frmX, 33, 20);
            int bar2 = frmX - 2;
            graphics.drawString("|", bar2, 33, 20);
            String glsLabel = "Gls";
            int glsX = bar2 - game.smallFont.stringWidth(glsLabel) - 1;
            graphics.drawString(glsLabel, glsX, 33, 20);
            int bar3 = glsX - 3;
            graphics.drawString("|", bar3, 33, 20);
            String roleLabel;
            if (row == 0) {
                roleLabel = "Con";
            } else if (row == 1) {
                roleLabel = "LGT";
            } else {
                roleLabel = "Ass";
            }
            int roleX = bar3 - game.smallFont.stringWidth("Con");
            graphics.drawString(roleLabel, roleX, 33, 20);
            graphics.drawString("|", roleX - 3, 33, 20);
        }
        // The first row band starts at y 46, just under the header strip, with its text at y 48.
        yPoints[0] += 14;
        yPoints[1] += 14;
        yPoints[2] += 14;
        yPoints[3] += 14;
        int rowY = 48;
        Object placeholder4 = null;
        int rowToggle = 0;
        Object placeholder5 = null;
        Object placeholder6 = null;
        // Only players whose category equals the current row are listed. Each listed row moves the
        // band and the text down 14 px, and the band colours alternate. The highlighted row sets
        // selectedPlayer as a side effect of painting, so selectedPlayer follows the cursor only
        // after a paint.
        for (int playerIndex = 0; playerIndex < squadSize; playerIndex++) {
            int category = game.midlet.game.clubs[teamIndex].players[playerIndex].category();
            if (row == 0 && category == 0 || row == 1 && category == 1 || row == 2 && category == 2 || row == 3 && category == 3) {
                if (!mainMode && playerIndex == cursor + rowOffsets[category]) {
                    ((Object) game).getClass();
                    graphics.setColor(14329177);
                    selectedPlayer = playerIndex;
                } else if (rowToggle == 0) {
                    ((Object) game).getClass();
                    graphics.setColor(4276319);
                } else {
                    ((Object) game).getClass();
                    graphics.setColor(4868462);
                }
                game.fillPolygonShape(graphics, xPoints, yPoints);
                if (rowToggle == 0) {
                    rowToggle = 1;
                } else {
                    rowToggle = 0;
                }
                String ablLabel = "Abl";
                ((Object) game).getClass();
                graphics.setColor(16777215);
                ((Object) game).getClass();
                graphics.drawString("|", 32, rowY, 20);
                ((Object) game).getClass();
                graphics.drawString("|", 176 - game.smallFont.stringWidth(ablLabel) - 66, rowY, 20);
                ((Object) game).getClass();
                graphics.drawString("|", 17, rowY, 20);
                String slotText = game.midlet.game.clubs[teamIndex].players[playerIndex].infoText;
                ((Object) game).getClass();
                graphics.drawString(slotText, 19, rowY, 20);
                graphics.drawString(getPositionLabel(playerIndex), 1, rowY, 20);
                String firstName2 = game.midlet.game.clubs[teamIndex].players[playerIndex].firstName;
                String lastName2 = game.midlet.game.clubs[teamIndex].players[playerIndex].lastName;
                if (active) {
                    String nameFit = game.fitNameToWidth(firstName2, lastName2, 63, false, graphics);
                    ((Object) game).getClass();
                    graphics.drawString(nameFit, 34, rowY, 20);
                    int posBase2 = game.midlet.game.buildNameTable(31);
                    String posText2 = game.midlet.game.nameTable[posBase2 + game.midlet.game.clubs[teamIndex].players[playerIndex].position];
                    if (game.midlet.game.clubs[teamIndex].players[playerIndex].secondPosition != -1) {
                        posText2 = new StringBuffer().append(posText2).append("/").append(game.midlet.game.nameTable[posBase2 + game.midlet.game.clubs[teamIndex].players[playerIndex].secondPosition]).toString();
                    }
                    ((Object) game).getClass();
                    graphics.drawString(posText2, 176 - game.smallFont.stringWidth(ablLabel) - 64, rowY, 20);
                    ((Object) game).getClass();
                    graphics.drawString("|", 176 - game.smallFont.stringWidth(ablLabel) - 32, rowY, 20);
                    ((Object) game).getClass();
                    graphics.drawString("|", 176 - game.smallFont.stringWidth(ablLabel) - 2, rowY, 20);
                    int scoreCode2 = game.midlet.game.clubs[teamIndex].players[playerIndex].value;
                    Object placeholder7 = null;
                    String valText = game.formatDecimalMillions(scoreCode2);
                    ((Object) game).getClass();
                    graphics.drawString(valText, 176 - game.smallFont.stringWidth(ablLabel) - 30, rowY, 20);
                    String abText = new StringBuffer().append("").append(game.midlet.game.clubs[teamIndex].players[playerIndex].ability).toString();
                    ((Object) game).getClass();
                    graphics.drawString(abText, 176 - game.smallFont.stringWidth(abText) - 2, rowY, 20);
                } else {
                    String nameFit2 = game.fitNameToWidth(firstName2, lastName2, 49, false, graphics);
                    graphics.drawString("|", 82, rowY, 20);
                    graphics.drawString(new StringBuffer().append("").append(game.midlet.game.clubs[teamIndex].players[playerIndex].appearances).toString(), 84, rowY, 20);
                    ((Object) game).getClass();
                    graphics.drawString(nameFit2, 34, rowY, 20);
                    ((Object) game).getClass();
                    int avgX2 = 175 - game.smallFont.stringWidth("Avg");
                    graphics.drawString(game.formatRating(game.midlet.game.clubs[teamIndex].players[playerIndex].averageRating), avgX2, rowY, 20);
                    int bar4 = avgX2 - 2;
                    graphics.drawString("|", bar4, rowY, 20);
                    int frmX2 = bar4 - game.smallFont.stringWidth("Frm") - 1;
                    String frmText;
                    // A form text of exactly "10.0" starts 1 px further left than other values.
                    if ((frmText = game.formatRating(game.midlet.game.clubs[teamIndex].players[playerIndex].form[0])).compareTo("10.0") == 0) {
                        graphics.drawString(frmText, frmX2 - 1, rowY, 20);
                    } else {
                        graphics.drawString(frmText, frmX2, rowY, 20);
                    }
                    int bar5 = frmX2 - 2;
                    graphics.drawString("|", bar5, rowY, 20);
                    byte goals2 = game.midlet.game.clubs[teamIndex].players[playerIndex].goals;
                    int glsX2 = bar5 - game.smallFont.stringWidth("Gls") - 1;
                    graphics.drawString(new StringBuffer().append("").append(goals2).toString(), glsX2, rowY, 20);
                    int bar6 = glsX2 - 3;
                    graphics.drawString("|", bar6, rowY, 20);
                    String conLabel = "Con";
                    byte roleValue;
                    if (row == 0) {
                        roleValue = game.midlet.game.clubs[teamIndex].players[playerIndex].goalsConceded;
                    } else if (row == 1) {
                        roleValue = game.midlet.game.clubs[teamIndex].players[playerIndex].defenderStat;
                    } else {
                        roleValue = game.midlet.game.clubs[teamIndex].players[playerIndex].assists;
                    }
                    int roleValX = bar6 - game.smallFont.stringWidth(conLabel);
                    graphics.drawString(new StringBuffer().append("").append(roleValue).toString(), roleValX, rowY, 20);
                }
                rowY += 14;
                yPoints[0] += 14;
                yPoints[1] += 14;
                yPoints[2] += 14;
                yPoints[3] += 14;
            }
        }
        String footer;
        // The arrows on the view hint are dropped at the first and last rows, because there is no
        // row beyond them.
        if (mainMode) {
            String switchLabel = "Switch View";
            if (row == 0) {
                footer = new StringBuffer().append("  ").append(switchLabel).append("->").toString();
            } else if (row == 3) {
                footer = new StringBuffer().append("<-").append(switchLabel).append("  ").toString();
            } else {
                footer = new StringBuffer().append("<-").append(switchLabel).append("->").toString();
            }
        } else if (teamIndex == game.midlet.game.userClubIndex) {
            footer = "<-Pick/Profile->";
        } else {
            footer = "View Profile";
        }
        game.drawLabels("Back", "Tactics", footer, graphics);
    }

    /**
     * Returns the club's label for the player's positionLabelIndex.
     */
    public final String getPositionLabel(int playerIndex) {
        return game.midlet.game.clubs[teamIndex].positionLabels[game.midlet.game.clubs[teamIndex].players[playerIndex].positionLabelIndex];
    }
}
