package analytics

typealias Individual_AnalyticsLogger = AnalyticsBuilder
