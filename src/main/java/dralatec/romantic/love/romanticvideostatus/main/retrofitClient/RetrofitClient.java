/*
 * Builds a fresh Retrofit on each call, reading String bodies and posting callbacks onto the main
 * thread, where views may be touched.
 */
package dralatec.romantic.love.romanticvideostatus.main.retrofitClient;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitClient {
    // The video service's address, a setting: -Dvideo.service.url=...
    public static Retrofit getClient() {
        // Retrofit rejects a base URL whose path lacks a trailing slash, so the property value
        // must end in one.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("video.service.url", "http://localhost:8080/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
