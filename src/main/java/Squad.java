/*
 * Keeps one club's state: a roster of up to 30 CharacterState players, season and match
 * statistics, finances, tactics and the chosen match squad. Roster methods keep `players` sorted
 * by position through swapPlayers, and they move moodReasons along with the players so index j
 * means the same player in both arrays. Lineup choice runs from chooseFormation through
 * setLevelsForStyle to selectLineup. selectLineup calls pickBestCandidate once per squad slot, and
 * that fills startingXI, bench and each player's squadSlot from a formationTable row. Match
 * results go through recordMatch into recentResults, and formScore, formatForm, chooseFormation
 * and updatePlayerMoods read them back. The `scores` and `candidates` arrays are shared scratch
 * space, so each method that uses them overwrites what the previous one left there.
 */
import java.util.Random;

final class Squad {

    int stadiumLayout;
    String teamName;
    short homeGamesPlayed;
    int captainId;
    short playerCount;
    int budget;
    /**
     * Its attribute flags change other calculations: 10 and 0 cut wages, 2 adds a level at season
     * end, and 7 softens large morale drops. Its formation and style are used before the third
     * match.
     */
    Scoreboard manager;
    /**
     * Receives retirement notices directly and the queued items from pendingNews.
     */
    RecordList inbox;
    /**
     * Queued items are copied into inbox and then cleared by deliverPendingNews.
     */
    RecordList pendingNews;
    /**
     * Read as a tier from 0 to 5. It drives ticket pricing, value scaling and the level threshold
     * in addPlayer.
     */
    short standing;
    int stadiumCapacity;
    int sponsorValue;
    String statusText;
    /**
     * -1 until signSponsor stores a day.
     */
    short sponsorExpiry;
    int totalAttendance;
    String chairman;
    int rating;
    int yearFormed;
    String nickname;
    String stadiumName;
    /**
     * Zero-based: rankLabel shows rank 0 as "1st".
     */
    short leagueRank;
    short points;
    short suspension;
    short injury;
    short mediaRating;
    int financeRating;
    int profit;
    /**
     * Four income categories that totalIncome sums. calculateFinances writes only entry 1, the
     * ticket income.
     */
    final int[] incomes;

    /**
     * Entry 0 holds the wage bill after manager discounts.
     */
    final int[] expenses;

    int wageTotal;
    int ticketIncome;

    /**
     * One point per booking plus three per sending-off, reset by endSeason.
     */
    short fairPlayPoints;

    short secondYellows;

    short yellowCards;

    short redCards;
    /**
     * Holding slot for swapPlayers. Any swap or removal overwrites it.
     */
    CharacterState tempPlayer;
    /**
     * Five result codes, oldest at index 0 and newest at index 4: 0 loss, 1 goalless draw, 2
     * scoring draw, 3 win, -1 no result yet.
     */
    final short[] recentResults;

    /**
     * addPlayer refuses new players once playerCount reaches this.
     */
    int maxSquad;

    short playerWageBills;
    short reducedWageBills;
    Random random;
    /**
     * Day up to which each of 16 club event options stays blocked. 0 marks a free entry.
     */
    final short[] clubEventBlockedUntil;
    /**
     * Same as clubEventBlockedUntil, for three incident options.
     */
    final short[] incidentBlockedUntil;
    short goalsFor;
    short goalsAgainst;
    short matchesPlayed;
    short wins;
    short draws;
    short losses;
    int kitColour = -1;
    int kitTextColour = -1;
    int awayKitColour = -1;
    int awayKitTextColour = -1;
    /**
     * Per-player level copies used as scratch by selectLineup. A picked player is set to -1.
     */
    short[] abilities = new short[30];
    /**
     * For each player, a fit level per position code 0..7. pickBestCandidate penalises 0, 1 and 2
     * and leaves 3 unpenalised, so higher means a better fit.
     */
    short[][] positionSuitability = new short[30][8];
    /**
     * Each player's history[0], with 0 replaced by 500 before scoring.
     */
    short[] formRatings = new short[30];
    /**
     * Player index chosen for each squad slot: 0..10 starters, 11..15 bench, -1 while unpicked.
     */
    short[] pickedIndices = new short[16];
    /**
     * Row of formationTable in use, giving one position code per starting slot.
     */
    byte[] formation = new byte[11];
    /**
     * Holds 1 where a squad slot 0..15 is taken. Entry 16 is never set to 1 by setSlotOccupied.
     */
    final short[] occupiedSlots = new short[17];
    /**
     * Style 0..9, mapped to aggression and gamesmanship by setLevelsForStyle.
     */
    int style;
    /**
     * Row index into formationTable, kept within 0..9 by chooseFormation.
     */
    int formationType;
    int aggression = 2;
    int gamesmanship = 2;
    /**
     * Player index per starting slot. rebuildLineup puts -1 in slots with no occupant.
     */
    final short[] startingXI = new short[11];
    final short[] bench = new short[5];
    short[] shirtNumbers = new short[11];
    final byte[][] formationTable;
    CharacterState[] players;
    /**
     * Parallel to players. -1 means no reason yet; updatePlayerMoods writes 1, 2, 4 or 5, and
     * updateContractStatus writes -2.
     */
    final short[] moodReasons;
    final TripleList shortlist;
    /**
     * Shared scratch for per-player or per-choice scores.
     */
    int[] scores;
    /**
     * Labels for squad slots 0..16. applyFormation rewrites the first eleven from positionCodes.
     */
    final String[] positionLabels;
    final String[] positionCodes;
    /**
     * Position codes for the five bench picks. Entries 0, 2 and 4 are fixed; entries 1 and 3 are
     * rerolled in each selectLineup.
     */
    byte[] slotTypes;
    /**
     * Scratch list of player indices for the transfer target searches.
     */
    byte[] candidates;


