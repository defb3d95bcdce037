/*
 * Supplies the default wheel and the colour schemes as hex strings. defaultWheel builds a fresh
 * instance on each call, so callers can edit its name or items without changing later defaults.
 * Its six items are all made with 1 as the second argument.
 */
package defaults;

import java.util.ArrayList;

import wheel.Wheel;
import wheel.WheelItem;

/**
 * The built-in wheel and the six colour schemes the wheel tab can use (index 0 to 5).
 */
public final class WheelDefaults {
    /**
     * Every scheme holds six colours as #RRGGBB strings.
     */
    public static final String[][] colorSchemes = {
            {"#FF6B6B", "#FFA94D", "#FAB005", "#40C057", "#339AF0", "#845EF7"},
            {"#F783AC", "#B197FC", "#74C0FC", "#38D9A9", "#FCC419", "#FF8787"},
            {"#1971C2", "#339AF0", "#1C7ED6", "#4DABF7", "#1864AB", "#228BE6"},
            {"#2B8A3E", "#40C057", "#2F9E44", "#51CF66", "#37B24D", "#099268"},
            {"#D9480F", "#FD7E14", "#E8590C", "#FF922B", "#F76707", "#E67700"},
            {"#5F3DC4", "#845EF7", "#7048E8", "#9775FA", "#6741D9", "#AE3EC9"},
    };

    /**
     * A new copy each call; its id -1 marks it as not stored.
     */
    public static Wheel defaultWheel() {
        Wheel wheel = new Wheel();
        wheel.id = -1;
        wheel.name = "今天吃什么";
        wheel.items = new ArrayList<>();
        for (String value : new String[]{"火锅", "烧烤", "麻辣烫", "饺子", "米饭", "面条"}) {
            wheel.items.add(new WheelItem(value, 1));
        }
        return wheel;
    }
}
