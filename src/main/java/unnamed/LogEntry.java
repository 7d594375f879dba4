package unnamed;

/** One row of the log database's MyLog table. */
public final class LogEntry {
    public final String text;
    public final long time;

    public LogEntry(String text, long time) {
        this.text = text;
        this.time = time;
    }
}
