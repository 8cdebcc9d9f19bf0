package sybevik.panchang.network;

import java.util.List;

import n.a0.f;
import n.a0.t;
import n.a0.y;

import sybevik.panchang.bean.CatBean;
import sybevik.panchang.bean.NetworkConfigBean;
import sybevik.panchang.bean.ServerBean;

/**
 * Paths match the endpoint names NetworkUtil passes to ConfigManager.getData.
 */
public interface ApiEndpointInterface {

    //get-horoscope-cats-sub-cats
    @f("get-horoscope-cats-sub-cats")
    n.d<List<CatBean>> getSubCatData(@t("id") int id);

    //get-previous-content-by-cat-id
    @f("get-previous-content-by-cat-id")
    n.d<List<ServerBean>> getPreviousContentCatId(@t("id") int id, @t("max_content_id") long max_content_id);

    //get-home-data
    @f("get-home-data")
    n.d<List<CatBean>> getCatData(@t("id") String id, @t("parent_id") int parent_id);

    //get-content-by-id
    @f("get-content-by-id")
    n.d<List<ServerBean>> getArticle(@t("id") String id);

    @f
    n.d<NetworkConfigBean> getNetworkConfig(@y String url);
}
