/*
 * Holds a fixed table of thirteen integer ids as static data in a class that is never
 * instantiated.
 */
package theme;

public abstract class ThemeAttrs {
  // Styleable attribute ids.
  public static final int[] attrIds = {
    16843071,
    16843072,
    2130903194,
    2130903195,
    2130903196,
    2130903198,
    2130903199,
    2130903200,
    2130903359,
    2130903360,
    2130903362,
    2130903363,
    2130903365
  };

}
