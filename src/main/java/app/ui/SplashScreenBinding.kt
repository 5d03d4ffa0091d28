package app.ui

typealias SplashScreenBinding = databinding.FragmentSplashBinding
