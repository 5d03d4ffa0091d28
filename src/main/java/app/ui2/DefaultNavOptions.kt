package app.ui2

typealias DefaultNavOptions = NavOptionsBuilder
