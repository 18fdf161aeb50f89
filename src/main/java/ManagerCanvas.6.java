import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import java.util.Random;

/**
 * Screen that advances the game calendar one day at a time, draws random events into each club's
 * inbox and hands out monthly and yearly awards. Game state is read and changed through
 * midlet.sound; this class keeps the calendar and scratch tables.
 */
final class ManagerCanvas extends FullCanvas {

    boolean ready = true;
    DirectGraphics directGraphics = null;
    char initials[] = new char[3];
    char charBuf[] = new char[10];
    int step = 1, columnIndex = 0, phase = 0, monthIndex = 1, endLevel = 2;
    boolean dirty, busy2;

    int limit = 25, count;
    boolean paused;
    int cursorPos = 0;
    Thread worker;
    byte colorMode = 0;
    boolean firstRun = true;
    int menuState;
    boolean inMatch;
    boolean loaded;

    final MFMIDlet midlet;
    final FormationCanvas game;
    final StatsCanvas detailScreen;

    String nextDayLabel = "Next Day";
    int focusClub = -1;
    final Random random = new Random();

    boolean dataReady;
    boolean calendarDirty;
    boolean dateChanged;
    /**
     * currentDay is the month number 1..12, indexing daysInMonth at currentDay - 1, and budget is
     * the day within that month; the start values put the calendar on day 16 of month 7.
     */
    int currentDay = 7;
    int currentYear = 2005;
    int budget = 16;
    final int daysInMonth[] = {
        31, 28, 31, 30, 31, 30, 31, 31, 30, 31,
        30, 31
    };

    boolean busy;
    int retries;

    /**
     * Row 0 holds a club index and row 1 a player index for each rank, with -1 marking an empty
     * rank; both rows are read after refreshSelection.
     */
    int historyScores[][] = new int[2][20];
    /**
     * highScores[k] counts the options of category k already drawn for the current club, and
     * rankPositions[k] lists them; processEvents clears the counts after each club.
     */
    final int highScores[] = new int[10];
    final int rankPositions[][] = new int[10][2];
    /**
     * Scratch record of the event being built: 0 kind, 1 title, 2 body, 3 club, 4 player id, 5
     * choice. processEvents parses 0, 3, 4 and 5 as integers.
     */
    final String fields[] = new String[6];
    int cellValues[] = new int[10];
    boolean done;

