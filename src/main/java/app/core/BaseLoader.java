/*
 * Base for asset loaders that build an asset in one synchronous step. Subclasses must implement
 * load, which receives the manager, the path, the resolved file and the optional parameters.
 */
package app.core;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;

public abstract class BaseLoader<T, P extends AssetLoaderParameters<T>> extends SynchronousAssetLoader<T, P> {
  public BaseLoader(FileHandleResolver resolver) {
    super(resolver);
  }

  public abstract T load(AssetManager manager, String path, FileHandle file, P parameter);
}
