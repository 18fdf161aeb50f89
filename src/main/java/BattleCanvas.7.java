/*
 * Runs a text commentary of a match between two squads on a full-screen Nokia canvas, turning
 * attack, raid and scout events, injuries, dismissals and substitutions into message lines and
 * changes to per-slot numbers. Each event method fills the placeholders in lines, sets text from
 * getText and calls refresh to show it. It may then continue the move in playStrike, playFlank or
 * playCounter. All methods share the stats table, indexed by side and slot, along with the
 * per-side counters. Whenever a unit leaves or changes position, computeScores and computeStats
 * are rerun so formationSlots reflects the units still holding a position.
 */
import com.nokia.mid.ui.FullCanvas;

final class BattleCanvas extends FullCanvas
{
    boolean paused = false;
    String title;
    byte[] tileTypes = new byte[11];
    byte[] tileValues = new byte[11];
    byte[] grid = { 9, 4, 3, 2, 5, 8, 7, 6, 10, 2 };
    boolean[][] flags = new boolean[2][3];
    /**
     * Indexed [side][slot][field]. Field 0 indexes the squad's players array and 2 is a running
     * score. Field 3 is a status: 0 playing, 1 set by captureUnit, 2 set by injureUnit when the
     * unit stays, 3 when it is replaced. Field 7 is a counter read by evolveCard. Field 9 is a
     * position code: 0 keeper, 1 to 3 defence, 4 to 6 midfield, 7 attack, -1 none. Field 10 is
     * averaged into formationSlots, 11 is a line number (0 for keeper), and 12 moves together with
     * 9 and 11.
     */
    final int[][][] stats;
    int cursorCol = -1;
    int cursorRow = -1;
    /**
     * The two squads, side 0 and side 1; players, captainId, difficulty and formationType are read
     * from them.
     */
    final Squad[] box = new Squad[2];
    final String[] boxName = new String[2];
    /**
     * Display name per side and slot, used to fill lines[1] and lines[2] before a message is
     * fetched.
     */
    final String[][] nameTab;
    int timeLimit = 800;
    int speed = 7;
    boolean enabled = true;
    boolean running;
    int heightY2 = 25;
    int hundred2 = 20;
    int offsetX;
    /**
     * Message placeholders filled before each getText: index 0 the squad name, 1 the acting unit,
     * 2 the second unit, 6 the injury name.
     */
    String[] lines = new String[8];
    boolean prevPause;
    /**
     * Compared with a side to decide whether that side's injuries and dismissals set exiting and
     * defer substitution; the starting -2 matches neither side.
     */
    int eventType = -2;
    /**
     * Written together with shotRow by lookupCategory; injureUnit adds it to the league week and
     * stores shotRow as the player's marker.
     */
    int bonusTime = -1;
    int job;
    int lineIndex;
    short shotRow;
    String text = " ";
    int homeFouls;
    int awayFouls;
    /**
     * Log of messages gathered by moveUnit while exiting is set; it must already hold a string
     * then, because it is compared with no null check.
     */
    String text2;
    int cardCount;
    final ManagerCanvas game;
    String statusLine;
    boolean special;
    public boolean exiting;
    public int halfMinutes;
    String homeEvents;
    String awayEvents;
    /**
     * Slot of an injured unit on the eventType side whose substitution is left for later; -1 when
     * there is none.
     */
    public int pendingUnit = -1;
    /**
     * Three divisors per formation, read at formationType*3, +1 and +2 for defence, midfield and
     * attack, so the 30 entries cover formation types 0 to 9.
     */
    final int[] slotCounts = {2, 2, 6, 2, 4, 4, 3, 5, 2, 3, 4, 3, 4, 2, 4, 4, 3, 3, 4, 4, 2, 5, 3, 2, 5, 4, 1, 6, 3, 1};
    /**
     * Substitutions made per side; moveUnit only brings a replacement on while this is below 3.
     */
    final int[] fallenCount = new int[2];
    final int[] capturedCount = new int[2];
    /**
     * Incoming and outgoing slots that moveUnit reuses when called with -2.
     */
    final int[] lastPair = new int[2];
    // per side: keeper total, then defence, midfield and attack averages, then the overall average
    final int[][] formationSlots = new int[2][5];
    final int[] lastActions = new int[2];
    final int[] goals = new int[2];
    /**
     * Substitutions made by both sides together, increased in moveUnit.
     */
    int playCount = 0;
    /**
     * Set before each refresh to the side a message belongs to; performAttack also sets 2 and 3
     * during its card and dismissal outcomes.
     */
    public int activeSide2 = 0;

