import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;

final class FormationCanvas extends FullCanvas {
	final ManagerCanvas game;
	int centerX;
	boolean active = true;
	final int[] yPoints;
	boolean dirty;
	boolean actionPending;
	boolean confirmPending;
	boolean confirmTransfer;
	int actionCount;
	int hoverRow = -1;

	public final void keyRepeated(int key) {
		if (hasRepeatEvents()) {
			// Only repeats of the four direction game actions (UP, LEFT, RIGHT, DOWN) are
			// forwarded, so holding any other key never repeats a squad or transfer action.
			if (getGameAction(key) == 1 || getGameAction(key) == 6 || getGameAction(key) == 2 || getGameAction(key) == 5) {
				keyPressed(key);
			}
		}
	}

	public final String getText(int index) {
		return game.midlet.league.getString(index);
	}

	// Handles an action the user takes on a player of another club.
	public final void handleTransferAction(int team, int player, int action) {
		String msgText;
		int delta;
		int valuation;
		int userTeam = game.midlet.league.userClubIndex;
		int conditionIndex;
		player p = game.midlet.league.clubs[team].players[player];
		game.midlet.league.textArgs[0] = p.getFullName();
		msgText = "";
		boolean b15 = false;
		// A slotCount of -99 marks a player no action applies to, so only message 143 is posted.
		if (p.slotCount == -99) {
			msgText = getText(143);
		} else {
			delta = game.midlet.league.clubs[team].difficulty - game.midlet.league.clubs[userTeam].difficulty;
			valuation = game.midlet.league.rateInterest(delta, player, team);

			if (action == 0) {

				// Action 0 toggles the shortlist. Adding sets flag 2 and the group, while removing
				// clears the group and the entry.
				if (game.midlet.league.clubs[game.midlet.league.userClubIndex].picker.contains(team, game.midlet.league.clubs[team].players[player].id) == false) {

					// Once the shortlist holds 10 entries, nothing is added and confirmPending is
					// raised instead.
					if (game.midlet.league.clubs[userTeam].picker.size == 10) {
						confirmPending = true;
					} else {

						p.setStatusFlag(2, true);
						p.addGroup(game.midlet.league.userClubIndex);
						game.midlet.league.clubs[userTeam].picker.add(game.midlet.league.clubs[team].players[player].id, team, -1);

					}

				} else {

					game.midlet.league.clubs[team].players[player].removeGroup(userTeam);
					game.midlet.league.clubs[userTeam].picker.remove(team, game.midlet.league.clubs[team].players[player].id);

				}

				b15 = true;
			} else if (action == 1) {
				game.midlet.league.clubs[userTeam].settings.actions[6]++;
				if (valuation < -50) {
					msgText = getText(127);
				} else if (valuation >= -50 && valuation <= 25) {
					msgText = getText(128);
				} else if (valuation > 25) {
					msgText = getText(129);
				}
			} else if (action == 2) {
				if (game.midlet.league.clubs[team].players[player].hasPending(game.midlet.league.userClubIndex)) {

					game.midlet.league.releasePlayer(team, player, game.midlet.league.userClubIndex);
					game.midlet.league.textArgs[4] = game.midlet.league.clubs[userTeam].manager;
					game.midlet.league.textArgs[1] = game.midlet.league.clubs[team].teamName;
					if (team < 20) {
						msgText = getText(130);
					} else {
						msgText = getText(131);
					}
					game.midlet.league.clubs[team].inbox.remove(5, game.midlet.league.clubs[game.midlet.league.userClubIndex].teamName, game.midlet.league.clubs[team].players[player].id);
				} else {
					game.midlet.league.textArgs[4] = game.midlet.league.clubs[userTeam].manager;
					game.midlet.league.textArgs[5] = game.midlet.league.clubs[userTeam].motto;
					game.midlet.league.textArgs[1] = game.midlet.league.clubs[team].teamName;
					if (p.hasPending(userTeam)) {
						b15 = true;
					} else if (p.slotCount <= 2 && p.countBids() <= 2 && game.midlet.league.phase != 52) {
						// Bidding again in the current or the following week of nextValue gives
						// message 220 instead.
						if (p.nextValue == game.midlet.league.week + 1 || p.nextValue == game.midlet.league.week) {
							game.midlet.league.textArgs[5] = p.getFullName();
							msgText = game.midlet.league.getString(220);
						} else {
							// The pending bid, the other club's inbox entry of type 5 and the
							// shortlist entry stamped with the week are all added together.
							// Withdrawing above removes the pending bid and that inbox entry
							// again.
							game.midlet.league.clubs[team].players[player].addPending(game.midlet.league.week, -1, userTeam, game.random);
							game.midlet.league.clubs[team].inbox.add(5, game.midlet.league.clubs[userTeam].teamName, p.getFullName(), -1, game.midlet.league.clubs[team].players[player].id, -1);
							game.midlet.league.clubs[userTeam].picker.add(game.midlet.league.clubs[team].players[player].id, team, game.midlet.league.week);
							p.setStatusFlag(2, true);
							p.addGroup(userTeam);
							// A successful bid posts no message of its own to the user.
							b15 = true;
						}
					} else {
						msgText = getText(132);
					}
				}
			} else if (action == 3) {
				game.midlet.league.textArgs[1] = game.midlet.league.clubs[team].teamName;
				// Math.abs of a remainder by 30 keeps the roll in 0..29, whatever the sign of
				// nextInt().
				conditionIndex = Math.abs(game.random.nextInt() % 30);
				int threshold = 25;
				if (game.midlet.league.clubs[userTeam].settings.flags[11]) {
					threshold = 20;
				}
				// Success on this branch needs a roll of at least the threshold, so the chance is
				// 5 in 30 by default and 10 in 30 when flags[11] lowers it to 20.
				if (actionCount < 2 && hoverRow != player && ((p.morale > 25 && p.morale < 45) || (p.morale > 55 && p.morale < 75)) && (p.sampleCount < 1 || conditionIndex <= 10)) {
					msgText = getText(133);
				} else if (actionCount < 2 && hoverRow != player && p.comboPoints > 0 && conditionIndex >= threshold) {
					msgText = getText(135);
					p.comboPoints += 3;
					game.midlet.league.clubs[userTeam].settings.reputation += 5;
				} else {
					msgText = getText(136);
				}
			} else if (action == 4) {
				game.midlet.league.clubs[userTeam].settings.actions[6]++;
				conditionIndex = Math.abs(game.random.nextInt() % 2);
				if (valuation < -50) {
					msgText = getText(137);
				} else if (valuation >= -50 && valuation < 25) {
					msgText = getText(138);
				} else if (valuation >= -25 && valuation <= 25) {
					if (conditionIndex == 0) {
						msgText = getText(139);
					} else {
						msgText = getText(140);
					}
				} else if (valuation > 25) {
					if (conditionIndex == 0) {
						msgText = getText(141);
					} else {
						msgText = getText(142);
					}
				}
			} else if (action == 5) {
				game.midlet.league.addOffer(team, userTeam, player, 0);
				conditionIndex = 0;
				// addOffer fills matchSlots[0]. Slot 4 is used as a 1-based index into the table
				// built from 41.
				valuation = game.midlet.league.matchSlots[0][4];
				String s = "";
				String s2 = "";
				game.midlet.league.buildNameTable(41);
				s = game.midlet.league.nameTable[valuation - 1];
				valuation = game.midlet.league.matchSlots[0][2];
				// Slot 2 is banded into table entries 5..9. Exactly 0 falls in the first band.
				if (valuation <= 0 && valuation > -30) {
					s2 = game.midlet.league.nameTable[5];
				} else if (valuation <= -30 && valuation > -75) {
					s2 = game.midlet.league.nameTable[6];
				} else if (valuation <= -75) {
					s2 = game.midlet.league.nameTable[7];
				} else if (valuation >= 1 && valuation < 75) {
					s2 = game.midlet.league.nameTable[8];
				} else if (valuation >= 75) {
					s2 = game.midlet.league.nameTable[9];
				}
				msgText = "Your scout's report detailing the playing ability and overall value of " + game.midlet.league.clubs[team].teamName + "'s " + p.getFullName() + " reads " + s + ". It seems there is " + s2 + " he would be willing to move to " + game.midlet.league.clubs[userTeam].motto + ".";
			}
		}
		// Cleared whatever the outcome. An empty message or a set b15 means nothing is posted to
		// the user's inbox.
		actionPending = false;
		if (msgText.compareTo("") == 0) b15 = true;
		if (!b15) {
			game.midlet.league.clubs[userTeam].inbox.add(0, msgText, "", 0, 0, -1);
		}

	}

