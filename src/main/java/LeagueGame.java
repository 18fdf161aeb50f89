/*
 * Simulates a football league day by day and keeps the whole game world in one object: twenty
 * Squad objects for the league, parallel arrays for thirty outside clubs, a shared TripleList of
 * listed players and a fixed table of pending offers. takeTurn drives each day: computer clubs
 * shortlist players, due shortlist entries become inbox bids, and stale data is pruned.
 * resolveOffers moves players between the league and outside clubs, and startNewSeason swaps the
 * bottom three Squads for promoted outside entries. getMessage and buildNameTable reuse the shared
 * messageArgs and nameTable buffers, so arguments must be set just before each getMessage call and
 * a name read straight after each buildNameTable call. Save and load methods come in pairs that
 * write and read one ';'-separated string each, so a field order changed on one side must change
 * on the other.
 */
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
	 * Days set by blockPressOption with false. A day becomes 0 once reached and is -1 when never
	 * set.
	 */
	final short[] pressStoryBlockedUntil = new short[10];

	/**
	 * Days set by blockPressOption with true, with the same 0 and -1 meanings.
	 */
	final short[] pressQuestionBlockedUntil = new short[3];

	// Main transfer list shared by the whole game.
	final TripleList transfers = new TripleList(50);

	// Injury band last rolled by setInjuryBand.
	short injuryBand = -1;

	// Scratch strings used while loading a player record.
	String lastRecord;
	String lastField;

	/**
	 * One flag per row of transfers, cleared and set by findTransferCandidate. Its length of 50
	 * matches the capacity given to transfers, and the random pick there only stops on a flagged
	 * row.
	 */
	byte[] candidateFlags = new byte[50];
	/**
	 * Last id handed out by nextId. It is saved and restored with the game, so ids issued after a
	 * load continue from the saved value instead of restarting.
	 */
	public int idCounter;

	/**
	 * The number of rows filled in searchResults.
	 */
	int searchResultCount;

	/**
	 * Goals per fixture. The row is the round minus 4, because rounds 0..3 have no fixtures, so 40
	 * rows cover rounds 4..43. The column is the fixture slot from fixtureOrderIndex, with the
	 * home side at the even slot and the away side at the next odd one. -1 marks a game not yet
	 * played.
	 */
	final byte[][] fixtureGoals = new byte[40][20];

	// Random order of the league clubs used to build the fixtures.
	final short[] leagueOrder = new short[20];

	// Current day of the game.
	int day;

	// Current week of the season.
	int seasonWeek = 1;

	// Current season number.
	int year = 1;

	// Search results of the transfer screen: [row][0]=club, [row][1]=player.
	final int[][] searchResults = new int[20][5];
	/**
	 * Scratch for tryPoachPlayers: entry i is true when the club already has a player of position
	 * type i (0..7), as reported by hasPositionType.
	 */
	final boolean[] positionTypeFilled = new boolean[8];

	// Pending offers: [row][0]=from club, [1]=player id, [2]=to club,
	// [3]=fee, [4]=deadline. A row with from club -1 is empty.
	public int[][] offers = new int[50][5];
	/**
	 * Count of used offer rows, raised by addTransferOffer and lowered by every method that
	 * empties a row. parseGameState reads exactly this many rows back, so it has to agree with the
	 * number of rows whose column 0 is not -1.
	 */
	int offerCount;
	int freeTransferCount;

	final short[] savedCalendar = new short[4];
	final boolean[] savedCanvasFlags = new boolean[3];

	// Clubs outside the league (indices 20..49 in club ids).
	String[] outsideClubNames = {"Cruzeiro", "Santos", "Lyon", "Monaco", "Dortmund", "Stuggart", "Bayern Munich", "Ajax", "PSV", "Inter", "Juventus", "Milan", "Benfica",
						  "Porto", "Dundee United", "Rangers", "Celtic", "Barcelona", "Real Madrid", "Valencia", "Burnley", "Norwich", "Leeds Utd", "Wolves", "S'hampton",
						  "Bradford", "Bristol City", "Swindon", "Grimsby", "Wycombe"};
	/**
	 * Tier of each outside club, parallel to outsideClubNames. A lower tier is a bigger club:
	 * makeForeignClubBid asks at least 7,500,000 from a tier-0 buyer but caps tier 7 at 200,000,
	 * and estimateValue multiplies by 12 minus the tier.
	 */
	short[] outsideClubTiers = {4, 3, 2, 3, 3, 3, 1, 2, 2, 2, 1, 0, 4, 2, 6, 3, 3, 0, 0, 1, 6, 6, 6, 6, 6, 6, 6, 6, 7, 7};
	/**
	 * Used rows per outside club, 0..10. Rows at and past this count hold the blanks written by
	 * removeOutsidePlayer or were never set.
	 */
	short[] outsideSquadSizes = new short[30];
	String[][] outsidePlayerNames = new String[30][10];
	String[][] outsidePlayerNations = new String[30][10];
	/**
	 * Per outside club and row: column 0 is the player id, 1 the age, 2 the rating and 3 the
	 * position 0..7, in the order loadOutsideClubData and addOutsidePlayer fill them. Names,
	 * nations and stats share row indices, so every shift or swap must move all three arrays
	 * together.
	 */
	short[][][] outsidePlayerStats = new short[30][10][4];
	/**
	 * Kit colours for outside entries 20..29, with the column being the entry minus 20. Row 0 is
	 * the kit colour and row 1 the text colour. createNewClub reads them for a promoted club, and
	 * relegateAndPromote overwrites them with the relegated club's colours.
	 */
	int[][] outsideClubColours = new int[2][10];

	// Values substituted for the ~N markers in message texts.
	String[] messageArgs = new String[11];
	int[] pendingIds = new int[30];

	// Token cursors for the save-game parsers.
	int parseCursor = 0;
	int parseEnd = 0;

	/**
	 * Cursor pair used only by nextManagerToken. loadManager resets both before reading, so
	 * manager parsing and game-state parsing do not disturb each other.
	 */
	int managerParseCursor = 0;
	int managerParseEnd = 0;
	/**
	 * Holds the relegated manager's details while createNewClub gives his club a pool manager, so
	 * the pool slot can then take over those details.
	 */
	Scoreboard scratchManager = new Scoreboard();
	/**
	 * Recovery time in days for each of the 16 bands of setInjuryBand.
	 */
	final int[] injuryRecoveryDays = {32, 180, 16, 35, 14, 150, 14, 7, 7, 270, 14, 7, 5, 14, 30, 7};

	/**
	 * Stream fields shared by the save, load and resource methods. Each call replaces them with
	 * new streams, so nothing carries over between calls, and each save method returns the array
	 * that toByteArray builds for that call.
	 */
	InputStream resourceInput = null;
	DataInputStream reader = null;
	ByteArrayOutputStream byteBuffer = null;
	DataOutputStream writer = null;
	ByteArrayInputStream byteSource = null;

	/**
	 * Text before and after the marker being replaced in getMessage; both are reset at the start
	 * of every pass.
	 */
	String prefixText;
	String suffixText;

	/**
	 * Cursor for loadLeagueClubData's nextField.
	 */
	int fieldCursor;
	/**
	 * Position of the ';' found by the last nextField call; loadLeagueClubData resets it together
	 * with fieldCursor.
	 */
	int fieldEnd;

	/**
	 * Working order for fixtureOrderIndex. Entries are positions in leagueOrder, paired as slots
	 * (0,1), (2,3) and so on, and both arrays are rebuilt on every call.
	 */
	int[] fixtureOrder;
	int[] fixtureScratch;
	/**
	 * One page of up to 10 outside players from collectOutsidePlayersByPosition: listClubs holds
	 * the outside club index and listIndices the row, with -1 marking an unused entry.
	 */
	int[] listClubs;
	int[] listIndices;
	/**
	 * formLevels, matchPoints and trackedIds are parallel by slot. trackedIds[slot] names the
	 * player, or -1 when the slot is free. The other two hold his form level 0..15, starting at 7,
	 * and the match points earned since the last drift.
	 */
	byte[] formLevels;
	short[] matchPoints;
	short[] trackedIds;
	/**
	 * Club indices at ranks 17..19 after findBottomThree. pruneTransferList and remapShortlists
	 * also use it as scratch.
	 */
	int[] bottomThree;

	// News and commentary text buffers.
	String[] newsTexts;
	/**
	 * nameListData holds the lists from loadNameLists as ';'-separated fields of ','-separated
	 * entries, and nameTable receives one of those lists at a time from buildNameTable.
	 */
	String commentaryText;
	String nameListData;
	String[] nameTable;

	/**
	 * Sets every table to its empty marker: -1 for ids, offers, search rows, press blocks and
	 * fixture goals, '' for message arguments and names, and form level 7 for each tracked slot.
	 */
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
		nameListData = "";
		nameTable = new String[30];
		messageArgs[0] = "";
		messageArgs[1] = "";
		messageArgs[2] = "";
		messageArgs[3] = "";
		messageArgs[4] = "";
		messageArgs[5] = "";
		messageArgs[6] = "";
		messageArgs[7] = "";
		// getMessage turns ~8 in banks 0 and 2 into money through Integer.parseInt, so this
		// argument starts as a numeric string rather than ''.
		messageArgs[8] = "8";
		messageArgs[9] = "";

		for (int slot = 0; slot < 30; slot++) {
			trackedIds[slot] = -1;
			pendingIds[slot] = -1;
			formLevels[slot] = 7;
			matchPoints[slot] = 0;
		}
		// Default kit colours for outside entries 20..29, row 0 the kit and row 1 its text. These
		// are what a club promoted from that entry wears.
		outsideClubColours[0][0] = 7809334;
		outsideClubColours[1][0] = 6340856;
		outsideClubColours[0][1] = 16776960;
		outsideClubColours[1][1] = 26163;
		outsideClubColours[0][2] = 16777215;
		outsideClubColours[1][2] = 8320;
		outsideClubColours[0][3] = 14466641;
		outsideClubColours[1][3] = 0;
		outsideClubColours[0][4] = 15138816;
		outsideClubColours[1][4] = 16777215;
		outsideClubColours[0][5] = 9909092;
		outsideClubColours[1][5] = 16295680;
		outsideClubColours[0][6] = 16777215;
		outsideClubColours[1][6] = 0;
		outsideClubColours[0][7] = 15138816;
		outsideClubColours[1][7] = 16777215;
		outsideClubColours[0][8] = 0;
		outsideClubColours[1][8] = 16777215;
		outsideClubColours[0][9] = 12453;
		outsideClubColours[1][9] = 25594;
		for (int slot = 0; slot < 30; slot++) {
			nameTable[slot] = "";
		}

		// Clear the offer table and the search results.
		for (int row = 0; row < 50; row++) {
			for (int col = 0; col < 5; col++) {
				// searchResults has 20 rows and offers 50.
				if (row < 20) {
					searchResults[row][col] = -1;
				}
				offers[row][col] = -1;
			}
		}

		for (int slot = 0; slot < 10; slot++) {
			pressStoryBlockedUntil[slot] = -1;
		}
		for (int slot = 0; slot < 3; slot++) {
			pressQuestionBlockedUntil[slot] = -1;
		}
		seasonWeek = 1;

		// Every round starts unplayed; startNewSeason clears the table the same way each season.
		for (int row = 0; row < 40; row++) {
			for (int col = 0; col < 20; col++) {
				fixtureGoals[row][col] = -1;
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
		// First pass frees the slot of any tracked id that is no longer in the user's squad. A
		// freed slot keeps its formLevels and matchPoints values, which pass to the next player
		// given that slot.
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

		// Second pass gives each untracked squad player the first free slot; setting slot to 99
		// ends the search after one. With no free slot left, the player stays untracked and
		// getFormLevel returns -1 for him.
		for (int p = 0; p < clubs[userClubIndex].playerCount; p++) {
			int found = 0;
			for (int slot = 0; slot < 30; slot++) {
				if (clubs[userClubIndex].players[p].id == trackedIds[slot]) {
					found = 1;
				}
			}
			if (found == 0) {
				for (int slot = 0; slot < 30; slot++) {
					if (trackedIds[slot] == -1) {
						trackedIds[slot] = (short) clubs[userClubIndex].players[p].id;
						slot = 99;
					}
				}
			}
		}
	}

	// Maps an outside club index onto one of 11 bands and returns that band's name.
	public final String getOutsideLeagueName(int outsideClub) {
		// Example: outside club 5 falls in 4..6 and takes band 2, the third entry of name list 10.
		// Indices past 27, including any out-of-range value, fall to band 10.
		int band;
		if (outsideClub >= 0 && outsideClub <= 1) {
			band = 0;
		} else if (outsideClub >= 2 && outsideClub <= 3) {
			band = 1;
		} else if (outsideClub >= 4 && outsideClub <= 6) {
			band = 2;
		} else if (outsideClub >= 7 && outsideClub <= 8) {
			band = 3;
		} else if (outsideClub >= 9 && outsideClub <= 11) {
			band = 4;
		} else if (outsideClub >= 12 && outsideClub <= 13) {
			band = 5;
		} else if (outsideClub >= 14 && outsideClub <= 16) {
			band = 6;
		} else if (outsideClub >= 17 && outsideClub <= 19) {
			band = 7;
		} else if (outsideClub >= 20 && outsideClub <= 24) {
			band = 8;
		} else if (outsideClub >= 25 && outsideClub <= 27) {
			band = 9;
		} else {
			band = 10;
		}
		// buildNameTable always returns 0, so the band indexes the freshly loaded list directly.
		return nameTable[buildNameTable(10) + band];
	}

	// ---------------------------------------------------------------------
	//  clubIndexByName
	//
	//  League clubs (0..19) are checked first, then the outside clubs
	//  (20..49). Returns -5 if the name isn't found.
	// ---------------------------------------------------------------------
	public final int clubIndexByName(String name) {
		// Names are compared exactly and the first match wins, with league clubs searched before
		// outside ones.
		for (int i = 0; i < 20; i++) {
			if (clubs[i].isNamed(name)) {
				return i;
			}
		}
		for (int i = 0; i < 30; i++) {
			if (outsideClubNames[i].compareTo(name) == 0) {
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
		// Points are only added when getFormLevel finds the player, so untracked players earn
		// nothing.
		short count = clubs[userClubIndex].playerCount;

		for (int p = 0; p < count; p++) {
			byte form;
			// Only tracked players who are not injured (injuryReturnDay -1) earn points.
			if ((form = getFormLevel(clubs[userClubIndex].players[p].id)) != -1 && clubs[userClubIndex].players[p].injuryReturnDay == -1) {
				// The thresholds move with the day of the week, and takeTurn calls this for day %
				// 7 of 2..6. On day 4, for instance, form 12 or more earns 3 points, 7..11 earns 2
				// and 2..6 earns 1.
				if (form >= this.day % 7 - 2 + 10) {
					addMatchPoints(clubs[userClubIndex].players[p].id, 3);
				} else if (form >= this.day % 7 - 2 + 5) {
					addMatchPoints(clubs[userClubIndex].players[p].id, 2);
				} else if (form >= this.day % 7 - 2) {
					addMatchPoints(clubs[userClubIndex].players[p].id, 1);
				}
			}
		}

		// On day 3 one random player gets a note. Form below 5, including -1 for an untracked
		// player, posts message 233; form above 12 posts 232; 5..12 posts nothing. messageArgs[5]
		// must hold his name before getMessage reads it.
		if (this.day % 7 == 3) {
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
		// Every slot holding the id is credited; syncTrackedPlayers only adds an id that no slot
		// already holds, so there is at most one.
		for (int slot = 0; slot < 30; slot++) {
			if (trackedIds[slot] == playerId) {
				matchPoints[slot] += points;
			}
		}
	}

	// Moves a player's form level up or down, wrapping around 0..15.
	public final void changeFormLevel(int playerId, int delta) {
		// Any delta other than 1 counts as a step down. Levels wrap, so 15 up becomes 0 and 0 down
		// becomes 15, and setting slot to 31 stops after the first match.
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
			// An untracked player reads -1, which falls in the lowest band.
			short points = getMatchPoints(clubs[userClubIndex].players[p].id);
			messageArgs[5] = clubs[userClubIndex].players[p].getFullName();
			// Bands of points earned since the last drift. Under 50 drops the level by 1..3 and
			// posts message 231; 50..109 drops it by 0..1; 110..159 keeps it; 160..219 raises it
			// by 0..1; 220 or more raises it by 1..3 and posts message 230. Example: 180 points
			// adds 0 or 1.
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
			// The level changes here with no range check in this method.
			clubs[userClubIndex].players[p].level += drift;
		}

		// Points restart from zero, so the next drift only counts points earned after this one.
		resetMatchPoints();
	}

	public final void resetMatchPoints() {
		for (int slot = 0; slot < 30; slot++) {
			matchPoints[slot] = 0;
		}
	}

	/**
	 * Increments first, so the first id issued is the stored counter plus one.
	 */
	public final int nextId() {
		idCounter++;
		return idCounter;
	}

	// ---------------------------------------------------------------------
	//  takeTurn
	//
	//  Runs one day of the game for every club: form, offers, transfer AI,
	//  contract updates and, at the end of a week, the weekly update.
	// ---------------------------------------------------------------------
	public final void takeTurn(int month) {
		// Syncing first lets the form checks below see today's squad.
		syncTrackedPlayers();
		// day counts days; day % 7 is the day within the week.
		if (!isOffSeason(seasonWeek) && day % 7 >= 2 && day % 7 <= 7) {
			checkPlayerForm();
		}
		// Form drift runs twice a season, on day 6 of season weeks 24 and 50.
		if (seasonWeek == 24 && day % 7 == 6) {
			applyFormDrift();
		} else if (seasonWeek == 50 && day % 7 == 6) {
			applyFormDrift();
		}
		// Dead offers and list entries whose player has gone are cleared before any club bids
		// again today.
		removeStaleOffers();
		pruneTransferList(transfers);
		for (int i = 0; i < 20; i++) {
			pruneTransferList(clubs[i].shortlist);
			clubs[i].clampValues();
		}
		// Press blocks that reach today become 0 before day is advanced at the end of this method.
		expirePressBlocks(day);
		for (int club = 0; club < 20; club++) {
			int odds;
			// Months 0 and 4..7 give each computer club a 1 in 7 chance per day of transfer
			// activity; every other month gives 1 in 21.
			if (month != 4 && month != 5 && month != 6 && month != 7 && month != 0) {
				odds = 21;
			} else {
				odds = 7;
			}
			// No computer transfer activity runs from season week 52 on.
			if (seasonWeek < 52) {
				if (Math.abs(random.nextInt() % odds) == 0 && clubs[club].playerCount < 30 && clubs[club].shortlist.size < 10 && club != userClubIndex) {
					tryPoachPlayers(club);
				}
				// The product is taken after the remainder, so this is still zero exactly when
				// nextInt() % odds is zero, a chance of 1 in odds. No club check is made, so the
				// user's club can receive these foreign offers too.
				if (Math.abs(random.nextInt() % odds * 5) == 0) {
					makeForeignClubBid(club);
				}
			}
			// On day 1 of each week, players whose bidCount is -99 are flagged dueForRemoval.
			// releaseLeavingPlayers, later in this same turn, removes every flagged player.
			if (day % 7 == 1) {
				for (int p = 0; p < clubs[club].playerCount; p++) {
					if (clubs[club].players[p].bidCount == -99) {
						clubs[club].players[p].dueForRemoval = true;
					}
				}
			}
			// Each player's contract state is updated every day, after the day's removal flags are
			// set above.
			for (int p = 0; p < clubs[club].playerCount; p++) {
				clubs[club].updateContractStatus(p);
			}
			clubs[club].clearEventBlocks(day);
			clubs[club].manager.clearBlocksEndingAt(day);
			clubs[club].rebuildLineup();
			// Moods change on day 0 of every third season week, and not in the off-season rounds.
			if (seasonWeek % 3 == 0 && day % 7 == 0 && !isOffSeason(seasonWeek)) {
				clubs[club].updatePlayerMoods();
			}
			renewShirtSponsor(day, club);
		}
		// Runs after the club loop, so players flagged above leave in the same turn.
		releaseLeavingPlayers();
		if (seasonWeek < 52) {
			// Outside bids and shortlist bids also stop from week 52 on.
			makeLowerDivisionBid();
			placeShortlistBids();
		}
		// seasonWeek advances and the weekly update runs once every 7 days, when the new day lands
		// on day 6 of the week.
		day++;
		// runWeeklyUpdate sees the new seasonWeek, so its week-50 checks run once, on the day this
		// increment reaches 50.
		if (day % 7 == 6) {
			seasonWeek++;
			runWeeklyUpdate();
		}
	}

	public final void renewShirtSponsor(int today, int club) {
		// sponsorExpiry holds the day of the club's next event. One time in five it ends the
		// series with -1; otherwise it pays out and schedules the next event 360 days on.
		if (clubs[club].sponsorExpiry == today) {
			// Both sponsor messages read the club name from messageArgs[0].
			messageArgs[0] = clubs[club].teamName;
			if (Math.abs(random.nextInt() % 5) == 0) {
				String message = getMessage(181);
				clubs[club].inbox.add(0, message, "", 0, 0, 0);
				clubs[club].sponsorExpiry = -1;
				clubs[club].sponsorValue = 0;
				return;
			}
			String message = getMessage(182);
			clubs[club].sponsorExpiry = (short) (today + 360);
			clubs[club].inbox.add(0, message, "", 0, 0, 0);
			// amount is 500,000 to 3,500,000 in steps of 500,000. A roll of 3 pays 2,000,000,
			// which is added to the budget and to income column 2.
			int amount = (Math.abs(random.nextInt() % 7) + 1) * 500000;
			clubs[club].budget += amount;
			clubs[club].incomes[2] += amount;
			clubs[club].sponsorValue = amount;
		}
	}

	// Removes the players flagged dueForRemoval from every club and generates a new
	// player for each freed place.
	public final void releaseLeavingPlayers() {
		// Each club's departures are counted and reported in one message after its loop.
		for (int c = 0; c < 20; c++) {
			int count = 0;
			for (int p = 0; p < clubs[c].playerCount; p++) {
				if (clubs[c].players[p].dueForRemoval) {
					count++;
					// Only squad slots 0..15 name an entry in occupiedSlots.
					if (clubs[c].players[p].squadSlot < 16) {
						clubs[c].occupiedSlots[clubs[c].players[p].squadSlot] = 0;
					}
					clubs[c].players[p].dueForRemoval = false;
					int slot;
					// A result other than -1 from removePlayer is passed to promoteYouthPlayer as
					// the position group of the replacement youth player.
					if ((slot = clubs[c].removePlayer(p)) != -1) {
						promoteYouthPlayer(c, slot);
					}
					p--;
				}
			}

			if (count > 0) {
				// Message 76 is in bank 1, where ~8 is inserted as plain text rather than
				// formatted as money.
				messageArgs[8] = new StringBuffer().append("").append(count).toString();
				clubs[c].inbox.add(0, getMessage(76), "", 0, 0, -1);
			}
		}
	}

	/**
	 * Only pool slot 14 is written, so each call replaces the manager stored there. Wage is set to
	 * 0 and the sixth argument to -1.
	 */
	public final void storeManagerInPool(int club, boolean notify) {
		if (notify) {
			managers[14].configure(clubs[club].manager.attributes, clubs[club].manager.wealth, 0, clubs[club].manager.age, clubs[club].manager.name, -1,
								   clubs[club].manager.style, clubs[club].manager.formation);
		}
	}

	// Lets a club look for players in the positions it lacks at other clubs.
	public final void tryPoachPlayers(int club) {
		for (int i = 0; i < 8; i++) {
			positionTypeFilled[i] = false;
		}

		// Entries this method shortlists fall due 2..6 days from today.
		int deadline = Math.abs(random.nextInt() % 5) + 2 + day;
		int allFailed = 1;
		for (int i = 0; i < 8; i++) {
			positionTypeFilled[i] = clubs[club].hasPositionType(i);
		}
		for (int i = 0; i < 8; i++) {
			if (!positionTypeFilled[i]) {
				for (int other = 0; other < 20; other++) {
					if (other != club) {
						// For each missing position type, every other league club is asked for a
						// target the buyer can afford, but only 1 roll in 10 keeps the target.
						int target = clubs[other].findTransferTarget(clubs[club].averageAbility(), clubs[club].budget, i, day);
						if (Math.abs(random.nextInt() % 10) != 0) {
							target = -1;
						} else if (target != -1 && checkPositionCap(clubs[other].players[target].getPositionGroup(), club) == -1) {
							target = -1;
						}
						if (target != -1) {
							clubs[other].players[target].addInterestedClub(club);
							clubs[other].players[target].setStatusFlag(2, true);
							// This shortlist entry is what placeShortlistBids turns into a bid on
							// its due day.
							clubs[club].shortlist.add(clubs[other].players[target].id, other, deadline);
							allFailed = 0;
						}
					}
				}
			}
		}
		// When no club yielded a target, a general transfer round is tried instead.
		if (allFailed == 1) {
			runTransferRound(club, random);
		}
	}

	public final int findUserFixtureSlot(int dayOfWeek) {
		int found = 0;

		// Only day 7 is handled. It looks at the previous round's fixtures and returns the even
		// slot of the user's pair. It returns -1 if that round has fixtures without the user, and
		// -2 for an off-season round or any other day.
		if (dayOfWeek == 7) {
			for (int slot = 0; slot < 20; slot += 2) {
				if (fixtureOrderIndex(seasonWeek - 1, slot) != -1) {
					found = 1;
				}
				if (fixtureClub(seasonWeek - 1, slot) == userClubIndex || fixtureClub(seasonWeek - 1, slot + 1) == userClubIndex) {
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
		int deadline = Math.abs(random.nextInt() % 5) + 2 + day;
		int roll;

		// Rolls 0..43 (44 in 50) search the other league clubs, and rolls 44..49 try an outside
		// player.
		if ((roll = Math.abs(random.nextInt() % 50)) < 44) {
			for (int other = 0; other < 20; other++) {
				if (other != club) {
					int ability = clubs[club].averageAbility();
					// bonus is 0..(99 - ability), so the ability asked for lies between the club's
					// own and 99: a club of ability 60 asks for 60..99.
					int bonus = Math.abs(random.nextInt() % (100 - ability));
					int target;
					if ((target = clubs[other].findAnyTransferTarget(ability + bonus, clubs[club].budget, day)) != -1) {
						tryTransferBid(target, club, other, deadline);
					}
				}
			}
		} else if (roll >= 44 && roll < 50) {
			bidForOutsidePlayer(club);
		}

		// The transfer-list candidate is tried whatever the roll above gave, so one round can
		// shortlist players from both sources.
		int ability = clubs[club].averageAbility();
		int[] candidate;
		if ((candidate = findTransferCandidate(ability + Math.abs(random.nextInt() % (100 - ability)), clubs[club].budget, club))[0] == -1) {
			return;
		}
		int daysAhead = Math.abs(random.nextInt() % 5) + 2;
		tryTransferBid(candidate[0], club, candidate[1], daysAhead);
	}

	// Picks a random transfer-listed player of similar level the club can afford.
	public final int[] findTransferCandidate(int ability, int budget, int club) {
		int count = transfers.size;
		int[] candidate = new int[3];
		int matchCount = 0;

		// Flags are cleared for the whole table because the random pick below can land on any of
		// the 50 rows.
		for (int i = 0; i < 50; i++) {
			candidateFlags[i] = 0;
		}
		for (int i = 0; i < count; i++) {
			candidate = transfers.get(i);
			int slot;
			// Entries whose player has left the listed club, and the buyer's own players, are
			// never flagged.
			if ((slot = clubs[candidate[1]].findPlayerIndexById(candidate[0])) != -1 && candidate[1] != club) {
				int high = clubs[candidate[1]].players[slot].level + 10;
				int low = clubs[candidate[1]].players[slot].level - 10;
				// ability must lie strictly within level ± 10, so a level-60 player matches
				// 51..69. He must also be past both his injuryReturnDay - 21 and his joinedDay, not have
				// bidDeadline set to tomorrow, and cost less than the budget.
				if (ability < high && ability > low && clubs[candidate[1]].players[slot].injuryReturnDay - 21 < day && clubs[candidate[1]].players[slot].joinedDay < day
					&& clubs[candidate[1]].players[slot].bidDeadline != day + 1 && clubs[candidate[1]].players[slot].value < budget) {
					candidateFlags[i] = 1;
					matchCount++;
				}
			}
		}
		// With nothing flagged, both columns come back as -1, which runTransferRound checks in
		// column 0.
		if (matchCount == 0) {
			candidate[0] = -1;
			candidate[1] = -1;
			return candidate;
		}
		int pick;
		// Draws rows until a flagged one turns up; at least one row is flagged at this point, so
		// the loop ends.
		do {
			pick = Math.abs(random.nextInt() % 50);
		} while (candidateFlags[pick] != 1);
		int[] result = transfers.get(pick);
		// Column 0 is changed from player id to squad index, which is what tryTransferBid expects;
		// column 1 still names the selling club.
		result[0] = clubs[result[1]].findPlayerIndexById(result[0]);
		return result;
	}

	/**
	 * Returns true only when toClub has shortlisted the player; deadline is stored with the
	 * shortlist entry as its due day.
	 */
	public final boolean tryTransferBid(int playerSlot, int toClub, int fromClub, int deadline) {
		if (playerSlot == -1) {
			return false;
		}
		// A player already wanted by 3 clubs, by bidCount or by interested clubs, takes no further
		// bids.
		if (clubs[fromClub].players[playerSlot].bidCount == 3 || clubs[fromClub].players[playerSlot].countInterestedClubs() == 3) {
			return false;
		} else if (Math.abs(random.nextInt() % 5) != 0) {
			return false;
		} else if (checkPositionCap(clubs[fromClub].players[playerSlot].getPositionGroup(), toClub) == -1) {
			return false;
		} else {
			// (2..4) × value / (2..4) ranges from half to double the value, so a value of
			// 1,000,000 gives 500,000 to 2,000,000.
			if (isAffordable((Math.abs(random.nextInt() % 3) + 2) * clubs[fromClub].players[playerSlot].value / (Math.abs(random.nextInt() % 3) + 2),
										clubs[toClub].standing, clubs[toClub].budget, fromClub, toClub, playerSlot)) {
				clubs[fromClub].players[playerSlot].addInterestedClub(toClub);
				clubs[fromClub].players[playerSlot].setStatusFlag(2, true);
				clubs[toClub].shortlist.add(clubs[fromClub].players[playerSlot].id, fromClub, deadline);
				return true;
			}
			return false;
		}
	}

	/**
	 * Refuses a fee to the same club, above the budget, under 10,000, or above the cap for tiers
	 * 1..5 (20M, 10M, 8M, 7.5M, 5M). Tier 0 and tiers above 5 have no cap. A player whose
	 * bidDeadline is tomorrow is refused as well.
	 */
	public final boolean isAffordable(int fee, int tier, int budget, int fromClub, int toClub, int playerSlot) {
		// Checks run in order and the first failing one decides. Example: a fee of 9,000,000 fails
		// for tier 3, whose cap is 8,000,000, but passes tier 2 if the budget allows. Tier 0 has
		// no limit beyond the budget.
		if (clubs[fromClub].players[playerSlot].bidDeadline == day + 1) {
			return false;
		} else if (fromClub == toClub) {
			return false;
		} else if (fee > budget) {
			return false;
		} else if (fee < 10000) {
			return false;
		}
		// Maximum fee per standing tier.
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
	public final int injurePlayer(int club, int today, int roll) {
		// A non-negative roll picks a random player and is itself used as the injury band value.
		int training = 0;

		int playerIdx;
		if (roll >= 0) {
			playerIdx = clubs[club].pickRandomPlayer();
		} else {
			playerIdx = -(roll + 1);
			// Training injuries roll 0..99, so band 15 only comes from 96..99. A caller's roll of
			// 100 also lands there, and anything outside 0..100 makes setInjuryBand return -1.
			roll = Math.abs(random.nextInt() % 100);
			training = 1;
		}

		if (clubs[club].players[playerIdx].injuryReturnDay == -1) {
			int recovery;
			// severity and recovery are the same number of days, so the text is chosen by length:
			// 16 days (band 2) takes message 191. With the current table only band 12 (5 days)
			// reaches the last branch, which writes the day count into messageArgs[6].
			int severity = recovery = setInjuryBand(roll);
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
				messageArgs[4] = clubs[club].stadiumName;
				text = getMessage(196);
			} else if (severity >= 125 && severity < 165) {
				messageArgs[4] = clubs[club].stadiumName;
				text = getMessage(197);
			} else if (severity >= 165 && severity < 195) {
				messageArgs[2] = clubs[club].manager.name;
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
			// Loads the injury names; the base is 0, so the band is the index.
			int nameBase = buildNameTable(0);
			messageArgs[5] = clubs[club].players[playerIdx].getFullName();
			// injuryBand was set by setInjuryBand above and indexes name list 0.
			messageArgs[3] = nameTable[nameBase + injuryBand];
			// Message 203 is built here, after messageArgs[5] and [3] are set, and the text chosen
			// above is appended to it.
			String report = new StringBuffer().append(getMessage(203)).append(text).toString();
			if (training != 0) {
				report = new StringBuffer().append("In a training ground injury, ").append(report).toString();
			}
			// Action code 6 is stored with the inbox entry.
			clubs[club].inbox.add(0, report, "", 0, 0, 6);
			// injuryReturnDay holds the day the player is fit again, and -1 means fit.
			// recoverInjuredPlayers clears it on that day.
			clubs[club].players[playerIdx].injuryReturnDay = (short) (recovery + today);
			// injuryType keeps the band so the recovery message can name the injury.
			clubs[club].players[playerIdx].injuryType = (byte) injuryBand;
			// Status flag 1 marks the injury, and recoverInjuredPlayers clears it.
			clubs[club].players[playerIdx].setStatusFlag(1, true);
			return recovery;
		}
		return -1;
	}

	// Maps a roll of 0..100 onto an injury band and returns its duration.
	public final int setInjuryBand(int value) {
		// The bands are uneven: 0..10 is band 0, 11 alone is band 1, and 96..100 is band 15.
		// injuryRecoveryDays[band] is the recovery time in days.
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
		// Example: setInjuryBand(40) stores band 6 and returns 14 days, and setInjuryBand(11)
		// stores band 1 and returns 180.
		this.injuryBand = (short) band;
		return injuryRecoveryDays[band];
	}

	// ---------------------------------------------------------------------
	//  sendScoutReport
	//
	//  A rare random event: the scout recommends a player of another league
	//  club or of an outside club.
	// ---------------------------------------------------------------------
	public final void sendScoutReport() {
		// One call in 70 produces a report. Of those, pick 0 names a league player, pick 1 an
		// outside player, and pick 2 posts nothing.
		int roll = Math.abs(random.nextInt() % 70);
		if (roll == 0) {
			int pick;
			if ((pick = Math.abs(random.nextInt() % 3)) == 0) {
				int club;
				// Skip the user's own club.
				while ((club = Math.abs(random.nextInt() % 20)) == userClubIndex) {
				}
				int slot;
				// Rerolls until a player with bidCount 0 or below turns up. This never ends if
				// the club has none.
				do {
					slot = clubs[club].pickRandomPlayer();
				} while (clubs[club].players[slot].bidCount > 0);
				messageArgs[1] = clubs[club].teamName;
				messageArgs[0] = clubs[club].players[slot].getFullName();
				// Action code 7 carries the club index and player id, so the entry can point at
				// the player.
				clubs[userClubIndex].inbox.add(0, getMessage(77), "", club, clubs[club].players[slot].id, 7);
				return;
			}
			if (pick == 1) {
				// An outside club with no players produces no report.
				int outsideClub = Math.abs(random.nextInt() % 30);
				if (outsideSquadSizes[outsideClub] > 0) {
					int slot = Math.abs(random.nextInt() % outsideSquadSizes[outsideClub]);
					// The nameTable value in this chain is read before getOutsideLeagueName
					// rebuilds nameTable, because Java evaluates the append arguments left to
					// right.
					int base = buildNameTable(31);
					// Column 3 of the outside stats is the position, used as the index into name
					// list 31. Action code 8 stores the outside club and the row index rather than
					// the player id, so a later sort or removal in that squad can move the player
					// to another row.
					clubs[userClubIndex]
						.inbox.add(0,
								   new StringBuffer()
									   .append("Your scout has recommended a well-known ")
									   .append(nameTable[base + outsidePlayerStats[outsideClub][slot][3]])
									   .append(" playing for ")
									   .append(outsideClubNames[outsideClub])
									   .append(" in ")
									   .append(getOutsideLeagueName(outsideClub))
									   .append(". His name is ")
									   .append(outsidePlayerNames[outsideClub][slot])
									   .append(".")
									   .toString(),
								   "",
								   outsideClub,
								   slot,
								   8);
				}
			}
		}
	}

	// ---------------------------------------------------------------------
	//  runDailyEvents
	//
	//  Recoveries and random injuries of the day.
	// ---------------------------------------------------------------------
	public final int runDailyEvents() {
		// Every club first recovers the players due back today.
		for (int c = 0; c < 20; c++) {
			recoverInjuredPlayers(day, seasonWeek, c);
		}

		// On day 6 the user's club also recovers the players due back tomorrow, a day early.
		if (day % 7 == 6) {
			recoverInjuredPlayers(day + 1, seasonWeek, userClubIndex);
		}

		for (int c = 0; c < 20; c++) {
			// Both rolls are drawn for every club whether they are used or not. A club gets an
			// injury on 1 day in 21, with a band value of 0..99.
			int chanceRoll = Math.abs(random.nextInt() % 21);
			int injuryRoll = Math.abs(random.nextInt() % 100);
			if (chanceRoll == 0) {
				injurePlayer(c, day, injuryRoll);
			}
		}

		// Players in high form run a higher risk of a training injury.
		for (int p = 0; p < clubs[userClubIndex].playerCount; p++) {
			byte formLevel = getFormLevel(clubs[userClubIndex].players[p].id);
			int chance = 0;
			// Form 8 gives 1 chance in 365 per day, rising to 1 in 90 at form 15. Form below 8, or
			// -1 for an untracked player, never causes a training injury here.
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
			if (chance > 0 && clubs[userClubIndex].players[p].injuryReturnDay == -1
				&& Math.abs(random.nextInt() % chance) == 0) {
				// Index p is passed as -(p + 1), so player 0 becomes -1 and injurePlayer gets 0
				// back as -(-1 + 1).
				injurePlayer(userClubIndex, day, -(p + 1));
			}
		}
		// Always returns 2.
		return 2;
	}

	// ---------------------------------------------------------------------
	//  recoverInjuredPlayers
	//
	//  Posts a "fit again" message for every player of the club whose
	//  injury ends on dueWeek and clears his injury.
	// ---------------------------------------------------------------------
	public final void recoverInjuredPlayers(int dueDay, int currentWeek, int club) {
		for (int p = 0; p < clubs[club].playerCount; p++) {
			// Only an exact match ends an injury, so this relies on being called for every day in
			// turn.
			if (clubs[club].players[p].injuryReturnDay == dueDay) {
				int nameBase = buildNameTable(0);
				messageArgs[0] = clubs[club].teamName;
				messageArgs[2] = clubs[club].manager.name;
				// injuryType indexes name list 0, just as injurePlayer stored it.
				messageArgs[3] = nameTable[nameBase + clubs[club].players[p].injuryType];
				messageArgs[5] = clubs[club].players[p].getFullName();
				clubs[club].players[p].injuryReturnDay = -1;
				String text;
				// Season weeks 0..3 and 48..52 use one fixed text; other weeks pick one of
				// 185..188.
				if (currentWeek >= 0 && currentWeek <= 3 || currentWeek >= 48 && currentWeek <= 52) {
					text = getMessage(184);
				} else {
					text = getMessage(185 + Math.abs(random.nextInt() % 4));
				}
				// Action code 10 is stored with the message.
				clubs[club].inbox.add(0, text, "", 0, 0, 10);
				clubs[club].players[p].injuryType = -1;
				clubs[club].players[p].setStatusFlag(1, false);
			}
		}
	}

	/**
	 * option indexes the array chosen by question: 0..9 for stories and 0..2 for questions.
	 * lastDay is narrowed to short.
	 */
	public final void blockPressOption(int option, int lastDay, boolean question) {
		if (!question) {
			pressStoryBlockedUntil[option] = (short) lastDay;
			return;
		}
		pressQuestionBlockedUntil[option] = (short) lastDay;
	}

	public final void expirePressBlocks(int today) {
		// Only an exact day clears a block, so takeTurn calls this once a day with the current
		// day.
		for (int i = 0; i < 10; i++) {
			if (pressStoryBlockedUntil[i] == today) {
				pressStoryBlockedUntil[i] = 0;
			}
		}
		for (int i = 0; i < 3; i++) {
			if (pressQuestionBlockedUntil[i] == today) {
				pressQuestionBlockedUntil[i] = 0;
			}
		}
	}

	public final String randomSurname() {
		int roll;
		// Rolls 0..24 use list 1, and 25..44 use entries 0..19 of list 2; a roll of 30 returns
		// entry 5 of list 2.
		if ((roll = Math.abs(random.nextInt() % 45)) < 25) {
			int base = buildNameTable(1);
			return nameTable[base + roll];
		}
		int base = buildNameTable(2);
		return nameTable[base + roll - 25];
	}

	public final String randomFirstName() {
		int roll;
		// Rolls 0..24 use list 3, and 25..40 use entries 0..15 of list 4.
		if ((roll = Math.abs(random.nextInt() % 41)) < 25) {
			int base = buildNameTable(3);
			return nameTable[base + roll];
		}
		int base = buildNameTable(4);
		return nameTable[base + roll - 25];
	}

	public final String randomSurnameForRegion(int region) {
		// Regions 0..4 each own four entries of list 5, so region 2 draws from 8..11. Region -1
		// draws from all 20, and any other region uses the first four.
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
		// Uses the same region layout as randomSurnameForRegion, over name list 6.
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
		// Rules are tried in order and the first match wins. Example: balance 30,000,000 with
		// income 20,000 gives 3. Balance 5,000,000 with income -5,000 gives -1. Balance
		// -20,000,000 with income -50,000 passes none of the earlier rules and gives -4.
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
	//  runWeeklyUpdate
	//
	//  Runs at the end of each week: finances and attribute counters of
	//  every club, then transfer-list requests of unhappy players.
	// ---------------------------------------------------------------------
	public final void runWeeklyUpdate() {
		for (int i = 0; i < 20; i++) {
			// Each week manager.wage moves from the budget into manager.wealth.
			this.clubs[i].manager.wealth += this.clubs[i].manager.wage;
			this.clubs[i].budget -= this.clubs[i].manager.wage;
			int rating = rateFinances(this.clubs[i].budget, this.clubs[i].profit);
			// financeRating keeps the finance rating (-4..5) for calculateFee and
			// checkAchievements.
			this.clubs[i].financeRating = rating;
			// These weekly counters feed checkAchievements: 21 weeks at finance rating 3 or more
			// earn attribute 0, and 21 weeks with team and fan ratings of 80 earn attribute 8.
			if (this.clubs[i].financeRating >= 3) {
				this.clubs[i].manager.attributeProgress[0]++;
			}
			if (this.clubs[i].manager.teamRating >= 80 && this.clubs[i].manager.fanRating >= 80) {
				this.clubs[i].manager.attributeProgress[8]++;
			}
			if (this.clubs[i].manager.teamRating >= 80) {
				this.clubs[i].manager.attributeProgress[5]++;
			}
			if (this.clubs[i].financeRating >= 1) {
				this.clubs[i].manager.attributeProgress[10]++;
			}
			// Attributes are judged once a season, in season week 50, from the counters above.
			if (this.seasonWeek == 50) {
				checkAchievements(i);
			}
			// The rating above uses budget and profit as they stand before calculateFinances runs.
			this.clubs[i].calculateFinances(true);
		}

		// Transfer requests happen only in season weeks 2..49.
		if (this.seasonWeek >= 2 && this.seasonWeek <= 49) {
			String reason = "";

			for (int c = 0; c < 20; c++) {
				for (int p = 0; p < this.clubs[c].playerCount; p++) {
					// Candidates are players who are not yet listed, are not on transfers, and
					// joined before today.
					if (!this.clubs[c].players[p].isTransferListed()
						&& !transfers.contains(c, this.clubs[c].players[p].id)
						&& this.clubs[c].players[p].joinedDay < this.day) {
						int kind = 0;
						// Morale under 10 always asks to leave. Otherwise each band the morale is
						// under gets its own roll in turn: 1 in 3 under 15, 1 in 4 under 25 and 1
						// in 5 under 40, so morale 12 has three chances.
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
						// Position types 0, 1, 3, 4 and 6 count as crowded with 3 better-rated
						// team-mates, and every other type with 5.
						if ((type = this.clubs[c].players[p].getPosition()) != 0 && type != 1 && type != 3 && type != 4 && type != 6) {
							required = 5;
						} else {
							required = 3;
						}

						// A crowded player may lose a point of morale, only when it is 30 or more.
						// If flag 4 is not yet set, he also asks to go in 1 case in 4, with mood
						// reason 6.
						if (this.clubs[c].countHigherRated(p) >= required) {
							if (this.clubs[c].players[p].morale >= 30 && Math.abs(this.random.nextInt() % 2) == 0) {
								this.clubs[c].players[p].morale--;
							}
							if (!this.clubs[c].players[p].statusFlags[4] && Math.abs(this.random.nextInt() % 4) == 0) {
								kind = 1;
								reason = "there is too much competition for places";
								this.clubs[c].moodReasons[p] = 6;
								this.clubs[c].players[p].statusFlags[8] = true;
							}
						}
						// The user's club gets a Yes/No inbox question with action code -3. A
						// computer club lists the player at once with flag 3 or 4 chosen at random
						// and no due day.
						if (kind == 1 && c == userClubIndex && this.clubs[c].players[p].canLeave(this.day)) {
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
						} else if (kind == 1 && this.clubs[c].players[p].canLeave(this.day)) {
							if (Math.abs(this.random.nextInt() % 2) == 0) {
								this.clubs[c].players[p].setStatusFlag(3, true);
							} else {
								this.clubs[c].players[p].setStatusFlag(4, true);
							}
							transfers.add(this.clubs[c].players[p].id, c, -1);
						}
					} else if (this.clubs[c].players[p].isTransferListed() && transfers.contains(c, this.clubs[c].players[p].id)) {
						int kind = 0;
						int type;
						int required;
						if ((type = this.clubs[c].players[p].getPosition()) != 0 && type != 1 && type != 3 && type != 4 && type != 6) {
							required = 5;
						} else {
							required = 3;
						}
						int higher = this.clubs[c].countHigherRated(p);
						if (this.clubs[c].players[p].morale > 40 && higher < required
							&& this.clubs[c].players[p].statusFlags[4]
							&& Math.abs(this.random.nextInt() % 4) == 0) {
							kind = 1;
						}
						if (kind == 1 && c == userClubIndex) {
							messageArgs[0] = this.clubs[userClubIndex].players[p].getFullName();
							// Action code -2 marks the question about coming off the list.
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
	public final int checkPositionCap(int group, int club) {
		// Caps are 5 for group 0, 9 for groups 1 and 2 and 7 for group 3, and any other group
		// always passes. Example: a club with 7 group-3 players gets -1 for a group-3 target.
		if (group == 0 && clubs[club].countByPosition(0) >= 5) {
			return -1;
		}
		if (group == 1 && clubs[club].countByPosition(1) >= 9) {
			return -1;
		}
		if (group == 2 && clubs[club].countByPosition(2) >= 9) {
			return -1;
		}
		if (group == 3 && clubs[club].countByPosition(3) >= 7) {
			return -1;
		}
		return 1;
	}

	// Turns the computer clubs' shortlist entries due today into bids.
	public final void placeShortlistBids() {
		for (int c = 0; c < 20; c++) {
			if (c != userClubIndex) {
				// Shortlist entries due today are bid for. bidCount moves on only when a bid is
				// placed or the entry is skipped. A fee the buyer cannot take asks
				// findForDay for the same index again, with fresh rolls, while the loop
				// lasts.
				int bids = clubs[c].shortlist.countForDay(this.day);
				int bidCount = 0;
				if (bids != 0) {
					for (int b = 0; b < bids; b++) {
						int[] entry = clubs[c].shortlist.findForDay(this.day, bidCount);
						int slot = -1;
						// Only league club ids 0..19 are looked up; an outside entry keeps slot -1
						// and is skipped.
						if (entry[1] < 20) {
							slot = clubs[entry[1]].findPlayerIndexById(entry[0]);
						}
						// One entry in ten is skipped, as is one whose player has left the league.
						if (Math.abs(random.nextInt() % 10) != 0 && slot != -1) {
							int fee;
							// The fee is the value times 2..4 over 2..4, rounded down to a whole
							// 100,000 from 100,000 up. Example: a value of 1,250,000 times 3 over
							// 2 gives 1,875,000, stored as 1,800,000.
							if ((fee = (Math.abs(random.nextInt() % 3) + 2) * clubs[entry[1]].players[slot].value
									/ (Math.abs(random.nextInt() % 3) + 2)) >= 100000) {
								fee = fee / 100000 * 100000;
							}
							if (fee < 100000) {
								fee = 100000;
							}
							// A player with status flag 3 is sold at exactly his value.
							if (clubs[entry[1]].players[slot].statusFlags[3]) {
								fee = clubs[entry[1]].players[slot].value;
							}
							if (isAffordable(fee, clubs[c].standing, clubs[c].budget, entry[1], c, slot)) {
								String name = clubs[entry[1]].players[slot].getFullName();
								// The selling club's inbox gets a kind-5 entry with the buyer's
								// name, the player's name, the fee and the player id, and addBid
								// records the bid on the player.
								clubs[entry[1]].inbox.add(5, clubs[c].teamName, name, fee, entry[0], -1);
								clubs[entry[1]].players[slot].setStatusFlag(5, true);
								clubs[entry[1]].players[slot].addBid(this.day, fee, c, random);
								bidCount++;
							}
						} else {
							bidCount++;
						}
					}
				}
				// Every entry due today is dropped afterwards, whether a bid was placed or not.
				clubs[c].shortlist.removeForDay(this.day);
			}
		}
	}

	// A foreign club makes an offer for a random player of the club.
	public final void makeForeignClubBid(int club) {
		// Buyers come from outside entries 0..19 only.
		int buyer = Math.abs(random.nextInt() % 20);
		String buyerName = outsideClubNames[buyer];
		int player = clubs[club].pickRandomPlayer();
		int flagged = 0;
		// The player must not be marked -99 and must have fewer than 3 interested clubs and fewer
		// than 3 bids, and the buyer must have fewer than 9 players.
		if (player != -1 && clubs[club].players[player].bidCount != -99 && clubs[club].players[player].countInterestedClubs() < 3 && clubs[club].players[player].bidCount < 3
			&& outsideSquadSizes[buyer] < 9) {
			int fee;
			// The fee has the same form as in placeShortlistBids. Each tier then accepts its own
			// band: tier 0 at least 7,500,000, tier 2 2,500,000..7,000,000, tier 7 at most
			// 200,000. Example: 3,000,000 suits tiers 2 and 3 but is refused by tier 1.
			if ((fee = (Math.abs(random.nextInt() % 3) + 2) * clubs[club].players[player].value / (Math.abs(random.nextInt() % 3) + 2)) >= 100000) {
				fee = fee / 100000 * 100000;
			}
			// The fee has to fit the buying club's tier.
			if (outsideClubTiers[buyer] == 0 && fee < 7500000) {
				flagged = 1;
			} else if (outsideClubTiers[buyer] == 1 && (fee < 5000000 || fee > 10000000)) {
				flagged = 1;
			} else if (outsideClubTiers[buyer] == 2 && (fee < 2500000 || fee > 7000000)) {
				flagged = 1;
			} else if (outsideClubTiers[buyer] == 3 && (fee < 1500000 || fee > 5000000)) {
				flagged = 1;
			} else if (outsideClubTiers[buyer] == 4 && (fee < 1000000 || fee > 3000000)) {
				flagged = 1;
			} else if (outsideClubTiers[buyer] == 5 && fee > 1000000) {
				flagged = 1;
			} else if (outsideClubTiers[buyer] == 6 && fee > 500000) {
				flagged = 1;
			} else if (outsideClubTiers[buyer] == 7 && fee > 200000) {
				flagged = 1;
			}
			if (flagged == 0) {
				// The offer exists only as a kind-11 inbox entry here; no row is added to offers.
				clubs[club].inbox.add(11, buyerName, clubs[club].players[player].getFullName(), fee, clubs[club].players[player].id, 0);
			}
		}
	}

	// One of the outside clubs 20..29 makes an offer for a transfer-listed player.
	public final void makeLowerDivisionBid() {
		// Buyers come from outside entries 20..29, and only half of the calls go on to pick a
		// listed player.
		int buyer = Math.abs(random.nextInt() % 10) + 20;
		String buyerName = outsideClubNames[buyer];
		if (transfers.size != 0 && Math.abs(random.nextInt() % 2) == 0 && outsideSquadSizes[buyer] < 9) {
			int roll = Math.abs(random.nextInt() % transfers.size);
			short seller = transfers.clubIndices[roll];
			int slot = clubs[seller].findPlayerIndexById(transfers.playerIds[roll]);
			int flagged = 0;
			if (slot != -1) {
				int fee;
				if ((fee = (Math.abs(random.nextInt() % 3) + 2) * clubs[seller].players[slot].value / (Math.abs(random.nextInt() % 3) + 2)) >= 100000) {
					fee = fee / 100000 * 100000;
				}
				// Tiers up to 5 need 500,000..2,500,000, tier 6 at most 500,000 and tier 7 at most
				// 200,000.
				if (outsideClubTiers[buyer] <= 5 && (fee < 500000 || fee > 2500000)) {
					flagged = 1;
				} else if (outsideClubTiers[buyer] == 6 && fee > 500000) {
					flagged = 1;
				} else if (outsideClubTiers[buyer] == 7 && fee > 200000) {
					flagged = 1;
				}
				if (flagged == 0) {
					clubs[seller].inbox.add(11, buyerName, clubs[seller].players[slot].getFullName(), fee, clubs[seller].players[slot].id, 0);
				}
			}
		}
	}

	// ---------------------------------------------------------------------
	//  collectMatchingPlayers
	//
	//  Fills searchResults with up to 20 players of other clubs that pass the
	//  search filter of the transfer screen.
	// ---------------------------------------------------------------------
	public final void collectMatchingPlayers(int type, int category, int minScore, int maxScore, int minAge, int maxAge, int minLevel, int maxLevel) {
		// Rows are reset to -1 first, so unused rows past searchResultCount read as empty.
		searchResultCount = 0;
		for (int row = 0; row < 20; row++) {
			for (int col = 0; col < 5; col++) {
				searchResults[row][col] = -1;
			}
		}

		for (int c = 0; c < 20; c++) {
			if (c != userClubIndex) {
				short count = clubs[c].playerCount;
				for (int p = 0; p < count; p++) {
					// The current count is passed so that a match fills columns 2..4 of its row
					// inside matchesFilter; columns 0 and 1 are set here.
					if (matchesFilter(c, p, type, category, minScore, maxScore, minAge, maxAge, minLevel, maxLevel, searchResultCount)) {
						searchResults[searchResultCount][0] = c;
						searchResults[searchResultCount][1] = p;
						searchResultCount++;
						// After the 20th match both loop counters are pushed past their limits to
						// end the search.
						if (searchResultCount > 19) {
							p = 31;
							c = 20;
						}
					}
				}
			}
		}
	}

	/**
	 * An argument of -1 for category, minScore, minAge or minLevel switches that filter off, and
	 * the matching max is then not read. Position must equal type exactly, and players marked -99
	 * or already bid for by the user's club are left out.
	 */
	public final boolean matchesFilter(int club, int player, int type, int category, int minScore, int maxScore, int minAge, int maxAge, int minLevel, int maxLevel,
									   int resultIndex) {
		if (clubs[club].players[player].getPosition() != type) {
			return false;
		}
		if (clubs[club].players[player].bidCount == -99) {
			return false;
		}
		if (category != -1 && clubs[club].players[player].category != category) {
			return false;
		}
		if (minScore != -1 && (clubs[club].players[player].value < minScore || clubs[club].players[player].value > maxScore)) {
			return false;
		}
		if (minAge != -1 && (clubs[club].players[player].age < minAge || clubs[club].players[player].age > maxAge)) {
			return false;
		}
		if (minLevel != -1 && (clubs[club].players[player].level < minLevel || clubs[club].players[player].level > maxLevel)) {
			return false;
		}
		if (clubs[club].players[player].isBidder(userClubIndex)) {
			return false;
		}
		// Only fit players (injuryReturnDay -1) with banMatches 0 are listed, and fillSearchResult fills
		// the row's rating, value and fee.
		if (clubs[club].players[player].injuryReturnDay == -1 && clubs[club].players[player].banMatches == 0) {
			fillSearchResult(club, userClubIndex, player, resultIndex);
			return true;
		}
		return false;
	}

	// Stores the interest rating, value and asking fee of a search result.
	public final void fillSearchResult(int fromClub, int toClub, int player, int resultIndex) {
		// The standing gap is taken as seller minus buyer.
		int value = rateWillingnessToMove(clubs[fromClub].standing - clubs[toClub].standing, player, fromClub);
		int tier = 0;
		// Example: value -40 gives tier 4. A value of 2,000,000 against a fee of 1,000,000 is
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

		// The value-to-fee ratio adds 5 when the fee exceeds the value and drops to 0 at ratio 5;
		// a ratio above 5 adds nothing.
		if (calculateFee(player, fromClub) != 0) {
			int ratio;
			if ((ratio = clubs[fromClub].players[player].value / calculateFee(player, fromClub)) < 1) {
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

		if (resultIndex < 20) {
			// Halving turns the summed tier of up to 10 into a rating of 0..5.
			searchResults[resultIndex][4] = tier / 2;
			searchResults[resultIndex][2] = value;
			int fee = calculateFee(player, fromClub);
			// Attribute 10 of the user's manager cuts the shown fee by a tenth: 3,100,000 becomes
			// 2,790,000.
			if (clubs[toClub].manager.attributes[10]) {
				fee -= fee / 10;
			}
			searchResults[resultIndex][3] = fee;
		}
	}

	// Rates how willing a player is to move, given the standing gap between clubs.
	public final int rateWillingnessToMove(int standingGap, int player, int club) {
		// Each attribute counts as its distance from 60. Morale 70, mediaRating 50 and fanRating 60 give
		// 10 - 10 + 0 = 0.
		int score = (clubs[club].players[player].morale - 60) + (clubs[club].players[player].mediaRating - 60)
					+ (clubs[club].players[player].fanRating - 60);

		short clubMatches = clubs[club].matchesPlayed;
		byte samples = clubs[club].players[player].appearances;
		// A player who has played every one of at least 10 club matches gains 100.
		if (clubMatches == samples && samples >= 10) {
			score += 100;
		}

		// A player with no appearances loses nothing before the club's 10th match, 50 up to its
		// 20th and 100 after that.
		if (samples == 0) {
			if (clubMatches < 10) {
				score += 0;
			} else if (clubMatches >= 10 && clubMatches <= 20) {
				score -= 50;
			} else if (clubMatches > 20) {
				score -= 100;
			}
		} else {
			int ratio;
			// clubMatches / samples is integer division: clubMatches 7 over 5 samples gives 1,
			// which adds 35.
			if ((ratio = clubMatches / samples) == 0) {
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

		// A gap of 1 or 2 costs 10, 3 costs 25 and above 3 costs 50. A gap of 0 or -1 adds 25, -2
		// adds 50 and -3 adds 100, and a gap below -3 adds nothing.
		if (standingGap > 3) {
			score -= 50;
		} else if (standingGap == 3) {
			score -= 25;
		} else if (standingGap == 2) {
			score -= 10;
		} else if (standingGap == 1) {
			score -= 10;
		} else if (standingGap != -1 && standingGap != 0) {
			if (standingGap == -2) {
				score += 50;
			} else if (standingGap >= -3) {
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
		// Example: value 2,000,000 with morale 70 gives 2,500,000. History tier 6, one
		// better-rated player, standing 0, no condition and age 30 leave it unchanged, and
		// financeRating 2 makes it 3,125,000. That is rounded to 3,100,000.
		int score = clubs[club].players[player].value;
		byte morale = clubs[club].players[player].morale;
		int tier;
		// History values above 10 are divided by 100, so 650 becomes tier 6.
		if ((tier = clubs[club].players[player].history[0]) > 10) {
			tier /= 100;
		}

		if (clubs[club].players[player].appearances == 0) {
			tier = 5;
		}

		// Morale under 30 halves the fee, 30..44 keeps two thirds, 45..64 leaves it, 65..79 adds a
		// quarter, 80..89 adds a half and 90 or more doubles it.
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

		// By history tier: 2 or less halves the fee, 3..4 keeps two thirds, 5..6 leaves it, 7 adds
		// a quarter, 8 adds a half and 9 or more doubles it.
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
		// No better-rated team-mate adds a quarter; 1 or 2 leave the fee; 3 take off a quarter, 4
		// a third and 5 or more half.
		if ((ratedCount = clubs[club].countHigherRated(player)) == 0) {
			score = score * 5 / 4;
		} else if (ratedCount == 3) {
			score = score * 3 / 4;
		} else if (ratedCount == 4) {
			score = score * 2 / 3;
		} else if (ratedCount > 4) {
			score = score * 1 / 2;
		}

		int financeRating;
		// Finance rating 1 leaves the fee unchanged; the others scale it from double at 5 down to
		// an eighth at -5.
		if ((financeRating = clubs[club].financeRating) == 5) {
			score *= 2;
		} else if (financeRating == 4) {
			score = score * 7 / 4;
		} else if (financeRating == 3) {
			score = score * 3 / 2;
		} else if (financeRating == 2) {
			score = score * 5 / 4;
		} else if (financeRating != 1) {
			if (financeRating == 0) {
				score = score * 4 / 5;
			} else if (financeRating == -1) {
				score = score * 3 / 4;
			} else if (financeRating == -2) {
				score = score * 2 / 3;
			} else if (financeRating == -3) {
				score = score * 1 / 2;
			} else if (financeRating == -4) {
				score = score * 1 / 4;
			} else if (financeRating == -5) {
				score = score * 1 / 8;
			}
		}

		// Above double the score, clubs with standing over 2 give back a third and standing 1
		// a quarter.
		if (clubs[club].standing > 2 && score > clubs[club].players[player].value * 2) {
			score -= score / 3;
		} else if ((clubs[club].standing == 1 || clubs[club].standing == 1) && score > clubs[club].players[player].value * 2) {
			score -= score / 4;
		}

		// A player with isTransferListed is never priced above his plain value.
		if (clubs[club].players[player].isTransferListed() && score > clubs[club].players[player].value) {
			score = clubs[club].players[player].value;
		}

		byte age;
		// Over 35 keeps a quarter and 33..35 keeps half.
		if ((age = clubs[club].players[player].age) > 35) {
			score = score * 1 / 4;
		} else if (age > 32) {
			score = score * 1 / 2;
		}

		int rounded;
		// Rounded down to a whole 100,000 with 100,000 as the floor, so the fee is never 0.
		if ((rounded = score / 100000 * 100000) < 100000) {
			rounded = 100000;
		}
		return rounded;
	}

	// Creates a new 17-year-old player of the given position group for a club.
	public final void promoteYouthPlayer(int club, int group) {
		String first = randomFirstName();
		String last = randomSurname();
		int level;
		int value;
		// Level is 45..64. The value argument is 5, 10 or 25 for levels under 50, 50..59 and 60
		// up, in the units of value / 100,000 that the other addPlayer calls pass.
		if ((level = Math.abs(random.nextInt() % 20) + 45) < 50) {
			value = 5;
		} else if (level >= 50 && level < 60) {
			value = 10;
		} else {
			value = 25;
		}
		int position;
		// Group 0 gives position 0, group 1 a random 1..3, group 2 a random 4..6 and any other
		// group 7.
		if (group == 0) {
			position = 0;
		} else if (group == 1) {
			position = Math.abs(random.nextInt() % 3) + 1;
		} else if (group == 2) {
			position = Math.abs(random.nextInt() % 3) + 4;
		} else {
			position = 7;
		}
		// span is the number of categories for the position, and category is drawn below it.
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
		int category = Math.abs(random.nextInt() % span);
		int nationRoll;
		String nation = "";
		// Nation odds are 1 in 6 SCO, 3 in 6 ENG, 1 in 6 WAL and 1 in 6 NIR.
		if ((nationRoll = Math.abs(random.nextInt() % 6)) == 0) {
			nation = "SCO";
		} else if (nationRoll == 1 || nationRoll == 2 || nationRoll == 3) {
			nation = "ENG";
		} else if (nationRoll == 4) {
			nation = "WAL";
		} else if (nationRoll == 5) {
			nation = "NIR";
		}

		// Added with no second position (-1), joining today, with a fresh id from nextId and -1 as
		// the last argument.
		clubs[club].addPlayer(first, last, level, position, -1, 17, nation, category, value, day, nextId(), -1);

		messageArgs[0] = new StringBuffer().append(first).append(" ").append(last).toString();
		// Message 79 names the youth player through messageArgs[0].
		clubs[club].inbox.add(0, getMessage(79), "", 0, 0, -1);
	}

	/**
	 * Removes the buyer's bid from the player and the matching offer row, and always returns true.
	 */
	public final boolean cancelBid(int club, int slot, int toClub) {
		clubs[club].players[slot].removeBid(toClub);
		removeMatchingOffer(clubs[club].players[slot].id, toClub);
		return true;
	}

	// Market value of a player of an outside club.
	public final int estimateValue(int club, int slot) {
		// Example: tier 2, rating 70, age 28 and position 5 give (70 - 20) x 10 x 18,000 =
		// 9,000,000, left unchanged by age and position. Tiers 6 and 7 use 50 and 10,000 instead,
		// so rating 60 at tier 6 gives 600,000.
		int base = 20;
		int divisor = 18000;

		if (outsideClubTiers[club] >= 6) {
			base = 50;
			divisor = 10000;
		}

		int value = (outsidePlayerStats[club][slot][2] - base) * (12 - outsideClubTiers[club]) * divisor;

		// Age over 36 halves the value, 32..33 keeps three quarters, 22..31 keeps it all, and
		// under 22 or 34..36 keeps two thirds.
		if (outsidePlayerStats[club][slot][1] > 36) {
			value /= 2;
		} else if (outsidePlayerStats[club][slot][1] <= 33 && outsidePlayerStats[club][slot][1] >= 22) {
			if (outsidePlayerStats[club][slot][1] > 31) {
				value = value * 3 / 4;
			}
		} else {
			value = value * 2 / 3;
		}

		// Position 0 halves the value and 1..3 keep two thirds. The floor of 100,000 also catches
		// ratings below the base, which give a negative product.
		if (outsidePlayerStats[club][slot][3] == 0) {
			value /= 2;
		} else if (outsidePlayerStats[club][slot][3] >= 1 && outsidePlayerStats[club][slot][3] <= 3) {
			value = value * 2 / 3;
		}
		if (value < 100000) {
			value = 100000;
		}
		return value;
	}

	// A league club bids for a player of an outside club.
	public final void bidForOutsidePlayer(int club) {
		// Up to three random outside entries are tried. The first that passes the checks gets one
		// offer, and setting attempt to 99 ends the loop.
		for (int attempt = 0; attempt < 3; attempt++) {
			int outsideClub = Math.abs(random.nextInt() % 30);
			if (outsideSquadSizes[outsideClub] != 0 && outsideClub != userClubIndex) {
				int slot = Math.abs(random.nextInt() % outsideSquadSizes[outsideClub]);
				int rateA = Math.abs(random.nextInt() % 3) + 2;
				int rateB = Math.abs(random.nextInt() % 3) + 2;

				int fee;
				if ((fee = rateA * estimateValue(outsideClub, slot) / rateB) >= 100000) {
					fee = fee / 100000 * 100000;
				}
				// The club's standing picks the fee band. The bands are those makeForeignClubBid
				// applies to outside tiers, except that standing 5 also needs at least 500,000.
				int flagged = 0;
				// The fee has to fit the club's standing tier.
				if (clubs[club].standing == 0 && fee < 7500000) {
					flagged = 1;
				} else if (clubs[club].standing == 1 && (fee < 5000000 || fee > 10000000)) {
					flagged = 1;
				} else if (clubs[club].standing == 2 && (fee < 2500000 || fee > 7000000)) {
					flagged = 1;
				} else if (clubs[club].standing == 3 && (fee < 1500000 || fee > 5000000)) {
					flagged = 1;
				} else if (clubs[club].standing == 4 && (fee < 1000000 || fee > 3000000)) {
					flagged = 1;
				} else if (clubs[club].standing == 5 && (fee < 500000 || fee > 1000000)) {
					flagged = 1;
				} else if (clubs[club].standing == 6 && fee > 500000) {
					flagged = 1;
				} else if (clubs[club].standing == 7 && fee > 200000) {
					flagged = 1;
				}
				// Position 0 is group 0, 1..3 group 1, 4..6 group 2, 7 group 3.
				int group = 0;
				if (outsidePlayerStats[outsideClub][slot][3] >= 1 && outsidePlayerStats[outsideClub][slot][3] < 4) {
					group = 1;
				} else if (outsidePlayerStats[outsideClub][slot][3] >= 4 && outsidePlayerStats[outsideClub][slot][3] < 7) {
					group = 2;
				} else if (outsidePlayerStats[outsideClub][slot][3] == 7) {
					group = 3;
				}

				// Every group is capped at 9 here, not by checkPositionCap.
				if (flagged == 0 && clubs[club].countByPosition(group) < 9) {
					// The offer comes from the outside club (id outsideClub + 20) and is due in 3
					// days.
					addTransferOffer(outsideClub + 20, outsidePlayerStats[outsideClub][slot][0], club, fee, day + 3);
					attempt = 99;
				}
			}
		}
	}

	public final String getFormationName(int formation) {
		int base = buildNameTable(7);
		return nameTable[base + formation];
	}

	public final String getStyleName(int style) {
		int base = buildNameTable(21);
		return nameTable[style + base];
	}

	// ---------------------------------------------------------------------
	//  startNewSeason
	//
	//  Pays the prize money, updates the clubs, ages the outside players,
	//  relegates / promotes and draws a new league order.
	// ---------------------------------------------------------------------
	public final void startNewSeason() {
		seasonWeek = 1;
		// year increases here, so the first promotion happens in year 2 and draws from fewer clubs
		// (see randomPromotedClub).
		this.year++;
		for (int c = 0; c < 20; c++) {
			// Prize money uses the rank before endSeason and adjustStanding run below: rank 0
			// earns 10,000,000 and rank 19 earns 500,000.
			short rank = clubs[c].leagueRank;
			messageArgs[1] = clubs[c].teamName;
			if (rank == 0) {
				// Only the champion triggers message 80, which goes to the user's inbox; each club
				// gets its own message 81 with the prize formatted by formatMoney.
				clubs[userClubIndex].inbox.add(0, getMessage(80), "", 0, 0, -1);
			}
			// Prize money: 500,000 for each place above the bottom.
			clubs[c].budget += (20 - rank) * 500000;
			clubs[c].incomes[3] += (20 - rank) * 500000;
			messageArgs[3] = formatMoney((20 - rank) * 500000);
			clubs[c].inbox.add(0, getMessage(81), "", 0, 0, -1);
		}

		for (int c = 0; c < 20; c++) {
			// endSeason runs before adjustStanding for each club.
			clubs[c].endSeason();
			adjustStanding(c);
		}

		messageArgs[1] = clubs[userClubIndex].teamName;
		clubs[userClubIndex].inbox.add(0, getMessage(82), "", 0, 0, -1);

		// Outside players age before relegation, so players moved out of the relegated clubs are
		// not aged until the next season.
		for (int c = 0; c < 30; c++) {
			ageOutsidePlayers(c);
		}
		relegateAndPromote();

		for (int row = 0; row < 40; row++) {
			for (int col = 0; col < 20; col++) {
				fixtureGoals[row][col] = -1;
			}
		}
		// The order is drawn after promotion, so the new clubs get fixtures.
		shuffleLeagueOrder();
		for (int c = 0; c < 30; c++) {
			sortOutsideSquad(c);
		}
	}

	public final void expireOffers() {
		for (int i = 0; i < 50; i++) {
			// Deadlines two or more days ahead are pulled in to tomorrow. The -1 and -2 markers
			// are below day + 2 and are left alone.
			if (offers[i][4] != -1 && offers[i][4] >= day + 2) {
				offers[i][4] = day + 1;
			}
		}
	}

	// Ages the players of an outside club; old players may retire.
	public final void ageOutsidePlayers(int club) {
		for (int i = 0; i < outsideSquadSizes[club]; i++) {
			outsidePlayerStats[club][i][1]++;
			int limit = 34;
			// Goalkeepers (position 0) may play to 42 and others to 34; past that each season
			// gives a 1 in 2 chance of retiring.
			if (outsidePlayerStats[club][i][3] == 0) {
				limit = 42;
			}
			if (outsidePlayerStats[club][i][1] > limit && Math.abs(random.nextInt() % 2) == 0) {
				// The one name in the literal comparison is exempt and is made two years younger
				// instead.
				if (outsidePlayerNames[club][i].compareTo("Paolo Maldini") != 0) {
					removeOutsidePlayer(club, i);
					// i is stepped back because removeOutsidePlayer moves later rows up into this
					// index.
					i--;
				} else {
					outsidePlayerStats[club][i][1] -= 2;
				}
			}
		}
		sortOutsideSquad(club);
	}

	public final boolean isMatchDay(int dayOfWeek) {
		// True only when dayOfWeek is exactly 7 and the round before has league fixtures.
		if (dayOfWeek != 7) {
			return false;
		}
		if (!isOffSeason(this.seasonWeek - 1)) {
			return true;
		}
		return false;
	}

	// True for the rounds without league fixtures.
	public final boolean isOffSeason(int round) {
		// Rounds 0..3, 23..24 and 44 up have no league fixtures. That leaves 4..22 and 25..43: 38
		// rounds, two against each of the other 19 clubs.
		if (round >= 0 && round < 4) {
			return true;
		}
		if (round > 43) {
			return true;
		}
		if (round != 23 && round != 24) {
			return false;
		}
		return true;
	}

	// Club playing at the given fixture slot of a round, -1 if none.
	public final int fixtureClub(int round, int slot) {
		int order;
		if ((order = fixtureOrderIndex(round, slot)) == -1) {
			return -1;
		}
		return leagueOrder[order];
	}

	// ---------------------------------------------------------------------
	//  fixtureOrderIndex
	//
	//  Builds the round-robin pairing of a round by rotating the order once
	//  per played round, swapping home and away in odd rounds and sorting
	//  the pairs by the home club's name.
	// ---------------------------------------------------------------------
	public final int fixtureOrderIndex(int round, int slot) {
		// Nothing is cached: each call rebuilds the whole order from the starting one, so callers
		// that loop over slots repeat the work on every call.
		if (isOffSeason(round)) {
			return -1;
		}
		if (round >= 0) {
			for (int i = 0; i < 20; i++) {
				fixtureOrder[i] = i;
			}
			// Only rounds with fixtures rotate the order, and entry 0 never moves. Example: round
			// 4 uses the starting order, pairing positions 0-1, 2-3 and so on. Round 5 applies one
			// rotation and, being odd, then swaps home and away.
			for (int r = 0; r < round; r++) {
				if (!isOffSeason(r) && round > 0) {
					for (int i = 0; i < 20; i++) {
						fixtureScratch[i] = fixtureOrder[i];
					}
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
			// A bubble sort moves whole pairs so the fixtures are listed by home club name; the
			// pairings themselves do not change.
			int swapped;
			do {
				swapped = 0;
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
		return fixtureOrder[slot];
	}

	// Draws a random order of the 20 league clubs.
	public final void shuffleLeagueOrder() {
		// Each pick is removed from pool by shifting the rest down, so every club appears exactly
		// once.
		int[] pool = new int[20];
		int remaining = 20;
		for (int i = 0; i < 20; i++) {
			pool[i] = i;
		}
		int next = 0;
		for (int i = 0; i < 20; i++) {
			int pick = Math.abs(random.nextInt() % remaining);
			leagueOrder[next] = (short) pool[pick];
			next++;
			for (int k = pick; k < remaining - 1; k++) {
				pool[k] = pool[k + 1];
			}
			pool[remaining - 1] = -1;
			remaining--;
		}
	}

	// Takes the club's players with status flag 3 off the transfer list.
	public final void delistClubPlayers(int club) {
		for (int p = 0; p < clubs[club].playerCount; p++) {
			if (clubs[club].players[p].statusFlags[3]) {
				transfers.remove(club, clubs[club].players[p].id);
			}
		}
	}

	// Removes list entries whose player is no longer at the listed club.
	public final void pruneTransferList(TripleList list) {
		// Walks the full capacity rather than size. Entries with a club id outside 0..49, such as
		// empty rows, are left alone.
		for (int i = 0; i < list.capacity; i++) {
			bottomThree = list.get(i);
			int stale = 0;
			if (bottomThree[1] >= 0 && bottomThree[1] < 20) {
				if (clubs[bottomThree[1]].findPlayerIndexById(bottomThree[0]) == -1) {
					stale = 1;
				}
			} else if (bottomThree[1] >= 20 && bottomThree[1] < 50 && findOutsidePlayerSlot(bottomThree[1] - 20, bottomThree[0]) == -1) {
				stale = 1;
			}
			if (stale != 0) {
				list.remove(bottomThree[1], bottomThree[0]);
			}
		}
	}

	// Finds the clubs in the three relegation places.
	public final int[] findBottomThree(boolean announce) {
		// leagueRank is zero-based here: ranks 17, 18 and 19 are the last three places.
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
					// Action code 99 is stored with the warning.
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

		// bottomThree is also scratch for pruneTransferList and remapShortlists, so it is read
		// here fresh and used before remapShortlists runs.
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

		// Players of the relegated clubs are taken off the transfer list before the clubs are
		// replaced.
		for (int i = 0; i < 3; i++) {
			delistClubPlayers(bottomThree[i]);
		}
		int count = 0;
		// promoted starts as zeros, which randomPromotedClub never returns, so only real picks
		// block a repeat.
		do {
			int pick = randomPromotedClub();
			if (isNewIndex(pick, promoted)) {
				promoted[count] = pick;
				count++;
			}
		} while (count < 3);
		clubs[userClubIndex]
			.inbox
			.add(0,
				 new StringBuffer()
					.append(outsideClubNames[promoted[0]])
					.append(", ")
					.append(outsideClubNames[promoted[1]])
					.append(" and ")
					.append(outsideClubNames[promoted[2]])
					.append(" have been promoted to the ")
					.append(leagueName)
					.append(".")
					.toString(),
				 "",
				 0,
				 0,
				 0);

		for (int i = 0; i < 3; i++) {
			names[i] = outsideClubNames[promoted[i]];
			// createNewClub builds and returns a new Squad, and replacements[i] is null when
			// passed in. fillSquad then draws players from the outgoing clubs, which are still at
			// their places in clubs.
			replacements[i] = createNewClub(replacements[i], names[i], bottomThree[i], promoted[i]);
			fillSquad(replacements[i], bottomThree, promoted[i]);
		}

		// The relegated clubs take the promoted clubs' places outside the league.
		for (int i = 0; i < 3; i++) {
			// The outside entries of the promoted clubs now take the relegated clubs' names.
			outsideClubNames[promoted[i]] = clubs[bottomThree[i]].teamName;
		}
		// outsideClubColours has one column for each outside entry 20..29, and only those entries
		// are ever promoted.
		for (int i = 0; i < 3; i++) {
			outsideClubColours[0][promoted[i] - 20] = clubs[bottomThree[i]].kitColour;
			outsideClubColours[1][promoted[i] - 20] = clubs[bottomThree[i]].kitTextColour;
		}

		for (int i = 0; i < 3; i++) {
			// Players are moved from the end, so a removal shifts none still to be handled. A
			// player who finds no outside club with room is not moved and goes with the old Squad.
			for (int p = clubs[bottomThree[i]].playerCount - 1; p >= 0; p--) {
				int free;
				if ((free = findOutsideClubWithRoom()) != -1) {
					addOutsidePlayer(free,
							  clubs[bottomThree[i]].players[p].getFullName(),
							  clubs[bottomThree[i]].players[p].getNationCode(),
							  clubs[bottomThree[i]].players[p].id,
							  clubs[bottomThree[i]].players[p].age,
							  clubs[bottomThree[i]].players[p].level,
							  clubs[bottomThree[i]].players[p].getPosition());
					clubs[bottomThree[i]].removePlayer(p);
				}
			}
			// Sorts the entry the promoted club came from, which now holds the relegated club.
			sortOutsideSquad(promoted[i]);
			clubs[bottomThree[i]] = replacements[i];
		}

		// Runs after the Squads are swapped, so the league search sees the new squads.
		remapShortlists(bottomThree);
	}

	// Points shortlist entries of players of the relegated clubs at the
	// player's new club, or drops them.
	public final void remapShortlists(int[] relegated) {
		// Entries still pointing at a relegated club index are pointed at wherever the player now
		// plays, or removed.
		for (int c = 0; c < 20; c++) {
			// Walks the whole capacity and skips rows whose player id is -1.
			short count = clubs[c].shortlist.capacity;

			for (int i = 0; i < count; i++) {
				int found = 0;
				bottomThree = clubs[c].shortlist.get(i);
				if (bottomThree[0] != -1) {
					for (int k = 0; k < 3; k++) {
						if (bottomThree[1] == relegated[k]) {
							for (int slot = 0; slot < 30; slot++) {
								// Slots 0..19 search the league clubs, and 20..29 the outside
								// entries that findOutsideClubWithRoom can fill. A match there is
								// stored as club id 40..49.
								if (slot >= 20) {
									if (findOutsidePlayerSlot(slot, bottomThree[0]) != -1) {
										clubs[c].shortlist.clubIndices[i] = (short) (slot + 20);
										found = 1;
									}
								} else if (clubs[slot].findPlayerIndexById(bottomThree[0]) != -1) {
									clubs[c].shortlist.clubIndices[i] = (short) slot;
									found = 1;
								}
								if (found != 0) {
									slot = 99;
									k = 4;
								}
							}
						}
					}
					if (found == 0) {
						clubs[c].shortlist.remove(bottomThree[1], bottomThree[0]);
					}
				}
			}
		}
	}

	// Returns a random outside club 20..29 with fewer than 10 players, or -1.
	public final int findOutsideClubWithRoom() {
		// Tries 20 random picks, so it can return -1 even while a club still has room.
		for (int i = 0; i < 20; i++) {
			int outsideClub = Math.abs(random.nextInt() % 10) + 20;
			if (outsideSquadSizes[outsideClub] < 10) {
				return outsideClub;
			}
		}
		return -1;
	}

	// Builds a promoted club and gives it a free manager from the pool; the
	// relegated club's manager takes that manager's place in the pool.
	public final Squad createNewClub(Squad club, String name, int relegated, int index) {
		// The budget is 5,000,000 to 9,000,000 in steps of 1,000,000, and the manager name is made
		// from two name lists.
		int budget = (Math.abs(random.nextInt() % 5) + 5) * 1000000;
		String managerName = new StringBuffer().append(randomFirstName()).append(" ").append(randomSurname()).toString();
		int rating = Math.abs(random.nextInt() % 8);
		String stadium = new StringBuffer().append(name).append(" Park").toString();
		// index becomes 0..9, the column in outsideClubColours.
		index -= 20;
		(club = new Squad(name, budget, managerName, rating, stadium, 23000, 5, 1897, "None", 253035, random))
			.kitColour = outsideClubColours[0][index];
		club.kitTextColour = outsideClubColours[1][index];
		// The away kit swaps the two colours of the home kit.
		club.awayKitColour = outsideClubColours[1][index];
		club.awayKitTextColour = outsideClubColours[0][index];
		// injury and mediaRating start at 20..69.
		club.injury = (short) (Math.abs(random.nextInt() % 50) + 20);
		club.mediaRating = (short) (Math.abs(random.nextInt() % 50) + 20);

		scratchManager.name = clubs[relegated].manager.name;
		scratchManager.age = clubs[relegated].manager.age;
		scratchManager.style = clubs[relegated].manager.style;
		scratchManager.formation = clubs[relegated].manager.formation;
		scratchManager.wealth = clubs[relegated].manager.wealth;
		scratchManager.awards = clubs[relegated].manager.awards;
		scratchManager.transferProfit = clubs[relegated].manager.transferProfit;
		int managerSlot;
		// Draws pool slots until it finds one whose manager name no league club uses, and keeps
		// drawing until such a slot turns up.
		do {
			managerSlot = Math.abs(random.nextInt() % 15);
		} while (!isNameFree(managers[managerSlot].name));

		club.manager.configure(managers[managerSlot].attributes,
								managers[managerSlot].wealth,
								managers[managerSlot].wage,
								managers[managerSlot].age,
								managers[managerSlot].name,
								0,
								managers[managerSlot].style,
								managers[managerSlot].formation);
		// The pool slot then takes the relegated manager's name, age, style, formation, wealth,
		// awards and transfer profit; his attributes and wage are not copied.
		managers[managerSlot].name = scratchManager.name;
		managers[managerSlot].age = scratchManager.age;
		managers[managerSlot].style = scratchManager.style;
		managers[managerSlot].formation = scratchManager.formation;
		managers[managerSlot].wealth = scratchManager.wealth;
		managers[managerSlot].awards = scratchManager.awards;
		managers[managerSlot].transferProfit = scratchManager.transferProfit;

		club.manager.fanRating = 50;
		club.manager.mediaRating = 50;
		club.manager.teamRating = 50;
		club.manager.boardConfidence = 50;
		return club;
	}

	// True if no league club has a manager with this name.
	public final boolean isNameFree(String name) {
		for (int i = 0; i < 20; i++) {
			if (name.compareTo(clubs[i].manager.name) == 0) {
				return false;
			}
		}
		return true;
	}

	// Fills a promoted club with the outside club's players, players of the
	// relegated clubs and of other outside clubs, and at least one player
	// of each position group.
	public final void fillSquad(Squad club, int[] relegated, int outsideClub) {
		// Every player of the promoted entry moves across, last row first, so removal shifts no
		// row still to come. Values go in units of 100,000, as estimateValue / 100,000. Emptying
		// the entry makes removeOutsidePlayer add one generated player, who stays with the entry.
		for (int slot = outsideSquadSizes[outsideClub] - 1; slot >= 0; slot--) {
			club.addPlayer(splitName(outsidePlayerNames[outsideClub][slot], false),
						   splitName(outsidePlayerNames[outsideClub][slot], true),
						   outsidePlayerStats[outsideClub][slot][2],
						   outsidePlayerStats[outsideClub][slot][3],
						   -1,
						   outsidePlayerStats[outsideClub][slot][1],
						   outsidePlayerNations[outsideClub][slot],
						   Math.abs(random.nextInt() % 3),
						   estimateValue(outsideClub, slot) / 100000,
						   day,
						   outsidePlayerStats[outsideClub][slot][0],
						   -1);
			removeOutsidePlayer(outsideClub, slot);
		}
		// Six draws from the three relegated clubs. In the new squad, goalkeepers (group 0) are
		// capped at 3 and other groups at 9.
		for (int i = 0; i < 6; i++) {
			int source = Math.abs(random.nextInt() % 3);
			int pick;
			if ((pick = clubs[relegated[source]].pickRandomPlayer()) != -1) {
				int limit;
				if (clubs[relegated[source]].players[pick].getPositionGroup() == 0) {
					limit = 3;
				} else {
					limit = 9;
				}
				if (club.countByPosition(clubs[relegated[source]].players[pick].getPositionGroup()) < limit) {
					club.addPlayer(clubs[relegated[source]].players[pick].firstName,
								   clubs[relegated[source]].players[pick].lastName,
								   clubs[relegated[source]].players[pick].level,
								   clubs[relegated[source]].players[pick].position,
								   clubs[relegated[source]].players[pick].secondPosition,
								   clubs[relegated[source]].players[pick].age,
								   clubs[relegated[source]].players[pick].getNationCode(),
								   clubs[relegated[source]].players[pick].category,
								   clubs[relegated[source]].players[pick].value / 100000,
								   day,
								   clubs[relegated[source]].players[pick].id,
								   -1);
					clubs[relegated[source]].removePlayer(pick);
				}
			}
		}
		// Six draws from outside entries 20..29 with the same caps; a draw from an empty entry or
		// a full group does nothing.
		for (int i = 0; i < 6; i++) {
			int otherOutsideClub = Math.abs(random.nextInt() % 10) + 20;
			int pick;
			if ((pick = randomOutsidePlayerSlot(otherOutsideClub)) != -1) {
				int limit;
				if (outsidePlayerStats[otherOutsideClub][pick][3] == 0) {
					limit = 3;
				} else {
					limit = 9;
				}
				if (club.countByPosition(outsidePlayerStats[otherOutsideClub][pick][3] + 4) < limit) {
					club.addPlayer(splitName(outsidePlayerNames[otherOutsideClub][pick], false),
								   splitName(outsidePlayerNames[otherOutsideClub][pick], true),
								   outsidePlayerStats[otherOutsideClub][pick][2],
								   outsidePlayerStats[otherOutsideClub][pick][3],
								   -1,
								   outsidePlayerStats[otherOutsideClub][pick][1],
								   outsidePlayerNations[otherOutsideClub][pick],
								   Math.abs(random.nextInt() % 3),
								   estimateValue(otherOutsideClub, pick) / 100000,
								   day,
								   outsidePlayerStats[otherOutsideClub][pick][0],
								   -1);
					removeOutsidePlayer(otherOutsideClub, pick);
				}
			}
		}

		// Any group still empty gets a generated player. The player is position 0, 2, 5 or 7, with
		// level 35..74, age 18..37, 10..100 value units and nation ENG.
		if (club.countByPosition(0) == 0) {
			club.addPlayer(randomFirstName(), randomSurname(), Math.abs(random.nextInt() % 40) + 35, 0, -1,
						   Math.abs(random.nextInt() % 20) + 18, "ENG", Math.abs(random.nextInt() % 4),
						   (Math.abs(random.nextInt() % 10) + 1) * 10, day, nextId(), -1);
		}
		if (club.countByPosition(1) == 0) {
			club.addPlayer(randomFirstName(), randomSurname(), Math.abs(random.nextInt() % 40) + 35, 2, -1,
						   Math.abs(random.nextInt() % 20) + 18, "ENG", Math.abs(random.nextInt() % 4),
						   (Math.abs(random.nextInt() % 10) + 1) * 10, day, nextId(), -1);
		}
		if (club.countByPosition(2) == 0) {
			club.addPlayer(randomFirstName(), randomSurname(), Math.abs(random.nextInt() % 40) + 35, 5, -1,
						   Math.abs(random.nextInt() % 20) + 18, "ENG", Math.abs(random.nextInt() % 4),
						   (Math.abs(random.nextInt() % 10) + 1) * 10, day, nextId(), -1);
		}
		if (club.countByPosition(3) == 0) {
			club.addPlayer(randomFirstName(), randomSurname(), Math.abs(random.nextInt() % 40) + 35, 7, -1,
						   Math.abs(random.nextInt() % 20) + 18, "ENG", Math.abs(random.nextInt() % 4),
						   (Math.abs(random.nextInt() % 10) + 1) * 10, day, nextId(), -1);
		}
	}

	// Picks the outside club to be promoted; early seasons use fewer clubs.
	public final int randomPromotedClub() {
		// Year 2 draws from entries 20..24, year 3 from 20..26 and later years from all of 20..29.
		// Each range holds at least the three different picks relegateAndPromote needs.
		if (this.year == 2) {
			return Math.abs(random.nextInt() % 5) + 20;
		}
		if (this.year == 3) {
			return Math.abs(random.nextInt() % 7) + 20;
		}
		return Math.abs(random.nextInt() % 10) + 20;
	}

	public final int randomOutsidePlayerSlot(int club) {
		if (outsideSquadSizes[club] > 0) {
			return Math.abs(random.nextInt() % outsideSquadSizes[club]);
		}
		return -1;
	}

	/**
	 * Only the first three entries are compared, matching the promoted array.
	 */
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

		// The thresholds are 21 for counters 0, 5 and 8, 28 for counter 3, 10 for counters 9 and
		// 10, and 25 for ratingChangeTotal.
		if (this.clubs[club].manager.attributeProgress[0] >= 21) {
			achieved[0] = true;
		}
		if (this.clubs[club].manager.ratingChangeTotal >= 25) {
			achieved[1] = true;
		}
		// Attribute 2 needs progress of three quarters of the squad, counted in whole quarters: 25
		// players give 25 / 4 x 3 = 18.
		int threshold = this.clubs[club].playerCount / 4 * 3;
		if (this.clubs[club].manager.attributeProgress[2] >= threshold) {
			achieved[2] = true;
		}
		if (this.clubs[club].manager.attributeProgress[3] >= 28) {
			achieved[3] = true;
		}
		if (this.clubs[club].manager.attributeProgress[5] >= 21) {
			achieved[5] = true;
		}
		if (this.clubs[club].manager.attributeProgress[5] >= 15 && this.clubs[club].manager.mediaRating >= 70) {
			achieved[6] = true;
		}
		// Count the strong players from outside the home nations.
		int strong = 0;
		// Players whose nation is not SCO, ENG, WAL or NIR and whose morale is 75 or more are
		// counted, and five of them earn attribute 7.
		for (int p = 0; p < clubs[club].playerCount; p++) {
			String nation;
			if (!(nation = clubs[club].players[p].getNationCode()).equals("SCO") && !nation.equals("ENG") && !nation.equals("WAL") && !nation.equals("NIR")
				&& clubs[club].players[p].morale >= 75) {
				strong++;
			}
		}
		if (strong >= 5) {
			achieved[7] = true;
		}
		if (this.clubs[club].manager.attributeProgress[8] >= 21) {
			achieved[8] = true;
		}
		if (this.clubs[club].manager.attributeProgress[9] >= 10) {
			achieved[9] = true;
		}
		if (this.clubs[club].manager.attributeProgress[10] >= 10 && this.clubs[club].financeRating >= 1 && this.clubs[club].manager.transferProfit > 0 && this.clubs[club].manager.playersSold > 5) {
			achieved[10] = true;
		}
		if (clubs[club].injury <= 25) {
			achieved[11] = true;
		}

		int gained = 0;
		for (int i = 0; i < 12; i++) {
			// Only attributes not already held count as gained. Each gets a message naming it from
			// list 14, then its bonus.
			if (achieved[i] && !this.clubs[club].manager.attributes[i]) {
				gained++;
				this.clubs[club].manager.attributes[i] = true;
				int base = buildNameTable(14);
				this.clubs[club]
					.inbox
					.add(0,
						 new StringBuffer()
							.append(this.clubs[club].manager.name)
							.append(" has gained the ")
							.append(nameTable[base + i])
							.append(" attribute! ATTRIBUTES COUNT:")
							.append(this.clubs[club].manager.countAttributes())
							.append("/12.")
							.toString(),
						 "",
						 0,
						 0,
						 0);
				awardAttribute(i, club);
			}
		}

		// With nothing gained, the manager's name goes into messageArgs[7] for message 84.
		if (gained == 0) {
			this.messageArgs[7] = this.clubs[club].manager.name;
			this.clubs[club].inbox.add(0, getMessage(84), "", 0, 0, 0);
			return;
		}
		// The bonus of attribute 4 also runs once the newly gained attributes plus the held count
		// exceed 9.
		if (gained + this.clubs[club].manager.countAttributes() > 9 && !this.clubs[club].manager.attributes[4]) {
			awardAttribute(4, club);
		}
	}

	// Moves a club's standing up or down by its final league rank.
	public final void adjustStanding(int club) {
		// Example without attribute 4: rank 5 at standing 2 gives tier 2, so standing drops to
		// 1. Rank 15 at standing 4 gives 5 - 1 = 4, so standing rises to 5.
		short rank = clubs[club].leagueRank;
		int tier = 0;
		// Rank bands: 0..3 give tier 1, 4..7 tier 2, 8..10 tier 3, 11..13 tier 4, 14..17 tier 5
		// and 18..19 tier 6.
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

		short standing;
		// Clubs that already stand high need a better rank to hold their place: standing 0 adds 2,
		// 1 adds 1, 3 and 4 subtract 1 and 5 subtracts 2.
		if ((standing = clubs[club].standing) == 0) {
			tier += 2;
		} else if (standing == 1) {
			tier++;
		} else if (standing == 3) {
			tier--;
		} else if (standing == 4) {
			tier--;
		} else if (standing == 5) {
			tier -= 2;
		}

		// For standing 0, ranks 0, 1 and 3 force tier 1 or 2, and rank 2 gives tier 3 anyway, so
		// these clubs keep standing 0.
		if (standing == 0 && rank < 2) {
			tier = 1;
		}
		if (standing == 0 && rank == 3) {
			tier = 2;
		}
		if (tier > 5) {
			tier = 5;
		}
		if (tier < 1) {
			tier = 1;
		}

		// Attribute 4 gives a 1 in 2 chance of one tier lower, which is the better direction.
		if (Math.abs(random.nextInt() % 2) == 0 && this.clubs[club].manager.attributes[4]) {
			tier--;
		}
		// The final tier moves standing by one step, down below 3 and up above 3, and standing
		// is kept within 0..5.
		if (tier < 3) {
			this.clubs[club].standing--;
		}
		if (tier > 3) {
			this.clubs[club].standing++;
		}
		if (this.clubs[club].standing < 0) {
			this.clubs[club].standing = 0;
		}
		if (this.clubs[club].standing > 5) {
			this.clubs[club].standing = 5;
		}
	}

	// Applies the bonus of a newly gained attribute.
	public final void awardAttribute(int attribute, int club) {
		// Attribute 5 adds 20 team rating; 0 adds 10 board confidence and a fifth to the wage, so
		// 50,000 becomes 60,000; 3 and 8 raise ratings; 7 lifts morale. Other attributes have no
		// bonus here.
		if (attribute == 5) {
			this.clubs[club].manager.teamRating += 20;
			return;
		}
		if (attribute == 0) {
			this.clubs[club].manager.boardConfidence += 10;
			this.clubs[club].manager.wage += this.clubs[club].manager.wage / 5;
			return;
		}
		if (attribute == 3) {
			this.clubs[club].manager.teamRating += 10;
			this.clubs[club].manager.mediaRating += 10;
			return;
		}
		if (attribute == 8) {
			this.clubs[club].manager.fanRating += 15;
			this.clubs[club].manager.mediaRating += 15;
			return;
		}
		if (attribute == 7) {
			for (int p = 0; p < this.clubs[club].playerCount; p++) {
				String nation;
				// Unlike the count in checkAchievements, this list also excludes IRE, so IRE
				// players get no morale lift.
				if (!(nation = clubs[club].players[p].getNationCode()).equals("SCO") && !nation.equals("ENG") && !nation.equals("WAL") && !nation.equals("IRE")
					&& !nation.equals("NIR")) {
					this.clubs[club].players[p].morale += 15;
				}
			}
		}
	}

	// Parses the ';'-separated record of an outside club.
	public final void loadOutsideClubData(int club, String text) {
		// The format is name;tier;size; followed, for each player, by
		// name;nation;id;age;rating;position;, as written by saveOutsideClub. The size must not
		// exceed 10, the number of player rows.
		int separator = text.indexOf(';', 0);
		// A missing ';' makes indexOf return -1 and substring throw, after the earlier fields have
		// already been stored.
		outsideClubNames[club] = text.substring(0, separator);

		int pos = separator + 1;
		separator = text.indexOf(';', pos);
		outsideClubTiers[club] = (short) Integer.parseInt(text.substring(pos, separator));

		pos = separator + 1;
		separator = text.indexOf(';', pos);
		outsideSquadSizes[club] = (short) Integer.parseInt(text.substring(pos, separator));

		pos = separator + 1;
		for (int slot = 0; slot < outsideSquadSizes[club]; slot++) {
			separator = text.indexOf(';', pos);
			outsidePlayerNames[club][slot] = text.substring(pos, separator);
			pos = separator + 1;
			separator = text.indexOf(';', pos);
			outsidePlayerNations[club][slot] = text.substring(pos, separator);
			pos = separator + 1;
			separator = text.indexOf(';', pos);
			outsidePlayerStats[club][slot][0] = (short) Integer.parseInt(text.substring(pos, separator));
			pos = separator + 1;
			separator = text.indexOf(';', pos);
			outsidePlayerStats[club][slot][1] = (short) Integer.parseInt(text.substring(pos, separator));
			pos = separator + 1;
			separator = text.indexOf(';', pos);
			outsidePlayerStats[club][slot][2] = (short) Integer.parseInt(text.substring(pos, separator));
			pos = separator + 1;
			separator = text.indexOf(';', pos);
			outsidePlayerStats[club][slot][3] = (short) Integer.parseInt(text.substring(pos, separator));
			pos = separator + 1;
		}
	}

	/**
	 * readUTF reads the two-byte length that writeUTF put in front of the text in saveOutsideClub.
	 */
	public final void loadOutsideClub(int club, byte[] bytes) throws IOException {
		byteSource = new ByteArrayInputStream(bytes);
		reader = new DataInputStream(byteSource);
		loadOutsideClubData(club, reader.readUTF());
	}

	public final byte[] saveOutsideClub(int club, int[] lengthOut) throws IOException {
		byteBuffer = new ByteArrayOutputStream();
		writer = new DataOutputStream(byteBuffer);
		// Names and nations must not contain ';', which separates the fields here and in
		// loadOutsideClubData.
		String text = new StringBuffer()
						.append(outsideClubNames[club])
						.append(";")
						.append(outsideClubTiers[club])
						.append(";")
						.append(outsideSquadSizes[club])
						.append(";")
						.toString();
		for (int slot = 0; slot < outsideSquadSizes[club]; slot++) {
			text = new StringBuffer()
					   .append(text)
					   .append(outsidePlayerNames[club][slot])
					   .append(";")
					   .append(outsidePlayerNations[club][slot])
					   .append(";")
					   .append(outsidePlayerStats[club][slot][0])
					   .append(";")
					   .append(outsidePlayerStats[club][slot][1])
					   .append(";")
					   .append(outsidePlayerStats[club][slot][2])
					   .append(";")
					   .append(outsidePlayerStats[club][slot][3])
					   .append(";")
					   .toString();
		}
		// writeUTF throws UTFDataFormatException if the encoded text exceeds 65,535 bytes.
		// lengthOut gets the total size, including the two length bytes.
		writer.writeUTF(text);
		writer.flush();
		lengthOut[0] = byteBuffer.size();
		return byteBuffer.toByteArray();
	}

	public final byte[] saveGame(int[] lengthOut) throws IOException {
		byteBuffer = new ByteArrayOutputStream();
		writer = new DataOutputStream(byteBuffer);

		String text = new StringBuffer()
						.append(this.day)
						.append(";")
						.append(seasonWeek)
						.append(";")
						.append(year)
						.append(";")
						.append(userClubIndex)
						.append(";")
						.toString();
		// Field order: day, week, year and user club; 10 story blocks; 3 question blocks; 4
		// calendar values; 3 flags; 20 league order entries; 800 fixture goals; then the counters,
		// offers and tracked slots. parseGameState reads the same order.
		for (int i = 0; i < 10; i++) {
			text = new StringBuffer().append(text).append(pressStoryBlockedUntil[i]).append(";").toString();
		}
		for (int i = 0; i < 3; i++) {
			text = new StringBuffer().append(text).append(pressQuestionBlockedUntil[i]).append(";").toString();
		}
		for (int i = 0; i < 4; i++) {
			text = new StringBuffer().append(text).append(savedCalendar[i]).append(";").toString();
		}
		for (int i = 0; i < 3; i++) {
			if (savedCanvasFlags[i]) {
				text = new StringBuffer().append(text).append("1;").toString();
			} else {
				text = new StringBuffer().append(text).append("0;").toString();
			}
		}
		for (int i = 0; i < 20; i++) {
			text = new StringBuffer().append(text).append(leagueOrder[i]).append(";").toString();
		}
		for (int row = 0; row < 40; row++) {
			for (int col = 0; col < 20; col++) {
				text = new StringBuffer().append(text).append(fixtureGoals[row][col]).append(";").toString();
			}
		}
		String text1 = new StringBuffer()
						 .append(text)
						 .append(idCounter)
						 .append(";")
						 .append(freeTransferCount)
						 .append(";")
						 .append(offerCount)
						 .append(";")
						 .toString();
		// Only the used offer rows are written.
		for (int i = 0; i < 50; i++) {
			// Rows are written in table order without their index, so they come back packed at the
			// front of the table.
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
		lengthOut[0] = byteBuffer.size();
		return byteBuffer.toByteArray();
	}

	/**
	 * Reads from parseCursor to the next ';' and moves past it; loadGame resets parseCursor before
	 * parsing starts.
	 */
	public final String nextToken(String text) {
		parseEnd = text.indexOf(';', parseCursor);
		String token = text.substring(parseCursor, parseEnd);
		parseCursor = parseEnd + 1;
		return token;
	}

	public final void parseGameState(String text) {
		this.day = Integer.parseInt(nextToken(text));
		seasonWeek = Integer.parseInt(nextToken(text));
		year = Integer.parseInt(nextToken(text));
		userClubIndex = Integer.parseInt(nextToken(text));
		for (int i = 0; i < 10; i++) {
			pressStoryBlockedUntil[i] = (short) Integer.parseInt(nextToken(text));
		}
		for (int i = 0; i < 3; i++) {
			pressQuestionBlockedUntil[i] = (short) Integer.parseInt(nextToken(text));
		}
		for (int i = 0; i < 4; i++) {
			savedCalendar[i] = (short) Integer.parseInt(nextToken(text));
		}
		for (int i = 0; i < 3; i++) {
			if (Integer.parseInt(nextToken(text)) == 0) {
				savedCanvasFlags[i] = false;
			} else {
				savedCanvasFlags[i] = true;
			}
		}
		for (int i = 0; i < 20; i++) {
			leagueOrder[i] = (short) Integer.parseInt(nextToken(text));
		}
		for (int row = 0; row < 40; row++) {
			for (int col = 0; col < 20; col++) {
				fixtureGoals[row][col] = (byte) Integer.parseInt(nextToken(text));
			}
		}
		idCounter = Integer.parseInt(nextToken(text));
		freeTransferCount = Integer.parseInt(nextToken(text));
		offerCount = Integer.parseInt(nextToken(text));
		// Saved rows fill rows 0..offerCount - 1, and later rows keep what they held before
		// loading.
		for (int i = 0; i < offerCount; i++) {
			for (int j = 0; j < 5; j++) {
				offers[i][j] = Integer.parseInt(nextToken(text));
			}
		}
		for (int i = 0; i < 30; i++) {
			// Tracked slots are restored in place, so each slot keeps its player, form and points.
			formLevels[i] = (byte) Integer.parseInt(nextToken(text));
			matchPoints[i] = (short) Integer.parseInt(nextToken(text));
			trackedIds[i] = (short) Integer.parseInt(nextToken(text));
		}
	}

	public final void loadGame(byte[] bytes) throws IOException {
		parseCursor = 0;
		parseEnd = 0;
		byteSource = new ByteArrayInputStream(bytes);
		reader = new DataInputStream(byteSource);
		parseGameState(reader.readUTF());
	}

	// Run after a saved game is loaded: the save keeps each player's squadSlot but not the
	// position labels and shirt numbers of a club's line-up, so every club's line-up is built
	// again from its players.
	public final void rebuildLineups() {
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
		// Example: -1234567 is stripped to 1234567, grouped as 1,234,567 and given its sign back,
		// giving -1,234,567.
		int negative = 0;
		String text;
		int length = (text = new StringBuffer().append("").append(amount).toString()).length();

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
	public final void setFixtureGoals(int round, int club, byte homeGoals, byte awayGoals) {
		// Only even slots are compared, so club has to be the home side; an away club matches
		// nothing and no goals are stored.
		for (int i = 0; i < 20; i += 2) {
			if (fixtureClub(round, i) == club) {
				// The row is the round minus 4, as getFixtureGoals expects.
				fixtureGoals[round - 4][i] = homeGoals;
				fixtureGoals[round - 4][i + 1] = awayGoals;
			}
		}
	}

	public final byte getFixtureGoals(int round, int slot) {
		round -= 4;
		if (round < 0) {
			return -1;
		}
		return fixtureGoals[round][slot];
	}

	// ---------------------------------------------------------------------
	//  addTransferOffer
	//
	//  Stores an offer in the first empty row of the offers table. Returns
	//  false if the table is full.
	// ---------------------------------------------------------------------
	public final boolean addTransferOffer(int fromClub, int playerId, int toClub, int fee, int deadline) {
		// Setting i to 99 ends the scan after the first empty row.
		int added = 0;
		for (int i = 0; i < 50; i++) {
			if (offers[i][0] == -1) {
				offers[i][0] = fromClub;
				offers[i][1] = playerId;
				offers[i][2] = toClub;
				offers[i][3] = fee;
				offers[i][4] = deadline;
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
			// On day 20, an offer due on day 17 is cancelled and one due on day 18 stays. Rows
			// whose deadline resolveOffers set to -1, but which still name a player, are cancelled
			// too.
			if (offers[i][4] < day - 2 && offers[i][4] != -1) {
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
			clubs[offers[index][0]].players[slot].removeInterestedClub(offers[index][2]);
			clubs[offers[index][0]].players[slot].removeBid(offers[index][2]);
		}
		for (int i = 0; i < 5; i++) {
			offers[index][i] = -1;
		}
		offerCount--;
	}

	// Clears every offer for a player.
	public final boolean removeOffersForPlayer(int playerId) {
		// Every row naming the player is cleared, whichever club made the offer; the result says
		// whether any row was.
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
		// Decisions are made in this loop and deals are carried out in the second, so no deal
		// changes the table while rows are still being decided.
		for (int row = 0; row < 50; row++) {
			if (this.offers[row][4] == this.day) {
				if (this.offers[row][2] >= 20) {
					// Sale to an outside club.
					if (clubs[this.offers[row][0]].findPlayerIndexById(this.offers[row][1]) != -1 && outsideSquadSizes[this.offers[row][2] - 20] < 9) {
						// Later offers for the same player are cancelled by setting their deadline
						// to -1, which removeStaleOffers then clears.
						for (int later = row + 1; later < 50; later++) {
							if (this.offers[later][1] == this.offers[row][1]) {
								this.offers[later][4] = -1;
							}
						}
						// -2 marks the deal for completion in the second loop.
						this.offers[row][4] = -2;
					} else if (clubs[this.offers[row][0]].findPlayerIndexById(this.offers[row][1]) != -1) {
						// The player is still at the seller but the outside squad holds 9 or more,
						// so message 85 tells the user's club the sale fell through.
						messageArgs[0] = clubs[this.offers[row][0]].players[clubs[this.offers[row][0]].findPlayerIndexById(this.offers[row][1])]
							.getFullName();
						messageArgs[1] = outsideClubNames[this.offers[row][2] - 20];
						clubs[userClubIndex].inbox.add(0, getMessage(85), "", 0, 0, 0);
					}
				} else if (this.offers[row][0] >= 20) {
					// Purchase from an outside club.
					if (findOutsidePlayerSlot(this.offers[row][0] - 20, this.offers[row][1]) != -1 && clubs[this.offers[row][2]].playerCount < 29) {
						for (int later = row + 1; later < 50; later++) {
							if (this.offers[later][1] == this.offers[row][1]) {
								this.offers[later][4] = -1;
							}
						}
						this.offers[row][4] = -2;
					}
				} else if (checkOffer(row) == 0) {
					// The lowest score wins, a lower score meaning a player more willing to move.
					// Every later row for the player is cancelled, whether it won or not.
					int bestScore = scoreOffer(row);
					int bestIndex = row;
					if (row != 49) {
						for (int other = row + 1; other < 50; other++) {
							if (this.offers[other][1] == this.offers[row][1]) {
								if (this.offers[other][2] < 20 && this.offers[other][0] < 20) {
									if (scoreOffer(other) < bestScore && checkOffer(other) == 0) {
										bestScore = scoreOffer(other);
										bestIndex = other;
									}
								}
								this.offers[other][4] = -1;
							}
						}
					}
					// A score above 50 means the player turns the move down.
					if (bestScore > 50) {
						// The player refuses, so message kind 1 goes out and the winning club's
						// bid is removed. The row keeps today's deadline, so removeStaleOffers
						// clears it once that deadline is more than 2 days past.
						sendOfferMessage(bestIndex, 1);
						int slot;
						if ((slot = clubs[this.offers[bestIndex][0]].findPlayerIndexById(this.offers[bestIndex][1])) != -1) {
							clubs[this.offers[bestIndex][0]].players[slot].removeBid(this.offers[bestIndex][2]);
						}
					} else {
						this.offers[bestIndex][4] = -2;
					}
				}
			}
		}
		for (int row = 0; row < 50; row++) {
			if (this.offers[row][4] == -2) {
				if (this.offers[row][2] < 20 && this.offers[row][0] < 20) {
					completeLeagueTransfer(row);
				} else {
					completeOutsideTransfer(row);
				}
				// removeOffersForPlayer also clears this row, so each deal runs only once.
				removeOffersForPlayer(this.offers[row][1]);
			}
		}
	}

	// Checks whether an offer between league clubs can go ahead; returns 0
	// if it can, otherwise the reason code.
	public final int checkOffer(int index) {
		// Codes: 1 player gone, 2 buyer cannot pay (with a message), 3 buyer has 29 players, 4
		// position cap (with a message), 5 fee under 100,000, 99 index out of range.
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
			if (checkPositionCap(clubs[offers[index][0]].players[slot].getPositionGroup(), offers[index][2]) == -1) {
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
		// The check needs the player still at the club, which is why both completion methods call
		// this before removing him.
		if (clubs[club].findPlayerIndexById(playerId) != -1) {
			for (int c = 0; c < 20; c++) {
				clubs[c].shortlist.remove(club, playerId);
			}
		}
	}

	// Rates how unwilling the player of an offer is to move; 666 if he is gone.
	public final int scoreOffer(int index) {
		// Same base as rateWillingnessToMove, but with bigger standing penalties. Example: morale
		// 80, media 60 and fan 50 give 10, and a gap of 2 brings it to -15, under the refusal
		// limit of 50.
		int standingGap = clubs[offers[index][0]].standing - clubs[offers[index][2]].standing;
		int slot;
		if ((slot = clubs[offers[index][0]].findPlayerIndexById(offers[index][1])) == -1) {
			return 666;
		}
		int fromClub = offers[index][0];
		int score = (clubs[fromClub].players[slot].morale - 60) + (clubs[fromClub].players[slot].mediaRating - 60) + (clubs[fromClub].players[slot].fanRating - 60);
		if (clubs[fromClub].matchesPlayed == clubs[fromClub].players[slot].appearances && clubs[fromClub].players[slot].appearances >= 10) {
			score += 100;
		}

		if (standingGap > 3) {
			score -= 75;
		} else if (standingGap == 3) {
			score -= 45;
		} else if (standingGap == 2) {
			score -= 25;
		} else if (standingGap == 1) {
			score -= 10;
		} else if (standingGap != -1 && standingGap != 0) {
			if (standingGap == -2) {
				score += 35;
			} else if (standingGap >= -3) {
				score += 50;
			}
		} else {
			score += 15;
		}
		// Flag 3 lowers the score by 75, which makes the player far more likely to go.
		if (clubs[fromClub].players[slot].statusFlags[3]) {
			score -= 75;
		}
		return score;
	}

	// Completes a deal with an outside club, in either direction.
	public final void completeOutsideTransfer(int index) {
		if (offers[index][2] >= 20) {
			int playerSlot;
			if ((playerSlot = clubs[offers[index][0]].findPlayerIndexById(offers[index][1])) != -1) {
				int outsideClub = offers[index][2] - 20;
				// resolveOffers only marks this kind of sale when the outside squad has under 9
				// players, so the add has room.
				addOutsidePlayer(outsideClub,
						  clubs[offers[index][0]].players[playerSlot].getFullName(),
						  clubs[offers[index][0]].players[playerSlot].getNationCode(),
						  clubs[offers[index][0]].players[playerSlot].id,
						  clubs[offers[index][0]].players[playerSlot].age,
						  clubs[offers[index][0]].players[playerSlot].level,
						  clubs[offers[index][0]].players[playerSlot].getPosition());
				messageArgs[0] = clubs[offers[index][0]].players[playerSlot].getFullName();
				messageArgs[1] = clubs[offers[index][0]].teamName;
				messageArgs[2] = outsideClubNames[outsideClub];
				messageArgs[3] = formatMoney(offers[index][3]);
				clubs[userClubIndex].inbox.add(0, getMessage(86), "", 0, 0, 0);

				// The seller's budget, income column 0 and manager's transfer profit rise by the
				// fee, and a sold captain leaves the captaincy empty.
				clubs[offers[index][0]].budget += offers[index][3];
				if (clubs[offers[index][0]].captainId == offers[index][1]) {
					clubs[offers[index][0]].captainId = -1;
				}
				clubs[offers[index][0]].incomes[0] += offers[index][3];
				clubs[offers[index][0]].manager.transferProfit += offers[index][3];
				clubs[offers[index][0]].manager.playersSold++;
				// The squad slot is read before removePlayer, because after removal the slot no longer
				// refers to this player.
				byte squadSlot = clubs[offers[index][0]].players[playerSlot].squadSlot;
				clubs[offers[index][0]].setSlotOccupied(squadSlot, false);
				removeFromLists(offers[index][1], offers[index][0]);
				int removedSlot = clubs[offers[index][0]].removePlayer(playerSlot);
				transfers.remove(offers[index][0], offers[index][1]);
				if (removedSlot != -1) {
					promoteYouthPlayer(offers[index][0], removedSlot);
				}
			}
			return;
		}
		if (offers[index][0] >= 20) {
			int outsideClub = offers[index][0] - 20;
			int slot = findOutsidePlayerSlot(outsideClub, offers[index][1]);
			if (slot != -1) {
				int group = 0;
				if (outsidePlayerStats[outsideClub][slot][3] >= 1 && outsidePlayerStats[outsideClub][slot][3] < 4) {
					group = 1;
				} else if (outsidePlayerStats[outsideClub][slot][3] >= 4 && outsidePlayerStats[outsideClub][slot][3] < 7) {
					group = 2;
				} else if (outsidePlayerStats[outsideClub][slot][3] == 7) {
					group = 3;
				}
				// A full group cancels the deal by setting slot to -1 after posting message 87.
				if (clubs[offers[index][2]].countByPosition(group) >= 9) {
					messageArgs[0] = outsidePlayerNames[outsideClub][slot];
					messageArgs[2] = clubs[offers[index][2]].teamName;
					messageArgs[1] = outsideClubNames[outsideClub];
					messageArgs[3] = formatMoney(offers[index][3]);
					clubs[userClubIndex].inbox.add(0, getMessage(87), "", 0, 0, 0);
					slot = -1;
				}
			}
			int failed = 0;
			// With too little budget the deal fails; the message is only sent while slot is still
			// valid.
			if (clubs[offers[index][2]].budget < offers[index][3]) {
				failed = 1;
				if (slot != -1) {
					clubs[offers[index][2]]
						.inbox
						.add(0,
							 new StringBuffer()
								.append("You can no longer afford ")
								.append(outsidePlayerNames[outsideClub][slot])
								.append(". The transfer is cancelled.")
								.toString(),
							 "",
							 0,
							 0,
							 0);
				}
			}
			if (slot != -1 && failed == 0
				&& clubs[offers[index][2]].addPlayer(splitName(outsidePlayerNames[outsideClub][slot], false),
													  splitName(outsidePlayerNames[outsideClub][slot], true),
													  outsidePlayerStats[outsideClub][slot][2],
													  outsidePlayerStats[outsideClub][slot][3],
													  -1,
													  outsidePlayerStats[outsideClub][slot][1],
													  outsidePlayerNations[outsideClub][slot],
													  Math.abs(random.nextInt() % 3),
													  estimateValue(outsideClub, slot) / 100000,
													  day,
													  offers[index][1],
													  -1) != -1) {
				messageArgs[0] = outsidePlayerNames[outsideClub][slot];
				messageArgs[2] = clubs[offers[index][2]].teamName;
				messageArgs[1] = outsideClubNames[outsideClub];
				messageArgs[3] = formatMoney(offers[index][3]);
				// Action code 7 stores the buyer and the player id with the message.
				clubs[userClubIndex].inbox.add(0, getMessage(86), "", offers[index][2], offers[index][1], 7);

				if (clubs[offers[index][2]].shortlist.contains(outsideClub + 20, outsidePlayerStats[outsideClub][slot][0])) {
					clubs[offers[index][2]].shortlist.remove(outsideClub + 20, outsidePlayerStats[outsideClub][slot][0]);
				}
				// removeOutsidePlayer shifts the outside squad, so every read through slot happens
				// before it.
				removeOutsidePlayer(outsideClub, slot);
				// The buyer pays the fee out of budget, and the fee is added to expense column 2.
				clubs[offers[index][2]].budget -= offers[index][3];
				clubs[offers[index][2]].expenses[2] += offers[index][3];
				clubs[offers[index][2]].manager.transferProfit -= offers[index][3];
				transfers.remove(offers[index][0], offers[index][1]);
			}
		}
	}

	// Returns the first ("false") or the last ("true") part of a full name,
	// or "" if the name has no space.
	public final String splitName(String name, boolean last) {
		// Splits at the first space, so 'First Middle Last' gives 'First' and 'Middle Last'. A
		// name without a space returns '' for both parts.
		if (name.indexOf(' ') < name.length() && name.indexOf(' ') != -1) {
			if (!last) {
				return name.substring(0, name.indexOf(' '));
			}
			return name.substring(name.indexOf(' ') + 1);
		}
		return "";
	}

	// Completes a deal between two league clubs.
	public final void completeLeagueTransfer(int index) {
		int slot;
		if ((slot = clubs[offers[index][0]].findPlayerIndexById(offers[index][1])) != -1) {
			// The player keeps his morale, and his value is passed in units of 100,000. If
			// addPlayer returns -1, the deal fails with message kind 3.
			if (clubs[offers[index][2]].addPlayer(clubs[offers[index][0]].players[slot].firstName,
												   clubs[offers[index][0]].players[slot].lastName,
												   clubs[offers[index][0]].players[slot].level,
												   clubs[offers[index][0]].players[slot].position,
												   -1,
												   clubs[offers[index][0]].players[slot].age,
												   clubs[offers[index][0]].players[slot].getNationCode(),
												   clubs[offers[index][0]].players[slot].category,
												   clubs[offers[index][0]].players[slot].value / 100000,
												   day,
												   offers[index][1],
												   clubs[offers[index][0]].players[slot].morale) != -1) {
				sendOfferMessage(index, 0);
				// The captain check runs before removal, while slot still names the player. Kind 5
				// also costs the seller's manager 10 fan rating.
				if (slot == clubs[offers[index][0]].findPlayerIndexById(clubs[offers[index][0]].captainId)) {
					sendOfferMessage(index, 5);
				}
				removeFromLists(offers[index][1], offers[index][0]);
				byte squadSlot = clubs[offers[index][0]].players[slot].squadSlot;
				int removedSlot;
				if ((removedSlot = clubs[offers[index][0]].removePlayer(slot)) != -1) {
					promoteYouthPlayer(offers[index][0], removedSlot);
				}
				clubs[offers[index][2]].budget -= offers[index][3];
				clubs[offers[index][0]].budget += offers[index][3];
				if (clubs[offers[index][0]].captainId == offers[index][1]) {
					clubs[offers[index][0]].captainId = -1;
				}
				clubs[offers[index][2]].expenses[2] += offers[index][3];
				clubs[offers[index][0]].incomes[0] += offers[index][3];
				clubs[offers[index][0]].manager.transferProfit += offers[index][3];
				clubs[offers[index][2]].manager.transferProfit -= offers[index][3];
				clubs[offers[index][0]].manager.playersSold++;
				clubs[offers[index][0]].setSlotOccupied(squadSlot, false);
				clubs[offers[index][2]].shortlist.remove(offers[index][0], offers[index][1]);
				transfers.remove(offers[index][0], offers[index][1]);
				int newSlot;
				// scaleValue gets the seller's standing minus the buyer's.
				if ((newSlot = clubs[offers[index][2]].findPlayerIndexById(offers[index][1])) != -1) {
					clubs[offers[index][2]]
						.players[newSlot]
						.scaleValue(clubs[offers[index][0]].standing - clubs[offers[index][2]].standing);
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
		int slot;
		if ((slot = clubs[offers[index][0]].findPlayerIndexById(offers[index][1])) != -1) {
			String text = "";
			String fromName = clubs[offers[index][0]].teamName;
			String toName = clubs[offers[index][2]].teamName;
			String playerName = clubs[offers[index][0]].players[slot].getFullName();
			String feeText = formatMoney(offers[index][3]);
			// roll is drawn on every call, even for kinds that ignore it.
			int roll = Math.abs(random.nextInt() % 5);
			messageArgs[0] = playerName;
			messageArgs[1] = fromName;
			messageArgs[2] = toName;
			messageArgs[3] = feeText;
			messageArgs[5] = clubs[offers[index][0]].stadiumName;
			messageArgs[6] = clubs[offers[index][2]].stadiumName;
			messageArgs[7] = clubs[offers[index][0]].manager.name;
			// Kind 0 is a completed deal, 1 the player's refusal, 2 no budget, 3 a failed
			// transfer, 4 the position cap and 5 the loss of a captain. Kinds 2..4 also drop the
			// buyer's bid and interest.
			if (kind == 0) {
				// When the user had an offer for the player and another club won, the text starts
				// with 'Despite interest from' and the user's club name.
				if (hasPendingBid(offers[index][1]) && offers[index][2] != userClubIndex) {
					text = new StringBuffer().append("Despite interest from ").append(clubs[userClubIndex].teamName).append(", ").toString();
				}
				if (roll == 0) {
					text = new StringBuffer().append(text).append(getMessage(86)).toString();
				} else if (roll == 1) {
					text = new StringBuffer().append(text).append(getMessage(88)).toString();
				} else if (roll == 2) {
					text = new StringBuffer().append(text).append(getMessage(89)).toString();
				} else if (roll == 3) {
					text = new StringBuffer().append(text).append(getMessage(86)).toString();
				} else if (roll == 4) {
					text = new StringBuffer().append(text).append(getMessage(90)).toString();
				}
			} else if (kind == 1) {
				if (roll == 0) {
					text = getMessage(91);
				} else if (roll == 1) {
					text = getMessage(92);
				} else if (roll == 2) {
					text = getMessage(93);
				} else {
					text = getMessage(94);
				}
			} else if (kind == 2) {
				text = getMessage(95);
				clubs[offers[index][0]].players[slot].removeBid(offers[index][2]);
				clubs[offers[index][0]].players[slot].removeInterestedClub(offers[index][2]);
			} else if (kind == 3) {
				text = getMessage(96);
				clubs[offers[index][0]].players[slot].removeBid(offers[index][2]);
				clubs[offers[index][0]].players[slot].removeInterestedClub(offers[index][2]);
			} else if (kind == 4) {
				text = getMessage(97);
				clubs[offers[index][0]].players[slot].removeBid(offers[index][2]);
				clubs[offers[index][0]].players[slot].removeInterestedClub(offers[index][2]);
			} else if (kind == 5) {
				text = getMessage(98);
				clubs[offers[index][0]].manager.fanRating -= 10;
			}
			// Both clubs get the text. The user's club gets a copy for kinds 0..2 when it is not
			// involved, pointing at the buyer for kind 0 and at the seller otherwise.
			clubs[offers[index][0]].inbox.add(0, text, "", 0, 0, 0);
			clubs[offers[index][2]].inbox.add(0, text, "", 0, 0, 0);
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

	public final int getOfferDeadline(int playerId) {
		// Returns the deadline of the first row for the player, whichever club made the offer.
		for (int i = 0; i < 50; i++) {
			if (offers[i][1] == playerId) {
				return offers[i][4];
			}
		}
		return -1;
	}

	// Adds a player to an outside club; a rating below 1 gets a random one.
	public final boolean addOutsidePlayer(int club, String name, String nation, int playerId, int age, int rating, int position) {
		// A squad holds at most 10 players. The squad is sorted after the add, so the new player's
		// row can differ from the size before the add.
		if (outsideSquadSizes[club] < 10) {
			outsidePlayerNames[club][outsideSquadSizes[club]] = name;
			outsidePlayerNations[club][outsideSquadSizes[club]] = nation;
			outsidePlayerStats[club][outsideSquadSizes[club]][0] = (short) playerId;
			outsidePlayerStats[club][outsideSquadSizes[club]][1] = (short) age;
			// A rating below 1 is replaced by 50..69.
			if (rating < 1) {
				rating = 50 + Math.abs(random.nextInt() % 20);
			}
			outsidePlayerStats[club][outsideSquadSizes[club]][2] = (short) rating;
			outsidePlayerStats[club][outsideSquadSizes[club]][3] = (short) position;
			outsideSquadSizes[club]++;
			sortOutsideSquad(club);
			return true;
		}
		return false;
	}

	public final int findOutsidePlayerSlot(int club, int playerId) {
		for (int i = 0; i < outsideSquadSizes[club]; i++) {
			if (outsidePlayerStats[club][i][0] == playerId) {
				return i;
			}
		}
		return -1;
	}

	// Removes a player of an outside club; an emptied club gets a new player.
	public final boolean removeOutsidePlayer(int club, int slot) {
		// Rows after slot move up one place, and the last row is blanked with '' and -1.
		for (int i = slot; i < outsideSquadSizes[club] - 1; i++) {
			outsidePlayerNames[club][i] = outsidePlayerNames[club][i + 1];
			outsidePlayerNations[club][i] = outsidePlayerNations[club][i + 1];
			outsidePlayerStats[club][i][0] = outsidePlayerStats[club][i + 1][0];
			outsidePlayerStats[club][i][1] = outsidePlayerStats[club][i + 1][1];
			outsidePlayerStats[club][i][2] = outsidePlayerStats[club][i + 1][2];
			outsidePlayerStats[club][i][3] = outsidePlayerStats[club][i + 1][3];
		}
		outsidePlayerNames[club][outsideSquadSizes[club] - 1] = "";
		outsidePlayerNations[club][outsideSquadSizes[club] - 1] = "";
		outsidePlayerStats[club][outsideSquadSizes[club] - 1][0] = -1;
		outsidePlayerStats[club][outsideSquadSizes[club] - 1][1] = -1;
		outsidePlayerStats[club][outsideSquadSizes[club] - 1][2] = -1;
		outsidePlayerStats[club][outsideSquadSizes[club] - 1][3] = -1;
		outsideSquadSizes[club]--;
		// A removal that empties the entry adds a generated player with a fresh id.
		if (outsideSquadSizes[club] == 0) {
			addOutsidePlayer(club,
					  new StringBuffer().append(randomFirstName()).append(" ").append(randomSurname()).toString(),
					  "ENG",
					  nextId(),
					  18 + Math.abs(random.nextInt() % 10),
					  40 + Math.abs(random.nextInt() % 30),
					  Math.abs(random.nextInt() % 8));
		}
		// Always returns true.
		return true;
	}

	// Sorts an outside club's players by position.
	public final void sortOutsideSquad(int club) {
		int swapped;
		// Bubble sort by position; rows with the same position keep their order.
		do {
			swapped = 0;
			for (int i = 0; i < outsideSquadSizes[club] - 1; i++) {
				if (outsidePlayerStats[club][i][3] > outsidePlayerStats[club][i + 1][3]) {
					String tmpName = outsidePlayerNames[club][i];
					outsidePlayerNames[club][i] = outsidePlayerNames[club][i + 1];
					outsidePlayerNames[club][i + 1] = tmpName;
					String tmpNation = outsidePlayerNations[club][i];
					outsidePlayerNations[club][i] = outsidePlayerNations[club][i + 1];
					outsidePlayerNations[club][i + 1] = tmpNation;
					for (int k = 0; k < 4; k++) {
						short tmpStat = outsidePlayerStats[club][i][k];
						outsidePlayerStats[club][i][k] = outsidePlayerStats[club][i + 1][k];
						outsidePlayerStats[club][i + 1][k] = tmpStat;
					}
					swapped = 1;
				}
			}
		} while (swapped != 0);
	}

	// Parses a ','-separated player entry of an outside club.
	public final void loadOutsidePlayer(String text) {
		// The fields are club, name, nation, age, rating and position, each followed by ','. The
		// record carries no id, so nextId supplies one.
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
		addOutsidePlayer(club, name, nation, nextId(), age, rating, position);
	}

	// Parses a ','-separated manager record into the manager pool.
	public final void loadManagerRecord(String text, int managerIndex) {
		// The record starts with 12 flags of 0 or 1, then wins, draws, losses, club name, rounds
		// and one more number, each ended by ','. extra goes to the Scoreboard constructor before
		// rounds.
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
		managers[managerIndex] = new Scoreboard(awards, wins, draws, losses, clubName, -1, extra, rounds);
	}

	// Loads name list number 'list' into nameTable; always returns 0.
	public final int buildNameTable(int list) {
		for (int i = 0; i < 30; i++) {
			nameTable[i] = "";
		}
		// The list number picks one ';'-separated field of nameListData, and its ',' entries fill
		// nameTable from index 0. Each call overwrites nameTable, so callers read a value straight
		// after the call and before the next one.
		splitField(splitField(nameListData, list, false), 30, true);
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
		// Example in ';' mode: text 'a;b;c;' with count 1 passes one separator and returns 'b'. In
		// ',' mode, entries fill nameTable from 0 until count entries are stored or a '#' entry is
		// reached.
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
		// Message 75 is served as 74. Ids 0..74 are bank 0; 76..180 are bank 1 at field id - 76;
		// 181 and up are bank 2 at field id - 181, so message 190 is field 9 of bank 2.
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
			// Markers are replaced from the last one back, one per pass, and each marker takes
			// exactly one digit, so only messageArgs[0..9] can be inserted. Inserted text is
			// scanned again, so an argument containing '~' is treated as a marker too.
			int tilde = text.lastIndexOf('~');
			text.length();
			if (tilde == -1) {
				return text;
			}
			prefixText = text.substring(0, tilde);
			suffixText = text.substring(tilde + 2);
			int token;
			if ((token = Integer.parseInt(new StringBuffer().append("").append(text.charAt(tilde + 1)).toString())) == 8 && bank != 1) {
				text = new StringBuffer()
						   .append(prefixText)
						   .append(formatMoney(Integer.parseInt(messageArgs[token])))
						   .append(suffixText)
						   .toString();
			} else {
				text = new StringBuffer().append(prefixText).append(messageArgs[token]).append(suffixText).toString();
			}

			// After more than 10 passes the loop ends and the fixed fallback string is returned
			// instead of the text.
			if (passes > 10) {
				looping = 0;
			}
		} while (looping != 0);
		return "Mmmmm";
	}

	// Fills listClubs / listIndices with page 'page' (10 per page) of the
	// players of the league clubs' range 0..19, or of 20..29, by position.
	public final void collectOutsidePlayersByPosition(int page, boolean englishClubs) {
		// Outside indices 0..19 are scanned unless englishClubs asks for 20..29.
		int from = 0;
		int to = 20;
		int currentPage = 0;
		int count = 0;

		if (englishClubs) {
			from = 20;
			to = 30;
		}

		// Players are taken by position, then club, then row, ten to a page, so page 1 returns the
		// 11th to 20th. Asking past the last page returns the final partly filled page, if there
		// is one, with its empty places set to -1.
		for (int position = 0; position < 8; position++) {
			for (int c = from; c < to; c++) {
				for (int p = 0; p < outsideSquadSizes[c]; p++) {
					if (outsidePlayerStats[c][p][3] == position) {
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

		for (int slot = count; slot < 10; slot++) {
			listClubs[slot] = -1;
			listIndices[slot] = -1;
		}
	}

	// Manager score used for the manager's rank name.
	public final int calcManagerScore(int club) {
		// Example: 100 wins, 5,000,000 wealth, 3 awards and 4 attributes give 300 + 10 + 30 + 40 =
		// 380.
		return 3 * clubs[club].manager.wins + clubs[club].manager.wealth / 1000000 * 2 + clubs[club].manager.awards * 10
			   + clubs[club].manager.countAttributes() * 10;
	}

	public final String getManagerRankName(int club) {
		int score = calcManagerScore(club);
		int tier;
		// A score of 380 is above 350, so it is tier 6 and takes entry 6 of name list 39.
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
	public final byte[] saveLeagueClub(int[] result, int club) throws IOException {
		// Field order: layout, name, home games, captain, player count, budget, standing, capacity
		// and sponsor value, then the blocks below. loadLeagueClubData reads the same order, and
		// savePlayerRecord stores the players themselves.
		byteBuffer = new ByteArrayOutputStream();
		writer = new DataOutputStream(byteBuffer);

		// Fields are separated by ';', so teamName, chairman, statusText, nickname and stadiumName must
		// not contain ';'. The order must match loadLeagueClubData.
		String info = new StringBuffer()
						  .append("")
						  .append(clubs[club].stadiumLayout)
						  .append(";")
						  .append(clubs[club].teamName)
						  .append(";")
						  .append(clubs[club].homeGamesPlayed)
						  .append(";")
						  .append(clubs[club].captainId)
						  .append(";")
						  .append(clubs[club].playerCount)
						  .append(";")
						  .append(clubs[club].budget)
						  .append(";")
						  .append(clubs[club].standing)
						  .append(";")
						  .append(clubs[club].stadiumCapacity)
						  .append(";")
						  .append(clubs[club].sponsorValue)
						  .append(";")
						  .toString();

		String mainInfo = new StringBuffer()
							  .append(info)
							  .append(clubs[club].chairman)
							  .append(";")
							  .append(clubs[club].sponsorExpiry)
							  .append(";")
							  .append(clubs[club].totalAttendance)
							  .append(";")
							  .append(clubs[club].statusText)
							  .append(";")
							  .append(clubs[club].rating)
							  .append(";")
							  .append(clubs[club].yearFormed)
							  .append(";")
							  .append(clubs[club].nickname)
							  .append(";")
							  .append(clubs[club].stadiumName)
							  .append(";")
							  .append(clubs[club].leagueRank)
							  .append(";")
							  .toString();

		String secondaryInfo = new StringBuffer()
								   .append(mainInfo)
								   .append(clubs[club].points)
								   .append(";")
								   .append(clubs[club].suspension)
								   .append(";")
								   .append(clubs[club].injury)
								   .append(";")
								   .append(clubs[club].mediaRating)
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
							   .append(clubs[club].fairPlayPoints)
							   .append(";")
							   .append(clubs[club].secondYellows)
							   .append(";")
							   .append(clubs[club].yellowCards)
							   .append(";")
							   .append(clubs[club].redCards)
							   .append(";")
							   .toString();

		for (int i = 0; i < 5; i++) {
			thirdInfo = new StringBuffer().append(thirdInfo).append(clubs[club].recentResults[i]).append(";").toString();
		}
		for (int i = 0; i < 16; i++) {
			thirdInfo = new StringBuffer().append(thirdInfo).append(clubs[club].clubEventBlockedUntil[i]).append(";").toString();
		}
		for (int i = 0; i < 3; i++) {
			thirdInfo = new StringBuffer().append(thirdInfo).append(clubs[club].incidentBlockedUntil[i]).append(";").toString();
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
								.append(clubs[club].kitColour)
								.append(";")
								.append(clubs[club].kitTextColour)
								.append(";")
								.append(clubs[club].awayKitColour)
								.append(";")
								.append(clubs[club].awayKitTextColour)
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
							   .append(clubs[club].style)
							   .append(";")
							   .append(clubs[club].formationType)
							   .append(";")
							   .append(clubs[club].aggression)
							   .append(";")
							   .append(clubs[club].gamesmanship)
							   .append(";")
							   .toString();

		for (int i = 0; i < 11; i++) {
			fifthInfo = new StringBuffer().append(fifthInfo).append(clubs[club].startingXI[i]).append(";").toString();
		}
		for (int i = 0; i < 5; i++) {
			fifthInfo = new StringBuffer().append(fifthInfo).append(clubs[club].bench[i]).append(";").toString();
		}
		for (int i = 0; i < 30; i++) {
			fifthInfo = new StringBuffer().append(fifthInfo).append(clubs[club].moodReasons[i]).append(";").toString();
		}

		// writeUTF throws UTFDataFormatException if the encoded record exceeds 65,535 bytes;
		// result gets the size including the two length bytes.
		writer.writeUTF(fifthInfo);
		writer.flush();
		result[0] = byteBuffer.size();
		return byteBuffer.toByteArray();
	}

	/**
	 * Reads from fieldCursor to the next ';' and moves past it.
	 */
	public final String nextField(String text) {
		fieldEnd = text.indexOf(';', fieldCursor);
		String token = text.substring(fieldCursor, fieldEnd);
		fieldCursor = fieldEnd + 1;
		return token;
	}

	// Parses a league club's record written by saveLeagueClub.
	public final void loadLeagueClubData(String text, int club) {
		// Fields are read in saveLeagueClub's order. nextField starts from fieldCursor, which must
		// be 0 here.
		clubs[club].stadiumLayout = Integer.parseInt(nextField(text));
		clubs[club].teamName = nextField(text);
		clubs[club].homeGamesPlayed = (short) Integer.parseInt(nextField(text));
		clubs[club].captainId = (short) Integer.parseInt(nextField(text));
		clubs[club].playerCount = (short) Integer.parseInt(nextField(text));
		clubs[club].budget = Integer.parseInt(nextField(text));
		clubs[club].standing = (short) Integer.parseInt(nextField(text));
		clubs[club].stadiumCapacity = Integer.parseInt(nextField(text));
		clubs[club].sponsorValue = Integer.parseInt(nextField(text));
		clubs[club].chairman = nextField(text);
		clubs[club].sponsorExpiry = (short) Integer.parseInt(nextField(text));
		clubs[club].totalAttendance = Integer.parseInt(nextField(text));
		clubs[club].statusText = nextField(text);
		clubs[club].rating = Integer.parseInt(nextField(text));
		clubs[club].yearFormed = Integer.parseInt(nextField(text));
		clubs[club].nickname = nextField(text);
		clubs[club].stadiumName = nextField(text);
		clubs[club].leagueRank = (short) Integer.parseInt(nextField(text));
		clubs[club].points = (short) Integer.parseInt(nextField(text));
		clubs[club].suspension = (short) Integer.parseInt(nextField(text));
		clubs[club].injury = (short) Integer.parseInt(nextField(text));
		clubs[club].mediaRating = (short) Integer.parseInt(nextField(text));
		for (int i = 0; i < 4; i++) {
			clubs[club].incomes[i] = Integer.parseInt(nextField(text));
		}
		for (int i = 0; i < 4; i++) {
			clubs[club].expenses[i] = Integer.parseInt(nextField(text));
		}
		clubs[club].fairPlayPoints = (short) Integer.parseInt(nextField(text));
		clubs[club].secondYellows = (short) Integer.parseInt(nextField(text));
		clubs[club].yellowCards = (short) Integer.parseInt(nextField(text));
		clubs[club].redCards = (short) Integer.parseInt(nextField(text));
		for (int i = 0; i < 5; i++) {
			clubs[club].recentResults[i] = (short) Integer.parseInt(nextField(text));
		}
		for (int i = 0; i < 16; i++) {
			clubs[club].clubEventBlockedUntil[i] = (short) Integer.parseInt(nextField(text));
		}
		for (int i = 0; i < 3; i++) {
			clubs[club].incidentBlockedUntil[i] = (short) Integer.parseInt(nextField(text));
		}
		clubs[club].goalsFor = (short) Integer.parseInt(nextField(text));
		clubs[club].goalsAgainst = (short) Integer.parseInt(nextField(text));
		clubs[club].matchesPlayed = (short) Integer.parseInt(nextField(text));
		clubs[club].wins = (short) Integer.parseInt(nextField(text));
		clubs[club].draws = (short) Integer.parseInt(nextField(text));
		clubs[club].losses = (short) Integer.parseInt(nextField(text));
		clubs[club].kitColour = Integer.parseInt(nextField(text));
		clubs[club].kitTextColour = Integer.parseInt(nextField(text));
		clubs[club].awayKitColour = Integer.parseInt(nextField(text));
		clubs[club].awayKitTextColour = Integer.parseInt(nextField(text));
		for (int i = 0; i < 11; i++) {
			clubs[club].formation[i] = (byte) Integer.parseInt(nextField(text));
		}
		for (int i = 0; i < 17; i++) {
			clubs[club].occupiedSlots[i] = (short) Integer.parseInt(nextField(text));
		}
		clubs[club].style = Integer.parseInt(nextField(text));
		clubs[club].formationType = Integer.parseInt(nextField(text));
		clubs[club].aggression = Integer.parseInt(nextField(text));
		clubs[club].gamesmanship = Integer.parseInt(nextField(text));
		for (int i = 0; i < 11; i++) {
			clubs[club].startingXI[i] = (short) Integer.parseInt(nextField(text));
		}
		for (int i = 0; i < 5; i++) {
			clubs[club].bench[i] = (short) Integer.parseInt(nextField(text));
		}
		for (int i = 0; i < 30; i++) {
			clubs[club].moodReasons[i] = (short) Integer.parseInt(nextField(text));
		}
		// The cursors are reset only after a full parse; if a parse throws, the next call starts
		// from the old fieldCursor.
		fieldCursor = 0;
		fieldEnd = 0;
	}

	public final void loadLeagueClub(byte[] srcBytes, int club) throws IOException {
		byteSource = new ByteArrayInputStream(srcBytes);
		reader = new DataInputStream(byteSource);
		loadLeagueClubData(reader.readUTF(), club);
	}

	// Packs nine digits behind a leading 1 into one int.
	public final int packDigits(int part1, int part2, int part3, int part4, int part5, int part6, int part7, int part8, int part9) {
		// The added 1,000,000,000 keeps leading zero digits: packDigits(0,1,2,3,4,5,6,7,8) =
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

	// Unpacks the nine digits packed by packDigits.
	public final int[] splitDigits(int value) {
		// The first character, the packing 1, is skipped, so 1,012,345,678 gives 0, 1, 2 up to 8.
		// A value with fewer than 10 digits returns all zeros, and digits[9] is never set.
		String text = new StringBuffer().append("").append(value).toString();
		int[] digits = new int[10];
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

	// Parses a player record written by savePlayerRecord into a new player.
	public final void loadPlayerRecord(byte[] bits, int club, int slot) throws IOException {
		// Field 0 puts a fresh CharacterState in the slot, so any player already there is
		// replaced. The 53 fields are read in savePlayerRecord's order.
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
			// A code shorter than 3 characters leaves nationCode as it was.
			if (field == 3 && lastField.length() >= 3) {
				lastField.getChars(0, 3, clubs[club].players[slot].nationCode, 0);
			}
			if (field == 4) {
				clubs[club].players[slot].age = (byte) Integer.parseInt(lastField);
			}
			if (field == 5) {
				clubs[club].players[slot].category = (byte) Integer.parseInt(lastField);
			}
			if (field == 6) {
				// Values are saved in units of 10,000, so 125 loads as 1,250,000.
				clubs[club].players[slot].value = Integer.parseInt(lastField) * 10000;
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
				clubs[club].players[slot].yellowCards = (byte) Integer.parseInt(lastField);
			}
			if (field == 14) {
				clubs[club].players[slot].redCards = (byte) Integer.parseInt(lastField);
			}
			if (field == 15) {
				clubs[club].players[slot].goals = (byte) Integer.parseInt(lastField);
			}
			if (field == 16) {
				clubs[club].players[slot].goalsConceded = (byte) Integer.parseInt(lastField);
			}
			if (field == 17) {
				clubs[club].players[slot].blocks = (byte) Integer.parseInt(lastField);
			}
			if (field == 18) {
				clubs[club].players[slot].assists = (byte) Integer.parseInt(lastField);
			}
			if (field == 19) {
				clubs[club].players[slot].averageRating = (short) Integer.parseInt(lastField);
			}
			if (field == 20) {
				clubs[club].players[slot].appearances = (byte) Integer.parseInt(lastField);
			}
			if (field == 21) {
				clubs[club].players[slot].ratingTotal = (short) Integer.parseInt(lastField);
			}
			if (field == 22) {
				clubs[club].players[slot].fanRating = (byte) Integer.parseInt(lastField);
			}
			if (field == 23) {
				clubs[club].players[slot].mediaRating = (byte) Integer.parseInt(lastField);
			}
			if (field == 24) {
				clubs[club].players[slot].seasonManOfMatch = (byte) Integer.parseInt(lastField);
			}
			if (field == 25) {
				clubs[club].players[slot].manOfMatchTotal = (byte) Integer.parseInt(lastField);
			}
			if (field == 26) {
				clubs[club].players[slot].banMatches = (short) Integer.parseInt(lastField);
			}
			if (field == 27) {
				clubs[club].players[slot].injuryReturnDay = (short) Integer.parseInt(lastField);
			}
			if (field == 28) {
				clubs[club].players[slot].injuryType = (byte) Integer.parseInt(lastField);
			}
			if (field == 29) {
				clubs[club].players[slot].status = lastField;
			}
			// The bidCount set from field 30 stands only until field 44 sets bidCount from its
			// saved value.
			if (field == 30) {
				if (Integer.parseInt(lastField) == 1) {
					clubs[club].players[slot].bidCount = -99;
				} else {
					clubs[club].players[slot].bidCount = -1;
				}
			}
			if (field == 31) {
				if (Integer.parseInt(lastField) == 1) {
					clubs[club].players[slot].dueForRemoval = true;
				} else {
					clubs[club].players[slot].dueForRemoval = false;
				}
			}
			if (field >= 32 && field <= 40) {
				// Fields 32..40 are the nine status flags, with 1 meaning true.
				if (Integer.parseInt(lastField) == 1) {
					clubs[club].players[slot].statusFlags[field - 32] = true;
				} else {
					clubs[club].players[slot].statusFlags[field - 32] = false;
				}
			}
			if (field == 41) {
				clubs[club].players[slot].squadSlot = (byte) Integer.parseInt(lastField);
			}
			if (field == 42) {
				clubs[club].players[slot].position = (byte) Integer.parseInt(lastField);
			}
			if (field == 43) {
				clubs[club].players[slot].secondPosition = (byte) Integer.parseInt(lastField);
			}
			if (field == 44) {
				clubs[club].players[slot].bidCount = (byte) Integer.parseInt(lastField);
			}
			if (field >= 45 && field <= 47) {
				// Fields 45..47 are the three bidder clubs and 48..50 the three interested clubs.
				clubs[club].players[slot].bidderClubs[field - 45] = (short) Integer.parseInt(lastField);
			}
			if (field >= 48 && field <= 50) {
				clubs[club].players[slot].interestedClubs[field - 48] = (short) Integer.parseInt(lastField);
			}
			if (field == 51) {
				clubs[club].players[slot].joinedDay = (short) Integer.parseInt(lastField);
			}
			if (field == 52) {
				clubs[club].players[slot].bidDeadline = (short) Integer.parseInt(lastField);
			}
		} while (++field < 53);
	}

	// Serialises a player of a league club as 53 ';'-separated fields.
	public final byte[] savePlayerRecord(int[] result, int club, int slot) throws IOException {
		// The value is written divided by 10,000, so 1,234,567 is saved as 123 and loads back as
		// 1,230,000.
		byteBuffer = new ByteArrayOutputStream();
		writer = new DataOutputStream(byteBuffer);
		// Writes 53 fields in the order loadPlayerRecord reads them. Names and status must not
		// contain ';'.
		String info = new StringBuffer()
						  .append("")
						  .append(clubs[club].players[slot].id)
						  .append(";")
						  .append(clubs[club].players[slot].firstName)
						  .append(";")
						  .append(clubs[club].players[slot].lastName)
						  .append(";")
						  .append(clubs[club].players[slot].getNationCode())
						  .append(";")
						  .append(clubs[club].players[slot].age)
						  .append(";")
						  .append(clubs[club].players[slot].category)
						  .append(";")
						  .append(clubs[club].players[slot].value / 10000)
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
							 .append(clubs[club].players[slot].yellowCards)
							 .append(";")
							 .append(clubs[club].players[slot].redCards)
							 .append(";")
							 .append(clubs[club].players[slot].goals)
							 .append(";")
							 .append(clubs[club].players[slot].goalsConceded)
							 .append(";")
							 .append(clubs[club].players[slot].blocks)
							 .append(";")
							 .append(clubs[club].players[slot].assists)
							 .append(";")
							 .append(clubs[club].players[slot].averageRating)
							 .append(";")
							 .toString();

		String infoThird = new StringBuffer()
							   .append(infoSec)
							   .append(clubs[club].players[slot].appearances)
							   .append(";")
							   .append(clubs[club].players[slot].ratingTotal)
							   .append(";")
							   .append(clubs[club].players[slot].fanRating)
							   .append(";")
							   .append(clubs[club].players[slot].mediaRating)
							   .append(";")
							   .append(clubs[club].players[slot].seasonManOfMatch)
							   .append(";")
							   .append(clubs[club].players[slot].manOfMatchTotal)
							   .append(";")
							   .toString();

		String infoFourth = new StringBuffer()
								.append(infoThird)
								.append(clubs[club].players[slot].banMatches)
								.append(";")
								.append(clubs[club].players[slot].injuryReturnDay)
								.append(";")
								.append(clubs[club].players[slot].injuryType)
								.append(";")
								.toString();

		String infoFifth = new StringBuffer()
							   .append(infoFourth)
							   .append(clubs[club].players[slot].status)
							   .append(";")
							   .toString();
		// Field 30 is 1 when bidCount is -99. Field 44 below writes bidCount itself.
		if (clubs[club].players[slot].bidCount == -99) {
			infoFifth = new StringBuffer().append(infoFifth).append("1;").toString();
		} else {
			infoFifth = new StringBuffer().append(infoFifth).append("0;").toString();
		}
		if (clubs[club].players[slot].dueForRemoval) {
			infoFifth = new StringBuffer().append(infoFifth).append("1;").toString();
		} else {
			infoFifth = new StringBuffer().append(infoFifth).append("0;").toString();
		}
		// The nine status flags follow as 1 or 0.
		for (int i = 0; i < 9; i++) {
			if (clubs[club].players[slot].statusFlags[i]) {
				infoFifth = new StringBuffer().append(infoFifth).append("1;").toString();
			} else {
				infoFifth = new StringBuffer().append(infoFifth).append("0;").toString();
			}
		}

		String infoSix = new StringBuffer()
							 .append(infoFifth)
							 .append(clubs[club].players[slot].squadSlot)
							 .append(";")
							 .append(clubs[club].players[slot].position)
							 .append(";")
							 .append(clubs[club].players[slot].secondPosition)
							 .append(";")
							 .toString();
		infoSix = new StringBuffer().append(infoSix).append(clubs[club].players[slot].bidCount).append(";").toString();
		for (int i = 0; i < 3; i++) {
			infoSix = new StringBuffer().append(infoSix).append(clubs[club].players[slot].bidderClubs[i]).append(";").toString();
		}
		for (int i = 0; i < 3; i++) {
			infoSix = new StringBuffer().append(infoSix).append(clubs[club].players[slot].interestedClubs[i]).append(";").toString();
		}
		String infoEnd = new StringBuffer()
							 .append(infoSix)
							 .append(clubs[club].players[slot].joinedDay)
							 .append(";")
							 .append(clubs[club].players[slot].bidDeadline)
							 .append(";")
							 .toString();

		writer.writeUTF(infoEnd);
		writer.flush();
		result[0] = byteBuffer.size();
		return byteBuffer.toByteArray();
	}

	// Serialises a club's inbox.
	public final byte[] saveInbox(int[] output, int club) throws IOException {
		byteBuffer = new ByteArrayOutputStream();
		writer = new DataOutputStream(byteBuffer);
		// Columns are written one after another: size, then all kinds, texts, descriptions, amounts,
		// playerIds and actionCodes. loadInbox reads them in the same order.
		writer.writeInt(clubs[club].inbox.count);
		for (int i = 0; i < clubs[club].inbox.count; i++) {
			writer.writeInt(clubs[club].inbox.getKind(i));
		}
		for (int i = 0; i < clubs[club].inbox.count; i++) {
			writer.writeUTF(clubs[club].inbox.getText(i));
		}
		for (int i = 0; i < clubs[club].inbox.count; i++) {
			writer.writeUTF(clubs[club].inbox.getDescription(i));
		}
		for (int i = 0; i < clubs[club].inbox.count; i++) {
			writer.writeInt(clubs[club].inbox.getAmount(i));
		}
		for (int i = 0; i < clubs[club].inbox.count; i++) {
			writer.writeInt(clubs[club].inbox.getPlayerId(i));
		}
		for (int i = 0; i < clubs[club].inbox.count; i++) {
			writer.writeInt(clubs[club].inbox.getActionCode(i));
		}
		writer.flush();
		output[0] = byteBuffer.size();
		return byteBuffer.toByteArray();
	}

	public final void loadInbox(byte[] bits, int club) throws IOException {
		byteSource = new ByteArrayInputStream(bits);
		reader = new DataInputStream(byteSource);
		// Entries are appended to the inbox vectors without clearing them, while count is set to
		// the saved size, so the inbox must start empty. Numbers are stored back as decimal
		// strings.
		clubs[club].inbox.count = reader.readInt();
		for (int i = 0; i < clubs[club].inbox.count; i++) {
			clubs[club].inbox.kinds.addElement(new StringBuffer().append("").append(reader.readInt()).toString());
		}
		for (int i = 0; i < clubs[club].inbox.count; i++) {
			clubs[club].inbox.texts.addElement(reader.readUTF());
		}
		for (int i = 0; i < clubs[club].inbox.count; i++) {
			clubs[club].inbox.descriptions.addElement(reader.readUTF());
		}
		for (int i = 0; i < clubs[club].inbox.count; i++) {
			clubs[club].inbox.amounts.addElement(new StringBuffer().append("").append(reader.readInt()).toString());
		}
		for (int i = 0; i < clubs[club].inbox.count; i++) {
			clubs[club].inbox.playerIds.addElement(new StringBuffer().append("").append(reader.readInt()).toString());
		}
		for (int i = 0; i < clubs[club].inbox.count; i++) {
			clubs[club].inbox.actionCodes.addElement(new StringBuffer().append("").append(reader.readInt()).toString());
		}
	}

	public final byte[] saveTransferList(int[] output, TripleList list) throws IOException {
		byteBuffer = new ByteArrayOutputStream();
		writer = new DataOutputStream(byteBuffer);
		// The format is size; then size playerIds, size clubIndices, size bidDays, and finally
		// capacity;.
		String text = new StringBuffer().append(list.size).append(";").toString();
		for (int i = 0; i < list.size; i++) {
			text = new StringBuffer().append(text).append(list.playerIds[i]).append(";").toString();
		}
		for (int i = 0; i < list.size; i++) {
			text = new StringBuffer().append(text).append(list.clubIndices[i]).append(";").toString();
		}
		for (int i = 0; i < list.size; i++) {
			text = new StringBuffer().append(text).append(list.bidDays[i]).append(";").toString();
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
		// The saved capacity replaces the list's own, and rows from size onward keep what they
		// held.
		list.size = Integer.parseInt(text.substring(0, sep));
		int pos = sep + 1;
		for (int i = 0; i < list.size; i++) {
			sep = text.indexOf(';', pos);
			list.playerIds[i] = (short) Integer.parseInt(text.substring(pos, sep));
			pos = sep + 1;
		}
		for (int i = 0; i < list.size; i++) {
			sep = text.indexOf(';', pos);
			list.clubIndices[i] = (short) Integer.parseInt(text.substring(pos, sep));
			pos = sep + 1;
		}
		for (int i = 0; i < list.size; i++) {
			sep = text.indexOf(';', pos);
			list.bidDays[i] = (short) Integer.parseInt(text.substring(pos, sep));
			pos = sep + 1;
		}
		list.capacity = (short) Integer.parseInt(text.substring(pos, text.indexOf(';', pos)));
	}

	public final byte[] saveManager(int[] lengthOut, Scoreboard board) throws IOException {
		// Uses local streams and leaves the shared stream fields alone.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		String output = new StringBuffer().append(board.name).append(";").toString();
		for (int i = 0; i < 12; i++) {
			if (board.attributes[i]) {
				output = new StringBuffer().append(output).append("1;").toString();
			} else {
				output = new StringBuffer().append(output).append("0;").toString();
			}
		}
		output = new StringBuffer()
					 .append(output)
					 .append(board.age)
					 .append(";")
					 .append(board.style)
					 .append(";")
					 .append(board.formation)
					 .append(";")
					 .append(board.wage)
					 .append(";")
					 .append(board.wealth)
					 .append(";")
					 .append(board.awards)
					 .append(";")
					 .append(board.fanRating)
					 .append(";")
					 .append(board.boardConfidence)
					 .append(";")
					 .toString();
		output = new StringBuffer()
					 .append(output)
					 .append(board.mediaRating)
					 .append(";")
					 .append(board.teamRating)
					 .append(";")
					 .append(board.wins)
					 .append(";")
					 .append(board.draws)
					 .append(";")
					 .append(board.losses)
					 .append(";")
					 .toString();
		output = new StringBuffer()
					 .append(output)
					 .append(board.gamesPlayed)
					 .append(";")
					 .append(board.transferProfit)
					 .append(";")
					 .append(board.goalDifference)
					 .append(";")
					 .append(board.ratingChangeTotal)
					 .append(";")
					 .append(board.playersSold)
					 .append(";")
					 .toString();
		for (int i = 0; i < 12; i++) {
			output = new StringBuffer().append(output).append(board.attributeProgress[i]).append(";").toString();
		}
		for (int i = 0; i < 3; i++) {
			output = new StringBuffer().append(output).append(board.newsBlockedUntil[i]).append(";").toString();
		}
		for (int i = 0; i < 6; i++) {
			output = new StringBuffer().append(output).append(board.questionBlockedUntil[i]).append(";").toString();
		}
		dos.writeUTF(output);
		dos.flush();
		lengthOut[0] = baos.size();
		return baos.toByteArray();
	}

	public final String nextManagerToken(String text) {
		managerParseEnd = text.indexOf(';', managerParseCursor);
		String value = text.substring(managerParseCursor, managerParseEnd);
		managerParseCursor = managerParseEnd + 1;
		return value;
	}

	/**
	 * Fields are read in saveManager's order, after both cursors are reset.
	 */
	public final void loadManager(String text, Scoreboard board) {
		managerParseEnd = 0;
		managerParseCursor = 0;
		board.name = nextManagerToken(text);
		for (int i = 0; i < 12; i++) {
			if (Integer.parseInt(nextManagerToken(text)) == 0) {
				board.attributes[i] = false;
			} else {
				board.attributes[i] = true;
			}
		}
		board.age = (short) Integer.parseInt(nextManagerToken(text));
		board.style = (short) Integer.parseInt(nextManagerToken(text));
		board.formation = (short) Integer.parseInt(nextManagerToken(text));
		board.wage = Integer.parseInt(nextManagerToken(text));
		board.wealth = Integer.parseInt(nextManagerToken(text));
		board.awards = (short) Integer.parseInt(nextManagerToken(text));
		board.fanRating = (short) Integer.parseInt(nextManagerToken(text));
		board.boardConfidence = (short) Integer.parseInt(nextManagerToken(text));
		board.mediaRating = (short) Integer.parseInt(nextManagerToken(text));
		board.teamRating = (short) Integer.parseInt(nextManagerToken(text));
		board.wins = (short) Integer.parseInt(nextManagerToken(text));
		board.draws = (short) Integer.parseInt(nextManagerToken(text));
		board.losses = (short) Integer.parseInt(nextManagerToken(text));
		board.gamesPlayed = (short) Integer.parseInt(nextManagerToken(text));
		board.transferProfit = Integer.parseInt(nextManagerToken(text));
		board.goalDifference = (short) Integer.parseInt(nextManagerToken(text));
		board.ratingChangeTotal = (short) Integer.parseInt(nextManagerToken(text));
		board.playersSold = (short) Integer.parseInt(nextManagerToken(text));
		for (int i = 0; i < 12; i++) {
			board.attributeProgress[i] = (short) Integer.parseInt(nextManagerToken(text));
		}
		for (int i = 0; i < 3; i++) {
			board.newsBlockedUntil[i] = (short) Integer.parseInt(nextManagerToken(text));
		}
		for (int i = 0; i < 6; i++) {
			board.questionBlockedUntil[i] = (short) Integer.parseInt(nextManagerToken(text));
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
	//  Reads the name lists from "/res/L" into nameListData: entries end with
	//  ',', a "#" ends a list and "@" ends the file.
	// ---------------------------------------------------------------------
	public final void loadNameLists() {
		Runtime.getRuntime();
		try {
			// Entries are read with readUTF. A '#' closes a list with a '#,' entry and a ';',
			// which is where splitField's comma mode stops, and '@' closes the last list and ends
			// loading. Any exception, including running out of data, stops loading and keeps what
			// was read.
			resourceInput = getClass().getResourceAsStream("/res/L");
			reader = new DataInputStream(resourceInput);
			boolean loading = true;
			do {
				String value;
				if ((value = reader.readUTF()).compareTo("#") == 0) {
					nameListData = new StringBuffer().append(nameListData).append("#,;").toString();
				} else if (value.compareTo("@") == 0) {
					nameListData = new StringBuffer().append(nameListData).append("#,;").toString();
					loading = false;
				} else {
					nameListData = new StringBuffer().append(nameListData).append(value).append(",").toString();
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
			// Each resource becomes one ';'-separated bank for getMessage; after an exception, the
			// banks not yet read stay ''.
			resourceInput = getClass().getResourceAsStream("/res/News");
			reader = new DataInputStream(resourceInput);
			boolean keepGoing = true;
			do {
				String token;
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
			// The resource is copied a byte at a time into a new buffer. If reading fails, data
			// stays null and nothing plays.
			resourceStream = getClass().getResourceAsStream("/goal.wav");
			byteBuffer = new ByteArrayOutputStream();
			for (int read = resourceStream.read(); read >= 0; read = resourceStream.read()) {
				byteBuffer.write(read);
			}
			data = byteBuffer.toByteArray();
		} catch (Exception e) {
		}
		if (data != null) {
			sound = new Sound(data, Sound.FORMAT_WAV);
			// play(1) plays the sound once.
			sound.play(1);
		}
	}
}
