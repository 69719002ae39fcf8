/*
 * Groups two nested interfaces: one exposes a raw response's URL, header count, content length,
 * body and code; the other exposes status, description and statistics.
 */
package unnamed;

import anetwork.channel.statist.StatisticData;

public class NetworkResponses {

    public interface RawResponse {

        String getUrl();

        int getHeaderCount();

        int getContentLength();

        byte[] getBody();

        int getCode();
    }

    public interface ResponseMeta {
        int getStatusCode();

        String getDescription();

        StatisticData getStatistic();
    }
}
