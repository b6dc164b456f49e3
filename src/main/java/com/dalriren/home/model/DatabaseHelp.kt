/*
 * Opens the app's home.db through ORMLite and creates the Brand table on the first open; getHelp
 * keeps one helper for the current application context.
 */
package com.dalriren.home.model

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils

class DatabaseHelp private constructor(val app: Context) :
    OrmLiteSqliteOpenHelper(app, "home.db", null, 1) {

    override fun onCreate(database: SQLiteDatabase?, connectionSource: ConnectionSource?) {
        TableUtils.createTableIfNotExists(connectionSource, Brand::class.java)
    }

    /**
     * Empty: at version 1 there is nothing to migrate.
     */
    override fun onUpgrade(database: SQLiteDatabase?, connectionSource: ConnectionSource?, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        private var help: DatabaseHelp? = null

        /** One helper per application. */
        @Synchronized
        fun getHelp(context: Context?): DatabaseHelp {
            // A null context throws here through !!.
            val app = context!!.applicationContext
            // A helper made for another application context is replaced, not reused.
            if (help?.app !== app) help = DatabaseHelp(app)
            return help!!
        }
    }
}
