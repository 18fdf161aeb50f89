import com.nokia.mid.ui.FullCanvas;

/**
 * Full-screen view of one club's squad, formation and tactics. In a match (menuMode 3) it also
 * handles substitutions. The view's modes are the list, the detail view (flipped), the sub-menu
 * (inSubMenu), and the drag and substitution states inside the sub-menu, all held in the flags
 * below.
 */
final class FormationCanvas extends FullCanvas {
   final ManagerCanvas game;
   int centerX;
   int centerY;
   boolean active = true;
   String title;
   int teamIndex = -1;
   final int[] xPoints;
   final int[] yPoints;
   /**
    * Selected row: -1..4 in the sub-menu, with -1 and 4 only in a match, and 0..3 elsewhere.
    */
   int row;
   boolean mainMode = true;
   boolean dirty;
   public int selectedPlayer = -1;
   /**
    * Player index within the current row, or -1 when the row header is selected.
    */
   int lastKey = -1;
   int menuMode = -1;
   boolean flipped;
   boolean actionPending;
   int actionIndex;
   int lastKey2 = -1;
   boolean confirmPending;
   boolean canSpend = true;
   boolean confirmTransfer;
   int actionCount;
   boolean complete;
   boolean inSubMenu;
   int pendingAction;
   final int[] iconX;
   String label;
   boolean dragging;
   boolean firstPaint = true;
   String caption;
   int lastIndex;
   int labelWidth = 40;
   int delay;
   int bonusLevel;
   int aggressionSetting;
   int gamesmanshipSetting;
   boolean lineupSelected;
   boolean bench1Selected;
   boolean bench2Selected;
   boolean bench3Selected;
   boolean pickedFirst;
   boolean pickedSecond;
   boolean busy;
   boolean pickedFourth;
   boolean hasHighlight;
   boolean goalkeeperMissing;
   /**
    * 1-based lineup slot used while choosing a substitution, within 1..16.
    */
   int cursorSlot = 1;
   boolean linkStarted;
   boolean animating;
   /**
    * During substitution this also serves as a 1-based slot cursor over 12..16.
    */
   int fontSize = 12;
   public int teamSide = -1;
   /**
    * -1 for the lineup group; otherwise a row from 1 to that bench group's count in colors.
    */
   int dragRow = -1;
   int dragAnchor = -1;
   boolean errorShown;
   byte[] buffer = new byte[17];
   /**
    * Entries 1..3 hold the row counts of the three bench groups. Entry 0 is not read in this
    * method.
    */
   int[] colors = new int[4];