    /**
     * random, inbox, pendingNews and tempPlayer stay null here and must be set before methods that
     * use them.
     */
    public Squad()
    {
        stadiumLayout = 252525;
        incomes = new int[4];
        expenses = new int[4];
        recentResults = new short[5];
        scores = new int[30];
        positionLabels = (new String[] {
            "GK", "LB", "CB", "CB", "RB", "LM", "CM", "CM", "RM", "CF", 
            "CF", "S1", "S2", "S3", "S4", "S5", ""
        });
        positionCodes = (new String[] {
            "GK", "LB", "CB", "RB", "LM", "CM", "RM", "CF"
        });
        slotTypes = new byte[5];
        candidates = new byte[30];
        manager = new Scoreboard();
        shortlist = new TripleList(random);
        players = new CharacterState[30];
        maxSquad = 30;
        // position code indices (into positionCodes) for each of the ten formations
        formationTable = new byte[10][];
        formationTable[0] = (new byte[] {0, 2, 2, 5, 5, 7, 7, 7, 7, 7, 7});
        formationTable[1] = (new byte[] {0, 2, 2, 4, 5, 5, 6, 7, 7, 7, 7});
        formationTable[2] = (new byte[] {0, 2, 2, 2, 4, 5, 5, 5, 6, 7, 7});
        formationTable[3] = (new byte[] {0, 2, 2, 2, 4, 5, 5, 6, 7, 7, 7});
        formationTable[4] = (new byte[] {0, 1, 2, 2, 3, 5, 5, 7, 7, 7, 7});
        formationTable[5] = (new byte[] {0, 1, 2, 2, 3, 5, 5, 5, 7, 7, 7});
        formationTable[6] = (new byte[] {0, 1, 2, 2, 3, 4, 5, 5, 6, 7, 7});
        formationTable[7] = (new byte[] {0, 1, 2, 2, 2, 3, 5, 5, 5, 7, 7});
        formationTable[8] = (new byte[] {0, 1, 2, 2, 2, 3, 4, 5, 5, 6, 7});
        formationTable[9] = (new byte[] {0, 1, 2, 2, 2, 2, 3, 5, 5, 5, 7});
        clubEventBlockedUntil = new short[16];
        incidentBlockedUntil = new short[3];
        // Fixed bench slots ask for codes 0 (GK), 3 (RB) and 7 (CF).
        slotTypes[0] = 0;
        slotTypes[2] = 3;
        slotTypes[4] = 7;
        statusText = "N/A";
        sponsorExpiry = -1;
        chairman = "";
        nickname = "";
        stadiumName = "";
        captainId = -1;
        players = new CharacterState[30];
        moodReasons = new short[30];
    }

    /**
     * Fully initialised club. standing is narrowed to short and stadiumLayout replaces the
     * default.
     */
    public Squad(String teamName, int budget, String chairman, int rating, String stadiumName, int stadiumCapacity, int standing, int yearFormed, 
            String nickname, int stadiumLayout, Random random)
    {
        this.stadiumLayout = 252525;
        incomes = new int[4];
        expenses = new int[4];
        recentResults = new short[5];
        scores = new int[30];
        positionLabels = (new String[] {
            "GK", "LB", "CB", "CB", "RB", "LM", "CM", "CM", "RM", "CF", 
            "CF", "S1", "S2", "S3", "S4", "S5", ""
        });
        positionCodes = (new String[] {
            "GK", "LB", "CB", "RB", "LM", "CM", "RM", "CF"
        });
        slotTypes = new byte[5];
        candidates = new byte[30];
        manager = new Scoreboard();
        // random is assigned before shortlist and tempPlayer are built, because both constructors
        // take it.
        this.random = random;
        // The layout passed in replaces the default set above.
        this.stadiumLayout = stadiumLayout;
        shortlist = new TripleList(random);
        formationTable = new byte[10][];
        formationTable[0] = (new byte[] {0, 2, 2, 5, 5, 7, 7, 7, 7, 7, 7});
        formationTable[1] = (new byte[] {0, 2, 2, 4, 5, 5, 6, 7, 7, 7, 7});
        formationTable[2] = (new byte[] {0, 2, 2, 2, 4, 5, 5, 5, 6, 7, 7});
        formationTable[3] = (new byte[] {0, 2, 2, 2, 4, 5, 5, 6, 7, 7, 7});
        formationTable[4] = (new byte[] {0, 1, 2, 2, 3, 5, 5, 7, 7, 7, 7});
        formationTable[5] = (new byte[] {0, 1, 2, 2, 3, 5, 5, 5, 7, 7, 7});
        formationTable[6] = (new byte[] {0, 1, 2, 2, 3, 4, 5, 5, 6, 7, 7});
        formationTable[7] = (new byte[] {0, 1, 2, 2, 2, 3, 5, 5, 5, 7, 7});
        formationTable[8] = (new byte[] {0, 1, 2, 2, 2, 3, 4, 5, 5, 6, 7});
        formationTable[9] = (new byte[] {0, 1, 2, 2, 2, 2, 3, 5, 5, 5, 7});
        clubEventBlockedUntil = new short[16];
        incidentBlockedUntil = new short[3];
        slotTypes[0] = 0;
        slotTypes[2] = 3;
        slotTypes[4] = 7;
        statusText = "N/A";
        sponsorExpiry = -1;
        this.chairman = "";
        this.nickname = "";
        this.stadiumName = "";
        captainId = -1;
        players = new CharacterState[30];
        moodReasons = new short[30];
        maxSquad = 30;
        this.teamName = teamName;
        this.stadiumCapacity = stadiumCapacity;
        this.standing = (short)standing;
        this.rating = rating;
        this.chairman = chairman;
        this.stadiumName = stadiumName;
        this.budget = budget;
        this.yearFormed = yearFormed;
        this.nickname = nickname;
        style = 3;
        tempPlayer = new CharacterState("temp", "tempy", 0, 0, -1, 0, "", 0, 0, this.random, 0, -1, -1);
        inbox = new RecordList();
        // Both news lists exist from here on, so retirePlayer and deliverPendingNews can use them.
        pendingNews = new RecordList();
        // One loop clears each array up to its own length. An entry of -1 in recentResults and
        // moodReasons means none yet.
        for(int k1 = 0; k1 < 32; k1++)
        {
            if(k1 < 16)
            {
                occupiedSlots[k1] = 0;
                clubEventBlockedUntil[k1] = 0;
            }
            if(k1 < 3)
                incidentBlockedUntil[k1] = 0;
            if(k1 < 4)
            {
                incomes[k1] = 0;
                expenses[k1] = 0;
            }
            if(k1 < 5)
                recentResults[k1] = -1;
            if(k1 < 30)
                moodReasons[k1] = -1;
        }

    }

    /**
     * Stores only the expiry day, narrowed to short, and the amount.
     */
    public final void signSponsor(int expiryDay, String sponsorName, int amount)
    {
        sponsorExpiry = (short)expiryDay;
        sponsorValue = amount;
    }

    /**
     * Integer mean. Returns 0 before any home game is counted.
     */
    public final int averageAttendance()
    {
        if(homeGamesPlayed != 0)
            return totalAttendance / homeGamesPlayed;
        else
            return 0;
    }

    public final int totalExpenses()
    {
        return expenses[0] + expenses[1] + expenses[2] + expenses[3];
    }

    public final int totalIncome()
    {
        return incomes[0] + incomes[1] + incomes[2] + incomes[3];
    }

    /**
     * Works out wages from squad value and ticket income from capacity and standing. With apply
     * true it adds the profit to budget; with apply false the figures are only stored. Profit
     * takes only incomes[1] and expenses[0] into account.
     */
    public final void calculateFinances(boolean apply)
    {
        int squadValue = 0;
        for(int j = 0; j < playerCount; j++)
            squadValue += players[j].value;

        // Whole millions only: a squad value of 25,500,000 gives 25 * 10,000 = 250,000.
        wageTotal = (squadValue / 1000000) * 10000;
        int ticketMultiplier = 10;
        if(standing == 0)
            ticketMultiplier = 19;
        // The ticket multiplier is 24 on standing 0 and 15 - standing otherwise. Standing 3
        // gives 12.
        ticketMultiplier += 5 - standing;
        int seatsCut = (stadiumCapacity / 10) * standing;
        // A tenth of the capacity is removed per standing step. A capacity of 1000 on
        // standing 3 gives (1000 - 300) * 12 = 8400.
        ticketIncome = (stadiumCapacity - seatsCut) * ticketMultiplier;
        expenses[0] = wageTotal;
        // The discounts apply one after the other: 250,000 minus a tenth gives 225,000, and minus
        // a quarter of that gives 168,750.
        if(manager.attributes[10])
            expenses[0] -= expenses[0] / 10;
        if(manager.attributes[0])
            expenses[0] -= expenses[0] / 4;
        incomes[1] = ticketIncome;
        profit = incomes[1] - expenses[0];
        if(apply)
            budget += profit;
    }

