/*
 * Holds a group both as stored rows and as server data. The five-argument constructor fills the
 * stored columns, while members comes only from parsed responses because nothing here sets it.
 */
package com.alleno.ntsy_hospital.module.message.model;

import com.alleno.ntsy_hospital.module.contacts.model.ContactDoctor;

import java.util.List;

/**
 * 群组（greenDAO 实体，表 GROUP_INFO）：id 为云信群 id；members 只在接口返回里，
 * 入库时展开为 memberIds / memberNames 两个 json 数组
 */
public class Group {
    private String id;
    private String name;
    private String avatar;
    private String memberIds;
    private String memberNames;
    /**
     * There is no setter and no constructor parameter for it, so it is null on objects built from
     * stored rows.
     */
    private List<ContactDoctor> members;

    public Group() {
    }

    public Group(String id, String name, String avatar, String memberIds, String memberNames) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.memberIds = memberIds;
        this.memberNames = memberNames;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMemberIds() {
        return memberIds;
    }

    public void setMemberIds(String memberIds) {
        this.memberIds = memberIds;
    }

    public String getMemberNames() {
        return memberNames;
    }

    public void setMemberNames(String memberNames) {
        this.memberNames = memberNames;
    }

    public List<ContactDoctor> getMembers() {
        return members;
    }
}
