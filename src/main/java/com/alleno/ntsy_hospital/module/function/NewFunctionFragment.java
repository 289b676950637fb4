/*
 * Shows a three-column grid of function entries grouped under category headers, with an optional
 * 常用 (common) section first, and opens an entry as a web page or a chat session when tapped.
 * Pull-to-refresh, a network state change to 3, or a repeat tap on its home tab all reach
 * requestFunctions, which rebuilds the shared items list from the server and stores group entries
 * locally. In edit mode, taps move entries in or out of the common section and drags reorder it;
 * leaving edit mode sends the new order back. Handlers turn adapter positions into items indexes
 * by subtracting headerCount, and the section argument picks which server endpoints are used.
 */
package com.alleno.ntsy_hospital.module.function;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.api.UserHelper;
import com.alleno.ntsy_hospital.common.base.BaseTitleFragment;
import com.alleno.ntsy_hospital.greendao.FuncItemDao;
import com.alleno.ntsy_hospital.module.function.adapter2.CategoryAdapter;
import com.alleno.ntsy_hospital.module.function.adapter2.FuncEmptyAdapter;
import com.alleno.ntsy_hospital.module.function.adapter2.FuncItemAdapter;
import com.alleno.ntsy_hospital.module.function.api.FunctionApi;
import com.alleno.ntsy_hospital.module.function.model.Category;
import com.alleno.ntsy_hospital.module.function.model.CommonApps;
import com.alleno.ntsy_hospital.module.function.model.FuncEmpty;
import com.alleno.ntsy_hospital.module.function.model.FuncItem;
import com.alleno.ntsy_hospital.module.function.model.FuncMenuBean;
import com.alleno.ntsy_hospital.module.message.AddPopupWindow;
import com.alleno.ntsy_hospital.module.personal.activity.MultiSearchActivity;
import com.alleno.ntsy_hospital.module.session.SessionHelper;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.rxbus.RxBus;
import com.alleno.ntsy_hospital.rxbus.model.EventAction;
import com.alleno.ntsy_hospital.utils.ContactManager;
import com.alleno.ntsy_hospital.utils.SharePrefUtils;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.router.AppRouter;
import com.alleno.txutils.util.JsonUtils;
import com.alleno.txutils.util.ToastUtils;
import com.alleno.txutils.widget.MessageDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.netease.nim.uikit.business.model.SectionBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

import com.alleno.txutils.ServiceFactory;

public class NewFunctionFragment extends BaseTitleFragment {
    @BindView(R.id.recent_view)
    RecyclerView recentView;

    @BindView(R.id.all_view)
    XRecyclerView allView;
    @BindView(R.id.tv_error)
    TextView tvError;

    /**
     * Kept as a field so its listeners can be set after registration; this one instance binds
     * every FuncItem row.
     */
    private FuncItemAdapter itemAdapter;
    /**
     * Read from the "param1" argument and stays null when no arguments were given; its alias and
     * id choose the endpoints and the section_id added to URLs.
     */
    private SectionBean section;
    private MultiTypeAdapter funcAdapter;
    /**
     * Backing list of funcAdapter, mixing Category, FuncEmpty and FuncItem entries; callbacks
     * index it at adapter position minus headerCount.
     */
    private Items items;
    /**
     * Read by the drag callback: entries can be dragged only while this is true.
     */
    private boolean editMode = false;
    /**
     * Offset for the refresh header at adapter position 0, which comes before the first entry of
     * items.
     */
    private int headerCount = 1;
    /**
     * Mirrors the edit button's text; loadData restores the button from it and getEditLabel
     * exposes it.
     */
    private String editLabel = "编辑";

    /**
     * DAO taken from ContactManager's session when the fragment is constructed; requestFunctions
     * empties it before each load.
     */
    private FuncItemDao funcItemDao = ContactManager.getInstance().getDaoSession().getFuncItemDao();

