import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/**
 * Jobs 5, 6 and 14: Next Day and the match-day checks, the news inbox and its answers, month
 * end, the season's end and the end of a career.
 */
public class NextDayNewsTest {

    private static final int SOFT_LEFT = GameHarness.SOFT_LEFT;
    private static final int SOFT_RIGHT = GameHarness.SOFT_RIGHT;

    private MFMIDlet m;
    private ManagerCanvas c;
    private Squad us;

    /** A new game (club picker moved clubSteps times), on its main menu. */
    private void begin(int clubSteps) throws Exception {
        m = GameHarness.start();
        GameHarness.newGame(new int[0], clubSteps);
        c = m.canvas;
        us = m.league.clubs[m.league.userClubIndex];
    }

    private static void press(int... keys) throws Exception {
        GameHarness.press(keys);
    }

    /** The texts painted on the screen, run together, so that wrapped lines read as one. */
    private static String screen() throws Exception {
        StringBuffer text = new StringBuffer();
        List<String> texts = GameHarness.screenTexts();
        for (int i = 0; i < texts.size(); i++) {
            text.append(texts.get(i));
        }
        return text.toString();
    }

    /** The calendar date shown on the main menu, as a day count. */
    private int date() {
        int day = c.dayOfMonth;
        for (int i = 0; i < c.currentMonth - 1; i++) {
            day += c.daysInMonth[i];
        }
        return c.currentYear * 365 + day;
    }

    private RecordList inbox() {
        return us.inbox;
    }

    /** Answers the item shown as a player who turns offers down and gives the first answer. */
    private void readOne() throws Exception {
        if (c.newsType == 5 || c.newsType == 11) {
            press(GameHarness.down, GameHarness.down);
        }
        press(SOFT_LEFT);
    }

    /**
     * Reads the open inbox, noting each item's text, until the item shown is of the given kind
     * for the given player (and text, when one is given): true; or a career-end item is shown or
     * the inbox closes: false.
     */
    private boolean readNews(int kind, int playerId, String text, List<String> seen) throws Exception {
        while (c.newsShown) {
            int i = c.newsIndex;
            if (seen != null) {
                seen.add(inbox().getText(i));
            }
            if (inbox().getKind(i) == kind && inbox().getPlayerId(i) == playerId
                    && (text == null || text.equals(inbox().getText(i)))) {
                return true;
            }
            if (inbox().getActionCode(i) == 99) {
                return false;
            }
            readOne();
        }
        return false;
    }

    private boolean readNews(int kind, int playerId) throws Exception {
        return readNews(kind, playerId, null, null);
    }

    private void readAll(List<String> seen) throws Exception {
        readNews(-1, -1, null, seen);
    }

    /** Presses Next Day and reads all the news it brings, up to a career-end item. */
    private void nextDay(List<String> seen) throws Exception {
        press(SOFT_RIGHT);
        readAll(seen);
    }

    /**
     * Moves the season's day counter to another day, and the due days of the pending transfer
     * offers with it, as if the days between had passed.
     */
    private void jumpTo(int week) {
        int days = week - m.league.day;
        for (int i = 0; i < m.league.offers.length; i++) {
            if (m.league.offers[i][4] >= 0) {
                m.league.offers[i][4] += days;
            }
        }
        m.league.day = week;
    }

    private boolean hasItem(int club, int kind, int playerId) {
        return GameHarness.itemFor(club, kind, playerId) != -1;
    }

    /** A player of the club who did not join it in the last days and is not being sold. */
    private CharacterState settled(int club) {
        Squad squad = m.league.clubs[club];
        int i = 0;
        while (squad.players[i].joinedDay >= m.league.day - 1 || squad.players[i].bidDeadline != -1) {
            i++;
        }
        return squad.players[i];
    }

