/*
 * Base for every row on the warning screen; it keeps the context that subclasses use to inflate
 * their layouts, together with the view-type codes they return.
 */
package com.dramerio.datawarn.row;

import android.content.Context;

import com.dramerio.model.view.row.ExRowRecyclerView;

public abstract class BaseWarnRow extends ExRowRecyclerView {
    protected Context mContext;

    /**
     * The five codes run from 1 to 5 and are all distinct; each row subclass returns its own code
     * from getViewType, so RecyclerView never reuses one kind's holder for another.
     */
    final static int VIEW_TYPE_DATA_WARN_HEAD = 1;//头部
    final static int VIEW_TYPE_DATA_WARN_FILTER = VIEW_TYPE_DATA_WARN_HEAD + 1;//筛选类型
    final static int VIEW_TYPE_DATA_WARN_TAG = VIEW_TYPE_DATA_WARN_FILTER + 1;//tag
    final static int VIEW_TYPE_DATA_WARN_CONTENT = VIEW_TYPE_DATA_WARN_TAG + 1;//列表-单条类型
    final static int VIEW_TYPE_DATA_WARN_NULL = VIEW_TYPE_DATA_WARN_CONTENT + 1;//列表为空数据-单条类型


    public BaseWarnRow(Context context) {
        mContext = context;
    }

}
