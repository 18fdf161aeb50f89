/*
 * Simulates a football match minute by minute and narrates it as commentary lines on a full-screen
 * canvas. playMatch drives the loop: each minute it may run a rating pass and resolveTurn for one
 * side, pits one side's line strength against the other's, turns lost duels into chances through
 * handleChance, and rolls random incidents such as injuries, cards and dismissals. Per-player
 * match data lives in the shared stats array, line strengths in formationSlots and the score in
 * goals; rateChances, pickManOfTheMatch and the comment methods read these later. pickWeather must
 * run before applyWeatherEffects, applyTactics and showPreMatchReport read pageIndex, and every
 * narration sets message, the placeholders and activeSide2 before calling refresh.
 */
import com.nokia.mid.ui.FullCanvas;

// Match screen: simulates a football match and shows its commentary.
// It extends FullCanvas so it fills the whole screen on the mobile device.
final class BattleCanvas extends FullCanvas
{
    // --- State and timing fields ---

    boolean paused = false;

    String label;

    byte[] weights = {9, 4, 3, 2, 5, 8, 7, 6, 10, 2};

    // --- Main data structures ---

    boolean[][] flags = new boolean[2][3];

    // stats[side][player][field] — 0=squad index, 2=match rating, 3=status, 4=goals, 5=assists, 10=attack strength
    final int[][][] stats;

    // League table indices of the home and away teams
    int homeIndex = -1;
    /**
     * Both indices stay -1 until set, and a non-quick playMatch indexes the league team array with
     * them, so they must hold valid table positions before such a call.
     */
    int awayIndex = -1;

    /**
     * Index 0 is the home side and 1 the away side throughout; these Squad objects supply
     * difficulty, defence and attack levels, players, names and manager data.
     */
    final Squad[]    sides     = new Squad[2];
    /**
     * Copied into messages[0] whenever a commentary line names a team.
     */
    final String[]   sideNames = new String[2];
    /**
     * Indexed [side][player] with the same player index as the second dimension of stats, and
     * copied into messages[1] when a line names a player.
     */
    final String[][] unitNames;

    int chanceBias = -4;

    int limit = 800;

    int maxGrade = 7;

    boolean autoPlay = true;

    boolean allowBuy = true;

    /**
     * addRareComment only plays its three-line sequence while this is true.
     */
    boolean busy;

    /**
     * Held true only while the first two lines of that rare sequence are shown, and set false
     * before its last line.
     */
    boolean ready;

    boolean active2 = true;

    int lineHeight = 25;
    int margin     = 20;

    /**
     * Set to 1 or 2 on every applyTactics call, whatever the weather or tactic.
     */
    int cursor;

    // Weather state set by applyWeatherEffects()
    int ballControl;
    /**
     * Only weather type 0 sets this to true; types 1 to 4 clear it and types 5 to 7 leave it as it
     * was.
     */
    boolean inverted;
    /**
     * Drawn at random for weather types 0 to 4 with odds that differ by type, and always false for
     * types 5 to 7.
     */
    boolean locked;

    // Background fill colour, chosen by the weather
    int backColor = -3483933;

    // Placeholder values filled in before a commentary line is shown
    String[] messages   = new String[8];

    /**
     * Cleared at the start of the pre-match report and after every goal narration.
     */
    boolean inTurn;

    // Line passed to refresh() when a commentary line is shown
    int lineIndex;

    // Month of the match (1-12)
    int eventParam;

    // Current weather type
    int pageIndex;

    // Commentary line currently being shown
    String message = " ";

    /**
     * Starts at 50 and is kept between 1 and 99 by changeCrowdMood.
     */
    int crowdMood    = 50;
    /**
     * Shifts the ground remark in showPreMatchReport by three text entries per step.
     */
    int formation;

    /**
     * When zero, the manager and chairman comments speak for the away side, otherwise for the home
     * side.
     */
    int cardCount;

    // Number of players per side held in stats
    int squadSize;

    // Reference to the game
    final ManagerCanvas game;

    // Side and player picked by pickManOfTheMatch()
    int bestIndex = 0;
    /**
     * bestSide and bestIndex together locate the award winner in stats and unitNames.
     */
    int bestSide = 0;
    /**
     * Current match minute; playMatch advances it and never plays minute 90 itself.
     */
    public int halfMinutes;
    /**
     * Cleared when the loop reaches minute 45.
     */
    public boolean firstHalf = true;
    /**
     * Half-time score in home-away order, for example "2-1".
     */
    String scoreText;

