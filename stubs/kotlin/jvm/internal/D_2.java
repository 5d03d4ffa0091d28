// Stand-in for the shrunk name of Kotlin's class-name helper that app.util's helpers extend.
package kotlin.jvm.internal;

public final class D_2 { public String b(Class<?> type) { return type == null ? "null" : type.getName(); } }
