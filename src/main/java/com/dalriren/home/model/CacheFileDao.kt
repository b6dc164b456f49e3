/*
 * Reads, adds and removes Brand rows of the cache_file_info table through an ORMLite DAO.
 */
package com.dalriren.home.model

import android.content.Context
import com.j256.ormlite.dao.Dao

/**
 * The devices stored in My devices.
 */
class CacheFileDao(context: Context?) {
    /**
     * Each instance asks the per-application helper for its DAO.
     */
    private val dao: Dao<Brand, Int> = DatabaseHelp.getHelp(context).getDao(Brand::class.java)

    fun queryForAll(): List<Brand> = dao.queryForAll()

    fun insert(brand: Brand) = dao.create(brand)

    fun delete(brand: Brand) = dao.delete(brand)
}
