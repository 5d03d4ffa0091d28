package app.tabs

typealias TabMediator = com.google.android.material.tabs.TabLayoutMediator

typealias TabItem = com.google.android.material.tabs.TabLayout.Tab
