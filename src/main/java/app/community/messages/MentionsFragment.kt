/*
 * Drives the @-mention picker attached to a parent MessageFragment's message input. Text starting
 * with "@" is sent to the shared CommunityViewModel as a member search. renderViewState receives
 * the results, and showMentions fills the adapter, adding "@channel" or "@here" first when the
 * query begins with "@c" or "@h". Picking an entry records the member in mentionedMembers, splices
 * the name into the input, and re-renders the input as HTML with mentions highlighted. Before
 * sending, getMessageToSend swaps each recognised mention word for a "<@userId>" token. The parent
 * must be a MessageFragment, because the input and the list container are reached through its
 * binding.
 */
package app.community.messages

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import app.binding.MembersListBinding
import app.community.adapters.MentionsAdapter
import app.community.viewmodel.CommunityViewEvent
import app.community.viewmodel.CommunityViewModel
import app.community.viewmodel.CommunityViewState
import app.community.viewmodel.MembersResult
import app.community.viewmodel.MviFragment
import app.layout.LayoutRes
import com.galridex.reader.utility.AppUtils
import common.ChatAnalytics
import common.DialogHelper
import com.galridex.reader.community.ChannelModel
import com.galridex.reader.community.Entity
import com.galridex.reader.community.Member
import java.net.URLDecoder
import java.net.URLEncoder

class MentionsFragment : MviFragment<CommunityViewState, CommunityViewEvent, CommunityViewModel>() {
    private val logTag = "MentionsFragmentNew"

    /**
     * Scoped to the activity, so the parent message screen and this fragment share one view model
     * and its state.
     */
    override val viewModel: CommunityViewModel by activityViewModels()
    private var adapter: MentionsAdapter? = null
    private var channel: ChannelModel? = null
    private var entity: Entity? = null
    val mentionedMembers = ArrayList<Member>()
    var isMentionSelecting = false
    /**
     * Character offset in the input where the current @ query begins. onMentionSelected cuts the
     * text here, so it must be set before a selection; it is reset to -1 afterwards.
     */
    var mentionStartIndex = -1
    lateinit var binding: MembersListBinding
    private var currentMentionQuery = ""

    companion object {
        /**
         * Kept in the companion, so it is shared by every instance. It is set while
         * updateInputText rewrites the input and cleared 100 ms later, which lets text watchers
         * read isTextUpdating and skip changes made by the code itself.
         */
        private var textUpdating = false
        val isTextUpdating get() = textUpdating
        /**
         * The entity may be null. Both values travel as Parcelables under the keys read back in
         * onViewCreated.
         */
        fun newInstance(entity: Entity?, channelModel: ChannelModel): MentionsFragment {
            val fragment = MentionsFragment()
            val args = Bundle()
            args.putParcelable("ENTITY", entity)
            args.putParcelable("CHANNEL", channelModel)
            fragment.arguments = args
            return fragment
        }

        private fun resetTextUpdating() {
            textUpdating = false
        }
    }

    fun onTextChanged(text: String) {
        currentMentionQuery = ""
        if (text.startsWith("@")) {
            currentMentionQuery = text
            viewModel.handleViewEvent(
                CommunityViewEvent.SearchMembers(
                    entity?.entityId,
                    channel?.channelId,
                    currentMentionQuery.replace("@", "")
                )
            )
        }
        if (currentMentionQuery.isEmpty())
            adapter?.clear()
    }

    fun clearMentions() {
        mentionedMembers.clear()
        adapter?.clear()
    }

    fun getMessageToSend(): String {
        val wordsArr = getTypedWords()
        Log.d(logTag, "wordsArr: ${wordsArr.size}$wordsArr")
        for (i in wordsArr.indices) {
            val word = wordsArr[i]
            if (word.startsWith("@")) {
                Log.d(logTag, "getSendMessage: mentions : $word")
                val mentionText = resolveMentionText(word)
                wordsArr[i] = mentionText
            }
        }
        val finalWords = ArrayList<String>().apply {
            addAll(wordsArr)
        }
        val finalText = joinWords(finalWords)
        Log.d(logTag, "getSendMessage: $finalText")
        return finalText
    }

