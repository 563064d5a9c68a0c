/*
 * Tests two parts of the Quazzle game that need no activity. Figure holds a fixed, indexed set of
 * four-cell shapes and matches them against a group of points. DrawableCache maps element types to
 * drawables and sound types to raw resource ids. Robolectric supplies the application context for
 * the resources.
 */
package com.obbevel.quazzle.deluxe;

import com.obbevel.common.sound.SoundType;
import com.obbevel.common.ui.ElementType;
import com.obbevel.quazzle.deluxe.figure.Figure;
import com.obbevel.quazzle.deluxe.figure.Point;
import com.obbevel.quazzle.deluxe.figure.SquareFigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class FigureAndArtTest {

    /**
     * Pairs the varargs into points, x then y; an odd count would throw at xy[i + 1].
     */
    private static Vector<Point> points(int... xy) {
        Vector<Point> points = new Vector<Point>();
        for (int i = 0; i < xy.length; i += 2) {
            points.add(new Point(xy[i], xy[i + 1]));
        }
        return points;
    }

    @Test
    public void figuresMatchTheirShapeInAnyOrientationAndPlace() {
        // Figure 1 matches four cells in a line, vertical or horizontal, given the group and one
        // point of it. A group with a bend does not match.
        Figure line = Figure.getFigure(1);
        assertTrue(line.matches(points(5, 7, 5, 8, 5, 9, 5, 10), 5, 9));
        assertTrue(line.matches(points(2, 3, 3, 3, 4, 3, 5, 3), 4, 3));
        assertFalse(line.matches(points(2, 3, 3, 3, 4, 3, 4, 4), 4, 3));
        // Figure 4 matches a T: three cells in a row with one below the middle. Figure 0 rejects
        // the same group.
        Figure t = Figure.getFigure(4);
        assertTrue(t.matches(points(3, 1, 4, 1, 5, 1, 4, 2), 4, 1));
        assertFalse(Figure.getFigure(0).matches(points(3, 1, 4, 1, 5, 1, 4, 2), 4, 1));
        // Indices 0 to 6 each give a figure of four points whose index reads back unchanged. A
        // newly made SquareFigure is not found and gives -1, and index -1 gives null.
        for (int i = 0; i < 7; i++) {
            assertEquals(4, Figure.getFigure(i).getSize());
            assertEquals(i, Figure.indexOf(Figure.getFigure(i)));
        }
        assertEquals(-1, Figure.indexOf(new SquareFigure()));
        assertNull(Figure.getFigure(-1));
        // A random figure built with argument 4 is always one of the indexed ones.
        assertTrue(Figure.indexOf(Figure.randomFigure(4)) >= 0);
    }

    @Test
    public void drawableCacheGivesOneImageAndOneSoundPerType() {
        DrawableCache cache = new DrawableCache(RuntimeEnvironment.getApplication());
        // The same type gives the same instance, SHADOW and TRANS give different ones, and BONUS_1
        // shares its constant state with R.drawable.dirup.
        assertSame(cache.getDrawable(ElementType.BALL_3), cache.getDrawable(ElementType.BALL_3));
        assertNotSame(cache.getDrawable(ElementType.SHADOW), cache.getDrawable(ElementType.TRANS));
        assertSame(RuntimeEnvironment.getApplication().getDrawable(R.drawable.dirup).getConstantState(),
                cache.getDrawable(ElementType.BONUS_1).getConstantState());
        // LEVEL_6 has no image in this cache and must throw IllegalArgumentException.
        try {
            cache.getDrawable(ElementType.LEVEL_6);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // Winning and game over share the gameover clip.
        assertEquals(R.raw.blow, cache.getSoundId(SoundType.SOUND_BLOW_ELEM));
        assertEquals(R.raw.fall_down, cache.getSoundId(SoundType.SOUND_APPEAR_NEW));
        assertEquals(R.raw.gameover, cache.getSoundId(SoundType.SOUND_WIN));
        assertEquals(R.raw.gameover, cache.getSoundId(SoundType.SOUND_GAME_OVER));
    }
}
