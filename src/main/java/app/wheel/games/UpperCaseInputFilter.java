/*
 * Input filter that turns typed or pasted text to upper case using Locale.US, so the result does
 * not depend on the device language.
 */
package app.wheel.games;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.Locale;

public final class UpperCaseInputFilter implements InputFilter
{
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = source.toString();
        Locale locale = Locale.US;
        String result = text.toUpperCase(locale);
        return result;
    }
}
