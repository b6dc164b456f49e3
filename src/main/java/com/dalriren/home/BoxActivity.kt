package com.dalriren.home

/** The 机顶盒 remote: the device's name from brand_data and vibrating buttons, as FanActivity. */
class BoxActivity : FanActivity()
