import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Job 10: the main menu's Transfers (PlayerListCanvas): the transfer list, the scout search, the
 * other English and foreign players, the shortlist, and the bids reaching their decision date.
 */
public class TransfersTest {

    private static MFMIDlet midlet;
    private static LeagueGame league;

    private static void newGame(int clubSteps) throws Exception {
        midlet = GameHarness.start();
        GameHarness.newGame(new int[0], clubSteps);
        league = midlet.league;
    }

    /** Backs out of any screen to the main menu. */
    private static void toMainMenu() throws Exception {
        while (GameHarness.current() != midlet.canvas) {
            GameHarness.press(GameHarness.SOFT_LEFT);
        }
        if (midlet.canvas.transferMenuOpen) {
            GameHarness.press(GameHarness.SOFT_LEFT);
        }
    }

    /** Moves the highlight of the open menu to entry n (0..3). */
    private static void highlight(int n) throws Exception {
        while (midlet.canvas.firstEntryColor != 0xDAA559) {
            GameHarness.press(GameHarness.up);
        }
        for (int i = 0; i < n; i++) {
            GameHarness.press(GameHarness.down);
        }
    }

    /** Main menu, Transfers, then screen 1..4 of the transfer menu, or 5 (right soft) the shortlist. */
    private static PlayerListCanvas openTransfers(int screen) throws Exception {
        toMainMenu();
        highlight(1);
        GameHarness.press(GameHarness.fire);
        if (screen == 5) {
            GameHarness.press(GameHarness.SOFT_RIGHT);
        } else {
            highlight(screen - 1);
            GameHarness.press(GameHarness.fire);
        }
        PlayerListCanvas list = midlet.canvas.playerListCanvas;
        assertSame(list, GameHarness.current());
        assertEquals(screen, midlet.canvas.decision);
        return list;
    }

    /** Opens the English-based (club 20..29) or foreign list and selects the outside player. */
    private static PlayerListCanvas selectOutsidePlayer(int club, int slot) throws Exception {
        PlayerListCanvas list = openTransfers(club >= 20 ? 3 : 4);
        for (int page = 0; page < 30; page++) {
            league.collectOutsidePlayersByPosition(page, club >= 20);
            for (int row = 0; row < 10; row++) {
                if (league.listClubs[row] == club && league.listIndices[row] == slot) {
                    for (int i = 0; i < page; i++) {
                        GameHarness.press(GameHarness.right);
                    }
                    for (int i = 0; i <= row; i++) {
                        GameHarness.press(GameHarness.down);
                    }
                    assertEquals(club, list.rowTeamIndices[list.selectedRow]);
                    assertEquals(slot, list.rowPlayerIndices[list.selectedRow]);
                    return list;
                }
            }
        }
        throw new AssertionError("outside player " + club + "/" + slot + " is on no page");
    }

    /** Reads the open news to its end, answering "No" to any proposal, back to the main menu. */
    private static void readNews() throws Exception {
        ManagerCanvas canvas = midlet.canvas;
        for (int i = 0; i < 100 && (GameHarness.current() != canvas || canvas.newsShown); i++) {
            skipNews();
        }
        assertFalse(canvas.newsShown);
    }

    /** Leaves the news item or screen shown with the left soft key, answering "No" to a proposal. */
    private static void skipNews() throws Exception {
        ManagerCanvas canvas = midlet.canvas;
        if (GameHarness.current() == canvas && canvas.proposalShown && canvas.answerIndex == -1) {
            GameHarness.press(GameHarness.down, GameHarness.down);
        }
        GameHarness.press(GameHarness.SOFT_LEFT);
    }

    private static void nextDay() throws Exception {
        toMainMenu();
        GameHarness.press(GameHarness.SOFT_RIGHT);
        readNews();
    }

    /** True if the screen shown at the time paints this text. */
    private static boolean shows(String text) throws Exception {
        return GameHarness.screenTexts().contains(text);
    }

    private static String lastNews(int club) {
        RecordList inbox = league.clubs[club].inbox;
        return inbox.getText(inbox.size() - 1);
    }

    private static boolean newsContains(int club, String text) {
        RecordList inbox = league.clubs[club].inbox;
        for (int i = 0; i < inbox.size(); i++) {
            if (inbox.getText(i).indexOf(text) != -1) {
                return true;
            }
        }
        return false;
    }

