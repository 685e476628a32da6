/*
 * Shows a sectioned country list in which CountryTitleItem entries become header rows and
 * CountryCodeEntity entries become clickable rows with a name and a "+code". setCountries replaces
 * the whole list and redraws it. getItemViewType picks a layout for each position, and
 * onBindViewHolder fills it in. The click listener is attached while rows are bound, so it should
 * be set before the list is shown.
 */
package com.gartetro.keep.intl.account.register.country

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.intl.account.R

class CountryCodeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null list counts as zero items.
     */
    private var countryList: List<CountryListItem>? = null
    private var itemClickListener: View.OnClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layoutRes = if (viewType == VIEW_TYPE_TITLE) R.layout.view_country_title_item else R.layout.view_country_content_item
        val view = inflater.inflate(layoutRes, parent, false)
        // The same view serves as both arguments. The holder keeps it but adds no behaviour of its
        // own.
        return CountryViewHolder(view, view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val countryItem = countryList?.get(position)
        countryItem?.let {
            val itemView = holder.itemView
            if (countryItem is CountryTitleItem) {
                // The title layout's root is expected to be a TextView. If it is not, the text is
                // simply not set.
                val itemText = itemView as? TextView
                itemText?.text = countryItem.index
            } else if (countryItem is CountryCodeEntity) {
                // The tag holds the bare code string, so the click listener can read it back from
                // the clicked view. A code of "1" is stored as "1" and shown as "+1".
                itemView.tag = countryItem.countryCode
                itemView.findViewById<TextView>(R.id.countryName).text = countryItem.country
                itemView.findViewById<TextView>(R.id.countryCode).text = "+" + countryItem.countryCode
                itemView.setOnClickListener(itemClickListener)
            }
        }
    }

    override fun getItemCount() = countryList?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        // Any item that is not a title, including other CountryListItem types, gets the content
        // layout. Only CountryCodeEntity rows are filled in.
        return if (countryList?.get(position) is CountryTitleItem) VIEW_TYPE_TITLE else VIEW_TYPE_CONTENT
    }

    fun setOnCountryCodeSelectListener(listener: View.OnClickListener) {
        itemClickListener = listener
    }

    fun setCountries(list: List<CountryListItem>?) {
        countryList = list
        // Every change triggers a full refresh, with no per-item diffing.
        notifyDataSetChanged()
    }

    class CountryViewHolder(private val view: View, itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        private const val VIEW_TYPE_CONTENT = 1
        private const val VIEW_TYPE_TITLE = 0
    }

}
