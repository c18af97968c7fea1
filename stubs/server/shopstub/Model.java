/*
 * Stand-in for the shop's backend (test support): the records the stand-in server keeps, read
 * from stubs/data/shop.json by Gson (field names are the file's keys) and changed by requests.
 */
package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The stand-in server's records. */
public final class Model {
    private Model() {
    }

    /** The whole seed file. */
    public static class Data {
        public List<Category> categories = new ArrayList<>();
        public List<Shop> shops = new ArrayList<>();
        public List<Brand> brands = new ArrayList<>();
        public List<Attr> attrs = new ArrayList<>();
        public List<Prod> prods = new ArrayList<>();
        public List<Activity> activities = new ArrayList<>();
        public List<Suit> suits = new ArrayList<>();
        public List<Coupon> coupons = new ArrayList<>();
        public List<Member> members = new ArrayList<>();
        public List<Order> orders = new ArrayList<>();
        public List<Region> regions = new ArrayList<>();
        /** Lists and texts passed through as they are: banners, ads, articles, help, top-ups, ... */
        public JsonObject content = new JsonObject();
    }

    /** A goods category; level 1 holds level 2 which holds level 3. */
    public static class Category {
        public int id;
        public String name;
        public String alias;
        public String imgPath;
        /** Category ads: {advertImg, type, normalId}. */
        public JsonArray ads = new JsonArray();
        public List<Category> children = new ArrayList<>();
        transient Category parent;
    }

    /** A shop; shop 1 is the self-run one. */
    public static class Shop {
        public int id;
        public String name;
        public String logoImg;
        public String phoneBanner;
        public int followCount;
        public double freight;
        public double freeFreightOver;
    }

    /** A brand for the search filter. */
    public static class Brand {
        public int id;
        public String name;
    }

    /** A search attribute with its values {id, attrValue}. */
    public static class Attr {
        public int id;
        public String name;
        public JsonArray values = new JsonArray();
    }

    /** A product; its goods are the buyable specs. */
    public static class Prod {
        public int id;
        public String name;
        public int catId;
        public int shopId;
        public int brandId;
        public List<Integer> attrValueIds = new ArrayList<>();
        public double marketPrice;
        public List<String> imgs = new ArrayList<>();
        /** Name of the first spec level ("颜色") when goods carry a colour, else null. */
        public String colorSpec;
        public String keywords = "";
        public int commentCount;
        public int praiseRate;
        public long addTime;
        public boolean hot;
        public List<Goods> goods = new ArrayList<>();
    }

    /** One buyable spec of a product (the app's "goods"). */
    public static class Goods {
        public int id;
        public String color;
        public String specVal;
        public String sn;
        public String img;
        public double price;
        public int stock;
        public int sales;
        transient Prod prod;
    }

    /** A promotion on some goods: type 1 抢购, 2 团购, 3 折扣 (discount in tenths), 4 满减, 5 包邮. */
    public static class Activity {
        public int id;
        public int type;
        public String name;
        public String mess;
        public int discount;
        public List<Integer> goodsIds = new ArrayList<>();
    }

    /** A package of goods sold together at one price. */
    public static class Suit {
        public int id;
        public String name;
        public double price;
        public List<Integer> goodsIds = new ArrayList<>();
    }

    /** A coupon: type 1 包邮, 2 换购, 3 折扣 (discount in tenths), 4 现金, 5 满减. */
    public static class Coupon {
        public int id;
        public String name;
        public String desc;
        public int type;
        public double amount;
        public int discount;
        public double fullAmount;
        public int shopId;
        public String startTime;
        public String endTime;
        public int total;
        public int received;
    }

    /** A member's address; region ids name province, city and district. */
    public static class Address {
        public int id;
        public String memberName;
        public String phone;
        public int provinceId;
        public int cityId;
        public int countyId;
        public String detailAddress;
        public int isDefault;
    }

    /** A coupon a member holds. */
    public static class MemberCoupon {
        public int id;
        public int couponId;
        public int isUse;
    }

