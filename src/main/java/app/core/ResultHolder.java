package app.core;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

/**
 * Groups three lists of lists and a settings object. Each list stays null until assigned.
 */
public class ResultHolder {
  public Array<Array<Vector3>> primaryItems = null;
  public Array<Array<Marker>> secondaryItems = null;
  public Array<Array<Vector3>> tertiaryItems = null;
  public EmptyHolder settings;
}
