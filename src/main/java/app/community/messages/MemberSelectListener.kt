/*
 * When a member is picked, starts AudioRoomsActivity from the fragment's activity. It passes the
 * fragment's channel as the CHANNEL extra and the chosen member as the USER extra.
 */
package app.community.messages

import android.content.Intent
import com.community.activities.AudioRoomsActivity
import com.galridex.reader.community.Member
import api.MarkUnreadController

class MemberSelectListener(private val fragment: MessageFragment) : MarkUnreadController.MemberSelectCallback {
    override fun onMemberSelected(member: Member) {
        fragment.startActivity(
            Intent(fragment.requireActivity(), AudioRoomsActivity::class.java)
                .putExtra("CHANNEL", fragment.channel)
                .putExtra("USER", member)
        )
    }
}
