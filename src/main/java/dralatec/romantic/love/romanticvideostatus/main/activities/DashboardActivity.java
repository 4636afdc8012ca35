/*
 * Shows two swipeable pages in one ViewPager, Latest at position 0 and Popular at position 1, each
 * titled from a string resource, while the fragments themselves load and list the videos. showad
 * starts whatever intent it is handed.
 */
package dralatec.romantic.love.romanticvideostatus.main.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import dralatec.romantic.love.romanticvideostatus.R;
import dralatec.romantic.love.romanticvideostatus.main.fragments.LatestFragment;
import dralatec.romantic.love.romanticvideostatus.main.fragments.PopularFragment;

public class DashboardActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        ViewPager viewPager = findViewById(R.id.viewPager);
        // FragmentPagerAdapter calls getItem only for a position whose fragment the manager
        // doesn't already hold, so each page's fragment is made once rather than on every swipe.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new LatestFragment() : new PopularFragment();
            }

            @Override
            public int getCount() {
                // getItem maps every position but 0 to Popular, so this count alone limits the
                // pager to the two pages.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.latest : R.string.popular);
            }
        });
    }

    // No ad network is part of the app: opens the screen it is given
    public void showad(Intent intent) {
        startActivity(intent);
    }
}
