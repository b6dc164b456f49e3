/*
 * Chooses one of three row layouts for each News item from its position and content, and registers
 * those layouts under type ids 1, 2 and 3.
 */
package com.dalriren.home.widget

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.dalriren.home.R
import com.dalriren.home.model.News

class MyMultiTypeDelegate : BaseMultiTypeDelegate<News>() {
init {

    addItemType(1, R.layout.skill_view_layout)
    addItemType(2, R.layout.skill_view_layout2)
    addItemType(3, R.layout.skill_item_layout)
}
    override fun getItemType(data: List<News>, position: Int): Int {

        return getType(position, data[position])
    }

    // 3: ad item; 2: three-image item on every third position; 1: plain item
    private fun getType(pos: Int, news: News): Int {
        val thumbnail_pic_s = news.thumbnail_pic_s
        val thumbnail_pic_s02 = news.thumbnail_pic_s02
        val thumbnail_pic_s03 = news.thumbnail_pic_s03
        val hasThreeImages = thumbnail_pic_s != null
                && thumbnail_pic_s.isNotEmpty()
                && thumbnail_pic_s02 != null
                && thumbnail_pic_s02.isNotEmpty()
                && thumbnail_pic_s03 != null
                && thumbnail_pic_s03.isNotEmpty()
        // The ad check comes first, so an ad item gets type 3 even at a three-image position.
        if (news.adInfo != null) {
            return 3
        }
        // Positions 3, 6, 9 and so on qualify, and position 0 never does; at a qualifying
        // position, any null or empty thumbnail falls back to type 1.
        if (pos != 0 && pos % 3 == 0 && hasThreeImages) {
            return 2
        }
        return 1
    }

}
