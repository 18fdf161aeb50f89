/*
 * Drives the game through GameHarness key presses, then checks the running MIDlet and the emulated
 * record store "DB52" that the save writes. The save lays records out in a fixed order: records 1
 * to 5, the squad-size record 6, then per club its player records followed by four club records,
 * then the game record, 15 managers, 30 outside clubs and the transfer list. Record 1 holds that
 * count. The helpers read 4-byte big-endian ints and UTF strings from records. pressAndWatch
 * captures the canvas title at each record event. Tests that restart keep their stores in a
 * temporary folder, so a second start finds what the first one saved.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import javax.microedition.rms.RecordStore;
import org.microemu.MIDletBridge;
import org.microemu.RecordStoreManager;
import org.microemu.util.ExtendedRecordListener;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Jobs 2, 3, 4 and 12: save game, load game, settings, about and exit, as a player runs them;
 * then the record layout rules that a save over an earlier one rests on.
 */
public class SaveLoadTest {

    /**
     * A fresh directory for each test; passing its root to startWithStoresIn lets two starts
     * within one test share the same stores.
     */
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test
    public void optionsSaveTheGameToDB52ThenSettingsAboutAndExitWork() throws Exception {
        MFMIDlet midlet = GameHarness.start();
        GameHarness.newGame(new int[] {1}, 2);
        nextDay(midlet);
        ManagerCanvas canvas = midlet.canvas;
        openSavePrompt();
        assertTrue(GameHarness.screenTexts().contains("**Save Game**"));
        GameHarness.press(GameHarness.SOFT_RIGHT);
        assertTrue(GameHarness.screenTexts().contains("GAME OPTIONS MENU"));
        GameHarness.press(GameHarness.fire);

        // pressAndWatch keeps a title only when it differs from the one before, so the list has
        // the "Preparing" text once, then one entry per club step.
        assertEquals(progress("Preparing For Save...", "Saving Team Data... - "),
                pressAndWatch(canvas, GameHarness.SOFT_LEFT));
        assertTrue(GameHarness.screenTexts().contains("GAME OPTIONS MENU"));
        // Both flags are cleared once the worker has finished writing, so a second save can start
        // from the menu.
        assertFalse(canvas.savingGame || canvas.savePromptShown);

        // headers 1..5, squad sizes, per club its players and 4 records, the game, 15 managers,
        // 30 outside clubs and the transfer list
        LeagueGame league = midlet.league;
        // Five header records plus the squad-size record 6; with, say, 22 players in every club
        // this gives 6 + 20 * 26 + 47 = 573.
        int records = 6;
        for (int c = 0; c < 20; c++) {
            records += league.clubs[c].playerCount + 4;
        }
        // One game record, 15 managers, 30 outside clubs and one transfer-list record.
        records += 1 + 15 + 30 + 1;
        RecordStore store = RecordStore.openRecordStore("DB52", false);
        try {
            assertEquals(records, store.getNumRecords());
            // Record 1 stores the highest record id written, which equals the count in a store
            // written only once.
            assertEquals(records, intOf(store.getRecord(1)));
            assertEquals(110, intOf(store.getRecord(3)));
            assertEquals(1, intOf(store.getRecord(4)));
            // One byte per club in club order; the loop below uses each size to step over that
            // club's block.
            byte[] sizes = store.getRecord(6);
            // Records from 7 on are grouped by club: the players first, then that club's four
            // records.
            int id = 7;
            for (int c = 0; c < 20; c++) {
                assertEquals(league.clubs[c].playerCount, sizes[c]);
                if (c == league.userClubIndex) {
                    // A player record is a UTF string whose first field is the player id, followed
                    // by ';'.
                    String player = textOf(store.getRecord(id));
                    assertTrue(player, player.startsWith(league.clubs[c].players[0].id + ";"));
                    // id + size is the first of the club's four records, which carries the team
                    // name between semicolons.
                    String club = textOf(store.getRecord(id + sizes[c]));
                    assertTrue(club, club.indexOf(";" + league.clubs[c].teamName + ";") > 0);
                }
                // After the last club, id points at the game record.
                id += sizes[c] + 4;
            }
            assertTrue(textOf(store.getRecord(id)).startsWith(league.day + ";" + league.seasonWeek + ";"
                    + league.year + ";" + league.userClubIndex + ";"));
        } finally {
            store.closeRecordStore();
        }

        // Settings in game: Back saves them and goes back to the options menu
        GameHarness.press(GameHarness.down, GameHarness.fire);
        // From Normal, two RIGHT presses reach V. Fast; DOWN moves to the sound row, and LEFT
        // turns it OFF.
        GameHarness.press(GameHarness.right, GameHarness.right, GameHarness.down, GameHarness.left);
        List<String> texts = GameHarness.screenTexts();
        assertTrue(texts.contains("- < Speed: V. Fast > +"));
        assertTrue(texts.contains("OFF"));
        GameHarness.press(GameHarness.SOFT_LEFT);
        // V. Fast is stored as commentary speed 0.
        assertEquals(0, canvas.matchCanvas.commentarySpeed);
        assertTrue(GameHarness.screenTexts().contains("GAME OPTIONS MENU"));
        store = RecordStore.openRecordStore("DB52", false);
        // Record 4 read 1 after the save and reads 0 once Back has saved these settings.
        assertEquals(0, intOf(store.getRecord(4)));
        store.closeRecordStore();

        // About shows the JAD's MIDlet-Version
        GameHarness.press(GameHarness.down, GameHarness.down, GameHarness.fire);
        texts = GameHarness.screenTexts();
        assertTrue(texts.contains("About Club Manager"));
        // The version value is the text right after the "Version:" label, with its leading space.
        assertEquals(" 1.0.0", texts.get(texts.indexOf("Version:") + 1));
        GameHarness.press(GameHarness.SOFT_LEFT);
        assertTrue(GameHarness.screenTexts().contains("GAME OPTIONS MENU"));

        // Exit Game in game: No cancels, Yes shows the credits and ends the MIDlet
        GameHarness.press(GameHarness.down, GameHarness.fire);
        assertTrue(GameHarness.screenTexts().contains("(unsaved data will be lost)"));
        GameHarness.press(GameHarness.SOFT_RIGHT);
        assertTrue(GameHarness.screenTexts().contains("GAME OPTIONS MENU"));
        // The cursor is still on Exit Game after No, so FIRE opens the prompt again for
        // exitWithYes.
        GameHarness.press(GameHarness.fire);
        exitWithYes(midlet);
    }

