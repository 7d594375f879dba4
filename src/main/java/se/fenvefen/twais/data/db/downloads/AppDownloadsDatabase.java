/*
 * Declares the downloads database, whose one member hands out a DownloadDao.
 */
package se.fenvefen.twais.data.db.downloads;

import unnamed.DownloadDao;
import unnamed.BaseDatabase;

public abstract class AppDownloadsDatabase extends BaseDatabase {
    public abstract DownloadDao downloadDao();
}
