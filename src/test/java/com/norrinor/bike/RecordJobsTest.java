/*
 * Robolectric tests of the credit and trip screens reached from MyCenterActivity. The credit tests
 * cover the score with up to three latest records, the full, negative and appeal lists, and the
 * rule text. The trip tests cover the trip list and its detail map, which draws the track as a
 * polyline with two markers, or as a single marker when the track has one point. The helpers
 * follow a started screen, wait for a list to fill and read a row through the adapter. Each
 * account is chosen so that its record or trip count drives the case under test.
 */
package com.norrinor.bike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.norrinor.bike.activity.MyCenterActivity;
import com.norrinor.bike.activity.MyCreditActivity;
import com.norrinor.bike.activity.MyCreditAppealListActivity;
import com.norrinor.bike.activity.MyCreditDetailActivity;
import com.norrinor.bike.activity.MyCreditNegativeRecordActivity;
import com.norrinor.bike.activity.MyCreditRuleActivity;
import com.norrinor.bike.activity.MyTripActivity;
import com.norrinor.bike.activity.MyTripDetailActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** My credit and my trips. */
public class RecordJobsTest extends AppTest {

    /**
     * Asserts the next started Intent targets the given screen, then launches that screen with the
     * same Intent so its extras arrive.
     */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return launch(screen, next);
    }

    /** The text of view id in list row i, as the row is drawn. */
    static String row(ListView list, int i, int id) {
        // A null convertView makes the adapter inflate a fresh row, so row i can be read even when
        // it is not on screen.
        View v = list.getAdapter().getView(i, null, list);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static ListView rows(Activity screen, int id, int atLeast) {
        ListView list = screen.findViewById(id);
        // The lists fill from a request after the screen starts, so this waits for at least
        // atLeast rows. More may still come, so callers that need an exact count assert it
        // themselves.
        waitFor(() -> list.getAdapter().getCount() >= atLeast);
        return list;
    }

    private MyCenterActivity center(String phone) {
        // Takes the screen login leaves open and follows it to the MyCenterActivity it starts.
        return follow(login(phone), MyCenterActivity.class);
    }

    /**
     * info and score are view ids. The score view holds the signed points, such as "-13".
     */
    private static void assertRecord(Activity credit, int info, String text, int score, String sign) {
        assertEquals(text, text(credit, info));
        assertEquals(sign, text(credit, score));
    }

    @Test
    public void creditShowsScoreLatestRecordsAndItsLists() {
        MyCenterActivity center = center("13800000012");
        click(center, R.id.btnMyCredit);
        MyCreditActivity credit = follow(center, MyCreditActivity.class);
        assertEquals("85", text(credit, R.id.tvMyWallet));
        // Record rows are shown once the records arrive. Waiting for the third row lets all three
        // be read.
        waitFor(() -> shown(credit, R.id.llytCreditRec3));
        assertRecord(credit, R.id.tvInfo1, "恶意损坏车辆", R.id.tvScore1, "-13");
        assertRecord(credit, R.id.tvInfo2, "举报违停", R.id.tvScore2, "+3");
        assertRecord(credit, R.id.tvInfo3, "违规停车", R.id.tvScore3, "-10");
        // Dates are shown as digits only, yyyy-MM-dd, so the row length is 10.
        assertTrue(text(credit, R.id.tvTime1).matches("\\d{4}-\\d{2}-\\d{2}"));
        // With three latest records the more-records link is enabled. The one- and two-record
        // accounts below show it disabled.
        assertTrue(credit.findViewById(R.id.tvOpen).isEnabled());
        assertEquals("点击查看更多记录", text(credit, R.id.tvOpen));

        click(credit, R.id.tvOpen);
        ListView more = rows(follow(credit, MyCreditDetailActivity.class), R.id.lvList, 2);
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < more.getCount(); i++) {
            // Each row is folded into one string of info, signed score and date length. "举报违停+310"
            // means that info, +3 and a 10-character date.
            seen.add(row(more, i, R.id.tvInfo) + row(more, i, R.id.tvScore) + row(more, i, R.id.tvTime).length());
        }
        assertTrue(seen.toString(), seen.contains("举报违停+310") && seen.contains("按时还车+510"));

        click(credit, R.id.llyNegativeRecord);
        ListView negative = rows(follow(credit, MyCreditNegativeRecordActivity.class), R.id.lvList, 2);
        // An exact count: only the negative records appear here, two for this account.
        assertEquals(2, negative.getCount());
        assertEquals("恶意损坏车辆", row(negative, 0, R.id.tvRecordDetail));
        assertEquals("1201030509", row(negative, 0, R.id.tvBikeId));
        assertEquals("1201030502", row(negative, 1, R.id.tvBikeId));

        click(credit, R.id.llytAppeal);
        ListView appeals = rows(follow(credit, MyCreditAppealListActivity.class), R.id.lvList, 2);
        assertEquals("等到管理员审核...", row(appeals, 0, R.id.tvAppealState));
        assertEquals("1201030509", row(appeals, 0, R.id.tvBikeId));
        assertEquals("车辆本来就有损坏", row(appeals, 0, R.id.tvAppealDetail));
        assertEquals("违规停车", row(appeals, 1, R.id.tvRecordDetail));
        assertEquals("审核结果        申诉成立，已恢复信用分", row(appeals, 1, R.id.tvAppealState));

        click(credit, R.id.llytRule);
        MyCreditRuleActivity rule = follow(credit, MyCreditRuleActivity.class);
        assertEquals("信用规则", text(rule, R.id.tvTitle));
        // The rule screen shows the string resource as it stands.
        assertEquals(app.getString(R.string.info_credit_rule), text(rule, R.id.tvContent));
    }

    @Test
    public void creditRowsFollowTheRecordCount() {
        MyCenterActivity center = center("13800000017");
        click(center, R.id.btnMyCredit);
        MyCreditActivity one = follow(center, MyCreditActivity.class);
        // With a single record, only the first row is shown.
        waitFor(() -> shown(one, R.id.llytCreditRec1));
        assertRecord(one, R.id.tvInfo1, "按时还车", R.id.tvScore1, "+2");
        assertTrue(text(one, R.id.tvTime1).matches("\\d{4}-\\d{2}-\\d{2}"));
        assertFalse(shown(one, R.id.llytCreditRec2));
        // The link is disabled and shows the no-more-records text.
        assertFalse(one.findViewById(R.id.tvOpen).isEnabled());
        assertEquals("暂无更多记录", text(one, R.id.tvOpen));

        center = center("13800000018");
        click(center, R.id.btnMyCredit);
        MyCreditActivity two = follow(center, MyCreditActivity.class);
        waitFor(() -> shown(two, R.id.llytCreditRec2));
        assertRecord(two, R.id.tvInfo1, "按时还车", R.id.tvScore1, "+1");
        assertRecord(two, R.id.tvInfo2, "违规停车", R.id.tvScore2, "-5");
        assertTrue(text(two, R.id.tvTime2).matches("\\d{4}-\\d{2}-\\d{2}"));
        // With two records the third row stays hidden and the link stays disabled. Of the cases
        // here, only the three-record one enables it.
        assertFalse(shown(two, R.id.llytCreditRec3));
        assertFalse(two.findViewById(R.id.tvOpen).isEnabled());
    }

    /**
     * Collects the map's overlays of one class in the order the map holds them, such as
     * Polyline.class for the track or Marker.class for the points.
     */
    private static List<Overlay> overlays(MyTripDetailActivity detail, Class<? extends Overlay> kind) {
        BaiduMap map = ((MapView) detail.findViewById(R.id.bmapView)).getMap();
        List<Overlay> found = new ArrayList<>();
        for (Overlay o : map.getOverlays()) {
            if (kind.isInstance(o)) {
                found.add(o);
            }
        }
        return found;
    }

    @Test
    public void tripsListOpensATripWithItsTrack() {
        MyCenterActivity center = center("13800000001");
        click(center, R.id.llytMyTrip);
        MyTripActivity trips = follow(center, MyTripActivity.class);
        ListView list = rows(trips, R.id.lvList, 2);
        assertEquals("电电Go编码：1201030505", row(list, 0, R.id.tvBikeId));
        // 42 minutes is shown in minutes alone. The long trip below shows 65 minutes as hours and
        // minutes.
        assertEquals("骑行时间：42分钟          骑行花费：1.5元", row(list, 0, R.id.tvRidingTime));
        // The date and time part of the row ends with four spaces, which the pattern requires.
        assertTrue(row(list, 0, R.id.tvRidingDate).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}    "));
        assertEquals("电电Go编码：1201030502", row(list, 1, R.id.tvBikeId));

        // A null view still fires the list's item listener for position 0.
        list.performItemClick(null, 0, 0);
        MyTripDetailActivity detail = follow(trips, MyTripDetailActivity.class);
        assertEquals("42分钟", text(detail, R.id.tvTime));
        assertEquals("3900米", text(detail, R.id.tvDistance));
        // The track is drawn after the detail screen loads, so the test waits for the polyline
        // before reading its points.
        waitFor(() -> !overlays(detail, Polyline.class).isEmpty());
        List<LatLng> track = ((Polyline) overlays(detail, Polyline.class).get(0)).getPoints();
        // The four points keep their order. The first and last are checked to within 1e-9, which
        // amounts to exact values.
        assertEquals(4, track.size());
        assertEquals(39.9190, track.get(0).latitude, 1e-9);
        assertEquals(116.3995, track.get(0).longitude, 1e-9);
        assertEquals(39.9330, track.get(3).latitude, 1e-9);
        assertEquals(116.4150, track.get(3).longitude, 1e-9);
        assertEquals(2, overlays(detail, Marker.class).size());
        // The map is centred on the track's first point.
        LatLng centre = ((MapView) detail.findViewById(R.id.bmapView)).getMap().getMapStatus().target;
        assertEquals(39.9190, centre.latitude, 1e-9);
    }

    @Test
    public void longTripShowsHoursAndAOnePointTrackIsAMarker() {
        MyCenterActivity center = center("13950000001");
        click(center, R.id.llytMyTrip);
        MyTripActivity trips = follow(center, MyTripActivity.class);
        ListView list = rows(trips, R.id.lvList, 1);
        assertEquals("电电Go编码：1201034501", row(list, 0, R.id.tvBikeId));
        assertEquals("骑行时间：1小时5分钟          骑行花费：2元", row(list, 0, R.id.tvRidingTime));

        list.performItemClick(null, 0, 0);
        MyTripDetailActivity detail = follow(trips, MyTripDetailActivity.class);
        assertEquals("1小时5分钟", text(detail, R.id.tvTime));
        // One point cannot form a line, so it is drawn as a marker and no polyline is added.
        waitFor(() -> !overlays(detail, Marker.class).isEmpty());
        assertEquals(39.6, ((Marker) overlays(detail, Marker.class).get(0)).getPosition().latitude, 1e-9);
        assertTrue(overlays(detail, Polyline.class).isEmpty());
    }
}
