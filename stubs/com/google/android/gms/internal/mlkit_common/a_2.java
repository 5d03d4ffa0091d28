// Stand-in for a shrunk string helper bundled under ML Kit's package: appends an int and a char; joins two strings.
package com.google.android.gms.internal.mlkit_common;

public final class a_2 {
    public static String appendAndClose(StringBuilder sb, int value, char end) { return sb.append(value).append(end).toString(); }
    public static String j(String first, String second) { return first + second; }
}
