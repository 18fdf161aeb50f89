import com.nokia.mid.sound.Sound;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

// ---------------------------------------------------------------------------
//  LeagueGame
//
//  Holds the state of a running game: the 20 league clubs, the players of the
//  30 clubs outside the league, the transfer list, offers, fixtures and the
//  text resources, and runs the weekly game logic and the save format.
// ---------------------------------------------------------------------------

final class LeagueGame {

	// Sound used for the goal jingle.
	Sound sound;
	// Stream the goal wav resource is read from.
	InputStream resourceStream;
	// League name shown in the relegation / promotion messages.
	String leagueName = "Eng Premier Division";

	// The 20 league clubs.
	Squad[] clubs = new Squad[20];

	// Random number generator shared across the game.
	final Random random = new Random();

	// Pool of managers that can be handed to newly promoted clubs.
	Scoreboard[] managers = new Scoreboard[15];

	// Index of the club the user controls.
	public int userClubIndex;

	/**
	 * Days set by setSeasonMarker with false. A day becomes 0 once reached and is -1 when never
	 * set.
	 */
	final short[] rewardSeasons = new short[10];

	/**
	 * Days set by setSeasonMarker with true, with the same 0 and -1 meanings.
	 */
	final short[] contractSeasons = new short[3];

	// Main transfer list shared by the whole game.
	final TripleList transfers = new TripleList(50);

	// Injury band last rolled by setSalaryBand.
	short salaryBand = -1;

	// Scratch strings used while loading a player record.
	String lastRecord;
	String lastField;

	/**
	 * One flag per transfer-list position, filled by findTransferCandidate.
	 */
	byte[] candidateFlags = new byte[50];
	/**
	 * The last id handed out by nextId; it is saved with the game.
	 */
	public int idCounter;

	/**
	 * The number of rows filled in matchSlots.
	 */
	int transferCount;

	/**
	 * Results per round: row is round - 4 (rounds 4..43) and column is the fixture slot. -1 means
	 * nothing is stored. Cleared each new season.
	 */
	final byte[][] fixtureSlots = new byte[40][20];

	// Random order of the league clubs used to build the fixtures.
	final short[] leagueOrder = new short[20];

	// Current day of the game.
	int week;

	// Current round of the season.
	int phase = 1;

	// Current season number.
	int year = 1;

	// Search results of the transfer screen: [row][0]=club, [row][1]=player.
	final int[][] matchSlots = new int[20][5];
	/**
	 * Whether the club already has each of the 8 position types, filled by tryPoachPlayers.
	 */
	final boolean[] slotFilled = new boolean[8];

	// Pending offers: [row][0]=from club, [1]=player id, [2]=to club,
	// [3]=fee, [4]=deadline. A row with from club -1 is empty.
	public int[][] offers = new int[50][5];
	/**
	 * The number of used rows in offers. parseGameState reads exactly this many rows.
	 */
	int offerCount;
	int eventCount;

	final short[] trainingLevels = new short[4];
	final boolean[] flags = new boolean[3];

	// Clubs outside the league (indices 20..49 in club ids).
	String[] clubNames = {"Cruzeiro", "Santos", "Lyon", "Monaco", "Dortmund", "Stuggart", "Bayern Munich", "Ajax", "PSV", "Inter", "Juventus", "Milan", "Benfica",
						  "Porto", "Dundee United", "Rangers", "Celtic", "Barcelona", "Real Madrid", "Valencia", "Burnley", "Norwich", "Leeds Utd", "Wolves", "S'hampton",
						  "Bradford", "Bristol City", "Swindon", "Grimsby", "Wycombe"};
	/**
	 * Tier 0..7 of each outside club. Each tier accepts fees only within its own window.
	 */
	short[] clubTiers = {4, 3, 2, 3, 3, 3, 1, 2, 2, 2, 1, 0, 4, 2, 6, 3, 3, 0, 0, 1, 6, 6, 6, 6, 6, 6, 6, 6, 7, 7};
	/**
	 * Players per outside club, at most 10.
	 */
	short[] squadSizes = new short[30];
	String[][] playerNames = new String[30][10];
	String[][] playerNations = new String[30][10];
	/**
	 * Per outside player: [0] id, [1] age, [2] rating, [3] position 0..7.
	 */
	short[][][] playerStats = new short[30][10][4];
	/**
	 * Kit colours of outside entries 20..29 (columns 0..9): row 0 primary, row 1 secondary.
	 */
	int[][] clubColours = new int[2][10];

	// Values substituted for the ~N markers in message texts.
	String[] messageArgs = new String[11];
	int[] pendingIds = new int[30];

	// Token cursors for the save-game parsers.
	int parseCursor = 0;
	int parseEnd = 0;

	int parseCursor2 = 0;
	int parseEnd2 = 0;
	Scoreboard scratchManager = new Scoreboard();
	/**
	 * Recovery time in days for each of the 16 bands of setSalaryBand.
	 */
	final int[] salaryScale = {32, 180, 16, 35, 14, 150, 14, 7, 7, 270, 14, 7, 5, 14, 30, 7};

	InputStream resourceInput = null;
	DataInputStream reader = null;
	ByteArrayOutputStream byteBuffer = null;
	DataOutputStream writer = null;
	ByteArrayInputStream byteSource = null;

	String prefixText;
	String suffixText;

	/**
	 * Cursor for loadPlayer's nextField.
	 */
	int fieldCursor;
	int fieldEnd;

	int[] fixtureOrder;
	int[] fixtureScratch;
	int[] listClubs;
	int[] listIndices;
	byte[] formLevels;
	short[] matchPoints;
	short[] trackedIds;
	/**
	 * Club indices at ranks 17..19 after findBottomThree. pruneTransferList and updateFixtures
	 * also use it as scratch.
	 */
	int[] bottomThree;

	// News and commentary text buffers.
	String[] newsTexts;
	String commentaryText;
	/**
	 * All name lists as ';'-separated fields of ','-separated entries, each list closed by "#,".
	 */
	String leagueData;
	/**
	 * Filled by buildNameTable; holds one list at a time.
	 */
	String[] nameTable;

	public LeagueGame() {
		new Vector();
		new Vector();
		prefixText = "";
		suffixText = "";
		fieldCursor = 0;
		fieldEnd = 0;
		fixtureOrder = new int[20];
		fixtureScratch = new int[20];
		listClubs = new int[10];
		listIndices = new int[10];
		formLevels = new byte[30];
		matchPoints = new short[30];
		trackedIds = new short[30];
		bottomThree = new int[3];
		newsTexts = new String[3];
		leagueData = "";
		nameTable = new String[30];
		messageArgs[0] = "";
		messageArgs[1] = "";
		messageArgs[2] = "";
		messageArgs[3] = "";
		messageArgs[4] = "";
		messageArgs[5] = "";
		messageArgs[6] = "";
		messageArgs[7] = "";
		// Outside bank 1, ~8 goes through Integer.parseInt, so this slot must always hold an
		// integer.
		messageArgs[8] = "8";
		messageArgs[9] = "";

		for (int slot = 0; slot < 30; slot++) {
			trackedIds[slot] = -1;
			pendingIds[slot] = -1;
			// Form starts at 7, mid-range in 0..15.
			formLevels[slot] = 7;
			matchPoints[slot] = 0;
		}
		clubColours[0][0] = 7809334;
		clubColours[1][0] = 6340856;
		clubColours[0][1] = 16776960;
		clubColours[1][1] = 26163;
		clubColours[0][2] = 16777215;
		clubColours[1][2] = 8320;
		clubColours[0][3] = 14466641;
		clubColours[1][3] = 0;
		clubColours[0][4] = 15138816;
		clubColours[1][4] = 16777215;
		clubColours[0][5] = 9909092;
		clubColours[1][5] = 16295680;
		clubColours[0][6] = 16777215;
		clubColours[1][6] = 0;
		clubColours[0][7] = 15138816;
		clubColours[1][7] = 16777215;
		clubColours[0][8] = 0;
		clubColours[1][8] = 16777215;
		clubColours[0][9] = 12453;
		clubColours[1][9] = 25594;
		for (int slot = 0; slot < 30; slot++) {
			nameTable[slot] = "";
		}

		// Clear the offer table and the search results.
		for (int row = 0; row < 50; row++) {
			for (int col = 0; col < 5; col++) {
				// matchSlots has 20 rows and offers 50.
				if (row < 20) {
					matchSlots[row][col] = -1;
				}
				// -1 in column 0 marks a free offer row.
				offers[row][col] = -1;
			}
		}

		for (int slot = 0; slot < 10; slot++) {
			rewardSeasons[slot] = -1;
		}
		for (int slot = 0; slot < 3; slot++) {
			contractSeasons[slot] = -1;
		}
		phase = 1;

		for (int row = 0; row < 40; row++) {
			for (int col = 0; col < 20; col++) {
				fixtureSlots[row][col] = -1;
			}
		}
	}

	// ---------------------------------------------------------------------
	//  syncTrackedPlayers
	//
	//  Keeps the tracked-player slots in line with the user's squad: frees
	//  slots of players who left and gives new players a free slot.
	// ---------------------------------------------------------------------
	public final void syncTrackedPlayers() {
		// Freeing slots first lets new players take the slots of players who left, within the same
		// call.
		for (int slot = 0; slot < 30; slot++) {
			int found = 0;
			for (int p = 0; p < clubs[userClubIndex].playerCount; p++) {
				if (clubs[userClubIndex].players[p].id == trackedIds[slot]) {
					found = 1;
				}
			}
			if (found == 0 && trackedIds[slot] != -1) {
				trackedIds[slot] = -1;
			}
		}

		for (int p = 0; p < clubs[userClubIndex].playerCount; p++) {
			int found = 0;
			for (int slot = 0; slot < 30; slot++) {
				if (clubs[userClubIndex].players[p].id == trackedIds[slot]) {
					found = 1;
				}
			}
			// With more than 30 players, the extra players get no slot and so have no form or
			// points.
			if (found == 0) {
				for (int slot = 0; slot < 30; slot++) {
					if (trackedIds[slot] == -1) {
						// Ids are kept as short here and in the save. The slot's formLevels and
						// matchPoints are left as they were.
						trackedIds[slot] = (short) clubs[userClubIndex].players[p].id;
						slot = 99;
					}
				}
			}
		}
	}

	// Maps a value onto one of 11 bands and returns that band's name.
	public final String nameForBand(int value) {
		// Values under 0 fall into band 10, like values over 27. Value 21 gives band 8.
		int band;
		if (value >= 0 && value <= 1) {
			band = 0;
		} else if (value >= 2 && value <= 3) {
			band = 1;
		} else if (value >= 4 && value <= 6) {
			band = 2;
		} else if (value >= 7 && value <= 8) {
			band = 3;
		} else if (value >= 9 && value <= 11) {
			band = 4;
		} else if (value >= 12 && value <= 13) {
			band = 5;
		} else if (value >= 14 && value <= 16) {
			band = 6;
		} else if (value >= 17 && value <= 19) {
			band = 7;
		} else if (value >= 20 && value <= 24) {
			band = 8;
		} else if (value >= 25 && value <= 27) {
			band = 9;
		} else {
			band = 10;
		}
		return nameTable[buildNameTable(10) + band];
	}

	// ---------------------------------------------------------------------
	//  clubIndexByName
	//
	//  League clubs (0..19) are checked first, then the outside clubs
	//  (20..49). Returns -5 if the name isn't found.
	// ---------------------------------------------------------------------
	public final int clubIndexByName(String name) {
		for (int i = 0; i < 20; i++) {
			if (clubs[i].isNamed(name)) {
				return i;
			}
		}
		for (int i = 0; i < 30; i++) {
			if (clubNames[i].compareTo(name) == 0) {
				return i + 20;
			}
		}
		return -5;
	}

	// ---------------------------------------------------------------------
	//  Weekly player-form review for the user's club: adds match points by
	//  form level and, on day 3 of the week, may post a form message.
	// ---------------------------------------------------------------------
	public final void checkPlayerForm() {
		short count = clubs[userClubIndex].playerCount;

		for (int p = 0; p < count; p++) {
			byte form;
			// Only tracked players who are not injured (cooldown -1) earn points.
			if ((form = getFormLevel(clubs[userClubIndex].players[p].id)) != -1 && clubs[userClubIndex].players[p].cooldown == -1) {
				// The thresholds rise with the day. On day 4 (base 2), form 12 up earns 3, 7..11
				// earns 2, 2..6 earns 1, and 0..1 nothing.
				if (form >= this.week % 7 - 2 + 10) {
					addMatchPoints(clubs[userClubIndex].players[p].id, 3);
				} else if (form >= this.week % 7 - 2 + 5) {
					addMatchPoints(clubs[userClubIndex].players[p].id, 2);
				} else if (form >= this.week % 7 - 2) {
					addMatchPoints(clubs[userClubIndex].players[p].id, 1);
				}
			}
		}

		// On day 3 one random player is judged: form under 5 and form over 12 post different
		// messages, and 5..12 posts none.
		if (this.week % 7 == 3) {
			String message = "";
			int p = clubs[userClubIndex].pickRandomPlayer();
			byte form = getFormLevel(clubs[userClubIndex].players[p].id);
			messageArgs[5] = clubs[userClubIndex].players[p].getFullName();
			if (form < 5) {
				message = getMessage(233);
			} else if (form > 12) {
				message = getMessage(232);
			}
			if (message.compareTo("") != 0) {
				messageArgs[5] = clubs[userClubIndex].players[p].getFullName();
				clubs[userClubIndex].inbox.add(0, message, "", 0, 0, 0);
			}
		}
	}

	// Adds match points to a tracked player (by id).
	public final void addMatchPoints(int playerId, int points) {
		for (int slot = 0; slot < 30; slot++) {
			if (trackedIds[slot] == playerId) {
				matchPoints[slot] += points;
			}
		}
	}

	// Moves a player's form level up or down, wrapping around 0..15.
	public final void changeFormLevel(int playerId, int delta) {
		for (int slot = 0; slot < 30; slot++) {
			if (trackedIds[slot] == playerId) {
				if (delta == 1) {
					if (formLevels[slot] == 15) {
						formLevels[slot] = 0;
					} else {
						formLevels[slot]++;
					}
				} else {
					if (formLevels[slot] == 0) {
						formLevels[slot] = 15;
					} else {
						formLevels[slot]--;
					}
				}
				// Setting slot to 31 ends the loop after the first matching slot.
				slot = 31;
			}
		}
	}

	// Returns the match points of a tracked player, -1 if not tracked.
	public final short getMatchPoints(int playerId) {
		for (int slot = 0; slot < 30; slot++) {
			if (trackedIds[slot] == playerId) {
				return matchPoints[slot];
			}
		}
		return -1;
	}

	// Returns the form level of a tracked player, -1 if not tracked.
	public final byte getFormLevel(int playerId) {
		for (int slot = 0; slot < 30; slot++) {
			if (trackedIds[slot] == playerId) {
				return formLevels[slot];
			}
		}
		return -1;
	}

	// ---------------------------------------------------------------------
	//  Changes the level of each of the user's players according to the
	//  match points collected, then resets the match points.
	// ---------------------------------------------------------------------
	public final void applyFormDrift() {
		short count = clubs[userClubIndex].playerCount;
		int drift = 0;

		for (int p = 0; p < count; p++) {
			// A player with no tracking slot gets -1 and so falls into the lowest band.
			short points = getMatchPoints(clubs[userClubIndex].players[p].id);
			messageArgs[5] = clubs[userClubIndex].players[p].getFullName();
			// Under 50 loses 1..3 levels, 50..109 loses 0..1, 110..159 is unchanged, 160..219
			// gains 0..1, and 220 up gains 1..3. Only the two outer bands post a message.
			if (points < 50) {
				drift = -(Math.abs(this.random.nextInt() % 3) + 1);
				clubs[userClubIndex].inbox.add(0, getMessage(231), "", 0, 0, 0);
			} else if (points >= 50 && points < 110) {
				drift = -Math.abs(this.random.nextInt() % 2);
			} else if (points >= 110 && points < 160) {
				drift = 0;
			} else if (points >= 160 && points < 220) {
				drift = Math.abs(this.random.nextInt() % 2);
			} else if (points >= 220) {
				drift = Math.abs(this.random.nextInt() % 3) + 1;
				clubs[userClubIndex].inbox.add(0, getMessage(230), "", 0, 0, 0);
			}
			clubs[userClubIndex].players[p].level += drift;
		}

		// Points restart from 0 for the next drift check.
		resetMatchPoints();
	}

	public final void resetMatchPoints() {
		for (int slot = 0; slot < 30; slot++) {
			matchPoints[slot] = 0;
		}
	}

	public final int nextId() {
		idCounter++;
		return idCounter;
	}

	// ---------------------------------------------------------------------
	//  takeTurn
	//
	//  Runs one day of the game for every club: form, offers, transfer AI,
	//  contract updates and, at the end of a week, the season round.
	// ---------------------------------------------------------------------
	public final void takeTurn(int mode) {
		// Runs first so that form and match points below follow the current squad.
		syncTrackedPlayers();
		// week counts days; week % 7 is the day within the week.
		if (!isOffSeason(phase) && week % 7 >= 2 && week % 7 <= 7) {
			checkPlayerForm();
		}
		// Form drift runs twice a season, on day 6 of phases 24 and 50.
		if (phase == 24 && week % 7 == 6) {
			applyFormDrift();
		} else if (phase == 50 && week % 7 == 6) {
			applyFormDrift();
		}
		removeStaleOffers();
		pruneTransferList(transfers);
		for (int i = 0; i < 20; i++) {
			pruneTransferList(clubs[i].picker);
			clubs[i].clampValues();
		}
		clearSeasonMarkers(week);
		for (int club = 0; club < 20; club++) {
			int odds;
			// Modes 0 and 4..7 give each computer club a 1 in 7 chance per day of transfer
			// activity; every other mode gives 1 in 21.
			if (mode != 4 && mode != 5 && mode != 6 && mode != 7 && mode != 0) {
				odds = 21;
			} else {
				odds = 7;
			}
			if (phase < 52) {
				// Taking abs after % keeps the roll in 0..odds-1 even for Integer.MIN_VALUE, where
				// Math.abs of the raw value would stay negative. The same pattern is used
				// throughout.
				if (Math.abs(random.nextInt() % odds) == 0 && clubs[club].playerCount < 30 && clubs[club].picker.size < 10 && club != userClubIndex) {
					tryPoachPlayers(club);
				}
				if (Math.abs(random.nextInt() % odds * 5) == 0) {
					scoutTransferTarget(club);
				}
			}
			// On day 1 of each week, players whose slotCount is -99 are flagged active.
			// processSuspensions, later in this same turn, removes every active player.
			if (week % 7 == 1) {
				for (int p = 0; p < clubs[club].playerCount; p++) {
					if (clubs[club].players[p].slotCount == -99) {
						clubs[club].players[p].active = true;
					}
				}
			}
			for (int p = 0; p < clubs[club].playerCount; p++) {
				clubs[club].updateContractStatus(p);
			}
			clubs[club].clearBenchSlot(week);
			clubs[club].settings.clearValue(week);
			clubs[club].rebuildLineup();
			if (phase % 3 == 0 && week % 7 == 0 && !isOffSeason(phase)) {
				clubs[club].updatePlayerMoods();
			}
			handleClubOffer(week, club);
		}
		processSuspensions();
		if (phase < 52) {
			trySignBargain();
			processIncomingBids();
		}
		// The phase advances and the weekly update runs once every 7 days, when the new day lands
		// on day 6 of the week.
		week++;
		if (week % 7 == 6) {
			phase++;
			endSeason();
		}
	}

	public final void handleClubOffer(int week, int club) {
		// selectedIndex holds the day of the club's next event. One time in five it ends the
		// series with -1; otherwise it pays out and schedules the next event 360 days on.
		if (clubs[club].selectedIndex == week) {
			messageArgs[0] = clubs[club].teamName;
			if (Math.abs(random.nextInt() % 5) == 0) {
				String message = getMessage(181);
				clubs[club].inbox.add(0, message, "", 0, 0, 0);
				clubs[club].selectedIndex = -1;
				clubs[club].lastReport = 0;
				return;
			}
			String message = getMessage(182);
			clubs[club].selectedIndex = (short) (week + 360);
			clubs[club].inbox.add(0, message, "", 0, 0, 0);
			// (1..7) × 500,000 gives 500,000 to 3,500,000.
			int amount = (Math.abs(random.nextInt() % 7) + 1) * 500000;
			clubs[club].budget += amount;
			clubs[club].incomes[2] += amount;
			clubs[club].lastReport = amount;
		}
	}

	// Removes the players flagged active from every club and generates a new
	// player for each freed place.
	public final void processSuspensions() {
		for (int c = 0; c < 20; c++) {
			int count = 0;
			for (int p = 0; p < clubs[c].playerCount; p++) {
				if (clubs[c].players[p].active) {
					count++;
					// Only cursors 0..15 name an entry in occupiedSlots.
					if (clubs[c].players[p].cursor < 16) {
						clubs[c].occupiedSlots[clubs[c].players[p].cursor] = 0;
					}
					clubs[c].players[p].active = false;
					int slot;
					if ((slot = clubs[c].removePlayer(p)) != -1) {
						generateSquad(c, slot);
					}
					// Stepping p back re-checks index p after the removal.
					p--;
				}
			}

			if (count > 0) {
				// Message 76 is in bank 1, where ~8 is not formatted as money, so the count
				// appears as a plain number.
				messageArgs[8] = new StringBuffer().append("").append(count).toString();
				clubs[c].inbox.add(0, getMessage(76), "", 0, 0, -1);
			}
		}
	}

	public final void notifyPlayerEvent(int club, boolean notify) {
		if (notify) {
			managers[14].configure(clubs[club].settings.CAPTURED_CELLS, clubs[club].settings.winCount, 0, clubs[club].settings.level, clubs[club].settings.name, -1,
								   clubs[club].settings.difficulty, clubs[club].settings.lives);
		}
	}

	// Lets a club look for players in the positions it lacks at other clubs.
	public final void tryPoachPlayers(int club) {
		for (int i = 0; i < 8; i++) {
			slotFilled[i] = false;
		}

		// The shortlist deadline is 2..6 days ahead.
		int deadline = Math.abs(random.nextInt() % 5) + 2 + week;
		int allFailed = 1;
		for (int i = 0; i < 8; i++) {
			slotFilled[i] = clubs[club].hasPositionType(i);
		}
		for (int i = 0; i < 8; i++) {
			if (!slotFilled[i]) {
				for (int other = 0; other < 20; other++) {
					if (other != club) {
						int target = clubs[other].findTransferTarget(clubs[club].averageAbility(), clubs[club].budget, i, week);
						// Each other club is considered only one time in ten, and only if the
						// buyer has room in the player's group.
						if (Math.abs(random.nextInt() % 10) != 0) {
							target = -1;
						} else if (target != -1 && checkPositionCap(clubs[other].players[target].getTypeGroup(), club) == -1) {
							target = -1;
						}
						if (target != -1) {
							clubs[other].players[target].addGroup(club);
							clubs[other].players[target].setStatusFlag(2, true);
							clubs[club].picker.add(clubs[other].players[target].id, other, deadline);
							allFailed = 0;
						}
					}
				}
			}
		}
		// If nothing was shortlisted, the club falls back to a general transfer round.
		if (allFailed == 1) {
			runTransferRound(club, random);
		}
	}

