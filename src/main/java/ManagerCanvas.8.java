import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

final class ManagerCanvas extends FullCanvas
{
boolean ready = true;
DirectGraphics directGraphics = null;
char[] charBuf = new char[10];
int cursorPos = 1;
int menuIndex = 0;
boolean busy;
boolean waiting;
int frameDelay = 25;
int frameCount;
boolean paused;
int scrollOffset = 0;
int[] stats = new int[14];
Thread thread;
byte colorMode = 0;
boolean repaintPending;
final MFMIDlet midlet;
Font smallFont;
Font boldFont;
Font headerFont;
final short bottomOffset;
final short topOffset;
final short boldHeight;
String message;
int candidateCount;
RecordStore recordStore = null;
byte[] recordCounts = new byte[20];
int saveSlot = -1;
/**
 * Columns are kept in descending score order. Row 0 is the packed score, row 3 the club index, row
 * 4 the player index (-1 in club rankings). Rows 1 and 2 are only moved by swapEntries.
 */
int[][] candidateTable = new int[5][20];
int bonusPoints = 0;

public final void swapEntries(int first, int second)
{
	// All five rows move together so each column stays one entry.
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
			// Only adjacent entries with equal scores are swapped, so score order is kept and only
			// ties are reordered. Passes repeat until none swaps.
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
	// -1 marks an empty slot, which is never swapped.
	if(indexA == -1 || indexB == -1)
		return false;
	else if(midlet.game.teams[indexA].name.compareTo(midlet.game.teams[indexB].name) > 0)
		return true;
	else
		return false;
}
public final void collectRanked(int positionFilter, int[] sortFields, boolean[] descendingFlags)
{
	candidateCount = 0;
	for(int row = 0; row < 20; row++) 
	{
		candidateTable[4][row] = -1;
		candidateTable[0][row] = -999999999;
	}
	for(int clubIndex = 0; clubIndex < 20; clubIndex++) 
	{
		// Only the first playerCount slots of players are read.
		for(int playerIndex = 0; playerIndex < midlet.game.teams[clubIndex].playerCount; playerIndex++)
		{
			boolean includeFlag = false;
			// position filter logic
			if(positionFilter == 0)
			{
				includeFlag = true;
			} 
			else if(positionFilter == 1)
			{
				if(midlet.game.teams[clubIndex].players[playerIndex].position() == 0)
					includeFlag = true;
			} 
			else if(positionFilter == 2)
			{
				if(midlet.game.teams[clubIndex].players[playerIndex].position() == 1)
					includeFlag = true;
			} 
			else if(positionFilter == 3)
			{
				if(midlet.game.teams[clubIndex].players[playerIndex].position() == 2)
					includeFlag = true;
			} 
			else if(positionFilter == 4)
			{
				if(midlet.game.teams[clubIndex].players[playerIndex].position() == 3)
					includeFlag = true;
			} 
			else if(positionFilter == 5)
			{
				// Filter values above 5 include no player.
				if(midlet.game.teams[clubIndex].players[playerIndex].position() == 3 || midlet.game.teams[clubIndex].players[playerIndex].position() == 2)
					includeFlag = true;
			}
			// players with no fitness are never listed; some criteria also need at least half fitness
			if(midlet.game.teams[clubIndex].players[playerIndex].fitness == 0)
				includeFlag = false;
			else if((sortFields[0] == 0 || sortFields[0] == 6 || sortFields[0] == 9) && midlet.game.teams[clubIndex].players[playerIndex].fitness < midlet.game.teams[clubIndex].maxFitness / 2)
				includeFlag = false;
			if(includeFlag == true)
			{
				boolean excludeFlag = false;
				int score = 0;
				// Codes 8 and above 11 contribute zero.
				for(int sortIndex = 0; sortIndex < 3; sortIndex++)
				{
					int criterion = 0;
					if(sortFields[sortIndex] == 0)
						criterion = midlet.game.teams[clubIndex].players[playerIndex].rating;
					else if(sortFields[sortIndex] == 1)
						criterion = midlet.game.teams[clubIndex].players[playerIndex].fitness;
					else if(sortFields[sortIndex] == 2)
						criterion = midlet.game.teams[clubIndex].players[playerIndex].age;
					else if(sortFields[sortIndex] == 3)
						criterion = midlet.game.teams[clubIndex].players[playerIndex].attack;
					else if(sortFields[sortIndex] == 4)
						criterion = midlet.game.teams[clubIndex].players[playerIndex].defence;
					else if(sortFields[sortIndex] == 5)
						criterion = midlet.game.teams[clubIndex].players[playerIndex].passing;
					else if(sortFields[sortIndex] == 6)
						criterion = midlet.game.teams[clubIndex].players[playerIndex].shooting;
					else if(sortFields[sortIndex] == 7)
						criterion = midlet.game.teams[clubIndex].players[playerIndex].goals;
					else if(sortFields[sortIndex] == 8)
						criterion = 0;
					else if(sortFields[sortIndex] == 9)
						criterion = midlet.game.teams[clubIndex].players[playerIndex].seasonStats[0];
					else if(sortFields[sortIndex] == 10)
						criterion = midlet.game.teams[clubIndex].players[playerIndex].assists;
					else if(sortFields[sortIndex] == 11)
						criterion = midlet.game.teams[clubIndex].players[playerIndex].cards;
					else
						criterion = 0;
					if(descendingFlags[sortIndex])
						criterion = -criterion;
					// Criteria are packed as first*1000000 + second*1000 + third. For example,
					// rating 75, fitness 90 and age 24 give 75090024. Lower fields of 1000 or more
					// in magnitude spill into the field above.
					if(sortIndex == 0)
					{
						// A zero first criterion drops the entry, unless that criterion is
						// descending.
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
				if((tableIndex = findInsertIndex(score)) != -1)
				{
					if(excludeFlag == false)
					{
						insertEntry(tableIndex, score, clubIndex, playerIndex);
						candidateCount++;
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
	// Scores below the last kept entry return -1. Otherwise the slot is after every entry with a
	// greater or equal score, except that a score equal to entry 0 goes to slot 0. Empty slots
	// hold the sentinel, so any real score fits while the table has room.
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
	// Entry 19 falls off the end. Rows 1 and 2 are not shifted.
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
public final void rankByStats(int[] sortFields, boolean[] descendingFlags)
{
	candidateCount = 0;
	for(int index = 0; index < 20; index++)
	{
		candidateTable[3][index] = -1;
		candidateTable[0][index] = -999999999;
	}

	for(int clubIndex = 0; clubIndex < 20; clubIndex++) 
	{
		boolean excludeFlag = false;
		int score = 0;
		// Only two criteria are read here, so the last three digits of the score are always zero.
		for(int index = 0; index < 2; index++)
		{
			int value = 0;
			if(sortFields[index] == 0)
				value = midlet.game.teams[clubIndex].settings.countFlags();
			else if(sortFields[index] == 1)
				value = midlet.game.teams[clubIndex].settings.round / 100;
			else if(sortFields[index] == 2)
				value = midlet.game.teams[clubIndex].settings.extra / 100000;
			else if(sortFields[index] == 3)
				value = midlet.game.teams[clubIndex].settings.group / 100000;
			else if(sortFields[index] == 4)
				value = midlet.game.teams[clubIndex].settings.health;
			else if(sortFields[index] == 5)
				value = midlet.game.teams[clubIndex].settings.wins;
			else if(sortFields[index] == 6)
				value = midlet.game.teams[clubIndex].settings.draws;
			else if(sortFields[index] == 7)
				value = midlet.game.teams[clubIndex].settings.losses;
			else if(sortFields[index] == 8)
				value = midlet.game.teams[clubIndex].settings.rounds;
			else if(sortFields[index] == 9)
				value = midlet.game.teams[clubIndex].settings.bonus;
			else if(sortFields[index] == 10)
				value = midlet.game.teams[clubIndex].settings.balance;
			else if(sortFields[index] == 11)
				value = midlet.game.teams[clubIndex].settings.level;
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
				candidateCount++;
			}
		}
	}
}
public final void rankByRatings(int[] sortFields, boolean[] descendingFlags)
{
	candidateCount = 0;
	for(int index = 0; index < 20; index++)
	{
		candidateTable[3][index] = -1;
		// This sentinel is -99999999, smaller in magnitude than the one used by the other
		// rankings.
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
				value = midlet.game.teams[clubIndex].formScore(false);
			else if(sortFields[index] == 1)
				value = midlet.game.teams[clubIndex].points;
			else if(sortFields[index] == 2)
				value = midlet.game.teams[clubIndex].leaguePosition;
			else if(sortFields[index] == 3)
				value = midlet.game.teams[clubIndex].budget / 100;
			else if(sortFields[index] == 4)
				value = midlet.game.teams[clubIndex].averageScore() / 100;
			else if(sortFields[index] == 5)
				value = midlet.game.teams[clubIndex].averageAge();
			else if(sortFields[index] == 6)
				value = midlet.game.teams[clubIndex].reputation;
			else if(sortFields[index] == 7)
				value = midlet.game.teams[clubIndex].playerCount;
			else if(sortFields[index] == 8)
				value = midlet.game.teams[clubIndex].goalsFor;
			else if(sortFields[index] == 9)
				value = midlet.game.teams[clubIndex].goalsAgainst;
			else if(sortFields[index] == 10)
				value = midlet.game.teams[clubIndex].wins;
			else if(sortFields[index] == 11)
				value = midlet.game.teams[clubIndex].losses;
			else if(sortFields[index] == 12)
				value = midlet.game.teams[clubIndex].goalsFor - midlet.game.teams[clubIndex].goalsAgainst;
			else if(sortFields[index] == 13)
				value = midlet.game.teams[clubIndex].draws;
			else if(sortFields[index] == 14)
				value = midlet.game.teams[clubIndex].results[4];
			else
				value = 0;
			if(descendingFlags[index])
				value = -value;
			if(index == 0)
			{
				// Criteria 0, 1 and 13 keep clubs whose value is zero.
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
				candidateCount++;
			}
		}
	}
}
public final void drawLabels(String topRight, String topLeft, String bottom, Graphics g)
{
	// text colour depends on the colour mode
	if(colorMode == 1)
		g.setColor(0, 0, 0);
	else
		g.setColor(255, 255, 255);
	// Anchor 24 is TOP|RIGHT and 20 is TOP|LEFT. The first label therefore starts at x 0, and the
	// second ends at x 176.
	g.setFont(headerFont);
	// label ending at its own width, at the left edge
	if(topRight.compareTo("") != 0)
		g.drawString(topRight, headerFont.stringWidth(topRight), (208 - topOffset) + 3, 24);
	// label ending at the right edge
	if(topLeft.compareTo("") != 0)
		g.drawString(topLeft, 176 - headerFont.stringWidth(topLeft), (208 - topOffset) + 3, 20);
	g.setFont(headerFont);
	// centred label in the small font
	if(bottom.compareTo("") != 0)
	{
		g.setFont(smallFont);
		// 88 is half of the 176-pixel width.
		g.drawString(bottom, 88 - smallFont.stringWidth(bottom) / 2, (208 - bottomOffset) + 3, 20);
	}
}
public final void drawTitleBar(int fillColor, int textColor, String title, Graphics g, int offsetY, int barHeight)
{
	// framed title bar with a centred title
	g.setColor(fillColor);
	g.fillRect(0, 0, 176, barHeight);
	g.setColor(0);
	g.drawRect(0, 0, 175, barHeight + 1);
	g.setColor(0x4D4CAB);
	g.drawRect(1, 1, 174, barHeight - 1);
	g.setColor(textColor);
	g.setFont(boldFont);
	// Centres the title on y 16, e.g. boldHeight 14 puts its top at 9 before offsetY is
	// subtracted.
	g.drawString(title, 88 - boldFont.stringWidth(title) / 2, (16 - boldHeight / 2) - offsetY, 20);
}
// returns the text label for a value of the given criterion
public final String getRankLabel(int rank, int selectedField)
{
	String label = "";
	if(selectedField == -1)
		return "N/A";
	if(rank == -1)
		return "Doesn't Matter";
	int offsetRank = midlet.game.buildNameTable(15);
	if(selectedField == 0)
	{
		if(rank >= 0 || rank < 4)
			label = midlet.game.nameTable[offsetRank + rank + 0];
		else
			label = "";
	} 
	else if(selectedField == 1 || selectedField == 3)
	{
		if(rank >= 0 || rank < 3)
			label = midlet.game.nameTable[offsetRank + rank + 4];
		else
			label = "";
	} 
	else if(selectedField == 2)
	{
		if(rank >= 0 || rank < 5)
			label = midlet.game.nameTable[offsetRank + rank + 7];
		else
			label = "";
	} 
	else if(selectedField == 4 || selectedField == 6)
	{
		if(rank >= 0 || rank < 4)
			label = midlet.game.nameTable[offsetRank + rank + 12];
		else
			label = "";
	} 
	else if(selectedField == 5)
	{
		if(rank >= 0 || rank < 4)
			label = midlet.game.nameTable[offsetRank + rank + 16];
		else
			label = "";
	} 
	else if(selectedField == 7)
	{
		if(rank >= 0 || rank < 6)
			label = midlet.game.nameTable[offsetRank + rank + 21];
		else
			label = "";
	}
	return label;
}
// draw a closed polygon outline through the given points
final void drawPolygonOutline(Graphics g, int xAxis[], int yAxis[])
{
	// At least one point is needed, and yAxis must be at least as long as xAxis. The last point is
	// joined back to the first.
	int axisSize = xAxis.length - 1;
	for(int idx = 0; idx < axisSize; idx++)
		g.drawLine(xAxis[idx], yAxis[idx], xAxis[idx + 1], yAxis[idx + 1]);

	g.drawLine(xAxis[axisSize], yAxis[axisSize], xAxis[0], yAxis[0]);
}
// fill a polygon in the current colour
public final void fillPolygonShape(Graphics g, int xAxis[], int yAxis[])
{
	int length = xAxis.length;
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
	// DirectGraphics takes ARGB. getColor has no alpha bits, so adding 0xff000000 makes the fill
	// fully opaque.
	directGraphics.fillPolygon(xAxis, 0, yAxis, 0, xAxis.length, 0xff000000 + g.getColor());
}
// fill a triangle in the current colour
public final void fillTriangleShape(Graphics g, int x1, int y1, int x2, int y2, int x3, int y3)
{
	directGraphics = DirectUtils.getDirectGraphics(g);
	directGraphics.fillTriangle(x1, y1, x2, y2, x3, y3, 0xff000000 + g.getColor());
}

// store the ready state and the club score in records 4 and 5
public final void saveSettings()
{
    openStore();

    try
    {
        int numRecords = recordStore.getNumRecords();

        // a fresh store gets its five header records
        if (numRecords == 0)
        {
            byte[] emptyRecord = new byte[3];

            // saveSlot was just set by openStore, so this is the same zero count as numRecords.
            if (saveSlot == 0)
            {
                recordStore.addRecord(emptyRecord, 0, emptyRecord.length);
                recordStore.addRecord(emptyRecord, 0, emptyRecord.length);
                recordStore.addRecord(emptyRecord, 0, emptyRecord.length);
                recordStore.addRecord(emptyRecord, 0, emptyRecord.length);
                recordStore.addRecord(emptyRecord, 0, emptyRecord.length);
            }
        }

        recordStore.setRecord(4, intToBytes(getReadyState()), 0, intToBytes(getReadyState()).length);

        int savedPoints = midlet.game.calcClubScore(midlet.game.userClubIndex);

        // Record 5 keeps its stored value only if it is at least the current club score and at
        // most 20000. Otherwise the current score replaces it. Example: stored 1500 with score
        // 1200 keeps 1500; stored 25000 is overwritten. readSavedValue opens and closes the store
        // itself. MIDP counts opens, so the outer open stays in effect until closeStore below.
        if (savedPoints <= readSavedValue() && readSavedValue() <= 20000)
            recordStore.setRecord(5, intToBytes(readSavedValue()), 0, intToBytes(readSavedValue()).length);
        else
            recordStore.setRecord(5, intToBytes(midlet.game.calcClubScore(midlet.game.userClubIndex)), 0, intToBytes(midlet.game.calcClubScore(midlet.game.userClubIndex)).length);
    }
    catch (Exception _ex) {}

    closeStore();
}

// true when the store lacks its header records or record four is non-zero
public final boolean hasSavedData()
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

        if (totalRecords < 5)
        {
            closeStore();
            // An empty or partly written store also counts as having data.
            return true;
        }

        // A record 4 longer than four bytes throws and is reported as no data.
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
public final int readSavedValue()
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

        // Under five records, or any read failure, reads as 0.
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

    // Most significant byte first, e.g. 0x01020304 gives {1, 2, 3, 4}.
    result[0] = (byte)((val >> 24) & 0xff);
    result[1] = (byte)((val >> 16) & 0xff);
    result[2] = (byte)((val >> 8) & 0xff);
    result[3] = (byte)(val & 0xff);

    return result;
}

// reconstruct integer from big-endian byte array
private static int bytesToInt(byte[] b)
{
    // Each byte is masked because Java bytes sign-extend. Without the mask, (byte)0xC8 would add
    // -56 instead of 200 to the low byte.
    return ((b[0] << 24) & 0xff000000) | ((b[1] << 16) & 0xff0000) | ((b[2] << 8) & 0xff00) | (b[3] & 0xff);
}

// open the DB52 record store and note its record count
public final void openStore()
{
    try
    {
        recordStore = RecordStore.openRecordStore("DB52", true);
        // If opening fails, recordStore keeps its previous reference and saveSlot its previous
        // value.
        saveSlot = recordStore.getNumRecords();
    }
    catch (Exception _ex) {}
}

public final void closeStore()
{
    try
    {
        // A null or already closed store is ignored.
        recordStore.closeRecordStore();
    }
    catch (Exception _ex) {}
}

public final void saveTeamCounts()
{
    try
    {
        // Counts are stored as bytes, so only the low 8 bits survive. If a club throws, it and
        // later clubs keep their earlier counts.
        for (int i = 0; i < 20; i++)
            recordCounts[i] = (byte)midlet.game.teams[i].playerCount;
    }
    catch (Exception _ex) {}

    // The store must already be open.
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
        // Assumes the store has either no records or at least the five header records. Otherwise
        // record 6 would not be the counts record.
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
            recordStore.addRecord(recordCounts, 0, recordCounts.length);
        else
            recordStore.setRecord(6, recordCounts, 0, recordCounts.length);

        // Data records start at id 7.
        recordIndex++;

        // the first element receives the length of each serialized record
        int[] dataInt = new int[2];

        // for each club
        for (int cl = 0; cl < 20; cl++)
        {
            // Layout per club: one record per player, then team, picker, settings and extra. After
            // the clubs come globals, 15 competitions, 30 rounds and the league.
            for (int pl = 0; pl < recordCounts[cl]; pl++)
            {
                // The buffer may be longer than the record; only the first dataInt[0] bytes are
                // stored.
                data = midlet.game.serializePlayer(dataInt, cl, pl);

                if (dataInt[0] > maxRecordSize)
                    maxRecordSize = dataInt[0];

                // Record ids are assumed to run 1..totalRecords with no gaps. Ids up to the
                // current count are overwritten and later ones appended, so addRecord must hand
                // out exactly recordIndex. Records past the new end from a larger earlier save are
                // left in place; record 1 marks the end.
                if (recordIndex > totalRecords)
                    recordStore.addRecord(data, 0, dataInt[0]);
                else
                    recordStore.setRecord(recordIndex, data, 0, dataInt[0]);

                recordIndex++;
            }

            data = midlet.game.serializeTeam(dataInt, cl);

            if (dataInt[0] > maxRecordSize)
                maxRecordSize = dataInt[0];

            if (recordIndex > totalRecords)
                recordStore.addRecord(data, 0, dataInt[0]);
            else
                recordStore.setRecord(recordIndex, data, 0, dataInt[0]);

            recordIndex++;

            data = midlet.game.serializeTeamPicker(dataInt, midlet.game.teams[cl].picker);

            if (dataInt[0] > maxRecordSize)
                maxRecordSize = dataInt[0];

            if (recordIndex > totalRecords)
                recordStore.addRecord(data, 0, dataInt[0]);
            else
                recordStore.setRecord(recordIndex, data, 0, dataInt[0]);

            recordIndex++;

            data = midlet.game.serializeTeamSettings(dataInt, midlet.game.teams[cl].settings);

            if (dataInt[0] > maxRecordSize)
                maxRecordSize = dataInt[0];

            if (recordIndex > totalRecords)
                recordStore.addRecord(data, 0, dataInt[0]);
            else
                recordStore.setRecord(recordIndex, data, 0, dataInt[0]);

            recordIndex++;

            data = midlet.game.serializeTeamExtra(dataInt, cl);

            if (dataInt[0] > maxRecordSize)
                maxRecordSize = dataInt[0];

            if (recordIndex > totalRecords)
                recordStore.addRecord(data, 0, dataInt[0]);
            else
                recordStore.setRecord(recordIndex, data, 0, dataInt[0]);

            recordIndex++;

            // Goes from 0% to 95% in steps of 5, e.g. club 19 shows 95%.
            message = new StringBuffer().append("Saving Team Data... - ").append(cl * 5).append("%").toString();

            repaint();
            // Forces the progress message onto the screen before the next club is written.
            serviceRepaints();
        }

        data = midlet.game.serializeGlobals(dataInt);

        if (dataInt[0] > maxRecordSize)
            maxRecordSize = dataInt[0];

        if (recordIndex > totalRecords)
            recordStore.addRecord(data, 0, dataInt[0]);
        else
            recordStore.setRecord(recordIndex, data, 0, dataInt[0]);

        recordIndex++;

        message = "Saving Team Data... - 96%";

        repaint();
        serviceRepaints();

        for (int i = 0; i < 15; i++)
        {
            data = midlet.game.serializeCompetition(dataInt, midlet.game.competitions[i]);

            if (dataInt[0] > maxRecordSize)
                maxRecordSize = dataInt[0];

            if (recordIndex > totalRecords)
                recordStore.addRecord(data, 0, dataInt[0]);
            else
                recordStore.setRecord(recordIndex, data, 0, dataInt[0]);

            recordIndex++;
        }

        message = "Saving Team Data... - 97%";

        repaint();
        serviceRepaints();

        for (int i = 0; i < 30; i++)
        {
            data = midlet.game.serializeRound(i, dataInt);

            if (dataInt[0] > maxRecordSize)
                maxRecordSize = dataInt[0];

            if (recordIndex > totalRecords)
                recordStore.addRecord(data, 0, dataInt[0]);
            else
                recordStore.setRecord(recordIndex, data, 0, dataInt[0]);

            recordIndex++;
        }

        data = midlet.game.serializeLeague(dataInt, midlet.game.league);

        if (dataInt[0] > maxRecordSize)
            maxRecordSize = dataInt[0];

        message = "Saving Team Data... - 98%";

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
        // Record 1 now holds the id of the last record written and record 2 the longest record
        // length. Record 3 always holds 110.
        recordStore.setRecord(2, intToBytes(maxRecordSize), 0, intToBytes(maxRecordSize).length);
        recordStore.setRecord(3, intToBytes(110), 0, intToBytes(110).length);
        recordStore.setRecord(4, intToBytes(getReadyState()), 0, intToBytes(getReadyState()).length);

        // record 5 keeps the higher of the club score and bonusPoints
        int clubScore = midlet.game.calcClubScore(midlet.game.userClubIndex);
        if (clubScore > bonusPoints)
            recordStore.setRecord(5, intToBytes(clubScore), 0, intToBytes(clubScore).length);
        else
            recordStore.setRecord(5, intToBytes(bonusPoints), 0, intToBytes(bonusPoints).length);

        message = "Saving Team Data... - 100%";

        repaint();
        serviceRepaints();
    }
    catch (Exception _ex) {}

    System.gc();
}
}
