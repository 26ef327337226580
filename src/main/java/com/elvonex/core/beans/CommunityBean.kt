package com.elvonex.core.beans

/** A community's page: its header, its news and its categories (fenlei), in the reply's data. */
class CommunityBean {
    var code: Int = 0
    var message: String? = null
    var data: Data? = null

    class Data {
        var id: String = ""
        var name: String = ""
        var icon: String = ""
        var desc: String = ""
        /** How many follow it. */
        var num: Int = 0
        var isGuanzhu: Boolean = false
        var fenlei: ArrayList<Fenlei> = arrayListOf()
        var news: MutableList<New>? = null

        /** A category tab: its posts are those of this type (0: all). */
        class Fenlei {
            var name: String = ""
            var type: Int = 0
        }

        class New {
            var id: String = ""
            var title: String = ""
            /** The badge's word, e.g. 公告. */
            var type: String = ""
        }
    }
}