	public final int findTournamentSlot(int kind) {
		int found = 0;

		// Only kind 7 is handled. It looks at the previous round's fixtures and returns the even
		// slot of the user's pair. It returns -1 if that round has fixtures without the user, and
		// -2 for an off-season round or any other kind.
		if (kind == 7) {
			for (int slot = 0; slot < 20; slot += 2) {
				if (fixtureSlot(phase - 1, slot) != -1) {
					found = 1;
				}
				if (fixtureClub(phase - 1, slot) == userClubIndex || fixtureClub(phase - 1, slot + 1) == userClubIndex) {
					return slot;
				}
			}
		}

		if (found == 1) {
			return -1;
		}
		return -2;
	}

	public final void runTransferRound(int club, Random random) {
		int deadline = Math.abs(random.nextInt() % 5) + 2 + week;
		int abs;

		// 44 rolls in 50 bid across the league clubs; the other 6 look at outside clubs.
		if ((abs = Math.abs(random.nextInt() % 50)) < 44) {
			for (int other = 0; other < 20; other++) {
				if (other != club) {
					int ability = clubs[club].averageAbility();
					// The average ability must stay below 100. At exactly 100 the modulus is zero
					// and throws ArithmeticException.
					int abs1 = Math.abs(random.nextInt() % (100 - ability));
					int target;
					if ((target = clubs[other].findSubstitute(ability + abs1, clubs[club].budget, week)) != -1) {
						tryTransferBid(target, club, other, deadline);
					}
				}
			}
		} else if (abs >= 44 && abs < 50) {
			scoutPlayers(club);
		}

		int ability = clubs[club].averageAbility();
		int[] candidate;
		// The target ability is the club's average plus 0..(99 - average).
		if ((candidate = findTransferCandidate(ability + Math.abs(random.nextInt() % (100 - ability)), clubs[club].budget, club))[0] == -1) {
			return;
		}
		int offer2 = Math.abs(random.nextInt() % 5) + 2;
		tryTransferBid(candidate[0], club, candidate[1], offer2);
	}

	// Picks a random transfer-listed player of similar level the club can afford.
	public final int[] findTransferCandidate(int ability, int budget, int club) {
		int count = transfers.size;
		int[] candidate = new int[3];
		int matchCount = 0;

		for (int i = 0; i < 50; i++) {
			candidateFlags[i] = 0;
		}
		// candidateFlags is indexed by list position, so the list must hold at most 50 entries.
		for (int i = 0; i < count; i++) {
			candidate = transfers.get(i);
			int slot;
			if ((slot = clubs[candidate[1]].findPlayerIndexById(candidate[0])) != -1 && candidate[1] != club) {
				int high = clubs[candidate[1]].players[slot].level + 10;
				int low = clubs[candidate[1]].players[slot].level - 10;
				// ability must lie strictly within level ± 10, so a level-60 player matches
				// 51..69. He must also be past both his cooldown - 21 and his deadline, not have
				// nextValue set to tomorrow, and cost less than the budget.
				if (ability < high && ability > low && clubs[candidate[1]].players[slot].cooldown - 21 < week && clubs[candidate[1]].players[slot].deadline < week
					&& clubs[candidate[1]].players[slot].nextValue != week + 1 && clubs[candidate[1]].players[slot].score < budget) {
					candidateFlags[i] = 1;
					matchCount++;
				}
			}
		}
		if (matchCount == 0) {
			candidate[0] = -1;
			candidate[1] = -1;
			return candidate;
		}
		int pick;
		// Rolls until it hits a flagged index. matchCount > 0 guarantees one exists, and each
		// flagged entry is equally likely.
		do {
			pick = Math.abs(random.nextInt() % 50);
		} while (candidateFlags[pick] != 1);
		int[] result = transfers.get(pick);
		// Column 0 is turned from a player id into a squad index, which is what tryTransferBid
		// expects.
		result[0] = clubs[result[1]].findPlayerIndexById(result[0]);
		return result;
	}

	public final boolean tryTransferBid(int playerSlot, int toClub, int fromClub, int deadline) {
		if (playerSlot == -1) {
			return false;
		}
		// A player already wanted by 3 clubs, by slotCount or by group count, takes no further
		// bids.
		if (clubs[fromClub].players[playerSlot].slotCount == 3 || clubs[fromClub].players[playerSlot].countGroups() == 3) {
			return false;
		} else if (Math.abs(random.nextInt() % 5) != 0) {
			return false;
		} else if (checkPositionCap(clubs[fromClub].players[playerSlot].getTypeGroup(), toClub) == -1) {
			return false;
		} else {
			boolean accepted;
			// (2..4) × score / (2..4) ranges from half to double the score, so a score of
			// 1,000,000 gives 500,000 to 2,000,000.
			if (accepted = isAffordable((Math.abs(random.nextInt() % 3) + 2) * clubs[fromClub].players[playerSlot].score / (Math.abs(random.nextInt() % 3) + 2),
										clubs[toClub].difficulty, clubs[toClub].budget, fromClub, toClub, playerSlot)) {
				clubs[fromClub].players[playerSlot].addGroup(toClub);
				clubs[fromClub].players[playerSlot].setStatusFlag(2, true);
				clubs[toClub].picker.add(clubs[fromClub].players[playerSlot].id, fromClub, deadline);
				return true;
			}
			return false;
		}
	}

	/**
	 * Refuses a fee to the same club, above the budget, under 10,000, or above the cap for tiers
	 * 1..5 (20M, 10M, 8M, 7.5M, 5M). Tier 0 and tiers above 5 have no cap. A player whose
	 * nextValue is tomorrow is refused as well.
	 */
	public final boolean isAffordable(int fee, int tier, int budget, int fromClub, int toClub, int playerSlot) {
		if (clubs[fromClub].players[playerSlot].nextValue == week + 1) {
			return false;
		} else if (fromClub == toClub) {
			return false;
		} else if (fee > budget) {
			return false;
		} else if (fee < 10000) {
			return false;
		}
		// Maximum fee per difficulty tier.
		else if (tier == 1 && fee > 20000000) {
			return false;
		} else if (tier == 2 && fee > 10000000) {
			return false;
		} else if (tier == 3 && fee > 8000000) {
			return false;
		} else if (tier == 4 && fee > 7500000) {
			return false;
		} else {
			return tier != 5 || fee <= 5000000;
		}
	}

	// ---------------------------------------------------------------------
	//  injurePlayer
	//
	//  Injures a player of a club. A negative roll means a training-ground
	//  injury of player -(roll + 1). Returns the recovery time, or -1 if
	//  the player is already injured.
	// ---------------------------------------------------------------------
	public final int injurePlayer(int club, int week, int roll) {
		int training = 0;

		int playerIdx;
		if (roll >= 0) {
			playerIdx = clubs[club].pickRandomPlayer();
		} else {
			// A negative roll encodes the player index: -1 is player 0 and -3 is player 2.
			playerIdx = -(roll + 1);
			// Training injuries roll 0..99, so band 15 only comes from 96..99. A caller's roll of
			// 100 also lands there, and anything outside 0..100 makes setSalaryBand return -1.
			roll = Math.abs(random.nextInt() % 100);
			training = 1;
		}

		if (clubs[club].players[playerIdx].cooldown == -1) {
			int recovery;
			// The duration picks the message. For example, roll 50 is band 8: 7 days, message 190.
			int severity = recovery = setSalaryBand(roll);
			String text;
			if (severity == 1) {
				text = getMessage(189);
			} else if (severity >= 7 && severity < 13) {
				text = getMessage(190);
			} else if (severity >= 13 && severity < 20) {
				text = getMessage(191);
			} else if (severity >= 20 && severity < 27) {
				text = getMessage(192);
			} else if (severity >= 27 && severity < 36) {
				text = getMessage(193);
			} else if (severity >= 36 && severity < 66) {
				text = getMessage(194);
			} else if (severity >= 66 && severity < 85) {
				text = getMessage(195);
			} else if (severity >= 85 && severity < 125) {
				messageArgs[4] = clubs[club].motto;
				text = getMessage(196);
			} else if (severity >= 125 && severity < 165) {
				messageArgs[4] = clubs[club].motto;
				text = getMessage(197);
			} else if (severity >= 165 && severity < 195) {
				messageArgs[2] = clubs[club].settings.name;
				text = getMessage(198);
			} else if (severity >= 195 && severity < 215) {
				text = getMessage(199);
			} else if (severity >= 215 && severity < 245) {
				text = getMessage(200);
			} else if (severity >= 245 && severity < 275) {
				text = getMessage(201);
			} else {
				messageArgs[6] = new StringBuffer().append("").append(severity).toString();
				text = getMessage(202);
			}
			int nameBase = buildNameTable(0);
			messageArgs[5] = clubs[club].players[playerIdx].getFullName();
			// salaryBand was set by setSalaryBand above and indexes name list 0.
			messageArgs[3] = nameTable[nameBase + salaryBand];
			String report = new StringBuffer().append(getMessage(203)).append(text).toString();
			if (training != 0) {
				report = new StringBuffer().append("In a training ground injury, ").append(report).toString();
			}
			clubs[club].inbox.add(0, report, "", 0, 0, 6);
			// cooldown holds the day the player is fit again, and -1 means fit.
			// recoverInjuredPlayers clears it on that day.
			clubs[club].players[playerIdx].cooldown = (short) (recovery + week);
			// marker keeps the band so the recovery message can name the injury.
			clubs[club].players[playerIdx].marker = (byte) salaryBand;
			clubs[club].players[playerIdx].setStatusFlag(1, true);
			return recovery;
		}
		return -1;
	}

	// Maps a roll of 0..100 onto an injury band and returns its duration.
	public final int setSalaryBand(int value) {
		// The bands are uneven: 0..10 is band 0, 11 alone is band 1, and 96..100 is band 15.
		// salaryScale[band] is the recovery time in days.
		int band;
		if (value >= 0 && value <= 10) {
			band = 0;
		} else if (value == 11) {
			band = 1;
		} else if (value >= 12 && value < 22) {
			band = 2;
		} else if (value >= 22 && value < 27) {
			band = 3;
		} else if (value >= 27 && value <= 35) {
			band = 4;
		} else if (value == 36) {
			band = 5;
		} else if (value >= 37 && value < 46) {
			band = 6;
		} else if (value >= 46 && value <= 49) {
			band = 7;
		} else if (value >= 50 && value <= 60) {
			band = 8;
		} else if (value == 61) {
			band = 9;
		} else if (value >= 62 && value <= 75) {
			band = 10;
		} else if (value >= 76 && value <= 80) {
			band = 11;
		} else if (value >= 81 && value <= 88) {
			band = 12;
		} else if (value == 89) {
			band = 13;
		} else if (value >= 90 && value <= 95) {
			band = 14;
		} else {
			if (value < 96 || value > 100) {
				return -1;
			}
			band = 15;
		}
		this.salaryBand = (short) band;
		return salaryScale[band];
	}

	// ---------------------------------------------------------------------
	//  sendScoutReport
	//
	//  A rare random event: the scout recommends a player of another league
	//  club or of an outside club.
	// ---------------------------------------------------------------------
	public final void sendScoutReport() {
		// Fires on one day in 70. Then one roll in three names a league player, one in three an
		// outside player, and the last third does nothing.
		int roll = Math.abs(random.nextInt() % 70);
		if (roll == 0) {
			int abs1;
			if ((abs1 = Math.abs(random.nextInt() % 3)) == 0) {
				int abs2;
				// Skip the user's own club.
				while ((abs2 = Math.abs(random.nextInt() % 20)) == userClubIndex) {
				}
				int slot;
				// Rerolls until a player with slotCount 0 or below turns up. This never ends if
				// the club has none.
				do {
					slot = clubs[abs2].pickRandomPlayer();
				} while (clubs[abs2].players[slot].slotCount > 0);
				messageArgs[1] = clubs[abs2].teamName;
				messageArgs[0] = clubs[abs2].players[slot].getFullName();
				clubs[userClubIndex].inbox.add(0, getMessage(77), "", abs2, clubs[abs2].players[slot].id, 7);
				return;
			}
			if (abs1 == 1) {
				int abs2 = Math.abs(random.nextInt() % 30);
				if (squadSizes[abs2] > 0) {
					int abs3 = Math.abs(random.nextInt() % squadSizes[abs2]);
					// The nameTable value in this chain is read before nameForBand rebuilds
					// nameTable, because Java evaluates the append arguments left to right.
					int base = buildNameTable(31);
					clubs[userClubIndex]
						.inbox.add(0,
								   new StringBuffer()
									   .append("Your scout has recommended a well-known ")
									   .append(nameTable[base + playerStats[abs2][abs3][3]])
									   .append(" playing for ")
									   .append(clubNames[abs2])
									   .append(" in ")
									   .append(nameForBand(abs2))
									   .append(". His name is ")
									   .append(playerNames[abs2][abs3])
									   .append(".")
									   .toString(),
								   "",
								   abs2,
								   abs3,
								   8);
				}
			}
		}
	}

	// ---------------------------------------------------------------------
	//  runWeeklyEvents
	//
	//  Recoveries and random injuries of the day.
	// ---------------------------------------------------------------------
	public final int runWeeklyEvents() {
		for (int c = 0; c < 20; c++) {
			recoverInjuredPlayers(week, phase, c);
		}

		// On day 6, the user's players due back the next day are cleared now as well.
		if (week % 7 == 6) {
			recoverInjuredPlayers(week + 1, phase, userClubIndex);
		}

		// Each club has a 1 in 21 chance per day of a random injury.
		for (int c = 0; c < 20; c++) {
			int abs = Math.abs(random.nextInt() % 21);
			int abs1 = Math.abs(random.nextInt() % 100);
			if (abs == 0) {
				injurePlayer(c, week, abs1);
			}
		}

		// Players in high form run a higher risk of a training injury.
		for (int p = 0; p < clubs[userClubIndex].playerCount; p++) {
			byte formLevel = getFormLevel(clubs[userClubIndex].players[p].id);
			int chance = 0;
			// Form 8 gives 1 in 365 per day, rising to 1 in 90 at form 15. Untracked players (-1)
			// and form 0..7 never get training injuries.
			if (formLevel == 8) {
				chance = 365;
			} else if (formLevel >= 9 && formLevel < 11) {
				chance = 300;
			} else if (formLevel >= 11 && formLevel < 13) {
				chance = 250;
			} else if (formLevel >= 13 && formLevel < 15) {
				chance = 125;
			} else if (formLevel == 15) {
				chance = 90;
			}
			if (chance > 0 && clubs[userClubIndex].players[p].cooldown == -1
				&& Math.abs(random.nextInt() % chance) == 0) {
				// Player p is encoded as -(p + 1) for injurePlayer.
				injurePlayer(userClubIndex, week, -(p + 1));
			}
		}
		return 2;
	}

	// ---------------------------------------------------------------------
	//  recoverInjuredPlayers
	//
	//  Posts a "fit again" message for every player of the club whose
	//  injury ends on dueWeek and clears his injury.
	// ---------------------------------------------------------------------
	public final void recoverInjuredPlayers(int dueWeek, int currentPhase, int club) {
		for (int p = 0; p < clubs[club].playerCount; p++) {
			if (clubs[club].players[p].cooldown == dueWeek) {
				int nameBase = buildNameTable(0);
				messageArgs[0] = clubs[club].teamName;
				messageArgs[2] = clubs[club].settings.name;
				messageArgs[3] = nameTable[nameBase + clubs[club].players[p].marker];
				messageArgs[5] = clubs[club].players[p].getFullName();
				clubs[club].players[p].cooldown = -1;
				String text;
				// Phases 0..3 and 48..52 use one fixed text; other phases pick one of 185..188.
				if (currentPhase >= 0 && currentPhase <= 3 || currentPhase >= 48 && currentPhase <= 52) {
					text = getMessage(184);
				} else {
					text = getMessage(185 + Math.abs(random.nextInt() % 4));
				}
				clubs[club].inbox.add(0, text, "", 0, 0, 10);
				clubs[club].players[p].marker = -1;
				clubs[club].players[p].setStatusFlag(1, false);
			}
		}
	}

	public final void setSeasonMarker(int slot, int week, boolean reputationFlag) {
		if (!reputationFlag) {
			rewardSeasons[slot] = (short) week;
			return;
		}
		contractSeasons[slot] = (short) week;
	}

	public final void clearSeasonMarkers(int week) {
		for (int i = 0; i < 10; i++) {
			// A marker that reaches its day becomes 0, not -1, so 0 means expired and -1 means
			// never set.
			if (rewardSeasons[i] == week) {
				rewardSeasons[i] = 0;
			}
		}
		for (int i = 0; i < 3; i++) {
			if (contractSeasons[i] == week) {
				contractSeasons[i] = 0;
			}
		}
	}

	public final String randomSurname() {
		int roll;
		// Surnames come from two lists: rolls 0..24 from list 1, and 25..44 from list 2 as entries
		// 0..19.
		if ((roll = Math.abs(random.nextInt() % 45)) < 25) {
			int base = buildNameTable(1);
			return nameTable[base + roll];
		}
		int base = buildNameTable(2);
		return nameTable[base + roll - 25];
	}

	public final String randomFirstName() {
		int roll;
		// Rolls 0..24 come from list 3, and 25..40 from list 4 as entries 0..15.
		if ((roll = Math.abs(random.nextInt() % 41)) < 25) {
			int base = buildNameTable(3);
			return nameTable[base + roll];
		}
		int base = buildNameTable(4);
		return nameTable[base + roll - 25];
	}

	public final String randomSurnameForRegion(int region) {
		// Each region owns four entries of list 5: region 0 uses 0..3 and region 4 uses 16..19. -1
		// takes any of the 20, and other values behave like region 0.
		int roll = Math.abs(random.nextInt() % 4);
		if (region == 1) {
			roll += 4;
		} else if (region == 2) {
			roll += 8;
		} else if (region == 3) {
			roll += 12;
		} else if (region == 4) {
			roll += 16;
		} else if (region == -1) {
			roll = Math.abs(random.nextInt() % 20);
		}
		return nameTable[buildNameTable(5) + roll];
	}

	public final String randomForenameForRegion(int region) {
		// Uses the same region blocks as randomSurnameForRegion, but in list 6.
		int roll = Math.abs(random.nextInt() % 4);
		if (region == 1) {
			roll += 4;
		} else if (region == 2) {
			roll += 8;
		} else if (region == 3) {
			roll += 12;
		} else if (region == 4) {
			roll += 16;
		} else if (region == -1) {
			roll = Math.abs(random.nextInt() % 20);
		}
		int base = buildNameTable(6);
		return nameTable[base + roll];
	}

	// Returns a finance rating from -4 to 5.
	public final int rateFinances(int balance, int income) {
		// Branches are tested in order and the first match wins. A balance of 60,000,000 with
		// income -10,000 fails the first three and rates 3 on the fourth.
		if (balance > 100000000 && income > 100000) {
			return 5;
		} else if (balance > 50000000 && income > 50000) {
			return 4;
		} else if (balance > 25000000 && income > 10000) {
			return 3;
		} else if (balance > 50000000 && income <= 0 && income > -25000) {
			return 3;
		} else if (balance >= 0 && income >= 0) {
			return 2;
		} else if (balance > 10000000 && income < 0 && income > -25000) {
			return 2;
		} else if (balance <= 0 && balance > -2000000 && income <= 0 && income > -20000) {
			return 1;
		} else if (balance < 1000000 && balance > -2000000 && income < 10000 && income > -10000) {
			return 0;
		} else if (balance < -15000000 && income >= -100000) {
			return -4;
		} else if (balance >= -15000000 && balance < -2000000 && income <= 0) {
			return -3;
		} else if (balance >= -2000000 && balance < 0 && income <= 0) {
			return -2;
		} else if (balance >= -15000000 && balance < -2000000 && income >= 0) {
			return -2;
		} else if (balance >= -10000000 && income <= 0 && income > -10000) {
			return -1;
		} else if (balance <= -1000000 && balance >= -2000000 && income >= 10000) {
			return 2;
		} else if (balance > -2000000 && balance <= 0 && income <= 0 && income > -2000) {
			return -1;
		} else if (balance >= 0 && income < 0) {
			return 0;
		} else {
			return -2;
		}
	}

