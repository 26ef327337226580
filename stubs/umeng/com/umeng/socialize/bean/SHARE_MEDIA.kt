// Stand-in for Umeng share: the sign-in platforms the app offers.
package com.umeng.socialize.bean

enum class SHARE_MEDIA {
    QQ,
    WEIXIN
}