    /**
     * Fills the message arguments for one event, applies its effect and, on success, stores the
     * week until which the option stays blocked. Returns false when the event cannot happen.
     */
    public final boolean applyEvent(int kind, int arg, int team) {
        if (kind == 0 || kind == 2 || kind == 4 || kind == 8) {
            midlet.sound.messageArgs[0] = randomName();
        }
        if (kind == 1 || kind == 0) {
            midlet.sound.messageArgs[0] = randomName();
        }
        if (kind == 6) {
            if (arg == 7) {
                midlet.sound.messageArgs[4] = (new StringBuffer()).append(midlet.sound.randomFirstName()).append(" ").append(midlet.sound.randomSurname()).toString();
            } else {
                midlet.sound.messageArgs[4] = midlet.sound.clubs[team].manager;
            }
        }
        // Stays 0 for kinds other than 2 and 4, the only ones that read it.
        int player = 0;
        if (kind == 2 || kind == 4) {
            player = midlet.sound.clubs[team].pickRandomPlayer();
            midlet.sound.messageArgs[5] = midlet.sound.clubs[team].players[player].getFullName();
        }
        midlet.sound.messageArgs[2] = midlet.sound.clubs[team].settings.name;
        midlet.sound.messageArgs[3] = midlet.sound.clubs[team].teamName;
        if (kind == 0) {
            if (arg == 2) {
                int rival = findTeamOfType(0);
                // Rival-based events need a matching club and are refused from phase 38 on.
                if (rival == -1 || midlet.sound.phase >= 38) {
                    return false;
                } else {
                    midlet.sound.messageArgs[3] = midlet.sound.clubs[rival].teamName;
                }
            } else if (arg == 4) {
                int rival = findTeamOfType(5);
                if (rival == -1 || midlet.sound.phase >= 38) {
                    return false;
                } else {
                    midlet.sound.messageArgs[2] = midlet.sound.clubs[rival].settings.name;
                    midlet.sound.messageArgs[3] = midlet.sound.clubs[rival].teamName;
                }
            } else if (arg == 6) {
                int rival = findTeamOfType(1);
                if (rival == -1 || midlet.sound.phase >= 38) {
                    return false;
                } else {
                    midlet.sound.messageArgs[2] = midlet.sound.clubs[rival].settings.name;
                    midlet.sound.messageArgs[3] = midlet.sound.clubs[rival].teamName;
                }
            } else if (arg == 8) {
                int rival = findTeamOfType(1);
                if (rival == -1 || midlet.sound.phase >= 38) {
                    return false;
                } else {
                    midlet.sound.messageArgs[2] = midlet.sound.clubs[rival].settings.name;
                    midlet.sound.messageArgs[3] = midlet.sound.clubs[rival].teamName;
                }
            } else {
                // The remainder's magnitude is below 20, so rival is 0..19.
                int rival = Math.abs(random.nextInt() % 20);
                midlet.sound.messageArgs[2] = midlet.sound.clubs[rival].settings.name;
                midlet.sound.messageArgs[3] = midlet.sound.clubs[rival].teamName;
            }
        } else if (kind == 6) {
            if (arg == 1) {
                if (midlet.sound.clubs[team].budget > 0) {
                    // A tenth of a positive budget, e.g. 1,500,000 gives 150,000.
                    int share = midlet.sound.clubs[team].budget / 10;
                    midlet.sound.messageArgs[8] = (new StringBuffer()).append("").append(share).toString();
                } else {
                    int amt = (Math.abs(random.nextInt() % 3) + 1) * 100000;
                    midlet.sound.messageArgs[8] = (new StringBuffer()).append("").append(amt).toString();
                }
            } else if (arg >= 2 && arg <= 5 || arg == 8 || arg == 9) {
                // units is 0..44, then 5..49, so the amount is 500000..4900000.
                int units = Math.abs(random.nextInt() % 45);
                units += 5;
                midlet.sound.messageArgs[8] = (new StringBuffer()).append("").append(units * 100000).toString();
            }
            if (arg == 7) {
                if (midlet.sound.clubs[team].budget > 0) {
                    // half the budget, rounded down to a multiple of 100000
                    int half = midlet.sound.clubs[team].budget / 2;
                    // e.g. 1,234,567 halves to 617,283 and rounds down to 600,000.
                    half /= 100000;
                    half *= 100000;
                    midlet.sound.messageArgs[8] = (new StringBuffer()).append("").append(half).toString();
                } else {
                    int amt = (Math.abs(random.nextInt() % 3) + 1) * 100000;
                    midlet.sound.messageArgs[8] = (new StringBuffer()).append("").append(amt).toString();
                }
            }
            if (arg == 11) {
                midlet.sound.messageArgs[8] = "200000";
            }
        }
        if (kind >= 2 && kind <= 7) {
            fields[3] = (new StringBuffer()).append("").append(team).toString();
        }
        if (kind == 2 || kind == 4) {
            fields[4] = (new StringBuffer()).append("").append(midlet.sound.clubs[team].players[player].id).toString();
        }
        boolean result = true;
        // Kinds 0, 1 and 7 have no effect to apply and count as successful.
        if (kind == 2 || kind == 4 || kind == 8) {
            result = applyPlayerEffect(kind, arg, team);
        } else if (kind == 6 || kind == 9) {
            // messageArgs[8] must parse as an integer here; kind 9, and kind 6 options not handled
            // above, keep whatever was left there.
            result = applyItemEffect(kind, arg, team, midlet.sound.messageArgs[6], Integer.parseInt(midlet.sound.messageArgs[8]));
        }
        if (result) {
            // Each stored value is the last week the option stays blocked; chooseEvent refuses it
            // while that week is >= the current week. E.g. at week 10 a kind 0 event blocks its
            // option through week 40.
            int lastWeek = midlet.sound.week;
            if (kind == 0) {
                midlet.sound.setSeasonMarker(arg, lastWeek + 30, false);
            } else if (kind == 1) {
                midlet.sound.setSeasonMarker(arg, lastWeek + 45, true);
            } else if (kind == 6) {
                midlet.sound.clubs[team].addOffer(arg, lastWeek + 1440, false);
            } else if (kind == 7) {
                midlet.sound.clubs[team].addOffer(arg, lastWeek + 270, true);
            } else if (kind == 8) {
                midlet.sound.clubs[team].settings.setSlot(arg, lastWeek + 180, false);
            } else if (kind == 9) {
                midlet.sound.clubs[team].settings.setSlot(arg, lastWeek + 100, true);
            }
        }
        return result;
    }

