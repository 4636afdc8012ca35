/*
 * Drives DashboardActivity under Robolectric against a MockWebServer: setUp points
 * video.service.url at the server, start queues canned answers and waits for the Latest tab's
 * first page, and each test checks request paths, row texts and started activities. The server
 * hands out queued responses in request order, so each test enqueues them in the order the
 * fragments will ask.
 */
package dralatec.romantic.love.romanticvideostatus.main.fragments;

import static dralatec.romantic.love.romanticvideostatus.main.fragments.StartApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.Base64;
import java.util.StringJoiner;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dralatec.romantic.love.romanticvideostatus.R;
import dralatec.romantic.love.romanticvideostatus.main.activities.DashboardActivity;
import dralatec.romantic.love.romanticvideostatus.main.activities.VideoDetailsActivity;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
    /**
     * As a JUnit rule, the server starts before each test and shuts down after it, so every test
     * gets a fresh port and an empty queue.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();
    /**
     * The connection is cut mid-body, so the call fails in transport instead of returning an HTTP
     * status.
     */
    private final MockResponse dropped = new MockResponse().setBody("e30=").setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY);
    private DashboardActivity activity;

    @Before
    public void setUp() {
        // This has to run before the activity starts, since the client reads the property when it
        // is built.
        System.setProperty("video.service.url", server.url("/").toString());
    }

    // The service's answer: Base64 of JSON with videos first..first+size-1
    private static MockResponse page(int first, int size) {
        // For example, page(21, 5) gives Video 21..Video 25 with urls v21..v25, and size 0 gives
        // an empty data array.
        StringJoiner data = new StringJoiner(",", "{\"data\":[", "]}");
        for (int i = first; i < first + size; i++) {
            data.add("{\"title\":\"Video " + i + "\",\"url\":\"v" + i + "\"}");
        }
        return new MockResponse().setBody(Base64.getEncoder().encodeToString(data.toString().getBytes()));
    }

    private LatestFragment start(MockResponse... responses) throws Exception {
        for (MockResponse response : responses) {
            server.enqueue(response);
        }
        activity = Robolectric.setupActivity(DashboardActivity.class);
        return latest(activity);
    }

    private static void tap(RecyclerView list, int position) {
        // Only rows laid out on screen have a holder; for any other position this gets null, and
        // the click throws.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void latestShowsPromoVideosAndFooter() throws Exception {
        RecyclerView list = start(page(1, 20)).recyclerView;
        assertEquals("/videos?method=getLatestVideos&page=1", server.takeRequest().getPath());
        // 22 rows: the promo, 20 videos and the load-more footer.
        assertEquals(22, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.promo), row(list, 0));
        assertEquals("Video 20", row(list, 20));
        assertEquals(activity.getString(R.string.load_more), row(list, 21));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        LatestFragment latest = start(page(1, 20), page(21, 5));
        RecyclerView list = latest.recyclerView;
        list.scrollBy(0, 5000);
        // 26 rows: the promo plus 25 videos, with no footer after the short second page.
        waitFor(() -> list.getAdapter().getItemCount() == 26);
        // Drains the page-1 request.
        server.takeRequest();
        assertEquals("/videos?method=getLatestVideos&page=2", server.takeRequest().getPath());
        assertEquals("Video 25", row(list, 25));
        // Recreating the fragment's view must start paging over from page 1.
        activity.getSupportFragmentManager().beginTransaction().detach(latest).attach(latest).commitNow();
        assertEquals("/videos?method=getLatestVideos&page=1", server.takeRequest().getPath());
    }

    @Test
    public void popularLoadsWhenItsTabIsShown() throws Exception {
        start(page(1, 20), page(1, 10));
        // Popular has not asked yet while its tab is off screen.
        assertEquals(1, server.getRequestCount());
        // 12 rows: the promo, 10 videos and the footer.
        assertEquals(12, popular(activity).recyclerView.getAdapter().getItemCount());
        server.takeRequest();
        assertEquals("/videos?method=getPopularVideos&page=1", server.takeRequest().getPath());
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(0);
        popular(activity);
        // Showing Popular again must not fetch: no request arrives within a second.
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
    }

    @Test
    public void emptyFirstPageShowsNoVideos() throws Exception {
        assertEquals(View.VISIBLE, start(page(1, 0)).layoutNoVideos.getVisibility());
    }

    @Test
    public void httpErrorShowsError() throws Exception {
        assertEquals(View.VISIBLE, start(new MockResponse().setResponseCode(500)).layoutError.getVisibility());
    }

    @Test
    public void reloadAfterFailedLoadFetchesAgain() throws Exception {
        // The dropped answer serves the first load, and page(1, 3) serves the reload.
        LatestFragment latest = start(dropped, page(1, 3));
        assertEquals(View.VISIBLE, latest.layoutError.getVisibility());
        latest.view.findViewById(R.id.reload).performClick();
        assertEquals(View.GONE, latest.layoutError.getVisibility());
        assertEquals(View.VISIBLE, latest.loadingImageView.getVisibility());
        waitFor(() -> latest.loadingImageView.getVisibility() == View.GONE);
        // 4 rows: the promo plus 3 videos, and no footer after a page that short.
        assertEquals(4, latest.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void tappingTheFooterErrorRowRetriesThatPage() throws Exception {
        // Queue order: page 1, a dropped page-2 attempt, then page 2 for the retry.
        RecyclerView list = start(page(1, 20), dropped, page(21, 5)).recyclerView;
        list.scrollBy(0, 5000);
        waitFor(() -> row(list, 21).equals(activity.getString(R.string.retry)));
        // Tapping the footer in its error state calls onReloadClick, which requests page 2 again.
        tap(list, 21);
        waitFor(() -> list.getAdapter().getItemCount() == 26);
        assertEquals("Video 21", row(list, 21));
    }

    @Test
    public void promoRowOpensTheStorePage() throws Exception {
        RecyclerView list = start(page(1, 20), page(1, 10)).recyclerView;
        tap(list, 0);
        assertEquals("market://details?id=dralatec.romantic.love.romanticvideostatus", shadowOf(activity).getNextStartedActivity().getDataString());
        String web = "http://play.google.com/store/apps/details?id=com.statussaver.saveit";
        // With activity checking on, starting an intent that nothing resolves fails; only the web
        // URL is made resolvable, so the Popular promo must end up on the web store page.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        tap(popular(activity).recyclerView, 0);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void videoRowOpensItsDetails() throws Exception {
        tap(start(page(1, 20)).recyclerView, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Building the details screen from the started intent checks that the video extra reaches
        // it.
        VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
        assertEquals("Video 1", ((TextView) details.findViewById(R.id.title)).getText().toString());
        assertEquals("v1", shadowOf((VideoView) details.findViewById(R.id.videoView)).getVideoURIString());
    }
}