    /**
     * Slot 16 can be cleared but is never marked occupied.
     */
    public final void setSlotOccupied(int slot, boolean occupied)
    {
        if(occupied && slot != 16)
            occupiedSlots[slot] = 1;
        if(!occupied)
            occupiedSlots[slot] = 0;
    }

    /**
     * Returns the index of the player with the highest score built from value, media rating, fan
     * rating and form. The score array is left in `scores`.
     */
    public final int findBestPlayerIndex()
    {
        for(int i = 0; i < 30; i++)
            scores[i] = 0;

        int best = 0;
        int form = 0;
        int fans = 0;
        int media = 0;
        int valuePart = 0;
        for(int k1 = 0; k1 < playerCount; k1++)
        {
            valuePart = players[k1].value / 2000000;
            media = players[k1].mediaRating;
            fans = players[k1].fanRating;
            form = players[k1].history[0];
            // Score = value / 2,000,000 + mediaRating * 10 + fanRating * 5 + history[0] * 5.
            scores[k1] = valuePart + media * 10 + fans * 5 + form * 5;
            // After more than one match, a player with fewer appearances than half the matches
            // scores 0. With 10 matches, 4 appearances scores 0 and 5 keeps his score.
            if(players[k1].appearances < matchesPlayed / 2 && matchesPlayed > 1)
                scores[k1] = 0;
        }

        // A strict comparison keeps the earliest index on ties. An empty squad returns 0.
        for(int l1 = 0; l1 < playerCount; l1++)
            if(scores[l1] > scores[best])
                best = l1;

        return best;
    }

    /**
     * Integer mean age, 0 for an empty squad.
     */
    public final int averageAge()
    {
        int totalAge = 0;
        for(int j = 0; j < playerCount; j++)
            totalAge += players[j].age;

        if(playerCount != 0)
            return totalAge / playerCount;
        else
            return 0;
    }

    /**
     * Group selector 0 counts type 0, 1 counts types 1..3, 2 counts types 4..6 and 3 counts type
     * 7. Selector 6 counts type 2 only, and negative selectors count nothing.
     */
    public final int countByPosition(int position)
    {
        if(position < 0)
            return 0;
        // 0..3 select a range of position types, above 3 a single type (position - 4)
        boolean range = true;
        int lowType = 0;
        int highType = 0;
        if(position > 3)
        {
            range = false;
            lowType = position - 4;
        } else
        if(position == 0)
        {
            lowType = 0;
            highType = 0;
        } else
        if(position == 3)
        {
            lowType = 7;
            highType = 7;
        } else
        if(position == 1)
        {
            lowType = 1;
            highType = 3;
        } else
        if(position == 2)
        {
            lowType = 4;
            highType = 6;
        }
        int count = 0;
        int type = 0;
        for(int k1 = 0; k1 < playerCount; k1++)
            if((type = players[k1].position) != -1)
                if(range)
                {
                    if(type >= lowType && type <= highType)
                        count++;
                } else
                if(type == lowType)
                    count++;

        return count;
    }

    /**
     * Returns -1 when the squad is full; otherwise it returns the new playerCount. A free array
     * entry's existing CharacterState is reused when one is present.
     */
    public final int addPlayer(String firstName, String lastName, int initialLevel, int position, int secondPosition, int initialAge, String nationality, int initialCategory, int valueInHundredThousands, int day, int id, 
            int initialMorale)
    {
        if(playerCount > maxSquad - 1)
            return -1;
        // While data is loading, players below 73 - 3 * standing are skipped, and the unchanged
        // count is returned.
        if(initialLevel < 73 - standing * 3 && ManagerCanvas.dataLoading)
            return playerCount;
        if(players[playerCount] == null)
            players[playerCount] = new CharacterState();
        players[playerCount].initialize(firstName, lastName, initialLevel, position, secondPosition, initialAge, nationality, initialCategory, valueInHundredThousands, random, day, id, initialMorale);
        playerCount++;
        // Sorting may move the new player away from playerCount - 1, so callers locate him by id.
        sortPlayers();
        return playerCount;
    }

    /**
     * Reduces every player's value by position, then by age, then by standing, with a floor of
     * 100,000. Defender types 1..3 get 66% at any age. Keepers get 60% below 35 and half from 35
     * on. Other players keep their value below 29 and then lose a larger share with each year up
     * to 35.
     */
    public final void scalePlayerValues()
    {
        int scaled = 0;
        for(int j = 0; j < playerCount; j++)
        {
            byte age = players[j].age;
            int value = players[j].value;
            if(players[j].position == 1 || players[j].position == 2 || players[j].position == 3)
                value = (value / 100) * 66;
            else
            if(players[j].position == 0)
            {
                if(age < 35)
                    value = (value / 100) * 60;
                else
                    value /= 2;
            } else
            if(age >= 29 && age <= 30)
                value = (value / 100) * 75;
            else
            if(age == 31)
                value = (value / 100) * 65;
            else
            if(age == 32)
                value = (value / 100) * 50;
            else
            if(age == 33)
                value = (value / 100) * 40;
            else
            if(age == 34)
                value = (value / 100) * 25;
            else
            if(age >= 35)
                value = (value / 100) * 10;
            else
            if(age > 36)
                value = (value / 100) * 5;
            // After the age or type scaling comes a standing factor: 80%, 70%, 65%, 60% or 50%
            // for standings 1..5, and none for 0. A value of 5,000,000 for type 2 on standing 3
            // becomes 3,300,000 and then 2,145,000.
            if(standing == 1)
                scaled = (value * 8) / 10;
            else
            if(standing == 2)
                scaled = (value * 7) / 10;
            else
            if(standing == 3)
                scaled = (value * 13) / 20;
            else
            if(standing == 4)
                scaled = (value * 6) / 10;
            else
            if(standing == 5)
                scaled = (value * 5) / 10;
            else
            if(standing == 0)
                scaled = value;
            // No player drops below 100,000.
            if(scaled < 100000)
                scaled = 100000;
            players[j].value = scaled;
        }

    }

    /**
     * Score is value / 100,000 + appearances * 5 + history[0]. For example 3,000,000, 12
     * appearances and form 7 give 30 + 60 + 7 = 97. Ties keep the earlier index.
     */
    public final int findFavouritePlayer()
    {
        for(int i = 0; i < 30; i++)
            scores[i] = 0;

        int best = 0;
        int appearances = 0;
        int form = 0;
        int valuePart = 0;
        for(int j1 = 0; j1 < playerCount; j1++)
        {
            valuePart = players[j1].value / 100000;
            appearances = players[j1].appearances;
            form = players[j1].history[0];
            scores[j1] = valuePart + appearances * 5 + form;
        }

        for(int k1 = 0; k1 < playerCount; k1++)
            if(scores[k1] > scores[best])
                best = k1;

        return best;
    }

