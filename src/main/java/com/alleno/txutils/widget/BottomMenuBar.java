/*
 * Shows up to three menu slots in a bar inflated from a layout; each slot has a name, an
 * arrow-style icon and, except the last, a divider. setMenus copies the first three MenuList items
 * into firstMenu, secondMenu and thirdMenu, which the click listeners read later. A tap opens the
 * item's router through AppRouter.openWebActivity. When the router is empty, the tap lists the
 * item's children in the shared PopupMenuWindow anchored at the slot, and picking an entry opens
 * that child's router.
 */
package com.alleno.txutils.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.txutils.R;
import com.alleno.txutils.network.model.IMSystemAppInfo;
import com.alleno.txutils.network.model.PopupMenuBean;
import com.alleno.txutils.router.AppRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * @title 底部导航栏
 */

public class BottomMenuBar extends LinearLayout {

    private Context context;
    private View rootView;
    private View menuLayout0, menuLayout1, menuLayout2;
    private View divider0, divider1;
    private View icon0, icon1, icon2;
    private TextView name0, name1, name2;

    /**
     * Written by setMenus and read by the click listeners; a slot past the current list size is
     * not reset and keeps its value from an earlier call.
     */
    private IMSystemAppInfo.MenuList firstMenu, secondMenu, thirdMenu;

    public BottomMenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout to this LinearLayout, so the
        // findViewById lookups below search this view's own children.
        rootView = View.inflate(context, R.layout.layout_im_bottom_menu_bar, this);

        menuLayout0 = rootView.findViewById(R.id.ll_menu_0);
        menuLayout1 = rootView.findViewById(R.id.ll_menu_1);
        menuLayout2 = rootView.findViewById(R.id.ll_menu_2);

        divider0 = rootView.findViewById(R.id.v_divider_0);
        divider1 = rootView.findViewById(R.id.v_divider_1);

        icon0 = rootView.findViewById(R.id.iv_icon_0);
        icon1 = rootView.findViewById(R.id.iv_icon_1);
        icon2 = rootView.findViewById(R.id.iv_icon_2);