    /** Group of an outside player's position: 0 GK, 1 (1..3), 2 (4..6), 3 (7). */
    private static int group(int club, int slot) {
        int position = league.outsidePlayerStats[club][slot][3];
        return position == 0 ? 0 : position < 4 ? 1 : position < 7 ? 2 : 3;
    }

    @Test
    public void transferListPagesViewsAndOpensTheProfileWithItsOptions() throws Exception {
        newGame(0);
        int user = league.userClubIndex;
        // Clubs list players day by day; here eleven of other clubs and one of the user's are listed.
        for (int i = 0; i < 11; i++) {
            league.transfers.add(league.clubs[1 + i % 5].players[i].id, 1 + i % 5, -1);
        }
        league.transfers.add(league.clubs[user].players[4].id, user, -1);
        PlayerListCanvas list = openTransfers(1);
        assertEquals(2, list.pageCount);
        assertEquals(1, list.pageNumber);
        assertEquals(1, list.rowTeamIndices[0]);

        GameHarness.press(GameHarness.right);
        assertTrue(shows("P 2/2-Norm view"));
        assertEquals(10, list.pageOffset);
        assertEquals(user, list.rowTeamIndices[1]);
        assertEquals(4, list.rowPlayerIndices[1]);
        assertEquals(-1, list.rowTeamIndices[2]);
        GameHarness.press(GameHarness.right);
        assertEquals(2, list.pageNumber);
        GameHarness.press(GameHarness.left);
        assertEquals(1, list.pageNumber);
        assertEquals(0, list.pageOffset);

        GameHarness.press(GameHarness.fire);
        assertTrue(shows("P 1/2-Stat view"));
        GameHarness.press(GameHarness.fire);
        assertTrue(list.normView);

        // "View Profile" on the first row, then the profile's options and back to the list
        GameHarness.press(GameHarness.down);
        assertTrue(shows("View Profile"));
        GameHarness.press(GameHarness.SOFT_RIGHT);
        FormationCanvas profile = midlet.canvas.formationCanvas;
        assertSame(profile, GameHarness.current());
        assertEquals(4, profile.menuMode);
        assertEquals(1, profile.teamIndex);
        assertEquals(league.clubs[1].findPlayerIndexById(league.transfers.get(0)[0]), profile.selectedPlayer);
        GameHarness.press(GameHarness.SOFT_RIGHT);
        assertTrue(profile.optionsMenuShown);
        GameHarness.press(GameHarness.SOFT_LEFT, GameHarness.SOFT_LEFT);
        assertSame(list, GameHarness.current());

        // a listed player who retires leaves his row empty until the list is pruned
        int retired = league.transfers.get(2)[0];
        league.clubs[3].retirePlayer(league.clubs[3].findPlayerIndexById(retired));
        GameHarness.settle();
        assertEquals(-1, list.rowTeamIndices[2]);
        assertEquals(-1, list.rowPlayerIndices[2]);
        assertEquals(4, list.rowTeamIndices[3]);
    }

