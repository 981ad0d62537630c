package app.core;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.files.FileHandle;

// Makes the file handles of a platform backend
public interface FileResolver {
    FileHandle classpath(String path);

    FileHandle internal(String path);

    FileHandle local(String path);

    String getAssetPrefix();

    FileHandle resolve(String path, FileType type);

    String getExternalPath();
}