    @Test
    public void loadGameSaysNoSavedGamesThenBringsBackTheSavedGameAfterARestart() throws Exception {
        MFMIDlet midlet = GameHarness.startWithStoresIn(home.getRoot());
        GameHarness.press(GameHarness.down, GameHarness.fire);
        assertTrue(GameHarness.screenTexts().contains("**Load Game Option**"));
        GameHarness.press(GameHarness.SOFT_LEFT);
        // With an empty store, Load shows this page with Back as its only soft label, and Back
        // returns to the start menu.
        assertTrue(GameHarness.screenTexts().contains("**No Saved Games**"));
        assertEquals("Back", midlet.canvas.leftSoftLabel);
        GameHarness.press(GameHarness.SOFT_LEFT);
        assertTrue(GameHarness.screenTexts().contains("Welcome to Club Manager"));

        GameHarness.press(GameHarness.up);
        GameHarness.newGame(new int[] {3, 3}, 5);
        nextDay(midlet);
        // The digest and the menu texts are taken before saving, so the loaded game can be
        // compared with the saved one.
        String before = digest(midlet);
        List<String> menu = GameHarness.screenTexts();
        openSavePrompt();
        GameHarness.press(GameHarness.SOFT_LEFT);

        // A second start in the same folder: the canvas is on its first run until a game is
        // loaded.
        midlet = GameHarness.startWithStoresIn(home.getRoot());
        assertTrue(midlet.canvas.firstRun);
        GameHarness.press(GameHarness.down, GameHarness.fire);
        // Loading shows the same kind of progress as saving: one step per club, then 96 to 98%.
        assertEquals(progress("Loading previous game...", "Preparing Teams... - "),
                pressAndWatch(midlet.canvas, GameHarness.SOFT_LEFT));
        assertFalse(midlet.canvas.firstRun);
        assertSame(midlet.canvas, GameHarness.current());
        assertEquals(before, digest(midlet));
        assertEquals(menu, GameHarness.screenTexts());
    }

