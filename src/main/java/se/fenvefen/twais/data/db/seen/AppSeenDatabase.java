/*
 * Declares the seen database, whose one member hands out a SeenDao.
 */
package se.fenvefen.twais.data.db.seen;

import unnamed.SeenDao;
import unnamed.BaseDatabase;

public abstract class AppSeenDatabase extends BaseDatabase {
    public abstract SeenDao seenDao();
}
