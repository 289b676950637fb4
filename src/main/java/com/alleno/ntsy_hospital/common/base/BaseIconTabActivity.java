/*
 * Base activity for a ViewPager of fragments with an icon tab strip. initView asks the subclass
 * for fragments, titles, icons and selected icons. The fragment count becomes tabCount, which
 * sizes the adapter. Every array must hold at least tabCount entries. Tab clicks and page
 * selection both go to setOnTabClick, and shouldInterceptTab lets a subclass block a tab click.
 * setupTabs is called last to style the strip.
 */
package com.alleno.ntsy_hospital.common.base;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.widget.pagerslidingtabstrip.APSTSViewPager;
import com.alleno.ntsy_hospital.widget.pagerslidingtabstrip.AdvancedPagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * 带图标的viewpageIndicator基类
 */

public abstract class BaseIconTabActivity extends BaseTitleActivity {

    @BindView(R.id.vp_main)
    protected APSTSViewPager vpMain;//viewPager
    @BindView(R.id.tabs)
    protected AdvancedPagerSlidingTabStrip tabs;

    /**
     * Replaced in initView by createFragments; its size decides how many tabs exist.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();//选项卡的每一项内容
    private String titles[];//标题
    private int iconIds[];//无选中状态图标id
    private int selectedIconIds[];//选中状态图标id
    /**
     * Fixed when initView runs; the adapter's getCount returns it.
     */
    private int tabCount;//页签数量

    @Override
    protected void setTitleName(TextView tvTitleName) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills vpMain and tabs from the layout given by getViewByXml.
        ButterKnife.bind(this);
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_base_icon_tab;
    }

    /**
     * 通过设置标题，图标，选中图标，选项卡内容个数来决定页签个数
     * 以fragments为标准，fragments的size大小即为页签个数，其他项长度不能与fragments不一致
     */
    @Override
    public void initView() {
        fragments = createFragments();//选项卡内容
        titles = getTitles();
        iconIds = getIconIds();
        selectedIconIds = getSelectedIconIds();
        //以fragments数量为标准，初始化页签个数
        tabCount = fragments.size();
        // The activity's fragment manager holds the pages, since they live directly in this
        // activity.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        vpMain.setAdapter(adapter);
        // The strip is attached only after the adapter is set, so it can read titles and icons for
        // every position.
        adapter.notifyDataSetChanged();
        tabs.setViewPager(vpMain);
        // A limit equal to tabCount keeps every page alive once created, instead of rebuilding
        // pages as the user swipes.
        vpMain.setOffscreenPageLimit(tabCount);
        vpMain.setCurrentItem(0);
        // The subclass decides whether swiping between pages is allowed; tab clicks still switch
        // pages.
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
                // Keeps the strip's highlight matched to the page after a swipe, then runs the
                // same handler as a tab click.
                tabs.setSelectItem(position);
                //设置点击事件
                setOnTabClick(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Runs after the strip is bound to the pager, so style changes apply to the tabs already
        // built.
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
            // Returns the same instance from the list each time; the pager adds it once and keeps
            // it.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Empty or out-of-range titles give null. For example, with titles {"Home", ""},
            // position 1 gives null and position 5 gives null.
            if (position < 0 || position >= tabCount || TextUtils.isEmpty(titles[position])) {
                return null;
            }
            return titles[position];
        }

        public Integer getIconRes(int position) {
            // Returns 0 for an out-of-range position or a missing icon, so 0 means the tab has no
            // icon.
            if (position < 0 || position >= tabCount || iconIds[position] == 0) {
                return 0;
            }
            return iconIds[position];
        }

        public Integer getSelectedIconRes(int position) {
            // Same rule as getIconRes, for the selected-state icon.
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
            // Null padding leaves spacing to the strip's own defaults.
            return null;
        }

    }

    // 点击事件,子类实现，自行处理
    protected abstract void setOnTabClick(int position);
}
