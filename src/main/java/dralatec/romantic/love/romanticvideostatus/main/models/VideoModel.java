/*
 * Holds the decoded JSON answer: a list under data, each entry a title and url. DataBean is
 * Serializable so one can travel as an intent extra.
 */
package dralatec.romantic.love.romanticvideostatus.main.models;

import java.io.Serializable;
import java.util.List;

public class VideoModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
