import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;
import org.junit.Test;

/**
 * Jobs 9 and 11: the Manager Info screens (fixture list, team info, club finances, manager page)
 * and the League/Stats screens (league table, player, team and manager stats), run from the main
 * menu as a player runs them, checked against the league's own figures.
 */
public class StatsScreensTest {

    private static MFMIDlet m;

    /** The texts painted on the current screen, in the order they are drawn. */
    private static List<String> texts() throws Exception {
        return GameHarness.screenTexts();
    }

    /** Asserts that the current screen paints run as consecutive texts. */
    private static void assertShows(String... run) throws Exception {
        List<String> t = texts();
        for (int i = 0; i + run.length <= t.size(); i++) {
            if (t.subList(i, i + run.length).equals(java.util.Arrays.asList(run))) {
                return;
            }
        }
        throw new AssertionError("screen does not show " + java.util.Arrays.toString(run) + " in " + t);
    }

    private static String money(int amount) {
        return "\u00a3" + m.league.formatMoney(amount);
    }

    /**
     * Job 9 without a match played: the fixture list from week 1 through the wrap to week 52, the
     * first league week and the mid-season break; team info, finances with the bank and the
     * manager page with its attributes for the player's club; then another club's finances with
     * the bank hidden and its manager's page, reached from its squad's Info key.
     */
    @Test
    public void managerInfoScreensShowTheClubsOwnFigures() throws Exception {
        m = GameHarness.start();
        GameHarness.newGame(new int[0], 0);
        Squad own = m.league.clubs[0];
        GameHarness.press(GameHarness.fire, GameHarness.fire);
        StatsCanvas stats = m.canvas.statsCanvas;
        assertSame(stats, GameHarness.current());
        assertShows("Season 1, Week 1");
        assertTrue(texts().contains("PRE-SEASON"));
        GameHarness.press(GameHarness.left);
        assertShows("Season 1, Week 52");
        assertTrue(texts().contains("PRE-SEASON"));
        GameHarness.press(GameHarness.right, GameHarness.right, GameHarness.right, GameHarness.right, GameHarness.right);
        assertShows("Season 1, Week 5 Fixtures:");
        for (int slot = 0; slot < 20; slot += 2) {
            assertShows(m.league.clubs[m.league.fixtureClub(4, slot)].teamName, "v",
                    m.league.clubs[m.league.fixtureClub(4, slot + 1)].teamName);
        }
        for (int i = 0; i < 19; i++) {
            GameHarness.press(GameHarness.right);
        }
        assertShows("Season 1, Week 24");
        assertTrue(texts().contains("NO FIXTURES THIS WEEK"));

        GameHarness.press(GameHarness.SOFT_LEFT, GameHarness.down, GameHarness.fire);
        assertTrue(stats.detailOpen && stats.clubInfoTab);
        List<String> info = texts();
        assertTrue(info.contains("" + own.yearFormed));
        assertTrue(info.contains(own.nickname));
        assertTrue(info.contains(own.stadiumName));
        assertTrue(info.contains(m.league.formatMoney(own.stadiumCapacity)));
        assertTrue(info.contains(own.chairman));
        assertTrue(info.contains("John Smith"));
        assertTrue(info.contains("" + own.playerCount));

        GameHarness.press(GameHarness.SOFT_LEFT, GameHarness.down, GameHarness.fire);
        assertTrue(stats.financeTab);
        assertTrue(texts().contains(money(own.budget)));
        assertTrue(texts().contains(money(own.incomes[1])));

        GameHarness.press(GameHarness.SOFT_LEFT, GameHarness.down, GameHarness.fire);
        assertShows("Age:", "27", ",Wage:", money(own.manager.wage));
        assertTrue(texts().contains("Young Gun"));
        GameHarness.press(GameHarness.SOFT_RIGHT);
        assertTrue(texts().contains("(Gained so far: 3/12)"));
        GameHarness.press(GameHarness.SOFT_LEFT, GameHarness.SOFT_LEFT, GameHarness.SOFT_LEFT);
        assertSame(m.canvas, GameHarness.current());

        // League/Stats, League Table, the club on the first row, its tactics, Info
        GameHarness.press(GameHarness.down, GameHarness.down, GameHarness.fire, GameHarness.fire);
        int other = stats.rankOrder[0];
        assertTrue(other != 0);
        GameHarness.press(GameHarness.fire, GameHarness.SOFT_RIGHT, GameHarness.SOFT_RIGHT);
        assertSame(m.canvas, GameHarness.current());
        assertEquals(other, m.canvas.viewedClubIndex);
        GameHarness.press(GameHarness.down, GameHarness.down, GameHarness.fire);
        assertTrue(stats.financeTab);
        assertShows("Bank:", "********");
        assertFalse(texts().contains(money(m.league.clubs[other].budget)));
        GameHarness.press(GameHarness.SOFT_LEFT, GameHarness.down, GameHarness.fire);
        Scoreboard manager = m.league.clubs[other].manager;
        assertShows(manager.name);
        assertShows("Age:", "" + manager.age, ",Wage:", money(manager.wage));
        GameHarness.press(GameHarness.SOFT_RIGHT);
        assertTrue(texts().contains("(Gained so far: " + manager.countAttributes() + "/12)"));
    }

