package se.fenvefen.twais.data.db.downloads;

import unnamed.DownloadDao;
import unnamed.ab3;

/**
 * Database for downloads; the _Impl subclass supplies its DAO.
 */
public abstract class AppDownloadsDatabase extends ab3 {
    public abstract DownloadDao downloadDao();
}
