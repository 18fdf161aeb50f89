import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;

// Squad list, player profile and tactics screens for one club.
/**
 * Full-screen view of one club's squad, formation and tactics. In a match (menuMode 3) it also
 * handles substitutions. The view's modes are the list, the detail view (flipped), the sub-menu
 * (dragging), and the drag and substitution states inside the sub-menu, all held in the flags
 * below.
 */
final class FormationCanvas extends FullCanvas
{

    /**
     * This is the owning canvas. It supplies the fonts, the drawing helpers and the game state
     * through game.midlet.sound.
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
    final int xPoints[];
    /**
     * Shared four-corner scratch buffer with xPoints. Each shape in paintLineup overwrites only
     * the corners it changes, so the next shape inherits the rest.
     */
    final int yPoints[];
    /**
     * In the squad list, rows 0..3 are goalkeepers, defenders, midfielders and attackers. On the
     * tactics pages, -1 is the lineup, 0 the formation, 1 the style, 2 aggression, 3 gamesmanship
     * and 4 the opposition lineup.
     * Selected row: -1..4 in the sub-menu, with -1 and 4 only in a match, and 0..3 elsewhere.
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
     * Player index within the current row, or -1 when the row header is selected.
     */
    int titleIndex = -1;
    /**
     * Mode 3 is the match context, where the lineup is read from the match stats and substitutions
     * are offered. Mode 6 offers shortlisting.
     */
    int menuMode = -1;
    /**
     * These are the start indices of each category in the squad list.
     */
    final int rowOffsets[];
    boolean flipped;
    boolean actionPending;
    int actionIndex;
    int lastKey2 = -1;
    int column = -1;
    boolean confirmPending;
    boolean confirmTransfer = true;
    boolean complete;
    int actionCount;
    int hoverRow = -1;
    boolean inSubMenu;
    /**
     * This is indexed [phase band 0-2][league band 0-4][difficulty band 0-2] and gives the entry
     * for the profile's season comment. Values above 23 select a second name table.
     */
    byte cells[][][] = new byte[3][5][3];
    boolean dragging;
    /**
     * This is the running offset of the current pitch icon. x restarts at 0 for every line, and y
     * grows by 35 per line.
     */
    int pendingAction;
    int level;
    /**
     * These are read after each drawSwapIcon call to place the name and shirt number beside that
     * icon.
     */
    final int iconX[];
    /**
     * Needs at least 11 entries for drawSwapIcon.
     */
    final int iconY[];
    String pendingResponse;
    boolean pendingFlag;
    boolean firstPaint = true;
    String caption;
    /**
     * This is the horizontal step between icons in the line being drawn, set from the line's
     * player count.
     */
    int count;
    /**
     * This is the start x of the line being drawn, set from the line's player count.
     */
    int selectPlayer;
    /**
     * This is the maximum name width for the line being drawn, set from the line's player count.
     */
    int labelWidth = 40;
    int delay;
    /**
     * This holds the club's style index while the style page is drawn.
     */
    int bonusLevel;
    int frameNumber;
    int gamesmanshipSetting;
    boolean bench1Selected;
    boolean bench2Selected;
    boolean bench3Selected;
    boolean pickedFirst;
    boolean lastResult;
    boolean pickedSecond;
    boolean busy;
    boolean pickedFourth;
    boolean pickedFifth;
    boolean hasHighlight;
    /**
     * 1-based lineup slot used while choosing a substitution, within 1..16.
     */
    int cursorSlot = 1;
    boolean goalkeeperMissing;
    boolean animating;
    /**
     * During substitution this also serves as a 1-based slot cursor over 12..16.
     */
    int fontSize = 12;
    /**
     * This is the side index into the match settings arrays: 0 for home, 1 for away.
     */
    public int teamSide = -1;
    /**
     * This is the cursor position within a line: 1 and up for outfield players, -1 for the
     * goalkeeper. While a drag group is chosen in keyPressed:
     * -1 for the lineup group; otherwise a row from 1 to that bench group's count in colors.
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
    byte buffer[] = new byte[17];
    /**
     * Entries 1..3 hold the row counts of the three bench groups. Entry 0 is not read in
     * keyPressed.
     */
    int colors[] = new int[4];
    /**
     * This and playerB hold match squad slots recorded during the pitch paint, starting at -5.
     */
    int hoverPlayer = -5;
    int playerB = -5;
    /**
     * Set by the match after a quick (auto-skipped) match, with the result waiting to be confirmed.
     */
    boolean resultPending;
    /**
     * Set by the fixtures screen: -1 while the day's round is being initialised, 0 once today's
     * results are shown.
     */
    int resultsState;

    public FormationCanvas(ManagerCanvas game, int menuMode, int teamIndex)
    {
        this.game = game;
        this.menuMode = menuMode;
        this.teamIndex = teamIndex;
        xPoints = new int[4];
        yPoints = new int[4];
        rowOffsets = new int[4];
        centerX = 88;
        int byte0 = -1;
        int byte1 = 0;
        int byte2 = 0;
        int byte3 = 0;
        // number the cells consecutively from 0
        for(int i = 0; i < 3; i++)
        {
            for(int j = 0; j < 5; j++)
            {
                for(int k = 0; k < 3; k++)
                {
                    // Each cell gets i*15 + j*3 + k, so cells[1][2][0] is 21 and the last cell is
                    // 44, well inside byte range.
                    cells[i][j][k] = (byte)++byte0;
                }

            }

        }

        iconX = new int[11];
        iconY = new int[11];
    }

    // Draws a tile near the bottom of the 176x208 screen: a filled box when both selectors are 0,
    // otherwise a left (i == 1) or right (j == 1) arrow-shaped marker.
    public final void drawTile(int i, int j, int k, int l, Graphics graphics, boolean flag)
    {
        // k is the gap to the bottom and side edges and l the tile height; with k=4, l=10 the box
        // spans x 14..162 and y 194..204.
        int inner = k + l;
        int i1 = 176 - inner;
        int j1 = 208 - (k + l);
        int k1 = 208 - k;
        int ai[] = new int[4];
        int ai1[] = new int[4];
        if(i == 0 && j == 0)
        {
            ai[3] = inner;
            ai[0] = inner;
            ai[2] = i1;
            ai[1] = i1;
            ai1[1] = j1;
            ai1[0] = j1;
            ai1[3] = k1;
            ai1[2] = k1;
            if(!flag)
            {
                graphics.setColor(77, 76, 171);
            } else
            {
                graphics.setColor(218, 165, 89);
            }
            game.fillPolygonShape(graphics, ai, ai1);
            graphics.setColor(0, 0, 0);
            // The outline matches the filled box: width 176 - 2*inner runs from inner to 176 -
            // inner, so 148 for inner 14.
            graphics.drawRect(inner, j1, 176 - inner * 2, l);
            return;
        }
        graphics.setColor(70, 190, 224);
        ai1[3] = j1;
        ai1[0] = j1;
        ai1[1] = 208 - k;
        // The tip sits at half the height; l/2 truncates, so an odd l puts it half a pixel high.
        ai1[2] = 208 - (k + l / 2);
        // Triangle pointing left with its tip at x = k. i == 1 wins when both selectors are 1. The
        // fourth point repeats the first.
        if(i == 1)
        {
            int i3 = k + l;
            ai[3] = i3;
            ai[1] = i3;
            ai[0] = i3;
            ai[2] = k;
        } else
        if(j == 1)
        {
            ai1[0] = j1;
            ai1[3] = j1;
            ai1[2] = 208 - k;
            ai1[1] = 208 - (k + l / 2);
            ai[0] = i1;
            ai[2] = i1;
            ai[3] = i1;
            ai[1] = 176 - k;
        }
        // If neither selector is 1, every x stays 0, so the shape collapses onto the left edge.
        game.fillPolygonShape(graphics, ai, ai1);
        graphics.setColor(0, 0, 0);
        game.drawPolygonOutline(graphics, ai, ai1);
    }

