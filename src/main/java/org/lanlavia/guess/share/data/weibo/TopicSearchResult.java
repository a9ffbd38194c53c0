/*
 * Plain holder for a list of Status records and a separate long count.
 */
package org.lanlavia.guess.share.data.weibo;

import java.util.List;

public class TopicSearchResult {
    public List<Status> statuses;
    public long         total_number;
}
