import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import org.junit.Test;

/**
 * Jobs 7 and 8: the squad list and the picking of the match squad, the player profile and the
 * options for own and other clubs' players, another club's info, and the tactics pages.
 */
public class SquadTacticsTest {

    private static final int SOFT_LEFT = GameHarness.SOFT_LEFT;
    private static final int SOFT_RIGHT = GameHarness.SOFT_RIGHT;

    /** A new game on club 0, then the left soft key "Squad" from the main menu. */
    private static FormationCanvas openSquad() throws Exception {
        GameHarness.start();
        GameHarness.newGame(new int[0], 0);
        GameHarness.press(SOFT_LEFT);
        assertSame(GameHarness.midlet.canvas.formationCanvas, GameHarness.current());
        return GameHarness.midlet.canvas.formationCanvas;
    }

    /** On an open profile, browses with RIGHT to the given squad index. */
    private static void browseTo(FormationCanvas f, int player) throws Exception {
        while (f.selectedPlayer != player) {
            GameHarness.press(GameHarness.right);
        }
    }

    /** On an open profile: the options (right soft), DOWN to the entry, Select (right soft). */
    private static void option(int entry) throws Exception {
        GameHarness.press(SOFT_RIGHT);
        for (int i = 0; i < entry; i++) {
            GameHarness.press(GameHarness.down);
        }
        GameHarness.press(SOFT_RIGHT);
    }

    /** Draws the screen as the phone would, on an image, so that a fault in drawing it shows. */
    private static void drawn(FormationCanvas f) {
        f.paint(Image.createImage(176, 208).getGraphics());
    }

    private static String lastNews(Squad club) {
        return club.inbox.getText(club.inbox.size() - 1);
    }

    private static String text(int id) {
        return GameHarness.midlet.league.getMessage(id);
    }

    @Test
    public void squadRowsViewsAndPickingTheSixteen() throws Exception {
        FormationCanvas f = openSquad();
        Squad club = GameHarness.midlet.league.clubs[0];
        assertEquals(0, f.menuMode);
        assertEquals(0, f.teamIndex);
        // LEFT/RIGHT on a row header walk GK, DEF, MID, ATT and stop at both ends
        GameHarness.press(GameHarness.left);
        assertEquals(0, f.row);
        GameHarness.press(GameHarness.right, GameHarness.right, GameHarness.right, GameHarness.right);
        assertEquals(3, f.row);
        GameHarness.press(GameHarness.left, GameHarness.left, GameHarness.left);
        assertEquals(0, f.row);
        // FIRE on the header switches Main View and Stat View
        GameHarness.press(GameHarness.fire);
        assertFalse(f.mainView);
        drawn(f);
        GameHarness.press(GameHarness.fire);
        assertTrue(f.mainView);

        // a new game starts with nobody picked; LEFT on each player in turn picks him
        assertEquals(0, club.countSelectable());
        int last = -1;
        for (int row = 0; row < 3; row++) {
            for (int i = 0; i < club.countByPosition(row); i++) {
                GameHarness.press(GameHarness.down);
                assertEquals(row, club.players[f.selectedPlayer].getPositionGroup());
                last = f.selectedPlayer;
                GameHarness.press(GameHarness.left);
            }
            // DOWN from a row's last player goes back to the header
            GameHarness.press(GameHarness.down);
            assertTrue(f.mainMode);
            GameHarness.press(GameHarness.right);
        }
        // the 17th player finds no free slot and stays out
        assertEquals(16, club.countSelectable());
        assertEquals(16, club.players[last].squadSlot);
        for (int slot = 0; slot < 16; slot++) {
            assertEquals(1, club.occupiedSlots[slot]);
        }
        // with all 16 slots taken, RIGHT on a picked player drops him; LEFT on the 17th then picks him
        GameHarness.press(GameHarness.left, GameHarness.up, GameHarness.up);
        int dropped = f.selectedPlayer;
        GameHarness.press(GameHarness.right);
        assertEquals(16, club.players[dropped].squadSlot);
        assertEquals(15, club.countSelectable());
        GameHarness.press(GameHarness.down, GameHarness.left);
        assertEquals(last, f.selectedPlayer);
        assertTrue(club.players[last].squadSlot < 16);
        assertEquals(16, club.countSelectable());
        // an injured player cannot be picked: LEFT drops him, and again leaves him out
        club.players[last].injuryReturnDay = 5;
        GameHarness.press(GameHarness.left);
        assertEquals(16, club.players[last].squadSlot);
        GameHarness.press(GameHarness.left);
        assertEquals(16, club.players[last].squadSlot);
        assertEquals(15, club.countSelectable());
    }