    /**
     * Plays an event for the unit at slot strength of side against one opposing unit, whose line
     * follows from the acting unit's position code. The value of special picks the outcome, and
     * the acting unit's own line then decides how its side continues. If the opposing line is
     * empty, only the counters and the crowd change.
     */
    public final void performAttack(int side, int special, int strength) {
        // Side 0 counts in awayFouls and side 1 in homeFouls, with the crowd moved one step in
        // opposite directions.
        if (side == 0) {
            this.awayFouls++;
            this.adjustCrowd(1);
            this.job = 0;
        } else {
            this.adjustCrowd(-1);
            ++this.homeFouls;
        }
        int actionType = 0;
        int opposingSquad = this.otherSide(side);
        this.lines[1] = this.nameTab[side][strength];
        final int targetLine;
        if (this.stats[side][strength][9] >= 1 && this.stats[side][strength][9] < 4) {
            targetLine = 3;
        } else if (this.stats[side][strength][9] >= 4 && this.stats[side][strength][9] < 7) {
            targetLine = 2;
        } else if (this.stats[side][strength][9] == 7) {
            targetLine = 1;
        } else {
            targetLine = 0;
        }
        // A negative slot means the line had nobody, and the whole outcome below is skipped.
        int target = this.pickRandomSlot(opposingSquad, targetLine, -1);
        this.activeSide2 = side;
        if (target >= 0) {
            this.lines[2] = this.nameTab[opposingSquad][target];
            // The acting unit gains 50 and the target loses 40 on field 2 before any outcome is
            // applied.
            this.stats[side][strength][2] += 50;
            this.stats[opposingSquad][target][2] -= 40;
            this.randomInt(2);
            this.text = this.getText(158 + Math.abs(this.game.random.nextInt() % 2));
            this.refresh(this.lineIndex);
            this.text = this.getText(160);
            this.refresh(this.lineIndex);
            // For special 2 to 4, message ids come in pairs from base 163, moving 4 per special
            // and 2 per variant; special 3 with variant 1 shows 169 then 170.
            int variant = this.randomInt(2);
            if (special == 1) {
                this.text = this.getText(161 + Math.abs(this.game.random.nextInt() % 2));
                actionType = 50;
                this.refresh(this.lineIndex);
            } else {
                this.text = this.getText(163 + (variant * 2) + (special - 2) * 4);
                this.refresh(this.lineIndex);
                this.text = this.getText(164 + (variant * 2) + (special - 2) * 4);
                this.refresh(this.lineIndex);
            }
            // actionType becomes the range passed to randomInt below, so it sets the odds that the
            // acting unit is injured: 50 for special 1, 40 for 2, 30 for 3 and 20 for 4.
            if (special == 2) {
                actionType = 40;
            } else if (special == 3) {
                actionType = 30;
                this.activeSide2 = 2;
                // Special 3 costs the target 30 more and raises its field 7 before evolveCard
                // reads it.
                this.stats[opposingSquad][target][2] -= 30;
                final int[] array = this.stats[opposingSquad][target];
                ++array[7];
                this.evolveCard(opposingSquad, target);
            } else if (special == 4) {
                this.activeSide2 = 3;
                // Action 3 makes captureUnit also take 100 off the target's field 2.
                this.captureUnit(opposingSquad, target, 3);
                actionType = 20;
            }
            // foulType -9 makes injureUnit use its fourth opening message.
            if (this.randomInt(actionType) == 0) {
                this.injureUnit(side, strength, -9);
            }
            // Restored to the acting side after the outcome messages set 2 or 3.
            this.activeSide2 = side;
            if (this.stats[side][strength][11] == 3) {
                int shooter;
                // After minute 80 with the acting side behind, one roll in ten hands the shot to
                // slot 0 instead of a random line-3 unit.
                if (this.halfMinutes > 80 && this.goals[side] < this.goals[opposingSquad] && this.randomInt(10) == 0) {
                    shooter = 0;
                    this.lines[1] = this.nameTab[side][shooter];
                    this.text = this.getText(175);
                    this.refresh(this.lineIndex);
                } else {
                    shooter = this.pickRandomSlot(side, 3, -1);
                }
                if (shooter >= 0) {
                    this.lines[1] = this.nameTab[side][shooter];
                    this.text = this.getText(176);
                    this.refresh(this.lineIndex);
                    // Ten outcomes spread over four messages with weights 1, 2, 3 and 4, so rolls
                    // 6 to 9 all show 180.
                    final int randomNum = this.randomInt(10);
                    if (randomNum == 0) {
                        this.text = this.getText(177);
                    } else if (randomNum == 1 || randomNum == 2) {
                        this.text = this.getText(178);
                    } else if (randomNum == 3 || randomNum == 4 || randomNum == 5) {
                        this.text = this.getText(179);
                    } else if (randomNum == 6 || randomNum == 7 || randomNum == 8 || randomNum == 9) {
                        this.text = this.getText(180);
                    }
                    this.refresh(this.lineIndex + 1);
                    // Returns at once, so no other continuation runs after the shot.
                    this.playStrike(side, shooter, 1);
                    return;
                }
            } else if (this.stats[side][strength][11] == 2) {
                final int passer = this.pickRandomSlot(side, 2, -1);
                final int receiver = this.pickRandomSlot(side, 3, -1);
                // Both slots must exist, or the event ends with no continuation.
                if (receiver >= 0 && passer >= 0) {
                    this.lines[1] = this.nameTab[side][passer];
                    this.text = this.getText(181);
                    this.refresh(this.lineIndex);
                    this.lines[1] = this.nameTab[side][receiver];
                    this.text = this.getText(182);
                    this.refresh(this.lineIndex);
                    this.playFlank(side, receiver);
                    return;
                }
            } else if (this.stats[side][strength][11] == 1) {
                final int receiver = this.pickRandomSlot(side, 2, -1);
                final int passer = this.pickRandomSlot(side, 1, -1);
                if (passer >= 0 && receiver >= 0) {
                    this.lines[1] = this.nameTab[side][passer];
                    this.text = this.getText(183);
                    this.refresh(this.lineIndex);
                    this.lines[1] = this.nameTab[side][receiver];
                    this.text = this.getText(184);
                    this.refresh(this.lineIndex);
                    this.playCounter(side, receiver);
                }
            }
        }
    }

