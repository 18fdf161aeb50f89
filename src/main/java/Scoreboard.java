final class Scoreboard {

    String name;
    final boolean[] CAPTURED_CELLS = new boolean[12]; // Cells
    short level;
    short difficulty = 5;
    short lives = 4;
    int experience;
    int winCount;
    short scoreGoal;
    short fatigueLevel = 50;
    short maxHealth;
    short healthLevel = 50;
    short readiness = 50;
    short victories;
    short defeats;
    short losses;
    short totalGoal;
    int totalExp;
    short moraleLevel;
    short upperGoal;
    short maxGoalDifference;
    final short[] CAPTURED_FRAMES = new short[12];
    final short[] SELECTED_CREW = new short[3];
    final short[] SELECTED_STATIONS = new short[6];

    public Scoreboard() {
    }

    public Scoreboard(boolean[] cells, int winCount, int experience, int level, String name, int maxHealth, int difficulty, int lives) {
        configure(cells, winCount, experience, level, name, maxHealth, difficulty, lives);
    }

    /**
     * Needs at least 12 cells; any extra entries are ignored. The short casts wrap values above
     * 32767. With 9 cells captured, maxHealth is 100 - 3 * 7 = 79; with none captured, it is 16.
     */
    public final void configure(boolean[] cells, int winCount, int experience, int level, String name, int maxHealth, int difficulty, int lives) {
        for (int i = 0; i < 12; i++) {
            this.CAPTURED_CELLS[i] = cells[i];
        }
        this.experience = experience;
        this.winCount = winCount;
        this.level = (short) level;
        this.difficulty = (short) difficulty;
        this.lives = (short) lives;
        // Each uncaptured cell lowers the maximum by 7
        this.maxHealth = (short) (100 - (12 - countFlags()) * 7);
        this.healthLevel = 50;
        this.fatigueLevel = 50;
        this.readiness = 50;
        this.maxGoalDifference = 0;
        this.name = name;
        this.moraleLevel = 0;
        victories = 0;
        defeats = 0;
        losses = 0;
        totalGoal = 0;
        totalExp = 0;
    }

    /**
     * Morale moves by the goal difference. A draw counts toward defeats, and totalGoal counts the
     * results recorded, not goals.
     */
    public final void recordResult(int blueScore, int redScore) {
        moraleLevel += blueScore;
        moraleLevel -= redScore;
        if (blueScore == redScore) {
            defeats++;
        } else if (blueScore < redScore) {
            losses++;
        } else if (blueScore > redScore) {
            victories++;
        }
        totalGoal++;
    }

    public final int countFlags() {
        int flagCount = 0;
        for (int repeatCount = 0; repeatCount < 12; repeatCount++) {
            if (CAPTURED_CELLS[repeatCount]) {
                flagCount++;
            }
        }
        return flagCount;
    }

    /**
     * A false flag writes crew (index 0-2) and a true flag writes stations (index 0-5); any other
     * index throws.
     */
    public final void setSlot(int index, int slotNo, boolean flag) {
        if (!flag) {
            this.SELECTED_CREW[index] = (short) slotNo;
        } else {
            this.SELECTED_STATIONS[index] = (short) slotNo;
        }
    }

    /**
     * Zero marks an empty slot. Every matching slot in both arrays is cleared.
     */
    public final void clearValue(int value) {

        for (int repeatCount = 0; repeatCount < 3; repeatCount++) {
            if (this.SELECTED_CREW[repeatCount] == value) {
                this.SELECTED_CREW[repeatCount] = 0;
            }
        }
        for (int repeatCount = 0; repeatCount < 6; repeatCount++) {
            if (this.SELECTED_STATIONS[repeatCount] == value) {
                this.SELECTED_STATIONS[repeatCount] = 0;
            }
        }
    }
}
