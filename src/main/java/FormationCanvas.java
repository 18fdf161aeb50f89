/*
 * Draws one club's squad screens on the 176x208 canvas and turns key presses into changes to
 * league and match state. paint shows one of three screens, chosen by flags: a player profile with
 * its overlays, the tactics pages (pitch, style, aggression, gamesmanship and, in a match, a
 * lineup table), or the squad list for one position group. keyPressed moves between these screens
 * by setting the same flags and calling repaint. The two methods share state through fields: the
 * list paint writes selectedPlayer for the highlighted row, and the pitch paint fills lineCounts,
 * cursorMatchSlot and pickedMatchSlot, so each key handler acts on whatever the last paint
 * recorded. Options-menu actions go to handleSquadAction for the user's club and to
 * handleTransferAction for other clubs, which post results to club inboxes; in a match (menuMode
 * 3) tactics and swap changes are also written into game.matchCanvas.
 */
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// Squad list, player profile and tactics screens for one club.
/**
 * Full-screen view of one club's squad, formation and tactics. In a match (menuMode 3) it also
 * handles substitutions. The view's modes are the list, the detail view (profileShown), the
 * tactics pages (tacticsShown), and the swap and substitution states inside the tactics pages,
 * all held in the flags below.
 */
final class FormationCanvas extends FullCanvas
{

    /**
     * This is the owning canvas. It supplies the fonts, the drawing helpers and the game state
     * through game.midlet.league.
     */
    final ManagerCanvas game;
    /**
     * Horizontal centre used to place centred text. The constructor and the tactics and list
     * paints set it to 88, half of the 176-pixel width, and the profile paint reads it without
     * resetting it, so every screen centres on the same column.
     */
    int centerX;
    /**
     * Vertical anchor for title or caption text on the current screen. paint sets it to 16 for the
     * title bar, 187 for the tactics tile caption and 184 for the list tile caption, so its value
     * depends on which branch of paint ran last. Read it only after the branch that sets it.
     */
    int centerY;
    /**
     * Chooses between two column sets for the same data: Main View or Stat View in the squad list,
     * and Ratings or Positions in the match lineup table. FIRE on a list row header, or on the
     * lineup row while the tile has focus, flips it. listResetPending and the first tactics paint
     * set it back to true.
     */
    boolean mainView = true;
    /**
     * Text for the bottom tile, rebuilt on every paint. On the list it is built from row and
     * mainView, for example "DEF's - Main View"; on the tactics pages it names the current row.
     */
    String title;
    /**
     * Index into game.midlet.league.clubs of the club this canvas shows. Almost every key handler
     * compares it with userClubIndex: editing the lineup, formation, style and levels, and the
     * squad actions, are allowed only for the user's own club.
     */
    int teamIndex = -1;
    /**
     * Scratch polygon shared by every drawing step in this class, including drawTile's callers and
     * paintLineup. Many steps set only some corners and keep the rest from the previous shape, so
     * moving drawing code around changes the shapes that are drawn.
     */
    final int xPoints[];
    /**
     * Y half of the scratch polygon. The pitch stripe loop leaves these values at 200..220, below
     * the pitch, so each later shape sets the y corners it needs before it fills.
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
     * True while focus is on the bottom tile, where left and right change the row or group. False
     * while the cursor is inside the list, on the pitch or in the lineup table. drawTile receives
     * it as its highlighted flag, so the tile shows where focus is.
     */
    boolean mainMode = true;
    /**
     * Request to reset the list view. The left soft key on the list sets it, and so does a
     * confirmed release. The next paint reads it first, puts the list back on row 0 with the
     * header selected and Main View, and then clears it.
     */
    boolean listResetPending;
    /**
     * Squad index of the player the profile and the list keys act on. The list paint writes it
     * whenever it draws the highlighted row, and left and right in the profile step it through the
     * whole squad with wrap. Releasing a player or closing the profile sets it back to 0.
     */
    public int selectedPlayer = -1;
    /**
     * This is the position within the current category, added to rowOffsets to find the squad
     * index.
     * Player index within the current row, or -1 when the row header is selected.
     */
    int indexInRow = -1;
    /**
     * Code for the screen that opened this canvas; it decides where Back goes and which features
     * exist. 3 marks a live match: only then do the lineup row -1, the opposition row 4 and
     * substitutions appear, and tactics edits are copied into game.matchCanvas. Opening a profile
     * from mode 2 turns it into 3.
     */
    int menuMode = -1;
    /**
     * Start index of each position group in the sorted squad, recomputed from countByPosition on
     * every list paint. The list highlight adds indexInRow to the entry for the player's group.
     */
    final int rowOffsets[];
    /**
     * Shows the player profile instead of the list or tactics. FIRE on a list row sets it, and
     * Back clears it once every overlay on top of it has been closed.
     */
    boolean profileShown;
    /**
     * Shows the six-entry options menu over the profile. The right soft key opens it and runs the
     * highlighted entry; Back closes it and may apply a penalty.
     */
    boolean optionsMenuShown;
    /**
     * Highlighted options menu entry, 0..5; up and down wrap at both ends. Every paint of the
     * plain profile resets it to 0, so the menu always opens on its first entry.
     */
    int actionIndex;
    /**
     * Kit colour and kit text colour of the shown club. Each profile paint reads them again, and
     * they are used for the profile title bar and the text drawn on it.
     */
    int clubColor = -1;
    int clubTextColor = -1;
    /**
     * Shows the "List Full" notice after a shortlist add was refused because the user's shortlist
     * already held 10 players. Back closes it; in menuMode 7 Back also leaves to the game screen.
     */
    boolean shortlistFullShown;
    /**
     * Allows one penalty when the options menu is closed with Back. It starts true. It is cleared
     * by that penalty and by opening the training regime, and nothing in this class sets it true
     * again.
     */
    boolean exitPenaltyAllowed = true;
    /**
     * Shows the free transfer confirmation. Squad action 5 sets it; the right soft key then
     * releases the player, and the left soft key cancels.
     */
    boolean releasePromptShown;
    /**
     * Counter of options actions already taken. The squad actions (praise, captaincy, fine,
     * transfer listing) raise and check it, and the report action on another club's player also
     * checks it, so each action has its own limit.
     */
    int playerActionsToday;
    /**
     * Squad index of the last player acted on. Most actions refuse to run their full outcome on
     * the same player twice in a row; the squad actions write it when they count an action.
     */
    int lastActionPlayer = -1;
    /**
     * Shows the training regime page over the profile. Left and right change the player's form
     * level there, and Back returns to the profile.
     */
    boolean trainingRegimeShown;
    /**
     * This is indexed [season week band 0-2][league band 0-4][standing band 0-2] and gives the entry
     * for the profile's season comment. Values above 23 select a second name table.
     */
    byte seasonCommentTable[][][] = new byte[3][5][3];
    /**
     * Shows the tactics pages instead of the squad list. The right soft key on the list sets it;
     * outside a match the left soft key clears it and returns to the list. In a match, leaving
     * switches the display to the match and leaves it set.
     */
    boolean tacticsShown;
    /**
     * This and iconShiftX are the running offset of the current pitch icon. x restarts at 0 for
     * every line, and y grows by 35 per line.
     */
    int iconShiftY;
    int iconShiftX;
    /**
     * These are read after each drawShirtIcon call to place the name and shirt number beside that
     * icon.
     */
    final int iconX[];
    /**
     * Needs at least 11 entries for drawShirtIcon.
     */
    final int iconY[];
    /**
     * Shared string for labels built during paint and paintLineup: team names, player names,
     * captain names and position text. Its content is only meaningful right after the line that
     * sets it.
     */
    String scratchText;
    /**
     * True once the first FIRE on the pitch has picked a player for a swap. The second FIRE either
     * swaps or moves the pair, or unselects when aimed at the same player, and clears it.
     */
    boolean swapPicked;
    /**
     * When true, the next tactics paint resets row, view, cursors and all swap and substitution
     * flags, then clears itself. Leaving the tactics pages with the left soft key sets it again,
     * so each visit starts fresh.
     */
    boolean firstPaint = true;
    /**
     * Caption drawn centred at the top of the tactics pages, such as the formation or style name.
     * It is rebuilt from the current row on every paint.
     */
    String caption;
    /**
     * Horizontal step between icons in the pitch line being drawn. It is chosen from that line's
     * player count, and is 0 when the line holds one player.
     */
    int iconStepX;
    /**
     * Starting x offset of the pitch line being drawn, chosen together with iconStepX from the
     * line's player count.
     */
    int lineStartX;
    /**
     * Maximum pixel width allowed for a surname under a pitch icon. Crowded lines get less room;
     * for example, a line of six allows 28 px and a line of three allows 44 px.
     */
    int labelWidth = 40;
    /**
     * Shirt number of the pitch icon being drawn. In a match it comes from column 1 of the
     * player's match row; otherwise it comes from the club's shirtNumbers at the formation slot.
     */
    int shirtNumber;
    /**
     * Style shown on the last paint of the style page. Up and down compute the next style from
     * this copy rather than from the club, so the page must have been painted before those keys
     * act on it; changing rows repaints first, so it has.
     */
    int styleIndex;
    /**
     * Copy of the club's aggression level taken just before a change. It and gamesmanshipSetting
     * are refreshed from the club on each paint of their page and on each key press, so the club
     * field stays the only lasting value.
     */
    int aggressionSetting;
    int gamesmanshipSetting;
    /**
     * Marks which pitch line holds the cursor. At most one of these four flags is set at a time,
     * and all are false while focus is on the tile. cursorPosition gives the place within the
     * marked line.
     */
    boolean cursorInGoal;
    boolean cursorInDefence;
    boolean cursorInMidfield;
    boolean cursorInAttack;
    /**
     * Marks which pitch line held the player picked for a swap. These are set together with
     * swapPicked and pickedPosition, and all are cleared after the second FIRE.
     */
    boolean pickedInGoal;
    boolean pickedInDefence;
    boolean pickedInMidfield;
    boolean pickedInAttack;
    /**
     * True while the user chooses which lineup row goes off. The right soft key sets it when
     * starting a substitution, and the first FIRE hands over to choosingSubstitute.
     */
    boolean choosingPlayerOff;
    /**
     * Recomputed by every tactics paint during a match. Back reads it and refuses to return to the
     * match while it is set, showing the goalkeeper message instead.
     */
    boolean goalkeeperMissing;
    /**
     * 1-based lineup row under the substitution cursor: 1..11 for the eleven and 12..16 for the
     * bench. pendingSubstitution receives it minus 1, and paintLineup places its highlight at 12
     * px per row from this value.
     */
    int cursorSlot = 1;
    /**
     * Set by the first FIRE of a substitution, after which the up and down keys move
     * substituteSlot over the bench instead of cursorSlot.
     */
    boolean playerOffChosen;
    /**
     * True while the user picks the substitute coming on. The second FIRE completes the
     * substitution and clears it, as does the right soft key acting as Cancel.
     */
    boolean choosingSubstitute;
    /**
     * During substitution, the 1-based bench slot (12..16) of the substitute coming on.
     */
    int substituteSlot = 12;
    /**
     * This is the side index into the matchCanvas arrays: 0 for home, 1 for away.
     */
    public int teamSide = -1;
    /**
     * This is the cursor position within a line: -1 for the goalkeeper, otherwise a position
     * from 1 to that line's count in lineCounts.
     */
    int cursorPosition = -1;
    /**
     * This is the position of the player picked for a swap, numbered the same way as
     * cursorPosition.
     */
    int pickedPosition = -1;
    /**
     * Replaces the tactics page with a message: either the goalkeeper warning or the name of the
     * injured player who must come off. The left soft key clears it; left, right and the right
     * soft key do nothing while it shows.
     */
    boolean errorShown;
    /**
     * Slot codes of the shown club's formation, refilled on each pitch paint from the value
     * returned by currentFormation. Slot 0 is the goalkeeper and slots 1..10 the outfield places.
     */
    byte formationCodes[] = new byte[17];
    /**
     * Entries 1..3 hold the player counts of the defence, midfield and attack lines. Entry 0 is
     * not read in keyPressed.
     */
    int lineCounts[] = new int[4];
    /**
     * This and cursorMatchSlot hold match squad slots recorded during the pitch paint, starting
     * at -5.
     */
    int pickedMatchSlot = -5;
    /**
     * Rewritten on each pitch paint with the match row of the icon under the cursor. swapPlayers
     * reads it as the second row of the exchange, so a swap always uses the rows from the latest
     * paint.
     */
    int cursorMatchSlot = -5;
    /**
     * Set by the match after a quick (auto-skipped) match, with the result waiting to be confirmed.
     */
    boolean resultPending;
    /**
     * Set by the fixtures screen: -1 while the day's round is being initialised, 0 once today's
     * results are shown.
     */
    int resultsState;

    /**
     * Stores the owner, the opening mode and the club; everything else starts from the field
     * initialisers. Since no screen flag is set yet, the first paint shows the squad list for
     * goalkeepers.
     */
    public FormationCanvas(ManagerCanvas game, int menuMode, int teamIndex)
    {
        this.game = game;
        this.menuMode = menuMode;
        this.teamIndex = teamIndex;
        // Four entries each, one per corner of the scratch quadrilateral used by the drawing code.
        xPoints = new int[4];
        yPoints = new int[4];
        rowOffsets = new int[4];
        // 88 is half of the 176-pixel screen width used throughout this class.
        centerX = 88;
        int cellNumber = -1;
        int byte1 = 0;
        int byte2 = 0;
        int byte3 = 0;
        // number the seasonCommentTable cells consecutively from 0
        for(int i = 0; i < 3; i++)
        {
            for(int j = 0; j < 5; j++)
            {
                for(int k = 0; k < 3; k++)
                {
                    // Each cell gets i*15 + j*3 + k, so seasonCommentTable[1][2][0] is 21 and the
                    // last cell is 44, well inside byte range.
                    seasonCommentTable[i][j][k] = (byte)++cellNumber;
                }

            }

        }

        // Both arrays are rewritten with the outline points of each shirt icon drawn, and paint
        // reads entry 0 of each to place labels.
        iconX = new int[11];
        iconY = new int[11];
    }

    // Draws a tile near the bottom of the 176x208 screen: a filled box when both selectors are 0,
    // otherwise a left (left == 1) or right (right == 1) arrow-shaped marker.
    public final void drawTile(int left, int right, int margin, int height, Graphics graphics, boolean highlighted)
    {
        // margin is the gap to the bottom and side edges and height the tile height; with
        // margin=4, height=10 the box spans x 14..162 and y 194..204.
        int inner = margin + height;
        // With the tactics call (margin 14, height 14) these come to inner 28, rightX 148, topY
        // 180 and bottomY 194. With the list call (margin 15, height 20) they come to 35, 141, 173
        // and 193.
        int rightX = 176 - inner;
        int topY = 208 - (margin + height);
        int bottomY = 208 - margin;
        int xs[] = new int[4];
        int ys[] = new int[4];
        // Selectors 0 and 0 draw the centre box, which spans x inner..rightX, between the spots
        // where the two arrows sit.
        if(left == 0 && right == 0)
        {
            xs[3] = inner;
            xs[0] = inner;
            xs[2] = rightX;
            xs[1] = rightX;
            ys[1] = topY;
            ys[0] = topY;
            ys[3] = bottomY;
            ys[2] = bottomY;
            // Callers pass mainMode as highlighted, so the box takes its second colour while focus
            // is on the tile.
            if(!highlighted)
            {
                graphics.setColor(77, 76, 171);
            } else
            {
                graphics.setColor(218, 165, 89);
            }
            game.fillPolygonShape(graphics, xs, ys);
            graphics.setColor(0, 0, 0);
            // drawRect takes a width, here 176 - 2*inner, which covers the same span as the filled
            // box, for example 120 px for the tactics call.
            graphics.drawRect(inner, topY, 176 - inner * 2, height);
            return;
        }
        // Both arrows share this fill colour and the black outline drawn after them; only their
        // corner points differ.
        graphics.setColor(70, 190, 224);
        ys[3] = topY;
        ys[0] = topY;
        ys[1] = 208 - margin;
        // The tip sits at half the height; height/2 truncates, so an odd height puts it half a
        // pixel high.
        ys[2] = 208 - (margin + height / 2);
        // Triangle pointing left with its tip at x = margin. left == 1 wins when both selectors
        // are 1. The fourth point repeats the first.
        if(left == 1)
        {
            int baseX = margin + height;
            xs[3] = baseX;
            xs[1] = baseX;
            xs[0] = baseX;
            xs[2] = margin;
        } else
        if(right == 1)
        {
            // Right arrow: three corners sit on x = rightX and the tip sits at 176 - margin,
            // halfway down. With margin 14 and height 14 the tip is at (162, 187).
            ys[0] = topY;
            ys[3] = topY;
            ys[2] = 208 - margin;
            ys[1] = 208 - (margin + height / 2);
            xs[0] = rightX;
            xs[2] = rightX;
            xs[3] = rightX;
            xs[1] = 176 - margin;
        }
        game.fillPolygonShape(graphics, xs, ys);
        graphics.setColor(0, 0, 0);
        game.drawPolygonOutline(graphics, xs, ys);
    }