    /**
     * Works like performAttack but with a crowd swing of three and a four-in-five chance of ending
     * at the first exchange. raidType 5 to 7 picks the outcome. If any unit is left, the move ends
     * with a shot from the furthest-forward line that has one.
     */
    public final void performRaid(int side, int raidType, int slotIndex) {
        if (side == 0) {
            this.job = 0;
            this.adjustCrowd(3);
            ++this.awayFouls;
        } else {
            ++this.homeFouls;
            this.adjustCrowd(-3);
        }
        this.lastActions[side] = -1;
        int opposingSquad = this.otherSide(side);
        final int targetLine;
        if (this.stats[side][slotIndex][9] >= 1 && this.stats[side][slotIndex][9] < 4) {
            targetLine = 3;
        } else if (this.stats[side][slotIndex][9] >= 4 && this.stats[side][slotIndex][9] < 7) {
            targetLine = 2;
        } else if (this.stats[side][slotIndex][9] == 7) {
            targetLine = 1;
        } else {
            targetLine = 32;
        }
        int target = this.pickRandomSlot(opposingSquad, targetLine, -1);
        this.activeSide2 = side;
        if (target >= 0) {
            this.lines[1] = this.nameTab[side][slotIndex];
            this.lines[2] = this.nameTab[opposingSquad][target];
            this.text = this.getText(185);
            this.refresh(this.lineIndex);
            this.text = this.getText(186);
            this.refresh(this.lineIndex + 1);
            // Only a roll of 4 out of 0 to 4 lets the move go on; otherwise one of messages 187 to
            // 189 ends it.
            if (this.randomInt(5) != 4) {
                this.text = this.getText(187 + Math.abs(this.game.random.nextInt() % 3));
                this.refresh(this.lineIndex);
                return;
            }
            // A larger swing than performAttack: +90 for the acting unit and -45 for the target.
            this.stats[side][slotIndex][2] += 90;
            this.stats[opposingSquad][target][2] -= 45;
            this.text = this.getText(190);
            this.refresh(this.lineIndex + 1);
            if (raidType == 5) {
                this.activeSide2 = opposingSquad;
                this.text = this.getText(191);
                this.refresh(this.lineIndex + 1);
            } else if (raidType == 6) {
                this.activeSide2 = opposingSquad;
                this.stats[opposingSquad][target][2] -= 30;
                this.text = this.getText(192);
                this.refresh(this.lineIndex + 1);
                final int[] array = this.stats[opposingSquad][target];
                ++array[7];
                this.evolveCard(opposingSquad, target);
            } else if (raidType == 7) {
                this.activeSide2 = opposingSquad;
                this.text = this.getText(193);
                this.refresh(this.lineIndex + 1);
                // Action 1 dismisses without the 100-point loss that captureUnit applies for
                // actions above 1.
                this.captureUnit(opposingSquad, target, 1);
            }
            int finisher;
            if ((finisher = this.pickRandomSlot(side, 3, -1)) < 0 && (finisher = this.pickRandomSlot(side, 2, -1)) < 0) {
                finisher = this.pickRandomSlot(side, 1, -1);
            }
            if (finisher >= 0) {
                this.lines[1] = this.nameTab[side][finisher];
                int phrase = 0;
                // Same one-two-three-four weighting as performAttack, selecting messages 194 to
                // 197.
                final int randomNum = this.randomInt(10);
                if (randomNum == 0) {
                    phrase = 0;
                } else if (randomNum == 1 || randomNum == 2) {
                    phrase = 1;
                } else if (randomNum == 3 || randomNum == 4 || randomNum == 5) {
                    phrase = 2;
                } else if (randomNum == 6 || randomNum == 7 || randomNum == 8 || randomNum == 9) {
                    phrase = 3;
                }
                this.activeSide2 = side;
                this.text = this.getText(194 + phrase);
                this.refresh(this.lineIndex + 1);
                this.playStrike(side, finisher, 2);
            }
        }
    }