        name0 = (TextView) rootView.findViewById(R.id.tv_menu_name_0);
        name1 = (TextView) rootView.findViewById(R.id.tv_menu_name_1);
        name2 = (TextView) rootView.findViewById(R.id.tv_menu_name_2);
    }

    public void setMenus(List<IMSystemAppInfo.MenuList> menuList) {
        // The list size picks how many slots are visible; for example, size 5 falls into default,
        // shows three slots filled from items 0 to 2, and ignores the rest.
        switch (menuList.size()) {
            case 0:
                // An empty list changes no visibility, text or menu field, so the layout's
                // defaults stay in place.
                break;
            case 1:
                menuLayout0.setVisibility(VISIBLE);
                // Only slot 0 is shown, and the dividers keep whatever visibility they already
                // had.
                menuLayout1.setVisibility(GONE);
                menuLayout2.setVisibility(GONE);

                firstMenu = menuList.get(0);
                name0.setText(firstMenu.getName());
                break;
            case 2:
                menuLayout0.setVisibility(VISIBLE);
                divider0.setVisibility(VISIBLE);
                menuLayout1.setVisibility(VISIBLE);
                divider1.setVisibility(VISIBLE);
                // Both dividers are shown even though the third slot is hidden.
                menuLayout2.setVisibility(GONE);

                firstMenu = menuList.get(0);
                secondMenu = menuList.get(1);
                name0.setText(firstMenu.getName());
                name1.setText(secondMenu.getName());
                break;
            default:
                menuLayout0.setVisibility(VISIBLE);
                divider0.setVisibility(VISIBLE);
                menuLayout1.setVisibility(VISIBLE);
                divider1.setVisibility(VISIBLE);
                menuLayout2.setVisibility(VISIBLE);

                firstMenu = menuList.get(0);
                secondMenu = menuList.get(1);
                thirdMenu = menuList.get(2);
                name0.setText(firstMenu.getName());
                name1.setText(secondMenu.getName());
                name2.setText(thirdMenu.getName());
                break;
        }

        // An icon is shown only when its slot's menu has at least one child, which marks that a
        // tap opens a submenu; a null or empty child list gives GONE.
        icon0.setVisibility(firstMenu != null && firstMenu.getChild() != null && 0 != firstMenu.getChild().size() ? VISIBLE : GONE);
        icon1.setVisibility(secondMenu != null && secondMenu.getChild() != null && 0 != secondMenu.getChild().size() ? VISIBLE : GONE);
        icon2.setVisibility(thirdMenu != null && thirdMenu.getChild() != null && 0 != thirdMenu.getChild().size() ? VISIBLE : GONE);

        // Listeners are set again on every setMenus call, and each one replaces the slot's
        // previous listener.
        menuLayout0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null router makes the item a parent: its children become popup
                // entries built from their name and router.
                if (TextUtils.isEmpty(firstMenu.getRouter())) {
                    List<IMSystemAppInfo.MenuList.ChildBean> childBeans = firstMenu.getChild();
                    // If the children are null, the tap does nothing.
                    if (childBeans != null) {
                        final List<PopupMenuBean.MenusBean> menus = new ArrayList<>();
                        for (IMSystemAppInfo.MenuList.ChildBean childBean : childBeans) {
                            menus.add(new PopupMenuBean.MenusBean(childBean.getName(), childBean.getRouter()));
                        }

                        // The cast needs the bar to have been created with an Activity context.
                        PopupMenuWindow menuWindow = PopupMenuWindow.getInstance((Activity) context);
                        menuWindow.setMenus(menus);
                        // position indexes the menus list built above, which keeps the children's
                        // order.
                        menuWindow.setMenuClickListener(new PopupMenuWindow.MenuClickListener() {
                            @Override
                            public void OnMenuClick(int position) {
                                PopupMenuBean.MenusBean menusBean = menus.get(position);
                                AppRouter.openWebActivity(menusBean.getRouter());
                            }
                        });
                        menuWindow.showAt(menuLayout0, 0);
                    }
                } else {
                    AppRouter.openWebActivity(firstMenu.getRouter());
                }
            }
        });

        // Same flow as slot 0, using secondMenu and anchoring the popup at slot 1.
        menuLayout1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(secondMenu.getRouter())) {
                    List<IMSystemAppInfo.MenuList.ChildBean> childBeans = secondMenu.getChild();
                    if (childBeans != null) {

                        final List<PopupMenuBean.MenusBean> menus = new ArrayList<>();
                        for (IMSystemAppInfo.MenuList.ChildBean childBean : childBeans) {
                            menus.add(new PopupMenuBean.MenusBean(childBean.getName(), childBean.getRouter()));
                        }

                        PopupMenuWindow menuWindow = PopupMenuWindow.getInstance((Activity) context);
                        menuWindow.setMenus(menus);
                        menuWindow.setMenuClickListener(new PopupMenuWindow.MenuClickListener() {
                            @Override
                            public void OnMenuClick(int position) {
                                PopupMenuBean.MenusBean menusBean = menus.get(position);
                                AppRouter.openWebActivity(menusBean.getRouter());
                            }
                        });
                        menuWindow.showAt(menuLayout1, 0);
                    }
                } else {
                    AppRouter.openWebActivity(secondMenu.getRouter());
                }
            }
        });

        // Same flow as slot 0, using thirdMenu and anchoring the popup at slot 2.
        menuLayout2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(thirdMenu.getRouter())) {
                    List<IMSystemAppInfo.MenuList.ChildBean> childBeans = thirdMenu.getChild();
                    if (childBeans != null) {

                        final List<PopupMenuBean.MenusBean> menus = new ArrayList<>();
                        for (IMSystemAppInfo.MenuList.ChildBean childBean : childBeans) {
                            menus.add(new PopupMenuBean.MenusBean(childBean.getName(), childBean.getRouter()));
                        }

                        PopupMenuWindow menuWindow = PopupMenuWindow.getInstance((Activity) context);
                        menuWindow.setMenus(menus);
                        menuWindow.setMenuClickListener(new PopupMenuWindow.MenuClickListener() {
                            @Override
                            public void OnMenuClick(int position) {
                                PopupMenuBean.MenusBean menusBean = menus.get(position);
                                AppRouter.openWebActivity(menusBean.getRouter());
                            }
                        });
                        menuWindow.showAt(menuLayout2, 0);
                    }
                } else {
                    AppRouter.openWebActivity(thirdMenu.getRouter());
                }
            }
        });
    }

}