    /**
     * Draws an unused option of category kind and runs it through applyEvent, leaving the inbox
     * record in fields. Titles sit at offset + choice and, for kinds 1, 4, 7 and 9, bodies
     * optionCount further on, e.g. kind 4 titles 20..28, bodies 29..37. Kinds 3 and 5 keep
     * optionCount 0, so the modulo below would throw.
     */
    public final boolean chooseEvent(int kind, int team) {
        int optionCount = 0;
        int count2 = 0;
        int offset = 0;
        if (kind == 0) {
            optionCount = 10;
            offset = 0;
        } else if (kind == 1) {
            optionCount = 3;
            offset = 10;
        } else if (kind == 2) {
            optionCount = 4;
            offset = 16;
        } else if (kind == 4) {
            optionCount = 9;
            offset = 20;
        } else if (kind == 6) {
            optionCount = 16;
            offset = 38;
        } else if (kind == 7) {
            optionCount = 3;
            offset = 54;
        } else if (kind == 8) {
            optionCount = 3;
            offset = 60;
        } else if (kind == 9) {
            optionCount = 1;
            offset = 63;
        }
        int choice = 0;
        int attempts = 0;
        // Up to 19 draws look for a choice not yet used this round; the 20th attempt gives up.
        do {
            choice = Math.abs(random.nextInt() % optionCount);
            attempts++;
            if (attempts == 20) {
                return false;
            }
        } while (!isSlotFree(choice, kind));
        // Recorded before the override below, so later draws skip the original pick.
        rankPositions[kind][highScores[kind]] = choice;
        highScores[kind]++;
        // Before week 28 every kind 6 event becomes option 2..5.
        if (kind == 6 && midlet.sound.week < 28) {
            choice = 2 + Math.abs(random.nextInt() % 4);
        }
        if (kind == 0) {
            if (midlet.sound.lastWeekA[choice] >= midlet.sound.week) {
                return false;
            }
        } else if (kind == 1) {
            if (midlet.sound.lastWeekB[choice] >= midlet.sound.week) {
                return false;
            }
        } else if (kind == 6) {
            if (midlet.sound.clubs[team].benchIds[choice] >= midlet.sound.week) {
                return false;
            }
            // Options 3..5 have their own block check but are applied and reported as option 2.
            if (choice == 3 || choice == 4 || choice == 5) {
                choice = 2;
            }
        } else if (kind == 7) {
            if (midlet.sound.clubs[team].subIds[choice] >= midlet.sound.week) {
                return false;
            }
        } else if (kind == 8) {
            if (midlet.sound.clubs[team].settings.frontSlots[choice] >= midlet.sound.week) {
                return false;
            }
        } else if (kind == 9) {
            if (midlet.sound.clubs[team].settings.backSlots[choice] >= midlet.sound.week) {
                return false;
            }
        }
        if (applyEvent(kind, choice, team)) {
            if (team == midlet.sound.userClubIndex) {
                fields[1] = getText(offset + choice);
                if (kind == 1 || kind == 4 || kind == 7 || kind == 9) {
                    fields[2] = getText((offset + choice) + optionCount);
                } else {
                    fields[2] = "";
                }
            } else {
                fields[1] = "";
                fields[2] = "";
            }
            fields[0] = (new StringBuffer()).append("").append(kind).toString();
            if (kind != 0) {
                fields[5] = (new StringBuffer()).append("").append(choice).toString();
            } else {
                fields[5] = "0";
            }
            return true;
        } else {
            return false;
        }
    }

