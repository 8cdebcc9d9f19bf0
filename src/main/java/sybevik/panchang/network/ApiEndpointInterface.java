/*
 * Declares the Retrofit GET endpoints for category, sub-category, article and paged content
 * lookups, each sending its parameters as query values. It also declares one call whose full
 * address the caller supplies.
 */
package sybevik.panchang.network;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import sybevik.panchang.bean.CatBean;
import sybevik.panchang.bean.NetworkConfigBean;
import sybevik.panchang.bean.ServerBean;

public interface ApiEndpointInterface {

    //get-horoscope-cats-sub-cats
    @GET("get-horoscope-cats-sub-cats")
    Call<List<CatBean>> getSubCatData(@Query("id") int id);

    //get-previous-content-by-cat-id
    @GET("get-previous-content-by-cat-id")
    Call<List<ServerBean>> getPreviousContentCatId(@Query("id") int id, @Query("max_content_id") long max_content_id);

    //get-home-data
    @GET("get-home-data")
    Call<List<CatBean>> getCatData(@Query("id") String id, @Query("parent_id") int parent_id);

    //get-content-by-id
    @GET("get-content-by-id")
    Call<List<ServerBean>> getArticle(@Query("id") String id);

    @GET
    Call<NetworkConfigBean> getNetworkConfig(@Url String url);
}
