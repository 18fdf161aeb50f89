/*
 * Builds play-by-play text for a match between side 0 and side 1 as a chain of random plays.
 * playAttack opens a move. It can lead to playCounter and playFlank, which can hand the ball to
 * playStrike, and playStrike can score and then call announceScore. Each step picks a line with
 * getText, stores it in message, sets the name fields in messages and activeSide2, and then calls
 * refresh. The per-player entries in playerStats, the goals array and lastActions are shared state
 * that every step updates as the chain runs.
 */
import com.nokia.mid.ui.FullCanvas;

final class BattleCanvas extends FullCanvas {
	boolean ready = false;
	String label;
	byte[] profile = new byte[11];
	byte[] pieces = new byte[11];
	byte[] keys = { 9, 4, 3, 2, 5, 8, 7, 6, 10, 2 };
	boolean[][] allowDirections = new boolean[2][3];
	/**
	 * Indexed as [side][slot][entry]. Entry 2 takes most of the rises and falls, entry 10 is the
	 * attacking value fed to rollSuccess, and entry 0 indexes sides[side].players.
	 */
	final int[][][] playerStats;
	int homeIndex = -1;
	int awayIndex = -1;
	final Squad[] sides = new Squad[2];
	final String[] sideNames = new String[2];
	final String[][] playerNames;
	int chanceBias = -4;
	boolean busy;
	int timeLimit = 60;
	int lineHeight = 25;
	int margin = 20;
	int cursor;
	String[] messages = new String[8];
	int dayCount;
	int attackCount;
	int lineIndex;
	String message = " ";
	int crowdMood = 50;
	int homeFouls;
	int awayFouls;
	int boostsA;
	int awayShotsOn;
	int bonusesA;
	int awayShotsOff;
	int cardCount;
	final ManagerCanvas game;
	public int halfMinutes;
	String attackLog;
	String awayEvents;
	/**
	 * Per side; entries 0, 1 and 2 are the defending values that rollSuccess uses against
	 * playStrike, playFlank and playCounter.
	 */
	final int[][] formationSlots = new int[2][5];
	/**
	 * The slot credited as set-up player for each side's current move, or -1 when none is
	 * credited; a goal by a different slot rewards this one.
	 */
	final int[] lastActions = new int[2];
	/**
	 * Updated only by playStrike; announceScore chooses its line from these two counts.
	 */
	final int[] goals = new int[2];
	int activeTurns;
	public int activeSide2 = 0;

	/**
	 * The attacking side keeps the ball on actions 1 and 2, loses it on action 0 and ends the move
	 * on action 3. Each outcome prints its own line before any follow-up call.
	 */
	public final void playAttack(int attacker, int unit) {
		int defender = this.otherSide(attacker);
		int y = 0;
		int x = 0;
		int idx1 = 0;
		int idx2 = 0;
		int action = this.randomInt(4);
		this.messages[1] = this.playerNames[attacker][unit];
		// Turnover: a group-3 player of the defending side takes the ball, and the move goes on as
		// a flank for that side.
		if (action == 0) {
			idx2 = this.randomInt(2);
			int teamMate;
			if ((teamMate = this.pickRandomSlot(defender, 3, -1)) >= 0) {
				this.messages[2] = this.playerNames[defender][teamMate];
				// The player who lost the ball drops 25 on entry 2. Action 3 applies the same
				// penalty.
				this.playerStats[attacker][unit][2] -= 25;
				this.activeSide2 = defender;
				this.message = this.getText(41 + Math.abs(this.game.random.nextInt() % 2));
				this.refresh(this.lineIndex);
				this.playFlank(defender, teamMate);
				return;
			}

			this.activeSide2 = attacker;
			this.message = this.getText(43);
			this.refresh(this.lineIndex);
		} else if (action == 1) {
			int teamMate;
			// Pass to a group-2 teammate, who gains 25 on the passer's entry and then carries a
			// counter; with no such teammate the move ends on text 47.
			if ((teamMate = this.pickRandomSlot(attacker, 2, -1)) >= 0) {
				this.playerStats[attacker][unit][2] += 25;
				idx1 = this.randomInt(5);
				this.messages[2] = this.playerNames[attacker][teamMate];
				this.activeSide2 = attacker;
				// When idx1 is 2, 3 or 4, the choice falls through to text 46.
				if (idx1 == 0) {
					this.message = this.getText(44);
				} else if (idx1 == 1) {
					this.message = this.getText(45);
				} else {
					this.message = this.getText(46);
				}

				this.refresh(this.lineIndex);
				this.playCounter(attacker, teamMate);
				return;
			}

			this.activeSide2 = attacker;
			this.message = this.getText(47);
			this.refresh(this.lineIndex);
		} else if (action == 2) {
			idx2 = this.randomInt(2);
			int teamMate;
			// The defending player found here only gates the branch; the same unit then plays the
			// counter itself.
			if ((teamMate = this.pickRandomSlot(defender, 3, -1)) >= 0) {
				this.activeSide2 = attacker;
				this.messages[0] = this.sides[defender].teamName;
				this.message = this.getText(48 + idx2);
				this.refresh(this.lineIndex);
				this.playCounter(attacker, unit);
				return;
			}

			this.activeSide2 = attacker;
			this.message = this.getText(50);
			this.refresh(this.lineIndex);
		} else {
			this.activeSide2 = attacker;
			this.playerStats[attacker][unit][2] -= 25;
			idx1 = this.randomInt(5);
			if (idx1 == 0) {
				this.message = this.getText(51);
			} else if (idx1 == 1) {
				this.message = this.getText(52);
			} else {
				this.message = this.getText(53);
			}

			this.refresh(this.lineIndex);
		}

	}