	// ---------------------------------------------------------------------
	//  endSeason
	//
	//  Runs at the end of each week: finances and attribute counters of
	//  every club, then transfer-list requests of unhappy players.
	// ---------------------------------------------------------------------
	public final void endSeason() {
		for (int i = 0; i < 20; i++) {
			// Each week settings.experience moves from the budget into settings.winCount.
			this.clubs[i].settings.winCount += this.clubs[i].settings.experience;
			this.clubs[i].budget -= this.clubs[i].settings.experience;
			int rating = rateFinances(this.clubs[i].budget, this.clubs[i].profit);
			// pendingCount keeps the finance rating (-4..5) for calculateFee and
			// checkAchievements.
			this.clubs[i].pendingCount = rating;
			if (this.clubs[i].pendingCount >= 3) {
				this.clubs[i].settings.CAPTURED_FRAMES[0]++;
			}
			if (this.clubs[i].settings.readiness >= 80 && this.clubs[i].settings.fatigueLevel >= 80) {
				this.clubs[i].settings.CAPTURED_FRAMES[8]++;
			}
			if (this.clubs[i].settings.readiness >= 80) {
				this.clubs[i].settings.CAPTURED_FRAMES[5]++;
			}
			if (this.clubs[i].pendingCount >= 1) {
				this.clubs[i].settings.CAPTURED_FRAMES[10]++;
			}
			// Attributes are judged once a season, in phase 50, from the counters above.
			if (this.phase == 50) {
				checkAchievements(i);
			}
			this.clubs[i].calculateFinances(true);
		}

		// Transfer requests happen only in phases 2..49.
		if (this.phase >= 2 && this.phase <= 49) {
			String reason = "";

			for (int c = 0; c < 20; c++) {
				for (int p = 0; p < this.clubs[c].playerCount; p++) {
					if (!this.clubs[c].players[p].hasCondition()
						&& !transfers.contains(c, this.clubs[c].players[p].id)
						&& this.clubs[c].players[p].deadline < this.week) {
						int kind = 0;
						// Morale under 10 always asks. Under 15, 25 and 40 it asks 1 time in 3, 4
						// and 5. The chain stops at the first band the morale fits, so a failed
						// roll at morale 12 does not try the lower odds.
						if (this.clubs[c].players[p].morale < 10) {
							kind = 1;
						} else if (this.clubs[c].players[p].morale < 15 && Math.abs(this.random.nextInt() % 3) == 0) {
							kind = 1;
						} else if (this.clubs[c].players[p].morale < 25 && Math.abs(this.random.nextInt() % 4) == 0) {
							kind = 1;
						} else if (this.clubs[c].players[p].morale < 40 && Math.abs(this.random.nextInt() % 5) == 0) {
							kind = 1;
						}
						if (kind == 1) {
							reason = "he is no longer wanted";
						}

						int type;
						int required;
						// Player types 0, 1, 3, 4 and 6 count as crowded out with 3 better-rated
						// rivals; other types need 5.
						if ((type = this.clubs[c].players[p].getType()) != 0 && type != 1 && type != 3 && type != 4 && type != 6) {
							required = 5;
						} else {
							required = 3;
						}

						if (this.clubs[c].countHigherRated(p) >= required) {
							if (this.clubs[c].players[p].morale >= 30 && Math.abs(this.random.nextInt() % 2) == 0) {
								this.clubs[c].players[p].morale--;
							}
							if (!this.clubs[c].players[p].statusFlags[4] && Math.abs(this.random.nextInt() % 4) == 0) {
								kind = 1;
								reason = "there is too much competition for places";
								this.clubs[c].playerStatus[p] = 6;
								this.clubs[c].players[p].statusFlags[8] = true;
							}
						}
						// The user's club is asked, with options "Yes,No," and code -3. Other
						// clubs list the player at once, with status flag 3 or 4.
						if (kind == 1 && c == userClubIndex && this.clubs[c].players[p].isReady(this.week)) {
							this.clubs[userClubIndex]
								.inbox
								.add(4,
									 new StringBuffer()
										.append(this.clubs[userClubIndex].players[p].getFullName())
										.append(" has requested to be placed on the transfer list because he feels that ")
										.append(reason)
										.append(" at the club. Do you accept his request?")
										.toString(),
									 "Yes,No,",
									 userClubIndex,
									 this.clubs[userClubIndex].players[p].id,
									 -3);
						} else if (kind == 1 && this.clubs[c].players[p].isReady(this.week)) {
							if (Math.abs(this.random.nextInt() % 2) == 0) {
								this.clubs[c].players[p].setStatusFlag(3, true);
							} else {
								this.clubs[c].players[p].setStatusFlag(4, true);
							}
							transfers.add(this.clubs[c].players[p].id, c, -1);
						}
					} else if (this.clubs[c].players[p].hasCondition() && transfers.contains(c, this.clubs[c].players[p].id)) {
						int kind = 0;
						int type;
						int required;
						if ((type = this.clubs[c].players[p].getType()) != 0 && type != 1 && type != 3 && type != 4 && type != 6) {
							required = 5;
						} else {
							required = 3;
						}
						int higher = this.clubs[c].countHigherRated(p);
						// A listed player who is content again asks one time in four to come off
						// the list. He needs morale over 40, fewer rivals than the limit, and flag
						// 4.
						if (this.clubs[c].players[p].morale > 40 && higher < required
							&& this.clubs[c].players[p].statusFlags[4]
							&& Math.abs(this.random.nextInt() % 4) == 0) {
							kind = 1;
						}
						if (kind == 1 && c == userClubIndex) {
							messageArgs[0] = this.clubs[userClubIndex].players[p].getFullName();
							this.clubs[userClubIndex]
								.inbox.add(4, getMessage(78), "Yes,No,", userClubIndex, this.clubs[userClubIndex].players[p].id, -2);
						} else if (kind == 1) {
							this.clubs[c].players[p].setStatusFlag(3, false);
							this.clubs[c].players[p].setStatusFlag(4, false);
							transfers.remove(c, this.clubs[c].players[p].id);
						}
					}
				}
			}
		}

		// When the list gets too long, content players are taken off it.
		if (transfers.size > 45) {
			for (int i = 0; i < transfers.size; i++) {
				int[] entry;
				int slot;
				// Entries of the user's club and empty entries (-1) are left alone.
				if ((entry = transfers.get(i))[1] != userClubIndex && entry[1] != -1 && (slot = this.clubs[entry[1]].findPlayerIndexById(entry[0])) != -1
					&& this.clubs[entry[1]].players[slot].morale > 40) {
					this.clubs[entry[1]].players[slot].setStatusFlag(3, false);
					this.clubs[entry[1]].players[slot].setStatusFlag(4, false);
					transfers.remove(entry[1], this.clubs[entry[1]].players[slot].id);
				}
			}
		}
	}

	// Returns -1 if the club already has the maximum of players of the group.
	public final int checkPositionCap(int type, int club) {
		// Caps per group are 5 for group 0, 9 for groups 1 and 2, and 7 for group 3. Any other
		// group value is never capped.
		if (type == 0 && clubs[club].countByPosition(0) >= 5) {
			return -1;
		}
		if (type == 1 && clubs[club].countByPosition(1) >= 9) {
			return -1;
		}
		if (type == 2 && clubs[club].countByPosition(2) >= 9) {
			return -1;
		}
		if (type == 3 && clubs[club].countByPosition(3) >= 7) {
			return -1;
		}
		return 1;
	}

	// Turns the computer clubs' shortlist entries due today into bids.
	public final void processIncomingBids() {
		for (int c = 0; c < 20; c++) {
			if (c != userClubIndex) {
				// Shortlist entries due today are bid for. bidCount moves on only when a bid is
				// placed or the entry is skipped. A fee the buyer cannot take asks
				// findByGroupIndex for the same index again, with fresh rolls, while the loop
				// lasts.
				int bids = clubs[c].picker.countGroup(this.week);
				int bidCount = 0;
				if (bids != 0) {
					for (int b = 0; b < bids; b++) {
						int[] entry = clubs[c].picker.findByGroupIndex(this.week, bidCount);
						int slot = -1;
						if (entry[1] < 20) {
							slot = clubs[entry[1]].findPlayerIndexById(entry[0]);
						}
						// One entry in ten is skipped, as is one whose player has left the league.
						if (Math.abs(random.nextInt() % 10) != 0 && slot != -1) {
							int fee;
							if ((fee = (Math.abs(random.nextInt() % 3) + 2) * clubs[entry[1]].players[slot].score
									/ (Math.abs(random.nextInt() % 3) + 2)) >= 100000) {
								// The fee is rounded down to 100,000 with a floor of 100,000:
								// 1,234,000 becomes 1,200,000, and 80,000 becomes 100,000.
								fee = fee / 100000 * 100000;
							}
							if (fee < 100000) {
								fee = 100000;
							}
							// A player with status flag 3 is sold at exactly his score.
							if (clubs[entry[1]].players[slot].statusFlags[3]) {
								fee = clubs[entry[1]].players[slot].score;
							}
							boolean accepted;
							if (accepted = isAffordable(fee, clubs[c].difficulty, clubs[c].budget, entry[1], c, slot)) {
								String name = clubs[entry[1]].players[slot].getFullName();
								clubs[entry[1]].inbox.add(5, clubs[c].teamName, name, fee, entry[0], -1);
								clubs[entry[1]].players[slot].setStatusFlag(5, true);
								clubs[entry[1]].players[slot].addPending(this.week, fee, c, random);
								bidCount++;
							}
						} else {
							bidCount++;
						}
					}
				}
				// All of today's entries are removed after the pass, whether a bid was made or
				// not.
				clubs[c].picker.removeGroup(this.week);
			}
		}
	}

	// A foreign club makes an offer for a random player of the club.
	public final void scoutTransferTarget(int club) {
		// Only the first 20 outside entries bid here, club ids 20..39. A tier-3 club, for example,
		// accepts 1,500,000..5,000,000, and tier 0 anything from 7,500,000.
		int roll = Math.abs(random.nextInt() % 20);
		String scoutClub = clubNames[roll];
		int player = clubs[club].pickRandomPlayer();
		int flagged = 0;
		if (player != -1 && clubs[club].players[player].slotCount != -99 && clubs[club].players[player].countGroups() < 3 && clubs[club].players[player].slotCount < 3
			&& squadSizes[roll] < 9) {
			int fee;
			if ((fee = (Math.abs(random.nextInt() % 3) + 2) * clubs[club].players[player].score / (Math.abs(random.nextInt() % 3) + 2)) >= 100000) {
				fee = fee / 100000 * 100000;
			}
			// The fee has to fit the buying club's tier.
			if (clubTiers[roll] == 0 && fee < 7500000) {
				flagged = 1;
			} else if (clubTiers[roll] == 1 && (fee < 5000000 || fee > 10000000)) {
				flagged = 1;
			} else if (clubTiers[roll] == 2 && (fee < 2500000 || fee > 7000000)) {
				flagged = 1;
			} else if (clubTiers[roll] == 3 && (fee < 1500000 || fee > 5000000)) {
				flagged = 1;
			} else if (clubTiers[roll] == 4 && (fee < 1000000 || fee > 3000000)) {
				flagged = 1;
			} else if (clubTiers[roll] == 5 && fee > 1000000) {
				flagged = 1;
			} else if (clubTiers[roll] == 6 && fee > 500000) {
				flagged = 1;
			} else if (clubTiers[roll] == 7 && fee > 200000) {
				flagged = 1;
			}
			if (flagged == 0) {
				clubs[club].inbox.add(11, scoutClub, clubs[club].players[player].getFullName(), fee, clubs[club].players[player].id, 0);
			}
		}
	}

	// One of the outside clubs 20..29 makes an offer for a transfer-listed player.
	public final void trySignBargain() {
		// Picks entries 20..29 of the outside-club arrays, club ids 40..49. The club needs fewer
		// than 9 players.
		int club = Math.abs(random.nextInt() % 10) + 20;
		String clubName = clubNames[club];
		if (transfers.size != 0 && Math.abs(random.nextInt() % 2) == 0 && squadSizes[club] < 9) {
			int roll = Math.abs(random.nextInt() % transfers.size);
			// Second values hold the listed player's club; first values hold his id.
			short seller = transfers.secondValues[roll];
			int slot = clubs[seller].findPlayerIndexById(transfers.firstValues[roll]);
			int flagged = 0;
			if (slot != -1) {
				int fee;
				if ((fee = (Math.abs(random.nextInt() % 3) + 2) * clubs[seller].players[slot].score / (Math.abs(random.nextInt() % 3) + 2)) >= 100000) {
					fee = fee / 100000 * 100000;
				}
				// Tiers 0..5 accept 500,000..2,500,000 here, tier 6 up to 500,000, and tier 7 up
				// to 200,000.
				if (clubTiers[club] <= 5 && (fee < 500000 || fee > 2500000)) {
					flagged = 1;
				} else if (clubTiers[club] == 6 && fee > 500000) {
					flagged = 1;
				} else if (clubTiers[club] == 7 && fee > 200000) {
					flagged = 1;
				}
				if (flagged == 0) {
					clubs[seller].inbox.add(11, clubName, clubs[seller].players[slot].getFullName(), fee, clubs[seller].players[slot].id, 0);
				}
			}
		}
	}

	// ---------------------------------------------------------------------
	//  collectMatchingPlayers
	//
	//  Fills matchSlots with up to 20 players of other clubs that pass the
	//  search filter of the transfer screen.
	// ---------------------------------------------------------------------
	public final void collectMatchingPlayers(int type, int category, int minScore, int maxScore, int minPhase, int maxPhase, int minLevel, int maxLevel) {
		transferCount = 0;
		for (int row = 0; row < 20; row++) {
			for (int col = 0; col < 5; col++) {
				matchSlots[row][col] = -1;
			}
		}

		for (int c = 0; c < 20; c++) {
			if (c != userClubIndex) {
				short count = clubs[c].playerCount;
				for (int p = 0; p < count; p++) {
					if (matchesFilter(c, p, type, category, minScore, maxScore, minPhase, maxPhase, minLevel, maxLevel, transferCount)) {
						matchSlots[transferCount][0] = c;
						matchSlots[transferCount][1] = p;
						transferCount++;
						// Setting p and c past their bounds stops both loops after 20 results.
						if (transferCount > 19) {
							p = 31;
							c = 20;
						}
					}
				}
			}
		}
	}

	public final boolean matchesFilter(int club, int player, int type, int category, int minScore, int maxScore, int minPhase, int maxPhase, int minLevel, int maxLevel,
									   int offerIndex) {
		if (clubs[club].players[player].getType() != type) {
			return false;
		}
		if (clubs[club].players[player].slotCount == -99) {
			return false;
		}
		// -1 turns a filter off. Each min bound also switches its max bound.
		if (category != -1 && clubs[club].players[player].category != category) {
			return false;
		}
		if (minScore != -1 && (clubs[club].players[player].score < minScore || clubs[club].players[player].score > maxScore)) {
			return false;
		}
		if (minPhase != -1 && (clubs[club].players[player].phase < minPhase || clubs[club].players[player].phase > maxPhase)) {
			return false;
		}
		if (minLevel != -1 && (clubs[club].players[player].level < minLevel || clubs[club].players[player].level > maxLevel)) {
			return false;
		}
		if (clubs[club].players[player].hasSlot(userClubIndex)) {
			return false;
		}
		// Only fit players (cooldown -1) with comboPoints 0 are listed, and addOffer fills the
		// row's rating, value and fee.
		if (clubs[club].players[player].cooldown == -1 && clubs[club].players[player].comboPoints == 0) {
			addOffer(club, userClubIndex, player, offerIndex);
			return true;
		}
		return false;
	}

	// Stores the interest rating, value and asking fee of a search result.
	public final void addOffer(int fromClub, int toClub, int player, int offerIndex) {
		int value = valuePlayer(clubs[fromClub].difficulty - clubs[toClub].difficulty, player, fromClub);
		int tier = 0;
		// Example: value -40 gives tier 4. A score of 2,000,000 against a fee of 1,000,000 is
		// ratio 2, adding 3, so the stored rating is 7 / 2 = 3.
		if (value < -75) {
			tier = 5;
		} else if (value >= -75 && value < -30) {
			tier = 4;
		} else if (value >= -30 && value < 0) {
			tier = 3;
		} else if (value >= 0 && value < 30) {
			tier = 2;
		} else if (value >= 0 && value < 30) {
			tier = 1;
		} else if (value >= 30) {
			tier = 0;
		}

		if (calculateFee(player, fromClub) != 0) {
			int ratio;
			if ((ratio = clubs[fromClub].players[player].score / calculateFee(player, fromClub)) < 1) {
				tier += 5;
			} else if (ratio == 1) {
				tier += 4;
			} else if (ratio == 2) {
				tier += 3;
			} else if (ratio == 3) {
				tier += 2;
			} else if (ratio == 4) {
				tier++;
			} else if (ratio == 5) {
				tier += 0;
			}
		} else {
			tier = 4;
		}

		// Columns 2..4 get the value, the asking fee, and the rating 0..5 (tier / 2).
		if (offerIndex < 20) {
			matchSlots[offerIndex][4] = tier / 2;
			matchSlots[offerIndex][2] = value;
			int fee = calculateFee(player, fromClub);
			if (clubs[toClub].settings.CAPTURED_CELLS[10]) {
				// 10% off when the user's manager has attribute 10: 1,500,000 becomes 1,350,000.
				fee -= fee / 10;
			}
			matchSlots[offerIndex][3] = fee;
		}
	}

	// Rates how willing a player is to move, given the difficulty gap between clubs.
	public final int valuePlayer(int difficultyGap, int player, int club) {
		// Each attribute counts as its distance from 60. Morale 70, limit 50 and threshold 60 give
		// 10 - 10 + 0 = 0.
		int score = (clubs[club].players[player].morale - 60) + (clubs[club].players[player].limit - 60)
					+ (clubs[club].players[player].threshold - 60);

		short rank = clubs[club].matchesPlayed;
		byte samples = clubs[club].players[player].sampleCount;
		if (rank == samples && samples >= 10) {
			score += 100;
		}

		if (samples == 0) {
			if (rank < 10) {
				score += 0;
			} else if (rank >= 10 && rank <= 20) {
				score -= 50;
			} else if (rank > 20) {
				score -= 100;
			}
		} else {
			int ratio;
			// rank / samples is integer division: rank 7 over 5 samples gives 1, which adds 35.
			if ((ratio = rank / samples) == 0) {
				score += 25;
			} else if (ratio == 1) {
				score += 35;
			} else if (ratio == 2) {
				score -= 25;
			} else if (ratio == 3) {
				score -= 50;
			} else if (ratio > 3) {
				score -= 75;
			}
		}

		if (difficultyGap > 3) {
			score -= 50;
		} else if (difficultyGap == 3) {
			score -= 25;
		} else if (difficultyGap == 2) {
			score -= 10;
		} else if (difficultyGap == 1) {
			score -= 10;
		} else if (difficultyGap != -1 && difficultyGap != 0) {
			if (difficultyGap == -2) {
				score += 50;
			} else if (difficultyGap >= -3) {
				score += 100;
			}
		} else {
			score += 25;
		}
		return score;
	}

	// Works out the fee a club asks for a player, rounded down to 100,000
	// with a minimum of 100,000.
	public final int calculateFee(int player, int club) {
		// Example: score 2,000,000 with morale 70 gives 2,500,000. History tier 6, one
		// better-rated player, difficulty 0, no condition and age 30 leave it unchanged, and
		// pendingCount 2 makes it 3,125,000. That is rounded to 3,100,000.
		int score = clubs[club].players[player].score;
		byte morale = clubs[club].players[player].morale;
		int tier;
		// A history value above 10 is scaled down by 100, so 750 becomes 7.
		if ((tier = clubs[club].players[player].history[0]) > 10) {
			tier /= 100;
		}

		// No samples counts as tier 5, which leaves the fee unchanged.
		if (clubs[club].players[player].sampleCount == 0) {
			tier = 5;
		}

		// Morale under 30 halves the fee, 30..44 takes two thirds, 45..64 leaves it, 65..79 adds a
		// quarter, 80..89 a half, and 90 up doubles it.
		if (morale < 30) {
			score /= 2;
		} else if (morale >= 30 && morale < 45) {
			score = score * 2 / 3;
		} else if (morale < 45 || morale >= 65) {
			if (morale >= 65 && morale < 80) {
				score = score * 5 / 4;
			} else if (morale >= 80 && morale < 90) {
				score = score * 3 / 2;
			} else if (morale >= 90) {
				score *= 2;
			}
		}

		if (tier <= 2) {
			score /= 2;
		} else if (tier >= 3 && tier < 5) {
			score = score * 2 / 3;
		} else if (tier != 5 && tier != 6) {
			if (tier == 7) {
				score = score * 5 / 4;
			} else if (tier == 8) {
				score = score * 3 / 2;
			} else if (tier >= 9) {
				score *= 2;
			}
		}

		int ratedCount;
		if ((ratedCount = clubs[club].countHigherRated(player)) == 0) {
			score = score * 5 / 4;
		} else if (ratedCount == 3) {
			score = score * 3 / 4;
		} else if (ratedCount == 4) {
			score = score * 2 / 3;
		} else if (ratedCount > 4) {
			score = score * 1 / 2;
		}

		int pending;
		if ((pending = clubs[club].pendingCount) == 5) {
			score *= 2;
		} else if (pending == 4) {
			score = score * 7 / 4;
		} else if (pending == 3) {
			score = score * 3 / 2;
		} else if (pending == 2) {
			score = score * 5 / 4;
		} else if (pending != 1) {
			if (pending == 0) {
				score = score * 4 / 5;
			} else if (pending == -1) {
				score = score * 3 / 4;
			} else if (pending == -2) {
				score = score * 2 / 3;
			} else if (pending == -3) {
				score = score * 1 / 2;
			} else if (pending == -4) {
				score = score * 1 / 4;
			} else if (pending == -5) {
				score = score * 1 / 8;
			}
		}

		// Above double the score, clubs with difficulty over 2 give back a third and difficulty 1
		// a quarter.
		if (clubs[club].difficulty > 2 && score > clubs[club].players[player].score * 2) {
			score -= score / 3;
		} else if ((clubs[club].difficulty == 1 || clubs[club].difficulty == 1) && score > clubs[club].players[player].score * 2) {
			score -= score / 4;
		}

		// A player with hasCondition is never priced above his plain score.
		if (clubs[club].players[player].hasCondition() && score > clubs[club].players[player].score) {
			score = clubs[club].players[player].score;
		}

		byte age;
		// Ages over 35 quarter the fee, and 33..35 halve it.
		if ((age = clubs[club].players[player].phase) > 35) {
			score = score * 1 / 4;
		} else if (age > 32) {
			score = score * 1 / 2;
		}

		int rounded;
		if ((rounded = score / 100000 * 100000) < 100000) {
			rounded = 100000;
		}
		return rounded;
	}

	// Creates a new 17-year-old player of the given position group for a club.
	public final void generateSquad(int club, int group) {
		String first = randomFirstName();
		String last = randomSurname();
		int level;
		int value;
		// Level is 45..64. The value argument is 5, 10 or 25 for levels under 50, 50..59 and 60
		// up, in the units of score / 100,000 that the other addPlayer calls pass.
		if ((level = Math.abs(random.nextInt() % 20) + 45) < 50) {
			value = 5;
		} else if (level >= 50 && level < 60) {
			value = 10;
		} else {
			value = 25;
		}
		int position;
		// Group 0 gives position 0, group 1 positions 1..3, group 2 positions 4..6, and anything
		// else position 7.
		if (group == 0) {
			position = 0;
		} else if (group == 1) {
			position = Math.abs(random.nextInt() % 3) + 1;
		} else if (group == 2) {
			position = Math.abs(random.nextInt() % 3) + 4;
		} else {
			position = 7;
		}
		int span = 0;
		if (position == 0) {
			span = 4;
		} else if (position == 1) {
			span = 3;
		} else if (position == 2) {
			span = 3;
		} else if (position == 3) {
			span = 5;
		} else if (position == 4) {
			span = 4;
		} else if (position == 5) {
			span = 4;
		} else if (position == 6) {
			span = 5;
		} else if (position == 7) {
			span = 6;
		}
		// The category is drawn from 0..span-1, and span depends on the position.
		int abs = Math.abs(random.nextInt() % span);
		int abs1;
		String nation = "";
		// ENG has 3 chances in 6, and SCO, WAL and NIR 1 in 6 each.
		if ((abs1 = Math.abs(random.nextInt() % 6)) == 0) {
			nation = "SCO";
		} else if (abs1 == 1 || abs1 == 2 || abs1 == 3) {
			nation = "ENG";
		} else if (abs1 == 4) {
			nation = "WAL";
		} else if (abs1 == 5) {
			nation = "NIR";
		}

		clubs[club].addPlayer(first, last, level, position, -1, 17, nation, abs, value, week, nextId(), -1);

		messageArgs[0] = new StringBuffer().append(first).append(" ").append(last).toString();
		clubs[club].inbox.add(0, getMessage(79), "", 0, 0, -1);
	}

	public final boolean releasePlayer(int club, int slot, int toClub) {
		clubs[club].players[slot].removePending(toClub);
		removeMatchingOffer(clubs[club].players[slot].id, toClub);
		return true;
	}