    /**
     * Returns a position type from 1 to 7, drawn evenly from the lines that hold fewer than 9
     * players. A defence under 9 adds types 1..3, a midfield adds 4..6, an attack adds 7. Type 0
     * is never drawn.
     */
    public final int pickRandomPosition()
    {
        int pick = 0;
        int defenders = countByPosition(1);
        int midfielders = countByPosition(2);
        int attackers = countByPosition(3);
        int count = 0;
        for(int j1 = 0; j1 < 8; j1++)
            scores[j1] = 0;

        if(defenders < 9)
        {
            scores[0] = 1;
            count++;
            scores[1] = 2;
            count++;
            scores[2] = 3;
            count++;
        }
        if(midfielders < 9)
        {
            scores[count] = 4;
            count++;
            scores[count] = 5;
            count++;
            scores[count] = 6;
            count++;
        }
        if(attackers < 9)
        {
            scores[count] = 7;
            count++;
        }
        if(count != 0)
        {
            // The remainder's magnitude is below count, so Math.abs gives a uniform pick in
            // 0..count-1.
            // Lines holding 9 or more players are left out, and 0 is returned when every line is
            // full.
            pick = Math.abs(random.nextInt() % count);
            return scores[pick];
        } else
        {
            return 0;
        }
    }

    /**
     * Uniform index in 0..playerCount-1, or -1 for an empty squad.
     */
    public final int pickRandomPlayer()
    {
        if(playerCount != 0)
        {
            return Math.abs(random.nextInt() % playerCount);
        } else
        {
            return -1;
        }
    }

    /**
     * Shifts every later player down one place and keeps moodReasons aligned. Returns the removed
     * player's group when no one else is left in it, otherwise -1.
     */
    public final int removePlayer(int index)
    {
        // The group is read before the shift, because the player's entry is overwritten.
        int group = players[index].getPositionGroup();
        for(int k = index; k < playerCount - 1; k++)
        {
            players[k] = players[k + 1];
            if(k + 1 < 29)
                moodReasons[k] = moodReasons[k + 1];
        }

        tempPlayer = null;
        players[playerCount - 1] = tempPlayer;
        if(playerCount - 1 < 30)
            moodReasons[playerCount - 1] = -1;
        playerCount--;
        // The group from getPositionGroup is passed on as a countByPosition selector.
        if(countByPosition(group) == 0)
            return group;
        else
            return -1;
    }

    /**
     * Counts players whose bidCount is not -99 and whose bidDeadline is below 1.
     */
    public final int countAvailable()
    {
        int count = 0;
        for(int j = 0; j < playerCount; j++)
            if(players[j].bidCount != -99 && players[j].bidDeadline < 1)
                count++;

        return count;
    }

    /**
     * Afterwards no player's bidDeadline is above i + 1.
     */
    public final void capDaysOut(int i)
    {
        for(int j = 0; j < playerCount; j++)
            if(players[j].bidDeadline > i)
                players[j].bidDeadline = (short)(i + 1);

    }

    /**
     * Picks a random index among players who can leave on this day, whose level is near the given
     * one, who are back from injury within 20 days, whose bid deadline is not tomorrow and whose
     * value is under the budget argument. Returns -1 if there is none.
     */
    public final int findAnyTransferTarget(int level, int budget, int day)
    {
        int count = 0;
        for(int i1 = 0; i1 < 30; i1++)
            candidates[i1] = 0;

        // Level 60 accepts 56..64.
        int maxLevel = level + 5;
        int minLevel = level - 5;
        for(int l1 = 0; l1 < playerCount; l1++)
        {
            boolean ready = players[l1].canLeave(day);
            // A candidate's level must lie strictly within four of level, and his value strictly
            // below budget.
            if(ready && players[l1].level < maxLevel && players[l1].level > minLevel && players[l1].injuryReturnDay - 21 < day && players[l1].bidDeadline != day + 1 && players[l1].value < budget)
            {
                candidates[count] = (byte)l1;
                count++;
            }
        }

        if(count == 0)
            return -1;
        else
            return candidates[Math.abs(random.nextInt() % count)];
    }

    /**
     * Integer mean level.
     */
    public final int averageAbility()
    {
        int total = 0;
        for(int j = 0; j < playerCount; j++)
            total += players[j].level;

        return total / playerCount;
    }

    /**
     * Ranks above 2 append "th" to rank + 1, so 4 gives "5th".
     */
    public final String rankLabel()
    {
        if(leagueRank == 0)
            return "1st";
        if(leagueRank == 1)
            return "2nd";
        if(leagueRank == 2)
            return "3rd";
        else
            return "" + (leagueRank + 1) + "th";
    }

    /**
     * Bubble sort by getPosition, ascending. Only strictly larger values are swapped, so equal
     * positions keep their order. Passes repeat until one makes no swap.
     */
    public final void sortPlayers()
    {
        boolean unsorted = true;
        do
        {
            boolean swapped = false;
            for(int j = 0; j < playerCount - 1; j++)
                if(players[j].getPosition() > players[j + 1].getPosition())
                {
                    swapPlayers(j, j + 1);
                    swapped = true;
                }

            if(!swapped)
                unsorted = false;
        } while(unsorted == true);
    }

    /**
     * Swaps both the player and his mood reason, using tempPlayer as the holding slot.
     */
    public final void swapPlayers(int i, int j)
    {
        short status = moodReasons[i];
        moodReasons[i] = moodReasons[j];
        moodReasons[j] = status;
        tempPlayer = players[i];
        players[i] = players[j];
        players[j] = tempPlayer;
    }

    public final void assignShirtNumbers()
    {
        for(int i = 0; i < 11; i++)
            shirtNumbers[i] = (short)(i + 1);

    }

    /**
     * Adds the goals, bumps one of win, draw or loss, pushes a form code and counts the match. A
     * 0-0 draw pushes code 1 and a 2-2 draw pushes code 2.
     */
    public final void recordMatch(int scored, int conceded)
    {
        goalsFor += scored;
        goalsAgainst += conceded;
        if(scored > conceded)
        {
            wins++;
            recordFormResult(3);
        }
        if(scored == conceded)
        {
            if(scored == 0)
                recordFormResult(1);
            else
                recordFormResult(2);
            draws++;
        }
        if(scored < conceded)
        {
            recordFormResult(0);
            losses++;
        }
        matchesPlayed++;
    }

    /**
     * stats needs at least five entries. It is filled in place and returned, with entry 4 holding
     * the goal difference.
     */
    public final int[] fillMatchStats(int stats[])
    {
        stats[0] = matchesPlayed;
        stats[1] = wins;
        stats[2] = draws;
        stats[3] = losses;
        stats[4] = goalsFor - goalsAgainst;
        return stats;
    }