	/**
	 * Kind 0 and kind 2 can lead to a flank, and kind 1 passes on and recurses with another
	 * counter. Every level must win its own rollSuccess to go deeper, so a long chain needs
	 * repeated success.
	 */
	public final void playCounter(int attacker, int idx) {
		int defender = this.otherSide(attacker);
		int y = 0;
		int x = 0;
		int x1 = 0;
		int x2 = 0;
		int idx1 = 0;
		int idx2 = 0;
		// Chooses the kind of play: 0, 1 or 2. The same value later chooses the success branch.
		int team = this.randomInt(3);
		idx1 = this.randomInt(5);
		this.messages[0] = this.sides[defender].teamName;
		this.messages[1] = this.playerNames[attacker][idx];
		this.activeSide2 = attacker;
		if (team == 0) {
			if (idx1 == 0) {
				this.message = this.getText(54);
			} else if (idx1 == 1) {
				this.message = this.getText(55);
			} else {
				this.message = this.getText(56);
			}

			this.refresh(this.lineIndex);
			// Kind 0 drops the credited set-up player before the roll, so a later goal from this
			// move gives no assist bonus.
			this.lastActions[attacker] = -1;
		} else if (team == 1) {
			this.message = this.getText(57 + Math.abs(this.game.random.nextInt() % 3));
			this.refresh(this.lineIndex);
		} else {
			this.message = this.getText(60 + Math.abs(this.game.random.nextInt() % 3));
			this.refresh(this.lineIndex);
		}

		// Pits the carrier's entry 10 against the defender's formationSlots entry 2 with gate 1.
		// Each side's difficulty scales its own value inside rollSuccess.
		boolean success = this.rollSuccess(this.playerStats[attacker][idx][10], this.formationSlots[defender][2], 1, this.sides[attacker].difficulty, this.sides[defender].difficulty);
		idx1 = this.randomInt(5);
		int preferred;
		if (!success) {
			this.activeSide2 = defender;
			// Only kind 2 has a varied failure: text 63, text 66, a recovery by an attacking
			// group-3 player, or text 70. Kinds 0 and 1 take one of 63 to 65.
			if (team != 0 && team != 1) {
				if (idx1 == 0) {
					this.message = this.getText(63);
				} else if (idx1 == 1) {
					this.message = this.getText(66);
				} else {
					idx2 = this.randomInt(2);
					if (idx2 == 0) {
						int teamMate;
						if ((teamMate = this.pickRandomSlot(attacker, 3, -1)) >= 0) {
							this.messages[2] = this.playerNames[attacker][teamMate];
							this.activeSide2 = attacker;
							x2 = this.randomInt(3);
							this.message = this.getText(67 + Math.abs(this.game.random.nextInt() % 3));
						}
					} else {
						this.message = this.getText(70);
					}
				}

				this.refresh(this.lineIndex);
				this.lastActions[attacker] = -1;
			} else {
				this.activeSide2 = attacker;
				this.message = this.getText(63 + Math.abs(this.game.random.nextInt() % 3));
				this.refresh(this.lineIndex);
				this.lastActions[attacker] = -1;
			}

		} else {
			// On success the attacking side keeps the ball in all three kinds.
			this.activeSide2 = attacker;
			if (team == 0) {
				// Kind 0 goes on only if the defending side has a group-2 player to name. The
				// flank is then played by the same carrier.
				if ((preferred = this.pickRandomSlot(defender, 2, -1)) >= 0) {
					this.playerStats[attacker][idx][2] += 25;
					this.messages[2] = this.playerNames[defender][preferred];
					if (idx1 == 0) {
						this.message = this.getText(71);
					} else if (idx1 == 1) {
						this.message = this.getText(72);
					} else {
						this.message = this.getText(73);
					}

					this.refresh(this.lineIndex);
					this.playFlank(attacker, idx);
				} else {
					this.message = this.getText(74);
					this.lastActions[attacker] = -1;
					this.refresh(this.lineIndex);
				}
			} else if (team == 1) {
				// The pass excludes the current carrier, and the passer is recorded in lastActions
				// so a later goal can credit it.
				preferred = this.pickRandomSlot(attacker, 2, idx);
				this.messages[2] = this.playerNames[attacker][preferred];
				this.playerStats[attacker][idx][2] += 25;
				this.message = this.getText(75 + Math.abs(this.game.random.nextInt() % 3));
				this.refresh(this.lineIndex);
				this.lastActions[attacker] = idx;
				this.playCounter(attacker, preferred);
			} else {
				int teamMate;
				// Kind 2 passes to a group-3 teammate and goes straight to a flank. With no such
				// teammate the move ends on text 74.
				if ((teamMate = this.pickRandomSlot(attacker, 3, -1)) >= 0) {
					this.messages[2] = this.playerNames[attacker][teamMate];
					this.playerStats[attacker][idx][2] += 25;
					this.message = this.getText(79 + Math.abs(this.game.random.nextInt() % 3));
					this.refresh(this.lineIndex);
					this.lastActions[attacker] = idx;
					this.playFlank(attacker, teamMate);
				} else {
					this.message = this.getText(74);
					this.refresh(this.lineIndex);
				}
			}

		}
	}

