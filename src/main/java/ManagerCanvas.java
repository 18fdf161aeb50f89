import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import java.util.Random;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

final class ManagerCanvas extends FullCanvas {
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
   boolean dirty;
   boolean busy2;
   boolean dirty2;
   int limit = 25;
   int outEq;
   boolean paused;
   int cursorPos = 0;
   int[] buffer = new int[14];
   Thread worker;
   byte colorMode = 0;
   boolean firstRun = true;
   int menuState;
   String loadingPrefix = "Setting Up Game - ";
   boolean work;
   boolean msgBusy;
   boolean running;
   boolean[] monthEnabled = new boolean[12];
   boolean pausedFlag;
   int currentScreen = -1;
   boolean gameOver;
   boolean needsPaint;
   boolean roundOver;
   boolean noticeShown = false;
   boolean dialogShown = false;
   public int decision = -1;
   final MFMIDlet midlet;
   final FormationCanvas game;
   final BattleCanvas settings;
   final PlayerListCanvas helper;
   final StatsCanvas detailScreen;
   String nextDayLabel = "Next Day";
   String squadLabel = "Squad";
   Image logoImage = null;
   int pendingIndex = -1;
   final Random random = new Random();
   final int[] polyX;
   final int[] polyY;
   int spawnTimer;
   int megaTimer;
   boolean msgShown = false;
   Font smallFont;
   Font boldFont;
   Font headerFont;
   final short bottomOffset;
   final short topOffset;
   final short boldHeight;
   String titleText;
   int borderColor = 14329177;
   int colorSlot2 = 5065899;
   int colorSlot3 = 5065899;
   int accentColor = 5065899;
   boolean calendarDirty;
   boolean confirmPending;
   boolean loaded;
   boolean done;
   int currentDay = 7;
   int currentYear = 2005;
   int budget = 16;
   final int[] daysInMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
   final int[] eventWeights = {6, 3, 8, 0, 9, 0, 16, 3, 3, 6};
   boolean dayOfWeekKnown;
   boolean dataReady;
   boolean hlConfirm;
   int owned;
   boolean dateChanged = false;
   boolean fadingOut = false;
   boolean confirmShown = false;
   String footerText;
   String subtitleText;
   String helpText;
   String statusText;
   String messageText;
   int deployedFormation;
   int[][] historyScores = new int[2][20];
   int moveCount;
   RecordStore recordStore = null;
   byte[] recordCounts = new byte[20];
   int saveSlot = -1;
   final int[] highScores = new int[10];
   final int[][] rankPositions = new int[10][2];
   final String[] fields = new String[6];
   String currentLabel;
   final byte[][] shapeA = new byte[8][];
   final byte[][] fanTable = new byte[10][];
   final byte[][] mediaTable = new byte[4][];
   int[][] candidateTable = new int[5][20];
   int[] cellValues = new int[10];
   boolean canSwap;
   int roll;
   int messageCount;
   int rowCursor = -1;
   int cellType = -1;
   int markIndex = -1;
   boolean musicOn = true;
   boolean inResume;
   boolean settingsHover;
   int lastMove;
   int hoverRow = -1;
   int hoverCol = -1;
   boolean locked;
   boolean inMatch;
   final String[] menuItems = new String[4];
   int pipFrame;
   boolean hasAction;
   final String[] dialogLines = new String[3];
   boolean cursorMoved;
   int statTapped;
   static boolean dataLoading = false;
   int bonusPoints = 0;

   /**
   * Draws text with one of three fonts and returns its width.
   * Align 1 right-aligns against the screen centre plus an offset, 2 centres on the screen,
   * 3 draws at the given x, 4 centres on the given x.
   */
   final int drawTextAligned(String text, int fontIndex, int align, int x, int y, Graphics g) {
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
      if(align == 1)
         g.drawString(text, 88 - textWidth + y, x, 20);
      else if(align == 2)
         g.drawString(text, 88 - textWidth/2, x, 20);
      else if (align == 3)
         g.drawString(text, y, x, 20);
      else if (align == 4)
         g.drawString(text, y - (textWidth/2), x, 20);
      return textWidth;
   }