    /**
     * Job 11 after the first league round, played from the main menu: Auto-Pick and a captain from
     * the eleven, Next Day through the news to the match day, Match, Quick, back to the main menu.
     * Then the fixture list shows the week's results, and the league table, the team, player and
     * manager stats show the round's figures; each list type runs through its headers to its last
     * list, switches halves, and FIRE opens the club's squad, the player or the manager.
     */
    @Test
    public void leagueAndStatsScreensShowTheRoundJustPlayed() throws Exception {
        m = GameHarness.start();
        GameHarness.newGame(new int[0], 0);
        playFirstRound();
        Squad own = m.league.clubs[0];
        assertEquals(1, own.matchesPlayed);
        StatsCanvas stats = m.canvas.statsCanvas;

        // Manager Info, Fixture List: this week's results
        GameHarness.press(GameHarness.fire, GameHarness.fire);
        assertShows("Season 1, Week 5 Results:");
        for (int slot = 0; slot < 20; slot += 2) {
            assertShows(m.league.clubs[m.league.fixtureClub(4, slot)].teamName, "" + m.league.getFixtureGoals(4, slot),
                    "" + m.league.getFixtureGoals(4, slot + 1), "-", m.league.clubs[m.league.fixtureClub(4, slot + 1)].teamName);
        }
        GameHarness.press(GameHarness.SOFT_LEFT, GameHarness.SOFT_LEFT);

        // League Table: both halves in points order with each club's figures; FIRE on row 13 opens
        // that club's squad
        GameHarness.press(GameHarness.down, GameHarness.down, GameHarness.fire, GameHarness.fire);
        for (int half = 0; half < 2; half++) {
            for (int row = half * 10; row < half * 10 + 10; row++) {
                Squad club = m.league.clubs[stats.rankOrder[row]];
                int[] v = club.fillMatchStats(new int[5]);
                assertShows("" + (row + 1), club.teamName, "" + club.points, "" + Math.abs(v[4]),
                        "" + v[3], "" + v[2], "" + v[1], "" + v[0]);
                if (row > 0) {
                    assertTrue(club.points <= m.league.clubs[stats.rankOrder[row - 1]].points);
                }
            }
            GameHarness.press(GameHarness.SOFT_RIGHT);
        }
        GameHarness.press(GameHarness.SOFT_RIGHT, GameHarness.down, GameHarness.down, GameHarness.fire);
        assertSame(m.canvas.formationCanvas, GameHarness.current());
        assertEquals(stats.rankOrder[12], m.canvas.formationCanvas.teamIndex);
        GameHarness.press(GameHarness.SOFT_LEFT);
        assertSame(stats, GameHarness.current());
        GameHarness.press(GameHarness.SOFT_LEFT);

        // Player Stats: ten lists; FIRE on the top goalscorer opens him
        GameHarness.press(GameHarness.down, GameHarness.fire);
        assertEquals(10, runThroughLists(stats));
        GameHarness.press(GameHarness.right);
        assertEquals("Top Goalscorers", stats.title);
        int goals = 0;
        for (int c = 0; c < 20; c++) {
            for (int p = 0; p < m.league.clubs[c].playerCount; p++) {
                goals = Math.max(goals, m.league.clubs[c].players[p].goals);
            }
        }
        GameHarness.press(GameHarness.down, GameHarness.fire);
        assertSame(m.canvas.formationCanvas, GameHarness.current());
        assertEquals(goals, m.league.clubs[m.canvas.formationCanvas.teamIndex].players[m.canvas.formationCanvas.selectedPlayer].goals);
        GameHarness.press(GameHarness.SOFT_LEFT);
        assertSame(stats, GameHarness.current());
        GameHarness.press(GameHarness.SOFT_LEFT);

        // Team Stats: nine lists; GP in Goals Conceded counts every match played, so the round's
        // away sides, with no home game yet, show 1 too; the bottom half's first row opens that club
        GameHarness.press(GameHarness.down, GameHarness.fire);
        assertEquals(9, runThroughLists(stats));
        for (int i = 0; i < 7; i++) {
            GameHarness.press(GameHarness.right);
        }
        assertEquals("Goals Conceded", stats.title);
        for (int half = 0; half < 2; half++) {
            for (int row = half * 10; row < half * 10 + 10; row++) {
                Squad club = m.league.clubs[m.canvas.ranking[0][row]];
                assertShows(club.teamName, "|", "|", "|", "" + club.matchesPlayed, "" + club.goalsAgainst, club.rankLabel());
            }
            GameHarness.press(GameHarness.SOFT_RIGHT);
        }
        GameHarness.press(GameHarness.SOFT_RIGHT);
        assertEquals(-2, stats.cursor);
        GameHarness.press(GameHarness.down, GameHarness.fire);
        assertSame(m.canvas.formationCanvas, GameHarness.current());
        assertEquals(m.canvas.ranking[0][10], m.canvas.formationCanvas.teamIndex);
        GameHarness.press(GameHarness.SOFT_LEFT);
        assertSame(stats, GameHarness.current());
        GameHarness.press(GameHarness.SOFT_LEFT);

        // Manager Stats: eleven lists; Matches Won shows games and wins; FIRE opens the manager
        GameHarness.press(GameHarness.down, GameHarness.fire);
        assertEquals(11, runThroughLists(stats));
        for (int i = 0; i < 5; i++) {
            GameHarness.press(GameHarness.right);
        }
        assertEquals("Matches Won", stats.title);
        GameHarness.press(GameHarness.down, GameHarness.fire);
        Scoreboard manager = m.league.clubs[stats.teamIndex].manager;
        assertTrue(stats.detailOpen);
        assertTrue(manager.wins >= 1);
        assertShows(manager.name);
        assertShows("" + manager.gamesPlayed, "|", "" + manager.wins);
        GameHarness.press(GameHarness.SOFT_LEFT);
        assertTrue(stats.statsOpen && !stats.detailOpen);
    }

