package com.elvonex.core.beans

/** A game of the gift list, with what its gift pack holds. */
class Game(val gameId: String = "", val name: String = "", val icon: String = "", val content: String = "")
