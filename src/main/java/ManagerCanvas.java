/*
 * Runs the game's main screen and most of its control flow. paint draws the one screen that the
 * state flags select: the splash, the start and setup screens, settings, prompts, the four-entry
 * menus, the news inbox or the career record. keyPressed changes those flags, moves the menu
 * highlight by colour, and hands control to the formation, player list, stats and match canvases.
 * A day of play runs through advanceDay, which rolls random events for all 20 clubs and resolves
 * the messages of the other clubs. It then stops on news or a match day, or recurses to skip empty
 * days, while advanceDate moves the calendar and fires month and season events. Saving and loading
 * use the "DB52" record store in a fixed record order, on a worker thread from startTask, with
 * titleText and repaints showing progress.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Nearly all screen state is held in boolean fields that paint and keyPressed test in a fixed
 * order. An earlier check wins, so a flag such as newsShown hides every screen tested after it
 * until it is cleared.
 */
final class ManagerCanvas extends FullCanvas {
   // sound on/off
   boolean soundOn = true;
   /**
    * Fetched again from the current Graphics on every polygon or triangle fill; the field only
    * keeps the last one fetched.
    */
   DirectGraphics directGraphics = null;
   /**
    * Scratch buffers used only by formatDecimalMillions. digitBuffer takes one character per
    * decimal digit, and 10 is the digit count of the largest positive int.
    */
   char[] millionsSuffix = new char[3];
   char[] digitBuffer = new char[10];
   /**
    * paint reads this while the midlet has not started, to choose which of the three splash images
    * to draw.
    */
   int splashStep = 1;
   /**
   * Which of firstTrait, secondTrait and thirdTrait the LEFT and RIGHT keys change during setup
   * step 2. The value 0 picks firstTrait, 1 picks secondTrait, and any other value picks
   * thirdTrait.
   */
   int selectedTraitBox = 0;
   /**
   * firstTrait, secondTrait and thirdTrait each stay in 0..11 and never equal one another. They
   * start as 0, 1 and 2, and every change skips values held by the other two.
   */
   int firstTrait = 0;
   int secondTrait = 1;
   int thirdTrait = 2;
   /**
    * Club chosen at setup step 3. UP and DOWN change it without bounds, drawNameBox folds it into
    * 0..19, and startNewGame uses it as the user's club index.
    */
   int pickedClubIndex = 0;
   /**
    * One-shot requests set by UP and DOWN at setup step 0. drawLetterRow applies one of them to
    * the focused cell on the next paint and clears both, so a letter changes only when the row is
    * drawn.
    */
   boolean letterStepUp;
   boolean letterStepDown;
   /**
    * Once set, keyPressed drops every key and paint shows only the closing text before the midlet
    * is destroyed.
    */
   boolean exitConfirmed;
   /**
    * Age chosen at setup step 1. Keys change it freely and drawValueBox wraps it into 25..80 when
    * it is drawn, so 81 shows as 25 and 24 as 80.
    */
   int managerAge = 25;
   /**
   * Setup step while inNewGameSetup is set. Values 0..4 are steps, and -1 means the step-4 task
   * has been started and keys are ignored.
   */
   int setupStep;
   boolean inNewGameSetup;
   /**
    * Focused cell of the name row. LEFT and RIGHT move it without bounds, and drawLetterRow folds
    * it back: any negative value becomes 13 and 14 becomes 0.
    */
   int cursorPos = 0;
   // letters of the manager name being entered
   int[] nameLetters = new int[14];
   Thread worker;
   /**
    * When 1, drawLabels writes the soft-key labels in black; any other value gives white.
    */
   byte colorMode = 0;
   /**
    * True until a game is started or loaded. While it is set, paint shows the start menu or setup
    * screens and does not read club data.
    */
   boolean firstRun = true;
   /**
    * Set to 0 each time the main menu is painted. The back key from the manager info menu reads
    * it, where 1 or 2 reopen the stats menu over the formation canvas, and FIRE there passes it as
    * the stats canvas mode.
    */
   int menuState;
   String loadingPrefix = "Setting Up Game - ";
   /**
    * Set during startNewGame and loadGame. While it is set, keyPressed ignores all keys and paint
    * only redraws the status strip with titleText.
    */
   boolean loadingGame;
   boolean noSavedGameShown;
   boolean loadPromptShown;
   /**
    * startNewGame marks the three chosen trait indices here and passes the array to the manager's
    * configure.
    */
   boolean[] chosenTraits = new boolean[12];
   boolean aboutShown;
   int startClubIndex = -1;
   boolean savePromptShown;
   boolean savingGame;
   boolean skippingEmptyDays;
   boolean squadCountNoticeShown = false;
   boolean lineupNoticeShown = false;
   /**
    * Tells the player list or stats canvas which list to show: the transfer menu sets 1..4 and its
    * right soft key 5, and the stats menu sets 1..3.
    */
   public int decision = -1;
   final MFMIDlet midlet;
   final FormationCanvas formationCanvas;
   final BattleCanvas matchCanvas;
   final PlayerListCanvas playerListCanvas;
   final StatsCanvas statsCanvas;
   /**
    * Holds the text of one soft label, and other code compares it as well as drawing it.
    * "Post-Match" lets the next-day key skip the squad checks. "Match" together with matchOffered
    * makes advanceDay open the stats screen.
    */
   String nextDayLabel = "Next Day";
   String leftSoftLabel = "Squad";
   /**
    * Holds a splash image only long enough to draw it. After the midlet starts, it becomes a
    * 176x208 off-screen image whose Graphics is handed to the match canvas as sceneGraphics.
    */
   Image logoImage = null;
   /**
    * Club whose name, colours and data the menus show. The constructor sets it to 0, and a new or
    * loaded game sets it to the user's club.
    */
   int viewedClubIndex = -1;
   final Random random = new Random();
   /**
    * Shared four-corner buffers for every box fill. Each drawing step writes all the corners it
    * needs before filling, so no value carries over between boxes.
    */
   final int[] polyX;
   final int[] polyY;
   int centreX;   // x centre
   int textY;   // y position
   boolean exitPromptShown = false;
   /**
    * All three fonts are monospace: small plain, medium bold, and small bold for headers. Their
    * heights are cached once in the constructor.
    */
   Font smallFont;
   Font boldFont;
   Font headerFont;
   final short smallFontHeight;
   final short headerFontHeight;
   final short boldFontHeight;
   /**
    * Multi-purpose text: the title bar text, the progress text while loading or saving, and
    * scratch space for news bodies and panel values. paint compares it with the two day-advance
    * texts to decide whether to draw the title bar and menu.
    */
   String titleText;
   // Highlight colours of the four menu entries; the selected entry uses 0xDAA559
   int firstEntryColor = 14329177;
   int secondEntryColor = 5065899;
   int thirdEntryColor = 5065899;
   int fourthEntryColor = 5065899;
   boolean menuResetPending;
   /**
    * Restored by loadGame. When set on a match day, the main menu paint shows Post-Match, clears
    * it and sets matchPlayedToday.
    */
   boolean matchJustPlayed;
   /**
    * Stays true from the first Post-Match paint until a main menu paint on a day without a match.
    * While set, advanceDay does not stop again for a match day that has already been played.
    */
   boolean matchPlayedToday;
   /**
    * Set when the Match label is first offered. advanceDay clears it and opens the stats screen in
    * mode 3 instead of showing news.
    */
   boolean matchOffered;
   /**
   * currentMonth is the month number 1..12, indexing daysInMonth at currentMonth - 1, and
   * dayOfMonth is the day within that month; the start values put the calendar on day 16 of month
   * 7.
   */
   int currentMonth = 7;
   int currentYear = 2005;
   int dayOfMonth = 16;
   /**
    * February is fixed at 28 days here. Only formatDate adds a leap day, so advanceDate always
    * ends February on the 28th.
    */
   final int[] daysInMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
   // Number of possible reactions for each event type
   final int[] eventWeights = {6, 3, 8, 0, 9, 0, 16, 3, 3, 6};
   boolean advancingDay;
   boolean optionsMenuOpen;
   boolean settingsShown;
   /**
    * 0 selects the commentary speed row and 1 the sound row; UP and DOWN wrap between the two.
    */
   int settingsRow;
   boolean statsMenuOpen = false;
   boolean transferMenuOpen = false;
   boolean managerInfoMenuOpen = false;
   String menuHeading;
   String firstEntryLabel;
   String secondEntryLabel;
   String thirdEntryLabel;
   String fourthEntryLabel;
   /**
    * Counts advanceDay calls in a row that brought no news for the viewed club. At 3 the chain
    * stops even with nothing new, and every stop resets it to 0.
    */
   int emptyDayCount;
   /**
   * Row 0 holds a club index and row 1 a player index for each rank, with -1 marking an empty
   * rank; both rows are read after buildRanking.
   */
   int[][] ranking = new int[2][20];
   int rankedCount;
   RecordStore recordStore = null;
   /**
    * Player count of each club as one byte. saveAllTeams writes it to record 6, and loadData reads
    * it first to know how many player records each club has.
    */
   byte[] squadSizes = new byte[20];
   int storeRecordCount = -1;
   /**
   * usedOptionCounts[k] counts the options of category k already drawn for the current club, and
   * usedOptions[k] lists them; processEvents clears the counts after each club.
   */
   final int[] usedOptionCounts = new int[10];
   final int[][] usedOptions = new int[10][2];
   /**
    * Fields of the inbox record that chooseEvent and addPlayer build: 0 kind, 1 title, 2 body, 3
    * club, 4 player id, 5 option. processEvents parses slots 0, 3, 4 and 5 as ints when posting.
    */
   final String[] eventRecord = new String[6];
   /**
    * Set by computeReaction when it picks a player. postReaction reads it to name the recipient of
    * a team reaction.
    */
   String reactionPlayerName;
   // Reaction tables indexed by club rating, injury band and player type
   final byte[][] boardTable = new byte[8][];
   /**
    * fanTable rows are the club's injury value divided by 10, capped at row 9, and mediaTable rows
    * are a player's mapTypeToIndex. Columns of all three tables are the interaction type 0..3.
    */
   final byte[][] fanTable = new byte[10][];
   final byte[][] mediaTable = new byte[4][];
   /**
    * Working table for rankings. Row 0 holds the packed score, row 3 the club and row 4 the player
    * of each of the 20 places, best first; rows 1 and 2 are only moved by swapEntries.
    */
   int[][] candidateTable = new int[5][20];
   /**
    * Per-category event draws for the club that advanceDay is handling; they are cleared before
    * each club.
    */
   int[] eventCounts = new int[10];
   boolean newsShown;
   /**
    * Inbox size when the news screen opened. newsIndex runs from 0 up to it, and nextNewsItem
    * closes the screen once newsIndex reaches it.
    */
   int newsCount;
   int newsIndex;
   int newsPlayerSlot = -1;
   int unreadCount = -1;
   /**
    * Chosen answer of the current item. -1 means none. On bid items 0 opens the bid panel. On
    * proposals 0 is yes, 1 is no and 2 is not for sale.
    */
   int answerIndex = -1;
   boolean noAnswerChosen = true;
   /**
    * Set when a type 5 or 11 proposal is painted. The left soft key and FIRE use it to either
    * answer the proposal or open the player's profile.
    */
   boolean proposalShown;
   boolean profileViewPending;
   /**
    * Number of entries parsed into replyOptions for the current question; answerQuestion resets it
    * to 0.
    */
   int replyOptionCount;
   /**
    * -1 highlights the first reply row. UP and DOWN move it up to replyOptionCount - 2, the last
    * row, and wrap at both ends.
    */
   int replyRow = -1;
   int newsType = -1;
   /**
    * Until it is set, each paint of a question parses the reply text again and appends to
    * replyOptions. The limit of four entries in drawMessagePanel keeps the count inside the array.
    */
   boolean repliesParsed;
   boolean questionShown;
   final String[] replyOptions = new String[4];
   /**
   * Change to the asking amount of the selected inbox item while a bid is being adjusted. The
   * offered bid is getAmount(newsIndex) + bidOffset. It is reset to 0 whenever the item is
   * left. Passed to formatAmount when drawing the current bid.
   */
   int bidOffset;
   boolean careerOver;
   final String[] panelLabels = new String[3];
   boolean bidClosed;
   /**
    * Vertical shift of the news screen. The frame, headline, body text and panel positions all
    * subtract it.
    */
   int newsOffsetY;
   /**
    * Set while loadGameData reads the resource files; loadGame clears it first.
    */
   static boolean dataLoading = false;
   /**
    * Record 5 score read at the start of saveGame. saveAllTeams writes back the larger of this
    * value and the current manager score.
    */
   int savedManagerScore = 0;

   /**
   * Draws text with one of three fonts and returns its width.
   * Align 1 right-aligns against the screen centre plus an offset, 2 centres on the screen,
   * 3 draws at the given x, 4 centres on the given x.
   */
   final int drawTextAligned(String text, int fontIndex, int align, int x, int y, Graphics g) {
      // The parameter named x is the vertical position and y the horizontal one, as every caller
      // passes them. A fontIndex outside 0..2 keeps the current font and measures 0, so centred
      // text then starts exactly at the given position.
      int textWidth = 0;
      if(fontIndex == 0) {
         g.setFont(smallFont);
         textWidth = smallFont.stringWidth(text);
      } else if(fontIndex == 1) {
         g.setFont(headerFont);
         textWidth = headerFont.stringWidth(text);
      }else if(fontIndex == 2) {
         g.setFont(boldFont);
         textWidth = boldFont.stringWidth(text);
      }
      // Example: align 4 with a 60-pixel text and y 88 starts the text at 58, and align 1 with y 0
      // ends it at x 88. Any other align draws nothing but still returns the width.
      if(align == 1)
         g.drawString(text, 88 - textWidth + y, x, Graphics.TOP | Graphics.LEFT);
      else if(align == 2)
         g.drawString(text, 88 - textWidth/2, x, Graphics.TOP | Graphics.LEFT);
      else if (align == 3)
         g.drawString(text, y, x, Graphics.TOP | Graphics.LEFT);
      else if (align == 4)
         g.drawString(text, y - (textWidth/2), x, Graphics.TOP | Graphics.LEFT);
      return textWidth;
   }

   /**
    * Builds the fixed reaction tables and the fonts, creates the four other canvases with this
    * canvas as their owner, and starts the name row all blank.
    */
   public ManagerCanvas(MFMIDlet app) {
      // -33 + 65 is 32, the space character, so every cell of the name starts blank.
      for(int i = 0; i < 14; i++)
         nameLetters[i] = -33;
      // eventRecord slots 3 and 4 start as "0" so that processEvents can parse them before any
      // event has filled them.
      eventRecord[3] = "0";
      eventRecord[4] = "0";
      // Row index is a club's rating and column the interaction type. Each value is a reaction
      // level from which computeReaction subtracts the date; postReaction reads the result as 0
      // happy, 1 satisfied, 2 disappointed.
      boardTable[0] = new byte[]{1, 0, 1, 1};
      boardTable[1] = new byte[]{1, 0, 1, 1};
      boardTable[2] = new byte[]{2, 1, 1, 0};
      boardTable[3] = new byte[]{0, 1, 1, 2};
      boardTable[4] = new byte[]{1, 2, 1, 1};
      boardTable[5] = new byte[]{0, 0, 1, 0};
      boardTable[6] = new byte[]{2, 1, 1, 2};
      boardTable[7] = new byte[]{1, 1, 1, 1};
      fanTable[0] = new byte[]{0, 3, 2, 2};
      fanTable[1] = new byte[]{0, 3, 2, 2};
      fanTable[2] = new byte[]{0, 2, 2, 2};
      fanTable[3] = new byte[]{0, 2, 2, 2};
      fanTable[4] = new byte[]{1, 2, 1, 1};
      fanTable[5] = new byte[]{1, 1, 1, 1};
      fanTable[6] = new byte[]{1, 1, 0, 0};
      fanTable[7] = new byte[]{2, 1, 0, 0};
      fanTable[8] = new byte[]{2, 0, 0, 0};
      fanTable[9] = new byte[]{2, 0, 0, 0};
      mediaTable[0] = new byte[]{2, 2, 1, 1};
      mediaTable[1] = new byte[]{1, 1, 0, 1};
      mediaTable[2] = new byte[]{0, 0, 2, 2};
      mediaTable[3] = new byte[]{0, 0, 2, 0};
      // No option of any category starts marked as used; -1 never equals a drawn option.
      for(int i = 0; i < 10; i++) {
         usedOptionCounts[i] = 0;
         for(int j = 0; j < 2; j++)
            usedOptions[i][j] = -1;
      }
      midlet = app;
      // The stats, formation, player list and match canvases each receive this canvas as their
      // owner argument.
      statsCanvas = new StatsCanvas(this, -1, -1);
      formationCanvas = new FormationCanvas(this, -1, -1);
      playerListCanvas = new PlayerListCanvas(this);
      matchCanvas = new BattleCanvas(this, -1, -1, 16);
      smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
      boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
      headerFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
      // Heights are cast to short once here, so layout code never queries the fonts again.
      smallFontHeight = (short)smallFont.getHeight();
      headerFontHeight = (short)headerFont.getHeight();
      boldFontHeight = (short)boldFont.getHeight();
      polyX = new int[4];
      polyY = new int[4];
      // Starting at 0 lets paint read club data through viewedClubIndex before a game has chosen
      // the user's club.
      viewedClubIndex = 0;
   }

   /**
   * Draws an editable 14-letter row and applies a pending up/down step to the focused cell.
   * Letter codes are offsets from 'A'; -33 is a blank, and stepping wraps between 0, 57 and blank.
   *
   * @param g             target graphics
   * @param xOff          left offset
   * @param yOff          top offset
   * @param letterCodes   letter codes of the row
   * @param cursorActive  whether the cursor cell is active
   */
   public final int[] drawLetterRow(Graphics g, int xOff, int yOff, int[] letterCodes, boolean cursorActive) {
      // -2 is never a cell index, so with the cursor off no cell is underlined.
      int cursorCell = -2;
      int letterCode = 0;
      g.setFont(smallFont);
      if(cursorActive) {
         if(cursorPos < 0)
            cursorPos = 13;
         // The compound modulo writes back to the field, so cursorPos stays in 0..13; for example
         // 14 becomes 0.
         cursorCell = cursorPos %= 14;
         letterCode = letterCodes[cursorPos];
      }
      // Up runs 57 to blank, blank to 0 and any other code to the next one, so codes cycle blank,
      // 0..57, blank. Codes 0..57 cover 'A' to 'z', including the six symbols between 'Z' and 'a'.
      if(letterStepUp) {
         if(letterCode == 57)
            letterCodes[cursorCell] = -33;
         else if(letterCode == -33)
            letterCodes[cursorCell] = 0;
         else
            letterCodes[cursorCell] = ++letterCode;
      }
      else if(letterStepDown) {
         if(letterCode == 0)
            letterCodes[cursorCell] = -33;
         else if(letterCode == -33)
            letterCodes[cursorCell] = 57;
         else
            letterCodes[cursorCell] = --letterCode;
      }
      // Both flags are cleared even when no cell was active, so a step request never carries over
      // to a later paint.
      letterStepUp = false;
      letterStepDown = false;
      g.setColor(4276319);
      g.fillRect(xOff, yOff, 156, smallFontHeight + 4);
      g.setColor(255, 255, 255);
      // i is the width of the current character and j the running width. Each character therefore
      // starts at j - i plus a 3-pixel margin, and the underline spans exactly that character.
      int i = 0;
      int j = 0;
      for(int n = 0; n < 14; n++) {
         i = g.getFont().charWidth((char)(letterCodes[n] + 65));
         j += i;
         g.drawChar((char)(letterCodes[n] + 65), xOff + (j - i) + 3, yOff + 3, Graphics.TOP | Graphics.LEFT);
         if(n == cursorCell)
            g.drawLine(xOff + (j - i) + 3, yOff + smallFontHeight + 2, xOff + j + 3, yOff + smallFontHeight + 2);
      }
      // The frame is drawn last so it sits over the filled background.
      g.setColor(14329177);
      g.drawRect(xOff, yOff, 156, smallFontHeight + 4);
         return letterCodes;
   }

   /**
   * Draws the box showing {@code managerAge}, wrapping it within 25..80 first.
   *
   * @param g      target graphics
   * @param xOff   left offset
   * @param yOff   top offset
   */
   public final void drawValueBox(Graphics g, int xOff, int yOff) {
      // Wrapping happens at draw time, so one press past 80 shows 25 and one below 25 shows 80.
      if(managerAge < 25)
         managerAge = 80;
      if(managerAge > 80)
         managerAge = 25;
      g.setColor(4276319);
      g.fillRect(xOff, yOff, 40, smallFontHeight + 4);
      g.setColor(255, 255, 255);
      g.drawString("" + managerAge, xOff + 3, yOff + 3, Graphics.TOP | Graphics.LEFT);
      g.setColor(14329177);
      g.drawRect(xOff, yOff, 40, smallFontHeight + 4);
   }

   /**
   * Draws the name picker box; {@code pickedClubIndex} selects one of 20 names
   * from the name table section 13.
   *
   * @param g      target graphics
   * @param xOff   left offset
   * @param yOff   top offset
   */
   public final void drawNameBox(Graphics g, int xOff, int yOff) {
      int i = 0;
      // buildNameTable(13) returns where section 13 starts in nameTable; the 20 club names follow
      // it in club order.
      i = midlet.league.buildNameTable(13);
      if(pickedClubIndex < 0)
         pickedClubIndex = 19;
      // The modulo writes back, keeping pickedClubIndex in 0..19 for startNewGame, which uses it
      // as a club index.
      pickedClubIndex %= 20;
      g.setColor(4276319);
      g.fillRect(xOff, yOff, 100, smallFontHeight + 4);
      g.setColor(255, 255, 255);
      g.drawString(midlet.league.nameTable[i + pickedClubIndex], xOff + 2, yOff + 2, Graphics.TOP | Graphics.LEFT);
      g.setColor(14329177);
      g.drawRect(xOff, yOff, 100, smallFontHeight + 4);
   }

   /**
   * Draws a cycling option box whose entry comes from the name table section 14.
   * {@code traitBox} selects the counter: 0 uses {@code firstTrait}, 1 {@code secondTrait},
   * anything else {@code thirdTrait}; each wraps at 12 entries.
   *
   * @param g           target graphics
   * @param xOff        left offset
   * @param yOff        top offset
   * @param traitBox    counter selector
   * @param drawBorder  draw border flag
   */
   public final void drawOptionBox(Graphics g, int xOff, int yOff, int traitBox, boolean drawBorder) {
      int i = 0;
      int j = 0;
      // Section 14 holds the 12 trait names, indexed by the trait counters.
      i = midlet.league.buildNameTable(14);
      if(traitBox == 0) {
         if(firstTrait < 0)
            firstTrait = 11;
         // The compound modulo writes back to the field, so the counter that startNewGame uses as
         // an array index stays in 0..11.
         j = firstTrait %= 12;
      }
      else if(traitBox == 1) {
         if(secondTrait < 0)
            secondTrait = 11;
         j = secondTrait %= 12;
      }
      else{
         if(thirdTrait < 0)
            thirdTrait = 11;
         j = thirdTrait %= 12;
      }
      g.setColor(4276319);
      g.fillRect(xOff, yOff, 150, smallFontHeight + 4);
      g.setColor(255, 255, 255);
      g.drawString(midlet.league.nameTable[i + j], xOff + 2, yOff + 2, Graphics.TOP | Graphics.LEFT);
      // With drawBorder false, only the fill and the text are drawn, with no border.
      if(drawBorder) {
         g.setColor(14329177);
         g.drawRect(xOff, yOff, 150, smallFontHeight + 4);
      }
   }

   /**
   * Called by the match when its finished ratings board is left, before the results screen is
   * shown. The match leaves nothing running on this canvas, so only the task thread reference is
   * dropped; the Post-Match label and the match canvas reset are taken by the next paint.
   */
   public final void stop() {
      worker = null;
   }