    public final boolean isSlotFree(int slot, int category) {
        for (int i = 0; i < highScores[category]; i++) {
            if (rankPositions[category][i] == slot) {
                return false;
            }
        }

        return true;
    }

    /**
     * Draws counts[category] events per category for one club and posts each to its inbox.
     * Categories 3 and 5 are skipped since chooseEvent has no options for them.
     */
    public final void processEvents(int team, int counts[]) {
        int index = 0;
        int index2 = 0;
        for (int category = 0; category < 10; category++) {
            if (category == 3 || category == 5) {
                continue;
            }
            for (int n = 0; n < counts[category]; n++) {
                boolean found = chooseEvent(category, team);
                // fields[1] must be non-null here. An event is also posted when chooseEvent failed
                // but a title was left in fields[1].
                if (fields[1].compareTo("") != 0 || found) {
                    if (team != midlet.sound.userClubIndex) {
                        fields[1] = "";
                        fields[2] = "";
                    }
                    midlet.sound.clubs[team].inbox.add(Integer.parseInt(fields[0]),
                                                       fields[1],
                                                       fields[2],
                                                       Integer.parseInt(fields[3]),
                                                       Integer.parseInt(fields[4]),
                                                       Integer.parseInt(fields[5]));
                }

                // Cleared on every pass so one event's data does not carry into the next.
                resetFields();
            }

        }

        for (int category = 0; category < 10; category++) {
            highScores[category] = 0;
        }

    }