    // Joins the words with single spaces
    fun joinWords(finalWords: ArrayList<String>) = finalWords.joinToString(" ")

    // Replaces a typed mention with the <@id> token of the matching mentioned member
    private fun resolveMentionText(word: String): String {
        // Non-breaking spaces (UTF-8 bytes C2 A0) become plain spaces so the name can be compared.
        // This is skipped when the word still holds a literal "&nbsp;", which the replace further
        // down handles.
        var decodedWord = word
        if (!word.contains("&nbsp;")) {
            val encoded = URLEncoder.encode(word, "utf-8")
            decodedWord = URLDecoder.decode(encoded.replace("%C2%A0", " "), "utf-8")
        }
        // @channel and @here are returned trimmed as they are, not turned into an id token.
        if (isSpecialMention(word.trim())) {
            return word.trim()
        }
        var finalMention = word
        // A member with no last name matches on first name alone; others need "first last"
        // exactly. The first match wins, so two mentioned members with the same name both resolve
        // to the earlier one's id.
        for (member in mentionedMembers) {
            val typedName = decodedWord.trim().replace("@", "").replace("&nbsp;", " ")
            if ((member.lastName.isNullOrEmpty() && typedName == member.firstName) ||
                typedName == "${member.firstName} ${member.lastName}"
            ) {
                finalMention = "<@${member.userId}>"
                break
            }
        }
        return finalMention
    }

    /**
     * Uses the same name matching as resolveMentionText but returns the member. It decides which
     * words get highlighted and whether a trailing word being deleted is a whole mention. Special
     * mentions yield a placeholder Member with only the first name set; no match gives null.
     */
    private fun findMemberByWord(name: String): Member? {
        var decodedWord = name
        Log.d(logTag, "onTextDeletion: Deleted word :$name")
        if (!name.contains("&nbsp;")) {
            val encoded = URLEncoder.encode(name, "utf-8")
            decodedWord = URLDecoder.decode(encoded.replace("%C2%A0", " "), "utf-8")
        }
        if (isSpecialMention(decodedWord.trim())) {
            return Member(firstName = decodedWord)
        }
        for (member in mentionedMembers) {
            val typedName = decodedWord.trim().replace("@", "").replace("&nbsp;", " ")
            if ((member.lastName.isNullOrEmpty() && typedName == member.firstName) || typedName == "${member.firstName} ${member.lastName}")
                return member
        }
        return null
    }

    /**
     * Splits the live input on " " into a mutable list so callers can replace or remove words in
     * place. Consecutive spaces give empty words, which survive the later join.
     */
    private fun getTypedWords() =
        (parentFragment as MessageFragment).binding.messageInput.text.toString()
            .split(" ").toMutableList()

    private fun showMentions(memberList: List<Member>) {
        adapter?.clear()
        val list = ArrayList<Member>()
        list.addAll(memberList)
        // A special entry is offered only while the query is still one word: "@c" or "@ch" adds
        // @channel, but "@c x" does not. It is inserted at position 0 so it appears first.
        if (currentMentionQuery.startsWith("@c") && currentMentionQuery.split(" ").size <= 1) {
            list.add(0, Member(firstName = "@channel"))
        } else if (currentMentionQuery.startsWith("@h") && currentMentionQuery.split(" ").size <= 1) {
            list.add(0, Member(firstName = "@here"))
        }
        adapter?.addAll(list)
        // An empty result hides the parent's list container instead of showing an empty list.
        if (adapter?.items.isNullOrEmpty())
            setListVisibility(View.GONE)
        else {
            setListVisibility(View.VISIBLE)
        }
    }

    private fun setListVisibility(visibility: Int) {
        (parentFragment as MessageFragment).binding.mentionsLayout.visibility = visibility
    }

