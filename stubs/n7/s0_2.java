// Stand-in for a shrunk name of Kotlin's Result.throwOnFailure (kotlin.ResultKt), which it calls.
package n7;

public final class s0_2 {
    public static void T(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
