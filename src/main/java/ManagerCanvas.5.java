import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import java.util.Random;

import javax.microedition.rms.RecordStore;

final class ManagerCanvas extends FullCanvas {

	boolean initialState = true;
	DirectGraphics directGraphics = null;
	char initials[] = new char[3];
	char charBuf[] = new char[10];
	int curSign = 1;
	int position = 0;
	int dialogSelection = 0;
	int posY = 1;
	int scrollOffset = 2;
	boolean drag;
	boolean cmd;
	int currentStatus = 0;
	int menuValues[] = new int[14];
	Thread thread;
	byte regional = 0;
	boolean flag2 = true;
	boolean isLoading;
	boolean flag;
	boolean isInMatch;
	boolean canExit;
	boolean isOpen;
	boolean needLoadData = false;
	final MFMIDlet midlet;
	final MatchScreen matchScreen;
	int clubIndex = -1;
	final Random random = new Random();
	String message;
	boolean dataReady;
	boolean settingFlag1;
	boolean settingFlag2;
	int currentDay = 7;
	int dayName = 2005;
	int currentSeason = 16;
	// Number of possible reactions for each event type
	final int[] rateData = {
		6, 3, 8, 0, 9, 0, 16, 3, 3, 6
	};
	RecordStore recordStore = null;
	final String[] Param = new String[6];
	static boolean isRunning = false;
	int savedValue = 0;

	/**
	 * 0 saves, 1 loads, and any other value starts a game. Each call starts a new thread, and
	 * nothing here stops two from running at once.
	 */
	public final void startTask(final int operation) {
		thread = new Thread() {

			public final void run() {
				if (operation == 0) {
					saveGame();
				} else

				if (operation == 1) {
					loadGame();
				} else

				{
					startGameOf(ManagerCanvas.this);
					repaint();
				}
			}
		};
		thread.start();
	}

	public final void saveGame() {
		isOpen = true;
		midlet.sound.intValues[0] = (short) currentSeason;
		midlet.sound.intValues[1] = (short) currentDay;
		midlet.sound.intValues[2] = (short) dayName;
		midlet.sound.intValues[3] = (short) matchScreen.gameSetting;
		midlet.sound.boolValues[0] = settingFlag1;
		midlet.sound.boolValues[1] = settingFlag2;
		midlet.sound.boolValues[2] = initialState;
		message = "Preparing For Save...";
		repaint();
		serviceRepaints();
		// This is read before openStore, while the store is still closed.
		savedValue = readSavedValue();
		openStore();
		saveTeamCounts();
		repaint();
		serviceRepaints();
		closeStore();
		repaint();
		isOpen = false;
		canExit = false;
		repaint();
		serviceRepaints();
	}

	public final void loadGame() {
		isRunning = false;
		openStore();
		int records = 0;
		try {
			records = recordStore.getNumRecords();
		} catch (Exception _ex) { }
		// A store with 10 or fewer records counts as having no saved game. flag is set and nothing
		// is rebuilt.
		if (records <= 10) {
			flag = true;
			repaint();
			return;
		}
		isLoading = true;
		isInMatch = false;
		message = "Loading previous game...";
		int j = 0;
		// Fresh objects for 20 clubs (30 squad slots each) and 15 managers are built before
		// loadData, so the loaded data does not mix with the current game.
		for (int k = 0; k < 20; k++) {
			midlet.sound.clubs[k] = new Squad();
			midlet.sound.clubs[k].random = midlet.sound.random;
			midlet.sound.clubs[k].squadTable = new Player[30];
			midlet.sound.clubs[k].inbox = new MessageList();
			midlet.sound.clubs[k].outbox = new MessageList();
			if (k < 15) {
				midlet.sound.managers[k] = new Scoreboard();
			}
		}

		repaint();
		serviceRepaints();
		loadData();
		closeStore();
		midlet.sound.resetTeamStatuses();
		int l = 0;
		int m = 0;
		int n = 0;
		for (int club = 0; club < 20; club++) {
			midlet.sound.clubs[club].pass(false);
			int balance = midlet.sound.clubs[club].totalGroup;
			int last = midlet.sound.clubs[club].lastRecord;
			int rating = midlet.sound.rateFinances(balance, last);
			midlet.sound.clubs[club].sponsorCount = rating;
		}

		// This must run after loadData, because loadData fills intValues and boolValues. The
		// indices match the ones saveGame writes. They are stored as short, so values above 32767
		// would not survive a save and load.
		currentSeason = midlet.sound.intValues[0];
		currentDay = midlet.sound.intValues[1];
		dayName = midlet.sound.intValues[2];
		matchScreen.gameSetting = midlet.sound.intValues[3];
		settingFlag1 = midlet.sound.boolValues[0];
		settingFlag2 = midlet.sound.boolValues[1];
		initialState = midlet.sound.boolValues[2];
		clubIndex = midlet.sound.userClubIndex;
		isInMatch = false;
		isLoading = false;
		flag2 = false;
		dataReady = true;
		midlet.sound.loadMessages();
		repaint();
	}

