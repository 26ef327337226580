/*
 * Renders a spinner of calling codes from one row layout. The closed spinner shows only the code,
 * while the dropdown list also shows the region's name. Both paths go through row, which reuses
 * convertView when one is given.
 */
package com.tellerel.core.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.elvonex.core.beans.PhoneCodeBean
import com.tellerel.core.R

/** The calling codes of the phone login's spinner: the chosen code, and each code with its region in the list. */
class PhoneCodeAdapter(context: Context, private val resource: Int, private val datas: ArrayList<PhoneCodeBean>) :
    ArrayAdapter<PhoneCodeBean>(context, resource, datas) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup) = row(position, convertView, parent, false)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup) = row(position, convertView, parent, true)

    private fun row(position: Int, convertView: View?, parent: ViewGroup, withName: Boolean): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        val bean = datas[position]
        // Stripping any leading plus before adding one makes both "86" and "+86" show as "+86".
        view.findViewById<TextView>(R.id.tvCode).text = "+" + bean.code.removePrefix("+")
        view.findViewById<TextView>(R.id.tvName).apply {
            text = bean.name
            // GONE rather than INVISIBLE, so the closed spinner keeps no empty room for the name.
            visibility = if (withName) View.VISIBLE else View.GONE
        }
        return view
    }
}