    /**
     * Runs one game day: weekly updates, random events for all 20 clubs, handling of other clubs'
     * inboxes, then decides whether to stop for the player. Calls itself to skip days with no
     * events for the focus club.
     */
    public final void advanceDay() {
        resetFields();
        midlet.sound.runWeeklyEvents();
        midlet.sound.sendScoutReport();
        midlet.sound.resolveOffers();
        // Counts consecutive calls without events for the focus club; reset whenever the chain
        // stops.
        retries++;
        int tally1 = 0;
        int tally2 = 0;
        int tally3 = 0;
        int tally4 = 0;
        int tally5 = 0;
        int tally6 = 0;
        // roll two random event draws for every club
        for (int team = 0; team < 20; team++) {
            for (int k = 0; k < 10; k++) {
                cellValues[k] = 0;
            }

            int cap;
            // With neither flag set only rolls 15 and 16 give category 9; otherwise 15..21 do.
            if (!midlet.sound.clubs[team].settings.flags[0] && !midlet.sound.clubs[team].settings.flags[3]) {
                cap = 16;
            } else {
                cap = 21;
            }
            int ceiling;
            // The smaller range between phases 5 and 42 makes every event likelier, e.g. category
            // 0 takes 6 rolls in 1250 instead of 6 in 1500.
            if (midlet.sound.phase > 4 && midlet.sound.phase < 43) {
                ceiling = 1250;
            } else {
                ceiling = 1500;
            }
            for (int trial = 0; trial < 2; trial++) {
                int roll;
                if ((roll = Math.abs(random.nextInt() % ceiling)) >= 0 && roll <= 5) {
                    cellValues[0]++;
                } else if (roll >= 6 && roll <= 8) {
                    cellValues[1]++;
                } else if (roll == 9) {
                    cellValues[2]++;
                } else if (roll == 10) {
                    cellValues[4]++;
                } else if (roll >= 11 && roll <= 12) {
                    cellValues[6]++;
                } else if (roll == 13) {
                    cellValues[7]++;
                } else if (roll == 14) {
                    cellValues[8]++;
                } else if (roll >= 15 && roll <= cap) {
                    cellValues[9]++;
                }
                // Before week 28 rolls 100..150 add a category 6 event on top of the first range.
                if (midlet.sound.week < 28 && roll >= 100 && roll <= 150) {
                    cellValues[6]++;
                }
            }

            processEvents(team, cellValues);
        }

        // Other clubs have their events handled at once and their inboxes emptied; the focus
        // club's inbox is kept for the player.
        for (int team = 0; team < 20; team++) {
            if (team == focusClub) {
                continue;
            }
            int eventCount = midlet.sound.clubs[team].inbox.size();
            for (int j = 0; j < eventCount; j++) {
                handleEvent(team, j);
            }

            midlet.sound.clubs[team].inbox.clear();
        }

        // A match day with a changed date hands over to the stats screen before the focus club's
        // inbox is read.
        if (nextDayLabel.compareTo("Match") == 0 && dateChanged) {
            dateChanged = false;
            detailScreen.mode = 3;
            detailScreen.resetWeek = true;
            detailScreen.teamIndex = focusClub;
            midlet.display.setCurrent(detailScreen);
            return;
        }
        // focusClub must be a valid club index by now; it starts at -1.
        int eventCount = midlet.sound.clubs[focusClub].inbox.size();
        setStepCount(eventCount);
        int dayOfWeek = getDayOfWeek();
        boolean cupWeek;
        // A cup week stops the day chain unless the calendar is marked dirty.
        if ((cupWeek = midlet.sound.isCupWeek(dayOfWeek)) && !calendarDirty) {
            busy = false;
            retries = 0;
            repaint();
            serviceRepaints();
            return;
        }
        // No events for the player: advance the date and recurse, so at most three empty days pass
        // in one call.
        if (eventCount == 0 && retries < 3) {
            dataReady = true;
            advanceMonth();
            busy = true;
            loaded = true;
            repaint();
            serviceRepaints();
            midlet.sound.advanceWeek(currentDay);
            advanceDay();
            repaint();
            serviceRepaints();
            return;
        }
        // The third empty day advances once more without recursing, ending the chain.
        if (retries == 3 && eventCount == 0) {
            advanceMonth();
            midlet.sound.advanceWeek(currentDay);
            System.gc();
            retries = 0;
            busy = true;
            repaint();
            serviceRepaints();
            return;
        }
        retries = 0;
        busy = true;
        dataReady = true;
        repaint();
        serviceRepaints();
        game.flipped = true;
        game.repaint();
        done = true;
        repaint();
    }

    public final String getText(int index) {
        return midlet.sound.getMessage(index);
    }

    /**
     * Advances the calendar by one day, running season start, relegation and month-end steps on
     * the days that trigger them.
     */
    public final void advanceMonth() {
        // Local copy shadowing the field, later reused as the loop counter.
        int phase = midlet.sound.phase + 1;
        if (phase == 54 && getDayOfWeek() == 6) {
            midlet.sound.startNewSeason();
            initSeason();
        } else if (phase == 53 && getDayOfWeek() == 3) {
            int relegated[];
            for (relegated = midlet.sound.findBottomThree(true), phase = 0; phase < 3; phase++) {
                midlet.sound.clubs[relegated[phase]].capDaysOut(midlet.sound.week);
            }

            midlet.sound.expireOffers();
            if (midlet.sound.year == 8) {
                midlet.sound.clubs[midlet.sound.userClubIndex].inbox.add(0, getText(103), "", 0, 0, 99);
            }
        }
        // Month rollover: e.g. month 1 on day 31 moves to month 2 day 1; after month 12 the month
        // wraps to 1 and the year goes up.
        if (daysInMonth[currentDay - 1] == budget) {
            // Months 5, 6 and 7 give no awards or month-end effects.
            if (currentDay != 7 && currentDay != 6 && currentDay != 5) {
                showPeriodEvents(false);
                if (currentDay == 5) {
                    showPeriodEvents(true);
                }
                endOfMonthEffects();
            }
            if (currentDay == 12) {
                currentDay = 0;
                currentYear++;
            }
            budget = 1;
            currentDay++;
            midlet.sound.eventCount = 0;
        } else {
            budget++;
        }
    }

