final class Scoreboard {

    String name;
    final boolean[] attributes = new boolean[12];
    short age;
    short style = 5;
    short formation = 4;
    int wage;
    int wealth;
    short awards;
    short fanRating = 50;
    short boardConfidence;
    short mediaRating = 50;
    short teamRating = 50;
    short wins;
    short draws;
    short losses;
    short gamesPlayed;
    int transferProfit;
    short goalDifference;
    short ratingChangeTotal;
    short playersSold;
    final short[] attributeProgress = new short[12];
    final short[] newsBlockedUntil = new short[3];
    final short[] questionBlockedUntil = new short[6];

    public Scoreboard() {
    }

    public Scoreboard(boolean[] attributes, int wealth, int wage, int age, String name, int boardConfidence, int style, int formation) {
        configure(attributes, wealth, wage, age, name, boardConfidence, style, formation);
    }

    /**
     * Needs at least 12 attributes; any extra entries are ignored. The short casts wrap values
     * above 32767. The boardConfidence argument is not used: with 9 attributes held,
     * boardConfidence becomes 100 - 3 * 7 = 79; with none held, it is 16.
     */
    public final void configure(boolean[] attributes, int wealth, int wage, int age, String name, int boardConfidence, int style, int formation) {
        for (int i = 0; i < 12; i++) {
            this.attributes[i] = attributes[i];
        }
        this.wage = wage;
        this.wealth = wealth;
        this.age = (short) age;
        this.style = (short) style;
        this.formation = (short) formation;
        // Each missing attribute lowers the board confidence by 7
        this.boardConfidence = (short) (100 - (12 - countAttributes()) * 7);
        this.mediaRating = 50;
        this.fanRating = 50;
        this.teamRating = 50;
        this.playersSold = 0;
        this.name = name;
        this.goalDifference = 0;
        wins = 0;
        draws = 0;
        losses = 0;
        gamesPlayed = 0;
        transferProfit = 0;
    }

    /**
     * goalDifference moves by each result's goal difference, and gamesPlayed counts the results
     * recorded.
     */
    public final void recordResult(int goalsFor, int goalsAgainst) {
        goalDifference += goalsFor;
        goalDifference -= goalsAgainst;
        if (goalsFor == goalsAgainst) {
            draws++;
        } else if (goalsFor < goalsAgainst) {
            losses++;
        } else if (goalsFor > goalsAgainst) {
            wins++;
        }
        gamesPlayed++;
    }

    public final int countAttributes() {
        int count = 0;
        for (int i = 0; i < 12; i++) {
            if (attributes[i]) {
                count++;
            }
        }
        return count;
    }

    /**
     * A false question flag writes newsBlockedUntil (option 0-2) and a true one writes
     * questionBlockedUntil (option 0-5); any other option throws.
     */
    public final void setBlockedUntil(int option, int day, boolean question) {
        if (!question) {
            this.newsBlockedUntil[option] = (short) day;
        } else {
            this.questionBlockedUntil[option] = (short) day;
        }
    }

    /**
     * Zero marks an empty slot. Every matching slot in both arrays is cleared.
     */
    public final void clearBlocksEndingAt(int day) {

        for (int i = 0; i < 3; i++) {
            if (this.newsBlockedUntil[i] == day) {
                this.newsBlockedUntil[i] = 0;
            }
        }
        for (int i = 0; i < 6; i++) {
            if (this.questionBlockedUntil[i] == day) {
                this.questionBlockedUntil[i] = 0;
            }
        }
    }
}
