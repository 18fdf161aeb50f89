/*
 * Draws a perspective football pitch with three side walls and club-coloured speckles, plus rain,
 * lightning and random black dots. On the first paintScene call, the first club's layout sets the
 * wall sizes xB, xE and xA. drawDial and then drawSparks render the static scene into
 * bufferGraphics, and later calls draw game.logoImage with per-frame effects on top. Every random
 * value is (nextInt() >>> 1) % n: the shift clears the sign bit, so the result lies in 0..n-1. All
 * y values are offset by gap, and firstClub, secondClub and bufferGraphics must be set before the
 * first paint.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

final class BattleCanvas extends FullCanvas
{
    /**
     * Each of the i passes makes nine dot attempts: two in each club colour on the walls and the
     * back edge, and three in a random warm colour. So the default 800 passes make 7200 attempts,
     * though drawMarker discards many of them.
     */
    final void drawSparks(int i, Graphics g1)
    {
        for(int j = 0; j < i; j++)
        {
            // The left wall (flag false, height xB) always takes the first club's colours, and the
            // right wall (flag true, height xA) the second club's.
            drawMarker(g1, game.midlet.clubs.clubs[firstClub].primaryColor, false, xB);
            drawTick(g1, game.midlet.clubs.clubs[firstClub].primaryColor);
            drawMarker(g1, game.midlet.clubs.clubs[secondClub].primaryColor, true, xA);
            drawMarker(g1, game.midlet.clubs.clubs[firstClub].secondaryColor, false, xB);
            drawTick(g1, game.midlet.clubs.clubs[firstClub].secondaryColor);
            drawMarker(g1, game.midlet.clubs.clubs[secondClub].secondaryColor, true, xA);
            // Spark components fall in 221..250, 151..220 and 111..150, so sparks are always a
            // pale orange.
            sparkRed = 250 - (game.random.nextInt() >>> 1) % 30;
            sparkGreen = 220 - (game.random.nextInt() >>> 1) % 70;
            sparkBlue = 150 - (game.random.nextInt() >>> 1) % 40;
            g1.setColor(sparkRed, sparkGreen, sparkBlue);
            // getColor returns the colour just set, so all three spark dots share one random
            // colour.
            drawMarker(g1, g1.getColor(), false, xB);
            drawMarker(g1, g1.getColor(), true, xA);
            drawTick(g1, g1.getColor());
        }

    }

    public final void paintScene(Graphics g1)
    {
        g1.setColor(155, 155, 255);
        if(doyour)
        {
            // First frame: the club's six-digit layout gives the wall sizes, then the scene is pre-rendered
            Object obj = null;
            // The layout's string form must hold at least six digit characters. A shorter string
            // makes substring throw, and non-digits make parseInt throw. For example, 452040 gives
            // xB 45, xE 10 and xA 40.
            String s2 = (new StringBuffer()).append("").append(game.midlet.clubs.clubs[firstClub].stadiumLayout).toString();
            xB = Integer.parseInt(s2.substring(0, 2));
            xE = Integer.parseInt(s2.substring(2, 4)) / 2;
            xA = Integer.parseInt(s2.substring(4, 6));
            // The dial must be drawn before the sparks, because the sparks are single pixels laid
            // over the walls it paints.
            drawDial(bufferGraphics);
            drawSparks(sparkCount, bufferGraphics);
            // Clearing the flag before the repaint keeps the costly pre-render to a single run.
            // The early return also means autoplay is not toggled on this frame.
            doyour = false;
            repaint();
            return;
        }
        g1.setColor(155, 155, 255);
        g1.drawImage(game.logoImage, 0, 0, 20);
        if(raining)
            drawRain(g1);
        g1.setColor(0, 0, 0);
        // One two-pixel dot goes in a 26 by 10 box near the top of the pitch, then 22 more whose y
        // band slides down by one per iteration.
        int nSP = 75 + (game.random.nextInt() >>> 1) % 26;
        int nCR = 127 + (game.random.nextInt() >>> 1) % 10;
        g1.drawLine(nSP, nCR + gap, nSP, nCR + 1 + gap);
        for(int k = 0; k < 22; k++)
        {
            int l = 60 + (game.random.nextInt() >>> 1) % 56;
            int i1 = 128 + k + (game.random.nextInt() >>> 1) % 50;
            g1.drawLine(l, i1 + gap, l, i1 + 1 + gap);
        }

        int ai[] = new int[5];
        int ai1[] = new int[5];
        // The three black polygons are bounded by the wall heights. For example, with xB 60 the
        // first one's left corner sits at 138 + gap and its top at 98 + gap.
        if(eSay)
        {
            ai[4] = 10;
            ai[3] = 36;
            ai[2] = 176;
            ai[1] = 176;
            ai[0] = 46;
            ai1[4] = 208 - xB - 10 + gap;
            ai1[3] = 198 + gap;
            ai1[2] = 198 + gap;
            ai1[1] = 148 + gap;
            ai1[0] = (208 - (xB / 2) - 80) + gap;
            // setColor(int) keeps only the low 24 bits, so this value draws as plain black.
            g1.setColor(0xff000000);
            game.fillPolygon(g1, ai, ai1);
            ai[0] = 166;
            ai[1] = 140;
            ai[2] = 0;
            ai[3] = 0;
            ai[4] = 130;
            ai1[0] = 208 - xA - 10 + gap;
            ai1[1] = 198 + gap;
            ai1[2] = 198 + gap;
            ai1[3] = 148 + gap;
            ai1[4] = (208 - (xA / 2) - 80) + gap;
            game.fillPolygon(g1, ai, ai1);
            ai[4] = 46;
            ai[3] = 10;
            ai[2] = 50;
            ai[1] = 166;
            ai[0] = 130;
            ai1[4] = 208 - xE - 80 + gap;
            ai1[3] = 198 + gap;
            ai1[2] = 198 + gap;
            ai1[1] = 198 + gap;
            ai1[0] = (208 - xE - 80) + gap;
            game.fillPolygon(g1, ai, ai1);
        }
        // Flips on every frame except the first pre-render frame.
        autoplay = !autoplay;
    }

    public final void drawRain(Graphics g1)
    {
        int i = 0;
        int j = 0;
        g1.setColor(170, 170, 240);
        // The slope can only grow: rainDy is raised to at least rainDx, so streaks never lean
        // flatter than 45 degrees.
        if(rainDx > rainDy)
            rainDy = rainDx;
        if(lightning)
        {
            g1.setColor(250, 250, 250);
            rainDx = 0;
            rainDy = 0;
        }
        // The 200 streaks start anywhere across x 0..175 and y 20..197, before gap is added.
        for(int k = 0; k < 200; k++)
        {
            int l = (game.random.nextInt() >>> 1) % 176;
            int i1 = 20 + (game.random.nextInt() >>> 1) % 178;
            g1.drawLine(l, i1 + gap, l + rainDx, i1 + rainDy + gap);
        }

    }

    public final void drawTick(Graphics g1, int i)
    {
        int k = 1 + (game.random.nextInt() >>> 1) % 78;
        // The two 4s cancel, so l lies in 0..xE-5. If xE is exactly 4, the divisor is zero and
        // nextInt's remainder throws ArithmeticException.
        int l = 4 + ((game.random.nextInt() >>> 1) % (xE - 4)) - 4;
        g1.setColor(i);
        int j = (208 - l - 84) + gap;
        // Start and end points are equal, so this plots one pixel on the back wall, between x 49
        // and 126.
        g1.drawLine(k + 48, j, k + 48, (208 - l - 84) + gap);
    }

    public final void drawMarker(Graphics g1, int i, boolean flag, int j)
    {
        int k = 0;
        int l = 0;
        // Only multiples of 5 from 20 to 60 select a (k, l) pair. Any other wall height leaves
        // both at 0, which changes which random points pass the test below.
        if(j == 20)
        {
            k = 15;
            l = 67;
        }
        if(j == 25)
        {
            k = 16;
            l = 68;
        }
        if(j == 30)
        {
            k = 19;
            l = 69;
        }
        if(j == 35)
        {
            k = 22;
            l = 71;
        }
        if(j == 40)
        {
            k = 27;
            l = 73;
        }
        if(j == 45)
        {
            k = 32;
            l = 75;
        }
        if(j == 50)
        {
            k = 37;
            l = 77;
        }
        if(j == 55)
        {
            k = 42;
            l = 79;
        }
        if(j == 60)
        {
            k = 47;
            l = 81;
        }
        int i1 = 0;
        int j1 = 0;
        int k1 = (game.random.nextInt() >>> 1) % 46;
        int l1 = 10 + (game.random.nextInt() >>> 1) % 98;
        // The candidate point is (k1, l1) with k1 in 0..45 and l1 in 10..107. It is kept only if
        // it falls inside the wall's slanted outline. For example, with j 25, k1 20 and l1 40 it
        // passes: 36 > 27, k1 >= 8, 200 < 240. So a pixel lands at (20, 164 + gap).
        if(10 - k1 < l1 - 10 && (k + (k1 * 100) / 100 > (l1 * l) / 100 || l1 < j + 10) && (l1 <= j + 10 || k1 >= 8) && k1 * 10 < l1 * 6 && 46 - k1 > l1 - 80)
        {
            g1.setColor(200, 200, 200);
            if(flag)
            {
                // 6 - j + j is always 6 and 46 - j/2 + j/2 is always 46. The two grey lines are
                // the wall's front edge and a copy one pixel inward, mirrored about x 176 when
                // flag is set.
                int i2 = (198 - j) + gap;
                int k2 = 176 - (46 - (j / 2) + j / 2);
                g1.drawLine(176 - (6 - j + j), i2, k2, (128 - (j / 2)) + gap);
                int j2 = (198 - j) + gap;
                int l2 = 176 - ((46 - (j / 2) + (j / 2)) - 1);
                g1.drawLine(176 - ((6 - j + j) - 1), j2, l2, (128 - (j / 2)) + gap);
            } else
            {
                int j2 = (198 - j) + gap;
                int l2 = 46 - (j / 2) + (j / 2);
                g1.drawLine(6 - j + j, j2, l2, (128 - (j / 2)) + gap);
                int k3 = (198 - j) + gap;
                int i3 = (46 - (j / 2) + (j / 2)) - 1;
                g1.drawLine((6 - j + j) - 1, k3, i3, (128 - (j / 2)) + gap);
            }
            g1.setColor(i);
            if(flag)
            {
                int j2 = (208 - l1) + gap;
                g1.drawLine(176 - k1, j2, 176 - k1, (208 - l1) + gap);
            } else
            {
                int j2 = (208 - l1) + gap;
                g1.drawLine(k1, j2, k1, (208 - l1) + gap);
            }
        }
    }

    public final void drawFace(Graphics g1, int i)
    {
        // The first polygon reuses index 4 from the border later: the inner fill keeps (6, 200 +
        // gap) as its fifth vertex, because only indices 0 to 3 are rewritten.
        int ai[] = new int[5];
        int ai1[] = new int[5];
        ai[4] = 6;
        ai[3] = 6;
        ai[2] = 170;
        ai[1] = 128;
        ai[0] = 48;
        ai1[4] = 200 + gap;
        ai1[3] = 200 + gap;
        ai1[2] = 200 + gap;
        ai1[1] = 126 + gap;
        ai1[0] = 126 + gap;
        // An orange border trapezoid is filled first, then a slightly smaller one in colour i
        // inside it. The white markings are drawn last so they stay on top.
        g1.setColor(0xd77f06);
        game.fillPolygon(g1, ai, ai1);
        ai[3] = 10;
        ai[2] = 166;
        ai[1] = 126;
        ai[0] = 50;
        ai1[3] = 198 + gap;
        ai1[2] = 198 + gap;
        ai1[1] = 128 + gap;
        ai1[0] = 128 + gap;
        g1.setColor(i);
        game.fillPolygon(g1, ai, ai1);
        g1.setColor(255, 255, 255);
        g1.drawLine(10, 198 + gap, 50, 128 + gap);
        g1.drawLine(166, 198 + gap, 10, 198 + gap);
        g1.drawLine(166, 198 + gap, 126, 128 + gap);
        g1.drawLine(50, 128 + gap, 126, 128 + gap);
        // After the outline come the halfway line, the centre circle and the penalty boxes at each
        // end, all in perspective.
        g1.drawLine(32, 158 + gap, 144, 158 + gap);
        g1.drawArc(67, 149 + gap, 45, 18, 0, 360);
        g1.drawArc(82, 138 + gap, 15, 5, 180, 180);
        g1.drawArc(75, 178 + gap, 30, 10, 0, 180);
        g1.drawLine(146, 198 + gap, 139, 183 + gap);
        g1.drawLine(30, 198 + gap, 37, 183 + gap);
        g1.drawLine(139, 183 + gap, 37, 183 + gap);
        g1.drawLine(121, 198 + gap, 119, 192 + gap);
        g1.drawLine(55, 198 + gap, 57, 192 + gap);
        g1.drawLine(119, 192 + gap, 57, 192 + gap);
        g1.drawLine(118, 140 + gap, 112, 128 + gap);
        g1.drawLine(58, 140 + gap, 64, 128 + gap);
        g1.drawLine(58, 140 + gap, 118, 140 + gap);
        g1.drawLine(106, 133 + gap, 105, 128 + gap);
        g1.drawLine(70, 133 + gap, 71, 128 + gap);
        g1.drawLine(70, 133 + gap, 106, 133 + gap);
    }

    public final void drawDial(Graphics g1)
    {
        g1.setColor(255, 255, 255);
        int ai[] = new int[4];
        int ai1[] = new int[4];
        ai[0] = 0;
        ai1[0] = 198 + gap;
        ai[1] = 0;
        ai1[1] = 0;
        ai[2] = 176;
        ai1[2] = 0;
        ai[3] = 176;
        ai1[3] = 198 + gap;
        // With activeScreen false, the whole area goes black with a grey band of height 40 + gap
        // across the top. Otherwise it is filled with skyColor.
        if(!activeScreen)
        {
            g1.setColor(0xff000000);
            game.fillPolygon(g1, ai, ai1);
            ai[0] = 0;
            ai1[0] = 40 + gap;
            ai[1] = 0;
            ai1[1] = 0;
            ai[2] = 176;
            ai1[2] = 0;
            ai[3] = 176;
            ai1[3] = 40 + gap;
            g1.setColor(0xffaaaaaa);
            game.fillPolygon(g1, ai, ai1);
        } else
        {
            g1.setColor(skyColor);
            game.fillPolygon(g1, ai, ai1);
        }
        int k = 0;
        g1.setColor(100, 85, 55);
        // Pitch colour shifts from green towards red as the level rises
        int i = (ter + good) % 12;
        if(i > 9)
            i = 9;
        g1.setColor(i * 10, 180 - i * 10, 0);
        drawFace(g1, g1.getColor());
        g1.setColor(155, 155, 155);
        // j also advances inside the body, so the back wall gets a vertical line on every other
        // column from 49 to 127.
        for(int j = 1; j < 80; j++)
        {
            g1.setColor(150, 150, 150);
            g1.drawLine(j + 48, 126 + gap, 48 + j, (126 - xE) + gap);
            j++;
        }

        for(int l = 0; l < 3; l++)
        {
            g1.setColor(100 + l, 100 + l, 100 + l);
            if(lightning)
                g1.setColor(190 + l, 190 + l, 190 + l);
            g1.drawLine(48 + l, (126 - xE + l) + gap, 128 - l, (126 - xE + l) + gap);
        }

        for(k = 0; k < 6; k++)
        {
            g1.setColor(100 - k, 100 - k, 100 - k);
            if(lightning)
                g1.setColor(190 + k, 190 + k, 190 + k);
            g1.drawLine(48 + k, (126 - xE - k) + gap, 128 - k, (126 - xE - k) + gap);
        }

        // When this loop ends, k equals xB, and the shading loop below relies on that value to
        // place its lines on the wall's outer edge.
        for(k = 0; k < xB; k++)
        {
            g1.setColor(150, 150, 150);
            g1.drawLine(6 - k, 198 - k + gap, 46 - (k / 2), (128 - (k / 2)) + gap);
        }

        g1.setColor(0, 0, 200);
        g1.drawLine(6, 198 + gap, 46, 128 + gap);
        g1.drawLine(6, 197 + gap, 46, 127 + gap);
        g1.drawLine(48, 126 + gap, 128, 126 + gap);
        g1.drawLine(170, 198 + gap, 130, 128 + gap);
        g1.drawLine(170, 197 + gap, 130, 127 + gap);
        for(int j1 = 0; j1 < xB; j1++)
        {
            g1.setColor(100 + j1, 100 + j1, 100 + j1);
            if(lightning)
                g1.setColor(190 + j1, 190 + j1, 190 + j1);
            g1.drawLine(6 - k + j1, 198 - k + gap, 46 - (k / 2) + (j1 / 2), (128 - (k / 2)) + gap);
        }

        // Likewise k ends equal to xA here, which the next loop uses to start its shading at the
        // right wall's outer edge.
        for(k = 0; k < xA; k++)
        {
            g1.setColor(150, 155, 150);
            g1.drawLine(170 + k, 198 - k + gap, 130 + (k / 2), (128 - (k / 2)) + gap);
        }

        for(int i2 = 0; i2 < xA; i2++)
        {
            g1.setColor(100 + i2, 100 + i2, 100 + i2);
            if(lightning)
                g1.setColor(190 + i2, 190 + i2, 190 + i2);
            g1.drawLine(170 + k - i2, 198 - k + gap, 130 + (k / 2) - (i2 / 2), (128 - (k / 2)) + gap);
        }

        g1.setColor(255, 255, 255);
        // A small white frame, nine pixels wide, sits on the far line at the middle of the back
        // wall.
        g1.drawLine(84, 126 + gap, 93, 126 + gap);
        g1.drawLine(84, 126 + gap, 84, 128 + gap);
        g1.drawLine(93, 126 + gap, 93, 128 + gap);
    }

    boolean pause = false;
    String ciao;
    byte firstClubBytes[] = new byte[11];
    byte secondClubBytes[] = new byte[11];
    byte tac[] = {
        9, 4, 3, 2, 5, 8, 7, 6, 10, 2
    };
    /**
     * The value -1 is not a valid index, so the club array access throws until both clubs are
     * assigned.
     */
    int firstClub = -1;
    int secondClub = -1;
    /**
     * Added to every y coordinate, so the whole scene moves up by four pixels.
     */
    int gap = -4;
    int sparkCount = 800;
    int good = 7;
    boolean autoplay = true;
    /**
     * Is true only until the first paintScene call has pre-rendered the static scene.
     */
    boolean doyour = true;
    boolean eSay;
    boolean activeScreen = true;
    /**
     * These defaults apply only to calls made before the first paint; paintScene then overwrites
     * them from the club layout.
     */
    int xB = 60;
    int xA = 25;
    int xE = 20;
    int rainDy;
    int rainDx;
    boolean lightning;
    boolean raining;
    int skyColor = -3483933;
    int sparkRed;
    int sparkGreen;
    int sparkBlue;
    int ter;
    final ManagerCanvas game;
    Graphics bufferGraphics;
}
