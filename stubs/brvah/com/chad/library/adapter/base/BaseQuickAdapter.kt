// Stand-in for BaseRecyclerViewAdapterHelper 3: a RecyclerView.Adapter over a data list, with header, empty view, load-more footer and item/child clicks.
package com.chad.library.adapter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.lang.reflect.ParameterizedType

/**
 * Rows are: one header row (when header views were added), the data rows, and the load-more row.
 * With an empty view set and no data, the empty view is the only row. Click positions are data
 * positions. The holder class is the VH type argument, made with its (View) constructor.
 */
abstract class BaseQuickAdapter<T, VH : BaseViewHolder> @JvmOverloads constructor(
    private val layoutResId: Int,
    data: MutableList<T>? = null
) : RecyclerView.Adapter<VH>() {

    /** The list the adapter shows: the very list instance handed in. */
    var data: MutableList<T> = data ?: arrayListOf()
        private set

    private var recyclerView: RecyclerView? = null
    private var headerLayout: LinearLayout? = null
    private var emptyView: View? = null
    private var emptyLayoutId = 0
    private var onItemClickListener: OnItemClickListener? = null
    private var onItemChildClickListener: OnItemChildClickListener? = null
    private val childClickViewIds = LinkedHashSet<Int>()
    private val loadMore: BaseLoadMoreModule? =
        if (this is LoadMoreModule) BaseLoadMoreModule(this) else null

    /** The context of the RecyclerView this adapter is attached to. */
    val context: Context
        get() = checkNotNull(recyclerView) { "adapter is not attached to a RecyclerView" }.context

    /** The load-more module; the adapter class must implement [LoadMoreModule]. */
    val loadMoreModule: BaseLoadMoreModule
        get() = checkNotNull(loadMore) { "${javaClass.name} does not implement LoadMoreModule" }

    internal val headerLayoutCount: Int get() = if (hasHeaderLayout()) 1 else 0

    protected abstract fun convert(holder: VH, item: T)

    /** Called instead of the two-argument convert when a row is changed with payloads. */
    protected open fun convert(holder: VH, item: T, payloads: List<Any>) {}

    protected open fun onItemViewHolderCreated(viewHolder: VH, viewType: Int) {}

    protected open fun getDefItemViewType(position: Int): Int = 0

    protected open fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VH =
        createBaseViewHolder(parent, layoutResId)

    protected fun createBaseViewHolder(parent: ViewGroup, @LayoutRes layoutResId: Int): VH =
        createBaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false))

    @Suppress("UNCHECKED_CAST")
    protected open fun createBaseViewHolder(view: View): VH {
        val holderClass = holderClass() ?: BaseViewHolder::class.java
        val constructor = holderClass.getDeclaredConstructor(View::class.java)
        constructor.isAccessible = true
        return constructor.newInstance(view) as VH
    }

    private fun holderClass(): Class<*>? {
        var type: Class<*>? = javaClass
        while (type != null && type != Any::class.java) {
            val generic = type.genericSuperclass
            if (generic is ParameterizedType) {
                for (argument in generic.actualTypeArguments) {
                    val raw = when (argument) {
                        is Class<*> -> argument
                        is ParameterizedType -> argument.rawType as? Class<*>
                        else -> null
                    }
                    if (raw != null && BaseViewHolder::class.java.isAssignableFrom(raw)) return raw
                }
            }
            type = type.superclass
        }
        return null
    }

    private fun showsEmpty() = data.isEmpty() && (emptyView != null || emptyLayoutId != 0)

    override fun getItemCount(): Int {
        if (showsEmpty()) return 1
        return headerLayoutCount + data.size + if (loadMore?.hasLoadMoreView() == true) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        if (showsEmpty()) return EMPTY_VIEW
        val dataPosition = position - headerLayoutCount
        return when {
            dataPosition < 0 -> HEADER_VIEW
            dataPosition < data.size -> getDefItemViewType(dataPosition)
            else -> LOAD_MORE_VIEW
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = when (viewType) {
        HEADER_VIEW -> createBaseViewHolder(detached(headerLayout!!))
        EMPTY_VIEW -> createBaseViewHolder(emptyLayout(parent))
        LOAD_MORE_VIEW -> createBaseViewHolder(loadMoreModule.createView(parent))
        else -> onCreateDefViewHolder(parent, viewType).also { onItemViewHolderCreated(it, viewType) }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        when (holder.itemViewType) {
            HEADER_VIEW, EMPTY_VIEW -> Unit
            LOAD_MORE_VIEW -> loadMoreModule.bind(holder.itemView)
            else -> {
                bindClicks(holder)
                convert(holder, data[position - headerLayoutCount])
            }
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        when (holder.itemViewType) {
            HEADER_VIEW, EMPTY_VIEW -> Unit
            LOAD_MORE_VIEW -> loadMoreModule.bind(holder.itemView)
            else -> convert(holder, data[position - headerLayoutCount], payloads)
        }
    }

    /**
     * Only a GridLayoutManager gets full-width header, empty and load-more rows here. The library
     * also marks these rows full span under a StaggeredGridLayoutManager when they attach, which
     * this stub does not do.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        val manager = recyclerView.layoutManager as? GridLayoutManager ?: return
        val own = manager.spanSizeLookup
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = when (getItemViewType(position)) {
                HEADER_VIEW, EMPTY_VIEW, LOAD_MORE_VIEW -> manager.spanCount
                else -> own.getSpanSize(position)
            }
        }
    }

    internal fun attachedRecyclerView(): RecyclerView? = recyclerView

    private fun bindClicks(holder: VH) {
        onItemClickListener?.let { listener ->
            holder.itemView.setOnClickListener { v ->
                dataPosition(holder)?.let { listener.onItemClick(this, v, it) }
            }
        }
        val childListener = onItemChildClickListener ?: return
        for (id in childClickViewIds) {
            holder.itemView.findViewById<View>(id)?.setOnClickListener { v ->
                dataPosition(holder)?.let { childListener.onItemChildClick(this, v, it) }
            }
        }
    }

    private fun dataPosition(holder: VH): Int? {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return null
        return (position - headerLayoutCount).takeIf { it in data.indices }
    }

    private fun detached(view: View): View {
        (view.parent as? ViewGroup)?.removeView(view)
        return view
    }

    private fun emptyLayout(parent: ViewGroup): View {
        val view = emptyView
            ?: LayoutInflater.from(parent.context).inflate(emptyLayoutId, parent, false).also { emptyView = it }
        val params = view.layoutParams
        return FrameLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                params?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
                params?.height ?: ViewGroup.LayoutParams.MATCH_PARENT
            )
            addView(detached(view))
        }
    }

    /** Shows [list] (kept as is, or a new empty list for null) and resets load-more. */
    open fun setNewInstance(list: MutableList<T>?) {
        // Handing in the list already shown still resets load-more and redraws here. The library
        // instead returns at once when list is the same instance as data.
        data = list ?: arrayListOf()
        loadMore?.reset()
        notifyDataSetChanged()
    }

    open fun addData(item: T) {
        data.add(item)
        inserted(1)
    }

    /** Appends [newData] (null adds nothing). */
    open fun addData(newData: Collection<T>?) {
        // The library's addData takes a non-null collection; only this stub accepts null.
        if (newData == null) return
        data.addAll(newData)
        inserted(newData.size)
    }

    private fun inserted(count: Int) {
        if (count == 0) return
        if (data.size == count) notifyDataSetChanged()
        else notifyItemRangeInserted(headerLayoutCount + data.size - count, count)
    }

    open fun removeAt(position: Int) {
        if (position !in data.indices) return
        data.removeAt(position)
        if (data.isEmpty()) notifyDataSetChanged() else notifyItemRemoved(headerLayoutCount + position)
    }

    fun addHeaderView(view: View) {
        val layout = headerLayout ?: LinearLayout(view.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }.also { headerLayout = it }
        layout.addView(view)
        if (layout.childCount == 1) notifyDataSetChanged()
    }

    fun removeAllHeaderView() {
        val layout = headerLayout ?: return
        if (layout.childCount == 0) return
        layout.removeAllViews()
        notifyDataSetChanged()
    }

    fun hasHeaderLayout(): Boolean = (headerLayout?.childCount ?: 0) > 0

    /**
     * Here the layout is inflated when the empty row is created, so this works before the adapter
     * is attached. The library inflates it at once and does nothing while no RecyclerView is
     * attached.
     */
    fun setEmptyView(@LayoutRes layoutResId: Int) {
        emptyView = null
        emptyLayoutId = layoutResId
        notifyDataSetChanged()
    }

    fun setEmptyView(view: View) {
        emptyView = view
        notifyDataSetChanged()
    }

    /** The view with [viewId] in the row at RecyclerView [position], when that row is laid out. */
    fun getViewByPosition(position: Int, @IdRes viewId: Int): View? =
        recyclerView?.findViewHolderForLayoutPosition(position)?.itemView?.findViewById(viewId)

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun setOnItemChildClickListener(listener: OnItemChildClickListener?) {
        onItemChildClickListener = listener
    }

    /** Child views whose clicks go to the item child click listener. */
    fun addChildClickViewIds(@IdRes vararg viewIds: Int) {
        childClickViewIds.addAll(viewIds.toList())
    }

    /**
     * There is no footer type. The library's FOOTER_VIEW and its addFooterView have no counterpart
     * in this stub.
     */
    companion object {
        const val HEADER_VIEW = 0x10000111
        const val LOAD_MORE_VIEW = 0x10000222
        const val EMPTY_VIEW = 0x10000555
    }
}
