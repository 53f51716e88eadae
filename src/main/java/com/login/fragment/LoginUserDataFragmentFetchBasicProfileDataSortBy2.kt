/*
 * Sorts LoginUserDataSelectModel items by ranking, lowest first, using compareValues (null ranking
 * sorts first); a null item throws.
 */
package com.login.fragment

import com.login.model.LoginUserDataSelectModel
import java.util.Comparator

class LoginUserDataFragmentFetchBasicProfileDataSortBy2<T> : Comparator<LoginUserDataSelectModel> {
    override fun compare(o1: LoginUserDataSelectModel?, o2: LoginUserDataSelectModel?): Int {
        return compareValues(o1!!.ranking,o2!!.ranking )
    }

}
