/*
 * An open AppCompatActivity with no members of its own, for subclasses to extend.
 */
package com.dalriren.home

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity()
