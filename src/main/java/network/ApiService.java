package network;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * The calls to the backend server. Each takes the full URL, built from the server-URL setting
 * (ApiConfig.getBaseUrl) or given by the requesting app.
 */
public interface ApiService {

    @GET
    Call<ResponseBody> get(@Url String url);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> post(@Url String url, @FieldMap Map<String, String> body);

    @Multipart
    @POST
    Call<ResponseBody> uploadFile(@Url String url, @Part("IMEI") RequestBody imei, @Part("deviceId") RequestBody deviceId,
                                  @Part MultipartBody.Part file, @Part("fileName") RequestBody fileName);
}
