package C2

typealias OpenAdLoader = app.ads2.OpenAdLoader