	// Weighted draw of stat1 against stat2 * gate; a roll past both ranges is redrawn, at most four times.
	public final boolean rollSuccess(int stat1, int stat2, int gate, int bias1, int bias2) {
		// Difficulty 0, 1 and 2 scale a value by 3/2, 5/4 and 7/6, using integer division, and
		// other values leave it as it is. For example, stat1 of 10 at difficulty 0 becomes 15.
		if (bias1 == 0) {
			stat1 = 3 * stat1 / 2;
		} else if (bias1 == 1) {
			stat1 = 5 * stat1 / 4;
		} else if (bias1 == 2) {
			stat1 = 7 * stat1 / 6;
		}

		if (bias2 == 0) {
			stat2 = 3 * stat2 / 2;
		} else if (bias2 == 1) {
			stat2 = 5 * stat2 / 5;
		} else if (bias2 == 2) {
			stat2 = 7 * stat2 / 6;
		}

		// The floor of 1 keeps the draw range positive even when a stat is zero or has gone
		// negative.
		if (stat1 < 1) {
			stat1 = 1;
		}

		if (stat2 < 1) {
			stat2 = 1;
		}

		boolean outcome = false;
		int total = 0;
		int roll = 0;
		boolean redraw;
		do {
			boolean shouldContinue = false;
			++roll;
			// With stat1 = 10, stat2 = 20 and gate 1, the range is 31. A draw of 0 to 9 succeeds,
			// 10 to 29 fails, and anything from 30 up is drawn again. A larger gate widens only
			// the failure band.
			if ((total = this.randomInt(stat1 + stat2 * gate + 1)) < stat1) {
				outcome = true;
			} else if (total >= stat1 && total < stat1 + stat2 * gate) {
				outcome = false;
			} else {
				shouldContinue = true;
			}

			// The fourth pass always stops the loop and gives false, whatever it drew.
			if (roll == 4) {
				shouldContinue = false;
				outcome = false;
			}

			redraw = shouldContinue;
		} while (redraw);

		return outcome;
	}

