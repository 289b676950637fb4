// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview.XRecyclerView, the app's variant with
// addSingleHeaderView and onPullRefreshListener): a RecyclerView that wraps its adapter with a pull-to-refresh
// header row, added header views and a load-more footer row; pulling the list down past the header's height
// (or refresh()) calls LoadingListener.onRefresh, scrolling to the end calls onLoadMore.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int HEADER_INIT_INDEX = 10002;
    private static final float DRAG_RATE = 3;

    private static final int STATE_NORMAL = 0;
    private static final int STATE_RELEASE_TO_REFRESH = 1;
    private static final int STATE_REFRESHING = 2;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Told when the user starts pulling the refresh header down and when the header is gone again. */
    public interface onPullRefreshListener {
        void onPullRefresh();

        void notPullRefresh();
    }

    private final List<View> mHeaderViews = new ArrayList<>();
    private final LinearLayout mRefreshHeader;
    private final ImageView mArrowImageView;
    private final TextView mStatusTextView;
    private final int mMeasuredHeaderHeight;
    private final TextView mFootView;
    private final DataObserver mDataObserver = new DataObserver();
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private onPullRefreshListener mPullRefreshListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData;
    private boolean pulling;
    private int mState = STATE_NORMAL;
    private float mLastY = -1;

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        mMeasuredHeaderHeight = (int) (60 * density);
        mRefreshHeader = new LinearLayout(context);
        mRefreshHeader.setGravity(Gravity.CENTER);
        mRefreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mArrowImageView = new ImageView(context);
        mRefreshHeader.addView(mArrowImageView);
        mStatusTextView = new TextView(context);
        mStatusTextView.setText("下拉刷新");
        mRefreshHeader.addView(mStatusTextView);
        mFootView = new TextView(context);
        mFootView.setGravity(Gravity.CENTER);
        mFootView.setText("正在加载...");
        mFootView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mFootView.setVisibility(GONE);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefresh(onPullRefreshListener listener) {
        mPullRefreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            mFootView.setVisibility(GONE);
        }
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void setArrowImageView(int resId) {
        mArrowImageView.setImageResource(resId);
    }

    /** One refresh header here, whatever the style. */
    public void setRefreshProgressStyle(int style) {
    }

    public void addSingleHeaderView(View view) {
        mHeaderViews.clear();
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void removeAllHeaderView() {
        mHeaderViews.clear();
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public void refresh() {
        if (pullRefreshEnabled && mLoadingListener != null) {
            setState(STATE_REFRESHING);
            setHeaderHeight(mMeasuredHeaderHeight);
            mLoadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        setState(STATE_NORMAL);
        setHeaderHeight(0);
        // This stub also ends a load-more here. In XRecyclerView, only loadMoreComplete() resets
        // the loading flag and hides the footer.
        isLoadingData = false;
        mFootView.setVisibility(GONE);
        if (pulling) {
            pulling = false;
            if (mPullRefreshListener != null) {
                mPullRefreshListener.notPullRefresh();
            }
        }
    }

    private void setState(int state) {
        mState = state;
        mStatusTextView.setText(state == STATE_REFRESHING ? "正在刷新..."
                : state == STATE_RELEASE_TO_REFRESH ? "释放立即刷新" : "下拉刷新");
        mArrowImageView.setVisibility(state == STATE_REFRESHING ? GONE : VISIBLE);
    }

    private int getHeaderHeight() {
        return mRefreshHeader.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        // This stub sets the height at once, with no animation. XRecyclerView's header slides to
        // its new height with a ValueAnimator.
        ViewGroup.LayoutParams lp = mRefreshHeader.getLayoutParams();
        lp.height = Math.max(0, height);
        mRefreshHeader.setLayoutParams(lp);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            mWrapAdapter.adapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mDataObserver);
        }
    }

    /** The adapter given to setAdapter, not the wrapper with the header and footer rows. */
    @Override
    public Adapter getAdapter() {
        return mWrapAdapter == null ? null : mWrapAdapter.adapter;
    }

    private boolean isOnTop() {
        return mRefreshHeader.getParent() != null && mRefreshHeader.getTop() >= 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (isOnTop() && pullRefreshEnabled && mState != STATE_REFRESHING
                        && (deltaY > 0 || getHeaderHeight() > 0)) {
                    if (!pulling && deltaY > 0) {
                        pulling = true;
                        if (mPullRefreshListener != null) {
                            mPullRefreshListener.onPullRefresh();
                        }
                    }
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / DRAG_RATE));
                    setState(getHeaderHeight() > mMeasuredHeaderHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
                    return false;
                }
                break;
            default:
                mLastY = -1;
                if (isOnTop() && pullRefreshEnabled && mState != STATE_REFRESHING && getHeaderHeight() > 0) {
                    if (mState == STATE_RELEASE_TO_REFRESH && mLoadingListener != null) {
                        refresh();
                    } else {
                        refreshComplete();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // In this stub, a StaggeredGridLayoutManager never triggers onLoadMore. XRecyclerView also
        // reads that manager's last visible positions to decide.
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || isLoadingData || !loadingMoreEnabled
                || mState == STATE_REFRESHING || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
        int last = lm.findLastVisibleItemPosition();
        if (lm.getChildCount() > 0 && last >= lm.getItemCount() - 1 && lm.getItemCount() > lm.getChildCount()) {
            isLoadingData = true;
            mFootView.setVisibility(VISIBLE);
            mLoadingListener.onLoadMore();
        }
    }

    /**
     * This stub gives the header and footer rows no full-width span in a GridLayoutManager.
     * XRecyclerView sets a SpanSizeLookup so they fill the row.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        private int headers() {
            return 1 + mHeaderViews.size();
        }

        @Override
        public int getItemCount() {
            return headers() + adapter.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < headers()) {
                return HEADER_INIT_INDEX + position - 1;
            }
            int adjPosition = position - headers();
            if (adjPosition < adapter.getItemCount()) {
                // This stub passes a wrapped-adapter view type of 10000 or more through unchanged,
                // so onCreateViewHolder can take it for a header or footer row. XRecyclerView
                // throws IllegalStateException for such types.
                return adapter.getItemViewType(adjPosition);
            }
            return TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            if (viewType == TYPE_REFRESH_HEADER) {
                view = mRefreshHeader;
            } else if (viewType == TYPE_FOOTER) {
                view = mFootView;
            } else if (viewType >= HEADER_INIT_INDEX && viewType - HEADER_INIT_INDEX < mHeaderViews.size()) {
                view = mHeaderViews.get(viewType - HEADER_INIT_INDEX);
            }
            if (view == null) {
                return adapter.onCreateViewHolder(parent, viewType);
            }
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return new ViewHolder(view) {
            };
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int adjPosition = position - headers();
            if (position >= headers() && adjPosition < adapter.getItemCount()) {
                // Bound through the wrapped adapter (as ConcatAdapter does): getAdapter() answers it, so a row's
                // getAdapterPosition() is its position in the list with the header rows, as in XRecyclerView.
                adapter.bindViewHolder(holder, adjPosition);
            }
        }
    }

    /** Passes the wrapped adapter's changes on with the positions unchanged, as XRecyclerView does. */
    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mWrapAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mWrapAdapter.notifyItemMoved(fromPosition, toPosition);
        }
    }
}
