/*
 * Drives a full-screen match screen: key presses move a row cursor and a four-entry menu, start
 * the match or simulate it instantly, and on confirmation hand the display back to the league
 * menu. Before play, computeScores turns both teams' formation types and indexes, defence and
 * attack levels, tactics, captains and line-up counts into per-row modifiers, then writes a
 * strength value into every line-up entry of stats. loadUnits must run first so that sides is
 * filled. assignedLevels must already hold each side's formation type via captureType, because
 * computeScores reads it but never sets it. The four scoring tables depend only on their
 * arguments; everything else works through the shared per-side arrays below.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;

final class BattleCanvas extends FullCanvas {
    private static final int SIDE_HOME = 0;
    private static final int SIDE_AWAY = 1;

    private static final int ROW_COUNT = 4;
    private static final int ROW_DEF = 0;
    private static final int ROW_MID = 1;
    private static final int ROW_FWD = 2;
    private static final int ROW_VAR = 3;

    boolean ready = false;
    String label;
    byte[] homeSlots = new byte[11];
    byte[] awaySlots = new byte[11];
    /**
     * Indexed by formation index 0 to 9; in applyTypeModifiers a side whose formation type equals
     * its entry gets +15, e.g. formation index 0 pairs with type 9.
     */
    byte[] tierWeights = {9, 4, 3, 2, 5, 8, 7, 6, 10, 2};
    /**
     * flags[side][row] marks rows 1 to 3, stored at 0 to 2, that have fewer players than the
     * formation type's template; computeScores sets it at the end and uses it straight away to
     * halve those players' values.
     */
    boolean[][] flags = new boolean[2][3];
    /**
     * Per side and line-up entry: column 0 is the index into that team's players, column 9 the
     * position code that picks the row term, column 10 the strength built in computeScores, and
     * column 11 a row number checked against flags, with 0 meaning none.
     */
    final int[][][] stats;
    /**
     * Both indexes must name real league teams before loadUnits runs; the initial -1 is not a
     * valid array index.
     */
    int homeIndex = -1;
    int awayIndex = -1;
    final Team[] sides = new Team[2];
    final String[] sideNames = new String[2];
    final String[][] texts;
    int chanceBias = -4;
    int attackCount = 800;
    boolean allowBuy = true;
    boolean paused;
    boolean visible = true;
    int timeLimit = 60;
    int lineHeight = 25;
    int scrollX;
    int backColor = -3483933;
    /**
     * When this is not -1 it indexes sides, so it must then be 0 or 1; computeScores scales that
     * side's strengths by its difficulty.
     */
    int eventType = -2;
    int counter;
    int step;
    int rowIndex;
    int selection;
    /**
     * Number of filled entries per side in stats; every per-entry loop in computeScores and
     * applyBonusPass stops here.
     */
    int cardCount;
    /**
     * While set, the next right soft key leaves the screen, and the left soft key and left/right
     * presses are swallowed.
     */
    boolean confirmShown = false;
    final ManagerCanvas game;
    int lineIndex = 0;
    final int[] values;
    int menuIndex;
    boolean menuEnabled = true;
    String message;
    boolean locked;
    boolean matchPlayed;
    boolean resultReady;
    public boolean exiting;
    public int minute;
    int screenMode = -1;
    boolean leaving;
    /**
     * Three minimum row sizes per formation type, read at type * 3 + row; the 30 entries cover
     * types 0 to 9, e.g. type 1 needs 2, 4 and 4.
     */
    final int[] formationTemplateSlots = {2, 2, 6, 2, 4, 4, 3, 5, 2, 3, 4, 3, 4, 2, 4, 4, 3, 3, 4, 4, 2, 5, 3, 2, 5, 4, 1, 6, 3, 1};
    /**
     * Four row offsets per formation index, read at index * 4 + row; the 40 entries cover indexes
     * 0 to 9 and applyUnitStats copies them into adjustedScores.
     */
    final int[] offsets = {5, 5, -15, 8, 0, 5, 10, 5, 0, 8, 15, 8, -3, -3, 8, 15, -5, -5, 15, 15, 8, 10, 5, -8, 0, -5, 8, 10,
            -8, -8, 10, 15, 8, 8, 3, -8, 0, 0, 5, 8};
    /**
     * Each side's formation type, copied by captureType; it selects the case in all four scoring
     * tables and is compared with tierWeights.
     */
    final int[] assignedLevels = new int[2];
    /**
     * Each side's formation index, copied in applyUnitStats; a negative value means no offsets or
     * modifier are applied.
     */
    final int[] extraRolls = new int[2];
    /**
     * Each side's defence level, set by setRankBonus; applyTypeModifiers reads it for formations 6
     * and 1.
     */
    final int[] bestScore = new int[2];
    /**
     * Each side's attack level, set by captureTier; applyTypeModifiers reads it for formation 2.
     */
    final int[] phase = new int[2];
    /**
     * Row terms per side: baseScores come from the opponent's line-up, adjustedScores from
     * formation offsets plus the modifier, and bonuses from defence level. counts holds their sum
     * plus the later team-wide adjustments. Only rows 0 to 3 of these are used.
     */
    final int[][] baseScores = new int[2][5];
    final int[][] adjustedScores = new int[2][5];
    final int[][] bonuses = new int[2][5];
    final int[][] counts = new int[2][5];
    final int[][] formationSlots = new int[2][5];

    /**
     * Every key is ignored once exiting or locked is set. Nothing in this method clears either
     * flag, so after the instant simulation or the exit request the screen no longer reacts to
     * keys.
     */
    public final void keyPressed(int keyCode) {
        if (!exiting && !locked) {
            // right soft key
            if (keyCode == -7) {
                // Confirmed exit: serviceRepaints blocks until the leaving state has been painted,
                // and only then is the game stopped and the display switched to the menu in mode 4
                // with the league's current round.
                if (confirmShown) {
                    resultReady = false;
                    confirmShown = false;
                    leaving = true;
                    repaint();
                    serviceRepaints();
                    game.stop();
                    game.session.active = false;
                    game.menu.mode = 4;
                    game.menu.round = game.midlet.league.round;
                    game.midlet.display.setCurrent(game.menu);
                    return;
                }
                // A press before kickoff simulates the whole match at once: locked is set first so
                // that further keys are dropped, playMatch runs from minute 0, minute jumps to 90
                // and finishMatch closes it.
                if (screenMode == 1) {
                    if (!matchPlayed && minute == 0) {
                        locked = true;
                        matchPlayed = true;
                        menuIndex = 0;
                        repaint();
                        playMatch(minute, true);
                        minute = 90;
                        finishMatch();
                        return;
                    }
                    if (matchPlayed) {
                        locked = true;
                        menuIndex = 0;
                        repaint();
                        return;
                    }
                    // Reached only when the match was not simulated instantly and minute is past
                    // 0. menuIndex 3 selects the last menu entry, and confirmShown arms the exit
                    // for the next right soft key press.
                    if (resultReady) {
                        menuIndex = 3;
                        game.session.confirming = true;
                        confirmShown = true;
                        repaint();
                    }
                }
                return;
            }
            // left soft key
            if (keyCode == -6) {
                if (confirmShown) {
                    return;
                }
                // After an instant simulation this sets exiting, which the guard at the top then
                // uses to drop every later key.
                if (matchPlayed) {
                    exiting = true;
                    repaint();
                    serviceRepaints();
                    return;
                }
                // Before kickoff on screenMode 1, the left soft key starts live play instead of
                // simulating.
                if (minute == 0 && screenMode == 1) {
                    startMatch();
                }
                return;
            }
            switch (getGameAction(keyCode)) {
                case Canvas.UP:
                    if (locked) {
                        return;
                    }
                    // rowIndex stays within 0 to 3, one value per ROW_ constant.
                    if (rowIndex > 0) {
                        rowIndex--;
                    } else {
                        rowIndex = 0;
                    }
                    repaint();
                    serviceRepaints();
                    return;
                case Canvas.LEFT:
                    if (confirmShown) {
                        return;
                    }
                    if (menuEnabled) {
                        // menuIndex stays within 0 to 3; a press at the edge is consumed without a
                        // repaint.
                        if (menuIndex == 0) {
                            menuIndex = 0;
                            return;
                        }
                        menuEnabled = true;
                        menuIndex--;
                        repaint();
                        return;
                    }
                    break;
                case Canvas.RIGHT:
                    if (confirmShown) {
                        return;
                    }
                    if (menuEnabled) {
                        if (menuIndex == 3) {
                            menuIndex = 3;
                            return;
                        }
                        menuEnabled = true;
                        menuIndex++;
                        repaint();
                    }
                    break;
                case Canvas.DOWN:
                    if (locked) {
                        return;
                    }
                    if (rowIndex < 3) {
                        rowIndex++;
                    } else {
                        rowIndex = 3;
                    }
                    repaint();
                    serviceRepaints();
                    return;
                case Canvas.FIRE:
                    return;
                default:
                    break;
            }
        }
    }

    public final void loadUnits() {
        sides[SIDE_HOME] = game.midlet.league.teams[homeIndex];
        sides[SIDE_AWAY] = game.midlet.league.teams[awayIndex];
        sideNames[SIDE_HOME] = sides[SIDE_HOME].name;
        sideNames[SIDE_AWAY] = sides[SIDE_AWAY].name;
    }

    public final void captureType(int side) {
        assignedLevels[side] = sides[side].formationType;
    }

    /**
     * Copies the four row offsets for the side's formation index and then adds the modifier; e.g.
     * index 2 reads offsets 8 to 11, giving 0, 8, 15 and 8. A negative index skips both steps and
     * leaves adjustedScores as they were (zero at first). bestScore and phase must already hold
     * this side's levels, because applyTypeModifiers reads them.
     */
    public final void applyUnitStats(int side) {
        extraRolls[side] = sides[side].formationIndex;
        if (extraRolls[side] >= 0) {
            adjustedScores[side][0] = offsets[extraRolls[side] * 4];
            adjustedScores[side][1] = offsets[extraRolls[side] * 4 + 1];
            adjustedScores[side][2] = offsets[extraRolls[side] * 4 + 2];
            adjustedScores[side][3] = offsets[extraRolls[side] * 4 + 3];
            applyTypeModifiers(side);
        }
    }

    /**
     * Builds one modifier and adds it to rows 0 to 3. The side gets +15 when its type matches
     * tierWeights, then a formation-specific bonus, then -3 for each failed hasStarterWith check.
     * Example: formation 6 with type 7 gives +15, defence level 2 adds +5, and two of three
     * starters missing subtract 6, so every row gains 14.
     */
    public final void applyTypeModifiers(int side) {
        int formation = extraRolls[side];
        int slotValue = formationSlots[side][4];
        int modifier = 0;
        if (assignedLevels[side] == tierWeights[formation]) {
            modifier += 15;
        }

        // Formations 6 and 1 skip this chain and instead get +5 when the defence level is below 3.
        if (formation != 6 && formation != 1) {
            if (formation == 4) {
                if (slotValue >= 75) {
                    modifier += 8;
                }
            } else if (formation == 7 || formation == 3) {
                if (slotValue >= 75) {
                    modifier += 5;
                }
            } else if (formation == 5) {
                // Formation 5 gains 5 when countCells(side, 1, 11) reaches 4 or more.
                if (countCells(side, 1, 11) >= 4) {
                    modifier += 5;
                }
            } else if (formation == 8) {
                if (sides[side].injury >= 65) {
                    modifier += 8;
                }
            } else if (formation == 2 && sides[side].injury <= 35) {
                modifier += 8;
            }

        } else if (bestScore[side] < 3) {
            modifier += 5;
        }

        // each missing key starter lowers the bonus
        if (formation == 6) {
            if (!sides[side].hasStarterWith(1, 0)) {
                modifier -= 3;
            }

            if (!sides[side].hasStarterWith(4, 0)) {
                modifier -= 3;
            }

            if (!sides[side].hasStarterWith(7, 2)) {
                modifier -= 3;
            }
        }

        if (formation == 1) {
            if (!sides[side].hasStarterWith(2, 4)) {
                modifier -= 3;
            }

            if (!sides[side].hasStarterWith(1, 2)) {
                modifier -= 3;
            }

            if (!sides[side].hasStarterWith(7, 1)) {
                modifier -= 3;
            }
        }

        if (formation == 4) {
            if (!sides[side].hasStarterWith(0, 2)) {
                modifier -= 3;
            }

            if (!sides[side].hasStarterWith(1, 0)) {
                modifier -= 3;
            }

            if (!sides[side].hasStarterWith(2, 3)) {
                modifier -= 3;
            }

            if (!sides[side].hasStarterWith(4, 1)) {
                modifier -= 3;
            }

            if (!sides[side].hasStarterWith(4, 3)) {
                modifier -= 3;
            }

            if (!sides[side].hasStarterWith(5, 4)) {
                modifier -= 3;
            }

            if (!sides[side].hasStarterWith(5, 0)) {
                modifier -= 3;
            }

            if (!sides[side].hasStarterWith(5, 3)) {
                modifier -= 3;
            }

            if (!sides[side].hasStarterWith(7, 4)) {
                modifier -= 3;
            }
        }

        if (formation == 5) {
            if (!sides[side].hasStarterWith(0, 1)) {
                modifier -= 3;
            }

            if (!sides[side].hasStarterWith(1, 2)) {
                modifier -= 3;
            }

            if (!sides[side].hasStarterWith(2, 0)) {
                modifier -= 3;
            }

            if (!sides[side].hasStarterWith(4, 2)) {
                modifier -= 3;
            }
        }

        if (formation == 7) {
            if (!sides[side].hasStarterWith(0, 3)) {
                modifier -= 3;
            }

            if (!sides[side].hasStarterWith(2, 2)) {
                modifier -= 3;
            }

            if (!sides[side].hasStarterWith(5, 2)) {
                modifier -= 3;
            }

            if (!sides[side].hasStarterWith(4, 0)) {
                modifier -= 3;
            }

            if (!sides[side].hasStarterWith(7, 5)) {
                modifier -= 3;
            }
        }

        if (formation == 8) {
            if (!sides[side].hasStarterWith(0, 1)) {
                modifier -= 3;
            }

            if (!sides[side].hasStarterWith(7, 4)) {
                modifier -= 3;
            }

            if (!sides[side].hasStarterWith(2, 2)) {
                modifier -= 3;
            }

            if (!sides[side].hasStarterWith(2, 0)) {
                modifier -= 3;
            }

            if (!sides[side].hasStarterWith(1, 2)) {
                modifier -= 3;
            }
        }

        if (formation == 2) {
            if (!sides[side].hasStarterWith(0, 0)) {
                modifier -= 3;
            }

            if (!sides[side].hasStarterWith(1, 1)) {
                modifier -= 3;
            }

            if (!sides[side].hasStarterWith(2, 1)) {
                modifier -= 3;
            }

            if (!sides[side].hasStarterWith(5, 1)) {
                modifier -= 3;
            }

            if (!sides[side].hasStarterWith(5, 4)) {
                modifier -= 3;
            }

            // Formation 2 also gains 1 at attack level 0 or below and loses 3 at level 1 or above.
            if (phase[side] < 1) {
                ++modifier;
            } else {
                modifier -= 3;
            }
        }

        if (formation == 3) {
            if (!sides[side].hasStarterWith(0, 2)) {
                modifier -= 3;
            }

            if (!sides[side].hasStarterWith(5, 0)) {
                modifier -= 3;
            }
        }

        if (formation == 0) {
            if (!sides[side].hasStarterWith(2, 4)) {
                modifier -= 3;
            }

            if (!sides[side].hasStarterWith(1, 1)) {
                modifier -= 3;
            }

            if (!sides[side].hasStarterWith(5, 1)) {
                modifier -= 3;
            }

            // This check on formation 0 costs 15 instead of 3.
            if (!sides[side].hasStarterWith(7, 0)) {
                modifier -= 15;
            }
        }

        if (formation == 9) {
            if (!sides[side].hasStarterWith(0, 3)) {
                modifier -= 3;
            }

            if (!sides[side].hasStarterWith(7, 3)) {
                modifier -= 3;
            }

            if (!sides[side].hasStarterWith(2, 1)) {
                modifier -= 3;
            }
        }

        for (int k = 0; k < 4; ++k) {
            adjustedScores[side][k] += modifier;
        }
    }

    public final void captureTier(int side) {
        phase[side] = sides[side].attackLevel;
    }

    /**
     * Maps defence level to the row 1 and row 2 bonuses: 0 gives -20/-10, 1 gives -10/-5, 3 gives
     * +10/+5 and 4 gives +20/+10. Any other level, including 2, leaves bonuses[side] untouched, so
     * earlier values stay. Rows 0 and 3 are never set here.
     */
    public final void setRankBonus(int side) {
        bestScore[side] = sides[side].defenceLevel;
        if (bestScore[side] == 0) {
            bonuses[side][1] = -20;
            bonuses[side][2] = -10;
        } else if (bestScore[side] == 1) {
            bonuses[side][1] = -10;
            bonuses[side][2] = -5;
        } else if (bestScore[side] == 3) {
            bonuses[side][1] = 10;
            bonuses[side][2] = 5;
        } else if (bestScore[side] == 4) {
            bonuses[side][1] = 20;
            bonuses[side][2] = 10;
        }
    }

    /**
     * Fixed row 0 term per formation type, rising from -20 for type 0 to +20 for type 9; types
     * outside 0 to 9 give -999.
     */
    public final int baseTypeScore(int type) {
        if (type == 0) {
            return -20;
        }

        if (type == 1) {
            return -15;
        }

        if (type == 2) {
            return -10;
        }

        if (type == 3) {
            return -10;
        }

        if (type == 6) {
            return 0;
        }

        if (type == 5) {
            return 0;
        }

        if (type == 4) {
            return 0;
        }

        if (type == 7) {
            return 5;
        }

        if (type == 8) {
            return 10;
        }

        if (type == 9) {
            return 20;
        }

        return -999;
    }

    /**
     * Row 1 term from the type and a count that computeScores takes from the opponent's line-up.
     * Example: type 3 against a count of 3 gives -5, and against 2 gives +8. Combinations without
     * a case, such as type 7, 8 or 9 with a count above 6, or a type outside 0 to 9, return -999.
     */
    public final int countBonus(int type, int count) {
        if (type == 0) {
            if (count > 2) {
                return -25;
            }

            if (count <= 2) {
                return -5;
            }
        } else if (type == 1) {
            if (count > 2) {
                return -25;
            }

            if (count <= 2) {
                return -10;
            }
        } else if (type == 2) {
            if (count > 3) {
                return -8;
            }

            if (count == 3) {
                return -3;
            }

            if (count <= 2) {
                return 5;
            }
        } else if (type == 3) {
            if (count > 3) {
                return -15;
            }

            if (count == 3) {
                return -5;
            }

            if (count <= 2) {
                return 8;
            }
        } else {
            if (type == 6 || type == 5 || type == 4) {
                return 0;
            }

            if (type == 7) {
                if (count == 6) {
                    return -5;
                }

                if (count == 4 || count == 5) {
                    return -3;
                }

                if (count < 4) {
                    return 10;
                }
            } else if (type == 8) {
                if (count == 6) {
                    return 8;
                }

                if (count == 5) {
                    return 15;
                }

                if (count < 5) {
                    return 20;
                }
            } else if (type == 9) {
                if (count == 6) {
                    return 15;
                }

                if (count <= 5) {
                    return 25;
                }
            }
        }

        return -999;
    }

    /**
     * Row 2 term from the type and the opponent's countCells(other, 2, 11). Combinations without a
     * case return 0, e.g. type 0 with fewer than 3, or type 2 with 5 or more.
     */
    public final int rowPenalty(int type, int posCount) {
        if (type == 0) {
            if (posCount == 3) {
                return -5;
            }

            if (posCount > 3) {
                return -15;
            }
        } else if (type == 1) {
            if (posCount == 4) {
                return 0;
            }

            if (posCount < 4) {
                return 5;
            }

            if (posCount > 4) {
                return -5;
            }
        } else if (type == 2) {
            if (posCount < 5) {
                return 15;
            }
        } else if (type == 3) {
            if (posCount == 4) {
                return 0;
            }

            if (posCount < 4) {
                return 5;
            }

            if (posCount > 4) {
                return -5;
            }
        } else if (type == 6) {
            if (posCount == 4) {
                return 0;
            }

            if (posCount < 4) {
                return 5;
            }

            if (posCount > 4) {
                return -5;
            }
        } else if (type == 5) {
            if (posCount >= 4) {
                return -15;
            }

            if (posCount == 2) {
                return 8;
            }

            if (posCount == 3) {
                return -3;
            }
        } else if (type == 4) {
            if (posCount == 3) {
                return -5;
            }

            if (posCount > 3) {
                return -8;
            }
        } else if (type == 7) {
            if (posCount == 3) {
                return -8;
            }

            if (posCount < 3) {
                return 8;
            }

            if (posCount >= 4) {
                return -15;
            }
        } else if (type == 8) {
            if (posCount == 2) {
                return -5;
            }

            if (posCount >= 3) {
                return -15;
            }
        } else if (type == 9) {
            if (posCount == 2) {
                return -8;
            }

            if (posCount >= 3) {
                return -20;
            }
        }

        return 0;
    }

    /**
     * Row 3 term from the type and the opponent's countCells(other, 1, 11). Examples: type 3 or 4
     * with more than 3 gives 3, type 1 with more than 4 falls through to 0, and type 9 is always
     * -25.
     */
    public final int formationBonus(int type, int count) {
        if (type == 0) {
            if (count == 5) {
                return 15;
            }

            if (count < 5) {
                return 25;
            }
        } else if (type == 1) {
            if (count < 3) {
                return 15;
            }

            if (count <= 4) {
                return 8;
            }
        } else {
            if (type == 2 || type == 7 || type == 6) {
                return 0;
            }

            if (type == 3) {
                if (count == 3) {
                    return 10;
                }

                if (count < 3) {
                    return 15;
                }

                return 3;
            }

            if (type == 4) {
                if (count == 3) {
                    return 8;
                }

                if (count < 3) {
                    return 15;
                }

                return 3;
            }

            if (type == 5) {
                if (count <= 3) {
                    return 20;
                }

                if (count >= 4) {
                    return 8;
                }
            } else {
                if (type == 8) {
                    if (count > 2) {
                        return -10;
                    }

                    return 0;
                }

                if (type == 9) {
                    return -25;
                }
            }
        }

        return 0;
    }

    /**
     * Order of work: base terms from the opponent's counts; then, per side, the attack tier, rank
     * bonus and formation offsets (the first two must come before the offsets because the modifier
     * reads them); rows summed into counts; team-wide tactic and captain terms; +10 for home;
     * per-entry strength from rating plus the entry's row term; fitness and trait passes;
     * difficulty scaling; and halving for short rows.
     */
    public final void computeScores() {
        // each side's scores depend on the opponent's line-up
        baseScores[SIDE_HOME][ROW_DEF] = baseTypeScore(assignedLevels[SIDE_HOME]);
        baseScores[SIDE_HOME][ROW_MID] = countBonus(assignedLevels[SIDE_HOME], countCells(SIDE_AWAY, 3, 11));
        baseScores[SIDE_HOME][ROW_FWD] = rowPenalty(assignedLevels[SIDE_HOME], countCells(SIDE_AWAY, 2, 11));
        baseScores[SIDE_HOME][ROW_VAR] = formationBonus(assignedLevels[SIDE_HOME], countCells(SIDE_AWAY, 1, 11));
        baseScores[SIDE_AWAY][ROW_DEF] = baseTypeScore(assignedLevels[SIDE_AWAY]);
        baseScores[SIDE_AWAY][ROW_MID] = countBonus(assignedLevels[SIDE_AWAY], countCells(SIDE_HOME, 3, 11));
        baseScores[SIDE_AWAY][ROW_FWD] = rowPenalty(assignedLevels[SIDE_AWAY], countCells(SIDE_HOME, 2, 11));
        baseScores[SIDE_AWAY][ROW_VAR] = formationBonus(assignedLevels[SIDE_AWAY], countCells(SIDE_HOME, 1, 11));

        for (int side = SIDE_HOME; side < 2; ++side) {
            captureTier(side);
            setRankBonus(side);
            applyUnitStats(side);

            // Plain assignment resets counts on every call, so the later += steps do not pile up
            // across repeated calls.
            for (int row = ROW_DEF; row < ROW_COUNT; ++row) {
                counts[side][row] = baseScores[side][row] + adjustedScores[side][row] + bonuses[side][row];
            }
        }

        int charBonus = 0;

        int captainIdx;
        for (int side = SIDE_HOME; side < 2; ++side) {
            applyTactics(side);
            // Tactic option 9 adds 5 to every row of the side's own counts. Option 6 takes 10 off
            // every row of the opponent, but only when the opponent's difficulty is below 2.
            if (sides[side].tactics.options[9]) {
                for (int row = ROW_DEF; row < ROW_COUNT; ++row) {
                    counts[side][row] += 5;
                }
            }

            captainIdx = otherSide(side);
            if (sides[captainIdx].difficulty < 2 && sides[side].tactics.options[6]) {
                for (int b = ROW_DEF; b < ROW_COUNT; ++b) {
                    counts[captainIdx][b] -= 10;
                }
            }

            // Captain term, e.g. for the home captain: age 31 (+2), leadership 85 (+5), experience
            // 70 (+1), role 3 and not the best player (+0) add 8 to every row.
            captainIdx = sides[side].findPlayerIndexById(sides[side].captainId);

            if (sides[side].captainId != -1) {
                if (sides[side].players[captainIdx].age > 29) {
                    charBonus += 2;
                }

                if (sides[side].players[captainIdx].getRole() == 2 || sides[side].players[captainIdx].getRole() == 5) {
                    charBonus += 2;
                }

                if (sides[side].players[captainIdx].leadership > 60 && sides[side].players[captainIdx].leadership < 80) {
                    charBonus += 2;
                }

                if (sides[side].players[captainIdx].leadership >= 80) {
                    charBonus += 5;
                }

                if (sides[side].players[captainIdx].experience >= 70) {
                    ++charBonus;
                }

                if (sides[side].findBestPlayerIndex() == captainIdx) {
                    charBonus += 5;
                }

                for (int row = ROW_DEF; row < ROW_COUNT; ++row) {
                    counts[side][row] += charBonus;
                }
            }
        }

        // home advantage
        for (int row = ROW_DEF; row < ROW_COUNT; ++row) {
            counts[SIDE_HOME][row] += 10;
        }

        int entry;
        // Each entry starts from its player's rating plus the row term picked by position code: 0
        // uses row 0, 1 to 3 row 1, 4 to 6 row 2 and 7 row 3, while other codes keep the bare
        // rating. Example: rating 60, code 5 and a row 2 term of 12 give 72.
        for (int side = SIDE_HOME; side < 2; ++side) {
            for (entry = 0; entry < cardCount; ++entry) {
                stats[side][entry][10] = sides[side].players[stats[side][entry][0]].rating;
                if (stats[side][entry][9] == 0) {
                    stats[side][entry][10] += counts[side][ROW_DEF];
                } else if (stats[side][entry][9] == 1 || stats[side][entry][9] == 2 || stats[side][entry][9] == 3) {
                    stats[side][entry][10] += counts[side][ROW_MID];
                } else if (stats[side][entry][9] == 4 || stats[side][entry][9] == 5 || stats[side][entry][9] == 6) {
                    stats[side][entry][10] += counts[side][ROW_FWD];
                } else if (stats[side][entry][9] == 7) {
                    stats[side][entry][10] += counts[side][ROW_VAR];
                }
            }
        }

        // updateFitness and applyBonusPass adjust column 10 after the row terms, so the difficulty
        // scaling and halving below act on their results.
        updateFitness(SIDE_HOME);
        updateFitness(SIDE_AWAY);
        applyBonusPass();
        // For the side in eventType, difficulty 0 scales by 31/40 and difficulty 1 by 4/5, both
        // truncating; e.g. 80 becomes 62 or 64. Higher difficulties are left unscaled.
        if (eventType != -1) {
            if (sides[eventType].difficulty == 0) {
                for (entry = 0; entry < cardCount; ++entry) {
                    stats[eventType][entry][10] = stats[eventType][entry][10] * 31 / 40;
                }
            } else if (sides[eventType].difficulty == 1) {
                for (entry = 0; entry < cardCount; ++entry) {
                    stats[eventType][entry][10] = stats[eventType][entry][10] * 4 / 5;
                }

            }
        }

        // a row with fewer players than the formation needs is marked short
        for (int side = SIDE_HOME; side < 2; ++side) {
            // Example: type 1 reads template entries 3 to 5, that is 2, 4 and 4. If
            // countMatching(side, 2, 11) returns 3, then flags[side][1] is set.
            for (int row = 0; row < 3; ++row) {
                if (countMatching(side, row + 1, 11) < formationTemplateSlots[sides[side].formationType * 3 + row]) {
                    flags[side][row] = true;
                } else {
                    flags[side][row] = false;
                }
            }
        }

        for (int side = SIDE_HOME; side < 2; ++side) {
            for (entry = 0; entry < cardCount; ++entry) {
                // Entries whose column 11 names a short row lose half their value, truncating,
                // e.g. 75 becomes 37. Column 11 holds rows 1 to 3 while flags stores them one
                // lower, and entries with 0 are exempt.
                if (stats[side][entry][11] > 0 && flags[side][stats[side][entry][11] - 1]) {
                    stats[side][entry][10] /= 2;
                }
            }
        }

    }

    /**
     * Every entry whose player has at least one trait gets moraleDelta(first trait, current
     * strength) added. delta starts at 0, so with no such players nothing changes. The second loop
     * reuses the delta from the last such entry visited, which is on the away side if any away
     * player has traits.
     */
    public final void applyBonusPass() {
        int delta = 0;

        int loc;
        for (int side = SIDE_HOME; side < 2; ++side) {
            for (loc = 0; loc < cardCount; ++loc) {
                if (sides[side].players[stats[side][loc][0]].traitCount > 0) {
                    delta = moraleDelta(sides[side].players[stats[side][loc][0]].traits[0], stats[side][loc][10]);
                    stats[side][loc][10] += delta;
                }
            }
        }

        // the last delta is applied once more to every player with traits
        for (int side = SIDE_HOME; side < 2; ++side) {
            for (loc = 0; loc < cardCount; ++loc) {
                if (sides[side].players[stats[side][loc][0]].traitCount > 0) {
                    stats[side][loc][10] += delta;
                }
            }
        }

    }
}