	// Processes one inbox message of the given club according to its type.
	public final int handleEvent(int clubIdx, int msgIndex) {
		int amount = midlet.sound.clubs[clubIdx].inbox.getAmount(msgIndex);
		int playerId = midlet.sound.clubs[clubIdx].inbox.getLevel(msgIndex);
		int type = midlet.sound.clubs[clubIdx].inbox.getId(msgIndex);
		String name = midlet.sound.clubs[clubIdx].inbox.getName(msgIndex);
		String reply = midlet.sound.clubs[clubIdx].inbox.getDescription(msgIndex);
		if (type == 0) {
			return 0;
		}
		if (type == 1) {
			triggerEvent(1, clubIdx, amount, playerId, name);
		} else
		if (type == 3) {
			int owner = midlet.sound.clubIndexByName(name);
			String fee = formatAmount(amount);
			int slot = midlet.sound.clubs[owner].findPlayerIndexById(playerId);
			if (slot != -1) {
				midlet.sound.messageArgs[0] = midlet.sound.clubs[owner].squadTable[slot].getLabel();
				midlet.sound.messageArgs[1] = name;
				midlet.sound.messageArgs[2] = midlet.sound.clubs[clubIdx].teamName;
				midlet.sound.messageArgs[3] = fee;
				if (reply.compareTo("N") == 0) {
					String text = getText(100);
					midlet.sound.clubs[owner].inbox.add(0, text, "", owner, playerId, 7);
					int roll;
					// A roll of 1 outside week 52 sends a raised counter bid. Otherwise the player
					// gets the same two calls as a "D" or "T" reply.
					if ((roll = Math.abs(random.nextInt() % 2)) != 0 && midlet.sound.week != 52) {
						// raise is 0–3: 0 or 1 adds 10% (half the time), 2 adds 20% and 3 adds
						// 30%.
						int raise = Math.abs(random.nextInt() % 4);
						int offer;
						if (raise == 0 || raise == 1) {
							offer = amount * 11 / 10;
						} else
						if (raise == 2) {
							offer = amount * 6 / 5;
						} else {
							offer = amount * 13 / 10;
						}
						// Round down to a multiple of 50,000, but stay above the original bid
						int rounded;
						// Worked example: a bid of 1,000,000 raised by 10% gives 1,100,000, which
						// floors to 22 × 50,000 and stays. A bid of 60,000 raised by 10% gives
						// 66,000, which floors to 50,000; that is not above the bid, so it becomes
						// 100,000.
						if ((rounded = (offer /= 50000) * 50000) <= amount) {
							rounded += 50000;
						}
						midlet.sound.clubs[owner].inbox.add(5, midlet.sound.clubs[clubIdx].teamName, midlet.sound.clubs[owner].squadTable[slot].getLabel(), rounded, playerId, -1);
					} else {
						midlet.sound.clubs[owner].squadTable[slot].byteIsAttribute(clubIdx);
						midlet.sound.clubs[owner].squadTable[slot].flag(clubIdx);
					}
				} else
				if (reply.compareTo("D") == 0 || reply.compareTo("T") == 0) {
					midlet.sound.clubs[owner].squadTable[slot].byteIsAttribute(clubIdx);
					midlet.sound.clubs[owner].squadTable[slot].flag(clubIdx);
				} else {
					int contract = midlet.sound.clubs[owner].squadTable[slot].rollNextValue(random, midlet.sound.day);
					String contractText = formatDate(contract);
					midlet.sound.messageArgs[9] = contractText;
					String response;
					int roll;
					if ((roll = Math.abs(random.nextInt() % 2)) == 0) {
						response = getText(101);
					} else {
						response = getText(102);
					}
					midlet.sound.addTransferOffer(owner, playerId, clubIdx, amount, contract);
					midlet.sound.clubs[owner].inbox.add(0, response, "", owner, playerId, 7);
					// The user's club is told of the offer only when the player is in its picker.
					if (midlet.sound.clubs[midlet.sound.userClubIndex].picker.contains(owner, playerId)) {
						midlet.sound.clubs[midlet.sound.userClubIndex].inbox.add(0, midlet.sound.clubs[clubIdx].teamName + " have made an offer of \243" + fee + " for " + midlet.sound.clubs[owner].squadTable[slot].getLabel() + ".", "", owner, playerId, -1);
					}
				}
			}
		} else
		if (type == 4) {
			triggerEvent(4, clubIdx, amount, playerId, name);
		} else
		if (type == 5) {
			int bidder = midlet.sound.clubIndexByName(name);
			int slot = midlet.sound.clubs[clubIdx].findPlayerIndexById(playerId);
			if (amount == -1) {
				int asking;
				// An amount of -1 asks for the asking price, which goes back as an "F" reply. The
				// asking price is the score floored to a multiple of 100,000, with 100,000 as the
				// least; for example, 2,345,678 gives 2,300,000 and 45,000 gives 100,000.
				if ((asking = midlet.sound.clubs[clubIdx].squadTable[slot].score / 100000 * 100000) < 100000) {
					asking = 100000;
				}
				midlet.sound.clubs[bidder].inbox.add(3, midlet.sound.clubs[clubIdx].teamName, "F", asking, playerId, -1);
			} else
			if (slot != -1) {
				int result;
				// The result codes map to reply letters for the bidder's type 3 message: 0 → "Y",
				// -2 → "N", -1 → "D", -3 → "T". The type 3 branch above reads these letters back,
				// so the two must stay in step.
				if ((result = validateOffer(bidder, clubIdx, amount, midlet.sound.clubs[clubIdx].squadTable[slot].level, slot)) == 0) {
					midlet.sound.clubs[bidder].inbox.add(3, midlet.sound.clubs[clubIdx].teamName, "Y", amount, playerId, -1);
				} else
				if (result == -2) {
					midlet.sound.clubs[bidder].inbox.add(3, midlet.sound.clubs[clubIdx].teamName, "N", amount, playerId, -1);
				} else
				if (result == -1) {
					midlet.sound.clubs[bidder].inbox.add(3, midlet.sound.clubs[clubIdx].teamName, "D", amount, playerId, -1);
				} else
				if (result == -3) {
					midlet.sound.clubs[bidder].inbox.add(3, midlet.sound.clubs[clubIdx].teamName, "T", amount, playerId, -1);
				}
			}
		} else
		if (type == 7) {
			triggerEvent(7, clubIdx, amount, playerId, name);
		} else
		if (type == 9) {
			triggerEvent(9, clubIdx, amount, playerId, name);
		} else
		if (type == 11) {
			int buyer = midlet.sound.clubIndexByName(name);
			int slot;
			if ((slot = midlet.sound.clubs[clubIdx].findPlayerIndexById(playerId)) != -1) {
				int roll = Math.abs(random.nextInt() % 3);
				// A club with fewer than 20 available players is forced to roll 1, so it never
				// sells. Otherwise a sale is accepted on a roll of 0, about one time in three.
				if (midlet.sound.clubs[clubIdx].countAvailable() < 20) {
					roll = 1;
				}
				if (roll == 0) {
					if (midlet.sound.clubs[clubIdx].squadTable[slot].countGroups() < 3 && midlet.sound.clubs[clubIdx].squadTable[slot].slotCount < 3) {
						midlet.sound.clubs[clubIdx].squadTable[slot].addPending(midlet.sound.day, amount, buyer, random);
					}
					int contract = midlet.sound.clubs[clubIdx].squadTable[slot].rollNextValue(random, midlet.sound.day);
					midlet.sound.addTransferOffer(clubIdx, midlet.sound.clubs[clubIdx].squadTable[slot].id, buyer, amount, contract);
					midlet.sound.clubs[clubIdx].squadTable[slot].setStatusFlag(5, true);
					Math.abs(random.nextInt() % 2);
				}
			}
		}
		return 0;
	}

