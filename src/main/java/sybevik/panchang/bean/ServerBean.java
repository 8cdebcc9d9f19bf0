package sybevik.panchang.bean;

/**
 * The element type of the API's article lists.
 */
public class ServerBean extends ServerBeanArticle {
}