	// Market value of a player of an outside club.
	public final int estimateValue(int club, int slot) {
		int base = 20;
		int divisor = 18000;

		if (clubTiers[club] >= 6) {
			base = 50;
			divisor = 10000;
		}

		// Example: tier 3, rating 70, age 25, position 5 gives (70 - 20) × 9 × 18,000 = 8,100,000,
		// and age and position leave it there. A rating at or below the base gives 0 or less,
		// which the floor lifts to 100,000.
		int value = (playerStats[club][slot][2] - base) * (12 - clubTiers[club]) * divisor;

		// Over 36 halves the value, 32..33 takes three quarters, 22..31 leaves it, and under 22 or
		// 34..36 takes two thirds.
		if (playerStats[club][slot][1] > 36) {
			value /= 2;
		} else if (playerStats[club][slot][1] <= 33 && playerStats[club][slot][1] >= 22) {
			if (playerStats[club][slot][1] > 31) {
				value = value * 3 / 4;
			}
		} else {
			value = value * 2 / 3;
		}

		if (playerStats[club][slot][3] == 0) {
			value /= 2;
		} else if (playerStats[club][slot][3] >= 1 && playerStats[club][slot][3] <= 3) {
			value = value * 2 / 3;
		}
		if (value < 100000) {
			value = 100000;
		}
		return value;
	}

	// A league club bids for a player of an outside club.
	public final void scoutPlayers(int club) {
		// Up to three tries. attempt = 99 ends the loop after the first offer.
		for (int attempt = 0; attempt < 3; attempt++) {
			int abs = Math.abs(random.nextInt() % 30);
			if (squadSizes[abs] != 0 && abs != userClubIndex) {
				int abs1 = Math.abs(random.nextInt() % squadSizes[abs]);
				int rateA = Math.abs(random.nextInt() % 3) + 2;
				int rateB = Math.abs(random.nextInt() % 3) + 2;

				int fee;
				// The fee is half to double the estimated value, rounded down to 100,000 when it
				// is at least that.
				if ((fee = rateA * estimateValue(abs, abs1) / rateB) >= 100000) {
					fee = fee / 100000 * 100000;
				}
				int flagged = 0;
				// The fee has to fit the club's difficulty tier.
				if (clubs[club].difficulty == 0 && fee < 7500000) {
					flagged = 1;
				} else if (clubs[club].difficulty == 1 && (fee < 5000000 || fee > 10000000)) {
					flagged = 1;
				} else if (clubs[club].difficulty == 2 && (fee < 2500000 || fee > 7000000)) {
					flagged = 1;
				} else if (clubs[club].difficulty == 3 && (fee < 1500000 || fee > 5000000)) {
					flagged = 1;
				} else if (clubs[club].difficulty == 4 && (fee < 1000000 || fee > 3000000)) {
					flagged = 1;
				} else if (clubs[club].difficulty == 5 && (fee < 500000 || fee > 1000000)) {
					flagged = 1;
				} else if (clubs[club].difficulty == 6 && fee > 500000) {
					flagged = 1;
				} else if (clubs[club].difficulty == 7 && fee > 200000) {
					flagged = 1;
				}
				// Position 0 is group 0, 1..3 group 1, 4..6 group 2, 7 group 3.
				int tierOfSlot = 0;
				if (playerStats[abs][abs1][3] >= 1 && playerStats[abs][abs1][3] < 4) {
					tierOfSlot = 1;
				} else if (playerStats[abs][abs1][3] >= 4 && playerStats[abs][abs1][3] < 7) {
					tierOfSlot = 2;
				} else if (playerStats[abs][abs1][3] == 7) {
					tierOfSlot = 3;
				}

				if (flagged == 0 && clubs[club].countByPosition(tierOfSlot) < 9) {
					// The offer comes from the outside club (id abs + 20) and is due in 3 days.
					addTransferOffer(abs + 20, playerStats[abs][abs1][0], club, fee, week + 3);
					attempt = 99;
				}
			}
		}
	}

	public final String getPlayerNameAt(int playerIdx) {
		int base = buildNameTable(7);
		return nameTable[base + playerIdx];
	}

	public final String getNationAt(int listIndex) {
		int base = buildNameTable(21);
		return nameTable[listIndex + base];
	}

	// ---------------------------------------------------------------------
	//  startNewSeason
	//
	//  Pays the prize money, updates the clubs, ages the outside players,
	//  relegates / promotes and draws a new league order.
	// ---------------------------------------------------------------------
	public final void startNewSeason() {
		phase = 1;
		// year increases here, so the first promotion happens in year 2 and draws from fewer clubs
		// (see randomLeagueClub).
		this.year++;
		for (int c = 0; c < 20; c++) {
			short rank = clubs[c].leagueRank;
			messageArgs[1] = clubs[c].teamName;
			if (rank == 0) {
				clubs[userClubIndex].inbox.add(0, getMessage(80), "", 0, 0, -1);
			}
			// Prize money: 500,000 for each place above the bottom.
			clubs[c].budget += (20 - rank) * 500000;
			clubs[c].incomes[3] += (20 - rank) * 500000;
			messageArgs[3] = formatMoney((20 - rank) * 500000);
			clubs[c].inbox.add(0, getMessage(81), "", 0, 0, -1);
		}

		// Runs before relegateAndPromote replaces the bottom three clubs, so every rank still
		// holds the club's final place.
		for (int c = 0; c < 20; c++) {
			clubs[c].endSeason();
			adjustTier(c);
		}

		messageArgs[1] = clubs[userClubIndex].teamName;
		clubs[userClubIndex].inbox.add(0, getMessage(82), "", 0, 0, -1);

		// Outside squads age before the relegated players join them, so those players are not aged
		// this season.
		for (int c = 0; c < 30; c++) {
			updateClubPlayers(c);
		}
		relegateAndPromote();

		// Results are cleared and a new order drawn only after the clubs are swapped, since both
		// refer to league positions.
		for (int row = 0; row < 40; row++) {
			for (int col = 0; col < 20; col++) {
				fixtureSlots[row][col] = -1;
			}
		}
		shuffleLeagueOrder();
		for (int c = 0; c < 30; c++) {
			sortSquad(c);
		}
	}

	public final void expireOffers() {
		for (int i = 0; i < 50; i++) {
			if (offers[i][4] != -1 && offers[i][4] >= week + 2) {
				offers[i][4] = week + 1;
			}
		}
	}

	// Ages the players of an outside club; old players may retire.
	public final void updateClubPlayers(int club) {
		for (int i = 0; i < squadSizes[club]; i++) {
			playerStats[club][i][1]++;
			// Players over 34, or over 42 in position 0, retire one year in two.
			int limit = 34;
			if (playerStats[club][i][3] == 0) {
				limit = 42;
			}
			if (playerStats[club][i][1] > limit && Math.abs(random.nextInt() % 2) == 0) {
				if (playerNames[club][i].compareTo("Paolo Maldini") != 0) {
					removePlayer(club, i);
					i--;
				} else {
					playerStats[club][i][1] -= 2;
				}
			}
		}
		sortSquad(club);
	}

	public final boolean isCupWeek(int week) {
		// True only when week is exactly 7 and the round before has league fixtures.
		if (week != 7) {
			return false;
		}
		if (!isOffSeason(this.phase - 1)) {
			return true;
		}
		return false;
	}

	// True for the rounds without league fixtures.
	public final boolean isOffSeason(int phase) {
		// Phases 0..3, 23..24 and 44 up have no league fixtures. That leaves 4..22 and 25..43: 38
		// rounds, two against each of the other 19 clubs.
		if (phase >= 0 && phase < 4) {
			return true;
		}
		if (phase > 43) {
			return true;
		}
		if (phase != 23 && phase != 24) {
			return false;
		}
		return true;
	}

	// Club playing at the given fixture slot of a round, -1 if none.
	public final int fixtureClub(int round, int slot) {
		int order;
		if ((order = fixtureSlot(round, slot)) == -1) {
			return -1;
		}
		return leagueOrder[order];
	}

	// ---------------------------------------------------------------------
	//  fixtureSlot
	//
	//  Builds the round-robin pairing of a round by rotating the order once
	//  per played round, swapping home and away in odd rounds and sorting
	//  the pairs by the home club's name.
	// ---------------------------------------------------------------------
	public final int fixtureSlot(int round, int slot) {
		if (isOffSeason(round)) {
			return -1;
		}
		if (round >= 0) {
			for (int i = 0; i < 20; i++) {
				fixtureOrder[i] = i;
			}
			// Only league rounds rotate the order. Round 4, the first league round, uses the
			// starting order, and round r uses one rotation per league round before it. After the
			// 19 rounds 4..22 the 19 moving positions are back in place, so rounds 25..43 repeat
			// those pairings.
			for (int r = 0; r < round; r++) {
				if (!isOffSeason(r) && round > 0) {
					for (int i = 0; i < 20; i++) {
						fixtureScratch[i] = fixtureOrder[i];
					}
					// Position 0 stays fixed while the others move one step around the cycle
					// 1→2→4→6→…→18→19→17→15→…→3→1, giving the pairs (0,1), (2,3) … (18,19) for the
					// round.
					fixtureOrder[1] = fixtureScratch[3];
					fixtureOrder[2] = fixtureScratch[1];
					for (int i = 3; i < 18; i += 2) {
						fixtureOrder[i] = fixtureScratch[i + 2];
						fixtureOrder[i + 1] = fixtureScratch[i - 1];
					}
					fixtureOrder[19] = fixtureScratch[18];
				}
			}
			int swapSides = 0;
			// Mirrored rounds are 21 apart (4 and 25, 22 and 43), so they differ in parity. Every
			// second-half fixture therefore has home and away swapped.
			if (round % 2 == 1) {
				swapSides = 1;
			}
			if (swapSides != 0) {
				for (int i = 0; i < 20; i += 2) {
					int home = fixtureOrder[i];
					fixtureOrder[i] = fixtureOrder[i + 1];
					fixtureOrder[i + 1] = home;
				}
			}
			int swapped;
			do {
				swapped = 0;
				// This bubble sort moves whole pairs by the home club's name, so each pairing
				// stays together and only the display order changes.
				for (int i = 0; i < 18; i += 2) {
					if (clubs[leagueOrder[fixtureOrder[i]]].teamName.compareTo(clubs[leagueOrder[fixtureOrder[i + 2]]].teamName) > 0) {
						swapped = 1;
						int home = fixtureOrder[i];
						int away = fixtureOrder[i + 1];
						fixtureOrder[i] = fixtureOrder[i + 2];
						fixtureOrder[i + 1] = fixtureOrder[i + 3];
						fixtureOrder[i + 2] = home;
						fixtureOrder[i + 3] = away;
					}
				}
			} while (swapped != 0);
		}
		// The result is an index into leagueOrder, not a club; fixtureClub does that mapping.
		// Every call recomputes the table in the shared fixtureOrder, so the result must be used
		// before the next call.
		return fixtureOrder[slot];
	}

	// Draws a random order of the 20 league clubs.
	public final void shuffleLeagueOrder() {
		int[] pool = new int[20];
		int remaining = 20;
		for (int i = 0; i < 20; i++) {
			pool[i] = i;
		}
		int next = 0;
		for (int i = 0; i < 20; i++) {
			// Draws without replacement. The pick is removed by shifting the rest down, so every
			// club appears exactly once.
			int abs = Math.abs(random.nextInt() % remaining);
			leagueOrder[next] = (short) pool[abs];
			next++;
			for (int k = abs; k < remaining - 1; k++) {
				pool[k] = pool[k + 1];
			}
			pool[remaining - 1] = -1;
			remaining--;
		}
	}

	// Takes the club's players with status flag 3 off the transfer list.
	public final void cancelLoans(int club) {
		for (int p = 0; p < clubs[club].playerCount; p++) {
			if (clubs[club].players[p].statusFlags[3]) {
				transfers.remove(club, clubs[club].players[p].id);
			}
		}
	}

	// Removes list entries whose player is no longer at the listed club.
	public final void pruneTransferList(TripleList list) {
		// Walks the full capacity, not just size. Entries whose club is outside 0..49, such as
		// empty -1 entries, are left as they are.
		for (int i = 0; i < list.capacity; i++) {
			// bottomThree is used as scratch here, so after this call it no longer holds the
			// relegation places.
			bottomThree = list.get(i);
			int stale = 0;
			if (bottomThree[1] >= 0 && bottomThree[1] < 20) {
				if (clubs[bottomThree[1]].findPlayerIndexById(bottomThree[0]) == -1) {
					stale = 1;
				}
			} else if (bottomThree[1] >= 20 && bottomThree[1] < 50 && findPlayerSlot(bottomThree[1] - 20, bottomThree[0]) == -1) {
				stale = 1;
			}
			if (stale != 0) {
				list.remove(bottomThree[1], bottomThree[0]);
			}
		}
	}

	// Finds the clubs in the three relegation places.
	public final int[] findBottomThree(boolean announce) {
		// Ranks are 0-based, so 17, 18 and 19 are the last three places.
		for (int i = 0; i < 20; i++) {
			if (clubs[i].leagueRank == 17) {
				bottomThree[0] = i;
			}
			if (clubs[i].leagueRank == 18) {
				bottomThree[1] = i;
			}
			if (clubs[i].leagueRank == 19) {
				bottomThree[2] = i;
			}
		}

		if (announce) {
			for (int i = 0; i < 3; i++) {
				if (bottomThree[i] == userClubIndex) {
					clubs[userClubIndex].inbox.add(0, getMessage(83), "", 0, 0, 99);
				}
			}
		}
		return bottomThree;
	}

	// Swaps the three relegated clubs with three outside clubs.
	public final void relegateAndPromote() {
		int[] promoted = new int[3];
		String[] names = new String[3];
		Squad[] replacements = new Squad[3];

		// bottomThree is also scratch for pruneTransferList and updateFixtures, so it is read here
		// fresh and used before updateFixtures runs.
		bottomThree = findBottomThree(false);

		clubs[userClubIndex]
			.inbox
			.add(0,
				 new StringBuffer()
					.append("")
					.append(clubs[bottomThree[0]].teamName)
					.append(", ")
					.append(clubs[bottomThree[1]].teamName)
					.append(" and ")
					.append(clubs[bottomThree[2]].teamName)
					.append(" have been relegated from the ")
					.append(leagueName)
					.append(".")
					.toString(),
				 "",
				 0,
				 0,
				 -1);

		for (int i = 0; i < 3; i++) {
			cancelLoans(bottomThree[i]);
		}
		int count = 0;
		// promoted starts as zeros, which randomLeagueClub never returns, so only real picks block
		// a repeat.
		do {
			int pick = randomLeagueClub();
			if (isNewIndex(pick, promoted)) {
				promoted[count] = pick;
				count++;
			}
		} while (count < 3);
		clubs[userClubIndex]
			.inbox
			.add(0,
				 new StringBuffer()
					.append(clubNames[promoted[0]])
					.append(", ")
					.append(clubNames[promoted[1]])
					.append(" and ")
					.append(clubNames[promoted[2]])
					.append(" have been promoted to the ")
					.append(leagueName)
					.append(".")
					.toString(),
				 "",
				 0,
				 0,
				 0);

		// This runs while clubs[bottomThree[i]] is still the relegated club, whose manager and
		// players createNewClub and fillSquad take over.
		for (int i = 0; i < 3; i++) {
			names[i] = clubNames[promoted[i]];
			replacements[i] = createNewClub(replacements[i], names[i], bottomThree[i], promoted[i]);
			fillSquad(replacements[i], bottomThree, promoted[i]);
		}

		// The relegated clubs take the promoted clubs' places outside the league.
		for (int i = 0; i < 3; i++) {
			clubNames[promoted[i]] = clubs[bottomThree[i]].teamName;
		}
		// clubColours has one column for each outside entry 20..29, and only those entries are
		// ever promoted.
		for (int i = 0; i < 3; i++) {
			clubColours[0][promoted[i] - 20] = clubs[bottomThree[i]].scoutIndex;
			clubColours[1][promoted[i] - 20] = clubs[bottomThree[i]].captainSlot;
		}

		for (int i = 0; i < 3; i++) {
			for (int p = clubs[bottomThree[i]].playerCount - 1; p >= 0; p--) {
				int free;
				// Each player goes to a random outside entry with room, not necessarily the one
				// now named after his old club. A player for whom no room is found is not moved.
				if ((free = findFreeSlot()) != -1) {
					addPlayer(free,
							  clubs[bottomThree[i]].players[p].getFullName(),
							  clubs[bottomThree[i]].players[p].getCode(),
							  clubs[bottomThree[i]].players[p].id,
							  clubs[bottomThree[i]].players[p].phase,
							  clubs[bottomThree[i]].players[p].level,
							  clubs[bottomThree[i]].players[p].getType());
					clubs[bottomThree[i]].removePlayer(p);
				}
			}
			sortSquad(promoted[i]);
			// Replacing the club comes last, after every read of the relegated squad.
			clubs[bottomThree[i]] = replacements[i];
		}

		// Shortlists are remapped after the swap, so their lookups see the new squads.
		updateFixtures(bottomThree);
	}

	// Points shortlist entries of players of the relegated clubs at the
	// player's new club, or drops them.
	public final void updateFixtures(int[] list) {
		for (int c = 0; c < 20; c++) {
			short count = clubs[c].picker.capacity;

			for (int i = 0; i < count; i++) {
				int found = 0;
				bottomThree = clubs[c].picker.get(i);
				if (bottomThree[0] != -1) {
					for (int k = 0; k < 3; k++) {
						if (bottomThree[1] == list[k]) {
							for (int slot = 0; slot < 30; slot++) {
								// Slots 0..19 search the league clubs, and 20..29 the outside
								// entries that findFreeSlot can fill. A match there is stored as
								// club id 40..49.
								if (slot >= 20) {
									if (findPlayerSlot(slot, bottomThree[0]) != -1) {
										clubs[c].picker.secondValues[i] = (short) (slot + 20);
										found = 1;
									}
								} else if (clubs[slot].findPlayerIndexById(bottomThree[0]) != -1) {
									clubs[c].picker.secondValues[i] = (short) slot;
									found = 1;
								}
								if (found != 0) {
									// slot = 99 and k = 4 stop both loops at the first club where
									// the player is found.
									slot = 99;
									k = 4;
								}
							}
						}
					}
					// Entries whose player was not found anywhere are dropped.
					if (found == 0) {
						clubs[c].picker.remove(bottomThree[1], bottomThree[0]);
					}
				}
			}
		}
	}

	// Returns a random outside club 20..29 with fewer than 10 players, or -1.
	public final int findFreeSlot() {
		// Makes up to 20 random tries, so it can return -1 even when some entry still has room.
		for (int i = 0; i < 20; i++) {
			int slot = Math.abs(random.nextInt() % 10) + 20;
			if (squadSizes[slot] < 10) {
				return slot;
			}
		}
		return -1;
	}

	// Builds a promoted club and gives it a free manager from the pool; the
	// relegated club's manager takes that manager's place in the pool.
	public final Squad createNewClub(Squad club, String name, int relegated, int index) {
		// The budget is 5,000,000..9,000,000.
		int value = (Math.abs(random.nextInt() % 5) + 5) * 1000000;
		String managerName = new StringBuffer().append(randomFirstName()).append(" ").append(randomSurname()).toString();
		int abs = Math.abs(random.nextInt() % 8);
		String stadium = new StringBuffer().append(name).append(" Park").toString();
		// index becomes 0..9, the column in clubColours.
		index -= 20;
		(club = new Squad(name, value, managerName, abs, stadium, 23000, 5, 1897, "None", 253035, random))
			.scoutIndex = clubColours[0][index];
		club.captainSlot = clubColours[1][index];
		club.goalkeeperIndex = clubColours[1][index];
		club.keeperSlot = clubColours[0][index];
		club.injury = (short) (Math.abs(random.nextInt() % 50) + 20);
		club.transferFee = (short) (Math.abs(random.nextInt() % 50) + 20);

		// The relegated manager's details are held here because the pool entry they replace is
		// read below first.
		scratchManager.name = clubs[relegated].settings.name;
		scratchManager.level = clubs[relegated].settings.level;
		scratchManager.difficulty = clubs[relegated].settings.difficulty;
		scratchManager.lives = clubs[relegated].settings.lives;
		scratchManager.winCount = clubs[relegated].settings.winCount;
		scratchManager.scoreGoal = clubs[relegated].settings.scoreGoal;
		scratchManager.totalExp = clubs[relegated].settings.totalExp;
		int managerSlot;
		// Only a manager not in charge of a league club is picked. If all 15 pool names are in
		// use, this loop never ends.
		do {
			managerSlot = Math.abs(random.nextInt() % 15);
		} while (!isNameFree(managers[managerSlot].name));

		// The new club takes the pool manager before that entry is overwritten with the relegated
		// manager.
		club.settings.configure(managers[managerSlot].CAPTURED_CELLS,
								managers[managerSlot].winCount,
								managers[managerSlot].experience,
								managers[managerSlot].level,
								managers[managerSlot].name,
								0,
								managers[managerSlot].difficulty,
								managers[managerSlot].lives);
		managers[managerSlot].name = scratchManager.name;
		managers[managerSlot].level = scratchManager.level;
		managers[managerSlot].difficulty = scratchManager.difficulty;
		managers[managerSlot].lives = scratchManager.lives;
		managers[managerSlot].winCount = scratchManager.winCount;
		managers[managerSlot].scoreGoal = scratchManager.scoreGoal;
		managers[managerSlot].totalExp = scratchManager.totalExp;

		club.settings.fatigueLevel = 50;
		club.settings.healthLevel = 50;
		club.settings.readiness = 50;
		club.settings.maxHealth = 50;
		return club;
	}

	// True if no league club has a manager with this name.
	public final boolean isNameFree(String name) {
		for (int i = 0; i < 20; i++) {
			if (name.compareTo(clubs[i].settings.name) == 0) {
				return false;
			}
		}
		return true;
	}

