/*
 * Holds one public, statically built array of twelve integer attribute identifiers for other code
 * to read.
 */
package app.attr;

public abstract class StyleableIds
{
	public static final int[] styleableAttrs = new int[] {
		16842948,
		16842987,
		16842993,
		2130903506,
		2130903507,
		2130903508,
		2130903509,
		2130903510,
		2130903660,
		2130903965,
		2130904022,
		2130904033
	};
}