	/**
	 * The outcome rests on two things: the roll against the defender's formationSlots entry 1, and
	 * idx1, drawn before the roll. With a success, a nonzero idx1 lets the carrier shoot. A zero
	 * idx1 means a cross to a group-3 teammate.
	 */
	public final void playFlank(int attacker, int idx) {
		int defender = this.otherSide(attacker);
		this.messages[0] = this.sides[defender].teamName;
		this.messages[1] = this.playerNames[attacker][idx];
		int y = 0;
		int x = 0;
		int x1 = 0;
		int x2 = 0;
		int idx1 = 0;
		// Two draws in three take texts 83 to 85 and keep the credited set-up player. A zero takes
		// texts 86 to 88 and clears it.
		idx1 = this.randomInt(3);
		this.activeSide2 = attacker;
		if (idx1 != 0) {
			this.message = this.getText(83 + Math.abs(this.game.random.nextInt() % 3));
			this.refresh(this.lineIndex);
		} else {
			this.message = this.getText(86 + Math.abs(this.game.random.nextInt() % 3));
			this.refresh(this.lineIndex);
			this.lastActions[attacker] = -1;
		}

		boolean redirected = this.rollSuccess(this.playerStats[attacker][idx][10], this.formationSlots[defender][1], 1, this.sides[attacker].difficulty, this.sides[defender].difficulty);
		// The defending group-1 player is picked after the roll. If none exists, the roll result
		// is ignored and the move ends on text 89.
		int teamMate = this.pickRandomSlot(defender, 1, -1);
		if (teamMate == -1) {
			this.activeSide2 = defender;
			this.message = this.getText(89);
			this.lastActions[attacker] = -1;
			this.refresh(this.lineIndex);
		} else if (!redirected) {
			this.activeSide2 = defender;
			this.messages[2] = this.playerNames[defender][teamMate];
			// A defending block with nonzero idx1 adds 95 to the blocker's entry 2 and increments
			// its entry 6. The zero case only prints a line.
			if (idx1 != 0) {
				this.message = this.getText(90 + Math.abs(this.game.random.nextInt() % 3));
				this.playerStats[defender][teamMate][2] += 95;
				this.playerStats[defender][teamMate][6]++;
				this.refresh(this.lineIndex);
				this.lastActions[attacker] = -1;
			} else {
				this.message = this.getText(93 + Math.abs(this.game.random.nextInt() % 3));
				this.refresh(this.lineIndex);
				this.lastActions[attacker] = -1;
			}

		} else {
			// Both success paths record the flank player in lastActions before playStrike. If the
			// cross path leads to a goal by the teammate, the flank player gets the assist credit.
			this.activeSide2 = attacker;
			this.messages[2] = this.playerNames[defender][teamMate];
			if (idx1 != 0) {
				this.message = this.getText(96 + Math.abs(this.game.random.nextInt() % 3));
				this.refresh(this.lineIndex);
				this.lastActions[attacker] = idx;
				this.playStrike(attacker, idx, -1);
			} else {
				int teamMate2;
				// The cross target must be a group-3 teammate other than the carrier. Only a
				// successful cross gives the carrier +75.
				if ((teamMate2 = this.pickRandomSlot(attacker, 3, idx)) < 0) {
					this.message = this.getText(99);
					this.lastActions[attacker] = -1;
					this.refresh(this.lineIndex);
				} else {
					this.messages[2] = this.playerNames[attacker][teamMate2];
					this.playerStats[attacker][idx][2] += 75;
					this.message = this.getText(100 + Math.abs(this.game.random.nextInt() % 3));
					this.lastActions[attacker] = idx;
					this.refresh(this.lineIndex);
					this.playStrike(attacker, teamMate2, -1);
				}
			}

		}
	}

