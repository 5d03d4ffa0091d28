// Stand-in for a shrunk string helper (bundled): appends an int and a tail, then builds.
package text;

public final class StringBuilderHelper {
    public static String appendAndBuild(StringBuilder sb, int value, String tail) { return sb.append(value).append(tail).toString(); }
}