    @Test
    public void scoutSearchNeedsAPositionFiltersAndApproachPostsTheBidAndShortlists() throws Exception {
        newGame(0);
        int user = league.userClubIndex;
        PlayerListCanvas scout = openTransfers(2);
        // no position chosen: no "Search"
        assertFalse(shows("Search"));
        GameHarness.press(GameHarness.SOFT_RIGHT);
        assertFalse(scout.searchDone);
        assertFalse(scout.noMatches);

        // goalkeepers valued over 25 million: none
        GameHarness.press(GameHarness.right, GameHarness.up, GameHarness.left);
        assertEquals(0, scout.positionFilter);
        assertEquals(6, scout.valueFilter);
        assertTrue(shows("Search"));
        GameHarness.press(GameHarness.SOFT_RIGHT);
        assertTrue(shows("NO SEARCH MATCHES:"));
        GameHarness.press(GameHarness.SOFT_LEFT);
        assertFalse(scout.noMatches);

        // goalkeepers aged 18 to 21: every result is a keeper of that age at another club
        GameHarness.press(GameHarness.right, GameHarness.up, GameHarness.up, GameHarness.right, GameHarness.right);
        assertEquals(0, scout.valueFilter);
        assertEquals(2, scout.ageFilter);
        GameHarness.press(GameHarness.SOFT_RIGHT);
        assertEquals(league.searchResultCount == 0, scout.noMatches);
        for (int i = 0; i < league.searchResultCount; i++) {
            CharacterState player = league.clubs[league.searchResults[i][0]].players[league.searchResults[i][1]];
            assertNotEquals(user, league.searchResults[i][0]);
            assertEquals(0, player.getPosition());
            assertTrue(player.age >= 18 && player.age <= 21);
        }
        GameHarness.press(GameHarness.SOFT_LEFT);

        // any age: results with the scout's opinion; browse to the second
        GameHarness.press(GameHarness.left, GameHarness.left, GameHarness.SOFT_RIGHT);
        assertTrue(shows("SEARCH RESULTS:"));
        assertTrue(league.searchResultCount > 2);
        GameHarness.press(GameHarness.right);
        assertEquals(1, scout.resultIndex);
        assertEquals(league.searchResults[1][0], scout.selectedTeam);
        assertEquals(league.searchResults[1][1], scout.selectedPlayerIndex);
        assertTrue(shows(league.searchResults[1][4] + "/5 Stars"));
        assertTrue(shows("Approach"));

        // "Approach": the bid is half his value in whole 100,000s; short of money, "UNABLE TO BUY"
        int seller = scout.selectedTeam;
        CharacterState target = league.clubs[seller].players[scout.selectedPlayerIndex];
        int budget = league.clubs[user].budget;
        league.clubs[user].budget = 0;
        int sellerNews = league.clubs[seller].inbox.size();
        GameHarness.press(GameHarness.SOFT_RIGHT);
        assertTrue(shows("UNABLE TO BUY:"));
        assertFalse(shows("Make Offer"));
        assertEquals(Math.max(target.value / 2, 100000) / 100000 * 100000, scout.bidAmount);
        GameHarness.press(GameHarness.SOFT_RIGHT);
        assertTrue(scout.bidMode);
        assertEquals(sellerNews, league.clubs[seller].inbox.size());

        // with the money back, "Make Offer" posts the approach to the club and shortlists him
        league.clubs[user].budget = budget;
        assertTrue(shows("Make Offer"));
        GameHarness.press(GameHarness.SOFT_RIGHT);
        RecordList inbox = league.clubs[seller].inbox;
        assertEquals(sellerNews + 1, inbox.size());
        assertEquals(5, inbox.getKind(sellerNews));
        assertEquals(league.clubs[user].teamName, inbox.getText(sellerNews));
        assertEquals(scout.bidAmount, inbox.getAmount(sellerNews));
        assertEquals(target.id, inbox.getPlayerId(sellerNews));
        assertTrue(league.clubs[user].shortlist.contains(seller, target.id));
        assertFalse(scout.bidMode);
        assertFalse(scout.searchDone);
        assertEquals(-1, scout.positionFilter);
    }

    /** Reads the open news up to the club's answer about the player, then raises the bid once and confirms it. */
    private static void raiseBidInAnswer(CharacterState player) throws Exception {
        ManagerCanvas canvas = midlet.canvas;
        RecordList inbox = league.clubs[league.userClubIndex].inbox;
        while (inbox.getKind(canvas.newsIndex) != 3 || inbox.getPlayerId(canvas.newsIndex) != player.id) {
            assertTrue(canvas.newsShown);
            skipNews();
        }
        assertTrue(shows("Make Offer"));
        if (canvas.answerIndex == -1) {
            GameHarness.press(GameHarness.down);
        }
        GameHarness.press(GameHarness.right, GameHarness.SOFT_RIGHT);
    }

    @Test
    public void aNewBidFromTheClubsAnswerGoesToTheClubUnlessThePlayerDecidesTodayOrTomorrow() throws Exception {
        newGame(0);
        Squad club = league.clubs[league.userClubIndex];
        int seller = league.userClubIndex + 1;
        CharacterState target = league.clubs[seller].players[3];
        // a bid far below his price, posted as the scout's approach posts it: the club rejects it
        league.clubs[seller].inbox.add(5, club.teamName, target.getFullName(), 100000, target.id, -1);
        // two players who decide on the offers they have today and tomorrow, their clubs' prices
        // stated in the news before the answer
        CharacterState today = league.clubs[seller + 1].players[0];
        CharacterState tomorrow = league.clubs[seller + 2].players[0];
        today.bidDeadline = (short) league.day;
        tomorrow.bidDeadline = (short) (league.day + 1);
        club.inbox.add(3, league.clubs[seller + 1].teamName, "F", 500000, today.id, -1);
        club.inbox.add(3, league.clubs[seller + 2].teamName, "F", 500000, tomorrow.id, -1);
        toMainMenu();
        GameHarness.press(GameHarness.SOFT_RIGHT);

        CharacterState[] deciding = {today, tomorrow};
        for (int i = 0; i < 2; i++) {
            int news = league.clubs[seller + 1 + i].inbox.size();
            raiseBidInAnswer(deciding[i]);
            assertEquals(news, league.clubs[seller + 1 + i].inbox.size());
            assertEquals(deciding[i].getFullName() + " is about to decide on the offers he has had. You cannot bid for him now.",
                    club.pendingNews.getText(club.pendingNews.size() - 1));
        }

        raiseBidInAnswer(target);
        // raised by one step, 50,000 under a million
        assertEquals(150000, GameHarness.itemFor(seller, 5, target.id));
    }

