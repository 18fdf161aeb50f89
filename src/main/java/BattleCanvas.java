/*
 * Keeps per-player stat rows for both sides of a match, writes the finished match back into each
 * Team, and paints a full-screen results board 176 pixels wide. The constructor sizes the stat
 * table by squad size. reset clears the per-match counters, captains and club indices before the
 * next match. applyResults pushes each participant's rating, cards and score-derived bonus into
 * the side's players. drawBoard reads the same stat rows, teamCounts and club colours to draw the
 * board. homeClub and awayClub must hold valid club indices before drawBoard runs, since reset
 * leaves them at -1.
 */
import com.nokia.mid.ui.FullCanvas;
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
    * Indexed [side][squad row][column]. Columns read here: 0 is the index into the Team's players,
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
   final Team[] teams = new Team[2];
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
   final GameCanvas canvas;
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
   public BattleCanvas(GameCanvas canvas, int matchMode, int windowLength, int mySquadSize) {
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
      // applyResults copies these back into each Team's captainId, so they need real values before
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
    * player's records, then stores the side's captain and tactics on the Team.
    */
   public final void applyResults(int side) {
      int sq;
      // This loop is bounded by the Team's playerCount, while the stat loop below is bounded by
      // squadSize.
      for(sq = 0; sq < this.teams[side].playerCount; ++sq) {
         this.teams[side].players[sq].resetMatchState();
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
            if((st = this.teams[side].players[this.stats[side][sq][0]].recordRound(this.stats[side][sq][2], this.stats[side][sq][7], st_size, this.stats[side][sq][5], this.stats[side][sq][4], this.stats[side][sq][6], false)) > 0) {
               // Slots 0 and 9 of the shared text arguments are filled before getText(116), which
               // builds the message from them.
               this.canvas.midlet.data.textArgs[0] = this.teams[side].players[this.stats[side][sq][0]].getFullName();
               this.canvas.midlet.data.textArgs[9] = "" + st;
               this.teams[side].inbox.addMessage(0, this.canvas.midlet.data.getText(116), "", 0, 0, 0);
            }

            // Called once for every row that played, so team morale accumulates across all
            // participants.
            this.teams[side].updateMorale(this.stats[side][sq][7], st_size);
            // Rows with 0 in column 9 gain the opponent's goal count; with 3 goals against, each
            // of those players gains 3.
            if(this.stats[side][sq][9] == 0) {
               this.teams[side].players[this.stats[side][sq][0]].bonus += this.teamCounts[other];
            }
         }
      }

      // Runs only on the side-1 pass, so settling both sides calls it once.
      if(side == 1) {
         this.findTopScorer();
      }

      this.teams[side].captainId = this.captains[side];
      this.teams[side].formationType = this.formationTypes[side];
      this.teams[side].formationIndex = this.formationIndices[side];
      this.teams[side].defenceLevel = this.defenceLevels[side];
      this.teams[side].attackLevel = this.attackLevels[side];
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
      graphics.setFont(this.canvas.largeFont);
      graphics.setColor(0, 0, 0);
      // The Results soft-key label appears only while inTurn is set.
      if(this.inTurn) {
         this.canvas.drawLabels("", "Results", "", graphics);
      }

      graphics.setColor(this.canvas.midlet.data.clubs[this.homeClub].homeColour);
      this.canvas.fillPolygonShape(graphics, this.polyX, this.polyY);
      int colour;
      // With flipped set, the away side's header and name use its away colours, and otherwise its
      // home colours.
      if(this.flipped) {
         colour = this.canvas.midlet.data.clubs[this.awayClub].awayColour;
      } else {
         colour = this.canvas.midlet.data.clubs[this.awayClub].homeColour;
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
      graphics.setColor(this.canvas.midlet.data.clubs[this.homeClub].homeTextColour);
      graphics.setFont(this.canvas.smallFont);
      String homeName = this.canvas.midlet.data.clubs[this.homeClub].teamName;
      String awayName = this.canvas.midlet.data.clubs[this.awayClub].teamName;
      // Names are centred on x 37 and x 139, the middles of the two outlined name boxes.
      graphics.drawString(homeName, 37 - this.canvas.smallFont.stringWidth(homeName) / 2, 5, 20);
      int textColour;
      if(this.flipped) {
         textColour = this.canvas.midlet.data.clubs[this.awayClub].awayTextColour;
      } else {
         textColour = this.canvas.midlet.data.clubs[this.awayClub].homeTextColour;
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
               if(this.teams[team].playerIndex(this.teams[team].captainId) == this.stats[team][player][0]) {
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

}
