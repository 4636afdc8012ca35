/*
 * Seeds index 0 with a null so the promo row takes position 0 and video n lands at index n;
 * getText never reads that null item.
 */
package dralatec.romantic.love.romanticvideostatus.main.adapters;

import android.content.Context;

import dralatec.romantic.love.romanticvideostatus.R;
import dralatec.romantic.love.romanticvideostatus.main.models.VideoModel;

// The promo row at position 0, then one row per video
public class VideosAdapter extends BaseAdapter<VideoModel.DataBean> {
    public VideosAdapter() {
        items.add(null);
    }

    @Override
    protected CharSequence getText(Context context, int index) {
        return index == 0 ? context.getString(R.string.promo) : getItem(index).getTitle();
    }
}
