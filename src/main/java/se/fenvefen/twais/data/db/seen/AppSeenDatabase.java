package se.fenvefen.twais.data.db.seen;

import unnamed.SeenDao;
import unnamed.ab3;

/**
 * Database for seen items; the _Impl subclass supplies its DAO.
 */
public abstract class AppSeenDatabase extends ab3 {
    public abstract SeenDao seenDao();
}