    /**
     * Like findAnyTransferTarget but wider and position-specific. Levels must lie strictly within
     * ten, positionFit must be 3 for the position, and the player must have joined before this
     * day. canLeave is not checked here.
     */
    public final int findTransferTarget(int level, int budget, int position, int day)
    {
        int count = 0;
        for(int j1 = 0; j1 < 30; j1++)
            candidates[j1] = 0;

        int maxLevel = level + 10;
        int minLevel = level - 10;
        for(int i2 = 0; i2 < playerCount; i2++)
            if(players[i2].level < maxLevel && players[i2].level > minLevel && players[i2].positionFit(position) == 3 && players[i2].injuryReturnDay - 21 < day && players[i2].joinedDay < day && players[i2].bidDeadline != day + 1 && players[i2].value < budget)
            {
                candidates[count] = (byte)i2;
                count++;
            }

        if(count == 0)
            return -1;
        else
            return candidates[Math.abs(random.nextInt() % count)];
    }

    /**
     * Counts players with no injury (injuryReturnDay -1) and no ban. Returns 0 when more than 15
     * are available with a keeper, the shortfall to 16 when short but a keeper is available, the
     * negated shortfall when short with no keeper, and 99 when there are enough players but no
     * keeper. 13 available with a keeper gives 3; without one it gives -3.
     */
    public final int squadBalance()
    {
        int available = 0;
        int goalkeepers = 0;
        for(int k = 0; k < playerCount; k++)
        {
            if(players[k].injuryReturnDay == -1 && players[k].banMatches == 0)
                available++;
            if(players[k].getPositionGroup() == 0 && players[k].injuryReturnDay == -1 && players[k].banMatches == 0)
                goalkeepers++;
        }

        if(available > 15 && goalkeepers > 0)
            return 0;
        if(available <= 15)
        {
            if(goalkeepers > 0)
                return 16 - available;
            if(goalkeepers == 0)
                return -(16 - available);
        } else
        if(goalkeepers == 0 && available > 15)
            return 99;
        return 0;
    }

    /**
     * Moves the queued items into inbox in their queue order, then empties the queue.
     */
    public final void deliverPendingNews()
    {
        int index = 0;
        int count = pendingNews.size();
        while(index < count) 
        {
            inbox.add(pendingNews.getKind(index), pendingNews.getText(index), pendingNews.getDescription(index), pendingNews.getAmount(index), pendingNews.getPlayerId(index), pendingNews.getActionCode(index));
            index++;
        }
        pendingNews.clear();
    }

    public final void blockEvent(int option, int lastDay, boolean incident)
    {
        // The bound is 16, but incidentBlockedUntil holds three entries, so an incident option
        // must be 0..2.
        if(option < 16)
            if(!incident)
                clubEventBlockedUntil[option] = (short)lastDay;
            else
                incidentBlockedUntil[option] = (short)lastDay;
    }

    public final void clearEventBlocks(int day)
    {
        // Zero marks an empty entry, so blocks ending in that day are removed from both lists.
        for(int j = 0; j < 16; j++)
            if(clubEventBlockedUntil[j] == day)
                clubEventBlockedUntil[j] = 0;

        for(int k = 0; k < 3; k++)
            if(incidentBlockedUntil[k] == day)
                incidentBlockedUntil[k] = 0;

    }

    /**
     * Counts squad members with the same getPosition and a strictly higher level, not counting the
     * player himself. Returns -1 for index -1.
     */
    public final int countHigherRated(int index)
    {
        if(index == -1)
            return -1;
        int type = players[index].getPosition();
        int count = 0;
        byte level = players[index].level;
        for(int i1 = 0; i1 < playerCount; i1++)
            if(players[i1].getPosition() == type && players[i1].level > level)
                count++;

        return count;
    }

    public final int countSelectable()
    {
        int count = 0;
        for(int j = 0; j < playerCount; j++)
            if(players[j].hasSquadSlot())
                count++;

        return count;
    }

    /**
     * Drops the oldest code at index 0 and puts the new code at index 4.
     */
    public final void recordFormResult(int code)
    {
        for(int j = 0; j < 4; j++)
            recentResults[j] = recentResults[j + 1];

        recentResults[4] = (short)code;
    }

    /**
     * Oldest first, each code with a leading space. A win then a loss at the start of a season
     * gives " - - - W L".
     */
    public final String formatForm()
    {
        String form = "";
        for(int i = 0; i < 5; i++)
            if(recentResults[i] == 0)
                form = form + " L";
            else
            if(recentResults[i] == 1)
                form = form + " D";
            else
            if(recentResults[i] == 2)
                form = form + " X";
            else
            if(recentResults[i] == 3)
                form = form + " W";
            else
            if(recentResults[i] == -1)
                form = form + " -";

        return form;
    }

    /**
     * Sums the five codes, so -1 entries subtract. With weighRecent, a latest win adds 2 and a win
     * before it adds 1. Codes 3,3,3,1,3 give 13 + 2 = 15.
     */
    public final int formScore(boolean weighRecent)
    {
        int total = 0;
        for(int j = 0; j < 5; j++)
            total += recentResults[j];

        if(weighRecent)
        {
            if(recentResults[4] == 3)
                total += 2;
            if(recentResults[3] == 3)
                total++;
        }
        return total;
    }

    public final void addBookings(int bookings, int sendingOff)
    {
        fairPlayPoints += bookings;
        yellowCards += bookings;
        if(sendingOff > 0)
        {
            fairPlayPoints += 3;
            redCards++;
        }
        if(sendingOff == 1)
            secondYellows++;
    }

    /**
     * Returns false with no change when not forced and no match has been played. Otherwise it may
     * shift the formation and style, then reselects the lineup and a captain and returns true.
     */
    public final boolean chooseFormation(boolean force)
    {
        if(!force)
            if(matchesPlayed == 0)
                return false;
        // For the first two matches the formation and style come from the manager, not from form.
        if(matchesPlayed < 3)
        {
            formationType = manager.formation;
            style = manager.style;
        } else
        {
            int roll = 0;
            if((roll = Math.abs(random.nextInt()) % 2) == 0)
            {
                int recentSum = 0;
                boolean shift = false;
                // Sums the last three codes, indices 2..4. 0 always shifts, 1 or 2 shifts two
                // times in three, 3..5 shifts one time in four, and 6 or more never shifts.
                for(int j1 = 0; j1 < 3; j1++)
                    recentSum += recentResults[j1 + 2];

                if(recentSum == 0)
                    shift = true;
                else
                if(recentSum == 1 || recentSum == 2)
                {
                    if((roll = Math.abs(random.nextInt()) % 3) == 0)
                        shift = false;
                    else
                        shift = true;
                } else
                if(recentSum > 2 && recentSum < 6 && (roll = Math.abs(random.nextInt()) % 4) == 0)
                    shift = true;
                else
                    shift = false;
                if(shift == true)
                {
                    // Both formationType and style move one step in the same direction, each way
                    // with equal odds.
                    if((roll = Math.abs(random.nextInt()) % 2) == 0)
                    {
                        formationType++;
                        style++;
                    } else
                    {
                        formationType--;
                        style--;
                    }
                    // The type is clamped to 0..9, but the style bounces back inward, from 10 to 8
                    // and from -1 to 1.
                    if(formationType == 10)
                        formationType = 9;
                    if(formationType == -1)
                        formationType = 0;
                    if(style == 10)
                        style = 8;
                    if(style == -1)
                        style = 1;
                }
            }
            // Levels follow the style after a possible shift. When the half-chance skips the
            // shift, the levels are still reapplied.
            setLevelsForStyle(style);
        }
        // The lineup is always rebuilt with a captain choice.
        selectLineup(true);
        return true;
    }

