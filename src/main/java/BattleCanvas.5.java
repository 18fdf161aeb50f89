/*
 * Simulates a football match on a full-screen Nokia canvas and posts the result to the league.
 * Both squads are first copied into the per-side stats table by loadDeck. startMatch then starts a
 * low-priority worker thread that runs runRounds minute by minute and calls finishMatch at the
 * end. Each simulated minute, takePlayerTurn and runEnemyTurn draw random on-pitch rows and branch
 * on dice rolls into event handlers, which set eventLog and call refresh. The UI thread sets
 * paused and exiting through hideNotify and showNotify, and the worker thread polls those flags
 * once a second between phases.
 */
import com.nokia.mid.ui.FullCanvas;

/**
 * Extends FullCanvas, which draws over the whole display with no softkey area.
 */
final class BattleCanvas extends FullCanvas {

    /**
     * Rows 0 to 10 take the starting eleven and rows 11 to 15 the five substitutes. Column 0 keeps
     * the index into sides[side].players, so every later player lookup goes through
     * players[stats[side][row][0]]. rebuildLineup runs first so that startingXI, shirtNumbers and
     * bench are current before they are copied.
     */
    public final void loadDeck(int side)
    {
        sides[side].rebuildLineup();
        int count = 0;
        for(int k = 0; k < 11; k++)
        {
            stats[side][k][0] = sides[side].startingXI[k];
            stats[side][k][1] = sides[side].shirtNumbers[k];
            // Starters and substitutes alike begin at 600 in column 2, the value that chooseTarget
            // compares when it looks for the weakest starter.
            stats[side][k][2] = 600;
            stats[side][k][9] = sides[side].formationSlot(k);
            unitNames[side][k] = sides[side].players[sides[side].startingXI[k]].getFullName();
        }

        for(int l = 0; l < 5; l++)
        {
            stats[side][l + 11][0] = sides[side].bench[l];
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
            unitNames[side][l + 11] = sides[side].players[sides[side].bench[l]].getFullName();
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
     * 2 and row 4 holds slot 5, they get 1, 2 and 1. The loops cover cardCount rows, so cardCount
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
        for(n = 0; n < cardCount; n++)
            stats[side][n][12] = 0;

        for(n = 0; n < cardCount; n++)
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
        for(int n = 0; n < cardCount; n++)
            if(stats[side][n][3] == -1 && sides[side].players[stats[side][n][0]].getPositionSlot() == position)
                return n;

        int group = stats[side][slot][11];
        for(int n = 0; n < cardCount; n++)
            if(stats[side][n][3] == -1 && sides[side].players[stats[side][n][0]].getPositionGroup() == group)
                return n;

        for(int n = 0; n < cardCount; n++)
            if(stats[side][n][3] == -1 && Math.abs(sides[side].players[stats[side][n][0]].getPositionGroup() - group) <= 1 && sides[side].players[stats[side][n][0]].getPositionGroup() != 0)
                return n;

        if(flag)
        {
            for(int n = 0; n < cardCount; n++)
                if(stats[side][n][3] == -1 && sides[side].players[stats[side][n][0]].getPositionGroup() != 0)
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
        if (active && !autoSkip && !exiting) {
            paused = true;
        }
    }

    /**
     * serviceRepaints blocks until the pending repaint has been painted, so the current state is
     * visible before play resumes.
     */
    protected final void showNotify() {
        if (active && !autoSkip) {
            paused = false;
            repaint();
            serviceRepaints();
        }
    }

    /**
     * active must be true before the thread starts, or hideNotify and showNotify ignore screen
     * changes.
     */
    public final void startMatch() {
        randomInt(3);
        active = true;

        label = sides[0].matchTitle;

        paused = false;
        game.worker = new Thread() {
            public final void run() {
                runRounds();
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
        // simulation. Clearing game.worker afterwards does not stop the thread; only the reference
        // is dropped.
        game.worker.setPriority(1);
        game.worker.start();
        game.worker = null;
    }

    /**
     * Each pass of the outer loop is one simulated minute. The loop ends once minute reaches
     * halfEnd + stoppage. halfEnd starts at 45 and becomes 90 at half time.
     */
    public final void runRounds() {
        showPreMatchReport();
        eventLog = getText(1);
        refresh(textStyle);
        int start = 0;
        int halfEnd = 45;
        // randomInt(5) + 1 sets how many minutes beyond halfEnd are played. For example, with
        // stoppage 3 the first-half loop runs while minute < 48.
        int stoppage = randomInt(5) + 1;
        int secondStoppage = randomInt(5) + 1;
        activeSide2 = 0;

        while (minute < halfEnd + stoppage) {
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
            if (autoSkip) {
                playMatch(minute, true);
                minute = 90;
                return;
            }

            // exiting is set at half time, further down in this loop. It switches the display to
            // the other canvas and polls every second until this canvas is current again, then
            // resumes the second half.
            if (exiting) {
                game.game.screen = 3;
                game.game.selectedClub = game.midlet.league.selectedClub;
                game.game.needsRedraw = true;
                this.repaint();
                game.midlet.display.setCurrent(game.game);

                while (this.exiting) {
                    try {
                        Thread.sleep(1000L);
                        if (game.midlet.display.getCurrent() == this) {
                            exiting = false;
                        }
                    } catch (Exception ignored) {
                    }
                }

                // Queued text is shown before the second-half opening line. minute is 45 here
                // right after half time because it was set to 44 and then incremented.
                if (pendingText.compareTo("") != 0) {
                    advanceText();
                } else if (minute == 45) {
                    eventLog = getText(2);
                    refresh(textStyle);
                }

                if (minute > 50 && minute % 5 == 0) {
                    if (eventType == 0) {
                        resolveTurn(1);
                    } else {
                        resolveTurn(0);
                    }
                }

                computeScores();
                computeStats(eventType);
                exiting = false;
            }

            labelShown = false;

            // Minutes 44 and 89 announce added time through sideNames[7]. Math.abs of nextInt() %
            // 3 is 0 to 2, so one of texts 3 to 5 is chosen.
            if (minute == 44) {
                sideNames[7] = "" + stoppage;
                activeSide2 = 0;
                eventLog = getText(3 + Math.abs(game.random.nextInt() % 3));
                refresh(textStyle);
            } else if (minute == 89) {
                sideNames[7] = "" + secondStoppage;
                activeSide2 = 0;
                eventLog = getText(3 + Math.abs(game.random.nextInt() % 3));
                refresh(textStyle);
            }

            // Runs at 20, 25, 30 and so on. Every such minute ends with a crowd change of half of
            // evaluateSide(0). On multiples of ten, tiered changes from dayCount and attackCount
            // come first.
            if (minute % 5 == 0 && minute > 15) {
                if (minute % 10 == 0) {
                    int n;
                    // dayCount tiers: above 30 gives -3, 21 to 30 gives -2, and 11 to 20 gives -1.
                    // For example, dayCount 25 gives adjustCrowd(-2). Above 30 with home level or
                    // ahead, the away team's on-pitch rows gain 10. At 10 or below with away level
                    // or ahead, the home team's rows gain 10.
                    if (dayCount > 30) {
                        if (goals[0] >= goals[1]) {
                            for (n = 0; n < cardCount; ++n) {
                                if (stats[1][n][3] == 0) {
                                    stats[1][n][2] += 10;
                                }
                            }
                        }

                        adjustCrowd(-3);
                    } else if (dayCount <= 30 && dayCount > 20) {
                        adjustCrowd(-2);
                    } else if (dayCount <= 20 && dayCount > 10) {
                        adjustCrowd(-1);
                    } else if (goals[1] >= goals[0]) {
                        for (n = 0; n < cardCount; ++n) {
                            if (stats[0][n][3] == 0) {
                                stats[0][n][2] += 10;
                            }
                        }
                    }

                    // attackCount uses the same tier bounds. Above 35 with home ahead, home rows
                    // lose 5 and away rows gain 10. At 10 or below with away ahead, home rows gain
                    // 10 and away rows lose 5. Only rows with column 3 of 0 change.
                    if (attackCount > 35) {
                        adjustCrowd(-3);
                        if (goals[0] > goals[1]) {
                            for (n = 0; n < cardCount; ++n) {
                                if (stats[0][n][3] == 0) {
                                    stats[0][n][2] -= 5;
                                }

                                if (stats[1][n][3] == 0) {
                                    stats[1][n][2] += 10;
                                }
                            }
                        }
                    } else if (attackCount <= 35 && attackCount > 25) {
                        adjustCrowd(-2);
                    } else if (attackCount <= 25 && attackCount > 10) {
                        adjustCrowd(-1);
                    } else if (goals[1] > goals[0]) {
                        for (n = 0; n < cardCount; ++n) {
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
                adjustCrowd(evaluateSide(0) / 2);
            }

            // The match title is shown before each phase of the minute. labelShown is true only
            // while it is being refreshed. The pause checks between phases let a pause take effect
            // part way through a minute.
            eventLog = label;
            labelShown = true;
            refresh(textStyle);
            labelShown = false;
            takePlayerTurn();

            while (this.paused) {
                try {
                    Thread.sleep(1000L);
                } catch (Exception ignored) {
                }
            }

            eventLog = label;
            labelShown = true;
            refresh(textStyle);
            labelShown = false;
            runEnemyTurn();

            while (this.paused) {
                try {
                    Thread.sleep(1000L);
                } catch (Exception ignored) {
                }
            }

            eventLog = label;
            labelShown = true;
            refresh(textStyle);

            while (this.paused) {
                try {
                    Thread.sleep(1000L);
                } catch (Exception ignored) {
                }
            }

            labelShown = false;
            // Minutes 3, 8, 13 and so on add a random comment.
            if (minute % 5 == 3) {
                addRandomComment();
            }

            labelShown = true;
            // Both counters go up once per minute. dayCount is reset at half time and by
            // runEnemyTurn, while attackCount keeps counting.
            ++attackCount;
            ++dayCount;
            // This is the last minute of the first half. For example, stoppage 2 makes it minute
            // 46. Stoppage is rolled again for the second half. minute is set to 44 so that the
            // increment below starts the second half at 45. exiting triggers the half-time screen
            // on the next pass.
            if (firstHalf && minute == halfEnd + stoppage - 1) {
                halfEnd = 90;
                stoppage = randomInt(5) + 1;
                labelShown = false;
                activeSide2 = 0;
                eventLog = getText(6);
                firstHalf = false;
                // In months 11, 12 and 1, text 7 replaces text 6 before the refresh, so only the
                // winter text is shown, and the weather flags switch to winter.
                if (month == 11 || month == 12 || month == 1) {
                    activeSide2 = 0;
                    eventLog = getText(7);
                    normalWeather = false;
                    winterPitch = true;
                    winterLight = true;
                    winterCold = true;
                }

                // Stored as "home-away", for example "1-0".
                halfTimeScore = "" + goals[0] + "-" + goals[1];
                dayCount = 0;
                refresh(textStyle);
                minute = 44;
                exiting = true;
            }
            minute++;
        }

    }

    /**
     * Writes the score into the league slot for the previous phase and records it for both clubs,
     * each from its own side, so the away club gets goals[1] first. It then applies each side's
     * turn, sends the mood messages and awards points.
     */
    public final void finishMatch() {
        activeSide2 = 0;
        eventLog = getText(8);
        refresh(textStyle);
        int phase = game.midlet.league.phase;
        game.midlet.league.setSlotValues(phase - 1, homeIndex, (byte) goals[0], (byte) goals[1]);
        game.midlet.league.clubs[homeIndex].recordMatch(goals[0], goals[1]);
        game.midlet.league.clubs[awayIndex].recordMatch(goals[1], goals[0]);
        game.midlet.league.clubs[homeIndex].history.addResult(goals[0], goals[1]);
        game.midlet.league.clubs[awayIndex].history.addResult(goals[1], goals[0]);

        applyTurn(0);
        applyTurn(1);
        active = false;
        exiting = false;
        finished = true;
        updateSideInfo(0);
        updateSideInfo(1);
        // A win adds 3 to trophies. A draw adds 1 to each club.
        if (goals[0] > goals[1]) {
            game.midlet.league.clubs[homeIndex].trophies += 3;
        } else if (goals[1] > goals[0]) {
            game.midlet.league.clubs[awayIndex].trophies += 3;
        } else {
            ++game.midlet.league.clubs[homeIndex].trophies;
            ++game.midlet.league.clubs[awayIndex].trophies;
        }

        game.dayOfWeekKnown = true;
        // After an auto-skipped match the canvas waits for confirmation, with the result flagged
        // as pending and menuIndex set to 3.
        if (autoSkip) {
            autoSkip = false;
            confirming = true;
            game.game.resultPending = true;
            menuIndex = 3;
        } else {
            autoSkip = false;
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
            sender = sides[side].teamName + " Board";
        } else {
            sender = sides[side].teamName + " Fans";
        }

        int other = 0;
        if (side == 0) {
            other = 1;
        }

        int base = game.midlet.league.buildNameTable(19);
        // The +5 offset shifts mood so that -5 reads the first entry of the table from base.
        game.midlet.league.messageArgs[7] = game.midlet.league.nameTable[base + mood + 5];
        game.midlet.league.messageArgs[1] = sender;
        game.midlet.league.messageArgs[0] = teamNames[other];
        String message = game.midlet.league.getMessage(215);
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

        sides[side].settings.boardMood += change;
        sides[side].settings.fanMood += change;
        sides[side].settings.squadMood += change;
        int notify = randomInt(2);
        if (notify == 0) {
            sides[side].inbox.addMessage(0, message, "", 0, 0, -1);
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
        int outcome = rollOutcome(sides[side].defenceLevel, sides[side].attackLevel);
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
            sideNames[1] = unitNames[side][slot];
            sideNames[2] = unitNames[other][target];
            activeSide2 = side;
            // Each outcome has a one-in-three chance. 0 ends with text 11, 1 leads to a strike,
            // and 2 gives a card. A card adds 1 to column 7, takes 30 from column 2 and may
            // escalate through evolveCard.
            if(style == 0)
            {
                eventLog = getText(9);
                refresh(textStyle);
                eventLog = getText(10);
                refresh(textStyle);
                int outcome;
                if((outcome = randomInt(3)) == 0)
                {
                    eventLog = getText(11);
                    refresh(textStyle);
                    return;
                }
                if(outcome == 1)
                {
                    eventLog = getText(12);
                    refresh(textStyle);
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
                    eventLog = getText(13 + quality);
                    refresh(textStyle + 1);
                    playStrike(side, slot, 1);
                    return;
                }
                if(outcome == 2)
                {
                    activeSide2 = 2;
                    eventLog = getText(17);
                    stats[side][slot][7]++;
                    stats[side][slot][2] -= 30;
                    refresh(textStyle + 1);
                    evolveCard(side, slot);
                    return;
                }
            } else
            if(style == 1)
            {
                eventLog = getText(18);
                refresh(textStyle);
                eventLog = getText(19);
                refresh(textStyle);
                int outcome;
                // Rolls 0 to 5 (60%) end with text 11, roll 6 (10%) leads to a strike with texts
                // 21 to 24, and rolls 7 to 9 (30%) give a card.
                if((outcome = randomInt(10)) >= 0 && outcome < 6)
                {
                    eventLog = getText(11);
                    refresh(textStyle);
                    return;
                }
                if(outcome == 6)
                {
                    eventLog = getText(20);
                    refresh(textStyle);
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
                    eventLog = getText(21 + quality);
                    refresh(textStyle + 1);
                    playStrike(side, slot, 2);
                    return;
                }
                activeSide2 = 2;
                eventLog = getText(17);
                stats[side][slot][7]++;
                stats[side][slot][2] -= 30;
                refresh(textStyle + 1);
                evolveCard(side, slot);
                return;
            } else
            if(style == 2)
            {
                eventLog = getText(25);
                refresh(textStyle);
                int outcome;
                // Only roll 0 (10%) has an effect here, a card shown with text 26. Every other
                // roll ends after text 25.
                if((outcome = randomInt(10)) == 0)
                {
                    activeSide2 = 2;
                    eventLog = getText(26);
                    stats[side][slot][7]++;
                    stats[side][slot][2] -= 30;
                    refresh(textStyle + 1);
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
            activeSide2 = 3;
            sideNames[1] = unitNames[side][slot];
            eventLog = getText(27);
            refresh(textStyle + 1);
            eventLog = getText(28);
            refresh(textStyle + 1);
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
                pressure += 2;
            } else {
                pressure -= 2;
            }

            if ((slot = pickRandomSlot(roll, -1, -1)) != -1) {
                String name = unitNames[roll][slot];
                if (roll == 0) {
                    // The end-of-minute increment turns -1 into 0, so a home action restarts the
                    // dayCount tiers from zero.
                    dayCount = -1;
                }

                int group;
                // Rows outside group 0 are announced first. A group 0 row goes straight to
                // attackCard without an announcement.
                if ((group = stats[roll][slot][11]) != 0) {
                    sideNames[1] = name;
                    activeSide2 = roll;
                    eventLog = getText(29 + phrase);
                    refresh(textStyle);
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
            pressure += 2;
        } else if (roll == 3 || roll == 5) {
            tallyScore(1);
            pressure -= 2;
        }

    }

    /**
     * Compares the side's formationSlots[3] with the opponent's formationSlots[1]. On success, a
     * 1-in-10 roll adds to the first counter, otherwise a 1-in-2 roll adds to the second. Any
     * remaining case can still add a foul, with chance 1/(6 - defenceLevel). For example,
     * defenceLevel 4 gives randomInt(2), a one-in-two chance, and defenceLevel 0 never fouls.
     */
    public final void tallyScore(int side)
    {
        int other = otherSide(side);
        boolean flag;
        if((flag = rollSuccess(formationSlots[side][3], formationSlots[other][1], 1, 5, 5)) && randomInt(10) == 0)
        {
            if(side == 0)
                boostsA++;
            else
                awayShotsOn++;
            return;
        }
        if(flag && randomInt(2) == 0)
        {
            if(side == 0)
                bonusesA++;
            else
                awayShotsOff++;
            return;
        }
        if(sides[side].defenceLevel != 0 && randomInt(6 - sides[side].defenceLevel) == 0)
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
        sideNames[1] = unitNames[side][slot];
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
                sideNames[2] = unitNames[other][target];
            }
            activeSide2 = side;
            eventLog = getText(32);
            refresh(textStyle);
            if(reaction == 0)
            {
                activeSide2 = other;
                eventLog = getText(33);
                refresh(textStyle);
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
                activeSide2 = side;
                eventLog = getText(34);
                refresh(textStyle);
                int chance;
                if((chance = randomInt(5)) == 0)
                {
                    activeSide2 = other;
                    eventLog = getText(35);
                    refresh(textStyle);
                    stats[side][slot][2] -= 25;
                    playFlank(other, target);
                } else
                {
                    activeSide2 = side;
                    eventLog = getText(36);
                    refresh(textStyle);
                    choice = 2;
                }
            }
        }
        activeSide2 = side;
        if(choice == 1)
        {
            int partner;
            if((partner = pickRandomSlot(side, 2, -1)) >= 0)
            {
                sideNames[2] = unitNames[side][partner];
                stats[side][slot][2] += 25;
                eventLog = getText(37 + Math.abs(game.random.nextInt() % 3));
                refresh(textStyle);
                playCounter(side, partner);
                return;
            } else
            {
                eventLog = getText(40);
                refresh(textStyle);
                return;
            }
        } else
        {
            eventLog = getText(40);
            refresh(textStyle);
            return;
        }
    }

    /**
     * Collects on-pitch rows (column 3 of 0) other than exclude, limited to the given group unless
     * group is -1, and returns one at random, or -1 if none qualify. The buffer has cardCount
     * entries, so it cannot overflow. An exclude of -1 matches no row.
     */
    public final int pickRandomSlot(int side, int group, int exclude)
    {
        int candidates[] = new int[cardCount];
        int count = 0;
        for(int n = 0; n < cardCount; n++)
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
        for(int n = 0; n < cardCount; n++)
            if(stats[side][n][column] == value && stats[side][n][3] == 0)
                count++;

        return count;
    }

    /**
     * Written on the UI thread by hideNotify and showNotify and read once a second by the worker
     * thread.
     */
    boolean paused = false;
    String label;
    byte[] bufferA = new byte[11];
    byte[] bufferB = new byte[11];
    byte[] weights = {9, 4, 3, 2, 5, 8, 7, 6, 10, 2};
    boolean[][] flags = new boolean[2][3];
    /**
     * Indexed [side][row][column]. Rows 0 to 10 are starters and 11 to 15 substitutes. Column 0 is
     * the player index, 1 the shirt number, 2 a value starting at 600, 3 the status (0 on pitch,
     * -1 on bench), 7 the card counter, 9 the formation slot, 11 the group and 12 the number
     * assigned by assignCardKinds.
     */
    final int[][][] stats;
    int homeIndex = -1;
    int awayIndex = -1;
    final Squad[] sides = new Squad[2];
    final String[] teamNames = new String[2];
    /**
     * Parallel to the stats rows: unitNames[side][row] is that row's player full name.
     */
    final String[][] unitNames;
    boolean winterPitch = true;
    boolean winterLight = true;
    boolean winterCold;
    boolean rainy;
    boolean normalWeather = true;
    int timeLimit = 60;
    int lineHeight = 25;
    int margin = 20;
    int cursor;
    String[] sideNames = new String[8];
    boolean labelShown;
    /**
     * runRounds reads it after half time, where 0 selects resolveTurn(1) and any other value
     * resolveTurn(0).
     */
    int eventType = -2;
    int attackCount;
    /**
     * Minutes since the last reset. It feeds the crowd tiers in runRounds.
     */
    int dayCount;
    int textStyle;
    int month;
    String eventLog = " ";
    int homeFouls;
    int awayFouls;
    int boostsA;
    int awayShotsOn;
    int bonusesA;
    int awayShotsOff;
    String pendingText;
    /**
     * Starts at 50. Side 0 events raise it by 2 and side 1 events lower it by 2.
     */
    int pressure = 50;
    /**
     * Number of stats rows that every per-row loop scans.
     */
    int cardCount;
    boolean confirming = false;
    final ManagerCanvas game;
    final int[] pendingA;
    final int[] pendingB;
    int menuIndex;
    boolean autoSkip;
    boolean active;
    boolean finished;
    public boolean exiting;
    public int minute;
    public boolean firstHalf = true;
    String halfTimeScore;
    /**
     * tallyScore compares entry 3 of the scoring side with entry 1 of the other side.
     */
    final int[][] formationSlots = new int[2][5];
    /**
     * Index 0 is the home team (homeIndex) and index 1 the away team, as finishMatch records them.
     */
    final int[] goals = new int[2];
    /**
     * Set to the side whose event is being shown, or to 2 and 3 for card and escalation texts,
     * before each getText and refresh.
     */
    public int activeSide2 = 0;

}
