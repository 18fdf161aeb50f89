/*
 * Keeps per-player stat rows for both sides of a match, writes the finished match back into each
 * Squad, and paints a full-screen results board 176 pixels wide. The constructor sizes the stat
 * table by squad size. reset clears the per-match counters, captains and club indices before the
 * next match. applyResults pushes each participant's rating, cards and score-derived bonus into
 * the side's players. drawBoard reads the same stat rows, teamCounts and club colours to draw the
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
   boolean matchOver = false;
   String message;
   byte[] homeLineup = new byte[11];
   byte[] awayLineup = new byte[11];
   byte[] lineupOrder = {9, 4, 3, 2, 5, 8, 7, 6, 10, 2};
   boolean[][] teamFlags = new boolean[2][3];
   /**
    * Indexed [side][squad row][column]. Columns read here: 0 is the index into the Squad's players,
    * 1 the number printed before the name, 2 a rating in hundredths, and 3 is -1 for a row that
    * did not play. Columns 4 to 7 and 9 feed the markers and recordRound.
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
   int scrollOffset = -4;
   int frameDelay = 800;
   int maxEvents = 7;
   boolean firstHalf = true;
   boolean kickOffPending = true;
   boolean halfTimeShown;
   boolean fullTimeShown;
   boolean clockRunning = true;
   int minuteLength = 60;
   int pitchTop = 25;
   int pitchLeft = 20;
   int ballX;
   int ballY;
   boolean goalScored;
   boolean chanceMissed;
   int backgroundColour = -3483933;
   int minute;
   int eventCount;
   int eventTimer;
   /**
    * Eight commentary lines, each started as an empty string rather than null.
    */
   String[] commentary = new String[8];
   boolean commentaryFull;
   int ballOwner = -2;
   int eventPlayer = -1;
   int attackingSide;
   int attackerIndex;
   int phase;
   int homePossession;
   int awayPossession;
   short lastEvent;
   String scoreLine = " ";
   int homeShare = 50;
   int homeShots;
   int awayShots;
   int homeOnTarget;
   int awayOnTarget;
   int homeCorners;
   int awayCorners;
   int homeFouls;
   int awayFouls;
   String lastScorer;
   int awayShare = 50;
   int squadSize;
   int eventIndex;
   boolean inTurn = false;
   final ManagerCanvas canvas;
   int selectedRow = 0;
   int selectedSide = 0;
   /**
    * Four-corner scratch buffers that drawBoard rewrites before every fillPolygonShape call; each
    * shape depends on the corners set just before it.
    */
   final int[] polyX;
   final int[] polyY;
   int centreX;
   int arrowColumn;
   int scrollLine;
   boolean firstFrame = true;
   String eventText;
   boolean vibrating;
   boolean homeScored;
   boolean awayScored;
   public boolean resultShown;
   public boolean canSkip = true;
   public boolean flipped;
   public int highlightedPlayer = -1;
   public int elapsed;
   public boolean autoPlay = true;
   String homeScorers;
   String awayScorers;
   String matchReport;
   public int selectedPlayer = -1;
   int matchMode = -1;
   int[] formationTypes = new int[2];
   int[] formationIndices = new int[2];
   int[] defenceLevels = new int[2];
   int[] attackLevels = new int[2];
   int[] captains = new int[2];
   boolean[] substituted = new boolean[16];
   boolean substitutionMade;
   final int[] chanceWeights = {2, 2, 6, 2, 4, 4, 3, 5, 2, 3, 4, 3, 4, 2, 4, 4, 3, 3, 4, 4, 2, 5, 3, 2, 5, 4, 1, 6, 3, 1};
   /**
    * Twelve rows of four entries.
    */
   final int[] zoneTable = {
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
   final int[] zoneOffsets = {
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
   final int[] shots = new int[2];
   final int[] possession = new int[2];
   final int[] tackles = new int[2];
   final int[] passes = new int[2];
   final int[] saves = new int[2];
   final int[] yellowCards = new int[2];
   final int[] redCards = new int[2];
   /**
    * Five slots per side for goals, cards and substitutions; both the constructor and reset zero
    * all of them.
    */
   final int[][] goalMinutes = new int[2][5];
   final int[][] goalScorers = new int[2][5];
   final int[][] cardMinutes = new int[2][5];
   final int[][] cardPlayers = new int[2][5];
   final int[][] subMinutes = new int[2][5];
   final int[][] subPlayers = new int[2][5];
   final int[] lastScorerIndex = new int[2];
   /**
    * Each side's goal count, which is printed as the header score and added to the other side's
    * bonus in applyResults.
    */
   final int[] teamCounts = new int[2];
   int totalGoals;
   int pageIndex = 0;
   public int viewMode = 0;
   Graphics drawer;

   /**
    * Sizes the stat table and name table by mySquadSize, so every later loop over squadSize stays
    * within bounds.
    */
   public BattleCanvas(ManagerCanvas canvas, int matchMode, int windowLength, int mySquadSize) {
      this.commentary[0] = "";
      this.commentary[1] = "";
      this.commentary[2] = "";
      this.commentary[3] = "";
      this.commentary[4] = "";
      this.commentary[5] = "";
      this.commentary[6] = "";
      this.commentary[7] = "";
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
      this.possession[0] = 0;
      this.possession[1] = 0;
      this.totalGoals = 0;
      this.eventIndex = 0;

      for(int team = 0; team < 2; ++team) {
         for(int entry = 0; entry < 5; ++entry) {
            this.subPlayers[team][entry] = 0;
            this.goalScorers[team][entry] = 0;
            this.goalMinutes[team][entry] = 0;
            this.subMinutes[team][entry] = 0;
            this.cardPlayers[team][entry] = 0;
            this.cardMinutes[team][entry] = 0;
         }
      }

      this.teamCounts[0] = 0;
      this.teamCounts[1] = 0;
      this.shots[0] = 0;
      this.shots[1] = 0;
      // -1 marks that a side has no last scorer yet.
      this.lastScorerIndex[0] = -1;
      this.lastScorerIndex[1] = -1;
      this.phase = 2;
      this.polyX = new int[4];
      this.polyY = new int[4];
      // 88 is half the 176-pixel board width, the same x that drawBoard uses as its centre line.
      this.arrowColumn = 16;
      this.centreX = 88;
   }

   /**
    * Restores every per-match field so the canvas can be reused without rebuilding the stat table.
    */
   public final void reset() {
      // Halves the 800 from the field initialiser, so matches after a reset start with the shorter
      // delay.
      this.frameDelay = 400;
      this.halfTimeShown = false;
      this.fullTimeShown = false;
      this.clockRunning = true;
      this.firstHalf = true;
      this.kickOffPending = true;
      this.chanceMissed = false;
      this.goalScored = false;
      this.eventIndex = 0;
      this.matchOver = false;
      this.inTurn = false;

      for(int team = 0; team < 2; ++team) {
         for(int entry = 0; entry < 5; ++entry) {
            this.subPlayers[team][entry] = 0;
            this.goalScorers[team][entry] = 0;
            this.goalMinutes[team][entry] = 0;
            this.subMinutes[team][entry] = 0;
            this.cardPlayers[team][entry] = 0;
            this.cardMinutes[team][entry] = 0;
         }
      }

      this.elapsed = 0;
      this.shots[1] = 0;
      this.shots[0] = 0;
      this.teamCounts[1] = 0;
      this.teamCounts[0] = 0;
      this.totalGoals = 0;
      this.possession[1] = 0;
      this.possession[0] = 0;
      this.highlightedPlayer = -1;
      this.lastScorerIndex[1] = -1;
      this.lastScorerIndex[0] = -1;
      this.flipped = false;
      this.firstFrame = true;
      this.canSkip = true;
      this.homeShare = 50;
      this.scoreLine = " ";
      this.homePossession = 0;
      this.awayShare = 50;
      this.awayPossession = 0;
      this.lastEvent = -1;
      this.autoPlay = true;
      this.homeShots = 0;
      this.awayShots = 0;
      this.homeOnTarget = 0;
      this.awayOnTarget = 0;
      this.homeCorners = 0;
      this.awayCorners = 0;
      this.homeFouls = 0;
      this.awayFouls = 0;
      this.homeScorers = "";
      this.awayScorers = "";
      this.matchReport = "";
      this.lastScorer = "";
      this.selectedPlayer = -1;
      this.selectedRow = 0;
      this.selectedSide = 0;
      // Club indices go back to -1 here, so they have to be reassigned before the next drawBoard.
      this.homeClub = -1;
      this.awayClub = -1;
      this.eventPlayer = -1;
      this.scrollLine = 0;
      this.firstFrame = true;
      this.eventText = "";
      this.homeScored = false;
      this.awayScored = false;
      this.resultShown = false;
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
      int sq;
      // This loop is bounded by the Squad's playerCount, while the stat loop below is bounded by
      // squadSize.
      for(sq = 0; sq < this.teams[side].playerCount; ++sq) {
         this.teams[side].players[sq].serveBanMatch();
      }

      int other = this.otherSide(side);

      for(sq = 0; sq < this.squadSize; ++sq) {
         // rows marked -1 belong to players who took no part in the match
         if(this.stats[side][sq][3] != -1) {
            // Clamps the rating before it is passed on. For example, 1150 becomes 1000 and 150
            // becomes 200, while 1050 falls between the two tests and passes unchanged.
            if(this.stats[side][sq][2] > 1100) {
               this.stats[side][sq][2] = 1000;
            }

            if(this.stats[side][sq][2] < 200) {
               this.stats[side][sq][2] = 200;
            }

            // A value of 3 is chosen when column 3 is 1 and column 7 is below 2. A value of 1 is
            // chosen when column 3 is 1 and column 7 is exactly 2. Every other case gives 0.
            int st_size;
            if(this.stats[side][sq][3] == 1 && this.stats[side][sq][7] < 2) {
               st_size = 3;
            } else if(this.stats[side][sq][3] == 1 && this.stats[side][sq][7] == 2) {
               st_size = 1;
            } else {
               st_size = 0;
            }

            int st;
            // A positive return triggers an inbox message to the side; zero or less sends nothing.
            if((st = this.teams[side].players[this.stats[side][sq][0]].recordMatch(this.stats[side][sq][2], this.stats[side][sq][7], st_size, this.stats[side][sq][5], this.stats[side][sq][4], this.stats[side][sq][6], false)) > 0) {
               // Slots 0 and 9 of the shared text arguments are filled before getText(116), which
               // builds the message from them.
               this.canvas.midlet.sound.messageArgs[0] = this.teams[side].players[this.stats[side][sq][0]].getFullName();
               this.canvas.midlet.sound.messageArgs[9] = "" + st;
               this.teams[side].inbox.add(0, this.canvas.midlet.sound.getMessage(116), "", 0, 0, 0);
            }

            // Called once for every row that played, so team morale accumulates across all
            // participants.
            this.teams[side].addBookings(this.stats[side][sq][7], st_size);
            // Rows with 0 in column 9 gain the opponent's goal count; with 3 goals against, each
            // of those players gains 3.
            if(this.stats[side][sq][9] == 0) {
               this.teams[side].players[this.stats[side][sq][0]].goalsConceded += this.teamCounts[other];
            }
         }
      }

      // Runs only on the side-1 pass, so settling both sides calls it once.
      if(side == 1) {
         this.pickManOfTheMatch();
      }

      this.teams[side].captainId = this.captains[side];
      this.teams[side].formationType = this.formationTypes[side];
      this.teams[side].style = this.formationIndices[side];
      this.teams[side].aggression = this.defenceLevels[side];
      this.teams[side].gamesmanship = this.attackLevels[side];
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
      // The Results soft-key label appears only while inTurn is set.
      if(this.inTurn) {
         this.canvas.drawLabels("", "Results", "", graphics);
      }

      graphics.setColor(this.canvas.midlet.sound.clubs[this.homeClub].kitColour);
      this.canvas.fillPolygonShape(graphics, this.polyX, this.polyY);
      int colour;
      // With flipped set, the away side's header and name use its away colours, and otherwise its
      // home colours.
      if(this.flipped) {
         colour = this.canvas.midlet.sound.clubs[this.awayClub].awayKitColour;
      } else {
         colour = this.canvas.midlet.sound.clubs[this.awayClub].kitColour;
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
         if(this.inTurn) {
            // skip players who did not take part
            if(i < 16 && this.stats[this.selectedSide][i][3] == -1) {
               do {
                  if(++i >= 16) {
                     break;
                  }
               } while(this.stats[this.selectedSide][i][3] == -1);
            }

            // The highlight covers only the selected side's half, 0 to 88 or 88 to 176.
            if(this.selectedRow == i) {
               if(this.selectedSide == 0) {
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
      graphics.setColor(this.canvas.midlet.sound.clubs[this.homeClub].kitTextColour);
      graphics.setFont(this.canvas.smallFont);
      String homeName = this.canvas.midlet.sound.clubs[this.homeClub].teamName;
      String awayName = this.canvas.midlet.sound.clubs[this.awayClub].teamName;
      // Names are centred on x 37 and x 139, the middles of the two outlined name boxes.
      graphics.drawString(homeName, 37 - this.canvas.smallFont.stringWidth(homeName) / 2, 5, 20);
      int textColour;
      if(this.flipped) {
         textColour = this.canvas.midlet.sound.clubs[this.awayClub].awayKitTextColour;
      } else {
         textColour = this.canvas.midlet.sound.clubs[this.awayClub].kitTextColour;
      }

      graphics.setColor(textColour);
      graphics.drawString(awayName, 139 - this.canvas.smallFont.stringWidth(awayName) / 2, 5, 20);
      String text = "" + this.teamCounts[0];
      graphics.setColor(0, 0, 0);
      // Each score is drawn beside the dash at 88, home to the left and away to the right.
      // Two-digit scores move one extra pixel outward, 9 instead of 8 on the left and 7 instead of
      // 8 on the right.
      if(this.teamCounts[0] < 10) {
         graphics.drawString(text, 88 - (this.canvas.smallFont.stringWidth(text) / 2 + 8), 5, 20);
      } else {
         graphics.drawString(text, 88 - (this.canvas.smallFont.stringWidth(text) / 2 + 9), 5, 20);
      }

      text = "-";
      graphics.drawString(text, 88 - this.canvas.smallFont.stringWidth(text) / 2, 5, 20);
      text = "" + this.teamCounts[1];
      if(this.teamCounts[1] < 10) {
         graphics.drawString(text, 88 - (this.canvas.smallFont.stringWidth(text) / 2 - 8), 5, 20);
      } else {
         graphics.drawString(text, 88 - (this.canvas.smallFont.stringWidth(text) / 2 - 7), 5, 20);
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
                  graphics.drawString("" + this.stats[team][player][4], columnRight - 21, lineY + 1 + 0, 20);
               }

               // One-digit numbers start 4 pixels in and longer ones 2 pixels out, so the ". "
               // separators line up.
               if(this.stats[team][player][1] < 10) {
                  graphics.drawString(label, nameX + 4, lineY + 0, 20);
               } else {
                  graphics.drawString(label, nameX - 2, lineY + 0, 20);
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
                  graphics.drawString(ratingText.substring(0, 1), columnRight - 7, lineY + 1 + 0, 20);
               } else {
                  graphics.drawString("10", columnRight - 12, lineY + 1 + 0, 20);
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
      graphics.setStrokeStyle(1);
      graphics.drawLine(0, 156, 176, 156);
      graphics.setStrokeStyle(0);
   }

   /*
    * Draws a perspective football pitch with three side walls and club-coloured speckles, plus rain,
    * lightning and random black dots. On the first paintScene call, the first club's layout sets the
    * wall sizes minuteLength, pitchLeft and pitchTop. drawDial and then drawSparks render the static scene into
    * drawer, and later calls draw game.logoImage with per-frame effects on top. Every random
    * value is (nextInt() >>> 1) % n: the shift clears the sign bit, so the result lies in 0..n-1. All
    * y values are offset by gap, and homeClub, awayClub and drawer must be set before the
    * first paint.
    */

    /**
     * Each of the i passes makes nine dot attempts: two in each club colour on the walls and the
     * back edge, and three in a random warm colour. So the default 800 passes make 7200 attempts,
     * though drawMarker discards many of them.
     */
    final void drawSparks(int i, Graphics g1)
    {
        for(int j = 0; j < i; j++)
        {
            // The left wall (flag false, height minuteLength) always takes the first club's colours, and the
            // right wall (flag true, height pitchTop) the second club's.
            drawMarker(g1, canvas.midlet.sound.clubs[homeClub].kitColour, false, minuteLength);
            drawTick(g1, canvas.midlet.sound.clubs[homeClub].kitColour);
            drawMarker(g1, canvas.midlet.sound.clubs[awayClub].kitColour, true, pitchTop);
            drawMarker(g1, canvas.midlet.sound.clubs[homeClub].kitTextColour, false, minuteLength);
            drawTick(g1, canvas.midlet.sound.clubs[homeClub].kitTextColour);
            drawMarker(g1, canvas.midlet.sound.clubs[awayClub].kitTextColour, true, pitchTop);
            // Spark components fall in 221..250, 151..220 and 111..150, so sparks are always a
            // pale orange.
            minute = 250 - (canvas.random.nextInt() >>> 1) % 30;
            eventCount = 220 - (canvas.random.nextInt() >>> 1) % 70;
            eventTimer = 150 - (canvas.random.nextInt() >>> 1) % 40;
            g1.setColor(minute, eventCount, eventTimer);
            // getColor returns the colour just set, so all three spark dots share one random
            // colour.
            drawMarker(g1, g1.getColor(), false, minuteLength);
            drawMarker(g1, g1.getColor(), true, pitchTop);
            drawTick(g1, g1.getColor());
        }

    }

    public final void paintScene(Graphics g1)
    {
        g1.setColor(155, 155, 255);
        if(kickOffPending)
        {
            // First frame: the club's six-digit layout gives the wall sizes, then the scene is pre-rendered
            Object obj = null;
            // The layout's string form must hold at least six digit characters. A shorter string
            // makes substring throw, and non-digits make parseInt throw. For example, 452040 gives
            // minuteLength 45, pitchLeft 10 and pitchTop 40.
            String s2 = (new StringBuffer()).append("").append(canvas.midlet.sound.clubs[homeClub].stadiumLayout).toString();
            minuteLength = Integer.parseInt(s2.substring(0, 2));
            pitchLeft = Integer.parseInt(s2.substring(2, 4)) / 2;
            pitchTop = Integer.parseInt(s2.substring(4, 6));
            // The dial must be drawn before the sparks, because the sparks are single pixels laid
            // over the walls it paints.
            drawDial(drawer);
            drawSparks(frameDelay, drawer);
            // Clearing the flag before the repaint keeps the costly pre-render to a single run.
            // The early return also means autoplay is not toggled on this frame.
            kickOffPending = false;
            repaint();
            return;
        }
        g1.setColor(155, 155, 255);
        g1.drawImage(canvas.logoImage, 0, 0, 20);
        if(chanceMissed)
            drawRain(g1);
        g1.setColor(0, 0, 0);
        // One two-pixel dot goes in a 26 by 10 box near the top of the pitch, then 22 more whose y
        // band slides down by one per iteration.
        int nSP = 75 + (canvas.random.nextInt() >>> 1) % 26;
        int nCR = 127 + (canvas.random.nextInt() >>> 1) % 10;
        g1.drawLine(nSP, nCR + scrollOffset, nSP, nCR + 1 + scrollOffset);
        for(int k = 0; k < 22; k++)
        {
            int l = 60 + (canvas.random.nextInt() >>> 1) % 56;
            int i1 = 128 + k + (canvas.random.nextInt() >>> 1) % 50;
            g1.drawLine(l, i1 + scrollOffset, l, i1 + 1 + scrollOffset);
        }

        int ai[] = new int[5];
        int ai1[] = new int[5];
        // The three black polygons are bounded by the wall heights. For example, with minuteLength 60 the
        // first one's left corner sits at 138 + gap and its top at 98 + gap.
        if(fullTimeShown)
        {
            ai[4] = 10;
            ai[3] = 36;
            ai[2] = 176;
            ai[1] = 176;
            ai[0] = 46;
            ai1[4] = 208 - minuteLength - 10 + scrollOffset;
            ai1[3] = 198 + scrollOffset;
            ai1[2] = 198 + scrollOffset;
            ai1[1] = 148 + scrollOffset;
            ai1[0] = (208 - (minuteLength / 2) - 80) + scrollOffset;
            // setColor(int) keeps only the low 24 bits, so this value draws as plain black.
            g1.setColor(0xff000000);
            canvas.fillPolygonShape(g1, ai, ai1);
            ai[0] = 166;
            ai[1] = 140;
            ai[2] = 0;
            ai[3] = 0;
            ai[4] = 130;
            ai1[0] = 208 - pitchTop - 10 + scrollOffset;
            ai1[1] = 198 + scrollOffset;
            ai1[2] = 198 + scrollOffset;
            ai1[3] = 148 + scrollOffset;
            ai1[4] = (208 - (pitchTop / 2) - 80) + scrollOffset;
            canvas.fillPolygonShape(g1, ai, ai1);
            ai[4] = 46;
            ai[3] = 10;
            ai[2] = 50;
            ai[1] = 166;
            ai[0] = 130;
            ai1[4] = 208 - pitchLeft - 80 + scrollOffset;
            ai1[3] = 198 + scrollOffset;
            ai1[2] = 198 + scrollOffset;
            ai1[1] = 198 + scrollOffset;
            ai1[0] = (208 - pitchLeft - 80) + scrollOffset;
            canvas.fillPolygonShape(g1, ai, ai1);
        }
        // Flips on every frame except the first pre-render frame.
        firstHalf = !firstHalf;
    }

    public final void drawRain(Graphics g1)
    {
        int i = 0;
        int j = 0;
        g1.setColor(170, 170, 240);
        // The slope can only grow: ballX is raised to at least ballY, so streaks never lean
        // flatter than 45 degrees.
        if(ballY > ballX)
            ballX = ballY;
        if(goalScored)
        {
            g1.setColor(250, 250, 250);
            ballY = 0;
            ballX = 0;
        }
        // The 200 streaks start anywhere across x 0..175 and y 20..197, before gap is added.
        for(int k = 0; k < 200; k++)
        {
            int l = (canvas.random.nextInt() >>> 1) % 176;
            int i1 = 20 + (canvas.random.nextInt() >>> 1) % 178;
            g1.drawLine(l, i1 + scrollOffset, l + ballY, i1 + ballX + scrollOffset);
        }

    }

    public final void drawTick(Graphics g1, int i)
    {
        int k = 1 + (canvas.random.nextInt() >>> 1) % 78;
        // The two 4s cancel, so l lies in 0..pitchLeft-5. If pitchLeft is exactly 4, the divisor is zero and
        // nextInt's remainder throws ArithmeticException.
        int l = 4 + ((canvas.random.nextInt() >>> 1) % (pitchLeft - 4)) - 4;
        g1.setColor(i);
        int j = (208 - l - 84) + scrollOffset;
        // Start and end points are equal, so this plots one pixel on the back wall, between x 49
        // and 126.
        g1.drawLine(k + 48, j, k + 48, (208 - l - 84) + scrollOffset);
    }

    public final void drawMarker(Graphics g1, int i, boolean flag, int j)
    {
        int k = 0;
        int l = 0;
        // Only multiples of 5 from 20 to 60 select a (k, l) pair. Any other wall height leaves
        // both at 0, which changes which random points pass the test below.
        if(j == 20)
        {
            k = 15;
            l = 67;
        }
        if(j == 25)
        {
            k = 16;
            l = 68;
        }
        if(j == 30)
        {
            k = 19;
            l = 69;
        }
        if(j == 35)
        {
            k = 22;
            l = 71;
        }
        if(j == 40)
        {
            k = 27;
            l = 73;
        }
        if(j == 45)
        {
            k = 32;
            l = 75;
        }
        if(j == 50)
        {
            k = 37;
            l = 77;
        }
        if(j == 55)
        {
            k = 42;
            l = 79;
        }
        if(j == 60)
        {
            k = 47;
            l = 81;
        }
        int i1 = 0;
        int j1 = 0;
        int k1 = (canvas.random.nextInt() >>> 1) % 46;
        int l1 = 10 + (canvas.random.nextInt() >>> 1) % 98;
        // The candidate point is (k1, l1) with k1 in 0..45 and l1 in 10..107. It is kept only if
        // it falls inside the wall's slanted outline. For example, with j 25, k1 20 and l1 40 it
        // passes: 36 > 27, k1 >= 8, 200 < 240. So a pixel lands at (20, 164 + gap).
        if(10 - k1 < l1 - 10 && (k + (k1 * 100) / 100 > (l1 * l) / 100 || l1 < j + 10) && (l1 <= j + 10 || k1 >= 8) && k1 * 10 < l1 * 6 && 46 - k1 > l1 - 80)
        {
            g1.setColor(200, 200, 200);
            if(flag)
            {
                // 6 - j + j is always 6 and 46 - j/2 + j/2 is always 46. The two grey lines are
                // the wall's front edge and a copy one pixel inward, mirrored about x 176 when
                // flag is set.
                int i2 = (198 - j) + scrollOffset;
                int k2 = 176 - (46 - (j / 2) + j / 2);
                g1.drawLine(176 - (6 - j + j), i2, k2, (128 - (j / 2)) + scrollOffset);
                int j2 = (198 - j) + scrollOffset;
                int l2 = 176 - ((46 - (j / 2) + (j / 2)) - 1);
                g1.drawLine(176 - ((6 - j + j) - 1), j2, l2, (128 - (j / 2)) + scrollOffset);
            } else
            {
                int j2 = (198 - j) + scrollOffset;
                int l2 = 46 - (j / 2) + (j / 2);
                g1.drawLine(6 - j + j, j2, l2, (128 - (j / 2)) + scrollOffset);
                int k3 = (198 - j) + scrollOffset;
                int i3 = (46 - (j / 2) + (j / 2)) - 1;
                g1.drawLine((6 - j + j) - 1, k3, i3, (128 - (j / 2)) + scrollOffset);
            }
            g1.setColor(i);
            if(flag)
            {
                int j2 = (208 - l1) + scrollOffset;
                g1.drawLine(176 - k1, j2, 176 - k1, (208 - l1) + scrollOffset);
            } else
            {
                int j2 = (208 - l1) + scrollOffset;
                g1.drawLine(k1, j2, k1, (208 - l1) + scrollOffset);
            }
        }
    }

    public final void drawFace(Graphics g1, int i)
    {
        // The first polygon reuses index 4 from the border later: the inner fill keeps (6, 200 +
        // gap) as its fifth vertex, because only indices 0 to 3 are rewritten.
        int ai[] = new int[5];
        int ai1[] = new int[5];
        ai[4] = 6;
        ai[3] = 6;
        ai[2] = 170;
        ai[1] = 128;
        ai[0] = 48;
        ai1[4] = 200 + scrollOffset;
        ai1[3] = 200 + scrollOffset;
        ai1[2] = 200 + scrollOffset;
        ai1[1] = 126 + scrollOffset;
        ai1[0] = 126 + scrollOffset;
        // An orange border trapezoid is filled first, then a slightly smaller one in colour i
        // inside it. The white markings are drawn last so they stay on top.
        g1.setColor(0xd77f06);
        canvas.fillPolygonShape(g1, ai, ai1);
        ai[3] = 10;
        ai[2] = 166;
        ai[1] = 126;
        ai[0] = 50;
        ai1[3] = 198 + scrollOffset;
        ai1[2] = 198 + scrollOffset;
        ai1[1] = 128 + scrollOffset;
        ai1[0] = 128 + scrollOffset;
        g1.setColor(i);
        canvas.fillPolygonShape(g1, ai, ai1);
        g1.setColor(255, 255, 255);
        g1.drawLine(10, 198 + scrollOffset, 50, 128 + scrollOffset);
        g1.drawLine(166, 198 + scrollOffset, 10, 198 + scrollOffset);
        g1.drawLine(166, 198 + scrollOffset, 126, 128 + scrollOffset);
        g1.drawLine(50, 128 + scrollOffset, 126, 128 + scrollOffset);
        // After the outline come the halfway line, the centre circle and the penalty boxes at each
        // end, all in perspective.
        g1.drawLine(32, 158 + scrollOffset, 144, 158 + scrollOffset);
        g1.drawArc(67, 149 + scrollOffset, 45, 18, 0, 360);
        g1.drawArc(82, 138 + scrollOffset, 15, 5, 180, 180);
        g1.drawArc(75, 178 + scrollOffset, 30, 10, 0, 180);
        g1.drawLine(146, 198 + scrollOffset, 139, 183 + scrollOffset);
        g1.drawLine(30, 198 + scrollOffset, 37, 183 + scrollOffset);
        g1.drawLine(139, 183 + scrollOffset, 37, 183 + scrollOffset);
        g1.drawLine(121, 198 + scrollOffset, 119, 192 + scrollOffset);
        g1.drawLine(55, 198 + scrollOffset, 57, 192 + scrollOffset);
        g1.drawLine(119, 192 + scrollOffset, 57, 192 + scrollOffset);
        g1.drawLine(118, 140 + scrollOffset, 112, 128 + scrollOffset);
        g1.drawLine(58, 140 + scrollOffset, 64, 128 + scrollOffset);
        g1.drawLine(58, 140 + scrollOffset, 118, 140 + scrollOffset);
        g1.drawLine(106, 133 + scrollOffset, 105, 128 + scrollOffset);
        g1.drawLine(70, 133 + scrollOffset, 71, 128 + scrollOffset);
        g1.drawLine(70, 133 + scrollOffset, 106, 133 + scrollOffset);
    }

    public final void drawDial(Graphics g1)
    {
        g1.setColor(255, 255, 255);
        int ai[] = new int[4];
        int ai1[] = new int[4];
        ai[0] = 0;
        ai1[0] = 198 + scrollOffset;
        ai[1] = 0;
        ai1[1] = 0;
        ai[2] = 176;
        ai1[2] = 0;
        ai[3] = 176;
        ai1[3] = 198 + scrollOffset;
        // With clockRunning false, the whole area goes black with a grey band of height 40 + gap
        // across the top. Otherwise it is filled with backgroundColour.
        if(!clockRunning)
        {
            g1.setColor(0xff000000);
            canvas.fillPolygonShape(g1, ai, ai1);
            ai[0] = 0;
            ai1[0] = 40 + scrollOffset;
            ai[1] = 0;
            ai1[1] = 0;
            ai[2] = 176;
            ai1[2] = 0;
            ai[3] = 176;
            ai1[3] = 40 + scrollOffset;
            g1.setColor(0xffaaaaaa);
            canvas.fillPolygonShape(g1, ai, ai1);
        } else
        {
            g1.setColor(backgroundColour);
            canvas.fillPolygonShape(g1, ai, ai1);
        }
        int k = 0;
        g1.setColor(100, 85, 55);
        // Pitch colour shifts from green towards red as the level rises
        int i = (homePossession + maxEvents) % 12;
        if(i > 9)
            i = 9;
        g1.setColor(i * 10, 180 - i * 10, 0);
        drawFace(g1, g1.getColor());
        g1.setColor(155, 155, 155);
        // j also advances inside the body, so the back wall gets a vertical line on every other
        // column from 49 to 127.
        for(int j = 1; j < 80; j++)
        {
            g1.setColor(150, 150, 150);
            g1.drawLine(j + 48, 126 + scrollOffset, 48 + j, (126 - pitchLeft) + scrollOffset);
            j++;
        }

        for(int l = 0; l < 3; l++)
        {
            g1.setColor(100 + l, 100 + l, 100 + l);
            if(goalScored)
                g1.setColor(190 + l, 190 + l, 190 + l);
            g1.drawLine(48 + l, (126 - pitchLeft + l) + scrollOffset, 128 - l, (126 - pitchLeft + l) + scrollOffset);
        }

        for(k = 0; k < 6; k++)
        {
            g1.setColor(100 - k, 100 - k, 100 - k);
            if(goalScored)
                g1.setColor(190 + k, 190 + k, 190 + k);
            g1.drawLine(48 + k, (126 - pitchLeft - k) + scrollOffset, 128 - k, (126 - pitchLeft - k) + scrollOffset);
        }

        // When this loop ends, k equals minuteLength, and the shading loop below relies on that value to
        // place its lines on the wall's outer edge.
        for(k = 0; k < minuteLength; k++)
        {
            g1.setColor(150, 150, 150);
            g1.drawLine(6 - k, 198 - k + scrollOffset, 46 - (k / 2), (128 - (k / 2)) + scrollOffset);
        }

        g1.setColor(0, 0, 200);
        g1.drawLine(6, 198 + scrollOffset, 46, 128 + scrollOffset);
        g1.drawLine(6, 197 + scrollOffset, 46, 127 + scrollOffset);
        g1.drawLine(48, 126 + scrollOffset, 128, 126 + scrollOffset);
        g1.drawLine(170, 198 + scrollOffset, 130, 128 + scrollOffset);
        g1.drawLine(170, 197 + scrollOffset, 130, 127 + scrollOffset);
        for(int j1 = 0; j1 < minuteLength; j1++)
        {
            g1.setColor(100 + j1, 100 + j1, 100 + j1);
            if(goalScored)
                g1.setColor(190 + j1, 190 + j1, 190 + j1);
            g1.drawLine(6 - k + j1, 198 - k + scrollOffset, 46 - (k / 2) + (j1 / 2), (128 - (k / 2)) + scrollOffset);
        }

        // Likewise k ends equal to pitchTop here, which the next loop uses to start its shading at the
        // right wall's outer edge.
        for(k = 0; k < pitchTop; k++)
        {
            g1.setColor(150, 155, 150);
            g1.drawLine(170 + k, 198 - k + scrollOffset, 130 + (k / 2), (128 - (k / 2)) + scrollOffset);
        }

        for(int i2 = 0; i2 < pitchTop; i2++)
        {
            g1.setColor(100 + i2, 100 + i2, 100 + i2);
            if(goalScored)
                g1.setColor(190 + i2, 190 + i2, 190 + i2);
            g1.drawLine(170 + k - i2, 198 - k + scrollOffset, 130 + (k / 2) - (i2 / 2), (128 - (k / 2)) + scrollOffset);
        }

        g1.setColor(255, 255, 255);
        // A small white frame, nine pixels wide, sits on the far line at the middle of the back
        // wall.
        g1.drawLine(84, 126 + scrollOffset, 93, 126 + scrollOffset);
        g1.drawLine(84, 126 + scrollOffset, 84, 128 + scrollOffset);
        g1.drawLine(93, 126 + scrollOffset, 93, 128 + scrollOffset);
    }

   /*
    * Draws a 176 by 208 match screen and prepares each match step's figures. paint fills the
    * background, always draws the kit-coloured name bars, then picks one view by scrollLine: the main
    * scene (0), the coloured event lists of both sides (1), possession, crowd and count statistics
    * (2), or the board (3). Except on the board view it adds the commentary panel, the score box, the
    * half and minute line and the wrapped message. advanceMatch takes an event type and parameter,
    * rebuilds both team slots and computes the chance and frameDelay values that paint later shows.
    */

    /**
     * Later layers overwrite earlier ones, so the drawing order sets what stays visible.
     */
    public final void paint(Graphics grx) {
        grx.setColor(0, 0, 64);
        grx.fillRect(0, 0, 176, 208);
        // When substitutionMade is set, one frame shows only the background and the flag is cleared, so
        // the next repaint draws in full.
        if (this.substitutionMade) {
            this.substitutionMade = false;
            return;
        }
        // Before kickoff (not active, zero minutes) the message line shows the home slot's motto.
        if (!this.homeScored && this.elapsed == 0) {
            this.scoreLine = this.teams[0].stadiumName;
        }

        // While confirming, only the board is drawn, with no bars, labels or score box.
        if (this.inTurn) {
            drawBoard(grx);
            return;
        }
        if (this.scrollLine == 0 && !this.inTurn) {
            // Any exception from paintScene is dropped, so the rest of the frame still draws.
            try {
                paintScene(grx);
            } catch (Exception ignored) {
            }

            this.eventText = "Main View";
        }

        if (this.scrollLine == 0 && !this.inTurn) {
            String speedName = canvas.getDifficultyName();
            String speedText = new StringBuffer().append("SPEED(Up & Down):").append(speedName).toString();
            grx.setFont(canvas.smallFont);
            // When clockRunning is false the speed line is drawn in light grey, and the colour is reset
            // to black afterwards.
            if (!this.clockRunning) {
                grx.setColor(200, 200, 200);
            }

            grx.drawString(speedText, 7, 76, Graphics.TOP | Graphics.LEFT);
            if (!this.clockRunning) {
                grx.setColor(0, 0, 0);
            }
        }

        // Home bar: the quadrilateral (0,0),(74,0),(74,21),(0,21) in the home kit colour.
        int homeColor = canvas.midlet.sound.clubs[this.homeClub].kitColour;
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
        int awayColor = canvas.midlet.sound.clubs[this.awayClub].kitColour;
        this.polyX[0] = 102;
        this.polyX[1] = 176;
        this.polyX[2] = 176;
        this.polyX[3] = 102;
        if (awayColor == homeColor) {
            // same kit colour: the away side switches to its second kit
            awayColor = canvas.midlet.sound.clubs[this.awayClub].awayKitColour;
            grx.setColor(awayColor);
            canvas.fillPolygonShape(grx, this.polyX, this.polyY);
            this.flipped = true;
        } else {
            // With distinct kits, enabled allows a single randomInt(2) draw into roll, so the away
            // side's kit choice stays the same across repaints.
            if (this.canSkip) {
                this.highlightedPlayer = this.randomInt(2);
                this.canSkip = false;
            }

            if (this.highlightedPlayer == 0) {
                grx.setColor(awayColor);
                canvas.fillPolygonShape(grx, this.polyX, this.polyY);
            } else if ((awayColor = canvas.midlet.sound.clubs[this.awayClub].awayKitColour) == homeColor) {
                awayColor = canvas.midlet.sound.clubs[this.awayClub].kitColour;
                grx.setColor(awayColor);
                canvas.fillPolygonShape(grx, this.polyX, this.polyY);
            } else {
                grx.setColor(awayColor);
                canvas.fillPolygonShape(grx, this.polyX, this.polyY);
                this.flipped = true;
            }
        }

        if (this.scrollLine != 3) {
            this.polyX[0] = 7;
            this.polyX[1] = 169;
            this.polyX[2] = 169;
            this.polyX[3] = 7;
            this.polyY[0] = 35;
            this.polyY[1] = 35;
            this.polyY[2] = 74;
            this.polyY[3] = 74;
            // The commentary panel at x 7 to 169, y 35 to 74 takes its colour from viewMode: 0
            // the home kit, 1 the away kit as drawn, 2 yellow, and anything else red.
            if (this.viewMode == 0) {
                grx.setColor(homeColor);
            } else if (this.viewMode == 1) {
                grx.setColor(awayColor);
            } else if (this.viewMode == 2) {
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

        if (this.scrollLine == 1 && !this.inTurn) {
            this.eventText = "Events";
            grx.setFont(canvas.smallFont);
            // Home events start at x 2 and y 79, and each drawn event moves the row down 12
            // pixels.
            int rowY = 79;
            int columnX = 2;
            int minute = -1;
            int eventValid = 1;
            // When both logs are empty, a single centred notice replaces the two columns.
            if (this.homeScorers.length() == 0 && this.awayScorers.length() == 0) {
                grx.setColor(16777215);
                canvas.drawTextAligned("No major match events yet", 0, 2, 94, 0, grx);
            } else {
                // each event: one character, a colour digit, the text up to '|', then the minute
                String events = this.homeScorers;

                // Side 0 walks homeScorers in the left column; the end of each pass resets row,
                // minute and validity and switches to awayScorers at x 90 for side 1.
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

                    events = this.awayScorers;
                    eventValid = 1;
                    rowY = 79;
                    columnX = 90;
                    minute = 0;
                }
            } //end away event list
        } else if (this.scrollLine == 2 && !this.inTurn) {
            this.eventText = "Match Stats";
            grx.setFont(canvas.boldFont);
            int barWidth;
            // The home bar is awayShare percent of 48 pixels, computed in integer steps. For
            // example, 37 gives 37*1000/100 = 370, then 370*48/1000 = 17. The fixed widths for 50,
            // 0 and 100 (24, 0, 48) equal the formula's results.
            if (this.awayShare == 50) {
                barWidth = 24;
            } else if (this.awayShare == 0) {
                barWidth = 0;
            } else if (this.awayShare == 100) {
                barWidth = 48;
            } else {
                barWidth = this.awayShare * 1000 / 100 * 48 / 1000;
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
            String possessionText = new StringBuffer().append(this.awayShare).append("/").append(100 - this.awayShare).toString();
            grx.drawString(possessionText, 133, 80, Graphics.TOP | Graphics.LEFT);
            grx.setFont(canvas.boldFont);
            // Fan happiness uses the same 48-pixel split without special cases, so 50 gives 24 and
            // 75 gives 36.
            int fanWidth = this.homeShare * 1000 / 100 * 48 / 1000;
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
            String fanText = new StringBuffer().append(this.homeShare).append("/").append(100 - this.homeShare).toString();
            grx.drawString(fanText, 133, 94, Graphics.TOP | Graphics.LEFT);
            grx.setColor(16777215);
            canvas.drawTextAligned("Shots on target", 0, 2, 107, 0, grx);
            // Home counts are drawn at x 10 and away counts at x 161 on each row; homeOnTarget and
            // homeCorners are shown as the home shots on and off target.
            grx.drawString(new StringBuffer().append("").append(this.homeOnTarget).toString(), 10, 107, Graphics.TOP | Graphics.LEFT);
            grx.drawString(new StringBuffer().append("").append(this.awayOnTarget).toString(), 161, 107, Graphics.TOP | Graphics.LEFT);
            canvas.drawTextAligned("Shots off target", 0, 2, 121, 0, grx);
            grx.drawString(new StringBuffer().append("").append(this.homeCorners).toString(), 10, 121, Graphics.TOP | Graphics.LEFT);
            grx.drawString(new StringBuffer().append("").append(this.awayCorners).toString(), 161, 121, Graphics.TOP | Graphics.LEFT);
            canvas.drawTextAligned("Fouls", 0, 2, 135, 0, grx);
            grx.drawString(new StringBuffer().append("").append(this.homeShots).toString(), 10, 135, Graphics.TOP | Graphics.LEFT);
            grx.drawString(new StringBuffer().append("").append(this.awayShots).toString(), 161, 135, Graphics.TOP | Graphics.LEFT);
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
        } else if (this.scrollLine == 3) {
            drawBoard(grx);
        }

        grx.setColor(24, 69, 135);
        if (this.scrollLine != 0 && this.scrollLine != 3) {
            this.canvas.game.drawTile(1, 0, 14, 15, grx, this.firstFrame);
        }

        if (this.scrollLine != 3) {
            // The frame at 0,1 is left out in vibrating; the frame at 1,0 appears only on the
            // events and stats views.
            if (!this.vibrating) {
                this.canvas.game.drawTile(0, 1, 14, 15, grx, this.firstFrame);
            }

            this.canvas.game.drawTile(0, 0, 14, 15, grx, this.firstFrame);
            grx.setFont(canvas.smallFont);
            this.centreX = 88;
            this.arrowColumn = 188;
            // The hint text is black while firstFrame is set and white otherwise.
            if (this.firstFrame) {
                grx.setColor(0, 0, 0);
            } else {
                grx.setColor(255, 255, 255);
            }

            grx.drawString(this.eventText, this.centreX - canvas.smallFont.stringWidth(this.eventText) / 2, this.arrowColumn - canvas.bottomOffset / 2 + 1, Graphics.TOP | Graphics.LEFT);
        }

        grx.setFont(canvas.smallFont);
        if (this.scrollLine == 0) {
            // colorMode is 1 only while the main view's labels are drawn, and is reset to 0 right
            // after.
            canvas.colorMode = 1;
        }

        // vibrating and exiting show only a centre notice. exiting reads elapsed and
        // autoPlay from game.settings, not this canvas, and treats 45 minutes outside the first
        // half as half time.
        if (this.vibrating) {
            canvas.drawLabels("", "", "Quick Match - Highlight Mode", grx);
        } else if (this.resultShown) {
            if (this.canvas.settings.elapsed == 45 && !this.canvas.settings.autoPlay) {
                canvas.drawLabels("", "", "Please Wait - Half Time", grx);
            } else {
                canvas.drawLabels("", "", "Please Wait - Tactical Change", grx);
            }
        } else {
            // On the board view, the ratings label is drawn first and the start, tactics or
            // continue labels follow in the same frame.
            if (this.scrollLine == 3) {
                canvas.drawLabels("", "", "<-Ratings   ", grx);
            }

            if (this.homeScored) {
                canvas.drawLabels("Tactics", "Quick", "", grx);
            } else if (this.awayScored) {
                canvas.drawLabels("", "Continue", "", grx);
            } else {
                canvas.drawLabels("Start", "Quick", "", grx);
            }
        }

        canvas.colorMode = 0;
        if (this.scrollLine != 3) {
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
            int homeTextColor = canvas.midlet.sound.clubs[this.homeClub].kitTextColour;
            grx.setColor(homeTextColor);
            grx.setFont(canvas.smallFont);
            String homeName = canvas.midlet.sound.clubs[this.homeClub].teamName;
            String awayName = canvas.midlet.sound.clubs[this.awayClub].teamName;
            // Names are centred on x 37 and x 139, the middles of the two bars.
            grx.drawString(homeName, 37 - canvas.smallFont.stringWidth(homeName) / 2, 6, Graphics.TOP | Graphics.LEFT);
            int awayTextColor;
            if (this.flipped) {
                awayTextColor = canvas.midlet.sound.clubs[this.awayClub].awayKitTextColour;
            } else {
                awayTextColor = canvas.midlet.sound.clubs[this.awayClub].kitTextColour;
            }

            grx.setColor(awayTextColor);
            grx.drawString(awayName, 139 - canvas.smallFont.stringWidth(awayName) / 2, 6, Graphics.TOP | Graphics.LEFT);
            // The home goals are centred 8 pixels left of x 88 (9 from ten goals up), the dash is
            // centred on 88, and the away goals 8 pixels right (7 from ten up).
            String score = "" + (teamCounts[0]);
            grx.setColor(0, 0, 0);
            if (teamCounts[0] < 10) {
                grx.drawString(score, 88 - (canvas.smallFont.stringWidth(score) / 2 + 8), 6, Graphics.TOP | Graphics.LEFT);
            } else {
                grx.drawString(score, 88 - (canvas.smallFont.stringWidth(score) / 2 + 9), 6, Graphics.TOP | Graphics.LEFT);
            }

            score = "-";
            grx.drawString(score, 88 - canvas.smallFont.stringWidth(score) / 2, 6, Graphics.TOP | Graphics.LEFT);
            score = "" + (teamCounts[1]);
            if (teamCounts[1] < 10) {
                grx.drawString(score, 88 - (canvas.smallFont.stringWidth(score) / 2 - 8), 6, Graphics.TOP | Graphics.LEFT);
            } else {
                grx.drawString(score, 88 - (canvas.smallFont.stringWidth(score) / 2 - 7), 6, Graphics.TOP | Graphics.LEFT);
            }

            // colour of match time
            if (this.scrollLine == 0) {
                grx.setColor(0, 0, 0);
            } else {
                grx.setColor(16777215);
            }

            grx.setFont(canvas.boldFont);
            // In the second half, the half-time text and the league-formatted chance follow in the
            // small font, placed after the measured width of the bold prefix.
            if (this.autoPlay) {
                grx.drawString(new StringBuffer().append("First Half: ").append(this.elapsed).append(" mins").toString(), 7, 23, Graphics.TOP | Graphics.LEFT);
            } else {
                String minutesText = new StringBuffer().append("").append(this.elapsed).append("mins").toString();
                grx.drawString(new StringBuffer().append("2nd:").append(minutesText).toString(), 2, 23, Graphics.TOP | Graphics.LEFT);
                grx.setFont(canvas.smallFont);
                grx.drawString(new StringBuffer().append(",  HT:").append(this.matchReport).append(", Att:").append(this.canvas.midlet.sound.formatMoney(this.eventIndex)).toString(), 2 + canvas.boldFont.stringWidth(new StringBuffer().append("2nd:").append(minutesText).toString()), 23, Graphics.TOP | Graphics.LEFT);
            }

            grx.setFont(canvas.smallFont);
            // The message colour follows viewMode like the panel, but uses the sides' text
            // colours and falls back to black.
            if (this.viewMode == 0) {
                grx.setColor(homeTextColor);
            } else if (this.viewMode == 1) {
                grx.setColor(awayTextColor);
            } else {
                grx.setColor(0);
            }

            canvas.drawWrappedText(this.scoreLine, 160, this.centreX, 37, 12, grx, 2);
        }
    }

    /**
     * The steps run in a fixed order. Weather, units and per-side capture and stats come before
     * rebuildLineup. Formations are chosen after that, and scores and stats are computed before
     * the last* snapshot copies them.
     */
    public final void advanceMatch(int type, int param) {
        this.ballOwner = type;
        this.homePossession = param;
        this.pickWeather();
        this.applyWeatherEffects();
        this.loadUnits();

        for (int side = 0; side < 2; ++side) {
            this.captureType(side);
            this.applyUnitStats(side);
            // Slot 0's injury counter moves by yellowCards[0]. A value of 4 always lowers it and 3
            // lowers it on half the draws; 0 always raises it and 1 raises it on half the draws.
            // This runs in each loop pass, so it happens twice per call with separate draws.
            if (this.yellowCards[0] != 4 && (this.yellowCards[0] != 3 || Math.abs(canvas.random.nextInt() % 2) != 0)) {
                if (this.yellowCards[0] == 0 || this.yellowCards[0] == 1 && Math.abs(canvas.random.nextInt() % 2) == 0) {
                    ++this.teams[0].injury;
                }
            } else {
                --this.teams[0].injury;
            }

            this.teams[side].rebuildLineup();
        }

        // Type -1 makes both slots choose a formation. Type 0 makes only the away slot choose,
        // with awayFouls 0, and type 1 only the home slot, with awayFouls 1. Other types choose none.
        if (type == -1) {
            this.teams[0].chooseFormation(true);
            this.teams[1].chooseFormation(true);
        } else if (type == 0) {
            this.teams[1].chooseFormation(true);
            this.awayFouls = 0;
        } else if (type == 1) {
            this.teams[0].chooseFormation(true);
            this.awayFouls = 1;
        }

        this.loadDeck(0);
        this.loadDeck(1);
        this.computeScores();
        this.computeStats(0);
        this.computeStats(1);

        // A side whose integer average of the first four counts exceeds 17 gets history counter 9
        // raised. For example, 18,18,17,17 gives 70/4 = 17, which does not count.
        for (int side = 0; side < 2; ++side) {
            int average = (this.cardPlayers[side][0] + this.cardPlayers[side][1] + this.cardPlayers[side][2] + this.cardPlayers[side][3]) / 4;
            if (average > 17) {
                ++this.teams[side].manager.attributeProgress[9];
            }
        }

        // Each side's captainId is copied along with the per-step values.
        for (int side = 0; side < 2; ++side) {
            this.formationTypes[side] = this.passes[side];
            this.formationIndices[side] = this.saves[side];
            this.defenceLevels[side] = this.yellowCards[side];
            this.attackLevels[side] = this.redCards[side];
            this.captains[side] = this.teams[side].captainId;
        }

        // chance starts at the home wage budget less randomInt(150)+50, then scales by away
        // difficulty: 2 gives 95%, 3 or 4 gives 90%, 5 gives 85%, and others leave it unchanged.
        // For example, a budget of 1000, a reduction of 100 and difficulty 3 give 900*9/10 = 810.
        this.eventIndex = this.teams[0].stadiumCapacity;
        int reduction = this.randomInt(150) + 50;
        this.eventIndex -= reduction;
        this.homeFouls = this.teams[1].standing;
        if (this.homeFouls == 2) {
            this.eventIndex = 19 * this.eventIndex / 20;
        } else if (this.homeFouls != 3 && this.homeFouls != 4) {
            if (this.homeFouls == 5) {
                this.eventIndex = 17 * this.eventIndex / 20;
            }
        } else {
            this.eventIndex = 9 * this.eventIndex / 10;
        }

        short homeDifficulty = this.teams[0].standing;
        // variation is 0 to 3, so frameDelay = 900 - (difficulty+variation)*75; difficulty 2 and
        // variation 1 give 675. A home difficulty of 2 or more also takes variation twentieths of
        // the wage budget off chance.
        int variation = Math.abs(canvas.random.nextInt() % 4);
        this.frameDelay = 900 - (this.homeFouls + variation) * 75;
        if (homeDifficulty >= 2) {
            this.eventIndex -= variation * (this.teams[0].stadiumCapacity / 20);
        }

        // totalScore adds chance before the cap to wageBudget is applied, so only the shown value
        // is capped.
        this.teams[0].totalAttendance += this.eventIndex;
        ++this.teams[0].homeGamesPlayed;
        if (this.eventIndex > this.teams[0].stadiumCapacity) {
            this.eventIndex = this.teams[0].stadiumCapacity;
        }

        // viewMode 0 makes the next repaint colour the panel and the message with the home
        // side.
        this.commentary[4] = this.teams[0].stadiumName;
        this.viewMode = 0;
    }

   /*
    * Drives a full-screen match screen: key presses move a row cursor and a four-entry menu, start
    * the match or simulate it instantly, and on confirmation hand the display back to the league
    * menu. Before play, computeScores turns both teams' formation types and indexes, defence and
    * attack levels, tactics, captains and line-up counts into per-row modifiers, then writes a
    * strength value into every line-up entry of stats. loadUnits must run first so that sides is
    * filled. passes must already hold each side's formation type via captureType, because
    * computeScores reads it but never sets it. The four scoring tables depend only on their
    * arguments; everything else works through the shared per-side arrays below.
    */

    private static final int SIDE_HOME = 0;

    private static final int SIDE_AWAY = 1;

    private static final int ROW_COUNT = 4;

    private static final int ROW_DEF = 0;

    private static final int ROW_MID = 1;

    private static final int ROW_FWD = 2;

    private static final int ROW_VAR = 3;

    /**
     * Every key is ignored once exiting or locked is set. Nothing in this method clears either
     * flag, so after the instant simulation or the exit request the screen no longer reacts to
     * keys.
     */
    public final void keyPressed(int keyCode) {
        if (!resultShown && !vibrating) {
            // right soft key
            if (keyCode == -7) {
                // Confirmed exit: serviceRepaints blocks until the leaving state has been painted,
                // and only then is the game stopped and the display switched to the menu in mode 4
                // with the league's current round.
                if (inTurn) {
                    awayScored = false;
                    inTurn = false;
                    substitutionMade = true;
                    repaint();
                    serviceRepaints();
                    canvas.stop();
                    canvas.settings.homeScored = false;
                    canvas.detailScreen.mode = 4;
                    canvas.detailScreen.teamIndex = canvas.midlet.sound.userClubIndex;
                    canvas.midlet.display.setCurrent(canvas.detailScreen);
                    return;
                }
                // A press before kickoff simulates the whole match at once: locked is set first so
                // that further keys are dropped, playMatch runs from minute 0, minute jumps to 90
                // and finishMatch closes it.
                if (matchMode == 1) {
                    if (!homeScored && elapsed == 0) {
                        vibrating = true;
                        homeScored = true;
                        scrollLine = 0;
                        repaint();
                        playMatch(elapsed, true);
                        elapsed = 90;
                        finishMatch();
                        return;
                    }
                    if (homeScored) {
                        vibrating = true;
                        scrollLine = 0;
                        repaint();
                        return;
                    }
                    // Reached only when the match was not simulated instantly and minute is past
                    // 0. scrollLine 3 selects the last menu entry, and inTurn arms the exit
                    // for the next right soft key press.
                    if (awayScored) {
                        scrollLine = 3;
                        canvas.settings.inTurn = true;
                        inTurn = true;
                        repaint();
                    }
                }
                return;
            }
            // left soft key
            if (keyCode == -6) {
                if (inTurn) {
                    return;
                }
                // After an instant simulation this sets exiting, which the guard at the top then
                // uses to drop every later key.
                if (homeScored) {
                    resultShown = true;
                    repaint();
                    serviceRepaints();
                    return;
                }
                // Before kickoff on matchMode 1, the left soft key starts live play instead of
                // simulating.
                if (elapsed == 0 && matchMode == 1) {
                    startMatch();
                }
                return;
            }
            switch (getGameAction(keyCode)) {
                case Canvas.UP:
                    if (vibrating) {
                        return;
                    }
                    // phase stays within 0 to 3, one value per ROW_ constant.
                    if (phase > 0) {
                        phase--;
                    } else {
                        phase = 0;
                    }
                    repaint();
                    serviceRepaints();
                    return;
                case Canvas.LEFT:
                    if (inTurn) {
                        return;
                    }
                    if (firstFrame) {
                        // scrollLine stays within 0 to 3; a press at the edge is consumed without a
                        // repaint.
                        if (scrollLine == 0) {
                            scrollLine = 0;
                            return;
                        }
                        firstFrame = true;
                        scrollLine--;
                        repaint();
                        return;
                    }
                    break;
                case Canvas.RIGHT:
                    if (inTurn) {
                        return;
                    }
                    if (firstFrame) {
                        if (scrollLine == 3) {
                            scrollLine = 3;
                            return;
                        }
                        firstFrame = true;
                        scrollLine++;
                        repaint();
                    }
                    break;
                case Canvas.DOWN:
                    if (vibrating) {
                        return;
                    }
                    if (phase < 3) {
                        phase++;
                    } else {
                        phase = 3;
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

    public final void loadUnits() {
        teams[SIDE_HOME] = canvas.midlet.sound.clubs[homeClub];
        teams[SIDE_AWAY] = canvas.midlet.sound.clubs[awayClub];
        teamNames[SIDE_HOME] = teams[SIDE_HOME].teamName;
        teamNames[SIDE_AWAY] = teams[SIDE_AWAY].teamName;
    }

    public final void captureType(int side) {
        passes[side] = teams[side].formationType;
    }

    /**
     * Copies the four row offsets for the side's formation index and then adds the modifier; e.g.
     * index 2 reads offsets 8 to 11, giving 0, 8, 15 and 8. A negative index skips both steps and
     * leaves goalScorers as they were (zero at first). yellowCards and phase must already hold
     * this side's levels, because applyTypeModifiers reads them.
     */
    public final void applyUnitStats(int side) {
        saves[side] = teams[side].style;
        if (saves[side] >= 0) {
            goalScorers[side][0] = zoneOffsets[saves[side] * 4];
            goalScorers[side][1] = zoneOffsets[saves[side] * 4 + 1];
            goalScorers[side][2] = zoneOffsets[saves[side] * 4 + 2];
            goalScorers[side][3] = zoneOffsets[saves[side] * 4 + 3];
            applyTypeModifiers(side);
        }
    }

    /**
     * Builds one modifier and adds it to rows 0 to 3. The side gets +15 when its type matches
     * lineupOrder, then a formation-specific bonus, then -3 for each failed hasStarterWith check.
     * Example: formation 6 with type 7 gives +15, defence level 2 adds +5, and two of three
     * starters missing subtract 6, so every row gains 14.
     */
    public final void applyTypeModifiers(int side) {
        int formation = saves[side];
        int slotValue = subMinutes[side][4];
        int modifier = 0;
        if (passes[side] == lineupOrder[formation]) {
            modifier += 15;
        }

        // Formations 6 and 1 skip this chain and instead get +5 when the defence level is below 3.
        if (formation != 6 && formation != 1) {
            if (formation == 4) {
                if (slotValue >= 75) {
                    modifier += 8;
                }
            } else if (formation == 7 || formation == 3) {
                if (slotValue >= 75) {
                    modifier += 5;
                }
            } else if (formation == 5) {
                // Formation 5 gains 5 when countCells(side, 1, 11) reaches 4 or more.
                if (countCells(side, 1, 11) >= 4) {
                    modifier += 5;
                }
            } else if (formation == 8) {
                if (teams[side].injury >= 65) {
                    modifier += 8;
                }
            } else if (formation == 2 && teams[side].injury <= 35) {
                modifier += 8;
            }

        } else if (yellowCards[side] < 3) {
            modifier += 5;
        }

        // each missing key starter lowers the bonus
        if (formation == 6) {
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

        if (formation == 1) {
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

        if (formation == 4) {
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

        if (formation == 5) {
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

        if (formation == 7) {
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

        if (formation == 8) {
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

        if (formation == 2) {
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

            // Formation 2 also gains 1 at attack level 0 or below and loses 3 at level 1 or above.
            if (redCards[side] < 1) {
                ++modifier;
            } else {
                modifier -= 3;
            }
        }

        if (formation == 3) {
            if (!teams[side].hasStarterWith(0, 2)) {
                modifier -= 3;
            }

            if (!teams[side].hasStarterWith(5, 0)) {
                modifier -= 3;
            }
        }

        if (formation == 0) {
            if (!teams[side].hasStarterWith(2, 4)) {
                modifier -= 3;
            }

            if (!teams[side].hasStarterWith(1, 1)) {
                modifier -= 3;
            }

            if (!teams[side].hasStarterWith(5, 1)) {
                modifier -= 3;
            }

            // This check on formation 0 costs 15 instead of 3.
            if (!teams[side].hasStarterWith(7, 0)) {
                modifier -= 15;
            }
        }

        if (formation == 9) {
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

        for (int k = 0; k < 4; ++k) {
            goalScorers[side][k] += modifier;
        }
    }

    public final void captureTier(int side) {
        redCards[side] = teams[side].gamesmanship;
    }

    /**
     * Maps defence level to the row 1 and row 2 bonuses: 0 gives -20/-10, 1 gives -10/-5, 3 gives
     * +10/+5 and 4 gives +20/+10. Any other level, including 2, leaves bonuses[side] untouched, so
     * earlier values stay. Rows 0 and 3 are never set here.
     */
    public final void setRankBonus(int side) {
        yellowCards[side] = teams[side].aggression;
        if (yellowCards[side] == 0) {
            cardMinutes[side][1] = -20;
            cardMinutes[side][2] = -10;
        } else if (yellowCards[side] == 1) {
            cardMinutes[side][1] = -10;
            cardMinutes[side][2] = -5;
        } else if (yellowCards[side] == 3) {
            cardMinutes[side][1] = 10;
            cardMinutes[side][2] = 5;
        } else if (yellowCards[side] == 4) {
            cardMinutes[side][1] = 20;
            cardMinutes[side][2] = 10;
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
     * Row 2 term from the type and the opponent's countCells(other, 2, 11). Combinations without a
     * case return 0, e.g. type 0 with fewer than 3, or type 2 with 5 or more.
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
     * Row 3 term from the type and the opponent's countCells(other, 1, 11). Examples: type 3 or 4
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
     * Order of work: base terms from the opponent's counts; then, per side, the attack tier, rank
     * bonus and formation offsets (the first two must come before the offsets because the modifier
     * reads them); rows summed into counts; team-wide tactic and captain terms; +10 for home;
     * per-entry strength from rating plus the entry's row term; fitness and trait passes;
     * difficulty scaling; and halving for short rows.
     */
    public final void computeScores() {
        // each side's scores depend on the opponent's line-up
        goalMinutes[SIDE_HOME][ROW_DEF] = baseTypeScore(passes[SIDE_HOME]);
        goalMinutes[SIDE_HOME][ROW_MID] = countBonus(passes[SIDE_HOME], countCells(SIDE_AWAY, 3, 11));
        goalMinutes[SIDE_HOME][ROW_FWD] = rowPenalty(passes[SIDE_HOME], countCells(SIDE_AWAY, 2, 11));
        goalMinutes[SIDE_HOME][ROW_VAR] = formationBonus(passes[SIDE_HOME], countCells(SIDE_AWAY, 1, 11));
        goalMinutes[SIDE_AWAY][ROW_DEF] = baseTypeScore(passes[SIDE_AWAY]);
        goalMinutes[SIDE_AWAY][ROW_MID] = countBonus(passes[SIDE_AWAY], countCells(SIDE_HOME, 3, 11));
        goalMinutes[SIDE_AWAY][ROW_FWD] = rowPenalty(passes[SIDE_AWAY], countCells(SIDE_HOME, 2, 11));
        goalMinutes[SIDE_AWAY][ROW_VAR] = formationBonus(passes[SIDE_AWAY], countCells(SIDE_HOME, 1, 11));

        for (int side = SIDE_HOME; side < 2; ++side) {
            captureTier(side);
            setRankBonus(side);
            applyUnitStats(side);

            // Plain assignment resets counts on every call, so the later += steps do not pile up
            // across repeated calls.
            for (int row = ROW_DEF; row < ROW_COUNT; ++row) {
                cardPlayers[side][row] = goalMinutes[side][row] + goalScorers[side][row] + cardMinutes[side][row];
            }
        }

        int charBonus = 0;

        int captainIdx;
        for (int side = SIDE_HOME; side < 2; ++side) {
            applyTactics(side);
            // Tactic option 9 adds 5 to every row of the side's own counts. Option 6 takes 10 off
            // every row of the opponent, but only when the opponent's difficulty is below 2.
            if (teams[side].manager.attributes[9]) {
                for (int row = ROW_DEF; row < ROW_COUNT; ++row) {
                    cardPlayers[side][row] += 5;
                }
            }

            captainIdx = otherSide(side);
            if (teams[captainIdx].standing < 2 && teams[side].manager.attributes[6]) {
                for (int b = ROW_DEF; b < ROW_COUNT; ++b) {
                    cardPlayers[captainIdx][b] -= 10;
                }
            }

            // Captain term, e.g. for the home captain: age 31 (+2), leadership 85 (+5), experience
            // 70 (+1), role 3 and not the best player (+0) add 8 to every row.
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
                    cardPlayers[side][row] += charBonus;
                }
            }
        }

        // home advantage
        for (int row = ROW_DEF; row < ROW_COUNT; ++row) {
            cardPlayers[SIDE_HOME][row] += 10;
        }

        int entry;
        // Each entry starts from its player's rating plus the row term picked by position code: 0
        // uses row 0, 1 to 3 row 1, 4 to 6 row 2 and 7 row 3, while other codes keep the bare
        // rating. Example: rating 60, code 5 and a row 2 term of 12 give 72.
        for (int side = SIDE_HOME; side < 2; ++side) {
            for (entry = 0; entry < squadSize; ++entry) {
                stats[side][entry][10] = teams[side].players[stats[side][entry][0]].level;
                if (stats[side][entry][9] == 0) {
                    stats[side][entry][10] += cardPlayers[side][ROW_DEF];
                } else if (stats[side][entry][9] == 1 || stats[side][entry][9] == 2 || stats[side][entry][9] == 3) {
                    stats[side][entry][10] += cardPlayers[side][ROW_MID];
                } else if (stats[side][entry][9] == 4 || stats[side][entry][9] == 5 || stats[side][entry][9] == 6) {
                    stats[side][entry][10] += cardPlayers[side][ROW_FWD];
                } else if (stats[side][entry][9] == 7) {
                    stats[side][entry][10] += cardPlayers[side][ROW_VAR];
                }
            }
        }

        // applyPositionPenalty and applyBonusPass adjust column 10 after the row terms, so the difficulty
        // scaling and halving below act on their results.
        applyPositionPenalty(SIDE_HOME);
        applyPositionPenalty(SIDE_AWAY);
        applyBonusPass();
        // For the side in ballOwner, difficulty 0 scales by 31/40 and difficulty 1 by 4/5, both
        // truncating; e.g. 80 becomes 62 or 64. Higher difficulties are left unscaled.
        if (ballOwner != -1) {
            if (teams[ballOwner].standing == 0) {
                for (entry = 0; entry < squadSize; ++entry) {
                    stats[ballOwner][entry][10] = stats[ballOwner][entry][10] * 31 / 40;
                }
            } else if (teams[ballOwner].standing == 1) {
                for (entry = 0; entry < squadSize; ++entry) {
                    stats[ballOwner][entry][10] = stats[ballOwner][entry][10] * 4 / 5;
                }

            }
        }

        // a row with fewer players than the formation needs is marked short
        for (int side = SIDE_HOME; side < 2; ++side) {
            // Example: type 1 reads template entries 3 to 5, that is 2, 4 and 4. If
            // countMatching(side, 2, 11) returns 3, then flags[side][1] is set.
            for (int row = 0; row < 3; ++row) {
                if (countMatching(side, row + 1, 11) < chanceWeights[teams[side].formationType * 3 + row]) {
                    teamFlags[side][row] = true;
                } else {
                    teamFlags[side][row] = false;
                }
            }
        }

        for (int side = SIDE_HOME; side < 2; ++side) {
            for (entry = 0; entry < squadSize; ++entry) {
                // Entries whose column 11 names a short row lose half their value, truncating,
                // e.g. 75 becomes 37. Column 11 holds rows 1 to 3 while flags stores them one
                // lower, and entries with 0 are exempt.
                if (stats[side][entry][11] > 0 && teamFlags[side][stats[side][entry][11] - 1]) {
                    stats[side][entry][10] /= 2;
                }
            }
        }

    }

    /**
     * Every entry whose player has at least one trait gets ratingModifier(first trait, current
     * strength) added. delta starts at 0, so with no such players nothing changes. The second loop
     * reuses the delta from the last such entry visited, which is on the away side if any away
     * player has traits.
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

        // the last delta is applied once more to every player with traits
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
    * Both squads are first copied into the per-side stats table by loadDeck. startMatch then starts a
    * low-priority worker thread that runs runRounds minute by minute and calls finishMatch at the
    * end. Each simulated minute, takePlayerTurn and runEnemyTurn draw random on-pitch rows and branch
    * on dice rolls into event handlers, which set scoreLine and call refresh. The UI thread sets
    * paused and exiting through hideNotify and showNotify, and the worker thread polls those flags
    * once a second between phases.
    */

    /**
     * Rows 0 to 10 take the starting eleven and rows 11 to 15 the five substitutes. Column 0 keeps
     * the index into sides[side].players, so every later player lookup goes through
     * players[stats[side][row][0]]. rebuildLineup runs first so that startingXI, shirtNumbers and
     * bench are current before they are copied.
     */
    public final void loadDeck(int side)
    {
        teams[side].rebuildLineup();
        int count = 0;
        for(int k = 0; k < 11; k++)
        {
            stats[side][k][0] = teams[side].startingXI[k];
            stats[side][k][1] = teams[side].shirtNumbers[k];
            // Starters and substitutes alike begin at 600 in column 2, the value that chooseTarget
            // compares when it looks for the weakest starter.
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
            // Bench rows get -1 in slot, group and column 3. A column 3 of -1 is what findCardSlot
            // accepts as an available substitute, while pickRandomSlot and countSlots only use
            // rows whose column 3 is 0.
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

            assignCardKinds(side);
        }
    }

    /**
     * Numbers the rows in each of formation slots 2, 5 and 7 separately, 1, 2, 3 and so on in row
     * order, and leaves 0 in column 12 for every other row. For example, if rows 3 and 6 hold slot
     * 2 and row 4 holds slot 5, they get 1, 2 and 1. The loops cover squadSize rows, so squadSize
     * must not exceed the row count of stats.
     */
    public final void assignCardKinds(int side)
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
    public final int findCardSlot(int slot, int side, boolean flag)
    {
        int position = stats[side][slot][9];
        int count = 0;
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
     * also be used. result[0] can be -1 when findCardSlot finds nobody.
     */
    public final int[] chooseTarget(int side, int slot)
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
            result[0] = findCardSlot(best, side, false);
        } else
        {
            result[0] = findCardSlot(slot, side, true);
            result[1] = slot;
        }
        return result;
    }

    /**
     * MIDP calls this when the canvas leaves the screen. The worker thread then stalls at its next
     * pause check. An auto-skipped match keeps running, and so does a deliberate switch away,
     * because exiting drives its own screen change.
     */
    protected final void hideNotify() {
        if (homeScored && !vibrating && !resultShown) {
            matchOver = true;
        }
    }

    /**
     * No serviceRepaints here: showNotify runs before this canvas is shown, and the emulator then
     * paints the screen being left (the tactics page), whose first paint would be used up.
     */
    protected final void showNotify() {
        if (homeScored && !vibrating) {
            matchOver = false;
            repaint();
        }
    }

    /**
     * active must be true before the thread starts, or hideNotify and showNotify ignore screen
     * changes.
     */
    public final void startMatch() {
        randomInt(3);
        homeScored = true;

        message = teams[0].stadiumName;

        matchOver = false;
        canvas.worker = new Thread() {
            public final void run() {
                runRounds();
                // After the last minute, the worker waits out any pause so that finishMatch posts
                // the result and repaints only while the match screen is shown.
                while (matchOver) {
                    try {
                        Thread.sleep(1000L);
                    } catch (Exception ignored) {
                    }
                }
                finishMatch();
                matchOver = false;
            }
        };
        // Priority 1 is Thread.MIN_PRIORITY, which keeps the UI thread responsive during the
        // simulation. Clearing game.worker afterwards does not stop the thread; only the reference
        // is dropped.
        canvas.worker.setPriority(1);
        canvas.worker.start();
        canvas.worker = null;
    }

    /**
     * Each pass of the outer loop is one simulated minute. The loop ends once minute reaches
     * halfEnd + stoppage. halfEnd starts at 45 and becomes 90 at half time.
     */
    public final void runRounds() {
        showPreMatchReport();
        scoreLine = getText(1);
        refresh(phase);
        int start = 0;
        int halfEnd = 45;
        // randomInt(5) + 1 sets how many minutes beyond halfEnd are played. For example, with
        // stoppage 3 the first-half loop runs while minute < 48.
        int stoppage = randomInt(5) + 1;
        int secondStoppage = randomInt(5) + 1;
        viewMode = 0;

        while (elapsed < halfEnd + stoppage) {
            // Polls once a second while paused. An interrupted sleep is ignored, and the flag is
            // simply checked again.
            while (this.matchOver) {
                try {
                    Thread.sleep(1000L);
                } catch (Exception ignored) {
                }
            }

            // An auto-skip hands the rest of the match to playMatch and returns at once. The
            // worker then goes straight to finishMatch.
            if (vibrating) {
                playMatch(elapsed, true);
                elapsed = 90;
                return;
            }

            // exiting is set at half time, further down in this loop. It switches the display to
            // the other canvas and polls every second until this canvas is current again, then
            // resumes the second half.
            if (resultShown) {
                canvas.game.menuMode = 3;
                canvas.game.teamIndex = canvas.midlet.sound.userClubIndex;
                canvas.game.dragging = true;
                this.repaint();
                canvas.midlet.display.setCurrent(canvas.game);

                while (this.resultShown) {
                    try {
                        Thread.sleep(1000L);
                        if (canvas.midlet.display.getCurrent() == this) {
                            resultShown = false;
                        }
                    } catch (Exception ignored) {
                    }
                }

                // Queued text is shown before the second-half opening line. minute is 45 here
                // right after half time because it was set to 44 and then incremented.
                if (lastScorer.compareTo("") != 0) {
                    advanceText();
                } else if (elapsed == 45) {
                    scoreLine = getText(2);
                    refresh(phase);
                }

                if (elapsed > 50 && elapsed % 5 == 0) {
                    if (ballOwner == 0) {
                        resolveTurn(1);
                    } else {
                        resolveTurn(0);
                    }
                }

                computeScores();
                computeStats(ballOwner);
                resultShown = false;
            }

            commentaryFull = false;

            // Minutes 44 and 89 announce added time through commentary[7]. Math.abs of nextInt() %
            // 3 is 0 to 2, so one of texts 3 to 5 is chosen.
            if (elapsed == 44) {
                commentary[7] = "" + stoppage;
                viewMode = 0;
                scoreLine = getText(3 + Math.abs(canvas.random.nextInt() % 3));
                refresh(phase);
            } else if (elapsed == 89) {
                commentary[7] = "" + secondStoppage;
                viewMode = 0;
                scoreLine = getText(3 + Math.abs(canvas.random.nextInt() % 3));
                refresh(phase);
            }

            // Runs at 20, 25, 30 and so on. Every such minute ends with a crowd change of half of
            // evaluateSide(0). On multiples of ten, tiered changes from attackerIndex and attackingSide
            // come first.
            if (elapsed % 5 == 0 && elapsed > 15) {
                if (elapsed % 10 == 0) {
                    int n;
                    // attackerIndex tiers: above 30 gives -3, 21 to 30 gives -2, and 11 to 20 gives -1.
                    // For example, attackerIndex 25 gives changeCrowdMood(-2). Above 30 with home level or
                    // ahead, the away team's on-pitch rows gain 10. At 10 or below with away level
                    // or ahead, the home team's rows gain 10.
                    if (attackerIndex > 30) {
                        if (teamCounts[0] >= teamCounts[1]) {
                            for (n = 0; n < squadSize; ++n) {
                                if (stats[1][n][3] == 0) {
                                    stats[1][n][2] += 10;
                                }
                            }
                        }

                        changeCrowdMood(-3);
                    } else if (attackerIndex <= 30 && attackerIndex > 20) {
                        changeCrowdMood(-2);
                    } else if (attackerIndex <= 20 && attackerIndex > 10) {
                        changeCrowdMood(-1);
                    } else if (teamCounts[1] >= teamCounts[0]) {
                        for (n = 0; n < squadSize; ++n) {
                            if (stats[0][n][3] == 0) {
                                stats[0][n][2] += 10;
                            }
                        }
                    }

                    // attackingSide uses the same tier bounds. Above 35 with home ahead, home rows
                    // lose 5 and away rows gain 10. At 10 or below with away ahead, home rows gain
                    // 10 and away rows lose 5. Only rows with column 3 of 0 change.
                    if (attackingSide > 35) {
                        changeCrowdMood(-3);
                        if (teamCounts[0] > teamCounts[1]) {
                            for (n = 0; n < squadSize; ++n) {
                                if (stats[0][n][3] == 0) {
                                    stats[0][n][2] -= 5;
                                }

                                if (stats[1][n][3] == 0) {
                                    stats[1][n][2] += 10;
                                }
                            }
                        }
                    } else if (attackingSide <= 35 && attackingSide > 25) {
                        changeCrowdMood(-2);
                    } else if (attackingSide <= 25 && attackingSide > 10) {
                        changeCrowdMood(-1);
                    } else if (teamCounts[1] > teamCounts[0]) {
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
                changeCrowdMood(evaluateSide(0) / 2);
            }

            // The match title is shown before each phase of the minute. commentaryFull is true only
            // while it is being refreshed. The pause checks between phases let a pause take effect
            // part way through a minute.
            scoreLine = message;
            commentaryFull = true;
            refresh(phase);
            commentaryFull = false;
            takePlayerTurn();

            while (this.matchOver) {
                try {
                    Thread.sleep(1000L);
                } catch (Exception ignored) {
                }
            }

            scoreLine = message;
            commentaryFull = true;
            refresh(phase);
            commentaryFull = false;
            runEnemyTurn();

            while (this.matchOver) {
                try {
                    Thread.sleep(1000L);
                } catch (Exception ignored) {
                }
            }

            scoreLine = message;
            commentaryFull = true;
            refresh(phase);

            while (this.matchOver) {
                try {
                    Thread.sleep(1000L);
                } catch (Exception ignored) {
                }
            }

            commentaryFull = false;
            // Minutes 3, 8, 13 and so on add a random comment.
            if (elapsed % 5 == 3) {
                addRandomComment();
            }

            commentaryFull = true;
            // Both counters go up once per minute. attackerIndex is reset at half time and by
            // runEnemyTurn, while attackingSide keeps counting.
            ++attackingSide;
            ++attackerIndex;
            // This is the last minute of the first half. For example, stoppage 2 makes it minute
            // 46. Stoppage is rolled again for the second half. minute is set to 44 so that the
            // increment below starts the second half at 45. exiting triggers the half-time screen
            // on the next pass.
            if (autoPlay && elapsed == halfEnd + stoppage - 1) {
                halfEnd = 90;
                stoppage = randomInt(5) + 1;
                commentaryFull = false;
                viewMode = 0;
                scoreLine = getText(6);
                autoPlay = false;
                // In months 11, 12 and 1, text 7 replaces text 6 before the refresh, so only the
                // winter text is shown, and the weather flags switch to winter.
                if (homePossession == 11 || homePossession == 12 || homePossession == 1) {
                    viewMode = 0;
                    scoreLine = getText(7);
                    clockRunning = false;
                    firstHalf = true;
                    kickOffPending = true;
                    halfTimeShown = true;
                }

                // Stored as "home-away", for example "1-0".
                matchReport = "" + teamCounts[0] + "-" + teamCounts[1];
                attackerIndex = 0;
                refresh(phase);
                elapsed = 44;
                resultShown = true;
            }
            elapsed++;
        }

    }

    /**
     * Writes the score into the league slot for the previous phase and records it for both clubs,
     * each from its own side, so the away club gets goals[1] first. It then applies each side's
     * turn, sends the mood messages and awards points.
     */
    public final void finishMatch() {
        viewMode = 0;
        scoreLine = getText(8);
        refresh(phase);
        int phase = canvas.midlet.sound.seasonWeek;
        canvas.midlet.sound.setFixtureGoals(phase - 1, homeClub, (byte) teamCounts[0], (byte) teamCounts[1]);
        canvas.midlet.sound.clubs[homeClub].recordMatch(teamCounts[0], teamCounts[1]);
        canvas.midlet.sound.clubs[awayClub].recordMatch(teamCounts[1], teamCounts[0]);
        canvas.midlet.sound.clubs[homeClub].manager.recordResult(teamCounts[0], teamCounts[1]);
        canvas.midlet.sound.clubs[awayClub].manager.recordResult(teamCounts[1], teamCounts[0]);

        applyResults(0);
        applyResults(1);
        homeScored = false;
        resultShown = false;
        awayScored = true;
        updateSideInfo(0);
        updateSideInfo(1);
        // A win adds 3 to trophies. A draw adds 1 to each club.
        if (teamCounts[0] > teamCounts[1]) {
            canvas.midlet.sound.clubs[homeClub].points += 3;
        } else if (teamCounts[1] > teamCounts[0]) {
            canvas.midlet.sound.clubs[awayClub].points += 3;
        } else {
            ++canvas.midlet.sound.clubs[homeClub].points;
            ++canvas.midlet.sound.clubs[awayClub].points;
        }
        // The day's results are in: league positions follow the new points.
        canvas.initSeason();

        canvas.confirmPending = true;
        // After an auto-skipped match the canvas waits for confirmation, with the result flagged
        // as pending and scrollLine set to 3.
        if (vibrating) {
            vibrating = false;
            inTurn = true;
            canvas.game.resultPending = true;
            scrollLine = 3;
        } else {
            vibrating = false;
        }

        this.repaint();
    }

    /**
     * Turns the side's evaluation into a message from its board or fans, picked at random, and
     * into a mood change. The message reaches the inbox only half the time, but the mood change
     * always applies.
     */
    public final void updateSideInfo(int side) {
        int mood = evaluateSide(side);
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

        int base = canvas.midlet.sound.buildNameTable(19);
        // The +5 offset shifts mood so that -5 reads the first entry of the table from base.
        canvas.midlet.sound.messageArgs[7] = canvas.midlet.sound.nameTable[base + mood + 5];
        canvas.midlet.sound.messageArgs[1] = sender;
        canvas.midlet.sound.messageArgs[0] = teamNames[other];
        String message = canvas.midlet.sound.getMessage(215);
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
     * Picks an acting side at random and rolls an outcome from its defence and attack levels.
     * Outcomes 1 to 7 draw a row from the other side, and the rest draw from the acting side.
     * Outcomes 1 to 4 become an attack when the drawn row is outside group 0. 8 or 9 always
     * injures. 10 and 11 need a non-zero group. Any other outcome, or no on-pitch row, does
     * nothing.
     */
    public final void takePlayerTurn() {
        int first = 0;
        int second = 0;
        int third = 0;
        int side = randomInt(2);
        int outcome = rollOutcome(teams[side].aggression, teams[side].gamesmanship);
        int other = otherSide(side);
        int slot;
        if (outcome >= 1 && outcome <= 7) {
            slot = pickRandomSlot(other, -1, -1);
        } else {
            slot = pickRandomSlot(side, -1, -1);
        }

        if (slot >= 0) {
            if (outcome >= 1 && outcome <= 4 && stats[other][slot][11] != 0) {
                performAttack(other, outcome, slot);
                return;
            }

            if (outcome >= 5 && outcome <= 7 && stats[side][slot][11] != 0 && stats[side][slot][11] != 1) {
                performRaid(other, outcome, slot);
                return;
            }

            if (outcome == 8 || outcome == 9) {
                injureUnit(side, slot, outcome);
                return;
            }

            if (outcome == 10 && stats[side][slot][11] != 0) {
                playAmbush(side, outcome, slot);
                return;
            }

            if (outcome == 11 && stats[side][slot][11] != 0) {
                resolveCard(side, outcome, slot);
            }
        }
    }

    /**
     * Chooses the opposing group from the acting row's slot: slots 1 to 3 face group 3, slots 4 to
     * 6 face group 2, and slot 7 faces group 1. It then plays one of three randomly chosen
     * sequences, each of which can end in a strike or in a card for the acting row.
     */
    public final void resolveCard(int side, int kind, int slot) {
        int other = otherSide(side);
        int first = 0;
        int group = 32;
        int target = 0;
        int last = 0;
        if (stats[side][slot][9] >= 1 && stats[side][slot][9] < 4) {
            group = 3;
        } else if (stats[side][slot][9] >= 4 && stats[side][slot][9] < 7) {
            group = 2;
        } else if (stats[side][slot][9] == 7) {
            group = 1;
        }
        int style = randomInt(3);

        // A target drawn from group 1 is discarded, so only groups 2 and 3 lead to an event.
        if((target = pickRandomSlot(other, group, -1)) != -1 && stats[other][target][11] == 1) {
            target = -1;
        }
        if(target >= 0)
        {
            commentary[1] = playerNames[side][slot];
            commentary[2] = playerNames[other][target];
            viewMode = side;
            // Each outcome has a one-in-three chance. 0 ends with text 11, 1 leads to a strike,
            // and 2 gives a card. A card adds 1 to column 7, takes 30 from column 2 and may
            // escalate through evolveCard.
            if(style == 0)
            {
                scoreLine = getText(9);
                refresh(phase);
                scoreLine = getText(10);
                refresh(phase);
                int outcome;
                if((outcome = randomInt(3)) == 0)
                {
                    scoreLine = getText(11);
                    refresh(phase);
                    return;
                }
                if(outcome == 1)
                {
                    scoreLine = getText(12);
                    refresh(phase);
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
                    scoreLine = getText(13 + quality);
                    refresh(phase + 1);
                    playStrike(side, slot, 1);
                    return;
                }
                if(outcome == 2)
                {
                    viewMode = 2;
                    scoreLine = getText(17);
                    stats[side][slot][7]++;
                    stats[side][slot][2] -= 30;
                    refresh(phase + 1);
                    evolveCard(side, slot);
                    return;
                }
            } else
            if(style == 1)
            {
                scoreLine = getText(18);
                refresh(phase);
                scoreLine = getText(19);
                refresh(phase);
                int outcome;
                // Rolls 0 to 5 (60%) end with text 11, roll 6 (10%) leads to a strike with texts
                // 21 to 24, and rolls 7 to 9 (30%) give a card.
                if((outcome = randomInt(10)) >= 0 && outcome < 6)
                {
                    scoreLine = getText(11);
                    refresh(phase);
                    return;
                }
                if(outcome == 6)
                {
                    scoreLine = getText(20);
                    refresh(phase);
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
                    scoreLine = getText(21 + quality);
                    refresh(phase + 1);
                    playStrike(side, slot, 2);
                    return;
                }
                viewMode = 2;
                scoreLine = getText(17);
                stats[side][slot][7]++;
                stats[side][slot][2] -= 30;
                refresh(phase + 1);
                evolveCard(side, slot);
                return;
            } else
            if(style == 2)
            {
                scoreLine = getText(25);
                refresh(phase);
                int outcome;
                // Only roll 0 (10%) has an effect here, a card shown with text 26. Every other
                // roll ends after text 25.
                if((outcome = randomInt(10)) == 0)
                {
                    viewMode = 2;
                    scoreLine = getText(26);
                    stats[side][slot][7]++;
                    stats[side][slot][2] -= 30;
                    refresh(phase + 1);
                    evolveCard(side, slot);
                    return;
                }
            }
        }
    }

    /**
     * Escalates only when the column 7 counter is exactly 2. The first card does nothing more, the
     * second calls captureUnit, and later ones do not trigger it again.
     */
    public final void evolveCard(int side, int slot)
    {
        if(stats[side][slot][7] == 2)
        {
            viewMode = 3;
            commentary[1] = playerNames[side][slot];
            scoreLine = getText(27);
            refresh(phase + 1);
            scoreLine = getText(28);
            refresh(phase + 1);
            captureUnit(side, slot, 1);
        }
    }

    public final void runEnemyTurn() {
        int first = 0;
        int second = 0;
        int third = 0;
        // phrase picks one of texts 29 to 31 for the announcement.
        int phrase = randomInt(3);
        int roll;
        // A roll of 0 or 1 also names the side that acts.
        if ((roll = randomInt(10)) == 0 || roll == 1) {
            int slot;
            // Roll 0 acts for side 0 and raises pressure by 2. Roll 1 acts for side 1 and lowers
            // it by 2. Rolls 2 and 4 tally for side 0, rolls 3 and 5 tally for side 1, and rolls 6
            // to 9 (40%) do nothing.
            if (roll == 0) {
                awayShare += 2;
            } else {
                awayShare -= 2;
            }

            if ((slot = pickRandomSlot(roll, -1, -1)) != -1) {
                String name = playerNames[roll][slot];
                if (roll == 0) {
                    // The end-of-minute increment turns -1 into 0, so a home action restarts the
                    // attackerIndex tiers from zero.
                    attackerIndex = -1;
                }

                int group;
                // Rows outside group 0 are announced first. A group 0 row goes straight to
                // attackCard without an announcement.
                if ((group = stats[roll][slot][11]) != 0) {
                    commentary[1] = name;
                    viewMode = roll;
                    scoreLine = getText(29 + phrase);
                    refresh(phase);
                }

                if (group == 0) {
                    attackCard(roll, slot);
                    return;
                }

                if (group == 1) {
                    playAttack(roll, slot);
                    return;
                }

                if (group == 2) {
                    playCounter(roll, slot);
                    return;
                }

                if (group == 3) {
                    playFlank(roll, slot);
                }
            }
        } else if (roll == 2 || roll == 4) {
            tallyScore(0);
            awayShare += 2;
        } else if (roll == 3 || roll == 5) {
            tallyScore(1);
            awayShare -= 2;
        }

    }

    /**
     * Compares the side's subMinutes[3] with the opponent's subMinutes[1]. On success, a
     * 1-in-10 roll adds to the first counter, otherwise a 1-in-2 roll adds to the second. Any
     * remaining case can still add a foul, with chance 1/(6 - defenceLevel). For example,
     * defenceLevel 4 gives randomInt(2), a one-in-two chance, and defenceLevel 0 never fouls.
     */
    public final void tallyScore(int side)
    {
        int other = otherSide(side);
        boolean flag;
        if((flag = rollSuccess(subMinutes[side][3], subMinutes[other][1], 1, 5, 5)) && randomInt(10) == 0)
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
                homeCorners++;
            else
                awayCorners++;
            return;
        }
        if(teams[side].aggression != 0 && randomInt(6 - teams[side].aggression) == 0)
        {
            if(side == 0)
                homeShots++;
            else
                awayShots++;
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
     * opponent's playFlank at a cost of 25, turn the play into choice 1 or 2, or go to a further
     * one-in-five contest. Choice 1 passes to a group 2 teammate, adds 25 and continues with
     * playCounter. Every other path ends with text 40.
     */
    public final void attackCard(int side, int slot)
    {
        int other = otherSide(side);
        int first = 0;
        int second = 0;
        int third = 0;
        int fourth = 0;
        int fifth = 0;
        int choice = randomInt(3);
        commentary[1] = playerNames[side][slot];
        if(choice == 0)
        {
            int reaction = randomInt(4);
            int target;
            // With no group 3 opponent, choice becomes 3, but the reaction roll below can still
            // replace it.
            if((target = pickRandomSlot(other, 3, -1)) < 0)
            {
                choice = 3;
            } else
            {
                commentary[2] = playerNames[other][target];
            }
            viewMode = side;
            scoreLine = getText(32);
            refresh(phase);
            if(reaction == 0)
            {
                viewMode = other;
                scoreLine = getText(33);
                refresh(phase);
                stats[side][slot][2] -= 25;
                playFlank(other, target);
            } else
            if(reaction == 1)
                choice = 1;
            else
            if(reaction == 2)
                choice = 2;
            else
            if(reaction == 3)
            {
                viewMode = side;
                scoreLine = getText(34);
                refresh(phase);
                int chance;
                if((chance = randomInt(5)) == 0)
                {
                    viewMode = other;
                    scoreLine = getText(35);
                    refresh(phase);
                    stats[side][slot][2] -= 25;
                    playFlank(other, target);
                } else
                {
                    viewMode = side;
                    scoreLine = getText(36);
                    refresh(phase);
                    choice = 2;
                }
            }
        }
        viewMode = side;
        if(choice == 1)
        {
            int partner;
            if((partner = pickRandomSlot(side, 2, -1)) >= 0)
            {
                commentary[2] = playerNames[side][partner];
                stats[side][slot][2] += 25;
                scoreLine = getText(37 + Math.abs(canvas.random.nextInt() % 3));
                refresh(phase);
                playCounter(side, partner);
                return;
            } else
            {
                scoreLine = getText(40);
                refresh(phase);
                return;
            }
        } else
        {
            scoreLine = getText(40);
            refresh(phase);
            return;
        }
    }

    /**
     * Collects on-pitch rows (column 3 of 0) other than exclude, limited to the given group unless
     * group is -1, and returns one at random, or -1 if none qualify. The buffer has squadSize
     * entries, so it cannot overflow. An exclude of -1 matches no row.
     */
    public final int pickRandomSlot(int side, int group, int exclude)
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
     * Counts on-pitch rows whose given column equals value, for example countSlots(side, 2, 11)
     * for group 2.
     */
    public final int countSlots(int side, int value, int column)
    {
        int count = 0;
        for(int n = 0; n < squadSize; n++)
            if(stats[side][n][column] == value && stats[side][n][3] == 0)
                count++;

        return count;
    }

   /*
    * Builds play-by-play text for a match between side 0 and side 1 as a chain of random plays.
    * playAttack opens a move. It can lead to playCounter and playFlank, which can hand the ball to
    * playStrike, and playStrike can score and then call announceScore. Each step picks a line with
    * getText, stores it in message, sets the name fields in messages and viewMode, and then calls
    * refresh. The per-player entries in stats, the goals array and lastScorerIndex are shared state
    * that every step updates as the chain runs.
    */

	/**
	 * The attacking side keeps the ball on actions 1 and 2, loses it on action 0 and ends the move
	 * on action 3. Each outcome prints its own line before any follow-up call.
	 */
	public final void playAttack(int attacker, int unit) {
		int defender = this.otherSide(attacker);
		int y = 0;
		int x = 0;
		int idx1 = 0;
		int idx2 = 0;
		int action = this.randomInt(4);
		this.commentary[1] = this.playerNames[attacker][unit];
		// Turnover: a group-3 player of the defending side takes the ball, and the move goes on as
		// a flank for that side.
		if (action == 0) {
			idx2 = this.randomInt(2);
			int teamMate;
			if ((teamMate = this.pickRandomSlot(defender, 3, -1)) >= 0) {
				this.commentary[2] = this.playerNames[defender][teamMate];
				// The player who lost the ball drops 25 on entry 2. Action 3 applies the same
				// penalty.
				this.stats[attacker][unit][2] -= 25;
				this.viewMode = defender;
				this.scoreLine = this.getText(41 + Math.abs(this.canvas.random.nextInt() % 2));
				this.refresh(this.phase);
				this.playFlank(defender, teamMate);
				return;
			}

			this.viewMode = attacker;
			this.scoreLine = this.getText(43);
			this.refresh(this.phase);
		} else if (action == 1) {
			int teamMate;
			// Pass to a group-2 teammate, who gains 25 on the passer's entry and then carries a
			// counter; with no such teammate the move ends on text 47.
			if ((teamMate = this.pickRandomSlot(attacker, 2, -1)) >= 0) {
				this.stats[attacker][unit][2] += 25;
				idx1 = this.randomInt(5);
				this.commentary[2] = this.playerNames[attacker][teamMate];
				this.viewMode = attacker;
				// When idx1 is 2, 3 or 4, the choice falls through to text 46.
				if (idx1 == 0) {
					this.scoreLine = this.getText(44);
				} else if (idx1 == 1) {
					this.scoreLine = this.getText(45);
				} else {
					this.scoreLine = this.getText(46);
				}

				this.refresh(this.phase);
				this.playCounter(attacker, teamMate);
				return;
			}

			this.viewMode = attacker;
			this.scoreLine = this.getText(47);
			this.refresh(this.phase);
		} else if (action == 2) {
			idx2 = this.randomInt(2);
			int teamMate;
			// The defending player found here only gates the branch; the same unit then plays the
			// counter itself.
			if ((teamMate = this.pickRandomSlot(defender, 3, -1)) >= 0) {
				this.viewMode = attacker;
				this.commentary[0] = this.teams[defender].teamName;
				this.scoreLine = this.getText(48 + idx2);
				this.refresh(this.phase);
				this.playCounter(attacker, unit);
				return;
			}

			this.viewMode = attacker;
			this.scoreLine = this.getText(50);
			this.refresh(this.phase);
		} else {
			this.viewMode = attacker;
			this.stats[attacker][unit][2] -= 25;
			idx1 = this.randomInt(5);
			if (idx1 == 0) {
				this.scoreLine = this.getText(51);
			} else if (idx1 == 1) {
				this.scoreLine = this.getText(52);
			} else {
				this.scoreLine = this.getText(53);
			}

			this.refresh(this.phase);
		}

	}

	/**
	 * Kind 0 and kind 2 can lead to a flank, and kind 1 passes on and recurses with another
	 * counter. Every level must win its own rollSuccess to go deeper, so a long chain needs
	 * repeated success.
	 */
	public final void playCounter(int attacker, int idx) {
		int defender = this.otherSide(attacker);
		int y = 0;
		int x = 0;
		int x1 = 0;
		int x2 = 0;
		int idx1 = 0;
		int idx2 = 0;
		// Chooses the kind of play: 0, 1 or 2. The same value later chooses the success branch.
		int team = this.randomInt(3);
		idx1 = this.randomInt(5);
		this.commentary[0] = this.teams[defender].teamName;
		this.commentary[1] = this.playerNames[attacker][idx];
		this.viewMode = attacker;
		if (team == 0) {
			if (idx1 == 0) {
				this.scoreLine = this.getText(54);
			} else if (idx1 == 1) {
				this.scoreLine = this.getText(55);
			} else {
				this.scoreLine = this.getText(56);
			}

			this.refresh(this.phase);
			// Kind 0 drops the credited set-up player before the roll, so a later goal from this
			// move gives no assist bonus.
			this.lastScorerIndex[attacker] = -1;
		} else if (team == 1) {
			this.scoreLine = this.getText(57 + Math.abs(this.canvas.random.nextInt() % 3));
			this.refresh(this.phase);
		} else {
			this.scoreLine = this.getText(60 + Math.abs(this.canvas.random.nextInt() % 3));
			this.refresh(this.phase);
		}

		// Pits the carrier's entry 10 against the defender's subMinutes entry 2 with gate 1.
		// Each side's difficulty scales its own value inside rollSuccess.
		boolean success = this.rollSuccess(this.stats[attacker][idx][10], this.subMinutes[defender][2], 1, this.teams[attacker].standing, this.teams[defender].standing);
		idx1 = this.randomInt(5);
		int preferred;
		if (!success) {
			this.viewMode = defender;
			// Only kind 2 has a varied failure: text 63, text 66, a recovery by an attacking
			// group-3 player, or text 70. Kinds 0 and 1 take one of 63 to 65.
			if (team != 0 && team != 1) {
				if (idx1 == 0) {
					this.scoreLine = this.getText(63);
				} else if (idx1 == 1) {
					this.scoreLine = this.getText(66);
				} else {
					idx2 = this.randomInt(2);
					if (idx2 == 0) {
						int teamMate;
						if ((teamMate = this.pickRandomSlot(attacker, 3, -1)) >= 0) {
							this.commentary[2] = this.playerNames[attacker][teamMate];
							this.viewMode = attacker;
							x2 = this.randomInt(3);
							this.scoreLine = this.getText(67 + Math.abs(this.canvas.random.nextInt() % 3));
						}
					} else {
						this.scoreLine = this.getText(70);
					}
				}

				this.refresh(this.phase);
				this.lastScorerIndex[attacker] = -1;
			} else {
				this.viewMode = attacker;
				this.scoreLine = this.getText(63 + Math.abs(this.canvas.random.nextInt() % 3));
				this.refresh(this.phase);
				this.lastScorerIndex[attacker] = -1;
			}

		} else {
			// On success the attacking side keeps the ball in all three kinds.
			this.viewMode = attacker;
			if (team == 0) {
				// Kind 0 goes on only if the defending side has a group-2 player to name. The
				// flank is then played by the same carrier.
				if ((preferred = this.pickRandomSlot(defender, 2, -1)) >= 0) {
					this.stats[attacker][idx][2] += 25;
					this.commentary[2] = this.playerNames[defender][preferred];
					if (idx1 == 0) {
						this.scoreLine = this.getText(71);
					} else if (idx1 == 1) {
						this.scoreLine = this.getText(72);
					} else {
						this.scoreLine = this.getText(73);
					}

					this.refresh(this.phase);
					this.playFlank(attacker, idx);
				} else {
					this.scoreLine = this.getText(74);
					this.lastScorerIndex[attacker] = -1;
					this.refresh(this.phase);
				}
			} else if (team == 1) {
				// The pass excludes the current carrier, and the passer is recorded in lastScorerIndex
				// so a later goal can credit it.
				preferred = this.pickRandomSlot(attacker, 2, idx);
				this.commentary[2] = this.playerNames[attacker][preferred];
				this.stats[attacker][idx][2] += 25;
				this.scoreLine = this.getText(75 + Math.abs(this.canvas.random.nextInt() % 3));
				this.refresh(this.phase);
				this.lastScorerIndex[attacker] = idx;
				this.playCounter(attacker, preferred);
			} else {
				int teamMate;
				// Kind 2 passes to a group-3 teammate and goes straight to a flank. With no such
				// teammate the move ends on text 74.
				if ((teamMate = this.pickRandomSlot(attacker, 3, -1)) >= 0) {
					this.commentary[2] = this.playerNames[attacker][teamMate];
					this.stats[attacker][idx][2] += 25;
					this.scoreLine = this.getText(79 + Math.abs(this.canvas.random.nextInt() % 3));
					this.refresh(this.phase);
					this.lastScorerIndex[attacker] = idx;
					this.playFlank(attacker, teamMate);
				} else {
					this.scoreLine = this.getText(74);
					this.refresh(this.phase);
				}
			}

		}
	}

	// Weighted draw of stat1 against stat2 * gate; a roll past both ranges is redrawn, at most four times.
	public final boolean rollSuccess(int stat1, int stat2, int gate, int bias1, int bias2) {
		// Difficulty 0, 1 and 2 scale a value by 3/2, 5/4 and 7/6, using integer division, and
		// other values leave it as it is. For example, stat1 of 10 at difficulty 0 becomes 15.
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
	 * The outcome rests on two things: the roll against the defender's subMinutes entry 1, and
	 * idx1, drawn before the roll. With a success, a nonzero idx1 lets the carrier shoot. A zero
	 * idx1 means a cross to a group-3 teammate.
	 */
	public final void playFlank(int attacker, int idx) {
		int defender = this.otherSide(attacker);
		this.commentary[0] = this.teams[defender].teamName;
		this.commentary[1] = this.playerNames[attacker][idx];
		int y = 0;
		int x = 0;
		int x1 = 0;
		int x2 = 0;
		int idx1 = 0;
		// Two draws in three take texts 83 to 85 and keep the credited set-up player. A zero takes
		// texts 86 to 88 and clears it.
		idx1 = this.randomInt(3);
		this.viewMode = attacker;
		if (idx1 != 0) {
			this.scoreLine = this.getText(83 + Math.abs(this.canvas.random.nextInt() % 3));
			this.refresh(this.phase);
		} else {
			this.scoreLine = this.getText(86 + Math.abs(this.canvas.random.nextInt() % 3));
			this.refresh(this.phase);
			this.lastScorerIndex[attacker] = -1;
		}

		boolean redirected = this.rollSuccess(this.stats[attacker][idx][10], this.subMinutes[defender][1], 1, this.teams[attacker].standing, this.teams[defender].standing);
		// The defending group-1 player is picked after the roll. If none exists, the roll result
		// is ignored and the move ends on text 89.
		int teamMate = this.pickRandomSlot(defender, 1, -1);
		if (teamMate == -1) {
			this.viewMode = defender;
			this.scoreLine = this.getText(89);
			this.lastScorerIndex[attacker] = -1;
			this.refresh(this.phase);
		} else if (!redirected) {
			this.viewMode = defender;
			this.commentary[2] = this.playerNames[defender][teamMate];
			// A defending block with nonzero idx1 adds 95 to the blocker's entry 2 and increments
			// its entry 6. The zero case only prints a line.
			if (idx1 != 0) {
				this.scoreLine = this.getText(90 + Math.abs(this.canvas.random.nextInt() % 3));
				this.stats[defender][teamMate][2] += 95;
				this.stats[defender][teamMate][6]++;
				this.refresh(this.phase);
				this.lastScorerIndex[attacker] = -1;
			} else {
				this.scoreLine = this.getText(93 + Math.abs(this.canvas.random.nextInt() % 3));
				this.refresh(this.phase);
				this.lastScorerIndex[attacker] = -1;
			}

		} else {
			// Both success paths record the flank player in lastScorerIndex before playStrike. If the
			// cross path leads to a goal by the teammate, the flank player gets the assist credit.
			this.viewMode = attacker;
			this.commentary[2] = this.playerNames[defender][teamMate];
			if (idx1 != 0) {
				this.scoreLine = this.getText(96 + Math.abs(this.canvas.random.nextInt() % 3));
				this.refresh(this.phase);
				this.lastScorerIndex[attacker] = idx;
				this.playStrike(attacker, idx, -1);
			} else {
				int teamMate2;
				// The cross target must be a group-3 teammate other than the carrier. Only a
				// successful cross gives the carrier +75.
				if ((teamMate2 = this.pickRandomSlot(attacker, 3, idx)) < 0) {
					this.scoreLine = this.getText(99);
					this.lastScorerIndex[attacker] = -1;
					this.refresh(this.phase);
				} else {
					this.commentary[2] = this.playerNames[attacker][teamMate2];
					this.stats[attacker][idx][2] += 75;
					this.scoreLine = this.getText(100 + Math.abs(this.canvas.random.nextInt() % 3));
					this.lastScorerIndex[attacker] = idx;
					this.refresh(this.phase);
					this.playStrike(attacker, teamMate2, -1);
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
	public final void playStrike(int attacker, int idx, int strikeType) {
		int y = 0;
		int defender;
		// Every strike moves crowd mood toward the shooting side: +1 for side 0 and -1 for side 1.
		// A side-0 strike also resets attackingSide and attackerIndex.
		if (attacker == 0) {
			this.attackingSide = 0;
			defender = 1;
			this.changeCrowdMood(1);
			this.attackerIndex = 0;
		} else {
			this.changeCrowdMood(-1);
			defender = 0;
		}

		this.commentary[1] = this.playerNames[attacker][idx];
		int x = 0;
		int x1 = 0;
		int x2 = 0;
		int x3 = 0;
		int hasSupport = 0;
		int idx1 = 0;
		idx1 = this.randomInt(5);
		this.viewMode = attacker;
		if (strikeType == -1) {
			this.scoreLine = this.getText(103 + Math.abs(this.canvas.random.nextInt() % 5));
			this.refresh(this.phase + 1);
		}

		boolean scored;
		if (strikeType == 2) {
			scored = this.rollSuccess(this.stats[attacker][idx][10], this.subMinutes[defender][0], 1, this.teams[attacker].standing, this.teams[defender].standing);
		} else {
			scored = this.rollSuccess(this.stats[attacker][idx][10], this.subMinutes[defender][0], 6, this.teams[attacker].standing, this.teams[defender].standing);
		}

		// Appends ",4", the fitted name, " - m/p", "|" and elapsed to the side's log string,
		// but only for a missed type-2 strike. The shooter then loses 120.
		if (!scored) {
			this.viewMode = defender;
			if (strikeType == 2) {
				if (attacker == 0) {
					this.homeScorers = this.homeScorers + ",4" + this.canvas.fitPrefixToWidth(45, this.teams[attacker].players[this.stats[attacker][idx][0]].lastName) + " - m/p" + "|" + this.elapsed;
				} else {
					this.awayScorers = this.awayScorers + ",4" + this.canvas.fitPrefixToWidth(45, this.teams[attacker].players[this.stats[attacker][idx][0]].lastName) + " - m/p" + "|" + this.elapsed;
				}

				this.stats[attacker][idx][2] -= 120;
			}

			// Four miss outcomes. Draws 0 to 2 count as on target, and 3 counts as off target,
			// each for the shooter's side.
			idx1 = this.randomInt(4);
			// The group-0 defender named in every miss line. On a type-2 strike it gains an extra
			// 40 here, on top of the 40 in branches 0 to 2.
			int targetIdx = this.pickRandomSlot(defender, 0, -1);
			if (strikeType == 2) {
				this.stats[defender][targetIdx][2] += 40;
			}

			this.commentary[2] = this.playerNames[defender][targetIdx];
			int action;
			if (idx1 == 0) {
				if (attacker == 0) {
					++this.homeOnTarget;
				} else {
					++this.awayOnTarget;
				}

				action = Math.abs(this.canvas.random.nextInt() % 2);
				if (action == 0) {
					this.scoreLine = this.getText(302);
				} else {
					this.scoreLine = this.getText(108);
				}

				this.stats[attacker][idx][2] += 10;
				this.stats[defender][targetIdx][2] += 40;
				this.refresh(this.phase);
			} else if (idx1 == 1) {
				if (attacker == 0) {
					++this.homeOnTarget;
				} else {
					++this.awayOnTarget;
				}

				this.stats[attacker][idx][2] += 10;
				action = Math.abs(this.canvas.random.nextInt() % 2);
				if (action == 0) {
					this.scoreLine = this.getText(303);
				} else {
					this.scoreLine = this.getText(109);
				}

				this.stats[defender][targetIdx][2] += 40;
				this.refresh(this.phase);
				if ((action = this.pickRandomSlot(attacker, 2, -1)) < 0) {
					this.viewMode = attacker;
					this.scoreLine = this.getText(110);
					this.refresh(this.phase);
				}

				this.lastScorerIndex[attacker] = action;
				this.performScout(attacker, action, -1);
			} else if (idx1 == 2) {
				if (attacker == 0) {
					++this.homeOnTarget;
				} else {
					++this.awayOnTarget;
				}

				action = Math.abs(this.canvas.random.nextInt() % 2);
				if (action == 0) {
					this.scoreLine = this.getText(304);
				} else {
					this.scoreLine = this.getText(111);
				}

				this.stats[defender][targetIdx][2] += 40;
				this.stats[attacker][idx][2] -= 10;
				this.lastScorerIndex[attacker] = idx;
				this.refresh(this.phase);
				action = this.randomInt(2);
				int obstacleIdx;
				if (action == 0) {
					if ((obstacleIdx = this.pickRandomSlot(attacker, 3, -1)) >= 0) {
						this.viewMode = attacker;
						this.commentary[2] = this.playerNames[attacker][obstacleIdx];
						this.scoreLine = this.getText(113);
						this.refresh(this.phase);
						this.playStrike(attacker, obstacleIdx, -1);
					} else {
						this.scoreLine = this.getText(112);
						this.refresh(this.phase);
					}
				} else {
					this.viewMode = defender;
					obstacleIdx = this.pickRandomSlot(defender, 1, -1);
					this.stats[attacker][idx][2] -= 10;
					if (obstacleIdx < 0) {
						this.scoreLine = this.getText(112);
						this.refresh(this.phase);
					} else {
						this.commentary[2] = this.playerNames[defender][obstacleIdx];
						this.scoreLine = this.getText(114);
						this.stats[defender][obstacleIdx][2] += 40;
						this.refresh(this.phase);
					}
				}
			} else if (idx1 == 3) {
				if (attacker == 0) {
					++this.homeCorners;
				} else {
					++this.awayCorners;
				}

				this.stats[attacker][idx][2] -= 20;
				action = this.randomInt(10);
				this.viewMode = attacker;
				if (action == 0) {
					this.scoreLine = this.getText(115);
				} else if (action == 1) {
					this.scoreLine = this.getText(116);
				} else if (action != 2 && action != 3) {
					if (action != 4 && action != 5 && action != 6) {
						if (action == 7 || action == 8 || action == 9) {
							this.scoreLine = this.getText(119);
						}
					} else {
						this.scoreLine = this.getText(118);
					}
				} else {
					this.scoreLine = this.getText(117);
				}

				this.refresh(this.phase);
			}

		} else {
			// Goal: appends ",1", the fitted name and "|" plus elapsed to the scorer's log
			// string. A type-2 strike fits the name to a smaller width so that " - pen" fits after
			// it.
			this.viewMode = attacker;
			if (attacker == 0) {
				++this.homeOnTarget;
				if (strikeType != 2) {
					this.homeScorers = this.homeScorers + ",1" + this.canvas.fitPrefixToWidth(49, this.teams[attacker].players[this.stats[attacker][idx][0]].lastName) + "|" + this.elapsed;
				} else {
					this.homeScorers = this.homeScorers + ",1" + this.canvas.fitPrefixToWidth(43, this.teams[attacker].players[this.stats[attacker][idx][0]].lastName) + " - pen" + "|" + this.elapsed;
				}
			} else {
				++this.awayOnTarget;
				if (strikeType != 2) {
					this.awayScorers = this.awayScorers + ",1" + this.canvas.fitPrefixToWidth(51, this.teams[attacker].players[this.stats[attacker][idx][0]].lastName) + "|" + this.elapsed;
				} else {
					this.awayScorers = this.awayScorers + ",1" + this.canvas.fitPrefixToWidth(43, this.teams[attacker].players[this.stats[attacker][idx][0]].lastName) + " - pen" + "|" + this.elapsed;
				}
			}

			this.scoreLine = this.getText(120 + this.randomInt(7));
			this.refresh(this.phase + 1);
			// An assist needs a credited set-up player who is not the scorer. It increments that
			// player's entry 5 and adds 55 if entry 11 is 3, otherwise 110, and the second refresh
			// shows text 127.
			if (this.lastScorerIndex[attacker] != -1 && this.lastScorerIndex[attacker] != idx) {
				++this.stats[attacker][this.lastScorerIndex[attacker]][5];
				if (this.stats[attacker][this.lastScorerIndex[attacker]][11] == 3) {
					this.stats[attacker][this.lastScorerIndex[attacker]][2] += 55;
				} else {
					this.stats[attacker][this.lastScorerIndex[attacker]][2] += 110;
				}

				this.commentary[2] = this.playerNames[attacker][this.lastScorerIndex[attacker]];
				this.scoreLine = this.getText(127);
			}

			this.refresh(this.phase + 1);
			if (attacker == 0) {
				this.changeCrowdMood(8);
			} else {
				this.changeCrowdMood(-5);
			}

			// After minute 80 the crowd mood is rebuilt from evaluateSide, not nudged. An
			// evaluation of 2 gives 70 after a side-0 goal and 30 after a side-1 goal.
			if (this.elapsed > 80) {
				if (attacker == 0) {
					this.homeShare = (this.evaluateSide(attacker) + 5) * 10;
				} else if (attacker == 1) {
					this.homeShare = 100 - (this.evaluateSide(attacker) + 5) * 10;
				}
			}

			// Entry 4 counts this player's goals. The second goal prints text 129 and the third
			// prints text 128; other counts print nothing extra.
			int action = ++this.stats[attacker][idx][4];
			if (action == 3) {
				this.scoreLine = this.getText(128);
				this.refresh(this.phase);
			} else if (action == 2) {
				this.scoreLine = this.getText(129);
				this.refresh(this.phase);
			}

			if (strikeType != 2) {
				this.stats[attacker][idx][2] += 110;
			} else {
				this.stats[attacker][idx][2] += 90;
			}

			int keeper;
			if ((keeper = this.pickRandomSlot(defender, 0, -1)) >= 0) {
				this.stats[defender][keeper][2] -= 55;
			}

			// totalGoals always holds side 0's goals minus side 1's after a goal, so it is
			// negative when side 1 leads.
			++this.teamCounts[attacker];
			this.totalGoals = this.teamCounts[0] - this.teamCounts[1];

			// Only slots below squadSize are touched, and only those whose entry 3 is 0. The
			// scorers gain 30 plus randomInt(40). The conceding side loses up to 10 only when it
			// still has at least as many goals. For example, after a 1-1 equaliser the conceding
			// side loses, but at 2-1 it does not.
			for (int slot = 0; slot < this.squadSize; ++slot) {
				if (this.stats[attacker][slot][3] == 0) {
					this.stats[attacker][slot][2] += this.randomInt(40) + 30;
				}

				if (this.teamCounts[defender] >= this.teamCounts[attacker] && this.stats[defender][slot][3] == 0) {
					this.stats[defender][slot][2] -= this.randomInt(10);
				}
			}

			this.refresh(this.phase);
			this.announceScore(attacker);
			// The line after the score is attributed to the side that conceded, and the credited
			// set-up player is then cleared for the next move.
			this.commentary[0] = this.teamNames[defender];
			this.viewMode = defender;
			this.scoreLine = this.getText(130);
			this.refresh(this.phase);
			this.lastScorerIndex[attacker] = -1;
		}
	}

	/**
	 * The checks run in order, so the first match wins. 1-0 and 0-1 come first, then leads above
	 * 4, above 3 and above 2 for the scoring side, then 2-0 and 0-2, then a level score, then a
	 * scorer who is still behind, then any other goal.
	 */
	public final void announceScore(int team) {
		int idx1 = 0;
		int index;
		if (this.teamCounts[0] == 1 && this.teamCounts[1] == 0) {
			index = 0;
		} else if (this.teamCounts[0] == 0 && this.teamCounts[1] == 1) {
			index = 1;
		} else if (this.teamCounts[0] - this.teamCounts[1] > 4 && team == 0) {
			index = 2;
		} else if (this.teamCounts[1] - this.teamCounts[0] > 4 && team == 1) {
			index = 3;
		} else if (this.teamCounts[0] - this.teamCounts[1] > 3 && team == 0) {
			index = 4;
		} else if (this.teamCounts[1] - this.teamCounts[0] > 3 && team == 1) {
			index = 5;
		} else if (this.teamCounts[0] - this.teamCounts[1] > 2 && team == 0) {
			index = 6;
		} else if (this.teamCounts[1] - this.teamCounts[0] > 2 && team == 1) {
			index = 7;
		} else if (this.teamCounts[1] == 0 && this.teamCounts[0] == 2) {
			index = 8;
		} else if (this.teamCounts[0] == 0 && this.teamCounts[1] == 2) {
			index = 9;
		} else if (this.teamCounts[0] == this.teamCounts[1] && this.teamCounts[0] != 0 && team == 0) {
			index = 10;
		} else if (this.teamCounts[0] == this.teamCounts[1] && this.teamCounts[0] != 0 && team == 1) {
			index = 11;
		} else if (this.teamCounts[1] - this.teamCounts[0] >= 1 && team == 0) {
			index = 12;
		} else if (this.teamCounts[0] - this.teamCounts[1] >= 1 && team == 1) {
			index = 13;
		} else if (team == 0) {
			index = 14;
		} else if (team == 1) {
			index = 15;
		} else {
			index = 16;
		}

		this.viewMode = team;
		// Even indexes name side 0 and odd ones name side 1. Each pair shares one text, 131 +
		// index / 2. For example, 5-0 scored by side 0 gives index 2, so text 132 names side 0.
		// Index 16 is reached only for a team other than 0 or 1, and falls back to text 129.
		if (index != 16) {
			if (index % 2 == 0) {
				this.commentary[0] = this.teamNames[0];
			} else {
				this.commentary[0] = this.teamNames[1];
			}

			this.scoreLine = this.getText(131 + index / 2);
		} else {
			this.scoreLine = this.getText(129);
		}

		this.refresh(this.phase);
	}

	// Draws an event code from a 550-wide range; the widths of the bands grow with the given powers.
	public final int rollOutcome(int playerPower, int opponentPower) {
		// Draws 0 to 17 give fixed codes whatever the powers: 0 to 11 give 8, 12 and 13 give 9,
		// then 14, 15, 16 and 17 give 10, 5, 6 and 7. Above that come bands for 1, 2, 3, 4 and 11,
		// whose widths are 3p + 15, 3p + 1, 5p + 6, p and 4q.
		int total = 0;
		int idx2 = 0;
		total = this.randomInt(550);
		// With playerPower 10 and opponentPower 5 the bounds are 63, 94, 150, 160 and 180. A draw
		// of 100 gives 3, and a draw of 170 gives 11.
		int shotThreshold = 18 + playerPower * 3 + 15;
		int foulThreshold = shotThreshold + playerPower * 3 + 1;
		int freeKickThreshold = foulThreshold + playerPower * 5 + 6;
		int penaltyThreshold = freeKickThreshold + playerPower;
		int offsideThreshold = penaltyThreshold + opponentPower * 4;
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
	public final void playAmbush(int attacker, int idx, int idx2) {
		int defender = this.otherSide(attacker);
		int idx1 = 0;
		if (this.stats[attacker][idx2][9] >= 1 && this.stats[attacker][idx2][9] < 4) {
			idx1 = 3;
		} else if (this.stats[attacker][idx2][9] >= 4 && this.stats[attacker][idx2][9] < 7) {
			idx1 = 2;
		} else if (this.stats[attacker][idx2][9] == 7) {
			idx1 = 1;
		}

		int teamMate;
		if ((teamMate = this.pickRandomSlot(defender, idx1, -1)) >= 0) {
			this.commentary[1] = this.playerNames[attacker][idx2];
			this.commentary[2] = this.playerNames[defender][teamMate];
			idx1 = this.countSlots(attacker, this.stats[attacker][teamMate][11], 11);
			if (idx1 == 1) {
				return;
			}

			// One draw of 9 settles everything below. Under 7, the foul counter of the other
			// side's field goes up. Under 3, the result is one line from 141 to 143 and
			// captureUnit. From 3 to 5, the result is two lines and a penalty. From 6 up, only the
			// two lines appear.
			idx1 = this.randomInt(9);
			this.viewMode = attacker;
			if (idx1 < 7) {
				this.scoreLine = this.getText(140);
				this.refresh(this.phase);
				if (attacker == 0) {
					++this.awayShots;
				} else {
					++this.homeShots;
				}
			}

			if (idx1 < 3) {
				this.scoreLine = this.getText(141 + idx1);
				this.refresh(this.phase);
			} else {
				this.scoreLine = this.getText(144 + (idx1 - 3) * 2);
				this.refresh(this.phase);
				this.scoreLine = this.getText(145 + (idx1 - 3) * 2);
				this.refresh(this.phase);
			}

			// viewMode is set to 3 or 2 here instead of a side index. The 3-to-5 case costs 30
			// on entry 2, increments entry 7 and then calls evolveCard.
			if (idx1 < 3) {
				this.viewMode = 3;
				this.scoreLine = this.getText(156);
				this.refresh(this.phase);
				this.captureUnit(attacker, idx2, 3);
			} else if (idx1 >= 3 && idx1 < 6) {
				this.viewMode = 2;
				this.scoreLine = this.getText(157);
				this.refresh(this.phase);
				this.stats[attacker][idx2][2] -= 30;
				++this.stats[attacker][idx2][7];
				this.evolveCard(attacker, idx2);
			}

		}
	}

   /*
    * Runs a text commentary of a match between two squads on a full-screen Nokia canvas, turning
    * attack, raid and scout events, injuries, dismissals and substitutions into message lines and
    * changes to per-slot numbers. Each event method fills the placeholders in lines, sets text from
    * getText and calls refresh to show it. It may then continue the move in playStrike, playFlank or
    * playCounter. All methods share the stats table, indexed by side and slot, along with the
    * per-side counters. Whenever a unit leaves or changes position, computeScores and computeStats
    * are rerun so subMinutes reflects the units still holding a position.
    */

    /**
     * Plays an event for the unit at slot strength of side against one opposing unit, whose line
     * follows from the acting unit's position code. The value of special picks the outcome, and
     * the acting unit's own line then decides how its side continues. If the opposing line is
     * empty, only the counters and the crowd change.
     */
    public final void performAttack(int side, int special, int strength) {
        // Side 0 counts in awayShots and side 1 in homeShots, with the crowd moved one step in
        // opposite directions.
        if (side == 0) {
            this.awayShots++;
            this.changeCrowdMood(1);
            this.attackerIndex = 0;
        } else {
            this.changeCrowdMood(-1);
            ++this.homeShots;
        }
        int actionType = 0;
        int opposingSquad = this.otherSide(side);
        this.commentary[1] = this.playerNames[side][strength];
        final int targetLine;
        if (this.stats[side][strength][9] >= 1 && this.stats[side][strength][9] < 4) {
            targetLine = 3;
        } else if (this.stats[side][strength][9] >= 4 && this.stats[side][strength][9] < 7) {
            targetLine = 2;
        } else if (this.stats[side][strength][9] == 7) {
            targetLine = 1;
        } else {
            targetLine = 0;
        }
        // A negative slot means the line had nobody, and the whole outcome below is skipped.
        int target = this.pickRandomSlot(opposingSquad, targetLine, -1);
        this.viewMode = side;
        if (target >= 0) {
            this.commentary[2] = this.playerNames[opposingSquad][target];
            // The acting unit gains 50 and the target loses 40 on field 2 before any outcome is
            // applied.
            this.stats[side][strength][2] += 50;
            this.stats[opposingSquad][target][2] -= 40;
            this.randomInt(2);
            this.scoreLine = this.getText(158 + Math.abs(this.canvas.random.nextInt() % 2));
            this.refresh(this.phase);
            this.scoreLine = this.getText(160);
            this.refresh(this.phase);
            // For special 2 to 4, message ids come in pairs from base 163, moving 4 per special
            // and 2 per variant; special 3 with variant 1 shows 169 then 170.
            int variant = this.randomInt(2);
            if (special == 1) {
                this.scoreLine = this.getText(161 + Math.abs(this.canvas.random.nextInt() % 2));
                actionType = 50;
                this.refresh(this.phase);
            } else {
                this.scoreLine = this.getText(163 + (variant * 2) + (special - 2) * 4);
                this.refresh(this.phase);
                this.scoreLine = this.getText(164 + (variant * 2) + (special - 2) * 4);
                this.refresh(this.phase);
            }
            // actionType becomes the range passed to randomInt below, so it sets the odds that the
            // acting unit is injured: 50 for special 1, 40 for 2, 30 for 3 and 20 for 4.
            if (special == 2) {
                actionType = 40;
            } else if (special == 3) {
                actionType = 30;
                this.viewMode = 2;
                // Special 3 costs the target 30 more and raises its field 7 before evolveCard
                // reads it.
                this.stats[opposingSquad][target][2] -= 30;
                final int[] array = this.stats[opposingSquad][target];
                ++array[7];
                this.evolveCard(opposingSquad, target);
            } else if (special == 4) {
                this.viewMode = 3;
                // Action 3 makes captureUnit also take 100 off the target's field 2.
                this.captureUnit(opposingSquad, target, 3);
                actionType = 20;
            }
            // foulType -9 makes injureUnit use its fourth opening message.
            if (this.randomInt(actionType) == 0) {
                this.injureUnit(side, strength, -9);
            }
            // Restored to the acting side after the outcome messages set 2 or 3.
            this.viewMode = side;
            if (this.stats[side][strength][11] == 3) {
                int shooter;
                // After minute 80 with the acting side behind, one roll in ten hands the shot to
                // slot 0 instead of a random line-3 unit.
                if (this.elapsed > 80 && this.teamCounts[side] < this.teamCounts[opposingSquad] && this.randomInt(10) == 0) {
                    shooter = 0;
                    this.commentary[1] = this.playerNames[side][shooter];
                    this.scoreLine = this.getText(175);
                    this.refresh(this.phase);
                } else {
                    shooter = this.pickRandomSlot(side, 3, -1);
                }
                if (shooter >= 0) {
                    this.commentary[1] = this.playerNames[side][shooter];
                    this.scoreLine = this.getText(176);
                    this.refresh(this.phase);
                    // Ten outcomes spread over four messages with weights 1, 2, 3 and 4, so rolls
                    // 6 to 9 all show 180.
                    final int randomNum = this.randomInt(10);
                    if (randomNum == 0) {
                        this.scoreLine = this.getText(177);
                    } else if (randomNum == 1 || randomNum == 2) {
                        this.scoreLine = this.getText(178);
                    } else if (randomNum == 3 || randomNum == 4 || randomNum == 5) {
                        this.scoreLine = this.getText(179);
                    } else if (randomNum == 6 || randomNum == 7 || randomNum == 8 || randomNum == 9) {
                        this.scoreLine = this.getText(180);
                    }
                    this.refresh(this.phase + 1);
                    // Returns at once, so no other continuation runs after the shot.
                    this.playStrike(side, shooter, 1);
                    return;
                }
            } else if (this.stats[side][strength][11] == 2) {
                final int passer = this.pickRandomSlot(side, 2, -1);
                final int receiver = this.pickRandomSlot(side, 3, -1);
                // Both slots must exist, or the event ends with no continuation.
                if (receiver >= 0 && passer >= 0) {
                    this.commentary[1] = this.playerNames[side][passer];
                    this.scoreLine = this.getText(181);
                    this.refresh(this.phase);
                    this.commentary[1] = this.playerNames[side][receiver];
                    this.scoreLine = this.getText(182);
                    this.refresh(this.phase);
                    this.playFlank(side, receiver);
                    return;
                }
            } else if (this.stats[side][strength][11] == 1) {
                final int receiver = this.pickRandomSlot(side, 2, -1);
                final int passer = this.pickRandomSlot(side, 1, -1);
                if (passer >= 0 && receiver >= 0) {
                    this.commentary[1] = this.playerNames[side][passer];
                    this.scoreLine = this.getText(183);
                    this.refresh(this.phase);
                    this.commentary[1] = this.playerNames[side][receiver];
                    this.scoreLine = this.getText(184);
                    this.refresh(this.phase);
                    this.playCounter(side, receiver);
                }
            }
        }
    }

    /**
     * Works like performAttack but with a crowd swing of three and a four-in-five chance of ending
     * at the first exchange. raidType 5 to 7 picks the outcome. If any unit is left, the move ends
     * with a shot from the furthest-forward line that has one.
     */
    public final void performRaid(int side, int raidType, int slotIndex) {
        if (side == 0) {
            this.attackerIndex = 0;
            this.changeCrowdMood(3);
            ++this.awayShots;
        } else {
            ++this.homeShots;
            this.changeCrowdMood(-3);
        }
        this.lastScorerIndex[side] = -1;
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
        int target = this.pickRandomSlot(opposingSquad, targetLine, -1);
        this.viewMode = side;
        if (target >= 0) {
            this.commentary[1] = this.playerNames[side][slotIndex];
            this.commentary[2] = this.playerNames[opposingSquad][target];
            this.scoreLine = this.getText(185);
            this.refresh(this.phase);
            this.scoreLine = this.getText(186);
            this.refresh(this.phase + 1);
            // Only a roll of 4 out of 0 to 4 lets the move go on; otherwise one of messages 187 to
            // 189 ends it.
            if (this.randomInt(5) != 4) {
                this.scoreLine = this.getText(187 + Math.abs(this.canvas.random.nextInt() % 3));
                this.refresh(this.phase);
                return;
            }
            // A larger swing than performAttack: +90 for the acting unit and -45 for the target.
            this.stats[side][slotIndex][2] += 90;
            this.stats[opposingSquad][target][2] -= 45;
            this.scoreLine = this.getText(190);
            this.refresh(this.phase + 1);
            if (raidType == 5) {
                this.viewMode = opposingSquad;
                this.scoreLine = this.getText(191);
                this.refresh(this.phase + 1);
            } else if (raidType == 6) {
                this.viewMode = opposingSquad;
                this.stats[opposingSquad][target][2] -= 30;
                this.scoreLine = this.getText(192);
                this.refresh(this.phase + 1);
                final int[] array = this.stats[opposingSquad][target];
                ++array[7];
                this.evolveCard(opposingSquad, target);
            } else if (raidType == 7) {
                this.viewMode = opposingSquad;
                this.scoreLine = this.getText(193);
                this.refresh(this.phase + 1);
                // Action 1 dismisses without the 100-point loss that captureUnit applies for
                // actions above 1.
                this.captureUnit(opposingSquad, target, 1);
            }
            int finisher;
            if ((finisher = this.pickRandomSlot(side, 3, -1)) < 0 && (finisher = this.pickRandomSlot(side, 2, -1)) < 0) {
                finisher = this.pickRandomSlot(side, 1, -1);
            }
            if (finisher >= 0) {
                this.commentary[1] = this.playerNames[side][finisher];
                int phrase = 0;
                // Same one-two-three-four weighting as performAttack, selecting messages 194 to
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
                this.viewMode = side;
                this.scoreLine = this.getText(194 + phrase);
                this.refresh(this.phase + 1);
                this.playStrike(side, finisher, 2);
            }
        }
    }

    /**
     * Runs a move started by slotIndex, or by a random line-2 unit when -1 is passed. A coin flip
     * decides whether an opposing line-1 unit contests it or a forward tries at once. Each contest
     * is one rollSuccess call that compares a unit's field 10 with the other side's line average
     * in subMinutes, so computeStats must be current.
     */
    public final void performScout(int side, int slotIndex, int n2) {
        if (slotIndex == -1) {
            slotIndex = this.pickRandomSlot(side, 2, -1);
        }
        this.commentary[1] = this.playerNames[side][slotIndex];
        if (side == 0) {
            this.changeCrowdMood(1);
        } else {
            this.changeCrowdMood(-1);
        }
        int opposingSquad = this.otherSide(side);
        final int opening = this.randomInt(2);
        this.viewMode = side;
        this.scoreLine = this.getText(198 + opening);
        this.refresh(this.phase);
        // randomNum picks the branch and randomNum2 picks between paired messages inside it, for
        // example 201 or 202.
        final int randomNum = this.randomInt(2);
        final int randomNum2 = this.randomInt(2);
        if (randomNum == 0) {
            this.viewMode = opposingSquad;
            final int defender;
            if ((defender = this.pickRandomSlot(opposingSquad, 1, -1)) < 0) {
                this.scoreLine = this.getText(200);
                this.refresh(this.phase);
                return;
            }
            this.commentary[2] = this.playerNames[opposingSquad][defender];
            // Success here belongs to the defender: its field 10 against the acting side's attack
            // average, with the defender's squad difficulty passed first.
            if (this.rollSuccess(this.stats[opposingSquad][defender][10], this.subMinutes[side][3], 1, this.teams[opposingSquad].standing, this.teams[side].standing)) {
                this.scoreLine = this.getText(201 + randomNum2);
                this.refresh(this.phase);
                return;
            }
            this.scoreLine = this.getText(203 + randomNum2);
            this.refresh(this.phase);
            final int forward;
            if ((forward = this.pickRandomSlot(side, 3, -1)) < 0) {
                this.scoreLine = this.getText(200);
                this.refresh(this.phase);
                return;
            }
            this.viewMode = side;
            this.commentary[2] = this.playerNames[side][forward];
            this.scoreLine = this.getText(205 + randomNum2);
            this.refresh(this.phase);
            this.playFlank(side, forward);
        } else {
            final int forward = this.pickRandomSlot(side, 3, -1);
            this.viewMode = side;
            if (forward < 0) {
                this.scoreLine = this.getText(200);
                this.refresh(this.phase);
                return;
            }
            this.commentary[2] = this.playerNames[side][forward];
            // Here the forward rolls against the opposing defence average; on failure the method
            // ends with no message.
            if (this.rollSuccess(this.stats[side][forward][10], this.subMinutes[opposingSquad][1], 1, this.teams[side].standing, this.teams[opposingSquad].standing)) {
                this.scoreLine = this.getText(207);
                this.refresh(this.phase);
                // Passes -1 as the last argument, where performAttack passes 1 and performRaid 2.
                this.playStrike(side, forward, -1);
            }
        }
    }

    /**
     * Takes the unit at slot sIndex out with status 1, logs it in the side's event string, hands
     * on the captaincy if needed, and may bring on a keeper. It ends by recomputing both scores
     * and this side's averages.
     */
    public final void captureUnit(int side, int sIndex, int action) {
        if (side == 0) {
            this.changeCrowdMood(-3);
            // Each entry is ",2", the shortened last name, " - s/o", "|" and the minute; side 0
            // writes to homeScorers.
            this.homeScorers = this.homeScorers + ",2" + this.canvas.fitPrefixToWidth(47, this.teams[side].players[this.stats[side][sIndex][0]].lastName) + " - s/o" + "|" + this.elapsed;
        } else {
            this.changeCrowdMood(2);
            this.awayScorers = this.awayScorers + ",2" + this.canvas.fitPrefixToWidth(47, this.teams[side].players[this.stats[side][sIndex][0]].lastName) + " - s/o" + "|" + this.elapsed;
        }
        if (action > 1) {
            final int[] array = this.stats[side][sIndex];
            array[2] -= 100;
        }
        this.stats[side][sIndex][3] = 1;
        // The captain is matched by player index. The successor comes from pickRandomSlot with
        // line -1 and the leaving player's index as its last argument, and nothing changes if it
        // returns -1.
        if (this.teams[side].findPlayerIndexById(this.teams[side].captainId) == this.stats[side][sIndex][0]) {
            final int successor = this.pickRandomSlot(side, -1, this.stats[side][sIndex][0]);
            if (successor != -1) {
                this.teams[side].captainId = this.teams[side].players[this.stats[side][successor][0]].id;
            }
        }
        ++this.possession[side];
        if (this.ballOwner == side) {
            this.resultShown = true;
        }
        // Caps field 2 at 500, whatever the gains before.
        if (this.stats[side][sIndex][2] > 500) {
            this.stats[side][sIndex][2] = 500;
        }
        // This local shadows the field: it is 1 when the field ballOwner is 0 and 0 otherwise, so
        // with ballOwner -2 or 1 it names side 0.
        int eventType = 0;
        if (this.ballOwner == 0) {
            eventType = 1;
        }
        // A departing keeper (position 0) is replaced through moveUnit(-7) when its side matches
        // the local, or when special is set and it is the ballOwner side.
        if (side == eventType && this.stats[side][sIndex][9] == 0) {
            this.moveUnit(side, -7);
        } else if (this.stats[side][sIndex][9] == 0 && this.vibrating && this.ballOwner == side) {
            this.moveUnit(side, -7);
        }
        this.computeScores();
        this.computeStats(side);
    }

    /**
     * Blocks the calling thread for val seconds, at least one, unless commentaryFull is set or
     * phase is 0; an interrupt just ends the wait early.
     */
    public final void pause(int val) {
        if (!this.commentaryFull && this.phase != 0) {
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
    public final void injureUnit(final int side, final int sIndex, final int foulType) {
        int n3 = this.randomInt(3);
        if (foulType == -9) {
            n3 = 3;
        }
        this.commentary[1] = this.playerNames[side][sIndex];
        this.viewMode = side;
        this.scoreLine = this.getText(208 + n3);
        this.refresh(this.phase);
        this.scoreLine = this.getText(212 + this.randomInt(3));
        // The follow-up text is still set when special is on, but only shown when it is off.
        if (!this.vibrating) {
            this.refresh(this.phase);
        }
        if (foulType == 8) {
            // A roll of 100 to 149 reaches only the bands above 99 in lookupCategory; the category
            // is an offset into the league name table from buildNameTable(0).
            final int unitCategory = this.lookupCategory(this.randomInt(50) + 100);
            int nBase = this.canvas.midlet.sound.buildNameTable(0);
            this.commentary[6] = this.canvas.midlet.sound.nameTable[nBase + unitCategory];
            this.scoreLine = this.getText(215);
            if (!this.vibrating) {
                this.refresh(this.phase + 1);
            }
            this.scoreLine = this.getText(216 + this.randomInt(3));
            this.refresh(this.phase + 1);
            // This branch returns before the repaint at the end.
            return;
        } else {
            if (side == 0) {
                this.homeScorers = this.homeScorers + ",3" + this.canvas.fitPrefixToWidth(51, this.teams[side].players[this.stats[side][sIndex][0]].lastName) + " - inj" + "|" + this.elapsed;
            } else {
                this.awayScorers = this.awayScorers + ",3" + this.canvas.fitPrefixToWidth(51, this.teams[side].players[this.stats[side][sIndex][0]].lastName) + " - inj" + "|" + this.elapsed;
            }
            // A roll of 0 to 99 uses the lower bands; lookupCategory also sets eventPlayer and
            // lastEvent, so it must run before the player record is written below.
            final int unitCategory = this.lookupCategory(this.randomInt(100));
            int nBase = this.canvas.midlet.sound.buildNameTable(0);
            this.commentary[6] = this.canvas.midlet.sound.nameTable[nBase + unitCategory];
            this.scoreLine = this.getText(219);
            if (!this.vibrating) {
                this.refresh(this.phase + 1);
            }
            this.scoreLine = this.getText(220 + this.randomInt(3));
            this.refresh(this.phase + 1);
            this.canvas.midlet.sound.clubIndexByName(this.teams[side].teamName);
            // The player is out until the current league week plus eventPlayer; for example,
            // eventPlayer 35 in week 10 stores 45.
            this.teams[side].players[this.stats[side][sIndex][0]].injuryReturnDay = (short) (this.eventPlayer + this.canvas.midlet.sound.day);
            this.teams[side].players[this.stats[side][sIndex][0]].injuryType = (byte) this.lastEvent;
            this.teams[side].players[this.stats[side][sIndex][0]].setStatusFlag(1, true);
            this.canvas.midlet.sound.messageArgs[0] = this.teams[side].players[this.stats[side][sIndex][0]].getFullName();
            this.canvas.midlet.sound.messageArgs[9] = this.canvas.formatDuration(this.eventPlayer);
            // A side other than ballOwner, or any side with special on, substitutes now through
            // moveUnit. The ballOwner side with three substitutions used keeps the unit with
            // status 2. With substitutions left and special off, that side leaves it in
            // selectedPlayer.
            if (side != this.ballOwner || this.shots[side] >= 3 || this.vibrating) {
                if (side == this.ballOwner && !this.vibrating) {
                    this.stats[side][sIndex][3] = 2;
                } else {
                    this.selectedPlayer = -1;
                    this.moveUnit(side, sIndex);
                }
            }
            if (side == this.ballOwner) {
                this.resultShown = true;
                if (side == this.ballOwner && this.shots[side] < 3 && !this.vibrating) {
                    this.selectedPlayer = sIndex;
                } else if (side == this.ballOwner) {
                    this.selectedPlayer = -1;
                }
            }
        }
        // Requests a repaint and waits for it, so the new state is drawn before returning.
        this.repaint();
        this.serviceRepaints();
    }

    /**
     * Maps a roll n to a category, stored in lastEvent and returned, and to a duration in eventPlayer.
     * For example, n 23 falls in 22 to 26 and gives 3 and 35, while n 61 alone gives 9 and 270. A
     * roll outside 0 to 150 matches no band, so it returns the previous lastEvent and leaves
     * eventPlayer unchanged.
     */
    public final int lookupCategory(final int n) {
        if (n >= 0 && n <= 10) {
            this.lastEvent = 0;
            this.eventPlayer = 28;
        } else if (n == 11) {
            this.lastEvent = 16;
            this.eventPlayer = 80;
        } else if (n >= 12 && n < 22) {
            this.lastEvent = 2;
            this.eventPlayer = 16;
        } else if (n >= 22 && n < 27) {
            this.lastEvent = 3;
            this.eventPlayer = 35;
        } else if (n >= 27 && n <= 35) {
            this.lastEvent = 4;
            this.eventPlayer = 14;
        } else if (n == 36) {
            this.lastEvent = 5;
            this.eventPlayer = 150;
        } else if (n >= 37 && n < 46) {
            this.lastEvent = 6;
            this.eventPlayer = 14;
        } else if (n >= 46 && n <= 49) {
            this.lastEvent = 7;
            this.eventPlayer = 12;
        } else if (n >= 50 && n <= 60) {
            this.lastEvent = 8;
            this.eventPlayer = 10;
        } else if (n == 61) {
            this.lastEvent = 9;
            this.eventPlayer = 270;
        } else if (n >= 62 && n <= 75) {
            this.lastEvent = 10;
            this.eventPlayer = 14;
        } else if (n >= 76 && n <= 80) {
            this.lastEvent = 11;
            this.eventPlayer = 7;
        } else if (n >= 81 && n <= 88) {
            this.lastEvent = 17;
            this.eventPlayer = 5;
        } else if (n == 89) {
            this.lastEvent = 18;
            this.eventPlayer = 14;
        } else if (n >= 90 && n <= 95) {
            this.lastEvent = 14;
            this.eventPlayer = 28;
        } else if (n >= 96 && n < 100) {
            this.lastEvent = 17;
            this.eventPlayer = 8;
        } else if (n >= 100 && n <= 110) {
            this.lastEvent = 16;
            this.eventPlayer = 8;
        } else if (n > 110 && n <= 120) {
            this.lastEvent = 20;
            this.eventPlayer = 4;
        } else if (n > 120 && n <= 130) {
            this.lastEvent = 10;
            this.eventPlayer = 6;
        } else if (n > 130 && n <= 140) {
            this.lastEvent = 8;
            this.eventPlayer = 3;
        } else if (n > 140 && n <= 150) {
            this.lastEvent = 22;
            this.eventPlayer = 6;
        }
        return this.lastEvent;
    }

    /**
     * Substitutes for side. slotIndex -1 lets chooseTarget pick both units, -2 reuses tackles
     * without showing the message, -7 replaces the keeper, and any other slot is swapped for
     * findCardSlot's choice. With three substitutions used, -7 moves a line-2 unit into slot 0's
     * position, other slots just lose their unit, and -1 changes nothing.
     */
    public final void moveUnit(int side, int slotIndex) {
        this.commentary[0] = this.teamNames[side];
        if (this.shots[side] < 3) {
            int incoming = 0;
            int outgoing = 0;
            if (slotIndex == -1) {
                final int[] bestReplacements = this.chooseTarget(side, -1);
                incoming = bestReplacements[0];
                outgoing = bestReplacements[1];
            } else if (slotIndex == -2) {
                incoming = this.tackles[0];
                outgoing = this.tackles[1];
            } else if (slotIndex == -7) {
                final int[] bestReplacements2 = this.chooseTarget(side, -1);
                if (this.stats[side][11][3] == -1) {
                    incoming = 11;
                } else if (this.stats[side][11][3] == -1) {
                    incoming = 12;
                } else {
                    incoming = 13;
                }
                outgoing = bestReplacements2[1];
                final int[] array = this.stats[side][outgoing];
                this.stats[side][outgoing][11] = 0;
                array[9] = 0;
            } else {
                // findCardSlot picks the incoming unit; -1 from either choice means no
                // substitution happens.
                incoming = this.findCardSlot(slotIndex, side, true);
                outgoing = slotIndex;
            }
            if (incoming != -1 && outgoing != -1) {
                this.commentary[0] = this.teamNames[side];
                this.commentary[1] = this.playerNames[side][outgoing];
                this.commentary[2] = this.playerNames[side][incoming];
                this.commentaryFull = false;
                this.viewMode = side;
                this.scoreLine = this.getText(223);
                if (slotIndex != -2) {
                    this.refresh(this.phase);
                }
                // Status 2 is kept so an injured unit stays marked; any other outgoing status
                // becomes 3.
                if (this.stats[side][outgoing][3] != 2) {
                    this.stats[side][outgoing][3] = 3;
                }
                final int lastRes = this.pageIndex;
                this.pageIndex = lastRes + 1;
                this.stats[side][incoming][3] = 0;
                // The incoming unit takes over position, line and field 12, and the outgoing slot
                // is set to -1 so computeStats no longer counts it.
                this.stats[side][incoming][9] = this.stats[side][outgoing][9];
                this.stats[side][incoming][11] = this.stats[side][outgoing][11];
                this.stats[side][incoming][12] = this.stats[side][outgoing][12];
                this.stats[side][outgoing][9] = -1;
                this.stats[side][outgoing][11] = -1;
                this.stats[side][outgoing][12] = -1;
                final int[] array2 = this.shots;
                ++array2[side];
                this.computeScores();
                this.computeStats(side);
            }
        } else if (this.shots[side] <= 2 || slotIndex != -1) {
            if (this.shots[side] > 2 && slotIndex == -7) {
                this.viewMode = side;
                this.scoreLine = this.getText(224);
                final int replacement = this.pickRandomSlot(side, 2, -1);
                if (replacement != -1) {
                    this.stats[side][replacement][3] = 0;
                    this.stats[side][replacement][9] = this.stats[side][0][9];
                    this.stats[side][replacement][11] = this.stats[side][0][11];
                    this.stats[side][replacement][12] = this.stats[side][0][12];
                    this.stats[side][0][9] = -1;
                    this.stats[side][0][11] = -1;
                    this.stats[side][0][12] = -1;
                }
                this.refresh(this.phase);
            } else {
                this.viewMode = side;
                // The unit leaves without a replacement, so its side plays one short; the
                // captaincy passes on first if it held it.
                final int fouledColumn = slotIndex;
                this.commentary[1] = this.playerNames[side][fouledColumn];
                this.scoreLine = this.getText(225);
                if (this.teams[side].findPlayerIndexById(this.teams[side].captainId) == this.stats[side][fouledColumn][0]) {
                    final int pickRandomSlot2 = this.pickRandomSlot(side, -1, this.stats[side][fouledColumn][0]);
                    this.teams[side].captainId = this.teams[side].players[this.stats[side][pickRandomSlot2][0]].id;
                }
                if (this.stats[side][fouledColumn][3] != 2) {
                    this.stats[side][fouledColumn][3] = 3;
                }
                this.refresh(this.phase);
                this.computeScores();
                this.computeStats(side);
            }
        }
        // While exiting, each message is appended to lastScorer: "" becomes "A", then "|A,B", then
        // "|A,B,C". The leading bar marks more than one entry.
        if (this.resultShown) {
            if (this.lastScorer.compareTo("") == 0) {
                this.lastScorer = this.scoreLine;
            } else if (this.lastScorer.substring(0, 1).compareTo("|") == 0) {
                this.lastScorer = this.lastScorer + "," + this.scoreLine;
            } else {
                this.lastScorer = "|" + this.lastScorer + "," + this.scoreLine;
            }
        }
    }

    /**
     * Recomputes subMinutes for side from field 10 of slots 0 to squadSize-1, grouped by
     * position code; slots with -1 or any other code are skipped.
     */
    public final void computeStats(int side) {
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
        // Line averages divide by the formation's planned size from chanceWeights, not by the units
        // found, so a missing unit lowers its line. formationType 2 reads divisors 3, 5 and 2, and
        // two defenders summing 160 give 160 / 3 = 53.
        final int form = this.teams[side].formationType;
        this.subMinutes[side][0] = gk_sum;
        // A line with no units keeps its previous average rather than dropping to zero.
        if (def_count != 0) {
            this.subMinutes[side][1] = def_sum / this.chanceWeights[form * 3];
        }
        if (mid_count != 0) {
            this.subMinutes[side][2] = mid_sum / this.chanceWeights[form * 3 + 1];
        }
        if (att_count != 0) {
            this.subMinutes[side][3] = att_sum / this.chanceWeights[form * 3 + 2];
        }
        // The overall figure divides by the units actually counted, keeper included.
        this.subMinutes[side][4] = (def_sum + mid_sum + att_sum + gk_sum) / (gkCount + def_count + mid_count + att_count);
    }

   /*
    * Simulates a football match minute by minute and narrates it as commentary lines on a full-screen
    * canvas. playMatch drives the loop: each minute it may run a rating pass and resolveTurn for one
    * side, pits one side's line strength against the other's, turns lost duels into chances through
    * handleChance, and rolls random incidents such as injuries, cards and dismissals. Per-player
    * match data lives in the shared stats array, line strengths in subMinutes and the score in
    * goals; rateChances, pickManOfTheMatch and the comment methods read these later. pickWeather must
    * run before applyWeatherEffects, applyTactics and showPreMatchReport read awayPossession, and every
    * narration sets message, the placeholders and viewMode before calling refresh.
    */

    // =========================================================================
    // Simulates the match minute by minute up to the 90th minute
    // =========================================================================

    public final void playMatch(int halfMinutes, boolean quick)
    {
        // Starting from the given minute lets a match resume part-way; a start of 90 or more skips
        // the loop but still records the result.
        this.elapsed = halfMinutes;

        // One iteration is one minute: an optional side step, at most one duel and at most one
        // random incident.
        while (this.elapsed < 90)
        {
            // Half-time 45
            if (this.elapsed == 45)
            {
                // Runs only when the loop actually passes minute 45, so a start after 45 leaves
                // autoPlay and matchReport unchanged.
                autoPlay = false;
                // Snapshot of the half-time score, for example goals {1, 0} gives "1-0".
                matchReport = teamCounts[0] + "-" + teamCounts[1];
            }

            // Every fifth minute of the second half
            if (this.elapsed % 5 == 0)
            {
                // Every fifth minute from 45 to 65 a draw of 0 acts for home and 1 for away; only
                // one side can act per check.
                if (this.elapsed >= 45 && this.elapsed <= 65)
                {
                    int r;
                    // The side's ratings are refreshed with rateChances before resolveTurn so that
                    // step sees current match ratings.
                    if ((r = randomInt(15)) == 0 && shots[0] < 2)
                    {
                        rateChances(0, quick);
                        resolveTurn(0);
                    }
                    else if (r == 1 && shots[1] < 2)
                    {
                        rateChances(1, quick);
                        resolveTurn(1);
                    }
                }
                else if (this.elapsed > 65)
                {
                    // After minute 65 the draw is from randomInt(5) instead of randomInt(15), so
                    // the 0 and 1 outcomes come up more often late in the match.
                    int r;
                    if ((r = randomInt(5)) == 0 && shots[0] < 2)
                    {
                        rateChances(0, quick);
                        resolveTurn(0);
                    }
                    else if (r == 1 && shots[1] < 2)
                    {
                        rateChances(1, quick);
                        resolveTurn(1);
                    }
                }
            }

            // Home striker vs away def
            int r;
            if ((r = randomInt(6)) == 0)
            {
                boolean success;
                if (success = rollSuccess(subMinutes[0][1], subMinutes[1][3], 1, teams[0].standing, teams[1].standing))
                {
                    int i;
                    if (randomInt(10) == 0 && (i = pickRandomSlot(0, 1, -1)) != -1)
                        stats[0][i][6]++;
                }
                else
                {
                    int i;
                    if ((i = pickRandomSlot(1, 3, -1)) != -1)
                        handleChance(stats[1][i][10], subMinutes[0][0], 1);
                }
            }
            // Home mid vs away mid
            else if (r == 1)
            {
                boolean success;
                // In midfield either outcome leads to a chance only one time in ten, for the
                // winner of the duel.
                if (success = rollSuccess(subMinutes[0][2], subMinutes[1][2], 1, teams[0].standing, teams[1].standing))
                {
                    int i;
                    if (randomInt(10) == 0 && (i = pickRandomSlot(0, 2, -1)) != -1)
                        handleChance(stats[0][i][10], subMinutes[1][0], 0);
                }
                else
                {
                    int i;
                    if (randomInt(10) == 0 && (i = pickRandomSlot(1, 2, -1)) != -1)
                        handleChance(stats[1][i][10], subMinutes[0][0], 1);
                }
            }
            // Away striker vs home def
            else if (r == 2)
            {
                boolean success;
                // Mirror of the home duel, with the sides swapped in every index and difficulty
                // argument.
                if (success = rollSuccess(subMinutes[1][1], subMinutes[0][3], 1, teams[1].standing, teams[0].standing))
                {
                    int i;
                    if (randomInt(10) == 0 && (i = pickRandomSlot(1, 1, -1)) != -1)
                        stats[1][i][6]++;
                }
                else
                {
                    int i;
                    if ((i = pickRandomSlot(0, 3, -1)) != -1)
                        handleChance(stats[0][i][10], subMinutes[1][0], 0);
                }
            }

            // Random incident for one side
            int side2;
            // Draws 0 and 1 pick the side that may have an incident; a draw of 2 skips incidents
            // for this minute.
            if ((side2 = randomInt(3)) < 2)
            {
                int eventType;
                // rollOutcome returns -1 for no incident; 9 is an injury, 2 or 3 a possible card,
                // 4 or 14 a dismissal, and other values do nothing here.
                if ((eventType = rollOutcome(teams[side2].aggression, teams[side2].gamesmanship)) != -1)
                {
                    int i;
                    if ((i = pickRandomSlot(side2, -1, -1)) != -1)
                    {
                        if (eventType == 9)
                        {
                            injureUnit(side2, i, 9);
                        }
                        else if (eventType >= 2 && eventType <= 3)
                        {
                            // Only half of card outcomes count; each point in stats field 7 later
                            // costs 75 rating points.
                            if (randomInt(2) != 0)
                            {
                                stats[side2][i][7]++;
                                evolveCard(side2, i);
                            }
                        }
                        else if (eventType == 4 || eventType == 14)
                        {
                            // Side and placeholder are set before refresh so the line is drawn for
                            // the right team, and captureUnit runs only after the line has been
                            // shown.
                            viewMode = side2;
                            commentary[1] = playerNames[side2][i];
                            scoreLine = getText(226);
                            scoreLine = playerNames[side2][i] + " has been sent off.";
                            refresh(phase);
                            captureUnit(side2, i, 3);
                        }
                    }
                }
            }

            // Advanced at the end so minute 45 and the five-minute checks see the minute being
            // played.
            this.elapsed++;
        }

        // Records the result in the league unless this is a quick simulation
        if (!quick)
        {
            // Win gives 3 points to the winner, a draw 1 to each side; a loss adds nothing.
            if (teamCounts[0] > teamCounts[1])
                canvas.midlet.sound.clubs[homeClub].points += 3;
            else if (teamCounts[1] > teamCounts[0])
                canvas.midlet.sound.clubs[awayClub].points += 3;
            else
            {
                canvas.midlet.sound.clubs[homeClub].points++;
                canvas.midlet.sound.clubs[awayClub].points++;
            }

            // Both addResult and recordResult take the team's own goals first, so the away calls
            // pass the score reversed, for example 2-1 at home is 1-2 for the away team.
            canvas.midlet.sound.clubs[homeClub].recordMatch(teamCounts[0], teamCounts[1]);
            canvas.midlet.sound.clubs[awayClub].recordMatch(teamCounts[1], teamCounts[0]);

            canvas.midlet.sound.clubs[homeClub].manager.recordResult(teamCounts[0], teamCounts[1]);
            canvas.midlet.sound.clubs[awayClub].manager.recordResult(teamCounts[1], teamCounts[0]);

            // Stored for the week before the current one, keyed by the home index with home goals
            // first.
            int turn = canvas.midlet.sound.seasonWeek;
            canvas.midlet.sound.setFixtureGoals(turn - 1, homeClub, (byte) teamCounts[0], (byte) teamCounts[1]);

            // Final ratings include players of status 0 to 3 here, and applyResults runs only after
            // both sides are rated.
            rateChances(0, quick);
            rateChances(1, quick);
            applyResults(0);
            applyResults(1);
        }
        else
        {
            // A quick simulation rates only status-0 players and leaves the league, results and
            // applyResults untouched.
            rateChances(0, quick);
            rateChances(1, quick);
        }
    }

    // -------------------------------------------------------------------------
    // Chance resolution
    // -------------------------------------------------------------------------

    // Resolves a single scoring opportunity for the given attacking side.
    // expectedGoals is the attacker's strength, index the opposing goalkeeper's.
    // Picks the scorer and an assister, shows the commentary and updates the score.
    public final void handleChance(int expectedGoals, int index, int side)
    {
        // Set when the goal is disallowed
        int missed = 0;

        // Needed so the defending side's difficulty goes into the roll.
        int other2 = otherSide(side);

        // The third argument is 8 here and 1 in the duels, so chance rolls differ from line duels.
        if (rollSuccess(expectedGoals, index, 8, teams[side].standing, teams[other2].standing))
        {
            // A side that already has six goals cannot score again; the chance then has no effect
            // at all.
            if (teamCounts[side] < 6)
            {
                int shooterIdx;
                int assisterIdx;

                int r;
                if ((r = randomInt(10)) == 0)
                    shooterIdx = pickRandomSlot(side, 1, -1);
                else if (r >= 1 && r < 4)
                    shooterIdx = pickRandomSlot(side, 2, -1);
                else
                    shooterIdx = pickRandomSlot(side, 3, -1);

                if ((r = randomInt(10)) == 0)
                    assisterIdx = pickRandomSlot(side, 1, -1);
                else if (r >= 1 && r < 7)
                    assisterIdx = pickRandomSlot(side, 2, -1);
                else
                    assisterIdx = pickRandomSlot(side, 3, -1);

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
                        commentary[0] = teamNames[side];
                        commentary[1] = playerNames[side][shooterIdx];
                        viewMode = side;
                        scoreLine = getText(227);
                        refresh(phase);

                        int r2;
                        if ((r2 = randomInt(4)) == 0)
                        {
                            // missed blocks the score update below; the shooter's rating field
                            // drops by 120, or gains 90 when the goal stands.
                            missed = 1;
                            scoreLine = getText(228);
                            stats[side][shooterIdx][2] -= 120;
                        }
                        else
                        {
                            scoreLine = getText(229);
                            stats[side][shooterIdx][2] += 90;
                        }

                        refresh(phase);
                    }
                    else
                    {
                        // Standard goal narration — picks a random scoring phrase
                        commentary[0] = teamNames[side];
                        commentary[1] = playerNames[side][shooterIdx];
                        // Chooses one of four consecutive goal texts starting at 230.
                        int phraseIdx = randomInt(4);
                        viewMode = side;
                        scoreLine = getText(230 + phraseIdx);
                        refresh(phase);
                    }

                    // Cleared before the score changes, whether or not the goal was ruled out.
                    commentaryFull = false;

                    if (missed == 0)
                    {
                        // Updates all score counters for this side
                        teamCounts[side]++;
                        stats[side][shooterIdx][4]++;
                        // Recomputed after every goal as home minus away, for example 2-3 gives
                        // -1.
                        totalGoals = teamCounts[0] - teamCounts[1];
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
        commentaryFull = false;
        viewMode = 0;
        // Weather texts start at the base of section 18 and are indexed by awayPossession, so
        // pickWeather must have run first.
        int textBase = canvas.midlet.sound.buildNameTable(18);
        scoreLine = "Match Weather Conditions - " + canvas.midlet.sound.nameTable[textBase + awayPossession] + ".";
        // This first line goes to phase + 1 while the later lines use phase.
        refresh(phase + 1);

        if (randomInt(2) == 0)
        {
            int r = randomInt(3);
            commentary[4] = teams[0].stadiumName;
            commentary[0] = teamNames[0];
            viewMode = 0;
            // Three remarks per formation value, for example formation 2 with r 1 gives text 241.
            scoreLine = getText(234 + homeFouls * 3 + r);
            refresh(phase);
        }

        int r = randomInt(2);
        // Both difficulties 0 gives text 249, exactly one 0 gives 250 or 251, both 5 gives 252.
        if (teams[1].standing == 0 && teams[0].standing == 0)
        {
            scoreLine = getText(249);
        }
        else if (teams[1].standing != 0 && teams[0].standing != 0)
        {
            if (teams[1].standing == 5 && teams[0].standing == 5)
                scoreLine = getText(252);
        }
        else
        {
            scoreLine = getText(250 + r);
        }
        refresh(phase);

        // Text 253 only when neither side has played a match yet.
        if (teams[0].matchesPlayed == 0 && teams[1].matchesPlayed == 0)
        {
            scoreLine = getText(253);
            refresh(phase);
        }

        for (int s = 0; s < 2; s++)
        {
            viewMode = s;
            // form(true) above 10 after more than four matches gives 254; the next loop gives 255
            // when it is below 5.
            if (teams[s].formScore(true) > 10 && teams[s].matchesPlayed > 4)
            {
                commentary[0] = teamNames[s];
                scoreLine = getText(254);
                refresh(phase);
            }
        }

        for (int s = 0; s < 2; s++)
        {
            viewMode = s;
            if (teams[s].formScore(true) < 5 && teams[s].matchesPlayed > 4)
            {
                commentary[0] = teamNames[s];
                scoreLine = getText(255);
                refresh(phase);
            }
        }

        // League position remarks
        if (randomInt(2) == 0)
        {
            for (int s = 0; s < 2; s++)
            {
                viewMode = s;
                commentary[0] = teamNames[s];
                // Bands are positions 2 to 5, 6 to 11 and 12 to 16 after more than four matches,
                // and above 17 after more than five.
                if (teams[s].leagueRank < 6 && teams[s].leagueRank > 1 && teams[s].matchesPlayed > 4)
                    scoreLine = getText(256);
                else if (teams[s].leagueRank >= 6 && teams[s].leagueRank < 12 && teams[s].matchesPlayed > 4)
                    scoreLine = getText(257);
                else if (teams[s].leagueRank >= 12 && teams[s].leagueRank < 17 && teams[s].matchesPlayed > 4)
                    scoreLine = getText(258);
                else if (teams[s].leagueRank > 17 && teams[s].matchesPlayed > 5)
                    scoreLine = getText(259);
            }
            refresh(phase);
        }

        if (randomInt(2) == 0)
        {
            for (int s = 0; s < 2; s++)
            {
                commentary[0] = teamNames[s];
                viewMode = s;
                // Morale and board support are checked separately, so one side can produce both
                // lines.
                if (teams[s].manager.teamRating < 30)
                {
                    scoreLine = getText(260);
                    refresh(phase);
                }
                if (teams[s].manager.boardConfidence < 30)
                {
                    scoreLine = getText(261);
                    refresh(phase);
                }
            }
        }

        // Remark on a random player's skill
        if (randomInt(2) == 0)
        {
            int side2 = randomInt(2);
            int player = randomInt(11);
            // One of the first eleven players of a random side; skill 0 below 400 gives text 262,
            // above 800 gives 263.
            if (teams[side2].players[stats[side2][player][0]].history[0] < 400 && teams[0].matchesPlayed > 3)
            {
                viewMode = side2;
                commentary[1] = playerNames[side2][player];
                scoreLine = getText(262);
                refresh(phase);
                // Returning here ends the report, so at most one player remark appears.
                return;
            }
            if (teams[side2].players[stats[side2][player][0]].history[0] > 800 && teams[0].matchesPlayed > 3)
            {
                viewMode = side2;
                commentary[1] = playerNames[side2][player];
                commentary[0] = teamNames[side2];
                scoreLine = getText(263);
                refresh(phase);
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
            viewMode = 0;
            if (totalGoals < -2)
                scoreLine = getText(264);
            else if (totalGoals == -2)
                scoreLine = getText(265);
            else if (totalGoals == -1)
                scoreLine = getText(266);
            else if (totalGoals == 0)
                scoreLine = getText(267);
            else if (totalGoals == 1)
                scoreLine = getText(268);
            else if (totalGoals == 2)
                scoreLine = getText(269);
            else if (totalGoals > 2)
                scoreLine = getText(270);
            refresh(phase);
        }
    }

    public final void commentFromManager()
    {
        int r;
        // Speaks on two of twenty draws, with the manager name in messages[3] and texts 271 to 277
        // in the same goal-difference bands as commentOnScore.
        if ((r = randomInt(20)) < 2)
        {
            int side2;
            if (awayFouls == 0)
                side2 = 1;
            else
                side2 = 0;
            commentary[3] = teams[side2].manager.name;
            viewMode = side2;
            if (totalGoals < -2)
                scoreLine = getText(271);
            else if (totalGoals == -2)
                scoreLine = getText(272);
            else if (totalGoals == -1)
                scoreLine = getText(273);
            else if (totalGoals == 0)
                scoreLine = getText(274);
            else if (totalGoals == 1)
                scoreLine = getText(275);
            else if (totalGoals == 2)
                scoreLine = getText(276);
            else if (totalGoals > 2)
                scoreLine = getText(277);
            refresh(phase);
        }
    }

    public final void commentFromChairman()
    {
        int r;
        // Speaks on two of twenty-five draws, with the chairman name in messages[5] and texts 278
        // to 284 in the same bands.
        if ((r = randomInt(25)) < 2)
        {
            int side2;
            if (awayFouls == 0)
                side2 = 1;
            else
                side2 = 0;
            commentary[5] = teams[side2].chairman;
            viewMode = side2;
            if (totalGoals < -2)
                scoreLine = getText(278);
            else if (totalGoals == -2)
                scoreLine = getText(279);
            else if (totalGoals == -1)
                scoreLine = getText(280);
            else if (totalGoals == 0)
                scoreLine = getText(281);
            else if (totalGoals == 1)
                scoreLine = getText(282);
            else if (totalGoals == 2)
                scoreLine = getText(283);
            else if (totalGoals > 2)
                scoreLine = getText(284);
            refresh(phase);
        }
    }

    // Very rarely shows one of several special commentary sequences
    public final void addRareComment()
    {
        // Only a draw of 0 from 400 continues; the second draw then picks a sequence, and cases 2
        // and 6 show nothing when busy is false or the month is not 12.
        int r = randomInt(400);
        viewMode = 0;
        if (r == 0)
        {
            int r2;
            if ((r2 = randomInt(8)) == 0)
            {
                scoreLine = getText(285);
                refresh(phase);
                scoreLine = getText(286);
                refresh(phase);
                scoreLine = getText(287);
                refresh(phase);
                return;
            }
            if (r2 == 1)
            {
                scoreLine = getText(288);
                refresh(phase);
                scoreLine = getText(289);
                refresh(phase);
                scoreLine = getText(290);
                refresh(phase);
                return;
            }
            // Shown on lines one and two below phase, with ready set only around the first two
            // lines.
            if (r2 == 2 && halfTimeShown)
            {
                fullTimeShown = true;
                scoreLine = getText(291);
                refresh(phase + 1);
                scoreLine = getText(292);
                refresh(phase + 2);
                fullTimeShown = false;
                scoreLine = getText(293);
                refresh(phase + 1);
                return;
            }
            if (r2 == 3)
            {
                scoreLine = getText(294);
                refresh(phase);
                return;
            }
            if (r2 == 4)
            {
                scoreLine = getText(295);
                refresh(phase);
                return;
            }
            if (r2 == 5)
            {
                scoreLine = getText(296);
                refresh(phase);
                return;
            }
            if (r2 == 6 && homePossession == 12)
            {
                scoreLine = getText(297);
                refresh(phase);
                return;
            }
            if (r2 == 7)
            {
                scoreLine = getText(298);
                refresh(phase);
                scoreLine = getText(299);
                refresh(phase);
                scoreLine = getText(300);
                refresh(phase);
                scoreLine = getText(301);
                refresh(phase);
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
        int side2 = 0;
        for (int s = 0; s < 2; s++)
        {
            for (int p = 0; p < squadSize; p++)
            {
                if (stats[s][p][3] != -1 && stats[s][p][2] > bestRating)
                {
                    bestRating = stats[s][p][2];
                    bestPlayer = p;
                    side2 = s;
                }
            }
        }
        // stats field 0 maps the match slot to the squad player; if nobody rates above 0, home
        // slot 0 receives the award.
        teams[side2].players[stats[side2][bestPlayer][0]].manOfMatchTotal++;
        teams[side2].players[stats[side2][bestPlayer][0]].seasonManOfMatch++;
        selectedRow = bestPlayer;
        selectedSide = side2;
    }

    // Computes each player's match rating (200-1000) from his match events and the score
    public final void rateChances(int side, boolean quick)
    {
        // Quick mode rates only status-0 players, otherwise statuses 0 to 3; players outside the
        // range keep their previous rating.
        int other2 = otherSide(side);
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
                if (teamCounts[side] > teamCounts[other2])
                    rating += 125;
                else if (teamCounts[side] == teamCounts[other2])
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
        homeShare += delta;
        if (homeShare >= 100)
        {
            homeShare = 99;
            return;
        }
        if (homeShare <= 0)
            homeShare = 1;
    }

    // Picks one of the four weather types listed for the current month
    public final void pickWeather()
    {
        // Each month owns four consecutive entries, so homePossession must be 1 to 12; for example
        // month 3 with r 2 reads entry 10.
        int r = randomInt(4);
        awayPossession = zoneTable[(homePossession - 1) * 4 + r];
    }

    // Sets the pitch state and background colour for the current weather type
    public final void applyWeatherEffects()
    {
        // Types 0 to 4 draw locked with 7, 7, 9, 5 and 3 chances in ten, then draw ballY;
        // type 1 leans towards 3 where the others lean towards 0.
        if (awayPossession == 0)
        {
            int r;
            if ((r = randomInt(10)) < 7)
                chanceMissed = true;
            else
                chanceMissed = false;
            goalScored = true;
            int r2;
            if ((r2 = randomInt(10)) < 2)
                ballY = 3;
            else if (r2 >= 2 && r2 < 4)
                ballY = 2;
            else if (r2 >= 4 && r2 < 6)
                ballY = 1;
            else
                ballY = 0;
            backgroundColour = -2434342;
        }
        else if (awayPossession == 1)
        {
            int r;
            if ((r = randomInt(10)) < 7)
                chanceMissed = true;
            else
                chanceMissed = false;
            goalScored = false;
            int r2;
            if ((r2 = randomInt(10)) < 2)
                ballY = 1;
            else if (r2 >= 2 && r2 < 4)
                ballY = 2;
            else if (r2 >= 4 && r2 < 6)
                ballY = 2;
            else
                ballY = 3;
            backgroundColour = -5329234;
        }
        else if (awayPossession == 2)
        {
            int r;
            if ((r = randomInt(10)) < 9)
                chanceMissed = true;
            else
                chanceMissed = false;
            goalScored = false;
            int r2;
            if ((r2 = randomInt(10)) < 2)
                ballY = 3;
            else if (r2 >= 2 && r2 < 4)
                ballY = 2;
            else if (r2 >= 4 && r2 < 6)
                ballY = 1;
            else
                ballY = 0;
            backgroundColour = -5329234;
        }
        else if (awayPossession == 3)
        {
            int r;
            if ((r = randomInt(10)) < 5)
                chanceMissed = true;
            else
                chanceMissed = false;
            goalScored = false;
            int r2;
            if ((r2 = randomInt(10)) < 2)
                ballY = 3;
            else if (r2 >= 2 && r2 < 4)
                ballY = 2;
            else if (r2 >= 4 && r2 < 6)
                ballY = 1;
            else
                ballY = 0;
            backgroundColour = -3355444;
        }
        else if (awayPossession == 4)
        {
            int r;
            if ((r = randomInt(10)) < 3)
                chanceMissed = true;
            else
                chanceMissed = false;
            goalScored = false;
            int r2;
            if ((r2 = randomInt(10)) < 2)
                ballY = 3;
            else if (r2 >= 2 && r2 < 4)
                ballY = 2;
            else if (r2 >= 4 && r2 < 6)
                ballY = 1;
            else
                ballY = 0;
            backgroundColour = -3355444;
        }
        else if (awayPossession == 5)
        {
            // Types 5 to 7 keep the previous ballY and inverted, and any type above 7
            // changes nothing.
            chanceMissed = false;
            backgroundColour = -2565928;
        }
        else if (awayPossession == 6)
        {
            chanceMissed = false;
            backgroundColour = -2105345;
        }
        else if (awayPossession == 7)
        {
            chanceMissed = false;
            backgroundColour = -2763265;
        }
    }

    // Raises or lowers the side's line strengths by how well its tactic suits the weather
    public final void applyTactics(int side)
    {
        // mode selects a bonus of -8, 0 or +8 for the current weather, and b stays 0 for unlisted
        // modes or weather types.
        int mode = saves[side];
        int b = 0;
        ballX = 1 + randomInt(2);
        if (awayPossession == 0)
        {
            if (mode == 0 || mode == 2 || mode == 5 || mode == 7)
                b = -8;
            else if (mode == 6 || mode == 8)
                b = 8;
        }
        else if (awayPossession == 1)
        {
            if (mode == 0 || mode == 2 || mode == 5 || mode == 3)
                b = -8;
            else if (mode == 6 || mode == 8)
                b = 8;
        }
        else if (awayPossession == 2)
        {
            if (mode == 0 || mode == 2 || mode == 7 || mode == 3)
                b = -8;
            else if (mode == 8)
                b = 8;
        }
        else if (awayPossession == 3)
        {
            if (mode == 0 || mode == 1 || mode == 9)
                b = 8;
            else if (mode == 8)
                b = -8;
        }
        else if (awayPossession == 4)
        {
            if (mode == 1 || mode == 9 || mode == 4 || mode == 7)
                b = 8;
            else if (mode == 8)
                b = -8;
        }
        else if (awayPossession == 5)
        {
            if (mode == 1 || mode == 2 || mode == 7 || mode == 4)
                b = 8;
            else if (mode == 8)
                b = -8;
        }
        else if (awayPossession == 6)
        {
            if (mode == 2 || mode == 7 || mode == 5)
                b = 8;
            else if (mode == 4)
                b = -8;
        }
        else if (awayPossession == 7)
        {
            if (mode == 1 || mode == 6 || mode == 9 || mode == 4)
                b = -8;
            else if (mode == 8 || mode == 3)
                b = 8;
        }
        // The bonus goes to entries 0 to 3, so each call adds it again; for example weather 3 with
        // mode 1 adds 8 to each of the four.
        for (int s = 0; s < 4; s++)
        {
            cardPlayers[side][s] += b;
        }
    }

   /*
    * Runs turn-by-turn commentary and squad changes for two sides on a full-screen canvas. Per-card
    * data for both sides lives in stats, indexed by side, card and field. resolveTurn scores a side
    * with evaluateSide, picks a message, and may call adjustRandomly, which either shifts the side's
    * formationType through shiftLevel or calls moveUnit. shiftLevel remaps position codes through
    * assignCodes, then swaps or replaces poorly rated cards and announces each replacement. Text
    * reaches the screen through message and refresh, which repaints and pauses unless ballOwner is
    * -1.
    */

  // Shows the entries of a "|a,b,c" log one after another, or the whole log if it has no leading '|'.
  final void advanceText() {
    commentaryFull = false;
    int done = 0;
    do {
      if (lastScorer.substring(0, 1).compareTo("|") == 0) {
        for (int pos = 0; pos < lastScorer.length(); pos++) {
          if (lastScorer.substring(pos, pos + 1).compareTo(",") == 0) {
            scoreLine = lastScorer.substring(1, pos);
            lastScorer = new StringBuffer().append("|").append(lastScorer.substring(pos + 1, lastScorer.length()))
                .toString();
            pos = 1000;

          } else if (pos == lastScorer.length() - 1) {
            scoreLine = lastScorer.substring(1, pos);
            done = 1;
          }
        }
      } else {
        scoreLine = lastScorer;
        done = 1;
      }
      // Each entry is drawn and paused on before the next is taken from the log.
      refresh(phase + 1);
    } while (done == 0);
    lastScorer = "";
  }

  public final void resolveTurn(int n) {
    viewMode = n;
    canvas.midlet.sound.messageArgs[0] = teamNames[n];
    canvas.midlet.sound.messageArgs[2] = teams[n].manager.name;
    // Value in 0..2 picks among the two or three outcomes of each score band below.
    int r1 = randomInt(3);
    String s = "---";
    // evaluateSide reads only fields, so the repeated calls in this chain return the same score;
    // the bands are below -3, -3..-1, 0, 1..3 and above 3.
    if (evaluateSide(n) < -3) {
      if (r1 != 0) {
        s = canvas.midlet.sound.getMessage(204);
        // A positive argument lowers formationType in shiftLevel, so a strongly negative score may
        // drop it by up to 3, clamped at 0.
        adjustRandomly(n, 3);
      } else {
        s = canvas.midlet.sound.getMessage(205);
        adjustRandomly(n, -2);
      }
    } else if (evaluateSide(n) >= -3 && evaluateSide(n) < 0) {
      if (r1 != 0) {
        s = canvas.midlet.sound.getMessage(206);
        adjustRandomly(n, 2);
      } else {
        s = canvas.midlet.sound.getMessage(207);
      }
    } else if (evaluateSide(n) == 0) {
      if (r1 == 0) {
        s = canvas.midlet.sound.getMessage(208);
        adjustRandomly(n, 1);
      } else if (r1 == 1) {
        s = canvas.midlet.sound.getMessage(209);
        adjustRandomly(n, -1);
      } else if (r1 == 2) {
        s = canvas.midlet.sound.getMessage(207);
      }
    } else if (evaluateSide(n) > 0 && evaluateSide(n) <= 3) {
      if (r1 == 0) {
        s = canvas.midlet.sound.getMessage(210);
        adjustRandomly(n, -1);
      } else if (r1 == 1) {
        s = canvas.midlet.sound.getMessage(211);
        adjustRandomly(n, -2);
      } else if (r1 == 2) {
        s = canvas.midlet.sound.getMessage(207);
      }
    } else if (evaluateSide(n) > 3) {
      if (r1 == 0) {
        s = canvas.midlet.sound.getMessage(212);
        adjustRandomly(n, -1);
      } else if (r1 == 1) {
        s = canvas.midlet.sound.getMessage(213);
        adjustRandomly(n, -3);
      } else {
        s = canvas.midlet.sound.getMessage(214);
      }
    }
    commentaryFull = false;
    scoreLine = s;
    // With ballOwner -1 the message is set but nothing is drawn.
    if (ballOwner != -1) {
      refresh(phase);
    }
  }

  /**
   * Half the time the formation code moves by -n2; otherwise moveUnit is called instead.
   */
  public final void adjustRandomly(int n, int n2) {
    if (randomInt(2) == 0) {
      shiftLevel(-n2, n);
      return;
    }
    moveUnit(n, -1);
  }

  public final void assignCodes(int n, int n2, int n3) {
    for (int n6 = 0; n6 < squadSize; n6++) {
      substituted[n6] = false;
    }
    // awayLineup holds the layout for the old code n2 and homeLineup the layout for the new code n3,
    // slot for slot.
    awayLineup = teams[n].applyFormation(awayLineup, n2);
    homeLineup = teams[n].applyFormation(homeLineup, n3);
    teams[n].formationType = n3;
    passes[n] = n3;
    int kind = 0;
    for (int n4 = 0; n4 < 11; n4++) {
      for (int n5 = 0; n5 < squadSize; n5++) {
        // Only the first unmatched card carrying the slot's old code is remapped, so duplicate
        // codes are spread over different cards.
        if (stats[n][n5][9] == awayLineup[n4] && !substituted[n5]) {
          substituted[n5] = true;
          stats[n][n5][9] = homeLineup[n4];
          if (homeLineup[n4] == 0) {
            kind = 0;
          } else if (homeLineup[n4] == 1 || homeLineup[n4] == 2 || homeLineup[n4] == 3) {
            kind = 1;
          } else if (homeLineup[n4] == 4 || homeLineup[n4] == 5 || homeLineup[n4] == 6) {
            kind = 2;
          } else if (homeLineup[n4] == 7) {
            kind = 3;
          }
          stats[n][n5][11] = kind;
          // Leaves the inner loop after the first match.
          n5 = squadSize + 1;
        }
      }
    }
    assignCardKinds(n);
  }

  public final void shiftLevel(int n, int n2) {
    int replaced = 0;
    int n3;
    // Clamps the new code to 0..9 and skips 6 when moving up, so 4 shifted by +2 becomes 7 rather
    // than 6.
    if ((n3 = teams[n2].formationType + n) > 9) {
      n3 = 9;
    }
    if (n3 < 0) {
      n3 = 0;
    }
    if (n > 0 && n3 == 6) {
      n3 = 7;
    }
    assignCodes(n2, teams[n2].formationType, n3);
    teams[n2].formationType = n3;
    passes[n2] = n3;
    // Three passes let one swap open the way for another that the first pass could not make.
    for (int n10 = 0; n10 < 3; n10++) {
      for (int n7 = 0; n7 < squadSize; n7++) {
        if ((stats[n2][n7][3] == 0)
            && (teams[n2].players[stats[n2][n7][0]].positionFit(stats[n2][n7][9]) < 3)) {
          int swapped = 0;
          for (int n5 = 0; n5 < squadSize; n5++) {
            // Swaps codes and kinds with an active card that rates 3 at this card's code but not
            // at its own, so neither card loses a top rating.
            if (n5 != n7 && stats[n2][n5][3] == 0
                && (teams[n2].players[stats[n2][n5][0]].positionFit(stats[n2][n7][9]) == 3)
                && (teams[n2].players[stats[n2][n5][0]].positionFit(stats[n2][n5][9]) != 3)) {
              int n4 = stats[n2][n7][9];
              stats[n2][n7][9] = stats[n2][n5][9];
              stats[n2][n5][9] = n4;
              int n8 = stats[n2][n7][11];
              stats[n2][n7][11] = stats[n2][n5][11];
              stats[n2][n5][11] = n8;
              swapped = 1;
              n5 = squadSize;
            }
          }
          // Falls back to bringing in a waiting card only if no swap was found, the side has made
          // fewer than 3 replacements, the card is among the first 11 and this call has made fewer
          // than 2.
          if (swapped == 0 && shots[n2] < 3 && n7 < 11 && replaced < 2) {
            for (int n5 = 0; n5 < squadSize; n5++) {
              if (n5 != n7 && stats[n2][n5][3] == -1
                  && (teams[n2].players[stats[n2][n5][0]].positionFit(stats[n2][n7][9]) == 3)) {
                int n4 = stats[n2][n7][9];
                stats[n2][n7][9] = stats[n2][n5][9];
                stats[n2][n5][9] = n4;
                int n8 = stats[n2][n7][11];
                stats[n2][n7][11] = stats[n2][n5][11];
                stats[n2][n5][11] = n8;
                // The outgoing card takes status 3 and the incoming one becomes active, keeping
                // the swapped code and kind.
                stats[n2][n7][3] = 3;
                stats[n2][n5][3] = 0;
                shots[n2]++;
                replaced++;
                scoreLine = new StringBuffer().append(teams[n2].teamName).append(" are replacing ")
                    .append(playerNames[n2][n7]).append(" with ").append(playerNames[n2][n5]).append(".")
                    .toString();
                refresh(phase);
                n5 = 999;
              }
            }
          }
        }
      }
    }
    assignCardKinds(n2);
  }

  public final int evaluateSide(int n) {
    short s = teams[n].standing;
    int n2 = 0;
    if (n == 0) {
      n2 = 1;
    }
    // Positive n3 means side n has the higher difficulty; the opponent index is 1 for side 0 and 0
    // otherwise.
    int n3 = s - teams[n2].standing;
    int n4 = 0;
    int n5 = 0;
    // n5 is 1 when the sign of totalGoals points to side n (positive for side 0, negative for
    // side 1); n6 is its size, treated as 1 or 2-plus.
    if (totalGoals > 0 && n == 0) {
      n5 = 1;
    } else if (totalGoals < 0 && n == 0) {
      n5 = 0;
    } else if (totalGoals > 0 && n == 1) {
      n5 = 0;
    } else if (totalGoals < 0 && n == 1) {
      n5 = 1;
    }
    int n6 = Math.abs(totalGoals);
    // With no lead the score depends only on n3: equal gives 0, behind by 1-2 gives 1, behind by
    // 3+ gives 3, ahead by 1-2 gives -2, ahead by 3+ gives -3.
    if (totalGoals == 0) {
      if (n3 == 0) {
        n4 = 0;
      } else if (n3 < 0 && n3 > -3) {
        n4 = 1;
      } else if (n3 <= -3) {
        n4 = 3;
      } else if (n3 > 0 && n3 < 3) {
        n4 = -2;
      } else if (n3 >= 3) {
        n4 = -3;
      }
    } else if (n5 == 1) {
      if (n3 == 0) {
        if (n6 >= 2) {
          n4 = 3;
        } else if (n6 == 1) {
          n4 = 2;
        }
      } else if (n3 > 0 && n3 < 3) {
        if (n6 >= 2) {
          n4 = 4;
        } else if (n6 == 1) {
          n4 = 3;
        }
      } else if (n3 >= 3) {
        if (n6 >= 2) {
          n4 = 5;
        } else if (n6 == 1) {
          n4 = 4;
        }
      } else if (n3 < 0 && n3 > -3) {
        if (n6 >= 2) {
          n4 = 3;
        } else if (n6 == 1) {
          n4 = 2;
        }
      } else if (n3 <= -3) {
        if (n6 >= 2) {
          n4 = 2;
        } else if (n6 == 1) {
          n4 = 1;
        }
      }
    } else if (n5 == 0) {
      if (n3 == 0) {
        if (n6 >= 2) {
          n4 = -3;
        } else if (n6 == 1) {
          n4 = -2;
        }
      } else if (n3 > 0 && n3 < 3) {
        if (n6 >= 2) {
          n4 = -2;
        } else if (n6 == 1) {
          n4 = -1;
        }
      } else if (n3 >= 3) {
        if (n6 >= 2) {
          n4 = -1;
        } else if (n6 == 1) {
          n4 = -1;
        }
      } else if (n3 < 0 && n3 > -3) {
        if (n6 >= 2) {
          n4 = -2;
        } else if (n6 == 1) {
          n4 = -3;
        }
      } else if (n3 <= -3) {
        if (n6 >= 2) {
          n4 = -5;
        } else if (n6 == 1) {
          n4 = -4;
        }
      }
    }
    return n4;
  }

  final void refresh(int n) {
    if (ballOwner != -1) {
      repaint();
      // serviceRepaints blocks until the pending paint finishes, so the screen shows the current
      // message before pause starts.
      serviceRepaints();
      pause(n);
    }
  }

  public final int countCells(int n, int n2, int n3) {
    int n4 = 0;
    // The result equals squadSize, or 0 when squadSize is negative.
    for (int n5 = 0; n5 < squadSize; n5++) {
      n4++;
    }
    return n4;
  }

  public final int countMatching(int n, int n2, int n3) {
    int n4 = 0;
    for (int n5 = 0; n5 < squadSize; n5++) {
      // Counts active cards of side n whose field n3 equals n2.
      if (stats[n][n5][n3] == n2 && stats[n][n5][3] == 0) {
        n4++;
      }
    }
    return n4;
  }

  public final int randomInt(int n) {
    if (n > 0) {
      // The remainder keeps the sign of nextInt, so abs maps it into 0..n-1; n of 0 or less gives
      // 0.
      return Math.abs(canvas.random.nextInt() % n);
    }
    return 0;
  }

  public final void keyRepeated(int n) {
    if (hasRepeatEvents()
        && (getGameAction(n) == 1 || getGameAction(n) == 6
            || getGameAction(n) == 2 || getGameAction(n) == 5)) {
      keyPressed(n);
    }
  }

  // Takes the n-th ';'-separated entry and replaces each "~d" placeholder with messages[d].
  public final String getText(int n) {
    int n2 = 0;
    int n3;
    boolean b = true;
    int n4 = 0;
    do {
      // After n steps n4 starts entry n and n3 is its closing ';'. Example: "a;b;c;" with n 2
      // gives n4 4, n3 5 and the text "c"; an entry without a closing ';' makes n3 -1.
      n3 = canvas.midlet.sound.commentaryText.indexOf(59, n4);
      if (n2 >= n) {
        b = false;
      } else {
        n4 = n3 + 1;
        n2++;
      }
    } while (b);
    String string = canvas.midlet.sound.commentaryText.substring(n4, n3);
    int n5 = 0;
    b = true;
    do {
      n5++;
      // Placeholders are filled from the last one backward; each uses the single digit after '~'
      // as an index into messages, which has 8 entries.
      int tilde = string.lastIndexOf(126);
      if (tilde == -1 || tilde >= 256) {
        return string;
      }
      String s = string.substring(0, tilde);
      String string2 = string.substring(tilde + 2);
      int n6 = Integer.parseInt(new StringBuffer().append("").append(string.charAt(tilde + 1))
          .toString());
      string = new StringBuffer().append(s).append(commentary[n6]).append(string2).toString();
      // If placeholders remain after 11 substitutions, the fixed string below is returned instead.
      if (n5 > 10) {
        b = false;
      }
    } while (b);
    return "Mmmmm";
  }
}
