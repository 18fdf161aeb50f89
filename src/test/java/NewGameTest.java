import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 1: a new game, from the start menu to the chosen club's main menu. */
public class NewGameTest {

    @Test
    public void newGameEndsOnTheChosenClubsMainMenuWithTheTypedName() throws Exception {
        MFMIDlet midlet = GameHarness.start();
        assertEquals("Club Manager", midlet.appName);
        // DOWN on the club picker steps back from the first club, so three give club 17
        GameHarness.newGame(new int[] {2, 1}, 3);
        ManagerCanvas canvas = midlet.canvas;
        assertSame(canvas, GameHarness.current());
        assertFalse(canvas.firstRun);
        assertEquals(17, midlet.league.userClubIndex);
        assertEquals(midlet.league.clubs[17].teamName.toUpperCase(), canvas.titleText);
        assertEquals("BA", midlet.league.clubs[17].manager.name);
        assertEquals("Next Day", canvas.nextDayLabel);
        assertEquals("Squad", canvas.leftSoftLabel);
        // the club files' player values leave every club's opening weekly profit in the board's bands
        for (int c = 0; c < 20; c++) {
            midlet.league.clubs[c].calculateFinances(false);
            assertTrue(midlet.league.clubs[c].teamName, midlet.league.clubs[c].profit >= -25000);
        }
    }

    @Test
    public void anAllBlankNameBecomesJohnSmith() throws Exception {
        MFMIDlet midlet = GameHarness.start();
        GameHarness.newGame(new int[0], 0);
        assertEquals(0, midlet.league.userClubIndex);
        assertEquals("John Smith", midlet.league.clubs[0].manager.name);
    }
}