    /**
     * paint shows one of three screens. flipped shows the player profile or its overlays,
     * dragging the tactics and lineup pages, and otherwise the squad list for the current row.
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
            titleIndex = -1;
            dirty = false;
            row = 0;
            active = true;
        }
        if (flipped) {
            ((Object) game).getClass();
            centerY = 16;
            // The club colours are kept in these fields so that the text colour set later in every
            // profile branch matches the title bar.
            lastKey2 = game.midlet.sound.clubs[teamIndex].kitColour;
            column = game.midlet.sound.clubs[teamIndex].kitTextColour;
            game.drawTitleBar(lastKey2, column, "", graphics, 0, 30);
            Object placeholder = null;
            String actionLabel = "";
            String firstName = game.midlet.sound.clubs[teamIndex].players[selectedPlayer].firstName;
            String lastName = game.midlet.sound.clubs[teamIndex].players[selectedPlayer].lastName;
            // The fitted name is used for the title bar and the summon text. The unfitted full
            // name is used in the release question and the scout text.
            String fullNameFitted = game.fitNameToWidth(firstName, lastName, 174, true, graphics);
            String fullName = new StringBuffer().append(firstName).append(" ").append(lastName).toString();
            int spare1 = 0;
            int spare2 = 0;
            graphics.setColor(column);
            graphics.setFont(game.boldFont);
            if (inSubMenu) {
                game.drawTextAligned(fullNameFitted, 2, 4, centerY - game.boldFont.getHeight() / 2, centerX, graphics);
                int spare3 = 0;
                ((Object) game).getClass();
                graphics.setColor(14329177);
                ((Object) game).getClass();
                graphics.fillRect(10, 115, 156, 16);
                game.drawLabels("Back", "", "", graphics);
                game.drawTextAligned("**Training Regime**", 1, 4, 35, centerX, graphics);
                game.drawTextAligned(new StringBuffer().append("<-   ").append(game.midlet.sound.getFormLevel(game.midlet.sound.clubs[teamIndex].players[selectedPlayer].id)).append("   ->").toString(), 1, 4, 115, centerX, graphics);
                graphics.drawString("Weekly Sessions(0-15):", 10, 95, 20);
            } else if (complete) {
                game.drawTextAligned("Terminate Contract", 2, 4, centerY - game.boldFont.getHeight() / 2, centerX, graphics);
                game.drawLabels("Cancel", "Release Player", "", graphics);
                game.drawTextAligned("FREE TRANSFER:", 1, 2, 34, 0, graphics);
                game.drawTextAligned(new StringBuffer().append(fullName).append("?").toString(), 1, 2, 100, 0, graphics);
                game.drawTextAligned("Are you sure you", 1, 2, 65, 0, graphics);
                game.drawTextAligned("want to free transfer", 1, 2, 80, 0, graphics);
            } else if (!confirmPending && !actionPending) {
                // The options highlight is reset each time the plain profile is drawn, so the
                // options menu opens on its first entry.
                actionIndex = 0;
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
                if (game.midlet.sound.clubs[teamIndex].captainId == game.midlet.sound.clubs[teamIndex].players[selectedPlayer].id) {
                    roleText = new StringBuffer().append("(").append(positionLabel).append("First Team Player - (C))").toString();
                } else if (game.midlet.sound.clubs[teamIndex].players[selectedPlayer].bidCount != -99) {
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
                if (game.midlet.sound.clubs[teamIndex].players[selectedPlayer].bidCount != -99) {
                    // The user's own club gets Meeting, and other clubs get Options. Menu modes 2
                    // and 6 hide both. Mode 6 on another club offers Shortlist or Unshortlist,
                    // depending on whether the user's picker already holds this player.
                    if (teamIndex == game.midlet.sound.userClubIndex && menuMode != 2 && menuMode != 6) {
                        actionLabel = "Meeting";
                    } else if (teamIndex != game.midlet.sound.userClubIndex && menuMode != 2 && menuMode != 6) {
                        actionLabel = "Options";
                    } else if (teamIndex != game.midlet.sound.userClubIndex && menuMode == 6) {
                        if (!game.midlet.sound.clubs[game.midlet.sound.userClubIndex].shortlist.contains(teamIndex, game.midlet.sound.clubs[teamIndex].players[selectedPlayer].id)) {
                            actionLabel = "Shortlist";
                        } else {
                            actionLabel = "Unshortlist";
                        }
                    }
                }
                game.drawLabels("Back", actionLabel, "", graphics);
                graphics.setColor(255, 255, 255);
                game.drawCard(graphics, 2, 33, game.midlet.sound.clubs[teamIndex].kitColour, game.midlet.sound.clubs[teamIndex].players[selectedPlayer].injuryReturnDay, game.midlet.sound.clubs[teamIndex].players[selectedPlayer].id, game.midlet.sound.clubs[teamIndex].captainId, game.midlet.sound.clubs[teamIndex].players[selectedPlayer].banMatches, getPlayerLabel(teamIndex, selectedPlayer), game.midlet.sound.clubs[teamIndex].kitTextColour, game.midlet.sound.clubs[teamIndex].players[selectedPlayer].countInterestedClubs(), game.midlet.sound.clubs[teamIndex].players[selectedPlayer].morale);
                graphics.setColor(255, 255, 255);
                graphics.setFont(game.headerFont);
                graphics.drawString("Age:", 34, 33, 20);
                graphics.setFont(game.smallFont);
                // The header rows are laid out left to right. Each x is the previous x plus the
                // width of what was just drawn, so changing a font or a string here moves every
                // item after it on the row.
                int ageX = 34 + (1 + game.headerFont.stringWidth("Age:"));
                byte age = game.midlet.sound.clubs[teamIndex].players[selectedPlayer].age;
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
                int posBase = game.midlet.sound.buildNameTable(31);
                String posText = game.midlet.sound.nameTable[posBase + game.midlet.sound.clubs[teamIndex].players[selectedPlayer].position];
                if (game.midlet.sound.clubs[teamIndex].players[selectedPlayer].secondPosition != -1) {
                    posText = new StringBuffer().append(posText).append("/").append(game.midlet.sound.nameTable[posBase + game.midlet.sound.clubs[teamIndex].players[selectedPlayer].secondPosition]).toString();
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
                byte ability = game.midlet.sound.clubs[teamIndex].players[selectedPlayer].level;
                graphics.drawString(new StringBuffer().append("").append(ability).toString(), ablValueX, 33, 20);
                graphics.setFont(game.headerFont);
                graphics.drawString("Nationality:", 34, 45, 20);
                graphics.setFont(game.smallFont);
                int natWidth = 1 + game.headerFont.stringWidth("Nationality:");
                String nationality = game.midlet.sound.clubs[teamIndex].players[selectedPlayer].getNationCode();
                graphics.drawString(nationality, 34 + natWidth, 45, 20);
                int natEndX = 34 + natWidth + game.smallFont.stringWidth(nationality);
                graphics.setFont(game.headerFont);
                graphics.drawString(",", natEndX, 45, 20);
                int scoreCode = game.midlet.sound.clubs[teamIndex].players[selectedPlayer].value;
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
                if (game.midlet.sound.clubs[teamIndex].players[selectedPlayer].banMatches > 0) {
                    banText = new StringBuffer().append(game.midlet.sound.clubs[teamIndex].players[selectedPlayer].banMatches).append(" match ban").toString();
                } else if (game.midlet.sound.clubs[teamIndex].players[selectedPlayer].yellowCards == 4) {
                    banText = "1 game ban";
                } else if (game.midlet.sound.clubs[teamIndex].players[selectedPlayer].yellowCards == 9) {
                    banText = "2 game ban";
                } else if (game.midlet.sound.clubs[teamIndex].players[selectedPlayer].yellowCards == 14) {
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
                byte category = game.midlet.sound.clubs[teamIndex].players[selectedPlayer].category;
                graphics.drawString(game.getRankLabel(category, game.midlet.sound.clubs[teamIndex].players[selectedPlayer].getPosition()), 3 + typeX, 74, 20);
                graphics.setFont(game.headerFont);
                graphics.drawString("Morale:", 3, 86, 20);
                graphics.setFont(game.smallFont);
                int moraleX = 3 + game.headerFont.stringWidth("Morale:");
                byte morale = game.midlet.sound.clubs[teamIndex].players[selectedPlayer].morale;
                int tierIndex = 0;
                int moraleBase = game.midlet.sound.buildNameTable(20);
                // Morale to word: 0 or less gives entry 0, 1..98 gives morale/10+1, and 99 or more
                // gives 11. So 45 gives 5 and 98 gives 10.
                if (morale <= 0) {
                    tierIndex = 0;
                } else if (morale >= 1 && morale < 99) {
                    tierIndex = morale / 10 + 1;
                } else if (morale >= 99) {
                    tierIndex = 11;
                }
                String moraleWord = game.midlet.sound.nameTable[moraleBase + tierIndex];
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
                int fansBase = game.midlet.sound.buildNameTable(22);
                byte fans;
                // Fan rating to word, in steps of ten: 0 gives 0, 1-9 gives 1, 10-19 gives 2, up
                // to 90-98 giving 10, and 99 gives 11.
                if ((fans = game.midlet.sound.clubs[teamIndex].players[selectedPlayer].fanRating) == 0) {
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
                String fanWord = game.midlet.sound.nameTable[fansBase + tierIndex];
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
                if ((media = game.midlet.sound.clubs[teamIndex].players[selectedPlayer].mediaRating) >= 0 && media < 20) {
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
                if ((roleCode = game.midlet.sound.clubs[teamIndex].players[selectedPlayer].getPositionGroup()) == 0) {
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
                byte sampleCount = game.midlet.sound.clubs[teamIndex].players[selectedPlayer].appearances;
                graphics.drawString(new StringBuffer().append("").append(sampleCount).toString(), 3, 141, 20);
                int barX8 = game.smallFont.stringWidth("Pla") + 4;
                graphics.setFont(game.smallFont);
                graphics.drawString("|", barX8, 140, 20);
                graphics.setFont(game.smallFont);
                int roleCode2;
                String roleStat;
                if ((roleCode2 = game.midlet.sound.clubs[teamIndex].players[selectedPlayer].getPositionGroup()) == 0) {
                    roleStat = new StringBuffer().append("").append(game.midlet.sound.clubs[teamIndex].players[selectedPlayer].goalsConceded).toString();
                } else if (roleCode2 == 1) {
                    roleStat = new StringBuffer().append("").append(game.midlet.sound.clubs[teamIndex].players[selectedPlayer].blocks).toString();
                } else {
                    roleStat = new StringBuffer().append("").append(game.midlet.sound.clubs[teamIndex].players[selectedPlayer].assists).toString();
                }
                int roleStatX = sepWidth + barX8;
                graphics.drawString(roleStat, roleStatX, 141, 20);
                int barX9 = roleStatX + game.smallFont.stringWidth("Con");
                graphics.setFont(game.smallFont);
                graphics.drawString("|", barX9, 140, 20);
                graphics.setFont(game.smallFont);
                byte goals = game.midlet.sound.clubs[teamIndex].players[selectedPlayer].goals;
                String goalsText = new StringBuffer().append("").append(goals).toString();
                int goalsX = sepWidth + barX9;
                graphics.drawString(goalsText, goalsX, 141, 20);
                int barX10 = goalsX + game.smallFont.stringWidth("Gls");
                graphics.setFont(game.smallFont);
                graphics.drawString("|", barX10, 140, 20);
                graphics.setFont(game.smallFont);
                byte manOfMatch = game.midlet.sound.clubs[teamIndex].players[selectedPlayer].seasonManOfMatch;
                String momText = new StringBuffer().append("").append(manOfMatch).toString();
                int momValX = sepWidth + barX10;
                graphics.drawString(momText, momValX, 141, 20);
                int barX11 = momValX + game.smallFont.stringWidth("MoM");
                graphics.setFont(game.smallFont);
                graphics.drawString("|", barX11, 140, 20);
                graphics.setFont(game.smallFont);
                byte yellows = game.midlet.sound.clubs[teamIndex].players[selectedPlayer].yellowCards;
                String yelText = new StringBuffer().append("").append(yellows).toString();
                int yelValX = sepWidth + barX11;
                graphics.drawString(yelText, yelValX, 141, 20);
                int barX12 = yelValX + game.smallFont.stringWidth("Yel");
                graphics.setFont(game.smallFont);
                graphics.drawString("|", barX12, 140, 20);
                graphics.setFont(game.smallFont);
                byte reds = game.midlet.sound.clubs[teamIndex].players[selectedPlayer].redCards;
                String redText = new StringBuffer().append("").append(reds).toString();
                int redValX = sepWidth + barX12;
                graphics.drawString(redText, redValX, 141, 20);
                int barX13 = redValX + game.smallFont.stringWidth("Red");
                graphics.setFont(game.smallFont);
                graphics.drawString("|", barX13, 140, 20);
                graphics.setFont(game.smallFont);
                String historyText = game.formatRatio(game.midlet.sound.clubs[teamIndex].players[selectedPlayer].history[0]);
                int frmValX = sepWidth + barX13;
                // Form values of 1000 and up start 2 px further left than smaller ones.
                if (game.midlet.sound.clubs[teamIndex].players[selectedPlayer].history[0] >= 1000) {
                    graphics.drawString(historyText, frmValX - 2, 141, 20);
                } else {
                    graphics.drawString(historyText, frmValX, 141, 20);
                }
                int barX14 = frmValX + game.smallFont.stringWidth("Frm");
                graphics.setFont(game.smallFont);
                graphics.drawString("|", barX14, 140, 20);
                graphics.setFont(game.smallFont);
                graphics.drawString(game.formatRatio(game.midlet.sound.clubs[teamIndex].players[selectedPlayer].averageRating), sepWidth + barX14, 141, 20);
                graphics.setFont(game.smallFont);
                graphics.setColor(0, 0, 0);
                String injuryText;
                // A player is injured when cooldown is above -1. His injury name comes from
                // table 0, indexed by marker. A fit player gets an empty string, which selects
                // the other panels below.
                if (game.midlet.sound.clubs[teamIndex].players[selectedPlayer].injuryReturnDay > -1) {
                    int injuryBase = game.midlet.sound.buildNameTable(0);
                    injuryText = game.midlet.sound.nameTable[injuryBase + game.midlet.sound.clubs[teamIndex].players[selectedPlayer].injuryType];
                } else {
                    injuryText = "";
                }
                int bottomY = 154;
                ((Object) game).getClass();
                graphics.drawRect(1, 152, 173, 43);
                ((Object) game).getClass();
                graphics.setColor(16777215);
                // The bottom panel shows one message, in this priority: the injury text, then bids
                // (statusFlags[5]), then interested clubs (statusFlags[2]), then the normal comment when
                // neither statusFlags[8] nor statusFlags[4] is set, and otherwise the transfer-listed or
                // unhappy mood line.
                if (injuryText.length() == 0) {
                    if (game.midlet.sound.clubs[teamIndex].players[selectedPlayer].statusFlags[5]) {
                        graphics.setFont(game.headerFont);
                        graphics.drawString("Bid made by:", 13, 154, 20);
                        graphics.setFont(game.smallFont);
                        if (game.midlet.sound.clubs[teamIndex].players[selectedPlayer].bidDeadline > 0) {
                            graphics.drawString("Deadline->", 3, 167, 20);
                            graphics.drawString(game.formatDate(game.midlet.sound.clubs[teamIndex].players[selectedPlayer].bidDeadline), 3, 180, 20);
                        }
                        int bidX = 15 + game.smallFont.stringWidth("Bid made by: ");
                        int bidRow = 0;
                        // A bidder code of 0-19 indexes the clubs array, and 20-58 indexes
                        // clubNames after subtracting 20. Codes outside both ranges, such as -1,
                        // are skipped without taking a line. Each name drawn moves down 13 px.
                        for (int slot = 0; slot < 3; slot++) {
                            if (game.midlet.sound.clubs[teamIndex].players[selectedPlayer].bidderClubs[slot] > -1 && game.midlet.sound.clubs[teamIndex].players[selectedPlayer].bidderClubs[slot] < 20) {
                                graphics.drawString(new StringBuffer().append("").append(game.midlet.sound.clubs[game.midlet.sound.clubs[teamIndex].players[selectedPlayer].bidderClubs[slot]].teamName).toString(), bidX + 10, bottomY, 20);
                                bottomY += 13;
                            } else if (game.midlet.sound.clubs[teamIndex].players[selectedPlayer].bidderClubs[slot] >= 20 && game.midlet.sound.clubs[teamIndex].players[selectedPlayer].bidderClubs[slot] < 59) {
                                graphics.drawString(new StringBuffer().append("").append(game.midlet.sound.outsideClubNames[game.midlet.sound.clubs[teamIndex].players[selectedPlayer].bidderClubs[slot] - 20]).toString(), bidX + 10, bottomY, 20);
                                bottomY += 13;
                            }
                        }
                    } else if (game.midlet.sound.clubs[teamIndex].players[selectedPlayer].statusFlags[2]) {
                        graphics.setFont(game.headerFont);
                        graphics.drawString("Interested:", 3, 154, 20);
                        int interestX = 5 + game.smallFont.stringWidth("Interested:");
                        graphics.setFont(game.smallFont);
                        int interestRow = 0;
                        // Up to three interested clubs are listed, with -1 marking an empty slot.
                        // Setting slot to 20 ends the loop once three names are drawn.
                        for (int slot = 0; slot < 3; slot++) {
                            if (game.midlet.sound.clubs[teamIndex].players[selectedPlayer].interestedClubs[slot] != -1) {
                                interestRow++;
                                graphics.drawString(new StringBuffer().append("").append(game.midlet.sound.clubs[game.midlet.sound.clubs[teamIndex].players[selectedPlayer].interestedClubs[slot]].teamName).toString(), interestX + 10, bottomY, 20);
                                bottomY += 12;
                                if (interestRow == 3) {
                                    slot = 20;
                                }
                            }
                        }
                    } else if (!game.midlet.sound.clubs[teamIndex].players[selectedPlayer].statusFlags[8] && !game.midlet.sound.clubs[teamIndex].players[selectedPlayer].statusFlags[4]) {
                        graphics.setFont(game.headerFont);
                        if (game.midlet.sound.clubs[teamIndex].players[selectedPlayer].statusFlags[3]) {
                            graphics.drawString("Transfer Listed", 13, 154, 20);
                        } else {
                            graphics.drawString("Fitness & Team Comment:", 13, 154, 20);
                        }
                        game.drawTextAligned("Clean bill of health - 100%", 0, 4, 167, centerX, graphics);
                        // The comment line is chosen from ability, the club's difficulty,
                        // mapTypeToIndex, morale, media and fan ratings, league position and the season
                        // phase. The difficulty here is a local copy, and changing it never alters
                        // the club.
                        byte fitness = game.midlet.sound.clubs[teamIndex].players[selectedPlayer].level;
                        int difficulty = game.midlet.sound.clubs[teamIndex].standing;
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
                            if ((game.midlet.sound.clubs[teamIndex].players[selectedPlayer].mapTypeToIndex() == 0 || game.midlet.sound.clubs[teamIndex].players[selectedPlayer].mapTypeToIndex() == 2) && difficulty != 5) {
                                difficulty++;
                            }
                        } else if (fitness < 70 - threshold && difficulty != 0) {
                            difficulty--;
                            if ((game.midlet.sound.clubs[teamIndex].players[selectedPlayer].mapTypeToIndex() == 0 || game.midlet.sound.clubs[teamIndex].players[selectedPlayer].mapTypeToIndex() == 2) && difficulty != 0) {
                                difficulty--;
                            }
                        }
                        int phaseValue = game.midlet.sound.seasonWeek;
                        String seasonText;
                        // A season comment appears only with morale of at least 40, media of at
                        // least 60, fans of at least 50 and a mapTypeToIndex other than 1. Otherwise
                        // the line is left blank.
                        if (game.midlet.sound.clubs[teamIndex].players[selectedPlayer].morale >= 40 && game.midlet.sound.clubs[teamIndex].players[selectedPlayer].mediaRating >= 60 && game.midlet.sound.clubs[teamIndex].players[selectedPlayer].fanRating >= 50 && game.midlet.sound.clubs[teamIndex].players[selectedPlayer].mapTypeToIndex() != 1) {
                            int seasonSlot = 0;
                            // Only phases 9..48 read from cells. They fall into bands: 9-26 gives
                            // 0, 27-42 gives 1, 43-48 gives 2. Any other phase shows the fixed
                            // hoping line.
                            if (phaseValue < 49 && phaseValue >= 9) {
                                short leagueRank;
                                int rankBand;
                                // League position bands: 17 and below gives 0, 12-16 gives 1, 7-11
                                // gives 2, 4-6 gives 3, and 1-3 gives 4.
                                if ((leagueRank = game.midlet.sound.clubs[teamIndex].leagueRank) >= 17) {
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
                                    seasonBase = game.midlet.sound.buildNameTable(33);
                                } else {
                                    seasonBase = game.midlet.sound.buildNameTable(32);
                                }
                                seasonText = game.midlet.sound.nameTable[seasonBase + seasonIndex];
                            } else {
                                seasonText = "Hoping for successful season";
                            }
                        } else {
                            seasonText = "";
                        }
                        graphics.drawString(seasonText, centerX - game.smallFont.stringWidth(seasonText) / 2, 180, 20);
                    } else {
                        graphics.setFont(game.headerFont);
                        if (game.midlet.sound.clubs[teamIndex].players[selectedPlayer].statusFlags[4]) {
                            graphics.drawString("Transfer Listed By Request:", 3, 154, 20);
                        } else if (game.midlet.sound.clubs[teamIndex].players[selectedPlayer].statusFlags[3]) {
                            graphics.drawString("Currently Transfer Listed:", 3, 154, 20);
                        } else {
                            graphics.drawString("Unhappy:", 3, 154, 20);
                        }
                        graphics.setFont(game.smallFont);
                        int moodBase = game.midlet.sound.buildNameTable(40);
                        String moodText = game.midlet.sound.nameTable[moodBase + 0];
                        // playerStatus picks the mood line, and any value not tested keeps entry
                        // 0. Status 2 needs at least one appearance. Without one it also falls
                        // back to entry 0.
                        if (game.midlet.sound.clubs[teamIndex].moodReasons[selectedPlayer] == -1) {
                            moodText = game.midlet.sound.nameTable[moodBase + 1];
                        } else if (game.midlet.sound.clubs[teamIndex].moodReasons[selectedPlayer] == 1) {
                            moodText = game.midlet.sound.nameTable[moodBase + 2];
                        } else if (game.midlet.sound.clubs[teamIndex].moodReasons[selectedPlayer] == 2 && game.midlet.sound.clubs[teamIndex].players[selectedPlayer].appearances > 0) {
                            moodText = game.midlet.sound.nameTable[moodBase + 3];
                        } else if (game.midlet.sound.clubs[teamIndex].moodReasons[selectedPlayer] == 3) {
                            moodText = game.midlet.sound.nameTable[moodBase + 4];
                        } else if (game.midlet.sound.clubs[teamIndex].moodReasons[selectedPlayer] == 4) {
                            moodText = game.midlet.sound.nameTable[moodBase + 5];
                        } else if (game.midlet.sound.clubs[teamIndex].moodReasons[selectedPlayer] == 5) {
                            moodText = game.midlet.sound.nameTable[moodBase + 6];
                        } else if (game.midlet.sound.clubs[teamIndex].moodReasons[selectedPlayer] == 6) {
                            moodText = game.midlet.sound.nameTable[moodBase + 7];
                        }
                        graphics.drawString(moodText, 13, 168, 20);
                        graphics.setFont(game.smallFont);
                    }
                } else {
                    int injuryDays = game.midlet.sound.day;
                    short returnWeek;
                    // The weeks shown are cooldown - week + 1. A return value of 12 on
                    // day 10 shows 3.
                    int weeksOut = (returnWeek = game.midlet.sound.clubs[teamIndex].players[selectedPlayer].injuryReturnDay) - injuryDays;
                    weeksOut++;
                    String injuryMsg = new StringBuffer().append("Suffering from a ").append(injuryText).append(", expected back at training in ").append(game.formatDuration(weeksOut)).toString();
                    game.drawWrappedText(injuryMsg, 160, centerX, 154, 12, graphics, 2);
                }
            } else if (confirmPending) {
                game.drawTextAligned("Player Options", 2, 4, centerY - game.boldFont.getHeight() / 2, centerX, graphics);
                game.drawLabels("Back", "", "", graphics);
                game.drawTextAligned("**List Full**", 1, 4, 35, centerX, graphics);
                game.drawTextAligned("You've shortlisted 10 players.", 1, 4, 55, centerX, graphics);
                game.drawTextAligned("Remove a player if you", 1, 4, 70, centerX, graphics);
                game.drawTextAligned("wish to add any others.", 1, 4, 85, centerX, graphics);
            } else if (actionPending) {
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
                // actionIndex above 4 highlights the last entry.
                if (actionIndex == 0) {
                    int[] yp3 = yPoints;
                    yPoints[0] = 84;
                    yp3[1] = 84;
                    int[] yp4 = yPoints;
                    yPoints[3] = 97;
                    yp4[2] = 97;
                } else if (actionIndex == 1) {
                    int[] yp3 = yPoints;
                    yPoints[0] = 97;
                    yp3[1] = 97;
                    int[] yp4 = yPoints;
                    yPoints[3] = 111;
                    yp4[2] = 111;
                } else if (actionIndex == 2) {
                    int[] yp3 = yPoints;
                    yPoints[0] = 112;
                    yp3[1] = 112;
                    int[] yp4 = yPoints;
                    yPoints[3] = 138;
                    yp4[2] = 138;
                } else if (actionIndex == 3) {
                    int[] yp3 = yPoints;
                    yPoints[0] = 139;
                    yp3[1] = 139;
                    int[] yp4 = yPoints;
                    yPoints[3] = 153;
                    yp4[2] = 153;
                } else if (actionIndex == 4) {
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
                if (teamIndex == game.midlet.sound.userClubIndex) {
                    graphics.drawString("->Praise his performance", textX, 85, 20);
                    if (game.midlet.sound.clubs[teamIndex].captainId == game.midlet.sound.clubs[teamIndex].players[selectedPlayer].id) {
                        graphics.drawString("->Strip him of captaincy", textX, 99, 20);
                    } else {
                        graphics.drawString("->Make him team captain", textX, 99, 20);
                    }
                    graphics.drawString("->Tailor his personal", textX, 113, 20);
                    graphics.drawString("training regime", textX, 125, 20);
                    graphics.drawString("->Fine him for performance", textX, 140, 20);
                    if (!game.midlet.sound.clubs[teamIndex].players[selectedPlayer].isTransferListed()) {
                        graphics.drawString("->Place him on transfer list", textX, 154, 20);
                    } else {
                        graphics.drawString("->Remove from transfer list", textX, 154, 20);
                    }
                    graphics.drawString("->Inform the player that he", textX, 168, 20);
                    graphics.drawString("will be free transferred", textX, 180, 20);
                    String summonText = new StringBuffer().append("You have summoned ").append(fullNameFitted).append(" into your office, what do you wish to discuss with him?").toString();
                    game.drawWrappedText(summonText, 145, textX, 33, 12, graphics, 3);
                } else {
                    if (!game.midlet.sound.clubs[game.midlet.sound.userClubIndex].shortlist.contains(teamIndex, game.midlet.sound.clubs[teamIndex].players[selectedPlayer].id)) {
                        graphics.drawString("->Place player on shortlist", textX, 85, 20);
                    } else {
                        graphics.drawString("->Remove from shortlist", textX, 85, 20);
                    }
                    graphics.drawString("->Publicly praise player", textX, 99, 20);
                    if (game.midlet.sound.clubs[teamIndex].players[selectedPlayer].hasBidFrom(game.midlet.sound.userClubIndex)) {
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
                    String scoutText = new StringBuffer().append(game.midlet.sound.clubs[teamIndex].teamName).append("'s ").append(fullName).append(" has caught your attention. What do you wish to do next?").toString();
                    game.drawWrappedText(scoutText, 145, textX, 33, 12, graphics, 3);
                }
                game.drawLabels("Back", "Select", "", graphics);
            }
            return;
        }
        if (dragging) {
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
                pickedFifth = false;
                pickedFourth = false;
                busy = false;
                pickedSecond = false;
                lastResult = false;
                pickedFirst = false;
                bench3Selected = false;
                bench2Selected = false;
                bench1Selected = false;
                firstPaint = false;
                pendingFlag = false;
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
            pendingResponse = game.midlet.sound.clubs[teamIndex].teamName;
            pendingResponse = pendingResponse.toUpperCase();
            int headerFill = game.midlet.sound.clubs[teamIndex].kitColour;
            int headerOutline = game.midlet.sound.clubs[teamIndex].kitTextColour;
            game.drawTitleBar(headerFill, headerOutline, pendingResponse, graphics, 3, 24);
            pendingResponse = "X";
            String sideText = "Y";
            // When this club is the away side and the match's flipped is set, the pitch icons use the away
            // colours. The title bar above has already used the home colours.
            if (teamIndex == game.settings.awayClub && game.settings.flipped) {
                headerFill = game.midlet.sound.clubs[game.settings.awayClub].awayKitColour;
                headerOutline = game.midlet.sound.clubs[game.settings.awayClub].awayKitTextColour;
            }
            // In match mode the check walks every match squad slot. hasHighlight becomes true
            // when a slot has stat 9 equal to 0 and stat 3 above 0. Pushing playerSlot past
            // squadSize ends the loop at the first hit.
            if (menuMode == 3) {
                hasHighlight = false;
                for (int playerSlot = 0; playerSlot < game.settings.squadSize; playerSlot++) {
                    if (game.settings.stats[game.settings.ballOwner][playerSlot][9] == 0 && game.settings.stats[game.settings.ballOwner][playerSlot][3] > 0) {
                        hasHighlight = true;
                        playerSlot = game.settings.squadSize + 1;
                    }
                }
            }
            graphics.setFont(game.smallFont);
            ((Object) game).getClass();
            graphics.setColor(16777215);
            // The error page replaces the whole page. The injured player's name comes from row 1
            // of playerNames when this club is the away club, otherwise from row 0.
            if (errorShown) {
                if (hasHighlight) {
                    game.drawTextAligned("You must have someone in goal.", 0, 2, 110, 0, graphics);
                } else {
                    if (teamIndex == game.settings.awayClub) {
                        pendingResponse = game.settings.playerNames[1][game.settings.selectedPlayer];
                    } else {
                        pendingResponse = game.settings.playerNames[0][game.settings.selectedPlayer];
                    }
                    game.drawTextAligned(pendingResponse, 0, 2, 94, 0, graphics);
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
                    caption = new StringBuffer().append("Formation: ").append(game.midlet.sound.getFormationName(game.midlet.sound.clubs[teamIndex].formationType)).toString();
                } else if (row == 1) {
                    title = "Style of Play";
                    caption = new StringBuffer().append("Style: ").append(game.midlet.sound.getStyleName(game.midlet.sound.clubs[teamIndex].style)).toString();
                } else if (row == 2) {
                    int aggrBase = game.midlet.sound.buildNameTable(11);
                    title = "Aggression";
                    // Aggression is shifted by 5 before the lookup in table 11, but gamesmanship
                    // is not. Aggression 0 therefore reads the same entry as gamesmanship 5.
                    caption = new StringBuffer().append("Level: ").append(game.midlet.sound.nameTable[aggrBase + game.midlet.sound.clubs[teamIndex].aggression + 5]).toString();
                } else if (row == 3) {
                    int gameBase = game.midlet.sound.buildNameTable(11);
                    title = "Gamesmanship";
                    caption = new StringBuffer().append("Level: ").append(game.midlet.sound.nameTable[gameBase + game.midlet.sound.clubs[teamIndex].gamesmanship]).toString();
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
                if (game.settings.ballOwner == 0) {
                    teamSide = 0;
                } else {
                    teamSide = 1;
                }
                if (row == -1) {
                    paintLineup(graphics, 0, 27, sideText, headerFill, 1);
                } else if (row != 4 && row != 0) {
                    if (row == 1) {
                        pendingResponse = "Key Requirements:";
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
                        graphics.drawString(pendingResponse, 10, 84, 20);
                        graphics.setFont(game.headerFont);
                        // Style indices 0..8 each draw their own badge in the 60x30 box at (9,47),
                        // with a title and a description. Any other value falls through to the
                        // last branch.
                        bonusLevel = game.midlet.sound.clubs[teamIndex].style;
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
                            frameNumber = game.midlet.sound.clubs[teamIndex].aggression;
                            settingValue = frameNumber;
                        } else {
                            gamesmanshipSetting = game.midlet.sound.clubs[teamIndex].gamesmanship;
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
                        // findPlayerIndexById returns a negative value when the captain id matches no
                        // one, and that shows Not Chosen.
                        if ((captainSlot = game.midlet.sound.clubs[teamIndex].findPlayerIndexById(game.midlet.sound.clubs[teamIndex].captainId)) < 0) {
                            pendingResponse = "Not Chosen";
                        } else {
                            pendingResponse = game.fitNameToWidth(game.midlet.sound.clubs[teamIndex].players[captainSlot].firstName, game.midlet.sound.clubs[teamIndex].players[captainSlot].lastName, 85, false, graphics);
                        }
                        String captainText = pendingResponse;
                        ((Object) game).getClass();
                        graphics.drawString(captainText, 88, 51, 20);
                    }
                } else {
                    int spare = 0;
                    int clubIndex;
                    // The opposition row shows the other club. If the user is home (ballOwner 0),
                    // that is the away club, in away colours when flipped is set. Otherwise it
                    // is the home club in home colours. teamSide switches to the opponent's index,
                    // so the match stats are read for that side.
                    if (row == 4) {
                        if (game.settings.ballOwner == 0) {
                            clubIndex = game.settings.awayClub;
                            teamSide = 1;
                            if (game.settings.flipped) {
                                headerFill = game.midlet.sound.clubs[clubIndex].awayKitColour;
                                headerOutline = game.midlet.sound.clubs[clubIndex].awayKitTextColour;
                            } else {
                                headerFill = game.midlet.sound.clubs[clubIndex].kitColour;
                                headerOutline = game.midlet.sound.clubs[clubIndex].kitTextColour;
                            }
                        } else {
                            clubIndex = game.settings.homeClub;
                            teamSide = 0;
                            headerFill = game.midlet.sound.clubs[clubIndex].kitColour;
                            headerOutline = game.midlet.sound.clubs[clubIndex].kitTextColour;
                        }
                    } else {
                        clubIndex = teamIndex;
                    }
                    // currentFormation fills the buffer with slot codes: slot 0 is the goalkeeper
                    // and slots 1..10 are outfielders.
                    buffer = game.midlet.sound.clubs[clubIndex].currentFormation(buffer);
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
                    pendingAction = 0;
                    level = 0;
                    // This is the first lineup index of the line being drawn. Attack comes after
                    // the keeper, the defenders and the midfielders. For 4-4-2 it starts at 1+4+4
                    // = 9, so the attackers are slots 9 and 10.
                    int lineStart = colors[1] + colors[2] + 1;
                    boolean lineSelected = pickedFourth;
                    boolean lineCursor = pickedFirst;
                    int spareOffset = 0;
                    int slotOffset = 1;
                    int matchSlot = -1;
                    int lineOrder = 1;
                    // Draw lines from attack (3) down to goalkeeper (0)
                    for (int line = 3; line > -1; line--) {
                        // Spacing depends only on how many players the line holds, with selectPlayer as
                        // the start x and count as the step. 6 players: start 0, step 28. 5: start
                        // 6, step 32. 4: start 7, step 42. 3: start 28, step 43. 2: start 49, step
                        // 42. 1: start 70. A line of four sits at x 7, 49, 91 and 133. Any other
                        // count keeps the previous line's values.
                        if (colors[line] == 6) {
                            count = 28;
                            selectPlayer = 0;
                            labelWidth = 28;
                        } else if (colors[line] == 5) {
                            count = 32;
                            selectPlayer = 6;
                            labelWidth = 35;
                        } else if (colors[line] == 4) {
                            count = 42;
                            selectPlayer = 7;
                            labelWidth = 40;
                        } else if (colors[line] == 3) {
                            count = 43;
                            selectPlayer = 28;
                            labelWidth = 44;
                        } else if (colors[line] == 2) {
                            count = 42;
                            selectPlayer = 49;
                            labelWidth = 40;
                        } else if (colors[line] == 1) {
                            count = 0;
                            selectPlayer = 70;
                            labelWidth = 40;
                        }
                        level += selectPlayer;
                        for (int pos = 0; pos < colors[line]; pos++) {
                            // In match mode each formation slot is mapped to a match squad slot
                            // whose stat 9 equals the slot's code. Codes 2, 5 and 7 can occur more
                            // than once in a line, so for those the player's stat 12 must also
                            // equal lineOrder, which counts 1, 2, 3 across the line. Any other
                            // code takes the first squad slot that matches. A match ends the
                            // search by pushing matchIndex to squadSize.
                            if (menuMode == 3) {
                                for (int matchIndex = 0; matchIndex < game.settings.squadSize; matchIndex++) {
                                    if (buffer[lineStart + pos] == game.settings.stats[teamSide][matchIndex][9]) {
                                        if (buffer[lineStart + pos] != 2 && buffer[lineStart + pos] != 5 && buffer[lineStart + pos] != 7) {
                                            matchSlot = matchIndex;
                                            matchIndex = game.settings.squadSize;
                                        } else if (game.settings.stats[teamSide][matchIndex][12] == lineOrder) {
                                            matchSlot = matchIndex;
                                            lineOrder++;
                                            matchIndex = game.settings.squadSize;
                                        }
                                    }
                                }
                            }
                            int visible = 1;
                            // In match mode a player whose stat 3 is above 0 keeps his icon but
                            // gets no name or shirt number.
                            if (menuMode == 3 && game.settings.stats[teamSide][matchSlot][3] > 0) {
                                visible = 0;
                            }
                            // The icon under the cursor is drawn with a distinct outline. Its
                            // match slot is kept in playerB. The goalkeeper icon uses fixed
                            // colours instead of the kit colours.
                            if (!mainMode && lineCursor && dragRow == pos + slotOffset) {
                                if (line == 0) {
                                    drawSwapIcon(graphics, level, pendingAction, -13408717, -256);
                                } else {
                                    drawSwapIcon(graphics, level, pendingAction, headerFill, -256);
                                }
                                playerB = matchSlot;
                            } else if (line == 0) {
                                drawSwapIcon(graphics, level, pendingAction, -13408717, -16777216);
                            } else {
                                drawSwapIcon(graphics, level, pendingAction, headerFill, headerOutline);
                            }
                            // The player already picked for a swap is redrawn in grey, and his
                            // match slot is kept in hoverPlayer. If the cursor is on the same
                            // player, the cursor outline wins.
                            if (pendingFlag && lineSelected && dragAnchor == pos + slotOffset) {
                                if (pendingFlag && lineCursor && dragRow == pos + slotOffset) {
                                    drawSwapIcon(graphics, level, pendingAction, -5788748, -256);
                                } else {
                                    drawSwapIcon(graphics, level, pendingAction, -5788748, -10066330);
                                    hoverPlayer = matchSlot;
                                }
                            }
                            // A lineup entry of -1 is an empty slot, and no name is drawn for it.
                            if (game.midlet.sound.clubs[clubIndex].startingXI[lineStart + pos] != -1) {
                                if (!mainMode && lineCursor && dragRow == pos + slotOffset) {
                                    graphics.setColor(-3817452);
                                } else {
                                    ((Object) game).getClass();
                                    graphics.setColor(16777215);
                                }
                                if (pendingFlag && lineCursor && dragRow == pos + slotOffset) {
                                    graphics.setColor(-3817452);
                                } else if (pendingFlag && lineSelected && dragAnchor == pos + slotOffset) {
                                    graphics.setColor(-10066330);
                                }
                                // In match mode the name comes from the player index in the match
                                // stats (slot 0). Otherwise it comes from the club lineup.
                                if (visible != 0 && menuMode == 3) {
                                    pendingResponse = new StringBuffer().append("").append(game.fitPrefixToWidth(labelWidth, game.midlet.sound.clubs[clubIndex].players[game.settings.stats[teamSide][matchSlot][0]].lastName)).toString();
                                    graphics.drawString(pendingResponse, iconX[0] + 13 - game.smallFont.stringWidth(pendingResponse) / 2, iconY[0] + game.bottomOffset / 2 + 4, 20);
                                } else if (visible != 0) {
                                    pendingResponse = new StringBuffer().append("").append(game.fitPrefixToWidth(labelWidth, game.midlet.sound.clubs[clubIndex].players[game.midlet.sound.clubs[clubIndex].startingXI[lineStart + pos]].lastName)).toString();
                                    graphics.drawString(pendingResponse, iconX[0] + 13 - game.smallFont.stringWidth(pendingResponse) / 2, iconY[0] + game.bottomOffset / 2 + 4, 20);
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
                                if (pendingFlag && lineCursor && dragRow == pos + slotOffset) {
                                    graphics.setColor(-3817452);
                                } else if (pendingFlag && lineSelected && dragAnchor == pos + slotOffset) {
                                    graphics.setColor(-10066330);
                                }
                                if (menuMode == 3) {
                                    delay = game.settings.stats[teamSide][matchSlot][1];
                                } else {
                                    delay = game.midlet.sound.clubs[clubIndex].shirtNumbers[lineStart + pos];
                                }
                                // Single-digit shirt numbers start at +11 and two-digit ones at
                                // +8, which keeps both roughly centred on the icon.
                                if (delay < 10) {
                                    graphics.drawString(new StringBuffer().append("").append(delay).toString(), iconX[0] + 11, iconY[0] - 4, 20);
                                } else {
                                    graphics.drawString(new StringBuffer().append("").append(delay).toString(), iconX[0] + 8, iconY[0] - 4, 20);
                                }
                            }
                            level += count;
                        }
                        // After a line is drawn, the start index and the cursor/selection flags
                        // move to the next line down. The goalkeeper line starts at lineup index 0
                        // and uses slotOffset -1, so the keeper's position number is -1, while
                        // outfield positions are numbered from 1.
                        if (line == 3) {
                            lineStart = colors[1] + 1;
                            lineSelected = busy;
                            lineCursor = bench3Selected;
                        } else if (line == 2) {
                            lineStart = 1;
                            lineSelected = pickedSecond;
                            lineCursor = bench2Selected;
                        } else if (line == 1) {
                            lineStart = 0;
                            lineSelected = lastResult;
                            lineCursor = bench1Selected;
                            slotOffset = -1;
                        }
                        pendingAction += 35;
                        level = 0;
                        lineOrder = 1;
                    }
                }
                graphics.setFont(game.headerFont);
                graphics.setColor(0, 0, 0);
                if (row == 0 && teamIndex == game.midlet.sound.userClubIndex) {
                    if (mainMode) {
                        game.drawLabels("", "Switch", "", graphics);
                        if (menuMode != 3) {
                            graphics.setFont(game.smallFont);
                            // Clear Squad is offered once any player is selected, Auto-Pick when
                            // none is.
                            if (game.midlet.sound.clubs[teamIndex].countSelectable() > 0) {
                                game.drawLabels("", "", "Clear Squad", graphics);
                            } else {
                                game.drawLabels("", "", "Auto-Pick", graphics);
                            }
                        }
                    } else {
                        game.drawLabels("", "Return", "", graphics);
                        graphics.setFont(game.smallFont);
                        if (!pendingFlag) {
                            game.drawLabels("", "", "Select Player", graphics);
                        } else if (lastResult && bench1Selected || dragAnchor == dragRow && (pickedSecond && bench2Selected || busy && bench3Selected || pickedFourth && pickedFirst)) {
                            game.drawLabels("", "", "Unselect", graphics);
                        } else {
                            game.drawLabels("", "", "Swap Players", graphics);
                        }
                        graphics.setFont(game.headerFont);
                    }
                } else if (menuMode != 3 && game.detailScreen.mode != 4 && teamIndex != game.midlet.canvas.midlet.sound.userClubIndex) {
                    game.drawLabels("", "Info", "", graphics);
                } else if (menuMode == 3 && row == -1) {
                    if (mainMode) {
                        graphics.setFont(game.smallFont);
                        game.drawLabels("", "", "Switch View", graphics);
                        graphics.setFont(game.headerFont);
                    }
                    if (!pickedFifth && !animating) {
                        // Subs is offered only while this side has used fewer than 3
                        // substitutions.
                        if (game.settings.shots[teamSide] < 3) {
                            game.drawLabels("", "Subs", "", graphics);
                        }
                    } else {
                        game.drawLabels("", "Cancel", "", graphics);
                        graphics.setFont(game.smallFont);
                        if (!goalkeeperMissing) {
                            game.drawLabels("", "", "Select Player", graphics);
                        } else {
                            game.drawLabels("", "", "Swap Players", graphics);
                        }
                        graphics.setFont(game.headerFont);
                    }
                }
                // The left soft key reads Match in match mode and Back otherwise.
                if (menuMode != 3) {
                    pendingResponse = "Back";
                } else {
                    pendingResponse = "Match";
                }
                game.drawLabels(pendingResponse, "", "", graphics);
            }
            return;
        }
        // The highlight test below uses titleIndex + rowOffsets[category] as a squad index. This only
        // picks the titleIndex-th player of a category if each category's players sit together in this
        // order after sortSquad. The counts themselves do not depend on order.
        rowOffsets[0] = 0;
        rowOffsets[1] = game.midlet.sound.clubs[teamIndex].countByPosition(0);
        rowOffsets[2] = rowOffsets[1] + game.midlet.sound.clubs[teamIndex].countByPosition(1);
        rowOffsets[3] = rowOffsets[2] + game.midlet.sound.clubs[teamIndex].countByPosition(2);
        // sortSquad is called on every squad-list paint and reorders the club's players in place.
        game.midlet.sound.clubs[teamIndex].sortPlayers();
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
        String upper = (upperName = game.midlet.sound.clubs[teamIndex].teamName).toUpperCase();
        game.drawTitleBar(game.midlet.sound.clubs[teamIndex].kitColour, game.midlet.sound.clubs[teamIndex].kitTextColour, upper, graphics, 6, 30);
        String clubLabel = game.midlet.sound.clubs[teamIndex].rankLabel();
        graphics.setFont(game.smallFont);
        short squadSize = game.midlet.sound.clubs[teamIndex].playerCount;
        game.drawTextAligned(new StringBuffer().append("(").append(clubLabel).append(" in ").append(game.midlet.sound.leagueName).append(")").toString(), 0, 4, centerY - game.bottomOffset / 2 + 7, centerX, graphics);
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
            int category = game.midlet.sound.clubs[teamIndex].players[playerIndex].getPositionGroup();
            if (row == 0 && category == 0 || row == 1 && category == 1 || row == 2 && category == 2 || row == 3 && category == 3) {
                if (!mainMode && playerIndex == titleIndex + rowOffsets[category]) {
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
                String slotText = game.midlet.sound.clubs[teamIndex].players[playerIndex].status;
                ((Object) game).getClass();
                graphics.drawString(slotText, 19, rowY, 20);
                graphics.drawString(getPositionLabel(playerIndex), 1, rowY, 20);
                String firstName2 = game.midlet.sound.clubs[teamIndex].players[playerIndex].firstName;
                String lastName2 = game.midlet.sound.clubs[teamIndex].players[playerIndex].lastName;
                if (active) {
                    String nameFit = game.fitNameToWidth(firstName2, lastName2, 63, false, graphics);
                    ((Object) game).getClass();
                    graphics.drawString(nameFit, 34, rowY, 20);
                    int posBase2 = game.midlet.sound.buildNameTable(31);
                    String posText2 = game.midlet.sound.nameTable[posBase2 + game.midlet.sound.clubs[teamIndex].players[playerIndex].position];
                    if (game.midlet.sound.clubs[teamIndex].players[playerIndex].secondPosition != -1) {
                        posText2 = new StringBuffer().append(posText2).append("/").append(game.midlet.sound.nameTable[posBase2 + game.midlet.sound.clubs[teamIndex].players[playerIndex].secondPosition]).toString();
                    }
                    ((Object) game).getClass();
                    graphics.drawString(posText2, 176 - game.smallFont.stringWidth(ablLabel) - 64, rowY, 20);
                    ((Object) game).getClass();
                    graphics.drawString("|", 176 - game.smallFont.stringWidth(ablLabel) - 32, rowY, 20);
                    ((Object) game).getClass();
                    graphics.drawString("|", 176 - game.smallFont.stringWidth(ablLabel) - 2, rowY, 20);
                    int scoreCode2 = game.midlet.sound.clubs[teamIndex].players[playerIndex].value;
                    Object placeholder7 = null;
                    String valText = game.formatDecimalMillions(scoreCode2);
                    ((Object) game).getClass();
                    graphics.drawString(valText, 176 - game.smallFont.stringWidth(ablLabel) - 30, rowY, 20);
                    String abText = new StringBuffer().append("").append(game.midlet.sound.clubs[teamIndex].players[playerIndex].level).toString();
                    ((Object) game).getClass();
                    graphics.drawString(abText, 176 - game.smallFont.stringWidth(abText) - 2, rowY, 20);
                } else {
                    String nameFit2 = game.fitNameToWidth(firstName2, lastName2, 49, false, graphics);
                    graphics.drawString("|", 82, rowY, 20);
                    graphics.drawString(new StringBuffer().append("").append(game.midlet.sound.clubs[teamIndex].players[playerIndex].appearances).toString(), 84, rowY, 20);
                    ((Object) game).getClass();
                    graphics.drawString(nameFit2, 34, rowY, 20);
                    ((Object) game).getClass();
                    int avgX2 = 175 - game.smallFont.stringWidth("Avg");
                    graphics.drawString(game.formatRatio(game.midlet.sound.clubs[teamIndex].players[playerIndex].averageRating), avgX2, rowY, 20);
                    int bar4 = avgX2 - 2;
                    graphics.drawString("|", bar4, rowY, 20);
                    int frmX2 = bar4 - game.smallFont.stringWidth("Frm") - 1;
                    String frmText;
                    // A form text of exactly "10.0" starts 1 px further left than other values.
                    if ((frmText = game.formatRatio(game.midlet.sound.clubs[teamIndex].players[playerIndex].history[0])).compareTo("10.0") == 0) {
                        graphics.drawString(frmText, frmX2 - 1, rowY, 20);
                    } else {
                        graphics.drawString(frmText, frmX2, rowY, 20);
                    }
                    int bar5 = frmX2 - 2;
                    graphics.drawString("|", bar5, rowY, 20);
                    byte goals2 = game.midlet.sound.clubs[teamIndex].players[playerIndex].goals;
                    int glsX2 = bar5 - game.smallFont.stringWidth("Gls") - 1;
                    graphics.drawString(new StringBuffer().append("").append(goals2).toString(), glsX2, rowY, 20);
                    int bar6 = glsX2 - 3;
                    graphics.drawString("|", bar6, rowY, 20);
                    String conLabel = "Con";
                    byte roleValue;
                    if (row == 0) {
                        roleValue = game.midlet.sound.clubs[teamIndex].players[playerIndex].goalsConceded;
                    } else if (row == 1) {
                        roleValue = game.midlet.sound.clubs[teamIndex].players[playerIndex].blocks;
                    } else {
                        roleValue = game.midlet.sound.clubs[teamIndex].players[playerIndex].assists;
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
        } else if (teamIndex == game.midlet.sound.userClubIndex) {
            footer = "<-Pick/Profile->";
        } else {
            footer = "View Profile";
        }
        game.drawLabels("Back", "Tactics", footer, graphics);
    }

    /**
     * Returns the club's label for the player's cursor.
     */
    public final String getPositionLabel(int playerIndex) {
        return game.midlet.sound.clubs[teamIndex].positionLabels[game.midlet.sound.clubs[teamIndex].players[playerIndex].squadSlot];
    }

