/*
 * Base RecyclerView adapter that inflates layoutResId for its rows, binds each data item through
 * the subclass's convert, and sets a click listener on every bound row. When data is empty and an
 * empty view has been set, it reports one extra row of type EMPTY_VIEW shown by a FrameLayout
 * wrapper. Items implementing IExpandable can be expanded or collapsed in place, which inserts or
 * removes their sub items in data and notifies either the affected range or the whole set. Holders
 * are built by reflection from a BaseViewHolder subclass found among the generic arguments of the
 * adapter's superclasses.
 */
package com.alleno.ntsy_hospital.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.alleno.txutils.db.log.XLog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public abstract class BaseQuickAdapter2<T> extends RecyclerView.Adapter {
    /**
     * View type of the empty-view row; onCreateViewHolder treats any row of this type as the empty
     * row.
     */
    public static final int EMPTY_VIEW = 0x00000555;
    protected LayoutInflater layoutInflater;
    protected int layoutResId=0;
    /**
     * Backing list, changed in place by expand and collapse; getItemCount and getEmptyViewCount
     * call data.size(), so it must be non-null.
     */
    protected List<T> data = null;
    protected Context context;
    private OnItemClickListener itemClickListener;
    private FrameLayout emptyViewLayout;
    private boolean emptyEnabled = true;
    private boolean hasHeader;
    /**
     * When set, header rows are counted from it; see getHeaderLayoutCount.
     */
    private XRecyclerView recyclerView;
    protected Context mContext;
    private MultiTypeDelegate<T> multiTypeDelegate;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter2 adapter, View view, int position);
    }


    public BaseQuickAdapter2(List<T> dataList) {
        this(0, dataList);
    }


    public BaseQuickAdapter2(int layoutResId, List<T> dataList) {
        this(layoutResId, dataList, null);
    }


    public BaseQuickAdapter2(int layoutResId, List<T> dataList, XRecyclerView recyclerView) {
        this.layoutResId = layoutResId;
        this.data = dataList;
        this.recyclerView = recyclerView;
    }



    public BaseQuickAdapter2(List<T> dataList, XRecyclerView recyclerView) {
        this(0, dataList, recyclerView);
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the parent's context for subclasses before either holder path runs.
        mContext = parent.getContext();
        if (viewType == EMPTY_VIEW) {
            // The FrameLayout built in setEmptyView becomes this holder's item view.
            return new BaseViewHolder(emptyViewLayout);
        }
        return createBaseViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == EMPTY_VIEW) {
            // The empty row has no data item, so binding is skipped.
            return;
        }
        bindViewHolder((BaseViewHolder) holder, position);
    }

    public BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        this.layoutInflater = LayoutInflater.from(context);
        BaseViewHolder defaultViewHolder = createDefaultViewHolder(parent, viewType);
        return defaultViewHolder;
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        // position indexes data directly, with no header offset.
        T item = data.get(position);
        // The listener captures this position and is replaced on every bind.
        bindItemClick(holder,position);
        convert(holder, item);
    }

    @Override
    public int getItemCount() {
        // With no data, a set empty view is the one row.
        return data.size() + getEmptyViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        return resolveItemViewType(position);
    }

    protected int resolveItemViewType(int position) {
        // While the empty row shows, the only position reports EMPTY_VIEW.
        if (getEmptyViewCount() == 1) {
            return EMPTY_VIEW;
        }
        if (multiTypeDelegate != null) {
            return multiTypeDelegate.getDefItemViewType(data, position);
        }
        // Without a delegate this is the RecyclerView default type 0, so all rows share
        // layoutResId.
        return super.getItemViewType(position);
    }

    /**
     * create defult view holder
     */
    protected BaseViewHolder createDefaultViewHolder(ViewGroup parent, int viewType) {
        int layoutId = layoutResId;
        if (multiTypeDelegate != null) {
            layoutId = multiTypeDelegate.getLayoutId(viewType);
        }
        return createLayoutViewHolder(parent, layoutId);
    }

    protected BaseViewHolder createLayoutViewHolder(ViewGroup parent, int layoutId) {
        View view = inflateItemView(layoutId, parent);
        return createHolderFromView(view);
    }

    protected BaseViewHolder createHolderFromView(View itemView) {

        // Walks up from the runtime class until some superclass has a generic argument that is a
        // BaseViewHolder subclass; e.g. for a subclass declared with <Item, MyHolder>, MyHolder is
        // found and Item is passed over.
        Class tempClass = getClass();

        Class genericClass = null;
        while (genericClass == null && tempClass != null) {
            genericClass = getGenericHolderClass(tempClass);
            tempClass = tempClass.getSuperclass();
        }
        // 没有找到泛型holder类时使用默认的BaseViewHolder
        BaseViewHolder holder = genericClass == null ? null : instantiateHolder(genericClass, itemView);
        // A failed lookup or instantiation falls back to a plain BaseViewHolder.
        return holder == null ? new BaseViewHolder(itemView) : holder;

    }



    private Class getGenericHolderClass(Class tempClass) {
        Type type = tempClass.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Type[] arguments = p.getActualTypeArguments();
            for (Type t : arguments) {
                // Only concrete Class arguments count; type variables and parameterized types are
                // skipped.
                if (t instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) t)) {
                    return (Class) t;
                }
            }
        }
        return null;


    }

    private BaseViewHolder instantiateHolder(Class type, View itemView) {
        try {
            String modifiers = Modifier.toString(type.getModifiers());
            // A '$' in the name with no static modifier is treated as a non-static inner class,
            // whose constructor takes the enclosing adapter, looked up by its runtime class,
            // before the view.
            if (type.getName().contains("$") && !modifiers.contains("static")) {
                return (BaseViewHolder) type.getDeclaredConstructor(getClass(), View.class).newInstance(this, itemView);
            } else {
                return (BaseViewHolder) type.getDeclaredConstructor(View.class).newInstance(itemView);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Each reflective failure is printed and turned into null, which leads to the fallback
        // holder.
        return null;
    }

    protected View inflateItemView(int layoutId,  ViewGroup parent) {

        // layoutInflater is set in createBaseViewHolder, which must run first; attachToRoot false
        // leaves adding the view to RecyclerView.
        return layoutInflater.inflate(layoutId, parent, false);

    }

    public void setRecyclerView(XRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * 扩展某项
     */
    public int expand(
            int position,
            boolean animate,
            boolean shouldNotify
    ) {
        // Adapter position to data index: e.g. with 2 XRecyclerView headers the offset is 3, so
        // position 5 becomes index 2.
        position -= getHeaderLayoutCount();
        IExpandable expandable = getExpandableAt(position);
        if (expandable == null) {
            return 0;
        }
        // An expandable without sub items is forced to collapsed and nothing is inserted.
        if (!hasSubItems(expandable)) {
            expandable.setExpanded(false);
            return 0;
        }
        int subItemCount = 0;
        // An item already expanded adds nothing, so 0 is returned and the range notified is empty.
        if (!expandable.isExpanded()) {
            List subItems = expandable.getSubItems();
            // Direct children go right after the parent; then children already flagged expanded
            // get their own sub items inserted after them.
            data.addAll(position + 1, subItems);
            int addChildCount = expandSubItemsRecursively(position + 1, subItems);
            subItemCount += addChildCount;

            expandable.setExpanded(true);

            // The count is direct children plus every nested row; e.g. 3 children, one of them
            // expanded with 2, gives 5.
            subItemCount += subItems.size();

        }
        // Back to adapter coordinates so the inserted range starts right after the parent row.
        position += getHeaderLayoutCount();


        if (shouldNotify) {
            if (animate) {
                notifyItemRangeInserted(position + 1, subItemCount);
            } else {
                notifyDataSetChanged();
            }

        }
        return subItemCount;
    }

    /**
     * 扩展某项 -
     */
    public int expand(int position) {
        return expand(position, true, true);
    }

    private int removeSubItems(int position) {

        int subItemCount = 0;
        T item = getItem(position);

        if (!isExpandable(item)) {
            return 0;
        }
        IExpandable expandable = (IExpandable) item;
        if (expandable.isExpanded()) {
            List subItems = expandable.getSubItems();

            // Walks children from last to first, finds each in data by equals, removes its own
            // expanded descendants, then the child itself; children not present in data are
            // skipped.
            for (int i = subItems.size() - 1; i >= 0; i--) {
                T subItem = (T) subItems.get(i);
                int pos = indexOfItem(subItem);

                if (pos < 0) {
                    continue;
                }

                if (subItem instanceof IExpandable) {
                    // Nested rows sit after pos, so removing them first leaves pos pointing at
                    // this child.
                    subItemCount += removeSubItems(pos);
                }

                data.remove(pos);
                subItemCount += 1;
            }

        }
        return subItemCount;
    }

    /**
     * 收缩某项
     */
    public int collapse(int position, boolean animate, boolean shouldNotify) {
        int removeSubCount = 0;
        position -= getHeaderLayoutCount();
        IExpandable expandable = getExpandableAt(position);
        if (expandable == null) {
            return 0;
        }
        // removeSubItems only removes when the expanded flag is set, so it must run before
        // setExpanded(false).
        removeSubCount += removeSubItems(position);
        expandable.setExpanded(false);
        position += getHeaderLayoutCount();


        if (shouldNotify) {
            if (animate) {
                // The removed range starts on the row right after the parent.
                notifyItemRangeRemoved(position + 1, removeSubCount);
            } else {
                notifyDataSetChanged();
            }

        }
        return removeSubCount;


    }

    /**
     * 收缩某项
     */
    public int collapse(int position) {
        return collapse(position, true, true);
    }


    /**
     * 获取数据在data中的位置
     */

    private int indexOfItem(T item) {
        // Matches by equals; a null item or an empty or null list gives -1.
        return item == null || data == null || data.isEmpty() ? -1 : data.indexOf(item);
    }

    private IExpandable getExpandableAt(int position) {

        T item = getItem(position);

        if (isExpandable(item)) {
            return (IExpandable) item;
        }
        return null;
    }

    public boolean isExpandable(T item) {
        return item != null && (item instanceof IExpandable);
    }

    /**
     * 判断是否为要展开的onwer
     */
    private boolean hasSubItems(IExpandable expandable) {
        List subItems = expandable.getSubItems();
        return subItems != null && subItems.size() > 0;
    }

    /**
     * 递归展开子项目
     */
    private int expandSubItemsRecursively(int position, List subItems) {
        int subItemCount = 0;
        // pos starts at the last child's data index and moves back one per child; going from the
        // end means rows inserted for a later child do not shift the indices of earlier ones.
        int pos = position + subItems.size() - 1;
        for (int i = subItems.size() - 1; i >= 0; i--) {

            if (subItems.get(i) instanceof IExpandable) {
                IExpandable expandable = (IExpandable) subItems.get(i);
                // Only children already flagged expanded are opened again, which restores nested
                // expansion.
                if (expandable.isExpanded() && hasSubItems(expandable)) {

                    List subItems1 = expandable.getSubItems();
                    data.addAll(pos + 1, subItems1);
                    subItemCount += subItems1.size();
                    XLog.error(subItems1.size() + "recursiveExpand");
                    subItemCount += expandSubItemsRecursively(pos + 1, subItems1);

                }


            }
            pos--;
        }
        return subItemCount;

    }

    /**
     * 获取父节点的positoon
     */
    public int getParentPosition(T item) {
        int position = indexOfItem(item);
        if (position == -1) {
            return -1;
        }
        // Items that are not expandable get level MAX_VALUE, so the nearest expandable above them
        // with any non-negative level counts as their parent.
        int level = Integer.MAX_VALUE;
        if (item instanceof IExpandable) {
            level = ((IExpandable) item).getLevel();
        }
        // Level 0 is returned as its own parent; level -1 has none.
        if (level == 0) {
            return position;
        } else if (level == -1) {
            return -1;
        }
        // Scans upward from the item for the first expandable with a lower non-negative level;
        // e.g. a level-2 item at index 5 under a level-1 item at index 3 gives 3.
        for (int i = position; i >= 0; i--) {
            T parent = data.get(i);
            if (!(parent instanceof IExpandable)) {
                continue;
            }
            int temp = ((IExpandable) parent).getLevel();
            if (temp >= 0 && temp < level) {
                return i;
            }
        }
        return -1;
    }

    public T getItem(int position) {
        T item = null;
        // -1 maps to null; other out-of-range positions throw from List.get.
        if (position != -1) {
            item = data.get(position);
        }
        return item;
    }


    /**
     * 绑定单项点击事件
     *
     * @param holder   holder
     * @param position item position
     */
    private void bindItemClick(BaseViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }
        View view = holder.getConvertView();
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still gets clicks,
                // with the position captured at bind time.
                if (getItemClickListener() != null && holder != null) {
                    getItemClickListener().onItemClick(BaseQuickAdapter2.this, v, position);
                }
            }
        });
    }

    protected abstract void convert(final BaseViewHolder helper, T item);

    public final OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public int getHeaderLayoutCount() {
        if (recyclerView != null) {
            // XRecyclerView's header count plus one; e.g. 2 headers give 3. Without a recycler
            // view the offset is 0.
            return recyclerView.getHeadersCount() + 1;
        } else {
            return 0;
        }
    }


    public void setEmptyView(View emptyView) {
        boolean insert = false;
        // The wrapper is built once; later calls only swap its child.
        if (emptyViewLayout == null) {
            this.emptyViewLayout = new FrameLayout(emptyView.getContext());
            final RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            final ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
            // The empty view's own width and height carry over to the wrapper; otherwise it fills
            // the parent.
            if (lp != null) {
                layoutParams.width = lp.width;
                layoutParams.height = lp.height;
            }
            emptyViewLayout.setLayoutParams(layoutParams);
            insert = true;
        }
        emptyViewLayout.removeAllViews();
        emptyViewLayout.addView(emptyView);
        emptyEnabled = true;
        // Insertion is notified only on the first call, and only if the empty row is now showing.
        if (insert) {
            if (getEmptyViewCount() == 1) {
                int position = 0;
                if (hasHeader) {
                    if (getHeaderLayoutCount() != 0) {
                        position++;
                    }
                }
                notifyItemInserted(position);

            }
        }
    }

    public int getEmptyViewCount() {
        // The row shows only when a view is set, the empty row is enabled and data has no items.
        if (emptyViewLayout == null || emptyViewLayout.getChildCount() == 0) {
            return 0;
        }
        if (!emptyEnabled) {
            return 0;
        }
        if (data.size() != 0) {
            return 0;
        }
        return 1;
    }

    /**
     * set the new data
     *
     * @param data the new data
     */
    public BaseQuickAdapter2 replaceData(List<T> data) {
        // Only the reference is swapped and no notify call is made, so callers must notify the
        // adapter themselves.
        this.data = data;
        return this;
    }

}