    @Test
    public void ownPlayerProfileBrowseAndMeetingOptions() throws Exception {
        FormationCanvas f = openSquad();
        LeagueGame league = GameHarness.midlet.league;
        Squad club = league.clubs[0];
        // FIRE on the first goalkeeper opens his profile; LEFT/RIGHT browse the squad and wrap
        GameHarness.press(GameHarness.down, GameHarness.fire);
        assertTrue(f.profileShown);
        assertEquals(0, f.selectedPlayer);
        GameHarness.press(GameHarness.left);
        assertEquals(club.playerCount - 1, f.selectedPlayer);
        GameHarness.press(GameHarness.right, GameHarness.right);
        assertEquals(1, f.selectedPlayer);
        drawn(f);
        CharacterState p = club.players[1];

        // Meeting: six entries; Back with nothing said upsets a player in a low mood
        p.morale = 40;
        GameHarness.press(SOFT_RIGHT);
        assertTrue(f.optionsMenuShown);
        GameHarness.press(GameHarness.up);
        assertEquals(5, f.actionIndex);
        drawn(f);
        GameHarness.press(SOFT_LEFT);
        assertFalse(f.optionsMenuShown);
        assertEquals(text(125), lastNews(club));
        assertEquals(35, p.morale);

        // make him captain, then strip him of it
        option(1);
        assertEquals(p.id, club.captainId);
        option(1);
        assertEquals(-1, club.captainId);

        // training regime: LEFT/RIGHT move the weekly sessions over 0..15 with wrap
        option(2);
        assertTrue(f.trainingRegimeShown);
        drawn(f);
        int sessions = league.getFormLevel(p.id);
        GameHarness.press(GameHarness.right);
        assertEquals(sessions + 1, league.getFormLevel(p.id));
        while (league.getFormLevel(p.id) != 15) {
            GameHarness.press(GameHarness.right);
        }
        GameHarness.press(GameHarness.right);
        assertEquals(0, league.getFormLevel(p.id));
        GameHarness.press(GameHarness.left);
        assertEquals(15, league.getFormLevel(p.id));
        // Back returns to the options, and Back again to the profile
        GameHarness.press(SOFT_LEFT);
        assertFalse(f.trainingRegimeShown);
        assertTrue(f.optionsMenuShown);
        GameHarness.press(SOFT_LEFT);
        assertFalse(f.optionsMenuShown);

        // praise, or a fine, for a player yet to play who is in a mood to listen upsets him
        CharacterState q = club.players[2];
        GameHarness.press(GameHarness.right);
        q.morale = 60;
        option(0);
        assertEquals(text(144), lastNews(club));
        assertEquals(50, q.morale);
        GameHarness.press(GameHarness.right);
        CharacterState r = club.players[3];
        r.morale = 40;
        option(3);
        assertEquals(text(163), lastNews(club));
        assertEquals(30, r.morale);

        // transfer-list him, then take him off
        option(4);
        assertTrue(r.isTransferListed());
        assertTrue(league.transfers.contains(0, r.id));
        option(4);
        assertFalse(r.isTransferListed());
        assertFalse(league.transfers.contains(0, r.id));

        // free transfer: the prompt, Cancel, then Release Player, which the board refuses
        option(5);
        assertTrue(f.releasePromptShown);
        drawn(f);
        GameHarness.press(SOFT_LEFT);
        assertFalse(f.releasePromptShown);
        option(5);
        GameHarness.press(SOFT_RIGHT);
        assertFalse(f.releasePromptShown);
        assertEquals(text(122), lastNews(club));
        assertEquals(r, club.players[club.findPlayerIndexById(r.id)]);
    }

    private static int outsidePlayers(LeagueGame league) {
        int n = 0;
        for (int i = 0; i < 30; i++) {
            n += league.outsideSquadSizes[i];
        }
        return n;
    }

    /** Free transfer of the player with this id from his open profile: the option, then Release Player. */
    private static void release(FormationCanvas f, Squad club, int id) throws Exception {
        browseTo(f, club.findPlayerIndexById(id));
        option(5);
        GameHarness.press(SOFT_RIGHT);
    }