   /**
    * Soft keys are matched by raw code. Every other key goes through getGameAction, where 1, 2, 5,
    * 6 and 8 are the MIDP UP, LEFT, RIGHT, DOWN and FIRE actions.
    */
   public final void keyPressed(int keyCode) {
      // right soft key
      if (keyCode == -7) {
         if (this.dragging) {
            // While the error is shown this key does nothing. Only the left soft key clears
            // errorShown.
            if (this.errorShown) {
               return;
            }

            // For another club's squad, this key only returns to the game screen, carrying
            // menuMode over into menuState. It does nothing when menuMode is 3 or
            // detailScreen.mode is 4.
            if (this.teamIndex != this.game.midlet.canvas.midlet.sound.userClubIndex) {
               if (this.menuMode != 3 && this.game.detailScreen.mode != 4) {
                  if (this.menuMode == 0) {
                     this.game.menuState = 0;
                  } else if (this.menuMode == 1) {
                     this.game.menuState = 1;
                  } else if (this.menuMode == 2) {
                     this.game.menuState = 2;
                  }

                  this.game.pendingIndex = this.teamIndex;
                  this.game.dateChanged = false;
                  this.game.confirmShown = true;
                  this.game.calendarDirty = true;
                  this.game.midlet.display.setCurrent(this.game);
                  return;
               }

               return;
            }

            if (this.mainMode && this.teamIndex == this.game.midlet.canvas.midlet.sound.userClubIndex) {
               // Substitution mode opens only while fewer than 3 substitutions have been made for
               // this side.
               if (this.row == -1 && this.game.settings.shots[this.teamSide] < 3) {
                  this.mainMode = false;
                  this.pickedFifth = true;
                  this.cursorSlot = 0;
                  boolean skip;

                  // move to the next outfield slot that can still be replaced
                  do {
                     skip = false;
                     if (this.cursorSlot != 11) {
                        ++this.cursorSlot;
                     } else {
                        this.cursorSlot = 1;
                     }

                     if (this.game.settings.stats[this.teamSide][this.cursorSlot - 1][3] > 0) {
                        skip = true;
                     }
                  } while (skip);

                  this.repaint();
                  return;
               }

               // On row 0 this key enters drag mode with the lineup group selected.
               if (this.row == 0) {
                  this.mainMode = false;
                  this.bench1Selected = true;
                  this.repaint();
                  return;
               }
            } else if (this.teamIndex == this.game.midlet.canvas.midlet.sound.userClubIndex) {
               // On any other row, every drag and substitution flag and both cursors go back to
               // their starting values.
               this.mainMode = true;
               this.pickedFifth = false;
               this.pickedFourth = false;
               this.busy = false;
               this.pickedSecond = false;
               this.lastResult = false;
               this.pickedFirst = false;
               this.bench3Selected = false;
               this.bench2Selected = false;
               this.bench1Selected = false;
               this.pendingFlag = false;
               this.goalkeeperMissing = false;
               this.animating = false;
               this.cursorSlot = 1;
               this.fontSize = 12;
               this.dragAnchor = -1;
               this.dragRow = -1;
               this.repaint();
            }

            return;
         }

         // While the match is being simulated this key is ignored in the list and detail views.
         if (this.game.settings.homeScored) {
            return;
         }

         if (this.flipped) {
            if (this.complete) {
               this.game.midlet.sound.messageArgs[0] = this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].getFullName();
               // The player stays, and only a message is sent, in two cases. One is when
               // eventCount exceeds 1. The other applies unless statusFlags[8] is set: value over
               // 5,000,000, level over 65, phase under 20, fewer than 2 at the same position, slotCount
               // above 0, or any bid.
               if (this.game.midlet.sound.freeTransferCount > 1) {
                  this.game.midlet.sound.clubs[this.teamIndex].inbox.add(0, this.game.midlet.sound.getMessage(121), "", 0, 0, -1);
               } else if (!this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].statusFlags[8] && (this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].value > 5000000 || this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].level > 65
                     || this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].age < 20 || this.game.midlet.sound.clubs[this.teamIndex].countByPosition(this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].getPositionGroup()) < 2
                     || this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].bidCount > 0 || this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].countInterestedClubs() > 0)) {
                  this.game.midlet.sound.clubs[this.teamIndex].inbox.add(0, this.game.midlet.sound.getMessage(122), "", 0, 0, -1);
               } else {
                  if (this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].statusFlags[8]) {
                     this.game.midlet.sound.clubs[this.teamIndex].inbox.add(0, this.game.midlet.sound.getMessage(123), "", 0, 0, -1);
                  } else {
                     this.game.midlet.sound.clubs[this.teamIndex].inbox.add(0, this.game.midlet.sound.getMessage(124), "", 0, 0, -1);
                  }

                  // Squads 0..29 are drawn at random until one has fewer than 9 players. Math.abs
                  // keeps the remainder of nextInt() % 30 non-negative.
                  int attempts = 0;
                  int squad;
                  // look for a squad with room, giving up after 50 tries
                  do {
                     squad = Math.abs(this.game.random.nextInt() % 30);
                     ++attempts;
                  } while (this.game.midlet.sound.outsideSquadSizes[squad] >= 9 && attempts <= 50);

                  // The player is copied into the drawn squad only if the number of draws is still
                  // 50 or less. Either way the player is removed below.
                  if (attempts <= 50) {
                     this.game.midlet.sound.addOutsidePlayer(squad, this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].getFullName(), this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].getNationCode(), this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].id,
                           this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].age, this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].level, this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].getPosition());
                  }

                  byte slot;
                  // Only slots 0..15 have an occupancy flag, so other slot values are left alone.
                  if ((slot = this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].squadSlot) >= 0 && slot < 16) {
                     this.game.midlet.sound.clubs[this.teamIndex].setSlotOccupied(slot, false);
                  }

                  // A released captain leaves the club without one, as a sold captain does.
                  if (this.game.midlet.sound.clubs[this.teamIndex].captainId == this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].id) {
                     this.game.midlet.sound.clubs[this.teamIndex].captainId = -1;
                  }

                  // Removal comes after the copy above, which reads this player's fields.
                  this.game.midlet.sound.clubs[this.teamIndex].removePlayer(this.selectedPlayer);
                  ++this.game.midlet.sound.freeTransferCount;
               }

               this.complete = false;
               this.actionPending = false;
               // The index goes back to 0 because the removed index may now be past the end of the
               // list.
               this.selectedPlayer = 0;
               this.dirty = true;
               this.repaint();
               return;
            }

            if (!this.confirmPending && !this.inSubMenu) {
               // The first press opens the action list and the second runs actionIndex. Players
               // with slotCount -99, and menuModes 2 and 6, get no action list.
               if (!this.actionPending && this.menuMode != 2 && this.menuMode != 6 && this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].bidCount != -99) {
                  this.actionPending = true;
               } else if (this.actionPending && this.menuMode != 2 && this.menuMode != 6 && this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].bidCount != -99) {
                  if (this.teamIndex == this.game.midlet.sound.userClubIndex) {
                     // For the user's own club, action 2 opens the contract screen instead of
                     // running an action, and it clears confirmTransfer.
                     if (this.actionIndex == 2) {
                        this.inSubMenu = true;
                        this.confirmTransfer = false;
                        this.repaint();
                        return;
                     }

                     this.handleSquadAction(this.teamIndex, this.selectedPlayer, this.actionIndex);
                  } else {
                     this.handleTransferAction(this.teamIndex, this.selectedPlayer, this.actionIndex);
                  }
               } else if (this.teamIndex != this.game.midlet.sound.userClubIndex && this.menuMode == 6) {
                  // In menuMode 6 this toggles the player on the user club's picker list. The list
                  // holds at most 10 entries; when it is full the confirm prompt is shown and
                  // nothing is added.
                  if (!this.game.midlet.sound.clubs[this.game.midlet.sound.userClubIndex].shortlist.contains(this.teamIndex, this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].id)) {
                     if (this.game.midlet.sound.clubs[this.game.midlet.sound.userClubIndex].shortlist.size == 10) {
                        this.confirmPending = true;
                     } else {
                        this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].setStatusFlag(2, true);
                        this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].addInterestedClub(this.game.midlet.sound.userClubIndex);
                        this.game.midlet.sound.clubs[this.game.midlet.sound.userClubIndex].shortlist.add(this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].id, this.teamIndex, -1);
                     }
                  } else {
                     this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].removeInterestedClub(this.game.midlet.sound.userClubIndex);
                     this.game.midlet.sound.clubs[this.game.midlet.sound.userClubIndex].shortlist.remove(this.teamIndex, this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].id);
                  }
               }

               this.repaint();
               return;
            }

            return;
         }

         // The lineup is rebuilt before the sub-menu opens.
         this.game.midlet.sound.clubs[this.teamIndex].rebuildLineup();
         this.dragging = true;
         this.repaint();
         return;
      }

      // left soft key
      if (keyCode == -6) {
         if (this.dragging) {
            if (this.menuMode == 3) {
               if (this.errorShown) {
                  this.errorShown = false;
                  this.repaint();
                  return;
               }

               // Returning to the match is refused while the match's selectedPlayer is set or hasHighlight
               // is true. The error is shown instead, and the next press of this key clears it.
               if (this.game.settings.selectedPlayer == -1 && !this.hasHighlight) {
                  this.game.settings.resultShown = false;
                  this.firstPaint = true;
                  this.game.midlet.sound.clubs[this.teamIndex].rebuildLineup();
                  this.game.midlet.display.setCurrent(this.game.settings);
                  this.game.settings.resultShown = false;
                  return;
               }

               this.errorShown = true;
               this.repaint();
               return;
            }

            // Leaving the sub-menu rebuilds the lineup and puts the cursor back on row 0 in
            // mainMode.
            this.game.midlet.sound.clubs[this.teamIndex].rebuildLineup();
            this.firstPaint = true;
            this.row = 0;
            this.mainMode = true;
            this.dragging = false;
            this.repaint();
            return;
         }

         if (this.flipped) {
            // Left soft key in the detail view is ignored during simulation.
            if (this.game.settings.homeScored) {
               return;
            }

            if (this.inSubMenu) {
               this.inSubMenu = false;
               this.repaint();
               return;
            }

            if (this.complete) {
               this.complete = false;
               this.repaint();
               return;
            }

            if (this.confirmPending) {
               this.confirmPending = false;
               if (this.menuMode == 7) {
                  this.game.canSwap = true;
                  this.game.midlet.display.setCurrent(this.game);
                  return;
               }

               this.repaint();
               return;
            }

            if (this.actionPending) {
               this.game.midlet.sound.messageArgs[0] = this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].getFullName();
               if (this.teamIndex == this.game.midlet.sound.userClubIndex) {
                  // This needs morale strictly between 25 and 45 and costs 5 morale. confirmTransfer is
                  // cleared here and this method never sets it back to true.
                  if (this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].morale > 25 && this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].morale < 45 && this.confirmTransfer) {
                     String message = this.game.midlet.sound.getMessage(125);
                     this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].morale -= 5;
                     this.game.midlet.sound.clubs[this.teamIndex].inbox.add(2, message, "", this.teamIndex, this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].id, 10);
                     this.game.midlet.sound.clubs[this.teamIndex].moodReasons[this.selectedPlayer] = 3;
                     this.confirmTransfer = false;
                  }
               } else if (this.teamIndex < 20 && this.game.midlet.sound.clubs[this.game.midlet.sound.userClubIndex].manager.mediaRating > 15 && this.confirmTransfer && this.game.midlet.sound.clubs[this.game.midlet.sound.userClubIndex].manager.mediaRating < 45) {
                  this.game.midlet.sound.messageArgs[1] = this.game.midlet.sound.clubs[this.teamIndex].teamName;
                  String message = this.game.midlet.sound.getMessage(126);
                  this.game.midlet.sound.clubs[this.game.midlet.sound.userClubIndex].manager.mediaRating -= 10;
                  this.game.midlet.sound.clubs[this.game.midlet.sound.userClubIndex].inbox.add(0, message, "", this.teamIndex, this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].id, 10);
                  this.confirmTransfer = false;
               }

               this.actionPending = false;
               this.repaint();
               return;
            }

            this.flipped = false;
            this.selectedPlayer = 0;
            // menuMode 0, and menuMode 1 while game.canSwap is false, stay on this canvas back in
            // list view. The other modes hand the display to their own screen.
            if (this.menuMode != 0 && (this.menuMode != 1 || this.game.canSwap)) {
               if (this.menuMode == 2) {
                  this.game.canSwap = true;
                  this.game.midlet.display.setCurrent(this.game);
                  return;
               }

               if (this.menuMode == 3 && !this.game.canSwap) {
                  this.repaint();
                  return;
               }

               if (this.menuMode == 5 && !this.game.canSwap) {
                  this.game.detailScreen.subViewOpen = false;
                  this.game.midlet.display.setCurrent(this.game.detailScreen);
                  return;
               }

               if (this.menuMode == 4 && !this.game.canSwap) {
                  this.game.midlet.display.setCurrent(this.game.helper);
                  return;
               }

               if (this.menuMode == 6) {
                  this.game.canSwap = true;
                  this.game.midlet.display.setCurrent(this.game);
               }

               return;
            }

            this.repaint();
            return;
         }

         if (this.game.settings.homeScored) {
            return;
         }

         // Leaving the squad view always resets game.pendingIndex to the user's club.
         this.dirty = true;
         this.game.pendingIndex = this.game.midlet.sound.userClubIndex;
         if (this.menuMode == 0) {
            this.game.midlet.display.setCurrent(this.game);
            return;
         }

         if (this.menuMode == 1) {
            this.game.detailScreen.showTable = true;
            this.game.detailScreen.tableDetail = false;
            this.game.midlet.display.setCurrent(this.game.detailScreen);
            return;
         }

         // Any menuMode other than 0 and 1 returns to the stats view of detailScreen.
         this.game.detailScreen.statsOpen = true;
         this.game.detailScreen.subViewOpen = false;
         this.game.midlet.display.setCurrent(this.game.detailScreen);
         return;
      }

      switch (this.getGameAction(keyCode)) {
      case 1:
         if (this.dragging) {
            if (this.row == -1 && this.pickedFifth) {
               boolean skip;
               // cursorSlot is 1-based and wraps over 1..16, and the lineup index is cursorSlot -
               // 1. Taken together, the two tests below stop only on a slot whose column 3 is
               // exactly 0.
               do {
                  skip = false;
                  if (this.cursorSlot != 1) {
                     --this.cursorSlot;
                  } else {
                     this.cursorSlot = 16;
                  }

                  if (this.cursorSlot < 12 && this.game.settings.stats[this.teamSide][this.cursorSlot - 1][3] > 0) {
                     skip = true;
                  } else if (this.game.settings.stats[this.teamSide][this.cursorSlot - 1][3] != 0) {
                     skip = true;
                  }
               } while (skip);

               this.repaint();
               return;
            }

            if (this.row == -1 && this.animating) {
               boolean skip;
               // fontSize walks slots 12..16 with wrap and stops only where column 3 is -1. At
               // least one slot in that range must hold -1 for the loop to end.
               do {
                  skip = false;
                  if (this.fontSize != 12) {
                     --this.fontSize;
                  } else {
                     this.fontSize = 16;
                  }

                  if (this.game.settings.stats[this.teamSide][this.fontSize - 1][3] != -1) {
                     skip = true;
                  }
               } while (skip);

               this.repaint();
               return;
            }

            if (this.row == 0 && this.teamIndex == this.game.midlet.canvas.midlet.sound.userClubIndex) {
               if (this.mainMode) {
                  int oldFormation;
                  // formationType cycles through 0..9 with wrap. The club field and its settings
                  // copy are kept equal.
                  if ((oldFormation = this.game.midlet.sound.clubs[this.teamIndex].formationType) == 9) {
                     this.game.midlet.sound.clubs[this.teamIndex].formationType = 0;
                     this.game.midlet.sound.clubs[this.teamIndex].manager.formation = 0;
                  } else {
                     this.game.midlet.sound.clubs[this.teamIndex].formationType = oldFormation + 1;
                     this.game.midlet.sound.clubs[this.teamIndex].manager.formation = (short) (oldFormation + 1);
                  }

                  // The match copy is updated only during a match (menuMode 3).
                  if (this.menuMode == 3) {
                     this.game.settings.assignCodes(this.teamSide, oldFormation, this.game.midlet.sound.clubs[this.teamIndex].formationType);
                  }

                  // Shirt numbers are reassigned after every formation change.
                  this.game.midlet.sound.clubs[this.teamIndex].assignShirtNumbers();
                  this.repaint();
                  return;
               }

               // Going up, the cursor visits the lineup, then group 1 rows 1..colors[1], group 2
               // rows 1..colors[2], group 3 rows 1..colors[3], and then the lineup again, where
               // dragRow is -1.
               if (this.bench1Selected) {
                  this.bench1Selected = false;
                  this.bench2Selected = true;
                  this.dragRow = 1;
               } else if (this.bench2Selected) {
                  if (this.dragRow != this.colors[1]) {
                     ++this.dragRow;
                  } else {
                     this.bench2Selected = false;
                     this.bench3Selected = true;
                     this.dragRow = 1;
                  }
               } else if (this.bench3Selected) {
                  if (this.dragRow != this.colors[2]) {
                     ++this.dragRow;
                  } else {
                     this.bench3Selected = false;
                     this.pickedFirst = true;
                     this.dragRow = 1;
                  }
               } else if (this.pickedFirst) {
                  if (this.dragRow != this.colors[3]) {
                     ++this.dragRow;
                  } else {
                     this.pickedFirst = false;
                     this.bench1Selected = true;
                     this.dragRow = -1;
                  }
               }

               this.repaint();
               return;
            }

            if (this.row == 1 && this.teamIndex == this.game.midlet.canvas.midlet.sound.userClubIndex) {
               // The next index is taken from bonusLevel, not from the club's current
               // formationIndex. It wraps from 9 to 0. The club field and its settings copy are
               // written together.
               if (this.bonusLevel == 9) {
                  this.game.midlet.sound.clubs[this.teamIndex].style = 0;
                  this.game.midlet.sound.clubs[this.teamIndex].manager.style = 0;
               } else {
                  this.game.midlet.sound.clubs[this.teamIndex].style = this.bonusLevel + 1;
                  this.game.midlet.sound.clubs[this.teamIndex].manager.style = (short) (this.bonusLevel + 1);
               }

               if (this.menuMode == 3) {
                  this.game.settings.formationIndices[this.teamSide] = this.game.midlet.sound.clubs[this.teamIndex].style;
               }

               this.repaint();
               return;
            }

            if (this.row == 2 && this.teamIndex == this.game.midlet.canvas.midlet.sound.userClubIndex) {
               // defenceLevel stays within 0..4 and stops at the ends instead of wrapping.
               this.frameNumber = this.game.midlet.sound.clubs[this.teamIndex].aggression;
               if (this.frameNumber == 4) {
                  this.game.midlet.sound.clubs[this.teamIndex].aggression = 4;
               } else {
                  this.game.midlet.sound.clubs[this.teamIndex].aggression = this.frameNumber + 1;
               }

               if (this.menuMode == 3) {
                  this.game.settings.defenceLevels[this.teamSide] = this.game.midlet.sound.clubs[this.teamIndex].aggression;
               }

               this.repaint();
               return;
            }

            if (this.teamIndex == this.game.midlet.canvas.midlet.sound.userClubIndex && this.row == 3) {
               // attackLevel stays within 0..4 and stops at the ends instead of wrapping.
               this.gamesmanshipSetting = this.game.midlet.sound.clubs[this.teamIndex].gamesmanship;
               if (this.gamesmanshipSetting == 4) {
                  this.game.midlet.sound.clubs[this.teamIndex].gamesmanship = 4;
               } else {
                  this.game.midlet.sound.clubs[this.teamIndex].gamesmanship = this.gamesmanshipSetting + 1;
               }

               if (this.menuMode == 3) {
                  this.game.settings.attackLevels[this.teamSide] = this.game.midlet.sound.clubs[this.teamIndex].gamesmanship;
               }

               this.repaint();
               return;
            }

            break;
         }

         if (this.flipped) {
            if (this.actionPending) {
               // actionIndex wraps over 0..5.
               if (this.actionIndex != 0) {
                  --this.actionIndex;
               } else {
                  this.actionIndex = 5;
               }

               this.repaint();
               return;
            }

            break;
         }

         // titleIndex -1 means the row header is selected. Going up from the header jumps to the
         // row's last player, and going up from the first player returns to the header.
         if (this.titleIndex == -1) {
            this.titleIndex = this.game.midlet.sound.clubs[this.teamIndex].countByPosition(this.row) - 1;
            this.mainMode = false;
         } else if (this.titleIndex == 0) {
            this.mainMode = true;
            this.titleIndex = -1;
         } else {
            --this.titleIndex;
         }

         this.repaint();
         return;
      case 2:
         if (this.dragging) {
            if (this.errorShown) {
               return;
            }

            // Rows -1 and 4 can be reached only when menuMode is 3. Otherwise the sub-menu rows
            // stay within 0..3, with no wrap.
            if (this.mainMode) {
               if (this.row == -1) {
                  this.row = -1;
                  return;
               }

               if (this.row == 0 && this.menuMode != 3) {
                  this.row = 0;
                  return;
               }

               this.mainMode = true;
               --this.row;
               this.repaint();
               return;
            }

            break;
         }

         if (this.flipped) {
            // On the contract screen, left and right call changeFormLevel with 2 and 1
            // respectively.
            if (this.inSubMenu) {
               this.game.midlet.sound.changeFormLevel(this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].id, 2);
               this.repaint();
               return;
            }

            if (!this.actionPending && (this.menuMode == 0 || this.menuMode == 1 || this.menuMode == 3)) {
               // Browsing players wraps at both ends. It is allowed only with no action list open
               // and menuMode 0, 1 or 3.
               if (this.selectedPlayer <= 0) {
                  this.selectedPlayer = this.game.midlet.sound.clubs[this.teamIndex].playerCount - 1;
               } else {
                  --this.selectedPlayer;
               }

               this.repaint();
               return;
            }

            break;
         }

         // Outside the sub-menu the rows run 0..3 with no wrap, and moving clears the player
         // selection.
         if (this.mainMode) {
            if (this.row == 0) {
               this.row = 0;
               return;
            }

            this.mainMode = true;
            this.titleIndex = -1;
            --this.row;
            this.repaint();
            return;
         }

         // Left adds the player with moveCursor(true) and right with moveCursor(false). On a
         // player already placed, the key removes them, except a player whose slot is 16.
         if (this.teamIndex == this.game.midlet.sound.userClubIndex) {
            if (this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].injuryReturnDay == -1 && this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].banMatches == 0) {
               this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].moveSquadSlot(true, this.game.midlet.sound.clubs[this.teamIndex]);
            } else if (this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].squadSlot != 16) {
               this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].clearSquadSlot(this.game.midlet.sound.clubs[this.teamIndex]);
            }

            this.repaint();
            return;
         }

         break;
      case 5:
         if (this.dragging) {
            if (this.errorShown) {
               return;
            }

            if (this.mainMode) {
               if (this.row == 4) {
                  this.row = 4;
                  return;
               }

               if (this.row == 3 && this.menuMode != 3) {
                  this.row = 3;
                  return;
               }

               this.mainMode = true;
               ++this.row;
               this.repaint();
               return;
            }

            break;
         }

         if (this.flipped) {
            if (this.inSubMenu) {
               this.game.midlet.sound.changeFormLevel(this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].id, 1);
               this.repaint();
               return;
            }

            if (!this.actionPending && (this.menuMode == 0 || this.menuMode == 1 || this.menuMode == 3)) {
               if (this.selectedPlayer == this.game.midlet.sound.clubs[this.teamIndex].playerCount - 1) {
                  this.selectedPlayer = 0;
               } else {
                  ++this.selectedPlayer;
               }

               this.repaint();
               return;
            }

            break;
         }

         if (this.mainMode) {
            if (this.row == 3) {
               this.row = 3;
               return;
            }

            this.mainMode = true;
            this.titleIndex = -1;
            ++this.row;
            this.repaint();
            return;
         }

         if (this.teamIndex == this.game.midlet.sound.userClubIndex) {
            if (this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].injuryReturnDay == -1 && this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].banMatches == 0) {
               this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].moveSquadSlot(false, this.game.midlet.sound.clubs[this.teamIndex]);
            } else if (this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].squadSlot != 16) {
               this.game.midlet.sound.clubs[this.teamIndex].players[this.selectedPlayer].clearSquadSlot(this.game.midlet.sound.clubs[this.teamIndex]);
            }

            this.repaint();
         }

         break;
      case 6:
         if (this.dragging) {
            if (this.row == -1 && this.pickedFifth) {
               boolean skip;
               do {
                  skip = false;
                  if (this.cursorSlot != 16) {
                     ++this.cursorSlot;
                  } else {
                     this.cursorSlot = 1;
                  }

                  if (this.cursorSlot < 12 && this.game.settings.stats[this.teamSide][this.cursorSlot - 1][3] > 0) {
                     skip = true;
                  } else if (this.game.settings.stats[this.teamSide][this.cursorSlot - 1][3] != 0) {
                     skip = true;
                  }
               } while (skip);

               this.repaint();
               return;
            }

            if (this.row == -1 && this.animating) {
               boolean skip;
               do {
                  skip = false;
                  if (this.fontSize != 16) {
                     ++this.fontSize;
                  } else {
                     this.fontSize = 12;
                  }

                  if (this.game.settings.stats[this.teamSide][this.fontSize - 1][3] != -1) {
                     skip = true;
                  }
               } while (skip);

               this.repaint();
               return;
            }

            if (this.row == 0 && this.teamIndex == this.game.midlet.canvas.midlet.sound.userClubIndex) {
               if (this.mainMode) {
                  int oldFormation;
                  if ((oldFormation = this.game.midlet.sound.clubs[this.teamIndex].formationType) == 0) {
                     this.game.midlet.sound.clubs[this.teamIndex].formationType = 9;
                     this.game.midlet.sound.clubs[this.teamIndex].manager.formation = 9;
                  } else {
                     this.game.midlet.sound.clubs[this.teamIndex].formationType = oldFormation - 1;
                     this.game.midlet.sound.clubs[this.teamIndex].manager.formation = (short) (oldFormation - 1);
                  }

                  if (this.menuMode == 3) {
                     this.game.settings.assignCodes(this.teamSide, oldFormation, this.game.midlet.sound.clubs[this.teamIndex].formationType);
                  }

                  this.game.midlet.sound.clubs[this.teamIndex].assignShirtNumbers();
                  this.repaint();
                  return;
               }

               // Going down walks the same cycle in reverse, entering each bench group at its last
               // row.
               if (this.bench1Selected) {
                  this.bench1Selected = false;
                  this.pickedFirst = true;
                  this.dragRow = this.colors[3];
               } else if (this.bench2Selected) {
                  if (this.dragRow != 1) {
                     --this.dragRow;
                  } else {
                     this.bench2Selected = false;
                     this.bench1Selected = true;
                     this.dragRow = -1;
                  }
               } else if (this.bench3Selected) {
                  if (this.dragRow != 1) {
                     --this.dragRow;
                  } else {
                     this.bench3Selected = false;
                     this.bench2Selected = true;
                     this.dragRow = this.colors[1];
                  }
               } else if (this.pickedFirst) {
                  if (this.dragRow != 1) {
                     --this.dragRow;
                  } else {
                     this.pickedFirst = false;
                     this.bench3Selected = true;
                     this.dragRow = this.colors[2];
                  }
               }

               this.repaint();
               return;
            }

            if (this.row == 1 && this.teamIndex == this.game.midlet.canvas.midlet.sound.userClubIndex) {
               // Going down wraps from 0 to 9, again starting from bonusLevel.
               if (this.bonusLevel == 0) {
                  this.game.midlet.sound.clubs[this.teamIndex].style = 9;
                  this.game.midlet.sound.clubs[this.teamIndex].manager.style = 9;
               } else {
                  this.game.midlet.sound.clubs[this.teamIndex].style = this.bonusLevel - 1;
                  this.game.midlet.sound.clubs[this.teamIndex].manager.style = (short) (this.bonusLevel - 1);
               }

               if (this.menuMode == 3) {
                  this.game.settings.formationIndices[this.teamSide] = this.game.midlet.sound.clubs[this.teamIndex].style;
               }

               this.repaint();
               return;
            }

            if (this.row == 2 && this.teamIndex == this.game.midlet.canvas.midlet.sound.userClubIndex) {
               this.frameNumber = this.game.midlet.sound.clubs[this.teamIndex].aggression;
               if (this.frameNumber == 0) {
                  this.game.midlet.sound.clubs[this.teamIndex].aggression = 0;
               } else {
                  this.game.midlet.sound.clubs[this.teamIndex].aggression = this.frameNumber - 1;
               }

               if (this.menuMode == 3) {
                  this.game.settings.defenceLevels[this.teamSide] = this.game.midlet.sound.clubs[this.teamIndex].aggression;
               }

               this.repaint();
               return;
            }

            if (this.teamIndex == this.game.midlet.canvas.midlet.sound.userClubIndex && this.row == 3) {
               this.gamesmanshipSetting = this.game.midlet.sound.clubs[this.teamIndex].gamesmanship;
               if (this.gamesmanshipSetting == 0) {
                  this.game.midlet.sound.clubs[this.teamIndex].gamesmanship = 0;
               } else {
                  this.game.midlet.sound.clubs[this.teamIndex].gamesmanship = this.gamesmanshipSetting - 1;
               }

               if (this.menuMode == 3) {
                  this.game.settings.attackLevels[this.teamSide] = this.game.midlet.sound.clubs[this.teamIndex].gamesmanship;
               }

               this.repaint();
               return;
            }

            break;
         }

         if (this.flipped) {
            if (this.actionPending) {
               if (this.actionIndex != 5) {
                  ++this.actionIndex;
               } else {
                  this.actionIndex = 0;
               }

               this.repaint();
               return;
            }

            break;
         }

         // Going down from the header selects the first player, and going down from the last
         // player returns to the header.
         if (this.titleIndex == -1) {
            this.mainMode = false;
            this.titleIndex = 0;
         } else if (this.titleIndex == this.game.midlet.sound.clubs[this.teamIndex].countByPosition(this.row) - 1) {
            this.mainMode = true;
            this.titleIndex = -1;
         } else {
            ++this.titleIndex;
         }

         this.repaint();
         return;
      case 8:
         if (this.dragging) {
            if (this.row == -1) {
               if (!this.mainMode) {
                  if (!this.goalkeeperMissing) {
                     this.goalkeeperMissing = true;
                     this.animating = true;
                     this.pickedFifth = false;
                     // This is set to 11 so the first increment of the search lands on slot 12.
                     this.fontSize = 11;
                     boolean skip;
                     do {
                        skip = false;
                        if (this.fontSize != 16) {
                           ++this.fontSize;
                        } else {
                           this.fontSize = 12;
                        }

                        if (this.game.settings.stats[this.teamSide][this.fontSize - 1][3] != -1) {
                           skip = true;
                        }
                     } while (skip);
                  } else if (this.animating) {
                     // The second FIRE confirms. tackles[1] takes the slot chosen with
                     // cursorSlot and tackles[0] the slot chosen with fontSize, both as 0-based
                     // indices.
                     this.game.settings.tackles[1] = this.cursorSlot - 1;
                     // Choosing the slot held in the match's selectedPlayer marks column 3 with 2 and clears
                     // selectedPlayer. Any other accepted slot is marked with 3.
                     if (this.cursorSlot - 1 == this.game.settings.selectedPlayer) {
                        this.game.settings.stats[this.teamSide][this.cursorSlot - 1][3] = 2;
                        this.game.settings.selectedPlayer = -1;
                        this.game.settings.tackles[0] = this.fontSize - 1;
                        this.game.settings.moveUnit(this.teamSide, -2);
                        this.cursorSlot = 1;
                        this.goalkeeperMissing = false;
                        this.animating = false;
                        this.mainMode = true;
                     } else if (this.game.settings.shots[this.teamSide] == 2 && this.game.settings.selectedPlayer != -1 && this.cursorSlot - 1 != this.game.settings.selectedPlayer) {
                        this.errorShown = true;
                        this.cursorSlot = 1;
                        this.goalkeeperMissing = false;
                        this.animating = false;
                        this.mainMode = true;
                     } else {
                        this.game.settings.tackles[0] = this.fontSize - 1;
                        this.game.settings.stats[this.teamSide][this.cursorSlot - 1][3] = 3;
                        this.game.settings.moveUnit(this.teamSide, -2);
                        this.cursorSlot = 1;
                        this.goalkeeperMissing = false;
                        this.animating = false;
                        this.mainMode = true;
                     }
                  } else {
                     this.goalkeeperMissing = false;
                  }

                  this.repaint();
                  return;
               }

               // serviceRepaints makes the toggled state paint before the handler returns.
               if (this.active) {
                  this.active = false;
                  this.repaint();
                  this.serviceRepaints();
                  return;
               }

               this.active = true;
               this.repaint();
               this.serviceRepaints();
               return;
            }

            if (this.teamIndex == this.game.midlet.canvas.midlet.sound.userClubIndex) {
               // Outside a match, FIRE on row 0 toggles. If anyone is assigned, every player
               // leaves and all 16 slots are cleared; otherwise selectLineup(false) is called.
               if (this.row == 0 && this.mainMode && this.menuMode != 3) {
                  if (this.game.midlet.sound.clubs[this.teamIndex].countSelectable() > 0) {
                     for (int i = 0; i < this.game.midlet.sound.clubs[this.teamIndex].playerCount; ++i) {
                        this.game.midlet.sound.clubs[this.teamIndex].players[i].clearSquadSlot(this.game.midlet.sound.clubs[this.teamIndex]);
                     }

                     for (int i = 0; i < 16; ++i) {
                        this.game.midlet.sound.clubs[this.teamIndex].setSlotOccupied(i, false);
                     }
                  } else {
                     this.game.midlet.sound.clubs[this.teamIndex].selectLineup(false);
                  }
               } else if (!this.pendingFlag) {
                  // The first FIRE records which group the drag starts in. Only one of the four
                  // picked flags is set, matching the single group that is selected.
                  if (this.bench1Selected) {
                     this.lastResult = true;
                  } else if (this.bench2Selected) {
                     this.pickedSecond = true;
                  } else if (this.bench3Selected) {
                     this.busy = true;
                  } else if (this.pickedFirst) {
                     this.pickedFourth = true;
                  }

                  // The anchor is the row the drag began on. It is -1 when the pick is in the
                  // lineup group, whose index is always taken as 0.
                  this.dragAnchor = this.dragRow;
                  this.pendingFlag = true;
               } else if (!this.lastResult && this.bench1Selected || this.dragAnchor != this.dragRow && this.pickedSecond && this.bench2Selected || this.dragAnchor != this.dragRow && this.busy && this.bench3Selected
                     || this.dragAnchor != this.dragRow && this.pickedFourth && this.pickedFirst || !this.pickedSecond && this.bench2Selected || !this.busy && this.bench3Selected || !this.pickedFourth && this.pickedFirst) {
                  // Slots share one occupiedSlots index. The lineup row is 0, group 1 rows are
                  // used as they are, group 2 rows add colors[1], and group 3 rows add colors[1] +
                  // colors[2]. For example, with colors[1] = 4 and colors[2] = 4, row 2 of group 3
                  // is index 10.
                  if (this.lastResult) {
                     if (this.bench2Selected) {
                        // During a match (menuMode 3) the exchange goes through swapPlayers
                        // instead of the occupiedSlots logic.
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[0] == 1 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow] == 1) {
                           this.swapSquadSlots(0, this.dragRow);
                        } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[0] == 1 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow] == 0) {
                           this.movePlayer(this.dragRow, 0);
                        } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[0] == 0 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow] == 1) {
                           this.movePlayer(0, this.dragRow);
                        }
                     } else if (this.bench3Selected) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[0] == 1 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1]] == 1) {
                           this.swapSquadSlots(0, this.dragRow + this.colors[1]);
                        } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[0] == 1 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1]] == 0) {
                           this.movePlayer(this.dragRow + this.colors[1], 0);
                        } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[0] == 0 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1]] == 1) {
                           this.movePlayer(0, this.dragRow + this.colors[1]);
                        }
                     } else if (this.pickedFirst) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[0] == 1 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[2] + this.colors[1]] == 1) {
                           this.swapSquadSlots(0, this.dragRow + this.colors[2] + this.colors[1]);
                        } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[0] == 1 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[2] + this.colors[1]] == 0) {
                           this.movePlayer(this.dragRow + this.colors[2] + this.colors[1], 0);
                        } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[0] == 0 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[2] + this.colors[1]] == 1) {
                           this.movePlayer(0, this.dragRow + this.colors[2] + this.colors[1]);
                        }
                     }
                  } else if (this.pickedSecond) {
                     if (this.bench1Selected) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor] != 0 || this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[0] != 0) {
                           if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor] == 1 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[0] == 1) {
                              this.swapSquadSlots(this.dragAnchor, 0);
                           } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor] == 1 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[0] == 0) {
                              this.movePlayer(0, this.dragAnchor);
                           } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor] == 0 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[0] == 1) {
                              this.movePlayer(this.dragAnchor, 0);
                           }
                        }
                     } else if (this.bench2Selected) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor] != 0 || this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow] != 0) {
                           if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor] == 1 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow] == 1) {
                              this.swapSquadSlots(this.dragAnchor, this.dragRow);
                           } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor] == 1 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow] == 0) {
                              this.movePlayer(this.dragRow, this.dragAnchor);
                           } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor] == 0 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow] == 1) {
                              this.movePlayer(this.dragAnchor, this.dragRow);
                           }
                        }
                     } else if (this.bench3Selected) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor] != 0 || this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1]] != 0) {
                           if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor] == 1 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1]] == 1) {
                              this.swapSquadSlots(this.dragAnchor, this.dragRow + this.colors[1]);
                           } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor] == 1 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1]] == 0) {
                              this.movePlayer(this.dragRow + this.colors[1], this.dragAnchor);
                           } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor] == 0 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1]] == 1) {
                              this.movePlayer(this.dragAnchor, this.dragRow + this.colors[1]);
                           }
                        }
                     } else if (this.pickedFirst) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor] != 0 || this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1] + this.colors[2]] != 0) {
                           if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor] == 1 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1] + this.colors[2]] == 1) {
                              this.swapSquadSlots(this.dragAnchor, this.dragRow + this.colors[1] + this.colors[2]);
                           } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor] == 1 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1] + this.colors[2]] == 0) {
                              this.movePlayer(this.dragRow + this.colors[1] + this.colors[2], this.dragAnchor);
                           } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor] == 0 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1] + this.colors[2]] == 1) {
                              this.movePlayer(this.dragAnchor, this.dragRow + this.colors[1] + this.colors[2]);
                           }
                        }
                     }
                  } else if (this.busy) {
                     if (this.bench1Selected) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1]] != 0 || this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[0] != 0) {
                           if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1]] == 1 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[0] == 1) {
                              this.swapSquadSlots(this.dragAnchor + this.colors[1], 0);
                           } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1]] == 1 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[0] == 0) {
                              this.movePlayer(0, this.dragAnchor + this.colors[1]);
                           } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1]] == 0 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[0] == 1) {
                              this.movePlayer(this.dragAnchor + this.colors[1], 0);
                           }
                        }
                     } else if (this.bench2Selected) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1]] != 0 || this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow] != 0) {
                           if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1]] == 1 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow] == 1) {
                              this.swapSquadSlots(this.dragAnchor + this.colors[1], this.dragRow);
                           } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1]] == 1 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow] == 0) {
                              this.movePlayer(this.dragRow, this.dragAnchor + this.colors[1]);
                           } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1]] == 0 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow] == 1) {
                              this.movePlayer(this.dragAnchor + this.colors[1], this.dragRow);
                           }
                        }
                     } else if (this.bench3Selected) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1]] != 0 || this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1]] != 0) {
                           if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1]] == 1 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1]] == 1) {
                              this.swapSquadSlots(this.dragAnchor + this.colors[1], this.dragRow + this.colors[1]);
                           } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1]] == 1 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1]] == 0) {
                              this.movePlayer(this.dragRow + this.colors[1], this.dragAnchor + this.colors[1]);
                           } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1]] == 0 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1]] == 1) {
                              this.movePlayer(this.dragAnchor + this.colors[1], this.dragRow + this.colors[1]);
                           }
                        }
                     } else if (this.pickedFirst) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1]] != 0
                              || this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1] + this.colors[2]] != 0) {
                           if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1]] == 1
                                 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1] + this.colors[2]] == 1) {
                              this.swapSquadSlots(this.dragAnchor + this.colors[1], this.dragRow + this.colors[1] + this.colors[2]);
                           } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1]] == 1
                                 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1] + this.colors[2]] == 0) {
                              this.movePlayer(this.dragRow + this.colors[1] + this.colors[2], this.dragAnchor + this.colors[1]);
                           } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1]] == 0
                                 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1] + this.colors[2]] == 1) {
                              this.movePlayer(this.dragAnchor + this.colors[1], this.dragRow + this.colors[1] + this.colors[2]);
                           }
                        }
                     }
                  } else if (this.pickedFourth) {
                     if (this.bench1Selected) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1] + this.colors[2]] != 0 || this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[0] != 0) {
                           if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1] + this.colors[2]] == 1 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[0] == 1) {
                              this.swapSquadSlots(this.dragAnchor + this.colors[1] + this.colors[2], 0);
                           } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1] + this.colors[2]] == 1 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[0] == 0) {
                              this.movePlayer(0, this.dragAnchor + this.colors[1] + this.colors[2]);
                           } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1] + this.colors[2]] == 0 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[0] == 1) {
                              this.movePlayer(this.dragAnchor + this.colors[1] + this.colors[2], 0);
                           }
                        }
                     } else if (this.bench2Selected) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1] + this.colors[2]] != 0 || this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow] != 0) {
                           if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1] + this.colors[2]] == 1 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow] == 1) {
                              this.swapSquadSlots(this.dragAnchor + this.colors[1] + this.colors[2], this.dragRow);
                           } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1] + this.colors[2]] == 1 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow] == 0) {
                              this.movePlayer(this.dragRow, this.dragAnchor + this.colors[1] + this.colors[2]);
                           } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1] + this.colors[2]] == 0 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow] == 1) {
                              this.movePlayer(this.dragAnchor + this.colors[1] + this.colors[2], this.dragRow);
                           }
                        }
                     } else if (this.bench3Selected) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1] + this.colors[2]] != 0
                              || this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1]] != 0) {
                           if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1] + this.colors[2]] == 1
                                 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1]] == 1) {
                              this.swapSquadSlots(this.dragAnchor + this.colors[1] + this.colors[2], this.dragRow + this.colors[1]);
                           } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1] + this.colors[2]] == 1
                                 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1]] == 0) {
                              this.movePlayer(this.dragRow + this.colors[1], this.dragAnchor + this.colors[1] + this.colors[2]);
                           } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1] + this.colors[2]] == 0
                                 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1]] == 1) {
                              this.movePlayer(this.dragAnchor + this.colors[1] + this.colors[2], this.dragRow + this.colors[1]);
                           }
                        }
                     } else if (this.pickedFirst) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1] + this.colors[2]] != 0
                              || this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1] + this.colors[2]] != 0) {
                           if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1] + this.colors[2]] == 1
                                 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1] + this.colors[2]] == 1) {
                              this.swapSquadSlots(this.dragAnchor + this.colors[1] + this.colors[2], this.dragRow + this.colors[1] + this.colors[2]);
                           } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1] + this.colors[2]] == 1
                                 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1] + this.colors[2]] == 0) {
                              this.movePlayer(this.dragRow + this.colors[1] + this.colors[2], this.dragAnchor + this.colors[1] + this.colors[2]);
                           } else if (this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1] + this.colors[2]] == 0
                                 && this.game.midlet.sound.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1] + this.colors[2]] == 1) {
                              this.movePlayer(this.dragAnchor + this.colors[1] + this.colors[2], this.dragRow + this.colors[1] + this.colors[2]);
                           }
                        }
                     }
                  }

                  this.pendingFlag = false;
                  this.lastResult = false;
                  this.pickedSecond = false;
                  this.busy = false;
                  this.pickedFourth = false;
               } else if (this.lastResult || this.pickedSecond || this.busy || this.pickedFourth) {
                  this.pendingFlag = false;
                  this.lastResult = false;
                  this.pickedSecond = false;
                  this.busy = false;
                  this.pickedFourth = false;
               }

               // The lineup is rebuilt after every FIRE in this branch, including a cancelled
               // drag.
               this.game.midlet.sound.clubs[this.teamIndex].rebuildLineup();
               this.repaint();
               return;
            }

            break;
         }

         if (this.flipped) {
            return;
         }

         // FIRE on a player opens the detail view, and menuMode 2 becomes 3 on entry. FIRE on a
         // row header only toggles active.
         if (!this.mainMode) {
            if (this.menuMode == 0) {
               this.menuMode = 0;
            } else if (this.menuMode == 1) {
               this.menuMode = 1;
            } else if (this.menuMode == 2) {
               this.menuMode = 3;
            }

            this.flipped = true;
         } else if (this.active) {
            this.active = false;
         } else {
            this.active = true;
         }

         this.repaint();
         return;
      default:
         break;
      }
   }

	public final void keyRepeated(int key) {
		if (hasRepeatEvents()) {
			// Only repeats of the four direction game actions (UP, LEFT, RIGHT, DOWN) are
			// forwarded, so holding any other key never repeats a squad or transfer action.
			if (getGameAction(key) == 1 || getGameAction(key) == 6 || getGameAction(key) == 2 || getGameAction(key) == 5) {
				keyPressed(key);
			}
		}
	}

	public final String getText(int index) {
		return game.midlet.sound.getMessage(index);
	}

	// Handles an action the user takes on a player of another club.
	public final void handleTransferAction(int team, int player, int action) {
		String msgText;
		int delta;
		int valuation;
		int userTeam = game.midlet.sound.userClubIndex;
		int conditionIndex;
		CharacterState p = game.midlet.sound.clubs[team].players[player];
		game.midlet.sound.messageArgs[0] = p.getFullName();
		msgText = "";
		boolean b15 = false;
		// A slotCount of -99 marks a player no action applies to, so only message 143 is posted.
		if (p.bidCount == -99) {
			msgText = getText(143);
		} else {
			delta = game.midlet.sound.clubs[team].standing - game.midlet.sound.clubs[userTeam].standing;
			valuation = game.midlet.sound.rateWillingnessToMove(delta, player, team);

			if (action == 0) {

				// Action 0 toggles the shortlist. Adding sets flag 2 and the group, while removing
				// clears the group and the entry.
				if (game.midlet.sound.clubs[game.midlet.sound.userClubIndex].shortlist.contains(team, game.midlet.sound.clubs[team].players[player].id) == false) {

					// Once the shortlist holds 10 entries, nothing is added and confirmPending is
					// raised instead.
					if (game.midlet.sound.clubs[userTeam].shortlist.size == 10) {
						confirmPending = true;
					} else {

						p.setStatusFlag(2, true);
						p.addInterestedClub(game.midlet.sound.userClubIndex);
						game.midlet.sound.clubs[userTeam].shortlist.add(game.midlet.sound.clubs[team].players[player].id, team, -1);

					}

				} else {

					game.midlet.sound.clubs[team].players[player].removeInterestedClub(userTeam);
					game.midlet.sound.clubs[userTeam].shortlist.remove(team, game.midlet.sound.clubs[team].players[player].id);

				}

				b15 = true;
			} else if (action == 1) {
				game.midlet.sound.clubs[userTeam].manager.attributeProgress[6]++;
				if (valuation < -50) {
					msgText = getText(127);
				} else if (valuation >= -50 && valuation <= 25) {
					msgText = getText(128);
				} else if (valuation > 25) {
					msgText = getText(129);
				}
			} else if (action == 2) {
				if (game.midlet.sound.clubs[team].players[player].hasBidFrom(game.midlet.sound.userClubIndex)) {

					game.midlet.sound.cancelBid(team, player, game.midlet.sound.userClubIndex);
					game.midlet.sound.messageArgs[4] = game.midlet.sound.clubs[userTeam].chairman;
					game.midlet.sound.messageArgs[1] = game.midlet.sound.clubs[team].teamName;
					if (team < 20) {
						msgText = getText(130);
					} else {
						msgText = getText(131);
					}
					game.midlet.sound.clubs[team].inbox.remove(5, p.getFullName(), game.midlet.sound.clubs[team].players[player].id);
				} else {
					game.midlet.sound.messageArgs[4] = game.midlet.sound.clubs[userTeam].chairman;
					game.midlet.sound.messageArgs[5] = game.midlet.sound.clubs[userTeam].stadiumName;
					game.midlet.sound.messageArgs[1] = game.midlet.sound.clubs[team].teamName;
					if (p.hasBidFrom(userTeam)) {
						b15 = true;
					} else if (p.bidCount <= 2 && p.countInterestedClubs() <= 2 && game.midlet.sound.seasonWeek != 52) {
						// Bidding again in the current or the following week of nextValue gives
						// message 220 instead.
						if (p.bidDeadline == game.midlet.sound.day + 1 || p.bidDeadline == game.midlet.sound.day) {
							game.midlet.sound.messageArgs[5] = p.getFullName();
							msgText = game.midlet.sound.getMessage(220);
						} else {
							// The pending bid, the other club's inbox entry of type 5 and the
							// shortlist entry stamped with the week are all added together.
							// Withdrawing above removes the pending bid and that inbox entry
							// again.
							game.midlet.sound.clubs[team].players[player].addBid(game.midlet.sound.day, -1, userTeam, game.random);
							game.midlet.sound.clubs[team].inbox.add(5, game.midlet.sound.clubs[userTeam].teamName, p.getFullName(), -1, game.midlet.sound.clubs[team].players[player].id, -1);
							game.midlet.sound.clubs[userTeam].shortlist.add(game.midlet.sound.clubs[team].players[player].id, team, game.midlet.sound.day);
							p.setStatusFlag(2, true);
							p.addInterestedClub(userTeam);
							// A successful bid posts no message of its own to the user.
							b15 = true;
						}
					} else {
						msgText = getText(132);
					}
				}
			} else if (action == 3) {
				game.midlet.sound.messageArgs[1] = game.midlet.sound.clubs[team].teamName;
				// Math.abs of a remainder by 30 keeps the roll in 0..29, whatever the sign of
				// nextInt().
				conditionIndex = Math.abs(game.random.nextInt() % 30);
				int threshold = 25;
				if (game.midlet.sound.clubs[userTeam].manager.attributes[11]) {
					threshold = 20;
				}
				// Success on this branch needs a roll of at least the threshold, so the chance is
				// 5 in 30 by default and 10 in 30 when CAPTURED_CELLS[11] lowers it to 20.
				if (actionCount < 2 && hoverRow != player && ((p.morale > 25 && p.morale < 45) || (p.morale > 55 && p.morale < 75)) && (p.appearances < 1 || conditionIndex <= 10)) {
					msgText = getText(133);
				} else if (actionCount < 2 && hoverRow != player && p.banMatches > 0 && conditionIndex >= threshold) {
					msgText = getText(135);
					p.banMatches += 3;
					game.midlet.sound.clubs[userTeam].manager.teamRating += 5;
				} else {
					msgText = getText(136);
				}
			} else if (action == 4) {
				game.midlet.sound.clubs[userTeam].manager.attributeProgress[6]++;
				conditionIndex = Math.abs(game.random.nextInt() % 2);
				if (valuation < -50) {
					msgText = getText(137);
				} else if (valuation >= -50 && valuation < -25) {
					msgText = getText(138);
				} else if (valuation >= -25 && valuation <= 25) {
					if (conditionIndex == 0) {
						msgText = getText(139);
					} else {
						msgText = getText(140);
					}
				} else if (valuation > 25) {
					if (conditionIndex == 0) {
						msgText = getText(141);
					} else {
						msgText = getText(142);
					}
				}
			} else if (action == 5) {
				game.midlet.sound.fillSearchResult(team, userTeam, player, 0);
				conditionIndex = 0;
				// addOffer fills matchSlots[0]. Slot 4, the rating 0..5 (0 best), is used as a 1-based
				// index into the table built from 41; the best rating 0 reads entry 0, as 1 does.
				valuation = game.midlet.sound.searchResults[0][4];
				String s = "";
				String s2 = "";
				game.midlet.sound.buildNameTable(41);
				s = game.midlet.sound.nameTable[valuation > 0 ? valuation - 1 : 0];
				valuation = game.midlet.sound.searchResults[0][2];
				// Slot 2 is banded into table entries 5..9. Exactly 0 falls in the first band.
				if (valuation <= 0 && valuation > -30) {
					s2 = game.midlet.sound.nameTable[5];
				} else if (valuation <= -30 && valuation > -75) {
					s2 = game.midlet.sound.nameTable[6];
				} else if (valuation <= -75) {
					s2 = game.midlet.sound.nameTable[7];
				} else if (valuation >= 1 && valuation < 75) {
					s2 = game.midlet.sound.nameTable[8];
				} else if (valuation >= 75) {
					s2 = game.midlet.sound.nameTable[9];
				}
				msgText = "Your scout's report detailing the playing ability and overall value of " + game.midlet.sound.clubs[team].teamName + "'s " + p.getFullName() + " reads " + s + ". It seems there is " + s2 + " he would be willing to move to " + game.midlet.sound.clubs[userTeam].stadiumName + ".";
			}
		}
		// Cleared whatever the outcome. An empty message or a set b15 means nothing is posted to
		// the user's inbox.
		actionPending = false;
		if (msgText.compareTo("") == 0) b15 = true;
		if (!b15) {
			game.midlet.sound.clubs[userTeam].inbox.add(0, msgText, "", 0, 0, -1);
		}

	}

	// Handles an action the user takes on a player of his own squad.
	public final void handleSquadAction(int team, int player, int action) {
		String msgText;

		int delta;
		int conditionIndex;
		CharacterState p = game.midlet.sound.clubs[team].players[player];
		game.midlet.sound.messageArgs[0] = p.getFullName();
		msgText = "";
		boolean b15 = false;
		if (p.bidCount != -99) {
			delta = 0;
			int miscount = 0;
			// Shared nudge for every squad action: a roll of 0 gives +1, a roll of 1 gives -1, and
			// the other four give 0.
			conditionIndex = Math.abs(game.random.nextInt() % 6);
			if (conditionIndex == 0) {
				miscount = 1;
			} else if (conditionIndex == 1) {
				miscount = -1;
			}
			if (action == 0) {
				// hoverRow blocks two actions in a row on the same player, and actionCount caps
				// the total. Neither is reset here.
				if (p.appearances < 3 && actionCount < 5 && hoverRow != player && ((p.morale > 25 && p.morale < 45) || (p.morale > 55 && p.morale < 75))) {
					(actionCount)++;
					hoverRow = player;
					p.morale -= 10;
					msgText = getText(144);
				} else if (actionCount < 5 && hoverRow != player && ((p.morale > 25 && p.morale < 45) || (p.morale > 55 && p.morale < 75))) {
					(actionCount)++;
					hoverRow = player;
					if (game.midlet.sound.clubs[team].matchesPlayed == 0) {
						delta = 0;
					} else {
						short value = p.history[0];
						if (value < 300) {
							delta = -5;
						} else if (value >= 300 && value < 450) {
							delta = -3;
						} else if (value >= 450 && value < 550) {
							delta = -2;
						} else if (value >= 550 && value < 650) {
							delta = 0;
						} else if (value >= 650 && value < 800) {
							delta = 2;
						} else if (value >= 800 && value < 950) {
							delta = 4;
						} else if (value >= 950) {
							delta = 5;
						}
					}
					// The roll is 2..7, the rank-based delta is -5..5 and the nudge is -1..1, so
					// the total lies in -4..13. For example, history[0] of 500 gives delta -2, and
					// a roll of 4 with no nudge makes 2, which lands in the 1..11 band: +3 morale.
					conditionIndex = Math.abs(game.random.nextInt() % 6) + 2;
					conditionIndex += delta;
					conditionIndex += miscount;
					if (conditionIndex > 0 && conditionIndex <= 11) {
						p.morale += 3;
						msgText = getText(145);
					} else if (conditionIndex > 11) {
						p.morale += 8;
						msgText = getText(146);
					} else if (conditionIndex == 0) {
						msgText = getText(147);
					} else if (conditionIndex < 0 && conditionIndex >= -2) {
						p.morale -= 3;
						msgText = getText(148);
						game.midlet.sound.clubs[team].moodReasons[player] = 3;
					} else {
						p.morale -= 10;
						msgText = getText(149);
						game.midlet.sound.clubs[team].moodReasons[player] = 3;
					}
				} else {
					msgText = getText(150);
				}
			} else if (action == 1) {
				int oldCap = game.midlet.sound.clubs[team].captainId;
				int oldCapIndex = game.midlet.sound.clubs[team].findPlayerIndexById(oldCap);
				// A repeated or over-limit captaincy action skips the morale rolls and just
				// toggles captainId.
				if (actionCount < 1 && hoverRow != player) {
					if (oldCap == p.id && p.injuryReturnDay == -1 && p.banMatches <= 0) {

						conditionIndex = Math.abs(game.random.nextInt() % 3);
						if (conditionIndex == 0 && p.history[0] >= 7 && p.squadSlot != 16) {
							msgText = getText(151);
							p.morale -= 15;
							game.midlet.sound.clubs[team].moodReasons[player] = 3;
						} else if (conditionIndex == 1) {
							msgText = getText(152);
							p.morale -= 5;
							game.midlet.sound.clubs[team].moodReasons[player] = 3;
						} else {
							msgText = getText(153);
							p.morale += 5;
						}

						game.midlet.sound.clubs[team].captainId = -1;

					} else if (p.squadSlot < 11) {
						msgText = getText(154);
						// The old captain is only penalised when there is one, and only when his
						// cooldown is -1 and he has no comboPoints.
						if (oldCap != -1 && game.midlet.sound.clubs[team].players[oldCapIndex].injuryReturnDay == -1 && game.midlet.sound.clubs[team].players[oldCapIndex].banMatches <= 0) {
							game.midlet.sound.clubs[team].players[oldCapIndex].morale -= 10;
							msgText += "  Your current captain " + game.midlet.sound.clubs[team].players[oldCapIndex].getFullName() + ", is not impressed. PLAYER'S MORALE-10.";
							game.midlet.sound.clubs[team].moodReasons[oldCapIndex] = 3;
						}
						game.midlet.sound.clubs[team].captainId = p.id;
						p.morale += 5;

						if (p.mediaRating < 40) {
							game.midlet.sound.clubs[team].inbox.add(0, getText(155), "", 0, 0, 0);
							game.midlet.sound.clubs[team].manager.teamRating -= 5;
						} else if (p.mediaRating > 75) {
							game.midlet.sound.clubs[team].inbox.add(0, getText(156), "", 0, 0, 0);
						}
					} else {
						game.midlet.sound.clubs[team].captainId = p.id;
						b15 = true;
						if (p.mediaRating < 40) {
							game.midlet.sound.clubs[team].inbox.add(0, getText(155), "", 0, 0, 0);
							game.midlet.sound.clubs[team].manager.teamRating -= 5;
						} else if (p.mediaRating > 75) {
							game.midlet.sound.clubs[team].inbox.add(0, getText(156), "", 0, 0, 0);
						}
					}
				} else {
					if (oldCap == p.id) {
						game.midlet.sound.clubs[team].captainId = -1;
					} else {
						game.midlet.sound.clubs[team].captainId = p.id;
					}
				}
				(actionCount)++;
				hoverRow = player;
			} else if (action == 3) {
				if (p.appearances < 3 && actionCount < 5 && hoverRow != player && ((p.morale > 25 && p.morale < 45) || (p.morale > 55 && p.morale < 75))) {
					(actionCount)++;
					hoverRow = player;
					p.morale -= 10;
					msgText = getText(163);
				} else if (actionCount < 5 && p.morale > 35) {
					(actionCount)++;
					hoverRow = player;
					if (game.midlet.sound.clubs[team].matchesPlayed == 0) {
						delta = 0;
					} else {
						short value = p.history[0];
						if (value < 300) {
							delta = 5;
						} else if (value >= 300 && value < 450) {
							delta = 3;
						} else if (value >= 450 && value < 550) {
							delta = 2;
						} else if (value >= 550 && value < 650) {
							delta = 0;
						} else if (value >= 650 && value < 800) {
							delta = -2;
						} else if (value >= 800 && value < 950) {
							delta = -4;
						} else if (value >= 950) {
							delta = -5;
						}
					}
					conditionIndex = Math.abs(game.random.nextInt() % 6);
					conditionIndex += delta;
					conditionIndex += miscount;
					// Player type shifts the roll: type 0 adds 5, type 1 adds 2 and type 3
					// subtracts 3.
					int typeIndex = p.mapTypeToIndex();
					if (typeIndex == 0) {
						conditionIndex += 5;
					} else if (typeIndex == 1) {
						conditionIndex += 2;
					} else if (typeIndex == 3) {
						conditionIndex -= 3;
					}
					if (conditionIndex > 0 && conditionIndex <= 11) {
						msgText = getText(164);
					} else if (conditionIndex > 11) {
						p.morale += 2;
						msgText = getText(165);
					} else if (conditionIndex == 0) {
						msgText = getText(166);
					} else if (conditionIndex < 0 && conditionIndex >= -2) {
						p.morale -= 5;
						msgText = getText(167);
						game.midlet.sound.clubs[team].moodReasons[player] = 3;
					} else {
						p.morale -= 15;
						msgText = getText(168);
						game.midlet.sound.clubs[team].moodReasons[player] = 3;
					}
				} else {
					msgText = getText(169);
				}
			} else if (action == 4) {
				if (game.midlet.sound.clubs[team].matchesPlayed == 0) {
					delta = 0;
				} else {
					short value = p.averageRating;
					if (value < 300) {
						delta = 5;
					} else if (value >= 300 && value < 450) {
						delta = 3;
					} else if (value >= 450 && value < 550) {
						delta = 2;
					} else if (value >= 550 && value < 650) {
						delta = 0;
					} else if (value >= 650 && value < 800) {
						delta = -2;
					} else if (value >= 800 && value < 950) {
						delta = -4;
					} else if (value >= 950) {
						delta = -5;
					}
				}
				int value = p.morale;
				if (value < 300) {
					delta += 5;
				} else if (value >= 300 && value < 450) {
					delta += 3;
				} else if (value >= 450 && value < 550) {
					delta += 2;
				} else if (value >= 550 && value < 650) {
					delta += 0;
				} else if (value >= 650 && value < 800) {
					delta -= 2;
				} else if (value >= 800 && value < 950) {
					delta += 4;
				} else if (value >= 950) {
					delta -= 5;
				}
				conditionIndex = Math.abs(game.random.nextInt() % 6);
				conditionIndex += delta;
				conditionIndex += miscount;
				int typeIndex = p.mapTypeToIndex();
				if (typeIndex == 0) {
					conditionIndex += 5;
				} else if (typeIndex == 1) {
					conditionIndex += 2;
				} else if (typeIndex == 3) {
					conditionIndex -= 3;
				}
				if (p.isTransferListed()) {
					// While statusFlags[4] is set, only message 170 is produced and the player
					// stays on the transfer list.
					if (p.statusFlags[4]) {
						msgText = getText(170);
					} else {
						if (actionCount < 5 && hoverRow != player && ((p.morale > 25 && p.morale < 45) || (p.morale > 55 && p.morale < 75))) {
							(actionCount)++;
							hoverRow = player;
							if (conditionIndex > 0 && conditionIndex <= 11) {
								p.morale -= 3;
								game.midlet.sound.clubs[team].moodReasons[player] = 3;
							} else if (conditionIndex > 11) {
								p.morale -= 3;
								msgText = getText(171);
								game.midlet.sound.clubs[team].moodReasons[player] = 3;
							} else if (conditionIndex == 0) {
								p.morale -= 2;
								msgText = getText(172);
							} else if (conditionIndex < 0 && conditionIndex >= -2) {
								p.morale += 5;
								msgText = getText(173);
							} else {
								p.morale -= 8;
								msgText = getText(174);
								game.midlet.sound.clubs[team].moodReasons[player] = 3;
							}
						} else {
							b15 = true;
						}
						// The listing is changed even when b15 suppresses the message, so the list
						// and flag 3 always end up consistent with each other.
						game.midlet.sound.transfers.remove(team, p.id);
						p.setStatusFlag(3, false);
					}
				} else {
					if (actionCount < 5 && hoverRow != player && ((p.morale > 25 && p.morale < 45) || (p.morale > 55 && p.morale < 75))) {
						(actionCount)++;
						hoverRow = player;
						// For example, deadline 200 and week 25 give 20 < 25, so this message
						// wins over the roll. A deadline of 0 never triggers it.
						if ((p.joinedDay - 180) < game.midlet.sound.day && (p.joinedDay != 0)) {
							msgText = getText(175);
							game.midlet.sound.clubs[team].moodReasons[player] = 3;
							if (p.morale > 40) {
								// Morale above 40 is capped at 39 rather than reduced by 5, so 41
								// becomes 39 while exactly 40 becomes 35.
								p.morale = 39;
							} else {
								p.morale -= 5;
							}
						} else if (conditionIndex > 0 && conditionIndex <= 11) {
							msgText = getText(176);
						} else if (conditionIndex > 11) {
							msgText = getText(177);
						} else if (conditionIndex == 0) {
							p.morale -= 2;
							msgText = getText(178);
						} else if (conditionIndex < 0 && conditionIndex >= -2) {
							p.morale -= 5;
							msgText = getText(179);
							game.midlet.sound.clubs[team].moodReasons[player] = 3;
						} else {
							p.morale -= 8;
							msgText = getText(180);
							game.midlet.sound.clubs[team].moodReasons[player] = 3;
						}
					} else {
						b15 = true;
					}
					game.midlet.sound.transfers.add(game.midlet.sound.clubs[team].players[player].id, team, -1);
					p.setStatusFlag(3, true);
				}
			} else if (action == 5) {
				// A transfer confirmation is shown by the next paint, which the repaint below
				// requests.
				complete = true;
				if (p.isTransferListed()) {
					game.midlet.sound.transfers.remove(team, p.id);
				}
			} else {
				// Any action number not handled above, including 2, only produces message 143.
				msgText = getText(143);
			}
			actionPending = false;
			if (msgText.compareTo("") == 0) b15 = true;
			if (!b15) {
				game.midlet.sound.clubs[team].inbox.add(0, msgText, "", 0, 0, 0);
			}
			if (complete) {
				repaint();
			}
		}

	}

	final String getPlayerLabel(int team, int player) {
		// Cursor 16 gets no label. Cursor 11 and up shows cursor+1 (cursor 12 gives "13. "), and
		// lower cursors show that slot's shirt number.
		if (game.midlet.sound.clubs[team].players[player].squadSlot == 16) {
			return "";
		} else if (game.midlet.sound.clubs[team].players[player].squadSlot >= 11) {
			return "" + (game.midlet.sound.clubs[team].players[player].squadSlot + 1) + ". ";
		} else {
			return "" + game.midlet.sound.clubs[team].shirtNumbers[game.midlet.sound.clubs[team].players[player].squadSlot] + ". ";
		}
	}


	///////////////////////
	//Draw Shirt Icon
	//////////////////////
	final void drawSwapIcon(final Graphics g,  final int iconXShift, final int iconYShift, final int col, final int borderCol)
	{
		
		g.setColor( col );
		g.fillRect( 11 + iconXShift, 45 + iconYShift, 13, 15);
		g.drawLine( 5 + iconXShift, 52 + iconYShift, 11 + iconXShift, 46 + iconYShift);
		g.drawLine( 6 + iconXShift, 52 + iconYShift, 11 + iconXShift, 47 + iconYShift);
		g.drawLine( 6 + iconXShift, 53 + iconYShift, 11 + iconXShift, 48 + iconYShift);
		
		g.drawLine( 7 + iconXShift, 53 + iconYShift, 11 + iconXShift, 48 + iconYShift);
		g.drawLine( 7 + iconXShift, 54 + iconYShift, 11 + iconXShift, 48 + iconYShift);
		
		
		g.drawLine( 30 + iconXShift, 52 + iconYShift, 24 + iconXShift, 46 + iconYShift);
		g.drawLine( 29 + iconXShift, 52 + iconYShift, 24 + iconXShift, 47 + iconYShift);
		g.drawLine( 29 + iconXShift, 53 + iconYShift, 24 + iconXShift, 47 + iconYShift);
		g.drawLine( 28 + iconXShift, 53 + iconYShift, 24 + iconXShift, 48 + iconYShift);
		g.drawLine( 27 + iconXShift, 53 + iconYShift, 24 + iconXShift, 48 + iconYShift);
		g.drawLine( 27 + iconXShift, 54 + iconYShift, 24 + iconXShift, 48 + iconYShift);
		
		
		// The outline is traced from index 0 to 10. Index 10 repeats index 0, at (4, 52) before
		// shift, so the outline closes.
		iconX[10] = 4 + iconXShift;
		iconX[9] = 7 + iconXShift;
		iconX[8] = 11 + iconXShift;
		iconX[7] = 11 + iconXShift;
		iconX[6] = 24 + iconXShift;
		iconX[5] = 24 + iconXShift;
		iconX[4] = 27 + iconXShift;
		iconX[3] = 31 + iconXShift;
		iconX[2] = 24 + iconXShift;
		iconX[1] = 11 + iconXShift;
		iconX[0] = 4 + iconXShift;

		iconY[10] = 52 + iconYShift;
		iconY[9] = 55 + iconYShift;

		iconY[8] = 50 + iconYShift;
		iconY[7] = 60 + iconYShift;
		iconY[6] = 60 + iconYShift;
		iconY[5] = 50 + iconYShift;
		
		iconY[4] = 55 + iconYShift;
		iconY[3] = 52 + iconYShift;
		iconY[2] = 45 + iconYShift;
		iconY[1] = 45 + iconYShift;
		iconY[0] = 52 + iconYShift;
		
				
		g.setColor( borderCol );
			
			game.drawPolygonOutline(g, iconX, iconY);
	}
	
		/**
		 * Swaps only columns 9, 11 and 12 between rows hoverPlayer and playerB of the teamSide lineup.
		 * All other columns stay with their row. hoverPlayer, playerB and teamSide start out of range,
		 * so they must be set first.
		 */
		final void swapPlayers()
	{
		int tmpPlayerPos = 0;
		int tmpPlayerSortOrder = 0;
		int tmpPlayerUpgradePath = 0;

							//Swap the two players' entries
							tmpPlayerPos =   game.settings.stats[ teamSide ][hoverPlayer][9] ;
							tmpPlayerSortOrder =   game.settings.stats[ teamSide ][hoverPlayer][11] ;
							tmpPlayerUpgradePath =   game.settings.stats[ teamSide ][hoverPlayer][12] ;
							// Row A's three values must already be saved above, because this
							// overwrites them.
							game.settings.stats[ teamSide ][hoverPlayer][9]  =  game.settings.stats[ teamSide ][playerB][ 9]  ;
							game.settings.stats[ teamSide ][hoverPlayer][11]  =  game.settings.stats[ teamSide ][playerB][ 11]  ;
							game.settings.stats[ teamSide ][hoverPlayer][12]  =  game.settings.stats[ teamSide ][playerB][ 12]  ;
							game.settings.stats[ teamSide ][playerB][9]  =   tmpPlayerPos   ;
							game.settings.stats[ teamSide ][playerB][11]  =   tmpPlayerSortOrder  ;
							game.settings.stats[ teamSide ][playerB][12]  =   tmpPlayerUpgradePath  ;

	}
	
	
