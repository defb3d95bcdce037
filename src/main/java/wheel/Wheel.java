/*
 * Holds a named wheel with weighted items and converts the items to and from a JSON array of
 * {value, weight} objects, the text kept in the wheel table's items column.
 */
package wheel;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Wheel {
  public String name;
  public int id;
  public ArrayList<WheelItem> items;

  public Wheel() {
    name = "";
  }

  /**
   * items stays null until fromJson runs or it is assigned, so one of those must happen first.
   */
  public final JSONArray toJson() throws JSONException {
    JSONArray jsonArray = new JSONArray();
    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
      WheelItem item = (WheelItem)iterator.next();
      JSONObject obj = new JSONObject();
      obj.put("value", item.value);
      obj.put("weight", item.weight);
      jsonArray.put(obj);
    }
    return jsonArray;
  }

  public final void fromJson(String data) throws JSONException {
    JSONArray array = new JSONArray(data);
    // Replaces any earlier list; a missing key or non-integer weight makes getString or getInt
    // throw JSONException.
    items = new ArrayList<>();

    for(int i = 0; i < array.length(); ++i) {
      JSONObject obj = array.getJSONObject(i);
      items.add(new WheelItem(obj.getString("value"), obj.getInt("weight")));
    }

  }
}