   /**
    * Soft keys are matched by raw code. Every other key goes through getGameAction, where 1, 2, 5,
    * 6 and 8 are the MIDP UP, LEFT, RIGHT, DOWN and FIRE actions.
    */
   public final void keyPressed(int keyCode) {
      // right soft key
      if (keyCode == -7) {
         if (this.inSubMenu) {
            // While the error is shown this key does nothing. Only the left soft key clears
            // errorShown.
            if (this.errorShown) {
               return;
            }

            // For another club's squad, this key only returns to the game screen, carrying
            // menuMode over into menuState. It does nothing when menuMode is 3 or
            // detailScreen.mode is 4.
            if (this.teamIndex != this.game.midlet.mainScreen.midlet.data.userClubIndex) {
               if (this.menuMode != 3 && this.game.detailScreen.mode != 4) {
                  if (this.menuMode == 0) {
                     this.game.menuState = 0;
                  } else if (this.menuMode == 1) {
                     this.game.menuState = 1;
                  } else if (this.menuMode == 2) {
                     this.game.menuState = 2;
                  }

                  this.game.viewedClub = this.teamIndex;
                  this.game.listMenuOpen = false;
                  this.game.contextMenuOpen = true;
                  this.game.dataReady = true;
                  this.game.midlet.display.setCurrent(this.game);
                  return;
               }

               return;
            }

            if (this.mainMode && this.teamIndex == this.game.midlet.mainScreen.midlet.data.userClubIndex) {
               // Substitution mode opens only while fewer than 3 substitutions have been made for
               // this side.
               if (this.row == -1 && this.game.matchScreen.substitutionsMade[this.teamSide] < 3) {
                  this.mainMode = false;
                  this.hasHighlight = true;
                  this.cursorSlot = 0;
                  boolean skip;

                  // move to the next outfield slot that can still be replaced
                  do {
                     skip = false;
                     if (this.cursorSlot != 11) {
                        ++this.cursorSlot;
                     } else {
                        this.cursorSlot = 1;
                     }

                     if (this.game.matchScreen.lineup[this.teamSide][this.cursorSlot - 1][3] > 0) {
                        skip = true;
                     }
                  } while (skip);

                  this.repaint();
                  return;
               }

               // On row 0 this key enters drag mode with the lineup group selected.
               if (this.row == 0) {
                  this.mainMode = false;
                  this.lineupSelected = true;
                  this.repaint();
                  return;
               }
            } else if (this.teamIndex == this.game.midlet.mainScreen.midlet.data.userClubIndex) {
               // On any other row, every drag and substitution flag and both cursors go back to
               // their starting values.
               this.mainMode = true;
               this.hasHighlight = false;
               this.pickedFourth = false;
               this.busy = false;
               this.pickedSecond = false;
               this.pickedFirst = false;
               this.bench3Selected = false;
               this.bench2Selected = false;
               this.bench1Selected = false;
               this.lineupSelected = false;
               this.dragging = false;
               this.linkStarted = false;
               this.animating = false;
               this.cursorSlot = 1;
               this.fontSize = 12;
               this.dragAnchor = -1;
               this.dragRow = -1;
               this.repaint();
            }

            return;
         }

         // While the match is being simulated this key is ignored in the list and detail views.
         if (this.game.matchScreen.simulating) {
            return;
         }

         if (this.flipped) {
            if (this.confirmTransfer) {
               this.game.midlet.data.messageArgs[0] = this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].getName();
               // The player stays, and only a message is sent, in two cases. One is when
               // releaseCount exceeds 1. The other applies unless flags[8] is set: value over
               // 5,000,000, skill over 65, age under 20, fewer than 2 at the same position, status
               // above 0, or any bid.
               if (this.game.midlet.data.releaseCount > 1) {
                  this.game.midlet.data.clubs[this.teamIndex].inbox.addMessage(0, this.game.midlet.data.getMessage(121), "", 0, 0, -1);
               } else if (!this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].flags[8] && (this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].value > 5000000 || this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].skill > 65
                     || this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].age < 20 || this.game.midlet.data.clubs[this.teamIndex].countByPosition(this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].getPosition()) < 2
                     || this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].status > 0 || this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].bidCount() > 0)) {
                  this.game.midlet.data.clubs[this.teamIndex].inbox.addMessage(0, this.game.midlet.data.getMessage(122), "", 0, 0, -1);
               } else {
                  if (this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].flags[8]) {
                     this.game.midlet.data.clubs[this.teamIndex].inbox.addMessage(0, this.game.midlet.data.getMessage(123), "", 0, 0, -1);
                  } else {
                     this.game.midlet.data.clubs[this.teamIndex].inbox.addMessage(0, this.game.midlet.data.getMessage(124), "", 0, 0, -1);
                  }

                  // Squads 0..29 are drawn at random until one has fewer than 9 players. Math.abs
                  // keeps the remainder of nextInt() % 30 non-negative.
                  int attempts = 0;
                  int squad;
                  // look for a squad with room, giving up after 50 tries
                  do {
                     squad = Math.abs(this.game.random.nextInt() % 30);
                     ++attempts;
                  } while (this.game.midlet.data.squadSizes[squad] >= 9 && attempts <= 50);

                  // The player is copied into the drawn squad only if the number of draws is still
                  // 50 or less. Either way the player is removed below.
                  if (attempts <= 50) {
                     this.game.midlet.data.addPlayer(squad, this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].getName(), this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].getDetails(), this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].id,
                           this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].age, this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].potential, this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].getStats());
                  }

                  byte slot;
                  // Only slots 0..15 have an occupancy flag, so other slot values are left alone.
                  if ((slot = this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].slot) >= 0 && slot < 16) {
                     this.game.midlet.data.clubs[this.teamIndex].setSlotOccupied(slot, false);
                  }

                  // Removal comes after the copy above, which reads this player's fields.
                  this.game.midlet.data.clubs[this.teamIndex].removePlayer(this.selectedPlayer);
                  ++this.game.midlet.data.releaseCount;
               }

               this.confirmTransfer = false;
               this.actionPending = false;
               // The index goes back to 0 because the removed index may now be past the end of the
               // list.
               this.selectedPlayer = 0;
               this.dirty = true;
               this.repaint();
               return;
            }

            if (!this.confirmPending && !this.complete) {
               // The first press opens the action list and the second runs actionIndex. Players
               // with status -99, and menuModes 2 and 6, get no action list.
               if (!this.actionPending && this.menuMode != 2 && this.menuMode != 6 && this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].status != -99) {
                  this.actionPending = true;
               } else if (this.actionPending && this.menuMode != 2 && this.menuMode != 6 && this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].status != -99) {
                  if (this.teamIndex == this.game.midlet.data.userClubIndex) {
                     // For the user's own club, action 2 opens the contract screen instead of
                     // running an action, and it clears canSpend.
                     if (this.actionIndex == 2) {
                        this.complete = true;
                        this.canSpend = false;
                        this.repaint();
                        return;
                     }

                     this.runPlayerAction(this.teamIndex, this.selectedPlayer, this.actionIndex);
                  } else {
                     this.handleAction(this.teamIndex, this.selectedPlayer, this.actionIndex);
                  }
               } else if (this.teamIndex != this.game.midlet.data.userClubIndex && this.menuMode == 6) {
                  // In menuMode 6 this toggles the player on the user club's picker list. The list
                  // holds at most 10 entries; when it is full the confirm prompt is shown and
                  // nothing is added.
                  if (!this.game.midlet.data.clubs[this.game.midlet.data.userClubIndex].picker.contains(this.teamIndex, this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].id)) {
                     if (this.game.midlet.data.clubs[this.game.midlet.data.userClubIndex].picker.count == 10) {
                        this.confirmPending = true;
                     } else {
                        this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].setFlag(2, true);
                        this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].addInterest(this.game.midlet.data.userClubIndex);
                        this.game.midlet.data.clubs[this.game.midlet.data.userClubIndex].picker.add(this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].id, this.teamIndex, -1);
                     }
                  } else {
                     this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].removeInterest(this.game.midlet.data.userClubIndex);
                     this.game.midlet.data.clubs[this.game.midlet.data.userClubIndex].picker.remove(this.teamIndex, this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].id);
                  }
               }

               this.repaint();
               return;
            }

            return;
         }

         // The lineup is rebuilt before the sub-menu opens.
         this.game.midlet.data.clubs[this.teamIndex].rebuildLineup();
         this.inSubMenu = true;
         this.repaint();
         return;
      }

      // left soft key
      if (keyCode == -6) {
         if (this.inSubMenu) {
            if (this.menuMode == 3) {
               if (this.errorShown) {
                  this.errorShown = false;
                  this.repaint();
                  return;
               }

               // Returning to the match is refused while injuredSlot is set or goalkeeperMissing
               // is true. The error is shown instead, and the next press of this key clears it.
               if (this.game.matchScreen.injuredSlot == -1 && !this.goalkeeperMissing) {
                  this.game.matchScreen.waiting = false;
                  this.firstPaint = true;
                  this.game.midlet.data.clubs[this.teamIndex].rebuildLineup();
                  this.game.midlet.display.setCurrent(this.game.matchScreen);
                  this.game.matchScreen.waiting = false;
                  return;
               }

               this.errorShown = true;
               this.repaint();
               return;
            }

            // Leaving the sub-menu rebuilds the lineup and puts the cursor back on row 0 in
            // mainMode.
            this.game.midlet.data.clubs[this.teamIndex].rebuildLineup();
            this.firstPaint = true;
            this.row = 0;
            this.mainMode = true;
            this.inSubMenu = false;
            this.repaint();
            return;
         }

         if (this.flipped) {
            // Left soft key in the detail view is ignored during simulation.
            if (this.game.matchScreen.simulating) {
               return;
            }

            if (this.complete) {
               this.complete = false;
               this.repaint();
               return;
            }

            if (this.confirmTransfer) {
               this.confirmTransfer = false;
               this.repaint();
               return;
            }

            if (this.confirmPending) {
               this.confirmPending = false;
               if (this.menuMode == 7) {
                  this.game.done = true;
                  this.game.midlet.display.setCurrent(this.game);
                  return;
               }

               this.repaint();
               return;
            }

            if (this.actionPending) {
               this.game.midlet.data.messageArgs[0] = this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].getName();
               if (this.teamIndex == this.game.midlet.data.userClubIndex) {
                  // This needs morale strictly between 25 and 45 and costs 5 morale. canSpend is
                  // cleared here and this method never sets it back to true.
                  if (this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].morale > 25 && this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].morale < 45 && this.canSpend) {
                     String message = this.game.midlet.data.getMessage(125);
                     this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].morale -= 5;
                     this.game.midlet.data.clubs[this.teamIndex].inbox.addMessage(2, message, "", this.teamIndex, this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].id, 10);
                     this.game.midlet.data.clubs[this.teamIndex].playerStatus[this.selectedPlayer] = 3;
                     this.canSpend = false;
                  }
               } else if (this.teamIndex < 20 && this.game.midlet.data.clubs[this.game.midlet.data.userClubIndex].settings.influence > 15 && this.canSpend && this.game.midlet.data.clubs[this.game.midlet.data.userClubIndex].settings.influence < 45) {
                  this.game.midlet.data.messageArgs[1] = this.game.midlet.data.clubs[this.teamIndex].teamName;
                  String message = this.game.midlet.data.getMessage(126);
                  this.game.midlet.data.clubs[this.game.midlet.data.userClubIndex].settings.influence -= 10;
                  this.game.midlet.data.clubs[this.game.midlet.data.userClubIndex].inbox.addMessage(0, message, "", this.teamIndex, this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].id, 10);
                  this.canSpend = false;
               }

               this.actionPending = false;
               this.repaint();
               return;
            }

            this.flipped = false;
            this.selectedPlayer = 0;
            // menuMode 0, and menuMode 1 while game.done is false, stay on this canvas back in
            // list view. The other modes hand the display to their own screen.
            if (this.menuMode != 0 && (this.menuMode != 1 || this.game.done)) {
               if (this.menuMode == 2) {
                  this.game.done = true;
                  this.game.midlet.display.setCurrent(this.game);
                  return;
               }

               if (this.menuMode == 3 && !this.game.done) {
                  this.repaint();
                  return;
               }

               if (this.menuMode == 5 && !this.game.done) {
                  this.game.detailScreen.subViewOpen = false;
                  this.game.midlet.display.setCurrent(this.game.detailScreen);
                  return;
               }

               if (this.menuMode == 4 && !this.game.done) {
                  this.game.midlet.display.setCurrent(this.game.helper);
                  return;
               }

               if (this.menuMode == 6) {
                  this.game.done = true;
                  this.game.midlet.display.setCurrent(this.game);
               }

               return;
            }

            this.repaint();
            return;
         }

         if (this.game.matchScreen.simulating) {
            return;
         }

         // Leaving the squad view always resets viewedClub to the user's club.
         this.dirty = true;
         this.game.viewedClub = this.game.midlet.data.userClubIndex;
         if (this.menuMode == 0) {
            this.game.midlet.display.setCurrent(this.game);
            return;
         }

         if (this.menuMode == 1) {
            this.game.detailScreen.showTable = true;
            this.game.detailScreen.tableDetail = false;
            this.game.midlet.display.setCurrent(this.game.detailScreen);
            return;
         }

         // Any menuMode other than 0 and 1 returns to the stats view of detailScreen.
         this.game.detailScreen.statsOpen = true;
         this.game.detailScreen.subViewOpen = false;
         this.game.midlet.display.setCurrent(this.game.detailScreen);
         return;
      }

      switch (this.getGameAction(keyCode)) {
      case 1:
         if (this.inSubMenu) {
            if (this.row == -1 && this.hasHighlight) {
               boolean skip;
               // cursorSlot is 1-based and wraps over 1..16, and the lineup index is cursorSlot -
               // 1. Taken together, the two tests below stop only on a slot whose column 3 is
               // exactly 0.
               do {
                  skip = false;
                  if (this.cursorSlot != 1) {
                     --this.cursorSlot;
                  } else {
                     this.cursorSlot = 16;
                  }

                  if (this.cursorSlot < 12 && this.game.matchScreen.lineup[this.teamSide][this.cursorSlot - 1][3] > 0) {
                     skip = true;
                  } else if (this.game.matchScreen.lineup[this.teamSide][this.cursorSlot - 1][3] != 0) {
                     skip = true;
                  }
               } while (skip);

               this.repaint();
               return;
            }

            if (this.row == -1 && this.animating) {
               boolean skip;
               // fontSize walks slots 12..16 with wrap and stops only where column 3 is -1. At
               // least one slot in that range must hold -1 for the loop to end.
               do {
                  skip = false;
                  if (this.fontSize != 12) {
                     --this.fontSize;
                  } else {
                     this.fontSize = 16;
                  }

                  if (this.game.matchScreen.lineup[this.teamSide][this.fontSize - 1][3] != -1) {
                     skip = true;
                  }
               } while (skip);

               this.repaint();
               return;
            }

            if (this.row == 0 && this.teamIndex == this.game.midlet.mainScreen.midlet.data.userClubIndex) {
               if (this.mainMode) {
                  int oldFormation;
                  // formationType cycles through 0..9 with wrap. The club field and its settings
                  // copy are kept equal.
                  if ((oldFormation = this.game.midlet.data.clubs[this.teamIndex].formationType) == 9) {
                     this.game.midlet.data.clubs[this.teamIndex].formationType = 0;
                     this.game.midlet.data.clubs[this.teamIndex].settings.formationType = 0;
                  } else {
                     this.game.midlet.data.clubs[this.teamIndex].formationType = oldFormation + 1;
                     this.game.midlet.data.clubs[this.teamIndex].settings.formationType = (short) (oldFormation + 1);
                  }

                  // The match copy is updated only during a match (menuMode 3).
                  if (this.menuMode == 3) {
                     this.game.matchScreen.changeFormation(this.teamSide, oldFormation, this.game.midlet.data.clubs[this.teamIndex].formationType);
                  }

                  // Shirt numbers are reassigned after every formation change.
                  this.game.midlet.data.clubs[this.teamIndex].assignShirtNumbers();
                  this.repaint();
                  return;
               }

               // Going up, the cursor visits the lineup, then group 1 rows 1..colors[1], group 2
               // rows 1..colors[2], group 3 rows 1..colors[3], and then the lineup again, where
               // dragRow is -1.
               if (this.lineupSelected) {
                  this.lineupSelected = false;
                  this.bench1Selected = true;
                  this.dragRow = 1;
               } else if (this.bench1Selected) {
                  if (this.dragRow != this.colors[1]) {
                     ++this.dragRow;
                  } else {
                     this.bench1Selected = false;
                     this.bench2Selected = true;
                     this.dragRow = 1;
                  }
               } else if (this.bench2Selected) {
                  if (this.dragRow != this.colors[2]) {
                     ++this.dragRow;
                  } else {
                     this.bench2Selected = false;
                     this.bench3Selected = true;
                     this.dragRow = 1;
                  }
               } else if (this.bench3Selected) {
                  if (this.dragRow != this.colors[3]) {
                     ++this.dragRow;
                  } else {
                     this.bench3Selected = false;
                     this.lineupSelected = true;
                     this.dragRow = -1;
                  }
               }

               this.repaint();
               return;
            }

            if (this.row == 1 && this.teamIndex == this.game.midlet.mainScreen.midlet.data.userClubIndex) {
               // The next index is taken from bonusLevel, not from the club's current
               // formationIndex. It wraps from 9 to 0. The club field and its settings copy are
               // written together.
               if (this.bonusLevel == 9) {
                  this.game.midlet.data.clubs[this.teamIndex].formationIndex = 0;
                  this.game.midlet.data.clubs[this.teamIndex].settings.formationIndex = 0;
               } else {
                  this.game.midlet.data.clubs[this.teamIndex].formationIndex = this.bonusLevel + 1;
                  this.game.midlet.data.clubs[this.teamIndex].settings.formationIndex = (short) (this.bonusLevel + 1);
               }

               if (this.menuMode == 3) {
                  this.game.matchScreen.formationIndices[this.teamSide] = this.game.midlet.data.clubs[this.teamIndex].formationIndex;
               }

               this.repaint();
               return;
            }

            if (this.row == 2 && this.teamIndex == this.game.midlet.mainScreen.midlet.data.userClubIndex) {
               // defenceLevel stays within 0..4 and stops at the ends instead of wrapping.
               this.aggressionSetting = this.game.midlet.data.clubs[this.teamIndex].defenceLevel;
               if (this.aggressionSetting == 4) {
                  this.game.midlet.data.clubs[this.teamIndex].defenceLevel = 4;
               } else {
                  this.game.midlet.data.clubs[this.teamIndex].defenceLevel = this.aggressionSetting + 1;
               }

               if (this.menuMode == 3) {
                  this.game.matchScreen.defenceLevels[this.teamSide] = this.game.midlet.data.clubs[this.teamIndex].defenceLevel;
               }

               this.repaint();
               return;
            }

            if (this.teamIndex == this.game.midlet.mainScreen.midlet.data.userClubIndex && this.row == 3) {
               // attackLevel stays within 0..4 and stops at the ends instead of wrapping.
               this.gamesmanshipSetting = this.game.midlet.data.clubs[this.teamIndex].attackLevel;
               if (this.gamesmanshipSetting == 4) {
                  this.game.midlet.data.clubs[this.teamIndex].attackLevel = 4;
               } else {
                  this.game.midlet.data.clubs[this.teamIndex].attackLevel = this.gamesmanshipSetting + 1;
               }

               if (this.menuMode == 3) {
                  this.game.matchScreen.attackLevels[this.teamSide] = this.game.midlet.data.clubs[this.teamIndex].attackLevel;
               }

               this.repaint();
               return;
            }

            break;
         }

         if (this.flipped) {
            if (this.actionPending) {
               // actionIndex wraps over 0..5.
               if (this.actionIndex != 0) {
                  --this.actionIndex;
               } else {
                  this.actionIndex = 5;
               }

               this.repaint();
               return;
            }

            break;
         }

         // lastKey -1 means the row header is selected. Going up from the header jumps to the
         // row's last player, and going up from the first player returns to the header.
         if (this.lastKey == -1) {
            this.lastKey = this.game.midlet.data.clubs[this.teamIndex].countByPosition(this.row) - 1;
            this.mainMode = false;
         } else if (this.lastKey == 0) {
            this.mainMode = true;
            this.lastKey = -1;
         } else {
            --this.lastKey;
         }

         this.repaint();
         return;
      case 2:
         if (this.inSubMenu) {
            if (this.errorShown) {
               return;
            }

            // Rows -1 and 4 can be reached only when menuMode is 3. Otherwise the sub-menu rows
            // stay within 0..3, with no wrap.
            if (this.mainMode) {
               if (this.row == -1) {
                  this.row = -1;
                  return;
               }

               if (this.row == 0 && this.menuMode != 3) {
                  this.row = 0;
                  return;
               }

               this.mainMode = true;
               --this.row;
               this.repaint();
               return;
            }

            break;
         }

         if (this.flipped) {
            // On the contract screen, left and right call adjustContract with 2 and 1
            // respectively.
            if (this.complete) {
               this.game.midlet.data.adjustContract(this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].id, 2);
               this.repaint();
               return;
            }

            if (!this.actionPending && (this.menuMode == 0 || this.menuMode == 1 || this.menuMode == 3)) {
               // Browsing players wraps at both ends. It is allowed only with no action list open
               // and menuMode 0, 1 or 3.
               if (this.selectedPlayer <= 0) {
                  this.selectedPlayer = this.game.midlet.data.clubs[this.teamIndex].playerCount - 1;
               } else {
                  --this.selectedPlayer;
               }

               this.repaint();
               return;
            }

            break;
         }

         // Outside the sub-menu the rows run 0..3 with no wrap, and moving clears the player
         // selection.
         if (this.mainMode) {
            if (this.row == 0) {
               this.row = 0;
               return;
            }

            this.mainMode = true;
            this.lastKey = -1;
            --this.row;
            this.repaint();
            return;
         }

         // Left adds the player with joinLineup(true) and right with joinLineup(false). On a
         // player already placed, the key removes them, except a player whose slot is 16.
         if (this.teamIndex == this.game.midlet.data.userClubIndex) {
            if (this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].targetSlot == -1 && this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].slotState == 0) {
               this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].joinLineup(true, this.game.midlet.data.clubs[this.teamIndex]);
            } else if (this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].slot != 16) {
               this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].leaveLineup(this.game.midlet.data.clubs[this.teamIndex]);
            }

            this.repaint();
            return;
         }

         break;
      case 5:
         if (this.inSubMenu) {
            if (this.errorShown) {
               return;
            }

            if (this.mainMode) {
               if (this.row == 4) {
                  this.row = 4;
                  return;
               }

               if (this.row == 3 && this.menuMode != 3) {
                  this.row = 3;
                  return;
               }

               this.mainMode = true;
               ++this.row;
               this.repaint();
               return;
            }

            break;
         }

         if (this.flipped) {
            if (this.complete) {
               this.game.midlet.data.adjustContract(this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].id, 1);
               this.repaint();
               return;
            }

            if (!this.actionPending && (this.menuMode == 0 || this.menuMode == 1 || this.menuMode == 3)) {
               if (this.selectedPlayer == this.game.midlet.data.clubs[this.teamIndex].playerCount - 1) {
                  this.selectedPlayer = 0;
               } else {
                  ++this.selectedPlayer;
               }

               this.repaint();
               return;
            }

            break;
         }

         if (this.mainMode) {
            if (this.row == 3) {
               this.row = 3;
               return;
            }

            this.mainMode = true;
            this.lastKey = -1;
            ++this.row;
            this.repaint();
            return;
         }

         if (this.teamIndex == this.game.midlet.data.userClubIndex) {
            if (this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].targetSlot == -1 && this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].slotState == 0) {
               this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].joinLineup(false, this.game.midlet.data.clubs[this.teamIndex]);
            } else if (this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].slot != 16) {
               this.game.midlet.data.clubs[this.teamIndex].players[this.selectedPlayer].leaveLineup(this.game.midlet.data.clubs[this.teamIndex]);
            }

            this.repaint();
         }

         break;
      case 6:
         if (this.inSubMenu) {
            if (this.row == -1 && this.hasHighlight) {
               boolean skip;
               do {
                  skip = false;
                  if (this.cursorSlot != 16) {
                     ++this.cursorSlot;
                  } else {
                     this.cursorSlot = 1;
                  }

                  if (this.cursorSlot < 12 && this.game.matchScreen.lineup[this.teamSide][this.cursorSlot - 1][3] > 0) {
                     skip = true;
                  } else if (this.game.matchScreen.lineup[this.teamSide][this.cursorSlot - 1][3] != 0) {
                     skip = true;
                  }
               } while (skip);

               this.repaint();
               return;
            }

            if (this.row == -1 && this.animating) {
               boolean skip;
               do {
                  skip = false;
                  if (this.fontSize != 16) {
                     ++this.fontSize;
                  } else {
                     this.fontSize = 12;
                  }

                  if (this.game.matchScreen.lineup[this.teamSide][this.fontSize - 1][3] != -1) {
                     skip = true;
                  }
               } while (skip);

               this.repaint();
               return;
            }

            if (this.row == 0 && this.teamIndex == this.game.midlet.mainScreen.midlet.data.userClubIndex) {
               if (this.mainMode) {
                  int oldFormation;
                  if ((oldFormation = this.game.midlet.data.clubs[this.teamIndex].formationType) == 0) {
                     this.game.midlet.data.clubs[this.teamIndex].formationType = 9;
                     this.game.midlet.data.clubs[this.teamIndex].settings.formationType = 9;
                  } else {
                     this.game.midlet.data.clubs[this.teamIndex].formationType = oldFormation - 1;
                     this.game.midlet.data.clubs[this.teamIndex].settings.formationType = (short) (oldFormation - 1);
                  }

                  if (this.menuMode == 3) {
                     this.game.matchScreen.changeFormation(this.teamSide, oldFormation, this.game.midlet.data.clubs[this.teamIndex].formationType);
                  }

                  this.game.midlet.data.clubs[this.teamIndex].assignShirtNumbers();
                  this.repaint();
                  return;
               }

               // Going down walks the same cycle in reverse, entering each bench group at its last
               // row.
               if (this.lineupSelected) {
                  this.lineupSelected = false;
                  this.bench3Selected = true;
                  this.dragRow = this.colors[3];
               } else if (this.bench1Selected) {
                  if (this.dragRow != 1) {
                     --this.dragRow;
                  } else {
                     this.bench1Selected = false;
                     this.lineupSelected = true;
                     this.dragRow = -1;
                  }
               } else if (this.bench2Selected) {
                  if (this.dragRow != 1) {
                     --this.dragRow;
                  } else {
                     this.bench2Selected = false;
                     this.bench1Selected = true;
                     this.dragRow = this.colors[1];
                  }
               } else if (this.bench3Selected) {
                  if (this.dragRow != 1) {
                     --this.dragRow;
                  } else {
                     this.bench3Selected = false;
                     this.bench2Selected = true;
                     this.dragRow = this.colors[2];
                  }
               }

               this.repaint();
               return;
            }

            if (this.row == 1 && this.teamIndex == this.game.midlet.mainScreen.midlet.data.userClubIndex) {
               // Going down wraps from 0 to 9, again starting from bonusLevel.
               if (this.bonusLevel == 0) {
                  this.game.midlet.data.clubs[this.teamIndex].formationIndex = 9;
                  this.game.midlet.data.clubs[this.teamIndex].settings.formationIndex = 9;
               } else {
                  this.game.midlet.data.clubs[this.teamIndex].formationIndex = this.bonusLevel - 1;
                  this.game.midlet.data.clubs[this.teamIndex].settings.formationIndex = (short) (this.bonusLevel - 1);
               }

               if (this.menuMode == 3) {
                  this.game.matchScreen.formationIndices[this.teamSide] = this.game.midlet.data.clubs[this.teamIndex].formationIndex;
               }

               this.repaint();
               return;
            }

            if (this.row == 2 && this.teamIndex == this.game.midlet.mainScreen.midlet.data.userClubIndex) {
               this.aggressionSetting = this.game.midlet.data.clubs[this.teamIndex].defenceLevel;
               if (this.aggressionSetting == 0) {
                  this.game.midlet.data.clubs[this.teamIndex].defenceLevel = 0;
               } else {
                  this.game.midlet.data.clubs[this.teamIndex].defenceLevel = this.aggressionSetting - 1;
               }

               if (this.menuMode == 3) {
                  this.game.matchScreen.defenceLevels[this.teamSide] = this.game.midlet.data.clubs[this.teamIndex].defenceLevel;
               }

               this.repaint();
               return;
            }

            if (this.teamIndex == this.game.midlet.mainScreen.midlet.data.userClubIndex && this.row == 3) {
               this.gamesmanshipSetting = this.game.midlet.data.clubs[this.teamIndex].attackLevel;
               if (this.gamesmanshipSetting == 0) {
                  this.game.midlet.data.clubs[this.teamIndex].attackLevel = 0;
               } else {
                  this.game.midlet.data.clubs[this.teamIndex].attackLevel = this.gamesmanshipSetting - 1;
               }

               if (this.menuMode == 3) {
                  this.game.matchScreen.attackLevels[this.teamSide] = this.game.midlet.data.clubs[this.teamIndex].attackLevel;
               }

               this.repaint();
               return;
            }

            break;
         }

         if (this.flipped) {
            if (this.actionPending) {
               if (this.actionIndex != 5) {
                  ++this.actionIndex;
               } else {
                  this.actionIndex = 0;
               }

               this.repaint();
               return;
            }

            break;
         }

         // Going down from the header selects the first player, and going down from the last
         // player returns to the header.
         if (this.lastKey == -1) {
            this.mainMode = false;
            this.lastKey = 0;
         } else if (this.lastKey == this.game.midlet.data.clubs[this.teamIndex].countByPosition(this.row) - 1) {
            this.mainMode = true;
            this.lastKey = -1;
         } else {
            ++this.lastKey;
         }

         this.repaint();
         return;
      case 8:
         if (this.inSubMenu) {
            if (this.row == -1) {
               if (!this.mainMode) {
                  if (!this.linkStarted) {
                     this.linkStarted = true;
                     this.animating = true;
                     this.hasHighlight = false;
                     // This is set to 11 so the first increment of the search lands on slot 12.
                     this.fontSize = 11;
                     boolean skip;
                     do {
                        skip = false;
                        if (this.fontSize != 16) {
                           ++this.fontSize;
                        } else {
                           this.fontSize = 12;
                        }

                        if (this.game.matchScreen.lineup[this.teamSide][this.fontSize - 1][3] != -1) {
                           skip = true;
                        }
                     } while (skip);
                  } else if (this.animating) {
                     // The second FIRE confirms. pendingSub[1] takes the slot chosen with
                     // cursorSlot and pendingSub[0] the slot chosen with fontSize, both as 0-based
                     // indices.
                     this.game.matchScreen.pendingSub[1] = this.cursorSlot - 1;
                     // Choosing the slot held in injuredSlot marks column 3 with 2 and clears
                     // injuredSlot. Any other accepted slot is marked with 3.
                     if (this.cursorSlot - 1 == this.game.matchScreen.injuredSlot) {
                        this.game.matchScreen.lineup[this.teamSide][this.cursorSlot - 1][3] = 2;
                        this.game.matchScreen.injuredSlot = -1;
                        this.game.matchScreen.pendingSub[0] = this.fontSize - 1;
                        this.game.matchScreen.applySubstitution(this.teamSide, -2);
                        this.cursorSlot = 1;
                        this.linkStarted = false;
                        this.animating = false;
                        this.mainMode = true;
                     } else if (this.game.matchScreen.substitutionsMade[this.teamSide] == 2 && this.game.matchScreen.injuredSlot != -1 && this.cursorSlot - 1 != this.game.matchScreen.injuredSlot) {
                        this.errorShown = true;
                        this.cursorSlot = 1;
                        this.linkStarted = false;
                        this.animating = false;
                        this.mainMode = true;
                     } else {
                        this.game.matchScreen.pendingSub[0] = this.fontSize - 1;
                        this.game.matchScreen.lineup[this.teamSide][this.cursorSlot - 1][3] = 3;
                        this.game.matchScreen.applySubstitution(this.teamSide, -2);
                        this.cursorSlot = 1;
                        this.linkStarted = false;
                        this.animating = false;
                        this.mainMode = true;
                     }
                  } else {
                     this.linkStarted = false;
                  }

                  this.repaint();
                  return;
               }

               // serviceRepaints makes the toggled state paint before the handler returns.
               if (this.active) {
                  this.active = false;
                  this.repaint();
                  this.serviceRepaints();
                  return;
               }

               this.active = true;
               this.repaint();
               this.serviceRepaints();
               return;
            }

            if (this.teamIndex == this.game.midlet.mainScreen.midlet.data.userClubIndex) {
               // Outside a match, FIRE on row 0 toggles. If anyone is assigned, every player
               // leaves and all 16 slots are cleared; otherwise autoPick(false) is called.
               if (this.row == 0 && this.mainMode && this.menuMode != 3) {
                  if (this.game.midlet.data.clubs[this.teamIndex].assignedCount() > 0) {
                     for (int i = 0; i < this.game.midlet.data.clubs[this.teamIndex].playerCount; ++i) {
                        this.game.midlet.data.clubs[this.teamIndex].players[i].leaveLineup(this.game.midlet.data.clubs[this.teamIndex]);
                     }

                     for (int i = 0; i < 16; ++i) {
                        this.game.midlet.data.clubs[this.teamIndex].setSlotOccupied(i, false);
                     }
                  } else {
                     this.game.midlet.data.clubs[this.teamIndex].autoPick(false);
                  }
               } else if (!this.dragging) {
                  // The first FIRE records which group the drag starts in. Only one of the four
                  // picked flags is set, matching the single group that is selected.
                  if (this.lineupSelected) {
                     this.pickedFirst = true;
                  } else if (this.bench1Selected) {
                     this.pickedSecond = true;
                  } else if (this.bench2Selected) {
                     this.busy = true;
                  } else if (this.bench3Selected) {
                     this.pickedFourth = true;
                  }

                  // The anchor is the row the drag began on. It is -1 when the pick is in the
                  // lineup group, whose index is always taken as 0.
                  this.dragAnchor = this.dragRow;
                  this.dragging = true;
               } else if (!this.pickedFirst && this.lineupSelected || this.dragAnchor != this.dragRow && this.pickedSecond && this.bench1Selected || this.dragAnchor != this.dragRow && this.busy && this.bench2Selected
                     || this.dragAnchor != this.dragRow && this.pickedFourth && this.bench3Selected || !this.pickedSecond && this.bench1Selected || !this.busy && this.bench2Selected || !this.pickedFourth && this.bench3Selected) {
                  // Slots share one occupiedSlots index. The lineup row is 0, group 1 rows are
                  // used as they are, group 2 rows add colors[1], and group 3 rows add colors[1] +
                  // colors[2]. For example, with colors[1] = 4 and colors[2] = 4, row 2 of group 3
                  // is index 10.
                  if (this.pickedFirst) {
                     if (this.bench1Selected) {
                        // During a match (menuMode 3) the exchange goes through swapPlayers
                        // instead of the occupiedSlots logic.
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[0] == 1 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow] == 1) {
                           this.swapSquadSlots(0, this.dragRow);
                        } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[0] == 1 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow] == 0) {
                           this.movePlayer(this.dragRow, 0);
                        } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[0] == 0 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow] == 1) {
                           this.movePlayer(0, this.dragRow);
                        }
                     } else if (this.bench2Selected) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[0] == 1 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1]] == 1) {
                           this.swapSquadSlots(0, this.dragRow + this.colors[1]);
                        } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[0] == 1 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1]] == 0) {
                           this.movePlayer(this.dragRow + this.colors[1], 0);
                        } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[0] == 0 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1]] == 1) {
                           this.movePlayer(0, this.dragRow + this.colors[1]);
                        }
                     } else if (this.bench3Selected) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[0] == 1 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[2] + this.colors[1]] == 1) {
                           this.swapSquadSlots(0, this.dragRow + this.colors[2] + this.colors[1]);
                        } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[0] == 1 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[2] + this.colors[1]] == 0) {
                           this.movePlayer(this.dragRow + this.colors[2] + this.colors[1], 0);
                        } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[0] == 0 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[2] + this.colors[1]] == 1) {
                           this.movePlayer(0, this.dragRow + this.colors[2] + this.colors[1]);
                        }
                     }
                  } else if (this.pickedSecond) {
                     if (this.lineupSelected) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor] != 0 || this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[0] != 0) {
                           if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor] == 1 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[0] == 1) {
                              this.swapSquadSlots(this.dragAnchor, 0);
                           } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor] == 1 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[0] == 0) {
                              this.movePlayer(0, this.dragAnchor);
                           } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor] == 0 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[0] == 1) {
                              this.movePlayer(this.dragAnchor, 0);
                           }
                        }
                     } else if (this.bench1Selected) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor] != 0 || this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow] != 0) {
                           if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor] == 1 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow] == 1) {
                              this.swapSquadSlots(this.dragAnchor, this.dragRow);
                           } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor] == 1 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow] == 0) {
                              this.movePlayer(this.dragRow, this.dragAnchor);
                           } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor] == 0 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow] == 1) {
                              this.movePlayer(this.dragAnchor, this.dragRow);
                           }
                        }
                     } else if (this.bench2Selected) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor] != 0 || this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1]] != 0) {
                           if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor] == 1 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1]] == 1) {
                              this.swapSquadSlots(this.dragAnchor, this.dragRow + this.colors[1]);
                           } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor] == 1 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1]] == 0) {
                              this.movePlayer(this.dragRow + this.colors[1], this.dragAnchor);
                           } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor] == 0 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1]] == 1) {
                              this.movePlayer(this.dragAnchor, this.dragRow + this.colors[1]);
                           }
                        }
                     } else if (this.bench3Selected) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor] != 0 || this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1] + this.colors[2]] != 0) {
                           if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor] == 1 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1] + this.colors[2]] == 1) {
                              this.swapSquadSlots(this.dragAnchor, this.dragRow + this.colors[1] + this.colors[2]);
                           } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor] == 1 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1] + this.colors[2]] == 0) {
                              this.movePlayer(this.dragRow + this.colors[1] + this.colors[2], this.dragAnchor);
                           } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor] == 0 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1] + this.colors[2]] == 1) {
                              this.movePlayer(this.dragAnchor, this.dragRow + this.colors[1] + this.colors[2]);
                           }
                        }
                     }
                  } else if (this.busy) {
                     if (this.lineupSelected) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1]] != 0 || this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[0] != 0) {
                           if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1]] == 1 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[0] == 1) {
                              this.swapSquadSlots(this.dragAnchor + this.colors[1], 0);
                           } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1]] == 1 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[0] == 0) {
                              this.movePlayer(0, this.dragAnchor + this.colors[1]);
                           } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1]] == 0 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[0] == 1) {
                              this.movePlayer(this.dragAnchor + this.colors[1], 0);
                           }
                        }
                     } else if (this.bench1Selected) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1]] != 0 || this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow] != 0) {
                           if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1]] == 1 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow] == 1) {
                              this.swapSquadSlots(this.dragAnchor + this.colors[1], this.dragRow);
                           } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1]] == 1 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow] == 0) {
                              this.movePlayer(this.dragRow, this.dragAnchor + this.colors[1]);
                           } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1]] == 0 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow] == 1) {
                              this.movePlayer(this.dragAnchor + this.colors[1], this.dragRow);
                           }
                        }
                     } else if (this.bench2Selected) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1]] != 0 || this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1]] != 0) {
                           if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1]] == 1 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1]] == 1) {
                              this.swapSquadSlots(this.dragAnchor + this.colors[1], this.dragRow + this.colors[1]);
                           } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1]] == 1 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1]] == 0) {
                              this.movePlayer(this.dragRow + this.colors[1], this.dragAnchor + this.colors[1]);
                           } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1]] == 0 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1]] == 1) {
                              this.movePlayer(this.dragAnchor + this.colors[1], this.dragRow + this.colors[1]);
                           }
                        }
                     } else if (this.bench3Selected) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1]] != 0
                              || this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1] + this.colors[2]] != 0) {
                           if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1]] == 1
                                 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1] + this.colors[2]] == 1) {
                              this.swapSquadSlots(this.dragAnchor + this.colors[1], this.dragRow + this.colors[1] + this.colors[2]);
                           } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1]] == 1
                                 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1] + this.colors[2]] == 0) {
                              this.movePlayer(this.dragRow + this.colors[1] + this.colors[2], this.dragAnchor + this.colors[1]);
                           } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1]] == 0
                                 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1] + this.colors[2]] == 1) {
                              this.movePlayer(this.dragAnchor + this.colors[1], this.dragRow + this.colors[1] + this.colors[2]);
                           }
                        }
                     }
                  } else if (this.pickedFourth) {
                     if (this.lineupSelected) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1] + this.colors[2]] != 0 || this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[0] != 0) {
                           if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1] + this.colors[2]] == 1 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[0] == 1) {
                              this.swapSquadSlots(this.dragAnchor + this.colors[1] + this.colors[2], 0);
                           } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1] + this.colors[2]] == 1 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[0] == 0) {
                              this.movePlayer(0, this.dragAnchor + this.colors[1] + this.colors[2]);
                           } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1] + this.colors[2]] == 0 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[0] == 1) {
                              this.movePlayer(this.dragAnchor + this.colors[1] + this.colors[2], 0);
                           }
                        }
                     } else if (this.bench1Selected) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1] + this.colors[2]] != 0 || this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow] != 0) {
                           if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1] + this.colors[2]] == 1 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow] == 1) {
                              this.swapSquadSlots(this.dragAnchor + this.colors[1] + this.colors[2], this.dragRow);
                           } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1] + this.colors[2]] == 1 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow] == 0) {
                              this.movePlayer(this.dragRow, this.dragAnchor + this.colors[1] + this.colors[2]);
                           } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1] + this.colors[2]] == 0 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow] == 1) {
                              this.movePlayer(this.dragAnchor + this.colors[1] + this.colors[2], this.dragRow);
                           }
                        }
                     } else if (this.bench2Selected) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1] + this.colors[2]] != 0
                              || this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1]] != 0) {
                           if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1] + this.colors[2]] == 1
                                 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1]] == 1) {
                              this.swapSquadSlots(this.dragAnchor + this.colors[1] + this.colors[2], this.dragRow + this.colors[1]);
                           } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1] + this.colors[2]] == 1
                                 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1]] == 0) {
                              this.movePlayer(this.dragRow + this.colors[1], this.dragAnchor + this.colors[1] + this.colors[2]);
                           } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1] + this.colors[2]] == 0
                                 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1]] == 1) {
                              this.movePlayer(this.dragAnchor + this.colors[1] + this.colors[2], this.dragRow + this.colors[1]);
                           }
                        }
                     } else if (this.bench3Selected) {
                        if (this.menuMode == 3) {
                           this.swapPlayers();
                        } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1] + this.colors[2]] != 0
                              || this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1] + this.colors[2]] != 0) {
                           if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1] + this.colors[2]] == 1
                                 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1] + this.colors[2]] == 1) {
                              this.swapSquadSlots(this.dragAnchor + this.colors[1] + this.colors[2], this.dragRow + this.colors[1] + this.colors[2]);
                           } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1] + this.colors[2]] == 1
                                 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1] + this.colors[2]] == 0) {
                              this.movePlayer(this.dragRow + this.colors[1] + this.colors[2], this.dragAnchor + this.colors[1] + this.colors[2]);
                           } else if (this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragAnchor + this.colors[1] + this.colors[2]] == 0
                                 && this.game.midlet.data.clubs[this.teamIndex].occupiedSlots[this.dragRow + this.colors[1] + this.colors[2]] == 1) {
                              this.movePlayer(this.dragAnchor + this.colors[1] + this.colors[2], this.dragRow + this.colors[1] + this.colors[2]);
                           }
                        }
                     }
                  }

                  this.dragging = false;
                  this.pickedFirst = false;
                  this.pickedSecond = false;
                  this.busy = false;
                  this.pickedFourth = false;
               } else if (this.pickedFirst || this.pickedSecond || this.busy || this.pickedFourth) {
                  this.dragging = false;
                  this.pickedFirst = false;
                  this.pickedSecond = false;
                  this.busy = false;
                  this.pickedFourth = false;
               }

               // The lineup is rebuilt after every FIRE in this branch, including a cancelled
               // drag.
               this.game.midlet.data.clubs[this.teamIndex].rebuildLineup();
               this.repaint();
               return;
            }

            break;
         }

         if (this.flipped) {
            return;
         }

         // FIRE on a player opens the detail view, and menuMode 2 becomes 3 on entry. FIRE on a
         // row header only toggles active.
         if (!this.mainMode) {
            if (this.menuMode == 0) {
               this.menuMode = 0;
            } else if (this.menuMode == 1) {
               this.menuMode = 1;
            } else if (this.menuMode == 2) {
               this.menuMode = 3;
            }

            this.flipped = true;
         } else if (this.active) {
            this.active = false;
         } else {
            this.active = true;
         }

         this.repaint();
         return;
      default:
         break;
      }
   }
}
