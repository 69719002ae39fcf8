/*
 * Holds a shared Retrofit instance for the operations server, built over OkHttp with Gson
 * conversion and RxJava call adapters. The base address comes from the shareelbmcx.server system
 * property, or the local default, and always ends with a slash; webUrl is that address plus "h5/".
 * getInstance compares the property with hostUrl on every call and rebuilds the client when they
 * differ, so callers should fetch the instance each time rather than keep it.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 运营服务器的客户端：OkHttp 之上的 Retrofit，Gson 解析，RxJava 返回
 * <p>
 * 服务器地址取自设置 shareelbmcx.server（系统属性，如 http://127.0.0.1:8080/），网页在其 h5/ 下
 */
public class ApiClient {

    public static final String SERVER = "shareelbmcx.server";

    public static String hostUrl = server();
    public static String webUrl = hostUrl + "h5/";

    private static ApiClient instance;

    public final Retrofit retrofit;

    private ApiClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(hostUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    // 设置改变后，下次取用时按新地址重建
    public static synchronized ApiClient getInstance() {
        String server = server();
        // server() has already added any missing trailing slash, so a property that differs only
        // by that slash does not trigger a rebuild.
        if (instance == null || !server.equals(hostUrl)) {
            hostUrl = server;
            webUrl = hostUrl + "h5/";
            instance = new ApiClient();
        }
        return instance;
    }

    private static String server() {
        String server = System.getProperty(SERVER, "http://127.0.0.1:8080/");
        // Retrofit requires a base URL that ends in "/", which is why the slash is appended.
        return server.endsWith("/") ? server : server + "/";
    }
}
