/*
 * Reads the whole file at a path into one byte array.
 */
package com.dalriren.home.ir

import java.io.File

fun getByteArrayFromFile(path: String): ByteArray = File(path).readBytes()
