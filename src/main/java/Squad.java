import java.util.Random;

final class Squad {

    int seed;
    String teamName;
    short gamesPlayed;
    int captainId;
    short playerCount;
    int budget;
    Scoreboard settings;
    RecordList inbox;
    RecordList opponent;
    short difficulty;
    int wageBudget;
    int lastReport;
    String statusText;
    short selectedIndex;
    int totalScore;
    String manager;
    int rating;
    int season;
    String country;
    String motto;
    short leagueRank;
    short trophies;
    short suspension;
    short injury;
    short transferFee;
    int pendingCount;
    int profit;
    final int[] incomes;

    final int[] expenses;

    int wageTotal;
    int ticketIncome;

    short morale;

    short flair;

    short chemistry;

    short bonusEvents;
    CharacterState tempPlayer;
    final short[] recentResults;

    int maxSquad;

    short playerWageBills;
    short reducedWageBills;
    Random random;
    final short[] benchIds;
    final short[] subIds;
    short goalsFor;
    short goalsAgainst;
    short matchesPlayed;
    short wins;
    short draws;
    short losses;
    int scoutIndex = -1;
    int captainSlot = -1;
    int goalkeeperIndex = -1;
    int keeperSlot = -1;
    short[] abilities = new short[30];
    short[][] skills = new short[30][8];
    short[] values = new short[30];
    short[] selectedIds = new short[16];
    byte[] formation = new byte[11];
    final short[] occupiedSlots = new short[17];
    int formationIndex;
    int formationType;
    int defenceLevel = 2;
    int attackLevel = 2;
    final short[] startingXI = new short[11];
    final short[] bench = new short[5];
    short[] shirtNumbers = new short[11];
    final byte[][] formationTable;
    CharacterState[] players;
    final short[] playerStatus;
    final TripleList picker;
    int[] scores;
    final String[] positionLabels;
    final String[] positionCodes;
    byte[] slotTypes;
    byte[] candidates;


    /**
     * random, inbox, opponent and tempPlayer stay null here and must be set before methods that
     * use them.
     */
    public Squad()
    {
        seed = 252525;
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
        settings = new Scoreboard();
        picker = new TripleList(random);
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
        benchIds = new short[16];
        subIds = new short[3];
        // Bench slots 0, 2 and 4 have fixed types; selectLineup fills entries 1 and 3.
        slotTypes[0] = 0;
        slotTypes[2] = 3;
        slotTypes[4] = 7;
        statusText = "N/A";
        selectedIndex = -1;
        manager = "";
        country = "";
        motto = "";
        captainId = -1;
        players = new CharacterState[30];
        playerStatus = new short[30];
    }

    public Squad(String teamName, int budget, String manager, int rating, String motto, int wageBudget, int difficulty, int season, 
            String country, int seed, Random random)
    {
        this.seed = 252525;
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
        settings = new Scoreboard();
        this.random = random;
        // The seed passed in replaces the default set above.
        this.seed = seed;
        picker = new TripleList(random);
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
        benchIds = new short[16];
        subIds = new short[3];
        slotTypes[0] = 0;
        slotTypes[2] = 3;
        slotTypes[4] = 7;
        statusText = "N/A";
        selectedIndex = -1;
        this.manager = "";
        this.country = "";
        this.motto = "";
        captainId = -1;
        players = new CharacterState[30];
        playerStatus = new short[30];
        maxSquad = 30;
        this.teamName = teamName;
        this.wageBudget = wageBudget;
        this.difficulty = (short)difficulty;
        this.rating = rating;
        this.manager = manager;
        this.motto = motto;
        this.budget = budget;
        this.season = season;
        this.country = country;
        formationIndex = 3;
        tempPlayer = new CharacterState("temp", "tempy", 0, 0, -1, 0, "", 0, 0, this.random, 0, -1, -1);
        inbox = new RecordList();
        opponent = new RecordList();
        // One loop clears each array up to its own length. An entry of -1 in recentResults and
        // playerStatus means none yet.
        for(int k1 = 0; k1 < 32; k1++)
        {
            if(k1 < 16)
            {
                occupiedSlots[k1] = 0;
                benchIds[k1] = 0;
            }
            if(k1 < 3)
                subIds[k1] = 0;
            if(k1 < 4)
            {
                incomes[k1] = 0;
                expenses[k1] = 0;
            }
            if(k1 < 5)
                recentResults[k1] = -1;
            if(k1 < 30)
                playerStatus[k1] = -1;
        }

    }

    public final void recordResult(int i, String s, int j)
    {
        selectedIndex = (short)i;
        lastReport = j;
    }

