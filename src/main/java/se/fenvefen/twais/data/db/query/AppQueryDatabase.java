/*
 * Declares the query database, whose one member hands out a QueryDao.
 */
package se.fenvefen.twais.data.db.query;

import unnamed.QueryDao;
import unnamed.BaseDatabase;

public abstract class AppQueryDatabase extends BaseDatabase {
    public abstract QueryDao queryDao();
}