    /**
     * Maps a style index 0..9 to a pair of levels. Styles 0, 7 and 9 all give 1 and 1.
     */
    public final void setLevelsForStyle(int styleIndex)
    {
        // values outside 0..9 leave the current levels unchanged
        int newAggression = aggression;
        int newGamesmanship = gamesmanship;
        if(styleIndex == 0)
        {
            newAggression = 1;
            newGamesmanship = 1;
        } else
        if(styleIndex == 1)
        {
            newAggression = 2;
            newGamesmanship = 3;
        } else
        if(styleIndex == 2)
        {
            newAggression = 2;
            newGamesmanship = 1;
        } else
        if(styleIndex == 3)
        {
            newAggression = 3;
            newGamesmanship = 3;
        } else
        if(styleIndex == 4)
        {
            newAggression = 2;
            newGamesmanship = 0;
        } else
        if(styleIndex == 5)
        {
            newAggression = 2;
            newGamesmanship = 0;
        } else
        if(styleIndex == 6)
        {
            newAggression = 4;
            newGamesmanship = 4;
        } else
        if(styleIndex == 7)
        {
            newAggression = 1;
            newGamesmanship = 1;
        } else
        if(styleIndex == 8)
        {
            newAggression = 3;
            newGamesmanship = 3;
        } else
        if(styleIndex == 9)
        {
            newAggression = 1;
            newGamesmanship = 1;
        }
        aggression = newAggression;
        gamesmanship = newGamesmanship;
    }

    /**
     * Adds up a morale change for each player from media and fan ratings, appearances, status
     * flags, captaincy, team form and personal form. It applies the change and keeps morale within
     * 1..99.
     */
    public final void updatePlayerMoods()
    {
        for(int j = 0; j < playerCount; j++)
        {
            int moraleChange = 0;
            // Later assignments overwrite earlier ones, so mood reason priority is 2 over 1 over 4
            // over 5. Without a trigger the mood reason stays as it was.
            if(players[j].mediaRating < 20)
            {
                moodReasons[j] = 5;
                moraleChange--;
            } else
            if(players[j].mediaRating < 40)
            {
                moodReasons[j] = 5;
                moraleChange--;
            }
            if(players[j].mediaRating > 80)
                moraleChange++;
            if(players[j].fanRating < 20)
            {
                moodReasons[j] = 4;
                moraleChange -= 2;
            } else
            if(players[j].fanRating < 40)
            {
                moodReasons[j] = 4;
                moraleChange--;
            }
            // Below ten matches, appearances affect morale only after the fourth match, and only
            // for every match or none.
            if(matchesPlayed < 10)
            {
                if(players[j].appearances == matchesPlayed && matchesPlayed > 3)
                    moraleChange++;
                else
                if(players[j].appearances == 0 && matchesPlayed > 3)
                    moraleChange--;
            } else
            if(matchesPlayed >= 10 && matchesPlayed < 20)
            {
                if(players[j].appearances == matchesPlayed)
                    moraleChange++;
                else
                if(players[j].appearances >= 16 && players[j].appearances <= 19 && Math.abs(random.nextInt() % 4) == 0)
                    moraleChange++;
                else
                if(players[j].appearances == 0)
                {
                    moraleChange--;
                    moodReasons[j] = 1;
                } else
                {
                    moraleChange--;
                }
            } else
            if(matchesPlayed >= 20)
            {
                if(players[j].appearances == matchesPlayed)
                    moraleChange++;
                else
                if(players[j].appearances >= 20 && Math.abs(random.nextInt() % 4) == 0)
                    moraleChange++;
                else
                if(players[j].appearances == 0)
                {
                    moraleChange--;
                    moodReasons[j] = 1;
                } else
                {
                    moraleChange--;
                }
            }
            if(players[j].statusFlags[4])
                moraleChange--;
            else
            if(players[j].statusFlags[3])
                moraleChange--;
            if(findPlayerIndexById(j) == captainId)
                moraleChange++;
            // Team form counts only after five matches: above 7 adds one, below 5 takes one and
            // sets reason 2. history[0] below 5 takes two more, and below 6 takes one.
            if(matchesPlayed > 5)
            {
                if(formScore(true) > 7)
                    moraleChange++;
                else
                if(formScore(true) < 5)
                {
                    moraleChange--;
                    moodReasons[j] = 2;
                }
                if(players[j].history[0] < 5)
                    moraleChange -= 2;
                else
                if(players[j].history[0] < 6)
                    moraleChange--;
            }
            // A drop of more than two is reduced by two, so -4 becomes -2.
            if(moraleChange < -2 && manager.attributes[7])
                moraleChange += 2;
            players[j].morale += moraleChange;
            if(players[j].morale < 1)
                players[j].morale = 1;
            else
            if(players[j].morale > 99)
                players[j].morale = 99;
        }

    }

    /**
     * Morale under 40 sets status flag 8. Otherwise, unless the mood reason is 6, the flag is
     * cleared and the reason becomes -2.
     */
    public final void updateContractStatus(int i)
    {
        if(players[i].morale < 40)
            players[i].setStatusFlag(8, true);
        else
        if(moodReasons[i] != 6)
        {
            moodReasons[i] = -2;
            players[i].setStatusFlag(8, false);
        }
    }

    /**
     * Limits each player's fan rating, media rating and morale to 0..100 and level to 1..99. The
     * manager's four ratings are capped only at 100, and injury is kept below 100.
     */
    public final void clampValues()
    {
        for(int i = 0; i < playerCount; i++)
        {
            if(players[i].fanRating > 100)
                players[i].fanRating = 100;
            if(players[i].mediaRating > 100)
                players[i].mediaRating = 100;
            if(players[i].morale > 100)
                players[i].morale = 100;
            if(players[i].fanRating < 0)
                players[i].fanRating = 0;
            if(players[i].mediaRating < 0)
                players[i].mediaRating = 0;
            if(players[i].morale < 0)
                players[i].morale = 0;
            if(players[i].level >= 100)
                players[i].level = 99;
            if(players[i].level <= 0)
                players[i].level = 1;
        }

        if(manager.boardConfidence > 100)
            manager.boardConfidence = 100;
        if(manager.fanRating > 100)
            manager.fanRating = 100;
        if(manager.teamRating > 100)
            manager.teamRating = 100;
        if(manager.mediaRating > 100)
            manager.mediaRating = 100;
        if(injury >= 100)
            injury = 99;
        if(injury < 0)
            injury = 1;
    }

