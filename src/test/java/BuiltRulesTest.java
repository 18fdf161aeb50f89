/*
 * Tests three small game classes on their own, with no emulator: the shortlist of int triples, the
 * inbox of records with amounts and the manager's record. Each test builds its own fresh object,
 * so no state is shared and the tests can run in any order.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Random;
import org.junit.Test;

/** The rules of the small classes that the jobs rest on: the shortlist, the inbox, a manager's record. */
public class BuiltRulesTest {

    @Test
    public void shortlistRefusesAFullListOrAPairAlreadyThere() {
        TripleList list = new TripleList(new Random());
        // add returns 0 when the triple is stored and -1 when it is refused; the second call
        // repeats the pair 3, 7 with a new third value.
        assertEquals(0, list.add(3, 7, 1));
        assertEquals(-1, list.add(3, 7, 2));
        // Nine more pairs bring the list to ten entries, so the eleventh add is refused for want
        // of room.
        for (int i = 1; i < 10; i++) {
            assertEquals(0, list.add(3, 7 + i, 1));
        }
        assertEquals(-1, list.add(4, 1, 1));
        assertEquals(10, list.size);
    }

    @Test
    public void shortlistRemoveKeepsTheOrder() {
        TripleList list = new TripleList(5);
        list.add(1, 10, 0);
        list.add(2, 20, 1);
        list.add(3, 30, 2);
        // The calls here pass the second value of the entry and then the first; the later entry
        // moves up and the freed last place reads -1, -1, -1.
        list.remove(20, 2);
        assertEquals(2, list.size);
        assertArrayEquals(new int[] {1, 10, 0}, list.get(0));
        assertArrayEquals(new int[] {3, 30, 2}, list.get(1));
        assertArrayEquals(new int[] {-1, -1, -1}, list.get(2));
    }

    @Test
    public void shortlistRemoveForDayShiftsTheLaterEntriesDown() {
        TripleList list = new TripleList(5);
        list.add(1, 10, 4);
        list.add(2, 20, 5);
        list.add(3, 30, 6);
        // Only the entry whose third value is 4 goes, and the two after it shift down to places 0
        // and 1.
        list.removeForDay(4);
        assertEquals(2, list.size);
        assertTrue(list.contains(30, 3));
        list.add(4, 40, 7);
        assertArrayEquals(new int[] {2, 20, 5}, list.get(0));
        assertArrayEquals(new int[] {3, 30, 6}, list.get(1));
        assertArrayEquals(new int[] {4, 40, 7}, list.get(2));
        list.remove(30, 3);
        assertFalse(list.contains(30, 3));
        // the empty places past the entries have no bid day
        list.removeForDay(-1);
        assertEquals(2, list.size);
        // A return of 0 shows the list still has room after the removals.
        assertEquals(0, list.add(5, 50, 8));
    }

    @Test
    public void inboxAmountsGetThousandSeparators() {
        RecordList inbox = new RecordList();
        inbox.add(1, "Board", "Budget", 1200, 0, 0);
        inbox.add(2, "Board", "Budget", 1234567, 0, 0);
        inbox.add(3, "Board", "Budget", 12, 0, 0);
        // The second argument is added to the stored amount: 1200 + 34 = 1234, which prints as
        // "1,234".
        assertEquals("1,234", inbox.formatAmount(0, 34));
        assertEquals("1,234,567", inbox.formatAmount(1, 0));
        assertEquals("12", inbox.formatAmount(2, 0));
    }

    @Test
    public void inboxRemoveTakesOnlyTheMatchingRecord() {
        RecordList inbox = new RecordList();
        inbox.add(5, "a", "offer", 100, 2, 0);
        inbox.add(5, "b", "offer", 200, 3, 0);
        // Player 5 and kind "offer" match both records, so the last argument, 3, is what picks
        // record "b".
        inbox.remove(5, "offer", 3);
        assertEquals(1, inbox.size());
        assertEquals("a", inbox.getText(0));
        inbox.remove(5, "other", 2);
        assertEquals(1, inbox.size());
    }

    @Test
    public void managerConfigureSetsTheBoardConfidenceFromTheTraits() {
        boolean[] traits = new boolean[12];
        for (int i = 0; i < 9; i++) {
            traits[i] = true;
        }
        Scoreboard manager = new Scoreboard(traits, 100, 200, 3, "Ann Lee", 10, 7, 2);
        assertEquals(79, manager.boardConfidence);
        assertEquals(9, manager.countAttributes());
        // configure replaces every value, and the confidence is worked out again: 16 with no
        // traits, against 79 with nine.
        manager.configure(new boolean[12], 0, 0, 0, "Bo Ray", 0, 5, 4);
        assertEquals(16, manager.boardConfidence);
    }

    @Test
    public void managerRecordCountsWinsDrawsLossesAndGoalDifference() {
        Scoreboard manager = new Scoreboard(new boolean[12], 0, 0, 0, "Ann Lee", 0, 5, 4);
        // A 3-1 win, a 0-2 loss and a 1-1 draw give +2, -2 and 0, so the goal difference ends at
        // 0.
        manager.recordResult(3, 1);
        manager.recordResult(0, 2);
        manager.recordResult(1, 1);
        assertEquals(1, manager.wins);
        assertEquals(1, manager.losses);
        assertEquals(1, manager.draws);
        assertEquals(3, manager.gamesPlayed);
        assertEquals(0, manager.goalDifference);
    }
}
