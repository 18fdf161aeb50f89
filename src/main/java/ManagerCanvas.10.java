import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// Main game canvas: sets up a new game, loads the club data and draws the message panel.
final class ManagerCanvas extends FullCanvas
{
    boolean ready = true;
    DirectGraphics directGraphics = null;
    char initials[] = new char[3];
    char charBuf[] = new char[10];
    int phase = 0;
    int monthIndex = 1;
    int endLevel = 2;
    int brightness = 0;
    boolean busy2;
    int limit = 25;
    int count;
    boolean paused;
    int cursorPos = 0;
    int buffer[] = new int[14];
    Thread worker;
    boolean firstRun = true;
    int menuState;
    String loadingPrefix = "Setting Up Game - ";
    boolean busy3;
    boolean confirmShown;
    boolean inMatch;
    boolean monthEnabled[] = new boolean[12];
    boolean hasChanges;
    int selectedClub = -1;
    boolean noticeShown = false;
    boolean confirmPending = false;
    final MFMIDlet midlet;
    final FormationCanvas game;
    final BattleCanvas settings;
    int userClub = -1;
    final Random random = new Random();
    final int polyX[];
    final int polyY[];
    Font smallFont;
    Font headerFont;
    String message;
    int currentDay = 7;
    boolean busy;
    boolean done;
    int lastMove;
    int moveCount;
    int decision = -1;
    boolean musicOn = true;
    boolean canSwap;
    int messageCount;
    int rowCursor = -1;
    int cellType = -1;
    boolean cursorMoved;
    boolean hasAction;
    final String menuItems[] = new String[4];
    int dragOffset;
    int optionIndex;
    static boolean dataLoading = false;

    private void startNewGame()
    {
        int i = 0;
        String name = "";
        for(int j = 0; j < 14; j++)
        {
            // Each buffer entry is an offset from 'A' (65), so 0 gives 'A'. Entries of -33 give
            // spaces, which trim removes from the ends.
            i = buffer[j] + 65;
            name = new StringBuffer().append(name).append((char)i).toString();
        }
        name = name.trim();
        // An all-blank name falls back to a default.
        if(name.length() == 0)
            name = "John Smith";
        // phase, monthIndex and endLevel are used as indexes, so each must stay within 0..11.
        monthEnabled[phase] = true;
        monthEnabled[monthIndex] = true;
        monthEnabled[endLevel] = true;
        busy3 = true;
        message = loadingPrefix;
        // serviceRepaints forces the progress text onto the screen before the blocking work that
        // follows on this thread.
        repaint();
        serviceRepaints();
        
        midlet.releaseResources();
        
        message = new StringBuffer().append(loadingPrefix).append("50%").toString();
        repaint();
        serviceRepaints();

        midlet.sound.loadNewsText();
        message = new StringBuffer().append(loadingPrefix).append("90%").toString();
        repaint();
        serviceRepaints();

        // brightness becomes the chosen club index for both fields. It must be 0..19, because 20
        // clubs are indexed below.
        midlet.sound.userClubIndex = selectedClub = brightness;
        midlet.sound.messageArgs[1] = midlet.sound.clubs[selectedClub].teamName;
        midlet.sound.messageArgs[4] = midlet.sound.clubs[selectedClub].manager;
        midlet.sound.messageArgs[7] = midlet.sound.clubs[selectedClub].settings.name;
        midlet.sound.messageArgs[0] = name;
        
        midlet.sound.clubs[selectedClub].inbox.add(0, getText(107), "", 0, 0, -1);
        
        midlet.sound.notifyPlayerEvent(selectedClub, true);
        midlet.sound.clubs[selectedClub].settings.configure(
                        monthEnabled, 50000, 10000, limit, name, selectedClub,
                        midlet.sound.clubs[selectedClub].formationIndex, 
                        midlet.sound.clubs[selectedClub].formationType);
        // trackedIds needs room for playerCount entries. Ids are narrowed to short, so values
        // above 32767 wrap.
        for(int k = 0; k < midlet.sound.clubs[midlet.sound.userClubIndex].playerCount; k++)
            midlet.sound.trackedIds[k] = (short)midlet.sound.clubs[midlet.sound.userClubIndex].players[k].id;

        Object obj = null;
        midlet.sound.splitDigits(midlet.sound.encodeRecord(0, 0, 1, 0, 0, 0, 0, 1, 0));
        int l = 0;
        int i1 = 0;
        for(int j1 = 0; j1 < 20; j1++)
        {
            if(midlet.sound.clubs[j1].settings.flags[5])
                midlet.sound.clubs[j1].settings.stressLevel += 20;

            if(midlet.sound.clubs[j1].settings.flags[0])
            {
                midlet.sound.clubs[j1].settings.health += 10;
                // The increase uses integer division: a round of 23 becomes 27.
                midlet.sound.clubs[j1].settings.round += midlet.sound.clubs[j1].settings.round / 5;
            }

            if(midlet.sound.clubs[j1].settings.flags[3])
            {
                midlet.sound.clubs[j1].settings.stressLevel += 10;
                midlet.sound.clubs[j1].settings.fatigueLevel += 10;
            }

            if(midlet.sound.clubs[j1].settings.flags[8])
            {
                midlet.sound.clubs[j1].settings.moraleLevel += 15;
                midlet.sound.clubs[j1].settings.fatigueLevel += 15;
            }

            if(midlet.sound.clubs[j1].settings.flags[7])
            {
                for(int k1 = 0; k1 < midlet.sound.clubs[j1].playerCount; k1++)
                {
                    String s = midlet.sound.clubs[j1].players[k1].getCode();
                    // Players with these four codes get no morale bonus from flag 7.
                    if(s.equals("SCO") || s.equals("ENG") || s.equals("WAL") || s.equals("IRE"))
                        continue;
                    midlet.sound.clubs[j1].players[k1].morale += 15;
                }
            }
        }

        // This runs as a second pass, after every club's flag bonuses are applied, so wages and
        // finances see the adjusted settings. Only the user's club skips automatic formation
        // choice.
        for(int l1 = 0; l1 < 20; l1++)
        {
            midlet.sound.clubs[l1].applyWageScale();
            midlet.sound.clubs[l1].calculateFinances(false);
            if(l1 != selectedClub)
                midlet.sound.clubs[l1].chooseFormation(false);
        }

        message = "Finalising - 100%";
        repaint();
        serviceRepaints();
        // The season is ended before initSeason runs. firstRun and paused change only after setup
        // completes.
        midlet.sound.endSeason();
        initSeason();
        firstRun = false;
        busy3 = false;
        paused = false;
        userClub = midlet.sound.userClubIndex;
        System.gc();
        midlet.display.setCurrent(this);
    }

