/*
 * Robolectric tests of the Android file and measuring parts. They cover asset reading through
 * AppFileHandle, external storage paths with a write and read back, which handle types get the
 * AssetManager, and how SizeMeasurer reads measure specs. Asset contents come from a temporary zip
 * added to the application's AssetManager.
 */
package app.core;

import android.content.res.AssetManager;
import android.os.Environment;
import android.view.View;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.files.FileHandle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AndroidPartsTest {
    /**
     * Writes one entry under assets/ in a temporary zip and adds that zip to the application's
     * AssetManager through the reflective addAssetPath call, so the given name can then be opened
     * as an asset.
     */
    static AssetManager assets(String name, String text) throws Exception {
        File zip = File.createTempFile("assets", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("assets/" + name));
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, zip.getPath());
        return assets;
    }

    @Test
    public void internalFilesAreReadFromTheAndroidAssets() throws Exception {
        AppFileResolver resolver = new AppFileResolver(assets("data/hello.txt", "hello"), "data");
        assertEquals("hello", resolver.internal("data/hello.txt").readString());
        assertFalse(resolver.internal("data/missing.txt").exists());
        // The prefix gains a trailing slash when given without one, and a prefix that already ends
        // in a slash is kept as it is.
        assertEquals("data/", resolver.getAssetPrefix());
        assertEquals("data/", new AppFileResolver(resolver.assets, "data/").getAssetPrefix());
    }

    @Test
    public void externalFilesSitUnderTheExternalStorageAndAreWrittenAndReadBack() {
        AppFileResolver resolver = new AppFileResolver(RuntimeEnvironment.getApplication().getAssets(), "");
        FileHandle file = resolver.resolve("saves/score.txt", FileType.External);
        file.writeString("120", false);
        // The handle's file is resolved under the external storage directory, and the external
        // path ends with a slash.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "saves/score.txt"), file.file());
        assertEquals("120", file.readString());
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/", resolver.getExternalPath());
    }

    @Test
    public void onlyInternalHandlesGetTheAssetManager() {
        AppFileResolver resolver = new AppFileResolver(RuntimeEnvironment.getApplication().getAssets(), "");
        // Internal handles, whether made by internal or by resolve, share the resolver's
        // AssetManager, while local, classpath and external handles are built without one.
        assertSame(resolver.assets, ((AppFileHandle) resolver.internal("a")).assets);
        assertSame(resolver.assets, ((AppFileHandle) resolver.resolve("a", FileType.Internal)).assets);
        assertNull(((AppFileHandle) resolver.local("a")).assets);
        assertNull(((AppFileHandle) resolver.classpath("a")).assets);
        assertNull(((AppFileHandle) resolver.resolve("a", FileType.External)).assets);
    }

    @Test
    public void theSizeMeasurerTakesTheSizesOfTheMeasureSpecs() {
        // An EXACTLY spec and an AT_MOST spec both yield their size: 200 and 300 come back as
        // width and height.
        Measurement measurement = new SizeMeasurer().measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        assertEquals(200, measurement.width);
        assertEquals(300, measurement.height);
    }
}
