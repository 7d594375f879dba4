package se.fenvefen.twais.data.db.following;

import unnamed.FollowingPostDao;
import unnamed.ab3;

/**
 * Database for followed posts; the _Impl subclass supplies its DAO.
 */
public abstract class AppFollowingPostDatabase extends ab3 {
    public abstract FollowingPostDao followingPostDao();
}