    @Test
    public void startMenuSettingsAreSavedOnBackTheSoundOutlastsARestartAndExitEnds()
            throws Exception {
        MFMIDlet midlet = GameHarness.startWithStoresIn(home.getRoot());
        // A fresh folder has no stored settings, so sound starts on.
        assertTrue(midlet.canvas.soundOn);
        GameHarness.press(GameHarness.down, GameHarness.down, GameHarness.fire);
        assertTrue(GameHarness.screenTexts().contains("- < Speed: Normal > +"));
        // LEFT slows the commentary and wraps from Slow to V. Fast; RIGHT goes the other way
        String[] speeds = new String[6];
        // From Normal: LEFT gives Slow, LEFT again wraps to V. Fast, RIGHT wraps to Slow, then
        // Normal, Fast and V. Fast.
        int[] keys = {GameHarness.left, GameHarness.left, GameHarness.right, GameHarness.right,
                GameHarness.right, GameHarness.right};
        for (int i = 0; i < keys.length; i++) {
            GameHarness.press(keys[i]);
            // The name is read after every press, so each step of the wrap is recorded.
            speeds[i] = midlet.canvas.getCommentarySpeedName();
        }
        assertEquals("Slow V. Fast Slow Normal Fast V. Fast", String.join(" ", speeds));
        assertTrue(GameHarness.screenTexts().contains("- < Speed: V. Fast > +"));
        GameHarness.press(GameHarness.down, GameHarness.right);
        assertTrue(GameHarness.screenTexts().contains("OFF"));
        GameHarness.press(GameHarness.SOFT_LEFT);
        assertFalse(midlet.canvas.settingsShown);
        assertTrue(GameHarness.screenTexts().contains("Welcome to Club Manager"));

        // Restarting in the same folder shows that Back on the settings page stored the sound
        // setting.
        midlet = GameHarness.startWithStoresIn(home.getRoot());
        assertFalse(midlet.canvas.soundOn);
        GameHarness.press(GameHarness.down, GameHarness.down, GameHarness.fire);
        assertTrue(GameHarness.screenTexts().contains("OFF"));
        GameHarness.press(GameHarness.SOFT_LEFT);

        // Exit Game on the start menu: No cancels, Yes shows the credits and ends the MIDlet
        GameHarness.press(GameHarness.up, GameHarness.fire);
        assertTrue(GameHarness.screenTexts().contains("**Exit Game Option**"));
        GameHarness.press(GameHarness.SOFT_RIGHT);
        assertTrue(GameHarness.screenTexts().contains("Welcome to Club Manager"));
        GameHarness.press(GameHarness.fire);
        exitWithYes(midlet);
    }

