/*
 * A card set model whose items can be rebuilt from a JSON array of strings; id and name are plain
 * fields.
 */
package wheel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A set of cards: a name and the card texts.
 */
public final class FlipCard {
  public int id;
  public String name = "";
  public ArrayList<String> items = new ArrayList<>();

  /**
   * Replaces items with the strings of a JSON array such as ["a","b"].
   */
  public final void fromJson(String data) throws JSONException {
    // Malformed JSON throws here, before items is replaced, so the old list survives.
    JSONArray array = new JSONArray(data);
    items = new ArrayList<>();
    for (int i = 0; i < array.length(); ++i) {
      items.add(array.getString(i));
    }
  }
}