    @Test
    public void otherPlayersMakeOfferIsRejectedOverTheCapCancelledInAFullPositionOrAccepted() throws Exception {
        // Brinscombe: status 4 caps a bid at 4,500,000; nine midfielders fill that position
        newGame(4);
        int user = league.userClubIndex;
        Squad club = league.clubs[user];
        assertEquals(4, club.standing);
        assertEquals(9, club.countByPosition(2));
        club.budget = 30000000;
        int overCap = -1;
        int fullPosition = -1;
        int cheap = -1;
        for (int c = 0; c < 30; c++) {
            for (int s = 0; s < league.outsideSquadSizes[c]; s++) {
                int value = league.estimateValue(c, s);
                if (c < 20 && overCap == -1 && group(c, s) != 2 && value > 4500000) {
                    overCap = c * 100 + s;
                } else if (fullPosition == -1 && group(c, s) == 2) {
                    fullPosition = c * 100 + s;
                } else if (c >= 20 && cheap == -1 && group(c, s) != 2 && value <= 4500000) {
                    cheap = c * 100 + s;
                }
            }
        }
        assertTrue(overCap != -1 && fullPosition != -1 && cheap != -1);

        // the cost prompt, then "Make Offer" over the cap: rejected by the foreign club
        PlayerListCanvas list = selectOutsidePlayer(overCap / 100, overCap % 100);
        assertTrue(shows("Approach"));
        GameHarness.press(GameHarness.SOFT_RIGHT);
        assertEquals(league.estimateValue(overCap / 100, overCap % 100), list.bidValue);
        assertEquals(list.bidValue / 100000 * 100000, list.bidAmount);
        assertTrue(shows("\243" + league.formatMoney(list.bidAmount) + " to buy:"));
        assertTrue(shows("Make Offer"));
        GameHarness.press(GameHarness.SOFT_RIGHT);
        assertSame(midlet.canvas, GameHarness.current());
        assertEquals("Your bid for " + league.outsidePlayerNames[overCap / 100][overCap % 100] + " has been rejected by "
                + league.outsideClubNames[overCap / 100] + ".", lastNews(user));
        int id = league.outsidePlayerStats[overCap / 100][overCap % 100][0];
        assertFalse(league.hasOffer(id, user));
        assertTrue(club.shortlist.contains(overCap / 100 + 20, id));

        // a midfielder: the chairman cancels it
        selectOutsidePlayer(fullPosition / 100, fullPosition % 100);
        GameHarness.press(GameHarness.SOFT_RIGHT, GameHarness.SOFT_RIGHT);
        assertTrue(lastNews(user).endsWith("has cancelled your bid for " + league.outsidePlayerNames[fullPosition / 100][fullPosition % 100]
                + ", as he feels you have too many players in that position already."));
        assertFalse(league.hasOffer(league.outsidePlayerStats[fullPosition / 100][fullPosition % 100][0], user));

        // an English-based player within the cap: accepted, with the date of his decision
        selectOutsidePlayer(cheap / 100, cheap % 100);
        GameHarness.press(GameHarness.SOFT_RIGHT, GameHarness.SOFT_RIGHT);
        id = league.outsidePlayerStats[cheap / 100][cheap % 100][0];
        assertTrue(lastNews(user).endsWith("has been accepted. The player will make his decision on "
                + midlet.canvas.formatDate(league.day + 10) + "."));
        assertEquals(league.day + 10, league.getOfferDeadline(id));
        assertEquals(3, club.shortlist.size);

        // "Cancel Bid" works from the next day on
        list = selectOutsidePlayer(cheap / 100, cheap % 100);
        assertFalse(shows("Approach") || shows("Cancel Bid"));
        GameHarness.press(GameHarness.SOFT_RIGHT);
        assertTrue(league.hasOffer(id, user));
        assertFalse(list.bidMode);
        nextDay();
        list = selectOutsidePlayer(cheap / 100, cheap % 100);
        assertTrue(shows("Cancel Bid"));
        GameHarness.press(GameHarness.SOFT_RIGHT);
        assertTrue(shows("Approach"));
        assertFalse(league.hasOffer(id, user));
        assertEquals("Your chairman has cancelled the transfer bid for " + league.outsidePlayerNames[cheap / 100][cheap % 100] + ".",
                lastNews(user));
        assertFalse(list.bidMode);
    }

