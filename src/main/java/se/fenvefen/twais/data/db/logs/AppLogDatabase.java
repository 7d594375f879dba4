/*
 * Declares the log database, whose one member hands out a LogDao.
 */
package se.fenvefen.twais.data.db.logs;

import unnamed.LogDao;
import unnamed.BaseDatabase;

public abstract class AppLogDatabase extends BaseDatabase {
    public abstract LogDao logDao();
}