    /**
     * paint shows one of three screens. profileShown shows the player profile or its overlays,
     * tacticsShown the tactics and lineup pages, and otherwise the squad list for the current row.
     */
    public final void paint(Graphics graphics) {
        // Clears the whole 176x208 screen before any branch draws, so no branch depends on what
        // was drawn before.
        graphics.setColor(0, 0, 64);
        game.getClass();
        game.getClass();
        graphics.fillRect(0, 0, 176, 208);
        // The reset is done here rather than in keyPressed. The requested state therefore takes
        // effect on the very next paint, whichever key asked for it.
        if (listResetPending) {
            mainMode = true;
            indexInRow = -1;
            listResetPending = false;
            row = 0;
            mainView = true;
        }
        // Profile branch. It draws and returns, so the tactics and list code below never runs
        // while profileShown is set.
        if (profileShown) {
            game.getClass();
            centerY = 16;
            // The profile always uses the club's home kit colours, whatever kit the club wears in
            // a match.
            clubColor = game.midlet.league.clubs[teamIndex].kitColour;
            clubTextColor = game.midlet.league.clubs[teamIndex].kitTextColour;
            // The title bar is drawn with an empty title; each overlay then draws its own heading
            // over it.
            game.drawTitleBar(clubColor, clubTextColor, "", graphics, 0, 30);
            Object placeholder = null;
            String actionLabel = "";
            String firstName = game.midlet.league.clubs[teamIndex].players[selectedPlayer].firstName;
            String lastName = game.midlet.league.clubs[teamIndex].players[selectedPlayer].lastName;
            // fullNameFitted is shortened to fit 174 px and is used for headings. fullName keeps
            // the whole name and is used for the release prompt and the scout text.
            String fullNameFitted = game.fitNameToWidth(firstName, lastName, 174, true, graphics);
            String fullName = new StringBuffer().append(firstName).append(" ").append(lastName).toString();
            int spare1 = 0;
            int spare2 = 0;
            graphics.setColor(clubTextColor);
            graphics.setFont(game.boldFont);
            // Overlays are checked in this order: training regime, then release prompt, then the
            // plain profile when neither the full-shortlist notice nor the options menu is shown.
            if (trainingRegimeShown) {
                game.drawTextAligned(fullNameFitted, 2, 4, centerY - game.boldFont.getHeight() / 2, centerX, graphics);
                int spare3 = 0;
                game.getClass();
                graphics.setColor(14329177);
                game.getClass();
                graphics.fillRect(10, 115, 156, 16);
                game.drawLabels("Back", "", "", graphics);
                game.drawTextAligned("**Training Regime**", 1, 4, 35, centerX, graphics);
                // The player's current form level, from getFormLevel, is drawn between arrows to
                // show that left and right change it.
                game.drawTextAligned(new StringBuffer().append("<-   ").append(game.midlet.league.getFormLevel(game.midlet.league.clubs[teamIndex].players[selectedPlayer].id)).append("   ->").toString(), 1, 4, 115, centerX, graphics);
                graphics.drawString("Weekly Sessions(0-15):", 10, 95, Graphics.LEFT | Graphics.TOP);
            } else if (releasePromptShown) {
                // Release prompt: the right soft key ("Release Player") confirms and the left soft
                // key ("Cancel") closes the prompt.
                game.drawTextAligned("Terminate Contract", 2, 4, centerY - game.boldFont.getHeight() / 2, centerX, graphics);
                game.drawLabels("Cancel", "Release Player", "", graphics);
                game.drawTextAligned("FREE TRANSFER:", 1, 2, 34, 0, graphics);
                game.drawTextAligned(new StringBuffer().append(fullName).append("?").toString(), 1, 2, 100, 0, graphics);
                game.drawTextAligned("Are you sure you", 1, 2, 65, 0, graphics);
                game.drawTextAligned("want to free transfer", 1, 2, 80, 0, graphics);
            } else if (!shortlistFullShown && !optionsMenuShown) {
                // Reset here so the options menu always opens on its first entry.
                actionIndex = 0;
                int[] xp1 = xPoints;
                // Fill for the bottom message panel, x 2..174 and y 154..195. The frame and the
                // message are drawn over it further down.
                xPoints[3] = 2;
                xp1[0] = 2;
                int[] xp2 = xPoints;
                int[] xp3 = xPoints;
                game.getClass();
                xp3[2] = 174;
                xp2[1] = 174;
                int[] yp1 = yPoints;
                yPoints[1] = 154;
                yp1[0] = 154;
                int[] yp2 = yPoints;
                yPoints[3] = 195;
                yp2[2] = 195;
                game.getClass();
                graphics.setColor(4868462);
                game.fillPolygonShape(graphics, xPoints, yPoints);
                graphics.setColor(clubTextColor);
                graphics.setFont(game.smallFont);
                // positionLabel is the number prefix from getPlayerLabel, such as "7. " or "13. ",
                // or an empty string for slot 16.
                String positionLabel = getPlayerLabel(teamIndex, selectedPlayer);
                String roleText;
                // The captain test comes first, so a captain shows the captain text even though he
                // is also a first-team player. A bidCount of -99 marks a youth team player.
                if (game.midlet.league.clubs[teamIndex].captainId == game.midlet.league.clubs[teamIndex].players[selectedPlayer].id) {
                    roleText = new StringBuffer().append("(").append(positionLabel).append("First Team Player - (C))").toString();
                } else if (game.midlet.league.clubs[teamIndex].players[selectedPlayer].bidCount != -99) {
                    roleText = new StringBuffer().append("(").append(positionLabel).append("First Team Player)").toString();
                } else {
                    roleText = new StringBuffer().append("(").append(positionLabel).append("Youth Team Player)").toString();
                }
                graphics.drawString(roleText, centerX - game.smallFont.stringWidth(roleText) / 2, centerY - game.smallFontHeight / 2 + 7, Graphics.LEFT | Graphics.TOP);
                graphics.setFont(game.boldFont);
                graphics.drawString(fullNameFitted, centerX - game.boldFont.stringWidth(fullNameFitted) / 2, centerY - game.boldFont.getHeight() / 2 - 6, Graphics.LEFT | Graphics.TOP);
                // Browse is offered only in menuModes 0, 1 and 3, the same modes in which left and
                // right step through the squad.
                if (menuMode == 0 || menuMode == 1 || menuMode == 3) {
                    game.drawLabels("", "", "<-Browse->", graphics);
                }
                if (game.midlet.league.clubs[teamIndex].players[selectedPlayer].bidCount != -99) {
                    // The user's own club gets Meeting, and other clubs get Options. Menu modes 2
                    // and 6 hide both. Mode 6 on another club offers Shortlist or Unshortlist,
                    // depending on whether the user's shortlist already holds this player.
                    if (teamIndex == game.midlet.league.userClubIndex && menuMode != 2 && menuMode != 6) {
                        actionLabel = "Meeting";
                    } else if (teamIndex != game.midlet.league.userClubIndex && menuMode != 2 && menuMode != 6) {
                        actionLabel = "Options";
                    } else if (teamIndex != game.midlet.league.userClubIndex && menuMode == 6) {
                        if (!game.midlet.league.clubs[game.midlet.league.userClubIndex].shortlist.contains(teamIndex, game.midlet.league.clubs[teamIndex].players[selectedPlayer].id)) {
                            actionLabel = "Shortlist";
                        } else {
                            actionLabel = "Unshortlist";
                        }
                    }
                }
                // actionLabel stays empty for youth players, in menuMode 2, and for the user's own
                // club in menuMode 6. In each of these cases the right soft key opens no menu.
                game.drawLabels("Back", actionLabel, "", graphics);
                graphics.setColor(255, 255, 255);
                // drawCard draws the player card at (2, 33), left of the detail lines. It uses the
                // kit colours, injury, captaincy, ban, label, interested-club count and morale.
                game.drawCard(graphics, 2, 33, game.midlet.league.clubs[teamIndex].kitColour, game.midlet.league.clubs[teamIndex].players[selectedPlayer].injuryReturnDay, game.midlet.league.clubs[teamIndex].players[selectedPlayer].id, game.midlet.league.clubs[teamIndex].captainId, game.midlet.league.clubs[teamIndex].players[selectedPlayer].banMatches, getPlayerLabel(teamIndex, selectedPlayer), game.midlet.league.clubs[teamIndex].kitTextColour, game.midlet.league.clubs[teamIndex].players[selectedPlayer].countInterestedClubs(), game.midlet.league.clubs[teamIndex].players[selectedPlayer].morale);
                graphics.setColor(255, 255, 255);
                graphics.setFont(game.headerFont);
                graphics.drawString("Age:", 34, 33, Graphics.LEFT | Graphics.TOP);
                graphics.setFont(game.smallFont);
                // Each detail line draws a label in headerFont and then its value in smallFont. x
                // advances by the measured width of each piece, measured with the font that piece
                // was drawn in, so the pieces line up with no fixed columns.
                int ageX = 34 + (1 + game.headerFont.stringWidth("Age:"));
                byte age = game.midlet.league.clubs[teamIndex].players[selectedPlayer].age;
                String ageText = new StringBuffer().append("").append(age).toString();
                graphics.drawString(new StringBuffer().append("").append(age).toString(), ageX, 33, Graphics.LEFT | Graphics.TOP);
                graphics.setFont(game.headerFont);
                int commaX = ageX + game.smallFont.stringWidth(ageText);
                graphics.drawString(",", commaX, 33, Graphics.LEFT | Graphics.TOP);
                int posX = commaX + (game.headerFont.stringWidth(",") + 1);
                graphics.drawString("Pos:", posX, 33, Graphics.LEFT | Graphics.TOP);
                int posValueX = posX + 1 + game.headerFont.stringWidth("Pos:");
                // buildNameTable(31) returns the base index of the position names in nameTable.
                // position, and secondPosition when it is not -1, are offsets from that base,
                // joined with "/".
                int posBase = game.midlet.league.buildNameTable(31);
                String posText = game.midlet.league.nameTable[posBase + game.midlet.league.clubs[teamIndex].players[selectedPlayer].position];
                if (game.midlet.league.clubs[teamIndex].players[selectedPlayer].secondPosition != -1) {
                    posText = new StringBuffer().append(posText).append("/").append(game.midlet.league.nameTable[posBase + game.midlet.league.clubs[teamIndex].players[selectedPlayer].secondPosition]).toString();
                }
                graphics.setFont(game.smallFont);
                graphics.drawString(posText, posValueX, 33, Graphics.LEFT | Graphics.TOP);
                graphics.setFont(game.headerFont);
                int commaX2 = posValueX + game.smallFont.stringWidth(posText);
                graphics.drawString(",", commaX2, 33, Graphics.LEFT | Graphics.TOP);
                int ablX = commaX2 + game.headerFont.stringWidth(",");
                graphics.drawString("Abl:", ablX, 33, Graphics.LEFT | Graphics.TOP);
                int ablValueX = ablX + game.headerFont.stringWidth("Abl:");
                graphics.setFont(game.smallFont);
                byte ability = game.midlet.league.clubs[teamIndex].players[selectedPlayer].level;
                graphics.drawString(new StringBuffer().append("").append(ability).toString(), ablValueX, 33, Graphics.LEFT | Graphics.TOP);
                graphics.setFont(game.headerFont);
                graphics.drawString("Nationality:", 34, 45, Graphics.LEFT | Graphics.TOP);
                graphics.setFont(game.smallFont);
                int natWidth = 1 + game.headerFont.stringWidth("Nationality:");
                String nationality = game.midlet.league.clubs[teamIndex].players[selectedPlayer].getNationCode();
                graphics.drawString(nationality, 34 + natWidth, 45, Graphics.LEFT | Graphics.TOP);
                int natEndX = 34 + natWidth + game.smallFont.stringWidth(nationality);
                graphics.setFont(game.headerFont);
                graphics.drawString(",", natEndX, 45, Graphics.LEFT | Graphics.TOP);
                // formatDecimalMillions turns the raw value into the short text drawn after
                // "Val:".
                int playerValue = game.midlet.league.clubs[teamIndex].players[selectedPlayer].value;
                String valueText = game.formatDecimalMillions(playerValue);
                int valX = natEndX + 1 + game.headerFont.stringWidth(",");
                graphics.drawString("Val:", valX, 45, Graphics.LEFT | Graphics.TOP);
                graphics.setFont(game.smallFont);
                graphics.drawString(valueText, valX + 1 + game.headerFont.stringWidth("Val:"), 45, Graphics.LEFT | Graphics.TOP);
                graphics.setFont(game.headerFont);
                graphics.drawString("Bans:", 34, 57, Graphics.LEFT | Graphics.TOP);
                graphics.setFont(game.smallFont);
                int bansX = 32 + game.headerFont.stringWidth("Bans:");
                String banText;
                // A current ban wins. Otherwise a yellow card count of exactly 4, 9 or 14 shows a
                // 1, 2 or 3 game ban, and any other count shows None.
                if (game.midlet.league.clubs[teamIndex].players[selectedPlayer].banMatches > 0) {
                    banText = new StringBuffer().append(game.midlet.league.clubs[teamIndex].players[selectedPlayer].banMatches).append(" match ban").toString();
                } else if (game.midlet.league.clubs[teamIndex].players[selectedPlayer].yellowCards == 4) {
                    banText = "1 game ban";
                } else if (game.midlet.league.clubs[teamIndex].players[selectedPlayer].yellowCards == 9) {
                    banText = "2 game ban";
                } else if (game.midlet.league.clubs[teamIndex].players[selectedPlayer].yellowCards == 14) {
                    banText = "3 game ban";
                } else {
                    banText = " None";
                }
                graphics.drawString(banText, 3 + bansX, 57, Graphics.LEFT | Graphics.TOP);
                // Divider at y 71 between the summary lines and the ratings block.
                graphics.setColor(0, 0, 0);
                game.getClass();
                graphics.drawLine(2, 71, 174, 71);
                game.getClass();
                graphics.setColor(16777215);
                graphics.setFont(game.headerFont);
                graphics.drawString("Type:", 3, 74, Graphics.LEFT | Graphics.TOP);
                graphics.setFont(game.smallFont);
                int typeX = 2 + game.headerFont.stringWidth("Type:");
                byte category = game.midlet.league.clubs[teamIndex].players[selectedPlayer].category;
                // getRankLabel combines the player's category with his position to produce the
                // Type text.
                graphics.drawString(game.getRankLabel(category, game.midlet.league.clubs[teamIndex].players[selectedPlayer].getPosition()), 3 + typeX, 74, Graphics.LEFT | Graphics.TOP);
                graphics.setFont(game.headerFont);
                graphics.drawString("Morale:", 3, 86, Graphics.LEFT | Graphics.TOP);
                graphics.setFont(game.smallFont);
                int moraleX = 3 + game.headerFont.stringWidth("Morale:");
                byte morale = game.midlet.league.clubs[teamIndex].players[selectedPlayer].morale;
                int tierIndex = 0;
                int moraleBase = game.midlet.league.buildNameTable(20);
                // Morale maps to one of twelve words in the table at buildNameTable(20). 0 and
                // below read entry 0, 1..98 read morale/10 + 1 (57 reads entry 6), and 99 and
                // above read entry 11.
                if (morale <= 0) {
                    tierIndex = 0;
                } else if (morale >= 1 && morale < 99) {
                    tierIndex = morale / 10 + 1;
                } else if (morale >= 99) {
                    tierIndex = 11;
                }
                String moraleWord = game.midlet.league.nameTable[moraleBase + tierIndex];
                graphics.drawString(new StringBuffer().append(moraleWord).append("-").toString(), 3 + moraleX, 86, Graphics.LEFT | Graphics.TOP);
                int moraleValX = moraleX + game.smallFont.stringWidth(new StringBuffer().append(moraleWord).append("-").toString());
                // The percentage is drawn in one colour below 50 and in another from 50 up. Fans
                // use the same split below.
                if (morale < 50) {
                    graphics.setColor(-65536);
                } else {
                    graphics.setColor(-16711936);
                }
                graphics.drawString(new StringBuffer().append("").append(morale).append("%").toString(), 3 + moraleValX, 86, Graphics.LEFT | Graphics.TOP);
                game.getClass();
                graphics.setColor(16777215);
                graphics.setFont(game.headerFont);
                graphics.drawString("Fans:", 3, 98, Graphics.LEFT | Graphics.TOP);
                graphics.setFont(game.smallFont);
                int fansX = 3 + game.headerFont.stringWidth("Fans:");
                int fansBase = game.midlet.league.buildNameTable(22);
                byte fans;
                // Fan rating bands: exactly 0 reads entry 0, each ten-point band from 1 up reads
                // entries 1..10 (45 reads 5), and exactly 99 reads 11. A value outside 0..99
                // matches no branch and keeps the morale tier set above.
                if ((fans = game.midlet.league.clubs[teamIndex].players[selectedPlayer].fanRating) == 0) {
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
                String fanWord = game.midlet.league.nameTable[fansBase + tierIndex];
                graphics.drawString(new StringBuffer().append(fanWord).append("-").toString(), 3 + fansX, 98, Graphics.LEFT | Graphics.TOP);
                int fanValX = fansX + game.smallFont.stringWidth(new StringBuffer().append(fanWord).append("-").toString());
                if (fans < 50) {
                    graphics.setColor(-65536);
                } else {
                    graphics.setColor(-16711936);
                }
                graphics.drawString(new StringBuffer().append("").append(fans).append("%").toString(), 3 + fanValX, 98, Graphics.LEFT | Graphics.TOP);
                game.getClass();
                graphics.setColor(16777215);
                graphics.setFont(game.headerFont);
                graphics.drawString("Media:", 3, 110, Graphics.LEFT | Graphics.TOP);
                graphics.setFont(game.smallFont);
                int mediaX = 3 + game.headerFont.stringWidth("Media:");
                byte media;
                // Media rating becomes 0..5 stars: 0-19 gives 0, 20-39 gives 1, 40-59 gives 2,
                // 60-79 gives 3, 80-89 gives 4 and 90-99 gives 5. A value outside 0..99 keeps the
                // fan tier set above.
                if ((media = game.midlet.league.clubs[teamIndex].players[selectedPlayer].mediaRating) >= 0 && media < 20) {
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
                graphics.drawString(new StringBuffer().append(tierIndex).append("/5 Stars").toString(), 3 + mediaX, 110, Graphics.LEFT | Graphics.TOP);
                game.getClass();
                graphics.setColor(0);
                game.getClass();
                // Second divider, at y 123, above the season stats table.
                graphics.drawLine(2, 123, 174, 123);
                game.getClass();
                graphics.setColor(16777215);
                int sepWidth = game.smallFont.stringWidth("|");
                // Header strip of the stats table, x 2..175 and y 126..139, filled before the
                // column names are drawn on it.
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
                game.getClass();
                xp7[2] = 175;
                xp6[1] = 175;
                graphics.setColor(70, 190, 224);
                game.fillPolygonShape(graphics, xPoints, yPoints);
                graphics.setColor(0, 0, 0);
                graphics.setFont(game.smallFont);
                // Column headers run left to right, each followed by a "|". The x of each next
                // header is the previous header's x plus its text width plus the width of "|". The
                // value row below repeats this arithmetic with the header widths, so values stay
                // under their headers whatever their own width.
                graphics.drawString("Pla", 3, 127, Graphics.LEFT | Graphics.TOP);
                int barX1 = game.smallFont.stringWidth("Pla") + 4;
                graphics.setFont(game.smallFont);
                graphics.drawString("|", barX1, 127, Graphics.LEFT | Graphics.TOP);
                graphics.setFont(game.smallFont);
                int conX = sepWidth + barX1;
                int roleCode;
                String roleText2;
                // Category 0 shows goals conceded, 1 shows blocks and anything else shows
                // assists. The same test picks the value at the matching column below.
                if ((roleCode = game.midlet.league.clubs[teamIndex].players[selectedPlayer].getPositionGroup()) == 0) {
                    roleText2 = "Con";
                } else if (roleCode == 1) {
                    roleText2 = "LGT";
                } else {
                    roleText2 = "Ass";
                }
                graphics.drawString(roleText2, conX, 127, Graphics.LEFT | Graphics.TOP);
                int barX2 = conX + game.smallFont.stringWidth("Con");
                graphics.setFont(game.smallFont);
                graphics.drawString("|", barX2, 127, Graphics.LEFT | Graphics.TOP);
                graphics.setFont(game.smallFont);
                int glsX = sepWidth + barX2;
                graphics.drawString("Gls", glsX, 127, Graphics.LEFT | Graphics.TOP);
                int barX3 = glsX + game.smallFont.stringWidth("Gls");
                graphics.setFont(game.smallFont);
                graphics.drawString("|", barX3, 127, Graphics.LEFT | Graphics.TOP);
                graphics.setFont(game.smallFont);
                int momX = sepWidth + barX3;
                graphics.drawString("MoM", momX, 127, Graphics.LEFT | Graphics.TOP);
                int barX4 = momX + game.smallFont.stringWidth("MoM");
                graphics.setFont(game.smallFont);
                graphics.drawString("|", barX4, 127, Graphics.LEFT | Graphics.TOP);
                graphics.setFont(game.smallFont);
                int yelX = sepWidth + barX4;
                graphics.drawString("Yel", yelX, 127, Graphics.LEFT | Graphics.TOP);
                int barX5 = yelX + game.smallFont.stringWidth("Yel");
                graphics.setFont(game.smallFont);
                graphics.drawString("|", barX5, 127, Graphics.LEFT | Graphics.TOP);
                graphics.setFont(game.smallFont);
                int redX = sepWidth + barX5;
                graphics.drawString("Red", redX, 127, Graphics.LEFT | Graphics.TOP);
                int barX6 = redX + game.smallFont.stringWidth("Red");
                graphics.setFont(game.smallFont);
                graphics.drawString("|", barX6, 127, Graphics.LEFT | Graphics.TOP);
                graphics.setFont(game.smallFont);
                int frmX = sepWidth + barX6;
                graphics.drawString("Frm", frmX, 127, Graphics.LEFT | Graphics.TOP);
                int barX7 = frmX + game.smallFont.stringWidth("Frm");
                graphics.setFont(game.smallFont);
                graphics.drawString("|", barX7, 127, Graphics.LEFT | Graphics.TOP);
                graphics.setFont(game.smallFont);
                graphics.drawString("Avg", sepWidth + barX7, 127, Graphics.LEFT | Graphics.TOP);
                game.smallFont.stringWidth("Avg");
                graphics.setFont(game.smallFont);
                game.getClass();
                graphics.setColor(16777215);
                graphics.setFont(game.smallFont);
                // Values are drawn at y 141 and their separators at y 140, in step with the header
                // row.
                byte sampleCount = game.midlet.league.clubs[teamIndex].players[selectedPlayer].appearances;
                graphics.drawString(new StringBuffer().append("").append(sampleCount).toString(), 3, 141, Graphics.LEFT | Graphics.TOP);
                int barX8 = game.smallFont.stringWidth("Pla") + 4;
                graphics.setFont(game.smallFont);
                graphics.drawString("|", barX8, 140, Graphics.LEFT | Graphics.TOP);
                graphics.setFont(game.smallFont);
                int roleCode2;
                String roleStat;
                if ((roleCode2 = game.midlet.league.clubs[teamIndex].players[selectedPlayer].getPositionGroup()) == 0) {
                    roleStat = new StringBuffer().append("").append(game.midlet.league.clubs[teamIndex].players[selectedPlayer].goalsConceded).toString();
                } else if (roleCode2 == 1) {
                    roleStat = new StringBuffer().append("").append(game.midlet.league.clubs[teamIndex].players[selectedPlayer].blocks).toString();
                } else {
                    roleStat = new StringBuffer().append("").append(game.midlet.league.clubs[teamIndex].players[selectedPlayer].assists).toString();
                }
                // The role column advances by the width of "Con" even when the header reads LGT or
                // Ass. The header row does the same, so the two rows stay aligned.
                int roleStatX = sepWidth + barX8;
                graphics.drawString(roleStat, roleStatX, 141, Graphics.LEFT | Graphics.TOP);
                int barX9 = roleStatX + game.smallFont.stringWidth("Con");
                graphics.setFont(game.smallFont);
                graphics.drawString("|", barX9, 140, Graphics.LEFT | Graphics.TOP);
                graphics.setFont(game.smallFont);
                byte goals = game.midlet.league.clubs[teamIndex].players[selectedPlayer].goals;
                String goalsText = new StringBuffer().append("").append(goals).toString();
                int goalsX = sepWidth + barX9;
                graphics.drawString(goalsText, goalsX, 141, Graphics.LEFT | Graphics.TOP);
                int barX10 = goalsX + game.smallFont.stringWidth("Gls");
                graphics.setFont(game.smallFont);
                graphics.drawString("|", barX10, 140, Graphics.LEFT | Graphics.TOP);
                graphics.setFont(game.smallFont);
                byte manOfMatch = game.midlet.league.clubs[teamIndex].players[selectedPlayer].seasonManOfMatch;
                String momText = new StringBuffer().append("").append(manOfMatch).toString();
                int momValX = sepWidth + barX10;
                graphics.drawString(momText, momValX, 141, Graphics.LEFT | Graphics.TOP);
                int barX11 = momValX + game.smallFont.stringWidth("MoM");
                graphics.setFont(game.smallFont);
                graphics.drawString("|", barX11, 140, Graphics.LEFT | Graphics.TOP);
                graphics.setFont(game.smallFont);
                byte yellows = game.midlet.league.clubs[teamIndex].players[selectedPlayer].yellowCards;
                String yelText = new StringBuffer().append("").append(yellows).toString();
                int yelValX = sepWidth + barX11;
                graphics.drawString(yelText, yelValX, 141, Graphics.LEFT | Graphics.TOP);
                int barX12 = yelValX + game.smallFont.stringWidth("Yel");
                graphics.setFont(game.smallFont);
                graphics.drawString("|", barX12, 140, Graphics.LEFT | Graphics.TOP);
                graphics.setFont(game.smallFont);
                byte reds = game.midlet.league.clubs[teamIndex].players[selectedPlayer].redCards;
                String redText = new StringBuffer().append("").append(reds).toString();
                int redValX = sepWidth + barX12;
                graphics.drawString(redText, redValX, 141, Graphics.LEFT | Graphics.TOP);
                int barX13 = redValX + game.smallFont.stringWidth("Red");
                graphics.setFont(game.smallFont);
                graphics.drawString("|", barX13, 140, Graphics.LEFT | Graphics.TOP);
                graphics.setFont(game.smallFont);
                // history[0] is the form value shown through formatRatio. Values of 1000 or more
                // give longer text and are shifted 2 px left so they fit the column.
                String historyText = game.formatRatio(game.midlet.league.clubs[teamIndex].players[selectedPlayer].history[0]);
                int frmValX = sepWidth + barX13;
                if (game.midlet.league.clubs[teamIndex].players[selectedPlayer].history[0] >= 1000) {
                    graphics.drawString(historyText, frmValX - 2, 141, Graphics.LEFT | Graphics.TOP);
                } else {
                    graphics.drawString(historyText, frmValX, 141, Graphics.LEFT | Graphics.TOP);
                }
                int barX14 = frmValX + game.smallFont.stringWidth("Frm");
                graphics.setFont(game.smallFont);
                graphics.drawString("|", barX14, 140, Graphics.LEFT | Graphics.TOP);
                graphics.setFont(game.smallFont);
                // averageRating is formatted the same way for the last column, Avg.
                graphics.drawString(game.formatRatio(game.midlet.league.clubs[teamIndex].players[selectedPlayer].averageRating), sepWidth + barX14, 141, Graphics.LEFT | Graphics.TOP);
                graphics.setFont(game.smallFont);
                graphics.setColor(0, 0, 0);
                String injuryText;
                // A player is injured when injuryReturnDay is above -1. His injury name comes from
                // table 0, indexed by injuryType. A fit player gets an empty string, which selects
                // the other panels below.
                if (game.midlet.league.clubs[teamIndex].players[selectedPlayer].injuryReturnDay > -1) {
                    int injuryBase = game.midlet.league.buildNameTable(0);
                    injuryText = game.midlet.league.nameTable[injuryBase + game.midlet.league.clubs[teamIndex].players[selectedPlayer].injuryType];
                } else {
                    injuryText = "";
                }
                // bottomY is the y of the next line in the bottom panel. The bidder and
                // interested-club lists advance it as they draw.
                int bottomY = 154;
                game.getClass();
                // Black frame around the panel: 173 x 43 from (1, 152).
                graphics.drawRect(1, 152, 173, 43);
                game.getClass();
                graphics.setColor(16777215);
                // The bottom panel shows one message, in this priority: the injury text, then bids
                // (statusFlags[5]), then interested clubs (statusFlags[2]), then the normal comment when
                // neither statusFlags[8] nor statusFlags[4] is set, and otherwise the transfer-listed or
                // unhappy mood line.
                if (injuryText.length() == 0) {
                    if (game.midlet.league.clubs[teamIndex].players[selectedPlayer].statusFlags[5]) {
                        graphics.setFont(game.headerFont);
                        graphics.drawString("Bid made by:", 13, 154, Graphics.LEFT | Graphics.TOP);
                        graphics.setFont(game.smallFont);
                        // The deadline lines appear only when bidDeadline is above 0; formatDate
                        // turns the day into text.
                        if (game.midlet.league.clubs[teamIndex].players[selectedPlayer].bidDeadline > 0) {
                            graphics.drawString("Deadline->", 3, 167, Graphics.LEFT | Graphics.TOP);
                            graphics.drawString(game.formatDate(game.midlet.league.clubs[teamIndex].players[selectedPlayer].bidDeadline), 3, 180, Graphics.LEFT | Graphics.TOP);
                        }
                        int bidX = 15 + game.smallFont.stringWidth("Bid made by: ");
                        int bidRow = 0;
                        // A bidder code of 0-19 indexes the clubs array, and 20-58 indexes
                        // outsideClubNames after subtracting 20. Codes outside both ranges, such as -1,
                        // are skipped without taking a line. Each name drawn moves down 13 px.
                        for (int slot = 0; slot < 3; slot++) {
                            if (game.midlet.league.clubs[teamIndex].players[selectedPlayer].bidderClubs[slot] > -1 && game.midlet.league.clubs[teamIndex].players[selectedPlayer].bidderClubs[slot] < 20) {
                                // Codes 0..19 are league clubs, so the name comes from
                                // clubs[code].teamName.
                                graphics.drawString(new StringBuffer().append("").append(game.midlet.league.clubs[game.midlet.league.clubs[teamIndex].players[selectedPlayer].bidderClubs[slot]].teamName).toString(), bidX + 10, bottomY, Graphics.LEFT | Graphics.TOP);
                                bottomY += 13;
                            } else if (game.midlet.league.clubs[teamIndex].players[selectedPlayer].bidderClubs[slot] >= 20 && game.midlet.league.clubs[teamIndex].players[selectedPlayer].bidderClubs[slot] < 59) {
                                graphics.drawString(new StringBuffer().append("").append(game.midlet.league.outsideClubNames[game.midlet.league.clubs[teamIndex].players[selectedPlayer].bidderClubs[slot] - 20]).toString(), bidX + 10, bottomY, Graphics.LEFT | Graphics.TOP);
                                bottomY += 13;
                            }
                        }
                    } else if (game.midlet.league.clubs[teamIndex].players[selectedPlayer].statusFlags[2]) {
                        graphics.setFont(game.headerFont);
                        graphics.drawString("Interested:", 3, 154, Graphics.LEFT | Graphics.TOP);
                        int interestX = 5 + game.smallFont.stringWidth("Interested:");
                        graphics.setFont(game.smallFont);
                        int interestRow = 0;
                        // Each interestedClubs entry other than -1 indexes clubs and is drawn 12
                        // px below the previous one. Setting slot to 20 after the third name ends
                        // the loop.
                        for (int slot = 0; slot < 3; slot++) {
                            if (game.midlet.league.clubs[teamIndex].players[selectedPlayer].interestedClubs[slot] != -1) {
                                interestRow++;
                                graphics.drawString(new StringBuffer().append("").append(game.midlet.league.clubs[game.midlet.league.clubs[teamIndex].players[selectedPlayer].interestedClubs[slot]].teamName).toString(), interestX + 10, bottomY, Graphics.LEFT | Graphics.TOP);
                                bottomY += 12;
                                if (interestRow == 3) {
                                    slot = 20;
                                }
                            }
                        }
                    } else if (!game.midlet.league.clubs[teamIndex].players[selectedPlayer].statusFlags[8] && !game.midlet.league.clubs[teamIndex].players[selectedPlayer].statusFlags[4]) {
                        // This branch runs for a fit player with no bids and no interest whose
                        // statusFlags[8] and statusFlags[4] are both clear. statusFlags[3] only
                        // changes the heading.
                        graphics.setFont(game.headerFont);
                        if (game.midlet.league.clubs[teamIndex].players[selectedPlayer].statusFlags[3]) {
                            graphics.drawString("Transfer Listed", 13, 154, Graphics.LEFT | Graphics.TOP);
                        } else {
                            graphics.drawString("Fitness & Team Comment:", 13, 154, Graphics.LEFT | Graphics.TOP);
                        }
                        // A fit player always shows full health on the second line. The third line
                        // is the season comment worked out below.
                        game.drawTextAligned("Clean bill of health - 100%", 0, 4, 167, centerX, graphics);
                        // The comment line is chosen from ability, the club's standing,
                        // mapTypeToIndex, morale, media and fan ratings, league position and the season
                        // week. The standing here is a local copy, and changing it never alters
                        // the club.
                        byte playerAbility = game.midlet.league.clubs[teamIndex].players[selectedPlayer].level;
                        // Example for ability 82 at standing 3: the threshold is 6, and 82 > 74
                        // raises standing to 4. If mapTypeToIndex is 0 or 2 it rises again to 5.
                        // The != 5 and != 0 tests keep standing within 0..5.
                        int standing = game.midlet.league.clubs[teamIndex].standing;
                        int unusedIndex = 0;
                        // The ability limits move with standing: 0 gives -5, otherwise
                        // 2*standing. At standing 3 the threshold is 6, so ability above 74
                        // raises the band by one and ability below 64 lowers it.
                        int threshold;
                        if (standing == 0) {
                            threshold = -5;
                        } else {
                            threshold = 0 + 2 * standing;
                        }
                        if (playerAbility > 80 - threshold && standing != 5) {
                            standing++;
                            if ((game.midlet.league.clubs[teamIndex].players[selectedPlayer].mapTypeToIndex() == 0 || game.midlet.league.clubs[teamIndex].players[selectedPlayer].mapTypeToIndex() == 2) && standing != 5) {
                                standing++;
                            }
                        } else if (playerAbility < 70 - threshold && standing != 0) {
                            standing--;
                            if ((game.midlet.league.clubs[teamIndex].players[selectedPlayer].mapTypeToIndex() == 0 || game.midlet.league.clubs[teamIndex].players[selectedPlayer].mapTypeToIndex() == 2) && standing != 0) {
                                standing--;
                            }
                        }
                        // weekValue starts as the season week and is overwritten below with its
                        // band 0..2 before indexing the table.
                        int weekValue = game.midlet.league.seasonWeek;
                        String seasonText;
                        // A season comment appears only with morale of at least 40, media of at
                        // least 60, fans of at least 50 and a mapTypeToIndex other than 1. Otherwise
                        // the line is left blank.
                        if (game.midlet.league.clubs[teamIndex].players[selectedPlayer].morale >= 40 && game.midlet.league.clubs[teamIndex].players[selectedPlayer].mediaRating >= 60 && game.midlet.league.clubs[teamIndex].players[selectedPlayer].fanRating >= 50 && game.midlet.league.clubs[teamIndex].players[selectedPlayer].mapTypeToIndex() != 1) {
                            int seasonSlot = 0;
                            // Only season weeks 9..48 read from seasonCommentTable. They fall into
                            // bands: 9-26 gives 0, 27-42 gives 1, 43-48 gives 2. Any other week shows
                            // the fixed hoping line.
                            if (weekValue < 49 && weekValue >= 9) {
                                short leagueRank;
                                int rankBand;
                                // League rank bands: rank 17 and up gives 0, 12..16 gives 1, 7..11
                                // gives 2, 4..6 gives 3 and 1..3 gives 4.
                                if ((leagueRank = game.midlet.league.clubs[teamIndex].leagueRank) >= 17) {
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
                                if (weekValue >= 9 && weekValue < 27) {
                                    weekValue = 0;
                                } else if (weekValue >= 27 && weekValue < 43) {
                                    weekValue = 1;
                                } else if (weekValue >= 43 && weekValue < 49) {
                                    weekValue = 2;
                                }
                                int diffBand;
                                // Standing above 3 gives 0, 2-3 gives 1, and 0-1 gives 2. For
                                // example, season week 30, position 5 and standing 2 read
                                // seasonCommentTable[1][3][1].
                                if (standing > 3) {
                                    diffBand = 0;
                                } else if (standing >= 2) {
                                    diffBand = 1;
                                } else {
                                    diffBand = 2;
                                }
                                int seasonIndex = seasonCommentTable[weekValue][rankBand][diffBand];
                                int unusedOffset = 0;
                                int seasonBase;
                                // Cells 0..23 index the table built from 32. Cells 24..44 index
                                // the table built from 33 after subtracting 24. For example,
                                // seasonCommentTable[1][3][1] is 25, which reads entry 1 of the
                                // second table.
                                if (seasonIndex > 23) {
                                    seasonIndex -= 24;
                                    seasonBase = game.midlet.league.buildNameTable(33);
                                } else {
                                    seasonBase = game.midlet.league.buildNameTable(32);
                                }
                                seasonText = game.midlet.league.nameTable[seasonBase + seasonIndex];
                            } else {
                                seasonText = "Hoping for successful season";
                            }
                        } else {
                            seasonText = "";
                        }
                        // The comment is centred on centerX at y 180; for the empty string nothing
                        // shows.
                        graphics.drawString(seasonText, centerX - game.smallFont.stringWidth(seasonText) / 2, 180, Graphics.LEFT | Graphics.TOP);
                    } else {
                        // Reached when statusFlags[8] or statusFlags[4] is set. Flag 4 gives the
                        // by-request heading, flag 3 the current-listing heading, and otherwise
                        // the heading is Unhappy.
                        graphics.setFont(game.headerFont);
                        if (game.midlet.league.clubs[teamIndex].players[selectedPlayer].statusFlags[4]) {
                            graphics.drawString("Transfer Listed By Request:", 3, 154, Graphics.LEFT | Graphics.TOP);
                        } else if (game.midlet.league.clubs[teamIndex].players[selectedPlayer].statusFlags[3]) {
                            graphics.drawString("Currently Transfer Listed:", 3, 154, Graphics.LEFT | Graphics.TOP);
                        } else {
                            graphics.drawString("Unhappy:", 3, 154, Graphics.LEFT | Graphics.TOP);
                        }
                        graphics.setFont(game.smallFont);
                        // Mood lines come from the table built from 40, entries 0..7.
                        int moodBase = game.midlet.league.buildNameTable(40);
                        String moodText = game.midlet.league.nameTable[moodBase + 0];
                        // moodReasons picks the mood line, and any value not tested keeps entry
                        // 0. Reason 2 needs at least one appearance. Without one it also falls
                        // back to entry 0.
                        if (game.midlet.league.clubs[teamIndex].moodReasons[selectedPlayer] == -1) {
                            moodText = game.midlet.league.nameTable[moodBase + 1];
                        } else if (game.midlet.league.clubs[teamIndex].moodReasons[selectedPlayer] == 1) {
                            moodText = game.midlet.league.nameTable[moodBase + 2];
                        } else if (game.midlet.league.clubs[teamIndex].moodReasons[selectedPlayer] == 2 && game.midlet.league.clubs[teamIndex].players[selectedPlayer].appearances > 0) {
                            moodText = game.midlet.league.nameTable[moodBase + 3];
                        } else if (game.midlet.league.clubs[teamIndex].moodReasons[selectedPlayer] == 3) {
                            moodText = game.midlet.league.nameTable[moodBase + 4];
                        } else if (game.midlet.league.clubs[teamIndex].moodReasons[selectedPlayer] == 4) {
                            moodText = game.midlet.league.nameTable[moodBase + 5];
                        } else if (game.midlet.league.clubs[teamIndex].moodReasons[selectedPlayer] == 5) {
                            moodText = game.midlet.league.nameTable[moodBase + 6];
                        } else if (game.midlet.league.clubs[teamIndex].moodReasons[selectedPlayer] == 6) {
                            moodText = game.midlet.league.nameTable[moodBase + 7];
                        }
                        graphics.drawString(moodText, 13, 168, Graphics.LEFT | Graphics.TOP);
                        graphics.setFont(game.smallFont);
                    }
                } else {
                    int currentDay = game.midlet.league.day;
                    short returnDay;
                    // The days shown are injuryReturnDay - day + 1. A return day of 12 on
                    // day 10 shows 3.
                    int daysOut = (returnDay = game.midlet.league.clubs[teamIndex].players[selectedPlayer].injuryReturnDay) - currentDay;
                    daysOut++;
                    // formatDuration turns the day count into text, and drawWrappedText wraps the
                    // sentence to 160 px starting at y 154 with 12 px lines.
                    String injuryMsg = new StringBuffer().append("Suffering from a ").append(injuryText).append(", expected back at training in ").append(game.formatDuration(daysOut)).toString();
                    game.drawWrappedText(injuryMsg, 160, centerX, 154, 12, graphics, 2);
                }
            } else if (shortlistFullShown) {
                // Full-shortlist notice. Only Back is offered; in menuMode 7 Back also leaves to
                // the game screen.
                game.drawTextAligned("Player Options", 2, 4, centerY - game.boldFont.getHeight() / 2, centerX, graphics);
                game.drawLabels("Back", "", "", graphics);
                game.drawTextAligned("**List Full**", 1, 4, 35, centerX, graphics);
                game.drawTextAligned("You've shortlisted 10 players.", 1, 4, 55, centerX, graphics);
                game.drawTextAligned("Remove a player if you", 1, 4, 70, centerX, graphics);
                game.drawTextAligned("wish to add any others.", 1, 4, 85, centerX, graphics);
            } else if (optionsMenuShown) {
                // The options panel is drawn as two 56 px boxes, y 83..139 and y 139..195, in two
                // colours. The same four y values are then shifted up and down to outline the
                // whole panel, y 83..195, and a dotted line at y 138 separates the two boxes.
                int[] xp1 = xPoints;
                int[] xp2 = xPoints;
                game.getClass();
                xp2[3] = 1;
                xp1[0] = 1;
                int[] xp3 = xPoints;
                int[] xp4 = xPoints;
                game.getClass();
                xp3[1] = xp4[2] = 176 - xPoints[3];
                int[] yp1 = yPoints;
                yPoints[1] = 83;
                yp1[0] = 83;
                int[] yp2 = yPoints;
                yPoints[3] = 139;
                yp2[2] = 139;
                game.getClass();
                graphics.setColor(4868462);
                game.fillPolygonShape(graphics, xPoints, yPoints);
                yPoints[2] = yPoints[3] += 56;
                yPoints[1] = yPoints[0] += 56;
                game.getClass();
                graphics.setColor(5065899);
                game.fillPolygonShape(graphics, xPoints, yPoints);
                game.getClass();
                graphics.setColor(0);
                yPoints[0] = yPoints[1] -= 56;
                game.drawPolygonOutline(graphics, xPoints, yPoints);
                yPoints[2] = yPoints[3] -= 56;
                graphics.setStrokeStyle(1);
                graphics.drawLine(xPoints[0], yPoints[3] - 1, xPoints[2], yPoints[3] - 1);
                graphics.setStrokeStyle(0);
                // textX is 4, three pixels inside the panel. The highlight box is then narrowed to
                // x 2..174 so it sits inside the outline.
                int textX = xPoints[3] + 3;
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
                game.getClass();
                graphics.setColor(14329177);
                game.fillPolygonShape(graphics, xPoints, yPoints);
                graphics.setColor(clubTextColor);
                game.drawTextAligned("Player Options", 2, 4, centerY - game.boldFont.getHeight() / 2, centerX, graphics);
                graphics.setFont(game.smallFont);
                game.getClass();
                graphics.setColor(16777215);
                // The user's club gets six squad entries in the order handleSquadAction numbers
                // them; entry 2, the training regime, is opened by keyPressed itself. Other clubs
                // get the six handleTransferAction entries.
                if (teamIndex == game.midlet.league.userClubIndex) {
                    graphics.drawString("->Praise his performance", textX, 85, Graphics.LEFT | Graphics.TOP);
                    // The captaincy entry says strip or make depending on whether this player is
                    // the current captain, matching the toggle in action 1.
                    if (game.midlet.league.clubs[teamIndex].captainId == game.midlet.league.clubs[teamIndex].players[selectedPlayer].id) {
                        graphics.drawString("->Strip him of captaincy", textX, 99, Graphics.LEFT | Graphics.TOP);
                    } else {
                        graphics.drawString("->Make him team captain", textX, 99, Graphics.LEFT | Graphics.TOP);
                    }
                    graphics.drawString("->Tailor his personal", textX, 113, Graphics.LEFT | Graphics.TOP);
                    graphics.drawString("training regime", textX, 125, Graphics.LEFT | Graphics.TOP);
                    graphics.drawString("->Fine him for performance", textX, 140, Graphics.LEFT | Graphics.TOP);
                    // isTransferListed picks the wording of entry 4, which action 4 toggles.
                    if (!game.midlet.league.clubs[teamIndex].players[selectedPlayer].isTransferListed()) {
                        graphics.drawString("->Place him on transfer list", textX, 154, Graphics.LEFT | Graphics.TOP);
                    } else {
                        graphics.drawString("->Remove from transfer list", textX, 154, Graphics.LEFT | Graphics.TOP);
                    }
                    graphics.drawString("->Inform the player that he", textX, 168, Graphics.LEFT | Graphics.TOP);
                    graphics.drawString("will be free transferred", textX, 180, Graphics.LEFT | Graphics.TOP);
                    String summonText = new StringBuffer().append("You have summoned ").append(fullNameFitted).append(" into your office, what do you wish to discuss with him?").toString();
                    // The intro sentence wraps to 145 px from y 33, above the menu panel.
                    game.drawWrappedText(summonText, 145, textX, 33, 12, graphics, 3);
                } else {
                    // Entry 0 says place or remove depending on the user's shortlist, matching the
                    // toggle in transfer action 0.
                    if (!game.midlet.league.clubs[game.midlet.league.userClubIndex].shortlist.contains(teamIndex, game.midlet.league.clubs[teamIndex].players[selectedPlayer].id)) {
                        graphics.drawString("->Place player on shortlist", textX, 85, Graphics.LEFT | Graphics.TOP);
                    } else {
                        graphics.drawString("->Remove from shortlist", textX, 85, Graphics.LEFT | Graphics.TOP);
                    }
                    graphics.drawString("->Publicly praise player", textX, 99, Graphics.LEFT | Graphics.TOP);
                    // Entry 2 offers to cancel when the user's club already has a bid in, matching
                    // transfer action 2.
                    if (game.midlet.league.clubs[teamIndex].players[selectedPlayer].hasBidFrom(game.midlet.league.userClubIndex)) {
                        graphics.drawString("->Tell your chairman to", textX, 113, Graphics.LEFT | Graphics.TOP);
                        graphics.drawString("cancel the bid for this player", textX, 125, Graphics.LEFT | Graphics.TOP);
                    } else {
                        graphics.drawString("->Tell your chairman you", textX, 113, Graphics.LEFT | Graphics.TOP);
                        graphics.drawString("wish to sign this player", textX, 125, Graphics.LEFT | Graphics.TOP);
                    }
                    graphics.drawString("->Report player to authority", textX, 140, Graphics.LEFT | Graphics.TOP);
                    graphics.drawString("->Publicly criticise player", textX, 154, Graphics.LEFT | Graphics.TOP);
                    graphics.drawString("->Ask your scout to give a", textX, 168, Graphics.LEFT | Graphics.TOP);
                    graphics.drawString("detailed report on him", textX, 182, Graphics.LEFT | Graphics.TOP);
                    String scoutText = new StringBuffer().append(game.midlet.league.clubs[teamIndex].teamName).append("'s ").append(fullName).append(" has caught your attention. What do you wish to do next?").toString();
                    game.drawWrappedText(scoutText, 145, textX, 33, 12, graphics, 3);
                }
                // Select is the right soft key, which runs the entry at actionIndex.
                game.drawLabels("Back", "Select", "", graphics);
            }
            return;
        }
        // Tactics branch. It draws and returns, so the list code below runs only when neither
        // profileShown nor tacticsShown is set.
        if (tacticsShown) {
            // The reset runs on the first tactics paint after entry. keyPressed sets firstPaint
            // whenever the tactics pages are left, so stale cursors and half-finished swaps never
            // carry over.
            if (firstPaint) {
                // A match opens on the lineup row, -1; otherwise the pages open on the formation
                // row, 0.
                if (menuMode == 3) {
                    row = -1;
                } else {
                    row = 0;
                }
                mainView = true;
                mainMode = true;
                choosingSubstitute = false;
                choosingPlayerOff = false;
                pickedInAttack = false;
                pickedInMidfield = false;
                pickedInDefence = false;
                pickedInGoal = false;
                cursorInAttack = false;
                cursorInMidfield = false;
                cursorInDefence = false;
                cursorInGoal = false;
                firstPaint = false;
                swapPicked = false;
                pickedPosition = -1;
                cursorPosition = -1;
            }
            // Starting stripe for the pitch: x 4..172, y 40..60.
            int[] xp1 = xPoints;
            xPoints[3] = 4;
            xp1[0] = 4;
            int[] xp2 = xPoints;
            int[] xp3 = xPoints;
            game.getClass();
            xp3[2] = 172;
            xp2[1] = 172;
            int[] yp1 = yPoints;
            yPoints[1] = 40;
            yp1[0] = 40;
            int[] yp2 = yPoints;
            yPoints[3] = 60;
            yp2[2] = 60;
            int unusedSub = 0;
            if (row != -1 && !errorShown) {
                // Pitch stripes and markings
                for (int band = 0; band < 4; band++) {
                    // Each pass fills a 20 px band, moves down 20, fills a band in the other
                    // colour (except on the last pass), and moves down again. The result is seven
                    // bands from y 40 to 180, and yPoints ends at 200..220.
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
                // Pitch lines are drawn two or three times, one pixel apart, to thicken them. They
                // are the halfway line and centre arc at the top, the touchlines at x 7-8 and
                // 168-169, the goal line at y 175-176, the two boxes, the penalty spot and the arc
                // at the bottom.
                graphics.setColor(-7885185);
                game.getClass();
                graphics.drawLine(7, 42, 169, 42);
                game.getClass();
                graphics.drawLine(7, 43, 169, 43);
                game.getClass();
                graphics.drawArc(45, 7, 86, 71, 0, -180);
                game.getClass();
                graphics.drawArc(45, 7, 86, 70, 0, -180);
                game.getClass();
                graphics.drawArc(44, 7, 88, 71, 0, -180);
                game.getClass();
                game.getClass();
                graphics.drawLine(168, 42, 168, 176);
                game.getClass();
                game.getClass();
                graphics.drawLine(169, 42, 169, 176);
                graphics.drawLine(7, 42, 7, 176);
                graphics.drawLine(8, 42, 8, 176);
                game.getClass();
                graphics.drawLine(7, 175, 169, 175);
                game.getClass();
                graphics.drawLine(7, 176, 169, 176);
                game.getClass();
                graphics.drawLine(48, 158, 128, 158);
                game.getClass();
                graphics.drawLine(48, 159, 128, 159);
                graphics.drawLine(48, 158, 48, 176);
                graphics.drawLine(49, 158, 49, 176);
                game.getClass();
                game.getClass();
                graphics.drawLine(128, 158, 128, 176);
                game.getClass();
                game.getClass();
                graphics.drawLine(127, 158, 127, 176);
                game.getClass();
                graphics.drawLine(25, 129, 151, 129);
                game.getClass();
                graphics.drawLine(25, 130, 151, 130);
                graphics.drawLine(25, 129, 25, 176);
                graphics.drawLine(26, 129, 26, 176);
                game.getClass();
                game.getClass();
                graphics.drawLine(151, 129, 151, 176);
                game.getClass();
                game.getClass();
                graphics.drawLine(150, 129, 150, 176);
                game.getClass();
                game.getClass();
                graphics.drawLine(87, 145, 89, 145);
                game.getClass();
                game.getClass();
                graphics.drawLine(87, 146, 89, 146);
                game.getClass();
                game.getClass();
                graphics.drawLine(87, 147, 89, 147);
                game.getClass();
                graphics.drawArc(70, 118, 36, 21, 0, 180);
                game.getClass();
                graphics.drawArc(70, 118, 36, 20, 0, 180);
                game.getClass();
                graphics.drawArc(69, 118, 38, 21, 0, 180);
            }
            // The title bar shows the club's name in capitals on the club's home kit colours.
            scratchText = game.midlet.league.clubs[teamIndex].teamName;
            scratchText = scratchText.toUpperCase();
            int headerFill = game.midlet.league.clubs[teamIndex].kitColour;
            int headerOutline = game.midlet.league.clubs[teamIndex].kitTextColour;
            game.drawTitleBar(headerFill, headerOutline, scratchText, graphics, 3, 24);
            scratchText = "X";
            String sideText = "Y";
            // When this club is the away side and the match's awayInSecondKit is set, the pitch icons
            // use the away colours. The title bar above has already used the home colours.
            if (teamIndex == game.matchCanvas.awayClub && game.matchCanvas.awayInSecondKit) {
                headerFill = game.midlet.league.clubs[game.matchCanvas.awayClub].awayKitColour;
                headerOutline = game.midlet.league.clubs[game.matchCanvas.awayClub].awayKitTextColour;
            }
            // In match mode the check walks every match squad slot. goalkeeperMissing becomes true
            // when a slot has stat 9 equal to 0 and stat 3 above 0. Pushing playerSlot past
            // squadSize ends the loop at the first hit.
            if (menuMode == 3) {
                // Cleared and rebuilt on each paint, so it always reflects the current match rows
                // of the user's side.
                goalkeeperMissing = false;
                for (int playerSlot = 0; playerSlot < game.matchCanvas.squadSize; playerSlot++) {
                    if (game.matchCanvas.stats[game.matchCanvas.userSide][playerSlot][9] == 0 && game.matchCanvas.stats[game.matchCanvas.userSide][playerSlot][3] > 0) {
                        goalkeeperMissing = true;
                        playerSlot = game.matchCanvas.squadSize + 1;
                    }
                }
            }
            graphics.setFont(game.smallFont);
            game.getClass();
            graphics.setColor(16777215);
            if (errorShown) {
                // When both error causes hold, the goalkeeper message is the one shown.
                if (goalkeeperMissing) {
                    game.drawTextAligned("You must have someone in goal.", 0, 2, 110, 0, graphics);
                } else {
                    // Player names are stored per side, 1 for the away club and 0 otherwise, and
                    // indexed by the match's injuredPlayerRow.
                    if (teamIndex == game.matchCanvas.awayClub) {
                        scratchText = game.matchCanvas.playerNames[1][game.matchCanvas.injuredPlayerRow];
                    } else {
                        scratchText = game.matchCanvas.playerNames[0][game.matchCanvas.injuredPlayerRow];
                    }
                    game.drawTextAligned(scratchText, 0, 2, 94, 0, graphics);
                    game.drawTextAligned("is injured & must come off.", 0, 2, 110, 0, graphics);
                }
                game.drawLabels("Back", "", "", graphics);
            } else {
                int unusedSlot = 0;
                // The left arrow is shown unless on the first row (-1 in a match, 0 otherwise),
                // and the right arrow unless on the last row (4 in a match, 3 otherwise). These
                // are the same limits that LEFT and RIGHT enforce.
                if (menuMode == 3 && row != -1 || menuMode != 3 && row != 0) {
                    drawTile(1, 0, 14, 14, graphics, mainMode);
                }
                if (menuMode == 3 && row != 4 || menuMode != 3 && row != 3) {
                    drawTile(0, 1, 14, 14, graphics, mainMode);
                }
                drawTile(0, 0, 14, 14, graphics, mainMode);
                // title names the tile, and caption shows the current setting at the top of the
                // page.
                if (row == -1) {
                    title = "Lineup";
                    caption = "Lineup/Substitution Screen";
                } else if (row == 0) {
                    title = "Team Formation";
                    // getFormationName and getStyleName turn the club's stored indices into
                    // display names.
                    caption = new StringBuffer().append("Formation: ").append(game.midlet.league.getFormationName(game.midlet.league.clubs[teamIndex].formationType)).toString();
                } else if (row == 1) {
                    title = "Style of Play";
                    caption = new StringBuffer().append("Style: ").append(game.midlet.league.getStyleName(game.midlet.league.clubs[teamIndex].style)).toString();
                } else if (row == 2) {
                    // Both levels read names from the table built from 11. Aggression 0..4 reads
                    // entries 5..9 and gamesmanship 0..4 reads entries 0..4.
                    int aggrBase = game.midlet.league.buildNameTable(11);
                    title = "Aggression";
                    caption = new StringBuffer().append("Level: ").append(game.midlet.league.nameTable[aggrBase + game.midlet.league.clubs[teamIndex].aggression + 5]).toString();
                } else if (row == 3) {
                    int gameBase = game.midlet.league.buildNameTable(11);
                    title = "Gamesmanship";
                    caption = new StringBuffer().append("Level: ").append(game.midlet.league.nameTable[gameBase + game.midlet.league.clubs[teamIndex].gamesmanship]).toString();
                } else if (row == 4) {
                    title = "";
                    // The opposition row has no tile title, only the caption at the top.
                    caption = "Opposition Lineup";
                }
                graphics.setFont(game.smallFont);
                // The tile caption is black while the tile has focus and white otherwise, so it
                // contrasts with the tile's two fill colours.
                if (mainMode) {
                    graphics.setColor(0, 0, 0);
                } else {
                    graphics.setColor(255, 255, 255);
                }
                game.getClass();
                centerX = 88;
                game.getClass();
                centerY = 187;
                // The lineup caption states which column set paintLineup draws: ratings when
                // mainView is set, positions otherwise.
                if (row == -1) {
                    if (mainView) {
                        game.drawTextAligned(new StringBuffer().append(title).append(" - Ratings").toString(), 0, 2, centerY - game.smallFontHeight / 2 + 3, 0, graphics);
                    } else {
                        game.drawTextAligned(new StringBuffer().append(title).append(" - Positions").toString(), 0, 2, centerY - game.smallFontHeight / 2 + 3, 0, graphics);
                    }
                } else {
                    // Other rows draw the plain title centred on centerX at the tile's height.
                    graphics.drawString(title, centerX - game.smallFont.stringWidth(title) / 2, centerY - game.smallFontHeight / 2 + 3, Graphics.LEFT | Graphics.TOP);
                }
                game.getClass();
                graphics.setColor(16777215);
                graphics.setFont(game.headerFont);
                String captionText = caption;
                game.getClass();
                // caption is centred at x 88 in headerFont at y 27, just below the title bar.
                graphics.drawString(captionText, 88 - game.headerFont.stringWidth(caption) / 2, 27, Graphics.LEFT | Graphics.TOP);
                // teamSide follows the user's side on every paint; the opposition row changes it
                // further down. Key handlers read whatever the last paint left here.
                if (game.matchCanvas.userSide == 0) {
                    teamSide = 0;
                } else {
                    teamSide = 1;
                }
                if (row == -1) {
                    // Draws the match lineup table with no vertical shift.
                    paintLineup(graphics, 0, 27, sideText, headerFill, 1);
                } else if (row != 4 && row != 0) {
                    if (row == 1) {
                        // Style page: a description panel at x 9..168 and y 83..175, and a 60x30
                        // emblem at (9, 47) beside the team title.
                        scratchText = "Key Requirements:";
                        int spareX = 0;
                        int spareY = 0;
                        int[] xp4 = xPoints;
                        xPoints[3] = 9;
                        xp4[0] = 9;
                        int[] xp5 = xPoints;
                        int[] xp6 = xPoints;
                        game.getClass();
                        xp6[2] = 168;
                        xp5[1] = 168;
                        int[] yp3 = yPoints;
                        yPoints[1] = 83;
                        yp3[0] = 83;
                        // The panel's bottom edge is 92 px below its top, at y 175.
                        yPoints[2] = yPoints[3] = yPoints[1] + 92;
                        game.getClass();
                        graphics.setColor(-10522219);
                        game.fillPolygonShape(graphics, xPoints, yPoints);
                        game.getClass();
                        graphics.setColor(16777215);
                        graphics.drawString(scratchText, 10, 84, Graphics.LEFT | Graphics.TOP);
                        graphics.setFont(game.headerFont);
                        // Saved here for the UP and DOWN handlers, which step from this copy.
                        styleIndex = game.midlet.league.clubs[teamIndex].style;
                        // Each style draws its own emblem in the 60x30 box, a team title and
                        // nickname at x 71 and 80, and a description wrapped to 160 px from y 97.
                        if (styleIndex == 0) {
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
                            // The second block uses the first block's right edge, 59, as its left
                            // edge and spans 10 px, to x 69.
                            xPoints[0] = xPoints[3] = xPoints[2];
                            xPoints[1] = xPoints[2] + 10;
                            xPoints[2] = xPoints[3] + 10;
                            graphics.setColor(-267772);
                            game.fillPolygonShape(graphics, xPoints, yPoints);
                            game.getClass();
                            graphics.setColor(16777215);
                            graphics.setFont(game.headerFont);
                            graphics.drawString("Wimbledon 1988", 71, 51, Graphics.LEFT | Graphics.TOP);
                            graphics.setFont(game.smallFont);
                            graphics.drawString("'The Crazy Gang'", 80, 62, Graphics.LEFT | Graphics.TOP);
                            ManagerCanvas screen = game;
                            game.getClass();
                            screen.drawWrappedText("This style requires good team spirit & a 'win at all cost' mentality. The team consists of tough competitors with a leader in midfield & someone who can dish it out upfront.", 160, 10, 97, 13, graphics, 0);
                        } else if (styleIndex == 1) {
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
                            // A horizontal bar at y 59..65 and a vertical bar at x 36..42 form a
                            // cross over the base box.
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
                            game.getClass();
                            graphics.setColor(16777215);
                            graphics.setFont(game.headerFont);
                            graphics.drawString("England 1966", 71, 51, Graphics.LEFT | Graphics.TOP);
                            graphics.setFont(game.smallFont);
                            graphics.drawString("'The Wingless", 80, 62, Graphics.LEFT | Graphics.TOP);
                            graphics.drawString("Wonders'", 80, 71, Graphics.LEFT | Graphics.TOP);
                            ManagerCanvas screen = game;
                            game.getClass();
                            screen.drawWrappedText("Works best with a solid defence & midfield that soak up any pressure before counter attacking their opponents. A good striking partnership is recommended.", 160, 10, 97, 13, graphics, 0);
                        } else if (styleIndex == 2) {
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
                            // Three 10 px horizontal stripes: each step moves all four y values
                            // down 10, and the outer stripes share a colour.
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
                            game.getClass();
                            graphics.setColor(16777215);
                            graphics.setFont(game.headerFont);
                            graphics.drawString("Argentina 1986", 71, 51, Graphics.LEFT | Graphics.TOP);
                            graphics.setFont(game.smallFont);
                            graphics.drawString("'Albicelestes'", 80, 62, Graphics.LEFT | Graphics.TOP);
                            ManagerCanvas screen = game;
                            game.getClass();
                            screen.drawWrappedText("Highly dependent on a hostile style of play that tends to encourage the team's fans. Hardy performers throughout, with one 'genius' who is used to pull the strings.", 160, 10, 97, 13, graphics, 0);
                        } else if (styleIndex == 3) {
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
                            game.getClass();
                            graphics.setColor(16777215);
                            graphics.setFont(game.headerFont);
                            graphics.drawString("Real Madrid 1960", 71, 51, Graphics.LEFT | Graphics.TOP);
                            graphics.setFont(game.smallFont);
                            graphics.drawString("'Los Merengues'", 80, 62, Graphics.LEFT | Graphics.TOP);
                            ManagerCanvas screen = game;
                            game.getClass();
                            screen.drawWrappedText("Requires highly-skilled players. There are 2/3 inspirational players that orchestrate the team's pattern of play. This style is admired across the footballing world.", 160, 10, 97, 13, graphics, 0);
                        } else if (styleIndex == 4) {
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
                            // A diamond with corners (12,62), (39,50), (66,62) and (39,74), then a
                            // filled circle of diameter 20 at (29,52) over its centre.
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
                            game.getClass();
                            graphics.setColor(16777215);
                            graphics.setColor(-16758149);
                            graphics.fillArc(29, 52, 20, 20, 0, 360);
                            game.getClass();
                            graphics.setColor(16777215);
                            graphics.setFont(game.headerFont);
                            graphics.drawString("Brazil 1970", 71, 51, Graphics.LEFT | Graphics.TOP);
                            graphics.setFont(game.smallFont);
                            graphics.drawString("'The Team of", 80, 62, Graphics.LEFT | Graphics.TOP);
                            graphics.drawString("the Century'", 80, 71, Graphics.LEFT | Graphics.TOP);
                            ManagerCanvas screen = game;
                            game.getClass();
                            screen.drawWrappedText("This style cannot be used without the right blend of outstanding players. The midfielders and attackers make the team with no two players of the same type.", 160, 10, 97, 13, graphics, 0);
                        } else if (styleIndex == 5) {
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
                            // Six 10 px vertical stripes from x 9 to 69 in two alternating
                            // colours; stripes 0, 2 and 4 take the first colour.
                            for (int stripe = 0; stripe < 6; stripe++) {
                                if (stripe != 0 && stripe != 2 && stripe != 4) {
                                    graphics.setColor(-16777216);
                                } else {
                                    graphics.setColor(-14917461);
                                }
                                game.fillPolygonShape(graphics, xPoints, yPoints);
                                game.getClass();
                                graphics.setColor(16777215);
                                xPoints[0] += 10;
                                xPoints[1] += 10;
                                xPoints[2] += 10;
                                xPoints[3] += 10;
                            }
                            graphics.setFont(game.headerFont);
                            graphics.drawString("Inter Milan 1967", 71, 51, Graphics.LEFT | Graphics.TOP);
                            graphics.setFont(game.smallFont);
                            graphics.drawString("'Internazionale'", 80, 62, Graphics.LEFT | Graphics.TOP);
                            ManagerCanvas screen = game;
                            game.getClass();
                            screen.drawWrappedText("The key to this style is to stop your opponents from scoring. Unattractive, but success can be had from grinding out 1-0 wins. Requires aggressive, unselfish & reliable players.", 160, 10, 97, 13, graphics, 0);
                        } else if (styleIndex == 6) {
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
                            game.getClass();
                            graphics.setColor(16777215);
                            graphics.setFont(game.headerFont);
                            graphics.drawString("Hungary 1954", 71, 51, Graphics.LEFT | Graphics.TOP);
                            graphics.setFont(game.smallFont);
                            graphics.drawString("'The Magical", 80, 62, Graphics.LEFT | Graphics.TOP);
                            graphics.drawString("Magyars'", 80, 71, Graphics.LEFT | Graphics.TOP);
                            ManagerCanvas screen = game;
                            game.getClass();
                            screen.drawWrappedText("With such an offensive outlook the players chosen to play in this team must be of good attacking quality and also be able to pass the ball properly and effectively.", 160, 10, 97, 13, graphics, 0);
                        } else if (styleIndex == 7) {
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
                            game.getClass();
                            graphics.setColor(16777215);
                            graphics.setFont(game.headerFont);
                            graphics.drawString("Holland 1974", 71, 51, Graphics.LEFT | Graphics.TOP);
                            graphics.setFont(game.smallFont);
                            graphics.drawString("'The Dutch", 80, 62, Graphics.LEFT | Graphics.TOP);
                            graphics.drawString("Masters'", 80, 71, Graphics.LEFT | Graphics.TOP);
                            ManagerCanvas screen = game;
                            game.getClass();
                            screen.drawWrappedText("Requires a central influence in each area of the pitch who dictates play to their team-mates & opponents. Each team member must have a hard-work ethic.", 160, 10, 97, 13, graphics, 0);
                        } else if (styleIndex == 8) {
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
                                game.getClass();
                                graphics.setColor(16777215);
                                xPoints[0] += 10;
                                xPoints[1] += 10;
                                xPoints[2] += 10;
                                xPoints[3] += 10;
                            }
                            graphics.setFont(game.headerFont);
                            graphics.drawString("AC Milan 1993", 71, 51, Graphics.LEFT | Graphics.TOP);
                            graphics.setFont(game.smallFont);
                            graphics.drawString("'The Rossoneri'", 80, 62, Graphics.LEFT | Graphics.TOP);
                            ManagerCanvas screen = game;
                            game.getClass();
                            screen.drawWrappedText("Teams deploying this style of play will have a defensive outlook. As goalscoring chances will be rare, it is vital to have a striker who can take them when they come along.", 160, 10, 97, 13, graphics, 0);
                        } else {
                            // Any styleIndex outside 0..8 uses this last emblem: four triangles,
                            // one on each edge pointing inward, which leave a diagonal cross of
                            // the base colour.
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
                            game.getClass();
                            graphics.setColor(16777215);
                            graphics.setFont(game.headerFont);
                            graphics.drawString("Scotland 1872", 71, 51, Graphics.LEFT | Graphics.TOP);
                            graphics.setFont(game.smallFont);
                            graphics.drawString("'The Scottish", 80, 62, Graphics.LEFT | Graphics.TOP);
                            graphics.drawString("Professors'", 80, 71, Graphics.LEFT | Graphics.TOP);
                            ManagerCanvas screen = game;
                            game.getClass();
                            screen.drawWrappedText("This style requires defenders to give 100% for the team. One-touch football, meaning that the forwards must be prepared to lay-off chances as well as score them.", 160, 10, 97, 13, graphics, 0);
                        }
                        graphics.setColor(0, 0, 0);
                        // Black frame around the emblem box, drawn after every style so all
                        // emblems share it.
                        graphics.drawRect(9, 47, 60, 30);
                    } else {
                        // Aggression and gamesmanship share this dial page. Row 2 reads aggression
                        // and row 3 reads gamesmanship, and each copy is refreshed from the club
                        // here.
                        graphics.setFont(game.boldFont);
                        int spare = 0;
                        int settingValue;
                        if (row == 2) {
                            aggressionSetting = game.midlet.league.clubs[teamIndex].aggression;
                            settingValue = aggressionSetting;
                        } else {
                            gamesmanshipSetting = game.midlet.league.clubs[teamIndex].gamesmanship;
                            settingValue = gamesmanshipSetting;
                        }
                        graphics.setColor(70, 190, 224);
                        // The pointer is a triangle from the dial centre near (88, 150) toward the
                        // circle numbered value + 1: 0 points left to circle 1, 2 points up to
                        // circle 3, and 4 points right to circle 5. Any value other than 1..4
                        // draws the pointer for 0.
                        if (settingValue == 4) {
                            ManagerCanvas screen = game;
                            game.getClass();
                            game.getClass();
                            game.getClass();
                            screen.fillTriangleShape(graphics, 88, 157, 88, 143, 153, 150);
                        } else if (settingValue == 3) {
                            ManagerCanvas screen = game;
                            game.getClass();
                            game.getClass();
                            game.getClass();
                            screen.fillTriangleShape(graphics, 92, 155, 82, 145, 138, 100);
                        } else if (settingValue == 2) {
                            ManagerCanvas screen = game;
                            game.getClass();
                            game.getClass();
                            game.getClass();
                            screen.fillTriangleShape(graphics, 95, 150, 81, 150, 88, 85);
                        } else if (settingValue == 1) {
                            ManagerCanvas screen = game;
                            game.getClass();
                            game.getClass();
                            game.getClass();
                            screen.fillTriangleShape(graphics, 38, 100, 94, 145, 84, 155);
                        } else {
                            ManagerCanvas screen = game;
                            game.getClass();
                            game.getClass();
                            game.getClass();
                            screen.fillTriangleShape(graphics, 23, 150, 88, 143, 88, 157);
                        }
                        // Five numbered circles of diameter 18 in the kit colours chosen above,
                        // which are the away kit colours when this club is the away side in its
                        // second kit.
                        graphics.setColor(headerFill);
                        game.getClass();
                        graphics.fillArc(8, 141, 18, 18, 0, 360);
                        graphics.setColor(headerOutline);
                        game.getClass();
                        graphics.drawArc(8, 141, 18, 18, 0, 360);
                        graphics.setColor(headerFill);
                        game.getClass();
                        graphics.fillArc(22, 83, 18, 18, 0, 360);
                        graphics.setColor(headerOutline);
                        game.getClass();
                        graphics.drawArc(22, 83, 18, 18, 0, 360);
                        graphics.setColor(headerFill);
                        game.getClass();
                        graphics.fillArc(79, 66, 18, 18, 0, 360);
                        graphics.setColor(headerOutline);
                        game.getClass();
                        graphics.drawArc(79, 66, 18, 18, 0, 360);
                        graphics.setColor(headerFill);
                        game.getClass();
                        graphics.fillArc(140, 83, 18, 18, 0, 360);
                        graphics.setColor(headerOutline);
                        game.getClass();
                        graphics.drawArc(140, 83, 18, 18, 0, 360);
                        graphics.setColor(headerFill);
                        game.getClass();
                        graphics.fillArc(151, 141, 18, 18, 0, 360);
                        graphics.setColor(headerOutline);
                        game.getClass();
                        graphics.drawArc(151, 141, 18, 18, 0, 360);
                        graphics.setFont(game.headerFont);
                        game.getClass();
                        graphics.drawString("1", 13, 145, Graphics.LEFT | Graphics.TOP);
                        game.getClass();
                        graphics.drawString("2", 28, 87, Graphics.LEFT | Graphics.TOP);
                        game.getClass();
                        graphics.drawString("3", 88 - game.headerFont.stringWidth("3") / 2, 70, Graphics.LEFT | Graphics.TOP);
                        game.getClass();
                        graphics.drawString("4", 145, 87, Graphics.LEFT | Graphics.TOP);
                        game.getClass();
                        graphics.drawString("5", 157, 145, Graphics.LEFT | Graphics.TOP);
                        graphics.setColor(255, 255, 255);
                        graphics.setFont(game.headerFont);
                        game.drawTextAligned("Team Captain:", 1, 1, 51, 0, graphics);
                        graphics.setFont(game.smallFont);
                        int captainSlot;
                        // findPlayerIndexById returns a negative value when the captain id matches no
                        // one, and that shows Not Chosen.
                        if ((captainSlot = game.midlet.league.clubs[teamIndex].findPlayerIndexById(game.midlet.league.clubs[teamIndex].captainId)) < 0) {
                            scratchText = "Not Chosen";
                        } else {
                            scratchText = game.fitNameToWidth(game.midlet.league.clubs[teamIndex].players[captainSlot].firstName, game.midlet.league.clubs[teamIndex].players[captainSlot].lastName, 85, false, graphics);
                        }
                        String captainText = scratchText;
                        game.getClass();
                        // The captain's name starts at the screen centre, right of its label.
                        graphics.drawString(captainText, 88, 51, Graphics.LEFT | Graphics.TOP);
                    }
                } else {
                    // Pitch view, used by the formation row 0 and the opposition row 4.
                    int spare = 0;
                    int clubIndex;
                    // The opposition row shows the other club. If the user is home (userSide 0),
                    // that is the away club, in away colours when awayInSecondKit is set. Otherwise it
                    // is the home club in home colours. teamSide switches to the opponent's index,
                    // so the match stats are read for that side.
                    if (row == 4) {
                        if (game.matchCanvas.userSide == 0) {
                            clubIndex = game.matchCanvas.awayClub;
                            teamSide = 1;
                            if (game.matchCanvas.awayInSecondKit) {
                                headerFill = game.midlet.league.clubs[clubIndex].awayKitColour;
                                headerOutline = game.midlet.league.clubs[clubIndex].awayKitTextColour;
                            } else {
                                headerFill = game.midlet.league.clubs[clubIndex].kitColour;
                                headerOutline = game.midlet.league.clubs[clubIndex].kitTextColour;
                            }
                        } else {
                            clubIndex = game.matchCanvas.homeClub;
                            teamSide = 0;
                            headerFill = game.midlet.league.clubs[clubIndex].kitColour;
                            headerOutline = game.midlet.league.clubs[clubIndex].kitTextColour;
                        }
                    } else {
                        // Rows other than 4 show the club being edited.
                        clubIndex = teamIndex;
                    }
                    // currentFormation fills formationCodes with slot codes: slot 0 is the goalkeeper
                    // and slots 1..10 are outfielders.
                    formationCodes = game.midlet.league.clubs[clubIndex].currentFormation(formationCodes);
                    // lineCounts holds the number of players in each line: [0]
                    // goalkeeper (always 1), [1] defence, [2] midfield, [3] attack. Outfield codes
                    // 1-3 count as defence, 4-6 as midfield and 7 as attack. Any other code is
                    // counted nowhere.
                    lineCounts[1] = 0;
                    lineCounts[2] = 0;
                    lineCounts[3] = 0;
                    lineCounts[0] = 1;
                    // Count defenders, midfielders and attackers in the formation
                    for (int slot = 1; slot < 11; slot++) {
                        // Example: a 4-4-2 gives lineCounts 1, 4, 4, 2, with slots 1..4 in
                        // defence, 5..8 in midfield and 9..10 in attack. The lineStart values
                        // below treat the slots as grouped by line in that order.
                        if (formationCodes[slot] != 1 && formationCodes[slot] != 2 && formationCodes[slot] != 3) {
                            if (formationCodes[slot] != 4 && formationCodes[slot] != 5 && formationCodes[slot] != 6) {
                                if (formationCodes[slot] == 7) {
                                    lineCounts[3]++;
                                }
                            } else {
                                lineCounts[2]++;
                            }
                        } else {
                            lineCounts[1]++;
                        }
                    }
                    graphics.setFont(game.smallFont);
                    iconShiftY = 0;
                    iconShiftX = 0;
                    // Drawing starts with the attack line at the top of the pitch. Its first slot
                    // comes after the goalkeeper's slot 0, the defenders and the midfielders, so a
                    // 4-4-2 gives lineStart 9.
                    int lineStart = lineCounts[1] + lineCounts[2] + 1;
                    // The picked and cursor flags in use belong to the line being drawn; they
                    // switch at the end of each line.
                    boolean pickedInLine = pickedInAttack;
                    boolean cursorInLine = cursorInAttack;
                    int spareOffset = 0;
                    // slotOffset turns the 0-based pos into the 1-based cursorPosition for
                    // outfield lines. For the goalkeeper it becomes -1, so pos 0 matches
                    // cursorPosition -1.
                    int slotOffset = 1;
                    int matchSlot = -1;
                    // lineOrder counts 1, 2, 3 through repeated codes within a line and restarts
                    // at 1 for each line.
                    int lineOrder = 1;
                    // Draw lines from attack (3) down to goalkeeper (0)
                    for (int line = 3; line > -1; line--) {
                        // Spacing depends only on how many players the line holds, with lineStartX as
                        // the start x and iconStepX as the step. 6 players: start 0, step 28. 5: start
                        // 6, step 32. 4: start 7, step 42. 3: start 28, step 43. 2: start 49, step
                        // 42. 1: start 70. A line of four sits at x 7, 49, 91 and 133. Any other
                        // count keeps the previous line's values.
                        if (lineCounts[line] == 6) {
                            iconStepX = 28;
                            lineStartX = 0;
                            labelWidth = 28;
                        } else if (lineCounts[line] == 5) {
                            iconStepX = 32;
                            lineStartX = 6;
                            labelWidth = 35;
                        } else if (lineCounts[line] == 4) {
                            iconStepX = 42;
                            lineStartX = 7;
                            labelWidth = 40;
                        } else if (lineCounts[line] == 3) {
                            iconStepX = 43;
                            lineStartX = 28;
                            labelWidth = 44;
                        } else if (lineCounts[line] == 2) {
                            iconStepX = 42;
                            lineStartX = 49;
                            labelWidth = 40;
                        } else if (lineCounts[line] == 1) {
                            iconStepX = 0;
                            lineStartX = 70;
                            labelWidth = 40;
                        }
                        // iconShiftX was reset to 0 after the previous line, so this is the line's
                        // absolute start. For a 4-4-2 the two players in attack sit at x 49 and 91
                        // and the goalkeeper at x 70.
                        iconShiftX += lineStartX;
                        for (int pos = 0; pos < lineCounts[line]; pos++) {
                            // In match mode each formation slot is mapped to a match squad slot
                            // whose stat 9 equals the slot's code. Codes 2, 5 and 7 can occur more
                            // than once in a line, so for those the player's stat 12 must also
                            // equal lineOrder, which counts 1, 2, 3 across the line. Any other
                            // code takes the first squad slot that matches. A match ends the
                            // search by pushing matchIndex to squadSize.
                            if (menuMode == 3) {
                                // The search scans this side's match rows in order; matchSlot
                                // keeps its last value when no row matches.
                                for (int matchIndex = 0; matchIndex < game.matchCanvas.squadSize; matchIndex++) {
                                    if (formationCodes[lineStart + pos] == game.matchCanvas.stats[teamSide][matchIndex][9]) {
                                        if (formationCodes[lineStart + pos] != 2 && formationCodes[lineStart + pos] != 5 && formationCodes[lineStart + pos] != 7) {
                                            matchSlot = matchIndex;
                                            matchIndex = game.matchCanvas.squadSize;
                                        } else if (game.matchCanvas.stats[teamSide][matchIndex][12] == lineOrder) {
                                            matchSlot = matchIndex;
                                            lineOrder++;
                                            matchIndex = game.matchCanvas.squadSize;
                                        }
                                    }
                                }
                            }
                            // In a match, an icon whose row has column 3 above 0 is drawn with no
                            // name or number. Outside a match every icon gets its number, and a
                            // name when startingXI holds a player.
                            int visible = 1;
                            if (menuMode == 3 && game.matchCanvas.stats[teamSide][matchSlot][3] > 0) {
                                visible = 0;
                            }
                            // The icon under the cursor is drawn with a distinct outline. Its
                            // match slot is kept in cursorMatchSlot. The goalkeeper icon uses fixed
                            // colours instead of the kit colours.
                            if (!mainMode && cursorInLine && cursorPosition == pos + slotOffset) {
                                // The cursor icon gets outline -256. The goalkeeper keeps his
                                // fixed fill, so the keeper still stands out under the cursor.
                                if (line == 0) {
                                    drawShirtIcon(graphics, iconShiftX, iconShiftY, -13408717, -256);
                                } else {
                                    drawShirtIcon(graphics, iconShiftX, iconShiftY, headerFill, -256);
                                }
                                cursorMatchSlot = matchSlot;
                            } else if (line == 0) {
                                drawShirtIcon(graphics, iconShiftX, iconShiftY, -13408717, -16777216);
                            } else {
                                drawShirtIcon(graphics, iconShiftX, iconShiftY, headerFill, headerOutline);
                            }
                            // The player already picked for a swap is redrawn in grey, and his
                            // match slot is kept in pickedMatchSlot. If the cursor is on the same
                            // player, the cursor outline wins.
                            if (swapPicked && pickedInLine && pickedPosition == pos + slotOffset) {
                                // When the picked player and the cursor are on the same icon, the
                                // picked fill is kept with the cursor outline, and pickedMatchSlot
                                // is not updated on that paint.
                                if (swapPicked && cursorInLine && cursorPosition == pos + slotOffset) {
                                    drawShirtIcon(graphics, iconShiftX, iconShiftY, -5788748, -256);
                                } else {
                                    drawShirtIcon(graphics, iconShiftX, iconShiftY, -5788748, -10066330);
                                    pickedMatchSlot = matchSlot;
                                }
                            }
                            // A name is drawn only for a filled startingXI slot. Its colour
                            // follows the icon state: cursor, then picked, then plain.
                            if (game.midlet.league.clubs[clubIndex].startingXI[lineStart + pos] != -1) {
                                if (!mainMode && cursorInLine && cursorPosition == pos + slotOffset) {
                                    graphics.setColor(-3817452);
                                } else {
                                    game.getClass();
                                    graphics.setColor(16777215);
                                }
                                if (swapPicked && cursorInLine && cursorPosition == pos + slotOffset) {
                                    graphics.setColor(-3817452);
                                } else if (swapPicked && pickedInLine && pickedPosition == pos + slotOffset) {
                                    graphics.setColor(-10066330);
                                }
                                if (visible != 0 && menuMode == 3) {
                                    scratchText = new StringBuffer().append("").append(game.fitPrefixToWidth(labelWidth, game.midlet.league.clubs[clubIndex].players[game.matchCanvas.stats[teamSide][matchSlot][0]].lastName)).toString();
                                    // iconX[0] + 13 is 17 px from the icon's shift, the middle of
                                    // the 13 px shirt body at 11..24, so the surname is centred
                                    // under the shirt.
                                    graphics.drawString(scratchText, iconX[0] + 13 - game.smallFont.stringWidth(scratchText) / 2, iconY[0] + game.smallFontHeight / 2 + 4, Graphics.LEFT | Graphics.TOP);
                                } else if (visible != 0) {
                                    scratchText = new StringBuffer().append("").append(game.fitPrefixToWidth(labelWidth, game.midlet.league.clubs[clubIndex].players[game.midlet.league.clubs[clubIndex].startingXI[lineStart + pos]].lastName)).toString();
                                    graphics.drawString(scratchText, iconX[0] + 13 - game.smallFont.stringWidth(scratchText) / 2, iconY[0] + game.smallFontHeight / 2 + 4, Graphics.LEFT | Graphics.TOP);
                                }
                            }
                            if (visible != 0) {
                                if (!mainMode && cursorInLine && cursorPosition == pos + slotOffset) {
                                    graphics.setColor(-3817452);
                                } else if (line == 0) {
                                    game.getClass();
                                    graphics.setColor(16777215);
                                } else {
                                    graphics.setColor(headerOutline);
                                }
                                if (swapPicked && cursorInLine && cursorPosition == pos + slotOffset) {
                                    graphics.setColor(-3817452);
                                } else if (swapPicked && pickedInLine && pickedPosition == pos + slotOffset) {
                                    graphics.setColor(-10066330);
                                }
                                if (menuMode == 3) {
                                    shirtNumber = game.matchCanvas.stats[teamSide][matchSlot][1];
                                } else {
                                    shirtNumber = game.midlet.league.clubs[clubIndex].shirtNumbers[lineStart + pos];
                                }
                                // One-digit numbers start at x + 11 and two-digit numbers at x +
                                // 8, so both sit on the shirt body. They are drawn at iconY[0] -
                                // 4, inside the body.
                                if (shirtNumber < 10) {
                                    graphics.drawString(new StringBuffer().append("").append(shirtNumber).toString(), iconX[0] + 11, iconY[0] - 4, Graphics.LEFT | Graphics.TOP);
                                } else {
                                    graphics.drawString(new StringBuffer().append("").append(shirtNumber).toString(), iconX[0] + 8, iconY[0] - 4, Graphics.LEFT | Graphics.TOP);
                                }
                            }
                            // Moves to the next icon; for a one-player line the step is 0.
                            iconShiftX += iconStepX;
                        }
                        // Moves to the next line down: midfield starts after the defenders,
                        // defence starts at slot 1, and the goalkeeper is at slot 0 with
                        // slotOffset -1.
                        if (line == 3) {
                            lineStart = lineCounts[1] + 1;
                            pickedInLine = pickedInMidfield;
                            cursorInLine = cursorInMidfield;
                        } else if (line == 2) {
                            lineStart = 1;
                            pickedInLine = pickedInDefence;
                            cursorInLine = cursorInDefence;
                        } else if (line == 1) {
                            lineStart = 0;
                            pickedInLine = pickedInGoal;
                            cursorInLine = cursorInGoal;
                            slotOffset = -1;
                        }
                        iconShiftY += 35;
                        iconShiftX = 0;
                        lineOrder = 1;
                    }
                }
                graphics.setFont(game.headerFont);
                graphics.setColor(0, 0, 0);
                // Soft key labels for the formation row of the user's club. Switch moves the
                // cursor onto the pitch. Outside a match, the right label offers Clear Squad or
                // Auto-Pick depending on countSelectable, matching what FIRE does.
                if (row == 0 && teamIndex == game.midlet.league.userClubIndex) {
                    if (mainMode) {
                        game.drawLabels("", "Switch", "", graphics);
                        if (menuMode != 3) {
                            graphics.setFont(game.smallFont);
                            if (game.midlet.league.clubs[teamIndex].countSelectable() > 0) {
                                game.drawLabels("", "", "Clear Squad", graphics);
                            } else {
                                game.drawLabels("", "", "Auto-Pick", graphics);
                            }
                        }
                    } else {
                        game.drawLabels("", "Return", "", graphics);
                        graphics.setFont(game.smallFont);
                        if (!swapPicked) {
                            game.drawLabels("", "", "Select Player", graphics);
                        } else if (pickedInGoal && cursorInGoal || pickedPosition == cursorPosition && (pickedInDefence && cursorInDefence || pickedInMidfield && cursorInMidfield || pickedInAttack && cursorInAttack)) {
                            game.drawLabels("", "", "Unselect", graphics);
                        } else {
                            game.drawLabels("", "", "Swap Players", graphics);
                        }
                        graphics.setFont(game.headerFont);
                    }
                } else if (menuMode != 3 && game.statsCanvas.mode != 4 && teamIndex != game.midlet.canvas.midlet.league.userClubIndex) {
                    game.drawLabels("", "Info", "", graphics);
                } else if (menuMode == 3 && row == -1) {
                    if (mainMode) {
                        graphics.setFont(game.smallFont);
                        game.drawLabels("", "", "Switch View", graphics);
                        graphics.setFont(game.headerFont);
                    }
                    // Subs is offered only while fewer than 3 substitutions have been used, the
                    // same limit the right soft key checks.
                    if (!choosingPlayerOff && !choosingSubstitute) {
                        if (game.matchCanvas.substitutionsUsed[teamSide] < 3) {
                            game.drawLabels("", "Subs", "", graphics);
                        }
                    } else {
                        game.drawLabels("", "Cancel", "", graphics);
                        graphics.setFont(game.smallFont);
                        if (!playerOffChosen) {
                            game.drawLabels("", "", "Select Player", graphics);
                        } else {
                            game.drawLabels("", "", "Swap Players", graphics);
                        }
                        graphics.setFont(game.headerFont);
                    }
                }
                // The left soft key returns to the list outside a match and to the match in
                // menuMode 3.
                if (menuMode != 3) {
                    scratchText = "Back";
                } else {
                    scratchText = "Match";
                }
                game.drawLabels(scratchText, "", "", graphics);
            }
            return;
        }
        // The highlight test below uses indexInRow + rowOffsets[category] as a squad index. This only
        // picks the indexInRow-th player of a category if each category's players sit together in this
        // order after sortPlayers. The counts themselves do not depend on order.
        rowOffsets[0] = 0;
        // Example: 2 goalkeepers, 6 defenders and 7 midfielders give offsets 0, 2, 8 and 15.
        rowOffsets[1] = game.midlet.league.clubs[teamIndex].countByPosition(0);
        rowOffsets[2] = rowOffsets[1] + game.midlet.league.clubs[teamIndex].countByPosition(1);
        rowOffsets[3] = rowOffsets[2] + game.midlet.league.clubs[teamIndex].countByPosition(2);
        // sortPlayers is called on every squad-list paint and reorders the club's players in place.
        game.midlet.league.clubs[teamIndex].sortPlayers();
        graphics.setFont(game.smallFont);
        game.getClass();
        graphics.setColor(16777215);
        // The left arrow is hidden on goalkeepers (row 0) and the right arrow on row 3, the same
        // limits that LEFT and RIGHT keep.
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
        if (mainView) {
            title = new StringBuffer().append(title).append(" - Main View").toString();
        } else {
            title = new StringBuffer().append(title).append(" - Stat View").toString();
        }
        game.getClass();
        centerX = 88;
        game.getClass();
        // The tile caption is centred at y 184; centerY is then set to 16 for the subtitle under
        // the title bar.
        centerY = 184;
        if (mainMode) {
            graphics.setColor(0, 0, 0);
        } else {
            graphics.setColor(255, 255, 255);
        }
        graphics.drawString(title, centerX - game.smallFont.stringWidth(title) / 2, centerY - game.smallFontHeight / 2, Graphics.LEFT | Graphics.TOP);
        game.getClass();
        centerY = 16;
        Object placeholder2 = null;
        String clubName;
        String upperClubName = (clubName = game.midlet.league.clubs[teamIndex].teamName).toUpperCase();
        game.drawTitleBar(game.midlet.league.clubs[teamIndex].kitColour, game.midlet.league.clubs[teamIndex].kitTextColour, upperClubName, graphics, 6, 30);
        String clubLabel = game.midlet.league.clubs[teamIndex].rankLabel();
        graphics.setFont(game.smallFont);
        short squadSize = game.midlet.league.clubs[teamIndex].playerCount;
        // The subtitle pairs the club's rankLabel with the league name, for example "(label in
        // league)".
        game.drawTextAligned(new StringBuffer().append("(").append(clubLabel).append(" in ").append(game.midlet.league.leagueName).append(")").toString(), 0, 4, centerY - game.smallFontHeight / 2 + 7, centerX, graphics);
        int unusedRow = 0;
        // Column header strip across the full width, y 32..46.
        int[] xp1 = xPoints;
        xPoints[3] = 0;
        xp1[0] = 0;
        int[] xp2 = xPoints;
        int[] xp3 = xPoints;
        game.getClass();
        xp3[2] = 176;
        xp2[1] = 176;
        int[] yp1 = yPoints;
        yPoints[1] = 32;
        yp1[0] = 32;
        int[] yp2 = yPoints;
        yPoints[3] = 46;
        yp2[2] = 46;
        game.getClass();
        graphics.setColor(5065899);
        game.fillPolygonShape(graphics, xPoints, yPoints);
        graphics.setColor(255, 255, 255);
        // The Sel and Inf columns sit left of the name, with separators at x 17 and 32, the same x
        // values used in each row.
        graphics.drawString("Sel", 1, 33, Graphics.LEFT | Graphics.TOP);
        game.getClass();
        game.getClass();
        graphics.drawLine(17, 33, 17, 33);
        game.getClass();
        graphics.drawString("Inf", 19, 33, Graphics.LEFT | Graphics.TOP);
        game.getClass();
        graphics.drawString("|", 17, 33, Graphics.LEFT | Graphics.TOP);
        game.getClass();
        graphics.drawString("|", 32, 33, Graphics.LEFT | Graphics.TOP);
        game.getClass();
        int unusedCol = 0;
        Object placeholder3 = null;
        game.getClass();
        graphics.drawString("Name", 38, 33, Graphics.LEFT | Graphics.TOP);
        // Main View columns are placed from the right edge using the width of "Abl": ability at
        // the edge, value 27 px left of it and position 64 px left of it, with bars 2, 32 and 66
        // px left.
        if (mainView) {
            String ablLabel = "Abl";
            game.getClass();
            graphics.drawString("|", 176 - game.smallFont.stringWidth(ablLabel) - 2, 33, Graphics.LEFT | Graphics.TOP);
            game.getClass();
            graphics.drawString("|", 176 - game.smallFont.stringWidth(ablLabel) - 32, 33, Graphics.LEFT | Graphics.TOP);
            game.getClass();
            graphics.drawString("|", 176 - game.smallFont.stringWidth(ablLabel) - 66, 33, Graphics.LEFT | Graphics.TOP);
            game.getClass();
            graphics.drawString(ablLabel, 176 - game.smallFont.stringWidth(ablLabel), 33, Graphics.LEFT | Graphics.TOP);
            game.getClass();
            graphics.drawString("Val", 176 - game.smallFont.stringWidth(ablLabel) - 27, 33, Graphics.LEFT | Graphics.TOP);
            game.getClass();
            graphics.drawString("Pos", 176 - game.smallFont.stringWidth(ablLabel) - 64, 33, Graphics.LEFT | Graphics.TOP);
        } else {
            // Stat View columns are laid out right to left from x 175: Avg, Frm, Gls and the role
            // column, with each bar 2 or 3 px left of the text to its right. GP sits at x 84.
            graphics.drawString("|", 82, 33, Graphics.LEFT | Graphics.TOP);
            graphics.drawString("GP", 84, 33, Graphics.LEFT | Graphics.TOP);
            String avgLabel = "Avg";
            int avgX = 175 - game.smallFont.stringWidth(avgLabel);
            graphics.drawString(avgLabel, avgX, 33, Graphics.LEFT | Graphics.TOP);
            int bar1 = avgX - 2;
            graphics.drawString("|", bar1, 33, Graphics.LEFT | Graphics.TOP);
            String frmLabel = "Frm";
            int frmX = bar1 - game.smallFont.stringWidth(frmLabel) - 1;
            graphics.drawString(frmLabel, frmX, 33, Graphics.LEFT | Graphics.TOP);
            int bar2 = frmX - 2;
            graphics.drawString("|", bar2, 33, Graphics.LEFT | Graphics.TOP);
            String glsLabel = "Gls";
            int glsX = bar2 - game.smallFont.stringWidth(glsLabel) - 1;
            graphics.drawString(glsLabel, glsX, 33, Graphics.LEFT | Graphics.TOP);
            int bar3 = glsX - 3;
            graphics.drawString("|", bar3, 33, Graphics.LEFT | Graphics.TOP);
            String roleLabel;
            if (row == 0) {
                roleLabel = "Con";
            } else if (row == 1) {
                roleLabel = "LGT";
            } else {
                roleLabel = "Ass";
            }
            int roleX = bar3 - game.smallFont.stringWidth("Con");
            graphics.drawString(roleLabel, roleX, 33, Graphics.LEFT | Graphics.TOP);
            graphics.drawString("|", roleX - 3, 33, Graphics.LEFT | Graphics.TOP);
        }
        // Moves the strip down one row, to y 46..60, for the first player; rowY 48 is that row's
        // text line.
        yPoints[0] += 14;
        yPoints[1] += 14;
        yPoints[2] += 14;
        yPoints[3] += 14;
        int rowY = 48;
        Object placeholder4 = null;
        int rowToggle = 0;
        Object placeholder5 = null;
        Object placeholder6 = null;
        // The loop walks the whole squad and draws only the players of the current row's group, so
        // the rows appear in squad order.
        for (int playerIndex = 0; playerIndex < squadSize; playerIndex++) {
            int category = game.midlet.league.clubs[teamIndex].players[playerIndex].getPositionGroup();
            if (row == 0 && category == 0 || row == 1 && category == 1 || row == 2 && category == 2 || row == 3 && category == 3) {
                // selectedPlayer is written only when the highlighted row is drawn, so it reflects
                // the last paint. The keys that open or act on a profile rely on that value.
                if (!mainMode && playerIndex == indexInRow + rowOffsets[category]) {
                    game.getClass();
                    graphics.setColor(14329177);
                    selectedPlayer = playerIndex;
                } else if (rowToggle == 0) {
                    game.getClass();
                    graphics.setColor(4276319);
                } else {
                    game.getClass();
                    graphics.setColor(4868462);
                }
                game.fillPolygonShape(graphics, xPoints, yPoints);
                // Alternates the two row colours. The highlighted row still flips the toggle, so
                // the alternation continues past it.
                if (rowToggle == 0) {
                    rowToggle = 1;
                } else {
                    rowToggle = 0;
                }
                String ablLabel = "Abl";
                game.getClass();
                graphics.setColor(16777215);
                game.getClass();
                graphics.drawString("|", 32, rowY, Graphics.LEFT | Graphics.TOP);
                game.getClass();
                graphics.drawString("|", 176 - game.smallFont.stringWidth(ablLabel) - 66, rowY, Graphics.LEFT | Graphics.TOP);
                game.getClass();
                graphics.drawString("|", 17, rowY, Graphics.LEFT | Graphics.TOP);
                // The Inf column shows the player's status text, and the Sel column shows his
                // squad slot label from getPositionLabel.
                String slotText = game.midlet.league.clubs[teamIndex].players[playerIndex].status;
                game.getClass();
                graphics.drawString(slotText, 19, rowY, Graphics.LEFT | Graphics.TOP);
                graphics.drawString(getPositionLabel(playerIndex), 1, rowY, Graphics.LEFT | Graphics.TOP);
                String firstName2 = game.midlet.league.clubs[teamIndex].players[playerIndex].firstName;
                String lastName2 = game.midlet.league.clubs[teamIndex].players[playerIndex].lastName;
                if (mainView) {
                    // Names fit 63 px in Main View and 49 px in Stat View, where the GP column
                    // takes the space.
                    String nameFit = game.fitNameToWidth(firstName2, lastName2, 63, false, graphics);
                    game.getClass();
                    graphics.drawString(nameFit, 34, rowY, Graphics.LEFT | Graphics.TOP);
                    int posBase2 = game.midlet.league.buildNameTable(31);
                    String posText2 = game.midlet.league.nameTable[posBase2 + game.midlet.league.clubs[teamIndex].players[playerIndex].position];
                    if (game.midlet.league.clubs[teamIndex].players[playerIndex].secondPosition != -1) {
                        posText2 = new StringBuffer().append(posText2).append("/").append(game.midlet.league.nameTable[posBase2 + game.midlet.league.clubs[teamIndex].players[playerIndex].secondPosition]).toString();
                    }
                    game.getClass();
                    graphics.drawString(posText2, 176 - game.smallFont.stringWidth(ablLabel) - 64, rowY, Graphics.LEFT | Graphics.TOP);
                    game.getClass();
                    graphics.drawString("|", 176 - game.smallFont.stringWidth(ablLabel) - 32, rowY, Graphics.LEFT | Graphics.TOP);
                    game.getClass();
                    graphics.drawString("|", 176 - game.smallFont.stringWidth(ablLabel) - 2, rowY, Graphics.LEFT | Graphics.TOP);
                    int playerValue2 = game.midlet.league.clubs[teamIndex].players[playerIndex].value;
                    Object placeholder7 = null;
                    String valText = game.formatDecimalMillions(playerValue2);
                    game.getClass();
                    // The value text is placed 30 px left of the Abl column; ability is
                    // right-aligned to x 174.
                    graphics.drawString(valText, 176 - game.smallFont.stringWidth(ablLabel) - 30, rowY, Graphics.LEFT | Graphics.TOP);
                    String abText = new StringBuffer().append("").append(game.midlet.league.clubs[teamIndex].players[playerIndex].level).toString();
                    game.getClass();
                    graphics.drawString(abText, 176 - game.smallFont.stringWidth(abText) - 2, rowY, Graphics.LEFT | Graphics.TOP);
                } else {
                    String nameFit2 = game.fitNameToWidth(firstName2, lastName2, 49, false, graphics);
                    graphics.drawString("|", 82, rowY, Graphics.LEFT | Graphics.TOP);
                    graphics.drawString(new StringBuffer().append("").append(game.midlet.league.clubs[teamIndex].players[playerIndex].appearances).toString(), 84, rowY, Graphics.LEFT | Graphics.TOP);
                    game.getClass();
                    graphics.drawString(nameFit2, 34, rowY, Graphics.LEFT | Graphics.TOP);
                    game.getClass();
                    int avgX2 = 175 - game.smallFont.stringWidth("Avg");
                    graphics.drawString(game.formatRatio(game.midlet.league.clubs[teamIndex].players[playerIndex].averageRating), avgX2, rowY, Graphics.LEFT | Graphics.TOP);
                    int bar4 = avgX2 - 2;
                    graphics.drawString("|", bar4, rowY, Graphics.LEFT | Graphics.TOP);
                    int frmX2 = bar4 - game.smallFont.stringWidth("Frm") - 1;
                    String frmText;
                    // A form of exactly "10.0" is a character wider and is moved 1 px left so it
                    // stays inside its column.
                    if ((frmText = game.formatRatio(game.midlet.league.clubs[teamIndex].players[playerIndex].history[0])).compareTo("10.0") == 0) {
                        graphics.drawString(frmText, frmX2 - 1, rowY, Graphics.LEFT | Graphics.TOP);
                    } else {
                        graphics.drawString(frmText, frmX2, rowY, Graphics.LEFT | Graphics.TOP);
                    }
                    int bar5 = frmX2 - 2;
                    graphics.drawString("|", bar5, rowY, Graphics.LEFT | Graphics.TOP);
                    byte goals2 = game.midlet.league.clubs[teamIndex].players[playerIndex].goals;
                    int glsX2 = bar5 - game.smallFont.stringWidth("Gls") - 1;
                    graphics.drawString(new StringBuffer().append("").append(goals2).toString(), glsX2, rowY, Graphics.LEFT | Graphics.TOP);
                    int bar6 = glsX2 - 3;
                    graphics.drawString("|", bar6, rowY, Graphics.LEFT | Graphics.TOP);
                    String conLabel = "Con";
                    byte roleValue;
                    // The role value follows the row, as the header does: goals conceded for
                    // goalkeepers, blocks for defenders and assists for the other groups.
                    if (row == 0) {
                        roleValue = game.midlet.league.clubs[teamIndex].players[playerIndex].goalsConceded;
                    } else if (row == 1) {
                        roleValue = game.midlet.league.clubs[teamIndex].players[playerIndex].blocks;
                    } else {
                        roleValue = game.midlet.league.clubs[teamIndex].players[playerIndex].assists;
                    }
                    int roleValX = bar6 - game.smallFont.stringWidth(conLabel);
                    graphics.drawString(new StringBuffer().append("").append(roleValue).toString(), roleValX, rowY, Graphics.LEFT | Graphics.TOP);
                }
                // Rows are 14 px apart, and the strip polygon moves down with them.
                rowY += 14;
                yPoints[0] += 14;
                yPoints[1] += 14;
                yPoints[2] += 14;
                yPoints[3] += 14;
            }
        }
        String footer;
        // Footer text: Switch View with arrows while the tile has focus (dropping the arrow with
        // no group beyond it), Pick/Profile on the user's own players, and View Profile on other
        // clubs' players.
        if (mainMode) {
            String switchLabel = "Switch View";
            if (row == 0) {
                footer = new StringBuffer().append("  ").append(switchLabel).append("->").toString();
            } else if (row == 3) {
                footer = new StringBuffer().append("<-").append(switchLabel).append("  ").toString();
            } else {
                footer = new StringBuffer().append("<-").append(switchLabel).append("->").toString();
            }
        } else if (teamIndex == game.midlet.league.userClubIndex) {
            footer = "<-Pick/Profile->";
        } else {
            footer = "View Profile";
        }
        // Tactics is the right soft key, which opens the tactics pages from the list.
        game.drawLabels("Back", "Tactics", footer, graphics);
    }

    /**
     * Returns the club's label for the player's squad slot.
     */
    public final String getPositionLabel(int playerIndex) {
        // positionLabels is indexed by the player's squadSlot, so that slot must be a valid index
        // into the club's label table.
        return game.midlet.league.clubs[teamIndex].positionLabels[game.midlet.league.clubs[teamIndex].players[playerIndex].squadSlot];
    }

   /**
    * Soft keys are matched by raw code. Every other key goes through getGameAction, and only the
    * MIDP UP, LEFT, RIGHT, DOWN and FIRE actions are handled.
    */
   public final void keyPressed(int keyCode) {
      // right soft key
      if (keyCode == -7) {
         // In the tactics pages, this key starts substitutions, moves the cursor onto the pitch,
         // cancels, or leaves another club's view. An error message blocks it entirely.
         if (this.tacticsShown) {
            if (this.errorShown) {
               return;
            }

            // For another club's squad, this key only returns to the game screen, carrying
            // menuMode over into menuState. It does nothing when menuMode is 3 or
            // statsCanvas.mode is 4.
            if (this.teamIndex != this.game.midlet.canvas.midlet.league.userClubIndex) {
               if (this.menuMode != 3 && this.game.statsCanvas.mode != 4) {
                  if (this.menuMode == 0) {
                     this.game.menuState = 0;
                  } else if (this.menuMode == 1) {
                     this.game.menuState = 1;
                  } else if (this.menuMode == 2) {
                     this.game.menuState = 2;
                  }

                  // The game screen is told which club was viewed and that the manager info menu
                  // should reopen, with its menu reset on the next paint.
                  this.game.viewedClubIndex = this.teamIndex;
                  this.game.statsMenuOpen = false;
                  this.game.managerInfoMenuOpen = true;
                  this.game.menuResetPending = true;
                  this.game.midlet.display.setCurrent(this.game);
                  return;
               }

               return;
            }

            if (this.mainMode && this.teamIndex == this.game.midlet.canvas.midlet.league.userClubIndex) {
               // Starts a substitution. cursorSlot begins at 0, so the loop's first step lands on
               // row 1 and then moves past rows 1..11 whose column 3 is above 0. At least one of
               // those rows must hold 0 or less in column 3 for the loop to end.
               if (this.row == -1 && this.game.matchCanvas.substitutionsUsed[this.teamSide] < 3) {
                  this.mainMode = false;
                  this.choosingPlayerOff = true;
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

                     if (this.game.matchCanvas.stats[this.teamSide][this.cursorSlot - 1][3] > 0) {
                        skip = true;
                     }
                  } while (skip);

                  this.repaint();
                  return;
               }

               // On row 0 this key moves the cursor onto the pitch, on the goalkeeper line.
               if (this.row == 0) {
                  this.mainMode = false;
                  this.cursorInGoal = true;
                  this.repaint();
                  return;
               }
            } else if (this.teamIndex == this.game.midlet.canvas.midlet.league.userClubIndex) {
               // On any other row, every swap and substitution flag and both cursors go back to
               // their starting values.
               this.mainMode = true;
               // With focus off the tile (pitch cursor or substitution in progress), this key acts
               // as Return or Cancel: it leaves without changing the lineup or the match rows.
               this.choosingPlayerOff = false;
               this.pickedInAttack = false;
               this.pickedInMidfield = false;
               this.pickedInDefence = false;
               this.pickedInGoal = false;
               this.cursorInAttack = false;
               this.cursorInMidfield = false;
               this.cursorInDefence = false;
               this.cursorInGoal = false;
               this.swapPicked = false;
               this.playerOffChosen = false;
               this.choosingSubstitute = false;
               this.cursorSlot = 1;
               this.substituteSlot = 12;
               this.pickedPosition = -1;
               this.cursorPosition = -1;
               this.repaint();
            }

            return;
         }

         // During a live match the profile and the list ignore this key.
         if (this.game.matchCanvas.matchInProgress) {
            return;
         }

         if (this.profileShown) {
            if (this.releasePromptShown) {
               // messageArgs[0] carries the player's name into whichever message is posted below.
               this.game.midlet.league.messageArgs[0] = this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].getFullName();
               // The player stays, and only a message is sent, in two cases. One is when
               // freeTransferCount exceeds 1. The other applies unless statusFlags[8] is set: value
               // over 5,000,000, level over 65, age under 20, fewer than 2 at the same position,
               // bidCount above 0, or any interested club.
               if (this.game.midlet.league.freeTransferCount > 1) {
                  this.game.midlet.league.clubs[this.teamIndex].inbox.add(0, this.game.midlet.league.getMessage(121), "", 0, 0, -1);
               } else if (!this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].statusFlags[8] && (this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].value > 5000000 || this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].level > 65
                     || this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].age < 20 || this.game.midlet.league.clubs[this.teamIndex].countByPosition(this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].getPositionGroup()) < 2
                     || this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].bidCount > 0 || this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].countInterestedClubs() > 0)) {
                  this.game.midlet.league.clubs[this.teamIndex].inbox.add(0, this.game.midlet.league.getMessage(122), "", 0, 0, -1);
               } else {
                  if (this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].statusFlags[8]) {
                     this.game.midlet.league.clubs[this.teamIndex].inbox.add(0, this.game.midlet.league.getMessage(123), "", 0, 0, -1);
                  } else {
                     this.game.midlet.league.clubs[this.teamIndex].inbox.add(0, this.game.midlet.league.getMessage(124), "", 0, 0, -1);
                  }

                  int attempts = 0;
                  int squad;
                  // look for a squad with room, giving up after 50 tries
                  do {
                     // Math.abs(nextInt() % 30) picks a squad 0..29, and only a squad with fewer
                     // than 9 players is accepted. The player is added only if such a squad is
                     // found within 50 tries; he is removed from the club either way.
                     squad = Math.abs(this.game.random.nextInt() % 30);
                     ++attempts;
                  } while (this.game.midlet.league.outsideSquadSizes[squad] >= 9 && attempts <= 50);

                  if (attempts <= 50) {
                     this.game.midlet.league.addOutsidePlayer(squad, this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].getFullName(), this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].getNationCode(), this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].id,
                           this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].age, this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].level, this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].getPosition());
                  }

                  byte slot;
                  // Slots 0..15 are freed in the club's occupied table before the player is
                  // removed.
                  if ((slot = this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].squadSlot) >= 0 && slot < 16) {
                     this.game.midlet.league.clubs[this.teamIndex].setSlotOccupied(slot, false);
                  }

                  // A released captain leaves the club without one, as a sold captain does.
                  if (this.game.midlet.league.clubs[this.teamIndex].captainId == this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].id) {
                     this.game.midlet.league.clubs[this.teamIndex].captainId = -1;
                  }

                  this.game.midlet.league.clubs[this.teamIndex].removePlayer(this.selectedPlayer);
                  // The free transfer count rises. Once it exceeds 1, later releases post message
                  // 121 and keep the player.
                  ++this.game.midlet.league.freeTransferCount;
               }

               this.releasePromptShown = false;
               this.optionsMenuShown = false;
               // The profile stays open and now shows squad index 0, and listResetPending resets
               // the list state for the next paint.
               this.selectedPlayer = 0;
               this.listResetPending = true;
               this.repaint();
               return;
            }

            // Only the plain profile or the options menu responds; the full-shortlist notice and
            // the training regime page ignore this key.
            if (!this.shortlistFullShown && !this.trainingRegimeShown) {
               // The first press opens the action list and the second runs actionIndex. Players
               // with bidCount -99, and menuModes 2 and 6, get no action list.
               if (!this.optionsMenuShown && this.menuMode != 2 && this.menuMode != 6 && this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].bidCount != -99) {
                  this.optionsMenuShown = true;
               } else if (this.optionsMenuShown && this.menuMode != 2 && this.menuMode != 6 && this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].bidCount != -99) {
                  if (this.teamIndex == this.game.midlet.league.userClubIndex) {
                     // For the user's own club, action 2 opens the training regime screen instead
                     // of running an action, and it clears exitPenaltyAllowed.
                     if (this.actionIndex == 2) {
                        this.trainingRegimeShown = true;
                        this.exitPenaltyAllowed = false;
                        this.repaint();
                        return;
                     }

                     // Squad actions 0, 1, 3, 4 and 5 go to handleSquadAction. For another club,
                     // all six entries go to handleTransferAction.
                     this.handleSquadAction(this.teamIndex, this.selectedPlayer, this.actionIndex);
                  } else {
                     this.handleTransferAction(this.teamIndex, this.selectedPlayer, this.actionIndex);
                  }
               } else if (this.teamIndex != this.game.midlet.league.userClubIndex && this.menuMode == 6) {
                  // In menuMode 6 this toggles the player on the user club's shortlist. The list
                  // holds at most 10 entries; when it is full the confirm prompt is shown and
                  // nothing is added.
                  if (!this.game.midlet.league.clubs[this.game.midlet.league.userClubIndex].shortlist.contains(this.teamIndex, this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].id)) {
                     if (this.game.midlet.league.clubs[this.game.midlet.league.userClubIndex].shortlist.size == 10) {
                        this.shortlistFullShown = true;
                     } else {
                        // Adding marks the player with flag 2 and records the user's club as
                        // interested before the shortlist entry, as transfer action 0 does.
                        this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].setStatusFlag(2, true);
                        this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].addInterestedClub(this.game.midlet.league.userClubIndex);
                        this.game.midlet.league.clubs[this.game.midlet.league.userClubIndex].shortlist.add(this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].id, this.teamIndex, -1);
                     }
                  } else {
                     // Removing drops the user's club from the player's interested clubs and
                     // deletes the shortlist entry.
                     this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].removeInterestedClub(this.game.midlet.league.userClubIndex);
                     this.game.midlet.league.clubs[this.game.midlet.league.userClubIndex].shortlist.remove(this.teamIndex, this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].id);
                  }
               }

               this.repaint();
               return;
            }

            return;
         }

         // From the list, the right soft key (Tactics) calls rebuildLineup and then opens the
         // tactics pages.
         this.game.midlet.league.clubs[this.teamIndex].rebuildLineup();
         this.tacticsShown = true;
         this.repaint();
         return;
      }

      // left soft key
      if (keyCode == -6) {
         if (this.tacticsShown) {
            if (this.menuMode == 3) {
               // In a match, the first press clears a shown error instead of leaving.
               if (this.errorShown) {
                  this.errorShown = false;
                  this.repaint();
                  return;
               }

               // Returning to the match is refused while the match's injuredPlayerRow is set or
               // goalkeeperMissing is true. The error is shown instead, and the next press of this
               // key clears it.
               if (this.game.matchCanvas.injuredPlayerRow == -1 && !this.goalkeeperMissing) {
                  // Leaving to the match: firstPaint makes the next visit start fresh, and the
                  // lineup is rebuilt before the match canvas is shown.
                  this.game.matchCanvas.tacticsBreak = false;
                  this.firstPaint = true;
                  this.game.midlet.league.clubs[this.teamIndex].rebuildLineup();
                  this.game.midlet.display.setCurrent(this.game.matchCanvas);
                  this.game.matchCanvas.tacticsBreak = false;
                  return;
               }

               this.errorShown = true;
               this.repaint();
               return;
            }

            // Outside a match, Back rebuilds the lineup and returns to the list on the goalkeeper
            // row, with the tile focused.
            this.game.midlet.league.clubs[this.teamIndex].rebuildLineup();
            this.firstPaint = true;
            this.row = 0;
            this.mainMode = true;
            this.tacticsShown = false;
            this.repaint();
            return;
         }

         if (this.profileShown) {
            if (this.game.matchCanvas.matchInProgress) {
               return;
            }

            // Overlays close one at a time, innermost first: training regime, release prompt,
            // full-shortlist notice, then the options menu.
            if (this.trainingRegimeShown) {
               this.trainingRegimeShown = false;
               this.repaint();
               return;
            }

            if (this.releasePromptShown) {
               this.releasePromptShown = false;
               this.repaint();
               return;
            }

            if (this.shortlistFullShown) {
               this.shortlistFullShown = false;
               if (this.menuMode == 7) {
                  this.game.newsShown = true;
                  this.game.midlet.display.setCurrent(this.game);
                  return;
               }

               this.repaint();
               return;
            }

            if (this.optionsMenuShown) {
               // Closing the options menu without choosing an entry can cost morale or media
               // rating; the two conditions follow.
               this.game.midlet.league.messageArgs[0] = this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].getFullName();
               if (this.teamIndex == this.game.midlet.league.userClubIndex) {
                  // This needs morale strictly between 25 and 45 and costs 5 morale.
                  // exitPenaltyAllowed is cleared here and this method never sets it back to true.
                  if (this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].morale > 25 && this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].morale < 45 && this.exitPenaltyAllowed) {
                     String message = this.game.midlet.league.getMessage(125);
                     this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].morale -= 5;
                     this.game.midlet.league.clubs[this.teamIndex].inbox.add(2, message, "", this.teamIndex, this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].id, 10);
                     this.game.midlet.league.clubs[this.teamIndex].moodReasons[this.selectedPlayer] = 3;
                     this.exitPenaltyAllowed = false;
                  }
               } else if (this.teamIndex < 20 && this.game.midlet.league.clubs[this.game.midlet.league.userClubIndex].manager.mediaRating > 15 && this.exitPenaltyAllowed && this.game.midlet.league.clubs[this.game.midlet.league.userClubIndex].manager.mediaRating < 45) {
                  // Only a league club (index below 20), with the user's manager media rating
                  // strictly between 15 and 45, triggers this. It costs 10 media rating and posts
                  // message 126 naming the club.
                  this.game.midlet.league.messageArgs[1] = this.game.midlet.league.clubs[this.teamIndex].teamName;
                  String message = this.game.midlet.league.getMessage(126);
                  this.game.midlet.league.clubs[this.game.midlet.league.userClubIndex].manager.mediaRating -= 10;
                  this.game.midlet.league.clubs[this.game.midlet.league.userClubIndex].inbox.add(0, message, "", this.teamIndex, this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].id, 10);
                  this.exitPenaltyAllowed = false;
               }

               this.optionsMenuShown = false;
               this.repaint();
               return;
            }

            // Closing the profile: selectedPlayer returns to 0, and menuMode and game.newsShown
            // decide where the display goes.
            this.profileShown = false;
            this.selectedPlayer = 0;
            // menuMode 0, and menuMode 1 while game.newsShown is false, stay on this canvas back in
            // list view. The other modes hand the display to their own screen.
            if (this.menuMode != 0 && (this.menuMode != 1 || this.game.newsShown)) {
               // menuMode 2 returns to the game screen with news shown.
               if (this.menuMode == 2) {
                  this.game.newsShown = true;
                  this.game.midlet.display.setCurrent(this.game);
                  return;
               }

               // menuMode 3 without news stays on this canvas and shows the list again.
               if (this.menuMode == 3 && !this.game.newsShown) {
                  this.repaint();
                  return;
               }

               if (this.menuMode == 5 && !this.game.newsShown) {
                  // menuMode 5 returns to the stats canvas with its sub-view closed.
                  this.game.statsCanvas.subViewOpen = false;
                  this.game.midlet.display.setCurrent(this.game.statsCanvas);
                  return;
               }

               if (this.menuMode == 4 && !this.game.newsShown) {
                  // menuMode 4 returns to the player list canvas.
                  this.game.midlet.display.setCurrent(this.game.playerListCanvas);
                  return;
               }

               if (this.menuMode == 6) {
                  // menuMode 6 returns to the game screen with news shown; any other mode leaves
                  // the display as it is and only closes the profile.
                  this.game.newsShown = true;
                  this.game.midlet.display.setCurrent(this.game);
               }

               return;
            }

            this.repaint();
            return;
         }

         if (this.game.matchCanvas.matchInProgress) {
            return;
         }

         // Leaving the squad view always resets game.viewedClubIndex to the user's club.
         this.listResetPending = true;
         this.game.viewedClubIndex = this.game.midlet.league.userClubIndex;
         // menuMode 0 returns to the game screen.
         if (this.menuMode == 0) {
            this.game.midlet.display.setCurrent(this.game);
            return;
         }

         if (this.menuMode == 1) {
            // menuMode 1 returns to the league table in its summary form.
            this.game.statsCanvas.showTable = true;
            this.game.statsCanvas.tableDetail = false;
            this.game.midlet.display.setCurrent(this.game.statsCanvas);
            return;
         }

         // Any menuMode other than 0 and 1 returns to the stats view of statsCanvas.
         this.game.statsCanvas.statsOpen = true;
         this.game.statsCanvas.subViewOpen = false;
         this.game.midlet.display.setCurrent(this.game.statsCanvas);
         return;
      }

      switch (this.getGameAction(keyCode)) {
      case Canvas.UP:
         if (this.tacticsShown) {
            // The player-off cursor moves up, wrapping from row 1 to 16. Together the two tests
            // skip every row whose column 3 is not 0, in the eleven and on the bench alike, so at
            // least one row must hold 0.
            if (this.row == -1 && this.choosingPlayerOff) {
               boolean skip;
               do {
                  skip = false;
                  if (this.cursorSlot != 1) {
                     --this.cursorSlot;
                  } else {
                     this.cursorSlot = 16;
                  }

                  if (this.cursorSlot < 12 && this.game.matchCanvas.stats[this.teamSide][this.cursorSlot - 1][3] > 0) {
                     skip = true;
                  } else if (this.game.matchCanvas.stats[this.teamSide][this.cursorSlot - 1][3] != 0) {
                     skip = true;
                  }
               } while (skip);

               this.repaint();
               return;
            }

            if (this.row == -1 && this.choosingSubstitute) {
               boolean skip;
               // substituteSlot walks slots 12..16 with wrap and stops only where column 3 is -1. At
               // least one slot in that range must hold -1 for the loop to end.
               do {
                  skip = false;
                  if (this.substituteSlot != 12) {
                     --this.substituteSlot;
                  } else {
                     this.substituteSlot = 16;
                  }

                  if (this.game.matchCanvas.stats[this.teamSide][this.substituteSlot - 1][3] != -1) {
                     skip = true;
                  }
               } while (skip);

               this.repaint();
               return;
            }

            // Formation row, user's club only. While the tile has focus the key changes the
            // formation; otherwise it moves the pitch cursor.
            if (this.row == 0 && this.teamIndex == this.game.midlet.canvas.midlet.league.userClubIndex) {
               if (this.mainMode) {
                  int oldFormation;
                  // formationType cycles through 0..9 with wrap. The club field and its manager
                  // copy are kept equal.
                  if ((oldFormation = this.game.midlet.league.clubs[this.teamIndex].formationType) == 9) {
                     this.game.midlet.league.clubs[this.teamIndex].formationType = 0;
                     this.game.midlet.league.clubs[this.teamIndex].manager.formation = 0;
                  } else {
                     this.game.midlet.league.clubs[this.teamIndex].formationType = oldFormation + 1;
                     this.game.midlet.league.clubs[this.teamIndex].manager.formation = (short) (oldFormation + 1);
                  }

                  if (this.menuMode == 3) {
                     // In a match, the match rows are remapped from the old formation to the new
                     // one so each player keeps a place.
                     this.game.matchCanvas.remapPositions(this.teamSide, oldFormation, this.game.midlet.league.clubs[this.teamIndex].formationType);
                  }

                  // Shirt numbers are reassigned for the new formation, whether or not a match is
                  // in progress.
                  this.game.midlet.league.clubs[this.teamIndex].assignShirtNumbers();
                  this.repaint();
                  return;
               }

               // Going up, the cursor visits the goalkeeper, then defence positions 1..lineCounts[1],
               // midfield positions 1..lineCounts[2], attack positions 1..lineCounts[3], and then the
               // goalkeeper again, where cursorPosition is -1.
               if (this.cursorInGoal) {
                  this.cursorInGoal = false;
                  this.cursorInDefence = true;
                  this.cursorPosition = 1;
               } else if (this.cursorInDefence) {
                  if (this.cursorPosition != this.lineCounts[1]) {
                     ++this.cursorPosition;
                  } else {
                     this.cursorInDefence = false;
                     this.cursorInMidfield = true;
                     this.cursorPosition = 1;
                  }
               } else if (this.cursorInMidfield) {
                  if (this.cursorPosition != this.lineCounts[2]) {
                     ++this.cursorPosition;
                  } else {
                     this.cursorInMidfield = false;
                     this.cursorInAttack = true;
                     this.cursorPosition = 1;
                  }
               } else if (this.cursorInAttack) {
                  if (this.cursorPosition != this.lineCounts[3]) {
                     ++this.cursorPosition;
                  } else {
                     this.cursorInAttack = false;
                     this.cursorInGoal = true;
                     this.cursorPosition = -1;
                  }
               }

               this.repaint();
               return;
            }

            if (this.row == 1 && this.teamIndex == this.game.midlet.canvas.midlet.league.userClubIndex) {
               // The next index is taken from styleIndex, not from the club's current
               // style. It wraps from 9 to 0. The club field and its manager copy are
               // written together.
               if (this.styleIndex == 9) {
                  this.game.midlet.league.clubs[this.teamIndex].style = 0;
                  this.game.midlet.league.clubs[this.teamIndex].manager.style = 0;
               } else {
                  this.game.midlet.league.clubs[this.teamIndex].style = this.styleIndex + 1;
                  this.game.midlet.league.clubs[this.teamIndex].manager.style = (short) (this.styleIndex + 1);
               }

               if (this.menuMode == 3) {
                  // In a match, the new style is also copied to the user's side in the match.
                  this.game.matchCanvas.styles[this.teamSide] = this.game.midlet.league.clubs[this.teamIndex].style;
               }

               this.repaint();
               return;
            }

            if (this.row == 2 && this.teamIndex == this.game.midlet.canvas.midlet.league.userClubIndex) {
               // aggression stays within 0..4 and stops at the ends instead of wrapping.
               this.aggressionSetting = this.game.midlet.league.clubs[this.teamIndex].aggression;
               if (this.aggressionSetting == 4) {
                  this.game.midlet.league.clubs[this.teamIndex].aggression = 4;
               } else {
                  this.game.midlet.league.clubs[this.teamIndex].aggression = this.aggressionSetting + 1;
               }

               if (this.menuMode == 3) {
                  // In a match, the new level is copied to the user's side in the match;
                  // gamesmanship below does the same.
                  this.game.matchCanvas.aggressionLevels[this.teamSide] = this.game.midlet.league.clubs[this.teamIndex].aggression;
               }

               this.repaint();
               return;
            }

            if (this.teamIndex == this.game.midlet.canvas.midlet.league.userClubIndex && this.row == 3) {
               // gamesmanship stays within 0..4 and stops at the ends instead of wrapping.
               this.gamesmanshipSetting = this.game.midlet.league.clubs[this.teamIndex].gamesmanship;
               if (this.gamesmanshipSetting == 4) {
                  this.game.midlet.league.clubs[this.teamIndex].gamesmanship = 4;
               } else {
                  this.game.midlet.league.clubs[this.teamIndex].gamesmanship = this.gamesmanshipSetting + 1;
               }

               if (this.menuMode == 3) {
                  this.game.matchCanvas.gamesmanshipLevels[this.teamSide] = this.game.midlet.league.clubs[this.teamIndex].gamesmanship;
               }

               this.repaint();
               return;
            }

            // Other rows, and another club's tactics, ignore UP.
            break;
         }

         if (this.profileShown) {
            if (this.optionsMenuShown) {
               if (this.actionIndex != 0) {
                  // Options menu up wraps from entry 0 to 5.
                  --this.actionIndex;
               } else {
                  this.actionIndex = 5;
               }

               this.repaint();
               return;
            }

            break;
         }

         // indexInRow -1 means the row header is selected. Going up from the header jumps to the
         // row's last player, and going up from the first player returns to the header.
         if (this.indexInRow == -1) {
            // Up from the header lands on the group's last player, countByPosition(row) - 1, and
            // moves focus into the list.
            this.indexInRow = this.game.midlet.league.clubs[this.teamIndex].countByPosition(this.row) - 1;
            this.mainMode = false;
         } else if (this.indexInRow == 0) {
            this.mainMode = true;
            this.indexInRow = -1;
         } else {
            --this.indexInRow;
         }

         this.repaint();
         return;
      case Canvas.LEFT:
         if (this.tacticsShown) {
            if (this.errorShown) {
               return;
            }

            // Left moves to the previous tactics row only while the tile has focus. It is refused
            // on row -1, and on row 0 outside a match, without a repaint.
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

         if (this.profileShown) {
            // On the training regime screen, left and right call changeFormLevel with 2 and 1
            // respectively.
            if (this.trainingRegimeShown) {
               this.game.midlet.league.changeFormLevel(this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].id, 2);
               this.repaint();
               return;
            }

            if (!this.optionsMenuShown && (this.menuMode == 0 || this.menuMode == 1 || this.menuMode == 3)) {
               // Browse steps through the whole squad by index, not only the current group,
               // wrapping from 0 to the last player.
               if (this.selectedPlayer <= 0) {
                  this.selectedPlayer = this.game.midlet.league.clubs[this.teamIndex].playerCount - 1;
               } else {
                  --this.selectedPlayer;
               }

               this.repaint();
               return;
            }

            break;
         }

         // With the tile focused, left moves to the previous group (refused on goalkeepers), and
         // the new group starts with its header selected.
         if (this.mainMode) {
            if (this.row == 0) {
               this.row = 0;
               return;
            }

            this.mainMode = true;
            this.indexInRow = -1;
            --this.row;
            this.repaint();
            return;
         }

         // Left adds the player with moveSquadSlot(true) and right with moveSquadSlot(false). On a
         // player already placed, the key removes them, except a player whose slot is 16.
         if (this.teamIndex == this.game.midlet.league.userClubIndex) {
            // The player is placed only if injuryReturnDay is -1 and banMatches is 0; otherwise
            // his slot is cleared unless it is 16.
            if (this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].injuryReturnDay == -1 && this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].banMatches == 0) {
               this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].moveSquadSlot(true, this.game.midlet.league.clubs[this.teamIndex]);
            } else if (this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].squadSlot != 16) {
               this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].clearSquadSlot(this.game.midlet.league.clubs[this.teamIndex]);
            }

            this.repaint();
            return;
         }

         break;
      case Canvas.RIGHT:
         if (this.tacticsShown) {
            if (this.errorShown) {
               return;
            }

            // Mirror of LEFT: the last row is 4 in a match and 3 otherwise.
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

         if (this.profileShown) {
            if (this.trainingRegimeShown) {
               // Right calls changeFormLevel with 1; LEFT uses 2.
               this.game.midlet.league.changeFormLevel(this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].id, 1);
               this.repaint();
               return;
            }

            if (!this.optionsMenuShown && (this.menuMode == 0 || this.menuMode == 1 || this.menuMode == 3)) {
               // Browsing forward wraps from the last squad index to 0.
               if (this.selectedPlayer == this.game.midlet.league.clubs[this.teamIndex].playerCount - 1) {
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
            // Refused on row 3, the last group.
            if (this.row == 3) {
               this.row = 3;
               return;
            }

            this.mainMode = true;
            this.indexInRow = -1;
            ++this.row;
            this.repaint();
            return;
         }

         if (this.teamIndex == this.game.midlet.league.userClubIndex) {
            // Same placing rule as LEFT, with moveSquadSlot(false).
            if (this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].injuryReturnDay == -1 && this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].banMatches == 0) {
               this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].moveSquadSlot(false, this.game.midlet.league.clubs[this.teamIndex]);
            } else if (this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].squadSlot != 16) {
               this.game.midlet.league.clubs[this.teamIndex].players[this.selectedPlayer].clearSquadSlot(this.game.midlet.league.clubs[this.teamIndex]);
            }

            this.repaint();
         }

         break;
      case Canvas.DOWN:
         if (this.tacticsShown) {
            // The player-off cursor moves down, wrapping from 16 to 1, with the same skip rule as
            // UP.
            if (this.row == -1 && this.choosingPlayerOff) {
               boolean skip;
               do {
                  skip = false;
                  if (this.cursorSlot != 16) {
                     ++this.cursorSlot;
                  } else {
                     this.cursorSlot = 1;
                  }

                  if (this.cursorSlot < 12 && this.game.matchCanvas.stats[this.teamSide][this.cursorSlot - 1][3] > 0) {
                     skip = true;
                  } else if (this.game.matchCanvas.stats[this.teamSide][this.cursorSlot - 1][3] != 0) {
                     skip = true;
                  }
               } while (skip);

               this.repaint();
               return;
            }

            if (this.row == -1 && this.choosingSubstitute) {
               // The substitute cursor moves down through 12..16 and wraps to 12. It stops only on
               // a bench row whose column 3 is -1.
               boolean skip;
               do {
                  skip = false;
                  if (this.substituteSlot != 16) {
                     ++this.substituteSlot;
                  } else {
                     this.substituteSlot = 12;
                  }

                  if (this.game.matchCanvas.stats[this.teamSide][this.substituteSlot - 1][3] != -1) {
                     skip = true;
                  }
               } while (skip);

               this.repaint();
               return;
            }

            if (this.row == 0 && this.teamIndex == this.game.midlet.canvas.midlet.league.userClubIndex) {
               if (this.mainMode) {
                  int oldFormation;
                  // Formation down wraps from 0 to 9. The match remap and the shirt numbers follow
                  // as they do for UP.
                  if ((oldFormation = this.game.midlet.league.clubs[this.teamIndex].formationType) == 0) {
                     this.game.midlet.league.clubs[this.teamIndex].formationType = 9;
                     this.game.midlet.league.clubs[this.teamIndex].manager.formation = 9;
                  } else {
                     this.game.midlet.league.clubs[this.teamIndex].formationType = oldFormation - 1;
                     this.game.midlet.league.clubs[this.teamIndex].manager.formation = (short) (oldFormation - 1);
                  }

                  if (this.menuMode == 3) {
                     this.game.matchCanvas.remapPositions(this.teamSide, oldFormation, this.game.midlet.league.clubs[this.teamIndex].formationType);
                  }

                  this.game.midlet.league.clubs[this.teamIndex].assignShirtNumbers();
                  this.repaint();
                  return;
               }

               // Going down walks the same cycle in reverse, entering each line at its last
               // position.
               if (this.cursorInGoal) {
                  this.cursorInGoal = false;
                  this.cursorInAttack = true;
                  this.cursorPosition = this.lineCounts[3];
               } else if (this.cursorInDefence) {
                  if (this.cursorPosition != 1) {
                     --this.cursorPosition;
                  } else {
                     this.cursorInDefence = false;
                     this.cursorInGoal = true;
                     this.cursorPosition = -1;
                  }
               } else if (this.cursorInMidfield) {
                  if (this.cursorPosition != 1) {
                     --this.cursorPosition;
                  } else {
                     this.cursorInMidfield = false;
                     this.cursorInDefence = true;
                     this.cursorPosition = this.lineCounts[1];
                  }
               } else if (this.cursorInAttack) {
                  if (this.cursorPosition != 1) {
                     --this.cursorPosition;
                  } else {
                     this.cursorInAttack = false;
                     this.cursorInMidfield = true;
                     this.cursorPosition = this.lineCounts[2];
                  }
               }

               this.repaint();
               return;
            }

            if (this.row == 1 && this.teamIndex == this.game.midlet.canvas.midlet.league.userClubIndex) {
               // Going down wraps from 0 to 9, again starting from styleIndex.
               if (this.styleIndex == 0) {
                  this.game.midlet.league.clubs[this.teamIndex].style = 9;
                  this.game.midlet.league.clubs[this.teamIndex].manager.style = 9;
               } else {
                  this.game.midlet.league.clubs[this.teamIndex].style = this.styleIndex - 1;
                  this.game.midlet.league.clubs[this.teamIndex].manager.style = (short) (this.styleIndex - 1);
               }

               if (this.menuMode == 3) {
                  this.game.matchCanvas.styles[this.teamSide] = this.game.midlet.league.clubs[this.teamIndex].style;
               }

               this.repaint();
               return;
            }

            if (this.row == 2 && this.teamIndex == this.game.midlet.canvas.midlet.league.userClubIndex) {
               // Aggression down stops at 0 instead of wrapping.
               this.aggressionSetting = this.game.midlet.league.clubs[this.teamIndex].aggression;
               if (this.aggressionSetting == 0) {
                  this.game.midlet.league.clubs[this.teamIndex].aggression = 0;
               } else {
                  this.game.midlet.league.clubs[this.teamIndex].aggression = this.aggressionSetting - 1;
               }

               if (this.menuMode == 3) {
                  this.game.matchCanvas.aggressionLevels[this.teamSide] = this.game.midlet.league.clubs[this.teamIndex].aggression;
               }

               this.repaint();
               return;
            }

            if (this.teamIndex == this.game.midlet.canvas.midlet.league.userClubIndex && this.row == 3) {
               // Gamesmanship down stops at 0 instead of wrapping.
               this.gamesmanshipSetting = this.game.midlet.league.clubs[this.teamIndex].gamesmanship;
               if (this.gamesmanshipSetting == 0) {
                  this.game.midlet.league.clubs[this.teamIndex].gamesmanship = 0;
               } else {
                  this.game.midlet.league.clubs[this.teamIndex].gamesmanship = this.gamesmanshipSetting - 1;
               }

               if (this.menuMode == 3) {
                  this.game.matchCanvas.gamesmanshipLevels[this.teamSide] = this.game.midlet.league.clubs[this.teamIndex].gamesmanship;
               }

               this.repaint();
               return;
            }

            break;
         }

         if (this.profileShown) {
            if (this.optionsMenuShown) {
               // Options menu down wraps from entry 5 to 0.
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

         // Down from the header selects the group's first player and moves focus into the list;
         // down from the last player returns to the header.
         if (this.indexInRow == -1) {
            this.mainMode = false;
            this.indexInRow = 0;
         } else if (this.indexInRow == this.game.midlet.league.clubs[this.teamIndex].countByPosition(this.row) - 1) {
            this.mainMode = true;
            this.indexInRow = -1;
         } else {
            ++this.indexInRow;
         }

         this.repaint();
         return;
      case Canvas.FIRE:
         if (this.tacticsShown) {
            // Lineup row in a match. With focus off the tile, FIRE runs the substitution steps;
            // with the tile focused, it switches views.
            if (this.row == -1) {
               if (!this.mainMode) {
                  if (!this.playerOffChosen) {
                     // The first FIRE fixes the player going off at cursorSlot and switches to
                     // choosing a substitute. substituteSlot starts at 11, so the loop's first
                     // step lands on 12; it then moves on until a bench row with column 3 of -1 is
                     // found.
                     this.playerOffChosen = true;
                     this.choosingSubstitute = true;
                     this.choosingPlayerOff = false;
                     this.substituteSlot = 11;
                     boolean skip;
                     do {
                        skip = false;
                        if (this.substituteSlot != 16) {
                           ++this.substituteSlot;
                        } else {
                           this.substituteSlot = 12;
                        }

                        if (this.game.matchCanvas.stats[this.teamSide][this.substituteSlot - 1][3] != -1) {
                           skip = true;
                        }
                     } while (skip);
                  } else if (this.choosingSubstitute) {
                     // The second FIRE confirms. pendingSubstitution[1] takes the slot chosen with
                     // cursorSlot and pendingSubstitution[0] the slot chosen with substituteSlot, both
                     // as 0-based indices.
                     this.game.matchCanvas.pendingSubstitution[1] = this.cursorSlot - 1;
                     // Choosing the slot held in the match's injuredPlayerRow marks column 3 with 2 and
                     // clears injuredPlayerRow. Any other accepted slot is marked with 3.
                     if (this.cursorSlot - 1 == this.game.matchCanvas.injuredPlayerRow) {
                        this.game.matchCanvas.stats[this.teamSide][this.cursorSlot - 1][3] = 2;
                        this.game.matchCanvas.injuredPlayerRow = -1;
                        // The bench row goes into pendingSubstitution[0] before substitute runs,
                        // here and in the general case, so both entries are set when it is called.
                        this.game.matchCanvas.pendingSubstitution[0] = this.substituteSlot - 1;
                        this.game.matchCanvas.substitute(this.teamSide, -2);
                        // After a completed substitution, the cursors reset and focus returns to
                        // the tile.
                        this.cursorSlot = 1;
                        this.playerOffChosen = false;
                        this.choosingSubstitute = false;
                        this.mainMode = true;
                     } else if (this.game.matchCanvas.substitutionsUsed[this.teamSide] == 2 && this.game.matchCanvas.injuredPlayerRow != -1 && this.cursorSlot - 1 != this.game.matchCanvas.injuredPlayerRow) {
                        // With two substitutions used and an injured player still on, replacing
                        // anyone else is refused, and the error page names the injured player.
                        this.errorShown = true;
                        this.cursorSlot = 1;
                        this.playerOffChosen = false;
                        this.choosingSubstitute = false;
                        this.mainMode = true;
                     } else {
                        // Any other accepted choice: the bench row goes into
                        // pendingSubstitution[0], the row going off is marked 3, and the
                        // substitution is made.
                        this.game.matchCanvas.pendingSubstitution[0] = this.substituteSlot - 1;
                        this.game.matchCanvas.stats[this.teamSide][this.cursorSlot - 1][3] = 3;
                        this.game.matchCanvas.substitute(this.teamSide, -2);
                        this.cursorSlot = 1;
                        this.playerOffChosen = false;
                        this.choosingSubstitute = false;
                        this.mainMode = true;
                     }
                  } else {
                     // If playerOffChosen is set without choosingSubstitute, FIRE only clears the
                     // flag.
                     this.playerOffChosen = false;
                  }

                  this.repaint();
                  return;
               }

               // With the tile focused, FIRE on the lineup row flips between ratings and positions
               // and paints at once through serviceRepaints.
               if (this.mainView) {
                  this.mainView = false;
                  this.repaint();
                  this.serviceRepaints();
                  return;
               }

               this.mainView = true;
               this.repaint();
               this.serviceRepaints();
               return;
            }

            if (this.teamIndex == this.game.midlet.canvas.midlet.league.userClubIndex) {
               // Outside a match, FIRE on row 0 toggles. If anyone is assigned, every player
               // leaves and all 16 slots are cleared; otherwise selectLineup(false) is called.
               if (this.row == 0 && this.mainMode && this.menuMode != 3) {
                  if (this.game.midlet.league.clubs[this.teamIndex].countSelectable() > 0) {
                     for (int i = 0; i < this.game.midlet.league.clubs[this.teamIndex].playerCount; ++i) {
                        this.game.midlet.league.clubs[this.teamIndex].players[i].clearSquadSlot(this.game.midlet.league.clubs[this.teamIndex]);
                     }

                     for (int i = 0; i < 16; ++i) {
                        this.game.midlet.league.clubs[this.teamIndex].setSlotOccupied(i, false);
                     }
                  } else {
                     // selectLineup(false) runs when no one is selectable yet, matching the
                     // Auto-Pick label.
                     this.game.midlet.league.clubs[this.teamIndex].selectLineup(false);
                  }
               } else if (!this.swapPicked) {
                  // The first FIRE records which line the picked player is in. Only one of the four
                  // picked flags is set, matching the single line the cursor is in.
                  if (this.cursorInGoal) {
                     this.pickedInGoal = true;
                  } else if (this.cursorInDefence) {
                     this.pickedInDefence = true;
                  } else if (this.cursorInMidfield) {
                     this.pickedInMidfield = true;
                  } else if (this.cursorInAttack) {
                     this.pickedInAttack = true;
                  }

                  // pickedPosition is the cursor position of the pick. It is -1 when the pick is the
                  // goalkeeper, whose index is always taken as 0.
                  this.pickedPosition = this.cursorPosition;
                  this.swapPicked = true;
               } else if (!this.pickedInGoal && this.cursorInGoal || this.pickedPosition != this.cursorPosition && this.pickedInDefence && this.cursorInDefence || this.pickedPosition != this.cursorPosition && this.pickedInMidfield && this.cursorInMidfield
                     || this.pickedPosition != this.cursorPosition && this.pickedInAttack && this.cursorInAttack || !this.pickedInDefence && this.cursorInDefence || !this.pickedInMidfield && this.cursorInMidfield || !this.pickedInAttack && this.cursorInAttack) {
                  // Slots share one occupiedSlots index. The goalkeeper is 0, defence positions are
                  // used as they are, midfield positions add lineCounts[1], and attack positions add
                  // lineCounts[1] + lineCounts[2]. For example, with lineCounts[1] = 4 and
                  // lineCounts[2] = 4, attack position 2 is index 10.
                  if (this.pickedInGoal) {
                     // In a match, every accepted pair goes to swapPlayers, which exchanges the
                     // two match rows recorded by the last paint. Outside a match: two filled
                     // slots swap, one filled slot moves its player into the empty one, and two
                     // empty slots do nothing.
                     if (this.cursorInDefence) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[0] == 1 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition] == 1) {
                           // Example with lineCounts 4, 4, 2: the goalkeeper and defence position
                           // 3 swap indices 0 and 3.
                           this.swapSquadSlots(0, this.cursorPosition);
                        } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[0] == 1 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition] == 0) {
                           // movePlayer's first argument is the empty target and its second the
                           // filled source.
                           this.movePlayer(this.cursorPosition, 0);
                        } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[0] == 0 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition] == 1) {
                           this.movePlayer(0, this.cursorPosition);
                        }
                     } else if (this.cursorInMidfield) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[0] == 1 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition + this.lineCounts[1]] == 1) {
                           // Midfield position p is index p + lineCounts[1]; with four defenders,
                           // midfield position 2 is 6.
                           this.swapSquadSlots(0, this.cursorPosition + this.lineCounts[1]);
                        } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[0] == 1 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition + this.lineCounts[1]] == 0) {
                           this.movePlayer(this.cursorPosition + this.lineCounts[1], 0);
                        } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[0] == 0 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition + this.lineCounts[1]] == 1) {
                           this.movePlayer(0, this.cursorPosition + this.lineCounts[1]);
                        }
                     } else if (this.cursorInAttack) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[0] == 1 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition + this.lineCounts[2] + this.lineCounts[1]] == 1) {
                           // Attack position p is index p + lineCounts[1] + lineCounts[2].
                           this.swapSquadSlots(0, this.cursorPosition + this.lineCounts[2] + this.lineCounts[1]);
                        } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[0] == 1 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition + this.lineCounts[2] + this.lineCounts[1]] == 0) {
                           this.movePlayer(this.cursorPosition + this.lineCounts[2] + this.lineCounts[1], 0);
                        } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[0] == 0 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition + this.lineCounts[2] + this.lineCounts[1]] == 1) {
                           this.movePlayer(0, this.cursorPosition + this.lineCounts[2] + this.lineCounts[1]);
                        }
                     }
                  } else if (this.pickedInDefence) {
                     if (this.cursorInGoal) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition] != 0 || this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[0] != 0) {
                           if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition] == 1 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[0] == 1) {
                              this.swapSquadSlots(this.pickedPosition, 0);
                           } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition] == 1 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[0] == 0) {
                              this.movePlayer(0, this.pickedPosition);
                           } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition] == 0 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[0] == 1) {
                              this.movePlayer(this.pickedPosition, 0);
                           }
                        }
                     } else if (this.cursorInDefence) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition] != 0 || this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition] != 0) {
                           if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition] == 1 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition] == 1) {
                              this.swapSquadSlots(this.pickedPosition, this.cursorPosition);
                           } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition] == 1 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition] == 0) {
                              this.movePlayer(this.cursorPosition, this.pickedPosition);
                           } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition] == 0 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition] == 1) {
                              this.movePlayer(this.pickedPosition, this.cursorPosition);
                           }
                        }
                     } else if (this.cursorInMidfield) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition] != 0 || this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition + this.lineCounts[1]] != 0) {
                           if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition] == 1 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition + this.lineCounts[1]] == 1) {
                              this.swapSquadSlots(this.pickedPosition, this.cursorPosition + this.lineCounts[1]);
                           } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition] == 1 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition + this.lineCounts[1]] == 0) {
                              this.movePlayer(this.cursorPosition + this.lineCounts[1], this.pickedPosition);
                           } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition] == 0 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition + this.lineCounts[1]] == 1) {
                              this.movePlayer(this.pickedPosition, this.cursorPosition + this.lineCounts[1]);
                           }
                        }
                     } else if (this.cursorInAttack) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition] != 0 || this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition + this.lineCounts[1] + this.lineCounts[2]] != 0) {
                           if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition] == 1 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition + this.lineCounts[1] + this.lineCounts[2]] == 1) {
                              this.swapSquadSlots(this.pickedPosition, this.cursorPosition + this.lineCounts[1] + this.lineCounts[2]);
                           } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition] == 1 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition + this.lineCounts[1] + this.lineCounts[2]] == 0) {
                              this.movePlayer(this.cursorPosition + this.lineCounts[1] + this.lineCounts[2], this.pickedPosition);
                           } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition] == 0 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition + this.lineCounts[1] + this.lineCounts[2]] == 1) {
                              this.movePlayer(this.pickedPosition, this.cursorPosition + this.lineCounts[1] + this.lineCounts[2]);
                           }
                        }
                     }
                  } else if (this.pickedInMidfield) {
                     if (this.cursorInGoal) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition + this.lineCounts[1]] != 0 || this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[0] != 0) {
                           if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition + this.lineCounts[1]] == 1 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[0] == 1) {
                              this.swapSquadSlots(this.pickedPosition + this.lineCounts[1], 0);
                           } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition + this.lineCounts[1]] == 1 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[0] == 0) {
                              this.movePlayer(0, this.pickedPosition + this.lineCounts[1]);
                           } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition + this.lineCounts[1]] == 0 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[0] == 1) {
                              this.movePlayer(this.pickedPosition + this.lineCounts[1], 0);
                           }
                        }
                     } else if (this.cursorInDefence) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition + this.lineCounts[1]] != 0 || this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition] != 0) {
                           if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition + this.lineCounts[1]] == 1 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition] == 1) {
                              this.swapSquadSlots(this.pickedPosition + this.lineCounts[1], this.cursorPosition);
                           } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition + this.lineCounts[1]] == 1 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition] == 0) {
                              this.movePlayer(this.cursorPosition, this.pickedPosition + this.lineCounts[1]);
                           } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition + this.lineCounts[1]] == 0 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition] == 1) {
                              this.movePlayer(this.pickedPosition + this.lineCounts[1], this.cursorPosition);
                           }
                        }
                     } else if (this.cursorInMidfield) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition + this.lineCounts[1]] != 0 || this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition + this.lineCounts[1]] != 0) {
                           if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition + this.lineCounts[1]] == 1 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition + this.lineCounts[1]] == 1) {
                              this.swapSquadSlots(this.pickedPosition + this.lineCounts[1], this.cursorPosition + this.lineCounts[1]);
                           } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition + this.lineCounts[1]] == 1 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition + this.lineCounts[1]] == 0) {
                              this.movePlayer(this.cursorPosition + this.lineCounts[1], this.pickedPosition + this.lineCounts[1]);
                           } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition + this.lineCounts[1]] == 0 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition + this.lineCounts[1]] == 1) {
                              this.movePlayer(this.pickedPosition + this.lineCounts[1], this.cursorPosition + this.lineCounts[1]);
                           }
                        }
                     } else if (this.cursorInAttack) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition + this.lineCounts[1]] != 0
                              || this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition + this.lineCounts[1] + this.lineCounts[2]] != 0) {
                           if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition + this.lineCounts[1]] == 1
                                 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition + this.lineCounts[1] + this.lineCounts[2]] == 1) {
                              this.swapSquadSlots(this.pickedPosition + this.lineCounts[1], this.cursorPosition + this.lineCounts[1] + this.lineCounts[2]);
                           } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition + this.lineCounts[1]] == 1
                                 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition + this.lineCounts[1] + this.lineCounts[2]] == 0) {
                              this.movePlayer(this.cursorPosition + this.lineCounts[1] + this.lineCounts[2], this.pickedPosition + this.lineCounts[1]);
                           } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition + this.lineCounts[1]] == 0
                                 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition + this.lineCounts[1] + this.lineCounts[2]] == 1) {
                              this.movePlayer(this.pickedPosition + this.lineCounts[1], this.cursorPosition + this.lineCounts[1] + this.lineCounts[2]);
                           }
                        }
                     }
                  } else if (this.pickedInAttack) {
                     if (this.cursorInGoal) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition + this.lineCounts[1] + this.lineCounts[2]] != 0 || this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[0] != 0) {
                           if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition + this.lineCounts[1] + this.lineCounts[2]] == 1 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[0] == 1) {
                              this.swapSquadSlots(this.pickedPosition + this.lineCounts[1] + this.lineCounts[2], 0);
                           } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition + this.lineCounts[1] + this.lineCounts[2]] == 1 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[0] == 0) {
                              this.movePlayer(0, this.pickedPosition + this.lineCounts[1] + this.lineCounts[2]);
                           } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition + this.lineCounts[1] + this.lineCounts[2]] == 0 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[0] == 1) {
                              this.movePlayer(this.pickedPosition + this.lineCounts[1] + this.lineCounts[2], 0);
                           }
                        }
                     } else if (this.cursorInDefence) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition + this.lineCounts[1] + this.lineCounts[2]] != 0 || this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition] != 0) {
                           if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition + this.lineCounts[1] + this.lineCounts[2]] == 1 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition] == 1) {
                              this.swapSquadSlots(this.pickedPosition + this.lineCounts[1] + this.lineCounts[2], this.cursorPosition);
                           } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition + this.lineCounts[1] + this.lineCounts[2]] == 1 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition] == 0) {
                              this.movePlayer(this.cursorPosition, this.pickedPosition + this.lineCounts[1] + this.lineCounts[2]);
                           } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition + this.lineCounts[1] + this.lineCounts[2]] == 0 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition] == 1) {
                              this.movePlayer(this.pickedPosition + this.lineCounts[1] + this.lineCounts[2], this.cursorPosition);
                           }
                        }
                     } else if (this.cursorInMidfield) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition + this.lineCounts[1] + this.lineCounts[2]] != 0
                              || this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition + this.lineCounts[1]] != 0) {
                           if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition + this.lineCounts[1] + this.lineCounts[2]] == 1
                                 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition + this.lineCounts[1]] == 1) {
                              this.swapSquadSlots(this.pickedPosition + this.lineCounts[1] + this.lineCounts[2], this.cursorPosition + this.lineCounts[1]);
                           } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition + this.lineCounts[1] + this.lineCounts[2]] == 1
                                 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition + this.lineCounts[1]] == 0) {
                              this.movePlayer(this.cursorPosition + this.lineCounts[1], this.pickedPosition + this.lineCounts[1] + this.lineCounts[2]);
                           } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition + this.lineCounts[1] + this.lineCounts[2]] == 0
                                 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition + this.lineCounts[1]] == 1) {
                              this.movePlayer(this.pickedPosition + this.lineCounts[1] + this.lineCounts[2], this.cursorPosition + this.lineCounts[1]);
                           }
                        }
                     } else if (this.cursorInAttack) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition + this.lineCounts[1] + this.lineCounts[2]] != 0
                              || this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition + this.lineCounts[1] + this.lineCounts[2]] != 0) {
                           if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition + this.lineCounts[1] + this.lineCounts[2]] == 1
                                 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition + this.lineCounts[1] + this.lineCounts[2]] == 1) {
                              this.swapSquadSlots(this.pickedPosition + this.lineCounts[1] + this.lineCounts[2], this.cursorPosition + this.lineCounts[1] + this.lineCounts[2]);
                           } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition + this.lineCounts[1] + this.lineCounts[2]] == 1
                                 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition + this.lineCounts[1] + this.lineCounts[2]] == 0) {
                              this.movePlayer(this.cursorPosition + this.lineCounts[1] + this.lineCounts[2], this.pickedPosition + this.lineCounts[1] + this.lineCounts[2]);
                           } else if (this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.pickedPosition + this.lineCounts[1] + this.lineCounts[2]] == 0
                                 && this.game.midlet.league.clubs[this.teamIndex].occupiedSlots[this.cursorPosition + this.lineCounts[1] + this.lineCounts[2]] == 1) {
                              this.movePlayer(this.pickedPosition + this.lineCounts[1] + this.lineCounts[2], this.cursorPosition + this.lineCounts[1] + this.lineCounts[2]);
                           }
                        }
                     }
                  }

                  // After a swap or move the pick is cleared, but the cursor stays where it is for
                  // the next pick.
                  this.swapPicked = false;
                  this.pickedInGoal = false;
                  this.pickedInDefence = false;
                  this.pickedInMidfield = false;
                  this.pickedInAttack = false;
               } else if (this.pickedInGoal || this.pickedInDefence || this.pickedInMidfield || this.pickedInAttack) {
                  // FIRE on the picked player himself unselects him without changing any slot.
                  this.swapPicked = false;
                  this.pickedInGoal = false;
                  this.pickedInDefence = false;
                  this.pickedInMidfield = false;
                  this.pickedInAttack = false;
               }

               // The lineup is rebuilt after every FIRE in this branch, including a cancelled
               // swap.
               this.game.midlet.league.clubs[this.teamIndex].rebuildLineup();
               this.repaint();
               return;
            }

            break;
         }

         if (this.profileShown) {
            // FIRE does nothing in the profile.
            return;
         }

         // FIRE on a player opens the detail view, and menuMode 2 becomes 3 on entry. FIRE on a
         // row header only toggles mainView.
         if (!this.mainMode) {
            // menuMode 0 and 1 keep their values; 2 becomes 3.
            if (this.menuMode == 0) {
               this.menuMode = 0;
            } else if (this.menuMode == 1) {
               this.menuMode = 1;
            } else if (this.menuMode == 2) {
               this.menuMode = 3;
            }

            // The profile shows selectedPlayer, which the last list paint set to the highlighted
            // row.
            this.profileShown = true;
         } else if (this.mainView) {
            // On a header, FIRE toggles between Main View and Stat View.
            this.mainView = false;
         } else {
            this.mainView = true;
         }

         this.repaint();
         return;
      default:
         break;
      }
   }

	/**
	 * Held keys repeat only for the four directions, and only on devices that report repeat
	 * events; soft keys and FIRE act once per press.
	 */
	public final void keyRepeated(int key) {
		if (hasRepeatEvents()) {
			if (getGameAction(key) == Canvas.UP || getGameAction(key) == Canvas.DOWN || getGameAction(key) == Canvas.LEFT || getGameAction(key) == Canvas.RIGHT) {
				// Repeats go through keyPressed, so they follow exactly the same rules as a press.
				keyPressed(key);
			}
		}
	}

	public final String getText(int index) {
		// Looks up a league message by index; the messages read the names placed in messageArgs
		// beforehand.
		return game.midlet.league.getMessage(index);
	}

	// Handles an action the user takes on a player of another club.
	public final void handleTransferAction(int team, int player, int action) {
		String msgText;
		int delta;
		int valuation;
		// The user's club index. Most transfer actions change the user's manager, shortlist or
		// inbox rather than the other club.
		int userTeam = game.midlet.league.userClubIndex;
		int roll;
		CharacterState p = game.midlet.league.clubs[team].players[player];
		game.midlet.league.messageArgs[0] = p.getFullName();
		msgText = "";
		boolean noMessage = false;
		// A bidCount of -99 marks a player no action applies to, so only message 143 is posted.
		if (p.bidCount == -99) {
			msgText = getText(143);
		} else {
			// delta is the other club's standing minus the user's. rateWillingnessToMove turns it
			// into valuation, which actions 1 and 4 read; action 5 reuses the variable for scout
			// values.
			delta = game.midlet.league.clubs[team].standing - game.midlet.league.clubs[userTeam].standing;
			valuation = game.midlet.league.rateWillingnessToMove(delta, player, team);

			if (action == 0) {

				// Action 0 toggles the shortlist. Adding sets flag 2 and the interested club, while
				// removing clears the interested club and the entry.
				if (game.midlet.league.clubs[game.midlet.league.userClubIndex].shortlist.contains(team, game.midlet.league.clubs[team].players[player].id) == false) {

					// Once the shortlist holds 10 entries, nothing is added and shortlistFullShown is
					// raised instead.
					if (game.midlet.league.clubs[userTeam].shortlist.size == 10) {
						shortlistFullShown = true;
					} else {

						p.setStatusFlag(2, true);
						p.addInterestedClub(game.midlet.league.userClubIndex);
						// The shortlist entry is stamped -1 where a bid would stamp the day.
						game.midlet.league.clubs[userTeam].shortlist.add(game.midlet.league.clubs[team].players[player].id, team, -1);

					}

				} else {

					game.midlet.league.clubs[team].players[player].removeInterestedClub(userTeam);
					game.midlet.league.clubs[userTeam].shortlist.remove(team, game.midlet.league.clubs[team].players[player].id);

				}

				// Shortlist changes post no message.
				noMessage = true;
			} else if (action == 1) {
				// Public praise counts toward attributeProgress[6]. A valuation below -50 gives
				// message 127, -50..25 gives 128, and above 25 gives 129.
				game.midlet.league.clubs[userTeam].manager.attributeProgress[6]++;
				if (valuation < -50) {
					msgText = getText(127);
				} else if (valuation >= -50 && valuation <= 25) {
					msgText = getText(128);
				} else if (valuation > 25) {
					msgText = getText(129);
				}
			} else if (action == 2) {
				if (game.midlet.league.clubs[team].players[player].hasBidFrom(game.midlet.league.userClubIndex)) {

					// Withdrawing cancels the bid and removes the type 5 entry from the other
					// club's inbox. A league club (index below 20) gets message 130; others get
					// 131.
					game.midlet.league.cancelBid(team, player, game.midlet.league.userClubIndex);
					game.midlet.league.messageArgs[4] = game.midlet.league.clubs[userTeam].chairman;
					game.midlet.league.messageArgs[1] = game.midlet.league.clubs[team].teamName;
					if (team < 20) {
						msgText = getText(130);
					} else {
						msgText = getText(131);
					}
					game.midlet.league.clubs[team].inbox.remove(5, p.getFullName(), game.midlet.league.clubs[team].players[player].id);
				} else {
					// Chairman, stadium and club names are set for whichever message below is
					// used.
					game.midlet.league.messageArgs[4] = game.midlet.league.clubs[userTeam].chairman;
					game.midlet.league.messageArgs[5] = game.midlet.league.clubs[userTeam].stadiumName;
					game.midlet.league.messageArgs[1] = game.midlet.league.clubs[team].teamName;
					if (p.hasBidFrom(userTeam)) {
						noMessage = true;
					} else if (p.bidCount <= 2 && p.countInterestedClubs() <= 2 && game.midlet.league.seasonWeek != 52) {
						// Bidding again on the day of bidDeadline or the day before it gives
						// message 220 instead.
						if (p.bidDeadline == game.midlet.league.day + 1 || p.bidDeadline == game.midlet.league.day) {
							// Example: with bidDeadline 41, a bid made on day 40 or 41 gives
							// message 220 with the player's name in messageArgs[5].
							game.midlet.league.messageArgs[5] = p.getFullName();
							msgText = game.midlet.league.getMessage(220);
						} else {
							// The pending bid, the other club's inbox entry of type 5 and the
							// shortlist entry stamped with the day are all added together.
							// Withdrawing above removes the pending bid and that inbox entry
							// again.
							game.midlet.league.clubs[team].players[player].addBid(game.midlet.league.day, -1, userTeam, game.random);
							// The other club's inbox entry is type 5, carrying the user's club
							// name and the player's name and id.
							game.midlet.league.clubs[team].inbox.add(5, game.midlet.league.clubs[userTeam].teamName, p.getFullName(), -1, game.midlet.league.clubs[team].players[player].id, -1);
							game.midlet.league.clubs[userTeam].shortlist.add(game.midlet.league.clubs[team].players[player].id, team, game.midlet.league.day);
							p.setStatusFlag(2, true);
							p.addInterestedClub(userTeam);
							noMessage = true;
						}
					} else {
						// Too many bids or interested clubs, or season week 52, refuses the bid
						// with message 132.
						msgText = getText(132);
					}
				}
			} else if (action == 3) {
				game.midlet.league.messageArgs[1] = game.midlet.league.clubs[team].teamName;
				// roll is 0..29, from the absolute value of the remainder.
				roll = Math.abs(game.random.nextInt() % 30);
				int threshold = 25;
				if (game.midlet.league.clubs[userTeam].manager.attributes[11]) {
					threshold = 20;
				}
				// Success on this branch needs a roll of at least the threshold, so the chance is
				// 5 in 30 by default and 10 in 30 when attributes[11] lowers it to 20.
				if (playerActionsToday < 2 && lastActionPlayer != player && ((p.morale > 25 && p.morale < 45) || (p.morale > 55 && p.morale < 75)) && (p.appearances < 1 || roll <= 10)) {
					// The first test wins even for a banned player: morale in either window with
					// no appearances, or a roll of 10 or less, gives message 133 and changes
					// nothing.
					msgText = getText(133);
				} else if (playerActionsToday < 2 && lastActionPlayer != player && p.banMatches > 0 && roll >= threshold) {
					// A banned player reported on a roll at or above the threshold gets 3 more ban
					// matches, and the user's manager gains 5 teamRating.
					msgText = getText(135);
					p.banMatches += 3;
					game.midlet.league.clubs[userTeam].manager.teamRating += 5;
				} else {
					// Every other case gives message 136.
					msgText = getText(136);
				}
			} else if (action == 4) {
				game.midlet.league.clubs[userTeam].manager.attributeProgress[6]++;
				// A coin flip, 0 or 1, picks between two messages in the middle and top bands.
				roll = Math.abs(game.random.nextInt() % 2);
				// A valuation below -50 gives 137, -50..-26 gives 138, -25..25 gives 139 or 140,
				// and above 25 gives 141 or 142.
				if (valuation < -50) {
					msgText = getText(137);
				} else if (valuation >= -50 && valuation < -25) {
					msgText = getText(138);
				} else if (valuation >= -25 && valuation <= 25) {
					if (roll == 0) {
						msgText = getText(139);
					} else {
						msgText = getText(140);
					}
				} else if (valuation > 25) {
					if (roll == 0) {
						msgText = getText(141);
					} else {
						msgText = getText(142);
					}
				}
			} else if (action == 5) {
				// fillSearchResult is called for row 0, which is read just below.
				game.midlet.league.fillSearchResult(team, userTeam, player, 0);
				roll = 0;
				// fillSearchResult fills searchResults[0]. Slot 4, the rating 0..5 (0 best), is used as
				// a 1-based index into the table built from 41; the best rating 0 reads entry 0, as 1
				// does.
				valuation = game.midlet.league.searchResults[0][4];
				String abilityText = "";
				String willingnessText = "";
				game.midlet.league.buildNameTable(41);
				abilityText = game.midlet.league.nameTable[valuation > 0 ? valuation - 1 : 0];
				// Slot 2 holds willingness: 0..-29 reads entry 5, -30..-74 entry 6, -75 and below
				// entry 7, 1..74 entry 8, and 75 and up entry 9. For example, -40 reads entry 6.
				valuation = game.midlet.league.searchResults[0][2];
				if (valuation <= 0 && valuation > -30) {
					willingnessText = game.midlet.league.nameTable[5];
				} else if (valuation <= -30 && valuation > -75) {
					willingnessText = game.midlet.league.nameTable[6];
				} else if (valuation <= -75) {
					willingnessText = game.midlet.league.nameTable[7];
				} else if (valuation >= 1 && valuation < 75) {
					willingnessText = game.midlet.league.nameTable[8];
				} else if (valuation >= 75) {
					willingnessText = game.midlet.league.nameTable[9];
				}
				// The report is built here rather than taken from the message table, with the
				// ability and willingness phrases inserted.
				msgText = "Your scout's report detailing the playing ability and overall value of " + game.midlet.league.clubs[team].teamName + "'s " + p.getFullName() + " reads " + abilityText + ". It seems there is " + willingnessText + " he would be willing to move to " + game.midlet.league.clubs[userTeam].stadiumName + ".";
			}
		}
		// Cleared whatever the outcome. An empty message or a set noMessage means nothing is posted to
		// the user's inbox.
		optionsMenuShown = false;
		// An empty msgText means no message is posted.
		if (msgText.compareTo("") == 0) noMessage = true;
		if (!noMessage) {
			game.midlet.league.clubs[userTeam].inbox.add(0, msgText, "", 0, 0, -1);
		}

	}

	// Handles an action the user takes on a player of his own squad.
	public final void handleSquadAction(int team, int player, int action) {
		String msgText;

		int delta;
		int roll;
		CharacterState p = game.midlet.league.clubs[team].players[player];
		game.midlet.league.messageArgs[0] = p.getFullName();
		msgText = "";
		boolean noMessage = false;
		// A player with bidCount -99 gets no action at all: nothing changes, no message is posted
		// and the options menu stays open.
		if (p.bidCount != -99) {
			delta = 0;
			int nudge = 0;
			// nudge is +1 on a roll of 0, -1 on a roll of 1, and 0 on 2..5, so it shifts one
			// outcome in three.
			roll = Math.abs(game.random.nextInt() % 6);
			if (roll == 0) {
				nudge = 1;
			} else if (roll == 1) {
				nudge = -1;
			}
			// Praise: a player with fewer than 3 appearances and morale in 26..44 or 56..74 loses
			// 10 morale (message 144). Other players within the same limits get a form-based roll,
			// and anyone else gets message 150.
			if (action == 0) {
				// lastActionPlayer blocks two actions in a row on the same player, and
				// playerActionsToday caps the total. Neither is reset here.
				if (p.appearances < 3 && playerActionsToday < 5 && lastActionPlayer != player && ((p.morale > 25 && p.morale < 45) || (p.morale > 55 && p.morale < 75))) {
					(playerActionsToday)++;
					lastActionPlayer = player;
					p.morale -= 10;
					msgText = getText(144);
				} else if (playerActionsToday < 5 && lastActionPlayer != player && ((p.morale > 25 && p.morale < 45) || (p.morale > 55 && p.morale < 75))) {
					(playerActionsToday)++;
					lastActionPlayer = player;
					// Before the club's first match the form bonus is 0. After it, a history[0]
					// below 300 gives -5, rising through the bands to +5 at 950 and up.
					if (game.midlet.league.clubs[team].matchesPlayed == 0) {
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
					// roll is 2..7 plus delta and nudge, so -4..13. Example: form 700 gives delta
					// 2; with a base of 4 and no nudge the roll is 6, so morale rises by 3 with
					// message 145.
					roll = Math.abs(game.random.nextInt() % 6) + 2;
					roll += delta;
					roll += nudge;
					// Results: 1..11 gives +3 morale, above 11 gives +8, 0 gives no change, -1 or
					// -2 gives -3 with mood reason 3, and anything lower gives -10 with mood
					// reason 3.
					if (roll > 0 && roll <= 11) {
						p.morale += 3;
						msgText = getText(145);
					} else if (roll > 11) {
						p.morale += 8;
						msgText = getText(146);
					} else if (roll == 0) {
						msgText = getText(147);
					} else if (roll < 0 && roll >= -2) {
						p.morale -= 3;
						msgText = getText(148);
						game.midlet.league.clubs[team].moodReasons[player] = 3;
					} else {
						p.morale -= 10;
						msgText = getText(149);
						game.midlet.league.clubs[team].moodReasons[player] = 3;
					}
				} else {
					msgText = getText(150);
				}
			} else if (action == 1) {
				// Captaincy: with no actions used yet and a player other than the last one,
				// stripping a fit captain or appointing a new one runs the full outcome; otherwise
				// the captaincy only toggles.
				int oldCap = game.midlet.league.clubs[team].captainId;
				int oldCapIndex = game.midlet.league.clubs[team].findPlayerIndexById(oldCap);
				if (playerActionsToday < 1 && lastActionPlayer != player) {
					// Stripping the current captain when he is neither injured nor banned.
					if (oldCap == p.id && p.injuryReturnDay == -1 && p.banMatches <= 0) {

						// roll 0..2. A 0, with history[0] at 7 or more and a slot other than 16,
						// costs 15 morale; a 1 costs 5; anything else gives +5.
						roll = Math.abs(game.random.nextInt() % 3);
						if (roll == 0 && p.history[0] >= 7 && p.squadSlot != 16) {
							msgText = getText(151);
							p.morale -= 15;
							game.midlet.league.clubs[team].moodReasons[player] = 3;
						} else if (roll == 1) {
							msgText = getText(152);
							p.morale -= 5;
							game.midlet.league.clubs[team].moodReasons[player] = 3;
						} else {
							msgText = getText(153);
							p.morale += 5;
						}

						// The captaincy is removed whatever the roll.
						game.midlet.league.clubs[team].captainId = -1;

					} else if (p.squadSlot < 11) {
						// Appointing a player from the starting eleven (slot below 11).
						msgText = getText(154);
						// The old captain is only penalised when there is one, and only when his
						// injuryReturnDay is -1 and he has no banMatches.
						if (oldCap != -1 && game.midlet.league.clubs[team].players[oldCapIndex].injuryReturnDay == -1 && game.midlet.league.clubs[team].players[oldCapIndex].banMatches <= 0) {
							game.midlet.league.clubs[team].players[oldCapIndex].morale -= 10;
							msgText += "  Your current captain " + game.midlet.league.clubs[team].players[oldCapIndex].getFullName() + ", is not impressed. PLAYER'S MORALE-10.";
							game.midlet.league.clubs[team].moodReasons[oldCapIndex] = 3;
						}
						// The new captain gains 5 morale.
						game.midlet.league.clubs[team].captainId = p.id;
						p.morale += 5;

						// Media reaction: a rating below 40 posts 155 and costs the manager 5
						// teamRating; above 75 posts 156.
						if (p.mediaRating < 40) {
							game.midlet.league.clubs[team].inbox.add(0, getText(155), "", 0, 0, 0);
							game.midlet.league.clubs[team].manager.teamRating -= 5;
						} else if (p.mediaRating > 75) {
							game.midlet.league.clubs[team].inbox.add(0, getText(156), "", 0, 0, 0);
						}
					} else {
						// A player outside the eleven is appointed with no message of his own, but
						// the media reaction still applies.
						game.midlet.league.clubs[team].captainId = p.id;
						noMessage = true;
						if (p.mediaRating < 40) {
							game.midlet.league.clubs[team].inbox.add(0, getText(155), "", 0, 0, 0);
							game.midlet.league.clubs[team].manager.teamRating -= 5;
						} else if (p.mediaRating > 75) {
							game.midlet.league.clubs[team].inbox.add(0, getText(156), "", 0, 0, 0);
						}
					}
				} else {
					// Past the daily limit, or on the same player twice, the captaincy toggles
					// with no messages or morale changes.
					if (oldCap == p.id) {
						game.midlet.league.clubs[team].captainId = -1;
					} else {
						game.midlet.league.clubs[team].captainId = p.id;
					}
				}
				(playerActionsToday)++;
				// Every captaincy action counts toward the limit and becomes the last player,
				// whichever branch ran.
				lastActionPlayer = player;
			} else if (action == 3) {
				// Fine: a player with fewer than 3 appearances and morale in the windows loses 10
				// morale (message 163). Otherwise, a player with morale above 35 within the limit
				// gets a roll, and the rest get message 169.
				if (p.appearances < 3 && playerActionsToday < 5 && lastActionPlayer != player && ((p.morale > 25 && p.morale < 45) || (p.morale > 55 && p.morale < 75))) {
					(playerActionsToday)++;
					lastActionPlayer = player;
					p.morale -= 10;
					msgText = getText(163);
				} else if (playerActionsToday < 5 && p.morale > 35) {
					(playerActionsToday)++;
					lastActionPlayer = player;
					// The form bands are inverted here: poor form raises the roll, up to +5 below
					// 300, and strong form lowers it, down to -5.
					if (game.midlet.league.clubs[team].matchesPlayed == 0) {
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
					roll = Math.abs(game.random.nextInt() % 6);
					roll += delta;
					roll += nudge;
					// Player type shifts the roll: type 0 adds 5, type 1 adds 2, type 3 subtracts
					// 3. Example: form 400 (delta 3), base roll 2, type 0 and no nudge give 10,
					// message 164.
					int typeIndex = p.mapTypeToIndex();
					if (typeIndex == 0) {
						roll += 5;
					} else if (typeIndex == 1) {
						roll += 2;
					} else if (typeIndex == 3) {
						roll -= 3;
					}
					// Results: 1..11 gives 164, above 11 gives +2 morale and 165, 0 gives 166, -1
					// or -2 gives -5 and 167, and lower gives -15 and 168. The last two also set
					// mood reason 3.
					if (roll > 0 && roll <= 11) {
						msgText = getText(164);
					} else if (roll > 11) {
						p.morale += 2;
						msgText = getText(165);
					} else if (roll == 0) {
						msgText = getText(166);
					} else if (roll < 0 && roll >= -2) {
						p.morale -= 5;
						msgText = getText(167);
						game.midlet.league.clubs[team].moodReasons[player] = 3;
					} else {
						p.morale -= 15;
						msgText = getText(168);
						game.midlet.league.clubs[team].moodReasons[player] = 3;
					}
				} else {
					msgText = getText(169);
				}
			} else if (action == 4) {
				// Transfer listing toggle. delta starts from averageRating with the same inverted
				// bands as the fine, then gains a second band adjustment from morale.
				if (game.midlet.league.clubs[team].matchesPlayed == 0) {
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
				// roll is 0..5 plus delta, nudge and the type bonus, as for the fine.
				roll = Math.abs(game.random.nextInt() % 6);
				roll += delta;
				roll += nudge;
				int typeIndex = p.mapTypeToIndex();
				if (typeIndex == 0) {
					roll += 5;
				} else if (typeIndex == 1) {
					roll += 2;
				} else if (typeIndex == 3) {
					roll -= 3;
				}
				// Already listed: a player listed at his own request (flag 4) only gets message
				// 170 and stays listed.
				if (p.isTransferListed()) {
					if (p.statusFlags[4]) {
						msgText = getText(170);
					} else {
						if (playerActionsToday < 5 && lastActionPlayer != player && ((p.morale > 25 && p.morale < 45) || (p.morale > 55 && p.morale < 75))) {
							(playerActionsToday)++;
							lastActionPlayer = player;
							// Removing him from the list within the limits changes morale by the
							// roll. A roll of 1..11 lowers morale by 3 and posts nothing, since
							// msgText stays empty.
							if (roll > 0 && roll <= 11) {
								p.morale -= 3;
								game.midlet.league.clubs[team].moodReasons[player] = 3;
							} else if (roll > 11) {
								p.morale -= 3;
								msgText = getText(171);
								game.midlet.league.clubs[team].moodReasons[player] = 3;
							} else if (roll == 0) {
								p.morale -= 2;
								msgText = getText(172);
							} else if (roll < 0 && roll >= -2) {
								p.morale += 5;
								msgText = getText(173);
							} else {
								p.morale -= 8;
								msgText = getText(174);
								game.midlet.league.clubs[team].moodReasons[player] = 3;
							}
						} else {
							noMessage = true;
						}
						// The listing is changed even when noMessage suppresses the message, so the list
						// and flag 3 always end up consistent with each other.
						game.midlet.league.transfers.remove(team, p.id);
						p.setStatusFlag(3, false);
					}
				} else {
					// Listing him: within the limits the roll decides the message; otherwise he is
					// listed with no message.
					if (playerActionsToday < 5 && lastActionPlayer != player && ((p.morale > 25 && p.morale < 45) || (p.morale > 55 && p.morale < 75))) {
						(playerActionsToday)++;
						lastActionPlayer = player;
						// For example, joinedDay 200 and day 25 give 20 < 25, so this message
						// wins over the roll. A joinedDay of 0 never triggers it.
						if ((p.joinedDay - 180) < game.midlet.league.day && (p.joinedDay != 0)) {
							msgText = getText(175);
							game.midlet.league.clubs[team].moodReasons[player] = 3;
							if (p.morale > 40) {
								p.morale = 39;
							} else {
								p.morale -= 5;
							}
						} else if (roll > 0 && roll <= 11) {
							msgText = getText(176);
						} else if (roll > 11) {
							msgText = getText(177);
						} else if (roll == 0) {
							p.morale -= 2;
							msgText = getText(178);
						} else if (roll < 0 && roll >= -2) {
							p.morale -= 5;
							msgText = getText(179);
							game.midlet.league.clubs[team].moodReasons[player] = 3;
						} else {
							p.morale -= 8;
							msgText = getText(180);
							game.midlet.league.clubs[team].moodReasons[player] = 3;
						}
					} else {
						noMessage = true;
					}
					// He is added to the league's transfer list with -1 where a day would go, and
					// flag 3 is set.
					game.midlet.league.transfers.add(game.midlet.league.clubs[team].players[player].id, team, -1);
					p.setStatusFlag(3, true);
				}
			} else if (action == 5) {
				// Release only opens the confirmation; the release itself runs when the right soft
				// key confirms. A listed player leaves the transfer list now, even if the prompt
				// is then cancelled.
				releasePromptShown = true;
				if (p.isTransferListed()) {
					game.midlet.league.transfers.remove(team, p.id);
				}
			} else {
				// Action 2 is handled in keyPressed, so this branch catches any other value.
				msgText = getText(143);
			}
			// The options menu closes after every action that reaches this point.
			optionsMenuShown = false;
			if (msgText.compareTo("") == 0) noMessage = true;
			if (!noMessage) {
				game.midlet.league.clubs[team].inbox.add(0, msgText, "", 0, 0, 0);
			}
			if (releasePromptShown) {
				// Repaint so the confirmation shows at once.
				repaint();
			}
		}

	}

	/**
	 * The result ends in ". " so it can prefix a name directly, as the profile heading and the
	 * card do.
	 */
	final String getPlayerLabel(int team, int player) {
		// Squad slot 16 gets no label. Slot 11 and up shows slot+1 (slot 12 gives "13. "), and
		// lower slots show that slot's shirt number.
		if (game.midlet.league.clubs[team].players[player].squadSlot == 16) {
			return "";
		} else if (game.midlet.league.clubs[team].players[player].squadSlot >= 11) {
			return "" + (game.midlet.league.clubs[team].players[player].squadSlot + 1) + ". ";
		} else {
			return "" + game.midlet.league.clubs[team].shirtNumbers[game.midlet.league.clubs[team].players[player].squadSlot] + ". ";
		}
	}


	///////////////////////
	//Draw Shirt Icon
	//////////////////////
	final void drawShirtIcon(final Graphics g,  final int iconXShift, final int iconYShift, final int col, final int borderCol)
	{
		
		g.setColor( col );
		g.fillRect( 11 + iconXShift, 45 + iconYShift, 13, 15);
		// Short diagonal lines thicken the left sleeve; the next group draws the right sleeve the
		// same way.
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
		
		
		// The outline points go round the shirt: left sleeve tip (4,52), shoulders at y 45, right
		// sleeve tip (31,52), under the sleeves down to the hem at y 60 and back. Point 10 repeats
		// point 0 to close the shape.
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
		
				
		// The outline is drawn in borderCol. Callers read iconX[0] and iconY[0] afterwards to
		// place the name and the number.
		g.setColor( borderCol );
			
			game.drawPolygonOutline(g, iconX, iconY);
	}
	
		/**
		 * Swaps only columns 9, 11 and 12 between rows pickedMatchSlot and cursorMatchSlot of the
		 * teamSide lineup. All other columns stay with their row. pickedMatchSlot, cursorMatchSlot
		 * and teamSide start out of range, so they must be set first.
		 */
		final void swapPlayers()
	{
		// The pitch paint matches column 9 against formation codes and column 12 against
		// lineOrder, so exchanging these columns moves each player to the other's place on the
		// pitch.
		int savedFormationCode = 0;
		int tmpPlayerSortOrder = 0;
		int savedLineOrder = 0;

							//Swap the two players' entries
							savedFormationCode =   game.matchCanvas.stats[ teamSide ][pickedMatchSlot][9] ;
							tmpPlayerSortOrder =   game.matchCanvas.stats[ teamSide ][pickedMatchSlot][11] ;
							savedLineOrder =   game.matchCanvas.stats[ teamSide ][pickedMatchSlot][12] ;
							game.matchCanvas.stats[ teamSide ][pickedMatchSlot][9]  =  game.matchCanvas.stats[ teamSide ][cursorMatchSlot][ 9]  ;
							game.matchCanvas.stats[ teamSide ][pickedMatchSlot][11]  =  game.matchCanvas.stats[ teamSide ][cursorMatchSlot][ 11]  ;
							game.matchCanvas.stats[ teamSide ][pickedMatchSlot][12]  =  game.matchCanvas.stats[ teamSide ][cursorMatchSlot][ 12]  ;
							game.matchCanvas.stats[ teamSide ][cursorMatchSlot][9]  =   savedFormationCode   ;
							game.matchCanvas.stats[ teamSide ][cursorMatchSlot][11]  =   tmpPlayerSortOrder  ;
							game.matchCanvas.stats[ teamSide ][cursorMatchSlot][12]  =   savedLineOrder  ;

	}
	
	
/**
 * Each player takes the other's index as squadSlot. Only .squadSlot is written, so both startingXI
 * lookups read the same entries they started with.
 */
final void swapSquadSlots(  int idA, int idB )
{
		// occupiedSlots is not touched, since both slots stay filled.
		game.midlet.league.clubs[   teamIndex  ]. players[  game.midlet.league.clubs[   teamIndex  ]. startingXI[   idA  ]].squadSlot =  ( byte     ) idB  ;
		game.midlet.league.clubs[   teamIndex  ]. players[  game.midlet.league.clubs[   teamIndex  ]. startingXI[   idB  ]] .squadSlot =  ( byte     ) idA ; 
}

/**
 * Only the player at startingXI[idB] gets a new squadSlot (idA). The player at idA keeps its slot here.
 */
final void movePlayer(  int idA, int idB )
{

// idA must be the empty slot and idB the filled one: idA becomes occupied, idB becomes free, and
// the player at startingXI[idB] is given squadSlot idA.
game.midlet.league.clubs[   teamIndex  ].setSlotOccupied(   idA  ,true);
game.midlet.league.clubs[   teamIndex  ].setSlotOccupied(   idB  ,false); 
game.midlet.league.clubs[   teamIndex  ]. players[  game.midlet.league.clubs[   teamIndex  ]. startingXI[   idB  ]] .squadSlot =  ( byte     ) idA ; 
}
	


	/**
	 * Draws the match lineup table for teamSide: the eleven on the left, and the bench, score
	 * header and match status on the right. shift moves every y coordinate up by that many pixels.
	 */
	final void	paintLineup( final Graphics g, final int shift, final int squadPos, final String text, final int xOffset, final int yOffset )
	{
		// One line per match row; rows 0..10 fill the left column and the remaining rows go on the
		// bench.
		final int maxPlayers = game.matchCanvas.squadSize;
		
		final int padding = 0;
		 		 
		// Left panel: x 0..88 from y 42 (with shift 0), 135 px tall.
		xPoints[0] = padding ;
		 xPoints[3] = padding + 0;
		 xPoints[1] = xPoints[2] = xPoints[0] + 88;
		 yPoints[0] = yPoints[1] = (43 - shift ) - 1;
		 yPoints[2]  =  yPoints[3] = yPoints[0] + 135 ;  
		 
		 
		/* Draw Lineup */
		g.setColor(4276319);
		game.fillPolygonShape( g, this.xPoints, this.yPoints );
		
		 // The outline spans the full width, x 0..175, over both columns.
		 xPoints[0] = padding ;
		 xPoints[3] = padding + 0;
		 xPoints[1] = xPoints[2] = xPoints[0] + 175;
		 g.setColor(0xFF000000);
		 game.drawPolygonOutline( g, this.xPoints, this.yPoints );
		
		/* Rating column background */
		if(mainView) {
	
			 // Ratings strip at x 75..88, drawn only in the ratings view.
			 yPoints[0] = yPoints[1] = (43 - shift ) + 0;
			 xPoints[0] =  xPoints[3] =  padding + 75;
			 xPoints[1] =  xPoints[2] =   xPoints[0] + 13;
			 
		
			
		g.setColor(0xFF5F7195);
		game.fillPolygonShape( g, this.xPoints, this.yPoints );
		}
			
			/////SUBS
			xPoints[0] = padding + 89;
			 // Bench panel: x 89..175, y 115..177.
			 xPoints[3] = padding + 89;
			 xPoints[1] = xPoints[2] = xPoints[0] + 86;
			 yPoints[0] = yPoints[1] = (115 - shift ) + 0;
			 yPoints[2] = yPoints[3] = yPoints[0] + 62;
				
			g.setColor(0x4A496E);
			game.fillPolygonShape( g, this.xPoints, this.yPoints );
		
			if(mainView) {
			// Bench ratings strip at x 162..174.
			g.setColor(0xFF5F7195);
			 xPoints[0] = padding + 162;
			 xPoints[3] = padding + 162;
			 xPoints[1] =  xPoints[2] =  xPoints[0] + 12;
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
				
				// In the eleven, the substitute-phase cursor row gets an outline and the
				// player-off cursor row gets a fill. Their y is 31 + 12*cursorSlot, so slot 1
				// spans 43..56 around its text at 44.
				if(r < 11) {
				if( choosingSubstitute && r == cursorSlot - 1 )
				{
			
					 xPoints[0] = xPoints[3] = padding + 2;
					 xPoints[1] = xPoints[2] = columnRight - 1 ;
					 yPoints[0] = yPoints[1] = ( 31  - shift ) +12*cursorSlot;
					 yPoints[2] = yPoints[3] = (yPoints[1] + 13);
						g.setColor(0xFFFFFF00);
						 game.drawPolygonOutline( g, this.xPoints, this.yPoints );
				}
				else if( choosingPlayerOff && r == cursorSlot - 1 )
				{
			
					 xPoints[0] = xPoints[3] = padding + 1;
					 xPoints[1] = xPoints[2] = columnRight ;
					 yPoints[0] = yPoints[1] = ( 31  - shift ) +12*cursorSlot;
					 yPoints[2] = yPoints[3] = (yPoints[1] + 13);
						g.setColor(0xDAA559);
						 game.fillPolygonShape( g, this.xPoints, this.yPoints );
				}
				} else {
					
					 // Bench highlights use x 89..173 and y 103 + 12*(slot - 11), so slot 12 spans
					 // 115..128 around its text at 116.
					 xPoints[0] = xPoints[3] = padding + 89;
					 xPoints[1] = xPoints[2] = columnRight - 2;
			
					
					 //Substitutes
					if( choosingSubstitute && r == substituteSlot - 1 )
					{
						 yPoints[0] = yPoints[1] = (103 - shift ) + 12*(substituteSlot-11);
						 yPoints[2] = yPoints[3] = (yPoints[1] + 13);
							g.setColor(0xDAA559);
							 game.fillPolygonShape( g, this.xPoints, this.yPoints );
					}
					else if( choosingPlayerOff && r == cursorSlot - 1 )
					{
						 yPoints[0] = yPoints[1] = (103 - shift ) + 12*(cursorSlot-11);
						 yPoints[2] = yPoints[3] = (yPoints[1] + 13);
							g.setColor(0xDAA559);
							 game.fillPolygonShape( g, this.xPoints, this.yPoints );
					}
					
					// During the substitute phase, a bench row chosen to go off also keeps an
					// outline.
					if( choosingSubstitute && r == cursorSlot - 1 )
					{
				
						 yPoints[0] = yPoints[1] = (103 - shift ) + 12*(cursorSlot-11);
						 yPoints[2] = yPoints[3] = (yPoints[1] + 13);
							g.setColor(0xFFFFFF00);
							 game.drawPolygonOutline( g, this.xPoints, this.yPoints );
					}
				}
				
				// Name colour: the cursor row during the substitute phase comes first, then rows
				// with column 3 above 0, then the default colour.
				int col = 0xFFFFFF;
				/* Draw Player Names*/
				if( choosingSubstitute && r == cursorSlot - 1 )
				{
					col = 0xFFC5C014;
				}
				else if(game.matchCanvas.stats[teamSide][r][3] >0) {
					col = 0xFF927C8C;  
				}
				g.setColor( col  );
				
				if(mainView) {
				// Ratings view: an injured row gets "*" and 37 px for the name, the captain gets
				// "(c)" and 34 px, and others get 47 px, so the marker fits.
				if(game.matchCanvas.injuredPlayerRow == r ) {
					scratchText = game.matchCanvas.stats[teamSide][r][1] + ". " + game.fitNameToWidth(game.matchCanvas.teams[teamSide].players[ game.matchCanvas.stats[teamSide][r][0] ].firstName,  game.matchCanvas.teams[teamSide].players[ game.matchCanvas.stats[teamSide][r][0] ].lastName, 37,false, g)+"*";	
				}
				else
				if(game.matchCanvas.teams[teamSide].findPlayerIndexById(game.matchCanvas.teams[teamSide].captainId) == game.matchCanvas.stats[teamSide][r][0]) {
					scratchText = game.matchCanvas.stats[teamSide][r][1] + ". " + game.fitNameToWidth(game.matchCanvas.teams[teamSide].players[ game.matchCanvas.stats[teamSide][r][0] ].firstName,  game.matchCanvas.teams[teamSide].players[ game.matchCanvas.stats[teamSide][r][0] ].lastName, 34,false, g);
					scratchText = scratchText + "(c)";	
				}
				else {
					scratchText = game.matchCanvas.stats[teamSide][r][1] + ". " + game.fitNameToWidth(game.matchCanvas.teams[teamSide].players[ game.matchCanvas.stats[teamSide][r][0] ].firstName,  game.matchCanvas.teams[teamSide].players[ game.matchCanvas.stats[teamSide][r][0] ].lastName, 47,false, g);	
				}
				// Column 4 is drawn as a number left of the rating when it is above 0.
				if(game.matchCanvas.stats[teamSide][r][4] > 0) {			
					g.drawString( ""+game.matchCanvas.stats[teamSide][r][4], columnRight - 19, drawPlayerNameY, Graphics.LEFT | Graphics.TOP );  
				}
					
				///Draw Ratings
					 xPoints[0] = xPoints[3] = columnRight - 13;
					 xPoints[1] = xPoints[2] = columnRight - 1;
					 
				if(r < 11) { 
					 yPoints[0] = (32 - shift ) + 12*(r+1);
					 yPoints[1] = (32 - shift ) + 12*(r+1) ;
				} else {
					 yPoints[0] = (104 - shift ) + 12*(r-10);
					 yPoints[1] = (104 - shift ) + 12*(r-10);					 
				}
					 yPoints[2]  = yPoints[0] + 10;
					 yPoints[3]  = yPoints[1] + 10; 
					 
						// Status markers behind the rating
						if(game.matchCanvas.stats[teamSide][r][3] == 1) {
							g.setColor( 0xFFFF0000 );
							game.fillPolygonShape(g,xPoints,yPoints);
							
							if(game.matchCanvas.stats[teamSide][r][7] == 2) {
						 xPoints[0] = xPoints[3] = columnRight - 13;
						 xPoints[1] = xPoints[2] = columnRight - 9;
							g.setColor( 0xFFFFFF66 );
							game.fillPolygonShape(g,xPoints,yPoints);
							}
						} else if(game.matchCanvas.stats[teamSide][r][7] == 1) {
							g.setColor( 0xFFFFFF66 );
							game.fillPolygonShape(g,xPoints,yPoints);
						}
							g.setColor( 0,0,0  );	 
					 						
					 // Column 2 is in hundredths: 745 shows 7, and 1000 and above show 10. Java
					 // division truncates, so -50 shows 0, while -100 and below show 2.
					 final int ratingPoints = game.matchCanvas.stats[teamSide][r][2];
					 int rating = (ratingPoints) / 100;
					 if(rating > 10) {
						 rating = 10;
					 } else if(rating < 0) {
						 rating = 2;
					 }
					 final String ratingText = ""+(rating);
					 
					
					// An unused bench row (column 3 of -1) shows "-" instead of a rating and is
					// greyed.
					if(r > 10 && game.matchCanvas.stats[teamSide][r][3] == -1) {
							 g.setColor( 0xFF927C8C  );
							 col = 0xFF927C8C;
							 g.drawString( "-", columnRight  - 6, drawPlayerNameY, Graphics.LEFT | Graphics.TOP );
					} else if(rating < 10) {
							 // Ratings 0..9 are one character; 10 is drawn 5 px further left.
							 g.drawString( ratingText.substring(0,1), columnRight - 7, drawPlayerNameY, Graphics.LEFT | Graphics.TOP );
					} else {
							 g.drawString( "10", columnRight - 12, drawPlayerNameY, Graphics.LEFT | Graphics.TOP );
					}
				} else {
			// Positions view: the position text sits 32 px left of the column edge (31 on the
			// bench), and the name gets 37 px, or 36 when injured.
			int xShift = 32;
				if(r > 10 ) {
					 xShift =  31;
					if(game.matchCanvas.stats[teamSide][r][3] == -1) {
						 g.setColor( 0xFF927C8C  );
						 col = 0xFF927C8C;
					}				
				}
				
				int positionBase = game.midlet.league.buildNameTable( 31 );
				
				scratchText =  game.midlet.league.nameTable[ positionBase + game.matchCanvas.teams[teamSide].players[ game.matchCanvas.stats[teamSide][r][0] ].position ];
				
				if( game.matchCanvas.teams[teamSide].players[ game.matchCanvas.stats[teamSide][r][0] ].secondPosition != -1 )
				{
					scratchText += "/" + game.midlet.league.nameTable[ positionBase + game.matchCanvas.teams[teamSide].players[ game.matchCanvas.stats[teamSide][r][0] ].secondPosition ];
				}
					
					
				
					g.drawString( scratchText, columnRight - xShift - 0, drawPlayerNameY, Graphics.LEFT | Graphics.TOP );
				/* Draw Player Names*/
				
			
				if(game.matchCanvas.injuredPlayerRow == r ) {
					scratchText = game.matchCanvas.stats[teamSide][r][1] + ". " + game.fitNameToWidth(game.matchCanvas.teams[teamSide].players[ game.matchCanvas.stats[teamSide][r][0] ].firstName,  game.matchCanvas.teams[teamSide].players[ game.matchCanvas.stats[teamSide][r][0] ].lastName, 36,false, g)+"*";	
				} else {
				
				scratchText = game.matchCanvas.stats[teamSide][r][1] + ". " + game.fitNameToWidth(game.matchCanvas.teams[teamSide].players[ game.matchCanvas.stats[teamSide][r][0] ].firstName,  game.matchCanvas.teams[teamSide].players[ game.matchCanvas.stats[teamSide][r][0] ].lastName, 37,false, g);
				}
				
				}
				// Two-digit shirt numbers start 6 px further left than one-digit ones so the names
				// line up.
				g.setColor( col  );
				if(game.matchCanvas.stats[teamSide][r][1] < 10) {
				g.drawString( scratchText, drawPlayerNameX+4, drawPlayerNameY, Graphics.LEFT | Graphics.TOP );
				} else {
				g.drawString( scratchText, drawPlayerNameX-2, drawPlayerNameY, Graphics.LEFT | Graphics.TOP );	
				}
				
				
				// After row 10, drawing moves to the bench column: right edge 175, x 91 and y 116.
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
			 // Substitutes header bar at y 101..115, with lines on its top and bottom edges.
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
		
			// When mainView is set, the lines at 65/74 and 153/162 border the rating strips. Otherwise a
			// single line sits 11 px further left, at 54 and 142.
			if(mainView) {	 
			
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
			
			// Home score band: x 88..161 in the home kit colour, with a separate box at x 161..175
			// for the score.
			xPoints[0] = padding + 88;
			 xPoints[3] = padding + 88;
			 xPoints[1] = xPoints[2] = xPoints[0] +88;
			 
			 xPoints[1] = xPoints[2] -= 15; 
			 
			 // y 42..56 for the home band; the away band starts where this one ends.
			 yPoints[0] = yPoints[1] = (43 - shift ) - 1;
			 yPoints[2] = yPoints[3] = yPoints[0] + 14;
		
			g.setColor(game.midlet.league.clubs[game.matchCanvas.homeClub].kitColour);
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
			final int homeTextColor   = game.midlet.league.clubs[ game.matchCanvas.homeClub ].kitTextColour;
			
			
			
			g.setColor( homeTextColor );
			scratchText = game.midlet.league.clubs[ game.matchCanvas.homeClub ] .teamName;
			g.drawString(scratchText, 91, 44 - shift, Graphics.LEFT | Graphics.TOP );
			
				// Scores below 10 start at x 168, others at 162.
				final String homeScoreText = ""+game.matchCanvas.goals[ 0 ];
				g.setColor( 0x000000 );
				if(game.matchCanvas.goals[ 0 ] < 10) {		
				g.drawString( homeScoreText, 168, 44 - shift, Graphics.LEFT | Graphics.TOP );
				} else {			
				g.drawString( homeScoreText, 162, 44 - shift, Graphics.LEFT | Graphics.TOP );
				}	
			
		 xPoints[0] = padding  + 88;
		 xPoints[3] = padding  + 88;
		 xPoints[1] = xPoints[2] = xPoints[0] + 73;
		 // The away band starts at the home band's bottom edge, y 56..70.
		 yPoints[ 0 ] = yPoints[1] = yPoints[2];
		 yPoints[2] = yPoints[3] = yPoints[0] + 14;
		 
		 // The away band's colour follows awayInSecondKit.
		 final int awayColor  =  game.matchCanvas.awayInSecondKit ? game.midlet.league.clubs[ game.matchCanvas.awayClub ].awayKitColour  : game.midlet.league.clubs[ game.matchCanvas.awayClub ].kitColour;
		 g.setColor(awayColor );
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
		 
		 // This uses the same awayInSecondKit choice as the band colour, so the text matches its kit.
		 final int awayTextColor  =  game.matchCanvas.awayInSecondKit ? game.midlet.league.clubs[ game.matchCanvas.awayClub ].awayKitTextColour  : game.midlet.league.clubs[ game.matchCanvas.awayClub ].kitTextColour;
		 g.setColor(awayTextColor );
		 g.drawString(game.midlet.league.clubs[ game.matchCanvas.awayClub ] .teamName, 91, 58 - shift, Graphics.LEFT | Graphics.TOP );
		 g.setColor( 0x000000 );
		final String awayScoreText = ""+game.matchCanvas.goals[ 1 ];
			
		 if(game.matchCanvas.goals[ 1 ] < 10) {	         	               
			g.drawString( awayScoreText, 168, 58 - shift, Graphics.LEFT | Graphics.TOP );
		 } else {			
		 g.drawString( awayScoreText, 162, 58 - shift, Graphics.LEFT | Graphics.TOP );
		 }
			
			// Vertical line at x 88 between the two columns.
			g.drawLine( padding + 88, 43 - shift, padding + 88, 176 - shift);
			
			
			/* Draw match status */
	
   
   
			g.setColor(0xffffff);
			
			// Minute 45 outside the first half shows as half time. Otherwise the half and the
			// minute are shown at y 74.
			if(game.matchCanvas.matchMinute == 45 && game.matchCanvas.firstHalf == false) {
			g.drawString("Half-Time", 90, 74 - shift, Graphics.LEFT | Graphics.TOP );
			} else {
				String minutesText = "";
				if(game.matchCanvas.firstHalf  == false) {
					g.drawString("2nd half ", 90, 74 - shift, Graphics.LEFT | Graphics.TOP );
				minutesText = game.matchCanvas.matchMinute + " mins";
				} else {
					g.drawString("1st half ", 90, 74 - shift, Graphics.LEFT | Graphics.TOP );
					minutesText =  (game.matchCanvas.matchMinute) + " mins";
				}
				
			 // The minutes start after the width of "2nd Half:", whichever half is shown, so they
			 // stay in one place.
			 g.drawString(minutesText, 90 + this.game.smallFont.stringWidth("2nd Half:"), 74 - shift, Graphics.LEFT | Graphics.TOP );
			}
			
			g.drawString("Climate:", 90, 87 - shift, Graphics.LEFT | Graphics.TOP );
			 int climateBase = game.midlet.league.buildNameTable( 18 );
							
			 // The weather value indexes the text section starting at buildNameTable(18).
			 g.drawString(game.midlet.league.nameTable[  climateBase  + game.matchCanvas.weather] , 90 + this.game.smallFont.stringWidth("Climate:"), 87 - shift, Graphics.LEFT | Graphics.TOP );
			/* END match status */
			
			
	}
	
}