    /**
     * Rebuilds the input from the words, wraps recognised mentions in a font tag, and sets the
     * result back as parsed HTML. The cursor goes just past a newly added mention or to
     * cursorPosition, and never beyond the new text length. With neither, it stays at the end.
     */
    fun updateInputText(
        wordsArr: List<String>,
        cursorPosition: Int? = null,
        isMentionAdded: Boolean? = false
    ) {
        Log.d(logTag, "lastInputWords updated: $wordsArr")
        val finalWords = ArrayList<String>().apply {
            addAll(wordsArr)
        }
        // Highlight every recognised mention
        for ((index, word) in finalWords.withIndex()) {
            if (word.startsWith("@") && (isSpecialMention(word) || findMemberByWord(word) != null))
                finalWords[index] = "<font color='#6A82E3'>$word </font>"
        }
        val finalText: String = joinWords(finalWords)
        Log.d(logTag, "finalText: $finalText")
        // Raised before setText so watchers triggered by this programmatic change can ignore it.
        // Only the delayed reset below lowers it.
        textUpdating = true
        (parentFragment as MessageFragment).binding.messageInput.setText(
            HtmlCompat.fromHtml(
                finalText,
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
        )
        Log.d(
            logTag,
            "finalText input: ${(parentFragment as MessageFragment).binding.messageInput.text}"
        )
        var selectionIndex = 0
        if ((parentFragment as MessageFragment).binding.messageInput.text != null) {
            selectionIndex = (parentFragment as MessageFragment).binding.messageInput.text?.length!!
        }
        // The cursor goes just past the inserted mention. For example, with mentionStartIndex 6
        // and the just-added (last) mentioned member "Ana Ruiz": 6 + 1 ("@") + 9 ("Ana Ruiz ") = 16. It is
        // capped at the text length.
        if (isMentionAdded == true && mentionedMembers.isNotEmpty()) {
            val member = mentionedMembers.last()
            var offset = 0
            val mentionText = "${member.firstName?.replace("@", "")} " +
                    ("${member.lastName} ".takeIf { !member.lastName.isNullOrEmpty() } ?: "")
            offset += "@".length
            offset += mentionText.length
            val newPosition = mentionStartIndex + offset
            selectionIndex = if (newPosition <= selectionIndex) newPosition else selectionIndex
        } else cursorPosition?.let {
            selectionIndex = if (it <= selectionIndex) it else selectionIndex
        }
        (parentFragment as MessageFragment).binding.messageInput.setSelection(
            selectionIndex
        )
        // Cleared on the main thread after 100 ms rather than immediately, so the flag stays
        // raised for any callbacks that run within that window.
        Handler(Looper.getMainLooper()).postDelayed({ resetTextUpdating() }, 100)
    }

    /**
     * Needs binding, so it must run after onCreateView; onViewCreated calls it. The adapter starts
     * with an empty list.
     */
    fun initAdapter() {
        adapter = MentionsAdapter(
            requireActivity() as AppCompatActivity,
            (parentFragment as MessageFragment),
            ArrayList<Member>()
        )
        binding.membersRecycler.adapter = adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the arguments written by newInstance. Either value is null if the fragment was
        // created without them.
        channel = arguments?.getParcelable("CHANNEL")
        entity = arguments?.getParcelable("ENTITY")
        initAdapter()
    }

    override fun renderViewState(viewState: Any?) {
        // Only the members result of the state is handled; states without one return early.
        val result = (viewState as? CommunityViewState)?.usersListResult ?: return
        when (result) {
            is MembersResult.Error -> {
                setListVisibility(View.GONE)
            }
            is MembersResult.Loading -> {
            }
            is MembersResult.Success -> {
                DialogHelper.hideProgress()
                result.membersList?.let {
                    // Results that arrive after the query was cleared are discarded, so a late
                    // search response cannot refill the list. Entries that are not Member are
                    // dropped.
                    if (currentMentionQuery.isNotEmpty())
                        showMentions(it.filterIsInstance<Member>())
                    else adapter?.clear()
                }

                (binding.membersRecycler.adapter as MentionsAdapter).run {
                    // Visibility is worked out again from the adapter after either branch, which
                    // also covers a null membersList.
                    if (items.isNullOrEmpty())
                        setListVisibility(View.GONE)
                    else {
                        setListVisibility(View.VISIBLE)
                    }
                }
            }
        }
    }

    fun isSpecialMention(str: String?): Boolean {
        return str != null && str.contains("@channel") || str != null && str.contains(
            "@here"
        )
    }

    /**
     * Logs the selection, records the member, and replaces the query text starting at
     * mentionStartIndex with the member's name. mentionType is "channel" or "here" for special
     * entries, "is_instructor" for member type 1, and "is_member" otherwise. referenceId is the id
     * of the message being edited, if any.
     */
    fun onMentionSelected(member: Member) {
        val channel = (parentFragment as MessageFragment).channel
        var referenceId: String? = null
        (parentFragment as MessageFragment).messageForEdit?.messageId?.let {
            referenceId = it
        }
        val memberId: String? = member.userId
        val mentionType = if (isSpecialMention(member.firstName))
            member.firstName?.replace("@", "")
        else if (member.type == 1)
            "is_instructor"
        else "is_member"
        ChatAnalytics.logMention(channel, referenceId, mentionType, memberId)

        (binding.membersRecycler.adapter as MentionsAdapter).clear()
        mentionedMembers.add(member)
        // Spaces in the full name become &nbsp; so the name stays one word when the input is split
        // on " ".
        val name =
            if (isSpecialMention(member.firstName)) "${member.firstName} " else "@${
                AppUtils.getFullName(
                    member
                ).replace(" ", "&nbsp;")
            } "

        val input = (parentFragment as MessageFragment).binding.messageInput.text.toString()
        Log.d(logTag, "onMentionSelected: newWord : $name")
        // Example: input "hi @an there" with mentionStartIndex 3 and query "@an" gives "hi " +
        // name + " there". mentionStartIndex plus the query length must lie within the input for
        // both substring calls.
        val lastPart = input.substring(0, mentionStartIndex)
        val remainingPart = input.substring(mentionStartIndex + currentMentionQuery.length, input.length)
        val finalInput = lastPart + name + remainingPart
        Log.d(logTag, "onMentionSelected: finalInput : $finalInput")

        val wordsArr = finalInput.split(" ").toMutableList()
        Log.d(logTag, "wordsArr: ${wordsArr.size}$wordsArr")
        updateInputText(wordsArr, isMentionAdded = true)
        isMentionSelecting = false
        mentionStartIndex = -1
        setListVisibility(View.GONE)
    }