   public ManagerCanvas(MFMIDlet app) {
      // Fills the 14-cell letter row with blanks (-33).
      for(int i = 0; i < 14; i++)
         buffer[i] = -33;
      fields[3] = "0";
      fields[4] = "0";
      shapeA[0] = new byte[]{1, 0, 1, 1};
      shapeA[1] = new byte[]{1, 0, 1, 1};
      shapeA[2] = new byte[]{2, 1, 1, 0};
      shapeA[3] = new byte[]{0, 1, 1, 2};
      shapeA[4] = new byte[]{1, 2, 1, 1};
      shapeA[5] = new byte[]{0, 0, 1, 0};
      shapeA[6] = new byte[]{2, 1, 1, 2};
      shapeA[7] = new byte[]{1, 1, 1, 1};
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
      for(int i = 0; i < 10; i++) {
         highScores[i] = 0;
         for(int j = 0; j < 2; j++)
            rankPositions[i][j] = -1;
      }
      midlet = app;
      detailScreen = new StatsCanvas(this, -1, -1);
      game = new FormationCanvas(this, -1, -1);
      helper = new PlayerListCanvas(this);
      settings = new BattleCanvas(this, -1, -1, 16);
      // Face 32 is proportional. Styles 0 and 1 are plain and bold; size 8 is small and 0 is
      // medium.
      smallFont = Font.getFont(32, 0, 8);
      boldFont = Font.getFont(32, 1, 0);
      headerFont = Font.getFont(32, 1, 8);
      // The line heights are cached once here and size every box drawn later.
      bottomOffset = (short)smallFont.getHeight();
      topOffset = (short)headerFont.getHeight();
      boldHeight = (short)boldFont.getHeight();
      polyX = new int[4];
      polyY = new int[4];
      // This overrides the field's -1 default, so a new canvas starts at index 0.
      pendingIndex = 0;
   }

   /**
   * Draws an editable 14-letter row and applies a pending up/down step to the focused cell.
   * Letter codes are offsets from 'A'; -33 is a blank, and stepping wraps between 0, 57 and blank.
   *
   * @param g     target graphics
   * @param xOff  left offset
   * @param yOff  top offset
   * @param spPs  letter codes of the row
   * @param draw  whether the cursor cell is active
   */
   public final int[] drawLetterRow(Graphics g, int xOff, int yOff, int[] spPs, boolean draw) {
      int trid = -2;
      int tag = 0;
      g.setFont(smallFont);
      if(draw) {
         if(cursorPos < 0)
            cursorPos = 13;
         // Any negative cursor jumps to the last cell, and the modulo folds values past 13 back to
         // the start, so the cursor wraps both ways.
         trid = cursorPos %= 14;
         tag = spPs[cursorPos];
      }
      // An up step takes priority over a down step. Going up, 57 becomes blank and blank becomes
      // 0; going down reverses this, so the letters and the blank form one loop.
      if(dirty) {
         if(tag == 57)
            spPs[trid] = -33;
         else if(tag == -33)
            spPs[trid] = 0;
         else
            spPs[trid] = ++tag;
      }
      else if(busy2) {
         if(tag == 0)
            spPs[trid] = -33;
         else if(tag == -33)
            spPs[trid] = 57;
         else
            spPs[trid] = --tag;
      }
      // Both step flags are cleared on every call, so one key press changes a letter once, not
      // once per repaint.
      dirty = false;
      busy2 = false;
      g.setColor(4276319);
      g.fillRect(xOff, yOff, 156, bottomOffset + 4);
      g.setColor(255, 255, 255);
      int i = 0;
      int j = 0;
      for(int n = 0; n < 14; n++) {
         // The code plus 65 is the drawn character, so -33 draws as a space (char 32) and the
         // codes 0 to 57 cover 'A' through 'z'.
         i = g.getFont().charWidth((char)(spPs[n] + 65));
         j += i;
         // j is the running width after this character, so j - i is where it starts; proportional
         // widths make each cell a different size.
         g.drawChar((char)(spPs[n] + 65), xOff + (j - i) + 3, yOff + 3, 20);
         if(n == trid)
            g.drawLine(xOff + (j - i) + 3, yOff + bottomOffset + 2, xOff + j + 3, yOff + bottomOffset + 2);
      }
      g.setColor(14329177);
      g.drawRect(xOff, yOff, 156, bottomOffset + 4);
         // The same array is changed in place and returned, so callers holding it see the edit
         // either way.
         return spPs;
   }

