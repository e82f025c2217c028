package app.community.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galridex.reader.community.Member
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import common.displayName

/** A member's profile: their name. */
class MemberProfileSheet : BottomSheetDialogFragment() {
    private lateinit var member: Member

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply { text = member.displayName(); setPadding(48, 32, 48, 32) }

    companion object {
        fun newInstance(member: Member, channelId: String?, memberId: String?): MemberProfileSheet? =
            MemberProfileSheet().apply { this.member = member }
    }
}
