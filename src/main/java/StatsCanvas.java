/*
 * Draws and drives a full-screen canvas that serves several football-league views from one paint
 * method: a ranked stats list, a two-page league table, a manager or club detail panel, and a
 * weekly fixtures and results list. The stats list ranks players, teams or managers depending on
 * game.decision. paint checks statsOpen, then showTable, then detailOpen, and otherwise draws
 * fixtures, so these flags decide the view. keyPressed changes the flags, cursor, statIndex, week
 * and mode, then repaints or hands the display back to game or game.formationCanvas. Sorted rows
 * are read from game.ranking after game.buildRanking, and the loaded flag keeps each statistic
 * from being sorted on every paint. polyX and polyY are shared scratch corners for every
 * fillPolygonShape call.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

final class StatsCanvas extends FullCanvas {

	/**
	 * showTable selects the league-table view. While tableDetail is true, paint skips the table
	 * and falls through to the later branches. FIRE on the table sets tableDetail when it hands a
	 * squad to formationCanvas.
	 */
	boolean showTable;
	boolean tableDetail;
	/**
	 * Shared owner canvas that supplies league data, fonts, drawing helpers, the ranking arrays
	 * and the display used to switch screens.
	 */
	final ManagerCanvas game;
	/**
	 * Four-corner scratch polygon, rewritten before each fillPolygonShape call. In the stats and
	 * table views the row loops shift all four y values per row, so the values carried between
	 * calls matter there.
	 */
	final int[] polyY;
	final int[] polyX;
	/**
	 * Anchor point for centred text. The stats view uses (88, 189) for its title and puts (88, 16)
	 * back afterwards, and the finance tab draws its heading at centerY + 15.
	 */
	int centerX;
	int centerY;
	/**
	 * Fixture week index, 0 to 51. LEFT and RIGHT change it and wrap 0 to 51 and 51 to 0, and the
	 * caption shows it plus one.
	 */
	int week;
	/**
	 * When true, the next fixtures paint reloads week from the league's seasonWeek. The
	 * constructor starts it true, and the Back paths and the worker set it again.
	 */
	boolean resetWeek = true;
	/**
	 * Club shown by the detail panel and highlighted in the fixtures list. The stats and table
	 * views overwrite it with the user's club each paint, and leaving mode 4 sets it back to -1.
	 */
	int teamIndex = -1;
	/**
	 * Screen mode with values 0 to 4 used here. Modes 0, 1 and 2 colour the fixtures title with
	 * the club kit. Modes 3 and 4 show today's fixtures or results under the league name. Mode 3
	 * also marks a detail panel opened from the manager stats list, so Back returns to that list.
	 */
	int mode = -1;
	/**
	 * Set by the right soft key in mode 3. The next fixtures paint sees it and starts the round on
	 * a worker thread, which clears it when done.
	 */
	boolean initialising;
	/**
	 * Detail panel pages. With showAttributes, clubInfoTab and financeTab all false, the panel
	 * shows the manager summary. showAttributes swaps in the attribute grid, and clubInfoTab or
	 * financeTab replace the manager pages with club data.
	 */
	boolean showAttributes;
	boolean clubInfoTab;
	boolean financeTab;
	/**
	 * detailOpen shows the detail panel and statsOpen the ranked stats list. subViewOpen marks
	 * that a stats row has been opened, and it stops the list from being painted until it is
	 * cleared.
	 */
	boolean detailOpen;
	boolean statsOpen;
	boolean subViewOpen;
	/**
	 * Maps a league position to a club index. The table view fills it from each club's leagueRank,
	 * so it expects ranks 0 to 19 held by distinct clubs.
	 */
	final int[] rankOrder = new int[20];
	/**
	 * Statistic shown in the stats list: 0 up to 8, 9 or 10, depending on game.decision. The league
	 * table reuses it as its page number, 0 for positions 1-10 and 1 for positions 11-20.
	 */
	int statIndex;
	/**
	 * Set whenever a view is left. The next paint then resets the cursor, the statistic or page,
	 * the half shown and the loaded flag.
	 */
	boolean firstPaint = true;
	/**
	 * Club index under the table cursor, refreshed only while the cursor row is painted. It stays
	 * -1 until such a paint.
	 */
	public int highlightedTeam = -1;
	/**
	 * Row under the cursor. In the stats list 0 to 19 are rows, -1 is the top-half header and -2
	 * the bottom-half header. In the table view it ranges over 0 to 9 on page 0 and 10 to 19 on
	 * page 1.
	 */
	int cursor;
	/**
	 * Five-slot buffer for fillMatchStats. It is replaced by that call's return value. Index 0 to
	 * 4 fill the PL, W, D, L and GD columns of the table.
	 */
	int[] rowValues = new int[5];
	/**
	 * Scratch string reused by every draw step. It holds nothing between steps that later code
	 * reads.
	 */
	String text = "";
	String title = "";
	/**
	 * True while the cursor is on a header. LEFT and RIGHT change the statistic only then, and the
	 * header tiles and title colour follow it.
	 */
	boolean headerSelected = true;
	/**
	 * True when rows 10 to 19 of the stats list are shown instead of rows 0 to 9.
	 */
	boolean bottomHalf;
	/**
	 * Club and player indices of the row being drawn. They are set before drawPlayerRow or
	 * getManagerStat is called, because those methods read the fields instead of taking
	 * parameters.
	 */
	int teamSlot;
	int playerSlot;
	/**
	 * True once buildRanking has filled ranking for the current statistic. It is cleared
	 * on first paint and whenever the statistic changes, so the next paint sorts again.
	 */
	boolean loaded;
	/**
	 * Indices of the player and club opened from the stats list, copied into formationCanvas
	 * before the display switches to it.
	 */
	public int selectedPlayer;
	public int selectedTeam;
	/**
	 * Vertical offset subtracted in row steps as scroll / 5. paint sets it to 0 at the start of
	 * the stats view, so there those terms subtract nothing.
	 */
	int scroll;
	/**
	 * Column headings for the manager stats, indexed by statIndex 0 to 10. For indexes 5, 6 and 7
	 * the heading is GP, and categorySuffixes supplies W, D or L for the second column drawn when
	 * the layout column is 62.
	 */
	String[] categoryNames = new String[]{"Traits", "Wage", "Profit", "Wealth", "Board", "GP", "GP", "GP", "Awards", "GD", "Age"};
	String[] categorySuffixes = new String[]{"", "", "", "", "", "W", "D", "L", "", "", ""};
	/**
	 * Two-entry sort key buffer that every manager ranking request overwrites.
	 */
	int[] managerSortKeys = new int[2];

	/**
	 * Starts with the centre anchor at (88, 16). polyX and polyY are four-entry arrays so that
	 * they can hold one quadrilateral.
	 */
	StatsCanvas(ManagerCanvas game, int mode, int teamIndex) {
		this.game = game;
		this.teamIndex = teamIndex;
		this.mode = mode;
		this.polyY = new int[4];
		this.polyX = new int[4];
		this.centerY = 16;
		this.centerX = 88;
	}

	public final void paint(Graphics graphics) {
		// Every paint clears the full 176 x 208 screen to dark blue first. The views draw their
		// bands and text over it without erasing their own areas.
		this.polyY[0] = this.polyY[1] = 0;
		this.polyY[2] = this.polyY[3] = 30;
		graphics.setColor(0, 0, 64);
		graphics.fillRect(0, 0, 176, 208);
		// blankNextFrame is consumed by the next paint, which then shows only the background. The
		// leaving paths set it and call repaint and serviceRepaints before switching display, so
		// this screen is blanked instead of keeping stale content.
		if (this.game.matchCanvas.blankNextFrame) {
			this.game.matchCanvas.blankNextFrame = false;
		} else {
			// The stats list starts with its cursor on the top-half header (-1). The other views
			// start with the cursor on row 0. Clearing loaded makes the first list paint sort
			// again.
			if (this.firstPaint) {
				this.cursor = 0;
				this.firstPaint = false;
				this.statIndex = 0;
				this.headerSelected = true;
				this.bottomHalf = false;
				if (this.statsOpen) {
					this.cursor = -1;
				}

				this.loaded = false;
			}

			// Stats list view. It is skipped while subViewOpen is set, so an opened row shows its
			// own screen instead.
			if (this.statsOpen && !this.subViewOpen) {
				this.scroll = 0;
				// rowY starts at 33. Each drawn row adds 13 before use, so row numbers begin at y
				// 47 just below the header band.
				int rowY = 33 - this.scroll;
				this.teamIndex = this.game.midlet.league.userClubIndex;
				graphics.setFont(this.game.smallFont);
				graphics.setColor(16777215);
				if (this.statIndex != 0) {
					// The (1, 0) tile appears only when an earlier statistic exists, that is when
					// statIndex is above 0.
					this.game.formationCanvas.drawTile(1, 0, 14, 15, graphics, this.headerSelected);
				}

				// The (0, 1) tile appears only when a later statistic exists. The last index is 10
				// for decision 3, 9 for decision 1 and 8 for decision 2, the same limits the RIGHT
				// key uses.
				if (this.game.decision == 3 && this.statIndex != 10 || this.game.decision == 1 && this.statIndex != 9 || this.game.decision == 2 && this.statIndex != 8) {
					this.game.formationCanvas.drawTile(0, 1, 14, 15, graphics, this.headerSelected);
				}

				this.game.formationCanvas.drawTile(0, 0, 14, 15, graphics, this.headerSelected);

				// Title for each statIndex and decision. A combination with no case keeps the
				// previous title. Decision 2 has no index 9 or 10, but RIGHT stops it at 8.
				if (this.statIndex == 0) {
					if (this.game.decision == 1) {
						this.title = "Top Players";
					} else if (this.game.decision == 2) {
						this.title = "Form Guide";
					} else if (this.game.decision == 3) {
						this.title = "Manager Ability";
					}
				} else if (this.statIndex == 1) {
					if (this.game.decision == 1) {
						this.title = "Top Goalscorers";
					} else if (this.game.decision == 2) {
						this.title = "Capacities";
					} else if (this.game.decision == 3) {
						this.title = "Manager Wage";
					}
				} else if (this.statIndex == 2) {
					if (this.game.decision == 1) {
						this.title = "Top Playmakers";
					} else if (this.game.decision == 2) {
						this.title = "Avg. Attendances";
					} else if (this.game.decision == 3) {
						this.title = "Transfer Profit";
					}
				} else if (this.statIndex == 3) {
					if (this.game.decision == 1) {
						this.title = "Top Defenders";
					} else if (this.game.decision == 2) {
						this.title = "Avg. Age";
					} else if (this.game.decision == 3) {
						this.title = "Personal Wealth";
					}
				} else if (this.statIndex == 4) {
					if (this.game.decision == 1) {
						this.title = "Top Goalkeepers";
					} else if (this.game.decision == 2) {
						this.title = "No. of Players";
					} else if (this.game.decision == 3) {
						this.title = "Board Confidence";
					}
				} else if (this.statIndex == 5) {
					if (this.game.decision == 1) {
						this.title = "Top Performers";
					} else if (this.game.decision == 2) {
						this.title = "Fair Play Table";
					} else if (this.game.decision == 3) {
						this.title = "Matches Won";
					}
				} else if (this.statIndex == 6) {
					if (this.game.decision == 1) {
						this.title = "Ever-Presents";
					} else if (this.game.decision == 2) {
						this.title = "Goals Scored";
					} else if (this.game.decision == 3) {
						this.title = "Matches Drawn";
					}
				} else if (this.statIndex == 7) {
					if (this.game.decision == 1) {
						this.title = "Top Players";
					} else if (this.game.decision == 2) {
						this.title = "Goals Conceded";
					} else if (this.game.decision == 3) {
						this.title = "Matches Lost";
					}
				} else if (this.statIndex == 8) {
					if (this.game.decision == 1) {
						this.title = "Bookings";
					} else if (this.game.decision == 2) {
						this.title = "Media Perception";
					} else if (this.game.decision == 3) {
						this.title = "No. of Awards";
					}
				} else if (this.statIndex == 9) {
					if (this.game.decision == 1) {
						this.title = "Sending-Offs";
					} else if (this.game.decision == 3) {
						this.title = "Goal Difference";
					}
				} else if (this.statIndex == 10 && this.game.decision == 3) {
					this.title = "Manager Age";
				}

				// The title is centred at (88, 189). For a title 60 px wide, x is 88 - 30 = 58 and
				// y is 189 minus half the font height. It is black while the header is selected
				// and white otherwise.
				this.centerX = 88;
				this.centerY = 189;
				if (this.headerSelected) {
					graphics.setColor(0, 0, 0);
				} else {
					graphics.setColor(255, 255, 255);
				}

				graphics.drawString(this.title, this.centerX - this.game.smallFont.stringWidth(this.title) / 2, this.centerY - this.game.smallFontHeight / 2, Graphics.TOP | Graphics.LEFT);
				// The heading joins PLAYER, TEAM or MANAGER with " STATS". A decision outside 1 to
				// 3 leaves just " STATS".
				this.text = " STATS";
				if (this.game.decision == 1) {
					this.text = new StringBuffer().append("PLAYER").append(this.text).toString();
				} else if (this.game.decision == 2) {
					this.text = new StringBuffer().append("TEAM").append(this.text).toString();
				} else if (this.game.decision == 3) {
					this.text = new StringBuffer().append("MANAGER").append(this.text).toString();
				}

				this.game.drawTitleBar(16777215, -16777216, this.text, graphics, 0, 30);
				// After the title bar, polyX spans the full width, 0 to 176, and keeps those
				// values for the header band and every row band below.
				this.polyY[0] = this.polyY[1] = 0;
				this.polyX[0] = this.polyX[3] = 0;
				this.polyY[2] = this.polyY[3] = 30;
				this.polyX[1] = this.polyX[2] = 176;
				this.centerY = 16;
				this.centerX = 88;
				graphics.setFont(this.game.smallFont);
				// Read index by index, polyX and polyY give the corners (0,32), (176,32),
				// (176,46), (0,46) of the header band: polyX holds left, right, right, left and
				// polyY top, top, bottom, bottom.
				this.polyY[0] = this.polyY[1] = 32 - this.scroll;
				this.polyY[2] = this.polyY[3] = 46 - this.scroll;
				graphics.setColor(70, 190, 224);
				this.game.fillPolygonShape(graphics, this.polyX, this.polyY);
				graphics.setColor(0, 0, 0);
				// The polygon moves from the header band 32..46 to the first row band 46..59. Top
				// grows by 14 and bottom by 13, so each later 13-px step keeps rows 13 px tall.
				this.polyY[0] += 14;
				this.polyY[1] += 14;
				this.polyY[2] += 13;
				this.polyY[3] += 13;
				// The right label appears only when a row is selected. keyPressed clears
				// headerSelected only when it moves the cursor to 0..19, so cursor is a valid row
				// index here.
				if (!this.headerSelected) {
					if (this.game.decision == 1) {
						if (this.game.ranking[0][this.cursor] >= 0) {
							this.game.drawLabels("", "", "View Player", graphics);
						}
					} else if (this.game.decision == 2 && this.cursor >= 0) {
						this.game.drawLabels("", "", "View Team Info", graphics);
					} else if (this.game.decision == 3 && this.cursor >= 0) {
						this.game.drawLabels("", "", "View Manager", graphics);
					}
				}

				boolean altRow = false;

				// Draws the ten background bands and row numbers for the visible half before any
				// names. The text drawn later then lands on top of the bands.
				for (int row = 0; row < 20; ++row) {
					if (row < 10 && !this.bottomHalf || row > 9 && this.bottomHalf) {
						if (!altRow) {
							// The cursor row gets the highlight colour, but altRow still toggles,
							// so the stripe pattern of the other rows does not shift.
							if (row == this.cursor) {
								graphics.setColor(14329177);
							} else {
								graphics.setColor(4276319);
							}

							altRow = true;
						} else {
							if (row == this.cursor) {
								graphics.setColor(14329177);
							} else {
								graphics.setColor(4868462);
							}

							altRow = false;
						}

						this.game.fillPolygonShape(graphics, this.polyX, this.polyY);
						graphics.setColor(16777215);
						// Each row advances 13 px. From rowY 33 the first number sits at y 47 and
						// the tenth at 33 + 130 + 1 = 164.
						rowY = rowY + 13 - this.scroll / 5;
						int number = row + 1;
						graphics.drawString("|", 12, rowY + 1, Graphics.TOP | Graphics.LEFT);
						// Rows 1 to 9 draw their number at x 3. Numbers 10 to 20 start at x 0 so
						// that both digits fit before the bar at x 12.
						if (row < 9) {
							graphics.drawString(new StringBuffer().append("").append(number).toString(), 3, rowY + 1, Graphics.TOP | Graphics.LEFT);
						} else {
							graphics.drawString(new StringBuffer().append("").append(number).toString(), 0, rowY + 1, Graphics.TOP | Graphics.LEFT);
						}

						this.polyY[0] += 13 - this.scroll / 5;
						this.polyY[1] += 13 - this.scroll / 5;
						this.polyY[2] += 13 - this.scroll / 5;
						this.polyY[3] += 13 - this.scroll / 5;
					}
				}

				graphics.setColor(0, 0, 0);
				// Column headers share y 33 with the header band, and each header helper returns
				// the y of the first data row.
				int headerY = 33 - this.scroll;
				if (this.game.decision == 1) {
					// flags and columns are the arguments for buildRanking. columns[0] is the
					// sort key and matches the mainStat passed to drawPlayerRows for each
					// statistic.
					boolean[] flags = new boolean[3];
					flags[0] = flags[1] = flags[2] = false;
					int[] columns;
					(columns = new int[3])[0] = 0;
					columns[1] = 1;
					columns[2] = 2;
					graphics.drawString("#", 3, headerY, Graphics.TOP | Graphics.LEFT);
					graphics.drawString("|", 12, headerY, Graphics.TOP | Graphics.LEFT);
					int firstRow;
					// Each player statistic pairs a header label with a sort key in columns[0] and
					// the same value index as mainStat. playedStat 1 puts appearances in the Pl
					// column. Example: statIndex 1 sorts on key 3 and shows goals under Gls.
					if (this.statIndex == 0) {
						firstRow = this.drawPlayerHeader(graphics, headerY, "Av", false, false);
						this.drawPlayerRows(this.loaded, columns, flags, firstRow, graphics, 0, 1, false, false, false);
					} else if (this.statIndex == 1) {
						firstRow = this.drawPlayerHeader(graphics, headerY, "Gls", false, false);
						columns[0] = 3;
						this.drawPlayerRows(this.loaded, columns, flags, firstRow, graphics, 3, 1, false, false, false);
					} else if (this.statIndex == 2) {
						firstRow = this.drawPlayerHeader(graphics, headerY, "As", false, false);
						columns[0] = 4;
						flags[1] = true;
						this.drawPlayerRows(this.loaded, columns, flags, firstRow, graphics, 4, 1, false, false, false);
					} else if (this.statIndex == 3) {
						firstRow = this.drawPlayerHeader(graphics, headerY, "LG", false, false);
						columns[0] = 5;
						flags[1] = true;
						this.drawPlayerRows(this.loaded, columns, flags, firstRow, graphics, 5, 1, false, false, false);
					} else if (this.statIndex == 4) {
						// Sort key 6, goals conceded, is the only player key for which
						// drawPlayerRows passes 1 as the first buildRanking argument. flags[0] is
						// set only here.
						firstRow = this.drawPlayerHeader(graphics, headerY, "Co", false, false);
						columns[0] = 6;
						flags[0] = true;
						this.drawPlayerRows(this.loaded, columns, flags, firstRow, graphics, 6, 1, false, false, false);
					} else if (this.statIndex == 5) {
						// narrow shifts the Team and value columns 5 px left for the MM column.
						firstRow = this.drawPlayerHeader(graphics, headerY, "MM", true, false);
						columns[0] = 7;
						flags[1] = true;
						this.drawPlayerRows(this.loaded, columns, flags, firstRow, graphics, 7, 1, true, false, false);
					} else if (this.statIndex == 6) {
						// Sorts on appearances (1) before average (0). swapColumns makes
						// drawPlayerRow put mainStat 1 under Pl and playedStat 0 under Av, so the
						// headings still line up.
						firstRow = this.drawPlayerHeader(graphics, headerY, "Av", false, false);
						columns[0] = 1;
						columns[1] = 0;
						this.drawPlayerRows(this.loaded, columns, flags, firstRow, graphics, 1, 0, false, false, true);
					} else if (this.statIndex == 7) {
						// Sorts on key 9, formatted from history[0], then key 1. formColumns
						// replaces the Pl and value pair with three Form figures. The empty label
						// is not drawn on this path.
						firstRow = this.drawPlayerHeader(graphics, headerY, "", true, true);
						columns[0] = 9;
						columns[2] = 1;
						this.drawPlayerRows(this.loaded, columns, flags, firstRow, graphics, 9, 1, true, true, false);
					} else if (this.statIndex == 8) {
						firstRow = this.drawPlayerHeader(graphics, headerY, "Yel", false, false);
						columns[0] = 10;
						flags[1] = true;
						this.drawPlayerRows(this.loaded, columns, flags, firstRow, graphics, 10, 1, false, false, false);
					} else if (this.statIndex == 9) {
						firstRow = this.drawPlayerHeader(graphics, headerY, "Re", false, false);
						columns[0] = 11;
						flags[1] = true;
						this.drawPlayerRows(this.loaded, columns, flags, firstRow, graphics, 11, 1, false, false, false);
					}
				} else if (this.game.decision == 2) {
					// Team tables share a layout: the # column, a bar at 12, the Team name from x
					// 14 and a bar at 84. Each statistic then adds its own columns.
					graphics.drawString("#", 3, headerY, Graphics.TOP | Graphics.LEFT);
					graphics.drawString("|", 12, headerY, Graphics.TOP | Graphics.LEFT);
					graphics.drawString("|", 84, headerY, Graphics.TOP | Graphics.LEFT);
					graphics.drawString("Team", 14, headerY, Graphics.TOP | Graphics.LEFT);
					if (this.statIndex == 0) {
						graphics.drawString("Last 5", 88, headerY, Graphics.TOP | Graphics.LEFT);
						graphics.drawString("Lg Pos", 144, headerY, Graphics.TOP | Graphics.LEFT);
						graphics.drawString("|", 142, headerY, Graphics.TOP | Graphics.LEFT);
						// First row y is headerY + 14 = 47. Each drawn club adds 13.
						int lineY = headerY + 14 - this.scroll / 5;
						if (!this.loaded) {
							int[] keys;
							(keys = new int[2])[0] = 0;
							keys[1] = 14;
							// The first buildRanking argument is 0 for every team sort, and the
							// final argument is 2, against 0 for players and 1 for managers.
							// loaded keeps the result until LEFT, RIGHT or firstPaint clears it.
							this.game.buildRanking(0, keys, false, false, false, 2);
							this.loaded = true;
						}

						for (int row = 0; row < 20; ++row) {
							if (row < 10 && !this.bottomHalf || row > 9 && this.bottomHalf) {
								// ranking[0] holds the club index for each sorted row and -1
								// for an empty row. Empty rows are skipped without advancing
								// lineY.
								this.teamSlot = this.game.ranking[0][row];
								if (this.teamSlot != -1) {
									graphics.setColor(16777215);
									// The user's club is drawn in yellow and every other club in
									// white.
									if (this.teamSlot == this.game.midlet.league.userClubIndex) {
										graphics.setColor(-256);
									}

									this.text = this.game.midlet.league.clubs[this.teamSlot].teamName;
									graphics.drawString(this.text, 14, lineY, Graphics.TOP | Graphics.LEFT);
									graphics.drawString("|", 84, lineY, Graphics.TOP | Graphics.LEFT);
									graphics.drawString("|", 142, lineY, Graphics.TOP | Graphics.LEFT);
									// Form text from formatForm is drawn at x 82, 2 px left of the
									// header's "Last 5".
									this.text = new StringBuffer().append("").append(this.game.midlet.league.clubs[this.teamSlot].formatForm()).toString();
									graphics.drawString(this.text, 82, lineY, Graphics.TOP | Graphics.LEFT);
									this.text = this.game.midlet.league.clubs[this.teamSlot].rankLabel();
									graphics.drawString(this.text, 150, lineY, Graphics.TOP | Graphics.LEFT);
									lineY = lineY + 13 - this.scroll / 5;
								}
							}
						}
					} else if (this.statIndex == 1) {
						graphics.drawString("Capacity", 86, headerY, Graphics.TOP | Graphics.LEFT);
						graphics.drawString("|", 142, headerY, Graphics.TOP | Graphics.LEFT);
						graphics.drawString("Lg Pos", 144, headerY, Graphics.TOP | Graphics.LEFT);
						int lineY = headerY + 14 - this.scroll / 5;
						if (!this.loaded) {
							int[] keys;
							(keys = new int[2])[0] = 3;
							keys[1] = 6;
							this.game.buildRanking(0, keys, false, false, false, 2);
							this.loaded = true;
						}

						for (int row = 0; row < 20; ++row) {
							if (row < 10 && !this.bottomHalf || row > 9 && this.bottomHalf) {
								this.teamSlot = this.game.ranking[0][row];
								if (this.teamSlot != -1) {
									graphics.setColor(16777215);
									this.text = this.game.midlet.league.clubs[this.teamSlot].teamName;
									if (this.teamSlot == this.game.midlet.league.userClubIndex) {
										graphics.setColor(-256);
									}

									graphics.drawString(this.text, 14, lineY, Graphics.TOP | Graphics.LEFT);
									graphics.drawString("|", 84, lineY, Graphics.TOP | Graphics.LEFT);
									graphics.drawString("|", 142, lineY, Graphics.TOP | Graphics.LEFT);
									// Capacity is passed through formatMoney and drawn from x 94
									// under the Capacity heading at 86.
									this.text = this.game.midlet.canvas.midlet.league.formatMoney(this.game.midlet.league.clubs[this.teamSlot].stadiumCapacity);
									graphics.drawString(this.text, 94, lineY, Graphics.TOP | Graphics.LEFT);
									this.text = this.game.midlet.league.clubs[this.teamSlot].rankLabel();
									// Clubs with leagueRank below 9 have their rank label drawn 5
									// px further right, at 155 instead of 150.
									if (this.game.midlet.league.clubs[this.teamSlot].leagueRank < 9) {
										graphics.drawString(this.text, 155, lineY, Graphics.TOP | Graphics.LEFT);
									} else {
										graphics.drawString(this.text, 150, lineY, Graphics.TOP | Graphics.LEFT);
									}

									lineY = lineY + 13 - this.scroll / 5;
								}
							}
						}
					} else if (this.statIndex == 2) {
						graphics.drawString("Avg. Att", 86, headerY, Graphics.TOP | Graphics.LEFT);
						graphics.drawString("|", 142, headerY, Graphics.TOP | Graphics.LEFT);
						graphics.drawString("Lg Pos", 144, headerY, Graphics.TOP | Graphics.LEFT);
						int lineY = headerY + 14 - this.scroll / 5;
						if (!this.loaded) {
							int[] keys;
							(keys = new int[2])[0] = 4;
							keys[1] = 6;
							// From this statistic on, the fourth buildRanking argument is true for
							// every team sort except statIndex 8. The third is also true for
							// statIndex 5 and 7.
							this.game.buildRanking(0, keys, false, true, false, 2);
							this.loaded = true;
						}

						for (int row = 0; row < 20; ++row) {
							if (row < 10 && !this.bottomHalf || row > 9 && this.bottomHalf) {
								this.teamSlot = this.game.ranking[0][row];
								if (this.teamSlot != -1) {
									graphics.setColor(16777215);
									this.text = this.game.midlet.league.clubs[this.teamSlot].teamName;
									if (this.teamSlot == this.game.midlet.league.userClubIndex) {
										graphics.setColor(-256);
									}

									graphics.drawString(this.text, 14, lineY, Graphics.TOP | Graphics.LEFT);
									graphics.drawString("|", 84, lineY, Graphics.TOP | Graphics.LEFT);
									graphics.drawString("|", 142, lineY, Graphics.TOP | Graphics.LEFT);
									this.text = this.game.midlet.canvas.midlet.league.formatMoney(this.game.midlet.league.clubs[this.teamSlot].averageAttendance());
									graphics.drawString(this.text, 94, lineY, Graphics.TOP | Graphics.LEFT);
									this.text = this.game.midlet.league.clubs[this.teamSlot].rankLabel();
									if (this.game.midlet.league.clubs[this.teamSlot].leagueRank < 9) {
										graphics.drawString(this.text, 155, lineY, Graphics.TOP | Graphics.LEFT);
									} else {
										graphics.drawString(this.text, 150, lineY, Graphics.TOP | Graphics.LEFT);
									}

									lineY = lineY + 13 - this.scroll / 5;
								}
							}
						}
					} else if (this.statIndex == 3) {
						graphics.drawString("Avg. Age", 86, headerY, Graphics.TOP | Graphics.LEFT);
						graphics.drawString("|", 142, headerY, Graphics.TOP | Graphics.LEFT);
						graphics.drawString("Lg Pos", 144, headerY, Graphics.TOP | Graphics.LEFT);
						int lineY = headerY + 14 - this.scroll / 5;
						if (!this.loaded) {
							int[] keys;
							(keys = new int[2])[0] = 5;
							keys[1] = 6;
							this.game.buildRanking(0, keys, false, true, false, 2);
							this.loaded = true;
						}

						for (int row = 0; row < 20; ++row) {
							if (row < 10 && !this.bottomHalf || row > 9 && this.bottomHalf) {
								this.teamSlot = this.game.ranking[0][row];
								if (this.teamSlot != -1) {
									graphics.setColor(16777215);
									this.text = this.game.midlet.league.clubs[this.teamSlot].teamName;
									if (this.teamSlot == this.game.midlet.league.userClubIndex) {
										graphics.setColor(-256);
									}

									graphics.drawString(this.text, 14, lineY, Graphics.TOP | Graphics.LEFT);
									graphics.drawString("|", 84, lineY, Graphics.TOP | Graphics.LEFT);
									graphics.drawString("|", 142, lineY, Graphics.TOP | Graphics.LEFT);
									this.text = new StringBuffer().append("").append(this.game.midlet.league.clubs[this.teamSlot].averageAge()).toString();
									graphics.drawString(this.text, 94, lineY, Graphics.TOP | Graphics.LEFT);
									this.text = this.game.midlet.league.clubs[this.teamSlot].rankLabel();
									if (this.game.midlet.league.clubs[this.teamSlot].leagueRank < 9) {
										graphics.drawString(this.text, 155, lineY, Graphics.TOP | Graphics.LEFT);
									} else {
										graphics.drawString(this.text, 150, lineY, Graphics.TOP | Graphics.LEFT);
									}

									lineY = lineY + 13 - this.scroll / 5;
								}
							}
						}
					} else if (this.statIndex == 4) {
						graphics.drawString("Players", 86, headerY, Graphics.TOP | Graphics.LEFT);
						graphics.drawString("|", 142, headerY, Graphics.TOP | Graphics.LEFT);
						graphics.drawString("Lg Pos", 144, headerY, Graphics.TOP | Graphics.LEFT);
						int lineY = headerY + 14 - this.scroll / 5;
						if (!this.loaded) {
							int[] keys;
							(keys = new int[2])[0] = 7;
							keys[1] = 6;
							this.game.buildRanking(0, keys, false, true, false, 2);
							this.loaded = true;
						}

						for (int row = 0; row < 20; ++row) {
							if (row < 10 && !this.bottomHalf || row > 9 && this.bottomHalf) {
								this.teamSlot = this.game.ranking[0][row];
								if (this.teamSlot != -1) {
									graphics.setColor(16777215);
									this.text = this.game.midlet.league.clubs[this.teamSlot].teamName;
									if (this.teamSlot == this.game.midlet.league.userClubIndex) {
										graphics.setColor(-256);
									}

									graphics.drawString(this.text, 14, lineY, Graphics.TOP | Graphics.LEFT);
									graphics.drawString("|", 84, lineY, Graphics.TOP | Graphics.LEFT);
									graphics.drawString("|", 142, lineY, Graphics.TOP | Graphics.LEFT);
									this.text = new StringBuffer().append("").append(this.game.midlet.league.clubs[this.teamSlot].playerCount).toString();
									graphics.drawString(this.text, 94, lineY, Graphics.TOP | Graphics.LEFT);
									this.text = this.game.midlet.league.clubs[this.teamSlot].rankLabel();
									if (this.game.midlet.league.clubs[this.teamSlot].leagueRank < 9) {
										graphics.drawString(this.text, 155, lineY, Graphics.TOP | Graphics.LEFT);
									} else {
										graphics.drawString(this.text, 150, lineY, Graphics.TOP | Graphics.LEFT);
									}

									lineY = lineY + 13 - this.scroll / 5;
								}
							}
						}
					} else if (this.statIndex == 5) {
						// The fair-play table shows points, then yellow cards, second yellows and
						// reds in columns split by bars at 104, 127 and 154.
						graphics.drawString("Pts", 86, headerY, Graphics.TOP | Graphics.LEFT);
						graphics.drawString("|", 104, headerY, Graphics.TOP | Graphics.LEFT);
						graphics.drawString("|", 127, headerY, Graphics.TOP | Graphics.LEFT);
						graphics.drawString("|", 154, headerY, Graphics.TOP | Graphics.LEFT);
						graphics.drawString("Y", 110, headerY, Graphics.TOP | Graphics.LEFT);
						graphics.drawString("Y Y", 131, headerY, Graphics.TOP | Graphics.LEFT);
						graphics.drawString("R", 160, headerY, Graphics.TOP | Graphics.LEFT);
						int lineY = headerY + 14 - this.scroll / 5;
						if (!this.loaded) {
							int[] keys;
							(keys = new int[2])[0] = 11;
							keys[1] = 6;
							this.game.buildRanking(0, keys, true, true, false, 2);
							this.loaded = true;
						}

						for (int row = 0; row < 20; ++row) {
							if (row < 10 && !this.bottomHalf || row > 9 && this.bottomHalf) {
								// Here the colour is chosen before the -1 check. An empty slot
								// draws nothing and does not advance lineY, so the earlier colour
								// choice has no effect for it.
								graphics.setColor(16777215);
								this.teamSlot = this.game.ranking[0][row];
								if (this.teamSlot == this.game.midlet.league.userClubIndex) {
									graphics.setColor(-256);
								}

								if (this.teamSlot != -1) {
									this.text = this.game.midlet.league.clubs[this.teamSlot].teamName;
									graphics.drawString(this.text, 14, lineY, Graphics.TOP | Graphics.LEFT);
									graphics.drawString("|", 84, lineY, Graphics.TOP | Graphics.LEFT);
									graphics.drawString("|", 104, lineY, Graphics.TOP | Graphics.LEFT);
									graphics.drawString("|", 127, lineY, Graphics.TOP | Graphics.LEFT);
									graphics.drawString("|", 154, lineY, Graphics.TOP | Graphics.LEFT);
									this.text = new StringBuffer().append("").append(this.game.midlet.league.clubs[this.teamSlot].fairPlayPoints).toString();
									// The four counts are drawn left-aligned at x 87, 107, 133 and
									// 160, each just right of its bar.
									graphics.drawString(this.text, 87, lineY, Graphics.TOP | Graphics.LEFT);
									this.text = new StringBuffer().append("").append(this.game.midlet.league.clubs[this.teamSlot].yellowCards).toString();
									graphics.drawString(this.text, 107, lineY, Graphics.TOP | Graphics.LEFT);
									this.text = new StringBuffer().append("").append(this.game.midlet.league.clubs[this.teamSlot].secondYellows).toString();
									graphics.drawString(this.text, 133, lineY, Graphics.TOP | Graphics.LEFT);
									this.text = new StringBuffer().append("").append(this.game.midlet.league.clubs[this.teamSlot].redCards).toString();
									graphics.drawString(this.text, 160, lineY, Graphics.TOP | Graphics.LEFT);
									lineY = lineY + 13 - this.scroll / 5;
								}
							}
						}
					} else if (this.statIndex == 6) {
						// Goals-scored and goals-conceded tables both show matches played at x 90
						// and the goal count at x 120. Only the field read and the heading differ.
						graphics.drawString("GP", 86, headerY, Graphics.TOP | Graphics.LEFT);
						graphics.drawString("|", 114, headerY, Graphics.TOP | Graphics.LEFT);
						graphics.drawString("|", 142, headerY, Graphics.TOP | Graphics.LEFT);
						graphics.drawString("Gls", 116, headerY, Graphics.TOP | Graphics.LEFT);
						graphics.drawString("Lg Pos", 144, headerY, Graphics.TOP | Graphics.LEFT);
						int lineY = headerY + 14 - this.scroll / 5;
						if (!this.loaded) {
							int[] keys;
							(keys = new int[2])[0] = 8;
							keys[1] = 6;
							this.game.buildRanking(0, keys, false, true, false, 2);
							this.loaded = true;
						}

						for (int row = 0; row < 20; ++row) {
							if (row < 10 && !this.bottomHalf || row > 9 && this.bottomHalf) {
								this.teamSlot = this.game.ranking[0][row];
								graphics.setColor(16777215);
								if (this.teamSlot == this.game.midlet.league.userClubIndex) {
									graphics.setColor(-256);
								}

								if (this.teamSlot != -1) {
									this.text = this.game.midlet.league.clubs[this.teamSlot].teamName;
									graphics.drawString(this.text, 14, lineY, Graphics.TOP | Graphics.LEFT);
									graphics.drawString("|", 84, lineY, Graphics.TOP | Graphics.LEFT);
									graphics.drawString("|", 114, lineY, Graphics.TOP | Graphics.LEFT);
									graphics.drawString("|", 142, lineY, Graphics.TOP | Graphics.LEFT);
									this.text = new StringBuffer().append("").append(this.game.midlet.league.clubs[this.teamSlot].matchesPlayed).toString();
									graphics.drawString(this.text, 90, lineY, Graphics.TOP | Graphics.LEFT);
									this.text = new StringBuffer().append("").append(this.game.midlet.league.clubs[this.teamSlot].goalsFor).toString();
									graphics.drawString(this.text, 120, lineY, Graphics.TOP | Graphics.LEFT);
									this.text = this.game.midlet.league.clubs[this.teamSlot].rankLabel();
									if (this.game.midlet.league.clubs[this.teamSlot].leagueRank < 9) {
										graphics.drawString(this.text, 155, lineY, Graphics.TOP | Graphics.LEFT);
									} else {
										graphics.drawString(this.text, 150, lineY, Graphics.TOP | Graphics.LEFT);
									}

									lineY = lineY + 13 - this.scroll / 5;
								}
							}
						}
					} else if (this.statIndex == 7) {
						graphics.drawString("GP", 86, headerY, Graphics.TOP | Graphics.LEFT);
						graphics.drawString("|", 114, headerY, Graphics.TOP | Graphics.LEFT);
						graphics.drawString("|", 142, headerY, Graphics.TOP | Graphics.LEFT);
						graphics.drawString("Con", 116, headerY, Graphics.TOP | Graphics.LEFT);
						graphics.drawString("Lg Pos", 144, headerY, Graphics.TOP | Graphics.LEFT);
						int lineY = headerY + 14 - this.scroll / 5;
						if (!this.loaded) {
							int[] keys;
							(keys = new int[2])[0] = 9;
							keys[1] = 6;
							this.game.buildRanking(0, keys, true, true, false, 2);
							this.loaded = true;
						}

						for (int row = 0; row < 20; ++row) {
							if (row < 10 && !this.bottomHalf || row > 9 && this.bottomHalf) {
								this.teamSlot = this.game.ranking[0][row];
								graphics.setColor(16777215);
								if (this.teamSlot == this.game.midlet.league.userClubIndex) {
									graphics.setColor(-256);
								}

								if (this.teamSlot != -1) {
									this.text = this.game.midlet.league.clubs[this.teamSlot].teamName;
									graphics.drawString(this.text, 14, lineY, Graphics.TOP | Graphics.LEFT);
									graphics.drawString("|", 84, lineY, Graphics.TOP | Graphics.LEFT);
									graphics.drawString("|", 114, lineY, Graphics.TOP | Graphics.LEFT);
									graphics.drawString("|", 142, lineY, Graphics.TOP | Graphics.LEFT);
									this.text = new StringBuffer().append("").append(this.game.midlet.league.clubs[this.teamSlot].matchesPlayed).toString();
									graphics.drawString(this.text, 90, lineY, Graphics.TOP | Graphics.LEFT);
									this.text = new StringBuffer().append("").append(this.game.midlet.league.clubs[this.teamSlot].goalsAgainst).toString();
									graphics.drawString(this.text, 120, lineY, Graphics.TOP | Graphics.LEFT);
									this.text = this.game.midlet.league.clubs[this.teamSlot].rankLabel();
									if (this.game.midlet.league.clubs[this.teamSlot].leagueRank < 9) {
										graphics.drawString(this.text, 155, lineY, Graphics.TOP | Graphics.LEFT);
									} else {
										graphics.drawString(this.text, 150, lineY, Graphics.TOP | Graphics.LEFT);
									}

									lineY = lineY + 13 - this.scroll / 5;
								}
							}
						}
					} else if (this.statIndex == 8) {
						graphics.drawString("Media Rating", 86, headerY, Graphics.TOP | Graphics.LEFT);
						int lineY = headerY + 14 - this.scroll / 5;
						if (!this.loaded) {
							int[] keys;
							(keys = new int[2])[0] = 10;
							keys[1] = 6;
							this.game.buildRanking(0, keys, false, false, false, 2);
							this.loaded = true;
						}

						for (int row = 0; row < 20; ++row) {
							if (row < 10 && !this.bottomHalf || row > 9 && this.bottomHalf) {
								graphics.setColor(16777215);
								this.teamSlot = this.game.ranking[0][row];
								if (this.teamSlot == this.game.midlet.league.userClubIndex) {
									graphics.setColor(-256);
								}

								// Unlike the other team tables, this one draws every row without
								// checking for -1, so all 20 entries of ranking[0] must hold
								// a club index here.
								this.text = this.game.midlet.league.clubs[this.teamSlot].teamName;
								graphics.drawString(this.text, 14, lineY, Graphics.TOP | Graphics.LEFT);
								graphics.drawString("|", 84, lineY, Graphics.TOP | Graphics.LEFT);
								// buildNameTable(9) returns the base offset of the media phrases
								// in nameTable. A rating selects base + 0 for 0, base + 11 for 100
								// and base + rating / 10 otherwise. Example: 57 gives base + 5 and
								// 9 gives base + 0.
								int nameBase = this.game.midlet.league.buildNameTable(9);
								short rating;
								if ((rating = this.game.midlet.league.clubs[this.teamSlot].mediaRating) == 0) {
									this.text = new StringBuffer().append("").append(this.game.midlet.league.nameTable[nameBase]).toString();
								} else if (rating == 100) {
									this.text = new StringBuffer().append("").append(this.game.midlet.league.nameTable[nameBase + 11]).toString();
								} else {
									this.text = new StringBuffer().append("").append(this.game.midlet.league.nameTable[nameBase + rating / 10]).toString();
								}

								graphics.drawString(this.text, 86, lineY, Graphics.TOP | Graphics.LEFT);
								lineY = lineY + 13 - this.scroll / 5;
							}
						}
					}
				} else if (this.game.decision == 3) {
					graphics.drawString("#", 3, headerY, Graphics.TOP | Graphics.LEFT);
					graphics.drawString("|", 12, headerY, Graphics.TOP | Graphics.LEFT);
					int firstRow;
					// Manager statistics pass a layout column of 73, 65 or 62 to the header and
					// row helpers. Column 73 gives a 58-px name and 65 a 50-px name. Column 62,
					// for statIndex 5 to 7, also adds a second figure column with W, D or L.
					if (this.statIndex == 0) {
						firstRow = this.drawManagerHeader(graphics, headerY, 73, this.statIndex);
						this.requestManagerRanking(this.loaded, 0, 1, false, false, false);
						this.drawManagerRows(graphics, firstRow, this.statIndex, 73);
					} else if (this.statIndex == 1) {
						firstRow = this.drawManagerHeader(graphics, headerY, 73, this.statIndex);
						this.requestManagerRanking(this.loaded, 1, -1, false, false, false);
						this.drawManagerRows(graphics, firstRow, this.statIndex, 73);
					} else if (this.statIndex == 2) {
						firstRow = this.drawManagerHeader(graphics, headerY, 65, this.statIndex);
						this.requestManagerRanking(this.loaded, 2, -1, false, false, false);
						this.drawManagerRows(graphics, firstRow, this.statIndex, 65);
					} else if (this.statIndex == 3) {
						firstRow = this.drawManagerHeader(graphics, headerY, 65, this.statIndex);
						this.requestManagerRanking(this.loaded, 3, -1, false, false, false);
						this.drawManagerRows(graphics, firstRow, this.statIndex, 65);
					} else if (this.statIndex == 4) {
						firstRow = this.drawManagerHeader(graphics, headerY, 73, this.statIndex);
						this.requestManagerRanking(this.loaded, 4, -1, false, false, false);
						this.drawManagerRows(graphics, firstRow, this.statIndex, 73);
					} else if (this.statIndex == 5) {
						firstRow = this.drawManagerHeader(graphics, headerY, 62, this.statIndex);
						// Wins, draws and losses sort on their own key with key 8 second and the
						// fifth argument true.
						this.requestManagerRanking(this.loaded, 5, 8, false, true, false);
						this.drawManagerRows(graphics, firstRow, this.statIndex, 62);
					} else if (this.statIndex == 6) {
						firstRow = this.drawManagerHeader(graphics, headerY, 62, this.statIndex);
						this.requestManagerRanking(this.loaded, 6, 8, false, true, false);
						this.drawManagerRows(graphics, firstRow, this.statIndex, 62);
					} else if (this.statIndex == 7) {
						firstRow = this.drawManagerHeader(graphics, headerY, 62, this.statIndex);
						this.requestManagerRanking(this.loaded, 7, 8, false, true, false);
						this.drawManagerRows(graphics, firstRow, this.statIndex, 62);
					} else if (this.statIndex == 8) {
						firstRow = this.drawManagerHeader(graphics, headerY, 65, this.statIndex);
						// From statIndex 8 on, the sort key is one higher than the statistic.
						// Statistic 8 sorts on key 9, 9 on 10 and 10 on 11, while getManagerStat
						// still reads 8 as awards, 9 as goal difference and 10 as age.
						this.requestManagerRanking(this.loaded, 9, -1, false, false, false);
						this.drawManagerRows(graphics, firstRow, this.statIndex, 65);
					} else if (this.statIndex == 9) {
						firstRow = this.drawManagerHeader(graphics, headerY, 73, this.statIndex);
						this.requestManagerRanking(this.loaded, 10, -1, false, false, false);
						this.drawManagerRows(graphics, firstRow, this.statIndex, 73);
					} else if (this.statIndex == 10) {
						firstRow = this.drawManagerHeader(graphics, headerY, 73, this.statIndex);
						this.requestManagerRanking(this.loaded, 11, -1, false, false, false);
						this.drawManagerRows(graphics, firstRow, this.statIndex, 73);
					}
				}

				graphics.setFont(this.game.headerFont);
				// The middle label names the half the right soft key switches to: "Bottom" from
				// the top half and "Top Half" from the bottom.
				if (!this.bottomHalf) {
					this.text = "Bottom";
				} else {
					this.text = "Top Half";
				}

				this.game.drawLabels("Back", this.text, "", graphics);
			} else if (this.showTable && !this.tableDetail) {
				// League table view. statIndex is its page number here, and cursor runs 0 to 9 or
				// 10 to 19 on that page.
				this.teamIndex = this.game.midlet.league.userClubIndex;
				this.game.drawTitleBar(16777215, -16777216, this.game.midlet.league.leagueName, graphics, 0, 30);
				this.polyX[0] = this.polyX[3] = 0;
				this.polyX[1] = this.polyX[2] = 176;
				// The header band spans y 33 to 47. After the +14 shift below, the first club band
				// spans 47 to 61.
				this.polyY[0] = this.polyY[1] = 33;
				this.polyY[2] = this.polyY[3] = this.polyY[1] + 14;
				graphics.setColor(70, 190, 224);
				this.game.fillPolygonShape(graphics, this.polyX, this.polyY);
				graphics.setFont(this.game.smallFont);
				graphics.setColor(0, 0, 0);
				graphics.drawString("#", 3, 34, Graphics.TOP | Graphics.LEFT);
				graphics.drawString("Team Name", 14, 34, Graphics.TOP | Graphics.LEFT);
				graphics.drawString("Pts", 159, 34, Graphics.TOP | Graphics.LEFT);
				graphics.drawString("GD", 142, 34, Graphics.TOP | Graphics.LEFT);
				graphics.drawString("L", 131, 34, Graphics.TOP | Graphics.LEFT);
				graphics.drawString("D", 116, 34, Graphics.TOP | Graphics.LEFT);
				graphics.drawString("W", 102, 34, Graphics.TOP | Graphics.LEFT);
				graphics.drawString("PL", 86, 34, Graphics.TOP | Graphics.LEFT);
				this.polyY[0] += 14;
				this.polyY[1] += 14;
				this.polyY[2] += 14;
				this.polyY[3] += 14;
				int rowY = 48;
				boolean altRow = false;

				for (int club = 0; club < 20; ++club) {
					// Rebuilds the position-to-club map on every paint, so the table always
					// follows the current leagueRank values.
					this.rankOrder[this.game.midlet.league.clubs[club].leagueRank] = club;
				}

				for (int row = 0; row < 20; ++row) {
					// Page 0 shows positions 1 to 10 and page 1 shows positions 11 to 20. The
					// RIGHT soft key swaps statIndex between 0 and 1.
					if (row < 10 && this.statIndex == 0 || row > 9 && this.statIndex == 1) {
						if (row == this.cursor) {
							graphics.setColor(14329177);
							// highlightedTeam is refreshed only while the cursor row is painted,
							// so FIRE opens the squad of the club the last paint highlighted.
							this.highlightedTeam = this.rankOrder[row];
						} else if (!altRow) {
							graphics.setColor(4276319);
						} else {
							graphics.setColor(4868462);
						}

						// Each band is filled before its text. The user's club text is yellow and
						// every other club's white, whatever the band colour.
						this.game.fillPolygonShape(graphics, this.polyX, this.polyY);
						if (this.rankOrder[row] == this.game.midlet.league.userClubIndex) {
							graphics.setColor(-256);
						} else {
							graphics.setColor(16777215);
						}

						// altRow flips on every drawn row, so stripes alternate even across the
						// cursor row.
						altRow = !altRow;
						if (row < 9) {
							graphics.drawString(new StringBuffer().append("").append(row + 1).toString(), 3, rowY, Graphics.TOP | Graphics.LEFT);
						} else {
							graphics.drawString(new StringBuffer().append("").append(row + 1).toString(), 0, rowY, Graphics.TOP | Graphics.LEFT);
						}

						this.text = this.game.midlet.league.clubs[this.rankOrder[row]].teamName;
						graphics.drawString(this.text, 14, rowY, Graphics.TOP | Graphics.LEFT);
						// The Pts column shows points; values under 10 start 2 px further right
						// so the digits stay right-aligned.
						this.text = new StringBuffer().append("").append(this.game.midlet.league.clubs[this.rankOrder[row]].points).toString();
						if (this.game.midlet.league.clubs[this.rankOrder[row]].points < 10) {
							graphics.drawString(this.text, 161, rowY, Graphics.TOP | Graphics.LEFT);
						} else {
							graphics.drawString(this.text, 159, rowY, Graphics.TOP | Graphics.LEFT);
						}

						// fillMatchStats fills the five values for this club, and the return value
						// is stored in case a new array comes back.
						this.rowValues = this.game.midlet.league.clubs[this.rankOrder[row]].fillMatchStats(this.rowValues);
						// Negative goal difference is drawn as a short line plus the digits,
						// without the minus sign. -12 becomes a 2-px line at x 142 and "12" at
						// 145. -5 becomes a line at 144 and "5" at 147. Positive values are drawn
						// at 148 below 10 and at 144 from 10.
						if (this.rowValues[4] < -9) {
							this.text = new StringBuffer().append("").append(this.rowValues[4]).toString();
							this.text = this.text.substring(1, 3);
							graphics.drawLine(142, rowY + 5, 143, rowY + 5);
							graphics.drawString(this.text, 145, rowY, Graphics.TOP | Graphics.LEFT);
						} else if (this.rowValues[4] < 0) {
							this.text = new StringBuffer().append("").append(this.rowValues[4]).toString();
							this.text = this.text.substring(1, 2);
							graphics.drawLine(144, rowY + 5, 145, rowY + 5);
							graphics.drawString(this.text, 147, rowY, Graphics.TOP | Graphics.LEFT);
						} else if (this.rowValues[4] < 10) {
							graphics.drawString(new StringBuffer().append("").append(this.rowValues[4]).toString(), 148, rowY, Graphics.TOP | Graphics.LEFT);
						} else {
							graphics.drawString(new StringBuffer().append("").append(this.rowValues[4]).toString(), 144, rowY, Graphics.TOP | Graphics.LEFT);
						}

						// L, D, W and PL values under 10 start 4 px further right so single digits
						// sit under two-digit ones. Example: 7 wins at x 104 and 12 wins at x 100.
						if (this.rowValues[3] < 10) {
							graphics.drawString(new StringBuffer().append("").append(this.rowValues[3]).toString(), 132, rowY, Graphics.TOP | Graphics.LEFT);
						} else {
							graphics.drawString(new StringBuffer().append("").append(this.rowValues[3]).toString(), 128, rowY, Graphics.TOP | Graphics.LEFT);
						}

						if (this.rowValues[2] < 10) {
							graphics.drawString(new StringBuffer().append("").append(this.rowValues[2]).toString(), 118, rowY, Graphics.TOP | Graphics.LEFT);
						} else {
							graphics.drawString(new StringBuffer().append("").append(this.rowValues[2]).toString(), 114, rowY, Graphics.TOP | Graphics.LEFT);
						}

						if (this.rowValues[1] < 10) {
							graphics.drawString(new StringBuffer().append("").append(this.rowValues[1]).toString(), 104, rowY, Graphics.TOP | Graphics.LEFT);
						} else {
							graphics.drawString(new StringBuffer().append("").append(this.rowValues[1]).toString(), 100, rowY, Graphics.TOP | Graphics.LEFT);
						}

						if (this.rowValues[0] < 10) {
							graphics.drawString(new StringBuffer().append("").append(this.rowValues[0]).toString(), 90, rowY, Graphics.TOP | Graphics.LEFT);
						} else {
							graphics.drawString(new StringBuffer().append("").append(this.rowValues[0]).toString(), 86, rowY, Graphics.TOP | Graphics.LEFT);
						}

						// Table rows step 14 px, one more than the stats list, and the band moves
						// with them.
						rowY = rowY + 14 - 0;
						this.polyY[0] += 14;
						this.polyY[1] += 14;
						this.polyY[2] += 14;
						this.polyY[3] += 14;
					}
				}

				graphics.setColor(16777215);
				// Vertical separators at x 12, 84, 98, 112, 126, 140 and 157 run from y 32 to 186
				// through every row, drawn after the bands so they stay visible.
				graphics.drawLine(12, 32, 12, 186);
				graphics.drawLine(157, 32, 157, 186);
				graphics.drawLine(140, 32, 140, 186);
				graphics.drawLine(126, 32, 126, 186);
				graphics.drawLine(112, 32, 112, 186);
				graphics.drawLine(98, 32, 98, 186);
				graphics.drawLine(84, 32, 84, 186);
				// A dotted rule is drawn near the lower edge of the first row band (y 60) on page
				// 0, and at y 144 on page 1. That is near the lower edge of the seventh row shown,
				// position 17.
				graphics.setStrokeStyle(Graphics.DOTTED);
				if (this.statIndex == 0) {
					graphics.drawLine(0, 60, 176, 60);
				} else {
					graphics.drawLine(0, 144, 176, 144);
				}

				graphics.setStrokeStyle(Graphics.SOLID);
				if (this.statIndex == 0) {
					this.text = "Bottom";
				} else {
					this.text = "Top Half";
				}

				this.game.drawLabels("Back", this.text, "View Squad", graphics);
			} else if (this.detailOpen) {
				// Detail panel. It clears the screen again so that nothing from an earlier view
				// remains.
				graphics.setColor(0, 0, 64);
				graphics.fillRect(0, 0, 176, 208);
				String heading = this.game.midlet.league.clubs[this.teamIndex].manager.name;
				// The heading is the manager's name on the summary and attribute pages, and the
				// club name in capitals on the club and finance pages. "Attributes" appears as the
				// middle label only on the summary page, matching the right soft key that opens
				// it.
				if (!this.showAttributes && !this.clubInfoTab && !this.financeTab) {
					this.game.drawLabels("", "Attributes", "", graphics);
				} else if (this.clubInfoTab || this.financeTab) {
					heading = this.game.midlet.league.clubs[this.teamIndex].teamName.toUpperCase();
				}

				this.game.drawLabels("Back", "", "", graphics);
				// The title bar uses the club's kit colour and kit text colour, and is 27 px high
				// instead of the 30 used elsewhere.
				this.game.drawTitleBar(this.game.midlet.league.clubs[this.teamIndex].kitColour, this.game.midlet.league.clubs[this.teamIndex].kitTextColour, heading, graphics, 0, 27);
				String value;
				int x;
				if (!this.clubInfoTab && !this.financeTab) {
					if (!this.showAttributes) {
						graphics.setColor(16777215);
						graphics.setFont(this.game.headerFont);
						// Each label-value line is built by adding the width returned from
						// drawTextAligned to x. The label starts at x 3 in the header font, and
						// the value follows in the small font on the same line.
						x = 4 + this.game.drawTextAligned("Age:", 1, 3, 35, 3, graphics);
						graphics.setFont(this.game.smallFont);
						value = new StringBuffer().append("").append(this.game.midlet.league.clubs[this.teamIndex].manager.age).toString();
						x += this.game.drawTextAligned(value, 0, 3, 35, x, graphics);
						graphics.setFont(this.game.headerFont);
						x += this.game.drawTextAligned(",Wage:", 1, 3, 35, x, graphics);
						graphics.setFont(this.game.smallFont);
						int wage = this.game.midlet.league.clubs[this.teamIndex].manager.wage;
						value = new StringBuffer().append("\u00a3").append(this.game.midlet.league.formatMoney(wage)).toString();
						this.game.drawTextAligned(value, 0, 3, 35, x, graphics);
						graphics.setColor(0);
						graphics.drawLine(2, 49, 174, 49);
						graphics.setColor(16777215);
						graphics.setFont(this.game.headerFont);
						x = 4 + this.game.drawTextAligned("Type:", 1, 3, 52, 3, graphics);
						graphics.setFont(this.game.smallFont);
						short age = this.game.midlet.league.clubs[this.teamIndex].manager.age;
						// pick the manager type band from the age value
						int type = 0;
						// Examples: age 29 gives band 0, 44 band 1, 60 band 2, 61 band 3, 85
						// band 4 and 86 band 5. The band is an offset into the name table built
						// for 8.
						if (age < 30) {
							type = 0;
						} else if (age >= 30 && age < 45) {
							type = 1;
						} else if (age >= 45 && age <= 60) {
							type = 2;
						} else if (age >= 61 && age <= 70) {
							type = 3;
						} else if (age >= 71 && age <= 85) {
							type = 4;
						} else if (age >= 86) {
							type = 5;
						}

						// The name table built for 8 supplies the manager type text, with the age
						// band chosen above as the offset.
						value = this.game.midlet.league.nameTable[this.game.midlet.league.buildNameTable(8) + type];
						this.game.drawTextAligned(value, 0, 3, 52, x, graphics);
						graphics.setFont(this.game.headerFont);
						x = 4 + this.game.drawTextAligned("Tactics:", 1, 3, 65, 3, graphics);
						graphics.setFont(this.game.smallFont);
						value = this.game.midlet.league.getFormationName(this.game.midlet.league.clubs[this.teamIndex].manager.formation);
						x += this.game.drawTextAligned(value, 0, 3, 65, x, graphics);
						value = this.game.midlet.league.getStyleName(this.game.midlet.league.clubs[this.teamIndex].manager.style);
						this.game.drawTextAligned(new StringBuffer().append(", ").append(value).toString(), 0, 3, 65, x, graphics);
						graphics.setFont(this.game.headerFont);
						x = 4 + this.game.drawTextAligned("Favourite Player:", 1, 3, 78, 3, graphics);
						graphics.setFont(this.game.smallFont);
						// findFavouritePlayer gives an index into this club's players. The name is
						// fitted to 75 px before drawing.
						int favourite = this.game.midlet.league.clubs[this.teamIndex].findFavouritePlayer();
						value = this.game.fitNameToWidth(this.game.midlet.league.clubs[this.teamIndex].players[favourite].firstName, this.game.midlet.league.clubs[this.teamIndex].players[favourite].lastName, 75, false, graphics);
						this.game.drawTextAligned(value, 0, 3, 78, x, graphics);
						graphics.drawString(value, x, 78, Graphics.TOP | Graphics.LEFT);
						graphics.setColor(0);
						graphics.drawLine(2, 92, 174, 92);
						graphics.setColor(16777215);
						graphics.setFont(this.game.headerFont);
						x = 4 + this.game.drawTextAligned("Media:", 1, 3, 95, 3, graphics);
						graphics.setFont(this.game.smallFont);
						// Each rating line draws a phrase from game for the value, a dash, then
						// the value with a % sign. The value is red below 50 and green from 50 up.
						// Example: 45 gives red "45%".
						value = new StringBuffer().append(this.game.getTeamPhrase(this.game.midlet.league.clubs[this.teamIndex].manager.mediaRating)).append("-").toString();
						x += this.game.drawTextAligned(value, 0, 3, 95, x, graphics);
						if (this.game.midlet.league.clubs[this.teamIndex].manager.mediaRating < 50) {
							graphics.setColor(-65536);
						} else {
							graphics.setColor(-16711936);
						}

						value = new StringBuffer().append("").append(this.game.midlet.league.clubs[this.teamIndex].manager.mediaRating).append("%").toString();
						this.game.drawTextAligned(value, 0, 3, 95, x, graphics);
						graphics.setColor(16777215);
						graphics.setFont(this.game.headerFont);
						x = 4 + this.game.drawTextAligned("Fans:", 1, 3, 108, 3, graphics);
						graphics.setFont(this.game.smallFont);
						value = new StringBuffer().append(this.game.getFanPhrase(this.game.midlet.league.clubs[this.teamIndex].manager.fanRating)).append("-").toString();
						x += this.game.drawTextAligned(value, 0, 3, 108, x, graphics);
						if (this.game.midlet.league.clubs[this.teamIndex].manager.fanRating < 50) {
							graphics.setColor(-65536);
						} else {
							graphics.setColor(-16711936);
						}

						value = new StringBuffer().append("").append(this.game.midlet.league.clubs[this.teamIndex].manager.fanRating).append("%").toString();
						this.game.drawTextAligned(value, 0, 3, 108, x, graphics);
						graphics.setColor(16777215);
						graphics.setFont(this.game.headerFont);
						x = 4 + this.game.drawTextAligned("Board:", 1, 3, 121, 3, graphics);
						graphics.setFont(this.game.smallFont);
						value = new StringBuffer().append(this.game.getMediaPhrase(this.game.midlet.league.clubs[this.teamIndex].manager.boardConfidence)).append("-").toString();
						x += this.game.drawTextAligned(value, 0, 3, 121, x, graphics);
						if (this.game.midlet.league.clubs[this.teamIndex].manager.boardConfidence < 50) {
							graphics.setColor(-65536);
						} else {
							graphics.setColor(-16711936);
						}

						value = new StringBuffer().append("").append(this.game.midlet.league.clubs[this.teamIndex].manager.boardConfidence).append("%").toString();
						this.game.drawTextAligned(value, 0, 3, 121, x, graphics);
						graphics.setColor(16777215);
						graphics.setFont(this.game.headerFont);
						x = 4 + this.game.drawTextAligned("Team:", 1, 3, 134, 3, graphics);
						graphics.setFont(this.game.smallFont);
						value = new StringBuffer().append(this.game.getBoardPhrase(this.game.midlet.league.clubs[this.teamIndex].manager.teamRating)).append("-").toString();
						x += this.game.drawTextAligned(value, 0, 3, 134, x, graphics);
						if (this.game.midlet.league.clubs[this.teamIndex].manager.teamRating < 50) {
							graphics.setColor(-65536);
						} else {
							graphics.setColor(-16711936);
						}

						value = new StringBuffer().append("").append(this.game.midlet.league.clubs[this.teamIndex].manager.teamRating).append("%").toString();
						this.game.drawTextAligned(value, 0, 3, 134, x, graphics);
						graphics.setColor(16777215);
						// barWidth is the pixel width of "|" in the small font. The record table
						// below advances by the width of "555" plus barWidth per column.
						int barWidth = this.game.smallFont.stringWidth("|");
						graphics.drawLine(2, 148, 174, 148);
						graphics.drawLine(2, 163, 174, 163);
						this.polyY[0] = this.polyY[1] = 148;
						this.polyY[2] = this.polyY[3] = 164;
						this.polyX[0] = this.polyX[3] = 2;
						this.polyX[1] = this.polyX[2] = 108;
						graphics.setColor(70, 190, 224);
						this.game.fillPolygonShape(graphics, this.polyX, this.polyY);
						graphics.setColor(0, 0, 0);
						graphics.drawString("PL", 6, 151, Graphics.TOP | Graphics.LEFT);
						// The header row at y 151 and the figures at y 166 repeat the same advance
						// sequence. For example, if "555" were 15 px and "|" 2 px, the first bar
						// would sit at x 19 and the W column at x 21.
						int columnX = this.game.smallFont.stringWidth("555") + 4;
						graphics.drawString("|", columnX, 151, Graphics.TOP | Graphics.LEFT);
						columnX += barWidth;
						graphics.drawString("W", columnX + 3, 151, Graphics.TOP | Graphics.LEFT);
						columnX += this.game.smallFont.stringWidth("555");
						graphics.drawString("|", columnX, 151, Graphics.TOP | Graphics.LEFT);
						columnX += barWidth;
						graphics.drawString("D", columnX + 3, 151, Graphics.TOP | Graphics.LEFT);
						columnX += this.game.smallFont.stringWidth("555");
						graphics.drawString("|", columnX, 151, Graphics.TOP | Graphics.LEFT);
						columnX += barWidth;
						graphics.drawString("L", columnX + 3, 151, Graphics.TOP | Graphics.LEFT);
						columnX += this.game.smallFont.stringWidth("555");
						graphics.drawString("|", columnX, 151, Graphics.TOP | Graphics.LEFT);
						graphics.drawString("GD", barWidth + columnX + 2, 151, Graphics.TOP | Graphics.LEFT);
						this.game.smallFont.stringWidth("-555");
						graphics.setFont(this.game.headerFont);
						// The Wealth column starts 2 px right of the shaded band's right edge,
						// polyX[1] = 108.
						int wealthX = this.polyX[1] + 2;
						graphics.setColor(16777215);
						graphics.drawString("Wealth:", wealthX, 151, Graphics.TOP | Graphics.LEFT);
						graphics.setFont(this.game.smallFont);
						// The games-played figure starts at x 3. Wins, draws and losses each start
						// just after their bar, and goal difference follows the last bar.
						short played = this.game.midlet.league.clubs[this.teamIndex].manager.gamesPlayed;
						graphics.drawString(new StringBuffer().append("").append(played).toString(), 3, 166, Graphics.TOP | Graphics.LEFT);
						columnX = this.game.smallFont.stringWidth("555") + 4;
						graphics.drawString("|", columnX, 165, Graphics.TOP | Graphics.LEFT);
						short wins = this.game.midlet.league.clubs[this.teamIndex].manager.wins;
						value = new StringBuffer().append("").append(wins).toString();
						columnX += barWidth;
						graphics.drawString(value, columnX, 166, Graphics.TOP | Graphics.LEFT);
						columnX += this.game.smallFont.stringWidth("555");
						graphics.drawString("|", columnX, 165, Graphics.TOP | Graphics.LEFT);
						short draws = this.game.midlet.league.clubs[this.teamIndex].manager.draws;
						value = new StringBuffer().append("").append(draws).toString();
						columnX += barWidth;
						graphics.drawString(value, columnX, 166, Graphics.TOP | Graphics.LEFT);
						columnX += this.game.smallFont.stringWidth("555");
						graphics.drawString("|", columnX, 165, Graphics.TOP | Graphics.LEFT);
						short losses = this.game.midlet.league.clubs[this.teamIndex].manager.losses;
						value = new StringBuffer().append("").append(losses).toString();
						columnX += barWidth;
						graphics.drawString(value, columnX, 166, Graphics.TOP | Graphics.LEFT);
						columnX += this.game.smallFont.stringWidth("555");
						graphics.drawString("|", columnX, 165, Graphics.TOP | Graphics.LEFT);
						short goalDifference = this.game.midlet.league.clubs[this.teamIndex].manager.goalDifference;
						graphics.drawString(new StringBuffer().append("").append(goalDifference).toString(), barWidth + columnX, 166, Graphics.TOP | Graphics.LEFT);
						int wealthColumn = this.polyX[1];
						graphics.drawString("|", wealthColumn, 165, Graphics.TOP | Graphics.LEFT);
						int wealth;
						// Wealth is red when negative and green otherwise. It is drawn just right
						// of the bar at polyX[1], which is still 108 from the shaded band.
						if ((wealth = this.game.midlet.league.clubs[this.teamIndex].manager.wealth) < 0) {
							graphics.setColor(-65536);
						} else {
							graphics.setColor(-16711936);
						}

						graphics.drawString(new StringBuffer().append("\u00a3").append(this.game.midlet.league.formatMoney(wealth)).toString(), barWidth + wealthColumn, 166, Graphics.TOP | Graphics.LEFT);
					} else {
						// The attribute page splits the area into four quadrants: a vertical line
						// at x 85 and a horizontal line at y 125. Each heading lists three fixed
						// attribute indexes at fixed y positions 15 px apart.
						graphics.setFont(this.game.headerFont);
						graphics.setColor(16777215);
						this.game.drawTextAligned("Manager Attributes", 1, 2, 30, 0, graphics);
						graphics.setFont(this.game.smallFont);
						graphics.drawLine(85, 63, 85, 185);
						graphics.drawLine(2, 125, 174, 125);
						// The count is shown out of 12, matching the twelve attributes listed below
						// under four headings of three each.
						value = new StringBuffer().append("(Gained so far: ").append(this.game.midlet.league.clubs[this.teamIndex].manager.countAttributes()).append("/12)").toString();
						this.game.drawTextAligned(value, 0, 2, 47, 0, graphics);
						graphics.setFont(this.game.headerFont);
						graphics.setColor(0, 255, 0);
						graphics.drawString("Personality:", 2, 65, Graphics.TOP | Graphics.LEFT);
						graphics.setFont(this.game.smallFont);
						// Each attribute index doubles as the offset into the name table built for
						// 14, so an attribute and its caption share one number. Unset attributes
						// leave their line blank.
						int nameBase = this.game.midlet.league.buildNameTable(14);
						if (this.game.midlet.league.clubs[this.teamIndex].manager.attributes[1]) {
							graphics.drawString(this.game.midlet.league.nameTable[nameBase + 1], 2, 80, Graphics.TOP | Graphics.LEFT);
						}

						if (this.game.midlet.league.clubs[this.teamIndex].manager.attributes[3]) {
							graphics.drawString(this.game.midlet.league.nameTable[nameBase + 3], 2, 95, Graphics.TOP | Graphics.LEFT);
						}

						if (this.game.midlet.league.clubs[this.teamIndex].manager.attributes[11]) {
							graphics.drawString(this.game.midlet.league.nameTable[nameBase + 11], 2, 110, Graphics.TOP | Graphics.LEFT);
						}

						graphics.setFont(this.game.headerFont);
						graphics.setColor(255, 128, 0);
						graphics.drawString("Psychological:", 2, 130, Graphics.TOP | Graphics.LEFT);
						graphics.setFont(this.game.smallFont);
						if (this.game.midlet.league.clubs[this.teamIndex].manager.attributes[4]) {
							graphics.drawString(this.game.midlet.league.nameTable[nameBase + 4], 2, 145, Graphics.TOP | Graphics.LEFT);
						}

						if (this.game.midlet.league.clubs[this.teamIndex].manager.attributes[6]) {
							graphics.drawString(this.game.midlet.league.nameTable[nameBase + 6], 2, 160, Graphics.TOP | Graphics.LEFT);
						}

						if (this.game.midlet.league.clubs[this.teamIndex].manager.attributes[7]) {
							graphics.drawString(this.game.midlet.league.nameTable[nameBase + 7], 2, 175, Graphics.TOP | Graphics.LEFT);
						}

						graphics.setFont(this.game.headerFont);
						graphics.setColor(-65536);
						graphics.drawString("Astuteness:", 90, 65, Graphics.TOP | Graphics.LEFT);
						graphics.setFont(this.game.smallFont);
						if (this.game.midlet.league.clubs[this.teamIndex].manager.attributes[0]) {
							graphics.drawString(this.game.midlet.league.nameTable[nameBase + 0], 88, 80, Graphics.TOP | Graphics.LEFT);
						}

						if (this.game.midlet.league.clubs[this.teamIndex].manager.attributes[9]) {
							graphics.drawString(this.game.midlet.league.nameTable[nameBase + 9], 88, 95, Graphics.TOP | Graphics.LEFT);
						}

						if (this.game.midlet.league.clubs[this.teamIndex].manager.attributes[10]) {
							graphics.drawString(this.game.midlet.league.nameTable[nameBase + 10], 88, 110, Graphics.TOP | Graphics.LEFT);
						}

						graphics.setFont(this.game.headerFont);
						graphics.setColor(128, 128, 255);
						graphics.drawString("Coaching:", 90, 130, Graphics.TOP | Graphics.LEFT);
						graphics.setFont(this.game.smallFont);
						if (this.game.midlet.league.clubs[this.teamIndex].manager.attributes[2]) {
							graphics.drawString(this.game.midlet.league.nameTable[nameBase + 2], 88, 145, Graphics.TOP | Graphics.LEFT);
						}

						if (this.game.midlet.league.clubs[this.teamIndex].manager.attributes[5]) {
							graphics.drawString(this.game.midlet.league.nameTable[nameBase + 5], 88, 160, Graphics.TOP | Graphics.LEFT);
						}

						if (this.game.midlet.league.clubs[this.teamIndex].manager.attributes[8]) {
							graphics.drawString(this.game.midlet.league.nameTable[nameBase + 8], 88, 175, Graphics.TOP | Graphics.LEFT);
						}
					}
				} else if (this.clubInfoTab) {
					// The shaded band from y 88 to 134 sits behind the stadium, capacity and
					// chairman lines. Rules at y 87 and 134 mark its edges.
					graphics.setFont(this.game.headerFont);
					this.polyX[0] = this.polyX[3] = 3;
					this.polyX[1] = this.polyX[2] = 175;
					this.polyY[0] = this.polyY[1] = 88;
					this.polyY[2] = this.polyY[3] = this.polyY[1] + 46;
					graphics.setColor(4868462);
					this.game.fillPolygonShape(graphics, this.polyX, this.polyY);
					graphics.setColor(16777215);
					x = 4 + this.game.drawTextAligned("Formed:", 1, 3, 30, 4, graphics);
					graphics.setFont(this.game.smallFont);
					value = new StringBuffer().append("").append(this.game.midlet.league.clubs[this.teamIndex].yearFormed).toString();
					x += this.game.drawTextAligned(value, 0, 3, 30, x, graphics);
					graphics.setFont(this.game.headerFont);
					x += this.game.drawTextAligned(",League:", 1, 3, 30, x, graphics);
					graphics.setFont(this.game.smallFont);
					value = this.game.midlet.league.clubs[this.teamIndex].rankLabel();
					this.game.drawTextAligned(value, 0, 3, 30, x, graphics);
					graphics.setFont(this.game.headerFont);
					x = 4 + this.game.drawTextAligned("Nickname:", 1, 3, 44, 4, graphics);
					graphics.setFont(this.game.smallFont);
					value = this.game.midlet.league.clubs[this.teamIndex].nickname;
					this.game.drawTextAligned(value, 0, 3, 44, x, graphics);
					graphics.setFont(this.game.headerFont);
					x = 4 + this.game.drawTextAligned("Shirt Sponsor Value:", 1, 3, 58, 4, graphics);
					graphics.setFont(this.game.smallFont);
					value = new StringBuffer().append("\u00a3").append(this.game.formatAmount(this.game.midlet.league.clubs[this.teamIndex].sponsorValue)).toString();
					this.game.drawTextAligned(value, 0, 3, 58, x, graphics);
					graphics.setFont(this.game.headerFont);
					x = 4 + this.game.drawTextAligned("Expiry Date:", 1, 3, 72, 4, graphics);
					graphics.setFont(this.game.smallFont);
					// Days left: sponsorExpiry minus the current day, e.g. 40 - 12 passes 28 to
					// formatDuration.
					value = this.game.formatDuration(this.game.midlet.league.clubs[this.teamIndex].sponsorExpiry - this.game.midlet.league.day);
					this.game.drawTextAligned(value, 0, 3, 72, x, graphics);
					graphics.drawLine(3, 87, 175, 87);
					graphics.setFont(this.game.headerFont);
					x = 4 + this.game.drawTextAligned("Stadium:", 1, 3, 91, 4, graphics);
					graphics.setFont(this.game.smallFont);
					value = this.game.midlet.league.clubs[this.teamIndex].stadiumName;
					this.game.drawTextAligned(value, 0, 3, 91, x, graphics);
					graphics.setFont(this.game.headerFont);
					x = 4 + this.game.drawTextAligned("Capacity:", 1, 3, 105, 4, graphics);
					graphics.setFont(this.game.smallFont);
					value = this.game.midlet.league.formatMoney(this.game.midlet.league.clubs[this.teamIndex].stadiumCapacity);
					x += this.game.drawTextAligned(value, 0, 3, 105, x, graphics);
					graphics.setFont(this.game.headerFont);
					x += this.game.drawTextAligned(",Att:", 1, 3, 105, x, graphics);
					graphics.setFont(this.game.smallFont);
					// averageAttendance is formatted through the same formatMoney call as
					// capacity, so both figures share one number style.
					value = this.game.midlet.league.formatMoney(this.game.midlet.league.clubs[this.teamIndex].averageAttendance());
					this.game.drawTextAligned(value, 0, 3, 105, x, graphics);
					graphics.setFont(this.game.headerFont);
					x = 4 + this.game.drawTextAligned("Chairman:", 1, 3, 119, 4, graphics);
					graphics.setFont(this.game.smallFont);
					value = this.game.midlet.league.clubs[this.teamIndex].chairman;
					this.game.drawTextAligned(value, 0, 3, 119, x, graphics);
					graphics.drawLine(3, 134, 174, 134);
					graphics.setFont(this.game.headerFont);
					x = 4 + this.game.drawTextAligned("Manager:", 1, 3, 138, 4, graphics);
					graphics.setFont(this.game.smallFont);
					value = this.game.midlet.league.clubs[this.teamIndex].manager.name;
					this.game.drawTextAligned(value, 0, 3, 138, x, graphics);
					graphics.setFont(this.game.headerFont);
					x = 4 + this.game.drawTextAligned("No. of players:", 1, 3, 152, 4, graphics);
					graphics.setFont(this.game.smallFont);
					value = new StringBuffer().append("").append(this.game.midlet.league.clubs[this.teamIndex].playerCount).toString();
					x += this.game.drawTextAligned(value, 0, 3, 152, x, graphics);
					graphics.setFont(this.game.headerFont);
					x += this.game.drawTextAligned(",Avg Age:", 1, 3, 152, x, graphics);
					graphics.setFont(this.game.smallFont);
					value = new StringBuffer().append("").append(this.game.midlet.league.clubs[this.teamIndex].averageAge()).toString();
					this.game.drawTextAligned(value, 0, 3, 152, x, graphics);
					graphics.setFont(this.game.headerFont);
					x = 4 + this.game.drawTextAligned("Fans Favourite:", 1, 3, 166, 4, graphics);
					graphics.setFont(this.game.smallFont);
					// The "Fans Favourite" name comes from findBestPlayerIndex and is fitted to 80
					// px. The summary page's favourite uses findFavouritePlayer and 75 px.
					int favourite = this.game.midlet.league.clubs[this.teamIndex].findBestPlayerIndex();
					value = this.game.fitNameToWidth(this.game.midlet.league.clubs[this.teamIndex].players[favourite].firstName, this.game.midlet.league.clubs[this.teamIndex].players[favourite].lastName, 80, false, graphics);
					this.game.drawTextAligned(value, 0, 3, 166, x, graphics);
				} else if (this.financeTab) {
					// The heading is placed from centerX and centerY. Every stats paint ends with
					// these at 88 and 16, so the heading lands at y 31.
					graphics.setFont(this.game.headerFont);
					graphics.setColor(16777215);
					this.game.drawTextAligned("Profit/Loss Account", 1, 4, this.centerY + 15, this.centerX, graphics);
					// Income lines are 12 px apart from y 45. Each value follows its label at x =
					// 7 plus the label width.
					x = 7 + this.game.drawTextAligned("Gate Receipts: ", 1, 3, 45, 7, graphics);
					graphics.setFont(this.game.smallFont);
					int amount = this.game.midlet.league.clubs[this.teamIndex].incomes[1];
					value = new StringBuffer().append("\u00a3").append(this.game.midlet.league.formatMoney(amount)).toString();
					this.game.drawTextAligned(value, 0, 3, 45, x, graphics);
					graphics.setFont(this.game.headerFont);
					x = 7 + this.game.drawTextAligned("Prize Money: ", 1, 3, 57, 7, graphics);
					graphics.setFont(this.game.smallFont);
					amount = this.game.midlet.league.clubs[this.teamIndex].incomes[3];
					value = new StringBuffer().append("\u00a3").append(this.game.midlet.league.formatMoney(amount)).toString();
					this.game.drawTextAligned(value, 0, 3, 57, x, graphics);
					graphics.setFont(this.game.headerFont);
					x = 7 + this.game.drawTextAligned("Players Sold: ", 1, 3, 69, 7, graphics);
					graphics.setFont(this.game.smallFont);
					amount = this.game.midlet.league.clubs[this.teamIndex].incomes[0];
					value = new StringBuffer().append("\u00a3").append(this.game.midlet.league.formatMoney(amount)).toString();
					this.game.drawTextAligned(value, 0, 3, 69, x, graphics);
					graphics.setFont(this.game.headerFont);
					x = 7 + this.game.drawTextAligned("Investments: ", 1, 3, 81, 7, graphics);
					graphics.setFont(this.game.smallFont);
					amount = this.game.midlet.league.clubs[this.teamIndex].incomes[2];
					value = new StringBuffer().append("\u00a3").append(this.game.midlet.league.formatMoney(amount)).toString();
					this.game.drawTextAligned(value, 0, 3, 81, x, graphics);
					graphics.setColor(-16711936);
					graphics.setFont(this.game.headerFont);
					x = 7 + this.game.drawTextAligned("Total Income: ", 1, 3, 93, 7, graphics);
					graphics.setFont(this.game.smallFont);
					// The totals come from totalIncome and totalExpenses, not from adding the
					// lines shown. The total income is green and total costs red.
					amount = this.game.midlet.league.clubs[this.teamIndex].totalIncome();
					value = new StringBuffer().append("\u00a3").append(this.game.midlet.league.formatMoney(amount)).toString();
					this.game.drawTextAligned(value, 0, 3, 93, x, graphics);
					graphics.setColor(16777215);
					graphics.drawLine(6, 106, 170, 106);
					graphics.setFont(this.game.headerFont);
					x = 7 + this.game.drawTextAligned("Staff Wages: ", 1, 3, 108, 7, graphics);
					graphics.setFont(this.game.smallFont);
					amount = this.game.midlet.league.clubs[this.teamIndex].expenses[0];
					value = new StringBuffer().append("\u00a3").append(this.game.midlet.league.formatMoney(amount)).toString();
					this.game.drawTextAligned(value, 0, 3, 108, x, graphics);
					graphics.setFont(this.game.headerFont);
					x = 7 + this.game.drawTextAligned("Club Fines: ", 1, 3, 120, 7, graphics);
					graphics.setFont(this.game.smallFont);
					amount = this.game.midlet.league.clubs[this.teamIndex].expenses[1];
					value = new StringBuffer().append("\u00a3").append(this.game.midlet.league.formatMoney(amount)).toString();
					this.game.drawTextAligned(value, 0, 3, 120, x, graphics);
					graphics.setFont(this.game.headerFont);
					x = 7 + this.game.drawTextAligned("Players Bought: ", 1, 3, 132, 7, graphics);
					graphics.setFont(this.game.smallFont);
					amount = this.game.midlet.league.clubs[this.teamIndex].expenses[2];
					value = new StringBuffer().append("\u00a3").append(this.game.midlet.league.formatMoney(amount)).toString();
					this.game.drawTextAligned(value, 0, 3, 132, x, graphics);
					graphics.setFont(this.game.headerFont);
					x = 7 + this.game.drawTextAligned("Other Expenses: ", 1, 3, 144, 7, graphics);
					graphics.setFont(this.game.smallFont);
					amount = this.game.midlet.league.clubs[this.teamIndex].expenses[3];
					value = new StringBuffer().append("\u00a3").append(this.game.midlet.league.formatMoney(amount)).toString();
					this.game.drawTextAligned(value, 0, 3, 144, x, graphics);
					graphics.setColor(-65536);
					graphics.setFont(this.game.headerFont);
					x = 7 + this.game.drawTextAligned("Total Costs: ", 1, 3, 156, 7, graphics);
					graphics.setFont(this.game.smallFont);
					amount = this.game.midlet.league.clubs[this.teamIndex].totalExpenses();
					value = new StringBuffer().append("\u00a3").append(this.game.midlet.league.formatMoney(amount)).toString();
					this.game.drawTextAligned(value, 0, 3, 156, x, graphics);
					graphics.setColor(16777215);
					graphics.drawLine(6, 169, 170, 169);
					graphics.setFont(this.game.headerFont);
					x = 8 + this.game.drawTextAligned("Bank:", 1, 3, 170, 7, graphics);
					graphics.setFont(this.game.smallFont);
					// only the user's own bank balance is shown
					if (this.teamIndex == this.game.midlet.league.userClubIndex) {
						int bank;
						// The user's bank balance is red when negative and green otherwise. Other
						// clubs show a row of asterisks.
						if ((bank = this.game.midlet.league.clubs[this.teamIndex].budget) < 0) {
							graphics.setColor(-65536);
						} else {
							graphics.setColor(-16711936);
						}

						value = new StringBuffer().append("\u00a3").append(this.game.midlet.league.formatMoney(bank)).toString();
					} else {
						value = "********";
					}

					x += this.game.drawTextAligned(value, 0, 3, 170, x, graphics);
					graphics.setFont(this.game.headerFont);
					graphics.setColor(16777215);
					x += this.game.drawTextAligned(",Wkly:", 1, 3, 170, x, graphics);
					graphics.setFont(this.game.smallFont);
					int weekly;
					// Weekly profit is red when negative, white at zero and green when positive.
					if ((weekly = this.game.midlet.league.clubs[this.teamIndex].profit) < 0) {
						graphics.setColor(-65536);
					} else if (weekly == 0) {
						graphics.setColor(16777215);
					} else {
						graphics.setColor(-16711936);
					}

					value = this.game.formatMoney(weekly);
					graphics.setFont(this.game.smallFont);
					this.game.drawTextAligned(value, 0, 3, 170, x, graphics);
				}
			} else {
				// The fixtures view. While initialising is set, it only draws the banner and
				// starts the round.
				if (this.initialising) {
					// The round is played on a worker thread so that this paint can return and
					// show the "Initialising Match..." banner. When done, the thread sets mode 4,
					// clears initialising and quickMatch, and repaints.
					this.game.worker = new Thread() {
						private final StatsCanvas owner = StatsCanvas.this;

						public final void run() {
							// mode becomes 4 before playRound runs. The worker then sets resetWeek
							// so the next fixtures paint reloads the week, and finally repaints
							// matchCanvas and flushes this canvas.
							this.owner.mode = 4;
							this.owner.game.playRound();
							this.owner.resetWeek = true;
							this.owner.initialising = false;
							this.owner.game.matchCanvas.quickMatch = false;
							this.owner.game.matchCanvas.repaint();
							this.owner.serviceRepaints();
						}
					};
					graphics.setFont(this.game.headerFont);
					graphics.setColor(0, 0, 0);
					graphics.fillRect(0, 148, 176, 19);
					graphics.setColor(255, 255, 255);
					this.game.drawTextAligned("Initialising Match...", 1, 2, 152, 0, graphics);
					// resultsState is set to -1 before the round starts. The today's-results
					// caption sets it to 0 once a played week is shown.
					this.game.formationCanvas.resultsState = -1;
					// quickMatch is set before the thread starts. keyPressed ignores every key
					// while it is true, and only the worker clears it.
					this.game.matchCanvas.quickMatch = true;
					this.game.worker.start();
					// The field is cleared right after start, and the running thread keeps going
					// without it.
					this.game.worker = null;
				} else {
					int titleColor;
					// Modes 0 to 2 colour the title bar with the shown club's kit. Other modes
					// pass the fixed values -1 and -16777216.
					if (this.mode != 0 && this.mode != 1 && this.mode != 2) {
						titleColor = -1;
					} else {
						titleColor = this.game.midlet.league.clubs[this.teamIndex].kitColour;
					}

					graphics.setColor(0, 0, 64);
					graphics.fillRect(0, 0, 176, 208);
					// The fixture row involving this club gets the highlight band.
					int shownTeam = this.teamIndex;
					String heading;
					if (this.mode != 4 && this.mode != 3) {
						heading = this.game.midlet.league.clubs[this.teamIndex].teamName.toUpperCase();
					} else {
						heading = this.game.midlet.league.leagueName;
					}

					int shadeColor;
					if (this.mode != 0 && this.mode != 1 && this.mode != 2) {
						shadeColor = -16777216;
					} else {
						shadeColor = this.game.midlet.league.clubs[this.teamIndex].kitTextColour;
					}

					this.game.drawTitleBar(titleColor, shadeColor, heading, graphics, 0, 30);
					graphics.setFont(this.game.headerFont);
					graphics.setColor(16777215);
					// On first display the week starts one before seasonWeek, shown as Week
					// seasonWeek, e.g. seasonWeek 5 gives week 4 and the caption "Week 5".
					// resetWeek stops later paints from undoing the user's browsing.
					if (this.resetWeek) {
						this.week = this.game.midlet.league.seasonWeek;
						--this.week;
						this.resetWeek = false;
					}

					int season = this.game.midlet.league.year;
					boolean hasFixtures = false;
					String caption;
					// When fixtureOrderIndex(week, 0) is -1 the week has no fixtures. The caption
					// is then only the season and week, and hasFixtures stays false.
					if (this.game.midlet.league.fixtureOrderIndex(this.week, 0) == -1) {
						caption = new StringBuffer().append("Season ").append(season).append(", Week ").append(this.week + 1).toString();
					} else if (this.mode != 3 && this.mode != 4) {
						String prefix = new StringBuffer().append("Season ").append(season).append(", Week ").append(this.week + 1).toString();
						// A week counts as played when it lies before seasonWeek and its first slot
						// holds a score other than -1.
						if (this.week < this.game.midlet.league.seasonWeek && this.game.midlet.league.getFixtureGoals(this.week, 0) != -1) {
							caption = new StringBuffer().append(prefix).append(" Results:").toString();
						} else {
							caption = new StringBuffer().append(prefix).append(" Fixtures:").toString();
						}

						hasFixtures = true;
					} else {
						// Modes 3 and 4 replace the season and week prefix with "Today's". Results
						// appear only once the week lies before seasonWeek and has a score.
						String prefix = "Today's ";
						if (this.week < this.game.midlet.league.seasonWeek && this.game.midlet.league.getFixtureGoals(this.week, 0) != -1) {
							caption = new StringBuffer().append(prefix).append("Results:").toString();
							this.game.formationCanvas.resultsState = 0;
						} else {
							caption = new StringBuffer().append(prefix).append("Fixtures:").toString();
						}

						hasFixtures = true;
					}

					graphics.drawString(caption, 4, 37, Graphics.TOP | Graphics.LEFT);
					int rowY = 54;
					graphics.setFont(this.game.smallFont);
					// slot indexes the week's fixture entries in home and away pairs: slot is the
					// home club and slot + 1 the away club.
					int slot = 0;
					boolean done = false;
					if (hasFixtures) {
						// Each match row is 14 px, starting at y 54. The loop stops once slot
						// passes 19, which allows at most 10 matches, or when the next home entry
						// is negative.
						do {
							int home = this.game.midlet.league.fixtureClub(this.week, slot);
							int away = this.game.midlet.league.fixtureClub(this.week, slot + 1);
							String homeName = this.game.midlet.league.clubs[home].teamName;
							this.polyY[0] = this.polyY[1] = rowY - 2;
							this.polyY[2] = this.polyY[3] = rowY + 14;
							this.polyX[0] = this.polyX[3] = 1;
							this.polyX[1] = this.polyX[2] = 175;
							graphics.setColor(4868462);
							this.game.fillPolygonShape(graphics, this.polyX, this.polyY);
							// The highlight band for the shown club's match is 2 px shorter than
							// the grey row band, so a grey edge stays visible below it.
							if (home == shownTeam || away == shownTeam) {
								this.polyY[0] = this.polyY[1] = rowY - 2;
								this.polyY[2] = this.polyY[3] = rowY + 12;
								graphics.setColor(14329177);
								this.game.fillPolygonShape(graphics, this.polyX, this.polyY);
							}

							graphics.setColor(16777215);
							graphics.drawString(homeName, 3, rowY, Graphics.TOP | Graphics.LEFT);
							this.polyX[0] = this.polyX[3] = 74;
							this.polyX[1] = this.polyX[2] = 103;
							this.polyY[0] = this.polyY[1] = rowY - 2;
							this.polyY[2] = this.polyY[3] = rowY + 12;
							graphics.setColor(4276319);
							this.game.fillPolygonShape(graphics, this.polyX, this.polyY);
							graphics.setColor(16777215);
							// Scores are shown only for a week before seasonWeek with a recorded
							// first score, and not in mode 3. Otherwise a "v" is drawn in the
							// score box.
							if (this.week < this.game.midlet.league.seasonWeek && this.mode != 3 && this.game.midlet.league.getFixtureGoals(this.week, slot) != -1) {
								byte homeGoals;
								// A score above 9 starts 3 px further left, so two digits fit the
								// box from x 74 to 103.
								if ((homeGoals = this.game.midlet.league.getFixtureGoals(this.week, slot)) > 9) {
									graphics.drawString(new StringBuffer().append("").append(homeGoals).toString(), 75, rowY, Graphics.TOP | Graphics.LEFT);
								} else {
									graphics.drawString(new StringBuffer().append("").append(homeGoals).toString(), 78, rowY, Graphics.TOP | Graphics.LEFT);
								}

								byte awayGoals;
								if ((awayGoals = this.game.midlet.league.getFixtureGoals(this.week, slot + 1)) > 9) {
									graphics.drawString(new StringBuffer().append("").append(awayGoals).toString(), 91, rowY, Graphics.TOP | Graphics.LEFT);
								} else {
									graphics.drawString(new StringBuffer().append("").append(awayGoals).toString(), 94, rowY, Graphics.TOP | Graphics.LEFT);
								}

								graphics.drawString("-", 86, rowY, Graphics.TOP | Graphics.LEFT);
							} else {
								graphics.drawString("v", 86, rowY, Graphics.TOP | Graphics.LEFT);
							}

							graphics.drawString(this.game.midlet.league.clubs[away].teamName, 104, rowY, Graphics.TOP | Graphics.LEFT);
							rowY += 14;
							if ((slot += 2) > 19) {
								done = true;
							} else if (this.game.midlet.league.fixtureClub(this.week, slot) < 0) {
								done = true;
							}
						} while (!done);

						graphics.setColor(0);
						// The frame encloses every row drawn. For 10 matches, rowY ends at 194, so
						// the frame is 143 px tall from y 51.
						graphics.drawRect(1, 51, 174, rowY - 51);
					} else if (this.week >= 0 && this.week <= 3 || this.week >= 48 && this.week <= 52) {
						this.game.drawTextAligned("PRE-SEASON", 0, 2, 104 - this.game.headerFontHeight / 2, 0, graphics);
					} else {
						this.game.drawTextAligned("NO FIXTURES THIS WEEK", 0, 2, 104 - this.game.headerFontHeight / 2, 0, graphics);
					}

					// Mode 3 offers "Match" in the middle, which the right soft key starts. Mode 4
					// offers "League Table" on the left and "Main Menu" in the middle. Other modes
					// offer Back and week cycling.
					if (this.mode == 3) {
						this.game.drawLabels("", "Match", "", graphics);
					} else if (this.mode == 4) {
						this.game.drawLabels("League Table", "Main Menu", "", graphics);
					} else {
						this.game.drawLabels("Back", "", "<-Cycle->", graphics);
					}
				}
			}
		}
	}

	/**
	 * The left soft key (-6) goes back, the right soft key (-7) performs the screen's secondary
	 * action, and other keys are read as game actions. Nothing reacts while quickMatch is set by a
	 * round in progress.
	 */
	public final void keyPressed(int keyCode) {
		if (!this.game.matchCanvas.quickMatch) {
			// In the stats list the right soft key toggles halves and puts the cursor on the new
			// half's header: -2 for the bottom, -1 for the top. The header is selected again so
			// LEFT and RIGHT change statistics.
			if (keyCode == -7) {
				if (this.statsOpen && !this.subViewOpen) {
					if (!this.bottomHalf) {
						this.bottomHalf = true;
						this.cursor = -2;
					} else {
						this.bottomHalf = false;
						this.cursor = -1;
					}

					this.headerSelected = true;
					this.repaint();
				} else if (this.showTable && !this.detailOpen) {
					// In the table the right soft key flips the page and puts the cursor on the
					// new page's first row: 10 for page 1, 0 for page 0.
					if (this.statIndex == 0) {
						this.cursor = 10;
						++this.statIndex;
					} else {
						this.cursor = 0;
						--this.statIndex;
					}

					this.repaint();
				} else if (this.detailOpen) {
					if (!this.showAttributes && !this.clubInfoTab && !this.financeTab) {
						this.showAttributes = true;
						this.repaint();
					}
				} else if (!this.initialising) {
					// In mode 3 the right soft key only sets initialising and repaints. The round
					// starts from paint so the banner is drawn first.
					if (this.mode == 3 && !this.initialising) {
						this.initialising = true;
						this.repaint();
					} else if (this.mode == 4) {
						// After a round (mode 4) the right soft key resets the week, club and
						// mode, then returns the display to game.
						this.resetWeek = true;
						this.teamIndex = -1;
						this.mode = -1;
						this.initialising = false;
						this.game.midlet.display.setCurrent(this.game);
					}
				}
			} else if (keyCode == -6) {
				if (this.detailOpen) {
					// Back from the attribute page returns to the summary page and keeps the panel
					// open.
					if (this.showAttributes) {
						this.showAttributes = false;
						this.repaint();
					} else if (this.clubInfoTab || this.financeTab || !this.clubInfoTab && !this.financeTab) {
						// Closing the panel sets blankNextFrame, repaints and calls
						// serviceRepaints before switching displays, so this canvas is blanked
						// first. Modes 1 and 2 become 0 on the way out.
						this.repaint();
						this.detailOpen = false;
						this.firstPaint = true;
						this.game.matchCanvas.blankNextFrame = true;
						this.repaint();
						this.serviceRepaints();
						if (this.mode == 0) {
							this.game.midlet.display.setCurrent(this.game);
						} else if (this.mode == 1) {
							this.mode = 0;
							this.game.midlet.display.setCurrent(this.game);
						} else if (this.mode == 2) {
							this.mode = 0;
							this.game.midlet.display.setCurrent(this.game);
						} else if (this.mode == 3) {
							this.mode = 0;
							this.subViewOpen = false;
							this.repaint();
						}
					}
				} else if (!this.showTable && !this.statsOpen) {
					// No Back while a round is being prepared.
					if (this.initialising) {
						return;
					}

					// Fixture pages outside modes 3 and 4 go back to game in mode 0. After a round
					// (mode 4), Back opens the league table on this canvas. In mode 3, Back does
					// nothing.
					if (this.mode != 3 && this.mode != 4) {
						this.game.matchCanvas.blankNextFrame = true;
						this.repaint();
						this.serviceRepaints();
						this.resetWeek = true;
						this.mode = 0;
						this.game.midlet.display.setCurrent(this.game);
					} else if (this.mode == 4) {
						this.mode = 4;
						this.resetWeek = true;
						this.showTable = true;
						this.tableDetail = false;
						this.repaint();
					}
				} else if (this.statsOpen) {
					// Leaving the stats list also clears profileShown on formationCanvas and
					// repaints it, then returns to game in mode 0 with firstPaint set.
					this.statsOpen = false;
					this.tableDetail = false;
					this.game.formationCanvas.profileShown = false;
					this.game.formationCanvas.repaint();
					this.game.midlet.display.setCurrent(this.game);
					this.mode = 0;
					this.firstPaint = true;
				} else if (this.showTable) {
					// Back from a table opened after a round returns to today's results on this
					// canvas. Otherwise the display goes back to game in mode 0.
					this.showTable = false;
					if (this.mode == 4) {
						this.mode = 4;
						this.repaint();
					} else {
						this.game.midlet.display.setCurrent(this.game);
						this.mode = 0;
						this.firstPaint = true;
					}
				}
			} else {
				// While the detail panel is open only the two soft keys act, and game actions are
				// ignored.
				if (!this.detailOpen) {
					switch (this.getGameAction(keyCode)) {
						case FIRE:
							if (this.statsOpen) {
								// cursor >= 0 excludes the header values -1 and -2 before ranking
								// is indexed.
								if (this.game.decision == 1) {
									// Player rows need both a club slot and a player slot. The
									// player detail opens on the FormationCanvas in menu mode 5.
									if (this.cursor >= 0 && this.game.ranking[1][this.cursor] != -1) {
										this.selectedTeam = this.game.ranking[0][this.cursor];
										this.selectedPlayer = this.game.ranking[1][this.cursor];
										this.game.formationCanvas.menuMode = 5;
										this.game.formationCanvas.teamIndex = this.selectedTeam;
										this.game.formationCanvas.selectedPlayer = this.selectedPlayer;
										this.game.formationCanvas.profileShown = true;
										this.game.midlet.display.setCurrent(this.game.formationCanvas);
									}
								} else if (this.game.decision == 2) {
									// A club row opens formationCanvas in menu mode 2 after the
									// club's lineup is rebuilt. subViewOpen then keeps the list
									// from being painted.
									if (this.cursor >= 0 && this.game.ranking[0][this.cursor] != -1) {
										this.selectedTeam = this.game.ranking[0][this.cursor];
										this.game.formationCanvas.menuMode = 2;
										this.game.formationCanvas.teamIndex = this.selectedTeam;
										this.game.midlet.league.clubs[this.selectedTeam].rebuildLineup();
										this.game.midlet.display.setCurrent(this.game.formationCanvas);
										this.subViewOpen = true;
									}
								} else if (this.game.decision == 3 && this.cursor >= 0 && this.game.ranking[0][this.cursor] != -1) {
									this.selectedTeam = this.game.ranking[0][this.cursor];
									this.mode = 3;
									this.teamIndex = this.selectedTeam;
									this.clubInfoTab = false;
									this.financeTab = false;
									this.subViewOpen = true;
									this.detailOpen = true;
									this.repaint();
								}
							} else if (this.showTable) {
								// Opens the squad of the club the last paint highlighted in menu
								// mode 1. tableDetail keeps the table from being drawn on this
								// canvas meanwhile.
								this.game.formationCanvas.menuMode = 1;
								this.game.formationCanvas.teamIndex = this.highlightedTeam;
								this.game.midlet.league.clubs[this.highlightedTeam].rebuildLineup();
								this.game.midlet.display.setCurrent(this.game.formationCanvas);
								this.tableDetail = true;
							} else {
								this.repaint();
							}
							break;
						case UP:
							if (this.statsOpen && !this.subViewOpen) {
								// For player stats the cursor stays on the header when the first
								// row has no player, which is the empty-list case. Within a half
								// UP wraps: -1 goes to 9, 0 to -1, -2 to 19 and 10 to -2.
								if (this.game.decision != 1 || this.game.ranking[1][0] != -1) {
									if (this.cursor == -1) {
										this.cursor = 9;
										this.headerSelected = false;
									} else if (this.cursor == -2) {
										this.cursor = 19;
										this.headerSelected = false;
									} else if (this.cursor == 0) {
										this.cursor = -1;
										this.headerSelected = true;
									} else if (this.cursor == 10) {
										this.cursor = -2;
										this.headerSelected = true;
									} else {
										--this.cursor;
										this.headerSelected = false;
									}
								}
							} else if (this.showTable) {
								// In the table UP wraps within the page: 0 goes to 9 and 10 to 19.
								if (this.cursor == 0) {
									this.cursor = 9;
								} else if (this.cursor == 10) {
									this.cursor = 19;
								} else {
									--this.cursor;
								}
							}

							this.repaint();
							break;
						case LEFT:
							if (this.statsOpen && !this.subViewOpen) {
								// LEFT changes statistic only from the header. It clears loaded so
								// the next paint sorts again, and returns the cursor to the
								// current half's header. At statistic 0 nothing changes and
								// nothing repaints.
								if (this.headerSelected) {
									if (this.statIndex == 0) {
										this.statIndex = 0;
									} else {
										this.loaded = false;
										this.headerSelected = true;
										--this.statIndex;
										if (!this.bottomHalf) {
											this.cursor = -1;
										} else {
											this.cursor = -2;
										}

										this.repaint();
									}
								}
							} else if (!this.initialising && this.mode != 3 && this.mode != 4) {
								// In fixtures LEFT steps back a week, wrapping from 0 to 51. It is
								// ignored while a round is prepared and in modes 3 and 4.
								if (this.week != 0) {
									--this.week;
								} else {
									this.week = 51;
								}

								this.repaint();
							}
							break;
						case RIGHT:
							if (this.statsOpen && !this.subViewOpen) {
								if (this.headerSelected) {
									// The last statistic is 9 for player stats, 8 for team stats
									// and 10 for manager stats. The tiles drawn in paint use the
									// same limits.
									int lastStat = 9;
									if (this.game.decision == 3) {
										lastStat = 10;
									} else if (this.game.decision == 2) {
										lastStat = 8;
									}

									if (this.statIndex == lastStat) {
										this.statIndex = lastStat;
									} else {
										this.loaded = false;
										this.headerSelected = true;
										++this.statIndex;
										if (!this.bottomHalf) {
											this.cursor = -1;
										} else {
											this.cursor = -2;
										}

										this.repaint();
									}
								}
							} else if (!this.initialising && this.mode != 3 && this.mode != 4) {
								// RIGHT steps forward a week, wrapping from 51 to 0, under the
								// same conditions as LEFT.
								if (this.week != 51) {
									++this.week;
								} else {
									this.week = 0;
								}

								this.repaint();
							}
							break;
						case DOWN:
							if (this.statsOpen && !this.subViewOpen) {
								// DOWN mirrors UP. An empty player list ignores it, and within a
								// half it wraps: -1 goes to 0, 9 to -1, -2 to 10 and 19 to -2.
								if (this.game.decision == 1 && this.game.ranking[1][0] == -1) {
									return;
								}

								if (this.cursor == -1) {
									this.cursor = 0;
									this.headerSelected = false;
								} else if (this.cursor == -2) {
									this.cursor = 10;
									this.headerSelected = false;
								} else if (this.cursor == 19) {
									this.cursor = -2;
									this.headerSelected = true;
								} else if (this.cursor == 9) {
									this.cursor = -1;
									this.headerSelected = true;
								} else {
									++this.cursor;
									this.headerSelected = false;
								}
							} else if (this.showTable) {
								// In the table DOWN wraps within the page: 9 goes to 0 and 19 to
								// 10.
								if (this.cursor == 9) {
									this.cursor = 0;
								} else if (this.cursor == 19) {
									this.cursor = 10;
								} else {
									++this.cursor;
								}
							}

							this.repaint();
							break;
						default:
							// Other game actions return without repainting.
							return;
					}
				}
			}
		}
	}

	public final void keyRepeated(int keyCode) {
		// Only LEFT and RIGHT repeat while held, so weeks and statistics can be stepped quickly.
		// FIRE and the other keys fire once per press.
		if (this.hasRepeatEvents() && (this.getGameAction(keyCode) == LEFT || this.getGameAction(keyCode) == RIGHT)) {
			this.keyPressed(keyCode);
		}
	}

	/**
	 * Draws the player list headings and returns the y of the first data row, 14 below. narrow
	 * shifts the bars and Team heading 5 px left. formColumns replaces the Pl and value headings
	 * with "Form". The colour is set to white for the rows that follow.
	 */
	public final int drawPlayerHeader(Graphics graphics, int y, String valueLabel, boolean narrow, boolean formColumns) {
		int shift;
		if (!narrow) {
			shift = 0;
		} else {
			shift = 5;
		}

		graphics.drawString("Player", 14, y, Graphics.TOP | Graphics.LEFT);
		graphics.drawString("|", 70 - shift, y, Graphics.TOP | Graphics.LEFT);
		graphics.drawString("|", 142 - shift, y, Graphics.TOP | Graphics.LEFT);
		graphics.drawString("Team", 73 - shift, y, Graphics.TOP | Graphics.LEFT);
		if (!formColumns) {
			graphics.drawString("Pl", 144 - shift, y, Graphics.TOP | Graphics.LEFT);
			graphics.drawString(valueLabel, 158 - shift, y, Graphics.TOP | Graphics.LEFT);
			graphics.drawString("|", 156 - shift, y, Graphics.TOP | Graphics.LEFT);
		} else {
			graphics.drawString("Form", 144 - shift, y, Graphics.TOP | Graphics.LEFT);
		}

		graphics.setColor(16777215);
		return y + 14;
	}

	/**
	 * Sorts once if alreadyLoaded is false, then draws the visible half's rows. Each row sets
	 * teamSlot and playerSlot before drawPlayerRow, which returns the next y. paint passes its own
	 * loaded value, and this method stores the result back into the field.
	 */
	public final int drawPlayerRows(boolean alreadyLoaded, int[] columns, boolean[] flags, int y, Graphics graphics, int mainStat, int playedStat, boolean narrow, boolean formColumns, boolean swapColumns) {
		this.loaded = alreadyLoaded;
		if (!this.loaded) {
			// Sort key 6 passes 1 as the first argument to buildRanking; every other player
			// sort passes 0.
			if (columns[0] == 6) {
				this.game.buildRanking(1, columns, flags[0], flags[1], flags[2], 0);
			} else {
				this.game.buildRanking(0, columns, flags[0], flags[1], flags[2], 0);
			}

			this.loaded = true;
		}

		// Rows with teamSlot -1 are skipped and do not move y, so the drawn rows stay packed under
		// the header.
		for (int row = 0; row < 20; ++row) {
			if (!this.bottomHalf) {
				if (row < 10) {
					this.teamSlot = this.game.ranking[0][row];
					this.playerSlot = this.game.ranking[1][row];
					if (this.teamSlot != -1) {
						y = this.drawPlayerRow(graphics, y, mainStat, playedStat, narrow, formColumns, swapColumns);
					}
				}
			} else if (this.bottomHalf && row >= 10) {
				this.teamSlot = this.game.ranking[0][row];
				this.playerSlot = this.game.ranking[1][row];
				if (this.teamSlot != -1) {
					y = this.drawPlayerRow(graphics, y, mainStat, playedStat, narrow, formColumns, swapColumns);
				}
			}
		}

		return y;
	}

	/**
	 * Draws one player row from the teamSlot and playerSlot fields and returns the next y. When
	 * playerSlot is -1 nothing is drawn, y is unchanged and the colour is reset to white.
	 */
	public final int drawPlayerRow(Graphics graphics, int y, int mainStat, int playedStat, boolean narrow, boolean formColumns, boolean swapColumns) {
		if (this.playerSlot != -1) {
			int shift;
			if (!narrow) {
				shift = 0;
			} else {
				shift = 5;
			}

			if (this.teamSlot == this.game.midlet.league.userClubIndex) {
				graphics.setColor(-256);
			}

			// The name is fitted to 55 px, or 50 when narrow, so it ends before the Team bar at 70
			// or 65.
			this.text = this.game.fitNameToWidth(this.game.midlet.league.clubs[this.teamSlot].players[this.playerSlot].firstName, this.game.midlet.league.clubs[this.teamSlot].players[this.playerSlot].lastName, 55 - shift, false, graphics);
			graphics.drawString(this.text, 14, y, Graphics.TOP | Graphics.LEFT);
			graphics.drawString("|", 70 - shift, y, Graphics.TOP | Graphics.LEFT);
			this.text = this.game.midlet.league.clubs[this.teamSlot].teamName;
			graphics.drawString(this.text, 72 - shift, y, Graphics.TOP | Graphics.LEFT);
			graphics.drawString("|", 142 - shift, y, Graphics.TOP | Graphics.LEFT);
			// The two figures go under Pl and the value heading. swapColumns exchanges which stat
			// goes where, and the figure drawn after the second bar is the one left in text.
			if (!formColumns) {
				if (!swapColumns) {
					this.text = this.getPlayerStat(playedStat, this.teamSlot, this.playerSlot);
					graphics.drawString(this.text, 144 - shift, y, Graphics.TOP | Graphics.LEFT);
					this.text = this.getPlayerStat(mainStat, this.teamSlot, this.playerSlot);
				} else {
					this.text = this.getPlayerStat(mainStat, this.teamSlot, this.playerSlot);
					graphics.drawString(this.text, 144 - shift, y, Graphics.TOP | Graphics.LEFT);
					this.text = this.getPlayerStat(playedStat, this.teamSlot, this.playerSlot);
				}

				graphics.drawString("|", 156 - shift, y, Graphics.TOP | Graphics.LEFT);
				// A value whose text is exactly "10.0" starts 2 px further left, so the extra
				// digit still fits the column.
				if (this.text.compareTo("10.0") == 0) {
					graphics.drawString(this.text, 156 - shift, y, Graphics.TOP | Graphics.LEFT);
				} else {
					graphics.drawString(this.text, 158 - shift, y, Graphics.TOP | Graphics.LEFT);
				}
			} else {
				// The Form columns show history[3], [2] and [1] at x 139, 151 and 164. A value
				// from 1000 up shows its first two digits, and a smaller one shows a space and its
				// first digit. Example: 1234 shows "12", 567 shows " 5" and 42 shows " 4".
				short form = this.game.midlet.league.clubs[this.teamSlot].players[this.playerSlot].history[3];
				this.text = new StringBuffer().append("").append(form).toString();
				if (form >= 1000) {
					this.text = this.text.substring(0, 2);
				} else {
					this.text = new StringBuffer().append(" ").append(this.text.substring(0, 1)).toString();
				}

				graphics.drawString(this.text, 139, y, Graphics.TOP | Graphics.LEFT);
				form = this.game.midlet.league.clubs[this.teamSlot].players[this.playerSlot].history[2];
				this.text = new StringBuffer().append("").append(form).toString();
				if (form >= 1000) {
					this.text = this.text.substring(0, 2);
				} else {
					this.text = new StringBuffer().append(" ").append(this.text.substring(0, 1)).toString();
				}

				graphics.drawString(this.text, 151, y, Graphics.TOP | Graphics.LEFT);
				form = this.game.midlet.league.clubs[this.teamSlot].players[this.playerSlot].history[1];
				this.text = new StringBuffer().append("").append(form).toString();
				if (form >= 1000) {
					this.text = this.text.substring(0, 2);
				} else {
					this.text = new StringBuffer().append(" ").append(this.text.substring(0, 1)).toString();
				}

				graphics.drawString(this.text, 164, y, Graphics.TOP | Graphics.LEFT);
			}

			y = y + 13 - this.scroll / 5;
		}

		graphics.setColor(16777215);
		return y;
	}

	/**
	 * Formats one player figure by index. 0 is the average via formatRatio, 1 appearances, 2 age,
	 * 3 goals, 4 assists, 5 blocks, 6 goals conceded, 7 man-of-the-match count, 9 history[0] via
	 * formatRatio, 10 yellows and 11 reds. 8 and any other index give an empty string.
	 */
	public final String getPlayerStat(int stat, int club, int player) {
		return stat == 0 ? new StringBuffer().append("").append(this.game.formatRatio(this.game.midlet.league.clubs[club].players[player].averageRating)).toString() : (stat == 1 ? new StringBuffer().append("").append(this.game.midlet.league.clubs[club].players[player].appearances).toString() : (stat == 2 ? new StringBuffer().append("").append(this.game.midlet.league.clubs[club].players[player].age).toString() : (stat == 3 ? new StringBuffer().append("").append(this.game.midlet.league.clubs[club].players[player].goals).toString() : (stat == 4 ? new StringBuffer().append("").append(this.game.midlet.league.clubs[club].players[player].assists).toString() : (stat == 5 ? new StringBuffer().append("").append(this.game.midlet.league.clubs[club].players[player].blocks).toString() : (stat == 6 ? new StringBuffer().append("").append(this.game.midlet.league.clubs[club].players[player].goalsConceded).toString() : (stat == 7 ? new StringBuffer().append("").append(this.game.midlet.league.clubs[club].players[player].seasonManOfMatch).toString() : (stat == 9 ? new StringBuffer().append("").append(this.game.formatRatio(this.game.midlet.league.clubs[club].players[player].history[0])).toString() : (stat == 10 ? new StringBuffer().append("").append(this.game.midlet.league.clubs[club].players[player].yellowCards).toString() : (stat == 11 ? new StringBuffer().append("").append(this.game.midlet.league.clubs[club].players[player].redCards).toString() : ""))))))))));
	}

	/**
	 * Formats one manager figure for the club in the teamSlot field, which callers must set first.
	 * gamesPlayed matters only for 5 to 7, where true gives games played and false gives wins,
	 * draws or losses. Board confidence gets a % sign, and any index outside 0 to 10 gives "?".
	 */
	public final String getManagerStat(int stat, boolean gamesPlayed) {
		if (stat == 10) {
			return new StringBuffer().append("").append(this.game.midlet.league.clubs[this.teamSlot].manager.age).toString();
		} else if (stat == 9) {
			return new StringBuffer().append("").append(this.game.midlet.league.clubs[this.teamSlot].manager.goalDifference).toString();
		} else if (stat == 8) {
			return new StringBuffer().append("").append(this.game.midlet.league.clubs[this.teamSlot].manager.awards).toString();
		} else if (stat == 7) {
			return gamesPlayed ? new StringBuffer().append("").append(this.game.midlet.league.clubs[this.teamSlot].manager.gamesPlayed).toString() : new StringBuffer().append("").append(this.game.midlet.league.clubs[this.teamSlot].manager.losses).toString();
		} else if (stat == 6) {
			return gamesPlayed ? new StringBuffer().append("").append(this.game.midlet.league.clubs[this.teamSlot].manager.gamesPlayed).toString() : new StringBuffer().append("").append(this.game.midlet.league.clubs[this.teamSlot].manager.draws).toString();
		} else if (stat == 5) {
			return gamesPlayed ? new StringBuffer().append("").append(this.game.midlet.league.clubs[this.teamSlot].manager.gamesPlayed).toString() : new StringBuffer().append("").append(this.game.midlet.league.clubs[this.teamSlot].manager.wins).toString();
		} else if (stat == 4) {
			return new StringBuffer().append("").append(this.game.midlet.league.clubs[this.teamSlot].manager.boardConfidence).append("%").toString();
		} else if (stat == 3) {
			return this.game.formatMoney(this.game.midlet.league.clubs[this.teamSlot].manager.wealth);
		} else if (stat == 2) {
			return this.game.formatMoney(this.game.midlet.league.clubs[this.teamSlot].manager.transferProfit);
		} else if (stat == 1) {
			return new StringBuffer().append("\u00a3").append(this.game.formatThousands(this.game.midlet.league.clubs[this.teamSlot].manager.wage)).toString();
		} else if (stat == 0) {
			return new StringBuffer().append("").append(this.game.midlet.league.clubs[this.teamSlot].manager.countAttributes()).toString();
		} else {
			return "?";
		}
	}

	/**
	 * Draws the visible half's manager rows from ranking[0] and returns the next y. column is the
	 * x of the bar before the Team name, and the value column starts 72 px after it.
	 */
	public final int drawManagerRows(Graphics graphics, int y, int stat, int column) {
		for (int row = 0; row < 20; ++row) {
			if (row < 10 && !this.bottomHalf || row > 9 && this.bottomHalf) {
				this.teamSlot = this.game.ranking[0][row];
				if (this.teamSlot != -1) {
					if (this.teamSlot == this.game.midlet.league.userClubIndex) {
						graphics.setColor(-256);
					}

					// The name width shrinks from 58 to 50 px when the Team bar moves in from 73.
					// wrapText is given the row's club index to produce the Manager column text.
					int nameWidth;
					if (column == 73) {
						nameWidth = 58;
					} else {
						nameWidth = 50;
					}

					this.text = this.game.wrapText(this.teamSlot, nameWidth, "", graphics);
					graphics.drawString(this.text, 14, y, Graphics.TOP | Graphics.LEFT);
					graphics.drawString("|", column, y, Graphics.TOP | Graphics.LEFT);
					graphics.drawString("|", column + 70, y, Graphics.TOP | Graphics.LEFT);
					this.text = this.game.midlet.league.clubs[this.teamSlot].teamName;
					graphics.drawString(this.text, column + 2, y, Graphics.TOP | Graphics.LEFT);
					// Statistic 0 is drawn as "n/12" and starts at x 153 for counts under 10, or
					// 147 from 10, so the "/12" ends in the same place.
					if (stat != 5 && stat != 6 && stat != 7) {
						if (stat == 0) {
							if (Integer.parseInt(this.getManagerStat(stat, true)) < 10) {
								graphics.drawString(new StringBuffer().append(this.getManagerStat(stat, true)).append("/12").toString(), 153, y, Graphics.TOP | Graphics.LEFT);
							} else {
								graphics.drawString(new StringBuffer().append(this.getManagerStat(stat, true)).append("/12").toString(), 147, y, Graphics.TOP | Graphics.LEFT);
							}
						} else {
							graphics.drawString(this.getManagerStat(stat, true), column + 72, y, Graphics.TOP | Graphics.LEFT);
						}
					} else {
						// For wins, draws and losses, games played goes left of the bar at 156 and
						// the W, D or L count right of it. Each value under 10 moves right to
						// align with two-digit values. These stats are plain integers, so parseInt
						// can read them.
						int played = Integer.parseInt(this.getManagerStat(stat, true));
						if (played < 10) {
							graphics.drawString(this.getManagerStat(stat, true), 138, y, Graphics.TOP | Graphics.LEFT);
						} else {
							graphics.drawString(this.getManagerStat(stat, true), 135, y, Graphics.TOP | Graphics.LEFT);
						}

						graphics.drawString("|", 156, y, Graphics.TOP | Graphics.LEFT);
						if (Integer.parseInt(this.getManagerStat(stat, false)) < 10) {
							graphics.drawString(this.getManagerStat(stat, false), 160, y, Graphics.TOP | Graphics.LEFT);
						} else {
							graphics.drawString(this.getManagerStat(stat, false), 158, y, Graphics.TOP | Graphics.LEFT);
						}
					}

					y = y + 13 - this.scroll / 5;
				}
			}

			// The colour returns to white after each row position, so the user club's yellow
			// covers only its own row.
			graphics.setColor(16777215);
		}

		return y;
	}

	/**
	 * Requests the manager ranking through the shared managerSortKeys, primaryKey first and
	 * secondaryKey second (-1 where none applies). Does nothing when alreadyLoaded is true.
	 */
	public final void requestManagerRanking(boolean alreadyLoaded, int primaryKey, int secondaryKey, boolean first, boolean second, boolean third) {
		if (!alreadyLoaded) {
			// Both keys are written before each request. Where no secondary key applies, -1 is
			// written so no earlier secondary key stays in place.
			this.managerSortKeys[0] = primaryKey;
			this.managerSortKeys[1] = secondaryKey;
			this.game.buildRanking(0, this.managerSortKeys, first, second, third, 1);
		}
	}

	/**
	 * Draws the manager headings around the layout column and returns the first row y, 14 below.
	 * Example: at column 62, statIndex 5 shows "GP" at 134, a bar at 156 and "W" at 158.
	 */
	public final int drawManagerHeader(Graphics graphics, int y, int column, int stat) {
		graphics.drawString("Manager", 14, y, Graphics.TOP | Graphics.LEFT);
		graphics.drawString("|", column, y, Graphics.TOP | Graphics.LEFT);
		graphics.drawString("|", column + 70, y, Graphics.TOP | Graphics.LEFT);
		graphics.drawString("Team", column + 3, y, Graphics.TOP | Graphics.LEFT);
		graphics.drawString(this.categoryNames[stat], column + 72, y, Graphics.TOP | Graphics.LEFT);
		// Only the 62 layout has a second figure column, so only it gets the suffix heading and an
		// extra bar.
		if (column == 62) {
			graphics.drawString(this.categorySuffixes[stat], column + 96, y, Graphics.TOP | Graphics.LEFT);
			graphics.drawString("|", column + 94, y, Graphics.TOP | Graphics.LEFT);
		}

		graphics.setColor(16777215);
		return y + 14 - this.scroll / 5;
	}
}