    @Test
    public void freeTransferRulesAndTheDailyLimitOnMeetings() throws Exception {
        FormationCanvas f = openSquad();
        LeagueGame league = GameHarness.midlet.league;
        Squad club = league.clubs[0];
        GameHarness.press(GameHarness.down, GameHarness.fire);
        int outside = outsidePlayers(league);

        // a poor, cheap, grown player at a position with cover goes to an outside club
        CharacterState keeper = club.players[0];
        keeper.level = 60;
        keeper.value = 400000;
        release(f, club, keeper.id);
        assertEquals(text(124), lastNews(club));
        assertEquals(-1, club.findPlayerIndexById(keeper.id));
        assertEquals(20, club.playerCount);
        assertEquals(1, league.freeTransferCount);
        assertEquals(outside + 1, outsidePlayers(league));
        assertEquals(0, f.selectedPlayer);

        // the last goalkeeper is needed
        CharacterState last = club.players[0];
        last.level = 60;
        last.value = 400000;
        release(f, club, last.id);
        assertEquals(text(122), lastNews(club));
        assertEquals(1, club.countByPosition(0));

        // a young player, a valuable one, one with a bid and one other clubs want all stay
        CharacterState p = club.players[5];
        p.level = 60;
        p.value = 400000;
        p.age = 19;
        release(f, club, p.id);
        assertEquals(text(122), lastNews(club));
        p.age = 20;
        p.value = 5000001;
        release(f, club, p.id);
        assertEquals(text(122), lastNews(club));
        p.value = 5000000;
        p.bidCount = 1;
        release(f, club, p.id);
        assertEquals(text(122), lastNews(club));
        p.bidCount = 0;
        p.addInterestedClub(3);
        release(f, club, p.id);
        assertEquals(text(122), lastNews(club));
        assertEquals(20, club.playerCount);
        assertEquals(1, league.freeTransferCount);

        // the captain, who asked to go, leaves whatever his worth, and the club has no captain
        CharacterState unhappy = club.players[9];
        browseTo(f, 9);
        option(1);
        assertEquals(unhappy.id, club.captainId);
        unhappy.setStatusFlag(8, true);
        release(f, club, unhappy.id);
        assertEquals(text(123), lastNews(club));
        assertEquals(-1, club.findPlayerIndexById(unhappy.id));
        assertEquals(2, league.freeTransferCount);
        assertEquals(-1, club.captainId);

        // after two releases this month the board refuses a third
        p.removeInterestedClub(3);
        release(f, club, p.id);
        assertEquals(text(121), lastNews(club));
        assertEquals(19, club.playerCount);

        // meetings: praising the same player twice in a row, the second time he will not listen
        for (int i = 0; i < club.playerCount; i++) {
            club.players[i].morale = 60;
        }
        browseTo(f, 0);
        option(0);
        assertEquals(text(144), lastNews(club));
        option(0);
        assertEquals(text(150), lastNews(club));
        assertEquals(50, club.players[0].morale);
        // meetings with other players until the day's limit of five
        while (f.playerActionsToday < 5) {
            GameHarness.press(GameHarness.right);
            option(0);
            assertEquals(text(144), lastNews(club));
        }
        GameHarness.press(GameHarness.right);
        CharacterState sixth = club.players[f.selectedPlayer];
        option(0);
        assertEquals(text(150), lastNews(club));
        option(3);
        assertEquals(text(169), lastNews(club));
        assertEquals(60, sixth.morale);
        // past the limit the captaincy changes with no word from anyone, and a listing is silent
        int news = club.inbox.size();
        option(1);
        assertEquals(sixth.id, club.captainId);
        option(4);
        assertTrue(sixth.isTransferListed());
        assertEquals(news, club.inbox.size());
        assertEquals(60, sixth.morale);

        // Next Day lifts the limit: read the news (More News) back to the main menu, then Squad
        GameHarness.press(SOFT_LEFT, SOFT_LEFT, SOFT_RIGHT);
        assertEquals(0, f.playerActionsToday);
        for (int i = 0; i < 50 && GameHarness.current() != f; i++) {
            GameHarness.press(SOFT_LEFT);
        }
        GameHarness.press(GameHarness.down, GameHarness.fire);
        browseTo(f, 6);
        club.players[6].morale = 60;
        option(0);
        assertEquals(text(144), lastNews(club));
    }

