package com.dalriren.home

/** The 空气净化器 remote: the device's name from brand_data and vibrating buttons, as FanActivity. */
class AirFilterActivity : FanActivity()
