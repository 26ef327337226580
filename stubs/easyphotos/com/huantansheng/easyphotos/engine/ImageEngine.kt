// Stand-in for EasyPhotos: the app's image loader for the picker's screens; the stand-in picker shows none, so it asks nothing of it.
package com.huantansheng.easyphotos.engine

interface ImageEngine
