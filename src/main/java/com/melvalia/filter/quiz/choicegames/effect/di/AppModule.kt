/*
 * Registers with Koin the app's data sources, downloader, file manager, camera helper and view
 * models. singles are built once, when first requested, and shared; each viewModel definition
 * gives its owner its own instance. Constructor arguments come from get(), matched by type against
 * these definitions.
 */
package com.melvalia.filter.quiz.choicegames.effect.di

import app.download.SoundSource
import app.download.FileDownloader
import app.download.QuizPackageRepository
import app.download.QuizPackageSource
import app.download.SoundRepository
import app.download.VideoRepository
import app.download.VideoSource
import config.ConfigReader
import helpers.CameraHelper
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import quiz.video.HomeViewModel
import quiz.video.LoginViewModel
import quiz.video.TrendingViewModel
import quiz.video.MyVideosViewModel
import remote.DownloadApi
import remote.HttpDownloadApi
import remoteconfig.RemoteConfigManager
import storage.FileManager

/** The app's Koin definitions (view models and their helpers), loaded by MainApplication. */
val appModule = module {
    viewModel { LoginViewModel() }
    single { RemoteConfigManager() }
    // Bound under the interface, so a get() for VideoSource receives this repository; the next
    // three lines bind the same way.
    single<VideoSource> { VideoRepository() }
    single<QuizPackageSource> { QuizPackageRepository() }
    single<SoundSource> { SoundRepository() }
    single<DownloadApi> { HttpDownloadApi() }
    // androidContext() needs the application context given when Koin was started.
    single { FileManager(androidContext()) }
    single { FileDownloader(get(), get()) }
    // The five get() calls resolve the constructor's parameter types from the definitions here; a
    // type without one fails when the view model is created.
    viewModel { HomeViewModel(get(), get(), get(), get(), get()) }
    viewModel { TrendingViewModel(get()) }
    viewModel { MyVideosViewModel() }
    viewModel { LoginViewModel() }
    // ConfigReader is built once, when this single is first created, and CameraHelper keeps its
    // bound getString.
    single { CameraHelper(ConfigReader()::getString) }
}
