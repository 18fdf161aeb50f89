import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;
import org.junit.Test;

/**
 * Job 13: the match day. Today's fixtures and the other matches, the match played minute by
 * minute or quick, the tactics screen during the match, and the end: ratings, results, the league
 * and Post-Match.
 */
public class MatchDayTest {

    private static final int SOFT_LEFT = GameHarness.SOFT_LEFT;
    private static final int SOFT_RIGHT = GameHarness.SOFT_RIGHT;

    private static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
        GameHarness.settle();
    }

    private static String screen() throws Exception {
        return String.join("|", GameHarness.screenTexts());
    }

    /** A new game at club 0, then each news item read (a question answered "No") and Next Day, until "Match". */
    private static ManagerCanvas newGameToMatchDay() throws Exception {
        GameHarness.start();
        GameHarness.newGame(new int[0], 0);
        return toMatchDay();
    }

    private static ManagerCanvas toMatchDay() throws Exception {
        ManagerCanvas c = GameHarness.midlet.canvas;
        for (int i = 0; i < 400 && (GameHarness.current() != c || c.newsShown || !"Match".equals(c.nextDayLabel)); i++) {
            if (GameHarness.current() != c) {
                GameHarness.press(SOFT_LEFT);
            } else if (c.newsShown) {
                GameHarness.press(GameHarness.down, GameHarness.down, SOFT_LEFT);
            } else {
                GameHarness.press(SOFT_RIGHT);
            }
        }
        assertTrue(c.menuHeading.endsWith(" - Match Day"));
        return c;
    }

    /** Squad, Tactics, Auto-Pick, Back; the XI's keeper made captain at a Player Meeting; Back. */
    private static void pickSquad(ManagerCanvas c) throws Exception {
        Squad club = c.midlet.league.clubs[c.midlet.league.userClubIndex];
        FormationCanvas f = c.formationCanvas;
        GameHarness.press(SOFT_LEFT, SOFT_RIGHT, GameHarness.fire);
        if (club.countSelectable() != 16) {
            // the first FIRE cleared an earlier pick
            GameHarness.press(GameHarness.fire);
        }
        GameHarness.press(SOFT_LEFT, GameHarness.down);
        for (int i = 0; i < 5 && (club.players[f.selectedPlayer].squadSlot < 0 || club.players[f.selectedPlayer].squadSlot > 10); i++) {
            GameHarness.press(GameHarness.down);
        }
        if (club.captainId != club.players[f.selectedPlayer].id) {
            GameHarness.press(GameHarness.fire, SOFT_RIGHT, GameHarness.down, SOFT_RIGHT, SOFT_LEFT);
        }
        GameHarness.press(SOFT_LEFT);
        assertSame(c, GameHarness.current());
    }

    /** "Match" on the main menu (unless on today's fixtures already) and on today's fixtures, then the wait for the match canvas. */
    private static BattleCanvas kickOff(ManagerCanvas c, boolean fromMenu) throws Exception {
        if (fromMenu) {
            GameHarness.press(SOFT_RIGHT);
        }
        assertSame(c.statsCanvas, GameHarness.current());
        // the key alone, with no extra paint: each paint of the banner starts the round
        c.statsCanvas.keyPressed(SOFT_RIGHT);
        waitFor(() -> GameHarness.current() == c.matchCanvas && !c.matchCanvas.quickMatch && !c.statsCanvas.initialising);
        return c.matchCanvas;
    }

    /** The slot of the user's fixture this week, or -1. */
    private static int userSlot(LeagueGame league) {
        for (int slot = 0; slot < 20; slot += 2) {
            if (league.fixtureClub(league.seasonWeek - 1, slot) == league.userClubIndex || league.fixtureClub(league.seasonWeek - 1, slot + 1) == league.userClubIndex) {
                return slot;
            }
        }
        return -1;
    }

    private static boolean halfTimeVisited;

    /**
     * "Match" on the tactics screen, the key alone: a repaint of that screen after the key, while
     * the switch is still under way, would use up the first paint of its next showing.
     */
    private static void backToMatch(ManagerCanvas c) throws Exception {
        halfTimeVisited |= screen().contains("|Half-Time|");
        c.formationCanvas.keyPressed(SOFT_LEFT);
        waitFor(() -> GameHarness.current() != c.formationCanvas);
    }

    /** Plays on to the final whistle, sending the tactics screen back to the match (an injured player subbed first). */
    private static void playOut(ManagerCanvas c) throws Exception {
        BattleCanvas b = c.matchCanvas;
        for (int i = 0; i < 3000 && !b.matchFinished; i++) {
            if (GameHarness.current() == c.formationCanvas) {
                backFromTactics(c);
            } else {
                Thread.sleep(20);
            }
        }
        assertTrue(b.matchFinished);
    }

    /** From the tactics screen the match opened back to the match, an injured player subbed or a new keeper put in goal first. */
    private static void backFromTactics(ManagerCanvas c) throws Exception {
        BattleCanvas b = c.matchCanvas;
        FormationCanvas f = c.formationCanvas;
        GameHarness.settle();
        if (b.injuredPlayerRow != -1) {
            substitute(f, b.injuredPlayerRow);
        } else if (f.goalkeeperMissing) {
            // the keeper off with no substitute left: a player on the pitch dragged into goal
            GameHarness.press(GameHarness.right, SOFT_RIGHT, GameHarness.fire, GameHarness.up);
            for (int k = 0; k < 10 && b.stats[b.userSide][f.cursorMatchSlot][3] != 0; k++) {
                GameHarness.press(GameHarness.up);
            }
            GameHarness.press(GameHarness.fire);
        }
        backToMatch(c);
    }

    /** On the lineup page: "Subs", DOWN to the player going off, FIRE, FIRE for the first free substitute. */
    private static void substitute(FormationCanvas f, int slot) throws Exception {
        GameHarness.press(SOFT_RIGHT);
        for (int k = 0; k < 16 && f.cursorSlot - 1 != slot; k++) {
            GameHarness.press(GameHarness.down);
        }
        GameHarness.press(GameHarness.fire, GameHarness.fire);
    }

    /** The first slot from first on that is on the pitch, other than skip (the keeper is slot 0, defenders come next). */
    private static int onPitch(BattleCanvas b, int side, int first, int skip) {
        for (int slot = first; slot < 11; slot++) {
            if (b.stats[side][slot][3] == 0 && slot != skip) {
                return slot;
            }
        }
        return -1;
    }

    private static int count(String log, String kind) {
        int n = 0;
        for (int at = log.indexOf(kind); at >= 0; at = log.indexOf(kind, at + 1)) {
            n++;
        }
        return n;
    }

    @Test
    public void todaysFixturesThenTheOtherMatchesThenTheMatchCanvas() throws Exception {
        ManagerCanvas c = newGameToMatchDay();
        LeagueGame league = c.midlet.league;
        pickSquad(c);
        GameHarness.press(SOFT_RIGHT);
        StatsCanvas st = c.statsCanvas;
        assertSame(st, GameHarness.current());
        assertEquals(3, st.mode);
        int slot = userSlot(league);
        int home = league.fixtureClub(league.seasonWeek - 1, slot);
        int away = league.fixtureClub(league.seasonWeek - 1, slot + 1);
        String fixtures = screen();
        assertTrue(fixtures, fixtures.contains("Today's Fixtures:|"));
        assertTrue(fixtures, fixtures.contains(league.clubs[home].teamName + "|v|" + league.clubs[away].teamName));
        assertTrue(fixtures, fixtures.endsWith("|Match"));
        // Back does nothing here; Match sets up the round behind the "Initialising Match..." banner
        GameHarness.press(SOFT_LEFT);
        assertSame(st, GameHarness.current());
        BattleCanvas b = kickOff(c, false);
        assertEquals(4, st.mode);
        // the nine other fixtures are played, the user's is not
        for (int s = 0; s < 20; s += 2) {
            assertEquals("slot " + s, s == slot, league.getFixtureGoals(league.seasonWeek - 1, s) == -1);
        }
        assertEquals(home, b.homeClub);
        assertEquals(away, b.awayClub);
        assertEquals(1, b.matchMode);
        assertEquals(home == league.userClubIndex ? 0 : 1, b.userSide);
        String canvas = screen();
        assertTrue(canvas, canvas.contains("SPEED(Up & Down):Normal|"));
        assertTrue(canvas, canvas.contains(league.clubs[home].teamName) && canvas.contains(league.clubs[away].teamName));
        assertTrue(canvas, canvas.contains("Main View") && canvas.contains("Start") && canvas.contains("Quick"));
    }

    @Test
    public void startPlaysTheMatchMinuteByMinuteAtTheChosenSpeedInFourViews() throws Exception {
        ManagerCanvas c = newGameToMatchDay();
        pickSquad(c);
        BattleCanvas b = kickOff(c, true);
        // speed: DOWN slower and UP faster, stopping at Slow and V. Fast
        GameHarness.press(GameHarness.down, GameHarness.down);
        assertEquals(3, b.commentarySpeed);
        assertTrue(screen().contains("SPEED(Up & Down):Slow|"));
        GameHarness.press(SOFT_LEFT);
        assertTrue(b.matchInProgress);
        assertTrue(screen().contains("|Tactics|Quick|"));
        // at Slow each line of the opening report stays three seconds
        Thread.sleep(1000);
        assertEquals(0, b.matchMinute);
        String firstLine = b.commentaryLine;
        // the four views, LEFT/RIGHT, stopping at both ends
        GameHarness.press(GameHarness.left);
        assertEquals(0, b.currentView);
        GameHarness.press(GameHarness.right);
        assertTrue(screen().contains("|Events|"));
        GameHarness.press(GameHarness.right);
        String stats = screen();
        assertTrue(stats, stats.contains("|Match Stats|") && stats.contains("Shots on target") && stats.contains("Red cards"));
        GameHarness.press(GameHarness.right, GameHarness.right);
        assertEquals(3, b.currentView);
        String ratings = screen();
        assertTrue(ratings, ratings.contains("<-Ratings   ") && count(ratings, "|11. ") == 2);
        GameHarness.press(GameHarness.left, GameHarness.left, GameHarness.left);
        assertTrue(screen().contains("|Main View|"));
        GameHarness.press(GameHarness.up, GameHarness.up, GameHarness.up, GameHarness.up);
        assertEquals(0, b.commentarySpeed);
        assertTrue(screen().contains("SPEED(Up & Down):V. Fast|"));
        // at V. Fast the minutes run on, with the commentary changing as they go; sampled up to
        // minute 35, since a loaded machine lets this thread see only some of the minutes
        java.util.Set<Integer> minutes = new java.util.HashSet<Integer>();
        java.util.Set<String> lines = new java.util.HashSet<String>();
        for (long end = System.currentTimeMillis() + 60000; b.matchMinute < 35 && System.currentTimeMillis() < end; ) {
            if (GameHarness.current() == c.formationCanvas) {
                // an injury in the first minutes
                backFromTactics(c);
            }
            minutes.add(b.matchMinute);
            lines.add(b.commentaryLine);
            // sampled without a sleep: at V. Fast a minute may take less than one
            Thread.yield();
        }
        assertTrue(minutes.toString(), minutes.size() > 5);
        assertTrue(lines.size() > 3);
        assertNotEquals(firstLine, b.commentaryLine);
        // half time opens the tactics screen; the engine's goals are the events' goals
        halfTimeVisited = false;
        playOut(c);
        assertTrue(halfTimeVisited);
        assertEquals(b.goals[0], count(b.homeEventLog, ",1"));
        assertEquals(b.goals[1], count(b.awayEventLog, ",1"));
        assertTrue(b.matchMinute >= 90);
        assertTrue(screen().contains("|Continue|"));
        GameHarness.press(SOFT_RIGHT);
        assertTrue(b.confirmingResults);
        assertEquals(3, b.currentView);
        assertTrue(screen().startsWith("Results|"));
    }

    @Test
    public void quickPlaysTheMatchAtOnceThenRatingsResultsLeagueAndPostMatch() throws Exception {
        ManagerCanvas c = newGameToMatchDay();
        LeagueGame league = c.midlet.league;
        pickSquad(c);
        BattleCanvas b = kickOff(c, true);
        int home = b.homeClub;
        int away = b.awayClub;
        Squad user = league.clubs[league.userClubIndex];
        int played = user.matchesPlayed;
        int points = user.points;
        int managerGames = user.manager.gamesPlayed;
        // at V. Fast the highlights are shown with no pause
        GameHarness.press(GameHarness.up, GameHarness.up, SOFT_RIGHT);
        // the whole match at once: its ratings board with "Results", and the result in the league once
        assertFalse(b.matchInProgress);
        assertTrue(b.confirmingResults);
        assertTrue(b.matchMinute >= 90);
        String board = screen();
        assertTrue(board, board.startsWith("Results|"));
        int own = b.goals[b.userSide];
        int other = b.goals[1 - b.userSide];
        int slot = userSlot(league);
        assertEquals(b.goals[0], league.getFixtureGoals(league.seasonWeek - 1, slot));
        assertEquals(b.goals[1], league.getFixtureGoals(league.seasonWeek - 1, slot + 1));
        assertEquals(played + 1, user.matchesPlayed);
        assertEquals(managerGames + 1, user.manager.gamesPlayed);
        assertEquals(points + (own > other ? 3 : own == other ? 1 : 0), user.points);
        assertEquals(1, league.clubs[home].matchesPlayed);
        assertEquals(1, league.clubs[away].matchesPlayed);
        // Results: today's results, the user's with its score
        GameHarness.press(SOFT_RIGHT);
        StatsCanvas st = c.statsCanvas;
        assertSame(st, GameHarness.current());
        String results = screen();
        assertTrue(results, results.contains("Today's Results:|"));
        assertTrue(results, results.contains(league.clubs[home].teamName + "|" + b.goals[0] + "|" + b.goals[1] + "|-|" + league.clubs[away].teamName));
        assertTrue(results, results.endsWith("|League Table|Main Menu"));
        // the league table, with the user's figures, and back to the results
        GameHarness.press(SOFT_LEFT);
        if (user.leagueRank > 9) {
            // ten positions a page: "Bottom" shows positions 11-20
            GameHarness.press(SOFT_RIGHT);
        }
        String table = screen();
        // name, Pts, GD (its minus drawn as a line), L, D, W, PL
        String row = "|" + user.teamName + "|" + (own > other ? 3 : own == other ? 1 : 0) + "|" + Math.abs(own - other) + "|"
                + (own < other ? 1 : 0) + "|" + (own == other ? 1 : 0) + "|" + (own > other ? 1 : 0) + "|1|";
        assertTrue(table, table.contains(row));
        for (int r = 0; r < 19; r++) {
            assertTrue(table, league.clubs[c.statsCanvas.rankOrder[r]].points >= league.clubs[c.statsCanvas.rankOrder[r + 1]].points);
        }
        GameHarness.press(SOFT_LEFT);
        assertTrue(screen().contains("Today's Results:|"));
        // Main Menu: "Post-Match", which reads the day's news and moves on
        GameHarness.press(SOFT_RIGHT);
        assertSame(c, GameHarness.current());
        assertEquals("Post-Match", c.nextDayLabel);
        assertEquals(-1, b.homeClub);
        assertTrue(c.menuHeading.endsWith(" - Match Day"));
        GameHarness.press(SOFT_RIGHT);
        assertTrue(c.newsShown || c.menuHeading.endsWith(" - No Match"));
    }

    @Test
    public void tacticsDuringPlayAndAtHalfTimeWithTheSubstitutionRules() throws Exception {
        ManagerCanvas c = newGameToMatchDay();
        Squad user = c.midlet.league.clubs[c.midlet.league.userClubIndex];
        pickSquad(c);
        BattleCanvas b = kickOff(c, true);
        FormationCanvas f = c.formationCanvas;
        int side = b.userSide;
        // Start at Fast, then Tactics during play (at V. Fast the match may end before the key)
        halfTimeVisited = false;
        GameHarness.press(GameHarness.up, SOFT_LEFT);
        GameHarness.press(SOFT_LEFT);
        waitFor(() -> GameHarness.current() == f);
        assertTrue(b.matchInProgress && b.tacticsBreak);
        assertEquals(3, f.menuMode);
        assertEquals(-1, f.row);
        String lineup = screen();
        assertTrue(lineup, lineup.contains("|Lineup/Substitution Screen|") && lineup.endsWith("|Switch View|Subs|Match"));
        // switch view: FIRE on the lineup, LEFT/RIGHT over the pages -1..4
        GameHarness.press(GameHarness.fire);
        assertTrue(screen().contains("|Lineup - Positions|"));
        GameHarness.press(GameHarness.left, GameHarness.right, GameHarness.right, GameHarness.right);
        assertEquals(2, f.row);
        int level = user.aggression;
        GameHarness.press(level < 4 ? GameHarness.up : GameHarness.down);
        assertNotEquals(level, user.aggression);
        assertEquals(user.aggression, b.aggressionLevels[side]);
        GameHarness.press(GameHarness.right, GameHarness.right, GameHarness.right);
        assertEquals(4, f.row);
        GameHarness.press(GameHarness.left, GameHarness.left, GameHarness.left, GameHarness.left, GameHarness.left);
        assertEquals(-1, f.row);
        // an injured player must come off, and with two substitutions made the third must be his
        int injured = onPitch(b, side, 5, -1);
        b.injurePlayer(side, injured, 9);
        assertEquals(injured, b.injuredPlayerRow);
        GameHarness.press(SOFT_LEFT);
        assertSame(f, GameHarness.current());
        String error = screen();
        assertTrue(error, error.contains("|" + b.playerNames[side][injured] + "|is injured & must come off.|"));
        GameHarness.press(SOFT_LEFT);
        assertFalse(f.errorShown);
        int first = onPitch(b, side, 5, injured);
        substitute(f, first);
        assertEquals(1, b.substitutionsUsed[side]);
        assertEquals(3, b.stats[side][first][3]);
        substitute(f, onPitch(b, side, 5, injured));
        assertEquals(2, b.substitutionsUsed[side]);
        substitute(f, onPitch(b, side, 5, injured));
        assertTrue(f.errorShown);
        assertEquals(2, b.substitutionsUsed[side]);
        GameHarness.press(SOFT_LEFT);
        substitute(f, injured);
        assertEquals(3, b.substitutionsUsed[side]);
        assertEquals(-1, b.injuredPlayerRow);
        assertEquals(2, b.stats[side][injured][3]);
        // no fourth substitution
        GameHarness.press(SOFT_RIGHT);
        assertTrue(f.mainMode);
        assertFalse(f.choosingPlayerOff);
        // the keeper sent off: someone must go in goal, here the first defender, dragged on the formation page
        b.sendOff(side, 0, 3);
        GameHarness.settle();
        GameHarness.press(SOFT_LEFT);
        assertTrue(screen().contains("|You must have someone in goal.|"));
        GameHarness.press(SOFT_LEFT);
        backFromTactics(c);
        assertEquals(0, b.stats[side][onPitch(b, side, 1, -1)][9]);
        assertSame(b, GameHarness.current());
        // pausing the MIDlet during live play sends the match to the tactics screen
        int minute = b.matchMinute;
        waitFor(() -> b.matchMinute != minute || GameHarness.current() != b);
        c.midlet.pauseApp();
        waitFor(() -> GameHarness.current() == f);
        backToMatch(c);
        // half time too, at V. Fast; the change stays in force to the end
        GameHarness.press(GameHarness.up);
        playOut(c);
        assertTrue(halfTimeVisited);
        assertEquals(3, b.substitutionsUsed[side]);
        assertEquals(b.aggressionLevels[side], user.aggression);
        assertNotEquals(level, user.aggression);
        // after the match the squad's tactics page opens on the formation, not on the match's lineup
        GameHarness.press(SOFT_RIGHT, SOFT_RIGHT, SOFT_RIGHT);
        assertSame(c, GameHarness.current());
        GameHarness.press(SOFT_LEFT);
        assertSame(f, GameHarness.current());
        assertEquals(0, f.row);
        assertTrue(screen().contains("|Team Formation|"));
    }

    @Test
    public void anIncidentOffTheBallShowsACardLineOnlyWithTheCard() throws Exception {
        MFMIDlet midlet = GameHarness.start();
        GameHarness.newGame(new int[0], 0);
        BattleCanvas b = midlet.canvas.matchCanvas;
        int cards = 0;
        int words = 0;
        for (int i = 0; i < 150; i++) {
            // a match between two other clubs, set up as the round sets up the background matches
            b.reset();
            b.homeClub = 1;
            b.awayClub = 2;
            midlet.league.clubs[1].chooseFormation(true);
            midlet.league.clubs[2].chooseFormation(true);
            b.prepareMatch(-1, 8);
            int yellow = b.stats[0][5][7];
            b.commentaryLine = "";
            b.playScuffle(0, 10, 5);
            String last = b.commentaryLine;
            if (last.equals(b.getText(156))) {
                assertEquals("sent off", 1, b.stats[0][5][3]);
                cards++;
            } else if (last.equals(b.getText(157))) {
                assertEquals("booked", yellow + 1, b.stats[0][5][7]);
                cards++;
            } else if (last.length() > 0) {
                // the harmless endings, the second lines of the last three pairs
                assertTrue(last, last.equals(b.getText(151)) || last.equals(b.getText(153)) || last.equals(b.getText(155)));
                words++;
            }
        }
        assertTrue(cards > 0 && words > 0);
    }
}