    public final int averageScore()
    {
        if(gamesPlayed != 0)
            return totalScore / gamesPlayed;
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

    public final void calculateFinances(boolean apply)
    {
        int i = 0;
        for(int j = 0; j < playerCount; j++)
            i += players[j].score;

        // Wages count only whole millions of squad value, at 10,000 per million. A total of
        // 25,300,000 gives 250,000.
        wageTotal = (i / 1000000) * 10000;
        int k = 10;
        if(difficulty == 0)
            k = 19;
        // The ticket multiplier is 24 on difficulty 0 and 15 - difficulty otherwise. Difficulty 3
        // gives 12.
        k += 5 - difficulty;
        int l = (wageBudget / 10) * difficulty;
        // A tenth of the wage budget is removed per difficulty step. A budget of 1000 on
        // difficulty 3 gives (1000 - 300) * 12 = 8400.
        ticketIncome = (wageBudget - l) * k;
        expenses[0] = wageTotal;
        // Both cuts apply in turn, each to what is left. With both flags set, wages fall by 32.5%
        // (0.9 * 0.75).
        if(settings.CAPTURED_CELLS[10])
            expenses[0] -= expenses[0] / 10;
        if(settings.CAPTURED_CELLS[0])
            expenses[0] -= expenses[0] / 4;
        // Only incomes[1] and expenses[0] are written here; the other entries keep their values.
        incomes[1] = ticketIncome;
        profit = incomes[1] - expenses[0];
        // The budget changes only when apply is true; otherwise this only refreshes the figures.
        if(apply)
            budget += profit;
    }

    public final void setSlotOccupied(int i, boolean occupied)
    {
        // Slot 16 is never marked occupied but can be cleared.
        if(occupied && i != 16)
            occupiedSlots[i] = 1;
        if(!occupied)
            occupiedSlots[i] = 0;
    }

    public final int findBestPlayerIndex()
    {
        for(int i = 0; i < 30; i++)
            scores[i] = 0;

        int j = 0;
        int k = 0;
        int l = 0;
        int i1 = 0;
        int j1 = 0;
        for(int k1 = 0; k1 < playerCount; k1++)
        {
            j1 = players[k1].score / 2000000;
            i1 = players[k1].limit;
            l = players[k1].threshold;
            k = players[k1].history[0];
            // Score = value / 2,000,000 + limit * 10 + threshold * 5 + history[0] * 5.
            scores[k1] = j1 + i1 * 10 + l * 5 + k * 5;
            // Once more than one match has been played, players with fewer than half the team's
            // appearances score 0. Ties keep the earlier index, and 0 is returned when every score
            // is 0.
            if(players[k1].sampleCount < matchesPlayed / 2 && matchesPlayed > 1)
                scores[k1] = 0;
        }

        for(int l1 = 0; l1 < playerCount; l1++)
            if(scores[l1] > scores[j])
                j = l1;

        return j;
    }

    public final int averageAge()
    {
        int i = 0;
        for(int j = 0; j < playerCount; j++)
            i += players[j].phase;

        if(playerCount != 0)
            return i / playerCount;
        else
            return 0;
    }

    public final int countByPosition(int i)
    {
        if(i < 0)
            return 0;
        // 0..3 select a range of position types, above 3 a single type (i - 4)
        boolean range = true;
        int j = 0;
        int k = 0;
        if(i > 3)
        {
            range = false;
            j = i - 4;
        } else
        if(i == 0)
        {
            j = 0;
            k = 0;
        } else
        if(i == 3)
        {
            j = 7;
            k = 7;
        } else
        if(i == 1)
        {
            j = 1;
            k = 3;
        } else
        if(i == 2)
        {
            j = 4;
            k = 6;
        }
        int l = 0;
        int j1 = 0;
        // Players of type -1 are never counted.
        for(int k1 = 0; k1 < playerCount; k1++)
            if((j1 = players[k1].type) != -1)
                if(range)
                {
                    if(j1 >= j && j1 <= k)
                        l++;
                } else
                if(j1 == j)
                    l++;

        return l;
    }

    public final int addPlayer(String firstName, String lastName, int i, int j, int k, int l, String nationality, int i1, int j1, int k1, int id, 
            int i2)
    {
        if(playerCount > maxSquad - 1)
            return -1;
        // While data is loading, players below 73 - 3 * difficulty are skipped, and the unchanged
        // count is returned.
        if(i < 73 - difficulty * 3 && ManagerCanvas.dataLoading)
            return playerCount;
        if(players[playerCount] == null)
            players[playerCount] = new CharacterState();
        players[playerCount].initialize(firstName, lastName, i, j, k, l, nationality, i1, j1, random, k1, id, i2);
        playerCount++;
        // Sorting can move the new player, so the return value is a count, not his index.
        sortPlayers();
        return playerCount;
    }

    public final void applyWageScale()
    {
        int i = 0;
        for(int j = 0; j < playerCount; j++)
        {
            byte age = players[j].phase;
            int k = players[j].score;
            if(players[j].type == 1 || players[j].type == 2 || players[j].type == 3)
                k = (k / 100) * 66;
            else
            if(players[j].type == 0)
            {
                if(age < 35)
                    k = (k / 100) * 60;
                else
                    k /= 2;
            } else
            if(age >= 29 && age <= 30)
                k = (k / 100) * 75;
            else
            if(age == 31)
                k = (k / 100) * 65;
            else
            if(age == 32)
                k = (k / 100) * 50;
            else
            if(age == 33)
                k = (k / 100) * 40;
            else
            if(age == 34)
                k = (k / 100) * 25;
            else
            if(age >= 35)
                k = (k / 100) * 10;
            else
            if(age > 36)
                k = (k / 100) * 5;
            // After the age or type scaling comes a difficulty factor: 80%, 70%, 65%, 60% or 50%
            // for levels 1..5, and none for 0. A value of 5,000,000 for type 2 on difficulty 3
            // becomes 3,300,000 and then 2,145,000.
            if(difficulty == 1)
                i = (k * 8) / 10;
            else
            if(difficulty == 2)
                i = (k * 7) / 10;
            else
            if(difficulty == 3)
                i = (k * 13) / 20;
            else
            if(difficulty == 4)
                i = (k * 6) / 10;
            else
            if(difficulty == 5)
                i = (k * 5) / 10;
            else
            if(difficulty == 0)
                i = k;
            // Values never drop below 100,000.
            if(i < 100000)
                i = 100000;
            players[j].score = i;
        }

    }

    public final int findHighestValuePlayer()
    {
        for(int i = 0; i < 30; i++)
            scores[i] = 0;

        int j = 0;
        int k = 0;
        int l = 0;
        int i1 = 0;
        for(int j1 = 0; j1 < playerCount; j1++)
        {
            i1 = players[j1].score / 100000;
            k = players[j1].sampleCount;
            l = players[j1].history[0];
            // Score = value / 100,000 + appearances * 5 + history[0].
            scores[j1] = i1 + k * 5 + l;
        }

        for(int k1 = 0; k1 < playerCount; k1++)
            if(scores[k1] > scores[j])
                j = k1;

        return j;
    }

    public final int pickRandomPosition()
    {
        int i = 0;
        // The scores buffer is reused as scratch here, so earlier ranking results are overwritten.
        int j = countByPosition(1);
        int k = countByPosition(2);
        int l = countByPosition(3);
        int i1 = 0;
        for(int j1 = 0; j1 < 8; j1++)
            scores[j1] = 0;

        if(j < 9)
        {
            scores[0] = 1;
            i1++;
            scores[1] = 2;
            i1++;
            scores[2] = 3;
            i1++;
        }
        if(k < 9)
        {
            scores[i1] = 4;
            i1++;
            scores[i1] = 5;
            i1++;
            scores[i1] = 6;
            i1++;
        }
        if(l < 9)
        {
            scores[i1] = 7;
            i1++;
        }
        if(i1 != 0)
        {
            // The remainder's magnitude is below i1, so Math.abs gives a uniform pick in 0..i1-1.
            // Lines holding 9 or more players are left out, and 0 is returned when every line is
            // full.
            i = Math.abs(random.nextInt() % i1);
            return scores[i];
        } else
        {
            return 0;
        }
    }

    public final int pickRandomPlayer()
    {
        if(playerCount != 0)
        {
            int i = Math.abs(random.nextInt() % playerCount);
            return i;
        } else
        {
            return -1;
        }
    }

    public final int removePlayer(int i)
    {
        // The group is read before the shift. It is returned only when countByPosition finds
        // nobody left in it; otherwise -1.
        int j = players[i].getTypeGroup();
        for(int k = i; k < playerCount - 1; k++)
        {
            players[k] = players[k + 1];
            if(k + 1 < 29)
                playerStatus[k] = playerStatus[k + 1];
        }

        tempPlayer = null;
        players[playerCount - 1] = tempPlayer;
        if(playerCount - 1 < 30)
            playerStatus[playerCount - 1] = -1;
        playerCount--;
        if(countByPosition(j) == 0)
            return j;
        else
            return -1;
    }

    public final int countAvailable()
    {
        int i = 0;
        for(int j = 0; j < playerCount; j++)
            if(players[j].slotCount != -99 && players[j].nextValue < 1)
                i++;

        return i;
    }

    /**
     * Afterwards no player's nextValue is above i + 1.
     */
    public final void capDaysOut(int i)
    {
        for(int j = 0; j < playerCount; j++)
            if(players[j].nextValue > i)
                players[j].nextValue = (short)(i + 1);

    }

    public final int findSubstitute(int i, int j, int k)
    {
        int l = 0;
        for(int i1 = 0; i1 < 30; i1++)
            candidates[i1] = 0;

        int j1 = i + 5;
        int k1 = i - 5;
        for(int l1 = 0; l1 < playerCount; l1++)
        {
            boolean ready = players[l1].isReady(k);
            // A candidate's level must lie strictly within four of i, and his value strictly below
            // j.
            if(ready && players[l1].level < j1 && players[l1].level > k1 && players[l1].cooldown - 21 < k && players[l1].nextValue != k + 1 && players[l1].score < j)
            {
                candidates[l] = (byte)l1;
                l++;
            }
        }

        if(l == 0)
            return -1;
        else
            return candidates[Math.abs(random.nextInt() % l)];
    }

    public final int averageAbility()
    {
        int i = 0;
        for(int j = 0; j < playerCount; j++)
            i += players[j].level;

        // The caller must ensure the squad is not empty, because integer division by zero throws.
        return i / playerCount;
    }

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

    public final void sortPlayers()
    {
        boolean unsorted = true;
        byte pass = 0;
        do
        {
            boolean swapped = false;
            // Repeated passes swap neighbours until a pass makes no swap. Equal types keep their
            // order, and statuses move with their players.
            for(int j = 0; j < playerCount - 1; j++)
                if(players[j].getType() > players[j + 1].getType())
                {
                    swapPlayers(j, j + 1);
                    swapped = true;
                }

            if(!swapped)
                unsorted = false;
        } while(unsorted == true);
    }

    public final void swapPlayers(int i, int j)
    {
        short status = playerStatus[i];
        playerStatus[i] = playerStatus[j];
        playerStatus[j] = status;
        // tempPlayer is used as the swap buffer, so it is overwritten.
        tempPlayer = players[i];
        players[i] = players[j];
        players[j] = tempPlayer;
    }

    public final void assignShirtNumbers()
    {
        for(int i = 0; i < 11; i++)
            shirtNumbers[i] = (short)(i + 1);

    }

    public final void recordMatch(int i, int j)
    {
        goalsFor += i;
        goalsAgainst += j;
        // Form codes: 3 win, 2 scoring draw, 1 goalless draw, 0 loss. formatForm shows them as W,
        // X, D, L, and -1 as "-".
        if(i > j)
        {
            wins++;
            recordFormResult(3);
        }
        if(i == j)
        {
            if(i == 0)
                recordFormResult(1);
            else
                recordFormResult(2);
            draws++;
        }
        if(i < j)
        {
            recordFormResult(0);
            losses++;
        }
        matchesPlayed++;
    }

    /**
     * The caller's array needs at least five entries. Entry 4 holds goal difference.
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

    public final int findTransferTarget(int i, int j, int k, int l)
    {
        int i1 = 0;
        for(int j1 = 0; j1 < 30; j1++)
            candidates[j1] = 0;

        int k1 = i + 10;
        int l1 = i - 10;
        for(int i2 = 0; i2 < playerCount; i2++)
            if(players[i2].level < k1 && players[i2].level > l1 && players[i2].statusFor(k) == 3 && players[i2].cooldown - 21 < l && players[i2].deadline < l && players[i2].nextValue != l + 1 && players[i2].score < j)
            {
                candidates[i1] = (byte)i2;
                i1++;
            }

        if(i1 == 0)
            return -1;
        else
            return candidates[Math.abs(random.nextInt() % i1)];
    }

    public final int squadBalance()
    {
        int i = 0;
        int j = 0;
        for(int k = 0; k < playerCount; k++)
        {
            if(players[k].cooldown == -1 && players[k].comboPoints == 0)
                i++;
            if(players[k].getTypeGroup() == 0 && players[k].cooldown == -1 && players[k].comboPoints == 0)
                j++;
        }

        // Counts only available players. Returns 0 if 16 or more with at least one of group 0, and
        // 99 if 16 or more with none. Otherwise returns the shortfall to 16, made negative when
        // group 0 is missing. Twelve available with one of group 0 gives 4, without gives -4.
        if(i > 15 && j > 0)
            return 0;
        if(i <= 15)
        {
            if(j > 0)
                return 16 - i;
            if(j == 0)
                return -(16 - i);
        } else
        if(j == 0 && i > 15)
            return 99;
        return 0;
    }

    public final void sendSquadReport()
    {
        int i = 0;
        // The size is read once before copying, then the source list is emptied.
        int j = opponent.size();
        while(i < j) 
        {
            inbox.add(opponent.getId(i), opponent.getName(i), opponent.getDescription(i), opponent.getAmount(i), opponent.getLevel(i), opponent.getScore(i));
            i++;
        }
        opponent.clear();
    }

    public final void setBenchSlot(int i, int j, boolean substitute)
    {
        // The bound is 16, but subIds holds three entries, so a substitute index must be 0..2.
        if(i < 16)
            if(!substitute)
                benchIds[i] = (short)j;
            else
                subIds[i] = (short)j;
    }

    public final void clearBenchSlot(int i)
    {
        // Zero marks an empty entry, so the id is removed from both lists.
        for(int j = 0; j < 16; j++)
            if(benchIds[j] == i)
                benchIds[j] = 0;

        for(int k = 0; k < 3; k++)
            if(subIds[k] == i)
                subIds[k] = 0;

    }

    public final int countHigherRated(int i)
    {
        if(i == -1)
            return -1;
        int j = players[i].getType();
        int k = 0;
        int l = 0;
        byte level = players[i].level;
        for(int i1 = 0; i1 < playerCount; i1++)
            if(players[i1].getType() == j && players[i1].level > level)
                l++;

        return l;
    }

    public final int countSelectable()
    {
        int i = 0;
        for(int j = 0; j < playerCount; j++)
            if(players[j].hasCursor())
                i++;

        return i;
    }

    public final void recordFormResult(int i)
    {
        // Results shift toward index 0 and the oldest drops out, so index 4 always holds the
        // newest.
        for(int j = 0; j < 4; j++)
            recentResults[j] = recentResults[j + 1];

        recentResults[4] = (short)i;
    }

    public final String formatForm()
    {
        String s = "";
        for(int i = 0; i < 5; i++)
            if(recentResults[i] == 0)
                s = s + " L";
            else
            if(recentResults[i] == 1)
                s = s + " D";
            else
            if(recentResults[i] == 2)
                s = s + " X";
            else
            if(recentResults[i] == 3)
                s = s + " W";
            else
            if(recentResults[i] == -1)
                s = s + " -";

        return s;
    }

    public final int formScore(boolean weighRecent)
    {
        int i = 0;
        // Empty entries count -1. With weighRecent, a win at index 4 adds 2 and a win at index 3
        // adds 1, so L D W W W gives 10 + 3 = 13.
        for(int j = 0; j < 5; j++)
            i += recentResults[j];

        if(weighRecent)
        {
            if(recentResults[4] == 3)
                i += 2;
            if(recentResults[3] == 3)
                i++;
        }
        return i;
    }

    public final void updateMorale(int i, int j)
    {
        morale += i;
        chemistry += i;
        if(j > 0)
        {
            morale += 3;
            bonusEvents++;
        }
        if(j == 1)
            flair++;
    }

    public final boolean chooseFormation(boolean force)
    {
        if(!force)
            if(matchesPlayed == 0)
                return false;
        // For the first two matches the formation comes from the settings, not from form.
        if(matchesPlayed < 3)
        {
            formationType = settings.lives;
            formationIndex = settings.difficulty;
        } else
        {
            int i = 0;
            if((i = Math.abs(random.nextInt()) % 2) == 0)
            {
                boolean changed = false;
                int k = 0;
                boolean shift = false;
                // The sum covers the three newest results, at indices 2..4: 0 loss, 1 or 2 draw, 3
                // win. Empty entries count -1, and a negative sum never shifts.
                for(int j1 = 0; j1 < 3; j1++)
                    k += recentResults[j1 + 2];

                // Three losses always shift. A sum of 1..2 shifts with odds 2/3, 3..5 with odds
                // 1/4, and 6 or more never shifts.
                if(k == 0)
                    shift = true;
                else
                if(k == 1 || k == 2)
                {
                    if((i = Math.abs(random.nextInt()) % 3) == 0)
                        shift = false;
                    else
                        shift = true;
                } else
                if(k > 2 && k < 6 && (i = Math.abs(random.nextInt()) % 4) == 0)
                    shift = true;
                else
                    shift = false;
                if(shift == true)
                {
                    if((i = Math.abs(random.nextInt()) % 2) == 0)
                    {
                        formationType++;
                        formationIndex++;
                    } else
                    {
                        formationType--;
                        formationIndex--;
                    }
                    // The type is clamped to 0..9, but the index bounces back inward, from 10 to 8
                    // and from -1 to 1.
                    if(formationType == 10)
                        formationType = 9;
                    if(formationType == -1)
                        formationType = 0;
                    if(formationIndex == 10)
                        formationIndex = 8;
                    if(formationIndex == -1)
                        formationIndex = 1;
                }
            }
            // Levels follow the index after a possible shift. When the half-chance skips the
            // shift, the levels are still reapplied.
            setFormationLevels(formationIndex);
        }
        selectLineup(true);
        return true;
    }

    public final void setFormationLevels(int i)
    {
        // values outside 0..9 leave the current levels unchanged
        int j = defenceLevel;
        int k = attackLevel;
        if(i == 0)
        {
            j = 1;
            k = 1;
        } else
        if(i == 1)
        {
            j = 2;
            k = 3;
        } else
        if(i == 2)
        {
            j = 2;
            k = 1;
        } else
        if(i == 3)
        {
            j = 3;
            k = 3;
        } else
        if(i == 4)
        {
            j = 2;
            k = 0;
        } else
        if(i == 5)
        {
            j = 2;
            k = 0;
        } else
        if(i == 6)
        {
            j = 4;
            k = 4;
        } else
        if(i == 7)
        {
            j = 1;
            k = 1;
        } else
        if(i == 8)
        {
            j = 3;
            k = 3;
        } else
        if(i == 9)
        {
            j = 1;
            k = 1;
        }
        defenceLevel = j;
        attackLevel = k;
    }

    public final void updatePlayerMoods()
    {
        int i = 0;
        for(int j = 0; j < playerCount; j++)
        {
            int k = 0;
            // Later assignments overwrite earlier ones, so status priority is 2 over 1 over 4 over
            // 5. Without a trigger the status stays as it was.
            if(players[j].limit < 20)
            {
                playerStatus[j] = 5;
                k--;
            } else
            if(players[j].limit < 40)
            {
                playerStatus[j] = 5;
                k--;
            }
            if(players[j].limit > 80)
                k++;
            if(players[j].threshold < 20)
            {
                playerStatus[j] = 4;
                k -= 2;
            } else
            if(players[j].threshold < 40)
            {
                playerStatus[j] = 4;
                k--;
            }
            if(matchesPlayed < 10)
            {
                if(players[j].sampleCount == matchesPlayed && matchesPlayed > 3)
                    k++;
                else
                if(players[j].sampleCount == 0 && matchesPlayed > 3)
                    k--;
            } else
            if(matchesPlayed >= 10 && matchesPlayed < 20)
            {
                if(players[j].sampleCount == matchesPlayed)
                    k++;
                else
                if(players[j].sampleCount >= 16 && players[j].sampleCount <= 19 && Math.abs(random.nextInt() % 4) == 0)
                    k++;
                else
                if(players[j].sampleCount == 0)
                {
                    k--;
                    playerStatus[j] = 1;
                } else
                {
                    k--;
                }
            } else
            if(matchesPlayed >= 20)
            {
                if(players[j].sampleCount == matchesPlayed)
                    k++;
                else
                if(players[j].sampleCount >= 20 && Math.abs(random.nextInt() % 4) == 0)
                    k++;
                else
                if(players[j].sampleCount == 0)
                {
                    k--;
                    playerStatus[j] = 1;
                } else
                {
                    k--;
                }
            }
            if(players[j].statusFlags[4])
                k--;
            else
            if(players[j].statusFlags[3])
                k--;
            if(findPlayerIndexById(j) == captainId)
                k++;
            if(matchesPlayed > 5)
            {
                // Team form counts only after five matches: above 7 lifts every player and below 5
                // lowers every player.
                if(formScore(true) > 7)
                    k++;
                else
                if(formScore(true) < 5)
                {
                    k--;
                    playerStatus[j] = 2;
                }
                if(players[j].history[0] < 5)
                    k -= 2;
                else
                if(players[j].history[0] < 6)
                    k--;
            }
            // This flag eases any drop below -2 by two points.
            if(k < -2 && settings.CAPTURED_CELLS[7])
                k += 2;
            players[j].morale += k;
            // Morale stays in 1..99 after each update.
            if(players[j].morale < 1)
                players[j].morale = 1;
            else
            if(players[j].morale > 99)
                players[j].morale = 99;
        }

    }

    public final void updateContractStatus(int i)
    {
        if(players[i].morale < 40)
            players[i].setStatusFlag(8, true);
        else
        if(playerStatus[i] != 6)
        {
            playerStatus[i] = -2;
            players[i].setStatusFlag(8, false);
        }
    }

    public final void clampValues()
    {
        for(int i = 0; i < playerCount; i++)
        {
            if(players[i].threshold > 100)
                players[i].threshold = 100;
            if(players[i].limit > 100)
                players[i].limit = 100;
            if(players[i].morale > 100)
                players[i].morale = 100;
            if(players[i].threshold < 0)
                players[i].threshold = 0;
            if(players[i].limit < 0)
                players[i].limit = 0;
            if(players[i].morale < 0)
                players[i].morale = 0;
            if(players[i].level >= 100)
                players[i].level = 99;
            if(players[i].level <= 0)
                players[i].level = 1;
        }

        if(settings.maxHealth > 100)
            settings.maxHealth = 100;
        if(settings.fatigueLevel > 100)
            settings.fatigueLevel = 100;
        if(settings.readiness > 100)
            settings.readiness = 100;
        if(settings.healthLevel > 100)
            settings.healthLevel = 100;
        // A negative injury becomes 1, not 0, and 100 or more becomes 99.
        if(injury >= 100)
            injury = 99;
        if(injury < 0)
            injury = 1;
    }

    public final boolean isNamed(String s)
    {
        // Names must match exactly, and case counts.
        if(s.compareTo(teamName) == 0)
            return true;
        else
            return false;
    }

    public final void endSeason()
    {
        trophies = 0;
        suspension = 0;
        goalsFor = 0;
        goalsAgainst = 0;
        wins = 0;
        draws = 0;
        losses = 0;
        morale = 0;
        flair = 0;
        chemistry = 0;
        bonusEvents = 0;
        short empty = -1;
        recentResults[4] = empty;
        recentResults[3] = empty;
        recentResults[2] = empty;
        recentResults[1] = empty;
        recentResults[0] = empty;
        gamesPlayed = 0;
        totalScore = 0;
        settings.level++;
        settings.CAPTURED_FRAMES[2] = 0;
        int i = 0;
        int j = 0;
        int k = 0;
        for(int l = 0; l < playerCount; l++)
        {
            // Level change per season is (average - 650) / 100, with integer division truncating
            // toward zero. An average of 880 gives +2, and 500 gives -1.
            i = (players[l].average - 650) / 100;
            if(players[l].sampleCount < matchesPlayed / 4)
                i -= 4;
            else
            if(players[l].sampleCount < matchesPlayed / 2)
                i -= 2;
            if(players[l].phase > 35)
                i -= 2;
            else
            if(players[l].phase > 32)
                i--;
            else
            if(players[l].phase < 21 && players[l].sampleCount > matchesPlayed / 2)
                i += 2;
            // Only improving players are counted here, before the flag bonus, so a flag-only +1 is
            // not counted.
            if(i > 0)
                settings.CAPTURED_FRAMES[2]++;
            if(settings.CAPTURED_CELLS[2])
                i++;
            players[l].level += i;
            // Each level gained adds 250,000 to the value and each level lost takes 50,000. The
            // value never drops below 100,000, and the level stays in 1..99.
            if(i > 0)
                players[l].score += i * 250000;
            else
            if(i < 0)
                players[l].score += i * 50000;
            if(players[l].score < 100000)
                players[l].score = 100000;
            if(players[l].level >= 100)
                players[l].level = 99;
            if(players[l].level <= 0)
                players[l].level = 1;
            players[l].resetRound();
        }

        matchesPlayed = 0;
        for(int i1 = 0; i1 < playerCount; i1++)
        {
            int age = players[i1].phase;
            // A player with this exact last name loses two years of phase each season and never reaches
            // the retirement rolls.
            if(players[i1].lastName.compareTo("Maldini") == 0)
            {
                players[i1].phase -= 2;
            } else
            {
                // Type 0 players are tested as if six years younger, so they retire later.
                if(players[i1].type == 0)
                    age -= 6;
                // Each age test rolls its own chance, and a failed roll falls through to the next
                // lower band, so the odds add up. At 40 a player retires with about 70.6% chance:
                // 1 - (1/2)(2/3)(9/10)(49/50).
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

    public final void retirePlayer(int i)
    {
        inbox.add(0, players[i].getFullName() + " has retired.", "", 0, 0, -1);
        // Only cursors 0..15 free a slot; cursor 16 marks a player outside the match squad.
        if(players[i].cursor >= 0 && players[i].cursor <= 15)
            occupiedSlots[players[i].cursor] = 0;
        removePlayer(i);
    }

    public final int findPlayerIndexById(int i)
    {
        for(int j = 0; j < playerCount; j++)
            if(players[j].id == i)
                return j;

        return -1;
    }

    public final byte[] currentFormation(byte buffer[])
    {
        // The argument is ignored, and the shared table row itself is returned, so writing to it
        // changes the formation for later calls.
        buffer = formationTable[formationType];
        return buffer;
    }

    public final int formationSlot(int i)
    {
        return formationTable[formationType][i];
    }

    public final byte[] applyFormation(byte buffer[], int i)
    {
        byte layout[] = formationTable[i];
        int j = 0;
        j = 0;
        // Only labels 0..10 are rewritten; bench labels S1..S5 and the empty label at 16 keep
        // their values.
        for(int k = 0; k < 11; k++)
            positionLabels[k] = positionCodes[layout[k]];

        for(int l = 0; l < 11; l++)
            shirtNumbers[l] = (short)(l + 1);

        return layout;
    }

    public final void rebuildLineup()
    {
        int i = 0;
        short index = 0;
        while(index < playerCount) 
        {
            // Cursor 0..10 fills the starting eleven and 11..15 the bench. Slots left unoccupied
            // become -1.
            for(int j = 0; j < 16; j++)
                if(players[index].cursor == j)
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

    public final void selectLineup(boolean pickCaptain)
    {
        int i = 0;
        for(int j = 0; j < 30; j++)
        {
            abilities[j] = 0;
            values[j] = 0;
            for(int k = 0; k < 8; k++)
                skills[j][k] = 0;

        }

        for(int l = 0; l < playerCount; l++)
        {
            abilities[l] = (short)players[l].level;
            skills[l] = players[l].fillStatus(skills[l]);
            values[l] = players[l].history[0];
            players[l].resetCursor(this);
            // A player whose history[0] is 0 is scored as if it were 500.
            if(values[l] == 0)
                values[l] = 500;
        }

        formation = applyFormation(formation, formationType);
        i = 0;
        for(int i1 = 0; i1 < 16; i1++)
            selectedIds[i1] = -1;

        i = 0;
        // The first slot is filled first, then slots 10 down to 1, so the later slots in each
        // formation row get first pick.
        selectedIds[0] = pickBestCandidate(abilities, skills, values, formation[0], selectedIds);
        startingXI[0] = selectedIds[0];
        players[selectedIds[0]].cursor = 0;
        // A picked player's ability is set to -1, and selectedIds also excludes him from later
        // picks.
        abilities[selectedIds[0]] = -1;
        for(int j1 = 10; j1 >= 1; j1--)
        {
            selectedIds[j1] = pickBestCandidate(abilities, skills, values, formation[j1], selectedIds);
            startingXI[j1] = selectedIds[j1];
            players[selectedIds[j1]].cursor = (byte)j1;
            abilities[selectedIds[j1]] = -1;
        }

        // Bench slots 1 and 3 get a random type, 1..3 and 4..6. Slots 0, 2 and 4 keep the types 0,
        // 3 and 7 set at construction.
        int k1 = Math.abs(random.nextInt() % 3);
        slotTypes[1] = (byte)(3 - k1);
        int l1 = Math.abs(random.nextInt() % 3);
        slotTypes[3] = (byte)(6 - l1);
        for(int i2 = 0; i2 < 5; i2++)
        {
            selectedIds[i2 + 11] = pickBestCandidate(abilities, skills, values, slotTypes[i2], selectedIds);
            bench[i2] = selectedIds[i2 + 11];
            players[selectedIds[i2 + 11]].cursor = (byte)(i2 + 11);
            abilities[selectedIds[i2 + 11]] = -1;
        }

        // Only starters at cursor 0..10 can be captain. A player needs at least 1 point, and ties
        // keep the earlier index.
        if(pickCaptain)
        {
            int j2 = -1;
            int k2 = 0;
            int l2 = 0;
            int i3 = 0;
            i3 = 0;
            while(i3 < playerCount) 
            {
                l2 = 0;
                if(!players[i3].hasCursor() || players[i3].cursor < 0 || players[i3].cursor >= 11)
                {
                    i3++;
                    continue;
                }
                if(players[i3].phase > 29)
                    l2++;
                if(players[i3].getType() == 2 || players[i3].getType() == 5)
                    l2++;
                if(players[i3].threshold > 70)
                    l2++;
                if(players[i3].limit > 60)
                    l2++;
                if(players[i3].limit > 80)
                    l2++;
                if(players[i3].statusFlags[3])
                    l2 -= 3;
                if(l2 > k2)
                {
                    k2 = l2;
                    j2 = i3;
                }
                i3++;
            }
            if(j2 == -1)
                captainId = -1;
            else
                captainId = players[j2].id;
        }
    }

    public final boolean containsId(short ids[], int i, int j)
    {
        for(int k = 0; k < j; k++)
            if(ids[k] == i)
                return true;

        return false;
    }

    public final short pickBestCandidate(short levels[], short skillTable[][], short valueList[], int i, short chosen[])
    {
        int j = 0;
        int k = 0;
        int l = 0;
        l = 0;
        boolean anyEligible = false;
        for(short p = 0; p < 30; p++)
            scores[p] = 0;

        for(short p = 0; p < playerCount; p++)
        {
            // Unfilled entries in chosen are -1, which never equals a player index.
            boolean alreadyChosen = containsId(chosen, p, 16);
            if(alreadyChosen)
            {
                scores[p] = -999;
                continue;
            }
            // Players with a cooldown other than -1, or with combo points, are left out the same
            // way as players already chosen.
            if(players[p].cooldown != -1 || players[p].comboPoints != 0)
            {
                scores[p] = -999;
                continue;
            }
            // Score = level - skill penalty + value adjustment. Level 70, skill 1 and value 800
            // give 70 - 45 + 10 = 35. Values of 1000 or more, and negative values, get no
            // adjustment.
            scores[p] = levels[p];
            if(skillTable[p][i] == 0)
                scores[p] -= 90;
            else
            if(skillTable[p][i] == 1)
                scores[p] -= 45;
            else
            if(skillTable[p][i] == 2)
                scores[p] -= 10;
            if(valueList[p] >= 0 && valueList[p] < 400)
                scores[p] -= 20;
            else
            if(valueList[p] >= 400 && valueList[p] < 650)
                scores[p] -= 10;
            else
            if(valueList[p] >= 650 && valueList[p] < 750)
                scores[p] += 5;
            else
            if(valueList[p] >= 750 && valueList[p] < 900)
                scores[p] += 10;
            else
            if(valueList[p] >= 900 && valueList[p] < 1000)
                scores[p] += 15;
            anyEligible = true;
        }

        // Starting just above -999 means an excluded player can never win. Ties keep the lowest
        // index.
        int i1 = -998;
        short best = 0;
        if(anyEligible == true)
        {
            for(short p = 0; p < playerCount; p++)
                if(scores[p] > i1)
                {
                    i1 = scores[p];
                    best = p;
                }

            return best;
        }
        // With nobody eligible, a player at cursor 16 is reused before a new one is created.
        for(short p = 0; p < playerCount; p++)
            if(players[p].cursor == 16)
                return p;

        // nobody is available: add a stand-in player and use him
        addPlayer("Ewan", "Baird", 87, 5, 7, 23, "Sco", 0, 1, 0, 999666, -1);
        int index;
        // addPlayer re-sorts the squad, so the new player is found by id. If the add was refused,
        // the last index is used.
        if((index = findPlayerIndexById(999666)) == -1)
            index = playerCount - 1;
        // The sort may have moved players already picked, so their picks and lineup places are
        // found again from their cursors.
        for(short p = 0; p < playerCount; p++)
            if(players[p].cursor < 16)
                chosen[players[p].cursor] = p;
        rebuildLineup();
        return (short)index;
    }

    public final boolean hasPositionType(int i)
    {
        for(int j = 0; j < playerCount; j++)
            if(players[j].statusFor(i) == 3)
                return true;

        return false;
    }

    public final boolean hasStarterWith(int i, int j)
    {
        int k = 0;
        int l = 0;
        for(int i1 = 0; i1 < 11; i1++)
            if(startingXI[i1] >= 0 && startingXI[i1] < playerCount)
            {
                k = players[startingXI[i1]].mapTypeToIndex();
                l = players[startingXI[i1]].getType();
                // True only when one starter matches both the type i and the mapped index j.
                if(k != j || l != i)
                    ;
                else
                    return true;
            }

        return false;
    }

}
