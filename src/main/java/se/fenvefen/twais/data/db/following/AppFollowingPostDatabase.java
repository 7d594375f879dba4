/*
 * Declares the database that hands out a FollowingPostDao, its only member.
 */
package se.fenvefen.twais.data.db.following;

import unnamed.FollowingPostDao;
import unnamed.BaseDatabase;

public abstract class AppFollowingPostDatabase extends BaseDatabase {
    public abstract FollowingPostDao followingPostDao();
}