	// Fills a promoted club with the outside club's players, players of the
	// relegated clubs and of other outside clubs, and at least one player
	// of each position group.
	public final void fillSquad(Squad club, int[] list, int league) {
		for (int slot = squadSizes[league] - 1; slot >= 0; slot--) {
			club.addPlayer(splitName(playerNames[league][slot], false),
						   splitName(playerNames[league][slot], true),
						   playerStats[league][slot][2],
						   playerStats[league][slot][3],
						   -1,
						   playerStats[league][slot][1],
						   playerNations[league][slot],
						   Math.abs(random.nextInt() % 3),
						   estimateValue(league, slot) / 100000,
						   week,
						   playerStats[league][slot][0],
						   -1);
			removePlayer(league, slot);
		}
		// Six tries to take a random player from a random relegated club. Group 0 is capped at 3
		// players and other groups at 9.
		for (int i = 0; i < 6; i++) {
			int abs = Math.abs(random.nextInt() % 3);
			int pick;
			if ((pick = clubs[list[abs]].pickRandomPlayer()) != -1) {
				int limit;
				if (clubs[list[abs]].players[pick].getTypeGroup() == 0) {
					limit = 3;
				} else {
					limit = 9;
				}
				if (club.countByPosition(clubs[list[abs]].players[pick].getTypeGroup()) < limit) {
					club.addPlayer(clubs[list[abs]].players[pick].firstName,
								   clubs[list[abs]].players[pick].lastName,
								   clubs[list[abs]].players[pick].level,
								   clubs[list[abs]].players[pick].type,
								   clubs[list[abs]].players[pick].partner,
								   clubs[list[abs]].players[pick].phase,
								   clubs[list[abs]].players[pick].getCode(),
								   clubs[list[abs]].players[pick].category,
								   clubs[list[abs]].players[pick].score / 100000,
								   week,
								   clubs[list[abs]].players[pick].id,
								   -1);
					clubs[list[abs]].removePlayer(pick);
				}
			}
		}
		for (int i = 0; i < 6; i++) {
			int league2 = Math.abs(random.nextInt() % 10) + 20;
			int pick;
			if ((pick = randomSquadIndex(league2)) != -1) {
				int limit;
				if (playerStats[league2][pick][3] == 0) {
					limit = 3;
				} else {
					limit = 9;
				}
				if (club.countByPosition(playerStats[league2][pick][3] + 4) < limit) {
					club.addPlayer(splitName(playerNames[league2][pick], false),
								   splitName(playerNames[league2][pick], true),
								   playerStats[league2][pick][2],
								   playerStats[league2][pick][3],
								   -1,
								   playerStats[league2][pick][1],
								   playerNations[league2][pick],
								   Math.abs(random.nextInt() % 3),
								   estimateValue(league2, pick) / 100000,
								   week,
								   playerStats[league2][pick][0],
								   -1);
					removePlayer(league2, pick);
				}
			}
		}

		// Each of groups 0..3 gets at least one player, using positions 0, 2, 5 and 7.
		if (club.countByPosition(0) == 0) {
			club.addPlayer(randomFirstName(), randomSurname(), Math.abs(random.nextInt() % 40) + 35, 0, -1,
						   Math.abs(random.nextInt() % 20) + 18, "ENG", Math.abs(random.nextInt() % 4),
						   (Math.abs(random.nextInt() % 10) + 1) * 10, week, nextId(), -1);
		}
		if (club.countByPosition(1) == 0) {
			club.addPlayer(randomFirstName(), randomSurname(), Math.abs(random.nextInt() % 40) + 35, 2, -1,
						   Math.abs(random.nextInt() % 20) + 18, "ENG", Math.abs(random.nextInt() % 4),
						   (Math.abs(random.nextInt() % 10) + 1) * 10, week, nextId(), -1);
		}
		if (club.countByPosition(2) == 0) {
			club.addPlayer(randomFirstName(), randomSurname(), Math.abs(random.nextInt() % 40) + 35, 5, -1,
						   Math.abs(random.nextInt() % 20) + 18, "ENG", Math.abs(random.nextInt() % 4),
						   (Math.abs(random.nextInt() % 10) + 1) * 10, week, nextId(), -1);
		}
		if (club.countByPosition(3) == 0) {
			club.addPlayer(randomFirstName(), randomSurname(), Math.abs(random.nextInt() % 40) + 35, 7, -1,
						   Math.abs(random.nextInt() % 20) + 18, "ENG", Math.abs(random.nextInt() % 4),
						   (Math.abs(random.nextInt() % 10) + 1) * 10, week, nextId(), -1);
		}
	}

	// Picks the outside club to be promoted; early seasons use fewer clubs.
	public final int randomLeagueClub() {
		// Year 2 picks from entries 20..24, year 3 from 20..26, and later years from 20..29.
		if (this.year == 2) {
			return Math.abs(random.nextInt() % 5) + 20;
		}
		if (this.year == 3) {
			return Math.abs(random.nextInt() % 7) + 20;
		}
		return Math.abs(random.nextInt() % 10) + 20;
	}

	public final int randomSquadIndex(int club) {
		if (squadSizes[club] > 0) {
			return Math.abs(random.nextInt() % squadSizes[club]);
		}
		return -1;
	}

	public final boolean isNewIndex(int index, int[] list) {
		for (int i = 0; i < 3; i++) {
			if (list[i] == index) {
				return false;
			}
		}
		return true;
	}

	// ---------------------------------------------------------------------
	//  checkAchievements
	//
	//  Awards the manager attributes earned this season and posts a message
	//  for each of them.
	// ---------------------------------------------------------------------
	public final void checkAchievements(int club) {
		boolean[] achieved = new boolean[12];
		for (int i = 0; i < 12; i++) {
			achieved[i] = false;
		}

		if (this.clubs[club].settings.CAPTURED_FRAMES[0] >= 21) {
			achieved[0] = true;
		}
		if (this.clubs[club].settings.upperGoal >= 25) {
			achieved[1] = true;
		}
		// Three quarters of the squad, counted in whole blocks of 4: 22 players gives 22 / 4 × 3 =
		// 15.
		int threshold = this.clubs[club].playerCount / 4 * 3;
		if (this.clubs[club].settings.CAPTURED_FRAMES[2] >= threshold) {
			achieved[2] = true;
		}
		if (this.clubs[club].settings.CAPTURED_FRAMES[3] >= 28) {
			achieved[3] = true;
		}
		if (this.clubs[club].settings.CAPTURED_FRAMES[5] >= 21) {
			achieved[5] = true;
		}
		if (this.clubs[club].settings.CAPTURED_FRAMES[5] >= 15 && this.clubs[club].settings.healthLevel >= 70) {
			achieved[6] = true;
		}
		// Count the strong players from outside the home nations.
		int strong = 0;
		for (int p = 0; p < clubs[club].playerCount; p++) {
			String nation;
			// Counts players from outside SCO, ENG, WAL and NIR with morale 75 or more.
			if (!(nation = clubs[club].players[p].getCode()).equals("SCO") && !nation.equals("ENG") && !nation.equals("WAL") && !nation.equals("NIR")
				&& clubs[club].players[p].morale >= 75) {
				strong++;
			}
		}
		if (strong >= 5) {
			achieved[7] = true;
		}
		if (this.clubs[club].settings.CAPTURED_FRAMES[8] >= 21) {
			achieved[8] = true;
		}
		if (this.clubs[club].settings.CAPTURED_FRAMES[9] >= 10) {
			achieved[9] = true;
		}
		if (this.clubs[club].settings.CAPTURED_FRAMES[10] >= 10 && this.clubs[club].pendingCount >= 1 && this.clubs[club].settings.totalExp > 0 && this.clubs[club].settings.maxGoalDifference > 5) {
			achieved[10] = true;
		}
		if (clubs[club].injury <= 25) {
			achieved[11] = true;
		}

		int gained = 0;
		for (int i = 0; i < 12; i++) {
			if (achieved[i] && !this.clubs[club].settings.CAPTURED_CELLS[i]) {
				gained++;
				this.clubs[club].settings.CAPTURED_CELLS[i] = true;
				int base = buildNameTable(14);
				this.clubs[club]
					.inbox
					.add(0,
						 new StringBuffer()
							.append(this.clubs[club].settings.name)
							.append(" has gained the ")
							.append(nameTable[base + i])
							.append(" attribute! ATTRIBUTES COUNT:")
							.append(this.clubs[club].settings.countFlags())
							.append("/12.")
							.toString(),
						 "",
						 0,
						 0,
						 0);
				awardAttribute(i, club);
			}
		}

		if (gained == 0) {
			this.messageArgs[7] = this.clubs[club].settings.name;
			this.clubs[club].inbox.add(0, getMessage(84), "", 0, 0, 0);
			return;
		}
		if (gained + this.clubs[club].settings.countFlags() > 9 && !this.clubs[club].settings.CAPTURED_CELLS[4]) {
			awardAttribute(4, club);
		}
	}

	// Moves a club's difficulty up or down by its final league rank.
	public final void adjustTier(int club) {
		// Example without attribute 4: rank 5 at difficulty 2 gives tier 2, so difficulty drops to
		// 1. Rank 15 at difficulty 4 gives 5 - 1 = 4, so difficulty rises to 5.
		short rank = clubs[club].leagueRank;
		int tier = 0;
		if (rank < 4) {
			tier = 1;
		} else if (rank >= 4 && rank <= 7) {
			tier = 2;
		} else if (rank >= 8 && rank <= 10) {
			tier = 3;
		} else if (rank >= 11 && rank <= 13) {
			tier = 4;
		} else if (rank >= 14 && rank <= 17) {
			tier = 5;
		} else if (rank >= 18 && rank <= 20) {
			tier = 6;
		}

		short difficulty;
		if ((difficulty = clubs[club].difficulty) == 0) {
			tier += 2;
		} else if (difficulty == 1) {
			tier++;
		} else if (difficulty == 3) {
			tier--;
		} else if (difficulty == 4) {
			tier--;
		} else if (difficulty == 5) {
			tier -= 2;
		}

		if (difficulty == 0 && rank < 2) {
			tier = 1;
		}
		if (difficulty == 0 && rank == 3) {
			tier = 2;
		}
		if (tier > 5) {
			tier = 5;
		}
		if (tier < 1) {
			tier = 1;
		}

		if (Math.abs(random.nextInt() % 2) == 0 && this.clubs[club].settings.CAPTURED_CELLS[4]) {
			tier--;
		}
		// The final tier moves difficulty by one step, down below 3 and up above 3, and difficulty
		// is kept within 0..5.
		if (tier < 3) {
			this.clubs[club].difficulty--;
		}
		if (tier > 3) {
			this.clubs[club].difficulty++;
		}
		if (this.clubs[club].difficulty < 0) {
			this.clubs[club].difficulty = 0;
		}
		if (this.clubs[club].difficulty > 5) {
			this.clubs[club].difficulty = 5;
		}
	}

	// Applies the bonus of a newly gained attribute.
	public final void awardAttribute(int attribute, int club) {
		// Only attributes 0, 3, 5, 7 and 8 carry a bonus here.
		if (attribute == 5) {
			this.clubs[club].settings.readiness += 20;
			return;
		}
		if (attribute == 0) {
			this.clubs[club].settings.maxHealth += 10;
			this.clubs[club].settings.experience += this.clubs[club].settings.experience / 5;
			return;
		}
		if (attribute == 3) {
			this.clubs[club].settings.readiness += 10;
			this.clubs[club].settings.healthLevel += 10;
			return;
		}
		if (attribute == 8) {
			this.clubs[club].settings.fatigueLevel += 15;
			this.clubs[club].settings.healthLevel += 15;
			return;
		}
		if (attribute == 7) {
			for (int p = 0; p < this.clubs[club].playerCount; p++) {
				String nation;
				// This check also leaves out IRE.
				if (!(nation = clubs[club].players[p].getCode()).equals("SCO") && !nation.equals("ENG") && !nation.equals("WAL") && !nation.equals("IRE")
					&& !nation.equals("NIR")) {
					this.clubs[club].players[p].morale += 15;
				}
			}
		}
	}

	// Parses the ';'-separated record of an outside club.
	public final void loadClubData(int club, String text) {
		// The format is name;tier;size; followed, for each player, by
		// name;nation;id;age;rating;position;, as written by saveClub. The size must not exceed
		// 10, the number of player rows.
		int separator = text.indexOf(';', 0);
		clubNames[club] = text.substring(0, separator);

		int pos = separator + 1;
		separator = text.indexOf(';', pos);
		clubTiers[club] = (short) Integer.parseInt(text.substring(pos, separator));

		pos = separator + 1;
		separator = text.indexOf(';', pos);
		squadSizes[club] = (short) Integer.parseInt(text.substring(pos, separator));

		pos = separator + 1;
		for (int slot = 0; slot < squadSizes[club]; slot++) {
			separator = text.indexOf(';', pos);
			playerNames[club][slot] = text.substring(pos, separator);
			pos = separator + 1;
			separator = text.indexOf(';', pos);
			playerNations[club][slot] = text.substring(pos, separator);
			pos = separator + 1;
			separator = text.indexOf(';', pos);
			playerStats[club][slot][0] = (short) Integer.parseInt(text.substring(pos, separator));
			pos = separator + 1;
			separator = text.indexOf(';', pos);
			playerStats[club][slot][1] = (short) Integer.parseInt(text.substring(pos, separator));
			pos = separator + 1;
			separator = text.indexOf(';', pos);
			playerStats[club][slot][2] = (short) Integer.parseInt(text.substring(pos, separator));
			pos = separator + 1;
			separator = text.indexOf(';', pos);
			playerStats[club][slot][3] = (short) Integer.parseInt(text.substring(pos, separator));
			pos = separator + 1;
		}
	}

	public final void loadClub(int club, byte[] bytes) throws IOException {
		byteSource = new ByteArrayInputStream(bytes);
		reader = new DataInputStream(byteSource);
		loadClubData(club, reader.readUTF());
	}

	public final byte[] saveClub(int club, int[] lengthOut) throws IOException {
		byteBuffer = new ByteArrayOutputStream();
		writer = new DataOutputStream(byteBuffer);
		// Names and nations must not contain ';', which separates the fields here and in
		// loadClubData.
		String text = new StringBuffer()
						.append(clubNames[club])
						.append(";")
						.append(clubTiers[club])
						.append(";")
						.append(squadSizes[club])
						.append(";")
						.toString();
		for (int slot = 0; slot < squadSizes[club]; slot++) {
			text = new StringBuffer()
					   .append(text)
					   .append(playerNames[club][slot])
					   .append(";")
					   .append(playerNations[club][slot])
					   .append(";")
					   .append(playerStats[club][slot][0])
					   .append(";")
					   .append(playerStats[club][slot][1])
					   .append(";")
					   .append(playerStats[club][slot][2])
					   .append(";")
					   .append(playerStats[club][slot][3])
					   .append(";")
					   .toString();
		}
		// writeUTF throws UTFDataFormatException once the encoded text passes 65,535 bytes. Every
		// record here is written as a single string.
		writer.writeUTF(text);
		writer.flush();
		// The count includes the 2-byte length that writeUTF puts in front of the text.
		lengthOut[0] = byteBuffer.size();
		return byteBuffer.toByteArray();
	}

	public final byte[] saveGame(int[] index) throws IOException {
		byteBuffer = new ByteArrayOutputStream();
		writer = new DataOutputStream(byteBuffer);

		// The field order must match parseGameState exactly.
		String text = new StringBuffer()
						.append(this.week)
						.append(";")
						.append(phase)
						.append(";")
						.append(year)
						.append(";")
						.append(userClubIndex)
						.append(";")
						.toString();
		for (int i = 0; i < 10; i++) {
			text = new StringBuffer().append(text).append(rewardSeasons[i]).append(";").toString();
		}
		for (int i = 0; i < 3; i++) {
			text = new StringBuffer().append(text).append(contractSeasons[i]).append(";").toString();
		}
		for (int i = 0; i < 4; i++) {
			text = new StringBuffer().append(text).append(trainingLevels[i]).append(";").toString();
		}
		for (int i = 0; i < 3; i++) {
			if (flags[i]) {
				text = new StringBuffer().append(text).append("1;").toString();
			} else {
				text = new StringBuffer().append(text).append("0;").toString();
			}
		}
		for (int i = 0; i < 20; i++) {
			text = new StringBuffer().append(text).append(leagueOrder[i]).append(";").toString();
		}
		// The fixture table alone is 800 tokens, for example 2,400 bytes when all are -1. The
		// whole record must stay within the 65,535 bytes a single writeUTF allows.
		for (int row = 0; row < 40; row++) {
			for (int col = 0; col < 20; col++) {
				text = new StringBuffer().append(text).append(fixtureSlots[row][col]).append(";").toString();
			}
		}
		String text1 = new StringBuffer()
						 .append(text)
						 .append(idCounter)
						 .append(";")
						 .append(eventCount)
						 .append(";")
						 .append(offerCount)
						 .append(";")
						 .toString();
		// Only the used offer rows are written.
		for (int i = 0; i < 50; i++) {
			// Used rows are written in table order. parseGameState puts them back into rows
			// 0..offerCount-1, so offerCount must equal the number of used rows or the tokens
			// after them are misread.
			if (offers[i][0] != -1) {
				for (int j = 0; j < 5; j++) {
					text1 = new StringBuffer().append(text1).append(offers[i][j]).append(";").toString();
				}
			}
		}
		for (int i = 0; i < 30; i++) {
			text1 = new StringBuffer()
						.append(text1)
						.append(formLevels[i])
						.append(";")
						.append(matchPoints[i])
						.append(";")
						.append(trackedIds[i])
						.append(";")
						.toString();
		}
		writer.writeUTF(text1);
		writer.flush();
		index[0] = byteBuffer.size();
		return byteBuffer.toByteArray();
	}

	public final String nextToken(String text) {
		parseEnd = text.indexOf(';', parseCursor);
		String token = text.substring(parseCursor, parseEnd);
		parseCursor = parseEnd + 1;
		return token;
	}

	public final void parseGameState(String text) {
		this.week = Integer.parseInt(nextToken(text));
		phase = Integer.parseInt(nextToken(text));
		year = Integer.parseInt(nextToken(text));
		userClubIndex = Integer.parseInt(nextToken(text));
		for (int i = 0; i < 10; i++) {
			rewardSeasons[i] = (short) Integer.parseInt(nextToken(text));
		}
		for (int i = 0; i < 3; i++) {
			contractSeasons[i] = (short) Integer.parseInt(nextToken(text));
		}
		for (int i = 0; i < 4; i++) {
			trainingLevels[i] = (short) Integer.parseInt(nextToken(text));
		}
		for (int i = 0; i < 3; i++) {
			if (Integer.parseInt(nextToken(text)) == 0) {
				flags[i] = false;
			} else {
				flags[i] = true;
			}
		}
		for (int i = 0; i < 20; i++) {
			leagueOrder[i] = (short) Integer.parseInt(nextToken(text));
		}
		for (int row = 0; row < 40; row++) {
			for (int col = 0; col < 20; col++) {
				fixtureSlots[row][col] = (byte) Integer.parseInt(nextToken(text));
			}
		}
		idCounter = Integer.parseInt(nextToken(text));
		eventCount = Integer.parseInt(nextToken(text));
		offerCount = Integer.parseInt(nextToken(text));
		// Rows from offerCount up keep whatever they held before loading.
		for (int i = 0; i < offerCount; i++) {
			for (int j = 0; j < 5; j++) {
				offers[i][j] = Integer.parseInt(nextToken(text));
			}
		}
		for (int i = 0; i < 30; i++) {
			formLevels[i] = (byte) Integer.parseInt(nextToken(text));
			matchPoints[i] = (short) Integer.parseInt(nextToken(text));
			trackedIds[i] = (short) Integer.parseInt(nextToken(text));
		}
	}

	public final void loadGame(byte[] bytes) throws IOException {
		// nextToken continues from parseCursor, so the cursor must start at 0 for every load.
		parseCursor = 0;
		parseEnd = 0;
		byteSource = new ByteArrayInputStream(bytes);
		reader = new DataInputStream(byteSource);
		parseGameState(reader.readUTF());
	}

	// Run after a saved game is loaded: the save keeps each player's cursor but not the
	// position labels and shirt numbers of a club's line-up, so every club's line-up is built
	// again from its players.
	public final void resetTeamStatuses() {
		for (int c = 0; c < 20; c++) {
			clubs[c].rebuildLineup();
		}
	}

	// ---------------------------------------------------------------------
	//  formatMoney
	//
	//  Formats an amount with thousands separators (e.g. "1,000,000").
	//  Amounts of fewer than 4 or more than 9 digits are returned as they are.
	// ---------------------------------------------------------------------
	public final String formatMoney(int amount) {
		int negative = 0;
		String text;
		// 1234567 becomes "1,234,567", 25000 becomes "25,000", and -1234 becomes "-1,234".
		int length = (text = new StringBuffer().append("").append(amount).toString()).length();

		// The sign is stripped so that the digit count below is that of the magnitude.
		if (amount < 0) {
			text = text.substring(1, length);
			negative = 1;
		}

		int textLength;
		if ((textLength = text.length()) == 4) {
			String grouped = new StringBuffer().append(text.substring(0, 1)).append(",").append(text.substring(1, 4)).toString();
			if (negative == 1) {
				grouped = new StringBuffer().append("-").append(grouped).toString();
			}
			return grouped;
		}
		if (textLength == 5) {
			String grouped = new StringBuffer().append(text.substring(0, 2)).append(",").append(text.substring(2, 5)).toString();
			if (negative == 1) {
				grouped = new StringBuffer().append("-").append(grouped).toString();
			}
			return grouped;
		}
		if (textLength == 6) {
			String grouped = new StringBuffer().append(text.substring(0, 3)).append(",").append(text.substring(3, 6)).toString();
			if (negative == 1) {
				grouped = new StringBuffer().append("-").append(grouped).toString();
			}
			return grouped;
		}
		if (textLength == 7) {
			String grouped = new StringBuffer().append(text.substring(0, 1)).append(",").append(text.substring(1, 4)).append(",").append(text.substring(4, 7)).toString();
			if (negative == 1) {
				grouped = new StringBuffer().append("-").append(grouped).toString();
			}
			return grouped;
		}
		if (textLength == 8) {
			String grouped = new StringBuffer().append(text.substring(0, 2)).append(",").append(text.substring(2, 5))
				.append(",").append(text.substring(5, 8)).toString();
			if (negative == 1) {
				grouped = new StringBuffer().append("-").append(grouped).toString();
			}
			return grouped;
		}
		if (textLength == 9) {
			String grouped = new StringBuffer().append(text.substring(0, 3)).append(",").append(text.substring(3, 6)).append(",").append(text.substring(6, 9)).toString();
			if (negative == 1) {
				grouped = new StringBuffer().append("-").append(grouped).toString();
			}
			return grouped;
		}
		return text;
	}

	// Stores a result pair in the fixture of the given club in a round.
	public final void setSlotValues(int round, int club, byte first, byte second) {
		for (int i = 0; i < 20; i += 2) {
			if (fixtureClub(round, i) == club) {
				// Results go to row round - 4, so rows 0..39 cover rounds 4..43. In off-season
				// rounds fixtureClub returns -1 and never matches a club, so no row below 0 is
				// written.
				fixtureSlots[round - 4][i] = first;
				fixtureSlots[round - 4][i + 1] = second;
			}
		}
	}

	public final byte getSlotValue(int round, int slot) {
		round -= 4;
		if (round < 0) {
			return -1;
		}
		return fixtureSlots[round][slot];
	}

	// ---------------------------------------------------------------------
	//  addTransferOffer
	//
	//  Stores an offer in the first empty row of the offers table. Returns
	//  false if the table is full.
	// ---------------------------------------------------------------------
	public final boolean addTransferOffer(int fromClub, int playerId, int toClub, int fee, int deadline) {
		int added = 0;
		for (int i = 0; i < 50; i++) {
			if (offers[i][0] == -1) {
				offers[i][0] = fromClub;
				offers[i][1] = playerId;
				offers[i][2] = toClub;
				offers[i][3] = fee;
				offers[i][4] = deadline;
				// i = 99 stops the loop at the first free row.
				i = 99;
				offerCount++;
				added = 1;
			}
		}
		if (added == 0) {
			return false;
		}
		return true;
	}

