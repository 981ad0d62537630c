/*
 * Checks library classes that need a GL context and a running application. Each test body goes to
 * GameHarness.run, so it executes on the game's thread once start() has launched the harness. The
 * cases cover how labels size and align text, and how a TextLabel formats numbers and how large it
 * really draws, found by scanning an offscreen frame buffer for opaque pixels. They also cover how
 * scissor rectangles stack and clip, how a fitting layout differs from a stretching viewport, and
 * how a Logger filters by level. The logger test swaps the application's logger and log level,
 * then puts both back in a finally block.
 */
package app.core;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.ScreenUtils;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static app.core.GameHarness.run;
import static org.junit.Assert.*;

/** Library parts that need GL or the application, run on the game's thread. */
public class GlLibraryTest {
    @BeforeClass
    public static void start() throws Exception {
        // Runs once before every test in the class, and each run(...) below depends on the harness
        // being up.
        GameHarness.start();
    }

    @Test
    public void aLabelPrefersTheSizeOfItsTextAndCollapsesItsLineAlignment() throws Exception {
        run(() -> {
            BitmapFont font = new BitmapFont();
            Label label = new Label("42", new Label.LabelStyle(font, Color.WHITE));
            GlyphLayout layout = new GlyphLayout(font, "42");
            assertEquals(layout.width, label.getPrefWidth(), 0.01f);
            // The preferred height is the glyph layout's height less twice the font's descent, so
            // it is not the bare layout height.
            assertEquals(layout.height - 2 * font.getDescent(), label.getPrefHeight(), 0.01f);
            // No setSize call is made: the label starts out at its preferred width.
            assertEquals(label.getPrefWidth(), label.getWidth(), 0);
            // Given one combined value, the line alignment keeps only the 8 bit of 8 | 16.
            label.setAlignment(8 | 16);
            assertEquals(8, label.lineAlignment);
            // With two arguments the line alignment comes from the second one.
            label.setAlignment(2, 16);
            assertEquals(16, label.lineAlignment);
            // Given 4 alone, the line alignment falls back to 1.
            label.setAlignment(4);
            assertEquals(1, label.lineAlignment);
        });
    }

    @Test
    public void aTextLabelShowsItsValueAndMeasuresIt() throws Exception {
        run(() -> {
            BitmapFont font = new BitmapFont();
            TextLabel label = new TextLabel("font", font);
            // Sizes come from the default BitmapFont's metrics: the initial text is 8 by 13
            // pixels, and "42" below widens it to 16 at the same height.
            assertArrayEquals(new float[]{8, 13}, new float[]{label.getWidth(), label.getHeight()}, 0);
            label.setValue(42);
            assertEquals("42", label.text);
            assertArrayEquals(new float[]{16, 13}, new float[]{label.getWidth(), label.getHeight()}, 0);
            // With signed set, a positive value gets a leading plus sign, and "+5" measures 17
            // wide.
            label.signed = true;
            label.setValue(5);
            assertEquals("+5", label.text);
            assertEquals(17, label.getWidth(), 0);
            // Drawn, a number of several digits stays on one line: wider than it is tall
            label.setValue(1988);
            label.setPosition(64, 100);
            // Measured from pixels rather than from getWidth, so this checks what the draw call
            // actually put in the buffer.
            int[] drawn = drawnSize(label);
            assertTrue("drawn " + drawn[0] + " wide, " + drawn[1] + " tall", drawn[0] > drawn[1]);
            // At scale 2 the text is drawn twice as tall, and the shared font keeps its own scale
            label.setScale(2);
            // Allows the doubled height to be off by up to 2 pixels.
            assertEquals(2 * drawn[1], drawnSize(label)[1], 2);
            // Drawing the scaled label must not leave the font it shares scaled afterwards.
            assertEquals(1, font.getScaleY(), 0);
        });
    }