    /**
     * Acts only when the deletion point is at the end of the text. If the last word there is a
     * recognised mention, the whole word is removed at once. Deletions elsewhere leave the text as
     * it is.
     */
    fun onTextDeleted(deletionIndex: Int) {
        Log.d(logTag, "onTextDeletion: $deletionIndex")
        var index: Int? = deletionIndex
        val wordsArr = getTypedWords()
        var updateText = false
        if (deletionIndex == (parentFragment as MessageFragment).binding.messageInput.text?.length) {
            if (wordsArr.isNotEmpty() && wordsArr[wordsArr.size - 1].startsWith("@")) {
                val deletedWord = findMemberByWord(wordsArr[wordsArr.size - 1])
                if (deletedWord != null) {
                    wordsArr.removeAt(wordsArr.size - 1)
                    updateText = true
                    adapter?.clear()
                }
            }
            // With index null, updateInputText leaves the cursor at the end of the shortened text.
            index = null
        }
        Log.d(logTag, "wordsArr: ${wordsArr.size}$wordsArr")
        if (updateText) {
            updateInputText(wordsArr, index)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated here because initAdapter, called from onViewCreated, reads it.
        binding = DataBindingUtil.inflate(
            inflater,
            LayoutRes.fragment_mentions,
            container, false
        )
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }
}
