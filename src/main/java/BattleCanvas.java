/*
 * Keeps per-player stat rows for both sides of a match, writes the finished match back into each
 * Squad, and paints a full-screen results board 176 pixels wide. The constructor sizes the stat
 * table by squad size. reset clears the per-match counters, captains and club indices before the
 * next match. applyResults pushes each participant's rating, cards and goals conceded into
 * the side's players. drawBoard reads the same stat rows, goals and club colours to draw the
 * board. homeClub and awayClub must hold valid club indices before drawBoard runs, since reset
 * leaves them at -1.
 */
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Side 0 is drawn in the left column with homeClub colours and side 1 in the right column with
 * awayClub colours.
 */
final class BattleCanvas extends FullCanvas {
   boolean paused = false;
   String groundName;
   byte[] newFormationLayout = new byte[11];
   byte[] oldFormationLayout = new byte[11];
   byte[] bestFormationForStyle = {9, 4, 3, 2, 5, 8, 7, 6, 10, 2};
   boolean[][] lineShort = new boolean[2][3];
   /**
    * Indexed [side][squad row][column]. Columns read here: 0 is the index into the Squad's players,
    * 1 the number printed before the name, 2 a rating in hundredths, and 3 is -1 for a row that
    * did not play. Columns 4 to 7 and 9 feed the markers and recordMatch.
    */
   final int[][][] stats;
   /**
    * Stays -1 after construction and reset; drawBoard indexes the club table with it, so a match
    * must set it first.
    */
   int homeClub = -1;
   int awayClub = -1;
   final Squad[] teams = new Squad[2];
   final String[] teamNames = new String[2];
   final String[][] playerNames;
   int sceneOffsetY = -4;
   int crowdDotPasses = 800;
   int pitchColourMonthOffset = 7;
   boolean frameToggle = true;
   boolean sceneNeedsRender = true;
   boolean winterSecondHalf;
   boolean pitchInvasion;
   boolean daylight = true;
   int leftWallHeight = 60;
   int rightWallHeight = 25;
   int backWallHeight = 20;
   int rainDropLength;
   int windDrift;
   boolean snowWeather;
   boolean precipitation;
   int backgroundColour = -3483933;
   int sparkRed;
   int sparkGreen;
   int sparkBlue;
   /**
    * Eight placeholder values for getText's ~0 to ~7, each started as an empty string rather than
    * null.
    */
   String[] commentaryArgs = new String[8];
   boolean skipPause;
   int userSide = -2;
   int injuryDays = -1;
   int minutesSinceHomeShot;
   int minutesSinceHomeAttack;
   int commentarySpeed;
   int month;
   int weather;
   short injuryType;
   String commentaryLine = " ";
   int crowdMood = 50;
   int homeFouls;
   int awayFouls;
   int homeOnTarget;
   int awayOnTarget;
   int homeOffTarget;
   int awayOffTarget;
   int awayStanding;
   int lastUserSide;
   String queuedMessages;
   int homePossessionPercent = 50;
   int squadSize;
   int attendance;
   boolean confirmingResults = false;
   final ManagerCanvas canvas;
   int manOfMatchRow = 0;
   int manOfMatchSide = 0;
   /**
    * Four-corner scratch buffers that drawBoard rewrites before every fillPolygonShape call; each
    * shape depends on the corners set just before it.
    */
   final int[] polyX;
   final int[] polyY;
   int centreX;
   int hintTextY;
   int currentView;
   boolean firstFrame = true;
   String viewTitle;
   boolean quickMatch;
   boolean matchInProgress;
   boolean matchFinished;
   public boolean tacticsBreak;
   public boolean kitRollPending = true;
   public boolean awayInSecondKit;
   public int awayKitRoll = -1;
   public int matchMinute;
   public boolean firstHalf = true;
   String homeEventLog;
   String awayEventLog;
   String halfTimeScore;
   public int injuredPlayerRow = -1;
   int matchMode = -1;
   int[] formationTypes = new int[2];
   int[] styles = new int[2];
   int[] aggressionLevels = new int[2];
   int[] gamesmanshipLevels = new int[2];
   int[] captains = new int[2];
   boolean[] rowRemapped = new boolean[16];
   boolean blankNextFrame;
   final int[] formationLineSizes = {2, 2, 6, 2, 4, 4, 3, 5, 2, 3, 4, 3, 4, 2, 4, 4, 3, 3, 4, 4, 2, 5, 3, 2, 5, 4, 1, 6, 3, 1};
   /**
    * Twelve rows of four entries.
    */
   final int[] monthWeatherTypes = {
           0, 1, 4, 5,
           0, 1, 4, 5,
           2, 3, 4, 5,
           1, 2, 3, 6,
           3, 4, 5, 6,
           3, 4, 5, 6,
           5, 4, 6, 7,
           3, 4, 6, 7,
           3, 4, 6, 7,
           2, 3, 4, 6,
           0, 2, 4, 5,
           0, 2, 4, 6};
   /**
    * Ten rows of four signed entries.
    */
   final int[] styleRowOffsets = {
           5, 5, -15, 8,
           0, 5, 10, 5,
           0, 8, 15, 8,
           -3, -3, 8, 15,
           -5, -5, 15, 15,
           8, 10, 5, -8,
           0, -5, 8, 10,
           -8, -8, 10, 15,
           8, 8, 3, -8,
           0, 0, 5, 8};
   final int[] substitutionsUsed = new int[2];
   final int[] sentOffCount = new int[2];
   final int[] pendingSubstitution = new int[2];
   final int[] currentFormationTypes = new int[2];
   final int[] currentStyles = new int[2];
   final int[] currentAggressionLevels = new int[2];
   final int[] currentGamesmanshipLevels = new int[2];
   /**
    * Five slots per side: row terms from the formation, the style and the aggression level, the row
    * totals, the line strengths and one array that is only cleared; both the constructor and reset
    * zero all of them.
    */
   final int[][] formationRowTerms = new int[2][5];
   final int[][] styleRowTerms = new int[2][5];
   final int[][] aggressionRowTerms = new int[2][5];
   final int[][] rowTotals = new int[2][5];
   final int[][] lineStrengths = new int[2][5];
   final int[][] subPlayers = new int[2][5];
   final int[] assistCandidate = new int[2];
   /**
    * Each side's goal count, which is printed as the header score and added to the other side's
    * goalsConceded in applyResults.
    */
   final int[] goals = new int[2];
   int goalDifference;
   int totalSubstitutions = 0;
   public int commentaryColour = 0;
   Graphics sceneGraphics;

   /**
    * Sizes the stat table and name table by mySquadSize, so every later loop over squadSize stays
    * within bounds.
    */
   public BattleCanvas(ManagerCanvas canvas, int matchMode, int windowLength, int mySquadSize) {
      this.commentaryArgs[0] = "";
      this.commentaryArgs[1] = "";
      this.commentaryArgs[2] = "";
      this.commentaryArgs[3] = "";
      this.commentaryArgs[4] = "";
      this.commentaryArgs[5] = "";
      this.commentaryArgs[6] = "";
      this.commentaryArgs[7] = "";
      this.stats = new int[2][mySquadSize][13];
      this.squadSize = mySquadSize;
      this.playerNames = new String[2][mySquadSize];

      // New int arrays already start at zero; this pass matches the one reset performs.
      for(int team = 0; team < 2; ++team) {
         for(int stat = 0; stat < this.squadSize; ++stat) {
            for(int field = 0; field < 13; ++field) {
               this.stats[team][stat][field] = 0;
            }
         }
      }

      this.canvas = canvas;
      this.matchMode = matchMode;
      this.sentOffCount[0] = 0;
      this.sentOffCount[1] = 0;
      this.goalDifference = 0;
      this.attendance = 0;

      for(int team = 0; team < 2; ++team) {
         for(int entry = 0; entry < 5; ++entry) {
            this.subPlayers[team][entry] = 0;
            this.styleRowTerms[team][entry] = 0;
            this.formationRowTerms[team][entry] = 0;
            this.lineStrengths[team][entry] = 0;
            this.rowTotals[team][entry] = 0;
            this.aggressionRowTerms[team][entry] = 0;
         }
      }

      this.goals[0] = 0;
      this.goals[1] = 0;
      this.substitutionsUsed[0] = 0;
      this.substitutionsUsed[1] = 0;
      // -1 marks that a side has no last scorer yet.
      this.assistCandidate[0] = -1;
      this.assistCandidate[1] = -1;
      this.commentarySpeed = 2;
      this.polyX = new int[4];
      this.polyY = new int[4];
      // 88 is half the 176-pixel board width, the same x that drawBoard uses as its centre line.
      this.hintTextY = 16;
      this.centreX = 88;
   }

   /**
    * Restores every per-match field so the canvas can be reused without rebuilding the stat table.
    */
   public final void reset() {
      // Halves the 800 from the field initialiser, so matches after a reset start with the shorter
      // delay.
      this.crowdDotPasses = 400;
      this.winterSecondHalf = false;
      this.pitchInvasion = false;
      this.daylight = true;
      this.frameToggle = true;
      this.sceneNeedsRender = true;
      this.precipitation = false;
      this.snowWeather = false;
      this.attendance = 0;
      this.paused = false;
      this.confirmingResults = false;

      for(int team = 0; team < 2; ++team) {
         for(int entry = 0; entry < 5; ++entry) {
            this.subPlayers[team][entry] = 0;
            this.styleRowTerms[team][entry] = 0;
            this.formationRowTerms[team][entry] = 0;
            this.lineStrengths[team][entry] = 0;
            this.rowTotals[team][entry] = 0;
            this.aggressionRowTerms[team][entry] = 0;
         }
      }

      this.matchMinute = 0;
      this.substitutionsUsed[1] = 0;
      this.substitutionsUsed[0] = 0;
      this.goals[1] = 0;
      this.goals[0] = 0;
      this.goalDifference = 0;
      this.sentOffCount[1] = 0;
      this.sentOffCount[0] = 0;
      this.awayKitRoll = -1;
      this.assistCandidate[1] = -1;
      this.assistCandidate[0] = -1;
      this.awayInSecondKit = false;
      this.firstFrame = true;
      this.kitRollPending = true;
      this.crowdMood = 50;
      this.commentaryLine = " ";
      this.month = 0;
      this.homePossessionPercent = 50;
      this.weather = 0;
      this.injuryType = -1;
      this.firstHalf = true;
      this.homeFouls = 0;
      this.awayFouls = 0;
      this.homeOnTarget = 0;
      this.awayOnTarget = 0;
      this.homeOffTarget = 0;
      this.awayOffTarget = 0;
      this.awayStanding = 0;
      this.lastUserSide = 0;
      this.homeEventLog = "";
      this.awayEventLog = "";
      this.halfTimeScore = "";
      this.queuedMessages = "";
      this.injuredPlayerRow = -1;
      this.manOfMatchRow = 0;
      this.manOfMatchSide = 0;
      // Club indices go back to -1 here, so they have to be reassigned before the next drawBoard.
      this.homeClub = -1;
      this.awayClub = -1;
      this.injuryDays = -1;
      this.currentView = 0;
      this.firstFrame = true;
      this.viewTitle = "";
      this.matchInProgress = false;
      this.matchFinished = false;
      this.tacticsBreak = false;
      // applyResults copies these back into each Squad's captainId, so they need real values before
      // results are applied.
      this.captains[1] = -1;
      this.captains[0] = -1;

      for(int team = 0; team < 2; ++team) {
         for(int attr = 0; attr < this.squadSize; ++attr) {
            for(int field = 0; field < 13; ++field) {
               this.stats[team][attr][field] = 0;
            }
         }
      }

   }

   /**
    * Settles one side: clears each player's match state, feeds every participating row into that
    * player's records, then stores the side's captain and tactics on the Squad.
    */
   public final void applyResults(int side) {
      int row;
      // This loop is bounded by the Squad's playerCount, while the stat loop below is bounded by
      // squadSize.
      for(row = 0; row < this.teams[side].playerCount; ++row) {
         this.teams[side].players[row].serveBanMatch();
      }

      int other = this.otherSide(side);

      for(row = 0; row < this.squadSize; ++row) {
         // rows marked -1 belong to players who took no part in the match
         if(this.stats[side][row][3] != -1) {
            // Clamps the rating before it is passed on. For example, 1150 becomes 1000 and 150
            // becomes 200, while 1050 falls between the two tests and passes unchanged.
            if(this.stats[side][row][2] > 1100) {
               this.stats[side][row][2] = 1000;
            }

            if(this.stats[side][row][2] < 200) {
               this.stats[side][row][2] = 200;
            }

            // A value of 3 is chosen when column 3 is 1 and column 7 is below 2. A value of 1 is
            // chosen when column 3 is 1 and column 7 is exactly 2. Every other case gives 0.
            int dismissal;
            if(this.stats[side][row][3] == 1 && this.stats[side][row][7] < 2) {
               dismissal = 3;
            } else if(this.stats[side][row][3] == 1 && this.stats[side][row][7] == 2) {
               dismissal = 1;
            } else {
               dismissal = 0;
            }

            int recordReturn;
            // A positive return triggers an inbox message to the side; zero or less sends nothing.
            if((recordReturn = this.teams[side].players[this.stats[side][row][0]].recordMatch(this.stats[side][row][2], this.stats[side][row][7], dismissal, this.stats[side][row][5], this.stats[side][row][4], this.stats[side][row][6], false)) > 0) {
               // Slots 0 and 9 of the shared text arguments are filled before getText(116), which
               // builds the message from them.
               this.canvas.midlet.league.messageArgs[0] = this.teams[side].players[this.stats[side][row][0]].getFullName();
               this.canvas.midlet.league.messageArgs[9] = "" + recordReturn;
               this.teams[side].inbox.add(0, this.canvas.midlet.league.getMessage(116), "", 0, 0, 0);
            }

            // Called once for every row that played, so the team's fair play counts accumulate
            // across all participants.
            this.teams[side].addBookings(this.stats[side][row][7], dismissal);
            // Rows with 0 in column 9 gain the opponent's goal count; with 3 goals against, each
            // of those players gains 3.
            if(this.stats[side][row][9] == 0) {
               this.teams[side].players[this.stats[side][row][0]].goalsConceded += this.goals[other];
            }
         }
      }

      // Runs only on the side-1 pass, so settling both sides calls it once.
      if(side == 1) {
         this.pickManOfTheMatch();
      }

      this.teams[side].captainId = this.captains[side];
      this.teams[side].formationType = this.formationTypes[side];
      this.teams[side].style = this.styles[side];
      this.teams[side].aggression = this.aggressionLevels[side];
      this.teams[side].gamesmanship = this.gamesmanshipLevels[side];
   }

   /**
    * Paints the whole 176x208 board: coloured team header with the score, fourteen striped rows,
    * rating columns, then one column of player rows per side.
    */
   public final void drawBoard(Graphics graphics) {
      // Header band from x 0 to 176 and y 0 to 21. The home colour fills all of it first, and the
      // away and centre sections are painted over it.
      this.polyX[3] = 0;
      this.polyX[0] = 0;
      this.polyY[1] = 0;
      this.polyY[0] = 0;
      this.polyY[3] = 21;
      this.polyY[2] = 21;
      this.polyX[2] = 176;
      this.polyX[1] = 176;
      graphics.setColor(0, 0, 64);
      graphics.fillRect(0, 0, 176, 208);
      graphics.setFont(this.canvas.boldFont);
      graphics.setColor(0, 0, 0);
      // The Results soft-key label appears only while confirmingResults is set.
      if(this.confirmingResults) {
         this.canvas.drawLabels("", "Results", "", graphics);
      }

      graphics.setColor(this.canvas.midlet.league.clubs[this.homeClub].kitColour);
      this.canvas.fillPolygonShape(graphics, this.polyX, this.polyY);
      int colour;
      // With awayInSecondKit set, the away side's header and name use its away colours, and
      // otherwise its home colours.
      if(this.awayInSecondKit) {
         colour = this.canvas.midlet.league.clubs[this.awayClub].awayKitColour;
      } else {
         colour = this.canvas.midlet.league.clubs[this.awayClub].kitColour;
      }

      this.polyX[3] = 102;
      this.polyX[0] = 102;
      this.polyX[2] = 176;
      this.polyX[1] = 176;
      graphics.setColor(colour);
      this.canvas.fillPolygonShape(graphics, this.polyX, this.polyY);
      // The band from 74 to 102 is repainted to hold the score between the two team colours.
      this.polyX[3] = 74;
      this.polyX[0] = 74;
      this.polyX[2] = 102;
      this.polyX[1] = 102;
      graphics.setColor(-1);
      this.canvas.fillPolygonShape(graphics, this.polyX, this.polyY);
      int stripe = 0;
      this.polyY[1] = 21;
      this.polyY[0] = 21;
      this.polyY[3] = 36;
      this.polyY[2] = 36;
      int i = 0;

      // The first row spans y 21 to 36 and the next 36 to 48; after that each row moves down 12.
      // Rows 10 and 11 shift unevenly, so one row is 14 high, matching the 14-pixel step drawBoard
      // uses after the eleventh player row.
      for(int line = 0; line < 14; ++line) {
         this.polyX[3] = 0;
         this.polyX[0] = 0;
         this.polyX[2] = 176;
         this.polyX[1] = 176;
         graphics.setColor(stripe == 0?4276319:4868462);
         // Flips between 0 and 1, alternating the two stripe colours.
         stripe = stripe == 0?1:(stripe == 1?0:0);
         this.canvas.fillPolygonShape(graphics, this.polyX, this.polyY);
         if(this.confirmingResults) {
            // skip players who did not take part
            if(i < 16 && this.stats[this.manOfMatchSide][i][3] == -1) {
               do {
                  if(++i >= 16) {
                     break;
                  }
               } while(this.stats[this.manOfMatchSide][i][3] == -1);
            }

            // The highlight covers only the selected side's half, 0 to 88 or 88 to 176.
            if(this.manOfMatchRow == i) {
               if(this.manOfMatchSide == 0) {
                  this.polyX[3] = 0;
                  this.polyX[0] = 0;
                  this.polyX[2] = 88;
                  this.polyX[1] = 88;
               } else {
                  this.polyX[3] = 88;
                  this.polyX[0] = 88;
                  this.polyX[2] = 176;
                  this.polyX[1] = 176;
               }

               graphics.setColor(5065899);
               this.canvas.fillPolygonShape(graphics, this.polyX, this.polyY);
            }
         }

         if(line == 0) {
            this.polyY[1] = 36;
            this.polyY[0] = 36;
            this.polyY[3] = 48;
            this.polyY[2] = 48;
         } else if(line == 10) {
            this.polyY[0] += 12;
            this.polyY[1] += 12;
            this.polyY[2] += 14;
            this.polyY[3] += 14;
         } else if(line == 11) {
            this.polyY[0] += 14;
            this.polyY[1] += 14;
            this.polyY[2] += 12;
            this.polyY[3] += 12;
         } else {
            this.polyY[0] += 12;
            this.polyY[1] += 12;
            this.polyY[2] += 12;
            this.polyY[3] += 12;
         }

         // i advances once per stripe even after skipping, so it counts both drawn rows and
         // skipped stat rows.
         ++i;
      }

      // Fills the strips from 74 to 88 and 162 to 176, the rating and marker columns for each
      // side.
      this.polyX[3] = 74;
      this.polyX[0] = 74;
      this.polyX[2] = 88;
      this.polyX[1] = 88;
      this.polyY[1] = 22;
      this.polyY[0] = 22;
      this.polyY[3] = 194;
      this.polyY[2] = 194;
      graphics.setColor(-10522219);
      this.canvas.fillPolygonShape(graphics, this.polyX, this.polyY);
      this.polyX[3] = 162;
      this.polyX[0] = 162;
      this.polyX[2] = 176;
      this.polyX[1] = 176;
      this.canvas.fillPolygonShape(graphics, this.polyX, this.polyY);
      graphics.setColor(255, 255, 255);
      graphics.drawRect(1, 1, 75, 19);
      graphics.drawRect(102, 1, 72, 19);
      graphics.setColor(0, 0, 0);
      graphics.drawRect(0, 0, 75, 21);
      graphics.drawRect(101, 0, 74, 21);
      graphics.drawLine(88, 21, 88, 193);
      graphics.setColor(this.canvas.midlet.league.clubs[this.homeClub].kitTextColour);
      graphics.setFont(this.canvas.smallFont);
      String homeName = this.canvas.midlet.league.clubs[this.homeClub].teamName;
      String awayName = this.canvas.midlet.league.clubs[this.awayClub].teamName;
      // Names are centred on x 37 and x 139, the middles of the two outlined name boxes.
      graphics.drawString(homeName, 37 - this.canvas.smallFont.stringWidth(homeName) / 2, 5, Graphics.TOP | Graphics.LEFT);
      int textColour;
      if(this.awayInSecondKit) {
         textColour = this.canvas.midlet.league.clubs[this.awayClub].awayKitTextColour;
      } else {
         textColour = this.canvas.midlet.league.clubs[this.awayClub].kitTextColour;
      }

      graphics.setColor(textColour);
      graphics.drawString(awayName, 139 - this.canvas.smallFont.stringWidth(awayName) / 2, 5, Graphics.TOP | Graphics.LEFT);
      String text = "" + this.goals[0];
      graphics.setColor(0, 0, 0);
      // Each score is drawn beside the dash at 88, home to the left and away to the right.
      // Two-digit scores move one extra pixel outward, 9 instead of 8 on the left and 7 instead of
      // 8 on the right.
      if(this.goals[0] < 10) {
         graphics.drawString(text, 88 - (this.canvas.smallFont.stringWidth(text) / 2 + 8), 5, Graphics.TOP | Graphics.LEFT);
      } else {
         graphics.drawString(text, 88 - (this.canvas.smallFont.stringWidth(text) / 2 + 9), 5, Graphics.TOP | Graphics.LEFT);
      }

      text = "-";
      graphics.drawString(text, 88 - this.canvas.smallFont.stringWidth(text) / 2, 5, Graphics.TOP | Graphics.LEFT);
      text = "" + this.goals[1];
      if(this.goals[1] < 10) {
         graphics.drawString(text, 88 - (this.canvas.smallFont.stringWidth(text) / 2 - 8), 5, Graphics.TOP | Graphics.LEFT);
      } else {
         graphics.drawString(text, 88 - (this.canvas.smallFont.stringWidth(text) / 2 - 7), 5, Graphics.TOP | Graphics.LEFT);
      }

      graphics.setColor(0, 0, 0);
      graphics.setFont(this.canvas.smallFont);
      // The drawing cursor starts in the left column. nameX, textY, rowY and columnRight move to
      // the right column after side 0.
      int nameX = 1;
      int textY = 24;
      int rowY = 24;
      int columnRight = 88;

      for(int team = 0; team < 2; ++team) {
         for(int player = 0; player < this.squadSize; ++player) {
            if(this.stats[team][player][3] != -1) {
               // The marker box is the 13 pixels just left of the column edge, one row high.
               this.polyX[0] = this.polyX[3] = columnRight - 14;
               this.polyX[1] = this.polyX[2] = columnRight - 1;
               this.polyY[1] = rowY;
               this.polyY[0] = rowY;
               this.polyY[2] = this.polyY[3] = rowY + 12 - 0;
               int lineY = textY - 0;
               int boxY = rowY - 0;
               graphics.setColor(16777215);
               String label;
               // The captain's name is fitted into 36 pixels instead of 48, leaving room for the
               // appended "(c)".
               if(this.teams[team].findPlayerIndexById(this.teams[team].captainId) == this.stats[team][player][0]) {
                  label = this.stats[team][player][1] + ". " + this.canvas.fitNameToWidth(this.teams[team].players[this.stats[team][player][0]].firstName, this.teams[team].players[this.stats[team][player][0]].lastName, 36, false, graphics);
                  label = label + "(c)";
               } else {
                  label = this.stats[team][player][1] + ". " + this.canvas.fitNameToWidth(this.teams[team].players[this.stats[team][player][0]].firstName, this.teams[team].players[this.stats[team][player][0]].lastName, 48, false, graphics);
               }

               // Rows whose column 3 is positive switch text colour before the count and name are
               // drawn.
               if(this.stats[team][player][3] > 0) {
                  graphics.setColor(-7177076);
               }

               // A positive column 4 is printed as a number 21 pixels left of the column edge.
               if(this.stats[team][player][4] > 0) {
                  graphics.drawString("" + this.stats[team][player][4], columnRight - 21, lineY + 1 + 0, Graphics.TOP | Graphics.LEFT);
               }

               // One-digit numbers start 4 pixels in and longer ones 2 pixels out, so the ". "
               // separators line up.
               if(this.stats[team][player][1] < 10) {
                  graphics.drawString(label, nameX + 4, lineY + 0, Graphics.TOP | Graphics.LEFT);
               } else {
                  graphics.drawString(label, nameX - 2, lineY + 0, Graphics.TOP | Graphics.LEFT);
               }

               // Column 3 equal to 1 fills the full marker box. If column 7 is also 2, a 4-pixel
               // strip is painted over its left edge. Otherwise column 7 equal to 1 fills the box
               // in the second colour.
               if(this.stats[team][player][3] == 1) {
                  graphics.setColor(-65536);
                  this.canvas.fillPolygonShape(graphics, this.polyX, this.polyY);
                  if(this.stats[team][player][7] == 2) {
                     this.polyX[0] = this.polyX[3] = columnRight - 14;
                     this.polyX[1] = this.polyX[2] = columnRight - 10;
                     graphics.setColor(-154);
                     this.canvas.fillPolygonShape(graphics, this.polyX, this.polyY);
                  }
               } else if(this.stats[team][player][7] == 1) {
                  graphics.setColor(-154);
                  this.canvas.fillPolygonShape(graphics, this.polyX, this.polyY);
               }

               graphics.setColor(0, 0, 0);
               int rating;
               // The rating is shown in whole points. For example, 750 / 100 gives 7; anything
               // from 1100 upward shows 10 and negatives show 0.
               if((rating = this.stats[team][player][2] / 100) > 10) {
                  rating = 10;
               } else if(rating < 0) {
                  rating = 0;
               }

               String ratingText = "" + rating;
               // A single digit sits 7 pixels from the edge, while "10" moves to 12 pixels to fit
               // its width.
               if(rating < 10) {
                  graphics.drawString(ratingText.substring(0, 1), columnRight - 7, lineY + 1 + 0, Graphics.TOP | Graphics.LEFT);
               } else {
                  graphics.drawString("10", columnRight - 12, lineY + 1 + 0, Graphics.TOP | Graphics.LEFT);
               }

               graphics.setColor(16777215);
               // Squad index 10 steps down 14 instead of 12, matching the taller stripe below the
               // eleventh row. The test uses the loop index, so the gap appears only if that row
               // is drawn.
               if(player != 10) {
                  textY = lineY + 12 - 0;
                  rowY = boxY + 12 - 0;
               } else {
                  textY = lineY + 14 - 0;
                  rowY = boxY + 14 - 0;
               }
            }
         }

         // After side 0 the cursor resets to y 24 and moves right: names start at 91 and the
         // column edge becomes 176.
         if(team == 0) {
            nameX = columnRight + 3;
            textY = 24;
            rowY = 24;
            columnRight = 176;
         }
      }

      graphics.setColor(0, 0, 0);
      graphics.drawLine(0, 194, 176, 194);
      graphics.drawLine(74, 22, 74, 194);
      graphics.drawLine(162, 22, 162, 194);
      graphics.drawLine(65, 22, 65, 194);
      graphics.drawLine(153, 22, 153, 194);
      // Stroke style 1 is Graphics.DOTTED, giving a dotted line at y 156; style 0 restores SOLID
      // for later drawing.
      graphics.setStrokeStyle(Graphics.DOTTED);
      graphics.drawLine(0, 156, 176, 156);
      graphics.setStrokeStyle(Graphics.SOLID);
   }

   /*
    * Draws a perspective football pitch with three side walls and club-coloured speckles, plus
    * rain, lightning and random black dots. On the first paintScene call, the first club's layout
    * sets the wall sizes leftWallHeight, backWallHeight and rightWallHeight. drawStadium and then
    * drawCrowd render the static scene into sceneGraphics, and later calls draw canvas.logoImage
    * with per-frame effects on top. Every random value is (nextInt() >>> 1) % n: the shift clears
    * the sign bit, so the result lies in 0..n-1. All y values are offset by sceneOffsetY, and
    * homeClub, awayClub and sceneGraphics must be set before the first paint.
    */

    /**
     * Each of the passCount passes makes nine dot attempts: two in each club colour on the walls and the
     * back edge, and three in a random warm colour. So the default 800 passes make 7200 attempts,
     * though drawSideWallDot discards many of them.
     */
    final void drawCrowd(int passCount, Graphics g)
    {
        for(int pass = 0; pass < passCount; pass++)
        {
            // The left wall (rightWall false, height leftWallHeight) always takes the first club's
            // colours, and the right wall (rightWall true, height rightWallHeight) the second
            // club's.
            drawSideWallDot(g, canvas.midlet.league.clubs[homeClub].kitColour, false, leftWallHeight);
            drawBackWallDot(g, canvas.midlet.league.clubs[homeClub].kitColour);
            drawSideWallDot(g, canvas.midlet.league.clubs[awayClub].kitColour, true, rightWallHeight);
            drawSideWallDot(g, canvas.midlet.league.clubs[homeClub].kitTextColour, false, leftWallHeight);
            drawBackWallDot(g, canvas.midlet.league.clubs[homeClub].kitTextColour);
            drawSideWallDot(g, canvas.midlet.league.clubs[awayClub].kitTextColour, true, rightWallHeight);
            // Spark components fall in 221..250, 151..220 and 111..150, so sparks are always a
            // pale orange.
            sparkRed = 250 - (canvas.random.nextInt() >>> 1) % 30;
            sparkGreen = 220 - (canvas.random.nextInt() >>> 1) % 70;
            sparkBlue = 150 - (canvas.random.nextInt() >>> 1) % 40;
            g.setColor(sparkRed, sparkGreen, sparkBlue);
            // getColor returns the colour just set, so all three spark dots share one random
            // colour.
            drawSideWallDot(g, g.getColor(), false, leftWallHeight);
            drawSideWallDot(g, g.getColor(), true, rightWallHeight);
            drawBackWallDot(g, g.getColor());
        }

    }