    public final void loadGameData()
    {
        boolean flags[] = new boolean[12];
        Object obj = null;
        int i = 0;
        int j = 0;
        int k = 0;
        Object obj1 = null;
        // The static flag is cleared at the end even when a read fails. The empty catch stops
        // loading the remaining clubs, but it does not leave the flag stuck at true.
        dataLoading = true;
        try
        {
            for(int l = 0; l < 20; l++)
            {
                String s = new StringBuffer().append("/res/").append(l).toString();
                InputStream inputstream = getClass().getResourceAsStream(s);
                DataInputStream datainputstream = new DataInputStream(inputstream);
                // Java evaluates arguments left to right, so each resource must store these fields
                // in exactly this order. A change to the Squad constructor means changing the file
                // layout too.
                midlet.sound.clubs[l] = new Squad(datainputstream.readUTF(), datainputstream.readInt(), datainputstream.readUTF(), datainputstream.readInt(), datainputstream.readUTF(), datainputstream.readInt(), datainputstream.readInt(), datainputstream.readInt(), datainputstream.readUTF(), datainputstream.readInt(), 
                        random);
                midlet.sound.clubs[l].scoutIndex = datainputstream.readInt();
                midlet.sound.clubs[l].captainSlot = datainputstream.readInt();
                midlet.sound.clubs[l].goalkeeperIndex = datainputstream.readInt();
                midlet.sound.clubs[l].keeperSlot = datainputstream.readInt();
                // This read still has to happen to keep the stream aligned, even though the next
                // line replaces the value with a random 20..84. Math.abs of a remainder by 65
                // gives 0..64, plus 20.
                midlet.sound.clubs[l].injury = (short)datainputstream.readInt();
                midlet.sound.clubs[l].injury = (short)(Math.abs(random.nextInt() % 65) + 20);
                midlet.sound.clubs[l].transferFee = (short)datainputstream.readInt();
                midlet.sound.clubs[l].formationType = datainputstream.readInt();
                // One flags array is refilled for every club before each Scoreboard is built.
                for(int i1 = 0; i1 < 12; i1++)
                    flags[i1] = datainputstream.readBoolean();

                midlet.sound.clubs[l].settings = new Scoreboard(flags, datainputstream.readInt(), datainputstream.readInt(), datainputstream.readInt(), datainputstream.readUTF(), datainputstream.readInt(), datainputstream.readInt(), datainputstream.readInt());
                // The player list is prefixed by its count.
                int j1 = datainputstream.readInt();
                for(int k1 = 0; k1 < j1; k1++)
                    midlet.sound.clubs[l].addPlayer(datainputstream.readUTF(), datainputstream.readUTF(), datainputstream.readInt(), datainputstream.readInt(), datainputstream.readInt(), datainputstream.readInt(), datainputstream.readUTF(), datainputstream.readInt(), datainputstream.readInt(), 0, midlet.sound.nextId(), -1);

                // Progress is shown every fourth club, at l * 2 percent: 0, 8, 16, 24 and 32.
                if(l % 4 == 0)
                {
                    message = new StringBuffer().append(loadingPrefix).append(l * 2).append("%").toString();
                    repaint();
                    serviceRepaints();
                }
                datainputstream.close();
                System.gc();
            }

            Object obj2 = null;
            boolean flag = true;
            k = 0;
            // Without a leading slash the name is resolved relative to this class's package. With
            // no package declared, that is the same root as "/res/".
            InputStream inputstream1 = getClass().getResourceAsStream("res/LM");
            DataInputStream datainputstream1 = new DataInputStream(inputstream1);
            // Records are read until a "#" sentinel. If the sentinel is missing, readUTF throws
            // EOFException, an IOException, and the catch below ends loading.
            do
            {
                String s1 = datainputstream1.readUTF();
                if(s1.compareTo("#") == 0)
                    flag = false;
                else
                {
                    midlet.sound.loadTeamRecord(s1, k++);
                }
            } while(flag);
            boolean flag1 = true;
            InputStream inputstream2 = getClass().getResourceAsStream("res/fl");
            DataInputStream datainputstream2 = new DataInputStream(inputstream2);
            do
            {
                String s2 = datainputstream2.readUTF();
                if(s2.compareTo("#") == 0)
                    flag1 = false;
                else
                {
                    midlet.sound.loadLeagueEntry(s2);
                }
            } while(flag1);
        }
        catch(IOException ioexception) { }
        dataLoading = false;
    }