    /**
     * Posts month or year awards to the user's inbox: a club award, a player award and an award
     * for the best-ranked player under 22, the last two raising the player's level.
     */
    public final void showPeriodEvents(boolean yearly) {
        int topTeam = -1;
        String period;
        if (yearly) {
            period = "Year";
        } else {
            period = "Month";
        }
        String monthName;
        if (currentDay != 0) {
            int index = midlet.sound.buildNameTable(35);
            monthName = midlet.sound.nameTable[index + currentDay - 1];
        } else {
            monthName = "December";
        }
        int args[];
        if (!yearly) {
            args = (new int[] {
                0, -1, -1
            });
        } else {
            args = (new int[] {
                6, -1, -1
            });
        }
        refreshSelection(0, args, false, false, false, 2);
        // Picks rank 0 with chance 3/6, rank 1 with 2/6 and rank 2 with 1/6.
        int rank = Math.abs(random.nextInt() % 6);
        if (rank == 0 || rank == 1 || rank == 2) {
            rank = 0;
        } else if (rank == 3 || rank == 4) {
            rank = 1;
        } else if (rank == 5) {
            rank = 2;
        }
        midlet.sound.messageArgs[9] = period;
        midlet.sound.messageArgs[8] = monthName;
        if ((topTeam = historyScores[0][rank]) != -1) {
            midlet.sound.messageArgs[7] = midlet.sound.clubs[topTeam].settings.name;
            midlet.sound.messageArgs[1] = midlet.sound.clubs[topTeam].teamName;
            midlet.sound.clubs[midlet.sound.userClubIndex].inbox.add(0, getText(104), "", 0, 0, 0);
            midlet.sound.clubs[topTeam].settings.bonus++;
        }
        int args2[];
        if (!yearly) {
            args2 = (new int[] {
                0, -1, -1
            });
        } else {
            args2 = (new int[] {
                9, -1, -1
            });
        }
        refreshSelection(0, args2, false, false, false, 0);
        int attempts = 0;
        int index = 0;
        int rankB = 0;
        int minRank = 1;
        // Repeats until an eligible player is awarded, an empty rank is drawn or more than 10
        // attempts were made.
        do {
            attempts++;
            // Rank 0 with chance 3/7, rank 1 with 2/7, ranks 2 and 3 with 1/7 each.
            int rankD = Math.abs(random.nextInt() % 7);
            if (rankD == 0 || rankD == 1 || rankD == 2) {
                rankD = 0;
            } else if (rankD == 3 || rankD == 4) {
                rankD = 1;
            } else if (rankD == 5) {
                rankD = 2;
            } else if (rankD == 6) {
                rankD = 3;
            }
            int slot = historyScores[0][rankD];
            // Eligible means phase 0, cooldown -1 and sampleCount above half the club's maxValue.
            if ((index = historyScores[1][rankD]) != -1 && slot != -1 && midlet.sound.clubs[slot].players[index].phase == 0 && midlet.sound.clubs[slot].players[index].cooldown == -1 && midlet.sound.clubs[slot].players[index].sampleCount > midlet.sound.clubs[slot].maxValue / 2) {
                midlet.sound.messageArgs[1] = midlet.sound.clubs[slot].teamName;
                midlet.sound.messageArgs[0] = midlet.sound.clubs[slot].players[index].getFullName();
                midlet.sound.clubs[midlet.sound.userClubIndex].inbox.add(0, getText(105), "", 0, 0, 0);
                midlet.sound.clubs[slot].players[index].level++;
                minRank = 0;
            }
            if (slot == -1 || index == -1 || attempts > 10) {
                minRank = 0;
            }
        } while (minRank != 0);
        index = -1;
        int slot;
        int rankD;
        int flag = 1;
        // walk the ranking until the first player younger than 22
        do {
            index++;
            slot = historyScores[0][index];
            rankD = historyScores[1][index];
            // An empty first rank means no ranking, so no award.
            if (index == 0 && rankD == -1) {
                flag = 0;
            } else {
                if (slot == -1 || midlet.sound.clubs[slot].players[rankD].age < 22) {
                    flag = 0;
                }
                // Reaching rank 19 ends the search without an award.
                if (index == 19) {
                    slot = -1;
                    rankD = -1;
                    flag = 0;
                }
            }
        } while (flag == 1);
        if (slot != -1 && rankD != -1) {
            midlet.sound.messageArgs[1] = midlet.sound.clubs[slot].teamName;
            midlet.sound.messageArgs[0] = midlet.sound.clubs[slot].players[rankD].getFullName();
            midlet.sound.clubs[midlet.sound.userClubIndex].inbox.add(0, getText(106), "", 0, 0, 0);
            midlet.sound.clubs[slot].players[rankD].level++;
        }
        // Reset so later parses of messageArgs[8] read a number.
        midlet.sound.messageArgs[8] = "0";
    }