    @Test
    public void shortlistOpensLeaguePlayersAndApproachesCancelsAndRemovesOutsidePlayers() throws Exception {
        newGame(0);
        int user = league.userClubIndex;
        TripleList shortlist = league.clubs[user].shortlist;
        // a league player shortlisted from his profile and an outside player from a scout's news
        shortlist.add(league.clubs[3].players[2].id, 3, -1);
        int id = league.outsidePlayerStats[25][0][0];
        shortlist.add(id, 25 + 20, -1);

        PlayerListCanvas list = openTransfers(5);
        GameHarness.press(GameHarness.down);
        assertTrue(shows("View Profile"));
        GameHarness.press(GameHarness.SOFT_RIGHT);
        FormationCanvas profile = midlet.canvas.formationCanvas;
        assertSame(profile, GameHarness.current());
        assertEquals(4, profile.menuMode);
        assertEquals(3, profile.teamIndex);
        assertEquals(2, profile.selectedPlayer);
        GameHarness.press(GameHarness.SOFT_LEFT);
        assertSame(list, GameHarness.current());

        // the outside player: "Approach", back, then "Approach" and "Make Offer"
        GameHarness.press(GameHarness.down);
        assertTrue(shows("Approach") && shows("Remove"));
        GameHarness.press(GameHarness.SOFT_RIGHT);
        assertTrue(shows("BID FOR PLAYER:"));
        GameHarness.press(GameHarness.SOFT_LEFT);
        assertFalse(list.bidMode);
        GameHarness.press(GameHarness.SOFT_RIGHT, GameHarness.SOFT_RIGHT);
        assertEquals(league.day + 10, league.getOfferDeadline(id));
        assertEquals(2, shortlist.size);

        // "Cancel Bid" the next day; the right soft key on the header (no label there) does nothing
        nextDay();
        list = openTransfers(5);
        GameHarness.press(GameHarness.down, GameHarness.down);
        assertTrue(shows("Cancel Bid"));
        GameHarness.press(GameHarness.SOFT_RIGHT);
        assertFalse(league.hasOffer(id, user));
        GameHarness.press(GameHarness.up, GameHarness.up);
        assertTrue(list.onHeader);
        GameHarness.press(GameHarness.SOFT_RIGHT);
        assertSame(list, GameHarness.current());
        assertFalse(league.hasOffer(id, user));

        // "Remove" (fire) takes him off the shortlist; the right soft key on the emptied row does nothing
        GameHarness.press(GameHarness.down, GameHarness.down, GameHarness.fire);
        assertEquals(1, shortlist.size);
        assertFalse(shortlist.contains(25 + 20, id));
        GameHarness.press(GameHarness.SOFT_RIGHT);
        assertSame(list, GameHarness.current());
        assertEquals(-1, list.rowTeamIndices[1]);
    }

