package feature

typealias FeatureOnboardingFragment = app.quiz.listeners.FeatureOnBoardingFragment