    /**
     * Turns a three-digit value into one decimal place, e.g. 734 gives "7.3"; 1000 and above give
     * "10.0". The padding keeps substring(1, 2) in range for one-digit values.
     */
    public final String formatRatio(int value) {
        String s = (new StringBuffer()).append("").append(value).append("   .").toString();
        if (value >= 1000) {
            return "10.0";
        }
        String units = null;
        String tenths = null;
        units = s.substring(0, 1);
        tenths = s.substring(1, 2);
        s = (new StringBuffer()).append(units).append(".").append(tenths).toString();
        // A leading 0 means value 0, shown as "0.0".
        if (s.substring(0, 1).compareTo("0") == 0) {
            s = "0.0";
        }
        return s;
    }

    /**
     * Month end: the top-ranked club gains 100000 and the bottom-ranked one loses it, both
     * reported to the user, then board reactions and two random events.
     */
    public final void endOfMonthEffects() {
        int auctionArgs[] = new int[2];
        auctionArgs[0] = 11;
        auctionArgs[1] = -1;
        refreshSelection(0, auctionArgs, true, false, false, 2);
        int topTeam = historyScores[0][0];
        int bottomTeam = historyScores[0][19];
        String monthName = null;
        if (currentDay != 0) {
            int index = midlet.sound.buildNameTable(35);
            monthName = midlet.sound.nameTable[index + currentDay - 1];
        } else {
            monthName = "December";
        }
        if (topTeam != -1) {
            midlet.sound.messageArgs[8] = monthName;
            midlet.sound.messageArgs[1] = midlet.sound.clubs[topTeam].teamName;
            midlet.sound.clubs[midlet.sound.userClubIndex].inbox.add(0, getText(108), "", 0, 0, 0);
            midlet.sound.clubs[topTeam].budget += 100000;
            midlet.sound.clubs[topTeam].incomes[3] += 100000;
        }
        if (bottomTeam != -1) {
            midlet.sound.messageArgs[1] = midlet.sound.clubs[bottomTeam].teamName;
            midlet.sound.clubs[midlet.sound.userClubIndex].inbox.add(0, getText(109), "", 0, 0, 0);
            midlet.sound.clubs[bottomTeam].budget -= 100000;
            midlet.sound.clubs[bottomTeam].expenses[1] += 100000;
        }
        midlet.sound.messageArgs[8] = "0";
        // Board reactions are skipped for month 8.
        if (currentDay != 8) {
            for (int i = 0; i < 20; i++) {
                applyBoardReaction(i);
            }

        }
        for (int i = 0; i < 2; i++) {
            performRandomEvent();
        }

    }

}