    /**
     * Returns 1 while ready is set, otherwise 0.
     */
    public final int getReadyState()
    {
        if(ready)
            return 1;
        return 0;
    }

    /**
     * lineIndex 0..2 have their own names, and any other value reads as "Slow".
     */
    final String getDifficultyName()
    {
        if(settings.lineIndex == 0)
            return "V. Fast";
        if(settings.lineIndex == 1)
            return "Fast";
        if(settings.lineIndex == 2)
            return "Normal";
        return "Slow";
    }

    public final void setStepCount(int stepCount)
    {
        lastMove = stepCount;
    }

    /**
     * For cell type 11, accepting (decision 0) only records an offer when the player has fewer
     * than 3 bonus groups and fewer than 3 slots. Other cell types reply "Y" or "N" to club k, or
     * otherwise withdraw the pending entry k.
     */
    final void applyMatchEvent(int i, int j, String s, String s1, int k, int l)
    {
        midlet.sound.messageArgs[1] = s;
        midlet.sound.messageArgs[3] = midlet.sound.formatMoney(i);
        midlet.sound.messageArgs[0] = s1;
        int i1 = 0;
        if(cellType == 11)
        {
            if(decision == 0)
            {
                if((i1 = midlet.sound.clubs[userClub].findPlayerIndexById(j)) != -1)
                {
                    if(midlet.sound.clubs[userClub].players[i1].countBonusGroups() < 3 && midlet.sound.clubs[userClub].players[i1].slotCount < 3)
                    {
                        midlet.sound.clubs[userClub].players[i1].addPending(midlet.sound.week, i, k, random);
                        int j1 = midlet.sound.clubs[userClub].players[i1].rollNextValue(random, midlet.sound.week);
                        midlet.sound.messageArgs[9] = formatDate(j1);
                        midlet.sound.clubs[userClub].opponent.add(0, midlet.sound.getMessage(117), "", userClub, j, 7);
                        midlet.sound.addTransferOffer(userClub, midlet.sound.clubs[userClub].players[i1].id, k, i, j1);
                        midlet.sound.clubs[userClub].players[i1].setStatusFlag(5, true);
                    }
                }
            } else
            {
                midlet.sound.messageArgs[4] = midlet.sound.clubs[userClub].manager;
                midlet.sound.clubs[userClub].opponent.add(0, midlet.sound.getMessage(118), "", userClub, j, 7);
            }
        } else
        {
            midlet.sound.clubIndexByName(midlet.sound.clubs[userClub].inbox.getName(moveCount));
            if(decision == 0)
                midlet.sound.clubs[k].inbox.add(3, midlet.sound.clubs[userClub].teamName, "Y", i, midlet.sound.clubs[userClub].inbox.getLevel(moveCount), -1);
            else
            if(decision == 1)
                midlet.sound.clubs[k].inbox.add(3, midlet.sound.clubs[userClub].teamName, "N", i, midlet.sound.clubs[userClub].inbox.getLevel(moveCount), -1);
            else
            {
                midlet.sound.clubs[userClub].opponent.add(0, midlet.sound.getMessage(119), "", userClub, j, 7);
                if((i1 = midlet.sound.clubs[userClub].findPlayerIndexById(midlet.sound.clubs[userClub].inbox.getLevel(moveCount))) != -1)
                {
                    midlet.sound.clubs[userClub].players[i1].removePending(k);
                    midlet.sound.clubs[userClub].players[i1].removeGroup(k);
                }
            }
        }
        // The decision state is reset so the next message starts with no choice made.
        dragOffset = 0;
        musicOn = true;
        canSwap = false;
        decision = -1;
    }

