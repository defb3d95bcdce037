/*
 * Maps share type numbers. parseType keeps only the two known types, while typeName labels 1 as
 * the wheel and every other value, 0 included, as the flip card.
 */
package common;

/**
 * Share types: 1 is a wheel, 2 a flip card.
 */
public final class StringUtils {
    /**
     * 1 and 2 pass; anything else is 0, no known type.
     */
    public static int parseType(int type) {
        return type == 1 || type == 2 ? type : 0;
    }

    public static String typeName(int type) {
        return type == 1 ? "转盘" : "抽卡";
    }
}