	// Cancels offers whose deadline passed more than 2 days ago and
	// offers without a deadline.
	public final void removeStaleOffers() {
		for (int i = 0; i < 50; i++) {
			// Offers that resolveOffers dropped by setting their deadline to -1 are cancelled here
			// on the next call, as are offers more than 2 days past due. Empty rows have player -1
			// and are skipped.
			if (offers[i][4] < week - 2 && offers[i][4] != -1) {
				cancelOffer(i);
			} else if (offers[i][4] == -1 && offers[i][1] != -1) {
				cancelOffer(i);
			}
		}
	}

	// Clears the player's marks for the bidding club and empties the row.
	public final void cancelOffer(int index) {
		int slot;
		// The bidding club's marks on the player are cleared before the row is emptied, since the
		// row is what identifies them. A player of an outside club carries no marks.
		if (offers[index][0] < 20 && (slot = clubs[offers[index][0]].findPlayerIndexById(offers[index][1])) != -1) {
			clubs[offers[index][0]].players[slot].removeGroup(offers[index][2]);
			clubs[offers[index][0]].players[slot].removePending(offers[index][2]);
		}
		for (int i = 0; i < 5; i++) {
			offers[index][i] = -1;
		}
		offerCount--;
	}

	// Clears every offer for a player.
	public final boolean removeOffersForPlayer(int playerId) {
		boolean removed = false;
		for (int i = 0; i < 50; i++) {
			if (offers[i][1] == playerId) {
				removed = true;
				for (int j = 0; j < 5; j++) {
					offers[i][j] = -1;
				}
				offerCount--;
			}
		}
		return removed;
	}

	// Clears the offers of one club for a player.
	public final boolean removeMatchingOffer(int player, int club) {
		boolean result = false;
		for (int i = 0; i < 50; i++) {
			if (offers[i][1] == player && club == offers[i][2]) {
				result = true;
				for (int j = 0; j < 5; j++) {
					offers[i][j] = -1;
				}
				offerCount--;
			}
		}
		return result;
	}

	public final boolean hasOffer(int playerId, int club) {
		for (int i = 0; i < 50; i++) {
			if (offers[i][1] == playerId && offers[i][2] == club) {
				return true;
			}
		}
		return false;
	}

	// ---------------------------------------------------------------------
	//  resolveOffers
	//
	//  Decides the offers due today. Accepted deals are marked -2 and
	//  completed in a second pass; other offers for the same player are
	//  dropped.
	// ---------------------------------------------------------------------
	public final void resolveOffers() {
		for (int i6 = 0; i6 < 50; i6++) {
			// A deadline of -2 marks an accepted deal for the second pass, and -1 marks an offer
			// to drop.
			if (this.offers[i6][4] == this.week) {
				if (this.offers[i6][2] >= 20) {
					// Sale to an outside club.
					if (clubs[this.offers[i6][0]].findPlayerIndexById(this.offers[i6][1]) != -1 && squadSizes[this.offers[i6][2] - 20] < 9) {
						// Later offers for the same player are closed, so neither this loop nor
						// the second pass handles them.
						for (int i7 = i6 + 1; i7 < 50; i7++) {
							if (this.offers[i7][1] == this.offers[i6][1]) {
								this.offers[i7][4] = -1;
							}
						}
						this.offers[i6][4] = -2;
					} else if (clubs[this.offers[i6][0]].findPlayerIndexById(this.offers[i6][1]) != -1) {
						messageArgs[0] = clubs[this.offers[i6][0]].players[clubs[this.offers[i6][0]].findPlayerIndexById(this.offers[i6][1])]
							.getFullName();
						messageArgs[1] = clubNames[this.offers[i6][2] - 20];
						clubs[userClubIndex].inbox.add(0, getMessage(85), "", 0, 0, 0);
					}
				} else if (this.offers[i6][0] >= 20) {
					// Purchase from an outside club.
					if (findPlayerSlot(this.offers[i6][0] - 20, this.offers[i6][1]) != -1 && clubs[this.offers[i6][2]].playerCount < 29) {
						for (int i7 = i6 + 1; i7 < 50; i7++) {
							if (this.offers[i7][1] == this.offers[i6][1]) {
								this.offers[i7][4] = -1;
							}
						}
						this.offers[i6][4] = -2;
					}
				} else if (checkOffer(i6) == 0) {
					int bestScore = scoreOffer(i6);
					int bestIndex = i6;
					if (i6 != 49) {
						for (int i8 = i6 + 1; i8 < 50; i8++) {
							if (this.offers[i8][1] == this.offers[i6][1]) {
								if (this.offers[i8][2] < 20 && this.offers[i8][0] < 20) {
									if (scoreOffer(i8) < bestScore && checkOffer(i8) == 0) {
										bestScore = scoreOffer(i8);
										bestIndex = i8;
									}
								}
								this.offers[i8][4] = -1;
							}
						}
					}
					// A score above 50 means the player turns the move down.
					if (bestScore > 50) {
						// scoreOffer returns 666 for a player who has left, which is also above 50
						// and so counts as a refusal.
						sendOfferMessage(bestIndex, 1);
						int slot;
						if ((slot = clubs[this.offers[bestIndex][0]].findPlayerIndexById(this.offers[bestIndex][1])) != -1) {
							clubs[this.offers[bestIndex][0]].players[slot].removePending(this.offers[bestIndex][2]);
						}
					} else {
						this.offers[bestIndex][4] = -2;
					}
				}
			}
		}
		for (int i6 = 0; i6 < 50; i6++) {
			if (this.offers[i6][4] == -2) {
				if (this.offers[i6][2] < 20 && this.offers[i6][0] < 20) {
					completeLoan(i6);
				} else {
					completeTransfer(i6);
				}
				// This clears every offer for the player, this row included, so the loop sees -1
				// here afterwards.
				removeOffersForPlayer(this.offers[i6][1]);
			}
		}
	}

	// Checks whether an offer between league clubs can go ahead; returns 0
	// if it can, otherwise the reason code.
	public final int checkOffer(int index) {
		// Return codes: 0 go ahead, 1 player gone, 2 buyer cannot pay, 3 buyer has 29 players, 4
		// group cap reached, 5 fee under 100,000, 99 index outside 0..49. Codes 2 and 4 also post
		// a message.
		if (index >= 0 && index <= 49) {
			int slot;
			if ((slot = clubs[offers[index][0]].findPlayerIndexById(offers[index][1])) == -1) {
				return 1;
			}
			if (clubs[offers[index][2]].budget < offers[index][3]) {
				sendOfferMessage(index, 2);
				return 2;
			}
			if (clubs[offers[index][2]].playerCount == 29) {
				return 3;
			}
			if (checkPositionCap(clubs[offers[index][0]].players[slot].getTypeGroup(), offers[index][2]) == -1) {
				sendOfferMessage(index, 4);
				return 4;
			}
			if (offers[index][3] < 100000) {
				return 5;
			}
			return 0;
		}
		return 99;
	}

	// Removes a player from every club's shortlist.
	public final void removeFromLists(int playerId, int club) {
		// Acts only while the player is still at the club, so callers run it before removing him.
		if (clubs[club].findPlayerIndexById(playerId) != -1) {
			for (int c = 0; c < 20; c++) {
				clubs[c].picker.remove(club, playerId);
			}
		}
	}

	// Rates how unwilling the player of an offer is to move; 666 if he is gone.
	public final int scoreOffer(int index) {
		int rankDiff = clubs[offers[index][0]].difficulty - clubs[offers[index][2]].difficulty;
		int slot;
		if ((slot = clubs[offers[index][0]].findPlayerIndexById(offers[index][1])) == -1) {
			return 666;
		}
		int fromClub = offers[index][0];
		int score = (clubs[fromClub].players[slot].morale - 60) + (clubs[fromClub].players[slot].limit - 60) + (clubs[fromClub].players[slot].threshold - 60);
		if (clubs[fromClub].matchesPlayed == clubs[fromClub].players[slot].sampleCount && clubs[fromClub].players[slot].sampleCount >= 10) {
			score += 100;
		}

		if (rankDiff > 3) {
			score -= 75;
		} else if (rankDiff == 3) {
			score -= 45;
		} else if (rankDiff == 2) {
			score -= 25;
		} else if (rankDiff == 1) {
			score -= 10;
		} else if (rankDiff != -1 && rankDiff != 0) {
			if (rankDiff == -2) {
				score += 35;
			} else if (rankDiff >= -3) {
				score += 50;
			}
		} else {
			score += 15;
		}
		if (clubs[fromClub].players[slot].statusFlags[3]) {
			score -= 75;
		}
		return score;
	}

	// Completes a deal with an outside club, in either direction.
	public final void completeTransfer(int index) {
		if (offers[index][2] >= 20) {
			int playerSlot;
			if ((playerSlot = clubs[offers[index][0]].findPlayerIndexById(offers[index][1])) != -1) {
				int league = offers[index][2] - 20;
				addPlayer(league,
						  clubs[offers[index][0]].players[playerSlot].getFullName(),
						  clubs[offers[index][0]].players[playerSlot].getCode(),
						  clubs[offers[index][0]].players[playerSlot].id,
						  clubs[offers[index][0]].players[playerSlot].phase,
						  clubs[offers[index][0]].players[playerSlot].level,
						  clubs[offers[index][0]].players[playerSlot].getType());
				messageArgs[0] = clubs[offers[index][0]].players[playerSlot].getFullName();
				messageArgs[1] = clubs[offers[index][0]].teamName;
				messageArgs[2] = clubNames[league];
				messageArgs[3] = formatMoney(offers[index][3]);
				clubs[userClubIndex].inbox.add(0, getMessage(86), "", 0, 0, 0);

				clubs[offers[index][0]].budget += offers[index][3];
				if (clubs[offers[index][0]].captainId == offers[index][1]) {
					clubs[offers[index][0]].captainId = -1;
				}
				clubs[offers[index][0]].incomes[0] += offers[index][3];
				clubs[offers[index][0]].settings.totalExp += offers[index][3];
				clubs[offers[index][0]].settings.maxGoalDifference++;
				// The cursor is read before removePlayer, because after removal the slot no longer
				// refers to this player.
				byte cursor = clubs[offers[index][0]].players[playerSlot].cursor;
				clubs[offers[index][0]].setSlotOccupied(cursor, false);
				// removeFromLists acts only while the player is still found at the club, so it
				// must come before removePlayer.
				removeFromLists(offers[index][1], offers[index][0]);
				int removedSlot = clubs[offers[index][0]].removePlayer(playerSlot);
				transfers.remove(offers[index][0], offers[index][1]);
				if (removedSlot != -1) {
					generateSquad(offers[index][0], removedSlot);
				}
			}
			return;
		}
		if (offers[index][0] >= 20) {
			int league = offers[index][0] - 20;
			int slot = findPlayerSlot(league, offers[index][1]);
			if (slot != -1) {
				int group = 0;
				if (playerStats[league][slot][3] >= 1 && playerStats[league][slot][3] < 4) {
					group = 1;
				} else if (playerStats[league][slot][3] >= 4 && playerStats[league][slot][3] < 7) {
					group = 2;
				} else if (playerStats[league][slot][3] == 7) {
					group = 3;
				}
				// On this path every group is capped at 9.
				if (clubs[offers[index][2]].countByPosition(group) >= 9) {
					messageArgs[0] = playerNames[league][slot];
					messageArgs[2] = clubs[offers[index][2]].teamName;
					messageArgs[1] = clubNames[league];
					messageArgs[3] = formatMoney(offers[index][3]);
					clubs[userClubIndex].inbox.add(0, getMessage(87), "", 0, 0, 0);
					slot = -1;
				}
			}
			int failed = 0;
			if (clubs[offers[index][2]].budget < offers[index][3]) {
				failed = 1;
				if (slot != -1) {
					clubs[offers[index][2]]
						.inbox
						.add(0,
							 new StringBuffer()
								.append("You can no longer afford ")
								.append(playerNames[league][slot])
								.append(". The transfer is cancelled.")
								.toString(),
							 "",
							 0,
							 0,
							 0);
				}
			}
			if (slot != -1 && failed == 0
				&& clubs[offers[index][2]].addPlayer(splitName(playerNames[league][slot], false),
													  splitName(playerNames[league][slot], true),
													  playerStats[league][slot][2],
													  playerStats[league][slot][3],
													  -1,
													  playerStats[league][slot][1],
													  playerNations[league][slot],
													  Math.abs(random.nextInt() % 3),
													  estimateValue(league, slot) / 100000,
													  week,
													  offers[index][1],
													  -1) != -1) {
				messageArgs[0] = playerNames[league][slot];
				messageArgs[2] = clubs[offers[index][2]].teamName;
				messageArgs[1] = clubNames[league];
				messageArgs[3] = formatMoney(offers[index][3]);
				clubs[userClubIndex].inbox.add(0, getMessage(86), "", offers[index][2], offers[index][1], 7);

				if (clubs[offers[index][2]].picker.contains(league + 20, playerStats[league][slot][0])) {
					clubs[offers[index][2]].picker.remove(league + 20, playerStats[league][slot][0]);
				}
				// removePlayer shifts the outside squad, so every read through slot happens before
				// it.
				removePlayer(league, slot);
				clubs[offers[index][2]].budget -= offers[index][3];
				clubs[offers[index][2]].expenses[2] += offers[index][3];
				clubs[offers[index][2]].settings.totalExp -= offers[index][3];
				transfers.remove(offers[index][0], offers[index][1]);
			}
		}
	}

	// Returns the first ("false") or the last ("true") part of a full name,
	// or "" if the name has no space.
	public final String splitName(String name, boolean last) {
		// Splits at the first space: "Ann Lee Smith" gives "Ann" and "Lee Smith".
		if (name.indexOf(' ') < name.length() && name.indexOf(' ') != -1) {
			if (!last) {
				return name.substring(0, name.indexOf(' '));
			}
			return name.substring(name.indexOf(' ') + 1);
		}
		return "";
	}

	// Completes a deal between two league clubs.
	public final void completeLoan(int index) {
		int slot;
		if ((slot = clubs[offers[index][0]].findPlayerIndexById(offers[index][1])) != -1) {
			if (clubs[offers[index][2]].addPlayer(clubs[offers[index][0]].players[slot].firstName,
												   clubs[offers[index][0]].players[slot].lastName,
												   clubs[offers[index][0]].players[slot].level,
												   clubs[offers[index][0]].players[slot].type,
												   -1,
												   clubs[offers[index][0]].players[slot].phase,
												   clubs[offers[index][0]].players[slot].getCode(),
												   clubs[offers[index][0]].players[slot].category,
												   clubs[offers[index][0]].players[slot].score / 100000,
												   week,
												   offers[index][1],
												   clubs[offers[index][0]].players[slot].morale) != -1) {
				// sendOfferMessage looks the player up at the selling club, so the messages go out
				// before removePlayer.
				sendOfferMessage(index, 0);
				if (slot == clubs[offers[index][0]].findPlayerIndexById(clubs[offers[index][0]].captainId)) {
					sendOfferMessage(index, 5);
				}
				removeFromLists(offers[index][1], offers[index][0]);
				// Read before removePlayer, like the slot itself.
				byte cursor = clubs[offers[index][0]].players[slot].cursor;
				int removedSlot;
				if ((removedSlot = clubs[offers[index][0]].removePlayer(slot)) != -1) {
					generateSquad(offers[index][0], removedSlot);
				}
				clubs[offers[index][2]].budget -= offers[index][3];
				clubs[offers[index][0]].budget += offers[index][3];
				if (clubs[offers[index][0]].captainId == offers[index][1]) {
					clubs[offers[index][0]].captainId = -1;
				}
				clubs[offers[index][2]].expenses[2] += offers[index][3];
				clubs[offers[index][0]].incomes[0] += offers[index][3];
				clubs[offers[index][0]].settings.totalExp += offers[index][3];
				clubs[offers[index][2]].settings.totalExp -= offers[index][3];
				clubs[offers[index][0]].settings.maxGoalDifference++;
				clubs[offers[index][0]].setSlotOccupied(cursor, false);
				clubs[offers[index][2]].picker.remove(offers[index][0], offers[index][1]);
				transfers.remove(offers[index][0], offers[index][1]);
				int newSlot;
				if ((newSlot = clubs[offers[index][2]].findPlayerIndexById(offers[index][1])) != -1) {
					clubs[offers[index][2]]
						.players[newSlot]
						.applyScoreMultiplier(clubs[offers[index][0]].difficulty - clubs[offers[index][2]].difficulty);
				}
			} else {
				sendOfferMessage(index, 3);
			}
			return;
		}
		sendOfferMessage(index, 3);
	}

	// Posts the message for an offer outcome to both clubs (and, for deals
	// not involving the user, to the user's club).
	public final void sendOfferMessage(int index, int kind) {
		// Kinds: 0 deal done, 1 refused, 2 cannot pay, 3 failed, 4 group full, 5 captain sold.
		// Kinds 2..4 also clear the player's marks for the buying club. Nothing is sent once the
		// player has left the selling club.
		int slot;
		if ((slot = clubs[offers[index][0]].findPlayerIndexById(offers[index][1])) != -1) {
			String text = "";
			String fromName = clubs[offers[index][0]].teamName;
			String toName = clubs[offers[index][2]].teamName;
			String playerName = clubs[offers[index][0]].players[slot].getFullName();
			String feeText = formatMoney(offers[index][3]);
			int abs = Math.abs(random.nextInt() % 5);
			messageArgs[0] = playerName;
			messageArgs[1] = fromName;
			messageArgs[2] = toName;
			messageArgs[3] = feeText;
			messageArgs[5] = clubs[offers[index][0]].motto;
			messageArgs[6] = clubs[offers[index][2]].motto;
			messageArgs[7] = clubs[offers[index][0]].settings.name;
			if (kind == 0) {
				if (hasPendingBid(offers[index][1]) && offers[index][2] != userClubIndex) {
					text = new StringBuffer().append("Despite interest from ").append(clubs[userClubIndex].teamName).append(", ").toString();
				}
				// Rolls 0 and 3 both give message 86, so it comes up 2 times in 5.
				if (abs == 0) {
					text = new StringBuffer().append(text).append(getMessage(86)).toString();
				} else if (abs == 1) {
					text = new StringBuffer().append(text).append(getMessage(88)).toString();
				} else if (abs == 2) {
					text = new StringBuffer().append(text).append(getMessage(89)).toString();
				} else if (abs == 3) {
					text = new StringBuffer().append(text).append(getMessage(86)).toString();
				} else if (abs == 4) {
					text = new StringBuffer().append(text).append(getMessage(90)).toString();
				}
			} else if (kind == 1) {
				if (abs == 0) {
					text = getMessage(91);
				} else if (abs == 1) {
					text = getMessage(92);
				} else if (abs == 2) {
					text = getMessage(93);
				} else {
					text = getMessage(94);
				}
			} else if (kind == 2) {
				text = getMessage(95);
				clubs[offers[index][0]].players[slot].removePending(offers[index][2]);
				clubs[offers[index][0]].players[slot].removeGroup(offers[index][2]);
			} else if (kind == 3) {
				text = getMessage(96);
				clubs[offers[index][0]].players[slot].removePending(offers[index][2]);
				clubs[offers[index][0]].players[slot].removeGroup(offers[index][2]);
			} else if (kind == 4) {
				text = getMessage(97);
				clubs[offers[index][0]].players[slot].removePending(offers[index][2]);
				clubs[offers[index][0]].players[slot].removeGroup(offers[index][2]);
			} else if (kind == 5) {
				text = getMessage(98);
				clubs[offers[index][0]].settings.fatigueLevel -= 10;
			}
			clubs[offers[index][0]].inbox.add(0, text, "", 0, 0, 0);
			clubs[offers[index][2]].inbox.add(0, text, "", 0, 0, 0);
			// For deals between two other clubs, the user hears only of kinds 0..2.
			if (userClubIndex != offers[index][0] && offers[index][2] != userClubIndex && kind < 3) {
				if (kind != 0) {
					clubs[userClubIndex].inbox.add(0, text, "", offers[index][0], offers[index][1], 7);
					return;
				}
				clubs[userClubIndex].inbox.add(0, text, "", offers[index][2], offers[index][1], 7);
			}
		}
	}

	// True if the user's club has an offer for the player.
	public final boolean hasPendingBid(int playerId) {
		for (int i = 0; i < 50; i++) {
			if (offers[i][1] == playerId && offers[i][2] == userClubIndex) {
				return true;
			}
		}
		return false;
	}

	public final int getOfferStatus(int playerId) {
		// Returns the deadline of the first row for the player. The result is -1 both when there
		// is no row and when that row is marked to drop.
		for (int i = 0; i < 50; i++) {
			if (offers[i][1] == playerId) {
				return offers[i][4];
			}
		}
		return -1;
	}

	// Adds a player to an outside club; a rating below 1 gets a random one.
	public final boolean addPlayer(int club, String name, String nation, int playerId, int age, int rating, int position) {
		// An outside club holds at most 10 players; when it is full this returns false.
		if (squadSizes[club] < 10) {
			playerNames[club][squadSizes[club]] = name;
			playerNations[club][squadSizes[club]] = nation;
			playerStats[club][squadSizes[club]][0] = (short) playerId;
			playerStats[club][squadSizes[club]][1] = (short) age;
			// A rating below 1 is replaced by a random 50..69.
			if (rating < 1) {
				rating = 50 + Math.abs(random.nextInt() % 20);
			}
			playerStats[club][squadSizes[club]][2] = (short) rating;
			playerStats[club][squadSizes[club]][3] = (short) position;
			squadSizes[club]++;
			// Sorting moves players, so a slot index taken before this call may point at someone
			// else afterwards.
			sortSquad(club);
			return true;
		}
		return false;
	}

	public final int findPlayerSlot(int club, int playerId) {
		for (int i = 0; i < squadSizes[club]; i++) {
			if (playerStats[club][i][0] == playerId) {
				return i;
			}
		}
		return -1;
	}

	// Removes a player of an outside club; an emptied club gets a new player.
	public final boolean removePlayer(int club, int slot) {
		for (int i = slot; i < squadSizes[club] - 1; i++) {
			playerNames[club][i] = playerNames[club][i + 1];
			playerNations[club][i] = playerNations[club][i + 1];
			playerStats[club][i][0] = playerStats[club][i + 1][0];
			playerStats[club][i][1] = playerStats[club][i + 1][1];
			playerStats[club][i][2] = playerStats[club][i + 1][2];
			playerStats[club][i][3] = playerStats[club][i + 1][3];
		}
		playerNames[club][squadSizes[club] - 1] = "";
		playerNations[club][squadSizes[club] - 1] = "";
		playerStats[club][squadSizes[club] - 1][0] = -1;
		playerStats[club][squadSizes[club] - 1][1] = -1;
		playerStats[club][squadSizes[club] - 1][2] = -1;
		playerStats[club][squadSizes[club] - 1][3] = -1;
		squadSizes[club]--;
		// An emptied club gets one new player at once, so outside squads never stay empty.
		if (squadSizes[club] == 0) {
			addPlayer(club,
					  new StringBuffer().append(randomFirstName()).append(" ").append(randomSurname()).toString(),
					  "ENG",
					  nextId(),
					  18 + Math.abs(random.nextInt() % 10),
					  40 + Math.abs(random.nextInt() % 30),
					  Math.abs(random.nextInt() % 8));
		}
		return true;
	}

