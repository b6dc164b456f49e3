package com.dalriren.home

/** The 空调 remote: the device's name from brand_data and vibrating buttons, as FanActivity. */
class AirCondActivity : FanActivity()