    /**
     * Draws one screen per call, chosen by flags tested in order: the news inbox, then the splash,
     * the exit text, and finally the menus, with prompts drawn over the menu area. It also writes
     * state while drawing, such as soft-key labels, news and match-day flags and squad counts. A
     * repaint therefore has effects beyond drawing.
     */
    public final void paint(final Graphics g) {
        // While newsShown is set, the news screen replaces every other screen and paint returns
        // straight after it.
        if (this.newsShown) {
            this.textY = 14;
            this.centreX = 88;
            g.setColor(0, 0, 64);
            g.fillRect(0, 0, 176, 208);
            // The news screen always shows the user's club and overrides any other club the menus
            // were viewing.
            this.viewedClubIndex = this.midlet.league.userClubIndex;
            int colour = this.midlet.league.clubs[this.viewedClubIndex].kitColour;
            if (this.careerOver) {
                colour = 7876719;
            } else {
                // Corner order is 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left.
                // newsOffsetY shifts the box up. For example newsOffsetY 6 gives top 31 and bottom
                // 194 - 8 = 186.
                this.polyX[3] = (this.polyX[0] = 7);
                this.polyX[2] = (this.polyX[1] = 169);
                this.polyY[1] = (this.polyY[0] = 37 - this.newsOffsetY);
                this.polyY[3] = (this.polyY[2] = 194 - (this.newsOffsetY + this.newsOffsetY / 3));
                g.setColor(4868462);
                this.fillPolygonShape(g, this.polyX, this.polyY);
            }
            // Fill and text colours are the same and the title is empty, so this draws only the
            // coloured bar; the headings are drawn separately below.
            this.drawTitleBar(colour, colour, "", g, 0, 30);
            if (this.careerOver) {
                // saveSettings runs on every repaint of the record, storing the sound flag and the
                // best manager score in the record store.
                this.saveSettings();
                // A band above 90 means a manager score from 1820 to 1999, because getRatingBand
                // returns score / 20 only below 2000. The sound then plays on every repaint while
                // the record is shown.
                if (this.soundOn && this.getRatingBand(this.viewedClubIndex, false) > 90) {
                    this.midlet.league.playGoalSound();
                }
                g.setColor(16777215);
                this.drawTextAligned(this.midlet.appName, 2, 4, this.textY - this.boldFont.getHeight() / 2, this.centreX, g);
                this.drawTextAligned("**Manager Record**", 1, 4, 32, this.centreX, g);
                // Each row draws a bold label at x 5 and then the value in the small font,
                // starting 5 pixels after the label. The width that drawTextAligned returns is
                // what places each next piece.
                int row = 5 + this.drawTextAligned("Manager:", 1, 3, 48, 5, g);
                this.drawTextAligned(this.midlet.league.clubs[this.viewedClubIndex].manager.name, 0, 3, 48, row, g);
                row = 5 + this.drawTextAligned("Age:", 1, 3, 65, 5, g);
                row += this.drawTextAligned("" + this.midlet.league.clubs[this.viewedClubIndex].manager.age, 0, 3, 65, row, g);
                row += this.drawTextAligned(", Club:", 1, 3, 65, row, g);
                this.drawTextAligned("" + this.midlet.league.clubs[this.viewedClubIndex].teamName, 0, 3, 65, row, g);
                row = 5 + this.drawTextAligned("Awards Won:", 1, 3, 82, 5, g);
                row += this.drawTextAligned("" + this.midlet.league.clubs[this.viewedClubIndex].manager.awards, 0, 3, 82, row, g);
                row += this.drawTextAligned(", Season:", 1, 3, 82, row, g);
                this.drawTextAligned("" + this.midlet.league.year, 0, 3, 82, row, g);
                row = 5 + this.drawTextAligned("No of Traits:", 1, 3, 99, 5, g);
                row += this.drawTextAligned("" + this.midlet.league.clubs[this.viewedClubIndex].manager.countAttributes() + "/12", 0, 3, 99, row, g);
                row += this.drawTextAligned(",Wage:", 1, 3, 99, row, g);
                this.drawTextAligned("£" + this.formatThousands(this.midlet.league.clubs[this.viewedClubIndex].manager.wage), 0, 3, 99, row, g);
                row = 5 + this.drawTextAligned("Transfer Profit:", 1, 3, 116, 5, g);
                this.drawTextAligned("£" + this.midlet.league.formatMoney(this.midlet.league.clubs[this.viewedClubIndex].manager.transferProfit), 0, 3, 116, row, g);
                row = 5 + this.drawTextAligned("Personal Wealth:", 1, 3, 133, 5, g);
                this.drawTextAligned("£" + this.midlet.league.formatMoney(this.midlet.league.clubs[this.viewedClubIndex].manager.wealth), 0, 3, 133, row, g);
                row = 5 + this.drawTextAligned("League Pos:", 1, 3, 150, 5, g);
                this.drawTextAligned(this.midlet.league.clubs[this.viewedClubIndex].rankLabel(), 0, 3, 150, row, g);
                row = 5 + this.drawTextAligned("Overall:", 1, 3, 167, 5, g);
                row += this.drawTextAligned("" + this.getRatingBand(this.viewedClubIndex, false) + "%", 0, 3, 167, row, g);
                row += this.drawTextAligned(", All-time:", 1, 3, 167, row, g);
                this.drawTextAligned("" + this.getRatingBand(this.viewedClubIndex, true) + "%", 0, 3, 167, row, g);
                g.setColor(-256);
                row = 5 + this.drawTextAligned("Standard:", 1, 3, 184, 5, g);
                this.drawTextAligned("" + this.midlet.league.getManagerRankName(this.viewedClubIndex), 0, 3, 184, row, g);
                // "End Game" is drawn as the right label. On this screen the right soft key closes
                // the midlet and every other key is ignored.
                this.drawLabels("", "End Game", "", g);
            } else {
                // news item screen
                g.setColor(0);
                // The frame's top edge and two sides follow newsOffsetY. The sides shrink by an
                // extra eighth of the offset, so an offset of 8 ends them at 170.
                g.drawLine(7, 37 - this.newsOffsetY, 169, 37 - this.newsOffsetY);
                g.drawLine(7, 37 - this.newsOffsetY, 7, 179 - (this.newsOffsetY + this.newsOffsetY / 8));
                g.drawLine(169, 37 - this.newsOffsetY, 169, 179 - (this.newsOffsetY + this.newsOffsetY / 8));
                // The inbox kind text picks the layout. It throws NumberFormatException if the kind
                // is not numeric.
                int typeCode = Integer.parseInt("" + this.midlet.league.clubs[this.viewedClubIndex].inbox.kinds.elementAt(this.newsIndex));
                this.newsType = typeCode;
                // profileViewPending is cleared for every news type except 4, which sets it back to
                // true further down.
                if (typeCode != 4) {
                    this.profileViewPending = false;
                }
                // unreadCount counts the current item as well: newsCount 4 at newsIndex 1 reports
                // 3 unread.
                this.unreadCount = this.newsCount - this.newsIndex;
                String headline = "LATEST NEWS - (" + this.unreadCount + " Unread)";
                // w is the y at which the wrapped body text starts. It moves up with newsOffsetY,
                // as the frame does.
                int w = 52 - this.newsOffsetY;
                int h = 0;
                g.setColor(this.midlet.league.clubs[this.viewedClubIndex].kitTextColour);
                g.setFont(this.headerFont);
                // The headline is centred on centreX, with textY 14 as its middle, and moves up by
                // an eighth of newsOffsetY.
                g.drawString(headline, this.centreX - this.headerFont.stringWidth(headline) / 2, this.textY - this.headerFontHeight / 2 - this.newsOffsetY / 8, Graphics.TOP | Graphics.LEFT);
                g.setFont(this.smallFont);
                g.setColor(16777215);
                // The inbox text is the body that most branches wrap. Types 3 and 5/11 replace it
                // with text built from the item before drawing.
                this.titleText = this.midlet.league.clubs[this.viewedClubIndex].inbox.getText(this.newsIndex);
                // In each branch, titleText first holds the body text and is then overwritten with
                // the heading drawn after the chain.
                if (typeCode == 0) {
                    // drawWrappedText wraps at 160 pixels from x 9 with 13-pixel lines and returns
                    // the y below the last line. That y is passed on as drawMessagePanel's last
                    // argument, where the reply menu starts.
                    h = this.drawWrappedText(this.titleText, 160, 9, w, 13, g, 0);
                    this.panelLabels[0] = "Balance: ";
                    this.panelLabels[1] = "Board:";
                    this.panelLabels[2] = "League Position: ";
                    // Panel kind 0 shows the balance, the board confidence with its phrase, and
                    // the league position.
                    this.drawMessagePanel(157 - this.newsOffsetY, 9, this.panelLabels, g, 0, h);
                    // Action code 7 marks an item that names a player of another club and offers
                    // his profile. Code 8 marks a scout report whose player can be added to or
                    // removed from the shortlist.
                    if (this.midlet.league.clubs[this.viewedClubIndex].inbox.getActionCode(this.newsIndex) == 7) {
                        this.drawLabels("", "View Profile", "", g);
                    } else if (this.midlet.league.clubs[this.viewedClubIndex].inbox.getActionCode(this.newsIndex) == 8) {
                        int value = this.midlet.league.clubs[this.viewedClubIndex].inbox.getAmount(this.newsIndex);
                        // The shortlist check uses the message amount both as the first index into
                        // outsidePlayerStats and, plus 20, as the first argument.
                        if (!this.midlet.league.clubs[this.viewedClubIndex].shortlist.contains(value + 20, this.midlet.league.outsidePlayerStats[value][this.midlet.league.clubs[this.viewedClubIndex].inbox.getPlayerId(this.newsIndex)][0])) {
                            this.drawLabels("", "Shortlist", "", g);
                        } else {
                            this.drawLabels("", "Unshortlist", "", g);
                        }
                    }
                    this.titleText = "General News";
                } else if (typeCode == 1) {
                    // questionShown makes the left soft key answer the item through
                    // answerQuestion; types 1, 7 and 9 set it as well.
                    this.questionShown = true;
                    h = this.drawWrappedText(this.titleText, 160, 9, w, 13, g, 0);
                    this.panelLabels[0] = (this.panelLabels[1] = "");
                    this.panelLabels[2] = "League Position: ";
                    // Question kinds place the panel at 179 or 181 instead of 157, leaving room
                    // for the reply menu above it.
                    this.drawMessagePanel(179 - this.newsOffsetY, 9, this.panelLabels, g, 1, h);
                    this.titleText = "Breaking News";
                } else if (typeCode == 2) {
                    h = this.drawWrappedText(this.titleText, 160, 9, w, 13, g, 0);
                    this.panelLabels[0] = "Balance: ";
                    this.panelLabels[1] = "Number of Players: ";
                    this.panelLabels[2] = "League Position: ";
                    this.drawMessagePanel(157 - this.newsOffsetY, 9, this.panelLabels, g, 2, h);
                    this.titleText = "Player News";
                } else if (typeCode == 3) {
                    // Type 3 items are replies to one of the user's bids. The inbox text names the
                    // selling club, and a lookup result of -5 sets needBudget, which picks message
                    // 223 instead of 222 for an "N" reply.
                    boolean needBudget = false;
                    int club;
                    if ((club = this.midlet.league.clubIndexByName(this.midlet.league.clubs[this.viewedClubIndex].inbox.getText(this.newsIndex))) == -5) {
                        needBudget = true;
                    }
                    this.bidClosed = false;
                    // The sold player is found in the selling club by the id stored in the item.
                    final int playerSlot = this.midlet.league.clubs[club].findPlayerIndexById(this.midlet.league.clubs[this.viewedClubIndex].inbox.getPlayerId(this.newsIndex));
                    // These messageArgs slots are written before any getMessage call in this branch.
                    // Keep that order when adding messages.
                    this.midlet.league.messageArgs[5] = this.midlet.league.clubs[club].players[playerSlot].getFullName();
                    this.midlet.league.messageArgs[0] = this.midlet.league.clubs[this.viewedClubIndex].inbox.getText(this.newsIndex);
                    this.midlet.league.messageArgs[8] = "" + this.midlet.league.clubs[this.viewedClubIndex].inbox.getAmount(this.newsIndex);
                    this.titleText = this.midlet.league.clubs[this.viewedClubIndex].inbox.getDescription(this.newsIndex);
                    // Descriptions are the reply codes that handleEvent writes: Y accepted, N
                    // offer below the fee, D player unavailable, T deal cannot go through, F
                    // asking price quoted.
                    if (this.titleText.compareTo("N") == 0 || this.titleText.compareTo("F") == 0) {
                        // When the amount is over the team budget, the bid entry is removed
                        // and bidClosed is set. This happens each time the item is painted.
                        if (this.midlet.league.clubs[this.viewedClubIndex].inbox.getAmount(this.newsIndex) > this.midlet.league.clubs[this.viewedClubIndex].budget) {
                            this.titleText = this.midlet.league.getMessage(221);
                            this.bidClosed = true;
                            this.midlet.league.clubs[club].players[playerSlot].removeBid(this.viewedClubIndex);
                        } else {
                            if (this.titleText.compareTo("N") == 0) {
                                if (!needBudget) {
                                    this.titleText = this.midlet.league.getMessage(222);
                                } else {
                                    this.titleText = this.midlet.league.getMessage(223);
                                }
                            } else {
                                // For an "F" reply, only the amount shown in the message is
                                // floored to 100,000; for example 2,345,678 shows as 2,300,000.
                                final int newVal = Integer.parseInt(this.midlet.league.messageArgs[8]) / 100000 * 100000;
                                this.midlet.league.messageArgs[8] = "" + newVal;
                                this.titleText = this.midlet.league.getMessage(224);
                            }
                            // A answerIndex of -1 offers "View Profile". Any other value turns the
                            // same label into "Confirm".
                            if (this.answerIndex == -1) {
                                this.drawLabels("", "View Profile", "", g);
                            } else {
                                this.drawLabels("", "Confirm", "", g);
                            }
                        }
                    } else if (this.titleText.compareTo("D") == 0) {
                        // D and T close the bid at once and remove this club's bid entry from the
                        // player.
                        this.titleText = this.midlet.league.getMessage(225);
                        this.bidClosed = true;
                        this.midlet.league.clubs[club].players[playerSlot].removeBid(this.viewedClubIndex);
                    } else if (this.titleText.compareTo("T") == 0) {
                        this.titleText = this.midlet.league.getMessage(226);
                        this.bidClosed = true;
                        this.midlet.league.clubs[club].players[playerSlot].removeBid(this.viewedClubIndex);
                    } else if (this.titleText.compareTo("Y") == 0) {
                        if (this.midlet.league.clubIndexByName(this.midlet.league.clubs[this.viewedClubIndex].inbox.getText(this.newsIndex)) >= 0) {
                            this.drawLabels("", "View Profile", "", g);
                        }
                        // An accepted bid resets answerIndex, so the bid panel below stays closed.
                        this.answerIndex = -1;
                        g.setFont(this.smallFont);
                        this.titleText = this.midlet.league.getMessage(227);
                        // On "Y" the player's decision day is rolled and formatted into
                        // messageArgs[6] for message 227, and the offer is registered through
                        // addTransferOffer. This repeats on every repaint of the item.
                        final int newVal = this.midlet.league.clubs[club].players[playerSlot].rollBidDeadline(this.random, this.midlet.league.day);
                        final String st = this.formatDate(newVal);
                        this.midlet.league.messageArgs[6] = st;
                        this.midlet.league.addTransferOffer(club, this.midlet.league.clubs[this.viewedClubIndex].inbox.getPlayerId(this.newsIndex), this.viewedClubIndex, this.midlet.league.clubs[this.viewedClubIndex].inbox.getAmount(this.newsIndex), newVal);
                        if (Math.abs(this.random.nextInt() % 2) == 0) {
                            this.titleText = this.titleText + this.midlet.league.getMessage(228);
                        } else {
                            this.titleText = this.titleText + this.midlet.league.getMessage(229);
                        }
                    }
                    g.setFont(this.smallFont);
                    h = this.drawWrappedText(this.titleText, 160, 9, w, 13, g, 0);
                    // lineY is 5 pixels below the wrapped text; the bid panel and its highlight
                    // are placed from it.
                    final int lineY = h + 5;
                    int yOffset = lineY;
                    // The bid panel appears only for "N" or "F" items without bidClosed whose club
                    // name resolves to an index of 0 or above.
                    if (!this.bidClosed && (this.midlet.league.clubs[this.viewedClubIndex].inbox.getDescription(this.newsIndex).compareTo("N") == 0 || this.midlet.league.clubs[this.viewedClubIndex].inbox.getDescription(this.newsIndex).compareTo("F") == 0) && this.midlet.league.clubIndexByName(this.midlet.league.clubs[this.viewedClubIndex].inbox.getText(this.newsIndex)) >= 0) {
                        if (this.answerIndex == -1) {
                            // With no answer chosen, the highlight covers the full-width name row.
                            // Once answerIndex is set, it narrows to x 35..141 and moves 43 pixels
                            // down onto the bid amount row, since 15 + 15 + 13 = 43.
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
                        g.drawString(this.midlet.league.clubs[club].players[playerSlot].getFullName() + ".", 9, savedY, Graphics.TOP | Graphics.LEFT);
                        savedY += 15;
                        g.setFont(this.headerFont);
                        g.drawString("Make Offer", 9, savedY, Graphics.TOP | Graphics.LEFT);
                        savedY += 15;
                        g.setFont(this.smallFont);
                        g.drawString("Bid Amount:", 9, savedY, Graphics.TOP | Graphics.LEFT);
                        yOffset = savedY + 13;
                        // The current bid is the item amount plus bidOffset, formatted by the
                        // inbox and framed by the "-" and "+" key hints.
                        String bidStr = "- < £" + this.midlet.league.clubs[this.viewedClubIndex].inbox.formatAmount(this.newsIndex, this.bidOffset) + " > +";
                        g.drawString(bidStr, 88 - this.smallFont.stringWidth(bidStr) / 2, yOffset, Graphics.TOP | Graphics.LEFT);
                    }
                    this.panelLabels[0] = "Balance: ";
                    this.panelLabels[1] = "Number of Players: ";
                    this.panelLabels[2] = "League Position: ";
                    // yOffset is passed as the last argument, but drawMessagePanel reads it only
                    // for reply menus, which kind 3 does not have.
                    this.drawMessagePanel(157 - this.newsOffsetY, 9, this.panelLabels, g, 3, yOffset);
                    this.titleText = "Transfer Reaction";
                } else if (typeCode == 4) {
                    this.questionShown = true;
                    // profileViewPending makes the next right soft key press open this player's
                    // profile.
                    this.profileViewPending = true;
                    h = this.drawWrappedText(this.titleText, 160, 9, w, 13, g, 0);
                    // Type 4 does not set panelLabels, so the panel shows whatever labels the
                    // previously painted type left in them.
                    this.drawMessagePanel(181 - this.newsOffsetY, 9, this.panelLabels, g, 4, h);
                    g.setFont(this.headerFont);
                    this.drawLabels("", "View Profile", "", g);
                    this.titleText = "Breaking Player News";
                } else if (typeCode == 6) {
                    // Type 6 items use the same panel layout as types 0 and 8, with board
                    // confidence as the second value.
                    h = this.drawWrappedText(this.titleText, 160, 9, w, 13, g, 0);
                    this.panelLabels[0] = "Balance: ";
                    this.panelLabels[1] = "Board:";
                    this.panelLabels[2] = "League Position: ";
                    this.drawMessagePanel(157 - this.newsOffsetY, 9, this.panelLabels, g, 6, h);
                    this.titleText = "Team News";
                } else if (typeCode == 7) {
                    this.questionShown = true;
                    h = this.drawWrappedText(this.titleText, 160, 9, w, 13, g, 0);
                    this.panelLabels[0] = (this.panelLabels[1] = "");
                    this.panelLabels[2] = "Team:";
                    this.drawMessagePanel(181 - this.newsOffsetY, 9, this.panelLabels, g, 7, h);
                    this.titleText = "Breaking Team News";
                } else if (typeCode == 8) {
                    h = this.drawWrappedText(this.titleText, 160, 9, w, 13, g, 0);
                    this.panelLabels[0] = "Balance: ";
                    this.panelLabels[1] = "Board:";
                    this.panelLabels[2] = "League Position: ";
                    this.drawMessagePanel(157 - this.newsOffsetY, 9, this.panelLabels, g, 8, h);
                    this.titleText = "Manager News";
                } else if (typeCode == 9) {
                    this.questionShown = true;
                    h = this.drawWrappedText(this.titleText, 160, 9, w, 13, g, 0);
                    this.panelLabels[0] = (this.panelLabels[1] = "");
                    this.panelLabels[2] = "Wealthiness: ";
                    this.drawMessagePanel(181 - this.newsOffsetY, 9, this.panelLabels, g, 9, h);
                    this.titleText = "Breaking Manager News";
                } else if (typeCode == 5 || typeCode == 11) {
                    // proposalShown routes the left soft key and FIRE to answerProposal, or to the
                    // profile while no answer is chosen.
                    this.proposalShown = true;
                    this.nextDayLabel = "View Profile";
                    // The second argument 0 is passed where the bid panel passes bidOffset.
                    final String offer = this.midlet.league.clubs[this.viewedClubIndex].inbox.formatAmount(this.newsIndex, 0);
                    final int length = offer.length();
                    // throws if the offer text does not end in digits
                    Integer.parseInt(offer.substring(length - 3, length - 1));
                    Integer.parseInt(offer.substring(length - 1, length));
                    // The last four characters are replaced by ",000", so an offer text such as
                    // "1,250,000" is shown as "1,250" followed by ",000".
                    String offerAmount = offer.substring(0, length - 4);
                    offerAmount += ",000";
                    this.titleText = this.midlet.league.clubs[this.viewedClubIndex].inbox.getText(this.newsIndex) + " have offered you £" + offerAmount + " for:";
                    // savedY starts just below the wrapped intro line; the description, question
                    // and answers are stacked from it.
                    int savedY = h = this.drawWrappedText(this.titleText, 160, 9, w, 13, g, 0);
                    savedY += 3;
                    this.titleText = this.midlet.league.clubs[this.viewedClubIndex].inbox.getDescription(this.newsIndex);
                    this.polyX[3] = (this.polyX[0] = 8);
                    this.polyX[2] = (this.polyX[1] = 169);
                    // The bar tracks the chosen answer, starting 2 px above each text row. Rows
                    // sit at savedY+33 (Yes), +46 (No) and +59 (Not for sale), so the bars start
                    // at +31, +44 and +57 with height 14. Any answerIndex other than -1, 0 or 1
                    // highlights the third row.
                    if (this.answerIndex == -1) {
                        this.polyY[1] = (this.polyY[0] = savedY - 2);
                        this.polyY[3] = (this.polyY[2] = savedY - 2 + 16);
                    } else if (this.answerIndex == 0) {
                        this.polyY[1] = (this.polyY[0] = savedY + 31);
                        this.polyY[3] = (this.polyY[2] = savedY + 31 + 14);
                        this.polyX[3] = (this.polyX[0] = 8);
                        this.polyX[2] = (this.polyX[1] = 65);
                    } else if (this.answerIndex == 1) {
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
                    g.drawString(this.titleText, 9, savedY, Graphics.TOP | Graphics.LEFT);
                    savedY += 13;
                    g.setFont(this.smallFont);
                    // The formation canvas is set to mode -1, team 0, player 0 on every paint of a
                    // proposal. The key handlers set their own values before they show it.
                    this.formationCanvas.menuMode = -1;
                    this.formationCanvas.teamIndex = 0;
                    this.formationCanvas.selectedPlayer = 0;
                    // newsPlayerSlot is the proposal's player within the user's own squad, looked
                    // up by the id stored in the item.
                    this.newsPlayerSlot = this.midlet.league.clubs[this.viewedClubIndex].findPlayerIndexById(this.midlet.league.clubs[this.viewedClubIndex].inbox.getPlayerId(this.newsIndex));
                    savedY += 5;
                    g.drawString("Do you accept?", 9, savedY, Graphics.TOP | Graphics.LEFT);
                    savedY += 15;
                    g.drawString("-> Yes", 13, savedY, Graphics.TOP | Graphics.LEFT);
                    savedY += 13;
                    g.drawString("-> No", 13, savedY, Graphics.TOP | Graphics.LEFT);
                    // Action code 2 hides the third answer, and the UP and DOWN cycles then stop
                    // at answer 1.
                    if (this.midlet.league.clubs[this.viewedClubIndex].inbox.getActionCode(this.newsIndex) != 2) {
                        savedY += 13;
                        g.drawString("-> Not for sale at any price", 13, savedY, Graphics.TOP | Graphics.LEFT);
                    }
                    this.panelLabels[0] = "Balance: ";
                    this.panelLabels[1] = "Number of Players: ";
                    this.panelLabels[2] = "League Position: ";
                    // Panel kind 5 replaces the second label with the count of players in the
                    // offered player's position group.
                    this.drawMessagePanel(157 - this.newsOffsetY, 9, this.panelLabels, g, 5, savedY);
                    g.setFont(this.headerFont);
                    // noAnswerChosen decides between "View Profile" and "Respond" for the left
                    // label of a proposal.
                    if (this.noAnswerChosen) {
                        this.nextDayLabel = "View Profile";
                    } else {
                        this.nextDayLabel = "Respond";
                    }
                    this.drawLabels(this.nextDayLabel, "", "", g);
                    this.titleText = "Transfer Proposal";
                }
                g.setColor(16777215);
                // The item heading goes above the body at y 39, moving up with newsOffsetY.
                int savedY = 39 - this.newsOffsetY;
                g.setFont(this.headerFont);
                g.drawString(this.titleText, 9, savedY, Graphics.TOP | Graphics.LEFT);
                // Question types 1, 4, 7 and 9 always show "Respond" as the left label, and the
                // left soft key answers them. Other types pick their label below.
                if (this.newsType != 1 && this.newsType != 4 && this.newsType != 7 && this.newsType != 9) {
                    if (typeCode != 5 && typeCode != 11) {
                        final boolean matchDay = this.midlet.league.isMatchDay(this.getDayOfWeek());
                        // Action code 99 marks an item that ends the career. It shows "Career
                        // Stats" in the centre, and FIRE then opens the record screen.
                        if (this.midlet.league.clubs[this.viewedClubIndex].inbox.getActionCode(this.newsIndex) == 99) {
                            this.nextDayLabel = "";
                            this.drawLabels(this.nextDayLabel, "", "Career Stats", g);
                        } else if (this.unreadCount != 1) {
                            // "More News" is shown while more items follow. On the last item the
                            // label is "Match" if today is a match day not yet played, otherwise
                            // "Main Menu".
                            this.nextDayLabel = "More News";
                        } else if (matchDay && !this.matchPlayedToday) {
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
        // Until the midlet reports started, only the splash is drawn. Step 1, 2 or 3 picks the
        // image, and any other step leaves the path as "/res/".
        if (!this.midlet.started) {
            // splash image for the current step
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, 176, 208);
            
            // Splash image paths are built from "/res/" plus the file name for the current step.
            this.titleText = "/res/";
            if (this.splashStep == 1) {
                this.titleText += "E.png";
            } else if (this.splashStep == 2) {
                this.titleText += "D.png";
            } else if (this.splashStep == 3) {
                this.titleText += "S.png";
            }
            
            try {
                logoImage = Image.createImage(this.titleText);
            } catch (IOException ex) {}
            
            // The image is anchored at its top left, so subtracting half the image size centres
            // it on the 176x208 screen at (88, 104).
            g.drawImage(logoImage, 88 - logoImage.getWidth() / 2, 104 - logoImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
            // The image reference is dropped and a collection is requested straight after drawing,
            // so the splash image does not stay in memory.
            logoImage = null;
            System.gc();
            return;
        }
        // The off-screen image is created once, on the first paint after start, and its Graphics
        // is given to the match canvas for drawing its scene.
        if (this.logoImage == null) {
            this.logoImage = Image.createImage(176, 208);
            this.matchCanvas.sceneGraphics = this.logoImage.getGraphics();
        }
        // The background is cleared only when no status strip is shown, so progress text is
        // painted over the previous frame.
        if (!this.loadingGame && !this.advancingDay && !this.savingGame) {
            g.setColor(0, 0, 64);
            g.fillRect(0, 0, 176, 208);
        }
        if (this.exitConfirmed) {
            // The sound setting and best score are stored before the closing text is shown.
            this.saveSettings();
            g.setColor(16777215);

            this.drawWrappedText("© Example Publisher Limited 2005. Developed by Example Studio. Club Boss, Example Publisher and the Example Publisher logo, are registered trademarks of the Example Publisher Group of Companies. All rights reserved.", 131, 15, 25, 18, g, 3);

            return;
        }
        // This is a one-shot reset of the four button colours and the two team-selection notices,
        // taken on the next paint after menuResetPending is set.
        if (this.menuResetPending) {
            this.firstEntryColor = 14329177;
            this.fourthEntryColor = 5065899;
            this.thirdEntryColor = 5065899;
            this.secondEntryColor = 5065899;
            this.lineupNoticeShown = false;
            this.squadCountNoticeShown = false;
            this.menuResetPending = false;
        }
        g.setColor(24, 69, 135);
        this.textY = 16;
        this.centreX = 88;
        // Menu labels and the heading are blanked on every paint; each screen branch below sets
        // only the ones it uses.
        this.fourthEntryLabel = "";
        this.thirdEntryLabel = "";
        this.secondEntryLabel = "";
        this.firstEntryLabel = "";
        this.menuHeading = "";
        int primaryColour = 0;
        int textColour = 0;
        // Club colours are read only once a game exists. Until then they stay 0 unless a screen
        // sets the application colours.
        if (!this.firstRun) {
            primaryColour = this.midlet.league.clubs[this.viewedClubIndex].kitColour;
            textColour = this.midlet.league.clubs[this.viewedClubIndex].kitTextColour;
            // The title is the club name in capitals unless a status text is being shown in
            // titleText.
            if (!this.loadingGame && !this.advancingDay && !this.savingGame) {
                this.titleText = this.midlet.league.clubs[this.viewedClubIndex].teamName.toUpperCase();
            }
        }
        if (this.settingsShown) {
            primaryColour = 7876719;
            textColour = -1;
            this.titleText = this.midlet.appName;
            g.setFont(this.smallFont);
            g.setColor(16777215);
            this.menuHeading = "Settings";
            g.setFont(this.headerFont);
            g.drawString(this.menuHeading, this.centreX - this.smallFont.stringWidth(this.menuHeading) / 2, this.textY + 20, Graphics.TOP | Graphics.LEFT);
            g.setColor(14329177);
            // The highlight bar sits one pixel above its text row: row 0 at y 69 for text at 70,
            // and row 1 at y 111 for text at 112.
            if (this.settingsRow == 0) {
                g.fillRect(10, 69, 156, 16);
            } else if (this.settingsRow == 1) {
                g.fillRect(10, 111, 156, 16);
            }
            g.setColor(16777215);
            // The speed name comes from getCommentarySpeedName, and the "-" and "+" hints stand
            // for the LEFT and RIGHT keys.
            g.drawString("- < Speed: " + this.getCommentarySpeedName() + " > +", 20, 70, Graphics.TOP | Graphics.LEFT);
            if (this.soundOn) {
                g.drawString("ON", 50, 112, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawString("OFF", 50, 112, Graphics.TOP | Graphics.LEFT);
            }
            g.drawString("Commentary Speed:", 10, 53, Graphics.TOP | Graphics.LEFT);
            g.drawString("Sound:", 10, 95, Graphics.TOP | Graphics.LEFT);
            this.leftSoftLabel = "Back";
            this.nextDayLabel = "";
        } else if (this.firstRun) {
            // While loadingGame is set only the status strip is redrawn, over the previous frame.
            if (this.loadingGame) {
                g.setFont(this.headerFont);
                g.setColor(0, 0, 0);
                g.fillRect(0, 148, 176, 19);
                g.setColor(255, 255, 255);
                this.textY = 16;
                this.centreX = 88;
                g.drawString(this.titleText, this.centreX - this.headerFont.stringWidth(this.titleText) / 2, 152, Graphics.TOP | Graphics.LEFT);
            } else {
                primaryColour = 7876719;
                textColour = -1;
                this.titleText = this.midlet.appName;
                g.setColor(16777215);
                g.setFont(this.headerFont);
                if (this.noSavedGameShown) {
                    this.drawTextAligned("You have no previously saved", 1, 4, 100, this.centreX, g);
                    this.drawTextAligned("games. Start a 'New Game'.", 1, 4, 115, this.centreX, g);
                    this.drawTextAligned("**No Saved Games**", 1, 4, 85, this.centreX, g);
                    this.leftSoftLabel = "Back";
                    this.nextDayLabel = "";
                } else if (this.loadPromptShown) {
                    this.drawTextAligned("Do you wish to load your", 1, 4, 100, this.centreX, g);
                    this.drawTextAligned("previously saved game?", 1, 4, 115, this.centreX, g);
                    this.drawTextAligned("**Load Game Option**", 1, 4, 85, this.centreX, g);
                    this.leftSoftLabel = "Yes";
                    this.nextDayLabel = "No";
                } else if (this.inNewGameSetup) {
                    // new game set-up steps
                    if (this.setupStep == 0) {
                        g.setFont(this.smallFont);
                        g.setFont(this.headerFont);
                        this.drawTextAligned("Enter Name (Up/Down):", 1, 4, 90, this.centreX, g);
                        this.drawLetterRow(g, 10, 114, this.nameLetters, true);
                        this.leftSoftLabel = "Back";
                        this.nextDayLabel = "Next";
                    } else if (this.setupStep == 1) {
                        this.drawTextAligned("Enter Your Age (Up/Down):", 1, 4, 90, this.centreX, g);
                        this.drawValueBox(g, 68, 114);
                        this.leftSoftLabel = "Back";
                        this.nextDayLabel = "Next";
                    } else if (this.setupStep == 2) {
                        // Only the selected trait box gets a border, which is how the screen shows
                        // the focus.
                        boolean selected0 = false;
                        boolean selected1 = false;
                        boolean selected2 = false;
                        // selectedTraitBox is folded into 0..2 here; UP and DOWN move it without
                        // bounds.
                        if (this.selectedTraitBox < 0) {
                            this.selectedTraitBox = 2;
                        }
                        this.selectedTraitBox %= 3;
                        if (this.selectedTraitBox == 0) {
                            selected0 = true;
                        } else if (this.selectedTraitBox == 1) {
                            selected1 = true;
                        } else {
                            selected2 = true;
                        }
                        this.drawTextAligned("Attributes (Up/Down):", 1, 4, 64, this.centreX, g);
                        this.drawOptionBox(g, 13, 84, 0, selected0);
                        this.drawOptionBox(g, 13, 114, 1, selected1);
                        this.drawOptionBox(g, 13, 144, 2, selected2);
                        this.leftSoftLabel = "Back";
                        this.nextDayLabel = "Next";
                    } else if (this.setupStep == 3) {
                        this.drawTextAligned("Pick Your Team (Up/Down):", 1, 4, 90, this.centreX, g);
                        this.drawNameBox(g, 38, 114);
                        this.leftSoftLabel = "Back";
                        this.nextDayLabel = "Next";
                    } else {
                        this.drawTextAligned("You have picked:", 1, 4, 60, this.centreX, g);
                        // The picked team name sits pickedClubIndex entries after the start of list
                        // 13 in nameTable.
                        final int tidx = this.midlet.league.buildNameTable(13);
                        // The name shown is the same entry that drawNameBox displayed at step 3,
                        // since both use list 13 plus pickedClubIndex.
                        this.drawTextAligned("" + this.midlet.league.nameTable[tidx + this.pickedClubIndex], 1, 4, 82, this.centreX, g);
                        this.drawTextAligned("Press 'Next' to start.", 1, 4, 106, this.centreX, g);
                        this.leftSoftLabel = "Back";
                        this.nextDayLabel = "Next";
                        this.drawLabels("", "", "", g);
                    }
                } else {
                    // The start menu fills the four entry labels; FIRE acts on whichever entry has
                    // the selected colour.
                    this.menuHeading = "Welcome to " + this.midlet.appName;
                    this.firstEntryLabel = "New Game";
                    this.secondEntryLabel = "Load Game";
                    this.thirdEntryLabel = "Settings";
                    this.fourthEntryLabel = "Exit Game";
                    this.leftSoftLabel = "";
                    this.nextDayLabel = "";
                }
            }
        }
        g.setColor(16777215);
        g.setFont(this.headerFont);
        // The exit prompt is drawn over any screen that a branch above drew, and it switches the
        // title bar to the application name and colours.
        if (this.exitPromptShown) {
            this.drawTextAligned("Do you wish to exit?", 1, 4, 100, this.centreX, g);
            this.drawTextAligned("(unsaved data will be lost)", 1, 4, 115, this.centreX, g);
            this.drawTextAligned("**Exit Game Option**", 1, 4, 85, this.centreX, g);
            this.leftSoftLabel = "Yes";
            this.nextDayLabel = "No";
            primaryColour = 7876719;
            textColour = -1;
            this.titleText = this.midlet.appName;
        } else if (this.aboutShown) {
            // about screen
            this.drawTextAligned(this.midlet.appName, 2, 4, this.textY - this.boldFont.getHeight() / 2, this.centreX, g);
            this.drawTextAligned("About " + this.midlet.appName, 1, 4, 32, this.centreX, g);
            // Each about row draws a bold label at x 7 and its value just after the label's width.
            int row = 7 + this.drawTextAligned("Developer:", 1, 3, 52, 7, g);
            g.setFont(this.smallFont);
            this.titleText = " Example Studio";
            g.drawString(this.titleText, row, 52, Graphics.TOP | Graphics.LEFT);
            row = 7 + this.drawTextAligned("Interface:", 1, 3, 69, 7, g);
            g.setFont(this.smallFont);
            this.titleText = " Alex Sample";
            g.drawString(this.titleText, row, 69, Graphics.TOP | Graphics.LEFT);
            row = 7 + this.drawTextAligned("Engine:", 1, 3, 86, 7, g);
            g.setFont(this.smallFont);
            this.titleText = " Sam Sample";
            g.drawString(this.titleText, row, 86, Graphics.TOP | Graphics.LEFT);
            row = 7 + this.drawTextAligned("Graphics:", 1, 3, 103, 7, g);
            g.setFont(this.smallFont);
            this.titleText = " Jo Sample";
            g.drawString(this.titleText, row, 103, Graphics.TOP | Graphics.LEFT);
            row = 7 + this.drawTextAligned("Concept:", 1, 3, 120, 7, g);
            g.setFont(this.smallFont);
            this.titleText = " Example Studio";
            g.drawString(this.titleText, row, 120, Graphics.TOP | Graphics.LEFT);
            this.smallFont.stringWidth(this.titleText);
            row = 7 + this.drawTextAligned("Publisher:", 1, 3, 137, 7, g);
            g.setFont(this.smallFont);
            this.titleText = " Example Publisher";
            g.drawString(this.titleText, row, 137, Graphics.TOP | Graphics.LEFT);
            row = 7 + this.drawTextAligned("Website:", 1, 3, 154, 7, g);
            g.setFont(this.smallFont);
            this.titleText = " publisher.example/cm";
            g.drawString(this.titleText, row, 154, Graphics.TOP | Graphics.LEFT);
            row = 7 + this.drawTextAligned("Version:", 1, 3, 171, 7, g);
            g.setFont(this.smallFont);
            this.titleText = " " + this.midlet.appVersion;
            g.drawString(this.titleText, row, 171, Graphics.TOP | Graphics.LEFT);
            primaryColour = 7876719;
            textColour = -1;
            this.titleText = this.midlet.appName;
            this.drawLabels("Back", "", "", g);
            this.leftSoftLabel = "";
        } else if (this.savingGame) {
            // While saving, only the status strip at y 148 is redrawn, showing the progress text
            // that saveAllTeams writes into titleText.
            g.setColor(0, 0, 0);
            g.fillRect(0, 148, 176, 19);
            g.setColor(255, 255, 255);
            g.drawString(this.titleText, this.centreX - this.headerFont.stringWidth(this.titleText) / 2, 152, Graphics.TOP | Graphics.LEFT);
        } else if (this.advancingDay) {
            g.setFont(this.headerFont);
            g.setColor(0, 0, 0);
            g.fillRect(0, 148, 176, 19);
            g.setColor(255, 255, 255);
            this.textY = 16;
            this.centreX = 88;
            if (this.skippingEmptyDays) {
                this.titleText = "No News - Skipping Day(s)";
                // "No News" is shown once, then reverts to "Continuing Game..." on the next
                // advancingDay paint.
                this.skippingEmptyDays = false;
            } else {
                this.titleText = "Continuing Game...";
            }
            g.drawString(this.titleText, this.centreX - this.headerFont.stringWidth(this.titleText) / 2, 152, Graphics.TOP | Graphics.LEFT);
            // advancingDay is cleared after one strip paint; advanceDay sets it again before each
            // repaint it requests.
            this.advancingDay = false;
        } else if (!this.firstRun && !this.settingsShown) {
            // The two team-selection notices are hidden once the label is "Post-Match", because
            // the squad checks no longer apply after the match.
            if (this.squadCountNoticeShown && this.nextDayLabel.compareTo("Post-Match") != 0) {
                this.drawTextAligned("**Invalid Team Selection**", 1, 4, 85, this.centreX, g);
                // countSelectable is the number of players now selected; the match needs exactly
                // 16.
                this.drawTextAligned("" + this.midlet.league.clubs[this.viewedClubIndex].countSelectable() + " player(s) are selected", 1, 4, 100, this.centreX, g);
                this.drawTextAligned("You must select 16 players.", 1, 4, 115, this.centreX, g);
                this.drawTextAligned("(Move left/right on the", 1, 4, 130, this.centreX, g);
                this.drawTextAligned("highlighted player.)", 1, 4, 145, this.centreX, g);
                this.leftSoftLabel = "Back";
                this.nextDayLabel = "";
            } else if (this.lineupNoticeShown && this.nextDayLabel.compareTo("Post-Match") != 0) {
                // The captain check picks the explanation. With a captain in one of the first 11
                // squad slots the problem must be an unfit player; otherwise the captain is
                // missing.
                if (this.midlet.league.clubs[this.viewedClubIndex].captainId >= 0 && this.midlet.league.clubs[this.viewedClubIndex].players[this.midlet.league.clubs[this.viewedClubIndex].findPlayerIndexById(this.midlet.league.clubs[this.viewedClubIndex].captainId)].squadSlot < 11) {
                    this.drawTextAligned("**Invalid Team Selection**", 1, 4, 85, this.centreX, g);
                    this.drawTextAligned("You have selected players", 1, 4, 100, this.centreX, g);
                    this.drawTextAligned("who are currently injured or", 1, 4, 115, this.centreX, g);
                    this.drawTextAligned("suspended & unable to play.", 1, 4, 130, this.centreX, g);
                } else {
                    this.drawTextAligned("**Captain Unselected**", 1, 4, 85, this.centreX, g);
                    this.drawTextAligned("You have to choose a player", 1, 4, 100, this.centreX, g);
                    this.drawTextAligned("from your starting lineup", 1, 4, 115, this.centreX, g);
                    this.drawTextAligned("to lead your team out today.", 1, 4, 130, this.centreX, g);
                    this.drawTextAligned("(Player->Player Meeting)", 1, 4, 145, this.centreX, g);
                }
                this.leftSoftLabel = "Back";
                this.nextDayLabel = "";
            } else if (this.optionsMenuOpen) {
                primaryColour = 7876719;
                textColour = -1;
                this.titleText = this.midlet.appName;
                // The save prompt replaces the options list until it is answered.
                if (this.savePromptShown) {
                    this.drawTextAligned("Are you sure you want", 1, 4, 85, this.centreX, g);
                    this.drawTextAligned("to overwrite any", 1, 4, 100, this.centreX, g);
                    this.drawTextAligned("previously saved game?(64k)", 1, 4, 115, this.centreX, g);
                    this.drawTextAligned("**Save Game**", 1, 4, 70, this.centreX, g);
                    this.leftSoftLabel = "Yes";
                    this.nextDayLabel = "No";
                } else if (!this.aboutShown) {
                    this.menuHeading = "GAME OPTIONS MENU";
                    this.firstEntryLabel = "Save Game";
                    this.secondEntryLabel = "Settings";
                    this.thirdEntryLabel = "About";
                    this.fourthEntryLabel = "Exit Game";
                    this.leftSoftLabel = "Back";
                    this.nextDayLabel = "";
                }
            } else if (this.statsMenuOpen) {
                this.menuHeading = "STATS - Manager Research";
                this.firstEntryLabel = "League Table";
                this.secondEntryLabel = "Player Stats";
                this.thirdEntryLabel = "Team Stats";
                this.fourthEntryLabel = "Manager Stats";
                this.leftSoftLabel = "Back";
                this.nextDayLabel = "";
            } else if (this.transferMenuOpen) {
                this.titleText = "TRANSFER MENU";
                this.menuHeading = "Available: £";
                // Budgets under 100,000, negative ones included, show as 0.
                if (this.midlet.league.clubs[this.viewedClubIndex].budget >= 100000) {
                    this.menuHeading += this.midlet.league.formatMoney(this.midlet.league.clubs[this.viewedClubIndex].budget);
                } else {
                    this.menuHeading += "0";
                }
                this.firstEntryLabel = "Transfer List";
                this.secondEntryLabel = "Scout Dossiers";
                this.thirdEntryLabel = "Other English";
                this.fourthEntryLabel = "Foreign List";
                this.leftSoftLabel = "Back";
                this.nextDayLabel = "Shortlist";
            } else if (this.managerInfoMenuOpen) {
                this.menuHeading = "MANAGER INFO - Game Status";
                this.firstEntryLabel = "Fixture List";
                this.secondEntryLabel = "Team Info";
                this.thirdEntryLabel = "Club Finances";
                // The fourth entry reads "Personal Info" for the user's club and "Team Manager"
                // for any other club being viewed.
                if (this.viewedClubIndex == this.midlet.league.userClubIndex) {
                    this.fourthEntryLabel = "Personal Info";
                } else {
                    this.fourthEntryLabel = "Team Manager";
                }
                this.leftSoftLabel = "Back";
                this.nextDayLabel = "";
            } else {
                // menuState is reset here, so going back from manager info returns to this menu.
                this.menuState = 0;
                this.firstEntryLabel = "Manager Info";
                this.secondEntryLabel = "Transfers";
                this.thirdEntryLabel = "League/Stats";
                this.fourthEntryLabel = "Options/Exit";
                this.leftSoftLabel = "Squad";
                // getDayOfWeek gives 1..7, so on day 7 the check for tomorrow passes 8 to
                // isMatchDay.
                final int day = this.getDayOfWeek();
                final boolean isBlockToday = this.midlet.league.isMatchDay(day);
                final boolean isBlockTomorrow = this.midlet.league.isMatchDay(day + 1);
                // Counts are applied the day before a match day as well as on the first paint of
                // the match day itself.
                if (isBlockTomorrow) {
                    this.applyCounts();
                }
                // This is the match-day flow. On the first paint it offers "Match", sets
                // matchOffered and applies counts. Once matchJustPlayed or matchPlayedToday is set,
                // it switches to "Post-Match", stops and resets the match canvas, and keeps
                // matchPlayedToday true for the rest of that day.
                if (isBlockToday) {
                    if (!this.matchJustPlayed && !this.matchPlayedToday) {
                        this.nextDayLabel = "Match";
                        this.matchOffered = true;
                        // The heading combines the day name from getDayLabel with the date from
                        // formatDate.
                        final String ds = this.getDayLabel() + this.formatDate(this.midlet.league.day);
                        this.menuHeading = "" + ds + " - Match Day";
                        this.applyCounts();
                    } else {
                        this.nextDayLabel = "Post-Match";
                        // The match canvas is marked not running, not finished and reset on every
                        // Post-Match paint, ready for the next match.
                        this.matchCanvas.matchInProgress = false;
                        this.matchCanvas.matchFinished = false;
                        this.matchCanvas.reset();
                        this.matchJustPlayed = false;
                        this.matchPlayedToday = true;
                        final String ds = this.getDayLabel() + this.formatDate(this.midlet.league.day);
                        this.menuHeading = "" + ds + " - Match Day";
                    }
                } else {
                    // Any day without a match clears matchPlayedToday, so the next match day will
                    // stop the day chain again.
                    this.matchPlayedToday = false;
                    final String ds = this.getDayLabel() + this.formatDate(this.midlet.league.day);
                    this.nextDayLabel = "Next Day";
                    this.menuHeading = "" + ds + " - No Match";
                }
            }
        }
        // While the status strip is shown, or titleText still holds one of the two status texts, the
        // title bar and menu are not drawn. This leaves only the strip repainted over the previous
        // frame.
        if (!this.loadingGame && !this.advancingDay && !this.savingGame && !this.titleText.equals("Continuing Game...") && !this.titleText.equals("No News - Skipping Day(s)")) {
            this.drawTitleBar(primaryColour, textColour, this.titleText, g, 0, 30);
            // The heading and the four buttons appear only on plain menu screens, not under
            // prompts, about, settings or setup.
            if (!this.exitPromptShown && !this.aboutShown && !this.loadPromptShown && !this.settingsShown && !this.inNewGameSetup) {
                g.setFont(this.smallFont);
                g.setColor(16777215);
                g.drawString(this.menuHeading, this.centreX - this.smallFont.stringWidth(this.menuHeading) / 2, this.textY + 20, Graphics.TOP | Graphics.LEFT);
                if (!this.squadCountNoticeShown && !this.lineupNoticeShown && !this.savePromptShown) {
                    // four menu buttons, 35 pixels apart
                    g.setFont(this.boldFont);
                    // Each button is a box from x 20 to 156 and 30 pixels tall. The first spans y
                    // 52..82 with its label centred on y 67, and each next one moves 35 pixels
                    // down, so the fourth spans y 157..187.
                    this.polyX[3] = (this.polyX[0] = 20);
                    this.polyX[2] = (this.polyX[1] = 156);
                    this.textY = 67;
                    this.polyY[1] = (this.polyY[0] = 52);
                    this.polyY[3] = (this.polyY[2] = 82);
                    this.centreX = 88;
                    g.setColor(this.firstEntryColor);
                    this.fillPolygonShape(g, this.polyX, this.polyY);
                    g.setColor(0);
                    this.drawPolygonOutline(g, this.polyX, this.polyY);
                    g.setColor(16777215);
                    g.drawString(this.firstEntryLabel, this.centreX - this.boldFont.stringWidth(this.firstEntryLabel) / 2, this.textY - this.boldFontHeight / 2, Graphics.TOP | Graphics.LEFT);
                    this.textY += 35;
                    this.polyY[0] += 35;
                    this.polyY[1] += 35;
                    this.polyY[2] += 35;
                    this.polyY[3] += 35;
                    g.setColor(this.secondEntryColor);
                    this.fillPolygonShape(g, this.polyX, this.polyY);
                    g.setColor(0);
                    this.drawPolygonOutline(g, this.polyX, this.polyY);
                    g.setColor(16777215);
                    g.drawString(this.secondEntryLabel, this.centreX - this.boldFont.stringWidth(this.secondEntryLabel) / 2, this.textY - this.boldFontHeight / 2, Graphics.TOP | Graphics.LEFT);
                    this.textY += 35;
                    this.polyY[0] += 35;
                    this.polyY[1] += 35;
                    this.polyY[2] += 35;
                    this.polyY[3] += 35;
                    g.setColor(this.thirdEntryColor);
                    this.fillPolygonShape(g, this.polyX, this.polyY);
                    g.setColor(0);
                    this.drawPolygonOutline(g, this.polyX, this.polyY);
                    g.setColor(16777215);
                    g.drawString(this.thirdEntryLabel, this.centreX - this.boldFont.stringWidth(this.thirdEntryLabel) / 2 + 1, this.textY - this.boldFontHeight / 2, Graphics.TOP | Graphics.LEFT);
                    this.textY += 35;
                    this.polyY[0] += 35;
                    this.polyY[1] += 35;
                    this.polyY[2] += 35;
                    this.polyY[3] += 35;
                    g.setColor(this.fourthEntryColor);
                    this.fillPolygonShape(g, this.polyX, this.polyY);
                    g.setColor(0);
                    this.drawPolygonOutline(g, this.polyX, this.polyY);
                    g.setColor(16777215);
                    g.drawString(this.fourthEntryLabel, this.centreX - this.boldFont.stringWidth(this.fourthEntryLabel) / 2, this.textY - this.boldFontHeight / 2, Graphics.TOP | Graphics.LEFT);
                }
            }
            // The centre label names what the select key does: "<-Delete->" while entering the
            // name, "<-Change->" for traits and settings, and "Select" on menus. Prompts and
            // notices show none.
            if (this.exitPromptShown || this.aboutShown || this.firstRun || this.noSavedGameShown) {
                if (this.inNewGameSetup && this.setupStep == 0) {
                    this.drawLabels(this.leftSoftLabel, this.nextDayLabel, "<-Delete->", g);
                } else if (this.inNewGameSetup && this.setupStep == 2) {
                    this.drawLabels(this.leftSoftLabel, this.nextDayLabel, "<-Change->", g);
                } else {
                    this.drawLabels(this.leftSoftLabel, this.nextDayLabel, "", g);
                }
            } else if (this.settingsShown) {
                this.drawLabels(this.leftSoftLabel, this.nextDayLabel, "<-Change->", g);
            } else if (!this.lineupNoticeShown && !this.squadCountNoticeShown && !this.savePromptShown) {
                this.drawLabels(this.leftSoftLabel, this.nextDayLabel, "Select", g);
            } else {
                this.drawLabels(this.leftSoftLabel, this.nextDayLabel, "", g);
            }
        }
    }

    /**
     * Returns 1..7: a day that is a multiple of 7 maps to 7, not 0. For example, day 14 gives 7
     * and day 15 gives 1.
     */
    public final int getDayOfWeek() {
        //numbers 1-7
        if (this.midlet.league.day % 7 == 0)
            return 7;
        return this.midlet.league.day % 7;
    }

    // Applies each club's pending count: 1..98 adds that many -88 entries, 99 adds one -99 entry,
    // a negative value adds that many -88 entries followed by one -99 entry.
    public final void applyCounts() {
        int unusedFirst = 0;
        int unusedSecond = 0;
        int interimCount;
        for (int i = 0; i < 20; ++i) {
            // squadBalance gives the pending count, and only the ranges handled below add
            // anything; 0 does nothing.
            if ((interimCount = this.midlet.league.clubs[i].squadBalance()) > 0 && interimCount < 99) {
                for (int k = 0; k < interimCount; ++k) {
                    // Type -88 and -99 are both below -50, so addPlayer marks each new youth
                    // player with bidCount -99. Type -99 also fixes the position at 0.
                    this.addPlayer(i, false, true, -88);
                }
                // Set before add and rebuildLineup so the message text can use the count.
                this.midlet.league.messageArgs[8] = interimCount + "";
                // Only the user's club gets the news line.
                if (i == this.midlet.league.userClubIndex)
                    this.midlet.league.clubs[i].inbox.add(0, getText(114), "", 0, 0, -1);
                // The lineup is rebuilt after players are added so the new players are placed.
                this.midlet.league.clubs[i].rebuildLineup();
            } else if (interimCount == 99) {
                this.addPlayer(i, false, true, -99);
                this.midlet.league.messageArgs[8] = "1";
                if (i == this.midlet.league.userClubIndex)
                    this.midlet.league.clubs[i].inbox.add(0, getText(114), "", 0, 0, -1);
                this.midlet.league.clubs[i].rebuildLineup();
            } else if (interimCount < 0) {
                final int count2 = -interimCount;
                for (int l = 0; l < count2; ++l) {
                    this.addPlayer(i, false, true, -88);
                }
                this.addPlayer(i, false, true, -99);
                this.midlet.league.messageArgs[8] = count2 + "";
                if (i == this.midlet.league.userClubIndex)
                    this.midlet.league.clubs[i].inbox.add(0, getText(114), "", 0, 0, -1);
                this.midlet.league.clubs[i].rebuildLineup();
            }
        }
    }

    /**
     * Returns the day name followed by ", ", ready to put in front of formatDate's text.
     */
    public final String getDayLabel() {
        // The offset is day % 7, so it runs 0..6 from the table base. A multiple of 7 gives
        // offset 0 here, where getDayOfWeek gives 7.
        return this.midlet.league.nameTable[this.midlet.league.buildNameTable(17) + this.midlet.league.day % 7] + ", ";
    }

    /**
     * Draws a 30x36 player card at (x, y), filled in the colour the caller set. It then overlays
     * markers: a red cross when injury is not -1, a blue mark when markCount is positive, a small
     * figure when condition is under 40, and a red X when suspension is positive. Last come the
     * label and a pointer when cardIndex equals selectedIndex.
     */
    public final void drawCard(final Graphics g, final int x, final int y, final int portrait, final int injury, final int cardIndex, final int selectedIndex, final int suspension, final String label, final int textColor, final int markCount, final int condition) {
        g.fillRect(x, y, 30, 36);
        g.setColor(0);
        g.drawRect(x, y, 30, 36);
        if (injury != -1) {
            g.setColor(255, 0, 0);
            g.drawLine(x + 24, y + 5, x + 29, y + 5);
            g.drawLine(x + 24, y + 6, x + 29, y + 6);
            g.drawLine(x + 26, y + 2, x + 26, y + 9);
            g.drawLine(x + 27, y + 2, x + 27, y + 9);
        }
        // The shirt icon is drawn with y - 33 as its vertical offset, tying it to the card's top.
        this.formationCanvas.drawShirtIcon(g, 0, -1 * (1 + 32 - y), portrait, 0);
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
        // Dots in the label become spaces and the ends are trimmed, so a label such as "A.Name"
        // prints as "A Name".
        final String spaced = label.replace('.', ' ');
        // The text is centred on x + 16.
        g.drawString(spaced.trim() + "", x + 16, y + 15, Graphics.HCENTER | Graphics.TOP);
        g.setColor(0);
        // The small pointer marks the card whose index equals selectedIndex.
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

    /**
     * Handles key press events; manages game navigation and interactions.
     * @param keyCode key code of the pressed key
     */
    public final void keyPressed(int keyCode) {
        if (!this.midlet.started || exitConfirmed) return;

        // A setupStep of -1 means setup finished and startTask(3) is running, so every key is
        // ignored until setupStep is set again.
        if (this.firstRun && this.inNewGameSetup && this.setupStep == -1) return;
        // No key is handled while the game is being saved (savingGame) or set up or loaded
        // (loadingGame).
        if (this.savingGame || this.loadingGame) return;

        // The right soft key (-7) and left soft key (-6) are matched by raw code before the
        // game-action switch, so each screen handles them first, and every branch returns when
        // done.
        if (keyCode == -7) { // Right soft key
            // Transfer inbox: the right soft key acts on the item at newsIndex.
            if (this.newsShown) {
                // Once the record screen is shown, the right soft key closes the midlet, and
                // failures from destroyApp are ignored.
                if (careerOver) {
                    try {
                        this.midlet.destroyApp(true);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }

                // Opens the player in the player view (mode 2) and clears profileViewPending, so
                // the next right soft press falls through to the checks below.
                if (profileViewPending) {
                    midlet.league.clubIndexByName(midlet.league.clubs[viewedClubIndex].inbox.getText(newsIndex));
                    newsPlayerSlot = midlet.league.clubs[viewedClubIndex].findPlayerIndexById(midlet.league.clubs[viewedClubIndex].inbox.getPlayerId(newsIndex));
                    formationCanvas.profileShown = true;
                    formationCanvas.menuMode = 2;
                    formationCanvas.teamIndex = viewedClubIndex;
                    formationCanvas.selectedPlayer = newsPlayerSlot;
                    profileViewPending = false;
                    repliesParsed = true;
                    midlet.display.setCurrent(formationCanvas);
                    return;
                }

                // Bid on a player
                if (newsType == 3 && answerIndex == 0 && !bidClosed) {
                    // The bid is the item amount plus bidOffset. It is checked here against the
                    // full budget, while the RIGHT key caps it at the budget rounded down to
                    // 100,000.
                    int currentIndex = midlet.league.clubIndexByName(midlet.league.clubs[viewedClubIndex].inbox.getText(newsIndex));
                    int playerIndex = midlet.league.clubs[currentIndex].findPlayerIndexById(midlet.league.clubs[viewedClubIndex].inbox.getPlayerId(newsIndex));
                    // Check if bid exceeds the team's budget
                    if (midlet.league.seasonWeek != 52 && midlet.league.clubs[viewedClubIndex].inbox.getAmount(newsIndex) + bidOffset <= midlet.league.clubs[viewedClubIndex].budget) {
                        // A player who decides on his offers (bidDeadline) today or tomorrow cannot
                        // take a bid. In that case message 220 goes to pendingNews instead.
                        if (midlet.league.clubs[currentIndex].players[playerIndex].bidDeadline != midlet.league.day + 1
                                && midlet.league.clubs[currentIndex].players[playerIndex].bidDeadline != midlet.league.day) {
                            // Bid is submitted
                            midlet.league.clubs[currentIndex].players[playerIndex].setStatusFlag(5, true);
                            // The selling club's inbox gets a kind 5 offer naming this club.
                            // handleEvent answers it on a later day with a kind 3 reply.
                            midlet.league.clubs[currentIndex].inbox.add(5, midlet.league.clubs[viewedClubIndex].teamName,
                                    midlet.league.clubs[currentIndex].players[playerIndex].getFullName(),
                                    midlet.league.clubs[viewedClubIndex].inbox.getAmount(newsIndex) + bidOffset,
                                    midlet.league.clubs[viewedClubIndex].inbox.getPlayerId(newsIndex),
                                    -1);
                        } else {
                            // pendingNews items reach the player through deliverPendingNews, which
                            // nextNewsItem calls after the inbox is cleared.
                            this.midlet.league.messageArgs[5] = midlet.league.clubs[currentIndex].players[playerIndex].getFullName();
                            midlet.league.clubs[viewedClubIndex].pendingNews.add(0, this.midlet.league.getMessage(220), "", 0, 0, 0);
                        }
                    } else {
                        // Bids in seasonWeek 52 and bids over budget are refused: message 120,
                        // naming the chairman and stadium, goes to the inbox, and the bid entry is
                        // removed from the player.
                        this.midlet.league.messageArgs[4] = midlet.league.clubs[viewedClubIndex].chairman;
                        this.midlet.league.messageArgs[0] = midlet.league.clubs[currentIndex].players[playerIndex].getFullName();
                        this.midlet.league.messageArgs[5] = midlet.league.clubs[viewedClubIndex].stadiumName;
                        midlet.league.clubs[viewedClubIndex].inbox.add(0, this.midlet.league.getMessage(120), "", 0, 0, 0);
                        midlet.league.clubs[currentIndex].players[playerIndex].removeBid(viewedClubIndex);
                    }
                    bidOffset = 0;
                    // Every branch of a bid moves on to the next news item.
                    nextNewsItem();
                    return;
                }

                // Since && binds tighter than ||, this reads as (newsType 3 with nothing chosen)
                // or (newsType 0 with action code 7). Both open the player view in mode 6.
                if (newsType == 3 && answerIndex == -1 || newsType == 0 && midlet.league.clubs[viewedClubIndex].inbox.getActionCode(newsIndex) == 7) {
                    formationCanvas.menuMode = 6;
                    int clubIndex;
                    // For newsType 0 the inbox amount is used directly as the club index. For
                    // newsType 3 the club is looked up by name. A name that matches no club gives
                    // a negative index, and the screen stays put.
                    if (newsType == 0) {
                        // handleEvent stores the selling club's index as the amount of action-7
                        // items, which is why the amount serves as a club index here.
                        clubIndex = midlet.league.clubs[viewedClubIndex].inbox.getAmount(newsIndex);
                    } else {
                        clubIndex = midlet.league.clubIndexByName(midlet.league.clubs[viewedClubIndex].inbox.getText(newsIndex));
                    }
                    if (clubIndex >= 0) {
                        this.formationCanvas.profileShown = true;
                        newsPlayerSlot = midlet.league.clubs[clubIndex].findPlayerIndexById(midlet.league.clubs[viewedClubIndex].inbox.getPlayerId(newsIndex));
                        formationCanvas.selectedPlayer = newsPlayerSlot;
                        formationCanvas.teamIndex = clubIndex;
                        midlet.display.setCurrent(formationCanvas);
                    }
                    return;
                }

                // An action-code-8 item toggles a player in the shortlist. Slot festIndex + 20 must
                // match in contains, add and remove, or a chosen player could not be cleared.
                if (newsType == 0 && midlet.league.clubs[viewedClubIndex].inbox.getActionCode(newsIndex) == 8) {
                    // Select or deselect the player
                    int festIndex = midlet.league.clubs[viewedClubIndex].inbox.getAmount(newsIndex);
                    int playerIndex = midlet.league.clubs[viewedClubIndex].inbox.getPlayerId(newsIndex);
                    if (!midlet.league.clubs[viewedClubIndex].shortlist.contains(festIndex + 20, midlet.league.outsidePlayerStats[festIndex][playerIndex][0])) {
                        // At shortlist size 10 no more players can be chosen. Mode 7 shows the
                        // limit screen instead of adding another.
                        if (midlet.league.clubs[viewedClubIndex].shortlist.size == 10) {
                            formationCanvas.profileShown = true;
                            formationCanvas.shortlistFullShown = true;
                            formationCanvas.selectedPlayer = 0;
                            formationCanvas.teamIndex = viewedClubIndex;
                            formationCanvas.menuMode = 7;
                            midlet.display.setCurrent(formationCanvas);
                        } else {
                            // The shortlist stores the outside player's first stat with the slot
                            // festIndex + 20, and has room for 10 entries.
                            midlet.league.clubs[viewedClubIndex].shortlist.add(midlet.league.outsidePlayerStats[festIndex][playerIndex][0], festIndex + 20, -1);
                        }
                    } else {
                        midlet.league.clubs[viewedClubIndex].shortlist.remove(festIndex + 20, midlet.league.outsidePlayerStats[festIndex][playerIndex][0]);
                    }
                    this.repaint();
                }
                return;
            }

            // On the exit prompt the right soft key means No and just closes the prompt.
            if (this.exitPromptShown) {
                this.exitPromptShown = false;
                this.repaint();
                return;
            }

            // The no-saved-games screen has no right label, so the key does nothing.
            if (noSavedGameShown) return;

            if (firstRun) {
                if (this.inNewGameSetup) {
                    // Steps 0..3 move on to the next step. Step 4 puts the highlight back on the
                    // first entry, sets setupStep to -1 so keys are blocked, and starts task 3.
                    if (this.setupStep >= 0 && this.setupStep < 4) {
                        this.setupStep++;
                    } else if (this.setupStep == 4) {
                        this.firstEntryColor = 0xDAA559;
                        this.thirdEntryColor = 0x4D4CAB;
                        this.fourthEntryColor = 0x4D4CAB;
                        this.secondEntryColor = 0x4D4CAB;
                        this.setupStep = -1;
                        this.startTask(3);
                    }
                    this.repaint();
                }

                // The right soft key means No on the load prompt and returns to the start menu.
                if (loadPromptShown) {
                    loadPromptShown = false;
                    this.loadingGame = false;
                    this.repaint();
                }
                return;
            }

            // The right soft key means No on the save prompt.
            if (this.savePromptShown) {
                this.savePromptShown = false;
                savingGame = false;
                this.repaint();
                return;
            }

            // These submenus have no right label, so the key does nothing there.
            if (this.optionsMenuOpen || this.statsMenuOpen || this.managerInfoMenuOpen) return;

            // In the transfer menu the right soft key opens the shortlist view (decision 5) from
            // its first page.
            if (this.transferMenuOpen) {
                this.decision = 5;
                this.midlet.display.setCurrent(this.playerListCanvas);
                this.playerListCanvas.pageCount = 0;
                return;
            }

            // When isMatchDay is false for the day, the day advances with no squad checks.
            if (!this.midlet.league.isMatchDay(getDayOfWeek())) {
                // The formation canvas's exitPenaltyAllowed and playerActionsToday are reset
                // before every day advance.
                formationCanvas.exitPenaltyAllowed = true;
                formationCanvas.playerActionsToday = 0;
                this.advancingDay = true;
                // Setting advancingDay and forcing a paint shows the "Continuing Game..." strip
                // before advanceDay starts, since advanceDay runs inside this key handler.
                this.repaint();
                this.serviceRepaints();
                advanceDay();
                return;
            }

            // matchDay is always true past the check above. The lineup is rebuilt from the current
            // selection before it is validated.
            boolean matchDay = this.midlet.league.isMatchDay(getDayOfWeek());
            this.midlet.league.clubs[viewedClubIndex].rebuildLineup();

            int startersSuspended = 0;
            int startersInjured = 0;
            int benchSuspended = 0;
            int benchInjured = 0;

            // Fewer than 16 selectable players
            if (this.midlet.league.clubs[midlet.league.userClubIndex].countSelectable() < 16 && matchDay) {
                // Once the match is over, the squad checks no longer matter and the day advances
                // even with fewer than 16 players selected.
                if (nextDayLabel.compareTo("Post-Match") == 0) {
                    formationCanvas.exitPenaltyAllowed = true;
                    formationCanvas.playerActionsToday = 0;
                    this.advancingDay = true;
                    this.repaint();
                    this.serviceRepaints();
                    advanceDay();
                    return;
                }
                this.squadCountNoticeShown = true;
                this.repaint();
                return;
            }

            if (matchDay) {
                // Any suspended player (banMatches > 0) or injured player in the eleven starters
                // or the five bench slots raises the confirmation. Only injuryReturnDay of -1
                // counts as fit, so 0 still counts as injured.
                for (int i = 0; i < 11; i++) {
                    // startingXI and bench hold squad indices into players.
                    if (this.midlet.league.clubs[midlet.league.userClubIndex].players[this.midlet.league.clubs[midlet.league.userClubIndex].startingXI[i]].banMatches > 0) {
                        startersSuspended = 1;
                    }
                    if (this.midlet.league.clubs[midlet.league.userClubIndex].players[this.midlet.league.clubs[midlet.league.userClubIndex].startingXI[i]].injuryReturnDay > -1) {
                        startersInjured = 1;
                    }
                }
                for (int i = 0; i < 5; i++) {
                    if (this.midlet.league.clubs[midlet.league.userClubIndex].players[this.midlet.league.clubs[midlet.league.userClubIndex].bench[i]].banMatches > 0) {
                        benchSuspended = 1;
                    }
                    if (this.midlet.league.clubs[midlet.league.userClubIndex].players[this.midlet.league.clubs[midlet.league.userClubIndex].bench[i]].injuryReturnDay > -1) {
                        benchInjured = 1;
                    }
                }
            }

            // Any unfit player in the selection shows the lineup notice instead of advancing. Its
            // text explains the cause from the captain check in paint.
            if ((matchDay && (nextDayLabel.compareTo("Post-Match") != 0)) && (startersSuspended == 1 || startersInjured == 1 || benchSuspended == 1 || benchInjured == 1)) {
                this.lineupNoticeShown = true;
                this.repaint();
                return;
            }

            // Confirmation is also needed when no player is chosen in captainId, or when
            // that player's squadSlot is 11 or more.
            if ((matchDay && (nextDayLabel.compareTo("Post-Match") != 0)) && (this.midlet.league.clubs[midlet.league.userClubIndex].captainId < 0
                    || this.midlet.league.clubs[viewedClubIndex].players[this.midlet.league.clubs[viewedClubIndex].findPlayerIndexById(this.midlet.league.clubs[viewedClubIndex].captainId)].squadSlot >= 11)) {
                // The missing-captain case shares lineupNoticeShown with the unfit-player case,
                // and paint tells them apart by checking the captain.
                this.lineupNoticeShown = true;
                this.repaint();
                return;
            }

            // Otherwise simulate next day
            formationCanvas.exitPenaltyAllowed = true;
            // All checks passed: the day advances and advanceDay decides whether a match or news
            // stops it.
            formationCanvas.playerActionsToday = 0;
            this.advancingDay = true;
            this.repaint();
            this.serviceRepaints();
            advanceDay();
            return;
        }

        if (keyCode == -6) { // Left soft key
            // Transfer inbox: the left soft key clears the bid offset, then handles the item and
            // always moves on with nextNewsItem, unless the item has action code 99 or the player
            // view is opened.
            if (this.newsShown) {
                if (careerOver) return;
                // bidOffset is cleared before anything else, so a left soft press always drops an
                // unsent bid adjustment.
                bidOffset = 0;

                // On a career-ending item the left soft key does nothing; FIRE and the right soft
                // key handle it.
                if (midlet.league.clubs[viewedClubIndex].inbox.getActionCode(newsIndex) == 99) return;

                // With nothing chosen on a proposal item, the player view opens instead of acting
                // on the item.
                if (answerIndex == -1 && proposalShown) {
                    midlet.league.clubIndexByName(midlet.league.clubs[viewedClubIndex].inbox.getText(newsIndex));
                    newsPlayerSlot = midlet.league.clubs[viewedClubIndex].findPlayerIndexById(midlet.league.clubs[viewedClubIndex].inbox.getPlayerId(newsIndex));
                    this.formationCanvas.menuMode = 2;
                    this.formationCanvas.profileShown = true;
                    this.formationCanvas.teamIndex = viewedClubIndex;
                    this.formationCanvas.selectedPlayer = newsPlayerSlot;
                    this.midlet.display.setCurrent(formationCanvas);
                    return;
                }

                // The item's fields are read once and handed to both answer handlers.
                int amount = midlet.league.clubs[viewedClubIndex].inbox.getAmount(newsIndex);
                int playerId = midlet.league.clubs[viewedClubIndex].inbox.getPlayerId(newsIndex);
                String clubName = midlet.league.clubs[viewedClubIndex].inbox.getText(newsIndex);
                String description = midlet.league.clubs[viewedClubIndex].inbox.getDescription(newsIndex);
                int clubIndex = midlet.league.clubIndexByName(clubName);
                int actionCode = midlet.league.clubs[viewedClubIndex].inbox.getActionCode(newsIndex);

                // Both handlers can run for the same item when proposalShown and questionShown are
                // both set.
                if (proposalShown) answerProposal(amount, playerId, clubName, description, clubIndex, actionCode);
                // answerQuestion clears questionShown, so each question is answered only once.
                if (questionShown) answerQuestion(amount, playerId, clubName, description, clubIndex, actionCode);

                // A newsType 3 item with description "N" or "F" from a known club moves the player
                // to this club. A player id that is not found still moves on.
                if (this.newsType == 3 && (midlet.league.clubs[viewedClubIndex].inbox.getDescription(newsIndex).compareTo("N") == 0 || midlet.league.clubs[viewedClubIndex].inbox.getDescription(newsIndex).compareTo("F") == 0)
                        && midlet.league.clubIndexByName(clubName) >= 0) {
                    clubIndex = midlet.league.clubIndexByName(midlet.league.clubs[viewedClubIndex].inbox.getText(newsIndex));
                    newsPlayerSlot = midlet.league.clubs[clubIndex].findPlayerIndexById(midlet.league.clubs[viewedClubIndex].inbox.getPlayerId(newsIndex));
                    // The bid entry is removed only when the player is still found in the selling
                    // club.
                    if (newsPlayerSlot != -1) {
                        midlet.league.clubs[clubIndex].players[newsPlayerSlot].removeBid(viewedClubIndex);
                        nextNewsItem();
                        return;
                    }
                    nextNewsItem();
                    return;
                }
                // Any other item simply moves on to the next one.
                nextNewsItem();
                return;
            }

            // The exit prompt is confirmed. Setting exitConfirmed blocks all later keys, and the
            // exit frame is painted before the MIDlet is closed.
            if (exitPromptShown) { // Exit confirmed
                this.exitConfirmed = true;
                this.repaint();
                this.serviceRepaints();
                // pause(3) runs on the match canvas between painting the exit text and destroying
                // the midlet.
                this.matchCanvas.pause(3);
                try {
                    this.midlet.destroyApp(true);
                    return;
                } catch (Exception e) {
                    return;
                }
            }

            if (this.inNewGameSetup) {
                // Back at step 0 leaves setup for the start menu. At steps 1..4 it goes back one
                // step, so step 4 returns to club choice.
                if (this.setupStep == 0) {
                    this.inNewGameSetup = false;
                    this.settingsRow = 0;
                    this.menuResetPending = true;
                    this.setupStep = 0;
                } else if (this.setupStep >= 1 && this.setupStep < 5) {
                    // Step 4 is included in the range, so the confirmation screen also steps back.
                    this.setupStep--;
                }
                this.repaint();
                return;
            }

            if (settingsShown) {
                settingsShown = false;
                settingsRow = 0;
                // Leaving settings stores the sound flag at once through saveSettings; the
                // commentary speed is only saved with a full game save.
                saveSettings();
                this.menuResetPending = true;
                this.repaint();
                return;
            }

            if (firstRun) {
                if (this.noSavedGameShown) {
                    noSavedGameShown = false;
                    loadPromptShown = false;
                    this.repaint();
                    return;
                }
                if (loadPromptShown) {
                    // Yes on the load prompt runs loadGame on the worker thread; loadingGame then
                    // blocks keys.
                    this.startTask(1);
                }
                return;
            }

            if (aboutShown) {
                this.aboutShown = false;
                this.repaint();
                return;
            }

            if (this.savePromptShown) {
                // Yes on the save prompt runs saveGame on the worker thread.
                this.startTask(0);
                return;
            }

            if (this.squadCountNoticeShown) {
                squadCountNoticeShown = false;
                this.repaint();
                return;
            }

            if (lineupNoticeShown) {
                lineupNoticeShown = false;
                this.repaint();
                return;
            }

            if (optionsMenuOpen) {
                optionsMenuOpen = false;
                exitPromptShown = false;
                menuResetPending = true;
                this.repaint();
                return;
            }

            if (statsMenuOpen) {
                statsMenuOpen = false;
                exitPromptShown = false;
                menuResetPending = true;
                this.repaint();
                return;
            }

            if (transferMenuOpen) {
                transferMenuOpen = false;
                exitPromptShown = false;
                menuResetPending = true;
                this.repaint();
                return;
            }

            if (managerInfoMenuOpen) {
                exitPromptShown = false;
                menuResetPending = true;
                managerInfoMenuOpen = false;
                // menuState records where manager info was opened from. 0 returns to the main
                // menu, and 1 or 2 reopen the stats menu over the formation canvas.
                if (this.menuState == 0) {
                    this.repaint();
                    return;
                }
                if (this.menuState == 1) {
                    statsMenuOpen = true;
                    formationCanvas.tacticsShown = true;
                    this.midlet.display.setCurrent(this.formationCanvas);
                    return;
                }
                if (this.menuState == 2) {
                    this.statsMenuOpen = true;
                    formationCanvas.tacticsShown = true;
                    this.midlet.display.setCurrent(this.formationCanvas);
                    return;
                }
            } else {
                // On the main menu the left soft key is "Squad": the viewed club's players are
                // sorted and the formation canvas opens in mode 0.
                formationCanvas.menuMode = 0;
                formationCanvas.teamIndex = viewedClubIndex;
                this.midlet.league.clubs[viewedClubIndex].sortPlayers();
                this.midlet.display.setCurrent(this.formationCanvas);
            }
            return;
        }

        // While the exit prompt is shown, only the two soft keys act.
        if (exitPromptShown) {
            return;
        }

        switch (this.getGameAction(keyCode)) {
            case Canvas.UP:
                if (newsShown) { // Within transfer screen
                    if (careerOver) return;
                    // List items move replyRow through -1..replyOptionCount-2 and wrap at both
                    // ends. For example, with replyOptionCount 5, UP from -1 goes to 3.
                    if (newsType == 1 || newsType == 4 || newsType == 7 || newsType == 9) {
                        repliesParsed = true;
                        if (replyRow != -1) {
                            this.replyRow--;
                        } else {
                            this.replyRow = replyOptionCount - 2;
                        }
                    } else if (newsType == 5 || newsType == 11) {
                        // With action code 2 the UP cycle is -1, 1, 0, -1 over two answers;
                        // otherwise it is -1, 2, 1, 0, -1. noAnswerChosen follows whether any
                        // answer is selected.
                        if (midlet.league.clubs[viewedClubIndex].inbox.getActionCode(newsIndex) == 2) {
                            if (this.answerIndex != -1) {
                                --this.answerIndex;
                            } else {
                                answerIndex = 1;
                            }
                        } else if (answerIndex != -1) {
                            --answerIndex;
                        } else {
                            answerIndex = 2;
                        }
                        if (answerIndex != -1) {
                            noAnswerChosen = false;
                        } else {
                            noAnswerChosen = true;
                        }
                    } else if (newsType == 3 && !bidClosed) {
                        // UP and DOWN both toggle the bid panel between closed (-1) and open (0).
                        if (answerIndex == -1) {
                            answerIndex++;
                        } else {
                            answerIndex = -1;
                        }
                    }
                    this.repaint();
                    return;
                }

                if (this.inNewGameSetup) {
                    // Setup step 0 sets letterStepUp, step 1 raises managerAge, step 2 moves to the
                    // previous column, and step 3 raises pickedClubIndex. DOWN does the reverse.
                    if (this.setupStep == 0) {
                        // The flag is only a request; drawLetterRow applies it on the next paint.
                        this.letterStepUp = true;
                    } else if (this.setupStep == 1) {
                        this.managerAge++;
                    } else if (this.setupStep == 2) {
                        --this.selectedTraitBox;
                    } else if (this.setupStep == 3) {
                        this.pickedClubIndex++;
                    }
                    this.repaint();
                    return;
                }

                if (this.settingsShown) {
                    // UP and DOWN wrap between the two settings rows.
                    if (this.settingsRow != 0) {
                        this.settingsRow--;
                    } else {
                        settingsRow = 1;
                    }
                    this.repaint();
                    return;
                }

                // The highlight is stored as colours: the entry coloured 0xDAA559 is the selected
                // one, and FIRE tests these colours to act. UP moves it one entry back, wrapping
                // from the first to the fourth.
                if (!aboutShown && !savePromptShown && !savingGame && !loadPromptShown && !loadingGame && !noSavedGameShown) {
                    // Move the highlight to the previous menu entry
                    if (firstEntryColor == 0xDAA559) {
                        this.thirdEntryColor = 0x4D4CAB;
                        this.secondEntryColor = 0x4D4CAB;
                        this.firstEntryColor = 0x4D4CAB;
                        this.fourthEntryColor = 0xDAA559;
                    } else if (this.secondEntryColor == 0xDAA559) {
                        this.firstEntryColor = 0xDAA559;
                        this.thirdEntryColor = 0x4D4CAB;
                        this.secondEntryColor = 0x4D4CAB;
                        this.fourthEntryColor = 0x4D4CAB;
                    } else if (this.thirdEntryColor == 0xDAA559) {
                        this.thirdEntryColor = 0x4D4CAB;
                        this.fourthEntryColor = 0x4D4CAB;
                        this.firstEntryColor = 0x4D4CAB;
                        this.secondEntryColor = 0xDAA559;
                    } else if (this.fourthEntryColor == 0xDAA559) {
                        this.fourthEntryColor = 0x4D4CAB;
                        this.secondEntryColor = 0x4D4CAB;
                        this.firstEntryColor = 0x4D4CAB;
                        this.thirdEntryColor = 0xDAA559;
                    }
                    this.repaint();
                    return;
                }
                break;

            case Canvas.LEFT:
                if (newsShown) { // Within transfer screen
                    if (careerOver) return;
                    // Lower the bid
                    if (newsType == 3 && answerIndex == 0 && !bidClosed) {
                        // The step comes from getBidIncrement on the current total. The bid never
                        // drops below 0: asking 80,000 with offset 0 steps by 50,000 to 30,000,
                        // and the next press sets bidOffset to -80,000, a zero bid.
                        int nextNum = this.getBidIncrement(midlet.league.clubs[viewedClubIndex].budget / 100000 * 100000, midlet.league.clubs[viewedClubIndex].inbox.getAmount(newsIndex), bidOffset, false);
                        if (midlet.league.clubs[viewedClubIndex].inbox.getAmount(newsIndex) + bidOffset - nextNum <= 0) {
                            bidOffset = -midlet.league.clubs[viewedClubIndex].inbox.getAmount(newsIndex);
                        } else {
                            bidOffset -= nextNum;
                        }
                        this.repaint();
                        return;
                    }
                    // On news items other than an open bid, LEFT falls out of the switch with no
                    // effect.
                    break;
                }

                if (this.inNewGameSetup) {
                    if (this.setupStep == 2) {
                        if (this.selectedTraitBox == 0) {
                            // The do-while skips values that the other two boxes hold. With
                            // firstTrait 3 and the others at 1 and 2, LEFT passes 2 and 1 and
                            // lands on 0; with 12 values and three boxes a free value always
                            // exists.
                            do {
                                --this.firstTrait;
                                if (this.firstTrait < 0) {
                                    this.firstTrait = 11;
                                }
                            } while (this.firstTrait == this.secondTrait || this.firstTrait == this.thirdTrait);
                        } else if (this.selectedTraitBox == 1) {
                            do {
                                --this.secondTrait;
                                if (this.secondTrait < 0) {
                                    this.secondTrait = 11;
                                }
                            } while (this.firstTrait == this.secondTrait || this.secondTrait == this.thirdTrait);
                        } else {
                            do {
                                --this.thirdTrait;
                                if (this.thirdTrait < 0) {
                                    this.thirdTrait = 11;
                                }
                            } while (this.thirdTrait == this.secondTrait || this.firstTrait == this.thirdTrait);
                        }
                    } else if (this.setupStep == 0) {
                        // Moves the name cursor left; drawLetterRow folds a negative value to cell
                        // 13.
                        --this.cursorPos;
                    }
                    this.repaint();
                    return;
                }

                if (settingsShown) {
                    if (this.settingsRow == 0) {
                        // For the first option, LEFT cycles matchCanvas.commentarySpeed up through
                        // 0..3 and RIGHT cycles it down. For the second option, both keys toggle
                        // soundOn.
                        if (matchCanvas.commentarySpeed < 3) {
                            matchCanvas.commentarySpeed++;
                        } else {
                            matchCanvas.commentarySpeed = 0;
                        }
                    } else if (this.settingsRow == 1) {
                        if (!this.soundOn) {
                            this.soundOn = true;
                        } else {
                            this.soundOn = false;
                        }
                    }
                    this.repaint();
                    return;
                }
                break;

            case Canvas.RIGHT:
                if (newsShown) { // Within transfer screen
                    if (careerOver) return;
                    // The increment is computed before the bid check, using the budget floored to
                    // 100,000 as the cap. When the total already equals the cap, getBidIncrement
                    // returns bidOffset itself.
                    int nextNum = this.getBidIncrement(midlet.league.clubs[viewedClubIndex].budget / 100000 * 100000, midlet.league.clubs[viewedClubIndex].inbox.getAmount(newsIndex), bidOffset, true);
                    // Raise the bid, at most to the budget rounded down to 100000
                    if (newsType == 3 && answerIndex == 0 && !bidClosed) {
                        // Example: a budget of 3,450,000 gives a cap of 3,400,000. Asking
                        // 3,000,000 steps by 100,000 per press, and once the total is within one
                        // step of the cap, the offset jumps to cap minus asking.
                        if (midlet.league.clubs[viewedClubIndex].inbox.getAmount(newsIndex) + bidOffset < midlet.league.clubs[viewedClubIndex].budget / 100000 * 100000) {
                            if (midlet.league.clubs[viewedClubIndex].budget / 100000 * 100000 - (midlet.league.clubs[viewedClubIndex].inbox.getAmount(newsIndex) + bidOffset) > nextNum) {
                                bidOffset += nextNum;
                            } else {
                                bidOffset = midlet.league.clubs[viewedClubIndex].budget / 100000 * 100000 - midlet.league.clubs[viewedClubIndex].inbox.getAmount(newsIndex);
                            }
                        } else {
                            // A total already at or above the cap is pulled back to the cap.
                            bidOffset = midlet.league.clubs[viewedClubIndex].budget / 100000 * 100000 - midlet.league.clubs[viewedClubIndex].inbox.getAmount(newsIndex);
                        }
                        this.repaint();
                        return;
                    }
                    break;
                }

                if (this.inNewGameSetup) {
                    if (this.setupStep == 2) {
                        if (this.selectedTraitBox == 0) {
                            // From the initial 0, 1, 2, RIGHT on firstTrait skips 1 and 2 and lands
                            // on 3.
                            do {
                                ++this.firstTrait;
                                if (this.firstTrait > 11) {
                                    this.firstTrait = 0;
                                }
                            } while (this.firstTrait == this.secondTrait || this.firstTrait == this.thirdTrait);
                        } else if (this.selectedTraitBox == 1) {
                            do {
                                ++this.secondTrait;
                                if (this.secondTrait > 11) {
                                    this.secondTrait = 0;
                                }
                            } while (this.firstTrait == this.secondTrait || this.secondTrait == this.thirdTrait);
                        } else {
                            do {
                                ++this.thirdTrait;
                                if (this.thirdTrait > 11) {
                                    this.thirdTrait = 0;
                                }
                            } while (this.thirdTrait == this.secondTrait || this.firstTrait == this.thirdTrait);
                        }
                    }

                    // Unlike LEFT, this check is not part of the same else-chain. It only acts
                    // when setupStep is 0, so only one branch runs.
                    if (this.setupStep == 0) {
                        ++this.cursorPos;
                    }

                    this.repaint();
                    return;
                }

                if (settingsShown) {
                    if (this.settingsRow == 0) {
                        // RIGHT cycles the commentary speed down, wrapping from 0 to 3.
                        if (matchCanvas.commentarySpeed > 0) {
                            matchCanvas.commentarySpeed--;
                        } else {
                            matchCanvas.commentarySpeed = 3;
                        }
                    } else if (this.settingsRow == 1) {
                        if (!this.soundOn) {
                            this.soundOn = true;
                        } else {
                            this.soundOn = false;
                        }
                    }
                    this.repaint();
                }
                // Outside setup and settings, RIGHT does nothing on the menus.
                break;

            case Canvas.DOWN:
                if (newsShown) { // Within transfer screen
                    if (careerOver) return;
                    if (newsType == 1 || newsType == 4 || newsType == 7 || newsType == 9) {
                        repliesParsed = true;
                        // Mirror of UP: from replyOptionCount-2 the cursor wraps to -1.
                        if (replyRow != replyOptionCount - 2) {
                            this.replyRow++;
                        } else {
                            this.replyRow = -1;
                        }
                    } else if (newsType == 5 || newsType == 11) {
                        // The DOWN cycle mirrors UP: with action code 2 it runs -1, 0, 1, -1,
                        // otherwise -1, 0, 1, 2, -1.
                        if (midlet.league.clubs[viewedClubIndex].inbox.getActionCode(newsIndex) == 2) {
                            if (this.answerIndex != 1) {
                                ++this.answerIndex;
                            } else {
                                answerIndex = -1;
                            }
                        } else if (answerIndex != 2) {
                            ++answerIndex;
                        } else {
                            answerIndex = -1;
                        }
                        if (answerIndex != -1) {
                            noAnswerChosen = false;
                        } else {
                            noAnswerChosen = true;
                        }
                    } else if (newsType == 3 && !bidClosed) {
                        if (answerIndex == -1) {
                            answerIndex++;
                        } else {
                            answerIndex = -1;
                        }
                    }
                    this.repaint();
                    return;
                }

                if (this.inNewGameSetup) {
                    // The DOWN actions mirror UP's: a letter step down, a lower age, the next
                    // trait box and the previous club.
                    if (this.setupStep == 0) {
                        this.letterStepDown = true;
                    } else if (this.setupStep == 1) {
                        --this.managerAge;
                    } else if (this.setupStep == 2) {
                        this.selectedTraitBox++;
                    } else if (this.setupStep == 3) {
                        --this.pickedClubIndex;
                    }
                    this.repaint();
                    return;
                }

                if (this.settingsShown) {
                    if (this.settingsRow != 1) {
                        this.settingsRow++;
                    } else {
                        this.settingsRow = 0;
                    }
                    this.repaint();
                    return;
                }

                // DOWN moves the highlight one entry on, wrapping from the fourth to the first.
                if (!aboutShown && !savePromptShown && !savingGame && !loadPromptShown && !loadingGame && !noSavedGameShown) {
                    // Move the highlight to the next menu entry
                    if (firstEntryColor == 0xDAA559) {
                        this.fourthEntryColor = 0x4D4CAB;
                        this.thirdEntryColor = 0x4D4CAB;
                        this.firstEntryColor = 0x4D4CAB;
                        this.secondEntryColor = 0xDAA559;
                    } else if (this.secondEntryColor == 0xDAA559) {
                        this.fourthEntryColor = 0x4D4CAB;
                        this.secondEntryColor = 0x4D4CAB;
                        this.firstEntryColor = 0x4D4CAB;
                        this.thirdEntryColor = 0xDAA559;
                    } else if (this.thirdEntryColor == 0xDAA559) {
                        this.thirdEntryColor = 0x4D4CAB;
                        this.secondEntryColor = 0x4D4CAB;
                        this.firstEntryColor = 0x4D4CAB;
                        this.fourthEntryColor = 0xDAA559;
                    } else if (this.fourthEntryColor == 0xDAA559) {
                        this.firstEntryColor = 0xDAA559;
                        this.thirdEntryColor = 0x4D4CAB;
                        this.fourthEntryColor = 0x4D4CAB;
                        this.secondEntryColor = 0x4D4CAB;
                    }
                    this.repaint();
                    return;
                }
                break;

            case Canvas.FIRE:
                if (newsShown) { // Within transfer screen
                    if (careerOver) return;

                    // An action-code-99 item ends the game. After that only the right soft key
                    // acts, and it closes the MIDlet.
                    if (midlet.league.clubs[viewedClubIndex].inbox.getActionCode(newsIndex) == 99) {
                        this.careerOver = true;
                        this.repaint();
                        return;
                    }
                    // With no answer chosen, FIRE on a proposal opens the offered player's profile
                    // in mode 2, as the left soft key does.
                    if (answerIndex == -1 && proposalShown) {
                        midlet.league.clubIndexByName(midlet.league.clubs[viewedClubIndex].inbox.getText(newsIndex));
                        newsPlayerSlot = midlet.league.clubs[viewedClubIndex].findPlayerIndexById(midlet.league.clubs[viewedClubIndex].inbox.getPlayerId(newsIndex));
                        this.formationCanvas.profileShown = true;
                        this.formationCanvas.menuMode = 2;
                        this.formationCanvas.teamIndex = viewedClubIndex;
                        this.formationCanvas.selectedPlayer = newsPlayerSlot;
                        this.midlet.display.setCurrent(this.formationCanvas);
                        return;
                    }
                    break;
                }

                // FIRE does nothing under settings or the lineup notice, and the squad-count
                // notice swallows it as well.
                if (!this.settingsShown && !this.lineupNoticeShown) {
                    if (squadCountNoticeShown) return;

                    if (this.inNewGameSetup) {
                        // Delete shifts every cell after the cursor one place left and blanks cell
                        // 13; "ABC" with the cursor on B becomes "AC".
                        if (this.setupStep == 0) {
                            // Remove the character under the cursor
                            this.nameLetters[this.cursorPos] = -33;
                            for (int n10 = this.cursorPos; n10 < 13; ++n10) {
                                if (n10 < 13) {
                                    this.nameLetters[n10] = this.nameLetters[n10 + 1];
                                }
                            }
                            this.nameLetters[13] = -33;
                        }
                        this.repaint();
                        return;
                    }

                    // Start screen
                    if (firstRun) {
                        // First-run entries: the first starts setup at step 0, the second sets
                        // loadPromptShown, the third opens settings, and the fourth shows the exit
                        // prompt.
                        if (!loadPromptShown && !loadingGame && !noSavedGameShown) {
                            // Each test checks the selected colour, so exactly one entry acts per
                            // press.
                            if (this.firstEntryColor == 0xDAA559) {
                                this.inNewGameSetup = true;
                                this.setupStep = 0;
                                this.repaint();
                                return;
                            }
                            if (this.secondEntryColor == 0xDAA559) {
                                if (!loadPromptShown) {
                                    loadPromptShown = true;
                                    this.repaint();
                                    return;
                                }
                                break;
                            }
                            if (this.thirdEntryColor == 0xDAA559) {
                                settingsShown = true;
                                menuResetPending = true;
                                this.repaint();
                                return;
                            }
                            if (this.fourthEntryColor == 0xDAA559 && !exitPromptShown) {
                                exitPromptShown = true;
                                this.repaint();
                                return;
                            }
                        }
                        break;
                    }

                    // What each highlighted entry does depends on which submenu is open. With none
                    // open, entries 1..4 open Manager Info, Transfers, League/Stats and Options.
                    if (!this.savePromptShown && !this.savingGame) {
                        if (this.firstEntryColor == 0xDAA559) { // First menu entry
                            if (this.optionsMenuOpen) {
                                if (!savePromptShown) {
                                    savePromptShown = true;
                                    this.repaint();
                                    return;
                                }
                                break;
                            }
                            if (this.statsMenuOpen) {
                                // League positions are recomputed before the table is shown, so it
                                // reflects the latest results.
                                this.updateLeagueRanks();
                                this.statsCanvas.mode = 0;
                                this.statsCanvas.cursor = 0;
                                this.statsCanvas.statIndex = 0;
                                this.statsCanvas.firstPaint = false;
                                this.statsCanvas.showTable = true;
                                this.statsCanvas.statsOpen = false;
                                this.midlet.display.setCurrent(this.statsCanvas);
                                return;
                            }
                            // Action submenu entries show the player list with decision 1..4.
                            // The right soft key shows screen 5.
                            if (this.transferMenuOpen) {
                                this.decision = 1;
                                this.midlet.display.setCurrent(this.playerListCanvas);
                                return;
                            }
                            if (this.managerInfoMenuOpen) {
                                // The stats canvas takes menuState as its mode and shows the
                                // viewed club.
                                this.statsCanvas.mode = this.menuState;
                                this.statsCanvas.teamIndex = this.viewedClubIndex;
                                this.statsCanvas.statsOpen = false;
                                this.midlet.display.setCurrent(this.statsCanvas);
                                return;
                            }
                            managerInfoMenuOpen = true;
                            this.repaint();
                            return;
                        }
                        if (this.secondEntryColor == 0xDAA559) { // Second menu entry
                            if (this.optionsMenuOpen) {
                                settingsShown = true;
                                menuResetPending = true;
                                this.repaint();
                                return;
                            }
                            // List submenu entries 2..4 open the stats screen with decision
                            // 1..3. Entry 1 starts the season view through updateLeagueRanks.
                            if (this.statsMenuOpen) {
                                // Player stats open the stats canvas in list mode with decision 1;
                                // the formation canvas is marked as showing a profile and
                                // repainted first.
                                this.decision = 1;
                                statsCanvas.firstPaint = true;
                                statsCanvas.statsOpen = true;
                                formationCanvas.profileShown = true;
                                this.formationCanvas.repaint();
                                this.midlet.display.setCurrent(this.statsCanvas);
                                return;
                            }
                            if (this.transferMenuOpen) {
                                this.decision = 2;
                                this.midlet.display.setCurrent(this.playerListCanvas);
                                return;
                            }
                            if (this.managerInfoMenuOpen) {
                                this.statsCanvas.mode = this.menuState;
                                // Team Info, Club Finances and the fourth entry are told apart by
                                // the clubInfoTab and financeTab flags on the stats canvas.
                                statsCanvas.clubInfoTab = true;
                                statsCanvas.financeTab = false;
                                this.statsCanvas.teamIndex = this.viewedClubIndex;
                                this.statsCanvas.detailOpen = true;
                                this.statsCanvas.cursor = -1;
                                this.midlet.display.setCurrent(this.statsCanvas);
                                return;
                            }
                            // Opening a submenu sets menuResetPending, so the highlight returns to
                            // the first entry on the next paint.
                            this.menuResetPending = true;
                            this.transferMenuOpen = true;
                            this.repaint();
                            return;
                        }
                        if (this.thirdEntryColor == 0xDAA559) { // Third menu entry
                            if (this.optionsMenuOpen) {
                                aboutShown = true;
                                this.repaint();
                                return;
                            }
                            if (this.statsMenuOpen) {
                                this.decision = 2;
                                statsCanvas.firstPaint = true;
                                statsCanvas.statsOpen = true;
                                statsCanvas.cursor = -1;
                                this.midlet.display.setCurrent(this.statsCanvas);
                                return;
                            }
                            if (this.transferMenuOpen) {
                                this.decision = 3;
                                this.midlet.display.setCurrent(this.playerListCanvas);
                                return;
                            }
                            if (this.managerInfoMenuOpen) {
                                this.statsCanvas.mode = this.menuState;
                                this.statsCanvas.clubInfoTab = false;
                                this.statsCanvas.financeTab = true;
                                this.statsCanvas.teamIndex = this.viewedClubIndex;
                                this.statsCanvas.detailOpen = true;
                                this.midlet.display.setCurrent(this.statsCanvas);
                                return;
                            }
                            this.menuResetPending = true;
                            this.statsMenuOpen = true;
                            this.repaint();
                            return;
                        }
                        if (this.fourthEntryColor == 0xDAA559) { // Fourth menu entry
                            if (this.optionsMenuOpen) {
                                if (exitPromptShown) return;
                                exitPromptShown = true;
                            } else if (this.statsMenuOpen) {
                                // In the stats menu the fourth entry opens manager stats with
                                // decision 3.
                                decision = 3;
                                statsCanvas.firstPaint = true;
                                statsCanvas.statsOpen = true;
                                this.midlet.display.setCurrent(this.statsCanvas);
                            } else if (this.transferMenuOpen) {
                                this.decision = 4;
                                this.midlet.display.setCurrent(this.playerListCanvas);
                            } else if (this.managerInfoMenuOpen) {
                                this.statsCanvas.mode = this.menuState;
                                this.statsCanvas.clubInfoTab = false;
                                this.statsCanvas.financeTab = false;
                                this.statsCanvas.showAttributes = false;
                                this.statsCanvas.teamIndex = this.viewedClubIndex;
                                this.statsCanvas.detailOpen = true;
                                this.statsCanvas.cursor = -1;
                                this.midlet.display.setCurrent(this.statsCanvas);
                            } else {
                                // With no submenu open, the fourth entry opens the options menu.
                                this.optionsMenuOpen = true;
                                this.menuResetPending = true;
                            }
                            this.repaint();
                            return;
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

	/**
	 * Runs one long operation on a new thread so the key handler can return and paints can show
	 * progress. 0 saves, 1 loads, and any other value starts a new game from the setup choices.
	 * worker keeps only the latest thread.
	 */
	public final void startTask(final int operation) {
		worker = new Thread() {

			public final void run() {
				if (operation == 0) {
					saveGame();
				} else

				if (operation == 1) {
					loadGame();
				} else

				{
					// startGameOf is a static route to the private startNewGame; the repaint
					// afterwards draws the main menu.
					startGameOf(ManagerCanvas.this);
					repaint();
				}
			}
		};
		worker.start();
	}

	/**
	 * Copies the calendar, the commentary speed and three flags into the league's save arrays,
	 * then writes the whole game. savingGame blocks keys and limits paint to the status strip
	 * until the end.
	 */
	public final void saveGame() {
		savingGame = true;
		// The slot order here must match the order loadGame reads back.
		midlet.league.savedCalendar[0] = (short) dayOfMonth;
		midlet.league.savedCalendar[1] = (short) currentMonth;
		midlet.league.savedCalendar[2] = (short) currentYear;
		midlet.league.savedCalendar[3] = (short) matchCanvas.commentarySpeed;
		midlet.league.savedCanvasFlags[0] = matchJustPlayed;
		midlet.league.savedCanvasFlags[1] = matchPlayedToday;
		midlet.league.savedCanvasFlags[2] = soundOn;
		titleText = "Preparing For Save...";
		repaint();
		serviceRepaints();
		// readSavedManagerScore opens and closes the store itself, so it runs before openStore;
		// its value lets saveAllTeams keep the best score.
		savedManagerScore = readSavedManagerScore();
		openStore();
		saveTeamCounts();
		repaint();
		serviceRepaints();
		// The store is closed once all records are written; savePromptShown is cleared next so the
		// options menu returns.
		closeStore();
		repaint();
		savingGame = false;
		savePromptShown = false;
		repaint();
		serviceRepaints();
	}

	public final void loadGame() {
		// dataLoading is cleared first; loadGameData sets it only while reading the resource
		// files.
		dataLoading = false;
		openStore();
		int records = 0;
		try {
			records = recordStore.getNumRecords();
		} catch (Exception _ex) { }
		// A store with 10 or fewer records counts as having no saved game. noSavedGameShown is set and
		// nothing is rebuilt.
		if (records <= 10) {
			noSavedGameShown = true;
			repaint();
			return;
		}
		loadingGame = true;
		loadPromptShown = false;
		titleText = "Loading previous game...";
		int j = 0;
		// Every club and the first 15 pool manager slots get fresh empty objects before loadData
		// fills them. Each club shares the league's random generator.
		for (int k = 0; k < 20; k++) {
			midlet.league.clubs[k] = new Squad();
			midlet.league.clubs[k].random = midlet.league.random;
			midlet.league.clubs[k].players = new CharacterState[30];
			midlet.league.clubs[k].inbox = new RecordList();
			midlet.league.clubs[k].pendingNews = new RecordList();
			if (k < 15) {
				midlet.league.managers[k] = new Scoreboard();
			}
		}

		repaint();
		serviceRepaints();
		loadData();
		closeStore();
		// Lineups are rebuilt from the loaded players before finances are recomputed.
		midlet.league.rebuildLineups();
		int l = 0;
		int m = 0;
		int n = 0;
		// Finances are recalculated from the loaded data, and each club's financeRating is rated
		// again from its budget and profit.
		for (int club = 0; club < 20; club++) {
			midlet.league.clubs[club].calculateFinances(false);
			int balance = midlet.league.clubs[club].budget;
			int last = midlet.league.clubs[club].profit;
			int rating = midlet.league.rateFinances(balance, last);
			midlet.league.clubs[club].financeRating = rating;
		}

		// This must run after loadData, because loadData fills savedCalendar and savedCanvasFlags.
		// The indices match the ones saveGame writes. They are stored as short, so values above
		// 32767 would not survive a save and load.
		dayOfMonth = midlet.league.savedCalendar[0];
		currentMonth = midlet.league.savedCalendar[1];
		currentYear = midlet.league.savedCalendar[2];
		matchCanvas.commentarySpeed = midlet.league.savedCalendar[3];
		matchJustPlayed = midlet.league.savedCanvasFlags[0];
		matchPlayedToday = midlet.league.savedCanvasFlags[1];
		soundOn = midlet.league.savedCanvasFlags[2];
		viewedClubIndex = midlet.league.userClubIndex;
		loadPromptShown = false;
		loadingGame = false;
		// Clearing firstRun and setting menuResetPending makes the next paint show the main menu
		// of the user's club.
		firstRun = false;
		menuResetPending = true;
		// The news text is reloaded after the data, as startNewGame also does before play.
		midlet.league.loadNewsText();
		repaint();
	}

	// Processes one inbox message of the given club according to its type.
	public final int handleEvent(int clubIdx, int msgIndex) {
		// advanceDay calls this for each message of every club other than the viewed one, and
		// clears those inboxes afterwards. Replies created here land in other clubs' inboxes, to
		// be handled on a later day or shown to the user.
		int amount = midlet.league.clubs[clubIdx].inbox.getAmount(msgIndex);
		int playerId = midlet.league.clubs[clubIdx].inbox.getPlayerId(msgIndex);
		int type = midlet.league.clubs[clubIdx].inbox.getKind(msgIndex);
		String name = midlet.league.clubs[clubIdx].inbox.getText(msgIndex);
		String reply = midlet.league.clubs[clubIdx].inbox.getDescription(msgIndex);
		// Type 0 is plain news and needs no handling.
		if (type == 0) {
			return 0;
		}
		if (type == 1) {
			triggerEvent(1, clubIdx, amount, playerId, name);
		} else
		if (type == 3) {
			// Type 3 is a reply to this club's bid: name is the selling club and clubIdx the
			// bidder. A player no longer found there ends the handling.
			int owner = midlet.league.clubIndexByName(name);
			String fee = formatAmount(amount);
			int slot = midlet.league.clubs[owner].findPlayerIndexById(playerId);
			if (slot != -1) {
				midlet.league.messageArgs[0] = midlet.league.clubs[owner].players[slot].getFullName();
				midlet.league.messageArgs[1] = name;
				midlet.league.messageArgs[2] = midlet.league.clubs[clubIdx].teamName;
				midlet.league.messageArgs[3] = fee;
				// On a refusal the seller gets a news item with action 7. Half the time, outside
				// seasonWeek 52, this club raises its bid with a new kind 5 offer; otherwise the
				// bid and interest are removed.
				if (reply.compareTo("N") == 0) {
					String text = getText(100);
					midlet.league.clubs[owner].inbox.add(0, text, "", owner, playerId, 7);
					int roll;
					if ((roll = Math.abs(random.nextInt() % 2)) != 0 && midlet.league.seasonWeek != 52) {
						int raise = Math.abs(random.nextInt() % 4);
						int offer;
						// raise 0 or 1 adds 10%, 2 adds 20% and 3 adds 30%.
						if (raise == 0 || raise == 1) {
							offer = amount * 11 / 10;
						} else
						if (raise == 2) {
							offer = amount * 6 / 5;
						} else {
							offer = amount * 13 / 10;
						}
						// Round down to a multiple of 50,000, but stay above the original bid
						int rounded;
						// Example: 1,000,000 raised by 10% is 1,100,000, already a multiple of
						// 50,000. 120,000 raised to 132,000 rounds down to 100,000, which is not
						// above 120,000, so 150,000 is offered.
						if ((rounded = (offer /= 50000) * 50000) <= amount) {
							rounded += 50000;
						}
						midlet.league.clubs[owner].inbox.add(5, midlet.league.clubs[clubIdx].teamName, midlet.league.clubs[owner].players[slot].getFullName(), rounded, playerId, -1);
					} else {
						midlet.league.clubs[owner].players[slot].removeBid(clubIdx);
						midlet.league.clubs[owner].players[slot].removeInterestedClub(clubIdx);
					}
				} else
				if (reply.compareTo("D") == 0 || reply.compareTo("T") == 0) {
					midlet.league.clubs[owner].players[slot].removeBid(clubIdx);
					midlet.league.clubs[owner].players[slot].removeInterestedClub(clubIdx);
				} else {
					// Any other reply, Y or F, counts as acceptance: the player's decision day is
					// rolled, formatted into messageArgs[9], and the offer is registered.
					int contract = midlet.league.clubs[owner].players[slot].rollBidDeadline(random, midlet.league.day);
					String contractText = formatDate(contract);
					midlet.league.messageArgs[9] = contractText;
					String response;
					int roll;
					if ((roll = Math.abs(random.nextInt() % 2)) == 0) {
						response = getText(101);
					} else {
						response = getText(102);
					}
					midlet.league.addTransferOffer(owner, playerId, clubIdx, amount, contract);
					midlet.league.clubs[owner].inbox.add(0, response, "", owner, playerId, 7);
					// The user's club is told of the offer only if the player is in its shortlist.
					if (midlet.league.clubs[midlet.league.userClubIndex].shortlist.contains(owner, playerId)) {
						midlet.league.clubs[midlet.league.userClubIndex].inbox.add(0, midlet.league.clubs[clubIdx].teamName + " have made an offer of \243" + fee + " for " + midlet.league.clubs[owner].players[slot].getFullName() + ".", "", owner, playerId, -1);
					}
				}
			}
		} else
		if (type == 4) {
			triggerEvent(4, clubIdx, amount, playerId, name);
		} else
		if (type == 5) {
			// Type 5 is a bid for one of this club's players: name is the bidder and amount the
			// offered fee.
			int bidder = midlet.league.clubIndexByName(name);
			int slot = midlet.league.clubs[clubIdx].findPlayerIndexById(playerId);
			if (amount == -1) {
				int asking;
				// An amount of -1 asks for the asking price, which goes back as an "F" reply. The
				// asking price is the value floored to a multiple of 100,000, with 100,000 as the
				// least; for example, 2,345,678 gives 2,300,000 and 45,000 gives 100,000.
				if ((asking = midlet.league.clubs[clubIdx].players[slot].value / 100000 * 100000) < 100000) {
					asking = 100000;
				}
				midlet.league.clubs[bidder].inbox.add(3, midlet.league.clubs[clubIdx].teamName, "F", asking, playerId, -1);
			} else
			if (slot != -1) {
				int result;
				// validateOffer's results map to the kind 3 reply codes: 0 Y, -2 N, -1 D, -3 T.
				if ((result = validateOffer(bidder, clubIdx, amount, midlet.league.clubs[clubIdx].players[slot].level, slot)) == 0) {
					midlet.league.clubs[bidder].inbox.add(3, midlet.league.clubs[clubIdx].teamName, "Y", amount, playerId, -1);
				} else
				if (result == -2) {
					midlet.league.clubs[bidder].inbox.add(3, midlet.league.clubs[clubIdx].teamName, "N", amount, playerId, -1);
				} else
				if (result == -1) {
					midlet.league.clubs[bidder].inbox.add(3, midlet.league.clubs[clubIdx].teamName, "D", amount, playerId, -1);
				} else
				if (result == -3) {
					midlet.league.clubs[bidder].inbox.add(3, midlet.league.clubs[clubIdx].teamName, "T", amount, playerId, -1);
				}
			}
		} else
		if (type == 7) {
			triggerEvent(7, clubIdx, amount, playerId, name);
		} else
		if (type == 9) {
			triggerEvent(9, clubIdx, amount, playerId, name);
		} else
		if (type == 11) {
			// Type 11 is a proposal to this club from buyer. With fewer than 20 available players
			// the roll is forced to 1 and nothing happens; otherwise one proposal in three
			// registers an offer.
			int buyer = midlet.league.clubIndexByName(name);
			int slot;
			if ((slot = midlet.league.clubs[clubIdx].findPlayerIndexById(playerId)) != -1) {
				int roll = Math.abs(random.nextInt() % 3);
				if (midlet.league.clubs[clubIdx].countAvailable() < 20) {
					roll = 1;
				}
				if (roll == 0) {
					// A new bid is added only while fewer than 3 clubs are interested and bidCount
					// is under 3, but the offer is registered either way.
					if (midlet.league.clubs[clubIdx].players[slot].countInterestedClubs() < 3 && midlet.league.clubs[clubIdx].players[slot].bidCount < 3) {
						midlet.league.clubs[clubIdx].players[slot].addBid(midlet.league.day, amount, buyer, random);
					}
					int contract = midlet.league.clubs[clubIdx].players[slot].rollBidDeadline(random, midlet.league.day);
					midlet.league.addTransferOffer(clubIdx, midlet.league.clubs[clubIdx].players[slot].id, buyer, amount, contract);
					midlet.league.clubs[clubIdx].players[slot].setStatusFlag(5, true);
					Math.abs(random.nextInt() % 2);
				}
			}
		}
		return 0;
	}

	// Formats a six to eight digit amount with thousands separators.
	public final String formatAmount(int value) {
		// Only 6, 7 and 8 digit values are formatted; for example 1234567 gives "1,234,567". Any
		// other length, such as 95000, gives an empty string.
		String text = "" + value;
		String result = "";
		int length;
		if ((length = text.length()) == 6) {
			result = text.substring(0, 3) + "," + text.substring(3, 6);
		} else
		if (length == 7) {
			result = text.substring(0, 1) + "," + text.substring(1, 4) + "," + text.substring(4, 7);
		} else
		if (length == 8) {
			result = text.substring(0, 2) + "," + text.substring(2, 5) + "," + text.substring(5, 8);
		}
		return result;
	}

	/**
	 * Returns one of the eight names that follow the start of section 12 in nameTable.
	 */
	public final String randomName() {
		int index = midlet.league.buildNameTable(12) + Math.abs(random.nextInt() % 8);
		return midlet.league.nameTable[index];
	}

	// Returns 0 if the offer is accepted, -1 if the player is not available,
	// -2 if the offer is below the fee and -3 if the deal cannot go through.
	public final int validateOffer(int fromIndex, int toIndex, int amount, int level, int playerIndex) {
		// fee is the league's price for the player, lowered by a tenth when the buying manager has
		// attribute 10, so 2,000,000 becomes 1,800,000.
		int fee = midlet.league.calculateFee(playerIndex, toIndex);
		if (midlet.league.clubs[fromIndex].manager.attributes[10]) {
			fee -= fee / 10;
		}
		// A seller with fewer than 16 available players refuses before price is considered.
		if (midlet.league.clubs[toIndex].countAvailable() < 16) {
			return -3;
		}
		if (!midlet.league.clubs[toIndex].players[playerIndex].canLeave(midlet.league.day) && !midlet.league.clubs[toIndex].players[playerIndex].isTransferListed()) {
			return -1;
		}
		if (amount < fee) {
			return -2;
		}
		short status;
		// The buyer's standing caps the amount: 20m at 1, 10m at 2, 8m at 3, 7.5m at 4 and 5m at
		// 5. Standing 0 and any other value have no cap.
		if ((status = midlet.league.clubs[fromIndex].standing) == 1 && amount > 20000000) {
			return -3;
		}
		if (status == 2 && amount > 10000000) {
			return -3;
		}
		if (status == 3 && amount > 8000000) {
			return -3;
		}
		if (status == 4 && amount > 7500000) {
			return -3;
		}
		if (status == 5 && amount > 5000000) {
			return -3;
		} else {
			return 0;
		}
	}

	public final void triggerEvent(int event, int clubIdx, int value, int playerId, String name) {
		// eventWeights[event] is the divisor here, so event must index a nonzero entry. Entries 3 and
		// 5 are 0 and would throw ArithmeticException. The shown callers pass only 1, 4, 7 and 9.
		int reaction = Math.abs(random.nextInt() % eventWeights[event]);
		// variant is 0..3 for event 9 and 0..2 for events 1, 4 and 7. postReaction receives it as
		// its date argument.
		int variant = 0;
		if (event == 9) {
			variant = Math.abs(random.nextInt() % 4);
		} else
		if (event == 7) {
			variant = Math.abs(random.nextInt() % 3);
		} else
		if (event == 4) {
			variant = Math.abs(random.nextInt() % 3);
		} else
		if (event == 1) {
			variant = Math.abs(random.nextInt() % 3);
		}
		// For event 4, value is a club index and the player id is turned into that club's slot. A
		// missing player becomes -99, and no reaction is posted.
		if (event == 4) {
			int slot;
			if ((slot = midlet.league.clubs[value].findPlayerIndexById(playerId)) != -1) {
				playerId = slot;
			} else {
				playerId = -99;
			}
		}
		if (playerId != -99) {
			postReaction(event, reaction, variant, clubIdx, value, playerId, name);
		}
	}

	/**
	 * Clears all six fields, then puts "0" back into slots 3 and 4 so that parsing them succeeds.
	 */
	public final void resetFields() {
		for (int i = 0; i < 6; i++) {
			eventRecord[i] = "";
		}

		eventRecord[4] = "0";
		eventRecord[3] = "0";
	}

	/**
	 * Plays every other fixture of the current round at once, then prepares the user's match and
	 * shows the match canvas.
	 */
	public final void playRound() {
		repaint();
		serviceRepaints();
		matchCanvas.matchMode = 1;
		int userClub = midlet.league.userClubIndex;
		System.gc();
		int round = getDayOfWeek();
		// -2 means the user's club has no fixture this round, and nothing is played.
		int slot = midlet.league.findUserFixtureSlot(round);
		int l = 0;
		int m = 0;
		if (slot == -2) {
			return;
		}
		// Play all other fixtures of the round in the background
		for (int fixture = 0; fixture < 20; fixture += 2) {
			// Fixtures come in pairs for week seasonWeek - 1: entry 2n is the home club and 2n + 1
			// the away club, and a home of -1 marks an unused pair.
			int home = midlet.league.fixtureClub(midlet.league.seasonWeek - 1, fixture);
			int away = midlet.league.fixtureClub(midlet.league.seasonWeek - 1, fixture + 1);
			if (home != userClub && away != userClub && home != -1) {
				matchCanvas.homeClub = home;
				matchCanvas.awayClub = away;
				midlet.league.clubs[home].chooseFormation(true);
				midlet.league.clubs[away].chooseFormation(true);
				// Side -1 prepares a match with no user team. It is played at once and the canvas
				// is reset before the next pair.
				matchCanvas.prepareMatch(-1, currentMonth);
				matchCanvas.playMatch(0, false);
				matchCanvas.reset();
			}
		}
		int home = midlet.league.fixtureClub(midlet.league.seasonWeek - 1, slot);
		int away = midlet.league.fixtureClub(midlet.league.seasonWeek - 1, slot + 1);
		matchCanvas.homeClub = home;
		matchCanvas.awayClub = away;
		int side;
		// Side 0 means the user plays at home, 1 away.
		if (home == userClub) {
			side = 0;
		} else {
			side = 1;
		}
		matchCanvas.prepareMatch(side, currentMonth);
		repaint();
		// Unpausing before showing the canvas lets the user's match begin when it appears.
		matchCanvas.paused = false;
		midlet.display.setCurrent(matchCanvas);
	}

	public final int findClubOfStanding(int standing) {
		int tries = 0;
		do {
			// At most 20 random picks, with repeats allowed, so this can return -1 even when a
			// club of that standing exists.
			int pick = Math.abs(random.nextInt() % 20);
			if (midlet.league.clubs[pick].standing == standing) {
				return pick;
			}
		} while (++tries < 20);
		return -1;
	}

	/**
	 * Applies a club event (category 6) by its option itemId. Category 9 option 0 is refused while
	 * board confidence is under 60. The only other false result comes from a club that already has
	 * a sponsor, and false stops the event from being posted.
	 */
	public final boolean applyItemEffect(int category, int itemId, int clubIdx, String name, int amount) {
		if (category == 6) {
			if (itemId == 1) {
				midlet.league.clubs[clubIdx].budget += amount;
			} else
			if (itemId >= 2 && itemId <= 5) {
				// Options 2..5 sign a sponsor for 182 days and are refused while sponsorExpiry is
				// not -1.
				if (midlet.league.clubs[clubIdx].sponsorExpiry != -1) {
					return false;
				}
				midlet.league.clubs[clubIdx].budget += amount;
				midlet.league.clubs[clubIdx].incomes[2] += amount;
				midlet.league.clubs[clubIdx].signSponsor(midlet.league.day + 182, name, amount);
			} else
			if (itemId == 6) {
				// Option 6 adds two foreign senior players of type 1.
				addPlayer(clubIdx, true, false, 1);
				addPlayer(clubIdx, true, false, 1);
			} else
			if (itemId == 8 || itemId == 13) {
				midlet.league.clubs[clubIdx].budget += amount;
				midlet.league.clubs[clubIdx].incomes[2] += amount;
			} else
			if (itemId == 9 || itemId == 12 || itemId == 15 || itemId == 7 || itemId == 11) {
				// Options 7, 9, 11, 12 and 15 are costs taken from the budget and booked in
				// expenses[3].
				midlet.league.clubs[clubIdx].budget += -amount;
				midlet.league.clubs[clubIdx].expenses[3] += amount;
			} else
			if (itemId == 14) {
				// count is 3–7. Picks may repeat, and only players with injuryReturnDay -1 are
				// injured, so fewer than count players may be hit. playerCount must be above 0.
				int count = Math.abs(random.nextInt() % 5);
				count += 3;
				short players = midlet.league.clubs[clubIdx].playerCount;
				for (int n = 0; n < count; n++) {
					int pick = Math.abs(random.nextInt() % players);
					if (midlet.league.clubs[clubIdx].players[pick].injuryReturnDay == -1) {
						// Injured players return after count + 1 days, with injury type 19.
						midlet.league.clubs[clubIdx].players[pick].injuryReturnDay = (short) (count + 1 + midlet.league.day);
						midlet.league.clubs[clubIdx].players[pick].injuryType = 19;
						midlet.league.clubs[clubIdx].players[pick].setStatusFlag(1, true);
					}
				}

			}
			// Items 7 and 8 also replace the chairman, after the money change above. The region is
			// 1–4 and the rating 0–5.
			if (itemId == 7 || itemId == 8) {
				int region = 1 + Math.abs(random.nextInt() % 4);
				midlet.league.clubs[clubIdx].chairman = midlet.league.randomForenameForRegion(region) + " " + midlet.league.randomSurnameForRegion(region);
				midlet.league.clubs[clubIdx].rating = Math.abs(random.nextInt() % 6);
			}
		} else
		if (category == 9 && itemId == 0 && midlet.league.clubs[clubIdx].manager.boardConfidence < 60) {
			return false;
		}
		return true;
	}

	/**
	 * Applies player effects for categories 2 and 4 to the player whose id is in eventRecord[4],
	 * and manager effects for category 8. Returns false when the player is missing or a condition
	 * refuses the effect.
	 */
	public final boolean applyPlayerEffect(int category, int effectId, int clubIdx) {
		if (category == 2) {
			int slot;
			// eventRecord[4] must hold the player id as a decimal string. resetFields sets it to "0" so
			// parseInt does not throw.
			if ((slot = midlet.league.clubs[clubIdx].findPlayerIndexById(Integer.parseInt(eventRecord[4]))) == -1) {
				return false;
			}
			// Injury effects are refused while an injury is running, so an existing injury is never
			// shortened or overwritten.
			if ((effectId == 1 || effectId == 2 || effectId == 4 || effectId == 0) && midlet.league.clubs[clubIdx].players[slot].injuryReturnDay != -1) {
				return false;
			}
			if (effectId == 0) {
				// Options 0, 1 and 2 injure the player for 50, 10 and 20 days, with injury types
				// 23, 24 and 4.
				midlet.league.clubs[clubIdx].players[slot].injuryReturnDay = (short) (50 + midlet.league.day);
				midlet.league.clubs[clubIdx].players[slot].injuryType = 23;
				midlet.league.clubs[clubIdx].players[slot].setStatusFlag(1, true);
			} else
			if (effectId == 1) {
				midlet.league.clubs[clubIdx].players[slot].injuryReturnDay = (short) (10 + midlet.league.day);
				midlet.league.clubs[clubIdx].players[slot].injuryType = 24;
				midlet.league.clubs[clubIdx].players[slot].setStatusFlag(1, true);
			} else
			if (effectId == 2) {
				midlet.league.clubs[clubIdx].players[slot].injuryReturnDay = (short) (20 + midlet.league.day);
				midlet.league.clubs[clubIdx].players[slot].injuryType = 4;
				midlet.league.clubs[clubIdx].players[slot].setStatusFlag(1, true);
			} else
			if (effectId == 3) {
				midlet.league.clubs[clubIdx].players[slot].fanRating += 15;
				midlet.league.clubs[clubIdx].players[slot].mediaRating += 15;
			} else
			if (effectId == 4) {
				midlet.league.clubs[clubIdx].players[slot].morale += 20;
			}
		} else
		if (category == 4) {
			int slot;
			if ((slot = midlet.league.clubs[clubIdx].findPlayerIndexById(Integer.parseInt(eventRecord[4]))) == -1) {
				return false;
			}
			int modRecovery = 0;
			int modSellLevel = 0;
			// Category 4 moves the player's fanRating and mediaRating by the pair that effectId
			// picks. Option 5 and unlisted options change nothing.
			if (effectId == 0) {
				modRecovery = -10;
				modSellLevel = 5;
			} else
			if (effectId == 1) {
				modSellLevel = -10;
				modRecovery = -10;
			} else
			if (effectId == 2) {
				modRecovery = 5;
				modSellLevel = -15;
			} else
			if (effectId == 3 || effectId == 6) {
				modSellLevel = -5;
			} else
			if (effectId == 4) {
				modSellLevel = -15;
			} else
			if (effectId == 7) {
				// Option 7 needs the club to have at least one yellow card.
				if (midlet.league.clubs[clubIdx].yellowCards == 0) {
					return false;
				}
				modRecovery = -15;
				modSellLevel = -5;
			} else
			if (effectId == 8) {
				modRecovery = 5;
				modSellLevel = 10;
			}
			midlet.league.clubs[clubIdx].players[slot].fanRating += modRecovery;
			midlet.league.clubs[clubIdx].players[slot].mediaRating += modSellLevel;
		} else
		if (category == 8) {
			int healthChange = 0;
			int fatigueChange = 0;
			int moraleChange = 0;
			if (effectId == 0) {
				// Option 0 needs manager wealth above 5,000,000, and option 2 needs a transfer
				// profit of at least 20,000,000.
				if (midlet.league.clubs[viewedClubIndex].manager.wealth <= 5000000) {
					return false;
				}
				moraleChange = 10;
				fatigueChange = -2;
				healthChange = 2;
			} else
			if (effectId == 2) {
				if (midlet.league.clubs[clubIdx].manager.transferProfit < 20000000) {
					return false;
				}
				moraleChange--;
				fatigueChange = -2;
				healthChange = 4;
			}
			// The local names do not match the fields: healthChange goes to boardConfidence,
			// moraleChange to fanRating and fatigueChange to mediaRating.
			midlet.league.clubs[clubIdx].manager.boardConfidence += healthChange;
			midlet.league.clubs[clubIdx].manager.fanRating += moraleChange;
			midlet.league.clubs[clubIdx].manager.mediaRating += fatigueChange;
		}
		return true;
	}

    /**
     * Fills the message arguments for one event, applies its effect and, on success, stores the
     * day until which the option stays blocked. Returns false when the event cannot happen.
     */
    public final boolean applyEvent(int kind, int arg, int team) {
        // messageArgs[0] gets a random name for kinds 0, 1, 2, 4 and 8, to be used in the message
        // text.
        if (kind == 0 || kind == 2 || kind == 4 || kind == 8) {
            midlet.league.messageArgs[0] = randomName();
        }
        if (kind == 1 || kind == 0) {
            midlet.league.messageArgs[0] = randomName();
        }
        // Kind 6 option 7 names a new random chairman; other kind 6 options name the current one.
        if (kind == 6) {
            if (arg == 7) {
                midlet.league.messageArgs[4] = (new StringBuffer()).append(midlet.league.randomFirstName()).append(" ").append(midlet.league.randomSurname()).toString();
            } else {
                midlet.league.messageArgs[4] = midlet.league.clubs[team].chairman;
            }
        }
        int player = 0;
        // Kinds 2 and 4 act on a random player, whose name goes into messageArgs[5] and whose id
        // is kept in eventRecord[4].
        if (kind == 2 || kind == 4) {
            player = midlet.league.clubs[team].pickRandomPlayer();
            midlet.league.messageArgs[5] = midlet.league.clubs[team].players[player].getFullName();
        }
        // The club's own manager and name are the defaults, and kind 0 options replace them with a
        // rival's.
        midlet.league.messageArgs[2] = midlet.league.clubs[team].manager.name;
        midlet.league.messageArgs[3] = midlet.league.clubs[team].teamName;
        if (kind == 0) {
            if (arg == 2) {
                int rival = findClubOfStanding(0);
                // Rival-based events need a matching club and are refused from seasonWeek 38 on.
                if (rival == -1 || midlet.league.seasonWeek >= 38) {
                    return false;
                } else {
                    midlet.league.messageArgs[3] = midlet.league.clubs[rival].teamName;
                }
            } else if (arg == 4) {
                int rival = findClubOfStanding(5);
                if (rival == -1 || midlet.league.seasonWeek >= 38) {
                    return false;
                } else {
                    midlet.league.messageArgs[2] = midlet.league.clubs[rival].manager.name;
                    midlet.league.messageArgs[3] = midlet.league.clubs[rival].teamName;
                }
            } else if (arg == 6) {
                int rival = findClubOfStanding(1);
                if (rival == -1 || midlet.league.seasonWeek >= 38) {
                    return false;
                } else {
                    midlet.league.messageArgs[2] = midlet.league.clubs[rival].manager.name;
                    midlet.league.messageArgs[3] = midlet.league.clubs[rival].teamName;
                }
            } else if (arg == 8) {
                int rival = findClubOfStanding(1);
                if (rival == -1 || midlet.league.seasonWeek >= 38) {
                    return false;
                } else {
                    midlet.league.messageArgs[2] = midlet.league.clubs[rival].manager.name;
                    midlet.league.messageArgs[3] = midlet.league.clubs[rival].teamName;
                }
            } else {
                // Kind 0 options without a standing rule name any of the 20 clubs at random.
                int rival = Math.abs(random.nextInt() % 20);
                midlet.league.messageArgs[2] = midlet.league.clubs[rival].manager.name;
                midlet.league.messageArgs[3] = midlet.league.clubs[rival].teamName;
            }
        } else if (kind == 6) {
            if (arg == 1) {
                // Option 1 uses a tenth of a positive budget. Otherwise it uses 100,000, 200,000
                // or 300,000.
                if (midlet.league.clubs[team].budget > 0) {
                    int share = midlet.league.clubs[team].budget / 10;
                    midlet.league.messageArgs[8] = (new StringBuffer()).append("").append(share).toString();
                } else {
                    int amt = (Math.abs(random.nextInt() % 3) + 1) * 100000;
                    midlet.league.messageArgs[8] = (new StringBuffer()).append("").append(amt).toString();
                }
            } else if (arg >= 2 && arg <= 5 || arg == 8 || arg == 9) {
                // Options 2..5, 8 and 9 draw 500,000 to 4,900,000 in steps of 100,000.
                int units = Math.abs(random.nextInt() % 45);
                units += 5;
                midlet.league.messageArgs[8] = (new StringBuffer()).append("").append(units * 100000).toString();
            }
            // Option 7 takes half a positive budget floored to 100,000; for example a budget of
            // 3,450,000 gives 1,700,000.
            if (arg == 7) {
                if (midlet.league.clubs[team].budget > 0) {
                    // half the budget, rounded down to a multiple of 100000
                    int half = midlet.league.clubs[team].budget / 2;
                    half /= 100000;
                    half *= 100000;
                    midlet.league.messageArgs[8] = (new StringBuffer()).append("").append(half).toString();
                } else {
                    int amt = (Math.abs(random.nextInt() % 3) + 1) * 100000;
                    midlet.league.messageArgs[8] = (new StringBuffer()).append("").append(amt).toString();
                }
            }
            if (arg == 11) {
                midlet.league.messageArgs[8] = "200000";
            }
        }
        // Kinds 2..7 record the club index in eventRecord[3].
        if (kind >= 2 && kind <= 7) {
            eventRecord[3] = (new StringBuffer()).append("").append(team).toString();
        }
        if (kind == 2 || kind == 4) {
            eventRecord[4] = (new StringBuffer()).append("").append(midlet.league.clubs[team].players[player].id).toString();
        }
        boolean result = true;
        if (kind == 2 || kind == 4 || kind == 8) {
            result = applyPlayerEffect(kind, arg, team);
        } else if (kind == 6 || kind == 9) {
            // Kinds 6 and 9 take the amount from messageArgs[8], so that slot must hold a number
            // here.
            result = applyItemEffect(kind, arg, team, midlet.league.messageArgs[6], Integer.parseInt(midlet.league.messageArgs[8]));
        }
        if (result) {
            // Each stored value is the last day the option stays blocked; chooseEvent refuses it
            // while that day is >= the current day. E.g. at day 10 a kind 0 event blocks its
            // option through day 40.
            int lastDay = midlet.league.day;
            if (kind == 0) {
                midlet.league.blockPressOption(arg, lastDay + 30, false);
            } else if (kind == 1) {
                midlet.league.blockPressOption(arg, lastDay + 45, true);
            } else if (kind == 6) {
                midlet.league.clubs[team].blockEvent(arg, lastDay + 1440, false);
            } else if (kind == 7) {
                midlet.league.clubs[team].blockEvent(arg, lastDay + 270, true);
            } else if (kind == 8) {
                midlet.league.clubs[team].manager.setBlockedUntil(arg, lastDay + 180, false);
            } else if (kind == 9) {
                midlet.league.clubs[team].manager.setBlockedUntil(arg, lastDay + 100, true);
            }
        }
        return result;
    }

    /**
     * Draws an unused option of category kind and runs it through applyEvent, leaving the inbox
     * record in eventRecord. Titles sit at offset + choice and, for kinds 1, 4, 7 and 9, bodies
     * optionCount further on, e.g. kind 4 titles 20..28, bodies 29..37. Kinds 3 and 5 keep
     * optionCount 0, so the modulo below would throw.
     */
    public final boolean chooseEvent(int kind, int team) {
        int optionCount = 0;
        int count2 = 0;
        int offset = 0;
        // Text indices: kind 0 titles 0..9, kind 1 titles 10..12 and bodies 13..15, kind 2 titles
        // 16..19, kind 6 titles 38..53, kind 7 titles 54..56 and bodies 57..59, kind 8 titles
        // 60..62, kind 9 title 63 and body 64.
        if (kind == 0) {
            optionCount = 10;
            offset = 0;
        } else if (kind == 1) {
            optionCount = 3;
            offset = 10;
        } else if (kind == 2) {
            optionCount = 4;
            offset = 16;
        } else if (kind == 4) {
            optionCount = 9;
            offset = 20;
        } else if (kind == 6) {
            optionCount = 16;
            offset = 38;
        } else if (kind == 7) {
            optionCount = 3;
            offset = 54;
        } else if (kind == 8) {
            optionCount = 3;
            offset = 60;
        } else if (kind == 9) {
            optionCount = 1;
            offset = 63;
        }
        int choice = 0;
        int attempts = 0;
        // Draws until it finds an option not yet used for this club; after 19 rejected draws the
        // 20th attempt gives up.
        do {
            choice = Math.abs(random.nextInt() % optionCount);
            attempts++;
            if (attempts == 20) {
                return false;
            }
        } while (!isSlotFree(choice, kind));
        // usedOptions has room for two per kind, matching the two draws that advanceDay makes for
        // each club.
        usedOptions[kind][usedOptionCounts[kind]] = choice;
        usedOptionCounts[kind]++;
        // Before day 28 every kind 6 event becomes option 2..5.
        if (kind == 6 && midlet.league.day < 28) {
            choice = 2 + Math.abs(random.nextInt() % 4);
        }
        if (kind == 0) {
            if (midlet.league.pressStoryBlockedUntil[choice] >= midlet.league.day) {
                return false;
            }
        } else if (kind == 1) {
            if (midlet.league.pressQuestionBlockedUntil[choice] >= midlet.league.day) {
                return false;
            }
        } else if (kind == 6) {
            if (midlet.league.clubs[team].clubEventBlockedUntil[choice] >= midlet.league.day) {
                return false;
            }
            // Options 3..5 are checked against their own block days but applied as option 2.
            if (choice == 3 || choice == 4 || choice == 5) {
                choice = 2;
            }
        } else if (kind == 7) {
            if (midlet.league.clubs[team].incidentBlockedUntil[choice] >= midlet.league.day) {
                return false;
            }
        } else if (kind == 8) {
            if (midlet.league.clubs[team].manager.newsBlockedUntil[choice] >= midlet.league.day) {
                return false;
            }
        } else if (kind == 9) {
            if (midlet.league.clubs[team].manager.questionBlockedUntil[choice] >= midlet.league.day) {
                return false;
            }
        }
        if (applyEvent(kind, choice, team)) {
            if (team == midlet.league.userClubIndex) {
                // Only the user's club gets readable text; records for other clubs keep empty
                // titles and bodies.
                eventRecord[1] = getText(offset + choice);
                if (kind == 1 || kind == 4 || kind == 7 || kind == 9) {
                    eventRecord[2] = getText((offset + choice) + optionCount);
                } else {
                    eventRecord[2] = "";
                }
            } else {
                eventRecord[1] = "";
                eventRecord[2] = "";
            }
            eventRecord[0] = (new StringBuffer()).append("").append(kind).toString();
            // Kind 0 always records option 0; other kinds record the option drawn.
            if (kind != 0) {
                eventRecord[5] = (new StringBuffer()).append("").append(choice).toString();
            } else {
                eventRecord[5] = "0";
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false if slot was already drawn for category during the current club.
     */
    public final boolean isSlotFree(int slot, int category) {
        for (int i = 0; i < usedOptionCounts[category]; i++) {
            if (usedOptions[category][i] == slot) {
                return false;
            }
        }

        return true;
    }

    /**
     * Draws counts[category] events for each category of one club, skipping 3 and 5, which have no
     * options. It posts each result to the club's inbox and then clears the used-option lists for
     * the next club.
     */
    public final void processEvents(int team, int counts[]) {
        int index = 0;
        int index2 = 0;
        for (int category = 0; category < 10; category++) {
            if (category == 3 || category == 5) {
                continue;
            }
            for (int n = 0; n < counts[category]; n++) {
                boolean found = chooseEvent(category, team);
                // eventRecord[1] must be non-null here. An event is also posted when chooseEvent
                // failed but a title was left in eventRecord[1].
                if (eventRecord[1].compareTo("") != 0 || found) {
                    if (team != midlet.league.userClubIndex) {
                        eventRecord[1] = "";
                        eventRecord[2] = "";
                    }
                    // Kind, club, player id and option are parsed back from the strings kept in
                    // eventRecord.
                    midlet.league.clubs[team].inbox.add(Integer.parseInt(eventRecord[0]),
                                                       eventRecord[1],
                                                       eventRecord[2],
                                                       Integer.parseInt(eventRecord[3]),
                                                       Integer.parseInt(eventRecord[4]),
                                                       Integer.parseInt(eventRecord[5]));
                }

                // The record is reset after every draw, so no field carries into the next one.
                resetFields();
            }

        }

        for (int category = 0; category < 10; category++) {
            usedOptionCounts[category] = 0;
        }

    }

    /**
     * Runs one game day: daily updates, random events for all 20 clubs, handling of other clubs'
     * inboxes, then decides whether to stop for the player. Calls itself to skip days with no
     * events for the focus club.
     */
    public final void advanceDay() {
        resetFields();
        // The league's daily steps run first, before any random events.
        midlet.league.runDailyEvents();
        midlet.league.sendScoutReport();
        midlet.league.resolveOffers();
        // Counted before the news check; the skip rules below compare it with 3.
        emptyDayCount++;
        int tally1 = 0;
        int tally2 = 0;
        int tally3 = 0;
        int tally4 = 0;
        int tally5 = 0;
        int tally6 = 0;
        // roll two random event draws for every club
        for (int team = 0; team < 20; team++) {
            for (int k = 0; k < 10; k++) {
                eventCounts[k] = 0;
            }

            // The top roll for category 9 is 16, or 21 when the manager has attribute 0 or 3,
            // which widens its range from 2 values (15..16) to 7 (15..21).
            int cap;
            if (!midlet.league.clubs[team].manager.attributes[0] && !midlet.league.clubs[team].manager.attributes[3]) {
                cap = 16;
            } else {
                cap = 21;
            }
            int ceiling;
            // The smaller range between seasonWeek 5 and 42 makes every event likelier, e.g.
            // category 0 takes 6 rolls in 1250 instead of 6 in 1500.
            if (midlet.league.seasonWeek > 4 && midlet.league.seasonWeek < 43) {
                ceiling = 1250;
            } else {
                ceiling = 1500;
            }
            // Two rolls per club, each landing in at most one category. With ceiling 1500, roll 7
            // adds a category 1 event and roll 500 adds nothing.
            for (int trial = 0; trial < 2; trial++) {
                int roll;
                if ((roll = Math.abs(random.nextInt() % ceiling)) >= 0 && roll <= 5) {
                    eventCounts[0]++;
                } else if (roll >= 6 && roll <= 8) {
                    eventCounts[1]++;
                } else if (roll == 9) {
                    eventCounts[2]++;
                } else if (roll == 10) {
                    eventCounts[4]++;
                } else if (roll >= 11 && roll <= 12) {
                    eventCounts[6]++;
                } else if (roll == 13) {
                    eventCounts[7]++;
                } else if (roll == 14) {
                    eventCounts[8]++;
                } else if (roll >= 15 && roll <= cap) {
                    eventCounts[9]++;
                }
                // Before day 28 rolls 100..150 add a category 6 event on top of the first range.
                if (midlet.league.day < 28 && roll >= 100 && roll <= 150) {
                    eventCounts[6]++;
                }
            }

            processEvents(team, eventCounts);
        }

        // News for other clubs is handled at once and thrown away; only the viewed club keeps its
        // inbox for the player.
        for (int team = 0; team < 20; team++) {
            if (team == viewedClubIndex) {
                continue;
            }
            int eventCount = midlet.league.clubs[team].inbox.size();
            for (int j = 0; j < eventCount; j++) {
                handleEvent(team, j);
            }

            midlet.league.clubs[team].inbox.clear();
        }

        // When the match was offered, the day's events have already run and the stats screen opens
        // in mode 3 instead of the news.
        if (nextDayLabel.compareTo("Match") == 0 && matchOffered) {
            matchOffered = false;
            emptyDayCount = 0;
            statsCanvas.mode = 3;
            statsCanvas.resetWeek = true;
            statsCanvas.teamIndex = viewedClubIndex;
            midlet.display.setCurrent(statsCanvas);
            return;
        }
        // viewedClubIndex must be a valid club index by now; it starts at -1.
        int eventCount = midlet.league.clubs[viewedClubIndex].inbox.size();
        // The news count is fixed now, so nextNewsItem knows when the last item is read.
        setNewsCount(eventCount);
        int dayOfWeek = getDayOfWeek();
        boolean matchDay;
        // A match day stops the day chain unless today's match is already played
        // (matchPlayedToday).
        if ((matchDay = midlet.league.isMatchDay(dayOfWeek)) && !matchPlayedToday) {
            advancingDay = false;
            emptyDayCount = 0;
            repaint();
            serviceRepaints();
            return;
        }
        // A day with no news is skipped by moving the date on and recursing, up to two times. The
        // third empty day in a row stops with the date moved on.
        if (eventCount == 0 && emptyDayCount < 3) {
            menuResetPending = true;
            advanceDate();
            advancingDay = true;
            skippingEmptyDays = true;
            repaint();
            serviceRepaints();
            // takeTurn runs after advanceDate, with the new month, as in the other paths.
            midlet.league.takeTurn(currentMonth);
            advanceDay();
            repaint();
            serviceRepaints();
            return;
        }
        if (emptyDayCount == 3 && eventCount == 0) {
            advanceDate();
            midlet.league.takeTurn(currentMonth);
            System.gc();
            emptyDayCount = 0;
            advancingDay = true;
            repaint();
            serviceRepaints();
            return;
        }
        // With news waiting, the chain stops and the news screen opens on the first item.
        emptyDayCount = 0;
        advancingDay = true;
        menuResetPending = true;
        repaint();
        serviceRepaints();
        formationCanvas.profileShown = true;
        formationCanvas.repaint();
        newsShown = true;
        repaint();
    }

    public final String getText(int index) {
        return midlet.league.getMessage(index);
    }

    public final void advanceDate() {
        // The next seasonWeek, later reused as the loop counter.
        int nextSeasonWeek = midlet.league.seasonWeek + 1;
        // The season turns over on seasonWeek 54, day 6. Week 53, day 3 closes the season: the
        // bottom three clubs have their injury days capped, offers expire, and in year 8 the user
        // receives the career-ending item with action code 99.
        if (nextSeasonWeek == 54 && getDayOfWeek() == 6) {
            midlet.league.startNewSeason();
            updateLeagueRanks();
        } else if (nextSeasonWeek == 53 && getDayOfWeek() == 3) {
            int relegated[];
            for (relegated = midlet.league.findBottomThree(true), nextSeasonWeek = 0; nextSeasonWeek < 3; nextSeasonWeek++) {
                midlet.league.clubs[relegated[nextSeasonWeek]].capDaysOut(midlet.league.day);
            }

            midlet.league.expireOffers();
            if (midlet.league.year == 8) {
                midlet.league.clubs[midlet.league.userClubIndex].inbox.add(0, getText(103), "", 0, 0, 99);
            }
        }
        // At a month's last day the month changes; any other day just counts up.
        if (daysInMonth[currentMonth - 1] == dayOfMonth) {
            // Months 5, 6 and 7 give no monthly awards or month-end effects; the end of month 5,
            // the season's last, gives the yearly awards.
            if (currentMonth != 7 && currentMonth != 6 && currentMonth != 5) {
                showPeriodEvents(false);
                endOfMonthEffects();
            }
            if (currentMonth == 5) {
                showPeriodEvents(true);
            }
            // Month 12 becomes 0 and then 1 after the increment below, moving into the next year.
            if (currentMonth == 12) {
                currentMonth = 0;
                currentYear++;
            }
            dayOfMonth = 1;
            currentMonth++;
            // The free transfer count resets at every change of month.
            midlet.league.freeTransferCount = 0;
        } else {
            dayOfMonth++;
        }
    }

    /**
     * Posts three awards to the user's inbox: manager of the period from a club ranking, player of
     * the period, and the best player under 22. Each winner's manager awards or player level go up
     * by one.
     */
    public final void showPeriodEvents(boolean yearly) {
        int topTeam = -1;
        String period;
        if (yearly) {
            period = "Year";
        } else {
            period = "Month";
        }
        String monthName;
        if (currentMonth != 0) {
            int index = midlet.league.buildNameTable(35);
            monthName = midlet.league.nameTable[index + currentMonth - 1];
        } else {
            monthName = "December";
        }
        int args[];
        // Monthly awards rank clubs by form, highest first; yearly awards rank them by league
        // position.
        if (!yearly) {
            args = (new int[] {
                0, -1, -1
            });
        } else {
            args = (new int[] {
                6, -1, -1
            });
        }
        // The yearly ranking is by league position, so it runs from rank 0 (the top) down.
        buildRanking(0, args, yearly, false, false, 2);
        // Picks rank 0 with chance 3 in 6, rank 1 with 2 in 6 and rank 2 with 1 in 6.
        int rank = Math.abs(random.nextInt() % 6);
        if (rank == 0 || rank == 1 || rank == 2) {
            rank = 0;
        } else if (rank == 3 || rank == 4) {
            rank = 1;
        } else if (rank == 5) {
            rank = 2;
        }
        midlet.league.messageArgs[9] = period;
        midlet.league.messageArgs[8] = monthName;
        if ((topTeam = ranking[0][rank]) != -1) {
            midlet.league.messageArgs[7] = midlet.league.clubs[topTeam].manager.name;
            midlet.league.messageArgs[1] = midlet.league.clubs[topTeam].teamName;
            midlet.league.clubs[midlet.league.userClubIndex].inbox.add(0, getText(104), "", 0, 0, 0);
            midlet.league.clubs[topTeam].manager.awards++;
        }
        int args2[];
        if (!yearly) {
            args2 = (new int[] {
                0, -1, -1
            });
        } else {
            args2 = (new int[] {
                9, -1, -1
            });
        }
        // Players are ranked by average rating for a month and by history[0] for a year, highest
        // first.
        buildRanking(0, args2, false, false, false, 0);
        int attempts = 0;
        int index = 0;
        int rankB = 0;
        int minRank = 1;
        // Tries weighted ranks 0..3 (3, 2, 1 and 1 chances in 7) until an eligible player is
        // found, an empty rank is hit, or more than 10 attempts have passed.
        do {
            attempts++;
            int rankD = Math.abs(random.nextInt() % 7);
            if (rankD == 0 || rankD == 1 || rankD == 2) {
                rankD = 0;
            } else if (rankD == 3 || rankD == 4) {
                rankD = 1;
            } else if (rankD == 5) {
                rankD = 2;
            } else if (rankD == 6) {
                rankD = 3;
            }
            int slot = ranking[0][rankD];
            // Eligible means banMatches 0, injuryReturnDay -1 and appearances above half the club's
            // matchesPlayed.
            if ((index = ranking[1][rankD]) != -1 && slot != -1 && midlet.league.clubs[slot].players[index].banMatches == 0 && midlet.league.clubs[slot].players[index].injuryReturnDay == -1 && midlet.league.clubs[slot].players[index].appearances > midlet.league.clubs[slot].matchesPlayed / 2) {
                midlet.league.messageArgs[1] = midlet.league.clubs[slot].teamName;
                midlet.league.messageArgs[0] = midlet.league.clubs[slot].players[index].getFullName();
                midlet.league.clubs[midlet.league.userClubIndex].inbox.add(0, getText(105), "", 0, 0, 0);
                midlet.league.clubs[slot].players[index].level++;
                minRank = 0;
            }
            if (slot == -1 || index == -1 || attempts > 10) {
                minRank = 0;
            }
        } while (minRank != 0);
        index = -1;
        int slot;
        int rankD;
        int flag = 1;
        // walk the ranking until the first player younger than 22
        do {
            index++;
            slot = ranking[0][index];
            rankD = ranking[1][index];
            // An empty first place means no players were ranked, and no young player award is
            // given.
            if (index == 0 && rankD == -1) {
                flag = 0;
            } else {
                if (slot == -1 || midlet.league.clubs[slot].players[rankD].age < 22) {
                    flag = 0;
                }
                if (index == 19) {
                    slot = -1;
                    rankD = -1;
                    flag = 0;
                }
            }
        } while (flag == 1);
        if (slot != -1 && rankD != -1) {
            midlet.league.messageArgs[1] = midlet.league.clubs[slot].teamName;
            midlet.league.messageArgs[0] = midlet.league.clubs[slot].players[rankD].getFullName();
            midlet.league.clubs[midlet.league.userClubIndex].inbox.add(0, getText(106), "", 0, 0, 0);
            midlet.league.clubs[slot].players[rankD].level++;
        }
        // messageArgs[8] is reset to "0" after the awards.
        midlet.league.messageArgs[8] = "0";
    }

    /**
     * Builds a one-decimal figure from the first two characters: 75 gives "7.5", 754 also gives
     * "7.5", 1000 or more gives "10.0", and 0 gives "0.0". The appended spaces and dot keep the
     * second character present for one-digit values.
     */
    public final String formatRatio(int value) {
        String s = (new StringBuffer()).append("").append(value).append("   .").toString();
        if (value >= 1000) {
            return "10.0";
        }
        String units = null;
        String tenths = null;
        units = s.substring(0, 1);
        tenths = s.substring(1, 2);
        s = (new StringBuffer()).append(units).append(".").append(tenths).toString();
        if (s.substring(0, 1).compareTo("0") == 0) {
            s = "0.0";
        }
        return s;
    }

    /**
     * Ranks the clubs by fair play points, adjusts the money of the first and last clubs, runs the
     * board reviews except in month 8, and ends with two random player events.
     */
    public final void endOfMonthEffects() {
        int auctionArgs[] = new int[2];
        auctionArgs[0] = 11;
        auctionArgs[1] = -1;
        // The first flag negates the fair play points, so the club with the fewest points ranks
        // first. Zeros are kept, so all 20 clubs fill the table.
        buildRanking(0, auctionArgs, true, false, false, 2);
        int topTeam = ranking[0][0];
        int bottomTeam = ranking[0][19];
        String monthName = null;
        if (currentMonth != 0) {
            int index = midlet.league.buildNameTable(35);
            monthName = midlet.league.nameTable[index + currentMonth - 1];
        } else {
            monthName = "December";
        }
        if (topTeam != -1) {
            midlet.league.messageArgs[8] = monthName;
            midlet.league.messageArgs[1] = midlet.league.clubs[topTeam].teamName;
            midlet.league.clubs[midlet.league.userClubIndex].inbox.add(0, getText(108), "", 0, 0, 0);
            // The first club gains 100,000, booked in incomes[3]; the club in place 19 pays
            // 100,000, booked in expenses[1].
            midlet.league.clubs[topTeam].budget += 100000;
            midlet.league.clubs[topTeam].incomes[3] += 100000;
        }
        if (bottomTeam != -1) {
            midlet.league.messageArgs[1] = midlet.league.clubs[bottomTeam].teamName;
            midlet.league.clubs[midlet.league.userClubIndex].inbox.add(0, getText(109), "", 0, 0, 0);
            midlet.league.clubs[bottomTeam].budget -= 100000;
            midlet.league.clubs[bottomTeam].expenses[1] += 100000;
        }
        midlet.league.messageArgs[8] = "0";
        if (currentMonth != 8) {
            for (int i = 0; i < 20; i++) {
                applyBoardReaction(i);
            }

        }
        // Two random player events follow the monthly reviews.
        for (int i = 0; i < 2; i++) {
            performRandomEvent();
        }

    }

    /**
     * Sends a club its board or fan reviews on league position, finances and form, and adjusts the
     * manager's fan, board and team ratings for each. It may also sack the manager.
     */
    public final void applyBoardReaction(int club) {
        int scale = 0;
        boolean sacked = false;
        // leagueRank is 0-based from updateLeagueRanks, so rank < 4 covers the top four places.
        // Example: rank 9 gives scale 3, which standing 0 raises to 5 and standing 5 lowers to 1.
        int rank = midlet.league.clubs[club].leagueRank;
        if (rank < 4) {
            scale = 1;
        } else if (rank >= 4 && rank <= 7) {
            scale = 2;
        } else if (rank >= 8 && rank <= 10) {
            scale = 3;
        } else if (rank >= 11 && rank <= 13) {
            scale = 4;
        } else if (rank >= 14 && rank <= 17) {
            scale = 5;
        } else if (rank >= 18 && rank <= 20) {
            scale = 6;
        }
        // Standing shifts the scale: 0 adds 2, 1 adds 1, 3 and 4 subtract 1, 5 subtracts 2, and
        // 2 leaves it alone.
        short standing = midlet.league.clubs[club].standing;
        if (standing == 0) {
            scale += 2;
        } else if (standing == 1) {
            scale++;
        } else if (standing == 3) {
            scale--;
        } else if (standing == 4) {
            scale--;
        } else if (standing == 5) {
            scale -= 2;
        }
        // At standing 0 these ranks keep their low scale despite the +2 shift.
        if (standing == 0 && rank < 2) {
            scale = 1;
        }
        if (standing == 0 && rank == 3) {
            scale = 2;
        }
        // The scale is clamped to 1..5 before the trait may lower it again.
        if (scale > 5) {
            scale = 5;
        }
        if (scale < 1) {
            scale = 1;
        }
        int subject = -1;
        int flag = Math.abs(random.nextInt() % 2);
        String who;
        if (flag == 0) {
            who = "board";
        } else {
            who = "fans";
        }
        // Half the time a manager with attribute 4 gets the scale lowered by one.
        if (Math.abs(random.nextInt() % 2) == 0) {
            if (midlet.league.clubs[club].manager.attributes[4]) {
                scale--;
            }
        }
        int index = 0;
        // The scale picks the reply entry 1, 2, 3, 5 or 7. Only scale 5 adds an extra sentence,
        // chosen from four by the audience and a coin flip.
        if (scale <= 1) {
            index = 1;
        } else if (scale == 2) {
            index = 2;
        } else if (scale == 3) {
            index = 3;
        } else if (scale == 4) {
            index = 5;
        } else if (scale == 5) {
            index = 7;
            if (Math.abs(random.nextInt() % 2) == 0) {
                if (flag == 0) {
                    subject = 0;
                } else {
                    subject = 2;
                }
            } else if (flag == 0) {
                subject = 1;
            } else {
                subject = 3;
            }
        }
        // Position changes morale by -7 at scale 5, -2 at 4, 0 at 3, +1 at 2 and +2 at 1. A scale
        // of 0, reachable through attribute 4, gets reply 1 but no change.
        int morale = 0;
        if (scale == 5) {
            morale = -7;
        } else if (scale == 4) {
            morale = -2;
        } else if (scale == 2) {
            morale = 1;
        } else if (scale == 1) {
            morale = 2;
        }
        // Fan rating, board confidence and team rating all move by the same amount and are then
        // clamped to 0..100.
        midlet.league.clubs[club].manager.fanRating += morale;
        midlet.league.clubs[club].manager.boardConfidence += morale;
        midlet.league.clubs[club].manager.teamRating += morale;
        if (midlet.league.clubs[club].manager.fanRating > 100) {
            midlet.league.clubs[club].manager.fanRating = 100;
        }
        if (midlet.league.clubs[club].manager.fanRating < 0) {
            midlet.league.clubs[club].manager.fanRating = 0;
        }
        if (midlet.league.clubs[club].manager.boardConfidence > 100) {
            midlet.league.clubs[club].manager.boardConfidence = 100;
        }
        if (midlet.league.clubs[club].manager.boardConfidence < 0) {
            midlet.league.clubs[club].manager.boardConfidence = 0;
        }
        if (midlet.league.clubs[club].manager.teamRating > 100) {
            midlet.league.clubs[club].manager.teamRating = 100;
        }
        if (midlet.league.clubs[club].manager.teamRating < 0) {
            midlet.league.clubs[club].manager.teamRating = 0;
        }
        // Section 36 holds the review replies and section 37 the extra sentences.
        int base = midlet.league.buildNameTable(36);
        String reply = midlet.league.nameTable[base + index];
        String rankExtra = "";
        if (subject != -1) {
            base = midlet.league.buildNameTable(37);
            rankExtra = midlet.league.nameTable[base + subject];
        }
        midlet.league.messageArgs[1] = who;
        midlet.league.messageArgs[7] = reply;
        // messageArgs 1 and 7 are set just above, so message 234 names the audience and the reply.
        String msg = midlet.league.getMessage(234) + rankExtra;
        index = 0;
        subject = -1;
        // financeRating bands map to reply indexes. Only values above 3, -2 and -3 add an extra
        // sentence.
        int financeRating = midlet.league.clubs[club].financeRating;
        if (financeRating > 3) {
            index = 0;
            subject = 4;
        } else if (financeRating == 3) {
            index = 1;
        } else if (financeRating == 2) {
            index = 2;
        } else if (financeRating == 1) {
            index = 3;
        } else if (financeRating == 0) {
            index = 4;
        } else if (financeRating == -1) {
            index = 5;
        } else if (financeRating == -2) {
            index = 6;
            subject = 5;
        } else if (financeRating == -3) {
            index = 9;
            subject = 6;
        } else if (financeRating < -3) {
            index = 10;
        }
        base = midlet.league.buildNameTable(36);
        reply = midlet.league.nameTable[base + index];
        String financeExtra = "";
        if (subject != -1) {
            base = midlet.league.buildNameTable(37);
            financeExtra = midlet.league.nameTable[base + subject];
        }
        midlet.league.messageArgs[1] = who;
        midlet.league.messageArgs[7] = reply;
        String financeMessage = midlet.league.getMessage(235) + financeExtra;
        morale = 0;
        // A financeRating of exactly 0 leaves morale unchanged.
        if (financeRating < -2) {
            morale = -4;
        } else if (financeRating >= -2 && financeRating < 0) {
            morale = -2;
        } else if (financeRating > 0 && financeRating <= 2) {
            morale = 1;
        } else if (financeRating > 2) {
            morale = 1;
        }
        midlet.league.clubs[club].manager.fanRating += morale;
        midlet.league.clubs[club].manager.boardConfidence += morale;
        midlet.league.clubs[club].manager.teamRating += morale;
        // The form review uses formScore(true) and picks a new audience at random.
        int score = midlet.league.clubs[club].formScore(true);
        index = 0;
        subject = -1;
        flag = Math.abs(random.nextInt() % 2);
        if (flag == 0) {
            who = "board";
        } else {
            who = "fans";
        }
        if (score >= 15) {
            index = 0;
        } else if (score >= 12 && score < 15) {
            index = 1;
        } else if (score >= 10 && score < 12) {
            index = 2;
        } else if (score >= 7 && score < 10) {
            index = 3;
        } else if (score >= 5 && score < 7) {
            index = 5;
        } else if (score >= 2 && score < 5 && flag == 0) {
            index = 6;
            subject = 5;
        } else if (score >= 2 && score < 5 && flag == 1) {
            index = 6;
            subject = 7;
        } else if (score >= 2 && flag != 0) {
            if (score < 2 || flag == 1) {
                index = 9;
                subject = 8;
            }
        } else {
            index = 9;
            subject = 6;
        }
        // Form changes morale by -4 below 3, -2 for 3..4, 0 for 5..6, +1 for 7..8 and +2 for 9 or
        // more.
        morale = 0;
        if (score < 3) {
            morale = -4;
        } else if (score >= 3 && score < 5) {
            morale = -2;
        } else if (score > 6 && score <= 8) {
            morale = 1;
        } else if (score > 8) {
            morale = 2;
        }
        midlet.league.clubs[club].manager.fanRating += morale;
        midlet.league.clubs[club].manager.boardConfidence += morale;
        midlet.league.clubs[club].manager.teamRating += morale;
        base = midlet.league.buildNameTable(36);
        reply = midlet.league.nameTable[base + index];
        String formExtra = "";
        if (subject != -1) {
            base = midlet.league.buildNameTable(37);
            formExtra = midlet.league.nameTable[base + subject];
        }
        midlet.league.messageArgs[1] = who;
        midlet.league.messageArgs[7] = reply;
        String formMessage = midlet.league.getMessage(236) + formExtra;
        int pick;
        // Sacking risk: higher values make dismissal more likely
        index = 0;
        // The risk tops out at 5. Low form adds 2, financeRating of -3 or less adds 1, scale 5 adds
        // 2, and board confidence below 10 forces at least 5.
        if (score < 2) {
            index += 2;
        }
        if (financeRating <= -3) {
            index++;
        }
        if (scale == 5) {
            index += 2;
        }
        if (midlet.league.clubs[club].manager.boardConfidence < 10) {
            if (index < 5) {
                index = 5;
            }
        }
        // Confidence under 20 adds one only while the risk is under 3. Example: form 1,
        // financeRating -3 and scale 3 give risk 3, a 1 in 3 chance.
        if (midlet.league.clubs[club].manager.boardConfidence < 20) {
            if (index < 3) {
                index++;
            }
        }
        // The chance of a sacking is 1 in (6 - index). Index 1 gives 1 in 5, and index 5 makes it
        // certain. Index never exceeds 5, so the divisor is at least 1. Clubs with rating 0 are
        // never judged.
        if (index > 0) {
            if (midlet.league.clubs[club].rating > 0) {
                if ((pick = Math.abs(random.nextInt() % (6 - index))) == 0) {
                    midlet.league.messageArgs[1] = midlet.league.clubs[club].teamName;
                    String intro;
                    // The reason given follows financeRating: -3 or less blames finances,
                    // anything higher blames performance.
                    if (financeRating > -3) {
                        intro = " The board were unhappy with the teams performance.";
                    } else {
                        intro = " The board were unhappy with the financial state of the club.";
                    }
                    midlet.league.clubs[club].inbox.add(0, getText(110) + intro, "", 0, 0, 99);
                    sacked = true;
                    // The user's own club keeps its manager. Any other club gets a replacement
                    // manager, and the user is told about both changes.
                    if (club != midlet.league.userClubIndex) {
                        midlet.league.messageArgs[7] = midlet.league.clubs[club].manager.name;
                        midlet.league.clubs[midlet.league.userClubIndex].inbox.add(0, getText(111), "", 0, 0, 0);
                        // The outgoing manager is copied aside before configure overwrites the
                        // club's manager. The copy is later written into the pool slot.
                        midlet.league.scratchManager.name = midlet.league.clubs[club].manager.name;
                        midlet.league.scratchManager.age = midlet.league.clubs[club].manager.age;
                        midlet.league.scratchManager.style = midlet.league.clubs[club].manager.style;
                        midlet.league.scratchManager.formation = midlet.league.clubs[club].manager.formation;
                        midlet.league.scratchManager.wealth = midlet.league.clubs[club].manager.wealth;
                        midlet.league.scratchManager.awards = midlet.league.clubs[club].manager.awards;
                        midlet.league.scratchManager.transferProfit = midlet.league.clubs[club].manager.transferProfit;
                        // Pick a free manager to take over the club
                        do {
                            // At least one pool manager's name must be free, or this loop never
                            // ends.
                            pick = Math.abs(random.nextInt() % 15);
                        } while (!midlet.league.isNameFree(midlet.league.managers[pick].name));
                        // The chosen pool manager's traits, wealth, wage, age, name, style and
                        // formation are copied into the club's manager.
                        midlet.league.clubs[club].manager.configure(midlet.league.managers[pick].attributes, midlet.league.managers[pick].wealth, midlet.league.managers[pick].wage, midlet.league.managers[pick].age, midlet.league.managers[pick].name, 0, midlet.league.managers[pick].style, midlet.league.managers[pick].formation);
                        midlet.league.messageArgs[7] = midlet.league.clubs[club].manager.name;
                        midlet.league.clubs[midlet.league.userClubIndex].inbox.add(0, getText(112), "", 0, 0, 0);
                        // The new manager starts with board confidence, media rating and fan rating
                        // each in 45..54.
                        midlet.league.clubs[club].manager.boardConfidence = (short)(45 + Math.abs(random.nextInt() % 10));
                        midlet.league.clubs[club].manager.mediaRating = (short)(45 + Math.abs(random.nextInt() % 10));
                        midlet.league.clubs[club].manager.fanRating = (short)(45 + Math.abs(random.nextInt() % 10));
                        // The sacked manager takes the freed slot in the pool
                        midlet.league.managers[pick].name = midlet.league.scratchManager.name;
                        midlet.league.managers[pick].age = midlet.league.scratchManager.age;
                        midlet.league.managers[pick].style = midlet.league.scratchManager.style;
                        midlet.league.managers[pick].formation = midlet.league.scratchManager.formation;
                        midlet.league.managers[pick].wealth = midlet.league.scratchManager.wealth;
                        midlet.league.managers[pick].awards = midlet.league.scratchManager.awards;
                        midlet.league.managers[pick].transferProfit = midlet.league.scratchManager.transferProfit;
                    }
                } else {
                    // When the roll spares the manager, the user gets message 113 naming the club
                    // and its manager.
                    midlet.league.messageArgs[1] = midlet.league.clubs[club].teamName;
                    midlet.league.messageArgs[7] = midlet.league.clubs[club].manager.name;
                    midlet.league.clubs[midlet.league.userClubIndex].inbox.add(0, getText(113), "", 0, 0, 0);
                }
            }
        }
        // A sacked manager's club gets only the dismissal item; otherwise it receives the three
        // review messages.
        if (!sacked) {
            midlet.league.clubs[club].inbox.add(0, msg, "", 0, 0, 0);
            midlet.league.clubs[club].inbox.add(0, financeMessage, "", 0, 0, 0);
            midlet.league.clubs[club].inbox.add(0, formMessage, "", 0, 0, 0);
        }
    }

    /**
     * Picks one of the first five shortlisted players and, at most, gives them one event: a
     * mediaRating boost, a captain morale boost, or an injury from setInjuryBand with its
     * injuryReturnDay.
     */
    public final void performRandomEvent() {
        // With the first flag set, the average rating is negated, so the lowest-rated players who
        // qualify come first.
        buildRanking(0, new int[]{0, -1, -1}, true, false, false, 0);
        // A place from 0 to 4 is picked; with fewer than five ranked players it may be an empty -1
        // entry.
        int index = Math.abs(random.nextInt() % 5);
        int club = ranking[0][index];
        int player = ranking[1][index];
        // A -1 entry is an empty slot from buildRanking, so no event happens.
        if (club == -1 || player == -1) {
            return;
        }
        midlet.league.messageArgs[5] = midlet.league.clubs[club].players[player].getFullName();
        // Players with age above 30 get this branch one time in five.
        if (midlet.league.clubs[club].players[player].age > 30 && Math.abs(random.nextInt() % 5) == 0) {
            midlet.league.clubs[midlet.league.userClubIndex].inbox.add(0, midlet.league.getMessage(216), "", 0, 0, 0);
            midlet.league.clubs[club].players[player].mediaRating += 10;
        } else if (midlet.league.clubs[club].findPlayerIndexById(midlet.league.clubs[club].captainId) == player) {
            midlet.league.clubs[midlet.league.userClubIndex].inbox.add(0, midlet.league.getMessage(217), "", 0, 0, 0);
            midlet.league.clubs[club].players[player].morale += 7;
        } else if (Math.abs(random.nextInt() % 2) == 0) {
            // setInjuryBand turns a 0..99 roll into a number of days out and sets injuryBand,
            // whose name is read from section 0.
            int como = midlet.league.setInjuryBand(Math.abs(random.nextInt() % 100));
            int base = midlet.league.buildNameTable(0);
            midlet.league.messageArgs[3] = midlet.league.nameTable[base + midlet.league.injuryBand];
            midlet.league.clubs[midlet.league.userClubIndex].inbox.add(0, midlet.league.getMessage(218), "", 0, 0, 0);
            // injuryReturnDay is setInjuryBand's returned value plus the current day.
            midlet.league.clubs[club].players[player].injuryReturnDay = (short)(como + midlet.league.day);
            midlet.league.clubs[club].players[player].injuryType = (byte)midlet.league.injuryBand;
            midlet.league.clubs[club].players[player].setStatusFlag(1, true);
        }
    }

    /**
     * Cuts characters from the end until the small font width is below width, then removes one
     * leading space.
     */
    public final String truncateToWidth(String label, int width) {
        boolean flag = false;
        int j = label.length();
        // The loop ends only once the text is narrower than width, so width must exceed the width
        // of an empty string.
        do {
            if (smallFont.stringWidth(label) < width) {
                flag = true;
                continue;
            }
            j--;
            label = label.substring(0, j);
        } while (!flag);
        int k = label.length();
        String s = label.substring(0, 1);
        if (s.compareTo(" ") == 0) {
            label = label.substring(1, k);
        }
        return label;
    }

    /**
     * Given the part that fits (label1) and the rest (label2), returns label1 unchanged when the
     * break already falls at a space. Otherwise it cuts label1 after its last space, so "the big
     * do" with "g" gives "the big ". With no space at all, label1 is kept whole.
     */
    public final String fitWordBoundary(String label1, String label2) {
        int i = 0;
        boolean flag = false;
        i = label1.length();
        String s = label1.substring(i - 1, i);
        if (s.compareTo(" ") == 0) {
            return label1;
        }
        s = label2.substring(0, 1);
        if (s.compareTo(" ") == 0) {
            return label1;
        }
        // Step back to the last space; with none, keep the whole label
        i = label1.length();
        s = label1.substring(i - 1, i);
        do {
            if (s.compareTo(" ") != 0) {
                i--;
                if (i < 1) {
                    s = " ";
                    i = label1.length();
                } else {
                    s = label1.substring(i - 1, i);
                }
            } else {
                flag = true;
            }
        } while (!flag);
        String result = label1.substring(0, i);
        return result;
    }

    /**
     * For amounts of at least 1,000,000 it keeps the millions digits and adds a dot, the
     * hundred-thousands digit and "m", so 2,345,678 gives "2.3m". The digit at k - 6 must exist,
     * which needs at least six digits.
     */
    public final String formatDecimalMillions(int amount) {
        if (amount == 0) {
            return "0";
        }
        String s = "" + amount;
        int k = s.length();
        for (int l = 0; l < k; l++) {
            digitBuffer[l] = s.charAt(l);
        }
        // Replace the digits below the hundred-thousands with ".Nm"
        millionsSuffix[0] = '.';
        millionsSuffix[1] = digitBuffer[k - 6];
        millionsSuffix[2] = 'm';
        digitBuffer[k - 6] = millionsSuffix[0];
        digitBuffer[k - 5] = millionsSuffix[1];
        digitBuffer[k - 4] = millionsSuffix[2];
        digitBuffer[k - 3] = ' ';
        digitBuffer[k - 2] = ' ';
        digitBuffer[k - 1] = ' ';
        // trim removes the blanked tail along with any unused buffer characters at or below space,
        // such as the initial zeros.
        s = String.valueOf(digitBuffer).trim();
        String small = s.substring(0, 1);
        if (small.compareTo(".") == 0) {
            s = "0" + s;
        }
        return s;
    }

    /**
     * Returns a pound sign and a millions figure. Sizes under 100,000 give 0.0 plus the first
     * digit (45,000 is "£0.04m"); under 1,000,000 give 0. plus the first digit (450,000 is
     * "£0.4m"); under 10,000,000 give one decimal (2,345,678 is "£2.3m"); larger drops the last
     * six digits (12,500,000 is "£12m").
     */
    public final String formatMoney(int amount) {
        String result = "" + amount;
        if (amount < 100000 && amount > -100000 && amount != 0) {
            if (amount < 0) {
                return "\243-0.0" + result.substring(1, 2) + "m";
            } else {
                return "\2430.0" + result.substring(0, 1) + "m";
            }
        }
        // Zero skips the first branch and lands here as "£0.0m".
        if (amount < 1000000 && amount > -1000000) {
            if (amount < 0) {
                return "\243-0." + result.substring(1, 2) + "m";
            } else {
                return "\2430." + result.substring(0, 1) + "m";
            }
        }
        if (amount < 10000000 && amount > -10000000) {
            return "\243" + formatDecimalMillions(amount);
        } else {
            int k = result.length();
            return "\243" + result.substring(0, k - 6) + "m";
        }
    }

    /**
     * Drops the last three digits and adds "k": 12,345 gives "12k", and anything under 1,000,
     * negatives included, gives "0k".
     */
    public final String formatThousands(int amount) {
        if (amount < 1000) {
            return "0k";
        } else {
            String s = "" + amount;
            int k = s.length();
            return s.substring(0, k - 3) + "k";
        }
    }

    public final String formatDate(int dayNumber) {
        String result[] = new String[2];
        boolean leapYear = false;
        int dayOfYear = 0;
        // The leap year follows league.year, not currentYear.
        if (midlet.league.year % 4 == 0) {
            leapYear = true;
        }
        // Day numbers count from a fixed offset into the calendar year
        dayNumber += 196;
        if (leapYear) {
            dayOfYear = dayNumber % 366;
        } else {
            dayOfYear = dayNumber % 365;
        }
        // For example, dayNumber = 0 in a 365-day year gives dayOfYear = 196. Months 0 to 5 total
        // 181 days, so this is month index 6, day 16, "16th".
        int monthStart = 0;
        int month = 0;
        int monthNamesStart = 0;
        do {
            int days = daysInMonth[month];
            if (leapYear && month == 1) {
                days++;
            }
            // Exactly one month contains dayOfYear, so both result fields are set before the loop
            // ends.
            if (dayOfYear >= monthStart && dayOfYear < monthStart + days) {
                monthNamesStart = midlet.league.buildNameTable(35);
                result[0] = midlet.league.nameTable[monthNamesStart + month];
                result[1] = "" + (dayOfYear - monthStart + 1);
            }
            monthStart += days;
        } while (++month < 12);
        String s = result[0] + " " + result[1];
        // Days 11, 12 and 13 fall through to "th", as they should in English.
        if (result[1].compareTo("1") == 0 || result[1].compareTo("21") == 0 || result[1].compareTo("31") == 0) {
            return s + "st";
        } else if (result[1].compareTo("2") == 0 || result[1].compareTo("22") == 0) {
            return s + "nd";
        } else if (result[1].compareTo("3") == 0 || result[1].compareTo("23") == 0) {
            return s + "rd";
        } else {
            return s + "th";
        }
    }

    /**
     * Draws s in lines that fit length pixels, breaking at spaces through truncateToWidth and
     * fitWordBoundary, and moves down yJump per line. fontFace 1 is bold, 3 the header font and
     * others the small font, and 2 centres each line on x. Returns the y below the last line, or y
     * unchanged for empty text.
     */
    public final int drawWrappedText(String s, int length, int x, int y, int yJump, Graphics g, int fontFace) {
        String t = " ";
        g.setFont(smallFont);
        if (fontFace == 1) {
            g.setFont(boldFont);
        } else if (fontFace == 3) {
            g.setFont(headerFont);
        }
        int remaining = 0;
        if (s.compareTo("") != 0) {
            remaining = s.length();
            do {
                if (t.length() != 0) {
                    String rest;
                    // "|" is a one-character marker meaning the whole rest fits, so the final-line
                    // branch below draws it.
                    if (g.getFont().stringWidth(s) < length) {
                        t = s;
                        rest = "|";
                    } else {
                        t = truncateToWidth(s, length);
                        rest = s.substring(t.length(), remaining);
                    }
                    if (rest.length() < 2) {
                        int lineLength = t.length();
                        String lead = t.substring(0, 1);
                        if (lead.compareTo(" ") == 0) {
                            t = t.substring(1, lineLength);
                        }
                        if (fontFace == 2) {
                            g.drawString(t, x - g.getFont().stringWidth(t) / 2, y, Graphics.TOP | Graphics.LEFT);
                        } else {
                            g.drawString(t, x, y, Graphics.TOP | Graphics.LEFT);
                        }
                    } else {
                        // Lines that do not fit are cut back to a word boundary, and the drawn
                        // part is removed from the front of s.
                        t = fitWordBoundary(t, rest);
                        if (fontFace == 2) {
                            g.drawString(t, x - g.getFont().stringWidth(t) / 2, y, Graphics.TOP | Graphics.LEFT);
                        } else {
                            g.drawString(t, x, y, Graphics.TOP | Graphics.LEFT);
                        }
                        s = s.substring(t.length(), remaining);
                    }
                    // remaining counts the characters not yet drawn. The loop stops once one or
                    // none are left.
                    remaining -= t.length();
                    y += yJump;
                } else {
                    remaining = 0;
                }
            } while (remaining > 1);
        }
        return y;
    }

    /**
     * Returns s when it fits, otherwise its longest prefix narrower than length, or "" when not
     * even one character fits.
     */
    public final String fitPrefixToWidth(int length, String s) {
        String result = "";
        int dc = 0;
        String t = s;
        if (smallFont.stringWidth(t) < length) {
            result = t;
        } else {
            dc = s.length();
            do {
                if (smallFont.stringWidth(s.substring(0, dc)) < length) {
                    result = s.substring(0, dc);
                    dc = 0;
                }
                dc--;
            } while (dc > 0);
        }
        return result;
    }

    /**
     * Tries "First Last", then "F. Last", then the longest prefix of the surname that fits, and
     * returns "" if not even one letter fits.
     */
    public final String fitNameToWidth(String firstName, String lastName, int length, boolean bold, Graphics g) {
        if (!bold) {
            g.setFont(smallFont);
        } else {
            g.setFont(boldFont);
        }
        int prefixLength = 0;
        String fitted = "";
        String candidate = "";
        candidate = firstName + " " + lastName;
        if (g.getFont().stringWidth(candidate) < length) {
            fitted = candidate;
        } else {
            candidate = firstName.substring(0, 1) + ". " + lastName;
            if (g.getFont().stringWidth(candidate) < length) {
                fitted = candidate;
            } else {
                prefixLength = lastName.length();
                do {
                    if (g.getFont().stringWidth(lastName.substring(0, prefixLength)) < length) {
                        fitted = lastName.substring(0, prefixLength);
                        prefixLength = 0;
                    }
                    prefixLength--;
                } while (prefixLength > 0);
            }
        }
        return fitted;
    }

    /**
     * Maps a day count to a label from section 34. 1 gives entry 0 and 2..6 give "N days". Bands
     * ending at 12, 19, 26, 35, 65, 84, 124, 164, 194, 214 and 244 give entries 1..11, and 245 or
     * more gives entry 12. Zero or negative gives "N/A".
     */
    public final String formatDuration(int total) {
        int index = midlet.league.buildNameTable(34);
        int labelIndex = 0;
        if (total == 1) {
            labelIndex = 0;
        } else if (total > 1 && total < 7) {
            return total + " days";
        } else if (total >= 7 && total < 13) {
            labelIndex = 1;
        } else if (total >= 13 && total < 20) {
            labelIndex = 2;
        } else if (total >= 20 && total < 27) {
            labelIndex = 3;
        } else if (total >= 27 && total < 36) {
            labelIndex = 4;
        } else if (total >= 36 && total < 66) {
            labelIndex = 5;
        } else if (total >= 66 && total < 85) {
            labelIndex = 6;
        } else if (total >= 85 && total < 125) {
            labelIndex = 7;
        } else if (total >= 125 && total < 165) {
            labelIndex = 8;
        } else if (total >= 165 && total < 195) {
            labelIndex = 9;
        } else if (total >= 195 && total < 215) {
            labelIndex = 10;
        } else if (total >= 215 && total < 245) {
            labelIndex = 11;
        } else if (total >= 245) {
            labelIndex = 12;
        } else {
            return "N/A";
        }
        return midlet.league.nameTable[index + labelIndex];
    }

    /**
     * Fills ranking with the top 20 players (key 0), managers (key 1) or clubs (key 2) by packed
     * criteria. The three flags negate the first, second and third criterion. clubIndex is passed
     * to rankPlayers as its position filter.
     */
    public final void buildRanking(int clubIndex, int args[], boolean flag, boolean flag1, boolean flag2, int key) {
        boolean toInclude[] = new boolean[3];
        toInclude[0] = flag;
        toInclude[1] = flag1;
        toInclude[2] = flag2;
        // Both rows start at -1, so places that stay empty read as -1.
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 20; j++) {
                ranking[i][j] = -1;
            }
        }
        if (key == 0) {
            rankPlayers(clubIndex, args, toInclude);
        } else if (key == 1) {
            rankManagers(args, toInclude);
        } else if (key == 2) {
            rankClubs(args, toInclude);
        }
        // Only clubs get their ties ordered by team name.
        if (key == 2) {
            sortEntries();
        }
        // Clubs always come from candidateTable row 3. Players from row 4 are copied only for key 0, so
        // other keys leave shortlist row 1 at -1.
        for (int i = 0; i < 20; i++) {
            ranking[0][i] = candidateTable[3][i];
            if (key == 0) {
                ranking[1][i] = candidateTable[4][i];
            }
        }
    }

/**
 * Swaps all five rows of the two places so scores and indices stay together.
 */
public final void swapEntries(int first, int second)
{
	for(int row = 0; row < 5; row++)
	{
		int temp = candidateTable[row][first];
		candidateTable[row][first] = candidateTable[row][second];
		candidateTable[row][second] = temp;
	}
}
// bubble sort that orders entries with equal scores by team name
public final void sortEntries()
{
	boolean changed;
	do 
	{
		changed = false;
		for (int idx = 0; idx < 19; idx++) 
		{
			// Only neighbours with equal scores are swapped, so the score order from insertEntry
			// is kept. Passes repeat until one makes no swap.
			if (candidateTable[0][idx] == candidateTable[0][idx + 1] && compareNames(candidateTable[3][idx], candidateTable[3][idx + 1])) 
			{
				swapEntries(idx, idx + 1);
				changed = true;
			}
		}
	}while(changed != false);
}
// alphabetical comparison by team name
public final boolean compareNames(int indexA, int indexB)
{
	if(indexA == -1 || indexB == -1)
		return false;
	else if(midlet.league.clubs[indexA].teamName.compareTo(midlet.league.clubs[indexB].teamName) > 0)
		return true;
	else
		return false;
}
/**
 * Scans every player of all 20 clubs, filters by position group and appearances, packs up to three
 * criteria into one score and keeps the best 20 in candidateTable.
 */
public final void rankPlayers(int positionFilter, int[] sortFields, boolean[] descendingFlags)
{
	rankedCount = 0;
	for(int row = 0; row < 20; row++) 
	{
		// Clearing scores to -999,999,999 lets any real score enter an empty place.
		candidateTable[4][row] = -1;
		candidateTable[0][row] = -999999999;
	}
	for(int clubIndex = 0; clubIndex < 20; clubIndex++) 
	{
		for(int playerIndex = 0; playerIndex < midlet.league.clubs[clubIndex].playerCount; playerIndex++)
		{
			boolean includeFlag = false;
			// position filter logic
			if(positionFilter == 0)
			{
				// Filter 0 takes every player, 1..4 take position groups 0..3, 5 takes groups 2
				// and 3, and any other filter takes none.
				includeFlag = true;
			} 
			else if(positionFilter == 1)
			{
				if(midlet.league.clubs[clubIndex].players[playerIndex].getPositionGroup() == 0)
					includeFlag = true;
			} 
			else if(positionFilter == 2)
			{
				if(midlet.league.clubs[clubIndex].players[playerIndex].getPositionGroup() == 1)
					includeFlag = true;
			} 
			else if(positionFilter == 3)
			{
				if(midlet.league.clubs[clubIndex].players[playerIndex].getPositionGroup() == 2)
					includeFlag = true;
			} 
			else if(positionFilter == 4)
			{
				if(midlet.league.clubs[clubIndex].players[playerIndex].getPositionGroup() == 3)
					includeFlag = true;
			} 
			else if(positionFilter == 5)
			{
				if(midlet.league.clubs[clubIndex].players[playerIndex].getPositionGroup() == 3 || midlet.league.clubs[clubIndex].players[playerIndex].getPositionGroup() == 2)
					includeFlag = true;
			}
			// players with no appearances are never listed; some criteria also need appearances in
			// at least half the club's matches
			if(midlet.league.clubs[clubIndex].players[playerIndex].appearances == 0)
				includeFlag = false;
			else if((sortFields[0] == 0 || sortFields[0] == 6 || sortFields[0] == 9) && midlet.league.clubs[clubIndex].players[playerIndex].appearances < midlet.league.clubs[clubIndex].matchesPlayed / 2)
				includeFlag = false;
			if(includeFlag == true)
			{
				boolean excludeFlag = false;
				int score = 0;
				for(int sortIndex = 0; sortIndex < 3; sortIndex++)
				{
					int criterion = 0;
					if(sortFields[sortIndex] == 0)
						criterion = midlet.league.clubs[clubIndex].players[playerIndex].averageRating;
					else if(sortFields[sortIndex] == 1)
						criterion = midlet.league.clubs[clubIndex].players[playerIndex].appearances;
					else if(sortFields[sortIndex] == 2)
						criterion = midlet.league.clubs[clubIndex].players[playerIndex].age;
					else if(sortFields[sortIndex] == 3)
						criterion = midlet.league.clubs[clubIndex].players[playerIndex].goals;
					else if(sortFields[sortIndex] == 4)
						criterion = midlet.league.clubs[clubIndex].players[playerIndex].assists;
					else if(sortFields[sortIndex] == 5)
						criterion = midlet.league.clubs[clubIndex].players[playerIndex].blocks;
					else if(sortFields[sortIndex] == 6)
						criterion = midlet.league.clubs[clubIndex].players[playerIndex].goalsConceded;
					else if(sortFields[sortIndex] == 7)
						criterion = midlet.league.clubs[clubIndex].players[playerIndex].seasonManOfMatch;
					else if(sortFields[sortIndex] == 8)
						criterion = 0;
					else if(sortFields[sortIndex] == 9)
						criterion = midlet.league.clubs[clubIndex].players[playerIndex].history[0];
					else if(sortFields[sortIndex] == 10)
						criterion = midlet.league.clubs[clubIndex].players[playerIndex].yellowCards;
					else if(sortFields[sortIndex] == 11)
						criterion = midlet.league.clubs[clubIndex].players[playerIndex].redCards;
					else
						criterion = 0;
					if(descendingFlags[sortIndex])
						criterion = -criterion;
					// Criteria are packed as first*1000000 + second*1000 + third. For example,
					// rating 75, appearances 90 and age 24 give 75090024. Lower fields of 1000 or
					// more in magnitude spill into the field above.
					if(sortIndex == 0)
					{
						// A zero first criterion excludes the player unless the first flag is set,
						// in which case zeros stay in.
						if(criterion == 0 && descendingFlags[0] != true)
							excludeFlag = true;
						else
							score += criterion * 1000000;
					} 
					else if(sortIndex == 1)
						score += criterion * 1000;
					else
						score += criterion;
				}

				int tableIndex;
				// A player is inserted only when the score reaches the current 20th place and the
				// first criterion did not exclude him.
				if((tableIndex = findInsertIndex(score)) != -1)
				{
					if(excludeFlag == false)
					{
						insertEntry(tableIndex, score, clubIndex, playerIndex);
						rankedCount++;
					}
				}
			}
		}
	}
}
// find index in candidate table where a new score should be inserted
public final int findInsertIndex(int score)
{
	int result = -1;
	// Ties go below existing equal scores, except at the top, where an equal score takes place 0.
	// Example: with 90, 80, 70 stored, a new 80 goes to index 2. -1 means below place 19.
	if(score >= candidateTable[0][19])
	{
		if(score >= candidateTable[0][0])
			result = 0;
		else
		{
			for(int scan = 18; scan >= 0; scan--)
			{
				if(score > candidateTable[0][scan])
					continue;
				result = scan + 1;
				break;
			}

		}
	}
	return result;
}
// shifts table entries down at index and places new record in the vacated slot
public final void insertEntry(int index, int score, int clubIndex, int playerIndex)
{
	// Shifts rows 0, 3 and 4 down one place from index and drops place 19; rows 1 and 2 do not
	// move.
	for(int shiftIdx = 18; shiftIdx >= index; shiftIdx--)
	{
		candidateTable[0][shiftIdx + 1] = candidateTable[0][shiftIdx];
		candidateTable[3][shiftIdx + 1] = candidateTable[3][shiftIdx];
		candidateTable[4][shiftIdx + 1] = candidateTable[4][shiftIdx];
	}
	candidateTable[0][index] = score;
	candidateTable[3][index] = clubIndex;
	candidateTable[4][index] = playerIndex;
}
/**
 * Ranks the 20 clubs' managers. Only sortFields[0] and sortFields[1] are read, packed as first ×
 * 1,000,000 plus second × 1,000.
 */
public final void rankManagers(int[] sortFields, boolean[] descendingFlags)
{
	rankedCount = 0;
	for(int index = 0; index < 20; index++)
	{
		candidateTable[3][index] = -1;
		candidateTable[0][index] = -999999999;
	}

	for(int clubIndex = 0; clubIndex < 20; clubIndex++) 
	{
		boolean excludeFlag = false;
		int score = 0;
		// Wage is divided by 100 and money amounts by 100,000 to keep the values small enough for
		// the packing.
		for(int index = 0; index < 2; index++)
		{
			int value = 0;
			if(sortFields[index] == 0)
				value = midlet.league.clubs[clubIndex].manager.countAttributes();
			else if(sortFields[index] == 1)
				value = midlet.league.clubs[clubIndex].manager.wage / 100;
			else if(sortFields[index] == 2)
				value = midlet.league.clubs[clubIndex].manager.transferProfit / 100000;
			else if(sortFields[index] == 3)
				value = midlet.league.clubs[clubIndex].manager.wealth / 100000;
			else if(sortFields[index] == 4)
				value = midlet.league.clubs[clubIndex].manager.boardConfidence;
			else if(sortFields[index] == 5)
				value = midlet.league.clubs[clubIndex].manager.wins;
			else if(sortFields[index] == 6)
				value = midlet.league.clubs[clubIndex].manager.draws;
			else if(sortFields[index] == 7)
				value = midlet.league.clubs[clubIndex].manager.losses;
			else if(sortFields[index] == 8)
				value = midlet.league.clubs[clubIndex].manager.gamesPlayed;
			else if(sortFields[index] == 9)
				value = midlet.league.clubs[clubIndex].manager.awards;
			else if(sortFields[index] == 10)
				value = midlet.league.clubs[clubIndex].manager.goalDifference;
			else if(sortFields[index] == 11)
				value = midlet.league.clubs[clubIndex].manager.age;
			else
				value = 0;
			if(descendingFlags[index])
				value = -value;
			if(index == 0)
			{
				if(value == 0 && descendingFlags[0] != true)
					excludeFlag = true;
				else
					score += value * 1000000;
			} 
			else if(index == 1)
				score += value * 1000;
			else
				score += value;
		}

		int tableIndex;
		if((tableIndex = findInsertIndex(score)) != -1)
		{
			if(excludeFlag == false)
			{
				insertEntry(tableIndex, score, clubIndex, -1);
				rankedCount++;
			}
		}
	}
}
/**
 * Ranks the 20 clubs on two criteria with the same packing as rankManagers.
 */
public final void rankClubs(int[] sortFields, boolean[] descendingFlags)
{
	rankedCount = 0;
	for(int index = 0; index < 20; index++)
	{
		candidateTable[3][index] = -1;
		candidateTable[0][index] = -99999999;
	}
	for(int clubIndex = 0; clubIndex < 20; clubIndex++) 
	{
		boolean excludeFlag = false;
		int score = 0;
		for(int index = 0; index < 2; index++)
		{
			int value = 0;
			if(sortFields[index] == 0)
				value = midlet.league.clubs[clubIndex].formScore(false);
			else if(sortFields[index] == 1)
				value = midlet.league.clubs[clubIndex].wins;
			else if(sortFields[index] == 2)
				value = midlet.league.clubs[clubIndex].draws;
			else if(sortFields[index] == 3)
				value = midlet.league.clubs[clubIndex].stadiumCapacity / 100;
			else if(sortFields[index] == 4)
				value = midlet.league.clubs[clubIndex].averageAttendance() / 100;
			else if(sortFields[index] == 5)
				value = midlet.league.clubs[clubIndex].averageAge();
			else if(sortFields[index] == 6)
				value = midlet.league.clubs[clubIndex].leagueRank;
			else if(sortFields[index] == 7)
				value = midlet.league.clubs[clubIndex].playerCount;
			else if(sortFields[index] == 8)
				value = midlet.league.clubs[clubIndex].goalsFor;
			else if(sortFields[index] == 9)
				value = midlet.league.clubs[clubIndex].goalsAgainst;
			else if(sortFields[index] == 10)
				value = midlet.league.clubs[clubIndex].mediaRating;
			else if(sortFields[index] == 11)
				value = midlet.league.clubs[clubIndex].fairPlayPoints;
			else if(sortFields[index] == 12)
				value = midlet.league.clubs[clubIndex].goalsFor - midlet.league.clubs[clubIndex].goalsAgainst;
			else if(sortFields[index] == 13)
				value = midlet.league.clubs[clubIndex].points;
			else if(sortFields[index] == 14)
				value = midlet.league.clubs[clubIndex].recentResults[4];
			else
				value = 0;
			if(descendingFlags[index])
				value = -value;
			if(index == 0)
			{
				// A zero first value excludes the club unless it is negated or the field is 0, 1
				// or 13 (form, wins, points). That keeps every club in a points table even on zero
				// points.
				if(value == 0 && descendingFlags[0] != true && sortFields[0] != 0 && sortFields[0] != 1 && sortFields[0] != 13)
					excludeFlag = true;
				else
					score += value * 1000000;
			} 
			else if(index == 1)
				score += value * 1000;
			else
				score += value;
		}

		int tableIndex;
		if((tableIndex = findInsertIndex(score)) != -1)
		{
			if(excludeFlag == false)
			{
				insertEntry(tableIndex, score, clubIndex, -1);
				rankedCount++;
			}
		}
	}
}
public final void drawLabels(String leftLabel, String rightLabel, String centreLabel, Graphics g)
{
	// text colour depends on the colour mode
	if(colorMode == 1)
		g.setColor(0, 0, 0);
	else
		g.setColor(255, 255, 255);
	// The first label is anchored at its top right and the second at its top left, so the first
	// starts at x 0 and the second ends at x 176.
	g.setFont(headerFont);
	// label ending at its own width, at the left edge
	if(leftLabel.compareTo("") != 0)
		g.drawString(leftLabel, headerFont.stringWidth(leftLabel), (208 - headerFontHeight) + 3, Graphics.TOP | Graphics.RIGHT);
	// label ending at the right edge
	if(rightLabel.compareTo("") != 0)
		g.drawString(rightLabel, 176 - headerFont.stringWidth(rightLabel), (208 - headerFontHeight) + 3, Graphics.TOP | Graphics.LEFT);
	g.setFont(headerFont);
	// centred label in the small font
	if(centreLabel.compareTo("") != 0)
	{
		g.setFont(smallFont);
		// The centre label is centred on x 88 and sits at the bottom edge in the small font.
		g.drawString(centreLabel, 88 - smallFont.stringWidth(centreLabel) / 2, (208 - smallFontHeight) + 3, Graphics.TOP | Graphics.LEFT);
	}
}
public final void drawTitleBar(int fillColor, int textColor, String title, Graphics g, int offsetY, int barHeight)
{
	// framed title bar with a centred title
	g.setColor(fillColor);
	g.fillRect(0, 0, 176, barHeight);
	g.setColor(0);
	// A black outer frame and an inner frame in the unselected menu colour edge the bar.
	g.drawRect(0, 0, 175, barHeight + 1);
	g.setColor(0x4D4CAB);
	g.drawRect(1, 1, 174, barHeight - 1);
	g.setColor(textColor);
	g.setFont(boldFont);
	// Centres the title on y 16, e.g. boldFontHeight 14 puts its top at 9 before offsetY is
	// subtracted.
	g.drawString(title, 88 - boldFont.stringWidth(title) / 2, (16 - boldFontHeight / 2) - offsetY, Graphics.TOP | Graphics.LEFT);
}
// returns the text label for a value of the given criterion
public final String getRankLabel(int rank, int selectedField)
{
	String label = "";
	if(selectedField == -1)
		return "N/A";
	if(rank == -1)
		return "Doesn't Matter";
	// Section 15 holds the labels of all fields in one run: field 0 from offset 0, 1 and 3 from 4,
	// 2 from 7, 4 and 6 from 12, 5 from 16, and 7 from 21. Any other field gives "".
	int offsetRank = midlet.league.buildNameTable(15);
	if(selectedField == 0)
	{
		if(rank >= 0 || rank < 4)
			label = midlet.league.nameTable[offsetRank + rank + 0];
		else
			label = "";
	} 
	else if(selectedField == 1 || selectedField == 3)
	{
		if(rank >= 0 || rank < 3)
			label = midlet.league.nameTable[offsetRank + rank + 4];
		else
			label = "";
	} 
	else if(selectedField == 2)
	{
		if(rank >= 0 || rank < 5)
			label = midlet.league.nameTable[offsetRank + rank + 7];
		else
			label = "";
	} 
	else if(selectedField == 4 || selectedField == 6)
	{
		if(rank >= 0 || rank < 4)
			label = midlet.league.nameTable[offsetRank + rank + 12];
		else
			label = "";
	} 
	else if(selectedField == 5)
	{
		if(rank >= 0 || rank < 4)
			label = midlet.league.nameTable[offsetRank + rank + 16];
		else
			label = "";
	} 
	else if(selectedField == 7)
	{
		if(rank >= 0 || rank < 6)
			label = midlet.league.nameTable[offsetRank + rank + 21];
		else
			label = "";
	}
	return label;
}
// draw a closed polygon outline through the given points
final void drawPolygonOutline(Graphics g, int xAxis[], int yAxis[])
{
	// Draws each edge, then closes the last point back to the first, so a four-point box gives
	// four lines.
	int axisSize = xAxis.length - 1;
	for(int idx = 0; idx < axisSize; idx++)
		g.drawLine(xAxis[idx], yAxis[idx], xAxis[idx + 1], yAxis[idx + 1]);

	g.drawLine(xAxis[axisSize], yAxis[axisSize], xAxis[0], yAxis[0]);
}
// fill a polygon in the current colour
public final void fillPolygonShape(Graphics g, int xAxis[], int yAxis[])
{
	int length = xAxis.length;
	// The loop covers every index, so each pair is exchanged twice, once from each end, and both
	// arrays are back in their original order when fillPolygon reads them.
	for(int idx = 0; idx < length; idx++)
	{
		int tempX = xAxis[length - idx - 1];
		xAxis[length - idx - 1] = xAxis[idx];
		xAxis[idx] = tempX;
		int tempY = yAxis[length - idx - 1];
		yAxis[length - idx - 1] = yAxis[idx];
		yAxis[idx] = tempY;
	}
	directGraphics = DirectUtils.getDirectGraphics(g);
	// DirectGraphics takes an ARGB colour, so adding 0xff000000 makes the current RGB colour fully
	// opaque.
	directGraphics.fillPolygon(xAxis, 0, yAxis, 0, xAxis.length, 0xff000000 + g.getColor());
}
// fill a triangle in the current colour
public final void fillTriangleShape(Graphics g, int x1, int y1, int x2, int y2, int x3, int y3)
{
	// Same opaque-colour conversion as fillPolygonShape, for a single triangle.
	directGraphics = DirectUtils.getDirectGraphics(g);
	directGraphics.fillTriangle(x1, y1, x2, y2, x3, y3, 0xff000000 + g.getColor());
}

// store the sound setting and the manager score in records 4 and 5
public final void saveSettings()
{
    // Read before openStore, as saveGame does: readSavedManagerScore opens and closes the store
    // itself, and the emulator keeps no count of opens, so a read in between leaves recordStore
    // closed.
    int storedPoints = readSavedManagerScore();
    openStore();

    try
    {
        int numRecords = recordStore.getNumRecords();

        // a fresh store gets its five header records
        if (numRecords == 0)
        {
            // A new store gets five 3-byte placeholder records, so records 4 and 5 exist before
            // setRecord writes to them.
            byte[] emptyRecord = new byte[3];

            // storeRecordCount was just set by openStore, so this is the same zero count as
            // numRecords.
            if (storeRecordCount == 0)
            {
                recordStore.addRecord(emptyRecord, 0, emptyRecord.length);
                recordStore.addRecord(emptyRecord, 0, emptyRecord.length);
                recordStore.addRecord(emptyRecord, 0, emptyRecord.length);
                recordStore.addRecord(emptyRecord, 0, emptyRecord.length);
                recordStore.addRecord(emptyRecord, 0, emptyRecord.length);
            }
        }

        // Record 4 holds the sound flag as a 4-byte big-endian int, 1 or 0.
        recordStore.setRecord(4, intToBytes(getSoundSetting()), 0, intToBytes(getSoundSetting()).length);

        int savedPoints = midlet.league.calcManagerScore(midlet.league.userClubIndex);

        // Record 5 keeps its stored value only if it is at least the current manager score and at
        // most 20000. Otherwise the current score replaces it. Example: stored 1500 with score
        // 1200 keeps 1500; stored 25000 is overwritten.
        if (savedPoints <= storedPoints && storedPoints <= 20000)
            recordStore.setRecord(5, intToBytes(storedPoints), 0, intToBytes(storedPoints).length);
        else
            recordStore.setRecord(5, intToBytes(midlet.league.calcManagerScore(midlet.league.userClubIndex)), 0, intToBytes(midlet.league.calcManagerScore(midlet.league.userClubIndex)).length);
    }
    catch (Exception _ex) {}

    closeStore();
}

// true when the store lacks its header records or record four is non-zero
public final boolean readSoundSetting()
{
    openStore();

    // number of stored records
    int totalRecords = 0;

    // parsed value from record four
    int totalRecords2 = 0;

    // buffer for binary values
    byte[] data = new byte[4];

    try
    {
        totalRecords = recordStore.getNumRecords();

        // A store with fewer than five records has no saved settings, which reads as sound on.
        if (totalRecords < 5)
        {
            closeStore();
            return true;
        }

        recordStore.getRecord(4, data, 0);

        // interpret integer from loaded bytes
        totalRecords2 = bytesToInt(data);

        closeStore();

        if (totalRecords2 != 0) return true;

        return false;
    }
    catch (Exception _ex)
    {
        closeStore();
        return false;
    }
}

// read the stored score from record five
public final int readSavedManagerScore()
{
    openStore();

    // store count
    int numRecords = 0;

    // recovered integer value
    int score = 0;

    // scratch buffer
    byte[] data = new byte[4];

    try
    {
        numRecords = recordStore.getNumRecords();

        // Without the five header records there is no score, and 0 is returned.
        if (numRecords < 5)
        {
            closeStore();
            return 0;
        }

        recordStore.getRecord(5, data, 0);

        // convert bytes to int
        score = bytesToInt(data);

        closeStore();
        return score;
    }
    catch (Exception _ex)
    {
        closeStore();
        return 0;
    }
}

// convert 32-bit integer to big-endian byte array
private static byte[] intToBytes(int val)
{
    // result array for serialized int
    byte[] result = new byte[4];

    // Big-endian: 110 becomes {0, 0, 0, 110}, and bytesToInt reverses it.
    result[0] = (byte)((val >> 24) & 0xff);
    result[1] = (byte)((val >> 16) & 0xff);
    result[2] = (byte)((val >> 8) & 0xff);
    result[3] = (byte)(val & 0xff);

    return result;
}

// reconstruct integer from big-endian byte array
private static int bytesToInt(byte[] b)
{
    return ((b[0] << 24) & 0xff000000) | ((b[1] << 16) & 0xff0000) | ((b[2] << 8) & 0xff00) | (b[3] & 0xff);
}

// open the DB52 record store and note its record count
public final void openStore()
{
    try
    {
        recordStore = RecordStore.openRecordStore("DB52", true);
        // If opening fails, recordStore keeps its previous reference and storeRecordCount its
        // previous value.
        storeRecordCount = recordStore.getNumRecords();
    }
    catch (Exception _ex) {}
}

/**
 * Failures while closing, including a store that never opened, are ignored.
 */
public final void closeStore()
{
    try
    {
        recordStore.closeRecordStore();
    }
    catch (Exception _ex) {}
}

/**
 * Copies each club's player count into squadSizes, which saveAllTeams writes to record 6 and uses
 * to decide how many player records to write.
 */
public final void saveTeamCounts()
{
    try
    {
        for (int i = 0; i < 20; i++)
            squadSizes[i] = (byte)midlet.league.clubs[i].playerCount;
    }
    catch (Exception _ex) {}

    saveAllTeams();
}

public final void saveAllTeams()
{
    System.gc();

    // next record to write; records 1 to 5 are the header, record 6 the team counts
    int recordIndex = 6;

    try
    {
        // size of the largest record written
        int maxRecordSize = 0;
        // totalRecords decides, for each record id, whether to overwrite (setRecord) or append
        // (addRecord). Appending gives the next id, matching recordIndex as long as the store was
        // always written in this order.
        int totalRecords = recordStore.getNumRecords();
        byte[] data = new byte[3];

        // a fresh store gets its five header records
        if (totalRecords == 0)
        {
            recordStore.addRecord(data, 0, data.length);
            recordStore.addRecord(data, 0, data.length);
            recordStore.addRecord(data, 0, data.length);
            recordStore.addRecord(data, 0, data.length);
            recordStore.addRecord(data, 0, data.length);

        }

        // team counts go to record 6
        if (6 > totalRecords)
            recordStore.addRecord(squadSizes, 0, squadSizes.length);
        else
            recordStore.setRecord(6, squadSizes, 0, squadSizes.length);

        // The team records start at record 7.
        recordIndex++;

        // the first element receives the length of each serialized record
        int[] dataInt = new int[2];

        // for each club
        for (int cl = 0; cl < 20; cl++)
        {
            // Layout per club: one record per player, then team, shortlist, manager and inbox.
            // After the clubs come the game record, 15 managers, 30 outside clubs and the transfer
            // list.
            for (int pl = 0; pl < squadSizes[cl]; pl++)
            {
                data = midlet.league.savePlayerRecord(dataInt, cl, pl);

                if (dataInt[0] > maxRecordSize)
                    maxRecordSize = dataInt[0];

                if (recordIndex > totalRecords)
                    recordStore.addRecord(data, 0, dataInt[0]);
                else
                    recordStore.setRecord(recordIndex, data, 0, dataInt[0]);

                recordIndex++;
            }

            data = midlet.league.saveLeagueClub(dataInt, cl);

            if (dataInt[0] > maxRecordSize)
                maxRecordSize = dataInt[0];

            if (recordIndex > totalRecords)
                recordStore.addRecord(data, 0, dataInt[0]);
            else
                recordStore.setRecord(recordIndex, data, 0, dataInt[0]);

            recordIndex++;

            data = midlet.league.saveTransferList(dataInt, midlet.league.clubs[cl].shortlist);

            if (dataInt[0] > maxRecordSize)
                maxRecordSize = dataInt[0];

            if (recordIndex > totalRecords)
                recordStore.addRecord(data, 0, dataInt[0]);
            else
                recordStore.setRecord(recordIndex, data, 0, dataInt[0]);

            recordIndex++;

            data = midlet.league.saveManager(dataInt, midlet.league.clubs[cl].manager);

            if (dataInt[0] > maxRecordSize)
                maxRecordSize = dataInt[0];

            if (recordIndex > totalRecords)
                recordStore.addRecord(data, 0, dataInt[0]);
            else
                recordStore.setRecord(recordIndex, data, 0, dataInt[0]);

            recordIndex++;

            data = midlet.league.saveInbox(dataInt, cl);

            if (dataInt[0] > maxRecordSize)
                maxRecordSize = dataInt[0];

            if (recordIndex > totalRecords)
                recordStore.addRecord(data, 0, dataInt[0]);
            else
                recordStore.setRecord(recordIndex, data, 0, dataInt[0]);

            recordIndex++;

            // Progress grows by 5% per club, from 0% to 95%.
            titleText = new StringBuffer().append("Saving Team Data... - ").append(cl * 5).append("%").toString();

            repaint();
            serviceRepaints();
        }

        // The game record follows the last club's inbox, as loadData expects.
        data = midlet.league.saveGame(dataInt);

        if (dataInt[0] > maxRecordSize)
            maxRecordSize = dataInt[0];

        if (recordIndex > totalRecords)
            recordStore.addRecord(data, 0, dataInt[0]);
        else
            recordStore.setRecord(recordIndex, data, 0, dataInt[0]);

        recordIndex++;

        titleText = "Saving Team Data... - 96%";

        repaint();
        serviceRepaints();

        // The 15 pool managers follow, then the 30 outside clubs and the league transfer list.
        for (int i = 0; i < 15; i++)
        {
            data = midlet.league.saveManager(dataInt, midlet.league.managers[i]);

            if (dataInt[0] > maxRecordSize)
                maxRecordSize = dataInt[0];

            if (recordIndex > totalRecords)
                recordStore.addRecord(data, 0, dataInt[0]);
            else
                recordStore.setRecord(recordIndex, data, 0, dataInt[0]);

            recordIndex++;
        }

        titleText = "Saving Team Data... - 97%";

        repaint();
        serviceRepaints();

        for (int i = 0; i < 30; i++)
        {
            data = midlet.league.saveOutsideClub(i, dataInt);

            if (dataInt[0] > maxRecordSize)
                maxRecordSize = dataInt[0];

            if (recordIndex > totalRecords)
                recordStore.addRecord(data, 0, dataInt[0]);
            else
                recordStore.setRecord(recordIndex, data, 0, dataInt[0]);

            recordIndex++;
        }

        data = midlet.league.saveTransferList(dataInt, midlet.league.transfers);

        if (dataInt[0] > maxRecordSize)
            maxRecordSize = dataInt[0];

        titleText = "Saving Team Data... - 98%";

        if (recordIndex > totalRecords)
            recordStore.addRecord(data, 0, dataInt[0]);
        else
            recordStore.setRecord(recordIndex, data, 0, dataInt[0]);

        recordIndex++;

        repaint();
        serviceRepaints();

        repaint();

        // update the header records
        recordStore.setRecord(1, intToBytes(recordIndex - 1), 0, intToBytes(recordIndex - 1).length);
        // Record 1 gets the last record id written, record 2 the largest record size, record 3 the
        // number 110 and record 4 the sound flag.
        recordStore.setRecord(2, intToBytes(maxRecordSize), 0, intToBytes(maxRecordSize).length);
        recordStore.setRecord(3, intToBytes(110), 0, intToBytes(110).length);
        recordStore.setRecord(4, intToBytes(getSoundSetting()), 0, intToBytes(getSoundSetting()).length);

        // record 5 keeps the higher of the manager score and savedManagerScore
        int managerScore = midlet.league.calcManagerScore(midlet.league.userClubIndex);
        if (managerScore > savedManagerScore)
            recordStore.setRecord(5, intToBytes(managerScore), 0, intToBytes(managerScore).length);
        else
            recordStore.setRecord(5, intToBytes(savedManagerScore), 0, intToBytes(savedManagerScore).length);

        titleText = "Saving Team Data... - 100%";

        repaint();
        serviceRepaints();
    }
    catch (Exception _ex) {}

    System.gc();
}

    /**
     * Reads records in the order saveAllTeams wrote them: the header, the squad sizes, then for
     * each club its players, club, shortlist, manager and inbox, and finally the game record, 15
     * pool managers, 30 outside clubs and the transfer list. An exception ends reading at that
     * point.
     */
    public final void loadData(){

        Runtime.getRuntime().gc();

        int id=6;

        try{

            // 48 bytes are enough for the 4-byte header records, which are read into the same
            // buffer.
            byte theRecord[]=new byte[ 48 ];
            recordStore.getRecord(1, theRecord, 0);
                recordStore.getRecord(2, theRecord, 0);
                // Record 2 holds the largest record size that saveAllTeams wrote; anything under
                // 100 falls back to 3072.
                int recordSize=bytesToInt(theRecord);
                recordStore.getRecord(3, theRecord, 0);
                recordStore.getRecord(4, theRecord, 0);

            recordStore.getRecord(5, theRecord, 0);

            if (recordSize<100){recordSize=3072;}
            recordStore.getNumRecords();
                squadSizes=new byte[20];
                theRecord=new byte[ recordSize ];
                // Record 6 gives each club's player count, which says how many player records to
                // read for it.
                recordStore.getRecord(6, squadSizes, 0);
                id++;

            int i=0;

            // Record 6 holds the squad size of each team; the team records follow from record 7 on
            for (int team=0; team<20; team++){

                Runtime.getRuntime().gc();

                int squadSize=squadSizes[team];

                // Player records are read into slots 0 to squadSize - 1, in the order they were
                // written.
                for (i=1; i<=squadSize; ++i){
                    recordStore.getRecord(id, theRecord, 0);
                    id++;
                midlet.league.loadPlayerRecord(theRecord, team, i-1);
                }

                recordStore.getRecord(id, theRecord, 0);
                id++;
                midlet.league.loadLeagueClub(theRecord,  team);

                recordStore.getRecord(id, theRecord, 0);
                id++;
                midlet.league.loadTransferList(theRecord, midlet.league.clubs[team].shortlist);

                recordStore.getRecord(id, theRecord, 0);
                id++;
                midlet.league.restoreManager(theRecord, midlet.league.clubs[team].manager);

                recordStore.getRecord(id, theRecord, 0);
                midlet.league.loadInbox(theRecord, team);
                id++;
            titleText="Preparing Teams... - " + (team*5)+"%";
                repaint();
                serviceRepaints();
            }

            Runtime.getRuntime().gc();

            recordStore.getRecord(id, theRecord, 0);
            midlet.league.loadGame(theRecord);
            titleText="Preparing Teams... - 96%";
                repaint();
                serviceRepaints();

            id++;
            for (i=0; i<15; ++i){
                recordStore.getRecord(id, theRecord, 0);
                midlet.league.restoreManager(theRecord, midlet.league.managers[i]);
                id++;
            }
            titleText="Preparing Teams... - 97%";
            repaint();
            serviceRepaints();

            for (i=0; i<30; ++i){
                recordStore.getRecord(id, theRecord, 0);
                midlet.league.loadOutsideClub(i, theRecord);
                id++;
            }
            Runtime.getRuntime().gc();

            titleText="Preparing Teams... - 98%";
            repaint();
            serviceRepaints();

            recordStore.getRecord(id, theRecord, 0);
            midlet.league.loadTransferList(theRecord, midlet.league.transfers);

            titleText="Preparing Teams... - 99%";
            repaint();
            serviceRepaints();

        } catch (Exception e) {}

    Runtime.getRuntime().gc();
    }

    /**
     * Ranks clubs by points and then goal difference, highest first, and stores each club's place
     * 0..19 in leagueRank; equal scores are ordered by team name.
     */
    public final void updateLeagueRanks(){

      int shuffleIndex=-1;
      int[] sortOrder=new int[]{13, 12};
      boolean[] direction=new boolean[]{
          false, false, false
      };

        buildRanking( shuffleIndex, sortOrder, direction[0], direction[1], direction[2], 2 );

        int posNo=0;
        for (int i=0; i<20; ++i){
            posNo=ranking[0][i];
            // Field 13 is exempt from the zero exclusion, so all 20 clubs are ranked and no entry
            // here is -1.
            midlet.league.clubs[posNo].leagueRank=(short)i;
        }
    }

    /**
     * Splits the text at its last space into a first part and a last word and fits them with
     * fitNameToWidth as a first name and surname. With no space it truncates the text instead.
     */
    final String wrapText(int clubIndex, int wWidth, String text, Graphics g){

        boolean bold=false;
        int wrapIndex=0;
        String lastChar="";

        // An empty label falls back to the club's manager name.
        if (text.compareTo("")==0){
            text=midlet.league.clubs[clubIndex].manager.name;
        }

        // The result also stays in titleText, overwriting any loading status text.
        titleText=text;

        wrapIndex=titleText.length();

            lastChar=titleText.substring(wrapIndex-1, wrapIndex);

            // Step back to the last space in the text
            for (; (lastChar.compareTo(" ")!=0)&&(wrapIndex>1); --wrapIndex, lastChar = titleText.substring( wrapIndex - 1, wrapIndex )){ }

            if (wrapIndex<=1){
                titleText=truncateToWidth(titleText, wWidth);
        }
        else {
                String slice=titleText.substring(wrapIndex, titleText.length());
                titleText=titleText.substring(0, wrapIndex-1);

            titleText=fitNameToWidth(titleText, slice, wWidth, bold, g);

        }

        return titleText;
    }

    /**
     * Maps a value 0..100 to one of 12 phrases in section 23: 0 gives the first entry, 100 the
     * last (11), and other values value / 10 + 1, so 45 gives entry 5.
     */
    final String getBoardPhrase(int phraseIndex){

    int startIndex=midlet.league.buildNameTable(23);
            if (phraseIndex==0){
                    return midlet.league.nameTable[startIndex];
            }
            if (phraseIndex==100){
                    return midlet.league.nameTable[startIndex+11];
            }
            return midlet.league.nameTable[startIndex+(phraseIndex/10)+1];

        }

    /**
     * Same mapping as getBoardPhrase, over section 24.
     */
    final String getFanPhrase(int phraseIndex){

        int startIndex=midlet.league.buildNameTable(24);

            if (phraseIndex==0){
                    return midlet.league.nameTable[startIndex];
            }
            if (phraseIndex==100){
                    return midlet.league.nameTable[startIndex+11];
            }
            return midlet.league.nameTable[startIndex+(phraseIndex/10)+1];
        }

    /**
     * Same mapping as getBoardPhrase, over section 25.
     */
    final String getTeamPhrase(int phraseIndex){

        int startIndex=midlet.league.buildNameTable(25);

            if (phraseIndex==0){
                    return midlet.league.nameTable[startIndex];
            }
            if (phraseIndex==100){
                    return midlet.league.nameTable[startIndex+11];
            }
            return midlet.league.nameTable[startIndex+(phraseIndex/10)+1];
        }

    /**
     * Same mapping as getBoardPhrase, over section 26.
     */
    final String getMediaPhrase(int phraseIndex){

        int startIndex=midlet.league.buildNameTable(26);
            if (phraseIndex==0){
                    return midlet.league.nameTable[startIndex];
            }
            if (phraseIndex==100){
                    return midlet.league.nameTable[startIndex+11];
            }
            return midlet.league.nameTable[startIndex+(phraseIndex/10)+1];
        }

    /**
     * Creates a random player for club and adds him to its squad. Returns false when the squad
     * already holds 29 players, and also when a marked player cannot be found afterwards.
     */
    public final boolean addPlayer(int club, boolean isForeign, boolean isYouth, int typeID){

        if (midlet.league.clubs[club].playerCount==29){
            return false;
        }

        String firstName=null;
        String lastName=null;
        int nationID=0;

        if (!isForeign){

            firstName=midlet.league.randomFirstName();
            lastName=midlet.league.randomSurname();
        }
        else {

            // Foreign players draw a region 0..3, which picks both the name lists and the
            // nationality.
            nationID=Math.abs(random.nextInt()%4);
            firstName=midlet.league.randomForenameForRegion(nationID);
            lastName=midlet.league.randomSurnameForRegion(nationID);
        }

        int score=0;
        int age=0;

        int pos_id=0;
        int quantity=0;
        int talentID=0;

        if (isYouth){

            // Youth players rate 45..69 and are aged 15..20. An age of 15 is rerolled to 15 or 16,
            // making 15 half as likely.
            score=Math.abs(random.nextInt()%25)+45;
            age=Math.abs(random.nextInt()%6)+15;

            if (age==15){
                age=Math.abs(random.nextInt()%2)+15;
            }

            // quantity grows with the rating band: 5..9 under 50, up to 25..34 at 68 and above.
            if (score<50){

                    quantity=Math.abs(random.nextInt()%5)+5;
            }

            else if ((score>=50)&&(score<55)){

                    quantity=Math.abs(random.nextInt()%5)+10;
            }

            else if ((score>=55)&&(score<65)){

                quantity=Math.abs(random.nextInt()%5)+15;
            }

            else if ((score>=65)&&(score<68)){

                    quantity=Math.abs(random.nextInt()%5)+20;
            }

            else {

                quantity=Math.abs(random.nextInt()%10)+25;
            }
        }
        else {

            // Senior players rate 50..94, and ratings above 80 lose 0..14, making high ratings
            // rarer. Ages are 18..32.
            score=Math.abs(random.nextInt()%45)+50;

            if (score>80){

                score-=Math.abs(random.nextInt()%15);
            }
            age=Math.abs(random.nextInt()%15)+18;

            if (score<50){
                quantity=Math.abs(random.nextInt()%10)+5;
            }

            else if ((score>=50)&&(score<60)){
                quantity=Math.abs(random.nextInt()%20)+15;
            }

            else if ((score>=60)&&(score<70)){
                quantity=Math.abs(random.nextInt()%30)+35;
            }

            else if ((score>=70)&&(score<80)){
                quantity=Math.abs(random.nextInt()%20)+65;
            }

            else {
                quantity=Math.abs(random.nextInt()%20)+85;
            }
        }

    int spriteBaseIndex=0;

        // Type -99 fixes position 0 and keeps talentID 0; other types take a random position from
        // the club.
        if (typeID==-99){
            pos_id=0;
        }

        else {

            pos_id=midlet.league.clubs[club].pickRandomPosition();

            if (pos_id ==0){
                spriteBaseIndex=4;
            }
            else if (pos_id ==1){
                spriteBaseIndex=3;
            }
            else if (pos_id ==2){
                spriteBaseIndex=3;
            }
            else if (pos_id ==3){
                spriteBaseIndex=5;
            }
            else if (pos_id ==4){
                spriteBaseIndex=4;
            }
            else if (pos_id ==5){
                spriteBaseIndex=4;
            }
            else if (pos_id ==6){
                spriteBaseIndex=5;
            }
            else if (pos_id ==7){
                spriteBaseIndex=6;
            }

        // talentID is drawn below the count set for the position, for example 0..3 for position 0.
        talentID=Math.abs(random.nextInt()%spriteBaseIndex);
    }

    // A local player is English with chance 3 in 6 and otherwise Scottish, Welsh or Northern
    // Irish.
    int nationalityRoll=Math.abs(random.nextInt()%6);
    String nationality="";
    if (!isForeign){

        if (nationalityRoll==0){ nationality="SCO"; }
        else if (nationalityRoll==1){ nationality="ENG"; }
        else if (nationalityRoll==2){ nationality="ENG"; }
        else if (nationalityRoll==3){ nationality="ENG"; }
        else if (nationalityRoll==4){ nationality="WAL"; }
        else if (nationalityRoll==5){ nationality="NIR"; }

    }

    else {

        if (nationID==0){

            if (nationalityRoll==0){ nationality="KOR"; }
            else { nationality="CHN"; }
        }

        else if (nationID==1){
            nationality="FRE";
        }

        else if (nationID==2){

            if (nationalityRoll>=0 && nationalityRoll<=2){ nationality="MEX"; }
            else { nationality="SPA"; }

        }

        else if (nationID==3){
            nationality="ITA";
        }

        else if (nationID==4){

            if (nationalityRoll==0){ nationality="RUS"; }
            else if (nationalityRoll==1){ nationality="YUG"; }
            else if (nationalityRoll==2){ nationality="YUG"; }
            else if (nationalityRoll==3){ nationality="YUG"; }
            else if (nationalityRoll==4){ nationality="CRO"; }
            else if (nationalityRoll==5){ nationality="ROM"; }

        }
    }

        // Types 11 and 12 get a quantity of 1.
        if ((typeID==11)||(typeID==12)){quantity=1;}

    int uniqueId=0;
        uniqueId=midlet.league.nextId();

        midlet.league.clubs[club].addPlayer(firstName, lastName, score, pos_id, -1, age, nationality, talentID, quantity, midlet.league.day, uniqueId, -1);

        // Types below -50 are added and then switched off with bidCount -99; when the lookup
        // fails, the player is still in the squad but false is returned.
        if (typeID<-50){

            int index=-1;

            if ((index=midlet.league.clubs[club].findPlayerIndexById(uniqueId))==-1){
                return false;
            }

            midlet.league.clubs[club].players[index].dueForRemoval=false;
            midlet.league.clubs[club].players[index].bidCount=-99;

        }

                    // Type 3 fills the arguments of message 219, age, position name and full name,
                    // and keeps the new id in eventRecord[4].
                    int startIdx=midlet.league.buildNameTable(31);
            if (typeID==3){

                midlet.league.messageArgs[6]=age+"";
                midlet.league.messageArgs[9]=midlet.league.nameTable[startIdx+pos_id];
                midlet.league.messageArgs[5]=firstName+" "+lastName;

                    eventRecord[1]=midlet.league.getMessage(219);

                eventRecord[4]=uniqueId + "";

            }
        // The squad is sorted after every addition.
        midlet.league.clubs[club].sortPlayers();
        return true;

    }

    /**
     * Builds a reaction to how the manager handled an event. It takes the message text from
     * section 38, picks a random audience (board, fans, a player, media), gets the reaction level
     * from computeReaction and posts the result to the club's inbox. For other clubs, one time in
     * 50 the user also gets a copy.
     */
    public final void postReaction(int msgType, int msgSubType, int date, int clubIndex, int clubIndex2, int squadIndex, String pnum){

        // date is raised by one first. A reply row of -1..2 from answerQuestion becomes 0..3, and
        // a random variant 0..3 from triggerEvent becomes 1..4.
        date++;
        int messageIndex=0;

        String localeID="";

        String detail="";

        // type picks the audience: 0 board, 1 fans, 2 a player, 3 media.
        int type=Math.abs(random.nextInt()%4);

        // The id joins type, subtype, date and 0 as decimal digits, so type 4, subtype 2 and date
        // 1 give 4210; it becomes the action code of the inbox items.
        int condition_id=Integer.parseInt(msgType+""+msgSubType+""+date+""+0);

    Integer.parseInt(msgType+""+msgSubType);

    int interactionType=0;

    // Text index: type 1 subtypes 0..2 use entries 0..2, type 4 uses 3, 4 and subtypes 2..8 use
    // 5..11, type 7 uses 12..14, and type 9 uses 15. Type 1 is interaction 4, types 4 and 7 are
    // interaction 0, and type 9 is interaction 1.
    if (msgType==1){

        if (msgSubType==0){
            messageIndex=0;
            interactionType=4;
        }
        else if (msgSubType==1){
            messageIndex=1;
            interactionType=4;
        }
        else if (msgSubType==2){
            messageIndex=2;
            interactionType=4;
        }

    }

    else if (msgType==4){

        localeID=midlet.league.clubs[clubIndex2].players[squadIndex].getFullName();

        if (msgSubType==0){
            messageIndex=3;
        }

        else if (msgSubType==1){

            // Type 4 subtype 1 with date 2 puts the player on the transfer list.
            if (date==2){

                midlet.league.transfers.add(midlet.league.clubs[clubIndex2].players[squadIndex].id, clubIndex2, -1);
                midlet.league.clubs[clubIndex2].players[squadIndex].setStatusFlag(3, true);
            midlet.league.clubs[clubIndex2].players[squadIndex].joinedDay=0;
            }
            messageIndex=4;
        }
        else if ((msgSubType>=2)&&(msgSubType<9)){
            messageIndex=msgSubType+3;
        }
        interactionType=0;
    }
    else if (msgType==7){

        localeID="the players involved";
        if (msgSubType==0){
            messageIndex=12;
        }
        else if (msgSubType==1){
            messageIndex=13;
        }
        else if (msgSubType==2){
            messageIndex=14;
        }
        interactionType=0;
    }

    else if (msgType==9){

            localeID="";

            if (msgSubType==0){
                // Type 9 subtype 0 with date 0 raises the manager's wage by a tenth.
                if (date==0){
                    midlet.league.clubs[clubIndex].manager.wage+=midlet.league.clubs[clubIndex].manager.wage/10;
                }
            }

            messageIndex=15;
        interactionType=1;
    }

    int startIdx=midlet.league.buildNameTable(38);
    String msgText=midlet.league.nameTable[startIdx+messageIndex];
    // computeReaction must run before the recipient is built, because it sets reactionPlayerName,
    // which the type 2 recipient below reads.
    int messageType=computeReaction(type, interactionType, clubIndex, date);

    String recipient=null;

    if (type==0){
        recipient=midlet.league.clubs[clubIndex].teamName+" "+"Board";
    }
    else if (type==1){
        recipient=midlet.league.clubs[clubIndex].teamName+" "+"Fans";
    }
    else if (type==2){
        recipient=midlet.league.clubs[clubIndex].teamName+"'s "+reactionPlayerName;
    }
    else recipient="Media";
    String mood;

    String verb;

    // Levels 0..2 read as happy, satisfied and disappointed; level 3 with interaction 4 is settled
    // by the roll below.
    if (messageType==0){
        mood="happy";
        verb="like";
    }
    else if (messageType==1){
        mood="satisfied";
        verb="appreciate";
    }
    else if (messageType==2){
        mood="disappointed";
        verb="dislike";
    }

    else {
        mood="?-?-?";
        verb="?-?-?";
    }

    int choices=4;

    // For interaction 4 at level 3, a roll picks "disturbed" one time in four, or one in two with
    // attribute 1, and "amused" otherwise.
    if (interactionType==4){
        if (messageType==3){

            if (midlet.league.clubs[clubIndex].manager.attributes[1]){
                choices-=2;
            }

            if (Math.abs(random.nextInt()%choices)==0){
                mood="disturbed";
                verb="dislike";
            }
            else{
                mood="amused";
                verb="enjoy";
            }
        }
    }

    String message=buildMessage(condition_id, localeID, "", msgText, detail, messageType, interactionType, recipient, mood, date, verb, clubIndex, type, false);

    // Other clubs' reactions reach the user only as the occasional copy, written about that club's
    // manager.
    if (clubIndex!=midlet.league.userClubIndex){

        if (Math.abs(random.nextInt()%50)==0){

            String broadcastMessage=buildMessage(condition_id, localeID, "", msgText, detail, messageType, interactionType, recipient, mood, date, verb, clubIndex, type, true);

            midlet.league.clubs[midlet.league.userClubIndex].inbox.add(0, broadcastMessage, "", 0, 0,  condition_id);
        }

    }

    if (message != ""){
        midlet.league.clubs[clubIndex].inbox.add(0, message, "", 0, 0,  condition_id);
    }

    }

    /**
     * Fills messageArgs for the template of the interaction type, changes one of the club
     * manager's ratings unless broadcast is set, and returns the title followed by the rating
     * line.
     */
    public final String buildMessage(int msgCode, String involved, String extra, String msgText, String detail, int messageType, int interactionType, String recipient, String mood, int date, String verb, int clubIndex2, int type, boolean broadcast) {

        String title="";
        String managerName=null;
        String subject=null;

        if (broadcast){
            managerName=midlet.league.clubs[clubIndex2].manager.name;
            subject=midlet.league.clubs[clubIndex2].manager.name+"'s";
        }
        else {
            managerName="you";
            subject="your";
        }

            if (interactionType==0){
        String crimString="";

        // For interaction 0, date 0..3 picks lenient, cautious, firm or 'unusual', so the four
        // reply rows map to those words.
        if (date==0){
            crimString="lenient";
        }

        else if (date==1){
            crimString="cautious";
        }

        else if (date==2){
            crimString="firm";
        }

        else if (date==3){
            crimString="'unusual'";
        }

        String fine=managerName;
        String player=subject;

        midlet.league.messageArgs[0]=verb;
        midlet.league.messageArgs[1]=recipient;
        midlet.league.messageArgs[2]=fine;
        midlet.league.messageArgs[3]=crimString;

        midlet.league.messageArgs[5]=player;
        midlet.league.messageArgs[7]=mood;
            midlet.league.messageArgs[9]=msgText;

            if (type!=2){
                title=midlet.league.getMessage(237);
            }
            else {
                title=midlet.league.getMessage(238);
            }

    }

            else if (interactionType==1){

            String offerString="";

            // For interaction 1, date and level pick the judgement text, and date 0 alone counts
            // the offer as accepted.
            if ((date==0)&&(messageType>1)){
                offerString="money grabbing";
            }
            else if ((date==0)&&(messageType<=1)){
                offerString="sound financial dealing";
            }
            else if (date==1){
                offerString="caution";
            }
            else if ((date==2)&&(messageType<=1)){
                offerString="integrity";
            }
            else if (date>=2){
                offerString="financial folly";
            }

            String transfer=managerName;
            String money=subject;

            String bid=null;

            if (date==0){
                bid="accepted";
            }
            else {
                bid="rejected";
            }

            midlet.league.messageArgs[0]=verb;
            midlet.league.messageArgs[1]=recipient;
            midlet.league.messageArgs[2]=transfer;
            midlet.league.messageArgs[3]=offerString;
            midlet.league.messageArgs[4]=bid;

            midlet.league.messageArgs[5]=money;
            midlet.league.messageArgs[7]=mood;
            midlet.league.messageArgs[9]=msgText;

            if (type!=2){
                title=midlet.league.getMessage(239);
            }
            else {
                title=midlet.league.getMessage(240);
            }

    }
            else if (interactionType==4){
             midlet.league.messageArgs[1]=recipient;
        midlet.league.messageArgs[2]=managerName;
        midlet.league.messageArgs[5]=subject;
        midlet.league.messageArgs[7]=mood;
            midlet.league.messageArgs[9]=msgText;

            if (type!=2){
                title=midlet.league.getMessage(241);
        }
            else {
                title=midlet.league.getMessage(242);
        }

        }

    String trustTag=recipient;
            // The change is 1..3, then 0..2 when satisfied and -3..-1 when disappointed. Amused
            // adds 1 and disturbed subtracts 5. Example: a roll of 2 when disappointed gives -2,
            // shown as "  BOARD RATING-2.".
            int count=(Math.abs(random.nextInt()%3))+1;

            if (messageType==1){count--;}
    else if (messageType==2){count-=4;}

    if ((interactionType==4)&&(messageType==3)){
        if (mood.equals("amused")){
            count++;
        }
        else {
            count-=5;
        }
    }

    // Audience 0 changes boardConfidence, 1 fanRating, 2 teamRating and 3 mediaRating.
    if (!broadcast){
        if (type==0){
            midlet.league.clubs[clubIndex2].manager.boardConfidence+=count;
        }
        else if (type==1){
            midlet.league.clubs[clubIndex2].manager.fanRating+=count;
        }
        else if (type==3){
            midlet.league.clubs[clubIndex2].manager.mediaRating+=count;
        }
        else if (type==2){
            midlet.league.clubs[clubIndex2].manager.teamRating+=count;
        }
    }

    if (type==0){
        trustTag="BOARD";
    }
    else if (type==1){
        trustTag="FAN";
    }
    else if (type==2){
        trustTag="TEAM";
    }
    else if (type==3){
        trustTag="MEDIA";
    }

    // ratingChangeTotal adds up every change that is applied to this manager.
    if (!broadcast){
        midlet.league.clubs[clubIndex2].manager.ratingChangeTotal+=count;
    }

    String reliability;

    if (count<0){
        reliability= "  " + trustTag + " RATING" + count + ".";
        }
    else if (count==0){
        reliability= "  " + trustTag + " RATING UNCHANGED.";
        }
    else {
        reliability  = "  " + trustTag  + " RATING+" + count + ".";
        }

        return title+reliability;
    }

    /**
     * Returns the reaction level of audience messageType. For interactions 0..3 it is a table
     * value minus date, made positive and capped at 2. For interaction 4 it is the date itself.
     */
    public final int computeReaction(int messageType, int interactionType, int clubIndex, int date){

        int nr=0;

        // A date of 3 with interactionType 0 skips the tables and returns a random 0 to 2, naming
        // a random player in reactionPlayerName.
        if ((interactionType==0)&&(date==3)){

            int playerNumber=midlet.league.clubs[clubIndex].pickRandomPlayer();

            reactionPlayerName= midlet.league.clubs[clubIndex].players[playerNumber].getFullName();

            nr=Math.abs(random.nextInt()%3);
            return nr;
        }

    int m10=0;

    // Board levels come from the club rating, fan levels from the injury value in tens, player
    // levels from a random player's type, and media levels from a random 0..2.
    if ((interactionType>=0)&&(interactionType<=3)){

        if (messageType==0){

            int teamRating=midlet.league.clubs[clubIndex].rating;

            if (teamRating>=0){
                nr=boardTable[teamRating][interactionType];
            }
        }

        else if (messageType==1){

            int injuryRisk=midlet.league.clubs[clubIndex].injury;

            if (injuryRisk>=100){injuryRisk=99;}

            if (injuryRisk>=0){

            injuryRisk/=10;
                nr=fanTable[injuryRisk][interactionType];
        }
        }

        else if (messageType==2){

            int br=midlet.league.clubs[clubIndex].pickRandomPlayer();
            if ((br>=0)&&(br<=midlet.league.clubs[clubIndex].playerCount)){

                reactionPlayerName= midlet.league.clubs[clubIndex].players[br].getFullName();

                int tp=midlet.league.clubs[clubIndex].players[br].mapTypeToIndex();
                if (tp>=0){
        nr=mediaTable[tp][interactionType];
            }
                }
        }

        else {
        nr=Math.abs(random.nextInt()%3);
            }

        // m10 is taken before the attribute adjustment below, so that adjustment only affects
        // interaction 4.
        m10=nr-date;

    }

    // Half the time, attribute 1 lowers date by one, but never below 0.
    if (midlet.league.clubs[clubIndex].manager.attributes[1]){

    int cK=Math.abs(random.nextInt()%2);

    if (cK==0){

            date--;

            if (date<0){
                date=0;
            }

    }
    }

    if (interactionType==4){

        if (messageType==2){
            int squadIndex=midlet.league.clubs[clubIndex].pickRandomPlayer();
            reactionPlayerName=midlet.league.clubs[clubIndex].players[squadIndex].getFullName();
        }

        nr=Math.abs(0-date);
    }

    else {

    // Example: a table value of 2 with date 1 gives level 1, satisfied; with date 4 it gives -2,
    // made positive as 2.
    nr=m10;
    nr=Math.abs(nr);
    if (nr>=3){
        nr=2;
    }
    }

    return nr;

}

    /**
     * Only the four direction keys repeat, so holding one keeps scrolling letters, ages, bids and
     * the highlight; soft keys and FIRE do not repeat.
     */
    public final void keyRepeated(int keyCode){

           if (hasRepeatEvents()){
                if ( (getGameAction( keyCode )==Canvas.UP) || (getGameAction( keyCode )==Canvas.DOWN) || (getGameAction( keyCode )==Canvas.LEFT) || (getGameAction( keyCode )==Canvas.RIGHT) ){
                keyPressed(keyCode);
                }
           }
    }

    /**
     * Runs on the worker thread once setup is done. It builds the manager from the setup choices,
     * loads the league data, takes over the picked club, applies trait bonuses to every manager,
     * and ends on the main menu.
     */
    private void startNewGame()
    {
        int i = 0;
        String name = "";
        for(int j = 0; j < 14; j++)
        {
            // Each nameLetters entry is an offset from 'A' (65), so 0 gives 'A'. Entries of -33
            // give spaces, which trim removes from the ends.
            i = nameLetters[j] + 65;
            name = new StringBuffer().append(name).append((char)i).toString();
        }
        name = name.trim();
        // A name left all blank falls back to a fixed default.
        if(name.length() == 0)
            name = "John Smith";
        // firstTrait, secondTrait and thirdTrait are used as indexes, so each must stay within
        // 0..11.
        chosenTraits[firstTrait] = true;
        chosenTraits[secondTrait] = true;
        chosenTraits[thirdTrait] = true;
        // loadingGame blocks keys and limits paint to the status strip while the league loads.
        loadingGame = true;
        titleText = loadingPrefix;
        repaint();
        serviceRepaints();
        
        // Progress texts follow each stage: the prefix alone, then 50% after the league data, 90%
        // after the news text.
        midlet.loadLeagueData();
        
        titleText = new StringBuffer().append(loadingPrefix).append("50%").toString();
        repaint();
        serviceRepaints();

        midlet.league.loadNewsText();
        titleText = new StringBuffer().append(loadingPrefix).append("90%").toString();
        repaint();
        serviceRepaints();

        // pickedClubIndex becomes the chosen club index for both fields. It must be 0..19, because
        // 20 clubs are indexed below.
        midlet.league.userClubIndex = startClubIndex = pickedClubIndex;
        midlet.league.messageArgs[1] = midlet.league.clubs[startClubIndex].teamName;
        midlet.league.messageArgs[4] = midlet.league.clubs[startClubIndex].chairman;
        midlet.league.messageArgs[7] = midlet.league.clubs[startClubIndex].manager.name;
        midlet.league.messageArgs[0] = name;
        
        // The welcome item uses messageArgs 0, 1, 4 and 7, set just above.
        midlet.league.clubs[startClubIndex].inbox.add(0, getText(107), "", 0, 0, -1);
        
        // The club's existing manager is stored in the pool before configure overwrites it with
        // the user.
        midlet.league.storeManagerInPool(startClubIndex, true);
        // The user starts with wealth 50,000 and wage 10,000, keeping the club's style and
        // formation.
        midlet.league.clubs[startClubIndex].manager.configure(
                        chosenTraits, 50000, 10000, managerAge, name, startClubIndex,
                        midlet.league.clubs[startClubIndex].style, 
                        midlet.league.clubs[startClubIndex].formationType);
        // trackedIds keeps the ids of the user's starting squad.
        for(int k = 0; k < midlet.league.clubs[midlet.league.userClubIndex].playerCount; k++)
            midlet.league.trackedIds[k] = (short)midlet.league.clubs[midlet.league.userClubIndex].players[k].id;

        Object obj = null;
        midlet.league.splitDigits(midlet.league.packDigits(0, 0, 1, 0, 0, 0, 0, 1, 0));
        int l = 0;
        int i1 = 0;
        // Trait bonuses for every manager: attribute 5 adds 20 team rating. Attribute 0 adds 10
        // board confidence and a fifth to the wage. Attribute 3 adds 10 team and media rating, and
        // 8 adds 15 fan and media rating. Attribute 7 gives +15 morale to every player whose
        // nation code is not SCO, ENG, WAL or IRE.
        for(int j1 = 0; j1 < 20; j1++)
        {
            if(midlet.league.clubs[j1].manager.attributes[5])
                midlet.league.clubs[j1].manager.teamRating += 20;

            if(midlet.league.clubs[j1].manager.attributes[0])
            {
                midlet.league.clubs[j1].manager.boardConfidence += 10;
                midlet.league.clubs[j1].manager.wage += midlet.league.clubs[j1].manager.wage / 5;
            }

            if(midlet.league.clubs[j1].manager.attributes[3])
            {
                midlet.league.clubs[j1].manager.teamRating += 10;
                midlet.league.clubs[j1].manager.mediaRating += 10;
            }

            if(midlet.league.clubs[j1].manager.attributes[8])
            {
                midlet.league.clubs[j1].manager.fanRating += 15;
                midlet.league.clubs[j1].manager.mediaRating += 15;
            }

            if(midlet.league.clubs[j1].manager.attributes[7])
            {
                for(int k1 = 0; k1 < midlet.league.clubs[j1].playerCount; k1++)
                {
                    String s = midlet.league.clubs[j1].players[k1].getNationCode();
                    if(s.equals("SCO") || s.equals("ENG") || s.equals("WAL") || s.equals("IRE"))
                        continue;
                    midlet.league.clubs[j1].players[k1].morale += 15;
                }
            }
        }

        // Every club scales its player values and computes finances; the computer clubs also
        // choose a formation.
        for(int l1 = 0; l1 < 20; l1++)
        {
            midlet.league.clubs[l1].scalePlayerValues();
            midlet.league.clubs[l1].calculateFinances(false);
            if(l1 != startClubIndex)
                midlet.league.clubs[l1].chooseFormation(false);
        }

        titleText = "Finalising - 100%";
        repaint();
        serviceRepaints();
        // The weekly update runs before updateLeagueRanks. firstRun and inNewGameSetup change
        // only after setup completes.
        midlet.league.runWeeklyUpdate();
        updateLeagueRanks();
        firstRun = false;
        loadingGame = false;
        inNewGameSetup = false;
        viewedClubIndex = midlet.league.userClubIndex;
        System.gc();
        midlet.display.setCurrent(this);
    }

    /**
     * Reads the 20 club files "/res/0" to "/res/19" with their managers and players, then the
     * manager list and the outside player list. Each list ends at a "#" entry.
     */
    public final void loadGameData()
    {
        boolean flags[] = new boolean[12];
        Object obj = null;
        int i = 0;
        int j = 0;
        int k = 0;
        Object obj1 = null;
        dataLoading = true;
        try
        {
            for(int l = 0; l < 20; l++)
            {
                String s = new StringBuffer().append("/res/").append(l).toString();
                InputStream inputstream = getClass().getResourceAsStream(s);
                DataInputStream datainputstream = new DataInputStream(inputstream);
                midlet.league.clubs[l] = new Squad(datainputstream.readUTF(), datainputstream.readInt(), datainputstream.readUTF(), datainputstream.readInt(), datainputstream.readUTF(), datainputstream.readInt(), datainputstream.readInt(), datainputstream.readInt(), datainputstream.readUTF(), datainputstream.readInt(), 
                        random);
                midlet.league.clubs[l].kitColour = datainputstream.readInt();
                midlet.league.clubs[l].kitTextColour = datainputstream.readInt();
                midlet.league.clubs[l].awayKitColour = datainputstream.readInt();
                midlet.league.clubs[l].awayKitTextColour = datainputstream.readInt();
                // The stored injury value is read to keep the stream in step and is then replaced
                // by a random 20..84.
                midlet.league.clubs[l].injury = (short)datainputstream.readInt();
                midlet.league.clubs[l].injury = (short)(Math.abs(random.nextInt() % 65) + 20);
                midlet.league.clubs[l].mediaRating = (short)datainputstream.readInt();
                midlet.league.clubs[l].formationType = datainputstream.readInt();
                for(int i1 = 0; i1 < 12; i1++)
                    flags[i1] = datainputstream.readBoolean();

                // The 12 flags read just above become the manager's traits.
                midlet.league.clubs[l].manager = new Scoreboard(flags, datainputstream.readInt(), datainputstream.readInt(), datainputstream.readInt(), datainputstream.readUTF(), datainputstream.readInt(), datainputstream.readInt(), datainputstream.readInt());
                // A player count follows the manager, then one entry per player; each player gets
                // a new id from nextId.
                int j1 = datainputstream.readInt();
                for(int k1 = 0; k1 < j1; k1++)
                    midlet.league.clubs[l].addPlayer(datainputstream.readUTF(), datainputstream.readUTF(), datainputstream.readInt(), datainputstream.readInt(), datainputstream.readInt(), datainputstream.readInt(), datainputstream.readUTF(), datainputstream.readInt(), datainputstream.readInt(), 0, midlet.league.nextId(), -1);

                // Progress is shown for every fourth club: 0, 8, 16, 24 and 32%.
                if(l % 4 == 0)
                {
                    titleText = new StringBuffer().append(loadingPrefix).append(l * 2).append("%").toString();
                    repaint();
                    serviceRepaints();
                }
                datainputstream.close();
                System.gc();
            }

            Object obj2 = null;
            boolean flag = true;
            k = 0;
            InputStream inputstream1 = getClass().getResourceAsStream("res/LM");
            DataInputStream datainputstream1 = new DataInputStream(inputstream1);
            do
            {
                String s1 = datainputstream1.readUTF();
                if(s1.compareTo("#") == 0)
                    flag = false;
                else
                {
                    midlet.league.loadManagerRecord(s1, k++);
                }
            } while(flag);
            boolean flag1 = true;
            InputStream inputstream2 = getClass().getResourceAsStream("res/fl");
            DataInputStream datainputstream2 = new DataInputStream(inputstream2);
            do
            {
                String s2 = datainputstream2.readUTF();
                if(s2.compareTo("#") == 0)
                    flag1 = false;
                else
                {
                    midlet.league.loadOutsidePlayer(s2);
                }
            } while(flag1);
        }
        catch(IOException ioexception) { }
        dataLoading = false;
    }

    /**
     * Returns 1 while soundOn is set, otherwise 0.
     */
    public final int getSoundSetting()
    {
        // The value is stored in record 4 by saveSettings and saveAllTeams.
        if(soundOn)
            return 1;
        return 0;
    }

    /**
     * matchCanvas.commentarySpeed 0..2 have their own names, and any other value reads as "Slow".
     */
    final String getCommentarySpeedName()
    {
        if(matchCanvas.commentarySpeed == 0)
            return "V. Fast";
        if(matchCanvas.commentarySpeed == 1)
            return "Fast";
        if(matchCanvas.commentarySpeed == 2)
            return "Normal";
        return "Slow";
    }

    /**
     * advanceDay passes the viewed club's inbox size here when news is about to be shown.
     */
    public final void setNewsCount(int stepCount)
    {
        newsCount = stepCount;
    }

    /**
     * For news type 11, accepting (answerIndex 0) only records an offer when the player has fewer
     * than 3 interested clubs and a bidCount below 3. Other news types reply "Y" or "N" to club
     * senderClub, or otherwise withdraw the bid of senderClub.
     */
    final void answerProposal(int amount, int playerId, String clubName, String description, int senderClub, int actionCode)
    {
        // These arguments fill messages 117..119 and the reply texts.
        midlet.league.messageArgs[1] = clubName;
        midlet.league.messageArgs[3] = midlet.league.formatMoney(amount);
        midlet.league.messageArgs[0] = description;
        int slot = 0;
        if(newsType == 11)
        {
            if(answerIndex == 0)
            {
                if((slot = midlet.league.clubs[viewedClubIndex].findPlayerIndexById(playerId)) != -1)
                {
                    if(midlet.league.clubs[viewedClubIndex].players[slot].countInterestedClubs() < 3 && midlet.league.clubs[viewedClubIndex].players[slot].bidCount < 3)
                    {
                        midlet.league.clubs[viewedClubIndex].players[slot].addBid(midlet.league.day, amount, senderClub, random);
                        int contract = midlet.league.clubs[viewedClubIndex].players[slot].rollBidDeadline(random, midlet.league.day);
                        midlet.league.messageArgs[9] = formatDate(contract);
                        midlet.league.clubs[viewedClubIndex].pendingNews.add(0, midlet.league.getMessage(117), "", viewedClubIndex, playerId, 7);
                        midlet.league.addTransferOffer(viewedClubIndex, midlet.league.clubs[viewedClubIndex].players[slot].id, senderClub, amount, contract);
                        midlet.league.clubs[viewedClubIndex].players[slot].setStatusFlag(5, true);
                    }
                }
            } else
            {
                // Any other answer to a type 11 proposal posts message 118, naming the chairman.
                midlet.league.messageArgs[4] = midlet.league.clubs[viewedClubIndex].chairman;
                midlet.league.clubs[viewedClubIndex].pendingNews.add(0, midlet.league.getMessage(118), "", viewedClubIndex, playerId, 7);
            }
        } else
        {
            midlet.league.clubIndexByName(midlet.league.clubs[viewedClubIndex].inbox.getText(newsIndex));
            // For type 5, yes and no send a kind 3 "Y" or "N" reply to the bidding club, which
            // handles it as a bid reply. The third answer keeps the player, posts message 119 and
            // withdraws that club's bid and interest.
            if(answerIndex == 0)
                midlet.league.clubs[senderClub].inbox.add(3, midlet.league.clubs[viewedClubIndex].teamName, "Y", amount, midlet.league.clubs[viewedClubIndex].inbox.getPlayerId(newsIndex), -1);
            else
            if(answerIndex == 1)
                midlet.league.clubs[senderClub].inbox.add(3, midlet.league.clubs[viewedClubIndex].teamName, "N", amount, midlet.league.clubs[viewedClubIndex].inbox.getPlayerId(newsIndex), -1);
            else
            {
                midlet.league.clubs[viewedClubIndex].pendingNews.add(0, midlet.league.getMessage(119), "", viewedClubIndex, playerId, 7);
                if((slot = midlet.league.clubs[viewedClubIndex].findPlayerIndexById(midlet.league.clubs[viewedClubIndex].inbox.getPlayerId(newsIndex))) != -1)
                {
                    midlet.league.clubs[viewedClubIndex].players[slot].removeBid(senderClub);
                    midlet.league.clubs[viewedClubIndex].players[slot].removeInterestedClub(senderClub);
                }
            }
        }
        // Every answer clears the bid offset and the answer state, ready for the next item.
        bidOffset = 0;
        noAnswerChosen = true;
        proposalShown = false;
        answerIndex = -1;
    }

    /**
     * For news type 4, actionCode -3 lists the player for transfer and -2 takes the player off the
     * list. A replyRow of -1 means the top row.
     */
    final void answerQuestion(int amount, int playerId, String clubName, String description, int senderClub, int actionCode)
    {
        // Press questions (type 1) pass the action code as the subtype and the reply row as the
        // date.
        if(newsType == 1)
        {
            postReaction(newsType, actionCode, replyRow, viewedClubIndex, amount, playerId, clubName);
        } else
        if(newsType == 4)
        {
            int slot;
            // For type 4 the amount is a club index, and nothing happens when the player is not
            // found there.
            if((slot = midlet.league.clubs[amount].findPlayerIndexById(playerId)) != -1)
                if(actionCode == -3)
                {
                    if(replyRow == -1)
                    {
                        midlet.league.clubs[viewedClubIndex].players[slot].setStatusFlag(4, true);
                        midlet.league.transfers.add(midlet.league.clubs[viewedClubIndex].players[slot].id, viewedClubIndex, -1);
                    }
                } else
                if(actionCode == -2)
                {
                    // With code -2, the first row takes the player off the transfer list; any
                    // other row clears flag 4 and sets flag 3.
                    if(replyRow == -1)
                    {
                        midlet.league.clubs[viewedClubIndex].players[slot].setStatusFlag(4, false);
                        midlet.league.clubs[viewedClubIndex].players[slot].setStatusFlag(3, false);
                        midlet.league.transfers.remove(viewedClubIndex, midlet.league.clubs[viewedClubIndex].players[slot].id);
                    } else
                    {
                        midlet.league.clubs[viewedClubIndex].players[slot].setStatusFlag(4, false);
                        midlet.league.clubs[viewedClubIndex].players[slot].setStatusFlag(3, true);
                    }
                } else
                {
                    // Other action codes of type 4 go to postReaction with the player's slot.
                    postReaction(newsType, actionCode, replyRow, viewedClubIndex, amount, slot, clubName);
                }
        } else
        if(newsType == 7 || newsType == 9)
            postReaction(newsType, actionCode, replyRow, viewedClubIndex, amount, playerId, clubName);
        // Clearing repliesParsed and replyOptionCount lets the next question parse its own reply
        // text.
        repliesParsed = false;
        questionShown = false;
        bidOffset = 0;
        replyOptionCount = 0;
        replyRow = -1;
    }

    final void nextNewsItem()
    {
        // Once every news item is shown, the inbox is cleared before the squad report is sent and
        // time advances: the date first, then the league's day turn (takeTurn) by currentMonth.
        newsIndex++;
        if(newsIndex >= newsCount)
        {
            midlet.league.clubs[viewedClubIndex].inbox.clear();
            // Pending news, such as replies written while reading, becomes the new inbox for the
            // next day.
            midlet.league.clubs[viewedClubIndex].deliverPendingNews();
            advanceDate();
            midlet.league.takeTurn(currentMonth);
            noAnswerChosen = true;
            proposalShown = false;
            repliesParsed = false;
            answerIndex = -1;
            newsIndex = 0;
            newsCount = 0;
            advancingDay = false;
            newsShown = false;
            formationCanvas.profileShown = false;
            formationCanvas.tacticsShown = false;
            repaint();
            return;
        }
        repaint();
    }

    /**
     * Draws the reply menu for question kinds 1, 4, 7 and 9 and the framed status panel below the
     * news text. i is the panel's top y, j its left x, as holds the three labels, k is the news
     * kind and l the y where the reply menu starts.
     */
    final void drawMessagePanel(int i, int j, String as[], Graphics g, int k, int l)
    {
        if(k == 1 || k == 4 || k == 7 || k == 9)
        {
            if(!repliesParsed)
            {
                // The description holds the reply texts, each ended by a comma.
                titleText = midlet.league.clubs[viewedClubIndex].inbox.getDescription(newsIndex);
                int k2 = midlet.league.clubs[viewedClubIndex].inbox.getActionCode(newsIndex);
                int l2 = titleText.length();
                int i3 = 0;
                // Split the message at commas into at most four menu entries
                for(int i4 = 0; i4 < l2; i4++)
                {
                    String s1;
                    // Only text ending in a comma becomes an entry, so "Accept,Reject," yields two
                    // items and anything after the last comma is dropped. Kind 4 with action code
                    // -3 or -2 stops at two entries, and every kind stops at four, the size of
                    // replyOptions.
                    if((s1 = titleText.substring(i4, i4 + 1)).compareTo(",") == 0 && (k2 != -3 && k2 != -2 || k != 4 || replyOptionCount <= 1) && replyOptionCount < 4)
                    {
                        replyOptions[replyOptionCount] = titleText.substring(i3, i4);
                        i3 = i4 + 1;
                        replyOptionCount++;
                    }
                }
            }
            int j3;
            // Menu rows are 14 pixels apart, starting at l + 5. The highlight top is j3 - 2 + 14 *
            // (replyRow + 1), so replyRow -1 marks the first row and 0..2 mark the rows below
            // it.
            int k3 = j3 = l + 5;
            // The highlight spans x 8..167, the full width inside the frame.
            polyX[3] = 8;
            polyX[0] = 8;
            polyX[2] = 167;
            polyX[1] = 167;
            if(replyRow == -1)
            {
                polyY[0] = polyY[1] = j3 - 2;
                polyY[2] = polyY[3] = j3 - 2 + 14;
            } else
            if(replyRow == 0)
            {
                polyY[0] = polyY[1] = j3 + 12;
                polyY[2] = polyY[3] = j3 + 12 + 14;
            } else
            if(replyRow == 1)
            {
                polyY[0] = polyY[1] = j3 + 26;
                polyY[2] = polyY[3] = j3 + 26 + 14;
            } else
            if(replyRow == 2)
            {
                polyY[0] = polyY[1] = j3 + 40;
                polyY[2] = polyY[3] = j3 + 40 + 14;
            }
            g.setColor(0xdaa559);
            fillPolygonShape(g, polyX, polyY);
            g.setColor(0xffffff);
            // Each reply is drawn with an arrow, 14 pixels below the one before.
            for(int j4 = 0; j4 < replyOptionCount; j4++)
            {
                g.drawString(new StringBuffer().append("-> ").append(replyOptions[j4]).toString(), j + 10, k3, Graphics.TOP | Graphics.LEFT);
                k3 += 14;
            }

        }
        g.setColor(0);
        // The bottom edge rises as newsOffsetY grows by a quarter extra. For example, newsOffsetY
        // 8 gives 193 - 10 = 183.
        g.drawLine(j - 2, i - 2, j - 2, 193 - (newsOffsetY + newsOffsetY / 4));
        g.drawLine(176 - (j - 2), i - 2, 176 - (j - 2), 193 - (newsOffsetY + newsOffsetY / 4));
        g.drawLine(j - 2, 194 - (newsOffsetY + newsOffsetY / 4), 176 - (j - 2), 194 - (newsOffsetY + newsOffsetY / 4));
        // Kind 4 gets no top line and no value rows.
        if(k != 4)
        {
            g.drawLine(j - 2, i - 2, 176 - (j - 2), i - 2);
            int i1 = 0;
            int k1 = 0;
            int l1 = 0;
            for(int l3 = 0; l3 < 3; l3++)
            {
                int j2;
                // Empty labels are skipped, which hides the first two rows of kinds 1, 7 and 9.
                if((j2 = headerFont.stringWidth(as[l3])) == 0)
                    continue;
                g.setColor(0xffffff);
                g.setFont(headerFont);
                // For kinds 2, 5 and 11 the second label is drawn later, once it has been replaced
                // by a position-specific label.
                if((k != 2 && k != 5 && k != 11) || l3 != 1)
                {
                    g.drawString(as[l3], j, i, Graphics.TOP | Graphics.LEFT);
                    g.setFont(smallFont);
                }
                // The first row is the balance, shown as money in green, or in red when negative.
                if(l3 == 0)
                {
                    i1 = 1;
                    k1 = midlet.league.clubs[viewedClubIndex].budget;
                    l1 = 0;
                } else
                if(l3 == 1)
                {
                    // The second label is overwritten in the shared panelLabels array, so the new
                    // label stays there until a branch in paint sets it again. A missing player
                    // shows the squad size under the old label.
                    if(k == 2 || k == 5 || k == 11)
                    {
                        int k4 = 0;
                        if((k4 = midlet.league.clubs[viewedClubIndex].findPlayerIndexById(midlet.league.clubs[viewedClubIndex].inbox.getPlayerId(newsIndex))) == -1)
                            titleText = new StringBuffer().append("").append(midlet.league.clubs[viewedClubIndex].playerCount).toString();
                        else
                        if((k1 = midlet.league.clubs[viewedClubIndex].players[k4].getPositionGroup()) == 0)
                        {
                            as[l3] = "Number of Goalkeepers: ";
                            titleText = new StringBuffer().append("").append(midlet.league.clubs[viewedClubIndex].countByPosition(0)).toString();
                        } else
                        if(k1 == 1)
                        {
                            as[l3] = "Number of Defenders: ";
                            titleText = new StringBuffer().append("").append(midlet.league.clubs[viewedClubIndex].countByPosition(1)).toString();
                        } else
                        if(k1 == 2)
                        {
                            as[l3] = "Number of Midfielders: ";
                            titleText = new StringBuffer().append("").append(midlet.league.clubs[viewedClubIndex].countByPosition(2)).toString();
                        } else
                        {
                            as[l3] = "Number of Attackers: ";
                            titleText = new StringBuffer().append("").append(midlet.league.clubs[viewedClubIndex].countByPosition(3)).toString();
                        }
                        g.drawString(as[l3], j, i, Graphics.TOP | Graphics.LEFT);
                        g.setFont(smallFont);
                        j2 = headerFont.stringWidth(as[l3]);
                    } else
                    if(k == 3)
                        titleText = new StringBuffer().append("").append(midlet.league.clubs[viewedClubIndex].playerCount).toString();
                    else
                    {
                        // Board confidence is shown with a phrase and a percent, red under 50 and
                        // green otherwise.
                        i1 = 1;
                        k1 = midlet.league.clubs[viewedClubIndex].manager.boardConfidence;
                        titleText = new StringBuffer().append(getTeamPhrase(k1)).append("-").toString();
                        l1 = 50;
                    }
                } else
                if(l3 == 2)
                    if(k == 7)
                    {
                        // For kind 7 the third row shows team rating with its phrase, on the same
                        // 50 threshold.
                        i1 = 1;
                        k1 = midlet.league.clubs[viewedClubIndex].manager.teamRating;
                        titleText = new StringBuffer().append(getMediaPhrase(k1)).append("-").toString();
                        l1 = 50;
                    } else
                    if(k != 9)
                    {
                        // Kinds other than 7 and 9 show the league position label in the third
                        // row.
                        titleText = midlet.league.clubs[viewedClubIndex].rankLabel();
                    } else
                    {
                        i1 = 1;
                        k1 = midlet.league.clubs[viewedClubIndex].manager.wealth;
                        l1 = 0;
                    }
                // i1 marks a coloured value and l1 is its threshold. With l1 0 the value is money,
                // green unless negative; otherwise the phrase is drawn first and the value follows
                // as a percent.
                if(i1 == 1)
                {
                    if(l1 != 0)
                    {
                        g.drawString(titleText, j + j2, i, Graphics.TOP | Graphics.LEFT);
                        j2 += smallFont.stringWidth(titleText);
                    }
                    if(k1 < l1)
                        g.setColor(0xffff0000);
                    else
                        g.setColor(0xff00ff00);
                    if(l1 == 0)
                        titleText = new StringBuffer().append("\243").append(midlet.league.formatMoney(k1)).toString();
                    else
                        titleText = new StringBuffer().append("").append(k1).append("%").toString();
                    i1 = 0;
                }
                // Each row is 12 pixels below the last.
                g.drawString(titleText, j + j2, i, Graphics.TOP | Graphics.LEFT);
                i += 12;
            }

        }
    }

    /**
     * If asking + offset equals cap and raising is set, offset itself is returned. Otherwise the
     * step grows with the total. For example, 3,000,000 gives 100,000, and 12,000,000 gives
     * 1,000,000.
     */
    final int getBidIncrement(int cap, int asking, int offset, boolean raising)
    {
        if(asking + offset == cap && raising)
            return offset;
        if(asking + offset < 1000000)
            return 50000;
        if(asking + offset < 5000000)
            return 100000;
        if(asking + offset < 10000000)
            return 500000;
        return 1000000;
    }

    /**
     * Returns score / 20 for scores 0..1999, so 1234 gives 61; negative scores and 2000 or more
     * give 0. With allTime set, the stored best from record 5 is used instead of the live score.
     */
    public final int getRatingBand(int clubIndex, boolean allTime)
    {
        int c = 0;
        int score;
        if(allTime)
            score = readSavedManagerScore();
        else
            score = midlet.league.calcManagerScore(clubIndex);
        for(int l = 0; l < 2000; l += 20)
            if(score >= l && score < l + 20)
                return l / 20;

        return 0;
    }

    /**
     * A static entry point, used by the worker thread in startTask to reach the private
     * startNewGame.
     */
    static final void startGameOf(ManagerCanvas menucanvas)
    {
        menucanvas.startNewGame();
    }
}