	// Sorts an outside club's players by position.
	public final void sortSquad(int club) {
		int swapped;
		do {
			swapped = 0;
			for (int i = 0; i < squadSizes[club] - 1; i++) {
				// Players swap only on a strictly higher position, so players of the same position
				// keep their order.
				if (playerStats[club][i][3] > playerStats[club][i + 1][3]) {
					String tmpName = playerNames[club][i];
					playerNames[club][i] = playerNames[club][i + 1];
					playerNames[club][i + 1] = tmpName;
					String tmpNation = playerNations[club][i];
					playerNations[club][i] = playerNations[club][i + 1];
					playerNations[club][i + 1] = tmpNation;
					for (int k = 0; k < 4; k++) {
						short tmpStat = playerStats[club][i][k];
						playerStats[club][i][k] = playerStats[club][i + 1][k];
						playerStats[club][i + 1][k] = tmpStat;
					}
					swapped = 1;
				}
			}
		} while (swapped != 0);
	}

	// Parses a ','-separated player entry of an outside club.
	public final void loadLeagueEntry(String text) {
		// The format is club,name,nation,age,rating,position, with a trailing ',' that the last
		// field needs. The id is taken from nextId, not from the text.
		int separator = text.indexOf(',', 0);
		int club = Integer.parseInt(text.substring(0, separator));
		int pos = separator + 1;
		separator = text.indexOf(',', pos);
		String name = text.substring(pos, separator);
		pos = separator + 1;
		separator = text.indexOf(',', pos);
		String nation = text.substring(pos, separator);
		pos = separator + 1;
		separator = text.indexOf(',', pos);
		int age = Integer.parseInt(text.substring(pos, separator));
		pos = separator + 1;
		separator = text.indexOf(',', pos);
		int rating = Integer.parseInt(text.substring(pos, separator));
		pos = separator + 1;
		int position = Integer.parseInt(text.substring(pos, text.indexOf(',', pos)));
		addPlayer(club, name, nation, nextId(), age, rating, position);
	}

	// Parses a ','-separated manager record into the manager pool.
	public final void loadTeamRecord(String text, int club) {
		// The format is 12 award flags (0 or non-zero), wins, draws, losses, club name, rounds and
		// extra, each followed by ','.
		int pos = 0;
		boolean[] awards = new boolean[12];
		for (int i = 0; i < 12; i++) {
			int separator = text.indexOf(',', pos);
			if (Integer.parseInt(text.substring(pos, separator)) == 0) {
				awards[i] = false;
			} else {
				awards[i] = true;
			}
			pos = separator + 1;
		}
		int separator = text.indexOf(',', pos);
		int wins = Integer.parseInt(text.substring(pos, separator));
		pos = separator + 1;
		separator = text.indexOf(',', pos);
		int draws = Integer.parseInt(text.substring(pos, separator));
		pos = separator + 1;
		separator = text.indexOf(',', pos);
		int losses = Integer.parseInt(text.substring(pos, separator));
		pos = separator + 1;
		separator = text.indexOf(',', pos);
		String clubName = text.substring(pos, separator);
		pos = separator + 1;
		separator = text.indexOf(',', pos);
		int rounds = Integer.parseInt(text.substring(pos, separator));
		pos = separator + 1;
		int extra = Integer.parseInt(text.substring(pos, text.indexOf(',', pos)));
		managers[club] = new Scoreboard(awards, wins, draws, losses, clubName, -1, extra, rounds);
	}

	// Loads name list number 'list' into nameTable; always returns 0.
	public final int buildNameTable(int list) {
		// Entries past a list's "#" stay empty. A list longer than 30 names is cut at 30, the size
		// of nameTable.
		for (int i = 0; i < 30; i++) {
			nameTable[i] = "";
		}
		// The list number picks one ';'-separated field of leagueData, and its ',' entries fill
		// nameTable from index 0. Each call overwrites nameTable, so callers read a value straight
		// after the call and before the next one.
		splitField(splitField(leagueData, list, false), 30, true);
		return 0;
	}

	// ---------------------------------------------------------------------
	//  splitField
	//
	//  In comma mode, splits text on ',' into nameTable (up to count entries
	//  or a "#" entry) and returns "". Otherwise returns the ';'-separated
	//  field number 'count'.
	// ---------------------------------------------------------------------
	public final String splitField(String text, int count, boolean commaMode) {
		// In ';' mode the count is 0-based. With "a;b;c;" and count 1, the loop steps past "a" and
		// returns "b". Every field, including the last, must end with its separator, or indexOf
		// gives -1 and substring throws.
		int index = 0;
		int keepGoing = 1;
		int start = 0;
		int end;
		do {
			if (commaMode) {
				end = text.indexOf(',', start);
			} else {
				end = text.indexOf(';', start);
			}

			if (index >= count) {
				keepGoing = 0;
			} else {
				if (commaMode) {
					// In comma mode the "#" entry is stored as well, and reading stops there or at
					// count entries, whichever comes first.
					nameTable[index] = text.substring(start, end);
					if (nameTable[index].compareTo("#") == 0) {
						keepGoing = 0;
					}
				}
				start = end + 1;
				index++;
			}
		} while (keepGoing != 0);

		if (commaMode) {
			return "";
		}
		return text.substring(start, end);
	}

	// ---------------------------------------------------------------------
	//  getMessage
	//
	//  Returns news text number id with every ~N marker replaced by
	//  messageArgs[N]; ~8 is formatted as money outside bank 1.
	// ---------------------------------------------------------------------
	public final String getMessage(int id) {
		// Ids 0..74 come from bank 0, ids 76..180 from bank 1 as entries 0..104, and ids from 181
		// up from bank 2 as entries 0 up. Id 75 is read as 74, so bank 0 holds 75 texts.
		if (id == 75) {
			id = 74;
		}
		int bank;
		if (id <= 74) {
			bank = 0;
		} else if (id > 75 && id < 181) {
			bank = 1;
			id -= 76;
		} else {
			bank = 2;
			id -= 181;
		}
		String text = splitField(newsTexts[bank], id, false);
		int passes = 0;
		int looping = 1;
		do {
			suffixText = "";
			prefixText = "";
			passes++;
			// Markers are replaced starting from the last '~'. The whole text is searched again
			// after each replacement, so a '~' inside a substituted value is treated as a marker
			// too.
			int tilde = text.lastIndexOf('~');
			text.length();
			if (tilde == -1) {
				return text;
			}
			prefixText = text.substring(0, tilde);
			suffixText = text.substring(tilde + 2);
			int token;
			// Only one digit follows '~', so ~0..~9 are reachable and messageArgs[10] never is.
			// Outside bank 1, ~8 is parsed as an int and shown as money: messageArgs[8] =
			// "2500000" prints "2,500,000" in banks 0 and 2, and "2500000" in bank 1.
			if ((token = Integer.parseInt(new StringBuffer().append("").append(text.charAt(tilde + 1)).toString())) == 8 && bank != 1) {
				text = new StringBuffer()
						   .append(prefixText)
						   .append(formatMoney(Integer.parseInt(messageArgs[token])))
						   .append(suffixText)
						   .toString();
			} else {
				text = new StringBuffer().append(prefixText).append(messageArgs[token]).append(suffixText).toString();
			}

			// The loop ends after the 11th replacement and "Mmmmm" is returned, so a text can
			// carry at most 10 markers. With exactly 10, the 11th pass finds no '~' and returns
			// the text.
			if (passes > 10) {
				looping = 0;
			}
		} while (looping != 0);
		return "Mmmmm";
	}

	// Fills listClubs / listIndices with page 'page' (10 per page) of the
	// players of the league clubs' range 0..19, or of 20..29, by position.
	public final void collectPlayersByTier(int page, boolean includeOutside) {
		int from = 0;
		int to = 20;
		int currentPage = 0;
		int count = 0;

		if (includeOutside) {
			from = 20;
			to = 30;
		}

		// Entries run by position, then club, then squad order; page p covers matches 10p..10p+9.
		for (int tier = 0; tier < 8; tier++) {
			for (int c = from; c < to; c++) {
				for (int p = 0; p < squadSizes[c]; p++) {
					if (playerStats[c][p][3] == tier) {
						listClubs[count] = c;
						listIndices[count] = p;
						if (++count == 10) {
							if (currentPage == page) {
								return;
							}
							count = 0;
							currentPage++;
						}
					}
				}
			}
		}

		// Unused entries are -1.
		for (int slot = count; slot < 10; slot++) {
			listClubs[slot] = -1;
			listIndices[slot] = -1;
		}
	}

	// Manager score used for the manager's rank name.
	public final int calcClubScore(int club) {
		// Example: wins 100, group 50,000,000, bonus 5 and 6 flags give 300 + 100 + 50 + 60 = 510,
		// which is rank tier 5.
		return 3 * clubs[club].settings.victories + clubs[club].settings.winCount / 1000000 * 2 + clubs[club].settings.scoreGoal * 10
			   + clubs[club].settings.countFlags() * 10;
	}

	public final String getClubTierName(int club) {
		int score = calcClubScore(club);
		int tier;
		if (score > 1700) {
			tier = 0;
		} else if (score > 1100) {
			tier = 1;
		} else if (score > 900) {
			tier = 2;
		} else if (score > 750) {
			tier = 3;
		} else if (score > 600) {
			tier = 4;
		} else if (score > 450) {
			tier = 5;
		} else if (score > 350) {
			tier = 6;
		} else if (score > 200) {
			tier = 7;
		} else if (score > 100) {
			tier = 8;
		} else {
			tier = 9;
		}

		int base = this.buildNameTable(39);
		return nameTable[tier + base];
	}

	// Serialises a league club's record.
	public final byte[] savePlayer(int[] result, int club) throws IOException {
		byteBuffer = new ByteArrayOutputStream();
		writer = new DataOutputStream(byteBuffer);

		// Fields are separated by ';', so teamName, manager, statusText, country and motto must
		// not contain ';'. The order must match loadPlayer.
		String info = new StringBuffer()
						  .append("")
						  .append(clubs[club].seed)
						  .append(";")
						  .append(clubs[club].teamName)
						  .append(";")
						  .append(clubs[club].gamesPlayed)
						  .append(";")
						  .append(clubs[club].captainId)
						  .append(";")
						  .append(clubs[club].playerCount)
						  .append(";")
						  .append(clubs[club].budget)
						  .append(";")
						  .append(clubs[club].difficulty)
						  .append(";")
						  .append(clubs[club].wageBudget)
						  .append(";")
						  .append(clubs[club].lastReport)
						  .append(";")
						  .toString();

		String mainInfo = new StringBuffer()
							  .append(info)
							  .append(clubs[club].manager)
							  .append(";")
							  .append(clubs[club].selectedIndex)
							  .append(";")
							  .append(clubs[club].totalScore)
							  .append(";")
							  .append(clubs[club].statusText)
							  .append(";")
							  .append(clubs[club].rating)
							  .append(";")
							  .append(clubs[club].season)
							  .append(";")
							  .append(clubs[club].country)
							  .append(";")
							  .append(clubs[club].motto)
							  .append(";")
							  .append(clubs[club].leagueRank)
							  .append(";")
							  .toString();

		String secondaryInfo = new StringBuffer()
								   .append(mainInfo)
								   .append(clubs[club].trophies)
								   .append(";")
								   .append(clubs[club].suspension)
								   .append(";")
								   .append(clubs[club].injury)
								   .append(";")
								   .append(clubs[club].transferFee)
								   .append(";")
								   .toString();

		for (int i = 0; i < 4; i++) {
			secondaryInfo = new StringBuffer().append(secondaryInfo).append(clubs[club].incomes[i]).append(";").toString();
		}
		for (int i = 0; i < 4; i++) {
			secondaryInfo = new StringBuffer().append(secondaryInfo).append(clubs[club].expenses[i]).append(";").toString();
		}

		String thirdInfo = new StringBuffer()
							   .append(secondaryInfo)
							   .append(clubs[club].morale)
							   .append(";")
							   .append(clubs[club].flair)
							   .append(";")
							   .append(clubs[club].chemistry)
							   .append(";")
							   .append(clubs[club].bonusEvents)
							   .append(";")
							   .toString();

		for (int i = 0; i < 5; i++) {
			thirdInfo = new StringBuffer().append(thirdInfo).append(clubs[club].recentResults[i]).append(";").toString();
		}
		for (int i = 0; i < 16; i++) {
			thirdInfo = new StringBuffer().append(thirdInfo).append(clubs[club].benchIds[i]).append(";").toString();
		}
		for (int i = 0; i < 3; i++) {
			thirdInfo = new StringBuffer().append(thirdInfo).append(clubs[club].subIds[i]).append(";").toString();
		}

		String fourthInfo = new StringBuffer()
								.append(thirdInfo)
								.append(clubs[club].goalsFor)
								.append(";")
								.append(clubs[club].goalsAgainst)
								.append(";")
								.append(clubs[club].matchesPlayed)
								.append(";")
								.append(clubs[club].wins)
								.append(";")
								.append(clubs[club].draws)
								.append(";")
								.append(clubs[club].losses)
								.append(";")
								.append(clubs[club].scoutIndex)
								.append(";")
								.append(clubs[club].captainSlot)
								.append(";")
								.append(clubs[club].goalkeeperIndex)
								.append(";")
								.append(clubs[club].keeperSlot)
								.append(";")
								.toString();

		for (int i = 0; i < 11; i++) {
			fourthInfo = new StringBuffer().append(fourthInfo).append(clubs[club].formation[i]).append(";").toString();
		}
		for (int i = 0; i < 17; i++) {
			fourthInfo = new StringBuffer().append(fourthInfo).append(clubs[club].occupiedSlots[i]).append(";").toString();
		}

		String fifthInfo = new StringBuffer()
							   .append(fourthInfo)
							   .append(clubs[club].formationIndex)
							   .append(";")
							   .append(clubs[club].formationType)
							   .append(";")
							   .append(clubs[club].defenceLevel)
							   .append(";")
							   .append(clubs[club].attackLevel)
							   .append(";")
							   .toString();

		for (int i = 0; i < 11; i++) {
			fifthInfo = new StringBuffer().append(fifthInfo).append(clubs[club].startingXI[i]).append(";").toString();
		}
		for (int i = 0; i < 5; i++) {
			fifthInfo = new StringBuffer().append(fifthInfo).append(clubs[club].bench[i]).append(";").toString();
		}
		for (int i = 0; i < 30; i++) {
			fifthInfo = new StringBuffer().append(fifthInfo).append(clubs[club].playerStatus[i]).append(";").toString();
		}

		writer.writeUTF(fifthInfo);
		writer.flush();
		result[0] = byteBuffer.size();
		return byteBuffer.toByteArray();
	}

	public final String nextField(String text) {
		fieldEnd = text.indexOf(';', fieldCursor);
		String token = text.substring(fieldCursor, fieldEnd);
		fieldCursor = fieldEnd + 1;
		return token;
	}

	// Parses a league club's record written by savePlayer.
	public final void loadPlayer(String text, int club) {
		// Fields are read in savePlayer's order. nextField starts from fieldCursor, which must be
		// 0 here.
		clubs[club].seed = Integer.parseInt(nextField(text));
		clubs[club].teamName = nextField(text);
		clubs[club].gamesPlayed = (short) Integer.parseInt(nextField(text));
		clubs[club].captainId = (short) Integer.parseInt(nextField(text));
		clubs[club].playerCount = (short) Integer.parseInt(nextField(text));
		clubs[club].budget = Integer.parseInt(nextField(text));
		clubs[club].difficulty = (short) Integer.parseInt(nextField(text));
		clubs[club].wageBudget = Integer.parseInt(nextField(text));
		clubs[club].lastReport = Integer.parseInt(nextField(text));
		clubs[club].manager = nextField(text);
		clubs[club].selectedIndex = (short) Integer.parseInt(nextField(text));
		clubs[club].totalScore = Integer.parseInt(nextField(text));
		clubs[club].statusText = nextField(text);
		clubs[club].rating = Integer.parseInt(nextField(text));
		clubs[club].season = Integer.parseInt(nextField(text));
		clubs[club].country = nextField(text);
		clubs[club].motto = nextField(text);
		clubs[club].leagueRank = (short) Integer.parseInt(nextField(text));
		clubs[club].trophies = (short) Integer.parseInt(nextField(text));
		clubs[club].suspension = (short) Integer.parseInt(nextField(text));
		clubs[club].injury = (short) Integer.parseInt(nextField(text));
		clubs[club].transferFee = (short) Integer.parseInt(nextField(text));
		for (int i = 0; i < 4; i++) {
			clubs[club].incomes[i] = Integer.parseInt(nextField(text));
		}
		for (int i = 0; i < 4; i++) {
			clubs[club].expenses[i] = Integer.parseInt(nextField(text));
		}
		clubs[club].morale = (short) Integer.parseInt(nextField(text));
		clubs[club].flair = (short) Integer.parseInt(nextField(text));
		clubs[club].chemistry = (short) Integer.parseInt(nextField(text));
		clubs[club].bonusEvents = (short) Integer.parseInt(nextField(text));
		for (int i = 0; i < 5; i++) {
			clubs[club].recentResults[i] = (short) Integer.parseInt(nextField(text));
		}
		for (int i = 0; i < 16; i++) {
			clubs[club].benchIds[i] = (short) Integer.parseInt(nextField(text));
		}
		for (int i = 0; i < 3; i++) {
			clubs[club].subIds[i] = (short) Integer.parseInt(nextField(text));
		}
		clubs[club].goalsFor = (short) Integer.parseInt(nextField(text));
		clubs[club].goalsAgainst = (short) Integer.parseInt(nextField(text));
		clubs[club].matchesPlayed = (short) Integer.parseInt(nextField(text));
		clubs[club].wins = (short) Integer.parseInt(nextField(text));
		clubs[club].draws = (short) Integer.parseInt(nextField(text));
		clubs[club].losses = (short) Integer.parseInt(nextField(text));
		clubs[club].scoutIndex = Integer.parseInt(nextField(text));
		clubs[club].captainSlot = Integer.parseInt(nextField(text));
		clubs[club].goalkeeperIndex = Integer.parseInt(nextField(text));
		clubs[club].keeperSlot = Integer.parseInt(nextField(text));
		for (int i = 0; i < 11; i++) {
			clubs[club].formation[i] = (byte) Integer.parseInt(nextField(text));
		}
		for (int i = 0; i < 17; i++) {
			clubs[club].occupiedSlots[i] = (short) Integer.parseInt(nextField(text));
		}
		clubs[club].formationIndex = Integer.parseInt(nextField(text));
		clubs[club].formationType = Integer.parseInt(nextField(text));
		clubs[club].defenceLevel = Integer.parseInt(nextField(text));
		clubs[club].attackLevel = Integer.parseInt(nextField(text));
		for (int i = 0; i < 11; i++) {
			clubs[club].startingXI[i] = (short) Integer.parseInt(nextField(text));
		}
		for (int i = 0; i < 5; i++) {
			clubs[club].bench[i] = (short) Integer.parseInt(nextField(text));
		}
		for (int i = 0; i < 30; i++) {
			clubs[club].playerStatus[i] = (short) Integer.parseInt(nextField(text));
		}
		// The cursor is reset only after a full record. A record that throws part way leaves it
		// mid-string for the next call.
		fieldCursor = 0;
		fieldEnd = 0;
	}

	public final void restorePlayer(byte[] srcBytes, int club) throws IOException {
		byteSource = new ByteArrayInputStream(srcBytes);
		reader = new DataInputStream(byteSource);
		loadPlayer(reader.readUTF(), club);
	}

	// Packs nine digits behind a leading 1 into one int.
	public final int encodeRecord(int part1, int part2, int part3, int part4, int part5, int part6, int part7, int part8, int part9) {
		// The added 1,000,000,000 keeps leading zero digits: encodeRecord(0,1,2,3,4,5,6,7,8) =
		// 1,012,345,678. Digits 0..9 give at most 1,999,999,999, which fits in an int.
		return part9
			   + part8 * 10
			   + part7 * 100
			   + part6 * 1000
			   + part5 * 10000
			   + part4 * 100000
			   + part3 * 1000000
			   + part2 * 10000000
			   + part1 * 100000000
			   + 1000000000;
	}

	// Unpacks the nine digits packed by encodeRecord.
	public final int[] splitDigits(int value) {
		String text = new StringBuffer().append("").append(value).toString();
		int[] digits = new int[10];
		// Values under 10 digits give all zeros. digits[9] is never set and stays 0. 1,012,345,678
		// gives back 0,1,2,…,8.
		if (text.length() >= 10) {
			digits[0] = Integer.parseInt(text.substring(1, 2));
			digits[1] = Integer.parseInt(text.substring(2, 3));
			digits[2] = Integer.parseInt(text.substring(3, 4));
			digits[3] = Integer.parseInt(text.substring(4, 5));
			digits[4] = Integer.parseInt(text.substring(5, 6));
			digits[5] = Integer.parseInt(text.substring(6, 7));
			digits[6] = Integer.parseInt(text.substring(7, 8));
			digits[7] = Integer.parseInt(text.substring(8, 9));
			digits[8] = Integer.parseInt(text.substring(9, 10));
		}
		return digits;
	}