	// Formats a six to eight digit amount with thousands separators.
	public final String formatAmount(int value) {
		String text = "" + value;
		String result = "";
		int length;
		// Only 6 to 8 digit numbers are formatted, e.g. 1234567 → "1,234,567". Any other length
		// returns "".
		if ((length = text.length()) == 6) {
			result = text.substring(0, 3) + "," + text.substring(3, 6);
		} else
		if (length == 7) {
			result = text.substring(0, 1) + "," + text.substring(1, 4) + "," + text.substring(4, 7);
		} else
		if (length == 8) {
			result = text.substring(0, 2) + "," + text.substring(2, 5) + "," + text.substring(5, 8);
		}
		return result;
	}

	public final String randomName() {
		int index = midlet.sound.buildNameTable(12) + Math.abs(random.nextInt() % 8);
		return midlet.sound.nameTable[index];
	}

	// Returns 0 if the offer is accepted, -1 if the player is not available,
	// -2 if the offer is below the fee and -3 if the deal cannot go through.
	public final int validateOffer(int fromIndex, int toIndex, int amount, int level, int playerIndex) {
		int fee = midlet.sound.calculateFee(playerIndex, toIndex);
		if (midlet.sound.clubs[fromIndex].settings.flags[10]) {
			// A 10% discount, e.g. a fee of 1,000,000 becomes 900,000.
			fee -= fee / 10;
		}
		// The checks run in a fixed order: selling squad size, then player availability, then fee,
		// then the buyer's budget cap. A too-small squad wins over every other outcome.
		if (midlet.sound.clubs[toIndex].countAvailable() < 16) {
			return -3;
		}
		if (!midlet.sound.clubs[toIndex].squadTable[playerIndex].isReady(midlet.sound.day) && !midlet.sound.clubs[toIndex].squadTable[playerIndex].hasCondition()) {
			return -1;
		}
		if (amount < fee) {
			return -2;
		}
		short status;
		// Each status has its own spending cap, from 20,000,000 down to 5,000,000. Statuses
		// outside 1–5 have no cap.
		if ((status = midlet.sound.clubs[fromIndex].status) == 1 && amount > 20000000) {
			return -3;
		}
		if (status == 2 && amount > 10000000) {
			return -3;
		}
		if (status == 3 && amount > 8000000) {
			return -3;
		}
		if (status == 4 && amount > 7500000) {
			return -3;
		}
		if (status == 5 && amount > 5000000) {
			return -3;
		} else {
			return 0;
		}
	}

