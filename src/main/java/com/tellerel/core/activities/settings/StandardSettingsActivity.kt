/*
 * Builds a settings screen from a data-bound layout. Five switch rows each mirror a UserSession
 * flag and write it back when toggled. A cache row shows a size and recomputes it after clearing
 * on tap. A spinner lists languages parsed from the JSON in UserSession.languageList. Picking a
 * language other than the stored one opens a confirmation dialog; confirming stores the value,
 * passes it to AppChannelInfo and AppRouter, then ends the process. onCreate must inflate the
 * binding before setupSettings runs, because every row is reached through it.
 */
package com.tellerel.core.activities.settings

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvonex.core.base.activity.BaseActivity
import com.elvonex.core.beans.IndexTop
import com.elvonex.core.config.UserSession
import com.tellerel.core.R
import com.tellerel.core.databinding.ActivityStandardSettingsBinding
import com.tellerel.core.databinding.SwitchItemBinding
import com.tellerel.core.uis.editDialog
import com.tellerel.core.utils.AppRouter
import com.tellerel.core.utils.CacheUtils
import com.tellerel.core.utils.channel.AppChannelInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StandardSettingsActivity : BaseActivity() {
    private lateinit var binding: ActivityStandardSettingsBinding

    private fun setupSettings() {
        bindSwitchItem(binding.vReceiveNotice, getString(R.string.receiveEventNotice), UserSession.receiveEventNotice) {
            UserSession.receiveEventNotice = it
        }
        bindSwitchItem(binding.vNotificationBarNotice, getString(R.string.chatNoticeNotifyBar), UserSession.chatNoticeNotifyBar) {
            UserSession.chatNoticeNotifyBar = it
        }
        bindSwitchItem(binding.vPointNotice, getString(R.string.getPointNotice), UserSession.pointNotice) {
            UserSession.pointNotice = it
        }
        bindSwitchItem(binding.vAutoUpdate, getString(R.string.autoCheckUpdate), UserSession.autoCheckUpdate) {
            UserSession.autoCheckUpdate = it
        }
        // Only this switch passes a description; the other rows keep the empty default.
        bindSwitchItem(binding.vSaveTraffic, getString(R.string.saveTraffic), UserSession.saveTraffic, getString(R.string.saveTraffic1)) {
            UserSession.saveTraffic = it
        }

        val cleanCache = binding.vCleanCache
        cleanCache.setTitle(getString(R.string.cleanCache))
        cleanCache.setDesc(getString(R.string.cleanCache1))
        cleanCache.setSize(CacheUtils.getCacheSize(getExternalFilesDir("")?.path ?: ""))
        // After clearing, the size is recomputed from the same path so the row shows the value
        // read after the clear call.
        cleanCache.root.setOnClickListener {
            CacheUtils.clearCache(getExternalFilesDir("")!!.path)
            cleanCache.setSize(CacheUtils.getCacheSize(getExternalFilesDir("")!!.path))
        }

        // The spinner's ArrayAdapter renders each parsed IndexTop with its toString().
        val languages: ArrayList<IndexTop> = Gson().fromJson(UserSession.languageList, IndexTopListType().type)
        val adapter = android.widget.ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, languages)
        binding.spLanguage.setPopupBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_6dp_white))
        binding.spLanguage.adapter = adapter

        // Preselect the currently stored language
        for ((index, data) in languages.withIndex()) {
            // Compares each item's numeric type with the stored language string parsed as an Int;
            // if several items match, the last one stays selected. Example: stored "2" and an item
            // with type 2 at index 1 selects index 1.
            if (data.type == UserSession.language.toInt()) {
                binding.spLanguage.setSelection(index)
            }
        }

        // The listener is attached after the preselection, but a Spinner can still report its
        // initial selection here; the string comparison below then matches the stored language, so
        // no dialog appears.
        binding.spLanguage.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val selected = languages[position]
                if (selected.type.toString() != UserSession.language) {
                    this@StandardSettingsActivity.editDialog(
                        getString(R.string.restartAppNow),
                        null,
                        getString(R.string.sure),
                        getString(R.string.cancel),
                        {
                            UserSession.language = selected.type.toString()
                            AppChannelInfo.updateLanguage(selected.type.toString())
                            AppRouter.setLanguage(this@StandardSettingsActivity, selected.type.toString())
                            // Waits 500 ms on the main dispatcher, then exits the process;
                            // GlobalScope keeps this coroutine independent of the activity's
                            // lifecycle.
                            GlobalScope.launch(Dispatchers.Main) {
                                delay(500)
                                System.exit(0)
                            }
                        },
                        NoOpAction
                    )
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Inline with a crossinline callback, because onChanged is invoked inside the listener lambda,
     * where a non-local return is not allowed.
     */
    private inline fun bindSwitchItem(
        item: SwitchItemBinding,
        title: String,
        state: Boolean,
        desc: String = "",
        crossinline onChanged: (Boolean) -> Unit
    ) {
        item.setTitle(title)
        // The state is applied before the listener is attached, so setting the initial value never
        // calls onChanged.
        item.sw1.isChecked = state
        item.setDesc(desc)
        item.sw1.setOnCheckedChangeListener { _, isChecked ->
            onChanged(isChecked)
        }
    }

    /**
     * Subclassing TypeToken keeps the generic argument ArrayList<IndexTop> at runtime, so Gson
     * builds IndexTop elements despite type erasure.
     */
    class IndexTopListType : TypeToken<ArrayList<IndexTop>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * setupSettings reads the lateinit binding, so it has to be assigned first.
         */
        binding = DataBindingUtil.setContentView(this, R.layout.activity_standard_settings)
        setupSettings()
    }
}