    /**
     * playMatch only runs the mid-match rating and resolveTurn step for a side while this count is
     * below 2.
     */
    final int[]   fallenCount = new int[2];
    /**
     * Read by applyTactics as the side's tactic mode, which is matched against values 0 to 9.
     */
    final int[]   extraRolls  = new int[2];
    /**
     * applyTactics adds its weather bonus to the first four entries per side; entry 4 is never
     * touched here.
     */
    final int[][] counts      = new int[2][5];

    // Line strengths of each side — [side][0] is the goalkeeper
    final int[][] formationSlots = new int[2][5];

    // Goals scored by each side
    final int[]   goals = new int[2];

    // Goal difference, home minus away
    int activeTurns;

    // Side the current commentary line refers to
    public int activeSide2 = 0;

    // =========================================================================
    // Simulates the match minute by minute up to the 90th minute
    // =========================================================================

    public final void playMatch(int halfMinutes, boolean quick)
    {
        // Starting from the given minute lets a match resume part-way; a start of 90 or more skips
        // the loop but still records the result.
        this.halfMinutes = halfMinutes;

        // One iteration is one minute: an optional side step, at most one duel and at most one
        // random incident.
        while (this.halfMinutes < 90)
        {
            // Half-time 45
            if (this.halfMinutes == 45)
            {
                // Runs only when the loop actually passes minute 45, so a start after 45 leaves
                // firstHalf and scoreText unchanged.
                firstHalf = false;
                // Snapshot of the half-time score, for example goals {1, 0} gives "1-0".
                scoreText = goals[0] + "-" + goals[1];
            }

            // Every fifth minute of the second half
            if (this.halfMinutes % 5 == 0)
            {
                // Every fifth minute from 45 to 65 a draw of 0 acts for home and 1 for away; only
                // one side can act per check.
                if (this.halfMinutes >= 45 && this.halfMinutes <= 65)
                {
                    int r;
                    // The side's ratings are refreshed with rateChances before resolveTurn so that
                    // step sees current match ratings.
                    if ((r = randomInt(15)) == 0 && fallenCount[0] < 2)
                    {
                        rateChances(0, quick);
                        resolveTurn(0);
                    }
                    else if (r == 1 && fallenCount[1] < 2)
                    {
                        rateChances(1, quick);
                        resolveTurn(1);
                    }
                }
                else if (this.halfMinutes > 65)
                {
                    // After minute 65 the draw is from randomInt(5) instead of randomInt(15), so
                    // the 0 and 1 outcomes come up more often late in the match.
                    int r;
                    if ((r = randomInt(5)) == 0 && fallenCount[0] < 2)
                    {
                        rateChances(0, quick);
                        resolveTurn(0);
                    }
                    else if (r == 1 && fallenCount[1] < 2)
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
                if (success = rollSuccess(formationSlots[0][1], formationSlots[1][3], 1, sides[0].difficulty, sides[1].difficulty))
                {
                    int i;
                    if (randomInt(10) == 0 && (i = pickRandomSlot(0, 1, -1)) != -1)
                        stats[0][i][6]++;
                }
                else
                {
                    int i;
                    if ((i = pickRandomSlot(1, 3, -1)) != -1)
                        handleChance(stats[1][i][10], formationSlots[0][0], 1);
                }
            }
            // Home mid vs away mid
            else if (r == 1)
            {
                boolean success;
                // In midfield either outcome leads to a chance only one time in ten, for the
                // winner of the duel.
                if (success = rollSuccess(formationSlots[0][2], formationSlots[1][2], 1, sides[0].difficulty, sides[1].difficulty))
                {
                    int i;
                    if (randomInt(10) == 0 && (i = pickRandomSlot(0, 2, -1)) != -1)
                        handleChance(stats[0][i][10], formationSlots[1][0], 0);
                }
                else
                {
                    int i;
                    if (randomInt(10) == 0 && (i = pickRandomSlot(1, 2, -1)) != -1)
                        handleChance(stats[1][i][10], formationSlots[0][0], 1);
                }
            }
            // Away striker vs home def
            else if (r == 2)
            {
                boolean success;
                // Mirror of the home duel, with the sides swapped in every index and difficulty
                // argument.
                if (success = rollSuccess(formationSlots[1][1], formationSlots[0][3], 1, sides[1].difficulty, sides[0].difficulty))
                {
                    int i;
                    if (randomInt(10) == 0 && (i = pickRandomSlot(1, 1, -1)) != -1)
                        stats[1][i][6]++;
                }
                else
                {
                    int i;
                    if ((i = pickRandomSlot(0, 3, -1)) != -1)
                        handleChance(stats[0][i][10], formationSlots[1][0], 0);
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
                if ((eventType = rollOutcome(sides[side2].defenceLevel, sides[side2].attackLevel)) != -1)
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
                            activeSide2 = side2;
                            messages[1] = unitNames[side2][i];
                            message = getText(226);
                            message = unitNames[side2][i] + " has been sent off.";
                            refresh(lineIndex);
                            captureUnit(side2, i, 3);
                        }
                    }
                }
            }

            // Advanced at the end so minute 45 and the five-minute checks see the minute being
            // played.
            this.halfMinutes++;
        }