/**
 * Each player takes the other's index as cursor. Only .cursor is written, so both startingXI lookups
 * read the same entries they started with.
 */
final void swapSquadSlots(  int idA, int idB )
{
		game.midlet.sound.clubs[   teamIndex  ]. players[  game.midlet.sound.clubs[   teamIndex  ]. startingXI[   idA  ]].squadSlot =  ( byte     ) idB  ;
		game.midlet.sound.clubs[   teamIndex  ]. players[  game.midlet.sound.clubs[   teamIndex  ]. startingXI[   idB  ]] .squadSlot =  ( byte     ) idA ; 
}

/**
 * Only the player at startingXI[idB] gets a new cursor (idA). The player at idA keeps its slot here.
 */
final void movePlayer(  int idA, int idB )
{

game.midlet.sound.clubs[   teamIndex  ].setSlotOccupied(   idA  ,true);
game.midlet.sound.clubs[   teamIndex  ].setSlotOccupied(   idB  ,false); 
game.midlet.sound.clubs[   teamIndex  ]. players[  game.midlet.sound.clubs[   teamIndex  ]. startingXI[   idB  ]] .squadSlot =  ( byte     ) idA ; 
}
	


	final void	paintLineup( final Graphics g, final int shift, final int squadPos, final String text, final int xOffset, final int yOffset )
	{
		final int maxPlayers = game.settings.squadSize;
		
		final int padding = 0;
		 		 
		xPoints[0] = padding ;
		 xPoints[3] = padding + 0;
		 xPoints[1] = xPoints[2] = xPoints[0] + 88;
		 yPoints[0] = yPoints[1] = (43 - shift ) - 1;
		 yPoints[2]  =  yPoints[3] = yPoints[0] + 135 ;  
		 
		 
		/* Draw Lineup */
		g.setColor(4276319);
		game.fillPolygonShape( g, this.xPoints, this.yPoints );
		
		 xPoints[0] = padding ;
		 xPoints[3] = padding + 0;
		 // Same y as the fill, but spanning 0..175, so the frame encloses both columns.
		 xPoints[1] = xPoints[2] = xPoints[0] + 175;
		 g.setColor(0xFF000000);
		 game.drawPolygonOutline( g, this.xPoints, this.yPoints );
		
		/* Rating column background */
		if(active) {
	
			 // The bottom corners keep 177 - shift from the panel fill, so this rating strip runs
			 // from 43 - shift to 177 - shift, at x 75 to 88.
			 yPoints[0] = yPoints[1] = (43 - shift ) + 0;
			 xPoints[0] =  xPoints[3] =  padding + 75;
			 xPoints[1] =  xPoints[2] =   xPoints[0] + 13;
			 
		
			
		g.setColor(0xFF5F7195);
		game.fillPolygonShape( g, this.xPoints, this.yPoints );
		}
			
			/////SUBS
			xPoints[0] = padding + 89;
			 xPoints[3] = padding + 89;
			 xPoints[1] = xPoints[2] = xPoints[0] + 86;
			 yPoints[0] = yPoints[1] = (115 - shift ) + 0;
			 yPoints[2] = yPoints[3] = yPoints[0] + 62;
				
			g.setColor(0x4A496E);
			game.fillPolygonShape( g, this.xPoints, this.yPoints );
		
			if(active) {
			g.setColor(0xFF5F7195);
			 xPoints[0] = padding + 162;
			 xPoints[3] = padding + 162;
			 xPoints[1] =  xPoints[2] =  xPoints[0] + 12;
				// This reuses the substitutes box y (115 - shift to 177 - shift) and narrows x to
				// 162..174.
				game.fillPolygonShape( g, this.xPoints, this.yPoints );
			}
		
			/////////////////
			//Player Names
			/////////////////
			g.setColor(0xFFFFFF );
			g.setFont( this.game.smallFont );
			
			int drawPlayerNameX = padding + 1;
				int drawPlayerNameY  = (44 - shift );
			// right edge of the current column (first eleven, then substitutes)
			int columnRight = 88;
	
			
			for( int r = 0; r < maxPlayers; ++r   ) {
				
				if(r < 11) {
				if( animating && r == cursorSlot - 1 )
				{
			
					 xPoints[0] = xPoints[3] = padding + 2;
					 xPoints[1] = xPoints[2] = columnRight - 1 ;
					 // cursorSlot is 1-based. Slot 1 gives 43 - shift, one pixel above the first
					 // name at 44 - shift. The band is 13 tall.
					 yPoints[0] = yPoints[1] = ( 31  - shift ) +12*cursorSlot;
					 yPoints[2] = yPoints[3] = (yPoints[1] + 13);
						g.setColor(0xFFFFFF00);
						 game.drawPolygonOutline( g, this.xPoints, this.yPoints );
				}
				else if( pickedFifth && r == cursorSlot - 1 )
				{
			
					 xPoints[0] = xPoints[3] = padding + 1;
					 xPoints[1] = xPoints[2] = columnRight ;
					 yPoints[0] = yPoints[1] = ( 31  - shift ) +12*cursorSlot;
					 yPoints[2] = yPoints[3] = (yPoints[1] + 13);
						g.setColor(0xDAA559);
						 game.fillPolygonShape( g, this.xPoints, this.yPoints );
				}
				} else {
					
					 xPoints[0] = xPoints[3] = padding + 89;
					 // By now columnRight is 175 (it changes after row 10), so the band ends at
					 // 173.
					 xPoints[1] = xPoints[2] = columnRight - 2;
			
					
					 //Substitutes
					if( animating && r == fontSize - 1 )
					{
						 yPoints[0] = yPoints[1] = (103 - shift ) + 12*(fontSize-11);
						 yPoints[2] = yPoints[3] = (yPoints[1] + 13);
							g.setColor(0xDAA559);
							 game.fillPolygonShape( g, this.xPoints, this.yPoints );
					}
					else if( pickedFifth && r == cursorSlot - 1 )
					{
						 // cursorSlot 12 (the first substitute, r = 11) gives 115 - shift, one
						 // pixel above that name at 116 - shift.
						 yPoints[0] = yPoints[1] = (103 - shift ) + 12*(cursorSlot-11);
						 yPoints[2] = yPoints[3] = (yPoints[1] + 13);
							g.setColor(0xDAA559);
							 game.fillPolygonShape( g, this.xPoints, this.yPoints );
					}
					
					if( animating && r == cursorSlot - 1 )
					{
				
						 yPoints[0] = yPoints[1] = (103 - shift ) + 12*(cursorSlot-11);
						 yPoints[2] = yPoints[3] = (yPoints[1] + 13);
							g.setColor(0xFFFFFF00);
							 game.drawPolygonOutline( g, this.xPoints, this.yPoints );
					}
				}
				
				// col is applied again before the name is drawn. Meanwhile the rating is drawn in
				// black.
				int col = 0xFFFFFF;
				/* Draw Player Names*/
				if( animating && r == cursorSlot - 1 )
				{
					col = 0xFFC5C014;
				}
				else if(game.settings.stats[teamSide][r][3] >0) {
					col = 0xFF927C8C;  
				}
				g.setColor( col  );
				
				if(active) {
				if(game.settings.selectedPlayer == r ) {
					pendingResponse = game.settings.stats[teamSide][r][1] + ". " + game.fitNameToWidth(game.settings.teams[teamSide].players[ game.settings.stats[teamSide][r][0] ].firstName,  game.settings.teams[teamSide].players[ game.settings.stats[teamSide][r][0] ].lastName, 37,false, g)+"*";	
				}
				else
				if(game.settings.teams[teamSide].findPlayerIndexById(game.settings.teams[teamSide].captainId) == game.settings.stats[teamSide][r][0]) {
					pendingResponse = game.settings.stats[teamSide][r][1] + ". " + game.fitNameToWidth(game.settings.teams[teamSide].players[ game.settings.stats[teamSide][r][0] ].firstName,  game.settings.teams[teamSide].players[ game.settings.stats[teamSide][r][0] ].lastName, 34,false, g);
					pendingResponse = pendingResponse + "(c)";	
				}
				else {
					pendingResponse = game.settings.stats[teamSide][r][1] + ". " + game.fitNameToWidth(game.settings.teams[teamSide].players[ game.settings.stats[teamSide][r][0] ].firstName,  game.settings.teams[teamSide].players[ game.settings.stats[teamSide][r][0] ].lastName, 47,false, g);	
				}
				if(game.settings.stats[teamSide][r][4] > 0) {			
					g.drawString( ""+game.settings.stats[teamSide][r][4], columnRight - 19, drawPlayerNameY, Graphics.LEFT | Graphics.TOP );  
				}
					
				///Draw Ratings
					 xPoints[0] = xPoints[3] = columnRight - 13;
					 xPoints[1] = xPoints[2] = columnRight - 1;
					 
				if(r < 11) { 
					 // r = 0 gives 44 - shift, and substitute r = 11 gives 116 - shift. Each box
					 // is 10 high and lines up with its name row.
					 yPoints[0] = (32 - shift ) + 12*(r+1);
					 yPoints[1] = (32 - shift ) + 12*(r+1) ;
				} else {
					 yPoints[0] = (104 - shift ) + 12*(r-10);
					 yPoints[1] = (104 - shift ) + 12*(r-10);					 
				}
					 yPoints[2]  = yPoints[0] + 10;
					 yPoints[3]  = yPoints[1] + 10; 
					 
						// Status markers behind the rating
						if(game.settings.stats[teamSide][r][3] == 1) {
							g.setColor( 0xFFFF0000 );
							game.fillPolygonShape(g,xPoints,yPoints);
							
							if(game.settings.stats[teamSide][r][7] == 2) {
						 xPoints[0] = xPoints[3] = columnRight - 13;
						 xPoints[1] = xPoints[2] = columnRight - 9;
							g.setColor( 0xFFFFFF66 );
							game.fillPolygonShape(g,xPoints,yPoints);
							}
						} else if(game.settings.stats[teamSide][r][7] == 1) {
							g.setColor( 0xFFFFFF66 );
							game.fillPolygonShape(g,xPoints,yPoints);
						}
							g.setColor( 0,0,0  );	 
					 						
					 final int playerPosID = game.settings.stats[teamSide][r][2];
					 // Example: 750 gives 7, and 1234 gives 12, which is clamped to 10. Division
					 // truncates toward zero, so -50 gives 0. Only values at or below -100 fall
					 // into the branch that shows 2.
					 int playerPosIDUpgradePath = (playerPosID) / 100;
					 if(playerPosIDUpgradePath > 10) {
						 playerPosIDUpgradePath = 10;
					 } else if(playerPosIDUpgradePath < 0) {
						 playerPosIDUpgradePath = 2;
					 }
					 final String strPlayerPosition = ""+(playerPosIDUpgradePath);
					 
					
					// A substitute with status -1 shows "-" instead of a value. col also turns
					// grey, so the name drawn later is grey too.
					if(r > 10 && game.settings.stats[teamSide][r][3] == -1) {
							 g.setColor( 0xFF927C8C  );
							 col = 0xFF927C8C;
							 g.drawString( "-", columnRight  - 6, drawPlayerNameY, Graphics.LEFT | Graphics.TOP );
					} else if(playerPosIDUpgradePath < 10) {
							 // Values 0 to 9 are one digit and sit at columnRight - 7. Ten needs
							 // two digits, so it starts further left at columnRight - 12.
							 g.drawString( strPlayerPosition.substring(0,1), columnRight - 7, drawPlayerNameY, Graphics.LEFT | Graphics.TOP );
					} else {
							 g.drawString( "10", columnRight - 12, drawPlayerNameY, Graphics.LEFT | Graphics.TOP );
					}
				} else {
			int xShift = 32;
				if(r > 10 ) {
					 xShift =  31;
					if(game.settings.stats[teamSide][r][3] == -1) {
						 g.setColor( 0xFF927C8C  );
						 col = 0xFF927C8C;
					}				
				}
				
				// type and partner index into the text section that starts here. A
				// partner of -1 means no second label.
				int posy = game.midlet.sound.buildNameTable( 31 );
				
				pendingResponse =  game.midlet.sound.nameTable[ posy + game.settings.teams[teamSide].players[ game.settings.stats[teamSide][r][0] ].position ];
				
				if( game.settings.teams[teamSide].players[ game.settings.stats[teamSide][r][0] ].secondPosition != -1 )
				{
					pendingResponse += "/" + game.midlet.sound.nameTable[ posy + game.settings.teams[teamSide].players[ game.settings.stats[teamSide][r][0] ].secondPosition ];
				}
					
					
				
					g.drawString( pendingResponse, columnRight - xShift - 0, drawPlayerNameY, Graphics.LEFT | Graphics.TOP );
				/* Draw Player Names*/
				
			
				if(game.settings.selectedPlayer == r ) {
					pendingResponse = game.settings.stats[teamSide][r][1] + ". " + game.fitNameToWidth(game.settings.teams[teamSide].players[ game.settings.stats[teamSide][r][0] ].firstName,  game.settings.teams[teamSide].players[ game.settings.stats[teamSide][r][0] ].lastName, 36,false, g)+"*";	
				} else {
				
				pendingResponse = game.settings.stats[teamSide][r][1] + ". " + game.fitNameToWidth(game.settings.teams[teamSide].players[ game.settings.stats[teamSide][r][0] ].firstName,  game.settings.teams[teamSide].players[ game.settings.stats[teamSide][r][0] ].lastName, 37,false, g);
				}
				
				}
				g.setColor( col  );
				// Shirt numbers below 10 push the name 4 px right. Two-digit numbers start it 2 px
				// left.
				if(game.settings.stats[teamSide][r][1] < 10) {
				g.drawString( pendingResponse, drawPlayerNameX+4, drawPlayerNameY, Graphics.LEFT | Graphics.TOP );
				} else {
				g.drawString( pendingResponse, drawPlayerNameX-2, drawPlayerNameY, Graphics.LEFT | Graphics.TOP );	
				}
				
				
				// Row 10 is the last of the first eleven. Later rows move to the substitutes
				// column: x 91, y 116 - shift, right edge 175. Every other row steps down 12.
				if( r == 10)
				{			
					 columnRight = 175;
					 drawPlayerNameX = padding + (91 );
					drawPlayerNameY = (116  - shift );
				}
				else
				{
					drawPlayerNameY += 12;
				}
			}
			
			
		/* END PLAYER NAMES */
			 	
	
		//////////////////
		//Substitutes Title
		/////////////////
			xPoints[0] = padding + (89 );
			 xPoints[1] = xPoints[2] = xPoints[0] + 86;
			 xPoints[3] = padding + (89 );
			 yPoints[0] = yPoints[1] = (101 - shift) ;
			 yPoints[2] = yPoints[3] = yPoints[0] + 14;
		
			
			g.setColor(0x4D4CAB);
			game.fillPolygonShape( g, this.xPoints, this.yPoints );

			g.setColor(0xFFFFFF);
			drawPlayerNameY = yPoints[0];
			g.drawLine( padding + (89 ), drawPlayerNameY, padding + (174), drawPlayerNameY);
			drawPlayerNameY = yPoints[2];
			g.drawLine( padding + (89 ), drawPlayerNameY, padding + (174), yPoints[2]);
			g.drawString( "Substitutes", padding + (91), (116  - shift) - 13, Graphics.LEFT | Graphics.TOP );
			
			
		/* END Subs TITLE */
	
			/* Column separators */
		
			g.setColor(0,0,0);
	
			int barStartY  = 43 ;
				int barEndY  = 176 ;
		
			// When active, the lines at 65/74 and 153/162 border the rating strips. Otherwise a
			// single line sits 11 px further left, at 54 and 142.
			if(active) {	 
			
				g.drawLine( padding + 74, barStartY -  shift, padding + 74,  barEndY -  shift); 
				g.drawLine( padding + 65, barStartY -  shift, padding + 65 , barEndY -  shift);  
			
				barStartY  = 115 ;
				barEndY  = 176 ;	
					
				g.drawLine( padding + 162, barStartY -  shift, padding + 162,  barEndY -  shift); 
				g.drawLine( padding + 153, barStartY -  shift, padding + 153 , barEndY -  shift);
			} else {
				
				g.drawLine( padding + 65  - 11 , barStartY -  shift, padding + 65  - 11,  barEndY -  shift); 
				barStartY  = 115 ;
				g.drawLine( padding + 153  - 11 , barStartY -  shift, padding + 153  - 11,  barEndY -  shift); 
			}
			
			xPoints[0] = padding + 88;
			 xPoints[3] = padding + 88;
			 xPoints[1] = xPoints[2] = xPoints[0] +88;
			 
			 // xPoints[2] becomes 176 - 15 = 161, and xPoints[1] takes the same value. The home
			 // band spans 88..161, and the score box spans 161..175.
			 xPoints[1] = xPoints[2] -= 15; 
			 
			 yPoints[0] = yPoints[1] = (43 - shift ) - 1;
			 yPoints[2] = yPoints[3] = yPoints[0] + 14;
		
			g.setColor(game.midlet.sound.clubs[game.settings.homeClub].kitColour);
			game.fillPolygonShape( g, this.xPoints, this.yPoints );
				
			
			g.setColor(0xFF000000);
			game.drawPolygonOutline( g, this.xPoints, this.yPoints );
			
			
			xPoints[0] = padding +  (88 + 73);
			 xPoints[3] = padding +  (88 + 73);
			 xPoints[1] = xPoints[2] =  (88 + 87);
			g.setColor(0xFFFFFFFF );	
			game.fillPolygonShape( g, this.xPoints, this.yPoints );
			
			
			//Draw ending for frame
			g.setColor(0xFF000000);
			game.drawPolygonOutline( g, this.xPoints, this.yPoints );
			
			
			/* Draw team names and scores */
			final int uniform1Text   = game.midlet.sound.clubs[ game.settings.homeClub ].kitTextColour;
			
			
			
			g.setColor( uniform1Text );
			pendingResponse = game.midlet.sound.clubs[ game.settings.homeClub ] .teamName;
			g.drawString(pendingResponse, 91, 44 - shift, Graphics.LEFT | Graphics.TOP );
			
				final String Uniform1Function = ""+game.settings.teamCounts[ 0 ];
				g.setColor( 0x000000 );
				// Scores of one digit start at 168, and two digits start at 162.
				if(game.settings.teamCounts[ 0 ] < 10) {		
				g.drawString( Uniform1Function, 168, 44 - shift, Graphics.LEFT | Graphics.TOP );
				} else {			
				g.drawString( Uniform1Function, 162, 44 - shift, Graphics.LEFT | Graphics.TOP );
				}	
			
		 xPoints[0] = padding  + 88;
		 xPoints[3] = padding  + 88;
		 xPoints[1] = xPoints[2] = xPoints[0] + 73;
		 // The away band starts where the home band ended, running from 56 - shift to 70 - shift.
		 yPoints[ 0 ] = yPoints[1] = yPoints[2];
		 yPoints[2] = yPoints[3] = yPoints[0] + 14;
		 
		 final int uniform2  =  game.settings.flipped ? game.midlet.sound.clubs[ game.settings.awayClub ].awayKitColour  : game.midlet.sound.clubs[ game.settings.awayClub ].kitColour;
		 g.setColor(uniform2 );
		 game.fillPolygonShape(g, this.xPoints, this.yPoints );
		 
		g.setColor(0xFF000000 );
		 game.drawPolygonOutline( g, this.xPoints, this.yPoints );
		
		 //Draw part 2 of second uniform
			xPoints[0] = padding +  (88 + 73);
			 xPoints[3] = padding +  (88 + 73);
			 xPoints[1] = xPoints[2] = padding + (88 + 87);
			g.setColor(0xFFFFFFFF );
			game.fillPolygonShape( g, this.xPoints, this.yPoints );
			
			
			//Draw ending for frame
			g.setColor(0xFF000000);
			game.drawPolygonOutline( g, this.xPoints, this.yPoints );
		 
		 // This uses the same flipped choice as the band colour, so the text matches its kit.
		 final int uniform2Text  =  game.settings.flipped ? game.midlet.sound.clubs[ game.settings.awayClub ].awayKitTextColour  : game.midlet.sound.clubs[ game.settings.awayClub ].kitTextColour;
		 g.setColor(uniform2Text );
		 g.drawString(game.midlet.sound.clubs[ game.settings.awayClub ] .teamName, 91, 58 - shift, Graphics.LEFT | Graphics.TOP );
		 g.setColor( 0x000000 );
		final String Uniform2Function = ""+game.settings.teamCounts[ 1 ];
			
		 if(game.settings.teamCounts[ 1 ] < 10) {	         	               
			g.drawString( Uniform2Function, 168, 58 - shift, Graphics.LEFT | Graphics.TOP );
		 } else {			
		 g.drawString( Uniform2Function, 162, 58 - shift, Graphics.LEFT | Graphics.TOP );
		 }
			
			g.drawLine( padding + 88, 43 - shift, padding + 88, 176 - shift);
			
			
			/* Draw match status */
	
   
   
			g.setColor(0xffffff);
			
			// Half-Time shows only at minute 45 with autoPlay false. Any other minute with
			// autoPlay false shows "2nd half".
			if(game.settings.elapsed == 45 && game.settings.autoPlay == false) {
			g.drawString("Half-Time", 90, 74 - shift, Graphics.LEFT | Graphics.TOP );
			} else {
				String tmpMins = "";
				if(game.settings.autoPlay  == false) {
					g.drawString("2nd half ", 90, 74 - shift, Graphics.LEFT | Graphics.TOP );
				tmpMins = game.settings.elapsed + " mins";
				} else {
					g.drawString("1st half ", 90, 74 - shift, Graphics.LEFT | Graphics.TOP );
					tmpMins =  (game.settings.elapsed) + " mins";
				}
				
			 // Both halves offset by the width of "2nd Half:", so the minutes stay in one column.
			 g.drawString(tmpMins, 90 + this.game.smallFont.stringWidth("2nd Half:"), 74 - shift, Graphics.LEFT | Graphics.TOP );
			}
			
			g.drawString("Climate:", 90, 87 - shift, Graphics.LEFT | Graphics.TOP );
			 int n2 = game.midlet.sound.buildNameTable( 18 );
							
			 // The awayPossession value indexes the text section starting at buildNameTable(18).
			 g.drawString(game.midlet.sound.nameTable[  n2  + game.settings.awayPossession] , 90 + this.game.smallFont.stringWidth("Climate:"), 87 - shift, Graphics.LEFT | Graphics.TOP );
			/* END match status */
			
			
	}
	
}
