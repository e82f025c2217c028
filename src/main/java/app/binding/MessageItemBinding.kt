package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.community.utils.FlowLayout
import res.IdRes
import res.LayoutRes

/** View binding for message_item, the chat list's row. */
class MessageItemBinding(val root: View) {
    val layoutDateHeader: View = root.findViewById(IdRes.layout_date_header)
    val txtDateHeader: TextView = root.findViewById(IdRes.txt_date_header)
    val viewSelected: View = root.findViewById(IdRes.view_selected)
    val layoutContent: View = root.findViewById(IdRes.layout_content)
    val layoutMentionHeader: View = root.findViewById(IdRes.layout_mention_header)
    val viewUnreadDot: View = root.findViewById(IdRes.view_unread_dot)
    val txtMentionedBy: TextView = root.findViewById(IdRes.txt_mentioned_by)
    val txtChannelName: TextView = root.findViewById(IdRes.txt_channel_name)
    val txtEntityName: TextView = root.findViewById(IdRes.txt_entity_name)
    val txtUnblock: TextView = root.findViewById(IdRes.txt_unblock)
    val layoutMessage: RelativeLayout = root.findViewById(IdRes.layout_message)
    val layoutAvatar: View = root.findViewById(IdRes.layout_avatar)
    val imgAvatar: ImageView = root.findViewById(IdRes.img_avatar)
    val txtAvatarInitials: TextView = root.findViewById(IdRes.txt_avatar_initials)
    val layoutWelcome: View = root.findViewById(IdRes.layout_welcome)
    val txtWelcomeTitle: TextView = root.findViewById(IdRes.txt_welcome_title)
    val layoutWelcomeItem1: View = root.findViewById(IdRes.layout_welcome_item1)
    val txtWelcomeLine1: TextView = root.findViewById(IdRes.txt_welcome_line1)
    val layoutWelcomeItem2: View = root.findViewById(IdRes.layout_welcome_item2)
    val txtWelcomeLine2: TextView = root.findViewById(IdRes.txt_welcome_line2)
    val layoutWelcomeItem3: View = root.findViewById(IdRes.layout_welcome_item3)
    val txtWelcomeLine3: TextView = root.findViewById(IdRes.txt_welcome_line3)
    val btnEnableNotifications: View = root.findViewById(IdRes.btn_enable_notifications)
    val layoutMessageBody: View = root.findViewById(IdRes.layout_message_body)
    val txtName: TextView = root.findViewById(IdRes.txt_name)
    val imgAdminBadge: ImageView = root.findViewById(IdRes.img_admin_badge)
    val txtTime: TextView = root.findViewById(IdRes.txt_time)
    val txtMessage: AppCompatTextView = root.findViewById(IdRes.txt_message)
    val layoutPhotos: View = root.findViewById(IdRes.layout_photos)
    val rvPhotos: RecyclerView = root.findViewById(IdRes.rv_photos)
    val rvAssets: RecyclerView = root.findViewById(IdRes.rv_assets)
    val layoutLinkPreview: View = root.findViewById(IdRes.layout_link_preview)
    val imgLinkPreview: ImageView = root.findViewById(IdRes.img_link_preview)
    val imgLinkIcon: ImageView = root.findViewById(IdRes.img_link_icon)
    val txtLinkSite: TextView = root.findViewById(IdRes.txt_link_site)
    val txtLinkTitle: TextView = root.findViewById(IdRes.txt_link_title)
    val txtLinkDescription: TextView = root.findViewById(IdRes.txt_link_description)
    val btnClosePreview: ImageView = root.findViewById(IdRes.btn_close_preview)
    val flowReactions: FlowLayout = root.findViewById(IdRes.flow_reactions)
    val viewRepliesDivider: View = root.findViewById(IdRes.view_replies_divider)
    val layoutReplies: View = root.findViewById(IdRes.layout_replies)
    val rvRepliers: RecyclerView = root.findViewById(IdRes.rv_repliers)
    val txtReplyCount: TextView = root.findViewById(IdRes.txt_reply_count)
    val txtReply: TextView = root.findViewById(IdRes.txt_reply)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            MessageItemBinding(inflater.inflate(LayoutRes.message_item, parent, false).also { if (attachToParent) parent!!.addView(it) })
    }
}