	public final void triggerEvent(int event, int clubIdx, int value, int playerId, String name) {
		// rateData[event] is the divisor here, so event must index a nonzero entry. Entries 3 and
		// 5 are 0 and would throw ArithmeticException. The shown callers pass only 1, 4, 7 and 9.
		int reaction = Math.abs(random.nextInt() % rateData[event]);
		int variant = 0;
		if (event == 9) {
			variant = Math.abs(random.nextInt() % 4);
		} else
		if (event == 7) {
			variant = Math.abs(random.nextInt() % 3);
		} else
		if (event == 4) {
			variant = Math.abs(random.nextInt() % 3);
		} else
		if (event == 1) {
			variant = Math.abs(random.nextInt() % 3);
		}
		// For event 4, value is read as a club index and the player id is turned into a squad slot
		// in that club. -99 marks a player who is no longer there, and no reaction is posted for
		// it.
		if (event == 4) {
			int slot;
			if ((slot = midlet.sound.clubs[value].findPlayerIndexById(playerId)) != -1) {
				playerId = slot;
			} else {
				playerId = -99;
			}
		}
		if (playerId != -99) {
			postReaction(event, reaction, variant, clubIdx, value, playerId, name);
		}
	}

	public final void resetFields() {
		for (int i = 0; i < 6; i++) {
			Param[i] = "";
		}

		// These two fields are parsed as numbers elsewhere, so they start as "0" rather than "".
		Param[4] = "0";
		Param[3] = "0";
	}

