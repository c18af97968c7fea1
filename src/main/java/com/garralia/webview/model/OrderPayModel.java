package com.garralia.webview.model;

/**
 * One line of an order being confirmed. Gson writes it as the JSON object sent inside the
 * order's code, so the field names are the JSON keys, as in the cart's price request.
 */
public class OrderPayModel {

    /**
     * The goods' id, or the package's id when type is "2".
     */
    private int goodsId;
    /**
     * The cart line's id, "" when the goods is bought without the cart.
     */
    private String cartId;
    private int count;
    /**
     * The chosen activity's id, "" for none.
     */
    private String activityId;
    /**
     * "2" for a package; null (left out of the JSON) for a single goods.
     */
    private String type;

    public OrderPayModel(int goodsId, String cartId, int count, String activityId) {
        this.goodsId = goodsId;
        this.cartId = cartId;
        this.count = count;
        this.activityId = activityId;
    }

    public OrderPayModel(int goodsId, String cartId, int count, String activityId, String type) {
        this(goodsId, cartId, count, activityId);
        this.type = type;
    }
}
