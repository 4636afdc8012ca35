package dralatec.romantic.love.romanticvideostatus.main.fragments;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dralatec.romantic.love.romanticvideostatus.R;
import dralatec.romantic.love.romanticvideostatus.main.activities.DashboardActivity;

// The app's host here: Robolectric starts DashboardActivity against the video service
// (-Dvideo.service.url), and this prints what each tab shows.
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws InterruptedException {
        // Creates, starts and resumes the activity, which sends the first Latest request.
        DashboardActivity activity = Robolectric.setupActivity(DashboardActivity.class);
        print("Latest", latest(activity).recyclerView);
        print("Popular", popular(activity).recyclerView);
    }

    // The Latest tab, once its first page has come
    static LatestFragment latest(DashboardActivity activity) throws InterruptedException {
        // Relies on the pager having added Latest to the manager first.
        LatestFragment latest = (LatestFragment) activity.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> latest.loadingImageView.getVisibility() == View.GONE);
        return latest;
    }

    // Switches to the Popular tab, and waits for its first page
    static PopularFragment popular(DashboardActivity activity) throws InterruptedException {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Index 1 exists only once the pager has added Popular.
        PopularFragment popular = (PopularFragment) activity.getSupportFragmentManager().getFragments().get(1);
        waitFor(() -> popular.loadingImageView.getVisibility() == View.GONE);
        return popular;
    }

    private static void print(String tab, RecyclerView recyclerView) {
        System.out.println("== " + tab);
        // The count includes the promo row and any footer.
        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
            System.out.println(row(recyclerView, i));
        }
    }

    // Runs the main looper until done, as the phone would while the service answers
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s. The sleep gives the network thread time, and
        // idle runs the callbacks posted to the main looper.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still doesn't hold.
        assertTrue(done.getAsBoolean());
    }

    // What the list's row at position shows: the row on screen, or one made for it
    static String row(RecyclerView recyclerView, int position) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            // View type 0 is the adapter's only one. The holder made here is never attached to the
            // list.
            holder = recyclerView.getAdapter().createViewHolder(recyclerView, 0);
            recyclerView.getAdapter().bindViewHolder(holder, position);
        }
        return ((TextView) holder.itemView).getText().toString();
    }
}