	public final void playRound() {
		repaint();
		serviceRepaints();
		matchScreen.phase = 1;
		int userClub = midlet.sound.userClubIndex;
		System.gc();
		int round = currentRound();
		int slot = midlet.sound.findTournamentSlot(round);
		int l = 0;
		int m = 0;
		// -2 means no fixture for this round. The method returns before any background match is
		// played.
		if (slot == -2) {
			return;
		}
		// Play all other fixtures of the round in the background
		for (int fixture = 0; fixture < 20; fixture += 2) {
			int home = midlet.sound.fixtureClub(midlet.sound.week - 1, fixture);
			int away = midlet.sound.fixtureClub(midlet.sound.week - 1, fixture + 1);
			if (home != userClub && away != userClub && home != -1) {
				matchScreen.homeClub = home;
				matchScreen.awayClub = away;
				midlet.sound.clubs[home].prepareForMatch(true);
				midlet.sound.clubs[away].prepareForMatch(true);
				matchScreen.prepare(-1, currentDay);
				matchScreen.play(0, false);
				matchScreen.finish();
			}
		}
		int home = midlet.sound.fixtureClub(midlet.sound.week - 1, slot);
		int away = midlet.sound.fixtureClub(midlet.sound.week - 1, slot + 1);
		matchScreen.homeClub = home;
		matchScreen.awayClub = away;
		int side;
		if (home == userClub) {
			side = 0;
		} else {
			side = 1;
		}
		matchScreen.prepare(side, currentDay);
		repaint();
		matchScreen.matchOver = false;
		midlet.display.setCurrent(matchScreen);
	}

	public final int findTeamOfType(int type) {
		int tries = 0;
		do {
			// At most 20 random picks, with repeats allowed, so this can return -1 even when a
			// club of that type exists.
			int pick = Math.abs(random.nextInt() % 20);
			if (midlet.sound.clubs[pick].status == type) {
				return pick;
			}
		} while (++tries < 20);
		return -1;
	}

	public final boolean applyItemEffect(int category, int itemId, int clubIdx, String name, int amount) {
		if (category == 6) {
			if (itemId == 1) {
				midlet.sound.clubs[clubIdx].totalGroup += amount;
			} else
			if (itemId >= 2 && itemId <= 5) {
				// Only a club with no current sponsor can take a deal, which runs until 182 days
				// after today.
				if (midlet.sound.clubs[clubIdx].sponsorIndex != -1) {
					return false;
				}
				midlet.sound.clubs[clubIdx].totalGroup += amount;
				midlet.sound.clubs[clubIdx].incomeData[2] += amount;
				midlet.sound.clubs[clubIdx].addSponsorDeal(midlet.sound.day + 182, name, amount);
			} else
			if (itemId == 6) {
				createPlayers(clubIdx, true, false, 1);
				createPlayers(clubIdx, true, false, 1);
			} else
			if (itemId == 8 || itemId == 13) {
				midlet.sound.clubs[clubIdx].totalGroup += amount;
				midlet.sound.clubs[clubIdx].incomeData[2] += amount;
			} else
			if (itemId == 9 || itemId == 12 || itemId == 15 || itemId == 7 || itemId == 11) {
				midlet.sound.clubs[clubIdx].totalGroup += -amount;
				midlet.sound.clubs[clubIdx].expenseData[3] += amount;
			} else
			if (itemId == 14) {
				// count is 3–7. Picks may repeat, and only players with banStatus -1 are banned,
				// so fewer than count players may be affected. playerCount must be above 0.
				int count = Math.abs(random.nextInt() % 5);
				count += 3;
				short players = midlet.sound.clubs[clubIdx].playerCount;
				for (int n = 0; n < count; n++) {
					int pick = Math.abs(random.nextInt() % players);
					if (midlet.sound.clubs[clubIdx].squadTable[pick].banStatus == -1) {
						midlet.sound.clubs[clubIdx].squadTable[pick].banStatus = (short) (count + 1 + midlet.sound.day);
						midlet.sound.clubs[clubIdx].squadTable[pick].moraleLevel = 19;
						midlet.sound.clubs[clubIdx].squadTable[pick].setStatusFlag(1, true);
					}
				}

			}
			// Items 7 and 8 also replace the manager, after the money change above. The region is
			// 1–4 and the rating 0–5.
			if (itemId == 7 || itemId == 8) {
				int region = 1 + Math.abs(random.nextInt() % 4);
				midlet.sound.clubs[clubIdx].managerName = midlet.sound.randomForenameForRegion(region) + " " + midlet.sound.randomSurnameForRegion(region);
				midlet.sound.clubs[clubIdx].managerRating = Math.abs(random.nextInt() % 6);
			}
		} else
		if (category == 9 && itemId == 0 && midlet.sound.clubs[clubIdx].settings.health < 60) {
			return false;
		}
		return true;
	}