    /**
     * Runs a move started by slotIndex, or by a random line-2 unit when -1 is passed. A coin flip
     * decides whether an opposing line-1 unit contests it or a forward tries at once. Each contest
     * is one rollSuccess call that compares a unit's field 10 with the other side's line average
     * in formationSlots, so computeStats must be current.
     */
    public final void performScout(int side, int slotIndex, int n2) {
        if (slotIndex == -1) {
            slotIndex = this.pickRandomSlot(side, 2, -1);
        }
        this.lines[1] = this.nameTab[side][slotIndex];
        if (side == 0) {
            this.adjustCrowd(1);
        } else {
            this.adjustCrowd(-1);
        }
        int opposingSquad = this.otherSide(side);
        final int opening = this.randomInt(2);
        this.activeSide2 = side;
        this.text = this.getText(198 + opening);
        this.refresh(this.lineIndex);
        // randomNum picks the branch and randomNum2 picks between paired messages inside it, for
        // example 201 or 202.
        final int randomNum = this.randomInt(2);
        final int randomNum2 = this.randomInt(2);
        if (randomNum == 0) {
            this.activeSide2 = opposingSquad;
            final int defender;
            if ((defender = this.pickRandomSlot(opposingSquad, 1, -1)) < 0) {
                this.text = this.getText(200);
                this.refresh(this.lineIndex);
                return;
            }
            this.lines[2] = this.nameTab[opposingSquad][defender];
            // Success here belongs to the defender: its field 10 against the acting side's attack
            // average, with the defender's squad difficulty passed first.
            if (this.rollSuccess(this.stats[opposingSquad][defender][10], this.formationSlots[side][3], 1, this.box[opposingSquad].difficulty, this.box[side].difficulty)) {
                this.text = this.getText(201 + randomNum2);
                this.refresh(this.lineIndex);
                return;
            }
            this.text = this.getText(203 + randomNum2);
            this.refresh(this.lineIndex);
            final int forward;
            if ((forward = this.pickRandomSlot(side, 3, -1)) < 0) {
                this.text = this.getText(200);
                this.refresh(this.lineIndex);
                return;
            }
            this.activeSide2 = side;
            this.lines[2] = this.nameTab[side][forward];
            this.text = this.getText(205 + randomNum2);
            this.refresh(this.lineIndex);
            this.playFlank(side, forward);
        } else {
            final int forward = this.pickRandomSlot(side, 3, -1);
            this.activeSide2 = side;
            if (forward < 0) {
                this.text = this.getText(200);
                this.refresh(this.lineIndex);
                return;
            }
            this.lines[2] = this.nameTab[side][forward];
            // Here the forward rolls against the opposing defence average; on failure the method
            // ends with no message.
            if (this.rollSuccess(this.stats[side][forward][10], this.formationSlots[opposingSquad][1], 1, this.box[side].difficulty, this.box[opposingSquad].difficulty)) {
                this.text = this.getText(207);
                this.refresh(this.lineIndex);
                // Passes -1 as the last argument, where performAttack passes 1 and performRaid 2.
                this.playStrike(side, forward, -1);
            }
        }
    }

