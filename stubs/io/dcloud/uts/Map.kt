// Stand-in for the uni-app runtime's Map, which the uni-app host gives a UTS module:
// built from an array of [key, value] arrays and read as a map.
package io.dcloud.uts

@Suppress("UNCHECKED_CAST")
class Map<K, V>(entries: List<List<Any?>>) : LinkedHashMap<K, V>() {
    init {
        for (entry in entries) {
            put(entry[0] as K, entry[1] as V)
        }
    }
}
