// Stand-in for the uni-app runtime's array builder, which the uni-app host gives a UTS module.
package io.dcloud.uts

fun <T> utsArrayOf(vararg items: T): ArrayList<T> = arrayListOf(*items)
