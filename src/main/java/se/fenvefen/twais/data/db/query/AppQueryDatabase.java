package se.fenvefen.twais.data.db.query;

import unnamed.QueryDao;
import unnamed.ab3;

/**
 * Database for saved queries; the _Impl subclass supplies its DAO.
 */
public abstract class AppQueryDatabase extends ab3 {
    public abstract QueryDao queryDao();
}
