/*
 * Runs turn-by-turn commentary and squad changes for two sides on a full-screen canvas. Per-card
 * data for both sides lives in stats, indexed by side, card and field. resolveTurn scores a side
 * with evaluateSide, picks a message, and may call adjustRandomly, which either shifts the side's
 * formationType through shiftLevel or calls moveUnit. shiftLevel remaps position codes through
 * assignCodes, then swaps or replaces poorly rated cards and announces each replacement. Text
 * reaches the screen through message and refresh, which repaints and pauses unless eventType is
 * -1.
 */
import com.nokia.mid.ui.FullCanvas;

final class BattleCanvas extends FullCanvas {

  byte[] bufferA = new byte[11];
  byte[] bufferB = new byte[11];
  byte[] weights = { 9, 4, 3, 2, 5, 8, 7, 6, 10, 2 };
  /**
   * Per side, per card, a row of fields: field 0 indexes the side's players, field 3 is a status
   * (0 active, -1 waiting, 3 replaced), field 9 a position code and field 11 a kind derived from
   * that code.
   */
  final int[][][] stats;
  int awayIndex = -1;
  final Squad[] sides = new Squad[2];
  final String[] sideNames = new String[2];
  final String[][] unitNames;
  int chanceBias = -4;
  int limit = 800;
  int maxGrade = 7;
  boolean ready = false;
  boolean active2 = true;
  int timeLimit = 60;
  int lineHeight = 25;
  int margin = 20;
  int cursor = 0;
  String[] messages = new String[8];
  boolean inTurn = false;
  int eventType = -2;
  int lineIndex = 0;
  String message = " ";
  String eventLog;
  int cardCount;
  final ManagerCanvas game;
  /**
   * Marks cards already remapped during one assignCodes call, so cardCount must not exceed 16.
   */
  boolean[] matched = new boolean[16];
  /**
   * Replacements made per side; shiftLevel stops replacing once this reaches 3.
   */
  final int[] fallenCount = new int[2];
  final int[] assignedLevels = new int[2];
  int activeTurns = 0;
  /**
   * Side index most recently passed to resolveTurn.
   */
  public int activeSide2 = 0;

  // Shows the entries of a "|a,b,c" log one after another, or the whole log if it has no leading '|'.
  final void advanceText() {
    inTurn = false;
    int done = 0;
    do {
      if (eventLog.substring(0, 1).compareTo("|") == 0) {
        for (int pos = 0; pos < eventLog.length(); pos++) {
          if (eventLog.substring(pos, pos + 1).compareTo(",") == 0) {
            message = eventLog.substring(1, pos);
            eventLog = new StringBuffer().append("|").append(eventLog.substring(pos + 1, eventLog.length()))
                .toString();
            pos = 1000;

          } else if (pos == eventLog.length() - 1) {
            message = eventLog.substring(1, pos);
            done = 1;
          }
        }
      } else {
        message = eventLog;
        done = 1;
      }
      // Each entry is drawn and paused on before the next is taken from the log.
      refresh(lineIndex + 1);
    } while (done == 0);
    eventLog = "";
  }

