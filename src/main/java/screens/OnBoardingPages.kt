package screens

import com.melvalia.filter.quiz.choicegames.effect.data.model.FeatureOnBoarding

/** The feature onboarding's pages, in order. */
val onBoardingPages get() = FeatureOnBoarding.entries
