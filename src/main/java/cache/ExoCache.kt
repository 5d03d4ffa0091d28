package cache

import com.google.android.exoplayer2.upstream.cache.CacheEvictor

/** The evictor MainApplication builds without a size: ExoPlayer's LRU evictor over 100 MB. */
class LeastRecentlyUsedCacheEvictor :
    CacheEvictor by com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024)