    /** The texts of the items in the user's inbox. */
    private List<String> inboxTexts() {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < inbox().size(); i++) {
            texts.add(inbox().getText(i));
        }
        return texts;
    }

    /** True when one of the texts holds all the parts. */
    private static boolean anyContains(List<String> texts, String... parts) {
        for (int i = 0; i < texts.size(); i++) {
            boolean all = true;
            for (int j = 0; j < parts.length; j++) {
                all &= texts.get(i).indexOf(parts[j]) >= 0;
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void nextDayMovesTheDateOpensTheNewsAndChecksTheSquadOnMatchDay() throws Exception {
        // club 17, not the first one
        begin(3);
        int start = date();
        assertTrue(screen().indexOf("Saturday, July 16th - No Match") >= 0);
        press(SOFT_RIGHT);
        // the first day's news opens with the board's welcome; "More News" reads on
        assertTrue(c.newsShown);
        assertTrue(inbox().getText(0).startsWith("Welcome to " + us.teamName));
        int unread = c.newsCount;
        while (c.newsShown) {
            assertEquals(unread - c.newsIndex, c.unreadCount);
            assertTrue(screen().indexOf("LATEST NEWS - (" + c.unreadCount + " Unread)") >= 0);
            // a question drawn for the day asks for a response
            boolean asks = c.newsType == 1 || c.newsType == 4 || c.newsType == 7 || c.newsType == 9;
            assertEquals(asks ? "Respond" : c.unreadCount > 1 ? "More News" : "Main Menu", c.nextDayLabel);
            readOne();
        }
        assertEquals(start + 1, date());
        assertEquals(1, m.league.day);
        assertEquals("Next Day", c.nextDayLabel);

        // each press opens the news after at most two empty days, or skips three and stops
        for (int i = 0; i < 40 && !c.nextDayLabel.equals("Match"); i++) {
            int before = date();
            press(SOFT_RIGHT);
            if (c.newsShown) {
                assertTrue(date() - before <= 2);
                readAll(null);
            } else if (!c.nextDayLabel.equals("Match")) {
                assertEquals(before + 3, date());
            }
        }
        assertEquals("Match", c.nextDayLabel);
        assertEquals(28, m.league.day);
        assertTrue(screen().indexOf("August 13th - Match Day") >= 0);
        // short of fit players on match day, the club calls up youth players and says so
        for (int i = 0; i < 10; i++) {
            us.players[i].injuryReturnDay = (short) (m.league.day + 20);
        }
        GameHarness.settle();
        assertEquals(0, us.squadBalance());
        assertTrue(anyContains(inboxTexts(),
                " youth players have been called up to make up the numbers for the next match."));
        // a youth player of level 55 to 59 is valued as one of 60 to 64, below those of 68 and 69
        long seed = -1;
        int level;
        do {
            seed++;
            level = Math.abs(new java.util.Random(seed).nextInt() % 25) + 45;
        } while (level < 55 || level > 59);
        // a full squad takes no one, so its last player makes room
        if (us.playerCount == 29) {
            us.removePlayer(28);
        }
        c.random.setSeed(seed);
        assertTrue(c.addPlayer(m.league.userClubIndex, false, true, -88));
        CharacterState youth = us.players[us.findPlayerIndexById(m.league.idCounter)];
        assertTrue(youth.level >= 55 && youth.level <= 59);
        assertTrue(youth.value >= 1500000 && youth.value <= 1900000);
        for (int i = 0; i < us.playerCount; i++) {
            us.players[i].injuryReturnDay = -1;
            us.players[i].banMatches = 0;
        }

        // no one picked
        press(SOFT_RIGHT);
        assertTrue(c.squadCountNoticeShown);
        String notice = screen();
        assertTrue(notice.indexOf("**Invalid Team Selection**") >= 0);
        assertTrue(notice.indexOf("0 player(s) are selected") >= 0);
        assertTrue(notice.indexOf("You must select 16 players.") >= 0);
        press(SOFT_LEFT);
        assertFalse(c.squadCountNoticeShown);
        assertEquals(28, m.league.day);

        // Squad, Tactics, Auto-Pick, Back, Back: sixteen picked but no captain
        press(SOFT_LEFT, SOFT_RIGHT, GameHarness.fire, SOFT_LEFT, SOFT_LEFT);
        assertSame(c, GameHarness.current());
        assertEquals(16, us.countSelectable());
        press(SOFT_RIGHT);
        assertTrue(c.lineupNoticeShown);
        assertTrue(screen().indexOf("**Captain Unselected**") >= 0);
        press(SOFT_LEFT);

        // a captain in the eleven, then an injured starter, then a suspended substitute
        us.captainId = us.players[us.startingXI[0]].id;
        CharacterState hurt = us.players[us.startingXI[4]];
        hurt.injuryReturnDay = (short) (m.league.day + 10);
        press(SOFT_RIGHT);
        assertTrue(c.lineupNoticeShown);
        assertTrue(screen().indexOf("who are currently injured or") >= 0);
        press(SOFT_LEFT);
        hurt.injuryReturnDay = -1;
        CharacterState banned = us.players[us.bench[2]];
        banned.banMatches = 1;
        press(SOFT_RIGHT);
        assertTrue(c.lineupNoticeShown);
        assertTrue(screen().indexOf("suspended & unable to play.") >= 0);
        press(SOFT_LEFT);
        banned.banMatches = 0;

        // a right selection goes on to today's fixtures
        press(SOFT_RIGHT);
        assertSame(c.statsCanvas, GameHarness.current());
        assertEquals(3, c.statsCanvas.mode);
        assertEquals(28, m.league.day);

        // the match (another job) ends by marking it played and showing this menu again
        m.display.setCurrent(c);
        for (int i = 0; i < 500 && GameHarness.current() != c; i++) {
            Thread.sleep(20);
        }
        assertSame(c, GameHarness.current());
        c.matchJustPlayed = true;
        GameHarness.settle();
        assertEquals("Post-Match", c.nextDayLabel);
        // after the match the checks no longer hold the day, even with a player gone
        us.players[us.startingXI[1]].clearSquadSlot(us);
        press(SOFT_RIGHT);
        assertFalse(c.squadCountNoticeShown);
        readAll(null);
        assertTrue(m.league.day > 28);
        assertEquals("Next Day", c.nextDayLabel);
    }

    @Test
    public void questionsAreAnsweredWithUpDownAndRespondAndNewsPlayersCanBeShortlistedOrViewed() throws Exception {
        begin(0);
        int club = m.league.userClubIndex;
        CharacterState asks = us.players[1];
        CharacterState refused = us.players[2];
        CharacterState unhappy = us.players[3];
        int other = club + 5;
        CharacterState signed = m.league.clubs[other].players[4];
        // list requests as the game sends them, a player's transfer request (event kind 4,
        // choice 1), a scout's tip on an outside player and a signing at another club
        String listMe = asks.getFullName() + " asks to be listed.";
        String unlistMe = asks.getFullName() + " asks to come off the list.";
        String tip = "Your scout has recommended a keeper.";
        String signing = signed.getFullName() + " has signed.";
        inbox().add(4, listMe, "Yes,No,", club, asks.id, -3);
        inbox().add(4, refused.getFullName() + " asks to be listed.", "Yes,No,", club, refused.id, -3);
        inbox().add(4, m.league.getMessage(21), m.league.getMessage(30), club, unhappy.id, 1);
        inbox().add(4, unlistMe, "Yes,No,", club, asks.id, -2);
        inbox().add(0, tip, "", 22, 2, 8);
        inbox().add(0, signing, "", other, signed.id, 7);

        press(SOFT_RIGHT);
        assertTrue(readNews(4, asks.id, listMe, null));
        String shown = screen();
        assertTrue(shown.indexOf("-> Yes") >= 0);
        assertTrue(shown.indexOf("-> No") >= 0);
        assertEquals("Respond", c.nextDayLabel);
        assertEquals(-1, c.replyRow);
        // UP from the first answer wraps to the last one, DOWN wraps back
        press(GameHarness.up);
        assertEquals(0, c.replyRow);
        press(GameHarness.down);
        assertEquals(-1, c.replyRow);
        press(SOFT_LEFT);
        assertTrue(asks.statusFlags[4]);
        assertTrue(m.league.transfers.contains(club, asks.id));

        assertTrue(readNews(4, refused.id));
        press(GameHarness.down, SOFT_LEFT);
        assertFalse(refused.statusFlags[4]);
        assertFalse(m.league.transfers.contains(club, refused.id));

        assertTrue(readNews(4, unhappy.id));
        assertTrue(screen().indexOf("-> Put him on the transfer list") >= 0);
        press(GameHarness.down, GameHarness.down, SOFT_LEFT);
        assertTrue(unhappy.statusFlags[3]);
        assertTrue(m.league.transfers.contains(club, unhappy.id));

        assertTrue(readNews(4, asks.id, unlistMe, null));
        press(SOFT_LEFT);
        assertFalse(asks.statusFlags[4]);
        assertFalse(m.league.transfers.contains(club, asks.id));

        // the scout's tip: Shortlist, then Unshortlist
        assertTrue(readNews(0, 2, tip, null));
        int keeper = m.league.outsidePlayerStats[22][2][0];
        assertTrue(screen().indexOf("Shortlist") >= 0);
        assertFalse(screen().indexOf("Unshortlist") >= 0);
        press(SOFT_RIGHT);
        assertTrue(us.shortlist.contains(42, keeper));
        assertTrue(screen().indexOf("Unshortlist") >= 0);
        press(SOFT_RIGHT);
        assertFalse(us.shortlist.contains(42, keeper));

        // the signing: View Profile shows the player, Back returns to the item
        assertTrue(readNews(0, signed.id, signing, null));
        assertTrue(screen().indexOf("View Profile") >= 0);
        press(SOFT_RIGHT);
        assertSame(c.formationCanvas, GameHarness.current());
        assertEquals(other, c.formationCanvas.teamIndex);
        assertEquals(m.league.clubs[other].findPlayerIndexById(signed.id), c.formationCanvas.selectedPlayer);
        press(SOFT_LEFT);
        assertSame(c, GameHarness.current());
        assertEquals(signing, inbox().getText(c.newsIndex));

        // another club's reaction to the last answer of a question follows its own manager's
        // traits, not club 0's: without trait 1 a quarter of the reactions are "disturbed"
        us.manager.attributes[1] = true;
        RecordList news = m.league.clubs[other].inbox;
        m.league.clubs[other].manager.attributes[1] = false;
        int disturbed = 0;
        for (int seed = 0; seed < 200; seed++) {
            c.random.setSeed(seed);
            c.postReaction(1, 0, 2, other, 0, 0, "");
            if (news.getText(news.size() - 1).indexOf(" disturbed ") >= 0) {
                disturbed++;
            }
        }
        assertTrue(disturbed > 25 && disturbed < 75);
    }

    @Test
    public void offersAreAcceptedRefusedOrNotForSaleAndBidsFollowTheAskingPrice() throws Exception {
        begin(0);
        int club = m.league.userClubIndex;
        int buyer = club + 1;
        int refusedBuyer = club + 2;
        int snubbed = club + 3;
        int foreign = m.league.clubIndexByName("Juventus");
        CharacterState sold = us.players[4];
        CharacterState kept = us.players[5];
        CharacterState priceless = us.players[6];
        CharacterState abroad = us.players[7];
        priceless.addBid(m.league.day, 900000, snubbed, c.random);
        priceless.addInterestedClub(snubbed);
        inbox().add(5, m.league.clubs[buyer].teamName, sold.getFullName(), 1500000, sold.id, -1);
        inbox().add(5, m.league.clubs[refusedBuyer].teamName, kept.getFullName(), 1200000, kept.id, -1);
        inbox().add(5, m.league.clubs[snubbed].teamName, priceless.getFullName(), 900000, priceless.id, -1);
        inbox().add(11, "Juventus", abroad.getFullName(), 2000000, abroad.id, 0);

        press(SOFT_RIGHT);
        assertTrue(readNews(5, sold.id));
        String shown = screen();
        assertTrue(shown.indexOf("have offered you £1,500,000 for:") >= 0);
        assertTrue(shown.indexOf("-> Not for sale at any price") >= 0);
        assertEquals("View Profile", c.nextDayLabel);
        press(GameHarness.down);
        assertEquals("Respond", c.nextDayLabel);
        press(SOFT_LEFT);
        RecordList answer = m.league.clubs[buyer].inbox;
        int last = answer.size() - 1;
        assertEquals(3, answer.getKind(last));
        assertEquals(us.teamName, answer.getText(last));
        assertEquals("Y", answer.getDescription(last));
        assertEquals(1500000, answer.getAmount(last));
        assertEquals(sold.id, answer.getPlayerId(last));

        assertTrue(readNews(5, kept.id));
        press(GameHarness.down, GameHarness.down, SOFT_LEFT);
        answer = m.league.clubs[refusedBuyer].inbox;
        assertEquals("N", answer.getDescription(answer.size() - 1));

        assertTrue(readNews(5, priceless.id));
        press(GameHarness.down, GameHarness.down, GameHarness.down, SOFT_LEFT);
        assertFalse(priceless.hasBidFrom(snubbed));
        assertFalse(hasItem(snubbed, 3, priceless.id));

        assertTrue(readNews(11, abroad.id));
        press(GameHarness.down, SOFT_LEFT);
        assertTrue(abroad.hasBidFrom(foreign));
        assertTrue(abroad.statusFlags[5]);

        // the next day the clubs act on the answers, and the replies are in the news
        readAll(null);
        List<String> seen = new ArrayList<String>();
        nextDay(seen);
        assertTrue(anyContains(seen, sold.getFullName(), "£1,500,000"));
        assertTrue(anyContains(seen, "their £1,200,000 offer for " + kept.getFullName() + " was rejected"));
        assertTrue(anyContains(seen, "You have told " + m.league.clubs[snubbed].teamName + " that "
                + priceless.getFullName() + " is not for sale at any price."));
        assertTrue(anyContains(seen, "You have accepted the £2,000,000 offer from Juventus for "
                + abroad.getFullName()));

        // Ask to Sign: the player's club states its price, and a raised bid goes to it
        int seller = club + 4;
        CharacterState wanted = settled(seller);
        c.formationCanvas.handleTransferAction(seller, m.league.clubs[seller].findPlayerIndexById(wanted.id), 2);
        press(SOFT_RIGHT);
        assertTrue(readNews(3, wanted.id));
        shown = screen();
        assertTrue(shown.indexOf(m.league.clubs[seller].teamName + " will sell ") >= 0);
        assertTrue(shown.indexOf("Make Offer") >= 0);
        assertTrue(shown.indexOf("View Profile") >= 0);
        int asking = inbox().getAmount(c.newsIndex);
        press(GameHarness.down);
        assertTrue(screen().indexOf("Confirm") >= 0);
        int step = c.getBidIncrement(us.budget / 100000 * 100000, asking, 0, true);
        press(GameHarness.right);
        assertEquals(step, c.bidOffset);
        assertTrue(screen().indexOf("- < £" + inbox().formatAmount(c.newsIndex, step) + " > +") >= 0);
        press(SOFT_RIGHT);
        assertEquals(asking + step, GameHarness.itemFor(seller, 5, wanted.id));
        readAll(null);

        // a price beyond the budget, and a bid the budget no longer covers when it is confirmed
        int dear = club + 6;
        CharacterState star = m.league.clubs[dear].players[0];
        int budget = us.budget;
        inbox().add(3, m.league.clubs[dear].teamName, "F", budget + 100000, star.id, -1);
        int late = club + 8;
        CharacterState costly = settled(late);
        inbox().add(3, m.league.clubs[late].teamName, "F", 600000, costly.id, -1);
        press(SOFT_RIGHT);
        // the budget as before the day, whatever sponsor's deal the day drew
        us.budget = budget;

        assertTrue(readNews(3, star.id));
        shown = screen();
        assertTrue(shown.indexOf("You cannot afford the £") >= 0);
        assertFalse(shown.indexOf("Make Offer") >= 0);
        int item = c.newsIndex;
        press(GameHarness.down, SOFT_RIGHT);
        assertEquals(item, c.newsIndex);
        assertFalse(hasItem(dear, 5, star.id));

        assertTrue(readNews(3, costly.id));
        press(GameHarness.down, GameHarness.right);
        us.budget = 600000 + c.bidOffset - 1;
        press(SOFT_RIGHT);
        assertFalse(hasItem(late, 5, costly.id));
        assertTrue(anyContains(inboxTexts(), " has blocked your offer for " + costly.getFullName()
                + ". The club cannot afford it."));
    }

    @Test
    public void monthEndQuietDaysAndTheNewSeasonComeWithTheirNews() throws Exception {
        begin(0);
        nextDay(null);
        // the last day of September; the board judges the other clubs only
        c.currentMonth = 9;
        c.dayOfMonth = 30;
        int rating = us.rating;
        us.rating = 0;
        int[] incomes = new int[20];
        int[] expenses = new int[20];
        for (int i = 0; i < 20; i++) {
            incomes[i] = m.league.clubs[i].incomes[3];
            expenses[i] = m.league.clubs[i].expenses[1];
        }
        List<String> seen = new ArrayList<String>();
        for (int i = 0; i < 4 && !anyContains(seen, "Manager of the Month"); i++) {
            nextDay(seen);
        }
        assertTrue(anyContains(seen, "At the end of September, ", " is named the Manager of the Month."));
        assertTrue(anyContains(seen, "The board are ") || anyContains(seen, "The fans are "));
        assertTrue(anyContains(seen, " with the club's league position."));
        assertTrue(anyContains(seen, " with the club's finances."));
        assertTrue(anyContains(seen, " with the team's recent form."));
        int best = -1;
        int worst = -1;
        for (int i = 0; i < seen.size(); i++) {
            String text = seen.get(i);
            if (text.endsWith(" are the team of the month for September and receive a £100,000 bonus.")) {
                best = m.league.clubIndexByName(text.substring(0, text.indexOf(" are the team")));
            }
            if (text.endsWith(" had the worst month of all in September and lose £100,000 in bonuses.")) {
                worst = m.league.clubIndexByName(text.substring(0, text.indexOf(" had the worst")));
            }
        }
        assertEquals(incomes[best] + 100000, m.league.clubs[best].incomes[3]);
        assertEquals(expenses[worst] + 100000, m.league.clubs[worst].expenses[1]);
        // the lowest finance rating, -4, gets the last reply of the list
        us.financeRating = -4;
        c.applyBoardReaction(m.league.userClubIndex);
        String reply = m.league.nameTable[m.league.buildNameTable(36) + 10];
        assertTrue(anyContains(inboxTexts(), " are " + reply + " with the club's finances."));

        // the last quiet days of the season: days without news are skipped three at a time
        m.league.seasonWeek = 52;
        int before = 0;
        for (int i = 0; i < 6; i++) {
            jumpTo(357);
            before = date();
            press(SOFT_RIGHT);
            if (!c.newsShown) {
                break;
            }
            readAll(null);
        }
        assertFalse(c.newsShown);
        assertEquals(before + 3, date());
        assertEquals(360, m.league.day);
        c.advancingDay = true;
        c.skippingEmptyDays = true;
        assertTrue(screen().indexOf("No News - Skipping Day(s)") >= 0);
        c.advancingDay = true;
        assertTrue(screen().indexOf("Continuing Game...") >= 0);
        GameHarness.settle();

        // the last day of May, the season's last month: the yearly awards and no month-end effects;
        // four players of other clubs have the best form of the season, the first of them 19
        c.currentMonth = 5;
        c.dayOfMonth = 31;
        int first = m.league.userClubIndex + 1;
        CharacterState[] inForm = new CharacterState[4];
        int[] levels = new int[4];
        int[] awards = new int[20];
        for (int i = 0; i < 4; i++) {
            inForm[i] = m.league.clubs[first + i].players[i];
            inForm[i].appearances = 1;
            inForm[i].history[0] = (short) (990 - i);
            inForm[i].age = (byte) (i == 0 ? 19 : 25);
            levels[i] = inForm[i].level;
        }
        for (int i = 0; i < 20; i++) {
            awards[i] = m.league.clubs[i].manager.awards;
        }
        seen.clear();
        for (int i = 0; i < 4 && !anyContains(seen, "Manager of the Year"); i++) {
            nextDay(seen);
        }
        assertFalse(anyContains(seen, "of the Month"));
        assertFalse(anyContains(seen, " are the team of the month for "));
        int manager = -1;
        for (int i = 0; i < 20; i++) {
            Squad club = m.league.clubs[i];
            if (anyContains(seen, "At the end of May, " + club.manager.name + " of " + club.teamName
                    + " is named the Manager of the Year.")) {
                manager = i;
            }
        }
        // the manager of one of the top three clubs
        assertTrue(manager >= 0 && m.league.clubs[manager].leagueRank < 3);
        assertEquals(awards[manager] + 1, m.league.clubs[manager].manager.awards);
        int players = 0;
        for (int i = 0; i < 4; i++) {
            if (anyContains(seen, "At the end of May, " + inForm[i].getFullName() + " of "
                    + m.league.clubs[first + i].teamName + " is named the Player of the Year.")) {
                players++;
                levels[i]++;
            }
        }
        assertEquals(1, players);
        assertTrue(anyContains(seen, "At the end of May, " + inForm[0].getFullName() + " of "
                + m.league.clubs[first].teamName + " is named the Young Player of the Year."));
        levels[0]++;
        for (int i = 0; i < 4; i++) {
            assertEquals(levels[i], inForm[i].level);
        }

        // relegation day passes, and three days later the new season begins
        int rank = us.leagueRank;
        int prize = us.incomes[3];
        seen.clear();
        untilNewSeason(seen);
        assertEquals(2, m.league.year);
        assertEquals(prize + (20 - rank) * 500000, us.incomes[3]);
        assertTrue(anyContains(seen, us.teamName + " receive £" + m.league.formatMoney((20 - rank) * 500000)
                + " in prize money for their final league position."));
        assertTrue(anyContains(seen, "A new season begins for " + us.teamName + ". Good luck!"));
        assertTrue(anyContains(seen, " have been relegated from the "));
        assertTrue(anyContains(seen, " have been promoted to the "));
        for (int i = 0; i < seen.size(); i++) {
            String text = seen.get(i);
            int end = text.indexOf(" have been relegated from the ");
            if (end < 0) {
                end = text.indexOf(" have been promoted to the ");
            }
            if (end >= 0) {
                String[] names = text.substring(0, end).replaceFirst(" and ", ", ").split(", ");
                assertEquals(3, names.length);
                for (int j = 0; j < 3; j++) {
                    // relegated clubs leave the league and promoted ones take their places
                    assertEquals(text.indexOf("promoted") >= 0, m.league.clubIndexByName(names[j]) < 20);
                }
            }
        }

        // a board that has lost all patience sacks the manager at the next month end
        us.rating = rating;
        us.manager.boardConfidence = 0;
        c.currentMonth = 9;
        c.dayOfMonth = 30;
        for (int i = 0; i < 4 && !(c.newsShown && inbox().getActionCode(c.newsIndex) == 99); i++) {
            nextDay(null);
        }
        assertTrue(inbox().getText(c.newsIndex).startsWith("The " + us.teamName
                + " board have dismissed you as manager."));
        assertEquals("", c.nextDayLabel);
        assertTrue(screen().indexOf("Career Stats") >= 0);
    }

    /** True when a league club holds the player. */
    private boolean inLeague(int playerId) {
        for (int i = 0; i < 20; i++) {
            if (m.league.clubs[i].findPlayerIndexById(playerId) != -1) {
                return true;
            }
        }
        return false;
    }

    /** True when a league club or an outside club holds the player. */
    private boolean anywhere(int playerId) {
        for (int i = 0; i < 30; i++) {
            if (m.league.findOutsidePlayerSlot(i, playerId) != -1) {
                return true;
            }
        }
        return inLeague(playerId);
    }

    /** Next Day, noting the news in seen, until a new season begins (ten presses at the most). */
    private void untilNewSeason(List<String> seen) throws Exception {
        for (int i = 0; i < 10 && !anyContains(seen, "A new season begins"); i++) {
            nextDay(seen);
        }
    }

    @Test
    public void theSeasonsEndJudgesAppearancesAndMovesWholeSquadsOutOfAndIntoTheLeague() throws Exception {
        begin(0);
        nextDay(null);
        // the last days of the season, the user's club clear of the bottom three
        m.league.seasonWeek = 52;
        jumpTo(360);
        for (int i = 0; i < 20 && us.leagueRank >= 17; i++) {
            if (m.league.clubs[i].leagueRank == 0) {
                m.league.clubs[i].leagueRank = us.leagueRank;
                us.leagueRank = 0;
            }
        }
        // 20 matches played: a player in 2 of them loses four levels, one in 8 two, and a young
        // one in 15 gains two; the manager's trait 2 adds one to each
        us.matchesPlayed = 20;
        CharacterState[] judged = {us.players[0], us.players[1], us.players[2]};
        int[] apps = {2, 8, 15};
        int[] ages = {25, 25, 18};
        int[] change = {-4, -2, 2};
        for (int i = 0; i < 3; i++) {
            judged[i].averageRating = 650;
            judged[i].appearances = (byte) apps[i];
            judged[i].age = (byte) ages[i];
            judged[i].level = 50;
        }
        int bonus = us.manager.attributes[2] ? 1 : 0;
        // the bottom three keep twelve players each, and no player in or out of the league is
        // old enough to retire
        List<Integer> down = new ArrayList<Integer>();
        for (int i = 0; i < 20; i++) {
            Squad club = m.league.clubs[i];
            if (club.leagueRank >= 17) {
                while (club.playerCount > 12) {
                    club.removePlayer(club.playerCount - 1);
                }
                for (int p = 0; p < 12; p++) {
                    club.players[p].age = 25;
                    down.add(Integer.valueOf(club.players[p].id));
                }
            }
        }
        String[] outside = new String[30];
        int[][] outsideIds = new int[30][];
        for (int i = 20; i < 30; i++) {
            outside[i] = m.league.outsideClubNames[i];
            outsideIds[i] = new int[m.league.outsideSquadSizes[i]];
            for (int p = 0; p < m.league.outsideSquadSizes[i]; p++) {
                m.league.outsidePlayerStats[i][p][1] = 25;
                outsideIds[i][p] = m.league.outsidePlayerStats[i][p][0];
            }
        }

        List<String> seen = new ArrayList<String>();
        untilNewSeason(seen);
        assertEquals(2, m.league.year);
        for (int i = 0; i < 3; i++) {
            assertEquals(50 + change[i] + bonus, judged[i].level);
        }
        // every relegated player is at an outside club or at a promoted one
        assertEquals(36, down.size());
        for (int i = 0; i < down.size(); i++) {
            assertTrue(anywhere(down.get(i).intValue()));
        }
        // and every player of a promoted club is in the league now (another promoted club may
        // have drawn him first)
        int promoted = 0;
        for (int i = 20; i < 30; i++) {
            if (m.league.clubIndexByName(outside[i]) < 20) {
                promoted++;
                for (int p = 0; p < outsideIds[i].length; p++) {
                    assertTrue(inLeague(outsideIds[i][p]));
                }
            }
        }
        assertEquals(3, promoted);
    }

    @Test
    public void aCareerEndItemLeadsToTheManagerRecordAndEndGame() throws Exception {
        begin(0);
        nextDay(null);
        // relegation day of the seventh season, in last place
        m.league.seasonWeek = 52;
        jumpTo(360);
        m.league.year = 8;
        for (int i = 0; i < 20; i++) {
            if (m.league.clubs[i].leagueRank == 19) {
                m.league.clubs[i].leagueRank = us.leagueRank;
            }
        }
        us.leagueRank = 19;
        for (int i = 0; i < 3 && !(c.newsShown && inbox().getActionCode(c.newsIndex) == 99); i++) {
            nextDay(null);
        }
        List<String> items = inboxTexts();
        assertTrue(items.contains("Your club has been relegated and the board have sacked you. Your career at the club is over."));
        assertTrue(items.contains("Your contract has come to an end and it is time to retire. Your career is over."));
        assertEquals(99, inbox().getActionCode(c.newsIndex));
        assertEquals("", c.nextDayLabel);
        assertTrue(screen().indexOf("Career Stats") >= 0);
        // only Career Stats leads on
        int item = c.newsIndex;
        press(SOFT_LEFT);
        assertEquals(item, c.newsIndex);

        press(GameHarness.fire);
        assertTrue(c.careerOver);
        String record = screen();
        assertTrue(record.indexOf("**Manager Record**") >= 0);
        assertTrue(record.indexOf(us.manager.name) >= 0);
        assertTrue(record.indexOf(us.teamName) >= 0);
        assertTrue(record.indexOf("20th") >= 0);
        assertTrue(record.indexOf("End Game") >= 0);
        press(SOFT_LEFT, GameHarness.up, GameHarness.fire);
        assertTrue(c.careerOver);
        assertNotNull(m.canvas);
        c.keyPressed(SOFT_RIGHT);
        assertEquals(null, m.canvas);
    }
}