   /**
   * Draws the box showing {@code limit}, wrapping it within 25..80 first.
   *
   * @param g      target graphics
   * @param xOff   left offset
   * @param yOff   top offset
   */
   public final void drawValueBox(Graphics g, int xOff, int yOff) {
      // Out-of-range values wrap to the other end, so stepping past 25 or 80 cycles the value.
      if(limit < 25)
         limit = 80;
      if(limit > 80)
         limit = 25;
      g.setColor(4276319);
      g.fillRect(xOff, yOff, 40, bottomOffset + 4);
      g.setColor(255, 255, 255);
      g.drawString("" + limit, xOff + 3, yOff + 3, 20);
      g.setColor(14329177);
      g.drawRect(xOff, yOff, 40, bottomOffset + 4);
   }

   /**
   * Draws the name picker box; {@code brightness} selects one of 20 names
   * from the name table section 13.
   *
   * @param g      target graphics
   * @param xOff   left offset
   * @param yOff   top offset
   */
   public final void drawNameBox(Graphics g, int xOff, int yOff) {
      int i = 0;
      // The returned value is the first index of section 13, and the choice is added to it.
      i = midlet.sound.buildNameTable(13);
      // Any negative value becomes 19, not just -1; the modulo then keeps it within 0..19.
      if(brightness < 0)
         brightness = 19;
      brightness %= 20;
      g.setColor(4276319);
      g.fillRect(xOff, yOff, 100, bottomOffset + 4);
      g.setColor(255, 255, 255);
      g.drawString(midlet.sound.nameTable[i + brightness], xOff + 2, yOff + 2, 20);
      g.setColor(14329177);
      g.drawRect(xOff, yOff, 100, bottomOffset + 4);
   }

   /**
   * Draws a cycling option box whose entry comes from the name table section 14.
   * {@code braRound} selects the counter: 0 uses {@code phase}, 1 {@code monthIndex},
   * anything else {@code endLevel}; each wraps at 12 entries.
   *
   * @param g         target graphics
   * @param xOff      left offset
   * @param yOff      top offset
   * @param braRound  counter selector
   * @param disPs     draw border flag
   */
   public final void drawOptionBox(Graphics g, int xOff, int yOff, int braRound, boolean disPs) {
      int i = 0;
      int j = 0;
      i = midlet.sound.buildNameTable(14);
      // Only the chosen counter is normalised in place; the other two are left as they are until
      // their turn.
      if(braRound == 0) {
         if(phase < 0)
            phase = 11;
         j = phase %= 12;
      }
      else if(braRound == 1) {
         if(monthIndex < 0)
            monthIndex = 11;
         j = monthIndex %= 12;
      }
      else{
         if(endLevel < 0)
            endLevel = 11;
         j = endLevel %= 12;
      }
      g.setColor(4276319);
      g.fillRect(xOff, yOff, 150, bottomOffset + 4);
      g.setColor(255, 255, 255);
      g.drawString(midlet.sound.nameTable[i + j], xOff + 2, yOff + 2, 20);
      // With disPs false, only the fill and the text are drawn, with no border.
      if(disPs) {
         g.setColor(14329177);
         g.drawRect(xOff, yOff, 150, bottomOffset + 4);
      }
   }
}
