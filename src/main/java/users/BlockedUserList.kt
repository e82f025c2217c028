package users

import com.galridex.reader.community.BlockedUser

class BlockedUserList : ArrayList<BlockedUser>()
