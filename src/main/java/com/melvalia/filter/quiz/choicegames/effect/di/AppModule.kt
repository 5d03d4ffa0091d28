package com.melvalia.filter.quiz.choicegames.effect.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import quiz.video.LoginViewModel

/** The app's Koin definitions (view models and their helpers), loaded by MainApplication. */
val appModule = module {
    viewModel { LoginViewModel() }
}