    /**
     * For cell type 4, l of -3 lists the player for transfer and -2 takes the player off the list.
     * A rowCursor of -1 means the top row.
     */
    final void handleSelection(int i, int j, String s, String s1, int k, int l)
    {
        if(cellType == 1)
        {
            postReaction(cellType, l, rowCursor, userClub, i, j, s);
        } else
        if(cellType == 4)
        {
            int i1;
            if((i1 = midlet.sound.clubs[i].findPlayerIndexById(j)) != -1)
                if(l == -3)
                {
                    if(rowCursor == -1)
                    {
                        midlet.sound.clubs[userClub].players[i1].setStatusFlag(4, true);
                        midlet.sound.transfers.add(midlet.sound.clubs[userClub].players[i1].id, userClub, -1);
                    }
                } else
                if(l == -2)
                {
                    if(rowCursor == -1)
                    {
                        midlet.sound.clubs[userClub].players[i1].setStatusFlag(4, false);
                        midlet.sound.clubs[userClub].players[i1].setStatusFlag(3, false);
                        midlet.sound.transfers.remove(userClub, midlet.sound.clubs[userClub].players[i1].id);
                    } else
                    {
                        midlet.sound.clubs[userClub].players[i1].setStatusFlag(4, false);
                        midlet.sound.clubs[userClub].players[i1].setStatusFlag(3, true);
                    }
                } else
                {
                    postReaction(cellType, l, rowCursor, userClub, i, i1, s);
                }
        } else
        if(cellType == 7 || cellType == 9)
            postReaction(cellType, l, rowCursor, userClub, i, j, s);
        // The cursor and menu state are reset so the next message is parsed fresh.
        cursorMoved = false;
        hasAction = false;
        dragOffset = 0;
        messageCount = 0;
        rowCursor = -1;
    }

    final void nextStep()
    {
        // Once every step is shown, the inbox is cleared before the squad report is sent and time
        // advances: the month first, then the week by currentDay.
        moveCount++;
        if(moveCount >= lastMove)
        {
            midlet.sound.clubs[userClub].inbox.clear();
            midlet.sound.clubs[userClub].sendSquadReport();
            advanceMonth();
            midlet.sound.advanceWeek(currentDay);
            musicOn = true;
            canSwap = false;
            cursorMoved = false;
            decision = -1;
            moveCount = 0;
            lastMove = 0;
            busy = false;
            done = false;
            game.flipped = false;
            game.inSubMenu = false;
            repaint();
            return;
        }
        repaint();
    }

