/*
 * Reads the one navigation argument, enableIconBack, out of a Bundle; a missing key gives false,
 * so the flag is true only when a caller puts it in explicitly.
 */
package app.quiz.listeners

import android.os.Bundle
import androidx.navigation.NavArgs

data class LanguageFragmentAppArgs(
        val enableIconBack:Boolean
): NavArgs {
    companion object{
        @JvmStatic
        fun fromBundle(bundle: Bundle):LanguageFragmentAppArgs{
            bundle.classLoader = LanguageFragmentAppArgs::class.java.classLoader
            return LanguageFragmentAppArgs(
                    enableIconBack = if(bundle.containsKey("enableIconBack"))
                        bundle.getBoolean("enableIconBack")
                    else false
            )
        }
    }

}