    @Test
    public void aSaveOverAnEarlierSaveOfOtherSizeLoadsBackAndKeepsTheBestScore() throws Exception {
        MFMIDlet midlet = GameHarness.start();
        GameHarness.newGame(new int[0], 0);
        nextDay(midlet);
        LeagueGame league = midlet.league;
        ManagerCanvas canvas = midlet.canvas;
        openSavePrompt();
        GameHarness.press(GameHarness.SOFT_LEFT);
        // The record count after the first save, the reference for both later saves.
        int first = lastRecord();

        // two players fewer: the records shift down, the last two of the first save stay behind
        league.clubs[3].removePlayer(0);
        league.clubs[3].removePlayer(5);
        // 25000 is above this club's score, and the save keeps it, as the next assertion shows.
        setBestScore(25000);
        GameHarness.press(GameHarness.fire, GameHarness.SOFT_LEFT);
        // Two fewer players give two fewer records, so record 1 drops by 2.
        assertEquals(first - 2, lastRecord());
        assertEquals(25000, bestScore());
        String saved = digest(midlet);
        // Task 1 reloads the game from the store; settle lets the worker finish before the digest
        // is compared.
        canvas.startTask(1);
        GameHarness.settle();
        // The reload must give the same digest even though two stale records lie past the new
        // count.
        assertEquals(saved, digest(midlet));

        // three players more than the first save: records are overwritten, then added
        league.promoteYouthPlayer(5, 1);
        league.promoteYouthPlayer(5, 2);
        league.promoteYouthPlayer(12, 3);
        league.promoteYouthPlayer(12, 0);
        league.promoteYouthPlayer(12, 0);
        // A stored best of 0 is below the club's score, so this save replaces it with
        // calcManagerScore.
        setBestScore(0);
        GameHarness.press(GameHarness.fire, GameHarness.SOFT_LEFT);
        assertEquals(first + 3, lastRecord());
        int score = league.calcManagerScore(league.userClubIndex);
        assertTrue(score > 0);
        assertEquals(score, bestScore());
        saved = digest(midlet);
        canvas.startTask(1);
        GameHarness.settle();
        assertEquals(saved, digest(midlet));

        // the settings save keeps a stored best score only from the club's score up to 20000
        setBestScore(score + 1);
        GameHarness.press(GameHarness.down, GameHarness.fire, GameHarness.SOFT_LEFT);
        assertEquals(score + 1, bestScore());
        setBestScore(20001);
        // 20001 is over 20000, so the settings save puts the club's score back.
        GameHarness.press(GameHarness.down, GameHarness.fire, GameHarness.SOFT_LEFT);
        assertEquals(score, bestScore());
    }

    /** From the main menu: Options/Exit, then Save Game. */
    private static void openSavePrompt() throws Exception {
        // Three DOWN presses reach Options/Exit; FIRE opens the options menu, and FIRE on its
        // first entry, Save Game, opens the prompt.
        GameHarness.press(GameHarness.down, GameHarness.down, GameHarness.down, GameHarness.fire,
                GameHarness.fire);
    }

    /** Next Day, then back from the news to the main menu. */
    private static void nextDay(MFMIDlet midlet) throws Exception {
        GameHarness.press(GameHarness.SOFT_RIGHT);
        // Back pages through the news; the bound of 10 keeps the loop from running forever if the
        // news never closes.
        for (int i = 0; i < 10 && midlet.canvas.newsShown; i++) {
            GameHarness.press(GameHarness.SOFT_LEFT);
        }
        // The label shows that the main menu is back.
        assertEquals("Next Day", midlet.canvas.nextDayLabel);
    }

    /** Yes on the exit prompt: the credits are painted, then the MIDlet ends. */
    private static void exitWithYes(MFMIDlet midlet) throws Exception {
        ManagerCanvas canvas = midlet.canvas;
        assertTrue(canvas.exitPromptShown);
        // The key goes straight to the held canvas, because after Yes the MIDlet's display and
        // canvas fields are null, as checked next.
        canvas.keyPressed(GameHarness.SOFT_LEFT);
        assertTrue(canvas.exitConfirmed);
        assertNull(midlet.display);
        assertNull(midlet.canvas);
        // keys after that change nothing
        canvas.keyPressed(GameHarness.SOFT_RIGHT);
        assertTrue(canvas.exitPromptShown);
    }