    final void drawMessagePanel(int i, int j, String as[], Graphics g, int k, int l)
    {
        if(k == 1 || k == 4 || k == 7 || k == 9)
        {
            if(!cursorMoved)
            {
                message = midlet.sound.clubs[userClub].inbox.getDescription(moveCount);
                int k2 = midlet.sound.clubs[userClub].inbox.getScore(moveCount);
                int l2 = message.length();
                int i3 = 0;
                // Split the message at commas into at most four menu entries
                for(int i4 = 0; i4 < l2; i4++)
                {
                    String s1;
                    // Only text ending in a comma becomes an entry, so "Accept,Reject," yields two
                    // items and anything after the last comma is dropped. Kind 4 with score -3 or
                    // -2 stops at two entries, and every kind stops at four, the size of
                    // menuItems.
                    if((s1 = message.substring(i4, i4 + 1)).compareTo(",") == 0 && (k2 != -3 && k2 != -2 || k != 4 || messageCount <= 1) && messageCount < 4)
                    {
                        menuItems[messageCount] = message.substring(i3, i4);
                        i3 = i4 + 1;
                        messageCount++;
                    }
                }
            }
            int j3;
            // Menu rows are 14 pixels apart, starting at l + 5. The highlight top is j3 - 2 + 14 *
            // (rowCursor + 1), so rowCursor -1 marks the first row and 0..2 mark the rows below
            // it.
            int k3 = j3 = l + 5;
            polyX[3] = 8;
            polyX[0] = 8;
            polyX[2] = 167;
            polyX[1] = 167;
            if(rowCursor == -1)
            {
                polyY[0] = polyY[1] = j3 - 2;
                polyY[2] = polyY[3] = j3 - 2 + 14;
            } else
            if(rowCursor == 0)
            {
                polyY[0] = polyY[1] = j3 + 12;
                polyY[2] = polyY[3] = j3 + 12 + 14;
            } else
            if(rowCursor == 1)
            {
                polyY[0] = polyY[1] = j3 + 26;
                polyY[2] = polyY[3] = j3 + 26 + 14;
            } else
            if(rowCursor == 2)
            {
                polyY[0] = polyY[1] = j3 + 40;
                polyY[2] = polyY[3] = j3 + 40 + 14;
            }
            g.setColor(0xdaa559);
            fillPolygonShape(g, polyX, polyY);
            g.setColor(0xffffff);
            for(int j4 = 0; j4 < messageCount; j4++)
            {
                g.drawString(new StringBuffer().append("-> ").append(menuItems[j4]).toString(), j + 10, k3, 20);
                k3 += 14;
            }

        }
        g.setColor(0);
        // The bottom edge rises as optionIndex grows by a quarter extra. For example, optionIndex
        // 8 gives 193 - 10 = 183.
        g.drawLine(j - 2, i - 2, j - 2, 193 - (optionIndex + optionIndex / 4));
        // The right edge mirrors the left edge across a width of 176.
        g.drawLine(176 - (j - 2), i - 2, 176 - (j - 2), 193 - (optionIndex + optionIndex / 4));
        g.drawLine(j - 2, 194 - (optionIndex + optionIndex / 4), 176 - (j - 2), 194 - (optionIndex + optionIndex / 4));
        if(k != 4)
        {
            g.drawLine(j - 2, i - 2, 176 - (j - 2), i - 2);
            int i1 = 0;
            int k1 = 0;
            int l1 = 0;
            for(int l3 = 0; l3 < 3; l3++)
            {
                int j2;
                // Empty header entries have zero width and are skipped entirely, so they use no
                // row spacing.
                if((j2 = headerFont.stringWidth(as[l3])) == 0)
                    continue;
                g.setColor(0xffffff);
                g.setFont(headerFont);
                // For kinds 2, 5 and 11, the row-1 label is replaced below by a position count, so
                // it is not drawn here.
                if((k != 2 && k != 5 && k != 11) || l3 != 1)
                {
                    g.drawString(as[l3], j, i, 20);
                    g.setFont(smallFont);
                }
                if(l3 == 0)
                {
                    i1 = 1;
                    k1 = midlet.sound.clubs[userClub].budget;
                    l1 = 0;
                } else
                if(l3 == 1)
                {
                    if(k == 2 || k == 5 || k == 11)
                    {
                        int k4 = 0;
                        if((k4 = midlet.sound.clubs[userClub].findPlayerIndexById(midlet.sound.clubs[userClub].inbox.getLevel(moveCount))) == -1)
                            message = new StringBuffer().append("").append(midlet.sound.clubs[userClub].playerCount).toString();
                        else
                        if((k1 = midlet.sound.clubs[userClub].players[k4].getTypeGroup()) == 0)
                        {
                            as[l3] = "Number of Goalkeepers: ";
                            message = new StringBuffer().append("").append(midlet.sound.clubs[userClub].countByPosition(0)).toString();
                        } else
                        if(k1 == 1)
                        {
                            as[l3] = "Number of Defenders: ";
                            message = new StringBuffer().append("").append(midlet.sound.clubs[userClub].countByPosition(1)).toString();
                        } else
                        if(k1 == 2)
                        {
                            as[l3] = "Number of Midfielders: ";
                            message = new StringBuffer().append("").append(midlet.sound.clubs[userClub].countByPosition(2)).toString();
                        } else
                        {
                            as[l3] = "Number of Attackers: ";
                            message = new StringBuffer().append("").append(midlet.sound.clubs[userClub].countByPosition(3)).toString();
                        }
                        g.drawString(as[l3], j, i, 20);
                        g.setFont(smallFont);
                        j2 = headerFont.stringWidth(as[l3]);
                    } else
                    if(k == 3)
                        message = new StringBuffer().append("").append(midlet.sound.clubs[userClub].playerCount).toString();
                    else
                    {
                        i1 = 1;
                        k1 = midlet.sound.clubs[userClub].settings.health;
                        message = new StringBuffer().append(getTeamPhrase(k1)).append("-").toString();
                        l1 = 50;
                    }
                } else
                if(l3 == 2)
                    if(k == 7)
                    {
                        i1 = 1;
                        k1 = midlet.sound.clubs[userClub].settings.stressLevel;
                        message = new StringBuffer().append(getMediaPhrase(k1)).append("-").toString();
                        l1 = 50;
                    } else
                    if(k != 9)
                    {
                        message = midlet.sound.clubs[userClub].rankLabel();
                    } else
                    {
                        i1 = 1;
                        k1 = midlet.sound.clubs[userClub].settings.group;
                        l1 = 0;
                    }
                // i1 marks a numeric value. l1 is its threshold: 0 means a money amount, and 50
                // means a percentage shown after a phrase. Values below the threshold are drawn
                // red, others green.
                if(i1 == 1)
                {
                    if(l1 != 0)
                    {
                        g.drawString(message, j + j2, i, 20);
                        j2 += smallFont.stringWidth(message);
                    }
                    if(k1 < l1)
                        g.setColor(0xffff0000);
                    else
                        g.setColor(0xff00ff00);
                    if(l1 == 0)
                        message = new StringBuffer().append("\243").append(midlet.sound.formatMoney(k1)).toString();
                    else
                        message = new StringBuffer().append("").append(k1).append("%").toString();
                    i1 = 0;
                }
                g.drawString(message, j + j2, i, 20);
                // Header rows are 12 pixels apart.
                i += 12;
            }

        }
    }

    /**
     * If j + k equals i and flag is set, k itself is returned. Otherwise the step grows with the
     * total. For example, 3,000,000 gives 100,000, and 12,000,000 gives 1,000,000.
     */
    final int getBidIncrement(int i, int j, int k, boolean flag)
    {
        if(j + k == i && flag)
            return k;
        if(j + k < 1000000)
            return 50000;
        if(j + k < 5000000)
            return 100000;
        if(j + k < 10000000)
            return 500000;
        return 1000000;
    }

    /**
     * Scores fall into bands of 20: 437 gives band 21. Scores below 0 or at 2000 and above give 0.
     */
    public final int getRatingBand(int i, boolean flag)
    {
        int c = 0;
        int k;
        if(flag)
            k = readSavedValue();
        else
            k = midlet.sound.calcClubScore(i);
        for(int l = 0; l < 2000; l += 20)
            if(k >= l && k < l + 20)
                return l / 20;

        return 0;
    }

    /**
     * Static entry point that starts a new game on the given canvas.
     */
    static final void startGameOf(ManagerCanvas menucanvas)
    {
        menucanvas.startNewGame();
    }
}