    @Test
    public void onTheDecisionDateThePlayersJoinOrRefuseAndBalanceAndSquadsChange() throws Exception {
        newGame(0);
        int user = league.userClubIndex;
        Squad club = league.clubs[user];

        // a computer club looks at players of its own position within ten levels of its average
        Squad seller = league.clubs[4];
        int type = seller.players[0].getPosition();
        int lowest = 99;
        for (int i = 0; i < seller.playerCount; i++) {
            if (seller.players[i].getPosition() == type) {
                lowest = Math.min(lowest, seller.players[i].level);
            }
        }
        assertEquals(-1, seller.findTransferTarget(lowest - 10, Integer.MAX_VALUE, type, league.day + 5));
        int target = seller.findTransferTarget(lowest, Integer.MAX_VALUE, type, league.day + 5);
        assertEquals(type, seller.players[target].getPosition());
        assertTrue(seller.players[target].level < lowest + 10);

        // two league bids accepted by the clubs (the news registers them with the decision date):
        // a listed, unhappy keeper joins, from a club of the user's standing, ahead of a later bid
        // its club cannot pay; a content one at a club of the same standing refuses
        CharacterState joins = league.clubs[2].players[0];
        CharacterState refuses = league.clubs[1].players[0];
        assertEquals(0, joins.getPosition());
        assertEquals(0, refuses.getPosition());
        joins.setStatusFlag(3, true);
        joins.morale = 1;
        league.clubs[2].standing = club.standing;
        refuses.morale = 99;
        refuses.mediaRating = 99;
        refuses.fanRating = 99;
        league.addTransferOffer(2, joins.id, user, 1500000, league.day + 1);
        league.addTransferOffer(1, refuses.id, user, 2000000, league.day + 1);
        league.clubs[3].budget = 1000000;
        league.addTransferOffer(2, joins.id, 3, 1600000, league.day + 1);
        // and a computer club's shortlist entry due today for a player of an outside club
        int abroad = league.outsidePlayerStats[25][0][0];
        league.clubs[5].shortlist.add(abroad, 45, league.day);

        // and an English-based player bought through the list, decision in ten days
        int outside = -1;
        for (int c = 20; c < 30 && outside == -1; c++) {
            for (int s = 0; s < league.outsideSquadSizes[c] && outside == -1; s++) {
                if (group(c, s) != 0) {
                    outside = c * 100 + s;
                }
            }
        }
        int outsideId = league.outsidePlayerStats[outside / 100][outside % 100][0];
        int outsideSquad = league.outsideSquadSizes[outside / 100];
        int fee = league.estimateValue(outside / 100, outside % 100);
        String name = league.outsidePlayerNames[outside / 100][outside % 100];
        selectOutsidePlayer(outside / 100, outside % 100);
        GameHarness.press(GameHarness.SOFT_RIGHT, GameHarness.SOFT_RIGHT);
        int decision = league.getOfferDeadline(outsideId);
        assertEquals(league.day + 10, decision);

        nextDay();
        assertFalse(league.clubs[5].shortlist.contains(45, abroad));
        int balance = club.budget;
        int sponsorship = club.incomes[2];
        int income = league.clubs[2].incomes[0];
        int players = club.playerCount;
        toMainMenu();
        GameHarness.press(GameHarness.SOFT_RIGHT);
        assertEquals(-1, league.clubs[2].findPlayerIndexById(joins.id));
        assertTrue(club.findPlayerIndexById(joins.id) != -1);
        // the same standing keeps his value
        assertEquals(Math.max(100000, joins.value / 100000 * 100000),
                club.players[club.findPlayerIndexById(joins.id)].value);
        // a sponsor's deal drawn the same day is paid in too
        assertEquals(balance - 1500000 + club.incomes[2] - sponsorship, club.budget);
        assertEquals(income + 1500000, league.clubs[2].incomes[0]);
        assertTrue(league.clubs[1].findPlayerIndexById(refuses.id) != -1);
        assertEquals(-1, club.findPlayerIndexById(refuses.id));
        assertTrue(newsContains(user, "2,000,000"));
        assertEquals(players + 1, club.playerCount);
        readNews();

        // Next Day up to the English-based player's decision date: he joins
        while (club.findPlayerIndexById(outsideId) == -1) {
            assertTrue(league.day <= decision);
            balance = club.budget;
            sponsorship = club.incomes[2];
            players = club.playerCount;
            outsideSquad = league.outsideSquadSizes[outside / 100];
            toMainMenu();
            GameHarness.press(GameHarness.SOFT_RIGHT);
            if (club.findPlayerIndexById(outsideId) == -1) {
                readNews();
            }
        }
        assertEquals(decision, league.day);
        assertEquals(balance - fee + club.incomes[2] - sponsorship, club.budget);
        assertEquals(players + 1, club.playerCount);
        assertEquals(outsideSquad - 1, league.outsideSquadSizes[outside / 100]);
        assertEquals(-1, league.findOutsidePlayerSlot(outside / 100, outsideId));
        assertTrue(newsContains(user, name + " has joined " + club.teamName + " from " + league.outsideClubNames[outside / 100]));
        readNews();
    }
}
