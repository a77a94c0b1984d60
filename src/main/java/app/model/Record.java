/*
 * Plain mutable data holder with public fields; every string field starts as an empty string and
 * every numeric field starts at zero.
 */
package app.model;

public final class Record implements Cloneable {
    public String title = "", fileName = "", groupName = "", host = "", yearText = "";

    public String abbrev = "", adjustText = "", akText = "";

    public long timestamp = 0;

    public int hitCount = 0;

    public String alias = "", apiPath = "";

    public String avatarUrl = "";

    public long accessTime = 0;
    public int pageSize = 0;
}
