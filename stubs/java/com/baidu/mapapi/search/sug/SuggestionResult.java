// Stand-in for the Baidu map SDK's SuggestionResult: the places a keyword search found.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class SuggestionResult {

    public static class SuggestionInfo {
        public String key;
        public String city;
        public String district;
        public LatLng pt;
    }

    private final List<SuggestionInfo> mSuggestions;

    SuggestionResult(List<SuggestionInfo> suggestions) {
        mSuggestions = suggestions;
    }

    // null when nothing was found
    public List<SuggestionInfo> getAllSuggestions() {
        return mSuggestions;
    }
}
