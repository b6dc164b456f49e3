/*
 * Wraps a list of UnSplashModel items in its data field.
 */
package com.dalriren.home

data class UnSplashData(
        var data: List<UnSplashModel>)