    @Test
    public void anotherClubsPlayerOptionsAndClubInfo() throws Exception {
        GameHarness.start();
        GameHarness.newGame(new int[0], 0);
        MFMIDlet midlet = GameHarness.midlet;
        LeagueGame league = midlet.league;
        Squad mine = league.clubs[0];
        // League/Stats, League Table, a club other than ours, View Squad
        GameHarness.press(GameHarness.down, GameHarness.down, GameHarness.fire, GameHarness.fire);
        while (midlet.canvas.statsCanvas.highlightedTeam == 0) {
            GameHarness.press(GameHarness.down);
        }
        int team = midlet.canvas.statsCanvas.highlightedTeam;
        GameHarness.press(GameHarness.fire);
        FormationCanvas f = midlet.canvas.formationCanvas;
        assertSame(f, GameHarness.current());
        assertEquals(1, f.menuMode);
        assertEquals(team, f.teamIndex);
        Squad club = league.clubs[team];
        GameHarness.press(GameHarness.down, GameHarness.fire);
        assertTrue(f.profileShown);
        CharacterState p = club.players[0];

        // shortlist and unshortlist him
        option(0);
        assertTrue(mine.shortlist.contains(team, p.id));
        option(0);
        assertFalse(mine.shortlist.contains(team, p.id));
        // the shortlist holds ten; the eleventh gets the List Full page, which Back closes
        for (int i = 0; i < 10; i++) {
            option(0);
            GameHarness.press(GameHarness.right);
        }
        assertEquals(10, mine.shortlist.size);
        option(0);
        assertTrue(f.shortlistFullShown);
        assertEquals(10, mine.shortlist.size);
        drawn(f);
        GameHarness.press(SOFT_LEFT);
        assertFalse(f.shortlistFullShown);
        assertSame(f, GameHarness.current());
        browseTo(f, 0);

        // Back from his options: his club complains of the contact
        mine.manager.mediaRating = 30;
        GameHarness.press(SOFT_RIGHT);
        drawn(f);
        GameHarness.press(SOFT_LEFT);
        assertEquals(text(126), lastNews(mine));
        assertEquals(20, mine.manager.mediaRating);

        // praise: his answer follows how he rates a move to us
        int valuation = league.rateWillingnessToMove(club.standing - mine.standing, 0, team);
        option(1);
        assertEquals(text(valuation < -50 ? 127 : valuation <= 25 ? 128 : 129), lastNews(mine));

        // ask the chairman to sign him: a bid goes to his club; asking again cancels it
        option(2);
        assertTrue(p.hasBidFrom(0));
        assertEquals(5, club.inbox.getKind(club.inbox.size() - 1));
        int clubNews = club.inbox.size();
        option(2);
        assertFalse(p.hasBidFrom(0));
        assertEquals(text(130), lastNews(mine));
        assertEquals(clubNews - 1, club.inbox.size());

        // report him: with no games played the authorities find no case
        p.morale = 60;
        option(3);
        assertEquals(text(133), lastNews(mine));
        // criticise him
        p.morale = 20;
        valuation = league.rateWillingnessToMove(club.standing - mine.standing, 0, team);
        assertTrue(valuation < -50);
        option(4);
        assertEquals(text(137), lastNews(mine));

        // the scout report on a willing veteran at a club in debt (cheap for his worth): the best
        // rating, 0, reads the first verdict; his worth of 1,000,000 is at least five times his fee
        p.value = 1000000;
        p.morale = 64;
        p.mediaRating = 99;
        p.fanRating = 99;
        p.age = 34;
        club.financeRating = -4;
        option(5);
        assertEquals(0, league.searchResults[0][4]);
        league.buildNameTable(41);
        assertTrue(lastNews(mine).indexOf(" reads " + league.nameTable[0] + ". ") > 0);

        // the club's tactics are shown, not changed; Info opens the club's own pages, Back returns
        GameHarness.press(SOFT_LEFT, SOFT_RIGHT);
        assertTrue(f.tacticsShown);
        int formation = club.formationType;
        GameHarness.press(GameHarness.up, GameHarness.fire, GameHarness.right, GameHarness.up);
        assertEquals(1, f.row);
        assertEquals(formation, club.formationType);
        assertEquals(0, club.countSelectable());
        GameHarness.press(SOFT_RIGHT);
        assertSame(midlet.canvas, GameHarness.current());
        assertEquals(team, midlet.canvas.viewedClubIndex);
        GameHarness.press(SOFT_LEFT);
        assertSame(f, GameHarness.current());
        assertTrue(f.tacticsShown);
    }