    /** A station message: type 1 site, 2 personal; status 0 unread, 1 read. */
    public static class Message {
        public int id;
        public int type;
        public String tagName;
        public String content;
        public String addTimeStr;
        public int status;
    }

    /** A line of the member's balance or points history. */
    public static class Log {
        public int id;
        public String type;
        public String sourceType;
        public double amount;
        public String reMark;
        public long addTime;
        public String sn;
    }

    /** A saved invoice title: type 1 personal, 2 VAT normal, 3 VAT special. */
    public static class Invoice {
        public int id;
        public String type = "1";
        public String name = "";
        public String identification = "";
        public String address = "";
        public String phone = "";
        public String bankNaem = "";
        public String bankNumber = "";
        public String businessLicensePic = "";
        public String taxPic = "";
        public String generalTaxpayerPic = "";
    }

    /** A line of a cart: the owner is a member or a device. */
    public static class CartLine {
        public int id;
        public int goodsId;
        public int count;
        public long addTime;
    }

    /** A member with the things kept for them. */
    public static class Member {
        public int userId;
        public int memberId;
        public String userName;
        /** As typed; the app is given and may send its lowercase MD5. */
        public String password;
        public String phone;
        public String nickName = "";
        public String headImg = "";
        public String email = "";
        public int gender;
        public long birthday;
        public long addTime;
        public int level = 1;
        public double balance;
        public int score;
        public String wxOpenId = "";
        public String qqOpenId = "";
        public String inviteCode = "";
        public List<Address> addresses = new ArrayList<>();
        public List<MemberCoupon> coupons = new ArrayList<>();
        public List<Message> messages = new ArrayList<>();
        public List<Integer> followGoods = new ArrayList<>();
        public List<Integer> followShops = new ArrayList<>();
        /** Goods ids, newest first. */
        public List<Integer> history = new ArrayList<>();
        public List<Log> balanceLogs = new ArrayList<>();
        public List<Log> scoreLogs = new ArrayList<>();
        public Invoice invoice;
        public List<CartLine> cart = new ArrayList<>();
        /** Service orders (phone credit and data top-ups) as the app lists them. */
        public JsonArray serviceOrders = new JsonArray();
    }

    /** A goods line of an order. */
    public static class OrderGoods {
        public int id;
        public int goodsId;
        public String goodsName;
        public String goodsImg;
        public String specVal;
        public double goodsPrice;
        public int goodsCount;
        public int commentStatus;
        public int star;
        public String comment = "";
    }

    /**
     * An order. Status: 0 unpaid, 1 paid (to ship), 2 shipped, 3 received, 4 cancelled.
     */
    public static class Order {
        public int id;
        public int userId;
        public int shopId;
        public String sn;
        public String tradeNo;
        public int status;
        public String isComment = "0";
        public long addTime;
        public long payTime;
        public long completeTime;
        public double goodsAmount;
        public double freight;
        public double activityDiscount;
        public double packageDiscount;
        public double couponDiscount;
        public double scoreDiscount;
        public int score;
        public String payType = "";
        public int receivingType = 2;
        public String consignee = "";
        public String mobilePhone = "";
        public String regionName = "";
        public String addressDetail = "";
        public int serviceCentreId;
        public String remark = "";
        public int isInvoice;
        public List<Integer> couponIds = new ArrayList<>();
        public List<OrderGoods> goods = new ArrayList<>();
        /** Shipping steps {info, addTimeStr}, newest first. */
        public JsonArray tracks = new JsonArray();

        /** What is left to pay. */
        public double payable() {
            return Json.cents(goodsAmount + freight - activityDiscount - packageDiscount - couponDiscount - scoreDiscount);
        }
    }

    /** A region: level 1 province, 2 city, 3 district. */
    public static class Region {
        public int id;
        public String name;
        public List<Region> children = new ArrayList<>();
        transient Region parent;
        transient int level;
    }
}
