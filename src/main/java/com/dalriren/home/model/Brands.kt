/*
 * Builds the fixed brand lists for the six device types, four brands each.
 */
package com.dalriren.home.model

import com.dalriren.home.R

/**
 * Each name gets the device word appended: getAirCon()[0] is 格力空调 with type 1 and ic_aircon. Ids
 * stay 0 for the database to assign.
 */
private fun brands(type: Int, icon: Int, device: String, vararg names: String) =
    names.map { Brand(name = it + device, type = type, filePath = icon) }.toMutableList()

fun getAirCon() = brands(1, R.drawable.ic_aircon, "空调", "格力", "美的", "海尔", "奥克斯")

fun getFan() = brands(2, R.drawable.ic_fan, "风扇", "美的", "艾美特", "先锋", "格力")

fun getTV() = brands(3, R.drawable.ic_tv, "电视", "小米", "海信", "TCL", "创维")

fun getBox() = brands(4, R.drawable.ic_box, "机顶盒", "华为", "中兴", "烽火", "创维")

fun getLight() = brands(5, R.drawable.ic_light, "灯", "欧普", "雷士", "飞利浦", "松下")

fun getAirFilter() = brands(6, R.drawable.ic_airfilter, "空气净化器", "小米", "飞利浦", "夏普", "布鲁雅尔")