    public final void paintScene(Graphics g)
    {
        g.setColor(155, 155, 255);
        if(sceneNeedsRender)
        {
            // First frame: the club's six-digit layout gives the wall sizes, then the scene is pre-rendered
            // The layout's string form must hold at least six digit characters. A shorter string
            // makes substring throw, and non-digits make parseInt throw. For example, 452040 gives
            // leftWallHeight 45, backWallHeight 10 and rightWallHeight 40.
            String layout = (new StringBuffer()).append("").append(canvas.midlet.league.clubs[homeClub].stadiumLayout).toString();
            leftWallHeight = Integer.parseInt(layout.substring(0, 2));
            backWallHeight = Integer.parseInt(layout.substring(2, 4)) / 2;
            rightWallHeight = Integer.parseInt(layout.substring(4, 6));
            // drawStadium must run before drawCrowd, because the crowd dots are single pixels laid
            // over the walls it paints.
            drawStadium(sceneGraphics);
            drawCrowd(crowdDotPasses, sceneGraphics);
            // Clearing the flag before the repaint keeps the costly pre-render to a single run.
            // The early return also means frameToggle is not flipped on this frame.
            sceneNeedsRender = false;
            repaint();
            return;
        }
        g.setColor(155, 155, 255);
        g.drawImage(canvas.logoImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        if(precipitation)
            drawRain(g);
        g.setColor(0, 0, 0);
        // One two-pixel dot goes in a 26 by 10 box near the top of the pitch, then 22 more whose y
        // band slides down by one per iteration.
        int dotX = 75 + (canvas.random.nextInt() >>> 1) % 26;
        int dotY = 127 + (canvas.random.nextInt() >>> 1) % 10;
        g.drawLine(dotX, dotY + sceneOffsetY, dotX, dotY + 1 + sceneOffsetY);
        for(int step = 0; step < 22; step++)
        {
            int x = 60 + (canvas.random.nextInt() >>> 1) % 56;
            int y = 128 + step + (canvas.random.nextInt() >>> 1) % 50;
            g.drawLine(x, y + sceneOffsetY, x, y + 1 + sceneOffsetY);
        }

        int xs[] = new int[5];
        int ys[] = new int[5];
        // The three black polygons are bounded by the wall heights. For example, with
        // leftWallHeight 60 the first one's left corner sits at 138 + sceneOffsetY and its top at
        // 98 + sceneOffsetY.
        if(pitchInvasion)
        {
            xs[4] = 10;
            xs[3] = 36;
            xs[2] = 176;
            xs[1] = 176;
            xs[0] = 46;
            ys[4] = 208 - leftWallHeight - 10 + sceneOffsetY;
            ys[3] = 198 + sceneOffsetY;
            ys[2] = 198 + sceneOffsetY;
            ys[1] = 148 + sceneOffsetY;
            ys[0] = (208 - (leftWallHeight / 2) - 80) + sceneOffsetY;
            // setColor(int) keeps only the low 24 bits, so this value draws as plain black.
            g.setColor(0xff000000);
            canvas.fillPolygonShape(g, xs, ys);
            xs[0] = 166;
            xs[1] = 140;
            xs[2] = 0;
            xs[3] = 0;
            xs[4] = 130;
            ys[0] = 208 - rightWallHeight - 10 + sceneOffsetY;
            ys[1] = 198 + sceneOffsetY;
            ys[2] = 198 + sceneOffsetY;
            ys[3] = 148 + sceneOffsetY;
            ys[4] = (208 - (rightWallHeight / 2) - 80) + sceneOffsetY;
            canvas.fillPolygonShape(g, xs, ys);
            xs[4] = 46;
            xs[3] = 10;
            xs[2] = 50;
            xs[1] = 166;
            xs[0] = 130;
            ys[4] = 208 - backWallHeight - 80 + sceneOffsetY;
            ys[3] = 198 + sceneOffsetY;
            ys[2] = 198 + sceneOffsetY;
            ys[1] = 198 + sceneOffsetY;
            ys[0] = (208 - backWallHeight - 80) + sceneOffsetY;
            canvas.fillPolygonShape(g, xs, ys);
        }
        // Flips on every frame except the first pre-render frame.
        frameToggle = !frameToggle;
    }

    public final void drawRain(Graphics g)
    {
        g.setColor(170, 170, 240);
        // The slope can only grow: rainDropLength is raised to at least windDrift, so streaks never
        // lean flatter than 45 degrees.
        if(windDrift > rainDropLength)
            rainDropLength = windDrift;
        if(snowWeather)
        {
            g.setColor(250, 250, 250);
            windDrift = 0;
            rainDropLength = 0;
        }
        // The 200 streaks start anywhere across x 0..175 and y 20..197, before sceneOffsetY is
        // added.
        for(int streak = 0; streak < 200; streak++)
        {
            int x = (canvas.random.nextInt() >>> 1) % 176;
            int y = 20 + (canvas.random.nextInt() >>> 1) % 178;
            g.drawLine(x, y + sceneOffsetY, x + windDrift, y + rainDropLength + sceneOffsetY);
        }

    }

    public final void drawBackWallDot(Graphics g, int colour)
    {
        int x = 1 + (canvas.random.nextInt() >>> 1) % 78;
        // The two 4s cancel, so height lies in 0..backWallHeight-5. If backWallHeight is exactly 4,
        // the divisor is zero and nextInt's remainder throws ArithmeticException.
        int height = 4 + ((canvas.random.nextInt() >>> 1) % (backWallHeight - 4)) - 4;
        g.setColor(colour);
        int y = (208 - height - 84) + sceneOffsetY;
        // Start and end points are equal, so this plots one pixel on the back wall, between x 49
        // and 126.
        g.drawLine(x + 48, y, x + 48, (208 - height - 84) + sceneOffsetY);
    }

    public final void drawSideWallDot(Graphics g, int colour, boolean rightWall, int wallHeight)
    {
        int slantStart = 0;
        int slantPercent = 0;
        // Only multiples of 5 from 20 to 60 select a (slantStart, slantPercent) pair. Any other
        // wall height leaves both at 0, which changes which random points pass the test below.
        if(wallHeight == 20)
        {
            slantStart = 15;
            slantPercent = 67;
        }
        if(wallHeight == 25)
        {
            slantStart = 16;
            slantPercent = 68;
        }
        if(wallHeight == 30)
        {
            slantStart = 19;
            slantPercent = 69;
        }
        if(wallHeight == 35)
        {
            slantStart = 22;
            slantPercent = 71;
        }
        if(wallHeight == 40)
        {
            slantStart = 27;
            slantPercent = 73;
        }
        if(wallHeight == 45)
        {
            slantStart = 32;
            slantPercent = 75;
        }
        if(wallHeight == 50)
        {
            slantStart = 37;
            slantPercent = 77;
        }
        if(wallHeight == 55)
        {
            slantStart = 42;
            slantPercent = 79;
        }
        if(wallHeight == 60)
        {
            slantStart = 47;
            slantPercent = 81;
        }
        int dotX = (canvas.random.nextInt() >>> 1) % 46;
        int dotHeight = 10 + (canvas.random.nextInt() >>> 1) % 98;
        // The candidate point is (dotX, dotHeight) with dotX in 0..45 and dotHeight in 10..107. It
        // is kept only if it falls inside the wall's slanted outline. For example, with wallHeight
        // 25, dotX 20 and dotHeight 40 it passes: 36 > 27, dotX >= 8, 200 < 240. So a pixel lands
        // at (20, 164 + sceneOffsetY).
        if(10 - dotX < dotHeight - 10 && (slantStart + (dotX * 100) / 100 > (dotHeight * slantPercent) / 100 || dotHeight < wallHeight + 10) && (dotHeight <= wallHeight + 10 || dotX >= 8) && dotX * 10 < dotHeight * 6 && 46 - dotX > dotHeight - 80)
        {
            g.setColor(200, 200, 200);
            if(rightWall)
            {
                // 6 - wallHeight + wallHeight is always 6 and 46 - wallHeight/2 + wallHeight/2 is
                // always 46. The two grey lines are the wall's front edge and a copy one pixel
                // inward, mirrored about x 176 when rightWall is set.
                int frontY = (198 - wallHeight) + sceneOffsetY;
                int frontEndX = 176 - (46 - (wallHeight / 2) + wallHeight / 2);
                g.drawLine(176 - (6 - wallHeight + wallHeight), frontY, frontEndX, (128 - (wallHeight / 2)) + sceneOffsetY);
                int innerY = (198 - wallHeight) + sceneOffsetY;
                int innerEndX = 176 - ((46 - (wallHeight / 2) + (wallHeight / 2)) - 1);
                g.drawLine(176 - ((6 - wallHeight + wallHeight) - 1), innerY, innerEndX, (128 - (wallHeight / 2)) + sceneOffsetY);
            } else
            {
                int frontY = (198 - wallHeight) + sceneOffsetY;
                int frontEndX = 46 - (wallHeight / 2) + (wallHeight / 2);
                g.drawLine(6 - wallHeight + wallHeight, frontY, frontEndX, (128 - (wallHeight / 2)) + sceneOffsetY);
                int innerY = (198 - wallHeight) + sceneOffsetY;
                int innerEndX = (46 - (wallHeight / 2) + (wallHeight / 2)) - 1;
                g.drawLine((6 - wallHeight + wallHeight) - 1, innerY, innerEndX, (128 - (wallHeight / 2)) + sceneOffsetY);
            }
            g.setColor(colour);
            if(rightWall)
            {
                int dotY = (208 - dotHeight) + sceneOffsetY;
                g.drawLine(176 - dotX, dotY, 176 - dotX, (208 - dotHeight) + sceneOffsetY);
            } else
            {
                int dotY = (208 - dotHeight) + sceneOffsetY;
                g.drawLine(dotX, dotY, dotX, (208 - dotHeight) + sceneOffsetY);
            }
        }
    }

    public final void drawPitch(Graphics g, int pitchColour)
    {
        // The first polygon reuses index 4 from the border later: the inner fill keeps (6, 200 +
        // sceneOffsetY) as its fifth vertex, because only indices 0 to 3 are rewritten.
        int xs[] = new int[5];
        int ys[] = new int[5];
        xs[4] = 6;
        xs[3] = 6;
        xs[2] = 170;
        xs[1] = 128;
        xs[0] = 48;
        ys[4] = 200 + sceneOffsetY;
        ys[3] = 200 + sceneOffsetY;
        ys[2] = 200 + sceneOffsetY;
        ys[1] = 126 + sceneOffsetY;
        ys[0] = 126 + sceneOffsetY;
        // An orange border trapezoid is filled first, then a slightly smaller one in colour
        // pitchColour inside it. The white markings are drawn last so they stay on top.
        g.setColor(0xd77f06);
        canvas.fillPolygonShape(g, xs, ys);
        xs[3] = 10;
        xs[2] = 166;
        xs[1] = 126;
        xs[0] = 50;
        ys[3] = 198 + sceneOffsetY;
        ys[2] = 198 + sceneOffsetY;
        ys[1] = 128 + sceneOffsetY;
        ys[0] = 128 + sceneOffsetY;
        g.setColor(pitchColour);
        canvas.fillPolygonShape(g, xs, ys);
        g.setColor(255, 255, 255);
        g.drawLine(10, 198 + sceneOffsetY, 50, 128 + sceneOffsetY);
        g.drawLine(166, 198 + sceneOffsetY, 10, 198 + sceneOffsetY);
        g.drawLine(166, 198 + sceneOffsetY, 126, 128 + sceneOffsetY);
        g.drawLine(50, 128 + sceneOffsetY, 126, 128 + sceneOffsetY);
        // After the outline come the halfway line, the centre circle and the penalty boxes at each
        // end, all in perspective.
        g.drawLine(32, 158 + sceneOffsetY, 144, 158 + sceneOffsetY);
        g.drawArc(67, 149 + sceneOffsetY, 45, 18, 0, 360);
        g.drawArc(82, 138 + sceneOffsetY, 15, 5, 180, 180);
        g.drawArc(75, 178 + sceneOffsetY, 30, 10, 0, 180);
        g.drawLine(146, 198 + sceneOffsetY, 139, 183 + sceneOffsetY);
        g.drawLine(30, 198 + sceneOffsetY, 37, 183 + sceneOffsetY);
        g.drawLine(139, 183 + sceneOffsetY, 37, 183 + sceneOffsetY);
        g.drawLine(121, 198 + sceneOffsetY, 119, 192 + sceneOffsetY);
        g.drawLine(55, 198 + sceneOffsetY, 57, 192 + sceneOffsetY);
        g.drawLine(119, 192 + sceneOffsetY, 57, 192 + sceneOffsetY);
        g.drawLine(118, 140 + sceneOffsetY, 112, 128 + sceneOffsetY);
        g.drawLine(58, 140 + sceneOffsetY, 64, 128 + sceneOffsetY);
        g.drawLine(58, 140 + sceneOffsetY, 118, 140 + sceneOffsetY);
        g.drawLine(106, 133 + sceneOffsetY, 105, 128 + sceneOffsetY);
        g.drawLine(70, 133 + sceneOffsetY, 71, 128 + sceneOffsetY);
        g.drawLine(70, 133 + sceneOffsetY, 106, 133 + sceneOffsetY);
    }

    public final void drawStadium(Graphics g)
    {
        g.setColor(255, 255, 255);
        int xs[] = new int[4];
        int ys[] = new int[4];
        xs[0] = 0;
        ys[0] = 198 + sceneOffsetY;
        xs[1] = 0;
        ys[1] = 0;
        xs[2] = 176;
        ys[2] = 0;
        xs[3] = 176;
        ys[3] = 198 + sceneOffsetY;
        // With daylight false, the whole area goes black with a grey band of height 40 +
        // sceneOffsetY across the top. Otherwise it is filled with backgroundColour.
        if(!daylight)
        {
            g.setColor(0xff000000);
            canvas.fillPolygonShape(g, xs, ys);
            xs[0] = 0;
            ys[0] = 40 + sceneOffsetY;
            xs[1] = 0;
            ys[1] = 0;
            xs[2] = 176;
            ys[2] = 0;
            xs[3] = 176;
            ys[3] = 40 + sceneOffsetY;
            g.setColor(0xffaaaaaa);
            canvas.fillPolygonShape(g, xs, ys);
        } else
        {
            g.setColor(backgroundColour);
            canvas.fillPolygonShape(g, xs, ys);
        }
        int k = 0;
        g.setColor(100, 85, 55);
        // Pitch colour shifts from green towards red as (month + pitchColourMonthOffset) % 12 rises
        int redLevel = (month + pitchColourMonthOffset) % 12;
        if(redLevel > 9)
            redLevel = 9;
        g.setColor(redLevel * 10, 180 - redLevel * 10, 0);
        drawPitch(g, g.getColor());
        g.setColor(155, 155, 155);
        // j also advances inside the body, so the back wall gets a vertical line on every other
        // column from 49 to 127.
        for(int j = 1; j < 80; j++)
        {
            g.setColor(150, 150, 150);
            g.drawLine(j + 48, 126 + sceneOffsetY, 48 + j, (126 - backWallHeight) + sceneOffsetY);
            j++;
        }

        for(int l = 0; l < 3; l++)
        {
            g.setColor(100 + l, 100 + l, 100 + l);
            if(snowWeather)
                g.setColor(190 + l, 190 + l, 190 + l);
            g.drawLine(48 + l, (126 - backWallHeight + l) + sceneOffsetY, 128 - l, (126 - backWallHeight + l) + sceneOffsetY);
        }

        for(k = 0; k < 6; k++)
        {
            g.setColor(100 - k, 100 - k, 100 - k);
            if(snowWeather)
                g.setColor(190 + k, 190 + k, 190 + k);
            g.drawLine(48 + k, (126 - backWallHeight - k) + sceneOffsetY, 128 - k, (126 - backWallHeight - k) + sceneOffsetY);
        }

        // When this loop ends, k equals leftWallHeight, and the shading loop below relies on that
        // value to place its lines on the wall's outer edge.
        for(k = 0; k < leftWallHeight; k++)
        {
            g.setColor(150, 150, 150);
            g.drawLine(6 - k, 198 - k + sceneOffsetY, 46 - (k / 2), (128 - (k / 2)) + sceneOffsetY);
        }

        g.setColor(0, 0, 200);
        g.drawLine(6, 198 + sceneOffsetY, 46, 128 + sceneOffsetY);
        g.drawLine(6, 197 + sceneOffsetY, 46, 127 + sceneOffsetY);
        g.drawLine(48, 126 + sceneOffsetY, 128, 126 + sceneOffsetY);
        g.drawLine(170, 198 + sceneOffsetY, 130, 128 + sceneOffsetY);
        g.drawLine(170, 197 + sceneOffsetY, 130, 127 + sceneOffsetY);
        for(int j1 = 0; j1 < leftWallHeight; j1++)
        {
            g.setColor(100 + j1, 100 + j1, 100 + j1);
            if(snowWeather)
                g.setColor(190 + j1, 190 + j1, 190 + j1);
            g.drawLine(6 - k + j1, 198 - k + sceneOffsetY, 46 - (k / 2) + (j1 / 2), (128 - (k / 2)) + sceneOffsetY);
        }

        // Likewise k ends equal to rightWallHeight here, which the next loop uses to start its
        // shading at the right wall's outer edge.
        for(k = 0; k < rightWallHeight; k++)
        {
            g.setColor(150, 155, 150);
            g.drawLine(170 + k, 198 - k + sceneOffsetY, 130 + (k / 2), (128 - (k / 2)) + sceneOffsetY);
        }

        for(int i2 = 0; i2 < rightWallHeight; i2++)
        {
            g.setColor(100 + i2, 100 + i2, 100 + i2);
            if(snowWeather)
                g.setColor(190 + i2, 190 + i2, 190 + i2);
            g.drawLine(170 + k - i2, 198 - k + sceneOffsetY, 130 + (k / 2) - (i2 / 2), (128 - (k / 2)) + sceneOffsetY);
        }

        g.setColor(255, 255, 255);
        // A small white frame, nine pixels wide, sits on the far line at the middle of the back
        // wall.
        g.drawLine(84, 126 + sceneOffsetY, 93, 126 + sceneOffsetY);
        g.drawLine(84, 126 + sceneOffsetY, 84, 128 + sceneOffsetY);
        g.drawLine(93, 126 + sceneOffsetY, 93, 128 + sceneOffsetY);
    }

   /*
    * Draws a 176 by 208 match screen and prepares each match step's figures. paint fills the
    * background, always draws the kit-coloured name bars, then picks one view by currentView: the
    * main scene (0), the coloured event lists of both sides (1), possession, crowd and count
    * statistics (2), or the board (3). Except on the board view it adds the commentary panel, the
    * score box, the half and minute line and the wrapped message. prepareMatch takes the user's
    * side and the month, rebuilds both team slots and computes the attendance and crowdDotPasses
    * values that paint later shows.
    */

    /**
     * Later layers overwrite earlier ones, so the drawing order sets what stays visible.
     */
    public final void paint(Graphics grx) {
        grx.setColor(0, 0, 64);
        grx.fillRect(0, 0, 176, 208);
        // When blankNextFrame is set, one frame shows only the background and the flag is cleared,
        // so the next repaint draws in full.
        if (this.blankNextFrame) {
            this.blankNextFrame = false;
            return;
        }
        // Before kickoff (matchInProgress clear, matchMinute 0) the message line shows the home
        // slot's stadiumName.
        if (!this.matchInProgress && this.matchMinute == 0) {
            this.commentaryLine = this.teams[0].stadiumName;
        }

        // While confirming, only the board is drawn, with no bars, labels or score box.
        if (this.confirmingResults) {
            drawBoard(grx);
            return;
        }
        if (this.currentView == 0 && !this.confirmingResults) {
            // Any exception from paintScene is dropped, so the rest of the frame still draws.
            try {
                paintScene(grx);
            } catch (Exception ignored) {
            }

            this.viewTitle = "Main View";
        }

        if (this.currentView == 0 && !this.confirmingResults) {
            String speedName = canvas.getCommentarySpeedName();
            String speedText = new StringBuffer().append("SPEED(Up & Down):").append(speedName).toString();
            grx.setFont(canvas.smallFont);
            // When daylight is false the speed line is drawn in light grey, and the colour is reset
            // to black afterwards.
            if (!this.daylight) {
                grx.setColor(200, 200, 200);
            }

            grx.drawString(speedText, 7, 76, Graphics.TOP | Graphics.LEFT);
            if (!this.daylight) {
                grx.setColor(0, 0, 0);
            }
        }

        // Home bar: the quadrilateral (0,0),(74,0),(74,21),(0,21) in the home kit colour.
        int homeColor = canvas.midlet.league.clubs[this.homeClub].kitColour;
        this.polyX[0] = 0;
        this.polyX[1] = 74;
        this.polyX[2] = 74;
        this.polyX[3] = 0;
        this.polyY[0] = 0;
        this.polyY[1] = 0;
        this.polyY[2] = 21;
        this.polyY[3] = 21;
        grx.setColor(homeColor);
        canvas.fillPolygonShape(grx, this.polyX, this.polyY);
        // The away bar spans x 102 to 176 over the same y values still held in polyY.
        int awayColor = canvas.midlet.league.clubs[this.awayClub].kitColour;
        this.polyX[0] = 102;
        this.polyX[1] = 176;
        this.polyX[2] = 176;
        this.polyX[3] = 102;
        if (awayColor == homeColor) {
            // same kit colour: the away side switches to its second kit
            awayColor = canvas.midlet.league.clubs[this.awayClub].awayKitColour;
            grx.setColor(awayColor);
            canvas.fillPolygonShape(grx, this.polyX, this.polyY);
            this.awayInSecondKit = true;
        } else {
            // With distinct kits, kitRollPending allows a single randomInt(2) draw into
            // awayKitRoll, so the away side's kit choice stays the same across repaints.
            if (this.kitRollPending) {
                this.awayKitRoll = this.randomInt(2);
                this.kitRollPending = false;
            }

            if (this.awayKitRoll == 0) {
                grx.setColor(awayColor);
                canvas.fillPolygonShape(grx, this.polyX, this.polyY);
            } else if ((awayColor = canvas.midlet.league.clubs[this.awayClub].awayKitColour) == homeColor) {
                awayColor = canvas.midlet.league.clubs[this.awayClub].kitColour;
                grx.setColor(awayColor);
                canvas.fillPolygonShape(grx, this.polyX, this.polyY);
            } else {
                grx.setColor(awayColor);
                canvas.fillPolygonShape(grx, this.polyX, this.polyY);
                this.awayInSecondKit = true;
            }
        }

        if (this.currentView != 3) {
            this.polyX[0] = 7;
            this.polyX[1] = 169;
            this.polyX[2] = 169;
            this.polyX[3] = 7;
            this.polyY[0] = 35;
            this.polyY[1] = 35;
            this.polyY[2] = 74;
            this.polyY[3] = 74;
            // The commentary panel at x 7 to 169, y 35 to 74 takes its colour from
            // commentaryColour: 0 the home kit, 1 the away kit as drawn, 2 yellow, and anything
            // else red.
            if (this.commentaryColour == 0) {
                grx.setColor(homeColor);
            } else if (this.commentaryColour == 1) {
                grx.setColor(awayColor);
            } else if (this.commentaryColour == 2) {
                grx.setColor(-256);
            } else {
                grx.setColor(255, 0, 0);
            }

            canvas.fillPolygonShape(grx, this.polyX, this.polyY);
            grx.setColor(0, 0, 0);
            // The outline starts at polyY[0], which is 35, and its 162 by 39 size covers the
            // filled panel.
            grx.drawRect(7, this.polyY[0], 162, 39);
        }

        if (this.currentView == 1 && !this.confirmingResults) {
            this.viewTitle = "Events";
            grx.setFont(canvas.smallFont);
            // Home events start at x 2 and y 79, and each drawn event moves the row down 12
            // pixels.
            int rowY = 79;
            int columnX = 2;
            int minute = -1;
            int eventValid = 1;
            // When both logs are empty, a single centred notice replaces the two columns.
            if (this.homeEventLog.length() == 0 && this.awayEventLog.length() == 0) {
                grx.setColor(16777215);
                canvas.drawTextAligned("No major match events yet", 0, 2, 94, 0, grx);
            } else {
                // each event: one character, a colour digit, the text up to '|', then the minute
                String events = this.homeEventLog;

                // Side 0 walks homeEventLog in the left column; the end of each pass resets row,
                // minute and validity and switches to awayEventLog at x 90 for side 1.
                for (int side = 0; side < 2; ++side) {
                    grx.setColor(16777215);
                    // polyY[2] still holds 74 from the commentary panel, so the divider runs
                    // from y 74 to 177.
                    grx.drawLine(88, this.polyY[2], 88, 177); // vertical divider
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

                    events = this.awayEventLog;
                    eventValid = 1;
                    rowY = 79;
                    columnX = 90;
                    minute = 0;
                }
            } //end away event list
        } else if (this.currentView == 2 && !this.confirmingResults) {
            this.viewTitle = "Match Stats";
            grx.setFont(canvas.boldFont);
            int barWidth;
            // The home bar is homePossessionPercent percent of 48 pixels, computed in integer
            // steps. For example, 37 gives 37*1000/100 = 370, then 370*48/1000 = 17. The fixed
            // widths for 50, 0 and 100 (24, 0, 48) equal the formula's results.
            if (this.homePossessionPercent == 50) {
                barWidth = 24;
            } else if (this.homePossessionPercent == 0) {
                barWidth = 0;
            } else if (this.homePossessionPercent == 100) {
                barWidth = 48;
            } else {
                barWidth = this.homePossessionPercent * 1000 / 100 * 48 / 1000;
            }

            grx.setColor(homeColor);
            grx.fillRect(83, 79, barWidth, 10);
            grx.setColor(16777215);
            canvas.drawTextAligned("Possession%:", 1, 1, 79, -8, grx);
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
            String possessionText = new StringBuffer().append(this.homePossessionPercent).append("/").append(100 - this.homePossessionPercent).toString();
            grx.drawString(possessionText, 133, 80, Graphics.TOP | Graphics.LEFT);
            grx.setFont(canvas.boldFont);
            // Fan happiness uses the same 48-pixel split without special cases, so 50 gives 24 and
            // 75 gives 36.
            int fanWidth = this.crowdMood * 1000 / 100 * 48 / 1000;
            grx.setColor(homeColor);
            grx.fillRect(83, 93, fanWidth, 10);
            grx.setColor(-10053121);
            canvas.drawTextAligned("Fan happ.%:", 1, 1, 93, -8, grx);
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
            canvas.drawTextAligned("Shots on target", 0, 2, 107, 0, grx);
            // Home counts are drawn at x 10 and away counts at x 161 on each row; homeOnTarget and
            // homeOffTarget are shown as the home shots on and off target.
            grx.drawString(new StringBuffer().append("").append(this.homeOnTarget).toString(), 10, 107, Graphics.TOP | Graphics.LEFT);
            grx.drawString(new StringBuffer().append("").append(this.awayOnTarget).toString(), 161, 107, Graphics.TOP | Graphics.LEFT);
            canvas.drawTextAligned("Shots off target", 0, 2, 121, 0, grx);
            grx.drawString(new StringBuffer().append("").append(this.homeOffTarget).toString(), 10, 121, Graphics.TOP | Graphics.LEFT);
            grx.drawString(new StringBuffer().append("").append(this.awayOffTarget).toString(), 161, 121, Graphics.TOP | Graphics.LEFT);
            canvas.drawTextAligned("Fouls", 0, 2, 135, 0, grx);
            grx.drawString(new StringBuffer().append("").append(this.homeFouls).toString(), 10, 135, Graphics.TOP | Graphics.LEFT);
            grx.drawString(new StringBuffer().append("").append(this.awayFouls).toString(), 161, 135, Graphics.TOP | Graphics.LEFT);
            // Yellow cards sum stat index 7 over the first squadSize players of each side, so a
            // stored value of 2 adds two.
            int homeYellow = 0;
            int awayYellow = 0;

            for (int player = 0; player < this.squadSize; ++player) {
                homeYellow += this.stats[0][player][7];
                awayYellow += this.stats[1][player][7];
            }

            grx.setColor(-1520896);
            canvas.drawTextAligned("Yellow cards", 0, 2, 149, 0, grx);
            grx.drawString(new StringBuffer().append("").append(homeYellow).toString(), 10, 149, Graphics.TOP | Graphics.LEFT);
            grx.drawString(new StringBuffer().append("").append(awayYellow).toString(), 161, 149, Graphics.TOP | Graphics.LEFT);
            int homeRed = 0;
            int awayRed = 0;

            // Red cards count players whose stat index 3 is exactly 1; any other value is not
            // counted.
            for (int player = 0; player < this.squadSize; ++player) {
                if (this.stats[0][player][3] == 1) {
                    ++homeRed;
                }

                if (this.stats[1][player][3] == 1) {
                    ++awayRed;
                }
            }

            grx.setColor(255, 0, 0);
            canvas.drawTextAligned("Red cards", 0, 2, 163, 0, grx);
            grx.drawString(new StringBuffer().append("").append(homeRed).toString(), 10, 163, Graphics.TOP | Graphics.LEFT);
            grx.drawString(new StringBuffer().append("").append(awayRed).toString(), 161, 163, Graphics.TOP | Graphics.LEFT);
        } else if (this.currentView == 3) {
            drawBoard(grx);
        }

        grx.setColor(24, 69, 135);
        if (this.currentView != 0 && this.currentView != 3) {
            this.canvas.formationCanvas.drawTile(1, 0, 14, 15, grx, this.firstFrame);
        }

        if (this.currentView != 3) {
            // The frame at 0,1 is left out in quickMatch; the frame at 1,0 appears only on the
            // events and stats views.
            if (!this.quickMatch) {
                this.canvas.formationCanvas.drawTile(0, 1, 14, 15, grx, this.firstFrame);
            }

            this.canvas.formationCanvas.drawTile(0, 0, 14, 15, grx, this.firstFrame);
            grx.setFont(canvas.smallFont);
            this.centreX = 88;
            this.hintTextY = 188;
            // The hint text is black while firstFrame is set and white otherwise.
            if (this.firstFrame) {
                grx.setColor(0, 0, 0);
            } else {
                grx.setColor(255, 255, 255);
            }

            grx.drawString(this.viewTitle, this.centreX - canvas.smallFont.stringWidth(this.viewTitle) / 2, this.hintTextY - canvas.smallFontHeight / 2 + 1, Graphics.TOP | Graphics.LEFT);
        }

        grx.setFont(canvas.smallFont);
        if (this.currentView == 0) {
            // colorMode is 1 only while the main view's labels are drawn, and is reset to 0 right
            // after.
            canvas.colorMode = 1;
        }

        // quickMatch and tacticsBreak show only a centre notice. tacticsBreak reads matchMinute and
        // firstHalf from canvas.matchCanvas, not this canvas, and treats 45 minutes outside the
        // first half as half time.
        if (this.quickMatch) {
            canvas.drawLabels("", "", "Quick Match - Highlight Mode", grx);
        } else if (this.tacticsBreak) {
            if (this.canvas.matchCanvas.matchMinute == 45 && !this.canvas.matchCanvas.firstHalf) {
                canvas.drawLabels("", "", "Please Wait - Half Time", grx);
            } else {
                canvas.drawLabels("", "", "Please Wait - Tactical Change", grx);
            }
        } else {
            // On the board view, the ratings label is drawn first and the start, tactics or
            // continue labels follow in the same frame.
            if (this.currentView == 3) {
                canvas.drawLabels("", "", "<-Ratings   ", grx);
            }

            if (this.matchInProgress) {
                canvas.drawLabels("Tactics", "Quick", "", grx);
            } else if (this.matchFinished) {
                canvas.drawLabels("", "Continue", "", grx);
            } else {
                canvas.drawLabels("Start", "Quick", "", grx);
            }
        }

        canvas.colorMode = 0;
        if (this.currentView != 3) {
            // score box between the two team names
            this.polyX[0] = this.polyX[3] = 74;
            this.polyX[1] = this.polyX[2] = 102;
            this.polyY[0] = this.polyY[1] = 0;
            this.polyY[2] = this.polyY[3] = 21;
            grx.setColor(-1);
            canvas.fillPolygonShape(grx, this.polyX, this.polyY);
            grx.drawRect(1, 1, 75, 19);
            grx.drawRect(102, 1, 72, 19);
            grx.setColor(0, 0, 0);
            grx.drawRect(0, 0, 75, 21);
            grx.drawRect(101, 0, 74, 21);
            int homeTextColor = canvas.midlet.league.clubs[this.homeClub].kitTextColour;
            grx.setColor(homeTextColor);
            grx.setFont(canvas.smallFont);
            String homeName = canvas.midlet.league.clubs[this.homeClub].teamName;
            String awayName = canvas.midlet.league.clubs[this.awayClub].teamName;
            // Names are centred on x 37 and x 139, the middles of the two bars.
            grx.drawString(homeName, 37 - canvas.smallFont.stringWidth(homeName) / 2, 6, Graphics.TOP | Graphics.LEFT);
            int awayTextColor;
            if (this.awayInSecondKit) {
                awayTextColor = canvas.midlet.league.clubs[this.awayClub].awayKitTextColour;
            } else {
                awayTextColor = canvas.midlet.league.clubs[this.awayClub].kitTextColour;
            }

            grx.setColor(awayTextColor);
            grx.drawString(awayName, 139 - canvas.smallFont.stringWidth(awayName) / 2, 6, Graphics.TOP | Graphics.LEFT);
            // The home goals are centred 8 pixels left of x 88 (9 from ten goals up), the dash is
            // centred on 88, and the away goals 8 pixels right (7 from ten up).
            String score = "" + (goals[0]);
            grx.setColor(0, 0, 0);
            if (goals[0] < 10) {
                grx.drawString(score, 88 - (canvas.smallFont.stringWidth(score) / 2 + 8), 6, Graphics.TOP | Graphics.LEFT);
            } else {
                grx.drawString(score, 88 - (canvas.smallFont.stringWidth(score) / 2 + 9), 6, Graphics.TOP | Graphics.LEFT);
            }

            score = "-";
            grx.drawString(score, 88 - canvas.smallFont.stringWidth(score) / 2, 6, Graphics.TOP | Graphics.LEFT);
            score = "" + (goals[1]);
            if (goals[1] < 10) {
                grx.drawString(score, 88 - (canvas.smallFont.stringWidth(score) / 2 - 8), 6, Graphics.TOP | Graphics.LEFT);
            } else {
                grx.drawString(score, 88 - (canvas.smallFont.stringWidth(score) / 2 - 7), 6, Graphics.TOP | Graphics.LEFT);
            }

            // colour of match time
            if (this.currentView == 0) {
                grx.setColor(0, 0, 0);
            } else {
                grx.setColor(16777215);
            }

            grx.setFont(canvas.boldFont);
            // In the second half, the half-time text and the league-formatted attendance follow in
            // the small font, placed after the measured width of the bold prefix.
            if (this.firstHalf) {
                grx.drawString(new StringBuffer().append("First Half: ").append(this.matchMinute).append(" mins").toString(), 7, 23, Graphics.TOP | Graphics.LEFT);
            } else {
                String minutesText = new StringBuffer().append("").append(this.matchMinute).append("mins").toString();
                grx.drawString(new StringBuffer().append("2nd:").append(minutesText).toString(), 2, 23, Graphics.TOP | Graphics.LEFT);
                grx.setFont(canvas.smallFont);
                grx.drawString(new StringBuffer().append(",  HT:").append(this.halfTimeScore).append(", Att:").append(this.canvas.midlet.league.formatMoney(this.attendance)).toString(), 2 + canvas.boldFont.stringWidth(new StringBuffer().append("2nd:").append(minutesText).toString()), 23, Graphics.TOP | Graphics.LEFT);
            }

            grx.setFont(canvas.smallFont);
            // The message colour follows commentaryColour like the panel, but uses the sides' text
            // colours and falls back to black.
            if (this.commentaryColour == 0) {
                grx.setColor(homeTextColor);
            } else if (this.commentaryColour == 1) {
                grx.setColor(awayTextColor);
            } else {
                grx.setColor(0);
            }

            canvas.drawWrappedText(this.commentaryLine, 160, this.centreX, 37, 12, grx, 2);
        }
    }

    /**
     * The steps run in a fixed order. Weather, units and per-side capture and stats come before
     * rebuildLineup. Formations are chosen after that, and scores and stats are computed before
     * the last* snapshot copies them.
     */
    public final void prepareMatch(int type, int currentMonth) {
        this.userSide = type;
        this.month = currentMonth;
        this.pickWeather();
        this.applyWeatherEffects();
        this.loadTeams();

        for (int side = 0; side < 2; ++side) {
            this.readFormationType(side);
            this.applyStyleOffsets(side);
            // Slot 0's injury counter moves by currentAggressionLevels[0]. A value of 4 always
            // lowers it and 3 lowers it on half the draws; 0 always raises it and 1 raises it on
            // half the draws. This runs in each loop pass, so it happens twice per call with
            // separate draws.
            if (this.currentAggressionLevels[0] != 4 && (this.currentAggressionLevels[0] != 3 || Math.abs(canvas.random.nextInt() % 2) != 0)) {
                if (this.currentAggressionLevels[0] == 0 || this.currentAggressionLevels[0] == 1 && Math.abs(canvas.random.nextInt() % 2) == 0) {
                    ++this.teams[0].injury;
                }
            } else {
                --this.teams[0].injury;
            }

            this.teams[side].rebuildLineup();
        }

        // Type -1 makes both slots choose a formation. Type 0 makes only the away slot choose, with
        // lastUserSide 0, and type 1 only the home slot, with lastUserSide 1. Other types choose
        // none.
        if (type == -1) {
            this.teams[0].chooseFormation(true);
            this.teams[1].chooseFormation(true);
        } else if (type == 0) {
            this.teams[1].chooseFormation(true);
            this.lastUserSide = 0;
        } else if (type == 1) {
            this.teams[0].chooseFormation(true);
            this.lastUserSide = 1;
        }

        this.loadLineup(0);
        this.loadLineup(1);
        this.computeScores();
        this.computeLineStrengths(0);
        this.computeLineStrengths(1);

        // A side whose integer average of the first four rowTotals exceeds 17 gets its manager's
        // attributeProgress[9] raised. For example, 18,18,17,17 gives 70/4 = 17, which does not
        // count.
        for (int side = 0; side < 2; ++side) {
            int average = (this.rowTotals[side][0] + this.rowTotals[side][1] + this.rowTotals[side][2] + this.rowTotals[side][3]) / 4;
            if (average > 17) {
                ++this.teams[side].manager.attributeProgress[9];
            }
        }

        // Each side's captainId is copied along with the per-step values.
        for (int side = 0; side < 2; ++side) {
            this.formationTypes[side] = this.currentFormationTypes[side];
            this.styles[side] = this.currentStyles[side];
            this.aggressionLevels[side] = this.currentAggressionLevels[side];
            this.gamesmanshipLevels[side] = this.currentGamesmanshipLevels[side];
            this.captains[side] = this.teams[side].captainId;
        }

        // attendance starts at the home stadiumCapacity less randomInt(150)+50, then scales by
        // awayStanding: 2 gives 95%, 3 or 4 gives 90%, 5 gives 85%, and others leave it unchanged.
        // For example, a capacity of 1000, a reduction of 100 and standing 3 give 900*9/10 = 810.
        this.attendance = this.teams[0].stadiumCapacity;
        int reduction = this.randomInt(150) + 50;
        this.attendance -= reduction;
        this.awayStanding = this.teams[1].standing;
        if (this.awayStanding == 2) {
            this.attendance = 19 * this.attendance / 20;
        } else if (this.awayStanding != 3 && this.awayStanding != 4) {
            if (this.awayStanding == 5) {
                this.attendance = 17 * this.attendance / 20;
            }
        } else {
            this.attendance = 9 * this.attendance / 10;
        }

        short homeStanding = this.teams[0].standing;
        // variation is 0 to 3, so crowdDotPasses = 900 - (awayStanding+variation)*75; standing 2
        // and variation 1 give 675. A home standing of 2 or more also takes variation twentieths
        // of the stadium capacity off attendance.
        int variation = Math.abs(canvas.random.nextInt() % 4);
        this.crowdDotPasses = 900 - (this.awayStanding + variation) * 75;
        if (homeStanding >= 2) {
            this.attendance -= variation * (this.teams[0].stadiumCapacity / 20);
        }

        // totalAttendance adds attendance before the cap to stadiumCapacity is applied, so only the
        // shown value is capped.
        this.teams[0].totalAttendance += this.attendance;
        ++this.teams[0].homeGamesPlayed;
        if (this.attendance > this.teams[0].stadiumCapacity) {
            this.attendance = this.teams[0].stadiumCapacity;
        }

        // commentaryColour 0 makes the next repaint colour the panel and the message with the home
        // side.
        this.commentaryArgs[4] = this.teams[0].stadiumName;
        this.commentaryColour = 0;
    }

   /*
    * Drives a full-screen match screen: key presses move a row cursor and a four-entry menu, start
    * the match or simulate it instantly, and on confirmation hand the display back to the league
    * menu. Before play, computeScores turns both teams' formation types and styles, aggression and
    * gamesmanship levels, tactics, captains and line-up counts into per-row modifiers, then writes
    * a strength value into every line-up entry of stats. loadTeams must run first so that teams is
    * filled. currentFormationTypes must already hold each side's formation type via
    * readFormationType, because computeScores reads it but never sets it. The four scoring tables
    * depend only on their arguments; everything else works through the shared per-side arrays
    * below.
    */

    private static final int SIDE_HOME = 0;

    private static final int SIDE_AWAY = 1;

    private static final int ROW_COUNT = 4;

    private static final int ROW_DEF = 0;

    private static final int ROW_MID = 1;

    private static final int ROW_FWD = 2;

    private static final int ROW_VAR = 3;

    /**
     * Every key is ignored once tacticsBreak or quickMatch is set. Nothing in this method clears
     * either flag, so after the instant simulation or the exit request the screen no longer reacts
     * to keys.
     */
    public final void keyPressed(int keyCode) {
        if (!tacticsBreak && !quickMatch) {
            // right soft key
            if (keyCode == -7) {
                // Confirmed exit: serviceRepaints blocks until the leaving state has been painted,
                // and only then is the game stopped and the display switched to the menu in mode 4
                // with the league's current round.
                if (confirmingResults) {
                    matchFinished = false;
                    confirmingResults = false;
                    blankNextFrame = true;
                    repaint();
                    serviceRepaints();
                    canvas.stop();
                    canvas.matchCanvas.matchInProgress = false;
                    canvas.statsCanvas.mode = 4;
                    canvas.statsCanvas.teamIndex = canvas.midlet.league.userClubIndex;
                    canvas.midlet.display.setCurrent(canvas.statsCanvas);
                    return;
                }
                // A press before kickoff simulates the whole match at once: quickMatch is set first
                // so that further keys are dropped, playMatch runs from minute 0, matchMinute jumps
                // to 90 and finishMatch closes it.
                if (matchMode == 1) {
                    if (!matchInProgress && matchMinute == 0) {
                        quickMatch = true;
                        matchInProgress = true;
                        currentView = 0;
                        repaint();
                        playMatch(matchMinute, true);
                        matchMinute = 90;
                        finishMatch();
                        return;
                    }
                    if (matchInProgress) {
                        quickMatch = true;
                        currentView = 0;
                        repaint();
                        return;
                    }
                    // Reached only when the match was not simulated instantly and matchMinute is
                    // past 0. currentView 3 selects the last menu entry, and confirmingResults arms
                    // the exit for the next right soft key press.
                    if (matchFinished) {
                        currentView = 3;
                        canvas.matchCanvas.confirmingResults = true;
                        confirmingResults = true;
                        repaint();
                    }
                }
                return;
            }
            // left soft key
            if (keyCode == -6) {
                if (confirmingResults) {
                    return;
                }
                // After an instant simulation this sets tacticsBreak, which the guard at the top
                // then uses to drop every later key.
                if (matchInProgress) {
                    tacticsBreak = true;
                    repaint();
                    serviceRepaints();
                    return;
                }
                // Before kickoff on matchMode 1, the left soft key starts live play instead of
                // simulating.
                if (matchMinute == 0 && matchMode == 1) {
                    startMatch();
                }
                return;
            }
            switch (getGameAction(keyCode)) {
                case Canvas.UP:
                    if (quickMatch) {
                        return;
                    }
                    // commentarySpeed stays within 0 to 3, from V. Fast to Slow.
                    if (commentarySpeed > 0) {
                        commentarySpeed--;
                    } else {
                        commentarySpeed = 0;
                    }
                    repaint();
                    serviceRepaints();
                    return;
                case Canvas.LEFT:
                    if (confirmingResults) {
                        return;
                    }
                    if (firstFrame) {
                        // currentView stays within 0 to 3; a press at the edge is consumed without
                        // a repaint.
                        if (currentView == 0) {
                            currentView = 0;
                            return;
                        }
                        firstFrame = true;
                        currentView--;
                        repaint();
                        return;
                    }
                    break;
                case Canvas.RIGHT:
                    if (confirmingResults) {
                        return;
                    }
                    if (firstFrame) {
                        if (currentView == 3) {
                            currentView = 3;
                            return;
                        }
                        firstFrame = true;
                        currentView++;
                        repaint();
                    }
                    break;
                case Canvas.DOWN:
                    if (quickMatch) {
                        return;
                    }
                    if (commentarySpeed < 3) {
                        commentarySpeed++;
                    } else {
                        commentarySpeed = 3;
                    }
                    repaint();
                    serviceRepaints();
                    return;
                case Canvas.FIRE:
                    return;
                default:
                    break;
            }
        }
    }

    public final void loadTeams() {
        teams[SIDE_HOME] = canvas.midlet.league.clubs[homeClub];
        teams[SIDE_AWAY] = canvas.midlet.league.clubs[awayClub];
        teamNames[SIDE_HOME] = teams[SIDE_HOME].teamName;
        teamNames[SIDE_AWAY] = teams[SIDE_AWAY].teamName;
    }

    public final void readFormationType(int side) {
        currentFormationTypes[side] = teams[side].formationType;
    }

    /**
     * Copies the four row offsets for the side's style and then adds the modifier; e.g. style 2
     * reads offsets 8 to 11, giving 0, 8, 15 and 8. A negative style skips both steps and leaves
     * styleRowTerms as they were (zero at first). currentAggressionLevels and
     * currentGamesmanshipLevels must already hold this side's levels, because applyStyleModifier
     * reads them.
     */
    public final void applyStyleOffsets(int side) {
        currentStyles[side] = teams[side].style;
        if (currentStyles[side] >= 0) {
            styleRowTerms[side][0] = styleRowOffsets[currentStyles[side] * 4];
            styleRowTerms[side][1] = styleRowOffsets[currentStyles[side] * 4 + 1];
            styleRowTerms[side][2] = styleRowOffsets[currentStyles[side] * 4 + 2];
            styleRowTerms[side][3] = styleRowOffsets[currentStyles[side] * 4 + 3];
            applyStyleModifier(side);
        }
    }

    /**
     * Builds one modifier and adds it to rows 0 to 3. The side gets +15 when its formation type
     * matches bestFormationForStyle, then a style-specific bonus, then -3 for each failed
     * hasStarterWith check. Example: style 6 with formation type 7 gives +15, aggression level 2
     * adds +5, and two of three starters missing subtract 6, so every row gains 14.
     */
    public final void applyStyleModifier(int side) {
        int style = currentStyles[side];
        int slotValue = lineStrengths[side][4];
        int modifier = 0;
        if (currentFormationTypes[side] == bestFormationForStyle[style]) {
            modifier += 15;
        }

        // Styles 6 and 1 skip this chain and instead get +5 when the aggression level is below 3.
        if (style != 6 && style != 1) {
            if (style == 4) {
                if (slotValue >= 75) {
                    modifier += 8;
                }
            } else if (style == 7 || style == 3) {
                if (slotValue >= 75) {
                    modifier += 5;
                }
            } else if (style == 5) {
                // Style 5 gains 5 when countAllRows(side, 1, 11) reaches 4 or more.
                if (countAllRows(side, 1, 11) >= 4) {
                    modifier += 5;
                }
            } else if (style == 8) {
                if (teams[side].injury >= 65) {
                    modifier += 8;
                }
            } else if (style == 2 && teams[side].injury <= 35) {
                modifier += 8;
            }

        } else if (currentAggressionLevels[side] < 3) {
            modifier += 5;
        }

        // each missing key starter lowers the bonus
        if (style == 6) {
            if (!teams[side].hasStarterWith(1, 0)) {
                modifier -= 3;
            }

            if (!teams[side].hasStarterWith(4, 0)) {
                modifier -= 3;
            }

            if (!teams[side].hasStarterWith(7, 2)) {
                modifier -= 3;
            }
        }

        if (style == 1) {
            if (!teams[side].hasStarterWith(2, 4)) {
                modifier -= 3;
            }

            if (!teams[side].hasStarterWith(1, 2)) {
                modifier -= 3;
            }

            if (!teams[side].hasStarterWith(7, 1)) {
                modifier -= 3;
            }
        }

        if (style == 4) {
            if (!teams[side].hasStarterWith(0, 2)) {
                modifier -= 3;
            }

            if (!teams[side].hasStarterWith(1, 0)) {
                modifier -= 3;
            }

            if (!teams[side].hasStarterWith(2, 3)) {
                modifier -= 3;
            }

            if (!teams[side].hasStarterWith(4, 1)) {
                modifier -= 3;
            }

            if (!teams[side].hasStarterWith(4, 3)) {
                modifier -= 3;
            }

            if (!teams[side].hasStarterWith(5, 4)) {
                modifier -= 3;
            }

            if (!teams[side].hasStarterWith(5, 0)) {
                modifier -= 3;
            }

            if (!teams[side].hasStarterWith(5, 3)) {
                modifier -= 3;
            }

            if (!teams[side].hasStarterWith(7, 4)) {
                modifier -= 3;
            }
        }

        if (style == 5) {
            if (!teams[side].hasStarterWith(0, 1)) {
                modifier -= 3;
            }

            if (!teams[side].hasStarterWith(1, 2)) {
                modifier -= 3;
            }

            if (!teams[side].hasStarterWith(2, 0)) {
                modifier -= 3;
            }

            if (!teams[side].hasStarterWith(4, 2)) {
                modifier -= 3;
            }
        }

        if (style == 7) {
            if (!teams[side].hasStarterWith(0, 3)) {
                modifier -= 3;
            }

            if (!teams[side].hasStarterWith(2, 2)) {
                modifier -= 3;
            }

            if (!teams[side].hasStarterWith(5, 2)) {
                modifier -= 3;
            }

            if (!teams[side].hasStarterWith(4, 0)) {
                modifier -= 3;
            }

            if (!teams[side].hasStarterWith(7, 5)) {
                modifier -= 3;
            }
        }

        if (style == 8) {
            if (!teams[side].hasStarterWith(0, 1)) {
                modifier -= 3;
            }

            if (!teams[side].hasStarterWith(7, 4)) {
                modifier -= 3;
            }

            if (!teams[side].hasStarterWith(2, 2)) {
                modifier -= 3;
            }

            if (!teams[side].hasStarterWith(2, 0)) {
                modifier -= 3;
            }

            if (!teams[side].hasStarterWith(1, 2)) {
                modifier -= 3;
            }
        }

        if (style == 2) {
            if (!teams[side].hasStarterWith(0, 0)) {
                modifier -= 3;
            }

            if (!teams[side].hasStarterWith(1, 1)) {
                modifier -= 3;
            }

            if (!teams[side].hasStarterWith(2, 1)) {
                modifier -= 3;
            }

            if (!teams[side].hasStarterWith(5, 1)) {
                modifier -= 3;
            }

            if (!teams[side].hasStarterWith(5, 4)) {
                modifier -= 3;
            }

            // Style 2 also gains 1 at gamesmanship level 0 or below and loses 3 at level 1 or
            // above.
            if (currentGamesmanshipLevels[side] < 1) {
                ++modifier;
            } else {
                modifier -= 3;
            }
        }

        if (style == 3) {
            if (!teams[side].hasStarterWith(0, 2)) {
                modifier -= 3;
            }

            if (!teams[side].hasStarterWith(5, 0)) {
                modifier -= 3;
            }
        }

        if (style == 0) {
            if (!teams[side].hasStarterWith(2, 4)) {
                modifier -= 3;
            }

            if (!teams[side].hasStarterWith(1, 1)) {
                modifier -= 3;
            }

            if (!teams[side].hasStarterWith(5, 1)) {
                modifier -= 3;
            }

            // This check on style 0 costs 15 instead of 3.
            if (!teams[side].hasStarterWith(7, 0)) {
                modifier -= 15;
            }
        }

        if (style == 9) {
            if (!teams[side].hasStarterWith(0, 3)) {
                modifier -= 3;
            }

            if (!teams[side].hasStarterWith(7, 3)) {
                modifier -= 3;
            }

            if (!teams[side].hasStarterWith(2, 1)) {
                modifier -= 3;
            }
        }

        for (int k = 0; k < ROW_COUNT; ++k) {
            styleRowTerms[side][k] += modifier;
        }
    }

    public final void readGamesmanship(int side) {
        currentGamesmanshipLevels[side] = teams[side].gamesmanship;
    }

    /**
     * Maps aggression level to the row 1 and row 2 bonuses: 0 gives -20/-10, 1 gives -10/-5, 3
     * gives +10/+5 and 4 gives +20/+10. Any other level, including 2, leaves
     * aggressionRowTerms[side] untouched, so earlier values stay. Rows 0 and 3 are never set here.
     */
    public final void applyAggression(int side) {
        currentAggressionLevels[side] = teams[side].aggression;
        if (currentAggressionLevels[side] == 0) {
            aggressionRowTerms[side][1] = -20;
            aggressionRowTerms[side][2] = -10;
        } else if (currentAggressionLevels[side] == 1) {
            aggressionRowTerms[side][1] = -10;
            aggressionRowTerms[side][2] = -5;
        } else if (currentAggressionLevels[side] == 3) {
            aggressionRowTerms[side][1] = 10;
            aggressionRowTerms[side][2] = 5;
        } else if (currentAggressionLevels[side] == 4) {
            aggressionRowTerms[side][1] = 20;
            aggressionRowTerms[side][2] = 10;
        }
    }

    /**
     * Fixed row 0 term per formation type, rising from -20 for type 0 to +20 for type 9; types
     * outside 0 to 9 give -999.
     */
    public final int baseTypeScore(int type) {
        if (type == 0) {
            return -20;
        }

        if (type == 1) {
            return -15;
        }

        if (type == 2) {
            return -10;
        }

        if (type == 3) {
            return -10;
        }

        if (type == 6) {
            return 0;
        }

        if (type == 5) {
            return 0;
        }

        if (type == 4) {
            return 0;
        }

        if (type == 7) {
            return 5;
        }

        if (type == 8) {
            return 10;
        }

        if (type == 9) {
            return 20;
        }

        return -999;
    }

    /**
     * Row 1 term from the type and a count that computeScores takes from the opponent's line-up.
     * Example: type 3 against a count of 3 gives -5, and against 2 gives +8. Combinations without
     * a case, such as type 7, 8 or 9 with a count above 6, or a type outside 0 to 9, return -999.
     */
    public final int countBonus(int type, int count) {
        if (type == 0) {
            if (count > 2) {
                return -25;
            }

            if (count <= 2) {
                return -5;
            }
        } else if (type == 1) {
            if (count > 2) {
                return -25;
            }

            if (count <= 2) {
                return -10;
            }
        } else if (type == 2) {
            if (count > 3) {
                return -8;
            }

            if (count == 3) {
                return -3;
            }

            if (count <= 2) {
                return 5;
            }
        } else if (type == 3) {
            if (count > 3) {
                return -15;
            }

            if (count == 3) {
                return -5;
            }

            if (count <= 2) {
                return 8;
            }
        } else {
            if (type == 6 || type == 5 || type == 4) {
                return 0;
            }

            if (type == 7) {
                if (count == 6) {
                    return -5;
                }

                if (count == 4 || count == 5) {
                    return -3;
                }

                if (count < 4) {
                    return 10;
                }
            } else if (type == 8) {
                if (count == 6) {
                    return 8;
                }

                if (count == 5) {
                    return 15;
                }

                if (count < 5) {
                    return 20;
                }
            } else if (type == 9) {
                if (count == 6) {
                    return 15;
                }

                if (count <= 5) {
                    return 25;
                }
            }
        }

        return -999;
    }

    /**
     * Row 2 term from the type and the opponent's countAllRows(other, 2, 11). Combinations without
     * a case return 0, e.g. type 0 with fewer than 3, or type 2 with 5 or more.
     */
    public final int rowPenalty(int type, int posCount) {
        if (type == 0) {
            if (posCount == 3) {
                return -5;
            }

            if (posCount > 3) {
                return -15;
            }
        } else if (type == 1) {
            if (posCount == 4) {
                return 0;
            }

            if (posCount < 4) {
                return 5;
            }

            if (posCount > 4) {
                return -5;
            }
        } else if (type == 2) {
            if (posCount < 5) {
                return 15;
            }
        } else if (type == 3) {
            if (posCount == 4) {
                return 0;
            }

            if (posCount < 4) {
                return 5;
            }

            if (posCount > 4) {
                return -5;
            }
        } else if (type == 6) {
            if (posCount == 4) {
                return 0;
            }

            if (posCount < 4) {
                return 5;
            }

            if (posCount > 4) {
                return -5;
            }
        } else if (type == 5) {
            if (posCount >= 4) {
                return -15;
            }

            if (posCount == 2) {
                return 8;
            }

            if (posCount == 3) {
                return -3;
            }
        } else if (type == 4) {
            if (posCount == 3) {
                return -5;
            }

            if (posCount > 3) {
                return -8;
            }
        } else if (type == 7) {
            if (posCount == 3) {
                return -8;
            }

            if (posCount < 3) {
                return 8;
            }

            if (posCount >= 4) {
                return -15;
            }
        } else if (type == 8) {
            if (posCount == 2) {
                return -5;
            }

            if (posCount >= 3) {
                return -15;
            }
        } else if (type == 9) {
            if (posCount == 2) {
                return -8;
            }

            if (posCount >= 3) {
                return -20;
            }
        }

        return 0;
    }

    /**
     * Row 3 term from the type and the opponent's countAllRows(other, 1, 11). Examples: type 3 or 4
     * with more than 3 gives 3, type 1 with more than 4 falls through to 0, and type 9 is always
     * -25.
     */
    public final int formationBonus(int type, int count) {
        if (type == 0) {
            if (count == 5) {
                return 15;
            }

            if (count < 5) {
                return 25;
            }
        } else if (type == 1) {
            if (count < 3) {
                return 15;
            }

            if (count <= 4) {
                return 8;
            }
        } else {
            if (type == 2 || type == 7 || type == 6) {
                return 0;
            }

            if (type == 3) {
                if (count == 3) {
                    return 10;
                }

                if (count < 3) {
                    return 15;
                }

                return 3;
            }

            if (type == 4) {
                if (count == 3) {
                    return 8;
                }

                if (count < 3) {
                    return 15;
                }

                return 3;
            }

            if (type == 5) {
                if (count <= 3) {
                    return 20;
                }

                if (count >= 4) {
                    return 8;
                }
            } else {
                if (type == 8) {
                    if (count > 2) {
                        return -10;
                    }

                    return 0;
                }

                if (type == 9) {
                    return -25;
                }
            }
        }

        return 0;
    }

    /**
     * Order of work: base terms from the opponent's counts; then, per side, the gamesmanship level,
     * aggression level and style offsets (the first two must come before the offsets because the
     * modifier reads them); rows summed into rowTotals; team-wide manager-attribute and captain
     * terms; +10 for home; per-entry strength from rating plus the entry's row term; position-fit
     * and rating passes; standing scaling; and halving for short rows.
     */
    public final void computeScores() {
        // each side's scores depend on the opponent's line-up
        formationRowTerms[SIDE_HOME][ROW_DEF] = baseTypeScore(currentFormationTypes[SIDE_HOME]);
        formationRowTerms[SIDE_HOME][ROW_MID] = countBonus(currentFormationTypes[SIDE_HOME], countAllRows(SIDE_AWAY, 3, 11));
        formationRowTerms[SIDE_HOME][ROW_FWD] = rowPenalty(currentFormationTypes[SIDE_HOME], countAllRows(SIDE_AWAY, 2, 11));
        formationRowTerms[SIDE_HOME][ROW_VAR] = formationBonus(currentFormationTypes[SIDE_HOME], countAllRows(SIDE_AWAY, 1, 11));
        formationRowTerms[SIDE_AWAY][ROW_DEF] = baseTypeScore(currentFormationTypes[SIDE_AWAY]);
        formationRowTerms[SIDE_AWAY][ROW_MID] = countBonus(currentFormationTypes[SIDE_AWAY], countAllRows(SIDE_HOME, 3, 11));
        formationRowTerms[SIDE_AWAY][ROW_FWD] = rowPenalty(currentFormationTypes[SIDE_AWAY], countAllRows(SIDE_HOME, 2, 11));
        formationRowTerms[SIDE_AWAY][ROW_VAR] = formationBonus(currentFormationTypes[SIDE_AWAY], countAllRows(SIDE_HOME, 1, 11));

        for (int side = SIDE_HOME; side < 2; ++side) {
            readGamesmanship(side);
            applyAggression(side);
            applyStyleOffsets(side);

            // Plain assignment resets rowTotals on every call, so the later += steps do not pile up
            // across repeated calls.
            for (int row = ROW_DEF; row < ROW_COUNT; ++row) {
                rowTotals[side][row] = formationRowTerms[side][row] + styleRowTerms[side][row] + aggressionRowTerms[side][row];
            }
        }

        int charBonus = 0;

        int captainIdx;
        for (int side = SIDE_HOME; side < 2; ++side) {
            applyWeatherStyleBonus(side);
            // Manager attribute 9 adds 5 to every row of the side's own rowTotals. Attribute 6
            // takes 10 off every row of the opponent, but only when the opponent's standing is
            // below 2.
            if (teams[side].manager.attributes[9]) {
                for (int row = ROW_DEF; row < ROW_COUNT; ++row) {
                    rowTotals[side][row] += 5;
                }
            }

            captainIdx = otherSide(side);
            if (teams[captainIdx].standing < 2 && teams[side].manager.attributes[6]) {
                for (int b = ROW_DEF; b < ROW_COUNT; ++b) {
                    rowTotals[captainIdx][b] -= 10;
                }
            }

            // Captain term, e.g. for the home captain: age 31 (+2), mediaRating 85 (+5), fanRating
            // 70 (+1), position 3 and not the best player (+0) add 8 to every row.
            captainIdx = teams[side].findPlayerIndexById(teams[side].captainId);

            if (teams[side].captainId != -1) {
                if (teams[side].players[captainIdx].age > 29) {
                    charBonus += 2;
                }

                if (teams[side].players[captainIdx].getPosition() == 2 || teams[side].players[captainIdx].getPosition() == 5) {
                    charBonus += 2;
                }

                if (teams[side].players[captainIdx].mediaRating > 60 && teams[side].players[captainIdx].mediaRating < 80) {
                    charBonus += 2;
                }

                if (teams[side].players[captainIdx].mediaRating >= 80) {
                    charBonus += 5;
                }

                if (teams[side].players[captainIdx].fanRating >= 70) {
                    ++charBonus;
                }

                if (teams[side].findBestPlayerIndex() == captainIdx) {
                    charBonus += 5;
                }

                for (int row = ROW_DEF; row < ROW_COUNT; ++row) {
                    rowTotals[side][row] += charBonus;
                }
            }
        }

        // home advantage
        for (int row = ROW_DEF; row < ROW_COUNT; ++row) {
            rowTotals[SIDE_HOME][row] += 10;
        }

        int entry;
        // Each entry starts from its player's rating plus the row term picked by position code: 0
        // uses row 0, 1 to 3 row 1, 4 to 6 row 2 and 7 row 3, while other codes keep the bare
        // rating. Example: rating 60, code 5 and a row 2 term of 12 give 72.
        for (int side = SIDE_HOME; side < 2; ++side) {
            for (entry = 0; entry < squadSize; ++entry) {
                stats[side][entry][10] = teams[side].players[stats[side][entry][0]].level;
                if (stats[side][entry][9] == 0) {
                    stats[side][entry][10] += rowTotals[side][ROW_DEF];
                } else if (stats[side][entry][9] == 1 || stats[side][entry][9] == 2 || stats[side][entry][9] == 3) {
                    stats[side][entry][10] += rowTotals[side][ROW_MID];
                } else if (stats[side][entry][9] == 4 || stats[side][entry][9] == 5 || stats[side][entry][9] == 6) {
                    stats[side][entry][10] += rowTotals[side][ROW_FWD];
                } else if (stats[side][entry][9] == 7) {
                    stats[side][entry][10] += rowTotals[side][ROW_VAR];
                }
            }
        }

        // applyPositionPenalty and applyBonusPass adjust column 10 after the row terms, so the
        // standing scaling and halving below act on their results.
        applyPositionPenalty(SIDE_HOME);
        applyPositionPenalty(SIDE_AWAY);
        applyBonusPass();
        // For the side in userSide, standing 0 scales by 31/40 and standing 1 by 4/5, both
        // truncating; e.g. 80 becomes 62 or 64. Higher standings are left unscaled.
        if (userSide != -1) {
            if (teams[userSide].standing == 0) {
                for (entry = 0; entry < squadSize; ++entry) {
                    stats[userSide][entry][10] = stats[userSide][entry][10] * 31 / 40;
                }
            } else if (teams[userSide].standing == 1) {
                for (entry = 0; entry < squadSize; ++entry) {
                    stats[userSide][entry][10] = stats[userSide][entry][10] * 4 / 5;
                }

            }
        }

        // a row with fewer players than the formation needs is marked short
        for (int side = SIDE_HOME; side < 2; ++side) {
            // Example: type 1 reads template entries 3 to 5, that is 2, 4 and 4. If
            // countMatching(side, 2, 11) returns 3, then lineShort[side][1] is set.
            for (int row = 0; row < 3; ++row) {
                if (countMatching(side, row + 1, 11) < formationLineSizes[teams[side].formationType * 3 + row]) {
                    lineShort[side][row] = true;
                } else {
                    lineShort[side][row] = false;
                }
            }
        }

        for (int side = SIDE_HOME; side < 2; ++side) {
            for (entry = 0; entry < squadSize; ++entry) {
                // Entries whose column 11 names a short row lose half their value, truncating,
                // e.g. 75 becomes 37. Column 11 holds rows 1 to 3 while lineShort stores them one
                // lower, and entries with 0 are exempt.
                if (stats[side][entry][11] > 0 && lineShort[side][stats[side][entry][11] - 1]) {
                    stats[side][entry][10] /= 2;
                }
            }
        }

    }

    /**
     * Every entry whose player has at least one appearance gets ratingModifier(history[0], current
     * strength) added, history[0] holding his averageRating. delta starts at 0, so with no such
     * players nothing changes. The second loop reuses the delta from the last such entry visited,
     * which is on the away side if any away player has appearances.
     */
    public final void applyBonusPass() {
        int delta = 0;

        int loc;
        for (int side = SIDE_HOME; side < 2; ++side) {
            for (loc = 0; loc < squadSize; ++loc) {
                if (teams[side].players[stats[side][loc][0]].appearances > 0) {
                    delta = ratingModifier(teams[side].players[stats[side][loc][0]].history[0], stats[side][loc][10]);
                    stats[side][loc][10] += delta;
                }
            }
        }

        // the last delta is applied once more to every player with appearances
        for (int side = SIDE_HOME; side < 2; ++side) {
            for (loc = 0; loc < squadSize; ++loc) {
                if (teams[side].players[stats[side][loc][0]].appearances > 0) {
                    stats[side][loc][10] += delta;
                }
            }
        }

    }

   /*
    * Simulates a football match on a full-screen Nokia canvas and posts the result to the league.
    * Both squads are first copied into the per-side stats table by loadLineup. startMatch then
    * starts a low-priority worker thread that runs playLiveMatch minute by minute and calls
    * finishMatch at the end. Each simulated minute, playIncident and playPossession draw random
    * on-pitch rows and branch on dice rolls into event handlers, which set commentaryLine and call
    * showLine. The UI thread sets paused through hideNotify and showNotify, and the worker thread
    * polls that flag once a second between phases.
    */

    /**
     * Rows 0 to 10 take the starting eleven and rows 11 to 15 the five substitutes. Column 0 keeps
     * the index into teams[side].players, so every later player lookup goes through
     * players[stats[side][row][0]]. rebuildLineup runs first so that startingXI, shirtNumbers and
     * bench are current before they are copied.
     */
    public final void loadLineup(int side)
    {
        teams[side].rebuildLineup();
        for(int k = 0; k < 11; k++)
        {
            stats[side][k][0] = teams[side].startingXI[k];
            stats[side][k][1] = teams[side].shirtNumbers[k];
            // Starters and substitutes alike begin at 600 in column 2, the value that
            // chooseSubstitution compares when it looks for the weakest starter.
            stats[side][k][2] = 600;
            stats[side][k][9] = teams[side].formationSlot(k);
            playerNames[side][k] = teams[side].players[teams[side].startingXI[k]].getFullName();
        }

        for(int l = 0; l < 5; l++)
        {
            stats[side][l + 11][0] = teams[side].bench[l];
            // Bench shirt numbers come from bench order, 12 to 16, not from the squad's
            // shirtNumbers.
            stats[side][l + 11][1] = l + 12;
            stats[side][l + 11][2] = 600;
            // Bench rows get -1 in slot, group and column 3. A column 3 of -1 is what
            // findSubstitute accepts as an available substitute, while pickRandomPlayer and
            // countOnPitch only use rows whose column 3 is 0.
            stats[side][l + 11][9] = -1;
            stats[side][l + 11][11] = -1;
            stats[side][l + 11][3] = -1;
            playerNames[side][l + 11] = teams[side].players[teams[side].bench[l]].getFullName();
        }

        // Maps each formation slot to its line group.
        for(int n = 0; n < 11; n++)
        {
            // For example, a row in formation slot 5 gets group 2. A slot value outside 0 to 7
            // leaves column 11 as it was.
            if(stats[side][n][9] == 0)
                stats[side][n][11] = 0;
            else
            if(stats[side][n][9] == 1 || stats[side][n][9] == 2 || stats[side][n][9] == 3)
                stats[side][n][11] = 1;
            else
            if(stats[side][n][9] == 4 || stats[side][n][9] == 5 || stats[side][n][9] == 6)
                stats[side][n][11] = 2;
            else
            if(stats[side][n][9] == 7)
                stats[side][n][11] = 3;

            numberSlotRows(side);
        }
    }

    /**
     * Numbers the rows in each of formation slots 2, 5 and 7 separately, 1, 2, 3 and so on in row
     * order, and leaves 0 in column 12 for every other row. For example, if rows 3 and 6 hold slot
     * 2 and row 4 holds slot 5, they get 1, 2 and 1. The loops cover squadSize rows, so squadSize
     * must not exceed the row count of stats.
     */
    public final void numberSlotRows(int side)
    {
        int j = 1;
        int k = 1;
        int l = 1;
        int n = 0;
        // Clearing first makes a repeated call restart the numbering instead of continuing from
        // old values.
        for(n = 0; n < squadSize; n++)
            stats[side][n][12] = 0;

        for(n = 0; n < squadSize; n++)
            if(stats[side][n][9] == 2)
            {
                stats[side][n][12] = j;
                j++;
            } else
            if(stats[side][n][9] == 5)
            {
                stats[side][n][12] = k;
                k++;
            } else
            if(stats[side][n][9] == 7)
            {
                stats[side][n][12] = l;
                l++;
            }

    }

    /**
     * Searches bench rows (column 3 of -1) for a replacement for the given row, in passes that get
     * looser each time. The first pass wants the same position slot, the second the same group,
     * and the third a group at most one away that is not group 0. Only when flag is true does a
     * fourth pass accept any non-zero group. The first match in row order wins, and -1 means none
     * was found. For example, for a group 2 row with no exact match, a group 3 substitute is taken
     * in the third pass because |3 - 2| = 1.
     */
    public final int findSubstitute(int slot, int side, boolean flag)
    {
        int position = stats[side][slot][9];
        for(int n = 0; n < squadSize; n++)
            if(stats[side][n][3] == -1 && teams[side].players[stats[side][n][0]].getPosition() == position)
                return n;

        int group = stats[side][slot][11];
        for(int n = 0; n < squadSize; n++)
            if(stats[side][n][3] == -1 && teams[side].players[stats[side][n][0]].getPositionGroup() == group)
                return n;

        for(int n = 0; n < squadSize; n++)
            if(stats[side][n][3] == -1 && Math.abs(teams[side].players[stats[side][n][0]].getPositionGroup() - group) <= 1 && teams[side].players[stats[side][n][0]].getPositionGroup() != 0)
                return n;

        if(flag)
        {
            for(int n = 0; n < squadSize; n++)
                if(stats[side][n][3] == -1 && teams[side].players[stats[side][n][0]].getPositionGroup() != 0)
                    return n;

        }
        return -1;
    }

    /**
     * Returns {replacement row, row to be replaced}. With slot -1 it picks the on-pitch starter
     * (column 3 of 0) outside slot 0 with the lowest column 2 value. It then allows only position
     * or near-position substitutes (flag false). With a given slot, any non-group-0 substitute may
     * also be used. result[0] can be -1 when findSubstitute finds nobody.
     */
    public final int[] chooseSubstitution(int side, int slot)
    {
        int result[] = new int[2];
        if(slot == -1)
        {
            // If no starter qualifies, best stays 1. As an example, starters at 540 in row 2 and
            // 480 in row 7 give best = 7.
            int lowest = 999999;
            int best = 1;
            for(int n = 0; n < 11; n++)
                if(stats[side][n][2] < lowest && stats[side][n][9] != 0 && stats[side][n][3] == 0)
                {
                    lowest = stats[side][n][2];
                    best = n;
                }

            result[1] = best;
            result[0] = findSubstitute(best, side, false);
        } else
        {
            result[0] = findSubstitute(slot, side, true);
            result[1] = slot;
        }
        return result;
    }

    /**
     * MIDP calls this when the canvas leaves the screen. The worker thread then stalls at its next
     * pause check. An auto-skipped match keeps running, and so does a deliberate switch away,
     * because tacticsBreak drives its own screen change.
     */
    protected final void hideNotify() {
        if (matchInProgress && !quickMatch && !tacticsBreak) {
            paused = true;
        }
    }

    /**
     * No serviceRepaints here: showNotify runs before this canvas is shown, and the emulator then
     * paints the screen being left (the tactics page), whose first paint would be used up.
     */
    protected final void showNotify() {
        if (matchInProgress && !quickMatch) {
            paused = false;
            repaint();
        }
    }

    /**
     * matchInProgress must be true before the thread starts, or hideNotify and showNotify ignore
     * screen changes.
     */
    public final void startMatch() {
        randomInt(3);
        matchInProgress = true;

        groundName = teams[0].stadiumName;

        paused = false;
        canvas.worker = new Thread() {
            public final void run() {
                playLiveMatch();
                // After the last minute, the worker waits out any pause so that finishMatch posts
                // the result and repaints only while the match screen is shown.
                while (paused) {
                    try {
                        Thread.sleep(1000L);
                    } catch (Exception ignored) {
                    }
                }
                finishMatch();
                paused = false;
            }
        };
        // Priority 1 is Thread.MIN_PRIORITY, which keeps the UI thread responsive during the
        // simulation. Clearing canvas.worker afterwards does not stop the thread; only the
        // reference is dropped.
        canvas.worker.setPriority(Thread.MIN_PRIORITY);
        canvas.worker.start();
        canvas.worker = null;
    }

    /**
     * Each pass of the outer loop is one simulated minute. The loop ends once matchMinute reaches
     * halfEnd + stoppage. halfEnd starts at 45 and becomes 90 at half time.
     */
    public final void playLiveMatch() {
        showPreMatchReport();
        commentaryLine = getText(1);
        showLine(commentarySpeed);
        int halfEnd = 45;
        // randomInt(5) + 1 sets how many minutes beyond halfEnd are played. For example, with
        // stoppage 3 the first-half loop runs while matchMinute < 48.
        int stoppage = randomInt(5) + 1;
        int secondStoppage = randomInt(5) + 1;
        commentaryColour = 0;

        while (matchMinute < halfEnd + stoppage) {
            // Polls once a second while paused. An interrupted sleep is ignored, and the flag is
            // simply checked again.
            while (this.paused) {
                try {
                    Thread.sleep(1000L);
                } catch (Exception ignored) {
                }
            }

            // An auto-skip hands the rest of the match to playMatch and returns at once. The
            // worker then goes straight to finishMatch.
            if (quickMatch) {
                playMatch(matchMinute, true);
                matchMinute = 90;
                return;
            }

            // tacticsBreak is set at half time, further down in this loop. It switches the display
            // to the other canvas and polls every second until this canvas is current again, then
            // resumes the second half.
            if (tacticsBreak) {
                canvas.formationCanvas.menuMode = 3;
                canvas.formationCanvas.teamIndex = canvas.midlet.league.userClubIndex;
                canvas.formationCanvas.tacticsShown = true;
                this.repaint();
                canvas.midlet.display.setCurrent(canvas.formationCanvas);

                while (this.tacticsBreak) {
                    try {
                        Thread.sleep(1000L);
                        if (canvas.midlet.display.getCurrent() == this) {
                            tacticsBreak = false;
                        }
                    } catch (Exception ignored) {
                    }
                }

                // Queued text is shown before the second-half opening line. matchMinute is 45 here
                // right after half time because it was set to 44 and then incremented.
                if (queuedMessages.compareTo("") != 0) {
                    showQueuedMessages();
                } else if (matchMinute == 45) {
                    commentaryLine = getText(2);
                    showLine(commentarySpeed);
                }

                if (matchMinute > 50 && matchMinute % 5 == 0) {
                    if (userSide == 0) {
                        makeTacticalChange(1);
                    } else {
                        makeTacticalChange(0);
                    }
                }

                computeScores();
                computeLineStrengths(userSide);
                tacticsBreak = false;
            }

            skipPause = false;

            // Minutes 44 and 89 announce added time through commentaryArgs[7]. Math.abs of
            // nextInt() % 3 is 0 to 2, so one of texts 3 to 5 is chosen.
            if (matchMinute == 44) {
                commentaryArgs[7] = "" + stoppage;
                commentaryColour = 0;
                commentaryLine = getText(3 + Math.abs(canvas.random.nextInt() % 3));
                showLine(commentarySpeed);
            } else if (matchMinute == 89) {
                commentaryArgs[7] = "" + secondStoppage;
                commentaryColour = 0;
                commentaryLine = getText(3 + Math.abs(canvas.random.nextInt() % 3));
                showLine(commentarySpeed);
            }

            // Runs at 20, 25, 30 and so on. Every such minute ends with a crowd change of half of
            // judgeResult(0). On multiples of ten, tiered changes from minutesSinceHomeAttack and
            // minutesSinceHomeShot come first.
            if (matchMinute % 5 == 0 && matchMinute > 15) {
                if (matchMinute % 10 == 0) {
                    int n;
                    // minutesSinceHomeAttack tiers: above 30 gives -3, 21 to 30 gives -2, and 11 to
                    // 20 gives -1. For example, minutesSinceHomeAttack 25 gives
                    // changeCrowdMood(-2). Above 30 with home level or ahead, the away team's
                    // on-pitch rows gain 10. At 10 or below with away level or ahead, the home
                    // team's rows gain 10.
                    if (minutesSinceHomeAttack > 30) {
                        if (goals[0] >= goals[1]) {
                            for (n = 0; n < squadSize; ++n) {
                                if (stats[1][n][3] == 0) {
                                    stats[1][n][2] += 10;
                                }
                            }
                        }

                        changeCrowdMood(-3);
                    } else if (minutesSinceHomeAttack <= 30 && minutesSinceHomeAttack > 20) {
                        changeCrowdMood(-2);
                    } else if (minutesSinceHomeAttack <= 20 && minutesSinceHomeAttack > 10) {
                        changeCrowdMood(-1);
                    } else if (goals[1] >= goals[0]) {
                        for (n = 0; n < squadSize; ++n) {
                            if (stats[0][n][3] == 0) {
                                stats[0][n][2] += 10;
                            }
                        }
                    }

                    // minutesSinceHomeShot uses the same tier bounds. Above 35 with home ahead,
                    // home rows lose 5 and away rows gain 10. At 10 or below with away ahead, home
                    // rows gain 10 and away rows lose 5. Only rows with column 3 of 0 change.
                    if (minutesSinceHomeShot > 35) {
                        changeCrowdMood(-3);
                        if (goals[0] > goals[1]) {
                            for (n = 0; n < squadSize; ++n) {
                                if (stats[0][n][3] == 0) {
                                    stats[0][n][2] -= 5;
                                }

                                if (stats[1][n][3] == 0) {
                                    stats[1][n][2] += 10;
                                }
                            }
                        }
                    } else if (minutesSinceHomeShot <= 35 && minutesSinceHomeShot > 25) {
                        changeCrowdMood(-2);
                    } else if (minutesSinceHomeShot <= 25 && minutesSinceHomeShot > 10) {
                        changeCrowdMood(-1);
                    } else if (goals[1] > goals[0]) {
                        for (n = 0; n < squadSize; ++n) {
                            if (stats[0][n][3] == 0) {
                                stats[0][n][2] += 10;
                            }

                            if (stats[1][n][3] == 0) {
                                stats[1][n][2] -= 5;
                            }
                        }
                    }
                }

                // Integer division truncates toward zero, so 5 gives 2 and -3 gives -1.
                changeCrowdMood(judgeResult(0) / 2);
            }

            // The ground name is shown before each phase of the minute. skipPause is true only
            // while it is being refreshed. The pause checks between phases let a pause take effect
            // part way through a minute.
            commentaryLine = groundName;
            skipPause = true;
            showLine(commentarySpeed);
            skipPause = false;
            playIncident();

            while (this.paused) {
                try {
                    Thread.sleep(1000L);
                } catch (Exception ignored) {
                }
            }

            commentaryLine = groundName;
            skipPause = true;
            showLine(commentarySpeed);
            skipPause = false;
            playPossession();

            while (this.paused) {
                try {
                    Thread.sleep(1000L);
                } catch (Exception ignored) {
                }
            }

            commentaryLine = groundName;
            skipPause = true;
            showLine(commentarySpeed);

            while (this.paused) {
                try {
                    Thread.sleep(1000L);
                } catch (Exception ignored) {
                }
            }

            skipPause = false;
            // Minutes 3, 8, 13 and so on add a random comment.
            if (matchMinute % 5 == 3) {
                addRandomComment();
            }

            skipPause = true;
            // Both counters go up once per minute. minutesSinceHomeAttack is reset at half time and
            // by playPossession, while minutesSinceHomeShot keeps counting.
            ++minutesSinceHomeShot;
            ++minutesSinceHomeAttack;
            // This is the last minute of the first half. For example, stoppage 2 makes it minute
            // 46. Stoppage is rolled again for the second half. matchMinute is set to 44 so that
            // the increment below starts the second half at 45. tacticsBreak triggers the half-time
            // screen on the next pass.
            if (firstHalf && matchMinute == halfEnd + stoppage - 1) {
                halfEnd = 90;
                stoppage = randomInt(5) + 1;
                skipPause = false;
                commentaryColour = 0;
                commentaryLine = getText(6);
                firstHalf = false;
                // In months 11, 12 and 1, text 7 replaces text 6 before the showLine call, so only
                // the winter text is shown, and the weather flags switch to winter.
                if (month == 11 || month == 12 || month == 1) {
                    commentaryColour = 0;
                    commentaryLine = getText(7);
                    daylight = false;
                    frameToggle = true;
                    sceneNeedsRender = true;
                    winterSecondHalf = true;
                }

                // Stored as "home-away", for example "1-0".
                halfTimeScore = "" + goals[0] + "-" + goals[1];
                minutesSinceHomeAttack = 0;
                showLine(commentarySpeed);
                matchMinute = 44;
                tacticsBreak = true;
            }
            matchMinute++;
        }

    }

    /**
     * Writes the score into the league slot for the previous season week and records it for both
     * clubs, each from its own side, so the away club gets goals[1] first. It then applies each
     * side's turn, sends the mood messages and awards points.
     */
    public final void finishMatch() {
        commentaryColour = 0;
        commentaryLine = getText(8);
        showLine(commentarySpeed);
        int seasonWeek = canvas.midlet.league.seasonWeek;
        canvas.midlet.league.setFixtureGoals(seasonWeek - 1, homeClub, (byte) goals[0], (byte) goals[1]);
        canvas.midlet.league.clubs[homeClub].recordMatch(goals[0], goals[1]);
        canvas.midlet.league.clubs[awayClub].recordMatch(goals[1], goals[0]);
        canvas.midlet.league.clubs[homeClub].manager.recordResult(goals[0], goals[1]);
        canvas.midlet.league.clubs[awayClub].manager.recordResult(goals[1], goals[0]);

        applyResults(0);
        applyResults(1);
        matchInProgress = false;
        tacticsBreak = false;
        matchFinished = true;
        reactToResult(0);
        reactToResult(1);
        // A win adds 3 to points. A draw adds 1 to each club.
        if (goals[0] > goals[1]) {
            canvas.midlet.league.clubs[homeClub].points += 3;
        } else if (goals[1] > goals[0]) {
            canvas.midlet.league.clubs[awayClub].points += 3;
        } else {
            ++canvas.midlet.league.clubs[homeClub].points;
            ++canvas.midlet.league.clubs[awayClub].points;
        }
        // The day's results are in: league positions follow the new points.
        canvas.updateLeagueRanks();

        canvas.matchJustPlayed = true;
        // After an auto-skipped match the canvas waits for confirmation, with the result flagged
        // as pending and currentView set to 3.
        if (quickMatch) {
            quickMatch = false;
            confirmingResults = true;
            canvas.formationCanvas.resultPending = true;
            currentView = 3;
        } else {
            quickMatch = false;
        }

        this.repaint();
    }

    /**
     * Turns the side's evaluation into a message from its board or fans, picked at random, and
     * into a mood change. The message reaches the inbox only half the time, but the mood change
     * always applies.
     */
    public final void reactToResult(int side) {
        int mood = judgeResult(side);
        int choice = randomInt(2);
        String sender = null;
        if (choice == 0) {
            sender = teams[side].teamName + " Board";
        } else {
            sender = teams[side].teamName + " Fans";
        }

        int other = 0;
        if (side == 0) {
            other = 1;
        }

        int base = canvas.midlet.league.buildNameTable(19);
        // The +5 offset shifts mood so that -5 reads the first entry of the table from base.
        canvas.midlet.league.messageArgs[7] = canvas.midlet.league.nameTable[base + mood + 5];
        canvas.midlet.league.messageArgs[1] = sender;
        canvas.midlet.league.messageArgs[0] = teamNames[other];
        String message = canvas.midlet.league.getMessage(215);
        int change;
        // Only the extremes change moods. 5 adds 1, -4 subtracts 1 and -5 subtracts 3, and the
        // same amount goes to board, fans and squad.
        if (mood == 5) {
            change = 1;
        } else if (mood == -4) {
            change = -1;
        } else if (mood == -5) {
            change = -3;
        } else {
            change = 0;
        }

        teams[side].manager.boardConfidence += change;
        teams[side].manager.fanRating += change;
        teams[side].manager.teamRating += change;
        int notify = randomInt(2);
        if (notify == 0) {
            teams[side].inbox.add(0, message, "", 0, 0, -1);
        }

    }

    /**
     * Picks an acting side at random and rolls an outcome from its aggression and gamesmanship.
     * Outcomes 1 to 7 draw a row from the other side, and the rest draw from the acting side.
     * Outcomes 1 to 4 become an attack when the drawn row is outside group 0. 8 or 9 always
     * injures. 10 and 11 need a non-zero group. Any other outcome, or no on-pitch row, does
     * nothing.
     */
    public final void playIncident() {
        int side = randomInt(2);
        int outcome = rollIncident(teams[side].aggression, teams[side].gamesmanship);
        int other = otherSide(side);
        int slot;
        if (outcome >= 1 && outcome <= 7) {
            slot = pickRandomPlayer(other, -1, -1);
        } else {
            slot = pickRandomPlayer(side, -1, -1);
        }

        if (slot >= 0) {
            if (outcome >= 1 && outcome <= 4 && stats[other][slot][11] != 0) {
                playFreeKick(other, outcome, slot);
                return;
            }

            if (outcome >= 5 && outcome <= 7 && stats[side][slot][11] != 0 && stats[side][slot][11] != 1) {
                playBurstIntoBox(other, outcome, slot);
                return;
            }

            if (outcome == 8 || outcome == 9) {
                injurePlayer(side, slot, outcome);
                return;
            }

            if (outcome == 10 && stats[side][slot][11] != 0) {
                playScuffle(side, outcome, slot);
                return;
            }

            if (outcome == 11 && stats[side][slot][11] != 0) {
                playChallenge(side, outcome, slot);
            }
        }
    }

    /**
     * Chooses the opposing group from the acting row's slot: slots 1 to 3 face group 3, slots 4 to
     * 6 face group 2, and slot 7 faces group 1. It then plays one of three randomly chosen
     * sequences, each of which can end in a strike or in a card for the acting row.
     */
    public final void playChallenge(int side, int kind, int slot) {
        int other = otherSide(side);
        int group = 32;
        int target = 0;
        if (stats[side][slot][9] >= 1 && stats[side][slot][9] < 4) {
            group = 3;
        } else if (stats[side][slot][9] >= 4 && stats[side][slot][9] < 7) {
            group = 2;
        } else if (stats[side][slot][9] == 7) {
            group = 1;
        }
        int style = randomInt(3);

        // A target drawn from group 1 is discarded, so only groups 2 and 3 lead to an event.
        if((target = pickRandomPlayer(other, group, -1)) != -1 && stats[other][target][11] == 1) {
            target = -1;
        }
        if(target >= 0)
        {
            commentaryArgs[1] = playerNames[side][slot];
            commentaryArgs[2] = playerNames[other][target];
            commentaryColour = side;
            // Each outcome has a one-in-three chance. 0 ends with text 11, 1 leads to a strike,
            // and 2 gives a card. A card adds 1 to column 7, takes 30 from column 2 and may
            // escalate through checkSecondBooking.
            if(style == 0)
            {
                commentaryLine = getText(9);
                showLine(commentarySpeed);
                commentaryLine = getText(10);
                showLine(commentarySpeed);
                int outcome;
                if((outcome = randomInt(3)) == 0)
                {
                    commentaryLine = getText(11);
                    showLine(commentarySpeed);
                    return;
                }
                if(outcome == 1)
                {
                    commentaryLine = getText(12);
                    showLine(commentarySpeed);
                    // The quality roll gives 0 for roll 0 (10%), 1 for rolls 1 to 2 (20%), 2 for
                    // rolls 3 to 5 (30%) and 3 for rolls 6 to 9 (40%). It picks one of texts 13 to
                    // 16.
                    int roll = randomInt(10);
                    int quality = 0;
                    if(roll == 0)
                        quality = 0;
                    else
                    if(roll == 1 || roll == 2)
                        quality = 1;
                    else
                    if(roll == 3 || roll == 4 || roll == 5)
                        quality = 2;
                    else
                    if(roll >= 6 && roll <= 9)
                        quality = 3;
                    commentaryLine = getText(13 + quality);
                    showLine(commentarySpeed + 1);
                    playShot(side, slot, 1);
                    return;
                }
                if(outcome == 2)
                {
                    commentaryColour = 2;
                    commentaryLine = getText(17);
                    stats[side][slot][7]++;
                    stats[side][slot][2] -= 30;
                    showLine(commentarySpeed + 1);
                    checkSecondBooking(side, slot);
                    return;
                }
            } else
            if(style == 1)
            {
                commentaryLine = getText(18);
                showLine(commentarySpeed);
                commentaryLine = getText(19);
                showLine(commentarySpeed);
                int outcome;
                // Rolls 0 to 5 (60%) end with text 11, roll 6 (10%) leads to a strike with texts
                // 21 to 24, and rolls 7 to 9 (30%) give a card.
                if((outcome = randomInt(10)) >= 0 && outcome < 6)
                {
                    commentaryLine = getText(11);
                    showLine(commentarySpeed);
                    return;
                }
                if(outcome == 6)
                {
                    commentaryLine = getText(20);
                    showLine(commentarySpeed);
                    int roll = randomInt(10);
                    int quality = 0;
                    if(roll == 0)
                        quality = 0;
                    else
                    if(roll == 1 || roll == 2)
                        quality = 1;
                    else
                    if(roll == 3 || roll == 4 || roll == 5)
                        quality = 2;
                    else
                    if(roll >= 6 && roll <= 9)
                        quality = 3;
                    commentaryLine = getText(21 + quality);
                    showLine(commentarySpeed + 1);
                    playShot(side, slot, 2);
                    return;
                }
                commentaryColour = 2;
                commentaryLine = getText(17);
                stats[side][slot][7]++;
                stats[side][slot][2] -= 30;
                showLine(commentarySpeed + 1);
                checkSecondBooking(side, slot);
                return;
            } else
            if(style == 2)
            {
                commentaryLine = getText(25);
                showLine(commentarySpeed);
                int outcome;
                // Only roll 0 (10%) has an effect here, a card shown with text 26. Every other
                // roll ends after text 25.
                if((outcome = randomInt(10)) == 0)
                {
                    commentaryColour = 2;
                    commentaryLine = getText(26);
                    stats[side][slot][7]++;
                    stats[side][slot][2] -= 30;
                    showLine(commentarySpeed + 1);
                    checkSecondBooking(side, slot);
                    return;
                }
            }
        }
    }

    /**
     * Escalates only when the column 7 counter is exactly 2. The first card does nothing more, the
     * second calls sendOff, and later ones do not trigger it again.
     */
    public final void checkSecondBooking(int side, int slot)
    {
        if(stats[side][slot][7] == 2)
        {
            commentaryColour = 3;
            commentaryArgs[1] = playerNames[side][slot];
            commentaryLine = getText(27);
            showLine(commentarySpeed + 1);
            commentaryLine = getText(28);
            showLine(commentarySpeed + 1);
            sendOff(side, slot, 1);
        }
    }

    public final void playPossession() {
        // phrase picks one of texts 29 to 31 for the announcement.
        int phrase = randomInt(3);
        int roll;
        // A roll of 0 or 1 also names the side that acts.
        if ((roll = randomInt(10)) == 0 || roll == 1) {
            int slot;
            // Roll 0 acts for side 0 and raises homePossessionPercent by 2. Roll 1 acts for side 1
            // and lowers it by 2. Rolls 2 and 4 tally for side 0, rolls 3 and 5 tally for side 1,
            // and rolls 6 to 9 (40%) do nothing.
            if (roll == 0) {
                homePossessionPercent += 2;
            } else {
                homePossessionPercent -= 2;
            }

            if ((slot = pickRandomPlayer(roll, -1, -1)) != -1) {
                String name = playerNames[roll][slot];
                if (roll == 0) {
                    // The end-of-minute increment turns -1 into 0, so a home action restarts the
                    // minutesSinceHomeAttack tiers from zero.
                    minutesSinceHomeAttack = -1;
                }

                int group;
                // Rows outside group 0 are announced first. A group 0 row goes straight to
                // playFromGoalkeeper without an announcement.
                if ((group = stats[roll][slot][11]) != 0) {
                    commentaryArgs[1] = name;
                    commentaryColour = roll;
                    commentaryLine = getText(29 + phrase);
                    showLine(commentarySpeed);
                }

                if (group == 0) {
                    playFromGoalkeeper(roll, slot);
                    return;
                }

                if (group == 1) {
                    playFromDefence(roll, slot);
                    return;
                }

                if (group == 2) {
                    playFromMidfield(roll, slot);
                    return;
                }

                if (group == 3) {
                    playInAttack(roll, slot);
                }
            }
        } else if (roll == 2 || roll == 4) {
            tallyShotOrFoul(0);
            homePossessionPercent += 2;
        } else if (roll == 3 || roll == 5) {
            tallyShotOrFoul(1);
            homePossessionPercent -= 2;
        }

    }

    /**
     * Compares the side's lineStrengths[3] with the opponent's lineStrengths[1]. On success, a
     * 1-in-10 roll adds to the first counter, otherwise a 1-in-2 roll adds to the second. Any
     * remaining case can still add a foul, with chance 1/(6 - aggression). For example,
     * aggression 4 gives randomInt(2), a one-in-two chance, and aggression 0 never fouls.
     */
    public final void tallyShotOrFoul(int side)
    {
        int other = otherSide(side);
        boolean flag;
        if((flag = rollSuccess(lineStrengths[side][3], lineStrengths[other][1], 1, 5, 5)) && randomInt(10) == 0)
        {
            if(side == 0)
                homeOnTarget++;
            else
                awayOnTarget++;
            return;
        }
        if(flag && randomInt(2) == 0)
        {
            if(side == 0)
                homeOffTarget++;
            else
                awayOffTarget++;
            return;
        }
        if(teams[side].aggression != 0 && randomInt(6 - teams[side].aggression) == 0)
        {
            if(side == 0)
                homeFouls++;
            else
                awayFouls++;
        }
    }

    /**
     * Any value other than 0 maps to 0.
     */
    public final int otherSide(int side)
    {
        if(side == 0)
            return 1;
        else
            return 0;
    }

    /**
     * Choice 0 is a contest with a group 3 opponent. The reaction roll can hand play to the
     * opponent's playInAttack at a cost of 25, turn the play into choice 1 or 2, or go to a further
     * one-in-five contest. Choice 1 passes to a group 2 teammate, adds 25 and continues with
     * playFromMidfield. Every other path ends with text 40.
     */
    public final void playFromGoalkeeper(int side, int slot)
    {
        int other = otherSide(side);
        int choice = randomInt(3);
        commentaryArgs[1] = playerNames[side][slot];
        if(choice == 0)
        {
            int reaction = randomInt(4);
            int target;
            // With no group 3 opponent, choice becomes 3, but the reaction roll below can still
            // replace it.
            if((target = pickRandomPlayer(other, 3, -1)) < 0)
            {
                choice = 3;
            } else
            {
                commentaryArgs[2] = playerNames[other][target];
            }
            commentaryColour = side;
            commentaryLine = getText(32);
            showLine(commentarySpeed);
            if(reaction == 0)
            {
                commentaryColour = other;
                commentaryLine = getText(33);
                showLine(commentarySpeed);
                stats[side][slot][2] -= 25;
                playInAttack(other, target);
            } else
            if(reaction == 1)
                choice = 1;
            else
            if(reaction == 2)
                choice = 2;
            else
            if(reaction == 3)
            {
                commentaryColour = side;
                commentaryLine = getText(34);
                showLine(commentarySpeed);
                int chance;
                if((chance = randomInt(5)) == 0)
                {
                    commentaryColour = other;
                    commentaryLine = getText(35);
                    showLine(commentarySpeed);
                    stats[side][slot][2] -= 25;
                    playInAttack(other, target);
                } else
                {
                    commentaryColour = side;
                    commentaryLine = getText(36);
                    showLine(commentarySpeed);
                    choice = 2;
                }
            }
        }
        commentaryColour = side;
        if(choice == 1)
        {
            int partner;
            if((partner = pickRandomPlayer(side, 2, -1)) >= 0)
            {
                commentaryArgs[2] = playerNames[side][partner];
                stats[side][slot][2] += 25;
                commentaryLine = getText(37 + Math.abs(canvas.random.nextInt() % 3));
                showLine(commentarySpeed);
                playFromMidfield(side, partner);
                return;
            } else
            {
                commentaryLine = getText(40);
                showLine(commentarySpeed);
                return;
            }
        } else
        {
            commentaryLine = getText(40);
            showLine(commentarySpeed);
            return;
        }
    }

    /**
     * Collects on-pitch rows (column 3 of 0) other than exclude, limited to the given group unless
     * group is -1, and returns one at random, or -1 if none qualify. The buffer has squadSize
     * entries, so it cannot overflow. An exclude of -1 matches no row.
     */
    public final int pickRandomPlayer(int side, int group, int exclude)
    {
        int candidates[] = new int[squadSize];
        int count = 0;
        for(int n = 0; n < squadSize; n++)
            if(group == -1)
            {
                if(stats[side][n][3] == 0 && n != exclude)
                {
                    candidates[count] = n;
                    count++;
                }
            } else
            if(stats[side][n][11] == group && n != exclude && stats[side][n][3] == 0)
            {
                candidates[count] = n;
                count++;
            }

        if(count == 0)
            return -1;
        else
            return candidates[randomInt(count)];
    }

    /**
     * Counts on-pitch rows whose given column equals value, for example countOnPitch(side, 2, 11)
     * for group 2.
     */
    public final int countOnPitch(int side, int value, int column)
    {
        int count = 0;
        for(int n = 0; n < squadSize; n++)
            if(stats[side][n][column] == value && stats[side][n][3] == 0)
                count++;

        return count;
    }

   /*
    * Builds play-by-play text for a match between side 0 and side 1 as a chain of random plays.
    * playFromDefence opens a move. It can lead to playFromMidfield and playInAttack, which can hand
    * the ball to playShot, and playShot can score and then call announceScore. Each step picks a
    * line with getText, stores it in commentaryLine, sets the name fields in commentaryArgs and
    * commentaryColour, and then calls showLine. The per-player entries in stats, the goals array
    * and assistCandidate are shared state that every step updates as the chain runs.
    */

	/**
	 * The attacking side keeps the ball on actions 1 and 2, loses it on action 0 and ends the move
	 * on action 3. Each outcome prints its own line before any follow-up call.
	 */
	public final void playFromDefence(int attacker, int carrier) {
		int defender = this.otherSide(attacker);
		int idx1 = 0;
		int idx2 = 0;
		int action = this.randomInt(4);
		this.commentaryArgs[1] = this.playerNames[attacker][carrier];
		// Turnover: a group-3 player of the defending side takes the ball, and the move goes on as
		// a flank for that side.
		if (action == 0) {
			idx2 = this.randomInt(2);
			int teamMate;
			if ((teamMate = this.pickRandomPlayer(defender, 3, -1)) >= 0) {
				this.commentaryArgs[2] = this.playerNames[defender][teamMate];
				// The player who lost the ball drops 25 on entry 2. Action 3 applies the same
				// penalty.
				this.stats[attacker][carrier][2] -= 25;
				this.commentaryColour = defender;
				this.commentaryLine = this.getText(41 + Math.abs(this.canvas.random.nextInt() % 2));
				this.showLine(this.commentarySpeed);
				this.playInAttack(defender, teamMate);
				return;
			}

			this.commentaryColour = attacker;
			this.commentaryLine = this.getText(43);
			this.showLine(this.commentarySpeed);
		} else if (action == 1) {
			int teamMate;
			// Pass to a group-2 teammate, who gains 25 on the passer's entry and then carries a
			// counter; with no such teammate the move ends on text 47.
			if ((teamMate = this.pickRandomPlayer(attacker, 2, -1)) >= 0) {
				this.stats[attacker][carrier][2] += 25;
				idx1 = this.randomInt(5);
				this.commentaryArgs[2] = this.playerNames[attacker][teamMate];
				this.commentaryColour = attacker;
				// When idx1 is 2, 3 or 4, the choice falls through to text 46.
				if (idx1 == 0) {
					this.commentaryLine = this.getText(44);
				} else if (idx1 == 1) {
					this.commentaryLine = this.getText(45);
				} else {
					this.commentaryLine = this.getText(46);
				}

				this.showLine(this.commentarySpeed);
				this.playFromMidfield(attacker, teamMate);
				return;
			}

			this.commentaryColour = attacker;
			this.commentaryLine = this.getText(47);
			this.showLine(this.commentarySpeed);
		} else if (action == 2) {
			idx2 = this.randomInt(2);
			int teamMate;
			// The defending player found here only gates the branch; the same carrier then plays the
			// counter itself.
			if ((teamMate = this.pickRandomPlayer(defender, 3, -1)) >= 0) {
				this.commentaryColour = attacker;
				this.commentaryArgs[0] = this.teams[defender].teamName;
				this.commentaryLine = this.getText(48 + idx2);
				this.showLine(this.commentarySpeed);
				this.playFromMidfield(attacker, carrier);
				return;
			}

			this.commentaryColour = attacker;
			this.commentaryLine = this.getText(50);
			this.showLine(this.commentarySpeed);
		} else {
			this.commentaryColour = attacker;
			this.stats[attacker][carrier][2] -= 25;
			idx1 = this.randomInt(5);
			if (idx1 == 0) {
				this.commentaryLine = this.getText(51);
			} else if (idx1 == 1) {
				this.commentaryLine = this.getText(52);
			} else {
				this.commentaryLine = this.getText(53);
			}

			this.showLine(this.commentarySpeed);
		}

	}

	/**
	 * Kind 0 and kind 2 can lead to a flank, and kind 1 passes on and recurses with another
	 * counter. Every level must win its own rollSuccess to go deeper, so a long chain needs
	 * repeated success.
	 */
	public final void playFromMidfield(int attacker, int carrier) {
		int defender = this.otherSide(attacker);
		int x2 = 0;
		int idx1 = 0;
		int idx2 = 0;
		// Chooses the kind of play: 0, 1 or 2. The same value later chooses the success branch.
		int kind = this.randomInt(3);
		idx1 = this.randomInt(5);
		this.commentaryArgs[0] = this.teams[defender].teamName;
		this.commentaryArgs[1] = this.playerNames[attacker][carrier];
		this.commentaryColour = attacker;
		if (kind == 0) {
			if (idx1 == 0) {
				this.commentaryLine = this.getText(54);
			} else if (idx1 == 1) {
				this.commentaryLine = this.getText(55);
			} else {
				this.commentaryLine = this.getText(56);
			}

			this.showLine(this.commentarySpeed);
			// Kind 0 drops the credited set-up player before the roll, so a later goal from this
			// move gives no assist bonus.
			this.assistCandidate[attacker] = -1;
		} else if (kind == 1) {
			this.commentaryLine = this.getText(57 + Math.abs(this.canvas.random.nextInt() % 3));
			this.showLine(this.commentarySpeed);
		} else {
			this.commentaryLine = this.getText(60 + Math.abs(this.canvas.random.nextInt() % 3));
			this.showLine(this.commentarySpeed);
		}

		// Pits the carrier's entry 10 against the defender's lineStrengths entry 2 with gate 1.
		// Each side's standing scales its own value inside rollSuccess.
		boolean success = this.rollSuccess(this.stats[attacker][carrier][10], this.lineStrengths[defender][2], 1, this.teams[attacker].standing, this.teams[defender].standing);
		idx1 = this.randomInt(5);
		int preferred;
		if (!success) {
			this.commentaryColour = defender;
			// Only kind 2 has a varied failure: text 63, text 66, a recovery by an attacking
			// group-3 player, or text 70. Kinds 0 and 1 take one of 63 to 65.
			if (kind != 0 && kind != 1) {
				if (idx1 == 0) {
					this.commentaryLine = this.getText(63);
				} else if (idx1 == 1) {
					this.commentaryLine = this.getText(66);
				} else {
					idx2 = this.randomInt(2);
					if (idx2 == 0) {
						int teamMate;
						if ((teamMate = this.pickRandomPlayer(attacker, 3, -1)) >= 0) {
							this.commentaryArgs[2] = this.playerNames[attacker][teamMate];
							this.commentaryColour = attacker;
							x2 = this.randomInt(3);
							this.commentaryLine = this.getText(67 + Math.abs(this.canvas.random.nextInt() % 3));
						}
					} else {
						this.commentaryLine = this.getText(70);
					}
				}

				this.showLine(this.commentarySpeed);
				this.assistCandidate[attacker] = -1;
			} else {
				this.commentaryColour = attacker;
				this.commentaryLine = this.getText(63 + Math.abs(this.canvas.random.nextInt() % 3));
				this.showLine(this.commentarySpeed);
				this.assistCandidate[attacker] = -1;
			}

		} else {
			// On success the attacking side keeps the ball in all three kinds.
			this.commentaryColour = attacker;
			if (kind == 0) {
				// Kind 0 goes on only if the defending side has a group-2 player to name. The
				// flank is then played by the same carrier.
				if ((preferred = this.pickRandomPlayer(defender, 2, -1)) >= 0) {
					this.stats[attacker][carrier][2] += 25;
					this.commentaryArgs[2] = this.playerNames[defender][preferred];
					if (idx1 == 0) {
						this.commentaryLine = this.getText(71);
					} else if (idx1 == 1) {
						this.commentaryLine = this.getText(72);
					} else {
						this.commentaryLine = this.getText(73);
					}

					this.showLine(this.commentarySpeed);
					this.playInAttack(attacker, carrier);
				} else {
					this.commentaryLine = this.getText(74);
					this.assistCandidate[attacker] = -1;
					this.showLine(this.commentarySpeed);
				}
			} else if (kind == 1) {
				// The pass excludes the current carrier, and the passer is recorded in assistCandidate
				// so a later goal can credit it.
				preferred = this.pickRandomPlayer(attacker, 2, carrier);
				this.commentaryArgs[2] = this.playerNames[attacker][preferred];
				this.stats[attacker][carrier][2] += 25;
				this.commentaryLine = this.getText(75 + Math.abs(this.canvas.random.nextInt() % 3));
				this.showLine(this.commentarySpeed);
				this.assistCandidate[attacker] = carrier;
				this.playFromMidfield(attacker, preferred);
			} else {
				int teamMate;
				// Kind 2 passes to a group-3 teammate and goes straight to a flank. With no such
				// teammate the move ends on text 74.
				if ((teamMate = this.pickRandomPlayer(attacker, 3, -1)) >= 0) {
					this.commentaryArgs[2] = this.playerNames[attacker][teamMate];
					this.stats[attacker][carrier][2] += 25;
					this.commentaryLine = this.getText(79 + Math.abs(this.canvas.random.nextInt() % 3));
					this.showLine(this.commentarySpeed);
					this.assistCandidate[attacker] = carrier;
					this.playInAttack(attacker, teamMate);
				} else {
					this.commentaryLine = this.getText(74);
					this.showLine(this.commentarySpeed);
				}
			}

		}
	}

	// Weighted draw of stat1 against stat2 * gate; a roll past both ranges is redrawn, at most four times.
	public final boolean rollSuccess(int stat1, int stat2, int gate, int bias1, int bias2) {
		// Standing 0, 1 and 2 scale a value by 3/2, 5/4 and 7/6, using integer division, and
		// other values leave it as it is. For example, stat1 of 10 at standing 0 becomes 15.
		if (bias1 == 0) {
			stat1 = 3 * stat1 / 2;
		} else if (bias1 == 1) {
			stat1 = 5 * stat1 / 4;
		} else if (bias1 == 2) {
			stat1 = 7 * stat1 / 6;
		}

		if (bias2 == 0) {
			stat2 = 3 * stat2 / 2;
		} else if (bias2 == 1) {
			stat2 = 5 * stat2 / 5;
		} else if (bias2 == 2) {
			stat2 = 7 * stat2 / 6;
		}

		// The floor of 1 keeps the draw range positive even when a stat is zero or has gone
		// negative.
		if (stat1 < 1) {
			stat1 = 1;
		}

		if (stat2 < 1) {
			stat2 = 1;
		}

		boolean outcome = false;
		int total = 0;
		int roll = 0;
		boolean redraw;
		do {
			boolean shouldContinue = false;
			++roll;
			// With stat1 = 10, stat2 = 20 and gate 1, the range is 31. A draw of 0 to 9 succeeds,
			// 10 to 29 fails, and anything from 30 up is drawn again. A larger gate widens only
			// the failure band.
			if ((total = this.randomInt(stat1 + stat2 * gate + 1)) < stat1) {
				outcome = true;
			} else if (total >= stat1 && total < stat1 + stat2 * gate) {
				outcome = false;
			} else {
				shouldContinue = true;
			}

			// The fourth pass always stops the loop and gives false, whatever it drew.
			if (roll == 4) {
				shouldContinue = false;
				outcome = false;
			}

			redraw = shouldContinue;
		} while (redraw);

		return outcome;
	}

	/**
	 * The outcome rests on two things: the roll against the defender's lineStrengths entry 1, and
	 * idx1, drawn before the roll. With a success, a nonzero idx1 lets the carrier shoot. A zero
	 * idx1 means a cross to a group-3 teammate.
	 */
	public final void playInAttack(int attacker, int carrier) {
		int defender = this.otherSide(attacker);
		this.commentaryArgs[0] = this.teams[defender].teamName;
		this.commentaryArgs[1] = this.playerNames[attacker][carrier];
		int idx1 = 0;
		// Two draws in three take texts 83 to 85 and keep the credited set-up player. A zero takes
		// texts 86 to 88 and clears it.
		idx1 = this.randomInt(3);
		this.commentaryColour = attacker;
		if (idx1 != 0) {
			this.commentaryLine = this.getText(83 + Math.abs(this.canvas.random.nextInt() % 3));
			this.showLine(this.commentarySpeed);
		} else {
			this.commentaryLine = this.getText(86 + Math.abs(this.canvas.random.nextInt() % 3));
			this.showLine(this.commentarySpeed);
			this.assistCandidate[attacker] = -1;
		}

		boolean redirected = this.rollSuccess(this.stats[attacker][carrier][10], this.lineStrengths[defender][1], 1, this.teams[attacker].standing, this.teams[defender].standing);
		// The defending group-1 player is picked after the roll. If none exists, the roll result
		// is ignored and the move ends on text 89.
		int teamMate = this.pickRandomPlayer(defender, 1, -1);
		if (teamMate == -1) {
			this.commentaryColour = defender;
			this.commentaryLine = this.getText(89);
			this.assistCandidate[attacker] = -1;
			this.showLine(this.commentarySpeed);
		} else if (!redirected) {
			this.commentaryColour = defender;
			this.commentaryArgs[2] = this.playerNames[defender][teamMate];
			// A defending block with nonzero idx1 adds 95 to the blocker's entry 2 and increments
			// its entry 6. The zero case only prints a line.
			if (idx1 != 0) {
				this.commentaryLine = this.getText(90 + Math.abs(this.canvas.random.nextInt() % 3));
				this.stats[defender][teamMate][2] += 95;
				this.stats[defender][teamMate][6]++;
				this.showLine(this.commentarySpeed);
				this.assistCandidate[attacker] = -1;
			} else {
				this.commentaryLine = this.getText(93 + Math.abs(this.canvas.random.nextInt() % 3));
				this.showLine(this.commentarySpeed);
				this.assistCandidate[attacker] = -1;
			}

		} else {
			// Both success paths record the flank player in assistCandidate before playShot. If the
			// cross path leads to a goal by the teammate, the flank player gets the assist credit.
			this.commentaryColour = attacker;
			this.commentaryArgs[2] = this.playerNames[defender][teamMate];
			if (idx1 != 0) {
				this.commentaryLine = this.getText(96 + Math.abs(this.canvas.random.nextInt() % 3));
				this.showLine(this.commentarySpeed);
				this.assistCandidate[attacker] = carrier;
				this.playShot(attacker, carrier, -1);
			} else {
				int teamMate2;
				// The cross target must be a group-3 teammate other than the carrier. Only a
				// successful cross gives the carrier +75.
				if ((teamMate2 = this.pickRandomPlayer(attacker, 3, carrier)) < 0) {
					this.commentaryLine = this.getText(99);
					this.assistCandidate[attacker] = -1;
					this.showLine(this.commentarySpeed);
				} else {
					this.commentaryArgs[2] = this.playerNames[attacker][teamMate2];
					this.stats[attacker][carrier][2] += 75;
					this.commentaryLine = this.getText(100 + Math.abs(this.canvas.random.nextInt() % 3));
					this.assistCandidate[attacker] = carrier;
					this.showLine(this.commentarySpeed);
					this.playShot(attacker, teamMate2, -1);
				}
			}

		}
	}

	/**
	 * strikeType 2 is the only value tested. It rolls with gate 1 and tags log entries " - pen" or
	 * " - m/p". Any other value rolls with gate 6, so the defender's value counts six times, and
	 * -1 also prints the opening line. For example, an attacker value of 30 against 20 gives
	 * success on 30 of 151 draws with gate 6, but on 30 of 51 with gate 1.
	 */
	public final void playShot(int attacker, int shooter, int strikeType) {
		int defender;
		// Every strike moves crowd mood toward the shooting side: +1 for side 0 and -1 for side 1.
		// A side-0 strike also resets minutesSinceHomeShot and minutesSinceHomeAttack.
		if (attacker == 0) {
			this.minutesSinceHomeShot = 0;
			defender = 1;
			this.changeCrowdMood(1);
			this.minutesSinceHomeAttack = 0;
		} else {
			this.changeCrowdMood(-1);
			defender = 0;
		}

		this.commentaryArgs[1] = this.playerNames[attacker][shooter];
		int idx1 = 0;
		idx1 = this.randomInt(5);
		this.commentaryColour = attacker;
		if (strikeType == -1) {
			this.commentaryLine = this.getText(103 + Math.abs(this.canvas.random.nextInt() % 5));
			this.showLine(this.commentarySpeed + 1);
		}

		boolean scored;
		if (strikeType == 2) {
			scored = this.rollSuccess(this.stats[attacker][shooter][10], this.lineStrengths[defender][0], 1, this.teams[attacker].standing, this.teams[defender].standing);
		} else {
			scored = this.rollSuccess(this.stats[attacker][shooter][10], this.lineStrengths[defender][0], 6, this.teams[attacker].standing, this.teams[defender].standing);
		}

		// Appends ",4", the fitted name, " - m/p", "|" and matchMinute to the side's log string,
		// but only for a missed type-2 strike. The shooter then loses 120.
		if (!scored) {
			this.commentaryColour = defender;
			if (strikeType == 2) {
				if (attacker == 0) {
					this.homeEventLog = this.homeEventLog + ",4" + this.canvas.fitPrefixToWidth(45, this.teams[attacker].players[this.stats[attacker][shooter][0]].lastName) + " - m/p" + "|" + this.matchMinute;
				} else {
					this.awayEventLog = this.awayEventLog + ",4" + this.canvas.fitPrefixToWidth(45, this.teams[attacker].players[this.stats[attacker][shooter][0]].lastName) + " - m/p" + "|" + this.matchMinute;
				}

				this.stats[attacker][shooter][2] -= 120;
			}

			// Four miss outcomes. Draws 0 to 2 count as on target, and 3 counts as off target,
			// each for the shooter's side.
			idx1 = this.randomInt(4);
			// The group-0 defender named in every miss line. On a type-2 strike it gains an extra
			// 40 here, on top of the 40 in branches 0 to 2.
			int targetIdx = this.pickRandomPlayer(defender, 0, -1);
			if (strikeType == 2) {
				this.stats[defender][targetIdx][2] += 40;
			}

			this.commentaryArgs[2] = this.playerNames[defender][targetIdx];
			int action;
			if (idx1 == 0) {
				if (attacker == 0) {
					++this.homeOnTarget;
				} else {
					++this.awayOnTarget;
				}

				action = Math.abs(this.canvas.random.nextInt() % 2);
				if (action == 0) {
					this.commentaryLine = this.getText(302);
				} else {
					this.commentaryLine = this.getText(108);
				}

				this.stats[attacker][shooter][2] += 10;
				this.stats[defender][targetIdx][2] += 40;
				this.showLine(this.commentarySpeed);
			} else if (idx1 == 1) {
				if (attacker == 0) {
					++this.homeOnTarget;
				} else {
					++this.awayOnTarget;
				}

				this.stats[attacker][shooter][2] += 10;
				action = Math.abs(this.canvas.random.nextInt() % 2);
				if (action == 0) {
					this.commentaryLine = this.getText(303);
				} else {
					this.commentaryLine = this.getText(109);
				}

				this.stats[defender][targetIdx][2] += 40;
				this.showLine(this.commentarySpeed);
				if ((action = this.pickRandomPlayer(attacker, 2, -1)) < 0) {
					this.commentaryColour = attacker;
					this.commentaryLine = this.getText(110);
					this.showLine(this.commentarySpeed);
				}

				this.assistCandidate[attacker] = action;
				this.playMidfieldMove(attacker, action, -1);
			} else if (idx1 == 2) {
				if (attacker == 0) {
					++this.homeOnTarget;
				} else {
					++this.awayOnTarget;
				}

				action = Math.abs(this.canvas.random.nextInt() % 2);
				if (action == 0) {
					this.commentaryLine = this.getText(304);
				} else {
					this.commentaryLine = this.getText(111);
				}

				this.stats[defender][targetIdx][2] += 40;
				this.stats[attacker][shooter][2] -= 10;
				this.assistCandidate[attacker] = shooter;
				this.showLine(this.commentarySpeed);
				action = this.randomInt(2);
				int obstacleIdx;
				if (action == 0) {
					if ((obstacleIdx = this.pickRandomPlayer(attacker, 3, -1)) >= 0) {
						this.commentaryColour = attacker;
						this.commentaryArgs[2] = this.playerNames[attacker][obstacleIdx];
						this.commentaryLine = this.getText(113);
						this.showLine(this.commentarySpeed);
						this.playShot(attacker, obstacleIdx, -1);
					} else {
						this.commentaryLine = this.getText(112);
						this.showLine(this.commentarySpeed);
					}
				} else {
					this.commentaryColour = defender;
					obstacleIdx = this.pickRandomPlayer(defender, 1, -1);
					this.stats[attacker][shooter][2] -= 10;
					if (obstacleIdx < 0) {
						this.commentaryLine = this.getText(112);
						this.showLine(this.commentarySpeed);
					} else {
						this.commentaryArgs[2] = this.playerNames[defender][obstacleIdx];
						this.commentaryLine = this.getText(114);
						this.stats[defender][obstacleIdx][2] += 40;
						this.showLine(this.commentarySpeed);
					}
				}
			} else if (idx1 == 3) {
				if (attacker == 0) {
					++this.homeOffTarget;
				} else {
					++this.awayOffTarget;
				}

				this.stats[attacker][shooter][2] -= 20;
				action = this.randomInt(10);
				this.commentaryColour = attacker;
				if (action == 0) {
					this.commentaryLine = this.getText(115);
				} else if (action == 1) {
					this.commentaryLine = this.getText(116);
				} else if (action != 2 && action != 3) {
					if (action != 4 && action != 5 && action != 6) {
						if (action == 7 || action == 8 || action == 9) {
							this.commentaryLine = this.getText(119);
						}
					} else {
						this.commentaryLine = this.getText(118);
					}
				} else {
					this.commentaryLine = this.getText(117);
				}

				this.showLine(this.commentarySpeed);
			}

		} else {
			// Goal: appends ",1", the fitted name and "|" plus matchMinute to the scorer's log
			// string. A type-2 strike fits the name to a smaller width so that " - pen" fits after
			// it.
			this.commentaryColour = attacker;
			if (attacker == 0) {
				++this.homeOnTarget;
				if (strikeType != 2) {
					this.homeEventLog = this.homeEventLog + ",1" + this.canvas.fitPrefixToWidth(49, this.teams[attacker].players[this.stats[attacker][shooter][0]].lastName) + "|" + this.matchMinute;
				} else {
					this.homeEventLog = this.homeEventLog + ",1" + this.canvas.fitPrefixToWidth(43, this.teams[attacker].players[this.stats[attacker][shooter][0]].lastName) + " - pen" + "|" + this.matchMinute;
				}
			} else {
				++this.awayOnTarget;
				if (strikeType != 2) {
					this.awayEventLog = this.awayEventLog + ",1" + this.canvas.fitPrefixToWidth(51, this.teams[attacker].players[this.stats[attacker][shooter][0]].lastName) + "|" + this.matchMinute;
				} else {
					this.awayEventLog = this.awayEventLog + ",1" + this.canvas.fitPrefixToWidth(43, this.teams[attacker].players[this.stats[attacker][shooter][0]].lastName) + " - pen" + "|" + this.matchMinute;
				}
			}

			this.commentaryLine = this.getText(120 + this.randomInt(7));
			this.showLine(this.commentarySpeed + 1);
			// An assist needs a credited set-up player who is not the scorer. It increments that
			// player's entry 5 and adds 55 if entry 11 is 3, otherwise 110, and the second showLine
			// shows text 127.
			if (this.assistCandidate[attacker] != -1 && this.assistCandidate[attacker] != shooter) {
				++this.stats[attacker][this.assistCandidate[attacker]][5];
				if (this.stats[attacker][this.assistCandidate[attacker]][11] == 3) {
					this.stats[attacker][this.assistCandidate[attacker]][2] += 55;
				} else {
					this.stats[attacker][this.assistCandidate[attacker]][2] += 110;
				}

				this.commentaryArgs[2] = this.playerNames[attacker][this.assistCandidate[attacker]];
				this.commentaryLine = this.getText(127);
			}

			this.showLine(this.commentarySpeed + 1);
			if (attacker == 0) {
				this.changeCrowdMood(8);
			} else {
				this.changeCrowdMood(-5);
			}

			// After minute 80 the crowd mood is rebuilt from judgeResult, not nudged. An
			// evaluation of 2 gives 70 after a side-0 goal and 30 after a side-1 goal.
			if (this.matchMinute > 80) {
				if (attacker == 0) {
					this.crowdMood = (this.judgeResult(attacker) + 5) * 10;
				} else if (attacker == 1) {
					this.crowdMood = 100 - (this.judgeResult(attacker) + 5) * 10;
				}
			}

			// Entry 4 counts this player's goals. The second goal prints text 129 and the third
			// prints text 128; other counts print nothing extra.
			int action = ++this.stats[attacker][shooter][4];
			if (action == 3) {
				this.commentaryLine = this.getText(128);
				this.showLine(this.commentarySpeed);
			} else if (action == 2) {
				this.commentaryLine = this.getText(129);
				this.showLine(this.commentarySpeed);
			}

			if (strikeType != 2) {
				this.stats[attacker][shooter][2] += 110;
			} else {
				this.stats[attacker][shooter][2] += 90;
			}

			int keeper;
			if ((keeper = this.pickRandomPlayer(defender, 0, -1)) >= 0) {
				this.stats[defender][keeper][2] -= 55;
			}

			// goalDifference always holds side 0's goals minus side 1's after a goal, so it is
			// negative when side 1 leads.
			++this.goals[attacker];
			this.goalDifference = this.goals[0] - this.goals[1];

			// Only slots below squadSize are touched, and only those whose entry 3 is 0. The
			// scorers gain 30 plus randomInt(40). The conceding side loses up to 10 only when it
			// still has at least as many goals. For example, after a 1-1 equaliser the conceding
			// side loses, but at 2-1 it does not.
			for (int slot = 0; slot < this.squadSize; ++slot) {
				if (this.stats[attacker][slot][3] == 0) {
					this.stats[attacker][slot][2] += this.randomInt(40) + 30;
				}

				if (this.goals[defender] >= this.goals[attacker] && this.stats[defender][slot][3] == 0) {
					this.stats[defender][slot][2] -= this.randomInt(10);
				}
			}

			this.showLine(this.commentarySpeed);
			this.announceScore(attacker);
			// The line after the score is attributed to the side that conceded, and the credited
			// set-up player is then cleared for the next move.
			this.commentaryArgs[0] = this.teamNames[defender];
			this.commentaryColour = defender;
			this.commentaryLine = this.getText(130);
			this.showLine(this.commentarySpeed);
			this.assistCandidate[attacker] = -1;
		}
	}

	/**
	 * The checks run in order, so the first match wins. 1-0 and 0-1 come first, then leads above
	 * 4, above 3 and above 2 for the scoring side, then 2-0 and 0-2, then a level score, then a
	 * scorer who is still behind, then any other goal.
	 */
	public final void announceScore(int team) {
		int index;
		if (this.goals[0] == 1 && this.goals[1] == 0) {
			index = 0;
		} else if (this.goals[0] == 0 && this.goals[1] == 1) {
			index = 1;
		} else if (this.goals[0] - this.goals[1] > 4 && team == 0) {
			index = 2;
		} else if (this.goals[1] - this.goals[0] > 4 && team == 1) {
			index = 3;
		} else if (this.goals[0] - this.goals[1] > 3 && team == 0) {
			index = 4;
		} else if (this.goals[1] - this.goals[0] > 3 && team == 1) {
			index = 5;
		} else if (this.goals[0] - this.goals[1] > 2 && team == 0) {
			index = 6;
		} else if (this.goals[1] - this.goals[0] > 2 && team == 1) {
			index = 7;
		} else if (this.goals[1] == 0 && this.goals[0] == 2) {
			index = 8;
		} else if (this.goals[0] == 0 && this.goals[1] == 2) {
			index = 9;
		} else if (this.goals[0] == this.goals[1] && this.goals[0] != 0 && team == 0) {
			index = 10;
		} else if (this.goals[0] == this.goals[1] && this.goals[0] != 0 && team == 1) {
			index = 11;
		} else if (this.goals[1] - this.goals[0] >= 1 && team == 0) {
			index = 12;
		} else if (this.goals[0] - this.goals[1] >= 1 && team == 1) {
			index = 13;
		} else if (team == 0) {
			index = 14;
		} else if (team == 1) {
			index = 15;
		} else {
			index = 16;
		}

		this.commentaryColour = team;
		// Even indexes name side 0 and odd ones name side 1. Each pair shares one text, 131 +
		// index / 2. For example, 5-0 scored by side 0 gives index 2, so text 132 names side 0.
		// Index 16 is reached only for a team other than 0 or 1, and falls back to text 129.
		if (index != 16) {
			if (index % 2 == 0) {
				this.commentaryArgs[0] = this.teamNames[0];
			} else {
				this.commentaryArgs[0] = this.teamNames[1];
			}

			this.commentaryLine = this.getText(131 + index / 2);
		} else {
			this.commentaryLine = this.getText(129);
		}

		this.showLine(this.commentarySpeed);
	}

	// Draws an event code from a 550-wide range; the bands widen with aggression and gamesmanship.
	public final int rollIncident(int aggression, int gamesmanship) {
		// Draws 0 to 17 give fixed codes whatever the levels: 0 to 11 give 8, 12 and 13 give 9,
		// then 14, 15, 16 and 17 give 10, 5, 6 and 7. Above that come bands for 1, 2, 3, 4 and 11,
		// whose widths are 3p + 15, 3p + 1, 5p + 6, p and 4q (p aggression, q gamesmanship).
		int total = 0;
		total = this.randomInt(550);
		// With aggression 10 and gamesmanship 5 the bounds are 63, 94, 150, 160 and 180. A draw
		// of 100 gives 3, and a draw of 170 gives 11.
		int shotThreshold = 18 + aggression * 3 + 15;
		int foulThreshold = shotThreshold + aggression * 3 + 1;
		int freeKickThreshold = foulThreshold + aggression * 5 + 6;
		int penaltyThreshold = freeKickThreshold + aggression;
		int offsideThreshold = penaltyThreshold + gamesmanship * 4;
		if (total >= 0 && total < 12) {
			return 8;
		} else if (total >= 12 && total < 14) {
			return 9;
		} else if (total == 14) {
			return 10;
		} else if (total == 15) {
			return 5;
		} else if (total == 16) {
			return 6;
		} else if (total == 17) {
			return 7;
		} else if (total >= 18 && total < shotThreshold) {
			return 1;
		} else if (total >= shotThreshold && total < foulThreshold) {
			return 2;
		} else if (total >= foulThreshold && total < freeKickThreshold) {
			return 3;
		} else if (total >= freeKickThreshold && total < penaltyThreshold && Math.abs(this.canvas.random.nextInt() % 3) == 0) {
			return 4;
		} else {
			return total >= penaltyThreshold && total < offsideThreshold ? 11 : -1;
		}
	}

	/**
	 * Entry 9 of the acting player picks the group of the opposing player involved. Values 1 to 3
	 * pick group 3, 4 to 6 pick group 2, 7 picks group 1, and anything else picks group 0. With no
	 * player in that group nothing happens.
	 */
	public final void playScuffle(int attacker, int outcome, int row) {
		int defender = this.otherSide(attacker);
		int idx1 = 0;
		if (this.stats[attacker][row][9] >= 1 && this.stats[attacker][row][9] < 4) {
			idx1 = 3;
		} else if (this.stats[attacker][row][9] >= 4 && this.stats[attacker][row][9] < 7) {
			idx1 = 2;
		} else if (this.stats[attacker][row][9] == 7) {
			idx1 = 1;
		}

		int teamMate;
		if ((teamMate = this.pickRandomPlayer(defender, idx1, -1)) >= 0) {
			this.commentaryArgs[1] = this.playerNames[attacker][row];
			this.commentaryArgs[2] = this.playerNames[defender][teamMate];
			idx1 = this.countOnPitch(attacker, this.stats[attacker][teamMate][11], 11);
			if (idx1 == 1) {
				return;
			}

			// One draw of 9 settles everything below. Under 7, the foul counter of the other
			// side's field goes up. Under 3, the result is one line from 141 to 143 and
			// sendOff. From 3 to 5, the result is two lines and a penalty. From 6 up, only the
			// two lines appear.
			idx1 = this.randomInt(9);
			this.commentaryColour = attacker;
			if (idx1 < 7) {
				this.commentaryLine = this.getText(140);
				this.showLine(this.commentarySpeed);
				if (attacker == 0) {
					++this.awayFouls;
				} else {
					++this.homeFouls;
				}
			}

			if (idx1 < 3) {
				this.commentaryLine = this.getText(141 + idx1);
				this.showLine(this.commentarySpeed);
			} else {
				this.commentaryLine = this.getText(144 + (idx1 - 3) * 2);
				this.showLine(this.commentarySpeed);
				this.commentaryLine = this.getText(145 + (idx1 - 3) * 2);
				this.showLine(this.commentarySpeed);
			}

			// commentaryColour is set to 3 or 2 here instead of a side index. The 3-to-5 case costs 30
			// on entry 2, increments entry 7 and then calls checkSecondBooking.
			if (idx1 < 3) {
				this.commentaryColour = 3;
				this.commentaryLine = this.getText(156);
				this.showLine(this.commentarySpeed);
				this.sendOff(attacker, row, 3);
			} else if (idx1 >= 3 && idx1 < 6) {
				this.commentaryColour = 2;
				this.commentaryLine = this.getText(157);
				this.showLine(this.commentarySpeed);
				this.stats[attacker][row][2] -= 30;
				++this.stats[attacker][row][7];
				this.checkSecondBooking(attacker, row);
			}

		}
	}

   /*
    * Runs a text commentary of a match between two squads on a full-screen Nokia canvas, turning
    * free kicks, bursts into the box, midfield moves, injuries, dismissals and substitutions into
    * message lines and changes to per-slot numbers. Each event method fills the placeholders in
    * commentaryArgs, sets commentaryLine from getText and calls showLine to show it. It may then
    * continue the move in playShot, playInAttack or playFromMidfield. All methods share the stats
    * table, indexed by side and slot, along with the per-side counters. Whenever a unit leaves or
    * changes position, computeScores and computeLineStrengths are rerun so lineStrengths reflects
    * the units still holding a position.
    */

    /**
     * Plays an event for the unit at slot row of side against one opposing unit, whose line
     * follows from the acting unit's position code. The value of special picks the outcome, and
     * the acting unit's own line then decides how its side continues. If the opposing line is
     * empty, only the counters and the crowd change.
     */
    public final void playFreeKick(int side, int special, int row) {
        // Side 0 counts in awayFouls and side 1 in homeFouls, with the crowd moved one step in
        // opposite directions.
        if (side == 0) {
            this.awayFouls++;
            this.changeCrowdMood(1);
            this.minutesSinceHomeAttack = 0;
        } else {
            this.changeCrowdMood(-1);
            ++this.homeFouls;
        }
        int actionType = 0;
        int opposingSquad = this.otherSide(side);
        this.commentaryArgs[1] = this.playerNames[side][row];
        final int targetLine;
        if (this.stats[side][row][9] >= 1 && this.stats[side][row][9] < 4) {
            targetLine = 3;
        } else if (this.stats[side][row][9] >= 4 && this.stats[side][row][9] < 7) {
            targetLine = 2;
        } else if (this.stats[side][row][9] == 7) {
            targetLine = 1;
        } else {
            targetLine = 0;
        }
        // A negative slot means the line had nobody, and the whole outcome below is skipped.
        int target = this.pickRandomPlayer(opposingSquad, targetLine, -1);
        this.commentaryColour = side;
        if (target >= 0) {
            this.commentaryArgs[2] = this.playerNames[opposingSquad][target];
            // The acting unit gains 50 and the target loses 40 on field 2 before any outcome is
            // applied.
            this.stats[side][row][2] += 50;
            this.stats[opposingSquad][target][2] -= 40;
            this.randomInt(2);
            this.commentaryLine = this.getText(158 + Math.abs(this.canvas.random.nextInt() % 2));
            this.showLine(this.commentarySpeed);
            this.commentaryLine = this.getText(160);
            this.showLine(this.commentarySpeed);
            // For special 2 to 4, message ids come in pairs from base 163, moving 4 per special
            // and 2 per variant; special 3 with variant 1 shows 169 then 170.
            int variant = this.randomInt(2);
            if (special == 1) {
                this.commentaryLine = this.getText(161 + Math.abs(this.canvas.random.nextInt() % 2));
                actionType = 50;
                this.showLine(this.commentarySpeed);
            } else {
                this.commentaryLine = this.getText(163 + (variant * 2) + (special - 2) * 4);
                this.showLine(this.commentarySpeed);
                this.commentaryLine = this.getText(164 + (variant * 2) + (special - 2) * 4);
                this.showLine(this.commentarySpeed);
            }
            // actionType becomes the range passed to randomInt below, so it sets the odds that the
            // acting unit is injured: 50 for special 1, 40 for 2, 30 for 3 and 20 for 4.
            if (special == 2) {
                actionType = 40;
            } else if (special == 3) {
                actionType = 30;
                this.commentaryColour = 2;
                // Special 3 costs the target 30 more and raises its field 7 before
                // checkSecondBooking reads it.
                this.stats[opposingSquad][target][2] -= 30;
                ++this.stats[opposingSquad][target][7];
                this.checkSecondBooking(opposingSquad, target);
            } else if (special == 4) {
                this.commentaryColour = 3;
                // Action 3 makes sendOff also take 100 off the target's field 2.
                this.sendOff(opposingSquad, target, 3);
                actionType = 20;
            }
            // foulType -9 makes injurePlayer use its fourth opening message.
            if (this.randomInt(actionType) == 0) {
                this.injurePlayer(side, row, -9);
            }
            // Restored to the acting side after the outcome messages set 2 or 3.
            this.commentaryColour = side;
            if (this.stats[side][row][11] == 3) {
                int shooter;
                // After minute 80 with the acting side behind, one roll in ten hands the shot to
                // slot 0 instead of a random line-3 unit.
                if (this.matchMinute > 80 && this.goals[side] < this.goals[opposingSquad] && this.randomInt(10) == 0) {
                    shooter = 0;
                    this.commentaryArgs[1] = this.playerNames[side][shooter];
                    this.commentaryLine = this.getText(175);
                    this.showLine(this.commentarySpeed);
                } else {
                    shooter = this.pickRandomPlayer(side, 3, -1);
                }
                if (shooter >= 0) {
                    this.commentaryArgs[1] = this.playerNames[side][shooter];
                    this.commentaryLine = this.getText(176);
                    this.showLine(this.commentarySpeed);
                    // Ten outcomes spread over four messages with weights 1, 2, 3 and 4, so rolls
                    // 6 to 9 all show 180.
                    final int randomNum = this.randomInt(10);
                    if (randomNum == 0) {
                        this.commentaryLine = this.getText(177);
                    } else if (randomNum == 1 || randomNum == 2) {
                        this.commentaryLine = this.getText(178);
                    } else if (randomNum == 3 || randomNum == 4 || randomNum == 5) {
                        this.commentaryLine = this.getText(179);
                    } else if (randomNum == 6 || randomNum == 7 || randomNum == 8 || randomNum == 9) {
                        this.commentaryLine = this.getText(180);
                    }
                    this.showLine(this.commentarySpeed + 1);
                    // Returns at once, so no other continuation runs after the shot.
                    this.playShot(side, shooter, 1);
                    return;
                }
            } else if (this.stats[side][row][11] == 2) {
                final int passer = this.pickRandomPlayer(side, 2, -1);
                final int receiver = this.pickRandomPlayer(side, 3, -1);
                // Both slots must exist, or the event ends with no continuation.
                if (receiver >= 0 && passer >= 0) {
                    this.commentaryArgs[1] = this.playerNames[side][passer];
                    this.commentaryLine = this.getText(181);
                    this.showLine(this.commentarySpeed);
                    this.commentaryArgs[1] = this.playerNames[side][receiver];
                    this.commentaryLine = this.getText(182);
                    this.showLine(this.commentarySpeed);
                    this.playInAttack(side, receiver);
                    return;
                }
            } else if (this.stats[side][row][11] == 1) {
                final int receiver = this.pickRandomPlayer(side, 2, -1);
                final int passer = this.pickRandomPlayer(side, 1, -1);
                if (passer >= 0 && receiver >= 0) {
                    this.commentaryArgs[1] = this.playerNames[side][passer];
                    this.commentaryLine = this.getText(183);
                    this.showLine(this.commentarySpeed);
                    this.commentaryArgs[1] = this.playerNames[side][receiver];
                    this.commentaryLine = this.getText(184);
                    this.showLine(this.commentarySpeed);
                    this.playFromMidfield(side, receiver);
                }
            }
        }
    }

    /**
     * Works like playFreeKick but with a crowd swing of three and a four-in-five chance of ending
     * at the first exchange. raidType 5 to 7 picks the outcome. If any unit is left, the move ends
     * with a shot from the furthest-forward line that has one.
     */
    public final void playBurstIntoBox(int side, int raidType, int slotIndex) {
        if (side == 0) {
            this.minutesSinceHomeAttack = 0;
            this.changeCrowdMood(3);
            ++this.awayFouls;
        } else {
            ++this.homeFouls;
            this.changeCrowdMood(-3);
        }
        this.assistCandidate[side] = -1;
        int opposingSquad = this.otherSide(side);
        final int targetLine;
        if (this.stats[side][slotIndex][9] >= 1 && this.stats[side][slotIndex][9] < 4) {
            targetLine = 3;
        } else if (this.stats[side][slotIndex][9] >= 4 && this.stats[side][slotIndex][9] < 7) {
            targetLine = 2;
        } else if (this.stats[side][slotIndex][9] == 7) {
            targetLine = 1;
        } else {
            targetLine = 32;
        }
        int target = this.pickRandomPlayer(opposingSquad, targetLine, -1);
        this.commentaryColour = side;
        if (target >= 0) {
            this.commentaryArgs[1] = this.playerNames[side][slotIndex];
            this.commentaryArgs[2] = this.playerNames[opposingSquad][target];
            this.commentaryLine = this.getText(185);
            this.showLine(this.commentarySpeed);
            this.commentaryLine = this.getText(186);
            this.showLine(this.commentarySpeed + 1);
            // Only a roll of 4 out of 0 to 4 lets the move go on; otherwise one of messages 187 to
            // 189 ends it.
            if (this.randomInt(5) != 4) {
                this.commentaryLine = this.getText(187 + Math.abs(this.canvas.random.nextInt() % 3));
                this.showLine(this.commentarySpeed);
                return;
            }
            // A larger swing than playFreeKick: +90 for the acting unit and -45 for the target.
            this.stats[side][slotIndex][2] += 90;
            this.stats[opposingSquad][target][2] -= 45;
            this.commentaryLine = this.getText(190);
            this.showLine(this.commentarySpeed + 1);
            if (raidType == 5) {
                this.commentaryColour = opposingSquad;
                this.commentaryLine = this.getText(191);
                this.showLine(this.commentarySpeed + 1);
            } else if (raidType == 6) {
                this.commentaryColour = opposingSquad;
                this.stats[opposingSquad][target][2] -= 30;
                this.commentaryLine = this.getText(192);
                this.showLine(this.commentarySpeed + 1);
                ++this.stats[opposingSquad][target][7];
                this.checkSecondBooking(opposingSquad, target);
            } else if (raidType == 7) {
                this.commentaryColour = opposingSquad;
                this.commentaryLine = this.getText(193);
                this.showLine(this.commentarySpeed + 1);
                // Action 1 dismisses without the 100-point loss that sendOff applies for
                // actions above 1.
                this.sendOff(opposingSquad, target, 1);
            }
            int finisher;
            if ((finisher = this.pickRandomPlayer(side, 3, -1)) < 0 && (finisher = this.pickRandomPlayer(side, 2, -1)) < 0) {
                finisher = this.pickRandomPlayer(side, 1, -1);
            }
            if (finisher >= 0) {
                this.commentaryArgs[1] = this.playerNames[side][finisher];
                int phrase = 0;
                // Same one-two-three-four weighting as playFreeKick, selecting messages 194 to
                // 197.
                final int randomNum = this.randomInt(10);
                if (randomNum == 0) {
                    phrase = 0;
                } else if (randomNum == 1 || randomNum == 2) {
                    phrase = 1;
                } else if (randomNum == 3 || randomNum == 4 || randomNum == 5) {
                    phrase = 2;
                } else if (randomNum == 6 || randomNum == 7 || randomNum == 8 || randomNum == 9) {
                    phrase = 3;
                }
                this.commentaryColour = side;
                this.commentaryLine = this.getText(194 + phrase);
                this.showLine(this.commentarySpeed + 1);
                this.playShot(side, finisher, 2);
            }
        }
    }

    /**
     * Runs a move started by slotIndex, or by a random line-2 unit when -1 is passed. A coin flip
     * decides whether an opposing line-1 unit contests it or a forward tries at once. Each contest
     * is one rollSuccess call that compares a unit's field 10 with the other side's line average
     * in lineStrengths, so computeLineStrengths must be current.
     */
    public final void playMidfieldMove(int side, int slotIndex, int n2) {
        if (slotIndex == -1) {
            slotIndex = this.pickRandomPlayer(side, 2, -1);
        }
        this.commentaryArgs[1] = this.playerNames[side][slotIndex];
        if (side == 0) {
            this.changeCrowdMood(1);
        } else {
            this.changeCrowdMood(-1);
        }
        int opposingSquad = this.otherSide(side);
        final int opening = this.randomInt(2);
        this.commentaryColour = side;
        this.commentaryLine = this.getText(198 + opening);
        this.showLine(this.commentarySpeed);
        // randomNum picks the branch and randomNum2 picks between paired messages inside it, for
        // example 201 or 202.
        final int randomNum = this.randomInt(2);
        final int randomNum2 = this.randomInt(2);
        if (randomNum == 0) {
            this.commentaryColour = opposingSquad;
            final int defender;
            if ((defender = this.pickRandomPlayer(opposingSquad, 1, -1)) < 0) {
                this.commentaryLine = this.getText(200);
                this.showLine(this.commentarySpeed);
                return;
            }
            this.commentaryArgs[2] = this.playerNames[opposingSquad][defender];
            // Success here belongs to the defender: its field 10 against the acting side's attack
            // average, with the defender's squad standing passed first.
            if (this.rollSuccess(this.stats[opposingSquad][defender][10], this.lineStrengths[side][3], 1, this.teams[opposingSquad].standing, this.teams[side].standing)) {
                this.commentaryLine = this.getText(201 + randomNum2);
                this.showLine(this.commentarySpeed);
                return;
            }
            this.commentaryLine = this.getText(203 + randomNum2);
            this.showLine(this.commentarySpeed);
            final int forward;
            if ((forward = this.pickRandomPlayer(side, 3, -1)) < 0) {
                this.commentaryLine = this.getText(200);
                this.showLine(this.commentarySpeed);
                return;
            }
            this.commentaryColour = side;
            this.commentaryArgs[2] = this.playerNames[side][forward];
            this.commentaryLine = this.getText(205 + randomNum2);
            this.showLine(this.commentarySpeed);
            this.playInAttack(side, forward);
        } else {
            final int forward = this.pickRandomPlayer(side, 3, -1);
            this.commentaryColour = side;
            if (forward < 0) {
                this.commentaryLine = this.getText(200);
                this.showLine(this.commentarySpeed);
                return;
            }
            this.commentaryArgs[2] = this.playerNames[side][forward];
            // Here the forward rolls against the opposing defence average; on failure the method
            // ends with no message.
            if (this.rollSuccess(this.stats[side][forward][10], this.lineStrengths[opposingSquad][1], 1, this.teams[side].standing, this.teams[opposingSquad].standing)) {
                this.commentaryLine = this.getText(207);
                this.showLine(this.commentarySpeed);
                // Passes -1 as the last argument, where playFreeKick passes 1 and playBurstIntoBox
                // 2.
                this.playShot(side, forward, -1);
            }
        }
    }

    /**
     * Takes the unit at slot sIndex out with status 1, logs it in the side's event string, hands
     * on the captaincy if needed, and may bring on a keeper. It ends by recomputing both scores
     * and this side's averages.
     */
    public final void sendOff(int side, int sIndex, int action) {
        if (side == 0) {
            this.changeCrowdMood(-3);
            // Each entry is ",2", the shortened last name, " - s/o", "|" and the minute; side 0
            // writes to homeEventLog.
            this.homeEventLog = this.homeEventLog + ",2" + this.canvas.fitPrefixToWidth(47, this.teams[side].players[this.stats[side][sIndex][0]].lastName) + " - s/o" + "|" + this.matchMinute;
        } else {
            this.changeCrowdMood(2);
            this.awayEventLog = this.awayEventLog + ",2" + this.canvas.fitPrefixToWidth(47, this.teams[side].players[this.stats[side][sIndex][0]].lastName) + " - s/o" + "|" + this.matchMinute;
        }
        if (action > 1) {
            this.stats[side][sIndex][2] -= 100;
        }
        this.stats[side][sIndex][3] = 1;
        // The captain is matched by player index. The successor comes from pickRandomPlayer with
        // line -1 and the leaving player's index as its last argument, and nothing changes if it
        // returns -1.
        if (this.teams[side].findPlayerIndexById(this.teams[side].captainId) == this.stats[side][sIndex][0]) {
            final int successor = this.pickRandomPlayer(side, -1, this.stats[side][sIndex][0]);
            if (successor != -1) {
                this.teams[side].captainId = this.teams[side].players[this.stats[side][successor][0]].id;
            }
        }
        ++this.sentOffCount[side];
        if (this.userSide == side) {
            this.tacticsBreak = true;
        }
        // Caps field 2 at 500, whatever the gains before.
        if (this.stats[side][sIndex][2] > 500) {
            this.stats[side][sIndex][2] = 500;
        }
        // This local is 1 when userSide is 0 and 0 otherwise, so with userSide -2 or 1 it names
        // side 0.
        int eventType = 0;
        if (this.userSide == 0) {
            eventType = 1;
        }
        // A departing keeper (position 0) is replaced through substitute(-7) when its side matches
        // the local, or when quickMatch is set and it is the userSide side.
        if (side == eventType && this.stats[side][sIndex][9] == 0) {
            this.substitute(side, -7);
        } else if (this.stats[side][sIndex][9] == 0 && this.quickMatch && this.userSide == side) {
            this.substitute(side, -7);
        }
        this.computeScores();
        this.computeLineStrengths(side);
    }

    /**
     * Blocks the calling thread for val seconds, at least one, unless skipPause is set or
     * commentarySpeed is 0; an interrupt just ends the wait early.
     */
    public final void pause(int val) {
        if (!this.skipPause && this.commentarySpeed != 0) {
            if (val <= 0) {
                val = 1;
            }
            try {
                Thread.sleep(val * 1000);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Reports an injury to the unit at slot sIndex. With foulType 8 it only shows messages
     * carrying an injury name. Any other value also marks the player as out and decides whether to
     * substitute now, later or not at all. foulType -9 forces opening message 211.
     */
    public final void injurePlayer(final int side, final int sIndex, final int foulType) {
        int n3 = this.randomInt(3);
        if (foulType == -9) {
            n3 = 3;
        }
        this.commentaryArgs[1] = this.playerNames[side][sIndex];
        this.commentaryColour = side;
        this.commentaryLine = this.getText(208 + n3);
        this.showLine(this.commentarySpeed);
        this.commentaryLine = this.getText(212 + this.randomInt(3));
        // The follow-up text is still set when quickMatch is on, but only shown when it is off.
        if (!this.quickMatch) {
            this.showLine(this.commentarySpeed);
        }
        if (foulType == 8) {
            // A roll of 100 to 149 reaches only the bands above 99 in rollInjury; the category
            // is an offset into the league name table from buildNameTable(0).
            final int unitCategory = this.rollInjury(this.randomInt(50) + 100);
            int nBase = this.canvas.midlet.league.buildNameTable(0);
            this.commentaryArgs[6] = this.canvas.midlet.league.nameTable[nBase + unitCategory];
            this.commentaryLine = this.getText(215);
            if (!this.quickMatch) {
                this.showLine(this.commentarySpeed + 1);
            }
            this.commentaryLine = this.getText(216 + this.randomInt(3));
            this.showLine(this.commentarySpeed + 1);
            // This branch returns before the repaint at the end.
            return;
        } else {
            if (side == 0) {
                this.homeEventLog = this.homeEventLog + ",3" + this.canvas.fitPrefixToWidth(51, this.teams[side].players[this.stats[side][sIndex][0]].lastName) + " - inj" + "|" + this.matchMinute;
            } else {
                this.awayEventLog = this.awayEventLog + ",3" + this.canvas.fitPrefixToWidth(51, this.teams[side].players[this.stats[side][sIndex][0]].lastName) + " - inj" + "|" + this.matchMinute;
            }
            // A roll of 0 to 99 uses the lower bands; rollInjury also sets injuryDays and
            // injuryType, so it must run before the player record is written below.
            final int unitCategory = this.rollInjury(this.randomInt(100));
            int nBase = this.canvas.midlet.league.buildNameTable(0);
            this.commentaryArgs[6] = this.canvas.midlet.league.nameTable[nBase + unitCategory];
            this.commentaryLine = this.getText(219);
            if (!this.quickMatch) {
                this.showLine(this.commentarySpeed + 1);
            }
            this.commentaryLine = this.getText(220 + this.randomInt(3));
            this.showLine(this.commentarySpeed + 1);
            this.canvas.midlet.league.clubIndexByName(this.teams[side].teamName);
            // The player is out until the current league day plus injuryDays; for example,
            // injuryDays 35 on day 10 stores 45 in injuryReturnDay.
            this.teams[side].players[this.stats[side][sIndex][0]].injuryReturnDay = (short) (this.injuryDays + this.canvas.midlet.league.day);
            this.teams[side].players[this.stats[side][sIndex][0]].injuryType = (byte) this.injuryType;
            this.teams[side].players[this.stats[side][sIndex][0]].setStatusFlag(1, true);
            this.canvas.midlet.league.messageArgs[0] = this.teams[side].players[this.stats[side][sIndex][0]].getFullName();
            this.canvas.midlet.league.messageArgs[9] = this.canvas.formatDuration(this.injuryDays);
            // A side other than userSide, or any side with quickMatch on, substitutes now through
            // substitute. The userSide side with three substitutions used keeps the unit with
            // status 2. With substitutions left and quickMatch off, that side leaves it in
            // injuredPlayerRow.
            if (side != this.userSide || this.substitutionsUsed[side] >= 3 || this.quickMatch) {
                if (side == this.userSide && !this.quickMatch) {
                    this.stats[side][sIndex][3] = 2;
                } else {
                    this.injuredPlayerRow = -1;
                    this.substitute(side, sIndex);
                }
            }
            if (side == this.userSide) {
                this.tacticsBreak = true;
                if (side == this.userSide && this.substitutionsUsed[side] < 3 && !this.quickMatch) {
                    this.injuredPlayerRow = sIndex;
                } else if (side == this.userSide) {
                    this.injuredPlayerRow = -1;
                }
            }
        }
        // Requests a repaint and waits for it, so the new state is drawn before returning.
        this.repaint();
        this.serviceRepaints();
    }

    /**
     * Maps a roll to a category, stored in injuryType and returned, and to a duration in
     * injuryDays. For example, roll 23 falls in 22 to 26 and gives 3 and 35, while roll 61 alone
     * gives 9 and 270. A roll outside 0 to 150 matches no band, so it returns the previous
     * injuryType and leaves injuryDays unchanged.
     */
    public final int rollInjury(final int roll) {
        if (roll >= 0 && roll <= 10) {
            this.injuryType = 0;
            this.injuryDays = 28;
        } else if (roll == 11) {
            this.injuryType = 16;
            this.injuryDays = 80;
        } else if (roll >= 12 && roll < 22) {
            this.injuryType = 2;
            this.injuryDays = 16;
        } else if (roll >= 22 && roll < 27) {
            this.injuryType = 3;
            this.injuryDays = 35;
        } else if (roll >= 27 && roll <= 35) {
            this.injuryType = 4;
            this.injuryDays = 14;
        } else if (roll == 36) {
            this.injuryType = 5;
            this.injuryDays = 150;
        } else if (roll >= 37 && roll < 46) {
            this.injuryType = 6;
            this.injuryDays = 14;
        } else if (roll >= 46 && roll <= 49) {
            this.injuryType = 7;
            this.injuryDays = 12;
        } else if (roll >= 50 && roll <= 60) {
            this.injuryType = 8;
            this.injuryDays = 10;
        } else if (roll == 61) {
            this.injuryType = 9;
            this.injuryDays = 270;
        } else if (roll >= 62 && roll <= 75) {
            this.injuryType = 10;
            this.injuryDays = 14;
        } else if (roll >= 76 && roll <= 80) {
            this.injuryType = 11;
            this.injuryDays = 7;
        } else if (roll >= 81 && roll <= 88) {
            this.injuryType = 17;
            this.injuryDays = 5;
        } else if (roll == 89) {
            this.injuryType = 18;
            this.injuryDays = 14;
        } else if (roll >= 90 && roll <= 95) {
            this.injuryType = 14;
            this.injuryDays = 28;
        } else if (roll >= 96 && roll < 100) {
            this.injuryType = 17;
            this.injuryDays = 8;
        } else if (roll >= 100 && roll <= 110) {
            this.injuryType = 16;
            this.injuryDays = 8;
        } else if (roll > 110 && roll <= 120) {
            this.injuryType = 20;
            this.injuryDays = 4;
        } else if (roll > 120 && roll <= 130) {
            this.injuryType = 10;
            this.injuryDays = 6;
        } else if (roll > 130 && roll <= 140) {
            this.injuryType = 8;
            this.injuryDays = 3;
        } else if (roll > 140 && roll <= 150) {
            this.injuryType = 22;
            this.injuryDays = 6;
        }
        return this.injuryType;
    }

    /**
     * Substitutes for side. slotIndex -1 lets chooseSubstitution pick both units, -2 reuses
     * pendingSubstitution without showing the message, -7 replaces the keeper, and any other slot
     * is swapped for findSubstitute's choice. With three substitutions used, -7 moves a line-2 unit
     * into slot 0's position, other slots just lose their unit, and -1 changes nothing.
     */
    public final void substitute(int side, int slotIndex) {
        this.commentaryArgs[0] = this.teamNames[side];
        if (this.substitutionsUsed[side] < 3) {
            int incoming = 0;
            int outgoing = 0;
            if (slotIndex == -1) {
                final int[] bestReplacements = this.chooseSubstitution(side, -1);
                incoming = bestReplacements[0];
                outgoing = bestReplacements[1];
            } else if (slotIndex == -2) {
                incoming = this.pendingSubstitution[0];
                outgoing = this.pendingSubstitution[1];
            } else if (slotIndex == -7) {
                final int[] bestReplacements2 = this.chooseSubstitution(side, -1);
                if (this.stats[side][11][3] == -1) {
                    incoming = 11;
                } else if (this.stats[side][11][3] == -1) {
                    incoming = 12;
                } else {
                    incoming = 13;
                }
                outgoing = bestReplacements2[1];
                this.stats[side][outgoing][11] = 0;
                this.stats[side][outgoing][9] = 0;
            } else {
                // findSubstitute picks the incoming unit; -1 from either choice means no
                // substitution happens.
                incoming = this.findSubstitute(slotIndex, side, true);
                outgoing = slotIndex;
            }
            if (incoming != -1 && outgoing != -1) {
                this.commentaryArgs[0] = this.teamNames[side];
                this.commentaryArgs[1] = this.playerNames[side][outgoing];
                this.commentaryArgs[2] = this.playerNames[side][incoming];
                this.skipPause = false;
                this.commentaryColour = side;
                this.commentaryLine = this.getText(223);
                if (slotIndex != -2) {
                    this.showLine(this.commentarySpeed);
                }
                // Status 2 is kept so an injured unit stays marked; any other outgoing status
                // becomes 3.
                if (this.stats[side][outgoing][3] != 2) {
                    this.stats[side][outgoing][3] = 3;
                }
                ++this.totalSubstitutions;
                this.stats[side][incoming][3] = 0;
                // The incoming unit takes over position, line and field 12, and the outgoing slot
                // is set to -1 so computeLineStrengths no longer counts it.
                this.stats[side][incoming][9] = this.stats[side][outgoing][9];
                this.stats[side][incoming][11] = this.stats[side][outgoing][11];
                this.stats[side][incoming][12] = this.stats[side][outgoing][12];
                this.stats[side][outgoing][9] = -1;
                this.stats[side][outgoing][11] = -1;
                this.stats[side][outgoing][12] = -1;
                ++this.substitutionsUsed[side];
                this.computeScores();
                this.computeLineStrengths(side);
            }
        } else if (this.substitutionsUsed[side] <= 2 || slotIndex != -1) {
            if (this.substitutionsUsed[side] > 2 && slotIndex == -7) {
                this.commentaryColour = side;
                this.commentaryLine = this.getText(224);
                final int replacement = this.pickRandomPlayer(side, 2, -1);
                if (replacement != -1) {
                    this.stats[side][replacement][3] = 0;
                    this.stats[side][replacement][9] = this.stats[side][0][9];
                    this.stats[side][replacement][11] = this.stats[side][0][11];
                    this.stats[side][replacement][12] = this.stats[side][0][12];
                    this.stats[side][0][9] = -1;
                    this.stats[side][0][11] = -1;
                    this.stats[side][0][12] = -1;
                }
                this.showLine(this.commentarySpeed);
            } else {
                this.commentaryColour = side;
                // The unit leaves without a replacement, so its side plays one short; the
                // captaincy passes on first if it held it.
                this.commentaryArgs[1] = this.playerNames[side][slotIndex];
                this.commentaryLine = this.getText(225);
                if (this.teams[side].findPlayerIndexById(this.teams[side].captainId) == this.stats[side][slotIndex][0]) {
                    final int successor = this.pickRandomPlayer(side, -1, this.stats[side][slotIndex][0]);
                    this.teams[side].captainId = this.teams[side].players[this.stats[side][successor][0]].id;
                }
                if (this.stats[side][slotIndex][3] != 2) {
                    this.stats[side][slotIndex][3] = 3;
                }
                this.showLine(this.commentarySpeed);
                this.computeScores();
                this.computeLineStrengths(side);
            }
        }
        // While tacticsBreak is set, each message is appended to queuedMessages: "" becomes "A",
        // then "|A,B", then "|A,B,C". The leading bar marks more than one entry.
        if (this.tacticsBreak) {
            if (this.queuedMessages.compareTo("") == 0) {
                this.queuedMessages = this.commentaryLine;
            } else if (this.queuedMessages.substring(0, 1).compareTo("|") == 0) {
                this.queuedMessages = this.queuedMessages + "," + this.commentaryLine;
            } else {
                this.queuedMessages = "|" + this.queuedMessages + "," + this.commentaryLine;
            }
        }
    }

    /**
     * Recomputes lineStrengths for side from field 10 of slots 0 to squadSize-1, grouped by
     * position code; slots with -1 or any other code are skipped.
     */
    public final void computeLineStrengths(int side) {
        int def_sum = 0;
        int mid_sum = 0;
        int att_sum = 0;
        int gk_sum = 0;
        int def_count = 0;
        int mid_count = 0;
        int att_count = 0;
        int gkCount = 0;
        int idx;
        for (idx = 0; idx < this.squadSize; ++idx) {
            if (this.stats[side][idx][9] == 0) {
                gk_sum += this.stats[side][idx][10];
                ++gkCount;
            } else if (this.stats[side][idx][9] == 1 || this.stats[side][idx][9] == 2 || this.stats[side][idx][9] == 3) {
                def_sum += this.stats[side][idx][10];
                ++def_count;
            } else if (this.stats[side][idx][9] == 4 || this.stats[side][idx][9] == 5 || this.stats[side][idx][9] == 6) {
                mid_sum += this.stats[side][idx][10];
                ++mid_count;
            } else if (this.stats[side][idx][9] == 7) {
                att_sum += this.stats[side][idx][10];
                ++att_count;
            }
        }
        // Line averages divide by the formation's planned size from formationLineSizes, not by the
        // units found, so a missing unit lowers its line. formationType 2 reads divisors 3, 5 and
        // 2, and two defenders summing 160 give 160 / 3 = 53.
        final int form = this.teams[side].formationType;
        this.lineStrengths[side][0] = gk_sum;
        // A line with no units keeps its previous average rather than dropping to zero.
        if (def_count != 0) {
            this.lineStrengths[side][1] = def_sum / this.formationLineSizes[form * 3];
        }
        if (mid_count != 0) {
            this.lineStrengths[side][2] = mid_sum / this.formationLineSizes[form * 3 + 1];
        }
        if (att_count != 0) {
            this.lineStrengths[side][3] = att_sum / this.formationLineSizes[form * 3 + 2];
        }
        // The overall figure divides by the units actually counted, keeper included.
        this.lineStrengths[side][4] = (def_sum + mid_sum + att_sum + gk_sum) / (gkCount + def_count + mid_count + att_count);
    }

   /*
    * Simulates a football match minute by minute and narrates it as commentary lines on a
    * full-screen canvas. playMatch drives the loop: each minute it may run a rating pass and
    * makeTacticalChange for one side, pits one side's line strength against the other's, turns lost
    * duels into chances through handleChance, and rolls random incidents such as injuries, cards
    * and dismissals. Per-player match data lives in the shared stats array, line strengths in
    * lineStrengths and the score in goals; ratePlayers, pickManOfTheMatch and the comment methods
    * read these later. pickWeather must run before applyWeatherEffects, applyWeatherStyleBonus and
    * showPreMatchReport read weather, and every narration sets commentaryLine, the placeholders in
    * commentaryArgs and commentaryColour before calling showLine.
    */

    // =========================================================================
    // Simulates the match minute by minute up to the 90th minute
    // =========================================================================

    public final void playMatch(int halfMinutes, boolean quick)
    {
        // Starting from the given minute lets a match resume part-way; a start of 90 or more skips
        // the loop but still records the result.
        this.matchMinute = halfMinutes;

        // One iteration is one minute: an optional side step, at most one duel and at most one
        // random incident.
        while (this.matchMinute < 90)
        {
            // Half-time 45
            if (this.matchMinute == 45)
            {
                // Runs only when the loop actually passes minute 45, so a start after 45 leaves
                // firstHalf and halfTimeScore unchanged.
                firstHalf = false;
                // Snapshot of the half-time score, for example goals {1, 0} gives "1-0".
                halfTimeScore = goals[0] + "-" + goals[1];
            }

            // Every fifth minute of the second half
            if (this.matchMinute % 5 == 0)
            {
                // Every fifth minute from 45 to 65 a draw of 0 acts for home and 1 for away; only
                // one side can act per check.
                if (this.matchMinute >= 45 && this.matchMinute <= 65)
                {
                    int r;
                    // The side's ratings are refreshed with ratePlayers before makeTacticalChange
                    // so that step sees current match ratings.
                    if ((r = randomInt(15)) == 0 && substitutionsUsed[0] < 2)
                    {
                        ratePlayers(0, quick);
                        makeTacticalChange(0);
                    }
                    else if (r == 1 && substitutionsUsed[1] < 2)
                    {
                        ratePlayers(1, quick);
                        makeTacticalChange(1);
                    }
                }
                else if (this.matchMinute > 65)
                {
                    // After minute 65 the draw is from randomInt(5) instead of randomInt(15), so
                    // the 0 and 1 outcomes come up more often late in the match.
                    int r;
                    if ((r = randomInt(5)) == 0 && substitutionsUsed[0] < 2)
                    {
                        ratePlayers(0, quick);
                        makeTacticalChange(0);
                    }
                    else if (r == 1 && substitutionsUsed[1] < 2)
                    {
                        ratePlayers(1, quick);
                        makeTacticalChange(1);
                    }
                }
            }

            // Home striker vs away def
            int r;
            if ((r = randomInt(6)) == 0)
            {
                boolean success;
                if (success = rollSuccess(lineStrengths[0][1], lineStrengths[1][3], 1, teams[0].standing, teams[1].standing))
                {
                    int i;
                    if (randomInt(10) == 0 && (i = pickRandomPlayer(0, 1, -1)) != -1)
                        stats[0][i][6]++;
                }
                else
                {
                    int i;
                    if ((i = pickRandomPlayer(1, 3, -1)) != -1)
                        handleChance(stats[1][i][10], lineStrengths[0][0], 1);
                }
            }
            // Home mid vs away mid
            else if (r == 1)
            {
                boolean success;
                // In midfield either outcome leads to a chance only one time in ten, for the
                // winner of the duel.
                if (success = rollSuccess(lineStrengths[0][2], lineStrengths[1][2], 1, teams[0].standing, teams[1].standing))
                {
                    int i;
                    if (randomInt(10) == 0 && (i = pickRandomPlayer(0, 2, -1)) != -1)
                        handleChance(stats[0][i][10], lineStrengths[1][0], 0);
                }
                else
                {
                    int i;
                    if (randomInt(10) == 0 && (i = pickRandomPlayer(1, 2, -1)) != -1)
                        handleChance(stats[1][i][10], lineStrengths[0][0], 1);
                }
            }
            // Away striker vs home def
            else if (r == 2)
            {
                boolean success;
                // Mirror of the home duel, with the sides swapped in every index and standing
                // argument.
                if (success = rollSuccess(lineStrengths[1][1], lineStrengths[0][3], 1, teams[1].standing, teams[0].standing))
                {
                    int i;
                    if (randomInt(10) == 0 && (i = pickRandomPlayer(1, 1, -1)) != -1)
                        stats[1][i][6]++;
                }
                else
                {
                    int i;
                    if ((i = pickRandomPlayer(0, 3, -1)) != -1)
                        handleChance(stats[0][i][10], lineStrengths[1][0], 0);
                }
            }

            // Random incident for one side
            int side2;
            // Draws 0 and 1 pick the side that may have an incident; a draw of 2 skips incidents
            // for this minute.
            if ((side2 = randomInt(3)) < 2)
            {
                int eventType;
                // rollIncident returns -1 for no incident; 9 is an injury, 2 or 3 a possible card,
                // 4 or 14 a dismissal, and other values do nothing here.
                if ((eventType = rollIncident(teams[side2].aggression, teams[side2].gamesmanship)) != -1)
                {
                    int i;
                    if ((i = pickRandomPlayer(side2, -1, -1)) != -1)
                    {
                        if (eventType == 9)
                        {
                            injurePlayer(side2, i, 9);
                        }
                        else if (eventType >= 2 && eventType <= 3)
                        {
                            // Only half of card outcomes count; each point in stats field 7 later
                            // costs 75 rating points.
                            if (randomInt(2) != 0)
                            {
                                stats[side2][i][7]++;
                                checkSecondBooking(side2, i);
                            }
                        }
                        else if (eventType == 4 || eventType == 14)
                        {
                            // Side and placeholder are set before showLine so the line is drawn for
                            // the right team, and sendOff runs only after the line has been
                            // shown.
                            commentaryColour = side2;
                            commentaryArgs[1] = playerNames[side2][i];
                            commentaryLine = getText(226);
                            commentaryLine = playerNames[side2][i] + " has been sent off.";
                            showLine(commentarySpeed);
                            sendOff(side2, i, 3);
                        }
                    }
                }
            }

            // Advanced at the end so minute 45 and the five-minute checks see the minute being
            // played.
            this.matchMinute++;
        }

        // Records the result in the league unless this is a quick simulation
        if (!quick)
        {
            // Win gives 3 points to the winner, a draw 1 to each side; a loss adds nothing.
            if (goals[0] > goals[1])
                canvas.midlet.league.clubs[homeClub].points += 3;
            else if (goals[1] > goals[0])
                canvas.midlet.league.clubs[awayClub].points += 3;
            else
            {
                canvas.midlet.league.clubs[homeClub].points++;
                canvas.midlet.league.clubs[awayClub].points++;
            }

            // Both recordMatch and recordResult take the team's own goals first, so the away calls
            // pass the score reversed, for example 2-1 at home is 1-2 for the away team.
            canvas.midlet.league.clubs[homeClub].recordMatch(goals[0], goals[1]);
            canvas.midlet.league.clubs[awayClub].recordMatch(goals[1], goals[0]);

            canvas.midlet.league.clubs[homeClub].manager.recordResult(goals[0], goals[1]);
            canvas.midlet.league.clubs[awayClub].manager.recordResult(goals[1], goals[0]);

            // Stored for the week before the current one, keyed by the home index with home goals
            // first.
            int turn = canvas.midlet.league.seasonWeek;
            canvas.midlet.league.setFixtureGoals(turn - 1, homeClub, (byte) goals[0], (byte) goals[1]);

            // Final ratings include players of status 0 to 3 here, and applyResults runs only after
            // both sides are rated.
            ratePlayers(0, quick);
            ratePlayers(1, quick);
            applyResults(0);
            applyResults(1);
        }
        else
        {
            // A quick simulation rates only status-0 players and leaves the league, results and
            // applyResults untouched.
            ratePlayers(0, quick);
            ratePlayers(1, quick);
        }
    }

    // -------------------------------------------------------------------------
    // Chance resolution
    // -------------------------------------------------------------------------

    // Resolves a single scoring opportunity for the given attacking side.
    // attackerStrength is the attacker's strength, keeperStrength the opposing goalkeeper's.
    // Picks the scorer and an assister, shows the commentary and updates the score.
    public final void handleChance(int attackerStrength, int keeperStrength, int side)
    {
        // Set when the goal is disallowed
        int missed = 0;

        // Needed so the defending side's standing goes into the roll.
        int other = otherSide(side);

        // The third argument is 8 here and 1 in the duels, so chance rolls differ from line duels.
        if (rollSuccess(attackerStrength, keeperStrength, 8, teams[side].standing, teams[other].standing))
        {
            // A side that already has six goals cannot score again; the chance then has no effect
            // at all.
            if (goals[side] < 6)
            {
                int shooterIdx;
                int assisterIdx;

                int r;
                if ((r = randomInt(10)) == 0)
                    shooterIdx = pickRandomPlayer(side, 1, -1);
                else if (r >= 1 && r < 4)
                    shooterIdx = pickRandomPlayer(side, 2, -1);
                else
                    shooterIdx = pickRandomPlayer(side, 3, -1);

                if ((r = randomInt(10)) == 0)
                    assisterIdx = pickRandomPlayer(side, 1, -1);
                else if (r >= 1 && r < 7)
                    assisterIdx = pickRandomPlayer(side, 2, -1);
                else
                    assisterIdx = pickRandomPlayer(side, 3, -1);

                // Without a shooter nothing is recorded, not even the assist.
                if (shooterIdx != -1)
                {
                    // Credits any different assister with the goal
                    if (assisterIdx != shooterIdx && assisterIdx != -1)
                    {
                        // Credited before the check below, so the assist stands even when the goal
                        // is then ruled out.
                        stats[side][assisterIdx][5]++;  // assists
                    }

                    // Occasionally the goal is checked and may be ruled out
                    if (randomInt(15) == 0)
                    {
                        commentaryArgs[0] = teamNames[side];
                        commentaryArgs[1] = playerNames[side][shooterIdx];
                        commentaryColour = side;
                        commentaryLine = getText(227);
                        showLine(commentarySpeed);

                        int r2;
                        if ((r2 = randomInt(4)) == 0)
                        {
                            // missed blocks the score update below; the shooter's rating field
                            // drops by 120, or gains 90 when the goal stands.
                            missed = 1;
                            commentaryLine = getText(228);
                            stats[side][shooterIdx][2] -= 120;
                        }
                        else
                        {
                            commentaryLine = getText(229);
                            stats[side][shooterIdx][2] += 90;
                        }

                        showLine(commentarySpeed);
                    }
                    else
                    {
                        // Standard goal narration — picks a random scoring phrase
                        commentaryArgs[0] = teamNames[side];
                        commentaryArgs[1] = playerNames[side][shooterIdx];
                        // Chooses one of four consecutive goal texts starting at 230.
                        int phraseIdx = randomInt(4);
                        commentaryColour = side;
                        commentaryLine = getText(230 + phraseIdx);
                        showLine(commentarySpeed);
                    }

                    // Cleared before the score changes, whether or not the goal was ruled out.
                    skipPause = false;

                    if (missed == 0)
                    {
                        // Updates all score counters for this side
                        goals[side]++;
                        stats[side][shooterIdx][4]++;
                        // Recomputed after every goal as home minus away, for example 2-3 gives
                        // -1.
                        goalDifference = goals[0] - goals[1];
                    }
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    // Commentary
    // -------------------------------------------------------------------------

    // Opening commentary: weather, ground, team strengths, form, table positions and a featured player
    public final void showPreMatchReport()
    {
        skipPause = false;
        commentaryColour = 0;
        // Weather texts start at the base of section 18 and are indexed by weather, so
        // pickWeather must have run first.
        int textBase = canvas.midlet.league.buildNameTable(18);
        commentaryLine = "Match Weather Conditions - " + canvas.midlet.league.nameTable[textBase + weather] + ".";
        // This first line goes to commentarySpeed + 1 while the later lines use commentarySpeed.
        showLine(commentarySpeed + 1);

        if (randomInt(2) == 0)
        {
            int r = randomInt(3);
            commentaryArgs[4] = teams[0].stadiumName;
            commentaryArgs[0] = teamNames[0];
            commentaryColour = 0;
            // Three remarks per awayStanding value, for example awayStanding 2 with r 1 gives text
            // 241.
            commentaryLine = getText(234 + awayStanding * 3 + r);
            showLine(commentarySpeed);
        }

        int r = randomInt(2);
        // Both standings 0 gives text 249, exactly one 0 gives 250 or 251, both 5 gives 252.
        if (teams[1].standing == 0 && teams[0].standing == 0)
        {
            commentaryLine = getText(249);
        }
        else if (teams[1].standing != 0 && teams[0].standing != 0)
        {
            if (teams[1].standing == 5 && teams[0].standing == 5)
                commentaryLine = getText(252);
        }
        else
        {
            commentaryLine = getText(250 + r);
        }
        showLine(commentarySpeed);

        // Text 253 only when neither side has played a match yet.
        if (teams[0].matchesPlayed == 0 && teams[1].matchesPlayed == 0)
        {
            commentaryLine = getText(253);
            showLine(commentarySpeed);
        }

        for (int s = 0; s < 2; s++)
        {
            commentaryColour = s;
            // form(true) above 10 after more than four matches gives 254; the next loop gives 255
            // when it is below 5.
            if (teams[s].formScore(true) > 10 && teams[s].matchesPlayed > 4)
            {
                commentaryArgs[0] = teamNames[s];
                commentaryLine = getText(254);
                showLine(commentarySpeed);
            }
        }

        for (int s = 0; s < 2; s++)
        {
            commentaryColour = s;
            if (teams[s].formScore(true) < 5 && teams[s].matchesPlayed > 4)
            {
                commentaryArgs[0] = teamNames[s];
                commentaryLine = getText(255);
                showLine(commentarySpeed);
            }
        }

        // League position remarks
        if (randomInt(2) == 0)
        {
            for (int s = 0; s < 2; s++)
            {
                commentaryColour = s;
                commentaryArgs[0] = teamNames[s];
                // Bands are positions 2 to 5, 6 to 11 and 12 to 16 after more than four matches,
                // and above 17 after more than five.
                if (teams[s].leagueRank < 6 && teams[s].leagueRank > 1 && teams[s].matchesPlayed > 4)
                    commentaryLine = getText(256);
                else if (teams[s].leagueRank >= 6 && teams[s].leagueRank < 12 && teams[s].matchesPlayed > 4)
                    commentaryLine = getText(257);
                else if (teams[s].leagueRank >= 12 && teams[s].leagueRank < 17 && teams[s].matchesPlayed > 4)
                    commentaryLine = getText(258);
                else if (teams[s].leagueRank > 17 && teams[s].matchesPlayed > 5)
                    commentaryLine = getText(259);
            }
            showLine(commentarySpeed);
        }

        if (randomInt(2) == 0)
        {
            for (int s = 0; s < 2; s++)
            {
                commentaryArgs[0] = teamNames[s];
                commentaryColour = s;
                // teamRating and boardConfidence are checked separately, so one side can produce
                // both lines.
                if (teams[s].manager.teamRating < 30)
                {
                    commentaryLine = getText(260);
                    showLine(commentarySpeed);
                }
                if (teams[s].manager.boardConfidence < 30)
                {
                    commentaryLine = getText(261);
                    showLine(commentarySpeed);
                }
            }
        }

        // Remark on a random player's average rating
        if (randomInt(2) == 0)
        {
            int side2 = randomInt(2);
            int player = randomInt(11);
            // One of the first eleven players of a random side; history[0] (his averageRating)
            // below 400 gives text 262, above 800 gives 263.
            if (teams[side2].players[stats[side2][player][0]].history[0] < 400 && teams[0].matchesPlayed > 3)
            {
                commentaryColour = side2;
                commentaryArgs[1] = playerNames[side2][player];
                commentaryLine = getText(262);
                showLine(commentarySpeed);
                // Returning here ends the report, so at most one player remark appears.
                return;
            }
            if (teams[side2].players[stats[side2][player][0]].history[0] > 800 && teams[0].matchesPlayed > 3)
            {
                commentaryColour = side2;
                commentaryArgs[1] = playerNames[side2][player];
                commentaryArgs[0] = teamNames[side2];
                commentaryLine = getText(263);
                showLine(commentarySpeed);
            }
        }
    }

    /**
     * Scales value by level: 0 to 2 take away a quarter, 3 to 4 a fifth, 5 to 6 and any other
     * level nothing, 7 add a tenth, 8 a fifth, 9 a quarter; for example level 8 with value 600
     * gives 120, and integer division makes level 0 with value 10 give -2.
     */
    public final int ratingModifier(int level, int value)
    {
        if (level >= 0 && level <= 2)
            return -value / 4;
        if (level >= 3 && level <= 4)
            return -value / 5;
        if (level >= 5 && level <= 6)
            return 0;
        if (level == 7)
            return value / 10;
        if (level == 8)
            return value / 5;
        if (level == 9)
            return value / 4;
        return 0;
    }

    // Lowers the attack strength of players whose assigned role suits them poorly
    public final void applyPositionPenalty(int side)
    {
        // Role -1 means no assigned role; fit 0 costs 90 attack strength, 1 costs 40, 2 costs 10,
        // higher fits nothing, and repeated calls stack the penalty.
        for (int p = 0; p < squadSize; p++)
        {
            int role;
            if ((role = stats[side][p][9]) != -1)
            {
                short fit;
                if ((fit = teams[side].players[stats[side][p][0]].positionFit(role)) == 0)
                    stats[side][p][10] -= 90;
                else if (fit == 1)
                    stats[side][p][10] -= 40;
                else if (fit == 2)
                    stats[side][p][10] -= 10;
            }
        }
    }

    public final void addRandomComment()
    {
        // Picks one of four commentary kinds per call; the chosen kind may itself decide to show
        // nothing.
        int r;
        if ((r = randomInt(4)) == 0)
        {
            commentOnScore();
            return;
        }
        if (r == 1)
        {
            commentFromManager();
            return;
        }
        if (r == 2)
        {
            commentFromChairman();
            return;
        }
        if (r == 3)
        {
            addRareComment();
        }
    }

    // Comment chosen by the current goal difference
    public final void commentOnScore()
    {
        int r;
        // Ten of fifteen draws speak, always from the home view, with texts 264 to 270 from home
        // trailing by three or more up to leading by three or more, for example 0-3 gives 264.
        if ((r = randomInt(15)) < 10)
        {
            commentaryColour = 0;
            if (goalDifference < -2)
                commentaryLine = getText(264);
            else if (goalDifference == -2)
                commentaryLine = getText(265);
            else if (goalDifference == -1)
                commentaryLine = getText(266);
            else if (goalDifference == 0)
                commentaryLine = getText(267);
            else if (goalDifference == 1)
                commentaryLine = getText(268);
            else if (goalDifference == 2)
                commentaryLine = getText(269);
            else if (goalDifference > 2)
                commentaryLine = getText(270);
            showLine(commentarySpeed);
        }
    }

    public final void commentFromManager()
    {
        int r;
        // Speaks on two of twenty draws, with the manager name in commentaryArgs[3] and texts 271
        // to 277 in the same goal-difference bands as commentOnScore.
        if ((r = randomInt(20)) < 2)
        {
            int side2;
            if (lastUserSide == 0)
                side2 = 1;
            else
                side2 = 0;
            commentaryArgs[3] = teams[side2].manager.name;
            commentaryColour = side2;
            if (goalDifference < -2)
                commentaryLine = getText(271);
            else if (goalDifference == -2)
                commentaryLine = getText(272);
            else if (goalDifference == -1)
                commentaryLine = getText(273);
            else if (goalDifference == 0)
                commentaryLine = getText(274);
            else if (goalDifference == 1)
                commentaryLine = getText(275);
            else if (goalDifference == 2)
                commentaryLine = getText(276);
            else if (goalDifference > 2)
                commentaryLine = getText(277);
            showLine(commentarySpeed);
        }
    }

    public final void commentFromChairman()
    {
        int r;
        // Speaks on two of twenty-five draws, with the chairman name in commentaryArgs[5] and texts
        // 278 to 284 in the same bands.
        if ((r = randomInt(25)) < 2)
        {
            int side2;
            if (lastUserSide == 0)
                side2 = 1;
            else
                side2 = 0;
            commentaryArgs[5] = teams[side2].chairman;
            commentaryColour = side2;
            if (goalDifference < -2)
                commentaryLine = getText(278);
            else if (goalDifference == -2)
                commentaryLine = getText(279);
            else if (goalDifference == -1)
                commentaryLine = getText(280);
            else if (goalDifference == 0)
                commentaryLine = getText(281);
            else if (goalDifference == 1)
                commentaryLine = getText(282);
            else if (goalDifference == 2)
                commentaryLine = getText(283);
            else if (goalDifference > 2)
                commentaryLine = getText(284);
            showLine(commentarySpeed);
        }
    }

    // Very rarely shows one of several special commentary sequences
    public final void addRareComment()
    {
        // Only a draw of 0 from 400 continues; the second draw then picks a sequence, and cases 2
        // and 6 show nothing when winterSecondHalf is false or the month is not 12.
        int r = randomInt(400);
        commentaryColour = 0;
        if (r == 0)
        {
            int r2;
            if ((r2 = randomInt(8)) == 0)
            {
                commentaryLine = getText(285);
                showLine(commentarySpeed);
                commentaryLine = getText(286);
                showLine(commentarySpeed);
                commentaryLine = getText(287);
                showLine(commentarySpeed);
                return;
            }
            if (r2 == 1)
            {
                commentaryLine = getText(288);
                showLine(commentarySpeed);
                commentaryLine = getText(289);
                showLine(commentarySpeed);
                commentaryLine = getText(290);
                showLine(commentarySpeed);
                return;
            }
            // Shown with pauses of commentarySpeed + 1 and + 2, with pitchInvasion set only around
            // the first two lines.
            if (r2 == 2 && winterSecondHalf)
            {
                pitchInvasion = true;
                commentaryLine = getText(291);
                showLine(commentarySpeed + 1);
                commentaryLine = getText(292);
                showLine(commentarySpeed + 2);
                pitchInvasion = false;
                commentaryLine = getText(293);
                showLine(commentarySpeed + 1);
                return;
            }
            if (r2 == 3)
            {
                commentaryLine = getText(294);
                showLine(commentarySpeed);
                return;
            }
            if (r2 == 4)
            {
                commentaryLine = getText(295);
                showLine(commentarySpeed);
                return;
            }
            if (r2 == 5)
            {
                commentaryLine = getText(296);
                showLine(commentarySpeed);
                return;
            }
            if (r2 == 6 && month == 12)
            {
                commentaryLine = getText(297);
                showLine(commentarySpeed);
                return;
            }
            if (r2 == 7)
            {
                commentaryLine = getText(298);
                showLine(commentarySpeed);
                commentaryLine = getText(299);
                showLine(commentarySpeed);
                commentaryLine = getText(300);
                showLine(commentarySpeed);
                commentaryLine = getText(301);
                showLine(commentarySpeed);
            }
        }
    }

    // Awards the player with the highest match rating
    public final void pickManOfTheMatch()
    {
        // Starts at 0 with a strict comparison, so ties keep the first player found, home before
        // away, and players with status -1 are skipped.
        int bestRating = 0;
        int bestPlayer = 0;
        int bestSide = 0;
        for (int s = 0; s < 2; s++)
        {
            for (int p = 0; p < squadSize; p++)
            {
                if (stats[s][p][3] != -1 && stats[s][p][2] > bestRating)
                {
                    bestRating = stats[s][p][2];
                    bestPlayer = p;
                    bestSide = s;
                }
            }
        }
        // stats field 0 maps the match slot to the squad player; if nobody rates above 0, home
        // slot 0 receives the award.
        teams[bestSide].players[stats[bestSide][bestPlayer][0]].manOfMatchTotal++;
        teams[bestSide].players[stats[bestSide][bestPlayer][0]].seasonManOfMatch++;
        manOfMatchRow = bestPlayer;
        manOfMatchSide = bestSide;
    }

    // Computes each player's match rating (200-1000) from his match events and the score
    public final void ratePlayers(int side, boolean quick)
    {
        // Quick mode rates only status-0 players, otherwise statuses 0 to 3; players outside the
        // range keep their previous rating.
        int other = otherSide(side);
        int maxStatus;
        if (quick)
            maxStatus = 0;
        else
            maxStatus = 3;
        for (int p = 0; p < squadSize; p++)
        {
            if (stats[side][p][3] >= 0 && stats[side][p][3] <= maxStatus)
            {
                // Example: base 600 with one goal, one assist and a win gives 600 + 180 + 125 +
                // 125 = 1030, clamped to 1000; status 1 with two field-7 points and a loss gives
                // 550 + r - 300.
                int rating = randomInt(150) + 550 + -75 * stats[side][p][7] + -40 * stats[side][p][8];
                if (stats[side][p][3] == 1)
                    rating -= 150;
                rating = rating + 180 * stats[side][p][4] + 125 * stats[side][p][5] + 50 * stats[side][p][6];
                if (goals[side] > goals[other])
                    rating += 125;
                else if (goals[side] == goals[other])
                    rating += 50;
                if (rating > 1000)
                    rating = 1000;
                if (rating < 200)
                    rating = 200;
                stats[side][p][2] = rating;
            }
        }
    }

    // Changes the crowd mood, kept between 1 and 99
    public final void changeCrowdMood(int delta)
    {
        // A rise from 95 by 10 ends at 99 and a fall from 3 by 5 ends at 1; the bounds 0 and 100
        // are never kept.
        crowdMood += delta;
        if (crowdMood >= 100)
        {
            crowdMood = 99;
            return;
        }
        if (crowdMood <= 0)
            crowdMood = 1;
    }

    // Picks one of the four weather types listed for the current month
    public final void pickWeather()
    {
        // Each month owns four consecutive entries, so month must be 1 to 12; for example
        // month 3 with r 2 reads entry 10.
        int r = randomInt(4);
        weather = monthWeatherTypes[(month - 1) * 4 + r];
    }

    // Sets the pitch state and background colour for the current weather type
    public final void applyWeatherEffects()
    {
        // Types 0 to 4 draw precipitation with 7, 7, 9, 5 and 3 chances in ten, then draw
        // windDrift; type 1 leans towards 3 where the others lean towards 0.
        if (weather == 0)
        {
            int r;
            if ((r = randomInt(10)) < 7)
                precipitation = true;
            else
                precipitation = false;
            snowWeather = true;
            int r2;
            if ((r2 = randomInt(10)) < 2)
                windDrift = 3;
            else if (r2 >= 2 && r2 < 4)
                windDrift = 2;
            else if (r2 >= 4 && r2 < 6)
                windDrift = 1;
            else
                windDrift = 0;
            backgroundColour = -2434342;
        }
        else if (weather == 1)
        {
            int r;
            if ((r = randomInt(10)) < 7)
                precipitation = true;
            else
                precipitation = false;
            snowWeather = false;
            int r2;
            if ((r2 = randomInt(10)) < 2)
                windDrift = 1;
            else if (r2 >= 2 && r2 < 4)
                windDrift = 2;
            else if (r2 >= 4 && r2 < 6)
                windDrift = 2;
            else
                windDrift = 3;
            backgroundColour = -5329234;
        }
        else if (weather == 2)
        {
            int r;
            if ((r = randomInt(10)) < 9)
                precipitation = true;
            else
                precipitation = false;
            snowWeather = false;
            int r2;
            if ((r2 = randomInt(10)) < 2)
                windDrift = 3;
            else if (r2 >= 2 && r2 < 4)
                windDrift = 2;
            else if (r2 >= 4 && r2 < 6)
                windDrift = 1;
            else
                windDrift = 0;
            backgroundColour = -5329234;
        }
        else if (weather == 3)
        {
            int r;
            if ((r = randomInt(10)) < 5)
                precipitation = true;
            else
                precipitation = false;
            snowWeather = false;
            int r2;
            if ((r2 = randomInt(10)) < 2)
                windDrift = 3;
            else if (r2 >= 2 && r2 < 4)
                windDrift = 2;
            else if (r2 >= 4 && r2 < 6)
                windDrift = 1;
            else
                windDrift = 0;
            backgroundColour = -3355444;
        }
        else if (weather == 4)
        {
            int r;
            if ((r = randomInt(10)) < 3)
                precipitation = true;
            else
                precipitation = false;
            snowWeather = false;
            int r2;
            if ((r2 = randomInt(10)) < 2)
                windDrift = 3;
            else if (r2 >= 2 && r2 < 4)
                windDrift = 2;
            else if (r2 >= 4 && r2 < 6)
                windDrift = 1;
            else
                windDrift = 0;
            backgroundColour = -3355444;
        }
        else if (weather == 5)
        {
            // Types 5 to 7 keep the previous windDrift and snowWeather, and any type above 7
            // changes nothing.
            precipitation = false;
            backgroundColour = -2565928;
        }
        else if (weather == 6)
        {
            precipitation = false;
            backgroundColour = -2105345;
        }
        else if (weather == 7)
        {
            precipitation = false;
            backgroundColour = -2763265;
        }
    }

    // Raises or lowers the side's line strengths by how well its tactic suits the weather
    public final void applyWeatherStyleBonus(int side)
    {
        // style selects a bonus of -8, 0 or +8 for the current weather, and bonus stays 0 for
        // unlisted modes or weather types.
        int style = currentStyles[side];
        int bonus = 0;
        rainDropLength = 1 + randomInt(2);
        if (weather == 0)
        {
            if (style == 0 || style == 2 || style == 5 || style == 7)
                bonus = -8;
            else if (style == 6 || style == 8)
                bonus = 8;
        }
        else if (weather == 1)
        {
            if (style == 0 || style == 2 || style == 5 || style == 3)
                bonus = -8;
            else if (style == 6 || style == 8)
                bonus = 8;
        }
        else if (weather == 2)
        {
            if (style == 0 || style == 2 || style == 7 || style == 3)
                bonus = -8;
            else if (style == 8)
                bonus = 8;
        }
        else if (weather == 3)
        {
            if (style == 0 || style == 1 || style == 9)
                bonus = 8;
            else if (style == 8)
                bonus = -8;
        }
        else if (weather == 4)
        {
            if (style == 1 || style == 9 || style == 4 || style == 7)
                bonus = 8;
            else if (style == 8)
                bonus = -8;
        }
        else if (weather == 5)
        {
            if (style == 1 || style == 2 || style == 7 || style == 4)
                bonus = 8;
            else if (style == 8)
                bonus = -8;
        }
        else if (weather == 6)
        {
            if (style == 2 || style == 7 || style == 5)
                bonus = 8;
            else if (style == 4)
                bonus = -8;
        }
        else if (weather == 7)
        {
            if (style == 1 || style == 6 || style == 9 || style == 4)
                bonus = -8;
            else if (style == 8 || style == 3)
                bonus = 8;
        }
        // The bonus goes to entries 0 to 3, so each call adds it again; for example weather 3 with
        // style 1 adds 8 to each of the four.
        for (int row = ROW_DEF; row < ROW_COUNT; row++)
        {
            rowTotals[side][row] += bonus;
        }
    }

   /*
    * Runs turn-by-turn commentary and squad changes for two sides on a full-screen canvas. Per-card
    * data for both sides lives in stats, indexed by side, card and field. makeTacticalChange scores
    * a side with judgeResult, picks a message, and may call changeFormationOrSubstitute, which
    * either shifts the side's formationType through shiftFormation or calls substitute.
    * shiftFormation remaps position codes through remapPositions, then swaps or replaces poorly
    * rated cards and announces each replacement. Text reaches the screen through commentaryLine and
    * showLine, which repaints and pauses unless userSide is -1.
    */

  // Shows the entries of a "|a,b,c" log one after another, or the whole log if it has no leading '|'.
  final void showQueuedMessages() {
    skipPause = false;
    int done = 0;
    do {
      if (queuedMessages.substring(0, 1).compareTo("|") == 0) {
        for (int pos = 0; pos < queuedMessages.length(); pos++) {
          if (queuedMessages.substring(pos, pos + 1).compareTo(",") == 0) {
            commentaryLine = queuedMessages.substring(1, pos);
            queuedMessages = new StringBuffer().append("|").append(queuedMessages.substring(pos + 1, queuedMessages.length()))
                .toString();
            pos = 1000;

          } else if (pos == queuedMessages.length() - 1) {
            commentaryLine = queuedMessages.substring(1, pos);
            done = 1;
          }
        }
      } else {
        commentaryLine = queuedMessages;
        done = 1;
      }
      // Each entry is drawn and paused on before the next is taken from the log.
      showLine(commentarySpeed + 1);
    } while (done == 0);
    queuedMessages = "";
  }

  public final void makeTacticalChange(int side) {
    commentaryColour = side;
    canvas.midlet.league.messageArgs[0] = teamNames[side];
    canvas.midlet.league.messageArgs[2] = teams[side].manager.name;
    // Value in 0..2 picks among the two or three outcomes of each score band below.
    int choice = randomInt(3);
    String text = "---";
    // judgeResult reads only fields, so the repeated calls in this chain return the same score;
    // the bands are below -3, -3..-1, 0, 1..3 and above 3.
    if (judgeResult(side) < -3) {
      if (choice != 0) {
        text = canvas.midlet.league.getMessage(204);
        // A positive argument lowers formationType in shiftFormation, so a strongly negative score
        // may drop it by up to 3, clamped at 0.
        changeFormationOrSubstitute(side, 3);
      } else {
        text = canvas.midlet.league.getMessage(205);
        changeFormationOrSubstitute(side, -2);
      }
    } else if (judgeResult(side) >= -3 && judgeResult(side) < 0) {
      if (choice != 0) {
        text = canvas.midlet.league.getMessage(206);
        changeFormationOrSubstitute(side, 2);
      } else {
        text = canvas.midlet.league.getMessage(207);
      }
    } else if (judgeResult(side) == 0) {
      if (choice == 0) {
        text = canvas.midlet.league.getMessage(208);
        changeFormationOrSubstitute(side, 1);
      } else if (choice == 1) {
        text = canvas.midlet.league.getMessage(209);
        changeFormationOrSubstitute(side, -1);
      } else if (choice == 2) {
        text = canvas.midlet.league.getMessage(207);
      }
    } else if (judgeResult(side) > 0 && judgeResult(side) <= 3) {
      if (choice == 0) {
        text = canvas.midlet.league.getMessage(210);
        changeFormationOrSubstitute(side, -1);
      } else if (choice == 1) {
        text = canvas.midlet.league.getMessage(211);
        changeFormationOrSubstitute(side, -2);
      } else if (choice == 2) {
        text = canvas.midlet.league.getMessage(207);
      }
    } else if (judgeResult(side) > 3) {
      if (choice == 0) {
        text = canvas.midlet.league.getMessage(212);
        changeFormationOrSubstitute(side, -1);
      } else if (choice == 1) {
        text = canvas.midlet.league.getMessage(213);
        changeFormationOrSubstitute(side, -3);
      } else {
        text = canvas.midlet.league.getMessage(214);
      }
    }
    skipPause = false;
    commentaryLine = text;
    // With userSide -1 the message is set but nothing is drawn.
    if (userSide != -1) {
      showLine(commentarySpeed);
    }
  }

  /**
   * Half the time the formation code moves by -formationDrop; otherwise substitute is called
   * instead.
   */
  public final void changeFormationOrSubstitute(int side, int formationDrop) {
    if (randomInt(2) == 0) {
      shiftFormation(-formationDrop, side);
      return;
    }
    substitute(side, -1);
  }

  public final void remapPositions(int side, int oldType, int newType) {
    for (int row = 0; row < squadSize; row++) {
      rowRemapped[row] = false;
    }
    // oldFormationLayout holds the layout for the old code oldType and newFormationLayout the
    // layout for the new code newType, slot for slot.
    oldFormationLayout = teams[side].applyFormation(oldFormationLayout, oldType);
    newFormationLayout = teams[side].applyFormation(newFormationLayout, newType);
    teams[side].formationType = newType;
    currentFormationTypes[side] = newType;
    int kind = 0;
    for (int slot = 0; slot < 11; slot++) {
      for (int row = 0; row < squadSize; row++) {
        // Only the first unmatched card carrying the slot's old code is remapped, so duplicate
        // codes are spread over different cards.
        if (stats[side][row][9] == oldFormationLayout[slot] && !rowRemapped[row]) {
          rowRemapped[row] = true;
          stats[side][row][9] = newFormationLayout[slot];
          if (newFormationLayout[slot] == 0) {
            kind = 0;
          } else if (newFormationLayout[slot] == 1 || newFormationLayout[slot] == 2 || newFormationLayout[slot] == 3) {
            kind = 1;
          } else if (newFormationLayout[slot] == 4 || newFormationLayout[slot] == 5 || newFormationLayout[slot] == 6) {
            kind = 2;
          } else if (newFormationLayout[slot] == 7) {
            kind = 3;
          }
          stats[side][row][11] = kind;
          // Leaves the inner loop after the first match.
          row = squadSize + 1;
        }
      }
    }
    numberSlotRows(side);
  }

  public final void shiftFormation(int step, int side) {
    int replaced = 0;
    int newType;
    // Clamps the new code to 0..9 and skips 6 when moving up, so 4 shifted by +2 becomes 7 rather
    // than 6.
    if ((newType = teams[side].formationType + step) > 9) {
      newType = 9;
    }
    if (newType < 0) {
      newType = 0;
    }
    if (step > 0 && newType == 6) {
      newType = 7;
    }
    remapPositions(side, teams[side].formationType, newType);
    teams[side].formationType = newType;
    currentFormationTypes[side] = newType;
    // Three passes let one swap open the way for another that the first pass could not make.
    for (int pass = 0; pass < 3; pass++) {
      for (int row = 0; row < squadSize; row++) {
        if ((stats[side][row][3] == 0)
            && (teams[side].players[stats[side][row][0]].positionFit(stats[side][row][9]) < 3)) {
          int swapped = 0;
          for (int other = 0; other < squadSize; other++) {
            // Swaps codes and kinds with an active card that rates 3 at this card's code but not
            // at its own, so neither card loses a top rating.
            if (other != row && stats[side][other][3] == 0
                && (teams[side].players[stats[side][other][0]].positionFit(stats[side][row][9]) == 3)
                && (teams[side].players[stats[side][other][0]].positionFit(stats[side][other][9]) != 3)) {
              int savedPosition = stats[side][row][9];
              stats[side][row][9] = stats[side][other][9];
              stats[side][other][9] = savedPosition;
              int savedLine = stats[side][row][11];
              stats[side][row][11] = stats[side][other][11];
              stats[side][other][11] = savedLine;
              swapped = 1;
              other = squadSize;
            }
          }
          // Falls back to bringing in a waiting card only if no swap was found, the side has made
          // fewer than 3 replacements, the card is among the first 11 and this call has made fewer
          // than 2.
          if (swapped == 0 && substitutionsUsed[side] < 3 && row < 11 && replaced < 2) {
            for (int other = 0; other < squadSize; other++) {
              if (other != row && stats[side][other][3] == -1
                  && (teams[side].players[stats[side][other][0]].positionFit(stats[side][row][9]) == 3)) {
                int savedPosition = stats[side][row][9];
                stats[side][row][9] = stats[side][other][9];
                stats[side][other][9] = savedPosition;
                int savedLine = stats[side][row][11];
                stats[side][row][11] = stats[side][other][11];
                stats[side][other][11] = savedLine;
                // The outgoing card takes status 3 and the incoming one becomes active, keeping
                // the swapped code and kind.
                stats[side][row][3] = 3;
                stats[side][other][3] = 0;
                substitutionsUsed[side]++;
                replaced++;
                commentaryLine = new StringBuffer().append(teams[side].teamName).append(" are replacing ")
                    .append(playerNames[side][row]).append(" with ").append(playerNames[side][other]).append(".")
                    .toString();
                showLine(commentarySpeed);
                other = 999;
              }
            }
          }
        }
      }
    }
    numberSlotRows(side);
  }

  public final int judgeResult(int side) {
    short standing = teams[side].standing;
    int other = 0;
    if (side == 0) {
      other = 1;
    }
    // Positive standingGap means this side has the higher standing number (0 is the biggest club);
    // the opponent index is 1 for side 0 and 0 otherwise.
    int standingGap = standing - teams[other].standing;
    int result = 0;
    int leading = 0;
    // leading is 1 when the sign of goalDifference points to this side (positive for side 0,
    // negative for side 1); margin is its size, treated as 1 or 2-plus.
    if (goalDifference > 0 && side == 0) {
      leading = 1;
    } else if (goalDifference < 0 && side == 0) {
      leading = 0;
    } else if (goalDifference > 0 && side == 1) {
      leading = 0;
    } else if (goalDifference < 0 && side == 1) {
      leading = 1;
    }
    int margin = Math.abs(goalDifference);
    // With no lead the score depends only on standingGap: equal gives 0, behind by 1-2 gives 1,
    // behind by 3+ gives 3, ahead by 1-2 gives -2, ahead by 3+ gives -3.
    if (goalDifference == 0) {
      if (standingGap == 0) {
        result = 0;
      } else if (standingGap < 0 && standingGap > -3) {
        result = 1;
      } else if (standingGap <= -3) {
        result = 3;
      } else if (standingGap > 0 && standingGap < 3) {
        result = -2;
      } else if (standingGap >= 3) {
        result = -3;
      }
    } else if (leading == 1) {
      if (standingGap == 0) {
        if (margin >= 2) {
          result = 3;
        } else if (margin == 1) {
          result = 2;
        }
      } else if (standingGap > 0 && standingGap < 3) {
        if (margin >= 2) {
          result = 4;
        } else if (margin == 1) {
          result = 3;
        }
      } else if (standingGap >= 3) {
        if (margin >= 2) {
          result = 5;
        } else if (margin == 1) {
          result = 4;
        }
      } else if (standingGap < 0 && standingGap > -3) {
        if (margin >= 2) {
          result = 3;
        } else if (margin == 1) {
          result = 2;
        }
      } else if (standingGap <= -3) {
        if (margin >= 2) {
          result = 2;
        } else if (margin == 1) {
          result = 1;
        }
      }
    } else if (leading == 0) {
      if (standingGap == 0) {
        if (margin >= 2) {
          result = -3;
        } else if (margin == 1) {
          result = -2;
        }
      } else if (standingGap > 0 && standingGap < 3) {
        if (margin >= 2) {
          result = -2;
        } else if (margin == 1) {
          result = -1;
        }
      } else if (standingGap >= 3) {
        if (margin >= 2) {
          result = -1;
        } else if (margin == 1) {
          result = -1;
        }
      } else if (standingGap < 0 && standingGap > -3) {
        if (margin >= 2) {
          result = -2;
        } else if (margin == 1) {
          result = -3;
        }
      } else if (standingGap <= -3) {
        if (margin >= 2) {
          result = -5;
        } else if (margin == 1) {
          result = -4;
        }
      }
    }
    return result;
  }

  final void showLine(int seconds) {
    if (userSide != -1) {
      repaint();
      // serviceRepaints blocks until the pending paint finishes, so the screen shows the current
      // message before pause starts.
      serviceRepaints();
      pause(seconds);
    }
  }

  public final int countAllRows(int side, int value, int column) {
    int count = 0;
    // The result equals squadSize, or 0 when squadSize is negative.
    for (int row = 0; row < squadSize; row++) {
      count++;
    }
    return count;
  }

  public final int countMatching(int side, int value, int column) {
    int count = 0;
    for (int row = 0; row < squadSize; row++) {
      // Counts on-pitch rows of the side whose column equals value.
      if (stats[side][row][column] == value && stats[side][row][3] == 0) {
        count++;
      }
    }
    return count;
  }

  public final int randomInt(int bound) {
    if (bound > 0) {
      // The remainder keeps the sign of nextInt, so abs maps it into 0..bound-1; bound of 0 or less
      // gives 0.
      return Math.abs(canvas.random.nextInt() % bound);
    }
    return 0;
  }

  public final void keyRepeated(int keyCode) {
    if (hasRepeatEvents()
        && (getGameAction(keyCode) == Canvas.UP || getGameAction(keyCode) == Canvas.DOWN
            || getGameAction(keyCode) == Canvas.LEFT || getGameAction(keyCode) == Canvas.RIGHT)) {
      keyPressed(keyCode);
    }
  }

  // Takes the index-th ';'-separated entry and replaces each "~d" placeholder with
  // commentaryArgs[d].
  public final String getText(int index) {
    int entry = 0;
    int end;
    boolean searching = true;
    int start = 0;
    do {
      // After index steps start starts entry index and end is its closing ';'. Example: "a;b;c;"
      // with index 2 gives start 4, end 5 and the text "c"; an entry without a closing ';' makes
      // end -1.
      end = canvas.midlet.league.commentaryText.indexOf(59, start);
      if (entry >= index) {
        searching = false;
      } else {
        start = end + 1;
        entry++;
      }
    } while (searching);
    String text = canvas.midlet.league.commentaryText.substring(start, end);
    int substitutions = 0;
    searching = true;
    do {
      substitutions++;
      // Placeholders are filled from the last one backward; each uses the single digit after '~'
      // as an index into commentaryArgs, which has 8 entries.
      int tilde = text.lastIndexOf(126);
      if (tilde == -1 || tilde >= 256) {
        return text;
      }
      String before = text.substring(0, tilde);
      String after = text.substring(tilde + 2);
      int argIndex = Integer.parseInt(new StringBuffer().append("").append(text.charAt(tilde + 1))
          .toString());
      text = new StringBuffer().append(before).append(commentaryArgs[argIndex]).append(after).toString();
      // If placeholders remain after 11 substitutions, the fixed string below is returned instead.
      if (substitutions > 10) {
        searching = false;
      }
    } while (searching);
    return "Mmmmm";
  }
}
