/*
 * Named attribute sets whose equality needs both the same name and equal attributes.
 */
package app.core;

import com.badlogic.gdx.graphics.g3d.Attributes;

public class NamedMaterial extends Attributes {
  public static int counter;
  public String name;

  public NamedMaterial() {
    // The shared counter is incremented first, so unnamed instances get "mtl1", then "mtl2", and
    // so on.
    this("mtl" + (++counter));
  }

  public NamedMaterial(String name) {
    this.name = name;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof NamedMaterial))
      return false;

    if (obj == this)
      return true;

    return ((NamedMaterial)obj).name.equals(name) && super.equals(obj);
  }

  @Override
  public int hashCode() {
    // Both the attribute hash and the name contribute, which keeps this consistent with equals.
    return super.hashCode() + 3 * name.hashCode();
  }
}
