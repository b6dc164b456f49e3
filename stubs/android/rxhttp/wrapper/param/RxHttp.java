// Stand-in for the RxHttp library: a small HTTP client over OkHttp, Gson and RxJava (requests run on Schedulers.io()).
package rxhttp.wrapper.param;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.Callable;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RxHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();
    private final String url;
    private final boolean post;
    private final JsonObject params = new JsonObject();

    private RxHttp(String url, boolean post) { this.url = url; this.post = post; }

    public static RxHttp get(String url) { return new RxHttp(url, false); }

    public static RxHttp postJson(String url) { return new RxHttp(url, true); }

    /** JSON body field for postJson, query parameter for get. */
    public RxHttp add(String key, Object value) { params.add(key, GSON.toJsonTree(value)); return this; }

    public <T> Observable<T> asClass(Class<T> type) {
        return run(() -> {
            try (Response r = exec()) { return GSON.fromJson(r.body().charStream(), type); }
        });
    }

    /** Emits destPath once the body is saved there; on failure no file is left at destPath. */
    public Observable<String> asDownload(String destPath) {
        return run(() -> {
            File f = new File(destPath).getAbsoluteFile(), tmp = null;
            try (Response r = exec()) {
                tmp = File.createTempFile("download", ".tmp", f.getParentFile());
                Files.copy(r.body().byteStream(), tmp.toPath(), StandardCopyOption.REPLACE_EXISTING);
                Files.move(tmp.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return destPath;
            } catch (Exception e) {
                if (tmp != null) tmp.delete();
                throw e;
            }
        });
    }

    private static <T> Observable<T> run(Callable<T> c) { return Observable.fromCallable(c).subscribeOn(Schedulers.io()); }

    private Response exec() throws IOException {
        Request.Builder b = new Request.Builder();
        if (post) {
            b.url(url).post(RequestBody.create(params.toString(), MediaType.get("application/json; charset=utf-8")));
        } else {
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, JsonElement> e : params.entrySet())
                u.addQueryParameter(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            b.url(u.build());
        }
        Response r = CLIENT.newCall(b.build()).execute();
        // A failed status ends in a plain IOException here; the RxHttp library raises its own
        // HttpStatusCodeException.
        if (!r.isSuccessful()) { r.close(); throw new IOException("HTTP " + r.code()); }
        return r;
    }
}
