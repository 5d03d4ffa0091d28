package androidx.work

object d_2 {
    @JvmStatic
    fun n(name: String?) = app.ads2.AdNetwork.fromName(name)
}
