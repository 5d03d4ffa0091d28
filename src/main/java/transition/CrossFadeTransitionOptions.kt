package transition

typealias CrossFadeTransitionOptions = com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
