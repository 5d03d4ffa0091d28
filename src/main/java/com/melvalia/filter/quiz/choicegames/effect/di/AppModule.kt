package com.melvalia.filter.quiz.choicegames.effect.di

import org.koin.dsl.module

/** The app's Koin definitions (view models and their helpers), loaded by MainApplication. */
val appModule = module {
}
