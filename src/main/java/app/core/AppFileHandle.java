/*
 * File handle for Android. Internal files are opened through the AssetManager, External paths are
 * resolved against the external storage directory, and the other cases fall back to the FileHandle
 * behaviour. parent keeps the same AssetManager and type, so derived handles read the same way.
 */
package app.core;

import android.content.res.AssetManager;
import android.os.Environment;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

// A file handle of the Android backend: Internal files are read from the Android assets, External
// files sit under the external storage directory
public class AppFileHandle extends FileHandle {
    public final AssetManager assets;

    public AppFileHandle(AssetManager assets, String path, FileType type) {
        // Backslashes become forward slashes, so asset paths work written either way.
        super(path.replace('\\', '/'), type);
        this.assets = assets;
    }

    @Override
    public FileHandle parent() {
        File parent = file.getParentFile();
        // At the top of a path the parent is the empty path, with the same type and assets.
        return new AppFileHandle(assets, parent == null ? "" : parent.getPath(), type);
    }

    @Override
    public File file() {
        if (type == FileType.External) return new File(Environment.getExternalStorageDirectory(), file.getPath());
        return super.file();
    }

    @Override
    public InputStream read() {
        if (type != FileType.Internal) return super.read();
        try {
            return assets.open(file.getPath());
        } catch (IOException ex) {
            throw new GdxRuntimeException("Error reading file: " + file + " (" + type + ")", ex);
        }
    }

    @Override
    public boolean exists() {
        if (type != FileType.Internal) return super.exists();
        try {
            // An asset's existence is tested by opening it and closing the stream at once, and an
            // IOException counts as missing.
            assets.open(file.getPath()).close();
            return true;
        } catch (IOException ex) {
            return false;
        }
    }
}