	/**
	 * strikeType 2 is the only value tested. It rolls with gate 1 and tags log entries " - pen" or
	 * " - m/p". Any other value rolls with gate 6, so the defender's value counts six times, and
	 * -1 also prints the opening line. For example, an attacker value of 30 against 20 gives
	 * success on 30 of 151 draws with gate 6, but on 30 of 51 with gate 1.
	 */
	public final void playStrike(int attacker, int idx, int strikeType) {
		int y = 0;
		int defender;
		// Every strike moves crowd mood toward the shooting side: +1 for side 0 and -1 for side 1.
		// A side-0 strike also resets dayCount and attackCount.
		if (attacker == 0) {
			this.dayCount = 0;
			defender = 1;
			this.adjustCrowd(1);
			this.attackCount = 0;
		} else {
			this.adjustCrowd(-1);
			defender = 0;
		}

		this.messages[1] = this.playerNames[attacker][idx];
		int x = 0;
		int x1 = 0;
		int x2 = 0;
		int x3 = 0;
		int hasSupport = 0;
		int idx1 = 0;
		idx1 = this.randomInt(5);
		this.activeSide2 = attacker;
		if (strikeType == -1) {
			this.message = this.getText(103 + Math.abs(this.game.random.nextInt() % 5));
			this.refresh(this.lineIndex + 1);
		}

		boolean scored;
		if (strikeType == 2) {
			scored = this.rollSuccess(this.playerStats[attacker][idx][10], this.formationSlots[defender][0], 1, this.sides[attacker].difficulty, this.sides[defender].difficulty);
		} else {
			scored = this.rollSuccess(this.playerStats[attacker][idx][10], this.formationSlots[defender][0], 6, this.sides[attacker].difficulty, this.sides[defender].difficulty);
		}

		// Appends ",4", the fitted name, " - m/p", "|" and halfMinutes to the side's log string,
		// but only for a missed type-2 strike. The shooter then loses 120.
		if (!scored) {
			this.activeSide2 = defender;
			if (strikeType == 2) {
				if (attacker == 0) {
					this.attackLog = this.attackLog + ",4" + this.game.fitPrefixToWidth(45, this.sides[attacker].players[this.playerStats[attacker][idx][0]].name) + " - m/p" + "|" + this.halfMinutes;
				} else {
					this.awayEvents = this.awayEvents + ",4" + this.game.fitPrefixToWidth(45, this.sides[attacker].players[this.playerStats[attacker][idx][0]].name) + " - m/p" + "|" + this.halfMinutes;
				}

				this.playerStats[attacker][idx][2] -= 120;
			}

			// Four miss outcomes. Draws 0 to 2 count as on target, and 3 counts as off target,
			// each for the shooter's side.
			idx1 = this.randomInt(4);
			// The group-0 defender named in every miss line. On a type-2 strike it gains an extra
			// 40 here, on top of the 40 in branches 0 to 2.
			int targetIdx = this.pickRandomSlot(defender, 0, -1);
			if (strikeType == 2) {
				this.playerStats[defender][targetIdx][2] += 40;
			}

			this.messages[2] = this.playerNames[defender][targetIdx];
			int action;
			if (idx1 == 0) {
				if (attacker == 0) {
					++this.boostsA;
				} else {
					++this.awayShotsOn;
				}

				action = Math.abs(this.game.random.nextInt() % 2);
				if (action == 0) {
					this.message = this.getText(302);
				} else {
					this.message = this.getText(108);
				}

				this.playerStats[attacker][idx][2] += 10;
				this.playerStats[defender][targetIdx][2] += 40;
				this.refresh(this.lineIndex);
			} else if (idx1 == 1) {
				if (attacker == 0) {
					++this.boostsA;
				} else {
					++this.awayShotsOn;
				}

				this.playerStats[attacker][idx][2] += 10;
				action = Math.abs(this.game.random.nextInt() % 2);
				if (action == 0) {
					this.message = this.getText(303);
				} else {
					this.message = this.getText(109);
				}

				this.playerStats[defender][targetIdx][2] += 40;
				this.refresh(this.lineIndex);
				if ((action = this.pickRandomSlot(attacker, 2, -1)) < 0) {
					this.activeSide2 = attacker;
					this.message = this.getText(110);
					this.refresh(this.lineIndex);
				}

				this.lastActions[attacker] = action;
				this.performScout(attacker, action, -1);
			} else if (idx1 == 2) {
				if (attacker == 0) {
					++this.boostsA;
				} else {
					++this.awayShotsOn;
				}

				action = Math.abs(this.game.random.nextInt() % 2);
				if (action == 0) {
					this.message = this.getText(304);
				} else {
					this.message = this.getText(111);
				}

				this.playerStats[defender][targetIdx][2] += 40;
				this.playerStats[attacker][idx][2] -= 10;
				this.lastActions[attacker] = idx;
				this.refresh(this.lineIndex);
				action = this.randomInt(2);
				int obstacleIdx;
				if (action == 0) {
					if ((obstacleIdx = this.pickRandomSlot(attacker, 3, -1)) >= 0) {
						this.activeSide2 = attacker;
						this.messages[2] = this.playerNames[attacker][obstacleIdx];
						this.message = this.getText(113);
						this.refresh(this.lineIndex);
						this.playStrike(attacker, obstacleIdx, -1);
					} else {
						this.message = this.getText(112);
						this.refresh(this.lineIndex);
					}
				} else {
					this.activeSide2 = defender;
					obstacleIdx = this.pickRandomSlot(defender, 1, -1);
					this.playerStats[attacker][idx][2] -= 10;
					if (obstacleIdx < 0) {
						this.message = this.getText(112);
						this.refresh(this.lineIndex);
					} else {
						this.messages[2] = this.playerNames[defender][obstacleIdx];
						this.message = this.getText(114);
						this.playerStats[defender][obstacleIdx][2] += 40;
						this.refresh(this.lineIndex);
					}
				}
			} else if (idx1 == 3) {
				if (attacker == 0) {
					++this.bonusesA;
				} else {
					++this.awayShotsOff;
				}

				this.playerStats[attacker][idx][2] -= 20;
				action = this.randomInt(10);
				this.activeSide2 = attacker;
				if (action == 0) {
					this.message = this.getText(115);
				} else if (action == 1) {
					this.message = this.getText(116);
				} else if (action != 2 && action != 3) {
					if (action != 4 && action != 5 && action != 6) {
						if (action == 7 || action == 8 || action == 9) {
							this.message = this.getText(119);
						}
					} else {
						this.message = this.getText(118);
					}
				} else {
					this.message = this.getText(117);
				}

				this.refresh(this.lineIndex);
			}

		} else {
			// Goal: appends ",1", the fitted name and "|" plus halfMinutes to the scorer's log
			// string. A type-2 strike fits the name to a smaller width so that " - pen" fits after
			// it.
			this.activeSide2 = attacker;
			if (attacker == 0) {
				++this.boostsA;
				if (strikeType != 2) {
					this.attackLog = this.attackLog + ",1" + this.game.fitPrefixToWidth(49, this.sides[attacker].players[this.playerStats[attacker][idx][0]].name) + "|" + this.halfMinutes;
				} else {
					this.attackLog = this.attackLog + ",1" + this.game.fitPrefixToWidth(43, this.sides[attacker].players[this.playerStats[attacker][idx][0]].name) + " - pen" + "|" + this.halfMinutes;
				}
			} else {
				++this.awayShotsOn;
				if (strikeType != 2) {
					this.awayEvents = this.awayEvents + ",1" + this.game.fitPrefixToWidth(51, this.sides[attacker].players[this.playerStats[attacker][idx][0]].name) + "|" + this.halfMinutes;
				} else {
					this.awayEvents = this.awayEvents + ",1" + this.game.fitPrefixToWidth(43, this.sides[attacker].players[this.playerStats[attacker][idx][0]].name) + " - pen" + "|" + this.halfMinutes;
				}
			}

			this.message = this.getText(120 + this.randomInt(7));
			this.refresh(this.lineIndex + 1);
			// An assist needs a credited set-up player who is not the scorer. It increments that
			// player's entry 5 and adds 55 if entry 11 is 3, otherwise 110, and the second refresh
			// shows text 127.
			if (this.lastActions[attacker] != -1 && this.lastActions[attacker] != idx) {
				++this.playerStats[attacker][this.lastActions[attacker]][5];
				if (this.playerStats[attacker][this.lastActions[attacker]][11] == 3) {
					this.playerStats[attacker][this.lastActions[attacker]][2] += 55;
				} else {
					this.playerStats[attacker][this.lastActions[attacker]][2] += 110;
				}

				this.messages[2] = this.playerNames[attacker][this.lastActions[attacker]];
				this.message = this.getText(127);
			}

			this.refresh(this.lineIndex + 1);
			if (attacker == 0) {
				this.adjustCrowd(8);
			} else {
				this.adjustCrowd(-5);
			}

			// After minute 80 the crowd mood is rebuilt from evaluateSide, not nudged. An
			// evaluation of 2 gives 70 after a side-0 goal and 30 after a side-1 goal.
			if (this.halfMinutes > 80) {
				if (attacker == 0) {
					this.crowdMood = (this.evaluateSide(attacker) + 5) * 10;
				} else if (attacker == 1) {
					this.crowdMood = 100 - (this.evaluateSide(attacker) + 5) * 10;
				}
			}

			// Entry 4 counts this player's goals. The second goal prints text 129 and the third
			// prints text 128; other counts print nothing extra.
			action = ++this.playerStats[attacker][idx][4];
			if (action == 3) {
				this.message = this.getText(128);
				this.refresh(this.lineIndex);
			} else if (action == 2) {
				this.message = this.getText(129);
				this.refresh(this.lineIndex);
			}

			if (strikeType != 2) {
				this.playerStats[attacker][idx][2] += 110;
			} else {
				this.playerStats[attacker][idx][2] += 90;
			}

			int keeper;
			if ((keeper = this.pickRandomSlot(defender, 0, -1)) >= 0) {
				this.playerStats[defender][keeper][2] -= 55;
			}

			// activeTurns always holds side 0's goals minus side 1's after a goal, so it is
			// negative when side 1 leads.
			++this.goals[attacker];
			this.activeTurns = this.goals[0] - this.goals[1];

			// Only slots below cardCount are touched, and only those whose entry 3 is 0. The
			// scorers gain 30 plus randomInt(40). The conceding side loses up to 10 only when it
			// still has at least as many goals. For example, after a 1-1 equaliser the conceding
			// side loses, but at 2-1 it does not.
			for (int slot = 0; slot < this.cardCount; ++slot) {
				if (this.playerStats[attacker][slot][3] == 0) {
					this.playerStats[attacker][slot][2] += this.randomInt(40) + 30;
				}

				if (this.goals[defender] >= this.goals[attacker] && this.playerStats[defender][slot][3] == 0) {
					this.playerStats[defender][slot][2] -= this.randomInt(10);
				}
			}

			this.refresh(this.lineIndex);
			this.announceScore(attacker);
			// The line after the score is attributed to the side that conceded, and the credited
			// set-up player is then cleared for the next move.
			this.messages[0] = this.sideNames[defender];
			this.activeSide2 = defender;
			this.message = this.getText(130);
			this.refresh(this.lineIndex);
			this.lastActions[attacker] = -1;
		}
	}

