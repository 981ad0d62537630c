package app.core;

/**
 * Subclasses build the asset in one load call from the manager, path, file and parameter.
 */
public abstract class BaseLoader<T, P extends LoaderParameters<T>> extends AssetLoader<T, P> {
  public BaseLoader(FileResolver resolver) {
    super(resolver);
  }

  public abstract T load(AssetManager2 manager, String path, FileHandle file, P parameter);
}