        // Records the result in the league unless this is a quick simulation
        if (!quick)
        {
            // Win gives 3 points to the winner, a draw 1 to each side; a loss adds nothing.
            if (goals[0] > goals[1])
                game.state.league.teams[homeIndex].points += 3;
            else if (goals[1] > goals[0])
                game.state.league.teams[awayIndex].points += 3;
            else
            {
                game.state.league.teams[homeIndex].points++;
                game.state.league.teams[awayIndex].points++;
            }

            // Both addResult and recordResult take the team's own goals first, so the away calls
            // pass the score reversed, for example 2-1 at home is 1-2 for the away team.
            game.state.league.teams[homeIndex].addResult(goals[0], goals[1]);
            game.state.league.teams[awayIndex].addResult(goals[1], goals[0]);

            game.state.league.teams[homeIndex].manager.recordResult(goals[0], goals[1]);
            game.state.league.teams[awayIndex].manager.recordResult(goals[1], goals[0]);

            // Stored for the week before the current one, keyed by the home index with home goals
            // first.
            int turn = game.state.league.week;
            game.state.league.storeResult(turn - 1, homeIndex, (byte) goals[0], (byte) goals[1]);

            // Final ratings include players of status 0 to 3 here, and applyTurn runs only after
            // both sides are rated.
            rateChances(0, quick);
            rateChances(1, quick);
            applyTurn(0);
            applyTurn(1);
        }
        else
        {
            // A quick simulation rates only status-0 players and leaves the league, results and
            // applyTurn untouched.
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
        if (rollSuccess(expectedGoals, index, 8, sides[side].difficulty, sides[other2].difficulty))
        {
            // A side that already has six goals cannot score again; the chance then has no effect
            // at all.
            if (goals[side] < 6)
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
                        messages[0] = sideNames[side];
                        messages[1] = unitNames[side][shooterIdx];
                        activeSide2 = side;
                        message = getText(227);
                        refresh(lineIndex);

                        int r2;
                        if ((r2 = randomInt(4)) == 0)
                        {
                            // missed blocks the score update below; the shooter's rating field
                            // drops by 120, or gains 90 when the goal stands.
                            missed = 1;
                            message = getText(228);
                            stats[side][shooterIdx][2] -= 120;
                        }
                        else
                        {
                            message = getText(229);
                            stats[side][shooterIdx][2] += 90;
                        }

                        refresh(lineIndex);
                    }
                    else
                    {
                        // Standard goal narration — picks a random scoring phrase
                        messages[0] = sideNames[side];
                        messages[1] = unitNames[side][shooterIdx];
                        // Chooses one of four consecutive goal texts starting at 230.
                        int phraseIdx = randomInt(4);
                        activeSide2 = side;
                        message = getText(230 + phraseIdx);
                        refresh(lineIndex);
                    }

                    // Cleared before the score changes, whether or not the goal was ruled out.
                    inTurn = false;

                    if (missed == 0)
                    {
                        // Updates all score counters for this side
                        goals[side]++;
                        stats[side][shooterIdx][4]++;
                        // Recomputed after every goal as home minus away, for example 2-3 gives
                        // -1.
                        activeTurns = goals[0] - goals[1];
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
        inTurn = false;
        activeSide2 = 0;
        // Weather texts start at the base of section 18 and are indexed by pageIndex, so
        // pickWeather must have run first.
        int textBase = game.state.league.sectionStart(18);
        message = "Match Weather Conditions - " + game.state.league.texts[textBase + pageIndex] + ".";
        // This first line goes to lineIndex + 1 while the later lines use lineIndex.
        refresh(lineIndex + 1);

        if (randomInt(2) == 0)
        {
            int r = randomInt(3);
            messages[4] = sides[0].groundName;
            messages[0] = sideNames[0];
            activeSide2 = 0;
            // Three remarks per formation value, for example formation 2 with r 1 gives text 241.
            message = getText(234 + formation * 3 + r);
            refresh(lineIndex);
        }

        int r = randomInt(2);
        // Both difficulties 0 gives text 249, exactly one 0 gives 250 or 251, both 5 gives 252.
        if (sides[1].difficulty == 0 && sides[0].difficulty == 0)
        {
            message = getText(249);
        }
        else if (sides[1].difficulty != 0 && sides[0].difficulty != 0)
        {
            if (sides[1].difficulty == 5 && sides[0].difficulty == 5)
                message = getText(252);
        }
        else
        {
            message = getText(250 + r);
        }
        refresh(lineIndex);

        // Text 253 only when neither side has played a match yet.
        if (sides[0].matchesPlayed == 0 && sides[1].matchesPlayed == 0)
        {
            message = getText(253);
            refresh(lineIndex);
        }

        for (int s = 0; s < 2; s++)
        {
            activeSide2 = s;
            // form(true) above 10 after more than four matches gives 254; the next loop gives 255
            // when it is below 5.
            if (sides[s].form(true) > 10 && sides[s].matchesPlayed > 4)
            {
                messages[0] = sideNames[s];
                message = getText(254);
                refresh(lineIndex);
            }
        }

        for (int s = 0; s < 2; s++)
        {
            activeSide2 = s;
            if (sides[s].form(true) < 5 && sides[s].matchesPlayed > 4)
            {
                messages[0] = sideNames[s];
                message = getText(255);
                refresh(lineIndex);
            }
        }

        // League position remarks
        if (randomInt(2) == 0)
        {
            for (int s = 0; s < 2; s++)
            {
                activeSide2 = s;
                messages[0] = sideNames[s];
                // Bands are positions 2 to 5, 6 to 11 and 12 to 16 after more than four matches,
                // and above 17 after more than five.
                if (sides[s].leaguePosition < 6 && sides[s].leaguePosition > 1 && sides[s].matchesPlayed > 4)
                    message = getText(256);
                else if (sides[s].leaguePosition >= 6 && sides[s].leaguePosition < 12 && sides[s].matchesPlayed > 4)
                    message = getText(257);
                else if (sides[s].leaguePosition >= 12 && sides[s].leaguePosition < 17 && sides[s].matchesPlayed > 4)
                    message = getText(258);
                else if (sides[s].leaguePosition > 17 && sides[s].matchesPlayed > 5)
                    message = getText(259);
            }
            refresh(lineIndex);
        }

        if (randomInt(2) == 0)
        {
            for (int s = 0; s < 2; s++)
            {
                messages[0] = sideNames[s];
                activeSide2 = s;
                // Morale and board support are checked separately, so one side can produce both
                // lines.
                if (sides[s].manager.morale < 30)
                {
                    message = getText(260);
                    refresh(lineIndex);
                }
                if (sides[s].manager.boardSupport < 30)
                {
                    message = getText(261);
                    refresh(lineIndex);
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
            if (sides[side2].players[stats[side2][player][0]].skills[0] < 400 && sides[0].matchesPlayed > 3)
            {
                activeSide2 = side2;
                messages[1] = unitNames[side2][player];
                message = getText(262);
                refresh(lineIndex);
                // Returning here ends the report, so at most one player remark appears.
                return;
            }
            if (sides[side2].players[stats[side2][player][0]].skills[0] > 800 && sides[0].matchesPlayed > 3)
            {
                activeSide2 = side2;
                messages[1] = unitNames[side2][player];
                messages[0] = sideNames[side2];
                message = getText(263);
                refresh(lineIndex);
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
                if ((fit = sides[side].players[stats[side][p][0]].suitability(role)) == 0)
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
            activeSide2 = 0;
            if (activeTurns < -2)
                message = getText(264);
            else if (activeTurns == -2)
                message = getText(265);
            else if (activeTurns == -1)
                message = getText(266);
            else if (activeTurns == 0)
                message = getText(267);
            else if (activeTurns == 1)
                message = getText(268);
            else if (activeTurns == 2)
                message = getText(269);
            else if (activeTurns > 2)
                message = getText(270);
            refresh(lineIndex);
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
            if (cardCount == 0)
                side2 = 1;
            else
                side2 = 0;
            messages[3] = sides[side2].manager.name;
            activeSide2 = side2;
            if (activeTurns < -2)
                message = getText(271);
            else if (activeTurns == -2)
                message = getText(272);
            else if (activeTurns == -1)
                message = getText(273);
            else if (activeTurns == 0)
                message = getText(274);
            else if (activeTurns == 1)
                message = getText(275);
            else if (activeTurns == 2)
                message = getText(276);
            else if (activeTurns > 2)
                message = getText(277);
            refresh(lineIndex);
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
            if (cardCount == 0)
                side2 = 1;
            else
                side2 = 0;
            messages[5] = sides[side2].chairmanName;
            activeSide2 = side2;
            if (activeTurns < -2)
                message = getText(278);
            else if (activeTurns == -2)
                message = getText(279);
            else if (activeTurns == -1)
                message = getText(280);
            else if (activeTurns == 0)
                message = getText(281);
            else if (activeTurns == 1)
                message = getText(282);
            else if (activeTurns == 2)
                message = getText(283);
            else if (activeTurns > 2)
                message = getText(284);
            refresh(lineIndex);
        }
    }

    // Very rarely shows one of several special commentary sequences
    public final void addRareComment()
    {
        // Only a draw of 0 from 400 continues; the second draw then picks a sequence, and cases 2
        // and 6 show nothing when busy is false or the month is not 12.
        int r = randomInt(400);
        activeSide2 = 0;
        if (r == 0)
        {
            int r2;
            if ((r2 = randomInt(8)) == 0)
            {
                message = getText(285);
                refresh(lineIndex);
                message = getText(286);
                refresh(lineIndex);
                message = getText(287);
                refresh(lineIndex);
                return;
            }
            if (r2 == 1)
            {
                message = getText(288);
                refresh(lineIndex);
                message = getText(289);
                refresh(lineIndex);
                message = getText(290);
                refresh(lineIndex);
                return;
            }
            // Shown on lines one and two below lineIndex, with ready set only around the first two
            // lines.
            if (r2 == 2 && busy)
            {
                ready = true;
                message = getText(291);
                refresh(lineIndex + 1);
                message = getText(292);
                refresh(lineIndex + 2);
                ready = false;
                message = getText(293);
                refresh(lineIndex + 1);
                return;
            }
            if (r2 == 3)
            {
                message = getText(294);
                refresh(lineIndex);
                return;
            }
            if (r2 == 4)
            {
                message = getText(295);
                refresh(lineIndex);
                return;
            }
            if (r2 == 5)
            {
                message = getText(296);
                refresh(lineIndex);
                return;
            }
            if (r2 == 6 && eventParam == 12)
            {
                message = getText(297);
                refresh(lineIndex);
                return;
            }
            if (r2 == 7)
            {
                message = getText(298);
                refresh(lineIndex);
                message = getText(299);
                refresh(lineIndex);
                message = getText(300);
                refresh(lineIndex);
                message = getText(301);
                refresh(lineIndex);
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
        sides[side2].players[stats[side2][bestPlayer][0]].manOfMatchTotal++;
        sides[side2].players[stats[side2][bestPlayer][0]].manOfMatchSeason++;
        bestIndex = bestPlayer;
        bestSide = side2;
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
                if (goals[side] > goals[other2])
                    rating += 125;
                else if (goals[side] == goals[other2])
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
        // Each month owns four consecutive entries, so eventParam must be 1 to 12; for example
        // month 3 with r 2 reads entry 10.
        int r = randomInt(4);
        pageIndex = tileCells[(eventParam - 1) * 4 + r];
    }

    // Sets the pitch state and background colour for the current weather type
    public final void applyWeatherEffects()
    {
        // Types 0 to 4 draw locked with 7, 7, 9, 5 and 3 chances in ten, then draw ballControl;
        // type 1 leans towards 3 where the others lean towards 0.
        if (pageIndex == 0)
        {
            int r;
            if ((r = randomInt(10)) < 7)
                locked = true;
            else
                locked = false;
            inverted = true;
            int r2;
            if ((r2 = randomInt(10)) < 2)
                ballControl = 3;
            else if (r2 >= 2 && r2 < 4)
                ballControl = 2;
            else if (r2 >= 4 && r2 < 6)
                ballControl = 1;
            else
                ballControl = 0;
            backColor = -2434342;
        }
        else if (pageIndex == 1)
        {
            int r;
            if ((r = randomInt(10)) < 7)
                locked = true;
            else
                locked = false;
            inverted = false;
            int r2;
            if ((r2 = randomInt(10)) < 2)
                ballControl = 1;
            else if (r2 >= 2 && r2 < 4)
                ballControl = 2;
            else if (r2 >= 4 && r2 < 6)
                ballControl = 2;
            else
                ballControl = 3;
            backColor = -5329234;
        }
        else if (pageIndex == 2)
        {
            int r;
            if ((r = randomInt(10)) < 9)
                locked = true;
            else
                locked = false;
            inverted = false;
            int r2;
            if ((r2 = randomInt(10)) < 2)
                ballControl = 3;
            else if (r2 >= 2 && r2 < 4)
                ballControl = 2;
            else if (r2 >= 4 && r2 < 6)
                ballControl = 1;
            else
                ballControl = 0;
            backColor = -5329234;
        }
        else if (pageIndex == 3)
        {
            int r;
            if ((r = randomInt(10)) < 5)
                locked = true;
            else
                locked = false;
            inverted = false;
            int r2;
            if ((r2 = randomInt(10)) < 2)
                ballControl = 3;
            else if (r2 >= 2 && r2 < 4)
                ballControl = 2;
            else if (r2 >= 4 && r2 < 6)
                ballControl = 1;
            else
                ballControl = 0;
            backColor = -3355444;
        }
        else if (pageIndex == 4)
        {
            int r;
            if ((r = randomInt(10)) < 3)
                locked = true;
            else
                locked = false;
            inverted = false;
            int r2;
            if ((r2 = randomInt(10)) < 2)
                ballControl = 3;
            else if (r2 >= 2 && r2 < 4)
                ballControl = 2;
            else if (r2 >= 4 && r2 < 6)
                ballControl = 1;
            else
                ballControl = 0;
            backColor = -3355444;
        }
        else if (pageIndex == 5)
        {
            // Types 5 to 7 keep the previous ballControl and inverted, and any type above 7
            // changes nothing.
            locked = false;
            backColor = -2565928;
        }
        else if (pageIndex == 6)
        {
            locked = false;
            backColor = -2105345;
        }
        else if (pageIndex == 7)
        {
            locked = false;
            backColor = -2763265;
        }
    }

    // Raises or lowers the side's line strengths by how well its tactic suits the weather
    public final void applyTactics(int side)
    {
        // mode selects a bonus of -8, 0 or +8 for the current weather, and b stays 0 for unlisted
        // modes or weather types.
        int mode = extraRolls[side];
        int b = 0;
        cursor = 1 + randomInt(2);
        if (pageIndex == 0)
        {
            if (mode == 0 || mode == 2 || mode == 5 || mode == 7)
                b = -8;
            else if (mode == 6 || mode == 8)
                b = 8;
        }
        else if (pageIndex == 1)
        {
            if (mode == 0 || mode == 2 || mode == 5 || mode == 3)
                b = -8;
            else if (mode == 6 || mode == 8)
                b = 8;
        }
        else if (pageIndex == 2)
        {
            if (mode == 0 || mode == 2 || mode == 7 || mode == 3)
                b = -8;
            else if (mode == 8)
                b = 8;
        }
        else if (pageIndex == 3)
        {
            if (mode == 0 || mode == 1 || mode == 9)
                b = 8;
            else if (mode == 8)
                b = -8;
        }
        else if (pageIndex == 4)
        {
            if (mode == 1 || mode == 9 || mode == 4 || mode == 7)
                b = 8;
            else if (mode == 8)
                b = -8;
        }
        else if (pageIndex == 5)
        {
            if (mode == 1 || mode == 2 || mode == 7 || mode == 4)
                b = 8;
            else if (mode == 8)
                b = -8;
        }
        else if (pageIndex == 6)
        {
            if (mode == 2 || mode == 7 || mode == 5)
                b = 8;
            else if (mode == 4)
                b = -8;
        }
        else if (pageIndex == 7)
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
            counts[side][s] += b;
        }
    }

}
