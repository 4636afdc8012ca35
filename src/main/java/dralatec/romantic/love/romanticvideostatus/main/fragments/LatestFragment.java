/*
 * Shows a paged list of the latest videos from the web service and requests page 1 as soon as the
 * view is built. onCreateView resets the paging state and wires a VideosAdapter and a scroll
 * listener. When the last row comes into view, the listener calls loadMoreItems, which advances
 * currentPage and calls getLatestVideos. The response callback decodes the body, appends the
 * items, then either adds a footer for further pages or marks the list finished. isLoading and
 * isLastPage are shared by the listener and the callback to hold back new requests. Tapping row 0
 * opens a store page; tapping any other row opens the video details screen.
 */
package dralatec.romantic.love.romanticvideostatus.main.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import com.google.gson.Gson;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dralatec.romantic.love.romanticvideostatus.R;
import dralatec.romantic.love.romanticvideostatus.main.activities.DashboardActivity;
import dralatec.romantic.love.romanticvideostatus.main.activities.VideoDetailsActivity;
import dralatec.romantic.love.romanticvideostatus.main.adapters.BaseAdapter;
import dralatec.romantic.love.romanticvideostatus.main.adapters.VideosAdapter;
import dralatec.romantic.love.romanticvideostatus.main.models.VideoModel;
import dralatec.romantic.love.romanticvideostatus.main.retrofitClient.CallWebServices;
import dralatec.romantic.love.romanticvideostatus.main.retrofitClient.RetrofitClient;
import dralatec.romantic.love.romanticvideostatus.main.utils.Utils;

public class LatestFragment extends Fragment implements BaseAdapter.OnItemClickListener, BaseAdapter.OnReloadClickListener {
    private String TAG = LatestFragment.class.getSimpleName();
    private LinearLayoutManager layoutManager;
    private VideosAdapter adapter;
    LinearLayout layoutError, layoutNoVideos;
    ProgressBar loadingImageView;
    RecyclerView recyclerView;

    View view;
    /**
     * Page number sent with each request; it starts at 1 and grows by one for each load triggered
     * by scrolling.
     */
    int currentPage=1;
    /**
     * Set once a page returns fewer than 20 items or the server answers 400; after that the scroll
     * listener stops requesting pages.
     */
    private boolean isLastPage = false;
   /**
    * True from loadMoreItems until a response arrives, so continued scrolling cannot start a
    * second request for the next page.
    */
   private boolean isLoading = false;

    /**
     * Runs when the reload view is clicked, through the view binding. It brings back the spinner
     * and requests currentPage again as a first load, so the result clears the spinner rather than
     * a footer.
     */
    @OnClick
    void reloadData() {
        loadingImageView.setVisibility(View.VISIBLE);
        layoutError.setVisibility(View.GONE);
        getLatestVideos(true);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        view = layoutInflater.inflate(R.layout.fragment_layout, viewGroup,
                false);
        layoutError = view.findViewById(R.id.layoutError);
        loadingImageView = view.findViewById(R.id.loading_iv);
        recyclerView = view.findViewById(R.id.rv);
        layoutNoVideos = view.findViewById(R.id.layoutNoVideos);
        // Binding needs the inflated view, so it must come after inflation; it attaches the reload
        // click to reloadData.
        ButterKnife.bind(this, view);
        // The fragment object can outlive its view, so a rebuilt view starts again from page 1
        // with a new, empty adapter.
        currentPage = 1;
        isLastPage = false;
        isLoading = false;
        adapter=new VideosAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setOnReloadClickListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(recyclerViewOnScrollListener);
        // The first page is fetched at once, whereas PopularFragment waits until it becomes
        // visible.
        getLatestVideos(true);
        return view;
    }


    /**
     * isLoading is set before the request starts, so the next onScrolled call skips loading; after
     * the first page, currentPage goes from 1 to 2.
     */
    private void loadMoreItems() {
        adapter.updateFooter(BaseAdapter.FooterType.LOAD_MORE);
        isLoading = true;
        currentPage++;
       getLatestVideos(false);
    }

