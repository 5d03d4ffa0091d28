/*
 * Supplies values to LanguageFragmentApp according to type: 0 returns the enableIconBack flag from
 * the fragment's viewModel value, and any other type builds a LanguageAdapter whose item clicks go
 * to onItemClick.
 */
package app.quiz.listeners

import app.media.list.LanguageAdapter
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.LanguageFragmentApp

class LanguageFragmentAppLambda(val app:LanguageFragmentApp, val type:Int) :Function0<Any?> {
    override fun invoke(): Any? {
        when(type){
            0 -> {
                var vm = app.viewModel.value as LanguageFragmentAppArgs
                return vm.enableIconBack
            }
            else -> {
                return LanguageAdapter(app::onItemClick)
            }
        }
    }
}