	/**
	 * The checks run in order, so the first match wins. 1-0 and 0-1 come first, then leads above
	 * 4, above 3 and above 2 for the scoring side, then 2-0 and 0-2, then a level score, then a
	 * scorer who is still behind, then any other goal.
	 */
	public final void announceScore(int team) {
		int idx1 = 0;
		int index;
		if (this.goals[0] == 1 && this.goals[1] == 0) {
			index = 0;
		} else if (this.goals[0] == 0 && this.goals[1] == 1) {
			index = 1;
		} else if (this.goals[0] - this.goals[1] > 4 && team == 0) {
			index = 2;
		} else if (this.goals[1] - this.goals[0] > 4 && team == 1) {
			index = 3;
		} else if (this.goals[0] - this.goals[1] > 3 && team == 0) {
			index = 4;
		} else if (this.goals[1] - this.goals[0] > 3 && team == 1) {
			index = 5;
		} else if (this.goals[0] - this.goals[1] > 2 && team == 0) {
			index = 6;
		} else if (this.goals[1] - this.goals[0] > 2 && team == 1) {
			index = 7;
		} else if (this.goals[1] == 0 && this.goals[0] == 2) {
			index = 8;
		} else if (this.goals[0] == 0 && this.goals[1] == 2) {
			index = 9;
		} else if (this.goals[0] == this.goals[1] && this.goals[0] != 0 && team == 0) {
			index = 10;
		} else if (this.goals[0] == this.goals[1] && this.goals[0] != 0 && team == 1) {
			index = 11;
		} else if (this.goals[1] - this.goals[0] >= 1 && team == 0) {
			index = 12;
		} else if (this.goals[0] - this.goals[1] >= 1 && team == 1) {
			index = 13;
		} else if (team == 0) {
			index = 14;
		} else if (team == 1) {
			index = 15;
		} else {
			index = 16;
		}

		this.activeSide2 = team;
		// Even indexes name side 0 and odd ones name side 1. Each pair shares one text, 131 +
		// index / 2. For example, 5-0 scored by side 0 gives index 2, so text 132 names side 0.
		// Index 16 is reached only for a team other than 0 or 1, and falls back to text 129.
		if (index != 16) {
			if (index % 2 == 0) {
				this.messages[0] = this.sideNames[0];
			} else {
				this.messages[0] = this.sideNames[1];
			}

			this.message = this.getText(131 + index / 2);
		} else {
			this.message = this.getText(129);
		}

		this.refresh(this.lineIndex);
	}