    /** Draws the label into a 128x128 frame buffer and gives the width and height of what it drew. */
    static int[] drawnSize(TextLabel label) {
        // RGBA8888 matters here: the scan below reads alpha as the fourth byte of each 4-byte
        // pixel.
        FrameBuffer buffer = new FrameBuffer(Pixmap.Format.RGBA8888, 128, 128, false);
        SpriteBatch batch = new SpriteBatch();
        // Maps one world unit to one pixel of the buffer, so the label's position 64,100 is in
        // pixels.
        batch.getProjectionMatrix().setToOrtho2D(0, 0, 128, 128);
        buffer.begin();
        // Clearing to transparent black means any nonzero alpha comes from the label.
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        label.draw(batch, 1);
        batch.end();
        // Read while the buffer is still bound, before end() switches back to the default frame
        // buffer. With flipY false, row 0 is the bottom row, so i / 128 counts rows upward.
        byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, 128, 128, false);
        buffer.end();
        batch.dispose();
        buffer.dispose();
        // The starting values let the first opaque pixel set all four bounds; if nothing is drawn,
        // the result is {-129, -129}.
        int left = 128, right = -1, bottom = 128, top = -1;
        for (int i = 0; i < 128 * 128; i++)
            if (pixels[i * 4 + 3] != 0) {
                // Pixel i sits at column i % 128 and row i / 128; for example, i = 300 is column
                // 44 of row 2.
                left = Math.min(left, i % 128);
                right = Math.max(right, i % 128);
                bottom = Math.min(bottom, i / 128);
                top = Math.max(top, i / 128);
            }
        // Each extent is last minus first, one less than the pixel count, so a single opaque
        // column gives width 0.
        return new int[]{right - left, top - bottom};
    }

    @Test
    public void scissorsIntersectWithTheirParentAndEmptyAreasAreRefused() throws Exception {
        run(() -> {
            Rectangle outer = new Rectangle(0, 0, 100, 100), inner = new Rectangle(80, 10, 70, 50.4f);
            // An area 0.4 wide counts as empty, so it is refused and not pushed.
            assertFalse(ScissorClip.pushScissor(new Rectangle(5, 5, 0.4f, 10)));
            assertTrue(ScissorClip.pushScissor(outer));
            // pushScissor clips the rectangle in place to its parent: x 80..150 against 0..100
            // leaves width 20, and height 50.4 comes back as 50.
            assertTrue(ScissorClip.pushScissor(inner));
            assertEquals(new Rectangle(80, 10, 20, 50), inner);
            // This area lies wholly outside the current clip, so the intersection is empty and
            // nothing is pushed; the next pop still returns inner.
            assertFalse(ScissorClip.pushScissor(new Rectangle(200, 0, 10, 10)));
            // Pops return the very rectangle objects that were pushed, last pushed first.
            assertSame(inner, ScissorClip.popScissor());
            assertSame(outer, ScissorClip.popScissor());
            // Once the stack is empty, glIsEnabled reports this capability as off.
            assertFalse(Gdx.gl.glIsEnabled(0x0C11));
            Rectangle negative = new Rectangle(10, 0, -4, 5);
            // A negative width is flipped: x 10 with width -4 becomes x 6 with width 4.
            ScissorClip.normalizeRect(negative);
            assertEquals(new Rectangle(6, 0, 4, 5), negative);
        });
    }

    @Test
    public void theFitLayoutKeepsTheAspectRatioAndTheGameViewportStretches() throws Exception {
        run(() -> {
            FitLayout fit = new FitLayout(720, 1280);
            GameViewport stretch = new GameViewport(720, 1280);
            // For a 720x640 screen, the fit scale is min(720/720, 640/1280) = 0.5. That gives
            // 360x640, centred at x = (720 - 360) / 2 = 180, while the stretching viewport fills
            // all of 720x640.
            fit.update(720, 640, true);
            stretch.update(720, 640, true);
            // Leaves the GL viewport covering the whole back buffer for later work on the game's
            // thread.
            Gdx.gl.glViewport(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight());
            assertArrayEquals(new int[]{180, 0, 360, 640}, new int[]{fit.getScreenX(), fit.getScreenY(), fit.getScreenWidth(), fit.getScreenHeight()});
            assertArrayEquals(new int[]{0, 0, 720, 640}, new int[]{stretch.getScreenX(), stretch.getScreenY(), stretch.getScreenWidth(), stretch.getScreenHeight()});
        });
    }

    @Test
    public void aLoggerPassesOnlyMessagesAtOrBelowItsLevel() throws Exception {
        run(() -> {
            final List<String> lines = new ArrayList<>();
            ApplicationLogger old = Gdx.app.getApplicationLogger();
            int oldLevel = Gdx.app.getLogLevel();
            // At LOG_DEBUG the application forwards log, error and debug calls alike, so only the
            // Logger's own level filters them.
            Gdx.app.setLogLevel(Application.LOG_DEBUG);
            // Only the overloads the Logger is expected to use record anything, each tagged with
            // its kind. The list therefore shows both which messages passed and which route they
            // took.
            Gdx.app.setApplicationLogger(new ApplicationLogger() {
                public void log(String tag, String message) { lines.add("log " + message); }
                public void log(String tag, String message, Throwable exception) { }
                public void error(String tag, String message) { }
                public void error(String tag, String message, Throwable exception) { lines.add("error " + message); }
                public void debug(String tag, String message) { lines.add("debug " + message); }
                public void debug(String tag, String message, Throwable exception) { }
            });
            try {
                // Level 1 lets debug and error through: debug arrives through log(), and error
                // through the error overload that takes a throwable.
                Logger logger = new Logger("test", 1);
                logger.debug("a");
                logger.info("b");
                logger.verbose("c");
                logger.error("d", null);
                // At level 3, info and verbose also pass, and both are routed to debug().
                logger.level = 3;
                logger.info("e");
                logger.verbose("f");
                // Level 0 passes nothing, not even error.
                logger.level = 0;
                logger.debug("g");
                logger.error("h", null);
            } finally {
                // Restores the logger and level even if a call throws, so other tests on this
                // application see the originals.
                Gdx.app.setApplicationLogger(old);
                Gdx.app.setLogLevel(oldLevel);
            }
            assertEquals("[log a, error d, debug e, debug f]", lines.toString());
        });
    }
}