    // Loads the next page once the list is scrolled to its end
    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            // Example: 6 visible rows, first visible position 15 and 21 rows in total give 6 + 15
            // >= 21, so the next page loads. A first visible position of -1
            // (RecyclerView.NO_POSITION) means the list is empty, and a list under 20 rows is
            // never extended.
            if (!isLoading && !isLastPage) {
                if ((visibleItemCount + firstVisibleItemPosition >= totalItemCount)
                        && firstVisibleItemPosition >= 0
                        && totalItemCount >= 20) {
                    loadMoreItems();
                }
            }
        }
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    /**
     * isFirstTime decides which loading indicator the response clears: the full-screen spinner on
     * a first load, the footer row otherwise.
     */
    private void getLatestVideos(final boolean isFirstTime) {
        RetrofitClient.getClient().create(CallWebServices.class).getData("getLatestVideos", currentPage).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Cleared on any HTTP response, including error codes, so scrolling can
                        // request the page again.
                        isLoading = false;
                        if (isFirstTime) {
                            loadingImageView.setVisibility(View.GONE);
                        } else {
                            adapter.removeFooter();
                        }
                        if (response.isSuccessful()) {
                            // The body is Base64 that decodes to JSON; it is decoded once for the
                            // log and again for Gson.
                            Log.e("response", " "+Utils.getJsonStringFromBase64(response.body().toString()));
                            // Gson maps the JSON onto VideoModel, and getData gives this page's
                            // items.
                            List<VideoModel.DataBean> videoModelList = new Gson().fromJson(
                                    Utils.getJsonStringFromBase64(response.body().toString()), VideoModel.class).getData();
                            // An empty first page shows the no-videos layout. An empty later page
                            // falls through to the else branch, adds nothing, and since 0 < 20
                            // marks the last page.
                            if (isFirstTime && videoModelList.size() == 0) {
                                layoutNoVideos.setVisibility(View.VISIBLE);
                            } else {
                                adapter.addAll(videoModelList);
                                // A full page of 20 suggests there is more, so a footer is added;
                                // a page of 13 instead sets isLastPage.
                                if (videoModelList.size() >= 20) {
                                    adapter.addFooter();
                                } else {
                                    isLastPage = true;
                                }
                                Log.e(TAG, "onResponse: size >> " + adapter.getItemCount());
                            }
                        } else {
                            // The error layout is shown for any non-success code; 400 is treated
                            // as running past the end of the data.
                            layoutError.setVisibility(View.VISIBLE);
                            switch (response.code()) {
                                case 400:
                                    isLastPage = true;
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        layoutError.setVisibility(View.VISIBLE);
                        loadingImageView.setVisibility(View.GONE);
                        Log.e(TAG, "onFailure: " + t.getMessage());
                        // The footer switches to its error state only when the call was not
                        // cancelled; tapping it leads to onReloadClick.
                        if (!call.isCanceled()) {
                            adapter.updateFooter(BaseAdapter.FooterType.ERROR);
                        }
                    }
                });
    }
    @Override
    public void onItemClick(int index, View view) {
        // Row 0 opens this app's own store listing with the market scheme. If no installed app
        // handles that scheme, startActivity throws ActivityNotFoundException and the web URL is
        // opened instead.
        if(index==0)
        {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
            }
        }else {
            // The chosen item goes in the "video" extra, and the intent is passed to the host's
            // showad. The cast requires the host to be DashboardActivity.
            Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
            intent.putExtra("video", adapter.getItem(index));
            ((DashboardActivity)getActivity()).showad(intent);

    }
       }

    @Override
    public void onReloadClick() {
        // Requests currentPage again without advancing it, because loadMoreItems already advanced
        // it before the request failed.
        adapter.updateFooter(BaseAdapter.FooterType.LOAD_MORE);
        getLatestVideos(false);
    }
}
