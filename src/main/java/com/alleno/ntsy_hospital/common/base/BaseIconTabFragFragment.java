/*
 * Fragment form of the icon tab pager. It shows the subclass's fragments in a ViewPager with an
 * icon tab strip, using this fragment's child fragment manager. BaseFragment binds the views and
 * then calls initView, which reads fragments, titles, icons and selected icons. The fragment count
 * sets tabCount, and each array must have at least that many entries. Tab clicks and page
 * selection both go to setOnTabClick.
 */
package com.alleno.ntsy_hospital.common.base;

import android.graphics.Rect;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.widget.pagerslidingtabstrip.APSTSViewPager;
import com.alleno.ntsy_hospital.widget.pagerslidingtabstrip.AdvancedPagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * 带图标的tab，fragment基类
 * <p>
 */

public abstract class BaseIconTabFragFragment extends BaseFragment {

    @BindView(R.id.vp_main)
    protected APSTSViewPager vpMain;//viewPager
    @BindView(R.id.tabs)
    protected AdvancedPagerSlidingTabStrip tabs;

    /**
     * Replaced in initView; its size sets the tab count.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();//选项卡的每一项内容
    private String titles[];//标题
    private int iconIds[];//无选中状态图标id
    private int selectedIconIds[];//选中状态图标id
    /**
     * Fixed when initView runs; getCount returns it.
     */
    private int tabCount;//页签数量

    @Override
    public int getLayoutId() {
        // Used by BaseFragment only while hasRootTitle is false. That layout holds vp_main and
        // tabs.
        return R.layout.activity_base_icon_tab;
    }

    /**
     * 通过设置标题，图标，选中图标，选项卡内容个数来决定页签个数
     * 以fragments为标准，fragments的size大小即为页签个数，其他项长度不能与fragments不一致
     */
    @Override
    public void initView() {
        // vpMain and tabs are already set here, because BaseFragment binds before calling
        // initView.
        fragments = createFragments();//选项卡内容
        titles = getTitles();
        iconIds = getIconIds();
        selectedIconIds = getSelectedIconIds();
        //以fragments数量为标准，初始化页签个数
        tabCount = fragments.size();
        // The child fragment manager is used because the pages are nested inside this fragment.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        vpMain.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        tabs.setViewPager(vpMain);
        // A limit of tabCount keeps every page in memory once it has been created.
        vpMain.setOffscreenPageLimit(tabCount);
        vpMain.setCurrentItem(0);
        vpMain.setEnableScroll(isScrollEnabled());
        //设置是否点击时当前界面跳转
        tabs.setOnTabClickListener(new AdvancedPagerSlidingTabStrip.OnTabClickListener() {
            @Override
            public void onClick(int position) {
                setOnTabClick(position);
            }

            @Override
            public boolean shouldIntercept(int position) {
                return shouldInterceptTab(position);
            }
        });
        vpMain.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Syncs the strip highlight after a swipe, then calls the same handler as a tab
                // click.
                tabs.setSelectItem(position);
                //设置点击事件
                setOnTabClick(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        setupTabs(tabs);
    }

    /**
     * 设置页签显示风格
     */
    protected abstract void setupTabs(AdvancedPagerSlidingTabStrip tabs);

    /**
     * 设置在点击当前tab的时候是否拦截事件，默认为不拦截
     *
     * @param position 当前tab的position
     * @return true表示拦截
     */
    protected boolean shouldInterceptTab(int position) {
        return false;
    }

    //获取标题
    protected abstract String[] getTitles();

    //获取图标
    protected abstract int[] getIconIds();

    //获取选中状态图标
    protected abstract int[] getSelectedIconIds();

    //各个关联的fragment处理
    protected abstract ArrayList<Fragment> createFragments();

    protected abstract boolean isScrollEnabled();

    public class TabPagerAdapter extends FragmentPagerAdapter implements
            AdvancedPagerSlidingTabStrip.TabIconProvider {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        //提供fragment
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Gives null for an out-of-range position or an empty title. For example, titles {"A",
            // ""} gives null at position 1.
            if (position < 0 || position >= tabCount || TextUtils.isEmpty(titles[position])) {
                return null;
            }
            return titles[position];
        }

        public Integer getIconRes(int position) {
            // 0 stands for no icon, and also for an out-of-range position.
            if (position < 0 || position >= tabCount || iconIds[position] == 0) {
                return 0;
            }
            return iconIds[position];
        }

        public Integer getSelectedIconRes(int position) {
            if (position < 0 || position >= tabCount || selectedIconIds[position] == 0) {
                return 0;
            }
            return selectedIconIds[position];
        }


        @Override
        public Object getIcon(int position) {
            return getIconRes(position);
        }

        @Override
        public Object getSelectedIcon(int position) {
            return getSelectedIconRes(position);
        }

        @Override
        public Rect getTabPadding(int position) {
            return null;
        }

    }

    // 点击事件,子类实现，自行处理
    protected abstract void setOnTabClick(int position);
}
