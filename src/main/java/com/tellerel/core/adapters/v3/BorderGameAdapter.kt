package com.tellerel.core.adapters.v3

import com.elvonex.core.beans.Game1
import com.tellerel.core.adapters.GameListAdapter

/** The games of a game card, in [layout]. */
class BorderGameAdapter(layout: Int, games: ArrayList<Game1>) : GameListAdapter(games, layout = layout)
