/*
 * Holds an adapter's items in one private mutable list and pairs each edit with a RecyclerView
 * notification, so subclasses only bind views. Single-item additions, bulk appends, replacement
 * and clearing refresh the whole list with notifyDataSetChanged. Single removals and changes
 * notify only the affected position, unless the boolean removal overload asks for a full refresh.
 * Context helpers give subclasses strings, resources and inflated item views without keeping their
 * own Context.
 */
package online.drasavel.sdk.core

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * T may be nullable, so addData, addDataPosition and changeDataPosition drop null items instead of
 * storing them.
 */
abstract class BaseRVAdapter<T, VH : RecyclerView.ViewHolder?>  (private val mContext: Context) : RecyclerView.Adapter<VH?>() {
    private val mData:MutableList<T> = ArrayList()
    protected open fun getString(resId: Int): String {
        return mContext.getString(resId)
    }

    fun removeDataPosition(position: Int) {
        mData.removeAt(position)
        notifyItemRemoved(position)
    }

    protected open fun getString(resId:Int, vararg objects:Any?):String {
        return mContext.getString(resId, *objects)
    }

    /**
     * Removes list index position but notifies valueToPosition, for callers whose displayed row
     * differs from the list index, e.g. removing list index 2 that is shown at adapter row 3.
     */
    fun removeDataPosition(position: Int, valueToPosition: Int) {
        mData.removeAt(position)
        notifyItemRemoved(valueToPosition)
    }

    fun removeDataPosition(position:Int, isNotifyDataSetChanged:Boolean) {
        mData.removeAt(position)
        if (isNotifyDataSetChanged) {
            notifyDataSetChanged()
        } else {
            notifyItemRemoved(position)
        }
    }

    fun addData(data:T) {
        if (data != null) {
            mData.add(data)
            notifyDataSetChanged()
        }
    }

    fun addDataPosition(position:Int, data:T) {
        if (data != null) {
            mData.add(position, data)
            notifyDataSetChanged()
        }
    }

    fun addDatas(data:List<T>?) {
        if (data != null && data.isNotEmpty()) {
            mData.addAll(data)
            notifyDataSetChanged()
        }
    }

    fun changeDataPosition(position:Int, data:T) {
        if (data != null) {
            mData[position] = data
            notifyItemChanged(position)
        }
    }

    fun clearData() {
        mData.clear()
        notifyDataSetChanged()
    }

    protected open fun getContext(): Context {
        return mContext
    }

    fun getDataPosition(position:Int): T? {
        try {
            // An index at or beyond the size returns null, and a negative index throws inside the
            // try and also yields null.
            if (mData.isNotEmpty() && mData.size > position) {
                return mData[position]
            }
        } catch (e:Exception) {
        }
        return null
    }

    override fun getItemCount(): Int {
        return if (mData.isNotEmpty()) mData.size else 0
    }

    /**
     * Returns the live list, so edits made through it skip the notify calls and need a manual
     * notification afterwards.
     */
    fun getListData(): MutableList<T> {
        return mData
    }

    protected open fun getResources():Resources {
        return mContext.resources
    }

    protected open fun inflateView(layout:Int, parent:ViewGroup, attachToRoot:Boolean=false):View {
        return LayoutInflater
                .from(mContext)
                .inflate(layout, parent, attachToRoot)
    }

    fun setData(data:List<T>?) {
        // A null or empty argument leaves the current items untouched rather than clearing them.
        // The copy is taken before clearing so that setData(getListData()) re-adds the items
        // instead of adding from a list it has just emptied.
        if (data != null && data.isNotEmpty()) {
            val list = ArrayList(data)
            mData.clear()
            mData.addAll(list)
            notifyDataSetChanged()
        }
    }
}
