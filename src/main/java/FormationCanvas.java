import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;

// Full-screen canvas of the game; this part holds the fields, the constructor and the tile drawing.
final class FormationCanvas extends FullCanvas
{

    final Game game;
    int centerX;
    int centerY;
    boolean active = true;
    String title;
    int teamIndex = -1;
    final int xPoints[];
    final int yPoints[];
    int row;
    boolean mainMode = true;
    boolean dirty;
    public int selectedPlayer = -1;
    int titleIndex = -1;
    int menuMode = -1;
    final int rowOffsets[];
    boolean flipped;
    boolean actionPending;
    int actionIndex;
    int lastKey2 = -1;
    int column = -1;
    boolean confirmPending;
    boolean confirmTransfer = true;
    boolean complete;
    int actionCount;
    int hoverRow = -1;
    boolean inSubMenu;
    byte cells[][][] = new byte[3][5][3];
    boolean dragging;
    int pendingAction;
    int level;
    final int iconX[];
    final int iconY[];
    String pendingResponse;
    boolean pendingFlag;
    boolean firstPaint = true;
    String caption;
    int count;
    int selectPlayer;
    int labelWidth = 40;
    int delay;
    int bonusLevel;
    int frameNumber;
    int gamesmanshipSetting;
    boolean bench1Selected;
    boolean bench2Selected;
    boolean bench3Selected;
    boolean pickedFirst;
    boolean lastResult;
    boolean pickedSecond;
    boolean busy;
    boolean pickedFourth;
    boolean pickedFifth;
    boolean hasHighlight;
    int cursorSlot = 1;
    boolean goalkeeperMissing;
    boolean animating;
    int fontSize = 12;
    public int teamSide = -1;
    int dragRow = -1;
    int dragAnchor = -1;
    boolean errorShown;
    byte buffer[] = new byte[17];
    int colors[] = new int[4];
    int hoverPlayer = -5;
    int playerB = -5;

    public FormationCanvas(Game game, int menuMode, int teamIndex)
    {
        this.game = game;
        this.menuMode = menuMode;
        this.teamIndex = teamIndex;
        xPoints = new int[4];
        yPoints = new int[4];
        rowOffsets = new int[4];
        centerX = 88;
        int byte0 = -1;
        int byte1 = 0;
        int byte2 = 0;
        int byte3 = 0;
        // number the cells consecutively from 0
        for(int i = 0; i < 3; i++)
        {
            for(int j = 0; j < 5; j++)
            {
                for(int k = 0; k < 3; k++)
                {
                    // Each cell gets i*15 + j*3 + k, so cells[1][2][0] is 21 and the last cell is
                    // 44, well inside byte range.
                    cells[i][j][k] = (byte)++byte0;
                }

            }

        }

        iconX = new int[11];
        iconY = new int[11];
    }

    // Draws a tile near the bottom of the 176x208 screen: a filled box when both selectors are 0,
    // otherwise a left (i == 1) or right (j == 1) arrow-shaped marker.
    public final void drawTile(int i, int j, int k, int l, Graphics graphics, boolean flag)
    {
        // k is the gap to the bottom and side edges and l the tile height; with k=4, l=10 the box
        // spans x 14..162 and y 194..204.
        int inner = k + l;
        int i1 = 176 - inner;
        int j1 = 208 - (k + l);
        int k1 = 208 - k;
        int ai[] = new int[4];
        int ai1[] = new int[4];
        if(i == 0 && j == 0)
        {
            ai[3] = inner;
            ai[0] = inner;
            ai[2] = i1;
            ai[1] = i1;
            ai1[1] = j1;
            ai1[0] = j1;
            ai1[3] = k1;
            ai1[2] = k1;
            if(!flag)
            {
                graphics.setColor(77, 76, 171);
            } else
            {
                graphics.setColor(218, 165, 89);
            }
            game.fillPolygon(graphics, ai, ai1);
            graphics.setColor(0, 0, 0);
            // The outline matches the filled box: width 176 - 2*inner runs from inner to 176 -
            // inner, so 148 for inner 14.
            graphics.drawRect(inner, j1, 176 - inner * 2, l);
            return;
        }
        graphics.setColor(70, 190, 224);
        ai1[3] = j1;
        ai1[0] = j1;
        ai1[1] = 208 - k;
        // The tip sits at half the height; l/2 truncates, so an odd l puts it half a pixel high.
        ai1[2] = 208 - (k + l / 2);
        // Triangle pointing left with its tip at x = k. i == 1 wins when both selectors are 1. The
        // fourth point repeats the first.
        if(i == 1)
        {
            int i3 = k + l;
            ai[3] = i3;
            ai[1] = i3;
            ai[0] = i3;
            ai[2] = k;
        } else
        if(j == 1)
        {
            ai1[0] = j1;
            ai1[3] = j1;
            ai1[2] = 208 - k;
            ai1[1] = 208 - (k + l / 2);
            ai[0] = i1;
            ai[2] = i1;
            ai[3] = i1;
            ai[1] = 176 - k;
        }
        // If neither selector is 1, every x stays 0, so the shape collapses onto the left edge.
        game.fillPolygon(graphics, ai, ai1);
        graphics.setColor(0, 0, 0);
        game.drawPolygon(graphics, ai, ai1);
    }
}
