import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;

/**
 * Main manager menu screen that handles all key input. Keys move through several layers: the
 * transfer inbox (done), the first-run menu and its step-by-step setup (firstRun, paused, count),
 * the settings panel, and four main-menu submenus. Each layer checks its flag before the next one
 * is tried, so the order of the checks below decides which layer gets a key.
 */
final class ManagerCanvas extends FullCanvas {

    boolean ready = true;
    DirectGraphics directGraphics = null;
    /**
     * Which of phase, monthIndex and endLevel the LEFT and RIGHT keys change during setup step 2.
     * The value 0 picks phase, 1 picks monthIndex, and any other value picks endLevel.
     */
    int columnIndex = 0;
    /**
     * phase, monthIndex and endLevel each stay in 0..11 and never equal one another. They start as
     * 0, 1 and 2, and every change skips values held by the other two.
     */
    int phase = 0;
    int monthIndex = 1;
    int endLevel = 2;
    int brightness = 0;
    boolean scrollUp;
    boolean scrollDown;
    boolean exiting;
    int limit = 25;
    /**
     * Setup step while paused. Values 0..4 are steps, and -1 means the step-4 task has been
     * started and keys are ignored.
     */
    int count;
    boolean paused;
    int cursorPos = 0;
    /**
     * Fourteen slots, so cursorPos must be in 0..13 when FIRE deletes at it.
     */
    int[] buffer = new int[14];
    Thread worker;
    boolean firstRun = true;
    int menuState;
    boolean busy3;
    boolean confirmShown;
    boolean inMatch;
    boolean hasChanges;
    boolean dialogShown;
    boolean fadingOut;
    boolean noticeShown = false;
    boolean confirmPending = false;
    public int currentScreen = -1;
    final MFMIDlet midlet;
    final FormationCanvas game;
    final BattleCanvas settings;
    final PlayerListCanvas helper;
    final StatsCanvas detailScreen;
    String nextDayLabel = "Next Day";
    int teamIndex = -1;
    boolean messageShown = false;
    // Highlight colours of the four menu entries; the selected entry uses 0xDAA559
    int borderColor = 0xDAA559;
    int colorSlot2 = 0x4D4CAB;
    int colorSlot3 = 0x4D4CAB;
    int accentColor = 0x4D4CAB;
    boolean dataReady;
    boolean busy;
    boolean promptShown;
    boolean settingsOpen;
    int selectedOption;
    boolean listMenuOpen = false;
    boolean actionMenuOpen = false;
    boolean contextMenuOpen = false;
    boolean done;
    int moveCount;
    int hoverRow = -1;
    int decision = -1;
    boolean musicOn = true;
    boolean canSwap;
    boolean swapPending;
    int messageCount;
    int rowCursor = -1;
    int cellType = -1;
    boolean cursorMoved;
    boolean hasAction;
    /**
     * Change to the asking amount of the selected inbox item while a bid is being adjusted. The
     * offered bid is getAmount(moveCount) + dragOffset. It is reset to 0 whenever the item is
     * left.
     */
    int dragOffset;
    boolean gameOver;
    boolean locked;