	// Draws an event code from a 550-wide range; the widths of the bands grow with the given powers.
	public final int rollOutcome(int playerPower, int opponentPower) {
		// Draws 0 to 17 give fixed codes whatever the powers: 0 to 11 give 8, 12 and 13 give 9,
		// then 14, 15, 16 and 17 give 10, 5, 6 and 7. Above that come bands for 1, 2, 3, 4 and 11,
		// whose widths are 3p + 15, 3p + 1, 5p + 6, p and 4q.
		int total = 0;
		int idx2 = 0;
		total = this.randomInt(550);
		// With playerPower 10 and opponentPower 5 the bounds are 63, 94, 150, 160 and 180. A draw
		// of 100 gives 3, and a draw of 170 gives 11.
		int shotThreshold = 18 + playerPower * 3 + 15;
		int foulThreshold = shotThreshold + playerPower * 3 + 1;
		int freeKickThreshold = foulThreshold + playerPower * 5 + 6;
		int penaltyThreshold = freeKickThreshold + playerPower;
		int offsideThreshold = penaltyThreshold + opponentPower * 4;
		if (total >= 0 && total < 12) {
			return 8;
		} else if (total >= 12 && total < 14) {
			return 9;
		} else if (total == 14) {
			return 10;
		} else if (total == 15) {
			return 5;
		} else if (total == 16) {
			return 6;
		} else if (total == 17) {
			return 7;
		} else if (total >= 18 && total < shotThreshold) {
			return 1;
		} else if (total >= shotThreshold && total < foulThreshold) {
			return 2;
		} else if (total >= foulThreshold && total < freeKickThreshold) {
			return 3;
		} else if (total >= freeKickThreshold && total < penaltyThreshold && Math.abs(this.game.random.nextInt() % 3) == 0) {
			return 4;
		} else {
			return total >= penaltyThreshold && total < offsideThreshold ? 11 : -1;
		}
	}

