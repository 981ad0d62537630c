/*
 * Captures the framebuffer into a PNG in local storage, then switches the game-over UI into its
 * post-capture state. readPixels does the GL read and the row flip, and saveScreenshot chooses the
 * region and writes the file. The file handle is created lazily, once.
 */
package app.core;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;

import java.nio.Buffer;
import java.nio.ByteBuffer;

// Afbeelding opslaan
public class ScreenshotUtil {

    public static FileHandle screenshotHandle;
    public static String screenshotName = "score.png";
   
    public static Pixmap readPixels(int x, int y, int width, int height) {
        // Alignment 1 keeps rows tightly packed at width * 4 bytes, which the row copy below
        // assumes.
        Gdx.gl.glPixelStorei(GL20.GL_PACK_ALIGNMENT, 1);

        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        ByteBuffer pixels = pixmap.getPixels();
        Gdx.gl.glReadPixels(x, y, width, height, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, pixels);
        byte[] lines = new byte[width * height * 4];
        // GL rows start at the bottom, so copy them in reverse order
        for (int i = 0; i < height; i++) {
            ((Buffer) pixels).position((height - i - 1) * width * 4);
            // With height 3, output row 0 is read from byte offset 2 * width * 4.
            pixels.get(lines, i * width * 4, width * 4);
        }
        ((Buffer) pixels).clear();
        // clear has reset the position to 0, so the flipped rows overwrite the buffer from its
        // start.
        pixels.put(lines);
        return pixmap;
    }
  
    public static void saveScreenshot() {

       int offset = (int)(Gdx.graphics.getDensity()) * 70;

       int fullWidth = Gdx.graphics.getWidth();
       int fullHeight = Gdx.graphics.getHeight();

       if (Gdx.app.getType() == Application.ApplicationType.iOS)
       {
            fullWidth = Gdx.graphics.getWidth();
            // On iOS the height shrinks by offset. Since GL row 0 is the bottom, the top rows are
            // dropped, e.g. 140 rows at density 2.
            fullHeight = Gdx.graphics.getHeight() - offset;
       }

       Pixmap pixmap = readPixels(0, 0 , fullWidth, fullHeight);
       PixmapIO.writePNG(getScreenshotHandle(), pixmap);     
       pixmap.dispose();

       GameScreen.getInstance().gameOverScreen.refresh();
       GameScreen.getInstance().shareButton.setVisible(false);
       GameScreen.getInstance().replayButton.setVisible(false);
       GameScreen.getInstance().menuButton.setVisible(false); 

       GameScreen.getInstance().screenshotTaken = true; 
    }

    public static FileHandle getScreenshotHandle()
    {
        // Built once, so later changes to screenshotName have no effect.
        if (screenshotHandle == null)
            screenshotHandle = Gdx.files.local(screenshotName);
        return screenshotHandle;
    }

    public static String getScreenshotPath()
    {
        return getScreenshotHandle().file().getPath();
    }
}