    /**
     * Takes the unit at slot sIndex out with status 1, logs it in the side's event string, hands
     * on the captaincy if needed, and may bring on a keeper. It ends by recomputing both scores
     * and this side's averages.
     */
    public final void captureUnit(int side, int sIndex, int action) {
        if (side == 0) {
            this.adjustCrowd(-3);
            // Each entry is ",2", the shortened last name, " - s/o", "|" and the minute; side 0
            // writes to homeEvents.
            this.homeEvents = this.homeEvents + ",2" + this.game.fitPrefixToWidth(47, this.box[side].players[this.stats[side][sIndex][0]].lastName) + " - s/o" + "|" + this.halfMinutes;
        } else {
            this.adjustCrowd(2);
            this.awayEvents = this.awayEvents + ",2" + this.game.fitPrefixToWidth(47, this.box[side].players[this.stats[side][sIndex][0]].lastName) + " - s/o" + "|" + this.halfMinutes;
        }
        if (action > 1) {
            final int[] array = this.stats[side][sIndex];
            array[2] -= 100;
        }
        this.stats[side][sIndex][3] = 1;
        // The captain is matched by player index. The successor comes from pickRandomSlot with
        // line -1 and the leaving player's index as its last argument, and nothing changes if it
        // returns -1.
        if (this.box[side].findPlayerIndexById(this.box[side].captainId) == this.stats[side][sIndex][0]) {
            final int successor = this.pickRandomSlot(side, -1, this.stats[side][sIndex][0]);
            if (successor != -1) {
                this.box[side].captainId = this.box[side].players[this.stats[side][successor][0]].id;
            }
        }
        ++this.capturedCount[side];
        if (this.eventType == side) {
            this.exiting = true;
        }
        // Caps field 2 at 500, whatever the gains before.
        if (this.stats[side][sIndex][2] > 500) {
            this.stats[side][sIndex][2] = 500;
        }
        // This local shadows the field: it is 1 when the field eventType is 0 and 0 otherwise, so
        // with eventType -2 or 1 it names side 0.
        int eventType = 0;
        if (this.eventType == 0) {
            eventType = 1;
        }
        // A departing keeper (position 0) is replaced through moveUnit(-7) when its side matches
        // the local, or when special is set and it is the eventType side.
        if (side == eventType && this.stats[side][sIndex][9] == 0) {
            this.moveUnit(side, -7);
        } else if (this.stats[side][sIndex][9] == 0 && this.special && this.eventType == side) {
            this.moveUnit(side, -7);
        }
        this.computeScores();
        this.computeStats(side);
    }