  public final void resolveTurn(int n) {
    activeSide2 = n;
    game.midlet.texts.messageArgs[0] = sideNames[n];
    game.midlet.texts.messageArgs[2] = sides[n].settings.seed;
    // Value in 0..2 picks among the two or three outcomes of each score band below.
    int r1 = randomInt(3);
    String s = "---";
    // evaluateSide reads only fields, so the repeated calls in this chain return the same score;
    // the bands are below -3, -3..-1, 0, 1..3 and above 3.
    if (evaluateSide(n) < -3) {
      if (r1 != 0) {
        s = game.midlet.texts.getMessage(204);
        // A positive argument lowers formationType in shiftLevel, so a strongly negative score may
        // drop it by up to 3, clamped at 0.
        adjustRandomly(n, 3);
      } else {
        s = game.midlet.texts.getMessage(205);
        adjustRandomly(n, -2);
      }
    } else if (evaluateSide(n) >= -3 && evaluateSide(n) < 0) {
      if (r1 != 0) {
        s = game.midlet.texts.getMessage(206);
        adjustRandomly(n, 2);
      } else {
        s = game.midlet.texts.getMessage(207);
      }
    } else if (evaluateSide(n) == 0) {
      if (r1 == 0) {
        s = game.midlet.texts.getMessage(208);
        adjustRandomly(n, 1);
      } else if (r1 == 1) {
        s = game.midlet.texts.getMessage(209);
        adjustRandomly(n, -1);
      } else if (r1 == 2) {
        s = game.midlet.texts.getMessage(207);
      }
    } else if (evaluateSide(n) > 0 && evaluateSide(n) <= 3) {
      if (r1 == 0) {
        s = game.midlet.texts.getMessage(210);
        adjustRandomly(n, -1);
      } else if (r1 == 1) {
        s = game.midlet.texts.getMessage(211);
        adjustRandomly(n, -2);
      } else if (r1 == 2) {
        s = game.midlet.texts.getMessage(207);
      }
    } else if (evaluateSide(n) > 3) {
      if (r1 == 0) {
        s = game.midlet.texts.getMessage(212);
        adjustRandomly(n, -1);
      } else if (r1 == 1) {
        s = game.midlet.texts.getMessage(213);
        adjustRandomly(n, -3);
      } else {
        s = game.midlet.texts.getMessage(214);
      }
    }
    inTurn = false;
    message = s;
    // With eventType -1 the message is set but nothing is drawn.
    if (eventType != -1) {
      refresh(lineIndex);
    }
  }

  /**
   * Half the time the formation code moves by -n2; otherwise moveUnit is called instead.
   */
  public final void adjustRandomly(int n, int n2) {
    if (randomInt(2) == 0) {
      shiftLevel(-n2, n);
      return;
    }
    moveUnit(n, -1);
  }

  public final void assignCodes(int n, int n2, int n3) {
    for (int n6 = 0; n6 < cardCount; n6++) {
      matched[n6] = false;
    }
    // bufferB holds the layout for the old code n2 and bufferA the layout for the new code n3,
    // slot for slot.
    bufferB = sides[n].applyFormation(bufferB, n2);
    bufferA = sides[n].applyFormation(bufferA, n3);
    sides[n].formationType = n3;
    assignedLevels[n] = n3;
    int kind = 0;
    for (int n4 = 0; n4 < 11; n4++) {
      for (int n5 = 0; n5 < cardCount; n5++) {
        // Only the first unmatched card carrying the slot's old code is remapped, so duplicate
        // codes are spread over different cards.
        if (stats[n][n5][9] == bufferB[n4] && !matched[n5]) {
          matched[n5] = true;
          stats[n][n5][9] = bufferA[n4];
          if (bufferA[n4] == 0) {
            kind = 0;
          } else if (bufferA[n4] == 1 || bufferA[n4] == 2 || bufferA[n4] == 3) {
            kind = 1;
          } else if (bufferA[n4] == 4 || bufferA[n4] == 5 || bufferA[n4] == 6) {
            kind = 2;
          } else if (bufferA[n4] == 7) {
            kind = 3;
          }
          stats[n][n5][11] = kind;
          // Leaves the inner loop after the first match.
          n5 = cardCount + 1;
        }
      }
    }
    assignCardKinds(n);
  }