    /**
     * Exact, case-sensitive match against teamName. s must not be null, because compareTo would
     * throw.
     */
    public final boolean isNamed(String s)
    {
        if(s.compareTo(teamName) == 0)
            return true;
        else
            return false;
    }

    /**
     * Clears the season statistics and form, ages the manager and adjusts each player's level and
     * value. It then runs the retirement rolls. matchesPlayed is reset only after the level loop,
     * because that loop compares appearances with the season's match count.
     */
    public final void endSeason()
    {
        points = 0;
        suspension = 0;
        goalsFor = 0;
        goalsAgainst = 0;
        wins = 0;
        draws = 0;
        losses = 0;
        fairPlayPoints = 0;
        secondYellows = 0;
        yellowCards = 0;
        redCards = 0;
        short empty = -1;
        recentResults[4] = empty;
        recentResults[3] = empty;
        recentResults[2] = empty;
        recentResults[1] = empty;
        recentResults[0] = empty;
        homeGamesPlayed = 0;
        totalAttendance = 0;
        manager.age++;
        manager.attributeProgress[2] = 0;
        int levelChange = 0;
        for(int l = 0; l < playerCount; l++)
        {
            // Java truncates toward zero: an average rating of 880 gives +2, and 580 gives 0
            // because -70 / 100 is 0.
            levelChange = (players[l].averageRating - 650) / 100;
            if(players[l].appearances < matchesPlayed / 4)
                levelChange -= 4;
            else
            if(players[l].appearances < matchesPlayed / 2)
                levelChange -= 2;
            if(players[l].age > 35)
                levelChange -= 2;
            else
            if(players[l].age > 32)
                levelChange--;
            else
            if(players[l].age < 21 && players[l].appearances > matchesPlayed / 2)
                levelChange += 2;
            // The progress count takes only positive changes, before the manager bonus below.
            if(levelChange > 0)
                manager.attributeProgress[2]++;
            if(manager.attributes[2])
                levelChange++;
            players[l].level += levelChange;
            // A gain is worth 250,000 per level and a loss costs 50,000 per level, with a floor of
            // 100,000.
            if(levelChange > 0)
                players[l].value += levelChange * 250000;
            else
            if(levelChange < 0)
                players[l].value += levelChange * 50000;
            if(players[l].value < 100000)
                players[l].value = 100000;
            if(players[l].level >= 100)
                players[l].level = 99;
            if(players[l].level <= 0)
                players[l].level = 1;
            players[l].startNewSeason();
        }

        matchesPlayed = 0;
        for(int i1 = 0; i1 < playerCount; i1++)
        {
            int age = players[i1].age;
            // A player with this exact last name loses two years of age each season and never reaches
            // the retirement rolls.
            if(players[i1].lastName.compareTo("Maldini") == 0)
            {
                players[i1].age -= 2;
            } else
            {
                // Keepers are judged six years younger, so a 40-year-old keeper rolls as a
                // 34-year-old.
                if(players[i1].position == 0)
                    age -= 6;
                // The chain draws a new roll at each step. A 39-year-old who survives the
                // one-in-two roll still faces one in three, one in ten and one in fifty. i1--
                // makes the loop look again at this index, which now holds the next player.
                if(age > 38 && Math.abs(random.nextInt() % 2) == 0)
                    retirePlayer(i1--);
                else
                if(age > 36 && Math.abs(random.nextInt() % 3) == 0)
                    retirePlayer(i1--);
                else
                if(age > 34 && Math.abs(random.nextInt() % 10) == 0)
                    retirePlayer(i1--);
                else
                if(age > 30 && Math.abs(random.nextInt() % 50) == 0)
                    retirePlayer(i1--);
            }
        }

    }

    /**
     * Sends a notice to inbox, frees the player's match squad slot and removes him. inbox must
     * already exist.
     */
    public final void retirePlayer(int i)
    {
        inbox.add(0, players[i].getFullName() + " has retired.", "", 0, 0, -1);
        // Only squad slots 0..15 free a slot; slot 16 marks a player outside the match squad.
        if(players[i].squadSlot >= 0 && players[i].squadSlot <= 15)
            occupiedSlots[players[i].squadSlot] = 0;
        removePlayer(i);
    }

    /**
     * First index with this id, or -1.
     */
    public final int findPlayerIndexById(int id)
    {
        for(int j = 0; j < playerCount; j++)
            if(players[j].id == id)
                return j;

        return -1;
    }

    /**
     * Returns the formationTable row itself, so writing into it changes the table.
     */
    public final byte[] currentFormation(byte buffer[])
    {
        return formationTable[formationType];
    }

    /**
     * Position code for a starting slot 0..10 in the current formation.
     */
    public final int formationSlot(int slot)
    {
        return formationTable[formationType][slot];
    }

    /**
     * Relabels the first eleven slots from a formation row, numbers the shirts 1..11 and returns
     * the row. Row 9 gives GK, LB, four CB, RB, three CM and CF.
     */
    public final byte[] applyFormation(byte buffer[], int formationNumber)
    {
        byte layout[] = formationTable[formationNumber];
        for(int k = 0; k < 11; k++)
            positionLabels[k] = positionCodes[layout[k]];

        for(int l = 0; l < 11; l++)
            shirtNumbers[l] = (short)(l + 1);

        return layout;
    }

    /**
     * Rebuilds startingXI and bench from each player's squadSlot and marks those slots occupied.
     * Slots not marked get -1, and the labels are refreshed for the current formation.
     */
    public final void rebuildLineup()
    {
        short index = 0;
        while(index < playerCount) 
        {
            for(int j = 0; j < 16; j++)
                if(players[index].squadSlot == j)
                {
                    if(j < 11)
                        startingXI[j] = index;
                    else
                    if(j >= 11 && j < 16)
                        bench[j - 11] = index;
                    occupiedSlots[j] = 1;
                }

            index++;
        }
        for(int k = 0; k < 16; k++)
            if(occupiedSlots[k] == 0)
                if(k < 11)
                    startingXI[k] = -1;
                else
                if(k >= 11 && k < 16)
                    bench[k - 11] = -1;

        applyFormation(formation, formationType);
    }

