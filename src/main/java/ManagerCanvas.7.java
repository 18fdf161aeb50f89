import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import java.util.Random;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class ManagerCanvas extends FullCanvas {
    boolean active = true;
    DirectGraphics directGraphics = null;
    char[] initials = new char[3];
    char[] charBuf = new char[10];
    int screen = 0;
    int cursor = 0;
    int scrollStep = 1;
    int columns = 2;
    boolean busy;
    boolean dirty;
    boolean confirming;
    boolean visible = true;
    boolean editing;
    final MFMIDlet midlet;
    final Random random = new Random();
    Font smallFont;
    Font boldFont;
    Font headerFont;
    boolean locked;
    final int[] daysInMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    int[][] shortlist = new int[2][20];
    int[][] rankings = new int[5][20];

    /**
     * Sends a club its board or fan reviews on league position, finances and form, and adjusts the
     * manager's morale, health and stress for each. It may also sack the manager.
     */
    public final void applyBoardReaction(int club) {
        int scale = 0;
        boolean done = false;
        int rank = midlet.sound.clubs[club].leagueRank;
        // Rank bands map to scale 1 to 6, from top of the table to bottom. A rank outside every
        // band leaves scale at 0.
        if (rank < 4) {
            scale = 1;
        } else if (rank >= 4 && rank <= 7) {
            scale = 2;
        } else if (rank >= 8 && rank <= 10) {
            scale = 3;
        } else if (rank >= 11 && rank <= 13) {
            scale = 4;
        } else if (rank >= 14 && rank <= 17) {
            scale = 5;
        } else if (rank >= 18 && rank <= 20) {
            scale = 6;
        }
        // Difficulty shifts the scale: 0 adds 2, 1 adds 1, 3 and 4 subtract 1, 5 subtracts 2, and
        // 2 leaves it alone.
        short age = midlet.sound.clubs[club].difficulty;
        if (age == 0) {
            scale += 2;
        } else if (age == 1) {
            scale++;
        } else if (age == 3) {
            scale--;
        } else if (age == 4) {
            scale--;
        } else if (age == 5) {
            scale -= 2;
        }
        // At difficulty 0 these ranks keep their low scale despite the +2 shift.
        if (age == 0 && rank < 2) {
            scale = 1;
        }
        if (age == 0 && rank == 3) {
            scale = 2;
        }
        // The clamp to 1..5 comes before the random drop below, so scale can end at 0. The index
        // mapping treats any scale of 1 or less alike.
        if (scale > 5) {
            scale = 5;
        }
        if (scale < 1) {
            scale = 1;
        }
        int subject = -1;
        // This coin picks who speaks. The same value later picks the matching extra sentence at
        // scale 5.
        int flag = Math.abs(random.nextInt() % 2);
        String who;
        if (flag == 0) {
            who = "board";
        } else {
            who = "fans";
        }
        if (Math.abs(random.nextInt() % 2) == 0) {
            if (midlet.sound.clubs[club].settings.flags[4]) {
                scale--;
            }
        }
        int index = 0;
        if (scale <= 1) {
            index = 1;
        } else if (scale == 2) {
            index = 2;
        } else if (scale == 3) {
            index = 3;
        } else if (scale == 4) {
            index = 5;
        } else if (scale == 5) {
            index = 7;
            if (Math.abs(random.nextInt() % 2) == 0) {
                if (flag == 0) {
                    subject = 0;
                } else {
                    subject = 2;
                }
            } else if (flag == 0) {
                subject = 1;
            } else {
                subject = 3;
            }
        }
        // Scale 3 and scale 0 leave morale unchanged.
        int morale = 0;
        if (scale == 5) {
            morale = -7;
        } else if (scale == 4) {
            morale = -2;
        } else if (scale == 2) {
            morale = 1;
        } else if (scale == 1) {
            morale = 2;
        }
        // Morale, health and stress all move by the same amount and are then clamped to 0..100.
        midlet.sound.clubs[club].settings.moraleLevel += morale;
        midlet.sound.clubs[club].settings.health += morale;
        midlet.sound.clubs[club].settings.stressLevel += morale;
        if (midlet.sound.clubs[club].settings.moraleLevel > 100) {
            midlet.sound.clubs[club].settings.moraleLevel = 100;
        }
        if (midlet.sound.clubs[club].settings.moraleLevel < 0) {
            midlet.sound.clubs[club].settings.moraleLevel = 0;
        }
        if (midlet.sound.clubs[club].settings.health > 100) {
            midlet.sound.clubs[club].settings.health = 100;
        }
        if (midlet.sound.clubs[club].settings.health < 0) {
            midlet.sound.clubs[club].settings.health = 0;
        }
        if (midlet.sound.clubs[club].settings.stressLevel > 100) {
            midlet.sound.clubs[club].settings.stressLevel = 100;
        }
        if (midlet.sound.clubs[club].settings.stressLevel < 0) {
            midlet.sound.clubs[club].settings.stressLevel = 0;
        }
        int base = midlet.sound.buildNameTable(36);
        String reply = midlet.sound.nameTable[base + index];
        String rankExtra = "";
        if (subject != -1) {
            base = midlet.sound.buildNameTable(37);
            rankExtra = midlet.sound.nameTable[base + subject];
        }
        // Slots 1 and 7 are filled before each getMessage call and overwritten for the next
        // review.
        midlet.sound.messageArgs[1] = who;
        midlet.sound.messageArgs[7] = reply;
        String msg = midlet.sound.getMessage(234) + rankExtra;
        index = 0;
        subject = -1;
        // Pending count bands map to reply indexes. Only values above 3, -2 and -3 add an extra
        // sentence.
        int pending = midlet.sound.clubs[club].pendingCount;
        if (pending > 3) {
            index = 0;
            subject = 4;
        } else if (pending == 3) {
            index = 1;
        } else if (pending == 2) {
            index = 2;
        } else if (pending == 1) {
            index = 3;
        } else if (pending == 0) {
            index = 4;
        } else if (pending == -1) {
            index = 5;
        } else if (pending == -2) {
            index = 6;
            subject = 5;
        } else if (pending == -3) {
            index = 9;
            subject = 6;
        } else if (pending > -3) {
            index = 10;
        }
        base = midlet.sound.buildNameTable(36);
        reply = midlet.sound.nameTable[base + index];
        String financeExtra = "";
        if (subject != -1) {
            base = midlet.sound.buildNameTable(37);
            financeExtra = midlet.sound.nameTable[base + subject];
        }
        midlet.sound.messageArgs[1] = who;
        midlet.sound.messageArgs[7] = reply;
        String financeMessage = midlet.sound.getMessage(235) + financeExtra;
        morale = 0;
        // A pending count of exactly 0 leaves morale unchanged.
        if (pending < -2) {
            morale = -4;
        } else if (pending >= -2 && pending < 0) {
            morale = -2;
        } else if (pending > 0 && pending <= 2) {
            morale = 1;
        } else if (pending > 2) {
            morale = 1;
        }
        midlet.sound.clubs[club].settings.moraleLevel += morale;
        midlet.sound.clubs[club].settings.health += morale;
        midlet.sound.clubs[club].settings.stressLevel += morale;
        int score = midlet.sound.clubs[club].formScore(true);
        index = 0;
        subject = -1;
        flag = Math.abs(random.nextInt() % 2);
        if (flag == 0) {
            who = "board";
        } else {
            who = "fans";
        }
        if (score >= 15) {
            index = 0;
        } else if (score >= 12 && score < 15) {
            index = 1;
        } else if (score >= 10 && score < 12) {
            index = 2;
        } else if (score >= 7 && score < 10) {
            index = 3;
        } else if (score >= 5 && score < 7) {
            index = 5;
        } else if (score >= 2 && score < 5 && flag == 0) {
            index = 6;
            subject = 5;
        } else if (score >= 2 && score < 5 && flag == 1) {
            index = 6;
            subject = 7;
        } else if (score >= 2 && flag != 0) {
            if (score < 2 || flag == 1) {
                index = 9;
                subject = 8;
            }
        } else {
            index = 9;
            subject = 6;
        }
        morale = 0;
        // Scores of 5 and 6 leave morale unchanged.
        if (score < 3) {
            morale = -4;
        } else if (score >= 3 && score < 5) {
            morale = -2;
        } else if (score > 6 && score <= 8) {
            morale = 1;
        } else if (score > 8) {
            morale = 2;
        }
        midlet.sound.clubs[club].settings.moraleLevel += morale;
        midlet.sound.clubs[club].settings.health += morale;
        midlet.sound.clubs[club].settings.stressLevel += morale;
        base = midlet.sound.buildNameTable(36);
        reply = midlet.sound.nameTable[base + index];
        String formExtra = "";
        if (subject != -1) {
            base = midlet.sound.buildNameTable(37);
            formExtra = midlet.sound.nameTable[base + subject];
        }
        midlet.sound.messageArgs[1] = who;
        midlet.sound.messageArgs[7] = reply;
        String formMessage = midlet.sound.getMessage(236) + formExtra;
        int pick;
        // Sacking risk: higher values make dismissal more likely
        index = 0;
        // The risk tops out at 5. Low form adds 2, pending of -3 or less adds 1, scale 5 adds 2,
        // and health below 10 forces at least 5.
        if (score < 2) {
            index += 2;
        }
        if (pending <= -3) {
            index++;
        }
        if (scale == 5) {
            index += 2;
        }
        if (midlet.sound.clubs[club].settings.health < 10) {
            if (index < 5) {
                index = 5;
            }
        }
        if (midlet.sound.clubs[club].settings.health < 20) {
            if (index < 3) {
                index++;
            }
        }
        // The chance of a sacking is 1 in (6 - index). Index 1 gives 1 in 5, and index 5 makes it
        // certain. Index never exceeds 5, so the divisor is at least 1. Clubs with riskLevel 0 are
        // never judged.
        if (index > 0) {
            if (midlet.sound.clubs[club].riskLevel > 0) {
                if ((pick = Math.abs(random.nextInt() % (6 - index))) == 0) {
                    midlet.sound.messageArgs[1] = midlet.sound.clubs[club].teamName;
                    String intro;
                    // The reason given follows the pending count: -3 or less blames finances,
                    // anything higher blames performance.
                    if (pending > -3) {
                        intro = " The board were unhappy with the teams performance.";
                    } else {
                        intro = " The board were unhappy with the financial state of the club.";
                    }
                    midlet.sound.clubs[club].inbox.add(0, getText(110) + intro, "", 0, 0, 99);
                    // Once sacked, the three review messages are not sent.
                    done = true;
                    // The user's own club keeps its settings. Any other club gets a replacement
                    // manager, and the user is told about both changes.
                    if (club != midlet.sound.userClubIndex) {
                        midlet.sound.messageArgs[7] = midlet.sound.clubs[club].settings.name;
                        midlet.sound.clubs[midlet.sound.userClubIndex].inbox.add(0, getText(111), "", 0, 0, 0);
                        // The outgoing manager is copied aside before configure overwrites the
                        // club settings. The copy is later written into the pool slot.
                        midlet.sound.scratchManager.name = midlet.sound.clubs[club].settings.name;
                        midlet.sound.scratchManager.level = midlet.sound.clubs[club].settings.level;
                        midlet.sound.scratchManager.limit = midlet.sound.clubs[club].settings.limit;
                        midlet.sound.scratchManager.cap = midlet.sound.clubs[club].settings.cap;
                        midlet.sound.scratchManager.group = midlet.sound.clubs[club].settings.group;
                        midlet.sound.scratchManager.bonus = midlet.sound.clubs[club].settings.bonus;
                        midlet.sound.scratchManager.extra = midlet.sound.clubs[club].settings.extra;
                        // Pick a free manager to take over the club
                        do {
                            // Only managers 0 to 14 are drawn. The loop repeats until isNameFree
                            // accepts one, so at least one of them must be free.
                            pick = Math.abs(random.nextInt() % 15);
                        } while (!midlet.sound.isNameFree(midlet.sound.managers[pick].name));
                        midlet.sound.clubs[club].settings.configure(midlet.sound.managers[pick].flags, midlet.sound.managers[pick].group, midlet.sound.managers[pick].style, midlet.sound.managers[pick].level, midlet.sound.managers[pick].name, 0, midlet.sound.managers[pick].limit, midlet.sound.managers[pick].cap);
                        midlet.sound.messageArgs[7] = midlet.sound.clubs[club].settings.name;
                        midlet.sound.clubs[midlet.sound.userClubIndex].inbox.add(0, getText(112), "", 0, 0, 0);
                        // The new manager starts with health, fatigue and morale each in 45..54.
                        midlet.sound.clubs[club].settings.health = (short)(45 + Math.abs(random.nextInt() % 10));
                        midlet.sound.clubs[club].settings.fatigueLevel = (short)(45 + Math.abs(random.nextInt() % 10));
                        midlet.sound.clubs[club].settings.moraleLevel = (short)(45 + Math.abs(random.nextInt() % 10));
                        // The sacked manager takes the freed slot in the pool
                        midlet.sound.managers[pick].name = midlet.sound.scratchManager.name;
                        midlet.sound.managers[pick].level = midlet.sound.scratchManager.level;
                        midlet.sound.managers[pick].limit = midlet.sound.scratchManager.limit;
                        midlet.sound.managers[pick].cap = midlet.sound.scratchManager.cap;
                        midlet.sound.managers[pick].group = midlet.sound.scratchManager.group;
                        midlet.sound.managers[pick].bonus = midlet.sound.scratchManager.bonus;
                        midlet.sound.managers[pick].extra = midlet.sound.scratchManager.extra;
                    }
                } else {
                    // Judged but not sacked: only the user's inbox hears of it.
                    midlet.sound.messageArgs[1] = midlet.sound.clubs[club].teamName;
                    midlet.sound.messageArgs[7] = midlet.sound.clubs[club].settings.name;
                    midlet.sound.clubs[midlet.sound.userClubIndex].inbox.add(0, getText(113), "", 0, 0, 0);
                }
            }
        }
        // The three reviews are queued last, so each lands ahead of the previous one at inbox
        // position 0.
        if (!done) {
            midlet.sound.clubs[club].inbox.add(0, msg, "", 0, 0, 0);
            midlet.sound.clubs[club].inbox.add(0, financeMessage, "", 0, 0, 0);
            midlet.sound.clubs[club].inbox.add(0, formMessage, "", 0, 0, 0);
        }
    }

    /**
     * Picks one of the first five shortlisted players and, at most, gives them one event: a limit
     * boost, a captain morale boost, or a salary-band status with a cooldown.
     */
    public final void performRandomEvent() {
        refreshSelection(0, new int[]{0, -1, -1}, true, false, false, 0);
        // Only shortlist slots 0 to 4 are drawn.
        int index = Math.abs(random.nextInt() % 5);
        int club = shortlist[0][index];
        int player = shortlist[1][index];
        // A -1 entry is an empty slot from refreshSelection, so no event happens.
        if (club == -1 || player == -1) {
            return;
        }
        midlet.sound.messageArgs[5] = midlet.sound.clubs[club].players[player].getFullName();
        // Players with phase above 30 get this branch one time in five.
        if (midlet.sound.clubs[club].players[player].phase > 30 && Math.abs(random.nextInt() % 5) == 0) {
            midlet.sound.clubs[midlet.sound.userClubIndex].inbox.add(0, midlet.sound.getMessage(216), "", 0, 0, 0);
            midlet.sound.clubs[club].players[player].limit += 10;
        } else if (midlet.sound.clubs[club].findPlayerIndexById(midlet.sound.clubs[club].captainId) == player) {
            midlet.sound.clubs[midlet.sound.userClubIndex].inbox.add(0, midlet.sound.getMessage(217), "", 0, 0, 0);
            midlet.sound.clubs[club].players[player].morale += 7;
        } else if (Math.abs(random.nextInt() % 2) == 0) {
            int como = midlet.sound.setSalaryBand(Math.abs(random.nextInt() % 100));
            int base = midlet.sound.buildNameTable(0);
            midlet.sound.messageArgs[3] = midlet.sound.nameTable[base + midlet.sound.salaryBand];
            midlet.sound.clubs[midlet.sound.userClubIndex].inbox.add(0, midlet.sound.getMessage(218), "", 0, 0, 0);
            // The cooldown ends setSalaryBand's returned value plus the current week.
            midlet.sound.clubs[club].players[player].cooldown = (short)(como + midlet.sound.week);
            midlet.sound.clubs[club].players[player].marker = (byte)midlet.sound.salaryBand;
            midlet.sound.clubs[club].players[player].setStatusFlag(1, true);
        }
    }

    /**
     * Cuts characters off the end until the label is narrower than width in smallFont, then drops
     * a single leading space.
     */
    public final String truncateToWidth(String label, int width) {
        boolean flag = false;
        int j = label.length();
        do {
            if (smallFont.stringWidth(label) < width) {
                flag = true;
                // The continue jumps to the loop test, which then exits.
                continue;
            }
            j--;
            label = label.substring(0, j);
        } while (!flag);
        int k = label.length();
        String s = label.substring(0, 1);
        if (s.compareTo(" ") == 0) {
            label = label.substring(1, k);
        }
        return label;
    }

    /**
     * Backs label1 up to a word break, given that label2 is the text that follows it. For example,
     * "the big ca" with "t" gives "the big ".
     */
    public final String fitWordBoundary(String label1, String label2) {
        int i = 0;
        boolean flag = false;
        i = label1.length();
        String s = label1.substring(i - 1, i);
        if (s.compareTo(" ") == 0) {
            // The cut already falls between words.
            return label1;
        }
        s = label2.substring(0, 1);
        if (s.compareTo(" ") == 0) {
            return label1;
        }
        // Step back to the last space; with none, keep the whole label
        i = label1.length();
        s = label1.substring(i - 1, i);
        do {
            if (s.compareTo(" ") != 0) {
                i--;
                // With no space in label1, the whole label is kept.
                if (i < 1) {
                    s = " ";
                    i = label1.length();
                } else {
                    s = label1.substring(i - 1, i);
                }
            } else {
                flag = true;
            }
        } while (!flag);
        String result = label1.substring(0, i);
        return result;
    }

    /**
     * Shows a 7-digit amount as millions with one decimal. For example, 2345678 gives "2.3m": the
     * digit at k-6 moves after the point and the last three digits are blanked so trim drops them.
     */
    public final String formatDecimalMillions(int amount) {
        if (amount == 0) {
            return "0";
        }
        String s = "" + amount;
        int k = s.length();
        for (int l = 0; l < k; l++) {
            charBuf[l] = s.charAt(l);
        }
        // Replace the digits below the hundred-thousands with ".Nm"
        initials[0] = '.';
        initials[1] = charBuf[k - 6];
        initials[2] = 'm';
        charBuf[k - 6] = initials[0];
        charBuf[k - 5] = initials[1];
        charBuf[k - 4] = initials[2];
        charBuf[k - 3] = ' ';
        charBuf[k - 2] = ' ';
        charBuf[k - 1] = ' ';
        s = String.valueOf(charBuf).trim();
        // A 6-digit amount such as 345678 leaves ".3m", which becomes "0.3m".
        String small = s.substring(0, 1);
        if (small.compareTo(".") == 0) {
            s = "0" + s;
        }
        return s;
    }

    /**
     * Each magnitude band has its own layout. 45000 gives "0.04m", 450000 gives "0.4m", 2345678
     * gives "2.3m", and 12500000 gives "12m", since the decimals are dropped. The text is always
     * prefixed with the currency sign.
     */
    public final String formatMoney(int amount) {
        String result = "" + amount;
        // Zero skips this branch and comes out as "0.0m" from the next one.
        if (amount < 100000 && amount > -100000 && amount != 0) {
            if (amount < 0) {
                return "\243-0.0" + result.substring(1, 2) + "m";
            } else {
                return "\2430.0" + result.substring(0, 1) + "m";
            }
        }
        if (amount < 1000000 && amount > -1000000) {
            if (amount < 0) {
                return "\243-0." + result.substring(1, 2) + "m";
            } else {
                return "\2430." + result.substring(0, 1) + "m";
            }
        }
        if (amount < 10000000 && amount > -10000000) {
            return "\243" + formatDecimalMillions(amount);
        } else {
            int k = result.length();
            return "\243" + result.substring(0, k - 6) + "m";
        }
    }

    /**
     * Whole thousands, rounded down. 12345 gives "12k", and anything below 1000, negatives
     * included, gives "0k".
     */
    public final String formatThousands(int amount) {
        if (amount < 1000) {
            return "0k";
        } else {
            String s = "" + amount;
            int k = s.length();
            return s.substring(0, k - 3) + "k";
        }
    }

    /**
     * Turns a day count into a month name and an ordinal day, counting a year divisible by 4 as
     * 366 days.
     */
    public final String formatDate(int i) {
        String result[] = new String[2];
        boolean flag = false;
        int j = 0;
        if (midlet.sound.year % 4 == 0) {
            flag = true;
        }
        // Day numbers count from a fixed offset into the calendar year
        i += 196;
        if (flag) {
            j = i % 366;
        } else {
            j = i % 365;
        }
        // For example, i = 0 in a 365-day year gives j = 196. Months 0 to 5 total 181 days, so
        // this is month index 6, day 16, "16th".
        int sum2 = 0;
        int sum = 0;
        int k = 0;
        do {
            int days = daysInMonth[sum];
            if (flag && sum == 1) {
                days++;
            }
            if (j >= sum2 && j < sum2 + days) {
                k = midlet.sound.buildNameTable(35);
                result[0] = midlet.sound.nameTable[k + sum];
                result[1] = "" + (j - sum2 + 1);
            }
            sum2 += days;
        } while (++sum < 12);
        String s = result[0] + " " + result[1];
        // Only exact matches take st, nd or rd, so 11, 12 and 13 fall through to "th".
        if (result[1].compareTo("1") == 0 || result[1].compareTo("21") == 0 || result[1].compareTo("31") == 0) {
            return s + "st";
        } else if (result[1].compareTo("2") == 0 || result[1].compareTo("22") == 0) {
            return s + "nd";
        } else if (result[1].compareTo("3") == 0 || result[1].compareTo("23") == 0) {
            return s + "rd";
        } else {
            return s + "th";
        }
    }

    /**
     * Draws s over as many lines as it needs, each under length pixels and yJump apart. Returns
     * the y just below the last line.
     */
    public final int drawWrappedText(String s, int length, int x, int y, int yJump, Graphics g, int fontFace) {
        String t = " ";
        g.setFont(smallFont);
        // fontFace 1 is bold, 3 is header, and anything else is small. Face 2 also centres each
        // line on x.
        if (fontFace == 1) {
            g.setFont(boldFont);
        } else if (fontFace == 3) {
            g.setFont(headerFont);
        }
        int dc = 0;
        if (s.compareTo("") != 0) {
            dc = s.length();
            do {
                if (t.length() != 0) {
                    String rest;
                    if (g.getFont().stringWidth(s) < length) {
                        t = s;
                        // A one-character marker makes the rest test below treat this as the last
                        // line.
                        rest = "|";
                    } else {
                        t = truncateToWidth(s, length);
                        rest = s.substring(t.length(), dc);
                    }
                    if (rest.length() < 2) {
                        int dc2 = t.length();
                        String lead = t.substring(0, 1);
                        if (lead.compareTo(" ") == 0) {
                            t = t.substring(1, dc2);
                        }
                        if (fontFace == 2) {
                            // Anchor 20 is Graphics.TOP | Graphics.LEFT.
                            g.drawString(t, x - g.getFont().stringWidth(t) / 2, y, 20);
                        } else {
                            g.drawString(t, x, y, 20);
                        }
                    } else {
                        t = fitWordBoundary(t, rest);
                        if (fontFace == 2) {
                            g.drawString(t, x - g.getFont().stringWidth(t) / 2, y, 20);
                        } else {
                            g.drawString(t, x, y, 20);
                        }
                        s = s.substring(t.length(), dc);
                    }
                    // dc counts the characters not yet drawn. The loop stops once one or none are
                    // left.
                    dc -= t.length();
                    y += yJump;
                } else {
                    dc = 0;
                }
            } while (dc > 1);
        }
        return y;
    }

    /**
     * Returns the longest prefix of s narrower than length in smallFont, or "" if not even one
     * character fits.
     */
    public final String fitPrefixToWidth(int length, String s) {
        String result = "";
        int dc = 0;
        String t = s;
        if (smallFont.stringWidth(t) < length) {
            result = t;
        } else {
            dc = s.length();
            do {
                if (smallFont.stringWidth(s.substring(0, dc)) < length) {
                    result = s.substring(0, dc);
                    dc = 0;
                }
                dc--;
            } while (dc > 0);
        }
        return result;
    }

    /**
     * Tries "first last", then "F. last", then the longest prefix of the last name alone, or "" if
     * none fit. The chosen font is left set on g.
     */
    public final String fitNameToWidth(String s, String t, int length, boolean fontFace, Graphics g) {
        if (!fontFace) {
            g.setFont(smallFont);
        } else {
            g.setFont(boldFont);
        }
        int dc = 0;
        String w = "";
        String u = "";
        u = s + " " + t;
        if (g.getFont().stringWidth(u) < length) {
            w = u;
        } else {
            u = s.substring(0, 1) + ". " + t;
            if (g.getFont().stringWidth(u) < length) {
                w = u;
            } else {
                dc = t.length();
                do {
                    if (g.getFont().stringWidth(t.substring(0, dc)) < length) {
                        w = t.substring(0, dc);
                        dc = 0;
                    }
                    dc--;
                } while (dc > 0);
            }
        }
        return w;
    }

    /**
     * Maps a day count to a label from name table 34. 2 to 6 days are spelled out as numbers, and
     * zero or less gives "N/A". For example, 10 gives label 1 and 100 gives label 7.
     */
    public final String formatDuration(int total) {
        int index = midlet.sound.buildNameTable(34);
        int dc = 0;
        if (total == 1) {
            dc = 0;
        } else if (total > 1 && total < 7) {
            return total + " days";
        } else if (total >= 7 && total < 13) {
            dc = 1;
        } else if (total >= 13 && total < 20) {
            dc = 2;
        } else if (total >= 20 && total < 27) {
            dc = 3;
        } else if (total >= 27 && total < 36) {
            dc = 4;
        } else if (total >= 36 && total < 66) {
            dc = 5;
        } else if (total >= 66 && total < 85) {
            dc = 6;
        } else if (total >= 85 && total < 125) {
            dc = 7;
        } else if (total >= 125 && total < 165) {
            dc = 8;
        } else if (total >= 165 && total < 195) {
            dc = 9;
        } else if (total >= 195 && total < 215) {
            dc = 10;
        } else if (total >= 215 && total < 245) {
            dc = 11;
        } else if (total >= 245) {
            dc = 12;
        } else {
            return "N/A";
        }
        return midlet.sound.nameTable[index + dc];
    }

    /**
     * Rebuilds the shortlist. Every slot is reset to -1 first, so unfilled entries read as empty.
     */
    public final void refreshSelection(int clubIndex, int args[], boolean flag, boolean flag1, boolean flag2, int key) {
        boolean toInclude[] = new boolean[3];
        toInclude[0] = flag;
        toInclude[1] = flag1;
        toInclude[2] = flag2;
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 20; j++) {
                shortlist[i][j] = -1;
            }
        }
        if (key == 0) {
            collectRanked(clubIndex, args, toInclude);
        } else if (key == 1) {
            rankByStats(args, toInclude);
        } else if (key == 2) {
            rankByRatings(args, toInclude);
        }
        // Only the ratings ranking is sorted before the copy.
        if (key == 2) {
            sortEntries();
        }
        // Clubs always come from rankings row 3. Players from row 4 are copied only for key 0, so
        // other keys leave shortlist row 1 at -1.
        for (int i = 0; i < 20; i++) {
            shortlist[0][i] = rankings[3][i];
            if (key == 0) {
                shortlist[1][i] = rankings[4][i];
            }
        }
    }

}
