package unnamed;

/** Popular posts: type 0 day, 1 week, 2 month, around year-month-day (month from 1). */
public final class PostQuery {
    public int type;
    public int year;
    public int month;
    public int day;
}