    @Test
    public void aClubsMatchLineupFillsAShortSquadAndNamesNoCaptainWithoutAPoint() throws Exception {
        GameHarness.start();
        GameHarness.newGame(new int[0], 0);
        // another club with fifteen players, the strikers last, all under 30, none a leader,
        // all listed: its lineup for a match calls up a midfielder for the last place
        Squad club = GameHarness.midlet.league.clubs[1];
        while (club.playerCount > 15) {
            club.removePlayer(2);
        }
        assertEquals(7, club.players[14].getPosition());
        for (int i = 0; i < club.playerCount; i++) {
            club.players[i].age = 25;
            club.players[i].fanRating = 50;
            club.players[i].mediaRating = 50;
            club.players[i].setStatusFlag(3, true);
        }
        club.chooseFormation(true);
        assertEquals(16, club.playerCount);
        assertEquals(16, club.countSelectable());
        for (int slot = 0; slot < 16; slot++) {
            int p = slot < 11 ? club.startingXI[slot] : club.bench[slot - 11];
            assertEquals(slot, club.players[p].squadSlot);
        }
        assertEquals(-1, club.captainId);
    }

    @Test
    public void tacticsPagesAutoPickAndSwap() throws Exception {
        FormationCanvas f = openSquad();
        Squad club = GameHarness.midlet.league.clubs[0];
        GameHarness.press(SOFT_RIGHT);
        assertTrue(f.tacticsShown);
        assertEquals(0, f.row);
        // formation: UP and DOWN step through 0..9 and wrap; the saved copy follows
        int formation = club.formationType;
        for (int i = 0; i < 10 - formation; i++) {
            GameHarness.press(GameHarness.up);
        }
        assertEquals(0, club.formationType);
        GameHarness.press(GameHarness.down);
        assertEquals(9, club.formationType);
        assertEquals(9, club.manager.formation);
        // style: the same on the next page
        GameHarness.press(GameHarness.right);
        drawn(f);
        int style = club.style;
        for (int i = 0; i < 10 - style; i++) {
            GameHarness.press(GameHarness.up);
        }
        assertEquals(0, club.style);
        GameHarness.press(GameHarness.down);
        assertEquals(9, club.style);
        assertEquals(9, club.manager.style);
        // aggression and gamesmanship stop at 0 and 4
        GameHarness.press(GameHarness.right);
        for (int i = 0; i < 5; i++) {
            GameHarness.press(GameHarness.up);
        }
        assertEquals(4, club.aggression);
        drawn(f);
        GameHarness.press(GameHarness.right);
        for (int i = 0; i < 5; i++) {
            GameHarness.press(GameHarness.down);
        }
        assertEquals(0, club.gamesmanship);
        assertEquals(4, club.aggression);
        GameHarness.press(GameHarness.right);
        assertEquals(3, f.row);

        // FIRE on the formation page: Auto-Pick with nobody picked, Clear Squad after
        GameHarness.press(GameHarness.left, GameHarness.left, GameHarness.left, GameHarness.fire);
        assertEquals(16, club.countSelectable());
        GameHarness.press(GameHarness.fire);
        assertEquals(0, club.countSelectable());
        GameHarness.press(GameHarness.fire);
        assertEquals(16, club.countSelectable());

        // Switch, pick the goalkeeper, UP to the first defender, Swap Players
        int keeper = club.startingXI[0];
        int back = club.startingXI[1];
        GameHarness.press(SOFT_RIGHT, GameHarness.fire, GameHarness.up, GameHarness.fire);
        assertEquals(1, club.players[keeper].squadSlot);
        assertEquals(0, club.players[back].squadSlot);
        assertEquals(back, club.startingXI[0]);
        assertFalse(f.swapPicked);

        // a player picked onto an empty slot moves there: the first attacker to an empty midfield
        // slot (the slots are counted over the lines' sizes, here 6-3-1)
        int backs = f.lineCounts[1];
        CharacterState mid = club.players[club.startingXI[backs + 2]];
        mid.clearSquadSlot(club);
        club.rebuildLineup();
        int forward = club.startingXI[backs + f.lineCounts[2] + 1];
        GameHarness.press(SOFT_RIGHT, SOFT_RIGHT);
        while (!(f.cursorInAttack && f.cursorPosition == 1)) {
            GameHarness.press(GameHarness.up);
        }
        GameHarness.press(GameHarness.fire);
        while (!(f.cursorInMidfield && f.cursorPosition == 2)) {
            GameHarness.press(GameHarness.down);
        }
        GameHarness.press(GameHarness.fire);
        assertEquals(backs + 2, club.players[forward].squadSlot);
        assertEquals(forward, club.startingXI[backs + 2]);
        assertEquals(-1, club.startingXI[backs + f.lineCounts[2] + 1]);
        assertEquals(15, club.countSelectable());
        // Return, then Back to the squad list
        GameHarness.press(SOFT_RIGHT, SOFT_LEFT);
        assertTrue(f.mainMode);
        assertFalse(f.tacticsShown);
        assertSame(f, GameHarness.current());
    }
}
