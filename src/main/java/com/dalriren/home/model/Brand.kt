package com.dalriren.home.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

/**
 * A device in My devices. type is 1 air conditioner, 2 fan, 3 TV, 4 box, 5 light, 6 air filter;
 * filePath holds the drawable id of its icon.
 */
@DatabaseTable(tableName = "cache_file_info")
data class Brand(
    @DatabaseField(generatedId = true) var id: Int = 0,
    @DatabaseField var name: String? = null,
    @DatabaseField var type: Int = 0,
    @DatabaseField var filePath: Int = 0,
) : Serializable
