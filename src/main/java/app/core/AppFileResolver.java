/*
 * Resolves libgdx file handles on Android, giving each new AppFileHandle the asset manager only
 * when the file is internal. It also exposes the slash-terminated asset prefix and the external
 * storage root path. classpath, internal and local fix the file type, while resolve takes it from
 * the caller.
 */
package app.core;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.files.FileHandle;

import android.content.res.AssetManager;
import android.os.Environment;

public class AppFileResolver implements FileResolver {

    public final AssetManager assets;
    public final String assetPrefix;
    public final String externalPath;

    public AppFileResolver(AssetManager assets, String assetPrefix) {
        this.assets = assets;
        externalPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        // Ensures a trailing slash: "sounds" becomes "sounds/", while "sounds/" is kept unchanged.
        this.assetPrefix = assetPrefix.endsWith("/") ? assetPrefix : assetPrefix + "/";
    }

    @Override
    public FileHandle classpath(String path) {
        return new AppFileHandle(null, path, FileType.Classpath);
    }

    @Override
    public FileHandle internal(String path) {
        return new AppFileHandle(assets, path, FileType.Internal);
    }

    @Override
    public FileHandle local(String path) {
        return new AppFileHandle(null, path, FileType.Local);
    }

    @Override
    public String getAssetPrefix() {
        return assetPrefix;
    }

    @Override
    public FileHandle resolve(String path, FileType type) {
        // Only internal handles read through the asset manager; every other type receives null.
        AssetManager assets = type == FileType.Internal ? this.assets : null;
        return new AppFileHandle(assets, path, type);
    }

    @Override
    public String getExternalPath() {
        return externalPath;
    }
}