    /**
     * Presses a key and returns each text the status strip held as the game read or wrote a
     * record of its store (the worker runs too fast to watch the screen itself).
     */
    private static List<String> pressAndWatch(final ManagerCanvas canvas, int key)
            throws Exception {
        // A Vector, whose methods are synchronized, because record events can come from the game's
        // worker while the test thread reads the list.
        final List<String> seen = new Vector<String>();
        RecordStoreManager stores = MIDletBridge.getRecordStoreManager();
        stores.setRecordListener(new ExtendedRecordListener() {
            public void recordEvent(int type, long time, RecordStore store, int id) {
                // A title is added only when it changes, so all the records written under one
                // title, such as a club's block under "... 5%", count once.
                if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(canvas.titleText)) {
                    seen.add(canvas.titleText);
                }
            }

            public void recordStoreEvent(int type, long time, String name) {
            }

            public void recordAdded(RecordStore store, int id) {
            }

            public void recordChanged(RecordStore store, int id) {
            }

            public void recordDeleted(RecordStore store, int id) {
            }
        });
        try {
            GameHarness.press(key);
        } finally {
            // Removing the listener in finally stops later presses, and a press that throws, from
            // being watched.
            stores.setRecordListener(null);
        }
        return seen;
    }

    /** first, then prefix with 0%, 5% ... 95% (one step a club), 96%, 97% and 98%. */
    private static List<String> progress(String first, String prefix) {
        List<String> texts = new ArrayList<String>();
        texts.add(first);
        // Twenty club steps, 0 to 95 by 5, then 96, 97 and 98, giving 24 texts with the first.
        for (int percent = 0; percent <= 95; percent += 5) {
            texts.add(prefix + percent + "%");
        }
        for (int percent = 96; percent <= 98; percent++) {
            texts.add(prefix + percent + "%");
        }
        return texts;
    }

    /** The player's club, the date, the balance, the squad and the league of the running game. */
    private static String digest(MFMIDlet midlet) {
        LeagueGame league = midlet.league;
        ManagerCanvas canvas = midlet.canvas;
        // The date, the indices, and the news and commentary lengths, which would all differ if a
        // load lost or garbled them.
        StringBuffer text = new StringBuffer().append(league.userClubIndex).append(' ')
                .append(canvas.viewedClubIndex).append(' ').append(canvas.dayOfMonth).append('/')
                .append(canvas.currentMonth).append('/').append(canvas.currentYear).append(' ')
                .append(league.day).append(' ').append(league.seasonWeek).append(' ')
                .append(league.year).append(' ').append(league.newsTexts[2].length()).append(' ')
                .append(league.commentaryText.length());
        Squad own = league.clubs[league.userClubIndex];
        text.append('\n').append(own.profit).append(' ').append(own.expenses[0]).append(' ')
                .append(own.financeRating);
        for (int i = 0; i < 11; i++) {
            text.append(' ').append(own.positionLabels[i]).append(own.shirtNumbers[i]);
        }
        for (int c = 0; c < 20; c++) {
            // The clubs are taken in leagueOrder, so the table order is compared as well as each
            // club's figures.
            Squad club = league.clubs[league.leagueOrder[c]];
            text.append('\n').append(club.teamName).append(' ').append(club.manager.name)
                    .append(' ').append(club.budget).append(' ').append(club.leagueRank).append(' ')
                    .append(club.matchesPlayed).append(' ').append(club.wins).append(' ')
                    .append(club.draws).append(' ').append(club.losses).append(' ')
                    .append(club.goalsFor).append(' ').append(club.goalsAgainst);
            for (int p = 0; p < club.playerCount; p++) {
                text.append(' ').append(club.players[p].id).append(club.players[p].getFullName())
                        .append(club.players[p].squadSlot);
            }
        }
        return text.toString();
    }

    private static int lastRecord() throws Exception {
        RecordStore store = RecordStore.openRecordStore("DB52", false);
        try {
            // Record 1 holds the last record id of the most recent save, which is less than the
            // store's size after a shorter save.
            return intOf(store.getRecord(1));
        } finally {
            store.closeRecordStore();
        }
    }

    private static int bestScore() throws Exception {
        RecordStore store = RecordStore.openRecordStore("DB52", false);
        try {
            // Record 5 holds the best score as a 4-byte int.
            return intOf(store.getRecord(5));
        } finally {
            store.closeRecordStore();
        }
    }

    private static void setBestScore(int score) throws Exception {
        RecordStore store = RecordStore.openRecordStore("DB52", false);
        // Big-endian, as intOf reads it: 25000 is 0x000061A8, giving the bytes 0, 0, 0x61 and
        // 0xA8.
        byte[] b = {(byte) (score >> 24), (byte) (score >> 16), (byte) (score >> 8), (byte) score};
        store.setRecord(5, b, 0, 4);
        store.closeRecordStore();
    }

    private static int intOf(byte[] b) {
        // Masking with 0xff stops sign extension: the byte 0xA8 is -88 as a Java byte, but adds
        // 168 here.
        return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
    }

    private static String textOf(byte[] record) throws Exception {
        // readUTF reads a two-byte length and then modified UTF-8, the form the player, club and
        // game records are written in.
        return new DataInputStream(new ByteArrayInputStream(record)).readUTF();
    }
}
