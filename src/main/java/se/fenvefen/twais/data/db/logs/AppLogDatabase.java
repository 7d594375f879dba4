package se.fenvefen.twais.data.db.logs;

import unnamed.LogDao;
import unnamed.ab3;

/**
 * Database for log entries; the _Impl subclass supplies its DAO.
 */
public abstract class AppLogDatabase extends ab3 {
    public abstract LogDao logDao();
}