	// Handles an action the user takes on a player of his own squad.
	public final void handleSquadAction(int team, int player, int action) {
		String msgText;

		int delta;
		int conditionIndex;
		player p = game.midlet.league.clubs[team].players[player];
		game.midlet.league.textArgs[0] = p.getFullName();
		msgText = "";
		boolean b15 = false;
		if (p.slotCount != -99) {
			delta = 0;
			int miscount = 0;
			// Shared nudge for every squad action: a roll of 0 gives +1, a roll of 1 gives -1, and
			// the other four give 0.
			conditionIndex = Math.abs(game.random.nextInt() % 6);
			if (conditionIndex == 0) {
				miscount = 1;
			} else if (conditionIndex == 1) {
				miscount = -1;
			}
			if (action == 0) {
				// hoverRow blocks two actions in a row on the same player, and actionCount caps
				// the total. Neither is reset here.
				if (p.sampleCount < 3 && actionCount < 5 && hoverRow != player && ((p.morale > 25 && p.morale < 45) || (p.morale > 55 && p.morale < 75))) {
					(actionCount)++;
					hoverRow = player;
					p.morale -= 10;
					msgText = getText(144);
				} else if (actionCount < 5 && hoverRow != player && ((p.morale > 25 && p.morale < 45) || (p.morale > 55 && p.morale < 75))) {
					(actionCount)++;
					hoverRow = player;
					if (game.midlet.league.clubs[team].rank == 0) {
						delta = 0;
					} else {
						short value = p.history[0];
						if (value < 300) {
							delta = -5;
						} else if (value >= 300 && value < 450) {
							delta = -3;
						} else if (value >= 450 && value < 550) {
							delta = -2;
						} else if (value >= 550 && value < 650) {
							delta = 0;
						} else if (value >= 650 && value < 800) {
							delta = 2;
						} else if (value >= 800 && value < 950) {
							delta = 4;
						} else if (value >= 950) {
							delta = 5;
						}
					}
					// The roll is 2..7, the rank-based delta is -5..5 and the nudge is -1..1, so
					// the total lies in -4..13. For example, history[0] of 500 gives delta -2, and
					// a roll of 4 with no nudge makes 2, which lands in the 1..11 band: +3 morale.
					conditionIndex = Math.abs(game.random.nextInt() % 6) + 2;
					conditionIndex += delta;
					conditionIndex += miscount;
					if (conditionIndex > 0 && conditionIndex <= 11) {
						p.morale += 3;
						msgText = getText(145);
					} else if (conditionIndex > 11) {
						p.morale += 8;
						msgText = getText(146);
					} else if (conditionIndex == 0) {
						msgText = getText(147);
					} else if (conditionIndex < 0 && conditionIndex >= -2) {
						p.morale -= 3;
						msgText = getText(148);
						game.midlet.league.clubs[team].playerStatus[player] = 3;
					} else {
						p.morale -= 10;
						msgText = getText(149);
						game.midlet.league.clubs[team].playerStatus[player] = 3;
					}
				} else {
					msgText = getText(150);
				}
			} else if (action == 1) {
				int oldCap = game.midlet.league.clubs[team].captainId;
				int oldCapIndex = game.midlet.league.clubs[team].findPlayerIndexById(oldCap);
				// A repeated or over-limit captaincy action skips the morale rolls and just
				// toggles captainId.
				if (actionCount < 1 && hoverRow != player) {
					if (oldCap == p.id && p.cooldown == -1 && p.comboPoints <= 0) {

						conditionIndex = Math.abs(game.random.nextInt() % 3);
						if (conditionIndex == 0 && p.history[0] >= 7 && p.cursor != 16) {
							msgText = getText(151);
							p.morale -= 15;
							game.midlet.league.clubs[team].playerStatus[player] = 3;
						} else if (conditionIndex == 1) {
							msgText = getText(152);
							p.morale -= 5;
							game.midlet.league.clubs[team].playerStatus[player] = 3;
						} else {
							msgText = getText(153);
							p.morale += 5;
						}

						game.midlet.league.clubs[team].captainId = -1;

					} else if (p.cursor < 11) {
						msgText = getText(154);
						// The old captain is only penalised when there is one, and only when his
						// cooldown is -1 and he has no comboPoints.
						if (oldCap != -1 && game.midlet.league.clubs[team].players[oldCapIndex].cooldown == -1 && game.midlet.league.clubs[team].players[oldCapIndex].comboPoints <= 0) {
							game.midlet.league.clubs[team].players[oldCapIndex].morale -= 10;
							msgText += "  Your current captain " + game.midlet.league.clubs[team].players[oldCapIndex].getFullName() + ", is not impressed. PLAYER'S MORALE-10.";
							game.midlet.league.clubs[team].playerStatus[oldCapIndex] = 3;
						}
						game.midlet.league.clubs[team].captainId = p.id;
						p.morale += 5;

						if (p.limit < 40) {
							game.midlet.league.clubs[team].inbox.add(0, getText(155), "", 0, 0, 0);
							game.midlet.league.clubs[team].settings.reputation -= 5;
						} else if (p.limit > 75) {
							game.midlet.league.clubs[team].inbox.add(0, getText(156), "", 0, 0, 0);
						}
					} else {
						game.midlet.league.clubs[team].captainId = p.id;
						b15 = true;
						if (p.limit < 40) {
							game.midlet.league.clubs[team].inbox.add(0, getText(155), "", 0, 0, 0);
							game.midlet.league.clubs[team].settings.reputation -= 5;
						} else if (p.limit > 75) {
							game.midlet.league.clubs[team].inbox.add(0, getText(156), "", 0, 0, 0);
						}
					}
				} else {
					if (oldCap == p.id) {
						game.midlet.league.clubs[team].captainId = -1;
					} else {
						game.midlet.league.clubs[team].captainId = p.id;
					}
				}
				(actionCount)++;
				hoverRow = player;
			} else if (action == 3) {
				if (p.sampleCount < 3 && actionCount < 5 && hoverRow != player && ((p.morale > 25 && p.morale < 45) || (p.morale > 55 && p.morale < 75))) {
					(actionCount)++;
					hoverRow = player;
					p.morale -= 10;
					msgText = getText(163);
				} else if (actionCount < 5 && p.morale > 35) {
					(actionCount)++;
					hoverRow = player;
					if (game.midlet.league.clubs[team].rank == 0) {
						delta = 0;
					} else {
						short value = p.history[0];
						if (value < 300) {
							delta = 5;
						} else if (value >= 300 && value < 450) {
							delta = 3;
						} else if (value >= 450 && value < 550) {
							delta = 2;
						} else if (value >= 550 && value < 650) {
							delta = 0;
						} else if (value >= 650 && value < 800) {
							delta = -2;
						} else if (value >= 800 && value < 950) {
							delta = -4;
						} else if (value >= 950) {
							delta = -5;
						}
					}
					conditionIndex = Math.abs(game.random.nextInt() % 6);
					conditionIndex += delta;
					conditionIndex += miscount;
					// Player type shifts the roll: type 0 adds 5, type 1 adds 2 and type 3
					// subtracts 3.
					int typeIndex = p.mapTypeToIndex();
					if (typeIndex == 0) {
						conditionIndex += 5;
					} else if (typeIndex == 1) {
						conditionIndex += 2;
					} else if (typeIndex == 3) {
						conditionIndex -= 3;
					}
					if (conditionIndex > 0 && conditionIndex <= 11) {
						msgText = getText(164);
					} else if (conditionIndex > 11) {
						p.morale += 2;
						msgText = getText(165);
					} else if (conditionIndex == 0) {
						msgText = getText(166);
					} else if (conditionIndex < 0 && conditionIndex >= -2) {
						p.morale -= 5;
						msgText = getText(167);
						game.midlet.league.clubs[team].playerStatus[player] = 3;
					} else {
						p.morale -= 15;
						msgText = getText(168);
						game.midlet.league.clubs[team].playerStatus[player] = 3;
					}
				} else {
					msgText = getText(169);
				}
			} else if (action == 4) {
				if (game.midlet.league.clubs[team].rank == 0) {
					delta = 0;
				} else {
					short value = p.rating;
					if (value < 300) {
						delta = 5;
					} else if (value >= 300 && value < 450) {
						delta = 3;
					} else if (value >= 450 && value < 550) {
						delta = 2;
					} else if (value >= 550 && value < 650) {
						delta = 0;
					} else if (value >= 650 && value < 800) {
						delta = -2;
					} else if (value >= 800 && value < 950) {
						delta = -4;
					} else if (value >= 950) {
						delta = -5;
					}
				}
				int value = p.morale;
				if (value < 300) {
					delta += 5;
				} else if (value >= 300 && value < 450) {
					delta += 3;
				} else if (value >= 450 && value < 550) {
					delta += 2;
				} else if (value >= 550 && value < 650) {
					delta += 0;
				} else if (value >= 650 && value < 800) {
					delta -= 2;
				} else if (value >= 800 && value < 950) {
					delta += 4;
				} else if (value >= 950) {
					delta -= 5;
				}
				conditionIndex = Math.abs(game.random.nextInt() % 6);
				conditionIndex += delta;
				conditionIndex += miscount;
				int typeIndex = p.mapTypeToIndex();
				if (typeIndex == 0) {
					conditionIndex += 5;
				} else if (typeIndex == 1) {
					conditionIndex += 2;
				} else if (typeIndex == 3) {
					conditionIndex -= 3;
				}
				if (p.isReady()) {
					// While statusFlags[4] is set, only message 170 is produced and the player
					// stays on the transfer list.
					if (p.statusFlags[4]) {
						msgText = getText(170);
					} else {
						if (actionCount < 5 && hoverRow != player && ((p.morale > 25 && p.morale < 45) || (p.morale > 55 && p.morale < 75))) {
							(actionCount)++;
							hoverRow = player;
							if (conditionIndex > 0 && conditionIndex <= 11) {
								p.morale -= 3;
								game.midlet.league.clubs[team].playerStatus[player] = 3;
							} else if (conditionIndex > 11) {
								p.morale -= 3;
								msgText = getText(171);
								game.midlet.league.clubs[team].playerStatus[player] = 3;
							} else if (conditionIndex == 0) {
								p.morale -= 2;
								msgText = getText(172);
							} else if (conditionIndex < 0 && conditionIndex >= -2) {
								p.morale += 5;
								msgText = getText(173);
							} else {
								p.morale -= 8;
								msgText = getText(174);
								game.midlet.league.clubs[team].playerStatus[player] = 3;
							}
						} else {
							b15 = true;
						}
						// The listing is changed even when b15 suppresses the message, so the list
						// and flag 3 always end up consistent with each other.
						game.midlet.league.transfers.remove(team, p.id);
						p.setStatusFlag(3, false);
					}
				} else {
					if (actionCount < 5 && hoverRow != player && ((p.morale > 25 && p.morale < 45) || (p.morale > 55 && p.morale < 75))) {
						(actionCount)++;
						hoverRow = player;
						// For example, transferFee 200 and week 25 give 20 < 25, so this message
						// wins over the roll. A transferFee of 0 never triggers it.
						if ((p.transferFee - 180) < game.midlet.league.week && (p.transferFee != 0)) {
							msgText = getText(175);
							game.midlet.league.clubs[team].playerStatus[player] = 3;
							if (p.morale > 40) {
								// Morale above 40 is capped at 39 rather than reduced by 5, so 41
								// becomes 39 while exactly 40 becomes 35.
								p.morale = 39;
							} else {
								p.morale -= 5;
							}
						} else if (conditionIndex > 0 && conditionIndex <= 11) {
							msgText = getText(176);
						} else if (conditionIndex > 11) {
							msgText = getText(177);
						} else if (conditionIndex == 0) {
							p.morale -= 2;
							msgText = getText(178);
						} else if (conditionIndex < 0 && conditionIndex >= -2) {
							p.morale -= 5;
							msgText = getText(179);
							game.midlet.league.clubs[team].playerStatus[player] = 3;
						} else {
							p.morale -= 8;
							msgText = getText(180);
							game.midlet.league.clubs[team].playerStatus[player] = 3;
						}
					} else {
						b15 = true;
					}
					game.midlet.league.transfers.add(game.midlet.league.clubs[team].players[player].id, team, -1);
					p.setStatusFlag(3, true);
				}
			} else if (action == 5) {
				// A transfer confirmation is shown by the next paint, which the repaint below
				// requests.
				confirmTransfer = true;
				if (p.isReady()) {
					game.midlet.league.transfers.remove(team, p.id);
				}
			} else {
				// Any action number not handled above, including 2, only produces message 143.
				msgText = getText(143);
			}
			actionPending = false;
			if (msgText.compareTo("") == 0) b15 = true;
			if (!b15) {
				game.midlet.league.clubs[team].inbox.add(0, msgText, "", 0, 0, 0);
			}
			if (confirmTransfer) {
				repaint();
			}
		}

	}

	final String getPlayerLabel(int team, int player) {
		// Cursor 16 gets no label. Cursor 11 and up shows cursor+1 (cursor 12 gives "13. "), and
		// lower cursors show that slot's shirt number.
		if (game.midlet.league.clubs[team].players[player].cursor == 16) {
			return "";
		} else if (game.midlet.league.clubs[team].players[player].cursor >= 11) {
			return "" + (game.midlet.league.clubs[team].players[player].cursor + 1) + ". ";
		} else {
			return "" + game.midlet.league.clubs[team].shirtNumbers[game.midlet.league.clubs[team].players[player].cursor] + ". ";
		}
	}
}