    /**
     * Chooses a match squad greedily. The goalkeeper slot is filled first, then slots 10 down to
     * 1, then five bench slots. Each pick is removed from later choices, so forwards in the high
     * slots get first claim on players.
     */
    public final void selectLineup(boolean pickCaptain)
    {
        for(int j = 0; j < 30; j++)
        {
            abilities[j] = 0;
            formRatings[j] = 0;
            for(int k = 0; k < 8; k++)
                positionSuitability[j][k] = 0;

        }

        for(int l = 0; l < playerCount; l++)
        {
            abilities[l] = players[l].level;
            positionSuitability[l] = players[l].fillPositionFits(positionSuitability[l]);
            formRatings[l] = players[l].history[0];
            players[l].clearSquadSlot(this);
            if(formRatings[l] == 0)
                formRatings[l] = 500;
        }

        formation = applyFormation(formation, formationType);
        for(int i1 = 0; i1 < 16; i1++)
            pickedIndices[i1] = -1;

        pickedIndices[0] = pickBestCandidate(abilities, positionSuitability, formRatings, formation[0], pickedIndices);
        startingXI[0] = pickedIndices[0];
        // squadSlot records the placement that rebuildLineup and the captain choice read later.
        players[pickedIndices[0]].squadSlot = 0;
        // A picked player's ability is set to -1, and pickedIndices also excludes him from later
        // picks.
        abilities[pickedIndices[0]] = -1;
        for(int j1 = 10; j1 >= 1; j1--)
        {
            pickedIndices[j1] = pickBestCandidate(abilities, positionSuitability, formRatings, formation[j1], pickedIndices);
            startingXI[j1] = pickedIndices[j1];
            players[pickedIndices[j1]].squadSlot = (byte)j1;
            abilities[pickedIndices[j1]] = -1;
        }

        int k1 = Math.abs(random.nextInt() % 3);
        // Bench slot 1 asks for code 1, 2 or 3 and slot 3 for code 4, 5 or 6. For example k1 = 2
        // gives LB.
        slotTypes[1] = (byte)(3 - k1);
        int l1 = Math.abs(random.nextInt() % 3);
        slotTypes[3] = (byte)(6 - l1);
        for(int i2 = 0; i2 < 5; i2++)
        {
            pickedIndices[i2 + 11] = pickBestCandidate(abilities, positionSuitability, formRatings, slotTypes[i2], pickedIndices);
            bench[i2] = pickedIndices[i2 + 11];
            players[pickedIndices[i2 + 11]].squadSlot = (byte)(i2 + 11);
            abilities[pickedIndices[i2 + 11]] = -1;
        }

        // Only starters at squad slot 0..10 can be captain. A player needs at least 1 point, and ties
        // keep the earlier index.
        if(pickCaptain)
        {
            int captainIndex = -1;
            int bestCaptainPoints = 0;
            int captainPoints = 0;
            int candidate = 0;
            while(candidate < playerCount) 
            {
                captainPoints = 0;
                if(!players[candidate].hasSquadSlot() || players[candidate].squadSlot < 0 || players[candidate].squadSlot >= 11)
                {
                    candidate++;
                    continue;
                }
                // A player over 29, with position 2 or 5, fan rating 75 and media rating 85 scores
                // 5, or 2 with status flag 3.
                if(players[candidate].age > 29)
                    captainPoints++;
                if(players[candidate].getPosition() == 2 || players[candidate].getPosition() == 5)
                    captainPoints++;
                if(players[candidate].fanRating > 70)
                    captainPoints++;
                if(players[candidate].mediaRating > 60)
                    captainPoints++;
                if(players[candidate].mediaRating > 80)
                    captainPoints++;
                if(players[candidate].statusFlags[3])
                    captainPoints -= 3;
                if(captainPoints > bestCaptainPoints)
                {
                    bestCaptainPoints = captainPoints;
                    captainIndex = candidate;
                }
                candidate++;
            }
            if(captainIndex == -1)
                captainId = -1;
            else
                captainId = players[captainIndex].id;
        }
    }

    /**
     * Linear search over the first length entries.
     */
    public final boolean containsId(short ids[], int value, int length)
    {
        for(int k = 0; k < length; k++)
            if(ids[k] == value)
                return true;

        return false;
    }

    /**
     * Returns the eligible player with the best score for one position code; ties go to the lowest
     * index. Excluded players score -999 and the search starts at -998, so they never win. The
     * worst eligible score is above -200.
     */
    public final short pickBestCandidate(short levels[], short suitability[][], short ratings[], int positionCode, short chosen[])
    {
        boolean anyEligible = false;
        for(short p = 0; p < 30; p++)
            scores[p] = 0;

        for(short p = 0; p < playerCount; p++)
        {
            // Unpicked entries of chosen hold -1, which no index p matches.
            boolean alreadyChosen = containsId(chosen, p, 16);
            if(alreadyChosen)
            {
                scores[p] = -999;
                continue;
            }
            // Players with an injuryReturnDay other than -1, or with ban matches, are left out the same
            // way as players already chosen.
            if(players[p].injuryReturnDay != -1 || players[p].banMatches != 0)
            {
                scores[p] = -999;
                continue;
            }
            // Score = level - suitability penalty + rating adjustment. Level 70, suitability 1 and
            // rating 800 give 70 - 45 + 10 = 35. Ratings of 1000 or more, and negative ratings,
            // get no adjustment.
            scores[p] = levels[p];
            if(suitability[p][positionCode] == 0)
                scores[p] -= 90;
            else
            if(suitability[p][positionCode] == 1)
                scores[p] -= 45;
            else
            if(suitability[p][positionCode] == 2)
                scores[p] -= 10;
            if(ratings[p] >= 0 && ratings[p] < 400)
                scores[p] -= 20;
            else
            if(ratings[p] >= 400 && ratings[p] < 650)
                scores[p] -= 10;
            else
            if(ratings[p] >= 650 && ratings[p] < 750)
                scores[p] += 5;
            else
            if(ratings[p] >= 750 && ratings[p] < 900)
                scores[p] += 10;
            else
            if(ratings[p] >= 900 && ratings[p] < 1000)
                scores[p] += 15;
            anyEligible = true;
        }

        int bestScore = -998;
        short best = 0;
        if(anyEligible == true)
        {
            for(short p = 0; p < playerCount; p++)
                if(scores[p] > bestScore)
                {
                    bestScore = scores[p];
                    best = p;
                }

            return best;
        }
        // With nobody eligible, a player at squad slot 16 is reused before a new one is created.
        for(short p = 0; p < playerCount; p++)
            if(players[p].squadSlot == 16)
                return p;

        // nobody is available: add a stand-in player and use him
        addPlayer("Ewan", "Baird", 87, 5, 7, 23, "Sco", 0, 1, 0, 999666, -1);
        int index;
        if((index = findPlayerIndexById(999666)) == -1)
            index = playerCount - 1;
        // The sort may have moved players already picked, so their picks and lineup places are
        // found again from their squad slots.
        for(short p = 0; p < playerCount; p++)
            if(players[p].squadSlot < 16)
                chosen[players[p].squadSlot] = p;
        rebuildLineup();
        return (short)index;
    }

    /**
     * True when any player has fit 3 for the code.
     */
    public final boolean hasPositionType(int positionCode)
    {
        for(int j = 0; j < playerCount; j++)
            if(players[j].positionFit(positionCode) == 3)
                return true;

        return false;
    }

    /**
     * Entries outside 0..playerCount-1, including -1, are skipped.
     */
    public final boolean hasStarterWith(int type, int mappedIndex)
    {
        int starterMappedIndex = 0;
        int starterType = 0;
        for(int i1 = 0; i1 < 11; i1++)
            if(startingXI[i1] >= 0 && startingXI[i1] < playerCount)
            {
                starterMappedIndex = players[startingXI[i1]].mapTypeToIndex();
                starterType = players[startingXI[i1]].getPosition();
                // True only when one starter matches both type and mappedIndex.
                if(starterMappedIndex != mappedIndex || starterType != type)
                    ;
                else
                    return true;
            }

        return false;
    }

}
