package com.dalriren.home.kt

/** One day of the almanac: lunar date, five elements, what is good (yi) and bad (ji) to do. */
data class CalInfo(var yangli: String?, var yinli: String?, var wuxing: String?, var yi: String?, var ji: String?)

/** The almanac day service's answer; result is null when it refuses the date. */
data class CalResult(var reason: String?, var result: CalInfo?, var error_code: Int)
