// Stand-in for the Baidu map service's place data: one small list of named places, used by the place search
// (search.sug) and by LocationClient for the address of a fix (the nearest place).
package com.baidu.mapapi.search;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Unlike Baidu's place search, which covers the whole country, a city outside Beijing finds
 * nothing here, and nearest gives a Beijing place for a fix anywhere.
 */
public class Places {

    public static class Place {
        public final String city;
        public final String district;
        public final String name;
        public final LatLng pt;

        Place(String city, String district, String name, double lat, double lon) {
            this.city = city;
            this.district = district;
            this.name = name;
            this.pt = new LatLng(lat, lon);
        }
    }

    public static final List<Place> ALL = Arrays.asList(
            new Place("北京市", "东城区", "天安门广场", 39.9055, 116.3976),
            new Place("北京市", "东城区", "王府井", 39.9147, 116.4108),
            new Place("北京市", "东城区", "北京站", 39.9029, 116.4270),
            new Place("北京市", "东城区", "南锣鼓巷", 39.9370, 116.4030),
            new Place("北京市", "东城区", "雍和宫", 39.9475, 116.4170),
            new Place("北京市", "西城区", "西单", 39.9073, 116.3743),
            new Place("北京市", "西城区", "北海公园", 39.9254, 116.3892),
            new Place("北京市", "西城区", "什刹海", 39.9404, 116.3852),
            new Place("北京市", "西城区", "北京动物园", 39.9402, 116.3376),
            new Place("北京市", "朝阳区", "三里屯", 39.9334, 116.4480),
            new Place("北京市", "海淀区", "中关村", 39.9834, 116.3162),
            new Place("北京市", "海淀区", "北京大学", 39.9869, 116.3059));

    public static Place nearest(LatLng p) {
        Place best = null;
        double bestDis = Double.MAX_VALUE;
        for (Place place : ALL) {
            double dis = DistanceUtil.getDistance(p, place.pt);
            if (dis < bestDis) {
                bestDis = dis;
                best = place;
            }
        }
        return best;
    }

    // places of the city (empty city = any) whose name or district holds the keyword
    public static List<Place> find(String city, String keyword) {
        List<Place> found = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return found;
        }
        String key = keyword.trim();
        for (Place place : ALL) {
            boolean inCity = city == null || city.isEmpty() || place.city.startsWith(city) || city.startsWith(place.city);
            if (inCity && (place.name.contains(key) || place.district.contains(key))) {
                found.add(place);
            }
        }
        return found;
    }
}
