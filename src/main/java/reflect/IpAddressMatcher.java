package reflect;

import androidx.appcompat.app.AlertDialog;

import java.io.Serializable;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class IpAddressMatcher implements Serializable {
  public final int kind;
  public Object value;

  public IpAddressMatcher(int kind) {
    this.kind = kind;
    // Kind 1 matches either hex digits, a colon, then hex digits, colons or dots, or digits and
    // dots only. Kind 0 leaves value for an AlertDialog builder.
    switch (kind) {
      case 1:
        Pattern nativePattern = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");
        Intrinsics.checkNotNullExpressionValue(nativePattern, "compile(pattern)");
        value = nativePattern;
        break;
      default:
        break;
    }

  }

  @Override
  public final String toString() {
    String string;
    switch (kind) {
      case 0:
        string = String.valueOf((AlertDialog.Builder) value);
        break;
      // Every kind other than 0 expects value to hold a Pattern.
      default:
        string = ((Pattern) value).toString();
        Intrinsics.checkNotNullExpressionValue(string, "nativePattern.toString()");
        break;
    }
    return string;
  }
}