    /**
     * Blocks the calling thread for val seconds, at least one, unless prevPause is set or
     * lineIndex is 0; an interrupt just ends the wait early.
     */
    public final void pause(int val) {
        if (!this.prevPause && this.lineIndex != 0) {
            if (val <= 0) {
                val = 1;
            }
            try {
                Thread.sleep(val * 1000);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Reports an injury to the unit at slot sIndex. With foulType 8 it only shows messages
     * carrying an injury name. Any other value also marks the player as out and decides whether to
     * substitute now, later or not at all. foulType -9 forces opening message 211.
     */
    public final void injureUnit(final int side, final int sIndex, final int foulType) {
        int n3 = this.randomInt(3);
        if (foulType == -9) {
            n3 = 3;
        }
        this.lines[1] = this.nameTab[side][sIndex];
        this.activeSide2 = side;
        this.text = this.getText(208 + n3);
        this.refresh(this.lineIndex);
        this.text = this.getText(212 + this.randomInt(3));
        // The follow-up text is still set when special is on, but only shown when it is off.
        if (!this.special) {
            this.refresh(this.lineIndex);
        }
        if (foulType == 8) {
            // A roll of 100 to 149 reaches only the bands above 99 in lookupCategory; the category
            // is an offset into the league name table from buildNameTable(0).
            final int unitCategory = this.lookupCategory(this.randomInt(50) + 100);
            int nBase = this.game.midlet.league.buildNameTable(0);
            this.lines[6] = this.game.midlet.league.nameTable[nBase + unitCategory];
            this.text = this.getText(215);
            if (!this.special) {
                this.refresh(this.lineIndex + 1);
            }
            this.text = this.getText(216 + this.randomInt(3));
            this.refresh(this.lineIndex + 1);
            // This branch returns before the repaint at the end.
            return;
        } else {
            if (side == 0) {
                this.homeEvents = this.homeEvents + ",3" + this.game.fitPrefixToWidth(51, this.box[side].players[this.stats[side][sIndex][0]].lastName) + " - inj" + "|" + this.halfMinutes;
            } else {
                this.awayEvents = this.awayEvents + ",3" + this.game.fitPrefixToWidth(51, this.box[side].players[this.stats[side][sIndex][0]].lastName) + " - inj" + "|" + this.halfMinutes;
            }
            // A roll of 0 to 99 uses the lower bands; lookupCategory also sets bonusTime and
            // shotRow, so it must run before the player record is written below.
            final int unitCategory = this.lookupCategory(this.randomInt(100));
            int nBase = this.game.midlet.league.buildNameTable(0);
            this.lines[6] = this.game.midlet.league.nameTable[nBase + unitCategory];
            this.text = this.getText(219);
            if (!this.special) {
                this.refresh(this.lineIndex + 1);
            }
            this.text = this.getText(220 + this.randomInt(3));
            this.refresh(this.lineIndex + 1);
            this.game.midlet.league.clubIndexByName(this.box[side].teamName);
            // The player is out until the current league week plus bonusTime; for example,
            // bonusTime 35 in week 10 stores 45.
            this.box[side].players[this.stats[side][sIndex][0]].cooldown = (short) (this.bonusTime + this.game.midlet.league.week);
            this.box[side].players[this.stats[side][sIndex][0]].marker = (byte) this.shotRow;
            this.box[side].players[this.stats[side][sIndex][0]].setStatusFlag(1, true);
            this.game.midlet.league.messageArgs[0] = this.box[side].players[this.stats[side][sIndex][0]].getFullName();
            this.game.midlet.league.messageArgs[9] = this.game.formatDuration(this.bonusTime);
            // A side other than eventType, or any side with special on, substitutes now through
            // moveUnit. The eventType side with three substitutions used keeps the unit with
            // status 2. With substitutions left and special off, that side leaves it in
            // pendingUnit.
            if (side != this.eventType || this.fallenCount[side] >= 3 || this.special) {
                if (side == this.eventType && !this.special) {
                    this.stats[side][sIndex][3] = 2;
                } else {
                    this.pendingUnit = -1;
                    this.moveUnit(side, sIndex);
                }
            }
            if (side == this.eventType) {
                this.exiting = true;
                if (side == this.eventType && this.fallenCount[side] < 3 && !this.special) {
                    this.pendingUnit = sIndex;
                } else if (side == this.eventType) {
                    this.pendingUnit = -1;
                }
            }
        }
        // Requests a repaint and waits for it, so the new state is drawn before returning.
        this.repaint();
        this.serviceRepaints();
    }

    /**
     * Maps a roll n to a category, stored in shotRow and returned, and to a duration in bonusTime.
     * For example, n 23 falls in 22 to 26 and gives 3 and 35, while n 61 alone gives 9 and 270. A
     * roll outside 0 to 150 matches no band, so it returns the previous shotRow and leaves
     * bonusTime unchanged.
     */
    public final int lookupCategory(final int n) {
        if (n >= 0 && n <= 10) {
            this.shotRow = 0;
            this.bonusTime = 28;
        } else if (n == 11) {
            this.shotRow = 16;
            this.bonusTime = 80;
        } else if (n >= 12 && n < 22) {
            this.shotRow = 2;
            this.bonusTime = 16;
        } else if (n >= 22 && n < 27) {
            this.shotRow = 3;
            this.bonusTime = 35;
        } else if (n >= 27 && n <= 35) {
            this.shotRow = 4;
            this.bonusTime = 14;
        } else if (n == 36) {
            this.shotRow = 5;
            this.bonusTime = 150;
        } else if (n >= 37 && n < 46) {
            this.shotRow = 6;
            this.bonusTime = 14;
        } else if (n >= 46 && n <= 49) {
            this.shotRow = 7;
            this.bonusTime = 12;
        } else if (n >= 50 && n <= 60) {
            this.shotRow = 8;
            this.bonusTime = 10;
        } else if (n == 61) {
            this.shotRow = 9;
            this.bonusTime = 270;
        } else if (n >= 62 && n <= 75) {
            this.shotRow = 10;
            this.bonusTime = 14;
        } else if (n >= 76 && n <= 80) {
            this.shotRow = 11;
            this.bonusTime = 7;
        } else if (n >= 81 && n <= 88) {
            this.shotRow = 17;
            this.bonusTime = 5;
        } else if (n == 89) {
            this.shotRow = 18;
            this.bonusTime = 14;
        } else if (n >= 90 && n <= 95) {
            this.shotRow = 14;
            this.bonusTime = 28;
        } else if (n >= 96 && n < 100) {
            this.shotRow = 17;
            this.bonusTime = 8;
        } else if (n >= 100 && n <= 110) {
            this.shotRow = 16;
            this.bonusTime = 8;
        } else if (n > 110 && n <= 120) {
            this.shotRow = 20;
            this.bonusTime = 4;
        } else if (n > 120 && n <= 130) {
            this.shotRow = 10;
            this.bonusTime = 6;
        } else if (n > 130 && n <= 140) {
            this.shotRow = 8;
            this.bonusTime = 3;
        } else if (n > 140 && n <= 150) {
            this.shotRow = 22;
            this.bonusTime = 6;
        }
        return this.shotRow;
    }

    /**
     * Substitutes for side. slotIndex -1 lets chooseTarget pick both units, -2 reuses lastPair
     * without showing the message, -7 replaces the keeper, and any other slot is swapped for
     * findCardSlot's choice. With three substitutions used, -7 moves a line-2 unit into slot 0's
     * position, other slots just lose their unit, and -1 changes nothing.
     */
    public final void moveUnit(int side, int slotIndex) {
        this.lines[0] = this.boxName[side];
        if (this.fallenCount[side] < 3) {
            int incoming = 0;
            int outgoing = 0;
            if (slotIndex == -1) {
                final int[] bestReplacements = this.chooseTarget(side, -1);
                incoming = bestReplacements[0];
                outgoing = bestReplacements[1];
            } else if (slotIndex == -2) {
                incoming = this.lastPair[0];
                outgoing = this.lastPair[1];
            } else if (slotIndex == -7) {
                final int[] bestReplacements2 = this.chooseTarget(side, -1);
                if (this.stats[side][11][3] == -1) {
                    incoming = 11;
                } else if (this.stats[side][11][3] == -1) {
                    incoming = 12;
                } else {
                    incoming = 13;
                }
                outgoing = bestReplacements2[1];
                final int[] array = this.stats[side][outgoing];
                this.stats[side][outgoing][11] = 0;
                array[9] = 0;
            } else {
                // findCardSlot picks the incoming unit; -1 from either choice means no
                // substitution happens.
                incoming = this.findCardSlot(slotIndex, side, true);
                outgoing = slotIndex;
            }
            if (incoming != -1 && outgoing != -1) {
                this.lines[0] = this.boxName[side];
                this.lines[1] = this.nameTab[side][outgoing];
                this.lines[2] = this.nameTab[side][incoming];
                this.prevPause = false;
                this.activeSide2 = side;
                this.text = this.getText(223);
                if (slotIndex != -2) {
                    this.refresh(this.lineIndex);
                }
                // Status 2 is kept so an injured unit stays marked; any other outgoing status
                // becomes 3.
                if (this.stats[side][outgoing][3] != 2) {
                    this.stats[side][outgoing][3] = 3;
                }
                final int lastRes = this.playCount;
                this.playCount = lastRes + 1;
                this.stats[side][incoming][3] = 0;
                // The incoming unit takes over position, line and field 12, and the outgoing slot
                // is set to -1 so computeStats no longer counts it.
                this.stats[side][incoming][9] = this.stats[side][outgoing][9];
                this.stats[side][incoming][11] = this.stats[side][outgoing][11];
                this.stats[side][incoming][12] = this.stats[side][outgoing][12];
                this.stats[side][outgoing][9] = -1;
                this.stats[side][outgoing][11] = -1;
                this.stats[side][outgoing][12] = -1;
                final int[] array2 = this.fallenCount;
                ++array2[side];
                this.computeScores();
                this.computeStats(side);
            }
        } else if (this.fallenCount[side] <= 2 || slotIndex != -1) {
            if (this.fallenCount[side] > 2 && slotIndex == -7) {
                this.activeSide2 = side;
                this.text = this.getText(224);
                final int replacement = this.pickRandomSlot(side, 2, -1);
                if (replacement != -1) {
                    this.stats[side][replacement][3] = 0;
                    this.stats[side][replacement][9] = this.stats[side][0][9];
                    this.stats[side][replacement][11] = this.stats[side][0][11];
                    this.stats[side][replacement][12] = this.stats[side][0][12];
                    this.stats[side][0][9] = -1;
                    this.stats[side][0][11] = -1;
                    this.stats[side][0][12] = -1;
                }
                this.refresh(this.lineIndex);
            } else {
                this.activeSide2 = side;
                // The unit leaves without a replacement, so its side plays one short; the
                // captaincy passes on first if it held it.
                final int fouledColumn = slotIndex;
                this.lines[1] = this.nameTab[side][fouledColumn];
                this.text = this.getText(225);
                if (this.box[side].findPlayerIndexById(this.box[side].captainId) == this.stats[side][fouledColumn][0]) {
                    final int pickRandomSlot2 = this.pickRandomSlot(side, -1, this.stats[side][fouledColumn][0]);
                    this.box[side].captainId = this.box[side].players[this.stats[side][pickRandomSlot2][0]].id;
                }
                if (this.stats[side][fouledColumn][3] != 2) {
                    this.stats[side][fouledColumn][3] = 3;
                }
                this.refresh(this.lineIndex);
                this.computeScores();
                this.computeStats(side);
            }
        }
        // While exiting, each message is appended to text2: "" becomes "A", then "|A,B", then
        // "|A,B,C". The leading bar marks more than one entry.
        if (this.exiting) {
            if (this.text2.compareTo("") == 0) {
                this.text2 = this.text;
            } else if (this.text2.substring(0, 1).compareTo("|") == 0) {
                this.text2 = this.text2 + "," + this.text;
            } else {
                this.text2 = "|" + this.text2 + "," + this.text;
            }
        }
    }

    /**
     * Recomputes formationSlots for side from field 10 of slots 0 to cardCount-1, grouped by
     * position code; slots with -1 or any other code are skipped.
     */
    public final void computeStats(int side) {
        int def_sum = 0;
        int mid_sum = 0;
        int att_sum = 0;
        int gk_sum = 0;
        int def_count = 0;
        int mid_count = 0;
        int att_count = 0;
        int gkCount = 0;
        int idx;
        for (idx = 0; idx < this.cardCount; ++idx) {
            if (this.stats[side][idx][9] == 0) {
                gk_sum += this.stats[side][idx][10];
                ++gkCount;
            } else if (this.stats[side][idx][9] == 1 || this.stats[side][idx][9] == 2 || this.stats[side][idx][9] == 3) {
                def_sum += this.stats[side][idx][10];
                ++def_count;
            } else if (this.stats[side][idx][9] == 4 || this.stats[side][idx][9] == 5 || this.stats[side][idx][9] == 6) {
                mid_sum += this.stats[side][idx][10];
                ++mid_count;
            } else if (this.stats[side][idx][9] == 7) {
                att_sum += this.stats[side][idx][10];
                ++att_count;
            }
        }
        // Line averages divide by the formation's planned size from slotCounts, not by the units
        // found, so a missing unit lowers its line. formationType 2 reads divisors 3, 5 and 2, and
        // two defenders summing 160 give 160 / 3 = 53.
        final int form = this.box[side].formationType;
        this.formationSlots[side][0] = gk_sum;
        // A line with no units keeps its previous average rather than dropping to zero.
        if (def_count != 0) {
            this.formationSlots[side][1] = def_sum / this.slotCounts[form * 3];
        }
        if (mid_count != 0) {
            this.formationSlots[side][2] = mid_sum / this.slotCounts[form * 3 + 1];
        }
        if (att_count != 0) {
            this.formationSlots[side][3] = att_sum / this.slotCounts[form * 3 + 2];
        }
        // The overall figure divides by the units actually counted, keeper included.
        this.formationSlots[side][4] = (def_sum + mid_sum + att_sum + gk_sum) / (gkCount + def_count + mid_count + att_count);
    }
}
