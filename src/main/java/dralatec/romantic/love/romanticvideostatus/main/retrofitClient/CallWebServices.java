/*
 * Declares GET videos with method and page as query parameters; the body comes back as a raw
 * String.
 */
package dralatec.romantic.love.romanticvideostatus.main.retrofitClient;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CallWebServices {
    @GET("videos")
    Call<String> getData(@Query("method") String method, @Query("page") int page);
}