    /**
     * Presses RIGHT on the list header until the list stops changing, then LEFT back to the first
     * list; returns the number of lists seen.
     */
    private static int runThroughLists(StatsCanvas stats) throws Exception {
        assertTrue(stats.headerSelected);
        int lists = 1;
        for (int i = 0; i < 12; i++) {
            int before = stats.statIndex;
            GameHarness.press(GameHarness.right);
            if (stats.statIndex != before) {
                lists++;
            }
        }
        for (int i = 0; i < 12; i++) {
            GameHarness.press(GameHarness.left);
        }
        assertEquals(0, stats.statIndex);
        return lists;
    }

    /**
     * From the new game's main menu to the main menu after the first league match: the squad is
     * picked, the days are passed with Next Day (each news item left with More News, offers
     * answered with the choice above the first), and the match is played with Match and Quick.
     * A match day that refuses the squad (an injured or suspended player, no captain) is met by
     * picking it again.
     */
    private static void playFirstRound() throws Exception {
        ManagerCanvas canvas = m.canvas;
        pickSquad();
        for (int i = 0; i < 300 && GameHarness.current() == canvas; i++) {
            if (canvas.newsShown) {
                if (canvas.proposalShown && canvas.answerIndex == -1) {
                    GameHarness.press(GameHarness.up);
                }
                GameHarness.press(GameHarness.SOFT_LEFT);
            } else if (canvas.lineupNoticeShown || canvas.squadCountNoticeShown) {
                GameHarness.press(GameHarness.SOFT_LEFT);
                pickSquad();
            } else {
                GameHarness.press(GameHarness.SOFT_RIGHT);
            }
        }
        StatsCanvas stats = canvas.statsCanvas;
        assertSame(stats, GameHarness.current());
        assertEquals(3, stats.mode);
        // Match: the next paint starts the round on a worker; no extra paint may follow while it
        // runs, as each paint in that state starts the round again
        stats.keyPressed(GameHarness.SOFT_RIGHT);
        for (int i = 0; i < 4500 && (stats.initialising || !(GameHarness.current() instanceof BattleCanvas)); i++) {
            Thread.sleep(20);
        }
        assertTrue("the round did not reach the match: day " + m.league.day + ", " + GameHarness.current(),
                !stats.initialising && GameHarness.current() instanceof BattleCanvas);
        GameHarness.press(GameHarness.SOFT_RIGHT, GameHarness.SOFT_RIGHT);
        assertSame(stats, GameHarness.current());
        assertEquals(4, stats.mode);
        GameHarness.press(GameHarness.SOFT_RIGHT);
        assertSame(canvas, GameHarness.current());
    }

    /**
     * Squad, Tactics, Clear Squad if any player is picked, Auto-Pick, back to the squad; then the
     * next player down is made captain (profile, Meeting, "Make him team captain") until the
     * captain is one of the eleven; back to the main menu.
     */
    private static void pickSquad() throws Exception {
        Squad own = m.league.clubs[m.league.userClubIndex];
        GameHarness.press(GameHarness.SOFT_LEFT, GameHarness.SOFT_RIGHT);
        if (own.countSelectable() > 0) {
            GameHarness.press(GameHarness.fire);
        }
        GameHarness.press(GameHarness.fire, GameHarness.SOFT_LEFT);
        assertEquals(16, own.countSelectable());
        for (int i = 0; i < 30 && (own.captainId < 0 || own.players[own.findPlayerIndexById(own.captainId)].squadSlot >= 11); i++) {
            GameHarness.press(GameHarness.down, GameHarness.fire, GameHarness.SOFT_RIGHT, GameHarness.down, GameHarness.SOFT_RIGHT,
                    GameHarness.SOFT_LEFT);
        }
        GameHarness.press(GameHarness.SOFT_LEFT);
        assertSame(m.canvas, GameHarness.current());
    }
}
