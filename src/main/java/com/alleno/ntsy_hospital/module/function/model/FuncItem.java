/*
 * Describes one app entry in the function menu, both as received and as edited locally. Most
 * setters return this for chaining, but setSection_id and setPush_id return void and cannot be
 * chained. equals compares id, name, group_name, home_url and router_android, and hashCode uses
 * name alone, so equal items always hash alike. icTypeTag holds one of the ADD, DELETE, NORMAL or
 * EMPTY tags, and copy() duplicates only part of the fields.
 */
package com.alleno.ntsy_hospital.module.function.model;

import android.text.TextUtils;

public class FuncItem {

    /*
     * 新增
     * */
    public static final int ADD = 2;
    /*
     * 删除
     * */
    public static final int DELETE = 1;
    /*
    * 普通状态
    * */
    public static final int NORMAL = 4;

    /**
     * With DELETE=1, ADD=2 and NORMAL=4, the four tags are distinct powers of two, so each
     * occupies its own bit.
     */
    public static final int EMPTY = 8;

    /**
     * Starts as NORMAL, so the no-arg and (icon, name) constructors both yield NORMAL items; only
     * the full constructor or setIcTypeTag changes it.
     */
    private int icTypeTag = NORMAL;

    private long id;
    private int orders;
    private int state;
    private String name;
    private String type;
    private String icon;
    private String intro;
    private String home_url;
    private String agent_id;
    private String group_name;
    private String router_android;
    private String router_ios;
    private String router_h5;
    private int secure;
    private String create_time;
    private String update_time;
    private String category;//本地分组名称
    private String push_id;
    /**
     * 科室代码
     */
    private String section_id;

    public FuncItem() {
    }

    /**
     * Parameter order differs from field order (home_url comes after router_android, and icType
     * after update_time), so match arguments by name, not by position.
     */
    public FuncItem(long id, String name, String type, String icon, String intro, int orders, int state, String agent_id, String group_name, String router_android, String home_url, String router_ios, String router_h5, String create_time, String update_time, int icType, String category, String section_id, String push_id, int secure) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.icon = icon;
        this.intro = intro;
        this.orders = orders;
        this.state = state;
        this.agent_id = agent_id;
        this.group_name = group_name;
        this.router_android = router_android;
        this.home_url = home_url;
        this.router_ios = router_ios;
        this.router_h5 = router_h5;
        this.create_time = create_time;
        this.update_time = update_time;
        this.icTypeTag = icType;
        this.category = category;
        this.section_id = section_id;
        this.push_id = push_id;
        this.secure = secure;
    }

    /**
     * Leaves id, orders, state and secure at 0 and every other string null; copy() starts from
     * this constructor.
     */
    public FuncItem(String icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcTypeTag() {
        return icTypeTag;
    }

    public FuncItem setIcTypeTag(int icTypeTag) {
        this.icTypeTag = icTypeTag;
        return this;
    }

    public String getName() {
        return name;
    }

    public FuncItem setName(String name) {
        this.name = name;
        return this;
    }

    public String getCategory() {
        // Falls back to the server group name when no local category is set. A category of null or
        // "" returns group_name, so category "" with group_name "Clinic" gives "Clinic".
        return TextUtils.isEmpty(category) ? group_name : category;
    }

    /**
     * Only the local value changes and group_name is kept, so setting null or "" brings back the
     * group_name fallback.
     */
    public FuncItem setCategory(String category) {
        this.category = category;
        return this;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public long getId() {
        return id;
    }

    public FuncItem setId(long id) {
        this.id = id;
        return this;
    }

    public String getType() {
        return type;
    }

    public FuncItem setType(String type) {
        this.type = type;
        return this;
    }

    public String getIcon() {
        return icon;
    }

    public FuncItem setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public String getIntro() {
        return intro;
    }

    public FuncItem setIntro(String intro) {
        this.intro = intro;
        return this;
    }

    public int getOrders() {
        return orders;
    }

    public FuncItem setOrders(int orders) {
        this.orders = orders;
        return this;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public FuncItem setAgent_id(String agent_id) {
        this.agent_id = agent_id;
        return this;
    }

    public String getGroup_name() {
        return group_name;
    }

    public FuncItem setGroup_name(String group_name) {
        this.group_name = group_name;
        return this;
    }

    public String getRouter_android() {
        return router_android;
    }

    public FuncItem setRouter_android(String router_android) {
        this.router_android = router_android;
        return this;
    }

    public String getRouter_ios() {
        return router_ios;
    }

    public FuncItem setRouter_ios(String router_ios) {
        this.router_ios = router_ios;
        return this;
    }

    public String getRouter_h5() {
        return router_h5;
    }

    public FuncItem setRouter_h5(String router_h5) {
        this.router_h5 = router_h5;
        return this;
    }

    public String getCreate_time() {
        return create_time;
    }

    public FuncItem setCreate_time(String create_time) {
        this.create_time = create_time;
        return this;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public FuncItem setUpdate_time(String update_time) {
        this.update_time = update_time;
        return this;
    }

    public String getHome_url() {
        return home_url;
    }

    public FuncItem setHome_url(String home_url) {
        this.home_url = home_url;
        return this;
    }

    public int getSecure() {
        return secure;
    }

    public FuncItem setSecure(int secure) {
        this.secure = secure;
        return this;
    }

    public int getState() {
        return state;
    }

    public FuncItem setState(int state) {
        this.state = state;
        return this;
    }

    /**
     * Items are equal when id, name, group_name, home_url and router_android all match, with null
     * equal only to null. orders, state, icon, intro and the tag are ignored, so a copy that is
     * re-tagged DELETE still equals its source.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) return true;

        if (!(o instanceof FuncItem)) return false;

        FuncItem other = (FuncItem) o;

        if (this.getId() != other.getId()) return false;

        if (this.getName() != null ? !this.getName().equals(other.getName()) : other.getName() != null) return false;

        if (this.getGroup_name() != null ? !this.getGroup_name().equals(other.getGroup_name()) : other.getGroup_name() != null)
            return false;

        if (this.getHome_url() != null ? !this.getHome_url().equals(other.getHome_url()) : other.getHome_url() != null)
            return false;

        return this.getRouter_android() != null ? this.getRouter_android().equals(other.getRouter_android()) : other.getRouter_android() == null;
    }

    /**
     * Hashes name alone, a field equals also compares, so the equals/hashCode contract holds;
     * every item with a null name hashes to 0.
     */
    @Override
    public int hashCode() {
        return getName() != null ? getName().hashCode() : 0;
    }

    /**
     * Copies icon, name, agent_id, group_name, id, intro, home_url, secure, router_android and the
     * tag. orders, state, type, router_ios, router_h5, both times, category, section_id and
     * push_id stay 0 or null. Every field that equals reads is carried over, so the copy equals
     * its source.
     */
    public FuncItem copy() {
        return new FuncItem(icon, name)
                .setAgent_id(this.getAgent_id())
                .setGroup_name(this.getGroup_name())
                .setId(this.getId())
                .setIntro(this.getIntro())
                .setHome_url(this.getHome_url())
                .setSecure(this.getSecure())
                .setRouter_android(this.getRouter_android())
                .setIcTypeTag(this.getIcTypeTag());
    }

    public String getPush_id() {
        return push_id;
    }

    public void setPush_id(String push_id) {
        this.push_id = push_id;
    }
}