  public final void shiftLevel(int n, int n2) {
    int replaced = 0;
    int n3;
    // Clamps the new code to 0..9 and skips 6 when moving up, so 4 shifted by +2 becomes 7 rather
    // than 6.
    if ((n3 = sides[n2].formationType + n) > 9) {
      n3 = 9;
    }
    if (n3 < 0) {
      n3 = 0;
    }
    if (n > 0 && n3 == 6) {
      n3 = 7;
    }
    assignCodes(n2, sides[n2].formationType, n3);
    sides[n2].formationType = n3;
    assignedLevels[n2] = n3;
    // Three passes let one swap open the way for another that the first pass could not make.
    for (int n10 = 0; n10 < 3; n10++) {
      for (int n7 = 0; n7 < cardCount; n7++) {
        if ((stats[n2][n7][3] == 0)
            && (sides[n2].players[stats[n2][n7][0]].positionRating(stats[n2][n7][9]) < 3)) {
          int swapped = 0;
          for (int n5 = 0; n5 < cardCount; n5++) {
            // Swaps codes and kinds with an active card that rates 3 at this card's code but not
            // at its own, so neither card loses a top rating.
            if (n5 != n7 && stats[n2][n5][3] == 0
                && (sides[n2].players[stats[n2][n5][0]].positionRating(stats[n2][n7][9]) == 3)
                && (sides[n2].players[stats[n2][n5][0]].positionRating(stats[n2][n5][9]) != 3)) {
              int n4 = stats[n2][n7][9];
              stats[n2][n7][9] = stats[n2][n5][9];
              stats[n2][n5][9] = n4;
              int n8 = stats[n2][n7][11];
              stats[n2][n7][11] = stats[n2][n5][11];
              stats[n2][n5][11] = n8;
              swapped = 1;
              n5 = cardCount;
            }
          }
          // Falls back to bringing in a waiting card only if no swap was found, the side has made
          // fewer than 3 replacements, the card is among the first 11 and this call has made fewer
          // than 2.
          if (swapped == 0 && fallenCount[n2] < 3 && n7 < 11 && replaced < 2) {
            for (int n5 = 0; n5 < cardCount; n5++) {
              if (n5 != n7 && stats[n2][n5][3] == -1
                  && (sides[n2].players[stats[n2][n5][0]].positionRating(stats[n2][n7][9]) == 3)) {
                int n4 = stats[n2][n7][9];
                stats[n2][n7][9] = stats[n2][n5][9];
                stats[n2][n5][9] = n4;
                int n8 = stats[n2][n7][11];
                stats[n2][n7][11] = stats[n2][n5][11];
                stats[n2][n5][11] = n8;
                // The outgoing card takes status 3 and the incoming one becomes active, keeping
                // the swapped code and kind.
                stats[n2][n7][3] = 3;
                stats[n2][n5][3] = 0;
                fallenCount[n2]++;
                replaced++;
                message = new StringBuffer().append(sides[n2].teamName).append(" are replacing ")
                    .append(unitNames[n2][n7]).append(" with ").append(unitNames[n2][n5]).append(".")
                    .toString();
                refresh(lineIndex);
                n5 = 999;
              }
            }
          }
        }
      }
    }
    assignCardKinds(n2);
  }

  public final int evaluateSide(int n) {
    short s = sides[n].difficulty;
    int n2 = 0;
    if (n == 0) {
      n2 = 1;
    }
    // Positive n3 means side n has the higher difficulty; the opponent index is 1 for side 0 and 0
    // otherwise.
    int n3 = s - sides[n2].difficulty;
    int n4 = 0;
    int n5 = 0;
    // n5 is 1 when the sign of activeTurns points to side n (positive for side 0, negative for
    // side 1); n6 is its size, treated as 1 or 2-plus.
    if (activeTurns > 0 && n == 0) {
      n5 = 1;
    } else if (activeTurns < 0 && n == 0) {
      n5 = 0;
    } else if (activeTurns > 0 && n == 1) {
      n5 = 0;
    } else if (activeTurns < 0 && n == 1) {
      n5 = 1;
    }
    int n6 = Math.abs(activeTurns);
    // With no lead the score depends only on n3: equal gives 0, behind by 1-2 gives 1, behind by
    // 3+ gives 3, ahead by 1-2 gives -2, ahead by 3+ gives -3.
    if (activeTurns == 0) {
      if (n3 == 0) {
        n4 = 0;
      } else if (n3 < 0 && n3 > -3) {
        n4 = 1;
      } else if (n3 <= -3) {
        n4 = 3;
      } else if (n3 > 0 && n3 < 3) {
        n4 = -2;
      } else if (n3 >= 3) {
        n4 = -3;
      }
    } else if (n5 == 1) {
      if (n3 == 0) {
        if (n6 >= 2) {
          n4 = 3;
        } else if (n6 == 1) {
          n4 = 2;
        }
      } else if (n3 > 0 && n3 < 3) {
        if (n6 >= 2) {
          n4 = 4;
        } else if (n6 == 1) {
          n4 = 3;
        }
      } else if (n3 >= 3) {
        if (n6 >= 2) {
          n4 = 5;
        } else if (n6 == 1) {
          n4 = 4;
        }
      } else if (n3 < 0 && n3 > -3) {
        if (n6 >= 2) {
          n4 = 3;
        } else if (n6 == 1) {
          n4 = 2;
        }
      } else if (n3 <= -3) {
        if (n6 >= 2) {
          n4 = 2;
        } else if (n6 == 1) {
          n4 = 1;
        }
      }
    } else if (n5 == 0) {
      if (n3 == 0) {
        if (n6 >= 2) {
          n4 = -3;
        } else if (n6 == 1) {
          n4 = -2;
        }
      } else if (n3 > 0 && n3 < 3) {
        if (n6 >= 2) {
          n4 = -2;
        } else if (n6 == 1) {
          n4 = -1;
        }
      } else if (n3 >= 3) {
        if (n6 >= 2) {
          n4 = -1;
        } else if (n6 == 1) {
          n4 = -1;
        }
      } else if (n3 < 0 && n3 > -3) {
        if (n6 >= 2) {
          n4 = -2;
        } else if (n6 == 1) {
          n4 = -3;
        }
      } else if (n3 <= -3) {
        if (n6 >= 2) {
          n4 = -5;
        } else if (n6 == 1) {
          n4 = -4;
        }
      }
    }
    return n4;
  }

