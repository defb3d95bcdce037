/*
 * Static helpers reached through the CollectionsKt, MutableCollectionsKt, IterablesKt and ListsKt
 * chain, which all extend this class. headersOf trims an even-length name/value array, validates
 * each pair with checkName and checkValue, and builds okhttp Headers, using progressionLastElement
 * to find the last name index. Other helpers parse protocol strings, scan date tokens, append join
 * elements, URL-encode query parameters and read the app version name. A single TextToSpeech
 * engine and its context are kept in static fields that initTextToSpeech replaces.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;

import callback.SpeechInitListener;

import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import androidx.appcompat.widget.TooltipCompat;

import okhttp3.Protocol;
import okhttp3.Headers;

public abstract class Util {
    /**
     * Set on each initTextToSpeech call to the context the engine was built with.
     */
    public static Context appContext;
    /**
     * Cleared when an engine is replaced; no code in this class sets it to true.
     */
    public static boolean ttsReady;
    /**
     * The one shared engine; a new call to initTextToSpeech stops and shuts down the previous one
     * first.
     */
    public static TextToSpeech tts;

    public static void appendElement(StringBuilder sb, Object obj, Function1 transform) throws IOException {
        CharSequence charSequence;
        // A transform takes precedence and its result must be a CharSequence, or the cast fails.
        if (transform != null) {
            charSequence = (CharSequence)transform.invoke(obj);
        } else {
            boolean z = obj == null ? false : !(obj instanceof CharSequence);
            // Strings and other CharSequences, and null, are appended directly; StringBuilder
            // writes a null CharSequence as "null".
            if (!z) {
                charSequence = (CharSequence)obj;
            } else {
                if (obj instanceof Character) {
                    ((Appendable)sb).append((char)(((Character)obj)).charValue());
                    return;
                }
                // Any other object goes through String.valueOf, so 5 is appended as "5".
                charSequence = String.valueOf(obj);
            }
        }
        ((Appendable)sb).append(charSequence);
    }

    public static void checkName(String name) {
        // An empty name is rejected before the character loop runs.
        if (name.length() <= 0) {
            throw new IllegalArgumentException("name is empty".toString());
        }
        int length = name.length();
        for (int i = 0; i < length; i = i + 1) {
            char c = name.charAt(i);
            // Allowed characters are 33 to 126, which rejects space, tab, control characters and
            // anything non-ASCII. For example, "X Y" fails at index 1 with char 0x20.
            if ('!' > c || c >= 127) {
                String h = okhttp3.internal.Util.format("Unexpected char %#04x at %d in header name: %s", Integer.valueOf(c), Integer.valueOf(i), name);
                throw new IllegalArgumentException(h.toString());
            }
        }
    }

    /**
     * Values allow tab plus chars 32–126. The value itself is added to the message only when
     * okhttp3.internal.Util.isSensitiveHeader(name) is false.
     */
    public static void checkValue(String value, String name) {
        int length = value.length();
        for (int i = 0; i < length; i = i + 1) {
            char charAt = value.charAt(i);
            if (charAt != '\t' && (' ' > charAt || charAt >= 127)) {
                String concat = new StringBuilder().append(okhttp3.internal.Util.format("Unexpected char %#04x at %d in %s value", Integer.valueOf(charAt), Integer.valueOf(i), name)).append(okhttp3.internal.Util.isSensitiveHeader(name) ? "" : ": ".concat(value)).toString();
                throw new IllegalArgumentException(concat.toString());
            }
        }
    }

    /**
     * With no earlier cause, a close failure propagates. With a cause, the close exception goes to
     * Throwable.addSuppressed on the cause and is not thrown.
     */
    public static final void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        if (closeable != null) {
            if (cause == null) {
                closeable.close();
            } else {
                try {
                    closeable.close();
                } catch (Throwable closeException) {
                    cause.addSuppressed(closeException);
                }
            }
        }
    }

    // Returns the first index from pos whose char is a date character when invert is false,
    // or a delimiter when invert is true; limit if there is none.
    public static int indexOfDelimiter(String str, int pos, int limit, boolean invert) {
        while (pos < limit) {
            char charAt = str.charAt(pos);
            // Date characters are digits, letters, colons, control characters other than tab, and
            // char 127 or above. Space, tab and other punctuation count as delimiters. For "12
            // Jan" from 0, invert false returns 0 and invert true returns 2.
            boolean isDateChar = (charAt < ' ' && charAt != '\t') || charAt >= 127
                    || ('0' <= charAt && charAt < ':')
                    || ('a' <= charAt && charAt < '{')
                    || ('A' <= charAt && charAt < '[')
                    || charAt == ':';
            if (isDateChar == (!invert)) {
                return pos;
            }
            pos = pos + 1;
        }
        return limit;
    }

    /**
     * Matching is exact and case-sensitive, so "HTTP/1.1" throws IOException.
     */
    public static Protocol toProtocol(String protocol) throws IOException {
        Protocol proto;
        if (Intrinsics.areEqual(protocol, "http/1.0")) {
            proto = Protocol.HTTP_1_0;
        } else if (Intrinsics.areEqual(protocol, "http/1.1")) {
            proto = Protocol.HTTP_1_1;
        } else if (Intrinsics.areEqual(protocol, "h2_prior_knowledge")) {
            proto = Protocol.H2_PRIOR_KNOWLEDGE;
        } else if (Intrinsics.areEqual(protocol, "h2")) {
            proto = Protocol.HTTP_2;
        } else if (Intrinsics.areEqual(protocol, "spdy/3.1")) {
            proto = Protocol.SPDY_3;
        } else if (Intrinsics.areEqual(protocol, "quic")) {
            proto = Protocol.QUIC;
        } else {
            throw new IOException("Unexpected protocol: ".concat(protocol));
        }
        return proto;
    }

    // Last element reached when stepping from start towards end by step.
    public static final int progressionLastElement(int start, int end, int step) {
        // With a negative step, the result is raised from end to the nearest value on start's
        // progression. For start 10, end 3 and step -3, the remainders are 1 and 0, so end becomes
        // 4 (10, 7, 4).
        if (step <= 0) {
            if (step >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }
            if (start > end) {
                int negStep = -step;
                int startMod = start % negStep;
                // Java's % keeps the dividend's sign, so negative remainders are shifted into 0 to
                // step-1 before comparing, for example -1 % 2 = -1 becomes 1.
                if (startMod < 0) {
                    startMod = startMod + negStep;
                }
                int endMod = end % negStep;
                if (endMod < 0) {
                    endMod = endMod + negStep;
                }
                int mod = (startMod - endMod) % negStep;
                if (mod >= 0) {
                    end = end + mod;
                } else {
                    end = end + mod + negStep;
                }
            }
        } else {
            // With a positive step, the result is lowered from end to the nearest reachable value.
            // For start 0, end 7 and step 2, mod is 1 and the result is 6. When start >= end, end
            // is returned unchanged.
            if (start < end) {
                int endMod = end % step;
                if (endMod < 0) {
                    endMod = endMod + step;
                }
                int startMod = start % step;
                if (startMod < 0) {
                    startMod = startMod + step;
                }
                int mod = (endMod - startMod) % step;
                if (mod >= 0) {
                    end = end - mod;
                } else {
                    end = end - (mod + step);
                }
            }
        }
        return end;
    }

    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String versionName;
        try {
            versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Callers get null when the package lookup fails, so the result must be null-checked.
            versionName = null;
        }
        return versionName;
    }

    public static void initTextToSpeech(Context context) {
        if (Util.tts != null) {
            // The previous engine is stopped and shut down before being dropped so that it
            // releases its resources.
            Util.tts.stop();
            Util.tts.shutdown();
            Util.tts = null;
            Util.ttsReady = false;
        }
        Util.appContext = context;
        // TextToSpeech initialises asynchronously and reports to the SpeechInitListener, so the
        // engine may not be usable when this method returns.
        Util.tts = new TextToSpeech(context, new SpeechInitListener());
    }

    public static List listOfElement(Object element) {
        List singletonList = Collections.singletonList(element);
        Intrinsics.checkNotNullExpressionValue(singletonList, "singletonList(element)");
        return singletonList;
    }

    public static String encodeQueryParam(String name, String value) {
        // Null and empty values both give "", so the parameter is left out of the query entirely.
        if (value == null) {
            return "";
        } else {
            if (value.isEmpty()) {
                return "";
            } else {
                try {
                    // Only the value is encoded, for example ("q", "a b") gives "&q=a+b"; the name
                    // is inserted as given.
                    return "&" + name + "=" + URLEncoder.encode(value, "UTF-8");
                }
                catch (UnsupportedEncodingException unused) {
                    return "";
                }
            }
        }
    }

    public static Headers headersOf(String... namesAndValues) {
        try {
            // An odd count would leave a name without a value.
            int mod = namesAndValues.length % 2;
            if (mod != 0) {
                throw new IllegalArgumentException("Expected alternating header names and values".toString());
            }
            // The clone means trimming does not modify the caller's array.
            String[] copy = (String[])namesAndValues.clone();
            int i = 0;
            while (i < copy.length) {
                String str = copy[i];
                if (str == null) {
                    throw new IllegalArgumentException("Headers cannot be null".toString());
                } else {
                    copy[i] = StringsKt.trim(str).toString();
                    i = i + 1;
                }
            }
            // This gives the last even index: a length of 4 gives 2, and a length of 0 gives -1,
            // which skips validation and yields empty Headers.
            int last = progressionLastElement(0, copy.length + -1, 2);
            if (last >= 0) {
                int index = 0;
                while (true) {
                    String headerName = copy[index];
                    String headerValue = copy[index + 1];
                    Util.checkName(headerName);
                    // Each pair is validated after trimming, so surrounding whitespace is never
                    // rejected.
                    Util.checkValue(headerValue, headerName);
                    if (index == last) {
                        break;
                    }
                    index = index + 2;
                }
            }
            return Headers.of(copy);
        } catch (Throwable th) {
            // IllegalArgumentException and any other throwable pass through unchanged.
            throw sneakyThrow(th);
        }
    }

    public static void playAnimatorsTogether(AnimatorSet animatorSet, ArrayList list) {
        final int size = list.size();
        int i = 0;
        long maxDuration = 0;
        while (i < size) {
            final Animator animator = (Animator) list.get(i);
            long startDelay = animator.getStartDelay();
            // The span is the latest end time among the animators, for example delays and
            // durations of (100, 300) and (0, 200) give 400.
            maxDuration = Math.max(maxDuration, startDelay + animator.getDuration());
            i = i + 1;
        }
        Animator valueAnimator = ValueAnimator.ofInt(0, 0);
        valueAnimator.setDuration(maxDuration);
        // This inserts into the caller's list, which grows by one and puts the 0-to-0 animator
        // spanning maxDuration at index 0.
        list.add(0, valueAnimator);
        animatorSet.playTogether(list);
    }

    /**
     * Delegates to TooltipCompat, which sets the tooltip on every API level.
     */
    public static void setTooltipText(View view, CharSequence tooltipText) {
        TooltipCompat.setTooltipText(view, tooltipText);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