    public NewFunctionFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the section under "param1", the key readArguments reads back.
     */
    public static NewFunctionFragment newInstance(SectionBean sectionBean) {
        NewFunctionFragment fragment = new NewFunctionFragment();
        Bundle args = new Bundle();
        args.putSerializable("param1", sectionBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setTitleName(TextView textView) {
        textView.setText(R.string.function_title);
    }

    @Override
    public void initView() {
        // This must run before setupRecyclerView, because FuncItemAdapter and requestFunctions read
        // section, and both dereference it without a null check.
        readArguments();

        ivLeft.setVisibility(View.GONE);

        setupRecyclerView();
        initTitleButtons();
    }

    // 右上角搜索按钮
    private void initTitleButtons() {
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setTag(R.mipmap.ic_search_white_q);
        ivRight.setImageResource(R.mipmap.ic_search_white_q);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search is refused while SharePrefUtils reports the contact list is still
                // loading.
                boolean isLoading = SharePrefUtils.isLoading(getActivity());
                if (isLoading) {
                    ToastUtils.showShortGlobal("通讯录尚未加载完成，请稍后");
                    return;
                } else {
                    launchActivity(MultiSearchActivity.class);
                }
            }
        });

        ivRight2.setVisibility(View.VISIBLE);
        ivRight2.setTag(R.mipmap.ic_plus_w);
        ivRight2.setImageResource(R.mipmap.ic_plus_w);
        ivRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored at the search icon ivRight, not at the plus icon itself.
                new AddPopupWindow(getActivity()).showPopupWindow(ivRight);
            }
        });
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            section = (SectionBean) bundle.getSerializable("param1");
        }
    }

    /**
     * Registers one binder per row type, sets the grid and drag helper, wires the refresh and tap
     * listeners, then starts the first load.
     */
    private void setupRecyclerView() {
        items = new Items();
        funcAdapter = new MultiTypeAdapter(items);
        funcAdapter.register(FuncEmpty.class, new FuncEmptyAdapter());
        funcAdapter.register(Category.class, new CategoryAdapter());
        itemAdapter = new FuncItemAdapter(section);
        funcAdapter.register(FuncItem.class, itemAdapter);

        // Three columns; getSpanSize maps adapter positions to items indexes. Position 0 is the
        // header and spans 3; position 1 reads items[0], a Category, so it spans 3; a FuncItem
        // takes 1 cell.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) return 3;
                return items.get(position - headerCount) instanceof Category ? 3 : 1;
            }
        });

        // Drags are decided by itemTouchCallback, which allows them only for common entries in
        // edit mode.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(allView);

        allView.setAdapter(funcAdapter);
        allView.setLayoutManager(layoutManager);
        allView.setRefreshProgressStyle(7);
        // Only pull-to-refresh is used; onLoadMore is left empty.
        allView.setLoadingMoreEnabled(false);
        allView.setArrowImageView(R.drawable.iconfont_downgrey);
        allView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Each refresh, by pull or through allView.refresh(), reloads the whole menu.
                requestFunctions();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // The entry's tag decides the action: tag 1 marks an entry in the common section, tag 2
        // one that can be added; any other tag only causes a rebind.
        itemAdapter.setActionListener(new FuncItemAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                position -= headerCount;
                FuncItem item = (FuncItem) items.get(position);
                // Removing: the first entry equal to item leaves commonApps and items, and a
                // remaining equal entry in items, if any, goes back to tag 2 so it shows as
                // addable. When the section empties, its Category at index 0 is replaced by a
                // FuncEmpty placeholder.
                if (item.getIcTypeTag() == 1) {
                    commonApps.remove(item);
                    items.remove(item);
                    int tempPos = items.indexOf(item);
                    if (tempPos != -1) {
                        ((FuncItem) items.get(tempPos)).setIcTypeTag(2);
                    }
                    if (commonApps.size() == 0) {
                        items.remove(0);
                        items.add(0, new FuncEmpty());
                    }
                } else if (item.getIcTypeTag() == 2) {
                    // Adding: commonApps is null when the last load returned no common entries.
                    if (commonApps == null) {
                        commonApps = new ArrayList<>();
                    }
                    if (commonApps.size() >= 9) {
                        showToast("常用最多可添加9个");
                        return;
                    }
                    // With an empty section, index 0 holds the FuncEmpty placeholder from
                    // enterEditMode, which is swapped for the 常用 header.
                    if (commonApps.size() == 0) {
                        items.remove(0);
                        items.add(0, new Category("常用"));
                    }
                    item.setIcTypeTag(1);
                    // A copy tagged 常用 goes into the section while the original stays in its
                    // group, now marked as added.
                    FuncItem item1 = item.copy().setCategory("常用");
                    commonApps.add(item1);
                    // Common entries sit at items 1..size after the header, so index size is the
                    // slot after the last one; with 2 entries, the new third one lands at
                    // items[3].
                    items.add(commonApps.size(), item1);
                }
                // Full rebind, since the header, the copy and the original may all change.
                funcAdapter.notifyDataSetChanged();
            }
        });
        // Plain taps open the entry through onItemClick.
        itemAdapter.setItemListener((view, position) -> {
            onItemClick(view, position);
        });
        // This triggers onRefresh, which performs the initial load through requestFunctions.
        allView.refresh();
    }

    private void onItemClick(View view, int position) {
        // Adapter position minus headerCount gives the items index.
        FuncItem item = (FuncItem) items.get(position - headerCount);
        openFunction(getActivity(), item);
    }

    @Override
    public void loadData() {
        // The click handler toggles on the button's current text, not on editMode.
        tvRight.setText(editLabel);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("编辑".equals(tvRight.getText())) {
                    tvRight.setText("完成");
                    editLabel = "完成";
                    enterEditMode();
                } else {
                    tvRight.setText("编辑");
                    editLabel = "编辑";
                    exitEditMode();
                }
            }
        });

        // Reloads when an EventHomeTabPos event reports tab 3 tapped while it is already current;
        // the allView check skips this once the views have been unbound.
        RxBus.getInstance()
                .toObservable(EventAction.class)
                .subscribe(new Action1<EventAction>() {
                    @Override
                    public void call(EventAction eventAction) {
                        handleEvent(eventAction);
                    }

                    public void handleEvent(EventAction event) {
                        if (TextUtils.equals("EventHomeTabPos", event.id) && event.currentPos == 3
                                && event.clickPos == event.currentPos && allView != null) {
                            allView.refresh();
                        }
                    }
                });
    }

    public String getEditLabel() {
        return editLabel;
    }

    // 拉取功能菜单并刷新列表
    private void requestFunctions() {
        // The local table is wiped before the request, so a failed load leaves it empty while the
        // grid keeps its previous rows.
        tvError.setVisibility(View.GONE);
        funcItemDao.deleteAll();
        funcItemDao.detachAll();
        BaseNetworkCallback callback = new BaseNetworkCallback() {
            @Override
            public void onSuccess(Object obj) {
                HttpResultNew<FuncMenuBean> hrn = (HttpResultNew<FuncMenuBean>) obj;
                handleResult(hrn);
            }

            public void handleResult(HttpResultNew<FuncMenuBean> hrn) {
                // The response can arrive after the views are unbound, when allView is null.
                if (allView == null) {
                    return;
                }
                FuncMenuBean funcMenu = hrn.getData();
                if (funcMenu != null) {
                    if (commonApps != null) {
                        commonApps.clear();
                    }
                    // Rebuilt in order: the 常用 header and its entries, each tagged 常用 so the drag
                    // rules recognise them, then every group's header followed by its entries.
                    items.clear();
                    commonApps = funcMenu.getCommon_apps();
                    if (commonApps != null && commonApps.size() > 0) {
                        items.add(new Category("常用"));
                        for (FuncItem funcItem : commonApps) {
                            funcItem.setCategory("常用");
                            items.add(funcItem);
                        }
                    }

                    List<FuncMenuBean.FuncMenu> groupList = funcMenu.getApp_groups();
                    if (groupList != null) {
                        for (FuncMenuBean.FuncMenu menu : groupList) {
                            items.add(new Category(menu.getGroup_name()));
                            List<FuncItem> apps = menu.getApps();
                            if (apps != null && apps.size() > 0) {
                                items.addAll(apps);

                                // Only group entries are stored locally; common entries are not
                                // written.
                                funcItemDao.insertOrReplaceInTx(apps);
                            }
                        }
                    }

                    // The error text shows only when there are neither common entries nor groups;
                    // a group list whose groups are empty still counts as content.
                    if (commonApps == null || commonApps.size() < 1) {
                        if (groupList == null || groupList.size() < 1) {
                            tvError.setVisibility(View.VISIBLE);
                        } else {
                            tvError.setVisibility(View.GONE);
                        }
                    } else {
                        tvError.setVisibility(View.GONE);
                    }
                } else {
                    tvError.setVisibility(View.VISIBLE);
                }
                // refreshComplete stops the pull-to-refresh indicator on both the data and the
                // no-data path.
                funcAdapter.notifyDataSetChanged();
                allView.refreshComplete();
            }

            @Override
            public void onError(TxException e) {
                // On failure items keep their previous contents; only the indicator is stopped.
                if (allView != null) {
                    allView.refreshComplete();
                }
            }
        };
        // The "yhgzz" alias uses the general menu; any other section asks for its own menu by id.
        if (TextUtils.equals("yhgzz", section.getAlias())) {
            ServiceFactory.getService(FunctionApi.class)
                    .fetchFunctionMenu()
                    .enqueue(callback);
        } else {
            ServiceFactory.getService(FunctionApi.class)
                    .fetchDiseaseFunctionMenu(section.getId())
                    .enqueue(callback);
        }
    }

    // 进入编辑模式
    public void enterEditMode() {
        editMode = true;
        allView.setPullRefreshEnabled(false);
        // The tap handler expects a section header at index 0, so an empty section gets a
        // FuncEmpty placeholder there.
        if (commonApps == null || commonApps.size() == 0) {
            items.add(0, new FuncEmpty());
        }
        if (commonApps != null && commonApps.size() > 0) {
            for (FuncItem funcItem : commonApps) {
                funcItem.setIcTypeTag(1);
            }
        }

        // Every FuncItem equal to an entry of commonApps gets tag 1, the rest tag 2.
        for (Object obj : items) {
            if (obj instanceof FuncItem) {
                if (commonApps == null || commonApps.indexOf(obj) == -1) {
                    ((FuncItem) obj).setIcTypeTag(2);
                } else {
                    ((FuncItem) obj).setIcTypeTag(1);
                }
            }
        }
        funcAdapter.notifyDataSetChanged();
        // Grey background marks edit mode; exitEditMode sets white again.
        allView.setBackgroundColor(Color.parseColor("#f4f4f4"));
    }

    // 退出编辑模式
    public void exitEditMode() {
        editMode = false;
        allView.setPullRefreshEnabled(true);
        // Drops the placeholder enterEditMode added when the section was empty.
        if (items.get(0) instanceof FuncEmpty) {
            items.remove(0);
        }
        // Tag 4 is the non-editing state given to every entry.
        if (commonApps != null && commonApps.size() > 0) {
            for (FuncItem funcItem : commonApps) {
                funcItem.setIcTypeTag(4).setCategory("常用");
            }
        }

        for (Object obj : items) {
            if (obj instanceof FuncItem) {
                ((FuncItem) obj).setIcTypeTag(4);
            }
        }
        funcAdapter.notifyDataSetChanged();
        allView.setBackgroundColor(0xFFFFFFFF);
        // The order is sent after the screen is reset, so the UI does not wait for the server.
        FunctionApi api = ServiceFactory.getService(FunctionApi.class);
        // Each common entry is sent with its 1-based position: [A, B] becomes (A.id, 1), (B.id,
        // 2); a null or empty commonApps sends an empty list.
        List<CommonApps> apps = new ArrayList<>();
        if (commonApps != null) {
            for (int i = 0; i < commonApps.size(); i++) {
                apps.add(new CommonApps(commonApps.get(i).getId(), i + 1));
            }
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtils.toJson(apps));
        // Success shows a toast; onError does nothing, so the local order stays as edited.
        BaseNetworkCallback callback = new BaseNetworkCallback() {
            @Override
            public void onSuccess(Object obj) {
                HttpResultNew hrn = (HttpResultNew) obj;
                handleResult(hrn);
            }

            public void handleResult(HttpResultNew hrn) {
                showToast("更新成功");
            }

            @Override
            public void onError(TxException e) {
            }
        };
        // Same alias rule as requestFunctions picks the endpoint.
        if (TextUtils.equals("yhgzz", section.getAlias())) {
            api.updateCommonApps(body).enqueue(callback);
        } else {
            api.updateDiseaseCommonApps(body, section.getId()).enqueue(callback);
        }

    }

    /**
     * 滚动到首部
     */
    public void scrollToTop() {
        // Scrolls only when the adapter has rows.
        if (allView != null && funcAdapter != null && funcAdapter.getItemCount() > 0) {
            allView.smoothScrollToPosition(0);
        }
    }

    /**
     * Null when the last load returned none and nothing has been added since. While it is
     * non-empty, items[0] is the 常用 header and items[1..size] hold the same entries in the same
     * order; the tap and drag handlers keep both lists in step.
     */
    List<FuncItem> commonApps;

    /**
     * Drag rules for reordering the common section; swipe flags are always 0.
     */
    ItemTouchHelper.Callback itemTouchCallback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            Log.d("func", "movementflags");
            int position = viewHolder.getAdapterPosition();
            // Adapter position 0, headerCount - 1, is the refresh header and cannot move.
            if (position == headerCount - 1) {
                return makeMovementFlags(0, 0);
            }
            position = position - headerCount;
            // Only common entries move, and only in edit mode; group entries, headers and all rows
            // outside edit mode get no flags.
            if (editMode && items.get(position) instanceof FuncItem) {
                if (!((FuncItem) items.get(position)).getCategory().equals("常用")) {
                    return makeMovementFlags(0, 0);
                }
                // 这儿震动表示进入常用的拖拽模式
                Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(40);
                // Grid layouts allow moves in all four directions, other layouts only vertically.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    return makeMovementFlags(ItemTouchHelper.ACTION_STATE_IDLE | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN | ItemTouchHelper.UP, 0);
                } else {
                    return makeMovementFlags(ItemTouchHelper.ACTION_STATE_IDLE | ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                }

            } else {
                return makeMovementFlags(0, 0);
            }
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            final int fromPosition = viewHolder.getAdapterPosition();
            // Source and target are refused when either is the header, and the target must be a
            // common entry, so an entry never leaves the section.
            if (fromPosition == headerCount - 1) {
                return false;
            }
            int fPos = fromPosition - headerCount;
            final int toPosition = target.getAdapterPosition();
            if (toPosition == headerCount - 1) {
                return false;
            }
            int tPos = toPosition - headerCount;
            if (!(items.get(tPos) instanceof FuncItem)) {
                return false;
            }
            if (!((FuncItem) items.get(tPos)).getCategory().equals("常用")) {
                return false;
            }

            // The commonApps index is the items index minus 1 because items[0] is the 常用 header.
            // Moving items[1] to items[3] swaps items (1,2),(2,3) and commonApps (0,1),(1,2), so
            // the first common entry becomes third in both lists.
            if (fPos < tPos) {
                for (int i = fPos; i < tPos; i++) {
                    Collections.swap(items, i, i + 1);
                    Collections.swap(commonApps, i - 1, i);
                }
            } else {
                // Backward moves step i down from fPos to tPos + 1; the items pair (i, i-1)
                // matches the commonApps pair (i-1, i-2).
                for (int i = fPos; i > tPos; i--) {
                    Collections.swap(items, i, i - 1);
                    Collections.swap(commonApps, i - 1, i - 2);
                }
            }
            // notifyItemMoved takes adapter positions, so headerCount is added back.
            funcAdapter.notifyItemMoved(fPos + headerCount, tPos + headerCount);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // A full rebind once the drag ends, so every row shows the final order.
            funcAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onNetStateChanged(int state) {
        // Only state 3 triggers a reload; other states are ignored.
        switch (state) {
            case 3:
                if (allView != null) {
                    allView.refresh();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super inflates the layout; binding then fills recentView, allView and tvError.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void openFunction(final Context context, final FuncItem item) {
        final String homeUrl = item.getHome_url();
        final String pushId = item.getPush_id();
        // Entries with neither a home URL nor a push id are reported as not enabled.
        if (TextUtils.isEmpty(homeUrl) && TextUtils.isEmpty(pushId)) {
            Toast.makeText(getActivity(), "该功能未启用", Toast.LENGTH_SHORT).show();
        } else {
            // Secure entries open only through the pattern lock: without a stored lock code the
            // user may set one or skip straight to the entry; with one, the lock screen receives
            // the entry as JSON under "clickItemJson".
            if (item.getSecure() == 1) {
                if (TextUtils.isEmpty(UserHelper.getLockCode(context))) {
                    new MessageDialog(context)
                            .setContentText("是否需要设置手势密码?")
                            .setTitleText("提示")
                            .setContentGravity("center")
                            .setConfirmButton("去设置", (dialog, view) -> onSetPatternClick(dialog, view))
                            .setCancelButton("暂不需要", (dialog, view) -> onSkipPatternClick(item, dialog, view))
                            .showDialog(true);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("clickItemJson", JsonUtils.toJson(item));
                    AppRouter.openPatternLock(getActivity(), bundle);
                }
                return;
            }
            // Entries that are not secure open at once.
            jumpToItem(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pattern lock, once unlocked, returns its launch intent with the item that opened it.
        if (requestCode == 20000 && resultCode == Activity.RESULT_OK && data != null) {
            jumpToItem(JsonUtils.fromJson(data.getStringExtra("clickItemJson"), FuncItem.class));
        }
    }

    /**
     * Opens the pattern-lock settings in setting mode; the entry itself is not opened afterwards.
     */
    private static void onSetPatternClick(MessageDialog dialog, View view) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_setting", true);
        AppRouter.openPathWithBundle("/setting/pattern_lock", bundle);
    }

    /**
     * Skipping opens the entry without a lock.
     */
    private void onSkipPatternClick(FuncItem item, MessageDialog dialog, View view) {
        dialog.dismiss();
        jumpToItem(item);
    }

    private void jumpToItem(FuncItem item) {
        // The item can be null when the lock screen's JSON could not be read back.
        if (item == null) return;
        String homeUrl = item.getHome_url();
        // A home URL takes priority over the push id.
        if (!TextUtils.isEmpty(homeUrl)) {
            // For sections other than "yhgzz", URLs starting with "http" get the section id: with
            // id 5, a URL without "?" gets "?section_id=5", one that already has "?" gets
            // "&section_id=5".
            if (!TextUtils.equals("yhgzz", section.getAlias())) {
                if (homeUrl.startsWith("http")) {
                    if (homeUrl.contains("?")) {
                        homeUrl = homeUrl + "&section_id=" + section.getId();
                    } else {
                        homeUrl = homeUrl + "?section_id=" + section.getId();
                    }
                }
            }
            AppRouter.openWebActivity(homeUrl);
        } else if (!TextUtils.isEmpty(item.getPush_id())) {
            // Without a URL, the push id opens a one-to-one chat session.
            SessionHelper.startP2PSession(getActivity(), item.getPush_id());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_function_new;
    }
}