	// Parses a player record written by saveSquadEntry into a new player.
	public final void loadSquadEntry(byte[] bits, int club, int slot) throws IOException {
		byteSource = new ByteArrayInputStream(bits);
		reader = new DataInputStream(byteSource);
		lastRecord = reader.readUTF();
		int pos = 0;
		int field = 0;
		lastField = "";
		do {
			int sep = lastRecord.indexOf(';', pos);
			lastField = lastRecord.substring(pos, sep);
			pos = sep + 1;
			if (field == 0) {
				// A fresh object is made per record, so fields the record does not set keep their
				// defaults.
				clubs[club].players[slot] = new CharacterState();
			}
			if (field == 0) {
				clubs[club].players[slot].id = Integer.parseInt(lastField);
			}
			if (field == 1) {
				clubs[club].players[slot].firstName = lastField;
			}
			if (field == 2) {
				clubs[club].players[slot].lastName = lastField;
			}
			// A code shorter than 3 characters leaves code as it was.
			if (field == 3 && lastField.length() >= 3) {
				lastField.getChars(0, 3, clubs[club].players[slot].code, 0);
			}
			if (field == 4) {
				clubs[club].players[slot].phase = (byte) Integer.parseInt(lastField);
			}
			if (field == 5) {
				clubs[club].players[slot].category = (byte) Integer.parseInt(lastField);
			}
			if (field == 6) {
				// Score is stored in units of 10,000: 1,234,567 is saved as 123 and loads back as
				// 1,230,000.
				clubs[club].players[slot].score = Integer.parseInt(lastField) * 10000;
			}
			if (field == 7) {
				clubs[club].players[slot].morale = (byte) Integer.parseInt(lastField);
			}
			if (field >= 8 && field <= 11) {
				clubs[club].players[slot].history[field - 8] = (short) Integer.parseInt(lastField);
			}
			if (field == 12) {
				clubs[club].players[slot].level = (byte) Integer.parseInt(lastField);
			}
			if (field == 13) {
				clubs[club].players[slot].hits = (byte) Integer.parseInt(lastField);
			}
			if (field == 14) {
				clubs[club].players[slot].streak = (byte) Integer.parseInt(lastField);
			}
			if (field == 15) {
				clubs[club].players[slot].totalDamage = (byte) Integer.parseInt(lastField);
			}
			if (field == 16) {
				clubs[club].players[slot].bonus = (byte) Integer.parseInt(lastField);
			}
			if (field == 17) {
				clubs[club].players[slot].penalty = (byte) Integer.parseInt(lastField);
			}
			if (field == 18) {
				clubs[club].players[slot].totalPower = (byte) Integer.parseInt(lastField);
			}
			if (field == 19) {
				clubs[club].players[slot].average = (short) Integer.parseInt(lastField);
			}
			if (field == 20) {
				clubs[club].players[slot].sampleCount = (byte) Integer.parseInt(lastField);
			}
			if (field == 21) {
				clubs[club].players[slot].sum = (short) Integer.parseInt(lastField);
			}
			if (field == 22) {
				clubs[club].players[slot].threshold = (byte) Integer.parseInt(lastField);
			}
			if (field == 23) {
				clubs[club].players[slot].limit = (byte) Integer.parseInt(lastField);
			}
			if (field == 24) {
				clubs[club].players[slot].chain = (byte) Integer.parseInt(lastField);
			}
			if (field == 25) {
				clubs[club].players[slot].manOfMatchTotal = (byte) Integer.parseInt(lastField);
			}
			if (field == 26) {
				clubs[club].players[slot].comboPoints = (short) Integer.parseInt(lastField);
			}
			if (field == 27) {
				clubs[club].players[slot].cooldown = (short) Integer.parseInt(lastField);
			}
			if (field == 28) {
				clubs[club].players[slot].marker = (byte) Integer.parseInt(lastField);
			}
			if (field == 29) {
				clubs[club].players[slot].status = lastField;
			}
			// The slotCount set from field 30 stands only until field 44 sets slotCount from its
			// saved value.
			if (field == 30) {
				if (Integer.parseInt(lastField) == 1) {
					clubs[club].players[slot].slotCount = -99;
				} else {
					clubs[club].players[slot].slotCount = -1;
				}
			}
			if (field == 31) {
				if (Integer.parseInt(lastField) == 1) {
					clubs[club].players[slot].active = true;
				} else {
					clubs[club].players[slot].active = false;
				}
			}
			// Fields 32..40 are statusFlags 0..8.
			if (field >= 32 && field <= 40) {
				if (Integer.parseInt(lastField) == 1) {
					clubs[club].players[slot].statusFlags[field - 32] = true;
				} else {
					clubs[club].players[slot].statusFlags[field - 32] = false;
				}
			}
			if (field == 41) {
				clubs[club].players[slot].cursor = (byte) Integer.parseInt(lastField);
			}
			if (field == 42) {
				clubs[club].players[slot].type = (byte) Integer.parseInt(lastField);
			}
			if (field == 43) {
				clubs[club].players[slot].partner = (byte) Integer.parseInt(lastField);
			}
			if (field == 44) {
				clubs[club].players[slot].slotCount = (byte) Integer.parseInt(lastField);
			}
			if (field >= 45 && field <= 47) {
				clubs[club].players[slot].pendingSlots[field - 45] = (short) Integer.parseInt(lastField);
			}
			if (field >= 48 && field <= 50) {
				clubs[club].players[slot].groupSlots[field - 48] = (short) Integer.parseInt(lastField);
			}
			if (field == 51) {
				clubs[club].players[slot].deadline = (short) Integer.parseInt(lastField);
			}
			if (field == 52) {
				clubs[club].players[slot].nextValue = (short) Integer.parseInt(lastField);
			}
		} while (++field < 53);
	}

	// Serialises a player of a league club as 53 ';'-separated fields.
	public final byte[] saveSquadEntry(int[] result, int club, int slot) throws IOException {
		byteBuffer = new ByteArrayOutputStream();
		writer = new DataOutputStream(byteBuffer);
		// Writes 53 fields in the order loadSquadEntry reads them. Names and status must not
		// contain ';'.
		String info = new StringBuffer()
						  .append("")
						  .append(clubs[club].players[slot].id)
						  .append(";")
						  .append(clubs[club].players[slot].firstName)
						  .append(";")
						  .append(clubs[club].players[slot].lastName)
						  .append(";")
						  .append(clubs[club].players[slot].getCode())
						  .append(";")
						  .append(clubs[club].players[slot].phase)
						  .append(";")
						  .append(clubs[club].players[slot].category)
						  .append(";")
						  .append(clubs[club].players[slot].score / 10000)
						  .append(";")
						  .append(clubs[club].players[slot].morale)
						  .append(";")
						  .toString();
		for (int i = 0; i < 4; i++) {
			info = new StringBuffer().append(info).append(clubs[club].players[slot].history[i]).append(";").toString();
		}

		String infoSec = new StringBuffer()
							 .append(info)
							 .append(clubs[club].players[slot].level)
							 .append(";")
							 .append(clubs[club].players[slot].hits)
							 .append(";")
							 .append(clubs[club].players[slot].streak)
							 .append(";")
							 .append(clubs[club].players[slot].totalDamage)
							 .append(";")
							 .append(clubs[club].players[slot].bonus)
							 .append(";")
							 .append(clubs[club].players[slot].penalty)
							 .append(";")
							 .append(clubs[club].players[slot].totalPower)
							 .append(";")
							 .append(clubs[club].players[slot].average)
							 .append(";")
							 .toString();

		String infoThird = new StringBuffer()
							   .append(infoSec)
							   .append(clubs[club].players[slot].sampleCount)
							   .append(";")
							   .append(clubs[club].players[slot].sum)
							   .append(";")
							   .append(clubs[club].players[slot].threshold)
							   .append(";")
							   .append(clubs[club].players[slot].limit)
							   .append(";")
							   .append(clubs[club].players[slot].chain)
							   .append(";")
							   .append(clubs[club].players[slot].manOfMatchTotal)
							   .append(";")
							   .toString();

		String infoFourth = new StringBuffer()
								.append(infoThird)
								.append(clubs[club].players[slot].comboPoints)
								.append(";")
								.append(clubs[club].players[slot].cooldown)
								.append(";")
								.append(clubs[club].players[slot].marker)
								.append(";")
								.toString();

		String infoFifth = new StringBuffer()
							   .append(infoFourth)
							   .append(clubs[club].players[slot].status)
							   .append(";")
							   .toString();
		// Field 30 is 1 when slotCount is -99. Field 44 below writes slotCount itself.
		if (clubs[club].players[slot].slotCount == -99) {
			infoFifth = new StringBuffer().append(infoFifth).append("1;").toString();
		} else {
			infoFifth = new StringBuffer().append(infoFifth).append("0;").toString();
		}
		if (clubs[club].players[slot].active) {
			infoFifth = new StringBuffer().append(infoFifth).append("1;").toString();
		} else {
			infoFifth = new StringBuffer().append(infoFifth).append("0;").toString();
		}
		for (int i = 0; i < 9; i++) {
			if (clubs[club].players[slot].statusFlags[i]) {
				infoFifth = new StringBuffer().append(infoFifth).append("1;").toString();
			} else {
				infoFifth = new StringBuffer().append(infoFifth).append("0;").toString();
			}
		}

		String infoSix = new StringBuffer()
							 .append(infoFifth)
							 .append(clubs[club].players[slot].cursor)
							 .append(";")
							 .append(clubs[club].players[slot].type)
							 .append(";")
							 .append(clubs[club].players[slot].partner)
							 .append(";")
							 .toString();
		infoSix = new StringBuffer().append(infoSix).append(clubs[club].players[slot].slotCount).append(";").toString();
		for (int i = 0; i < 3; i++) {
			infoSix = new StringBuffer().append(infoSix).append(clubs[club].players[slot].pendingSlots[i]).append(";").toString();
		}
		for (int i = 0; i < 3; i++) {
			infoSix = new StringBuffer().append(infoSix).append(clubs[club].players[slot].groupSlots[i]).append(";").toString();
		}
		String infoEnd = new StringBuffer()
							 .append(infoSix)
							 .append(clubs[club].players[slot].deadline)
							 .append(";")
							 .append(clubs[club].players[slot].nextValue)
							 .append(";")
							 .toString();

		writer.writeUTF(infoEnd);
		writer.flush();
		result[0] = byteBuffer.size();
		return byteBuffer.toByteArray();
	}

	// Serialises a club's inbox.
	public final byte[] saveSquadStats(int[] output, int club) throws IOException {
		byteBuffer = new ByteArrayOutputStream();
		writer = new DataOutputStream(byteBuffer);
		// Columns are written one after another: size, then all ids, names, descriptions, amounts,
		// levels and scores. loadSquadStats reads them in the same order.
		writer.writeInt(clubs[club].inbox.count);
		for (int i = 0; i < clubs[club].inbox.count; i++) {
			writer.writeInt(clubs[club].inbox.getId(i));
		}
		for (int i = 0; i < clubs[club].inbox.count; i++) {
			writer.writeUTF(clubs[club].inbox.getName(i));
		}
		for (int i = 0; i < clubs[club].inbox.count; i++) {
			writer.writeUTF(clubs[club].inbox.getDescription(i));
		}
		for (int i = 0; i < clubs[club].inbox.count; i++) {
			writer.writeInt(clubs[club].inbox.getAmount(i));
		}
		for (int i = 0; i < clubs[club].inbox.count; i++) {
			writer.writeInt(clubs[club].inbox.getLevel(i));
		}
		for (int i = 0; i < clubs[club].inbox.count; i++) {
			writer.writeInt(clubs[club].inbox.getScore(i));
		}
		writer.flush();
		output[0] = byteBuffer.size();
		return byteBuffer.toByteArray();
	}

	public final void loadSquadStats(byte[] bits, int club) throws IOException {
		byteSource = new ByteArrayInputStream(bits);
		reader = new DataInputStream(byteSource);
		// Entries are appended to the inbox Vectors while size is set directly. For size to match,
		// those Vectors must be empty before loading.
		clubs[club].inbox.count = reader.readInt();
		for (int i = 0; i < clubs[club].inbox.count; i++) {
			clubs[club].inbox.ids.addElement(new StringBuffer().append("").append(reader.readInt()).toString());
		}
		for (int i = 0; i < clubs[club].inbox.count; i++) {
			clubs[club].inbox.names.addElement(reader.readUTF());
		}
		for (int i = 0; i < clubs[club].inbox.count; i++) {
			clubs[club].inbox.descriptions.addElement(reader.readUTF());
		}
		for (int i = 0; i < clubs[club].inbox.count; i++) {
			clubs[club].inbox.amounts.addElement(new StringBuffer().append("").append(reader.readInt()).toString());
		}
		for (int i = 0; i < clubs[club].inbox.count; i++) {
			clubs[club].inbox.levels.addElement(new StringBuffer().append("").append(reader.readInt()).toString());
		}
		for (int i = 0; i < clubs[club].inbox.count; i++) {
			clubs[club].inbox.scores.addElement(new StringBuffer().append("").append(reader.readInt()).toString());
		}
	}

	public final byte[] saveTransferList(int[] output, TripleList list) throws IOException {
		byteBuffer = new ByteArrayOutputStream();
		writer = new DataOutputStream(byteBuffer);
		// The format is size; then size first values, size second values, size groups, and finally
		// capacity;.
		String text = new StringBuffer().append(list.size).append(";").toString();
		for (int i = 0; i < list.size; i++) {
			text = new StringBuffer().append(text).append(list.firstValues[i]).append(";").toString();
		}
		for (int i = 0; i < list.size; i++) {
			text = new StringBuffer().append(text).append(list.secondValues[i]).append(";").toString();
		}
		for (int i = 0; i < list.size; i++) {
			text = new StringBuffer().append(text).append(list.groups[i]).append(";").toString();
		}
		text = new StringBuffer().append(text).append(list.capacity).append(";").toString();
		writer.writeUTF(text);
		writer.flush();
		output[0] = byteBuffer.size();
		return byteBuffer.toByteArray();
	}

	public final void loadTransferList(byte[] bits, TripleList list) throws IOException {
		byteSource = new ByteArrayInputStream(bits);
		reader = new DataInputStream(byteSource);
		String text = reader.readUTF();
		int sep = text.indexOf(';', 0);
		list.size = Integer.parseInt(text.substring(0, sep));
		int pos = sep + 1;
		// The list's arrays must hold at least size entries.
		for (int i = 0; i < list.size; i++) {
			sep = text.indexOf(';', pos);
			list.firstValues[i] = (short) Integer.parseInt(text.substring(pos, sep));
			pos = sep + 1;
		}
		for (int i = 0; i < list.size; i++) {
			sep = text.indexOf(';', pos);
			list.secondValues[i] = (short) Integer.parseInt(text.substring(pos, sep));
			pos = sep + 1;
		}
		for (int i = 0; i < list.size; i++) {
			sep = text.indexOf(';', pos);
			list.groups[i] = (short) Integer.parseInt(text.substring(pos, sep));
			pos = sep + 1;
		}
		list.capacity = (short) Integer.parseInt(text.substring(pos, text.indexOf(';', pos)));
	}

	public final byte[] saveManager(int[] reporter, Scoreboard board) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		// The field order must match loadManager, and the name must not contain ';'.
		String output = new StringBuffer().append(board.name).append(";").toString();
		for (int i = 0; i < 12; i++) {
			if (board.CAPTURED_CELLS[i]) {
				output = new StringBuffer().append(output).append("1;").toString();
			} else {
				output = new StringBuffer().append(output).append("0;").toString();
			}
		}
		output = new StringBuffer()
					 .append(output)
					 .append(board.level)
					 .append(";")
					 .append(board.difficulty)
					 .append(";")
					 .append(board.lives)
					 .append(";")
					 .append(board.experience)
					 .append(";")
					 .append(board.winCount)
					 .append(";")
					 .append(board.scoreGoal)
					 .append(";")
					 .append(board.fatigueLevel)
					 .append(";")
					 .append(board.maxHealth)
					 .append(";")
					 .toString();
		output = new StringBuffer()
					 .append(output)
					 .append(board.healthLevel)
					 .append(";")
					 .append(board.readiness)
					 .append(";")
					 .append(board.victories)
					 .append(";")
					 .append(board.defeats)
					 .append(";")
					 .append(board.losses)
					 .append(";")
					 .toString();
		output = new StringBuffer()
					 .append(output)
					 .append(board.totalGoal)
					 .append(";")
					 .append(board.totalExp)
					 .append(";")
					 .append(board.moraleLevel)
					 .append(";")
					 .append(board.upperGoal)
					 .append(";")
					 .append(board.maxGoalDifference)
					 .append(";")
					 .toString();
		for (int i = 0; i < 12; i++) {
			output = new StringBuffer().append(output).append(board.CAPTURED_FRAMES[i]).append(";").toString();
		}
		for (int i = 0; i < 3; i++) {
			output = new StringBuffer().append(output).append(board.SELECTED_CREW[i]).append(";").toString();
		}
		for (int i = 0; i < 6; i++) {
			output = new StringBuffer().append(output).append(board.SELECTED_STATIONS[i]).append(";").toString();
		}
		dos.writeUTF(output);
		dos.flush();
		reporter[0] = baos.size();
		return baos.toByteArray();
	}

	public final String nextManagerToken(String recipString) {
		parseEnd2 = recipString.indexOf(';', parseCursor2);
		String value = recipString.substring(parseCursor2, parseEnd2);
		parseCursor2 = parseEnd2 + 1;
		return value;
	}

	public final void loadManager(String recipString, Scoreboard board) {
		// The cursor is reset before parsing, so each call starts at the first token.
		parseEnd2 = 0;
		parseCursor2 = 0;
		board.name = nextManagerToken(recipString);
		for (int i = 0; i < 12; i++) {
			if (Integer.parseInt(nextManagerToken(recipString)) == 0) {
				board.CAPTURED_CELLS[i] = false;
			} else {
				board.CAPTURED_CELLS[i] = true;
			}
		}
		board.level = (short) Integer.parseInt(nextManagerToken(recipString));
		board.difficulty = (short) Integer.parseInt(nextManagerToken(recipString));
		board.lives = (short) Integer.parseInt(nextManagerToken(recipString));
		board.experience = Integer.parseInt(nextManagerToken(recipString));
		board.winCount = Integer.parseInt(nextManagerToken(recipString));
		board.scoreGoal = (short) Integer.parseInt(nextManagerToken(recipString));
		board.fatigueLevel = (short) Integer.parseInt(nextManagerToken(recipString));
		board.maxHealth = (short) Integer.parseInt(nextManagerToken(recipString));
		board.healthLevel = (short) Integer.parseInt(nextManagerToken(recipString));
		board.readiness = (short) Integer.parseInt(nextManagerToken(recipString));
		board.victories = (short) Integer.parseInt(nextManagerToken(recipString));
		board.defeats = (short) Integer.parseInt(nextManagerToken(recipString));
		board.losses = (short) Integer.parseInt(nextManagerToken(recipString));
		board.totalGoal = (short) Integer.parseInt(nextManagerToken(recipString));
		board.totalExp = Integer.parseInt(nextManagerToken(recipString));
		board.moraleLevel = (short) Integer.parseInt(nextManagerToken(recipString));
		board.upperGoal = (short) Integer.parseInt(nextManagerToken(recipString));
		board.maxGoalDifference = (short) Integer.parseInt(nextManagerToken(recipString));
		for (int i = 0; i < 12; i++) {
			board.CAPTURED_FRAMES[i] = (short) Integer.parseInt(nextManagerToken(recipString));
		}
		for (int i = 0; i < 3; i++) {
			board.SELECTED_CREW[i] = (short) Integer.parseInt(nextManagerToken(recipString));
		}
		for (int i = 0; i < 6; i++) {
			board.SELECTED_STATIONS[i] = (short) Integer.parseInt(nextManagerToken(recipString));
		}
	}

	public final void restoreManager(byte[] srcBytes, Scoreboard board) throws IOException {
		byteSource = new ByteArrayInputStream(srcBytes);
		reader = new DataInputStream(byteSource);
		loadManager(reader.readUTF(), board);
	}

	// ---------------------------------------------------------------------
	//  loadNameLists
	//
	//  Reads the name lists from "/res/L" into leagueData: entries end with
	//  ',', a "#" ends a list and "@" ends the file.
	// ---------------------------------------------------------------------
	public final void loadNameLists() {
		Runtime.getRuntime();
		try {
			// The whole load sits in one try. A missing resource or running past the end of the
			// stream ends loading silently, keeping whatever was read so far.
			resourceInput = getClass().getResourceAsStream("/res/L");
			reader = new DataInputStream(resourceInput);
			boolean loading = true;
			do {
				String value;
				// A "#" closes one list and "@" closes the last one. Both append "#,;", so
				// splitField in comma mode stops at the "#" entry and the ';' ends the field.
				if ((value = reader.readUTF()).compareTo("#") == 0) {
					leagueData = new StringBuffer().append(leagueData).append("#,;").toString();
				} else if (value.compareTo("@") == 0) {
					leagueData = new StringBuffer().append(leagueData).append("#,;").toString();
					loading = false;
				} else {
					leagueData = new StringBuffer().append(leagueData).append(value).append(",").toString();
				}
			} while (loading);
		} catch (Exception e) {
		}
	}

	// ---------------------------------------------------------------------
	//  loadNewsText
	//
	//  Reads the three news banks and the commentary into ';'-separated
	//  strings; each resource ends with a "#" entry.
	// ---------------------------------------------------------------------
	public final void loadNewsText() {
		for (int i = 0; i < 3; i++) {
			newsTexts[i] = "";
		}
		commentaryText = "";
		try {
			resourceInput = getClass().getResourceAsStream("/res/News");
			reader = new DataInputStream(resourceInput);
			boolean keepGoing = true;
			do {
				String token;
				// Texts are joined with ';', which getMessage splits on, so a text must not
				// contain ';'. All four resources share one try, so a failure in one leaves the
				// banks after it empty.
				if ((token = reader.readUTF()).compareTo("#") == 0) {
					keepGoing = false;
				} else {
					newsTexts[0] = new StringBuffer().append(newsTexts[0]).append(token).append(";").toString();
				}
			} while (keepGoing);

			resourceInput = getClass().getResourceAsStream("/res/News2");
			reader = new DataInputStream(resourceInput);
			boolean loading2 = true;
			do {
				String token;
				if ((token = reader.readUTF()).compareTo("#") == 0) {
					loading2 = false;
				} else {
					newsTexts[1] = new StringBuffer().append(newsTexts[1]).append(token).append(";").toString();
				}
			} while (loading2);

			resourceInput = getClass().getResourceAsStream("/res/News3");
			reader = new DataInputStream(resourceInput);
			boolean loading3 = true;
			do {
				String token;
				if ((token = reader.readUTF()).compareTo("#") == 0) {
					loading3 = false;
				} else {
					newsTexts[2] = new StringBuffer().append(newsTexts[2]).append(token).append(";").toString();
				}
			} while (loading3);

			resourceInput = getClass().getResourceAsStream("/res/Comm");
			reader = new DataInputStream(resourceInput);
			boolean loading4 = true;
			do {
				String token;
				if ((token = reader.readUTF()).compareTo("#") == 0) {
					loading4 = false;
				} else {
					commentaryText = new StringBuffer().append(commentaryText).append(token).append(";").toString();
				}
			} while (loading4);
		} catch (Exception e) {
		}
	}

	// Plays the goal jingle from "/goal.wav".
	public final void playGoalSound() {
		byte[] data = null;
		try {
			resourceStream = getClass().getResourceAsStream("/goal.wav");
			byteBuffer = new ByteArrayOutputStream();
			// Reads the whole resource into memory one byte at a time. On any failure data stays
			// null and nothing plays.
			for (int read = resourceStream.read(); read >= 0; read = resourceStream.read()) {
				byteBuffer.write(read);
			}
			data = byteBuffer.toByteArray();
		} catch (Exception e) {
		}
		if (data != null) {
			sound = new Sound(data, Sound.FORMAT_WAV);
			sound.play(1);
		}
	}
}
