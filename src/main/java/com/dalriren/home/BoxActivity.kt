package com.dalriren.home

/** The 机顶盒 remote: the device's name from brand_data and TVActivity's power, mute, channel and volume buttons. */
class BoxActivity : TVActivity()