  final void refresh(int n) {
    if (eventType != -1) {
      repaint();
      // serviceRepaints blocks until the pending paint finishes, so the screen shows the current
      // message before pause starts.
      serviceRepaints();
      pause(n);
    }
  }

  public final int countCells(int n, int n2, int n3) {
    int n4 = 0;
    // The result equals cardCount, or 0 when cardCount is negative.
    for (int n5 = 0; n5 < cardCount; n5++) {
      n4++;
    }
    return n4;
  }

  public final int countMatching(int n, int n2, int n3) {
    int n4 = 0;
    for (int n5 = 0; n5 < cardCount; n5++) {
      // Counts active cards of side n whose field n3 equals n2.
      if (stats[n][n5][n3] == n2 && stats[n][n5][3] == 0) {
        n4++;
      }
    }
    return n4;
  }

  public final int randomInt(int n) {
    if (n > 0) {
      // The remainder keeps the sign of nextInt, so abs maps it into 0..n-1; n of 0 or less gives
      // 0.
      return Math.abs(game.random.nextInt() % n);
    }
    return 0;
  }

  public final void keyRepeated(int n) {
    if (hasRepeatEvents()
        && (getGameAction(n) == 1 || getGameAction(n) == 6
            || getGameAction(n) == 2 || getGameAction(n) == 5)) {
      keyPressed(n);
    }
  }

  // Takes the n-th ';'-separated entry and replaces each "~d" placeholder with messages[d].
  public final String getText(int n) {
    int n2 = 0;
    int n3;
    boolean b = true;
    int n4 = 0;
    do {
      // After n steps n4 starts entry n and n3 is its closing ';'. Example: "a;b;c;" with n 2
      // gives n4 4, n3 5 and the text "c"; an entry without a closing ';' makes n3 -1.
      n3 = game.midlet.texts.commentaryText.indexOf(59, n4);
      if (n2 >= n) {
        b = false;
      } else {
        n4 = n3 + 1;
        n2++;
      }
    } while (b);
    String string = game.midlet.texts.commentaryText.substring(n4, n3);
    int n5 = 0;
    b = true;
    do {
      n5++;
      // Placeholders are filled from the last one backward; each uses the single digit after '~'
      // as an index into messages, which has 8 entries.
      int tilde = string.lastIndexOf(126);
      if (tilde == -1 || tilde >= 256) {
        return string;
      }
      String s = string.substring(0, tilde);
      String string2 = string.substring(tilde + 2);
      int n6 = Integer.parseInt(new StringBuffer().append("").append(string.charAt(tilde + 1))
          .toString());
      string = new StringBuffer().append(s).append(messages[n6]).append(string2).toString();
      // If placeholders remain after 11 substitutions, the fixed string below is returned instead.
      if (n5 > 10) {
        b = false;
      }
    } while (b);
    return "Mmmmm";
  }

}
