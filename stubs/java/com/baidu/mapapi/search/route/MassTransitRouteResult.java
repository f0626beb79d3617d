// Stand-in for the Baidu map SDK's MassTransitRouteResult: only the type (the stand-in plans walking routes only).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {
    public static class TaxiInfo {
        private int mDistance;

        public int getDistance() {
            return mDistance;
        }
    }

    private TaxiInfo mTaxiInfo;

    public TaxiInfo getTaxiInfo() {
        return mTaxiInfo;
    }
}