    /**
     * Handles key press events; manages game navigation and interactions.
     * @param keyCode key code of the pressed key
     */
    public final void keyPressed(int keyCode) {
        // Keys are ignored until the MIDlet has started and after exit has begun.
        if (!this.midlet.started || exiting) return;

        // A count of -1 means setup finished and startTask(3) is running, so every key is ignored
        // until the count is set again.
        if (this.firstRun && this.paused && this.count == -1) return;
        // No key is handled while a fade-out or the busy3 task runs.
        if (this.fadingOut || this.busy3) return;

        if (keyCode == -7) { // Right soft key
            // Transfer inbox: the right soft key acts on the item at moveCount.
            if (this.done) {
                // A finished game leaves only this action. The MIDlet is closed, and any exception
                // from destroyApp is dropped because the method returns either way.
                if (gameOver) {
                    try {
                        this.midlet.destroyApp(true);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }

                // Opens the player in the player view (mode 2) and clears the pending swap, so the
                // next right soft press falls through to the checks below.
                if (swapPending) {
                    midlet.sound.clubIndexByName(midlet.sound.clubs[teamIndex].inbox.getName(moveCount));
                    hoverRow = midlet.sound.clubs[teamIndex].findPlayerIndexById(midlet.sound.clubs[teamIndex].inbox.getLevel(moveCount));
                    game.needsRefresh = true;
                    game.mode = 2;
                    game.clubIndex = teamIndex;
                    game.playerIndex = hoverRow;
                    swapPending = false;
                    cursorMoved = true;
                    midlet.display.setCurrent(game);
                    return;
                }

                // Bid on a player
                if (cellType == 3 && decision == 0 && !locked) {
                    int currentIndex = midlet.sound.clubIndexByName(midlet.sound.clubs[teamIndex].inbox.getName(moveCount));
                    int playerIndex = midlet.sound.clubs[currentIndex].findPlayerIndexById(midlet.sound.clubs[teamIndex].inbox.getLevel(moveCount));
                    // Check if bid exceeds the team's budget
                    if (midlet.sound.stage != 52 && midlet.sound.clubs[teamIndex].inbox.getAmount(moveCount) + dragOffset <= midlet.sound.clubs[teamIndex].budget) {
                        // A player whose listedWeek is this week or next week cannot take a bid.
                        // In that case message 220 goes to the opponent list instead.
                        if (midlet.sound.clubs[currentIndex].players[playerIndex].listedWeek != midlet.sound.currentWeek + 1
                                && midlet.sound.clubs[currentIndex].players[playerIndex].listedWeek != midlet.sound.currentWeek) {
                            // Bid is submitted
                            midlet.sound.clubs[currentIndex].players[playerIndex].setStatus(5, true);
                            midlet.sound.clubs[currentIndex].inbox.add(5, midlet.sound.clubs[teamIndex].teamName,
                                    midlet.sound.clubs[currentIndex].players[playerIndex].getName(),
                                    midlet.sound.clubs[teamIndex].inbox.getAmount(moveCount) + dragOffset,
                                    midlet.sound.clubs[teamIndex].inbox.getLevel(moveCount),
                                    -1);
                        } else {
                            this.midlet.sound.messageArgs[5] = midlet.sound.clubs[currentIndex].players[playerIndex].getName();
                            midlet.sound.clubs[teamIndex].opponent.add(0, this.midlet.sound.getMessage(220), "", 0, 0, 0);
                        }
                    } else {
                        // The message arguments must be filled before getMessage(120) is called,
                        // because the text is built from them at that point.
                        this.midlet.sound.messageArgs[4] = midlet.sound.clubs[teamIndex].manager;
                        this.midlet.sound.messageArgs[0] = midlet.sound.clubs[currentIndex].players[playerIndex].getName();
                        this.midlet.sound.messageArgs[5] = midlet.sound.clubs[teamIndex].motto;
                        midlet.sound.clubs[teamIndex].inbox.add(0, this.midlet.sound.getMessage(120), "", 0, 0, 0);
                        midlet.sound.clubs[currentIndex].players[playerIndex].setClub(teamIndex);
                    }
                    // The bid offset is cleared so the next inbox item starts from its own asking
                    // amount.
                    dragOffset = 0;
                    nextStep();
                    return;
                }

                // Since && binds tighter than ||, this reads as (cellType 3 with nothing chosen)
                // or (cellType 0 with score 7). Both open the player view in mode 6.
                if (cellType == 3 && decision == -1 || cellType == 0 && midlet.sound.clubs[teamIndex].inbox.getScore(moveCount) == 7) {
                    game.mode = 6;
                    int isTransfer;
                    // For cellType 0 the inbox amount is used directly as the club index. For
                    // cellType 3 the club is looked up by name. A name that matches no club gives
                    // a negative index, and the screen stays put.
                    if (cellType == 0) {
                        isTransfer = midlet.sound.clubs[teamIndex].inbox.getAmount(moveCount);
                    } else {
                        isTransfer = midlet.sound.clubIndexByName(midlet.sound.clubs[teamIndex].inbox.getName(moveCount));
                    }
                    if (isTransfer >= 0) {
                        this.game.needsRefresh = true;
                        hoverRow = midlet.sound.clubs[isTransfer].findPlayerIndexById(midlet.sound.clubs[teamIndex].inbox.getLevel(moveCount));
                        game.playerIndex = hoverRow;
                        game.clubIndex = isTransfer;
                        midlet.display.setCurrent(game);
                    }
                    return;
                }

                // A score-8 item toggles a player in the picker. Slot festIndex + 20 must match in
                // isChosen, setChoice and clearChoice, or a chosen player could not be cleared.
                if (cellType == 0 && midlet.sound.clubs[teamIndex].inbox.getScore(moveCount) == 8) {
                    // Select or deselect the player
                    int festIndex = midlet.sound.clubs[teamIndex].inbox.getAmount(moveCount);
                    int playerIndex = midlet.sound.clubs[teamIndex].inbox.getLevel(moveCount);
                    if (!midlet.sound.clubs[teamIndex].picker.isChosen(festIndex + 20, midlet.sound.playerStats[festIndex][playerIndex][0])) {
                        // At picker level 10 no more players can be chosen. Mode 7 shows the limit
                        // screen instead of adding another.
                        if (midlet.sound.clubs[teamIndex].picker.level == 10) {
                            game.needsRefresh = true;
                            game.limitReached = true;
                            game.playerIndex = 0;
                            game.clubIndex = teamIndex;
                            game.mode = 7;
                            midlet.display.setCurrent(game);
                        } else {
                            midlet.sound.clubs[teamIndex].picker.setChoice(midlet.sound.playerStats[festIndex][playerIndex][0], festIndex + 20, -1);
                        }
                    } else {
                        midlet.sound.clubs[teamIndex].picker.clearChoice(festIndex + 20, midlet.sound.playerStats[festIndex][playerIndex][0]);
                    }
                    this.repaint();
                }
                return;
            }

            // The right soft key cancels the exit prompt. The left soft key confirms it.
            if (this.messageShown) {
                this.messageShown = false;
                this.repaint();
                return;
            }

            if (confirmShown) return;

            if (firstRun) {
                if (this.paused) {
                    // Steps 0..3 move on to the next step. Step 4 puts the highlight back on the
                    // first entry, sets count to -1 so keys are blocked, and starts task 3.
                    if (this.count >= 0 && this.count < 4) {
                        this.count++;
                    } else if (this.count == 4) {
                        this.borderColor = 0xDAA559;
                        this.colorSlot3 = 0x4D4CAB;
                        this.accentColor = 0x4D4CAB;
                        this.colorSlot2 = 0x4D4CAB;
                        this.count = -1;
                        this.startTask(3);
                    }
                    this.repaint();
                }

                // The right soft key cancels the state set by the second first-run entry. The left
                // soft key starts task 1 from it.
                if (inMatch) {
                    inMatch = false;
                    this.busy3 = false;
                    this.repaint();
                }
                return;
            }

            if (this.dialogShown) {
                this.dialogShown = false;
                fadingOut = false;
                this.repaint();
                return;
            }

            // With these submenus open the right soft key does nothing. With the action submenu
            // open it shows screen 5 of the player list with its page reset.
            if (this.promptShown || this.listMenuOpen || this.contextMenuOpen) return;

            if (this.actionMenuOpen) {
                this.currentScreen = 5;
                this.midlet.display.setCurrent(this.helper);
                this.helper.pageCount = 0;
                return;
            }

            // When isCupWeek is false for the day, the day advances with no squad checks.
            if (!this.midlet.sound.isCupWeek(getDayOfWeek())) {
                game.advancing = true;
                game.progress = 0;
                this.busy = true;
                // serviceRepaints makes the busy frame be painted before advanceDay runs on this
                // thread.
                this.repaint();
                this.serviceRepaints();
                advanceDay();
                return;
            }

            boolean tempCondition = this.midlet.sound.isCupWeek(getDayOfWeek());
            // The lineup is rebuilt before startingXI and bench are read below.
            this.midlet.sound.clubs[teamIndex].rebuildLineup();

            int showMessageWeek = 0;
            int showMessage2 = 0;
            int showMessage3 = 0;
            int showMessage4 = 0;

            // Fewer than 16 selectable players
            if (this.midlet.sound.clubs[midlet.sound.userClubIndex].countSelectable() < 16 && tempCondition) {
                if (nextDayLabel.compareTo("Post-Match") == 0) {
                    game.advancing = true;
                    game.progress = 0;
                    this.busy = true;
                    this.repaint();
                    this.serviceRepaints();
                    advanceDay();
                    return;
                }
                this.noticeShown = true;
                this.repaint();
                return;
            }

            if (tempCondition) {
                // Any injured player (injuryWeeks > 0) or suspended player in the eleven starters
                // or the five bench slots raises the confirmation. Only suspensionGames of -1
                // counts as not suspended, so 0 still counts as suspended.
                for (int i = 0; i < 11; i++) {
                    if (this.midlet.sound.clubs[midlet.sound.userClubIndex].players[this.midlet.sound.clubs[midlet.sound.userClubIndex].startingXI[i]].injuryWeeks > 0) {
                        showMessageWeek = 1;
                    }
                    if (this.midlet.sound.clubs[midlet.sound.userClubIndex].players[this.midlet.sound.clubs[midlet.sound.userClubIndex].startingXI[i]].suspensionGames > -1) {
                        showMessage2 = 1;
                    }
                }
                for (int i = 0; i < 5; i++) {
                    if (this.midlet.sound.clubs[midlet.sound.userClubIndex].players[this.midlet.sound.clubs[midlet.sound.userClubIndex].bench[i]].injuryWeeks > 0) {
                        showMessage3 = 1;
                    }
                    if (this.midlet.sound.clubs[midlet.sound.userClubIndex].players[this.midlet.sound.clubs[midlet.sound.userClubIndex].bench[i]].suspensionGames > -1) {
                        showMessage4 = 1;
                    }
                }
            }

            // The four flags are only combined with OR, so any one of them stops the advance. No
            // confirmation is shown on the "Post-Match" day.
            if ((tempCondition && (nextDayLabel.compareTo("Post-Match") != 0)) && (showMessageWeek == 1 || showMessage2 == 1 || showMessage3 == 1 || showMessage4 == 1)) {
                this.confirmPending = true;
                this.repaint();
                return;
            }

            // Confirmation is also needed when no player is chosen in selectedPlayerId, or when
            // that player's position is 11 or more.
            if ((tempCondition && (nextDayLabel.compareTo("Post-Match") != 0)) && (this.midlet.sound.clubs[midlet.sound.userClubIndex].selectedPlayerId < 0
                    || this.midlet.sound.clubs[teamIndex].players[this.midlet.sound.clubs[teamIndex].findPlayerIndexById(this.midlet.sound.clubs[teamIndex].selectedPlayerId)].position >= 11)) {
                this.confirmPending = true;
                this.repaint();
                return;
            }

            // Otherwise simulate next day
            game.advancing = true;
            game.progress = 0;
            this.busy = true;
            this.repaint();
            this.serviceRepaints();
            advanceDay();
            return;
        }

        if (keyCode == -6) { // Left soft key
            // Transfer inbox: the left soft key clears the bid offset, then handles the item and
            // always moves on with nextStep, unless the item has score 99 or the player view is
            // opened.
            if (this.done) {
                if (gameOver) return;
                dragOffset = 0;

                if (midlet.sound.clubs[teamIndex].inbox.getScore(moveCount) == 99) return;

                // With nothing chosen on a swap item, the player view opens instead of acting on
                // the item.
                if (decision == -1 && canSwap) {
                    midlet.sound.clubIndexByName(midlet.sound.clubs[teamIndex].inbox.getName(moveCount));
                    hoverRow = midlet.sound.clubs[teamIndex].findPlayerIndexById(midlet.sound.clubs[teamIndex].inbox.getLevel(moveCount));
                    this.game.mode = 2;
                    this.game.needsRefresh = true;
                    this.game.clubIndex = teamIndex;
                    this.game.playerIndex = hoverRow;
                    this.midlet.display.setCurrent(game);
                    return;
                }

                int amount = midlet.sound.clubs[teamIndex].inbox.getAmount(moveCount);
                int level = midlet.sound.clubs[teamIndex].inbox.getLevel(moveCount);
                String clubName = midlet.sound.clubs[teamIndex].inbox.getName(moveCount);
                String description = midlet.sound.clubs[teamIndex].inbox.getDescription(moveCount);
                int isTransfer = midlet.sound.clubIndexByName(clubName);
                int score = midlet.sound.clubs[teamIndex].inbox.getScore(moveCount);

                // Both handlers can run for the same item when canSwap and hasAction are both set.
                if (canSwap) applyMatchEvent(amount, level, clubName, description, isTransfer, score);
                if (hasAction) handleSelection(amount, level, clubName, description, isTransfer, score);

                // A cellType 3 item with description "N" or "F" from a known club moves the player
                // to this club. A player id that is not found still moves on.
                if (this.cellType == 3 && (midlet.sound.clubs[teamIndex].inbox.getDescription(moveCount).compareTo("N") == 0 || midlet.sound.clubs[teamIndex].inbox.getDescription(moveCount).compareTo("F") == 0)
                        && midlet.sound.clubIndexByName(clubName) >= 0) {
                    isTransfer = midlet.sound.clubIndexByName(midlet.sound.clubs[teamIndex].inbox.getName(moveCount));
                    hoverRow = midlet.sound.clubs[isTransfer].findPlayerIndexById(midlet.sound.clubs[teamIndex].inbox.getLevel(moveCount));
                    if (hoverRow != -1) {
                        midlet.sound.clubs[isTransfer].players[hoverRow].setClub(teamIndex);
                        nextStep();
                        return;
                    }
                    nextStep();
                    return;
                }
                nextStep();
                return;
            }

            // The exit prompt is confirmed. Setting exiting blocks all later keys, and the exit
            // frame is painted before the MIDlet is closed.
            if (messageShown) { // Exit confirmed
                this.exiting = true;
                this.repaint();
                this.serviceRepaints();
                this.settings.pause(3);
                try {
                    this.midlet.destroyApp(true);
                    return;
                } catch (Exception e) {
                    return;
                }
            }

            // Setup: step 0 leaves setup and returns to the menu, and steps 1..4 go back one step.
            // Count -1 changes nothing.
            if (this.paused) {
                if (this.count == 0) {
                    this.paused = false;
                    this.selectedOption = 0;
                    this.dataReady = true;
                    this.count = 0;
                } else if (this.count >= 1 && this.count < 5) {
                    this.count--;
                }
                this.repaint();
                return;
            }

            // Closing the settings panel applies the chosen values.
            if (settingsOpen) {
                settingsOpen = false;
                selectedOption = 0;
                applySettings();
                this.dataReady = true;
                this.repaint();
                return;
            }

            if (firstRun) {
                // The left soft key closes the confirmation if one is shown. Otherwise it starts
                // task 1 for the second first-run entry.
                if (this.confirmShown) {
                    confirmShown = false;
                    inMatch = false;
                    this.repaint();
                    return;
                }
                if (inMatch) {
                    this.startTask(1);
                }
                return;
            }

            if (hasChanges) {
                this.hasChanges = false;
                this.repaint();
                return;
            }

            // The left soft key accepts the dialog by starting task 0. The right soft key only
            // dismisses it.
            if (this.dialogShown) {
                this.startTask(0);
                return;
            }

            if (this.noticeShown) {
                noticeShown = false;
                this.repaint();
                return;
            }

            if (confirmPending) {
                confirmPending = false;
                this.repaint();
                return;
            }

            if (promptShown) {
                promptShown = false;
                messageShown = false;
                dataReady = true;
                this.repaint();
                return;
            }

            if (listMenuOpen) {
                listMenuOpen = false;
                messageShown = false;
                dataReady = true;
                this.repaint();
                return;
            }

            if (actionMenuOpen) {
                actionMenuOpen = false;
                messageShown = false;
                dataReady = true;
                this.repaint();
                return;
            }

            // Closing the context menu with menuState 1 or 2 goes back to the list menu on the
            // formation screen. menuState 0 just returns to the main menu.
            if (contextMenuOpen) {
                messageShown = false;
                dataReady = true;
                contextMenuOpen = false;
                if (this.menuState == 0) {
                    this.repaint();
                    return;
                }
                if (this.menuState == 1) {
                    listMenuOpen = true;
                    game.fromListMenu = true;
                    this.midlet.display.setCurrent(this.game);
                    return;
                }
                if (this.menuState == 2) {
                    this.listMenuOpen = true;
                    game.fromListMenu = true;
                    this.midlet.display.setCurrent(this.game);
                    return;
                }
            } else {
                game.mode = 0;
                game.clubIndex = teamIndex;
                this.midlet.sound.clubs[teamIndex].sortPlayers();
                this.midlet.display.setCurrent(this.game);
            }
            return;
        }

        // While the exit prompt is shown only the soft keys act.
        if (messageShown) {
            return;
        }

        switch (this.getGameAction(keyCode)) {
            case Canvas.UP:
                if (done) { // Within transfer screen
                    if (gameOver) return;
                    // List items move rowCursor through -1..messageCount-2 and wrap at both ends.
                    // For example, with messageCount 5, UP from -1 goes to 3.
                    if (cellType == 1 || cellType == 4 || cellType == 7 || cellType == 9) {
                        cursorMoved = true;
                        if (rowCursor != -1) {
                            this.rowCursor--;
                        } else {
                            this.rowCursor = messageCount - 2;
                        }
                    } else if (cellType == 5 || cellType == 11) {
                        if (midlet.sound.clubs[teamIndex].inbox.getScore(moveCount) == 2) {
                            if (this.decision != -1) {
                                --this.decision;
                            } else {
                                decision = 1;
                            }
                        } else if (decision != -1) {
                            --decision;
                        } else {
                            decision = 2;
                        }
                        if (decision != -1) {
                            musicOn = false;
                        } else {
                            musicOn = true;
                        }
                    } else if (cellType == 3 && !locked) {
                        if (decision == -1) {
                            decision++;
                        } else {
                            decision = -1;
                        }
                    }
                    this.repaint();
                    return;
                }

                if (this.paused) {
                    // Setup step 0 sets scroll flags, step 1 raises limit, step 2 moves to the
                    // previous column, and step 3 raises brightness. DOWN does the reverse.
                    if (this.count == 0) {
                        this.scrollUp = true;
                    } else if (this.count == 1) {
                        this.limit++;
                    } else if (this.count == 2) {
                        --this.columnIndex;
                    } else if (this.count == 3) {
                        this.brightness++;
                    }
                    this.repaint();
                    return;
                }

                if (this.settingsOpen) {
                    if (this.selectedOption != 0) {
                        this.selectedOption--;
                    } else {
                        selectedOption = 1;
                    }
                    this.repaint();
                    return;
                }

                // The highlight moves only while no overlay or running task covers the menu.
                if (!hasChanges && !dialogShown && !fadingOut && !inMatch && !busy3 && !confirmShown) {
                    // Move the highlight to the previous menu entry
                    if (borderColor == 0xDAA559) {
                        this.colorSlot3 = 0x4D4CAB;
                        this.colorSlot2 = 0x4D4CAB;
                        this.borderColor = 0x4D4CAB;
                        this.accentColor = 0xDAA559;
                    } else if (this.colorSlot2 == 0xDAA559) {
                        this.borderColor = 0xDAA559;
                        this.colorSlot3 = 0x4D4CAB;
                        this.colorSlot2 = 0x4D4CAB;
                        this.accentColor = 0x4D4CAB;
                    } else if (this.colorSlot3 == 0xDAA559) {
                        this.colorSlot3 = 0x4D4CAB;
                        this.accentColor = 0x4D4CAB;
                        this.borderColor = 0x4D4CAB;
                        this.colorSlot2 = 0xDAA559;
                    } else if (this.accentColor == 0xDAA559) {
                        this.accentColor = 0x4D4CAB;
                        this.colorSlot2 = 0x4D4CAB;
                        this.borderColor = 0x4D4CAB;
                        this.colorSlot3 = 0xDAA559;
                    }
                    this.repaint();
                    return;
                }
                break;

            case Canvas.LEFT:
                if (done) { // Within transfer screen
                    if (gameOver) return;
                    // Lower the bid
                    if (cellType == 3 && decision == 0 && !locked) {
                        // The step comes from getBidIncrement, using the budget rounded down to
                        // 100,000. For example, 1,234,567 becomes 1,200,000.
                        int nextNum = this.getBidIncrement(midlet.sound.clubs[teamIndex].budget / 100000 * 100000, midlet.sound.clubs[teamIndex].inbox.getAmount(moveCount), dragOffset, false);
                        // The bid never drops below zero. With asking 300,000, offset -200,000 and
                        // step 150,000, the offset becomes -300,000, so the total is 0.
                        if (midlet.sound.clubs[teamIndex].inbox.getAmount(moveCount) + dragOffset - nextNum <= 0) {
                            dragOffset = -midlet.sound.clubs[teamIndex].inbox.getAmount(moveCount);
                        } else {
                            dragOffset -= nextNum;
                        }
                        this.repaint();
                        return;
                    }
                    break;
                }

                if (this.paused) {
                    if (this.count == 2) {
                        if (this.columnIndex == 0) {
                            // The do-while steps past values held by the other two columns,
                            // wrapping 0 to 11. It always ends, since only two of twelve values
                            // are taken.
                            do {
                                --this.phase;
                                if (this.phase < 0) {
                                    this.phase = 11;
                                }
                            } while (this.phase == this.monthIndex || this.phase == this.endLevel);
                        } else if (this.columnIndex == 1) {
                            do {
                                --this.monthIndex;
                                if (this.monthIndex < 0) {
                                    this.monthIndex = 11;
                                }
                            } while (this.phase == this.monthIndex || this.monthIndex == this.endLevel);
                        } else {
                            do {
                                --this.endLevel;
                                if (this.endLevel < 0) {
                                    this.endLevel = 11;
                                }
                            } while (this.endLevel == this.monthIndex || this.phase == this.endLevel);
                        }
                    } else if (this.count == 0) {
                        --this.cursorPos;
                    }
                    this.repaint();
                    return;
                }

                if (settingsOpen) {
                    if (this.selectedOption == 0) {
                        // For the first option, LEFT cycles settings.lineIndex up through 0..3 and
                        // RIGHT cycles it down. For the second option, both keys toggle ready.
                        if (settings.lineIndex < 3) {
                            settings.lineIndex++;
                        } else {
                            settings.lineIndex = 0;
                        }
                    } else if (this.selectedOption == 1) {
                        if (!this.ready) {
                            this.ready = true;
                        } else {
                            this.ready = false;
                        }
                    }
                    this.repaint();
                    return;
                }
                break;

            case Canvas.RIGHT:
                if (done) { // Within transfer screen
                    if (gameOver) return;
                    // This step is computed before the bid check, so it is also computed for items
                    // that are not bids.
                    int nextNum = this.getBidIncrement(midlet.sound.clubs[teamIndex].budget / 100000 * 100000, midlet.sound.clubs[teamIndex].inbox.getAmount(moveCount), dragOffset, true);
                    // Raise the bid, at most to the budget rounded down to 100000
                    if (cellType == 3 && decision == 0 && !locked) {
                        // The bid is capped at the rounded budget. With cap 1,200,000, total
                        // 1,000,000 and step 250,000, the gap of 200,000 is not above the step, so
                        // the total becomes exactly 1,200,000.
                        if (midlet.sound.clubs[teamIndex].inbox.getAmount(moveCount) + dragOffset < midlet.sound.clubs[teamIndex].budget / 100000 * 100000) {
                            if (midlet.sound.clubs[teamIndex].budget / 100000 * 100000 - (midlet.sound.clubs[teamIndex].inbox.getAmount(moveCount) + dragOffset) > nextNum) {
                                dragOffset += nextNum;
                            } else {
                                dragOffset = midlet.sound.clubs[teamIndex].budget / 100000 * 100000 - midlet.sound.clubs[teamIndex].inbox.getAmount(moveCount);
                            }
                        } else {
                            dragOffset = midlet.sound.clubs[teamIndex].budget / 100000 * 100000 - midlet.sound.clubs[teamIndex].inbox.getAmount(moveCount);
                        }
                        this.repaint();
                        return;
                    }
                    break;
                }

                if (this.paused) {
                    if (this.count == 2) {
                        if (this.columnIndex == 0) {
                            // From the initial 0, 1, 2, RIGHT on phase skips 1 and 2 and lands on
                            // 3.
                            do {
                                ++this.phase;
                                if (this.phase > 11) {
                                    this.phase = 0;
                                }
                            } while (this.phase == this.monthIndex || this.phase == this.endLevel);
                        } else if (this.columnIndex == 1) {
                            do {
                                ++this.monthIndex;
                                if (this.monthIndex > 11) {
                                    this.monthIndex = 0;
                                }
                            } while (this.phase == this.monthIndex || this.monthIndex == this.endLevel);
                        } else {
                            do {
                                ++this.endLevel;
                                if (this.endLevel > 11) {
                                    this.endLevel = 0;
                                }
                            } while (this.endLevel == this.monthIndex || this.phase == this.endLevel);
                        }
                    }

                    // Unlike LEFT, this check is not part of the same else-chain. It only acts
                    // when count is 0, so only one branch runs.
                    if (this.count == 0) {
                        ++this.cursorPos;
                    }

                    this.repaint();
                    return;
                }

                if (settingsOpen) {
                    if (this.selectedOption == 0) {
                        if (settings.lineIndex > 0) {
                            settings.lineIndex--;
                        } else {
                            settings.lineIndex = 3;
                        }
                    } else if (this.selectedOption == 1) {
                        if (!this.ready) {
                            this.ready = true;
                        } else {
                            this.ready = false;
                        }
                    }
                    this.repaint();
                }
                break;

            case Canvas.DOWN:
                if (done) { // Within transfer screen
                    if (gameOver) return;
                    if (cellType == 1 || cellType == 4 || cellType == 7 || cellType == 9) {
                        cursorMoved = true;
                        // Mirror of UP: from messageCount-2 the cursor wraps to -1.
                        if (rowCursor != messageCount - 2) {
                            this.rowCursor++;
                        } else {
                            this.rowCursor = -1;
                        }
                    } else if (cellType == 5 || cellType == 11) {
                        if (midlet.sound.clubs[teamIndex].inbox.getScore(moveCount) == 2) {
                            if (this.decision != 1) {
                                ++this.decision;
                            } else {
                                decision = -1;
                            }
                        } else if (decision != 2) {
                            ++decision;
                        } else {
                            decision = -1;
                        }
                        if (decision != -1) {
                            musicOn = false;
                        } else {
                            musicOn = true;
                        }
                    } else if (cellType == 3 && !locked) {
                        if (decision == -1) {
                            decision++;
                        } else {
                            decision = -1;
                        }
                    }
                    this.repaint();
                    return;
                }

                if (this.paused) {
                    if (this.count == 0) {
                        this.scrollDown = true;
                    } else if (this.count == 1) {
                        --this.limit;
                    } else if (this.count == 2) {
                        this.columnIndex++;
                    } else if (this.count == 3) {
                        --this.brightness;
                    }
                    this.repaint();
                    return;
                }

                if (this.settingsOpen) {
                    if (this.selectedOption != 1) {
                        this.selectedOption++;
                    } else {
                        this.selectedOption = 0;
                    }
                    this.repaint();
                    return;
                }

                if (!hasChanges && !dialogShown && !fadingOut && !inMatch && !busy3 && !confirmShown) {
                    // Move the highlight to the next menu entry
                    if (borderColor == 0xDAA559) {
                        this.accentColor = 0x4D4CAB;
                        this.colorSlot3 = 0x4D4CAB;
                        this.borderColor = 0x4D4CAB;
                        this.colorSlot2 = 0xDAA559;
                    } else if (this.colorSlot2 == 0xDAA559) {
                        this.accentColor = 0x4D4CAB;
                        this.colorSlot2 = 0x4D4CAB;
                        this.borderColor = 0x4D4CAB;
                        this.colorSlot3 = 0xDAA559;
                    } else if (this.colorSlot3 == 0xDAA559) {
                        this.colorSlot3 = 0x4D4CAB;
                        this.colorSlot2 = 0x4D4CAB;
                        this.borderColor = 0x4D4CAB;
                        this.accentColor = 0xDAA559;
                    } else if (this.accentColor == 0xDAA559) {
                        this.borderColor = 0xDAA559;
                        this.colorSlot3 = 0x4D4CAB;
                        this.accentColor = 0x4D4CAB;
                        this.colorSlot2 = 0x4D4CAB;
                    }
                    this.repaint();
                    return;
                }
                break;

            case Canvas.FIRE:
                if (done) { // Within transfer screen
                    if (gameOver) return;

                    // A score-99 item ends the game. After that only the right soft key acts, and
                    // it closes the MIDlet.
                    if (midlet.sound.clubs[teamIndex].inbox.getScore(moveCount) == 99) {
                        this.gameOver = true;
                        this.repaint();
                        return;
                    }
                    if (decision == -1 && canSwap) {
                        midlet.sound.clubIndexByName(midlet.sound.clubs[teamIndex].inbox.getName(moveCount));
                        hoverRow = midlet.sound.clubs[teamIndex].findPlayerIndexById(midlet.sound.clubs[teamIndex].inbox.getLevel(moveCount));
                        this.game.needsRefresh = true;
                        this.game.mode = 2;
                        this.game.clubIndex = teamIndex;
                        this.game.playerIndex = hoverRow;
                        this.midlet.display.setCurrent(this.game);
                        return;
                    }
                    break;
                }

                // FIRE is ignored while settings are open or a confirmation or notice is shown.
                if (!this.settingsOpen && !this.confirmPending) {
                    if (noticeShown) return;

                    if (this.paused) {
                        if (this.count == 0) {
                            // Remove the character under the cursor
                            this.buffer[this.cursorPos] = -33;
                            for (int n10 = this.cursorPos; n10 < 13; ++n10) {
                                if (n10 < 13) {
                                    this.buffer[n10] = this.buffer[n10 + 1];
                                }
                            }
                            this.buffer[13] = -33;
                        }
                        this.repaint();
                        return;
                    }

                    // Start screen
                    if (firstRun) {
                        // First-run entries: the first starts setup at step 0, the second sets
                        // inMatch, the third opens settings, and the fourth shows the exit prompt.
                        if (!inMatch && !busy3 && !confirmShown) {
                            if (this.borderColor == 0xDAA559) {
                                this.paused = true;
                                this.count = 0;
                                this.repaint();
                                return;
                            }
                            if (this.colorSlot2 == 0xDAA559) {
                                if (!inMatch) {
                                    inMatch = true;
                                    this.repaint();
                                    return;
                                }
                                break;
                            }
                            if (this.colorSlot3 == 0xDAA559) {
                                settingsOpen = true;
                                dataReady = true;
                                this.repaint();
                                return;
                            }
                            if (this.accentColor == 0xDAA559 && !messageShown) {
                                messageShown = true;
                                this.repaint();
                                return;
                            }
                        }
                        break;
                    }

                    // Each main entry does something different for each open submenu. With no
                    // submenu open, the entries open the context, action, list and prompt submenus
                    // in that order.
                    if (!this.dialogShown && !this.fadingOut) {
                        if (this.borderColor == 0xDAA559) { // First menu entry
                            if (this.promptShown) {
                                if (!dialogShown) {
                                    dialogShown = true;
                                    this.repaint();
                                    return;
                                }
                                break;
                            }
                            if (this.listMenuOpen) {
                                this.initSeason();
                                this.detailScreen.mode = 0;
                                this.detailScreen.cursor = 0;
                                this.detailScreen.statIndex = 0;
                                this.detailScreen.firstPaint = false;
                                this.detailScreen.showTable = true;
                                this.detailScreen.statsOpen = false;
                                this.midlet.display.setCurrent(this.detailScreen);
                                return;
                            }
                            // Action submenu entries show the player list with currentScreen 1..4.
                            // The right soft key shows screen 5.
                            if (this.actionMenuOpen) {
                                this.currentScreen = 1;
                                this.midlet.display.setCurrent(this.helper);
                                return;
                            }
                            if (this.contextMenuOpen) {
                                this.detailScreen.mode = this.menuState;
                                this.detailScreen.teamIndex = this.teamIndex;
                                this.detailScreen.statsOpen = false;
                                this.midlet.display.setCurrent(this.detailScreen);
                                return;
                            }
                            contextMenuOpen = true;
                            this.repaint();
                            return;
                        }
                        if (this.colorSlot2 == 0xDAA559) { // Second menu entry
                            if (this.promptShown) {
                                settingsOpen = true;
                                dataReady = true;
                                this.repaint();
                                return;
                            }
                            // List submenu entries 2..4 open the stats screen with currentScreen
                            // 1..3. Entry 1 starts the season view through initSeason.
                            if (this.listMenuOpen) {
                                this.currentScreen = 1;
                                detailScreen.firstPaint = true;
                                detailScreen.statsOpen = true;
                                game.needsRefresh = true;
                                this.game.repaint();
                                this.midlet.display.setCurrent(this.detailScreen);
                                return;
                            }
                            if (this.actionMenuOpen) {
                                this.currentScreen = 2;
                                this.midlet.display.setCurrent(this.helper);
                                return;
                            }
                            if (this.contextMenuOpen) {
                                this.detailScreen.mode = this.menuState;
                                detailScreen.clubInfoTab = true;
                                detailScreen.financeTab = false;
                                this.detailScreen.teamIndex = this.teamIndex;
                                this.detailScreen.detailOpen = true;
                                this.detailScreen.cursor = -1;
                                this.midlet.display.setCurrent(this.detailScreen);
                                return;
                            }
                            this.dataReady = true;
                            this.actionMenuOpen = true;
                            this.repaint();
                            return;
                        }
                        if (this.colorSlot3 == 0xDAA559) { // Third menu entry
                            if (this.promptShown) {
                                hasChanges = true;
                                this.repaint();
                                return;
                            }
                            if (this.listMenuOpen) {
                                this.currentScreen = 2;
                                detailScreen.firstPaint = true;
                                detailScreen.statsOpen = true;
                                detailScreen.cursor = -1;
                                this.midlet.display.setCurrent(this.detailScreen);
                                return;
                            }
                            if (this.actionMenuOpen) {
                                this.currentScreen = 3;
                                this.midlet.display.setCurrent(this.helper);
                                return;
                            }
                            if (this.contextMenuOpen) {
                                this.detailScreen.mode = this.menuState;
                                this.detailScreen.clubInfoTab = false;
                                this.detailScreen.financeTab = true;
                                this.detailScreen.teamIndex = this.teamIndex;
                                this.detailScreen.detailOpen = true;
                                this.midlet.display.setCurrent(this.detailScreen);
                                return;
                            }
                            this.dataReady = true;
                            this.listMenuOpen = true;
                            this.repaint();
                            return;
                        }
                        if (this.accentColor == 0xDAA559) { // Fourth menu entry
                            // In the prompt submenu the fourth entry shows the exit prompt. It is
                            // not shown again while already visible.
                            if (this.promptShown) {
                                if (messageShown) return;
                                messageShown = true;
                            } else if (this.listMenuOpen) {
                                currentScreen = 3;
                                detailScreen.firstPaint = true;
                                detailScreen.statsOpen = true;
                                this.midlet.display.setCurrent(this.detailScreen);
                            } else if (this.actionMenuOpen) {
                                this.currentScreen = 4;
                                this.midlet.display.setCurrent(this.helper);
                            } else if (this.contextMenuOpen) {
                                this.detailScreen.mode = this.menuState;
                                this.detailScreen.clubInfoTab = false;
                                this.detailScreen.financeTab = false;
                                this.detailScreen.showAttributes = false;
                                this.detailScreen.teamIndex = this.teamIndex;
                                this.detailScreen.detailOpen = true;
                                this.detailScreen.cursor = -1;
                                this.midlet.display.setCurrent(this.detailScreen);
                            } else {
                                this.promptShown = true;
                                this.dataReady = true;
                            }
                            this.repaint();
                            return;
                        }
                    }
                }
                break;

            default:
                break;
        }
    }
}
