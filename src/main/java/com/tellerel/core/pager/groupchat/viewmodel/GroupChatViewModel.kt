/*
 * Starts the group load in viewModelScope and passes each list ChatRepository delivers to the
 * caller's callback, with the list as its receiver.
 */
package com.tellerel.core.pager.groupchat.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvonex.core.beans.TuiQunBean
import com.elvonex.core.requests.ChatRepository
import kotlinx.coroutines.launch

class GroupChatViewModel : ViewModel() {

    fun fetchGroupList(listener: ArrayList<TuiQunBean>.() -> Unit) {
        viewModelScope.launch {
            ChatRepository.loadGroups {
                listener(this)
            }
        }
    }
}
