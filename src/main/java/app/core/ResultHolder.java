package app.core;

/**
 * All three stacks start null and are not created here.
 */
public class ResultHolder {
  public ObjectStack<ItemList<TransformMatrix>> primaryItems = null;
  public ObjectStack<ItemList<Item>> secondaryItems = null;
  public ObjectStack<ItemList<TransformMatrix>> tertiaryItems = null;
  public Settings settings;
}