	public final boolean applyPlayerEffect(int category, int effectId, int clubIdx) {
		if (category == 2) {
			int slot;
			// Param[4] must hold the player id as a decimal string. resetFields sets it to "0" so
			// parseInt does not throw.
			if ((slot = midlet.sound.clubs[clubIdx].findPlayerIndexById(Integer.parseInt(Param[4]))) == -1) {
				return false;
			}
			// Ban-type effects are refused while a ban is running, so an existing ban is never
			// shortened or overwritten.
			if ((effectId == 1 || effectId == 2 || effectId == 4 || effectId == 0) && midlet.sound.clubs[clubIdx].squadTable[slot].banStatus != -1) {
				return false;
			}
			if (effectId == 0) {
				midlet.sound.clubs[clubIdx].squadTable[slot].banStatus = (short) (50 + midlet.sound.day);
				midlet.sound.clubs[clubIdx].squadTable[slot].moraleLevel = 23;
				midlet.sound.clubs[clubIdx].squadTable[slot].setStatusFlag(1, true);
			} else
			if (effectId == 1) {
				midlet.sound.clubs[clubIdx].squadTable[slot].banStatus = (short) (10 + midlet.sound.day);
				midlet.sound.clubs[clubIdx].squadTable[slot].moraleLevel = 24;
				midlet.sound.clubs[clubIdx].squadTable[slot].setStatusFlag(1, true);
			} else
			if (effectId == 2) {
				midlet.sound.clubs[clubIdx].squadTable[slot].banStatus = (short) (20 + midlet.sound.day);
				midlet.sound.clubs[clubIdx].squadTable[slot].moraleLevel = 4;
				midlet.sound.clubs[clubIdx].squadTable[slot].setStatusFlag(1, true);
			} else
			if (effectId == 3) {
				midlet.sound.clubs[clubIdx].squadTable[slot].threshold += 15;
				midlet.sound.clubs[clubIdx].squadTable[slot].driftScore += 15;
			} else
			if (effectId == 4) {
				midlet.sound.clubs[clubIdx].squadTable[slot].morale += 20;
			}
		} else
		if (category == 4) {
			int slot;
			if ((slot = midlet.sound.clubs[clubIdx].findPlayerIndexById(Integer.parseInt(Param[4]))) == -1) {
				return false;
			}
			int modRecovery = 0;
			int modSellLevel = 0;
			if (effectId == 0) {
				modRecovery = -10;
				modSellLevel = 5;
			} else
			if (effectId == 1) {
				modSellLevel = -10;
				modRecovery = -10;
			} else
			if (effectId == 2) {
				modRecovery = 5;
				modSellLevel = -15;
			} else
			if (effectId == 3 || effectId == 6) {
				modSellLevel = -5;
			} else
			if (effectId == 4) {
				modSellLevel = -15;
			} else
			if (effectId == 7) {
				if (midlet.sound.clubs[clubIdx].yellowCards == 0) {
					return false;
				}
				modRecovery = -15;
				modSellLevel = -5;
			} else
			if (effectId == 8) {
				modRecovery = 5;
				modSellLevel = 10;
			}
			midlet.sound.clubs[clubIdx].squadTable[slot].threshold += modRecovery;
			midlet.sound.clubs[clubIdx].squadTable[slot].driftScore += modSellLevel;
		} else
		if (category == 8) {
			int healthChange = 0;
			int fatigueChange = 0;
			int moraleChange = 0;
			if (effectId == 0) {
				if (midlet.sound.clubs[clubIndex].settings.group <= 5000000) {
					return false;
				}
				moraleChange = 10;
				fatigueChange = -2;
				healthChange = 2;
			} else
			if (effectId == 2) {
				if (midlet.sound.clubs[clubIdx].settings.extra < 20000000) {
					return false;
				}
				// Leaves moraleChange at -1.
				moraleChange--;
				fatigueChange = -2;
				healthChange = 4;
			}
			midlet.sound.clubs[clubIdx].settings.health += healthChange;
			midlet.sound.clubs[clubIdx].settings.moraleLevel += moraleChange;
			midlet.sound.clubs[clubIdx].settings.fatigueLevel += fatigueChange;
		}
		return true;
	}

}
