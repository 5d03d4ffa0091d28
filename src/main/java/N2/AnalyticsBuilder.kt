package N2

typealias AnalyticsBuilder = analytics.AnalyticsBuilder
