/*
 * Binds recent chat conversations as list rows, with the title and picture taken from locally
 * stored groups or doctors. Depending on the conversation type, the target id is looked up either
 * as a group or as a doctor username. The title, the image and an optional avatar text found that
 * way then drive the row. Only the first conversation in the list given to the constructor gets a
 * section header, and taps pass the view and the conversation to an optional listener.
 */
package com.alleno.ntsy_hospital.module.contacts.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDoctor;
import com.alleno.ntsy_hospital.module.message.model.Group;
import com.alleno.ntsy_hospital.utils.AvatarUtils;
import com.alleno.ntsy_hospital.utils.ContactManager;
import com.alleno.ntsy_hospital.utils.ImageView.ImageLoader;

import io.rong.imlib.model.Conversation;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * <p>描述：最近联系人适配器
 * <p>
 */
public class RecentContactAdapter extends ItemViewBinder {
    private RecentItemClickListener listener;
    private List<Conversation> conversations;
    public RecentContactAdapter(List<Conversation> conversations){
        this.conversations=conversations;
    }
    protected RecentViewHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_contact_dept, null);
        return new RecentViewHolder(view);
    }

    protected void bindRecentItem(RecentViewHolder holder, final Conversation conversation) {
        String objTitle = "";
        String id= conversation.getTargetId();
        Object img=null;
        String avatarStr=null;
        // Conversation types other than group and private get no lookup, so they fall through with
        // an empty title and a null image.
        boolean isGroup = Conversation.ConversationType.GROUP.equals(conversation.getConversationType());
        if(isGroup){
            //群聊
            Group group = ContactManager.getInstance().getDaoSession().getGroupDao().load(id);
            if (group!=null) {
                objTitle = group.getName();
                img=group.getAvatar();
            }
        }else if (Conversation.ConversationType.PRIVATE.equals(conversation.getConversationType())) {
            //单聊
            ContactDoctor contactDoctor = ContactManager.getInstance().findDoctorByUsername(id);
            if(contactDoctor!=null){
                objTitle = contactDoctor.getName();
                // The title is the doctor's name and department joined by a space, so name X and
                // department Y give "X Y".
                objTitle=objTitle+" "+contactDoctor.getDept_name();
                img=contactDoctor.getBitmapAvatar();
                avatarStr=AvatarUtils.getAvatarText(contactDoctor.getName(),contactDoctor.getGender());
            }
        }
        holder.nameView.setText(objTitle);
        // Avatar text is set only when a doctor was found. Doctors therefore get a text avatar as
        // a fallback, while groups and unresolved ids go through plain image loading, possibly
        // with a null image.
        if(avatarStr!=null){
            ImageLoader.loadAvatar(holder.itemView.getContext(), holder.avatarView, img,avatarStr);
        }else {
            ImageLoader.loadImage(holder.itemView.getContext(), holder.avatarView, img);
        }

        // The listener field is read at tap time, so a listener set after binding still receives
        // clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view, conversation);
                }
            }
        });
        // With no list, or when this conversation is not equal to the list's first entry, the
        // header is hidden. This also resets a recycled row that showed the header before.
        if(conversations!=null&&conversations.indexOf(conversation) == 0){
            holder.indexView.setVisibility(View.VISIBLE);
            holder.indexView.setText("最近聊天");
        }else{
            holder.indexView.setVisibility(View.GONE);
        }
    }


    public class RecentViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, indexView;
        ImageView avatarView;

        public RecentViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_contact_dept);
            avatarView = itemView.findViewById(R.id.iv_header);
            indexView = itemView.findViewById(R.id.tv_index);
        }
    }

    public interface RecentItemClickListener {
        void onClick(View view, Conversation dept);
    }

    public void setOnItemClickListener(RecentItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindRecentItem((RecentViewHolder)holder,(Conversation)item);
    }
}