	/**
	 * Entry 9 of the acting player picks the group of the opposing player involved. Values 1 to 3
	 * pick group 3, 4 to 6 pick group 2, 7 picks group 1, and anything else picks group 0. With no
	 * player in that group nothing happens.
	 */
	public final void playAmbush(int attacker, int idx, int idx2) {
		int defender = this.otherSide(attacker);
		int idx1 = 0;
		if (this.playerStats[attacker][idx2][9] >= 1 && this.playerStats[attacker][idx2][9] < 4) {
			idx1 = 3;
		} else if (this.playerStats[attacker][idx2][9] >= 4 && this.playerStats[attacker][idx2][9] < 7) {
			idx1 = 2;
		} else if (this.playerStats[attacker][idx2][9] == 7) {
			idx1 = 1;
		}

		int teamMate;
		if ((teamMate = this.pickRandomSlot(defender, idx1, -1)) >= 0) {
			this.messages[1] = this.playerNames[attacker][idx2];
			this.messages[2] = this.playerNames[defender][teamMate];
			idx1 = this.countSlots(attacker, this.playerStats[attacker][teamMate][11], 11);
			if (idx1 == 1) {
				return;
			}

			// One draw of 20 settles everything below. Under 7, the foul counter of the other
			// side's field goes up. Under 3, the result is one line from 141 to 143 and
			// captureUnit. From 3 to 5, the result is two lines and a penalty. From 6 up, only the
			// two lines appear.
			idx1 = this.randomInt(20);
			this.activeSide2 = attacker;
			if (idx1 < 7) {
				this.message = this.getText(140);
				this.refresh(this.lineIndex);
				if (attacker == 0) {
					++this.awayFouls;
				} else {
					++this.homeFouls;
				}
			}

			if (idx1 < 3) {
				this.message = this.getText(141 + idx1);
				this.refresh(this.lineIndex);
			} else {
				this.message = this.getText(144 + (idx1 - 3) * 2);
				this.refresh(this.lineIndex);
				this.message = this.getText(145 + (idx1 - 3) * 2);
				this.refresh(this.lineIndex);
			}

			// activeSide2 is set to 3 or 2 here instead of a side index. The 3-to-5 case costs 30
			// on entry 2, increments entry 7 and then calls evolveCard.
			if (idx1 < 3) {
				this.activeSide2 = 3;
				this.message = this.getText(156);
				this.refresh(this.lineIndex);
				this.captureUnit(attacker, idx2, 3);
			} else if (idx1 >= 3 && idx1 < 6) {
				this.activeSide2 = 2;
				this.message = this.getText(157);
				this.refresh(this.lineIndex);
				this.playerStats[attacker][idx2][2] -= 30;
				++this.playerStats[attacker][idx2][7];
				this.evolveCard(attacker, idx2);
			}

		}
	}
}
